/*
 * Serializable record describing one entry: an id, a name, number text, content, two image lists,
 * two selection flags, a linked normalId and an int flag. It also holds course data as a single
 * name and URL plus a list. Members are plain accessors with no checks, and toString prints all
 * fields.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.List;

public class Biaozhun implements Serializable {

	private long id;
	private String name;
	private String oddNum;
	private String content;
	/**
	 * imgList and bigImgList share the ImgItem type. Nothing keeps them the same length or in the
	 * same order.
	 */
	private List<ImgItem> imgList;
	private List<ImgItem> bigImgList;

	/**
	 * choose and ischeck are separate booleans, both false by default. Setting one does not change
	 * the other.
	 */
	private boolean choose;
	private boolean ischeck;
	private long normalId;
	private int isWf;

	/**
	 * courseName and courseUrl sit beside courseList, and the class does not derive either of them
	 * from the list.
	 */
	private String courseName;
	private String courseUrl;
	private List<CourseList> courseList;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOddNum() {
		return oddNum;
	}

	public void setOddNum(String oddNum) {
		this.oddNum = oddNum;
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

	public List<ImgItem> getBigImgList() {
		return bigImgList;
	}

	public void setBigImgList(List<ImgItem> bigImgList) {
		this.bigImgList = bigImgList;
	}

	public boolean isChoose() {
		return choose;
	}

	public void setChoose(boolean choose) {
		this.choose = choose;
	}

	/**
	 * The is-prefix plus the field name gives isIscheck, so bean tools see a property named
	 * ischeck.
	 */
	public boolean isIscheck() {
		return ischeck;
	}

	public void setIscheck(boolean ischeck) {
		this.ischeck = ischeck;
	}

	public long getNormalId() {
		return normalId;
	}

	public void setNormalId(long normalId) {
		this.normalId = normalId;
	}

	public int getIsWf() {
		return isWf;
	}

	public void setIsWf(int isWf) {
		this.isWf = isWf;
	}

	public String getCourseName() {
		return courseName;
	}

	public void setCourseName(String courseName) {
		this.courseName = courseName;
	}

	public String getCourseUrl() {
		return courseUrl;
	}

	public void setCourseUrl(String courseUrl) {
		this.courseUrl = courseUrl;
	}

	public List<CourseList> getCourseList() {
		return courseList;
	}

	public void setCourseList(List<CourseList> courseList) {
		this.courseList = courseList;
	}

	@Override
	public String toString() {
		return "Biaozhun [id=" + id + ", name=" + name + ", oddNum=" + oddNum
				+ ", content=" + content + ", imgList=" + imgList
				+ ", bigImgList=" + bigImgList + ", choose=" + choose
				+ ", ischeck=" + ischeck + ", normalId=" + normalId
				+ ", isWf=" + isWf + ", courseName=" + courseName
				+ ", courseUrl=" + courseUrl + ", courseList=" + courseList
				+ "]";
	}

}
