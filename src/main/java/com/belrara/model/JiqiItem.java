/*
 * Holds one JiqiItem record: strings, a Date, an ImgItem list, a long id, and int odd_num and
 * status, each behind a plain getter and setter with no checks.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class JiqiItem implements Serializable {

	private int odd_num;
	/**
	 * price is a String, so it is neither parsed nor rounded; whatever text is set comes back
	 * unchanged.
	 */
	private String price;
	private String name;
	private String deptName;
	private String actionUserName;
	/**
	 * addTime keeps the caller's Date by reference, so later changes to that Date show through
	 * getAddTime.
	 */
	private Date addTime;
	private String description;
	private List<ImgItem> imgList;
	private String num;
	private long id;
	/**
	 * status is an int with no allowed range enforced here, and an unset status reads as 0.
	 */
	private int status;

	public int getOdd_num() {
		return odd_num;
	}

	public void setOdd_num(int odd_num) {
		this.odd_num = odd_num;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getActionUserName() {
		return actionUserName;
	}

	public void setActionUserName(String actionUserName) {
		this.actionUserName = actionUserName;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<ImgItem> getImgList() {
		return imgList;
	}

	public void setImgList(List<ImgItem> imgList) {
		this.imgList = imgList;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
