/*
 * Fetches named entries with counts from the "/lastDept" endpoint and shows each one as a row with
 * the name and the count in parentheses. onCreate sets up a custom title bar, a back button and a
 * header row that opens Contacts, then calls getData. The handler turns each NameItem into a
 * two-key map for a SimpleAdapter, and a row tap opens DepartmentUser with that item's id. A
 * missing result goes to alarmError, which shows a dialog only for error codes 3 and 4.
 */
package com.priledor.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.jieguanyi.R;
import com.priledor.view.tongxunlu.Contacts;
import com.priledor.view.tongxunlu.DepartmentUser;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LastDepartmentMainActivity extends Activity {
	
	private RadioButton backButton;            //返回按钮
	
	private ListView listView = null;
	
	private List<NameItem> arrayList;
	
	private SimpleAdapter simpleAdapter;
	private List<Map<String,Object>> mapList=new ArrayList<Map<String, Object>>();
	
	private LinearLayout loadImgLinear;
	
	private SelfOnlyDialog selfOnlyDialog;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FEATURE_CUSTOM_TITLE must be requested before setContentView. setFeatureInt then
        // supplies the custom title layout, which is where R.id.back and R.id.top_title are looked
        // up.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
        setContentView(R.layout.department);  
        getWindow().setFeatureInt(
                Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        
        backButton = (RadioButton)this.getWindow().findViewById(R.id.back);
        
        TextView topTitle = (TextView)this.getWindow().findViewById(R.id.top_title);
        topTitle.setText(R.string.tongxunlu_title);
        backButton.setOnClickListener(backPage);
        
        LinearLayout xmLinear = (LinearLayout)this.findViewById(R.id.xmLinear);
        xmLinear.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LastDepartmentMainActivity.this,Contacts.class);
				startActivity(intent);
			}
        });
        listView = (ListView) findViewById(R.id.listView);
        loadImgLinear = (LinearLayout) this.findViewById(R.id.requestLinear);
        getData();
    }
    private void getData(){
		
		// No query parameters are sent; the empty map is still passed to the helper.
		Map<String, String> map = new HashMap<String, String>();

		AsyncHttpHelper<NameList> helper = new AsyncHttpHelper<NameList>(LastDepartmentMainActivity.this, handler, "/lastDept", NameList.class, map);
		helper.doGet();
	}
    private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Hides the loading strip on every response, whether it succeeds or fails.
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			NameList nameList = (NameList)data.getSerializable("result");
			if (nameList != null) {
				arrayList = nameList.getNameList();
                // A fresh list replaces the field on each response, so rows from an earlier load
                // do not pile up.
                mapList = new ArrayList<Map<String, Object>>();
				// A null item list still reaches the adapter step below, which gives an empty
				// ListView.
				if (arrayList != null) {
					
					for (int i = 0; i < arrayList.size(); i++) {
					NameItem item = arrayList.get(i);
					Map<String,Object> map=new HashMap<String, Object>();
		    		map.put("view1",item.getName());
		    		// The adapter below binds keys view1 and view2 to R.id.view1 and R.id.view2; a
		    		// count of 5 is shown as "(5)".
		    		map.put("view2","("+item.getCount()+")");
		    		mapList.add(map);
					}
				}

				simpleAdapter = new SimpleAdapter(
						LastDepartmentMainActivity.this, mapList, R.layout.department_list,
						new String[] { "view1","view2" }, new int[] { R.id.view1,R.id.view2});
				listView.setAdapter(simpleAdapter);
				// The listener reads arrayList when the row is tapped, so position indexes the
				// list from the latest response, the same list the rows were built from.
				listView.setOnItemClickListener(new OnItemClickListener(){


					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
						 Intent intent = new Intent();
						  intent.setClass(LastDepartmentMainActivity.this, DepartmentUser.class);
						  intent.putExtra("d_id",arrayList.get(position).getId());
						  startActivity(intent);
						
					}
                });
				
			} else {
				int errorNum = data.getInt("errorNum");
				String msgInfo = data.getString("msg");
				alarmError(errorNum, msgInfo);
			}
		}
	};
		
	/**
	 * 返回按钮点击事件
	 */
	private OnClickListener backPage = new OnClickListener(){

		@Override
		public void onClick(View v) {
			LastDepartmentMainActivity.this.finish();
		}
		
	};
	/**
	 * 异常错误处理
	 * 
	 * @param errorNum
	 *            ：异常类型
	 * 
	 * @param msg
	 *            ：异常信息
	 */
	public void alarmError(int errorNum, String msg) {
		// 网络错误3
		if (errorNum == 3) {
			// Code 3 only shows the message with a confirm button that closes the dialog. Each
			// call replaces the selfOnlyDialog field, and the listener dismisses whatever that
			// field holds at click time.
			selfOnlyDialog = new SelfOnlyDialog(LastDepartmentMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();							
						}
					});
			selfOnlyDialog.show();
		}
		// 重新登录4
		else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(LastDepartmentMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();

							// Opens LoginActivity after the dialog is dismissed; this activity is
							// not finished.
							Intent intent = new Intent(LastDepartmentMainActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
}
