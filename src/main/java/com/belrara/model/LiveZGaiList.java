/*
 * Paged result extending Base with itself as the type argument: current page, page count, record
 * count and the page's LiveJianChaItem entries.
 */
package com.belrara.model;

import java.util.List;

public class LiveZGaiList extends Base<LiveZGaiList> {

	/**
	 * Nothing here relates currentPage to pageCount, or recordCount to the list size; each value
	 * is stored as given.
	 */
	private int currentPage;
	private int pageCount;
	private int recordCount;
	private List<LiveJianChaItem> jianchaList;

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

	public List<LiveJianChaItem> getJianchaList() {
		return jianchaList;
	}

	public void setJianchaList(List<LiveJianChaItem> jianchaList) {
		this.jianchaList = jianchaList;
	}
}
