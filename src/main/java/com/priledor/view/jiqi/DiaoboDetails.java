/*
 * Shows one transfer record in detail. onCreate sets up the custom title, then loadInfo reads the
 * JiqiListItem that DiaoboActivity passes under the "jiqiList" extra and copies its fields into
 * the layout's text views. Without that extra the activity finishes instead. The plate-number row
 * is shown only when the plate string is non-empty, and the add time is formatted only when
 * present.
 */
package com.priledor.view.jiqi;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.JiqiListItem;
import com.jieguanyi.R;
import com.rentarex.util.ExitApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import uk.co.senab.imagedemo.ItemEntity;

public class DiaoboDetails extends Activity implements OnClickListener {
	private RadioButton backButton;
	private ArrayList<ItemEntity> itemEntities;
	private JiqiListItem jiqiList;
	private LinearLayout loadImgLinear;
	private TextView name, categoryName, num, pinpai, version, deptName, useTime, endTime, 
					actionRealName, realName, oddNum, addTime, caozuoRealName, plateNumber;
	private LinearLayout ly_plateNumber;
	private ListView listview;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// The custom title must be requested before setContentView and set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_diaobo_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView title = (TextView) getWindow().findViewById(R.id.top_title);
		title.setText("调拨记录详情");
		
		// loadInfo must follow setContentView, since it looks up views in activity_diaobo_details.
		loadInfo();
	}

	
	private void loadInfo () {
		Bundle bundle = getIntent().getExtras();
		// Both the bundle and the key are checked before the cast, so a launch without the extra
		// closes the screen.
		if (bundle != null
			&& bundle.containsKey("jiqiList")) {
			jiqiList = (JiqiListItem) getIntent().getSerializableExtra("jiqiList");
			name = (TextView) findViewById(R.id.name);
			categoryName = (TextView) findViewById(R.id.categoryName);
			num = (TextView) findViewById(R.id.num);
			pinpai = (TextView) findViewById(R.id.pinpai);
			version = (TextView) findViewById(R.id.version);
			deptName = (TextView) findViewById(R.id.deptName);
			useTime = (TextView) findViewById(R.id.useTime);
			endTime = (TextView) findViewById(R.id.endTime);
			actionRealName = (TextView) findViewById(R.id.actionRealName);
			realName = (TextView) findViewById(R.id.realName);
			oddNum = (TextView) findViewById(R.id.oddNum);
			addTime = (TextView) findViewById(R.id.addTime);
			caozuoRealName = (TextView) findViewById(R.id.caozuoRealName);
			
			ly_plateNumber = (LinearLayout) findViewById(R.id.ly_plateNumber);
			plateNumber = (TextView) findViewById(R.id.plateNumber);
			
			oddNum.setText(jiqiList.getOddNum());
			name.setText(jiqiList.getName());
			categoryName.setText(jiqiList.getCategoryName());
			num.setText(jiqiList.getNum());
			pinpai.setText(jiqiList.getBrandName());
			version.setText(jiqiList.getVersion());
			// getPlateNumber is used without a null check, so the passed item must carry a plate
			// string. An empty string hides ly_plateNumber, while any text shows the row.
			if (jiqiList.getPlateNumber().length() > 0) {
				ly_plateNumber.setVisibility(View.VISIBLE);
				plateNumber.setText(jiqiList.getPlateNumber());
			} else {
				ly_plateNumber.setVisibility(View.GONE);
				plateNumber.setText(jiqiList.getPlateNumber());
			}
			deptName.setText(jiqiList.getDeptName());
			realName.setText(jiqiList.getRealName());
			useTime.setText(jiqiList.getUseTime());
			endTime.setText(jiqiList.getEndTime());
			caozuoRealName.setText(jiqiList.getCaozuoRealName());
			actionRealName.setText(jiqiList.getActionRealName());
			// A null add time leaves the view's layout text in place. A present one is written
			// with dashes, unlike the dotted format in the list screen.
			if (jiqiList.getAddTime() != null) {
				addTime.setText(new SimpleDateFormat("yyyy-MM-dd").format(jiqiList.getAddTime()));
			}
		} else {
			finish();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		default:
			break;
		}
	}
	
	/**
	 * Closes this screen, returning to the one below it in the back stack.
	 */
	private OnClickListener backPage = new OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
	
}
