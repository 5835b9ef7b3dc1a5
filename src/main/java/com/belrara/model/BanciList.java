/*
 * Groups data for one named item: its id, its name, two text fields, a choose flag and five lists
 * of related rows (PaibanItem, CategoryList, DinggangUserItem, SalaryItem, NameItem). It extends
 * Base typed on itself. Every member is a plain accessor with no checks, so any list may be null.
 */
package com.belrara.model;

import java.util.List;

public class BanciList extends Base<BanciList> {

	private long dataId;
	/**
	 * banciList holds PaibanItem rows, not BanciItem, so the field name and the element type
	 * differ.
	 */
	private List<PaibanItem> banciList;
	private String name;                 //班次名称
	private List<CategoryList> categoryList;
	/**
	 * Defaults to false and is never changed by the class itself; only setChoose sets it.
	 */
	private boolean choose;
	private String shiduan;              //时段
	private List<DinggangUserItem> userList;
	private List<SalaryItem> salaryList;
	private String descriptions;         //班次说明
	private List<NameItem> nameList;

	public long getDataId() {
		return dataId;
	}

	public void setDataId(long dataId) {
		this.dataId = dataId;
	}

	public List<PaibanItem> getBanciList() {
		return banciList;
	}

	public void setBanciList(List<PaibanItem> banciList) {
		this.banciList = banciList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CategoryList> getCategoryList() {
		return categoryList;
	}

	public void setCategoryList(List<CategoryList> categoryList) {
		this.categoryList = categoryList;
	}

	/**
	 * This boolean getter uses the is-prefix, so bean-style tools see a property named choose.
	 */
	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}

	public String getShiduan() {
		return shiduan;
	}

	public void setShiduan(String shiduan) {
		this.shiduan = shiduan;
	}

	public List<DinggangUserItem> getUserList() {
		return userList;
	}

	public void setUserList(List<DinggangUserItem> userList) {
		this.userList = userList;
	}

	public List<SalaryItem> getSalaryList() {
		return salaryList;
	}

	public void setSalaryList(List<SalaryItem> salaryList) {
		this.salaryList = salaryList;
	}

	public String getDescriptions() {
		return descriptions;
	}

	public void setDescriptions(String descriptions) {
		this.descriptions = descriptions;
	}

	public List<NameItem> getNameList() {
		return nameList;
	}

	public void setNameList(List<NameItem> nameList) {
		this.nameList = nameList;
	}

	/**
	 * Prints all fields in declaration order, with nested lists shown through their elements'
	 * toString.
	 */
	@Override
	public String toString() {
		return "BanciList{" +
				"dataId=" + dataId +
				", banciList=" + banciList +
				", name='" + name + '\'' +
				", categoryList=" + categoryList +
				", choose=" + choose +
				", shiduan='" + shiduan + '\'' +
				", userList=" + userList +
				", salaryList=" + salaryList +
				", descriptions='" + descriptions + '\'' +
				", nameList=" + nameList +
				'}';
	}
}
