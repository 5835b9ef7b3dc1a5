/*
 * Shows the contact-entry list of one YewuItem, received as the "oneItem" Serializable extra, as
 * one of five sibling detail screens that switch between each other. onCreate sets up the custom
 * title bar and back button, then calls loadInfo. loadInfo reads the item, wires four of the five
 * tab rows to qiehuan, and fills a ListView through a SimpleAdapter. qiehuan opens the chosen
 * sibling with the same item and finishes this screen, so the sibling replaces it rather than
 * stacking on top. The back button and the Back key both just finish the screen.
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

import com.belrara.model.CyvirexList;
import com.belrara.model.YewuItem;
import com.jieguanyi.R;
import com.rentarex.util.ExitApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 甲方信息
 */
public class CyvirexDetails extends Activity {
	
	/**
	 * Set in loadInfo and forwarded unchanged to whichever sibling qiehuan opens; it stays null if
	 * loadInfo returns early.
	 */
	private YewuItem oneItem;
			
	private RadioButton backButton;
	/**
	 * linear4 is this screen's own tab and gets no listener, so tapping it does nothing.
	 */
	private LinearLayout linear1,linear2,linear3,linear4,linear5;	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);			
		// Android requires requestWindowFeature before setContentView; setFeatureInt must come
		// after it to apply the title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 				
		setContentView(R.layout.yewu_cyvirex_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);				
		// back and top_title belong to the custom title layout, so they are looked up through the
		// window.
		backButton=(RadioButton)getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);		
		TextView titleView = (TextView) getWindow().findViewById(R.id.top_title);
		titleView.setText(R.string.yewu_title);
		loadInfo();
	}
	
	private void loadInfo()
	{
		Bundle bundle = getIntent().getExtras();
		// With no extras there is no item to show, so the screen closes at once; finish() does not
		// stop this method, hence the return.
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
		linear5.setOnClickListener(qiehuan);
		
		ListView list = (ListView)findViewById(R.id.list);
		
		oneItem = (YewuItem)getIntent().getSerializableExtra("oneItem");
		List<Map<String,String>> listitem = new ArrayList<Map<String,String>>();
		
		List<CyvirexList> cyvirex = oneItem.getCyvirexList();
		// If the list is null or empty, no adapter is set and the ListView shows no rows.
		if(cyvirex != null && cyvirex.size()>0){
			for(int i=0;i<cyvirex.size();i++){
				CyvirexList cyvirexItem = cyvirex.get(i);
				Map<String,String> map = new HashMap<String,String>();
				map.put("view1",cyvirexItem.getName());
				map.put("view2",cyvirexItem.getLianxiren1());
				map.put("view3",cyvirexItem.getLianxidianhuan1());
				map.put("view4",cyvirexItem.getLianxiren2());
				map.put("view5",cyvirexItem.getLianxidianhuan2());
				map.put("view6",cyvirexItem.getYouxiang());
				map.put("view7",cyvirexItem.getWeixin());
				map.put("view8",cyvirexItem.getShiduan());
				map.put("view9",cyvirexItem.getBeizhu());
				listitem.add(map);
			}
						
			// The key array and the id array are matched by position: "view3" fills
			// R.id.lianxidianhuan1, so reordering one array without the other puts values into the
			// wrong views.
			SimpleAdapter simp = new SimpleAdapter(this, listitem, R.layout.yewu_cyvirex_item, 
					new String[]{"view1","view2","view3","view4","view5","view6","view7","view8","view9"}, new int[]{R.id.name,R.id.lianxiren1,R.id.lianxidianhuan1,R.id.lianxiren2,
						R.id.lianxidianhuan2,R.id.youxiang,R.id.weixin,R.id.shiduan,R.id.beizhu});
			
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
			// The target is chosen by the clicked view's id; any id other than linear1 to linear3
			// falls to FuwuDetails, which in practice means linear5, because linear4 has no
			// listener.
			if(v.getId() == R.id.linear1)
				intent.setClass(CyvirexDetails.this,JibenDetails.class);
			else if(v.getId() == R.id.linear2)
				intent.setClass(CyvirexDetails.this,JiegouDetails.class);
			else if(v.getId() == R.id.linear3)
				intent.setClass(CyvirexDetails.this,FanganDetails.class);
			else
				intent.setClass(CyvirexDetails.this,FuwuDetails.class);
			// Forwarding the same item lets the next screen's loadInfo find a non-null bundle and
			// its extra.
			intent.putExtra("oneItem",oneItem);
			startActivity(intent);	
			finish();			
		}		
	};
			
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// super.onKeyDown is not called, so Back only finishes this screen, and returning false
		// reports every key as not consumed.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return false;
	}

}
