/*
 * Shows the user's download records as a paged list with pull-to-refresh, with every page fetched
 * from "/downloadPinzhiList". Each onResume calls getData, and its async reply reaches handler.
 * handler refills baogaoList, switches between the list and the no-data panel, and installs the
 * refresh listener. A pull-to-refresh posts page 1 synchronously through HttpHelper and replaces
 * the rows. A load-more request goes out asynchronously, and moreHandler appends its rows.
 * baogaoList is the same instance DownLoadAdapter reads, so every change ends with
 * notifyDataSetChanged, and currentPage and pageCount from replies decide the page more() asks
 * for.
 */
package com.priledor.view.down;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.control.diy.RefreshListView;
import com.belrara.model.ManyiduItem;
import com.belrara.model.ManyiduList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载记录
 */
public class DownLoadActivity extends Activity {
	// 当前页数
	private int currentPage = 1;
	// 总页数
	private int pageCount;
	// 返回按钮
	private RadioButton backButton;
	// 顶部标题
	private TextView topTitle;
	// 报告list列表
	private List<ManyiduItem> baogaoList = null;
	// 报告adapter
	private DownLoadAdapter adapter;
	/**
	 * Handles both pull-to-refresh and the footer load-more, but its listener is only set inside
	 * handler after a successful reply, so neither gesture is wired before that.
	 */
	private RefreshListView down_listview;
	/**
	 * Loading panel that getData shows and handler hides; moreHandler leaves it alone.
	 */
	private LinearLayout loadImgLinear;
    private LinearLayout ly_nodata;
    private TextView tv_nodata;
    /**
     * Keeps the last dialog built by alarmError so its button listener can dismiss that same
     * instance.
     */
    private SelfOnlyDialog selfOnlyDialog; 
    // 定义Handler对象
 	private Handler handler = new Handler() {
 		@Override
 		// 当有消息发送出来的时候就执行Handler的这个方法
 		public void handleMessage(Message msg) {
 			// Hidden before the reply is checked, so a failed request does not leave the loader
 			// visible.
 			loadImgLinear.setVisibility(View.GONE);
 			// 处理UI
 			Bundle responseBundle = msg.getData();
 			 // 判断是否解析过数据
 			ManyiduList result = (ManyiduList) responseBundle.getSerializable("result");
 			 // A null result means no parsed reply; the error code and message go to alarmError,
 			 // and the method returns before the refresh listener is installed.
 			 if (result == null) {
	 				int errorNum = responseBundle.getInt("errorNum");
	 				String errorMsg = responseBundle.getString("msg");
	 				alarmError(errorNum, errorMsg);
	 				return;
	 			}
 			// Paging state from the server that more() reads to choose the next page.
 			currentPage = result.getCurrentPage();
 			pageCount = result.getPageCount();
 			// The list is cleared rather than replaced because the adapter holds this exact
 			// instance, so each onResume reload starts from an empty list instead of appending.
 			if (baogaoList != null) {
                baogaoList.clear();
            }
            if (null != result.getBaogaoList() &&
                    !result.getBaogaoList().isEmpty()) {
                down_listview.setVisibility(View.VISIBLE);
                ly_nodata.setVisibility(View.GONE);
                baogaoList.addAll(result.getBaogaoList());
                // The adapter is attached again on each non-empty reply, then notified so the rows
                // redraw.
                down_listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }else{
                down_listview.setVisibility(View.GONE);
                ly_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText("暂无记录");
            }
 			// Installed on each successful first-page reply, replacing any listener set earlier.
 			down_listview.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
 				@Override
 				public Object refreshing() {
 					// A refresh asks for page 1 with 20 rows; symbol "1" here and "2" in more()
 					// mark the two request kinds.
 					Map<String, String> params = new HashMap<String, String>();
 					params.put("pageSize", "20");
 	                params.put("symbol", "1");
 	                params.put("currentPage", "1");
 					HttpHelper hpHelper = HttpHelper.getInstance();
 					String responseString = hpHelper.doPost("/downloadPinzhiList", params);
 					 // When the reply is the literal "login", a Looper is prepared on the calling
 					 // thread and a LoginHandler message is posted with this activity as its
 					 // static target; Looper.loop() then runs that queue, so this method returns
 					 // only after the loop ends.
 					 if("login".equals(responseString)){
  		                Looper.prepare();
  		                LoginHandler loginHandler = new LoginHandler();
  		                LoginHandler.activity = DownLoadActivity.this;
  		                loginHandler.obtainMessage().sendToTarget();
  		                Looper.loop();
  		            }
 					// refreshed() casts its argument back to String, so this must stay the raw
 					// response text.
 					return responseString;
 				}
 				@Override
 				public void refreshed(Object result) {
 					String responseString = (String) result;
 					JsonDataParser<ManyiduList> dp = new JsonDataParser<ManyiduList>();
 					ManyiduList manyiduList = dp.parse(responseString,ManyiduList.class);
 					// A null parse is dropped silently, while a parsed reply whose code is not
 					// "000000" shows a dialog instead of touching the list.
 					if (manyiduList == null) {
 						return;
 					}
 					if (!"000000".equals(manyiduList.getCode())){
 			            //弹出提示框
 			            DialogUtil.showDialog(DownLoadActivity.this, manyiduList, false);
 			            return;
 			        }
 					List<ManyiduItem> list = manyiduList.getBaogaoList();
 					// An empty page keeps the old rows; a non-empty one resets currentPage to 1
 					// and replaces every row, while pageCount keeps the value from the last
 					// handler reply.
 					if (list != null && list.size() > 0) {
 						currentPage = 1;
 						baogaoList.clear();
 						baogaoList.addAll(list);
 						adapter.notifyDataSetChanged();
 					}
 				}
 				@Override
 				public void more() {
 					Map<String, String> params = new HashMap<String, String>();
 					params.put("symbol", "2");//标记加载更多
 					// Example: with currentPage 3 and pageCount 3, page 4 is requested; with
 					// currentPage 2 and pageCount 5, page 3 is requested.
 					if (currentPage>=pageCount) {
 						params.put("currentPage", (pageCount+1) + "");
					}else{
						params.put("currentPage", (currentPage+1) + "");
					}
 					params.put("pageSize", "20");
 					// The reply goes to moreHandler, which appends rows instead of replacing them.
 					AsyncHttpHelper helper=new AsyncHttpHelper<ManyiduList>(DownLoadActivity.this,moreHandler,"/downloadPinzhiList",ManyiduList.class,params);
 					helper.doGet();
 				}
 			});
 		}
 	};
	// 定义Handler对象
	private Handler moreHandler = new Handler() {
		@Override
		// 当有消息发送出来的时候就执行Handler的这个方法
		public void handleMessage(Message msg) {
			// 处理UI
			Bundle responseBundle = msg.getData();
			 // 判断是否解析过数据
			 ManyiduList result = (ManyiduList) responseBundle.getSerializable("result");
			 // The footer is finished on the failure path as well as at the end, so its loading
			 // state ends either way.
			 if (result == null) {
	 				int errorNum = responseBundle.getInt("errorNum");
	 				String errorMsg = responseBundle.getString("msg");
	 				alarmError(errorNum, errorMsg);
	 				down_listview.finishFootView();
	 				return;
	 			}
			// Only currentPage is taken from a load-more reply; rows are appended so earlier pages
			// stay on screen.
			currentPage = result.getCurrentPage();
			if (result.getBaogaoList() != null && result.getBaogaoList().size() > 0) {
				baogaoList.addAll(result.getBaogaoList());
				adapter.notifyDataSetChanged();
			}
			down_listview.finishFootView();
		}
	};
	
	// 返回按钮点击事件
	private View.OnClickListener backPage = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Reloads the list every time the screen returns to the front, including after coming back
	 * from DownDetailActivity.
	 */
	protected void onResume() {
		super.onResume();
		getData();
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// The custom title must be requested before setContentView and its layout set after it.
		// The back button and title live in that title bar, hence the lookups through getWindow().
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.download);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_7_2);
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);// 返回按钮点击事件
		topTitle = (TextView) this.getWindow().findViewById(R.id.top_title);// 顶部标题
		topTitle.setText("下载记录");
		initUI();
		initClickListener();
	}

	/**
	 * Unlike the refresh and load-more requests, this one sends an empty parameter map.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		AsyncHttpHelper helper = new AsyncHttpHelper<ManyiduList>(this,
				handler, "/downloadPinzhiList", ManyiduList.class, params);
		helper.doGet();
	}
	// 设置Click事件监听
	private void initClickListener() {
		down_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent = new Intent(DownLoadActivity.this,DownDetailActivity.class);
					// The clicked position is one more than the item's index in baogaoList, so the
					// row is read at position-1.
					ManyiduItem baogao = baogaoList.get(position-1);
					intent.putExtra("oneItem", (Serializable) baogao);
					startActivity(intent);
			}
		});
		
	}
	
	//初始化页面参数
	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		down_listview = (RefreshListView) findViewById(R.id.myd_listview);
		// This single list instance is shared with the adapter for the activity's life; other code
		// only clears and refills it.
		baogaoList = new ArrayList<ManyiduItem>();
		adapter = new DownLoadAdapter(DownLoadActivity.this,baogaoList);
		ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
		tv_nodata = (TextView) findViewById(R.id.activity_nodata_tv);
	}
	
	/**
	 * The back key finishes the activity, and false is returned for every key, back included.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
	
	    //提示框
		public void alarmError(int errorNum,String errorMsg){
			if(errorNum==3){
				selfOnlyDialog = new SelfOnlyDialog(DownLoadActivity.this);
				selfOnlyDialog.setTitle(" ");
				selfOnlyDialog.setMessage(errorMsg);
				selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
										@Override
										public void onYesOnlyClick() {
											selfOnlyDialog.dismiss();
										}
								});
				selfOnlyDialog.show();
			}else if (errorNum==4) {
				selfOnlyDialog = new SelfOnlyDialog(DownLoadActivity.this);
				selfOnlyDialog.setTitle(" ");
				selfOnlyDialog.setMessage(errorMsg);
				selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
										@Override
										public void onYesOnlyClick() {
											selfOnlyDialog.dismiss();
										    Intent intent = new Intent();
				              				intent.setClass(DownLoadActivity.this, LoginActivity.class);
				              				startActivity(intent);
										}
								});
				selfOnlyDialog.show();
			}
		}
}
