/*
 * Shows a list of names, each with a count, fetched from "/jingliTousuQry", and lets the user open
 * the detail screen for one entry. onCreate sets up the custom title bar and the list view, then
 * getData starts an asynchronous GET whose result reaches handler. handler either reports the
 * error through alarmError or rebuilds the adapter rows from the returned name list. A tap stores
 * the chosen item's id in HappyApp.JLdeptId, which the detail screen reads for its own request,
 * and then closes this screen.
 */
package com.priledor.view.tousu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.M4Adapter;
import com.belrara.model.NameItem;
import com.belrara.model.TousuDetails;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JLTousuActivity extends Activity implements View.OnClickListener{
	private ListView4ScrollView jl_glc_one_listview;
	private SimpleAdapter simpleAdapter;
	/**
	 * Rows for the SimpleAdapter; each map holds "view1" (the name) and "view2" (an M4Adapter
	 * wrapping the NameItem and its index). It is rebuilt on every response.
	 */
	private List<Map<String,Object>> arrayList = new ArrayList<Map<String,Object>>(); 
	/**
	 * Kept so the item click listener can map a list position back to its NameItem; it has the
	 * same order as arrayList.
	 */
	private List<NameItem> nameList = null; 
	private SelfOnlyDialog selfOnlyDialog;
	private RadioButton backButton;
	private LinearLayout loadImgLinear;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		 // requestWindowFeature must come before setContentView or the custom title cannot be
		 // installed; setFeatureInt then places the title layout once the content exists.
		 requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		 setContentView(R.layout.activity_jl_tousu);
		 getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_2);
		 //back键
		 backButton = (RadioButton)getWindow().findViewById(R.id.back);
		 backButton.setOnClickListener(backPage);
		//标题
		 TextView title = (TextView)getWindow().findViewById(R.id.top_title);
		 title.setText("投诉");
		 		 
		// init must run before getData so the list view field is already set when the response
		// arrives.
		init();
		 
		loadImgLinear = (LinearLayout)findViewById(R.id.requestLinear);
		
		getData();
	}
	
	/**
	 * 请求投诉数据
	 * */
	private void getData(){
		Map<String, String> map = new HashMap<String,String>();
		// The map is empty, so the GET carries no parameters; the response is delivered to
		// handler.
		AsyncHttpHelper<TousuDetails> m3AsyncHttpHelper = new AsyncHttpHelper<TousuDetails> (this,handler,"/jingliTousuQry",TousuDetails.class,map);
		m3AsyncHttpHelper.doGet();
	}
	/**
	 * Receives the outcome of getData: a TousuDetails under "result" on success, or "errorNum" and
	 * "msg" when the result is null.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The loading indicator is hidden before the null check so it also disappears on the
			// error path.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			TousuDetails tousuDetails = (TousuDetails) bundle
					.getSerializable("result");
			if(tousuDetails == null){
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum,errorMsg);
				return;
			}
				nameList = tousuDetails.getNameList();
			     arrayList = new ArrayList<Map<String, Object>>();
				 // A null name list leaves arrayList empty, so the list shows no rows, but the
				 // adapter and click listener are still installed.
				 if (nameList != null) {
					 
					for (int i = 0; i < nameList.size(); i++) {
						NameItem item = nameList.get(i);
						Map<String, Object> map = new HashMap<String, Object>();
						M4Adapter m4 = new M4Adapter();
						m4.setM1(item);
						m4.setM2(i);
						map.put("view1",item.getName());
						map.put("view2", m4);
						arrayList.add(map);
					}
				  }
				 
			   	 simpleAdapter = new SimpleAdapter(JLTousuActivity.this,
							 arrayList , R.layout.jl_glc_one_list_item,
								new String[] { "view1","view2" }, new int[] {
										R.id.jl_glc_one_tv_view1,R.id.jl_glc_one_tv_view2}){};
								
				 // Returning true for the count cell makes SimpleAdapter skip its default text
				 // binding there; any other view returns false and gets the default, so "view1"
				 // shows the name as plain text.
				 simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
						public boolean setViewValue(View view, Object data,
								String textRepresentation) {
							int id = view.getId();
							switch (id) {
							case R.id.jl_glc_one_tv_view2:
								TextView myTv5 = (TextView) view;
								NameItem item = (NameItem) ((M4Adapter)data).getM1();
								
								TableRow tableRow = (TableRow) myTv5.getParent();
								
								// The colour applies to both cells of the row: a count of 0 uses
								// the default font colour, while any other count, e.g. 5, shows
								// "5" with both cells in red. Both branches set the colour because
								// ListView reuses row views, which would otherwise keep the
								// previous row's colour.
								if(item.getCount() == 0){
									myTv5.setText("" + 0);
									((TextView)tableRow.getChildAt(0)).setTextColor(getResources().getColor(R.color.default_font));
									((TextView)tableRow.getChildAt(1)).setTextColor(getResources().getColor(R.color.default_font));
								}else{
									myTv5.setText("" + item.getCount());
									((TextView)tableRow.getChildAt(0)).setTextColor(getResources().getColor(R.color.red));
									((TextView)tableRow.getChildAt(1)).setTextColor(getResources().getColor(R.color.red));
								}
								
								return true;
							}
							return false;
						}
					});
				 
				jl_glc_one_listview.setAdapter(simpleAdapter);
				
				jl_glc_one_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position indexes nameList directly because rows were added in the same
						// order. Finishing here is why the detail screen's back button has to
						// start this activity again.
						HappyApp.JLdeptId = nameList.get(position).getId();
						Intent it = new Intent(JLTousuActivity.this,JLTousuDetailsActivity.class);
						startActivity(it);
						JLTousuActivity.this.finish();
					}
				});}
	};
	
	/**
	 * Only errorNum 3 and 4 produce a dialog: 3 just dismisses it, and 4 also opens LoginActivity.
	 * Any other value shows nothing.
	 */
	public void alarmError(int errorNum,String errorMsg){
		if(errorNum == 3){
			selfOnlyDialog = new SelfOnlyDialog(JLTousuActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							
						}
					});
			selfOnlyDialog.show();
		}else if(errorNum == 4){

			selfOnlyDialog = new SelfOnlyDialog(JLTousuActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent my_glc_intent = new Intent(JLTousuActivity.this, LoginActivity.class);
							startActivity(my_glc_intent);
							
						}
					});
			selfOnlyDialog.show();
		}
	}
	
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			JLTousuActivity.this.finish();
		}
	};
	
	private void init(){
		jl_glc_one_listview = (ListView4ScrollView)findViewById(R.id.jl_glc_one_listview);
	}

	@Override
	public void onClick(View v) {

	}

}
