package com.priledor.view.renshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.jieguanyi.ApprovalTestBase;
import com.jieguanyi.R;
import com.priledor.view.zhuguan.gongzuozhiying.MainNewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** HR (jobs 10-15): staff entry, leaving, records, insurance reminders, blacklist, posts; reached from the login's menuList1. */
public class RenshiTest extends ApprovalTestBase {

	static String person(int id, String name, String mobile) {
		return "{\"id\":" + id + ",\"real_name\":\"" + name + "\",\"u_name\":\"u" + id + "\",\"sex\":1,\"mobile\":\"" + mobile
				+ "\",\"identity_card\":\"11010119900101" + id + "\",\"d_name\":\"保洁二部\",\"workName\":\"保洁员\",\"postName\":\"保洁员\","
				+ "\"addTime\":\"2024-06-01 08:00:00\",\"join_date\":\"2024-06-01\",\"status\":2,\"statusStr\":\"已通过\",\"colorValue\":\"#2E9E4F\","
				+ "\"isAllowEdit\":1,\"isAllowExamine\":0,\"examineList\":[],"
				+ "\"otherList\":[{\"isMust\":1,\"name\":\"学历\",\"descriptions\":\"高中\"}]}";
	}

	/** Logs in as the manager, whose home screen shows menuList1, and opens the menu item at the position. */
	private <T extends Activity> T menu(int position, Class<T> screen) throws Exception {
		MainNewActivity home = login("guanli", MainNewActivity.class);
		tapRow((GridView) home.findViewById(R.id.main_gv_menu1), position);
		return follow(home, screen);
	}

	@Test
	public void staffEntryIsListedAddedOpenedAndEdited() throws Exception {
		server.setAnswer("/app/ruzhiQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"statusList\":[],\"renshiList\":["
				+ person(501, "陈新人", "13800000001") + "," + person(502, "林新人", "13800000002") + "]}");
		Ruzhi list = menu(0, Ruzhi.class);
		ListView rows = list.findViewById(R.id.list);
		assertTrue(rowText(rows, 1).contains("陈新人"));
		assertTrue(rowText(rows, 2).contains("林新人"));

		list.getWindow().findViewById(R.id.top_caozuo).performClick();
		RuzhiAddActivity add = follow(list, RuzhiAddActivity.class);
		((EditText) add.findViewById(R.id.ed_identity_card)).setText("110101199202020022");
		add.getWindow().findViewById(R.id.top_caozuo).performClick();
		assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
		assertFalse(requested("/app/ruzhiAdd"));
		((EditText) add.findViewById(R.id.ed_real_name)).setText("黄新人");
		add.findViewById(R.id.rb_woman).performClick();
		add.getWindow().findViewById(R.id.top_caozuo).performClick();
		Map<String, String> sent = awaitRequest("/app/ruzhiAdd").fields();
		assertEquals("0", sent.get("userId"));
		assertEquals("黄新人", sent.get("real_name"));
		assertEquals("2", sent.get("sex"));
		assertEquals("110101199202020022", sent.get("identity_card"));
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

		server.clear();
		tapRow(rows, 2);
		RuzhiDetails details = follow(list, RuzhiDetails.class);
		details.getWindow().findViewById(R.id.top_caozuo).performClick();
		RuzhiGai edit = follow(details, RuzhiGai.class);
		assertEquals("林新人", text(edit, R.id.ed_real_name));
		((EditText) edit.findViewById(R.id.ed_mobile)).setText("13900000009");
		edit.getWindow().findViewById(R.id.top_caozuo).performClick();
		sent = awaitRequest("/app/ruzhiAdd").fields();
		assertEquals("502", sent.get("userId"));
		assertEquals("13900000009", sent.get("mobile"));
	}
}
