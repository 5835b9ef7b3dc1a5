/*
 * Serializable record with identifying strings, a description, a mobile string, three Date fields
 * and two separate ImgItem lists, imgList and tsImgList. Field names mix camelCase and snake_case,
 * and each accessor copies its field name exactly, such as getIs_rectify and getDate_promote.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class TousuList implements Serializable {

	private String name;
	/**
	 * tsNum and num are two distinct string fields, each set on its own; nothing here keeps them
	 * equal.
	 */
	private String tsNum;
	private String deptName;
	private Date addTime;
	private String realName;
	private String mobile;
	private String description;
	/**
	 * imgList and tsImgList are independent ImgItem lists; both stay null until set, and each
	 * setter keeps the list object it is given.
	 */
	private List<ImgItem> imgList;
	private long id;
	/**
	 * is_rectify is an int flag that defaults to 0, and any int value is accepted.
	 */
	private int is_rectify;
	/**
	 * addTime, updateTime and date_promote each stay null until set, and the setters store the
	 * Date passed in, so changing that object afterwards alters this record.
	 */
	private Date updateTime;
	private String zgRealName;
	private Date date_promote;
	private String promote;
	private List<ImgItem> tsImgList;
	private String num;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTsNum() {
		return tsNum;
	}

	public void setTsNum(String tsNum) {
		this.tsNum = tsNum;
	}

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

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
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

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getIs_rectify() {
		return is_rectify;
	}

	public void setIs_rectify(int is_rectify) {
		this.is_rectify = is_rectify;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public String getZgRealName() {
		return zgRealName;
	}

	public void setZgRealName(String zgRealName) {
		this.zgRealName = zgRealName;
	}

	public Date getDate_promote() {
		return date_promote;
	}

	public void setDate_promote(Date date_promote) {
		this.date_promote = date_promote;
	}

	public String getPromote() {
		return promote;
	}

	public void setPromote(String promote) {
		this.promote = promote;
	}

	public List<ImgItem> getTsImgList() {
		return tsImgList;
	}

	public void setTsImgList(List<ImgItem> tsImgList) {
		this.tsImgList = tsImgList;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
