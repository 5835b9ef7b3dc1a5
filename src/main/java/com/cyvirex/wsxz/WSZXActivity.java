/*
 * Shows a paged, pull-to-refresh list of inspection records from the "/weishengJiancha" endpoint.
 * Four tabs filter the list through lookType 1 to 4, together with a day or a month choice. The
 * query state is held in the fields dateQuery, changeType, lookType and isQ. Tab clicks, day
 * arrows, the date picker and the month picker all change these fields and then call getData.
 * getData's reply arrives in handler, which rebuilds the list and installs the pull-refresh and
 * load-more listener. Like and message actions go through praiseOrCancel and sendSubmit, and their
 * handlers call refresh afterwards. Every request reports failures through alarmError.
 */
package com.cyvirex.wsxz;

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
import com.control.diy.RefreshListView.OnRefreshListener;
import com.belrara.model.Empty_;
import com.belrara.model.NewJianChaItem;
import com.belrara.model.NewJianChaList;
import com.belrara.model.ReplyList;
import com.cyvirex.wsxz.WSZCAdapter.OperClickListener;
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
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;
import com.rentarex.util.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views are found and listeners wired in onCreate. Data is loaded only from onResume, so the first
 * fetch happens when the screen becomes visible and again every time it returns.
 */
public class WSZXActivity extends Activity {
	private TextView topTitle;
	private RadioButton backButton;
	private LinearLayout loadImgLinear;
	private TextView zg_main_now,zg_main_month,zg_no,zg_yes;
	private LinearLayout ly_date;
	private TextView btn_up,tv_day,btn_down,btn_appoint,btn_all,btn_choose_month;
	private TextView tv_count;
	private TextView count;
	private RefreshListView wszc_list;
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;
	private Drawable bottomDrawable;
	private Drawable bDrawable;
	/**
	 * Sent as "lookType" on every list request. Value 1 is the daily tab, with date arrows and a
	 * specific-date picker. Values 2, 3 and 4 show the all and month buttons instead, and only
	 * value 3 also shows tv_count.
	 */
	private int lookType=1;//查看状态
	/**
	 * handler resets this to 0 after each successful load. Each arrow click therefore moves
	 * exactly one step from the day last shown and does not keep stepping on later requests.
	 */
	private int changeType=0;//日期更换类型(0:默认，-1:前一天,1:后一天)
	/**
	 * An empty value means no date filter. After each load in handler it is overwritten with the
	 * server's own dateQuery, so arrows and refreshes work from the day actually shown. The date
	 * picker sets a "yyyy-MM-dd" value and the month picker sets a "yyyy-MM" value.
	 */
	private String dateQuery="";//查看的数据日期
	private List<NewJianChaItem> jianchaList;
	private WSZCAdapter adapter;
	/**
	 * When this is false and lookType is not 1, pull-to-refresh clears dateQuery, so that tab
	 * refreshes across all dates. When it is true, the chosen month is kept.
	 */
	private boolean isQ=false;//是否选择了月份
	/**
	 * Taken from the server's reply in handler and moreHandler. refresh multiplies it by 10 to
	 * reload every page already shown.
	 */
	private int currentPage=1;
	/**
	 * Read only by more() to decide which page number to request next.
	 */
	private int pageCount;
	/**
	 * Inflated once in onCreate. Every message popup wraps this same view, so its EditText and
	 * send button are shared between popups.
	 */
	private View leaveMessageView=null;
	private PopupWindow leaveMessagePopup;
	private EditText MessageEdit;
	/**
	 * Shared by the date and month pickers. Each picker call replaces it with a new Dialog, and
	 * its buttons dismiss whichever one is current.
	 */
	private Dialog dialog;
	/**
	 * A year wheel index i stands for year START_YEAR + i. For example, 2024 sits at index 104,
	 * and the wheel spans 1920 to 2100.
	 */
	private static int START_YEAR = 1920, END_YEAR = 2100;
	/**
	 * Stays false until handler gets its first successful reply. After that, onResume calls
	 * refresh, which keeps the loaded page depth, instead of getData.
	 */
	private boolean flag=false;
	private String doType="0";//逻辑为：doType=1点赞；doType=2取消赞。
	/**
	 * Set by the like and reply clicks on an item. sendSubmit reads it later, so a message is
	 * posted for the item whose reply button was clicked last.
	 */
	private long dataId=0;//巡查数据Id
	@Override
	protected void onResume() {
		super.onResume();
		// A null dateQuery would be sent as the text "null", because the request maps build values
		// as "" + dateQuery. Here it is turned into an empty string first.
		if(TextUtils.isEmpty(dateQuery)){
			dateQuery="";
		}
		//首先判断是否需要刷新去拿数据
		if(flag){
			//刷新业务
			refresh();
		}else{
			//不需要刷新去拿数据
			getData();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// Android requires a window feature to be requested before setContentView. The custom
		// title layout can be set with setFeatureInt only after the content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.wszc);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_2);
		// The back button and title live in the custom title layout, not in the content view,
		// which is why they are looked up through getWindow().
		backButton = (RadioButton) getWindow().findViewById(
				R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(
				R.id.top_title);
		topTitle.setText("乙方卫生自查");
		// Inflated without a parent. The view is attached later only by the PopupWindow in
		// showleaveMessagePopup.
		leaveMessageView=getLayoutInflater().inflate(R.layout.leave_message_popup, null);
		bottomDrawable = getResources().getDrawable(R.drawable.heng);
		/// 这一步必须要做,否则不会显示.
		int width=bottomDrawable.getMinimumWidth();
		int height=bottomDrawable.getMinimumHeight();
		// setCompoundDrawables draws a drawable with its own bounds, so each underline must be
		// given bounds matching its intrinsic size before use. bottomDrawable marks the selected
		// tab and bDrawable the others.
		bottomDrawable.setBounds(0, 0, width, height);
		bDrawable = getResources().getDrawable(R.drawable.heng_gray);
		int Width=bDrawable.getMinimumWidth();
		int Height=bDrawable.getMinimumHeight();
		bDrawable.setBounds(0, 0, Width, Height);
		// initUI must run first because initClickListener uses the views and the adapter it
		// creates. Calling adapter.setOperClickListener would fail on a null adapter otherwise.
		initUI();
		initClickListener();
	}
	/**
	 * 刷新
	 */
	private void refresh() {
		// Reloads every item already shown in one request, without a currentPage parameter. For
		// example, after three pages of 10 have been loaded, pageSize is 30. The reply goes to
		// handler1, which replaces the list but keeps the date label and paging state.
		int pageSize=currentPage*10;
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pageSize", ""+pageSize);
		map.put("dateQuery", ""+dateQuery);
		map.put("changeType", ""+changeType);
		map.put("lookType", ""+lookType);
		map.put("type", "1");
		AsyncHttpHelper<NewJianChaList> asyncHttpHelper = new AsyncHttpHelper<NewJianChaList>(
				WSZXActivity.this, handler1, "/weishengJiancha", NewJianChaList.class,
				map);
		asyncHttpHelper.doGet();
	}
	/**
	 * Unlike refresh, this asks for the default page size. Its reply goes to handler, which also
	 * resets the paging, the date label and the refresh listener.
	 */
	private void getData() {
		//获取数据
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("dateQuery", ""+dateQuery);
		map.put("changeType", ""+changeType);
		map.put("lookType", ""+lookType);
		map.put("type", "1");
		AsyncHttpHelper<NewJianChaList> asyncHttpHelper = new AsyncHttpHelper<NewJianChaList>(
				WSZXActivity.this, handler, "/weishengJiancha", NewJianChaList.class,
				map);
		asyncHttpHelper.doGet();
	}
	private void initClickListener() {
		// Each of the four tab listeners follows the same pattern. It colors the chosen tab with
		// biaotilan and bottomDrawable and greys the others. It then sets which date controls are
		// visible, clears dateQuery and changeType, sets its own lookType and reloads.
		zg_main_now.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				zg_main_now.setTextColor(getResources().getColor(R.color.biaotilan));
				zg_main_month.setTextColor(getResources().getColor(R.color.date_color));
				zg_no.setTextColor(getResources().getColor(R.color.date_color));
				zg_yes.setTextColor(getResources().getColor(R.color.date_color));
				zg_main_now.setCompoundDrawables(null, null, null, bottomDrawable);
				zg_main_month.setCompoundDrawables(null, null, null,bDrawable);
				zg_no.setCompoundDrawables(null, null, null, bDrawable);
				zg_yes.setCompoundDrawables(null, null, null, bDrawable);
				ly_date.setVisibility(View.VISIBLE);//日期切换控件
				btn_appoint.setVisibility(View.VISIBLE);//指定检查按钮
				btn_all.setVisibility(View.GONE);//全部按钮
				btn_choose_month.setVisibility(View.GONE);//选择月份按钮
				tv_count.setVisibility(View.GONE);//显示未整改数量
				btn_choose_month.setText("选择月份");
				//每次刷新，查询条件与切换条件都应该初始化
				dateQuery="";//初始化
				changeType=0;//初始化
				lookType=1;//初始化
				getData();//实时获取初始化值
			}
		});
		// Month tab, lookType 2. It hides the day arrows and the specific-date button, shows the
		// all and month buttons with "all" styled as selected, and clears isQ.
		zg_main_month.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				zg_main_now.setTextColor(getResources().getColor(R.color.date_color));
				zg_main_month.setTextColor(getResources().getColor(R.color.biaotilan));
				zg_no.setTextColor(getResources().getColor(R.color.date_color));
				zg_yes.setTextColor(getResources().getColor(R.color.date_color));
				zg_main_now.setCompoundDrawables(null, null, null, bDrawable);
				zg_main_month.setCompoundDrawables(null, null, null,bottomDrawable);
				zg_no.setCompoundDrawables(null, null, null, bDrawable);
				zg_yes.setCompoundDrawables(null, null, null, bDrawable);
				ly_date.setVisibility(View.GONE);//日期切换控件
				btn_appoint.setVisibility(View.GONE);//指定检查按钮
				btn_all.setVisibility(View.VISIBLE);//全部按钮
				btn_choose_month.setVisibility(View.VISIBLE);//选择月份按钮
				tv_count.setVisibility(View.GONE);//显示未整改数量
				
				btn_all.setBackground(getResources().getDrawable(R.drawable.btn_shape_white));
				btn_choose_month.setBackground(getResources().getDrawable(R.drawable.btn_shape_gray));
				btn_all.setTextColor(getResources().getColor(R.color.biaotilan));
				btn_choose_month.setTextColor(getResources().getColor(R.color.gray7));
				btn_choose_month.setText("选择月份");
				//每次刷新，查询条件与切换条件都应该初始化
				dateQuery="";//初始化
				changeType=0;//初始化
				lookType=2;//初始化
				isQ=false;
				getData();//实时获取初始化值
			}
		});
		// lookType 3. This is the only tab that makes tv_count visible, and tv_count shows
		// nowWzgCount from each reply.
		zg_no.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				zg_main_now.setTextColor(getResources().getColor(R.color.date_color));
				zg_main_month.setTextColor(getResources().getColor(R.color.date_color));
				zg_no.setTextColor(getResources().getColor(R.color.biaotilan));
				zg_yes.setTextColor(getResources().getColor(R.color.date_color));
				zg_main_now.setCompoundDrawables(null, null, null, bDrawable);
				zg_main_month.setCompoundDrawables(null, null, null,bDrawable);
				zg_no.setCompoundDrawables(null, null, null, bottomDrawable);
				zg_yes.setCompoundDrawables(null, null, null, bDrawable);
				ly_date.setVisibility(View.GONE);//日期切换控件
				btn_appoint.setVisibility(View.GONE);//指定检查按钮
				btn_all.setVisibility(View.VISIBLE);//全部按钮
				btn_choose_month.setVisibility(View.VISIBLE);//选择月份按钮
				tv_count.setVisibility(View.VISIBLE);//显示未整改数量
				btn_all.setBackground(getResources().getDrawable(R.drawable.btn_shape_white));
				btn_choose_month.setBackground(getResources().getDrawable(R.drawable.btn_shape_gray));
				btn_all.setTextColor(getResources().getColor(R.color.biaotilan));
				btn_choose_month.setTextColor(getResources().getColor(R.color.gray7));
				btn_choose_month.setText("选择月份");
				//每次刷新，查询条件与切换条件都应该初始化
				dateQuery="";//初始化
				changeType=0;//初始化
				lookType=3;//初始化
				isQ=false;
				getData();//实时获取初始化值
			}
		});
		// lookType 4. It has the same controls as lookType 2, with tv_count hidden.
		zg_yes.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				zg_main_now.setTextColor(getResources().getColor(R.color.date_color));
				zg_main_month.setTextColor(getResources().getColor(R.color.date_color));
				zg_no.setTextColor(getResources().getColor(R.color.date_color));
				zg_yes.setTextColor(getResources().getColor(R.color.biaotilan));
				zg_main_now.setCompoundDrawables(null, null, null, bDrawable);
				zg_main_month.setCompoundDrawables(null, null, null,bDrawable);
				zg_no.setCompoundDrawables(null, null, null, bDrawable);
				zg_yes.setCompoundDrawables(null, null, null, bottomDrawable);
				ly_date.setVisibility(View.GONE);//日期切换控件
				btn_appoint.setVisibility(View.GONE);//指定检查按钮
				btn_all.setVisibility(View.VISIBLE);//全部按钮
				btn_choose_month.setVisibility(View.VISIBLE);//选择月份按钮
				tv_count.setVisibility(View.GONE);//显示未整改数量
				btn_all.setBackground(getResources().getDrawable(R.drawable.btn_shape_white));
				btn_choose_month.setBackground(getResources().getDrawable(R.drawable.btn_shape_gray));
				btn_all.setTextColor(getResources().getColor(R.color.biaotilan));
				btn_choose_month.setTextColor(getResources().getColor(R.color.gray7));
				btn_choose_month.setText("选择月份");
				//每次刷新，查询条件与切换条件都应该初始化
				dateQuery="";//初始化
				changeType=0;//初始化
				lookType=4;//初始化
				isQ=false;
				getData();//实时获取初始化值
			}
		});
		//前一天按钮
		btn_up.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends -1 together with the dateQuery the server returned last, asking for the
				// day before the one shown. handler resets changeType to 0 once the reply arrives.
				changeType=-1;
				getData();
			}
		});
		//后一天按钮
		btn_down.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Sends +1 for the next day. handler hides this arrow whenever the reply's
				// isAlloClick is 0.
				changeType=1;
				getData();
			}
		});
		//指定检查按钮
		btn_appoint.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The picker's confirm button sets dateQuery to a full date and calls getData.
				// changeType is left as it is, which is 0 after any successful load.
				showDateTimePicker();//选择日期
			}
		});
		//全部按钮
		btn_all.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears the date filter and isQ but keeps the current lookType, then restyles the
				// all and month buttons to show "all" as selected.
				btn_all.setBackground(getResources().getDrawable(R.drawable.btn_shape_white));
				btn_choose_month.setBackground(getResources().getDrawable(R.drawable.btn_shape_gray));
				btn_all.setTextColor(getResources().getColor(R.color.biaotilan));
				btn_choose_month.setTextColor(getResources().getColor(R.color.gray7));
				dateQuery="";
				changeType=0;
				btn_choose_month.setText("选择月份");
				isQ=false;
				getData();
			}
		});
		//选择月份按钮
		btn_choose_month.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The month picker sets dateQuery to "yyyy-MM", sets isQ to true and reloads.
				showdate();//选择月份
			}
		});
		adapter.setOperClickListener(new OperClickListener() {
			@Override
			public void zanClick(View view,NewJianChaItem item) {
				// An item whose isPraise is 1 gets doType "2" and the rest get doType "1". Both
				// values are stored in fields because praiseHandler reads doType again when the
				// reply comes back.
				if(item.getIsPraise()==1){
					//	取消赞
					dataId=item.getDataId();
					doType="2";
				}else{
					//点赞
					dataId=item.getDataId();
					doType="1";
				}
				// praiseHandler picks its toast from the doType field, not from the request. A
				// second click before the reply arrives therefore changes which message is shown.
				praiseOrCancel(dataId,doType);
			}
			
			@Override
			public void replyClick(View view,NewJianChaItem item) {
				//点击留言
				dataId=item.getDataId();
				// A null title leaves the message box empty, because TextView treats a null text
				// as empty.
				showleaveMessagePopup(null);
			}
		});
	}
	/**
	 * Handles replies to getData. Errors go to alarmError. On success the list contents, counters,
	 * date label, day arrow and paging state are replaced, and the pull-refresh listener is
	 * installed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NewJianChaList result = (NewJianChaList) bundle
					.getSerializable("result");
			// A null result means the request failed. The bundle then carries errorNum and msg,
			// which decide the dialog alarmError shows.
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String error = bundle.getString("msg");
				// 判断错误码，进行相应的操作
				alarmError(errorNum, error);
			} else {
				//获取成功进来后，先清空，数据，再装载。
				if(jianchaList!=null){
					// The list is cleared and refilled in place rather than replaced. The
					// reference given to WSZCAdapter in initUI therefore stays the one being
					// changed.
					jianchaList.clear();
				}
				//刷新成立
				flag=true;
				currentPage=result.getCurrentPage();
				pageCount=result.getPageCount();
				changeType=0;//初始化
				tv_day.setText(result.getDateShow());
				// Keeping the server's date lets a later arrow click step from the date actually
				// displayed rather than from an empty value.
				dateQuery=result.getDateQuery();
				if(result.getIsAlloClick()==0){
					//	不能再切换到后一天
					btn_down.setVisibility(View.INVISIBLE);
				}else{
					btn_down.setVisibility(View.VISIBLE);
				}
				// Badge rule: 0 hides the badge, 7 shows "7", and any value above 99, such as 150,
				// shows "99+". The same rule is repeated in refreshed and handler1.
				if(result.getWzgCount()>0){
					count.setVisibility(View.VISIBLE);
					if(result.getWzgCount()>99){
						count.setText("99+");
					}else{
						count.setText(""+result.getWzgCount());
					}
				}else{
					count.setVisibility(View.GONE);
				}
				tv_count.setText("当前未整改数量："+result.getNowWzgCount());
				// A null list hides the list view entirely. A non-null empty list keeps it visible
				// with no rows.
				if(result.getJianchaList()!=null){
					wszc_list.setVisibility(View.VISIBLE);
					jianchaList.addAll(result.getJianchaList());
					// The adapter is set again on every load, not only the first time.
					wszc_list.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}else{
					wszc_list.setVisibility(View.GONE);
				}
				// A new listener replaces the previous one on every successful load. Its methods
				// read the fields at the time they run, not when it was created.
				wszc_list.setOnRefreshListener(new OnRefreshListener() {
					@Override
					public Object refreshing() {
						//未选择月份时，刷新查询全部
						if(!isQ&&lookType!=1){
							dateQuery="";
						}
						Map<String, Object> map = new HashMap<String, Object>();
						// Pull-to-refresh always asks for page 1 with 10 items and symbol "1",
						// while more() sends symbol "2".
						map.put("pageSize", "10");
						map.put("dateQuery", ""+dateQuery);
						map.put("changeType", ""+changeType);
						map.put("lookType", ""+lookType);
						map.put("symbol", "1");
						map.put("currentPage", "1");
						map.put("type", "1");
						// doPost is called directly and its raw string is returned. refreshed
						// later casts its argument back to String to parse it.
						String data = HttpHelper.getInstance().doPost("/weishengJiancha", map);
						// For a "login" reply, Looper.prepare and Looper.loop give this thread a
						// message loop for LoginHandler. Looper.loop() does not return until that
						// loop is quit, so the return below is reached only then.
						if ("login".equals(data)) {// 需要登录，app返回登录页
							Looper.prepare();
							LoginHandler loginHandler = new LoginHandler();
							LoginHandler.activity = WSZXActivity.this;
							loginHandler.obtainMessage().sendToTarget();
							Looper.loop();
						}
						return data;
					}
					@Override
					public void refreshed(Object obj) {
						String data = (String) obj;
						JsonDataParser<NewJianChaList> dataParser = new JsonDataParser<NewJianChaList>();
						NewJianChaList chaList = dataParser.parse(data,
								NewJianChaList.class);
						// Unparsable data ends the refresh silently. A code other than "000000"
						// shows the server's message through DialogUtil.
						if (chaList == null) {
							return;
						}
						if (!"000000".equals(chaList.getCode())) {
							DialogUtil.showDialog(WSZXActivity.this, chaList, false);
							return;
						}
						//获取成功进来后，先清空，数据，再装载。
						List<NewJianChaItem> itemList = chaList.getJianchaList();
						if(chaList.getWzgCount()>0){
							count.setVisibility(View.VISIBLE);
							if(chaList.getWzgCount()>99){
								count.setText("99+");
							}else{
								count.setText(""+chaList.getWzgCount());
							}
						}else{
							count.setVisibility(View.GONE);
						}
						// The list is replaced only when the reply has items, so an empty reply
						// leaves the old rows on screen. currentPage goes back to 1, but pageCount
						// keeps its earlier value.
						if (itemList != null && itemList.size() > 0) {
							currentPage=1;
							jianchaList.clear();
							jianchaList.addAll(itemList);
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void more() {
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("symbol", "2");
						//当前页小于最大页时取下一页，否则请求最大页的下一页
						if(currentPage>=pageCount){
							map.put("currentPage", ""+(pageCount+1));
						}else{
							map.put("currentPage", ""+(currentPage+1));
						}
						map.put("pageSize", "10");
						map.put("type", "1");
						map.put("dateQuery", ""+dateQuery);
						map.put("changeType", ""+changeType);
						map.put("lookType", ""+lookType);
						// 加载下一页的内容
						AsyncHttpHelper<NewJianChaList> asyncHttpHelper = new AsyncHttpHelper<NewJianChaList>(
								WSZXActivity.this, moreHandler, "/weishengJiancha",
								NewJianChaList.class, map);
						asyncHttpHelper.doGet();
					}
				});
			}
		}
	};
	/**
	 * 更多
	 */
	private Handler moreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Does not touch the loading panel. finishFootView runs on both branches, so the list
			// footer always stops loading whether the page came back or failed.
			Bundle bundle = msg.getData();
			NewJianChaList result = (NewJianChaList) bundle
					.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String error = bundle.getString("msg");
				// 判断错误码，进行相应的操作
				alarmError(errorNum, error);
				wszc_list.finishFootView();
			} else {
				// currentPage follows the server. Items are appended only when the page has rows,
				// and pageCount is not updated here.
				currentPage=result.getCurrentPage();
				List<NewJianChaItem> jianchaList1 = result.getJianchaList();
				if (jianchaList1 != null && jianchaList1.size() > 0) {
					jianchaList.addAll(jianchaList1);
					adapter.notifyDataSetChanged();
				}
				wszc_list.finishFootView();
				
			}
		}
	};
	/**
	 * 刷新回调
	 */
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Handles replies to refresh. It updates the badge, tv_count and the list contents,
			// but not tv_day, dateQuery, currentPage, flag or the refresh listener.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NewJianChaList result = (NewJianChaList) bundle
					.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String error = bundle.getString("msg");
				// 判断错误码，进行相应的操作
				alarmError(errorNum, error);
			} else {
				if(result.getWzgCount()>0){
					count.setVisibility(View.VISIBLE);
					if(result.getWzgCount()>99){
						count.setText("99+");
					}else{
						count.setText(""+result.getWzgCount());
					}
				}else{
					count.setVisibility(View.GONE);
				}
				tv_count.setText("当前未整改数量："+result.getNowWzgCount());
				List<NewJianChaItem> date = result.getJianchaList();
				if(jianchaList!=null){
					jianchaList.clear();
				}
				// With a null list in the reply, the list is left empty, and notifyDataSetChanged
				// still runs so the rows disappear.
				if(date!=null){
					jianchaList.addAll(date);
				}
				adapter.notifyDataSetChanged();
			}
		}
	};
	/**
	 * 点赞取消赞回调
	 */
	private Handler praiseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			Empty_ result = (Empty_) bundle
					.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String error = bundle.getString("msg");
				// 判断错误码，进行相应的操作
				alarmError(errorNum, error);
			} else {
				// On success a short message matching doType is shown. refresh then reloads every
				// loaded page, so each item's isPraise is redrawn from the server.
				if(doType.equals("2")){
					Toast.makeText(WSZXActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
				}else if(doType.equals("1")){
					Toast.makeText(WSZXActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
				}
				refresh();
			}
		}
	};
	/**
	 * 留言回调
	 */
	private Handler reviewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			ReplyList result = (ReplyList) bundle
					.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String error = bundle.getString("msg");
				// 判断错误码，进行相应的操作
				alarmError(errorNum, error);
			} else {
				// The popup was already dismissed before sending. Clearing the shared EditText
				// here keeps the next popup from starting with the sent text.
				Toast.makeText(WSZXActivity.this, "留言成功", Toast.LENGTH_SHORT).show();
				MessageEdit.setText("");
				refresh();//留言成功，自动刷新
			}
		}
	};
	/**
	 * A call flagged by Util.isFastDoubleClick is dropped without any request. The parameter
	 * doType shadows the field of the same name, and the like click passes the field's value into
	 * it.
	 */
	public void praiseOrCancel(long ID,String doType) {
		if(Util.isFastDoubleClick()){
			return;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("dataId","" + ID);
		map.put("doType","" + doType);
		map.put("type", "1");
		AsyncHttpHelper<Empty_> asyncHttpHelper = new AsyncHttpHelper<Empty_>(
				WSZXActivity.this, praiseHandler, "/praiseAdd",
				Empty_.class, map);
		asyncHttpHelper.doGet();
	}
	public void showleaveMessagePopup(String title){
		// The EditText comes from the shared leaveMessageView, so its content stays between popups
		// until it is set here from title.
		MessageEdit=(EditText) leaveMessageView.findViewById(R.id.contentEdit);
		MessageEdit.setText(title);
		MessageEdit.requestFocus();
		/******* 设置光标位置到文字最后 ***************/
		int position = MessageEdit.getText().length();
		// Places the cursor at the end of any pre-filled text.
		MessageEdit.setSelection(position);
		InputMethodManager imm = (InputMethodManager) MessageEdit
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);  
		// toggleSoftInput switches the keyboard state, showing it if it is hidden.
		imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS); 
		Button sendMessage=(Button) leaveMessageView.findViewById(R.id.sendBtn);
		// The send listener is replaced on each call, and it always reads the shared MessageEdit.
		sendMessage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final String message=MessageEdit.getText().toString();
				// Only zero-length text is refused, with a one-button dialog. Text made only of
				// spaces is sent.
				if(message==null||message.length()==0){
					selfOnlyDialog=new SelfOnlyDialog(WSZXActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("留言内容不能为空");
					selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
				}else{
					// The popup closes before sending. If sendSubmit then drops the call as a fast
					// double click, nothing is sent and the typed text remains in the shared
					// EditText.
					leaveMessagePopup.dismiss();
					sendSubmit(message);
				}
			}
		});
		// A new PopupWindow is created on every call, wrapping the same view, at full width and
		// content height.
		leaveMessagePopup = new PopupWindow(leaveMessageView, LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		// Focus lets the EditText inside the popup receive key input.
		leaveMessagePopup.setFocusable(true);// 使弹窗可获取焦点
		// 设置允许在外点击消失
		leaveMessagePopup.setBackgroundDrawable(new BitmapDrawable());
		// 软键盘不会挡着popupwindow
		leaveMessagePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 设置菜单显示的位置
		leaveMessagePopup.showAtLocation(backButton, Gravity.BOTTOM, 0, 0);
	}
	private void sendSubmit(String leaveMsg) {
		// Uses the same double-click guard as praiseOrCancel. The request carries the dataId
		// stored by the last reply click and goes to reviewHandler.
		if(Util.isFastDoubleClick()){
			return;
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Toggles the keyboard again, which hides it after it was shown when the popup opened.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("dataId", ""+dataId);
		map.put("content", leaveMsg);
		map.put("type", "1");
		AsyncHttpHelper<ReplyList> asyncHttpHelper = new AsyncHttpHelper<ReplyList>(
				WSZXActivity.this, reviewHandler, "/commentAdd",
				ReplyList.class, map);
		asyncHttpHelper.doGet();
	}
	private void initUI() {
		// Runs once from onCreate. jianchaList and the adapter are created here, and every later
		// load changes this same list.
		loadImgLinear=(LinearLayout) findViewById(R.id.requestLinear);
		//整改状态控件初始化
		zg_main_now = (TextView) findViewById(R.id.zg_main_now);
		zg_main_month = (TextView) findViewById(R.id.zg_main_month);
		zg_no = (TextView) findViewById(R.id.zg_no);
		count=(TextView) findViewById(R.id.count);
		zg_yes = (TextView) findViewById(R.id.zg_yes);
		//日期切换控件初始化
		ly_date = (LinearLayout) findViewById(R.id.ly_date);
		btn_up = (TextView) findViewById(R.id.btn_up);
		tv_day = (TextView) findViewById(R.id.tv_day);
		btn_down = (TextView) findViewById(R.id.btn_down);
		btn_appoint = (TextView) findViewById(R.id.btn_appoint);
		btn_all = (TextView) findViewById(R.id.btn_all);
		btn_choose_month = (TextView) findViewById(R.id.btn_choose_month);
		tv_count = (TextView) findViewById(R.id.tv_count);
		wszc_list = (RefreshListView) findViewById(R.id.wszc_list);
		// Later code never reassigns this list. The handlers only clear it and add to it.
		jianchaList = new ArrayList<NewJianChaItem>();
		adapter = new WSZCAdapter(WSZXActivity.this,jianchaList);
	}
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// Closes the activity from the back button in the custom title.
			finish();
		}
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 如果android系统的【后退】按钮被按下
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The system back key also closes the activity. The method returns false for every
			// key, leaving them unconsumed.
			finish();
		}
		return false;

	}
	// 错误处理方法
		public void alarmError(int errorNum, String error) {
			// 根据错误码提示
			switch (errorNum) {
			case 1:
				break;
			case 2:
				break;
			case 3:
				// errorNum 3 shows the server message with a single OK button. The dialog is
				// stored in the selfOnlyDialog field so that the button's listener can dismiss it.
				selfOnlyDialog=new SelfOnlyDialog(WSZXActivity.this);
				selfOnlyDialog.setTitle(" ");
				selfOnlyDialog.setMessage(error);
				selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
					@Override
					public void onYesOnlyClick() {
						selfOnlyDialog.dismiss();
					}
				});
				selfOnlyDialog.show();
				break;
			case 4:
				// errorNum 4 shows the message, and its OK button dismisses the dialog and opens
				// LoginActivity.
				selfOnlyDialog=new SelfOnlyDialog(WSZXActivity.this);
				selfOnlyDialog.setTitle(" ");
				selfOnlyDialog.setMessage(error);
				selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
					@Override
					public void onYesOnlyClick() {
						selfOnlyDialog.dismiss();
						Intent intent = new Intent(WSZXActivity.this, LoginActivity.class);
						startActivity(intent);
					}
				});
				selfOnlyDialog.show();
				break;
			}
		}
		/**
		 * 选择日期
		 */
		private void showDateTimePicker() {
			Calendar c = Calendar.getInstance();
			final int cYear = c.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, so its value is used directly as the month wheel
			// index. March gives 2, and the wheel shows 3.
			final int cMonth = c.get(Calendar.MONTH);
			final int cDay = c.get(Calendar.DATE);
			// Month lengths are found by comparing String.valueOf(month + 1) with these lists.
			// Months in large get 31 days, those in small get 30, and February is the only month
			// in neither.
			final String[] large = { "1", "3", "5", "7", "8", "10", "12" };
			final String[] small = { "4", "6", "9", "11" };
			final List<String> bigList = Arrays.asList(large);
			final List<String> littleList = Arrays.asList(small);
			// 自定义设置日历
			dialog = new Dialog(WSZXActivity.this);
			dialog.setCanceledOnTouchOutside(true);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.time_layout, null);
			final TextView dateDiscription = (TextView) view
					.findViewById(R.id.dateDiscription);
			final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
			wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
			wv_year.setCyclic(true);//是否可循环滑动   
			wv_year.setLabel("年");
			// Today's year is selected by its offset from START_YEAR.
			wv_year.setCurrentItem(cYear - START_YEAR);
			final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
			wv_month.setAdapter(new NumericWheelAdapter(1, 12));
			wv_month.setCyclic(true);
			wv_month.setLabel("月");
			wv_month.setCurrentItem(cMonth);
			final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
			wv_day.setCyclic(true);
			if (bigList.contains(String.valueOf(cMonth + 1))) {
				wv_day.setAdapter(new NumericWheelAdapter(1, 31));
			} else if (littleList.contains(String.valueOf(cMonth + 1))) {
				wv_day.setAdapter(new NumericWheelAdapter(1, 30));
			} else {
				// 闰年
				if ((cYear % 4 == 0 && cYear % 100 != 0) || cYear % 400 == 0)
					wv_day.setAdapter(new NumericWheelAdapter(1, 29));
				else
					wv_day.setAdapter(new NumericWheelAdapter(1, 28));
			}
			wv_day.setLabel("日");
			// The day wheel starts at 1, so its index is the day minus 1.
			wv_day.setCurrentItem(cDay-1);
			// The returned text is discarded here, and the description label is set to a fixed
			// prompt instead.
			getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
					wv_day.getCurrentItem(), true);
			dateDiscription.setText("选择日期");
			// for year wheel change listener
			OnWheelChangedListener listener = new OnWheelChangedListener() {
				// When the year changes, only February's length can change. The day wheel's
				// adapter is still rebuilt for whichever month is selected.
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					int mYear = newValue + START_YEAR;
					if (bigList.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 31));
					} else if (littleList.contains(String.valueOf(wv_month
							.getCurrentItem() + 1))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 30));
					} else {
						if ((mYear % 4 == 0 && mYear % 100 != 0) || mYear % 400 == 0)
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
			wv_year.addChangingListener(listener);
			// for month wheel change listener
			OnWheelChangedListener l2 = new OnWheelChangedListener() {
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					// A month wheel index of 0 to 11 becomes a month number of 1 to 12 for the
					// length lookup. For February, the leap rule uses the currently selected year.
					int mMonth = newValue + 1;
					if (bigList.contains(String.valueOf(mMonth))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 31));
					} else if (littleList.contains(String.valueOf(mMonth))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 30));
					} else {
						// 闰年
						if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year.getCurrentItem() + START_YEAR)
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
			wv_month.addChangingListener(l2);
			// for day wheel change listener
			OnWheelChangedListener l3 = new OnWheelChangedListener() {
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					// Changing the day changes no ranges, so only the unused preview text is
					// recomputed.
					getDateStr(wv_year.getCurrentItem(),
							wv_month.getCurrentItem(), wv_day.getCurrentItem(),
							true);
					dateDiscription.setText("选择日期");
				}
			};
			wv_day.addChangingListener(l3);
			// 设置字体大小
			wv_day.CURRENT_TEXT_SIZE = (int) getResources().getDimension(
					R.dimen.cDate_font_size);
			wv_month.CURRENT_TEXT_SIZE = (int) getResources().getDimension(
					R.dimen.cDate_font_size);
			wv_year.CURRENT_TEXT_SIZE = (int) getResources().getDimension(
					R.dimen.cDate_font_size);
			wv_day.NEXT_TEXT_SIZE = (int) getResources().getDimension(
					R.dimen.nDate_font_size);
			wv_month.NEXT_TEXT_SIZE = (int) getResources().getDimension(
					R.dimen.nDate_font_size);
			wv_year.NEXT_TEXT_SIZE = (int) getResources().getDimension(
					R.dimen.nDate_font_size);
			wv_day.LAST_TEXT_SIZE = (int) getResources().getDimension(
					R.dimen.LDate_font_size);
			wv_month.LAST_TEXT_SIZE = (int) getResources().getDimension(
					R.dimen.LDate_font_size);
			wv_year.LAST_TEXT_SIZE = (int) getResources().getDimension(
					R.dimen.LDate_font_size);
			wv_day.LABEL_SIZE = (int) getResources().getDimension(
					R.dimen.LDate_font_size);
			wv_month.LABEL_SIZE = (int) getResources().getDimension(
					R.dimen.LDate_font_size);
			wv_year.LABEL_SIZE = (int) getResources().getDimension(
					R.dimen.LDate_font_size);
			Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
			Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
			// 确定
			btn_sure.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The isFormat false form gives "yyyy-MM-dd". For example, indices 104, 2 and
					// 4 give "2024-03-05", which becomes dateQuery for the next getData call.
					String time = getDateStr(wv_year.getCurrentItem(),
							wv_month.getCurrentItem(), wv_day.getCurrentItem(),
							false);
					dateDiscription.setText("选择日期");
					// 请求所选日期的数据
					dateQuery=time;
					dialog.dismiss();
					getData();
				}
			});
			// 取消
			btn_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Cancel closes the picker and leaves dateQuery and the list unchanged.
					dialog.dismiss();
				}
			});
			// The window layout is changed after show, making the dialog fill the width at the
			// bottom of the screen with no padding.
			dialog.setContentView(view);
			dialog.show();
			Window window = dialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
		}

		/**
		 * Turns wheel indices into a date: year START_YEAR + yearIndex, with month and day each
		 * one more than their index, padded to two digits by DecimalFormat("00").
		 */
		private String getDateStr(int yearIndex, int monthIndex, int dayIndex,
				boolean isFormat) {
			String dateStr = null;
			int cYear = START_YEAR + yearIndex;
			int cMonth = monthIndex + 1;
			int cDay = dayIndex + 1;
			DecimalFormat df2 = new DecimalFormat("00");
			dateStr = cYear + "-" + df2.format(cMonth) + "-" + df2.format(cDay);
			if (isFormat) {
				Calendar c = Calendar.getInstance();
				// With isFormat true a weekday is appended. Calendar.DAY_OF_WEEK runs from 1 for
				// Sunday to 7 for Saturday, so str[0] is never used. For example, 2024-03-05 is a
				// Tuesday and yields "2024-03-05 周二".
				c.set(START_YEAR + yearIndex, monthIndex, dayIndex + 1);
				int i = c.get(Calendar.DAY_OF_WEEK);
				String[] str = { "", "周日", "周一", "周二", "周三", "周四", "周五",
						"周六" };
				dateStr += " " +str[i];
			}
			return dateStr;
		}
		/**
		 * 选择月份
		 */
		private void showdate() {
			Calendar c = Calendar.getInstance();
			final int cYear = c.get(Calendar.YEAR);
			final int cMonth = c.get(Calendar.MONTH);
			final int cDay = c.get(Calendar.DATE);
			final String[] large = { "1", "3", "5", "7", "8", "10", "12" };
			final String[] small = { "4", "6", "9", "11" };
			final List<String> bigList = Arrays.asList(large);
			final List<String> littleList = Arrays.asList(small);
			// 自定义设置日历
			dialog = new Dialog(WSZXActivity.this);
			dialog.setCanceledOnTouchOutside(true);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// This layout still holds a day wheel, because the code below looks up R.id.day and
			// configures it the same way.
			View view = inflater.inflate(R.layout.time_layout_nodate, null);
			final TextView dateDiscription = (TextView) view
					.findViewById(R.id.dateDiscription);
			final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
			wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
			wv_year.setCyclic(true);//是否可循环滑动   
			wv_year.setLabel("年");
			wv_year.setCurrentItem(cYear - START_YEAR);
			final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
			wv_month.setAdapter(new NumericWheelAdapter(1, 12));
			wv_month.setCyclic(true);
			wv_month.setLabel("月");
			wv_month.setCurrentItem(cMonth);
			final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
			wv_day.setCyclic(true);
			// The same month-length and leap-year rule as showDateTimePicker applies to the
			// initial day range.
			if (bigList.contains(String.valueOf(cMonth + 1))) {
				wv_day.setAdapter(new NumericWheelAdapter(1, 31));
			} else if (littleList.contains(String.valueOf(cMonth + 1))) {
				wv_day.setAdapter(new NumericWheelAdapter(1, 30));
			} else {
				// 闰年
				if ((cYear % 4 == 0 && cYear % 100 != 0) || cYear % 400 == 0)
					wv_day.setAdapter(new NumericWheelAdapter(1, 29));
				else
					wv_day.setAdapter(new NumericWheelAdapter(1, 28));
			}
			wv_day.setLabel("日");
			wv_day.setCurrentItem(cDay-1);
			getDateStr1(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
					wv_day.getCurrentItem(), true);
			dateDiscription.setText("请选择月份");
			// for year wheel change listener
			OnWheelChangedListener listener = new OnWheelChangedListener() {
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					int mYear = newValue + START_YEAR;
					if (bigList.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 31));
					} else if (littleList.contains(String.valueOf(wv_month
							.getCurrentItem() + 1))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 30));
					} else {
						if ((mYear % 4 == 0 && mYear % 100 != 0) || mYear % 400 == 0)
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
			wv_year.addChangingListener(listener);
			// for month wheel change listener
			OnWheelChangedListener l2 = new OnWheelChangedListener() {
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					int mMonth = newValue + 1;
					if (bigList.contains(String.valueOf(mMonth))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 31));
					} else if (littleList.contains(String.valueOf(mMonth))) {
						wv_day.setAdapter(new NumericWheelAdapter(1, 30));
					} else {
						// 闰年
						if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year.getCurrentItem() + START_YEAR)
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
			wv_month.addChangingListener(l2);
			// for day wheel change listener
			OnWheelChangedListener l3 = new OnWheelChangedListener() {
				public void onChanged(WheelView wheel, int oldValue, int newValue) {
					getDateStr1(wv_year.getCurrentItem(),
							wv_month.getCurrentItem(), wv_day.getCurrentItem(),
							true);
					dateDiscription.setText("请选择月份");
				}
			};
			wv_day.addChangingListener(l3);
			// 设置字体大小
			wv_day.CURRENT_TEXT_SIZE = (int) getResources().getDimension(
					R.dimen.cDate_font_size);
			wv_month.CURRENT_TEXT_SIZE = (int) getResources().getDimension(
					R.dimen.cDate_font_size);
			wv_year.CURRENT_TEXT_SIZE = (int) getResources().getDimension(
					R.dimen.cDate_font_size);
			wv_day.NEXT_TEXT_SIZE = (int) getResources().getDimension(
					R.dimen.nDate_font_size);
			wv_month.NEXT_TEXT_SIZE = (int) getResources().getDimension(
					R.dimen.nDate_font_size);
			wv_year.NEXT_TEXT_SIZE = (int) getResources().getDimension(
					R.dimen.nDate_font_size);
			wv_day.LAST_TEXT_SIZE = (int) getResources().getDimension(
					R.dimen.LDate_font_size);
			wv_month.LAST_TEXT_SIZE = (int) getResources().getDimension(
					R.dimen.LDate_font_size);
			wv_year.LAST_TEXT_SIZE = (int) getResources().getDimension(
					R.dimen.LDate_font_size);
			wv_day.LABEL_SIZE = (int) getResources().getDimension(
					R.dimen.LDate_font_size);
			wv_month.LABEL_SIZE = (int) getResources().getDimension(
					R.dimen.LDate_font_size);
			wv_year.LABEL_SIZE = (int) getResources().getDimension(
					R.dimen.LDate_font_size);
			Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
			Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
			// 确定
			btn_sure.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// The isFormat false form gives "yyyy-MM", for example "2024-03". It becomes
					// both dateQuery and the month button's text.
					String time = getDateStr1(wv_year.getCurrentItem(),
							wv_month.getCurrentItem(), wv_day.getCurrentItem(),
							false);
					dateDiscription.setText("请选择月份");
					// Restyles the buttons so that the month button looks selected and the all
					// button looks unselected.
					btn_all.setBackground(getResources().getDrawable(R.drawable.btn_shape_gray));
					btn_choose_month.setBackground(getResources().getDrawable(R.drawable.btn_shape_white));
					btn_all.setTextColor(getResources().getColor(R.color.gray7));
					btn_choose_month.setTextColor(getResources().getColor(R.color.biaotilan));
					btn_choose_month.setText(time);
					// 请求所选月份的数据
					changeType=0;
					dateQuery=time;
					dialog.dismiss();
					// With isQ true, pull-to-refresh keeps this month instead of clearing
					// dateQuery.
					isQ=true;//点击此按钮时候说明是选择了月份进入
					getData();
				}
			});
			// 取消
			btn_cancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			});
			dialog.setContentView(view);
			dialog.show();
			Window window = dialog.getWindow();
			window.setGravity(Gravity.BOTTOM);
			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = LayoutParams.MATCH_PARENT;
			lp.height = LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
		}
		/**
		 * Returns "yyyy-MM" from the year and month indices, ignoring the day. With isFormat true
		 * it still appends the weekday of the selected day, but only the false form reaches
		 * dateQuery.
		 */
		private String getDateStr1(int yearIndex, int monthIndex, int dayIndex,
				boolean isFormat) {
			String dateStr = null;
			int cYear = START_YEAR + yearIndex;
			int cMonth = monthIndex + 1;
			DecimalFormat df2 = new DecimalFormat("00");
			dateStr = cYear + "-" + df2.format(cMonth);
			if (isFormat) {
				Calendar c = Calendar.getInstance();
				// Calendar.set is lenient by default, so a day index past the month's end rolls
				// into the next month before the weekday is read.
				c.set(START_YEAR + yearIndex, monthIndex, dayIndex + 1);
				int i = c.get(Calendar.DAY_OF_WEEK);
				String[] str = { "", "周日", "周一", "周二", "周三", "周四", "周五",
						"周六" };
				dateStr += " " +str[i];
			}
			return dateStr;
		}
}
