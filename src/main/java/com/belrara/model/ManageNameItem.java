/*
 * Serializable name and id pair; the id is an int here, while OptionList uses a long.
 */
package com.belrara.model;

import java.io.Serializable;

public class ManageNameItem implements Serializable {

	private String name;
	private int dataId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDataId() {
		return dataId;
	}

	public void setDataId(int dataId) {
		this.dataId = dataId;
	}
}
