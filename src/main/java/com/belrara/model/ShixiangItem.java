/*
 * Serializable holder for a single name string with a plain getter and setter.
 */
package com.belrara.model;

import java.io.Serializable;

public class ShixiangItem implements Serializable {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
