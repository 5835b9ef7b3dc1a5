/*
 * Carries one overview for a date: contract, billing, deduction, collection and arrears amounts,
 * budget against cost, target and realized profit and profit rate. Several of these figures have a
 * paired color value, and there are two ranked lists. Every amount is held as a String, so values
 * arrive already formatted and no arithmetic happens here; difference and profit rate are stored,
 * not computed from budget and cost. The class is filled through setters and read through getters,
 * and toString prints all fields.
 */
package com.belrara.model;

import java.util.List;

/**
 * 概览.
 */
public class Overview  extends Base<Overview>{
	/** 页面显示的日期格式(周三) */
	private String dateShow;
	/**
	 * Date string used for querying, kept beside dateShow, which holds the display form; neither
	 * is converted into the other here.
	 */
	private String dateQuery;
	/** 签约金额. */
	private String contractAmount;
	/** 出账金额. */
	private String billingAmount;
	/** 扣款金额. */
	private String deductionAmount;
	/** 扣款金额颜色. */
	private String deductionColorValue;
	/** 实收金额. */
	private String collectionAmount;
	/** 未收金额. */
	private String arrearsAmount;
	/** 未收金额颜色. */
	private String arrearsColorValue;
	/** 核算预算. */
	private String budget;
	/** 核算成本. */
	private String cost;
	/** 差额. */
	private String difference;
	/** 差额颜色. */
	private String diffColorValue;
	/** 目标利润. */
	private String targetProfit;
	/** 实现利润. */
	private String profit;
	/** 利润率. */
	private String profitRate;
	/** 利润率颜色. */
	private String rateColorValue;
	/** 使用成本列表. */
	private List<CostList> costList;
	/** 成本颜色. */
	private String costColorValue;
	/** 利润颜色. */
	private String profitColorValue;
	/** 利润率排行列表. */
	private List<CostRankList> profitRateList;

	/** 页面显示的日期格式(周三) */
	public String getDateShow() {
		// Returns the display string exactly as set.
		return dateShow;
	}

	/** 页面显示的日期格式(周三) */
	public void setDateShow(String dateShow) {
		this.dateShow = dateShow;
	}

	/**
	 * Returns the query date string as set; may be null.
	 */
	public String getDateQuery() {
		return dateQuery;
	}

	/**
	 * Stores the value with no format check.
	 */
	public void setDateQuery(String dateQuery) {
		this.dateQuery = dateQuery;
	}

	/** 签约金额. */
	public String getContractAmount() {
		// Returned as text; callers that need a number must parse it themselves and handle null or
		// non-numeric content.
		return contractAmount;
	}

	/** 签约金额. */
	public void setContractAmount(String contractAmount) {
		this.contractAmount = contractAmount;
	}

	/** 出账金额. */
	public String getBillingAmount() {
		return billingAmount;
	}

	/** 出账金额. */
	public void setBillingAmount(String billingAmount) {
		this.billingAmount = billingAmount;
	}

	/** 扣款金额. */
	public String getDeductionAmount() {
		return deductionAmount;
	}

	/** 扣款金额. */
	public void setDeductionAmount(String deductionAmount) {
		this.deductionAmount = deductionAmount;
	}

	/** 扣款金额颜色. */
	public String getDeductionColorValue() {
		// Color values are free text; nothing ties a color to the sign or size of its amount.
		return deductionColorValue;
	}

	/** 扣款金额颜色. */
	public void setDeductionColorValue(String deductionColorValue) {
		this.deductionColorValue = deductionColorValue;
	}

	/** 实收金额. */
	public String getCollectionAmount() {
		return collectionAmount;
	}

	/** 实收金额. */
	public void setCollectionAmount(String collectionAmount) {
		this.collectionAmount = collectionAmount;
	}

	/** 未收金额. */
	public String getArrearsAmount() {
		return arrearsAmount;
	}

	/** 未收金额. */
	public void setArrearsAmount(String arrearsAmount) {
		this.arrearsAmount = arrearsAmount;
	}

	/** 未收金额颜色. */
	public String getArrearsColorValue() {
		return arrearsColorValue;
	}

	/** 未收金额颜色. */
	public void setArrearsColorValue(String arrearsColorValue) {
		this.arrearsColorValue = arrearsColorValue;
	}

	/** 核算预算. */
	public String getBudget() {
		return budget;
	}

	/** 核算预算. */
	public void setBudget(String budget) {
		this.budget = budget;
	}

	/** 核算成本. */
	public String getCost() {
		return cost;
	}

	/** 核算成本. */
	public void setCost(String cost) {
		this.cost = cost;
	}

	/** 差额. */
	public String getDifference() {
		// Stored as given and not recalculated from budget and cost, so the three can disagree if
		// they are set separately.
		return difference;
	}

	/** 差额. */
	public void setDifference(String difference) {
		this.difference = difference;
	}

	/** 差额颜色. */
	public String getDiffColorValue() {
		return diffColorValue;
	}

	/** 差额颜色. */
	public void setDiffColorValue(String diffColorValue) {
		this.diffColorValue = diffColorValue;
	}

	/** 目标利润. */
	public String getTargetProfit() {
		return targetProfit;
	}

	/** 目标利润. */
	public void setTargetProfit(String targetProfit) {
		this.targetProfit = targetProfit;
	}

	/** 实现利润. */
	public String getProfit() {
		return profit;
	}

	/** 实现利润. */
	public void setProfit(String profit) {
		this.profit = profit;
	}

	/** 利润率. */
	public String getProfitRate() {
		// Kept as text, so "12.5%" and "12.5" are each returned exactly as set.
		return profitRate;
	}

	/** 利润率. */
	public void setProfitRate(String profitRate) {
		this.profitRate = profitRate;
	}

	/** 利润率颜色. */
	public String getRateColorValue() {
		return rateColorValue;
	}

	/** 利润率颜色. */
	public void setRateColorValue(String rateColorValue) {
		this.rateColorValue = rateColorValue;
	}

	/** 使用成本列表. */
	public List<CostList> getCostList() {
		// Live list reference; null if never set.
		return costList;
	}

	/** 使用成本列表. */
	public void setCostList(List<CostList> costList) {
		// Stores the reference without copying.
		this.costList = costList;
	}

	/** 成本颜色. */
	public String getCostColorValue() {
		return costColorValue;
	}

	/** 成本颜色. */
	public void setCostColorValue(String costColorValue) {
		this.costColorValue = costColorValue;
	}

	/** 利润颜色. */
	public String getProfitColorValue() {
		return profitColorValue;
	}

	/** 利润颜色. */
	public void setProfitColorValue(String profitColorValue) {
		this.profitColorValue = profitColorValue;
	}

	/** 利润率排行列表. */
	public List<CostRankList> getProfitRateList() {
		// Live ranking list reference; null if never set.
		return profitRateList;
	}

	/** 利润率排行列表. */
	public void setProfitRateList(List<CostRankList> profitRateList) {
		// Stores the reference without copying.
		this.profitRateList = profitRateList;
	}

	/**
	 * Replaces the inherited toString so that logs list every field.
	 */
	@Override
	public String toString() {
		// String fields are quoted with single quotes, lists print through their own toString, and
		// a null string shows as 'null'.
		return "Overview{" +
				"dateShow='" + dateShow + '\'' +
				", dateQuery='" + dateQuery + '\'' +
				", contractAmount='" + contractAmount + '\'' +
				", billingAmount='" + billingAmount + '\'' +
				", deductionAmount='" + deductionAmount + '\'' +
				", deductionColorValue='" + deductionColorValue + '\'' +
				", collectionAmount='" + collectionAmount + '\'' +
				", arrearsAmount='" + arrearsAmount + '\'' +
				", arrearsColorValue='" + arrearsColorValue + '\'' +
				", budget='" + budget + '\'' +
				", cost='" + cost + '\'' +
				", difference='" + difference + '\'' +
				", diffColorValue='" + diffColorValue + '\'' +
				", targetProfit='" + targetProfit + '\'' +
				", profit='" + profit + '\'' +
				", profitRate='" + profitRate + '\'' +
				", rateColorValue='" + rateColorValue + '\'' +
				", costList=" + costList +
				", costColorValue='" + costColorValue + '\'' +
				", profitColorValue='" + profitColorValue + '\'' +
				", profitRateList=" + profitRateList +
				'}';
	}
}
