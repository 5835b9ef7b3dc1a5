/*
 * Holds one record's values as plain fields with a getter and setter for each. Nothing is
 * computed, validated or derived, so every getter returns exactly what the last setter stored, or
 * the Java default (null, 0 or 0L) if no setter was called.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.Date;

public class FankuiItem implements Serializable {

	private String name;
	private String realName;
	/**
	 * The Date passed to setAddTime is stored by reference, so changing that Date object
	 * afterwards also changes what getAddTime returns.
	 */
	private Date addTime;
	private int status;
	private String c_name;
	private String r_name;
	private String description;
	private String solve_scheme;
	private long id;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getC_name() {
		return c_name;
	}

	public void setC_name(String c_name) {
		this.c_name = c_name;
	}

	public String getR_name() {
		return r_name;
	}

	public void setR_name(String r_name) {
		this.r_name = r_name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getSolve_scheme() {
		return solve_scheme;
	}

	public void setSolve_scheme(String solve_scheme) {
		this.solve_scheme = solve_scheme;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
