/*
 * Shows a searchable, paged list of machines and opens a machine's maintenance guide on tap.
 * getData asks "/jiqiBaoyangZhinan" for 20 rows, adding the keyword when one is typed. It runs on
 * create and after every edit of the search box, and its result reaches handler, which rebuilds
 * the list and attaches the click, pull-refresh and load-more listeners. Pull-refresh calls
 * HttpHelper.doPost directly in refreshing() and replaces the rows in refreshed(). Load-more goes
 * through AsyncHttpHelper to moreHandler, which appends rows. jiqiList and arrayList are kept
 * parallel, so index i in one is row i in the other.
 */
package com.priledor.view.jiqi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.RefreshListView;
import com.control.diy.RefreshListView.OnRefreshListener;
import com.belrara.model.JiqiList;
import com.belrara.model.JiqiListItem;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 保养指南
public class BaoYangActivity extends Activity {
	private List<JiqiListItem> jiqiList = null;
	private List<Map<String, Object>> arrayList;
	private SimpleAdapter simpleAdapter;

	private EditText ed_keyword;
	private LinearLayout loadImgLinear;
	private RadioButton backButton;
	RefreshListView listView = null;
	/**
	 * Both values are updated from each response, and more() uses them to choose the next page to
	 * request.
	 */
	private int currentPage = 1, pageCount;
	private SelfOnlyDialog selfOnlyDialog;

	private ImageView img_search;
	private Button btn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.baoyang_query);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("保养指南");
		ed_keyword = (EditText) getWindow().findViewById(R.id.ed_keyword); // 关键字
		ed_keyword.addTextChangedListener(mTextWatcher); // 监听输入
		// The box starts unfocusable so that the first tap reaches the click listener below, which
		// shows the search icon and clear button before making the box focusable.
		ed_keyword.setCursorVisible(false); // 隐藏光标
		ed_keyword.setFocusable(false);
		ed_keyword.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ed_keyword.setGravity(Gravity.LEFT); // 设定了一旦聚焦，就让文本居左
				img_search.setVisibility(View.VISIBLE); // 图片显示，表示可以搜索
				btn.setVisibility(View.VISIBLE); // 按钮显示，表示可以删除搜索关键字
				ed_keyword.setFocusable(true);
				ed_keyword.setFocusableInTouchMode(true);
			}
		});

		img_search = (ImageView) findViewById(R.id.img_search);

		btn = (Button) findViewById(R.id.btn);
		// Clearing the text fires afterTextChanged, so this button also reloads the list without a
		// keyword.
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ed_keyword.setText("");// 搜索关键字置空
				ed_keyword.setHint("请输入要搜索的内容"); // 设定搜索框的默认显示
				ed_keyword.setGravity(Gravity.CENTER); // 文本居中
				img_search.setVisibility(View.GONE); // 搜索图片消失
				btn.setVisibility(View.GONE);
			}
		});

		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		getData();
	}

	private void getData() {
		Map<String, Object> paraMap = new HashMap<String, Object>();
		// The first request sends no currentPage.
		paraMap.put("pageSize", String.valueOf(20));

		// The keyword is sent only when the box is not empty.
		if (ed_keyword.length() > 0) {
			paraMap.put("keyword", ed_keyword.getText() + "");
		}

		new AsyncHttpHelper<JiqiList>(this, handler, "/jiqiBaoyangZhinan", JiqiList.class, paraMap).doGet();
	}

	// 返回按钮
	private OnClickListener backPage = new OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The loading row is hidden whether the request succeeded or failed.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			// A null result means the request failed, and the Bundle then carries errorNum and msg
			// for alarmError.
			JiqiList jiqi = (JiqiList) bundle.getSerializable("result");
			if (jiqi == null) {
				int errorNum = bundle.getInt("errorNum");
				String error = bundle.getString("msg");
				alarmError(errorNum, error);
			} else {
				currentPage = jiqi.getCurrentPage();
				pageCount = jiqi.getPageCount();
				jiqiList = jiqi.getJiqiList();
				// A null list is replaced with an empty one so that the later clear, add and get
				// calls work on a real list.
				if (jiqiList == null) {
					jiqiList = new ArrayList<JiqiListItem>();
				}
				arrayList = new ArrayList<Map<String, Object>>();
				if (jiqiList != null) {
					for (int i = 0; i < jiqiList.size(); i++) {
						JiqiListItem item = jiqiList.get(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("view1", item.getName());
						map.put("view2", item.getCategoryName());
						map.put("view3", item.getVersion());
						arrayList.add(map);
					}
				}
				// Each getData response builds a new adapter and sets the listeners again, so
				// every search replaces the whole list and its callbacks.
				simpleAdapter = new SimpleAdapter(BaoYangActivity.this, arrayList, R.layout.baoyang_list, new String[] { "view1", "view2", "view3" }, new int[] { R.id.view1, R.id.view2, R.id.view3 });
				listView = (RefreshListView) findViewById(R.id.list);
				listView.setAdapter(simpleAdapter);
				listView.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// 第 0 项为列表头部
						if (position != 0) {
							// Position p maps to index p - 1, so tapping the first data row
							// (position 1) reads jiqiList.get(0). A maintainId of 0 shows a toast;
							// any other id is passed to BaoyangDetailsNew as "id".
							if (jiqiList.get(position - 1).getMaintainId() == 0) {
								Toast.makeText(BaoYangActivity.this, "该机器未设置相对应的保养指南", Toast.LENGTH_SHORT).show();
							} else {
								Intent intent = new Intent();
								intent.setClass(BaoYangActivity.this, BaoyangDetailsNew.class);
								intent.putExtra("id", jiqiList.get(position - 1).getMaintainId());
								startActivity(intent);
							}
						}
					}
				});

				listView.setOnRefreshListener(new OnRefreshListener() {

					@Override
					public Object refreshing() {
						Map<String, Object> paraMap = new HashMap<String, Object>();
						paraMap.put("symbol", "1");
						paraMap.put("currentPage", "1");
						if (ed_keyword.length() > 0) {
							paraMap.put("keyword", ed_keyword.getText() + "");
						}
						String flag = HttpHelper.getInstance().doPost("/jiqiBaoyangZhinan", paraMap);
						// When the response is "login", a LoginHandler is created on a Looper
						// prepared for the current thread. Looper.loop() then blocks this call
						// until that looper quits.
						if ("login".equals(flag)) {
							Looper.prepare();
							LoginHandler loginHandler = new LoginHandler();
							LoginHandler.activity = BaoYangActivity.this;
							loginHandler.obtainMessage().sendToTarget();
							Looper.loop();
						}
						return flag;
					}

					@Override
					public void refreshed(Object result) {
						String flag = (String) result;
						// A null parse does nothing. A code other than "000000" shows a dialog.
						// Otherwise the rows are replaced with the new first page.
						JiqiList jiqi = new JsonDataParser<JiqiList>().parse(flag, JiqiList.class);
						if (jiqi == null) {
							return;
						} else if (!"000000".equals(jiqi.getCode())) {
							DialogUtil.showDialog(BaoYangActivity.this, jiqi, false);
						} else {
							currentPage = jiqi.getCurrentPage();
							List<JiqiListItem> jiqiList1 = jiqi.getJiqiList();

							// An empty or null page keeps the current rows, though currentPage has
							// already been set. Otherwise both lists are cleared and refilled at
							// the same indexes, so they stay parallel.
							if (jiqiList1 != null && jiqiList1.size() > 0) {
								arrayList.clear();
								jiqiList.clear();
								for (int i = 0; i < jiqiList1.size(); i++) {
									JiqiListItem item = jiqiList1.get(i);
									jiqiList.add(i, item);
									Map<String, Object> map = new HashMap<String, Object>();
									map.put("view1", item.getName());
									map.put("view2", item.getCategoryName());
									map.put("view3", item.getVersion());

									arrayList.add(i, map);
								}

								simpleAdapter.notifyDataSetChanged();
							}
						}

					}

					@Override
					public void more() {
						Map<String, Object> paraMap = new HashMap<String, Object>();
						paraMap.put("symbol", "2"); // 添加（底部刷新）标记
						paraMap.put("pageSize", String.valueOf(20));
						if (ed_keyword.length() > 0) {
							paraMap.put("keyword", ed_keyword.getText() + "");
						}
						// Normally the next page is currentPage + 1. Once currentPage reaches
						// pageCount, it asks for pageCount + 1. For example, with currentPage 3
						// and pageCount 3 it sends "4", and with currentPage 2 it sends "3".
						if (currentPage >= pageCount) {
							paraMap.put("currentPage", (pageCount + 1) + "");
						} else {
							paraMap.put("currentPage", (currentPage + 1) + "");
						}
						new AsyncHttpHelper<JiqiList>(BaoYangActivity.this, moreHandler, "/jiqiBaoyangZhinan", JiqiList.class, paraMap).doGet();
					}
				});
			}
		}
	};

	private Handler moreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			JiqiList jiqi = (JiqiList) bundle.getSerializable("result");
			if (jiqi == null) {
				int errorNum = bundle.getInt("errorNum");
				String error = bundle.getString("msg");
				alarmError(errorNum, error);
				// On error, the footer is closed after the dialog has been shown.
				listView.finishFootView();
			} else {
				// currentPage advances even when the returned page has no rows.
				currentPage = jiqi.getCurrentPage();
				List<JiqiListItem> jiqiList1 = jiqi.getJiqiList();

				if (jiqiList1 != null && jiqiList1.size() > 0) {
					// j starts at the current size, so new items are appended. arrayList.add(map)
					// also appends, which keeps both lists the same length and in the same order.
					int j = jiqiList.size();
					for (int i = 0; i < jiqiList1.size(); i++) {
						JiqiListItem item = jiqiList1.get(i);
						jiqiList.add(j, item);
						j++;
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("view1", item.getName());
						map.put("view2", item.getCategoryName());
						map.put("view3", item.getVersion());

						arrayList.add(map);
					}

					simpleAdapter.notifyDataSetChanged();

				}

				// The footer is closed here on success, and after alarmError on error.
				listView.finishFootView();
			}
		}
	};

	// 处理EditText的变化
	TextWatcher mTextWatcher = new TextWatcher() {
		// n only holds the text length, so the cursor can be moved to the end.
		private int n = 0;

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void afterTextChanged(Editable s) {
			n = s.length();
			ed_keyword.setSelection(n);
			// Every edit, including one made by setText(""), sends a fresh first-page request
			// whose result goes to handler.
			getData();
		}
	};

	/**
	 * 报错误
	 * 
	 */
	public void alarmError(int errorNum, String error) {
		// Error 3 shows a dialog that only closes. Error 4 opens LoginActivity after the user
		// confirms. Any other errorNum shows nothing.
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(error);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(error);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(BaoYangActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
}
