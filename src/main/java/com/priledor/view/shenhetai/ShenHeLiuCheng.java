/*
 * Shows the review steps of a fee item passed in the starting intent under the key "oneItem".
 * onCreate installs a custom title bar and then calls loadInfo. loadInfo turns each ExamineItem
 * into one row map and binds the rows through a SimpleAdapter. The adapter's ViewBinder loads the
 * avatar, colours the status text, and hides the description block or the view7 text per row. The
 * title's back button and the back key both finish the activity.
 */
package com.priledor.view.shenhetai;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.ExamineItem;
import com.belrara.model.FeeItem;
import com.belrara.model.M4Adapter;
import com.jieguanyi.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.util.ExitApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 审核流程  */
public class ShenHeLiuCheng extends Activity {
	/**  返回按钮 */
	private RadioButton backButton;
	/**  顶部操作 */
	private TextView topCaozuo;
	
	/** 保证金列表 需要信息 */
	private FeeItem item;
	/** 审核 需要信息 */
	private List<ExamineItem> examineList = null;
	/** 审核 展示数据 */
	private List<Map<String, Object>> examineMapList = new ArrayList<Map<String, Object>>();
    /**
     * Built in loadInfo; the binder below relies on its from/to arrays pairing keys with view ids
     * by position.
     */
    private SimpleAdapter examineAdapter;
	/** 审核 列表 */
	private ListView4ScrollView examineListView4ScrollView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature must run before setContentView, or Android throws, and the custom
		// title layout is only set after content exists.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_shenhe_liucheng);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_7_1);
		// back, top_title and top_caozuo live in the custom title layout, so they are looked up
		// through the window after setFeatureInt.
		backButton=(RadioButton)this.getWindow()
                .findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView topTitle = (TextView) this.getWindow().findViewById(R.id.top_title);
		topTitle.setText("审核流程");
        topCaozuo= (TextView) this.getWindow().findViewById(R.id.top_caozuo);
        topCaozuo.setVisibility(View.GONE);
        loadInfo();
    }


	/** 上一页 按钮 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Same effect as the back key in onKeyDown.
			ShenHeLiuCheng.this.finish();
		}
	};
	

	  /** 审核 */
	  private void loadInfo() {
	    	// With no extras the activity closes before any list is bound.
	    	if (this.getIntent().getExtras() == null) {
	    		finish();
	    		return;
	    	}
	    	item = (FeeItem) getIntent().getSerializableExtra("oneItem");
	    	examineList = item.getExamineList();
			   ExamineItem examineItem;
			   // Replaces the list created at the field declaration, so each load starts empty.
			   examineMapList=new ArrayList<Map<String, Object>>();
				if (examineList != null) {
					for (int i = 0; i < examineList.size(); i++) {
						 examineItem = examineList.get(i);
						 
						 // M1 carries the ExamineItem and M2 its index; the ViewBinder casts M1
						 // back to ExamineItem.
						 M4Adapter m4adapter = new M4Adapter();
					     m4adapter.setM1(examineItem);
					     m4adapter.setM2(i);
						 
						 Map<String, Object> map = new HashMap<String, Object>();
						 
						 // 最后一项标记为末尾
						 if(i==examineList.size()-1){
							 // With three steps only index 2 gets true, so only the last row hides
							 // view7 in the binder.
							 examineList.get(i).setIsxian(true); 
						 }else{
							 examineList.get(i).setIsxian(false);
						 }
						 
					     map.put("view1", examineItem.getExamineRealName());
					     map.put("view2", examineItem.getExamineTime());
					     map.put("view3", examineItem.getExamineDescription());
					     // One M4Adapter is stored under four keys so each custom-bound view
					     // receives the whole item rather than a single field.
					     map.put("view4", m4adapter);
					     map.put("view5", m4adapter);
					     map.put("view6", m4adapter);
					     map.put("view7", m4adapter);
					     examineMapList.add(map);
					}
				}

			// SimpleAdapter asks the ViewBinder first for each target view and uses its default
			// text binding when the binder returns false.
			examineAdapter = new SimpleAdapter(ShenHeLiuCheng.this,
						examineMapList, // 数据源
						R.layout.shenhe_list_item, // ListItem的XML实现
						// 数据源中的键
						new String[] { "view1", "view2", "view3", "view4",
								"view5", "view6", "view6" },
						// 对应的控件 ID
						new int[] { R.id.view1, R.id.view2, R.id.view3,
								R.id.img_head, R.id.view5,R.id.ly_shenhe_shuoming ,R.id.view7})
				{
				};
				  
					//设置 自定义显示 
		    	   examineAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {  
					    @Override  
					    public boolean setViewValue(View view, Object data,  
					            String textRepresentation) {  
					        // view1 to view3 fall through to return false, so they show name, time
					        // and description through the default binding.
					        switch (view.getId()) {  
					        case R.id.img_head:  
						        M4Adapter m4adapter=(M4Adapter)data;
						        String url_img=((ExamineItem) m4adapter.getM1()).getAvatarUrl();
					            ImageView imageView =  (ImageView)view;  
					            
					        	DisplayImageOptions options=null;
					        	// Sex 1 uses the man avatar and any other value uses the woman
					        	// avatar as stub, empty-URI and failure image; corners are rounded
					        	// with radius 360.
					        	if(((ExamineItem) m4adapter.getM1()).getSex()==1){
					        		//男
					        		options = new DisplayImageOptions.Builder()
					        		.showStubImage(R.drawable.avatar_man)
									   .showImageForEmptyUri(R.drawable.avatar_man)
									   .showImageOnFail(R.drawable.avatar_man)
									   .cacheInMemory(true)
									   .cacheOnDisc(true)
									.displayer(new RoundedBitmapDisplayer(360))  
									.build();
					        	}else{	
									//女
									options = new DisplayImageOptions.Builder()
									.showStubImage(R.drawable.avatar_woman)
									.showImageForEmptyUri(R.drawable.avatar_woman)
									.showImageOnFail(R.drawable.avatar_woman)
									.cacheInMemory(true)
									.cacheOnDisc(true)
									.displayer(new RoundedBitmapDisplayer(360))  
									.build();
					        	}
					        	// The image loads asynchronously into this row's ImageView.
					        	ImageLoader.getInstance().displayImage(url_img,imageView,options); 
					            return true;  
					        case R.id.view5:  
					        	 M4Adapter	m4adapter5 =(M4Adapter)data;
					        	 String colorstr = ((ExamineItem) m4adapter5.getM1()).getColorValue();
					        	 String status=((ExamineItem) m4adapter5.getM1()).getExamineStatus();
					             TextView texview5 =  (TextView)view;  
					             // A null or empty status shows as blank text.
					             if(status==null||status.equals("")){
					            	 status="";
					             }
					               texview5.setText(status);
					               // A non-empty colorstr must be a color string Color.parseColor
					               // accepts, such as "#RRGGBB"; a null or empty one keeps the
					               // default text colour.
					               if(colorstr!=null&&!colorstr.equals("")){
					               texview5.setTextColor(Color.parseColor(colorstr));
					               }
					             return true;  
					        case R.id.view7:  
								M4Adapter m4adapter7=(M4Adapter)data;
								boolean xian= ((ExamineItem) m4adapter7.getM1()).isIsxian();
								TextView view7=(TextView)view;
								// True only for the last step, so every earlier row keeps view7
								// visible.
								if(xian){
									view7.setVisibility(View.GONE);
								}else{
									view7.setVisibility(View.VISIBLE);
								}

								return true;
					        case R.id.ly_shenhe_shuoming:
								M4Adapter m4adapter8=(M4Adapter)data;
								String shuoming=	((ExamineItem) m4adapter8.getM1()).getExamineDescription();
								// A null or empty description hides the whole description block,
								// although view3 still gets its text by default binding.
								if(shuoming==null||shuoming.equals("")){
									LinearLayout ly=(LinearLayout)view;
									ly.setVisibility(View.GONE);
								}else{
									LinearLayout ly=(LinearLayout)view;
									ly.setVisibility(View.VISIBLE);
								}
								return true;
					        }
					        return false;  
					    }
					});
		    	   
		    	// Bound only after the adapter and binder are complete, so the first layout
		    	// already uses custom binding.
		    	examineListView4ScrollView=(ListView4ScrollView)this.findViewById(R.id.liucheng);
				examineListView4ScrollView.setAdapter(examineAdapter);
	    }
	    
	  
	  //点击返回
		public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Back finishes like the title button; every key, back included, returns false without
	        // calling the superclass handler.
	        if(keyCode==KeyEvent.KEYCODE_BACK){
	        	finish();
	             
	        }
			return false;
	    }
}
