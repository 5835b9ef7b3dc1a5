/*
 * Serializable cost row with a year-month, ysMoney and sqMoney, m_name, version, unit price, count
 * and total.
 */
package com.belrara.model;

import java.io.Serializable;

public class CostItem implements Serializable {

	/**
	 * yearMonth is plain text; its format is not checked here.
	 */
	private String yearMonth;
	private String ysMoney;
	private String sqMoney;
	private String m_name;
	private String version;
	/**
	 * Amounts are Strings while sum is an int, so any arithmetic must parse the text first;
	 * allPrice is stored as given, and nothing here derives it from price and sum.
	 */
	private String price;
	private int sum;
	private String allPrice;

	public String getYearMonth() {
		return yearMonth;
	}

	public void setYearMonth(String yearMonth) {
		this.yearMonth = yearMonth;
	}

	public String getYsMoney() {
		return ysMoney;
	}

	public void setYsMoney(String ysMoney) {
		this.ysMoney = ysMoney;
	}

	public String getSqMoney() {
		return sqMoney;
	}

	public void setSqMoney(String sqMoney) {
		this.sqMoney = sqMoney;
	}

	public String getM_name() {
		return m_name;
	}

	public void setM_name(String m_name) {
		this.m_name = m_name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getSum() {
		return sum;
	}

	public void setSum(int sum) {
		this.sum = sum;
	}

	public String getAllPrice() {
		return allPrice;
	}

	public void setAllPrice(String allPrice) {
		this.allPrice = allPrice;
	}
}
