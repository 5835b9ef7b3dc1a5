/*
 * Binds month NameItems to single-text rows, appending the month character to each name. The
 * chosen month is inverted, white text on biaotilan, while the others show menu_color on white.
 * Selection lives in each item's choose flag, which the adapter only reads.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zuoyeguanli;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.jieguanyi.R;

import java.util.List;

/**
 * 作业管理的月份列：一行一个月（"01"～"12" 显示为“01月”），选中的月份高亮。
 */
public class ZYMonthAdapter extends BaseAdapter {
	private Context mContext;
	private List<NameItem> monthList;

	public ZYMonthAdapter(Context mContext, List<NameItem> monthList) {
		this.mContext = mContext;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NameItem bean = monthList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.group_a_month_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// E.g. a name of 03 shows as 03月; the name is used as is, so a single-digit name such as 3
		// shows without a leading zero.
		holder.tv_name.setText(bean.getName() + "月");
		// Text and background colours are reset in both branches, since recycled rows keep
		// whatever was set last.
		if (bean.isChoose()) {
			holder.tv_name.setTextColor(convertView.getResources().getColor(R.color.white));
			holder.tv_name.setBackgroundColor(convertView.getResources().getColor(R.color.biaotilan));
		} else {
			holder.tv_name.setTextColor(convertView.getResources().getColor(R.color.menu_color));
			holder.tv_name.setBackgroundColor(convertView.getResources().getColor(R.color.white));
		}
		return convertView;
	}

	class ViewHolder {
		private TextView tv_name;
	}
}
