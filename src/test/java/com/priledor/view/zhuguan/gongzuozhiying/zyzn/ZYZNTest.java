/*
 * Drives the scheduling screens reached from PBDGMainActivity: the shift table by post, moving a
 * person to another post through ChoosePostActivity, and the work guides with their add, detail
 * and people-choosing screens. Each flow sets its answers first, clicks, and checks the drawn text
 * and the sent fields. ChoosePostActivity's result is handed back to the adjust screen by hand
 * with receiveResult.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zyzn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jieguanyi.R;
import com.priledor.view.renshi.ChoosePostActivity;
import com.priledor.view.zhuguan.gongzuozhiying.chdj.AdjustmentBanCiActivity;
import com.priledor.view.zhuguan.gongzuozhiying.chdj.PostMainActivity;
import com.priledor.view.zhuguan.gongzuozhiying.GuideTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Jobs 5 and 6 of the supervisor's work guide: scheduling by post, work guides and choosing their people. */
public class ZYZNTest extends GuideTestBase {

	@Test
	public void aPersonIsMovedToAnotherPost() throws Exception {
		// The first shift holds person 71, who has no postId, and person 72, who has post 12; both
		// share s_id 3. The other lists in the answer are empty.
		server.setAnswer("/app/bancibiao", "{\"code\":\"000000\",\"xinShiftList\":[],\"salaryCategoryList\":[],\"zhinanList\":[],\"banciList\":["
				+ "{\"name\":\"早班\",\"shiduan\":\"07:00-15:00\",\"userList\":[{\"userId\":71,\"realName\":\"孙丽\",\"s_id\":3,\"shiftName\":\"早班\"},"
				+ "{\"userId\":72,\"realName\":\"周强\",\"s_id\":3,\"postId\":12,\"name\":\"车库\",\"shiftName\":\"早班\"}]},"
				+ "{\"name\":\"晚班\",\"shiduan\":\"15:00-23:00\",\"userList\":[]}]}");
		server.setAnswer("/app/gangweiOption", "{\"code\":\"000000\",\"nameList\":[{\"dataId\":11,\"name\":\"大堂\"},{\"dataId\":12,\"name\":\"车库\"}]}");
		PBDGMainActivity scheduling = entry(PBDGMainActivity.class);
		scheduling.findViewById(R.id.pbdg_btn_paiban).performClick();
		PostMainActivity table = follow(scheduling, PostMainActivity.class);
		View early = row((ListView) table.findViewById(R.id.banci_listview), 0);
		// The shift title joins name and shiduan with a full-width colon.
		assertEquals("早班：07:00-15:00", ((TextView) early.findViewById(R.id.tv_banci_name)).getText().toString());
		View person = row((ListView) early.findViewById(R.id.banci_listview_item), 0);
		assertEquals("孙丽", ((TextView) person.findViewById(R.id.postname_realName)).getText().toString());
		person.findViewById(R.id.ly_postname).performClick();

		AdjustmentBanCiActivity adjust = follow(table, AdjustmentBanCiActivity.class);
		assertEquals("孙丽", text(adjust, R.id.tv_realName));
		// Both presses come with no post chosen, and each stops at a toast without sending
		// anything.
		adjust.findViewById(R.id.btn_sub).performClick();
		adjust.findViewById(R.id.btn_sub).performClick();
		assertEquals("请选择岗位", ShadowToast.getTextOfLatestToast());
		assertFalse(requested("/app/tiaozhengBanci"));
		adjust.findViewById(R.id.btn_gangwei).performClick();
		Intent asked = shadowOf(adjust).getNextStartedActivity();
		ChoosePostActivity posts = open(ChoosePostActivity.class, asked);
		// The chooser receives s_id 3 as a long extra and asks gangweiOption with it as dataId.
		assertEquals(3, asked.getLongExtra("s_id", 0));
		assertEquals("3", awaitRequest("/app/gangweiOption").fields().get("dataId"));
		// Row 1 is post 12, and pressing set returns it as the result.
		row((ListView) posts.findViewById(R.id.banci_list), 1).findViewById(R.id.btn_ly).performClick();
		posts.findViewById(R.id.set).performClick();
		// The chooser's result code and intent are delivered to the adjust screen by hand, and
		// tv_gangwei_name then shows the chosen post.
		shadowOf(adjust).receiveResult(asked, shadowOf(posts).getResultCode(), shadowOf(posts).getResultIntent());
		assertEquals("车库", text(adjust, R.id.tv_gangwei_name));

		adjust.findViewById(R.id.btn_sub).performClick();
		awaitDialog().findViewById(R.id.util_dialog_yes).performClick();
		Map<String, String> sent = awaitRequest("/app/tiaozhengBanci").fields();
		// The move sends person 71, the shared s_id 3 and the chosen post 12.
		assertEquals("71", sent.get("userId"));
		assertEquals("3", sent.get("s_id"));
		assertEquals("12", sent.get("postId"));
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aWorkGuideIsAddedAndItsPeopleChosen() throws Exception {
		server.setAnswer("/app/xinZuoyeZhinan", "{\"code\":\"000000\",\"zuoyeList\":[{\"name\":\"阳光小区\",\"postList\":["
				+ "{\"dataId\":91,\"name\":\"大堂保洁\",\"content\":\"每日湿拖\",\"realNameStr\":\"孙丽\",\"deptName\":\"阳光小区\"},"
				+ "{\"dataId\":92,\"name\":\"车库保洁\",\"content\":\"每周冲洗\",\"realNameStr\":\"周强\",\"deptName\":\"阳光小区\"}]}]}");
		// childDeptListQry fills the group popup on the add screen.
		server.setAnswer("/app/childDeptListQry", "{\"code\":\"000000\",\"nameList\":[{\"dataId\":5,\"name\":\"一组\"},{\"dataId\":6,\"name\":\"二组\"}]}");
		PBDGMainActivity scheduling = entry(PBDGMainActivity.class);
		scheduling.findViewById(R.id.pbdg_btn_zhinan).performClick();
		ZYZNMainActivity guides = follow(scheduling, ZYZNMainActivity.class);
		ListView posts = (ListView) row((ListView) guides.findViewById(R.id.zyzn_list), 0).findViewById(R.id.post_list);
		assertEquals("车库保洁", ((TextView) row(posts, 1).findViewById(R.id.tv_post_name)).getText().toString());

		guides.findViewById(R.id.top_caozuo).performClick();
		ZYZNAddActivity add = follow(guides, ZYZNAddActivity.class);
		add.findViewById(R.id.top_caozuo).performClick();
		// With the form empty, the save shows a dialog and sends nothing.
		assertEquals("岗位名称未填", awaitDialogMessage());
		assertFalse(requested("/app/gwZuoyeZhinanDo"));
		add.findViewById(R.id.btn_choose).performClick();
		ListView groups = (ListView) popup().findViewById(R.id.listview_pop);
		// Position 1 of the popup list chooses the second group, whose dataId 6 is sent as
		// childDeptId.
		groups.performItemClick(row(groups, 1), 1, 1);
		assertEquals("二组", text(add, R.id.tv_childDept_name));
		((EditText) add.findViewById(R.id.ed_name)).setText("电梯保洁");
		((EditText) add.findViewById(R.id.ed_content)).setText("每日擦拭轿厢");
		add.findViewById(R.id.top_caozuo).performClick();
		Map<String, String> sent = awaitRequest("/app/gwZuoyeZhinanDo").fields();
		// A new guide is sent with doType 1.
		assertEquals("1", sent.get("doType"));
		assertEquals("电梯保洁", sent.get("name"));
		assertEquals("每日擦拭轿厢", sent.get("content"));
		assertEquals("6", sent.get("childDeptId"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());

		// The posts list read before adding is reused; its row 0 is guide 91.
		View first = row(posts, 0);
		first.findViewById(R.id.btn_details).performClick();
		ZYZNDetailsActivity details = follow(guides, ZYZNDetailsActivity.class);
		// The option answer is set after the details open but before the tap that opens the
		// chooser, which asks with the guide's dataId 91.
		server.setAnswer("/app/zuoyeZhinanOption", "{\"code\":\"000000\",\"categoryList\":[]}");
		details.findViewById(R.id.tv_realNameStr).performClick();
		ZYZNChooseActivity choose = follow(details, ZYZNChooseActivity.class);
		assertEquals("91", awaitRequest("/app/zuoyeZhinanOption").fields().get("dataId"));
		// With an empty categoryList, btn_ok still finishes the chooser.
		choose.findViewById(R.id.btn_ok).performClick();
		assertTrue(choose.isFinishing());
	}
}
