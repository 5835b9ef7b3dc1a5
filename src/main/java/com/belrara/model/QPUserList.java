/*
 * Serializable bean for one user entry: a long id, a name and two int status fields.
 */
package com.belrara.model;

import java.io.Serializable;

public class QPUserList implements Serializable {

	/**
	 * isRead and isChooseStatus are ints rather than booleans; they default to 0 and are not
	 * restricted to any range here.
	 */
	private int isRead;
	private String name;
	private int isChooseStatus;
	private long dataId;

	public int getIsRead() {
		return isRead;
	}

	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getIsChooseStatus() {
		return isChooseStatus;
	}

	public void setIsChooseStatus(int isChooseStatus) {
		this.isChooseStatus = isChooseStatus;
	}

	public long getDataId() {
		return dataId;
	}

	public void setDataId(long dataId) {
		this.dataId = dataId;
	}
}
