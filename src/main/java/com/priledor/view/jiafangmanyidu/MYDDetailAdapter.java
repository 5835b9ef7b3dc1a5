/*
 * Lists questionnaire items with a bold question number followed by the title, and the item's
 * score coloured and followed by the unit 分. The adapter holds the caller's list and rebuilds both
 * texts from the item on every bind.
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
 * 已填问卷的题目：题号、题目和该题得分。
 */
public class MYDDetailAdapter extends BaseAdapter {
	private Context mContext;
	private List<ManyiduItem> topicList;

	public MYDDetailAdapter(Context context, List<ManyiduItem> topicList) {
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
		// Rows are inflated once and reused through the ViewHolder tag, and both texts are set on
		// every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.myd_detail_listview, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The number and title are joined into one HTML string. For number "1." and title "Clean"
		// the row shows "1." in bold, then "Clean". Because the title is also parsed, any markup
		// in it is rendered.
		viewHolder.tv_name.setText(Html.fromHtml("<strong><font color='#333333'>" + oneItem.getNumberName() + "</font></strong>" + oneItem.getTitle()));
		// String concatenation turns whatever getScore returns into text before the HTML is
		// parsed.
		viewHolder.tv_score.setText(Html.fromHtml("<font color='#367f33'>" + oneItem.getScore() + "</font>分"));
		return convertView;
	}

	class ViewHolder {
		private TextView tv_name, tv_score;
	}
}
