/*
 * Checks the client feedback list, which loads /app/cyvirexJiancha on entry and shows each
 * jianchaList entry's name and num. Comments are posted to /app/commentAdd with the row's dataId.
 * The second test follows the page counter across scrolling to the end and pulling down.
 */
package com.priledor.view.zhuguan.gongzuozhiying.jfjcfk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jieguanyi.R;
import com.priledor.view.zhuguan.gongzuozhiying.GuideTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The supervisor's work guide: the client's inspection feedback. */
public class WSFKTest extends GuideTestBase {

	@Test
	public void theClientsFeedbackIsListedAndCommentedOn() throws Exception {
		server.setAnswer("/app/cyvirexJiancha", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"dateQuery\":\"2024-06\",\"jianchaList\":["
				+ "{\"dataId\":71,\"num\":\"F71\",\"sealType\":2,\"typeName\":\"甲方检查\",\"name\":\"东门岗亭\",\"commentList\":[]},"
				+ "{\"dataId\":72,\"num\":\"F72\",\"sealType\":1,\"typeName\":\"甲方检查\",\"name\":\"西侧绿地\",\"commentList\":[]}]}");
		WSFKActivity screen = entry(WSFKActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.wszc_list);
		assertEquals("东门岗亭", ((TextView) row(list, 0).findViewById(R.id.check_name)).getText().toString());
		assertEquals("F72", ((TextView) row(list, 1).findViewById(R.id.number)).getText().toString());

		// The empty send shows a dialog and posts nothing; with text, the post carries row 1's
		// dataId 72 and the content.
		row(list, 1).findViewById(R.id.tv_pl).performClick();
		popup().findViewById(R.id.sendBtn).performClick();
		assertEquals("留言内容不能为空", awaitDialogMessage());
		assertFalse(requested("/app/commentAdd"));
		((EditText) popup().findViewById(R.id.contentEdit)).setText("已安排复查");
		popup().findViewById(R.id.sendBtn).performClick();
		Map<String, String> sent = awaitRequest("/app/commentAdd").fields();
		assertEquals("72", sent.get("dataId"));
		assertEquals("已安排复查", sent.get("content"));
		assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void afterAPullDownTheNextPageIsTheSecond() throws Exception {
		// pageCount 3 leaves pages after the first, so reaching the end of the list asks for the
		// next one.
		String page = "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":3,\"dateQuery\":\"2024-06\",\"jianchaList\":["
				+ "{\"dataId\":71,\"num\":\"F71\",\"sealType\":1,\"typeName\":\"甲方检查\",\"name\":\"东门岗亭\",\"commentList\":[]}]}";
		server.setAnswer("/app/cyvirexJiancha", page);
		WSFKActivity screen = entry(WSFKActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.wszc_list);
		server.clear();
		// The next answer reports currentPage 2 and a different num, so the two pages differ.
		server.setAnswer("/app/cyvirexJiancha", page.replace("\"currentPage\":1", "\"currentPage\":2").replace("F71", "F81"));
		scrollToEnd(list);
		assertEquals("2", awaitRequest("/app/cyvirexJiancha").fields().get("currentPage"));
		server.clear();
		server.setAnswer("/app/cyvirexJiancha", page);
		// A pull down reloads page 1 and resets the counter: the following scroll to the end asks
		// for 2 again, not 3.
		pullDown(list);
		assertEquals("1", awaitRequest("/app/cyvirexJiancha").fields().get("currentPage"));
		server.clear();
		scrollToEnd(list);
		assertEquals("2", awaitRequest("/app/cyvirexJiancha").fields().get("currentPage"));
	}
}
