/*
 * Serializable record with an add time, names, a long dataId, a department, three sums and three
 * scores.
 */
package com.belrara.model;

import java.io.Serializable;

public class DynamicItem implements Serializable {

	/**
	 * addTime is a String here, unlike the Date-typed addTime in other models, so it is kept as
	 * the received text and never parsed.
	 */
	private String addTime;
	private String name;
	private String realName;
	private String jianchaName;
	/**
	 * dataId is a long and defaults to 0 when absent.
	 */
	private long dataId;
	private String deptName;
	/**
	 * sum1 and sum3 are ints but sum2 is a String; FactNameItem uses the same mix, so values
	 * copied between the two keep these types.
	 */
	private int sum1;
	private String sum2;
	private int sum3;
	/**
	 * All three scores are Strings, so a numeric comparison needs parsing first.
	 */
	private String score1;
	private String score2;
	private String score3;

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

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getJianchaName() {
		return jianchaName;
	}

	public void setJianchaName(String jianchaName) {
		this.jianchaName = jianchaName;
	}

	public long getDataId() {
		return dataId;
	}

	public void setDataId(long dataId) {
		this.dataId = dataId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public int getSum1() {
		return sum1;
	}

	public void setSum1(int sum1) {
		this.sum1 = sum1;
	}

	public String getSum2() {
		return sum2;
	}

	public void setSum2(String sum2) {
		this.sum2 = sum2;
	}

	public int getSum3() {
		return sum3;
	}

	public void setSum3(int sum3) {
		this.sum3 = sum3;
	}

	public String getScore1() {
		return score1;
	}

	public void setScore1(String score1) {
		this.score1 = score1;
	}

	public String getScore2() {
		return score2;
	}

	public void setScore2(String score2) {
		this.score2 = score2;
	}

	public String getScore3() {
		return score3;
	}

	public void setScore3(String score3) {
		this.score3 = score3;
	}
}
