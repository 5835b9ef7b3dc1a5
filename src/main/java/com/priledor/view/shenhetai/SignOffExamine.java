/*
 * Shows the reviewer's sign-off list in two tabs, pending and reviewed, fetched from
 * "/signOffExamineListQry". Tab clicks, search actions, keyword edits and onResume all call
 * getData, and its reply goes to handler. That handler refills the shared arrayList behind the
 * adapter, updates both count badges, and installs the item-click and pull-refresh/load-more
 * listeners. Load-more replies arrive in moreHandler, which appends pages, while pull-refresh
 * fetches and parses inside the listener itself. The mark-all-read button calls
 * "/examineMarkRead", and Dhandler reloads the list afterwards; failures from each handler go
 * through alarmError.
 */
package com.priledor.view.shenhetai;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.view.inputmethod.EditorInfo;

import com.control.diy.RefreshListView;
import com.belrara.model.Empty_;
import com.belrara.model.SignOffItem;
import com.belrara.model.SignOffList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.YiduDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签批审核
 */
public class SignOffExamine extends Activity{
	/**
	 * The adapter built in onCreate holds this list, so it is only cleared and refilled in place
	 * and never reassigned.
	 */
	private List<SignOffItem> arrayList;
	private List<Map<String, Object>> mapList = new ArrayList<Map<String,Object>>();
	private RadioButton backButton;
	private SignOffListAdapter adapter;
	RefreshListView listView = null;
	private TextView ly1, ly2 ;
	private TextView tv_nodata ;
	private Drawable bottomDrawable, bDrawable;
	private TextView count1, count2;//count1是待审核的消息个数，count2是已审核的消息个数
	private ImageView btn_yidu;//一键已读
	private LinearLayout ly_nodata;//无数据的界面
	/**
	 * Sent to the server as the "status" parameter of every list query, so it picks which tab's
	 * records come back.
	 */
	private int type = 1;//1是待审核，2是以审核
	/**
	 * Not sent to the server; it is only passed to the detail screen as the "type" extra: 2 on the
	 * pending tab, 3 on the reviewed tab.
	 */
	private int status = 2;//传到详情页的值，为便于管理员的判断
	
	private ImageView img_search, del;
	private EditText ed_keyword;
	private Button btn;
	/**
	 * Only chooses the empty-list text: "暂无记录" when 0, "查询无数据" when 1.
	 */
	private int isSearch = 0;//0是未搜索,1是搜索
	private SelfOnlyDialog selfOnlyDialog ;//提示对话框
	/**
	 * Taken from the last list reply and read by more() to build the next page number; refreshed()
	 * resets it to 1.
	 */
	private int currentPage = 1;//当前页
	private int pageCount;//总页数
	LinearLayout loadImgLinear; //进度条
	
	@SuppressLint("HandlerLeak")
	private Handler Dhandler = new Handler(){
		// Handles the mark-all-read reply. A null result always goes to alarmError with the fixed
		// code 3, so the server message appears in a plain dialog. Success shows a toast and
		// reloads the list so the badges update.
		public void handleMessage(Message msg){
			loadImgLinear.setVisibility(View.GONE);

			Bundle bundle = msg.getData();
			Empty_ item = (Empty_)bundle.getSerializable("result");
			if(item == null){
				String message = bundle.getString("msg");
				alarmError(3,message);
			}else{
				Toast.makeText(SignOffExamine.this, "操作成功！", Toast.LENGTH_SHORT).show();
				getData();
			}
		}
	};
		
	
	@SuppressWarnings("deprecation") 
	public void onCreate(Bundle savedInstanceState)  { 
		// FEATURE_CUSTOM_TITLE must be requested before setContentView and its layout set with
		// setFeatureInt after it. Back and title views live in that title layout, which is why
		// they are looked up through the window.
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		//自定义标题栏
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.sign_off_apply);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1); 
		backButton = (RadioButton)this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView top = (TextView)this.getWindow().findViewById(R.id.top_title);
		top.setText("签批审核");
		
		bottomDrawable = getResources().getDrawable(R.drawable.heng);
		// setCompoundDrawables draws nothing without bounds, so both underline drawables get their
		// minimum size here: the "heng" one marks the selected tab and the gray one the other.
		bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(), bottomDrawable.getMinimumHeight());

		bDrawable = getResources().getDrawable(R.drawable.heng_gray);
		bDrawable.setBounds(0, 0, bDrawable.getMinimumWidth(), bDrawable.getMinimumHeight());

		ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
		tv_nodata = (TextView)findViewById(R.id.activity_nodata_tv);
		listView = (RefreshListView) findViewById(R.id.list);
		ly1 = (TextView) findViewById(R.id.ly1);
		ly2 = (TextView) findViewById(R.id.ly2);
		count1 = (TextView) findViewById(R.id.count1);
		count2 = (TextView) findViewById(R.id.count2);
		btn_yidu = (ImageView) findViewById(R.id.btn_yidu);
		
		arrayList = new ArrayList<SignOffItem>();
		// Created once here but only attached to listView when the first non-empty reply arrives
		// in handler.
		adapter = new SignOffListAdapter(SignOffExamine.this, arrayList);
		
		ly1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ly1.setTextColor(getResources().getColor(R.color.biaotilan));
				ly2.setTextColor(getResources().getColor(R.color.black1));
				ly1.setCompoundDrawables(null, null, null, bottomDrawable);
				ly2.setCompoundDrawables(null, null, null, bDrawable);
				btn_yidu.setVisibility(View.GONE);
				
				// Switching tabs changes both the query filter and the value handed to the detail
				// screen, then hint() resets search and reloads.
				type = 1;
				status = 2;
				hint();
			}
		});

		
		
		ly2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ly1.setTextColor(getResources().getColor(R.color.black1));
				ly2.setTextColor(getResources().getColor(R.color.biaotilan));
				ly1.setCompoundDrawables(null, null, null, bDrawable);
				ly2.setCompoundDrawables(null, null, null, bottomDrawable);
				// The mark-all-read button is shown only on the second tab.
				btn_yidu.setVisibility(View.VISIBLE);
				
				type = 2;
				status = 3;
				hint();
			}
		});
		
		ed_keyword = (EditText) getWindow().findViewById(R.id.ed_keyword);
		ed_keyword.addTextChangedListener(mTextWatcher);
		// The box starts unfocusable with no cursor so the first tap reaches the click listener,
		// which expands the search bar and only then makes the box editable.
		ed_keyword.setCursorVisible(false);
		ed_keyword.setFocusable(false);
		ed_keyword.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ed_keyword.setGravity(Gravity.LEFT);
				img_search.setVisibility(View.VISIBLE);
				del.setVisibility(View.VISIBLE);
				btn.setVisibility(View.VISIBLE);
				
				ed_keyword.setHint("输入申请人或签批类型");
				ed_keyword.setFocusable(true);
				ed_keyword.setFocusableInTouchMode(true); 
				ed_keyword.setCursorVisible(true);
			}
		});
		
		img_search = (ImageView) findViewById(R.id.img_search);
		del = (ImageView) findViewById(R.id.del);
		btn = (Button) findViewById(R.id.btn);
		// Cancels searching: clears the keyword, collapses the bar, hides the keyboard and reloads
		// the unfiltered list.
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
				ed_keyword.setCursorVisible(false); 
				isSearch = 0;
				ed_keyword.setGravity(Gravity.CENTER);
				img_search.setVisibility(View.GONE);
				del.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				
				InputMethodManager imm = (InputMethodManager) SignOffExamine.this .getSystemService(INPUT_METHOD_SERVICE);
	            imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(),0);

				getData();
			}
		});
		
		// Clears the keyword but stays in search mode (isSearch 1), so an empty reply shows
		// "查询无数据".
		del.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ed_keyword.setText("");
				isSearch = 1;
				ed_keyword.setHint("输入申请人或签批类型");
				getData();
			}
		});
		
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		ed_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// IME_ACTION_SEARCH is the keyboard's search key.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					isSearch=1;
					getData();
					InputMethodManager imm = (InputMethodManager) SignOffExamine.this .getSystemService(INPUT_METHOD_SERVICE);
		            imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(),0);
					
				}
				// Returning false leaves the editor's own handling of the action in place.
				return false;
			}
			
		});
		
		btn_yidu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final YiduDialog yiduDialog = new YiduDialog(SignOffExamine.this);
				yiduDialog.setMessage("将审核页所有消息标为已读？");
				// The "no" listener carries the confirming action labelled "标为已读", and the "yes"
				// listener is the cancel button.
				yiduDialog.setNoOnclickListener("标为已读", new YiduDialog.onNoOnclickListener(){
					@Override
					public void onNoClick() {
						// Progress bar shown here is hidden again in Dhandler.
						loadImgLinear.setVisibility(View.VISIBLE);
						Map<String, String> paraMap = new HashMap<String, String>();
						paraMap.put("doType", "2");//1是单个阅读，2是多个
						paraMap.put("type", "11");
						
						new AsyncHttpHelper<Empty_>(SignOffExamine.this,
								Dhandler, "/examineMarkRead", Empty_.class,paraMap).doGet();
						yiduDialog.dismiss();
					}
				});
				yiduDialog.setYesOnclickListener("取消", new YiduDialog.onYesOnclickListener() {
					@Override
					public void onYesClick() {
						yiduDialog.dismiss();
					}
				});
				yiduDialog.show();
			}
		});
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The list is refetched every time the activity returns to the foreground, including its
		// first display after onCreate.
		getData();
	}
	
	/*
	 * 切换提示
	 */
	private void hint(){
		// Puts the search box back in its collapsed, unfocusable state, the same as the cancel
		// button, before the tab's list is reloaded.
		ed_keyword.setFocusable(false);
		ed_keyword.setText("");
		ed_keyword.setHint("搜索");
		ed_keyword.setCursorVisible(false); 
		isSearch = 0;
		ed_keyword.setGravity(Gravity.CENTER);
		img_search.setVisibility(View.GONE);
		del.setVisibility(View.GONE);
		btn.setVisibility(View.GONE);
		
		InputMethodManager imm = (InputMethodManager) SignOffExamine.this .getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(),0);

		getData();
	}

	@SuppressWarnings("unchecked")
	private void getData(){
		// Sends no currentPage, so the server's default page comes back; handler then takes
		// currentPage and pageCount from that reply. Page size is 20, and the keyword is added
		// only when the box is non-empty.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> paraMap = new HashMap<String, String>();
    	paraMap.put("pageSize", String.valueOf(20));
    	paraMap.put("asc",  "0");
    	paraMap.put("status", "" + type);
    	if(ed_keyword.length() > 0){
			paraMap.put("keyword", ""+ed_keyword.getText());
    	}
    	new AsyncHttpHelper<SignOffList>(SignOffExamine.this, 
				handler, "/signOffExamineListQry", SignOffList.class,paraMap).doGet();
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Handler handler = new Handler(){
		// Handles the first-page reply. A null result passes errorNum and msg to alarmError;
		// otherwise paging state, badges, rows and listeners are all updated.
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			
			Bundle bundle = msg.getData();
			SignOffList item = (SignOffList)bundle.getSerializable("result");
			if(item == null){		
				int code = bundle.getInt("errorNum");
				String message = bundle.getString("msg");
				alarmError(code,message);
			}else{
				
				currentPage = item.getCurrentPage();
				pageCount = item.getPageCount();
				
				// Badge text is capped: 150 shows "99+", 7 shows "7", and 0 hides the badge.
				if(item.getWeiExamineCount() > 99){
					count1.setVisibility(View.VISIBLE);
					count1.setText("99+");
				}else if(item.getWeiExamineCount() == 0){
					count1.setVisibility(View.GONE);
				}else{
					count1.setVisibility(View.VISIBLE);
					count1.setText("" + item.getWeiExamineCount());
				}
				
				if(item.getBaoBeiCount() > 99){
					count2.setVisibility(View.VISIBLE);
					count2.setText("99+");
				}else if(item.getBaoBeiCount() == 0){
					count2.setVisibility(View.GONE);
				}else{
					count2.setVisibility(View.VISIBLE);
					count2.setText("" + item.getBaoBeiCount());
				}
				
				// On an empty reply the old rows stay in arrayList; only the list is hidden and
				// the no-data layout shown.
				if(item.getSignOffList() != null &&!item.getSignOffList().isEmpty()){
					listView.setVisibility(View.VISIBLE);
					ly_nodata.setVisibility(View.GONE);
					
					if(arrayList != null){
						arrayList.clear();
					}
					
					arrayList.addAll(item.getSignOffList());
					
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}else{
					listView.setVisibility(View.GONE);
					ly_nodata.setVisibility(View.VISIBLE);
					if (isSearch == 0) {
						tv_nodata.setText("暂无记录");
					}else{
						tv_nodata.setText("查询无数据");
					}
				}
				
				// Both listeners are reattached on every successful load, and they read arrayList,
				// type and status when they fire, so they follow the current tab.
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		            @Override
		            public void onItemClick(AdapterView<?> adapterView, View view, int position,
		                    long l) {
		            	// Position 0 never opens anything, and items are read at position - 1, so
		            	// tapping position 3 opens arrayList.get(2).
		            	if(position != 0){
		            		Intent intent = new Intent();
		                    intent.setClass(SignOffExamine.this, SignOffExamineDetails.class);
		                    intent.putExtra("oneItem", (Serializable)arrayList.get(position - 1));
		                    intent.putExtra("type", status);
		                    startActivity(intent);
		            	}
		            }
		       });
				listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
					
					@Override
					public Object refreshing() {
						// Asks for page 1 with symbol "1" through a blocking doPost, and the
						// listener's refreshed() receives the raw response string.
						Map<String, String> paraMap = new HashMap<String, String>();
						paraMap.put("currentPage", "1");
				        paraMap.put("symbol", "1");
				        paraMap.put("status", ""+type);

				        if(ed_keyword.length() > 0){
							paraMap.put("keyword", ""+ed_keyword.getText());
				    	}
				        
						String response = HttpHelper.getInstance().doPost(
								"/signOffExamineListQry", paraMap);
						// A literal "login" response hands off to LoginHandler. Looper.prepare
						// lets that handler be created on this thread, and Looper.loop blocks the
						// thread while it runs.
						if ("login".equals(response)) {
							Looper.prepare();
							LoginHandler handler = new LoginHandler();
							LoginHandler.activity = SignOffExamine.this;
							handler.obtainMessage().sendToTarget();
							Looper.loop();
						}
						return response;
					}
					
					@Override
					public void refreshed(Object refreshedObj) {
						String result = (String)refreshedObj;
						JsonDataParser<SignOffList> parser = new JsonDataParser<SignOffList>();
						SignOffList refreshedItem = parser.parse(result, SignOffList.class);
					
						// An unparsable response is dropped silently. A code other than "000000"
						// shows a dialog, and an empty list leaves the current rows untouched.
						if (refreshedItem == null) {
							return;
						}
						if (!"000000".equals(refreshedItem.getCode())) {
							DialogUtil.showDialog(SignOffExamine.this, refreshedItem,false);
							return;
						}

						List<SignOffItem> signOffList = (List<SignOffItem>)refreshedItem.getSignOffList();
						if(signOffList != null && signOffList.size() > 0){
							arrayList.clear();
							arrayList.addAll(signOffList);
							currentPage = 1;
							
							adapter.notifyDataSetChanged();
						}
					}

					@Override
					public void more() {
						Map<String, String> paraMap = new HashMap<String, String>();
						// Next page is currentPage + 1 while below pageCount, otherwise pageCount
						// + 1. For example, page 2 of 5 asks for "3", and page 5 of 5 asks for
						// "6".
						if(currentPage >= pageCount){
							paraMap.put("currentPage", "" + (pageCount + 1));
						}else{
							paraMap.put("currentPage", "" + (currentPage + 1));
						}
						
						paraMap.put("symbol", "2");
						paraMap.put("pageSize", String.valueOf(20));
						paraMap.put("status", ""+type);
						
				        if(ed_keyword.length() > 0){
							paraMap.put("keyword", ""+ed_keyword.getText());
				    	}
				        
						new AsyncHttpHelper<SignOffList>(SignOffExamine.this, 
								moreHandler, "/signOffExamineListQry", SignOffList.class,paraMap).doGet();
						
					}
				});
			}	
		};
	};
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private Handler moreHandler = new Handler(){
		// Appends a load-more page to the rows and does not touch the progress bar. finishFootView
		// runs on both success and error so the list's footer is ended either way.
		public void handleMessage(Message msg) {		
			Bundle bundle = msg.getData();
			SignOffList item = (SignOffList)bundle.getSerializable("result");
			if(item == null){
				int code = bundle.getInt("errorNum");
				String message = bundle.getString("msg");
				alarmError(code,message);
				listView.finishFootView();
			}else{
				// Only currentPage is updated here; pageCount keeps the value from the last
				// first-page load.
				currentPage = item.getCurrentPage();
				
				List<SignOffItem> signOffList = item.getSignOffList();
				if(signOffList != null && signOffList.size() > 0){
					arrayList.addAll(signOffList);
					adapter.notifyDataSetChanged();
				}
				
				listView.finishFootView();
			}	
		};
	};
    

	
	//返回上个页面	
	private Button.OnClickListener backPage = new Button.OnClickListener(){
	  public void onClick(View v){	
			finish();
	    }
	};
	
	public void alarmError(int errorCode,String errorMessage) {
		 // Only codes 3 and 4 show a dialog, and any other code is ignored. Both use a one-space
		 // title; code 4's confirm also opens LoginActivity.
		 if (errorCode == 3) {
           	selfOnlyDialog = new SelfOnlyDialog(SignOffExamine.this);
           	selfOnlyDialog.setTitle(" ");
           	selfOnlyDialog.setMessage(errorMessage);
           	selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
	            @Override
	            public void onYesOnlyClick() {
	            	selfOnlyDialog.dismiss();
	            }
           	});
           	selfOnlyDialog.show();
		 }else if (errorCode == 4) {
           	selfOnlyDialog = new SelfOnlyDialog(SignOffExamine.this);
           	selfOnlyDialog.setTitle(" ");
           	selfOnlyDialog.setMessage(errorMessage);
           	selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
	            @Override
	            public void onYesOnlyClick() {
	            	selfOnlyDialog.dismiss();		
	    			Intent intent = new Intent(SignOffExamine.this, LoginActivity.class);
	    			startActivity(intent);
	            }
           	});
           	selfOnlyDialog.show();
		 }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return true;
	}
	
	
	/**
	 *  搜索框
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private int n=0;
		 
		public void beforeTextChanged(CharSequence s, int start,
				int count, int after) {

		}
		 
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
		 
		// Every edit moves the cursor to the end, switches to search mode and calls getData, so
		// each keystroke sends one list request with the current keyword.
		public void afterTextChanged(Editable editable) {
			n=editable.length();
			ed_keyword.setSelection(n);
			isSearch = 1;
			getData();
		}
	};
}
