/*
 * Holds one JiangfaItem record: names, a type name, a double score, a Date and a long id, each
 * with a plain getter and setter.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.Date;

public class JiangfaItem implements Serializable {

	private String realName;
	private String typeName;
	/**
	 * score is a double with no range check, so negative values and fractions are kept as given;
	 * for example, setScore(-2.5) reads back as -2.5.
	 */
	private double score;
	private String actionRealName;
	private Date addTime;
	private long id;

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public String getActionRealName() {
		return actionRealName;
	}

	public void setActionRealName(String actionRealName) {
		this.actionRealName = actionRealName;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
}
