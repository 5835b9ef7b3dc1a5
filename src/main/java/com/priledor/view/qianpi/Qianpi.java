/*
 * Activity that lists approval records for the mode passed as the "type" extra: 1 for a user's own
 * applications, 2 for reviews and 3 for a third mode titled with qianpi_baobei. A first page is
 * fetched with an asynchronous GET to /qianpiQry. Its handler turns the records into row maps,
 * rebuilds the SimpleAdapter and attaches the click, refresh and load-more listeners.
 * Pull-to-refresh posts with symbol 1 and the first record's id and puts the results at the top.
 * Load-more sends symbol 2 and the last record's id, and moreHandler appends what comes back.
 * arrayList and mapList are kept index-aligned so that taps can be mapped back to records.
 */
package com.priledor.view.qianpi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TableLayout;
import android.widget.TextView;

import com.control.diy.RefreshListView;
import com.belrara.model.M4Adapter;
import com.belrara.model.QianpiItem;
import com.belrara.model.QianpiList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.QianpiMainActivity;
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

public class Qianpi extends Activity {
	private TextView topTitle;
	private List<Map<String,Object>> mapList = new ArrayList<Map<String,Object>>();
	private SimpleAdapter simpleAdapter;
	private LinearLayout loadImgLinear;
	private TableLayout searchTable;
	private LinearLayout addLinear;
	private EditText keyword;
	private ImageView empty;
	private ImageView search;
	private List<QianpiItem> arrayList=null;
	RefreshListView listView = null;
	private SelfOnlyDialog selfOnlyDialog;
	private RadioButton backButton;
	private int type = 1;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ExitApp.getInstance().addActivity(this);
		// Stores this activity in a static field of LoginHandler.
		LoginHandler.activity1 = Qianpi.this;
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.qianpi);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView)this.getWindow().findViewById(R.id.top_title);
		
		searchTable = (TableLayout)findViewById(R.id.searchTable);
		addLinear = (LinearLayout)findViewById(R.id.addLinear);
		
		RadioButton add = (RadioButton)findViewById(R.id.add);
		addLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Qianpi.this,QianpiAdd.class);
				startActivity(intent);
			}
		});
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Qianpi.this,QianpiAdd.class);
				startActivity(intent);
			}
		});
		
		keyword = (EditText)findViewById(R.id.keyword);
		keyword.addTextChangedListener(mTextWatcher);
		keyword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keyword.setHint("");
			}
		});
		
		// Looked up through the window rather than the content view, so the clear icon may live
		// outside the content layout.
		empty = (ImageView)this.getWindow().findViewById(R.id.empty);
		empty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keyword.setHint("搜索名字");
				keyword.setText("");
				empty.setVisibility(View.INVISIBLE);
			}
		});
		search = (ImageView)findViewById(R.id.search);
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadImgLinear.setVisibility(View.VISIBLE);
				getData();
			}
		});
		// This lookup comes after the search listener is attached, but it runs before any click
		// can happen, so the listener never sees null.
		loadImgLinear = (LinearLayout)findViewById(R.id.requestLinear);
		
		loadInfo();
	}
	
	private View.OnClickListener backPage=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Qianpi.this,QianpiMainActivity.class);
			startActivity(intent);
			finish();
		}
    };
	
	private void loadInfo() {
		Bundle bundle=this.getIntent().getExtras();
		// Without extras there is no mode, so the activity hands back to QianpiMainActivity and
		// returns before reading "type".
		if(bundle == null){
			Intent intent=new Intent(this,QianpiMainActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		// Bundle.getInt gives 0 when the key is absent. Type 0 then gets the review labels and
		// neither the add bar nor the search table.
		type = bundle.getInt("type");
		
		TextView textView1 = (TextView)findViewById(R.id.textView1);
		TextView textView2 = (TextView)findViewById(R.id.textView2);
		if(type == 1){
			topTitle.setText(R.string.qianpi_shenqing);
			textView1.setText("申请类型");
			textView2.setText("审核人");
		}else{
			topTitle.setText(R.string.qianpi_shenhe);
			textView1.setText("申请人");
			textView2.setText("申请事项");
		}
		// Types 2 and 3 show the search table. Type 3 also overrides the title set just above.
		if(type == 1){
			addLinear.setVisibility(View.VISIBLE);
		}else if(type == 2){
			topTitle.setText(R.string.qianpi_shenhe);
			searchTable.setVisibility(View.VISIBLE);
		}else if(type == 3){
			topTitle.setText(R.string.qianpi_baobei);
			searchTable.setVisibility(View.VISIBLE);
		}
		getData();
	}
	private void getData(){
		Map<String, String> requestData = new HashMap<String, String>();
		// Page size 20, matching load-more. No id or symbol is sent, so this asks for the first
		// page.
		requestData.put("pageSize",String.valueOf(20));
		requestData.put("type",""+type);
		if(keyword.getText().length()>0)
			requestData.put("keyword",""+keyword.getText());
		new AsyncHttpHelper<QianpiList>(Qianpi.this, handler, "/qianpiQry", QianpiList.class, requestData).doGet();
	}
	/**
	 * A Handler created without a Looper binds to the thread that creates it. As a field
	 * initializer that is the activity's main thread, so the UI updates below run there.
	 */
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message temp) {
        	// The loading bar is hidden whether the request succeeded or failed.
        	loadImgLinear.setVisibility(View.GONE);
        	Bundle bundle = temp.getData();
        	QianpiList qianpiList = (QianpiList)bundle.getSerializable("result");
        	// A missing "result" marks a failed request. The error number and message go to
        	// alarmError.
        	if(qianpiList == null){
        		int errorNum  = bundle.getInt("errorNum");
        		String msg = bundle.getString("msg");
        		alarmError(errorNum, msg);
        		return;
        	}
        	arrayList = qianpiList.getQianpiList();
        	if(arrayList == null) arrayList = new ArrayList<QianpiItem>();
        	// Each successful load starts a new mapList and builds a new adapter and listeners, so
        	// a search replaces the list rather than adding to it.
        	mapList = new ArrayList<Map<String,Object>>();
   	    	if(arrayList != null){
   	    		for(int i=0;i<arrayList.size();i++){
   	    			QianpiItem item = arrayList.get(i);
   	    			Map<String,Object> map = new HashMap<String,Object>();
   	    			if(type == 1){
   	    				map.put("view1", item.getTypeName());
   	    				map.put("view2", item.getSignRealName());
   	    			}else{
   	    				map.put("view1", item.getRealName());
   	    				map.put("view2", item.getName());
   	    			}
   	    			// M4Adapter carries the record and its index into the view3 cell, where the
   	    			// ViewBinder reads the record.
   	    			M4Adapter m4Adapter = new M4Adapter();
   	    			m4Adapter.setM1(item);
   	    			m4Adapter.setM2(i);
   	    			map.put("view3", m4Adapter);
   	    			// Two-digit year, so a record added 5 March 2024 shows as 24-03-05.
   	    			SimpleDateFormat  sDateFormat   =   new   SimpleDateFormat("yy-MM-dd");
   	    			map.put("view4", sDateFormat.format(item.getAddTime()));
   					mapList.add(map);
   				}
   	    	}
   			simpleAdapter = new SimpleAdapter(Qianpi.this,mapList,R.layout.qianpi_list, new String[]{"view1","view2","view3","view4"}, 
   					new int[]{R.id.view1,R.id.view2,R.id.view3,R.id.view4});
   			listView = (RefreshListView)findViewById(R.id.list);
   			simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
   				@Override  
                public boolean setViewValue(View view, Object data, String textRepresentation) { 
   					if(view.getId() == R.id.view3){
   						QianpiItem item = (QianpiItem)((M4Adapter)data).getM1();
   						TextView tv = (TextView)view;
   						tv.setText(item.getSignStatusStr());
   						// Type 3 colours by report status and the other modes by sign status. A
   						// value of 1 is red; every other value uses the default font colour.
   						int statusType =  type==3 ? item.getReportStatus() : item.getSignStatus() ;
   						int colorIndex = statusType ==1 ? R.color.red : R.color.default_font;
	  					tv.setTextColor(getResources().getColor(colorIndex)); 
	  					return true;
   					}
   					// Returning false leaves the other cells to SimpleAdapter's default text
   					// binding.
   					return false;  
	            }  
	        });
   			
   			listView.setAdapter(simpleAdapter);
   			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> viewGroup, View arg1,int position, long arg3) {
					//去掉标题
					if(position==0)return;
					
					Intent intent=new Intent();
					if(type==3){
						intent.setClass(Qianpi.this, QianpiBaobei.class);
					}else{
						intent.setClass(Qianpi.this, QianpiDetails.class);
					}
					intent.putExtra("type", type);
					intent.putExtra("oneItem", (Serializable)arrayList.get(position-1));
					startActivity(intent);
				}
			});
   			listView.setOnRefreshListener(new RefreshListView.OnRefreshListener(){
   				@Override
   				public Object refreshing() {
   					Map<String, String> requestData = new HashMap<String, String>();
   					// The server is asked relative to the first record's id. With an empty list no
   					// id is sent. No pageSize is sent here.
   					if(arrayList!=null && arrayList.size()>0)
   						requestData.put("id",String.valueOf(arrayList.get(0).getId()));
   					requestData.put("symbol",1+"");
   					requestData.put("type",""+type);
   					if(keyword.getText().length()>0)
   						requestData.put("keyword",""+keyword.getText());
   					String result = HttpHelper.getInstance().doPost("/qianpiQry", requestData);
   					// The literal "login" is the response that triggers a login. Looper.prepare
   					// lets a Handler be created on this thread. Looper.loop then runs this
   					// thread's queue and returns only when that looper quits.
   					if("login".equals(result))
   		        	{
   		        		Looper.prepare();
   		        		LoginHandler loginHandler=new LoginHandler();
   		        		loginHandler.activity=Qianpi.this;
   		        		loginHandler.obtainMessage().sendToTarget();
   		        		Looper.loop();
   		        	}
					return result;
				}
   				@Override
   				public void refreshed(Object info) {
   					String qianpiListStr = (String)info;
   					JsonDataParser<QianpiList> parser = new JsonDataParser<QianpiList>();
   					QianpiList  qianpiList = parser.parse(qianpiListStr, QianpiList.class);
   					// Unparsable responses are dropped silently; a code other than "000000" is
   					// shown in a dialog.
   					if(qianpiList == null)
   						return;
   					if(!"000000".equals(qianpiList.getCode())){
   						DialogUtil.showDialog(Qianpi.this, qianpiList, false);
   						return;
   					}
   					
   					List<QianpiItem> qianpiItemList = qianpiList.getQianpiList();
   			    	if(qianpiItemList!=null && qianpiItemList.size()>0){
   			    		for(int i=0;i<qianpiItemList.size();i++){
   			    			// Inserting at index i keeps the batch's order at the top. For new
   			    			// records a and b over existing x, both lists become a, b, x.
   			    			int k = i;
   			    			QianpiItem item = qianpiItemList.get(i);
   			    			arrayList.add(k,item);
   			    			Map<String,Object> map = new HashMap<String,Object>();
   			    			if(type == 1){
   			    				map.put("view1", item.getTypeName());
   			    				map.put("view2", item.getSignRealName());
   			    			}else{
   			    				map.put("view1", item.getRealName());
   			    				map.put("view2", item.getName());
   			    			}
   			    			M4Adapter m4Adapter = new M4Adapter();
   			    			m4Adapter.setM1(item);
   			    			// Both here and in load-more, M2 is the index within the fetched
   			    			// batch, not the row's overall position.
   			    			m4Adapter.setM2(i);
   			    			map.put("view3", m4Adapter);
   			    			SimpleDateFormat  sDateFormat   =   new   SimpleDateFormat("yy-MM-dd");
   			    			map.put("view4", sDateFormat.format(item.getAddTime()));
   		   					mapList.add(k,map);
   		   				}
   			    		simpleAdapter.notifyDataSetChanged();
   			    	}
   				}
   				@Override
   				public void more() {
   					Map<String, String> requestData = new HashMap<String, String>();
   					// Uses the last record's id as the starting point; arrayList is non-null here
   					// because the first handler replaces null with an empty list.
   					if(arrayList.size()>0)
   						requestData.put("id",String.valueOf(arrayList.get(arrayList.size()-1).getId()));
   					requestData.put("symbol",2+"");
   					requestData.put("pageSize",String.valueOf(20));
   					requestData.put("type",""+type);
   					if(keyword.getText().length()>0)
   						requestData.put("keyword",""+keyword.getText());
   					// The results go to moreHandler, which appends instead of rebuilding.
   					new AsyncHttpHelper<QianpiList>(Qianpi.this,moreHandler,"/qianpiQry",QianpiList.class,requestData).doGet();
   				}
   			});
        }
	};
	private Handler moreHandler = new Handler() {
        @Override
        public void handleMessage(Message temp) {
        	Bundle bundle = temp.getData();
        	QianpiList qianpiList = (QianpiList)bundle.getSerializable("result");
        	if(qianpiList == null){
        		int errorNum  = bundle.getInt("errorNum");
        		String msg = bundle.getString("msg");
        		alarmError(errorNum, msg);
        		// The footer is reset on failure too, so another load-more can start.
        		listView.finishFootView();
        		return;
        	}
        	List<QianpiItem> qianpiItemList = qianpiList.getQianpiList();
   	    	if(qianpiItemList!=null && qianpiItemList.size()>0){
   	    		// k starts at the current size and grows by one per record, so records are
   	    		// appended in order. With 20 present and 5 fetched, they land at indexes 20 to 24.
   	    		int k = arrayList.size();
   	    		for(int i=0;i<qianpiItemList.size();i++){
   	    			QianpiItem item = qianpiItemList.get(i);
   	    			arrayList.add(k,item);
   	    			k++;
   	    			Map<String,Object> map = new HashMap<String,Object>();
   	    			if(type == 1){
   	    				map.put("view1", item.getTypeName());
   	    				map.put("view2", item.getSignRealName());
   	    			}else{
   	    				map.put("view1", item.getRealName());
   	    				map.put("view2", item.getName());
   	    			}
   	    			M4Adapter m4Adapter = new M4Adapter();
   	    			m4Adapter.setM1(item);
   	    			m4Adapter.setM2(i);
   	    			map.put("view3", m4Adapter);
   	    			SimpleDateFormat  sDateFormat   =   new   SimpleDateFormat("yy-MM-dd");
   	    			map.put("view4", sDateFormat.format(item.getAddTime()));
   					mapList.add(map);
   				}
   	    		simpleAdapter.notifyDataSetChanged();
   	    	}
   			// Reached whether or not the page had records, which ends the footer's loading state.
   			listView.finishFootView();
        }
	};
	
	/**
	 * Any text change shows the clear icon. The clear handler sets empty text before hiding the
	 * icon, because setText fires afterTextChanged, which would show it again.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
	    private int textLength = 0;
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
		@Override
		public void afterTextChanged(Editable s) {
			empty.setVisibility(View.VISIBLE);
			textLength = s.length();
			// Keeps the cursor at the end of the text after each change.
			if(textLength>0)keyword.setSelection(textLength);
		}
	};
	/**
	 * Only error numbers 3 and 4 show a dialog; any other value is ignored. Number 4 also opens
	 * LoginActivity once the dialog is confirmed.
	 */
	public void alarmError(int errorNum, String msg){
		if(errorNum == 3){
    		selfOnlyDialog = new SelfOnlyDialog(Qianpi.this);
    		selfOnlyDialog.setTitle(" ");  
    		selfOnlyDialog.setMessage(msg);  
    		selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {  
    			@Override
    			public void onYesOnlyClick() {
    				selfOnlyDialog.dismiss();  
    			}
    		});  
    		selfOnlyDialog.show();
    	}else if(errorNum == 4){
    		selfOnlyDialog = new SelfOnlyDialog(Qianpi.this);
    		selfOnlyDialog.setTitle(" ");  
    		selfOnlyDialog.setMessage(msg);  
    		selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {  
    			@Override
    			public void onYesOnlyClick() {
    				selfOnlyDialog.dismiss();  
    				Intent intent=new Intent(Qianpi.this,LoginActivity.class);
    				startActivity(intent);
    			}
    		});  
    		selfOnlyDialog.show();
    	}
	}
	
	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        // Back goes to QianpiMainActivity explicitly and finishes, the same as the title-bar back
        // button.
        if(keyCode == KeyEvent.KEYCODE_BACK){  
            Intent intent = new Intent(Qianpi.this,QianpiMainActivity.class);
            startActivity(intent);
            finish();
        }
        // False is returned for every key, back included, so the key counts as unhandled.
        return false;
    }
}
