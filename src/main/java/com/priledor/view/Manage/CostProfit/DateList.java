/*
 * Serializable holder for one year, its MonthItem list and a year-level chosen flag. Serializing
 * it also writes the month list, so each MonthItem must be serializable too.
 */
package com.priledor.view.Manage.CostProfit;

import java.io.Serializable;
import java.util.List;

/**
 * 日期选择：一年及其月份列表；choose 为年份选择框中是否选中。
 */
public class DateList implements Serializable {

	private int year;
	private List<MonthItem> monthItem;
	private boolean choose;

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public List<MonthItem> getMonthItem() {
		return monthItem;
	}

	public void setMonthItem(List<MonthItem> monthItem) {
		this.monthItem = monthItem;
	}

	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}
}
