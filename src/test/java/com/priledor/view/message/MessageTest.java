/*
 * Drives the message screen against canned server answers: each test sets the msgListQry reply,
 * reaches MessageActivity through the workbench badge, then clicks views and checks both the
 * screen and the form fields of the msgDo request. Edit mode (top_caozuo) is entered before
 * img_choose, btn_choose, btn_sign or btn_del are used. Marking sends doType 1 and deleting doType
 * 2, with each chosen id followed by a comma; deleting leaves out unread messages after a dialog,
 * and opening one message sends its bare id.
 */
package com.priledor.view.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Messages: the list, marking chosen ones read, refusing to delete unread ones, and one message. */
public class MessageTest extends JobTestBase {

	/** Logs in as gongzuotai and taps the workbench's unread badge, which opens the messages. */
	private MessageActivity fromBadge() throws Exception {
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		// The badge is asserted visible first, so a failure points at the workbench rather than at
		// the click.
		assertEquals(View.VISIBLE, home.findViewById(R.id.count).getVisibility());
		home.findViewById(R.id.count).performClick();
		return follow(home, MessageActivity.class);
	}

	@Test
	public void messagesAreMarkedAndOpened() throws Exception {
		// Message 71 is unread (isRead 0) and 72 is read, so one list exercises both the unread
		// marker and the delete rule.
		server.setAnswer("/app/msgListQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"msgList\":["
				+ "{\"dataId\":71,\"isRead\":0,\"title\":\"排班调整\",\"addTime\":\"2024-06-01 08:00:00\",\"content\":\"下周起早班提前半小时。\"},"
				+ "{\"dataId\":72,\"isRead\":1,\"title\":\"工资已发放\",\"addTime\":\"2024-05-31 17:00:00\",\"content\":\"五月工资已发放。\"}]}");
		MessageActivity messages = fromBadge();
		ListView list = messages.findViewById(R.id.list);
		assertEquals(2, rows(list));
		// The list carries a header view, so rows are read through the wrapped adapter, where
		// index 0 is the first message, 71.
		View first = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
		assertEquals("排班调整", ((android.widget.TextView) first.findViewById(R.id.tv_title)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.tv_unread).getVisibility());

		// edit mode, choose the unread one: it can't be deleted, and nothing is sent
		messages.getWindow().findViewById(R.id.top_caozuo).performClick();
		((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list).findViewById(R.id.img_choose).performClick();
		// With only unread 71 chosen, delete shows the refusal dialog and sends nothing.
		messages.findViewById(R.id.btn_del).performClick();
		assertEquals("未读消息无法删除", awaitDialogMessage());
		assertFalse(requested("/app/msgDo"));

		// Mark-read still works on the same choice and sends 71 followed by the comma every chosen
		// id gets.
		messages.findViewById(R.id.btn_sign).performClick();
		Map<String, String> sent = awaitRequest("/app/msgDo").fields();
		assertEquals("1", sent.get("doType"));
		assertEquals("71,", sent.get("dataIdStr"));
		assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());

		// Cleared so the msgDo awaited below is the one the detail screen sends, not the earlier
		// mark request.
		server.clear();
		// Position 2 counts the header at 0, so this taps the second message, 72.
		tapRow(list, 2);
		MessageDetailActivity one = follow(messages, MessageDetailActivity.class);
		assertEquals("工资已发放", text(one, R.id.tv_title));
		assertEquals("五月工资已发放。", text(one, R.id.tv_content));
		// Opening a message reports its id alone, without the trailing comma the list actions add.
		assertEquals("72", awaitRequest("/app/msgDo").fields().get("dataIdStr"));
	}

	@Test
	public void deletingReadAndUnreadTogetherSendsOnlyTheReadOnes() throws Exception {
		server.setAnswer("/app/msgListQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"msgList\":["
				+ "{\"dataId\":71,\"isRead\":0,\"title\":\"排班调整\",\"addTime\":\"2024-06-01 08:00:00\"},"
				+ "{\"dataId\":72,\"isRead\":1,\"title\":\"工资已发放\",\"addTime\":\"2024-05-31 17:00:00\"}]}");
		MessageActivity messages = fromBadge();
		messages.getWindow().findViewById(R.id.top_caozuo).performClick();
		// btn_choose picks every row, here 71 and 72, so the delete mixes unread and read.
		messages.findViewById(R.id.btn_choose).performClick();
		messages.findViewById(R.id.btn_del).performClick();
		assertEquals("未读消息无法删除", awaitDialogMessage());
		assertFalse(requested("/app/msgDo"));
		// Confirming the refusal still deletes the rest: only read 72 goes out with doType 2.
		awaitDialog().findViewById(R.id.util_dialog_yes).performClick();
		Map<String, String> sent = awaitRequest("/app/msgDo").fields();
		assertEquals("2", sent.get("doType"));
		assertEquals("72,", sent.get("dataIdStr"));
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void deletingTheLastMessageEmptiesTheList() throws Exception {
		server.setAnswer("/app/msgListQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"msgList\":["
				+ "{\"dataId\":72,\"isRead\":1,\"title\":\"工资已发放\",\"addTime\":\"2024-05-31 17:00:00\"}]}");
		MessageActivity messages = fromBadge();
		ListView list = messages.findViewById(R.id.list);
		assertEquals(1, rows(list));
		server.clear();
		// The reload after deleting gets no msgList and pageCount 0, which must leave the list
		// empty rather than showing the old row.
		server.setAnswer("/app/msgListQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":0}");
		messages.getWindow().findViewById(R.id.top_caozuo).performClick();
		messages.findViewById(R.id.btn_choose).performClick();
		// All chosen messages are read, so delete sends at once with no dialog, then reloads the
		// list.
		messages.findViewById(R.id.btn_del).performClick();
		assertEquals("72,", awaitRequest("/app/msgDo").fields().get("dataIdStr"));
		awaitRequest("/app/msgListQry");
		assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, rows(list));
	}

	@Test
	public void aMarkAnsweredLoginExpiredOpensTheLogin() throws Exception {
		server.setAnswer("/app/msgListQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"msgList\":["
				+ "{\"dataId\":71,\"isRead\":0,\"title\":\"排班调整\",\"addTime\":\"2024-06-01 08:00:00\"}]}");
		MessageActivity messages = fromBadge();
		// Set after the list has loaded, so only the mark request gets the login-expired answer.
		server.setAnswer("/app/msgDo", "{\"code\":\"000010\",\"msg\":\"登录已过期，请重新登录\"}");
		ListView list = messages.findViewById(R.id.list);
		messages.getWindow().findViewById(R.id.top_caozuo).performClick();
		((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list).findViewById(R.id.img_choose).performClick();
		messages.findViewById(R.id.btn_sign).performClick();
		assertEquals("登录已过期，请重新登录", awaitDialogMessage());
		awaitDialog().findViewById(R.id.util_dialog_yes).performClick();
		// Confirming that dialog must start LoginActivity from the message screen.
		Intent next = awaitNext(messages);
		assertNotNull("no screen opened", next);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
