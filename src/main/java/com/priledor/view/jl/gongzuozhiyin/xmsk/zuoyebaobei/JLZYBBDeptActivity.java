/*
 * Shows a department's work-report list for one date, with stepping to the previous or next date.
 * onCreate reads deptId and dateQuery from the intent and binds the views. onResume and the up and
 * down taps call getData, which sends deptId, dateQuery and changeType to /deptZuoyeDetails
 * through an AsyncHttpHelper that is handed the handler. handleMessage fills the title, date,
 * totals and list from the ZYBBList result, or shows an error dialog. Each response's dateQuery
 * replaces the stored one, so the next step starts from the date last shown.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.zuoyebaobei;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrara.model.ZYBBList;
import com.belrara.model.ZuoyeDeptItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.zhuguan.gongzuozhiying.zuoyeguanli.ZYQuYuDeptAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 监理-作业-作业报备-部门
 *
 */
public class JLZYBBDeptActivity extends Activity implements OnClickListener{

	private TextView name,topTitle;
	private Button sendButton;
	private RadioButton backButton;
	private LinearLayout loadImgLinear;//加载
	private RelativeLayout main_ry;
	private TextView tv_up,tv_down,tv_time; //向上 向下，时间
	private TextView jcAllSum,wjcSum;
	private LinearLayout ly_date,ly_sum;
	private ListView zybb_details_lv;
	private List<ZuoyeDeptItem> zuoyeDeptList;
	private ZYQuYuDeptAdapter adapter;

	private String deptId = "0"; //部门ID
	private String dateQuery = "0"; //日期查询
	private int changeType = 0; //0 查询 -1 负方向 1 正方向
	
	private SelfOnlyDialog selfOnlyDialog;

	@Override
	protected void onResume() {
		super.onResume();
		// Resetting to 0 makes a resume reload the date already held, instead of repeating an
		// earlier up or down step.
		changeType = 0;
		getData();
	}
	
	@SuppressLint("ResourceAsColor")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
		setContentView(R.layout.activity_zybb_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_7_1);    
		backButton=(RadioButton)getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle=(TextView)getWindow().findViewById(R.id.top_title);
		sendButton=(Button)findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);
		// Without extras the activity is finished. onCreate still runs to its end, but Android
		// then destroys the activity without calling onResume, so no request is sent.
		if (null!=getIntent().getExtras()) {
			deptId = getIntent().getExtras().getString("deptId");
			dateQuery = getIntent().getExtras().getString("dateQuery");
		} else {
			finish();
		}
		loadImgLinear=(LinearLayout)findViewById(R.id.requestLinear);
		main_ry=(RelativeLayout)findViewById(R.id.main_ry);
		name=(TextView)findViewById(com.hekr.push.R.id.name);
		name.setVisibility(View.GONE);
		ly_date =(LinearLayout)findViewById(R.id.ly_date);
		ly_sum =(LinearLayout)findViewById(R.id.ly_sum);
		tv_up=(TextView)findViewById(R.id.up);
		tv_up.setOnClickListener(this);
		tv_time=(TextView)findViewById(R.id.time);
		tv_down=(TextView)findViewById(R.id.down);
		tv_down.setOnClickListener(this);
		jcAllSum=(TextView)findViewById(R.id.jcAllSum);
		wjcSum=(TextView)findViewById(R.id.wjcSum);
		ly_date.setVisibility(View.VISIBLE);
		ly_sum.setVisibility(View.VISIBLE);
		zybb_details_lv=(ListView)findViewById(R.id.zybb_details_lv);
		zuoyeDeptList = new ArrayList<ZuoyeDeptItem>();
		// The adapter wraps zuoyeDeptList, which handleMessage clears and refills in place; the
		// adapter is attached to the ListView only once a result carries a list.
		adapter = new ZYQuYuDeptAdapter(JLZYBBDeptActivity.this, zuoyeDeptList);
		event();
	}
	
	
	private  void  event(){
		
		
	}
	
	private void getData() {
		// The loading view is shown here and hidden at the start of handleMessage, on success and
		// on failure alike.
		loadImgLinear.setVisibility(View.VISIBLE);
		  Map<String, String> map = new HashMap<String, String>();
		  map.put("deptId", deptId);
		  map.put("dateQuery", dateQuery);
		  map.put("changeType", changeType+"");
	      AsyncHttpHelper<ZYBBList> helper = new AsyncHttpHelper<ZYBBList>(JLZYBBDeptActivity.this, handler,"/deptZuoyeDetails", ZYBBList.class, map);
	      helper.doGet();
	}
	
	/**
	 * A Handler built with no arguments uses the Looper of the thread constructing the activity,
	 * normally the main thread, so handleMessage can update views. The message bundle carries
	 * either a serializable ZYBBList under result, or errorNum and msg.
	 */
	private Handler handler = new Handler() {
		@SuppressLint({ "ResourceAsColor", "NewApi" })
		@SuppressWarnings("deprecation")
		@Override
		public void handleMessage(Message msg) {
			
			loadImgLinear.setVisibility(View.GONE);
			ZYBBList bean = (ZYBBList) msg.getData().getSerializable("result");
			// A missing result is treated as a failure and passed to alarmError.
			if (bean == null) {
				int errorNum = msg.getData().getInt("errorNum");
				String msgInfo = msg.getData().getString("msg");
				alarmError(errorNum, msgInfo);
				return;
			}
			dateQuery = bean.getDateQuery();
			//标题提示
			topTitle.setText(bean.getTitle());
			tv_time.setText(bean.getDateShow());
			jcAllSum.setText("总数：" + bean.getAllCount());
			wjcSum.setText(Html.fromHtml("未报备：<font color='#ff0000'>" + bean.getWbbCount() + "</font>"));
			// Old rows are cleared and the adapter is notified first, so a response without a list
			// leaves the list empty instead of showing the previous date's rows.
			if (zuoyeDeptList !=null) {
				zuoyeDeptList.clear();
				adapter.notifyDataSetChanged();
			}
			if (bean.getZuoyeDeptList()!=null) {
				zuoyeDeptList.addAll(bean.getZuoyeDeptList());
		        // setAdapter runs on each response and attaches the same adapter again.
		        zybb_details_lv.setAdapter(adapter);
		        adapter.notifyDataSetChanged();
			}
		}
	};

	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.up:
			// Following the changeType field's meaning, -1 steps in the negative direction and 1
			// in the positive direction from the stored dateQuery.
			changeType = -1;
			getData();
			break;
		case R.id.down:
			changeType = 1;
			getData();
			break;

		default:break;
		}
	}
	
	//错误提示对话框
	public void alarmError(int errorNum,String msgInfo){
		// Code 3 only shows the message. Code 4 shows it and opens LoginActivity when confirmed.
		// Any other code shows nothing.
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(JLZYBBDeptActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msgInfo);
			selfOnlyDialog.setYesOnclickListener("确定",new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		}else if (errorNum == 4) {//登錄失效
			selfOnlyDialog = new SelfOnlyDialog(JLZYBBDeptActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msgInfo);
			selfOnlyDialog.setYesOnclickListener("确定",new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							// Only the dialog is dismissed; this activity stays open beneath the
							// login screen.
							Intent intent=new Intent(JLZYBBDeptActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}


}
