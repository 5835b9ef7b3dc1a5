/*
 * Month cells for the date picker. Each is labelled with the month number plus 月, so 3 becomes 3月,
 * and highlighted from its MonthItem's own chosen flag.
 */
package com.priledor.view.Manage.CostProfit;

import android.content.Context;

import java.util.List;

/**
 * 月份选择：一年中的月份格子，选中的月份高亮。
 */
public class DateMonthAdapter extends DateChooseAdapter<MonthItem> {

	public DateMonthAdapter(Context context, List<MonthItem> monthList) {
		super(context, monthList);
	}

	@Override
	protected String getText(MonthItem item) {
		return item.getMonth() + "月";
	}

	@Override
	protected boolean isChoose(MonthItem item) {
		return item.isChoose();
	}
}
