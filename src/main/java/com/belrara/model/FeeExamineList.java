/*
 * Holds one page of fee items together with paging figures, two lists of name items for status and
 * type, and two further counts, as a mutable bean with getters, setters and a toString. It passes
 * itself as the type parameter of Base. Nothing here computes or checks a value, so keeping
 * recordCount, pageCount and currentPage consistent is up to whoever fills the object.
 */
package com.belrara.model;

import java.util.List;

public class FeeExamineList extends Base<FeeExamineList> {
	private int recordCount;
	private int pageCount;
	private int currentPage;
	/**
	 * The getter returns this same list reference, not a copy, so changes a caller makes to it
	 * show up here; until set it is null.
	 */
	private List<FeeItem> itemList;
	private List<NameItem> statusList;
	private List<NameItem> typeList;
	private int baoBeiCount;
	private int weiExamineCount;
	public int getRecordCount() {
		return recordCount;
	}
	public void setRecordCount(int recordCount) {
		this.recordCount = recordCount;
	}
	public int getPageCount() {
		return pageCount;
	}
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	public int getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	public List<FeeItem> getItemList() {
		return itemList;
	}
	public void setItemList(List<FeeItem> itemList) {
		this.itemList = itemList;
	}
	public List<NameItem> getStatusList() {
		return statusList;
	}
	public void setStatusList(List<NameItem> statusList) {
		this.statusList = statusList;
	}
	public List<NameItem> getTypeList() {
		return typeList;
	}
	public void setTypeList(List<NameItem> typeList) {
		this.typeList = typeList;
	}
	public int getBaoBeiCount() {
		return baoBeiCount;
	}
	public void setBaoBeiCount(int baoBeiCount) {
		this.baoBeiCount = baoBeiCount;
	}
	public int getWeiExamineCount() {
		return weiExamineCount;
	}
	public void setWeiExamineCount(int weiExamineCount) {
		this.weiExamineCount = weiExamineCount;
	}
	/**
	 * Null lists print as "null", and set lists print through their own toString.
	 */
	@Override
	public String toString() {
		return "FeeExamineList{" +
				"recordCount=" + recordCount +
				", pageCount=" + pageCount +
				", currentPage=" + currentPage +
				", itemList=" + itemList +
				", statusList=" + statusList +
				", typeList=" + typeList +
				", baoBeiCount=" + baoBeiCount +
				", weiExamineCount=" + weiExamineCount +
				'}';
	}
}
