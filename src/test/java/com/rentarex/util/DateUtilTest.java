/*
 * Fixes DateUtil's comparisons used by the screens' date checks. isDateOneBigger accepts an equal
 * day and a date-time on the right. isDateOneBigger3 (days) and isDateOneBigger2 (minutes) count
 * equal values as not bigger. isDateOneBigger1 compares year-months strictly.
 */
package com.rentarex.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * 各页面的日期校验：离职不早于入职、开始不晚于结束、只能选此前的月份
 */
public class DateUtilTest {

	@Test
	public void leaveDateMayBeJoinDayButNotEarlier() {
		assertTrue(DateUtil.isDateOneBigger("2024-03-05", "2024-03-05"));
		assertTrue(DateUtil.isDateOneBigger("2024-03-06", "2024-03-05 08:00:00"));
		assertFalse(DateUtil.isDateOneBigger("2024-03-04", "2024-03-05"));
	}

	@Test
	public void startAfterEndIsRejectedSameDayIsNot() {
		assertTrue(DateUtil.isDateOneBigger3("2024-03-06", "2024-03-05"));
		assertFalse(DateUtil.isDateOneBigger3("2024-03-05", "2024-03-05"));
		assertTrue(DateUtil.isDateOneBigger2("2024-03-05 10:31", "2024-03-05 10:30"));
		assertFalse(DateUtil.isDateOneBigger2("2024-03-05 10:30", "2024-03-05 10:30"));
		// 尚未选择的一端记为 "0"，不拦截
		assertFalse(DateUtil.isDateOneBigger2("0", "2024-03-05 10:30"));
	}

	@Test
	public void salaryMonthMustBeBeforeCurrentMonth() {
		assertTrue(DateUtil.isDateOneBigger1("2024-05", "2024-04"));
		// Shows that the month comparison carries across the year rather than looking at the month
		// number alone.
		assertTrue(DateUtil.isDateOneBigger1("2025-01", "2024-12"));
		assertFalse(DateUtil.isDateOneBigger1("2024-05", "2024-05"));
	}
}
