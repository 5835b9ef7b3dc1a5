/*
 * Robolectric tests for the materials screens opened from the workbench's tile. home() scripts the
 * company config, logs in and opens the materials home; each test then scripts the server answers
 * of the screens it will visit, taps rows and buttons, types into fields and checks the text
 * shown, the dialog or toast, and the fields of the request sent. Where a form has checks, the
 * test first sends bad input, asserts the dialog and that the path was never requested, resets the
 * dialogs and only then sends valid input. Lines a screen adds into a LinearLayout are found with
 * shown() by their label, and their inputs by child position inside that label's parent.
 */
package com.priledor.view.wuliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jieguanyi.JobTestBase;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.HappyApp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

/** Materials (jobs 1-9): the materials home and the screens its tiles open. */
public class WuliaoTest extends JobTestBase {

	/** Logs in as gongzuotai, whose company has materials opened, and opens the materials home from the workbench's 物料管理 tile. */
	private WuliaoNewMainActivity home() throws Exception {
		// The config puts the user on project 12, turns cost display on with isShowCost 1 and
		// gives counts for requests, own purchases, transfers and stock takes; the own-purchase
		// count of 0 is what homeCountsAndProjectChoice sees hidden.
		server.setAnswer("/app/companyConfigQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"deptId\":12,\"deptName\":\"保洁二部\","
				+ "\"isShowCost\":1,\"isSetDepot\":1,\"qinggouCount\":5,\"zigouCount\":0,\"diaoboCount\":2,\"pandianCount\":1}");
		GongzuotaiMainActivity start = login("gongzuotai", GongzuotaiMainActivity.class);
		// Login must leave the app-wide materials flag at 1; the tile is tapped only after that is
		// checked.
		assertEquals(1, HappyApp.isAllowOpenWuliao);
		start.findViewById(R.id.gzt_ly_wuliao).performClick();
		return follow(start, WuliaoNewMainActivity.class);
	}

	@Test
	public void homeCountsAndProjectChoice() throws Exception {
		WuliaoNewMainActivity home = home();
		assertEquals("保洁二部", text(home, R.id.tv_dept_name));
		assertEquals("5", text(home, R.id.qinggouCount));
		// The own-purchase count is 0, so its badge is hidden, while isShowCost 1 leaves the cost
		// tile visible.
		assertEquals(View.GONE, home.findViewById(R.id.zigouCount).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.cbys).getVisibility());

		server.clear();
		// Two regions; the second holds projects 31 and 32.
		server.setAnswer("/app/quyuListQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"quyuList\":["
				+ "{\"dataId\":1,\"name\":\"华东区域\",\"deptList\":[{\"dataId\":12,\"name\":\"保洁二部\"}]},"
				+ "{\"dataId\":2,\"name\":\"华南区域\",\"deptList\":[{\"dataId\":31,\"name\":\"海景苑项目\"},{\"dataId\":32,\"name\":\"滨海项目\"}]}]}");
		// The config for project 32: isShowCost 0 and an own-purchase count of 3, which the home
		// must show after the choice.
		server.setAnswer("/app/companyConfigQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"deptId\":32,\"deptName\":\"滨海项目\","
				+ "\"isShowCost\":0,\"qinggouCount\":0,\"zigouCount\":3}");
		home.findViewById(R.id.btn_dept).performClick();
		awaitRequest("/app/quyuListQry");
		ListView regions = home.findViewById(R.id.listview1);
		// Position 1 with id 2 picks the second region; settle lets the project list fill with
		// that region's projects before its child 1, project 32, is tapped.
		regions.performItemClick(regions.getChildAt(1), 1, 2);
		ListView depts = home.findViewById(R.id.listview2);
		settle();
		depts.performItemClick(depts.getChildAt(1), 1, 32);
		home.findViewById(R.id.btn_yes).performClick();
		// Confirming sends the config query again with the chosen deptId, and the home redraws:
		// new project name, count 3 shown, cost tile hidden.
		assertEquals("32", awaitRequest("/app/companyConfigQry").fields().get("deptId"));
		assertEquals("滨海项目", text(home, R.id.tv_dept_name));
		assertEquals("3", text(home, R.id.zigouCount));
		assertEquals(View.GONE, home.findViewById(R.id.cbys).getVisibility());
	}

	@Test
	public void stockTakeEdit() throws Exception {
		WuliaoNewMainActivity home = home();
		// Two stock-take sheets, 301 and 302; the list shows each number with a PD prefix, and its
		// child 2 is the second sheet.
		server.setAnswer("/app/pandianQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"currentPage\":1,\"pageCount\":1,\"pandianList\":["
				+ "{\"odd_num\":301,\"actionUserName\":\"王强\",\"isAllowEdit\":0,\"addTime\":\"2026-12-01 08:00:00\"},"
				+ "{\"odd_num\":302,\"actionUserName\":\"赵敏\",\"isAllowEdit\":0,\"addTime\":\"2026-12-02 08:00:00\"}]}");
		server.setAnswer("/app/pandianOneQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"pandianList\":["
				+ "{\"id\":71,\"odd_num\":302,\"name\":\"垃圾袋\",\"version\":\"大号\",\"unitName\":\"卷\",\"sum1\":40,\"sum2\":\"45\",\"pdSum\":\"40\"},"
				+ "{\"id\":72,\"odd_num\":302,\"name\":\"洗手液\",\"version\":\"500ml\",\"unitName\":\"瓶\",\"sum1\":8,\"sum2\":\"10\",\"pdSum\":\"8\"}]}");
		home.findViewById(R.id.pandian).performClick();
		PanDianActivity list = follow(home, PanDianActivity.class);
		ListView rows = list.findViewById(R.id.list);
		assertEquals("PD302", ((TextView) rows.getChildAt(2).findViewById(R.id.view1)).getText().toString());
		rows.performItemClick(rows.getChildAt(2), 2, 2);
		PandianDetails details = follow(list, PandianDetails.class);
		assertEquals("302", awaitRequest("/app/pandianOneQry").fields().get("odd_num"));
		LinearLayout lines = details.findViewById(R.id.addLinear);
		LinearLayout second = (LinearLayout) lines.getChildAt(2);
		assertEquals("洗手液", ((TextView) second.getChildAt(0)).getText().toString());
		second.performClick();
		PandianEdit edit = follow(details, PandianEdit.class);
		assertEquals("洗手液", text(edit, R.id.mingcheng));
		assertEquals("8", text(edit, R.id.sum1));

		EditText count = edit.findViewById(R.id.sum1);
		// An empty count brings a dialog and no request; 9 is then sent as sum1 with the line id
		// 72, and the screen closes after the success toast.
		count.setText("");
		edit.findViewById(R.id.send_button).performClick();
		assertEquals("请输入盘点数量!", awaitDialogMessage());
		assertFalse(requested("/app/pandianEdit"));
		ShadowDialog.reset();
		count.setText("9");
		edit.findViewById(R.id.send_button).performClick();
		Map<String, String> sent = awaitRequest("/app/pandianEdit").fields();
		assertEquals("72", sent.get("id"));
		assertEquals("9", sent.get("sum1"));
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());
	}

	/** The TextView under root that shows the text, or null. */
	private static TextView shown(View root, String text) {
		// Searches depth first, root before its children and children in index order, so the first
		// match in that order wins; an EditText matches too, since it is a TextView, and the whole
		// text must be equal.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return (TextView) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = shown(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		// Null when nothing under root shows the text; purchaseRequestDeleteKeepsTypedCounts
		// relies on that to prove a line was removed.
		return null;
	}

	@Test
	public void purchaseRequestLineEdit() throws Exception {
		WuliaoNewMainActivity home = home();
		// Request 801 has status 1 and isAllowEdit 1, request 802 status 3 and isAllowEdit 0; the
		// list shows each number with a QG prefix.
		server.setAnswer("/app/yilingQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"currentPage\":1,\"pageCount\":1,\"wuliaoList\":["
				+ "{\"odd_num\":801,\"useMonth\":\"2026-12\",\"status\":1,\"isAllowEdit\":1,\"statusStr\":\"待审核\",\"colorValue\":\"#FF8800\"},"
				+ "{\"odd_num\":802,\"useMonth\":\"2026-11\",\"status\":3,\"isAllowEdit\":0,\"statusStr\":\"已入库\",\"colorValue\":\"#2E9E4F\"}]}");
		// Request 801's lines: dataId 91 the mop and dataId 92 the broom at price 10, with
		// isShowPrice 0.
		server.setAnswer("/app/lingyongOneQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"isShowPrice\":0,\"useYearMonth\":\"2026-12\","
				+ "\"realName\":\"李主管\",\"ysMoney\":\"1000\",\"sqMoney\":\"260\",\"nameList\":[{\"dataId\":1,\"name\":\"清洁用品\"}],"
				+ "\"listItem\":[{\"dataId\":91,\"m_id\":501,\"m_name\":\"拖把\",\"version\":\"大号\",\"spec\":\"1.2m\",\"unitName\":\"把\",\"use_sum\":4,\"price\":\"25\"},"
				+ "{\"dataId\":92,\"m_id\":502,\"m_name\":\"扫帚\",\"version\":\"竹制\",\"spec\":\"1m\",\"unitName\":\"把\",\"use_sum\":6,\"price\":\"10\"}]}");
		home.findViewById(R.id.qinggou).performClick();
		QingGouActivity list = follow(home, QingGouActivity.class);
		ListView rows = list.findViewById(R.id.list);
		assertEquals("QG802", ((TextView) rows.getChildAt(2).findViewById(R.id.view1)).getText().toString());
		// Position 1 is request 801, the editable one, which opens its details.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		QingGouDetailsActivity details = follow(list, QingGouDetailsActivity.class);
		assertEquals("801", awaitRequest("/app/lingyongOneQry").fields().get("odd_num"));
		assertEquals("申请人：李主管", text(details, R.id.shenqignren));
		// Tapping the broom's label opens that line's editor.
		shown(details.findViewById(R.id.addLinear), "扫帚").performClick();
		QingGouDetailsGaiActivity line = follow(details, QingGouDetailsGaiActivity.class);
		assertEquals("竹制", text(line, com.hekr.push.R.id.version));
		EditText count = line.findViewById(R.id.use_sum);
		assertEquals("6", count.getText().toString());

		// An empty count gets a dialog asking for more than 0 and sends nothing; 8 is then sent
		// with the line's dataId 92 as id and its price 10 unchanged.
		count.setText("");
		line.findViewById(R.id.send).performClick();
		assertEquals("请输入大于0的数量！", awaitDialogMessage());
		assertFalse(requested("/app/lingyongOneEdit"));
		ShadowDialog.reset();
		count.setText("8");
		line.findViewById(R.id.send).performClick();
		Map<String, String> sent = awaitRequest("/app/lingyongOneEdit").fields();
		assertEquals("92", sent.get("id"));
		assertEquals("8", sent.get("use_sum"));
		assertEquals("10", sent.get("price"));
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(line.isFinishing());
	}

	@Test
	public void purchaseRequestsPulledThenPagedOpenTheTappedRow() throws Exception {
		WuliaoNewMainActivity home = home();
		// First page of two (pageCount 2), holding requests 801 and 802.
		String page = "{\"code\":\"000000\",\"msg\":\"成功\",\"currentPage\":1,\"pageCount\":2,\"wuliaoList\":["
				+ "{\"odd_num\":801,\"useMonth\":\"2026-12\",\"status\":1,\"statusStr\":\"待审核\",\"colorValue\":\"#FF8800\"},"
				+ "{\"odd_num\":802,\"useMonth\":\"2026-11\",\"status\":1,\"statusStr\":\"待审核\",\"colorValue\":\"#FF8800\"}]}";
		server.setAnswer("/app/yilingQry", page);
		home.findViewById(R.id.qinggou).performClick();
		QingGouActivity list = follow(home, QingGouActivity.class);
		ListView rows = list.findViewById(R.id.list);
		assertEquals(2, rows(rows));

		server.clear();
		// The pull's answer turns 801 into 803 and cuts 802's object out by an exact text match,
		// so any change to page's JSON must be mirrored in these replace strings, or they leave it
		// as it is.
		server.setAnswer("/app/yilingQry", page.replace("801", "803").replace(",{\"odd_num\":802,\"useMonth\":\"2026-11\",\"status\":1,\"statusStr\":\"待审核\",\"colorValue\":\"#FF8800\"}", ""));
		pullDown(rows);
		assertEquals("1", awaitRequest("/app/yilingQry").fields().get("symbol"));
		// The pull replaces the rows instead of adding to them: one row, 803.
		assertEquals(1, rows(rows));
		server.clear();
		// Page 2's answer: currentPage 2 and the single request 804.
		server.setAnswer("/app/yilingQry", page.replace("\"currentPage\":1", "\"currentPage\":2").replace("801", "804")
				.replace(",{\"odd_num\":802,\"useMonth\":\"2026-11\",\"status\":1,\"statusStr\":\"待审核\",\"colorValue\":\"#FF8800\"}", ""));
		scrollToEnd(rows);
		assertEquals("2", awaitRequest("/app/yilingQry").fields().get("currentPage"));
		// Page 2 is appended after the pulled row, so row 2 is 804 and tapping it starts the
		// details with oddNum 804.
		assertEquals("QG804", rowText(row(rows, 2), R.id.view1));
		tapRow(rows, 2);
		Intent next = awaitNext(list);
		assertEquals(QingGouDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(804, next.getIntExtra("oddNum", 0));
	}

	@Test
	public void purchaseRequestDeleteKeepsTypedCounts() throws Exception {
		WuliaoNewMainActivity home = home();
		// An empty request list; the option answer gives limitType 1 and oddNum 0 to the new
		// request form.
		server.setAnswer("/app/yilingQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"currentPage\":1,\"pageCount\":1,\"wuliaoList\":[]}");
		server.setAnswer("/app/qinggouOption", "{\"code\":\"000000\",\"msg\":\"成功\",\"limitType\":1,\"oddNum\":0,\"defaultYearMonth\":\"2026-12\","
				+ "\"ysMoney\":\"1000\",\"sqMoney\":\"260\",\"nameList\":[{\"dataId\":1,\"name\":\"清洁用品\"}],"
				+ "\"monthList\":[{\"dataId\":1,\"name\":\"2026-12\"}]}");
		// Two materials offered by the picker: dataId 91 the mop and dataId 92 the broom.
		server.setAnswer("/app/wuliaoQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"currentPage\":1,\"pageCount\":1,\"wuliaoList\":["
				+ "{\"dataId\":91,\"m_id\":501,\"m_name\":\"拖把\",\"version\":\"大号\",\"spec\":\"1.2m\",\"stock_sum\":20,\"unitName\":\"把\",\"price\":\"25\"},"
				+ "{\"dataId\":92,\"m_id\":502,\"m_name\":\"扫帚\",\"version\":\"竹制\",\"spec\":\"1m\",\"stock_sum\":6,\"unitName\":\"把\",\"price\":\"10\"}]}");
		server.setAnswer("/app/lingyongAdd", "{\"code\":\"000000\",\"msg\":\"成功\"}");
		home.findViewById(R.id.qinggou).performClick();
		QingGouActivity list = follow(home, QingGouActivity.class);
		list.findViewById(R.id.add).performClick();
		QingGouShenQing request = follow(list, QingGouShenQing.class);
		request.findViewById(R.id.add).performClick();
		// The picker's intent is taken before follow so that its result can be handed back to the
		// form with receiveResult below.
		Intent toPicker = shadowOf(request).peekNextStartedActivityForResult().intent;
		QingGouLeiXingSetActivity picker = follow(request, QingGouLeiXingSetActivity.class);
		ListView materials = picker.findViewById(R.id.list);
		// Positions 1 and 2 pick both materials; the top button returns them and closes the
		// picker.
		materials.performItemClick(materials.getChildAt(1), 1, 1);
		materials.performItemClick(materials.getChildAt(2), 2, 2);
		picker.getWindow().findViewById(R.id.top_caozuo).performClick();
		assertTrue(picker.isFinishing());
		shadowOf(request).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

		// Each line's count field is child 4 of the parent of its name label; 4 and 6 are typed
		// before the mop line is deleted.
		LinearLayout lines = request.findViewById(R.id.addLinear);
		((EditText) ((ViewGroup) shown(lines, "拖把").getParent()).getChildAt(4)).setText("4");
		((EditText) ((ViewGroup) shown(lines, "扫帚").getParent()).getChildAt(4)).setText("6");
		// The delete label is searched only inside the mop line's parent, so the broom's own
		// delete label cannot be hit.
		shown((View) shown(lines, "拖把").getParent(), "删除").performClick();
		assertEquals(null, shown(lines, "拖把"));
		// The broom keeps the 6 typed before the delete.
		assertEquals("6", ((EditText) ((ViewGroup) shown(lines, "扫帚").getParent()).getChildAt(4)).getText().toString());
		request.getWindow().findViewById(R.id.top_caozuo).performClick();
		Map<String, String> sent = awaitRequest("/app/lingyongAdd").fields();
		// Only the broom is sent: Str1 holds its dataId 92 and Str3 its count 6, each followed by
		// a comma.
		assertEquals("92,", sent.get("Str1"));
		assertEquals("6,", sent.get("Str3"));
	}

	/** The scrapping form for 扫帚 (stock 6), opened from the 报退 tile's stock list. */
	private BaofeiAdd scrapForm() throws Exception {
		WuliaoNewMainActivity home = home();
		// Two stock items; child 1 of the list is the broom, m_id 502 with 6 in stock.
		server.setAnswer("/app/kucunQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"kucunList\":["
				+ "{\"m_id\":501,\"name\":\"拖把\",\"version\":\"大号\",\"sum2\":20,\"unitName\":\"把\"},"
				+ "{\"m_id\":502,\"name\":\"扫帚\",\"version\":\"竹制\",\"sum2\":6,\"unitName\":\"把\"}]}");
		home.findViewById(R.id.baotui).performClick();
		Baofei stock = follow(home, Baofei.class);
		ListView rows = stock.findViewById(R.id.list);
		assertEquals("扫帚", ((TextView) rows.getChildAt(1).findViewById(R.id.view1)).getText().toString());
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		BaofeiAdd form = follow(stock, BaofeiAdd.class);
		assertEquals("扫帚", text(form, R.id.name));
		assertEquals("6", text(form, R.id.kucun));
		return form;
	}

	@Test
	public void scrapFromStockWithPhoto() throws Exception {
		BaofeiAdd form = scrapForm();
		// Sending the blank form gets the dialog asking for a scrap count above 0.
		form.findViewById(R.id.send_button).performClick();
		assertEquals("请输入大于0报废数！", awaitDialogMessage());
		ShadowDialog.reset();
		((EditText) form.findViewById(R.id.scrap_sum)).setText("2");
		((EditText) form.findViewById(R.id.description)).setText("竹丝断裂");
		form.findViewById(R.id.img).performClick();
		// The photo button starts an image capture for a result, with a content Uri as
		// EXTRA_OUTPUT.
		Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
		// the camera writes its photo to the file behind that Uri
		File photo = new File(Environment.getExternalStorageDirectory(), "paishe.jpg");
		// Parent directories are created so the write below does not fail on a missing folder.
		photo.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			// An 8 by 8 JPEG is enough for the form to have a file to attach.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The result carries RESULT_OK and no data intent.
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
		// Receiving the photo alone sends nothing; only the send button does.
		assertFalse(requested("/app/baofeiAdd"));
		form.findViewById(R.id.send_button).performClick();
		Map<String, String> sent = awaitRequest("/app/baofeiAdd").fields();
		assertEquals("502", sent.get("m_id"));
		assertEquals("2", sent.get("scrap_sum"));
		assertEquals("竹丝断裂", sent.get("description"));
		// The failure message prints all sent fields if the file part is missing.
		assertTrue(sent.toString(), sent.containsKey("file"));
		assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void scrapRefusesMoreThanStockAndNoPhoto() throws Exception {
		BaofeiAdd form = scrapForm();
		EditText count = form.findViewById(R.id.scrap_sum);
		// 7 is above the stock of 6 and gets a dialog; 6 equals the stock and passes that check,
		// only to stop at the missing photo, so nothing is sent.
		count.setText("7");
		form.findViewById(R.id.send_button).performClick();
		assertEquals("报废数不能大于现有库存", awaitDialogMessage());
		ShadowDialog.reset();
		count.setText("6");
		form.findViewById(R.id.send_button).performClick();
		assertEquals("请上传图片", awaitDialogMessage());
		assertFalse(requested("/app/baofeiAdd"));
	}

	@Test
	public void scrapReceiptsPulledStayWithTheMaterial() throws Exception {
		WuliaoNewMainActivity home = home();
		server.setAnswer("/app/kucunQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"kucunList\":["
				+ "{\"m_id\":501,\"name\":\"拖把\",\"version\":\"大号\",\"sum2\":20,\"unitName\":\"把\"},"
				+ "{\"m_id\":502,\"name\":\"扫帚\",\"version\":\"竹制\",\"sum2\":6,\"unitName\":\"把\"}]}");
		// The broom's receipts: one entry, odd_num 71, with 6 received.
		String receipts = "{\"code\":\"000000\",\"msg\":\"成功\",\"currentPage\":1,\"pageCount\":1,\"m_name\":\"扫帚\",\"version\":\"竹制\","
				+ "\"rukuList\":[{\"odd_num\":71,\"depotName\":\"二部仓库\",\"rkSum\":6,\"maxAllowSum\":6}]}";
		server.setAnswer("/app/rukuRecordQry", receipts);
		// This tile (baofei) opens a stock list whose rows open the receipts of one material,
		// unlike the baotui tile used by scrapForm.
		home.findViewById(R.id.baofei).performClick();
		BaoFeiActivity stock = follow(home, BaoFeiActivity.class);
		ListView items = stock.findViewById(R.id.list);
		// Position 1 is the broom, so its receipts are asked with m_id 502.
		items.performItemClick(items.getChildAt(1), 1, 1);
		BaoFeiDetailsActivity receiptsOfBroom = follow(stock, BaoFeiDetailsActivity.class);
		assertEquals("502", awaitRequest("/app/rukuRecordQry").fields().get("m_id"));

		server.clear();
		server.setAnswer("/app/rukuRecordQry", receipts);
		// Pulling down reloads with symbol 1 and keeps the same m_id, 502.
		pullDown((ListView) receiptsOfBroom.findViewById(R.id.list));
		Map<String, String> pulled = awaitRequest("/app/rukuRecordQry").fields();
		assertEquals("1", pulled.get("symbol"));
		assertEquals("502", pulled.get("m_id"));
	}

	@Test
	public void ownPurchaseNewItem() throws Exception {
		WuliaoNewMainActivity home = home();
		// Two own purchases, 61 and 62, shown with a ZG prefix; child 2 is the second.
		server.setAnswer("/app/zigouQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"currentPage\":1,\"pageCount\":1,\"wuliaoList\":["
				+ "{\"odd_num\":61,\"useMonth\":\"2026-12\",\"action_real_name\":\"李主管\",\"statusStr\":\"待审核\",\"colorValue\":\"#FF8800\"},"
				+ "{\"odd_num\":62,\"useMonth\":\"2026-11\",\"action_real_name\":\"王强\",\"statusStr\":\"已通过\",\"colorValue\":\"#2E9E4F\"}]}");
		server.setAnswer("/app/zigouDetails", "{\"code\":\"000000\",\"msg\":\"成功\",\"useYearMonth\":\"2026-12\",\"listItem\":["
				+ "{\"dataId\":1,\"m_name\":\"水桶\",\"version\":\"20L\",\"use_sum\":2,\"price\":\"15\"},"
				+ "{\"dataId\":2,\"m_name\":\"抹布\",\"version\":\"棉\",\"use_sum\":10,\"price\":\"2\"}]}");
		// Two categories: dataId 4 for cleaning supplies and dataId 5 for hardware.
		server.setAnswer("/app/wuliaoCategoryQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"nameList\":["
				+ "{\"dataId\":4,\"name\":\"清洁用品\"},{\"dataId\":5,\"name\":\"五金\"}]}");
		// The option answer's defaultYearMonth is shown as the use month and later sent with the
		// new item.
		server.setAnswer("/app/qinggouOption", "{\"code\":\"000000\",\"msg\":\"成功\",\"defaultYearMonth\":\"2026-12\",\"ysMoney\":\"800\","
				+ "\"sqMoney\":\"120\",\"monthList\":[{\"dataId\":1,\"name\":\"2026-12\"},{\"dataId\":2,\"name\":\"2027-01\"}]}");
		home.findViewById(R.id.zigou).performClick();
		ZiGouActivity list = follow(home, ZiGouActivity.class);
		ListView rows = list.findViewById(R.id.list);
		assertEquals("ZG62", ((TextView) rows.getChildAt(2).findViewById(R.id.view1)).getText().toString());
		list.findViewById(R.id.add).performClick();
		ZiGouShenQing request = follow(list, ZiGouShenQing.class);
		assertEquals("使用月份：2026-12", text(request, R.id.month));
		request.findViewById(R.id.add).performClick();
		ZiGouAddActivity item = follow(request, ZiGouAddActivity.class);

		// Without a name the item form shows a dialog and sends nothing.
		item.findViewById(R.id.send).performClick();
		assertEquals("请输入名称！", awaitDialogMessage());
		ShadowDialog.reset();
		((EditText) item.findViewById(com.hekr.push.R.id.name)).setText("玻璃刮");
		item.findViewById(R.id.leixing).performClick();
		// The category picker is a popup; its row 1 is the second category, dataId 5.
		ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview_pop);
		types.performItemClick(types.getChildAt(1), 1, 1);
		assertEquals("五金", text(item, R.id.leixing));
		((EditText) item.findViewById(R.id.unit)).setText("把");
		((EditText) item.findViewById(R.id.sum)).setText("3");
		((EditText) item.findViewById(R.id.price)).setText("18.5");
		((EditText) item.findViewById(R.id.gys)).setText("东方五金店");
		assertFalse(requested("/app/addZigou"));
		item.findViewById(R.id.send).performClick();
		Map<String, String> sent = awaitRequest("/app/addZigou").fields();
		assertEquals("玻璃刮", sent.get("name"));
		// categoryId 5 comes from the popup's pick, and useYearMonth equals the option answer's
		// defaultYearMonth.
		assertEquals("5", sent.get("categoryId"));
		assertEquals("3", sent.get("sum"));
		assertEquals("18.5", sent.get("price"));
		assertEquals("东方五金店", sent.get("supplierName"));
		assertEquals("2026-12", sent.get("useYearMonth"));
		assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ownPurchaseSubmitAfterLimitConfirm() throws Exception {
		WuliaoNewMainActivity home = home();
		server.setAnswer("/app/zigouQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"currentPage\":1,\"pageCount\":1,\"wuliaoList\":[]}");
		// limitType 2 with a message; that message is what the submit confirmation shows below.
		server.setAnswer("/app/qinggouOption", "{\"code\":\"000000\",\"msg\":\"本月已超预算，确定提交？\",\"limitType\":2,\"defaultYearMonth\":\"2026-12\","
				+ "\"ysMoney\":\"800\",\"sqMoney\":\"820\",\"monthList\":[{\"dataId\":1,\"name\":\"2026-12\"}]}");
		server.setAnswer("/app/wuliaoCategoryQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"nameList\":[{\"dataId\":5,\"name\":\"五金\"}]}");
		// addZigou answers with msg 63, which the request form then uses as the order number in
		// its zigouDetails request.
		server.setAnswer("/app/addZigou", "{\"code\":\"000000\",\"msg\":\"63\"}");
		server.setAnswer("/app/zigouDetails", "{\"code\":\"000000\",\"msg\":\"成功\",\"useYearMonth\":\"2026-12\",\"listItem\":["
				+ "{\"dataId\":7,\"m_name\":\"玻璃刮\",\"version\":\"30cm\",\"use_sum\":3,\"price\":\"18.5\"}]}");
		server.setAnswer("/app/zigouAdd", "{\"code\":\"000000\",\"msg\":\"成功\"}");
		home.findViewById(R.id.zigou).performClick();
		ZiGouActivity list = follow(home, ZiGouActivity.class);
		list.findViewById(R.id.add).performClick();
		ZiGouShenQing request = follow(list, ZiGouShenQing.class);
		request.findViewById(R.id.add).performClick();
		// The item screen's intent is taken before follow so its result can be handed back below.
		Intent toItem = shadowOf(request).peekNextStartedActivityForResult().intent;
		ZiGouAddActivity item = follow(request, ZiGouAddActivity.class);
		((EditText) item.findViewById(com.hekr.push.R.id.name)).setText("玻璃刮");
		item.findViewById(R.id.leixing).performClick();
		ListView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview_pop);
		// The only category is row 0.
		types.performItemClick(types.getChildAt(0), 0, 0);
		((EditText) item.findViewById(R.id.unit)).setText("把");
		((EditText) item.findViewById(R.id.sum)).setText("3");
		((EditText) item.findViewById(R.id.price)).setText("18.5");
		((EditText) item.findViewById(R.id.gys)).setText("东方五金店");
		item.findViewById(R.id.send).performClick();
		awaitRequest("/app/addZigou");
		assertTrue(item.isFinishing());
		// The item screen's result is delivered by hand; the request form then loads the details
		// of order 63.
		shadowOf(request).receiveResult(toItem, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
		assertEquals("63", awaitRequest("/app/zigouDetails").fields().get("odd_num"));

		request.getWindow().findViewById(R.id.top_caozuo).performClick();
		// Submitting first shows the option answer's msg in a dialog; only its yes sends zigouAdd
		// with odd_num 63, and the form closes after the success toast.
		assertEquals("本月已超预算，确定提交？", awaitDialogMessage());
		ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_yes).performClick();
		assertEquals("63", awaitRequest("/app/zigouAdd").fields().get("odd_num"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(request.isFinishing());
	}

	@Test
	public void transferNew() throws Exception {
		WuliaoNewMainActivity home = home();
		// Two transfers, DB11 and DB12, with isAllowAdd 1; child 2 of the list is DB12.
		server.setAnswer("/app/wuliaoDiaoboQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"currentPage\":1,\"pageCount\":1,\"isAllowAdd\":1,"
				+ "\"diaoboCount1\":2,\"diaoboCount2\":0,\"list\":[{\"oddNum\":\"DB11\",\"diaoboTime\":\"2026-12-01\",\"status\":1},"
				+ "{\"oddNum\":\"DB12\",\"diaoboTime\":\"2026-12-03\",\"status\":3}]}");
		// The option answer names depot 9 and lists the mop (501, 20 in stock) and the broom (502,
		// 6 in stock).
		server.setAnswer("/app/diaoboOption", "{\"code\":\"000000\",\"msg\":\"成功\",\"depotId\":9,\"depotName\":\"二部仓库\","
				+ "\"nameList\":[{\"dataId\":31,\"name\":\"海景苑项目\"},{\"dataId\":32,\"name\":\"滨海项目\"}],\"wuliaoList\":["
				+ "{\"dataId\":501,\"m_name\":\"拖把\",\"version\":\"大号\",\"spec\":\"1.2m\",\"stock_sum\":20,\"unitName\":\"把\"},"
				+ "{\"dataId\":502,\"m_name\":\"扫帚\",\"version\":\"竹制\",\"spec\":\"1m\",\"stock_sum\":6,\"unitName\":\"把\"}]}");
		home.findViewById(R.id.diaobo).performClick();
		DiaoBoActivity list = follow(home, DiaoBoActivity.class);
		ListView rows = list.findViewById(R.id.diaobo_list);
		assertEquals("DB12", ((TextView) rows.getChildAt(2).findViewById(R.id.view1)).getText().toString());
		list.findViewById(R.id.btn_add).performClick();
		DiaoBoChooseActivity choose = follow(list, DiaoBoChooseActivity.class);
		choose.findViewById(R.id.btn_suoshu).performClick();
		choose.findViewById(R.id.btn_next).performClick();
		DiaoBoAddActivity add = follow(choose, DiaoBoAddActivity.class);
		// The add screen names the depot from the option answer.
		assertEquals("调拨至：二部仓库", text(add, R.id.danhao));
		LinearLayout lines = add.findViewById(R.id.addLinear);
		TextView broom = shown(lines, "扫帚");

		// Submitting with no count goes through the confirmation dialog and then a dialog asking
		// for a transfer count, with no request.
		add.getWindow().findViewById(R.id.top_caozuo).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_yes).performClick();
		assertEquals("请填写调拨数", awaitDialogMessage());
		assertFalse(requested("/app/diaoboAdd"));
		ShadowDialog.reset();
		((EditText) ((ViewGroup) broom.getParent()).getChildAt(4)).setText("4");
		// With 4 typed in the broom line only, the submit sends type 1, the depot id 9 as dataId,
		// str1 502 and str2 4, each followed by a comma; the mop, left blank, is not sent.
		add.getWindow().findViewById(R.id.top_caozuo).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_yes).performClick();
		Map<String, String> sent = awaitRequest("/app/diaoboAdd").fields();
		assertEquals("1", sent.get("type"));
		assertEquals("9", sent.get("dataId"));
		assertEquals("502,", sent.get("str1"));
		assertEquals("4,", sent.get("str2"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());
	}

	@Test
	public void transferEditTypesAmountAboveReceived() throws Exception {
		WuliaoNewMainActivity home = home();
		server.setAnswer("/app/wuliaoDiaoboQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"currentPage\":1,\"pageCount\":1,\"isAllowAdd\":1,"
				+ "\"list\":[{\"oddNum\":\"DB11\",\"diaoboTime\":\"2026-12-01\",\"status\":2}]}");
		// Transfer DB11's lines: the mop with allotSum 10 of which 4 were received, the broom with
		// allotSum 3 and none received.
		server.setAnswer("/app/diaoboOneQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"oddNum\":\"DB11\",\"jieshouFang\":\"海景苑项目\","
				+ "\"diaoboTime\":\"2026-12-01\",\"status\":2,\"wuliaoList\":["
				+ "{\"dataId\":501,\"m_name\":\"拖把\",\"version\":\"大号\",\"spec\":\"1.2m\",\"stock_sum\":20,\"allotSum\":10,\"rukuSum\":4,\"unitName\":\"把\"},"
				+ "{\"dataId\":502,\"m_name\":\"扫帚\",\"version\":\"竹制\",\"spec\":\"1m\",\"stock_sum\":6,\"allotSum\":3,\"rukuSum\":0,\"unitName\":\"把\"}]}");
		server.setAnswer("/app/diaoboAdd", "{\"code\":\"000000\",\"msg\":\"成功\"}");
		home.findViewById(R.id.diaobo).performClick();
		DiaoBoActivity list = follow(home, DiaoBoActivity.class);
		ListView rows = list.findViewById(R.id.diaobo_list);
		// Position 1 opens the edit screen, which asks for DB11.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		DiaoBoGaiStartActivity edit = follow(list, DiaoBoGaiStartActivity.class);
		assertEquals("DB11", awaitRequest("/app/diaoboOneQry").fields().get("oddNum"));
		LinearLayout lines = edit.findViewById(R.id.addLinear);
		EditText mops = (EditText) ((ViewGroup) shown(lines, "拖把").getParent()).getChildAt(4);
		// Each line's field starts at its allotSum, 10 for the mop.
		assertEquals("10", mops.getText().toString());

		// the user types 12, one key at a time: the first key gives 1, below the 4 already received
		mops.setText("");
		// append adds one character per call, so the field passes through 1 before reaching 12;
		// the assert checks that it ends at 12.
		mops.append("1");
		mops.append("2");
		assertEquals("12", mops.getText().toString());
		edit.getWindow().findViewById(R.id.top_caozuo).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.util_dialog_yes).performClick();
		Map<String, String> sent = awaitRequest("/app/diaoboAdd").fields();
		// Both lines are sent in list order: the mop with the typed 12 and the broom with its
		// unchanged allotSum 3.
		assertEquals("501,502,", sent.get("str1"));
		assertEquals("12,3,", sent.get("str2"));
	}

	@Test
	public void costBudgets() throws Exception {
		WuliaoNewMainActivity home = home();
		// Two months of costs; each row's view3 shows its sqMoney.
		server.setAnswer("/app/wuliaoCost", "{\"code\":\"000000\",\"msg\":\"成功\",\"currentPage\":1,\"pageCount\":1,\"ysMoney\":\"12000\",\"sqMoney\":\"1140\","
				+ "\"costList\":[{\"yearMonth\":\"2026.12\",\"ysMoney\":\"1000\",\"sqMoney\":\"260\"},{\"yearMonth\":\"2026.11\",\"ysMoney\":\"900\",\"sqMoney\":\"880\"}]}");
		home.findViewById(R.id.cbys).performClick();
		CBYSActivity list = follow(home, CBYSActivity.class);
		ListView rows = list.findViewById(R.id.list);
		// Child 2 is the second month, which spent 880 of 900.
		assertEquals("2026.11", ((TextView) rows.getChildAt(2).findViewById(R.id.view1)).getText().toString());
		assertEquals("880", ((TextView) rows.getChildAt(2).findViewById(R.id.view3)).getText().toString());
		server.setAnswer("/app/wuliaoCostDetails", "{\"code\":\"000000\",\"msg\":\"成功\",\"currentPage\":1,\"pageCount\":1,\"ysMoney\":\"900\",\"sqMoney\":\"880\","
				+ "\"costList\":[{\"m_name\":\"拖把\",\"version\":\"大号\",\"price\":\"25\",\"sum\":20,\"allPrice\":\"500\"},"
				+ "{\"m_name\":\"扫帚\",\"version\":\"竹制\",\"price\":\"10\",\"sum\":38,\"allPrice\":\"380\"}]}");
		rows.performItemClick(rows.getChildAt(2), 2, 2);
		CBYSDetailsActivity month = follow(list, CBYSDetailsActivity.class);
		// The detail request sends the row's yearMonth with its dot turned into a dash.
		assertEquals("2026-11", awaitRequest("/app/wuliaoCostDetails").fields().get("yearMonth"));
		// The heading joins the detail answer's ysMoney 900 and sqMoney 880.
		assertEquals("本月预算共900元，已消耗880元", text(month, R.id.tv));
		ListView items = month.findViewById(R.id.list1);
		// In list1 child 1 is the second item, the broom, whose allPrice is 380.
		assertEquals("380", ((TextView) items.getChildAt(1).findViewById(R.id.view5)).getText().toString());
	}

	@Test
	public void stockAndReceiving() throws Exception {
		WuliaoNewMainActivity home = home();
		server.setAnswer("/app/kucunQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"kucunList\":["
				+ "{\"m_id\":501,\"name\":\"拖把\",\"version\":\"大号\",\"spec\":\"1.2m\",\"sum2\":20,\"unitName\":\"把\"},"
				+ "{\"m_id\":503,\"name\":\"垃圾袋\",\"version\":\"大号\",\"spec\":\"50只\",\"sum2\":45,\"unitName\":\"卷\"}]}");
		home.findViewById(R.id.kucun).performClick();
		Ruku stock = follow(home, Ruku.class);
		ListView items = stock.findViewById(R.id.list);
		assertEquals("垃圾袋", ((TextView) items.getChildAt(1).findViewById(R.id.view1)).getText().toString());
		// view4 joins the stock count sum2 and the unit, 45 and 卷.
		assertEquals("45卷", ((TextView) items.getChildAt(1).findViewById(R.id.view4)).getText().toString());

		// Request 802 has status 2 and maxSum 6; tapping it opens the receiving screen rather than
		// the details.
		server.setAnswer("/app/yilingQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"currentPage\":1,\"pageCount\":1,\"wuliaoList\":["
				+ "{\"odd_num\":801,\"useMonth\":\"2026-12\",\"status\":1,\"statusStr\":\"待审核\",\"colorValue\":\"#FF8800\"},"
				+ "{\"odd_num\":802,\"useMonth\":\"2026-11\",\"status\":2,\"action_real_name\":\"王强\",\"maxSum\":6,\"statusStr\":\"待入库\",\"colorValue\":\"#2E9E4F\"}]}");
		server.setAnswer("/app/lingyongOneQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"useYearMonth\":\"2026-11\",\"listItem\":["
				+ "{\"id\":71,\"m_name\":\"拖把\",\"version\":\"大号\",\"use_sum\":4,\"examine_sum\":4,\"have_use_sum\":1,\"peisongSum\":4,\"peisongName\":\"配送\"},"
				+ "{\"id\":72,\"m_name\":\"扫帚\",\"version\":\"竹制\",\"use_sum\":2,\"examine_sum\":2,\"have_use_sum\":0,\"peisongSum\":2,\"peisongName\":\"配送\"}]}");
		// The stock screen is closed before the home's request tile is tapped.
		stock.finish();
		home.findViewById(R.id.qinggou).performClick();
		QingGouActivity list = follow(home, QingGouActivity.class);
		ListView rows = list.findViewById(R.id.list);
		rows.performItemClick(rows.getChildAt(2), 2, 2);
		RukuDetailsGai receive = follow(list, RukuDetailsGai.class);
		assertEquals("申请人：王强", text(receive, R.id.shenqingren));
		assertEquals("使用月份：2026-11", text(receive, R.id.tv_month));
		LinearLayout lines = receive.findViewById(R.id.addLinear);
		// On this screen the receiving field is child 7 of each line's parent.
		EditText mops = (EditText) ((ViewGroup) shown(lines, "拖把").getParent()).getChildAt(7);
		EditText brooms = (EditText) ((ViewGroup) shown(lines, "扫帚").getParent()).getChildAt(7);

		mops.setText("");
		brooms.setText("");
		// Both fields empty gets the at-least-one dialog and no request.
		receive.getWindow().findViewById(R.id.top_caozuo).performClick();
		assertEquals("至少有一项输入", awaitDialogMessage());
		assertFalse(requested("/app/rukuBatchAdd"));
		ShadowDialog.reset();
		mops.setText("3");
		brooms.setText("2");
		receive.getWindow().findViewById(R.id.top_caozuo).performClick();
		Map<String, String> sent = awaitRequest("/app/rukuBatchAdd").fields();
		// Str1 lists the line ids 71 and 72 and Str2 the counts 3 and 2, each followed by a comma,
		// in line order.
		assertEquals("71,72,", sent.get("Str1"));
		assertEquals("3,2,", sent.get("Str2"));
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(receive.isFinishing());
	}

	@Test
	public void requisitionReceiving() throws Exception {
		WuliaoNewMainActivity home = home();
		// Stock rows carry an odd_num; row 1, the hand soap, belongs to requisition 812.
		server.setAnswer("/app/kucunQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"kucunList\":["
				+ "{\"m_id\":501,\"odd_num\":811,\"name\":\"拖把\",\"version\":\"大号\",\"spec\":\"1.2m\",\"sum2\":20,\"unitName\":\"把\"},"
				+ "{\"m_id\":504,\"odd_num\":812,\"name\":\"洗手液\",\"version\":\"500ml\",\"spec\":\"瓶装\",\"sum2\":2,\"unitName\":\"瓶\"}]}");
		// Requisition 812: bin bags with all 10 received, hand soap with 2 of 6 received.
		server.setAnswer("/app/lingyongOneQry", "{\"code\":\"000000\",\"msg\":\"成功\",\"odd_num\":812,\"listItem\":["
				+ "{\"id\":81,\"odd_num\":812,\"type\":2,\"m_name\":\"垃圾袋\",\"use_sum\":10,\"examine_sum\":10,\"have_use_sum\":10,\"status2\":1},"
				+ "{\"id\":82,\"odd_num\":812,\"type\":2,\"m_name\":\"洗手液\",\"version\":\"500ml\",\"use_sum\":6,\"examine_sum\":6,\"have_use_sum\":2,\"status2\":1}]}");
		home.findViewById(R.id.kucun).performClick();
		Ruku stock = follow(home, Ruku.class);
		ListView items = stock.findViewById(R.id.list);
		items.performItemClick(items.getChildAt(1), 1, 1);
		ShenqingRuku lines = follow(stock, ShenqingRuku.class);
		assertEquals("812", awaitRequest("/app/lingyongOneQry").fields().get("odd_num"));
		assertEquals("领用单号L：812", text(lines, R.id.odd_num));
		assertEquals("领用数", text(lines, R.id.use_sum));
		ViewGroup table = lines.findViewById(R.id.tabList);
		// A line fully received, 10 of 10, shows an empty action cell; the hand soap, 2 of 6,
		// shows the receive action.
		assertEquals("", ((TextView) ((ViewGroup) shown(table, "垃圾袋").getParent()).getChildAt(4)).getText().toString());
		TextView receive = (TextView) ((ViewGroup) shown(table, "洗手液").getParent()).getChildAt(4);
		assertEquals("入库 ", receive.getText().toString());
		receive.performClick();
		WuliaoRuku form = follow(lines, WuliaoRuku.class);
		// The form shows the requested 6 and the received 2, which leaves at most 4 to receive.
		assertEquals("6", text(form, R.id.shenqingshu));
		assertEquals("2", text(form, R.id.yiruku));

		EditText count = form.findViewById(R.id.use_sum);
		// Sending empty asks for a count; 5 is then refused as above 4, and 4 is sent with line id
		// 82 as id.
		form.findViewById(R.id.send_button).performClick();
		assertEquals("请输入库存数", awaitDialogMessage());
		ShadowDialog.reset();
		count.setText("5");
		form.findViewById(R.id.send_button).performClick();
		assertEquals("入库存数不能大于4", awaitDialogMessage());
		assertFalse(requested("/app/wuliaoRuku"));
		ShadowDialog.reset();
		count.setText("4");
		form.findViewById(R.id.send_button).performClick();
		Map<String, String> sent = awaitRequest("/app/wuliaoRuku").fields();
		assertEquals("82", sent.get("id"));
		assertEquals("4", sent.get("sum"));
		assertEquals("添加成功！", ShadowToast.getTextOfLatestToast());
		// After the success toast the form opens the requisition lines again, recognised by their
		// 领用数 label.
		ShenqingRuku again = follow(form, ShenqingRuku.class);
		assertEquals("领用数", text(again, R.id.use_sum));
	}

	@Test
	public void aMaterialTypeScreenWithoutItsCategoriesCloses() throws Exception {
		// Without extras the category screen finishes as soon as it opens.
		assertTrue(open(QingGouLeiXingSet1.class, new Intent(RuntimeEnvironment.getApplication(), QingGouLeiXingSet1.class)).isFinishing());
	}
}
