/*
 * Shows a paged list of leave records fetched from "/qingjiaQry", with a status filter panel,
 * pull-to-refresh, load-more, per-row delete and a detail screen. onResume calls getData, and its
 * result goes to handler. handler fills the filter list, builds one row map per record, creates a
 * SimpleAdapter with a ViewBinder, and attaches the click, refresh and load-more listeners to the
 * RefreshListView. refreshed() rebuilds the rows in place, moreHandler appends later pages, and a
 * confirmed delete goes through Dhandler and then back to getData. arrayList and mapList are
 * shared by all these paths and must stay index-aligned, because a list position is turned into an
 * arrayList index.
 */
package com.priledor.view.qingjia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ImageFactory;
import com.control.diy.RefreshListView;
import com.belrara.model.Empty_;
import com.belrara.model.M4Adapter;
import com.belrara.model.NameItem;
import com.belrara.model.QingjiaItem;
import com.belrara.model.QingjiaList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.renshi.StatusListViewAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.HttpUtil;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Wodeqingjia extends Activity {
	private RadioButton backButton;
	private TextView topTitle;
	/**
	 * Row data for the adapter, one map per entry of arrayList and in the same order; keys view1
	 * to view9 are bound to view ids in handler.
	 */
	private List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
	/**
	 * Records in display order. The item click reads arrayList.get(position-1), so every path that
	 * changes mapList must change this list the same way.
	 */
	private List<QingjiaItem> arrayList = null;
	RefreshListView listView = null;
	/**
	 * Set from each server response; more() compares it with pageCount to pick the page to
	 * request.
	 */
	private int currentPage = 1;
	private int pageCount;
	private SimpleAdapter simpleAdapter;
	private LinearLayout loadImgLinear;
	/**
	 * type and status are sent unchanged with every query; statusId stays 0 until a status is
	 * picked in lv_status.
	 */
	private int type = 1;
	private int status = 0;
	private long statusId = 0;
	private LinearLayout btn_all,ry_dialog;
	private TextView tv_status,btn_blank;
	private ListView lv_status;
	private List<NameItem> statusList;
	private StatusListViewAdapter statusListViewAdapter;
	private SelfOnlyDialog selfOnlyDialog;

	/**
	 * Reloads whenever the screen becomes visible: on first start after onCreate, and on return
	 * from QingjiaAdd or QingjiaDetails, so new or edited records show up.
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
		LoginHandler.activity1=Wodeqingjia.this;
		// Android requires requestWindowFeature to run before setContentView, or it throws;
		// setFeatureInt then has to come after setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.qingjia);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);	
		
		// Views that live in the custom title layout are looked up through getWindow().
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("请假");
		
		Button rightButton = (Button) getWindow().findViewById(R.id.top_caozuo);
		rightButton.setText("新增");
		rightButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Wodeqingjia.this,
						QingjiaAdd.class);
				startActivity(intent);
			}
		});

		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		
		btn_all = (LinearLayout) findViewById(R.id.btn_all);
		tv_status = (TextView) findViewById(R.id.tv_status);
		ry_dialog = (LinearLayout) findViewById(R.id.ry_dialog);
		lv_status = (ListView) findViewById(R.id.lv_status);
		btn_blank = (TextView) findViewById(R.id.btn_blank);
		statusList = new ArrayList<NameItem>();
		// The adapter holds this exact list instance. handler clears and refills it rather than
		// replacing it, so the adapter sees the new entries.
		statusListViewAdapter = new StatusListViewAdapter(this,statusList);

		initClick();
	}
	
	/**
	 * ry_dialog is an overlay panel: btn_all shows it and btn_blank hides it. Picking an entry
	 * closes it, stores that status's id and reloads the list with the new filter.
	 */
	private void initClick(){
		btn_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ry_dialog.setVisibility(View.VISIBLE);
			}
		});
		
		btn_blank.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ry_dialog.setVisibility(View.GONE);
			}
		});
		
		lv_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tv_status.setText(statusList.get(position).getName());
				// lv_status is a plain ListView, so position indexes statusList directly.
				statusId = statusList.get(position).getDataId();
				ry_dialog.setVisibility(View.GONE);
				getData();
			}
		});
	}

	private View.OnClickListener backPage = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
	
	/**
	 * Shows the loading strip and requests the first view of the list; no currentPage is sent, so
	 * the server picks the page. The reply arrives in handler, which hides the strip again.
	 */
	private void getData(){
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> ParamMap = new HashMap<String, String>();
		ParamMap.put("pageSize", String.valueOf(20));
		ParamMap.put("type", ""+type);
		ParamMap.put("status", ""+status);
		ParamMap.put("statusId", ""+statusId);
		new AsyncHttpHelper<QingjiaList>(this, handler, "/qingjiaQry",
				QingjiaList.class, ParamMap).doGet();
	}

	/**
	 * On a null result it reports the errorNum and msg from the bundle and stops. Otherwise it
	 * rebuilds the whole list UI, creating a new SimpleAdapter and re-attaching every listener, so
	 * these always refer to the current adapter and lists.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			QingjiaList qingjialist = (QingjiaList) bundle
					.getSerializable("result");
			if (null == qingjialist) {
				int errorNum = bundle.getInt("errorNum");
				String alarm = bundle.getString("msg");
				alarmError(errorNum, alarm);
				return;
			}
			currentPage = qingjialist.getCurrentPage();
			pageCount = qingjialist.getPageCount();

			// statusList is assigned in onCreate, so it is refilled in place here.
			if(statusList != null){
				statusList.clear();
			}
			statusList.addAll(qingjialist.getStatusList());
			lv_status.setAdapter(statusListViewAdapter);
			statusListViewAdapter.notifyDataSetChanged();

			// A missing list is treated as empty so that later clicks and appends can use
			// arrayList.
			arrayList = qingjialist.getQingjiaList();
			if (arrayList == null) arrayList = new ArrayList<QingjiaItem>();
			// A new list on every load; refreshed() and moreHandler later change this same
			// instance, which the adapter below keeps.
			mapList = new ArrayList<Map<String, Object>>();
			if (null != mapList) {
				mapList.clear();
			}
			if (null != arrayList) {
				for (int i = 0; i < arrayList.size(); i++) {
					QingjiaItem qingjia = arrayList.get(i);
					// M4Adapter carries the record plus its index. The same object goes under
					// view2 and view6 to view9 so the ViewBinder can read any field of the record.
					M4Adapter m4 = new M4Adapter();
					m4.setM1(qingjia);
					m4.setM2(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", qingjia.getRealName()+"的请假");
					map.put("view2", m4);
					map.put("view3", qingjia.getTypeName());
					map.put("view4", new SimpleDateFormat("yyyy-MM-dd HH:mm")
							.format(qingjia.getDateStart()));
					map.put("view5", new SimpleDateFormat("yyyy-MM-dd HH:mm")
							.format(qingjia.getDateEnd()));
					map.put("view6", m4);
					map.put("view7", m4);
					map.put("view8", m4);
					map.put("view9", m4);
					mapList.add(map);
				}
			}
			// Keys and ids pair up by position, so view8 fills img_head and view9 fills btn_del.
			simpleAdapter = new SimpleAdapter(Wodeqingjia.this, mapList,
					R.layout.qingjia_list, new String[] { "view1", "view2",
							"view3", "view4", "view5", "view6", "view7",
							"view8", "view9"}, new int[] { R.id.view1,
							R.id.view2, R.id.view3, R.id.view4, R.id.view5,
							R.id.view6, R.id.view7, R.id.img_head,R.id.btn_del });
			listView = (RefreshListView) findViewById(R.id.list);
			// Returning true tells SimpleAdapter this binder set the view itself. The final return
			// false leaves view1 and view3 to view5 to SimpleAdapter's default text binding.
			simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
				@Override
				public boolean setViewValue(View view, Object data,
						String textRepresentation) {
					switch (view.getId()) {
					// The delete icon is shown only when isAllowEdit is 1. Confirming the dialog
					// sends the record's dataId to "/qingjiaDel", and the reply goes to Dhandler.
					case R.id.btn_del: {
						final M4Adapter m4 = (M4Adapter) data;
						final int isAllowEdit = ((QingjiaItem) m4.getM1()).getIsAllowEdit();
						final int delId = ((QingjiaItem) m4.getM1()).getDataId();
						ImageView img_head = (ImageView) view;
						if(isAllowEdit == 1){
							img_head.setVisibility(View.VISIBLE);
						}else {
							img_head.setVisibility(View.GONE);
						}
						// The listener is set again each time the row is bound, replacing any
						// earlier one on a reused view.
						img_head.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								final SelfDialog selfDialog = new SelfDialog(Wodeqingjia.this);
								selfDialog.setTitle("提示");
								selfDialog.setMessage("是否确定删除?");
								selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
									@Override
									public void onYesClick() {
										selfDialog.dismiss();
										loadImgLinear.setVisibility(View.VISIBLE);
										Map<String, String> ParamMap = new HashMap<>();
										ParamMap.put("dataId", delId+"");
										new AsyncHttpHelper<Empty_>(Wodeqingjia.this, Dhandler, "/qingjiaDel", Empty_.class,
												ParamMap).doGet();
									}
								});
								selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
									@Override
									public void onNoClick() {
										selfDialog.dismiss();
									}
								});
								selfDialog.show();
							}
						});
						return true;
					}
					// A default avatar is set first (sex 1 gives the man image, any other value
					// the woman image), so a reused row never keeps the previous record's picture
					// while the download is pending.
					case R.id.img_head: {
						final M4Adapter m4 = (M4Adapter) data;
						final String imgUrl = ((QingjiaItem) m4.getM1()).getAvatarUrl();
						final ImageView img_head = (ImageView) view;

						if (((QingjiaItem) m4.getM1()).getSex() == 1) {
							img_head.setImageDrawable(getResources()
									.getDrawable(R.drawable.avatar_man));
						} else {
							img_head.setImageDrawable(getResources()
									.getDrawable(R.drawable.avatar_woman));
						}

						if (imgUrl != null) {
							// The tag records which URL this view is waiting for. The callback
							// below applies the bitmap only if the tag still matches, so a view
							// reused for another record does not get a stale image.
							img_head.setTag(imgUrl);
							HttpUtil.loadImage(imgUrl,
									new HttpUtil.ImageCallback() {
										@Override
										public void imageLoaded(Bitmap bitmap,
												String imageUrl) {
											if (bitmap == null)
												return;

											if (imageUrl.equals(img_head
													.getTag())) {
												bitmap = ImageFactory
														.toRoundBitmap(bitmap);
												img_head.setImageBitmap(bitmap);
											}
										}
									});
						}
						return true;
					}
					case R.id.view2: {
						M4Adapter m4 = (M4Adapter) data;
						QingjiaItem qingjiaItem = (QingjiaItem) m4.getM1();
						((TextView) view).setText(qingjiaItem.getAddTimeStr());
					}
						return true;
					// Duration text with the numbers in colour. Day 0 shows hours only, e.g. hour
					// 2.5 gives "2.5小时". Hour 0.0 shows days only, e.g. "3天". Otherwise both show,
					// e.g. day 1 and hour 4 give "1天4.0小时", because hour is a double.
					case R.id.view6: {
						M4Adapter m4 = (M4Adapter) data;
						QingjiaItem qingjiaItem = (QingjiaItem) m4.getM1();
						TextView tv6 = (TextView) view;
						int day = qingjiaItem.getDay();
						double hour = qingjiaItem.getHour();
						if (qingjiaItem.getDay() == 0) {
							String label = "<font color = '#2ea9e9'>" + hour
									+ "</font>小时";
							tv6.setText(Html.fromHtml(label));
						} else if (qingjiaItem.getHour() == 0.0) {
							String label = "<font color = '#2ea9e9'>" + day
									+ "</font>天";
							tv6.setText(Html.fromHtml(label));
						} else {
							String label = "<font color = '#2ea9e9'>" + day
									+ "</font>天" + "<font color = '#2ea9e9'>"+ hour
									+ "</font>小时";
							tv6.setText(Html.fromHtml(label));
						}
					}
						return true;
					case R.id.view7: {
						M4Adapter m4 = (M4Adapter) data;
						QingjiaItem qingjiaItem = (QingjiaItem) m4.getM1();
						TextView tv7 = (TextView) view;
						String color = qingjiaItem.getColorValue();
						String statusString = qingjiaItem.getExamineStatusDepict();
						// Color.parseColor throws IllegalArgumentException for a string it does
						// not recognise, such as one without a leading "#".
						tv7.setTextColor(Color.parseColor(color));
						tv7.setText(statusString);
					}
						return true;
					}
					return false;
				}
			});
			listView.setAdapter(simpleAdapter);

			// Position 0 is skipped and the others are shifted by one, so list position 1 opens
			// arrayList index 0.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					if(position!=0){
						Intent intent = new Intent();
						intent.setClass(Wodeqingjia.this, QingjiaDetails.class);
						intent.putExtra("oneItem", (Serializable) arrayList.get(position-1));
						startActivity(intent);
					}
				}
			});

			listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
				@Override
				public Object refreshing() {
					Map<String, String> ParamMap = new HashMap<String, String>();
					ParamMap.put("statusId", ""+statusId);
					ParamMap.put("symbol", "1");
					ParamMap.put("type", ""+type);
					ParamMap.put("currentPage", "1");
					ParamMap.put("status", ""+status);
					String result = HttpHelper.getInstance().doPost("/qingjiaQry",
							ParamMap);
					if("login".equals(result)){
						Looper.prepare();  
			       		 LoginHandler lhandler = new LoginHandler();  
			       		 LoginHandler.activity = Wodeqingjia.this;
			     		 lhandler.obtainMessage().sendToTarget();  
			     		Looper.loop();  
					}
					return result;
				}

				@Override
				public void refreshed(Object result) {
					String resultStr = (String) result;
					JsonDataParser<QingjiaList> parser = new JsonDataParser<QingjiaList>();
					QingjiaList qingjialist = parser.parse(resultStr,
							QingjiaList.class);
					if (null == qingjialist) {
						return;
					}

					String code = qingjialist.getCode();
					if (!"000000".equals(code)) {
						DialogUtil.showDialog(Wodeqingjia.this, qingjialist, false);
						return;
					}

					List<QingjiaItem> qingjiaList = qingjialist.getQingjiaList();
					if (qingjiaList != null && qingjiaList.size() > 0) {
						// Both lists are cleared and refilled in place, because simpleAdapter
						// holds mapList and notifyDataSetChanged only sees changes to that
						// instance.
						mapList.clear();
						arrayList.clear();
						currentPage = qingjialist.getCurrentPage();
						for (int i = 0; i < qingjiaList.size(); i++) {
							QingjiaItem qingjiaItem = qingjiaList.get(i);
							arrayList.add(i, qingjiaItem);
							Map<String, Object> map = new HashMap<String, Object>();
							M4Adapter m4 = new M4Adapter();
							m4.setM1(qingjiaItem);
							m4.setM2(i);
							map.put("view1", qingjiaItem.getRealName()+"的请假");
							map.put("view2", m4);
							map.put("view3", qingjiaItem.getTypeName());
							map.put("view4",
									new SimpleDateFormat("yyyy-MM-dd HH:mm")
											.format(qingjiaItem.getDateStart()));
							map.put("view5",
									new SimpleDateFormat("yyyy-MM-dd HH:mm")
											.format(qingjiaItem.getDateEnd()));
							map.put("view6", m4);
							map.put("view7", m4);
							map.put("view8", m4);
							map.put("view9", m4);
							mapList.add(i, map);
						}
						simpleAdapter.notifyDataSetChanged();
					}
					return;
				}

				@Override
				public void more() {
					Map<String, String> ParamMap = new HashMap<String, String>();
					ParamMap.put("statusId", ""+statusId);
					ParamMap.put("symbol", "2");
					if (currentPage >= pageCount) {
						ParamMap.put("currentPage", ""+(pageCount + 1));
					} else {
						ParamMap.put("currentPage", ""+(currentPage + 1));
					}
					ParamMap.put("pageSize", String.valueOf(20));
					ParamMap.put("type", ""+type);
					ParamMap.put("status", ""+status);

					new AsyncHttpHelper<QingjiaList>(Wodeqingjia.this,
							moreHandler, "/qingjiaQry", QingjiaList.class,
							ParamMap).doGet();
				}
			});
		}
	};

	/**
	 * Appends a loaded page. This path does not touch the loading strip. finishFootView is called
	 * on both the error and the success path, so the footer's loading state always ends.
	 */
	private Handler moreHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			QingjiaList qingjialist = (QingjiaList) bundle
					.getSerializable("result");
			if (null == qingjialist) {
				int errorNum = bundle.getInt("errorNum");
				String alarm = bundle.getString("msg");
				alarmError(errorNum, alarm);
				listView.finishFootView();
				return;
			}
			// pageCount is not updated here; it keeps the value from the last handler load.
			currentPage = qingjialist.getCurrentPage();

			List<QingjiaItem> arrayList2 = qingjialist.getQingjiaList();
			if (arrayList2 != null && arrayList2.size() > 0) {
				// count starts at the current size, so each new record is added at the end of
				// arrayList, matching mapList.add(map) below.
				int count = arrayList.size();
				for (int i = 0; i < arrayList2.size(); i++) {
					QingjiaItem qingjiaItem = arrayList2.get(i);
					arrayList.add(count, qingjiaItem);
					count++;
					Map<String, Object> map = new HashMap<String, Object>();
					M4Adapter m4 = new M4Adapter();
					m4.setM1(qingjiaItem);
					// Here M2 is the index within this page, not the overall row position.
					m4.setM2(i);
					map.put("view1", qingjiaItem.getRealName()+"的请假");
					map.put("view2", m4);
					map.put("view3", qingjiaItem.getTypeName());
					map.put("view4", new SimpleDateFormat("yyyy-MM-dd HH:mm")
							.format(qingjiaItem.getDateStart()));
					map.put("view5", new SimpleDateFormat("yyyy-MM-dd HH:mm")
							.format(qingjiaItem.getDateEnd()));
					map.put("view6", m4);
					map.put("view7", m4);
					map.put("view8", m4);
					map.put("view9", m4);
					mapList.add(map);
				}
				simpleAdapter.notifyDataSetChanged();
			}
			listView.finishFootView();
			return;
		}
	};
	
	/**
	 * Any non-null result counts as a successful delete: it shows a toast and reloads the list
	 * through getData.
	 */
	private Handler Dhandler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Empty_ qingjia = (Empty_) bundle.getSerializable("result");
			if (null == qingjia) {
				int errorNum = bundle.getInt("errorNum");
				String alarm = bundle.getString("msg");
				alarmError(errorNum, alarm);
				return;
			}
			Toast.makeText(Wodeqingjia.this, "删除成功！", Toast.LENGTH_SHORT).show();
			getData();
		}
	};
	
	/**
	 * errorNum 3 shows the message with an OK button that only closes it. errorNum 4 does the
	 * same, but OK also opens LoginActivity. Any other number shows nothing.
	 */
	public void alarmError(int errorNum, String alarm) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(Wodeqingjia.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(alarm);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		}else if(errorNum == 4){//提示重新登录
			selfOnlyDialog = new SelfOnlyDialog(Wodeqingjia.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(alarm);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(Wodeqingjia.this,LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
		return;
	}
	
	/**
	 * Back finishes the activity. super is never called, and false is returned for every key, Back
	 * included.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return false;
	}
	
}
