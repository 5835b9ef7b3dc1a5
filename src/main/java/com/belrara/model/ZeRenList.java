/*
 * Extends Base parameterized with itself and combines several kinds of data in one object. These
 * are department fields, single-person fields such as realName, userName and avatarUrl, four lists
 * of related items, and currentPage and pageCount beside dataList. Callers read only the parts
 * they need, and every list stays null and every number 0 until its setter runs.
 */
package com.belrara.model;

import java.util.List;

public class ZeRenList extends Base<ZeRenList> {

	/**
	 * isOpenUploadCleanerImg is an int flag rather than a boolean, so any int value is accepted;
	 * it defaults to 0.
	 */
	private int isOpenUploadCleanerImg;
	private long deptId;
	private String deptName;
	private String num;
	private String name;
	private List<BanciList> banciList;
	private List<NameItem> nameList;
	/**
	 * weiUserList and userList share the element type ZeRenUserItem but are separate lists, so
	 * moving a user from one to the other means updating both through their setters.
	 */
	private List<ZeRenUserItem> weiUserList;
	private List<ZeRenUserItem> userList;
	/**
	 * sex is a plain int defaulting to 0, and nothing here restricts its values.
	 */
	private int sex;
	private String avatarUrl;
	private String realName;
	private String userName;
	private String shiftName;
	private String quyuName;
	private String realNameStr;
	/**
	 * Nothing checks that currentPage lies between 1 and pageCount; for example, currentPage 3
	 * with pageCount 2 is stored exactly as given.
	 */
	private int currentPage;
	private int pageCount;
	private List<ZeRenItem> dataList;

	public int getIsOpenUploadCleanerImg() {
		return isOpenUploadCleanerImg;
	}

	public void setIsOpenUploadCleanerImg(int isOpenUploadCleanerImg) {
		this.isOpenUploadCleanerImg = isOpenUploadCleanerImg;
	}

	public long getDeptId() {
		return deptId;
	}

	public void setDeptId(long deptId) {
		this.deptId = deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<BanciList> getBanciList() {
		return banciList;
	}

	public void setBanciList(List<BanciList> banciList) {
		this.banciList = banciList;
	}

	public List<NameItem> getNameList() {
		return nameList;
	}

	public void setNameList(List<NameItem> nameList) {
		this.nameList = nameList;
	}

	public List<ZeRenUserItem> getWeiUserList() {
		return weiUserList;
	}

	public void setWeiUserList(List<ZeRenUserItem> weiUserList) {
		this.weiUserList = weiUserList;
	}

	public List<ZeRenUserItem> getUserList() {
		return userList;
	}

	public void setUserList(List<ZeRenUserItem> userList) {
		this.userList = userList;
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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getShiftName() {
		return shiftName;
	}

	public void setShiftName(String shiftName) {
		this.shiftName = shiftName;
	}

	public String getQuyuName() {
		return quyuName;
	}

	public void setQuyuName(String quyuName) {
		this.quyuName = quyuName;
	}

	public String getRealNameStr() {
		return realNameStr;
	}

	public void setRealNameStr(String realNameStr) {
		this.realNameStr = realNameStr;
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

	public List<ZeRenItem> getDataList() {
		return dataList;
	}

	public void setDataList(List<ZeRenItem> dataList) {
		this.dataList = dataList;
	}
}
