/*
 * Shows one department's paged list of items from "/kaoqinDaipinlunDetails", filtered by the
 * selected tab (isComment 0 or 1), and lets the user praise, cancel a praise, or reply to an item.
 * Every list request reads deptId and isComment, and handler, moreHandler and handler3 all change
 * the same dataList that CHadapter displays. A successful first load fills the list and installs
 * the pull-to-refresh and load-more callbacks. Praise and reply both post to
 * "/kaoqinXiangguanAdd"; on success their handlers call refresh(), which reloads every page loaded
 * so far in one request. Each error result is passed to alarmError.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.chenhui;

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
import com.belrara.model.DataItem;
import com.belrara.model.DataList;
import com.belrara.model.Empty_;
import com.belrara.model.ReplyList;
import com.jieguanyi.R;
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

public class JLChenHuiPingFenActivity extends Activity implements View.OnClickListener{
	private static int START_YEAR = 1920, END_YEAR = 2100;
	private Dialog dialog;

	private JLChenHuPFItemAdapter CHadapter;
	private RefreshListView listview;
	private List<DataItem> dataList = null;
	private String deptId = "";
	/**
	 * currentPage is the last page the server reported as loaded and pageCount is its page total;
	 * more() and refresh() size their requests from these two values.
	 */
	private int currentPage = 1, pageCount;
	/**
	 * Holds the type of the last praise request ("1" or "2") so that praiseHandler can choose its
	 * toast; a second click before the first reply arrives overwrites it.
	 */
	private String doType = "1";
	private PopupWindow leaveMessagePopup;
	private EditText MessageEdit;
	/**
	 * Inflated once in onCreate and reused by every reply popup; each popup call wraps this same
	 * view in a new PopupWindow.
	 */
	private View leaveMessageView = null;
	private SelfOnlyDialog selfOnlyDialog;
	private LinearLayout loadImgLinear;
	private RelativeLayout main_ry;
	private LinearLayout btn_pin_no,btn_pin_yes;
	private TextView tv_pin_no,tv_pin_yes;
	private View bg_pin_no,bg_pin_yes;
	
	private RadioButton backButton;
	private TextView topTitle;
	private Button sendButton;
	
	/**
	 * Selected tab, 0 or 1; every list request sends it as the isComment parameter.
	 */
	private int isComment=0;
	

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one after onCreate, so returning from another
		// screen reloads page 1 and discards any extra pages.
		this.getData();
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature must be called before setContentView, and setFeatureInt after it,
		// or the custom title bar is not applied.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_chenhui_pingfen);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) this.getWindow().findViewById(R.id.top_title);
		sendButton=(Button)findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);
		
		
		leaveMessageView = this.getLayoutInflater().inflate(R.layout.leave_message_popup, null);
		// finish() does not return from onCreate, so initUI still runs when no extras were passed.
		if(this.getIntent().getExtras() == null) {
			// 没带参返回
			this.finish();
		} else {
			// JLPFMainAdapter passes deptId as a String extra, which is why getString is used
			// here.
			deptId = this.getIntent().getExtras().getString("deptId");
		}
		this.initUI();
	}
	
	/**
	 * Binds the two tab buttons to this activity's onClick and creates CHadapter over dataList;
	 * all handlers mutate that same list object, so it must not be reassigned.
	 */
	private void initUI(){
		loadImgLinear=(LinearLayout)findViewById(R.id.requestLinear);
		main_ry=(RelativeLayout)findViewById(R.id.main_ry);
		btn_pin_no=(LinearLayout)findViewById(R.id.btn_pin_no);
		btn_pin_no.setOnClickListener(this);
		tv_pin_no=(TextView)findViewById(R.id.tv_pin_no);
		bg_pin_no=findViewById(R.id.bg_pin_no);
		btn_pin_yes=(LinearLayout)findViewById(R.id.btn_pin_yes);
		btn_pin_yes.setOnClickListener(this);
		tv_pin_yes=(TextView)findViewById(R.id.tv_pin_yes);
		bg_pin_yes=findViewById(R.id.bg_pin_yes);
		listview = (RefreshListView) findViewById(R.id.listview);
		dataList = new ArrayList<DataItem>();
		CHadapter = new JLChenHuPFItemAdapter(this, dataList);
		CHadapter.setoperJLCHPFClick(new JLChenHuPFItemAdapter.operJLCHPFClick() {
			@Override
			public void zanClick(View v, DataItem dataitem) {
				// Toggles the praise: an item with isPraise 1 sends type "2", and any other value
				// sends "1"; doType stores the same value for praiseHandler.
				if(dataitem.getIsPraise()==1){
					doType="2";
					CpraiseOrCancel(dataitem.getDeptId(), "2",dataitem.getShiftId(),dataitem.getDateKaoqin());
				}else{
					doType="1";
					CpraiseOrCancel(dataitem.getDeptId(), "1",dataitem.getShiftId(),dataitem.getDateKaoqin());
				}
				
			}

			@Override
			public void replyClick(View v, DataItem dataitem) {
				// A reply opens the input popup with type "3" and no preset text.
				CshowleaveMessagePopup("3", dataitem.getDeptId(), dataitem.getShiftId(),dataitem.getDateKaoqin(),null);
			}
		});
	}

	/**
	 * Requests the first page (pageSize 10, no currentPage parameter) and shows the loading view;
	 * the result goes to handler, which replaces the whole list.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageSize", "10");
		map.put("deptId", ""+ deptId);
		map.put("isComment", ""+ isComment);
		new AsyncHttpHelper<DataList>(this, handler,"/kaoqinDaipinlunDetails", DataList.class, map).doGet();
	}

	// 初始化Handler
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The loading view is hidden before the result is checked, so a failure does not leave
			// it showing.
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			DataList objectResult = (DataList) b.getSerializable("result");
			if (objectResult == null) {
				int errorNum = b.getInt("errorNum");
				String error = b.getString("msg");
				alarmError(errorNum,error);
				return;
			}
			// On success the title shows the department name, and the paging state is taken from
			// the response.
			topTitle.setText(objectResult.getDeptName());
			currentPage = objectResult.getCurrentPage();
			pageCount = objectResult.getPageCount();
			if (dataList != null) {
				dataList.clear();
			}
			dataList.addAll(objectResult.getDataList());
			// The adapter and the refresh listener are set again on every successful load, and
			// each new listener replaces the old one.
			listview.setAdapter(CHadapter);
			CHadapter.notifyDataSetChanged();
			listview.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
				@Override
				public Object refreshing() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("pageSize", "10");
					map.put("symbol", "1");
					map.put("currentPage", "1");
					map.put("deptId", "" + deptId);
					map.put("isComment", "" + isComment);
					String responseMsg=HttpHelper.getInstance().doPost("/kaoqinDaipinlunDetails", map);
					if("login".equals(responseMsg)){
						Looper.prepare();
						LoginHandler loginHandler=new LoginHandler();
						loginHandler.activity=JLChenHuiPingFenActivity.this;
						loginHandler.obtainMessage().sendToTarget();
						Looper.loop();
					}
					return responseMsg;
				}

				@Override
				public void refreshed(Object result) {
					String msgResult =(String)result;
					JsonDataParser<DataList> jsonDataPaser=new JsonDataParser<DataList>();
					DataList objectResult=jsonDataPaser.parse(msgResult, DataList.class);
					if(objectResult==null){
						return;
					}
					if(!"000000".equals(objectResult.getCode())){
						DialogUtil.showDialog(JLChenHuiPingFenActivity.this,objectResult,false);
						return;
					}
					List<DataItem> resultProject=objectResult.getDataList();
					if(resultProject!=null && resultProject.size()>0)
					{
						// Only page 1 is shown after a refresh, so currentPage is reset to match
						// it.
						currentPage = 1;
						dataList.clear();
						dataList.addAll(resultProject);
						CHadapter.notifyDataSetChanged();		
					}
				}

				@Override
				public void more() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("symbol", "2");
					if (currentPage >= pageCount) {
						map.put("currentPage", "" + (pageCount + 1));	
					} else {
						map.put("currentPage", "" + (currentPage + 1));
					}
					map.put("pageSize", "10");
					map.put("deptId", "" + deptId);
					map.put("isComment", "" + isComment);
					new AsyncHttpHelper<DataList>(JLChenHuiPingFenActivity.this, moreHandler,"/kaoqinDaipinlunDetails", DataList.class, map).doGet();
				}
			});
		}
	};
	// 获取更多数据Handler
	private Handler moreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			DataList objectResult = (DataList) b.getSerializable("result");
			if (objectResult == null) {
				int errorNum = b.getInt("errorNum");
				String error = b.getString("msg");
				alarmError(errorNum,error);
				listview.finishFootView();
				return;
			}
			currentPage = objectResult.getCurrentPage();
			List<DataItem> resultProject = objectResult.getDataList();
			if (resultProject != null && resultProject.size() > 0) {
				dataList.addAll(resultProject);
				CHadapter.notifyDataSetChanged();
			}
			listview.finishFootView();
		}
	};
	
	// 刷新当前已加载的全部数据Handler
	private Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			DataList objectResult = (DataList) b.getSerializable("result");
			if (objectResult == null) {
				int errorNum = b.getInt("errorNum");
				String error = b.getString("msg");
				alarmError(errorNum,error);
				return;
			}
			
			if (dataList != null) {
				dataList.clear();
			}
			if (objectResult.getDataList() != null) {
				dataList.addAll(objectResult.getDataList());
			}
			CHadapter.notifyDataSetChanged();
		}
	};

	/**
	 * Reloads all loaded pages in one request instead of going back to page 1. For example, with
	 * currentPage 3 it sends pageSize 30 and no page number, so rows the user scrolled to stay in
	 * the list.
	 */
	private void refresh() {
		int refreshSize=currentPage*10;
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageSize", ""+refreshSize);
		map.put("deptId", "" + deptId);
		map.put("isComment", "" + isComment);
		new AsyncHttpHelper<DataList>(this, handler3,"/kaoqinDaipinlunDetails", DataList.class, map).doGet();
	}

	/**
	 * 赞与取消赞
	 */
	private void CpraiseOrCancel(long deptId, String type,long shiftId,String dateQuery) {
		// Each argument becomes a string parameter; a null dateQuery is sent as the text "null"
		// because of the string concatenation.
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "" + type);
		map.put("deptId", "" + deptId);
		map.put("shiftId", "" + shiftId);
		map.put("dateQuery", "" + dateQuery);
		new AsyncHttpHelper<Empty_>(this, praiseHandler,"/kaoqinXiangguanAdd", Empty_.class, map).doGet();
	}

	// 赞取消赞Handler
	private Handler praiseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			Empty_ objectResult = (Empty_) b.getSerializable("result");
			if (objectResult == null) {
				int errorNum = b.getInt("errorNum");
				String error = b.getString("msg");
				alarmError(errorNum,error);
				return;
			}
			if (doType.equals("2")) {
				Toast.makeText(JLChenHuiPingFenActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
			} else if (doType.equals("1")) {
				Toast.makeText(JLChenHuiPingFenActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
			}
			refresh();
		}
	};

	/**
	 * 评论&回复
	 */
	private void CshowleaveMessagePopup(final String type, final long deptId, final long shiftId, final String dateQuery, String defaultContent) {
		// Each call sets a new click listener on the shared send button, so only the latest type
		// and ids are submitted.
		MessageEdit = (EditText) leaveMessageView.findViewById(R.id.contentEdit);
		MessageEdit.setText(defaultContent);
		MessageEdit.requestFocus();
		MessageEdit.setSelection(MessageEdit.getText().length());
		InputMethodManager inputManager = (InputMethodManager) MessageEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput switches the keyboard's current state rather than forcing it to show.
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		Button sendBtn = (Button) leaveMessageView.findViewById(R.id.sendBtn);
		sendBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String content = MessageEdit.getText().toString();
				// Empty text shows a notice and keeps the popup open; nothing is sent.
				if (content == null || content.length() == 0) {
					selfOnlyDialog = new SelfOnlyDialog(JLChenHuiPingFenActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("留言内容不能为空");
					selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
					return;
				}
				// The popup closes before the request is sent, and the typed text stays in
				// MessageEdit until CreviewHandler clears it after a success.
				leaveMessagePopup.dismiss();
				CsendSubmit(content, type, deptId, shiftId, dateQuery);
			}
		});

		leaveMessagePopup = new PopupWindow(leaveMessageView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		leaveMessagePopup.setFocusable(true);
		leaveMessagePopup.setBackgroundDrawable(new BitmapDrawable());
		leaveMessagePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		leaveMessagePopup.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Isutil.isFastDoubleClick drops repeated taps. The second keyboard toggle closes the keyboard
	 * opened by the popup. The request uses the same endpoint as a praise, with content added.
	 */
	private void CsendSubmit(String content, String type, long deptId, long shiftId, String dateQuery) {
		if (Util.isFastDoubleClick()) {
			return;
		}
		InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "" + type);
		map.put("deptId", "" + deptId);
		map.put("shiftId", "" + shiftId);
		map.put("dateQuery", "" + dateQuery);
		map.put("content", content);
		new AsyncHttpHelper<ReplyList>(this, CreviewHandler, "/kaoqinXiangguanAdd", ReplyList.class, map).doGet();
	}

	private Handler CreviewHandler = new Handler() {
		// On success clears the input and reloads all loaded pages so the new reply appears.
		@Override
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			ReplyList objectResult = (ReplyList) b.getSerializable("result");
			if (objectResult == null) {
				int errorNum = b.getInt("errorNum");
				String error = b.getString("msg");
				alarmError(errorNum,error);
				return;
			}
			Toast.makeText(JLChenHuiPingFenActivity.this, "留言成功", Toast.LENGTH_SHORT).show();
			MessageEdit.setText("");
			refresh();
		}
	};
	
	
	/**
	 * errorNum 3 shows a plain notice. errorNum 4 shows a notice whose button opens LoginActivity.
	 * Any other value shows nothing. Each call replaces the shared selfOnlyDialog field.
	 */
	public void alarmError(int errorNum,String error){
		if(errorNum==3){
			selfOnlyDialog = new SelfOnlyDialog(JLChenHuiPingFenActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(error);
			selfOnlyDialog.setYesOnclickListener("确定",new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}else if(errorNum==4){
			selfOnlyDialog = new SelfOnlyDialog(JLChenHuiPingFenActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(error);
			selfOnlyDialog.setYesOnclickListener("确定",new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(JLChenHuiPingFenActivity.this,LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}

	// 标题栏按钮，返回上一个界面
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Each tab stores its isComment value, and changeBtn then restyles the tabs and reloads the
	 * list.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_pin_no:
			isComment=0;
			changeBtn();
			break;
		case R.id.btn_pin_yes:
			isComment=1;
			changeBtn();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Resets both tabs to the plain colours and then highlights only the one that matches
	 * isComment. It ends with getData, so switching tabs always starts again from page 1.
	 */
	private void changeBtn() {
		tv_pin_no.setTextColor(getResources().getColor(R.color.black1));
		bg_pin_no.setBackgroundColor(getResources().getColor(R.color.white));
		tv_pin_yes.setTextColor(getResources().getColor(R.color.black1));
		bg_pin_yes.setBackgroundColor(getResources().getColor(R.color.white));
		if (isComment == 0) {
			tv_pin_no.setTextColor(getResources().getColor(R.color.biaotilan));
			bg_pin_no.setBackgroundColor(getResources().getColor(R.color.biaotilan));
		} else if (isComment == 1) {
			tv_pin_yes.setTextColor(getResources().getColor(R.color.biaotilan));
			bg_pin_yes.setBackgroundColor(getResources().getColor(R.color.biaotilan));
		}
		getData();
	}

}
