/*
 * Serializable entry with a num string, a name, an int sum and a long dataId, each with a plain
 * getter and setter; sum defaults to 0 and the strings to null.
 */
package com.belrara.model;

import java.io.Serializable;

public class ZeRenItem implements Serializable {

	private String num;
	private String name;
	private int sum;
	private long dataId;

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

	public int getSum() {
		return sum;
	}

	public void setSum(int sum) {
		this.sum = sum;
	}

	public long getDataId() {
		return dataId;
	}

	public void setDataId(long dataId) {
		this.dataId = dataId;
	}
}
