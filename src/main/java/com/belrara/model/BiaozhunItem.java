/*
 * Serializable row pairing a normalId and its number text with an int count, all set and read
 * through plain accessors. The count starts at 0 and is not checked for sign.
 */
package com.belrara.model;

import java.io.Serializable;

public class BiaozhunItem implements Serializable{

	private long normalId;

	private String normalOddNum;

	private int count;

	public long getNormalId() {
		return normalId;
	}

	public void setNormalId(long normalId) {
		this.normalId = normalId;
	}

	public String getNormalOddNum() {
		return normalOddNum;
	}

	public void setNormalOddNum(String normalOddNum) {
		this.normalOddNum = normalOddNum;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
	
}
