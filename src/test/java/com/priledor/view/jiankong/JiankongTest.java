/*
 * Drives the monitoring screens against canned JSON replies from the test server: a project list
 * with each project's camera grid, one camera's project page, and that project's sign-in lists
 * behind its "more" button. Each step registers a reply with setAnswer before the tap that sends
 * the request. It then checks both the fields the app sent, read through awaitRequest, and what
 * the lists show. The helpers build reply rows and open the sign-in screen, so the three sign-in
 * tests start from the same two rows.
 */
package com.priledor.view.jiankong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.JiankongMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Monitoring: the projects and their cameras, one project's people and checks, and switching the list. */
public class JiankongTest extends JobTestBase {

	/**
	 * The camera grid holds only the selected project's cameras: it starts with the first
	 * project's single camera and holds two once the second project's row is tapped.
	 */
	@Test
	public void aProjectIsWatched() throws Exception {
		server.setAnswer("/app/jiankongQry", "{\"code\":\"000000\",\"jiankongList\":["
				+ "{\"name\":\"东湖医院\",\"imgList\":[{\"id\":11,\"name\":\"门诊大厅\"}]},"
				+ "{\"name\":\"科技园\",\"imgList\":[{\"id\":21,\"name\":\"A座大堂\"},{\"id\":22,\"name\":\"B座电梯厅\"}]}]}");
		// The project page reply: ysum 12 is expected to be shown with its label as "应到：12", and
		// the two jianchaList entries as two list rows.
		server.setAnswer("/app/oneJiankongQry", "{\"code\":\"000000\",\"deptName\":\"科技园\",\"directorRealName\":\"张经理\",\"areaManagerRealName\":\"刘区域\","
				+ "\"qualityRealName\":\"陈品质\",\"propertyRealName\":\"赵资料\",\"ysum\":12,\"ssum\":11,\"jianchaList\":["
				+ "{\"id\":1,\"name\":\"A座大堂\",\"is_inspect\":1,\"score\":\"95\",\"addTime\":\"2024-06-03 09:15:00\"},"
				+ "{\"id\":2,\"name\":\"B座电梯厅\",\"is_inspect\":0,\"addTime\":\"2024-06-03 00:00:00\"}]}");
		JiankongMainActivity projects = fromWorkbench(R.id.gzt_ly_jiankong, JiankongMainActivity.class);
		ListView list = projects.findViewById(R.id.listview);
		GridView cameras = projects.findViewById(R.id.gridview);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(1, cameras.getAdapter().getCount());
		tapRow(list, 1);
		assertEquals(2, cameras.getAdapter().getCount());

		// Camera position 1 of the second project has id 22, so the project request must carry
		// d_id 22.
		tapRow(cameras, 1);
		Jiankong project = follow(projects, Jiankong.class);
		Map<String, String> asked = awaitRequest("/app/oneJiankongQry").fields();
		assertEquals("22", asked.get("d_id"));
		assertEquals("科技园", ((TextView) project.getWindow().findViewById(R.id.top_title)).getText().toString());
		assertEquals("张经理", text(project, R.id.directorRealName));
		assertEquals("应到：12", text(project, R.id.ysum));
		assertEquals(2, ((ListView) project.findViewById(R.id.list)).getAdapter().getCount());

		// The clear comes before the tab press, so the changeType check reads the request that
		// press sent.
		server.clear();
		// listType3 asks the same endpoint again with changeType 3 and stays on this screen.
		project.findViewById(R.id.listType3).performClick();
		assertEquals("3", awaitRequest("/app/oneJiankongQry").fields().get("changeType"));
	}

	/** The project's sign-ins (first tab: its attendance days), opened with "more" under the project's pictures, as the app opens them. */
	private JianKongKQMainActivity signIns() throws Exception {
		// One project with one camera (id 22), so grid position 0 is that camera.
		server.setAnswer("/app/jiankongQry", "{\"code\":\"000000\",\"jiankongList\":["
				+ "{\"name\":\"科技园\",\"imgList\":[{\"id\":22,\"name\":\"B座电梯厅\"}]}]}");
		JiankongMainActivity projects = fromWorkbench(R.id.gzt_ly_jiankong, JiankongMainActivity.class);
		tapRow((GridView) projects.findViewById(R.id.gridview), 0);
		Jiankong project = follow(projects, Jiankong.class);
		project.findViewById(R.id.moreImg).performClick();
		JianKongKQMainActivity signIns = follow(project, JianKongKQMainActivity.class);
		// Opening the sign-ins already asks for project 22's attendance days, the first tab.
		assertEquals("22", awaitRequest("/app/kaoqinQiandaoQry").fields().get("d_id"));
		return signIns;
	}

	/** An attendance day of the project, as /kaoqinQiandaoQry lists it. */
	private static String day(long id, String date) {
		// Every day shares the project name and the people counts; only the id and the date vary,
		// and the date gets a fixed shift hour appended.
		return "{\"id\":" + id + ",\"deptName\":\"科技园\",\"shiftTime\":\"" + date + " 07:00:00\",\"configPeopleSum\":6,\"expectSum\":5,"
				+ "\"praiseName\":\"\",\"praised\":0,\"replyItems\":[],\"kaoqinList\":[]}";
	}

	/** A sign-in of the project, as /qiandaoQry lists it. */
	private static String signIn(long id, String time) {
		// Only the id and the time vary; no sign-in carries images.
		return "{\"id\":" + id + ",\"d_name\":\"科技园\",\"userName\":\"李主管\",\"addTime\":\"" + time + "\",\"imgList\":[],"
				+ "\"configPeopleSum\":10,\"expect_sum\":\"8\",\"sum\":8}";
	}

	/** Waits until the list shows the number of rows. */
	private void awaitRows(ListView list, int count) throws InterruptedException {
		// Gives the list up to 20 settle passes and stops as soon as the count matches; the
		// assertion after the loop then reports the actual count if it never did.
		for (int i = 0; i < 20 && rows(list) != count; i++) {
			settle();
		}
		assertEquals(count, rows(list));
	}

	/** The names under the sign-in row's praise, or null when it shows none. */
	private static String praisedBy(ListView list, int position) {
		View row = row(list, position);
		// A visible praise_list counts as praised; any other visibility gives null, which the
		// tests compare against.
		return row.findViewById(R.id.praise_list).getVisibility() == View.VISIBLE ? rowText(row, R.id.praise_names) : null;
	}

	@Test
	public void aProjectsAttendanceTakesNewerDaysOnTopAndStaysWithTheProject() throws Exception {
		JianKongKQMainActivity signIns = signIns();
		ListView days = signIns.findViewById(R.id.list);
		// The sign-ins screen starts with two day rows, and the later counts build on them.
		awaitRows(days, 2);

		server.clear();
		server.setAnswer("/app/kaoqinQiandaoQry", "{\"code\":\"000000\",\"kaoqinQiandaoList\":[" + day(1103, "2024-05-21") + "]}");
		// The pull-down must still ask for project 22, and it puts the single new day at position
		// 1, above the two rows already shown, for 3 rows in all.
		pullDown(days);
		assertEquals("22", awaitRequest("/app/kaoqinQiandaoQry").fields().get("d_id"));
		awaitRows(days, 3);
		assertTrue(rowText(row(days, 1), R.id.jl_main_xuncha_tv_name).contains("2024.05.21"));

		server.clear();
		server.setAnswer("/app/kaoqinQiandaoQry", "{\"code\":\"000000\",\"kaoqinQiandaoList\":[" + day(1100, "2024-05-18") + "]}");
		// Scrolling to the end appends the older day as a fourth row, again asked for project 22.
		scrollToEnd(days);
		assertEquals("22", awaitRequest("/app/kaoqinQiandaoQry").fields().get("d_id"));
		awaitRows(days, 4);

		// the praise reloads the days: the project's
		server.clear();
		// Position 3 must resolve to the day with id 1102 even after rows were added above and
		// below it, and the reload that follows must keep d_id 22.
		row(days, 3).findViewById(R.id.zan).performClick();
		assertEquals("1102", awaitRequest("/app/qiandaoSetPraise").fields().get("q_id"));
		assertEquals("22", awaitRequest("/app/kaoqinQiandaoQry").fields().get("d_id"));
	}

	@Test
	public void aPraiseOnTheTimeOffTabMarksTheTappedSignInAndKeepsToTimeOff() throws Exception {
		JianKongKQMainActivity signIns = signIns();
		server.clear();
		signIns.findViewById(R.id.qiandao2).performClick();
		// The second tab asks /app/qiandaoQry with type 3.
		assertEquals("3", awaitRequest("/app/qiandaoQry").fields().get("type"));
		ListView list = signIns.findViewById(R.id.list);
		awaitRows(list, 2);

		// a newer sign-in comes on top; then the older second one is praised
		server.clear();
		server.setAnswer("/app/qiandaoQry", "{\"code\":\"000000\",\"qiandaoList\":[" + signIn(1102, "2024-05-21 09:00:00") + "]}");
		// Once the new sign-in 1102 sits on top, position 3 holds the older of the two starting
		// rows, so its praise must send q_id 1095 and not the new row's id.
		pullDown(list);
		awaitRows(list, 3);
		row(list, 3).findViewById(R.id.praise).performClick();
		assertEquals("1095", awaitRequest("/app/qiandaoSetPraise").fields().get("q_id"));
		assertEquals("李主管", praisedBy(list, 3));
		// The praise marks only the tapped row; position 2 stays without names.
		assertEquals(null, praisedBy(list, 2));

		// the next page is still time off, and its second sign-in takes its own praise
		server.clear();
		// Two older sign-ins, 1090 and 1085, become positions 4 and 5.
		server.setAnswer("/app/qiandaoQry", "{\"code\":\"000000\",\"qiandaoList\":["
				+ signIn(1090, "2024-05-18 09:00:00") + "," + signIn(1085, "2024-05-17 09:00:00") + "]}");
		scrollToEnd(list);
		// The page request keeps type 3, so paging stays on this tab.
		assertEquals("3", awaitRequest("/app/qiandaoQry").fields().get("type"));
		awaitRows(list, 5);
		server.clear();
		// Praising position 5 sends 1085 and marks that row, while position 2 still shows no
		// names.
		row(list, 5).findViewById(R.id.praise).performClick();
		assertEquals("1085", awaitRequest("/app/qiandaoSetPraise").fields().get("q_id"));
		assertEquals("李主管", praisedBy(list, 5));
		assertEquals(null, praisedBy(list, 2));
	}

	@Test
	public void aFailedPraiseOrMessageIsNotShownAsDone() throws Exception {
		JianKongKQMainActivity signIns = signIns();
		ListView list = signIns.findViewById(R.id.list);
		awaitRows(list, 2);
		// Both replies carry a non-success code, so neither action may end in the success toast.
		server.setAnswer("/app/qiandaoSetPraise", "{\"code\":\"100001\",\"msg\":\"点赞失败\"}");
		server.setAnswer("/app/qiandaoReview", "{\"code\":\"100001\",\"msg\":\"留言失败\"}");

		row(list, 2).findViewById(R.id.zan).performClick();
		awaitRequest("/app/qiandaoSetPraise");
		// Only the absence of the success text is checked; the wording shown for the failure is
		// left open.
		assertNotEquals("点赞成功", ShadowToast.getTextOfLatestToast());

		row(list, 2).findViewById(R.id.liuyan).performClick();
		// The message box is a popup window, reached through the application's latest popup.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) popup.findViewById(R.id.contentEdit)).setText("请补齐考勤照片");
		popup.findViewById(R.id.sendBtn).performClick();
		awaitRequest("/app/qiandaoReview");
		assertNotEquals("留言成功", ShadowToast.getTextOfLatestToast());

		// the sign-ins of the leave tab
		server.clear();
		// The failing answer is set again after the clear, so the praise on the third tab also
		// gets a failing reply.
		server.setAnswer("/app/qiandaoSetPraise", "{\"code\":\"100001\",\"msg\":\"点赞失败\"}");
		signIns.findViewById(R.id.qiandao3).performClick();
		awaitRequest("/app/qiandaoQry");
		awaitRows(list, 2);
		row(list, 1).findViewById(R.id.praise).performClick();
		awaitRequest("/app/qiandaoSetPraise");
		// A failed praise on the third tab must leave the row without praise names.
		assertEquals(null, praisedBy(list, 1));
	}
}
