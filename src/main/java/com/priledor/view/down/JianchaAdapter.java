/*
 * Binds TotalItem rows to the down_jiancha_item layout, showing the name, three sums and avgStr.
 * Row views are recycled through a ViewHolder stored in the tag. The list passed in is used
 * directly, so the caller's changes appear after notifyDataSetChanged.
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

public class JianchaAdapter extends BaseAdapter {
	// 定义Context
	private Context mContext;
	/**
	 * Held by reference and never copied here.
	 */
	private List<TotalItem> jianchaList;

	public JianchaAdapter(Context mContext,List<TotalItem> jianchaList) {
		this.mContext = mContext;
		this.jianchaList = jianchaList;
	}

	public int getCount() {
		return jianchaList.size();
	}

	public Object getItem(int position) {
		return jianchaList.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TotalItem total = jianchaList.get(position);
			LayoutInflater _LayoutInflater = LayoutInflater.from(mContext);
			ViewHolder viewHolder;
			// Inflation and the five findViewById lookups happen only for new rows; recycled rows
			// take their holder from the tag.
			if (convertView == null) {
				convertView = _LayoutInflater.inflate(R.layout.down_jiancha_item,null);
				viewHolder = new ViewHolder();
				viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.tv_sum1  = (TextView) convertView.findViewById(R.id.tv_sum1);
				viewHolder.tv_sum2  = (TextView) convertView.findViewById(R.id.tv_sum2);
				viewHolder.tv_sum3  = (TextView) convertView.findViewById(R.id.tv_sum3);
				viewHolder.tv_avgStr= (TextView) convertView.findViewById(R.id.tv_avgStr);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_name.setText(total.getName());
			// Concatenating with "" turns each sum into text; if a getter returns an int, passing
			// it bare would make setText look it up as a resource id.
			viewHolder.tv_sum1.setText(total.getSum1()+"");
			viewHolder.tv_sum2.setText(total.getSum2()+"");
			viewHolder.tv_sum3.setText(total.getSum3()+"");
			viewHolder.tv_avgStr.setText(total.getAvgStr());
		return convertView;
	}

	class ViewHolder {
		private TextView tv_name;
		private TextView tv_sum1;
		private TextView tv_sum2;
		private TextView tv_sum3;
		private TextView tv_avgStr;
	}
}
