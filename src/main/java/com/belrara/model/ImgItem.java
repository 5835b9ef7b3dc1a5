/*
 * Holds one image entry's fields: two image strings, an int type, and a long dataId and id.
 * Accessors are plain, with no validation, and the longs default to 0.
 */
package com.belrara.model;

import java.io.Serializable;

public class ImgItem implements Serializable {

	/**
	 * bigImg and thumbImg are independent strings; setting one never fills in the other.
	 */
	private String bigImg;
	private int type;
	private String thumbImg;
	private long dataId;
	private String name;
	private long id;

	public String getBigImg() {
		return bigImg;
	}

	public void setBigImg(String bigImg) {
		this.bigImg = bigImg;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getThumbImg() {
		return thumbImg;
	}

	public void setThumbImg(String thumbImg) {
		this.thumbImg = thumbImg;
	}

	public long getDataId() {
		return dataId;
	}

	public void setDataId(long dataId) {
		this.dataId = dataId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
