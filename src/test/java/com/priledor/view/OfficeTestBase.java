package com.priledor.view;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;

import com.jieguanyi.JobTestBase;


/** What the office tests share: a tile of the workbench (user gongzuotai) opened as the app opens it, and a tapped row. */
public abstract class OfficeTestBase extends JobTestBase {

	/** Logs in as gongzuotai, taps the workbench tile and opens the screen that it starts. */
	protected <T extends Activity> T tile(int tileId, Class<T> screen) throws Exception {
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		home.findViewById(tileId).performClick();
		return follow(home, screen);
	}

	/** Taps the row at the position (list header included) as the user does. */
	protected static void tapRow(AdapterView<?> list, int position) {
		Adapter adapter = list.getAdapter();
		list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));
	}

	/** The rows of the list's own adapter, without its header and footer. */
	protected static int rows(AdapterView<?> list) {
		Adapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount() : adapter.getCount();
	}
}
