/*
 * Binds each DataItem day to a row showing its date and week, plus a nested ListView4ScrollView of
 * that day's shifts. getView gives the shift list to a new KaoqinRegisterItemAdapter every time.
 * The nested list is therefore rebuilt for whichever day a recycled row now shows.
 */
package com.priledor.view.kaoqinmanages.Kaoqin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.DataItem;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤登记：每行一天（日期、星期），下面用 KaoqinRegisterItemAdapter 列出当天的班次。
 */
public class KaoqinRegisterAdapter extends BaseAdapter {

	private Context mContext;
	private List<DataItem> dataList;

	public KaoqinRegisterAdapter(Context context, List<DataItem> dataList) {
		this.mContext = context;
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DataItem item = dataList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_kaoqin_register, null);
			holder = new ViewHolder();
			holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tv_week = (TextView) convertView.findViewById(R.id.tv_week);
			holder.lv_item = (ListView4ScrollView) convertView.findViewById(R.id.lv_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_date.setText(item.getDateKaoqin());
		holder.tv_week.setText(item.getWeek());
		// The shifts are copied into a fresh list, so the nested adapter never holds the
		// DataItem's own list. A null list becomes an empty one instead of reaching the adapter.
		List<DataItem> shiftList = new ArrayList<DataItem>();
		if (item.getDataList() != null) {
			shiftList.addAll(item.getDataList());
		}
		// A new adapter is set rather than updating the old one, so no state from a previous day
		// survives on a recycled row.
		holder.lv_item.setAdapter(new KaoqinRegisterItemAdapter(mContext, shiftList));
		return convertView;
	}

	class ViewHolder {
		private TextView tv_date, tv_week;
		private ListView4ScrollView lv_item;
	}
}
