/*
 * Shows a pull-to-refresh list of records fetched from "/jiangfaQry" with changeType 2, and lets
 * the user delete a record, switch to the other list screens, or open JiangfaAdd. onCreate wires
 * the custom title and tabs, then calls getData. The first reply arrives in handler, which builds
 * the row maps, the SimpleAdapter, the view binder and the refresh listener. Refresh and load-more
 * later add rows to both jiangfaList and arrayList, which stay index-aligned. Deletes go through
 * deleteHandler, and all three handlers pass failures to alarmError.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.RefreshListView;
import com.control.diy.RefreshListView.OnRefreshListener;
import com.belrara.model.Empty_;
import com.belrara.model.JiangfaItem;
import com.belrara.model.JiangfaList;
import com.belrara.model.M4Adapter;
import com.jieguanyi.R;
import com.priledor.view.JiangfaMainActivity;
import com.priledor.view.LoginActivity;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiangfaOut extends Activity {

	private TextView fachu, quanbu, shoudao;
	private LinearLayout loadImgLinear;
	private List<JiangfaItem> jiangfaList = null;
	RefreshListView listView = null;
	/**
	 * Sent as "changeType" in every query and passed to JiangfaAdd as "type"; nothing in this
	 * class changes it from 2.
	 */
	private int changeType = 2;
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature must come before setContentView or Android throws; setFeatureInt
		// after it installs custom_title_1 as the title bar.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.jiangfa_out);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		// Looked up through the window because the back button belongs to the custom title layout,
		// not the content view.
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back); // 标题返回按钮
		backButton.setOnClickListener(backPage);
		((TextView) this.getWindow().findViewById(R.id.top_title))
				.setText(R.string.jiangfa_title);
		TextView titleAdd = (TextView) findViewById(R.id.titleAdd);
		titleAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(JiangfaOut.this, JiangfaAdd.class);
				intent.putExtra("type", changeType);
				startActivity(intent);
				// Finishing here means the add screen replaces this one, so going back from it
				// does not return to this list.
				finish();
			}
		});
		quanbu = (TextView) findViewById(R.id.quanbu);
		shoudao = (TextView) findViewById(R.id.shoudao);
		quanbu.setOnClickListener(qiehuan);
		shoudao.setOnClickListener(qiehuan);
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		getData();
	}

	// 返回按钮事件处理
	private OnClickListener backPage = new OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Each tab tap starts the matching screen and finishes this one, so tab switches do not pile
	 * up activities.
	 */
	private OnClickListener qiehuan = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			if (v.getId() == R.id.quanbu) {
				intent.setClass(JiangfaOut.this, JiangfaMainActivity.class);
			} else if (v.getId() == R.id.shoudao) {
				intent.setClass(JiangfaOut.this, JiangfaIn.class);
			}
			startActivity(intent);
			finish();
		}
	};
	private SimpleAdapter simpleAdapter;
	/**
	 * Holds one map per row in the same order as jiangfaList, so index i in both refers to the
	 * same record.
	 */
	private List<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();

	/**
	 * Handles the first-page reply from getData. The loading view is hidden before anything else
	 * so it also disappears on failure.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			JiangfaList jiangfa = (JiangfaList) bundle
					.getSerializable("result");
			// A missing "result" marks a failed request; the bundle's errorNum and msg then decide
			// which dialog alarmError shows.
			if (jiangfa == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			}
			jiangfaList = jiangfa.getJiangfaList();
			// A null list is replaced by an empty one so refreshing and more can call size() and
			// add() on it.
			if (jiangfaList == null) {
				jiangfaList = new ArrayList<JiangfaItem>();
			}
			arrayList = new ArrayList<Map<String, Object>>();
			Map<String, Object> map1 = null;
			JiangfaItem jiangfaItem = null;
			if (jiangfaList != null) {
				for (int i = 0; i < jiangfaList.size(); i++) {
					jiangfaItem = jiangfaList.get(i);
					map1 = new HashMap<String, Object>();
					map1.put("view1", jiangfaItem.getRealName());
					map1.put("view2", jiangfaItem.getTypeName());
					// The score is turned into a string so SimpleAdapter binds it as text; the
					// date is formatted as month.day, so a time on 5 March becomes "03.05".
					map1.put("view3", jiangfaItem.getScore() + "");
					map1.put(
							"view4",
							new SimpleDateFormat("MM.dd")
									.format(jiangfaItem.getAddTime()));
					// The row's JiangfaItem travels in an M4Adapter under "view5", where the view
					// binder reads it back with getM1 to know which record the delete icon belongs
					// to.
					M4Adapter adapter = new M4Adapter();
					adapter.setM1(jiangfaItem);
					adapter.setM2(i);
					map1.put("view5", adapter);
					arrayList.add(map1);
				}
			}
			simpleAdapter = new SimpleAdapter(JiangfaOut.this, arrayList,
					R.layout.jiangfa_out_list, new String[] { "view1", "view2",
							"view3", "view4", "view5" }, new int[] { R.id.view1,
							R.id.view2, R.id.view3, R.id.view4, R.id.view5 });
			// listView is only assigned here, after a successful first load; moreHandler calls
			// finishFootView on it.
			listView = (RefreshListView) findViewById(R.id.list);
			listView.setAdapter(simpleAdapter);
			// Returning true for view5 tells SimpleAdapter the icon was handled here; returning
			// false lets the default binding set the text of view1 to view4.
			simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {

				@Override
				public boolean setViewValue(View view, Object data,
						String textRepresentation) {

					if (view.getId() == R.id.view5) {
						ImageView imageView = (ImageView) view;
						M4Adapter item = (M4Adapter) data;
						final JiangfaItem item1 = (JiangfaItem) item.getM1();
						imageView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								selfDialog = new SelfDialog(JiangfaOut.this);
								selfDialog.setTitle("提示");
								selfDialog.setMessage("退出此次编辑?");
								selfDialog.setYesOnclickListener("确定",
										new onYesOnclickListener() {
											// On confirm the loading view is shown and the
											// record's id is sent to "/jiangfaOneDel"; the reply
											// goes to deleteHandler.
											@Override
											public void onYesClick() {
												selfDialog.dismiss();
												loadImgLinear
														.setVisibility(View.VISIBLE);
												Map<String, String> params = new HashMap<String, String>();
												params.put("id", item1.getId()
														+ "");
												new AsyncHttpHelper<Empty_>(
														JiangfaOut.this,
														deleteHandler,
														"/jiangfaOneDel",
														Empty_.class, params)
														.doGet();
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
						return true;
					}
					return false;
				}
			});
			// refreshing builds the request and returns the raw reply string, which is then handed
			// to refreshed.
			listView.setOnRefreshListener(new OnRefreshListener() {

				@Override
				public Object refreshing() {
					Map<String, String> params = new HashMap<String, String>();
					// With no rows yet, no id is sent; otherwise the id of the first shown row is
					// sent with symbol 1.
					if (jiangfaList == null || jiangfaList.size() <= 0) {
						// 第一次加载或是返回之后的加载
					} else {
						params.put(
								"id",
								String.valueOf(jiangfaList.get(0).getId()));
					}
					params.put("symbol", "1");
					params.put("changeType", changeType + "");
					String result = HttpHelper.getInstance().doPost(
							"/jiangfaQry", params);
					// Looper.prepare gives the calling thread a looper so the new LoginHandler can
					// be created and receive its message; Looper.loop then blocks this call, so
					// the result is only returned if that loop exits.
					if ("login".equals(result)) {
						// 过期，需要登陆
						Looper.prepare();
						LoginHandler lh = new LoginHandler();
						lh.activity = JiangfaOut.this;
						lh.obtainMessage().sendToTarget();
						Looper.loop();
					}
					return result;
				}

				@Override
				@SuppressWarnings("unchecked")
				public void refreshed(Object obj) {
					String jsonResult = (String) obj;
					JsonDataParser<JiangfaList> jsonDataParser = new JsonDataParser<JiangfaList>();
					JiangfaList jiangfaList = jsonDataParser.parse(jsonResult,
							JiangfaList.class);
					// An unparsable reply is dropped silently; a code other than "000000" is shown
					// through DialogUtil and no rows change.
					if (jiangfaList == null) {
						return;
					} else if (!"000000".equals(jiangfaList.getCode())) {
						DialogUtil.showDialog(JiangfaOut.this, jiangfaList,
								false);
						return;
					}
					// The local jiangfaList hides the field, so the field is reached as
					// JiangfaOut.this.jiangfaList.
					List<JiangfaItem> list = jiangfaList
							.getJiangfaList();
					Map<String, Object> map = null;
					JiangfaItem jiangfaItem = null;
					if (list != null && list.size() > 0) {
						// Inserting each item at index i keeps the batch in its own order at the
						// head: batch [A, B] over rows [X, Y] gives [A, B, X, Y] in both lists.
						for (int i = 0; i < list.size(); i++) {
							jiangfaItem = list.get(i);
							JiangfaOut.this.jiangfaList.add(i, jiangfaItem);
							map = new HashMap<String, Object>();
							map.put("view1", jiangfaItem.getRealName());
							map.put("view2", jiangfaItem.getTypeName());
							map.put("view3", jiangfaItem.getScore() + "");
							map.put("view4", new SimpleDateFormat("MM.dd")
									.format(jiangfaItem.getAddTime()));
							M4Adapter adapter = new M4Adapter();
							adapter.setM1(jiangfaItem);
							adapter.setM2(i);
							map.put("view5", adapter);
							arrayList.add(i, map);
						}
						simpleAdapter.notifyDataSetChanged();
					}
				}

				@Override
				public void more() {
					Map<String, String> params = new HashMap<String, String>();
					// The id of the last shown row is sent with symbol 2 and pageSize 20; on an
					// empty list the id is left out. The reply goes to moreHandler.
					if (jiangfaList.size() > 0) {
						params.put(
								"id",
								String.valueOf(jiangfaList.get(
										jiangfaList.size() - 1).getId()));
					}
					params.put("symbol", "2");
					params.put("pageSize", String.valueOf(20));
					params.put("changeType", changeType + "");
					new AsyncHttpHelper<JiangfaList>(JiangfaOut.this,
							moreHandler, "/jiangfaQry", JiangfaList.class,
							params).doGet();
				}
			});
		}
	};

	@SuppressWarnings("unchecked")
	private Handler moreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			JiangfaList jiangfa = (JiangfaList) bundle
					.getSerializable("result");
			if (jiangfa == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				// The footer is closed on failure too, before returning.
				listView.finishFootView();
				return;
			}
			List<JiangfaItem> nextJiangfaList = jiangfa.getJiangfaList();
			if (nextJiangfaList != null && nextJiangfaList.size() > 0) {
				JiangfaItem jiangfaItem = null;
				Map<String, Object> map = null;
				// size starts at the current row count and grows with each insert, so add(size,
				// item) appends: 20 rows plus a batch of 3 puts them at 20, 21 and 22.
				int size = jiangfaList.size();
				for (int i = 0; i < nextJiangfaList.size(); i++) {
					jiangfaItem = nextJiangfaList.get(i);
					jiangfaList.add(size, jiangfaItem);
					size++;
					map = new HashMap<String, Object>();
					map.put("view1", jiangfaItem.getRealName());
					map.put("view2", jiangfaItem.getTypeName());
					map.put("view3", jiangfaItem.getScore() + "");
					map.put("view4",
							new SimpleDateFormat("MM.dd")
									.format(jiangfaItem.getAddTime()));
					M4Adapter adapter = new M4Adapter();
					adapter.setM1(jiangfaItem);
					adapter.setM2(i);
					map.put("view5", adapter);
					arrayList.add(map);
				}
				simpleAdapter.notifyDataSetChanged();
			}
			// Called whether or not the batch had rows, so the footer closes on an empty page. The
			// error path closes it before returning.
			listView.finishFootView();
		}
	};

	/**
	 * On success the activity restarts itself and finishes, so the list is reloaded from the first
	 * page through onCreate and getData instead of the row being removed locally.
	 */
	private Handler deleteHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			Empty_ jiangfa = (Empty_) bundle.getSerializable("result");
			if (jiangfa == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
			} else {
				Toast.makeText(JiangfaOut.this, "删除成功!", Toast.LENGTH_LONG)
						.show();
				Intent intent = new Intent(JiangfaOut.this,
						com.priledor.view.jiangfa.JiangfaOut.class);
				startActivity(intent);
				finish();
			}
		}
	};

	/**
	 * Requests the first page: 20 rows, asc 0 and no id. The reply goes to handler, which builds
	 * the list.
	 */
	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", String.valueOf(20));
		params.put("changeType", changeType + "");
		params.put("asc", "0");
		new AsyncHttpHelper<JiangfaList>(this, handler, "/jiangfaQry",
				JiangfaList.class, params).doGet();
	}

	private RadioButton backButton;

	/**
	 * Only errorNum 3 and 4 show a dialog, and both show errorMsg; 4 also opens LoginActivity once
	 * OK is tapped. Any other value shows nothing.
	 */
	public void alarmError(int errorNum, String errorMsg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(JiangfaOut.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(JiangfaOut.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(JiangfaOut.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

}
