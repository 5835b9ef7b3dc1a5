/*
 * Shows one ranking for a given dataId and date, fetched from "/jingliPhdRankQry", and lets the
 * user step to the previous or next day. onCreate reads dataId and dateQuery from the intent,
 * builds the views, then calls getData. The GET reply comes back to handler on the main thread,
 * which fills the title, the date label and the shared ranklist. It also keeps the server's
 * dateQuery so the next step starts from the shown date. Failures with error number 3 or 4 open a
 * dialog through alarmError.
 */
package com.priledor.view.jl.guanlicang;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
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
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自然排行榜
 */
@SuppressWarnings("deprecation")
public class BMPHDRankDetailActivity extends Activity implements OnClickListener{
	private RadioButton backButton;//返回按钮
	private Button sendButton;//发表按钮
	private TextView topTitle;//title

   
	private ListView4ScrollView listview;
	private BMPHDRankDetailsAdapter adapter;
	private List<RankItem> ranklist = null;
	private String dateQuery="0";
	private String dataId="0";
	private int sortType=1;
	/**
	 * Keeps the last value set, and only onClick changes it: the first request sends 0, and each
	 * later one sends whichever button was pressed last.
	 */
	private int changeType =0;//切换日期 不变-0 前一天 -1 后一天 1
	/**
	 * Never changed in this class, so every request sends lookType=1.
	 */
	private int lookType = 1;
	private TextView btn_up;
	private TextView tv_time;
	private TextView btn_down;
	private SelfOnlyDialog selfOnlyDialog;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_bmphd_rank_detail);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		sendButton = (Button) this.findViewById(R.id.top_caozuo);
		sendButton.setVisibility(Button.INVISIBLE);
		// Without extras the activity closes before initUI and getData, so no request is made.
		if(getIntent().getExtras()==null){
			finish();
			return;
		}
		dataId = getIntent().getExtras().getString("dataId");
		dateQuery = getIntent().getExtras().getString("dateQuery");
		initUI();
		getData();

	}

	private void initUI() {
		btn_up = (TextView)findViewById(R.id.btn_up);
		btn_up.setOnClickListener(this);
		
		tv_time = (TextView)findViewById(R.id.tv_time);
		
		btn_down =  (TextView)findViewById(R.id.btn_down);
		btn_down.setOnClickListener(this);
		
		listview = (ListView4ScrollView)this.findViewById(R.id.listview);
		ranklist = new ArrayList<RankItem>();
		// ranklist is created here and handed to the adapter, and handler later clears and refills
		// this same instance.
		adapter = new BMPHDRankDetailsAdapter(this, ranklist);

		
	}
	private OnClickListener backPage = new OnClickListener(){
		public void onClick(View v){
			finish();
		}
	};
	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("dateQuery", dateQuery);
		params.put("dataId", dataId + "");
		params.put("lookType", lookType+"");
		params.put("changeType", changeType + "");// 切换日期 不变-0 前一天 -1 后一天 1 
		// The reply goes to handler, which reads it from the message bundle under "result",
		// "errorNum" and "msg".
		new AsyncHttpHelper<RankList>(BMPHDRankDetailActivity.this, handler,
				"/jingliPhdRankQry", RankList.class, params)
				.doGet();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			Bundle bundler = msg.getData();
			RankList result = (RankList) bundler.getSerializable("result");
			// A null result means the request failed, and the bundle then carries the error number
			// and message for alarmError.
			if (result == null) {
				int errorNum = bundler.getInt("errorNum");
				String code = bundler.getString("msg");
				alarmError(errorNum, code);
				return;
			} 
			
			topTitle.setText(result.getName());
			tv_time.setText(result.getDateShow());
			// Storing the returned date lets steps add up. Pressing btn_down twice sends, each
			// time, the date from the previous reply with changeType 1.
			dateQuery = result.getDateQuery();
			if (ranklist != null) {
				ranklist.clear();// 清空
			}
			if(result.getRankList()!=null){
				listview.setVisibility(View.VISIBLE);
				ranklist.addAll(result.getRankList());
				// The adapter is attached here on each successful reply rather than in initUI, so
				// the list has no adapter until the first reply with rows.
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				
			}else{
				listview.setVisibility(View.GONE);
			}
			

		}

	};



	public void alarmError(int errorNum, String msg) {
		// Only error numbers 3 and 4 show a dialog; any other number is ignored.
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(BMPHDRankDetailActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					
				}
			});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(BMPHDRankDetailActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent =new Intent(BMPHDRankDetailActivity.this,LoginActivity.class);
					startActivity(intent);
					
				}
			});
			selfOnlyDialog.show();
			
		} 
	}


	@Override
	public void onClick(View v) {
		// Clicks from any other view fall through with no request.
		switch(v.getId()){
			case R.id.btn_up:
				changeType=-1;
				getData();
				break;
			case R.id.btn_down:
				changeType=1;
				getData();
				break;
			
		}
		
	}

	
}
