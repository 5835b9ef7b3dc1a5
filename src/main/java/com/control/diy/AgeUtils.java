/*
 * Computes whole years of age from a birth date against the current calendar in the default time
 * zone.
 */
package com.control.diy;

import java.util.Calendar;
import java.util.Date;

/**
 * 由生日算周岁。
 */
public class AgeUtils {

	/**
	 * 今天的周岁：年份差，今年生日还没到再减一。
	 */
	public static int getAge(Date birthDay) {
		Calendar now = Calendar.getInstance();
		Calendar birth = Calendar.getInstance();
		birth.setTime(birthDay);
		int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
		int monthNow = now.get(Calendar.MONTH);
		int monthBirth = birth.get(Calendar.MONTH);
		// For example, someone born on day 15 of a month, seen on day 14 of that month 24 years
		// later, gets a year difference of 24 reduced to 23. Someone born on 29 February gains the
		// new age on 1 March in non-leap years.
		if (monthNow < monthBirth
				|| (monthNow == monthBirth && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
			age--;
		}
		return age;
	}
}
