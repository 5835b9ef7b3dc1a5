/*
 * Response page of BaofeiItem rows with currentPage and pageCount, plus code and msg from Base.
 */
package com.belrara.model;

import java.util.List;

public class BaofeiList extends Base<BaofeiList> {

	/**
	 * Both counters are unchecked ints that default to 0; nothing here keeps currentPage within
	 * pageCount.
	 */
	private int currentPage;
	private int pageCount;
	private List<BaofeiItem> baofeiList;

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

	public List<BaofeiItem> getBaofeiList() {
		return baofeiList;
	}

	public void setBaofeiList(List<BaofeiItem> baofeiList) {
		this.baofeiList = baofeiList;
	}
}
