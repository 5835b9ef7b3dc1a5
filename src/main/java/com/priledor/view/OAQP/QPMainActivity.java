/*
 * Shows a filterable, paged list of OA sign-off records and lets the user open, add or delete
 * them. getData sends the current typeId, dateQuery and statusId filters to /qianpiListQry through
 * AsyncHttpHelper. Handler then refills dataList, replaces the type and status option lists and
 * wires the RefreshListView's refresh and load-more callbacks. moreHandler appends later pages,
 * and DelHandler reloads after a delete. The filter fields are shared by every request, so
 * changing one through the month picker or the bottom chooser and calling getData refetches with
 * all current filters. initUI must run before getData and initClick, because they use the views
 * and lists it creates.
 */
package com.priledor.view.OAQP;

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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.CustomMonthPicker;
import com.control.diy.RefreshListView;
import com.control.diy.RefreshListView.OnRefreshListener;
import com.belrara.model.Empty_;
import com.belrara.model.QPItem;
import com.belrara.model.QPList;
import com.belrara.model.QPTypeItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.OAQP.Adapter.MenuChooseAdapter;
import com.priledor.view.OAQP.Adapter.QPMainAdapter;
import com.priledor.view.OAQP.Adapter.QPMainAdapter.OperDelClick;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfDialog.onNoOnclickListener;
import com.rentarex.util.SelfDialog.onYesOnclickListener;
import com.rentarex.util.SelfOnlyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class QPMainActivity extends Activity {

	// 是否加载图标
	private LinearLayout loadImgLinear;

	private RadioButton backButton;
	
	private TextView qianpi_btn_add,qianpi_tv_name,qianpi_tv_month,qianpi_tv_status,tv_nodata;
	
	private RefreshListView listView;

	//加载无内容。
	private LinearLayout ly_nodata;
	
	private CustomMonthPicker customMonthPicker;
	
	/**
	 * Bottom panel that holds dialog_list; tapping the panel itself, tapping btn_cancel or
	 * choosing a row hides it again.
	 */
	private RelativeLayout D_dialog;
	private View btn_cancel;

	/**
	 * typeList and statusList hold the options from the latest list response; typeItem is the list
	 * bound to menuChooseAdapter and is refilled from one of them each time the chooser opens.
	 */
	private List<QPTypeItem> typeList, statusList,typeItem;
	/**
	 * Bound to qpMainAdapter, so the handlers change this list in place and notify the adapter
	 * instead of assigning a new list.
	 */
	private List<QPItem> dataList;
	
	private ListView dialog_list;
	private MenuChooseAdapter menuChooseAdapter;
	private QPMainAdapter qpMainAdapter;

	// 现在时间
	private String now;

	// 点击按键
	private int BtnType = 0;

	//类型
	private int typeId=0;
	//日期
	private String dateQuery="";
	//状态 0表示未选择
	private int statusId=0;
	
	//当前页
	private int currentPage=1;
	//总页数
	private int pageCount;
	
	/**
	 * Receives the result of getData: the bundle holds a QPList under "result" on success;
	 * otherwise it holds "errorNum" and "msg", which go to alarmError.
	 */
	private Handler Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();

			QPList result = (QPList) data.getSerializable("result");
			if (result != null) {
				// The server's values overwrite the page counters, both option lists and
				// dateQuery, so later requests reuse whatever month the response reports.
				currentPage = result.getCurrentPage();
				pageCount = result.getPageCount();
				typeList=result.getTypeList();
				statusList=result.getStatusList();
				dateQuery=result.getDateQuery();
				// Clearing first makes a reload replace the rows rather than append to them; an
				// empty result hides the list and shows ly_nodata instead.
				if(dataList!=null){
					dataList.clear();
				}
				if (result.getDataList()!=null&&result.getDataList().size() > 0) {
					listView.setVisibility(View.VISIBLE);
					ly_nodata.setVisibility(View.GONE);
					dataList.addAll(result
							.getDataList());
					listView.setAdapter(qpMainAdapter);
					qpMainAdapter
							.notifyDataSetChanged();
				} else {				
					listView.setVisibility(View.GONE);
					ly_nodata.setVisibility(View.VISIBLE);
					tv_nodata.setText("暂无数据");
				}
				// Listeners are registered again on every load; their bodies read the filter and
				// page fields when they run, not when they were registered.
				listView.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View view, int postion,
							long arg3) {
						Intent intent=new Intent(QPMainActivity.this, QPDetailActivity.class);
						// The click position is one ahead of the dataList index, so position 1
						// opens element 0.
						intent.putExtra("dataId", dataList.get(postion-1).getDataId());
						startActivity(intent);
					}
				});
				listView.setOnRefreshListener(new OnRefreshListener() {
					
					@Override
					public Object refreshing() {
						Map<String, String> params = new HashMap<String, String>();
						params.put("currentPage", "1");
						params.put("symbol", "1");
						params.put("typeId", ""+typeId);
						params.put("dateQuery", ""+dateQuery);
						params.put("statusId", ""+statusId);
						params.put("pageSize", String.valueOf(20));
						String result=HttpHelper.getInstance().doPost("/qianpiListQry",
								params);
						
						// 会话失效时在当前线程上交给登录处理
						if(("login").equals(result)){
							// Looper.loop does not return until this thread's looper quits, so the
							// return below is reached only after that.
							Looper.prepare();
							LoginHandler loginHandler=new LoginHandler();							
							LoginHandler.activity=QPMainActivity.this;
							loginHandler.obtainMessage().sendToTarget();							
							Looper.loop();							
						}
						return result;
					}
					
					@Override
					public void refreshed(Object obj) {
						String str=(String) obj;
						JsonDataParser<QPList> parser = new JsonDataParser<QPList>();
						QPList infoList = parser.parse(str,
								QPList.class);
						if (infoList == null) {
							
							return;
						}
						if (!("000000").equals(infoList.getCode())) {
							DialogUtil.showDialog(
									QPMainActivity.this, infoList,false);
							return;
						}
						List<QPItem> list = infoList
								.getDataList();
						if (list!=null&&list.size() > 0) {
							currentPage = 1;
							dataList.clear();
							dataList.addAll(list);
							qpMainAdapter.notifyDataSetChanged();
						}

					}
					
					@Override
					public void more() {
						Map<String, String> params = new HashMap<String, String>();
						if(currentPage >= pageCount){
							params.put("currentPage", "" + (pageCount+1));
						}else{
							params.put("currentPage", "" + (currentPage + 1));
						}
						
						params.put("symbol", "2");
						params.put("typeId", ""+typeId);
						params.put("dateQuery", ""+dateQuery);
						params.put("statusId", ""+statusId);
						params.put("pageSize", String.valueOf(20));
						new AsyncHttpHelper<QPList>(QPMainActivity.this,
								moreHandler, "/qianpiListQry", QPList.class, params).doGet();
					}
				});
			} else {
				int errorNum = data.getInt("errorNum");
				String msgName = data.getString("msg");
				alarmError(errorNum, msgName);
				
			}
		}
	};
	/**
	 * Appends one more page and records its page number. finishFootView runs on both the error
	 * path and the success path so the list's footer is always closed.
	 */
	private Handler moreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			QPList result = (QPList) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String msgName = data.getString("msg");
				alarmError(errorNum, msgName);
				listView.finishFootView();
				return;
			}
			currentPage = result.getCurrentPage();
			if (result.getDataList()!=null&&result.getDataList().size() > 0) {
				dataList.addAll(result.getDataList());
				qpMainAdapter.notifyDataSetChanged();
			}
			listView.finishFootView();
		}
	};
	/**
	 * On success it shows a toast and calls getData, so the list reloads with the current filters;
	 * on failure it passes the error to alarmError.
	 */
	private Handler DelHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			Empty_ result = (Empty_) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String msgName = data.getString("msg");
				alarmError(errorNum, msgName);
				return;
			}else{
				Toast.makeText(QPMainActivity.this, "操作成功！",
						Toast.LENGTH_SHORT).show();
				getData();
			}
			
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_qp_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		/* 初始化返回按钮 */
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		/* 为返回按钮设置监听对象 */
		backButton.setOnClickListener(backPage);
		/* 初始化TextView对象 */
		TextView title = (TextView) getWindow().findViewById(R.id.top_title);
		
		title.setText("OA签批");
		
		// Formatted once at creation and used as the starting time whenever the month picker
		// opens.
		now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
				.format(new Date());
		
		initDatePicker();
		
		initUI();
		
		getData();
		
		initClick();
	}
	/**
	 * Builds a month-only picker over a fixed range. The callback treats "0" as clearing the month
	 * filter; any other value keeps its first seven characters, the yyyy-MM part, as dateQuery.
	 * Either way the list is reloaded.
	 */
	private void initDatePicker() {
		customMonthPicker = new CustomMonthPicker(this,
				new CustomMonthPicker.ResultHandler() {
					@Override
					public void handle(String time) {
						String number="0";
						if(number.equals(time)){
							dateQuery="";
							getData();
						}else{
							dateQuery=time.substring(0, 7);
							getData();
						}
					}
				}, "2010-01-01 00:00", "2100-12-31 23:59", "月份选择", true);
		customMonthPicker.showSpecificTime(false);
		customMonthPicker.setIsLoop(true);
	}

	/**
	 * Shows the loading view and requests 20 rows per page with the current filters. No
	 * currentPage is sent, and an empty dateQuery is sent as an empty string.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("typeId", ""+typeId);
		params.put("dateQuery", ""+dateQuery);
		params.put("statusId", ""+statusId);
		params.put("pageSize", String.valueOf(20));
		new AsyncHttpHelper<QPList>(this,
				Handler, "/qianpiListQry", QPList.class, params).doGet();
	}

	private void initClick(){
		qpMainAdapter.setOperDelClick(new OperDelClick() {
			
			@Override
			public void onDel(View view, final int dataId) {
				final SelfDialog selfDialog = new SelfDialog(QPMainActivity.this);
				selfDialog.setTitle("提示");
				selfDialog.setMessage("是否确定删除？");
				selfDialog.setYesOnclickListener("确定",
						new onYesOnclickListener() {
							@Override
							public void onYesClick() {
								selfDialog.dismiss();
								Del(dataId);
							}
						});
				selfDialog.setNoOnclickListener("取消",
						new onNoOnclickListener() {
							@Override
							public void onNoClick() {
								selfDialog.dismiss();
							}
						});
				selfDialog.show();
			}
		});
		qianpi_btn_add.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(QPMainActivity.this, QPMenuActivity.class);
				startActivity(intent);
			}
		});
		
		qianpi_tv_name.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BtnType = 1;
				initDialog(BtnType);
			}
		});
		qianpi_tv_month.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				customMonthPicker.show(now);
			}
		});
		qianpi_tv_status.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				BtnType = 2;
				initDialog(BtnType);
			}
		});
		
		// BtnType, set by whichever header was tapped, decides whether the chosen row sets the
		// type filter or the status filter. Position indexes typeItem, the list currently shown in
		// the chooser.
		dialog_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					int position, long arg3) {
				if (BtnType == 1) {
					typeId=typeItem.get(position).getDataId();
					qianpi_tv_name.setText(typeItem.get(position).getName());
				} else if (BtnType == 2) {
					statusId=typeItem.get(position).getDataId();
					qianpi_tv_status
							.setText(typeItem.get(position).getName());
				}
				D_dialog.setVisibility(View.GONE);
				getData();
			}
		});
		D_dialog.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				D_dialog.setVisibility(View.GONE);
			}
		});
		btn_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				D_dialog.setVisibility(View.GONE);
			}
		});
	}
	/**
	 * Parameter 1 loads the type options and 2 loads the status options into typeItem. The panel
	 * opens even when the source list is empty, in which case typeItem has just been cleared.
	 */
	private void initDialog(int typrId) {
		if(typeItem!=null){
			typeItem.clear();
		}
		if (typrId == 1) {
			if (typeList != null && typeList.size() > 0) {
				typeItem.addAll(typeList);
				dialog_list.setAdapter(menuChooseAdapter);
				menuChooseAdapter.notifyDataSetChanged();
			}
		} else if (typrId == 2) {
			if (statusList != null && statusList.size() > 0) {
				typeItem.addAll(statusList);
				dialog_list.setAdapter(menuChooseAdapter);
				menuChooseAdapter.notifyDataSetChanged();
			}
		}
		D_dialog.setVisibility(View.VISIBLE);
	}
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	/**
	 * Shows the loading view and sends dataId to /qianpiDel; DelHandler handles the reply.
	 */
	private boolean Del(int dataId){
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("dataId", ""+dataId);
		new AsyncHttpHelper<Empty_>(this,
				DelHandler, "/qianpiDel", Empty_.class, params).doGet();
		return false;
	}
	/**
	 * dataList and typeItem are created here once and bound to their adapters, which is why the
	 * rest of the class only clears and refills them.
	 */
	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		qianpi_btn_add=(TextView) findViewById(R.id.qianpi_btn_add);
		qianpi_tv_name=(TextView) findViewById(R.id.qianpi_tv_name);
		qianpi_tv_month=(TextView) findViewById(R.id.qianpi_tv_month);
		qianpi_tv_status=(TextView) findViewById(R.id.qianpi_tv_status);
		listView=(RefreshListView) findViewById(R.id.list);
		ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
		tv_nodata = (TextView) findViewById(R.id.activity_nodata_tv);
		
		D_dialog = (RelativeLayout) findViewById(R.id.ly_down_dialog_qianpi_mian);
		dialog_list = (ListView) findViewById(R.id.dialog_list);
		btn_cancel = findViewById(R.id.btn_cancel);
		
		typeList=new ArrayList<QPTypeItem>();
		statusList=new ArrayList<QPTypeItem>();
		typeItem=new ArrayList<QPTypeItem>();
		menuChooseAdapter=new MenuChooseAdapter(QPMainActivity.this, typeItem);
		
		dataList=new ArrayList<QPItem>();
		qpMainAdapter=new QPMainAdapter(QPMainActivity.this, dataList);
	}


	/**
	 * Reloads on every resume, so the list is fetched again when the user returns from the detail
	 * or add screens.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}


	/**
	 * Error 3 shows a message dialog, and error 4 shows a dialog whose confirm button opens
	 * LoginActivity; any other number shows nothing.
	 */
	public void alarmError(int errorNum, String msgName) {
		if (errorNum == 3) {
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msgName);
			/* 确定按钮，并设置监听 */
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if(errorNum == 4){
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setMessage(msgName);
			/* 确定按钮，并设置监听 */
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent=new Intent(QPMainActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
}
