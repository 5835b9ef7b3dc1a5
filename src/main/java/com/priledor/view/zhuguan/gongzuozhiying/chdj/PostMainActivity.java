/*
 * Shows the shift schedule screen: a custom title bar, a ListView4ScrollView of BanciList rows fed
 * by BanCiAdapter, and a loading layout. Each onResume calls getData, which shows the loading
 * layout and issues a GET to /bancibiao through AsyncHttpHelper. The handler hides the loading
 * layout and either reports the error or stores the shift, salary category and zhinan lists and
 * refills banciList. Tapping a user in the adapter opens AdjustmentBanCiActivity with those stored
 * lists and the chosen user.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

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
import com.belrara.model.BanciList;
import com.belrara.model.DinggangUserItem;
import com.belrara.model.PostList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PostMainActivity extends Activity implements View.OnClickListener {

	private RadioButton backButton;
	private ListView4ScrollView banci_listview;
	private List<BanciList> banciList = null;
	/**
	 * These three lists stay null until the first successful response, and are passed as extras
	 * when a user is tapped.
	 */
	private List<BanciList> shiftList = null;
	private List<BanciList> salaryCategoryList = null;
	private List<BanciList> zhinanList = null;
	private BanCiAdapter banCiAdapter;
	private LinearLayout loadImgLinear;
	private SelfOnlyDialog selfOnlyDialog;

	/**
	 * A Bundle whose "result" is null counts as failure, and errorNum and msg are then read from
	 * the same Bundle.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			PostList result = (PostList) bundle.getSerializable("result"); 
			if (result==null) {
				int errorNum = bundle.getInt("errorNum");
				String msgs = bundle.getString("msg"); 
				alarmError(errorNum, msgs); 
				
			}else{ 
				shiftList = result.getXinShiftList();
				salaryCategoryList = result.getSalaryCategoryList();
				zhinanList = result.getZhinanList();
				if (null != banciList) {
					banciList.clear();
				}
				// Refilled in place because BanCiAdapter holds this same list object, created in
				// init.
				banciList.addAll(result.getBanciList());
				banci_listview.setAdapter(banCiAdapter);
				banCiAdapter.notifyDataSetChanged();
			} 
		};
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Fetches fresh data each time the screen returns to the foreground, e.g. after coming
		// back from AdjustmentBanCiActivity.
		getData();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);// 把当前的activity加入到exitapp的列表中
		// requestWindowFeature must precede setContentView, and setFeatureInt must follow it, for
		// the custom title layout to apply.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_post);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		TextView mCustomTitle = (TextView) getWindow().findViewById(
				R.id.top_title);
		mCustomTitle.setText("排班定岗");
		Button mCusbutton = (Button) getWindow().findViewById(R.id.top_caozuo);
		mCusbutton.setText("取消");
		mCusbutton.setVisibility(View.INVISIBLE); 
		// init creates banCiAdapter, so it must run before event, which registers the click
		// callback on it; loadImgLinear is looked up before onResume calls getData.
		init(); 
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		event(); 
	} 

	private void event() {
		banCiAdapter.setBanCiClick(new BanCiAdapter.BanCiClick() {
			@Override
			public void click(View v, DinggangUserItem userList) {
				Intent intent_adjustment = new Intent(PostMainActivity.this,
						AdjustmentBanCiActivity.class);
				intent_adjustment.putExtra("shiftList",
						(Serializable) shiftList);
				intent_adjustment.putExtra("salaryCategoryList",
						(Serializable) salaryCategoryList);
				intent_adjustment.putExtra("userList",
						userList);
				intent_adjustment.putExtra("zhinanList",
						(Serializable) zhinanList);
				startActivity(intent_adjustment);
				
			} 
		});
		
	} 

	// 获取排班数据
	private void getData() { 
		loadImgLinear.setVisibility(View.VISIBLE); 
		HashMap<String, String> MapParams = new HashMap<String, String>(); 
		new AsyncHttpHelper<PostList>(PostMainActivity.this, handler,
				"/bancibiao", PostList.class, MapParams).doGet();
	}

	private void init() {
		banci_listview = (ListView4ScrollView) findViewById(R.id.banci_listview);
		banciList = new ArrayList<BanciList>();
		banCiAdapter = new BanCiAdapter(PostMainActivity.this, banciList);
	} 

	private View.OnClickListener backPage = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) { 
		 
		} 
	}
	
	/**
	 * 请求出错提示
	 */
	public void alarmError(int errorNum, String msg) {
		// Only codes 3 and 4 show a dialog, and any other errorNum shows nothing; code 3 only
		// dismisses on confirm, while code 4 also opens LoginActivity.
		if (errorNum == 3) { 
			selfOnlyDialog = new SelfOnlyDialog(PostMainActivity.this);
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
			selfOnlyDialog = new SelfOnlyDialog(PostMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent_login = new Intent(PostMainActivity.this,
									LoginActivity.class);
							startActivity(intent_login);
						}
					});
			selfOnlyDialog.show();
		}
	}

}
