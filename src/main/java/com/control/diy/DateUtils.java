/*
 * Splits a second count into hour, minute and second parts, and parses fixed-pattern timestamps to
 * epoch milliseconds.
 */
package com.control.diy;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 时长与时间文字的换算。
 */
public class DateUtils {

	/**
	 * 秒数写成"X时X分X秒"，如 3725 得 "1时2分5秒"。调用处按"时"、"分"截出小时和分钟。
	 */
	public static String cal(int second) {
		int h = second / 3600;
		// Minutes come from the remainder after whole hours, and hours are not capped at 24, so
		// 90000 gives 25时0分0秒.
		int m = second % 3600 / 60;
		int s = second % 60;
		return h + "时" + m + "分" + s + "秒";
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" 的时间换成毫秒数（两者相减再除以1000得秒）；解析不了时为0。
	 */
	public static long timeStrToSecond(String time) {
		// Each call builds its own formatter in the default time zone, so nothing is shared
		// between calls.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			return format.parse(time).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
			return 0;
		}
	}
}
