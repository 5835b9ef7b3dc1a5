package com.jieguanyi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.StandInServer;

/**
 * What the job tests share: the stand-in server on a free port with the app's addresses pointed at it,
 * the permissions that the user grants, the login, following the screens that a screen starts, and
 * waiting for the stand-in's answers.
 */
@RunWith(AppTestRunner.class)
public abstract class JobTestBase {
	protected StandInServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port; baseUrl() then carries that port into the
		// app's addresses.
		server = StandInServer.start(0, Paths.get("stubs/server/data"));
		HappyApp.interfaceUrlyonghu = server.baseUrl() + "/portal/";
		HappyApp.interfaceUrlH5 = server.baseUrl() + "/h5/index.php";
		// These statics are nulled so a value left by an earlier test in the same JVM can't carry
		// over into this one.
		HappyApp.interfaceUrl = null;
		HappyApp.menuList1 = null;
		// Robolectric keeps the latest dialog and toast in static records; resetting them means
		// awaitDialog and the toast checks see only this test's dialogs and toasts.
		ShadowDialog.reset();
		ShadowToast.reset();
		// FileProvider keeps the roots of the first test in a static cache, while each test has its own storage folders
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
		// the phone plays the app's sounds (the scanner's beep, the clock-in sounds) as short clips
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
		// the user has allowed what the login asks for
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
				Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.REQUEST_INSTALL_PACKAGES);
	}

	@After
	public void stopServer() throws InterruptedException {
		// let the answers to the opened screens' own requests arrive here, not in the next test
		for (int i = 0; i < 30; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		server.stop();
	}

	/** Runs the main looper (and its delayed messages) for a while, so that the stand-in's answers arrive. */
	protected void settle() throws InterruptedException {
		// Each of the 20 rounds sleeps 10 ms of real time for the server thread, then advances the
		// looper clock by 100 ms. In total about 0.2 s of real time and 2 s of app time pass, so
		// delayed messages within that range also run.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		}
	}

	/** Runs the main looper until the activity starts another one, or the time runs out. */
	protected Intent awaitNext(Activity activity) throws InterruptedException {
		// The loop checks for a started activity before waiting, so an intent that is already
		// queued returns at once. Otherwise it sleeps 10 ms and advances 100 ms, at most 500
		// times. getNextStartedActivity consumes the intent it returns, so the next call sees the
		// intent after it.
		for (int i = 0; i < 500; i++) {
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		}
		return null;
	}

	/** Runs the main looper until a dialog shows, or the time runs out; the latest dialog, or null. */
	protected Dialog awaitDialog() throws InterruptedException {
		// Only idle() runs here, not idleFor, so delayed messages don't advance while waiting. Any
		// dialog recorded since the last ShadowDialog.reset ends the wait, including one shown
		// before the call.
		for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowDialog.getLatestDialog();
	}

	/** The message of DialogUtil's dialog (alarm, alarmError), once one shows. */
	protected String awaitDialogMessage() throws InterruptedException {
		Dialog dialog = awaitDialog();
		assertNotNull("no dialog showed", dialog);
		return ((TextView) dialog.findViewById(R.id.util_dialog_message)).getText().toString();
	}

	/** Runs the main looper until the stand-in has a request whose path starts with the given one; that request. */
	protected StandInServer.Request awaitRequest(String pathStart) throws InterruptedException {
		// Each round scans the whole request log, so a matching request made before the call is
		// found at once. On a match, settle lets the answer reach the screen before the request is
		// returned. The match is by prefix, so a longer path that begins with pathStart also
		// counts.
		for (int i = 0; i < 500; i++) {
			for (StandInServer.Request request : server.requests()) {
				if (request.path().startsWith(pathStart)) {
					settle();
					return request;
				}
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
		}
		throw new AssertionError("no request to " + pathStart + " in " + server.requests());
	}

	/** True when the stand-in has had a request whose path starts with the given one. */
	protected boolean requested(String pathStart) {
		for (StandInServer.Request request : server.requests()) {
			if (request.path().startsWith(pathStart)) {
				return true;
			}
		}
		return false;
	}

	/** Logs in as the user (password 123456) through the login screen and opens the home screen it hands over to. */
	protected <T extends Activity> T login(String user, Class<T> home) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.username)).setText(user);
		((EditText) login.findViewById(R.id.password)).setText("123456");
		login.findViewById(R.id.login).performClick();
		// follow already settles once; the extra settle gives the home screen's own first requests
		// more time to be answered.
		T screen = follow(login, home);
		settle();
		return screen;
	}

	/** The workbench that the test logged in to, once it has. */
	protected GongzuotaiMainActivity workbench;

	/** Logs in as the workbench user (gongzuotai) unless the test has, taps the workbench's tile and opens the screen that it starts. */
	protected <T extends Activity> T fromWorkbench(int tile, Class<T> screen) throws Exception {
		// This logs in at most once per test. JUnit makes a new instance for each test, so
		// workbench starts out null every time, and later calls reuse the same home screen.
		if (workbench == null) {
			workbench = login("gongzuotai", GongzuotaiMainActivity.class);
		}
		workbench.findViewById(tile).performClick();
		return follow(workbench, screen);
	}

	/** Waits for the screen that the activity starts, checks that it is the given one, and opens it with that intent. */
	protected <T extends Activity> T follow(Activity from, Class<T> screen) throws Exception {
		Intent next = awaitNext(from);
		assertNotNull(from.getClass().getSimpleName() + " started no screen", next);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		T opened = Robolectric.buildActivity(screen, next).setup().get();
		settle();
		return opened;
	}

	/** Opens the screen with the intent, as the app sends it, and lets its first answers arrive. */
	protected <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
		T opened = Robolectric.buildActivity(screen, intent).setup().get();
		settle();
		return opened;
	}

	/** The text of the TextView with the id in the activity. */
	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The row view that the list's adapter gives for the position (a list's header rows count, as the list counts them). */
	protected static View row(AdapterView<?> list, int position) {
		// A fresh view is built with no convertView. When the adapter is a HeaderViewListAdapter,
		// positions count the headers, so position 0 is the first header if the list has one.
		return list.getAdapter().getView(position, null, list);
	}

	/** Taps the row at the position (headers counted) as the user does: the list hands on the adapter's id of the item. */
	protected static void tapRow(AdapterView<?> list, int position) {
		// The id comes from the same adapter as the view, so a listener that reads the id sees
		// what a real tap would give it; the view, though, is a fresh one rather than the one on
		// screen.
		list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
	}

	/** The text of the TextView with the id in the row. */
	protected static String rowText(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The rows of the list's own adapter, without its header and footer. */
	protected static int rows(AdapterView<?> list) {
		Adapter adapter = list.getAdapter();
		// Unwrapping a HeaderViewListAdapter leaves headers and footers out of the count. For
		// example, two items under one header give 2 here, while the list's own getCount() gives
		// 3.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount() : adapter.getCount();
	}

	/** The user scrolls back to the top of the list, pulls it down and lets go, which refreshes a RefreshListView. */
	protected void pullDown(ListView list) throws InterruptedException {
		// The list scrolls up one list height per step, for at most 20 steps, until the first row
		// is showing, so the drag below begins from the top.
		for (int i = 0; i < 20 && list.getFirstVisiblePosition() > 0; i++) {
			list.scrollListBy(-list.getHeight());
			settle();
		}
		long t = SystemClock.uptimeMillis();
		// The gesture is down at y=10, a move to y=1000, then up: a 990-pixel downward drag, with
		// the event times 10 ms apart.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 1000, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 1000, 0));
	}

	/** The user scrolls to the bottom of the list and stops there, which asks a RefreshListView for its next page. */
	protected void scrollToEnd(AbsListView list) throws InterruptedException {
		for (int i = 0; i < 20 && list.getLastVisiblePosition() < list.getCount() - 1; i++) {
			list.scrollListBy(list.getHeight());
			settle();
		}
		((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** A file server on 127.0.0.1 that answers every request "404 Not Found" with a page of its own; asked turns true once it has answered. */
	protected static HttpServer notFoundServer(AtomicBoolean asked) throws IOException {
		HttpServer files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		files.createContext("/", exchange -> {
			byte[] page = "<html>404 Not Found</html>".getBytes(StandardCharsets.UTF_8);
			// The length is sent before the body. The flag is set only after the exchange is
			// closed, so a test that sees it true knows the whole 404 page has gone out.
			exchange.sendResponseHeaders(404, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
			asked.set(true);
		});
		files.start();
		return files;
	}
}
