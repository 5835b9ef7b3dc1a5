/*
 * Shows a menu screen with three tappable rows, each opening its own activity (Daoqi, Shixiang,
 * Shoukuan), and puts a count from the server beside each row. onCreate builds the custom title
 * and wires the rows, then calls getData, which sends a GET to "/hetongWarnCount". The reply
 * arrives in handler as a Msg under "result". On success the three count views are filled in; on
 * failure alarmError chooses a dialog based on the returned error number.
 */
package com.priledor.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.Msg;
import com.jieguanyi.R;
import com.priledor.view.hetong.Daoqi;
import com.priledor.view.hetong.Shixiang;
import com.priledor.view.hetong.Shoukuan;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.util.HashMap;
import java.util.Map;

public class HetongMainActivity extends Activity {

	private LinearLayout loadImgLinear;
	private TextView dqCount, sxCount, skCount;
	private RadioButton backButton;
	private SelfOnlyDialog selfOnlyDialog;


	/**
	 * Runs when the request posts back. The loading view is hidden first, so it disappears on both
	 * success and failure. A null "result" counts as failure, and "errorNum" and "msg" are then
	 * read from the same bundle.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Msg list = (Msg) bundle.getSerializable("result");
			if (list != null) {
				// Each count is wrapped in parentheses, so an expire count of 5 is shown as "(5)".
				dqCount.setText("(" + list.getExpireCount() + ")");
				sxCount.setText("(" + list.getMatterCount() + ")");
				skCount.setText("(" + list.getIncomeCount() + ")");
			} else {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		LoginHandler.activity1 = this;
		// requestWindowFeature must run before setContentView, or Android throws. setFeatureInt
		// then swaps in the custom title layout once the content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.hetong_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		// The back button and title live in the custom title layout, so they are looked up through
		// the window.
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		final TextView tView = (TextView) getWindow()
				.findViewById(R.id.top_title);
		tView.setText("合同管理");

		LinearLayout linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HetongMainActivity.this,
						Daoqi.class);
				startActivity(intent);
			}
		});
		LinearLayout linear2 = (LinearLayout) findViewById(R.id.linear2);
		linear2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HetongMainActivity.this,
						Shixiang.class);
				startActivity(intent);
			}
		});
		LinearLayout linear3 = (LinearLayout) findViewById(R.id.linear3);
		linear3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HetongMainActivity.this,
						Shoukuan.class);
				startActivity(intent);
			}
		});

		// These four fields must be assigned before getData, because handler writes to them when
		// the reply arrives.
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		dqCount = (TextView) findViewById(R.id.dqCount);
		sxCount = (TextView) findViewById(R.id.sxCount);
		skCount = (TextView) findViewById(R.id.skCount);
		getData();
	}

	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * The parameter map is sent empty. The typed Msg result, or the error fields, come back only
	 * through handler.
	 */
	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		AsyncHttpHelper<Msg> asyncHttp = new AsyncHttpHelper<Msg>(
				HetongMainActivity.this, handler, "/hetongWarnCount",
				Msg.class, map);
		asyncHttp.doGet();
	}
	
	/**
	 * Only errorNum 3 and 4 show a dialog; any other value is dropped silently. Both dialogs
	 * dismiss on the button, and 4 also opens LoginActivity. The dialog is kept in a field so the
	 * anonymous listener can reach it to dismiss it.
	 */
	public void alarmError(int errorNum, String msg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(HetongMainActivity.this);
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
			selfOnlyDialog = new SelfOnlyDialog(HetongMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(HetongMainActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

}
