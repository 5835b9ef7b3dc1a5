/*
 * Tests the client's screens under Robolectric. Each test opens a screen from the client home,
 * drives it with clicks, typed text and permission results, and checks toasts, dialogs, the
 * activities it starts and the form fields of the requests it sends. Answers are set on server
 * before the screen that loads them opens. Later steps call server.clear() and set the answer
 * again before the action whose request awaitRequest should pick up. CHECKS and SURVEYS are shared
 * JSON answers that several tests reshape with String.replace, so a reshaped copy differs only
 * where a test needs it to.
 */
package com.cyvirex;

import static com.cyvirex.Rows.popup;
import static com.cyvirex.Rows.shoot;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvirex.down.DownMainActivity;
import com.cyvirex.my.MyActivity;
import com.cyvirex.my.PasswordActivity;
import com.cyvirex.myd.MYDActivity;
import com.cyvirex.myd.MYDAddActivity;
import com.cyvirex.myd.MYDDetailActivity;
import com.cyvirex.myd.MYDNoActivity;
import com.cyvirex.wsfk.WSFKActivity;
import com.cyvirex.wsfk.WSFKAddActivity;
import com.cyvirex.wsxz.WSZXActivity;
import com.cyvirex.yzts.YZTSActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.down.DownDetailActivity;
import com.priledor.view.down.DownLoadActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import standin.StandInServer;

/** The client's jobs (user jiafang, MainJiaActivity): inspections and feedback, self-checks, complaints, surveys, downloads, password. */
public class MainJiaTest extends JobTestBase {

	/** Logs in as jiafang and opens the home entry with the id. */
	private <T extends Activity> T entry(int id, Class<T> screen) throws Exception {
		// Every call logs in again, so each test starts from its own home screen; the id must be a
		// view on that home whose click starts the screen of the given class.
		MainJiaActivity home = login("jiafang", MainJiaActivity.class);
		home.findViewById(id).performClick();
		return follow(home, screen);
	}

	/** Taps the reply button of the row at the position (header counted), sends an empty reply, then the text; the request sent. */
	private StandInServer.Request reply(Activity activity, int listId, int position, String content) throws Exception {
		// Positions count the list header, so position 1 is the first item of the answer (with
		// CHECKS, row 1 is dataId 41).
		row(activity.findViewById(listId), position).findViewById(R.id.tv_pl).performClick();
		// The first send has no text; the dialog check and the missing commentAdd request prove
		// the empty reply is stopped before any network call.
		popup().findViewById(R.id.sendBtn).performClick();
		assertEquals("留言内容不能为空", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_message)).getText().toString());
		assertFalse(requested("/app/commentAdd"));
		((EditText) popup().findViewById(R.id.contentEdit)).setText(content);
		// The second send carries the typed content, and the request it makes is returned so
		// callers can check dataId, content and type.
		popup().findViewById(R.id.sendBtn).performClick();
		return awaitRequest("/app/commentAdd");
	}

	/**
	 * Two list entries, dataId 41 and 42; the second has isPraise 1, which is why tapping its
	 * praise button undoes the praise. wzgCount 3 is the number the count view shows, and
	 * pageCount 1 means no further page until a test raises it.
	 */
	private static final String CHECKS = "{\"code\":\"000000\",\"msg\":\"成功\",\"recordCount\":2,\"pageCount\":1,\"currentPage\":1,"
			+ "\"dateQuery\":\"2024-06-03\",\"dateShow\":\"2024-06-03 星期一\",\"isAlloClick\":0,\"wzgCount\":3,\"nowWzgCount\":2,"
			+ "\"jianchaList\":[{\"dataId\":41,\"typeName\":\"卫生检查\",\"name\":\"东门岗亭\",\"realName\":\"周敏\",\"sex\":2,"
			+ "\"addTime\":\"2024-06-03 08:10:00\",\"descriptions\":\"玻璃有污渍\",\"isPraise\":0,\"imgList\":[]},"
			+ "{\"dataId\":42,\"typeName\":\"卫生检查\",\"name\":\"5号楼电梯厅\",\"realName\":\"吴刚\",\"sex\":1,"
			+ "\"addTime\":\"2024-06-03 09:30:00\",\"descriptions\":\"地面干净\",\"isPraise\":1,\"imgList\":[]}]}";

	@Test
	public void clientFilesAnInspectionWithAPhoto() throws Exception {
		server.setAnswer("/app/weishengJiancha", CHECKS);
		// Option 7 comes back with isChecked 1, so the form sends typeId 7 without the user
		// choosing a type.
		server.setAnswer("/app/jianchaOption", "{\"code\":\"000000\",\"msg\":\"成功\",\"nameList\":["
				+ "{\"dataId\":7,\"name\":\"地面\",\"isChecked\":1},{\"dataId\":8,\"name\":\"玻璃\",\"isChecked\":0}]}");
		WSFKActivity list = entry(R.id.jia_ly_wsfk, WSFKActivity.class);
		// The inspection list asks with type 2, while the self-check list in
		// clientReadsSelfChecksAndReplies asks with type 1.
		assertEquals("2", awaitRequest("/app/weishengJiancha").fields().get("type"));
		// The count view shows wzgCount (3), not nowWzgCount (2).
		assertEquals("3", text(list, R.id.count));
		list.findViewById(R.id.btn_check).performClick();
		WSFKAddActivity add = follow(list, WSFKAddActivity.class);
		assertEquals(2, ((AdapterView<?>) add.findViewById(R.id.type_gv)).getAdapter().getCount());

		// With the name empty the first submit stops on the name toast.
		add.findViewById(R.id.btn_submit).performClick();
		assertEquals("请填写名称", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.ed_name)).setText("北门垃圾桶");
		((EditText) add.findViewById(R.id.ed_descriptions)).setText("桶边有散落垃圾");
		// Name and description are filled but no photo is attached, so the photo toast shows and
		// no jianchaAdd request is made.
		add.findViewById(R.id.btn_submit).performClick();
		assertEquals("请上传照片", ShadowToast.getTextOfLatestToast());
		assertFalse(requested("/app/jianchaAdd"));

		// Tapping the first image slot before shoot lets the shot land in slot 1; its delete icon
		// turning visible shows the photo was taken.
		add.findViewById(R.id.jiancha_img1).performClick();
		shoot(add, "photo1.jpg");
		assertEquals(View.VISIBLE, add.findViewById(R.id.jiancha_del1).getVisibility());
		// This submit goes through btn_submit1, not btn_submit, now that a photo is attached.
		add.findViewById(R.id.btn_submit1).performClick();
		Map<String, String> sent = awaitRequest("/app/jianchaAdd").fields();
		assertEquals("北门垃圾桶", sent.get("name"));
		assertEquals("桶边有散落垃圾", sent.get("descriptions"));
		assertEquals("7", sent.get("typeId"));
		assertEquals("1", sent.get("isZg"));
		// The uploaded path ends in temp1.jpg, not in the shot file's name; the value itself is
		// the failure message.
		assertTrue(sent.get("file1"), sent.get("file1").endsWith("temp1.jpg"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		// After a successful submit the form starts the inspection list again.
		assertEquals(WSFKActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theInspectionFormStartedWithoutExtrasCloses() throws Exception {
		// No intent extras reach onCreate, and the form must finish at once.
		ActivityController<WSFKAddActivity> add = Robolectric.buildActivity(WSFKAddActivity.class).create();
		assertTrue(add.get().isFinishing());
		add.destroy();
		// Destroying and settling gives any queued work a chance to run; the options request must
		// still never go out.
		settle();
		assertFalse(requested("/app/jianchaOption"));
	}

	@Test
	public void theInspectionFormOpensNoCameraWithoutTheCameraPermission() throws Exception {
		WSFKActivity list = entry(R.id.jia_ly_wsfk, WSFKActivity.class);
		list.findViewById(R.id.btn_check).performClick();
		WSFKAddActivity add = follow(list, WSFKAddActivity.class);
		// Permissions are denied only after the form is open, so the image click is what has to
		// ask for them.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		add.findViewById(R.id.jiancha_img1).performClick();
		ShadowActivity.PermissionsRequest asked = shadowOf(add).getLastRequestedPermission();
		// the request is interrupted, then the user allows the storage but not the camera
		add.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[0]);
		// The empty result stands for an interrupted request and must not open the camera. The
		// second grants the first two entries and denies the third, which assumes the camera is
		// the third permission asked.
		add.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED,
				PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });
		// Drains every started activity, so an image capture started at any point fails the test,
		// not just the last one started.
		for (Intent next; (next = shadowOf(add).getNextStartedActivity()) != null; ) {
			assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, next.getAction());
		}
		assertEquals("拍照所需权限被禁止，请手动到设置去开启权限", awaitDialogMessage());
	}

	/**
	 * The success path ends by starting the login screen, since the user must sign in again with
	 * the new password.
	 */
	@Test
	public void clientChangesThePassword() throws Exception {
		MyActivity my = entry(R.id.jia_ly_my, MyActivity.class);
		my.findViewById(R.id.btn_pwd).performClick();
		PasswordActivity pwd = follow(my, PasswordActivity.class);
		((EditText) pwd.findViewById(R.id.ed_pwd_old)).setText("123456");
		((EditText) pwd.findViewById(R.id.ed_pwd_new)).setText("abc789");
		pwd.findViewById(R.id.btn_sub).performClick();
		// Without the confirmation only the toast shows; the null dialog proves validation runs
		// before the confirm dialog.
		assertEquals("请填写确认密码", ShadowToast.getTextOfLatestToast());
		assertEquals(null, ShadowDialog.getLatestDialog());
		((EditText) pwd.findViewById(R.id.ed_pwd_again)).setText("abc789");
		pwd.findViewById(R.id.btn_sub).performClick();
		// The request goes out only after the yes button of the confirm dialog is clicked.
		ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_yes).performClick();
		StandInServer.Request request = awaitRequest("/app/editPassWord");
		assertEquals("POST", request.method());
		assertEquals("/app/editPassWord", request.path());
		Map<String, String> sent = request.fields();
		assertEquals("123456", sent.get("old_password"));
		assertEquals("abc789", sent.get("new_password"));
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(com.priledor.view.LoginActivity.class.getName(),
				shadowOf(pwd).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void clientReadsSelfChecksAndReplies() throws Exception {
		server.setAnswer("/app/weishengJiancha", CHECKS);
		WSZXActivity checks = entry(R.id.jia_ly_wszx, WSZXActivity.class);
		assertEquals("1", awaitRequest("/app/weishengJiancha").fields().get("type"));
		assertEquals("2024-06-03 星期一", text(checks, R.id.tv_day));
		assertEquals("东门岗亭", rowText(row(checks.findViewById(R.id.wszc_list), 1), R.id.main_new_item_jc_name));
		assertEquals("5号楼电梯厅", rowText(row(checks.findViewById(R.id.wszc_list), 2), R.id.main_new_item_jc_name));
		// Row 2 is dataId 42, whose isPraise is 1, so the tap sends doType 2 and the undo toast
		// shows.
		row(checks.findViewById(R.id.wszc_list), 2).findViewById(R.id.tv_praise).performClick();
		Map<String, String> praise = awaitRequest("/app/praiseAdd").fields();
		assertEquals("42", praise.get("dataId"));
		assertEquals("2", praise.get("doType"));
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		// Row 1 is dataId 41; a self-check reply is sent with type 1.
		Map<String, String> sent = reply(checks, R.id.wszc_list, 1, "请尽快擦净玻璃").fields();
		assertEquals("41", sent.get("dataId"));
		assertEquals("请尽快擦净玻璃", sent.get("content"));
		assertEquals("1", sent.get("type"));
		assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pullingTheDayBackKeepsTheDayAndTheNextPage() throws Exception {
		server.setAnswer("/app/weishengJiancha", CHECKS);
		WSZXActivity checks = entry(R.id.jia_ly_wszx, WSZXActivity.class);
		// pageCount 3 lets scrolling ask for more pages, and the date fields move back one day, so
		// the later asserts can tell this answer from CHECKS.
		String dayBefore = CHECKS.replace("\"pageCount\":1", "\"pageCount\":3")
				.replace("\"dateQuery\":\"2024-06-03\",\"dateShow\":\"2024-06-03 星期一\"", "\"dateQuery\":\"2024-06-02\",\"dateShow\":\"2024-06-02 星期日\"");
		String page2 = dayBefore.replace("\"currentPage\":1", "\"currentPage\":2");
		server.clear();
		server.setAnswer("/app/weishengJiancha", dayBefore);
		// The previous-day button sends changeType -1 and shows the day the answer names.
		checks.findViewById(R.id.btn_up).performClick();
		assertEquals("-1", awaitRequest("/app/weishengJiancha").fields().get("changeType"));
		assertEquals("2024-06-02 星期日", text(checks, R.id.tv_day));
		server.clear();
		server.setAnswer("/app/weishengJiancha", page2);
		// Scrolling to the end of a page-1 answer with three pages asks for currentPage 2.
		scrollToEnd((ListView) checks.findViewById(R.id.wszc_list));
		assertEquals("2", awaitRequest("/app/weishengJiancha").fields().get("currentPage"));

		server.clear();
		server.setAnswer("/app/weishengJiancha", dayBefore);
		// Pulling down reloads the shown day: symbol 1 with its dateQuery, not the starting day.
		pullDown((ListView) checks.findViewById(R.id.wszc_list));
		Map<String, String> pulled = awaitRequest("/app/weishengJiancha").fields();
		assertEquals("1", pulled.get("symbol"));
		assertEquals("2024-06-02", pulled.get("dateQuery"));
		server.clear();
		server.setAnswer("/app/weishengJiancha", page2);
		// After the pull the next page asked for is 2 again, so the refresh restarts paging from
		// the first page instead of carrying on to 3.
		scrollToEnd((ListView) checks.findViewById(R.id.wszc_list));
		assertEquals("2", awaitRequest("/app/weishengJiancha").fields().get("currentPage"));
	}

	@Test
	public void clientReadsOwnerComplaintsAndReplies() throws Exception {
		// Adds sealType, isAllowYs and an empty zgImgList to entry 41 only, which gives the first
		// row the check button clicked below.
		server.setAnswer("/app/tousuList", CHECKS.replace("东门岗亭", "电梯噪音").replace("5号楼电梯厅", "楼道灯不亮")
				.replace("\"dataId\":41,", "\"dataId\":41,\"sealType\":2,\"isAllowYs\":1,\"zgImgList\":[],"));
		YZTSActivity complaints = entry(R.id.jia_ly_yzts, YZTSActivity.class);
		awaitRequest("/app/tousuList");
		assertEquals("电梯噪音", rowText(row(complaints.findViewById(R.id.gongzuozhiyin_listview_lv), 1), R.id.ts_name));
		assertEquals("楼道灯不亮", rowText(row(complaints.findViewById(R.id.gongzuozhiyin_listview_lv), 2), R.id.ts_name));
		Map<String, String> sent = reply(complaints, R.id.gongzuozhiyin_listview_lv, 2, "已安排电工").fields();
		assertEquals("42", sent.get("dataId"));
		assertEquals("已安排电工", sent.get("content"));
		// Complaint replies are sent with type 2, self-check replies with type 1.
		assertEquals("2", sent.get("type"));
		assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
		// the client checks a rectified complaint
		row(complaints.findViewById(R.id.gongzuozhiyin_listview_lv), 1).findViewById(R.id.main_new_item_btn).performClick();
		Map<String, String> checked = awaitRequest("/app/praiseAdd").fields();
		assertEquals("41", checked.get("dataId"));
		// Checking a rectified complaint goes through praiseAdd with doType 3 and type 2.
		assertEquals("3", checked.get("doType"));
		assertEquals("2", checked.get("type"));
		assertEquals("验视成功", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Survey 81 has topics 5 and 6 and two months; survey 82 has only topic 7 and one month.
	 * topicArr holds twelve values, two of them nonzero.
	 */
	private static final String SURVEYS = "{\"code\":\"000000\",\"msg\":\"成功\",\"dateQuery\":\"2024\",\"dateShow\":\"2024年\","
			+ "\"isAlloClick\":0,\"wdMyd\":2,\"topicArr\":[90,88,0,0,0,0,0,0,0,0,0,0],\"manyiduList\":["
			+ "{\"dataId\":81,\"title\":\"6月保安服务调查\",\"month\":\"2024-06\",\"score\":88.0,\"addTime\":\"2024-06-10 10:00:00\",\"suggest\":\"夜间巡逻要加强\","
			+ "\"topicList\":[{\"dataId\":5,\"title\":\"礼貌用语\",\"score\":9.0},{\"dataId\":6,\"title\":\"巡逻频次\",\"score\":8.0}],"
			+ "\"monthList\":[{\"title\":\"2024年5月\"},{\"title\":\"2024年6月\"}]},"
			+ "{\"dataId\":82,\"title\":\"6月保洁服务调查\",\"month\":\"2024-06\",\"score\":90.0,\"addTime\":\"2024-06-11 10:00:00\",\"suggest\":\"\","
			+ "\"topicList\":[{\"dataId\":7,\"title\":\"地面清洁\",\"score\":9.0}],\"monthList\":[{\"title\":\"2024年6月\"}]}]}";

	@Test
	public void clientReadsSurveysAndFillsOne() throws Exception {
		server.setAnswer("/app/manyiduQry", SURVEYS);
		// The survey list and the open-survey list get the same answer, so row 0 is survey 81 on
		// both.
		server.setAnswer("/app/daidaManyidu", SURVEYS);
		MYDActivity surveys = entry(R.id.jia_ly_myd, MYDActivity.class);
		assertEquals("2024年", text(surveys, R.id.tv_year));
		// This list has no counted header: row 1 is the second survey, 82, and tapRow 0 below
		// opens 81.
		assertEquals("6月保洁服务调查", rowText(row(surveys.findViewById(R.id.myd_listview), 1), R.id.tv_name));
		tapRow(surveys.findViewById(R.id.myd_listview), 0);
		MYDDetailActivity detail = follow(surveys, MYDDetailActivity.class);
		assertEquals("6月保安服务调查", text(detail, R.id.tv_title));
		assertEquals("夜间巡逻要加强", text(detail, R.id.tv_suggest));
		assertEquals(2, ((ListView) detail.findViewById(R.id.myd_listview)).getAdapter().getCount());

		surveys.findViewById(R.id.ly_manage).performClick();
		MYDNoActivity open = follow(surveys, MYDNoActivity.class);
		tapRow(open.findViewById(R.id.myd_listview), 0);
		MYDAddActivity add = follow(open, MYDAddActivity.class);
		assertEquals("6月保安服务调查", text(add, R.id.tv_name));
		add.findViewById(R.id.btn_submit).performClick();
		assertEquals("请选择调查月份", ShadowToast.getTextOfLatestToast());
		add.findViewById(R.id.btn_choose_month).performClick();
		ListView months = (ListView) popup().findViewById(R.id.listview_pop);
		// Position 1 picks the second month in the popup, which the month button then shows.
		months.performItemClick(null, 1, 1);
		assertEquals("2024年6月", text(add, R.id.btn_choose_month));
		((EditText) row(add.findViewById(R.id.listview), 0).findViewById(R.id.ed_num)).setText("9");
		add.findViewById(R.id.btn_submit).performClick();
		// Only topic 1 is scored, so submit names question 2 as unanswered and sends nothing.
		assertEquals("第2题,未答", ShadowToast.getTextOfLatestToast());
		assertFalse(requested("/app/manyiduAnswer"));
		((EditText) row(add.findViewById(R.id.listview), 1).findViewById(R.id.ed_num)).setText("7");
		((EditText) add.findViewById(R.id.ed_suggest)).setText("门岗态度很好");
		add.findViewById(R.id.btn_submit).performClick();
		Map<String, String> sent = awaitRequest("/app/manyiduAnswer").fields();
		assertEquals("81", sent.get("dataId"));
		assertEquals("2024年6月", sent.get("month"));
		// Topic ids and scores are sent as two parallel strings, each value followed by a bar:
		// topics 5 and 6 scored 9 and 7 give "5|6|" and "9|7|".
		assertEquals("5|6|", sent.get("str1"));
		assertEquals("9|7|", sent.get("str2"));
		assertEquals("门岗态度很好", sent.get("suggest"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());
	}

	@Test
	public void returningToTheSurveysStaysOnTheShownYear() throws Exception {
		String yearBefore = SURVEYS.replace("\"dateQuery\":\"2024\",\"dateShow\":\"2024年\"", "\"dateQuery\":\"2023\",\"dateShow\":\"2023年\"");
		server.setAnswer("/app/manyiduQry", SURVEYS);
		MYDActivity surveys = entry(R.id.jia_ly_myd, MYDActivity.class);
		server.clear();
		server.setAnswer("/app/manyiduQry", yearBefore);
		// The previous-year button sends changeType -1, and the year label follows the answer.
		surveys.findViewById(R.id.btn_up).performClick();
		assertEquals("-1", awaitRequest("/app/manyiduQry").fields().get("changeType"));
		assertEquals("2023年", text(surveys, R.id.tv_year));
		tapRow(surveys.findViewById(R.id.myd_listview), 0);
		follow(surveys, MYDDetailActivity.class);
		// back from the survey, the screen shows again
		server.clear();
		server.setAnswer("/app/manyiduQry", yearBefore);
		Instrumentation back = InstrumentationRegistry.getInstrumentation();
		// Pausing and resuming stands for coming back from the detail screen. The reload must keep
		// the shown year with changeType 0, not jump back to the starting year.
		back.callActivityOnPause(surveys);
		back.callActivityOnResume(surveys);
		Map<String, String> asked = awaitRequest("/app/manyiduQry").fields();
		assertEquals("2023", asked.get("dateQuery"));
		assertEquals("0", asked.get("changeType"));
	}

	@Test
	public void aSurveyWithoutTopicsOrMonthsOpens() throws Exception {
		// Removes the topic and month lists from survey 81 only; the next assert makes sure the
		// replace actually matched.
		String bare = SURVEYS.replace(",\"topicList\":[{\"dataId\":5,\"title\":\"礼貌用语\",\"score\":9.0},{\"dataId\":6,\"title\":\"巡逻频次\",\"score\":8.0}],"
				+ "\"monthList\":[{\"title\":\"2024年5月\"},{\"title\":\"2024年6月\"}]", "");
		assertFalse(bare.equals(SURVEYS));
		server.setAnswer("/app/manyiduQry", bare);
		server.setAnswer("/app/daidaManyidu", bare);
		MYDActivity surveys = entry(R.id.jia_ly_myd, MYDActivity.class);
		tapRow(surveys.findViewById(R.id.myd_listview), 0);
		MYDDetailActivity detail = follow(surveys, MYDDetailActivity.class);
		assertEquals("6月保安服务调查", text(detail, R.id.tv_title));
		// With no topics the detail hides its topic list and still opens.
		assertEquals(View.GONE, detail.findViewById(R.id.myd_listview).getVisibility());
		surveys.findViewById(R.id.ly_manage).performClick();
		MYDNoActivity open = follow(surveys, MYDNoActivity.class);
		tapRow(open.findViewById(R.id.myd_listview), 0);
		MYDAddActivity add = follow(open, MYDAddActivity.class);
		assertEquals("6月保安服务调查", text(add, R.id.tv_name));
		// With no months to pick, submit still stops on the month toast and sends nothing.
		add.findViewById(R.id.btn_submit).performClick();
		assertEquals("请选择调查月份", ShadowToast.getTextOfLatestToast());
		assertFalse(requested("/app/manyiduAnswer"));
	}

	@Test
	public void clientDownloadsAReport() throws Exception {
		// fileUrl points at server, so fetching the file is a request that requested can see.
		server.setAnswer("/app/downloadPinzhiList", "{\"code\":\"000000\",\"msg\":\"成功\",\"currentPage\":1,\"pageCount\":1,\"baogaoList\":["
				+ "{\"dataId\":31,\"title\":\"品质报告\",\"month\":\"2024-05\",\"downloadSum\":2,\"fileUrl\":\"" + server.baseUrl() + "/web/r31.pdf\","
				+ "\"jianchaList\":[{\"name\":\"卫生检查\"}],\"tousuList\":[],\"baobeiList\":[]},"
				+ "{\"dataId\":32,\"title\":\"品质报告\",\"month\":\"2024-04\",\"downloadSum\":0,\"fileUrl\":\"" + server.baseUrl() + "/web/r32.pdf\"}]}");
		DownMainActivity down = entry(R.id.jia_ly_down, DownMainActivity.class);
		down.findViewById(R.id.btn_pinzhi).performClick();
		DownLoadActivity reports = follow(down, DownLoadActivity.class);
		// downloadSum 2 is shown as the download count on row 1.
		assertEquals("已下载：2次", rowText(row(reports.findViewById(R.id.myd_listview), 1), R.id.tv_down_num));
		// Row 2 is the second report, so this list counts a header at position 0.
		assertEquals("2024-04", rowText(row(reports.findViewById(R.id.myd_listview), 2), R.id.tv_date));
		tapRow(reports.findViewById(R.id.myd_listview), 1);
		DownDetailActivity detail = follow(reports, DownDetailActivity.class);
		assertEquals("2024-05", text(detail, R.id.tv_time));
		detail.findViewById(R.id.btn_down).performClick();
		// The download is recorded with addDownload for dataId 31, and the file is fetched from
		// its fileUrl.
		assertEquals("31", awaitRequest("/app/addDownload").fields().get("dataId"));
		assertTrue(requested("/web/r31.pdf"));
		// The file is saved under external storage, named from the report title and month with the
		// pdf extension.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "ChiDao/品质报告2024-05.pdf").exists());
		// After saving, a chooser is started to open the file.
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());
	}

	@Test
	public void passwordRulesAndTheServersRefusal() throws Exception {
		MyActivity my = entry(R.id.jia_ly_my, MyActivity.class);
		my.findViewById(R.id.btn_pwd).performClick();
		PasswordActivity pwd = follow(my, PasswordActivity.class);
		EditText old = (EditText) pwd.findViewById(R.id.ed_pwd_old);
		EditText fresh = (EditText) pwd.findViewById(R.id.ed_pwd_new);
		EditText again = (EditText) pwd.findViewById(R.id.ed_pwd_again);
		old.setText("654321");
		fresh.setText("abc789");
		again.setText("abc789");
		// The old password differs from the one the login used, so the first check fails.
		pwd.findViewById(R.id.btn_sub).performClick();
		assertEquals("原密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
		old.setText("123456");
		fresh.setText("abc78");
		again.setText("abc78");
		pwd.findViewById(R.id.btn_sub).performClick();
		// Five characters are one short of the six-character minimum.
		assertEquals("密码不能小于6位，请重新输入", ShadowToast.getTextOfLatestToast());
		fresh.setText("abc789");
		again.setText("abc788");
		pwd.findViewById(R.id.btn_sub).performClick();
		// The new password and confirmation differ by one character; none of the three failures
		// opens the confirm dialog.
		assertEquals("新密码与确认密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
		assertEquals(null, ShadowDialog.getLatestDialog());

		// A non-success code makes the app show the answer's msg in a dialog and start no
		// activity.
		server.setAnswer("/app/editPassWord", "{\"code\":\"100009\",\"msg\":\"密码修改过于频繁\"}");
		again.setText("abc789");
		pwd.findViewById(R.id.btn_sub).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_yes).performClick();
		awaitRequest("/app/editPassWord");
		assertEquals("密码修改过于频繁", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_message)).getText().toString());
		assertEquals(null, shadowOf(pwd).getNextStartedActivity());
	}

	@Test
	public void aSurveyScoreAboveTenIsCleared() throws Exception {
		server.setAnswer("/app/manyiduQry", SURVEYS);
		server.setAnswer("/app/daidaManyidu", SURVEYS);
		MYDActivity surveys = entry(R.id.jia_ly_myd, MYDActivity.class);
		surveys.findViewById(R.id.ly_manage).performClick();
		MYDNoActivity open = follow(surveys, MYDNoActivity.class);
		// Row 1 of the open-survey list is survey 82, whose one topic is 7.
		tapRow(open.findViewById(R.id.myd_listview), 1);
		MYDAddActivity add = follow(open, MYDAddActivity.class);
		add.findViewById(R.id.btn_choose_month).performClick();
		((ListView) popup().findViewById(R.id.listview_pop)).performItemClick(null, 0, 0);
		EditText score = (EditText) row(add.findViewById(R.id.listview), 0).findViewById(R.id.ed_num);
		// Typing 11 shows the toast at once and clears the field, so the typed value never counts
		// as an answer.
		score.setText("11");
		assertEquals("单题分值满分10分，请重新填写", ShadowToast.getTextOfLatestToast());
		assertEquals("", score.getText().toString());
		add.findViewById(R.id.btn_submit).performClick();
		assertEquals("第1题,未答", ShadowToast.getTextOfLatestToast());
		// 10 is accepted, so the limit includes 10: one topic scored 10 gives "7|" and "10|".
		score.setText("10");
		add.findViewById(R.id.btn_submit).performClick();
		Map<String, String> sent = awaitRequest("/app/manyiduAnswer").fields();
		assertEquals("82", sent.get("dataId"));
		assertEquals("7|", sent.get("str1"));
		assertEquals("10|", sent.get("str2"));
	}

	@Test
	public void aReusedScoreRowScoresItsOwnTopic() throws Exception {
		server.setAnswer("/app/manyiduQry", SURVEYS);
		server.setAnswer("/app/daidaManyidu", SURVEYS);
		MYDActivity surveys = entry(R.id.jia_ly_myd, MYDActivity.class);
		surveys.findViewById(R.id.ly_manage).performClick();
		MYDNoActivity open = follow(surveys, MYDNoActivity.class);
		tapRow(open.findViewById(R.id.myd_listview), 0);
		MYDAddActivity add = follow(open, MYDAddActivity.class);
		add.findViewById(R.id.btn_choose_month).performClick();
		((ListView) popup().findViewById(R.id.listview_pop)).performItemClick(null, 1, 1);
		ListView topics = add.findViewById(R.id.listview);
		View first = row(topics, 0);
		((EditText) first.findViewById(R.id.ed_num)).setText("9");
		// the list scrolls and hands the first topic's row to the second topic
		EditText second = (EditText) topics.getAdapter().getView(1, first, topics).findViewById(R.id.ed_num);
		assertEquals("", second.getText().toString());
		second.setText("7");
		add.findViewById(R.id.btn_submit).performClick();
		Map<String, String> sent = awaitRequest("/app/manyiduAnswer").fields();
		assertEquals("5|6|", sent.get("str1"));
		// Topic 5 keeps its 9 and topic 6 gets the 7, so scores stay with their topics and not
		// with the reused row.
		assertEquals("9|7|", sent.get("str2"));
	}

	@Test
	public void tappingAMonthsBarListsThatMonthsSurveys() throws Exception {
		server.setAnswer("/app/manyiduQry", SURVEYS);
		MYDActivity surveys = entry(R.id.jia_ly_myd, MYDActivity.class);
		server.clear();
		// The list answer is changed so the refreshed row can be told apart from the first load.
		server.setAnswer("/app/manyiduQry", SURVEYS.replace("6月保洁服务调查", "2月绿化服务调查"));
		BarChart chart = (BarChart) surveys.findViewById(R.id.barChart);
		// Drawing onto a bitmap lays out the bars, so getBarBounds below returns real screen
		// coordinates.
		chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
		RectF bar = chart.getBarBounds((BarEntry) chart.getData().getDataSetByIndex(0).getEntryForXIndex(1));
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point at the centre of bar index 1 make a tap on that bar.
		chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.centerX(), bar.centerY(), 0));
		chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.centerX(), bar.centerY(), 0));
		Map<String, String> asked = awaitRequest("/app/manyiduQry").fields();
		assertEquals("2", asked.get("type"));
		// Index 1 is the second month, so the list is asked with type 2 for that month of the
		// shown year.
		assertEquals("2024-02", asked.get("dateQuery"));
		assertEquals("2月绿化服务调查", rowText(row(surveys.findViewById(R.id.myd_listview), 1), R.id.tv_name));
	}
}
