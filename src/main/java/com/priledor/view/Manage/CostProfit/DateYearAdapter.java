/*
 * Year cells for the date picker. A year value Y is labelled Y年, and each cell is highlighted from
 * its DateList's chosen flag.
 */
package com.priledor.view.Manage.CostProfit;

import android.content.Context;

import java.util.List;

/**
 * 年份选择：年份格子，选中的年份高亮。
 */
public class DateYearAdapter extends DateChooseAdapter<DateList> {

	public DateYearAdapter(Context context, List<DateList> yearList) {
		super(context, yearList);
	}

	@Override
	protected String getText(DateList item) {
		return item.getYear() + "年";
	}

	@Override
	protected boolean isChoose(DateList item) {
		return item.isChoose();
	}
}
