/*
 * Shows one contract entry that Daoqi passes under the extra key oneItem, formatting its dates as
 * yyyy.MM.dd. onCreate sets up the custom title bar and hides the loading layout, since nothing is
 * fetched here. It then calls loadInfo to fill the text views. Without extras, the screen opens
 * HetongMainActivity and closes itself.
 */
package com.priledor.view.hetong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.HetongItem;
import com.jieguanyi.R;
import com.priledor.view.HetongMainActivity;
import com.rentarex.util.ExitApp;

import java.text.SimpleDateFormat;

public class DaoqiDetails extends Activity {

	private LinearLayout loadImgLinear;
	private RadioButton backButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); // 将窗口交给管理器
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// 从xml生成View视图 
		setContentView(R.layout.hetong_daoqi_details);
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

	/**
	 * Without extras there is no item to show, so the main contract screen is started instead and
	 * this one is finished.
	 */
	private void loadInfo() {
		if (getIntent().getExtras() == null) {
			startActivity(new Intent(DaoqiDetails.this,
					HetongMainActivity.class));
			this.finish();
		} else {
			HetongItem item = (HetongItem) getIntent()
					.getSerializableExtra("oneItem");
			TextView xiangmuming = (TextView) findViewById(R.id.xiangmuming);
			TextView hetongming = (TextView) findViewById(R.id.hetongming);
			TextView tixingleibie = (TextView) findViewById(R.id.tixingleibie);
			TextView qiandingriqi = (TextView) findViewById(R.id.qiandingriqi);
			TextView zhouqi = (TextView) findViewById(R.id.zhouqi);
			TextView shengyushu = (TextView) findViewById(R.id.shengyushu);

			xiangmuming.setText(item.getDeptName());
			hetongming.setText(item.getName());
			tixingleibie.setText(item.getWarnName());
			// The signing date is optional; when it is null the field keeps the text from the
			// layout.
			if (item.getDateSign() != null) {
				qiandingriqi.setText(new SimpleDateFormat("yyyy.MM.dd")
						.format(item.getDateSign()));
			}
			// The period is the start and end dates, each in yyyy.MM.dd form, joined by a hyphen.
			zhouqi.setText(new SimpleDateFormat("yyyy.MM.dd").format(item
					.getDateStart())
					+ "-"
					+ new SimpleDateFormat("yyyy.MM.dd").format(item
							.getDateEnd()));
			// Uses the same days suffix as the list, so an expireDay of 15 becomes 15天.
			shengyushu.setText(item.getExpireDay() + "天");
		}
	}

	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
}
