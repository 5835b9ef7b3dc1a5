/*
 * Tests AsyncHttpHelper by sending real HTTP requests to a local server and reading the Bundle the
 * helper posts to a Handler on the main looper. setUp starts StandInServer, points
 * HappyApp.interfaceUrl at its /app path and builds an Activity, and tearDown stops the server.
 * Each test builds a helper, calls doGet or doPost, then calls await(), which runs the main looper
 * until the handler has stored the message data in the shared answer field. The checks fix the
 * outcomes: no errorNum and the parsed object under result on success, 1 for a wrong password, 4
 * for code 000010, 3 for other codes and for empty or non-JSON replies, and 2 for an empty login
 * reply.
 */
package com.rentarex.supports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belrara.model.Empty_;
import com.belrara.model.IndexInfo;
import com.jieguanyi.AppTestRunner;
import com.priledor.view.HappyApp;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import standin.StandInServer;

/** The rules of the request helper that every screen rests on, through real requests to the stand-in. */
@RunWith(AppTestRunner.class)
public class AsyncHttpHelperTest {
	/**
	 * Started with port 0 and reached only through baseUrl(); requests() records what arrived, so
	 * tests check the sent fields after the answer is in.
	 */
	private StandInServer server;
	private Activity activity;
	/**
	 * Written only by handleMessage, which runs when the test thread idles the main looper. It is
	 * filled once per request, so a test that sends a second request sets it back to null first;
	 * otherwise await would return the old Bundle at once.
	 */
	private Bundle answer;
	/**
	 * Every helper gets this as its reply target. It keeps only the message's data Bundle, which
	 * holds result, errorNum, msg and any extras.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			answer = msg.getData();
		}
	};

	@Before
	public void setUp() throws Exception {
		// The answers are rooted at stubs/server/data unless a test overrides a path with
		// setAnswer; overrides go away with the server in tearDown.
		server = StandInServer.start(0, Paths.get("stubs/server/data"));
		// The helper builds its URLs from this static field, so it must be set before a request is
		// made. A path such as /queryMeal then arrives as /app/queryMeal, the key that setAnswer
		// uses.
		HappyApp.interfaceUrl = server.baseUrl() + "/app";
		// setup() takes the Activity through create, start and resume, so the helper gets a live
		// screen.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Polls up to 500 times, 10 ms apart (about five seconds). Each pass runs the main looper's
	 * queued messages so the helper's reply reaches handleMessage. The test fails if no answer
	 * comes.
	 */
	private Bundle await() throws InterruptedException {
		for (int i = 0; i < 500 && answer == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull("no answer reached the handler", answer);
		return answer;
	}

	/**
	 * The two fields the /j_spring_security_check endpoint reads; guanli with 123456 is the
	 * account that logs in throughout these tests.
	 */
	private Map<String, String> login(String user, String password) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("j_username", user);
		params.put("j_password", password);
		return params;
	}

	@Test
	public void loginSucceedsWithTheParsedAnswerUnderResult() throws Exception {
		new AsyncHttpHelper<IndexInfo>(activity, handler, "/j_spring_security_check", IndexInfo.class,
				login("guanli", "123456")).doPost();
		Bundle data = await();
		// A successful reply carries no errorNum, and the parsed IndexInfo sits under result.
		assertFalse(data.containsKey("errorNum"));
		IndexInfo info = (IndexInfo) data.getSerializable("result");
		assertEquals(1001, info.getUserId());
		// The server's log shows that the password arrived as a plain form field, unchanged.
		assertEquals("123456", server.requests().get(0).fields().get("j_password"));
	}

	@Test
	public void aWrongPasswordIsErrorOne() throws Exception {
		new AsyncHttpHelper<IndexInfo>(activity, handler, "/j_spring_security_check", IndexInfo.class,
				login("guanli", "wrong!")).doPost();
		assertEquals(1, await().getInt("errorNum"));
	}

	@Test
	public void code000010IsErrorFourWithItsMessage() throws Exception {
		// setAnswer is keyed on the full path, /app prefix included, and replaces the data answer
		// for it.
		server.setAnswer("/app/queryMeal", "{\"code\":\"000010\",\"msg\":\"登录已过期，请重新登录\"}");
		new AsyncHttpHelper<Empty_>(activity, handler, "/queryMeal", Empty_.class).doGet();
		Bundle data = await();
		assertEquals(4, data.getInt("errorNum"));
		assertEquals("登录已过期，请重新登录", data.getString("msg"));
	}

	@Test
	public void anyOtherCodeIsErrorThreeWithItsMessage() throws Exception {
		server.setAnswer("/app/queryMeal", "{\"code\":\"000002\",\"msg\":\"参数错误\"}");
		new AsyncHttpHelper<Empty_>(activity, handler, "/queryMeal", Empty_.class).doGet();
		Bundle data = await();
		assertEquals(3, data.getInt("errorNum"));
		assertEquals("参数错误", data.getString("msg"));
	}

	@Test
	public void anEmptyAnswerIsErrorThreeOrTwoOnTheLogin() throws Exception {
		// An empty body gives errorNum 3 with the helper's own network message, not one from the
		// server.
		server.setAnswer("/app/queryMeal", "");
		new AsyncHttpHelper<Empty_>(activity, handler, "/queryMeal", Empty_.class).doGet();
		Bundle data = await();
		assertEquals(3, data.getInt("errorNum"));
		assertEquals("网络不稳定，请稍候再试", data.getString("msg"));

		answer = null;
		server.setAnswer("/app/j_spring_security_check", "");
		new AsyncHttpHelper<IndexInfo>(activity, handler, "/j_spring_security_check", IndexInfo.class,
				login("guanli", "123456")).doPost();
		// The same empty body on the login path gives 2 instead of 3.
		assertEquals(2, await().getInt("errorNum"));
	}

	@Test
	public void paramsReachTheServerAndExtrasRideAlong() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		// The space and '+' test the encoding. The value comes back with a full-width '＋' where
		// the plain one was sent, and that result is fixed as expected.
		params.put("dateQuery", "2026-12 a+b");
		AsyncHttpHelper<Empty_> helper = new AsyncHttpHelper<Empty_>(activity, handler, "/queryMeal", Empty_.class, params);
		Map<String, Integer> extra = new HashMap<String, Integer>();
		extra.put("position", 3);
		// These integers come back in the answer Bundle under their own keys, as the position
		// check below shows.
		helper.setParamsInt(extra);
		helper.doGet();
		Bundle data = await();
		assertTrue(data.getSerializable("result") instanceof Empty_);
		assertEquals(3, data.getInt("position"));
		// A GET may carry its fields in a query string, so that is stripped and only the path is
		// compared.
		assertEquals("/app/queryMeal", server.requests().get(0).path().replaceAll("\\?.*", ""));
		assertEquals("2026-12 a＋b", server.requests().get(0).fields().get("dateQuery"));
	}

	@Test
	public void aValueHoldingAnAmpersandReachesTheServerWhole() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		// If '&' went unescaped, this value would split into two fields. The check that dateQuery
		// also arrives whole shows it did not.
		params.put("deptName", "保洁&绿化部");
		params.put("dateQuery", "2026-12");
		new AsyncHttpHelper<Empty_>(activity, handler, "/queryMeal", Empty_.class, params).doGet();
		await();
		assertEquals("保洁&绿化部", server.requests().get(0).fields().get("deptName"));
		assertEquals("2026-12", server.requests().get(0).fields().get("dateQuery"));
	}

	@Test
	public void aReplyThatIsNotJsonIsErrorThree() throws Exception {
		String page = "<html><body>502 Bad Gateway</body></html>";
		server.setAnswer("/app/queryMeal", page);
		new AsyncHttpHelper<Empty_>(activity, handler, "/queryMeal", Empty_.class).doGet();
		assertEquals("网络不稳定，请稍候再试", await().getString("msg"));

		answer = null;
		// Other1AsyncHttpHelper is given the same server under /portal/. Its answer is keyed on
		// that path plus the query passed as the action.
		HappyApp.interfaceUrlyonghu = server.baseUrl() + "/portal/";
		server.setAnswer("/portal/?a=app&m=login", page);
		Map<String, String> portal = new HashMap<String, String>();
		portal.put("type", "1");
		portal.put("userName", "guanli");
		portal.put("password", "123456");
		new Other1AsyncHttpHelper<IndexInfo>(activity, handler, "?a=app&m=login", IndexInfo.class, portal).doPost();
		Bundle data = await();
		assertEquals(3, data.getInt("errorNum"));
		// Both helpers report a non-JSON reply as error 3, each with its own message text.
		assertEquals("网络异常，请检查您的网络", data.getString("msg"));
	}

	@Test
	public void errorRepliesDoNotHoldUpLaterRequests() throws Exception {
		// A bare server on a free loopback port that answers every path with status 500 and a
		// short plain-text body.
		HttpServer failing = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		failing.createContext("/", ex -> {
			byte[] body = "Internal Server Error".getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(500, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		failing.start();
		try {
			HappyApp.interfaceUrl = "http://127.0.0.1:" + failing.getAddress().getPort() + "/app";
			// The pool lends two connections to one server; a reply left unread keeps its connection.
			for (int i = 0; i < 6; i++) {
				answer = null;
				AsyncHttpHelper<Empty_> helper = new AsyncHttpHelper<Empty_>(activity, handler, "/queryMeal", Empty_.class);
				// Three GETs, then three POSTs. Six error replies are more than two connections,
				// so a connection held by an unread reply would leave a later request waiting
				// until await timed out.
				if (i < 3) {
					helper.doGet();
				} else {
					helper.doPost();
				}
				assertEquals(3, await().getInt("errorNum"));
			}
		} finally {
			// stop(0) closes at once, and the finally block shuts the server down even when an
			// assertion fails.
			failing.stop(0);
		}
	}
}
