/*
 * Serializable selectable option: a long id, a name, and a choose flag that starts false and
 * changes only through setChoose.
 */
package com.belrara.model;

import java.io.Serializable;

public class OptionList implements Serializable {

	private boolean choose;
	private long dataId;
	private String name;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
