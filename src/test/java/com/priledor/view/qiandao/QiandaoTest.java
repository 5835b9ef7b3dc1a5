/*
 * Covers the attendance sign-ins: the sign-in list, the field sign-in, and the meeting sign-in
 * with its project picker and form checks. signIns logs in, scripts the list reply and opens the
 * sign-in screen. It also sets a system property that supplies the reported location address,
 * which forget clears after every test so the address does not carry into other tests. The sign-in
 * kind is chosen from a picker by its label with pickItem, and photos are attached with takePhoto.
 */
package com.priledor.view.qiandao;

import static com.priledor.view.AttendanceSteps.pickItem;
import static com.priledor.view.AttendanceSteps.takePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.QiandaoMainActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Attendance jobs 6 and 7: the field sign-in with the sign-in list, and the meeting sign-in. */
public class QiandaoTest extends JobTestBase {

	private QiandaoMainActivity signIns() throws Exception {
		// The address set here is what the field sign-in form shows and sends.
		System.setProperty("standin.location.addr", "上海市浦东新区世纪大道88号");
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		server.setAnswer("/app/qiandaoQry", "{\"code\":\"000000\",\"qiandaoList\":["
				+ "{\"id\":1101,\"d_name\":\"阳光花园项目\",\"userName\":\"李主管\",\"addTime\":\"2024-05-20 14:10:00\",\"locationAddress\":\"张杨路1500号\",\"imgList\":[]},"
				+ "{\"id\":1095,\"d_name\":\"滨江花园项目\",\"userName\":\"李主管\",\"addTime\":\"2024-05-19 10:30:00\",\"locationAddress\":\"滨江大道200号\",\"imgList\":[]}]}");
		home.findViewById(R.id.gzt_ly_qiandao).performClick();
		return follow(home, QiandaoMainActivity.class);
	}

	@After
	public void forget() {
		System.clearProperty("standin.location.addr");
	}

	@Test
	public void aFieldSignInAndTheList() throws Exception {
		QiandaoMainActivity main = signIns();
		// The list request is the last one recorded, so it is read from the end of requests(), and
		// its path is checked by prefix only.
		StandInServer.Request list = server.requests().get(server.requests().size() - 1);
		assertTrue(list.path().startsWith("/app/qiandaoQry"));
		assertEquals("4", list.fields().get("type"));
		ListView rows = main.findViewById(R.id.list);
		int first = rows.getHeaderViewsCount();
		// The adapter count includes header and footer views, so both are subtracted to leave the
		// two entries; the second entry sits at first + 1.
		assertEquals(2, rows.getAdapter().getCount() - first - rows.getFooterViewsCount());
		assertEquals("滨江花园项目", ((TextView) row(rows, first + 1).findViewById(R.id.tv_department)).getText().toString());

		main.findViewById(R.id.ly_qiandao).performClick();
		pickItem("外勤签到");
		WaiQinQiandaoActivity add = follow(main, WaiQinQiandaoActivity.class);
		assertEquals("上海市浦东新区世纪大道88号", text(add, R.id.tv_address));
		((EditText) add.findViewById(R.id.description)).setText("拜访物业经理");
		add.findViewById(R.id.send_button).performClick();
		StandInServer.Request sent = awaitRequest("/app/qiandaoAdd");
		assertEquals("4", sent.fields().get("type"));
		// The project id and latitude checked here are not set anywhere in this test.
		assertEquals("12", sent.fields().get("d_id"));
		assertEquals("拜访物业经理", sent.fields().get("description"));
		assertEquals("上海市浦东新区世纪大道88号", sent.fields().get("locationAddress"));
		assertEquals("39.908823", sent.fields().get("lat"));
		assertEquals("签到成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aMeetingSignIn() throws Exception {
		QiandaoMainActivity main = signIns();
		server.setAnswer("/app/manageXiangmuList", "{\"code\":\"000000\",\"nameList\":[{\"dataId\":12,\"name\":\"阳光花园项目\"},{\"dataId\":15,\"name\":\"滨江花园项目\"}]}");
		main.findViewById(R.id.ly_qiandao).performClick();
		pickItem("会议签到");
		QiandaoAdd add = follow(main, QiandaoAdd.class);
		assertEquals("会议签到", text(add, R.id.top_title));

		add.findViewById(R.id.tv_xiangmu_jl).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView projects = pop.getContentView().findViewById(R.id.listview_pop);
		assertEquals(2, projects.getAdapter().getCount());
		// Row 1 of the popup is the second project, so its dataId 15 is later sent as d_id.
		tapRow(projects, 1);
		assertEquals("滨江花园项目", text(add, R.id.tv_xiangmu_jl));

		((EditText) add.findViewById(R.id.sum)).setText("9");
		add.findViewById(R.id.send_button).performClick();
		assertEquals("请输入应到人数", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.expect_sum)).setText("10");
		add.findViewById(R.id.send_button).performClick();
		assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
		settle();
		assertFalse(requested("/app/qiandaoAdd"));

		((EditText) add.findViewById(R.id.tv_hyjy)).setText("布置雨季排水沟清理");
		((EditText) add.findViewById(R.id.tv_gzsx)).setText("周五前完成");
		takePhoto(add, add.findViewById(R.id.select_pic1), "photo1.jpg");
		settle();
		// With a photo, summary and matter present, submit asks for confirmation before sending.
		// The meeting sign-in sends type 2, where the field one sent 4, and the photo goes as a
		// file field.
		add.findViewById(R.id.send_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_yes).performClick();
		StandInServer.Request sent = awaitRequest("/app/qiandaoAdd");
		assertEquals("2", sent.fields().get("type"));
		assertEquals("10", sent.fields().get("expectSum"));
		assertEquals("9", sent.fields().get("sum"));
		assertEquals("15", sent.fields().get("d_id"));
		assertEquals("布置雨季排水沟清理", sent.fields().get("summary"));
		assertEquals("周五前完成", sent.fields().get("matter"));
		assertEquals(true, sent.fields().containsKey("file"));
		assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aSupervisorWithoutProjectsOpensTheMeetingSignIn() throws Exception {
		// Builds a login reply from the user data file with the base URL filled in, then sets
		// roleType 3 so the user logs in with that role.
		String users = new String(Files.readAllBytes(Paths.get("stubs/server/data/users.json")), StandardCharsets.UTF_8);
		JSONObject login = new JSONObject(users.replace("{base}", server.baseUrl())).getJSONObject("gongzuotai").getJSONObject("login");
		server.setAnswer("/app/j_spring_security_check", login.put("roleType", 3).put("code", "000000").toString());
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		server.setAnswer("/app/qiandaoQry", "{\"code\":\"000000\",\"qiandaoList\":[]}");
		home.findViewById(R.id.gzt_ly_qiandao).performClick();
		QiandaoMainActivity main = follow(home, QiandaoMainActivity.class);
		// An empty project list must still leave the meeting form open, with the ly_zg section
		// shown.
		server.setAnswer("/app/manageXiangmuList", "{\"code\":\"000000\",\"nameList\":[]}");
		main.findViewById(R.id.ly_qiandao).performClick();
		pickItem("会议签到");
		QiandaoAdd add = follow(main, QiandaoAdd.class);
		awaitRequest("/app/manageXiangmuList");
		assertEquals(View.VISIBLE, add.findViewById(R.id.ly_zg).getVisibility());
		assertFalse(add.isFinishing());
	}
}
