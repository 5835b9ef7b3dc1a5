/*
 * Shows one material line, passed in as the "listItem" extra, read-only in text views. onCreate
 * sets up the custom title and back button, then loadInfo binds the fields. If there are no extras
 * it opens ZiGouShenQing instead and closes.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.WuliaoItem;
import com.jieguanyi.R;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

public class ZiGouOneDetailsActivity extends Activity {

	private String oddNum;
	private int RequestCode = 60;

	private LinearLayout main_ry;	
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;
	private LinearLayout loadImgLinear;

	
	private TextView name1,leixing1,unit,spec,version,Tprice,sum,gys;
	private RadioButton backButton;
	private WuliaoItem listItem;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.wuliao_zigou_details_one);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("详情");
		Button gengduo = (Button) getWindow().findViewById(R.id.top_caozuo);
		gengduo.setVisibility(View.INVISIBLE);
		
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		loadInfo();
	}

	private void loadInfo() {
		Bundle bundle = getIntent().getExtras();
		// Without extras there is no item to show, so it falls back to ZiGouShenQing; the return
		// skips view binding.
		if (bundle == null) {
			startActivity(new Intent(this, ZiGouShenQing.class));
			finish();
			return;
		}
		listItem = (WuliaoItem) getIntent().getSerializableExtra("listItem");
		
	
		main_ry = (LinearLayout) findViewById(R.id.main_ry);
		// name and version are resolved from com.hekr.push.R, while the other fields use the app's
		// own R.
		name1 = (TextView) findViewById(com.hekr.push.R.id.name);
		leixing1 = (TextView) findViewById(R.id.leixing);
		unit=(TextView) findViewById(R.id.unit);
		spec = (TextView) findViewById(R.id.spec);
		version = (TextView) findViewById(com.hekr.push.R.id.version);
		Tprice = (TextView) findViewById(R.id.price);
		sum = (TextView) findViewById(R.id.sum);
		gys = (TextView) findViewById(R.id.gys);
		name1.setText(listItem.getM_name());
		leixing1.setText(listItem.getTypeName());
		unit.setText(listItem.getUnitName());
		spec.setText(listItem.getSpec());
		version.setText(listItem.getVersion());
		// Price and quantity are concatenated with "" to turn them into text for setText.
		Tprice.setText(listItem.getPrice()+"");
		sum.setText(listItem.getUse_sum()+"");
		gys.setText(listItem.getSupplierName());
	}

	
	private android.view.View.OnClickListener backPage = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			back();
		}

	};

	/**
	 * Nothing here is editable, so back finishes at once without a confirmation dialog or a
	 * result.
	 */
	private void back() {
		finish();
	}
}
