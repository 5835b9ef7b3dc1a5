/*
 * Shows a pull-to-refresh list of scrap records fetched 20 at a time from the /baofeiQry endpoint.
 * onCreate sets up the custom title and requests the first batch. handler turns that reply into
 * row maps, builds the adapter and installs the refresh listener. Pulling down runs refreshing()
 * with the first record's time, and refreshed() inserts the returned items at the top. Loading
 * more sends the last record's time and moreHandler appends the reply. baofeiList and arrayList
 * are kept in step, with one map per item at the same index.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.control.diy.RefreshListView;
import com.control.diy.RefreshListView.OnRefreshListener;
import com.belrara.model.BaofeiItem;
import com.belrara.model.BaofeiList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaofeiJilu extends Activity {
	private RadioButton backButton;
	
	/**
	 * Row maps for the adapter, keyed by the five names bound in handler. handler replaces this
	 * list, and later updates mutate that replacement so the adapter built on it sees them.
	 */
	private List<Map<String,Object>> arrayList=new ArrayList<Map<String,Object>>();
	private SimpleAdapter simpleAdapter;
	
	/**
	 * Stays null until the first successful reply. The addTime of its first and last items anchors
	 * the refresh and paging requests.
	 */
	private List<BaofeiItem> baofeiList = null;
	RefreshListView listView=null;
	
	private SelfOnlyDialog selfOnlyDialog;
	private LinearLayout loadImgLinear;
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// The custom title feature has to be requested before setContentView or the window throws.
		// setFeatureInt afterwards fills it with custom_title_1, which holds the back button and
		// the title, so both are looked up through getWindow().
		getWindow().requestFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.wuliao_baofei_jilu);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		backButton=(RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView topTitle = (TextView) getWindow().findViewById(
				R.id.top_title);
		topTitle.setText("报废记录");
		
		TextView baofei=(TextView) findViewById(R.id.baofei);
		// Opening the scrap entry screen also finishes this activity, which takes it off the back
		// stack.
		baofei.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BaofeiJilu.this, Baofei.class);
				startActivity(intent);
				finish();
			}
		});
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		getData();
	}
	/**
	 * Initial load of 20 rows with asc "0" and no addDate, unlike the refresh and paging requests.
	 * The reply arrives on handler.
	 */
	private void getData(){
		Map<String,String> params=new HashMap<String,String>(); 
		params.put("pageSize", String.valueOf(20));
		params.put("asc", "0");
		new AsyncHttpHelper<BaofeiList>(BaofeiJilu.this, handler, "/baofeiQry", BaofeiList.class, params).doGet();
		
	}
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};
	/**
	 * Handles the initial load. A null result means the request failed, and the bundle then
	 * carries errorNum and msg instead. On success it rebuilds arrayList from scratch and binds it
	 * through a new SimpleAdapter whose keys line up one-to-one with the five row view ids. It
	 * then installs the refresh listener on the list.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The loading panel is hidden first so that it also goes away on failure.
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			BaofeiList result = (BaofeiList) b.getSerializable("result");
			if(result==null){
				int errorNum=b.getInt("errorNum");
				String message=b.getString("msg");
				alarmError(errorNum,message);
				return;
			}
			baofeiList = result.getBaofeiList();
			arrayList = new ArrayList<Map<String, Object>>();
			// A null item list leaves arrayList empty. The list still gets its adapter and refresh
			// listener and simply shows no rows.
			if(baofeiList!=null){
				for (int i = 0; i < baofeiList.size(); i++) {
					BaofeiItem item = baofeiList.get(i);
					Map<String,Object> map = new HashMap<String,Object>();  
					map.put("name", item.getName());
					map.put("version", item.getVersion());
					map.put("deptName", item.getDeptName());  
					map.put("scrap_sum", item.getScrap_sum());
					map.put("realName", item.getActionUserName());
					arrayList.add(map);
					
				}
			}
			
			simpleAdapter = new SimpleAdapter(BaofeiJilu.this,arrayList,R.layout.wuliao_baofei_jilu_list,  
					new String[]{"name","version","deptName","scrap_sum","realName"},  
					new int[]{R.id.mingcheng,R.id.xinghao,R.id.bumen,R.id.baofeishu,R.id.caozuoren}); 
			listView=(RefreshListView) findViewById(R.id.list);
			listView.setAdapter(simpleAdapter);
			listView.setOnRefreshListener(new OnRefreshListener() {
				// Receives the raw string returned by refreshing(). Unparseable input is dropped
				// silently, and a code other than "000000" is shown through DialogUtil. New items
				// go in at index i, so a reply [a, b] in front of [c] gives [a, b, c], keeping the
				// reply's order at the top. Both lists get the same inserts, so their positions
				// still match.
				@Override
				public void refreshed(Object result) {
					String json=(String)result;
					// This local shadows the field, which is why the field is reached through
					// BaofeiJilu.this below.
					BaofeiList baofeiList=new JsonDataParser<BaofeiList>().parse(json,BaofeiList.class);
					if(baofeiList==null){
						return;
					}
					if (!"000000".equals(baofeiList.getCode())) {
						DialogUtil.showDialog(BaofeiJilu.this, baofeiList,false);
						return;
					}
					List<BaofeiItem> list=baofeiList.getBaofeiList();
					if(list!=null&&list.size()>0){
						if(BaofeiJilu.this.baofeiList==null){
							BaofeiJilu.this.baofeiList=new ArrayList<BaofeiItem>();
						}
						for (int i = 0; i < list.size(); i++) {
							BaofeiItem item = list.get(i);
							BaofeiJilu.this.baofeiList.add(i, item);
							Map<String,Object> map = new HashMap<String,Object>();  
							map.put("name", item.getName());
							map.put("version", item.getVersion());
							map.put("deptName", item.getDeptName());  
							map.put("scrap_sum", item.getScrap_sum());
							map.put("realName", item.getActionUserName());
							arrayList.add(i, map);
						}
						simpleAdapter.notifyDataSetChanged();
					}
					
					
				}
				
				// Paging request with symbol 2: it sends the last loaded item's addTime as addDate
				// and omits addDate when nothing is loaded. The reply goes to moreHandler.
				@Override
				public void more() {
					Map<String,String> params=new HashMap<String,String>(); 
					if(baofeiList!=null&&baofeiList.size()>0){
						// getTime() is in milliseconds and the long division drops the remainder,
						// so 5,999 ms becomes "5".
						params.put("addDate", String.valueOf(baofeiList.get(baofeiList.size()-1).getAddTime().getTime()/1000));
					}
					
					params.put("symbol","2");
					params.put("pageSize", String.valueOf(20));
					new AsyncHttpHelper<BaofeiList>(BaofeiJilu.this, moreHandler, "/baofeiQry", BaofeiList.class, params).doGet();
					
				}
				
				// Runs the refresh request synchronously with doPost, sending the first item's
				// addTime in seconds and symbol 1 but no pageSize. It returns the raw body that
				// refreshed() parses.
				@Override
				public Object refreshing() {
					Map<String,String> params=new HashMap<String,String>(); 
					if(baofeiList!=null&&baofeiList.size()>0){
						params.put("addDate", String.valueOf(baofeiList.get(0).getAddTime().getTime()/1000));
					}
					
					params.put("symbol","1");
					String result=HttpHelper.getInstance().doPost("/baofeiQry", params);
					// A "login" body hands off to LoginHandler. Looper.prepare gives this thread a
					// message queue so the handler can be created on it. Looper.loop then blocks
					// here processing that message, so the return is not reached while the loop
					// runs.
					if("login".equals(result)){
						Looper.prepare();
						LoginHandler loginHandler=new LoginHandler();
						LoginHandler.activity=BaofeiJilu.this;
						loginHandler.obtainMessage().sendToTarget();
						Looper.loop();
					}
					return result;
				}
			});
			
			
		}
		};
		/**
		 * Appends a page. Items go to the end of baofeiList, with index starting at its size, and
		 * maps go to the end of arrayList. With 3 loaded and 2 new, the new ones land at positions
		 * 3 and 4 in both lists. Failures also call finishFootView before returning.
		 */
		private Handler moreHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Bundle b = msg.getData();
				BaofeiList result = (BaofeiList) b.getSerializable("result");
				if(result==null){
					int errorNum=b.getInt("errorNum");
					String message=b.getString("msg");
					alarmError(errorNum,message);
					listView.finishFootView();
					return;
				}
				List<BaofeiItem> list = result.getBaofeiList();
				if(list!=null&&list.size()>0){
					if(baofeiList==null){
						baofeiList=new ArrayList<BaofeiItem>();
					}
					int index=baofeiList.size();
					for (int i=0;i<list.size();i++) {
						BaofeiItem item = list.get(i);
						baofeiList.add(index, item);
						index++;
						Map<String,Object> map = new HashMap<String,Object>();  
						map.put("name", item.getName());
						map.put("version", item.getVersion());
						map.put("deptName", item.getDeptName());  
						map.put("scrap_sum", item.getScrap_sum());
						map.put("realName", item.getActionUserName());
						arrayList.add(map);
					}
					simpleAdapter.notifyDataSetChanged();
				}
				// The footer is reset even when the page is empty.
				listView.finishFootView();
			}
			};
	/**
	 * Only errorNum 3 and 4 show anything. 3 shows a dialog that just closes, and 4 shows one that
	 * also opens LoginActivity on confirm. Any other value is ignored. Each call replaces
	 * selfOnlyDialog, and the confirm listeners dismiss whatever that field holds when clicked.
	 */
	public void alarmError(int errorNum,String msg){
		if(errorNum==3){
			selfOnlyDialog = new SelfOnlyDialog(BaofeiJilu.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		}else if(errorNum==4){
			selfOnlyDialog = new SelfOnlyDialog(BaofeiJilu.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent=new Intent(BaofeiJilu.this,LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
}
