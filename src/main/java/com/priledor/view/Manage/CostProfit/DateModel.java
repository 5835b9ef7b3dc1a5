/*
 * Pairs a year label with its month labels. It only stores them and offers no getters.
 */
package com.priledor.view.Manage.CostProfit;

import java.util.List;

/**
 * 年份（如 "2017年"）及该年的月份列表（如 "3月=2017"）。
 */
public class DateModel {

	private String year;
	private List<String> monthList;

	public DateModel(String year, List<String> monthList) {
		this.year = year;
		this.monthList = monthList;
	}
}
