/*
 * Lists earlier requisition orders fetched from "/lastShenqingQry", lets the user pick one, and
 * passes its odd number to ShenqingCopyAdd together with the context extras this screen was
 * started with. onCreate reads those extras, finishing at once if there are none. It then sets up
 * single-choice row clicks that record oddNumStr and starts the GET request. The reply comes back
 * through handler, which hides the loading view and either appends items to wuliaoList, the list
 * given to CopyAdapter, or hands the error code and message to alarmError. The copy button
 * forwards only after a row has been clicked.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.belrara.model.WuliaoItem;
import com.belrara.model.WuliaoList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QinggouCopy extends Activity{
	private ListView listView;
	private CopyAdapter adapter;
	private LinearLayout loadImgLinear;
	private RadioButton backButton;
	private List<WuliaoItem> wuliaoList;
	private Button top_caozuo;
	private SelfOnlyDialog selfOnlyDialog;
	private int odd_num=0;
	/**
	 * Stays empty until a row is clicked; the copy button uses it to choose between forwarding and
	 * the "select an order" dialog.
	 */
	private String oddNumStr="";
	/**
	 * useYearMonth, limitType, msgs and monthList come from the launching intent and are passed on
	 * unchanged to ShenqingCopyAdd.
	 */
	private String useYearMonth;
	private int limitType;
	private String msgs;
	private List<NameItem> monthList;
	private View.OnClickListener backPage = new View.OnClickListener(){
	        public void onClick(View v) {
	        	finish();
	        }
	 };
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature must come before setContentView, and setFeatureInt after it, for
		// the custom title layout to be installed; back, top_title and top_caozuo live in that
		// title, hence getWindow().findViewById.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);     							
		setContentView(R.layout.qinggou_copy);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton)getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView top_text = (TextView) getWindow().findViewById(R.id.top_title);
        top_text.setText("复制申请单");
        top_caozuo = (Button) getWindow().findViewById(R.id.top_caozuo);
        top_caozuo.setText("复制");
        top_caozuo.setOnClickListener(new View.OnClickListener() {
   			@Override
   			public void onClick(View v) {
   				if(oddNumStr!= "" && oddNumStr != null){
   					Intent intent = new Intent(QinggouCopy.this, ShenqingCopyAdd.class);
                	intent.putExtra("oddNumStr", oddNumStr);
                	intent.putExtra("useYearMonth", useYearMonth);
                	intent.putExtra("limitType", limitType);
                	intent.putExtra("msgs", msgs);
                	// The cast selects the putExtra overload that takes a Serializable, since List
                	// itself is not declared Serializable.
                	intent.putExtra("monthList", (Serializable)monthList);
                	startActivity(intent);			 					
   					// Finishing here means going back from ShenqingCopyAdd does not return to this
   					// list.
   					finish();
   				}else{
   					// nothing selected yet
   					selfOnlyDialog = new SelfOnlyDialog(QinggouCopy.this);
   					selfOnlyDialog.setTitle(" ");
   					selfOnlyDialog.setMessage("请选择申请单");
   					selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
   							public void onYesOnlyClick() {
   								selfOnlyDialog.dismiss();
   							}
   						});
   					selfOnlyDialog.show();
   				}
       		}
         });
       	// Returning early skips the list setup and getData, so no request is sent for a screen
       	// opened without extras.
       	Bundle bundle = this.getIntent().getExtras();
        if(bundle == null){
    		finish();
    		return;
    	}else{
    		useYearMonth = this.getIntent().getStringExtra("useYearMonth");
    		// getInt yields 0 and getString yields null when these keys are absent.
    		limitType = bundle.getInt("limitType");	
    		msgs = bundle.getString("msgs");	
    		monthList = (List<NameItem>) this.getIntent().getSerializableExtra("monthList");
    	}
       	
       	// The same list object is filled later by handler with addAll, followed by
       	// notifyDataSetChanged.
       	wuliaoList = new ArrayList<WuliaoItem>();
       	adapter = new CopyAdapter(this, wuliaoList);
       	listView = (ListView) findViewById(R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override							
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// single selection: mark only the clicked item as chosen
						for(int j=0; j<wuliaoList.size(); j++ ){
							// Rows are matched by id, not by position, to decide which item gets
							// the chosen flag.
							if(wuliaoList.get(j).getId()==wuliaoList.get(position).getId()){
								wuliaoList.get(j).setChoose(true);
							}else{
								wuliaoList.get(j).setChoose(false);
							}															
						}
						// Storing the clicked row's odd number as text is what later lets the copy
						// button forward.
						oddNumStr = String.valueOf(wuliaoList.get(position).getOdd_num());
			       		adapter.notifyDataSetChanged();
					}
        });
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        getData();
	}
	/**
	 * Sends a GET with no parameters; AsyncHttpHelper reports back to handler with a Message whose
	 * data holds either a parsed WuliaoList under "result" or "errorNum" and "msg".
	 */
	private void getData() {
	        Map<String,Object> params = new HashMap<>();
	        AsyncHttpHelper<WuliaoList> httpHelper 
	                = new AsyncHttpHelper<WuliaoList>(this,handler,"/lastShenqingQry",WuliaoList.class, params);
	        httpHelper.doGet();
	}
	private Handler handler = new Handler(){
	        @Override
	        public void handleMessage(Message msg) {
	        	// Hidden before branching, so both success and failure end the loading indicator.
	        	loadImgLinear.setVisibility(View.GONE);                    
	        	Bundle result = msg.getData();
	        	// A null result marks a failed request.
	        	WuliaoList wuliaoItem = (WuliaoList) result.getSerializable("result");
	        	if(wuliaoItem == null){
        			int  errorNum = result.getInt("errorNum");
        			String mess=result.getString("msg");                           
        			alarmError(errorNum,mess);
	        	}else{
 		       		wuliaoList.addAll(wuliaoItem.getWuliaoList());
 		       		// The adapter is attached only once data has arrived.
 		       		listView.setAdapter(adapter);
 		       		adapter.notifyDataSetChanged();
	        	}
        }
	};
	/**
	 * Code 3 shows the message with an OK button; code 4 also opens LoginActivity on OK; any other
	 * code shows nothing.
	 */
	public void alarmError(int n, String mess) {
		if(n == 3){
			selfOnlyDialog = new SelfOnlyDialog(QinggouCopy.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(mess);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
					public void onYesOnlyClick() {
						selfOnlyDialog.dismiss();
					}
			});
			selfOnlyDialog.show();
		}else if(n == 4){
			// session expired: send the user back to login
			selfOnlyDialog = new SelfOnlyDialog(QinggouCopy.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(mess);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
					public void onYesOnlyClick() {
						selfOnlyDialog.dismiss();
						// This screen is not finished, so it stays on the back stack below the
						// login screen.
						Intent intent = new Intent(QinggouCopy.this, LoginActivity.class);
				      	startActivity(intent);
					}
			});
			selfOnlyDialog.show();
		}
	}
}
