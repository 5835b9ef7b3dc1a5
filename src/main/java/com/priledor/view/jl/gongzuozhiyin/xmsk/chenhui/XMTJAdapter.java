/*
 * Shows one row per statistics entry in a list, filling five text cells with a name, three sums
 * and an average. getView reuses recycled rows through a ViewHolder stored in the row's tag, so
 * the child lookups run only when a row is first inflated. The list is held by reference, so the
 * caller must call notifyDataSetChanged after changing it.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.chenhui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrara.model.StatisticsList;
import com.jieguanyi.R;

import java.util.List;

public class XMTJAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Must be non-null, since getCount and getView call it directly.
	 */
	private List<StatisticsList> rankItems;

	public XMTJAdapter(Context context, List<StatisticsList> rankItems) {
		mContext = context;
		this.rankItems = rankItems;
	}

	@Override
	public int getCount() {
		return rankItems.size();
	}

	@Override
	public Object getItem(int position) {
		return rankItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StatisticsList xmmodel = rankItems.get(position);
		ViewHolder viewHolder = null;
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		// A null convertView means no row is free to recycle, so a new one is inflated and its
		// holder is attached as the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.xmtj_item, null);
			viewHolder = new ViewHolder();
			viewHolder.rank_ly_item = (LinearLayout) convertView
					.findViewById(R.id.rank_ly_item);
			viewHolder.ygfx_item_tv1 = (TextView) convertView
					.findViewById(R.id.ygfx_item_tv1);
			viewHolder.ygfx_item_tv2 = (TextView) convertView
					.findViewById(R.id.ygfx_item_tv2);
			viewHolder.ygfx_item_tv3 = (TextView) convertView
					.findViewById(R.id.ygfx_item_tv3);
			viewHolder.ygfx_item_tv4 = (TextView) convertView
					.findViewById(R.id.ygfx_item_tv4);
			viewHolder.ygfx_item_tv5 = (TextView) convertView
					.findViewById(R.id.ygfx_item_tv5);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.ygfx_item_tv1.setText(xmmodel.getName());
		// Concatenating with an empty string hands setText text rather than a bare number.
		viewHolder.ygfx_item_tv2.setText(xmmodel.getSum1() + "");
		viewHolder.ygfx_item_tv3.setText(xmmodel.getSum2() + "");
		viewHolder.ygfx_item_tv4.setText(xmmodel.getSum3() + "");
		viewHolder.ygfx_item_tv5.setText(xmmodel.getAvgSum() + "");
		
		// the totals row gets its own background
		if (xmmodel.getName().equals("合计")) {
			viewHolder.rank_ly_item.setBackgroundColor(convertView
					.getResources().getColor(R.color.liebiaobiaoti));
		} else {
			viewHolder.rank_ly_item.setBackgroundColor(convertView
					.getResources().getColor(R.color.white));
		}
		return convertView;
	}

	/**
	 * Caches the row's child views so a recycled row skips findViewById.
	 */
	class ViewHolder {
		private LinearLayout rank_ly_item;
		private TextView ygfx_item_tv1;
		private TextView ygfx_item_tv2;
		private TextView ygfx_item_tv3;
		private TextView ygfx_item_tv4;
		private TextView ygfx_item_tv5;
	}
}
