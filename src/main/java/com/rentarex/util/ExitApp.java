/*
 * Process-wide list of Activities, filled by addActivity and emptied by clear, which
 * DialogUtil.rest uses to close every page.
 */
package com.rentarex.util;

import android.app.Activity;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 记录打开过的 Activity，退出登录时一并关闭
 */
public class ExitApp {

	private static ExitApp instance;
	/**
	 * Holds strong references; an entry leaves only when addActivity finds it finishing or when
	 * clear runs.
	 */
	private final List<Activity> activityList = new LinkedList<Activity>();

	private ExitApp() {
	}

	public static synchronized ExitApp getInstance() {
		if (instance == null) {
			instance = new ExitApp();
		}
		return instance;
	}

	/**
	 * 加入一个 Activity；已经结束的顺便移出列表
	 */
	public synchronized void addActivity(Activity activity) {
		Iterator<Activity> it = activityList.iterator();
		while (it.hasNext()) {
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
		// Adding the same Activity twice keeps one entry.
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	/**
	 * 关闭所有记录的 Activity 并清空列表
	 */
	public synchronized void clear() {
		for (Activity activity : activityList) {
			// Activities that are already finishing are not finished again.
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}
}
