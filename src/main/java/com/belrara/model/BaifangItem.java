/*
 * Serializable record of one item with department, add time, text, images, praise data and review
 * items, held in plain fields.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class BaifangItem implements Serializable {

	private String deptName;
	private Date addTime;
	private String content;
	private List<ImgItem> imgList;
	/**
	 * id is a long and defaults to 0 when never set.
	 */
	private long id;
	private String praiseNameStr;
	/**
	 * isPraised is an int, not a boolean, so a check on it compares numbers; it defaults to 0.
	 */
	private int isPraised;
	/**
	 * Java serialization of this object succeeds only if ImgItem and ReviewItem, and the list
	 * classes holding them, are Serializable too.
	 */
	private List<ReviewItem> reviewItems;

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<ImgItem> getImgList() {
		return imgList;
	}

	public void setImgList(List<ImgItem> imgList) {
		this.imgList = imgList;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getPraiseNameStr() {
		return praiseNameStr;
	}

	public void setPraiseNameStr(String praiseNameStr) {
		this.praiseNameStr = praiseNameStr;
	}

	public int getIsPraised() {
		return isPraised;
	}

	public void setIsPraised(int isPraised) {
		this.isPraised = isPraised;
	}

	public List<ReviewItem> getReviewItems() {
		return reviewItems;
	}

	public void setReviewItems(List<ReviewItem> reviewItems) {
		this.reviewItems = reviewItems;
	}
}
