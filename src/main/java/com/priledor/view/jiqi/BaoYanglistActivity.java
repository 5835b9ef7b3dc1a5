/*
 * Lists the maintenance records of one machine, whose id arrives as the "machineId" extra, 20 per
 * page from /jiqiBaoyang. getData fetches the first page into handler, which on each success
 * rebuilds the row maps, the SimpleAdapter and the click, pull-to-refresh and load-more listeners.
 * Pull-to-refresh reloads page 1 and replaces the rows, while load-more asks for the next page
 * through moreHandler, which appends them. The fields jiqiList and arrayList stay index-aligned,
 * with row i showing item i, and currentPage and pageCount decide which page load-more requests. A
 * tapped row opens BaoYangDetailActivity with its item.
 */
package com.priledor.view.jiqi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;

import com.control.diy.RefreshListView;
import com.control.diy.RefreshListView.OnRefreshListener;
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
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaoYanglistActivity extends Activity implements OnClickListener {
	/**
	 * Row maps backing simpleAdapter; refresh and load-more change this same list before calling
	 * notifyDataSetChanged, so it must remain the adapter's list.
	 */
	private List<Map<String, Object>> arrayList;
	// 返回
	private RadioButton backButton;
	// 列表
	private RefreshListView listView;
	/**
	 * Items in display order, where index i matches row map i in arrayList; the click listener
	 * reads the tapped item from here.
	 */
	private List<JiqiListItem> jiqiList = null;
	private SimpleAdapter simpleAdapter;
	// 当前页号
	private int currentPage =1;
	// 总页数
	private int pageCount;
	/**
	 * Machine id taken from the intent extra and sent as "machineId" with every page request.
	 */
	private long machine_id =0;
	private LinearLayout loadImgLinear;
	private SelfOnlyDialog selfOnlyDialog;

	/** 等待 */
	private Handler handler = new Handler() {
		// Handles the first-page reply from getData; a null "result" means failure, and the bundle
		// then holds "errorNum" and "msg".
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			JiqiList jiqiInfo = (JiqiList) data.getSerializable("result");
			if (jiqiInfo == null) {
				int errorNum = data.getInt("errorNum");
				String errMsg = data.getString("msg");
				alarmError(errorNum, errMsg);
			}else{
				currentPage = jiqiInfo.getCurrentPage();
				pageCount = jiqiInfo.getPageCount();

				jiqiList = jiqiInfo.getJiqiList();
				// A reply without a list becomes an empty one, so that refresh and load-more can
				// later clear and append to it.
				if (jiqiList == null) {
					jiqiList = new ArrayList<JiqiListItem>();
				}
				arrayList = new ArrayList<Map<String, Object>>();

				if (jiqiList != null) {
					for (int i = 0; i < jiqiList.size(); i++) {
						JiqiListItem jiqilist = jiqiList.get(i);

						M4Adapter m4Adapter = new M4Adapter();
						m4Adapter.setM1(jiqilist);
						// M2 holds the position within this page; the ViewBinder below reads only
						// M1.
						m4Adapter.setM2(i);

						Map<String, Object> map = new HashMap<String, Object>();
						map.put("view1", "" + jiqilist.getOddNum());
						map.put("view2", jiqilist.getRealName());
						SimpleDateFormat sf=new SimpleDateFormat("yyyy.MM.dd");
						// addTime is shown as year, month and day joined by dots.
						map.put("view3", sf.format(jiqilist.getAddTime()));
						map.put("view4", m4Adapter);
						arrayList.add(map);
					}
					
				}

				// The key and id arrays pair by position: view1 shows the odd number, view2 the
				// real name, view3 the date and view4 the status.
				simpleAdapter = new SimpleAdapter(BaoYanglistActivity.this,
						arrayList, R.layout.baoyang_list_view, new String[] { "view1","view2", "view3", "view4" },
				        new int[] { R.id.view1,R.id.view2, R.id.view3, R.id.view4 }) {
				};
	

				// Only view4 gets custom binding, since its value is the M4Adapter whose item
				// gives both status text and colour; returning false lets SimpleAdapter bind the
				// other three views as plain text.
				simpleAdapter.setViewBinder(new ViewBinder() {
					@Override
					public boolean setViewValue(View view, Object data, String textRepresentation) {
						if (view.getId() == R.id.view4) {
							TextView item = (TextView) view;
							JiqiListItem jiqilist = (JiqiListItem) ((M4Adapter) data).getM1();
	
							Integer colovr=null;
							if(jiqilist.getColourType()==1){
								colovr=R.color.red;
							}else if(jiqilist.getColourType()==2){
								colovr=R.color.biaotilan;
							}else if(jiqilist.getColourType()==3){
								colovr=R.color.menu_color;
							}else{
								colovr=R.color.black1;
							}
							item.setText(jiqilist.getStatusName());
							item.setTextColor(getResources().getColor(colovr));
							return true;
						}
						return false;
					}
				});
				
				
				
				listView.setAdapter(simpleAdapter);
				listView.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						// List positions are one ahead of jiqiList, so position 1 opens item 0;
						// position 0 and positions past the last item, such as 6 with five items,
						// are ignored.
						if (arg2 < 1 || arg2 > jiqiList.size()) {
							return;
						}
						Intent intent = new Intent(BaoYanglistActivity.this, BaoYangDetailActivity.class);
						intent.putExtra("jiqiList", jiqiList.get(arg2 - 1));
						BaoYanglistActivity.this.startActivity(intent);
					}
				});
				
				// Pull-to-refresh and load-more are installed only after a successful first reply,
				// since they work on the arrayList and simpleAdapter built above.
				listView.setOnRefreshListener(new OnRefreshListener() {
					@Override
					public Object refreshing() {
						// 刷新内容
						Map<String, String> pairs = new HashMap<String, String>();
						// Refresh sends symbol 1 and load-more sends 2; this request always asks
						// for page 1 with the same page size of 20 that getData uses.
						pairs.put("symbol", "1");
						pairs.put("currentPage", "1");
						pairs.put("pageSize", String.valueOf(20));
						pairs.put("machineId", machine_id+"");
						// The post returns the reply text directly, and refreshing returns that
						// text unchanged.
						String json = HttpHelper.getInstance().doPost("/jiqiBaoyang", pairs);
						// A "login" reply hands over to LoginHandler; Looper.prepare lets that
						// Handler be created on this thread, and it throws if the thread already
						// has a Looper, while Looper.loop then processes the message here.
						if ("login".equals(json)) {
							Looper.prepare();
							LoginHandler handler = new LoginHandler();
							LoginHandler.activity = BaoYanglistActivity.this;
							handler.obtainMessage().sendToTarget();
							Looper.loop();
						}
						return json;
					}

					@Override
					public void refreshed(Object obj) {
						String json = (String) obj;
						JsonDataParser<JiqiList> jsonDataParser = new JsonDataParser<JiqiList>();
						JiqiList jiqilist = jsonDataParser.parse(json, JiqiList.class);
						if (jiqilist != null) {
							if ("000000".equals(jiqilist.getCode())) {
								// This local list shadows the field, which is why the field is
								// written as BaoYanglistActivity.this.jiqiList below.
								List<JiqiListItem> jiqiList = jiqilist.getJiqiList();
								
								// An empty page keeps the old rows; otherwise both lists are
								// cleared and refilled together and currentPage returns to 1,
								// while pageCount keeps its earlier value.
								if (jiqiList != null && jiqiList.size() > 0) {
									arrayList.clear(); // 清空原来的数据，加载新的数据
									BaoYanglistActivity.this.jiqiList.clear();
									currentPage = 1;
									for (int i = 0; i < jiqiList.size(); i++) {
										JiqiListItem M5 = jiqiList.get(i);

										BaoYanglistActivity.this.jiqiList.add(i, M5);

										M4Adapter m4Adapter = new M4Adapter();
										m4Adapter.setM1(M5);
										m4Adapter.setM2(i);

										Map<String, Object> map = new HashMap<String, Object>();

										map.put("view1", "" + M5.getOddNum());
										map.put("view2", M5.getRealName());
										SimpleDateFormat sf=new SimpleDateFormat("yyyy.MM.dd");
										map.put("view3", sf.format(M5.getAddTime()));
										map.put("view4", m4Adapter);
										arrayList.add(map);
									}
									simpleAdapter.notifyDataSetChanged();
								}
							} else {
								DialogUtil.showDialog(BaoYanglistActivity.this, jiqilist, false);
							}
						}
					}

					@Override
					public void more() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("symbol", "2");
						// At or past the last page the request asks for pageCount + 1, so page 3
						// of 3 requests page 4; otherwise it asks for currentPage + 1, so page 1
						// of 3 requests page 2.
						if (currentPage >= pageCount) {
							params.put("currentPage", "" + (pageCount + 1));
						} else {
							params.put("currentPage", "" + (currentPage + 1));
						}
						params.put("machineId", machine_id+"");
						params.put("pageSize", String.valueOf(20));

						new AsyncHttpHelper<JiqiList>(BaoYanglistActivity.this, moreHandler, 
							"/jiqiBaoyang", JiqiList.class, params).doGet();
					}
				});

				
			}
		};
	};

	/** 执行获取更多的消息 **/
	private Handler moreHandler = new Handler() {
		// Handles a load-more reply; on failure alarmError runs and then the list's footer is
		// finished.
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			JiqiList jiqiList = (JiqiList) data.getSerializable("result");
			if (jiqiList == null) {
				int errorNum = data.getInt("errorNum");
				String errMsg = data.getString("msg");
				alarmError(errorNum, errMsg);
				listView.finishFootView();
			}else{
				// currentPage takes the page number the server reports, while pageCount is left as
				// the first reply set it.
				currentPage = jiqiList.getCurrentPage();

				List<JiqiListItem> threeInfo = jiqiList.getJiqiList();
				if (threeInfo != null && threeInfo.size() > 0) {
					// k starts at the current item count, so each new item lands at the end, in
					// step with the row map appended for it.
					int k = BaoYanglistActivity.this.jiqiList.size();
					for (int i = 0; i < threeInfo.size(); i++, k++) {
						JiqiListItem three = threeInfo.get(i);

						BaoYanglistActivity.this.jiqiList.add(k, three);

						M4Adapter m4Adapter = new M4Adapter();
						m4Adapter.setM1(three);
						m4Adapter.setM2(i);

						Map<String, Object> map = new HashMap<String, Object>();
						map.put("view1", "" + three.getOddNum());
						map.put("view2", three.getRealName());
						SimpleDateFormat sf=new SimpleDateFormat("yyyy.MM.dd");
						map.put("view3", sf.format(three.getAddTime()));
						map.put("view4", m4Adapter);
						arrayList.add(map);
					}
					simpleAdapter.notifyDataSetChanged();
				}

				// The footer is finished here after a successful reply, and after alarmError
				// on an error.
				listView.finishFootView();
			}
		};
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads page 1 each time the screen returns to the foreground; onResume also follows
		// onCreate, which calls getData too.
		getData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 添加Activity到堆栈
		ExitApp.getInstance().addActivity(this);
		//自定义title
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);//开启自定义标题属性
		setContentView(R.layout.activity_baoyang);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		((TextView) getWindow().findViewById(R.id.top_title)).setText("保养管理");
		listView = (RefreshListView) findViewById(R.id.view_list);
		Bundle saveBundle = getIntent().getExtras();
		// Without "machineId" the screen closes before loadImgLinear is looked up or any request
		// is sent.
		if (saveBundle==null || !saveBundle.containsKey("machineId")) {
			finish();
			return;
		}
		machine_id = getIntent().getExtras().getLong("machineId");
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		getData();
	}

	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		// Unlike the refresh and load-more requests, this one sends no currentPage or symbol, and
		// its reply goes to handler, which rebuilds the whole list.
		params.put("pageSize", String.valueOf(20));
		params.put("machineId", machine_id+"");
		new AsyncHttpHelper<JiqiList>(BaoYanglistActivity.this,handler, 
				"/jiqiBaoyang", JiqiList.class, params).doGet();
	}


	/*返回*/
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	public void onClick(final View v) {
		int id = v.getId();
	}

	//发生错误处理
	public void alarmError(int errorNum,String errMsg){
		// Any error number other than 3 or 4 shows nothing.
		if(errorNum==3){//提示信息
			selfOnlyDialog = new SelfOnlyDialog(BaoYanglistActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}else if(errorNum==4){//提示信息,之后走去登录页面
			selfOnlyDialog = new SelfOnlyDialog(BaoYanglistActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(BaoYanglistActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
}
