/*
 * Lists machines from "/jiqiSys" in pages of 20, with pull-to-refresh, load-more, a scan button
 * and error dialogs. getData runs from both onCreate and onResume and sends an async GET whose
 * reply reaches handler. handler rebuilds the rows and the status binder, then wires item clicks
 * and the refresh listener. That listener replaces the rows on refresh and asks for the next page
 * on more(), and moreHandler appends that page. jiqiList, arrayList, currentPage, pageCount and
 * simpleAdapter are shared across all these callbacks, and jiqiList indexes must stay aligned with
 * the rows.
 */
package com.priledor.view.jiqi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.control.diy.RefreshListView;
import com.belrara.model.JiqiList;
import com.belrara.model.JiqiListItem;
import com.belrara.model.M4Adapter;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JiqiNewMainActivity extends Activity implements View.OnClickListener{
    private RadioButton backButton;
    private LinearLayout loadImgLinear;
    /**
     * Request code for the scan screen, which is started for a result with type 2 and
     * FLAG_ACTIVITY_CLEAR_TOP.
     */
    private static final int SCANNIN_GREQUEST_CODE = 1;
    private RefreshListView listView;
    private TextView baoyang_look;
    private SimpleAdapter simpleAdapter;
    private List<Map<String, Object>> arrayList;
    /**
     * Machines backing the rows; item clicks, refresh and load-more all index into or append to
     * it.
     */
    private List<JiqiListItem> jiqiList =null;
    private int currentPage=1; //当前页面
    private int pageCount; //总页数
    private SelfOnlyDialog selfOnlyDialog;
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate on first start, and every return to this screen repeats
        // the request.
        getData();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_jiqi);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton=(RadioButton)getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView top_title=(TextView)getWindow().findViewById(R.id.top_title);
        top_title.setText(R.string.jiqi_title);
        ImageView saoButton=(ImageView)findViewById(R.id.saoButton);
        saoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开扫描界面扫描条形码或二维码
                Intent openCameraIntent = new Intent();
                openCameraIntent.setClass(JiqiNewMainActivity.this,MipcaActivityCapture.class);
                openCameraIntent.putExtra("type", 2);
                openCameraIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(openCameraIntent, SCANNIN_GREQUEST_CODE);
            }
        });
        listView=(RefreshListView)findViewById(R.id.view_list);
        baoyang_look = (TextView)findViewById(R.id.baoyang_look);
        baoyang_look.setOnClickListener(this);
        loadImgLinear=(LinearLayout)findViewById(R.id.requestLinear);
        getData();
    }

    private void getData() {
    	loadImgLinear.setVisibility(View.VISIBLE);
    	int pageSize=20;
        Map<String, String> map =new HashMap<String, String>();
        map.put("pageSize", String.valueOf(pageSize));
        // Only pageSize is sent; the reply reaches handler as a Message whose bundle holds
        // "result", or "errorNum" and "msg" when result is null.
        new AsyncHttpHelper<JiqiList>(this,handler, "/jiqiSys", JiqiList.class,map).doGet();
    }

    /**
     * 回调方法，填写结果
     */                        
    private Handler handler=new Handler() {
		// Hides the loading panel first, then either shows an error or rebuilds the adapter,
		// binder and listeners from scratch.
		public void handleMessage(Message msg) {
    		loadImgLinear.setVisibility(View.GONE);
            Bundle b = msg.getData();
            JiqiList result=(JiqiList)b.getSerializable("result");
            if(result==null){
                int errorNum = b.getInt("errorNum");
                String errorMsg=b.getString("msg");
                alarmError(errorNum,errorMsg);
            }else{
                currentPage=result.getCurrentPage();
                pageCount=result.getPageCount();
                jiqiList = result.getJiqiList();
                // An empty list is kept rather than null, so the refresh path's clear() and
                // moreHandler's size() can run after a reply with no items.
                if(jiqiList==null){
                    jiqiList=new ArrayList<JiqiListItem>();
                }
                arrayList=new ArrayList<Map<String,Object>>();
                   if(jiqiList!=null)
                	for(int i=0;i<jiqiList.size();i++){
                        JiqiListItem jiqi=jiqiList.get(i);
                        // The wrapper carries the item through setM1 and the row index through
                        // setM2; it fills "view4" so the binder below can read the item's status
                        // and color.
                        M4Adapter adapter=new M4Adapter();
       				    adapter.setM1(jiqi);
    				    adapter.setM2(i);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("view1", jiqi.getName());
                        map.put("view2", jiqi.getDeptName());
                        map.put("view3",  jiqi.getUseTime());
                        map.put("view4", adapter);
                        arrayList.add(map);
                    }
                   simpleAdapter = new SimpleAdapter(JiqiNewMainActivity.this, arrayList, R.layout.jiqi_main_list,new String[] {"view1","view2","view3","view4"}, new int[] { R.id.view1,R.id.view2,R.id.view3,R.id.view4}){};
                   // Returning true for view4 takes over its binding to set status text and color,
                   // and returning false lets SimpleAdapter fill view1 to view3 as plain text.
                   simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder()
                   {
       					public boolean setViewValue(View view, Object data, String textRepresentation)
    					{
       						if( view.getId()==R.id.view4  )//列表view4条目展示状态
    						{
       							TextView textView=((TextView)view);
       							JiqiListItem jiqi=(JiqiListItem)((M4Adapter)data).getM1();
        						textView.setText(jiqi.getStatusName());
        						if(TextUtils.isEmpty(jiqi.getColorValue())){
        							textView.setTextColor(Color.parseColor("#333333"));
        						}else{
        						    textView.setTextColor(Color.parseColor(jiqi.getColorValue()));
        						}
								return true;
    						}
    						return false;
    					}
    				});

                    JiqiNewMainActivity.this.listView.setAdapter(simpleAdapter);
                     JiqiNewMainActivity.this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent it=new Intent(JiqiNewMainActivity.this,JiqiDetails.class);
                            // Tapped positions are shifted down by one, so the row at position 1
                            // opens jiqiList index 0.
                            it.putExtra("jiqiList",jiqiList.get(position-1));
                            JiqiNewMainActivity.this.startActivity(it);
                        }
                     });
                    // A new refresh listener replaces the old one on every successful first-page
                    // load.
                    JiqiNewMainActivity.this.listView.setOnRefreshListener(new RefreshListView.OnRefreshListener(){
                         @Override
                         public Object refreshing(){
                          int pageSize=20;
                       	  Map<String, String> map =new HashMap<String, String>();
                          map.put("symbol", "1");
                          map.put("currentPage", "1");
                          map.put("pageSize", String.valueOf(pageSize));
                 		  // This POST sends symbol "1" and currentPage "1" and returns the raw
                 		  // reply string.
                 		  String returnResult=HttpHelper.getInstance().doPost("/jiqiSys", map);
                 		   if("login".equals(returnResult)){
 	                        // Looper.prepare gives the calling thread a queue, so the LoginHandler
 	                        // created next binds to it; Looper.loop then processes the message and
 	                        // does not return until that looper quits.
 	                        Looper.prepare() ;
 	                        LoginHandler loginHandler=new LoginHandler();
 	                        LoginHandler.activity=JiqiNewMainActivity.this;
			                loginHandler.obtainMessage().sendToTarget();
     					    Looper.loop();
 	                       }
                 		   return returnResult;
                         }
                         @Override
                         public void refreshed(Object resultString){
                        	    //字符串转对象
                        	    JsonDataParser<JiqiList> jsonDataParser =new JsonDataParser<JiqiList>();
                        	    // An unparseable reply returns quietly, leaving the current rows
                        	    // in place.
                        	    JiqiList resultData = jsonDataParser.parse((String)resultString ,JiqiList.class);
                                if(resultData==null)
                                	return;
                                // Any code other than "000000" goes to DialogUtil.showDialog with
                                // the parsed object.
                                if(!"000000".equals(resultData.getCode())){
                                	DialogUtil.showDialog(JiqiNewMainActivity.this, resultData, false);
                                }else{
                                    List<JiqiListItem> listItemNew =resultData.getJiqiList();
                                    // An empty or missing page leaves the current rows as they are.
                                    if(listItemNew!=null&&listItemNew.size()>0){  
                                    	// arrayList is the list this adapter was built on, so
                                    	// clearing and refilling it in place and then calling
                                    	// notifyDataSetChanged redraws the rows without a new
                                    	// adapter.
                                    	arrayList.clear();
                                    	JiqiNewMainActivity.this.jiqiList.clear();
                                    	currentPage=resultData.getCurrentPage();
                                    	pageCount=resultData.getPageCount();
                                        for(int i=0;i<listItemNew.size();i++){
                                            JiqiListItem item=listItemNew.get(i);
                                            // New items replace the earlier entries, so jiqiList
                                            // indexes 0..n-1 match the rebuilt rows.
                                            JiqiNewMainActivity.this.jiqiList.add(i, item);
                                            M4Adapter adapter=new M4Adapter();
                				      		adapter.setM1(item);
                				      		adapter.setM2(i);
                                            Map<String, Object> map = new HashMap<String, Object>();
                                            map.put("view1", item.getName());
                                            map.put("view2", item.getDeptName());
                                            map.put("view3",  item.getUseTime());
                                            map.put("view4", adapter);
                                            arrayList.add(map);
                                        }
                                        simpleAdapter.notifyDataSetChanged();
                                   }
                                }
                       }
                      
                      //load more data
                     @Override
                     public void more() {
                      int pageSize=20;
                      Map<String, String> map =new HashMap<String, String>();
                      map.put("symbol", "2");
                      // With currentPage 3 and pageCount 3 this asks for page 4; with currentPage
                      // 2 and pageCount 5 it asks for page 3.
                      if(currentPage>=pageCount){
      			          map.put("currentPage", ""+(pageCount+1));  		  
      		          }else{
                          map.put("currentPage", ""+(currentPage+1));
      	              }
                      map.put("pageSize", String.valueOf(pageSize));
                      new AsyncHttpHelper<JiqiList>(JiqiNewMainActivity.this,moreHandler, "/jiqiSys", JiqiList.class,map).doGet();
                     }
                });
            }
        }
    };
    /**
     * 回调方法，填写结果
     */                        
    private Handler moreHandler=new Handler() {
		// Handles load-more replies: errors go to alarmError; otherwise it updates currentPage
		// (pageCount stays as it was) and appends rows.
		public void handleMessage(Message msg) {
    		 loadImgLinear.setVisibility(View.GONE);
             Bundle b = msg.getData();
             JiqiList result=(JiqiList)b.getSerializable("result");
             if(result==null){
                 int errorNum = b.getInt("errorNum");
                 String errorMsg=b.getString("msg");
                 alarmError(errorNum,errorMsg);
            }else {
            	currentPage=result.getCurrentPage();
				 List<JiqiListItem> listItemNew = result.getJiqiList();
				 if(listItemNew!=null&&listItemNew.size()>0){
					 // w starts at the current size and grows by one per item, so with 20 rows and
					 // 5 new items they land at indexes 20 to 24, matching the new rows.
					 int w=jiqiList.size();
					 for(int i=0;i<listItemNew.size();i++){
						Map<String, Object> map; 
						 JiqiListItem item=listItemNew.get(i);
						 JiqiNewMainActivity.this.jiqiList.add(w, item);
						  w=w+1;
						  M4Adapter adapter=new M4Adapter();
							adapter.setM1(item);
							// Here the index stored is the item's place within the new page (0 to
							// 4 in that example), not its overall row position.
							adapter.setM2(i);
							map = new HashMap<String, Object>();
	                        map.put("view1", item.getName());
	                        map.put("view2", item.getDeptName());
	                        map.put("view3",  item.getUseTime());
	                        map.put("view4", adapter);
						 arrayList.add(map);
					  }
					 simpleAdapter.notifyDataSetChanged();
				 }
            }
            // Called after both the error and success branches, so the footer is finished even
            // when the request failed.
            JiqiNewMainActivity.this.listView.finishFootView();
        }
    };

    private View.OnClickListener backPage=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	// Back opens GongzuotaiMainActivity before finishing, rather than only closing this
        	// screen.
        	Intent intent=new Intent(JiqiNewMainActivity.this,GongzuotaiMainActivity.class);
            startActivity(intent);
           finish();
        }
    };
    

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baoyang_look:
			Intent intent = new Intent(JiqiNewMainActivity.this,BaoYangActivity.class);
			startActivity(intent);
			break;
		}
	}
	/**
	 *  错误弹出框
	 */
	public void alarmError(int errorNum,String errorMsg)
	{
		// errorNum 3 shows a dialog whose button only dismisses it; 4 also opens LoginActivity;
		// any other value shows nothing. The shared selfOnlyDialog field is replaced on each call,
		// and the button listener dismisses whichever dialog it holds.
		if(errorNum==3){
			selfOnlyDialog = new SelfOnlyDialog(JiqiNewMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                   @Override
                   public void onYesOnlyClick() {
                        selfOnlyDialog.dismiss();
                      
                   }
            });
			selfOnlyDialog.show();
		}else if(errorNum==4){
			selfOnlyDialog = new SelfOnlyDialog(JiqiNewMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                   @Override
                   public void onYesOnlyClick() {
                        selfOnlyDialog.dismiss();
                        Intent i=new Intent(JiqiNewMainActivity.this,LoginActivity.class);
                        startActivity(i);
                   }
          });
			selfOnlyDialog.show();
		}
    }

}
