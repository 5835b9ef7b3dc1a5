/*
 * Lists one row per year, each holding a grid of that year's months. Tapping a month reports its
 * month and year to the listener set with setoperDateClick. Each getView call builds a fresh
 * DateMonthAdapter over a new list of the row's month items, and the click listener captures that
 * same list. This keeps a grid position mapped to the right month even when a row view is
 * recycled. A static selection map is reset to all false on construction and is not read while
 * binding.
 */
package com.priledor.view.Manage.CostProfit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.control.diy.MyGridView;
import com.jieguanyi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DateTimeAdapter extends BaseAdapter {
	private Context mContext;
	private List<DateList> dateList;
	//每一行的选中状态
    private static HashMap<Integer,Boolean> isSelected;
    /**
     * Reassigned on every getView, so it only refers to the grid adapter of the row bound most
     * recently.
     */
    private DateMonthAdapter dateMonthAdapter;
    /**
     * Optional. While it is null, month taps are ignored.
     */
    private operDateClick operDateClick;

	public DateTimeAdapter(Context context, List<DateList> dateList){
		this.mContext = context;
		this.dateList = dateList;
		
		isSelected = new HashMap<Integer, Boolean>();
		// 对HashMap中的数据进行初始化
		initDate();
	}
	// 初始化HashMap中的数据
	private void initDate() {
		for (int i = 0; i < dateList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}
	@Override
	public int getCount() {
		return dateList.size();
	}

	@Override
	public Object getItem(int position) {
		return dateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private TextView tv_year;
		private MyGridView gv_month;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		final DateList dateItem = dateList.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		final ViewHolder viewHolder;
        if(convertView ==null){
            convertView = inflater.inflate(R.layout.item_cost_date_time, null);
            viewHolder = new ViewHolder() ;
            viewHolder.tv_year = (TextView) convertView.findViewById(R.id.tv_year);
            viewHolder.gv_month = (MyGridView) convertView.findViewById(R.id.gv_month);
             convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
		// Shows the year followed by "年 ", for example "2023年 " for year 2023.
		viewHolder.tv_year.setText(dateItem.getYear()+"年 ");
		// A new list per bind means a recycled row's grid cannot keep the months of the year it
		// showed before. It is final so the click listener below can capture it.
		final List<MonthItem> monthList = new ArrayList<MonthItem>();
		dateMonthAdapter = new DateMonthAdapter(mContext, monthList);
		monthList.clear();
		monthList.addAll(dateItem.getMonthItem());
		// The grid adapter and listener are replaced on each bind, discarding those from the row's
		// previous position.
		viewHolder.gv_month.setAdapter(dateMonthAdapter);
		dateMonthAdapter.notifyDataSetChanged();
		viewHolder.gv_month.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				if (operDateClick != null) {
					// Month and year come from the tapped MonthItem itself, not from dateItem, and
					// are passed to ChooseDate in month-then-year order.
					operDateClick.ChooseDate(view,monthList.get(position).getMonth(),monthList.get(position).getYear());
				}
			}
		});
		return convertView;
	}
	
	
	
	/**
	 * 月份点击回调接口
	 * 
	 */
	public interface operDateClick {
		void ChooseDate(View view, int month, int year);
	}

	public void setoperDateClick(operDateClick operDateClick) {
		this.operDateClick = operDateClick;
	}
	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}
	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		DateTimeAdapter.isSelected = isSelected;
	}
}
