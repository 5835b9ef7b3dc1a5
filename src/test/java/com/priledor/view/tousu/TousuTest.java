/*
 * Covers complaints for two roles. The supervisor's tile opens ZhuguanTousuMainActivity, fed by
 * tousuDetails. A rectified row opens the read-only TOUSUDetail; an open row opens TousuAdd, which
 * sends a note and a shot photo to tousuAdd and then starts the list again. The manager logs in to
 * MainNewActivity, reaches the workbench through its tab and sees projects from jingliTousuQry;
 * tapping one stores its id in HappyApp.JLdeptId and sends it as deptId to tousuDetails. The
 * pull-down tests check that a refreshed reply adds rows, including to a list that started empty.
 */
package com.priledor.view.tousu;

import static com.cyvirex.Rows.shoot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cyvirex.Rows;
import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.HappyApp;
import com.priledor.view.zhuguan.gongzuozhiying.MainNewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Complaints for the supervisor (ZhuguanTousuMainActivity: read, rectify with a photo) and the manager (JLTousuActivity). */
public class TousuTest extends JobTestBase {

	/**
	 * Two complaints shared by the supervisor and manager tests. Complaint 401 is open, with a
	 * named reporter. Complaint 402 is rectified, with an empty reporter name and mobile, a
	 * promote note and no photos.
	 */
	private static final String COMPLAINTS = "{\"code\":\"000000\",\"msg\":\"成功\",\"tousuList\":["
			+ "{\"id\":401,\"name\":\"电梯异响\",\"tsNum\":\"TS401\",\"deptName\":\"一号项目\",\"addTime\":\"2024-06-01 08:30:00\",\"realName\":\"孙先生\","
			+ "\"mobile\":\"13900000002\",\"description\":\"2号梯运行时有异响\",\"is_rectify\":0,\"imgList\":[],\"tsImgList\":[]},"
			+ "{\"id\":402,\"name\":\"草坪枯黄\",\"tsNum\":\"TS402\",\"deptName\":\"一号项目\",\"addTime\":\"2024-05-30 15:00:00\",\"realName\":\"\","
			+ "\"mobile\":\"\",\"description\":\"中庭草坪枯黄\",\"is_rectify\":1,\"zgRealName\":\"李主管\",\"date_promote\":\"2024-05-31 10:00:00\","
			+ "\"promote\":\"已补种浇水\",\"imgList\":[],\"tsImgList\":[]}]}";

	@Test
	public void supervisorReadsAndRectifiesAComplaint() throws Exception {
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		server.setAnswer("/app/tousuDetails", COMPLAINTS);
		home.findViewById(R.id.gzt_ly_tousu).performClick();
		ZhuguanTousuMainActivity list = follow(home, ZhuguanTousuMainActivity.class);
		awaitRequest("/app/tousuDetails");
		// Row 0 is not a complaint, so 401 is row 1 and 402 is row 2. Complaint 402 has no
		// reporter name and must show as 匿名 (anonymous).
		assertEquals("孙先生", rowText(row(list.findViewById(R.id.tousu_listview), 1), R.id.jl_zg_two_tv_view2));
		assertEquals("匿名", rowText(row(list.findViewById(R.id.tousu_listview), 2), R.id.jl_zg_two_tv_view2));

		// Whether a tap opens TOUSUDetail or TousuAdd depends on is_rectify: the rectified
		// complaint opens the details screen showing its promote note.
		tapRow(list.findViewById(R.id.tousu_listview), 2);
		TOUSUDetail done = follow(list, TOUSUDetail.class);
		assertEquals("已补种浇水", text(done, R.id.zhenggai_tv_content_zhenggai));

		// The open complaint opens the rectify form, which shows its description.
		tapRow(list.findViewById(R.id.tousu_listview), 1);
		TousuAdd add = follow(list, TousuAdd.class);
		assertEquals("2号梯运行时有异响", text(add, R.id.zhenggai_tv_content));
		((EditText) add.findViewById(R.id.zhenggai_tv_content_zhenggai)).setText("已请维保单位检修");
		add.findViewById(R.id.img1).performClick();
		shoot(add, "photo1.jpg");
		// After shoot gets the form and a file name, slot 1's delete button must show, so the
		// photo is held in that slot.
		assertEquals(View.VISIBLE, add.findViewById(R.id.del1).getVisibility());
		add.findViewById(R.id.sumbit).performClick();
		Map<String, String> sent = awaitRequest("/app/tousuAdd").fields();
		assertEquals("401", sent.get("tousuId"));
		assertEquals("已请维保单位检修", sent.get("promote"));
		// The file sent is not the shot's own name but a path ending in temp1.jpg, the form's name
		// for slot 1.
		assertTrue(sent.get("file"), sent.get("file").endsWith("temp1.jpg"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		// After a successful submit, the form starts the supervisor's list again.
		assertEquals(ZhuguanTousuMainActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void managerReadsComplaintsByProject() throws Exception {
		// the manager (guanli, roleType 1) reaches the workbench from the home page's tab
		MainNewActivity start = login("guanli", MainNewActivity.class);
		start.findViewById(R.id.woguanliLinear).performClick();
		GongzuotaiMainActivity home = follow(start, GongzuotaiMainActivity.class);
		server.setAnswer("/app/jingliTousuQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"nameList\":["
				+ "{\"id\":31,\"name\":\"一号项目\",\"count\":2},{\"id\":32,\"name\":\"二号项目\",\"count\":0}]}");
		server.setAnswer("/app/tousuDetails", COMPLAINTS);
		home.findViewById(R.id.gzt_ly_tousu).performClick();
		JLTousuActivity projects = follow(home, JLTousuActivity.class);
		// The project list has no leading non-data row: row 0 is the first project, showing its
		// count 2, and row 1 is the second project.
		assertEquals("2", rowText(row(projects.findViewById(R.id.jl_glc_one_listview), 0), R.id.jl_glc_one_tv_view2));
		assertEquals("二号项目", rowText(row(projects.findViewById(R.id.jl_glc_one_listview), 1), R.id.jl_glc_one_tv_view1));
		tapRow(projects.findViewById(R.id.jl_glc_one_listview), 0);
		JLTousuDetailsActivity details = follow(projects, JLTousuDetailsActivity.class);
		assertEquals("31", awaitRequest("/app/tousuDetails").fields().get("deptId"));
		// Besides sending deptId, the tap stores the project id in the static field
		// HappyApp.JLdeptId.
		assertEquals(31, HappyApp.JLdeptId);
		// The complaint list does lead with a non-data row, so 401 is row 1 and 402 is row 2.
		assertEquals("电梯异响", rowText(row(details.findViewById(R.id.view_list), 1), R.id.zhenggai_tv_id));
		assertEquals("匿名", rowText(row(details.findViewById(R.id.view_list), 2), R.id.zhenggai_tv_name_jiancharen));
	}

	@Test
	public void managerPullsDownANewComplaint() throws Exception {
		MainNewActivity start = login("guanli", MainNewActivity.class);
		start.findViewById(R.id.woguanliLinear).performClick();
		GongzuotaiMainActivity home = follow(start, GongzuotaiMainActivity.class);
		server.setAnswer("/app/jingliTousuQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"nameList\":[{\"id\":31,\"name\":\"一号项目\",\"count\":1}]}");
		server.setAnswer("/app/tousuDetails", "{\"code\":\"000000\",\"msg\":\"成功\",\"tousuList\":["
				+ "{\"id\":401,\"name\":\"电梯异响\",\"tsNum\":\"TS401\",\"deptName\":\"一号项目\",\"realName\":\"孙先生\",\"is_rectify\":0,"
				+ "\"updateTime\":\"2024-06-01 08:30:00\"}]}");
		home.findViewById(R.id.gzt_ly_tousu).performClick();
		JLTousuActivity projects = follow(home, JLTousuActivity.class);
		tapRow(projects.findViewById(R.id.jl_glc_one_listview), 0);
		JLTousuDetailsActivity details = follow(projects, JLTousuDetailsActivity.class);
		ListView list = details.findViewById(R.id.view_list);
		assertEquals(1, rows(list));

		server.setAnswer("/app/tousuDetails", "{\"code\":\"000000\",\"msg\":\"成功\",\"tousuList\":["
				+ "{\"id\":403,\"name\":\"路灯不亮\",\"num\":\"TS403\",\"deptName\":\"一号项目\",\"realName\":\"钱女士\",\"is_rectify\":0,"
				+ "\"updateTime\":\"2024-06-02 09:00:00\"}]}");
		pullDown(list);
		// The refresh reply is handled after the pull, so settle runs up to 20 times while the
		// count stays at 1.
		for (int i = 0; i < 20 && rows(list) == 1; i++) {
			settle();
		}
		// The refreshed complaint is added to the list rather than replacing it. It lands in row
		// 1, ahead of the complaint loaded on open.
		assertEquals(2, rows(list));
		View added = row(list, 1);
		assertEquals("路灯不亮", rowText(added, R.id.zhenggai_tv_id));
		// The new complaint is unrectified (is_rectify 0), so its rectify button must show.
		assertEquals(View.VISIBLE, added.findViewById(R.id.zhenggai_btn_zhenggai).getVisibility());
	}

	@Test
	public void supervisorWithoutComplaintsPullsDownANewOne() throws Exception {
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		// no complaints yet: the reply carries no tousuList
		server.setAnswer("/app/tousuDetails", "{\"code\":\"000000\",\"msg\":\"成功\"}");
		home.findViewById(R.id.gzt_ly_tousu).performClick();
		ZhuguanTousuMainActivity list = follow(home, ZhuguanTousuMainActivity.class);
		ListView rows = list.findViewById(R.id.tousu_listview);
		// A reply without tousuList must give an empty list, not a failure.
		assertEquals(0, rows(rows));

		server.setAnswer("/app/tousuDetails", "{\"code\":\"000000\",\"msg\":\"成功\",\"tousuList\":["
				+ "{\"id\":403,\"name\":\"路灯不亮\",\"realName\":\"钱女士\",\"is_rectify\":0,\"updateTime\":\"2024-06-02 09:00:00\"}]}");
		pullDown(rows);
		for (int i = 0; i < 20 && rows(rows) == 0; i++) {
			settle();
		}
		assertEquals(1, rows(rows));
		// The new complaint takes row 1, after the list's leading non-data row.
		assertEquals("钱女士", rowText(row(rows, 1), R.id.jl_zg_two_tv_view2));
	}
}
