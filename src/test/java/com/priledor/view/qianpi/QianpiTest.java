/*
 * Exercises the sign-off and sign-for-receipt flows with the ApprovalTestBase helpers. These enter
 * from the workbench or the approval desk, pick from popups, confirm dialogs, and run approve then
 * reject. signOff and receipt each build one list entry of JSON, so tests can vary the id, the
 * person and the approval flag. Replies are scripted before the tap that fetches them, and
 * submitted fields are read back with awaitRequest, with server.clear() where one path is sent
 * twice. Refused replies must show the server's message and leave the form or list able to send
 * again.
 */
package com.priledor.view.qianpi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import com.jieguanyi.ApprovalTestBase;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.QianpiMainActivity;
import com.priledor.view.shenhetai.SignOffExamine;
import com.priledor.view.shenhetai.SignOffExamineDetails;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Sign-offs and sign-for-receipt. */
public class QianpiTest extends ApprovalTestBase {

	/**
	 * One sign-off entry. The id doubles as the odd number, and every entry carries signStatus 1
	 * with its status text.
	 */
	private static String signOff(int id, String name, String who) {
		return "{\"id\":" + id + ",\"oddNum\":" + id + ",\"name\":\"" + name + "\",\"typeName\":\"用章\",\"realName\":\"" + who
				+ "\",\"signRealName\":\"王管理\",\"signStatus\":1,\"signStatusStr\":\"待签批\",\"description\":\"合同盖章\","
				+ "\"addTime\":\"2024-06-01 08:00:00\"}";
	}

	@Test
	public void aSignOffIsFiledThenApprovedAndRejected() throws Exception {
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		server.setAnswer("/app/qianpiQry", "{\"code\":\"000000\",\"qianpiList\":[" + signOff(81, "合同盖章", "孙保洁") + ","
				+ signOff(82, "采购付款", "周保洁") + "]}");
		home.findViewById(R.id.gzt_ly_qianpi).performClick();
		QianpiMainActivity main = follow(home, QianpiMainActivity.class);
		main.findViewById(R.id.linear1).performClick();
		Qianpi mine = follow(main, Qianpi.class);
		ListView rows = mine.findViewById(R.id.list);
		// Rows show the entry's type name and status text.
		assertTrue(rowText(rows, 1).contains("用章"));
		assertTrue(rowText(rows, 2).contains("待签批"));

		server.setAnswer("/app/qianpiTypeQry", "{\"code\":\"000000\",\"typeList\":[{\"id\":3,\"name\":\"用章\"},{\"id\":4,\"name\":\"付款\"}]}");
		server.setAnswer("/app/qianpiUserQry", "{\"code\":\"000000\",\"userList\":[{\"userId\":1001,\"realName\":\"王管理\"},{\"userId\":1009,\"realName\":\"赵总\"}]}");
		mine.findViewById(R.id.add).performClick();
		QianpiAdd add = follow(mine, QianpiAdd.class);
		add.getWindow().findViewById(R.id.top_caozuo).performClick();
		// Submitting the empty form shows a dialog about the missing item name and sends nothing;
		// confirm dismisses it before the form is filled.
		assertEquals("请输入事项名称", awaitDialogMessage());
		confirm();
		assertFalse(requested("/app/qianpiAdd"));
		((EditText) add.findViewById(R.id.name)).setText("车辆报修");
		((EditText) add.findViewById(R.id.description)).setText("班车刹车异响");
		add.findViewById(R.id.leixing).performClick();
		// Picking index 1 in each popup chooses the second type and the second approver, which is
		// why type_id 4 and sign_u_id 1009 are sent.
		pickInPopup(1);
		add.findViewById(R.id.shenhe_name).performClick();
		pickInPopup(1);
		add.getWindow().findViewById(R.id.top_caozuo).performClick();
		Map<String, String> sent = awaitRequest("/app/qianpiAdd").fields();
		assertEquals("车辆报修", sent.get("name"));
		assertEquals("4", sent.get("type_id"));
		assertEquals("1009", sent.get("sign_u_id"));
		assertEquals("班车刹车异响", sent.get("description"));
		assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());

		// The main screen's second entry opens another list. With no new reply scripted it shows
		// the same two entries, and row 2 is id 82.
		main.findViewById(R.id.linear2).performClick();
		Qianpi toSign = follow(main, Qianpi.class);
		tapRow((ListView) toSign.findViewById(R.id.list), 2);
		QianpiDetails details = follow(toSign, QianpiDetails.class);
		((EditText) details.findViewById(R.id.description_edit)).setText("同意");
		// Approving sends status 3 for the chosen entry. The clear afterwards lets the reject on
		// the same screen be awaited on its own, and rejecting sends status 2 with the typed text
		// as examine_description.
		details.findViewById(R.id.tongguoButton).performClick();
		sent = awaitRequest("/app/qianpiExamineAdd").fields();
		assertEquals("82", sent.get("signId"));
		assertEquals("3", sent.get("status"));
		assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
		server.clear();
		((EditText) details.findViewById(R.id.description_edit)).setText("预算不足");
		details.findViewById(R.id.jujueButton).performClick();
		sent = awaitRequest("/app/qianpiExamineAdd").fields();
		assertEquals("2", sent.get("status"));
		assertEquals("预算不足", sent.get("examine_description"));
	}

	/**
	 * One receipt entry; allowExamine fills isAllowExamine, and each entry carries one pending
	 * examine step.
	 */
	private static String receipt(int id, String who, int allowExamine) {
		return "{\"dataId\":" + id + ",\"oddNum\":" + id + ",\"realName\":\"" + who + "\",\"name\":\"" + who + "\",\"descriptions\":\"拖把十把\","
				+ "\"signTypeId\":1,\"signTypeName\":\"物品签收\",\"addTime\":\"2024-06-01 08:00:00\",\"dateSign\":\"2024-06-01\",\"statusStr\":\"待审批\","
				+ "\"colorValue\":\"#FF8800\",\"isRead\":1,\"isAllowEdit\":0,\"isAllowExamine\":" + allowExamine + ",\"imgList\":[],"
				+ "\"examineList\":[{\"examineRealName\":\"王管理\",\"examineStatus\":\"待审批\",\"examineTime\":\"\",\"colorValue\":\"#FF8800\"}]}";
	}

	@Test
	public void aReceiptIsFiledThenApprovedAndRejected() throws Exception {
		String list = "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"statusList\":[{\"dataId\":0,\"name\":\"全部\"}],\"signOffList\":["
				+ receipt(91, "孙保洁", 1) + "," + receipt(92, "周保洁", 1) + "]}";
		server.setAnswer("/app/signListQry", list);
		QianpiMainNewActivity mine = fromWorkbench(R.id.gzt_ly_qianshou, QianpiMainNewActivity.class);
		ListView rows = mine.findViewById(R.id.list_qp);
		assertTrue(rowText(rows, 1).contains("物品签收"));
		assertTrue(rowText(rows, 2).contains("待审批"));

		server.setAnswer("/app/signOffInfoQry", "{\"code\":\"000000\",\"oddNum\":93,\"typeList\":[{\"dataId\":1,\"name\":\"物品签收\"},{\"dataId\":2,\"name\":\"文件签收\"}]}");
		mine.getWindow().findViewById(R.id.top_caozuo).performClick();
		SignOffAddActivity add = follow(mine, SignOffAddActivity.class);
		// The form shows the odd number returned by signOffInfoQry.
		assertEquals("93", text(add, R.id.tv_oddNum));
		((EditText) add.findViewById(R.id.ed_description)).setText("收到清洁剂");
		add.findViewById(R.id.send_button).performClick();
		// Sending before a type is picked shows a toast and sends nothing. Picking index 1 then
		// sends the second type's id together with its name.
		assertEquals("请选择签批类型", ShadowToast.getTextOfLatestToast());
		assertFalse(requested("/app/signOffAdd"));
		add.findViewById(R.id.tv_type_name).performClick();
		pickInPopup(1);
		add.findViewById(R.id.send_button).performClick();
		Map<String, String> sent = awaitRequest("/app/signOffAdd").fields();
		assertEquals("2", sent.get("signTypeId"));
		assertEquals("文件签收", sent.get("name"));
		assertEquals("收到清洁剂", sent.get("descriptions"));
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());

		server.setAnswer("/app/signOffExamineListQry", list);
		// The approval desk reads the same list from its own path, and row 2 is receipt 92.
		SignOffExamine desk = fromDesk(R.id.shenhe_ly12, SignOffExamine.class);
		tapRow((ListView) desk.findViewById(R.id.list), 2);
		SignOffExamineDetails details = follow(desk, SignOffExamineDetails.class);
		assertEquals("周保洁", text(details, R.id.tv_realName));
		// Earlier dialogs are reset so the approve-and-reject helper deals only with the dialogs
		// these buttons open. The reject description checked below is supplied by that helper.
		ShadowDialog.reset();
		Map<String, String>[] decided = approveAndReject(details, R.id.button1, R.id.button2, "/app/signOffExamineAdd", "审核成功！");
		assertEquals("92", decided[0].get("dataId"));
		assertEquals("3", decided[0].get("status"));
		assertEquals("2", decided[1].get("status"));
		assertEquals("材料不全", decided[1].get("examineDescription"));
	}

	@Test
	public void aSignOffWithNoCopiesIsSavedWithAnEmptyCopyList() throws Exception {
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		// The entry gets typeId, signUserId and an empty reportUserIdStr inserted before
		// signStatus, so the edit form opens with no copy recipients.
		server.setAnswer("/app/qianpiQry", "{\"code\":\"000000\",\"qianpiList\":[" + signOff(81, "合同盖章", "孙保洁")
				.replace("\"signStatus\"", "\"typeId\":3,\"signUserId\":1001,\"reportUserIdStr\":\"\",\"signStatus\"") + "]}");
		home.findViewById(R.id.gzt_ly_qianpi).performClick();
		QianpiMainActivity main = follow(home, QianpiMainActivity.class);
		main.findViewById(R.id.linear1).performClick();
		Qianpi mine = follow(main, Qianpi.class);
		tapRow((ListView) mine.findViewById(R.id.list), 1);
		QianpiDetails details = follow(mine, QianpiDetails.class);
		server.setAnswer("/app/qianpiTypeQry", "{\"code\":\"000000\",\"typeList\":[{\"id\":3,\"name\":\"用章\"}]}");
		server.setAnswer("/app/qianpiUserQry", "{\"code\":\"000000\",\"userList\":[{\"userId\":1001,\"realName\":\"王管理\"}]}");
		details.getWindow().findViewById(R.id.top_caozuo).performClick();
		QianpiEdit edit = follow(details, QianpiEdit.class);
		// Saving without changes must send report_u_idStr as an empty string, present in the
		// fields rather than missing.
		edit.getWindow().findViewById(R.id.top_caozuo).performClick();
		Map<String, String> sent = awaitRequest("/app/qianpiEdit").fields();
		assertEquals("81", sent.get("signId"));
		assertEquals("", sent.get("report_u_idStr"));
	}

	@Test
	public void aSignOffTheServerRefusesCanBeSentAgain() throws Exception {
		GongzuotaiMainActivity home = login("gongzuotai", GongzuotaiMainActivity.class);
		server.setAnswer("/app/qianpiQry", "{\"code\":\"000000\",\"qianpiList\":[]}");
		home.findViewById(R.id.gzt_ly_qianpi).performClick();
		QianpiMainActivity main = follow(home, QianpiMainActivity.class);
		main.findViewById(R.id.linear1).performClick();
		Qianpi mine = follow(main, Qianpi.class);
		server.setAnswer("/app/qianpiTypeQry", "{\"code\":\"000000\",\"typeList\":[{\"id\":3,\"name\":\"用章\"}]}");
		server.setAnswer("/app/qianpiUserQry", "{\"code\":\"000000\",\"userList\":[{\"userId\":1001,\"realName\":\"王管理\"}]}");
		// The add request is scripted to be refused with a message.
		server.setAnswer("/app/qianpiAdd", "{\"code\":\"000001\",\"msg\":\"审核人已停用\"}");
		mine.findViewById(R.id.add).performClick();
		QianpiAdd add = follow(mine, QianpiAdd.class);
		((EditText) add.findViewById(R.id.name)).setText("车辆报修");
		((EditText) add.findViewById(R.id.description)).setText("班车刹车异响");
		add.findViewById(R.id.leixing).performClick();
		pickInPopup(0);
		add.findViewById(R.id.shenhe_name).performClick();
		pickInPopup(0);
		add.getWindow().findViewById(R.id.top_caozuo).performClick();
		awaitRequest("/app/qianpiAdd");
		assertEquals("审核人已停用", awaitDialogMessage());
		confirm();
		// After the refusal is confirmed, the submit button is enabled again, so the form can be
		// sent a second time.
		assertTrue(add.getWindow().findViewById(R.id.top_caozuo).isEnabled());
	}

	@Test
	public void afterARefusedPageTheReceiptListAsksForThatPageAgain() throws Exception {
		// Page 1 of 2, with entries that cannot be examined.
		server.setAnswer("/app/signListQry", "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":2,\"statusList\":[{\"dataId\":0,\"name\":\"全部\"}],"
				+ "\"signOffList\":[" + receipt(91, "孙保洁", 0) + "," + receipt(92, "周保洁", 0) + "]}");
		QianpiMainNewActivity mine = fromWorkbench(R.id.gzt_ly_qianshou, QianpiMainNewActivity.class);
		ListView rows = mine.findViewById(R.id.list_qp);
		server.clear();
		server.setAnswer("/app/signListQry", "{\"code\":\"000001\",\"msg\":\"服务繁忙\"}");
		// Scrolling to the end asks for the next page, which is refused and shown in a dialog.
		scrollToEnd(rows);
		assertEquals("服务繁忙", awaitDialogMessage());
		confirm();
		server.clear();
		server.setAnswer("/app/signListQry", "{\"code\":\"000000\",\"currentPage\":2,\"pageCount\":2,\"signOffList\":[" + receipt(93, "吴保洁", 0) + "]}");
		scrollToEnd(rows);
		// The retry asks for currentPage 2 again rather than moving past the failed page.
		assertEquals("2", awaitRequest("/app/signListQry").fields().get("currentPage"));
	}
}
