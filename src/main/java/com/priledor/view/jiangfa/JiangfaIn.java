/*
 * Shows a paged list of reward and penalty records filtered by changeType, with reward and penalty
 * totals, and lets the user switch tabs, add a record or go back. onCreate wires the custom title
 * bar and tabs, then getData sends an async GET to /jiangfaQry whose result arrives in handler.
 * handler fills the totals, builds one row map per record, binds a new adapter and installs the
 * pull-to-refresh listener. Refresh posts synchronously and inserts new records at the top, while
 * "more" sends another async request that moreHandler appends at the bottom. jiangfaList and
 * arrayList are kept parallel, index by index, and failures go through alarmError.
 */
package com.priledor.view.jiangfa;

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
import android.widget.Toast;

import com.control.diy.RefreshListView;
import com.control.diy.RefreshListView.OnRefreshListener;
import com.belrara.model.JiangfaItem;
import com.belrara.model.JiangfaList;
import com.jieguanyi.R;
import com.priledor.view.JiangfaMainActivity;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiangfaIn extends Activity 
{
	private RadioButton backButton;
	private SimpleAdapter simpleAdapter;
	/**
	 * Row maps keyed view1 to view4, in the same order as jiangfaList; the adapter holds this list
	 * object, so when handler replaces it a new adapter must be built.
	 */
	private List<Map<String,Object>> arrayList = new ArrayList<Map<String,Object>>();
	/**
	 * Null until the first successful response; more() and refreshed() are only reachable after
	 * handler has set it to a non-null list.
	 */
	private List<JiangfaItem> jiangfaList = null;
	private SelfOnlyDialog selfOnlyDialog;
	private LinearLayout loadImgLinear;
	private TextView quanbu,fachu,reward_sum,punish_sum;
	private TextView shoudao;
	RefreshListView listView = null;
	/**
	 * Sent as changeType with every request and passed to JiangfaAdd as "type"; it is never
	 * reassigned in this class, so it stays 1.
	 */
	private int changeType = 1;
	/*
	 * 页面初始化	
	 */
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);//page title
		setContentView(R.layout.jiangfa_in);
	    // setFeatureInt after setContentView swaps in the custom title layout that holds the back
	    // button and title.
	    getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_1);
		
	    // Looked up through the window because these views live in the custom title layout.
	    backButton = (RadioButton)this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView title = (TextView)this.getWindow().findViewById(R.id.top_title);
		title.setText(R.string.jiangfa_title);
		
		TextView addButton = (TextView)this.findViewById(R.id.titleAdd);
		addButton.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View view) {
				Intent jumpTo = new Intent(JiangfaIn.this,JiangfaAdd.class);
				jumpTo.putExtra("type", changeType);
				startActivity(jumpTo);
				// Finishes after launching the add screen, so this list is not kept beneath it.
				JiangfaIn.this.finish();
			}
			
		});
		
		reward_sum = (TextView)this.findViewById(R.id.reward_sum);
		punish_sum = (TextView)this.findViewById(R.id.punish_sum);
		quanbu = (TextView)this.findViewById(R.id.quanbu);
		fachu = (TextView)this.findViewById(R.id.fachu);
		quanbu.setOnClickListener(qiehuan);
		fachu.setOnClickListener(qiehuan);
		
		loadImgLinear = (LinearLayout)this.findViewById(R.id.requestLinear);
		// The loading indicator stays visible until handler hides it.
		getData();
	}
	
	/**
	 * Tab switch: quanbu opens JiangfaMainActivity and fachu opens JiangfaOut; either way this
	 * screen finishes.
	 */
	private OnClickListener qiehuan = new OnClickListener(){
		@Override
		public void onClick(View view) {
			Intent jumpTo = new Intent();
			if(view.getId()==R.id.quanbu)
			{
				jumpTo.setClass(JiangfaIn.this, JiangfaMainActivity.class);
			}
			else if(view.getId()==R.id.fachu)
			{
				jumpTo.setClass(JiangfaIn.this, JiangfaOut.class);
			}
			startActivity(jumpTo);
			JiangfaIn.this.finish();
		}
		
	};
	
	
	
	/**
	 * First page request: 20 items, asc "0" and no id, so the server chooses the start; the reply
	 * is delivered to handler.
	 */
	private void getData(){
		
		final Map<String,String> params = new HashMap<String,String>();
		params.put("pageSize", String.valueOf(20));
		params.put("changeType", changeType+"");
		params.put("asc", "0");
		new AsyncHttpHelper<JiangfaList>(this, handler, "/jiangfaQry", JiangfaList.class, params).doGet();
		
	}
	
	private OnClickListener backPage = new OnClickListener()
	{
		public void onClick(View view)
		{
			JiangfaIn.this.finish();
		}
	};
	
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Hidden before branching so both the error and success paths clear the indicator.
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			JiangfaList result = (JiangfaList)data.getSerializable("result");
			if(result == null)
			{
				int errorNum = data.getInt("errorNum");		
				String showMsg = data.getString("msg");
				alarmError(errorNum,showMsg);
				return;
			}
			else
			{
				reward_sum.setText("奖励总分："+result.getRewardSum());
				punish_sum.setText("惩罚总分："+result.getPunishSum());
				jiangfaList = result.getJiangfaList();	
				// An empty list replaces null so later add calls on jiangfaList work.
				if(jiangfaList==null) jiangfaList = new ArrayList<JiangfaItem>();
				arrayList = new ArrayList<Map<String,Object>>();
				Map<String,Object> map = null;
				if(jiangfaList!=null)
				{
					for(int i=0;i<jiangfaList.size();i++)
					{
						JiangfaItem temp = jiangfaList.get(i);
						map = new HashMap<String, Object>();  
						map.put("view1", temp.getTypeName());
						map.put("view2", temp.getScore()+"");
						map.put("view3", temp.getActionRealName());
		                // Formats add time as month.day; for example 5 March becomes "03.05".
		                SimpleDateFormat dateformat = new SimpleDateFormat("MM.dd");
						map.put("view4", dateformat.format(temp.getAddTime()));
						arrayList.add(map);
					}
				}
				// Keys and view ids pair by position: view1 goes to R.id.view1, and so on.
				simpleAdapter = new SimpleAdapter(JiangfaIn.this,arrayList,   
						R.layout.jiangfa_in_list,   
					    new String[] { "view1","view2","view3","view4" }, 
					    new int[] { R.id.view1,R.id.view2,R.id.view3,R.id.view4 });
				
				listView = (RefreshListView)findViewById(R.id.list);
				listView.setAdapter(simpleAdapter);
				// The listener is installed here, so refresh and more work only after the first
				// successful load.
				listView.setOnRefreshListener(new OnRefreshListener(){

					@Override
					public Object refreshing() {
						Map<String,String> params = new HashMap<String,String>();
						// Sends the first row's id with symbol 1; an empty list sends only symbol
						// and changeType.
						if(jiangfaList!=null&&jiangfaList.size()>0)
						{
							params.put("id", String.valueOf(jiangfaList.get(0).getId()));
						}
						params.put("symbol", "1");
						params.put("changeType", changeType+"");
						String response  = HttpHelper.getInstance().doPost("/jiangfaQry", params);
						if("login".equals(response))
						{
							// Looper.prepare and loop give the calling thread a message queue so
							// LoginHandler can be created and receive its message; loop blocks
							// until that looper quits.
							Looper.prepare();
							LoginHandler handler = new LoginHandler();
							LoginHandler.activity = JiangfaIn.this;
							handler.obtainMessage().sendToTarget();
							Looper.loop();
						}
						return response;
					}
					@Override
					public void refreshed(Object response) 
					{
						JsonDataParser<JiangfaList> ohp = new JsonDataParser<JiangfaList>();
						JiangfaList result = ohp.parse((String)response, JiangfaList.class);
						if(result == null) return;
						// Only code "000000" counts as success; any other code is shown in a
						// dialog and the list is left unchanged.
						if(!"000000".equals(result.getCode()))
						{			
							DialogUtil.showDialog(JiangfaIn.this,result,false);
							return;
						}
						List<JiangfaItem> tempList = result.getJiangfaList();
						if(tempList!=null&&tempList.size()>0)
						{
							// Inserting at index count keeps the server's order at the top: for
							// new items A and B, A goes to 0, B to 1, and old rows shift to 2 and
							// beyond, in both parallel lists.
							for(int count=0; count<tempList.size(); count++)
							{
								JiangfaItem temp = tempList.get(count);
								jiangfaList.add(count, temp);
								Map<String,Object> map = new HashMap<String, Object>();  
								map.put("view1", temp.getTypeName());
								map.put("view2", temp.getScore()+"");
								map.put("view3", temp.getActionRealName());
				                SimpleDateFormat dateformat = new SimpleDateFormat("MM.dd");
				                map.put("view4", dateformat.format(temp.getAddTime()));
								arrayList.add(count, map);
							}
							simpleAdapter.notifyDataSetChanged();
						}
										
					}

					@Override
					public void more() {
						final Map<String,String> params = new HashMap<String,String>();
						// Sends the last row's id with symbol 2; if the list is empty, no id is
						// sent.
						if(jiangfaList.size()>0)
						{
							params.put("id", String.valueOf(jiangfaList.get(jiangfaList.size()-1).getId()));
						}
						params.put("symbol", "2");
						params.put("pageSize",String.valueOf(20));
						params.put("changeType", changeType+"");
						// The reply is handled asynchronously by moreHandler, not returned here.
						AsyncHttpHelper<JiangfaList> ahh = new AsyncHttpHelper<JiangfaList>(JiangfaIn.this, moreHandler, "/jiangfaQry", JiangfaList.class, params);
						ahh.doGet();
					}
				});
				
			}
		}
	};

	private Handler moreHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			Bundle data = msg.getData();
			JiangfaList result = (JiangfaList)data.getSerializable("result");
			if(result == null)
			{
				// The footer is finished on failure as well, so it does not stay in the loading
				// state.
				listView.finishFootView();
				int errorNum = data.getInt("errorNum");		
				String showMsg = data.getString("msg");
				alarmError(errorNum,showMsg);
				return;
			}
			else
			{
				List<JiangfaItem> tempList = result.getJiangfaList();	
				if(tempList!=null&&tempList.size()>0)
				{					
					// count starts at the current size, so items are appended; with 20 rows and 3
					// new ones they land at 20, 21 and 22, matching arrayList.add(map).
					int count = jiangfaList.size();
					for(int i=0;i<tempList.size();i++)
					{
						JiangfaItem temp = tempList.get(i);
						jiangfaList.add(count,temp);
						count++;
						Map<String,Object> map = new HashMap<String, Object>();  
						map.put("view1", temp.getTypeName());
						map.put("view2", temp.getScore()+"");
						map.put("view3", temp.getActionRealName());
		                SimpleDateFormat dateformat = new SimpleDateFormat("MM.dd");
		                map.put("view4", dateformat.format(temp.getAddTime()));
						arrayList.add(map);
					}
					simpleAdapter.notifyDataSetChanged();
				}
				// Runs after every successful reply, even one with no new items.
				listView.finishFootView();
			}
		}
	};	
	
	/**
	 * errorNum 3 shows a message with an OK button, and 4 also opens the login screen on OK; any
	 * other value shows nothing.
	 */
	public void alarmError(int errorNum,String showMsg)
	{
		if(errorNum == 3)
		{
			// Kept in a field so the OK listener can dismiss it; each call replaces the previous
			// dialog.
			selfOnlyDialog = new SelfOnlyDialog(JiangfaIn.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(showMsg);
			
			selfOnlyDialog.setYesOnclickListener("确定", 
					new onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();	
		}			
		else if(errorNum == 4)
		{
			// session expired: go to login after confirming
			selfOnlyDialog = new SelfOnlyDialog(JiangfaIn.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(showMsg);
			
			selfOnlyDialog.setYesOnclickListener("确定", 
					new onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();

						    // Starts login without finishing this screen.
						    Intent login = new Intent(JiangfaIn.this,LoginActivity.class);
							startActivity(login);
						}
					});
			selfOnlyDialog.show();	
		}	
	}
	
	/**
	 * Shows a deletion toast, then starts a fresh JiangfaIn and finishes this one, so the list
	 * reloads from the first page.
	 */
	private Handler deleteHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			Toast.makeText(JiangfaIn.this,"删除成功!", Toast.LENGTH_LONG).show();
		    Intent jumpTo = new Intent(JiangfaIn.this,JiangfaIn.class);
		    startActivity(jumpTo);
			JiangfaIn.this.finish();
		}
	};
	
}
