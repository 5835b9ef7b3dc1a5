/*
 * Serializable entry with a name, a NameItem list, a choose flag and a long dataId.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.List;

public class BiaozhunList implements Serializable {

	private String name;
	private List<NameItem> nameList;
	/**
	 * choose starts false, and isChoose/setChoose follow the JavaBean boolean naming.
	 */
	private boolean choose;
	private long dataId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<NameItem> getNameList() {
		return nameList;
	}

	public void setNameList(List<NameItem> nameList) {
		this.nameList = nameList;
	}

	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}

	public long getDataId() {
		return dataId;
	}

	public void setDataId(long dataId) {
		this.dataId = dataId;
	}
}
