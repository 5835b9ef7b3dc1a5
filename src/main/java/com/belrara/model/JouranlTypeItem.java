/*
 * Holds an int dataId, a name and a choose flag. choose is false until setChoose(true), and
 * nothing here keeps only one item chosen among several.
 */
package com.belrara.model;

import java.io.Serializable;

public class JouranlTypeItem implements Serializable {

	private int dataId;
	private String name;
	private boolean choose;

	public int getDataId() {
		return dataId;
	}

	public void setDataId(int dataId) {
		this.dataId = dataId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}
}
