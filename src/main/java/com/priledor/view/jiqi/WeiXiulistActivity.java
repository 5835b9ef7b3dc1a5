/*
 * Shows the paged repair records of one machine, whose id comes from the "machineId" extra, in a
 * pull-to-refresh list. getData sends an asynchronous GET, and its reply reaches handler, which
 * rebuilds the row maps, creates the adapter and installs the click, refresh and load-more
 * listeners. Pull-to-refresh reloads page 1 with a POST and replaces both lists in place.
 * Load-more asks for the next page, and moreHandler appends the rows. jiqiList and arrayList are
 * kept in step, one row map per item, and alarmError handles failed replies, in one case by
 * sending the user to the login screen.
 */
package com.priledor.view.jiqi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.belrara.model.JiqiList;
import com.belrara.model.JiqiListItem;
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

public class WeiXiulistActivity extends Activity implements View.OnClickListener{

	private RefreshListView listView;
	/**
	 * Both are updated from each reply, and more() uses them to choose the next page.
	 */
	private int currentPage,pageCount;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Row maps for the adapter, parallel to jiqiList by index.
	 */
	private List<Map<String,Object>> arrayList;
	private List<JiqiListItem> jiqiList=null;
	private SimpleAdapter simpleAdapter;
	private LinearLayout loadImgLinear;
	private RadioButton backButton;
	private long machine_id=0;//机器设备ID
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one right after onCreate, so the list reloads
		// when returning from the details screen.
		getData();
	}
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);//声明一个Activity
		currentPage=1;
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 声明使用自定义标题
		setContentView(R.layout.activity_weixiu);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_1);// 自定义标题的layout
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView title_t=(TextView) getWindow().findViewById(R.id.top_title);
		title_t.setText("维修管理");
		listView=(RefreshListView)findViewById(R.id.view_list);
		Bundle bundle = this.getIntent().getExtras();
	        // Without a machine id there is nothing to query, so the screen closes. The key check
	        // matters because getLong would otherwise quietly return 0.
	        if(bundle == null||(!bundle.containsKey("machineId"))){
	        	finish();
	        	return ;
	        }
	    this.machine_id=this.getIntent().getExtras().getLong("machineId");
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		getData();
	}
	/**
	 * 获取列表数据
	 */
	private void getData(){
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String,String> params=new HashMap<String,String>();		
		// The first load sends no currentPage, so which page comes back is up to the server.
		params.put("pageSize",String.valueOf(20));
		params.put("machineId",""+machine_id);
		new AsyncHttpHelper<JiqiList>(WeiXiulistActivity.this,handler,"/jiqiWweixiu",JiqiList.class,params).doGet();
	}
	
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// The loading panel is hidden before either outcome is handled.
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			JiqiList result = (JiqiList) b.getSerializable("result");
			if(result==null){
				int state = b.getInt("errorNum");
				String err = b.getString("msg");
				alarmError(state, err);
			}else{
				currentPage=result.getCurrentPage();
				pageCount=result.getPageCount();
				// A null list becomes empty, so the later clear() and add() calls in the refresh
				// and load-more paths have a list to work on.
				jiqiList=result.getJiqiList()!=null?result.getJiqiList():new ArrayList<JiqiListItem>();
				arrayList=new ArrayList<Map<String, Object>>();
				if(jiqiList!=null){
					for(int i=0;i<jiqiList.size();i++){
						JiqiListItem temp=jiqiList.get(i);
						M4Adapter tempM4 = new M4Adapter();
						tempM4.setM1(temp);
						tempM4.setM2(i);
						Map<String, Object> map = new HashMap<String, Object>();
						// Each row maps view1 to the number, view2 to the name, view3 to the add
						// time as year.month.day, and view4 to an M4Adapter holding the item and
						// its index. The ViewBinder below reads view4.
						map.put("view1", ""+temp.getOddNum());
						map.put("view2", temp.getRealName());
						SimpleDateFormat sdf=new SimpleDateFormat("yyyy.MM.dd");					
						String time=sdf.format(temp.getAddTime());						
						map.put("view3", time);
						map.put("view4", tempM4);
						arrayList.add(map);
					}
				}
				
				// A new adapter and new listeners are created on every successful load, replacing
				// the previous ones.
				simpleAdapter = new SimpleAdapter(WeiXiulistActivity.this, arrayList, R.layout.weixiu_list_view,
        				new String[] { "view1", "view2","view3","view4" }, 
        				new int[] { R.id.view1, R.id.view2,R.id.view3,R.id.view4 }){
	            	
	            };
	            simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder(){
	      			
	      			public boolean setViewValue(View view, Object data,String textRepresentation){
	      				// Only the status cell is bound by hand, taking its text and colour from
	      				// the item. Color.parseColor throws IllegalArgumentException on a value it
	      				// cannot parse. Returning false leaves the other cells to SimpleAdapter's
	      				// default text binding.
	      				if(view.getId() == R.id.view4){
	      					TextView statusText= (TextView) view;
	      					M4Adapter bj4 = (M4Adapter)data;
	      					JiqiListItem item=(JiqiListItem)bj4.getM1();
	      					statusText.setText(item.getStatusName());
	      					statusText.setTextColor(Color.parseColor(item.getColorValue()));
	      					return true;
	      				}
	      				return false;
	      			}
	      		});
	            listView.setAdapter(simpleAdapter);
	            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent =new Intent(WeiXiulistActivity.this,WeiXiuDetailsGaiActivity.class);
						// The click position is one ahead of the item index, so position 1 opens
						// item 0.
						intent.putExtra("jiqiList", (Serializable)jiqiList.get(position-1));
						startActivity(intent);
					}
				});
	            //下拉刷新事件的处理
	            listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
	
					@Override
					public Object refreshing() {
						// symbol 1 with currentPage 1 asks for a reload from the first page.
						Map<String,String> params=new HashMap<String,String>();																	
						String json="";
						params.put("symbol","1");
						params.put("currentPage","1");
						params.put("pageSize",String.valueOf(20));
						params.put("machineId",""+machine_id);
						json=HttpHelper.getInstance().doPost("/jiqiWweixiu", params);
						// On a "login" reply, a Looper is prepared on the calling thread and a
						// LoginHandler message is posted to it. Looper.loop() does not return
						// until that looper quits.
						if("login".equals(json)){
							Looper.prepare();
		  					LoginHandler mHandler = new LoginHandler();
		  					mHandler.activity = WeiXiulistActivity.this;
		  					mHandler.obtainMessage().sendToTarget();
		  					Looper.loop();
						}
						return json;
					}
	
					@Override
					public void refreshed(Object obj) {
						String json=(String)obj;
						JsonDataParser<JiqiList> jsonDataParser=new JsonDataParser<JiqiList>();
			        	JiqiList jiqiList=jsonDataParser.parse(json,JiqiList.class);
			        	if(jiqiList==null){
			        		return;
			        	}
			        	// Only code "000000" counts as success. A success with an empty list keeps
			        	// the current rows.
			        	if("000000".equals(jiqiList.getCode())){
			        		List<JiqiListItem> list=jiqiList.getJiqiList();
			        		if(list!=null&&list.size()>0){
						        currentPage=1;
						        arrayList.clear();
						        // The field is named explicitly because the local jiqiList shadows
						        // it. Clearing and refilling in place keeps the list that the
						        // adapter's arrayList rows describe in step with it.
						        WeiXiulistActivity.this.jiqiList.clear();
			        			for(int i=0;i<list.size();i++){
				        			JiqiListItem temp=list.get(i);
				        			WeiXiulistActivity.this.jiqiList.add(i,temp);
				        			M4Adapter tempM4 = new M4Adapter();
				        			tempM4.setM1(temp);
				        			tempM4.setM2(i);
				        			Map<String, Object> map = new HashMap<String, Object>();
				        			map.put("view1", ""+temp.getOddNum());
				        			map.put("view2", temp.getRealName());
				        			SimpleDateFormat sdf=new SimpleDateFormat("yyyy.MM.dd");
				        			String time=sdf.format(temp.getAddTime());
				        			map.put("view3", time);
				        			map.put("view4", tempM4);
				        			arrayList.add(map);
				        		}
			        			simpleAdapter.notifyDataSetChanged();
			        		}
			        	}else{
			        		DialogUtil.showDialog(WeiXiulistActivity.this, jiqiList, false);
			        		return;
			        	}
					}
	
					@Override
					public void more() {
						Map<String,String> params=new HashMap<String,String>();
						params.put("symbol","2");
						// Example: at currentPage 2 of 5 it asks for page 3, and at page 5 of 5 it
						// asks for page 6.
						if(currentPage>=pageCount){
							params.put("currentPage",""+(pageCount+1));
						}else{
							params.put("currentPage",""+(currentPage+1));
						}
						params.put("machineId",""+machine_id);
						params.put("pageSize",String.valueOf(20));									
						new AsyncHttpHelper<JiqiList>(WeiXiulistActivity.this,moreHandler,"/jiqiWweixiu",JiqiList.class,params).doGet();
					}
	            });
			}
		
		}
	};
	
	private Handler moreHandler = new Handler(){
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			JiqiList result = (JiqiList) b.getSerializable("result");
			if(result==null){
				int state = b.getInt("errorNum");
				String err = b.getString("msg");
				alarmError(state, err);
				listView.finishFootView();
			}else{
				// pageCount is not updated here; only the first load and its replacements set it.
				currentPage=result.getCurrentPage();
				List<JiqiListItem> list=result.getJiqiList();
        		if(list!=null&&list.size()>0){
        			// ii starts at the current size, so each new item is appended after the
        			// existing ones and jiqiList stays aligned with arrayList.
        			int ii=jiqiList.size();
        			for(int i=0;i<list.size();i++){	        				
	        			JiqiListItem temp=list.get(i);
	        			jiqiList.add(ii,temp);
	        			
	        			ii=ii+1;
	        			M4Adapter tempM4 = new M4Adapter();
						tempM4.setM1(temp);
						tempM4.setM2(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("view1", ""+temp.getOddNum());
						map.put("view2", temp.getRealName());
						SimpleDateFormat sdf=new SimpleDateFormat("yyyy.MM.dd");					
						String time=sdf.format(temp.getAddTime());						
						map.put("view3", time);
						map.put("view4", tempM4);
						arrayList.add(map);

	        		}
        			simpleAdapter.notifyDataSetChanged();
        		}
				// The footer is finished here on success, and after the dialog on an error.
				listView.finishFootView();
			}
		}
	};
	
	private View.OnClickListener backPage = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
	
	public void onClick(View v) {
		v.getId();
	}
	public void alarmError(int code,String reason){
		// Code 3 shows the message with a dismiss button. Code 4 also opens LoginActivity on
		// confirm. Any other code shows nothing.
		if(3 == code){
			selfOnlyDialog=new SelfOnlyDialog(this);  
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(reason);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}else if(4 == code){//返回登陆页面
			selfOnlyDialog=new SelfOnlyDialog(this);  
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(reason);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(WeiXiulistActivity.this,LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
}
