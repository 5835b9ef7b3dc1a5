/*
 * Shows one matter item received under oneItem and, when its status is 1, lets the user enter a
 * description and submit it. loadInfo fills the text views. For status 1 it reveals the edit field
 * and the completion button, whose click calls sendSubmit; other statuses show the stored
 * description instead. sendSubmit sends the description and item id asynchronously. handlerAdd
 * then either shows the error dialog, or closes the screens held in LoginHandler, opens
 * HetongMainActivity and finishes this one.
 */
package com.priledor.view.hetong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.Empty_;
import com.belrara.model.HetongItem;
import com.jieguanyi.R;
import com.priledor.view.HetongMainActivity;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;
import com.rentarex.util.Util;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class ShixiangDetails extends Activity {

	private LinearLayout loadImgLinear;
	private RadioButton backButton;
	
	private TextView beizhu;
	private EditText description_edit;
	private LinearLayout wanchengLinear;
	private Button wanchengButton;
	
	/**
	 * Set by loadInfo from the intent; sendSubmit reads its id.
	 */
	private HetongItem item;
	private SelfOnlyDialog selfOnlyDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); // 将窗口交给管理器
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// 从xml生成View视图 
		setContentView(R.layout.hetong_shixiang_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back); 
		backButton.setOnClickListener(backPage);
		TextView topTitle = (TextView) getWindow().findViewById(R.id.top_title); 
		topTitle.setText("合同详情"); 
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		loadImgLinear.setVisibility(View.GONE);
		loadInfo();
	}

	private void loadInfo() {   
		// Without extras there is no item to show, so the main contract screen replaces this one.
		if (getIntent().getExtras() == null) {
			startActivity(new Intent(ShixiangDetails.this, HetongMainActivity.class));
			this.finish();
		} else {
			item = (HetongItem) getIntent().getSerializableExtra("oneItem");
			TextView xiangmuming = (TextView) findViewById(R.id.xiangmuming);
			TextView tixingshijian = (TextView) findViewById(R.id.tixingshijian);
			TextView neirong = (TextView) findViewById(R.id.neirong); 
			beizhu = (TextView) findViewById(R.id.beizhu);
			description_edit = (EditText) findViewById(R.id.description_edit);
			wanchengLinear = (LinearLayout) findViewById(R.id.wanchengLinear); 
			wanchengButton = (Button) findViewById(R.id.wanchengButton); 
			xiangmuming.setText(item.getDeptName());
			tixingshijian.setText(new SimpleDateFormat("yyyy.MM.dd")
					.format(item.getDateMatter()));
            neirong.setText(item.getMatter());
            // Status 1 is the value the list shows as 未完成; only then can a description be entered
            // and submitted.
            if (item.getMatterStatus() == 1) {
            	description_edit.setVisibility(View.VISIBLE);
            	wanchengLinear.setVisibility(View.VISIBLE);  
            	wanchengButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						sendSubmit();
					}
				}); 
            } else {
            	beizhu.setVisibility(View.VISIBLE);
            	// The stored description is shown indented with two full-width spaces.
            	beizhu.setText("　　"+item.getDescription());
            }
		}
	}
	/**
	 * Handles the submit reply; the loading layout is hidden first in both outcomes, and only a
	 * failure keeps the user on this screen.
	 */
	private Handler handlerAdd = new Handler() {
		@SuppressWarnings({ "unchecked", "rawtypes" })
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Empty_ obj = (Empty_) bundle.getSerializable("result"); 
			if (obj == null) { 
				int errorNum = bundle.getInt("errorNum");
				String errorMessage = bundle.getString("msg");
				alarmError(errorNum, errorMessage);
				return;
			}
			Toast.makeText(ShixiangDetails.this, "操作成功！", Toast.LENGTH_SHORT).show();
			// Finishes the screens stored in LoginHandler.activity1 and activity2. activity2 is
			// the Daoqi or Shixiang list that last set it in onCreate, so that list is closed
			// before HetongMainActivity opens.
			LoginHandler.activity1.finish();
			LoginHandler.activity2.finish();
			Intent intent = new Intent();
			intent.setClass(ShixiangDetails.this, HetongMainActivity.class);
			startActivity(intent);
			finish();
		}
	};
	/**
	 * Reads the description before the double-click check. A fast repeat click returns without
	 * sending; otherwise the loading layout is shown and the request's reply goes to handlerAdd.
	 * Every path returns false, and the click listener ignores the value.
	 */
	private boolean sendSubmit() {
		// 取出反馈
		String content = description_edit.getText().toString();
		if (Util.isFastDoubleClick()) {
			return false;
		}
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("description", content);
		// The item's id goes out as matterId, and the description is sent as typed, even when
		// empty.
		map.put("matterId", item.getId()+"");
		new AsyncHttpHelper<Empty_>(this, handlerAdd, "/hetongMatterAdd",
				Empty_.class, map).doGet();
		return false;
	}
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	/**
	 * Only errorNum 3 and 4 show a dialog: 3 just closes it on confirm, 4 also opens
	 * LoginActivity, and other codes show nothing.
	 */
	public void alarmError(int errorNum, String errorMessage) {
		if (errorNum == 3) { // 非登录
			selfOnlyDialog = new SelfOnlyDialog(ShixiangDetails.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMessage);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) { // 登录
			selfOnlyDialog = new SelfOnlyDialog(ShixiangDetails.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMessage);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(ShixiangDetails.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
	/**
	 * Back finishes the screen; false is returned for every key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 按下的如果是BACK
			finish();
		}
		return false;
	}
}
