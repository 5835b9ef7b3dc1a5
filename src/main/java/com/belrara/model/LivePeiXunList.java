/*
 * Extends Base with itself as the type argument and holds a LivePeiXunItem list along with three
 * paging ints.
 */
package com.belrara.model;

import java.util.List;

public class LivePeiXunList extends Base<LivePeiXunList> {

	private int currentPage;
	private int pageCount;
	/**
	 * recordCount, pageCount and currentPage are set independently; nothing here derives pageCount
	 * from recordCount or checks any of them against the list size.
	 */
	private int recordCount;
	private List<LivePeiXunItem> peixunList;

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

	public List<LivePeiXunItem> getPeixunList() {
		return peixunList;
	}

	public void setPeixunList(List<LivePeiXunItem> peixunList) {
		this.peixunList = peixunList;
	}
}
