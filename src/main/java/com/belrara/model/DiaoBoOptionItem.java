/*
 * Describes one material line of a DiaoBo order, carrying its identity, description, price and
 * several stock counts. It is a Serializable value holder whose getters and setters only store and
 * return fields.
 */
package com.belrara.model;

import java.io.Serializable;

public class DiaoBoOptionItem implements Serializable {

	/**
	 * A long that stays 0 until setDataId is called, so an unset id cannot be told apart from an
	 * id of 0.
	 */
	private long dataId;//物料id
	private String m_name;// 名称
	private String num;// 编码
	private String version;// 版本
	/**
	 * price and diaobo_sum are kept as text while stock_sum, allotSum and rukuSum are ints, so
	 * comparing a requested quantity with stock needs the caller to parse the String first, e.g.
	 * "5" parsed to 5 before checking it against a stock_sum of 12.
	 */
	private String price;// 单价
	private int stock_sum;// 总库存
	private String unitName;// 单位
	private String spec;// 规格
	private String diaobo_sum;// 调拨数量
	private int allotSum;// 派送库存
	private int rukuSum;// 待入库总数量
	
	public long getDataId() {
		return dataId;
	}

	public void setDataId(long dataId) {
		this.dataId = dataId;
	}


	public String getM_name() {
		return m_name;
	}

	public void setM_name(String m_name) {
		this.m_name = m_name;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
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

	public int getStock_sum() {
		return stock_sum;
	}

	public void setStock_sum(int stock_sum) {
		this.stock_sum = stock_sum;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public String getDiaobo_sum() {
		return diaobo_sum;
	}

	public void setDiaobo_sum(String diaobo_sum) {
		this.diaobo_sum = diaobo_sum;
	}

	public int getAllotSum() {
		return allotSum;
	}

	public void setAllotSum(int allotSum) {
		this.allotSum = allotSum;
	}
	

	public int getRukuSum() {
		return rukuSum;
	}

	public void setRukuSum(int rukuSum) {
		this.rukuSum = rukuSum;
	}

	/**
	 * Prints every field in declaration order, and a null String appears as the text null.
	 */
	@Override
	public String toString() {
		return "DiaoBoOptionItem [dataId=" + dataId + ", m_name=" + m_name + ", num=" + num + ", version=" + version
				+ ", price=" + price + ", stock_sum=" + stock_sum + ", unitName=" + unitName + ", spec=" + spec
				+ ", diaobo_sum=" + diaobo_sum + ", allotSum=" + allotSum + ", rukeSum=" + rukuSum + "]";
	}

}
