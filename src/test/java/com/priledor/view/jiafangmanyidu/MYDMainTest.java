/*
 * Follows the client satisfaction screens from the workbench. A project is picked from a two-level
 * region and project dialog, its surveys are listed, and a survey opens either its questions or
 * its records. The records screen shows a year of scores as a bar chart, steps between years, and
 * lists one month's records when a bar is tapped. The chosen project and the survey's dataId
 * travel along with each step and come back as fields of the detail query. The last answered year
 * is kept, so a resumed screen asks for it again.
 */
package com.priledor.view.jiafangmanyidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;

import org.junit.Test;

import java.util.Map;

/** Client satisfaction for staff: the surveys of a project, their records and questions. */
public class MYDMainTest extends JobTestBase {

	@Test
	public void staffPicksAProjectAndReadsItsSurveyRecords() throws Exception {
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		// Each region carries its own project list; the second region has two projects.
		server.setAnswer("/app/allQuyuList", "{\"code\":\"000000\",\"msg\":\"成功\",\"quyuList\":["
				+ "{\"dataId\":1,\"name\":\"东区\",\"deptList\":[{\"dataId\":11,\"name\":\"一号项目\"}]},"
				+ "{\"dataId\":2,\"name\":\"西区\",\"deptList\":[{\"dataId\":21,\"name\":\"二号项目\"},{\"dataId\":22,\"name\":\"三号项目\"}]}]}");
		server.setAnswer("/app/cyvirexManyidu", "{\"code\":\"000000\",\"msg\":\"成功\",\"manyiduList\":["
				+ "{\"dataId\":61,\"title\":\"绿化满意度\",\"status\":1,\"deptName\":\"三号项目\",\"topicList\":[{\"dataId\":1,\"title\":\"草坪修剪\"},{\"dataId\":2,\"title\":\"树木养护\"}]},"
				+ "{\"dataId\":62,\"title\":\"安保满意度\",\"status\":2,\"deptName\":\"三号项目\",\"topicList\":[]}]}");
		server.setAnswer("/app/cyvirexManyiduDetails", "{\"code\":\"000000\",\"msg\":\"成功\",\"dateQuery\":\"2024\",\"dateShow\":\"2024年\","
				+ "\"isAlloClick\":0,\"topicArr\":[80,90,0,0,0,0,0,0,0,0,0,0],\"manyiduList\":["
				+ "{\"dataId\":901,\"title\":\"业主 赵先生\",\"score\":17.0,\"addTime\":\"2024-02-01 09:00:00\",\"suggest\":\"草坪太高\",\"topicList\":[{\"dataId\":1,\"title\":\"草坪修剪\",\"score\":8.0},{\"dataId\":2,\"title\":\"树木养护\",\"score\":9.0}]},"
				+ "{\"dataId\":902,\"title\":\"业主 钱女士\",\"score\":20.0,\"addTime\":\"2024-01-05 09:00:00\",\"suggest\":\"\",\"topicList\":[]}]}");
		home.findViewById(R.id.gzt_ly_manyidu).performClick();
		MYDMainActivity surveys = follow(home, MYDMainActivity.class);
		assertEquals("甲方满意度问卷", text(surveys, R.id.top_title));

		surveys.findViewById(R.id.btn_deptname).performClick();
		awaitRequest("/app/allQuyuList");
		assertEquals(View.VISIBLE, surveys.findViewById(R.id.dialog_ly).getVisibility());
		assertEquals(2, ((ListView) surveys.findViewById(R.id.listview1)).getAdapter().getCount());
		// These lists take 0-based positions, so this picks the second region and then its second
		// project, dataId 22.
		tapRow(surveys.findViewById(R.id.listview1), 1);
		tapRow(surveys.findViewById(R.id.listview2), 1);
		surveys.findViewById(R.id.btn_yes).performClick();
		assertEquals("22", awaitRequest("/app/cyvirexManyidu").fields().get("deptId"));
		assertEquals("三号项目", text(surveys, R.id.tv_deptname));
		// Status 2 is shown as stopped.
		assertEquals("已停止", rowText(row(surveys.findViewById(R.id.myd_listview), 1), R.id.tv_status));

		row(surveys.findViewById(R.id.myd_listview), 0).findViewById(R.id.btn_look).performClick();
		MYDTitleDetailActivity questions = follow(surveys, MYDTitleDetailActivity.class);
		assertEquals("绿化满意度", text(questions, R.id.tv_title));
		// Questions are numbered by position, with a full-width colon before the title.
		assertEquals("2：树木养护", rowText(row(questions.findViewById(R.id.myd_listview), 1), R.id.tv_name));

		row(surveys.findViewById(R.id.myd_listview), 0).findViewById(R.id.btn_record).performClick();
		MYDRecordActivity records = follow(surveys, MYDRecordActivity.class);
		Map<String, String> asked = awaitRequest("/app/cyvirexManyiduDetails").fields();
		assertEquals("61", asked.get("dataId"));
		// The record query carries the project picked earlier along with the survey.
		assertEquals("22", asked.get("deptId"));
		assertEquals("2024年", text(records, R.id.tv_year));
		assertEquals("业主 钱女士", rowText(row(records.findViewById(R.id.myd_listview), 1), R.id.tv_name));
		tapRow(records.findViewById(R.id.myd_listview), 0);
		// Position 0 here is the first record, the one with a suggestion.
		MYDDetailActivity detail = follow(records, MYDDetailActivity.class);
		assertEquals("草坪太高", text(detail, R.id.tv_suggest));
		// The time keeps the minutes of addTime and drops the seconds, after a label.
		assertEquals("填写时间：2024-02-01 09:00", text(detail, R.id.tv_time));
		// The survey list stays open underneath the screens opened from it.
		assertFalse(surveys.isFinishing());
	}

	@Test
	public void tappingAMonthsBarListsThatMonthsRecords() throws Exception {
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		MYDRecordActivity records = open(MYDRecordActivity.class, new Intent(home, MYDRecordActivity.class).putExtra("dataId", "61"));
		// Waits for the load the screen makes on opening, then clears it so the tap is served only
		// the month answer.
		awaitRequest("/app/cyvirexManyiduDetails");
		server.clear();
		server.setAnswer("/app/cyvirexManyiduDetails", "{\"code\":\"000000\",\"msg\":\"成功\",\"manyiduList\":["
				+ "{\"dataId\":903,\"title\":\"业主 周先生\",\"score\":18.0,\"addTime\":\"2024-03-02 09:00:00\",\"topicList\":[]},"
				+ "{\"dataId\":904,\"title\":\"业主 吴女士\",\"score\":19.0,\"addTime\":\"2024-03-09 09:00:00\",\"topicList\":[]}]}");
		BarChart chart = (BarChart) records.findViewById(R.id.barChart);
		// Draws the chart once into an off-screen bitmap so the bars have bounds to hit.
		chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
		// x index 2 is the third bar, which the query below sends as the third month.
		RectF bar = chart.getBarBounds((BarEntry) chart.getData().getDataSetByIndex(0).getEntryForXIndex(2));
		long now = SystemClock.uptimeMillis();
		// A down and an up at the bar's centre make a tap.
		chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.centerX(), bar.centerY(), 0));
		chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.centerX(), bar.centerY(), 0));
		Map<String, String> asked = awaitRequest("/app/cyvirexManyiduDetails").fields();
		// type 2 asks for one month rather than the whole year.
		assertEquals("2", asked.get("type"));
		assertEquals("2024-03", asked.get("dateQuery"));
		assertEquals("61", asked.get("dataId"));
		assertEquals("业主 吴女士", rowText(row(records.findViewById(R.id.myd_listview), 1), R.id.tv_name));
	}

	@Test
	public void comingBackFromARecordKeepsTheYearSteppedTo() throws Exception {
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		MYDRecordActivity records = open(MYDRecordActivity.class, new Intent(home, MYDRecordActivity.class).putExtra("dataId", "61"));
		awaitRequest("/app/cyvirexManyiduDetails");
		server.clear();
		server.setAnswer("/app/cyvirexManyiduDetails", "{\"code\":\"000000\",\"msg\":\"成功\",\"dateQuery\":\"2023\",\"dateShow\":\"2023年\","
				+ "\"isAlloClick\":1,\"topicArr\":[80,90,0,0,0,0,0,0,0,0,0,0],\"manyiduList\":["
				+ "{\"dataId\":905,\"title\":\"业主 郑先生\",\"score\":16.0,\"addTime\":\"2023-05-02 09:00:00\",\"topicList\":[]}]}");
		records.findViewById(R.id.btn_up).performClick();
		// Stepping up sends changeType -1, and the year label then takes dateShow from the answer.
		assertEquals("-1", awaitRequest("/app/cyvirexManyiduDetails").fields().get("changeType"));
		assertEquals("2023年", text(records, R.id.tv_year));

		server.clear();
		// Clears the answers so the reload after resume shows up as a new request.
		Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
		instrumentation.callActivityOnPause(records);
		// Pausing and resuming the screen reloads the records.
		instrumentation.callActivityOnResume(records);
		Map<String, String> asked = awaitRequest("/app/cyvirexManyiduDetails").fields();
		assertEquals("2023", asked.get("dateQuery"));
		// The reload sends the year from the last answer with changeType 0, so it does not step
		// again.
		assertEquals("0", asked.get("changeType"));
	}

	@Test
	public void aRegionWithoutProjectsLeavesTheOthersPickable() throws Exception {
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		server.setAnswer("/app/allQuyuList", "{\"code\":\"000000\",\"msg\":\"成功\",\"quyuList\":["
				+ "{\"dataId\":1,\"name\":\"东区\",\"deptList\":[{\"dataId\":11,\"name\":\"一号项目\"},{\"dataId\":12,\"name\":\"四号项目\"}]},"
				+ "{\"dataId\":2,\"name\":\"新区\"}]}");
		home.findViewById(R.id.gzt_ly_manyidu).performClick();
		MYDMainActivity surveys = follow(home, MYDMainActivity.class);
		surveys.findViewById(R.id.btn_deptname).performClick();
		awaitRequest("/app/allQuyuList");
		// Without a tap on the region list the first region stays chosen, so row 1 is its second
		// project; the region without a deptList does not block the pick.
		tapRow(surveys.findViewById(R.id.listview2), 1);
		surveys.findViewById(R.id.btn_yes).performClick();
		assertEquals("12", awaitRequest("/app/cyvirexManyidu").fields().get("deptId"));
		assertEquals("四号项目", text(surveys, R.id.tv_deptname));
	}
}
