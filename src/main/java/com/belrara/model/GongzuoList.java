/*
 * Carries one set of summary figures plus two date strings, as a mutable bean that extends Base
 * with itself as the type parameter. Each figure is stored exactly as set: none is computed,
 * rounded or checked here, so any sum or average arrives already worked out.
 */
package com.belrara.model;

public class GongzuoList extends Base<GongzuoList> {
	/**
	 * dateQuery and dateShow are separate fields with no link kept between them, so setting one
	 * leaves the other unchanged.
	 */
	private String dateQuery;
	private String dateShow;
	/**
	 * Unset numeric fields read as 0 or 0.0, which cannot be told apart from a real zero.
	 */
	private double dayCqAvgSum;	// 单日出勤人数平均
	private int qjRenSum;		// 请假人数
	private double qjShiSum; 	// 请假时长
	private int xjRenSum; 		// 销假人数
	private double xjShiSum; 	// 销假时长
	private int pxCiSum; 		// 培训次数
	private int pxRenSum; 		// 培训人次
	private double xmPxAvgSum; 	// 项目培训合格率
	
	public String getDateQuery() {
		return dateQuery;
	}

	public void setDateQuery(String dateQuery) {
		this.dateQuery = dateQuery;
	}

	public String getDateShow() {
		return dateShow;
	}

	public void setDateShow(String dateShow) {
		this.dateShow = dateShow;
	}

	public double getDayCqAvgSum() {
		return dayCqAvgSum;
	}

	public void setDayCqAvgSum(double dayCqAvgSum) {
		this.dayCqAvgSum = dayCqAvgSum;
	}

	public int getQjRenSum() {
		return qjRenSum;
	}

	public void setQjRenSum(int qjRenSum) {
		this.qjRenSum = qjRenSum;
	}

	public double getQjShiSum() {
		return qjShiSum;
	}

	public void setQjShiSum(double qjShiSum) {
		this.qjShiSum = qjShiSum;
	}

	public int getXjRenSum() {
		return xjRenSum;
	}

	public void setXjRenSum(int xjRenSum) {
		this.xjRenSum = xjRenSum;
	}

	public double getXjShiSum() {
		return xjShiSum;
	}

	public void setXjShiSum(double xjShiSum) {
		this.xjShiSum = xjShiSum;
	}

	public int getPxCiSum() {
		return pxCiSum;
	}

	public void setPxCiSum(int pxCiSum) {
		this.pxCiSum = pxCiSum;
	}

	public int getPxRenSum() {
		return pxRenSum;
	}

	public void setPxRenSum(int pxRenSum) {
		this.pxRenSum = pxRenSum;
	}

	public double getXmPxAvgSum() {
		return xmPxAvgSum;
	}

	public void setXmPxAvgSum(double xmPxAvgSum) {
		this.xmPxAvgSum = xmPxAvgSum;
	}
	
	/**
	 * Writes every field in declaration order inside square brackets; a null date prints as
	 * "null".
	 */
	@Override
	public String toString() {
		return "GongzuoList [dateQuery=" + dateQuery + ", dateShow=" + dateShow + ", dayCqAvgSum=" + dayCqAvgSum
				+ ", qjRenSum=" + qjRenSum + ", qjShiSum=" + qjShiSum + ", xjRenSum=" + xjRenSum + ", xjShiSum="
				+ xjShiSum + ", pxCiSum=" + pxCiSum + ", pxRenSum=" + pxRenSum + ", xmPxAvgSum=" + xmPxAvgSum + "]";
	}
	
}
