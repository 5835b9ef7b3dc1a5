/*
 * Holds a single img1 string and a long dataId, with no collection field; the two are set and read
 * independently.
 */
package com.belrara.model;

import java.io.Serializable;

public class ImgList implements Serializable {

	private String img1;
	private long dataId;

	public String getImg1() {
		return img1;
	}

	public void setImg1(String img1) {
		this.img1 = img1;
	}

	public long getDataId() {
		return dataId;
	}

	public void setDataId(long dataId) {
		this.dataId = dataId;
	}
}
