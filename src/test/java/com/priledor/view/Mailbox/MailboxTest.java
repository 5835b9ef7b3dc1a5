package com.priledor.view.Mailbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.fankui.FankuiDetails;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The manager's mailbox: letters, one letter with its replies, and a reply. */
public class MailboxTest extends JobTestBase {

	@Test
	public void aLetterIsReadAndAnswered() throws Exception {
		server.setAnswer("/app/fankuiQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"fankuiList\":["
				+ "{\"id\":61,\"name\":\"食堂饭菜偏咸\",\"realName\":\"周敏\",\"addTime\":\"2024-06-02 12:00:00\",\"status\":1,\"c_name\":\"后勤部\",\"description\":\"最近两周菜太咸。\"},"
				+ "{\"id\":62,\"name\":\"宿舍热水不足\",\"realName\":\"孙磊\",\"addTime\":\"2024-06-01 21:00:00\",\"status\":2,\"c_name\":\"宿管\",\"description\":\"晚上十点后没有热水。\"}]}");
		server.setAnswer("/app/fankuiReviewQry", "{\"code\":\"000000\",\"reviewList\":[]}");
		server.setAnswer("/app/fankuiReviewAdd", "{\"code\":\"000000\",\"id\":9,\"actionUserName\":\"王管理\",\"addTime\":\"2024-06-03 09:00:00\",\"content\":\"已让锅炉房延长供水。\"}");
		MailBoxMainActivity mailbox = fromWorkbench(R.id.gzt_ly_mailbox, MailBoxMainActivity.class);
		ListView letters = mailbox.findViewById(R.id.mail_list);
		assertEquals(2, rows(letters));

		// Position 2 counts the list's header, so this is the second letter, id 62; the details
		// screen then asks for that letter's replies using the same id.
		tapRow(letters, 2);
		FankuiDetails letter = follow(mailbox, FankuiDetails.class);
		assertEquals("62", awaitRequest("/app/fankuiReviewQry").fields().get("id"));
		assertEquals("晚上十点后没有热水。", text(letter, R.id.description));

		letter.findViewById(R.id.review_button).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		Button send = popup.getContentView().findViewById(R.id.handleButton);
		// An empty reply shows DialogUtil's message and sends no request.
		send.performClick();
		assertEquals("请输入回复内容", awaitDialogMessage());
		assertFalse(requested("/app/fankuiReviewAdd"));

		((EditText) popup.getContentView().findViewById(R.id.content)).setText("已让锅炉房延长供水。");
		send.performClick();
		Map<String, String> sent = awaitRequest("/app/fankuiReviewAdd").fields();
		// The reply is posted with the letter's id in f_id, not in id as the reply query used.
		assertEquals("62", sent.get("f_id"));
		assertEquals("已让锅炉房延长供水。", sent.get("content"));
		assertEquals("回复成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, ((LinearLayout) letter.findViewById(R.id.comment_list)).getChildCount());
	}

	@Test
	public void aMailboxWithoutLettersShowsNoData() throws Exception {
		// This answer has no fankuiList at all, not even an empty one, and the screen must still
		// show the no-data view.
		server.setAnswer("/app/fankuiQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1}");
		MailBoxMainActivity mailbox = fromWorkbench(R.id.gzt_ly_mailbox, MailBoxMainActivity.class);
		assertEquals(View.VISIBLE, mailbox.findViewById(R.id.ly_nodata).getVisibility());
		assertEquals("暂无数据", text(mailbox, R.id.activity_nodata_tv));
	}

	@Test
	public void onlyTheUsersOwnReplyCanBeDeleted() throws Exception {
		server.setAnswer("/app/fankuiQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"fankuiList\":["
				+ "{\"id\":61,\"name\":\"食堂饭菜偏咸\",\"realName\":\"周敏\",\"addTime\":\"2024-06-02 12:00:00\",\"status\":1},"
				+ "{\"id\":62,\"name\":\"宿舍热水不足\",\"realName\":\"孙磊\",\"addTime\":\"2024-06-01 21:00:00\",\"status\":2}]}");
		// The second reply's header row (child 3) gets a third view, the delete control, while the
		// first reply's row has only two. The delete request then sends the second reply's id, 6.
		server.setAnswer("/app/fankuiReviewQry", "{\"code\":\"000000\",\"reviewList\":["
				+ "{\"id\":5,\"actionUserId\":2001,\"actionUserName\":\"周敏\",\"addTime\":\"2024-06-02 13:00:00\",\"content\":\"盼回复。\"},"
				+ "{\"id\":6,\"actionUserId\":1002,\"actionUserName\":\"李主管\",\"addTime\":\"2024-06-02 14:00:00\",\"content\":\"已转食堂。\"}]}");
		MailBoxMainActivity mailbox = fromWorkbench(R.id.gzt_ly_mailbox, MailBoxMainActivity.class);
		// Position 1 is the first letter, just after the header.
		tapRow((ListView) mailbox.findViewById(R.id.mail_list), 1);
		FankuiDetails letter = follow(mailbox, FankuiDetails.class);
		LinearLayout replies = letter.findViewById(R.id.comment_list);
		// each reply is its header row and its text, with a line between them
		LinearLayout others = (LinearLayout) replies.getChildAt(0);
		LinearLayout own = (LinearLayout) replies.getChildAt(3);
		assertEquals(2, others.getChildCount());
		assertEquals(3, own.getChildCount());
		own.getChildAt(2).performClick();
		assertEquals("确认删除此回复?", awaitDialogMessage());
		// awaitDialog returns at once here, because the confirmation dialog has already been
		// recorded.
		awaitDialog().findViewById(R.id.util_dialog_yes).performClick();
		assertEquals("6", awaitRequest("/app/fankuiReviewDel").fields().get("id"));
		assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
		// The deleted reply's views are removed from comment_list, which leaves 2 children.
		assertEquals(2, replies.getChildCount());
	}
}
