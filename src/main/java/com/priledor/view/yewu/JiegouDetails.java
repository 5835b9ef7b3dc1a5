/*
 * Shows the structure entries of one YewuItem, received as the serializable extra "oneItem", as a
 * list whose row content depends on the item's project type. onCreate sets up a custom title bar
 * with a back control and then calls loadInfo. loadInfo wires the tab views, reads the item and
 * builds one SimpleAdapter for project types 1 to 5. Each tab click starts another detail activity
 * with the same item under the same key and finishes this one, so the screens replace each other
 * instead of stacking. The oneItem field is shared between loadInfo and the click listeners and is
 * set before any click can arrive.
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
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;

import com.belrara.model.JiegouList;
import com.belrara.model.YewuItem;
import com.jieguanyi.R;
import com.rentarex.util.ExitApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiegouDetails extends Activity{
	
	private RadioButton backButton;
	
	/**
	 * Tab switcher attached to linear1, linear3, linear4 and linear5. linear2 gets no listener
	 * here, so tapping it does nothing. Any view other than linear1, linear3 or linear4 falls to
	 * the else branch, which here means linear5, and that opens FuwuDetails.
	 */
	private OnClickListener qiehuan = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			if(v.getId() == R.id.linear1){
				intent.setClass(JiegouDetails.this, JibenDetails.class);
			}else if(v.getId() == R.id.linear3){
				intent.setClass(JiegouDetails.this, FanganDetails.class);
			}else if(v.getId() == R.id.linear4){
				intent.setClass(JiegouDetails.this, CyvirexDetails.class);
			}else{
				intent.setClass(JiegouDetails.this, FuwuDetails.class);
			}
			// The item is passed on under the same "oneItem" key that loadInfo reads, so the
			// target screen can rebuild itself from it. finish removes this screen so tabs do not
			// pile up on the back stack.
			intent.putExtra("oneItem", oneItem);
			startActivity(intent);
			finish();
		}

	};
	public void onCreate(Bundle savedInstanceState) {
		   super.onCreate(savedInstanceState);
		   ExitApp.getInstance().addActivity(this);
		   // requestWindowFeature has to run before setContentView, otherwise Android throws.
		   // setFeatureInt can only install the custom title layout after the content has been
		   // set.
		   this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
	       this.setContentView(R.layout.yewu_jiegou_details);
	       this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
	        
	       // The back control and the title text live in the custom title layout, so they are
	       // found through the window rather than through the content view.
	       backButton = (RadioButton)this.getWindow().findViewById(R.id.back);
	       backButton.setOnClickListener(backPage);
	       TextView topTitle = (TextView)this.getWindow().findViewById(R.id.top_title);
	       topTitle.setText(R.string.yewu_title);
	       
	       
	      // Everything that depends on the intent happens in loadInfo, which may finish the
	      // activity straight away.
	      loadInfo();
	}
	
	private LinearLayout linear1,linear2,linear3,linear4,linear5;
	/**
	 * Item shown by this screen. It is set in loadInfo and handed on by every navigation listener.
	 */
	private YewuItem oneItem;
	private void loadInfo(){
		// Without any extras there is no item to show, so the screen closes. The return is needed
		// because finish does not stop the rest of this method from running.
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
		
		TextView qita = (TextView)findViewById(R.id.qita);
		// The qita label works as one more tab and opens QitaDetails with the same item.
		qita.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(JiegouDetails.this,QitaDetails.class);
				intent.putExtra("oneItem", oneItem);
				startActivity(intent);
				finish();
			}
		});
		
		
		ListView listv = (ListView)findViewById(R.id.list);
		
		// This is read after the listeners are attached. That works because they only use oneItem
		// when clicked, which cannot happen before this method returns.
		oneItem = (YewuItem)this.getIntent().getSerializableExtra("oneItem");
		// projectType picks which JiegouList getters fill each row and which section id gets the
		// empty view1 entry: 1 uses linear1, 2 linear2, 3 linear3, 4 linear4 and 5 linear5.
		int projectType = oneItem.getProjectType();
		
		List<Map<String, String>> list = new ArrayList<Map<String,String>>();	
		List<JiegouList> data = oneItem.getJiegouList();
        // With a null or empty list no adapter is set, so the ListView stays empty and the type
        // label keeps its layout text.
        if(data != null && data.size() > 0){   
        	SimpleAdapter adapter = null;
        	// Each branch fills one map per entry with keys view1 to viewN, and the from and to
        	// arrays pair the k-th key with the k-th view id. The two arrays must keep the same
        	// length and order, or values land in the wrong views.
        	if(projectType == 1){  //环卫数据
        		leixin.setText("环卫信息");
        		for(int i=0;i< data.size();i++){
                	JiegouList test = data.get(i);
                	Map<String, String> map = new HashMap<String, String>();	        	
                    // view1 carries no data. Its entry exists only so that SimpleAdapter calls the
                    // ViewBinder for the section id paired with it.
                    map.put("view1", "");	
                    map.put("view2", test.getName());	                    
                    map.put("view3", test.getDaoluleixing());
                    map.put("view4", test.getChedaochang());
                    map.put("view5", test.getChedaokuan());
                    map.put("view6", test.getChedaomianji());	                    
                    map.put("view7", test.getRenxingchang());	             
                    map.put("view8", test.getRenxingkuan());	                    	                    
                    map.put("view9", test.getMianji());
                    list.add(map);
                 }   
                 adapter = new SimpleAdapter(JiegouDetails.this, list,  
                             R.layout.yewu_jiegou_item, new String[] {"view1","view2", "view3", "view4", "view5",  
                     "view6","view7","view8","view9"},  
                             new int[] {R.id.linear1,R.id.name,R.id.daoluleixing,
                     R.id.chedaochang,R.id.chedaokuan,R.id.chedaomianji,R.id.renxingchang,
                     R.id.renxingkuan,R.id.mianji});         
                 
                 
        	}else if(projectType == 2){ //学校
        		leixin.setText("学校信息");
        		for(int i=0;i< data.size();i++){
                	JiegouList test = data.get(i);
                	Map<String, String> map = new HashMap<String, String>();	        	
                    map.put("view1", "");	
                    map.put("view2", test.getName());	                    
                    map.put("view3", test.getLoucengshu());	                    
                    map.put("view4", test.getJiaoshishu());
                    map.put("view5", test.getZongmianji());
                    map.put("view6", test.getWeishengjianshu());	                    
                    map.put("view7", test.getDipingchang());	                    
                    map.put("view8", test.getDipingkuan());
                    map.put("view9", test.getDipingmianji());	                    
                    map.put("view10", test.getBeizhu());
                    list.add(map);
                 }   
                 // For type 2 with three entries, list holds three maps of ten keys each, and
                 // every row binds ten views. beizhu is the tenth, one more than the nine of type
                 // 1.
                 adapter = new SimpleAdapter(JiegouDetails.this, list,  
                             R.layout.yewu_jiegou_item, new String[] {"view1","view2", "view3", "view4", "view5",  
                     "view6","view7","view8","view9","view10"},  
                             new int[] {R.id.linear2,R.id.name,R.id.loucengshu,
                     R.id.jiaoshishu,R.id.zongmianji,R.id.weishengjianshu,R.id.dipingchang,
                     R.id.dipingkuan,R.id.dipingmianji,R.id.beizhu});
        	}else if(projectType == 3){ //医院
        		leixin.setText("医院信息");
        		for(int i=0;i< data.size();i++){
                	JiegouList test = data.get(i);
                	Map<String, String> map = new HashMap<String, String>();	        	
                    map.put("view1", "");	
                    map.put("view2", test.getName());	                    
                    map.put("view3", test.getLeixing());
                    map.put("view4", test.getBingfangshu());
                    map.put("view5", test.getPutongbingfangshu());
                    map.put("view6", test.getZongbingchuangshu());	                    
                    map.put("view7", test.getZhenshu());	             
                    map.put("view8", test.getBangongfang());
                    map.put("view9", test.getHuanweitong());	              
                    map.put("view10", test.getYiliaotong());	                    
                    map.put("view11", test.getWeishengjian());
                    map.put("view12", test.getZongdunwei());	                    
                    map.put("view13", test.getDianti());	                    
                    map.put("view14", test.getDiantitongdao());
                    map.put("view15", test.getZoulang());	                    
                    map.put("view16", test.getXishujian());
                    map.put("view17", test.getFangjianshu());	                    
                    map.put("view18", test.getMianji());
                    map.put("view19", test.getGangweishu());
                    list.add(map);
                 }   
                 // Type 3 binds the most views: nineteen keys, view1 to view19, against nineteen
                 // ids, starting with linear3 and ending with gangweishu.
                 adapter = new SimpleAdapter(JiegouDetails.this, list,  
                             R.layout.yewu_jiegou_item, new String[] {"view1","view2", "view3", "view4", "view5",  
                     "view6","view7","view8","view9","view10","view11","view12","view13",
                     "view14","view15","view16","view17","view18","view19"},  
                             new int[] {R.id.linear3,R.id.name,R.id.leixing,R.id.bingfangshu,
                     R.id.putongbingfangshu,R.id.zongbingchuangshu,R.id.zhenshu,R.id.bangongfang,
                     R.id.huanweitong,R.id.yiliaotong,R.id.weishengjian,R.id.zongdunwei,
                     R.id.dianti,R.id.diantitongdao,R.id.zoulang,R.id.xishujian,R.id.fangjianshu,
                     R.id.mianji,R.id.gangweishu});
        	}else if(projectType == 4){ //小区
        		leixin.setText("小区信息");
        		for(int i=0;i< data.size();i++){
                	JiegouList test = data.get(i);
                	Map<String, String> map = new HashMap<String, String>();	        	
                    map.put("view1", "");	
                    map.put("view2", test.getName());	                    
                    map.put("view3", test.getLeixing());	                    
                    map.put("view4", test.getDipingchang());	                    
                    map.put("view5", test.getDipingkuan());
                    map.put("view6", test.getDipingmianji());		                    
                    map.put("view7", test.getLoucengdongshu());	
                    map.put("view8", test.getLoucengdanyuan());	             
                    map.put("view9", test.getLoucengzongmianji());	                    
                    list.add(map);
                 }   
                 // Type 4 binds its leixing and diping values to xq_-prefixed ids rather than the
                 // ids that types 2 and 3 use.
                 adapter = new SimpleAdapter(JiegouDetails.this, list,  
                             R.layout.yewu_jiegou_item, new String[] {"view1","view2", "view3", "view4",  
                     "view5","view6","view7","view8","view9"},  
                             new int[] {R.id.linear4,R.id.name,R.id.xq_leixing,R.id.xq_dipingchang,
                     R.id.xq_dipingkuan,R.id.xq_dipingmianji,R.id.loucengdongshu,
                     R.id.loucengdanyuan,R.id.loucengzongmianji});
        	}else if(projectType == 5){ //楼宇
        		leixin.setText("楼宇信息");
        		for(int i=0;i< data.size();i++){
                	JiegouList test = data.get(i);
                	Map<String, String> map = new HashMap<String, String>();	        	
                    map.put("view1", "");	
                    map.put("view2", test.getName());	                    
                    map.put("view3", test.getFanwei());	                    
                    map.put("view4", test.getMianji());
                    map.put("view5", test.getDizhicailiao());	                    
                    map.put("view6", test.getDatingshu());	                    
                    map.put("view7", test.getDiantishu());	             
                    map.put("view8", test.getWeishengjian());	                    
                    map.put("view9", test.getXiaofangtongdao());
                    map.put("view10", test.getLajitong());	                    
                    map.put("view11", test.getYanhuuitong());
                    list.add(map);
                 }   
                 adapter = new SimpleAdapter(JiegouDetails.this, list,  
                             R.layout.yewu_jiegou_item, new String[] {"view1","view2", "view3", "view4", "view5",  
                     "view6","view7","view8","view9","view10","view11"},  
                             new int[] {R.id.linear5,R.id.name,R.id.ly_mianji,
                     R.id.mianji,R.id.dizhicailiao,R.id.datingshu,R.id.diantishu,R.id.ly_weishengjian,
                     R.id.xiaofangtongdao,R.id.lajitong,R.id.yanhuuitong});
        	}
        	
        	// adapter stays null when projectType is outside 1 to 5, and then nothing is attached
        	// to the list.
        	if(adapter != null){
        	// only show the section container that matches the project type
        	adapter.setViewBinder(new ViewBinder(){  

                @Override  
                public boolean setViewValue(View view, Object data,  
                        String textRepresentation) {  
                	// SimpleAdapter throws for a view that is not checkable, text or image when
                	// the binder returns false. The section ids are therefore handled here, and
                	// true skips default binding. Every other id returns false and receives its
                	// string value as usual.
                	switch (view.getId()) {
					case R.id.linear1:
						// Only VISIBLE is ever set here. Nothing in this binder hides a section.
						view.setVisibility(View.VISIBLE);
						return true;
					case R.id.linear2:
						view.setVisibility(View.VISIBLE);
						return true;
					case R.id.linear3:
						view.setVisibility(View.VISIBLE);
						return true;	
					case R.id.linear4:
						view.setVisibility(View.VISIBLE);
						return true;	
					case R.id.linear5:
						view.setVisibility(View.VISIBLE);
						return true;					
					default:
						break;
					}
                    return false;  
                }  
            });  
        	listv.setAdapter(adapter);        	
        	}
        }
	}
		
	/**
	 * Title-bar back control. It only closes this screen and starts nothing else.
	 */
	private OnClickListener backPage = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}

	};

	/**
	 * The back key finishes the screen. false is returned for every key, back included, so the
	 * event is reported as not consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			finish();
		}
		return false;
	}
	
	
}
