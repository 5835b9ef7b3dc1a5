/*
 * Shows the list of pending questionnaires and fetches it again from the server each time the
 * screen resumes. onCreate sets up the custom title bar and the views, and then onResume calls
 * getData, which shows the loading panel and sends a GET request. The reply reaches handler, which
 * either reports the error through alarmError or refills manyiduList and switches between the list
 * and the empty-state panel. Tapping a row opens MYDAddActivity with that item.
 */
package com.cyvirex.myd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.ManyiduItem;
import com.belrara.model.ManyiduList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 待办问卷
 */
public class MYDNoActivity extends Activity {

	private RadioButton backButton;
	private TextView topTitle;
	private LinearLayout loadImgLinear;
	private ListView myd_listview;
	private List<ManyiduItem> manyiduList = null;
	private MYDNoAdapter adapter;
	private LinearLayout ly_nodata;
	private TextView tv_nodata;
	private SelfOnlyDialog selfOnlyDialog;// 异常弹出框

	/**
	 * This runs after onCreate and again on every return to this screen, so the list is fetched
	 * again each time, for example after coming back from MYDAddActivity.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// The custom title must be requested before setContentView and applied with setFeatureInt
		// after it, and the back button and title are looked up through the window because they
		// belong to that title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.myd_no);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_2);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("待填问卷");
		// initUI has to run here, before onResume calls getData, because getData and handler use
		// the views that initUI looks up.
		initUI();
		initClickListener();
	}

	/**
	 * 获取数据
	 */
	private void getData() {

		loadImgLinear.setVisibility(View.VISIBLE);
		HashMap<String, Object> params = new HashMap<String, Object>();
		// An empty parameter map is sent, and the reply is parsed as ManyiduList and delivered to
		// handler as a Message.
		new AsyncHttpHelper<ManyiduList>(this, handler, "/daidaManyidu",
				ManyiduList.class, params).doGet();
	}

	/**
	 * 初始化点击事件
	 */
	private void initClickListener() {
		// listView点击跳转
		myd_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Intent intent = new Intent(MYDNoActivity.this,
						MYDAddActivity.class);
				intent.putExtra("oneItem", (Serializable) manyiduList.get(position));
				startActivity(intent);
			}
		});

	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		myd_listview = (ListView) findViewById(R.id.myd_listview);
		manyiduList = new ArrayList<ManyiduItem>();
		adapter = new MYDNoAdapter(this, manyiduList);

		ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
		tv_nodata = (TextView) findViewById(R.id.activity_nodata_tv);

	}

	/**
	 * This handler is created as a field while the activity is built on the main thread, so
	 * handleMessage runs there and can update views. A null result means the request failed, and
	 * the bundle then holds errorNum and msg instead.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// The loading panel is hidden first so that it goes away on both the error path and
			// the success path.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			ManyiduList result = (ManyiduList) bundle.getSerializable("result");

			if (result == null) {

				// 错误处理，4：重新登录
				int errorNum = bundle.getInt("errorNum");
				String msgs = bundle.getString("msg");
				alarmError(errorNum, msgs);
				return;
			}
			if (manyiduList != null) {
				// Clearing before adding stops a reload from doubling the rows. When the reply is
				// empty, the old rows are still dropped and the no-data text is shown.
				manyiduList.clear();
			}
			if (result.getManyiduList() != null
					&& !result.getManyiduList().isEmpty()) {
				myd_listview.setVisibility(View.VISIBLE);
				ly_nodata.setVisibility(View.GONE);
				manyiduList.addAll(result.getManyiduList());
				myd_listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();

			} else {
				myd_listview.setVisibility(View.GONE);
				ly_nodata.setVisibility(View.VISIBLE);
				tv_nodata.setText("暂无记录");

			}

		}
	};

	/**
	 * 返回上一页
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;

		default:
			break;
		}

		return false;
	}

	/**
	 * Only codes 3 and 4 show anything, and other codes leave the screen as it is. Both show a
	 * one-button dialog with the server message, and for code 4 pressing the button also starts
	 * LoginActivity.
	 */
	public void alarmError(int errorNum, String msg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {

						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {

						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent();// 重新登录
							intent.setClass(MYDNoActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();

		}
	}

}
