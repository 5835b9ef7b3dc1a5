/*
 * Checks the feedback screens: the list loaded from the feedback query, then the add form, whose
 * type and level come from two option queries and are picked from popup lists. Submitting without
 * a title shows a dialog and sends nothing. Once a title is entered, the form sends the picked ids
 * with the texts, shows a toast and closes.
 */
package com.priledor.view.fankui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;

import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.FankuiMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Feedback: the list and filing a new one with its type and level. */
public class FankuiTest extends JobTestBase {

	/**
	 * Opens the popup for one field and taps an option; in the popup, row is the 0-based index
	 * into the option list, so row 1 picks the second type.
	 */
	private void choose(FankuiAdd add, int field, int row) {
		add.findViewById(field).performClick();
		ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview_pop);
		tapRow(options, row);
	}

	@Test
	public void feedbackIsListedAndFiled() throws Exception {
		server.setAnswer("/app/fankuiQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"fankuiList\":["
				+ "{\"id\":91,\"name\":\"电梯异响\",\"realName\":\"吴昊\",\"addTime\":\"2024-06-02 12:00:00\",\"status\":1},"
				+ "{\"id\":90,\"name\":\"门禁卡失灵\",\"realName\":\"郑洁\",\"addTime\":\"2024-06-01 09:00:00\",\"status\":3}]}");
		server.setAnswer("/app/fankuiTypeQry", "{\"code\":\"000000\",\"typeList\":[{\"id\":4,\"name\":\"设备\"},{\"id\":5,\"name\":\"环境\"}]}");
		server.setAnswer("/app/fankuiRankQry", "{\"code\":\"000000\",\"typeList\":[{\"id\":1,\"name\":\"一般\"},{\"id\":2,\"name\":\"紧急\"}]}");
		FankuiMainActivity feedback = fromWorkbench(R.id.gzt_ly_fankui, FankuiMainActivity.class);
		assertEquals(2, rows((ListView) feedback.findViewById(R.id.list)));

		feedback.findViewById(R.id.titleAdd).performClick();
		FankuiAdd add = follow(feedback, FankuiAdd.class);
		// Second type and first level, which should go out as c_id 5 and r_id 1.
		choose(add, R.id.tv_type, 1);
		choose(add, R.id.tv_rank, 0);
		assertEquals("环境", text(add, R.id.tv_type));
		assertEquals("一般", text(add, R.id.tv_rank));
		((EditText) add.findViewById(R.id.description)).setText("地下车库B区照明不足。");
		add.findViewById(R.id.send_button).performClick();
		// The dialog text is compared as stored; the missing title is what blocks the add request.
		assertEquals("\u8bf7\u8f93\u5165\u6807\u9898", awaitDialogMessage());
		assertFalse(requested("/app/fankuiAdd"));

		((EditText) add.findViewById(com.hekr.push.R.id.name)).setText("车库照明");
		add.findViewById(R.id.send_button).performClick();
		Map<String, String> sent = awaitRequest("/app/fankuiAdd").fields();
		assertEquals("5", sent.get("c_id"));
		assertEquals("1", sent.get("r_id"));
		assertEquals("车库照明", sent.get("name"));
		assertEquals("地下车库B区照明不足。", sent.get("description"));
		assertEquals("\u6dfb\u52a0\u6210\u529f\uff01", ShadowToast.getTextOfLatestToast());
		// A successful add finishes the form.
		assertTrue(add.isFinishing());
	}
}
