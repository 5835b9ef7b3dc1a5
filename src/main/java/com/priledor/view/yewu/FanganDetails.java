/*
 * Shows the scheme and quote fields of one YewuItem, received as the "oneItem" Serializable extra,
 * as one of five sibling detail screens. onCreate sets up the custom title and back button, then
 * loadInfo looks up sixteen TextViews, copies one item field into each, and hides the
 * requestLinear layout. Tapping any of the other four tab rows runs qiehuan, which starts that
 * sibling with the same item and finishes this screen. Back, whether from the button or the key,
 * only finishes.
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
 * 业务方案
 */
public class FanganDetails extends Activity {
	
	/**
	 * Forwarded by qiehuan to the next screen; null if loadInfo returned before reading it.
	 */
	private YewuItem oneItem;
	
	/**
	 * Looked up only to be set to GONE after the fields are filled.
	 */
	private LinearLayout loadImgLinear;
	
	private RadioButton backButton;
	/**
	 * linear3 is this screen's own tab and is left without a listener.
	 */
	private LinearLayout linear1,linear2,linear3,linear4,linear5;		

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);			
		// Must come before setContentView, and setFeatureInt after it, or the custom title layout
		// is not applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 				
		setContentView(R.layout.yewu_fangan_details);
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
		// Without extras there is nothing to show, so the screen closes; the return stops the view
		// lookups below from running.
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
		linear1.setOnClickListener(qiehuan);
		linear2.setOnClickListener(qiehuan);
		// linear3 is skipped, so tapping the current tab does not restart this screen.
		linear4.setOnClickListener(qiehuan);
		linear5.setOnClickListener(qiehuan);
		
		TextView quotedPrice = (TextView)findViewById(R.id.quotedPrice);
		TextView peopleSum = (TextView)findViewById(R.id.peopleSum);
		TextView peopleAvgPrice = (TextView)findViewById(R.id.peopleAvgPrice);
		TextView wageShare = (TextView)findViewById(R.id.wageShare);
		TextView insuranceWealShare = (TextView)findViewById(R.id.insuranceWealShare);
		TextView deviceShare = (TextView)findViewById(R.id.deviceShare);
		TextView toolShare = (TextView)findViewById(R.id.toolShare);
		TextView grossProfit = (TextView)findViewById(R.id.grossProfit);
		TextView concessionalTerms = (TextView)findViewById(R.id.concessionalTerms);
		TextView firstPartyRequire = (TextView)findViewById(R.id.firstPartyRequire);
		TextView commercePeople = (TextView)findViewById(R.id.commercePeople);
		TextView authorizedRepresentative = (TextView)findViewById(R.id.authorizedRepresentative);
		TextView implementationPlans = (TextView)findViewById(R.id.implementationPlans);
		TextView schemePerson = (TextView)findViewById(R.id.schemePerson);
		TextView formulatePeople = (TextView)findViewById(R.id.formulatePeople);
		TextView cost = (TextView)findViewById(R.id.cost);
    		        		        		    	    		   		
		oneItem = (YewuItem)getIntent().getSerializableExtra("oneItem");
		// Appending "" turns the value into a String, so setText(CharSequence) is used; if a
		// getter returned an int, setText(int) would treat it as a string resource id instead. A
		// null value shows as the text "null".
		quotedPrice.setText(oneItem.getQuotedPrice()+"");
		peopleSum.setText(oneItem.getPeopleSum()+"");
		peopleAvgPrice.setText(oneItem.getPeopleAvgPrice()+"");
		// Lines without +"" pass the getter result straight to setText, so those getters must
		// return text.
		wageShare.setText(oneItem.getWageShare());		
		insuranceWealShare.setText(oneItem.getInsuranceWealShare());		
		deviceShare.setText(oneItem.getDeviceShare());		
		toolShare.setText(oneItem.getToolShare());		
		grossProfit.setText(oneItem.getGrossProfit()+"");		
		concessionalTerms.setText(oneItem.getConcessionalTerms());		
		firstPartyRequire.setText(oneItem.getFirstPartyRequire());		
		commercePeople.setText(oneItem.getCommercePeople());		
		authorizedRepresentative.setText(oneItem.getAuthorizedRepresentative());		
		implementationPlans.setText(oneItem.getImplementationPlans());		
		schemePerson.setText(oneItem.getSchemePerson());		
		formulatePeople.setText(oneItem.getFormulatePeople()+"");
		cost.setText(oneItem.getCost());		
		
    	// Hidden only after every field is set, so an exception in the lines above leaves it
    	// visible.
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
			// Any id other than linear1, linear2 and linear4 falls to FuwuDetails; among the wired
			// rows that can only be linear5.
			if(v.getId() == R.id.linear1)
				intent.setClass(FanganDetails.this,JibenDetails.class);
			else if(v.getId() == R.id.linear2)
				intent.setClass(FanganDetails.this,JiegouDetails.class);
			else if(v.getId() == R.id.linear4)
				intent.setClass(FanganDetails.this,CyvirexDetails.class);
			else
				intent.setClass(FanganDetails.this,FuwuDetails.class);
			// The next screen needs this extra; without it, its loadInfo finishes at once.
			intent.putExtra("oneItem",oneItem);
			startActivity(intent);	
			// Finishing after startActivity keeps only the newly opened sibling on the back stack.
			finish();			
		}		
	};
			
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Skips super.onKeyDown; Back just finishes, and false is returned for every key.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return false;
	}

}
