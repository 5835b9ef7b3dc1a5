package com.priledor.view.xuncha;

import static com.priledor.view.AttendanceSteps.takePhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrara.model.XunchaItem;
import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.XunchaMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import standin.StandInServer;

/** Attendance jobs 8 and 9: the patrol list with a breached standard, and a rectification. */
public class XunchaTest extends JobTestBase {

	/**
	 * Two checks in a fixed order. Row 0 has normal_id 0 and no normal_odd_num. Row 1 carries
	 * normal_id 12, odd number BZ-012 and is_set_color 1. The same text answers both the patrol
	 * query and the rectification query.
	 */
	static final String CHECKS = "{\"code\":\"000000\",\"jianchaList\":["
			+ "{\"id\":1301,\"d_name\":\"阳光花园项目\",\"name\":\"3号楼大堂\",\"score\":\"95\",\"action_real_name\":\"李主管\",\"addTime\":\"2024-05-20 10:15:00\","
			+ "\"description\":\"玻璃门有指纹\",\"is_set_color\":0,\"normal_id\":0,\"imgList\":[],\"is_rectify\":0,\"ts_num\":1301},"
			+ "{\"id\":1296,\"d_name\":\"滨江花园项目\",\"name\":\"地下车库B1\",\"score\":\"88\",\"action_real_name\":\"赵甲方\",\"addTime\":\"2024-05-18 15:00:00\","
			+ "\"description\":\"角落有垃圾堆放\",\"is_set_color\":1,\"normal_id\":12,\"normal_odd_num\":\"BZ-012\",\"imgList\":[],\"is_rectify\":0,\"ts_num\":1296}]}";

	/**
	 * The query answer must be registered before the click, because opening the patrol list sends
	 * that request at once.
	 */
	private XunchaMainActivity patrols() throws Exception {
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		server.setAnswer("/app/jianchaQuyuQry", CHECKS);
		home.findViewById(R.id.gzt_ly_xuncha).performClick();
		return follow(home, XunchaMainActivity.class);
	}

	/**
	 * Header views come before data in ListView positions. So with one header, data row 1 is list
	 * position 2.
	 */
	private static View dataRow(ListView list, int i) {
		return row(list, list.getHeaderViewsCount() + i);
	}

	@Test
	public void thePatrolsAndABreachedStandard() throws Exception {
		XunchaMainActivity main = patrols();
		ListView list = main.findViewById(R.id.view_list);
		// The first check has no standard, and its cell shows the placeholder text instead of an
		// odd number.
		TextView none = dataRow(list, 0).findViewById(R.id.biaozhun);
		assertEquals("无", none.getText().toString());
		TextView standard = dataRow(list, 1).findViewById(R.id.biaozhun);
		assertEquals("BZ-012", standard.getText().toString());
		server.setAnswer("/app/biaozhunDetails", "{\"code\":\"000000\",\"title\":\"地面无垃圾堆放\",\"content\":\"公共区域每日清理两次\","
				+ "\"imgList\":[{\"bigImg\":\"\"},{\"bigImg\":\"\"}]}");
		standard.performClick();
		BiaozhunDetails details = follow(main, BiaozhunDetails.class);
		// The detail request sends the numeric normal_id 12, but the screen shows the
		// normal_odd_num BZ-012.
		assertEquals("12", awaitRequest("/app/biaozhunDetails").fields().get("id"));
		assertEquals("BZ-012", text(details, R.id.bianzhun_id));
		assertEquals("地面无垃圾堆放", text(details, R.id.title));
	}

	@Test
	public void aLinkInAStandardOpensItsPage() throws Exception {
		XunchaMainActivity main = patrols();
		server.setAnswer("/app/biaozhunDetails", "{\"code\":\"000000\",\"title\":\"地面无垃圾堆放\",\"content\":\"<a href='http://127.0.0.1/bz12.html'>细则</a>\"}");
		((TextView) dataRow((ListView) main.findViewById(R.id.view_list), 1).findViewById(R.id.biaozhun)).performClick();
		BiaozhunDetails details = follow(main, BiaozhunDetails.class);
		WebView page = details.findViewById(R.id.contentWebView);
		// Calls the client's override hook as a tap on the link would. The test then expects the
		// URL to end up loaded in this same WebView.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1/bz12.html");
		assertEquals("http://127.0.0.1/bz12.html", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void aRectification() throws Exception {
		XunchaMainActivity main = patrols();
		server.setAnswer("/app/jianchaZhenggaiQry", CHECKS);
		main.findViewById(R.id.top_linear).performClick();
		Zhenggai zhenggai = follow(main, Zhenggai.class);
		// Tapping linear3 triggers the rectification query; the test waits for that request and
		// lets the UI settle. It then only requires that some request carried changeType 2.
		zhenggai.findViewById(R.id.linear3).performClick();
		awaitRequest("/app/jianchaZhenggaiQry");
		settle();
		assertTrue(server.requests().stream().anyMatch(r -> "2".equals(r.fields().get("changeType"))));
		ListView list = zhenggai.findViewById(R.id.view_list);
		// The two rows differ in is_set_color and normal_id. Only the second row shows the rectify
		// button.
		assertEquals(View.GONE, dataRow(list, 0).findViewById(R.id.zhenggai).getVisibility());
		View button = dataRow(list, 1).findViewById(R.id.zhenggai);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		ZhenggaiDetails details = follow(zhenggai, ZhenggaiDetails.class);
		// Expected number is Z followed by 1296, which the second check carries in both id and
		// ts_num.
		assertEquals("Z1296", text(details, R.id.danhao));
		assertEquals("地下车库B1", text(details, R.id.name));
		assertEquals("角落有垃圾堆放", text(details, R.id.description));

		// The first submit has an empty description and only raises the prompt dialog. The second
		// submit, made after the text and photo are filled in, posts id, promote and file.
		details.getWindow().findViewById(R.id.top_caozuo).performClick();
		assertEquals("请输入提升说明", awaitDialogMessage());
		((EditText) details.findViewById(R.id.shuoming)).setText("已清理并加设垃圾桶");
		takePhoto(details, details.findViewById(R.id.select_pic1), "temp1.jpg");
		details.getWindow().findViewById(R.id.top_caozuo).performClick();
		StandInServer.Request sent = awaitRequest("/app/jiancha_promoteAdd");
		assertEquals("1296", sent.fields().get("id"));
		assertEquals("已清理并加设垃圾桶", sent.fields().get("promote"));
		assertEquals(true, sent.fields().containsKey("file"));
		assertEquals("提升成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aRectificationPulledDownUnderANewerOneOpensItself() throws Exception {
		XunchaMainActivity main = patrols();
		// Only the first check gains an updateTime, so the initial list differs from a plain
		// CHECKS answer.
		server.setAnswer("/app/jianchaZhenggaiQry", CHECKS.replace("\"ts_num\":1301}", "\"ts_num\":1301,\"updateTime\":\"2024-05-20 10:15:00\"}"));
		main.findViewById(R.id.top_linear).performClick();
		Zhenggai zhenggai = follow(main, Zhenggai.class);
		zhenggai.findViewById(R.id.linear3).performClick();
		settle();
		// The refresh answer holds a single newer check, 1310.
		server.setAnswer("/app/jianchaZhenggaiQry", "{\"code\":\"000000\",\"jianchaList\":["
				+ "{\"id\":1310,\"d_name\":\"阳光花园项目\",\"name\":\"5号楼电梯\",\"score\":\"90\",\"action_real_name\":\"李主管\",\"addTime\":\"2024-05-21 09:00:00\","
				+ "\"description\":\"轿厢有污渍\",\"is_set_color\":0,\"normal_id\":0,\"imgList\":[],\"is_rectify\":0,\"ts_num\":1310}]}");
		ListView list = zhenggai.findViewById(R.id.view_list);
		pullDown(list);
		settle();
		// The pull puts 1310 on top of the rows already shown, giving 1310, 1301, 1296. Row 2
		// therefore still opens the older check 1296.
		assertEquals("整改单号: Z1310", ((TextView) dataRow(list, 0).findViewById(R.id.danhao)).getText().toString());
		dataRow(list, 2).findViewById(R.id.zhenggai).performClick();
		ZhenggaiDetails details = follow(zhenggai, ZhenggaiDetails.class);
		assertEquals("Z1296", text(details, R.id.danhao));
	}

	@Test
	public void aCheckPointRowShowsItsNameAndCounts() throws Exception {
		XunchaItem point = new XunchaItem();
		point.setName("3号楼大堂");
		point.setYjc_count(4);
		point.setSjc_count(3);
		// Builds the adapter straight from one item with no convertView or parent. The counts 4
		// and 3 must come out as plain text.
		View row = new JianChaDianAdapter(RuntimeEnvironment.getApplication(), Arrays.asList(point)).getView(0, null, null);
		assertEquals("3号楼大堂", ((TextView) row.findViewById(R.id.jianchadian_tv_name)).getText().toString());
		assertEquals("4", ((TextView) row.findViewById(R.id.jianchadian_tv_yjc)).getText().toString());
		assertEquals("3", ((TextView) row.findViewById(R.id.jianchadian_tv_sjc)).getText().toString());
	}
}
