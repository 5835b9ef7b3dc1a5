/*
 * Shows stock items fetched from "/kucunQry" as a four-column list and opens ShenqingRuku for a
 * tapped row. onCreate sets up the custom title and the loading view, then calls getData. The
 * reply reaches handler, which hides the loading view. On success handler builds one SimpleAdapter
 * row per KucunItem and installs the click listener; on failure it passes the error to alarmError.
 * Rows are built in the same order as wuliaoList, so a click position indexes straight into it.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belrara.model.KucunItem;
import com.belrara.model.KucunList;
import com.belrara.model.M4Adapter;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Ruku extends Activity {
	private RadioButton backButton;
	private LinearLayout loadImgLinear;			
	private SimpleAdapter simpleAdapter;	
	/**
	 * One map per stock item, keyed view1 to view4 to match the SimpleAdapter bindings.
	 */
	private List<Map<String, Object>>  arrayList;
	/**
	 * Stays null until a successful reply; the row click listener reads it by position.
	 */
	private List<KucunItem> wuliaoList=null;
	ListView listView=null;
	private SelfOnlyDialog selfOnlyDialog;   
	/**
	 * Constant, forwarded as the "type" extra.
	 */
	private int type=2;
		private View.OnClickListener backPage = new View.OnClickListener(){
		        public void onClick(View v) {
		        	finish();
		        }
		 };
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);     
		// requestWindowFeature must precede setContentView, and setFeatureInt follows it, for the
		// custom title with back and top_title to appear.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);     							
		setContentView(R.layout.ruku);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		backButton = (RadioButton)getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView top_text = (TextView) getWindow().findViewById(R.id.top_title);
        top_text.setText("库存");
      	loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
      	getData();
	}
	/**
	 * GET with empty params; the outcome is delivered to handler as "result", or as "errorNum" and
	 * "msg".
	 */
	private void getData() {
	        Map<String,Object> params = new HashMap<String,Object>();
	        AsyncHttpHelper<KucunList> httpHelper 
	                = new AsyncHttpHelper<KucunList>(this,handler,"/kucunQry",KucunList.class, params);
	        httpHelper.doGet();
	}
	private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
        	// Hidden first so success and error both stop the loading indicator.
        	loadImgLinear.setVisibility(View.GONE);                    
        	Bundle result = msg.getData();
        	KucunList kucunList = (KucunList) result.getSerializable("result");
        	if(kucunList == null){
        		int  errorNum = result.getInt("errorNum");
        		String mess=result.getString("msg");                           
        		alarmError(errorNum,mess);
        	}else{
	       		wuliaoList = kucunList.getKucunList();
	    		arrayList = new ArrayList<Map<String, Object>>();			
	    		// If the reply carries no list, arrayList stays empty and an empty list is shown.
	    		if(wuliaoList !=null ){
	    			for (int i=0;i<wuliaoList.size();i++){
	    				KucunItem item = wuliaoList.get(i);
	    				M4Adapter m4Adapter = new M4Adapter();
	    				m4Adapter.setM1(item);								
	    				m4Adapter.setM2(i);								
	    				Map<String, Object> map  =  new HashMap<String, Object>();  
        				map.put("view1", item.getName());
        				map.put("view2", item.getVersion());
        				map.put("view3", item.getSpec());
        				// The leading "" makes this string concatenation, e.g. sum2 12 and unit
        				// "kg" give "12kg".
        				map.put("view4", ""+item.getSum2()+item.getUnitName());
	    				arrayList.add(map);  
	    			}
        		}
	    		// The key and id arrays pair by index: "view1" fills R.id.view1 in shenqing_list,
	    		// and so on.
	    		simpleAdapter = new SimpleAdapter(Ruku.this, arrayList,
	    				      R.layout.shenqing_list,
	    				      new String[] { "view1", "view2", "view3", "view4"},
	    				      new int[] { R.id.view1,R.id.view2,R.id.view3,R.id.view4});
	    		listView =  (ListView)findViewById(R.id.list);
	    		listView.setAdapter(simpleAdapter);
	    		// A row opens the receiving of its order, as a requisition (type 2).
	    		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    			@Override
	    			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    				Intent intent = new Intent(Ruku.this, ShenqingRuku.class);
	    				// position maps to wuliaoList because each row was added in the same loop
	    				// order.
	    				intent.putExtra("oddNum", wuliaoList.get(position).getOdd_num());
	    				intent.putExtra("type", type);
	    				startActivity(intent);
	    			}
	    		});
        	} 		 		
        }

		
    };

	/**
	 * Code 3 shows the message with OK; code 4 also opens LoginActivity on OK; other codes show
	 * nothing.
	 */
	public void alarmError(int n, String mess) {
		if(n ==3){
        	selfOnlyDialog = new SelfOnlyDialog(Ruku.this);
        	selfOnlyDialog.setTitle(" ");
        	selfOnlyDialog.setMessage(mess);
        	selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
    					public void onYesOnlyClick() {
    						selfOnlyDialog.dismiss();
    					}
    		 });
        	selfOnlyDialog.show();	
    	}else if(n ==4){		
    		// session expired: send the user back to login
    		selfOnlyDialog = new SelfOnlyDialog(Ruku.this);
    		selfOnlyDialog.setTitle(" ");
    		selfOnlyDialog.setMessage(mess);
    		selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
    				public void onYesOnlyClick() {
    					selfOnlyDialog.dismiss();
    					 // This screen is not finished, so it remains under the login screen.
    					 Intent intent = new Intent(Ruku.this, LoginActivity.class);
    				     startActivity(intent);
    				}
    		});
    		selfOnlyDialog.show();
        }
        	
	}
}
