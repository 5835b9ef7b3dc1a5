/*
 * Shows the basic fields of one YewuItem, received as the "oneItem" Serializable extra, as one of
 * five sibling detail screens. onCreate sets up the custom title and back button, then loadInfo
 * copies five item fields into TextViews and hides the requestLinear layout. Tapping one of the
 * other four tab rows runs qiehuan, which starts that sibling with the same item and finishes this
 * one. The back button and the Back key only finish.
 */
package com.priledor.view.yewu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.YewuItem;
import com.jieguanyi.R;
import com.rentarex.util.ExitApp;

/**
 * 基本信息
 */
public class JibenDetails extends Activity {
	
	/**
	 * Read in loadInfo and forwarded by qiehuan; null if the extras were missing.
	 */
	private YewuItem oneItem;
	
	/**
	 * Only used to hide the requestLinear layout after the fields are set.
	 */
	private LinearLayout loadImgLinear;
	
	private RadioButton backButton;
	/**
	 * linear1 is this screen's own tab and gets no listener.
	 */
	private LinearLayout linear1,linear2,linear3,linear4,linear5;		

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);			
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 				
		setContentView(R.layout.yewu_jiben_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);				
		backButton=(RadioButton)getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);		
		TextView titleView = (TextView) getWindow().findViewById(R.id.top_title);
		titleView.setText(R.string.yewu_title);
		loadInfo();
	}
	
	private void loadInfo()
	{
		Bundle bundle = getIntent().getExtras();
		// Without extras the screen finishes at once, and the return skips all the lookups below.
		if(bundle == null)
		{
			finish();
			return ;
		}
		
		linear1=(LinearLayout)findViewById(R.id.linear1);
		linear2=(LinearLayout)findViewById(R.id.linear2);
		linear3=(LinearLayout)findViewById(R.id.linear3);
		linear4=(LinearLayout)findViewById(R.id.linear4);
		linear5=(LinearLayout)findViewById(R.id.linear5);
		// linear1 is not wired, so only the four other tabs switch screens.
		linear2.setOnClickListener(qiehuan);
		linear3.setOnClickListener(qiehuan);
		linear4.setOnClickListener(qiehuan);
		linear5.setOnClickListener(qiehuan);
		
		// The department name is shown in the view with id R.id.name.
		TextView deptName = (TextView)findViewById(R.id.name);
		TextView typeStr = (TextView)findViewById(R.id.typeStr);
		TextView address = (TextView)findViewById(R.id.address);
		TextView infoSource = (TextView)findViewById(R.id.infoSource);
		TextView tenderMode = (TextView)findViewById(R.id.tenderMode);
    		        		        		    	    		   		
		// The same key is written back by qiehuan when it opens the next screen.
		oneItem = (YewuItem)getIntent().getSerializableExtra("oneItem");
		deptName.setText(oneItem.getDeptName());
		typeStr.setText(oneItem.getTypeStr());
		address.setText(oneItem.getAddress());
		infoSource.setText(oneItem.getInfoSource());
		tenderMode.setText(oneItem.getTenderMode());
		
    	// Set to GONE only after all five fields are filled.
    	loadImgLinear = (LinearLayout)findViewById(R.id.requestLinear); 
    	loadImgLinear.setVisibility(View.GONE);
	}
		
	/**
	 * back
	 */
	private OnClickListener backPage = new OnClickListener(){
		
		@Override
		public void onClick(View v) {
			finish();
		}
		
	};
	
	/**
	 * 切换视图
	 */
	private OnClickListener qiehuan = new OnClickListener(){
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// Any id other than linear2 to linear4 opens FuwuDetails, which among the wired rows
			// means linear5.
			if(v.getId() == R.id.linear2)
				intent.setClass(JibenDetails.this,JiegouDetails.class);
			else if(v.getId() == R.id.linear3)
				intent.setClass(JibenDetails.this,FanganDetails.class);
			else if(v.getId() == R.id.linear4)
				intent.setClass(JibenDetails.this,CyvirexDetails.class);
			else
				intent.setClass(JibenDetails.this,FuwuDetails.class);
			// The next screen reads this extra in its own loadInfo and finishes if it has no
			// extras.
			intent.putExtra("oneItem",oneItem);
			startActivity(intent);	
			finish();			
		}		
	};
			
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Does not call super.onKeyDown; Back finishes this screen, and false is returned for
		// every key.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return false;
	}

}
