/*
 * Reads the year and the one-based month from a fresh Calendar in the default time zone on each
 * call.
 */
package com.control.diy;

import java.util.Calendar;

/**
 * 当前日期的年份、月份。
 */
public class DataUtils {

	/** 当前年份，如 2024 */
	public static int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/** 当前月份，1-12 */
	public static int getMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}
}
