/*
 * Lists one month's cost entries, each row showing the entry's name and its amount followed by 元.
 * Rows are recycled through a ViewHolder kept in the tag. Both texts are rewritten on every bind,
 * so no value carries over from a reused row.
 */
package com.priledor.view.Manage.CostProfit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrara.model.CostList;
import com.jieguanyi.R;

import java.util.List;

/**
 * 收支明细：本月各项运营成本（名称、金额）。
 */
public class MonthCostAdapter extends BaseAdapter {
	private Context mContext;
	private List<CostList> costList;

	public MonthCostAdapter(Context context, List<CostList> costList) {
		this.mContext = context;
		this.costList = costList;
	}

	@Override
	public int getCount() {
		return costList.size();
	}

	@Override
	public Object getItem(int position) {
		return costList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		private TextView tv_name, tv_cost;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CostList cost = costList.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_month_cost, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_cost = (TextView) convertView.findViewById(R.id.tv_cost);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_name.setText(cost.getName());
		// The amount is joined to the unit by string concatenation, so it appears in its own
		// string form, with no rounding or grouping, unlike the chart formatters.
		viewHolder.tv_cost.setText(cost.getCost() + "元");
		return convertView;
	}
}
