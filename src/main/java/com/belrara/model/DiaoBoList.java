/*
 * Holds one paged response for DiaoBo orders: paging counters and a page of DiaoBoItem rows, plus
 * the header fields and DiaoBoOptionItem lines of a single order, all as plain properties with no
 * logic between them. Nothing ties the page fields to the single-order fields. A caller fills
 * whichever group it has, and the rest stay at Java defaults: 0 for ints and null for Strings and
 * lists.
 */
package com.belrara.model;

import java.util.List;

public class DiaoBoList extends Base<DiaoBoList> {

	/**
	 * recordCount, pageCount and currentPage are stored as given; no check keeps currentPage
	 * within 1..pageCount or keeps pageCount consistent with recordCount.
	 */
	private int recordCount;
	private int pageCount;
	private int currentPage;
	/**
	 * Null until setList is called; the setter keeps the caller's list reference rather than a
	 * copy, so later changes to that list show up here.
	 */
	private List<DiaoBoItem> list;
	/**
	 * diaoboCount1 and diaoboCount2 are set separately and are never computed from list, so they
	 * can differ from list.size().
	 */
	private int diaoboCount1;//申请调出（调出）的订单数量
	private int diaoboCount2;//申请调入（调入）的订单数量
	/**
	 * Kept as an int rather than a boolean, so values other than the two documented ones pass
	 * through unchanged.
	 */
	private int isAllowAdd;//0 否   1是

	private String oddNum;// 单号
	/**
	 * The setter accepts any int; the listed codes are not enforced in this class.
	 */
	private int status;// 状态 0未调拨 1调出 2调入
	private String diaoboTime;// 调拨时间
	private String jieshouFang;// 接收方
	private String fasongFang;// 发送方

	private List<DiaoBoOptionItem> wuliaoList;// 物料列表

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

	public List<DiaoBoItem> getList() {
		return list;
	}

	public void setList(List<DiaoBoItem> list) {
		this.list = list;
	}

	public int getDiaoboCount1() {
		return diaoboCount1;
	}

	public void setDiaoboCount1(int diaoboCount1) {
		this.diaoboCount1 = diaoboCount1;
	}

	public int getDiaoboCount2() {
		return diaoboCount2;
	}

	public void setDiaoboCount2(int diaoboCount2) {
		this.diaoboCount2 = diaoboCount2;
	}

	public int getIsAllowAdd() {
		return isAllowAdd;
	}

	public void setIsAllowAdd(int isAllowAdd) {
		this.isAllowAdd = isAllowAdd;
	}

	public String getOddNum() {
		return oddNum;
	}

	public void setOddNum(String oddNum) {
		this.oddNum = oddNum;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getDiaoboTime() {
		return diaoboTime;
	}

	public void setDiaoboTime(String diaoboTime) {
		this.diaoboTime = diaoboTime;
	}

	public String getJieshouFang() {
		return jieshouFang;
	}

	public void setJieshouFang(String jieshouFang) {
		this.jieshouFang = jieshouFang;
	}

	public String getFasongFang() {
		return fasongFang;
	}

	public void setFasongFang(String fasongFang) {
		this.fasongFang = fasongFang;
	}

	public List<DiaoBoOptionItem> getWuliaoList() {
		return wuliaoList;
	}

	public void setWuliaoList(List<DiaoBoOptionItem> wuliaoList) {
		this.wuliaoList = wuliaoList;
	}

	/**
	 * wuliaoList is printed through the list's own toString, which for standard JDK lists calls
	 * DiaoBoOptionItem.toString on each line.
	 */
	@Override
	public String toString() {
		return "DiaoBoList [recordCount=" + recordCount + ", pageCount=" + pageCount + ", currentPage=" + currentPage
				+ ", list=" + list + ", diaoboCount1=" + diaoboCount1 + ", diaoboCount2=" + diaoboCount2
				+ ", isAllowAdd=" + isAllowAdd + ", oddNum=" + oddNum + ", status=" + status + ", diaoboTime="
				+ diaoboTime + ", jieshouFang=" + jieshouFang + ", fasongFang=" + fasongFang + ", wuliaoList="
				+ wuliaoList + "]";
	}

}
