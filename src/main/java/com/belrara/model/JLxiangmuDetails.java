/*
 * Carries a set of counters, rates, int flags and labels as one flat bean that extends Base
 * parameterised with its own type. Values enter only through the setters and leave through the
 * getters or toString, and nothing is derived or checked here. Numeric fields are primitives, so a
 * field never set reads as 0 or 0.0 rather than null, and a caller cannot tell an unset value from
 * a real zero.
 */
package com.belrara.model;

import java.sql.Date;

public class JLxiangmuDetails extends Base<JLxiangmuDetails>  {
	/**
	 * The is-prefixed fields are int flags rather than booleans, and the setters impose no range
	 * on them.
	 */
	private int  isHuiyi,byzgSum,wjcSum,isBaifang,isPeixun;
	/**
	 * Rates are doubles, so values such as 0.1 are held approximately; compare them with a
	 * tolerance rather than ==.
	 */
	private double syhkRate,mbRate,byzgwsbcRate;
	private int wwczgSum, bytsSum, sytsSum;
	private String deptType, biaozhunName; //层级名称， 标准名称
	private int hetongRenSum, bianzhi;//合同审核人数,编制人数
	private int yiZhaopin, qunbian;//  已招聘，群编数
	private Date dateEnd;//到期时间
	private int isAllowAdd;
	
	public int getIsHuiyi() {
		return isHuiyi;
	}
	public void setIsHuiyi(int isHuiyi) {
		this.isHuiyi = isHuiyi;
	}
	
	public int getByzgSum() {
		return byzgSum;
	}
	public void setByzgSum(int byzgSum) {
		this.byzgSum = byzgSum;
	}
	
	public int getWjcSum() {
		return wjcSum;
	}
	public void setWjcSum(int wjcSum) {
		this.wjcSum = wjcSum;
	}
	public int getIsBaifang() {
		return isBaifang;
	}
	public void setIsBaifang(int isBaifang) {
		this.isBaifang = isBaifang;
	}
	public int getIsPeixun() {
		return isPeixun;
	}
	public void setIsPeixun(int isPeixun) {
		this.isPeixun = isPeixun;
	}
	public double getSyhkRate() {
		return syhkRate;
	}
	public void setSyhkRate(double syhkRate) {
		this.syhkRate = syhkRate;
	}
	public double getMbRate() {
		return mbRate;
	}
	public void setMbRate(double mbRate) {
		this.mbRate = mbRate;
	}
	public int getWwczgSum() {
		return wwczgSum;
	}
	public void setWwczgSum(int wwczgSum) {
		this.wwczgSum = wwczgSum;
	}
	public int getBytsSum() {
		return bytsSum;
	}
	public void setBytsSum(int bytsSum) {
		this.bytsSum = bytsSum;
	}
	public int getSytsSum() {
		return sytsSum;
	}
	public void setSytsSum(int sytsSum) {
		this.sytsSum = sytsSum;
	}
	public double getByzgwsbcRate() {
		return byzgwsbcRate;
	}
	public void setByzgwsbcRate(double byzgwsbcRate) {
		this.byzgwsbcRate = byzgwsbcRate;
	}
	public String getDeptType() {
		return deptType;
	}
	public void setDeptType(String deptType) {
		this.deptType = deptType;
	}
	public String getBiaozhunName() {
		return biaozhunName;
	}
	public void setBiaozhunName(String biaozhunName) {
		this.biaozhunName = biaozhunName;
	}
	public int getHetongRenSum() {
		return hetongRenSum;
	}
	public void setHetongRenSum(int hetongRenSum) {
		this.hetongRenSum = hetongRenSum;
	}
	public int getBianzhi() {
		return bianzhi;
	}
	public void setBianzhi(int bianzhi) {
		this.bianzhi = bianzhi;
	}
	public int getYiZhaopin() {
		return yiZhaopin;
	}
	public void setYiZhaopin(int yiZhaopin) {
		this.yiZhaopin = yiZhaopin;
	}
	public int getQunbian() {
		return qunbian;
	}
	public void setQunbian(int qunbian) {
		this.qunbian = qunbian;
	}
	public Date getDateEnd() {
		return dateEnd;
	}
	public void setDateEnd(Date dateEnd) {
		this.dateEnd = dateEnd;
	}
	public int getIsAllowAdd() {
		return isAllowAdd;
	}
	public void setIsAllowAdd(int isAllowAdd) {
		this.isAllowAdd = isAllowAdd;
	}
	@Override
	public String toString() {
		// Lists every field, in an order that differs from the declarations, with dateEnd printed
		// through java.sql.Date.toString and any null string or date printed as the word null.
		return "JLxiangmuDetails [wjcSum=" + wjcSum + ", isBaifang=" + isBaifang + ", isPeixun=" + isPeixun + ", isHuiyi=" + isHuiyi
				+ ", syhkRate=" + syhkRate + ", mbRate=" + mbRate + ", wwczgSum=" + wwczgSum + ", bytsSum=" + bytsSum
				+ ", sytsSum=" + sytsSum + ", byzgwsbcRate=" + byzgwsbcRate + ", deptType=" + deptType
				+ ", biaozhunName=" + biaozhunName + ", hetongRenSum=" + hetongRenSum + ", bianzhi=" + bianzhi
				+ ", yiZhaopin=" + yiZhaopin + ", qunbian=" + qunbian + ", dateEnd=" + dateEnd + ", byzgSum="
				+ byzgSum + ", isAllowAdd=" + isAllowAdd +"]";
	}
}
