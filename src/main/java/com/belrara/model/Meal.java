/*
 * Base subclass that adds only an int type, which defaults to 0.
 */
package com.belrara.model;

public class Meal extends Base<Meal> {

	private int type;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
