/*
 * Tests the work-log screens reached from the workbench: reading, commenting on and scoring logs,
 * writing a daily log, a user picker whose searches answer out of order, and screens opened
 * without extras. Most steps answer through server. The picker test starts its own JDK HttpServer
 * on the loopback address and points HappyApp.interfaceUrl at it, so one search can be held back
 * with a latch.
 */
package com.priledor.view.Journal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrara.model.JouranlUserItem;
import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.HappyApp;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Work logs: the logs to read, a comment with its empty check, a score, and writing a daily log. */
public class JournalTest extends JobTestBase {

	@Test
	public void logsAreReadCommentedScoredAndWritten() throws Exception {
		server.setAnswer("/app/reportListQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"reportList\":["
				+ "{\"dataId\":811,\"userId\":1005,\"realName\":\"唐丽\",\"sex\":2,\"type\":1,\"addTime\":\"2024-06-03 17:30:00\","
				+ "\"contentList\":[{\"dataId\":1,\"itemName\":\"今日完成\",\"content\":\"清洗B区外墙。\"}],\"isScore\":0,\"reviewItems\":[]},"
				+ "{\"dataId\":812,\"userId\":1006,\"realName\":\"邓超\",\"sex\":1,\"type\":1,\"addTime\":\"2024-06-03 18:00:00\","
				+ "\"contentList\":[{\"dataId\":2,\"itemName\":\"今日完成\",\"content\":\"车库保洁。\"}],\"isScore\":0,\"reviewItems\":[]}]}");
		JouranlMainActivity logs = fromWorkbench(R.id.gzt_ly_rizhi, JouranlMainActivity.class);
		ListView list = logs.findViewById(R.id.list_look);
		assertEquals(2, rows(list));
		// Asking the wrapped adapter for a row builds it without the list header, so position 0 is
		// log 811.
		View first = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
		assertEquals("唐丽的日报", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());

		first.findViewById(R.id.tv_comment).performClick();
		// Commenting opens a panel inside the screen, not a dialog.
		assertEquals(View.VISIBLE, logs.findViewById(R.id.jouranl_dialog_review).getVisibility());
		logs.findViewById(R.id.dialog_btn_send).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(requested("/app/reportReplySet"));
		((EditText) logs.findViewById(R.id.dialog_ed_comment)).setText("外墙清洗注意安全绳。");
		logs.findViewById(R.id.dialog_btn_send).performClick();
		Map<String, String> comment = awaitRequest("/app/reportReplySet").fields();
		assertEquals("811", comment.get("dataId"));
		assertEquals("1", comment.get("type"));
		// A first-level comment is sent with type 1 and replyId 0.
		assertEquals("0", comment.get("replyId"));
		assertEquals("外墙清洗注意安全绳。", comment.get("content"));
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

		// Clearing before scoring makes the next reportReplySet request checked the score's and
		// not the comment's.
		server.clear();
		((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(1, null, list).findViewById(R.id.tv_score).performClick();
		// Cell 7, the eighth, sends score 8 with type 2 for log 812.
		tapRow((GridView) logs.findViewById(R.id.score_list_score), 7);
		logs.findViewById(R.id.score_btn_sure).performClick();
		Map<String, String> score = awaitRequest("/app/reportReplySet").fields();
		assertEquals("812", score.get("dataId"));
		assertEquals("2", score.get("type"));
		assertEquals("8", score.get("content"));

		server.setAnswer("/app/reportTypeQry", "{\"code\":\"000000\",\"reportTypeList\":["
				+ "{\"type\":1,\"contentList\":[{\"dataId\":1,\"itemName\":\"今日完成\"},{\"dataId\":2,\"itemName\":\"明日计划\"}]},"
				+ "{\"type\":2,\"contentList\":[{\"dataId\":1,\"itemName\":\"本周总结\"}]}]}");
		server.setAnswer("/app/reportTempQry", "{\"code\":\"000000\",\"templateList\":["
				+ "{\"dataId\":1,\"itemName\":\"今日完成\",\"content\":\"\"},{\"dataId\":2,\"itemName\":\"明日计划\",\"content\":\"\"}],\"receiveList\":[]}");
		logs.findViewById(R.id.btn_write).performClick();
		awaitRequest("/app/reportTypeQry");
		GridView kinds = logs.findViewById(R.id.list_write);
		assertEquals(2, kinds.getAdapter().getCount());
		// Tapping the first content row of the first log kind opens the writer, which asks for the
		// type 1 template.
		tapRow((ListView) kinds.getAdapter().getView(0, null, kinds).findViewById(R.id.list_content), 0);
		JouranlAddActivity write = follow(logs, JouranlAddActivity.class);
		assertEquals("1", awaitRequest("/app/reportTempQry").fields().get("type"));
		// Both template items are empty, so submit stops on the toast and no writeReport request
		// goes out.
		write.findViewById(R.id.btn_sure).performClick();
		assertEquals("请至少输入一项内容", ShadowToast.getTextOfLatestToast());
		assertFalse(requested("/app/writeReport"));
		RecyclerView items = write.findViewById(R.id.recycler);
		assertEquals(2, items.getAdapter().getItemCount());
		// Measuring and laying out makes the RecyclerView create its rows, so getChildAt(1) is the
		// second item.
		items.measure(0, 0);
		items.layout(0, 0, 1080, 1920);
		((EditText) items.getChildAt(1).findViewById(R.id.ed_content)).setText("检查C区绿化。");
		write.findViewById(R.id.btn_sure).performClick();
		Map<String, String> written = awaitRequest("/app/writeReport").fields();
		assertEquals("1", written.get("type"));
		// Each template item is sent as its own field, with empty items sent as empty strings.
		assertEquals("", written.get("item1"));
		assertEquals("检查C区绿化。", written.get("item2"));
		assertTrue(write.isFinishing());
	}

	@Test
	public void aPickerSearchTypedOnShowsNoneOfTheEarlierRowsWhenItFindsNobody() throws Exception {
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		// the search for the longer name takes its time at the server
		CountDownLatch slow = new CountDownLatch(1);
		HttpServer search = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		search.setExecutor(Executors.newCachedThreadPool());
		search.createContext("/", exchange -> {
			// Takes the keyword parameter out of the query. An empty keyword answers two users,
			// the one-character keyword answers one, and any other keyword waits up to five
			// seconds on the latch, then answers nobody.
			String keyword = exchange.getRequestURI().getQuery().replaceAll(".*keyword=([^&]*).*", "$1");
			String users = "{\"dataId\":1005,\"realName\":\"唐丽\",\"sex\":2}";
			if (keyword.isEmpty()) {
				users += ",{\"dataId\":1006,\"realName\":\"邓超\",\"sex\":1}";
			} else if (!"唐".equals(keyword)) {
				try {
					slow.await(5, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				users = "";
			}
			byte[] body = ("{\"code\":\"000000\",\"userList\":[" + users + "]}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		search.start();
		// Points the app's requests at this server for the picker steps.
		HappyApp.interfaceUrl = "http://127.0.0.1:" + search.getAddress().getPort();
		try {
			Intent intent = new Intent(home, JouranlSearchUserActivity.class);
			intent.putExtra("userList", new ArrayList<JouranlUserItem>());
			JouranlSearchUserActivity picker = open(JouranlSearchUserActivity.class, intent);
			ListView list = picker.findViewById(R.id.list_user);
			assertEquals(2, list.getChildCount());

			EditText keyword = picker.findViewById(R.id.ed_keyword);
			keyword.setText("唐");
			// Two keywords typed one after the other: the first answers at once and the second is
			// held, so after settling the list shows the first search's one row.
			keyword.setText("唐无");
			settle();
			assertEquals(1, list.getChildCount());
			// Releasing the latch lets the later search answer with nobody; the list must empty
			// and not keep the earlier row.
			slow.countDown();
			settle();
			assertEquals(0, list.getChildCount());
		} finally {
			// Released again here so a failing assert cannot leave a handler thread waiting, then
			// the server is stopped.
			slow.countDown();
			search.stop(0);
		}
	}

	/**
	 * Each of the three screens finishes when opened without extras, and neither the search nor
	 * the count request goes out.
	 */
	@Test
	public void theUserPickerAndTheCountDetailsCloseWhenOpenedWithoutExtras() throws Exception {
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		assertTrue(open(JouranlSearchUserActivity.class, new Intent(home, JouranlSearchUserActivity.class)).isFinishing());
		assertTrue(open(JouranlTotalSendDetailsActivity.class, new Intent(home, JouranlTotalSendDetailsActivity.class)).isFinishing());
		assertTrue(open(JouranlUserActivity.class, new Intent(home, JouranlUserActivity.class)).isFinishing());
		assertFalse(requested("/app/reportSearchQry"));
		assertFalse(requested("/app/reportTongJiListQry"));
	}
}
