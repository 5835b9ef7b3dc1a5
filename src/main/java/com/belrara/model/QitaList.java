/*
 * Serializable bean with a name, two type strings, a quantity and a description, all held as
 * Strings.
 */
package com.belrara.model;

import java.io.Serializable;

public class QitaList implements Serializable {

	private String name;
	private String leixing1;
	private String leixing2;
	/**
	 * The quantity is a String, so it keeps whatever text was given. Numeric use needs parsing,
	 * for example Integer.parseInt("3"), which throws NumberFormatException on non-numeric text.
	 */
	private String shuliang;
	private String description;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLeixing1() {
		return leixing1;
	}

	public void setLeixing1(String leixing1) {
		this.leixing1 = leixing1;
	}

	public String getLeixing2() {
		return leixing2;
	}

	public void setLeixing2(String leixing2) {
		this.leixing2 = leixing2;
	}

	public String getShuliang() {
		return shuliang;
	}

	public void setShuliang(String shuliang) {
		this.shuliang = shuliang;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
