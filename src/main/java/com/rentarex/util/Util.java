package com.rentarex.util;

import android.content.pm.PackageManager;
import android.os.SystemClock;

/**
 * 工具
 */
public class Util {

	/** 上次放行的点击时间，0 表示还没有点击过 */
	private static long lastClickTime;

	/**
	 * 距上次放行的点击不到 1 秒时返回 true（调用方丢弃这次点击），否则记下时间并返回 false
	 */
	public static synchronized boolean isFastDoubleClick() {
		// elapsedRealtime is not changed by clock adjustments, and one static time is shared by
		// every caller. Example: a click accepted at 5000 ms; a click at 5600 gives 600 and
		// returns true without saving; a click at 6100 gives 1100, returns false and saves 6100.
		long time = SystemClock.elapsedRealtime();
		long timeD = time - lastClickTime;
		if (lastClickTime != 0 && 0 < timeD && timeD < 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * 权限请求的结果全部允许时返回 true；结果为空（请求被取消）时返回 false
	 */
	public static boolean allGranted(int[] grantResults) {
		if (grantResults == null || grantResults.length == 0) {
			return false;
		}
		for (int result : grantResults) {
			if (result != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}
}
