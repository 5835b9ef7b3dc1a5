/*
 * Drives the hygiene-inspection screens under Robolectric. Each test sets canned JSON answers on
 * the inherited server, opens WSJCMainActivity through inspections(), clicks through the child
 * screens, and checks both what each screen draws and the form fields of the requests it sent.
 * place() reaches a place row under the first area. An answer must be set before the click whose
 * screen asks for it, because a later answer for the same path replaces the earlier one, as the
 * day-switching test shows. Camera results are delivered by hand, after a small JPEG has been
 * written to the screen's own output Uri.
 */
package com.priledor.view.zhuguan.gongzuozhiying.wsjc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jieguanyi.R;
import com.priledor.view.check.BaoBeiAddActivity;
import com.priledor.view.check.NewStandardActivity;
import com.priledor.view.check.StandardActivity;
import com.priledor.view.check.ZanActivity;
import com.priledor.view.jiqi.MipcaActivityCapture;
import com.priledor.view.zhuguan.gongzuozhiying.GuideTestBase;
import com.priledor.view.zhuguan.gongzuozhiying.wsjc.erweima.CodeWSJCActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;

import java.util.Map;

import standin.StandInServer;

/** Jobs 7 and 8 of the supervisor's work guide: hygiene inspections, their standards and likes, the QR inspection. */
public class WSJCTest extends GuideTestBase {

	/**
	 * The main screen's answer holds two areas. The first has places with jianchaIds 41 and 42;
	 * the second has an empty jianchaList. With isShiduan 0 the area list docking_list_view_two is
	 * the one drawn; anEarlierDayShowsItsAreaWithNothingInItYet shows that isShiduan 1 switches to
	 * the period list.
	 */
	private static final String AREAS = "{\"code\":\"000000\",\"dateQuery\":\"2024-06-03\",\"dateShow\":\"06-03 周一\",\"isShiduan\":0,\"deptList\":["
			+ "{\"deptName\":\"东区\",\"wjcSum\":1,\"yjcSum\":2,\"jianchaList\":["
			+ "{\"jianchaId\":41,\"deptId\":8,\"name\":\"大堂\",\"realName\":\"孙丽\",\"doType\":1,\"jcSum\":0},"
			+ "{\"jianchaId\":42,\"deptId\":8,\"name\":\"车库\",\"realName\":\"周强\",\"doType\":3,\"jcSum\":2}]},"
			+ "{\"deptName\":\"西区\",\"wjcSum\":0,\"yjcSum\":1,\"jianchaList\":[]}]}";

	/**
	 * The answer is set before entry so that the screen's first load reads AREAS. Every test
	 * starts here, so any answer set afterwards only affects requests made after the main screen
	 * is up.
	 */
	private WSJCMainActivity inspections() throws Exception {
		server.setAnswer("/app/zhuguanJiancha", AREAS);
		return entry(WSJCMainActivity.class);
	}

	/** The place at the position of the first area, as the area list draws it. */
	private View place(WSJCMainActivity screen, int position) {
		ExpandableListView areas = (ExpandableListView) screen.findViewById(R.id.docking_list_view_two);
		ExpandableListAdapter adapter = areas.getExpandableListAdapter();
		// The group title is checked first so that position indexes the first area's places:
		// position 0 is place 41 and position 1 is place 42.
		assertEquals("东区", ((TextView) adapter.getGroupView(0, true, null, areas).findViewById(R.id.group_view_title)).getText().toString());
		// The child view is built fresh from the adapter with no convertView, so clicks on it
		// reach whatever listeners the adapter set on it.
		return adapter.getChildView(0, position, false, null, areas);
	}

	@Test
	public void anInspectionsDetailShowsItsStandardsAndTakesALike() throws Exception {
		WSJCMainActivity screen = inspections();
		// tv_time shows the answer's dateShow field, not its dateQuery.
		assertEquals("06-03 周一", text(screen, R.id.tv_time));
		// This answer must exist before the click, since the detail screen asks for it while it
		// opens.
		server.setAnswer("/app/wsJianchaDetails", "{\"code\":\"000000\",\"deptName\":\"东区 车库\",\"jianchaList\":["
				+ "{\"dataId\":501,\"dataType\":1,\"realName\":\"周强\",\"actionRealName\":\"王管理\",\"praiseSum\":1,\"praiseRealNames\":\"李四\",\"isPraise\":0,\"commentList\":[]},"
				+ "{\"dataId\":502,\"dataType\":1,\"realName\":\"周强\",\"actionRealName\":\"王管理\",\"praiseSum\":0,\"isPraise\":0,\"commentList\":[]}]}");
		// Place position 1 is place 42, so the detail request carries jianchaId 42.
		place(screen, 1).findViewById(R.id.btn_details).performClick();
		CheckDetailActivity detail = follow(screen, CheckDetailActivity.class);
		Map<String, String> asked = awaitRequest("/app/wsJianchaDetails").fields();
		assertEquals("42", asked.get("jianchaId"));
		assertEquals("东区 车库", text(detail, R.id.jianchaShiduan));
		ListView rows = (ListView) detail.findViewById(R.id.gongzuozhiyin_listview_lv);
		// Row 1 draws the second record's realName in check_item_name.
		assertEquals("周强", ((TextView) row(rows, 1).findViewById(R.id.check_item_name)).getText().toString());

		server.setAnswer("/app/jianchaBiaozhunList", "{\"code\":\"000000\",\"biaozhunList\":["
				+ "{\"dataId\":1,\"name\":\"地面\",\"nameList\":[]},{\"dataId\":2,\"name\":\"墙面\",\"nameList\":[]}]}");
		// The standards screen opened from the detail asks with the same jianchaId 42, so the
		// detail keeps the id it was opened with.
		detail.findViewById(R.id.top_caozuo).performClick();
		StandardActivity standards = follow(detail, StandardActivity.class);
		assertEquals("42", awaitRequest("/app/jianchaBiaozhunList").fields().get("jianchaId"));
		assertEquals("墙面", ((TextView) row((ListView) standards.findViewById(R.id.standard_listview), 1)
				.findViewById(R.id.standard_listview_name)).getText().toString());

		// Liking row 0 starts ZanActivity by a plain intent, which the test opens itself. The like
		// request carries record 501's dataId and doType 1; then the toast shows and ZanActivity
		// finishes.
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

	@Test
	public void anInspectionIsAddedWithAPhoto() throws Exception {
		WSJCMainActivity screen = inspections();
		// The option answer fills the add screen: realName goes to jiancha_name and nameList
		// becomes the tag grid.
		server.setAnswer("/app/zhuguanJjianchaOption", "{\"code\":\"000000\",\"realName\":\"孙丽\",\"sex\":2,\"nameList\":["
				+ "{\"dataId\":61,\"name\":\"地面脏\"},{\"dataId\":62,\"name\":\"有异味\"}]}");
		place(screen, 0).findViewById(R.id.btn_check).performClick();
		JianchaAddNewActivity add = follow(screen, JianchaAddNewActivity.class);
		assertEquals("41", awaitRequest("/app/zhuguanJjianchaOption").fields().get("jianchaId"));
		assertEquals("孙丽", text(add, R.id.jiancha_name));
		GridView tags = (GridView) add.findViewById(R.id.jiancha_add_new_gv);
		// Clicking grid position 1 picks the second tag, so tagId 62 is sent, not 61.
		tags.performItemClick(tags.getAdapter().getView(1, null, tags), 1, 1);
		((TextView) add.findViewById(R.id.jiancha_descriptions)).setText("门口地面有积水");

		// A tag and a description are set but there is no photo yet, so the submit only shows a
		// dialog and sends nothing.
		add.findViewById(R.id.jiancha_btn_submit).performClick();
		assertEquals("\u8bf7\u4e0a\u4f20\u7167\u7247", awaitDialogMessage());
		assertFalse(requested("/app/jianchaAdd"));

		// the camera writes its photo where the screen asked, and answers OK
		add.findViewById(R.id.jiancha_img1).performClick();
		// The camera is started for a result with an EXTRA_OUTPUT Uri. The test writes an 8x8 JPEG
		// to that Uri through the screen's content resolver.
		ShadowActivity.IntentForResult camera = shadowOf(add).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (OutputStream photo = add.getContentResolver().openOutputStream(output)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
		}
		// The result carries null data, so the screen can only find the photo at the Uri it chose
		// itself. settle() runs before the next submit so that the result has been handled first.
		shadowOf(add).receiveResult(camera.intent, Activity.RESULT_OK, null);
		settle();

		add.findViewById(R.id.jiancha_btn_submit).performClick();
		StandInServer.Request sent = awaitRequest("/app/jianchaAdd");
		assertEquals("41", sent.fields().get("jianchaId"));
		assertEquals("62", sent.fields().get("tagId"));
		assertEquals("门口地面有积水", sent.fields().get("descriptions"));
		// The photo travels as the form field file1 alongside the text fields.
		assertTrue(sent.fields().containsKey("file1"));
		assertEquals("\u63d0\u4ea4\u6210\u529f\uff01", ShadowToast.getTextOfLatestToast());
	}

	/** The count of standards that the group at the position of the list shows. */
	private static int standardsOf(ListView groups, int position) {
		// Each group row holds its own nested ListView of standards. The count read here is that
		// inner list's adapter count.
		return ((ListView) row(groups, position).findViewById(R.id.standard_listview_lv)).getAdapter().getCount();
	}

	@Test
	public void twoGroupsOpenedQuicklyGetTheirOwnStandards() throws Exception {
		WSJCMainActivity screen = inspections();
		server.setAnswer("/app/zhuguanJjianchaOption", "{\"code\":\"000000\",\"realName\":\"孙丽\",\"sex\":2,\"nameList\":[]}");
		place(screen, 0).findViewById(R.id.btn_check).performClick();
		JianchaAddNewActivity add = follow(screen, JianchaAddNewActivity.class);
		// This answer lists the groups under bzList, unlike the biaozhunList key given to
		// StandardActivity in the first test, and it fills NewStandardActivity's group list.
		server.setAnswer("/app/jianchaBiaozhunList", "{\"code\":\"000000\",\"bzList\":["
				+ "{\"dataId\":1,\"name\":\"地面\",\"nameList\":[]},{\"dataId\":2,\"name\":\"墙面\",\"nameList\":[]}]}");
		add.findViewById(R.id.jiancha_new_stanard).performClick();
		NewStandardActivity standards = follow(add, NewStandardActivity.class);
		ListView groups = standards.findViewById(R.id.standard_listview);
		// The child answer is set before either tap, so the requests from both groups receive the
		// same two standards.
		server.setAnswer("/app/jianchaBiaozhunList", "{\"code\":\"000000\",\"bzList\":["
				+ "{\"dataId\":11,\"name\":\"无积水\",\"descriptions\":\"地面无积水\",\"score\":2},{\"dataId\":12,\"name\":\"无污渍\",\"descriptions\":\"地面无污渍\",\"score\":2}]}");
		// the second group is opened before the first group's standards arrive
		tapRow(groups, 0);
		// The second tap comes before settle(), so both requests are outstanding at once. Each
		// group must still end with two standards in its own inner list.
		tapRow(groups, 1);
		settle();
		assertEquals(2, standardsOf(groups, 0));
		assertEquals(2, standardsOf(groups, 1));
	}

	@Test
	public void theReasonButtonWaitsForItsReasons() throws Exception {
		WSJCMainActivity screen = inspections();
		// The options answer carries code 100001 with a msg, and the report screen shows that msg
		// in a dialog.
		server.setAnswer("/app/zhuguanBaobeiOption", "{\"code\":\"100001\",\"msg\":\"今日已报备\"}");
		screen.findViewById(R.id.btn_baobei).performClick();
		BaoBeiAddActivity report = follow(screen, BaoBeiAddActivity.class);
		assertEquals("今日已报备", awaitDialogMessage());
		// No reasons were loaded, so the choose button opens no popup window and the report screen
		// stays open.
		report.findViewById(R.id.btn_choose).performClick();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		assertFalse(report.isFinishing());
	}

	@Test
	public void aScannedAreaIsInspected() throws Exception {
		WSJCMainActivity screen = inspections();
		// top_caozuo on the main screen opens the QR scanner.
		screen.findViewById(R.id.top_caozuo).performClick();
		MipcaActivityCapture scanner = follow(screen, MipcaActivityCapture.class);
		server.setAnswer("/app/jianchaZerenquDetails", "{\"code\":\"000000\",\"isOpenUploadCleanerImg\":0,\"deptId\":8,\"deptName\":\"东区\","
				+ "\"num\":\"Z-007\",\"name\":\"东门广场\",\"nameList\":[],\"banciList\":[{\"name\":\"早班\",\"userList\":["
				+ "{\"jianchaId\":81,\"realName\":\"孙丽\"},{\"jianchaId\":82,\"realName\":\"周强\"}]}]}");
		// what the decoding hands over once the camera's frame holds the area's code
		scanner.handleDecode(new Result("http://example.org/bj/?id=77", null, null, BarcodeFormat.QR_CODE), null);
		// handleDecode is called directly with a QR Result and a null bitmap. The id parameter 77
		// in the decoded text becomes the dataId of the area request.
		CodeWSJCActivity area = follow(scanner, CodeWSJCActivity.class);
		assertEquals("77", awaitRequest("/app/jianchaZerenquDetails").fields().get("dataId"));
		// Row 0 of banci_listview is the only shift, and its nested list holds that shift's two
		// people.
		ListView people = (ListView) row((ListView) area.findViewById(R.id.banci_listview), 0).findViewById(R.id.banci_listview_item);
		View second = row(people, 1);
		assertEquals("周强", ((TextView) second.findViewById(R.id.tv_name)).getText().toString());
		// Tapping the second person's ly_postname selects jianchaId 82 for the batch.
		second.findViewById(R.id.ly_postname).performClick();
		// The first press comes before any description is entered. After the description is set,
		// the second press still stops at the photo dialog, and the check below covers both
		// presses.
		area.findViewById(R.id.btn_go).performClick();
		((TextView) area.findViewById(R.id.jiancha_descriptions)).setText("广场有落叶");
		area.findViewById(R.id.btn_go).performClick();
		assertEquals("请上传照片", awaitDialogMessage());
		assertFalse(requested("/app/batchJianchaAdd"));

		area.findViewById(R.id.jiancha_img1).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(area).getNextStartedActivityForResult();
		// This is the same photo path as in anInspectionIsAddedWithAPhoto: write a JPEG to the
		// requested output Uri, then answer OK with no data.
		try (OutputStream photo = area.getContentResolver().openOutputStream((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
		}
		shadowOf(area).receiveResult(camera.intent, Activity.RESULT_OK, null);
		settle();
		area.findViewById(R.id.btn_go).performClick();
		StandInServer.Request sent = awaitRequest("/app/batchJianchaAdd");
		// deptId 8 comes from the area answer's deptId.
		assertEquals("8", sent.fields().get("deptId"));
		// jianchaIdStr lists the selected ids, each followed by a comma, so the single chosen
		// person, 82, gives "82,".
		assertEquals("82,", sent.fields().get("jianchaIdStr"));
		assertEquals("广场有落叶", sent.fields().get("descriptions"));
		assertTrue(sent.fields().containsKey("file1"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRectifiedInspectionShowsWhoRectifiedItBesideItsComments() throws Exception {
		WSJCMainActivity screen = inspections();
		// Record 501 has dataType 3 and commentSum 2; record 502 has dataType 1 and is the plain
		// case.
		server.setAnswer("/app/wsJianchaDetails", "{\"code\":\"000000\",\"deptName\":\"东区 车库\",\"jianchaList\":["
				+ "{\"dataId\":501,\"dataType\":3,\"actionRealName\":\"刘整改\",\"commentSum\":2,\"commentList\":[]},"
				+ "{\"dataId\":502,\"dataType\":1,\"actionRealName\":\"王管理\",\"commentList\":[]}]}");
		place(screen, 1).findViewById(R.id.btn_details).performClick();
		CheckDetailActivity detail = follow(screen, CheckDetailActivity.class);
		View rectified = row((ListView) detail.findViewById(R.id.gongzuozhiyin_listview_lv), 0);
		// In the dataType 3 row, ly_zg is visible and ly_zg_name prefixes actionRealName with a
		// label.
		assertEquals(View.VISIBLE, rectified.findViewById(R.id.ly_zg).getVisibility());
		assertEquals("整改人：刘整改", ((TextView) rectified.findViewById(R.id.ly_zg_name)).getText().toString());
		// The comment count is taken from commentSum, 2, even though commentList is empty.
		assertEquals("2人评论", ((TextView) rectified.findViewById(R.id.main_new_commentSum)).getText().toString());
	}

	@Test
	public void anEarlierDayShowsItsAreaWithNothingInItYet() throws Exception {
		WSJCMainActivity screen = inspections();
		// the day before is inspected by period; the area has no periods yet
		server.setAnswer("/app/zhuguanJiancha", "{\"code\":\"000000\",\"dateQuery\":\"2024-06-02\",\"dateShow\":\"06-02 周日\",\"isShiduan\":1,"
				+ "\"deptList\":[{\"deptName\":\"南区\",\"wjcSum\":0,\"yjcSum\":0}]}");
		// btn_up asks for the earlier day. The answer set just before it replaces AREAS for this
		// path.
		screen.findViewById(R.id.btn_up).performClick();
		settle();
		assertEquals("06-02 周日", text(screen, R.id.tv_time));
		ExpandableListView periods = (ExpandableListView) screen.findViewById(R.id.docking_list_view_three);
		// With isShiduan 1, the period list docking_list_view_three is the visible one.
		assertEquals(View.VISIBLE, periods.getVisibility());
		ExpandableListAdapter adapter = periods.getExpandableListAdapter();
		assertEquals("南区", ((TextView) adapter.getGroupView(0, true, null, periods).findViewById(R.id.group_view_title)).getText().toString());
		// The area's child view is itself an ExpandableListView. With no periods, its adapter
		// reports zero groups.
		assertEquals(0, ((ExpandableListView) adapter.getChildView(0, 0, true, null, periods)).getExpandableListAdapter().getGroupCount());

		// the day before that is inspected by place; its one area has no places yet
		server.setAnswer("/app/zhuguanJiancha", "{\"code\":\"000000\",\"dateQuery\":\"2024-06-01\",\"dateShow\":\"06-01 周六\",\"isShiduan\":0,"
				+ "\"deptList\":[{\"deptName\":\"南区\",\"wjcSum\":0,\"yjcSum\":0}]}");
		// isShiduan is back to 0, so the area list docking_list_view_two is shown again, and a
		// missing jianchaList gives zero children.
		screen.findViewById(R.id.btn_up).performClick();
		settle();
		assertEquals("06-01 周六", text(screen, R.id.tv_time));
		ExpandableListView areas = (ExpandableListView) screen.findViewById(R.id.docking_list_view_two);
		assertEquals(View.VISIBLE, areas.getVisibility());
		assertEquals(0, areas.getExpandableListAdapter().getChildrenCount(0));
	}
}
