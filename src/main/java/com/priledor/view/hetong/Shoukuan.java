/*
 * Shows one list screen: on creation it sends a GET to /hetongQry with pageSize 20 and the current
 * type, and the Handler receives the reply on the main thread. A non-null HetongList in the reply
 * Bundle is turned into one map per HetongItem with keys view1 to view4, and a new SimpleAdapter
 * binds those maps to the list rows. A null result instead passes errorNum and msg to alarmError.
 * The loading layout is hidden on every reply, success or error, so it can only be visible while
 * the request is pending.
 */
package com.priledor.view.hetong;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belrara.model.HetongItem;
import com.belrara.model.HetongList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Shoukuan extends Activity {
    
	private RadioButton backButton;
	private TextView topTitle;
	
	private LinearLayout loadImgLinear;
	private SelfOnlyDialog selfOnlyDialog;
	
	private List<Map<String, Object>> mapList = new ArrayList<Map<String,Object>>(); 
	private SimpleAdapter simpleAdapter;
	
	private List<HetongItem> arrayList = null;
	private ListView listView=null;
	
	/**
	 * Sent as the type query parameter; nothing here changes it, so every request uses 3.
	 */
	private int type = 3;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.hetong_shoukuan);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        
        backButton = (RadioButton)this.getWindow().findViewById(R.id.back);
    	backButton.setOnClickListener(backPage);
        
    	topTitle = (TextView)this.getWindow().findViewById(R.id.top_title);
    	topTitle.setText(R.string.hetong_shoukuan);
        
        loadImgLinear = (LinearLayout)findViewById(R.id.requestLinear);
        
        getData();
	}
	
	/**
	 * Hands the string parameters, the handler and the target class HetongList to AsyncHttpHelper;
	 * the result arrives later through handler, not as a return value.
	 */
	private void getData(){
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", String.valueOf(20));
		params.put("type", ""+type);
		new AsyncHttpHelper<HetongList>(this, handler,
				"/hetongQry", HetongList.class,
				params).doGet();
	}
	

	
	/**
	 * Expects the Bundle to carry the parsed HetongList under result or, when that is absent, an
	 * int errorNum and a String msg.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			
			HetongList jsonObj = (HetongList) bundle.getSerializable("result");
			
			if (jsonObj == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			} else {
				arrayList = jsonObj.getHetongList();
				
				// A fresh list replaces the old one on each reply, so rows never pile up across
				// replies; a null item list yields an empty adapter rather than an error.
				mapList = new ArrayList<Map<String, Object>>();
				if(arrayList!=null){
					for(int i=0;i<arrayList.size();i++){
						HetongItem oneItem = arrayList.get(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("view1", oneItem.getDeptName());
						// Formats the income date as year, two-digit month and two-digit day,
						// separated by dots.
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
						map.put("view2", sdf.format(oneItem.getDateIncome()));
						map.put("view3", "￥"+oneItem.getIncomeMoney());
						// An overstep day count of 0 shows as an empty cell; any other count, such
						// as 12, shows as 12 followed by the day suffix.
						map.put("view4", oneItem.getOverstepDay()==0?"":oneItem.getOverstepDay()+"天");
						
						mapList.add(map);
					}
				}
				
				// The key array and the id array pair up by position, so view1 fills R.id.view1
				// and so on; both must keep the same order and length.
				simpleAdapter = new SimpleAdapter(Shoukuan.this, mapList, 
						R.layout.hetong_shoukuan_list, 
						new String[] { "view1", "view2", "view3", "view4" }, 
						new int[] { R.id.view1, R.id.view2, R.id.view3, R.id.view4 });
				
				listView = (ListView) findViewById(R.id.list);
				listView.setAdapter(simpleAdapter);
			}
		}
	};
	
	
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Shoukuan.this.finish();
		}
	};
	
	/**
	 * Only errorNum 3 and 4 produce a dialog, and any other code is dropped without feedback. For
	 * code 3 the confirm button only dismisses; for code 4 it dismisses and then opens
	 * LoginActivity.
	 */
	public void alarmError(int errorNum,String msg){
		if(errorNum==3){
			selfOnlyDialog = new SelfOnlyDialog(this);
        	selfOnlyDialog.setTitle(" ");
        	selfOnlyDialog.setMessage(msg);
        	selfOnlyDialog.setYesOnclickListener("确定",new SelfOnlyDialog.onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
        	selfOnlyDialog.show();
		}else if(errorNum==4){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(Shoukuan.this, LoginActivity.class);
			 		startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
	
	/**
	 * Back finishes the activity; the method returns false for every key, back included.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return false;
	}
	
}
