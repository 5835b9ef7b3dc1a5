/*
 * Serializable ranking entry with a name, a double prop, a color value string and shichang.
 */
package com.belrara.model;

import java.io.Serializable;

public class CostRankList implements Serializable {

	private String name;
	/**
	 * prop is a double, so decimal values survive; it defaults to 0.0 when absent.
	 */
	private double prop;
	private String colorValue;
	private String shichang;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getProp() {
		return prop;
	}

	public void setProp(double prop) {
		this.prop = prop;
	}

	public String getColorValue() {
		return colorValue;
	}

	public void setColorValue(String colorValue) {
		this.colorValue = colorValue;
	}

	public String getShichang() {
		return shichang;
	}

	public void setShichang(String shichang) {
		this.shichang = shichang;
	}
}
