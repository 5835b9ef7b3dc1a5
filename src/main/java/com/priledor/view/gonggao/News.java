/*
 * Shows the news list. Each resume sends a paged GET to /newsQry, and its result arrives on
 * handler, which refills the shared gonggaoList that ZIXUNItemAdapter renders. The same handler
 * then installs the item-click and pull-to-refresh callbacks of the RefreshListView. Pulling down
 * posts synchronously with symbol 1 and the newest item's time, then replaces the list. Loading
 * more sends symbol 2 and the oldest item's time, and moreHandler appends the reply. Error codes 3
 * and 4 from either handler open a one-button dialog, and code 4 then leads to login.
 */
package com.priledor.view.gonggao;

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
import android.widget.TextView;

import com.control.diy.RefreshListView;
import com.belrara.model.GonggaoItem;
import com.belrara.model.GonggaoList;
import com.jieguanyi.R;
import com.priledor.view.GonggaoMainActivity;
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

public class News extends Activity{
	private RadioButton backButton;
	/**
	 * The adapter holds the same list object as gonggaoList, so the list must be changed in place
	 * with clear and addAll, never reassigned, or notifyDataSetChanged would not show the new
	 * rows.
	 */
	private ZIXUNItemAdapter adapter;
	private List<GonggaoItem> gonggaoList = null;
	RefreshListView listView = null;
	private LinearLayout loadImgLinear;
	private SelfOnlyDialog selfOnlyDialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature must run before setContentView or Android throws, and the custom
		// title layout can only be applied after it with setFeatureInt.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.gonggao);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		
		// The back button and the title text belong to the custom title layout, so they are looked
		// up through the window.
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("资讯");
		
		TextView leftLine = (TextView)findViewById(R.id.leftLine);
		TextView rightLine = (TextView)findViewById(R.id.rightLine);
		leftLine.setBackgroundResource(R.color.white);
		rightLine.setBackgroundResource(R.color.main_title);
		TextView gonggaoView = (TextView)findViewById(R.id.gonggaoView);
		gonggaoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switching to the notice tab finishes this screen, so Back does not return to it.
				Intent intent = new Intent(News.this,GonggaoMainActivity.class);
				startActivity(intent);
				News.this.finish();
				
			}
		});
		listView = (com.control.diy.RefreshListView) findViewById(R.id.list);
		gonggaoList = new ArrayList<GonggaoItem>();
		// The adapter is created empty here but is only attached to the list view once the first
		// successful response arrives.
		adapter = new ZIXUNItemAdapter(this,gonggaoList);
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume also refreshes the list after returning from NewsDetails.
		getData();
	}
	
	
	@SuppressWarnings("unchecked")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			
			// The loading view is hidden before the result is checked, so it disappears on failure
			// as well.
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			GonggaoList result = (GonggaoList)data.getSerializable("result");
			// A null result means the request failed, and errorNum and msg in the same bundle
			// describe why.
			if(result == null){
				int errorNum = data.getInt("errorNum");
				String msgs = data.getString("msg");
				alarmError(errorNum, msgs);
				return;
			}
			
			
			if (gonggaoList!=null) {
				if (gonggaoList!=null) {
					gonggaoList.clear();
				}
				
				if (result.getGonggaoList()!=null) {
					gonggaoList.addAll(result.getGonggaoList());
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}

			}
	
			
			// The listeners are set again on every non-null result, each time replacing the
			// previous ones.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Position 0 is skipped and the others shift down by one, so tapping row 3
					// opens gonggaoList index 2.
					if (position!=0) {
						Intent intent = new Intent();
						intent.setClass(News.this, NewsDetails.class);
						// The whole list is sent and NewsDetails picks one item by index. The cast
						// works because gonggaoList is the ArrayList created in onCreate.
						intent.putExtra("list", (Serializable)gonggaoList);
						// 传递参数
						intent.putExtra("index", position - 1);
						startActivity(intent);
					}
				}

			});
			listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
				
				@Override
				public Object refreshing() {
					Map<String,String> params = new HashMap<String,String>();
					if(gonggaoList!=null&&gonggaoList.size()>0)
						params.put("addDate", String.valueOf(gonggaoList.get(0).getAddTime().getTime()/1000));
					params.put("symbol","1");
					String result = HttpHelper.getInstance().doPost("/newsQry",params);
					// On a "login" response a LoginHandler is created on this thread after
					// Looper.prepare. Looper.loop does not return until that looper is quit.
					if("login".equals(result)){ 
						Looper.prepare();
						LoginHandler handler = new LoginHandler();
						LoginHandler.activity = News.this;
						handler.obtainMessage().sendToTarget();
						Looper.loop();
					}
					return result;
				}
			
				@Override
				@SuppressWarnings("unchecked") 
				public void refreshed(Object obj) {
					String result = (String)obj;
					JsonDataParser<GonggaoList> jp  = new JsonDataParser<GonggaoList>();
					GonggaoList list = jp.parse(result,GonggaoList.class);
					// A null parse result is ignored and the current rows stay.
					if(null==list)
						return ;
					if(!"000000".equals(list.getCode())){
						DialogUtil.showDialog(News.this,list,false);
						return;
					}
					List<GonggaoItem> zixunList = list.getGonggaoList();
					// An empty refresh keeps the current rows instead of clearing them.
					if(zixunList != null && zixunList.size() > 0){
						gonggaoList.clear();
						gonggaoList.addAll(zixunList);
						adapter.notifyDataSetChanged();
					}
				}
				@Override
				public void more() {
					Map<String,String> params = new HashMap<String,String>();
					// Older pages are keyed on the last, oldest item. With an empty list no
					// addDate is sent.
					if(gonggaoList.size() > 0)
						params.put("addDate", String.valueOf(gonggaoList.get(gonggaoList.size()-1).getAddTime().getTime()/1000));
					params.put("symbol","2");
					params.put("pageSize", String.valueOf(20));
					// The reply goes to moreHandler rather than handler, so it appends without
					// clearing the list or reinstalling listeners.
					AsyncHttpHelper<GonggaoList> async = new AsyncHttpHelper<GonggaoList>(News.this,moreHandler,"/newsQry",GonggaoList.class,params);
					async.doGet();
				}
			});
		};
	};
	
		@SuppressWarnings("unchecked") 
		private Handler moreHandler = new Handler() {
			public void handleMessage(Message msg) {
				Bundle data = msg.getData();
				GonggaoList result = (GonggaoList)data.getSerializable("result");
				if(result == null){
					int errorNum = data.getInt("errorNum");
					String msgs = data.getString("msg");
					alarmError(errorNum, msgs);
					// finishFootView runs on both the error path and the success path, so the
					// footer's loading state always ends.
					listView.finishFootView();
					return;
				}
				if(result.getGonggaoList() != null&&result.getGonggaoList().size() > 0){
					gonggaoList.addAll(result.getGonggaoList());
					adapter.notifyDataSetChanged();
				}
				listView.finishFootView();
			};
		};
	
	private void getData() {

		Map<String,String> params = new HashMap<String,String>();
		// The page size of 20 matches the one that more() requests.
		params.put("pageSize", String.valueOf(20));
		params.put("asc", "0");//0表示降序
		AsyncHttpHelper<GonggaoList> async = new AsyncHttpHelper<GonggaoList>(this,handler,"/newsQry",GonggaoList.class,params);
		async.doGet();
	}
	/**
	 * Only error codes 3 and 4 show a dialog, and any other code is ignored. For code 4,
	 * confirming also opens LoginActivity without finishing this screen.
	 */
	public void alarmError(int errorNum, String msg) {
		if (errorNum==3) {
			
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定" , new SelfOnlyDialog.onYesOnlyOnclickListener() {
				
				@Override
				public void onYesOnlyClick() {
					
					selfOnlyDialog.dismiss();
				}

			});
			selfOnlyDialog.show();
		
		}else if (errorNum==4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定" , new SelfOnlyDialog.onYesOnlyOnclickListener() {
				
				@Override
				public void onYesOnlyClick() {
	
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(News.this,LoginActivity.class);
					startActivity(intent);
					
				}

			});
			selfOnlyDialog.show();
		}
	}
	
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			
			finish();
		}
	};
}
