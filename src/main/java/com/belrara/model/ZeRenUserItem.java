/*
 * Serializable entry used by ZeRenList's userList and weiUserList, holding a choose flag, a user
 * id and names, quyuName, shiftName, a dataId, num and name.
 */
package com.belrara.model;

import java.io.Serializable;

public class ZeRenUserItem implements Serializable {

	/**
	 * Defaults to false. setChoose changes the item object itself, so two lists that hold the same
	 * object see the same value.
	 */
	private boolean choose;
	/**
	 * userId and dataId are both longs but separate fields, and neither is derived from the other.
	 */
	private long userId;
	private String realName;
	private String userName;
	private String quyuName;
	private String shiftName;
	private long dataId;
	private String num;
	private String name;

	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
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

	public String getQuyuName() {
		return quyuName;
	}

	public void setQuyuName(String quyuName) {
		this.quyuName = quyuName;
	}

	public String getShiftName() {
		return shiftName;
	}

	public void setShiftName(String shiftName) {
		this.shiftName = shiftName;
	}

	public long getDataId() {
		return dataId;
	}

	public void setDataId(long dataId) {
		this.dataId = dataId;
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
}
