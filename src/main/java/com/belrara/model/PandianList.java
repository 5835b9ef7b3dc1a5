/*
 * Paged result extending Base: a page of PandianItem entries with the current page, the page count
 * and a hint string.
 */
package com.belrara.model;

import java.util.List;

public class PandianList extends Base<PandianList> {

	/**
	 * Stored as given; nothing here derives it from the list contents.
	 */
	private String hint;
	/**
	 * currentPage and pageCount are not checked against each other or against the list size.
	 */
	private int currentPage;
	private int pageCount;
	private List<PandianItem> pandianList;

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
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

	public List<PandianItem> getPandianList() {
		return pandianList;
	}

	public void setPandianList(List<PandianItem> pandianList) {
		this.pandianList = pandianList;
	}
}
