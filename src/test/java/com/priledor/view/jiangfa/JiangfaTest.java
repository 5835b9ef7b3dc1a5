/*
 * Drives the reward-and-penalty screens end to end against the scripted server. Answers for the
 * list, the branch's people and the type names are all set first, because the screens fetch them
 * as they open. The list is then opened from its workbench tile, and the add form is reached
 * through the title's add button. The form's choices are made through popup lists. Its request
 * fields are checked only after a submit without a type has been refused.
 */
package com.priledor.view.jiangfa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.JiangfaMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Rewards and penalties: the list, and giving one to a chosen person. */
public class JiangfaTest extends JobTestBase {

	/**
	 * Clicking a form field opens a popup whose listview_pop holds the options. The application's
	 * latest popup is read, so each call has to follow its own click. The row argument is the
	 * option's position: for example, 1 picks the second entry.
	 */
	private void choose(JiangfaAdd add, int field, int row) {
		add.findViewById(field).performClick();
		ListView options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview_pop);
		tapRow(options, row);
	}

	@Test
	public void aRewardIsGiven() throws Exception {
		server.setAnswer("/app/jiangfaQry", "{\"code\":\"000000\",\"jiangfaList\":["
				+ "{\"id\":88,\"realName\":\"林涛\",\"typeName\":\"奖励：拾金不昧\",\"score\":10.0,\"actionRealName\":\"王管理\",\"addTime\":\"2024-06-01 10:00:00\"},"
				+ "{\"id\":87,\"realName\":\"高峰\",\"typeName\":\"处罚：脱岗\",\"score\":-5.0,\"actionRealName\":\"王管理\",\"addTime\":\"2024-05-30 10:00:00\"}]}");
		server.setAnswer("/app/branchQry", "{\"code\":\"000000\",\"userList\":[{\"userId\":401,\"realName\":\"林涛\"},{\"userId\":402,\"realName\":\"高峰\"}]}");
		server.setAnswer("/app/jiangfaSet", "{\"code\":\"000000\",\"nameList\":[{\"id\":7,\"name\":\"拾金不昧\"},{\"id\":8,\"name\":\"脱岗\"}]}");
		JiangfaMainActivity list = fromWorkbench(R.id.gzt_ly_jiangfa, JiangfaMainActivity.class);
		ListView rows = list.findViewById(R.id.list);
		assertEquals(2, rows(rows));
		// The list's adapter is a HeaderViewListAdapter, so the data adapter is unwrapped and
		// asked for position 0 directly, which bypasses the header rows.
		View first = ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getView(0, null, rows);
		assertEquals("林涛", ((TextView) first.findViewById(R.id.view1)).getText().toString());

		list.findViewById(R.id.titleAdd).performClick();
		JiangfaAdd add = follow(list, JiangfaAdd.class);
		// Row 1 is the second person of the branchQry answer, whose userId 402 the request later
		// carries.
		choose(add, R.id.spinner1, 1);
		((EditText) add.findViewById(R.id.description)).setText("夜班主动协助处理漏水。");
		add.findViewById(R.id.send_button).performClick();
		// With no type chosen the submit is refused by a dialog, and no jiangfaAdd request may go
		// out.
		assertEquals("请选择奖惩类型", awaitDialogMessage());
		assertFalse(requested("/app/jiangfaAdd"));

		// Row 0 is the first type name of the jiangfaSet answer, id 7, which is sent as j_id.
		choose(add, R.id.spinner2, 0);
		assertEquals("拾金不昧", text(add, R.id.spinner2));
		add.findViewById(R.id.send_button).performClick();
		Map<String, String> sent = awaitRequest("/app/jiangfaAdd").fields();
		assertEquals("402", sent.get("userId"));
		assertEquals("7", sent.get("j_id"));
		assertEquals("夜班主动协助处理漏水。", sent.get("description"));
		assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
		// After the success toast the form starts the list screen again.
		assertEquals(JiangfaMainActivity.class.getName(), awaitNext(add).getComponent().getClassName());
	}
}
