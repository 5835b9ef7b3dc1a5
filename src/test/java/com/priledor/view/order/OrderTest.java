/*
 * Robolectric tests drive the manager's home-service order screens against the test server. Each
 * test sets the server's answer for a path before the screen that loads it opens, then taps views
 * and follows the activities those taps start. It checks both what the screens show and the form
 * fields of the requests they send. fromMenu is the common way in, from login to the order home
 * page. server.clear() comes before an answer is swapped partway through a test.
 */
package com.priledor.view.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrara.model.OrderItem;
import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.zhuguan.gongzuozhiying.MainNewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

/** Home-service orders: the counts, a new order, and assigning it to a cleaner found by name. */
public class OrderTest extends JobTestBase {

	/** Logs in as the manager, whose home page shows menuList10, and taps its 家政订单 item. */
	private OrderMainActivity fromMenu() throws Exception {
		MainNewActivity start = login("guanli", MainNewActivity.class);
		tapRow((GridView) start.findViewById(R.id.main_gv_menu10), 0);
		// follow returns the OrderMainActivity that the grid tap started, so callers can keep
		// tapping on the order home page.
		return follow(start, OrderMainActivity.class);
	}

	@Test
	public void aNewOrderIsAssigned() throws Exception {
		// Only jzOrderCount is checked against a label here: its 2 shows as 新订单(2), while the 执行中
		// label carries no number.
		server.setAnswer("/app/jiazhengOrderCount", "{\"code\":\"000000\",\"jzOrderCount\":2,\"zxzJjOrderCount\":0,\"jzJjOrderCount\":1}");
		// Two new orders with status 1. The second has couponPrice 20 off price 200, so its detail
		// screen must show payPrice as 180元.
		server.setAnswer("/app/jiazhengOrderQry", "{\"code\":\"000000\",\"orderList\":["
				+ "{\"orderId\":\"5001\",\"status\":1,\"outTradeNo\":\"JZ5001\",\"name\":\"日常保洁3小时\",\"addTime\":\"2024-06-03 08:00:00\",\"dateService\":\"2024-06-04 09:00:00\",\"numStr\":\"1次\",\"realName\":\"周女士\",\"mobile\":\"13900000001\",\"address\":\"湖畔小区5-302\",\"price\":\"150\",\"couponPrice\":\"0\",\"payPrice\":\"150\"},"
				+ "{\"orderId\":\"5002\",\"status\":1,\"outTradeNo\":\"JZ5002\",\"name\":\"擦玻璃\",\"addTime\":\"2024-06-03 09:00:00\",\"dateService\":\"2024-06-05 14:00:00\",\"numStr\":\"1次\",\"realName\":\"吴先生\",\"mobile\":\"13900000002\",\"address\":\"江景苑2-1101\",\"price\":\"200\",\"couponPrice\":\"20\",\"payPrice\":\"180\"}]}");
		// An empty service list lets the detail screen finish loading with no rows, so only the
		// pay amount and the request it sent are checked.
		server.setAnswer("/app/orderServiceDetail", "{\"code\":\"000000\",\"orderServiceList\":[]}");
		OrderMainActivity orders = fromMenu();
		assertEquals("新订单(2)", text(orders, R.id.order_new));
		assertEquals("执行中", text(orders, R.id.order_working));

		orders.findViewById(R.id.order_new).performClick();
		OrderNewMainActivity fresh = follow(orders, OrderNewMainActivity.class);
		ListView list = fresh.findViewById(R.id.view_list);
		assertEquals(2, rows(list));
		// The list has header views, so getAdapter returns a HeaderViewListAdapter. Unwrapping it
		// makes position 1 the second order rather than an offset past the header.
		View second = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(1, null, list);
		assertEquals("擦玻璃", ((TextView) second.findViewById(R.id.order_title)).getText().toString());
		second.findViewById(R.id.order_fenpei).performClick();
		OrderNewDetails order = follow(fresh, OrderNewDetails.class);
		assertEquals("180元", text(order, R.id.order_pay_money));
		// The detail screen asks for services of order 5002, which proves that the row tapped, not
		// the first row, was carried over.
		assertEquals("5002", awaitRequest("/app/orderServiceDetail").fields().get("orderId"));

		order.findViewById(R.id.order_new_add).performClick();
		OrderFenPeiActivity assign = follow(order, OrderFenPeiActivity.class);
		// The cleaner list is answered only after the assignment screen opens, so the search sent
		// by the button is the one that receives it.
		server.clear();
		server.setAnswer("/app/jiazhenUserList", "{\"code\":\"000000\",\"userList\":["
				+ "{\"userId\":701,\"realName\":\"钱阿姨\",\"rank\":5,\"statusStr\":\"空闲\",\"mobile\":\"13700000001\"},"
				+ "{\"userId\":702,\"realName\":\"钱师傅\",\"rank\":4,\"statusStr\":\"服务中\",\"mobile\":\"13700000002\"}]}");
		((EditText) assign.findViewById(R.id.ed_keyword)).setText("钱");
		assign.findViewById(R.id.btn).performClick();
		// The keyword typed into ed_keyword is sent as the realName field of the cleaner search.
		assertEquals("钱", awaitRequest("/app/jiazhenUserList").fields().get("realName"));
		ListView cleaners = assign.findViewById(R.id.view_list);
		assertEquals(2, cleaners.getAdapter().getCount());
		// Row 0 holds the first cleaner in the answer, userId 701. Choosing it brings up a
		// confirmation dialog before anything is sent.
		cleaners.getAdapter().getView(0, null, cleaners).findViewById(R.id.order_fenpei_choose).performClick();
		awaitDialog().findViewById(R.id.util_dialog_yes).performClick();
		// The assignment joins the order id carried from the detail screen (5002) with the chosen
		// cleaner's id sent as userIdStr (701).
		Map<String, String> sent = awaitRequest("/app/addOrderBaojie").fields();
		assertEquals("5002", sent.get("orderId"));
		assertEquals("701", sent.get("userIdStr"));
		assertEquals(OrderNewDetails.class.getName(), awaitNext(assign).getComponent().getClassName());
	}

	@Test
	public void theHistoryShowsEachOrdersState() throws Exception {
		StringBuilder orders = new StringBuilder("{\"code\":\"000000\",\"orderList\":[");
		// Builds four orders for statuses 2 to 5, comma-separated after the first. Status 3, for
		// example, gives orderId 603 and outTradeNo JZ603.
		for (int status = 2; status <= 5; status++) {
			orders.append(status == 2 ? "" : ",").append("{\"orderId\":\"60").append(status).append("\",\"status\":").append(status)
					.append(",\"outTradeNo\":\"JZ60").append(status).append("\",\"name\":\"深度保洁\",\"serviceRealName\":\"钱阿姨\"}");
		}
		server.setAnswer("/app/jiazhengOrderQry", orders.append("]}").toString());
		OrderMainActivity home = fromMenu();
		home.findViewById(R.id.order_history).performClick();
		OrderHistoryMainActivity history = follow(home, OrderHistoryMainActivity.class);
		// The history screen queries the same order path as the new-order list, told apart by type
		// 4.
		assertEquals("4", awaitRequest("/app/jiazhengOrderQry").fields().get("type"));
		ListView list = history.findViewById(R.id.view_list);
		// Status labels in row order: 2 is 已分配, 3 is 接受分配, 4 is 作业中 and 5 is 完成.
		String[] states = { "已分配", "接受分配", "作业中", "完成" };
		for (int row = 0; row < states.length; row++) {
			View shown = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(row, null, list);
			assertEquals(states[row], ((TextView) shown.findViewById(R.id.order_view3)).getText().toString());
		}
	}

	/** One new order as the stand-in lists it, serviced at the given time. */
	private static String newOrder(int id, String dateService) {
		// Only the id and the service time vary between orders built here. The service time is
		// what later paging is keyed on.
		return "{\"orderId\":\"" + id + "\",\"status\":1,\"outTradeNo\":\"JZ" + id + "\",\"name\":\"日常保洁\",\"addTime\":\"2024-06-03 08:00:00\","
				+ "\"dateService\":\"" + dateService + "\",\"numStr\":\"1次\",\"realName\":\"周女士\",\"mobile\":\"13900000001\",\"address\":\"湖畔小区5-302\"}";
	}

	@Test
	public void aRefreshedNewOrderListPagesOnFromTheLastShownOrder() throws Exception {
		server.setAnswer("/app/jiazhengOrderQry", "{\"code\":\"000000\",\"orderList\":[" + newOrder(5001, "2024-06-04 09:00:00") + "," + newOrder(5002, "2024-06-05 09:00:00") + "]}");
		OrderMainActivity home = fromMenu();
		home.findViewById(R.id.order_new).performClick();
		ListView list = follow(home, OrderNewMainActivity.class).findViewById(R.id.view_list);
		server.clear();
		server.setAnswer("/app/jiazhengOrderQry", "{\"code\":\"000000\",\"orderList\":[" + newOrder(5003, "2024-06-06 09:00:00") + "," + newOrder(5004, "2024-06-07 09:00:00") + "]}");
		pullDown(list);
		awaitRequest("/app/jiazhengOrderQry");
		// The refresh replaces the rows instead of appending: 5003 and 5004 leave two rows, not
		// four.
		assertEquals(2, rows(list));
		server.clear();
		server.setAnswer("/app/jiazhengOrderQry", "{\"code\":\"000000\",\"orderList\":[]}");
		scrollToEnd(list);
		Map<String, String> asked = awaitRequest("/app/jiazhengOrderQry").fields();
		// Loading more sends symbol 2 together with updDate, the service time of the last order
		// shown.
		assertEquals("2", asked.get("symbol"));
		// The expected updDate comes from order 5004, the last row after the refresh, not 5002
		// from the first page. It is parsed in the default time zone and divided by 1000 to give
		// seconds.
		long last = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-06-07 09:00:00").getTime() / 1000;
		assertEquals(String.valueOf(last), asked.get("updDate"));
	}

	@Test
	public void aRefreshAfterAnEmptyFirstPageShowsTheNewOrders() throws Exception {
		// No list answer is set here, and the list opens with zero rows. The later refresh must
		// still fill it.
		OrderMainActivity home = fromMenu();
		home.findViewById(R.id.order_new).performClick();
		ListView list = follow(home, OrderNewMainActivity.class).findViewById(R.id.view_list);
		assertEquals(0, rows(list));
		server.clear();
		server.setAnswer("/app/jiazhengOrderQry", "{\"code\":\"000000\",\"orderList\":[" + newOrder(5003, "2024-06-06 09:00:00") + "]}");
		pullDown(list);
		awaitRequest("/app/jiazhengOrderQry");
		assertEquals(1, rows(list));
	}

	@Test
	public void aRefreshedHistoryOpensTheTappedOrder() throws Exception {
		server.setAnswer("/app/jiazhengOrderQry", "{\"code\":\"000000\",\"orderList\":["
				+ "{\"orderId\":\"6002\",\"status\":2,\"outTradeNo\":\"JZ6002\",\"name\":\"深度保洁\",\"dateService\":\"2024-06-02 09:00:00\",\"serviceRealName\":\"钱阿姨\"},"
				+ "{\"orderId\":\"6003\",\"status\":5,\"outTradeNo\":\"JZ6003\",\"name\":\"擦玻璃\",\"dateService\":\"2024-06-01 09:00:00\",\"serviceRealName\":\"钱阿姨\"}]}");
		OrderMainActivity home = fromMenu();
		home.findViewById(R.id.order_history).performClick();
		OrderHistoryMainActivity history = follow(home, OrderHistoryMainActivity.class);
		ListView list = history.findViewById(R.id.view_list);
		server.clear();
		server.setAnswer("/app/jiazhengOrderQry", "{\"code\":\"000000\",\"orderList\":["
				+ "{\"orderId\":\"6009\",\"status\":5,\"outTradeNo\":\"JZ6009\",\"name\":\"开荒保洁\",\"dateService\":\"2024-06-09 09:00:00\",\"serviceRealName\":\"钱师傅\"}]}");
		pullDown(list);
		awaitRequest("/app/jiazhengOrderQry");
		// Positions given to row and tapRow start at 1 for the first order, so 1 is the only order
		// after the refresh.
		assertEquals("JZ6009", rowText(row(list, 1), R.id.order_view1));
		tapRow(list, 1);
		Intent opened = awaitNext(history);
		// The tapped row's OrderItem travels as the serializable extra orderitem, and it holds the
		// refreshed order rather than the earlier 6002.
		assertEquals("JZ6009", ((OrderItem) opened.getSerializableExtra("orderitem")).getOutTradeNo());
	}

	@Test
	public void anOrdersDetailsCloseOnBackButNotOnTheVolumeKey() throws Exception {
		// Login sets up the session only; each detail screen is then opened straight from an
		// intent.
		login("guanli", MainNewActivity.class);
		server.setAnswer("/app/orderServiceDetail", "{\"code\":\"000000\",\"orderServiceList\":[]}");
		// A bare item with id, status and both dates is enough for each detail screen to open.
		OrderItem item = new OrderItem();
		item.setOrderId("6004");
		item.setStatus(4);
		item.setAddTime(new Date());
		item.setDateService(new Date());
		// as OrderFenPeiActivity opens a new order, one in progress, or a refused one
		for (Class<? extends Activity> screen : Arrays.asList(OrderNewDetails.class, OrderWorkingDetails.class, OrderRefuseDetails.class)) {
			Activity order = open(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("orderitem", item));
			// A volume key must neither finish the screen nor start another activity.
			order.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
			assertFalse(screen.getSimpleName(), order.isFinishing());
			assertNull(shadowOf(order).getNextStartedActivity());
			// Back finishes each of the three screens and starts another activity.
			order.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(order.isFinishing());
			// back opens the screen's order list
			assertNotNull(shadowOf(order).getNextStartedActivity());
		}
	}
}
