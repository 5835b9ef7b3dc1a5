/*
 * Adapts a list of ManyiduItem to rows of myd_month_listview that show title, score and add time,
 * and reuses rows through a ViewHolder kept as the row tag. The list is held by reference, so the
 * caller's changes appear after notifyDataSetChanged.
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

import java.text.SimpleDateFormat;
import java.util.List;

public class MYDMonthAdapter extends BaseAdapter {
	private Context mContext;
	private List<ManyiduItem> manyiduList;

	public MYDMonthAdapter(Context mContext, List<ManyiduItem> manyiduList) {
		super();
		this.mContext = mContext;
		this.manyiduList = manyiduList;
	}

	@Override
	public int getCount() {
		return manyiduList.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return manyiduList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ManyiduItem bean = manyiduList.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.myd_month_listview, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_name=(TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_score=(TextView) convertView.findViewById(R.id.tv_score);
			viewHolder.tv_time=(TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_name.setText(bean.getTitle());
		// Renders the score inside an HTML font tag so only the number is colored, followed by the
		// score suffix; for example, a score of 90 shows 90 in that color.
		viewHolder.tv_score.setText(Html.fromHtml("<font color='#367f33'>"+bean.getScore()+"</font>分"));
		// Shows the time as year-month-day hour:minute, with a new formatter built on each bind.
		viewHolder.tv_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getAddTime()));
		
		

		return convertView;
	}

	class ViewHolder {
		private TextView tv_name,tv_score,tv_time;
		
	}

}
