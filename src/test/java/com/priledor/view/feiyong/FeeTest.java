/*
 * Exercises fee claims from two entrances: the workbench list, where the user's own claims are
 * opened and new ones are filed, and the approval desk, where claims are approved and rejected.
 * claim builds one claim as JSON whose single detail line repeats its total, and claims wraps two
 * of them with the isAllowExamine flag. A filed claim is sent as one string per field, with a
 * separator after every line's value.
 */
package com.priledor.view.feiyong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.jieguanyi.ApprovalTestBase;
import com.jieguanyi.R;
import com.priledor.view.FeiyongMainActivity;
import com.priledor.view.shenhetai.FeeExamine;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Fee claims: filing one, opening one's own, approving and rejecting one from the desk. */
public class FeeTest extends ApprovalTestBase {

	/**
	 * The id doubles as dataId and id, so either key the screens read points to the same claim.
	 */
	private static String claim(int id, String who, String odd, double money, int allowExamine) {
		return "{\"dataId\":" + id + ",\"id\":" + id + ",\"odd_num\":\"" + odd + "\",\"action_real_name\":\"" + who + "\",\"name\":\"" + who
				+ "\",\"deptId\":12,\"deptName\":\"保洁二部\",\"addTimeStr\":\"2024-06-01 10:00\",\"money\":" + money
				+ ",\"typeName\":\"交通费\",\"statusStr\":\"待审批\",\"examineStatusDepict\":\"待审批\",\"colorValue\":\"#FF8800\",\"isRead\":1,"
				+ "\"isAllowEdit\":0,\"isAllowExamine\":" + allowExamine + ",\"status\":1,\"imgList\":[],"
				+ "\"detailList\":[{\"money\":" + money + ",\"typeId\":2,\"typeName\":\"交通费\",\"name\":\"打车\",\"descriptions\":\"往返\"}],"
				+ "\"examineList\":[{\"examineRealName\":\"王管理\",\"examineStatus\":\"待审批\",\"examineTime\":\"\",\"colorValue\":\"#FF8800\"}]}";
	}

	/**
	 * Both claims share the allowExamine flag: 0 is used for the workbench list and 1 for the desk
	 * list.
	 */
	private String claims(int allowExamine) {
		return "{\"code\":\"000000\",\"currentPage\":1,\"pageCount\":1,\"statusList\":[],\"typeList\":[],\"itemList\":["
				+ claim(601, "李主管", "FY001", 88.5, allowExamine) + "," + claim(602, "张保洁", "FY002", 42.0, allowExamine) + "]}";
	}

	@Test
	public void aClaimIsFiledAnOwnOpenedAndOneApprovedAndRejected() throws Exception {
		server.setAnswer("/app/feiYongListQry", claims(0));
		FeiyongMainActivity list = fromWorkbench(R.id.gzt_ly_feiyong, FeiyongMainActivity.class);
		ListView rows = list.findViewById(R.id.list);
		// Row 1 is the first claim because position 0 is taken by a header.
		assertTrue(rowText(rows, 1).contains("88.5"));
		tapRow(rows, 2);
		FeeDetailsActivity own = follow(list, FeeDetailsActivity.class);
		// The odd number is shown with a B in front, and the money as a double, so 42.0 rather
		// than 42.
		assertEquals("BFY002", text(own, R.id.tv_odd_num));
		assertEquals("42.0", text(own, R.id.tv_all_money));

		server.setAnswer("/app/feeOddNum", "{\"code\":\"000000\",\"odd_num\":7,\"deptList\":[{\"dataId\":12,\"name\":\"保洁二部\"}],"
				+ "\"nameList\":[{\"dataId\":1,\"name\":\"耗材采购\"},{\"dataId\":2,\"name\":\"交通费\"}]}");
		// The add button is looked up through the window rather than the activity's content view.
		list.getWindow().findViewById(R.id.top_caozuo).performClick();
		FeeAddActivity add = follow(list, FeeAddActivity.class);
		RecyclerView lines = add.findViewById(R.id.recycler);
		View line = lines.getChildAt(0);
		((EditText) line.findViewById(R.id.ed_money)).setText("66");
		((EditText) line.findViewById(R.id.ed_name)).setText("拖把");
		// With no type picked the form refuses to send, and the toast is the only outcome.
		add.findViewById(R.id.btn_ok).performClick();
		assertEquals("报销类型不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(requested("/app/feiYongApplyAdd"));

		line.findViewById(R.id.tv_type).performClick();
		pickInPopup(0);
		add.findViewById(R.id.btn_ok).performClick();
		Map<String, String> sent = awaitRequest("/app/feiYongApplyAdd").fields();
		// The amount 66 comes back as 66.0 because each amount is sent as a double. A comma ends
		// every amount and type id, and |*| ends every name, so a single line still carries a
		// trailing separator.
		assertEquals("66.0,", sent.get("moneyStr"));
		assertEquals("1,", sent.get("typeIdStr"));
		assertEquals("拖把|*|", sent.get("nameStr"));
		// The department is the only one in deptList, since none was picked.
		assertEquals("12", sent.get("deptId"));
		assertEquals("新增申请成功", ShadowToast.getTextOfLatestToast());

		// Clears the earlier answers so the desk is served only the examine list.
		server.clear();
		server.setAnswer("/app/feiYongExamineListQry", claims(1));
		FeeExamine desk = fromDesk(R.id.shenhe_ly6, FeeExamine.class);
		rows = desk.findViewById(R.id.list);
		assertTrue(rowText(rows, 1).contains("FY001"));
		assertTrue(rowText(rows, 2).contains("张保洁"));
		tapRow(rows, 1);
		FeeDetailsActivity details = follow(desk, FeeDetailsActivity.class);
		assertEquals("报销审核", text(details, R.id.top_title));
		// decided holds the fields of the approve request and then the reject request; approval
		// sends status 3, and rejection sends status 2 with its reason.
		Map<String, String>[] decided = approveAndReject(details, R.id.btn_ok, R.id.btn_cancel, "/app/feeExamine", "审核成功！");
		assertEquals("601", decided[0].get("id"));
		assertEquals("3", decided[0].get("status"));
		assertEquals("2", decided[1].get("status"));
		assertEquals("材料不全", decided[1].get("examine_description"));
	}

	@Test
	public void anAmountStartedWithADecimalPointKeepsTheClaimOpen() throws Exception {
		server.setAnswer("/app/feiYongListQry", claims(0));
		FeiyongMainActivity list = fromWorkbench(R.id.gzt_ly_feiyong, FeiyongMainActivity.class);
		server.setAnswer("/app/feeOddNum", "{\"code\":\"000000\",\"odd_num\":7,\"deptList\":[{\"dataId\":12,\"name\":\"保洁二部\"}],"
				+ "\"nameList\":[{\"dataId\":1,\"name\":\"耗材采购\"}]}");
		list.getWindow().findViewById(R.id.top_caozuo).performClick();
		FeeAddActivity add = follow(list, FeeAddActivity.class);
		EditText money = ((RecyclerView) add.findViewById(R.id.recycler)).getChildAt(0).findViewById(R.id.ed_money);
		money.setText(".");
		// A lone decimal point counts as zero and .5 as one half, so the total keeps updating
		// while an amount starts with a point.
		assertEquals("0.0", text(add, R.id.tv_all_money));
		money.setText(".5");
		assertEquals("0.5", text(add, R.id.tv_all_money));
	}
}
