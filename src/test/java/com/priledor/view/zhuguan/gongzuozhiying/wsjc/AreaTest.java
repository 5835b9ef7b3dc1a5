/*
 * Walks the complaint and rectification area lists down to one building, then works a building's
 * rectification rows: accepting one and adding another with a photo. Both list screens take the
 * same AREAS answer. building() taps a building under the first area and returns the Intent that
 * was started, so a test can check its extras or open the screen itself. A photo is supplied by
 * writing a small JPEG to the output uri in the camera intent and delivering RESULT_OK by hand.
 */
package com.priledor.view.zhuguan.gongzuozhiying.wsjc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jieguanyi.R;
import com.priledor.view.zhuguan.gongzuozhiying.GuideTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.Map;

import standin.StandInServer;

/** The supervisor's work guide: complaints and rectifications by area, down to a building. */
public class AreaTest extends GuideTestBase {

	/**
	 * Two areas: 南区 holds buildings 301 and 302, so positions 0 and 1 in building() are 7号楼 and
	 * 8号楼; 北区 holds 303.
	 */
	private static final String AREAS = "{\"code\":\"000000\",\"dateQuery\":\"2024-06\",\"dateShow\":\"当前\",\"nameList\":["
			+ "{\"name\":\"南区\",\"deptList\":[{\"dataId\":301,\"name\":\"7号楼\"},{\"dataId\":302,\"name\":\"8号楼\"}]},"
			+ "{\"name\":\"北区\",\"deptList\":[{\"dataId\":303,\"name\":\"9号楼\"}]}]}";

	/** Taps the building at the position of the first area and returns the screen it opens. */
	private Intent building(Activity screen, int position) throws Exception {
		View area = row((ListView) screen.findViewById(R.id.standard_listview), 0);
		// The first area must be 南区, or the building positions would point at other buildings.
		assertEquals("南区", ((TextView) area.findViewById(R.id.regoin_name)).getText().toString());
		ListView buildings = (ListView) area.findViewById(R.id.standard_listview_lv);
		buildings.performItemClick(row(buildings, position), position, position);
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void complaintsAndRectificationsOpenABuilding() throws Exception {
		server.setAnswer("/app/tousuQuyuList", AREAS);
		NewTouSuActivity complaints = entry(NewTouSuActivity.class);
		// substring(0, 18) is exactly the length of the path, so only the request's start must
		// match, whatever follows it.
		assertEquals("/app/tousuQuyuList", awaitRequest("/app/tousuQuyuList").path().substring(0, 18));
		Intent opened = building(complaints, 1);
		assertEquals(TSDeptActivity.class.getName(), opened.getComponent().getClassName());
		// The building's dataId 302 arrives as a String extra, together with the list's dateQuery.
		assertEquals("302", opened.getStringExtra("deptId"));
		assertEquals("2024-06", opened.getStringExtra("dateQuery"));

		server.setAnswer("/app/jianchaQuyuZgList", AREAS);
		NewZhengGaiActivity rectifications = open(NewZhengGaiActivity.class, new Intent(complaints, NewZhengGaiActivity.class));
		opened = building(rectifications, 0);
		assertEquals(ZGDeptActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("301", opened.getStringExtra("deptId"));
	}

	@Test
	public void aBuildingsRectificationIsAcceptedAndAnotherMadeWithAPhoto() throws Exception {
		server.setAnswer("/app/jianchaQuyuZgList", AREAS);
		NewZhengGaiActivity rectifications = entry(NewZhengGaiActivity.class);
		// Row 901 has dataType 2, and row 902 has dataType 3 with isAllowYs 1. The same
		// main_new_item_btn posts praiseAdd with doType 3 on 902 but opens ZGAddActivity on 901.
		server.setAnswer("/app/jianchaQuyuZgDetails", "{\"code\":\"000000\",\"deptName\":\"7号楼\",\"currentPage\":1,\"pageCount\":1,\"jianchaList\":["
				+ "{\"dataId\":901,\"dataType\":2,\"name\":\"楼道\",\"realName\":\"孙丽\",\"imgList\":[],\"commentList\":[]},"
				+ "{\"dataId\":902,\"dataType\":3,\"isAllowYs\":1,\"name\":\"电梯\",\"realName\":\"周强\",\"commentList\":[]}]}");
		ZGDeptActivity building = open(ZGDeptActivity.class, building(rectifications, 0));
		assertEquals("7号楼", text(building, R.id.jianchaShiduan));
		ListView rows = (ListView) building.findViewById(R.id.gongzuozhiyin_listview_lv);
		View accepted = row(rows, 1);
		assertEquals("电梯", ((TextView) accepted.findViewById(R.id.main_new_item_jc_name)).getText().toString());
		accepted.findViewById(R.id.main_new_item_btn).performClick();
		Map<String, String> seen = awaitRequest("/app/praiseAdd").fields();
		assertEquals("902", seen.get("dataId"));
		assertEquals("3", seen.get("doType"));
		assertEquals("验视成功", ShadowToast.getTextOfLatestToast());

		row(rows, 0).findViewById(R.id.main_new_item_btn).performClick();
		ZGAddActivity rectify = follow(building, ZGAddActivity.class);
		((EditText) rectify.findViewById(R.id.ed_descriptions)).setText("楼道已清扫");
		// Submitting without a photo shows 请上传照片 and posts nothing.
		rectify.findViewById(R.id.jiancha_btn_submit).performClick();
		assertEquals("请上传照片", awaitDialogMessage());
		assertFalse(requested("/app/jianchaZgAdd"));
		rectify.findViewById(R.id.jiancha_img1).performClick();
		// No camera runs, so the test writes an 8x8 JPEG to the EXTRA_OUTPUT uri the screen put
		// into the intent, then reports RESULT_OK with no data intent. The screen has to read the
		// file at the uri it named.
		ShadowActivity.IntentForResult camera = shadowOf(rectify).getNextStartedActivityForResult();
		try (OutputStream photo = rectify.getContentResolver().openOutputStream((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
		}
		shadowOf(rectify).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// settle runs before submitting so the photo result is handled first; the post must then
		// include file1 next to dataId 901 and the description.
		settle();
		rectify.findViewById(R.id.jiancha_btn_submit).performClick();
		StandInServer.Request sent = awaitRequest("/app/jianchaZgAdd");
		assertEquals("901", sent.fields().get("dataId"));
		assertEquals("楼道已清扫", sent.fields().get("descriptions"));
		assertTrue(sent.fields().containsKey("file1"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
	}
}
