/*
 * Shows one department's inspection items in a paged list fetched from "/jianchaQuyuZgDetails",
 * and lets the user like or unlike an item, mark it as viewed (验视), or reply to it. onCreate reads
 * deptId and dateQuery from the launching intent and connects the adapter's click callbacks.
 * onResume calls getData until the first load succeeds and sets flag, and calls refresh after
 * that. Each request goes through AsyncHttpHelper to one of several Handlers, which read "result"
 * from the message bundle and pass errorNum and msg to alarmError when it is null. Like, view and
 * reply responses all end by calling refresh, which reloads every row loaded so far.
 */
package com.priledor.view.zhuguan.gongzuozhiying.wsjc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.RefreshListView;
import com.belrara.model.Empty_;
import com.belrara.model.NewJianChaItem;
import com.belrara.model.NewJianChaList;
import com.belrara.model.ReplyList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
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

public class ZGDeptActivity extends Activity {

	/**
	 * Pull-to-refresh list with a load-more footer; its refresh listener is installed only by
	 * handler after the first successful load.
	 */
	private RefreshListView standard_listview;

	/**
	 * Created once in onCreate and shared with the adapter, so every handler clears and refills
	 * this same list instead of replacing it.
	 */
	private List<NewJianChaItem> standardList = null;

	/**
	 * currentPage is the last page loaded and is taken from each server response; pageCount is set
	 * only by the first-load handler. more() and refresh() both derive their request from these
	 * values.
	 */
	private int  currentPage = 1,pageCount;

	/**
	 * Inflated once in onCreate and reused as the content of every reply popup.
	 */
	private View leaveMessageView = null;

	private ZGDeptAdapter adapter;

	private RadioButton backButton;

	private Button sendButton;

	private PopupWindow leaveMessagePopup;

	private EditText MessageEdit;
	
	/**
	 * Replaced by the "deptId" extra in onCreate when the intent has extras.
	 */
	private String deptId ="0";// 部门ID
	
	/**
	 * Sent only by pull-to-refresh and load-more; getData and refresh send an empty dateQuery
	 * instead.
	 */
	private String dateQuery ="0";// 查询日期

	// 加载图标
	private LinearLayout loadImgLinear;

	private SelfOnlyDialog selfOnlyDialog;

	/**
	 * Holds "1" for like, "2" for cancel like and "3" for 验视; praiseHandler reads it when the
	 * response arrives to pick its toast.
	 */
	private String doType = "0";

	/**
	 * Item targeted by the last like or reply click; sendSubmit reads it after the popup closes.
	 */
	private long dataId = 0;
	
	/**
	 * Sent as "type" with every like, 验视 and comment request, and never changed here.
	 */
	private int type = 1;

	private LinearLayout  ly_title;
	
	private TextView jianchaShiduan;
	// 加载型数据handler
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NewJianChaList datas = (NewJianChaList) bundle.getSerializable("result");
			if (datas == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorInfo = bundle.getString("msg");
				alarmError(errorNum, errorInfo);
				return;
			}
			if (standardList != null) {
				standardList.clear();
			}
			// Marks the first load as done, so later onResume calls go through refresh instead of
			// getData.
			flag = true;
			currentPage = datas.getCurrentPage() ;
			pageCount =datas.getPageCount();
			jianchaShiduan.setText(datas.getDeptName());
			HappyApp.ZG_DEPT_NAME = datas.getDeptName();
			if (datas.getJianchaList() != null) {
				standard_listview.setVisibility(View.VISIBLE);
				standardList.addAll(datas.getJianchaList());
				// The adapter is set again on every first-load response before it is notified.
				standard_listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {
				standard_listview.setVisibility(View.GONE);
			}

			// 设置下拉刷新监听器
			standard_listview.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
				@Override
				public Object refreshing() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("pageSize", "5");
					params.put("deptId", deptId+ "");
					params.put("dateQuery", dateQuery);
					params.put("symbol", "1");// 1:下拉刷新，2:上拉加载
					params.put("currentPage", "1");
					String url = "/jianchaQuyuZgDetails";
					String result =HttpHelper.getInstance().doPost(url, params);
					if ("login".equals(result)) {
						Looper.prepare();
						LoginHandler loginHandler = new LoginHandler();
						LoginHandler.activity = ZGDeptActivity.this;
						loginHandler.obtainMessage().sendToTarget();
						Looper.loop();
					}
					return result;
				}

				@SuppressWarnings("unchecked")
				@Override
				public void refreshed(Object obj) {
					String jsonStr = (String) obj;
					JsonDataParser<NewJianChaList> jsonDataParser = new JsonDataParser<NewJianChaList>();
					NewJianChaList jianchaList = jsonDataParser.parse(jsonStr, NewJianChaList.class);
					if (jianchaList == null) {
						return;
					}
					// Any code other than "000000" is shown in a dialog and leaves the list
					// unchanged.
					if (!"000000".equals(jianchaList.getCode())) {
						DialogUtil.showDialog(ZGDeptActivity.this, jianchaList, false);
						return;
					}
					List<NewJianChaItem> newList = jianchaList.getJianchaList();
					// An empty or missing page 1 keeps the old rows; only a non-empty result
					// replaces them and resets currentPage to 1.
					if (newList != null && newList.size() > 0) {
						currentPage = 1;
						standardList.clear();
						standardList.addAll(newList);
						adapter.notifyDataSetChanged();
					}
				}

				@Override
				public void more() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("symbol", "2");
					// Asks for the next page, e.g. currentPage 2 and pageCount 3 sends "3"; once
					// currentPage reaches pageCount it sends pageCount+1, e.g. 4 for pageCount 3.
					if(currentPage >=pageCount){
						map.put("currentPage",( pageCount+1) + "");
					}else{
						map.put("currentPage", ( currentPage+1) + "");
					}
					map.put("pageSize", "5");
					map.put("deptId", deptId+ "");
					map.put("dateQuery", dateQuery);
					String url = "/jianchaQuyuZgDetails";
					// The response goes to moreHandler, which appends rather than replaces.
					new AsyncHttpHelper<>(ZGDeptActivity.this, moreHandler, url, NewJianChaList.class, map).doGet();
				}
			});
		}
	};

	// 上拉加载更多的handler
	private Handler moreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			NewJianChaList datas = (NewJianChaList) bundle.getSerializable("result");
			if (datas == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorInfo = bundle.getString("msg");
				alarmError(errorNum, errorInfo);
				// The footer is finished on both the error and success paths, so the load-more
				// spinner never stays visible.
				standard_listview.finishFootView();
				return;
			}
			// currentPage follows the server's reported page even when that page brings no items.
			currentPage = datas.getCurrentPage() ;
			if (datas.getJianchaList() != null && datas.getJianchaList().size() > 0) {
				standardList.addAll(datas.getJianchaList());
				adapter.notifyDataSetChanged();
			}
			standard_listview.finishFootView();
		}
	};

	// 验视handel
	private Handler ysHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			Empty_ result = (Empty_) bundle.getSerializable("result");
			if (result == null) {// 验视失败
				int errorNum = bundle.getInt("errorNum");
				String errorInfo = bundle.getString("msg");
				alarmError(errorNum, errorInfo);
				return;
			}
			// 刷新数据
			Toast.makeText(ZGDeptActivity.this,"验视成功",Toast.LENGTH_SHORT).show();
			// Reloads every currently loaded row so the item's new state shows.
			refresh();
		}
	};
	// 点赞Handel
	private Handler praiseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			Empty_ result = (Empty_) bundle.getSerializable("result");
			if (result == null) {// 点赞或取消失败
				int errorNum = bundle.getInt("errorNum");
				String errorInfo = bundle.getString("msg");
				alarmError(errorNum, errorInfo);
				return;
			}
			// doType is read when the response arrives, so it reflects whichever click set it
			// last; "3" shows no toast here.
			if (doType.equals("2")) {
				Toast.makeText(ZGDeptActivity.this,"取消成功",Toast.LENGTH_SHORT).show();
			} else if (doType.equals("1")) {
				Toast.makeText(ZGDeptActivity.this,"点赞成功",Toast.LENGTH_SHORT).show();
			}
			refresh();
		}
	};

	// 刷新完后handel
	private Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Unlike the first-load handler, this one leaves currentPage, pageCount, the header
			// text and list visibility unchanged.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NewJianChaList datas = (NewJianChaList) bundle.getSerializable("result");
			if (datas == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorInfo = bundle.getString("msg");
				alarmError(errorNum, errorInfo);
				return;
			}
			if (standardList != null) {
				standardList.clear();
			}
			if (datas.getJianchaList() != null) {
				standardList.addAll(datas.getJianchaList());
			}
			// Notifies even when the response has no list, so the now-empty list is redrawn.
			adapter.notifyDataSetChanged();
		}
	};

	// 发表回复
	private Handler reviewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			ReplyList result = (ReplyList) bundle.getSerializable("result");
			if (result == null) {// 发表留言失败
				int errorNum = bundle.getInt("errorNum");
				String errorInfo = bundle.getString("msg");
				alarmError(errorNum, errorInfo);
				return;
			}
			Toast.makeText(ZGDeptActivity.this,"留言成功",Toast.LENGTH_SHORT).show();
			// The reply text is cleared only after the server accepts it, so a failed send keeps
			// what was typed.
			MessageEdit.setText("");
			// 刷新数据
			refresh();
		}
	};

	// 是否刷新数据
	private boolean flag = false;

	@Override
	protected void onResume() {
		super.onResume();
		// flag is false until the first load succeeds, so failed loads are retried with getData on
		// every resume.
		if (flag) {
			refresh(); // 刷新数据
		} else {
			getData();// 获取数据
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// A custom title must be requested before setContentView, and its layout can be set only
		// after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_zg_dept);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage); // 返回上一页
		((TextView) getWindow().findViewById(R.id.top_title)).setText("整改单详情");
		sendButton = (Button) findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);
		leaveMessageView = getLayoutInflater().inflate(R.layout.leave_message_popup, null);
		// 获取intent中的数据（getIntent()返回启动那个Activity的Intent对象）
		if (this.getIntent().getExtras() == null) {
			// finish does not stop onCreate, so the remaining setup still runs with deptId and
			// dateQuery at "0".
			finish();
		} else {
			deptId = this.getIntent().getExtras().getString("deptId");
			dateQuery = this.getIntent().getExtras().getString("dateQuery");
		}
		
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear); // 加载图标
		ly_title = (LinearLayout) findViewById(R.id.ly_title);
		ly_title.setVisibility(View.GONE);
		jianchaShiduan = (TextView) findViewById(R.id.jianchaShiduan);
		standard_listview = (RefreshListView) findViewById(R.id.gongzuozhiyin_listview_lv);
		standardList = new ArrayList<NewJianChaItem>();
		adapter = new ZGDeptAdapter(ZGDeptActivity.this, standardList);
		// Must run after the adapter is created, because it registers the callbacks on it.
		event();
	}

	// 底部点击事件
	private void event() {
		adapter.setOperClickListener(new ZGDeptAdapter.operClick() {
			@Override
			public void zanClick(View v, NewJianChaItem map) {
				// isPraise 1 means the item is already liked, so the click sends a cancel ("2");
				// any other value sends a like ("1").
				if (map.getIsPraise() == 1) {
					dataId = map.getDataId();
					doType = "2";
				} else {
					dataId = map.getDataId();
					doType = "1";
				}
				praiseOrCancel(dataId, doType);
			}

			@Override
			public void replyClick(View v, NewJianChaItem itemMap) {
				dataId = itemMap.getDataId();
				showleaveMessagePopup(null);
			}

			@Override
			public void ysClick(View v,  long dataId) {
				// The parameter dataId shadows the field, so a 验视 click does not change the field
				// that replies use.
				doType = "3";
				YsClick(doType,dataId);
			}
		});
	}


	private void getData() {
		// The loading icon stays shown until handler hides it; no page number is sent, so the
		// server picks the page.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", "5");
		params.put("deptId", deptId+ "");
		params.put("dateQuery", "");
		new AsyncHttpHelper<>(ZGDeptActivity.this, handler, "/jianchaQuyuZgDetails", NewJianChaList.class,params).doGet();
	}
	
	/**
	 * 验视
	 * 
	 * @param doType
	 * @param dataId
	 */
	private void YsClick(String doType,long dataId) {
		// Rapid repeated taps are ignored before any request is built.
		if (Util.isFastDoubleClick()) {// 防重复点击
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("dataId", dataId + "");
		params.put("doType", doType + "");
		params.put("type", type + "");
		// Uses the same endpoint as likes, told apart by doType "3", with the response going to
		// ysHandler.
		new AsyncHttpHelper<>(ZGDeptActivity.this, ysHandler, "/praiseAdd", Empty_.class,params).doGet();
	}

	/**
	 * 点赞请求
	 * 
	 * @param dataId 检查数据id
	 * @param doType
	 *            1点赞,2取消点赞
	 */
	public void praiseOrCancel(long dataId, String doType) {
		if (Util.isFastDoubleClick()) {// 防重复点击
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("dataId", dataId + "");
		params.put("doType", doType + "");
		params.put("type", type + "");
		new AsyncHttpHelper<>(ZGDeptActivity.this, praiseHandler, "/praiseAdd", Empty_.class,params).doGet();
	}

	/**
	 * 弹出留言和回复的对话框
	 * 
	 */
	public void showleaveMessagePopup(String comment) {
		// replyClick passes null, which leaves the field empty; the cursor is moved to the end of
		// any text given.
		MessageEdit = (EditText) leaveMessageView.findViewById(R.id.contentEdit);
		MessageEdit.setText(comment);
		MessageEdit.requestFocus();// 获得焦点
		MessageEdit.setSelection(MessageEdit.getText().length());
		InputMethodManager imm = (InputMethodManager) MessageEdit.getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Toggles the soft keyboard so it opens along with the popup.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		Button sendBtn = (Button) leaveMessageView.findViewById(R.id.sendBtn);
		sendBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String content = MessageEdit.getText().toString();
				if (content == null || content.length() == 0) {
					selfOnlyDialog = new SelfOnlyDialog(ZGDeptActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("留言内容不能为空");
					selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();

				} else {
					// The popup is closed before the request is sent; an empty message keeps it
					// open behind the warning dialog.
					leaveMessagePopup.dismiss();
					sendSubmit(content);
				}
			}
		});
		// A new PopupWindow is built on each call around the same inflated view, and backButton
		// serves only as the anchor for showing it at the bottom.
		leaveMessagePopup = new PopupWindow(leaveMessageView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		leaveMessagePopup.setFocusable(true);
		leaveMessagePopup.setBackgroundDrawable(new BitmapDrawable());
		leaveMessagePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		leaveMessagePopup.showAtLocation(backButton, Gravity.BOTTOM, 0, 0);
	}

	private void sendSubmit(String content) {
		if (Util.isFastDoubleClick()) {// 防重复点击
			return;
		}
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggles the keyboard again, which hides the one opened with the popup.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		Map<String, String> params = new HashMap<String, String>();
		params.put("dataId", dataId + "");
		params.put("content", content);
		params.put("type", type + "");
		new AsyncHttpHelper<>(ZGDeptActivity.this, reviewHandler, "/commentAdd", ReplyList.class,params).doGet();
	}

	private void refresh() {
		// Reloads all loaded rows in one request, e.g. currentPage 3 sends pageSize 15.
		int size = currentPage  * 5; // 条数
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize",  size + "");
		params.put("deptId", deptId+ "");
		params.put("dateQuery", "");
		new AsyncHttpHelper<>(ZGDeptActivity.this, refreshHandler, "/jianchaQuyuZgDetails", NewJianChaList.class,params).doGet();
	}

	/**
	 * Back button handler that simply closes this screen.
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	// 提示框
	public void alarmError(int errorNum, String errorInfo) {
		// Only errorNum 3 and 4 produce a dialog showing the message; 4 also opens LoginActivity
		// when confirmed, and any other errorNum shows nothing.
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(ZGDeptActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorInfo);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(ZGDeptActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorInfo);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(ZGDeptActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}

}
