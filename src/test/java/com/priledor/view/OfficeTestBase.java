package com.priledor.view;

import android.app.Activity;

import com.jieguanyi.JobTestBase;


/** What the office tests share: a tile of the workbench (user gongzuotai) opened as the app opens it. */
public abstract class OfficeTestBase extends JobTestBase {

	/** Logs in as gongzuotai, taps the workbench tile and opens the screen that it starts. */
	protected <T extends Activity> T tile(int tileId, Class<T> screen) throws Exception {
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		home.findViewById(tileId).performClick();
		return follow(home, screen);
	}
}
