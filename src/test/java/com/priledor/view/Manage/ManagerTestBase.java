/*
 * Gives the manager tests their way in. workbench() logs the workbench user in with one field of
 * the login reply changed, and desk() uses it to reach ManagesMainActivity with DESK's menus.
 * last() finds the newest recorded request for a path, and tapInner() reaches a list nested inside
 * a list row.
 */
package com.priledor.view.Manage;

import static org.junit.Assert.assertNotNull;

import android.widget.AdapterView;

import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import standin.StandInServer;

/** What the manager's tests share: the desk as the workbench opens it, and taps on the inner lists of list rows. */
public abstract class ManagerTestBase extends JobTestBase {

	/** Two menus a section of the management desk: the one that the test needs, beside another. */
	protected static final String DESK = "{\"code\":\"000000\",\"hasMenu\":1,"
			+ "\"menuList1\":[{\"dataId\":37,\"name\":\"项目实况\",\"isOpen\":1}],"
			+ "\"menuList2\":[{\"dataId\":38,\"name\":\"主管工作\",\"isOpen\":1},{\"dataId\":39,\"name\":\"外勤\",\"isOpen\":0,\"hint\":\"暂未开通\"},{\"dataId\":40,\"name\":\"走访\",\"isOpen\":1}],"
			+ "\"menuList3\":[{\"dataId\":41,\"name\":\"满意度\",\"isOpen\":1},{\"dataId\":42,\"name\":\"投诉\",\"isOpen\":1},{\"dataId\":43,\"name\":\"整改\",\"isOpen\":1},{\"dataId\":44,\"name\":\"常规检查\",\"isOpen\":1}],"
			+ "\"menuList4\":[{\"dataId\":45,\"name\":\"用工分析\",\"isOpen\":1},{\"dataId\":46,\"name\":\"耗材\",\"isOpen\":0,\"hint\":\"暂未开通\"}],"
			+ "\"menuList5\":[{\"dataId\":52,\"name\":\"成本利润\",\"isOpen\":1},{\"dataId\":51,\"name\":\"其他\",\"isOpen\":0,\"hint\":\"暂未开通\"}],"
			+ "\"menuList6\":[]}";

	/** Logs the workbench user in with one field of the company login changed, and opens the workbench. */
	protected GongzuotaiMainActivity workbench(String field, int value) throws Exception {
		// The relative path resolves against the working directory, so the tests must run from the
		// project root.
		String users = new String(Files.readAllBytes(Paths.get("stubs/server/data/users.json")), StandardCharsets.UTF_8);
		// The {base} placeholder is replaced with the server's base URL before parsing, so that
		// URLs in the file point at the test server.
		JSONObject login = new JSONObject(users.replace("{base}", server.baseUrl()))
				.getJSONObject("gongzuotai").getJSONObject("login");
		// The changed field is written over the file's value, and code "000000" makes the reply
		// count as a successful login.
		login.put(field, value).put("code", "000000");
		server.setAnswer("/app/j_spring_security_check", login.toString());
		// The login answer is set before login() runs, because the login sends this path.
		return login("gongzuotai", GongzuotaiMainActivity.class);
	}

	/** Opens the management desk through the workbench's 管理仓 tile, with the menus above. */
	protected ManagesMainActivity desk() throws Exception {
		server.setAnswer("/app/guanlicang", DESK);
		GongzuotaiMainActivity workbench = workbench("isUseNewGuanLiCang", 1);
		workbench.findViewById(R.id.gzt_ly_guanli).performClick();
		return follow(workbench, ManagesMainActivity.class);
	}

	/** The last request whose path starts with the given one, once the looper has run. */
	protected StandInServer.Request last(String pathStart) throws InterruptedException {
		// Runs pending looper work first, so requests it starts are recorded before the search.
		settle();
		StandInServer.Request found = null;
		for (StandInServer.Request request : server.requests()) {
			// A prefix match, so a path followed by a query string also counts.
			if (request.path().startsWith(pathStart)) {
				// The whole list is walked and later matches overwrite earlier ones, so the newest
				// request wins.
				found = request;
			}
		}
		assertNotNull("no request to " + pathStart, found);
		return found;
	}

	/** Taps the row of the inner list (by id) inside the outer list's row. */
	protected static void tapInner(AdapterView<?> outer, int outerPosition, int innerId, int position) {
		// findViewById returns a View, hence the cast to AdapterView for tapRow.
		tapRow((AdapterView<?>) row(outer, outerPosition).findViewById(innerId), position);
	}
}
