/*
 * Covers writing reports from the list opened by the workbench's report tile. In the first test,
 * the list shows two rows, and the daily tab of BaogaoAddTab is opened by hand. That tab shows
 * today's inspection count from /app/jinriXunchaCount. The host's top button then sends the
 * report. Empty content gives a dialog and no request. Filled content posts the content, the
 * counts and see_type 1, toasts, and starts BaogaoMainActivity. The second test builds two
 * monthly-plan entries in JihuaAdd through JihuaOptionContent. It deletes the first entry and
 * edits the second in place.
 */
package com.priledor.view.baogao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.BaogaoMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Reports: the list, and a daily report with today's inspection counts. */
public class BaogaoTest extends JobTestBase {

	@Test
	public void aDailyReportIsWritten() throws Exception {
		server.setAnswer("/app/baogaoQry", "{\"code\":\"000000\",\"baogaoList\":["
				+ "{\"id\":601,\"type\":1,\"realName\":\"何静\",\"deptName\":\"绿化部\",\"addTime\":\"2024-06-03 18:00:00\",\"content\":\"修剪草坪。\",\"browseSum\":1,\"reviewItems\":[]},"
				+ "{\"id\":600,\"type\":1,\"realName\":\"马超\",\"deptName\":\"绿化部\",\"addTime\":\"2024-06-02 18:00:00\",\"content\":\"补种花苗。\",\"browseSum\":0,\"reviewItems\":[]}]}");
		// xx_count 12 is what the daily tab shows and later sends, and yzg_count 2 is sent back
		// unchanged; the answer must be ready before RibaoAdd opens.
		server.setAnswer("/app/jinriXunchaCount", "{\"code\":\"000000\",\"xx_count\":12,\"sj_count\":10,\"zg_count\":3,\"yzg_count\":2}");
		BaogaoMainActivity reports = fromWorkbench(R.id.gzt_ly_baogao, BaogaoMainActivity.class);
		ListView list = reports.findViewById(R.id.list);
		assertEquals(2, rows(list));
		// The list's adapter is a HeaderViewListAdapter, so the first data row is built from the
		// wrapped adapter at position 0, skipping any header.
		View first = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(0, null, list);
		assertEquals("何静", ((TextView) first.findViewById(R.id.realName)).getText().toString());

		reports.findViewById(R.id.add).performClick();
		BaogaoAddTab add = follow(reports, BaogaoAddTab.class);
		// the host does not run a TabActivity's tab screens: the daily tab is opened with the intent its tab holds
		RibaoAdd day = open(RibaoAdd.class, new Intent(add, RibaoAdd.class));
		assertEquals("今日应查询：12", text(day, R.id.jryxc));
		// The send button is in the tab host's window, not in RibaoAdd, yet it acts on the daily
		// tab's content.
		add.getWindow().findViewById(R.id.top_caozuo).performClick();
		assertEquals("\u8bf7\u8f93\u5165\u5de5\u4f5c\u5185\u5bb9", awaitDialogMessage());
		assertFalse(requested("/app/ribaoAdd"));

		// ribao_content is a static field of RibaoAdd, so the text is set through the class rather
		// than through the opened instance.
		RibaoAdd.ribao_content.setText("清理3号楼天台积水。");
		add.getWindow().findViewById(R.id.top_caozuo).performClick();
		Map<String, String> sent = awaitRequest("/app/ribaoAdd").fields();
		assertEquals("清理3号楼天台积水。", sent.get("content"));
		// Both counts are the ones from the jinriXunchaCount answer, sent with the report as they
		// arrived.
		assertEquals("12", sent.get("xx_count"));
		assertEquals("2", sent.get("yzg_count"));
		assertEquals("1", sent.get("see_type"));
		assertEquals("\u6dfb\u52a0\u6210\u529f\uff01", ShadowToast.getTextOfLatestToast());
		// A successful send makes the host start BaogaoMainActivity.
		assertEquals(BaogaoMainActivity.class.getName(), awaitNext(add).getComponent().getClassName());
	}

	/** Writes an entry of the monthly plan through its quick-add screen, opened with the intent given. */
	private JihuaOptionContent writePlanEntry(Intent intent, String date, String content) throws Exception {
		// The date and content are typed straight into their views before send; the entry screen
		// is returned so a caller can read the intent that follows it.
		JihuaOptionContent entry = open(JihuaOptionContent.class, intent);
		((TextView) entry.findViewById(R.id.date_execute)).setText(date);
		((TextView) entry.findViewById(R.id.content)).setText(content);
		entry.findViewById(R.id.send_button).performClick();
		return entry;
	}

	@Test
	public void aPlanEntryIsEditedAfterAnEarlierOneIsDeleted() throws Exception {
		BaogaoMainActivity reports = fromWorkbench(R.id.gzt_ly_baogao, BaogaoMainActivity.class);
		reports.findViewById(R.id.add).performClick();
		BaogaoAddTab add = follow(reports, BaogaoAddTab.class);
		// The monthly-plan tab is opened by hand from its own intent, just as the daily tab is.
		JihuaAdd plan = open(JihuaAdd.class, new Intent(add, JihuaAdd.class));
		writePlanEntry(new Intent(plan, JihuaOptionContent.class), "2024-06-10", "清洗外墙");
		JihuaOptionContent second = writePlanEntry(new Intent(plan, JihuaOptionContent.class), "2024-06-20", "检修水泵");
		ViewGroup entries = plan.findViewById(R.id.jihua_contentLinear);
		// Two entries give four children, so each entry adds an info view and a button row. The
		// button row holds delete at child 1 and edit at child 2. After the first entry is
		// deleted, the second entry's button row moves from index 3 to index 1, so both clicks use
		// index 1.
		assertEquals(4, entries.getChildCount());

		((ViewGroup) entries.getChildAt(1)).getChildAt(1).performClick(); // delete the first
		((ViewGroup) entries.getChildAt(1)).getChildAt(2).performClick(); // edit the second
		// The edit click's intent reopens the entry screen, which sends the changed date and
		// content back.
		writePlanEntry(shadowOf(second).getNextStartedActivity(), "2024-06-21", "检修二号水泵");
		// The edit replaces the entry in place: still two children, and the info view at 0 now
		// holds the new date and content.
		assertEquals(2, entries.getChildCount());
		ViewGroup info = (ViewGroup) entries.getChildAt(0);
		assertEquals("2024-06-21", ((TextView) info.getChildAt(0)).getText().toString());
		assertEquals("检修二号水泵", ((TextView) info.getChildAt(1)).getText().toString());
	}
}
