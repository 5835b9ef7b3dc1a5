/*
 * Shows a menu of four order categories and, as soon as it is created, asks the
 * /jiazhengOrderCount endpoint for counts to show beside three of them. The Msg reply arrives in
 * handler, which hides the loading view. On success it relabels the new, working and refused
 * entries; on failure it passes the error fields to alarmError. Tapping an entry starts that
 * category's activity and finishes this one, while the title back button and the Back key simply
 * finish.
 */
package com.priledor.view.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.Msg;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.util.HashMap;
import java.util.Map;

public class OrderMainActivity extends Activity implements OnClickListener {
	private RadioButton backButton;
	private SelfOnlyDialog selfOnlyDialog;

	private LinearLayout loadImgLinear;

	private TextView order_new, order_history, order_working, order_refuse;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);

		// The custom title feature must be requested before setContentView and its layout set
		// after it, because requesting a window feature once content has been added throws.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.order_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7);
		// The back button, title text and top_caozuo button belong to the custom title layout, so
		// they are found through the window; top_caozuo is hidden on this screen.
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		((TextView) getWindow().findViewById(R.id.top_title)).setText("家政管理");
		((RadioButton) getWindow().findViewById(R.id.top_caozuo))
				.setVisibility(View.GONE);

		order_new = (TextView) findViewById(R.id.order_new);
		order_history = (TextView) findViewById(R.id.order_history);
		order_working = (TextView) findViewById(R.id.order_working);
		order_refuse = (TextView) findViewById(R.id.order_refuse);

		order_new.setOnClickListener(this);
		order_history.setOnClickListener(this);
		order_working.setOnClickListener(this);
		order_refuse.setOnClickListener(this);

		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		getData();
	}

	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		// No parameters are sent; the helper reports back by posting a message to handler.
		new AsyncHttpHelper<Msg>(this, handler, "/jiazhengOrderCount",
				Msg.class, params).doGet();
	}

	/**
	 * Built as a field while the activity is constructed on the UI thread, so handleMessage runs
	 * there and may update views directly.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Msg newsList = (Msg) bundle.getSerializable("result");
			if (newsList != null) {
				
				// A zero count restores the plain label; otherwise the count goes in parentheses
				// inside a font tag, e.g. a count of 5 renders 新订单(5) with the 5 coloured. The
				// history entry is never relabelled.
				if(newsList.getJzOrderCount()==0){
					order_new.setText("新订单");
				}else{
					String string = "新订单(<font color ='#FF0000'>"+newsList.getJzOrderCount()+"</font>)";
					order_new.setText(Html.fromHtml(string));
				}
				
				if(newsList.getZxzJjOrderCount()==0){
					order_working.setText("执行中");
				}else{
					String string = "执行中(<font color ='#2ea9e9'>"+newsList.getZxzJjOrderCount()+"</font>)";
					order_working.setText(Html.fromHtml(string));
				}
				
				if(newsList.getJzJjOrderCount()==0){
					order_refuse.setText("受理拒绝");
				}else{
					String string = "受理拒绝(<font color ='#FF0000'>"+newsList.getJzJjOrderCount()+"</font>)";
					order_refuse.setText(Html.fromHtml(string));
				}

			} else {
				// A null result means the request failed; the bundle then carries an error number
				// and a message.
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
			}
		}
	};

	/***
	 * RadioButton返回事件<br/>
	 ****/
	private OnClickListener backPage = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			finish();
		}
	};

	@Override
	public void onClick(View v) {
		// Each entry opens its own activity and finishes this one, so the counts are fetched again
		// only when this screen is created anew.
		switch (v.getId()) {
		case R.id.order_new:
			startActivity(new Intent(OrderMainActivity.this,
					OrderNewMainActivity.class));
			finish();
			break;
		case R.id.order_history:

			startActivity(new Intent(OrderMainActivity.this,
					OrderHistoryMainActivity.class));
			finish();
			break;
		case R.id.order_working:
			startActivity(new Intent(OrderMainActivity.this,
					OrderWorkingMainActivity.class));
			finish();
			break;
		case R.id.order_refuse:
			startActivity(new Intent(OrderMainActivity.this,
					OrderRefuseMainActivity.class));
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Only error numbers 3 and 4 produce a dialog, and any other value is ignored. Both show msg
	 * with one confirm button; for 4 the button also opens LoginActivity after dismissing, without
	 * finishing this screen.
	 */
	public void alarmError(int errorNum, String msg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(OrderMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(OrderMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(OrderMainActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and false is returned for every key, so no key event is
		// reported as consumed here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
}
