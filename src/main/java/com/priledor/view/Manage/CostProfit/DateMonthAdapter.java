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
 * 月份选择：一年中的月份格子，选中的月份高亮。
 */
public class DateMonthAdapter extends BaseAdapter {
	private Context mContext;
	private List<MonthItem> monthList;

	public DateMonthAdapter(Context context, List<MonthItem> monthList) {
		this.mContext = context;
		this.monthList = monthList;
	}

	@Override
	public int getCount() {
		return monthList.size();
	}

	@Override
	public Object getItem(int position) {
		return monthList.get(position);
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
		MonthItem monthItem = monthList.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cost_date, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_date.setText(monthItem.getMonth() + "月");
		// 选中：蓝底白字；未选中：白底黑字
		if (monthItem.isChoose()) {
			viewHolder.tv_date.setBackgroundColor(mContext.getResources().getColor(R.color.biaotilan));
			viewHolder.tv_date.setTextColor(mContext.getResources().getColor(R.color.white));
		} else {
			viewHolder.tv_date.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			viewHolder.tv_date.setTextColor(mContext.getResources().getColor(R.color.black1));
		}
		return convertView;
	}
}
