/*
 * Serializable bean for one share of a breakdown: a name, a color string, a count and a double
 * proportion.
 */
package com.belrara.model;

import java.io.Serializable;

public class PropItem implements Serializable {

	/**
	 * Kept as a String and never parsed here.
	 */
	private String colorValue;
	private String name;
	/**
	 * count and prop are set independently, so prop is not recomputed when count changes; whatever
	 * value is given is kept.
	 */
	private int count;
	private double prop;

	public String getColorValue() {
		return colorValue;
	}

	public void setColorValue(String colorValue) {
		this.colorValue = colorValue;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public double getProp() {
		return prop;
	}

	public void setProp(double prop) {
		this.prop = prop;
	}
}
