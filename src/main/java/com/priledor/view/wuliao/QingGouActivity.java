/*
 * Lists purchase requisitions fetched page by page from "/yilingQry", and lets the user open,
 * delete or add them. onResume calls getData, whose asynchronous reply reaches handler; each
 * successful reply there rebuilds the row maps, a new SimpleAdapter and the list's click and
 * refresh listeners. Pull-to-refresh fetches page 1 in refreshing and swaps the rows in refreshed,
 * while reaching the list end calls more, whose reply in moreHandler appends rows. A delete sends
 * "/qinggouDel", and Dhandler reloads through getData when it succeeds. wuliaoList and arrayList
 * stay index-aligned, and currentPage and pageCount are shared by all these handlers.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.RefreshListView;
import com.belrara.model.M4Adapter;
import com.belrara.model.WuliaoItem;
import com.belrara.model.WuliaoList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QingGouActivity extends Activity
{
   private RadioButton backButton;
   private TextView add;
   private LinearLayout loadImgLinear;
   private RefreshListView listView;
   /**
    * One map per row, at the same index as the matching item in wuliaoList; the SimpleAdapter
    * reads it by the keys view1 to view4.
    */
   private List<Map<String,Object>> arrayList;
   private SimpleAdapter simpleAdapter;
   /**
    * Both dialogs are kept in fields so that their own button listeners can dismiss them; each use
    * replaces the previous instance.
    */
   private SelfDialog selfDialog;
   private SelfOnlyDialog selfOnlyDialog;
   /**
    * Item source for row clicks and paging; replaced on a full load or refresh and appended to by
    * moreHandler.
    */
   private List<WuliaoItem> wuliaoList = null;
   private int currentPage = 1;    //当前页码
   /**
    * Only set by a full load or refresh; moreHandler updates currentPage alone.
    */
   private int pageCount;    //总页数
   
   @Override
	protected void onResume() {
		super.onResume();
		// Reloads the first page on every return to the screen, so rows added or changed in child
		// screens show up without a manual refresh.
		getData();
	}
   
   @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        // Registers with ExitApp, presumably so a global exit can close this screen too.
        ExitApp.getInstance().addActivity(this);
		// 自定义Title
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.wuliao_qinggou_new);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView topTitle = (TextView)getWindow().findViewById(R.id.top_title);
		topTitle.setText("请购管理");
		Button topCaozuo = (Button)getWindow().findViewById(R.id.top_caozuo);
		topCaozuo.setVisibility(View.INVISIBLE);
		add = (TextView)findViewById(R.id.add);
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A zero isSetDepot means no owning warehouse is set; a dialog asks for one
				// instead of opening the new-request screen.
				if(HappyApp.isSetDepot == 0) {
					selfOnlyDialog = new SelfOnlyDialog(QingGouActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("请您先设置归属仓库");
					selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
				}else {
					Intent intent = new Intent(QingGouActivity.this,QingGouShenQing.class);
					startActivity(intent);
				}
			}
		});
		// Must be assigned here because onResume runs after onCreate and getData shows this
		// loading view at once.
		loadImgLinear  = (LinearLayout)findViewById(R.id.requestLinear);
	}
   
   
   /**
    * Receives the reply to getData on the main thread and builds the whole list from it. A null
    * "result" means the request failed, and errorNum and msg describe why.
    */
   private Handler handler = new Handler()
 		 {
 			 public void handleMessage(Message msg)
 			 {
 				 loadImgLinear.setVisibility(View.GONE);
 				 Bundle bundle = msg.getData();
 				 WuliaoList wuliaoL = (WuliaoList)bundle.getSerializable("result");
 		         if(wuliaoL == null)
 		         {
 		    	 int errorNum = bundle.getInt("errorNum");
 		    	 String msg1 = bundle.getString("msg");
 		    	 DialogUtil.alarmError(QingGouActivity.this, errorNum, msg1);
 		         }else{
 		      	   currentPage = wuliaoL.getCurrentPage();    //当前页码
 		      	   pageCount = wuliaoL.getPageCount();    //总页数
 		           wuliaoList = wuliaoL.getWuliaoList();
 		           // A fresh list each time, so the rows of an earlier load are dropped, not
 		           // merged.
 		           arrayList = new ArrayList<Map<String,Object>>();
 				   if(wuliaoList!=null)
 				   {
                    for(int i=0; i<wuliaoList.size(); i++)
 					{
 						WuliaoItem wl = wuliaoList.get(i);
 						// view3 and view4 get the same wrapper around the item, because the binder
 						// below needs the whole item for both the status text and the delete icon.
 						M4Adapter ma = new M4Adapter();
 						ma.setM1(wl);
 						ma.setM2(i);
 						Map<String, Object> hashMap = new HashMap<String, Object>();
 						// The odd number is shown with a "QG" prefix, e.g. 1024 becomes "QG1024".
 						hashMap.put("view1", "QG"+wl.getOdd_num());
 						hashMap.put("view2", wl.getUseMonth());
 						hashMap.put("view3", ma);
 						hashMap.put("view4", ma);
 						arrayList.add(hashMap);
 					}
 				}
 				   simpleAdapter = new SimpleAdapter(QingGouActivity.this, arrayList, R.layout.qinggou_list_new, new String[] 
 		                   {"view1", "view2", "view3", "view4"}, new int[] {R.id.view1, R.id.view2, R.id.view3, R.id.view4});
 				   simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder()
 				   {
 				    // Returning true tells SimpleAdapter the view is already bound; for any other
 				    // id, false lets it bind the text the default way.
 				    public boolean setViewValue(View view, final Object data,
 				      String textRepresentation)
 				    {
 				     switch (view.getId())
 				     {
 				     case R.id.view3:
 				      // 返回true，表示处理完成
                         final WuliaoItem wl2 = (WuliaoItem)((M4Adapter)data).getM1();
 				      TextView textView = (TextView) view;
                         // colorValue must be a string Color.parseColor accepts, such as
                         // "#FF0000".
                         textView.setTextColor(Color.parseColor(wl2.getColorValue()));
                         textView.setText(wl2.getStatusStr());
 				      return true;
 				     case R.id.view4:
 				    	 final WuliaoItem  wl3 = (WuliaoItem)((M4Adapter)data).getM1();
 					  final ImageView  deleteImg = (ImageView)view;
 					  // The delete icon shows unless isAllowEdit is 0. The click listener is still
 					  // attached when it is hidden, but an invisible view gets no taps.
 					  if(wl3.getIsAllowEdit() == 0) 
 					  {
 						  deleteImg.setVisibility(View.INVISIBLE);
 					  }else
 					  {
 						  deleteImg.setVisibility(View.VISIBLE);
 					  }
 					  deleteImg.setOnClickListener(new View.OnClickListener() {
 							@Override
 							public void onClick(View v) {
 								selfDialog = new SelfDialog(QingGouActivity.this);
                                selfDialog.setTitle("提示");
                                selfDialog.setMessage("确定删除？");
                                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                                    @Override
									public void onYesClick() {
                                    	selfDialog.dismiss();
                                    	loadImgLinear.setVisibility(View.VISIBLE);
                                   	    Map<String, String> map = new HashMap<String, String>();
    									map.put("oddNum", wl3.getOdd_num()+"");
									    // Deletes by odd number only; the reply goes to Dhandler,
									    // which hides the loading view shown just above.
									    AsyncHttpHelper<WuliaoList> asyncHttpHelper = new AsyncHttpHelper<WuliaoList>(QingGouActivity.this,Dhandler,"/qinggouDel",WuliaoList.class,map);
									    asyncHttpHelper.doGet(); 
									}
								});
                                selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                                    @Override
									public void onNoClick() {
                                    	selfDialog.dismiss();
									}
								});
                                selfDialog.show();
 							}
 						});
 					  return true;
 				     }
 				     return false;
 				    }
 				   });
 				 // A new adapter and new listeners are attached on each successful load, replacing
 				 // those of the previous load.
 				 listView = (RefreshListView) findViewById(R.id.list);
 				 listView.setAdapter(simpleAdapter);
       	      listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
       	    	  @Override
       	    	  public void onItemClick(AdapterView<?> parent, View view,int position, long id)
       	    	  {
       	    		  // Position 0 is the refresh header of RefreshListView, so data rows start at
       	    		  // 1 and are read at position-1; position 3, for example, opens wuliaoList
       	    		  // index 2.
       	    		  if(position == 0) //下拉刷新的时候 
       	    		  {
       	    			  return;
       	    		  }
       	    		  // Status 1 or -1 opens the requisition detail screen with its edit flag; any
       	    		  // other status opens RukuDetailsGai with the handler name and MaxSum.
       	    		  if(wuliaoList.get(position-1).getStatus( )==1 || wuliaoList.get(position-1).getStatus( )==-1)  
       	    		  {
       	    		    Intent i =new Intent();
       		            i.setClass(QingGouActivity.this,QingGouDetailsActivity.class);
       		            i.putExtra("oddNum", wuliaoList.get(position-1).getOdd_num());
       		            i.putExtra("status", wuliaoList.get(position-1).getStatus());
       		            i.putExtra("isAllowEdit", wuliaoList.get(position-1).getIsAllowEdit());
       		            i.putExtra("statusStr", wuliaoList.get(position-1).getStatusStr());
       		            i.putExtra("colorValue", wuliaoList.get(position-1).getColorValue());
       		            startActivity(i);
       	    		  }
       	    		  else
       	    		  {
       	    			Intent i =new Intent();
       	    			int oddNum = wuliaoList.get(position-1).getOdd_num();
       		            i.setClass(QingGouActivity.this,RukuDetailsGai.class);
       		            i.putExtra("oddNum", oddNum);
       		            i.putExtra("status", wuliaoList.get(position-1).getStatus());
       		            i.putExtra("Name", wuliaoList.get(position-1).getAction_real_name());
       		            i.putExtra("MaxSum", wuliaoList.get(position-1).getMaxSum());
       		            i.putExtra("statusStr", wuliaoList.get(position-1).getStatusStr());
       		            i.putExtra("colorValue", wuliaoList.get(position-1).getColorValue());
       		            startActivity(i);
       	    		  }
       	    	  }
       			});
       	      
       		    listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

       				@Override
       				public Object refreshing() {
       					Map<String, String> map = new HashMap<String, String>();
       				    map.put("symbol", "1");
       				    map.put("currentPage", 1+"");
       					String result = HttpHelper.getInstance().doPost("/yilingQry", map);
       					// A "login" reply means the session has ended. A Looper is prepared on
       					// this thread so LoginHandler can be created here, the activity is passed
       					// through its static field, and Looper.loop then blocks this thread while
       					// it handles the message.
       					if("login".equals(result)) {
       						Looper.prepare();
       						LoginHandler lh = new LoginHandler();
       						LoginHandler.activity = QingGouActivity.this;
       						lh.obtainMessage().sendToTarget();
       						Looper.loop();
       					}
       					return result;
       				}

       				@Override
       				public void refreshed(Object o) {
       					String resultStr = (String)o;
       					JsonDataParser<WuliaoList> jdp = new JsonDataParser<WuliaoList>();
       					WuliaoList wuliaoL = jdp.parse(resultStr, WuliaoList.class);
       					// A reply that cannot be parsed is ignored and the old rows stay on
       					// screen.
       					if(wuliaoL == null) return;
       					String code = wuliaoL.getCode();
       					// Any code other than "000000" is a server-side error and is shown in a
       					// dialog.
       					if(!"000000".equals(code)) 
       					{
       						DialogUtil.showDialog(QingGouActivity.this, wuliaoL, false);
       						return;
       					}
       				       List<WuliaoItem> wuliaoAl = wuliaoL.getWuliaoList();
       				       // An empty or missing list leaves the current rows in place instead of
       				       // clearing the screen.
       				       if(wuliaoAl!=null && wuliaoAl.size()>0)
       						{
       							// The existing arrayList is cleared and refilled, not replaced,
       							// because the current simpleAdapter holds this same list object
       							// and notifyDataSetChanged only redraws from it.
       							arrayList.clear();
       							wuliaoList = new ArrayList<WuliaoItem>();
       							currentPage = wuliaoL.getCurrentPage();    //当前页码
       							pageCount = wuliaoL.getPageCount();    //总页数
       							for (int j = 0; j <wuliaoAl.size(); j++)
       							{
       								WuliaoItem wi = wuliaoAl.get(j);
       								wuliaoList.add(j,wi);
       								M4Adapter m4 = new M4Adapter();
       								m4.setM1(wi);
       								m4.setM2(j);
       								Map<String, Object> item = new HashMap<String, Object>();
       			         				item.put("view1", "QG"+wi.getOdd_num());
       			         				item.put("view2", wi.getUseMonth());
       			         				item.put("view3", m4);
       			         				item.put("view4", m4);
       			                    arrayList.add(j,item);
       							}
       							simpleAdapter.notifyDataSetChanged();
       					}
       				}

       				@Override
       				public void more() {
       					Map<String, String> map = new HashMap<String, String>();
   					    map.put("symbol", "2");
   					    // Asks for the page after currentPage. At or past the last page it asks
   					    // for pageCount+1, e.g. page 5 of 5 requests 6 and page 3 of 5 requests 4.
   					    if(currentPage >= pageCount) {
   					    	map.put("currentPage", (pageCount+1)+"");
   					    }else {//如果当前页数不等于总页数，加载下一页
   					    	map.put("currentPage", (currentPage+1)+"");
   					    }
   					    map.put("pageSize", String.valueOf(20));
       					AsyncHttpHelper<WuliaoList> jap = new AsyncHttpHelper<WuliaoList>(QingGouActivity.this, moreHandler, "/yilingQry", WuliaoList.class, map);
       					jap.doGet();
       				}
       			});
 			   }
 		}};
 		
 		/**
 		 * Receives the next page requested by more and appends it. It ends the footer loading
 		 * state on both the error path and the success path.
 		 */
 		private Handler moreHandler = new Handler(){
 			public void handleMessage(Message msg)
 			{
 				Bundle bundle = msg.getData();
 				WuliaoList wuliaoLaiList = (WuliaoList)bundle.getSerializable("result");
 				if(null == wuliaoLaiList){
 					int erroNum = bundle.getInt("errorNum");
 					String erroMsg = bundle.getString("msg");
 					alarmError(erroNum, erroMsg);
 					listView.finishFootView();
 					return;
 				}
 				currentPage = wuliaoLaiList.getCurrentPage();    //当前页码
 				List<WuliaoItem> wuliaoLaiList2 = wuliaoLaiList.getWuliaoList();
 				// Items are added at the end of wuliaoList and rows at the end of arrayList, so
 				// the two lists keep the same order. The M2 index counts from 0 within this batch
 				// only.
 				if(wuliaoLaiList2!=null && wuliaoLaiList2.size()>0){
 					int size = wuliaoList.size(); 
 					for (int i = 0; i <wuliaoLaiList2.size(); i++)
 					{
 						WuliaoItem wi = wuliaoLaiList2.get(i);
 						wuliaoList.add(size,wi);
 						size++;
 						M4Adapter ma = new M4Adapter();
 						ma.setM1(wi);
 						ma.setM2(i);
 						Map<String, Object> hashMap = new HashMap<String, Object>();
 						hashMap.put("view1", "QG"+wi.getOdd_num());
 						hashMap.put("view2", wi.getUseMonth());
 						hashMap.put("view3", ma);
 						hashMap.put("view4", ma);
 						arrayList.add(hashMap);
 					}
 					simpleAdapter.notifyDataSetChanged();
 				}
 				listView.finishFootView();
 			}
 		};
 		
		 //删除
		 private Handler Dhandler=new Handler()
		 {
			 public void handleMessage(Message msg)
			 {
				    loadImgLinear.setVisibility(View.GONE);
				 	Bundle bundle=msg.getData();
				 	WuliaoList result=(WuliaoList)bundle.getSerializable("result");
				 	if(result==null)
				 	{
				 		int errorNum = bundle.getInt("errorNum");
				 		String msg1 = bundle.getString("msg");
				 		alarmError(errorNum, msg1);
				 	}else{
				 		Toast.makeText(QingGouActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
				 		getData();
				 	 }
			 }
		 };
		 
		//请求信息
		private void getData()
		{
			loadImgLinear.setVisibility(View.VISIBLE);
			Map<String, String> map = new HashMap<String, String>();
			// Asks for the first page, with 20 items per page, and sends the reply to handler.
			map.put("pageSize", String.valueOf(20));
			map.put("type", "0");
		    AsyncHttpHelper<WuliaoList> asyncHttpHelper = new AsyncHttpHelper<WuliaoList>(QingGouActivity.this,handler,"/yilingQry",WuliaoList.class,map);
		    asyncHttpHelper.doGet(); 
		}
		
		
	   //点击返回
		 private View.OnClickListener backPage = new View.OnClickListener()
		 {
			@Override
			public void onClick(View v)
			{
				finish();
			}
		 };	 
		//=============== 错误信息提示
		public void alarmError(int erroNum, String errorMsg) {
			// Error 3 only shows the message. Error 4 shows it and opens the login screen once the
			// user confirms, and any other number shows nothing.
			if (erroNum == 3) {
				selfOnlyDialog = new SelfOnlyDialog(QingGouActivity.this);
				selfOnlyDialog.setTitle(" ");
				selfOnlyDialog.setMessage(errorMsg);
				selfOnlyDialog.setYesOnclickListener("确定",new SelfOnlyDialog.onYesOnlyOnclickListener() {
					@Override
					public void onYesOnlyClick() {
						selfOnlyDialog.dismiss();
					}
				});
				selfOnlyDialog.show();
			} else if (erroNum == 4) {
				selfOnlyDialog = new SelfOnlyDialog(QingGouActivity.this);
				selfOnlyDialog.setTitle(" ");
				selfOnlyDialog.setMessage(errorMsg);
				selfOnlyDialog.setYesOnclickListener("确定",new SelfOnlyDialog.onYesOnlyOnclickListener() {
					@Override
					public void onYesOnlyClick() {
						selfOnlyDialog.dismiss();
						Intent intent = new Intent(QingGouActivity.this,LoginActivity.class);
						startActivity(intent);
					}
				});
				selfOnlyDialog.show();
			}
		}
		 
		@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back closes the screen. False is returned for every key, so the key is not reported
			// as consumed.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
			}
			return false;
		}
}
