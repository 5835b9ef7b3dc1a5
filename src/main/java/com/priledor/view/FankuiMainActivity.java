/*
 * Shows a pull-to-refresh list of feedback entries fetched from "/fankuiQry" and opens screens to
 * add one or to view one. onCreate sets up the custom title bar and calls getData, whose
 * asynchronous reply reaches handler. handler builds the row maps, the adapter and the list's
 * click and refresh listeners. Later refreshes insert newer entries at the top, and more() sends
 * its reply to moreHandler, which appends older ones. fankuiList holds the parsed entries and
 * arrayList holds the displayed row maps, and every handler edits both at the same indices so they
 * stay parallel.
 */
package com.priledor.view;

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
import com.belrara.model.FankuiItem;
import com.belrara.model.FankuiList;
import com.jieguanyi.R;
import com.priledor.view.fankui.FankuiAdd;
import com.priledor.view.fankui.FankuiDetails;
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

public class FankuiMainActivity extends Activity {
	
	/**
	 * Row maps for the adapter, keyed "name", "realName", "addDate" and "status"; position i here
	 * describes fankuiList item i.
	 */
	private List<Map<String,Object>> arrayList = new ArrayList<Map<String,Object>>();
	private SimpleAdapter simpleAdapter;
	
	private SelfOnlyDialog selfOnlyDialog;
	
	private RadioButton backButton;
	
	//请求数据时，加载loading，直到加载完毕
	private LinearLayout loadImgLinear;
	
	//反馈集合
	private List<FankuiItem> fankuiList = null;
	
	/**
	 * Assigned only once the first successful reply arrives in handler, so the refresh and footer
	 * calls depend on that reply having come first.
	 */
	RefreshListView listView = null;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.list);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		backButton = (RadioButton)getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView title = (TextView)getWindow().findViewById(R.id.top_title);
		title.setText(R.string.fankui_title);

		//添加反馈
		RadioButton tianjia = (RadioButton)findViewById(R.id.titleAdd);
		// Opening the add screen finishes this activity, so the list is not kept on the back
		// stack.
		tianjia.setText("新增反馈");
		tianjia.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(FankuiMainActivity.this,FankuiAdd.class);
				startActivity(intent);
				finish();
			}
		});
		
		loadImgLinear=(LinearLayout)findViewById(R.id.requestLinear);
		// The loading layout stays visible until handler hides it on the first reply.
		getData();

	}

	//获取数据
		private void getData() {
			// First page request: 20 entries, with "asc" set to "0"; the reply goes to handler.
			Map<String, String> map = new HashMap<String, String>();
			map.put("pageSize",String.valueOf(20));
			map.put("asc", "0");
			new AsyncHttpHelper<FankuiList>(FankuiMainActivity.this, handler, "/fankuiQry", FankuiList.class,map).doGet();
		}

		//返回
	private OnClickListener backPage = new OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
	
	
	//加载数据用的handler
		private Handler handler = new Handler() {

			// A non-null "result" means success; otherwise the bundle carries "errorNum" and "msg"
			// for alarmError.
			@Override
			public void handleMessage(Message msg) {
				loadImgLinear.setVisibility(View.GONE);
				Bundle b = msg.getData();
				FankuiList fl = (FankuiList) b.getSerializable("result");
				if (fl != null) {
					fankuiList = fl.getFankuiList();
					// Replaced rather than cleared, so each first-page reply starts the display
					// list from empty.
					arrayList = new ArrayList<Map<String, Object>>();
					if (fankuiList != null) {
					for (int i = 0; i < fankuiList.size(); i++) {
						FankuiItem fi = fankuiList.get(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("name", fi.getName());
						map.put("realName", fi.getRealName());
						// Dates show as day only, e.g. an addTime on the 5th of March 2024 shows
						// as "2024-03-05".
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						map.put("addDate", sdf.format(fi.getAddTime()));
						// Status 1 maps to newly submitted and 2 to read; any other value,
						// including 0, is shown as replied.
						if(fi.getStatus() == 1){
							map.put("status", "新提交");
						}else if(fi.getStatus() == 2){
							map.put("status", "已阅读");
						}else{
							map.put("status", "已回复");
						}
						arrayList.add(map);
					}
					}
					
					// Binds the four map keys in order to the four row views, so a key renamed
					// here must also change everywhere the maps are built.
					simpleAdapter = new SimpleAdapter(FankuiMainActivity.this, arrayList,
							R.layout.fankui_list, new String[] { "name", "realName", "addDate", "status" },
							new int[] { R.id.name, R.id.realName, R.id.date_add, R.id.status });
					listView = (RefreshListView) findViewById(R.id.list);
					listView.setAdapter(simpleAdapter);
					// 点击事件  
					listView.setOnItemClickListener(new OnItemClickListener() {  
					    @Override  
					    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					    	// Position 0 opens nothing and other positions are shifted down by
					    	// one, so tapping position 3 opens fankuiList index 2.
					    	if(position!=0){
					    		Intent intent = new Intent();
					    		intent.setClass(FankuiMainActivity.this, FankuiDetails.class);
					    		// Passes the whole entry list plus the index, so the details
					    		// screen can pick the entry.
					    		intent.putExtra("list", (Serializable) fankuiList);  
					    		intent.putExtra("index", position-1);  
								startActivity(intent);
								finish();
					    	}
					    }
					});  
					
					// Refresh asks for entries newer than the top one, and more() asks for entries
					// older than the bottom one.
					listView.setOnRefreshListener(new OnRefreshListener() {
						
						@Override
						public Object refreshing() {
							Map<String, String> map = new HashMap<String, String>();
							if (fankuiList != null && fankuiList.size() > 0) {
								FankuiItem fi = fankuiList.get(0);
								// Sends the newest entry's time in whole seconds, e.g.
								// 1700000000123 ms becomes "1700000000"; with no entries, no
								// addDate is sent.
								map.put("addDate", String.valueOf(fi.getAddTime().getTime()/1000));
							}
							map.put("symbol", "1");
							String result = HttpHelper.getInstance().doPost("/fankuiQry", map);
							// On a "login" reply it prepares a looper on the calling thread, sets
							// this activity on LoginHandler, posts one message and then blocks in
							// Looper.loop().
							if("login".equals(result)){
								Looper.prepare();
								LoginHandler lh = new LoginHandler();
								LoginHandler.activity = FankuiMainActivity.this;
								lh.obtainMessage().sendToTarget();
								Looper.loop();
							}
							return result;
						}
						
						@Override
						public void refreshed(Object result) {
							String re = (String) result;
							// Parses the raw string returned by refreshing(); an unparsable reply
							// leaves the list unchanged.
							FankuiList fl = new JsonDataParser<FankuiList>().parse(re, FankuiList.class);
							if(fl==null){
								return;
							}
							// A code other than "000000" shows the whole parsed result through
							// DialogUtil and adds nothing.
							if(!"000000".equals(fl.getCode())){
								DialogUtil.showDialog(FankuiMainActivity.this, fl, false);
							}else{
								List<FankuiItem> list = fl.getFankuiList();
								if(list != null && list.size()>0){
									if(fankuiList == null){
										fankuiList = new ArrayList<FankuiItem>();
									}
									for(int i = 0; i < list.size(); i++){
										FankuiItem fi = list.get(i);
										// Inserting each item at index i keeps the server order at
										// the top: two new items land at 0 and 1, ahead of the old
										// first entry.
										fankuiList.add(i,fi);
										Map<String, Object> map = new HashMap<String, Object>();
										map.put("name", fi.getName());
										map.put("realName", fi.getRealName());
										SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
										map.put("addDate", sdf.format(fi.getAddTime()));
										if(fi.getStatus() == 1){
											map.put("status", "新提交");
										}else if(fi.getStatus() == 2){
											map.put("status", "已阅读");
										}else{
											map.put("status", "已回复");
										}
											arrayList.add(i,map);
									}
									// The adapter holds this same arrayList, so notifying is
									// enough and no new adapter is needed.
									simpleAdapter.notifyDataSetChanged();
								}
							}
						}
						
						@Override
						public void more() {
							Map<String, String> map = new HashMap<String, String>();
							if (fankuiList.size() > 0) {
								FankuiItem fi = fankuiList.get(fankuiList.size()-1);
								map.put("addDate", String.valueOf(fi.getAddTime().getTime()/1000));
							}
							// Symbol "2" with the oldest entry's time requests the next 20 older
							// entries; the reply goes to moreHandler.
							map.put("symbol", "2");
							map.put("pageSize",String.valueOf(20));
							new AsyncHttpHelper<FankuiList>(FankuiMainActivity.this, moreHandler, "/fankuiQry", FankuiList.class,map).doGet();
						}
					});
				} else {
					int errorNum = b.getInt("errorNum");
					String errorMessage = b.getString("msg");
					alarmError(errorNum,errorMessage);
				}
			}
		};
		
		private Handler moreHandler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				Bundle b = msg.getData();
				FankuiList fl = (FankuiList) b.getSerializable("result");
				if(fl != null){
					List<FankuiItem> list = fl.getFankuiList();
					if(list != null && list.size() > 0){
						// Appends after the current last index, so with 20 existing entries the
						// new ones take indices 20, 21 and so on, matching arrayList.add at the
						// end.
						int length = fankuiList.size();
						for(int i = 0; i < list.size(); i++){
							FankuiItem fi = list.get(i);
							fankuiList.add(length, fi);
							length++;
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("name", fi.getName());
							map.put("realName", fi.getRealName());
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
							map.put("addDate", sdf.format(fi.getAddTime()));
							if(fi.getStatus() == 1){
								map.put("status", "新提交");
							}else if(fi.getStatus() == 2){
								map.put("status", "已阅读");
							}else{
								map.put("status", "已回复");
							}
								arrayList.add(map);
						}
						simpleAdapter.notifyDataSetChanged();
					}
					// The footer is finished whether a result or an error arrives.
					listView.finishFootView();
				}else{
					// The footer is ended on the error path too, before the error is reported.
					listView.finishFootView();
					int errorNum = b.getInt("errorNum");
					String errorMessage = b.getString("msg");
					alarmError(errorNum,errorMessage);
				}
			}
		};
	
	//错误统一提示处理
	public void alarmError(int errorNum, String errorMessage) {
		// Only codes 3 and 4 show a dialog; any other errorNum is ignored here.
		if (errorNum == 3) {
			/* 其他错误统一使用该Dialog提示 */
			selfOnlyDialog = new SelfOnlyDialog(FankuiMainActivity.this);
			// A single space is used as the title, so the title area shows no text.
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMessage);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			/* 请重新登录提示 */
			selfOnlyDialog = new SelfOnlyDialog(FankuiMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMessage);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							// Code 4 sends the user to LoginActivity after the dialog is
							// dismissed, and this activity is not finished.
							Intent intent = new Intent(FankuiMainActivity.this,LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
}
