/*
 * Shows two lists of NameItem passed in as "nameList1" and "nameList2", each in its own ListView
 * with an empty-state layout shown when the list is null or empty. Tapping a row marks that entry
 * chosen in its list, clears all choices in the other list, and returns both lists to the caller
 * with result code 1002 before finishing. The back button returns both lists unchanged. The "设置"
 * button sends both lists to ZYShiXiangAddActivity under request 1001, and the lists that come
 * back replace the current ones and rebuild both adapters.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zuoyeguanli;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ZYShiXiangActivity extends Activity implements View.OnClickListener{
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;
	private RadioButton backButton;
	/**
	 * RequestCode2 is only ever used as the result code passed to setResult; RequestCode1 is the
	 * request code for the edit screen and matches the literal 1001 in onActivityResult.
	 */
	private int RequestCode2 = 1002,RequestCode1 = 1001;
	private Button top_caozuo;
	private LinearLayout loadImgLinear,my_ly_no,all_ly_no;
	private ListView my_listview,all_listview;
	private MyShiXiangAdapter myAdapter;
	private AllShiXiangAdapter allAdapter;
	/**
	 * These lists are replaced in init, again in loadInfo and again in onActivityResult, so they
	 * always refer to the most recently deserialized lists.
	 */
	private List<NameItem> nameItem1 = new ArrayList<NameItem>(),nameItem2 = new ArrayList<NameItem>();
	Drawable uncheckedDrawable, checkedDrawable;
	private boolean isAll = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// Window features must be requested before setContentView; requesting them afterwards
		// makes Android throw.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.zygl_shixiang);
		// The custom title is installed only after the content view is set, which is why the title
		// widgets are looked up through getWindow().
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView TopTitlte = (TextView) getWindow().findViewById(R.id.top_title);
		TopTitlte.setText("选择常用专项作业内容");
		top_caozuo = (Button) getWindow().findViewById(R.id.top_caozuo);
		top_caozuo.setText("设置");

		uncheckedDrawable = getResources().getDrawable(R.drawable.wxz);
		checkedDrawable = getResources().getDrawable(R.drawable.xz);
		// A Drawable with unset bounds draws nothing, so each is sized to its minimum width and
		// height here.
		uncheckedDrawable.setBounds(0, 0, uncheckedDrawable.getMinimumWidth(), uncheckedDrawable.getMinimumHeight());
		checkedDrawable.setBounds(0, 0, checkedDrawable.getMinimumWidth(), checkedDrawable.getMinimumHeight());
		
		// init must run first: it looks up the views and creates both adapters that loadInfo and
		// the click handlers in event use.
		init();
		loadInfo();
		event();
	}
	private void loadInfo() {
		if (getIntent().getExtras() == null) {
			finish();
		}
		nameItem1 = (List<NameItem>) getIntent().getSerializableExtra("nameList1");
		nameItem2 = (List<NameItem>) getIntent().getSerializableExtra("nameList2");
		// A null or empty list shows the placeholder and hides the ListView; otherwise a fresh
		// adapter wraps the received list.
		if (nameItem1 == null || nameItem1.isEmpty()) {
			my_ly_no.setVisibility(View.VISIBLE);
			my_listview.setVisibility(View.GONE);
		}else {
			my_listview.setVisibility(View.VISIBLE);
			my_ly_no.setVisibility(View.GONE);
			myAdapter = new MyShiXiangAdapter(ZYShiXiangActivity.this, nameItem1);
			my_listview.setAdapter(myAdapter);
			myAdapter.notifyDataSetChanged();
		}
		if (nameItem2 == null || nameItem2.isEmpty()) {
			all_ly_no.setVisibility(View.VISIBLE);
			all_listview.setVisibility(View.GONE);
		}else {
			all_listview.setVisibility(View.VISIBLE);
			all_ly_no.setVisibility(View.GONE);
			allAdapter = new AllShiXiangAdapter(ZYShiXiangActivity.this, nameItem2);
			all_listview.setAdapter(allAdapter);
			allAdapter.notifyDataSetChanged();
		}
	}
	private void event() {
		//设置
		top_caozuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ZYShiXiangActivity.this,ZYShiXiangAddActivity.class);
				// The edit screen receives the current lists; its reply is handled in
				// onActivityResult under 1001.
				intent.putExtra("nameList1", (Serializable) nameItem1);
				intent.putExtra("nameList2", (Serializable) nameItem2);
				startActivityForResult(intent, RequestCode1);
			}
		});

		my_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for (int i = 0; i < nameItem1.size(); i++) {
					// Every entry whose DataId equals the tapped entry's is marked chosen, not
					// only the tapped row. If positions 0 and 2 share a DataId, tapping 2 marks
					// both.
					if (nameItem1.get(i).getDataId() == nameItem1.get(position).getDataId()) {
						nameItem1.get(i).setChoose(true);
					} else {
						nameItem1.get(i).setChoose(false);
					}
				}
				// nameItem2 may be null after deserialization, hence the guard inside the loop
				// condition.
				for (int i = 0; nameItem2 != null && i < nameItem2.size(); i++) {
					nameItem2.get(i).setChoose(false);
				}
				// allAdapter is never null here because init always creates one, even when the
				// second list was empty.
				myAdapter.notifyDataSetChanged();
				allAdapter.notifyDataSetChanged();
				// 将值返回前一个页面
				Intent intent = new Intent();
				intent.putExtra("nameList1", (Serializable) nameItem1);
				intent.putExtra("nameList2", (Serializable) nameItem2);
				// The caller reads the chosen flags from the returned lists; 1002 goes out as the
				// result code.
				setResult(RequestCode2, intent);
				finish();
			}
		});
		all_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// This mirrors the first list's handler: the other list is cleared first, then
				// entries matching the tapped DataId are chosen.
				for (int i = 0; nameItem1 != null && i < nameItem1.size(); i++) {
					nameItem1.get(i).setChoose(false);
				}
				for (int i = 0; i < nameItem2.size(); i++) {
					if (nameItem2.get(i).getDataId() == nameItem2.get(position).getDataId()) {
						nameItem2.get(i).setChoose(true);
					} else {
						nameItem2.get(i).setChoose(false);
					}
				}
				myAdapter.notifyDataSetChanged();
				allAdapter.notifyDataSetChanged();
				// 将值返回前一个页面
				Intent intent = new Intent();
				intent.putExtra("nameList1", (Serializable) nameItem1);
				intent.putExtra("nameList2", (Serializable) nameItem2);
				setResult(RequestCode2, intent);
				finish();
			}
		});
	}
	private void init(){
		loadImgLinear =(LinearLayout) findViewById(R.id.requestLinear);
		my_listview = (ListView) findViewById(R.id.my_listview);
		my_ly_no = (LinearLayout) findViewById(R.id.my_ly_no);
		all_listview = (ListView) findViewById(R.id.all_listview);
		all_ly_no = (LinearLayout) findViewById(R.id.all_ly_no);
		
		nameItem1 = new ArrayList<>();
		myAdapter = new MyShiXiangAdapter(ZYShiXiangActivity.this, nameItem1);
		nameItem2 = new ArrayList<>();
		allAdapter = new AllShiXiangAdapter(ZYShiXiangActivity.this, nameItem2);
	}
	// 返回上一页面
	private View.OnClickListener backPage=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 将值返回前一个页面
			Intent intent = new Intent();
			intent.putExtra("nameList1", (Serializable) nameItem1);
			intent.putExtra("nameList2", (Serializable) nameItem2);
			setResult(RequestCode2, intent);
			finish();
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		}
	}
	public void alarmError(int resultCode,String resultDesc) {
		// Code 3 only shows the message. Code 4 also opens LoginActivity once the user confirms.
		// Any other code shows nothing.
		if(resultCode == 3){
			selfOnlyDialog = new SelfOnlyDialog(ZYShiXiangActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(resultDesc);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}else if(resultCode ==4){
			selfOnlyDialog = new SelfOnlyDialog(ZYShiXiangActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(resultDesc);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(ZYShiXiangActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 1001:
				// The result code is ignored; only the presence of data decides whether the lists
				// are replaced.
				if (data != null) {
					// Clearing empties the lists the current adapters still hold, so they show
					// nothing until the new adapters below replace them.
					if (nameItem1 != null) {
						nameItem1.clear();
					}
					if (nameItem2 != null) {
						nameItem2.clear();
					}
					nameItem1 = (List<NameItem>) data.getSerializableExtra("nameList1");
					nameItem2 = (List<NameItem>) data.getSerializableExtra("nameList2");

					if (nameItem1 == null || nameItem1.isEmpty()) {
						my_ly_no.setVisibility(View.VISIBLE);
						my_listview.setVisibility(View.GONE);
					}else {
						my_listview.setVisibility(View.VISIBLE);
						my_ly_no.setVisibility(View.GONE);
						myAdapter = new MyShiXiangAdapter(ZYShiXiangActivity.this, nameItem1);
						my_listview.setAdapter(myAdapter);
						myAdapter.notifyDataSetChanged();
					}
					if (nameItem2 == null || nameItem2.isEmpty()) {
						all_ly_no.setVisibility(View.VISIBLE);
						all_listview.setVisibility(View.GONE);
					}else {
						all_listview.setVisibility(View.VISIBLE);
						all_ly_no.setVisibility(View.GONE);
						allAdapter = new AllShiXiangAdapter(ZYShiXiangActivity.this, nameItem2);
						all_listview.setAdapter(allAdapter);
						allAdapter.notifyDataSetChanged();
					}
				}
				break;
		}
	}
}
