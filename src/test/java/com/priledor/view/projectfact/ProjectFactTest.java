/*
 * Drives the project-facts screens under Robolectric against a scripted server. Logging in as
 * gongzuotai and tapping the project tile opens the region list, whose rows and grids are read
 * from the list answer. Typing a keyword resends that list query, and tapping a project sends the
 * detail request for its deptId. Other tests open the detail and shift-detail screens straight
 * from intents carrying the extras they read, and check one adapter on its own. Each test sets an
 * answer before the action that asks for it, and clears the server first where later requests must
 * be told apart.
 */
package com.priledor.view.projectfact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrara.model.KaoqinSetItem;
import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

/** Project facts: the projects by region, a search, and one project's detail. */
public class ProjectFactTest extends JobTestBase {

	/**
	 * List answer with two regions. The first has two projects and sum 2, which its header renders
	 * as "(2)". The second has an empty nameList, so only the first row's grid is checked. The
	 * second project's deptId 52 is what the detail request must carry.
	 */
	private static final String PROJECTS = "{\"code\":\"000000\",\"msg\":\"成功\",\"dataList\":["
				+ "{\"dataId\":5,\"realName\":\"周经理\",\"name\":\"西区\",\"sum\":2,\"nameList\":["
				+ "{\"isMore\":0,\"deptId\":51,\"realName\":\"钱主管\",\"deptName\":\"枫林项目\",\"sum1\":3,\"sum2\":\"1\",\"sum3\":0},"
				+ "{\"isMore\":0,\"deptId\":52,\"realName\":\"孙主管\",\"deptName\":\"松园项目\",\"sum1\":0,\"sum2\":\"2\",\"sum3\":4}]},"
				+ "{\"dataId\":6,\"realName\":\"吴经理\",\"name\":\"东区\",\"sum\":0,\"nameList\":[]}]}";

	@Test
	public void projectsAndDetail() throws Exception {
		server.setAnswer("/app/xiangmuJiankong", PROJECTS);
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		// The project tile starts ProjectFactActivity, which follow then hands back for
		// inspection.
		home.findViewById(R.id.gzt_ly_xiangmu).performClick();
		ProjectFactActivity facts = follow(home, ProjectFactActivity.class);
		ListView regions = facts.findViewById(R.id.lv_project_fact);
		View west = regions.getChildAt(0);
		assertEquals("西区", ((TextView) west.findViewById(R.id.project_name)).getText().toString());
		assertEquals("(2)", ((TextView) west.findViewById(R.id.tv_tip_count)).getText().toString());
		GridView projects = west.findViewById(R.id.gv_project);
		// Grid position 1 is the second entry of nameList, so its name, not the first project's,
		// must appear.
		assertEquals("松园项目", ((TextView) projects.getChildAt(1).findViewById(R.id.tv_project_name)).getText().toString());

		// The answer is set again after clearing, so the keyword request below both gets an answer
		// and is the request awaitRequest finds.
		server.clear();
		server.setAnswer("/app/xiangmuJiankong", PROJECTS);
		EditText keyword = facts.findViewById(R.id.ed_keyword);
		keyword.performClick();
		// No search button is pressed: the test expects the text change alone to send the list
		// query with the keyword.
		keyword.setText("松园");
		assertEquals("松园", awaitRequest("/app/xiangmuJiankong").fields().get("keyword"));

		server.setAnswer("/app/xiangmuJiankongDetails", "{\"code\":\"000000\",\"msg\":\"成功\",\"realName\":\"孙主管\",\"deptName\":\"松园项目\","
				+ "\"dateShow\":\"2026年12月\",\"dateQuery\":\"2026-12\",\"isAllowClick\":0,\"isLook\":1,"
				+ "\"banciList\":[{\"dataId\":1,\"deptId\":52,\"name\":\"早班\"},{\"dataId\":2,\"deptId\":52,\"name\":\"中班\"}],"
				+ "\"dataList\":[{\"dataId\":9,\"addTime\":\"12-15 09:00\",\"name\":\"卫生检查\",\"realName\":\"孙主管\",\"jianchaName\":\"大堂\"},"
				+ "{\"dataId\":10,\"addTime\":\"12-15 10:00\",\"name\":\"巡查\",\"realName\":\"孙主管\",\"jianchaName\":\"\"}]}");
		// The list and grid are looked up afresh after the search reload instead of reusing the
		// views fetched before it.
		regions = facts.findViewById(R.id.lv_project_fact);
		projects = regions.getChildAt(0).findViewById(R.id.gv_project);
		// Clicking grid position 1 must send deptId 52, the second project's id.
		projects.performItemClick(projects.getChildAt(1), 1, 1);
		DeptDetailsActivity detail = follow(facts, DeptDetailsActivity.class);
		Map<String, String> asked = awaitRequest("/app/xiangmuJiankongDetails").fields();
		assertEquals("52", asked.get("deptId"));
		assertEquals("松园项目", text(detail, R.id.tv_dept_name));
		assertEquals("2026年12月", text(detail, R.id.tv_month));
		// For this answer the detail hides its down button, and the two dataList entries give two
		// record rows.
		assertEquals(View.GONE, detail.findViewById(R.id.btn_down).getVisibility());
		assertEquals(2, ((ListView) detail.findViewById(R.id.lv_record)).getAdapter().getCount());
	}

	@Test
	public void aScrolledRecordRowShowsItsOwnEntry() throws Exception {
		server.setAnswer("/app/xiangmuJiankongDetails", "{\"code\":\"000000\",\"msg\":\"成功\",\"deptName\":\"松园项目\",\"isLook\":1,\"banciList\":[],"
				+ "\"dataList\":[{\"dataId\":9,\"addTime\":\"12-15 09:00\",\"name\":\"卫生检查\",\"realName\":\"孙主管\",\"jianchaName\":\"大堂\"},"
				+ "{\"dataId\":10,\"addTime\":\"12-15 10:00\",\"name\":\"巡查\",\"realName\":\"孙主管\",\"jianchaName\":\"\"}]}");
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		DeptDetailsActivity detail = open(DeptDetailsActivity.class, new Intent(home, DeptDetailsActivity.class).putExtra("deptId", 52L));
		awaitRequest("/app/xiangmuJiankongDetails");
		ListView records = detail.findViewById(R.id.lv_record);
		// Row 0's view is passed back as the convert view for row 1, as a scrolling list would
		// recycle it. The reused view must then show the second record's time and hide
		// btn_details, since that record's jianchaName is empty.
		View second = records.getAdapter().getView(1, records.getAdapter().getView(0, null, records), records);
		assertEquals("12-15 10:00", ((TextView) second.findViewById(R.id.tv_time)).getText().toString());
		assertEquals(View.GONE, second.findViewById(R.id.btn_details).getVisibility());
	}

	@Test
	public void anotherDayDoesNotOpenThePreviousDaysPhoto() throws Exception {
		String day = "{\"code\":\"000000\",\"msg\":\"成功\",\"name\":\"松园项目\",\"dateShow\":\"2026-12-15\",\"dateQuery\":\"2026-12-15\",\"dataList\":[],"
				+ "\"imgList\":[{\"type\":1,\"thumbImg\":\"\",\"bigImg\":\"" + server.baseUrl() + "/photos/big1.jpg\"}]}";
		server.setAnswer("/app/shikuangKaoqinDetails", day);
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		DeptKaoQingDetailsActivity shift = open(DeptKaoQingDetailsActivity.class, new Intent(home, DeptKaoQingDetailsActivity.class)
				.putExtra("shiftId", 1L).putExtra("deptId", 52L).putExtra("dateQuery", "2026-12-15"));
		awaitRequest("/app/shikuangKaoqinDetails");
		server.clear();
		// The second answer changes the day, the photo's type and its file name, so the new day
		// has no big1 photo to open.
		server.setAnswer("/app/shikuangKaoqinDetails", day.replace("15", "14").replace("\"type\":1", "\"type\":2").replace("big1", "big2"));
		shift.findViewById(R.id.btn_up).performClick();
		// btn_up moves to the adjacent day and is sent as changeType -1.
		assertEquals("-1", awaitRequest("/app/shikuangKaoqinDetails").fields().get("changeType"));
		shift.findViewById(R.id.img1).performClick();
		// Pending work is run before the negative check, so the assertion does not pass merely
		// because a load is still queued.
		settle();
		assertFalse(requested("/photos/big1.jpg"));
	}

	@Test
	public void aStatusCellShowsItsEntrysName() throws Exception {
		KaoqinSetItem piece = new KaoqinSetItem();
		piece.setName("擦玻璃");
		// The adapter is built from a single item with a null parent, so the cell's text can only
		// come from that item's name.
		View cell = new ItemStatusAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(piece)).getView(0, null, null);
		assertEquals("擦玻璃", ((TextView) cell.findViewById(R.id.tv_name)).getText().toString());
	}
}
