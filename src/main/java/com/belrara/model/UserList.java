/*
 * Extends Base parameterized with itself and combines one set of person fields, such as realName,
 * identityCard and mobile, with a nested userList of UserItem. The same type therefore carries
 * both single-row fields and a list.
 */
package com.belrara.model;

import java.util.List;

public class UserList extends Base<UserList> {

	private long dataId;
	/**
	 * choose defaults to false, and its getter is named isChoose, following the JavaBeans
	 * convention for booleans.
	 */
	private boolean choose;
	private String realName;
	private String identityCard;
	private String mobile;
	/**
	 * workDate and workMoney are strings, so no date or number parsing happens here.
	 */
	private String workDate;
	private String workMoney;
	private List<UserItem> userList;

	public long getDataId() {
		return dataId;
	}

	public void setDataId(long dataId) {
		this.dataId = dataId;
	}

	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getIdentityCard() {
		return identityCard;
	}

	public void setIdentityCard(String identityCard) {
		this.identityCard = identityCard;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getWorkDate() {
		return workDate;
	}

	public void setWorkDate(String workDate) {
		this.workDate = workDate;
	}

	public String getWorkMoney() {
		return workMoney;
	}

	public void setWorkMoney(String workMoney) {
		this.workMoney = workMoney;
	}

	public List<UserItem> getUserList() {
		return userList;
	}

	public void setUserList(List<UserItem> userList) {
		this.userList = userList;
	}
}
