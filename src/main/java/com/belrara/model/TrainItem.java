/*
 * Serializable entry with int dataId and planId, a name, a str text, a fileImg string and a score
 * string; score is text, so any arithmetic on it needs parsing first.
 */
package com.belrara.model;

import java.io.Serializable;

public class TrainItem implements Serializable {

	/**
	 * Both ids are ints, so a value above 2147483647 cannot be stored in either.
	 */
	private int dataId;
	private int planId;
	private String name;
	private String str;
	private String fileImg;
	private String score;

	public int getDataId() {
		return dataId;
	}

	public void setDataId(int dataId) {
		this.dataId = dataId;
	}

	public int getPlanId() {
		return planId;
	}

	public void setPlanId(int planId) {
		this.planId = planId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getStr() {
		return str;
	}

	public void setStr(String str) {
		this.str = str;
	}

	public String getFileImg() {
		return fileImg;
	}

	public void setFileImg(String fileImg) {
		this.fileImg = fileImg;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
