/*
 * Binds TotalItem rows to the down_tousu_item layout, showing the name, sum1, sum3 and avgStr;
 * sum2 is not shown. Rows are recycled through a ViewHolder kept in the view tag. The list passed
 * in is read directly, so the caller's changes appear after notifyDataSetChanged.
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

public class TousuAdapter extends BaseAdapter {
	// 定义Context
	private Context mContext;
	private List<TotalItem> tousuList;

	public TousuAdapter(Context mContext,List<TotalItem> tousuList) {
		this.mContext = mContext;
		this.tousuList = tousuList;
	}

	public int getCount() {
		return tousuList.size();
	}

	public Object getItem(int position) {
		return tousuList.get(position);
	}

	/**
	 * The position doubles as the row id.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TotalItem oneItem = tousuList.get(position);
			LayoutInflater _LayoutInflater = LayoutInflater.from(mContext);
			ViewHolder viewHolder;
			// Only a new row is inflated and has its four views looked up; a recycled row reuses
			// the holder from its tag.
			if (convertView == null) {
				convertView = _LayoutInflater.inflate(R.layout.down_tousu_item,null);
				viewHolder = new ViewHolder();
				viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.tv_sum1  = (TextView) convertView.findViewById(R.id.tv_sum1);
				viewHolder.tv_sum3  = (TextView) convertView.findViewById(R.id.tv_sum3);
				viewHolder.tv_avgStr= (TextView) convertView.findViewById(R.id.tv_avgStr);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_name.setText(oneItem.getName());
			// Appending "" makes each sum text, so setText never takes it as a resource id.
			viewHolder.tv_sum1.setText(oneItem.getSum1()+"");
			viewHolder.tv_sum3.setText(oneItem.getSum3()+"");
			viewHolder.tv_avgStr.setText(oneItem.getAvgStr());
		return convertView;
	}
	class ViewHolder {
		private TextView tv_name;
		private TextView tv_sum1;
		private TextView tv_sum3;
		private TextView tv_avgStr;
	}
}
