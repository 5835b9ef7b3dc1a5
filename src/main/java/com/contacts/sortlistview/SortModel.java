/*
 * Holds one row of a pinyin-sorted list. It carries the display name and the sort letter that
 * PinyinComparator orders by, the index back into the source data, a selection flag, and ids and
 * names carried along with the row. It is a plain Serializable bean with no logic.
 */
package com.contacts.sortlistview;

import java.io.Serializable;

/**
 * 按拼音排序的一行：显示的名字、分组字母（"A"-"Z"或"#"），
 * sort为这一行在原数据里的下标，排序后用它找回原来的数据。
 */
public class SortModel implements Serializable {

	private String name;
	/**
	 * Compared as a whole string: "#" sorts last, anything else by String.compareTo.
	 */
	private String sortLetters;
	private int sort;
	private boolean ischoose;
	private long dataId;
	private long userId;
	private String userName;
	private String quyuName;
	private String shiftName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public int getSort() {
		return sort;
	}

	public void setSort(int sort) {
		this.sort = sort;
	}

	public boolean isIschoose() {
		return ischoose;
	}

	public void setIschoose(boolean ischoose) {
		this.ischoose = ischoose;
	}

	public long getDataId() {
		return dataId;
	}

	public void setDataId(long dataId) {
		this.dataId = dataId;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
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
}
