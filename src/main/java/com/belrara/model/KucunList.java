/*
 * Extends Base with itself as the type argument and bundles two KucunItem lists, a CostItem list
 * and a TypeItem list with page counters, two money strings, m_name and version. Each field is
 * independent; nothing here filters, pages or totals the lists.
 */
package com.belrara.model;

import java.util.List;

public class KucunList extends Base<KucunList> {

	private List<KucunItem> kucunList;
	/**
	 * currentPage and pageCount both default to 0 and are not checked against each other or
	 * against the list sizes.
	 */
	private int currentPage;
	private int pageCount;
	/**
	 * ysMoney and sqMoney are text, so no numeric formatting or rounding is applied.
	 */
	private String ysMoney;
	private String sqMoney;
	private List<CostItem> costList;
	private String m_name;
	private String version;
	private List<KucunItem> rukuList;
	private List<TypeItem> typeList;

	public List<KucunItem> getKucunList() {
		return kucunList;
	}

	public void setKucunList(List<KucunItem> kucunList) {
		this.kucunList = kucunList;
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

	public String getYsMoney() {
		return ysMoney;
	}

	public void setYsMoney(String ysMoney) {
		this.ysMoney = ysMoney;
	}

	public String getSqMoney() {
		return sqMoney;
	}

	public void setSqMoney(String sqMoney) {
		this.sqMoney = sqMoney;
	}

	public List<CostItem> getCostList() {
		return costList;
	}

	public void setCostList(List<CostItem> costList) {
		this.costList = costList;
	}

	public String getM_name() {
		return m_name;
	}

	public void setM_name(String m_name) {
		this.m_name = m_name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public List<KucunItem> getRukuList() {
		return rukuList;
	}

	public void setRukuList(List<KucunItem> rukuList) {
		this.rukuList = rukuList;
	}

	public List<TypeItem> getTypeList() {
		return typeList;
	}

	public void setTypeList(List<TypeItem> typeList) {
		this.typeList = typeList;
	}
}
