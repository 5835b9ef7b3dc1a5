/*
 * Shows the inspection standards for the jianchaId passed in the intent as expandable groups.
 * onCreate sets up the custom title bar, builds StandardAdapter over an empty list and calls
 * getData, which sends a GET to /jianchaBiaozhunList. The handler appends the returned groups,
 * attaches the adapter and redraws, or passes failures to alarmError. Tapping a group flips its
 * isChoose flag to expand or collapse it, while picks inside groups reach HappyApp.nItems through
 * the adapter. The submit button returns result code 101 with an empty intent and closes the
 * screen.
 */
package com.priledor.view.check;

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
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.BiaozhunList;
import com.belrara.model.StandardList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 检查标准
 *
 */
public class StandardActivity extends Activity {
	private RadioButton backButton;
	private StandardAdapter adapter;
	private Button sendButton,standard_submit;
	private ListView4ScrollView standard_listview;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Passed to setResult as the result code, so a finished screen reports 101.
	 */
	private int RequestCode = 101;
	private String jianchaId="0";
    /**
     * One list object shared with the adapter. The handler appends to it, so the adapter sees new
     * groups without being rebuilt.
     */
    private List<BiaozhunList> standardList = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// The custom title feature must be requested before setContentView, and setFeatureInt
		// called after it, or the title layout is not applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_standard);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		//返回
		backButton = (RadioButton)this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		//标题
		TextView textview=(TextView)this.getWindow().findViewById(R.id.top_title);
		textview.setText("检查标准");
		//操作
		sendButton=(Button)findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);
		if (getIntent().getExtras() == null) {
			this.finish();
		} else {
			this.jianchaId = getIntent().getExtras().getString("jianchaId");
		}
		standard_submit=(Button) findViewById(R.id.standard_submit);
		standard_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				setResult(RequestCode, intent);
				finish();
			}
		});
		standard_listview=(ListView4ScrollView) findViewById(R.id.standard_listview);
		standardList=new ArrayList<BiaozhunList>();
		// Built while the list is still empty, so the adapter's isSelected map starts with no
		// entries.
		adapter=new StandardAdapter(StandardActivity.this, standardList);
		getData();
		standard_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int loction, long arg3) {
				// Flipping isChoose and then notifying makes StandardAdapter redraw the group
				// expanded or collapsed.
				if(standardList.get(loction).isChoose()){
					standardList.get(loction).setChoose(false);
				}else{
					standardList.get(loction).setChoose(true);
				}
				adapter.notifyDataSetChanged();
			}
		});
	}
	// 获取标准数据
	private void getData() {
		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("jianchaId", jianchaId);
		new AsyncHttpHelper<StandardList>(StandardActivity.this,
				handler, "/jianchaBiaozhunList", StandardList.class,
				paramsMap).doGet();
	}
    private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			StandardList result = (StandardList) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String toastMsg = data.getString("msg");
				alarmError(errorNum, toastMsg);
			} else {
				standardList.addAll(result.getBiaozhunList());
				// The adapter is attached only once data arrives, so the list view shows nothing
				// before the first successful reply.
				standard_listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		};
	};
    public void alarmError(int errorNum, String msg) {
		// Code 3 only shows msg and keeps this screen open. Code 4 opens LoginActivity on confirm,
		// and any other code shows nothing.
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(
									StandardActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
    // 返回
 	private View.OnClickListener backPage = new View.OnClickListener() {
 		@Override
 		public void onClick(View v) {
 			StandardActivity.this.finish();
 		}
 	};
}
