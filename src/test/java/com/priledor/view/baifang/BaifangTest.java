/*
 * Drives the client-visit flow. The workbench opens the 签到 screen, and its visit tab loads the
 * list from /app/listBaifang. A choice dialog then opens BaifangAdd. That screen must refuse empty
 * content with a toast and send nothing. Its first image slot starts a camera capture. A filled
 * send must post type 0, d_id 12 and the content to /app/baifangAdd, then toast and finish.
 */
package com.priledor.view.baifang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.QiandaoMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Client visits: the visit list under 签到, and recording a visit. */
public class BaifangTest extends JobTestBase {

	@Test
	public void aVisitIsRecorded() throws Exception {
		// The answer must be in place before the tab is clicked, because the click sends the list
		// query at once; its two items become the two rows counted below.
		server.setAnswer("/app/listBaifang", "{\"code\":\"000000\",\"listItem\":["
				+ "{\"id\":41,\"deptName\":\"阳光花园物业处\",\"addTime\":\"2024-06-03 10:00:00\",\"content\":\"回访业主满意度。\",\"imgList\":[],\"reviewItems\":[]},"
				+ "{\"id\":40,\"deptName\":\"滨江花园物业处\",\"addTime\":\"2024-06-02 15:00:00\",\"content\":\"沟通续签事宜。\",\"imgList\":[],\"reviewItems\":[]}]}");
		QiandaoMainActivity signIn = fromWorkbench(R.id.gzt_ly_qiandao, QiandaoMainActivity.class);
		signIn.findViewById(R.id.qiandao5).performClick();
		assertEquals("1", awaitRequest("/app/listBaifang").fields().get("changeType"));
		assertEquals(2, rows((ListView) signIn.findViewById(R.id.list)));

		// Cleared so that awaitDialog returns the choice dialog opened by the next click, not one
		// left over from earlier.
		ShadowDialog.reset();
		signIn.findViewById(R.id.ly_qiandao).performClick();
		LinearLayout choices = awaitDialog().findViewById(R.id.util_item_list);
		// Only the fourth entry of the dialog's item list is expected to lead to BaifangAdd.
		choices.getChildAt(3).performClick();
		BaifangAdd visit = follow(signIn, BaifangAdd.class);
		visit.findViewById(R.id.send_button).performClick();
		assertEquals("请输入拜访内容", ShadowToast.getTextOfLatestToast());
		assertFalse(requested("/app/baifangAdd"));

		visit.findViewById(R.id.img1).performClick();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, awaitNext(visit).getAction());
		((EditText) visit.findViewById(R.id.content)).setText("与物业处长商定六月深度保洁计划。");
		visit.findViewById(R.id.send_button).performClick();
		Map<String, String> sent = awaitRequest("/app/baifangAdd").fields();
		assertEquals("0", sent.get("type"));
		// d_id is never typed on this screen, yet the request must carry 12.
		assertEquals("12", sent.get("d_id"));
		assertEquals("与物业处长商定六月深度保洁计划。", sent.get("content"));
		assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(visit.isFinishing());
	}
}
