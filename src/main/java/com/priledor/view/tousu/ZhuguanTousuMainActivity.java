/*
 * Lists the complaints for the department in HappyApp.manageDeptId. It supports pull-to-refresh
 * for newer items and footer loading for older ones. getData() asks for the first page of 20
 * through AsyncHttpHelper, and handler builds the adapter and attaches the click and refresh
 * listeners. Refresh posts in step with the list and inserts new rows at the top in refreshed().
 * "More" loads asynchronously into moreHandler, which adds rows at the end. tousuList and
 * arrayList are shared by all these paths and must stay index-aligned, because row clicks index
 * tousuList by list position. Failed async calls go to alarmError.
 */
package com.priledor.view.tousu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;

import com.control.diy.RefreshListView;
import com.control.diy.RefreshListView.OnRefreshListener;
import com.belrara.model.M4Adapter;
import com.belrara.model.TousuDetails;
import com.belrara.model.TousuList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhuguanTousuMainActivity extends Activity {
	private RadioButton backButton;
	
	
	private LinearLayout loadImgLinear;
	private SimpleAdapter simpleAdapter;
	/**
	 * Records backing the rows. The item at index i matches the row map at arrayList index i.
	 */
	private List<TousuList> tousuList;
	private RefreshListView tousu_listview;
	
	private SelfOnlyDialog selfOnlyDialog;
	
	/**
	 * Row maps bound by simpleAdapter. Every path adds to this list and to tousuList at matching
	 * indexes.
	 */
	private List<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 使用自定义标题栏
		setContentView(R.layout.activity_zg_tousu);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_2);
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView topTitle  = (TextView) this.getWindow().findViewById(R.id.top_title);
		topTitle.setText("投诉管理");
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		
		getData();
	}
	/**
	 * Asks for the first page of 20 complaints. The result arrives in handler.
	 */
	private void getData() 
    {   
    	Map<String, Object> paramsMap = new HashMap<String, Object>();
    	paramsMap.put("deptId", HappyApp.manageDeptId+"");
		paramsMap.put("pageSize", String.valueOf(20));
		AsyncHttpHelper<TousuDetails> asyncHttpHelper =
				new AsyncHttpHelper<TousuDetails>(this, handler,
						"/tousuDetails",TousuDetails.class,paramsMap);
		asyncHttpHelper.doGet();
    }
	
	/**
	 * Handles the first-page result. It binds the list and wires the refresh and "more" listeners
	 * only after a successful load.
	 */
	private Handler handler = new Handler() {  
        @Override  
        public void handleMessage(final Message msg) {   
        	// The loading indicator is hidden before the result is checked, so it also disappears
        	// on error.
        	loadImgLinear.setVisibility(View.GONE);
           
			Bundle bundle = msg.getData();
			TousuDetails tousuDetails = (TousuDetails) bundle.getSerializable("result");
	       	// With no result object, the error number and message from the bundle pick the dialog,
	       	// and the list is never bound.
	       	if (tousuDetails == null) 
	       	{
	       		int errorNum = bundle.getInt("errorNum");
	       		String msg1 = bundle.getString("msg");
	       		alarmError(errorNum,msg1);
	

				return;
			}
	   		tousuList = tousuDetails.getTousuList();
			// A null list from the server becomes an empty one, so refresh and "more" can add to
			// it later.
			if (tousuList == null) {
				tousuList = new ArrayList<TousuList>();
			}
			arrayList = new ArrayList<Map<String,Object>>();
			if (tousuList != null) {
				for (int i = 0; i < tousuList.size(); i++) {
					TousuList tousulist = tousuList.get(i);
					M4Adapter m4Adapter = new M4Adapter();
					m4Adapter.setM1(tousulist);
					m4Adapter.setM2(i);
					// view1 and view3 hold plain text. view2, view4 and view5 all hold the same
					// M4Adapter, which wraps the record for the ViewBinder. If addTime is null,
					// view3 is left out and SimpleAdapter binds it as empty text.
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", tousulist.getName());
					map.put("view2", m4Adapter);
					if (tousulist.getAddTime() != null) {
						SimpleDateFormat sf = new SimpleDateFormat("MM.dd HH:mm");
						map.put("view3", sf.format(tousulist.getAddTime()));
					}
					map.put("view4", m4Adapter);
					map.put("view5", m4Adapter);
					arrayList.add(map);
				}
			}
			simpleAdapter = new SimpleAdapter(ZhuguanTousuMainActivity.this,arrayList, R.layout.jl_zg_tousu_list_item, 
					new String[] {"view1","view2","view3","view4","view5"},
					new int[] {R.id.jl_zg_two_tv_view1,R.id.jl_zg_two_tv_view2,R.id.jl_zg_two_tv_view3,R.id.jl_zg_two_tv_view4,R.id.jl_zg_two_img_view5})
			{
			};
			tousu_listview = (RefreshListView)findViewById(R.id.tousu_listview);				
			simpleAdapter.setViewBinder(new ViewBinder() {
				
				@Override
				public boolean setViewValue(View view, Object data,
						String textRepresentation) {
					// Views are chosen by id. Returning true means the binder has filled the view
					// itself.
					switch(view.getId())
					{
					// The rectified marker image is shown only when is_rectify is 1.
					case R.id.jl_zg_two_img_view5:

						int ruleType = ((TousuList) ((M4Adapter) data).getM1()).getIs_rectify();
						ImageView imageView1 = (ImageView)view;
						if (ruleType == 1)
						{
							imageView1.setVisibility(View.VISIBLE);
						}
						else
						{

							imageView1.setVisibility(View.GONE);
						}
						return true;
					// This does the opposite of the image: the "整改" label shows only for items not
					// yet rectified.
					case R.id.jl_zg_two_tv_view4:
						int is_rectify = ((TousuList) ((M4Adapter) data).getM1()).getIs_rectify();
						
						TextView tv1 = (TextView)view;
							
						
						if (is_rectify==1)
						{
							
							tv1.setVisibility(View.GONE);
						}
						else
						{
							tv1.setVisibility(View.VISIBLE);
							tv1.setText("整改");
						}
						return true;

					case R.id.jl_zg_two_tv_view2:

						// The literal text "null" and the empty string both show as anonymous.
						String nameString = ((TousuList) ((M4Adapter) data).getM1()).getRealName();
						
						TextView tv = (TextView)view;
						if (nameString.equals("null")||nameString.equals(""))
						{
							tv.setText("匿名");
						}
						else
						{
							tv.setText(nameString);
						}
						return true;
					// view1 and view3 return false here, so SimpleAdapter sets their text itself.
					default:
						return false;
					}

				}
			});
			tousu_listview.setAdapter(simpleAdapter);
			tousu_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() 
			{

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) 
				{	

					// One is subtracted from the click position, so position 1 maps to tousuList
					// index 0.
					int is_rectify = tousuList.get(position-1).getIs_rectify();
						
					if (is_rectify==1)
					{
						Intent intent = new Intent(ZhuguanTousuMainActivity.this,TOUSUDetail.class);
						intent.putExtra("info", (Serializable)tousuList.get(position-1));
						startActivity(intent);
					}
					else
					{
						// Unrectified items open TousuAdd under the "oneItem" key. Finishing here
						// removes this list from the back stack.
						Intent intent = new Intent(ZhuguanTousuMainActivity.this,TousuAdd.class);
						intent.putExtra("oneItem", (Serializable) tousuList.get(position-1));
						startActivity(intent);
						finish();
					}
						
				}
			});
			tousu_listview.setOnRefreshListener(new OnRefreshListener() {

				@Override
				public Object refreshing() 
				{
					Map<String, Object> paramsMap = new HashMap<String, Object>();		
					if ((tousuList != null)&&(tousuList.size()>0)) 
					{
						// The update time is sent in whole seconds. For example, 90,500 ms becomes
						// "90".
						paramsMap.put("updDate", String.valueOf(tousuList.get(0).getUpdateTime().getTime()/1000));
					}		
					paramsMap.put("symbol", "1");
					paramsMap.put("deptId", HappyApp.manageDeptId+"");
					String json = HttpHelper.getInstance().doPost("/tousuDetails", paramsMap);	
					// For a "login" response, a Looper is prepared on this thread so the
					// LoginHandler created here can receive its message. Looper.loop() does not
					// return until that looper quits.
					if ("login".equals(json)) {
						Looper.prepare();

						LoginHandler loginHandler = new LoginHandler();
						LoginHandler.activity = ZhuguanTousuMainActivity.this;
						Message msg1 = loginHandler.obtainMessage();
						msg1.sendToTarget();
						Looper.loop();
					}
					return json;
				}

				@Override
				public void refreshed(Object loadedObject) {
					String json = (String) loadedObject;
					JsonDataParser<TousuDetails> jsonDataParser = new JsonDataParser<TousuDetails>();
					TousuDetails tousuDetails = jsonDataParser.parse(json,
							TousuDetails.class);
					// If the JSON cannot be parsed, it is dropped silently. Any code other than
					// "000000" is shown through DialogUtil.
					if (tousuDetails == null) 
					{
						return;
					}
					if (!"000000".equals(tousuDetails.getCode())) 
		       		{
		       			DialogUtil.showDialog(ZhuguanTousuMainActivity.this, tousuDetails, false);
		       			return;
					}
					List<TousuList> tousuList2 = tousuDetails.getTousuList();
					if (tousuList2 != null && tousuList2.size() > 0) {
						for (int i = 0; i < tousuList2.size(); i++) {
							TousuList tousulist = tousuList2.get(i);
							// Each new item goes in at index i, so the batch keeps its order at
							// the head of the list.
							tousuList.add(i, tousulist);
							M4Adapter m4Adapter = new M4Adapter();
							m4Adapter.setM1(tousulist);
							m4Adapter.setM2(i);
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("view1", tousulist.getName());
							map.put("view2", m4Adapter);
							if (tousulist.getAddTime() != null) {
								SimpleDateFormat sf = new SimpleDateFormat("MM.dd HH:mm");
								map.put("view3", sf.format(tousulist.getAddTime()));
							}
							map.put("view4", m4Adapter);
							map.put("view5", m4Adapter);
							// 新数据插到列表头部，与 tousuList 保持同一顺序
							arrayList.add(i, map);
						}
						simpleAdapter.notifyDataSetChanged();	
					}
					
					
				}

				@Override
				public void more() {
					
					Map<String, Object> paramsMap = new HashMap<String, Object>();		
					

					
					if (tousuList.size() > 0) 
					{
						paramsMap.put("updDate", String.valueOf(tousuList.get(tousuList.size()-1).getUpdateTime().getTime()/1000));
					}		
					
					paramsMap.put("symbol", "2");

					paramsMap.put("deptId", HappyApp.manageDeptId+"");
					paramsMap.put("pageSize", String.valueOf(20));	
				    AsyncHttpHelper<TousuDetails> asyncHttpHelper = 
				    		new AsyncHttpHelper<TousuDetails>(ZhuguanTousuMainActivity.this, moreHandler,"/tousuDetails", TousuDetails.class, paramsMap);
		       		asyncHttpHelper.doGet();	
					

				}
			});
        }
    };
    /**
     * Handles a "more" result by adding the records after the current last item.
     */
    private Handler moreHandler = new Handler() {  
        @Override  
        public void handleMessage(final Message msg) {
           
			Bundle bundle = msg.getData();
			TousuDetails tousuDetails = (TousuDetails) bundle.getSerializable("result");
	       	if (tousuDetails == null) 
	       	{
	       		int errorNum = bundle.getInt("errorNum");
	       		String msg1 = bundle.getString("msg");
	       		alarmError(errorNum,msg1);
	       		// The footer is finished on the error path as well, so it does not stay in its
	       		// loading state.
	       		tousu_listview.finishFootView();
	

				return;
			}
	   		
			List<TousuList> tousuList2 = tousuDetails.getTousuList();
			if (tousuList2 != null && tousuList2.size() > 0) {
				// Starts at the current size, so records are added in server order after the
				// existing ones, in step with arrayList.add(map).
				int index = tousuList.size();
				for (int i = 0; i < tousuList2.size(); i++) {
					TousuList tousulist = tousuList2.get(i);
					tousuList.add(index, tousulist);
					index+=1;
					M4Adapter m4Adapter = new M4Adapter();
					m4Adapter.setM1(tousulist);
					// M2 holds the index within this batch, not the row's position in the full
					// list.
					m4Adapter.setM2(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", tousulist.getName());
					map.put("view2", m4Adapter);
					if (tousulist.getAddTime() != null) {
						SimpleDateFormat sf = new SimpleDateFormat("MM.dd HH:mm");
						map.put("view3", sf.format(tousulist.getAddTime()));
					}
					map.put("view4", m4Adapter);
					map.put("view5", m4Adapter);
					arrayList.add(map);
				}
				simpleAdapter.notifyDataSetChanged();	
			}
			tousu_listview.finishFootView();

		}
	};
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View arg0) 
		{
			finish();
		}
	};
	
	/**
	 * Shows a one-button dialog only for error numbers 3 and 4. Any other number shows nothing.
	 */
	public void alarmError(int errorNum,String msg)
	{
		if (errorNum == 3)
		{

			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				
				@Override
				public void onYesOnlyClick() {
					
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}
		else if (errorNum == 4)
		{
			// For 4, confirming the dialog also opens LoginActivity. For 3, it only dismisses the
			// dialog.
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(ZhuguanTousuMainActivity.this,LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
		
	}
}
