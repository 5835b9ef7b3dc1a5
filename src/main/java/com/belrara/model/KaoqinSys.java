/*
 * Groups a current Date with three arrays and an int flag, all behind plain accessors. The arrays
 * start as null, and getters and setters pass the Date and array references through unchanged, so
 * editing a returned array or Date alters this object.
 */
package com.belrara.model;

import java.util.Arrays;
import java.util.Date;

public class KaoqinSys extends Base<KaoqinSys> {

	private Date dateNow;
	
	private Integer[] dateArr = null; //时间段
	
	private String[] yearMonthDayArr = null; //时间段

	private Integer[] mqArr = null; //日期

	private int isExistUser; //1存在人员


	public Date getDateNow() {
		return dateNow;
	}

	public void setDateNow(Date dateNow) {
		this.dateNow = dateNow;
	}

	public Integer[] getDateArr() {
		return dateArr;
	}

	public void setDateArr(Integer[] dateArr) {
		this.dateArr = dateArr;
	}

	public String[] getYearMonthDayArr() {
		return yearMonthDayArr;
	}

	public void setYearMonthDayArr(String[] yearMonthDayArr) {
		this.yearMonthDayArr = yearMonthDayArr;
	}

	public int getIsExistUser() {
		return isExistUser;
	}

	public void setIsExistUser(int isExistUser) {
		this.isExistUser = isExistUser;
	}

	public Integer[] getMqArr() {
		return mqArr;
	}

	public void setMqArr(Integer[] mqArr) {
		this.mqArr = mqArr;
	}

	/**
	 * Arrays.toString prints a null array as null and a filled one as [1, 2, 3], so unset arrays
	 * stay visible in the dump.
	 */
	@Override
	public String toString() {
		return "KaoqinSys [dateNow=" + dateNow + ", dateArr=" + Arrays.toString(dateArr) + ", yearMonthDayArr="
				+ Arrays.toString(yearMonthDayArr) + ", mqArr=" + Arrays.toString(mqArr) + ", isExistUser=" + isExistUser + "]";
	}
	
	
}
