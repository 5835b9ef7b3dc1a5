package com.priledor.view.zhuguan.gongzuozhiying;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;

import androidx.core.content.FileProvider;

import com.jieguanyi.JobTestBase;

import org.junit.Before;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

/** What the supervisor's work guide tests share: the entry opened from the supervisor's home, rows of lists, the popup. */
public abstract class GuideTestBase extends JobTestBase {

	/**
	 * FileProvider keeps the storage roots it first read in a static map; each test here has its own
	 * storage folder, so the map is emptied before each test, as on a fresh start of the app.
	 */
	@Before
	public void forgetFileProviderRoots() throws Exception {
		Field roots = FileProvider.class.getDeclaredField("sCache");
		roots.setAccessible(true);
		((Map<?, ?>) roots.get(null)).clear();
	}

	/** Logs in as guanli and opens the module entry with the intent its home screen sends (no extras). */
	protected <T extends Activity> T entry(Class<T> screen) throws Exception {
		MainNewActivity home = login("guanli", MainNewActivity.class);
		return open(screen, new Intent(home, screen));
	}

	/** The row at the position as the list's own adapter draws it (with its listeners). */
	protected static View row(AdapterView<?> list, int position) {
		Object adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return ((ListAdapter) adapter).getView(position, null, list);
	}

	/** The view of the popup window that shows last. */
	protected static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}
}
