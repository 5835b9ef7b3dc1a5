/*
 * Shows a pageable list of owner complaints fetched from /tousuList, with an optional month
 * filter, and lets the user praise an item or cancel a praise, mark an item as viewed, and leave a
 * message on it. Each request goes through AsyncHttpHelper, and its reply comes back to one of
 * several Handlers, which update the shared standardList and notify the adapter. currentPage,
 * pageCount and dateQuery are shared by the first load, pull-to-refresh, load-more and refresh, so
 * later requests repeat the same filter and page depth. The first successful load sets flag, after
 * which onResume reloads every page already shown instead of only the first. dataId and doType are
 * written by the adapter callbacks before a request and read again when its reply or a later send
 * arrives.
 */
package com.cyvirex.yzts;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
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

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YZTSActivity extends Activity {
	/**
	 * Upper bound of the year wheel; together with START_YEAR it fixes the range of years the
	 * month picker offers.
	 */
	private final static int END_YEAR = 2100;
	/**
	 * Offset between a year and its year-wheel index: index 0 is 1920, so 2024 sits at index 104,
	 * and getDateStr adds the offset back.
	 */
	private final static int START_YEAR =1920;
	
	private TextView zg_main_now;// 现在
	private TextView zg_main_month;// 月份
	private TextView jianchaShiduan;// 检查时段
	private RefreshListView standard_listview;
	/**
	 * Empty means no month filter; otherwise it holds the yyyy-MM value set by the picker's
	 * confirm button, and every list request sends it.
	 */
	private String dateQuery="";// 时间
	
	/**
	 * Underline drawn under the selected tab; bDrawable is the grey one for the tab that is not
	 * selected.
	 */
	private Drawable bottomDrawable;
	private Drawable bDrawable;
	private YZTSAdapter adapter;
	/**
	 * Last praise action sent, 1 or 2; praiseHandler reads it to choose its toast.
	 */
	private String doType = "0";
	/**
	 * Item targeted by the last praise or reply click; sendSubmit reads it when the message is
	 * sent, after the popup has closed.
	 */
	private long dataId = 0;
	private List<NewJianChaItem> standardList= null;
	/**
	 * Taken from the server reply; load-more uses it to pick the next page number.
	 */
	private int pageCount;// 总页数
	/**
	 * Starts at 1 and is overwritten by replies; refresh multiplies it by 10 to refetch every
	 * loaded row in one request.
	 */
	private int currentPage = 1;// 当前页数
	private RadioButton backButton;// 返回按钮
	private EditText MessageEdit;
	private View leaveMessageView = null;// 布局引用
	private Button sendButton;
	private PopupWindow leaveMessagePopup;
	private LinearLayout loadImgLinear;// 加载
	/**
	 * False until the first list reply arrives; from then on onResume calls refresh instead of
	 * getData.
	 */
	private boolean flag = false;
	private Dialog dialog;
	private SelfOnlyDialog selfOnlyDialog; 
	
	@Override
	protected void onResume() {
		super.onResume();
		if(flag){
			refresh();
		}else{
			getData();
		}
		
	}
	/**
	 * Receives the first-page reply of getData, replaces the rows, and installs the
	 * pull-to-refresh and load-more callbacks again; these exist only after a successful load.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// The loading strip is hidden whether or not the request succeeded.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NewJianChaList result = (NewJianChaList)bundle
					.getSerializable("result");
			// A null result means the request failed; errorNum and msg in the bundle describe the
			// failure.
			if (result == null) {
				// 得到错误码
				int errorNum = bundle.getInt("errorNum");
				// 得到错误信息
				String msgString = bundle.getString("msg");
				alarmError(errorNum, msgString);
			} else {
				if (standardList != null) {
					standardList.clear();
				}
				flag = true;
				// Both counters come from the reply, so load-more starts after the page the server
				// says it returned.
				currentPage = result.getCurrentPage();
				pageCount = result.getPageCount();
				jianchaShiduan.setText(HappyApp.deptName);
				if (result.getJianchaList() != null) {
					standardList.addAll(result.getJianchaList());
					// The adapter is attached here on each reply that carries a list, and is then
					// notified.
					standard_listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
					
				/** 调用重写的上推加载下拉刷新接口 **/
				standard_listview
						.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
							// 下拉刷新
							@Override
							public Object refreshing() {
								// Fetches page 1 synchronously with HttpHelper.doPost and hands
								// the raw string to refreshed; symbol is 1 here and 2 in more().
								Map<String, String> params = new HashMap<String, String>();
								params.put("pageSize","10");
								params.put("dateQuery", dateQuery);
								params.put("symbol", "1");
								params.put("currentPage", "1");
								String str = HttpHelper.getInstance().doPost(
										"/tousuList", params);
								// A reply that is exactly the string login is routed to
								// LoginHandler, with this activity set as its static target.
								if("login".equals(str)){
									// Looper.prepare gives this thread a message loop, so a
									// Handler created next with the default constructor binds to
									// it; Looper.loop blocks until that loop is quit, so str is
									// returned only afterwards.
									Looper.prepare();
									LoginHandler loginHandler=new LoginHandler();
									LoginHandler.activity = YZTSActivity.this;
									loginHandler.obtainMessage().sendToTarget();
									Looper.loop();
								}
								return str;
							}

							@Override
							public void refreshed(Object obj) {
								// Parses the string returned by refreshing; if parsing gives null,
								// the list is left unchanged.
								String result = (String) obj;
								NewJianChaList rs = new JsonDataParser<NewJianChaList>().parse(result,
										NewJianChaList.class);
								if(rs == null){
									return;
								}
								// Any code other than 000000 is shown through DialogUtil, and the
								// list stays as it is.
								if (!"000000".equals(rs.getCode())) {
									DialogUtil.showDialog(YZTSActivity.this, rs, false);
						         }else{
						        	 List<NewJianChaItem> list = rs.getJianchaList();
										// An empty first page leaves the old rows on screen
										// instead of clearing them. The non-empty case drops the
										// extra pages and takes currentPage from the reply.
										if (list != null && list.size() > 0) {
											currentPage = rs.getCurrentPage();
											pageCount = rs.getPageCount();
											standardList.clear();
											standardList.addAll(list);
											adapter.notifyDataSetChanged();
										}
						         }
							}

							// 上推加载更多
							@Override
							public void more() {
								// Asks for the page after currentPage. Once currentPage has
								// reached pageCount it asks for pageCount + 1, so with 3 pages and
								// 3 loaded it requests page 4, and moreHandler appends whatever
								// comes back.
								Map<String, String> params = new HashMap<String, String>();
								params.put("symbol", "2");
								if (currentPage >= pageCount) {
									params.put("currentPage", (pageCount + 1)
											+ "");
								} else {
									params.put("currentPage",
											(currentPage + 1) + "");
								}
								params.put("pageSize","10");
								params.put("dateQuery", dateQuery);

							 				// The reply goes to moreHandler, which appends rows
							 				// rather than replacing them.
							 				AsyncHttpHelper<NewJianChaList> taskData = new AsyncHttpHelper<NewJianChaList>(
											YZTSActivity.this, moreHandler,
											"/tousuList",
											NewJianChaList.class, params);
									taskData.doGet();
							}

						});
			}

		}
	};
	/**
	 * Appends a load-more reply and calls finishFootView on both success and failure, so the
	 * footer leaves its loading state either way.
	 */
	private Handler moreHandler = new Handler() {

		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			NewJianChaList ret = (NewJianChaList) bundle.getSerializable("result");
			if (ret == null) {
				// 得到错误码
				int errorNum = bundle.getInt("errorNum");
				// 得到错误信息
				String msgString = bundle.getString("msg");
				alarmError(errorNum, msgString);
				standard_listview.finishFootView();
			} else {
				// Only currentPage is taken from this reply; pageCount keeps the value from the
				// last first-page load or pull-to-refresh.
				currentPage = ret.getCurrentPage();
				List<NewJianChaItem> reviewList = ret
						.getJianchaList();
				// An empty or null page adds no rows; the footer still finishes below.
				if (reviewList != null && reviewList.size() > 0) {
					standardList.addAll(reviewList);
					adapter.notifyDataSetChanged();
				}
				standard_listview.finishFootView();
			}
		}
	};
	/**
	 * Handles the /praiseAdd reply sent with doType 3 from ysClick; on success it shows a toast
	 * and refreshes so the item shows its new state.
	 */
	private Handler ysHandler = new Handler() {

		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			Empty_ resultItem = (Empty_) bundle.getSerializable("result");
			if (resultItem == null) {
				// 得到错误码
				int errorNum = bundle.getInt("errorNum");
				// 得到错误信息
				String msgString = bundle.getString("msg");
				alarmError(errorNum, msgString);
			} else {
				Toast.makeText(YZTSActivity.this, "验视成功", Toast.LENGTH_SHORT).show();
				refresh();
			}

		}
	};
	/**
	 * Handles the praise or cancel reply; the toast depends on the doType field set by zanClick,
	 * and any other doType gives no toast before the refresh.
	 */
	private Handler praiseHandler = new Handler() {

		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			Empty_ resultItem = (Empty_) bundle.getSerializable("result");
			if (resultItem == null) {
				// 得到错误码
				int errorNum = bundle.getInt("errorNum");
				// 得到错误信息
				String msgString = bundle.getString("msg");
				alarmError(errorNum, msgString);
			} else {
				if (doType.equals("2")) {
					Toast.makeText(YZTSActivity.this, "取消成功",
							Toast.LENGTH_SHORT).show();
				} else if (doType.equals("1")) {
					Toast.makeText(YZTSActivity.this, "点赞成功",
							Toast.LENGTH_SHORT).show();
				}
				refresh();
			}

		}
	};
	/**
	 * Handles refresh replies: replaces the rows with the larger batch fetched by refresh, but
	 * leaves currentPage, pageCount and the refresh listener as they were.
	 */
	private Handler handler1 = new Handler() {

		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NewJianChaList result = (NewJianChaList)bundle
					.getSerializable("result");
			if (result == null) {
				// 得到错误码
				int errorNum = bundle.getInt("errorNum");
				// 得到错误信息
				String msgString = bundle.getString("msg");
				alarmError(errorNum, msgString);
			} else {
				if (standardList != null) {
					standardList.clear();
				}

				if (result.getJianchaList() != null) {
					standardList.addAll(result.getJianchaList());
					adapter.notifyDataSetChanged();
				}
			}

		}
	};
	/**
	 * Handles the /commentAdd reply; on success it clears the message box, whose view is kept
	 * across popups, and refreshes the list.
	 */
	private Handler reviewHandler = new Handler() {

		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			ReplyList ret = (ReplyList) bundle
					.getSerializable("result");
			if (ret == null) {
				// 得到错误码
				int errorNum = bundle.getInt("errorNum");
				// 得到错误信息
				String msgString = bundle.getString("msg");
				alarmError(errorNum, msgString);
			} else {
				Toast.makeText(YZTSActivity.this, "留言成功", Toast.LENGTH_SHORT).show();
				MessageEdit.setText("");
				refresh();

			}

		}
	};
	/**
	 * Registers with ExitApp, sets up the custom title and views, and wires the listeners; the
	 * list itself is requested later, from onResume.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// 使用自定义标题
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// 加载布局
		setContentView(R.layout.yzts);
		//自定义标题按钮
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		
		// The back button and title live in the custom title layout, so they are looked up through
		// the window after setFeatureInt.
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		
		TextView topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("业主投诉");
		
		sendButton = (Button) findViewById(R.id.top_caozuo);
		
		// INVISIBLE hides the top-right action but keeps its space in the title bar.
		sendButton.setVisibility(View.INVISIBLE);
		
		// Inflated once and reused by every message popup, so the EditText inside keeps its text
		// between popups unless it is cleared.
		leaveMessageView = getLayoutInflater().inflate(
				R.layout.leave_message_popup, null);
		
		//底部下划线
		bottomDrawable = getResources().getDrawable(
				R.drawable.heng);
		// setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to its
		// minimum size here; with empty bounds the underline would draw nothing.
		bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(),
				bottomDrawable.getMinimumHeight());

		bDrawable = getResources().getDrawable(
				R.drawable.heng_gray);
		bDrawable.setBounds(0, 0, bDrawable.getMinimumWidth(),
				bDrawable.getMinimumHeight());
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		zg_main_now = (TextView) findViewById(R.id.zg_main_now);
		zg_main_month = (TextView) findViewById(R.id.zg_main_month);
		jianchaShiduan = (TextView) findViewById(R.id.jianchaShiduan);
		standard_listview = (RefreshListView) findViewById(R.id.gongzuozhiyin_listview_lv);
		// The list is created before the adapter built over it; the handlers later change this
		// list in place and then notify the adapter.
		standardList = new ArrayList<NewJianChaItem>();
		adapter = new YZTSAdapter(this, standardList);
		event();
	}

	/**
	 * Wires the two tab labels and the adapter's row callbacks; it must run after the adapter
	 * exists, since it sets a listener on it.
	 */
	private void event() {
		zg_main_now.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				zg_main_now.setCompoundDrawables(null, null, null,
						bottomDrawable);
				zg_main_month.setCompoundDrawables(null, null, null, bDrawable);
				// The now tab drops the month filter and reloads the first page.
				dateQuery = "";
				zg_main_month.setText("选择月份＞＞");
				getData();
			}
		});

		zg_main_month.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				zg_main_now.setCompoundDrawables(null, null, null, bDrawable);
				zg_main_month.setCompoundDrawables(null, null, null,
						bottomDrawable);
				// Tapping the month tab only swaps the underline here; the list reloads when the
				// picker's confirm button is pressed.
				showdate();
			}
		});
		adapter.setOperTsClickListener(new YZTSAdapter.operTsClick(){

			@Override
			public void zanClick(View view, NewJianChaItem item) {
				// When isPraise equals 1 the click sends doType 2, otherwise it sends 1;
				// praiseHandler maps 2 to the cancel toast and 1 to the praise toast.
				if (item.getIsPraise() == 1) {
					dataId = item.getDataId();
					doType = "2";
				} else {
					dataId = item.getDataId();
					doType = "1";
				}
				praiseOrCancel(dataId, doType);
			}

			@Override
			public void ysClick(View view, long dataId) {
				// 验视与检查的验视同走 /praiseAdd，doType 3（见 ZGDeptActivity.YsClick）
				Map<String, String> params = new HashMap<String, String>();
				// The dataId parameter here shadows the field, so a view click leaves the field
				// unchanged.
				params.put("dataId", dataId + "");
				params.put("doType", "3");
				params.put("type", "2");
				new AsyncHttpHelper<Empty_>(YZTSActivity.this, ysHandler, "/praiseAdd", Empty_.class, params).doGet();
			}

			@Override
			public void replyClick(View view, NewJianChaItem item) {
				// The target is saved in the field because the send happens later, from the
				// popup's button.
				dataId = item.getDataId();
				showleaveMessagePopup(null);
			}
			
		});
	}

	/**
	 * Loads the first 10 rows for the current dateQuery without a currentPage parameter; handler
	 * then replaces the list and resets both counters from the reply.
	 */
	private void getData(){
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize","10");
		params.put("dateQuery", dateQuery);
		AsyncHttpHelper<NewJianChaList> taskData = new AsyncHttpHelper<NewJianChaList>(
				YZTSActivity.this, handler,
				"/tousuList",
				NewJianChaList.class, params);
		taskData.doGet();
	}
	
	/**
	 * A fast double click returns before any request is made, although zanClick has already
	 * updated dataId and doType.
	 */
	public void praiseOrCancel(long planetId, String doType) {
		if (Util.isFastDoubleClick()) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();

		params.put("dataId", planetId + "");
		params.put("doType", doType + "");
		params.put("type", "2");
		AsyncHttpHelper<Empty_> msg = new AsyncHttpHelper<Empty_>(
				YZTSActivity.this, praiseHandler, "/praiseAdd",
				Empty_.class, params);
		msg.doGet();

	}

	/**
	 * 显示留言弹层
	 */
	public void showleaveMessagePopup(String content) {

		// The same EditText is reused on every call; a null content from replyClick sets it to
		// empty.
		MessageEdit = (EditText) leaveMessageView
				.findViewById(R.id.contentEdit);

		MessageEdit.setText(content);
		/** 自动获取焦点 **/
		MessageEdit.requestFocus();
		// Places the cursor at the end of any prefilled text.
		MessageEdit.setSelection(MessageEdit.getText().length());
		/** 自动弹出键盘 **/
		InputMethodManager inputManager = (InputMethodManager)MessageEdit.getContext().
				getSystemService(Context.INPUT_METHOD_SERVICE); 
		// toggleSoftInput flips the keyboard state rather than forcing it on, so it opens the
		// keyboard only when the keyboard was hidden.
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		Button send = (Button) leaveMessageView
				.findViewById(R.id.sendBtn);
		// Each time the popup opens, a new listener replaces the old one on the reused button.
		send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String content = MessageEdit.getText().toString();
				// Only an empty string is rejected; text made only of spaces passes through to
				// sendSubmit.
				if (content == null || content.length() == 0) {
					selfOnlyDialog = new SelfOnlyDialog(YZTSActivity.this);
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
					// The popup closes before sending; the text stays in the box until
					// reviewHandler clears it on success.
					leaveMessagePopup.dismiss();
					sendSubmit(content);
				}

			}
		});

		// Each call wraps the shared view in a new PopupWindow, and the field points to the newest
		// one, which the send button dismisses.
		leaveMessagePopup = new PopupWindow(leaveMessageView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		leaveMessagePopup.setFocusable(true);
		// A non-null background together with focusable lets the popup close on an outside touch
		// or the back key.
		leaveMessagePopup.setBackgroundDrawable(new BitmapDrawable());
		// ADJUST_RESIZE lets the keyboard resize the popup's window so the input stays visible
		// above the keyboard.
		leaveMessagePopup
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		// 显示窗口
		leaveMessagePopup.showAtLocation(backButton, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * A fast double click drops the send even though the popup has already closed; otherwise the
	 * toggle below hides the keyboard opened with the popup.
	 */
	private void sendSubmit(String content) {
		if (Util.isFastDoubleClick()) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		Map<String, String> params = new HashMap<String, String>();
		// dataId is the item saved by replyClick; type 2 is also sent in the praise and view
		// requests.
		params.put("dataId", "" + dataId);
		params.put("content", content);
		params.put("type", "2");
		AsyncHttpHelper<ReplyList> msg = new AsyncHttpHelper<ReplyList>(
				YZTSActivity.this, reviewHandler, "/commentAdd",
				ReplyList.class, params);
		msg.doGet();

	}

	private View.OnClickListener backPage = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {
			finish();
		}
		
	};
	/**
	 * Refetches every loaded page in one request by scaling pageSize: with currentPage 3 it asks
	 * for 30 rows. The reply goes to handler1, which keeps the counters, so a later load-more
	 * continues from the same page.
	 */
	private void refresh(){
		int pageSize = currentPage*10;
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize",pageSize+"");
		params.put("dateQuery", dateQuery);
		AsyncHttpHelper<NewJianChaList> taskData = new AsyncHttpHelper<NewJianChaList>(
				YZTSActivity.this, handler1,
				"/tousuList",
				NewJianChaList.class, params);
		taskData.doGet();
	}
	/**
	 * Only errorNum 3 and 4 show a dialog, and any other code shows nothing. For code 4,
	 * confirming the dialog opens LoginActivity, and this activity stays open.
	 */
	public void alarmError(int errorNum, String msgString) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msgString);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
					
			@Override
				public void onYesOnlyClick() {
				selfOnlyDialog.dismiss();
				}
			});
				selfOnlyDialog.show();
			} else if (errorNum == 4) {// 重新登录
				
				selfOnlyDialog = new SelfOnlyDialog(this);
				selfOnlyDialog.setTitle(" ");
				selfOnlyDialog.setMessage(msgString);
				selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						
				@Override
					public void onYesOnlyClick() {
						selfOnlyDialog.dismiss();
						Intent intent=new Intent(YZTSActivity.this,LoginActivity.class);
						startActivity(intent);
					}
				});
					selfOnlyDialog.show();
			}
	}
	
	/**
	 * Builds a dialog at the bottom of the screen with year, month and day wheels preset to today.
	 * It keeps the day range matched to the chosen month and year, and on confirm stores only the
	 * year and month in dateQuery.
	 */
	private void showdate(){
		Calendar c = Calendar.getInstance();

		int curYear = c.get(Calendar.YEAR);
		int curMonth = c.get(Calendar.MONTH);
		int curDate = c.get(Calendar.DATE);

		// Months that have 31 or 30 days, kept as strings because the 0-based wheel index is
		// turned into 1-based text before the lookup; a month in neither list is February.
		final String[] big = { "1", "3", "5", "7", "8", "10", "12" };
		final String[] little = { "4", "6", "9", "11" };

		final List<String> list_big = Arrays.asList(big);
		final List<String> list_little = Arrays.asList(little);
		
		dialog = new Dialog(this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.time_layout_nodate, null);

		final TextView dateDiscription = (TextView) view
				.findViewById(R.id.dateDiscription);

		// 年
		final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 1920-2100
		wv_year.setCyclic(true);// 可循环滚动
		wv_year.setLabel("年");// 添加文字
		// The year wheel index is the year minus START_YEAR, so 2024 shows at index 104.
		wv_year.setCurrentItem(curYear - START_YEAR);// 初始化时显示的数据

		// 月
		final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		
		// Calendar.MONTH is 0-based, like the wheel index, so it is used as is.
		wv_month.setCurrentItem(curMonth);

		// 日
		final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setCyclic(true);

		// February follows the Gregorian leap rule: 2024 gives 29 days, 2100 gives 28 and 2000
		// gives 29.
		if (list_big.contains(String.valueOf(curMonth+1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(curMonth+1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// 闰年
			if (curYear % 4 == 0
					&& curYear % 100 != 0
					|| curYear % 400 == 0)
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}
		wv_day.setLabel("日");
		// The day wheel index is the day of the month minus one.
		wv_day.setCurrentItem(curDate - 1);

		getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
				wv_day.getCurrentItem(),true);
		dateDiscription.setText("请选择月份");
		// 添加--年监听
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Turns the wheel index back into a year; the day range depends on the year only
				// for February.
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((year_num % 4 == 0 && year_num % 100 != 0)
							|| year_num % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}

				getDateStr(wv_year.getCurrentItem(),
						wv_month.getCurrentItem(), wv_day.getCurrentItem(),true);
				dateDiscription.setText("请选择月份");
			}
		};
		// 添加--月监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Turns the month index into a 1-based number; for February the year is read from
				// the year wheel to apply the leap rule.
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
							.getCurrentItem() + START_YEAR) % 100 != 0)
							|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}

				getDateStr(wv_year.getCurrentItem(),
						wv_month.getCurrentItem(), wv_day.getCurrentItem(),true);
				dateDiscription.setText("请选择月份");
			}
		};
		// 添加--日监听
		OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {

			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				getDateStr(wv_year.getCurrentItem(),
						wv_month.getCurrentItem(), wv_day.getCurrentItem(),true);
				dateDiscription.setText("请选择月份");
			}
		};
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);
		wv_day.addChangingListener(wheelListener_day);
		// 根据屏幕密度来指定选择器字体的大小
		int textSize = (int) getResources().getDimension(R.dimen.cDate_font_size);
		// Text sizes come from dimension resources, so they scale with screen density; each size
		// goes to all three wheels, and the label size reuses LDate_font_size.
		wv_day.CURRENT_TEXT_SIZE = textSize;
		wv_month.CURRENT_TEXT_SIZE = textSize;
		wv_year.CURRENT_TEXT_SIZE = textSize;

		textSize = (int) getResources().getDimension(R.dimen.nDate_font_size);
		wv_day.NEXT_TEXT_SIZE = textSize;
		wv_month.NEXT_TEXT_SIZE = textSize;
		wv_year.NEXT_TEXT_SIZE = textSize;
		
		textSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
		wv_day.LAST_TEXT_SIZE = textSize;
		wv_month.LAST_TEXT_SIZE = textSize;
		wv_year.LAST_TEXT_SIZE = textSize;
		
		textSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
		wv_day.LABEL_SIZE = textSize;
		wv_month.LABEL_SIZE = textSize;
		wv_year.LABEL_SIZE = textSize;
		

		Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// With flag false, getDateStr returns only yyyy-MM: year index 104 and month index
				// 1 give 2024-02, which becomes both the filter and the tab text.
				String birthdate = getDateStr(wv_year.getCurrentItem(),
						wv_month.getCurrentItem(), wv_day.getCurrentItem(),false);
				dateDiscription.setText("请选择月份");
				zg_main_month.setText(birthdate+"＞＞");
				dateQuery = birthdate;
				dialog.dismiss();
				// Reloads from page 1 with the new filter.
				getData();
			}
		});

		Button btn_cancel = (Button) view
				.findViewById(R.id.btn_datetime_cancel);
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
		// The window is adjusted after show, so the dialog spans the full width at the bottom with
		// no padding.
		Window dialogWindow =dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		
		dialogWindow.setAttributes(lp);
		
}

	/**
	 * Builds yyyy-MM from wheel indices; START_YEAR + year is added as ints before the string
	 * join, so 1920 + 104 gives 2024. With flag true it appends the weekday of that date.
	 */
	private String getDateStr(int year, int month, int day,boolean flag) {
		DecimalFormat df = new DecimalFormat("00");
		String msg ="";
		msg = START_YEAR + year + "-" + df.format((month + 1));
		if(!flag){
			return msg;
		}

		Calendar c = Calendar.getInstance();
		// Calendar months are 0-based like the month wheel index, while the day index needs one
		// added to get the day of the month.
		c.set(START_YEAR + year, month, day+1);

		int week = c.get(Calendar.DAY_OF_WEEK);

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so slot 0 stays empty.
		String[] weeks = { "", "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		if (week > 0 && week < 8) {
			msg += " " + weeks[week];
		}

		return msg;

	}
}
