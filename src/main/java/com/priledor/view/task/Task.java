/*
 * Shows the task list for the "type" extra, fetched from /taskListQry, and lets the user open,
 * refresh or extend it. getData asks for the first 20 items and handler builds arrayList and
 * mapList, a new adapter with a status binder, and the list listeners. A row click opens
 * TaskDetails, pull-to-refresh puts newer items on top through a blocking call, and load-more
 * appends older items through moreHandler. arrayList and mapList are kept index-aligned, so a row
 * position maps straight to its task. Without extras the user is sent to TaskMainActivity instead.
 */
package com.priledor.view.task;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.control.diy.RefreshListView;
import com.belrara.model.TaskItem;
import com.belrara.model.TaskList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.TaskMainActivity;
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

public class Task extends Activity{
	private RadioButton backButton;
	/**
	 * Row maps for the adapter, index-aligned with arrayList; each holds keys view1 to view4,
	 * which the adapter binds to the four row text views.
	 */
	private List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
	private SimpleAdapter simpleAdapter;
	/**
	 * Tasks in display order; null until the first response arrives, and the click, refresh and
	 * load-more callbacks all index into it.
	 */
	private List<TaskItem> arrayList = null;
	RefreshListView listView = null;
	private LinearLayout loadImgLinear;
	/**
	 * Taken from the launching intent; it is sent with every request and, when 2, makes view4 show
	 * the synergism status instead of the status.
	 */
	private int type = 1;
	private SelfOnlyDialog selfOnlyDialog;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// 自定义 title---- start
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// The custom-title feature requested just above must come before setContentView, and the
		// title layout can be set only after it.
		setContentView(R.layout.task);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView title = (TextView) this.getWindow().findViewById(R.id.top_title);
		title.setText("待办管理");
		// 自定义 title ---end
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		loadInfo();
	}
	
	/**
	 * Without extras there is no type to query, so the user is sent to TaskMainActivity and this
	 * screen closes.
	 */
	private void loadInfo(){
		Bundle bundle = getIntent().getExtras();
		if(bundle == null){
			startActivity(new Intent(this,TaskMainActivity.class));
			finish();
			return ;
		}
		type = bundle.getInt("type");
		this.getData();
	}
	
	/**
	 * Requests the first page of 20 items for the current type; the response comes back as a
	 * Message on handler.
	 */
	private void getData(){
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("pageSize", String.valueOf(20));
		paramMap.put("type", type+"");
		AsyncHttpHelper<TaskList> asynHandler = new AsyncHttpHelper<TaskList>(
				Task.this, handler, "/taskListQry",
				TaskList.class, paramMap);
		asynHandler.doGet();
	}
	
	/**
	 * Handles the first-page response: when the message carries no "result" it goes to alarmError,
	 * otherwise it rebuilds both lists from scratch, creates a new adapter and installs the binder
	 * and listeners that every later refresh and load-more relies on.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE); // 隐藏正在获取数据的 提示框 和加载等待动画 图片.
			// 获取请求结果
			Bundle bundle = msg.getData();
			TaskList taskList = (TaskList)bundle.getSerializable("result");
			if(taskList == null){
				int errorNum = bundle.getInt("errorNum");
				String errorStr = bundle.getString("msg");
				alarmError(errorNum, errorStr);
				return ;
			}
			arrayList = taskList.getTaskList();
			// A missing task list becomes an empty one, so the refresh and load-more callbacks can
			// call size() on it.
			if(arrayList == null){
				arrayList = new ArrayList<TaskItem>();
			}
			mapList = new ArrayList<Map<String, Object>>();
			if(arrayList != null){
				for (int i=0;i<arrayList.size();i++) {
					TaskItem item = arrayList.get(i);
					Map<String, Object> map = new HashMap<String, Object>();
						
					map.put("view1", item.getName());
					map.put("view2", item.getReal_name());
					map.put("view3", item.getActionRealName());
					if(type == 2){
						map.put("view4",item.getSynergism_status());
					}else{
						map.put("view4",item.getStatus());
					}
					mapList.add(map);
				}
			}
			simpleAdapter = new SimpleAdapter(Task.this, mapList,
					R.layout.task_list, new String[] { "view1", "view2" , "view3", "view4" }, new int[] {
							R.id.view1, R.id.view2 , R.id.view3, R.id.view4});
			/*
			 * 开始寻找和初始化下拉刷新组件
			 */
			listView = (RefreshListView) findViewById(R.id.list);
			// Only view4 gets custom binding; returning false for the other views keeps the
			// adapter's default text binding.
			simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
				@Override
				public boolean setViewValue(View view, Object data,
						String textRepresentation) {
					if (view.getId() == R.id.view4) {
						int status = (Integer) data;

						TextView text = (TextView) view;

						// The int status becomes a label and a colour applied to the first four
						// children of the row's TableRow: 1 gives 未受理 in red, 2 gives 执行中, any
						// other value gives 完成, both in default_font.
						TableRow tableRow = (TableRow) text.getParent();

						Resources resources = getResources();
						String statusName = "";
						int color = R.color.default_font;
						if(status == 1){
							color = R.color.red;
							statusName= "未受理";
						}else if(status == 2){
							statusName= "执行中";
						}else{
							statusName= "完成";
						}
						text.setText(statusName);

						((TextView) tableRow.getChildAt(0)).setTextColor(resources.getColor(color));
						((TextView) tableRow.getChildAt(1)).setTextColor(resources.getColor(color));
						((TextView) tableRow.getChildAt(2)).setTextColor(resources.getColor(color));
						((TextView) tableRow.getChildAt(3)).setTextColor(resources.getColor(color));
						return true;
					} else {
						return false;
					}
				}
			});
			listView.setAdapter(simpleAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Position 0 is not a task row and the rest are shifted by one, so position 3
					// opens arrayList.get(2).
					if (position == 0) {
						return ;
					}
					Intent intent = new Intent();
					intent.setClass(Task.this, TaskDetails.class);
					intent.putExtra("type", type);
					intent.putExtra("oneItem", (Serializable) arrayList.get(position - 1));
					startActivity(intent);
					// This screen is finished here; TaskDetails starts Task again with the same
					// type when the user goes back.
					finish();
				}
			});

			listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
				@Override
				public Object refreshing() {
					// Asks for tasks newer than the current first item (symbol 1 with that item's
					// id; no id when the list is empty) and returns the raw response string, which
					// refreshed then parses.
					Map<String, String> paramMap = new HashMap<String, String>();
					if(arrayList != null && arrayList.size() >0){
						paramMap.put("id", arrayList.get(0).getId()+"");
					}
					paramMap.put("symbol", "1");
					paramMap.put("type", type+"");
					// 请求网络, 得到返回结果.
					String urlStr = HttpHelper.getInstance().doPost("/taskListQry", paramMap);
					// A "login" reply starts the login flow: LoginHandler is created on a looper
					// prepared here, since a Handler needs one on its thread, and loop() blocks
					// until that looper quits.
					if("login".equals(urlStr)){
						Looper.prepare();
						LoginHandler loginHander = new LoginHandler();
						LoginHandler.activity = Task.this;
						loginHander.obtainMessage().sendToTarget();
						Looper.loop();
					}
					return urlStr;
				}

				@Override
				public void refreshed(Object object) {
					
					String result = (String)object;
					// An unparsable response is dropped silently, and a code other than 000000 is
					// shown through DialogUtil without touching the list.
					TaskList taskList = new JsonDataParser<TaskList>().parse(result, TaskList.class);
					if (taskList == null) {
						return ;
					}
					// 如果没有返回正常状态值, 抛出提示框
					if (!"000000".equals(taskList.getCode())) {
						DialogUtil.showDialog(Task.this, taskList, false);
						return ;
					}
					// 刷新建议组件数据，和创建新的List数据行.
					List<TaskItem> tempList = taskList.getTaskList();
					if(tempList != null && tempList.size() >0){
						for (int i=0;i<tempList.size();i++) {
							TaskItem item=tempList.get(i);
							// Inserting at index i puts the new items on top in their returned
							// order: [a, b] over [x, y] gives [a, b, x, y]; mapList gets the same
							// inserts so indexes stay aligned.
							arrayList.add(i, item);
							
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("view1", item.getName());
							map.put("view2", item.getReal_name());
							map.put("view3", item.getActionRealName());
							if(type == 2){
								map.put("view4", item.getSynergism_status());
							}else{
								map.put("view4", item.getStatus());
							}
							mapList.add(i, map);
						}
						simpleAdapter.notifyDataSetChanged(); // 刷新数据
					}
				}
				
				@Override
				public void more() {
					// Asks for up to 20 tasks older than the last item (symbol 2 with that item's
					// id) and hands the result to moreHandler.
					Map<String, String> paramMap = new HashMap<String, String>();
					if(arrayList.size() >0){
						paramMap.put("id", arrayList.get(arrayList.size()-1).getId()+"");
					}
					paramMap.put("symbol", "2");
					paramMap.put("pageSize", String.valueOf(20));
					paramMap.put("type", type+"");
					AsyncHttpHelper<TaskList> asyncHelper = new AsyncHttpHelper<TaskList>(Task.this,
							moreHandler, "/taskListQry", TaskList.class, paramMap);
					asyncHelper.doGet();
				}
			});
		}
	};
	
	/**
	 * Appends the next page to the end of both lists; the footer's loading state is ended on both
	 * the error and the success path, so another load can start.
	 */
	private Handler moreHandler = new Handler() {
		public void handleMessage(Message msg) {
			// 获取请求结果
			Bundle bundle = msg.getData();
			TaskList taskList = (TaskList)bundle.getSerializable("result");
			if(taskList == null){
				int errorNum = bundle.getInt("errorNum");
				String errorStr = bundle.getString("msg");
				alarmError(errorNum, errorStr);
				listView.finishFootView();
				return ;
			}
			List<TaskItem> tempList = taskList.getTaskList();
			if(tempList != null && tempList.size() >0){
				int count = arrayList.size();
				for (int i=0;i<tempList.size();i++) {
					TaskItem item = tempList.get(i);
					arrayList.add(count++,item);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("view1", item.getName());
						map.put("view2", item.getReal_name());
						map.put("view3", item.getActionRealName());
						if(type == 2){
							map.put("view4",item.getSynergism_status());
						}else{
							map.put("view4",item.getStatus());
						}
						mapList.add(map);
				}
				simpleAdapter.notifyDataSetChanged(); // 刷新数据
			}
			listView.finishFootView(); // 完成 头部/底部 刷新显示.
		}

	};
	
	private View.OnClickListener backPage= new View.OnClickListener(){
		@Override
		public void onClick(View arg0) {
			finish();
		}};
		
	/**
	 * Only error numbers 3 and 4 show a dialog: 3 just shows the message, 4 also opens
	 * LoginActivity once confirmed; any other number shows nothing.
	 */
	public void alarmError(int errorNum,String errorStr){
		if(errorNum == 3){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorStr);
			selfOnlyDialog
					.setYesOnclickListener("确定",
							new SelfOnlyDialog.onYesOnlyOnclickListener() {
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
								}
							});
			// 显示信息
			selfOnlyDialog.show();
		}else if(errorNum == 4){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorStr);
			selfOnlyDialog
					.setYesOnclickListener("确定",
							new SelfOnlyDialog.onYesOnlyOnclickListener() {
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
									Intent intent = new Intent(Task.this,LoginActivity.class);
									startActivity(intent);
								}
							});
			// 显示信息
			selfOnlyDialog.show();
		}
		
	}
	/**
	 * Back closes the screen; returning false reports the key as not consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
	
}
