/*
 * Serializable bean with a name, descriptions text and an int isMust flag.
 */
package com.belrara.model;

import java.io.Serializable;

public class OtherList implements Serializable {

	/**
	 * Stored as an int rather than a boolean, and 0 when never set; the class gives its values no
	 * meaning.
	 */
	private int isMust;
	private String name;
	private String descriptions;

	public int getIsMust() {
		return isMust;
	}

	public void setIsMust(int isMust) {
		this.isMust = isMust;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescriptions() {
		return descriptions;
	}

	public void setDescriptions(String descriptions) {
		this.descriptions = descriptions;
	}
}
