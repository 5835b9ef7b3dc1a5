/*
 * Serializable row pairing one name with several totals. Most totals are strings, so they are
 * shown exactly as supplied and cannot be added or compared as numbers without parsing first.
 */
package com.belrara.model;

import java.io.Serializable;

public class StatisticsList implements Serializable {

	private String name;
	private String sum1;
	private String sum2;
	/**
	 * sum3 is the only numeric total here; as an int it defaults to 0 when never set, while the
	 * string totals default to null.
	 */
	private int sum3;
	private String avgSum;
	private String wcRate;
	private String sum4;
	private String sum6;
	private String sum5;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSum1() {
		return sum1;
	}

	public void setSum1(String sum1) {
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

	public String getAvgSum() {
		return avgSum;
	}

	public void setAvgSum(String avgSum) {
		this.avgSum = avgSum;
	}

	public String getWcRate() {
		return wcRate;
	}

	public void setWcRate(String wcRate) {
		this.wcRate = wcRate;
	}

	public String getSum4() {
		return sum4;
	}

	public void setSum4(String sum4) {
		this.sum4 = sum4;
	}

	public String getSum6() {
		return sum6;
	}

	public void setSum6(String sum6) {
		this.sum6 = sum6;
	}

	public String getSum5() {
		return sum5;
	}

	public void setSum5(String sum5) {
		this.sum5 = sum5;
	}
}
