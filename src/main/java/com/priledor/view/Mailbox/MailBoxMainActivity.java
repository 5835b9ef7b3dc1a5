/*
 * Shows a paged list of feedback items: each onResume requests the first page from /fankuiQry
 * through AsyncHttpHelper, and handler refills fankuiList, rebinds MailBoxAdapter and shows either
 * the list or the no-data panel. That handler also installs the row-click and RefreshListView
 * listeners, so pull-to-refresh and load-more respond only after a successful first load.
 * Pull-to-refresh fetches the response string directly in refreshing() and parses it in
 * refreshed(), while load-more requests the next page and moreHandler appends it. currentPage and
 * pageCount, taken from server responses, decide which page is asked for next, and alarmError
 * shows a dialog for error codes 3 and 4, the latter leading on to LoginActivity.
 */
package com.priledor.view.Mailbox;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.RefreshListView;
import com.belrara.model.Empty_;
import com.belrara.model.FankuiItem;
import com.belrara.model.FankuiList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.fankui.FankuiAdd;
import com.priledor.view.fankui.FankuiDetails;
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

/**
 * 总经理信箱
 */
public class MailBoxMainActivity extends Activity {
	private RadioButton backButton, titleAdd;
	private LinearLayout loadImgLinear;// 加载框线性布局
	private List<FankuiItem> fankuiList;
	private RefreshListView mail_list;
	private MailBoxAdapter adapter;
	/**
	 * Starts at 1 and is overwritten by each page the server reports; pageCount is set only by
	 * handler.
	 */
	private int currentPage = 1; // 当前页
	private int pageCount; // 总页数
	private LinearLayout ly_nodata;// 无数据展示
	private TextView tv_nodata;
	private SelfOnlyDialog selfOnlyDialog;// 单独弹框

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first after onCreate, so the list reloads whenever
		// this activity returns to the foreground.
		getData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 添加到栈中
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature must be called before setContentView or Android throws; the custom
		// title layout is then applied with setFeatureInt.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.list);
		// 窗口对象
		Window mWindow = getWindow();
		// 引用这个标题常见的风格
		mWindow.setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);

		// back and top_title belong to the custom title layout, so they are looked up through the
		// window.
		backButton = (RadioButton) mWindow.findViewById(R.id.back);

		backButton.setOnClickListener(backPage);
		TextView title = (TextView) mWindow.findViewById(R.id.top_title);
		title.setText("总经理信箱");
		// initUI must run first because initClick uses titleAdd, which initUI looks up.
		initUI();
		initClick();
	}

	// 按钮点击事件
	private void initClick() {
		titleAdd.setText("新增反馈");
		titleAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MailBoxMainActivity.this,
						FankuiAdd.class);
				startActivity(intent);
			}
		});

	}

	// 绑定控件
	private void initUI() {
		loadImgLinear = (LinearLayout) this.findViewById(R.id.requestLinear);
		mail_list = (RefreshListView) this.findViewById(R.id.mail_list);
		// The adapter reads this same list object, so the handlers change it in place and call
		// notifyDataSetChanged.
		fankuiList = new ArrayList<FankuiItem>();
		adapter = new MailBoxAdapter(this, fankuiList);
		ly_nodata = (LinearLayout) this.findViewById(R.id.ly_nodata);
		tv_nodata = (TextView) this.findViewById(R.id.activity_nodata_tv);
		titleAdd = (RadioButton) this.findViewById(R.id.titleAdd);

	}

	// 页面数据
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		// The first load sends pageSize 20 and asc 0 but no currentPage; the page the response
		// reports becomes currentPage.
		map.put("pageSize", String.valueOf(20));
		map.put("asc", "0");
		new AsyncHttpHelper<FankuiList>(MailBoxMainActivity.this, handler,
				"/fankuiQry", FankuiList.class, map).doGet();
	}

	/**
	 * Reads the AsyncHttpHelper result from the message Bundle: a FankuiList under result on
	 * success, otherwise errorNum and msg.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			FankuiList result = (FankuiList) data.getSerializable("result");
			if (result != null) {
				currentPage = result.getCurrentPage();
				pageCount = result.getPageCount();
				if (fankuiList != null) {
					fankuiList.clear();
				}
				if (result.getFankuiList() != null) {
					fankuiList.addAll(result.getFankuiList());
				}
				mail_list.setAdapter(adapter);
				adapter.notifyDataSetChanged();

				// Exactly one of the list and the no-data panel is visible, chosen by whether the
				// response held any items.
				if (result.getFankuiList() != null
						&& result.getFankuiList().size() > 0) {
					mail_list.setVisibility(View.VISIBLE);
					ly_nodata.setVisibility(View.GONE);

					if (fankuiList != null) {
						fankuiList.clear();
					}
					fankuiList.addAll(result.getFankuiList());
					mail_list.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					mail_list.setVisibility(View.GONE);
					ly_nodata.setVisibility(View.VISIBLE);
					tv_nodata.setText("暂无数据");
				}

				// Positions are offset by one: position 0 is ignored, and tapping position 3 opens
				// FankuiDetails with index 2 and the whole list passed in the intent.
				mail_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						if (position != 0) {
							Intent intent = new Intent();
							intent.setClass(MailBoxMainActivity.this,
									FankuiDetails.class);
							intent.putExtra("list", (Serializable) fankuiList);
							intent.putExtra("index", position - 1);
							startActivity(intent);
						}
					}
				});
				// Reinstalled on each successful load, replacing the previous listener.
				mail_list.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

					@Override
					public Object refreshing() {

						// Refresh always asks for page 1 with symbol 1 by POST, and unlike getData
						// it sends no pageSize.
						Map<String, String> map = new HashMap<String, String>();
						map.put("symbol", "1");
						map.put("currentPage", "1");
						map.put("asc", "0");
						String response = HttpHelper.getInstance().doPost(
								"/fankuiQry", map);
						// When the response text is exactly "login", LoginHandler's static
						// activity is set to this activity and an empty message is sent to it on a
						// freshly prepared Looper.
						if ("login".equals(response)) {
							Looper.prepare();
							LoginHandler loginHandler = new LoginHandler();
							LoginHandler.activity = MailBoxMainActivity.this;
							loginHandler.obtainMessage().sendToTarget();
							Looper.loop();
						}
						return response;
					}

					@Override
					public void refreshed(Object o) {
						// Receives what refreshing returned; a null parse result returns silently,
						// and any code other than the expected success string shows DialogUtil's
						// dialog instead of updating.
						String json = (String) o;
						JsonDataParser<FankuiList> parser = new JsonDataParser<FankuiList>();
						FankuiList list = parser.parse(json, FankuiList.class);
						if (list == null) {
							return;
						}
						String code = list.getCode();
						if (!"000000".equals(code)) {
							DialogUtil.showDialog(MailBoxMainActivity.this,
									list, false);
							return;
						}

						// This local shadows the field, hence the qualified name below; an empty
						// refresh leaves the shown items and currentPage unchanged.
						List<FankuiItem> fankuiList = list.getFankuiList();

						if (fankuiList != null && fankuiList.size() > 0) {
							currentPage = list.getCurrentPage();
							MailBoxMainActivity.this.fankuiList.clear();
							MailBoxMainActivity.this.fankuiList
									.addAll(fankuiList);
							adapter.notifyDataSetChanged();
						}

					}

					@Override
					public void more() {
						Map<String, String> map = new HashMap<String, String>();
						map.put("symbol", "2");
						// E.g. currentPage 3 of 3 requests page 4, while 2 of 3 requests page 3;
						// the request uses GET with the same pageSize 20 as the first load.
						if (currentPage >= pageCount) {
							map.put("currentPage", pageCount + 1 + "");// 当前页大于等于总页数，则设置为总页数+1
						} else {
							map.put("currentPage", currentPage + 1 + "");// 否则设为当前页+1
						}
						map.put("asc", "0");
						map.put("pageSize", String.valueOf(20));
						new AsyncHttpHelper<FankuiList>(
								MailBoxMainActivity.this, moreHandler,
								"/fankuiQry", FankuiList.class, map).doGet();
					}
				});

			} else {
				int errorNum = data.getInt("errorNum");
				String errorMsg = data.getString("msg");
				alarmError(errorNum, errorMsg);

			}

		}
	};

	// 分页Handler
	private Handler moreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();

			// On error the footer is finished before it returns.
			FankuiList result = (FankuiList) data
					.getSerializable("result");
			if (result == null) {
				int errorNum = data
						.getInt("errorNum");
				String message = data
						.getString("msg");
				alarmError(errorNum, message);
				mail_list.finishFootView();

				return;
			} else {
				// currentPage follows the server's reported page even when no items come back;
				// only non-empty pages are appended.
				currentPage = result.getCurrentPage();
				
				if(result.getFankuiList() != null && result.getFankuiList().size()>0){
					
					fankuiList.addAll(result.getFankuiList());
					adapter.notifyDataSetChanged();
				}
			}

			// Reached only on success; the error branch calls finishFootView itself before
			// returning.
			mail_list.finishFootView();
		}
	};

	// 删除结果Handler
	private Handler DoHandler = new Handler() {
		// Handles a delete result whose body is Empty_; on success it shows a toast and reloads
		// from the first page through getData.
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			loadImgLinear.setVisibility(View.GONE);

			Empty_ result = (Empty_) data.getSerializable("result");
			if (result == null) {
				int errorNum = data
						.getInt("errorNum");
				String message = data
						.getString("msg");
				alarmError(errorNum, message);
				return;
			}
			Toast.makeText(MailBoxMainActivity.this, "删除成功", Toast.LENGTH_SHORT)
					.show();

			getData();
		}
	};
	// 点击返回
	private View.OnClickListener backPage = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			finish();

		}
	};

	/*
	 * 提示消息
	 */
	public void alarmError(int errorNum, String message) {
		// Only errorNum 3 and 4 show a dialog, and any other value shows nothing; 3 just closes
		// the dialog, while 4 also opens LoginActivity.
		if (errorNum == 3) {
			// The field is overwritten for each error, so the click listener dismisses the most
			// recently created dialog.
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}

					});
			selfOnlyDialog.show();

		} else if (errorNum == 4) {
			// Same dialog as code 3, but confirming also starts LoginActivity without finishing
			// this activity.
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent wait_Intent = new Intent(
									MailBoxMainActivity.this,
									LoginActivity.class);
							startActivity(wait_Intent);
						}

					});
			selfOnlyDialog.show();
		}

	}

}
