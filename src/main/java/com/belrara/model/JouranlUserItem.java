/*
 * Serializable entry for one user, with a data id, thumbnail, sex, name, role text, an int
 * isCanDel and two selection markers: the boolean isChoose and the int isSelected. Accessors store
 * and return values as given and never sync the two markers.
 */
package com.belrara.model;

import java.io.Serializable;

public class JouranlUserItem implements Serializable {

	private int dataId;

	private String userThumb;

	private int sex;

	private String realName;

	/**
	 * Kept as an int; any value passes through the setter.
	 */
	private int isCanDel;

	/**
	 * Because this boolean is named isChoose, its accessors are isChoose() and setChoose(boolean).
	 */
	private boolean isChoose;

	private String roleStr;

	/**
	 * 是否已选中,0== 未选中，1=选中
	 */
	private int isSelected;

	public int getDataId() {
		return dataId;
	}

	public void setDataId(int dataId) {
		this.dataId = dataId;
	}

	public String getUserThumb() {
		return userThumb;
	}

	public void setUserThumb(String userThumb) {
		this.userThumb = userThumb;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public int getIsCanDel() {
		return isCanDel;
	}

	public void setIsCanDel(int isCanDel) {
		this.isCanDel = isCanDel;
	}

	public boolean isChoose() {
		return isChoose;
	}

	public void setChoose(boolean choose) {
		isChoose = choose;
	}

	public String getRoleStr() {
		return roleStr;
	}

	public void setRoleStr(String roleStr) {
		this.roleStr = roleStr;
	}

	public int getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(int isSelected) {
		this.isSelected = isSelected;
	}

	@Override
	public String toString() {
		// Quotes the three string fields and prints both selection markers.
		return "JouranlUserItem{" +
				"dataId=" + dataId +
				", userThumb='" + userThumb + '\'' +
				", sex=" + sex +
				", realName='" + realName + '\'' +
				", isCanDel=" + isCanDel +
				", isChoose=" + isChoose +
				", roleStr='" + roleStr + '\'' +
				", isSelected=" + isSelected +
				'}';
	}

}
