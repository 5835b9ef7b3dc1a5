/*
 * Shows each string of the given list in its own cell from item_daka_record_content. The adapter
 * does no splitting itself, so the caller must hand over pieces that are already separated.
 * Recycled cells keep their TextView in a ViewHolder tag.
 */
package com.priledor.view.Manage.XianChang.kaoqin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jieguanyi.R;

import java.util.List;

/**
 * 打卡/工作记录的内容格子：记录内容按 "||" 拆开后，每段一格。
 */
public class LiveDakaRecordContentAdapter extends BaseAdapter {
	private Context mContext;
	private List<String> contentList;

	public LiveDakaRecordContentAdapter(Context context, List<String> contentList) {
		this.mContext = context;
		this.contentList = contentList;
	}

	@Override
	public int getCount() {
		return contentList.size();
	}

	@Override
	public Object getItem(int position) {
		return contentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_daka_record_content, null);
			holder = new ViewHolder();
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Text is rebound on every call, so a recycled cell never keeps the piece it showed
		// before.
		holder.tv_content.setText(contentList.get(position));
		return convertView;
	}

	class ViewHolder {
		private TextView tv_content;
	}
}
