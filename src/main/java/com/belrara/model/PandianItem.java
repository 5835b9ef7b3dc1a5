/*
 * Serializable bean for one counted item: ids, name, version, spec, unit, several quantity fields,
 * the acting user's name, an edit flag and a creation date. The accessors only store and return
 * values; none of the quantities is computed from another here.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.Date;

public class PandianItem implements Serializable {

	/**
	 * The accessor names keep the underscore, as in getOdd_num and getM_id, so the bean property
	 * names are odd_num and m_id.
	 */
	private int odd_num;
	/**
	 * m_id and id are both longs held separately; neither is derived from the other.
	 */
	private long m_id;
	private String name;
	private String version;
	private String spec;
	private String unitName;
	/**
	 * The quantities mix types: allSum and sum1 are ints, while sum2 and pdSum are Strings.
	 * Comparing them needs parsing first, for example Integer.parseInt("12") before subtracting
	 * from allSum.
	 */
	private int allSum;
	private String sum2;
	private String pdSum;
	private String actionUserName;
	/**
	 * An int flag that defaults to 0; the class does not restrict it to 0 and 1.
	 */
	private int isAllowEdit;
	private Date addTime;
	private long id;
	private int sum1;

	public int getOdd_num() {
		return odd_num;
	}

	public void setOdd_num(int odd_num) {
		this.odd_num = odd_num;
	}

	public long getM_id() {
		return m_id;
	}

	public void setM_id(long m_id) {
		this.m_id = m_id;
	}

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

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public int getAllSum() {
		return allSum;
	}

	public void setAllSum(int allSum) {
		this.allSum = allSum;
	}

	public String getSum2() {
		return sum2;
	}

	public void setSum2(String sum2) {
		this.sum2 = sum2;
	}

	public String getPdSum() {
		return pdSum;
	}

	public void setPdSum(String pdSum) {
		this.pdSum = pdSum;
	}

	public String getActionUserName() {
		return actionUserName;
	}

	public void setActionUserName(String actionUserName) {
		this.actionUserName = actionUserName;
	}

	public int getIsAllowEdit() {
		return isAllowEdit;
	}

	public void setIsAllowEdit(int isAllowEdit) {
		this.isAllowEdit = isAllowEdit;
	}

	public Date getAddTime() {
		return addTime;
	}

	public void setAddTime(Date addTime) {
		this.addTime = addTime;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getSum1() {
		return sum1;
	}

	public void setSum1(int sum1) {
		this.sum1 = sum1;
	}
}
