/*
 * Shows a screen listing cleaning guide items under a custom title bar, with a heading built from
 * HappyApp.manageDeptName. onCreate sets up the window and, through initUI, creates an empty list
 * and the ZYZNAdapter that shares it. Each time the screen resumes, getData shows a loading panel
 * and issues a GET to "/zuoyeGuide". The response reaches ZNhandler, which hides the panel and
 * then either refills the shared list or reports the error through alarmError. Android runs
 * onCreate before onResume, so the views and the list already exist when getData first runs.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zybb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.ImgItem;
import com.belrara.model.NewJianChaItem;
import com.belrara.model.ZYBBList;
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

/**
 * 岗位清洁指南_首页
 */
public class ZhiNanActivity extends Activity implements View.OnClickListener {
	private RadioButton backButton;
	private Button sendButton;
	private TextView project_name;
	private TextView topTitle;
	private ZYZNAdapter adapter;

	private LinearLayout loadImgLinear;
	private SelfOnlyDialog selfOnlyDialog;
	
	private ListView listview;
	/**
	 * The same list object is handed to the adapter, so clearing it or adding to it in the handler
	 * changes the rows directly.
	 */
	private List<NewJianChaItem> zyznList=null;
	
	private List<ImgItem> imgList;
	private String doType = "0";
	
	private long dataId = 0;
	@Override
	protected void onResume() {
		super.onResume();
		//加载数据
		 getData();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// A window feature has to be requested before setContentView, and the custom title layout
		// can only be set after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.activity_zhuguan_zyzn);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_7_1);
		// The back button and title live in the custom title layout, so they are looked up through
		// the window.
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		sendButton=(Button) findViewById(R.id.top_caozuo);
		// INVISIBLE hides the button but still reserves its space in the layout.
		sendButton.setVisibility(Button.INVISIBLE);
		topTitle.setText("岗位清洁指南");
		initUI();

	}

	/**
	 * The Handler is created while the activity object is being built on the main thread, so its
	 * messages are handled on the UI thread, where views may be touched.
	 */
	private Handler ZNhandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle=msg.getData();
			// A missing "result" signals a failed request; the error code and message then come
			// from "errorNum" and "msg".
			ZYBBList zhiList=(ZYBBList) bundle.getSerializable("result");
			if(zhiList==null){
				int errorNum=bundle.getInt("errorNum");
				String messgString=bundle.getString("msg");
				alarmError(errorNum, messgString);
			}else{
				if(zyznList!=null){
					zyznList.clear();
					adapter.notifyDataSetChanged();
				}
				// When the response holds no item list, the list stays empty after the clear
				// above.
				if(zhiList.getJianchaList()!=null){
					zyznList.addAll(zhiList.getJianchaList());
					listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
			}
		}
	};
	/**
	 * 网络请求数据
	 */
	private void getData() {
		// Shows the loading panel; the handler hides it again on both success and error.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String,String> params=new HashMap<String,String>();
		new AsyncHttpHelper<ZYBBList>(ZhiNanActivity.this, ZNhandler, "/zuoyeGuide", ZYBBList.class, params).doGet();
	}

	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		project_name=(TextView) findViewById(R.id.project_name);
		listview=(ListView) findViewById(R.id.listview);
		zyznList=new ArrayList<NewJianChaItem>();
		adapter=new ZYZNAdapter(ZhiNanActivity.this,zyznList);
		project_name.setText(HappyApp.manageDeptName+"项目岗位清洁指南");
	}
	
	/**
	 * 返回主页面
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}

	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}
	
	
	/**
	 * Code 3 shows a message dialog that only dismisses itself. Code 4 also opens LoginActivity
	 * when the dialog is confirmed. Any other code shows nothing.
	 */
	public void alarmError(int num,String message){
		if(num==3){
			selfOnlyDialog=new SelfOnlyDialog(ZhiNanActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}else if(num==4){
			selfOnlyDialog=new SelfOnlyDialog(ZhiNanActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent=new Intent(ZhiNanActivity.this,LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
}
