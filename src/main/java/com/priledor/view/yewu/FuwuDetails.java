/*
 * Shows the service-entry list of one YewuItem, received as the "oneItem" Serializable extra, as
 * one of five sibling detail screens. onCreate sets up the custom title and back button, then
 * loadInfo converts each service entry into a seven-key map and binds the maps to a ListView with
 * a SimpleAdapter. Tapping one of the other four tab rows starts that sibling with the same item
 * and finishes this screen. Back from the button or the key only finishes.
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belrara.model.FuwuList;
import com.belrara.model.YewuItem;
import com.jieguanyi.R;
import com.rentarex.util.ExitApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 服务内容
 */
public class FuwuDetails extends Activity {
	
	/**
	 * Passed unchanged to the sibling opened by qiehuan; remains null if the extras were missing.
	 */
	private YewuItem oneItem;
			
	private RadioButton backButton;
	/**
	 * linear5 is this screen's own tab, so it is never given the switch listener.
	 */
	private LinearLayout linear1,linear2,linear3,linear4,linear5;	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);			
		// requestWindowFeature has to precede setContentView, and setFeatureInt has to follow it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 				
		setContentView(R.layout.yewu_fuwu_details);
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
		// Missing extras close the screen; the return keeps the rest of loadInfo from running.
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
		linear3.setOnClickListener(qiehuan);
		// linear5 is left out, so tapping the current tab does nothing.
		linear4.setOnClickListener(qiehuan);
		
		ListView list = (ListView)findViewById(R.id.list);
		
		oneItem = (YewuItem)getIntent().getSerializableExtra("oneItem");
		List<Map<String,String>> listitem = new ArrayList<Map<String,String>>();
		
		List<FuwuList> fuwu = oneItem.getFuwuList();
		// A null or empty list leaves the ListView with no adapter and no rows.
		if(fuwu != null && fuwu.size()>0){
			for(int i=0;i<fuwu.size();i++){
				FuwuList fuwuItem = fuwu.get(i);
				Map<String,String> map = new HashMap<String,String>();
				map.put("view1",fuwuItem.getName());
				map.put("view2",fuwuItem.getFuzheren());
				map.put("view3",fuwuItem.getDianhuan());
				map.put("view4",fuwuItem.getFuwushiduan());
				map.put("view5",fuwuItem.getYuangongshu());
				map.put("view6",fuwuItem.getRenjunjiage());
				map.put("view7",fuwuItem.getBeizhu());
				listitem.add(map);
			}
						
			// Keys and ids pair up by index: "view5" goes to R.id.yuangongshu, so both arrays must
			// be kept in the same order and length.
			SimpleAdapter simp = new SimpleAdapter(this, listitem, R.layout.yewu_fuwu_item, 
					new String[]{"view1","view2","view3","view4","view5","view6","view7"}, new int[]{R.id.name,R.id.fuzheren,R.id.dianhuan,R.id.fuwushiduan,
						R.id.yuangongshu,R.id.renjunjiage,R.id.beizhu});
			
			list.setAdapter(simp);
		}   		    	    		   		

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
			// Every id other than linear1 to linear3 opens CyvirexDetails, which among the wired
			// rows means linear4.
			if(v.getId() == R.id.linear1)
				intent.setClass(FuwuDetails.this,JibenDetails.class);
			else if(v.getId() == R.id.linear2)
				intent.setClass(FuwuDetails.this,JiegouDetails.class);
			else if(v.getId() == R.id.linear3)
				intent.setClass(FuwuDetails.this,FanganDetails.class);
			else
				intent.setClass(FuwuDetails.this,CyvirexDetails.class);
			// Forwarding the item keeps the next screen from finishing on missing extras.
			intent.putExtra("oneItem",oneItem);
			startActivity(intent);	
			// This screen finishes, so Back from the sibling does not return here.
			finish();			
		}		
	};
			
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// super.onKeyDown is bypassed; Back finishes, and false is returned for all keys.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return false;
	}

}
