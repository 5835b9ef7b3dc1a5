/*
 * Holds a paged set of ManyiduItem values split over three separate lists, together with date
 * strings, an int click flag, an int wdMyd value and a float array topicArr. Accessors store and
 * return references as given, so the array and the lists are shared with the caller, not copied.
 */
package com.belrara.model;

import java.util.Arrays;
import java.util.List;

public class ManyiduList extends Base<ManyiduList> {
	/**
	 * Fixes the version id that Java serialization uses for this class, instead of letting it be
	 * derived from the class layout.
	 */
	private static final long serialVersionUID = 1L;
	private int pageCount;
	private int currentPage;
	private String dateQuery;
	private String dateShow;
	private int isAlloClick;
	private int wdMyd;
	/**
	 * topicArr starts null. toString prints it with Arrays.toString, which gives null for a null
	 * array and otherwise the element values, for example [1.0, 2.5] for two floats.
	 */
	private float[] topicArr = null;
	private List<ManyiduItem> manyiduList;
	private String monthStr;
	private List<ManyiduItem> monthList;
	private List<ManyiduItem> baogaoList;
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
	public String getDateQuery() {
		return dateQuery;
	}
	public void setDateQuery(String dateQuery) {
		this.dateQuery = dateQuery;
	}
	public String getDateShow() {
		return dateShow;
	}
	public void setDateShow(String dateShow) {
		this.dateShow = dateShow;
	}
	public int getIsAlloClick() {
		return isAlloClick;
	}
	public void setIsAlloClick(int isAlloClick) {
		this.isAlloClick = isAlloClick;
	}
	public int getWdMyd() {
		return wdMyd;
	}
	public void setWdMyd(int wdMyd) {
		this.wdMyd = wdMyd;
	}
	/**
	 * Returns the stored array itself, so writing to its elements changes this object's data.
	 */
	public float[] getTopicArr() {
		return topicArr;
	}
	public void setTopicArr(float[] topicArr) {
		this.topicArr = topicArr;
	}
	public List<ManyiduItem> getManyiduList() {
		return manyiduList;
	}
	public void setManyiduList(List<ManyiduItem> manyiduList) {
		this.manyiduList = manyiduList;
	}
	public String getMonthStr() {
		return monthStr;
	}
	public void setMonthStr(String monthStr) {
		this.monthStr = monthStr;
	}
	public List<ManyiduItem> getMonthList() {
		return monthList;
	}
	public void setMonthList(List<ManyiduItem> monthList) {
		this.monthList = monthList;
	}
	public List<ManyiduItem> getBaogaoList() {
		return baogaoList;
	}
	public void setBaogaoList(List<ManyiduItem> baogaoList) {
		this.baogaoList = baogaoList;
	}
	@Override
	public String toString() {
		return "ManyiduList [pageCount=" + pageCount + ", currentPage=" + currentPage + ", dateQuery=" + dateQuery
				+ ", dateShow=" + dateShow + ", isAlloClick=" + isAlloClick + ", wdMyd=" + wdMyd + ", topicArr="
				+ Arrays.toString(topicArr) + ", manyiduList=" + manyiduList + ", monthStr=" + monthStr + ", monthList="
				+ monthList + ", baogaoList=" + baogaoList + "]";
	}

}
