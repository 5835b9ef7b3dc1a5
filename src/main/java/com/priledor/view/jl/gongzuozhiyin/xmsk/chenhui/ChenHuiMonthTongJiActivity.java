/*
 * Shows a monthly statistics screen with two tables, each filled by its own adapter, and steps one
 * month back or forward on tap. onCreate reads dataId from the launching intent, builds the views
 * and adapters in initUI, then calls getData. getData shows a loading panel and sends dateQuery,
 * changeType and dataId as a GET to /kaoqinStatistics through AsyncHttpHelper. The reply reaches
 * handler, which hides the panel, then either reports the error or stores the returned month, sets
 * the title and date, and refills both lists. initUI must run before getData, since the request
 * and its reply both use the views and lists it creates.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.chenhui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChenHuiMonthTongJiActivity extends Activity implements OnClickListener{

	private RadioButton backButton;
	private TextView topTitle;
	private Button sendButton;
	private LinearLayout loadImgLinear;
	
	private TextView tv_down,tv_time,tv_up;
	private ListView4ScrollView chtj_listview,xmtj_listview;
	private List<StatisticsList> statisticsList1 = null;
	private List<StatisticsList> statisticsList2 = null;
	private CHTJAdapter chtjAdapter;
	private XMTJAdapter xmtjAdapter;
	
	private SelfOnlyDialog selfOnlyDialog;
	
	private String dataId="0";
	/**
	 * Starts empty. It is replaced by the dateQuery of each successful reply, so every later
	 * request carries the month the server last returned.
	 */
	private String dateQuery = "";
	/**
	 * 0 on the first load, then -1 or 1 as set by onClick. Nothing resets it, so it keeps its last
	 * value for later requests.
	 */
	private int changeType = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_chenhui_tongjil);
		
		// The custom title needs requestWindowFeature before setContentView and this call after
		// it. The back button and title are then found through the window rather than the content
		// view.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton)getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		
		sendButton=(Button) findViewById(R.id.top_caozuo);
		// The title bar's action button is hidden here. INVISIBLE still keeps its space, so the
		// title layout does not shift.
		sendButton.setVisibility(View.INVISIBLE);
		
		if (getIntent().getExtras() == null) {
			this.finish();
		} else {
			dataId = getIntent().getExtras().getString("dataId");
		}
		
		initUI();
		getData();
	}

	private void initUI(){
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		tv_up = (TextView)findViewById(R.id.tv_up);
		tv_up.setOnClickListener(this);
		tv_time = (TextView)findViewById(R.id.tv_time);
		tv_down = (TextView)findViewById(R.id.tv_down);
		tv_down.setOnClickListener(this);
		chtj_listview = (ListView4ScrollView)findViewById(R.id.chtj_listview);
		// Each adapter is built once over its list. The handler only clears and refills these same
		// list objects, so the adapters never need replacing.
		statisticsList1 = new ArrayList<StatisticsList>();
		chtjAdapter = new CHTJAdapter(ChenHuiMonthTongJiActivity.this, statisticsList1);
		xmtj_listview = (ListView4ScrollView)findViewById(R.id.xmtj_listview);
		statisticsList2 = new ArrayList<StatisticsList>();
		xmtjAdapter = new XMTJAdapter(ChenHuiMonthTongJiActivity.this, statisticsList2);
	}
	
	private void getData(){
		loadImgLinear.setVisibility(View.VISIBLE);
		// Every value is sent as a string. For example, after a tap on tv_up the map holds
		// changeType "-1" and the dateQuery from the last reply.
		Map<String, String> map = new HashMap<String, String>();
		map.put("dateQuery", dateQuery+"");
		map.put("changeType", changeType+"");
		map.put("dataId", dataId+"");
		
		// The helper is given this handler and RankList.class. The handler later reads the parsed
		// RankList from the "result" entry of the message bundle.
		AsyncHttpHelper helper = new AsyncHttpHelper(this, handler, "/kaoqinStatistics", RankList.class, map);
		helper.doGet();
	}
		
	/**
	 * Created along with the activity on the main thread, so handleMessage runs there and may
	 * update views directly.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			
			// Hidden before the result is checked, so the loading panel disappears on both success
			// and failure.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			
			RankList rankList = (RankList)bundle.getSerializable("result");
			// A null result means the request failed. errorNum and msg then choose the dialog, and
			// both tables keep the previous month's rows.
			if (rankList == null) {
				int errorNum = bundle.getInt("errorNum");
				String message = bundle.getString("msg");
				alarmError(errorNum,message);
				return;
			}
			
			dateQuery = rankList.getDateQuery();
			tv_time.setText(rankList.getDateShow());
			topTitle.setText(rankList.getName());
			// Each list is emptied before it is refilled, so a reply replaces the previous month
			// instead of adding to it. If the reply has no such list, its table is hidden and the
			// list stays empty.
			if(statisticsList1 != null){
				statisticsList1.clear();
			}
			if(rankList.getStatisticsList1() != null){
				chtj_listview.setVisibility(View.VISIBLE);
				statisticsList1.addAll(rankList.getStatisticsList1());
				chtj_listview.setAdapter(chtjAdapter);
				chtjAdapter.notifyDataSetChanged();
			}else{
				chtj_listview.setVisibility(View.GONE);
			}
			
			if(statisticsList2 != null){
				statisticsList2.clear();
			}
			if(rankList.getStatisticsList2() != null){
				xmtj_listview.setVisibility(View.VISIBLE);
				statisticsList2.addAll(rankList.getStatisticsList2());
				xmtj_listview.setAdapter(xmtjAdapter);
				xmtjAdapter.notifyDataSetChanged();
			}else{
				xmtj_listview.setVisibility(View.GONE);
			}
		}
	};
	
	private android.view.View.OnClickListener backPage = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ChenHuiMonthTongJiActivity.this.finish();
		}
	};
	
	public void alarmError(int errNum, String msg) {
		// Only codes 3 and 4 show a dialog. Any other code shows nothing after the loading panel
		// is hidden.
		if (errNum == 3) {
			// 3: 弹出消息提示即可; 4: 返回登录界面重新登录
			selfOnlyDialog = new SelfOnlyDialog(ChenHuiMonthTongJiActivity.this);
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
		} else if (errNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(ChenHuiMonthTongJiActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							// The dialog is dismissed before the login screen is started.
							selfOnlyDialog.dismiss();
							Intent it = new Intent(ChenHuiMonthTongJiActivity.this,
									LoginActivity.class);
							startActivity(it);
						}
					});
			selfOnlyDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks on any other view fall through without sending a request.
		switch (v.getId()) {
		case R.id.tv_up://上月
			changeType = -1;
			getData();
			break;
		case R.id.tv_down://下月
			changeType = 1;
			getData();
			break;
		}
	}
}
