/*
 * Shows a searchable, paged list of entries fetched from /zhishiQry and opens a tapped entry in
 * NewsDetails. onCreate wires the search box and button, then getData sends the first query, whose
 * reply arrives in handler. handler builds the row maps, the adapter and the pull-to-refresh
 * callbacks. Those callbacks extend the same two lists: refreshing and refreshed prepend newer
 * entries, while more and moreHandler append older ones. gonggaoList and arrayList must stay
 * aligned index by index, because a tapped row is resolved back into gonggaoList by its position.
 * Failed replies go to alarmError.
 */
package com.priledor.view.peixun;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.control.diy.RefreshListView;
import com.belrara.model.GonggaoItem;
import com.belrara.model.GonggaoList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.gonggao.NewsDetails;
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

public class Zhishi extends Activity {
	private   SelfOnlyDialog  selfOnlyDialog;
	/**
	 * Entries as returned by the server, in the same order as the arrayList rows; null until the
	 * first reply arrives.
	 */
	private List<GonggaoItem> gonggaoList= null;
	private SimpleAdapter simpleAdapter;
	/**
	 * Row maps with keys title and publicDate, which the adapter binds to R.id.title and
	 * R.id.dateView.
	 */
	private List<Map<String, Object>> arrayList;
	RefreshListView  listView = null;
	private EditText keyword;
	private Button copyButton;
	private LinearLayout loadImgLinear;
	private ImageView empty;
	/**
	 * Category sent as the type parameter on every request and passed on to NewsDetails; defaults
	 * to 2 unless the launching intent has extras.
	 */
	private int type=2;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);  
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.list2);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_5);
		keyword=	(EditText)getWindow().findViewById(R.id.keyword);
		//搜索框默认
		keyword.setHint("搜索标题");
		keyword.addTextChangedListener(mTextWatcher);
		empty =(ImageView)getWindow().findViewById(R.id.empty);
		copyButton =(Button)getWindow().findViewById(R.id.copy_button);
		empty.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				keyword.setText("");
				// Runs after setText(""), whose watcher callback has just made the clear icon
				// visible again, so this order is what actually hides it.
				empty.setVisibility(View.INVISIBLE);
				copyButton.setText("取消");
			}
		});
		copyButton.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// With text present the button acts as search and reruns the first-page query;
				// with an empty box it closes the screen.
				if(keyword.length()>0){
					loadImgLinear.setVisibility(View.VISIBLE);
					getData();
				}else{
					finish();
				}
			}
		});
		// If extras exist but hold no type key, getInt yields 0, which replaces the default of 2.
		Bundle bundle = this.getIntent().getExtras();
		if(bundle!=null){
			type=bundle.getInt("type");
		}
		// Must be set before any click or reply, since both the search button and handler change
		// its visibility.
		loadImgLinear=(LinearLayout)findViewById(R.id.requestLinear);//加载
		getData();//获取数据列表
	}
	/**
	 * Requests the first page: 20 entries, asc 0, the current type and, only when the box is
	 * non-empty, the keyword; the reply goes to handler.
	 */
	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", String.valueOf(20));
		params.put("asc","0");
		params.put("type", ""+type);
		if(keyword.length()>0){
			params.put("keyword", keyword.getText()+"");
		}
		AsyncHttpHelper<GonggaoList> asyncHttpHelper=new AsyncHttpHelper<GonggaoList>(this, handler,"/zhishiQry",GonggaoList.class,params);
		asyncHttpHelper.doGet();//传参
	}

	/*********搜索框*********/
	TextWatcher mTextWatcher = new TextWatcher() {
		private int length=0;
		public void afterTextChanged(Editable s) {
			// Any edit, including clearing, shows the clear icon; the button then reads cancel
			// when the box is empty and confirm otherwise.
			empty.setVisibility(View.VISIBLE);
			length=s.length();
			if(length==0){
				copyButton.setText("取消");
			}else{
				copyButton.setText("确定");
				// Keeps the cursor at the end after each change; for example, length 5 puts it
				// after the fifth character.
				keyword.setSelection(length);//光标移到末尾
			}
		}
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	};
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);//加载图片不显示
			Bundle nBundle = msg.getData();
			GonggaoList list = (GonggaoList)nBundle.getSerializable("result");
			// A null result means the request failed; errorNum and msg from the Bundle go to
			// alarmError, and the shown list is left as it was.
			if(list == null){
				int errorNum = nBundle.getInt("errorNum");
				String errorMsg = nBundle.getString("msg");
				alarmError(errorNum,errorMsg);
				return ;
			}
			gonggaoList = list.getGonggaoList();
			if(gonggaoList==null){
				gonggaoList = new ArrayList<GonggaoItem>();
			}
			// Rebuilt from scratch on every first-page reply, so a new search replaces the rows
			// rather than extending them.
			arrayList=new ArrayList<Map<String, Object>>();
			if(gonggaoList!=null){
				for(int i = 0;i<gonggaoList.size();i++){
					GonggaoItem gonggao = gonggaoList.get(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("title", gonggao.getTitle());					
					map.put("publicDate",  new SimpleDateFormat("yyyy-MM-dd").format(gonggao.getAddTime()));
					arrayList.add(map);
				}
			}
			// A new adapter and new listeners are attached on each first-page reply, so the
			// callbacks below work on the latest gonggaoList and arrayList.
			simpleAdapter = new SimpleAdapter(Zhishi.this, arrayList, R.layout.gonggao_list, new String[] {"title","publicDate"  },new int[] {R.id.title,R.id.dateView });
			listView = (RefreshListView) findViewById(R.id.list);
			listView.setAdapter(simpleAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {				
			public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Position 0 is skipped and the rest shift down by one, so row position 3
					// opens gonggaoList index 2; the whole list is passed along with that index.
					if(position!=0){
					Intent intent=new Intent();
					intent.setClass(Zhishi.this,NewsDetails.class);
					intent.putExtra("list", (Serializable)gonggaoList);
					intent.putExtra("index", position-1);
					intent.putExtra("type",type);
					Zhishi.this.startActivity(intent);
					}
				}
			});
			listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {		
				// Asks for entries older than the last one shown: addDate is its addTime in
				// seconds (1700000123456 ms becomes 1700000123), with symbol 2. The reply goes to
				// moreHandler.
				public void more() {//加载更多
					Map<String, String> params = new HashMap<String, String>();
					if(gonggaoList.size()>0){
						params.put("addDate", String.valueOf(gonggaoList.get(gonggaoList.size()-1).getAddTime().getTime()/1000));
					}
					params.put("symbol", "2");
					params.put("type", ""+type);
					if(keyword.length()>0){
						params.put("keyword", keyword.getText()+"");
					}
					params.put("pageSize", String.valueOf(20));
					AsyncHttpHelper<GonggaoList> asyncHttpHelper=new AsyncHttpHelper<GonggaoList>(Zhishi.this, moreHandler, "/zhishiQry", GonggaoList.class, params);
					asyncHttpHelper.doGet();//传参
				}		
				// Fetches entries newer than the first one shown, with addDate taken from item 0
				// and symbol 1, using a blocking doPost; the raw JSON is returned for refreshed.
				public Object refreshing() {//刷新
					Map<String, String> params = new HashMap<String, String>();
					if(gonggaoList!=null &&gonggaoList.size()>0){
						params.put("addDate", String.valueOf(gonggaoList.get(0).getAddTime().getTime()/1000));
					}
					params.put("symbol", "1");
					params.put("type", ""+type);
					if(keyword.length()>0){
						params.put("keyword", keyword.getText()+"");
					}
					String str = HttpHelper.getInstance().doPost("/zhishiQry", params);//返回的json串
					// On the login marker, a Looper is prepared on the calling thread so
					// LoginHandler can be created there; Looper.loop then blocks this thread until
					// that loop quits.
					if("login".equals(str)){
						Looper.prepare();
						LoginHandler lhandler = new LoginHandler();
						LoginHandler.activity = Zhishi.this;
						lhandler.obtainMessage().sendToTarget();
						 Looper.loop();
					}
					return str;
				}		
				public void refreshed(Object obj) {
					String json = (String)obj;
					JsonDataParser<GonggaoList> parser = new JsonDataParser<GonggaoList>();
					GonggaoList list = parser.parse(json, GonggaoList.class);
					if(list == null){
						return ;
					}
					// Only code 000000 counts as success; any other code is shown in a dialog and
					// nothing is added.
					if(!"000000".equals(list.getCode())){
						DialogUtil.showDialog(Zhishi.this, list, false);	
						return;
					}
					List<GonggaoItem> plist = list.getGonggaoList();
					if(plist!=null && plist.size()>0){
						for(int i = 0; i < plist.size(); i++){
							GonggaoItem item = plist.get(i);	
							// Inserting at i keeps the reply's order at the top: [a,b] into [x,y]
							// gives [a,b,x,y]. arrayList gets the same inserts, so indexes stay
							// aligned.
							gonggaoList.add(i, item);//'+' list添加首条数据
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("title",item.getTitle());
							map.put("publicDate",  new SimpleDateFormat("yyyy-MM-dd").format(item.getAddTime()));
							arrayList.add(i, map);
						}
						simpleAdapter.notifyDataSetChanged();
					}
				}
			});
		}
	};
	/**
	 * Handles replies to more(). It appends to the end of both lists and ends the footer loading
	 * state on both success and error.
	 */
	private Handler moreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle nBundle = msg.getData();
			GonggaoList list = (GonggaoList)nBundle.getSerializable("result");
			if(list == null){
				int errorNum = nBundle.getInt("errorNum");
				String errorMsg = nBundle.getString("msg");
				alarmError(errorNum,errorMsg);
				listView.finishFootView();//结束底部加载
				return ;
			}
			List<GonggaoItem> plist = list.getGonggaoList();
			if(plist!=null && plist.size()>0){
				// index starts at the current size, so each new item lands at the end in reply
				// order.
				int index = gonggaoList.size();
				for(int i = 0; i < plist.size() ;i++){
					GonggaoItem item = plist.get(i);
					gonggaoList.add(index, item);
					index++;				
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("title",item.getTitle());
					map.put("publicDate",  new SimpleDateFormat("yyyy-MM-dd").format(item.getAddTime()));				
					arrayList.add(map);
				}
				simpleAdapter.notifyDataSetChanged();
			}
			listView.finishFootView();//结束底部加载
		}
	};
	/**
	 * Only errorNum 3 and 4 show anything: 3 shows the message with a dismiss button, and 4 also
	 * opens LoginActivity after dismissal. Other values are ignored. Each call replaces
	 * selfOnlyDialog.
	 */
	public void alarmError(int errorNum,String errorMsg){
		if(errorNum == 3){
			selfOnlyDialog=new SelfOnlyDialog(this);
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
			selfOnlyDialog=new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					//页面跳转 
					Intent intent =new Intent(Zhishi.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
}
