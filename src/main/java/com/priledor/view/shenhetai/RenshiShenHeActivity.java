/*
 * Shows the HR review menu with its onboarding, resignation and confirmation entries, and opens
 * the matching review screen when one is tapped. Each time the screen resumes, getData shows the
 * loading view and starts an asynchronous GET, handing it the handler. The handler's handleMessage
 * hides the loader and reads a Msg from the message bundle. It then writes the onboarding and
 * resignation pending counts into their labels, or passes the error code and text to alarmError.
 * The confirmation entry never shows a count.
 */
package com.priledor.view.shenhetai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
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

import java.util.HashMap;

/**
 * 人事审核的页面；
 */
public class RenshiShenHeActivity extends Activity implements View.OnClickListener {

	private RadioButton backButton;
	private TextView lizhi_shenhe, rushi_shenhe, zhuanzheng_shenhe;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Last counts received from the server; both are overwritten on each successful reply and read
	 * only inside the handler.
	 */
	private int lzSum = 0, rzSum = 0;
	// 加载框；
	private LinearLayout loadImgLinear;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);

		// 必须放在加载布局前面；
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.renshi_shenhe);
		// 自定义标题栏
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		// The back button and title live in the custom title layout, so they are looked up through
		// the window.
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView titleTextView = (TextView) getWindow().findViewById(R.id.top_title);
		titleTextView.setText("人事审核");
		
		rushi_shenhe = (TextView) findViewById(R.id.rushi_shenhe);
		rushi_shenhe.setOnClickListener(this);
		lizhi_shenhe = (TextView) findViewById(R.id.lizhi_shenhe);
		lizhi_shenhe.setOnClickListener(this);
		zhuanzheng_shenhe = (TextView) findViewById(R.id.zhuanzheng_shenhe);
		zhuanzheng_shenhe.setOnClickListener(this);
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Fetching here rather than in onCreate refreshes the counts whenever the user returns
		// from a review screen.
		getData();
		
	}
	/**
	 * 返回按钮的监听器；
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The loader is hidden first, whatever the outcome.
			loadImgLinear.setVisibility(View.GONE);// 隐藏加载框；
			Bundle bundle = msg.getData();
			// A null result means the request failed; the error details then come from the same
			// bundle under the keys errorNum and msg.
			Msg data = (Msg) bundle.getSerializable("result");
			if (data != null) {
				rzSum = data.getRzExamineCount();
				// A zero count shows the plain label; for example, rzSum = 3 gives 入职审核(3), with
				// the 3 in red through Html.fromHtml.
				if (rzSum == 0) {
					rushi_shenhe.setText("入职审核");
				} else {
					String sum = "入职审核(<font color ='#FF0000'>" + rzSum
							+ "</font>" + ")";
					rushi_shenhe.setText(Html.fromHtml(sum));
				}

				lzSum = data.getLzExamineCount();
				if (lzSum == 0) {
					lizhi_shenhe.setText("离职审核");
				} else {
					String sum = "离职审核(<font color ='#FF0000'>" + lzSum
							+ "</font>" + ")";
					lizhi_shenhe.setText(Html.fromHtml(sum));
				}

			} else {// 请求失败；
				int errorNum = bundle.getInt("errorNum");
				String msgString = bundle.getString("msg");
				alarmError(errorNum, msgString);
			}
		}
	};

	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		// This is a relative path sent with no parameters; the reply reaches handleMessage through
		// the handler passed in.
		String url = "/examineCountQry";
		HashMap<String, String> params = new HashMap<String, String>();
		new AsyncHttpHelper<Msg>(RenshiShenHeActivity.this,
				handler, url, Msg.class, params).doGet();
	}

	/**
	 * Only codes 3 and 4 show a dialog, and any other code is ignored. Code 3 only dismisses it,
	 * while code 4 also opens LoginActivity. Each call replaces the selfOnlyDialog field that the
	 * listener dismisses.
	 */
	public void alarmError(int errorNum, String msgString) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(RenshiShenHeActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msgString);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {

						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(RenshiShenHeActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msgString);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(RenshiShenHeActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		// An id not listed below starts nothing.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.rushi_shenhe://入职审核
			intent.setClass(RenshiShenHeActivity.this, RuzhiShenhe.class);
			startActivity(intent);
			break;
		case R.id.lizhi_shenhe://离职审核
			intent.setClass(RenshiShenHeActivity.this, LizhiShenhe.class);
			startActivity(intent);
			break;
		case R.id.zhuanzheng_shenhe://转正审核
			intent.setClass(RenshiShenHeActivity.this, ZhuanZhengShenhe.class);
			startActivity(intent);
			break;
		}

	}
	
	//设置返回键；
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen, but false is returned for every key, so no key is reported as
		// consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
}
