/*
 * Renders a list of ExamineItem rows in the item_examine layout, reusing inflated rows through a
 * ViewHolder kept in the view tag. getView splits the examine time at its first space into two
 * text views, colours the status text with the item's colour value, and hides the description when
 * it is empty. The adapter also keeps a static selection map from position to false, created by
 * each constructor and shared by all instances; getView does not read it.
 */
package com.priledor.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.ExamineItem;
import com.jieguanyi.R;

import java.util.HashMap;
import java.util.List;

public class ExamineAdapter extends BaseAdapter {
	private List<ExamineItem> examineList;
	/**
	 * Static, so every adapter shares one map, and constructing a new adapter replaces it.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	private Context mContext;

	// 初始化isSelected的数据
	public ExamineAdapter(Context mContext, List<ExamineItem> examineList) {
		this.mContext = mContext;
		this.examineList = examineList;
		// Must be created before initDate, which writes through getIsSelected.
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}

	// 初始化isSelected的数据
	private void initDate() {
		// Puts one false entry per position, 0 through size minus 1.
		for (int i = 0; i < examineList.size(); i++) {
			getIsSelected().put(i, false);
		}
	}

	@Override
	public int getCount() {
		return examineList.size();
	}

	@Override
	public Object getItem(int position) {
		return examineList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ExamineItem examineItem = examineList.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_examine, null);
			holder = new ViewHolder();
			holder.tv_examineTime = (TextView) convertView.findViewById(R.id.tv_examineTime);
			holder.tv_examineTime_time = (TextView) convertView.findViewById(R.id.tv_examineTime_time);
			holder.tv_examineStatus = (TextView) convertView.findViewById(R.id.tv_examineStatus);
			holder.tv_examineDescription = (TextView) convertView.findViewById(R.id.tv_examineDescription);
			// The holder is kept in the tag so a recycled row skips the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// 如果没有审批时间，则隐藏掉控件

		if (!TextUtils.isEmpty(examineItem.getExamineTime())) {
			holder.tv_examineTime.setVisibility(View.VISIBLE);
			holder.tv_examineTime_time.setVisibility(View.VISIBLE);
			// The time must contain a space. "abc def" gives "abc" here and, after trimming "
			// def", "def" below.
			holder.tv_examineTime.setText(examineItem.getExamineTime()
					.substring(0, examineItem.getExamineTime().indexOf(" ")).trim());
			holder.tv_examineTime_time.setText(examineItem.getExamineTime()
					.substring(examineItem.getExamineTime().indexOf(" ")).trim());
		} else {
			// INVISIBLE rather than GONE keeps the row layout the same whether or not a time
			// exists.
			holder.tv_examineTime.setVisibility(View.INVISIBLE);
			holder.tv_examineTime_time.setVisibility(View.INVISIBLE);
		}
		// 审批状态设置颜色
		holder.tv_examineStatus.setText(examineItem.getExamineStatus());
		// colorValue must be a string Color.parseColor accepts, such as "#FF0000", or it throws
		// IllegalArgumentException.
		holder.tv_examineStatus.setTextColor(Color.parseColor(examineItem.getColorValue()));

		if (TextUtils.isEmpty(examineItem.getExamineDescription())) {
			// GONE collapses the empty description so it takes no space.
			holder.tv_examineDescription.setVisibility(View.GONE);
		} else {
			holder.tv_examineDescription.setVisibility(View.VISIBLE);
			holder.tv_examineDescription.setText(examineItem.getExamineDescription());
		}

		return convertView;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		ExamineAdapter.isSelected = isSelected;
	}

	/**
	 * Holds the row's text views once, so each rebind just sets values.
	 */
	class ViewHolder {
		private TextView tv_examineTime;
		private TextView tv_examineStatus;
		private TextView tv_examineDescription;
		private TextView tv_examineTime_time;
	}

}
