/*
 * Renders each GonggaoItem of the list it is given as a row with a prefixed title, a tip marker
 * shown or hidden, and the add date. The list is kept by reference, so its owner changes it in
 * place and then calls notifyDataSetChanged.
 */
package com.priledor.view.gonggao;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.GonggaoItem;
import com.jieguanyi.R;

import java.text.SimpleDateFormat;
import java.util.List;

public class ZIXUNItemAdapter extends BaseAdapter{
	
	private Context mContext;
	private List<GonggaoItem> gonggaoList;
	
	public ZIXUNItemAdapter(Context mContext,List<GonggaoItem> gonggaoList) {
		this.mContext = mContext;
		this.gonggaoList = gonggaoList;
	}
	@Override
	public int getCount() {
		return gonggaoList.size();
	}
	@Override
	public Object getItem(int position) {
		return gonggaoList.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}
	
	/**
	 * Caches the row's three TextViews in the view's tag, so recycled rows skip findViewById.
	 */
	class ViewHolder{
		private TextView title;
		private TextView dateView;
		private TextView tv_tip;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GonggaoItem item = gonggaoList.get(position);
		
		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		ViewHolder viewHolder = null;
		// A row is inflated only when no recycled view is offered. Recycled rows keep their old
		// state, so every field is set again on each call.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.gonggao_list, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_tip = (TextView)convertView.findViewById(R.id.tv_tip);
			viewHolder.title = (TextView)convertView.findViewById(R.id.title);
			viewHolder.dateView = (TextView)convertView.findViewById(R.id.dateView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Type 1 gets one prefix and every other type gets the other.
		if(item.getType() == 1){//添加前缀
			viewHolder.title.setText("公告"+item.getTitle());
		}else{
			viewHolder.title.setText("通知"+item.getTitle());
		}
		
		// The tip marker shows only when isRead is exactly 1, and every other value hides it.
		if(item.getIsRead() == 1){
			viewHolder.tv_tip.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tv_tip.setVisibility(View.GONE);
		}
	
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		viewHolder.dateView.setText(dateFormat.format(item.getAddTime()));
		return convertView;
	}

}
