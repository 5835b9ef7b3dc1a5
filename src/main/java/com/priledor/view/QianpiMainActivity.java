/*
 * Shows three entries, each of which opens Qianpi with type 1, 2 or 3, and two counters filled
 * from the server. onCreate sets the custom title and the click listeners, then getData shows the
 * loading bar and sends a GET to /qianpiExamineCount. handler hides the bar on every reply, then
 * either writes the getSignCount and getReportCount values or passes the error code to alarmError.
 */
package com.priledor.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.Msg;
import com.jieguanyi.R;
import com.priledor.view.qianpi.Qianpi;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.HashMap;
import java.util.Map;

public class QianpiMainActivity extends Activity {
	private SelfOnlyDialog selfOnlyDialog;
	private TextView shSum;
	private TextView bbSum;
	private LinearLayout loadImgLinear;
	private RadioButton backButton;

	// 签批首页
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ExitApp.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.qianpi_main);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);  //左侧点击返回按钮
		//自定义标题设置文字
		TextView topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("签批");

        // 签批 -- 类型1
 		LinearLayout spLinear = (LinearLayout) findViewById(R.id.linear1);
 		spLinear.setOnClickListener(new View.OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				Intent intent = new Intent(QianpiMainActivity.this, Qianpi.class);
 		        intent.putExtra("type", 1);
 				startActivity(intent);
 				// Each entry finishes this screen after starting Qianpi, so going back from Qianpi
 				// does not return here.
 				QianpiMainActivity.this.finish();
 			}
 		});

 		// 签批 -- 类型2
 		LinearLayout ssLinear = (LinearLayout) findViewById(R.id.linear2);
 		ssLinear.setOnClickListener(new View.OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				Intent intent = new Intent(QianpiMainActivity.this, Qianpi.class);
 				intent.putExtra("type", 2);
 				startActivity(intent);
 				QianpiMainActivity.this.finish();
 			}
 		});

 		// 签批 -- 类型3
 		LinearLayout gxLinear = (LinearLayout) findViewById(R.id.linear3);
 		gxLinear.setOnClickListener(new View.OnClickListener() {
 			@Override
 			public void onClick(View v) {
 				Intent intent = new Intent(QianpiMainActivity.this, Qianpi.class);
 				intent.putExtra("type", 3);
 				startActivity(intent);
 				QianpiMainActivity.this.finish();
 			}
 		});

        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        shSum = (TextView) findViewById(R.id.sh_num);
        bbSum = (TextView) findViewById(R.id.bb_num);

        getData();

    }

    // 取数
    private void getData(){
    	// The bar is shown before the request, and handler hides it on success and failure alike.
    	loadImgLinear.setVisibility(LinearLayout.VISIBLE);
    	Map<String,String> params = new HashMap<String,String>();
    	// 取得签批与报表数量
        new AsyncHttpHelper<Msg>(this, handler, "/qianpiExamineCount", Msg.class, params).doGet();
    }

    private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The bar is hidden first, so it also disappears when an error dialog follows.
			loadImgLinear.setVisibility(LinearLayout.GONE);
			Bundle bundle = msg.getData();
			Msg resultVal = (Msg) bundle.getSerializable("result");
			// With no result, the bundle's errorNum and msg are passed to alarmError.
			if (resultVal == null) {
				int error = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(error, errorMsg);
			} else {
				// Counts are wrapped in parentheses, so a sign count of 5 shows as (5).
				shSum.setText("("+resultVal.getSignCount()+")");
				bbSum.setText("("+resultVal.getReportCount()+")");
			}

		};
    };

    // 错误处理
 	public void alarmError(int error, String errorMsg){
 		// Code 3 shows a dialog that just closes on OK, and code 4's OK also opens LoginActivity.
 		// Other codes show nothing and leave the counters unchanged.
 		if (error == 3){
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
 		} else if (error == 4){
 			selfOnlyDialog = new SelfOnlyDialog(this);
 			selfOnlyDialog.setTitle(" ");
 			selfOnlyDialog.setMessage(errorMsg);
 			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
 				@Override
 				public void onYesOnlyClick() {
 					selfOnlyDialog.dismiss();
 					Intent intent = new Intent(QianpiMainActivity.this, LoginActivity.class);
 					startActivity(intent);
 				}
 			});
 			selfOnlyDialog.show();
 		}
 	}

    // 点击返回按钮
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The title bar's back button just finishes the screen.
			QianpiMainActivity.this.finish();
		}
	};
}
