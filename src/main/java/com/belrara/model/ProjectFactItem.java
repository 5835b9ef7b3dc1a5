/*
 * Base subclass for one person's entry: avatar, names, department, an int sum, text fields, and
 * two lists of FactNameItem. Every field is only stored and returned.
 */
package com.belrara.model;

import java.util.List;

public class ProjectFactItem extends Base<ProjectFactItem> {

	/**
	 * An int code with no mapping defined here.
	 */
	private int sex;
	private String avatarUrl;
	private String realName;
	private String name;
	/**
	 * Nothing here keeps sum equal to the size of nameList or dataList; each is set separately.
	 */
	private int sum;
	/**
	 * nameList and dataList share an element type but are separate references, and the getters
	 * hand out the stored lists, so edits made through them change this object.
	 */
	private List<FactNameItem> nameList;
	private long dataId;
	private String dakaStr;
	/**
	 * content1 and content2 are independent strings; neither is built from the other or from
	 * dakaStr.
	 */
	private String content1;
	private String content2;
	private String deptName;
	private List<FactNameItem> dataList;

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSum() {
		return sum;
	}

	public void setSum(int sum) {
		this.sum = sum;
	}

	public List<FactNameItem> getNameList() {
		return nameList;
	}

	public void setNameList(List<FactNameItem> nameList) {
		this.nameList = nameList;
	}

	public long getDataId() {
		return dataId;
	}

	public void setDataId(long dataId) {
		this.dataId = dataId;
	}

	public String getDakaStr() {
		return dakaStr;
	}

	public void setDakaStr(String dakaStr) {
		this.dakaStr = dakaStr;
	}

	public String getContent1() {
		return content1;
	}

	public void setContent1(String content1) {
		this.content1 = content1;
	}

	public String getContent2() {
		return content2;
	}

	public void setContent2(String content2) {
		this.content2 = content2;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public List<FactNameItem> getDataList() {
		return dataList;
	}

	public void setDataList(List<FactNameItem> dataList) {
		this.dataList = dataList;
	}
}
