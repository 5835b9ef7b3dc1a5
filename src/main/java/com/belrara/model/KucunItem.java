/*
 * Holds one KucunItem record with names, several counts, two long ids and sums kept as text, each
 * behind a plain getter and setter. No method relates the counts to each other, so any consistency
 * between them depends on whoever sets them.
 */
package com.belrara.model;

import java.io.Serializable;

public class KucunItem implements Serializable {

	private String name;
	private String version;
	private String spec;
	/**
	 * sum1, sum2, maxAllowSum and stock_sum are ints with no bound check here. A count above
	 * maxAllowSum is stored unchanged; for example, sum1 = 12 with maxAllowSum = 10 is kept as
	 * set.
	 */
	private int sum2;
	private long m_id;
	private String unitName;
	private int sum1;
	private int odd_num;
	private String depotName;
	/**
	 * rkSum and ybfSum are Strings while the other sums are ints, so they cannot be used in
	 * arithmetic without parsing.
	 */
	private String rkSum;
	private int maxAllowSum;
	private int stock_sum;
	private long dataId;
	private String ybfSum;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getSpec() {
		return spec;
	}

	public void setSpec(String spec) {
		this.spec = spec;
	}

	public int getSum2() {
		return sum2;
	}

	public void setSum2(int sum2) {
		this.sum2 = sum2;
	}

	public long getM_id() {
		return m_id;
	}

	public void setM_id(long m_id) {
		this.m_id = m_id;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public int getSum1() {
		return sum1;
	}

	public void setSum1(int sum1) {
		this.sum1 = sum1;
	}

	public int getOdd_num() {
		return odd_num;
	}

	public void setOdd_num(int odd_num) {
		this.odd_num = odd_num;
	}

	public String getDepotName() {
		return depotName;
	}

	public void setDepotName(String depotName) {
		this.depotName = depotName;
	}

	public String getRkSum() {
		return rkSum;
	}

	public void setRkSum(String rkSum) {
		this.rkSum = rkSum;
	}

	public int getMaxAllowSum() {
		return maxAllowSum;
	}

	public void setMaxAllowSum(int maxAllowSum) {
		this.maxAllowSum = maxAllowSum;
	}

	public int getStock_sum() {
		return stock_sum;
	}

	public void setStock_sum(int stock_sum) {
		this.stock_sum = stock_sum;
	}

	public long getDataId() {
		return dataId;
	}

	public void setDataId(long dataId) {
		this.dataId = dataId;
	}

	public String getYbfSum() {
		return ybfSum;
	}

	public void setYbfSum(String ybfSum) {
		this.ybfSum = ybfSum;
	}
}
