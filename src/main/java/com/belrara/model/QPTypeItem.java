/*
 * Serializable id and name pair with an int dataId, unlike the long id used in QPUserList.
 */
package com.belrara.model;

import java.io.Serializable;

public class QPTypeItem implements Serializable {

	private int dataId;
	private String name;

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
}
