/*
 * Shows a pull-to-refresh list of JiqiItem records read from "/xunjianListQry", twenty per
 * request, and opens XunjianDetails for a tapped row. onCreate sets up the custom title and calls
 * getData, whose asynchronous reply reaches handler. handler builds the row maps, binds the
 * adapter and wires the item click and refresh listeners. Pull-to-refresh puts newer records at
 * the front through refreshing() and refreshed(), and loading more puts older ones at the end
 * through moreHandler. weixiuList and arrayList are kept in step, so adapter row i always shows
 * weixiuList entry i.
 */
package com.priledor.view.jiqi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.control.diy.RefreshListView;
import com.belrara.model.JiqiItem;
import com.belrara.model.JiqiList;
import com.belrara.model.M4Adapter;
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
 * 机器巡检
 *
 */
public class Xunjian extends Activity {

	private RadioButton backButton;
	private LinearLayout loadImgLinear;
	private SelfOnlyDialog selfOnlyDialog;
	private SimpleAdapter simpleAdapter;
	/**
	 * Row maps backing simpleAdapter, each with keys view1 to view4, in the same order as
	 * weixiuList.
	 */
	private List<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();
	/**
	 * Null until the first successful reply, after which handler sets it to an empty list rather
	 * than null.
	 */
	private List<JiqiItem> weixiuList = null;
	
	RefreshListView listView= null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(Xunjian.this);
		// requestWindowFeature must run before setContentView, and setFeatureInt after it, or the
		// custom title layout is not applied.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.jiqi_xunjian);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		
			backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView title_name = (TextView) getWindow().findViewById(
				R.id.top_title);
		title_name.setText(R.string.jiqixuncha);
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		getData();
	}

	private void getData() {
		Map<String, String> m = new HashMap<String, String>();
		// The first page asks for twenty items with no date cursor.
		m.put("pageSize", String.valueOf(20));
		m.put("asc", "0");
		new AsyncHttpHelper<JiqiList>(Xunjian.this, handler, "/xunjianListQry",
				JiqiList.class, m).doGet();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The loading panel is hidden on both success and failure.
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			JiqiList list = (JiqiList) data.getSerializable("result");
			// A null result means the request failed, and errorNum picks which dialog alarmError
			// shows.
			if (list == null) {
				int errorNum = data.getInt("errorNum");
				String error_msg = data.getString("msg");
				alarmError(errorNum, error_msg);
				return;
			}
			weixiuList = list.getWeixiuList();
			if(weixiuList==null){
				weixiuList = new ArrayList<JiqiItem>();
			}
			// The rows are rebuilt from scratch, so any earlier rows are dropped.
			arrayList = new ArrayList<Map<String, Object>>();
			if(weixiuList!=null){
				for (int i = 0; i < weixiuList.size(); i++) {
					JiqiItem j = weixiuList.get(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", j.getNum()+"");
					map.put("view2", j.getDeptName());
					map.put("view3", new SimpleDateFormat("yyyy.MM.dd").format(j
							.getAddTime()));
					// The whole item is wrapped for view4 so the binder below can read its status
					// instead of a plain string.
					M4Adapter m4 = new M4Adapter();
					m4.setM1(j);
					map.put("view4", m4);
					arrayList.add(map);
				}
			}
			simpleAdapter = new SimpleAdapter(Xunjian.this, arrayList,
					R.layout.jiqi_xunjian_list, new String[] { "view1",
							"view2", "view3", "view4" }, new int[] {
							R.id.view1, R.id.view2, R.id.view3, R.id.view4 });
			simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
	
						public boolean setViewValue(View view, Object data,
								String textRepresentation) {
							// Only view4 is bound by hand, and returning false lets SimpleAdapter
							// bind the three text columns itself.
							if (view.getId() == R.id.view4) {
								M4Adapter item = (M4Adapter) data;
								TextView tv = (TextView) view;
								int status = ((JiqiItem) item.getM1()).getStatus();
								// Status 1 gives the first label, 2 the second, and any other
								// value the third.
								tv.setText(status == 1 ? "正常" : (status == 2 ? "待修" : "返厂"));
								return true;
							}
							return false;
						}
					});
					listView = (RefreshListView) findViewById(R.id.list);
					listView.setAdapter(simpleAdapter);
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
						// Position 0 is skipped and the others are shifted down by one, so tapping
						// position 1 opens weixiuList entry 0.
						if(position!=0){
							Intent intent = new Intent();
						    intent.setClass(Xunjian.this, XunjianDetails.class);
						    intent.putExtra("info",(Serializable) weixiuList.get(position-1));
						    startActivity(intent);
						}
						}
					});
					listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
						
						@Override
						public void more() {
							Map<String, String> m = new HashMap<String, String>();
							// The last, oldest entry's addTime in seconds is the cursor, for
							// example 5,000 ms becomes "5". An empty list sends no addDate.
							if(weixiuList.size()>0){
								m.put("addDate", String.valueOf(weixiuList.get(weixiuList.size()-1).getAddTime().getTime()/1000));
							}
							m.put("symbol", "2");
							m.put("pageSize",String.valueOf(20));
							new AsyncHttpHelper<JiqiList>(Xunjian.this, moreHandler, "/xunjianListQry",
									JiqiList.class, m).doGet();
						}
						
						@Override
						public void refreshed(Object responseBody) {
							String data = (String) responseBody;
							JsonDataParser<JiqiList> parser2 = new JsonDataParser<JiqiList>();
							JiqiList list = parser2.parse(data, JiqiList.class);
							// An unparsable body is ignored silently, with no dialog.
							if(list==null ) return ;
							// Any code other than "000000" shows the server's reply in a dialog
							// and adds nothing.
							if (!"000000".equals(list.getCode())) {
								DialogUtil.showDialog(Xunjian.this, list, false);
							} else {
								List<JiqiItem> itemList = list.getWeixiuList();
								if(itemList!=null && itemList.size()>0){
									for(int i=0;i<itemList.size();i++){
										JiqiItem j = itemList.get(i);
										// Inserting at index i from 0 keeps the new items in
										// server order at the front, so [a,b] added to [x,y] gives
										// [a,b,x,y] in both lists.
										weixiuList.add(i,j);
										Map<String, Object> map = new HashMap<String, Object>();
										map.put("view1", j.getNum()+"");
										map.put("view2", j.getDeptName());
										map.put("view3", new SimpleDateFormat("yyyy.MM.dd").format(j
												.getAddTime()));
										M4Adapter m4 = new M4Adapter();
										m4.setM1(j);
										map.put("view4", m4);
										arrayList.add(i, map);
									}
									simpleAdapter.notifyDataSetChanged();
								}
							}
						}
						
						@Override
						public Object refreshing() {
							Map<String, String> m = new HashMap<String, String>();
							// The first, newest entry's time in seconds is the cursor, and symbol
							// "1" asks for records newer than it, as opposed to "2" in more().
							if(weixiuList!=null && weixiuList.size()>0){
								m.put("addDate", String.valueOf(weixiuList.get(0).getAddTime().getTime()/1000));
							}
							m.put("symbol", "1");
							// This post runs synchronously, and the body it returns is what
							// refreshed() later receives.
							String responseBody = HttpHelper.getInstance().doPost("/xunjianListQry", m);
							// For a "login" reply, a Looper is created on the current thread so
							// LoginHandler can receive its message, and Looper.loop blocks here
							// until that looper quits.
							if("login".equals(responseBody)){
								Looper.prepare();
								LoginHandler loginHandler = new LoginHandler();
								LoginHandler.activity = Xunjian.this;
								loginHandler.obtainMessage().sendToTarget();
								Looper.loop();
							}
							return responseBody;
						}
					});
		}
	};
	
	private Handler moreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			JiqiList list = (JiqiList) data.getSerializable("result");
			if (list == null) {
				int errorNum = data.getInt("errorNum");
				String error_msg = data.getString("msg");
				alarmError(errorNum, error_msg);
				// finishFootView runs on both the failure and success paths, so the footer is
				// released either way.
				listView.finishFootView();
				return;
			}
			List<JiqiItem> itemList = list.getWeixiuList();
			if(itemList!=null && itemList.size()>0){
				// i starts at the current size, so each new item is appended, matching
				// arrayList.add(map) below.
				int i = weixiuList.size();
				for(int j=0;j<itemList.size();j++){
					JiqiItem ji = itemList.get(j);
					weixiuList.add(i, ji);
					i++;
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", ji.getNum()+"");
					map.put("view2", ji.getDeptName());
					map.put("view3", new SimpleDateFormat("yyyy.MM.dd").format(ji
							.getAddTime()));
					M4Adapter m4 = new M4Adapter();
					m4.setM1(ji);
					map.put("view4", m4);
					arrayList.add(map);
				}
				simpleAdapter.notifyDataSetChanged();
			}
			listView.finishFootView();
		}
	};
	
		public void alarmError(int i,String s){
		// Code 3 shows a dialog that only closes, code 4 shows one whose button also opens
		// LoginActivity, and any other code shows nothing.
		if(i==3){
			selfOnlyDialog = new SelfOnlyDialog(Xunjian.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(s);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}else if(i==4){
			selfOnlyDialog = new SelfOnlyDialog(Xunjian.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(s);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
			public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(Xunjian.this, LoginActivity.class);
					startActivity(intent);
					}
			});
			selfOnlyDialog.show();
		}
	}
	
	private View.OnClickListener backPage = new View.OnClickListener() {
		public void onClick(View arg0) {
			finish();
		}
	};

}
