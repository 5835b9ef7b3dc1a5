/*
 * Serializable summary row pairing a name with totals, an avgStr string, a riqi string and content
 * text, with no logic beyond getters and setters.
 */
package com.belrara.model;

import java.io.Serializable;

public class TotalItem implements Serializable {

	private String name;
	/**
	 * sum1 and sum3 are ints that default to 0, while sum2 is a string that defaults to null, so
	 * the three totals must be read in different ways.
	 */
	private int sum1;
	private int sum3;
	private String avgStr;
	private String sum2;
	private String riqi;
	private String content;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSum1() {
		return sum1;
	}

	public void setSum1(int sum1) {
		this.sum1 = sum1;
	}

	public int getSum3() {
		return sum3;
	}

	public void setSum3(int sum3) {
		this.sum3 = sum3;
	}

	public String getAvgStr() {
		return avgStr;
	}

	public void setAvgStr(String avgStr) {
		this.avgStr = avgStr;
	}

	public String getSum2() {
		return sum2;
	}

	public void setSum2(String sum2) {
		this.sum2 = sum2;
	}

	public String getRiqi() {
		return riqi;
	}

	public void setRiqi(String riqi) {
		this.riqi = riqi;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
