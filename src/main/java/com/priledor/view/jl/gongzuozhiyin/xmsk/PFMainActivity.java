/*
 * Lists the items from /kaoqinDaipinlun, fetched with an empty parameter map, on the morning
 * meeting scoring screen. onCreate sets up the custom title and calls initUI, which creates PFList
 * and hands it to JLPFMainAdapter. onResume then calls getData, so the list reloads every time the
 * screen returns to the foreground. PFhandler takes the reply and does one of three things: it
 * refills PFList and shows the list, it shows the no-data panel, or it passes errorNum and msg to
 * alarmError.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk;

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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.jl.gongzuozhiyin.xmsk.chenhui.JLPFMainAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PFMainActivity extends Activity {

	private RadioButton backButton;
	private Button sendButton;

	private JLPFMainAdapter PFAdapter;
	private LinearLayout ly_nodata;
	private TextView activity_nodata_tv;
	private List<NameItem> PFList = null;
	
	private LinearLayout loadImgLinear;
	private SelfOnlyDialog selfOnlyDialog;

	private SelfDialog selfDialog;
	private ListView listview;

	@Override
	protected void onResume() {
		super.onResume();
		// onResume always runs after onCreate, so initUI has already bound the views. This call
		// gives the first load and also a fresh load after returning from another screen.
		getData();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// The window feature must be requested before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_pf_main);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView title = (TextView) this.getWindow().findViewById(
				R.id.top_title);
		title.setText("晨会评分");
		sendButton = (Button) findViewById(R.id.top_caozuo);
		// INVISIBLE keeps the button's space in the title bar, unlike GONE.
		sendButton.setVisibility(View.INVISIBLE);
		initUI();
	}

	
	// 初始化Ui
	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		listview = (ListView) findViewById(R.id.listview);
		// PFList is the same instance the adapter displays; the handler mutates it in place and
		// never replaces it.
		PFList = new ArrayList<NameItem>();
		PFAdapter = new JLPFMainAdapter(PFMainActivity.this, PFList);
		ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
		activity_nodata_tv = (TextView) findViewById(R.id.activity_nodata_tv);
	}
	
	// 获取数据
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		// No query parameters are sent. The reply arrives on PFhandler with the bundle keys
		// result, errorNum and msg.
		new AsyncHttpHelper<NameList>(this, PFhandler,
				"/kaoqinDaipinlun", NameList.class, params).doGet();
	}
	
	private Handler PFhandler = new Handler() {
		public void handleMessage(Message msg) {
			// Hiding the loader before the null check clears it on the error path as well.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NameList result = (NameList) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String content = bundle.getString("msg");
				alarmError(errorNum, content);
				return;
			}
			
			// Clearing first makes each resume replace the rows instead of appending duplicates.
			if(PFList!=null){
				PFList.clear();
			}
			// With 3 items the no-data panel is hidden and the list shows 3 rows. With 0 items the
			// list is hidden and the panel reads "暂无数据".
			if (result.getDataList().size()>0) {
				ly_nodata.setVisibility(View.GONE);
				listview.setVisibility(View.VISIBLE);
				PFList.addAll(result.getDataList());
				// The adapter already wraps PFList, so notifyDataSetChanged is enough to show the
				// refilled rows.
				listview.setAdapter(PFAdapter);
				PFAdapter.notifyDataSetChanged();
			} else {
				ly_nodata.setVisibility(View.VISIBLE);
				listview.setVisibility(View.GONE);
				activity_nodata_tv.setText("暂无数据");
			}
		}
	};

	
	/**
	 * alarmError的弹出框 : 1、errorNum = 3 时 显示提示信息
	 * 2、errorNum = 4 时，显示提示信息，确定后跳到登录页面
	 * 
	 */
	public void alarmError(int errorNum, String content) {
		// 显示提示信息
		if (errorNum == 3) {
			// Any errorNum other than 3 or 4 produces no dialog. The dialog is kept in a field so
			// that its own listener can dismiss it.
			selfOnlyDialog = new SelfOnlyDialog(PFMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(content);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();

		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(PFMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(content);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							// 清空用户登录信息：待加上
							// 跳到登录页面
							Intent intent = new Intent(PFMainActivity.this,
									LoginActivity.class);
							// LoginActivity is opened on top of this screen, and this screen is
							// not finished.
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
	
	
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The title-bar back button just closes this screen.
			finish();
		}
	};

}
