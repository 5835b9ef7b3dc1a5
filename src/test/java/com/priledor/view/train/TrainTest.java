/*
 * Robolectric tests for the training screens reached from the workbench: TrainMainActivity in its
 * course, exam and record modes, the exam result and planned-exam screens, and answering an exam.
 * Each step scripts the server's answer for a path with setAnswer, acts on the views, then reads
 * back the request the screen sent with awaitRequest and checks its fields and what is shown.
 * Before a new step the test calls server.clear and scripts the answers again, so the awaited
 * request and the request count belong only to that step. The course list, the exam tab and both
 * record lists all load from the same peixunIndexQry path, told apart by the type field.
 */
package com.priledor.view.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.control.diy.RefreshListView;
import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.StandInServer;

/** Training courses and exams: exam records and their results, the courses, taking a planned exam. */
public class TrainTest extends JobTestBase {

	@Test
	public void recordsCoursesAndTakingAnExam() throws Exception {
		// Logging in as gongzuotai leads to the workbench, whose training tile opens the courses.
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		// Two rows, dataId 51 scoring 92 and dataId 52 scoring 78, with sum 2 and a tips line;
		// this one answer serves the course list, the exam tab and both record lists, since each
		// asks the same path.
		String courses = "{\"code\":\"000000\",\"msg\":\"成功\",\"currentPage\":1,\"pageCount\":1,\"sum\":2,"
				+ "\"tips\":\"你有2场考试待参加\",\"list\":[{\"dataId\":51,\"planId\":5,\"name\":\"消防演练课程\",\"str\":\"视频\",\"score\":\"92\"},"
				+ "{\"dataId\":52,\"planId\":5,\"name\":\"客服礼仪课程\",\"str\":\"文档\",\"score\":\"78\"}]}";
		// Two topics: the first is single choice and answered right, the second is multiple choice
		// and answered with only one of its two correct options.
		String results = "{\"code\":\"000000\",\"msg\":\"成功\",\"name\":\"消防演练课程\",\"str\":\"已完成\","
				+ "\"allScore\":\"100\",\"allSum\":2,\"userScore\":\"92\",\"realName\":\"李主管\",\"time\":\"2024-06-01 10:00\",\"topicList\":["
				+ "{\"dataId\":1,\"isMul\":0,\"numStr\":\"1\",\"score\":50,\"isRight\":1,\"name\":\"灭火器怎么用\",\"userAnswer\":\"A\",\"answer\":\"A\",\"list\":[]},"
				+ "{\"dataId\":2,\"isMul\":1,\"numStr\":\"2\",\"score\":50,\"isRight\":0,\"name\":\"逃生要点\",\"userAnswer\":\"A\",\"answer\":\"A,B\",\"list\":[]}]}";
		server.setAnswer("/app/peixunIndexQry", courses);
		// the workbench's 培训课程 tile opens the courses
		home.findViewById(R.id.gzt_ly_train).performClick();
		follow(home, TrainMainActivity.class);
		// Opened from the tile, the screen asks for type 1, the courses.
		assertEquals("1", awaitRequest("/app/peixunIndexQry").fields().get("type"));
		server.clear();
		server.setAnswer("/app/peixunIndexQry", courses);
		server.setAnswer("/app/kaoShiResultDetails", results);
		// ExamingActivity opens the exam records so, once an exam is handed in
		TrainMainActivity train = open(TrainMainActivity.class, new Intent(home, TrainMainActivity.class).putExtra("type", 3));
		// the study records load first, then the exam records
		assertEquals("3", awaitRequest("/app/peixunIndexQry").fields().get("type"));
		// The records screen sends its two list requests one after the other; settling at most 25
		// times waits for the second without looping forever, and if it never comes the asserts
		// below fail.
		for (int i = 0; i < 25 && server.requests().size() < 2; i++) {
			settle();
		}
		// The last request is the exam-record one: type 3 with recordType 2, while the study
		// records use recordType 1, as the paging test shows.
		Map<String, String> asked = server.requests().get(server.requests().size() - 1).fields();
		assertEquals("3", asked.get("type"));
		assertEquals("2", asked.get("recordType"));
		// On this list row 1 is the first record, so row 2 is dataId 52 and shows its score 78
		// with the 分 suffix.
		assertEquals("78分", rowText(row(train.findViewById(R.id.lv_data_record2), 2), R.id.tv_score));
		tapRow(train.findViewById(R.id.lv_data_record2), 1);
		ExamDetailsActivity result = follow(train, ExamDetailsActivity.class);
		// Tapping row 1 opened the result of dataId 51.
		assertEquals("51", awaitRequest("/app/kaoShiResultDetails").fields().get("dataId"));
		assertEquals("考试人：李主管", text(result, R.id.tv_realName));

		// Third part: taking a planned exam reached from the exam tab.
		server.clear();
		server.setAnswer("/app/peixunIndexQry", courses);
		// Two planned exams: dataId 61 in plan 7 and dataId 62 in plan 8.
		server.setAnswer("/app/kaoShiPlanList", "{\"code\":\"000000\",\"msg\":\"成功\",\"myList\":["
				+ "{\"dataId\":61,\"planId\":7,\"name\":\"六月消防考试\",\"str\":\"截止 6月30日\"},{\"dataId\":62,\"planId\":8,\"name\":\"六月礼仪考试\",\"str\":\"截止 6月30日\"}]}");
		// The paper: topic 11 is single choice with options 111 and 112, and topic 12 is multiple
		// choice (isMul 1) with options 121, 122 and 123.
		server.setAnswer("/app/kaoShiTopicDetails", "{\"code\":\"000000\",\"msg\":\"成功\",\"name\":\"六月消防考试\",\"topicList\":["
				+ "{\"dataId\":11,\"isMul\":0,\"numStr\":\"第1题\",\"score\":50,\"name\":\"灭火器压力表指针应在\",\"list\":[{\"dataId\":111,\"name\":\"红区\"},{\"dataId\":112,\"name\":\"绿区\"}]},"
				+ "{\"dataId\":12,\"isMul\":1,\"numStr\":\"第2题\",\"score\":50,\"name\":\"火灾逃生应\",\"list\":[{\"dataId\":121,\"name\":\"低姿前进\"},{\"dataId\":122,\"name\":\"乘电梯\"},{\"dataId\":123,\"name\":\"捂住口鼻\"}]}]}");
		train.findViewById(R.id.btn_kaoshi).performClick();
		assertEquals("2", awaitRequest("/app/peixunIndexQry").fields().get("type"));
		// The tab label takes its count from sum 2 and the tip line from tips.
		assertEquals("考试(2)", text(train, R.id.btn_kaoshi));
		assertEquals("你有2场考试待参加", text(train, R.id.tv_kaoshi_tip));
		assertEquals("客服礼仪课程", rowText(row(train.findViewById(R.id.lv_data), 2), R.id.tv_name));
		train.findViewById(R.id.tv_kaoshi_tip).performClick();
		ExamedActivity planned = follow(train, ExamedActivity.class);
		// Row 1 of the planned list is its second entry, so the paper request carries dataId 62
		// and planId 8.
		tapRow(planned.findViewById(R.id.lv_data), 1);
		ExamingActivity exam = follow(planned, ExamingActivity.class);
		Map<String, String> paper = awaitRequest("/app/kaoShiTopicDetails").fields();
		assertEquals("62", paper.get("dataId"));
		assertEquals("8", paper.get("planId"));
		assertEquals("灭火器压力表指针应在", text(exam, R.id.tv_exam_name));
		// Going on without picking an option only shows a toast and stays on the first topic.
		exam.findViewById(R.id.btn_down).performClick();
		assertEquals("请先对本题作答", ShadowToast.getTextOfLatestToast());
		// Row 1 picks option 112 for topic 11; rows 0 and 2 below pick 121 and 123 on the
		// multiple-choice topic.
		tapRow(exam.findViewById(R.id.lv_option), 1);
		exam.findViewById(R.id.btn_down).performClick();
		assertEquals("火灾逃生应", text(exam, R.id.tv_exam_name));
		tapRow(exam.findViewById(R.id.lv_option), 0);
		tapRow(exam.findViewById(R.id.lv_option), 2);
		// Next on the last topic asks for confirmation first, so nothing is uploaded until the
		// dialog's yes.
		exam.findViewById(R.id.btn_down).performClick();
		assertFalse(requested("/app/kaoShiAnswerUpload"));
		ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_yes).performClick();
		Map<String, String> sent = awaitRequest("/app/kaoShiAnswerUpload").fields();
		// Traced from the picks: each topic id ends with a semicolon, and each answer lists its
		// option ids, each followed by a comma, then a semicolon, giving 112,; then 121,123,;.
		assertEquals("11;12;", sent.get("topicIds"));
		assertEquals("112,;121,123,;", sent.get("answerStr"));
		assertEquals("8", sent.get("planId"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		// After the upload the planned-exam list is closing and the exam screen starts
		// TrainMainActivity with type 3, the records.
		assertTrue(planned.isFinishing());
		Intent records = shadowOf(exam).getNextStartedActivity();
		assertEquals(TrainMainActivity.class.getName(), records.getComponent().getClassName());
		assertEquals(3, records.getIntExtra("type", 0));

		server.clear();
		server.setAnswer("/app/peixunIndexQry", courses);
		// The course tab asks type 1 again; its row 1 opens the details of dataId 51 with type 1.
		train.findViewById(R.id.btn_jiaocai).performClick();
		assertEquals("1", awaitRequest("/app/peixunIndexQry").fields().get("type"));
		tapRow(train.findViewById(R.id.lv_data), 1);
		follow(train, TrainDetailsActivity.class);
		Map<String, String> course = awaitRequest("/app/peixunDetail").fields();
		assertEquals("51", course.get("dataId"));
		assertEquals("1", course.get("type"));
	}

	@Test
	public void theCoursesOpenedWithoutExtrasClose() throws Exception {
		// Without a type extra the screen finishes as soon as it opens.
		assertTrue(open(TrainMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), TrainMainActivity.class)).isFinishing());
	}

	/**
	 * Builds one page of the course list: pageCount 3 leaves more pages to load, and typeList
	 * gives the type picker an all entry with dataId 0 and a fire-safety entry with dataId 3.
	 */
	private static String coursePage(int page, String... rows) {
		return "{\"code\":\"000000\",\"msg\":\"成功\",\"currentPage\":" + page + ",\"pageCount\":3,\"sum\":0,"
				+ "\"typeList\":[{\"dataId\":0,\"name\":\"全部\"},{\"dataId\":3,\"name\":\"消防\"}],"
				+ "\"list\":[" + String.join(",", rows) + "]}";
	}

	/**
	 * One course row with the given dataId and name; planId, kind and score stay fixed.
	 */
	private static String course(int dataId, String name) {
		return "{\"dataId\":" + dataId + ",\"planId\":5,\"name\":\"" + name + "\",\"str\":\"视频\",\"score\":\"90\"}";
	}

	/** The user loads the list's second page, pulls the list down, and scrolls to its end again: the page asked for then. */
	private String pageAfterARefresh(RefreshListView list) throws Exception {
		// Worked sequence: scrolling to the end asks page 2, the pull asks page 1, and the last
		// scroll should ask page 2 again; a result of 3 would mean the pull left the page counter
		// where the first scroll put it.
		server.clear();
		server.setAnswer("/app/peixunIndexQry", coursePage(2, course(53, "急救常识课程")));
		scrollToEnd(list);
		assertEquals("2", awaitRequest("/app/peixunIndexQry").fields().get("currentPage"));
		server.clear();
		server.setAnswer("/app/peixunIndexQry", coursePage(1, course(51, "消防演练课程"), course(52, "客服礼仪课程")));
		pullDown(list);
		assertEquals("1", awaitRequest("/app/peixunIndexQry").fields().get("currentPage"));
		server.clear();
		server.setAnswer("/app/peixunIndexQry", coursePage(2, course(53, "急救常识课程")));
		scrollToEnd(list);
		return awaitRequest("/app/peixunIndexQry").fields().get("currentPage");
	}

	@Test
	public void afterARefreshTheCoursesAndBothRecordListsLoadPageTwoNext() throws Exception {
		server.setAnswer("/app/peixunIndexQry", coursePage(1, course(51, "消防演练课程"), course(52, "客服礼仪课程")));
		TrainMainActivity train = fromWorkbench(R.id.gzt_ly_train, TrainMainActivity.class);
		RefreshListView courses = train.findViewById(R.id.lv_data);
		// After the refresh the list holds the two first-page rows plus dataId 53 from page 2, so
		// it has three rows and row 3 opens dataId 53.
		assertEquals("2", pageAfterARefresh(courses));
		assertEquals(3, rows(courses));
		tapRow(courses, 3);
		follow(train, TrainDetailsActivity.class);
		assertEquals("53", awaitRequest("/app/peixunDetail").fields().get("dataId"));

		server.clear();
		server.setAnswer("/app/peixunIndexQry", coursePage(1, course(51, "消防演练课程"), course(52, "客服礼仪课程")));
		// The records screen (type 3) shows the exam records in lv_data_record2 first; the
		// study-record button then switches to recordType 1 and lv_data_record, and each list gets
		// the same page check.
		TrainMainActivity records = open(TrainMainActivity.class, new Intent(train, TrainMainActivity.class).putExtra("type", 3));
		assertEquals("2", pageAfterARefresh(records.findViewById(R.id.lv_data_record2)));
		server.clear();
		server.setAnswer("/app/peixunIndexQry", coursePage(1, course(51, "消防演练课程"), course(52, "客服礼仪课程")));
		records.findViewById(R.id.btn_record_study).performClick();
		assertEquals("1", awaitRequest("/app/peixunIndexQry").fields().get("recordType"));
		assertEquals("2", pageAfterARefresh(records.findViewById(R.id.lv_data_record)));
	}

	@Test
	public void theExamTabAsksWithoutTheTypeChosenOnTheCourses() throws Exception {
		server.setAnswer("/app/peixunIndexQry", coursePage(1, course(51, "消防演练课程"), course(52, "客服礼仪课程")));
		TrainMainActivity train = fromWorkbench(R.id.gzt_ly_train, TrainMainActivity.class);
		server.clear();
		server.setAnswer("/app/peixunIndexQry", coursePage(1, course(51, "消防演练课程")));
		train.findViewById(R.id.btn_jiaocai_type).performClick();
		// The type picker is a popup window; its row 1 is the fire-safety type with dataId 3.
		ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.diy_spinner_list);
		tapRow(types, 1);
		assertEquals("3", awaitRequest("/app/peixunIndexQry").fields().get("typeId"));
		assertEquals("消防", text(train, R.id.tv_jiaocai_type));

		server.clear();
		server.setAnswer("/app/peixunIndexQry", coursePage(1, course(61, "六月消防考试")));
		train.findViewById(R.id.btn_kaoshi).performClick();
		awaitRequest("/app/peixunIndexQry");
		// Switching to the exam tab leaves the exam type label at its default text.
		assertEquals("考试类型", text(train, R.id.tv_kaoshi_type));
		// Every request since the last clear, the exam tab's, carries type 2 and typeId 0, so the
		// type chosen on the courses is not carried over.
		for (StandInServer.Request asked : server.requests()) {
			assertEquals("2", asked.fields().get("type"));
			assertEquals("0", asked.fields().get("typeId"));
		}
	}
}
