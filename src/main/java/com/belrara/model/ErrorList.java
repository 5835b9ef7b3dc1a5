/*
 * Response page of ErrorItem entries with currentPage, pageCount and dateQuery, plus Base's code
 * and msg.
 */
package com.belrara.model;

import java.util.List;

public class ErrorList extends Base<ErrorList> {

	/**
	 * The paging ints default to 0 when absent and are not range checked; dateQuery is kept as
	 * plain text.
	 */
	private int currentPage;
	private int pageCount;
	private String dateQuery;
	private List<ErrorItem> errorList;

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

	public String getDateQuery() {
		return dateQuery;
	}

	public void setDateQuery(String dateQuery) {
		this.dateQuery = dateQuery;
	}

	public List<ErrorItem> getErrorList() {
		return errorList;
	}

	public void setErrorList(List<ErrorItem> errorList) {
		this.errorList = errorList;
	}
}
