package com.priledor.view.zhuguan.gongzuozhiying.wsjc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.jieguanyi.R;
import com.priledor.view.check.StandardActivity;
import com.priledor.view.check.ZanActivity;
import com.priledor.view.zhuguan.gongzuozhiying.GuideTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Jobs 7 and 8 of the supervisor's work guide: hygiene inspections, their standards and likes, the QR inspection. */
public class WSJCTest extends GuideTestBase {

	private static final String AREAS = "{\"code\":\"000000\",\"dateQuery\":\"2024-06-03\",\"dateShow\":\"06-03 周一\",\"isShiduan\":0,\"deptList\":["
			+ "{\"deptName\":\"东区\",\"wjcSum\":1,\"yjcSum\":2,\"jianchaList\":["
			+ "{\"jianchaId\":41,\"deptId\":8,\"name\":\"大堂\",\"realName\":\"孙丽\",\"doType\":1,\"jcSum\":0},"
			+ "{\"jianchaId\":42,\"deptId\":8,\"name\":\"车库\",\"realName\":\"周强\",\"doType\":3,\"jcSum\":2}]},"
			+ "{\"deptName\":\"西区\",\"wjcSum\":0,\"yjcSum\":1,\"jianchaList\":[]}]}";

	private WSJCMainActivity inspections() throws Exception {
		server.setAnswer("/app/zhuguanJiancha", AREAS);
		return entry(WSJCMainActivity.class);
	}

	/** The place at the position of the first area, as the area list draws it. */
	private View place(WSJCMainActivity screen, int position) {
		ExpandableListView areas = (ExpandableListView) screen.findViewById(R.id.docking_list_view_two);
		ExpandableListAdapter adapter = areas.getExpandableListAdapter();
		assertEquals("东区", ((TextView) adapter.getGroupView(0, true, null, areas).findViewById(R.id.group_view_title)).getText().toString());
		return adapter.getChildView(0, position, false, null, areas);
	}

	@Test
	public void anInspectionsDetailShowsItsStandardsAndTakesALike() throws Exception {
		WSJCMainActivity screen = inspections();
		assertEquals("06-03 周一", text(screen, R.id.tv_time));
		server.setAnswer("/app/wsJianchaDetails", "{\"code\":\"000000\",\"deptName\":\"东区 车库\",\"jianchaList\":["
				+ "{\"dataId\":501,\"dataType\":1,\"realName\":\"周强\",\"actionRealName\":\"王管理\",\"praiseSum\":1,\"praiseRealNames\":\"李四\",\"isPraise\":0,\"commentList\":[]},"
				+ "{\"dataId\":502,\"dataType\":1,\"realName\":\"周强\",\"actionRealName\":\"王管理\",\"praiseSum\":0,\"isPraise\":0,\"commentList\":[]}]}");
		place(screen, 1).findViewById(R.id.btn_details).performClick();
		CheckDetailActivity detail = follow(screen, CheckDetailActivity.class);
		Map<String, String> asked = awaitRequest("/app/wsJianchaDetails").fields();
		assertEquals("42", asked.get("jianchaId"));
		assertEquals("东区 车库", text(detail, R.id.jianchaShiduan));
		ListView rows = (ListView) detail.findViewById(R.id.gongzuozhiyin_listview_lv);
		assertEquals("周强", ((TextView) row(rows, 1).findViewById(R.id.check_item_name)).getText().toString());

		server.setAnswer("/app/jianchaBiaozhunList", "{\"code\":\"000000\",\"biaozhunList\":["
				+ "{\"dataId\":1,\"name\":\"地面\",\"nameList\":[]},{\"dataId\":2,\"name\":\"墙面\",\"nameList\":[]}]}");
		detail.findViewById(R.id.top_caozuo).performClick();
		StandardActivity standards = follow(detail, StandardActivity.class);
		assertEquals("42", awaitRequest("/app/jianchaBiaozhunList").fields().get("jianchaId"));
		assertEquals("墙面", ((TextView) row((ListView) standards.findViewById(R.id.standard_listview), 1)
				.findViewById(R.id.standard_listview_name)).getText().toString());

		row(rows, 0).findViewById(R.id.main_new_ly_praise).performClick();
		Intent like = shadowOf(detail).getNextStartedActivity();
		assertEquals(ZanActivity.class.getName(), like.getComponent().getClassName());
		ZanActivity zan = open(ZanActivity.class, like);
		Map<String, String> sent = awaitRequest("/app/praiseAdd").fields();
		assertEquals("501", sent.get("dataId"));
		assertEquals("1", sent.get("doType"));
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		assertEquals(true, zan.isFinishing());
	}
}
