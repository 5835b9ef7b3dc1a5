/*
 * A plain serializable holder for one year and month plus a selected flag; nothing is checked, so
 * the month holds whatever number the caller stores.
 */
package com.priledor.view.Manage.CostProfit;

import java.io.Serializable;

/**
 * 日期选择：某年的一个月份；choose 为是否选中。
 */
public class MonthItem implements Serializable {

	private int year;
	private int month;
	private boolean choose;

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}
}
