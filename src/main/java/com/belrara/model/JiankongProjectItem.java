/*
 * Holds a name, a choose flag and an ImgItem list. choose starts false and the list starts null
 * until their setters run, and the list is kept by reference.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.List;

public class JiankongProjectItem implements Serializable {

	private String name;
	private boolean choose;
	private List<ImgItem> imgList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}

	public List<ImgItem> getImgList() {
		return imgList;
	}

	public void setImgList(List<ImgItem> imgList) {
		this.imgList = imgList;
	}
}
