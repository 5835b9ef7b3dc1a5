/*
 * Mutable bean for one user's record: identity and department fields, display strings, and two
 * lists of LiveZGWorkList entries. Every accessor stores or returns the field unchanged, with no
 * validation and no defaults beyond Java's own. The class is Serializable and declares no
 * serialVersionUID, so Java derives one from the class shape, and adding, removing or retyping a
 * field changes it. LiveZGWorkList is itself Serializable, so the lists can be written with this
 * object when the concrete list types allow.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.List;

public class LiveZGUserList implements Serializable {

	private int daDeptId;
	/**
	 * Read through isIschoose and written through setIschoose, so the bean property name is
	 * "ischoose"; it starts false.
	 */
	private boolean ischoose;
	/**
	 * Has the same element type as dataList but is a separate reference; nothing here copies
	 * entries between the two or keeps them in step.
	 */
	private List<LiveZGWorkList> dataList2;
	private String avatarUrl;
	private int sex;
	private String realName;
	private String deptName;
	private String dateShow;
	private String weeks;
	private List<LiveZGWorkList> dataList;
	private int userId;
	private String content;
	private String dateQuery;

	public int getDaDeptId() {
		return daDeptId;
	}

	public void setDaDeptId(int daDeptId) {
		this.daDeptId = daDeptId;
	}

	public boolean isIschoose() {
		return ischoose;
	}

	public void setIschoose(boolean ischoose) {
		this.ischoose = ischoose;
	}

	/**
	 * Returns the stored list itself, not a copy, so callers that add or remove entries change
	 * this object; it is null until a setter runs.
	 */
	public List<LiveZGWorkList> getDataList2() {
		return dataList2;
	}

	public void setDataList2(List<LiveZGWorkList> dataList2) {
		this.dataList2 = dataList2;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getDateShow() {
		return dateShow;
	}

	public void setDateShow(String dateShow) {
		this.dateShow = dateShow;
	}

	public String getWeeks() {
		return weeks;
	}

	public void setWeeks(String weeks) {
		this.weeks = weeks;
	}

	public List<LiveZGWorkList> getDataList() {
		return dataList;
	}

	public void setDataList(List<LiveZGWorkList> dataList) {
		this.dataList = dataList;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDateQuery() {
		return dateQuery;
	}

	public void setDateQuery(String dateQuery) {
		this.dateQuery = dateQuery;
	}
}
