/*
 * Wraps a list of FankuiItem records together with two page counters, and extends Base with itself
 * as the type argument.
 */
package com.belrara.model;

import java.util.List;

public class FankuiList extends Base<FankuiList> {

	private List<FankuiItem> fankuiList;
	/**
	 * Nothing here keeps currentPage within 0..pageCount; both start at 0 and take whatever int is
	 * set.
	 */
	private int currentPage;
	private int pageCount;

	public List<FankuiItem> getFankuiList() {
		return fankuiList;
	}

	public void setFankuiList(List<FankuiItem> fankuiList) {
		this.fankuiList = fankuiList;
	}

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
}
