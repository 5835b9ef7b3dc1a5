/*
 * Binds TotalItem rows to the down_zxzybb_item layout using three text views. Rows are recycled
 * through a ViewHolder kept in the view tag. The list passed in is read directly, so the caller's
 * changes appear after notifyDataSetChanged.
 */
package com.priledor.view.down;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.TotalItem;
import com.jieguanyi.R;

import java.util.List;

public class ZXZYBBAdapter extends BaseAdapter {
	// 定义Context
	private Context mContext;
	private List<TotalItem> baobeiList;

	public ZXZYBBAdapter(Context mContext,List<TotalItem> baobeiList) {
		this.mContext = mContext;
		this.baobeiList = baobeiList;
	}

	public int getCount() {
		return baobeiList.size();
	}

	public Object getItem(int position) {
		return baobeiList.get(position);
	}

	/**
	 * The position doubles as the row id.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TotalItem oneItem = baobeiList.get(position);
			LayoutInflater _LayoutInflater = LayoutInflater.from(mContext);
			ViewHolder viewHolder;
			// Only a new row is inflated and looked up; a recycled one reuses the holder from its
			// tag.
			if (convertView == null) {
				convertView = _LayoutInflater.inflate(R.layout.down_zxzybb_item,null);
				viewHolder = new ViewHolder();
				viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.tv_sum1  = (TextView) convertView.findViewById(R.id.tv_sum1);
				viewHolder.tv_sum3  = (TextView) convertView.findViewById(R.id.tv_sum3);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The view names do not match the data they show: tv_name gets getRiqi(), tv_sum1 gets
			// the name and tv_sum3 gets the content.
			viewHolder.tv_name.setText(oneItem.getRiqi());
			viewHolder.tv_sum1.setText(oneItem.getName()+"");
			viewHolder.tv_sum3.setText(oneItem.getContent()+"");
		return convertView;
	}
	
	class ViewHolder {
		private TextView tv_name;
		private TextView tv_sum1;
		private TextView tv_sum3;
	}
	
}
