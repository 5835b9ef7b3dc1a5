/*
 * An Android screen that lists one department's inspection items, filtered by a category tab
 * (BtnType) and an acceptance-status tab (lookType), and lets the user praise, view-check or reply
 * to any item. onCreate reads deptId from the launching intent, binds the views and three adapters
 * that are all given the same dataList, then getData loads the first page. That response goes to
 * handler, which picks the adapter for the current tab and installs the pull-to-refresh and
 * load-more callbacks. Item actions store their target in the shared fields dataId, doType and
 * type, send a request and, on success, call refresh to reload every row already shown. Every tab
 * click goes through BtnStstus, which recolors the tabs and reloads from page one.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.wsjc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.RefreshListView;
import com.belrara.model.Empty_;
import com.belrara.model.NewJianChaItem;
import com.belrara.model.NewJianChaList;
import com.belrara.model.ReplyList;
import com.cyvirex.yzts.YZTSAdapter;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.jl.gongzuozhiyin.wdxc.JLWSFKAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 验收列表：按类别和验收状态查看条目，可点赞、验视、留言
 */

public class JLYSActivity extends Activity implements OnClickListener {

	private TextView topTitle;// 顶部中间标题
	private RadioButton backButton; // 返回按钮的引用
	private Button sendButton;// 占位按钮的引用

	private LinearLayout loadImgLinear; // 用于显示正在加载

	private RelativeLayout main_ry;

	private View leaveMessageView = null;// 留言浮窗
	private PopupWindow leaveMessagePopup;// 留言浮窗显示
	private EditText MessageEdit;// 留言输入框
	private SelfOnlyDialog selfOnlyDialog;// 提示对话框

	/**
	 * Pull-to-refresh list whose adapter is swapped by handler according to BtnType.
	 */
	private RefreshListView listview;
	private JLWSJCYSItemAdapter adapter;
	private YZTSAdapter TsAdapter;
	private JLWSFKAdapter jfAdapter;
	/**
	 * The same list instance is passed to all three adapters; every handler clears and refills it
	 * in place rather than assigning a new list, then notifies the adapter for the current tab.
	 */
	private List<NewJianChaItem> dataList = null;

	// 评论、点赞、验视的条目内容
	private long dataId = 0l; // 数据id
	/**
	 * Set by the item callbacks before a request is sent; praiseHandler reads this field again
	 * when the response arrives to choose between the cancel and praise toasts.
	 */
	private String doType = "1";// 点赞【1】/取消点赞【2】/验视【3】
	/**
	 * Category code sent with praise, view and comment requests; onClick maps tab 3 to "4", not
	 * "3", and some item callbacks overwrite it as well.
	 */
	private String type = "1";// 类型（随当前标签：1、2、4）

	private Dialog dialog; // 提示窗
	private TextView ys_tv_zg, ys_tv_ts, ys_tv_jf;
	private TextView ys_tv_zgCount, ys_tv_tsCount, ys_tv_jfCount;
	private LinearLayout ys_btn_zg, ys_btn_ts, ys_btn_jf;
	private TextView ys_tv_wys, ys_tv_yys, ys_tv_wzg;
	private TextView ys_tv_wysCount, ys_tv_wzgCount;
	private LinearLayout ys_btn_wys, ys_btn_yys, ys_btn_wzg;
	private View ys_bg_wys, ys_bg_yys, ys_bg_wzg;
	private String deptId = "";// 部门
	/**
	 * Page numbers come from server responses; refresh turns currentPage into a page size, so
	 * after pages 1 to 3 are loaded it asks for 30 rows in one request.
	 */
	private int currentPage = 1;
	private int pageCount;
	/**
	 * Chooses the adapter: 2 uses YZTSAdapter, 3 uses JLWSFKAdapter, and any other value uses
	 * JLWSJCYSItemAdapter.
	 */
	private int BtnType = 1;// 当前标签：1、2、3
	private int lookType = 1;// 1:未验收、2:已验收、3:未整改

	private static int START_YEAR = 1920, END_YEAR = 2100;
	
	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// 设置窗口模式 顶部标题栏
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// requestWindowFeature above has to come before setContentView, because Android rejects
		// window features requested after content is set; setFeatureInt then installs the custom
		// title layout.
		this.setContentView(R.layout.activity_chenhui_ys);
		// 自定义标题栏
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);

		// 返回点击事件
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		// 顶部标题
		topTitle = (TextView) this.getWindow().findViewById(R.id.top_title);

		sendButton = (Button) this.findViewById(R.id.top_caozuo);
		// INVISIBLE rather than GONE, so the button still takes up its space in the title bar.
		sendButton.setVisibility(View.INVISIBLE);

		// Inflated once and reused by every showleaveMessagePopup call, so each popup shows the
		// same EditText and send button.
		leaveMessageView = this.getLayoutInflater().inflate(R.layout.leave_message_popup, null);

		// 参数（部门）
		if (this.getIntent().getExtras() == null) {
			// finish() only schedules the close; onCreate keeps going, so initUI and getData below
			// still run with deptId at its initial value.
			this.finish();
		} else {
			deptId = this.getIntent().getExtras().getString("deptId");
		}

		// initUI must run first because getData shows loadImgLinear, which initUI looks up.
		initUI();
		getData();
	}

	// 实例化/初始化控件
	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		main_ry = (RelativeLayout) findViewById(R.id.main_ry);

		ys_btn_zg = (LinearLayout) this.findViewById(R.id.ys_btn_zg);
		ys_btn_zg.setOnClickListener(this);
		ys_tv_zg = (TextView) this.findViewById(R.id.ys_tv_zg);
		ys_tv_zgCount = (TextView) this.findViewById(R.id.ys_tv_zgCount);
		ys_btn_ts = (LinearLayout) this.findViewById(R.id.ys_btn_ts);
		ys_btn_ts.setOnClickListener(this);
		ys_tv_ts = (TextView) this.findViewById(R.id.ys_tv_ts);
		ys_tv_tsCount = (TextView) this.findViewById(R.id.ys_tv_tsCount);
		ys_btn_jf = (LinearLayout) this.findViewById(R.id.ys_btn_jf);
		ys_btn_jf.setOnClickListener(this);
		ys_tv_jf = (TextView) this.findViewById(R.id.ys_tv_jf);
		ys_tv_jfCount = (TextView) this.findViewById(R.id.ys_tv_jfCount);
		ys_btn_wys = (LinearLayout) this.findViewById(R.id.ys_btn_wys);
		ys_btn_wys.setOnClickListener(this);
		ys_tv_wys = (TextView) this.findViewById(R.id.ys_tv_wys);// 未验收
		ys_tv_wysCount = (TextView) this.findViewById(R.id.ys_tv_wysCount);
		ys_bg_wys = findViewById(R.id.ys_bg_wys);

		ys_btn_yys = (LinearLayout) this.findViewById(R.id.ys_btn_yys);
		ys_btn_yys.setOnClickListener(this);
		ys_tv_yys = (TextView) this.findViewById(R.id.ys_tv_yys);// 已验收
		ys_bg_yys = findViewById(R.id.ys_bg_yys);
		ys_btn_wzg = (LinearLayout) this.findViewById(R.id.ys_btn_wzg);
		ys_btn_wzg.setOnClickListener(this);
		ys_tv_wzg = (TextView) this.findViewById(R.id.ys_tv_wzg);// 未整改
		ys_tv_wzgCount = (TextView) this.findViewById(R.id.ys_tv_wzgCount);
		ys_bg_wzg = findViewById(R.id.ys_bg_wzg);

		listview = (RefreshListView) this.findViewById(R.id.listview);
		// Created once here and handed to all three adapters, so later refills reach whichever
		// adapter is attached.
		dataList = new ArrayList<NewJianChaItem>();
		adapter = new JLWSJCYSItemAdapter(JLYSActivity.this, dataList);
		TsAdapter = new YZTSAdapter(JLYSActivity.this, dataList);
        jfAdapter = new JLWSFKAdapter(JLYSActivity.this, dataList);
		// Tab-1 callbacks. isPraise 1 means the item is already praised, so doType "2" cancels;
		// any other value sends "1". This zanClick leaves type unchanged, so the request carries
		// the value from the last tab click or reply.
		adapter.setoperJLYSClick(new JLWSJCYSItemAdapter.operJLYSClick() {
			@Override
			public void zanClick(View view, NewJianChaItem item) {
				if (item.getIsPraise() == 1) {// 取消点赞
					dataId = item.getDataId();
					doType = "2";
				} else {// 点赞
					dataId = item.getDataId();
					doType = "1";
				}
				praiseOrCancel(dataId, doType);
			}

			@Override
			public void ysClick(View view, long docId) {// 验视
				dataId = docId;
				doType = "3";
				YsClick(dataId, doType);
			}

			@Override
			public void replyClick(View view, NewJianChaItem item) {// 回复
				dataId = item.getDataId();
				type = "1";
				// The popup passes only the text; sendSubmit later reads dataId and type from the
				// fields set here.
				showleaveMessagePopup(null);
			}
		});
		// Tab-2 callbacks set type to "2" for praise and reply; ysClick keeps whatever type is
		// already set.
		TsAdapter.setOperTsClickListener(new YZTSAdapter.operTsClick() {
			@Override
			public void zanClick(View view, NewJianChaItem item) {
				if (item.getIsPraise() == 1) {// 取消点赞
					dataId = item.getDataId();
					doType = "2";
				} else {// 点赞
					dataId = item.getDataId();
					doType = "1";
				}
				type = "2";
				praiseOrCancel(dataId, doType);
			}

			@Override
			public void ysClick(View view, long docId) {// 验视
				dataId = docId;
				doType = "3";
				YsClick(dataId, doType);
			}

			@Override
			public void replyClick(View view, NewJianChaItem item) {// 回复
				dataId = item.getDataId();
				type = "2";
				showleaveMessagePopup(null);
			}
		});

		// Tab-3 callbacks set type to "4" for reply and view but not for praise.
		jfAdapter.setOperClickListener(new JLWSFKAdapter.OperClickListener() {
			@Override
			public void zanClick(View view, NewJianChaItem item) {// 点赞
					if (item.getIsPraise() == 1) {// 取消点赞
						dataId = item.getDataId();
						doType = "2";
					} else {// 点赞
						dataId = item.getDataId();
						doType = "1";
					}
					praiseOrCancel(dataId, doType);
			}

			@Override
			public void replyClick(View view, NewJianChaItem item) {
				dataId = item.getDataId();
				type = "4";
				showleaveMessagePopup(null);
			}

			@Override
			public void ysClcik(View view, long docId) {// 验视
				dataId = docId;
				doType = "3";
				type = "4";
				YsClick(dataId, doType);
			}
		});

	}

	/**
	 * Created with the no-argument Handler constructor on the activity's thread, so responses are
	 * handled where views can be touched.
	 */
	private Handler praiseHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			// The bundle holds a parsed object under "result"; when that is absent, its error code
			// and message go to alarmError and no refresh happens.
			Empty_ result = (Empty_) bundle
					.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgString = bundle.getString("msg");
				alarmError(errorNum, msgString);
				return;
			}
			if (doType.equals("2")) {
				Toast.makeText(JLYSActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
			} else if (doType.equals("1")) {
				Toast.makeText(JLYSActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
			}
			// Reloads all rows shown so far, so the changed praise state appears without dropping
			// pages that were loaded.
			refresh();
		}
	};

	// 点赞/取消点赞
	public void praiseOrCancel(long dataId, String doType) {
		// Drops the call when Util.isFastDoubleClick reports true, so a quick second tap sends
		// nothing.
		if (Util.isFastDoubleClick()) {
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("dataId", dataId + "");
		map.put("doType", doType + "");
		// type comes from the field, not a parameter, so it carries the last tab or callback
		// value.
		map.put("type", type + "");
		// Shares the /praiseAdd endpoint with YsClick; doType tells the requests apart: 1 praise,
		// 2 cancel, 3 view.
		AsyncHttpHelper<Empty_> ahh = new AsyncHttpHelper<Empty_>(
				JLYSActivity.this, praiseHandler, "/praiseAdd",
				Empty_.class, map);
		ahh.doGet();
	}

	/**
	 * 验视结果
	 */
	private Handler ysHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			Empty_ result = (Empty_) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgString = bundle.getString("msg");
				alarmError(errorNum, msgString);
				return;
			}
			// Result handling matches praiseHandler, but with a single fixed toast.
			Toast.makeText(JLYSActivity.this, "验视成功", Toast.LENGTH_SHORT).show();
			refresh();
		}
	};

	// 验视
	private void YsClick(long id, String doType) {
		if (Util.isFastDoubleClick()) {
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("dataId", id + "");
		map.put("doType", doType + "");
		map.put("type", type + "");
		// Same endpoint and parameters as praiseOrCancel, but answered through ysHandler.
		AsyncHttpHelper<Empty_> ahh = new AsyncHttpHelper<Empty_>(
				JLYSActivity.this, ysHandler, "/praiseAdd",
				Empty_.class, map);
		ahh.doGet();
	}
	
	private Handler reviewHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			ReplyList result = (ReplyList) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgString = bundle.getString("msg");
				alarmError(errorNum, msgString);
				return;
			}
			Toast.makeText(JLYSActivity.this, "留言成功", Toast.LENGTH_SHORT).show();
			// The draft is cleared only on success; after a failure the typed text stays in the
			// shared EditText.
			MessageEdit.setText("");
			refresh();
		}
	};

	/**
	 * 留言浮窗
	 * 
	 * @param text
	 *            评论内容
	 */
	public void showleaveMessagePopup(String text) {
		// Each call binds the controls of the shared popup view again and builds a new PopupWindow
		// around it; every caller passes null, so the input starts with no text.
		MessageEdit = (EditText) leaveMessageView.findViewById(R.id.contentEdit);
		MessageEdit.setText(text);
		MessageEdit.requestFocus();
		// Puts the cursor after any preset text.
		MessageEdit.setSelection(MessageEdit.getText().length());
		InputMethodManager imm = (InputMethodManager) MessageEdit.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard state; here it opens the keyboard for the focused
		// input.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		Button sendBtn = (Button) leaveMessageView.findViewById(R.id.sendBtn);
		sendBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = MessageEdit.getText().toString();
				// Only a zero-length string is rejected; text made only of spaces is sent.
				if (content == null || content.length() == 0) {
					selfOnlyDialog = new SelfOnlyDialog(
							JLYSActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("留言内容不能为空");
					selfOnlyDialog.setYesOnclickListener("确定",new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
				} else {
					// Closes the popup before sending; if the fast-click guard in sendSubmit then
					// drops the call, the text stays in the EditText for next time.
					leaveMessagePopup.dismiss();
					sendSubmit(content);
				}
			}
		});
		// 创建PopupWindow对象
		leaveMessagePopup = new PopupWindow(leaveMessageView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// 需要设置一下此参数，点击外边可消失
		leaveMessagePopup.setFocusable(true);
		// 设置背景色
		leaveMessagePopup.setBackgroundDrawable(new BitmapDrawable());
		// ADJUST_RESIZE lets the bottom-anchored popup move above the keyboard instead of being
		// covered by it.
		leaveMessagePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 在底部显示
		leaveMessagePopup.showAtLocation(backButton, Gravity.BOTTOM, 0, 0);
	}

	// 留言
	private void sendSubmit(String content) {
		if (Util.isFastDoubleClick()) {
			return;
		}
		// Toggles the keyboard again to close the one opened by showleaveMessagePopup.
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		Map<String, String> map = new HashMap<String, String>();
		// dataId and type come from the fields set by the reply callback that opened the popup.
		map.put("dataId", dataId + "");
		map.put("content", content);
		map.put("type", type + "");
		AsyncHttpHelper<ReplyList> ahh = new AsyncHttpHelper<ReplyList>(
				JLYSActivity.this, reviewHandler, "/commentAdd",
				ReplyList.class, map);
		ahh.doGet();
	}

	/**
	 * Loads 10 rows for the current department and tabs without sending currentPage; handler then
	 * replaces the list, updates the title and installs the refresh callbacks.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageSize", "10");
		map.put("deptId", deptId + "");
		map.put("lookType", lookType + "");
		map.put("type", BtnType + "");
		AsyncHttpHelper<NewJianChaList> ahh = new AsyncHttpHelper<NewJianChaList>(JLYSActivity.this, handler,
				"/jianchaDaiyanshiDetails", NewJianChaList.class, map);
		ahh.doGet();
	}

	private void refresh() {
		// Example: currentPage 3 gives pageSize 30, one request that covers every row loaded so
		// far; handler3 refills the list but leaves currentPage and the adapter as they are.
		int pageSize = currentPage * 10;
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageSize", pageSize + "");
		map.put("deptId", deptId + "");
		map.put("lookType", lookType + "");
		map.put("type", BtnType + "");
		AsyncHttpHelper<NewJianChaList> ahh = new AsyncHttpHelper<NewJianChaList>(JLYSActivity.this, handler3,
				"/jianchaDaiyanshiDetails", NewJianChaList.class, map);
		ahh.doGet();
	}

	// 操作后刷新列表
	private Handler handler3 = new Handler() {
		public void handleMessage(Message msg) {
			// Hidden before the null check, so the loading view also goes away when the request
			// fails.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NewJianChaList result = (NewJianChaList) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgString = bundle.getString("msg");
				alarmError(errorNum, msgString);
				return;
			}
			// A zero count hides its badge instead of showing "0"; the same rule applies to each
			// count below.
			if (result.getZgCount() == 0) {
				ys_tv_zgCount.setVisibility(View.GONE);
			} else {
				ys_tv_zgCount.setVisibility(View.VISIBLE);
				ys_tv_zgCount.setText(result.getZgCount() + "");
			}
			if (result.getTsCount() == 0) {
				ys_tv_tsCount.setVisibility(View.GONE);
			} else {
				ys_tv_tsCount.setVisibility(View.VISIBLE);
				ys_tv_tsCount.setText(result.getTsCount() + "");
			}
			if (result.getJfCount() == 0) {
				ys_tv_jfCount.setVisibility(View.GONE);
			} else {
				ys_tv_jfCount.setVisibility(View.VISIBLE);
				ys_tv_jfCount.setText(result.getJfCount() + "");
			}
			if (result.getWysCount() == 0) {
				ys_tv_wysCount.setVisibility(View.GONE);
			} else {
				ys_tv_wysCount.setVisibility(View.VISIBLE);
				ys_tv_wysCount.setText(result.getWysCount() + "");
			}		
			if (result.getWzgCount() == 0) {
				 ys_tv_wzgCount.setVisibility(View.GONE);
			} else {
				 ys_tv_wzgCount.setVisibility(View.VISIBLE);
				 ys_tv_wzgCount.setText(result.getWzgCount() + "");
			}		
			if (dataList != null){
				dataList.clear();
			}
			// An absent list leaves the rows empty after the clear above.
			if (result.getJianchaList() != null) {
				dataList.addAll(result.getJianchaList());
			}
			// Only notifies; the adapter attached by handler for this tab stays in place.
			if (BtnType == 2){
				TsAdapter.notifyDataSetChanged();
			}else if (BtnType == 3){
				jfAdapter.notifyDataSetChanged();
			}else{
				adapter.notifyDataSetChanged();
			}
		}
	};

	// 初始化列表
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NewJianChaList result = (NewJianChaList) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgString = bundle.getString("msg");
				alarmError(errorNum, msgString);
				return;
			}
			if (result.getZgCount() == 0) {
				ys_tv_zgCount.setVisibility(View.GONE);
			} else {
				ys_tv_zgCount.setVisibility(View.VISIBLE);
				ys_tv_zgCount.setText(result.getZgCount() + "");
			}
			if (result.getTsCount() == 0) {
				ys_tv_tsCount.setVisibility(View.GONE);
			} else {
				ys_tv_tsCount.setVisibility(View.VISIBLE);
				ys_tv_tsCount.setText(result.getTsCount() + "");
			}
			if (result.getJfCount() == 0) {
				ys_tv_jfCount.setVisibility(View.GONE);
			} else {
				ys_tv_jfCount.setVisibility(View.VISIBLE);
				ys_tv_jfCount.setText(result.getJfCount() + "");
			}
			if (result.getWysCount() == 0) {
				ys_tv_wysCount.setVisibility(View.GONE);
			} else {
				ys_tv_wysCount.setVisibility(View.VISIBLE);
				ys_tv_wysCount.setText(result.getWysCount() + "");
			}		
			if (result.getWzgCount() == 0) {
				 ys_tv_wzgCount.setVisibility(View.GONE);
			} else {
				 ys_tv_wzgCount.setVisibility(View.VISIBLE);
				 ys_tv_wzgCount.setText(result.getWzgCount() + "");
			}		
			// Title comes from the department name in the response.
			topTitle.setText(result.getDeptName());
			// Stored for the load-more callback and for refresh's page-size math.
			currentPage = result.getCurrentPage();
			pageCount = result.getPageCount();
			if (dataList != null){
				dataList.clear();
			}
			dataList.addAll(result.getJianchaList());
			// The attached adapter is swapped here, which is why a tab change reloads through
			// getData and not refresh.
			if (BtnType == 2){
				listview.setAdapter(TsAdapter);
				TsAdapter.notifyDataSetChanged();
			}else if (BtnType == 3){
				listview.setAdapter(jfAdapter);
				jfAdapter.notifyDataSetChanged();
			}else{
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
			//刷新
			listview.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
				@Override
				public Object refreshing() {
					// symbol 1 marks a refresh and symbol 2 a load-more; this asks for page 1 of
					// 10 rows through a blocking HttpHelper.doPost and hands the raw string to
					// refreshed.
					Map<String, String> map = new HashMap<String, String>();
					map.put("pageSize", "10" + "");
					map.put("symbol", "1" + "");
					map.put("currentPage", "1" + "");
					map.put("deptId", deptId + "");// 部门
					map.put("lookType", lookType + "");
					map.put("type", BtnType + "");
					String result = HttpHelper.getInstance().doPost(
							"/jianchaDaiyanshiDetails", map);
					// On a "login" answer, Looper.prepare gives the calling thread a message queue
					// so a LoginHandler can be built there; the handler is told which activity to
					// act for, a message is posted to it, and Looper.loop runs that queue on this
					// thread.
					if ("login".equals(result)) {
						Looper.prepare();
						LoginHandler hand = new LoginHandler();
						LoginHandler.activity = JLYSActivity.this;
						hand.obtainMessage().sendToTarget();
						Looper.loop();
					}
					return result;
				}

				@Override
				public void refreshed(Object obj) {
					String result = (String) obj;
					NewJianChaList res = new JsonDataParser<NewJianChaList>()
							.parse(result, NewJianChaList.class);
					// An unparseable answer is ignored and the current rows stay.
					if (res == null) {
						return;
					}
					// Any code other than "000000" is shown in a dialog and the list is left
					// unchanged.
					if (!"000000".equals(res.getCode())) {
						DialogUtil.showDialog(JLYSActivity.this, res, false);
						return;
					}
					List<NewJianChaItem> list = res.getJianchaList();
					// An empty page 1 keeps the old rows instead of clearing them.
					if (list != null && list.size() > 0) {
						dataList.clear();
						dataList.addAll(list);
						currentPage = res.getCurrentPage();
						pageCount = res.getPageCount();
						if (BtnType == 2) {
							TsAdapter.notifyDataSetChanged();
						}else if (BtnType == 3) {
							jfAdapter.notifyDataSetChanged();
						}else{
							adapter.notifyDataSetChanged();
						}
					}
				}

				@Override
				public void more() { // 加载更多
					Map<String, String> map = new HashMap<String, String>();
					map.put("symbol", "2" + "");
					// Asks for the next page; once currentPage reaches pageCount it asks for
					// pageCount+1, so pageCount 4 and currentPage 4 give page 5.
					if (currentPage >= pageCount) {
						map.put("currentPage", (pageCount + 1) + "");
					} else {
						map.put("currentPage", (currentPage + 1) + "");
					}
					map.put("pageSize", "10" + "");
					map.put("deptId", deptId + "");
					map.put("lookType", lookType + "");
					map.put("type", BtnType + "");
					AsyncHttpHelper<NewJianChaList> ahh = new AsyncHttpHelper<NewJianChaList>(JLYSActivity.this, moreHandler,
							"/jianchaDaiyanshiDetails", NewJianChaList.class, map);
					ahh.doGet();
				}
			});
		}
	};

	private Handler moreHandler = new Handler() {
		public void handleMessage(Message msg) {

			Bundle bundle = msg.getData();
			NewJianChaList result = (NewJianChaList) bundle
					.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgString = bundle.getString("msg");
				alarmError(errorNum, msgString);
				// The footer is closed on failure as well, so the list leaves its loading state.
				listview.finishFootView();
				return;
			}

			// currentPage follows the response even when the page is empty, so the next load-more
			// asks past it again.
			currentPage = result.getCurrentPage();
			if (result.getJianchaList() != null && result.getJianchaList().size() > 0) {
				// Appends the rows after those already shown instead of replacing them.
				dataList.addAll(result.getJianchaList());
				if (BtnType == 2) {
					TsAdapter.notifyDataSetChanged();
				}else if (BtnType == 3) {
					jfAdapter.notifyDataSetChanged();
				}else{
					adapter.notifyDataSetChanged();
				}
			}
			listview.finishFootView();
		}
	};

	// 返回键监听
	private OnClickListener backPage = new OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	public void alarmError(int errorNum, String Msg) {
		// Code 3 shows the message only; code 4 also opens LoginActivity on confirm; any other
		// code shows nothing.
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(
					JLYSActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(Msg);
			selfOnlyDialog.setYesOnclickListener("确定",new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(
					JLYSActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(Msg);
			selfOnlyDialog.setYesOnclickListener("确定",new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(JLYSActivity.this,
							LoginActivity.class);
					// This activity is not finished, so it stays under the login screen.
					JLYSActivity.this.startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		// Category tabs set BtnType and type together (tab 3 sends type "4"); status tabs change
		// only lookType. Every case ends in BtnStstus, which reloads.
		switch (v.getId()) {
		case R.id.ys_btn_zg:
			BtnType = 1;
			type = "1";
			BtnStstus();
			break;
		case R.id.ys_btn_ts:
			BtnType = 2;
			type = "2";
			BtnStstus();
			break;
		case R.id.ys_btn_jf:
			BtnType = 3;
			type = "4";
			BtnStstus();
			break;
		case R.id.ys_btn_wys: // 未验收
			lookType = 1;
			BtnStstus();
			break;
		case R.id.ys_btn_yys: // 已验收
			lookType = 2;
			BtnStstus();
			break;
		case R.id.ys_btn_wzg: // 未整改
			lookType = 3;
			BtnStstus();
			break;
		}
	}

	@SuppressLint("ResourceAsColor")
	private void BtnStstus() {// 标签颜色，并重新加载
		// Every label is first reset to its unselected color, so only the current category and
		// status end up highlighted.
		ys_tv_zg.setTextColor(getResources().getColor(R.color.black1));
		ys_tv_ts.setTextColor(getResources().getColor(R.color.black1));
		ys_tv_jf.setTextColor(getResources().getColor(R.color.black1));
		ys_tv_wys.setTextColor(getResources().getColor(R.color.menu_color));
		ys_bg_wys.setBackgroundColor(getResources().getColor(
				R.color.white));
		ys_tv_yys.setTextColor(getResources().getColor(R.color.menu_color));
		ys_bg_yys.setBackgroundColor(getResources().getColor(
				R.color.white));
		ys_tv_wzg.setTextColor(getResources().getColor(R.color.menu_color));
		ys_bg_wzg.setBackgroundColor(getResources().getColor(
				R.color.white));

		// Highlights the selected category label; BtnType values outside 1 to 3 leave all of them
		// plain.
		if (BtnType == 1) {
			ys_tv_zg.setTextColor(getResources().getColor(R.color.font_blue));
		} else if (BtnType == 2) {
			ys_tv_ts.setTextColor(getResources().getColor(R.color.font_blue));
		} else if (BtnType == 3) {
			ys_tv_jf.setTextColor(getResources().getColor(R.color.font_blue));
		}

		// The selected status gets both a blue label and a blue underline view.
		if (lookType == 1) {// 未验收
			ys_tv_wys.setTextColor(getResources().getColor(R.color.font_blue));
			ys_bg_wys.setBackgroundColor(getResources().getColor(R.color.font_blue));
		} else if (lookType == 2) {// 已验收
			ys_tv_yys.setTextColor(getResources().getColor(R.color.font_blue));
			ys_bg_yys.setBackgroundColor(getResources()
					.getColor(R.color.font_blue));
		}  else if (lookType == 3) {// 未整改
			ys_tv_wzg.setTextColor(getResources().getColor(R.color.font_blue));
			ys_bg_wzg.setBackgroundColor(getResources()
					.getColor(R.color.font_blue));
		}
		// Reloads from page one with the new filters; handler then resets the page counters and
		// attaches the matching adapter.
		getData();
	}
}
