/*
 * Serializable entry with a long dataId, a name, an int isOpen flag and a hint string; the class
 * name starts in lowercase, so every reference must spell it menuList exactly.
 */
package com.belrara.model;

import java.io.Serializable;

public class menuList implements Serializable {

	private long dataId;
	private String name;
	private int isOpen;
	private String hint;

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

	public int getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}

	public String getHint() {
		return hint;
	}

	public void setHint(String hint) {
		this.hint = hint;
	}
}
