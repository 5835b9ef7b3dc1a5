/*
 * Lists items fetched from the /baoyangQry endpoint and lets the user search, pull to refresh,
 * load more and open one item's details. onCreate sets up the title bar and search box and calls
 * getData, whose async reply lands in handler; handler rebuilds the rows, the adapter and the list
 * listeners. Pull to refresh posts synchronously with the first item's id and puts new items in
 * front, while load-more asks for items after the last item's id and appends them through
 * moreHandler. weixiuList and arrayList are kept in step index by index, so row i shows weixiuList
 * item i.
 */
package com.priledor.view.jiqi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.control.diy.RefreshListView;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Baoyang extends Activity implements View.OnClickListener {

	private RadioButton backButton;
	
	private EditText keyword;
	private Button search_button;
	private LinearLayout loadImgLinear; // 加载中图片
	private SelfOnlyDialog selfOnlyDialog;

    private SimpleAdapter simpleAdapter;
    /**
     * Row data for simpleAdapter: entry i holds the num and name of weixiuList item i, under the
     * keys view1 and view2 that the adapter binds to R.id.view1 and R.id.view2.
     */
    private List<Map<String, Object>> arrayList = new ArrayList<Map<String,Object>>();
    /**
     * Null until the first reply. handler makes it non-null before it sets any list listener,
     * which is why more() can call size() without a null check.
     */
    private List<JiqiItem> weixiuList = null;
    RefreshListView listView = null;
    
	/**
	 * Receives the reply to getData. A null "result" means failure, with errorNum and msg in the
	 * same bundle. On success it replaces both lists instead of adding to them, so a new search
	 * drops what was shown before.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle d = msg.getData();
			JiqiList result = (JiqiList) d.getSerializable("result");
			if (result == null) {
				int errorNum = d.getInt("errorNum");
				String errorStr = d.getString("msg");
				alarmError(errorNum, errorStr);
				return;
			}
			weixiuList = result.getWeixiuList();
			if (weixiuList == null) {
				weixiuList = new ArrayList<JiqiItem>();
			}
			arrayList = new ArrayList<Map<String,Object>>();
			if(weixiuList != null){
				for (int i = 0; i < weixiuList .size(); i++) {
					JiqiItem jiqiItem = weixiuList.get(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", jiqiItem.getNum());
					map.put("view2", jiqiItem.getName());
					arrayList.add(map);
				}
			}
			// 创建一个SimpleAdapter对象，作为将数据填充到ListView列表的适配器
			simpleAdapter = new SimpleAdapter(Baoyang.this, arrayList,
					R.layout.baoyang_query_list, new String[] { "view1", "view2"},
					new int[] { R.id.view1, R.id.view2 });
			
        	// The adapter and listeners are set again on every reply; setAdapter and
        	// setOnItemClickListener replace the earlier ones, so repeated searches do not stack
        	// click handlers.
        	listView = (RefreshListView) findViewById(R.id.list);
			listView.setAdapter(simpleAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					// Position 0 opens nothing, and every other position shifts down by one, so
					// tapping position 3 opens weixiuList.get(2).
					if( position != 0 ){
						Intent intent= new Intent();
						intent.setClass(Baoyang.this, BaoyangDetails.class);
						intent.putExtra("id", weixiuList.get(position - 1).getId());
						startActivity(intent);
					}
				} 
			});
			
			// 点击刷新监听器，实现下拉刷新操作
		    listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
		    	// 刷新中。。。
	        	@Override
	        	public Object refreshing() {
	        		// The request is anchored on the id of the first item shown; with an empty
	        		// list no id is sent.
	        		Map<String, String> myMap = new HashMap<String, String>();
	        		if(weixiuList != null && weixiuList.size() > 0) {
	        			myMap.put("id", String.valueOf(weixiuList.get(0).getId()));
	        		}
	        		myMap.put("symbol", "1");
	        		if (keyword.length() > 0) {
	        			myMap.put("keyword", keyword.getText() + "");
	        		}
	        		String url = "/baoyangQry";
	        		HttpHelper httpHelper = HttpHelper.getInstance();
	        		// doPost blocks and returns the raw response text, which refreshed parses
	        		// later; the literal "login" instead hands control to LoginHandler.
	        		String result = httpHelper.doPost(url, myMap);
	    			if ("login".equals(result)) {//未登陆跳转 
	    				// Looper.prepare gives this thread a message queue so LoginHandler can be
	    				// created here; Looper.loop then runs that queue and does not return until
	    				// the looper quits, so the return below waits for it.
	    				Looper.prepare();
	    				LoginHandler login = new LoginHandler();
	    				LoginHandler.activity = Baoyang.this;
	    				login.obtainMessage().sendToTarget();
	    				Looper.loop();
	    			}
	        		return result;
	        	}

	        	// 刷新结束
	        	@Override
	        	public void refreshed(Object obj) {
	        		String str = (String)obj;
	        		JsonDataParser<JiqiList> parser = new JsonDataParser<JiqiList>();
	        		JiqiList result = parser.parse(str, JiqiList.class);
	        		if (result == null) {
	        			return;
	        		}
	        		
	        		// Only code "000000" is accepted; any other code is shown in a dialog and the
	        		// list stays unchanged.
	        		if (!"000000".equals(result.getCode())) {
	        			DialogUtil.showDialog(Baoyang.this, result, false);
	        			return;
	        		}
		    		List<JiqiItem> myList = result.getWeixiuList();
		    		if(myList != null && myList.size() > 0){
		    			for(int i=0;i<myList.size();i++) {
		    				JiqiItem myItem = myList.get(i);
		    				// Inserting at index i keeps the fetched order ahead of the old items:
		    				// fetching [a, b] over [x, y] gives [a, b, x, y]. arrayList gets the
		    				// same inserts, so the rows stay aligned.
		    				weixiuList.add(i, myItem);
		    				
		    				//刷新页面
		    				Map<String, Object> map = new HashMap<String, Object>();
		    				map.put("view1", myItem.getNum());
		    				map.put("view2", myItem.getName());
		    				arrayList.add(i, map);
		    			}
		    			// simpleAdapter was built in handler over this same arrayList object, so
		    			// the notify makes it show the inserted rows.
		    			simpleAdapter.notifyDataSetChanged(); // 通知listView更新数据
		    		}
	    		}

	    		// 加载更多监听器，实现上拉加载更多数据操作
				@Override
				public void more() {
					//上拉加载更多数据
					Map<String, String> myMap = new HashMap<String, String>();
					// Anchors on the last item's id and asks for 20 more; symbol is sent as 2 here
					// and as 1 in refreshing.
					if(weixiuList.size() > 0) {
						myMap.put("id", String.valueOf(weixiuList.get(weixiuList.size() - 1).getId()));
					}
					myMap.put("symbol", "2");
					myMap.put("pageSize", String.valueOf(20));
					if (keyword.getText().length() > 0) {
						myMap.put("keyword", keyword.getText() + "");
					}
					AsyncHttpHelper<JiqiList> moreHttpHelper = new AsyncHttpHelper<JiqiList>(Baoyang.this, moreHandler, "/baoyangQry", JiqiList.class, myMap);
					moreHttpHelper.doGet();
				}
		    });
		}
	};
	/**
	 * Receives load-more replies. It never rebuilds the adapter and never touches the loading
	 * image; it extends the existing lists in place.
	 */
	private Handler moreHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle d = msg.getData();
			JiqiList result = (JiqiList) d.getSerializable("result");
			if (result == null) {
				int errorNum = d.getInt("errorNum");
				String errorStr = d.getString("msg");
				alarmError(errorNum, errorStr);
				listView.finishFootView();
				return;
			}
    		List<JiqiItem> myList = result.getWeixiuList();
    		if (myList != null && myList.size() > 0) {
    			// k starts at the current size so each item goes to the end: with 20 items shown,
    			// a page of 3 lands at indexes 20, 21 and 22.
    			int k = weixiuList.size();
    			for(int i=0;i<myList.size();i++) {
    				JiqiItem myItem = myList.get(i);
    				weixiuList.add(k, myItem);//向集合末尾添加
    				k++;
    				
    				//刷新页面
    				Map<String, Object> map = new HashMap<String, Object>();
    				map.put("view1", myItem.getNum());
    				map.put("view2", myItem.getName());
    				
    				arrayList.add(map);
    			}
    			simpleAdapter.notifyDataSetChanged(); // 通知listView更新数据
    		}
    		// Runs when a page returns no items too, so the footer stops loading. The error
    		// branch above closes it as well.
    		listView.finishFootView();// 通知视图已经加载完毕
		}
	};
	private View.OnClickListener backPage = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
	@Override
	public void onClick(View arg0) {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature must come before setContentView, and setFeatureInt after it, for
		// the custom title layout to apply.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.baoyang);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		//加载标题栏的返回按钮
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		//加载标题栏的标题
		TextView headTitle = (TextView) getWindow().findViewById(R.id.top_title);
	    headTitle.setText(R.string.jiqi_title);
	    
		//搜索框内容
		keyword = (EditText) findViewById(R.id.keyword);
    	//加载搜索框中的搜索按钮
    	search_button = (Button) findViewById(R.id.search_button);
    	search_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 隐藏软键盘
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
				
				// Shows the loading image again; handler hides it when the reply arrives.
				loadImgLinear.setVisibility(View.VISIBLE);
				getData();
			}
		});
    	
    	//加载加载图片
    	loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
	    
	    getData();
	}
	
	/**
	 * Starts a fresh first-page query: 20 items, asc "0", plus the keyword when the box is not
	 * empty. Unlike refresh and load-more it sends no id, and its reply goes to handler.
	 */
	private void getData() {
		
		// 向服务器发送HTTP请求
		Map<String, String> myMap = new HashMap<String, String>();
		myMap.put("pageSize", String.valueOf(20));
		myMap.put("asc", "0");//降序
		if (keyword.length() > 0) {
			myMap.put("keyword", keyword.getText() + "");
		}
		AsyncHttpHelper<JiqiList> httpHelper = new AsyncHttpHelper<JiqiList>(this, handler, "/baoyangQry", JiqiList.class,
				myMap);
		httpHelper.doGet();
	}
	
	/**
	 * errorNum 3 shows the message in a one-button dialog. For 4 the button also opens
	 * LoginActivity. Any other value shows nothing.
	 */
	public void alarmError(int errorNum, String errorStr) {
		if(errorNum==3) {
			selfOnlyDialog = new SelfOnlyDialog(Baoyang.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorStr);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if(errorNum==4) {
			selfOnlyDialog = new SelfOnlyDialog(Baoyang.this);
 			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorStr);
 			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
 				@Override
				public void onYesOnlyClick() {
 					selfOnlyDialog.dismiss();
 					//进行跳转
 					Intent intent= new Intent(Baoyang.this, LoginActivity.class);
 					startActivity(intent);
				}
 			});
 			selfOnlyDialog.show();
		}
	}
}
