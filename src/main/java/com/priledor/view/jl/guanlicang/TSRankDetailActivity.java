/*
 * Shows a detail ranking list for one dataId and period, fetched from /jingliTsRankDetails and
 * redrawn each time a reply arrives. onCreate reads dataId and dateQuery from the intent, then
 * initUI binds the views and creates the adapter before getData sends the first request. getData
 * turns the fields dateQuery, dataId, sortType, type and changeType into query parameters. The
 * handler applies the reply and stores the returned dateQuery, so later period steps start from
 * what the server shows. The up and down buttons step the period, and the two sort headers pick
 * the column and direction before asking again.
 */
package com.priledor.view.jl.guanlicang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.RankItem;
import com.belrara.model.RankList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TSRankDetailActivity extends Activity implements View.OnClickListener {
	
	private RadioButton backButton;
	private TextView topTitle;
	private Button sendButton;
	
	private TextView btn_up;  //上
	private TextView tv_time;  //时间
	private TextView btn_down;  //下
	private LinearLayout tousu_doing1;  //升降序
	private ImageView tousu_img1;
	private LinearLayout tousu_doing2;  //升降序
	private ImageView tousu_img2;
	
	private TSRankDetailsAdapter adapter;
	private ListView4ScrollView listview;
	private List<RankItem> ranklist = null;
	
	private SelfOnlyDialog selfOnlyDialog;
	
	private String dateQuery = "0";
	private String dataId = "0";
	/**
	 * sortType toggles between 1 and 2 within the column chosen by type, which is 1 or 2; both
	 * start at 1.
	 */
	private int sortType = 1;
	
	/**
	 * Stays 0 between requests; onClick sets it to -1 or 1 only around a single getData call.
	 */
	private int changeType = 0;
	
	private int type = 1;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); // 必须在setContentView()之前调用
		
		setContentView(R.layout.activity_ts_rank_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) this.getWindow().findViewById(R.id.top_title);
		
		sendButton = (Button) this.findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);
		
		// Without extras the screen closes before initUI runs, so no request is sent; the return
		// stops the rest of onCreate.
		if (getIntent().getExtras() != null) {
			dataId = getIntent().getExtras().getString("dataId");
			dateQuery = getIntent().getExtras().getString("dateQuery");
			
		} else {
			this.finish();
			return;
		}
		
		initUI();
		getData();
		
	}
	
	private void initUI(){
		
		btn_up = (TextView) findViewById(R.id.btn_up);
		btn_up.setOnClickListener(this);
		tv_time = (TextView) findViewById(R.id.tv_time);
		btn_down = (TextView) findViewById(R.id.btn_down);
		btn_down.setOnClickListener(this);
		
		tousu_doing1 = (LinearLayout) findViewById(R.id.tousu_doing1);
		tousu_doing1.setOnClickListener(this);
		tousu_img1 = (ImageView) findViewById(R.id.tousu_img1);
		tousu_doing2 = (LinearLayout) findViewById(R.id.tousu_doing2);
		tousu_doing2.setOnClickListener(this);
		tousu_img2 = (ImageView) findViewById(R.id.tousu_img2);
		
		listview = (ListView4ScrollView) findViewById(R.id.listview);
		// The adapter holds this same list, so the handler refills it in place instead of
		// replacing it.
		ranklist = new ArrayList<RankItem>();
		adapter = new TSRankDetailsAdapter(TSRankDetailActivity.this, ranklist);
		
	}



	
	private void getData() {
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("dateQuery", dateQuery);
		map.put("dataId", dataId + "");
		map.put("sortType", sortType + "");
		map.put("type", type + "");
		map.put("changeType", changeType + "");  //0不变 -1 上 1下
		
		// The reply arrives in handler as a Bundle holding either result, or errorNum and msg.
		AsyncHttpHelper<RankList> helper = new AsyncHttpHelper<RankList>(TSRankDetailActivity.this, handler, "/jingliTsRankDetails", RankList.class,
				map);
		helper.doGet();
	}
	
	private Handler handler = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			
			Bundle bundle = msg.getData();
			RankList result = (RankList) bundle.getSerializable("result");
			
			// A null result means failure: errorNum picks the dialog, and the list shown stays
			// unchanged because the return comes before the clear.
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			}
			
			topTitle.setText(result.getName());
			tv_time.setText(result.getDateShow());
			// Keeping the returned dateQuery makes the next up or down step relative to the period
			// just shown.
			dateQuery = result.getDateQuery();
			
			if (ranklist != null) {
				ranklist.clear();
			}
			
			// A null rank list hides the view; an empty one keeps it visible with no rows.
			if(result.getRankList() != null){
				listview.setVisibility(View.VISIBLE);
				ranklist.addAll(result.getRankList());
            	listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {
				listview.setVisibility(View.GONE);
				
			}
			
		}
	};
	
	/**
	 * 错误弹出框
	 */
	public void alarmError(int errorNum, String errorMsg) {
		
		// Only errorNum 3 and 4 show a dialog: 3 just closes it, while 4 also opens LoginActivity.
		// Any other number shows nothing.
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(TSRankDetailActivity.this, LoginActivity.class);
					startActivity(intent);
					
				}
			});
			selfOnlyDialog.show();
		}
	}
	
	/**
	 * 返回
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TSRankDetailActivity.this.finish();
		}
	};

	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		
		case R.id.btn_up:  //上
			// The new value applies to this request only; sort changes keep the period shown.
			changeType = -1;
			// getData copies changeType into the request map before it returns, so resetting it on
			// the next line cannot change the request already built.
			getData();
			changeType = 0;
			break;
		case R.id.btn_down:  //下
			changeType = 1;
			getData();
			changeType = 0;
			break;
		case R.id.tousu_doing1:
			// Tapping the other column switches type and restarts at sortType 1, while tapping the
			// active column flips sortType. Example: with type 1 and sortType 1, a tap here gives
			// sortType 2 and icons d3 and d1; tapping again gives sortType 1 with d2 and d1.
			if(type== 2){
				type = 1;
				sortType = 1;
				tousu_img1.setImageDrawable(getResources().getDrawable(R.drawable.d2));
				tousu_img2.setImageDrawable(getResources().getDrawable(R.drawable.d1));
			} else {
				if(sortType == 1){
					sortType = 2;
					tousu_img1.setImageDrawable(getResources().getDrawable(R.drawable.d3));
					tousu_img2.setImageDrawable(getResources().getDrawable(R.drawable.d1));
					
				} else if(sortType == 2){
					sortType = 1;
					tousu_img1.setImageDrawable(getResources().getDrawable(R.drawable.d2));
					tousu_img2.setImageDrawable(getResources().getDrawable(R.drawable.d1));
				}
			}
			
			getData();
			break;
		case R.id.tousu_doing2:
			// Mirrors the first header for type 2: from type 1, a tap selects type 2 with sortType
			// 1 and icons d1 and d2, and repeat taps toggle img2 between d3 and d2.
			if(type== 1){
				type = 2;
				sortType = 1;
				tousu_img1.setImageDrawable(getResources().getDrawable(R.drawable.d1));
				tousu_img2.setImageDrawable(getResources().getDrawable(R.drawable.d2));
			} else {
				if(sortType == 1){
					sortType = 2;
					tousu_img1.setImageDrawable(getResources().getDrawable(R.drawable.d1));
					tousu_img2.setImageDrawable(getResources().getDrawable(R.drawable.d3));
					
				} else if(sortType == 2){
					sortType = 1;
					tousu_img1.setImageDrawable(getResources().getDrawable(R.drawable.d1));
					tousu_img2.setImageDrawable(getResources().getDrawable(R.drawable.d2));
				}
			}
			
			getData();
			break;
		
		}
		
	}
}
