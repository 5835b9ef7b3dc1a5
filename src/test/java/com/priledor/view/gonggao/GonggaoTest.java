/*
 * Covers notices: the list built from the notice query, how each row marks its kind and read
 * state, the detail screen, and the read report sent once a notice is opened. A pull on the list
 * asks for newer notices and puts them above the ones already shown. The last test serves the
 * attachment from a separate server that answers with a failure. It checks that the progress
 * dialog closes, a toast is shown and no viewer is started.
 */
package com.priledor.view.gonggao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.GonggaoMainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

/** Notices: the list with its read tips, and one notice, which is then marked read. */
public class GonggaoTest extends JobTestBase {

	@Test
	public void noticesAreListedAndRead() throws Exception {
		server.setAnswer("/app/gonggaoQry", "{\"code\":\"000000\",\"gonggaoList\":["
				+ "{\"dataId\":81,\"type\":2,\"isRead\":0,\"title\":\"停水通知\",\"content\":\"6月5日9时至12时停水。\",\"addTime\":\"2024-06-03 10:00:00\",\"updateTime\":\"2024-06-04 08:00:00\"},"
				+ "{\"dataId\":80,\"type\":1,\"isRead\":1,\"title\":\"端午值班安排\",\"content\":\"各部门端午节值班表见附件。\",\"addTime\":\"2024-06-01 10:00:00\",\"updateTime\":\"2024-06-01 10:00:00\"}]}");
		GonggaoMainActivity notices = fromWorkbench(R.id.gzt_ly_gonggao, GonggaoMainActivity.class);
		ListView list = notices.findViewById(R.id.list);
		assertEquals(2, rows(list));
		// Rows are read through the wrapped adapter because the list carries header views; index 0
		// is the first notice.
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		View unread = rows.getView(0, null, list);
		View read = rows.getView(1, null, list);
		// A type 2 notice gets its kind label put in front of the title.
		assertEquals("通知停水通知", ((TextView) unread.findViewById(R.id.title)).getText().toString());
		// The tip shows only for read notices: isRead 0 hides it and isRead 1 shows the read
		// label.
		assertEquals(View.GONE, unread.findViewById(R.id.tv_tip).getVisibility());
		assertEquals(View.VISIBLE, read.findViewById(R.id.tv_tip).getVisibility());
		assertEquals("已读", ((TextView) read.findViewById(R.id.tv_tip)).getText().toString());

		// Position 1 is the first notice once the header is counted.
		tapRow(list, 1);
		GonggaoDetails notice = follow(notices, GonggaoDetails.class);
		assertEquals("通知", ((TextView) notice.getWindow().findViewById(R.id.top_title)).getText().toString());
		assertEquals("停水通知", text(notice, R.id.title));
		// The date shown is the day part of updateTime, not of addTime.
		assertEquals("2024-06-04", text(notice, R.id.date_add));
		// The content is indented with four non-breaking spaces.
		assertEquals("\u00a0\u00a0\u00a0\u00a06月5日9时至12时停水。", text(notice, R.id.contentTv));
		// Opening the notice reports it as read under its dataId.
		assertEquals("81", awaitRequest("/app/gonggaoReadAdd").fields().get("dataId"));
	}

	@Test
	public void aPullAddsTheNewerNoticesAboveTheShownOnes() throws Exception {
		server.setAnswer("/app/gonggaoQry", "{\"code\":\"000000\",\"gonggaoList\":["
				+ "{\"dataId\":81,\"type\":2,\"isRead\":0,\"title\":\"停水通知\",\"content\":\"6月5日9时至12时停水。\",\"addTime\":\"2024-06-03 10:00:00\",\"updateTime\":\"2024-06-04 08:00:00\"},"
				+ "{\"dataId\":80,\"type\":1,\"isRead\":1,\"title\":\"端午值班安排\",\"content\":\"各部门端午节值班表见附件。\",\"addTime\":\"2024-06-01 10:00:00\",\"updateTime\":\"2024-06-01 10:00:00\"}]}");
		GonggaoMainActivity notices = fromWorkbench(R.id.gzt_ly_gonggao, GonggaoMainActivity.class);
		ListView list = notices.findViewById(R.id.list);
		// Clears the first answer so the pull is served only the newer notice.
		server.clear();
		server.setAnswer("/app/gonggaoQry", "{\"code\":\"000000\",\"gonggaoList\":["
				+ "{\"dataId\":82,\"type\":2,\"isRead\":0,\"title\":\"电梯检修\",\"content\":\"6月6日2号梯停用。\",\"addTime\":\"2024-06-05 10:00:00\",\"updateTime\":\"2024-06-05 10:00:00\"}]}");
		pullDown(list);
		// symbol 1 marks the pull as a request for newer notices.
		assertEquals("1", awaitRequest("/app/gonggaoQry").fields().get("symbol"));
		// Two shown plus one new makes three, with the new notice first and the older ones kept
		// below it.
		assertEquals(3, rows(list));
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		assertEquals("通知电梯检修", ((TextView) rows.getView(0, null, list).findViewById(R.id.title)).getText().toString());
		assertEquals("通知停水通知", ((TextView) rows.getView(1, null, list).findViewById(R.id.title)).getText().toString());
	}

	@Test
	public void anAttachmentThatFailsToDownloadClosesItsProgress() throws Exception {
		AtomicBoolean asked = new AtomicBoolean();
		HttpServer files = notFoundServer(asked);
		try {
			server.setAnswer("/app/gonggaoQry", "{\"code\":\"000000\",\"gonggaoList\":["
					+ "{\"dataId\":82,\"type\":1,\"isRead\":1,\"title\":\"消防演练\",\"content\":\"演练方案见附件。\",\"addTime\":\"2024-06-03 10:00:00\","
					+ "\"updateTime\":\"2024-06-03 10:00:00\",\"fileUrl\":\"http://127.0.0.1:" + files.getAddress().getPort() + "/public/drill.pdf\"}]}");
			GonggaoMainActivity notices = fromWorkbench(R.id.gzt_ly_gonggao, GonggaoMainActivity.class);
			tapRow(notices.findViewById(R.id.list), 1);
			GonggaoDetails notice = follow(notices, GonggaoDetails.class);
			notice.findViewById(R.id.look_file).performClick();
			// The dialog is checked right after the click, before the file server has answered.
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			// Polls at most 50 times at 20 ms until the file server has been asked; settle then
			// lets the app handle the failed answer.
			for (int i = 0; i < 50 && !asked.get(); i++) {
				Thread.sleep(20);
			}
			settle();
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertNotNull(ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(notice).getNextStartedActivity());
		} finally {
			// Stops the extra server even when an assertion fails.
			files.stop(0);
		}
	}
}
