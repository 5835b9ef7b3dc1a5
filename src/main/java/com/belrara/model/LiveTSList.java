/*
 * Extends Base with itself as the type argument and holds a LiveTSItem list under the name
 * jianchaList, three paging ints, and deptName, year and month strings.
 */
package com.belrara.model;

import java.util.List;

public class LiveTSList extends Base<LiveTSList> {

	private int currentPage;
	private int pageCount;
	/**
	 * As with the other paged lists, the counters default to 0 and are not derived from one
	 * another.
	 */
	private int recordCount;
	private List<LiveTSItem> jianchaList;
	private String deptName;
	/**
	 * year and month are text, so no parsing or range check applies and any string is kept exactly
	 * as given.
	 */
	private String year;
	private String month;

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public int getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}

	public List<LiveTSItem> getJianchaList() {
		return jianchaList;
	}

	public void setJianchaList(List<LiveTSItem> jianchaList) {
		this.jianchaList = jianchaList;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}
}
