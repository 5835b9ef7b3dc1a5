/*
 * Checks the monitoring flow. The project list and a camera grid share one screen, and picking a
 * project refills the grid with that project's cameras. Tapping a camera opens the project detail,
 * which is loaded with the camera's id. The detail's title, people, attendance counts and check
 * list all come from one oneJiankongQry answer, and its list-type tabs query the same path again.
 */
package com.priledor.view.jiankong;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.JiankongMainActivity;

import org.junit.Test;

import java.util.Map;

/** Monitoring: the projects and their cameras, one project's people and checks, and switching the list. */
public class JiankongTest extends JobTestBase {

	@Test
	public void aProjectIsWatched() throws Exception {
		server.setAnswer("/app/jiankongQry", "{\"code\":\"000000\",\"jiankongList\":["
				+ "{\"name\":\"东湖医院\",\"imgList\":[{\"id\":11,\"name\":\"门诊大厅\"}]},"
				+ "{\"name\":\"科技园\",\"imgList\":[{\"id\":21,\"name\":\"A座大堂\"},{\"id\":22,\"name\":\"B座电梯厅\"}]}]}");
		server.setAnswer("/app/oneJiankongQry", "{\"code\":\"000000\",\"deptName\":\"科技园\",\"directorRealName\":\"张经理\",\"areaManagerRealName\":\"刘区域\","
				+ "\"qualityRealName\":\"陈品质\",\"propertyRealName\":\"赵资料\",\"ysum\":12,\"ssum\":11,\"jianchaList\":["
				+ "{\"id\":1,\"name\":\"A座大堂\",\"is_inspect\":1,\"score\":\"95\",\"addTime\":\"2024-06-03 09:15:00\"},"
				+ "{\"id\":2,\"name\":\"B座电梯厅\",\"is_inspect\":0,\"addTime\":\"2024-06-03 00:00:00\"}]}");
		JiankongMainActivity projects = fromWorkbench(R.id.gzt_ly_jiankong, JiankongMainActivity.class);
		ListView list = projects.findViewById(R.id.listview);
		GridView cameras = projects.findViewById(R.id.gridview);
		assertEquals(2, list.getAdapter().getCount());
		// Before any tap, the grid shows the first project's single camera; tapping project row 1
		// swaps in that project's two cameras.
		assertEquals(1, cameras.getAdapter().getCount());
		tapRow(list, 1);
		assertEquals(2, cameras.getAdapter().getCount());

		tapRow(cameras, 1);
		Jiankong project = follow(projects, Jiankong.class);
		Map<String, String> asked = awaitRequest("/app/oneJiankongQry").fields();
		// Camera position 1 of the second project has id 22, and it is sent as d_id.
		assertEquals("22", asked.get("d_id"));
		assertEquals("科技园", ((TextView) project.getWindow().findViewById(R.id.top_title)).getText().toString());
		assertEquals("张经理", text(project, R.id.directorRealName));
		// ysum 12 is shown behind a label prefix, not as a bare number.
		assertEquals("应到：12", text(project, R.id.ysum));
		assertEquals(2, ((ListView) project.findViewById(R.id.list)).getAdapter().getCount());

		// Clearing the server first means the next request awaited on this path can only come from
		// the tab press, which sends changeType 3.
		server.clear();
		project.findViewById(R.id.listType3).performClick();
		assertEquals("3", awaitRequest("/app/oneJiankongQry").fields().get("changeType"));
	}
}
