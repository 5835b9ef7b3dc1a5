/*
 * Generic adapter for year or month cells: it inflates item_cost_date, binds one text view and
 * colours it by selection. Subclasses supply the label through getText and the selected state
 * through isChoose, so DateYearAdapter and DateMonthAdapter share all row and styling code.
 * Selection lives in the items, so the caller updates them and calls notifyDataSetChanged.
 */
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
 * 年份、月份选择的格子（item_cost_date），选中的高亮。子类只说明格子里的文字和是否选中。
 */
public abstract class DateChooseAdapter<T> extends BaseAdapter {
	private Context mContext;
	private List<T> list;

	public DateChooseAdapter(Context context, List<T> list) {
		this.mContext = context;
		this.list = list;
	}

	/**
	 * Called on every bind with the item at that position, and returns the cell label.
	 */
	protected abstract String getText(T item);

	/**
	 * Read afresh on each bind; true paints the cell highlighted.
	 */
	protected abstract boolean isChoose(T item);

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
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
		T item = list.get(position);
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cost_date, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.tv_date.setText(getText(item));
		// 选中：蓝底白字；未选中：白底黑字
		if (isChoose(item)) {
			// Each branch sets both background and text colour, so a recycled cell that was
			// highlighted is fully reset when it is reused for an unchosen item.
			viewHolder.tv_date.setBackgroundColor(mContext.getResources().getColor(R.color.biaotilan));
			viewHolder.tv_date.setTextColor(mContext.getResources().getColor(R.color.white));
		} else {
			viewHolder.tv_date.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			viewHolder.tv_date.setTextColor(mContext.getResources().getColor(R.color.black1));
		}
		return convertView;
	}
}
