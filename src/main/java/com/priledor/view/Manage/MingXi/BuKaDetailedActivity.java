/*
 * Shows the details of one make-up clock-in record. onCreate sets up a custom title bar with a
 * back button and binds the detail views. It then reads "dataId" from the intent extras and issues
 * a GET to "/zhuGuanActivityDetail". The Handler receives the reply bundle and hides the loading
 * panel. It then either fills the text fields from the returned GpsList's item, or passes the
 * error code and message to alarmError. Without any extras the activity finishes before any
 * request is made.
 */
package com.priledor.view.Manage.MingXi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.GpsList;
import com.belrara.model.LiveGpsItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.util.HashMap;

//补卡详情
public class BuKaDetailedActivity extends Activity {
	
	private RadioButton backButton;
	private TextView tv_realName,tv_typeName, tv_statusStr, tv_clockTime,tv_timeStr,tv_descriptions;
	
	
	private LinearLayout loadImgLinear;
	private LiveGpsItem gpsItem = null;
	private int dataId = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.live_buka_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		// The back button and title live in the custom title layout, so they are looked up through
		// the window rather than the content view.
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView textView = (TextView) getWindow().findViewById(R.id.top_title);
		textView.setText("考勤明细");
		// initUI must run before getData, because getData shows loadImgLinear and the handler
		// writes into the text views.
		initUI();
		initClick();
		
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			finish();
			return;
		} 
		// Bundle.getInt returns 0 when the key is absent, so missing ids are still requested as
		// dataId 0.
		dataId = extras.getInt("dataId"); //当前选择的详情id
		getData();
	}
	private void  getData(){
        // The loading panel stays visible until the handler runs, whether the request succeeds or
        // fails.
        loadImgLinear.setVisibility(View.VISIBLE);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("dataId", dataId + "");
		// The reply is handled by the Handler field below, which reads "result", "errorNum" and
		// "msg" from the message data.
		new AsyncHttpHelper<GpsList>(this, Handler, "/zhuGuanActivityDetail",GpsList.class,params).doGet();
	}
	private void initUI(){
        loadImgLinear = (LinearLayout)findViewById(R.id.requestLinear);
		tv_realName = (TextView) findViewById(R.id.tv_realName);
		tv_statusStr = (TextView) findViewById(R.id.tv_statusStr);
		tv_clockTime = (TextView) findViewById(R.id.tv_clockTime);
		tv_typeName = (TextView) findViewById(R.id.tv_typeName);
		tv_timeStr = (TextView) findViewById(R.id.tv_timeStr);
		tv_descriptions = (TextView) findViewById(R.id.tv_descriptions);
	}
	
	private Handler Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Hidden first, so the panel goes away on both the success and the error path.
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			GpsList gpsList = (GpsList) data.getSerializable("result");
			if(gpsList !=null){
				gpsItem=gpsList.getGps();
				tv_realName.setText("补卡人："+gpsItem.getRealName()); 
				tv_statusStr.setText(gpsItem.getStatusStr());
				// Color.parseColor throws IllegalArgumentException if the server's colour string
				// cannot be parsed.
				tv_statusStr.setTextColor(Color.parseColor(gpsItem.getColorValue()));
				tv_clockTime.setText("补卡日期："+gpsItem.getClockTime()); 
				tv_typeName.setText("补卡类型："+gpsItem.getTypeName()); 
				tv_timeStr.setText("应补卡时间："+gpsItem.getTimeStr());
				tv_descriptions.setText("补卡说明："+gpsItem.getDescriptions());
			}else{
				// A null result is treated as an error, with the code and text taken from the same
				// bundle.
				int errorNum = data.getInt("errorNum");
				String msgStr = data.getString("msg");
				alarmError(errorNum,msgStr);
			}
		};
	};
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	//3：仅提示信息；4：提示后跳转到登录页
	public void alarmError(int errorNum, String msgStr) {
		// Only codes 3 and 4 produce a dialog. Any other code leaves the screen with empty fields
		// and no message.
		if (errorNum == 3) {
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
			// A single space is used as the title, so the dialog shows an empty heading line.
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msgStr);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setMessage(msgStr);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					// The login screen is started without finishing this activity, so this
					// activity remains in the back stack beneath it.
					Intent intent = new Intent(BuKaDetailedActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
	
	private void initClick() {
		
	}	

	private View.OnClickListener backPage = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Closes the screen and returns to whichever activity launched it.
			finish();
		}
	};
}
