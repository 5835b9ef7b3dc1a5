package com.priledor.view.Manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.jieguanyi.R;
import com.priledor.view.Manage.XianChang.LiveAllDetailsActivity;
import com.priledor.view.Manage.XianChang.LiveMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The management desk and the screens its menus open (jobs 1-7 of the manager's area). */
public class ManageTest extends ManagerTestBase {

	private static final String LIVE = "{\"code\":\"000000\","
				+ "\"areaList\":[{\"dataId\":1,\"name\":\"东区\"},{\"dataId\":2,\"name\":\"西区\"}],"
				+ "\"dataList\":[{\"dataId\":1,\"name\":\"东区\",\"realName\":\"周经理\",\"userId\":7,\"isAllowClick\":1,"
				+ "\"nameList\":[{\"deptId\":11,\"deptName\":\"阳光花园\",\"realName\":\"李主管\",\"peopleSum\":12},{\"deptId\":12,\"deptName\":\"滨江花园\",\"peopleSum\":8}]},"
				+ "{\"dataId\":2,\"name\":\"西区\",\"realName\":\"吴经理\",\"nameList\":[]}]}";

	@Test
	public void theDeskShowsItsMenusAndAClosedOneTellsWhy() throws Exception {
		server.setAnswer("/app/xiangMuShiKuang", LIVE);
		ManagesMainActivity desk = desk();
		ListView work = desk.findViewById(R.id.lv_menu2);
		assertEquals(3, work.getAdapter().getCount());
		assertEquals("主管工作", rowText(row(work, 0), R.id.tv_name));
		assertEquals(View.GONE, desk.findViewById(R.id.ly_6).getVisibility());
		assertEquals(View.GONE, desk.findViewById(R.id.no_quanxian).getVisibility());
		tap(work, 1);
		assertEquals("暂未开通", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(desk).getNextStartedActivity());
		tap((ListView) desk.findViewById(R.id.lv_menu1), 0);
		follow(desk, LiveMainActivity.class);
	}

	@Test
	public void projectLiveSearchesAndOpensAProject() throws Exception {
		server.setAnswer("/app/xiangMuShiKuang", LIVE);
		ManagesMainActivity desk = desk();
		tap((ListView) desk.findViewById(R.id.lv_menu1), 0);
		LiveMainActivity live = follow(desk, LiveMainActivity.class);
		ListView areas = live.findViewById(R.id.live_listview);
		assertEquals(2, areas.getAdapter().getCount());
		View east = row(areas, 0);
		assertEquals("周经理", rowText(east, R.id.tv_realName));
		ListView projects = east.findViewById(R.id.live_listview);
		assertEquals("保洁编制：12", rowText(row(projects, 0), R.id.tv_peopleSum));

		((EditText) live.findViewById(R.id.ed_search)).setText("滨江");
		assertEquals("滨江", last("/app/xiangMuShiKuang").fields().get("keyword"));

		tapInner(areas, 0, R.id.live_listview, 1);
		follow(live, LiveAllDetailsActivity.class);
		assertEquals("12", awaitRequest("/app/xiangMuZhuGuanDetails").fields().get("deptId"));
	}
}
