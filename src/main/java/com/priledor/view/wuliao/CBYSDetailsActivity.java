/*
 * Shows a month's cost-and-budget detail screen. onCreate reads a year-month from the launching
 * intent and sends an asynchronous GET request. The reply arrives as a Message on the handler,
 * which fills a red-highlighted budget summary and two lists. A failed reply goes to alarmError,
 * which may send the user to the login screen. The handler uses tv and loadImgLinear, so these
 * must be bound in onCreate before getData is called.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belrara.model.CostItem;
import com.belrara.model.KucunList;
import com.belrara.model.TypeItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CBYSDetailsActivity extends Activity {
	
	private RadioButton backButton;
	private TextView tv;
	
	private String yearMonth;
	
	private List<Map<String, Object>> arrayList1;
	private List<Map<String, Object>> arrayList2;

	private SimpleAdapter simpleAdapter1;
	private SimpleAdapter simpleAdapter2;
	
	private ListView listView1;
	private ListView listView2;
	
	private List<CostItem> costList=null;
	private List<TypeItem> typeList;
	
	private LinearLayout loadImgLinear;
	
	private SelfOnlyDialog selfOnlyDialog;
	
	/**
	 * Both values are taken from each successful reply.
	 */
	private int currentPage=1,pageCount;

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registers this screen with the shared ExitApp instance.
		ExitApp.getInstance().addActivity(this);
		
		//自定义窗口不是系统使用的,不可以设置成Title
		//必须通过如下方式才能够使用自定义窗口标题
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		
		//加载布局
		setContentView(R.layout.wuliao_cbys_details);
		
		//绑定自定标题栏布局
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		
    	backButton=(RadioButton)getWindow().findViewById(R.id.back);  
    	backButton.setOnClickListener(backPage);
    	
    	((TextView) getWindow().findViewById(R.id.top_title)).setText("成本与预算");
    	
    	tv=(TextView)findViewById(R.id.tv);
    	
		// Without extras there is no month to query, so the screen closes without sending a
		// request.
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			finish();
		} else {
			yearMonth = bundle.getString("yearMonth");
			
			loadImgLinear=(LinearLayout)findViewById(R.id.requestLinear);
			
			getData();
		}
    }
    
    private void getData(){
		Map<String,Object> params = new HashMap<String, Object>();
		// Dots in the stored month become dashes before sending, so "a.b" is sent as "a-b".
		params.put("yearMonth", yearMonth.toString().replace(".", "-"));
		
		// The helper runs the GET on "/wuliaoCostDetails" and delivers the parsed KucunList, or
		// error fields, to handler.
		new AsyncHttpHelper(CBYSDetailsActivity.this,handler, "/wuliaoCostDetails",
				KucunList.class, params).doGet();
    }
    
    /**
     * Handles the one reply per getData call on the main thread.
     */
    private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Hides the loading view first, so it goes away on both success and failure.
			loadImgLinear.setVisibility(View.GONE);
			
			Bundle data = msg.getData();
			KucunList dataList = (KucunList)data.getSerializable("result");  
			// A missing "result" marks a failed request, and its errorNum and msg decide which
			// dialog alarmError shows.
			if (dataList == null) {
				int errorNum = data.getInt("errorNum");
				String message = data.getString("msg");
				alarmError(errorNum,message);
			} else {
				currentPage = dataList.getCurrentPage();
				pageCount = dataList.getPageCount();
				
				// Html.fromHtml renders the budget (YsMoney) and consumed (SqMoney) amounts in red
				// inside one sentence.
				tv.setText(Html.fromHtml("本月预算共<font color ='#FF0000'>"+dataList.getYsMoney()+"</font>元，"+
						"已消耗<font color ='#FF0000'>"+dataList.getSqMoney()+"</font>元"));
				
				costList=dataList.getCostList();
				
				Map<String, Object> map ;
				// A new list is built on every reply, so a null or empty costList yields an empty
				// table rather than stale rows.
				arrayList1 = new ArrayList<Map<String, Object>>();
				//展开如果有数据，遍历添加到集合中
				if (costList!=null&&costList.size()>0) {
					for (int i = 0; i < costList.size(); i++) {
						CostItem costItem = costList.get(i);
						map = new HashMap<String, Object>();
						map.put("view1", costItem.getM_name());
						map.put("view2", costItem.getVersion());
						map.put("view3", costItem.getPrice());
						// Appending "" turns the count into a String for the TextView.
						map.put("view4", costItem.getSum()+"");
						map.put("view5", costItem.getAllPrice());
						
						arrayList1.add(map);
					}
				}
				
				// The keys and view ids pair by position, so "view3" fills R.id.view3; both arrays
				// must keep the same order and length.
				simpleAdapter1 = new SimpleAdapter(CBYSDetailsActivity.this,
						arrayList1,R.layout.wuliao_cbys_details_list1,
						new String[] {"view1","view2","view3","view4","view5"},
						new int[] {R.id.view1,R.id.view2,R.id.view3,R.id.view4,R.id.view5});
				
				//绑定适配器
				listView1 = (ListView)findViewById(R.id.list1);
				listView1.setAdapter(simpleAdapter1);
				
				typeList=dataList.getTypeList();
				
				// The second table follows the same pattern with two columns: type name and count.
				arrayList2 = new ArrayList<Map<String, Object>>();
				//展开如果有数据，遍历添加到集合中
				if (typeList!=null&&typeList.size()>0) {
					for (int i = 0; i < typeList.size(); i++) {
						TypeItem typeItem = typeList.get(i);
						map = new HashMap<String, Object>();
						map.put("view1", typeItem.getTypeName());
						map.put("view2", typeItem.getSum()+"");
						
						arrayList2.add(map);
					}
				}
				
				simpleAdapter2 = new SimpleAdapter(CBYSDetailsActivity.this,
						arrayList2,R.layout.wuliao_cbys_details_list,
						new String[] {"view1","view2"},
						new int[] {R.id.view1,R.id.view2});
				
				//绑定适配器
				listView2 = (ListView)findViewById(R.id.list2);
				listView2.setAdapter(simpleAdapter2);
			}
		}
    };
    
    //返回
	private View.OnClickListener backPage=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The back button in the custom title bar simply closes this screen.
			finish();
		}
	};
	
	/**
	 * Only errorNum values 3 and 4 show a dialog; any other code shows nothing.
	 */
	public void alarmError(int errorNum,String msg){
		if (errorNum==3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							// The listener reads the selfOnlyDialog field when clicked, so it
							// dismisses the most recently created dialog.
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if(errorNum==4){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							// Code 4 sends the user to LoginActivity after confirming, and this
							// screen stays on the back stack.
							Intent mIntent = new Intent(CBYSDetailsActivity.this,LoginActivity.class);
							startActivity(mIntent);
						}
					});
			selfOnlyDialog.show();
		}
	}
}
