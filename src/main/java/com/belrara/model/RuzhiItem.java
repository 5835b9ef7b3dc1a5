/*
 * Serializable pair of a long dataId and an int isMust flag, each with a plain getter and setter
 * and no checks.
 */
package com.belrara.model;

import java.io.Serializable;

public class RuzhiItem implements Serializable {

	private long dataId;
	private int isMust;

	public long getDataId() {
		return dataId;
	}

	public void setDataId(long dataId) {
		this.dataId = dataId;
	}

	public int getIsMust() {
		return isMust;
	}

	public void setIsMust(int isMust) {
		this.isMust = isMust;
	}
}
