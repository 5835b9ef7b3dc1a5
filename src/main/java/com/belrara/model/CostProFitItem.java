/*
 * Serializable per-department row with billing amount, cost, profit, profit rate and a color
 * value, all kept as text except the int dataId.
 */
package com.belrara.model;

import java.io.Serializable;

public class CostProFitItem implements Serializable {

	private int dataId;
	private String deptName;
	private String billingAmount;
	private String cost;
	/**
	 * profit and profitRate are stored as received; nothing here computes them from billingAmount
	 * and cost or checks that they agree.
	 */
	private String profit;
	private String profitRate;
	/**
	 * colorValue is a String, so using it as a color means parsing the text first.
	 */
	private String colorValue;

	public int getDataId() {
		return dataId;
	}

	public void setDataId(int dataId) {
		this.dataId = dataId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getBillingAmount() {
		return billingAmount;
	}

	public void setBillingAmount(String billingAmount) {
		this.billingAmount = billingAmount;
	}

	public String getCost() {
		return cost;
	}

	public void setCost(String cost) {
		this.cost = cost;
	}

	public String getProfit() {
		return profit;
	}

	public void setProfit(String profit) {
		this.profit = profit;
	}

	public String getProfitRate() {
		return profitRate;
	}

	public void setProfitRate(String profitRate) {
		this.profitRate = profitRate;
	}

	public String getColorValue() {
		return colorValue;
	}

	public void setColorValue(String colorValue) {
		this.colorValue = colorValue;
	}
}
