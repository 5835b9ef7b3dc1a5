/*
 * Lists the lines of one salary detail: each SalaryItem becomes a basicsalary_list_item row with
 * its name, amount and unit, and the layout's third column is always hidden. Rows are recycled
 * through a ViewHolder in the view tag, so every visual property set for one item has to be set
 * again for the next.
 */
package com.priledor.view.salary;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.SalaryItem;
import com.jieguanyi.R;

import java.math.BigDecimal;
import java.util.List;

/**
 * 工资详情：每行一个工资项，名称（isBold 为 1 时加粗）和金额加单位（颜色取 colorValue）
 */
public class SalaryDetailAdapter extends BaseAdapter {

	private List<SalaryItem> list = null;
	private Context mContext;

	public SalaryDetailAdapter(Context mContext, List<SalaryItem> list) {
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
		return position;
	}

	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		SalaryItem item = list.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
					R.layout.basicsalary_list_item, null);
			viewHolder.tvName = (TextView) view.findViewById(R.id.view1);
			viewHolder.tvSalary = (TextView) view.findViewById(R.id.view2);
			viewHolder.tvDept = (TextView) view.findViewById(R.id.view3);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		// 复用的行也要重设粗体
		viewHolder.tvName.getPaint().setFakeBoldText(item.getIsBold() == 1);
		viewHolder.tvName.setText(item.getSalaryName() + "：");
		if (!TextUtils.isEmpty(item.getColorValue())) {
			// Color.parseColor accepts forms such as #RRGGBB and throws IllegalArgumentException
			// for text it cannot parse, so colorValue must hold a valid color string whenever it
			// is non-empty.
			viewHolder.tvSalary.setTextColor(Color.parseColor(item.getColorValue()));
		}
		// The amount goes through BigDecimal before it is printed, and a null unit adds nothing,
		// so an amount of 3000 with unit 元 reads 3000元.
		viewHolder.tvSalary.setText(new BigDecimal(item.getSalary()) + (item.getUnit() == null ? "" : item.getUnit()));
		viewHolder.tvDept.setVisibility(View.GONE);
		return view;
	}

	final static class ViewHolder {
		TextView tvName;
		TextView tvSalary;
		TextView tvDept;
	}
}
