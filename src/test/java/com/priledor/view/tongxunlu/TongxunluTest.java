/*
 * Walks the contacts flow from the workbench. The department list comes from lastDept; tapping a
 * department sends its id as d_id to userSearch and opens DepartmentUser, whose filter box narrows
 * the list adapter. Tapping a person opens UserDetails, whose call button starts a dial intent.
 * The second test checks that a userSearch reply without memberList gives an empty list that
 * filtering keeps empty.
 */
package com.priledor.view.tongxunlu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.contacts.sortlistview.ClearEditText;
import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.LastDepartmentMainActivity;

import org.junit.Test;

/** Contacts: departments, their people, a search, one person's card and a call. */
public class TongxunluTest extends JobTestBase {

	@Test
	public void contactsFromDepartmentToPerson() throws Exception {
		server.setAnswer("/app/lastDept", "{\"code\":\"000000\",\"nameList\":[{\"id\":21,\"name\":\"绿化部\",\"count\":2},"
				+ "{\"id\":22,\"name\":\"保安部\",\"count\":7}]}");
		server.setAnswer("/app/userSearch", "{\"code\":\"000000\",\"memberList\":["
				+ "{\"realName\":\"张伟\",\"sex\":1,\"mobile\":\"13800000001\",\"deptName\":\"保安部\",\"post\":\"队长\"},"
				+ "{\"realName\":\"李娜\",\"sex\":2,\"mobile\":\"13800000002\",\"mobileCornet\":\"602\",\"deptName\":\"保安部\",\"post\":\"保安员\",\"weixin\":\"lina_wx\"}]}");
		LastDepartmentMainActivity depts = fromWorkbench(R.id.gzt_ly_tongxunlu, LastDepartmentMainActivity.class);
		ListView deptList = depts.findViewById(R.id.listView);
		assertEquals(2, deptList.getAdapter().getCount());
		// Row 1 is the second department, so the request must carry its id 22; this list has no
		// leading non-data row.
		tapRow(deptList, 1);
		DepartmentUser people = follow(depts, DepartmentUser.class);
		assertEquals("22", awaitRequest("/app/userSearch").fields().get("d_id"));
		ListView peopleList = people.findViewById(R.id.country_lvcountry);
		assertEquals(2, peopleList.getAdapter().getCount());

		((ClearEditText) people.findViewById(R.id.filter_edit)).setText("li");
		// The Latin-letter query must match exactly one of the two people, so row 0 afterwards is
		// that person.
		assertEquals(1, peopleList.getAdapter().getCount());
		tapRow(peopleList, 0);
		UserDetails card = follow(people, UserDetails.class);
		assertEquals("李娜", text(card, R.id.real_name));
		assertEquals("保安员", text(card, R.id.zhiwu));
		// The number field shows the short mobileCornet number when the reply has one, while the
		// dial button uses the full mobile field.
		assertEquals("602", text(card, R.id.shouji_num));
		card.findViewById(R.id.daShouji).performClick();
		Intent dial = shadowOf(card).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13800000002", dial.getDataString());
	}

	@Test
	public void aDepartmentWithoutPeopleOpensEmpty() throws Exception {
		server.setAnswer("/app/lastDept", "{\"code\":\"000000\",\"nameList\":[{\"id\":23,\"name\":\"工程部\",\"count\":0}]}");
		// the department has no one: the reply carries no memberList
		server.setAnswer("/app/userSearch", "{\"code\":\"000000\"}");
		LastDepartmentMainActivity depts = fromWorkbench(R.id.gzt_ly_tongxunlu, LastDepartmentMainActivity.class);
		tapRow(depts.findViewById(R.id.listView), 0);
		DepartmentUser people = follow(depts, DepartmentUser.class);
		assertEquals("23", awaitRequest("/app/userSearch").fields().get("d_id"));
		ListView peopleList = people.findViewById(R.id.country_lvcountry);
		assertEquals(0, peopleList.getAdapter().getCount());
		((ClearEditText) people.findViewById(R.id.filter_edit)).setText("li");
		// The filter runs over the same empty data and must also give zero rows.
		assertEquals(0, peopleList.getAdapter().getCount());
	}
}
