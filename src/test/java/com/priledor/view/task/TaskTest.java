/*
 * Drives the task screens end to end under Robolectric. Each test sets canned JSON replies on the
 * shared server for the paths the screens call, then calls login and follows the workbench's task
 * tile to TaskMainActivity. From there it reaches the list, the new-task form or a task's details,
 * and checks both what the views show and which fields reached the server. The private helpers
 * wrap the form's popups: taskForm opens the form, pick chooses a row from a field's popup list,
 * and pickDate confirms the date dialog. A reply must be set before the click that makes a screen
 * ask for it.
 */
package com.priledor.view.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.TaskMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import standin.StandInServer;

/** Tasks: the 待办 tile, the task list and a new task. */
public class TaskTest extends JobTestBase {

	/**
	 * The form is reached only from TaskMainActivity's add button, so tests pass in the hub they
	 * already followed to.
	 */
	private TaskAdd taskForm(TaskMainActivity main) throws Exception {
		main.findViewById(R.id.addtask).performClick();
		return follow(main, TaskAdd.class);
	}

	/**
	 * Taps the field, then takes the newest popup window in the app and clicks the list row at
	 * position, passing position as the row id too. The popup list is filled from the taskUserQry
	 * reply, so with users 21 and 22, position 1 makes the form send u_id 22.
	 */
	private static void pick(int field, TaskAdd add, int position) {
		add.findViewById(field).performClick();
		ListView users = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview_pop);
		users.performItemClick(users.getChildAt(position), position, position);
	}

	/** Picks the offered day in the date picker; the day the field then shows. */
	private static String pickDate(TaskAdd add) {
		EditText date = add.findViewById(R.id.date_expect_finish);
		// The field opens its picker on a touch rather than a click, so an ACTION_DOWN at point
		// (1,1) is sent. The result is whatever day the picker offers, which is why callers check
		// only its shape.
		date.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		Dialog picker = ShadowDialog.getLatestDialog();
		picker.findViewById(R.id.btn_datetime_sure).performClick();
		return date.getText().toString();
	}

	@Test
	public void listAndNewTask() throws Exception {
		// Counts for the hub's badges, which the hub shows in brackets: daibanCount 4 becomes (4).
		server.setAnswer("/app/taskCountQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"daibanCount\":4,\"xiezhuCount\":2}");
		server.setAnswer("/app/taskListQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"taskList\":["
				+ "{\"id\":7,\"name\":\"更换楼道灯\",\"real_name\":\"李主管\",\"actionRealName\":\"王强\",\"status\":1},"
				+ "{\"id\":8,\"name\":\"清理水箱\",\"real_name\":\"李主管\",\"actionRealName\":\"赵敏\",\"status\":2}]}");
		server.setAnswer("/app/taskUserQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"userList\":["
				+ "{\"userId\":21,\"realName\":\"王强\"},{\"userId\":22,\"realName\":\"赵敏\"}]}");
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		home.findViewById(R.id.gzt_ly_task).performClick();
		TaskMainActivity main = follow(home, TaskMainActivity.class);
		assertEquals("(4)", text(main, R.id.db_num));
		assertEquals("(2)", text(main, R.id.xz_num));

		main.findViewById(R.id.linear1).performClick();
		Task list = follow(main, Task.class);
		// The last recorded request is the list query, and opening the list through linear1 must
		// send type 1.
		assertEquals("1", server.requests().get(server.requests().size() - 1).fields().get("type"));
		ListView rows = list.findViewById(R.id.list);
		// Child 0 of this list is not a task, so the first task in the reply is child 1 and the
		// second is child 2.
		assertEquals("更换楼道灯", ((TextView) rows.getChildAt(1).findViewById(R.id.view1)).getText().toString());
		assertEquals("赵敏", ((TextView) rows.getChildAt(2).findViewById(R.id.view3)).getText().toString());

		TaskAdd add = taskForm(main);
		((EditText) add.findViewById(com.hekr.push.R.id.name)).setText("检修电梯");
		// Sending with a name but no executor must stop at the prompt asking for one and send
		// nothing.
		add.findViewById(R.id.send_button).performClick();
		assertEquals("请选择执行人", awaitDialogMessage());
		assertFalse(requested("/app/taskAdd"));
		// Clears the remembered dialog so the next awaitDialogMessage cannot read this prompt
		// again.
		ShadowDialog.reset();

		pick(R.id.tv_u_id, add, 1);
		assertEquals("赵敏", text(add, R.id.tv_u_id));
		String day = pickDate(add);
		// Only the yyyy-MM-dd shape is fixed here; the exact day is later compared with the
		// date_expect_finish that is sent.
		assertTrue(day, day.matches("\\d{4}-\\d{2}-\\d{2}"));
		((EditText) add.findViewById(R.id.description)).setText("三号楼电梯异响");
		add.findViewById(R.id.send_button).performClick();
		Map<String, String> sent = awaitRequest("/app/taskAdd").fields();
		assertEquals("检修电梯", sent.get("name"));
		assertEquals("22", sent.get("u_id"));
		assertEquals(day, sent.get("date_expect_finish"));
		assertEquals("三号楼电梯异响", sent.get("description"));
		// On success the form shows the added toast and finishes itself.
		assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());
	}

	/**
	 * Shows the order of the form's checks. The executor prompt comes first (see the first test);
	 * with an executor but no date the date prompt follows; only with both set are executor and
	 * assistant compared.
	 */
	@Test
	public void newTaskNeedsDateAndAnotherAssistant() throws Exception {
		server.setAnswer("/app/taskUserQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"userList\":["
				+ "{\"userId\":21,\"realName\":\"王强\"},{\"userId\":22,\"realName\":\"赵敏\"}]}");
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		home.findViewById(R.id.gzt_ly_task).performClick();
		TaskAdd add = taskForm(follow(home, TaskMainActivity.class));
		((EditText) add.findViewById(com.hekr.push.R.id.name)).setText("检修电梯");
		((EditText) add.findViewById(R.id.description)).setText("三号楼电梯异响");
		pick(R.id.tv_u_id, add, 0);
		add.findViewById(R.id.send_button).performClick();
		assertEquals("请选择期望完成时间", awaitDialogMessage());
		ShadowDialog.reset();
		pickDate(add);
		// Position 0 in the assistant popup is the same user as the executor, userId 21, so
		// sending must be refused without any taskAdd request.
		pick(R.id.tv_synergism_u_id, add, 0);
		assertEquals("王强", text(add, R.id.tv_synergism_u_id));
		add.findViewById(R.id.send_button).performClick();
		assertEquals("执行人与协助人不能呢相同，请重新选择！！！", awaitDialogMessage());
		assertFalse(requested("/app/taskAdd"));
	}

	/**
	 * True when any recorded request went to the list query with symbol 2, the next-page request.
	 * False when nothing matched, which includes having no recorded requests at all.
	 */
	private boolean nextPageAsked() {
		for (StandInServer.Request request : server.requests()) {
			if (request.path().startsWith("/app/taskListQry") && "2".equals(request.fields().get("symbol"))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void anEmptyListTakesNewTasksAndAnEmptyPage() throws Exception {
		// the stand-in's plain answer carries no taskList: the user has no tasks yet
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		home.findViewById(R.id.gzt_ly_task).performClick();
		TaskMainActivity main = follow(home, TaskMainActivity.class);
		main.findViewById(R.id.linear1).performClick();
		Task list = follow(main, Task.class);
		ListView rows = list.findViewById(R.id.list);
		// With no taskList in the reply, the list must open with zero rows rather than fail.
		assertEquals(0, rows(rows));

		server.setAnswer("/app/taskListQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"taskList\":["
				+ "{\"id\":9,\"name\":\"修剪绿篱\",\"real_name\":\"李主管\",\"actionRealName\":\"王强\",\"status\":1}]}");
		pullDown(rows);
		// The refresh reply is handled later, so settle runs up to 20 times while no row shows;
		// the assertion below catches a reply that never landed.
		for (int i = 0; i < 20 && rows(rows) == 0; i++) {
			settle();
		}
		assertEquals(1, rows(rows));
		assertEquals("修剪绿篱", rowText(row(rows, 1), R.id.view1));

		// the next page has no taskList either
		server.setAnswer("/app/taskListQry", "{\"code\":\"000000\",\"msg\":\"成功\"}");
		// Scrolling to the end must ask for the next page, and a reply without taskList must leave
		// the one row in place.
		scrollToEnd(rows);
		for (int i = 0; i < 20 && !nextPageAsked(); i++) {
			settle();
		}
		assertTrue(nextPageAsked());
		// One more settle lets that reply be handled before the count is checked.
		settle();
		assertEquals(1, rows(rows));
	}

	@Test
	public void aReplyToATaskWithoutRepliesIsShown() throws Exception {
		server.setAnswer("/app/taskListQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"taskList\":["
				+ "{\"id\":7,\"name\":\"更换楼道灯\",\"real_name\":\"李主管\",\"actionRealName\":\"王强\",\"status\":2,"
				+ "\"date_expect_finish\":\"2024-06-10 00:00:00\"}]}");
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		home.findViewById(R.id.gzt_ly_task).performClick();
		TaskMainActivity main = follow(home, TaskMainActivity.class);
		main.findViewById(R.id.linear1).performClick();
		Task list = follow(main, Task.class);
		// Row 1 is the only task, since child 0 is not a task.
		tapRow(list.findViewById(R.id.list), 1);
		// the stand-in's plain answer to taskReviewQry carries no reviewList
		TaskDetails details = follow(list, TaskDetails.class);
		// Waiting for the review query ensures the details screen has loaded before the reply is
		// sent.
		awaitRequest("/app/taskReviewQry");

		server.setAnswer("/app/taskReviewAdd", "{\"code\":\"000000\",\"msg\":\"成功\",\"id\":30,\"status\":2,"
				+ "\"actionUserName\":\"王强\",\"addTime\":\"2024-06-03 10:00:00\",\"content\":\"已买好灯管\"}");
		// The reply popup posts its content field. On success the returned review is added to the
		// empty comment list, which must then become visible.
		details.findViewById(R.id.review_button).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) popup.findViewById(R.id.content)).setText("已买好灯管");
		popup.findViewById(R.id.handleButton).performClick();
		assertEquals("已买好灯管", awaitRequest("/app/taskReviewAdd").fields().get("content"));
		assertEquals("回复成功！", ShadowToast.getTextOfLatestToast());
		LinearLayout replies = details.findViewById(R.id.comment_list);
		assertEquals(View.VISIBLE, replies.getVisibility());
		// Child 1 of the first comment row holds the replier's name, taken from the actionUserName
		// of the taskReviewAdd reply.
		assertEquals("王强", ((TextView) ((LinearLayout) replies.getChildAt(0)).getChildAt(1)).getText().toString());
	}
}
