/*
 * Shows the QitaList entries of one YewuItem, received as the "oneItem" extra. It reuses the
 * yewu_jiegou_details screen layout and highlights the qita label. onCreate sets up the custom
 * title bar and calls loadInfo. loadInfo wires the tab views, recolors the two labels and fills
 * the list with one five-value row per entry. Every navigation starts another detail activity with
 * the same item under the same key and finishes this one.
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

import com.belrara.model.QitaList;
import com.belrara.model.YewuItem;
import com.jieguanyi.R;
import com.rentarex.util.ExitApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QitaDetails extends Activity{
	
	private RadioButton backButton;
	
	/**
	 * linear1 opens JibenDetails and linear3 opens FanganDetails. linear4 and linear5 both reach
	 * the else branch and open FuwuDetails.
	 */
	private OnClickListener qiehuan = new OnClickListener() {
		
		@Override
		public void onClick(View v) {			
			Intent intent = new Intent();
			if(v.getId() == R.id.linear1){
				intent.setClass(QitaDetails.this, JibenDetails.class);
			}else if(v.getId() == R.id.linear2){
				intent.setClass(QitaDetails.this, JiegouDetails.class);
			}else if(v.getId() == R.id.linear3){
				intent.setClass(QitaDetails.this, FanganDetails.class);
			}else{
				intent.setClass(QitaDetails.this, FuwuDetails.class);
			}
			intent.putExtra("oneItem", oneItem);
			startActivity(intent);
			finish();
		}

	};
	public void onCreate(Bundle savedInstanceState) {
		   super.onCreate(savedInstanceState);
		   ExitApp.getInstance().addActivity(this);
		   // This must precede setContentView. The custom title layout is applied right after the
		   // content is set.
		   this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	       this.setContentView(R.layout.yewu_jiegou_details);
	       this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
	        
	       backButton = (RadioButton)this.getWindow().findViewById(R.id.back);
	       backButton.setOnClickListener(backPage);
	       TextView topTitle = (TextView)this.getWindow().findViewById(R.id.top_title);
	       topTitle.setText(R.string.yewu_title);
	       
	       
	      loadInfo();
	}
	
	private LinearLayout linear1,linear2,linear3,linear4,linear5;
	private YewuItem oneItem;
	private void loadInfo(){
		// The screen closes when there are no extras. The return keeps the rest of the method from
		// running on a finishing screen.
		if (this.getIntent().getExtras() == null) {
			finish();
			return;
		}
		linear1 = (LinearLayout)findViewById(R.id.linear1);
		linear2 = (LinearLayout)findViewById(R.id.linear2);
		linear3 = (LinearLayout)findViewById(R.id.linear3);
		linear4 = (LinearLayout)findViewById(R.id.linear4);
		linear5 = (LinearLayout)findViewById(R.id.linear5);
		
		linear1.setOnClickListener(qiehuan);
		linear3.setOnClickListener(qiehuan);		
		linear4.setOnClickListener(qiehuan);		
		linear5.setOnClickListener(qiehuan);
		
		TextView leixin = (TextView)findViewById(R.id.leixin);
		// Here leixin acts as the structure tab: it gets the default color and leads back to
		// JiegouDetails. qita below turns pink to mark the current tab.
		leixin.setTextColor(getResources().getColor(R.color.default_font));
		leixin.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {			
				Intent intent = new Intent(QitaDetails.this,JiegouDetails.class);
				intent.putExtra("oneItem", oneItem);
				startActivity(intent);
				finish();
			}
		});
		
		TextView qita = (TextView)findViewById(R.id.qita);
		qita.setTextColor(getResources().getColor(R.color.pink));
		
		ListView listv = (ListView)findViewById(R.id.list);
		// This is assigned after the listeners are attached, which works because they read oneItem
		// only when clicked.
		oneItem = (YewuItem)this.getIntent().getSerializableExtra("oneItem");
		
		List<Map<String, String>> list = new ArrayList<Map<String,String>>();	
		List<QitaList> data = oneItem.getQitaList();
        // A null or empty list leaves the ListView without an adapter. Otherwise each QitaList
        // entry becomes one map whose five keys line up in order with the five ids in
        // yewu_qita_item. For example, two entries give two rows of five values.
        if(data != null && data.size() > 0){      
        	for(int i=0;i< data.size();i++){
            	QitaList test = data.get(i);
            	Map<String, String> map = new HashMap<String, String>();	        	
                map.put("view1", test.getName());	                    
                map.put("view2", test.getLeixing1());	                    
                map.put("view3", test.getLeixing2());
                map.put("view4", test.getShuliang());
                map.put("view5", test.getDescription());
                list.add(map);
             }
        	
             SimpleAdapter adapter = new SimpleAdapter(QitaDetails.this, list,  
                         R.layout.yewu_qita_item, new String[] {"view1","view2", "view3", "view4","view5"},  
                         new int[] {R.id.name,R.id.leixing1,R.id.leixing2,R.id.shuliang,R.id.description});         
             listv.setAdapter(adapter);  
        }
	}
		
	private OnClickListener backPage = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}

	};

	/**
	 * Back finishes the screen. false is returned for every key, so no key event is reported as
	 * consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
		}
		return false;
	}
	
	
}
