package com.priledor.view.Manage.CostProfit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jieguanyi.R;

import java.util.List;

/**
 * 年份选择：年份格子，选中的年份高亮。
 */
public class DateYearAdapter extends BaseAdapter {
	private Context mContext;
	private List<DateList> yearList;

	public DateYearAdapter(Context context, List<DateList> yearList) {
		this.mContext = context;
		this.yearList = yearList;
	}

	@Override
	public int getCount() {
		return yearList.size();
	}

	@Override
	public Object getItem(int position) {
		return yearList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private TextView tv_date;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DateList dateItem = yearList.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cost_date, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_date.setText(dateItem.getYear() + "年");
		// 选中：蓝底白字；未选中：白底黑字
		if (dateItem.isChoose()) {
			viewHolder.tv_date.setBackgroundColor(mContext.getResources().getColor(R.color.biaotilan));
			viewHolder.tv_date.setTextColor(mContext.getResources().getColor(R.color.white));
		} else {
			viewHolder.tv_date.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			viewHolder.tv_date.setTextColor(mContext.getResources().getColor(R.color.black1));
		}
		return convertView;
	}
}
