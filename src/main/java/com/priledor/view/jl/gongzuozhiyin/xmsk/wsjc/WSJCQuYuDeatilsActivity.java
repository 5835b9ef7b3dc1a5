/*
 * Shows one department's inspection records in three tabs, using the deptId passed in the
 * launching Intent. The first tab lists inspection records filtered by day and role. The second
 * lists rectification records filtered by month, role and status. The third shows statistics that
 * can be stepped one period back or forward. onClick resets the shared filter fields and calls
 * getData, getZGData or getTJData; their replies arrive on handler, ZGhandler or TJhandler. Those
 * handlers copy dateQuery, currentPage and pageCount back into fields, refill shared lists in
 * place, and attach paging callbacks that read the same fields. Praise and comment actions on a
 * row reload every page loaded so far through refresh or refreshZG.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.wsjc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.ListView4ScrollView;
import com.control.diy.RefreshListView;
import com.control.diy.RefreshListView.OnRefreshListener;
import com.belrara.model.Empty_;
import com.belrara.model.NewJianChaItem;
import com.belrara.model.NewJianChaList;
import com.belrara.model.RankList;
import com.belrara.model.ReplyList;
import com.belrara.model.StatisticsList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.jl.gongzuozhiyin.xmsk.wsjc.JLWSJCQuYuAdapter.operJLWSJCQYClick;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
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
 * The activity is its own click listener, so every tab, status, date, role and period button
 * registered in initUI goes through the single switch in onClick.
 */
public class WSJCQuYuDeatilsActivity extends Activity implements OnClickListener {


	/**
	 * Made visible when a list or statistics request starts, and hidden again by the matching
	 * handler when the reply arrives. Load-more and praise requests do not touch it.
	 */
	private LinearLayout loadImgLinear;
	private RadioButton backButton;
	private RelativeLayout main_ry;
	private TextView topTitle;
	/**
	 * bottomDrawable underlines the active tab, leftDrawable marks the selected role and lDrawable
	 * marks the other roles. All three get bounds in initUI because setCompoundDrawables draws
	 * each drawable at its own bounds.
	 */
	private Drawable bottomDrawable, leftDrawable, lDrawable;
	private RefreshListView listview;
	private SelfOnlyDialog  selfOnlyDialog;
	/**
	 * The list backing adapter. Every handler changes it in place with clear and addAll rather
	 * than replacing it, so the adapter keeps seeing the same instance.
	 */
	private List<NewJianChaItem> jianchaList = null;
	private JLWSJCQuYuAdapter adapter;
	private TextView tv_nodata,btn_jc_details,btn_zg_details,btn_tongji;
	private LinearLayout ly_zg_type,ly_date,ly_from,ly_datesum,ly_tongji_date,ly_tongji_list;
	private TextView zg_btn_all,zg_btn_nozg;
	private TextView tv_dateshow,date_btn_showtime,tv_jilu;
	private TextView btn_zhuguan,btn_jingli,btn_pinguan,btn_wuye;
	private ListView4ScrollView zgtj_listview,fktj_listview,jctj_listview;
	private TextView tv_yjsum,tv_gjsum,tv_wcRate;
	private TextView btn_up,btn_down,tv_time;
	/**
	 * It also chooses which picker date_btn_showtime opens, and whether praise or comment success
	 * reloads through refresh or refreshZG. The statistics tab does not change it.
	 */
	private int btn_type=1;//1是按日期，2是按月份
	/**
	 * These back zgtjAdapter, fktjAdapter and jctjAdapter in that order, and are refilled in place
	 * by TJhandler.
	 */
	private List<StatisticsList> statisticsList1=null,statisticsList2=null,statisticsList3=null;
	private DeptZGTJAdapter zgtjAdapter;
	private DeptFKTJAdapter fktjAdapter;
	private DeptJCTJAdapter jctjAdapter;
	/**
	 * Set to empty on each tab switch, replaced by the server's value on every first-page or
	 * statistics reply, and replaced by the picker's string on confirm. It is sent with every list
	 * and statistics request.
	 */
	private String dateQuery="";//日期查询
	/**
	 * Only btn_up and btn_down set it to -1 or 1. It keeps that value until a tab switch sets it
	 * back to 0, and it also goes with list and paging requests.
	 */
	private int changeType=0;//0=当前 -1=上一期 1=下一期
	private String deptId="";//单位id
	/**
	 * Set from 1 to 4 by the four role buttons, and sent with list, praise and comment requests.
	 * The statistics request does not send it.
	 */
	private int type=1;//角色类型
	/**
	 * zg_btn_all sets 0 and zg_btn_nozg sets 1. Only rectification requests send it.
	 */
	private int zgType=0;//整改类型
	/**
	 * Taken from each first-page and load-more reply, and reset to 1 by a successful pull refresh.
	 * refresh and refreshZG multiply it by 10 to rebuild every loaded page at once.
	 */
	private int currentPage=1;
	private int pageCount;
	/**
	 * "1" means praise and "2" means cancel. praiseHandler reads this field again when the reply
	 * arrives to choose its toast.
	 */
	private String doType="0";
	/**
	 * The row id stored by zanClick or replyClick. praiseOrCancel receives it as an argument, and
	 * sendSubmit reads this field.
	 */
	private long dataId = 0;
	private Button sendButton;
	/**
	 * Exactly one flag is true and it matches type. The role buttons test their own flag so that
	 * tapping the already selected role sends no request.
	 */
	private boolean iszhuguan=true,isjl=false,ispg=false,iswy=false;

	/**
	 * Setup order matters: views and adapters are built, then row callbacks are installed, then
	 * the first inspection page is requested.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature has to come before setContentView, and setFeatureInt after it, for
		// the custom title layout to be applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_quyu_dept);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
	
		// The back button and title live in the custom title layout, so they are looked up through
		// the window.
		backButton = (RadioButton)getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView)getWindow().findViewById(R.id.top_title);
		sendButton = (Button)findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);
		// Inflated once here; every showleaveMessagePopup call reuses this same view for a new
		// PopupWindow.
		leaveMessageView = getLayoutInflater().inflate(R.layout.leave_message_popup, null);
		if(getIntent().getExtras()==null){
			finish();
		}else{
			// Sent as deptId with list requests and as dataId with the statistics request.
			deptId =  getIntent().getExtras().getString("deptId");
		}
		// initUI must run before event, because event installs the row listener on the adapter
		// that initUI creates. getData runs last so its handler finds every view.
		initUI();
		event();
		getData();
	}
	/**
	 * Connects row actions from JLWSJCQuYuAdapter to this activity. Both actions store the row id
	 * in the dataId field before any request is made.
	 */
	private void event() {
		adapter.setOperJLWSJCQYClickListener(new operJLWSJCQYClick() {
			
			@Override
			public void zanClick(View v, NewJianChaItem item) {// 点赞事件，已赞过则取消
			
				// An isPraise of 1 means the row is already praised, so doType "2" cancels it. Any
				// other value sends "1" to praise.
				if(item.getIsPraise()==1){
					dataId = item.getDataId();
					doType = "2";
				}else{
					dataId = item.getDataId();
					doType = "1";
				}
				praiseOrCancel(dataId, doType);
			}
			
			@Override
			public void replyClick(View v,NewJianChaItem item) {// 增加留言
				dataId=item.getDataId();
				// Passing null opens the popup with an empty edit box; sendSubmit later posts the
				// comment against the dataId stored here.
				showleaveMessagePopup(null);
			}

			@Override
			public void ysClick(View v, long dataId) {
				
			}
		});
	}
	/**
	 * Looks up views, registers this activity as their click listener and creates adapters over
	 * empty lists. The adapters are attached to their list views only when a reply with data
	 * arrives.
	 */
	private void initUI(){
		loadImgLinear = (LinearLayout)findViewById(R.id.requestLinear);
		main_ry = (RelativeLayout)findViewById(R.id.main_ry);
		listview = (RefreshListView)findViewById(R.id.listview);
		tv_nodata = (TextView)findViewById(R.id.tv_nodata);
		// This single list is shared with adapter for the lifetime of the activity.
		jianchaList = new ArrayList<NewJianChaItem>();
		adapter=new JLWSJCQuYuAdapter(WSJCQuYuDeatilsActivity.this,jianchaList);
		
		Resources res=getResources();
		bottomDrawable=res.getDrawable(R.drawable.heng);
		// Bounds at intrinsic minimum size; without them setCompoundDrawables would draw nothing.
		bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(),
				bottomDrawable.getMinimumHeight());
		leftDrawable=res.getDrawable(R.drawable.label);
		leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
				leftDrawable.getMinimumHeight());
		lDrawable=res.getDrawable(R.drawable.yq);
		lDrawable.setBounds(0, 0, lDrawable.getMinimumWidth(),
				lDrawable.getMinimumHeight());
		
		btn_jc_details=(TextView)findViewById(R.id.btn_jc_details);
		btn_jc_details.setOnClickListener(this);
		btn_zg_details=(TextView)findViewById(R.id.btn_zg_details);
		btn_zg_details.setOnClickListener(this);
		btn_tongji=(TextView)findViewById(R.id.btn_tongji);
		btn_tongji.setOnClickListener(this);
		
		//整改类型
		ly_zg_type=(LinearLayout)findViewById(R.id.ly_zg_type);
		zg_btn_all=(TextView)findViewById(R.id.zg_btn_all);
		zg_btn_all.setOnClickListener(this);
		zg_btn_nozg=(TextView)findViewById(R.id.zg_btn_nozg);
		zg_btn_nozg.setOnClickListener(this);
		//日期
		ly_date=(LinearLayout)findViewById(R.id.ly_date);
		tv_dateshow=(TextView)findViewById(R.id.tv_dateshow);
		date_btn_showtime=(TextView)findViewById(R.id.date_btn_showtime);
		date_btn_showtime.setOnClickListener(this);
		//角色类型
		ly_from=(LinearLayout)findViewById(R.id.ly_from);
		btn_zhuguan=(TextView)findViewById(R.id.btn_zhuguan);
		btn_zhuguan.setOnClickListener(this);
		btn_jingli=(TextView)findViewById(R.id.btn_jingli);
		btn_jingli.setOnClickListener(this);
		btn_pinguan=(TextView)findViewById(R.id.btn_pinguan);
		btn_pinguan.setOnClickListener(this);
		btn_wuye=(TextView)findViewById(R.id.btn_wuye);
		btn_wuye.setOnClickListener(this);
		//记录
		tv_jilu=(TextView)findViewById(R.id.tv_jilu);
		
		//对检查记录的统计信息
		ly_datesum=(LinearLayout)findViewById(R.id.ly_datesum);
		tv_yjsum=(TextView)findViewById(R.id.tv_yjsum);
		tv_gjsum=(TextView)findViewById(R.id.tv_gjsum);
		tv_wcRate=(TextView)findViewById(R.id.tv_wcRate);
		
		//按日期统计
		ly_tongji_date=(LinearLayout)findViewById(R.id.ly_tongji_date);
		btn_up=(TextView)findViewById(R.id.btn_up);
		btn_up.setOnClickListener(this);
		tv_time=(TextView)findViewById(R.id.tv_time);
		btn_down=(TextView)findViewById(R.id.btn_down);
		btn_down.setOnClickListener(this);
		
		//列表展示
		ly_tongji_list=(LinearLayout)findViewById(R.id.ly_tongji_list);
		zgtj_listview=(ListView4ScrollView)findViewById(R.id.zgtj_listview);
		// Each statistics list view gets its own list and adapter here, and TJhandler fills all
		// three from one reply.
		statisticsList1 = new ArrayList<StatisticsList>();
		zgtjAdapter=new DeptZGTJAdapter(WSJCQuYuDeatilsActivity.this,statisticsList1);
		
		fktj_listview=(ListView4ScrollView)findViewById(R.id.fktj_listview);
		statisticsList2 = new ArrayList<StatisticsList>();
		fktjAdapter=new DeptFKTJAdapter(WSJCQuYuDeatilsActivity.this,statisticsList2);
		
		jctj_listview=(ListView4ScrollView)findViewById(R.id.jctj_listview);
		statisticsList3 = new ArrayList<StatisticsList>();
		jctjAdapter=new DeptJCTJAdapter(WSJCQuYuDeatilsActivity.this,statisticsList3);
	}
	
	
	/**
	 * 1、获取数据信息
	 * */
	private void getData(){

		// Requests the first inspection page, 10 rows, for the current day filter, period, role
		// and department. The reply goes to handler. No currentPage is sent, unlike load-more and
		// pull refresh.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("pageSize", "10");
		map.put("dateQuery", dateQuery);
		map.put("changeType", ""+changeType);
		map.put("type", ""+type);
		map.put("deptId", ""+deptId);
		AsyncHttpHelper<NewJianChaList> helper = new AsyncHttpHelper<NewJianChaList>(
				WSJCQuYuDeatilsActivity.this, handler, "/jianchaAllQry",
				NewJianChaList.class, map);
		helper.doGet();
	}
	/**
	 * 
	 * 1、获取数据信息
	 * */
	private void getZGData(){
		
		// Same first-page request as getData, but it also sends zgType, goes to /jianchaZgDetails
		// and replies to ZGhandler.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("pageSize", "10");
		map.put("dateQuery", dateQuery);
		map.put("deptId", ""+deptId);
		map.put("type", ""+type);
		map.put("changeType", ""+changeType);
		map.put("zgType", ""+zgType);
		AsyncHttpHelper<NewJianChaList> helper = new AsyncHttpHelper<NewJianChaList>(
				WSJCQuYuDeatilsActivity.this, ZGhandler, "/jianchaZgDetails",
				NewJianChaList.class, map);
		helper.doGet();
	}
	/**
	 * 1、获取数据信息
	 * */
	private void getTJData(){
		
		// The statistics request sends no role, page or page size. Its reply is a RankList handled
		// by TJhandler.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("dateQuery", ""+dateQuery);
		map.put("changeType", ""+changeType);
		// The department id travels under the key dataId for this endpoint.
		map.put("dataId", ""+deptId);
		AsyncHttpHelper<RankList> helper = new AsyncHttpHelper<RankList>(
				WSJCQuYuDeatilsActivity.this, TJhandler, "/xiangmuPinzhiStatistics",
				RankList.class, map);
		helper.doGet();
	}
	
	/**
	 * Handles first-page inspection replies. A null result means failure; the bundle then carries
	 * errorNum and msg for alarmError.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NewJianChaList result = (NewJianChaList) bundle
					.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgRepeatLogin = bundle.getString("msg");
				alarmError(errorNum, msgRepeatLogin);
			} else {
				// The title and date label come from the reply, so they reflect the department and
				// period the server resolved.
				topTitle.setText(result.getDeptName());
				date_btn_showtime.setText(result.getDateShow());
				// For roles 2 to 4 the summary row is hidden even when the reply holds sums.
				if(type==1){//应检未检只在主管类型下显示
					ly_datesum.setVisibility(View.VISIBLE);
					tv_yjsum.setText("应检："+result.getSum1());
					// Html.fromHtml renders the missed count in red inside the otherwise plain
					// label.
					tv_gjsum.setText(Html.fromHtml("未检：<font color='#ff0000'>"+result.getSum2()+"</font>"));
					tv_wcRate.setText("完成率："+result.getWcRate());
				}else{
					ly_datesum.setVisibility(View.GONE);
				}
				tv_jilu.setText("共"+result.getRecordCount()+"条记录");
				// Storing the server's dateQuery means paging, refresh and later requests reuse
				// the resolved period, even when this request was sent with an empty one.
				dateQuery=result.getDateQuery();
				currentPage=result.getCurrentPage();
				pageCount=result.getPageCount();
				if(jianchaList!=null){
					jianchaList.clear();
				}
				// An empty page hides the list and shows tv_nodata. Rows were already cleared
				// above, so no old data stays behind.
				if(result.getJianchaList().size()>0){
					tv_nodata.setVisibility(View.GONE);;
					listview.setVisibility(View.VISIBLE);
					jianchaList.addAll(result.getJianchaList());
					// The adapter is re-attached on every reply with data, because it is not
					// attached in initUI.
					listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}else{
					tv_nodata.setVisibility(View.VISIBLE);;
					listview.setVisibility(View.GONE);
				}
				
				// A new listener replaces the old one on every reply. Its methods read the fields
				// when they run, so they use whatever filters are current at that moment.
				listview.setOnRefreshListener(new OnRefreshListener() {

					@Override
					public void more() {
						Map<String,Object> map = new HashMap<String, Object>();
						map.put("symbol", "2");
						// For example, currentPage 2 with pageCount 5 asks for page 3. With
						// currentPage 5 and pageCount 5 it asks for page 6.
						if(currentPage>=pageCount){
							map.put("currentPage", ""+(pageCount+1));
						}else{
							map.put("currentPage", ""+(currentPage+1));
						}
						map.put("pageSize", "10");
						map.put("dateQuery", dateQuery);
						map.put("changeType", ""+changeType);
						map.put("type", ""+type);
						map.put("deptId", ""+deptId);
						// moreHandler appends the page to the rows and ends the footer.
						AsyncHttpHelper<NewJianChaList> helper = new AsyncHttpHelper<NewJianChaList>(
								WSJCQuYuDeatilsActivity.this, moreHandler, "/jianchaAllQry",
								NewJianChaList.class, map);
						helper.doGet();
					}
					
					@Override
					public Object refreshing() {
						Map<String,Object> map = new HashMap<String, Object>();
						map.put("pageSize", "10");
						map.put("symbol", "1");
						map.put("currentPage", "1");
						map.put("dateQuery", dateQuery);
						map.put("changeType", ""+changeType);
						map.put("type", ""+type);
						map.put("deptId", ""+deptId);
						// 访问网络并返回数据
						String resultp = HttpHelper.getInstance().doPost("/jianchaAllQry",
								map);
						// A "login" response hands this activity to LoginHandler and sends it a
						// message. Looper.prepare and Looper.loop give the current thread the
						// message queue that creating and dispatching that Handler require.
						if ("login".equals(resultp)) {
							Looper.prepare();
							LoginHandler r = new LoginHandler();
							LoginHandler.activity = WSJCQuYuDeatilsActivity.this;
							r.obtainMessage().sendToTarget();
							Looper.loop();
						}
						return resultp;
					}
					
					@Override
					public void refreshed(Object element) {
						// A parse failure returns quietly. A code other than "000000" shows the
						// server's dialog. An empty page leaves the current rows untouched. Only a
						// non-empty page replaces the rows and resets currentPage to 1.
						String re=(String) element;
						JsonDataParser<NewJianChaList> jsonParser = new JsonDataParser<NewJianChaList>();
						NewJianChaList result = jsonParser.parse(re,NewJianChaList.class);
						if(result == null){
							return;
						}
						if(!"000000".equals(result.getCode())){
							DialogUtil.showDialog(WSJCQuYuDeatilsActivity.this, result, false);
							return;
						}
						List<NewJianChaItem> timeline1=result.getJianchaList();
						if(timeline1!=null && timeline1.size()>0){
							jianchaList.clear();
							jianchaList.addAll(timeline1);
							currentPage=1;
							adapter.notifyDataSetChanged();
						}
					}
				});
			}
		}
	};
	/**
	 * 整改详情
	 * */
	private Handler ZGhandler = new Handler() {
		// Rectification counterpart of handler: it has no summary row. Its paging callbacks call
		// /jianchaZgDetails with zgType, and load-more replies go to ZGmoreHandler.
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NewJianChaList result = (NewJianChaList) bundle
					.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgRepeatLogin = bundle.getString("msg");
				alarmError(errorNum, msgRepeatLogin);
			} else {
				topTitle.setText(result.getDeptName());
				date_btn_showtime.setText(result.getDateShow());
				tv_jilu.setText("共"+result.getRecordCount()+"条记录");
				dateQuery=result.getDateQuery();
				currentPage=result.getCurrentPage();
				pageCount=result.getPageCount();
				if(jianchaList!=null){
					jianchaList.clear();
				}
				// Same empty-page rule as handler: no rows means tv_nodata is shown instead of the
				// list.
				if(result.getJianchaList().size()>0){
					tv_nodata.setVisibility(View.GONE);;
					listview.setVisibility(View.VISIBLE);
					jianchaList.addAll(result.getJianchaList());
					listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}else{
					tv_nodata.setVisibility(View.VISIBLE);;
					listview.setVisibility(View.GONE);
				}
				listview.setOnRefreshListener(new OnRefreshListener() {
					
					@Override
					public void more() {
						Map<String,Object> map = new HashMap<String, Object>();
						map.put("symbol", "2");
						// Same page choice as the inspection load-more: currentPage plus one, or
						// pageCount plus one once the last page is reached.
						if(currentPage>=pageCount){
							map.put("currentPage", ""+(pageCount+1));
						}else{
							map.put("currentPage", ""+(currentPage+1));
						}
						map.put("pageSize", "10");
						map.put("dateQuery", dateQuery);
						map.put("deptId", ""+deptId);
						map.put("type", ""+type);
						map.put("changeType", ""+changeType);
						map.put("zgType", ""+zgType);
						AsyncHttpHelper<NewJianChaList> helper = new AsyncHttpHelper<NewJianChaList>(
								WSJCQuYuDeatilsActivity.this, ZGmoreHandler, "/jianchaZgDetails",
								NewJianChaList.class, map);
						helper.doGet();
					}
					
					@Override
					public Object refreshing() {
						Map<String,Object> map = new HashMap<String, Object>();
						map.put("pageSize", "10");
						map.put("symbol", "1");
						map.put("currentPage", "1");
						map.put("dateQuery", dateQuery);
						map.put("deptId", ""+deptId);
						map.put("type", ""+type);
						map.put("changeType", ""+changeType);
						map.put("zgType", ""+zgType);
						// 访问网络并返回数据
						String resultp = HttpHelper.getInstance().doPost("/jianchaZgDetails",
								map);
						if ("login".equals(resultp)) {
							Looper.prepare();
							LoginHandler r = new LoginHandler();
							LoginHandler.activity = WSJCQuYuDeatilsActivity.this;
							r.obtainMessage().sendToTarget();
							Looper.loop();
						}
						return resultp;
					}
					
					@Override
					public void refreshed(Object element) {
						// Same outcome rules as the inspection refresh: parse failure is ignored,
						// a non-"000000" code shows a dialog, and only a non-empty page replaces
						// the rows.
						String re=(String) element;
						JsonDataParser<NewJianChaList> jsonParser = new JsonDataParser<NewJianChaList>();
						NewJianChaList result = jsonParser.parse(re,NewJianChaList.class);
						if(result == null){
							return;
						}
						if(!"000000".equals(result.getCode())){
							DialogUtil.showDialog(WSJCQuYuDeatilsActivity.this, result, false);
							return;
						}
						List<NewJianChaItem> timeline1=result.getJianchaList();
						if(timeline1!=null && timeline1.size()>0){
							jianchaList.clear();
							jianchaList.addAll(timeline1);
							currentPage=1;
							adapter.notifyDataSetChanged();
						}
					}
				});
			}
		}
	};
	/**
	 * 统计
	 * */
	private Handler TJhandler = new Handler() {
		// Fills the three statistics lists from one RankList. Each list is hidden only when its
		// part of the reply is null; an empty but non-null list still keeps its view visible.
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			RankList result = (RankList) bundle
					.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgRepeatLogin = bundle.getString("msg");
				alarmError(errorNum, msgRepeatLogin);
			} else {
				//时间
				dateQuery=result.getDateQuery();
				// dateQuery was just taken from the reply, so the next btn_up or btn_down press
				// steps from the period shown in tv_time.
				tv_time.setText(result.getDateShow());
				//标题
				topTitle.setText(result.getName());
				//整改单
				if(statisticsList1!=null){
					statisticsList1.clear();
				}
				// Each block clears its list before refilling, so the previous period's rows never
				// mix with the new ones.
				if(result.getStatisticsList1()!=null){
					zgtj_listview.setVisibility(View.VISIBLE);
					statisticsList1.addAll(result.getStatisticsList1());
					zgtj_listview.setAdapter(zgtjAdapter);
					zgtjAdapter.notifyDataSetChanged();
				}else{
					zgtj_listview.setVisibility(View.GONE);
				}
				//复查单
				if(statisticsList2!=null){
					statisticsList2.clear();
				}
				if(result.getStatisticsList2()!=null){
					fktj_listview.setVisibility(View.VISIBLE);
					statisticsList2.addAll(result.getStatisticsList2());
					fktj_listview.setAdapter(fktjAdapter);
					fktjAdapter.notifyDataSetChanged();
				}else{
					fktj_listview.setVisibility(View.GONE);
				}
				//检查项统计
				if(statisticsList3!=null){
					statisticsList3.clear();
				}
				if(result.getStatisticsList3()!=null){
					jctj_listview.setVisibility(View.VISIBLE);
					statisticsList3.addAll(result.getStatisticsList3());
					jctj_listview.setAdapter(jctjAdapter);
					jctjAdapter.notifyDataSetChanged();
				}else{
					jctj_listview.setVisibility(View.GONE);
				}
			}
		}
	};
	
	/**
	 * 
	 * 错误操作提示框
	 */
	public void alarmError(int errorNum, final String msg){
		// errorNum 3 shows a message dialog. errorNum 4 shows one whose confirm button also opens
		// LoginActivity. Any other value shows nothing. The field is overwritten each time, so the
		// listener dismisses the newest dialog.
		if(errorNum == 3){//提示框
			selfOnlyDialog = new SelfOnlyDialog(WSJCQuYuDeatilsActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);			
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}else if(errorNum == 4){//重新登陆
			selfOnlyDialog = new SelfOnlyDialog(WSJCQuYuDeatilsActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);			
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(WSJCQuYuDeatilsActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
		
	}
	/**
	 * A tab press rebuilds visibility and resets its filters before fetching. Role and status
	 * presses change one filter and refetch the current tab. Period buttons step the statistics.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Inspection tab: clears the date, period and status of prior use, selects role 1 and
		// shows the summary row before getData fills it.
		case R.id.btn_jc_details://检查单详情
			btn_jc_details.setCompoundDrawables(null, null, null, bottomDrawable);
			btn_zg_details.setCompoundDrawables(null, null, null, null);
			btn_tongji.setCompoundDrawables(null, null, null, null);
			ly_zg_type.setVisibility(View.GONE);
			ly_date.setVisibility(View.VISIBLE);
			tv_dateshow.setText("选择日期");
			ly_from.setVisibility(View.VISIBLE);
			btn_zhuguan.setCompoundDrawables(leftDrawable, null, null, null);
			btn_jingli.setCompoundDrawables(lDrawable, null, null, null);
			btn_pinguan.setCompoundDrawables(lDrawable, null, null, null);
			btn_wuye.setCompoundDrawables(lDrawable, null, null, null);
			tv_jilu.setVisibility(View.VISIBLE);
			tv_nodata.setVisibility(View.GONE);;
			ly_datesum.setVisibility(View.VISIBLE);
			listview.setVisibility(View.VISIBLE);
			ly_tongji_date.setVisibility(View.GONE);
			ly_tongji_list.setVisibility(View.GONE);
			// btn_type 1 makes date_btn_showtime open the day picker, and makes praise and comment
			// reloads go through refresh.
			btn_type=1;
			dateQuery="";
			changeType=0;
			type=1;
			iszhuguan=true;
			isjl=false;
			ispg=false;
			iswy=false;
			getData();
			break;
		// Rectification tab: it resets zgType to 0 and colors the "all" status button as selected,
		// matching the filter sent by getZGData.
		case R.id.btn_zg_details://整改单详情
			btn_jc_details.setCompoundDrawables(null, null, null, null);
			btn_zg_details.setCompoundDrawables(null, null, null, bottomDrawable);
			btn_tongji.setCompoundDrawables(null, null, null, null);
			ly_zg_type.setVisibility(View.VISIBLE);
			zg_btn_all.setTextColor(getResources().getColor(R.color.biaotilan));
			zg_btn_nozg.setTextColor(getResources().getColor(R.color.black1));
			ly_date.setVisibility(View.VISIBLE);
			tv_dateshow.setText("选择月份");
			tv_nodata.setVisibility(View.GONE);;
			ly_from.setVisibility(View.VISIBLE);
			btn_zhuguan.setCompoundDrawables(leftDrawable, null, null, null);
			btn_jingli.setCompoundDrawables(lDrawable, null, null, null);
			btn_pinguan.setCompoundDrawables(lDrawable, null, null, null);
			btn_wuye.setCompoundDrawables(lDrawable, null, null, null);
			tv_jilu.setVisibility(View.VISIBLE);
			ly_datesum.setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
			ly_tongji_date.setVisibility(View.GONE);
			ly_tongji_list.setVisibility(View.GONE);
			// btn_type 2 makes date_btn_showtime open the month picker, and makes reloads go
			// through refreshZG.
			btn_type=2;
			dateQuery="";
			zgType=0;
			changeType=0;
			type=1;
			iszhuguan=true;
			isjl=false;
			ispg=false;
			iswy=false;
			getZGData();
			break;
		// Statistics tab: only dateQuery and changeType are reset. btn_type, type and the role
		// flags keep their previous values.
		case R.id.btn_tongji://统计
			btn_jc_details.setCompoundDrawables(null, null, null, null);
			btn_zg_details.setCompoundDrawables(null, null, null, null);
			btn_tongji.setCompoundDrawables(null, null, null, bottomDrawable);
			ly_zg_type.setVisibility(View.GONE);
			ly_date.setVisibility(View.GONE);
			ly_from.setVisibility(View.GONE);
			tv_jilu.setVisibility(View.GONE);
			tv_nodata.setVisibility(View.GONE);;
			ly_datesum.setVisibility(View.GONE);
			listview.setVisibility(View.GONE);
			ly_tongji_date.setVisibility(View.VISIBLE);
			ly_tongji_list.setVisibility(View.VISIBLE);
			dateQuery="";
			changeType=0;
			getTJData();
			break;
		// Re-colors the two status buttons so the selected one matches zgType, then reloads from
		// the first page.
		case R.id.zg_btn_all://整改全部
			zg_btn_all.setTextColor(getResources().getColor(R.color.biaotilan));
			zg_btn_nozg.setTextColor(getResources().getColor(R.color.black1));
			zgType=0;
			getZGData();
			break;
		case R.id.zg_btn_nozg://未整改
			zg_btn_all.setTextColor(getResources().getColor(R.color.black1));
			zg_btn_nozg.setTextColor(getResources().getColor(R.color.biaotilan));
			zgType=1;
			getZGData();
			break;
		// The picker follows btn_type. The date row is hidden in the statistics tab, so only
		// values 1 and 2 occur here.
		case R.id.date_btn_showtime:
			if(btn_type==1){
				showDate();
			}else if(btn_type==2){
				showMoth();
			}
			break;
		// dateQuery and changeType are left as they are, so switching role keeps the period the
		// list already shows.
		case R.id.btn_zhuguan:
			if(!iszhuguan){
				btn_zhuguan.setCompoundDrawables(leftDrawable, null, null, null);
				btn_jingli.setCompoundDrawables(lDrawable, null, null, null);
				btn_pinguan.setCompoundDrawables(lDrawable, null, null, null);
				btn_wuye.setCompoundDrawables(lDrawable, null, null, null);
				iszhuguan=true;
				isjl=false;
				ispg=false;
				iswy=false;
				type=1;
				if(btn_type==1){
					getData();
				}else if(btn_type==2){
					getZGData();
				}
			}
			break;
		case R.id.btn_jingli:
			if(!isjl){
				btn_zhuguan.setCompoundDrawables(lDrawable, null, null, null);
				btn_jingli.setCompoundDrawables(leftDrawable, null, null, null);
				btn_pinguan.setCompoundDrawables(lDrawable, null, null, null);
				btn_wuye.setCompoundDrawables(lDrawable, null, null, null);
				iszhuguan=false;
				isjl=true;
				ispg=false;
				iswy=false;
				type=2;
				if(btn_type==1){
					getData();
				}else if(btn_type==2){
					getZGData();
				}
			}
			break;
		case R.id.btn_pinguan:
			if(!ispg){
				btn_zhuguan.setCompoundDrawables(lDrawable, null, null, null);
				btn_jingli.setCompoundDrawables(lDrawable, null, null, null);
				btn_pinguan.setCompoundDrawables(leftDrawable, null, null, null);
				btn_wuye.setCompoundDrawables(lDrawable, null, null, null);
				iszhuguan=false;
				isjl=false;
				ispg=true;
				iswy=false;
				type=3;
				if(btn_type==1){
					getData();
				}else if(btn_type==2){
					getZGData();
				}
			}
			break;
		case R.id.btn_wuye:
			if(!iswy){
				btn_zhuguan.setCompoundDrawables(lDrawable, null, null, null);
				btn_jingli.setCompoundDrawables(lDrawable, null, null, null);
				btn_pinguan.setCompoundDrawables(lDrawable, null, null, null);
				btn_wuye.setCompoundDrawables(leftDrawable, null, null, null);
				iszhuguan=false;
				isjl=false;
				ispg=false;
				iswy=true;
				type=4;
				if(btn_type==1){
					getData();
				}else if(btn_type==2){
					getZGData();
				}
			}
			break;
		// Steps one period back. changeType stays -1 until a tab switch resets it, so pressing
		// again sends -1 with the newer dateQuery from the reply.
		case R.id.btn_up:
			changeType=-1;
			getTJData();
			break;
		// Steps one period forward, relative to the dateQuery stored by the last statistics reply.
		case R.id.btn_down:
			changeType=1;
			getTJData();
			break;
		default:
			break;
		}
	}
	
	/**
	 * The back button in the custom title closes this activity.
	 */
	private RadioButton.OnClickListener backPage = new RadioButton.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};
	/**
	 * A press that Util.isFastDoubleClick reports as too quick is dropped with no feedback.
	 * Otherwise the row id, action and current role go to /praiseAdd, and the reply reaches
	 * praiseHandler.
	 */
	public void praiseOrCancel(long dataId, String doType) {
		if(Util.isFastDoubleClick()){
			return;
		}
		Map<String,Object> map=new HashMap<String,Object>();
		map.put("dataId", ""+dataId);
		map.put("doType", ""+doType);
		map.put("type", ""+type);
		AsyncHttpHelper<Empty_> helper=new AsyncHttpHelper<Empty_>(WSJCQuYuDeatilsActivity.this,
				praiseHandler, "/praiseAdd", Empty_.class, map);
		helper.doGet();
	}
	
	/**
	 * On success the toast text depends on the doType field at reply time. The list is then
	 * reloaded through refresh or refreshZG so the row's praise state comes from the server.
	 */
	private Handler praiseHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle=msg.getData();
			Empty_ result=(Empty_) bundle.getSerializable("result");
			if(result==null){
				int errorNum=bundle.getInt("errorNum");
				String strmsg=bundle.getString("msg");
				alarmError(errorNum, strmsg);
			}else{
				if(doType.equals("2")){
					Toast.makeText(WSJCQuYuDeatilsActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
				}else if(doType.equals("1")){
					Toast.makeText(WSJCQuYuDeatilsActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
				}
				if (btn_type == 1) {
					refresh();
				} else if(btn_type==2){
					refreshZG();
				}
			}
		};
	};
	
	/**
	 * Rebuilds every loaded page in one request by scaling pageSize. For example, currentPage 3
	 * gives pageSize 30, so the list keeps its length and scroll content after a praise or
	 * comment.
	 */
	private void refresh() {
		int paperSize=currentPage*10;
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("pageSize", ""+paperSize);
		params.put("dateQuery", dateQuery);
		params.put("changeType", ""+changeType);
		params.put("type", ""+type);
		params.put("deptId", ""+deptId);
		AsyncHttpHelper<NewJianChaList> helper = new AsyncHttpHelper<NewJianChaList>(
				WSJCQuYuDeatilsActivity.this, handler1, "/jianchaAllQry",
				NewJianChaList.class, params);
		helper.doGet();
	}
	/**
	 * Rectification version of refresh, using the same pageSize of currentPage times 10 and also
	 * sending zgType.
	 */
	private void refreshZG() {
		int paperSize=currentPage*10;
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("pageSize", ""+paperSize);
		params.put("dateQuery", dateQuery);
		params.put("deptId", ""+deptId);
		params.put("type", ""+type);
		params.put("changeType", ""+changeType);
		params.put("zgType", ""+zgType);
		AsyncHttpHelper<NewJianChaList> helper = new AsyncHttpHelper<NewJianChaList>(
				WSJCQuYuDeatilsActivity.this, handler2, "/jianchaZgDetails",
				NewJianChaList.class, params);
		helper.doGet();
	}
	/**
	 * Replaces the rows without touching currentPage, pageCount, the header labels or tv_nodata. A
	 * null row list leaves the list empty.
	 */
	private Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NewJianChaList result = (NewJianChaList) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgRepeatLogin = bundle.getString("msg");
				alarmError(errorNum, msgRepeatLogin);
			} else {
				if(jianchaList!=null){
					jianchaList.clear();
				}
				if(result.getJianchaList()!=null){
					jianchaList.addAll(result.getJianchaList());
				}
				adapter.notifyDataSetChanged();
			}
		}
	};
	/**
	 * Same replacement as handler1, for rectification reloads.
	 */
	private Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NewJianChaList result = (NewJianChaList) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgRepeatLogin = bundle.getString("msg");
				alarmError(errorNum, msgRepeatLogin);
			} else {
				if(jianchaList!=null){
					jianchaList.clear();
				}
				if(result.getJianchaList()!=null){
					jianchaList.addAll(result.getJianchaList());
				}
				adapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Both branches call finishFootView, so the loading footer is closed even after a failed
	 * request.
	 */
	private Handler moreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			NewJianChaList m = (NewJianChaList) b
					.getSerializable("result");
			if (m == null) {
				int errorNum = b.getInt("errorNum");
				String msgStr = b.getString("msg");
				alarmError(errorNum, msgStr);
				listview.finishFootView();
			} else {
				// currentPage advances to the page the server returned. An empty page adds nothing
				// but still updates it.
				currentPage=m.getCurrentPage();
				if(m.getJianchaList()!=null && m.getJianchaList().size()>0){
					jianchaList.addAll(m.getJianchaList());
					adapter.notifyDataSetChanged();
				}
				// 通知更新完成
				listview.finishFootView();
			}
		}
	};
	
	/**
	 * Load-more handler for the rectification list; it appends rows exactly like moreHandler.
	 */
	private Handler ZGmoreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			NewJianChaList m = (NewJianChaList) b
					.getSerializable("result");
			if (m == null) {
				int errorNum = b.getInt("errorNum");
				String msgStr = b.getString("msg");
				alarmError(errorNum, msgStr);
				listview.finishFootView();
			} else {
				currentPage=m.getCurrentPage();
				if(m.getJianchaList()!=null && m.getJianchaList().size()>0){
					jianchaList.addAll(m.getJianchaList());
					adapter.notifyDataSetChanged();
				}
				// 通知更新完成
				listview.finishFootView();
			}
		}
	};
	
	/**
	 * The popup and edit box are created again on each showleaveMessagePopup call; only
	 * leaveMessageView is kept from onCreate.
	 */
	private PopupWindow leaveMessagePopup = null;
	private EditText MessageEdit = null;
	private View leaveMessageView = null;
	/**
	 * After a successful comment the edit box is cleared and the current tab is reloaded, so the
	 * new comment appears from the server's data.
	 */
	private Handler reviewHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			ReplyList rev=(ReplyList) bundle.getSerializable("result");
			if (rev == null) {
				int errorNum=bundle.getInt("errorNum");
				String msgStr=bundle.getString("msg");
				alarmError(errorNum,msgStr);
			}else{
				Toast.makeText(WSJCQuYuDeatilsActivity.this, "留言成功", Toast.LENGTH_SHORT).show();
				MessageEdit.setText("");
				if (btn_type == 1) {
					refresh();
				} else if(btn_type==2){
					refreshZG();
				}
			}
		};
	};
	//展示弹框
	public void showleaveMessagePopup(String content){
		// The edit box is filled with content, with null giving empty text. It is then focused,
		// the caret is moved to the end, and the keyboard is toggled on.
		MessageEdit = (EditText)leaveMessageView.findViewById(R.id.contentEdit);
		MessageEdit.setText(content);
		MessageEdit.requestFocus();
		MessageEdit.setSelection(MessageEdit.getText().length());
		InputMethodManager inputMethodManager = 
				(InputMethodManager)MessageEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		Button sendBtn = (Button)leaveMessageView.findViewById(R.id.sendBtn);
		// A new send listener is installed on each call. Empty text shows a dialog and keeps the
		// popup open; otherwise the popup closes before sendSubmit runs.
		sendBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String str = MessageEdit.getText().toString();
				if(str==null||str.length()==0){
					selfOnlyDialog = new SelfOnlyDialog(WSJCQuYuDeatilsActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("留言内容不能为空");			
					selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
				}else{
					leaveMessagePopup.dismiss();
					sendSubmit(str);
				}
			}
		});
		//创建一个PopupWindow
		leaveMessagePopup = new PopupWindow(leaveMessageView,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Focusable lets the edit box inside the popup receive keyboard input.
		leaveMessagePopup.setFocusable(true);
		// A non-null background lets a PopupWindow handle outside touches and the back key.
		leaveMessagePopup.setBackgroundDrawable(new BitmapDrawable());
		// Resize mode keeps the popup above the soft keyboard instead of covering it.
		leaveMessagePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			//设置popupWindow的显示位置，此处是在屏幕底部
		leaveMessagePopup.showAtLocation(backButton, Gravity.BOTTOM, 0, 0);
	};
	
	/**
	 * Uses the same fast double-click guard as praiseOrCancel. The comment is tied to the dataId
	 * stored by replyClick, along with the current role.
	 */
	private void sendSubmit(String str) {
		if(Util.isFastDoubleClick()){
			return;
		}
		InputMethodManager inputMethodManager = (InputMethodManager) 
			WSJCQuYuDeatilsActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
		//隐藏软键盘
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		Map<String,Object> map=new HashMap<String,Object>();
		map.put("dataId", ""+dataId);
		map.put("content", str);
		map.put("type", ""+type);
		AsyncHttpHelper<ReplyList> helper=new AsyncHttpHelper<ReplyList>(WSJCQuYuDeatilsActivity.this,
				reviewHandler, "/commentAdd", ReplyList.class, map);
		helper.doGet();
	}
	/**
	 * 时间选择器
	 * */
	private Dialog dialog;
	/** 开始年份 */
	private static int START_YEAR =1920, END_YEAR = 2100;
	/***
	 *选择月份
	 */
	private void showMoth() {
		/**
		 * 获取Calendar对象，用来获取当前时间
		 */
		Calendar calendar = Calendar.getInstance();

		/**
		 * 显示自定义Dialog时间选择器
		 */
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, which matches the month wheel's index: index 2 displays 3.
		int month = calendar.get(Calendar.MONTH);
		final int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Month numbers are kept as strings so they can be matched against String.valueOf of the
		// wheel value. A month in neither list falls through to the leap-year test.
		String[] big = { "1", "3", "5", "7", "8", "10", "12" };
		String[] little = { "4", "6", "9", "11" };
		final List<String> list_big = Arrays.asList(big);
		final List<String> list_little = Arrays.asList(little);
		/**
		 * 设置年月日Dialog布局
		 */
		dialog = new Dialog(this);
		// A touch outside the dialog closes it without changing dateQuery.
		dialog.setCanceledOnTouchOutside(true);
		// FEATURE_NO_TITLE must be requested before setContentView, which is called near the end
		// of this method.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		final View view = ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.time_layout_nodate, null);
		final TextView dateDiscription = (TextView) view
				.findViewById(R.id.dateDiscription);
		final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
		// The year wheel index is the year minus START_YEAR; index 0 shows START_YEAR itself.
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
		wv_year.setCyclic(true);// 可循环滚动
		wv_year.setLabel("年");// 添加文字
		wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

		final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		// The month index comes straight from Calendar.MONTH, so the wheel opens on the current
		// month.
		wv_month.setCurrentItem(month);

		final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// 闰年
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}
		wv_day.setLabel("日");
		// Day wheel indices start at 0 for day 1, hence the minus one.
		wv_day.setCurrentItem(day - 1);

		int textSize = 0;
		getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
				wv_day.getCurrentItem(), true);
		dateDiscription.setText("请选择月份");
		// 添加"年"监听
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The wheel gives an index, so START_YEAR is added back to get the calendar year
				// for the leap test.
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(wv_month
						.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					// Leap rule: divisible by 4 but not by 100, or divisible by 400, gives 29
					// days. A year divisible by 100 but not by 400 gets 28.
					if ((year_num % 4 == 0 && year_num % 100 != 0)
							|| year_num % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
				getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
						wv_day.getCurrentItem(), true);
				dateDiscription.setText("请选择月份");
			}
		};
		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue is a zero-based index, so one is added to compare it with the 1-based
				// month lists.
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
				getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
						wv_day.getCurrentItem(), true);
				dateDiscription.setText("请选择月份");
			}
		};
		// 添加"日"监听
		OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
						wv_day.getCurrentItem(), true);
				dateDiscription.setText("请选择月份");
			}
		};
		// The listeners are attached after the initial items are set, so the setup calls above do
		// not trigger them.
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);
		wv_day.addChangingListener(wheelListener_day);

		// 设置选中项的字体大小
		textSize = (int) (getResources().getDimension(R.dimen.cDate_font_size));
		// These font-size fields are assigned directly on each WheelView. Both LAST_TEXT_SIZE and
		// LABEL_SIZE take the LDate_font_size dimension.
		wv_day.CURRENT_TEXT_SIZE = textSize;
		wv_month.CURRENT_TEXT_SIZE = textSize;
		wv_year.CURRENT_TEXT_SIZE = textSize;
		// 设置下一级显示的字体大小
		textSize = (int) (getResources().getDimension(R.dimen.nDate_font_size));
		wv_day.NEXT_TEXT_SIZE = textSize;
		wv_month.NEXT_TEXT_SIZE = textSize;
		wv_year.NEXT_TEXT_SIZE = textSize;
		// 设置上一级显示的字体大小
		textSize = (int) (getResources().getDimension(R.dimen.LDate_font_size));
		wv_day.LAST_TEXT_SIZE = textSize;
		wv_month.LAST_TEXT_SIZE = textSize;
		wv_year.LAST_TEXT_SIZE = textSize;

		// 设置显示的字符的字体大小
		textSize = (int) (getResources().getDimension(R.dimen.LDate_font_size));
		wv_day.LABEL_SIZE = textSize;
		wv_month.LABEL_SIZE = textSize;
		wv_year.LABEL_SIZE = textSize;

		// 确定，返回当前正确的年月
		Button setDateBtn = (Button) view.findViewById(R.id.btn_datetime_sure);
		setDateBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With false the string is plain year-month, for example "1925-03", and it becomes
				// dateQuery for the rectification reload.
				String date = getDateStr(wv_year.getCurrentItem(),
						wv_month.getCurrentItem(), wv_day.getCurrentItem(),
						false);
				dateDiscription.setText("请选择月份");
				dateQuery = date;
				dialog.dismiss();
				// This picker only opens when btn_type is 2, so the month value always goes to the
				// rectification request.
				getZGData();
			}
		});
		Button cancleDate = (Button) view
				.findViewById(R.id.btn_datetime_cancel);
		cancleDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		// The content view is set after the no-title request, as the Dialog requires.
		dialog.setContentView(view);
		dialog.show();
		Window window = dialog.getWindow();
		// Window attributes are applied after show, anchoring the picker at the bottom and
		// stretching it to full width.
		window.setGravity(Gravity.BOTTOM);
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wl);
	}
	
	/**
	 * 返回年月，isShow为true时附加星期
	 */
	private String getDateStr(int years, int months, int days, boolean isShow) {
		// The "00" pattern pads the month: index 0 gives "01" and index 11 gives "12". The year is
		// the index plus START_YEAR.
		DecimalFormat df = new DecimalFormat("00");
		String date = String.valueOf(years + START_YEAR) + "-"
				+ df.format(months + 1);
		if (isShow) {
			Calendar c = Calendar.getInstance();
		
			
				// Calendar.set takes a zero-based month, so months is passed as is, while the day
				// index needs one added.
				c.set(years + START_YEAR, months, days + 1);

				// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). The empty first entry lets the
				// value index weekString directly, so 1 gives "周日".
				int week = c.get(Calendar.DAY_OF_WEEK);
				String[] weekString = { "", "周日", "周一", "周二", "周三", "周四", "周五",
						"周六" };
				// The range check keeps the array index within 1 to 7.
				if (week > 0 && week < 8) {
					date += " " + weekString[week];
				}
		
		}
		return date;
	}
	
	/**
	 * Day-level counterpart of showMoth. It uses the time_layout view and getDateStr1, and on
	 * confirm it stores a year-month-day string and reloads through getData. It only opens when
	 * btn_type is 1.
	 */
	private void showDate() {
		/**
		 * 获取Calendar对象，用来获取当前时间
		 */
		Calendar calendar = Calendar.getInstance();

		/**
		 * 显示自定义Dialog时间选择器
		 */
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		final int day = calendar.get(Calendar.DAY_OF_MONTH);
		String[] big = { "1", "3", "5", "7", "8", "10", "12" };
		String[] little = { "4", "6", "9", "11" };
		// Same month-length lists as in showMoth; February alone reaches the leap-year test.
		final List<String> list_big = Arrays.asList(big);
		final List<String> list_little = Arrays.asList(little);
		/**
		 * 设置年月日Dialog布局
		 */
		dialog = new Dialog(this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		final View view = ((LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.time_layout, null);
		final TextView dateDiscription = (TextView) view
				.findViewById(R.id.dateDiscription);
		final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
		wv_year.setCyclic(true);// 可循环滚动
		wv_year.setLabel("年");// 添加文字
		// Starts on the current year, as an index offset by START_YEAR.
		wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

		final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(month);

		final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			// 闰年
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}
		wv_day.setLabel("日");
		// Opens on today's day of the month, as a zero-based index.
		wv_day.setCurrentItem(day - 1);

		int textSize = 0;
		getDateStr1(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
				wv_day.getCurrentItem(), true);
		dateDiscription.setText("请选择日期");
		// 添加"年"监听
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The year is rebuilt from the index so the February length follows the newly
				// chosen year.
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(wv_month
						.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((year_num % 4 == 0 && year_num % 100 != 0)
							|| year_num % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
				getDateStr1(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
						wv_day.getCurrentItem(), true);
				dateDiscription.setText("请选择日期");
			}
		};
		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Month index plus one, compared as a string against the 31-day and 30-day lists.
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
				getDateStr1(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
						wv_day.getCurrentItem(), true);
				dateDiscription.setText("请选择日期");
			}
		};
		// 添加"日"监听
		OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {

				getDateStr1(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
						wv_day.getCurrentItem(), true);
				dateDiscription.setText("请选择日期");
			}
		};
		// The same three change listeners as the month picker, calling getDateStr1 instead.
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);
		wv_day.addChangingListener(wheelListener_day);

		// 设置选中项的字体大小
		textSize = (int) (getResources().getDimension(R.dimen.cDate_font_size));
		// Font sizes match the month picker so both dialogs look the same.
		wv_day.CURRENT_TEXT_SIZE = textSize;
		wv_month.CURRENT_TEXT_SIZE = textSize;
		wv_year.CURRENT_TEXT_SIZE = textSize;
		// 设置下一级显示的字体大小
		textSize = (int) (getResources().getDimension(R.dimen.nDate_font_size));
		wv_day.NEXT_TEXT_SIZE = textSize;
		wv_month.NEXT_TEXT_SIZE = textSize;
		wv_year.NEXT_TEXT_SIZE = textSize;
		// 设置上一级显示的字体大小
		textSize = (int) (getResources().getDimension(R.dimen.LDate_font_size));
		wv_day.LAST_TEXT_SIZE = textSize;
		wv_month.LAST_TEXT_SIZE = textSize;
		wv_year.LAST_TEXT_SIZE = textSize;

		// 设置显示的字符的字体大小
		textSize = (int) (getResources().getDimension(R.dimen.LDate_font_size));
		wv_day.LABEL_SIZE = textSize;
		wv_month.LABEL_SIZE = textSize;
		wv_year.LABEL_SIZE = textSize;

		// 确定，返回当前正确的年月日
		Button setDateBtn = (Button) view.findViewById(R.id.btn_datetime_sure);
		setDateBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// With false the result is "yyyy-MM-dd" with no weekday, for example indices 5, 2
				// and 4 give "1925-03-05".
				String date = getDateStr1(wv_year.getCurrentItem(),
						wv_month.getCurrentItem(), wv_day.getCurrentItem(),
						false);
				dateDiscription.setText("请选择日期");
				dateQuery = date;
				// The reload starts before the dialog is dismissed, and its reply replaces
				// dateQuery with the server's value.
				getData();
				dialog.dismiss();
			}
		});
		Button cancleDate = (Button) view
				.findViewById(R.id.btn_datetime_cancel);
		cancleDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		// As in showMoth, the content view is set only after FEATURE_NO_TITLE was requested.
		dialog.setContentView(view);
		dialog.show();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = WindowManager.LayoutParams.MATCH_PARENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wl);
	}

	/**
	 * 返回年月日，isShow为true时附加星期
	 */
	private String getDateStr1(int years, int months, int days, boolean isShow) {
		// Like getDateStr, but it also adds the day padded to two digits: day index 0 gives "01".
		DecimalFormat df = new DecimalFormat("00");
		String date = String.valueOf(years + START_YEAR) + "-"
				+ df.format(months + 1) + "-" + df.format(days + 1);
		if (isShow) {
			Calendar c = Calendar.getInstance();
		
			
				// The weekday is taken from a Calendar set to the chosen day, with the month index
				// passed zero-based.
				c.set(years + START_YEAR, months, days + 1);

				int week = c.get(Calendar.DAY_OF_WEEK);
				String[] weekString = { "", "周日", "周一", "周二", "周三", "周四", "周五",
						"周六" };
				// Only values 1 to 7 index weekString, and index 0 stays unused as filler.
				if (week > 0 && week < 8) {
					date += " " + weekString[week];
				}
		
		}
		return date;
	}
}
