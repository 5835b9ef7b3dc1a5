/*
 * Loads a paged list of RenshiItem records from "/ruzhiExamineQry" and shows each as a row with
 * name, date, status and avatar in a pull-to-refresh list. Each onResume calls getData, whose
 * reply reaches handler; handler fills renshiList and arrayList, builds the adapter and installs
 * the tap, refresh and load-more listeners. A pull refresh reloads page one into the same lists.
 * Load-more goes through moreHandler, which appends rows. Both depend on handler having run first,
 * because they reuse simpleAdapter and the two lists it created.
 */
package com.priledor.view.shenhetai;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.control.diy.RefreshListView;
import com.belrara.model.M4Adapter;
import com.belrara.model.RenshiItem;
import com.belrara.model.RenshiList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen titled "转正审核"; close it with the title-bar back button.
 */
public class ZhuanZhengShenhe extends Activity{
	private RadioButton backButton;
	private LinearLayout loadImgLinear;
	private LinearLayout ly_nodata;
	private TextView tv_nodata;
	private SimpleAdapter simpleAdapter;  
    private List<Map<String, Object>> arrayList;
    /**
     * Kept parallel to arrayList: item n backs row n, which the list shows at position n+1 because
     * of its header.
     */
    private List<RenshiItem> renshiList = null;
    RefreshListView listView = null;
    /**
     * Overwritten from each server reply, and reset to 1 by a non-empty refresh; more() compares
     * it with pageCount.
     */
    private int currentPage = 1;//当前页
    private int pageCount ;//总页数
    private SelfOnlyDialog selfOnlyDialog;
	
    @Override
    protected void onResume() {
    	super.onResume();
    	// Runs on the first start and again on every return, for example from the detail screen,
    	// so the first page is refetched and the adapter and listeners are rebuilt each time.
    	getData();
    }
    
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // Window features must be requested before setContentView adds content, so this call has
        // to stay above it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.buka_shenhe);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        this.backButton = (RadioButton)getWindow().findViewById(R.id.back);
        this.backButton.setOnClickListener(this.backPage);
        TextView textView = (TextView)getWindow().findViewById(R.id.top_title);
        textView.setText("转正审核");
       
        loadImgLinear = (LinearLayout)findViewById(R.id.requestLinear);
        ly_nodata = (LinearLayout)findViewById(R.id.ly_nodata);
        tv_nodata = (TextView)findViewById(R.id.activity_nodata_tv);
        // The list is left empty here; handler gives it an adapter once data arrives.
        listView = (RefreshListView) findViewById(R.id.list);
	    
    }
   
    private View.OnClickListener backPage = new View.OnClickListener() {  
    	   
        @Override
        public void onClick(View v) {  
             finish();  
        }  
    };
    
  //在类中定义一个handler  
    private Handler handler = new Handler(){  
        @Override  
        public void handleMessage(Message msg) {
        	// The loading view shown by getData is hidden on success and on error.
        	loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            RenshiList renshiAll = (RenshiList) bundle.getSerializable("result");  
            // A null result means the request failed; the bundle then holds an error number and
            // message, and the list is left unchanged.
            if(renshiAll==null){
            	int errorNum = bundle.getInt("errorNum");
            	String msg1 = bundle.getString("msg");
            	alarmError(errorNum,msg1);
            }else{            
            	// Paging state comes from the reply, so more() knows the next page and the last
            	// one.
            	currentPage = renshiAll.getCurrentPage();
            	pageCount = renshiAll.getPageCount();
            	renshiList = renshiAll.getRenshiList(); 
            	//绑定数据库数据
            	arrayList = new ArrayList<Map<String,Object>>();
            	// A null or empty list hides the list and shows the "暂无记录" panel; an adapter over
            	// the empty rows is still attached below.
            	if(renshiList == null || renshiList.isEmpty()){
            		listView.setVisibility(View.GONE);
    	            ly_nodata.setVisibility(View.VISIBLE);
    	            tv_nodata.setText("暂无记录");
            	}else{
	            	listView.setVisibility(View.VISIBLE);
	            	ly_nodata.setVisibility(View.GONE);
		            for(int i=0;i<renshiList.size() ;i++){
		            	RenshiItem renshiItem = renshiList.get(i);        	 
			    		Map<String,Object> map=new HashMap<String,Object>();  
			    		// Keys view1 to view7 match the from-array of the adapter; each row holds
			    		// the name text, formatted date, status holder, three text fields and the
			    		// avatar holder.
			    		map.put("view1", renshiItem.getReal_name()+"的转正申请");
			    		Date dt = renshiItem.getAddTime();
			    		// The pattern gives a four-digit year, a two-digit month and a two-digit
			    		// day joined by hyphens.
			    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			    		String pTime = sdf.format(dt);
			    		map.put("view2", pTime);
			    		// The same M4Adapter is stored under view3 and view7, so the binder can
			    		// reach the whole item for both the status label and the avatar.
			    		M4Adapter m4 = new M4Adapter();
			    		m4.setM1(renshiItem);
			    		m4.setM2(i);
			    		map.put("view3",m4);
			    		map.put("view4", renshiItem.getU_name());
			    		map.put("view5", renshiItem.getD_name());
			    		map.put("view6", renshiItem.getWorkName());
			    		map.put("view7",m4);
			    		arrayList.add(map);		        
		            }
            	}
	            // view7 is bound to R.id.img_head, not a view7 id, so the avatar goes through the
	            // binder branch for img_head.
	            simpleAdapter=new SimpleAdapter(ZhuanZhengShenhe.this, arrayList, 
	            		R.layout.zhuanzheng_shenhe_list, 
	            		new String[]{"view1","view2","view3","view4","view5","view6","view7"},
	            		new int[]{R.id.view1,R.id.view2,R.id.view3,R.id.view4,R.id.view5,R.id.view6,R.id.img_head});
	            
	            // Returning true means this binder drew the view itself; returning false lets
	            // SimpleAdapter fill the plain text views as usual.
	            simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
	            	
	                @Override
	                public boolean setViewValue(View view, Object data,String textRepresentation) {
	                    switch (view.getId()){
	                    // Status text and colour both come from the item; Color.parseColor throws
	                    // IllegalArgumentException if the colour string is not one it can parse.
	                    case R.id.view3:
	                    	M4Adapter bk = (M4Adapter)data;
	                	 	RenshiItem renshiItem = (RenshiItem) bk.getM1();
	                	 	renshiItem.getStatus();
	                	 	String statusStr = renshiItem.getStatusStr();
	                	 	String colorValue = renshiItem.getColorValue();  
	                    	((TextView) view).setTextColor(Color.parseColor(colorValue));
	                    	((TextView) view).setText(statusStr);
	                        return true;
	                    case R.id.img_head:
	                    	M4Adapter bk1 = (M4Adapter)data;
	                	 	RenshiItem renshiItem1 = (RenshiItem) bk1.getM1();
						    String imgurl = renshiItem1.getAvatar_img();
						    DisplayImageOptions options;
						    // Sex 1 uses the male placeholder; any other value uses the female
						    // one, for loading, an empty URL and a failed load.
						    if(renshiItem1.getSex() == 1){
						        options = new DisplayImageOptions.Builder() 
						        .showStubImage(R.drawable.avatar_man) //设置图片下载期间显示的图片  
						        .showImageForEmptyUri(R.drawable.avatar_man)  //设置图片Uri为空或是错误的时候显示的图片  
						        .showImageOnFail(R.drawable.avatar_man)  //设置图片加载或解码过程中发生错误显示的图片    
						        .cacheInMemory(true)  //设置下载的图片是否缓存在内存中  
						        .cacheOnDisc(true)  //设置下载的图片是否缓存在SD卡中  
						        .displayer(new RoundedBitmapDisplayer(360))  //设置成圆角图片  
						        .build();  //创建配置过得DisplayImageOption对象
						    }else{
						    	options = new DisplayImageOptions.Builder() 
			                    .showStubImage(R.drawable.avatar_woman) //设置图片下载期间显示的图片  
			                    .showImageForEmptyUri(R.drawable.avatar_woman)  //设置图片Uri为空或是错误的时候显示的图片  
			                    .showImageOnFail(R.drawable.avatar_woman)  //设置图片加载或解码过程中发生错误显示的图片    
			                    .cacheInMemory(true)  //设置下载的图片是否缓存在内存中  
			                    .cacheOnDisc(true)  //设置下载的图片是否缓存在SD卡中  
			                    .displayer(new RoundedBitmapDisplayer(360))  //设置成圆角图片  
			                    .build();  //创建配置过得DisplayImageOption对象
						    }
						    ImageLoader.getInstance().displayImage(imgurl, (ImageView) view, options);	
						    return true;
	                    }
	                    // All other views, view1, view2 and view4 to view6, fall back to the
	                    // adapter's default text binding.
	                    return false;
	                }
	            });
	            
	
	            listView.setAdapter(simpleAdapter);
	            listView.setOnItemClickListener(new    
	                    AdapterView.OnItemClickListener() {     
	                @Override
	                public void onItemClick(AdapterView<?> parent, View itemView, int position,  
	                            long id) {
	                	// position 0 is the list header
	                	if(position!=0){
	                		Intent intent=new Intent();
		                	 intent.setClass(ZhuanZhengShenhe.this,ZhuanZhengDetailsShehe.class);
		                	 // The field renshiList is read at tap time, so it reflects any rows
		                	 // added by refresh or load-more.
		                	 intent.putExtra("oneItem",(Serializable) renshiList.get(position-1));
		    				 startActivity(intent);
	                	}
	                    	
	            	}
	
	            });
	            listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {       
	                @Override
	                public Object refreshing() {    
	                	//刷新方法
	    				Map<String, String> params = new HashMap<String, String>();
	    				// Always asks for page 1; the reply replaces the rows in refreshed.
	    				params.put("symbol", "1");
	    				params.put("currentPage", "1");
	    				String result = HttpHelper.getInstance().doPost("/ruzhiExamineQry",
	    						params);
	    				
	    				// A "login" reply runs a LoginHandler on the calling thread;
	    				// Looper.prepare needs a thread with no looper yet, and Looper.loop blocks
	    				// until that looper quits, so the return below waits for it.
	    				if ("login".equals(result)) {
	    					Looper.prepare();
	    					LoginHandler loginHandler = new LoginHandler();
	    					loginHandler.activity = ZhuanZhengShenhe.this;
	    					loginHandler.obtainMessage().sendToTarget();
	    					Looper.loop();
	    				}
	    				return result;
	                }
	    
	                @Override
	                @SuppressLint("SimpleDateFormat") 
	                public void refreshed(Object obj) {    
	                	// Receives the raw string from refreshing; an unparseable reply yields
	                	// null and the refresh ends silently.
	                	String result = (String) obj;
	    				JsonDataParser<RenshiList> parser = new JsonDataParser<RenshiList>();
	    				RenshiList renshiList = parser.parse(result, RenshiList.class);
	    				
	    				if (renshiList == null) {
	    					return;
	    				}
	    				// 结果状态错误

	    				if (!"000000".equals(renshiList.getCode())) {
	    					// Any code other than "000000" is shown in a dialog and the current
	    					// rows are kept.
	    					DialogUtil.showDialog(com.priledor.view.shenhetai.ZhuanZhengShenhe.this, renshiList, false);
	    					return;
	    				}
	    				List<RenshiItem> list = renshiList.getRenshiList();
	    				// An empty page leaves the existing rows; otherwise both parallel lists
	    				// are cleared and rebuilt in the same order, keeping item and row indexes
	    				// aligned.
	    				if (list.size() > 0) {
	    					ZhuanZhengShenhe.this.renshiList.clear();
	    					arrayList.clear();
	    					// Resetting to 1 makes the next load-more request page 2.
	    					currentPage = 1;
	    					for (int i = 0; i < list.size(); i++) {
	    						RenshiItem renshiItem = list.get(i);
								ZhuanZhengShenhe.this.renshiList.add(i,renshiItem);
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("view1", renshiItem.getReal_name()+"的转正申请");
					    		Date dt = renshiItem.getAddTime();
					    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					    		String pTime = sdf.format(dt);
					    		map.put("view2", pTime);
					    		M4Adapter m4 = new M4Adapter();
					    		m4.setM1(renshiItem);
					    		m4.setM2(i);
					    		map.put("view3",m4);
					    		map.put("view4", renshiItem.getU_name());
					    		map.put("view5", renshiItem.getD_name());
					    		map.put("view6", renshiItem.getWorkName());
					    		map.put("view7",m4);
								arrayList.add(i,map);
	    					}
	    					// The same adapter is notified rather than rebuilt, because it still
	    					// wraps arrayList.
	    					simpleAdapter.notifyDataSetChanged();
	    				}
	                }
	                
	                @Override
	                public void more() { 

	                	Map<String, String> params = new HashMap<String, String>();
	                	// Once the last page is reached, the page after pageCount is requested.
	                	// For example, with currentPage 3 and pageCount 3 it asks for page 4; with
	                	// currentPage 1 it asks for page 2.
	                	if(currentPage >= pageCount){
	                		params.put("currentPage", ""+(pageCount+1));
	                	}else{
	                		params .put("currentPage", ""+(currentPage+1));
	                	}
	    				// pageSize 20 matches the size getData requests, so pages line up with the
	    				// first load.
	    				params .put("symbol", "2");
	    				params.put("pageSize", String.valueOf(20));
	    				// The reply arrives in moreHandler, not handler, so rows are appended
	    				// rather than replaced.
	    				new AsyncHttpHelper<RenshiList>(com.priledor.view.shenhetai.ZhuanZhengShenhe.this, moreHandler,
	    						"/ruzhiExamineQry", RenshiList.class, params).doGet();
	                }
	            });          
            }
        
        }  
    };
    
  //在类中定义一个moreHandler  
    private Handler moreHandler = new Handler(){  
        @Override  
        public void handleMessage(Message msg) {
        	
            Bundle bundle = msg.getData();
            RenshiList renshiListAll = (RenshiList) bundle.getSerializable("result");  
            if(renshiListAll==null){
            	int errorNum = bundle.getInt("errorNum");
            	String msg1 = bundle.getString("msg");
            	alarmError(errorNum,msg1);
            	// On failure the footer still has to be closed, or the list would keep showing it
            	// as loading.
            	listView.finishFootView();
            }else{ 
            	// pageCount is not updated here; only handler changes it.
            	currentPage = renshiListAll.getCurrentPage();           	
	            List<RenshiItem> list = renshiListAll.getRenshiList();
	            if (list.size() > 0) {
	            	// s starts at the current size and grows with each item, so new items go at
	            	// the end in server order, matching arrayList.add below.
	            	int s = renshiList.size();
	            	for (int i = 0; i < list.size(); i++) {
	            		RenshiItem renshiItem = list.get(i);
						renshiList.add(s,renshiItem);
						s++;
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("view1", renshiItem.getReal_name()+"的转正申请"); 
			    		Date dt = renshiItem.getAddTime();
			    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			    		String pTime = sdf.format(dt);
			    		map.put("view2", pTime);
			    		M4Adapter m4 = new M4Adapter();
			    		m4.setM1(renshiItem);
			    		m4.setM2(i);
			    		map.put("view3",m4);
			    		map.put("view4", renshiItem.getU_name());
			    		map.put("view5", renshiItem.getD_name());
			    		map.put("view6", renshiItem.getWorkName());
			    		map.put("view7",m4);
						arrayList.add(map);
	            	} 
	            	// Notifying the existing adapter keeps the scroll position while the new rows
	            	// appear.
	            	simpleAdapter.notifyDataSetChanged();
	            }	           
	            // The footer is finished even when the page is empty, and when the request
	            // fails.
	            listView.finishFootView();
            }
        }  
    };   
    
    /**
     * No currentPage is sent, so the server's default page is loaded; the reply goes to handler.
     */
    private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
    	Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", String.valueOf(20));
		new AsyncHttpHelper<RenshiList>(this, handler,
				"/ruzhiExamineQry", RenshiList.class, params).doGet();       	     
	}
    
    /**
     * Only errorNum 3 and 4 show a dialog; any other value is ignored. Both cases store the dialog
     * in selfOnlyDialog so the button listener can dismiss it.
     */
    public void alarmError(int errorNum, String msg1){
    	if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg1);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {

						@Override
						public void onYesOnlyClick() {

							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			// Same dialog as case 3, but confirming also opens LoginActivity after dismissing it.
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg1);
			selfOnlyDialog
					.setYesOnclickListener("确定",
							new SelfOnlyDialog.onYesOnlyOnclickListener() {
								@Override
								public void onYesOnlyClick() {
									
									selfOnlyDialog.dismiss();
									Intent intent = new Intent(ZhuanZhengShenhe.this, LoginActivity.class);
									startActivity(intent);									
								}
							});
			selfOnlyDialog.show();
		}
    }
}
