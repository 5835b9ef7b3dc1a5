/*
 * Both slots are typed Object, so readers must cast m1 and m2 back to whatever type was stored.
 */
package com.belrara.model;

/**
 * SimpleAdapter 行数据的容器：m1 放该行的数据对象，m2 放附加值（多为行下标）
 */
public class M4Adapter {

	private Object m1;
	private Object m2;

	public Object getM1() {
		return m1;
	}

	public void setM1(Object m1) {
		this.m1 = m1;
	}

	public Object getM2() {
		return m2;
	}

	public void setM2(Object m2) {
		this.m2 = m2;
	}
}
