/*
 * Lists business items with search, pull-to-refresh and load-more. onCreate wires the title bar,
 * search box and add button, then getData requests the first page of 20 from "/yewuQry", adding
 * the keyword when one is typed. listHandler turns each YewuItem into a four-key map for a
 * SimpleAdapter and installs the click and refresh listeners. listItem and mapList must stay
 * index-aligned, because a click looks up the item by row position. Load-more appends rows through
 * moreHandler, while a refresh runs requestNewInfo and then doneNewInfo, which insert rows at the
 * front; errors from the asynchronous requests go to alarmError.
 */
package com.priledor.view;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.control.diy.RefreshListView;
import com.belrara.model.YewuItem;
import com.belrara.model.YewuList;
import com.jieguanyi.R;
import com.priledor.view.yewu.JibenDetails;
import com.priledor.view.yewu.XiangmuAdd;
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

/**
 * 
 ***********************************************************************************
 * 类 用 于： 业务列表
 * ***********************************************************************************
 */

public class YewuMainActivity extends Activity {
	
	/* 返回 */
	private RadioButton backButton;
	
	private ImageView empty;
	
	private EditText keyword;
	
	private ImageView search;
	
	private RadioButton add;
	
	private LinearLayout loadImgLinear;
	
	/**
	 * Row data for the SimpleAdapter; each map holds the sequence number and three text fields
	 * under the keys view1 to view4.
	 */
	private List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
	
	/**
	 * Items in the same order as mapList, used to find the tapped item and the first and last ids
	 * for refresh and load-more.
	 */
	private List<YewuItem> listItem = null;
	
	private SimpleAdapter simpleAdapter;
	
	private SelfOnlyDialog selfOnlyDialog;
	
	/** 显示列表 **/
	RefreshListView listView = null;
	
	/** 序号 **/
	private int xh = 1;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		LoginHandler.activity1 = this;
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.yewu_main);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		//设置标题
		TextView title = (TextView)getWindow().findViewById(R.id.top_title);
		title.setText(R.string.yewu_title);
		TextView cz = (TextView)getWindow().findViewById(R.id.top_caozuo);
		cz.setVisibility(View.INVISIBLE);
		
		keyword = (EditText)findViewById(R.id.keyword);
		keyword.addTextChangedListener(mTextWatcher);
		
		keyword.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				keyword.setHint("");
			}
		});
		empty = (ImageView)getWindow().findViewById(R.id.empty);
		// The hint is restored, then the text is cleared, and only then is the icon hidden:
		// clearing the text fires afterTextChanged, which shows the icon again, so hiding it last
		// keeps it hidden.
		empty.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				keyword.setHint("搜索名字");
				keyword.setText("");
				empty.setVisibility(View.INVISIBLE);
			}
		});
		
		search = (ImageView)findViewById(R.id.search);
		// loadImgLinear is assigned further down in onCreate; this listener only runs on a click,
		// after that assignment.
		search.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				loadImgLinear.setVisibility(View.VISIBLE);
				getData();
			}
		});
		
		add = (RadioButton)findViewById(R.id.add);
		add.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(YewuMainActivity.this, XiangmuAdd.class);
				intent.putExtra("title", "新增项目");
				startActivity(intent);
			}
		});
		
		//加载提示
		loadImgLinear = (LinearLayout)findViewById(R.id.requestLinear);
		
		getData();
	}
	
	//搜索框监听事件
	TextWatcher mTextWatcher = new TextWatcher() {
		private int n = 0;
		
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
		// Any edit, including one that empties the box, makes the clear icon visible; when text
		// remains, the cursor moves to its end.
		public void afterTextChanged(Editable s) {
			//将搜索X图标显示出来
			empty.setVisibility(View.VISIBLE);
			n = s.length();
			if (n > 0) {
				//将光标置于内容尾部
				keyword.setSelection(n);
			}
		}
	};
	
	public void getData() {
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("pageSize", "20");
		// The keyword is sent only when non-empty, so an empty box fetches the unfiltered first
		// page.
		if (keyword.getText().length() > 0) {
			parameters.put("keyword", keyword.getText() + "");
		}
		new AsyncHttpHelper<YewuList>(YewuMainActivity.this, listHandler, "/yewuQry", YewuList.class, parameters).doGet();
	}
	
	private Handler listHandler = new Handler() {
		
		public void handleMessage(Message msg) {
			
			loadImgLinear.setVisibility(View.GONE);
			
			Bundle data = msg.getData();
			YewuList n = (YewuList) data.getSerializable("result");
			if (n == null) {
				int errorNum = data.getInt("errorNum");
				String smsg = data.getString("msg");
				alarmError(errorNum, smsg);
				return;
			}
			
			listItem = n.getYewuList();
			
			// A fresh list replaces the old rows, so a new search shows only its own results.
			mapList = new ArrayList<Map<String, Object>>();
			if (listItem != null) {
				for (int i = 0; i < listItem.size(); i++) {
					YewuItem ni = listItem.get(i);
					//定义一个HashMap，用来存放每个条目。每个条目对应于list的一行
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", xh);
					map.put("view2", ni.getDeptName());
					map.put("view3", ni.getRealName());
					map.put("view4", ni.getStatusStr());
					
					mapList.add(map);
					xh++;
				}
			}
			
			// A new adapter is built over the fresh mapList; the keys view1 to view4 map in order
			// to R.id.view1 to R.id.view4 in the yewu_list row layout.
			simpleAdapter = new SimpleAdapter(YewuMainActivity.this, mapList, R.layout.yewu_list, new String[] { "view1", "view2", "view3", "view4" }, new int[] { R.id.view1, R.id.view2, R.id.view3, R.id.view4 }) {
			};
			
			listView = (RefreshListView) findViewById(R.id.list);
			listView.setAdapter(simpleAdapter);
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position_zjgl, long id) {
					
					// Position 0 is ignored and other positions are shifted down by one, so
					// tapping position 3 opens listItem.get(2).
					if (position_zjgl != 0) {
						
						Intent intent = new Intent();
						intent.setClass(YewuMainActivity.this, JibenDetails.class);
						intent.putExtra("oneItem", listItem.get(position_zjgl - 1));
						startActivity(intent);
					}
				}
			});
			
			listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
				
				//刷新列表
				public Object refreshing() {
					// Its return value is passed on to refreshed, where doneNewInfo parses it.
					return requestNewInfo();
				}
				
				public void refreshed(Object obj) {
					doneNewInfo(obj);
				}
				
				//加载更多
				public void more() {
					Map<String, String> parameters = new HashMap<String, String>();
					// The last item's id is sent as the point to continue from; with no items, the
					// request goes out without an id.
					if (listItem != null && listItem.size() > 0) {
						parameters.put("id", listItem.get(listItem.size() - 1).getId() + "");
					}
					parameters.put("pageSize", "20");
					parameters.put("symbol", "2");
					
					if (keyword.length() > 0) {
						parameters.put("keyword", keyword.getText() + "");
					}
					
					new AsyncHttpHelper<YewuList>(YewuMainActivity.this, moreHandler, "/yewuQry", YewuList.class, parameters).doGet();
				}
			});
			
		}
	};
	
	private Handler moreHandler = new Handler() {
		
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			YewuList result = (YewuList) data.getSerializable("result");
			// finishFootView is called on both the error path and the normal path, so the footer
			// is finished however the response ends.
			if (result == null) {
				listView.finishFootView();
				int errorNum = data.getInt("errorNum");
				String smsg = data.getString("msg");
				alarmError(errorNum, smsg);
				return;
			}
			
			List<YewuItem> yewuList = result.getYewuList();
			
			if (yewuList != null && yewuList.size() > 0) {
				if (listItem == null) {
					listItem = new ArrayList<YewuItem>();
				}
				// Items are added at len, which starts at the current size and grows by one each
				// time, so they land at the end in server order; for example, 20 items plus 5 new
				// fill indices 20 to 24, and mapList gets matching rows appended.
				int len = listItem.size();
				if (result != null) {
					for (int i = 0; i < yewuList.size(); i++) {
						YewuItem ni = yewuList.get(i);
						listItem.add(len, ni);
						len++;
						
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("view1", xh);
						map.put("view2", ni.getDeptName());
						map.put("view3", ni.getRealName());
						map.put("view4", ni.getStatusStr());
						
						mapList.add(map);
						xh++;
					}
					// The adapter already wraps mapList, so a notify is enough and no new adapter
					// is built.
					simpleAdapter.notifyDataSetChanged();
				}
			}
			listView.finishFootView();
		}
	};
	
	/**
	 * A synchronous request that sends the first item's id with the same page size and keyword as
	 * the other queries, and returns the raw response text for doneNewInfo to parse.
	 */
	private String requestNewInfo() {
		Map<String, String> parameters = new HashMap<String, String>();
		
		if (listItem != null && listItem.size() > 0) {
			parameters.put("id", listItem.get(0).getId() + "");
		}
		
		parameters.put("pageSize", "20");
		
		if (keyword.length() > 0) {
			parameters.put("keyword", keyword.getText() + "");
		}
		
		String result = HttpHelper.getInstance().doPost("/yewuQry", parameters);
		
		// A "login" response prepares a Looper on the calling thread and posts to a new
		// LoginHandler; Looper.loop() does not return until that looper quits, so result is
		// returned only afterwards, and Looper.prepare throws on a thread that already has a
		// looper.
		if ("login".equals(result)) { //登陆超时，再次登陆
			
			Looper.prepare();
			LoginHandler handler = new LoginHandler();
			LoginHandler.activity = this;
			handler.obtainMessage().sendToTarget();
			Looper.loop();
		}
		return result;
	}
	
	private void doneNewInfo(Object obj) {
		
		String result = (String) obj;
		//解析result行内容
		JsonDataParser<YewuList> parser = new JsonDataParser<YewuList>();
		YewuList yewuList = parser.parse(result, YewuList.class);
		// Unparsable text or a null list leaves the rows unchanged, while a code other than
		// "000000" shows the response through DialogUtil instead.
		if (yewuList == null) {
			return;
		}
		if (!"000000".equals(yewuList.getCode())) {
			DialogUtil.showDialog(YewuMainActivity.this, yewuList, false);
			return;
		}
		
		List<YewuItem> list = yewuList.getYewuList();
		if (list == null) {
			return;
		}
		if (listItem == null) {
			listItem = new ArrayList<YewuItem>();
		}
		
		// Each new item goes in at index i, so the batch lands at the top in server order, ahead
		// of the old rows; for example, 3 new items take indices 0 to 2 and the old first row
		// moves to 3, and they take the next xh numbers, higher than those of the rows below.
		for (int i = 0; i < list.size(); i++) {
			YewuItem ni = list.get(i);
			// 与显示行保持一致，点击时才能取到对应条目
			listItem.add(i, ni);
			
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("view1", xh);
			map.put("view2", ni.getDeptName());
			map.put("view3", ni.getRealName());
			map.put("view4", ni.getStatusStr());
			
			mapList.add(i, map);
			xh++;
		}
		
		//通知listView刷新数据
		simpleAdapter.notifyDataSetChanged();
	}
	
	/**
	 *********************************************************************** 
	 * 错误数据提示 3提示 4 跳转到登陆页面
	 ***********************************************************************
	 */
	public void alarmError(int errorNum, String smsg) {
		// Only codes 3 and 4 show a dialog; other codes do nothing. The dialog is kept in the
		// selfOnlyDialog field, and its listener dismisses whatever that field holds when tapped.
		if (errorNum == 3) { //警告提示
			selfOnlyDialog = new SelfOnlyDialog(YewuMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(smsg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (errorNum == 4) { //登陆重定向
			selfOnlyDialog = new SelfOnlyDialog(YewuMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(smsg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					// After the user confirms a code-4 message, the login screen is started; this
					// activity is not finished.
					Intent intent = new Intent(YewuMainActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}

	//返回退出事件
    private View.OnClickListener backPage = new View.OnClickListener() {
		
		public void onClick(View v) {
			YewuMainActivity.this.finish();
		}
	};
}
