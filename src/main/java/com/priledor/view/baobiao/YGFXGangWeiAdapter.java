/*
 * Fills rows of the same ygfx_item layout as the plain staff adapter, and also shows each item's
 * prop as a percentage in a colour given by the item. Rows whose name is "合计" get the
 * liebiaobiaoti background and all other rows get white. The list is held by reference, so the
 * caller's changes appear after notifyDataSetChanged.
 */
package com.priledor.view.baobiao;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrara.model.RankItem;
import com.jieguanyi.R;

import java.util.List;

//员工分析岗位适配器
public class YGFXGangWeiAdapter extends BaseAdapter {

	private List<RankItem> rankItems;
	private Context mContext;

	public YGFXGangWeiAdapter(Context mContext, List<RankItem> rankItems) {
		this.mContext = mContext;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RankItem rankItem = rankItems.get(position);
		LayoutInflater inflater = LayoutInflater.from(this.mContext);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			// Only new rows are inflated; the holder also caches the row layout so its background
			// can be set on every bind.
			convertView = inflater.inflate(R.layout.ygfx_item, null);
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
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.ygfx_item_tv1.setText(rankItem.getName());
		viewHolder.ygfx_item_tv2.setText(rankItem.getCount1()+"");
		viewHolder.ygfx_item_tv3.setText(rankItem.getCount2()+"");
		
		// Color.parseColor needs a colour string such as "#FF0000" and throws
		// IllegalArgumentException for text it cannot parse, so a bad colorValue fails the whole
		// bind.
		viewHolder.ygfx_item_tv4.setTextColor(Color.parseColor(rankItem.getColorValue()));
		// A prop of 12.5 is shown as "12.5%".
		viewHolder.ygfx_item_tv4.setText(rankItem.getProp()+"%");
		
		// Both branches set a background because a recycled row would otherwise keep the colour
		// from the item it showed before.
		if(rankItem.getName().equals("合计")){
			viewHolder.rank_ly_item.setBackgroundColor(convertView.getResources()
					.getColor(R.color.liebiaobiaoti));
		}else{
			viewHolder.rank_ly_item.setBackgroundColor(convertView.getResources()
					.getColor(R.color.white));
		}
		

		return convertView;
	}

	/**
	 * Caches the row layout and its four cells for one inflated row.
	 */
	class ViewHolder {
		private LinearLayout rank_ly_item; 
		private TextView ygfx_item_tv1; 
		private TextView ygfx_item_tv2; 
		private TextView ygfx_item_tv3; 
		private TextView ygfx_item_tv4; 
	}
}
