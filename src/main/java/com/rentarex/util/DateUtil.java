/*
 * Compares two date strings written in a given pattern. Each string is trimmed and parsed with a
 * new SimpleDateFormat, and a null or unparsable string makes the result false.
 */
package com.rentarex.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期比较。字符串解析不了（如空串、"0"）时一律返回 false。
 */
public class DateUtil {

	/**
	 * 日期（yyyy-MM-dd）：str1 不早于 str2（同一天也算）时返回 true
	 */
	public static boolean isDateOneBigger(String str1, String str2) {
		Date dt1 = parse("yyyy-MM-dd", str1);
		Date dt2 = parse("yyyy-MM-dd", str2);
		// Uses >=, so two equal days give true, unlike isDateOneBigger3, which goes through
		// isBigger and uses >.
		return dt1 != null && dt2 != null && dt1.getTime() >= dt2.getTime();
	}

	/**
	 * 月份（yyyy-MM）：str1 晚于 str2 时返回 true
	 */
	public static boolean isDateOneBigger1(String str1, String str2) {
		return isBigger("yyyy-MM", str1, str2);
	}

	/**
	 * 时间（yyyy-MM-dd HH:mm）：str1 晚于 str2 时返回 true
	 */
	public static boolean isDateOneBigger2(String str1, String str2) {
		return isBigger("yyyy-MM-dd HH:mm", str1, str2);
	}

	/**
	 * 日期（yyyy-MM-dd）：str1 晚于 str2 时返回 true，同一天返回 false
	 */
	public static boolean isDateOneBigger3(String str1, String str2) {
		return isBigger("yyyy-MM-dd", str1, str2);
	}

	private static boolean isBigger(String pattern, String str1, String str2) {
		Date dt1 = parse(pattern, str1);
		Date dt2 = parse(pattern, str2);
		return dt1 != null && dt2 != null && dt1.getTime() > dt2.getTime();
	}

	private static Date parse(String pattern, String str) {
		if (str == null) {
			return null;
		}
		try {
			// A new formatter on each call, so no SimpleDateFormat is shared between threads;
			// parse may stop before the end of the string, so text after the pattern is ignored.
			return new SimpleDateFormat(pattern).parse(str.trim());
		} catch (ParseException e) {
			return null;
		}
	}
}
