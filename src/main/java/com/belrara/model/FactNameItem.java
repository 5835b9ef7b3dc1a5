/*
 * Response object with identity fields, three sums, date text, a DynamicItem list, a BanciItem
 * list and several int settings, plus Base's code and msg.
 */
package com.belrara.model;

import java.util.List;

public class FactNameItem extends Base<FactNameItem> {

	/**
	 * isMore, isAllowClick and isLook are ints rather than booleans, so checks on them compare
	 * numbers, and each is 0 when absent.
	 */
	private int isMore;
	private long deptId;
	/**
	 * sex is an int whose values are not checked here; 0 is also its unset default.
	 */
	private int sex;
	private String avatarUrl;
	private String realName;
	private String deptName;
	/**
	 * Same sum1/sum2/sum3 types as DynamicItem: two ints with a String between them.
	 */
	private int sum1;
	private String sum2;
	private int sum3;
	/**
	 * dateShow and dateQuery are separate strings; updating one does not change the other.
	 */
	private String dateShow;
	private String dateQuery;
	private int isAllowClick;
	/**
	 * Both lists stay null until set, so an absent list differs from an empty one.
	 */
	private List<DynamicItem> dataList;
	private int isLook;
	private List<BanciItem> banciList;
	private String name;

	public int getIsMore() {
		return isMore;
	}

	public void setIsMore(int isMore) {
		this.isMore = isMore;
	}

	public long getDeptId() {
		return deptId;
	}

	public void setDeptId(long deptId) {
		this.deptId = deptId;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public int getSum1() {
		return sum1;
	}

	public void setSum1(int sum1) {
		this.sum1 = sum1;
	}

	public String getSum2() {
		return sum2;
	}

	public void setSum2(String sum2) {
		this.sum2 = sum2;
	}

	public int getSum3() {
		return sum3;
	}

	public void setSum3(int sum3) {
		this.sum3 = sum3;
	}

	public String getDateShow() {
		return dateShow;
	}

	public void setDateShow(String dateShow) {
		this.dateShow = dateShow;
	}

	public String getDateQuery() {
		return dateQuery;
	}

	public void setDateQuery(String dateQuery) {
		this.dateQuery = dateQuery;
	}

	public int getIsAllowClick() {
		return isAllowClick;
	}

	public void setIsAllowClick(int isAllowClick) {
		this.isAllowClick = isAllowClick;
	}

	public List<DynamicItem> getDataList() {
		return dataList;
	}

	public void setDataList(List<DynamicItem> dataList) {
		this.dataList = dataList;
	}

	public int getIsLook() {
		return isLook;
	}

	public void setIsLook(int isLook) {
		this.isLook = isLook;
	}

	public List<BanciItem> getBanciList() {
		return banciList;
	}

	public void setBanciList(List<BanciItem> banciList) {
		this.banciList = banciList;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
