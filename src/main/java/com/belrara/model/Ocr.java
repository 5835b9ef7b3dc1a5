/*
 * Base subclass with two String fields, num and name, which are stored and returned unchanged.
 */
package com.belrara.model;

public class Ocr extends Base<Ocr> {

	private String num;
	private String name;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
