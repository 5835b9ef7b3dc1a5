/*
 * Robolectric tests cover the workbench's training features. They check the web pages for training
 * and for standards, and the methods the training page calls to open an exam, a help form or a
 * sign-in. They also check the exam list with its answer sheet, the knowledge list with search and
 * paging, and the help and sign-in forms with their photo and permission handling. training,
 * helpForm and takeAnUnreadablePhoto chain together: log in, open the training page, call one of
 * its page-facing methods, then return a camera result whose photo file has been deleted.
 */
package com.priledor.view.peixun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.BiaozhunkuMainActivity;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.HappyApp;
import com.priledor.view.PeixunMainActivity;
import com.priledor.view.gonggao.NewsDetails;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Map;

/** The training page and standards library (workbench tiles), the exam library with its answer sheet, the knowledge library. */
public class PeixunTest extends JobTestBase {

	/**
	 * One unanswered exam, is_answer 1 and id 71, with a single-choice question (type 1) and a
	 * multi-choice one (type 2). One answered exam, is_answer 2, with allScore 85 and user_answer
	 * 3. Options come as answer_1 to answer_3.
	 */
	private static final String EXAMS = "{\"code\":\"000000\",\"msg\":\"成功\",\"kaoshiList\":["
			+ "{\"id\":71,\"title\":\"绿化养护考试\",\"addTime\":\"2024-06-02 09:00:00\",\"is_answer\":1,\"allScore\":0,\"topicList\":["
			+ "{\"title\":\"草坪多久修剪一次？\",\"type\":1,\"right_answer\":\"2\",\"answer_1\":\"每月\",\"answer_2\":\"每两周\",\"answer_3\":\"每年\"},"
			+ "{\"title\":\"施肥前应做什么？\",\"type\":2,\"right_answer\":\"1,2\",\"answer_1\":\"除草\",\"answer_2\":\"松土\",\"answer_3\":\"浇满水\"}]},"
			+ "{\"id\":72,\"title\":\"电梯安全考试\",\"addTime\":\"2024-05-28 09:00:00\",\"is_answer\":2,\"allScore\":85,\"topicList\":["
			+ "{\"title\":\"困人时先做什么？\",\"type\":1,\"right_answer\":\"3\",\"user_answer\":\"3\",\"answer_1\":\"撬门\",\"answer_2\":\"离开\",\"answer_3\":\"安抚并报修\"}]}]}";

	@Test
	public void trainingPageAndStandardsLibraryFromTheWorkbench() throws Exception {
		server.setAnswer("/app/kaoshiOneQry", EXAMS);
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		home.findViewById(R.id.gzt_ly_peixun).performClick();
		PeixunMainActivity training = follow(home, PeixunMainActivity.class);
		String page = shadowOf((WebView) training.findViewById(R.id.webview)).getLastLoadedUrl();
		// The training page URL carries the user name given at login.
		assertEquals(HappyApp.url + "/api/?a=courseH5&m=app_h5_course_learning&userName=gongzuotai", page);
		// the course page asks for the exam of a course
		training.h5CallKaoshiDetails(71, 5, 9);
		// h5CallKaoshiDetails(71, 5, 9) queries exam 71. The answer sheet then gets the exam id as
		// a long, with courseId 5 and learningPlaId 9 as ints.
		assertEquals("71", awaitRequest("/app/kaoshiOneQry").fields().get("id"));
		Intent sheet = shadowOf(training).getNextStartedActivity();
		assertEquals(KaoshiAnswer.class.getName(), sheet.getComponent().getClassName());
		assertEquals(71L, sheet.getLongExtra("id", 0));
		assertEquals(5, sheet.getIntExtra("courseId", 0));
		assertEquals(9, sheet.getIntExtra("learningPlaId", 0));

		home.findViewById(R.id.gzt_ly_biaozhunku).performClick();
		BiaozhunkuMainActivity standards = follow(home, BiaozhunkuMainActivity.class);
		// The standards page URL is built from HappyApp.companyId rather than the user name.
		assertEquals(HappyApp.url + "/api/?a=normalH5&m=normal_all_list&company_id=" + HappyApp.companyId,
				shadowOf((WebView) standards.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void aCourseWhoseExamHasNoPaperOpensNoAnswerSheet() throws Exception {
		// An empty kaoshiList means there is no paper, so no answer sheet may start.
		server.setAnswer("/app/kaoshiOneQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"kaoshiList\":[]}");
		PeixunMainActivity training = training();
		training.h5CallKaoshiDetails(73, 5, 9);
		assertEquals("73", awaitRequest("/app/kaoshiOneQry").fields().get("id"));
		assertNull(shadowOf(training).getNextStartedActivity());
	}

	@Test
	public void examLibraryAnswerSheet() throws Exception {
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		server.setAnswer("/app/kaoshiQry", EXAMS);
		home.findViewById(R.id.gzt_ly_kaoshi).performClick();
		Kaoshi exams = follow(home, Kaoshi.class);
		// Row 1 is the unanswered exam, shown as 未答. Row 2 shows allScore 85 formatted as 85.0分.
		assertEquals("未答", rowText(row(exams.findViewById(R.id.list), 1), R.id.View3));
		assertEquals("85.0分", rowText(row(exams.findViewById(R.id.list), 2), R.id.View3));
		tapRow(exams.findViewById(R.id.list), 2);
		KaoshiDetails done = follow(exams, KaoshiDetails.class);
		// The answered question's user_answer 3 is its third option, which the details show as the
		// letter C.
		assertTrue(text(done, R.id.daan), text(done, R.id.daan).endsWith("C"));

		tapRow(exams.findViewById(R.id.list), 1);
		KaoshiAnswer sheet = follow(exams, KaoshiAnswer.class);
		assertEquals("1、草坪多久修剪一次？", text(sheet, R.id.title));
		// Next with nothing chosen shows a toast and stays on question 1.
		sheet.findViewById(R.id.next).performClick();
		assertEquals("请先对本题作答", ShadowToast.getTextOfLatestToast());
		LinearLayout options = (LinearLayout) sheet.findViewById(R.id.linearLayout);
		// Child 1 is the second option, so question 1 is answered 2.
		options.getChildAt(1).performClick();
		sheet.findViewById(R.id.next).performClick();
		assertEquals("2、施肥前应做什么？", text(sheet, R.id.title));
		// Choosing children 0 and 1 answers the multi-choice question 1,2. Being the last
		// question, it turns the button into 提交.
		options.getChildAt(0).performClick();
		options.getChildAt(1).performClick();
		assertEquals("提交", text(sheet, R.id.next));
		sheet.findViewById(R.id.next).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_yes).performClick();
		Map<String, String> sent = awaitRequest("/app/kaoshiAdd").fields();
		assertEquals("71", sent.get("id"));
		// Answers are joined by semicolons in question order, and a multi-choice answer lists its
		// options with commas, giving 2;1,2 for exam 71.
		assertEquals("2;1,2", sent.get("answer"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		// After the success toast the answer sheet finishes.
		assertTrue(sheet.isFinishing());
	}

	@Test
	public void knowledgeLibrarySearchAndRead() throws Exception {
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		String knowledgeList = "{\"code\":\"000000\",\"msg\":\"成功\",\"gonggaoList\":["
				+ "{\"dataId\":91,\"title\":\"玻璃清洁流程\",\"type\":3,\"addTime\":\"2024-06-01 10:00:00\",\"updateTime\":\"2024-06-01 10:00:00\",\"content\":\"<p>先除尘后刮水</p>\"},"
				+ "{\"dataId\":92,\"title\":\"玻璃幕墙安全\",\"type\":3,\"addTime\":\"2024-05-20 10:00:00\",\"updateTime\":\"2024-05-21 10:00:00\",\"content\":\"<p>系好安全绳</p>\"}]}";
		// The same two items answer both the opening load and the search, and both queries send
		// type 3.
		server.setAnswer("/app/zhishiQry", knowledgeList);
		home.findViewById(R.id.gzt_ly_zhishi).performClick();
		Zhishi knowledge = follow(home, Zhishi.class);
		assertEquals("3", awaitRequest("/app/zhishiQry").fields().get("type"));
		// The date column shows only the date part of addTime; the second item's later updateTime
		// is not used.
		assertEquals("2024-05-20", rowText(row(knowledge.findViewById(R.id.list), 2), R.id.dateView));
		server.clear();
		server.setAnswer("/app/zhishiQry", knowledgeList);
		((EditText) knowledge.getWindow().findViewById(R.id.keyword)).setText("玻璃");
		knowledge.getWindow().findViewById(R.id.copy_button).performClick();
		// The search sends the keyword while keeping type 3.
		Map<String, String> asked = awaitRequest("/app/zhishiQry").fields();
		assertEquals("玻璃", asked.get("keyword"));
		assertEquals("3", asked.get("type"));
		tapRow(knowledge.findViewById(R.id.list), 2);
		NewsDetails news = follow(knowledge, NewsDetails.class);
		assertEquals("玻璃幕墙安全", text(news, R.id.title));
		// The details screen stays open after loading the tapped item, titled with its title.
		assertFalse(news.isFinishing());
	}

	@Test
	public void knowledgeLibraryLoadsMoreAfterAFailedPage() throws Exception {
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		server.setAnswer("/app/zhishiQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"gonggaoList\":["
				+ "{\"dataId\":91,\"title\":\"玻璃清洁流程\",\"type\":3,\"addTime\":\"2024-06-01 10:00:00\",\"content\":\"<p>先除尘后刮水</p>\"},"
				+ "{\"dataId\":92,\"title\":\"玻璃幕墙安全\",\"type\":3,\"addTime\":\"2024-05-20 10:00:00\",\"content\":\"<p>系好安全绳</p>\"}]}");
		home.findViewById(R.id.gzt_ly_zhishi).performClick();
		Zhishi knowledge = follow(home, Zhishi.class);
		ListView list = knowledge.findViewById(R.id.list);
		server.clear();
		// A non-success code comes back with a msg, which appears in a dialog when loading more.
		server.setAnswer("/app/zhishiQry", "{\"code\":\"100001\",\"msg\":\"服务器繁忙\"}");
		scrollToEnd(list);
		assertEquals("服务器繁忙", awaitDialogMessage());
		server.clear();
		server.setAnswer("/app/zhishiQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"gonggaoList\":["
				+ "{\"dataId\":93,\"title\":\"地毯清洗\",\"type\":3,\"addTime\":\"2024-05-10 10:00:00\",\"content\":\"<p>先吸尘</p>\"}]}");
		scrollToEnd(list);
		// The retry after the failed page still asks for symbol 2, and the new item lands at
		// position 3, after the first two.
		assertEquals("2", awaitRequest("/app/zhishiQry").fields().get("symbol"));
		assertEquals("地毯清洗", rowText(row(list, 3), R.id.title));
	}

	/** The workbench's training tile opens the training page. */
	private PeixunMainActivity training() throws Exception {
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		home.findViewById(R.id.gzt_ly_peixun).performClick();
		return follow(home, PeixunMainActivity.class);
	}

	/** The training page's help button (h5CallHelpAdd) opens the help request form. */
	private HelpAdd helpForm() throws Exception {
		PeixunMainActivity training = training();
		training.h5CallHelpAdd();
		return follow(training, HelpAdd.class);
	}

	/** The first photo slot's camera hands back no picture that can be read. */
	private void takeAnUnreadablePhoto(Activity form) throws Exception {
		form.findViewById(R.id.img1).performClick();
		Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
		// photo1.jpg in external storage is deleted, so the camera result has no file to read.
		new File(Environment.getExternalStorageDirectory(), "photo1.jpg").delete();
		// A result of RESULT_OK with null data as the camera's answer.
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
		// settle lets the work posted by the result handler run before the test checks the form.
		settle();
	}

	@Test
	public void aHelpRequestOpensNoCameraWithoutTheCameraPermission() throws Exception {
		HelpAdd help = helpForm();
		// All three permissions are denied, so tapping the photo slot requests them instead of
		// opening the camera.
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
		help.findViewById(R.id.img1).performClick();
		ShadowActivity.PermissionsRequest asked = shadowOf(help).getLastRequestedPermission();
		// the request is interrupted, then the user allows the storage but not the camera
		help.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[0]);
		// Storage is granted but the camera is denied, which must still keep the camera from
		// opening.
		help.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED,
				PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });
		// Drains every activity started so far and checks that none is an image capture.
		for (Intent next; (next = shadowOf(help).getNextStartedActivity()) != null; ) {
			assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, next.getAction());
		}
		assertEquals("拍照所需权限被禁止，请手动到设置去开启权限", awaitDialogMessage());
	}

	@Test
	public void aHelpRequestWhosePhotoCannotBeReadGoesWithoutIt() throws Exception {
		HelpAdd help = helpForm();
		takeAnUnreadablePhoto(help);
		((EditText) help.findViewById(R.id.title)).setText("门禁卡失灵");
		((EditText) help.findViewById(R.id.content)).setText("3号楼门禁刷卡无反应");
		help.findViewById(R.id.send_button).performClick();
		Map<String, String> sent = awaitRequest("/app/helpAdd").fields();
		assertEquals("门禁卡失灵", sent.get("title"));
		// With an unreadable photo, the help request goes out with its text fields and no file
		// field.
		assertFalse(sent.containsKey("file"));
	}

	@Test
	public void aHelpRequestLeftWhileItIsSentLeavesNoLoadingWindow() throws Exception {
		PeixunMainActivity training = training();
		training.h5CallHelpAdd();
		ActivityController<HelpAdd> help = Robolectric.buildActivity(HelpAdd.class, awaitNext(training)).setup();
		((EditText) help.get().findViewById(R.id.title)).setText("门禁卡失灵");
		((EditText) help.get().findViewById(R.id.content)).setText("3号楼门禁刷卡无反应");
		// the server takes the request but has not answered when the user presses back
		try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			// A ServerSocket bound to loopback with a backlog of 1 accepts the connection but
			// never reads or replies. Pointing HappyApp.interfaceUrl at it keeps the send pending.
			HappyApp.interfaceUrl = "http://127.0.0.1:" + slow.getLocalPort() + "/app";
			help.get().findViewById(R.id.send_button).performClick();
			// The newest popup window is the loading window shown while the request is pending.
			PopupWindow loading = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertTrue(loading.isShowing());
			help.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			// Back followed by pause, stop and destroy must dismiss the loading window even though
			// the request never completes.
			help.pause().stop().destroy();
			settle();
			assertFalse(loading.isShowing());
		}
	}

	@Test
	public void aSignInWhosePhotoCannotBeReadAsksForAPhoto() throws Exception {
		PeixunMainActivity training = training();
		// h5CallPeixunAdd(5, 9) opens the sign-in form for course 5 and plan 9.
		training.h5CallPeixunAdd(5, 9);
		PeixunAdd signIn = follow(training, PeixunAdd.class);
		takeAnUnreadablePhoto(signIn);
		((EditText) signIn.findViewById(R.id.expect_sum)).setText("20");
		((EditText) signIn.findViewById(R.id.sum)).setText("18");
		signIn.findViewById(R.id.send_button).performClick();
		// Without a readable photo, sending shows 请上传图片 and no sign-in request reaches the server.
		assertEquals("请上传图片", awaitDialogMessage());
		assertFalse(requested("/app/qiandaoAdd"));
	}
}
