/*
 * Shows the list of machine maintenance records, fetched page by page from "/weixiuQry". getData
 * starts an async GET whose result reaches handler, which fills weixiuList and the parallel row
 * list arrayList, binds them to the RefreshListView and installs the tap and refresh listeners.
 * Pull-to-refresh asks for records newer than the first row and inserts them at the top. Load-more
 * asks for records older than the last row and appends them through moreHandler. Failed responses
 * go to alarmError.
 */
package com.priledor.view.jiqi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.control.diy.RefreshListView;
import com.control.diy.RefreshListView.OnRefreshListener;
import com.belrara.model.JiqiItem;
import com.belrara.model.JiqiList;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 机器维护列表
 */
public class Weixiu extends Activity{
	private RadioButton backButton;
	/**
	 * Row maps for SimpleAdapter, kept index-aligned with weixiuList so row n and item n describe
	 * the same record.
	 */
	private List<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();
	private LinearLayout loadImgLinear;
	private SimpleAdapter simpleAdapter;
	/**
	 * Stays null until the first response reaches handler, which always replaces it with a
	 * non-null list.
	 */
	private List<JiqiItem> weixiuList = null;
	RefreshListView listView = null;
	private SelfOnlyDialog selfOnlyDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		//使用自定义标题
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// The custom-title feature is requested before setContentView because Android only accepts
		// window features before content is set.
		setContentView(R.layout.jiqi_weixiu);
		//设置顶部内容布局
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);

		backButton = (RadioButton)getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		TextView title = (TextView) getWindow().findViewById(R.id.top_title);
		title.setText(R.string.jiqiweihu);

		RadioButton addButton = (RadioButton)findViewById(R.id.titleAdd);
		addButton.setText("新增维护");
		addButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Weixiu.this,WeixiuAdd.class);
				startActivity(intent);
				// This list is closed as the add screen opens.
				finish();
			}
		});
		loadImgLinear = (LinearLayout)findViewById(R.id.requestLinear);
		
		//加载数据
		getData();
	}
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// The loading indicator is hidden on both the success and the error path.
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			//取出
			JiqiList jiqiList = (JiqiList)data.getSerializable("result");
			if(jiqiList == null){
				int errorNum = data.getInt("errorNum");
				String errorMsg = data.getString("msg");
				alarmError(errorNum,errorMsg);
			}else{
				weixiuList = jiqiList.getWeixiuList();
				if(weixiuList == null){
					weixiuList = new ArrayList<JiqiItem>();
				}
				// Each record becomes one row: the number gets a "W" prefix, and the add time is
				// formatted as four-digit year, month and day joined by dots.
				arrayList = new ArrayList<Map<String,Object>>();
				if(weixiuList != null){
					for(int i=0; i < weixiuList.size(); i++){
						JiqiItem jiqiItem = weixiuList.get(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("danhao", "W"+jiqiItem.getOdd_num());
						map.put("name", jiqiItem.getName());
						map.put("realName", jiqiItem.getActionUserName());
						SimpleDateFormat simple = new SimpleDateFormat("yyyy.MM.dd");
						map.put("addDate", simple.format(jiqiItem.getAddTime()));
						arrayList.add(map);
					}
				}

		        // The four keys bind, in order, to the four TextView ids of the row layout.
		        simpleAdapter = new SimpleAdapter(Weixiu.this, arrayList, 
		        		R.layout.jiqi_weixiu_list, 
		        		new String[]{"danhao","name","realName","addDate"}, 
		        		new int[]{R.id.danhao,R.id.mingcheng,R.id.caozuoren,R.id.riqi});
		        listView = (RefreshListView)findViewById(R.id.list);
		        listView.setAdapter(simpleAdapter);
		        listView.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Position 0 is skipped and the rest are shifted by one, so a tap at
						// position 3 opens weixiuList index 2.
						if(position != 0){
							Intent intent = new Intent();
							intent.setClass(Weixiu.this, WeixiuDetails.class);
							JiqiItem jiqiItem = weixiuList.get(position-1);
							intent.putExtra("info",(Serializable) jiqiItem);
							startActivity(intent);
						}
					}
				});

		        listView.setOnRefreshListener(new OnRefreshListener() {

					@Override
					public void more() {
						Map<String,String> params = new HashMap<String,String>();
						// The cursor is the last item's add time in whole seconds, e.g. 90500 ms
						// becomes "90". With an empty list no cursor is sent.
						if(weixiuList.size() > 0){
							params.put("addDate", String.valueOf(weixiuList.get(weixiuList.size()-1).getAddTime().getTime()/1000));
						}
						// symbol "2" asks for records older than the cursor, against "1" in
						// refreshing for newer ones.
						params.put("symbol", "2");
						params.put("pageSize",String.valueOf(20));

						AsyncHttpHelper<JiqiList> helper = new AsyncHttpHelper<JiqiList>(Weixiu.this, moreHandler, "/weixiuQry", JiqiList.class, params);
						helper.doGet();
					}

					@Override
					public void refreshed(Object resultObj) {
						// Receives the string that refreshing returned.
						String result = (String)resultObj;

						JsonDataParser<JiqiList> parser = new JsonDataParser<JiqiList>();
						JiqiList resultJ = parser.parse(result, JiqiList.class);
						if(resultJ == null){
							return;
						}
						// Any code other than "000000" is shown as a dialog and the list is left
						// unchanged.
						if(!"000000".equals(resultJ.getCode())){
							DialogUtil.showDialog(Weixiu.this,resultJ,false);
						}else{
							List<JiqiItem> jiqiItems = resultJ.getWeixiuList();
							//如果有项的话会在顶部添加
							if(jiqiItems != null && jiqiItems.size() > 0){
								for (int i = 0; i < jiqiItems.size(); i++) {
									JiqiItem jiqiItem = jiqiItems.get(i);
									// Inserting each item at index i keeps the server's order at
									// the top. Both lists are inserted at the same index so they
									// stay aligned.
									weixiuList.add(i,jiqiItem);
									Map<String, Object> map = new HashMap<String, Object>();
									map.put("danhao", "W"+jiqiItem.getOdd_num());
									map.put("name", jiqiItem.getName());
									map.put("realName", jiqiItem.getActionUserName());
									SimpleDateFormat simple = new SimpleDateFormat("yyyy.MM.dd");
									map.put("addDate", simple.format(jiqiItem.getAddTime()));
									arrayList.add(i,map);
								}
								simpleAdapter.notifyDataSetChanged();
							}
						}
					}

					@Override
					public Object refreshing() {
						//获取当前第一个位置的创建时间
						Map<String,String> params = new HashMap<String,String>();
						if(weixiuList != null && weixiuList.size()>0){
							// The cursor is the first, newest row's add time in seconds.
							params.put("addDate", String.valueOf(weixiuList.get(0).getAddTime().getTime()/1000));
						}
						//symbol 区分加载比传入时间更早还是更晚的数据
						params.put("symbol", "1");
						// Synchronous POST, so its result is returned straight to refreshed.
						String result = HttpHelper.getInstance().doPost("/weixiuQry", params);
						if("login".equals(result)){
							
							// On a "login" reply a Looper is prepared on the current thread so the
							// LoginHandler can take its message. Looper.prepare throws if the
							// thread already has one, and loop() does not return until that looper
							// quits.
							Looper.prepare();
							LoginHandler loginHandler = new LoginHandler();
							// The static activity field is set before the message is sent.
							LoginHandler.activity = Weixiu.this;
							loginHandler.obtainMessage().sendToTarget();
							Looper.loop();
						}
						
						return result;
					}
				});
			}
		}
	};
	/**
	 * Receives load-more results and appends them below the current rows.
	 */
	private Handler moreHandler = new Handler(){
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			//取出
			JiqiList jiqiList = (JiqiList)data.getSerializable("result");
			if(jiqiList == null){
				int errorNum = data.getInt("errorNum");
				String errorMsg = data.getString("msg");
				alarmError(errorNum,errorMsg);
			}else{
				List<JiqiItem> jiqiList2 = jiqiList.getWeixiuList();
				//追加到列表末尾
				if(jiqiList2 != null && jiqiList2.size() > 0){
					// count starts at the current size, so each item goes to the end, matching
					// arrayList.add(map).
					int count = weixiuList.size();
					for(int i=0; i < jiqiList2.size(); i++){
						JiqiItem jiqiItem = jiqiList2.get(i);
						weixiuList.add(count,jiqiItem);
						count++;
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("danhao", "W"+jiqiItem.getOdd_num());
						map.put("name", jiqiItem.getName());
						map.put("realName", jiqiItem.getActionUserName());
						SimpleDateFormat simple = new SimpleDateFormat("yyyy.MM.dd");
						map.put("addDate", simple.format(jiqiItem.getAddTime()));
						arrayList.add(map);
					}
					simpleAdapter.notifyDataSetChanged();
				}
			}
			// Runs after both success and error, so the footer is reset either way.
			listView.finishFootView();
		}
	};

	/**
	 * First page: 20 rows with asc "0". The result arrives on handler.
	 */
	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize",String.valueOf(20));
		params.put("asc", "0");

		//创建处理类对象
		AsyncHttpHelper<JiqiList> helper = new AsyncHttpHelper<JiqiList>(Weixiu.this, this.handler, "/weixiuQry", JiqiList.class,params);
		helper.doGet();
	}


	//返回页面
	private OnClickListener backPage = new OnClickListener() {

		public void onClick(View v) {
			finish();
		}
	};
	
	/**
	 * 根据错误码弹出提示对话框，4 时确认后跳转登录页
	 */
	public void alarmError(int errorNum,String errorMsg){
		
		// Code 3 only shows the message. Code 4 also opens the login screen on confirm. Any other
		// code shows nothing.
		if(errorNum == 3){
			selfOnlyDialog = new SelfOnlyDialog(this);
			// A single space is used as the title.
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {

				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			
		}else if(errorNum == 4){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {

				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					// This activity stays open under the login screen.
					Intent intent = new Intent(Weixiu.this,LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}

}
