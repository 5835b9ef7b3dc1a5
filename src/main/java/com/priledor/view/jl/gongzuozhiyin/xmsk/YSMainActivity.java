/*
 * Shows the list of rectification orders awaiting inspection. onCreate builds the custom title and
 * views, then getData requests /jianchaDaiyanshi with no parameters through AsyncHttpHelper. The
 * reply reaches YShandler, which hides the loading panel and then does one of three things: fills
 * YSList for JLYSMainAdapter, shows a no-data panel, or passes the error code to alarmError. The
 * list is fetched once per creation, and onResume does not reload it.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.jl.gongzuozhiyin.xmsk.wsjc.JLYSMainAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 整改单验视
 */
public class YSMainActivity extends Activity {
	private RadioButton backButton;
	private Button sendButton;
	private ListView listview;
	private SelfDialog selfDialog;
	private List<NameItem> YSList = null;

	private JLYSMainAdapter YSAdapter;

	private LinearLayout loadImgLinear;
	private SelfOnlyDialog selfOnlyDialog;
	
	private LinearLayout ly_nodata;//没有数据显示
	private TextView  activity_nodata_tv;//没有数据显示文字
	

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// The custom title feature has to be requested before setContentView. The title layout
		// then provides the back button and title text set below.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_ys_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView title = (TextView) getWindow()
				.findViewById(R.id.top_title);
		title.setText("整改单验视");
		sendButton = (Button) findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);

		// initUI must precede getData, which shows loadImgLinear and whose handler fills the
		// adapter created there.
		initUI();
		getData();

	}

	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		listview = (ListView) findViewById(R.id.listview);
		YSList = new ArrayList<NameItem>();
		YSAdapter = new JLYSMainAdapter(this, YSList);
		
		ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
		activity_nodata_tv = (TextView) findViewById(R.id.activity_nodata_tv);

	}

	// 验视
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();

		AsyncHttpHelper<NameList> httpHelper = new AsyncHttpHelper<NameList>(
				this, YShandler, "/jianchaDaiyanshi",
				NameList.class, params);
		httpHelper.doGet();
	}

	private Handler YShandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Hidden before the result is checked, so it disappears for both successes and
			// failures.
			loadImgLinear.setVisibility(View.GONE);

			Bundle data = msg.getData();
			NameList res = (NameList) data.getSerializable("result");
			if (null == res) {
				int errorNuma = data.getInt("errorNum");
				String msga = data.getString("msg");
				alarmError(errorNuma, msga);
			} else {

				if (YSList != null) {
					YSList.clear();
				}
				// A null data list shows the no-data panel with its text. A non-null but empty
				// list still takes this branch and displays an empty ListView.
				if (res.getDataList() != null) {
					ly_nodata.setVisibility(View.GONE);
					listview.setVisibility(View.VISIBLE);
					YSList.addAll(res.getDataList());
					// The adapter is attached on each successful reply rather than in initUI.
					listview.setAdapter(YSAdapter);
					YSAdapter.notifyDataSetChanged();
				}else {
					ly_nodata.setVisibility(View.VISIBLE);
					listview.setVisibility(View.GONE);
					activity_nodata_tv.setText("暂无数据");
				}

				
			  }
		

		};
	};

	
	public void alarmError(int errorNum, String msga) {
		// errorNum 3 shows the message in a dismiss-only dialog, and 4 dismisses and then opens
		// LoginActivity. Other codes show nothing.
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msga);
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
			selfOnlyDialog.setMessage(msga);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {

							selfOnlyDialog.dismiss();
							Intent intent = new Intent(YSMainActivity.this,
									LoginActivity.class);
							startActivity(intent);

						}
					});
			selfOnlyDialog.show();
		}

	}

	/**
	 * Bound to the title bar's back button. Finishing returns to the previous screen in the back
	 * stack.
	 */
	private OnClickListener backPage = new OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};

}
