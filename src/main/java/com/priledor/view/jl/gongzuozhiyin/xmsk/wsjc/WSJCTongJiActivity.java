/*
 * Shows statistics in four tables, fetched with a GET to "/quyuPinzhiStatistics" carrying a period
 * key, a step direction and dataId. onCreate reads dataId from the launching intent, then initUI
 * pairs each table with a list and an adapter, and getData shows a loading panel and starts the
 * request. The handler passed to AsyncHttpHelper reads the result from the message bundle. It
 * saves the returned dateQuery for the next request, refills each list in place and hides any
 * table whose list is absent. The tv_up and tv_down controls request the previous or next period
 * by setting changeType to -1 or 1.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.wsjc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.RankList;
import com.belrara.model.StatisticsList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WSJCTongJiActivity extends Activity implements
		View.OnClickListener {

	/**
	 * Each of the four adapters wraps the matching statisticsListN created in initUI. The handler
	 * refills those same list objects, so the adapters see new rows without being recreated.
	 */
	private JCTJAdapter jcAdapter;
	private ZGDTJAdapter zgdAdapter;
	private KFTJAdapter kftjAdapter;
	private TSTJAdapter tstjAdapter;

	private LinearLayout loadImgLinear;
	private SelfOnlyDialog selfOnlyDialog;
	private RadioButton backButton;
	private Button sendButton;
	private TextView topTitle;
	
	private TextView tv_up,tv_down, tv_time;
	private ListView4ScrollView jctj_listview,zgtj_listview, kftj_listview, tstj_listview;
	private List<StatisticsList> statisticsList1=null;
	private List<StatisticsList> statisticsList2=null;
	private List<StatisticsList> statisticsList3=null;
	private List<StatisticsList> statisticsList4=null;


	/**
	 * Overwritten by each successful response and sent back on the next request, so a step moves
	 * relative to the period last shown.
	 */
	private String dateQuery = "";	// 默认值""，之后由后台返回
	/**
	 * The first load sends 0. onClick sets -1 or 1 before each later request, and nothing resets
	 * the value.
	 */
	private int changeType = 0; // -1:上一个，1：下一个

	
	/**
	 * Replaced in onCreate by the launching intent's dataId extra and sent with every request.
	 */
	private String dataId="0";

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Hidden before any branching, so the loading panel disappears on error as well as on
			// success.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Serializable serializable = bundle.getSerializable("result");
			RankList rankList = (RankList) serializable;
			// A missing result marks failure; the bundle then carries errorNum and msg for
			// alarmError.
			if (null == rankList) {

				int errorNum = bundle.getInt("errorNum");
				String error = bundle.getString("msg");
				alarmError(errorNum, error);
				return;
			}

			dateQuery = rankList.getDateQuery();
			tv_time.setText(rankList.getDateShow());
			topTitle.setText(rankList.getName());

			// Cleared before refilling so a new period replaces the rows instead of appending to
			// them.
			if (statisticsList1 != null) {
				statisticsList1.clear();
			}
			// When the response omits this list, the table is hidden and its backing list stays
			// empty from the clear above. The same pattern repeats for lists 2 to 4.
			if (null != rankList.getStatisticsList1()) {
				jctj_listview.setVisibility(View.VISIBLE);
				statisticsList1.addAll(rankList.getStatisticsList1());
				jctj_listview.setAdapter(jcAdapter);
				jcAdapter.notifyDataSetChanged();
			} else {
				jctj_listview.setVisibility(View.GONE);
			}
			
			if (statisticsList2 != null) {
				statisticsList2.clear();
			}
			if (null != rankList.getStatisticsList2()) {
				zgtj_listview.setVisibility(View.VISIBLE);
				statisticsList2.addAll(rankList.getStatisticsList2());
				zgtj_listview.setAdapter(zgdAdapter);
				zgdAdapter.notifyDataSetChanged();
			} else {
				zgtj_listview.setVisibility(View.GONE);
			}
			
			if (statisticsList3 != null) {
				statisticsList3.clear();
			}
			if (null != rankList.getStatisticsList3()) {
				kftj_listview.setVisibility(View.VISIBLE);
				statisticsList3.addAll(rankList.getStatisticsList3());
				kftj_listview.setAdapter(kftjAdapter);
				kftjAdapter.notifyDataSetChanged();
			} else {
				kftj_listview.setVisibility(View.GONE);
			}
			
			if (statisticsList4 != null) {
				statisticsList4.clear();
			}
			if (null != rankList.getStatisticsList4()) {
				tstj_listview.setVisibility(View.VISIBLE);
				statisticsList4.addAll(rankList.getStatisticsList4());
				tstj_listview.setAdapter(tstjAdapter);
				tstjAdapter.notifyDataSetChanged();
			} else {
				tstj_listview.setVisibility(View.GONE);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_wsjc_tongjil);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);

		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		topTitle = (TextView) this.getWindow().findViewById(R.id.top_title);

		sendButton = (Button) findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE); // 隐藏顶部操作按钮

		// finish() does not end onCreate, so initUI and getData still run, with dataId left at
		// "0".
		if (getIntent().getExtras() == null) {
			finish();
		} else {
			Bundle bundle = getIntent().getExtras();
			dataId= bundle.getString("dataId");

		}
		
		// initUI must run before getData, because getData shows loadImgLinear and the handler
		// fills the lists and adapters created there.
		initUI();
		getData();
	}

	/** 初始化UI */
	private void initUI() {

		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		// 时间切换
		tv_up = (TextView) findViewById(R.id.tv_up);
		tv_up.setOnClickListener(this);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_down = (TextView) findViewById(R.id.tv_down);
		tv_down.setOnClickListener(this);
		
		
		jctj_listview = (ListView4ScrollView) findViewById(R.id.jctj_listview);
		statisticsList1 = new ArrayList<StatisticsList>();
		jcAdapter = new JCTJAdapter(this, statisticsList1);
		
		
		zgtj_listview = (ListView4ScrollView) findViewById(R.id.zgtj_listview);
		statisticsList2 = new ArrayList<StatisticsList>();
		zgdAdapter = new ZGDTJAdapter(this, statisticsList2);
		
		
		kftj_listview = (ListView4ScrollView) findViewById(R.id.kftj_listview);
		statisticsList3 = new ArrayList<StatisticsList>();
		kftjAdapter = new KFTJAdapter(this, statisticsList3);
		
		tstj_listview = (ListView4ScrollView) findViewById(R.id.tstj_listview);
		statisticsList4 = new ArrayList<StatisticsList>();
		tstjAdapter = new TSTJAdapter(this, statisticsList4);
	}


	
	/** 获取数据 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);

		// All three values are sent as strings. A first request from a dataId of 7 sends dateQuery
		// "", changeType "0" and dataId "7".
		Map<String, String> map = new HashMap<String, String>();
		map.put("dateQuery", "" + dateQuery);
		map.put("changeType", "" + changeType);
		map.put("dataId", "" + dataId);
		new AsyncHttpHelper<RankList>(WSJCTongJiActivity.this, handler,
				"/quyuPinzhiStatistics", RankList.class,
				map).doGet();
	}

	/**
	 * 弹出自定义对话框 errorNum:3,只有确定按钮; 4,确定后跳转登录
	 */
	public void alarmError(int errorNum, String error) {

		// Only errorNum 3 and 4 show a dialog; any other value leaves the failure silent. The
		// dialog is kept in a field so the button listener can dismiss it.
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(error);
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
			selfOnlyDialog.setMessage(error);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(
									WSJCTongJiActivity.this,
									LoginActivity.class);
							// LoginActivity is started without finishing this activity, so it
							// stays on the back stack.
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

	/**
	 * Attached to the custom title's back button and closes the screen.
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			finish();
		}
	};

	@Override
	public void onClick(View v) {
		// Each tap sends a new request immediately, stepping from the dateQuery the last response
		// returned.
		switch (v.getId()) {
		case R.id.tv_up:
			changeType = -1;
			getData();
			break;

		case R.id.tv_down:
			changeType = 1;
			getData();
			break;

		default:
			break;
		}

	}

}
