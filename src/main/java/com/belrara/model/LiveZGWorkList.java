/*
 * Serializable bean for one work entry: text fields for time, name and department, plus integer
 * counters and a score. The accessors only read and write fields, so any arithmetic between the
 * counters happens elsewhere.
 */
package com.belrara.model;

import java.io.Serializable;

public class LiveZGWorkList implements Serializable {

	/**
	 * Held as a String rather than a date type, so it is kept exactly as given and never parsed
	 * here.
	 */
	private String addTime;
	private String name;
	private int type;
	private int dataId;
	private int deptId;
	private String deptName;
	/**
	 * These three counters and bjScore are ints that default to 0, so an unset value reads the
	 * same as a real zero.
	 */
	private int yjcSum;
	private int jcSum;
	private int zgSum;
	private int bjScore;

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getDataId() {
		return dataId;
	}

	public void setDataId(int dataId) {
		this.dataId = dataId;
	}

	public int getDeptId() {
		return deptId;
	}

	public void setDeptId(int deptId) {
		this.deptId = deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public int getYjcSum() {
		return yjcSum;
	}

	public void setYjcSum(int yjcSum) {
		this.yjcSum = yjcSum;
	}

	public int getJcSum() {
		return jcSum;
	}

	public void setJcSum(int jcSum) {
		this.jcSum = jcSum;
	}

	public int getZgSum() {
		return zgSum;
	}

	public void setZgSum(int zgSum) {
		this.zgSum = zgSum;
	}

	public int getBjScore() {
		return bjScore;
	}

	public void setBjScore(int bjScore) {
		this.bjScore = bjScore;
	}
}
