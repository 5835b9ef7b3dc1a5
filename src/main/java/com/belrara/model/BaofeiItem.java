/*
 * Serializable row with name, version, department, scrap_sum, acting user name, status and add
 * time.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.Date;

public class BaofeiItem implements Serializable {

	private String name;
	private String version;
	private String deptName;
	/**
	 * scrap_sum is a String, not a number, and its getter keeps the underscore (getScrap_sum), so
	 * bean-style mappers see a property named scrap_sum.
	 */
	private String scrap_sum;
	private String actionUserName;
	/**
	 * status is an int that defaults to 0 when not set, so 0 cannot be told apart from a missing
	 * value.
	 */
	private int status;
	private Date addTime;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getScrap_sum() {
		return scrap_sum;
	}

	public void setScrap_sum(String scrap_sum) {
		this.scrap_sum = scrap_sum;
	}

	public String getActionUserName() {
		return actionUserName;
	}

	public void setActionUserName(String actionUserName) {
		this.actionUserName = actionUserName;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}
}
