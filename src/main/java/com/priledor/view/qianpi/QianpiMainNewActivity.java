/*
 * Shows a paged, pull-to-refresh list of sign-off items fetched from "/signListQry", filtered by a
 * status picked from an overlay list, with add, edit, view and delete actions. getData runs on
 * every onResume and sends its reply to handler, which fills both the status list and the item
 * list and then installs the row-click, edit/delete, refresh and load-more listeners. Load-more
 * replies go to moreHandler, which appends items, while delete replies go to DoHandler, which
 * reloads through getData. currentPage, pageCount and statusId are shared by these paths, and
 * failed requests are routed to alarmError.
 */
package com.priledor.view.qianpi;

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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.RefreshListView;
import com.control.diy.RefreshListView.OnRefreshListener;
import com.belrara.model.Empty_;
import com.belrara.model.NameItem;
import com.belrara.model.SignOffItem;
import com.belrara.model.SignOffList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.qianpi.QPListAdapter.OperQPClick;
import com.priledor.view.renshi.StatusListViewAdapter;
import com.priledor.view.shenhetai.SignOffExamineDetails;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfDialog.onNoOnclickListener;
import com.rentarex.util.SelfDialog.onYesOnclickListener;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QianpiMainNewActivity extends Activity {
	private RefreshListView list_qp;
	private RadioButton backButton;
	private LinearLayout loadImgLinear;
	/**
	 * Backing list shared with adapter; it is cleared and refilled in place and never replaced
	 * after initUI, so the adapter keeps seeing the same list object.
	 */
	private List<SignOffItem> signOffitem;
	private QPListAdapter adapter;
	private LinearLayout ly_nodata;
	private TextView tv_nodata;
	private Button topCaozuo; // 操作按钮
	
	// 状态筛选
	private List<NameItem> statusList;
	private LinearLayout btn_all;
	private TextView tv_status;
	private TextView btn_blank;
	/**
	 * Overlay holding the status list; btn_all shows it, and btn_blank or picking a status hides
	 * it.
	 */
	private LinearLayout ry_dialog;
	private ListView lv_status;
	private StatusListViewAdapter statusListViewAdapter;
	/**
	 * Status filter sent with every list request; it is 0 until the user picks an entry, after
	 * which it holds that entry's dataId.
	 */
	private long statusId = 0;
	
	/**
	 * currentPage and pageCount are taken from list replies and read by more() to choose the next
	 * page number.
	 */
	private int currentPage = 1; // 当前页数
	private int pageCount;// 总页数
	private SelfOnlyDialog selfOnlyDialog; // 提示信息框
	
	/**
	 * Reloads the list each time the screen returns to the front, so changes made in the screens
	 * it opens show up; it runs after onCreate, so the views already exist.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// The custom title feature must be requested before setContentView and its layout set
		// after it, otherwise the title views looked up below would not be found.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.qianpi_index);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);


		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView base_tv = (TextView) getWindow().findViewById(R.id.top_title);
		base_tv.setText("签批");
		// topCaozuo must be assigned here before initUI runs, because initUI attaches its click
		// listener.
		topCaozuo = (Button) getWindow().findViewById(R.id.top_caozuo);
		topCaozuo.setText("新增");

		// 初始化界面元素
		initUI();
		
		// initClick uses the views found by initUI, so it has to run second.
		initClick();
	}
	
	private void initClick() {
		// 状态筛选下拉列表的点击事件
		btn_all.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ry_dialog.setVisibility(View.VISIBLE);
			}
		});
		// 点击空白将显示的自定义dialog隐藏
		btn_blank.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ry_dialog.setVisibility(View.GONE);
			}
		});
		// Picking a status updates the label and statusId, closes the overlay and reloads, so
		// getData sends the new filter.
		lv_status.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tv_status.setText(statusList.get(position).getName());
				statusId = statusList.get(position).getDataId();
				ry_dialog.setVisibility(view.GONE);
				
				getData();
			}
		});
	}

	private void initUI() {
		loadImgLinear=(LinearLayout) findViewById(R.id.requestLinear);
		list_qp=(RefreshListView) findViewById(R.id.list_qp);
		ly_nodata=(LinearLayout) findViewById(R.id.ly_nodata);
		tv_nodata=(TextView) findViewById(R.id.activity_nodata_tv);
		btn_all = (LinearLayout) findViewById(R.id.btn_all);
		tv_status=(TextView) findViewById(R.id.tv_status);
		ry_dialog=(LinearLayout) findViewById(R.id.ry_dialog);
		lv_status=(ListView) findViewById(R.id.lv_status);
		btn_blank=(TextView) findViewById(R.id.btn_blank);
		
		statusList = new ArrayList<NameItem>();
		// This adapter is attached to lv_status only when the first successful reply fills
		// statusList.
		statusListViewAdapter = new StatusListViewAdapter(QianpiMainNewActivity.this, statusList);
		
		signOffitem=new ArrayList<SignOffItem>();
		adapter=new QPListAdapter(this, signOffitem);
		
		//跳转到新增页面
		topCaozuo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(QianpiMainNewActivity.this, SignOffAddActivity.class);
				startActivity(intent);
			}
		});
		
	}
	
	
	/**
	 * 获取数据
	 */
	private void getData() {
		// Requests the list with pageSize 20 and the current statusId but no currentPage
		// parameter; the loading view stays visible until handler hides it.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String,String> map=new HashMap<String,String>();
		map.put("pageSize", String.valueOf(20));
		map.put("statusId", statusId+"");
		
		//二参：handler的参数
		//三参：调用接口名称
		//四参：与之匹配的类
		//五参：请求json参数
		new AsyncHttpHelper<SignOffList>(this, handler, "/signListQry", SignOffList.class, map).doGet();
	}

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// Hidden first so the loading view goes away on both success and failure.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			SignOffList signOffList = (SignOffList) bundle.getSerializable("result");
			if (signOffList != null) {
				// Stored for more(); for example, a reply with currentPage 1 and pageCount 3 makes
				// more() ask for page 2.
				currentPage = signOffList.getCurrentPage();
				pageCount = signOffList.getPageCount();
				
				if(statusList!=null){
					statusList.clear();
				}
				// The status choices are rebuilt from every successful reply rather than kept from
				// the first one.
				statusList.addAll(signOffList.getStatusList());
				lv_status.setAdapter(statusListViewAdapter);
				statusListViewAdapter.notifyDataSetChanged();
				
				//如果该集合有数据才执行
				if(signOffList.getSignOffList()!=null&&signOffList.getSignOffList().size()>0){
					list_qp.setVisibility(View.VISIBLE);
					ly_nodata.setVisibility(View.GONE);
					if(signOffitem!=null){
						signOffitem.clear();
					}
					signOffitem.addAll(signOffList.getSignOffList());
					list_qp.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}else{
					// An empty or missing item list hides the list and shows the no-data panel,
					// while signOffitem keeps its previous contents.
					list_qp.setVisibility(View.GONE);
					ly_nodata.setVisibility(View.VISIBLE);
					tv_nodata.setText("暂无数据");
				}
				
				//点击事件
				list_qp.setOnItemClickListener(new OnItemClickListener() {

					@SuppressWarnings("unchecked")
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Position 0 is ignored and the rest are shifted down by one, so row 1
						// opens signOffitem index 0, row 2 index 1, and so on.
						if(position!=0){
							Intent intent = new Intent();
							// 类对类的跳转
							intent.setClass(QianpiMainNewActivity.this, SignOffExamineDetails.class);
							//传递过去的值:序列化
							intent.putExtra("oneItem", (Serializable)signOffitem.get(position-1));
							// The details screen gets type 1, while the edit path below opens the
							// add screen with status 2 and the chosen item.
							intent.putExtra("type", 1);
							// 开始跳转
							startActivity(intent);
						}
					}
				});
				
				
				// These listeners are installed again on each successful reply, replacing the
				// earlier ones; they read signOffitem, statusId and the page fields when they
				// fire, not when they are set.
				adapter.setOperQPClick(new OperQPClick() {
					
					@Override
					public void EditClick(View v, SignOffItem item) {
						Intent intent = new Intent(QianpiMainNewActivity.this,SignOffAddActivity.class);
						intent.putExtra("oneItem", item);
						intent.putExtra("status", 2);
						startActivity(intent);
					}
					
					@Override
					public void DelClick(View v, final SignOffItem item) {
						// The id is copied into a final local so the confirm listener can use it;
						// on confirm the dialog closes, the loading view shows and the delete is
						// posted with its reply going to DoHandler.
						final int dataId = item.getDataId();
						final SelfDialog selfDialog = new SelfDialog(QianpiMainNewActivity.this);
						selfDialog.setTitle("删除确认");
						selfDialog.setMessage("确定删除吗？");
						selfDialog.setYesOnclickListener("确定", new onYesOnclickListener() {
							@Override
							public void onYesClick() {
								selfDialog.dismiss();
								loadImgLinear.setVisibility(View.VISIBLE);
								Map<String, String> map = new HashMap<String, String>();
								map.put("dataId", dataId+"");
								
								// 三参：调用接口名称
								// 四参：与之匹配的类
								// 五参：请求json参数
								new AsyncHttpHelper<Empty_>(QianpiMainNewActivity.this,DoHandler,"/signOffDel",Empty_.class, map).doPost();
							}
						});
						selfDialog.setNoOnclickListener("取消",new onNoOnclickListener() {
							@Override
							public void onNoClick() {
								selfDialog.dismiss();
							}
						});
						selfDialog.show();
					}
				});
				
				list_qp.setOnRefreshListener(new OnRefreshListener() {
		            @Override
		            public Object refreshing() {
		            	// Pull-to-refresh asks for page 1 with symbol 1 and the current filter
		            	// through a direct HttpHelper POST, and, unlike getData, sends no
		            	// pageSize.
		            	Map<String, String> map = new HashMap<String, String>();
						map.put("symbol", 1+"");
						map.put("currentPage", 1+"");
						map.put("statusId", statusId+"");
						String stringResult = HttpHelper.getInstance().doPost("/signListQry", map);
						// 跳转到登录界面
						if ("login".equals(stringResult)) {
							Looper.prepare();
							LoginHandler lHandler = new LoginHandler();
							lHandler.activity = QianpiMainNewActivity.this;
							lHandler.obtainMessage().sendToTarget();
							Looper.loop();
						}
						return stringResult;
		            }

					@Override
		            public void refreshed(Object stringResultData) {
						// Only a parsed reply with code "000000" and a non-empty list replaces the
						// items and resets currentPage to 1; a null parse is ignored, any other
						// code is shown through DialogUtil, and pageCount is left unchanged.
						JsonDataParser<SignOffList> parser = new JsonDataParser<SignOffList>();
						SignOffList signOffList = parser.parse((String) stringResultData, SignOffList.class);
						if (signOffList == null) {
							return;
						} else if (!"000000".equals(signOffList.getCode())) {
							DialogUtil.showDialog(QianpiMainNewActivity.this,signOffList, false);
							return;
						} else {
							List<SignOffItem> signOffitemtem = signOffList.getSignOffList();
							if (signOffitemtem != null && signOffitemtem.size() > 0) {
								currentPage = 1;
								signOffitem.clear();
								signOffitem.addAll(signOffitemtem);
								adapter.notifyDataSetChanged();
							}
						}
		            }

					@Override
					public void more() {
						Map<String, String> map = new HashMap<String, String>();
						map.put("symbol", 2+"");
						// Once the last known page is reached the request goes one past it: with
						// pageCount 3 and currentPage 3 it asks for page 4, and with currentPage 1
						// it asks for page 2.
						if (currentPage >= pageCount) {
							map.put("currentPage", (pageCount + 1) + "");
						} else {
							map.put("currentPage", (currentPage + 1) + "");
						}
						map.put("statusId", statusId+"");
						map.put("pageSize", String.valueOf(20));
						
						// 二参：handler的参数
						// 三参：调用接口名称
						// 四参：与之匹配的类
						// 五参：请求json参数
						new AsyncHttpHelper<SignOffList>(QianpiMainNewActivity.this, moreHandler, "/signListQry",SignOffList.class, map).doGet();
					}
		        });
				
			}else{
				int errorNum = bundle.getInt("errorNum");
				String msgstrString = bundle.getString("msg");
				alarmError(errorNum, msgstrString); // 对应错误提示
			}
		}
	};

	// 下一页
	private Handler moreHandler = new Handler() {

		// Appends the next page to signOffitem instead of replacing it, and takes currentPage from
		// the reply so the next more() call moves on; pageCount is not updated here.
		@SuppressWarnings("rawtypes")
		@Override
		public void handleMessage(Message msg) {

			Bundle bundle = msg.getData();
			SignOffList signOffList = (SignOffList) bundle.getSerializable("result");
			if (signOffList != null) {
				currentPage = signOffList.getCurrentPage();
				// 判断是否有数据
				if (signOffList.getSignOffList() != null && signOffList.getSignOffList().size() > 0) {
					signOffitem.addAll(signOffList.getSignOffList());
					adapter.notifyDataSetChanged();
				}
				// The footer is finished when a reply arrives, and also on error after the
				// message is shown.
				list_qp.finishFootView();
			} else {
				int errorNum = bundle.getInt("errorNum");
				String msgstrString = bundle.getString("msg");
				alarmError(errorNum, msgstrString); // 对应错误提示
				list_qp.finishFootView();
			}
		}
	};

	// 点击删除接口返回的数据
	private Handler DoHandler = new Handler() {
		// A null result means the delete failed and is reported through alarmError; otherwise a
		// toast is shown and getData reloads the list from the server.
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			loadImgLinear.setVisibility(View.GONE);
			Empty_ json = (Empty_) bundle.getSerializable("result");
			if (json == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgstrString = bundle.getString("msg");
				alarmError(errorNum, msgstrString); // 对应错误提示
			} else {
				Toast.makeText(QianpiMainNewActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
				getData();
			}

		}
	};

	// 返回操作
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	// 获取错误信息
	public void alarmError(int errorNum, String msg) {
		// errorNum 3 only shows the message, 4 shows it and opens LoginActivity once confirmed,
		// and any other value shows nothing; the dialog is kept in a field so its confirm listener
		// can dismiss it.
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",new onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",new onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					// 跳到登录界面
					Intent intent = new Intent(QianpiMainNewActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}

}
