/*
 * Holds one HetongItem record: five Date fields, an amount held as text, a day count and several
 * strings, each with a getter and setter. No method relates the dates to each other or computes
 * overstepDay or expireDay from them, so those values are only what a caller stored.
 */
package com.belrara.model;

import java.io.Serializable;
import java.util.Date;

public class HetongItem implements Serializable {

	private String deptName;
	private String matter;
	/**
	 * Each Date field keeps the reference it was given, so mutating that Date later changes the
	 * value seen through this object.
	 */
	private Date dateMatter;
	private int matterStatus;
	private long id;
	private Date dateIncome;
	/**
	 * incomeMoney is a String, so no numeric parsing, rounding or validation happens here.
	 */
	private String incomeMoney;
	/**
	 * overstepDay is an int that defaults to 0, while expireDay is a String that defaults to null,
	 * so an unset day count and an unset expiry read differently.
	 */
	private int overstepDay;
	private String description;
	private String warnName;
	private String expireDay;
	private String name;
	private Date dateSign;
	private Date dateStart;
	private Date dateEnd;

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getMatter() {
		return matter;
	}

	public void setMatter(String matter) {
		this.matter = matter;
	}

	public Date getDateMatter() {
		return dateMatter;
	}

	public void setDateMatter(Date dateMatter) {
		this.dateMatter = dateMatter;
	}

	public int getMatterStatus() {
		return matterStatus;
	}

	public void setMatterStatus(int matterStatus) {
		this.matterStatus = matterStatus;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Date getDateIncome() {
		return dateIncome;
	}

	public void setDateIncome(Date dateIncome) {
		this.dateIncome = dateIncome;
	}

	public String getIncomeMoney() {
		return incomeMoney;
	}

	public void setIncomeMoney(String incomeMoney) {
		this.incomeMoney = incomeMoney;
	}

	public int getOverstepDay() {
		return overstepDay;
	}

	public void setOverstepDay(int overstepDay) {
		this.overstepDay = overstepDay;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getWarnName() {
		return warnName;
	}

	public void setWarnName(String warnName) {
		this.warnName = warnName;
	}

	public String getExpireDay() {
		return expireDay;
	}

	public void setExpireDay(String expireDay) {
		this.expireDay = expireDay;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getDateSign() {
		return dateSign;
	}

	public void setDateSign(Date dateSign) {
		this.dateSign = dateSign;
	}

	public Date getDateStart() {
		return dateStart;
	}

	public void setDateStart(Date dateStart) {
		this.dateStart = dateStart;
	}

	public Date getDateEnd() {
		return dateEnd;
	}

	public void setDateEnd(Date dateEnd) {
		this.dateEnd = dateEnd;
	}
}
