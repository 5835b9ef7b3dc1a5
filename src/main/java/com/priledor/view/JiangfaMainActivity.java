/*
 * Shows a pull-to-refresh list of JiangfaItem records from "/jiangfaQry", filtered by changeType
 * and fetched 20 at a time. The first reply builds the rows and installs the adapter along with a
 * refresh listener. Pulling down sends a blocking POST for entries anchored on the first item's id
 * and puts the results at the top. Asking for more sends an async GET anchored on the last item's
 * id, and moreHandler appends those results. Two lists run in parallel: jiangfaList holds the
 * items and arrayList holds the row maps, and both must stay index-aligned. Other taps open the
 * add, in and out screens and close this one.
 */
package com.priledor.view;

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

import com.control.diy.RefreshListView;
import com.control.diy.RefreshListView.OnRefreshListener;
import com.belrara.model.JiangfaItem;
import com.belrara.model.JiangfaList;
import com.jieguanyi.R;
import com.priledor.view.jiangfa.JiangfaAdd;
import com.priledor.view.jiangfa.JiangfaIn;
import com.priledor.view.jiangfa.JiangfaOut;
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

public class JiangfaMainActivity extends Activity {

	private LinearLayout loadImgLinear;
	private RadioButton backButton;
	private TextView shoudao, fachu;
	private SimpleAdapter simpleAdapter;
	/**
	 * Holds one map per row, keyed view1 to view5 for the list layout. Row i must describe
	 * jiangfaList item i.
	 */
	private List<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();
	private List<JiangfaItem> jiangfaList = null;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Never reassigned in this class. It is sent with every request and passed to JiangfaAdd as
	 * the "type" extra.
	 */
	private int changeType = 0;
	/**
	 * Assigned only after a successful first load. moreHandler can run only after the listener set
	 * in that same path triggers it, so it is non-null by then.
	 */
	RefreshListView listView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.jiangfa);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		final TextView tView = (TextView) getWindow()
				.findViewById(R.id.top_title);
		tView.setText(R.string.jiangfa_title);
		TextView imgAdd = (TextView) findViewById(R.id.titleAdd);
		imgAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JiangfaMainActivity.this,
						JiangfaAdd.class);
				intent.putExtra("type", changeType);
				startActivity(intent);
				// Finishing here means returning from JiangfaAdd does not land on this stale
				// instance.
				finish();
			}
		});
		shoudao = (TextView) findViewById(R.id.shoudao);
		fachu = (TextView) findViewById(R.id.fachu);
		shoudao.setOnClickListener(qiehuan);
		fachu.setOnClickListener(qiehuan);
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		getData();
	}

	/**
	 * Both tab views share this listener, which picks the target activity by view id and then
	 * finishes this screen.
	 */
	private OnClickListener qiehuan = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			if (v.getId() == R.id.shoudao) {
				intent.setClass(JiangfaMainActivity.this, JiangfaIn.class);
			} else if (v.getId() == R.id.fachu) {
				intent.setClass(JiangfaMainActivity.this, JiangfaOut.class);
			}
			startActivity(intent);
			finish();
		}
	};

	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			JiangfaMainActivity.this.finish();
		}
	};

	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		// The first load sends no "id" and asks with asc "0". Refresh and more instead anchor on
		// an item id and set "symbol".
		map.put("pageSize", String.valueOf(20));
		map.put("changeType", "" + changeType);
		map.put("asc", "0");
		AsyncHttpHelper<JiangfaList> asyncHttp = new AsyncHttpHelper<JiangfaList>(
				JiangfaMainActivity.this, handler, "/jiangfaQry",
				JiangfaList.class, map);
		asyncHttp.doGet();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			final JiangfaList list = (JiangfaList) bundle
					.getSerializable("result");
			if (list != null) {
				jiangfaList = list.getJiangfaList();
				// A new list replaces the old one on each run, and the adapter built below binds
				// to this new list.
				arrayList = new ArrayList<Map<String, Object>>();
				if (jiangfaList != null) {
					for (int i = 0; i < jiangfaList.size(); i++) {
						JiangfaItem item = jiangfaList.get(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("view1", item.getRealName());
						map.put("view2", item.getTypeName());
						map.put("view3", item.getScore() + "");
						map.put("view4", item.getActionRealName());
						// The date is shown as month.day, so an item added on 3 July shows
						// "07.03".
						SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
						map.put("view5", sdf.format(item.getAddTime()));
						arrayList.add(map);
					}
				}
				simpleAdapter = new SimpleAdapter(JiangfaMainActivity.this,
						arrayList, R.layout.jiangfa_list, new String[] {"view1",
								"view2", "view3", "view4", "view5" },
						new int[] { R.id.view1, R.id.view2, R.id.view3,
								R.id.view4, R.id.view5 });
				// The refresh and more hooks are attached only here. If the first load fails, the
				// list never gets them.
				listView = (RefreshListView) findViewById(R.id.list);
				listView.setAdapter(simpleAdapter);
				listView.setOnRefreshListener(new OnRefreshListener() {

					@Override
					public Object refreshing() {
						Map<String, String> map = new HashMap<String, String>();
						if (jiangfaList != null && jiangfaList.size()>0) {
							map.put("id", String.valueOf(jiangfaList.get(0).getId()));
						}						
						map.put("symbol", "1");
						map.put("changeType", "" + changeType);
						final String requestStr = HttpHelper.getInstance()
								.doPost("/jiangfaQry", map);
						// On a "login" reply, a Looper is prepared on the current thread and a
						// message is sent to a new LoginHandler bound to this activity.
						// Looper.loop then blocks this thread until that looper quits. prepare
						// throws if the thread already has a Looper.
						if ("login".equals(requestStr)) {
							Looper.prepare();
							LoginHandler loginHandler = new LoginHandler();
							LoginHandler.activity = JiangfaMainActivity.this;
							Message msg = loginHandler.obtainMessage();
							msg.sendToTarget();
							Looper.loop();
					   }
						return requestStr;
					}

					@Override
					public void refreshed(Object result) {
						String res = (String)result;
						JiangfaList jiangfaList = new JsonDataParser<JiangfaList>()
								.parse(res, JiangfaList.class);
						// A reply that fails to parse gives null and leaves both lists untouched.
						if (jiangfaList == null) {
							return;
						}
						// Any code other than "000000" goes to DialogUtil and nothing is merged.
						if (!"000000".equals(jiangfaList.getCode())) {
							DialogUtil.showDialog(JiangfaMainActivity.this, jiangfaList, false);
							return;
						}
						List<JiangfaItem> jiangfaList2 = jiangfaList.getJiangfaList();
						if (jiangfaList2 != null && jiangfaList2.size() > 0) {
							if (JiangfaMainActivity.this.jiangfaList == null) {
								JiangfaMainActivity.this.jiangfaList = new ArrayList<JiangfaItem>();
							}
							// New item i goes in at index i, so the batch keeps its own order
							// above the old rows. For example, [A,B] plus [X,Y] becomes [X,Y,A,B].
							// arrayList gets the same index so the two lists stay aligned.
							int nextIndex = 0;
							for (int i = 0; i < jiangfaList2.size(); i++) {
								JiangfaItem item = jiangfaList2.get(i);
								nextIndex = i;
								JiangfaMainActivity.this.jiangfaList.add(nextIndex, item);
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("view1", item.getRealName());
								map.put("view2", item.getTypeName());
								map.put("view3", item.getScore() + "");
								map.put("view4", item.getActionRealName());
								SimpleDateFormat sdf = new SimpleDateFormat(
										"MM.dd");
								map.put("view5", sdf.format(item.getAddTime()));
								arrayList.add(nextIndex, map);
							}
							simpleAdapter.notifyDataSetChanged();						
						}		
					}
					
					// Anchors on the last item's id with "symbol" "2". The reply goes to
					// moreHandler rather than handler, so the list is extended instead of rebuilt.
					public void more() {		
						Map<String, String> map = new HashMap<String, String>();
						if (jiangfaList != null && jiangfaList.size() > 0) {
							int lastIndex = jiangfaList.size() - 1;
							map.put("id", String.valueOf(jiangfaList.get(lastIndex).getId()));
						}
						map.put("symbol", "2");
						map.put("pageSize", String.valueOf(20));
						map.put("changeType", "" + changeType);
						AsyncHttpHelper<JiangfaList> asyncHttp = new AsyncHttpHelper<JiangfaList>(
								JiangfaMainActivity.this, moreHandler,
								"/jiangfaQry", JiangfaList.class, map);
						asyncHttp.doGet();															
					}	
				});				
			} else {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
			}
		}
	};
	

	/**
	 * Unlike handler, this leaves loadImgLinear alone. finishFootView is called on success, on an
	 * empty page and on error, so the footer always stops loading.
	 */
	private Handler moreHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			final JiangfaList list = (JiangfaList) bundle
					.getSerializable("result");
			if (list != null) {
				List<JiangfaItem> jiangfaList2 = list.getJiangfaList();
				if (jiangfaList2 != null && jiangfaList2.size() > 0) {
					if (jiangfaList == null) {
						jiangfaList = new ArrayList<JiangfaItem>();
					}
					// Starting at the current size makes every insert an append. With 20 items,
					// the new ones land at 20, 21 and so on, matching arrayList.add(map), which
					// also appends.
					int nextIndex = jiangfaList.size();
					for (int i = 0; i < jiangfaList2.size(); i++) {
						JiangfaItem item = jiangfaList2.get(i);
						JiangfaMainActivity.this.jiangfaList.add(nextIndex, item);
						nextIndex++;
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("view1", item.getRealName());
						map.put("view2", item.getTypeName());
						map.put("view3", item.getScore() + "");
						map.put("view4", item.getActionRealName());
						SimpleDateFormat sdf = new SimpleDateFormat("MM.dd");
						map.put("view5", sdf.format(item.getAddTime()));
						arrayList.add(map);
					}
					simpleAdapter.notifyDataSetChanged();
				}
				listView.finishFootView();
			} else {
				listView.finishFootView();
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
			}
		}
	};

	/**
	 * Only errorNum 3 and 4 show a dialog, and other values are ignored. Each call replaces the
	 * stored dialog. For 4, the button dismisses it and then opens LoginActivity.
	 */
	public void alarmError(int errorNum, String msg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(JiangfaMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(JiangfaMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(
									JiangfaMainActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

}
