/*
 * Checks three conversions: DateUtils.cal writes a second count with hours, minutes and seconds
 * before 时, 分 and 秒; timeStrToSecond returns milliseconds, as the division by 1000 shows;
 * AgeUtils.getAge counts whole years only.
 */
package com.control.diy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;

/**
 * 考勤出勤时长、培训学习时长、入职审核年龄的换算
 */
public class DateUtilsTest {

	@Test
	public void attendanceSecondsGiveHourAndMinuteBeforeShiAndFen() {
		String text = DateUtils.cal(8 * 3600 + 30 * 60 + 15);
		// 考勤页按"时"、"分"截出小时和分钟
		assertEquals("8", text.substring(0, text.indexOf("时")));
		assertEquals("30", text.substring(text.indexOf("时") + 1, text.indexOf("分")));
		assertEquals("0时0分0秒", DateUtils.cal(0));
	}

	@Test
	public void studyTimeDifferenceDividedBy1000IsSeconds() {
		long diff = (DateUtils.timeStrToSecond("2024-03-05 23:59:30")
				- DateUtils.timeStrToSecond("2024-03-05 23:58:00")) / 1000;
		// 23:59:30 minus 23:58:00 is 90000 ms before the division, 90 s after it.
		assertEquals(90, diff);
	}

	@Test
	public void ageCountsOnlyBirthdaysAlreadyReached() {
		Calendar birth = Calendar.getInstance();
		birth.add(Calendar.YEAR, -30);
		birth.add(Calendar.DAY_OF_MONTH, -1);
		assertEquals(30, AgeUtils.getAge(birth.getTime()));
		// Two days later puts the 30th birthday at tomorrow, so it is not yet reached and the age
		// drops to 29.
		birth.add(Calendar.DAY_OF_MONTH, 2);
		assertEquals(29, AgeUtils.getAge(birth.getTime()));
	}
}
