/*
 * Shows a refreshable list of exam entries fetched from "/kaoshiQry" and opens one of two screens
 * when an entry is tapped. onCreate sets up the custom title bar and calls getData, whose
 * asynchronous GET result arrives in handler. That handler builds the adapter rows and only then
 * installs the list's click and refresh listeners. Pull-to-refresh posts with symbol "1" and
 * prepends entries, while "more" requests with symbol "2" and moreHandler appends them. kaoshiList
 * and arrayList are edited at the same indices, so adapter row n always describes entry n.
 */
package com.priledor.view.peixun;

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
import android.widget.TextView;

import com.control.diy.RefreshListView;
import com.control.diy.RefreshListView.OnRefreshListener;
import com.belrara.model.KaoshiItem;
import com.belrara.model.KaoshiList;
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

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考试库
 */
public class Kaoshi extends Activity {
	private RadioButton backButton;
	private SelfOnlyDialog selfOnlyDialog;
	private SimpleAdapter simpleAdapter;
	private LinearLayout loadImgLinear;
	/**
	 * Rows for simpleAdapter, each with keys "view1" (title), "view2" (formatted add date) and
	 * "view3" (an M4Adapter wrapping the entry), kept parallel to kaoshiList.
	 */
	private List<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();
	/**
	 * Stays null until handler receives a result, and handler replaces a null server list with an
	 * empty one; the refresh and "more" callbacks that read it are installed only after that.
	 */
	private List<KaoshiItem> kaoshiList = null;
	/**
	 * Assigned only in handler's success branch, which moreHandler relies on when it calls
	 * finishFootView.
	 */
	RefreshListView listView = null;
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.kaoshiti);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView title = (TextView) getWindow().findViewById(R.id.top_title);
		title.setText(R.string.kaoshiku);
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		getData();
	}

	/**
	 * Receives a "more" page and appends it. The insert index starts at the old size and counts
	 * up, so with 20 entries already loaded a page of 3 lands at 20, 21 and 22.
	 */
	private Handler moreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			KaoshiList result = (KaoshiList) bundle.getSerializable("result");
			// A null result means the request failed; the same bundle then carries "errorNum" and
			// "msg".
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String error = bundle.getString("msg");
				alarmError(errorNum, error);
				listView.finishFootView();
			} else {
				List<KaoshiItem> kaoshiList2 = result.getKaoshiList();
				if (kaoshiList2 != null && kaoshiList2.size() > 0) {
					int length = kaoshiList.size();
					for (int i = 0; i < kaoshiList2.size(); i++) {
						KaoshiItem item = kaoshiList2.get(i);
						kaoshiList.add(length, item);
						length++;
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("view1", item.getTitle());
						SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
						String date = df.format(item.getAddTime());
						map.put("view2", date);
						M4Adapter m4Adapter = new M4Adapter();
						m4Adapter.setM1(item);
						m4Adapter.setM2(i);
						map.put("view3", m4Adapter);
						arrayList.add(map);
					}
					simpleAdapter.notifyDataSetChanged();
				}
				// The footer is closed whether the page was empty or not, so the list can leave
				// its loading state.
				listView.finishFootView();
			}
		}
	};

	/**
	 * Requests the first page of 20 entries with asc "0"; the reply is delivered to handler.
	 */
	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", String.valueOf(20));
		params.put("asc", "0");
		new AsyncHttpHelper<KaoshiList>(this, handler, "/kaoshiQry",
				KaoshiList.class, params).doGet();
	}

	/**
	 * Handles the first page. It hides the loading view in every case, and on failure it only
	 * reports the error, leaving listView unset and no listeners installed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			KaoshiList result = (KaoshiList) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String error = bundle.getString("msg");
				alarmError(errorNum, error);
			} else {
				kaoshiList = result.getKaoshiList();
				if (kaoshiList == null) {
					kaoshiList = new ArrayList<KaoshiItem>();
				}
				// A fresh list is built here because the new simpleAdapter below is bound to this
				// exact instance, and later updates mutate it in place.
				arrayList = new ArrayList<Map<String, Object>>();
				if (kaoshiList != null) {
					for (int i = 0; i < kaoshiList.size(); i++) {
						KaoshiItem item = kaoshiList.get(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("view1", item.getTitle());
						SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
						String date = df.format(item.getAddTime());
						map.put("view2", date);
						M4Adapter m4Adapter = new M4Adapter();
						m4Adapter.setM1(item);
						m4Adapter.setM2(i);
						map.put("view3", m4Adapter);
						arrayList.add(map);
					}
				}
				simpleAdapter = new SimpleAdapter(
						Kaoshi.this,
						arrayList,
						R.layout.kaoshi_list,
						new String[] { "view1", "view2", "view3" },
						new int[] { R.id.View1, R.id.View2, R.id.View3 });
				// Custom binding for the status cell only. is_answer 1 shows a red "未答"; otherwise
				// the float score is shown in cyan, so 85f gives "85.0分". Returning false for the
				// other views lets SimpleAdapter set their text itself.
				simpleAdapter
						.setViewBinder(new SimpleAdapter.ViewBinder() {
							@Override
							public boolean setViewValue(View view, Object data,
									String textRepresentation) {
								if (view.getId() == R.id.View3) {
									M4Adapter m4Adapter = (M4Adapter) data;
									int is_answer = ((KaoshiItem) m4Adapter
											.getM1()).getIs_answer();
									float aLlScore = ((KaoshiItem) m4Adapter
											.getM1()).getAllScore();
									String text = "";
									int color;
									if (is_answer == 1) {
										color = R.color.red;
										text = "未答";
									} else {
										text = aLlScore + "分";
										color = R.color.cyan;
									}
									TextView fraction = (TextView) view;
									fraction.setText(text);
									fraction.setTextColor(getResources()
											.getColor(color));
									return true;
								}
								return false;
							}
						});
				listView = (RefreshListView) findViewById(R.id.list);
				listView.setAdapter(simpleAdapter);
				listView.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Position 0 is not treated as an entry, and position p maps to entry p -
						// 1. Entries with is_answer 1 open KaoshiAnswer with the topic list and id
						// and close this screen; others open KaoshiDetails with the topic list
						// only.
						if (position != 0) {
							Intent intent = new Intent();
							if (kaoshiList.get(position - 1).getIs_answer() == 1) {
								intent.setClass(Kaoshi.this, KaoshiAnswer.class);
								intent.putExtra("list", (Serializable) kaoshiList.get(position - 1)
										.getTopicList());
								intent.putExtra("id", kaoshiList.get(position - 1).getId());
								startActivity(intent);
								finish();
							} else {
								intent.setClass(Kaoshi.this,
										KaoshiDetails.class);
								intent.putExtra("list", (Serializable) kaoshiList.get(position - 1)
										.getTopicList());
								startActivity(intent);
							}
						}
					}
				});
				listView.setOnRefreshListener(new OnRefreshListener() {
					@Override
					public Object refreshing() {
						Map<String,String> params=new HashMap<String,String>();
						if (kaoshiList != null && kaoshiList.size() > 0) {
							KaoshiItem item = kaoshiList.get(0);
							params.put("addDate", String.valueOf(item.getAddTime().getTime() / 1000));
						}
						params.put("symbol", "1");
						String resp = HttpHelper.getInstance().doPost("/kaoshiQry", params);
						// For a "login" reply, the current thread is given a Looper before
						// LoginHandler is created so the message has a loop to be dispatched on.
						// Looper.loop then blocks this call.
						if("login".equals(resp)){
							Looper.prepare();
							LoginHandler loginHandler = new LoginHandler();
							LoginHandler.activity=Kaoshi.this;
							loginHandler.obtainMessage().sendToTarget();
							Looper.loop();
						}
						return resp;
					}
					@Override
					public void refreshed(Object returnValue) {
						String resp = (String) returnValue;
						JsonDataParser<KaoshiList> parser = new JsonDataParser<KaoshiList>();
						KaoshiList list = parser.parse(resp, KaoshiList.class);
						if(list==null){
							return;
						}
						if(!"000000".equals(list.getCode())){
							DialogUtil.showDialog(Kaoshi.this, list,false);
							return;
						}
						List<KaoshiItem> kaoshiList2 = list.getKaoshiList();
						if (kaoshiList2 != null && kaoshiList2.size() > 0) {
							// Inserting at i keeps the server's order ahead of the old entries, so
							// new [x, y] become entries 0 and 1, and each row is inserted at the
							// same index.
							for (int i = 0; i < kaoshiList2.size(); i++) {
								KaoshiItem item = kaoshiList2.get(i);
								kaoshiList.add(i, item);
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("view1", item.getTitle());
								SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
								String date = df.format(item.getAddTime());
								map.put("view2", date);
								M4Adapter m4Adapter = new M4Adapter();
								m4Adapter.setM1(item);
								m4Adapter.setM2(i);
								map.put("view3", m4Adapter);
								arrayList.add(i, map);
							}
							simpleAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void more() {
						Map<String, String> params = new HashMap<String, String>();
						if (kaoshiList.size() > 0) {
							KaoshiItem item = kaoshiList.get(kaoshiList.size() - 1);
							params.put("addDate", String.valueOf(item.getAddTime().getTime()/ 1000));
						}
						params.put("symbol", "2");
						params.put("pageSize", String.valueOf(20));
						new AsyncHttpHelper<KaoshiList>(Kaoshi.this,
								moreHandler, "/kaoshiQry", KaoshiList.class,params).doGet();
					}
				});
			}
		}
	};

	/**
	 * errorNum 3 shows a message dialog that only closes, and 4 shows one whose button also opens
	 * LoginActivity. Any other value shows nothing. The dialog is kept in a field so its click
	 * listener can dismiss it.
	 */
	public void alarmError(int errorNum, String error) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(error);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(error);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(Kaoshi.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
}
