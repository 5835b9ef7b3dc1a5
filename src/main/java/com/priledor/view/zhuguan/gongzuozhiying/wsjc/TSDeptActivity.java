/*
 * Shows the complaint entries for one department and query date, loaded from "/tousuQuyuDetails"
 * five rows per page, and lets the user praise, unpraise or comment on an entry. onCreate reads
 * deptId and dateQuery from the intent extras and builds the adapter, and onResume makes the first
 * load. Each request goes through AsyncHttpHelper to a Handler that reads "result" from the
 * message bundle, or passes errorNum and msg to alarmError when it is null. The adapter's click
 * callbacks and the later request handlers share the fields dataId and doType. After a praise,
 * cancel or comment succeeds, refresh reloads every page loaded so far.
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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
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

public class TSDeptActivity extends Activity {
	/**
	 * 返回page
	 */
	private RadioButton backButton;
	/**
	 * 列表
	 */
	private RefreshListView standard_listview;
	/**
	 * 列表适配器
	 */
	private TSDeptAdapter adapter;
	/**
	 * 发送按钮
	 */
	private Button sendButton;
	/**
	 * 提示dialog
	 */
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * 部门id
	 */
	private String deptId="0";
	/**
	 * 查询时间
	 */
	private String dateQuery="0";
	/**
	 * 操作类型（1：点赞，2：取消）
	 */
	private String doType="0";
	/**
	 * 监察项id
	 */
	private long dataId=0;
	/**
	 * 部门名称
	 */
	private TextView jianchaShiduan;
	/**
	 * 评论类型
	 */
	private int type=2;
	/**
	 * 列表数据源
	 */
	private List<NewJianChaItem> standardList= null;
	/**
	 * 当前列表页
	 */
	private int currentPage=1;
	/**
	 * 页数
	 */
	private int pageCount;
	/**
	 * 请求数据loading
	 */
	private LinearLayout loadImgLinear;
	/**
	 * Text field inside leaveMessageView, looked up again each time the popup opens and cleared
	 * after a comment is posted.
	 */
	private EditText MessageEdit;
	/**
	 * Rebuilt on every showleaveMessagePopup call, so the send button always dismisses the popup
	 * that is on screen now.
	 */
	private PopupWindow leaveMessagePopup;
	private View leaveMessageView=null;
	private LinearLayout ly_title;
	/**
	 * Stays false until handler stores a first successful load; from then on onResume reloads
	 * through refresh instead of getData.
	 */
	private boolean flag=false;
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the first load starts here; returning later
		// to this screen keeps all pages already loaded through refresh.
		if (flag) {
			refresh();
		} else {
			getData();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// 自定义标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// requestWindowFeature above must come before setContentView, or the custom title layout
		// cannot be set.
		setContentView(R.layout.activity_zg_dept);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		((TextView) getWindow().findViewById(R.id.top_title)).setText("投诉详情");
		sendButton = (Button) findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);
		
		// Inflated once; every popup and its EditText reuse this same view.
		leaveMessageView = getLayoutInflater().inflate(R.layout.leave_message_popup, null);
		
		// finish only schedules the close, so the rest of onCreate still runs with deptId and
		// dateQuery left at "0".
		if (getIntent().getExtras() == null) {
			this.finish();
		} else {
			deptId = getIntent().getExtras().getString("deptId");
			dateQuery = getIntent().getExtras().getString("dateQuery");
		}
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		ly_title = (LinearLayout) findViewById(R.id.ly_title);
		ly_title.setVisibility(View.GONE);
		
		jianchaShiduan = (TextView) findViewById(R.id.jianchaShiduan);
		standard_listview = (RefreshListView) findViewById(R.id.gongzuozhiyin_listview_lv);
		standardList = new ArrayList<>();
		// The adapter shares standardList, so handlers change the list and then notify; it is
		// attached to the list view only after the first successful load.
		adapter = new TSDeptAdapter(this, standardList);
		this.event();
		
	}
	
	private void event() {
		adapter.setOperTsClickListener(new TSDeptAdapter.operTsClick() {
			
			@Override
			public void zanClick(View v, NewJianChaItem item) {
				// An isPraise of 1 means the entry is already praised, so the click sends doType
				// "2" to cancel; any other value sends "1".
				if (item.getIsPraise() == 1) {
					dataId = item.getDataId();
					doType = "2";
				} else {
					dataId = item.getDataId();
					doType = "1";
				}
				praiseOrCancel(dataId,doType);
			}

			@Override
			public void replyClick(View view, NewJianChaItem item) {
				dataId = item.getDataId();
				// The popup opens empty; the id stored in dataId is what sendSubmit later posts
				// the comment against.
				showleaveMessagePopup(null);
			}

			@Override
			public void ysClick(View v, long id) {
				
			}
		});
	}

	private void getData() {
		// Hidden again by handler when the response arrives, whether it succeeds or fails.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<>();
		// No currentPage is sent, so this first load leaves the page choice to the server.
		params.put("pageSize","5");
		params.put("deptId", deptId+"");
		params.put("dateQuery",dateQuery);
		AsyncHttpHelper<NewJianChaList> ash = new AsyncHttpHelper<>(TSDeptActivity.this,
				handler, "/tousuQuyuDetails",NewJianChaList.class,
				params);
		ash.doGet();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			NewJianChaList resVo = (NewJianChaList) data
					.getSerializable("result");
			if (resVo == null) {
				// Only errorNum 3 and 4 show anything in alarmError; other errors just hide the
				// loading view.
				int type = data.getInt("errorNum");
				String responText = data.getString("msg");
				alarmError(type, responText);
			} else {
				if (standardList != null) {
					standardList.clear();
				}
				// Set before the list check, so a response with no entries still switches onResume
				// to refresh.
				flag=true;
				currentPage = resVo.getCurrentPage();
				pageCount = resVo.getPageCount();
				jianchaShiduan.setText(resVo.getDeptName());
				HappyApp.ZG_DEPT_NAME = resVo.getDeptName();
				if (resVo.getJianchaList() != null) {
					standardList.addAll(resVo.getJianchaList());
					// The adapter is attached here, and the pull-to-refresh listener below is
					// installed again on each successful load.
					standard_listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
				// 下拉刷新数据
				standard_listview
						.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

							@Override
							public Object refreshing() {
								Map<String, String> params = new HashMap<>();
								params.put(
										"pageSize",
										"5");
								params.put("deptId",
										"" + deptId);
								params.put("dateQuery",
										dateQuery);
								params.put("symbol", "1");// 1.下拉刷新 2.加载更多
								params.put("currentPage", "1");
								String response = HttpHelper.getInstance()
										.doPost("/tousuQuyuDetails", params);
								// A "login" reply means the session needs signing in;
								// Looper.prepare lets a Handler be built on a thread without a
								// Looper, and Looper.loop then blocks here while it dispatches the
								// message.
								if ("login".equals(response)) {
									Looper.prepare();
									LoginHandler lsh = new LoginHandler();
									LoginHandler.activity = TSDeptActivity.this;
									lsh.obtainMessage().sendToTarget();
									Looper.loop();
								}
								return response;
							}

							@Override
							public void refreshed(Object obj) {
								String res = (String) obj;
								JsonDataParser<NewJianChaList> cdp = new JsonDataParser<>();
								NewJianChaList downRespVo = cdp.parse(
										res, NewJianChaList.class);
								// An unparsable response leaves the list as it was.
								if (downRespVo == null) {
									return;
								}
								if (!"000000".equals(downRespVo.getCode())) {
									DialogUtil.showDialog(TSDeptActivity.this,
											downRespVo, false);
								} else {
									List<NewJianChaItem> standards = downRespVo
											.getJianchaList();
									// An empty first page keeps the old rows instead of clearing
									// the list.
									if (standards != null && standards.size() > 0) {
										// Back to page 1, so the next more() call asks for page 2.
										currentPage = 1;
										standardList.clear();
										standardList.addAll(standards);
										adapter.notifyDataSetChanged();
									}
								}
							}

							@Override
							public void more() {
								Map<String, String> params = new HashMap<>();

								params.put("symbol", "2");// 1.下拉刷新 2.加载更多
								// Example: pageCount 3 and currentPage 3 requests page 4;
								// currentPage 1 requests page 2.
								if (currentPage >= pageCount) {
									params.put("currentPage",
											(pageCount + 1)+"");
								} else {
									params.put("currentPage",
											(currentPage + 1)+"");
								}
								params.put("pageSize", "5");
								params.put("deptId",
										"" + deptId);
								params.put("dateQuery",
										dateQuery);
								AsyncHttpHelper<NewJianChaList> ash = new AsyncHttpHelper<>(
										TSDeptActivity.this, moreHandler,
										"/tousuQuyuDetails",
										NewJianChaList.class, params);
								ash.doGet();
							}
						});
			}
		}
	};
	/**
	 * 加载更多Handle
	 */
	private Handler moreHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The footer is finished in both branches so the load-more indicator always stops.
			Bundle data = msg.getData();
			NewJianChaList resVo = (NewJianChaList) data
					.getSerializable("result");
			if (resVo == null) {
				int type = data.getInt("errorNum");
				String responText = data.getString("msg");
				alarmError(type, responText);
				standard_listview.finishFootView();
			} else {
				// Taken from the response so that refresh sizes its request to every page loaded.
				currentPage = resVo.getCurrentPage();
				if (resVo.getJianchaList() != null && resVo.getJianchaList().size() > 0) {
					standardList.addAll(resVo.getJianchaList());
					adapter.notifyDataSetChanged();
				}
				standard_listview.finishFootView();
			}
		}
	};

	/**
	 * 验视Handler
	 */
	private Handler ysHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			Empty_ resVo = (Empty_) data.getSerializable("result");
			if (resVo == null) {
				int type = data.getInt("errorNum");
				String responText = data.getString("msg");
				alarmError(type, responText);
			} else {
				// Success reloads the list so the entry's state is shown again.
				Toast.makeText(TSDeptActivity.this, "验视成功", Toast.LENGTH_SHORT).show();
				refresh();
			}
		}
	};

	public void praiseOrCancel(long dataId,String doType) {
		// A second tap inside the fast-click window sends nothing.
		if (Util.isFastDoubleClick()) {
			return;
		}
		Map<String, String> params = new HashMap<>();
		params.put("dataId",
				"" + dataId);
		params.put("doType",
				""+doType);
		// type keeps its initial value 2 in the shown code.
		params.put("type",""+type);
		AsyncHttpHelper<Empty_> ash = new AsyncHttpHelper<>(
				TSDeptActivity.this, praiseHandler,
				"/praiseAdd", Empty_.class,
				params);
		ash.doGet();
	}
	
	private Handler praiseHandler= new Handler(){
		public void handleMessage(android.os.Message msg) {
			Bundle data = msg.getData();
			Empty_ resVo=(Empty_)data.getSerializable("result");
			if (resVo==null) {
				int type = data.getInt("errorNum");
				String responText= data.getString("msg");
				alarmError(type, responText);
			}else{
				// The toast reads the doType field, so it reflects the last click made before this
				// response.
				if (doType.equals("2")) {
					Toast.makeText(TSDeptActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
				} else if (doType.equals("1")) {
					Toast.makeText(TSDeptActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
				}
				refresh();
			}
		};
	};
	
	public void showleaveMessagePopup(String str) {
		
		MessageEdit = (EditText) leaveMessageView.findViewById(R.id.contentEdit);
		// Moving the selection to the end puts the cursor after any preset text.
		MessageEdit.setText(str);
		MessageEdit.requestFocus();
		MessageEdit.setSelection(MessageEdit.getText().length());
		InputMethodManager imm = (InputMethodManager) MessageEdit.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput shows the keyboard when it is hidden and hides it when shown.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		
		// 留言发送
		Button sendBtn = (Button) leaveMessageView.findViewById(R.id.sendBtn);
		// A new listener each time replaces the previous one on the shared button.
		sendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String astr= MessageEdit.getText().toString();
				// getText().toString() gives an empty string rather than null for an empty field;
				// text of only spaces passes this check.
				if (astr==null || astr.length()==0) {
					selfOnlyDialog = new SelfOnlyDialog(TSDeptActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("留言内容不能为空");
					selfOnlyDialog.setYesOnclickListener("确定",
							new SelfOnlyDialog.onYesOnlyOnclickListener() {

						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
				} else {
					// The popup closes before the request; if sendSubmit skips a fast double tap,
					// the typed text stays in MessageEdit.
					leaveMessagePopup.dismiss();
					sendSubmit(astr);
				}
			}
		});

		leaveMessagePopup = new PopupWindow(leaveMessageView,
				AbsoluteLayout.LayoutParams.MATCH_PARENT,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT);
		leaveMessagePopup.setFocusable(true);
		// A background drawable lets the focusable popup close on an outside touch or the back
		// key.
		leaveMessagePopup.setBackgroundDrawable(new BitmapDrawable());
		
		// 软键盘弹出时调整布局
		leaveMessagePopup
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// backButton only supplies the window to attach to; the popup sits at the bottom of the
		// screen.
		leaveMessagePopup.showAtLocation(backButton, Gravity.BOTTOM, 0, 0);
	}
	
	private void sendSubmit(String str) {
		if (Util.isFastDoubleClick()) {
			return;
		}
		// 切换软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
		// Toggles again to hide the keyboard that the popup opened.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		
		Map<String, String> params = new HashMap<>();
		params.put("dataId",
				"" + dataId);
		params.put("content", str);
		params.put("type", ""+type);
		AsyncHttpHelper<ReplyList> ash = new AsyncHttpHelper<>(
				TSDeptActivity.this, reviewHandler, "/commentAdd",
				ReplyList.class, params);
		ash.doGet();
	}
	
	/**
	 * 留言Handler
	 */
	private Handler reviewHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			ReplyList resVo = (ReplyList) data.getSerializable("result");
			if (resVo == null) {
				int type = data.getInt("errorNum");
				String responText = data.getString("msg");
				alarmError(type, responText);
			} else {
				Toast.makeText(TSDeptActivity.this, "留言成功", Toast.LENGTH_SHORT).show();
				MessageEdit.setText("");
				refresh();
			}
		}
	};
	
	private void refresh() {
		// Example: after three pages are loaded currentPage is 3, so one request asks for 15 rows
		// and all loaded entries come back as a single page.
		int pageSize = currentPage * 5;
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<>();
		params.put("pageSize", ""+pageSize);
		params.put("deptId", "" + deptId);
		params.put("dateQuery",dateQuery);
		AsyncHttpHelper<NewJianChaList> ash = new AsyncHttpHelper<>(TSDeptActivity.this,
				handler1, "/tousuQuyuDetails",NewJianChaList.class,
				params);
		ash.doGet();
	}
	
	/**
	 * Replaces the rows but leaves currentPage and pageCount alone, so load-more continues from
	 * the same page.
	 */
	private Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			NewJianChaList resVo = (NewJianChaList) data
					.getSerializable("result");
			if (resVo == null) {
				int type = data.getInt("errorNum");
				String responText = data.getString("msg");
				alarmError(type, responText);
			} else {
				if (standardList != null) {
					standardList.clear();
				}
				if (resVo.getJianchaList() != null) {
					standardList.addAll(resVo.getJianchaList());
					adapter.notifyDataSetChanged();
				}
			}
		}
	};
	
	/**
	 * 返回page
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	/**
	 * Type 3 shows the message only; type 4 shows it and opens LoginActivity on confirm; any other
	 * type shows nothing.
	 */
	public void alarmError(int type, String responText) {
		if (type == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(responText);
			selfOnlyDialog.setYesOnclickListener("确定",new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (type == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(responText);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {

						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(TSDeptActivity.this,
									LoginActivity.class);
							// This activity stays on the back stack under the login screen.
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

}
