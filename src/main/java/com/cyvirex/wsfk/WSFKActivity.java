/*
 * Shows a paged list of inspection records loaded from "/weishengJiancha" under three tabs chosen
 * by lookType (1, 3 or 4). Tab 1 has a day bar with plus/minus stepping and a day picker; tabs 3
 * and 4 have an "all" versus chosen-month filter. Every query first sets the shared fields
 * lookType, changeType, dateQuery and isQ, then calls getData. Its handler refills the single
 * jianchaList, stores the paging and date the server sent back, resets changeType and installs the
 * pull-to-refresh and load-more callbacks. Likes and replies post separately and then call
 * refresh, which reloads all rows loaded so far; failures from every request go to alarmError.
 */
package com.cyvirex.wsfk;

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
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.RefreshListView;
import com.control.diy.RefreshListView.OnRefreshListener;
import com.belrara.model.Empty_;
import com.belrara.model.NewJianChaItem;
import com.belrara.model.NewJianChaList;
import com.belrara.model.ReplyList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Activity state lives in fields shared by the click listeners, the date dialogs and the Handlers.
 * Each Handler is created while the activity is constructed, so its messages are handled on the
 * main thread, where views may be changed.
 */
public class WSFKActivity extends Activity {

	private Button top_caozuo;
	private TextView topTitle;
	private LinearLayout loadImgLinear;
	private RadioButton backButton;
	private TextView zg_details;
	private TextView zg_no;
	private TextView zg_yes;
	private ImageView btn_check;
	private LinearLayout ly_date;
	private RefreshListView wszc_list;
	private List<NewJianChaItem> jianchaList;
	private WSFKAdapter adapter;

	private int lookType = 1;// 1：详情；3：未整改；4：已整改
	private int changeType = 0;// 是否是点击的加减号：0:否；-1：点击加；1：点击减
	private String dateQuery = "";
	private boolean isQ = false;//判断是否是查询月份：true:查询；否则false
	/**
	 * Page number the server last reported. refresh multiplies it by 10 to fetch every loaded row
	 * in one request, and more() adds 1 to it to ask for the next page.
	 */
	private int currentPage = 1;
	/**
	 * Total page count from the last getData answer; more() compares currentPage with it. The
	 * pull-to-refresh path does not update it.
	 */
	private int pageCount;

	private EditText MessageEdit;
	/**
	 * Inflated once in onCreate and reused by every reply popup, so the EditText and send button
	 * are the same objects each time the popup opens.
	 */
	private View leaveMessageView = null;
	private PopupWindow leaveMessagePopup;
	private SelfOnlyDialog selfOnlyDialog;
	private LinearLayout ly_nodata;
	private TextView tv_nodata;
	/**
	 * Stays false until the first successful getData answer. After that, onResume calls refresh
	 * instead of getData, so returning to the screen keeps the current filter and loaded depth.
	 */
	private boolean flag = false;
	private String doType = "0";// 1:点赞，2:取消点赞
	private SelfDialog selfDialog;
	private TextView btn_up;
	private TextView tv_day;
	private TextView btn_down;
	private TextView btn_appoint;
	private TextView btn_all;
	private TextView count;
	private Dialog dialog;
	/**
	 * Year for index 0 of both year wheels. Every wheel index is turned into a year by adding it,
	 * so index 104 is 2024 and index END_YEAR - START_YEAR is the last year.
	 */
	private static int START_YEAR = 1920, END_YEAR = 2100;
	private TextView btn_choose_month;
	private TextView tv_count;
	/**
	 * Underline for the selected tab. bDrawable is the underline for unselected tabs. Both get
	 * their bounds once in onCreate because setCompoundDrawables draws with the bounds already
	 * set.
	 */
	private Drawable bottomDrawable;
	private Drawable bDrawable;
	private Drawable toplift;
	/**
	 * Record id of the last like or reply tap. For replies it is read later, when send is pressed,
	 * so replyClick must set it before the popup opens.
	 */
	private long dataId = 0;

	/**
	 * Runs after onCreate on first display and again on every return, for example from the add
	 * screen opened by btn_check. Until the first load succeeds, it calls getData.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// handler copies dateQuery from the server, and that value can be null. Turning it back
		// into "" keeps dateQuery + "" from sending the text "null".
		if (TextUtils.isEmpty(dateQuery)) {
			dateQuery = "";
		}

		if (flag) {
			refresh();
		} else {
			getData();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		LoginHandler.activity1 = this;

		// requestWindowFeature must be called before setContentView, otherwise Android throws.
		// setFeatureInt then puts the custom title layout into that title slot.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.wsfk);
		getWindow()
				.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		// The back button and title are in the custom title layout, so they are looked up through
		// the window.
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("甲方卫生检查与反馈");
		top_caozuo = (Button) findViewById(R.id.top_caozuo);
		top_caozuo.setText("检查");
		Drawable drawable = getResources().getDrawable(R.drawable.jf_zc);  
		toplift = drawable;
		// 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
		toplift.setBounds(0, 0, drawable.getMinimumWidth(), toplift.getMinimumHeight()); 
		top_caozuo.setCompoundDrawables(toplift, null, null, null); 
		// top_caozuo gets its text and icon but stays invisible; new inspections are started from
		// btn_check instead.
		top_caozuo.setVisibility(View.INVISIBLE);
		leaveMessageView = getLayoutInflater().inflate(
				R.layout.leave_message_popup, null);
		Drawable d = getResources().getDrawable(R.drawable.heng);
		bottomDrawable = d;
		// 这一步必须要做,否则不会显示.
		bottomDrawable.setBounds(0, 0, d.getMinimumWidth(), bottomDrawable
				.getMinimumHeight());
		Drawable b = getResources().getDrawable(R.drawable.heng_gray);
		bDrawable = b;
		// 这一步必须要做,否则不会显示.
		bDrawable.setBounds(0, 0, b.getMinimumWidth(), bDrawable
				.getMinimumHeight());
		// initUI must run before initClickListener, because the listeners are attached to views
		// and to the adapter that initUI creates; in the other order those fields would still be
		// null.
		initUI();
		initClickListener();
	}

	/**
	 * Asks again for the current filter in one page big enough for every page already loaded: with
	 * currentPage 3 the request sets pageSize to 30. No currentPage is sent. The answer goes to
	 * handler1, which replaces the rows but leaves paging and the shown date alone.
	 */
	private void refresh() {
		int size = (10 * currentPage);
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> param = new HashMap<String, String>();
		param.put("pageSize", size + "");
		param.put("dateQuery", dateQuery + "");
		param.put("changeType", changeType + "");
		param.put("lookType", lookType + "");
		param.put("type", "2");
		AsyncHttpHelper<NewJianChaList> helper = new AsyncHttpHelper<NewJianChaList>(
				this, handler1, "/weishengJiancha", NewJianChaList.class,
				param);
		helper.doGet();
	}

	/**
	 * Sends only the filter fields, with no page parameters. The answer goes to handler, which
	 * resets the list and reads back paging, the shown date and a new dateQuery. Tab clicks, the
	 * plus/minus buttons, both date dialogs and the first onResume all load through here.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> param = new HashMap<String, String>();
		param.put("dateQuery", dateQuery + "");
		param.put("changeType", changeType + "");
		param.put("lookType", lookType + "");
		param.put("type", "2");
		AsyncHttpHelper<NewJianChaList> helper = new AsyncHttpHelper<NewJianChaList>(
				this, handler, "/weishengJiancha", NewJianChaList.class,
				param);
		helper.doGet();
	}

	/**
	 * Each tab listener restyles the three tabs, shows that tab's controls, and clears changeType,
	 * dateQuery and isQ before setting lookType. A tab switch therefore never carries over a
	 * stepped day or a chosen month.
	 */
	private void initClickListener() {
		// 详情
		zg_details.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				zg_details.setTextColor(getResources().getColor(
						R.color.biaotilan));
				zg_no
						.setTextColor(getResources().getColor(
								R.color.date_color));
				zg_yes.setTextColor(getResources().getColor(
						R.color.date_color));
				zg_details.setCompoundDrawables(null, null, null, bottomDrawable);
				zg_no.setCompoundDrawables(null, null, null, bDrawable);
				zg_yes.setCompoundDrawables(null, null, null, bDrawable);
				// Tab 1 shows the day bar and the day picker button and hides the unresolved-count
				// text and the month filter buttons.
				ly_date.setVisibility(View.VISIBLE);
				btn_appoint.setVisibility(View.VISIBLE);
				tv_count.setVisibility(View.GONE);
				btn_all.setVisibility(View.GONE);
				btn_choose_month.setVisibility(View.GONE);
				btn_choose_month.setText("选择月份");
				changeType = 0;
				dateQuery = "";
				lookType = 1;
				isQ = false;
				getData();
			}
		});

		// 未整改
		zg_no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				zg_details
						.setTextColor(getResources().getColor(
								R.color.date_color));
				zg_no.setTextColor(getResources().getColor(
						R.color.biaotilan));
				zg_yes.setTextColor(getResources().getColor(
						R.color.date_color));
				
				zg_details.setCompoundDrawables(null, null, null, bDrawable);
				zg_no.setCompoundDrawables(null, null, null, bottomDrawable);
				zg_yes.setCompoundDrawables(null, null, null, bDrawable);
				
				ly_date.setVisibility(View.GONE);
				btn_appoint.setVisibility(View.GONE);
				// tv_count appears only on tab 3; tab 4 shows the same filter buttons but hides
				// it.
				tv_count.setVisibility(View.VISIBLE);
				btn_all.setVisibility(View.VISIBLE);
				btn_choose_month.setVisibility(View.VISIBLE);
				
				// Resets the filter buttons so "all" looks selected, matching the empty dateQuery
				// set below.
				Drawable  d = getResources().getDrawable(R.drawable.btn_shape_white);
				btn_all.setBackground(d);
				Drawable a = getResources().getDrawable(R.drawable.btn_shape_gray);
				btn_choose_month.setBackground(a);
				btn_all.setTextColor(getResources().getColor(R.color.biaotilan));  
				btn_choose_month.setTextColor(getResources().getColor(R.color.gray7)); 
				
				btn_choose_month.setText("选择月份");
				changeType = 0;
				dateQuery = "";
				lookType = 3;
				isQ = false;
				getData();
			}
		});

		// 已整改
		zg_yes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				zg_details
						.setTextColor(getResources().getColor(
								R.color.date_color));
				zg_no
						.setTextColor(getResources().getColor(
								R.color.date_color));
				zg_yes.setTextColor(getResources().getColor(
						R.color.biaotilan));
				zg_details.setCompoundDrawables(null, null, null, bDrawable);
				zg_no.setCompoundDrawables(null, null, null, bDrawable);
				zg_yes.setCompoundDrawables(null, null, null, bottomDrawable);
				ly_date.setVisibility(View.GONE);
				btn_appoint.setVisibility(View.GONE);
				tv_count.setVisibility(View.GONE);
				btn_all.setVisibility(View.VISIBLE);
				btn_choose_month.setVisibility(View.VISIBLE);
				
				Drawable  d = getResources().getDrawable(R.drawable.btn_shape_white);
				btn_all.setBackground(d);
				Drawable a = getResources().getDrawable(R.drawable.btn_shape_gray);
				btn_choose_month.setBackground(a);
				btn_all.setTextColor(getResources().getColor(R.color.biaotilan));  
				btn_choose_month.setTextColor(getResources().getColor(R.color.gray7)); 
				btn_choose_month.setText("选择月份");
				changeType = 0;
				dateQuery = "";
				lookType = 4;
				isQ = false;
				getData();
			}
		});

		// 检查
		btn_check.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i_edit = new Intent(WSFKActivity.this,
						WSFKAddActivity.class);
				// Opens the add screen. The list is reloaded by onResume when the user comes back,
				// through refresh once a first load has succeeded.
				i_edit.putExtra("isFlag", 1);
				startActivity(i_edit);
			}
		});

		// 日期变化加
		btn_up.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The step is sent with the current dateQuery, and handler puts changeType back to
				// 0 on success, so one tap moves the date once. If the request fails, changeType
				// keeps the step value until the next successful load.
				changeType = -1;
				getData();
			}
		});

		// 日期变化减
		btn_down.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				changeType = 1;
				getData();
			}
		});

		// 指定日期
		btn_appoint.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The picker's confirm button stores a yyyy-MM-dd day in dateQuery and calls
				// getData with the current changeType and lookType.
				showDateTimePicker();
			}
		});

		// 全部
		btn_all.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Drawable d = getResources().getDrawable(R.drawable.btn_shape_sumbit_white);  
				btn_all.setBackground(d); 
				Drawable a = getResources().getDrawable(R.drawable.btn_shape_sumbit_gray);  
				btn_choose_month.setBackground(a);
				btn_all.setTextColor(getResources().getColor(
						R.color.biaotilan));  
				btn_choose_month.setTextColor(getResources().getColor(
						R.color.gray));
				btn_choose_month.setText("选择月份");
				// Clearing dateQuery and isQ removes the month filter, so pull-to-refresh on this
				// tab also sends an empty date.
				dateQuery = "";
				changeType = 0;
				isQ = false;
				getData();
			}
		});

		//选择月份
		btn_choose_month.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showdate();
			}
		});
	
		//点赞/取消,回复
		adapter.setOperClickListener(new WSFKAdapter.OperClickListener() {

			@Override
			public void zanClick(View view, NewJianChaItem content) {
				if (content.getIsPraise() == 1) {
					dataId = content.getDataId();
					doType = "2";
				} else {
					dataId = content.getDataId();
					doType = "1";
				}

				praiseOrCancel(dataId, doType);
			}

			@Override
			public void replyClick(View view, NewJianChaItem content) {
				// The record id is saved now and read by sendSubmit only when send is pressed. The
				// popup opens with a null text, which leaves the field empty.
				dataId = content.getDataId();
				showleaveMessagePopup(null);
			}
		});
	}

	/**
	 * Finds the views and creates the adapter over jianchaList. Handlers only clear and refill
	 * this one list object and never reassign the field, then call notifyDataSetChanged.
	 */
	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		zg_details = (TextView) findViewById(R.id.zg_details);
		zg_no = (TextView) findViewById(R.id.zg_no);
		count = (TextView) findViewById(R.id.count);
		zg_yes = (TextView) findViewById(R.id.zg_yes);
		btn_check = (ImageView) findViewById(R.id.btn_check);
		ly_date = (LinearLayout) findViewById(R.id.ly_date);
		btn_up = (TextView) findViewById(R.id.btn_up);
		tv_day = (TextView) findViewById(R.id.tv_day);
		btn_down = (TextView) findViewById(R.id.btn_down);
		btn_appoint = (TextView) findViewById(R.id.btn_appoint);
		btn_all = (TextView) findViewById(R.id.btn_all);
		btn_choose_month = (TextView) findViewById(R.id.btn_choose_month);
		tv_count = (TextView) findViewById(R.id.tv_count);
		wszc_list = (RefreshListView) findViewById(R.id.wszc_list);
		jianchaList = new ArrayList<NewJianChaItem>();
		adapter = new WSFKAdapter(WSFKActivity.this, jianchaList);
		ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
		tv_nodata = (TextView) findViewById(R.id.activity_nodata_tv);
	}

	/**
	 * Handles getData answers. A null "result" means failure: errorNum and msg go to alarmError
	 * and the current rows stay. On success it rebuilds the list and header from the response and
	 * installs the pull-to-refresh and load-more callbacks.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NewJianChaList jianchaList2 = (NewJianChaList) bundle
					.getSerializable("result");
			if (jianchaList2 == null) {
				int alarmType = bundle.getInt("errorNum");
				String code = bundle.getString("msg");
				alarmError(alarmType, code);
				return;
			}

			// The list is cleared before checking whether the answer has rows. An empty answer
			// therefore leaves no rows and the no-data panel is shown.
			if (jianchaList != null) {
				jianchaList.clear();
			}

			flag = true;
			// Paging and the date come from the server. dateQuery is taken back so the next
			// plus/minus step or refresh starts from the date now shown in tv_day.
			currentPage = jianchaList2.getCurrentPage();
			pageCount = jianchaList2.getPageCount();
			changeType = 0;
			tv_day.setText(jianchaList2.getDateShow());
			dateQuery = jianchaList2.getDateQuery();
			// Badge rule: a count of 150 shows "99+", 42 shows "42", and 0 or less hides the
			// badge. handler1 and refreshed repeat the same rule.
			if (jianchaList2.getWzgCount() > 0) {
				count.setVisibility(View.VISIBLE);
				if (jianchaList2.getWzgCount() > 99) {
					count.setText("99+");
				} else {
					count.setText(jianchaList2.getWzgCount() + "");
				}
			} else {
				count.setVisibility(View.GONE);
			}
			
			tv_count.setText("当前未整改数量："+jianchaList2.getNowWzgCount());

			// When getIsAlloClick is 0, the minus button is made INVISIBLE rather than GONE, so it
			// keeps its space and the day bar does not shift.
			if (jianchaList2.getIsAlloClick() == 0) {
				btn_down.setVisibility(View.INVISIBLE);
			} else {
				btn_down.setVisibility(View.VISIBLE);
			}

			if (jianchaList2.getJianchaList() != null && jianchaList2.getJianchaList().size() > 0) {
				wszc_list.setVisibility(View.VISIBLE);
				ly_nodata.setVisibility(View.GONE);
				jianchaList.addAll(jianchaList2.getJianchaList());
				// The adapter is attached only when rows arrive. An empty first answer leaves the
				// list hidden without an adapter until a later load has rows.
				wszc_list.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {
				wszc_list.setVisibility(View.GONE);
				ly_nodata.setVisibility(View.VISIBLE);
				tv_nodata.setText("无检查记录");
			}

			// The listener is replaced on every successful getData answer. Its methods read the
			// fields when they run, so a pull or scroll uses the filter current at that moment.
			wszc_list.setOnRefreshListener(new OnRefreshListener() {

				@Override
				public Object refreshing() {
					// A month picked in showdate sets isQ, and pull-to-refresh keeps that month.
					// The details tab keeps its day too. Any other dateQuery is dropped, so the
					// request falls back to the default range.
					if (!isQ && lookType != 1) {
						dateQuery = "";
					}
					Map<String, String> param = new HashMap<String, String>();
					param.put("pageSize", 10 + "");
					param.put("dateQuery", dateQuery + "");
					param.put("changeType", changeType + "");
					param.put("lookType", lookType + "");
					param.put("type", "2");
					param.put("symbol", "1");
					param.put("currentPage", "1");
					String result1 = HttpHelper
							.getInstance()
							.doPost(
									"/weishengJiancha",
									param);
					
					// For the reply "login", a Looper is prepared on the calling thread so a
					// LoginHandler can be created and sent a message there. Looper.loop then
					// blocks this thread to handle it. Looper.prepare throws if the thread already
					// has a Looper.
					if ("login".equals(result1)) {
						Looper.prepare();
			            LoginHandler loginHandler = new LoginHandler();
			            loginHandler.activity=WSFKActivity.this;
			            loginHandler.obtainMessage().sendToTarget();
			            Looper.loop();
					}
					
					return result1;
				}

				@Override
				public void refreshed(Object obj) {
					// Parses the text itself. Unparseable text returns silently, and any code
					// other than "000000" shows a DialogUtil dialog. Rows are replaced only when
					// the page has some, so an empty answer keeps the old rows; pageCount and
					// dateQuery are not updated here.
					String result = (String) obj;
					
					JsonDataParser<NewJianChaList> parse = new JsonDataParser<NewJianChaList>();
					NewJianChaList newJianChaList = parse
							.parse(result,  NewJianChaList.class);
					
					
					if (newJianChaList == null) {
						return;
					}
					if (!"000000".equals(newJianChaList.getCode())) {
		                DialogUtil.showDialog(WSFKActivity.this, newJianChaList,false);
		                return;
		            }
					
					List<NewJianChaItem> jList = newJianChaList.getJianchaList();
					
					if (newJianChaList.getIsAlloClick() == 0) {
						btn_down.setVisibility(View.INVISIBLE);
					} else {
						btn_down.setVisibility(View.VISIBLE);
					}

					if (newJianChaList.getWzgCount() > 0) {
						count.setVisibility(View.VISIBLE);
						if (newJianChaList.getWzgCount() > 99) {
							count.setText("99+");
						} else {
							count.setText(newJianChaList.getWzgCount() + "");
						}
					} else {
						count.setVisibility(View.GONE);
					}

					tv_count.setText("当前未整改数量："+newJianChaList.getNowWzgCount());
					
					if (jList != null && jList.size() > 0) {
						// currentPage follows this response, so refresh and more() continue from
						// the reloaded first page rather than from the earlier depth.
						currentPage = newJianChaList.getCurrentPage();
						jianchaList.clear();
						jianchaList.addAll(jList);
						adapter.notifyDataSetChanged();
					}
				}

				@Override
				public void more() {
					Map<String, String> param = new HashMap<String, String>();
					param.put("symbol", "2");
					if (currentPage >= pageCount) {
						param.put("currentPage", (pageCount+1) + "");
					} else {
						param.put("currentPage", (currentPage + 1) + "");
					}
					param.put("pageSize", 10 + "");
					param.put("dateQuery", dateQuery + "");
					param.put("changeType", changeType + "");
					param.put("lookType", lookType + "");
					param.put("type", "2");
					AsyncHttpHelper<NewJianChaList> helper = new AsyncHttpHelper<NewJianChaList>(
							WSFKActivity.this, moreHandler,
							"/weishengJiancha", NewJianChaList.class,
							param);
					helper.doGet();
				}
			});

		}
	};

	/**
	 * Handles more() answers. Returned rows are appended after the loaded ones and currentPage is
	 * updated. finishFootView runs on both the error path and the success path, so the footer is
	 * released either way.
	 */
	private Handler moreHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			NewJianChaList jianchaList2 = (NewJianChaList) bundle
					.getSerializable("result");

			if (jianchaList2 == null) {
				int alarmType = bundle.getInt("errorNum");
				String code = bundle.getString("msg");
				alarmError(alarmType, code);
				wszc_list.finishFootView();
				return;
			}

			currentPage = jianchaList2.getCurrentPage();
			if (jianchaList2.getJianchaList() != null && jianchaList2.getJianchaList().size() > 0) {
				jianchaList.addAll(jianchaList2.getJianchaList());
				adapter.notifyDataSetChanged();
			}
			wszc_list.finishFootView();
		}
	};
	
    /**
     * Handles refresh answers. It replaces all rows, even with none, and updates the badge, the
     * minus button and tv_count. It does not touch currentPage, pageCount, dateQuery, tv_day, the
     * no-data panel or the adapter binding.
     */
    private Handler handler1 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NewJianChaList jianchaList2 = (NewJianChaList) bundle
					.getSerializable("result");
			if (jianchaList2 == null) {
				int alarmType = bundle.getInt("errorNum");
				String code = bundle.getString("msg");
				alarmError(alarmType, code);
				return;
			}

			if (jianchaList2.getIsAlloClick() == 0) {
				btn_down.setVisibility(View.INVISIBLE);
			} else {
				btn_down.setVisibility(View.VISIBLE);
			}
			
			if (jianchaList2.getWzgCount() > 0) {
				count.setVisibility(View.VISIBLE);
				if (jianchaList2.getWzgCount() > 99) {
					count.setText("99+");
				} else {
					count.setText(jianchaList2.getWzgCount() + "");
				}
			} else {
				count.setVisibility(View.GONE);
			}
			
			tv_count.setText("当前未整改数量："+jianchaList2.getNowWzgCount());

			if (jianchaList != null) {
				jianchaList.clear();
			}
			// A null list from the server leaves jianchaList empty, and the adapter is still
			// notified.
			if (jianchaList2.getJianchaList() != null) {
				jianchaList.addAll(jianchaList2.getJianchaList());
			}
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Util.isFastDoubleClick drops rapid repeat taps before any request is built. The answer type
	 * Empty_ is only checked for null in praiseHandler.
	 */
	public void praiseOrCancel(long dataId, String doType) {
        if (Util.isFastDoubleClick()) {
            return;
        }

        Map<String, String> param = new HashMap<String, String>();
        param.put("dataId", dataId + "");
        param.put("doType", doType + "");
        param.put("type", "1");
        AsyncHttpHelper<Empty_> helper = new AsyncHttpHelper<Empty_>(WSFKActivity.this, praiseHandler,
            "/praiseAdd", Empty_.class, param);
        helper.doGet();
    }

    /**
     * A non-null result means success. The toast text comes from the doType field when the answer
     * arrives, and any value other than "1" or "2" shows no toast. refresh then reloads every
     * loaded row so the like state is redrawn.
     */
    private Handler praiseHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            Empty_ empty = (Empty_) bundle.getSerializable("result");
            if (empty == null) {
                int alarmType = bundle.getInt("errorNum");
                String code = bundle.getString("msg");
                alarmError(alarmType, code);
                return;
            }

            if (doType.equals("2")) {
                Toast.makeText(WSFKActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
            } else if (doType.equals("1")) {
                Toast.makeText(WSFKActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
            }

            refresh();
        }

    };

    /**
     * Reopens the reused reply view. The text is preset to content, and the cursor goes to its
     * end: for an 8-character text, setSelection(8).
     */
    public void showleaveMessagePopup(String content) {
        MessageEdit = (EditText) leaveMessageView.findViewById(R.id.contentEdit);
        MessageEdit.setText(content);
        MessageEdit.requestFocus();
        MessageEdit.setSelection(MessageEdit.getText().length());

        InputMethodManager imm = (InputMethodManager) MessageEdit.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput switches the keyboard state, opening it here so the user can type at
        // once.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        Button sendBtn = (Button) leaveMessageView.findViewById(R.id.sendBtn);
        // A new listener replaces the previous one on the reused send button each time the popup
        // opens.
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = MessageEdit.getText().toString();
                // Only an empty string is refused, and the popup stays open behind the dialog. A
                // message of spaces is sent.
                if (message == null || message.length() == 0) {
                    selfOnlyDialog = new SelfOnlyDialog(WSFKActivity.this);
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
                    return;
                }
                leaveMessagePopup.dismiss();
                sendSubmit(message);
            }
        });
        // A new PopupWindow wraps the same view each time. focusable lets the EditText take input,
        // and SOFT_INPUT_ADJUST_RESIZE lets the window shrink above the keyboard so the popup at
        // the bottom stays visible. backButton only supplies the window to show it in.
        leaveMessagePopup = new PopupWindow(leaveMessageView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        leaveMessagePopup.setFocusable(true);
        leaveMessagePopup.setBackgroundDrawable(new BitmapDrawable());
        leaveMessagePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        leaveMessagePopup.showAtLocation(backButton, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The popup is already dismissed when this runs. A tap rejected by the double-click check
     * sends nothing. The keyboard is toggled closed, then the text is posted to "/commentAdd" with
     * the dataId stored by replyClick.
     */
    private void sendSubmit(String message) {
        if (Util.isFastDoubleClick()) {
            return;
        }

        // 点击发表结束 软键盘隐藏
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        Map<String, String> param = new HashMap<String, String>();
        param.put("dataId", dataId + "");
        param.put("content", message);
        param.put("type", "1");
        AsyncHttpHelper<ReplyList> helper = new AsyncHttpHelper<ReplyList>(WSFKActivity.this, reviewHandler,
        		"/commentAdd", ReplyList.class, param);
        helper.doGet();
    }

    /**
     * On success, the reply text is cleared and refresh reloads the rows so the new comment can
     * appear. On failure, the text stays in MessageEdit.
     */
    private Handler reviewHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            ReplyList reviewAdd = (ReplyList) bundle.getSerializable("result");
            if (reviewAdd == null) {
                int alarmType = bundle.getInt("errorNum");
                String code = bundle.getString("msg");
                alarmError(alarmType, code);
                return;
            }
            Toast.makeText(WSFKActivity.this, "留言成功", Toast.LENGTH_SHORT).show();
            MessageEdit.setText("");
            refresh();
        }
    };

	// 返回
	private OnClickListener backPage = new OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * 显示日期时间选择器
	 */
	private void showDateTimePicker() {
		final Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DATE);

		String[] bigMonth = { "1", "3", "5", "7", "8", "10", "12" };// 大月
		String[] smallMonth = { "4", "6", "9", "11" };// 小月
		final List<String> bigList = Arrays.asList(bigMonth);
		final List<String> smallList = Arrays.asList(smallMonth);

		dialog = new Dialog(WSFKActivity.this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		final View timepickerview = inflater.inflate(
				R.layout.time_layout, null);

		final TextView dateDiscription = (TextView) timepickerview
				.findViewById(R.id.dateDiscription);

		// 年
		final WheelView wv_year = (WheelView) timepickerview
				.findViewById(R.id.year);
		// The wheel starts on today's year: in 2024 the index is 2024 - 1920 = 104.
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
		wv_year.setCyclic(true);// 可循环滚动
		wv_year.setLabel("年");// 添加文字
		wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

		// 月
		final WheelView wv_month = (WheelView) timepickerview
				.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(month);

		// 日
		final WheelView wv_day = (WheelView) timepickerview
				.findViewById(R.id.day);
		wv_day.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (bigList.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (smallList.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// 闰年
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}
		wv_day.setLabel("日");
		// The day adapter must be set before choosing the item, because the index is looked up in
		// it.
		wv_day.setCurrentItem(day - 1);
		getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
				wv_day.getCurrentItem(), true);
		dateDiscription.setText("选择日期");

		// 添加"年"监听
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (bigList.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (smallList.contains(String.valueOf(wv_month
						.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((year_num % 4 == 0 && year_num % 100 != 0)
							|| year_num % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
				getDateStr(wv_year.getCurrentItem(),
						wv_month.getCurrentItem(), wv_day.getCurrentItem(),
						true);
				dateDiscription.setText("选择日期");
			}
		};

		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (bigList.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (smallList.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
							.getCurrentItem()
							+ START_YEAR)
							% 100 != 0)
							|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
				getDateStr(wv_year.getCurrentItem(),
						wv_month.getCurrentItem(), wv_day.getCurrentItem(),
						true);
				dateDiscription.setText("选择日期");
			}
		};
		OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				getDateStr(wv_year.getCurrentItem(),
						wv_month.getCurrentItem(), wv_day.getCurrentItem(),
						true);
				dateDiscription.setText("选择日期");
			}
		};
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);
		wv_day.addChangingListener(wheelListener_day);

		// 设置选中项的字体大小
		int size = (int) getResources().getDimension(R.dimen.cDate_font_size);
		// Text sizes are assigned to the wheels' public fields before the dialog is shown, so the
		// first draw already uses them.
		wv_day.CURRENT_TEXT_SIZE = size;
		wv_month.CURRENT_TEXT_SIZE = size;
		wv_year.CURRENT_TEXT_SIZE = size;
		// 设置选中项的临近下一个的字体大小
		size = (int) getResources().getDimension(R.dimen.nDate_font_size);
		wv_day.NEXT_TEXT_SIZE = size;
		wv_month.NEXT_TEXT_SIZE = size;
		wv_year.NEXT_TEXT_SIZE = size;

		// 设置选中项的临近前一个的字体大小
		size = (int) getResources().getDimension(R.dimen.LDate_font_size);
		wv_day.LAST_TEXT_SIZE = size;
		wv_month.LAST_TEXT_SIZE = size;
		wv_year.LAST_TEXT_SIZE = size;
		
		// 设置选中项label的字体大小
		size = (int) getResources().getDimension(R.dimen.LDate_font_size);
		wv_day.LABEL_SIZE = size;
		wv_month.LABEL_SIZE = size;
		wv_year.LABEL_SIZE = size;

		Button btn_sure = (Button) timepickerview
				.findViewById(R.id.btn_datetime_sure);
		Button btn_cancel = (Button) timepickerview
				.findViewById(R.id.btn_datetime_cancel);

		// Confirm builds a yyyy-MM-dd day without the weekday, for example indices 104, 2, 4 give
		// "2024-03-05". It replaces dateQuery and reloads with the current lookType and
		// changeType; isQ is left as it was.
		OnClickListener onclick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				String mdate = getDateStr(wv_year.getCurrentItem(),
						wv_month.getCurrentItem(), wv_day.getCurrentItem(),
						false);
				dateDiscription.setText("选择日期");
				dateQuery = mdate;
				dialog.dismiss();
				getData();
			}
		};

		btn_sure.setOnClickListener(onclick);

		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		dialog.setContentView(timepickerview);
		// The window is adjusted after show: bottom gravity, no decor padding and full width make
		// the picker a sheet along the bottom edge.
		dialog.show();
		// 调整dialog的大小
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
	}

	/**
	 * 得到格式化的日期(如： 2014-02-13 )，isWeek为true时附加星期
	 * 
	 * @param y
	 *            wv_year.getCurrentItem()
	 * @param m
	 *            wv_month.getCurrentItem()
	 * @param d
	 *            wv_day.getCurrentItem()
	 */
	private String getDateStr(int y, int m, int d, boolean isWeek) {

		DecimalFormat df = new DecimalFormat("00");
		String dateStr = (START_YEAR + y) + "-" + df.format(m + 1) + "-"
				+ df.format(d + 1);
		if (!isWeek) {
			return dateStr;
		}
		Calendar c = Calendar.getInstance();
		c.set(y + START_YEAR, m, d + 1);

		int week = c.get(Calendar.DAY_OF_WEEK);
		String[] weeks = new String[] { "", "周日", "周一", "周二", "周三", "周四", "周五",
				"周六" };
		if (week > 0 && week < 8) {
			dateStr += " " + weeks[week];
		}

		return dateStr;
	}
	
	/**
	 * 显示月份选择器
	 */
	private void showdate() {
		final Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DATE);

		String[] bigMonth = { "1", "3", "5", "7", "8", "10", "12" };// 大月
		String[] smallMonth = { "4", "6", "9", "11" };// 小月
		final List<String> bigList = Arrays.asList(bigMonth);
		final List<String> smallList = Arrays.asList(smallMonth);

		dialog = new Dialog(WSFKActivity.this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		final View timepickerview = inflater.inflate(
				R.layout.time_layout_nodate, null);

		final TextView dateDiscription = (TextView) timepickerview
				.findViewById(R.id.dateDiscription);

		// 年
		final WheelView wv_year = (WheelView) timepickerview
				.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
		wv_year.setCyclic(true);// 可循环滚动
		wv_year.setLabel("年");// 添加文字
		wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

		// 月
		final WheelView wv_month = (WheelView) timepickerview
				.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(month);

		// 日
		final WheelView wv_day = (WheelView) timepickerview
				.findViewById(R.id.day);
		wv_day.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据
		
		if (bigList.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (smallList.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// 闰年
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}
		wv_day.setLabel("日");
		wv_day.setCurrentItem(day - 1);
		// The day wheel is still filled and kept in range here even though only year and month go
		// into the query.
		getDateStr1(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
				wv_day.getCurrentItem(), true);
		dateDiscription.setText("请选择月份");

		// 添加"年"监听
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (bigList.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (smallList.contains(String.valueOf(wv_month
						.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((year_num % 4 == 0 && year_num % 100 != 0)
							|| year_num % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
				getDateStr1(wv_year.getCurrentItem(),
						wv_month.getCurrentItem(), wv_day.getCurrentItem(),
						true);
				dateDiscription.setText("请选择月份");
			}
		};

		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (bigList.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (smallList.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
							.getCurrentItem()
							+ START_YEAR)
							% 100 != 0)
							|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
				getDateStr1(wv_year.getCurrentItem(),
						wv_month.getCurrentItem(), wv_day.getCurrentItem(),
						true);
				dateDiscription.setText("请选择月份");
			}
		};
		OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				getDateStr1(wv_year.getCurrentItem(),
						wv_month.getCurrentItem(), wv_day.getCurrentItem(),
						true);
				dateDiscription.setText("请选择月份");
			}
		};
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);
		wv_day.addChangingListener(wheelListener_day);

		// 设置选中项的字体大小
		int size = (int) getResources().getDimension(R.dimen.cDate_font_size);
		wv_day.CURRENT_TEXT_SIZE = size;
		wv_month.CURRENT_TEXT_SIZE = size;
		wv_year.CURRENT_TEXT_SIZE = size;
		// 设置选中项的临近下一个的字体大小
		size = (int) getResources().getDimension(R.dimen.nDate_font_size);
		wv_day.NEXT_TEXT_SIZE = size;
		wv_month.NEXT_TEXT_SIZE = size;
		wv_year.NEXT_TEXT_SIZE = size;

		// 设置选中项的临近前一个的字体大小
		size = (int) getResources().getDimension(R.dimen.LDate_font_size);
		wv_day.LAST_TEXT_SIZE = size;
		wv_month.LAST_TEXT_SIZE = size;
		wv_year.LAST_TEXT_SIZE = size;
		
		// 设置选中项label的字体大小
		size = (int) getResources().getDimension(R.dimen.LDate_font_size);
		wv_day.LABEL_SIZE = size;
		wv_month.LABEL_SIZE = size;
		wv_year.LABEL_SIZE = size;

		Button btn_sure = (Button) timepickerview
				.findViewById(R.id.btn_datetime_sure);
		Button btn_cancel = (Button) timepickerview
				.findViewById(R.id.btn_datetime_cancel);

		// Confirm restyles the two filter buttons so the month looks selected and labels the month
		// button with the chosen value, for example "2024-03". It then sets changeType 0,
		// dateQuery and isQ true before reloading.
		OnClickListener onclick = new OnClickListener() {
			@Override
			public void onClick(View v) {
				String mdate = getDateStr1(wv_year.getCurrentItem(),
						wv_month.getCurrentItem(), wv_day.getCurrentItem(),
						false);
				dateDiscription.setText("请选择月份");
				
				Drawable  d = getResources().getDrawable(R.drawable.btn_shape_gray);
				btn_all.setBackground(d);
				Drawable a = getResources().getDrawable(R.drawable.btn_shape_white);
				btn_choose_month.setBackground(a);
				btn_all.setTextColor(getResources().getColor(R.color.gray7));  
				btn_choose_month.setTextColor(getResources().getColor(R.color.biaotilan)); 
				btn_choose_month.setText(mdate);
				
				changeType = 0;
				dateQuery = mdate;
				isQ = true;
				dialog.dismiss();
				getData();
			}
		};

		btn_sure.setOnClickListener(onclick);

		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
		dialog.setContentView(timepickerview); 
		dialog.show();
		// 调整dialog的大小
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);
	}
	
	//月份
	private String getDateStr1(int y, int m, int d, boolean isWeek) {

		DecimalFormat df = new DecimalFormat("00");
		String dateStr = (START_YEAR + y) + "-" + df.format(m + 1);
		if (!isWeek) {
			return dateStr;
		}
		Calendar c = Calendar.getInstance();
		c.set(y + START_YEAR, m, d + 1);

		int week = c.get(Calendar.DAY_OF_WEEK);
		String[] weeks = new String[] { "", "周日", "周一", "周二", "周三", "周四", "周五",
				"周六" };
		if (week > 0 && week < 8) {
			dateStr += " " + weeks[week];
		}

		return dateStr;
	}

	/**
	 * Back finishes the activity. false is returned for every key, so this method consumes none of
	 * them.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
	
    /**
     * errorNum 3 shows msg in a dialog that only closes. errorNum 4 shows it and opens
     * LoginActivity after the user confirms. Any other value shows nothing. Each call replaces the
     * selfOnlyDialog field, so it refers only to the newest dialog.
     */
    public void alarmError(int alarmType, String code) {
        if (alarmType == 3) {
            selfOnlyDialog = new SelfOnlyDialog(WSFKActivity.this);
             selfOnlyDialog.setTitle(" ");
             selfOnlyDialog.setMessage(code);
             selfOnlyDialog.setYesOnclickListener("确定",
             new SelfOnlyDialog.onYesOnlyOnclickListener() {
                 @Override
                 public void onYesOnlyClick() {
                     selfOnlyDialog.dismiss();
                 }
             });
             selfOnlyDialog.show();
        } else if (alarmType == 4) {
            selfOnlyDialog = new SelfOnlyDialog(WSFKActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(code);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                            Intent intent = new Intent(WSFKActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
            selfOnlyDialog.show();
        }
    }
}
