/*
 * Lists questionnaire questions as a bold number followed by the title, both built as HTML from
 * each item on every bind.
 */
package com.priledor.view.jiafangmanyidu;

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

/**
 * 问卷的题目列表：题号和题目。
 */
public class MYDTitleDetailAdapter extends BaseAdapter {
	private Context mContext;
	private List<ManyiduItem> topicList;

	public MYDTitleDetailAdapter(Context context, List<ManyiduItem> topicList) {
		this.mContext = context;
		this.topicList = topicList;
	}

	@Override
	public int getCount() {
		return topicList.size();
	}

	@Override
	public Object getItem(int position) {
		return topicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ManyiduItem oneItem = topicList.get(position);
		ViewHolder viewHolder;
		// The row is inflated once and its one text view is cached in the ViewHolder tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.myd_title_detail_listview, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The number and title are concatenated before parsing, so markup inside either one is
		// rendered. For number "2." and title "Service" the row shows "2." in bold, then
		// "Service".
		viewHolder.tv_name.setText(Html.fromHtml("<strong><font color='#333333'>" + oneItem.getNumberName() + "</font></strong>" + oneItem.getTitle()));
		return convertView;
	}

	class ViewHolder {
		private TextView tv_name;
	}
}
