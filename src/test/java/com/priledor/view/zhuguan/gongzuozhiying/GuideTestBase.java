/*
 * Gives the supervisor's work-guide tests a shared way in. entry() logs in as guanli and tries
 * each home-grid tile until one starts the wanted screen. row() draws a list row through the
 * list's own adapter. popup() returns the content of the latest popup window.
 */
package com.priledor.view.zhuguan.gongzuozhiying;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;

import org.robolectric.RuntimeEnvironment;

/** What the supervisor's work guide tests share: the entry opened from the supervisor's home, rows of lists, the popup. */
public abstract class GuideTestBase extends JobTestBase {

	/** Logs in as guanli and taps the work guide's tile on the home screen that opens the screen. */
	protected <T extends Activity> T entry(Class<T> screen) throws Exception {
		MainNewActivity home = login("guanli", MainNewActivity.class);
		AdapterView<?> guide = home.findViewById(R.id.main_gv_guide);
		// Tiles are tried in order; the first one whose started intent names the wanted class
		// wins.
		for (int i = 0; i < guide.getCount(); i++) {
			guide.performItemClick(row(guide, i), i, i);
			// getNextStartedActivity removes the intent it returns, so a tile that opens some
			// other screen leaves nothing queued for the next try.
			Intent next = shadowOf(home).getNextStartedActivity();
			// A tile that starts nothing gives null and is skipped.
			if (next != null && screen.getName().equals(next.getComponent().getClassName())) {
				return open(screen, next);
			}
		}
		throw new AssertionError("no tile of the work guide opens " + screen.getSimpleName());
	}

	/** The row at the position as the list's own adapter draws it (with its listeners). */
	protected static View row(AdapterView<?> list, int position) {
		Object adapter = list.getAdapter();
		// Unwrapped, position 0 is the first data row, not a header.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		// A null convertView makes the adapter build a fresh row each call, so nothing is reused
		// between calls.
		return ((ListAdapter) adapter).getView(position, null, list);
	}

	/** The view of the popup window that shows last. */
	protected static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}
}
