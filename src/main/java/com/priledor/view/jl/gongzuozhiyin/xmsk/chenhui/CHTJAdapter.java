/*
 * Binds each StatisticsList row to a four-column layout: the name, the two sums and the value from
 * getWcRate. Rows are recycled through a ViewHolder stored in the view tag. The list passed to the
 * constructor is kept by reference. The owner can therefore clear and refill it and then call
 * notifyDataSetChanged to redraw.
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

public class CHTJAdapter extends BaseAdapter{
	
	private Context mContext;
	/**
	 * Read live by getCount and getView. Changes must happen on the UI thread and be followed by
	 * notifyDataSetChanged, as Android adapters require.
	 */
	private List<StatisticsList> rankItems;
	
	public CHTJAdapter(Context context,List<StatisticsList> items) {
		mContext = context;
		rankItems = items;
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
		// The row id is just the position, so ids do not stay tied to an item after the list is
		// refilled.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StatisticsList item = rankItems.get(position);
		LayoutInflater mInflater = LayoutInflater.from(mContext);
		ViewHolder holder;
		// A new row inflates the layout and looks up its children once. A recycled row takes the
		// holder saved with setTag and skips findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.ygfx_item, null);
			holder = new ViewHolder();
			holder.rank_ly_item = (LinearLayout)convertView.findViewById(R.id.rank_ly_item);
			holder.ygfx_item_tv1 = (TextView) convertView.findViewById(R.id.ygfx_item_tv1);
			holder.ygfx_item_tv2 = (TextView) convertView.findViewById(R.id.ygfx_item_tv2);
			holder.ygfx_item_tv3 = (TextView) convertView.findViewById(R.id.ygfx_item_tv3);
			holder.ygfx_item_tv4 = (TextView) convertView.findViewById(R.id.ygfx_item_tv4);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.ygfx_item_tv1.setText(item.getName());
		// Appending an empty string turns the getter result into text. If these getters return an
		// int, passing it straight to setText would be read as a string resource id.
		holder.ygfx_item_tv2.setText(item.getSum1()+"");
		holder.ygfx_item_tv3.setText(item.getSum2()+"");
		holder.ygfx_item_tv4.setText(item.getWcRate()+"");
		// The row named 合计 gets the heading colour. Every other row is set back to white, because
		// a recycled view may still carry the heading colour from an earlier position.
		if(item.getName().equals("合计")){
			holder.rank_ly_item.setBackgroundColor(convertView.getResources().getColor(R.color.liebiaobiaoti));
		}else{
			holder.rank_ly_item.setBackgroundColor(convertView.getResources().getColor(R.color.white));
		}
		
		return convertView;
	}
	
	private class ViewHolder {
		private LinearLayout rank_ly_item;
		private TextView ygfx_item_tv1;
		private TextView ygfx_item_tv2;
		private TextView ygfx_item_tv3;
		private TextView ygfx_item_tv4;
	}
}
