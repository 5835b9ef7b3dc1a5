/*
 * Checks the contract screens: the warning counts on the main screen, the list of contracts near
 * their end, and one contract's details. The counts come from one query and the list from another,
 * which is asked with type 1 when the expiring entry is opened.
 */
package com.priledor.view.hetong;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.HetongMainActivity;

import org.junit.Test;

/** Contracts: the warning counts, the contracts near their end, and one contract. */
public class HetongTest extends JobTestBase {

	@Test
	public void expiringContractsAreListedAndOpened() throws Exception {
		server.setAnswer("/app/hetongWarnCount", "{\"code\":\"000000\",\"expireCount\":2,\"matterCount\":5,\"incomeCount\":1}");
		server.setAnswer("/app/hetongQry", "{\"code\":\"000000\",\"hetongList\":["
				+ "{\"id\":71,\"deptName\":\"阳光花园\",\"name\":\"保洁服务合同\",\"warnName\":\"到期提醒\",\"expireDay\":\"15\",\"dateSign\":\"2023-07-01 00:00:00\",\"dateStart\":\"2023-07-01 00:00:00\",\"dateEnd\":\"2024-06-30 00:00:00\"},"
				+ "{\"id\":72,\"deptName\":\"滨江花园\",\"name\":\"绿化养护合同\",\"warnName\":\"到期提醒\",\"expireDay\":\"28\",\"dateStart\":\"2023-07-13 00:00:00\",\"dateEnd\":\"2024-07-12 00:00:00\"}]}");
		HetongMainActivity contracts = fromWorkbench(R.id.gzt_ly_hetong, HetongMainActivity.class);
		// Counts are shown in parentheses; incomeCount is served but not checked.
		assertEquals("(2)", text(contracts, R.id.dqCount));
		assertEquals("(5)", text(contracts, R.id.sxCount));

		contracts.findViewById(R.id.linear1).performClick();
		Daoqi expiring = follow(contracts, Daoqi.class);
		assertEquals("1", awaitRequest("/app/hetongQry").fields().get("type"));
		ListView list = expiring.findViewById(R.id.list);
		// This list has no header, so the adapter count is the item count and position 1 below is
		// the second contract.
		assertEquals(2, list.getAdapter().getCount());
		tapRow(list, 1);
		DaoqiDetails one = follow(expiring, DaoqiDetails.class);
		assertEquals("滨江花园", text(one, R.id.xiangmuming));
		assertEquals("绿化养护合同", text(one, R.id.hetongming));
		// The term joins the start and end days with a dash, written with dots and without the
		// time; the days left get a unit suffix.
		assertEquals("2023.07.13-2024.07.12", text(one, R.id.zhouqi));
		assertEquals("28天", text(one, R.id.shengyushu));
	}
}
