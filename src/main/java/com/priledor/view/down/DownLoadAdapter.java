/*
 * Renders download-record rows for DownLoadActivity from the list it is given, so the activity's
 * notifyDataSetChanged is enough to redraw. getView reuses recycled rows through a ViewHolder kept
 * in the view tag. Each row shows a fixed title, the item's month and its download count.
 */
package com.priledor.view.down;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.ManyiduItem;
import com.jieguanyi.R;

import java.util.List;

public class DownLoadAdapter extends BaseAdapter {
	// 定义Context
	private Context mContext;
	/**
	 * Held by reference, so changes the caller makes show after notifyDataSetChanged.
	 */
	private List<ManyiduItem> baogaoList;

	public DownLoadAdapter(Context mContext,List<ManyiduItem> baogaoList) {
		this.mContext = mContext;
		this.baogaoList = baogaoList;
	}

	public int getCount() {
		return baogaoList.size();
	}

	public Object getItem(int position) {
		return baogaoList.get(position);
	}

	/**
	 * The position doubles as the row id.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ManyiduItem oneItem = baogaoList.get(position);
			LayoutInflater _LayoutInflater = LayoutInflater.from(mContext);
			ViewHolder viewHolder;
			// Rows are inflated only when no recycled view is passed in; otherwise the holder
			// stored in the tag is reused.
			if (convertView == null) {
				convertView = _LayoutInflater.inflate(R.layout.download_listview,null);
				viewHolder = new ViewHolder();
				viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				viewHolder.tv_date  = (TextView) convertView.findViewById(R.id.tv_date);
				viewHolder.tv_down_num  = (TextView) convertView.findViewById(R.id.tv_down_num);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.tv_name.setText("项目品质报告");
			viewHolder.tv_date.setText(oneItem.getMonth());
			// A count above zero is shown as plain text, while zero or less shows a red 0 through
			// Html.fromHtml.
			if (oneItem.getDownloadSum()>0) {
				viewHolder.tv_down_num.setText("已下载："+oneItem.getDownloadSum()+"次");
			}else{
				viewHolder.tv_down_num.setText(Html.fromHtml("已下载：<font color='#ff0000'>0</font>次"));
			}
			
		return convertView;
	}

	class ViewHolder {
		private TextView tv_name;
		private TextView tv_date;
		private TextView tv_down_num;
		private TextView btn_look;
	}
}
