/*
 * Fills a pop-up list of a department's salary types: each SalaryItem becomes one pop_list_item
 * row showing getName(), and recycled rows are reused through the ViewHolder stored in the view
 * tag. The list is read on every call, so the caller must notify the adapter after changing it.
 */
package com.priledor.view.salary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.SalaryItem;
import com.jieguanyi.R;

import java.util.List;

/**
 * 部门的工资类型列表：每行一个类型名称
 */
public class SalaryTypeAdapter extends BaseAdapter {

	private List<SalaryItem> list = null;
	private Context mContext;

	public SalaryTypeAdapter(Context mContext, List<SalaryItem> list) {
		this.mContext = mContext;
		this.list = list;
	}

	public int getCount() {
		return this.list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// Ids are positions, not item keys.
		return position;
	}

	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.pop_list_item, null);
			viewHolder.tvName = (TextView) view.findViewById(R.id.tv_view);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.tvName.setText(list.get(position).getName());
		return view;
	}

	final static class ViewHolder {
		TextView tvName;
	}
}
