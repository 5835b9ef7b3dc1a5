/*
 * Lets the user pick log receivers from a list fetched from "/allReceiveListQry" and filtered by a
 * keyword, then returns the choice to the caller. initUI reads the caller's selected list
 * (userList), DelUserList and dataId from the Intent and sends the first request. The clear button
 * and each keyword edit repeat the request through getData. Handler refills receiveList, marks
 * rows selected from userList and then unselects any found in DelUserList. Tapping a row toggles
 * it and keeps both lists in step; confirm returns both lists with result code 22, while back
 * returns 22 with no lists.
 */
package com.priledor.view.Journal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrara.model.JouranlReportTypeList;
import com.belrara.model.JouranlUserItem;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.Journal.adapter.JouranlUserAdapter;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择日志接收人
 *
 */
public class JouranlUserActivity extends Activity {

	private LinearLayout loadImgLinear;
	private LinearLayout ly_nodata;
	private TextView activity_nodata_tv;

	// 返回按钮
	private ImageView backButton;
	// 删除按钮
	private ImageView delButton;
	//搜索栏
	private EditText ed_keyword;
	private TextView btn_search_cancel;
	private ListView list_user;
	private TextView btn_sure;
	private JouranlUserAdapter adapter;
	/**
	 * Holds the receivers chosen so far. The empty list is replaced in initUI by whatever the
	 * caller passed under "userItem".
	 */
	private List<JouranlUserItem> userList = new ArrayList<JouranlUserItem>();
	/**
	 * Holds the rows currently shown. The same instance is handed to the adapter and is cleared
	 * and refilled on each response.
	 */
	private List<JouranlUserItem> receiveList;
	//返回通信数
	private int RequestCode2 = 22;
	private int dataId = 0;
	/**
	 * Replaced in initUI by the caller's "DelUserList". This screen only removes entries from it,
	 * when a row is selected, and then hands it back on confirm.
	 */
	private List<JouranlUserItem> DelUserList = new ArrayList<JouranlUserItem>();
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.jouranl_user);
		// 自定义标题
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_search);
		// 返回按钮
		backButton = (ImageView) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		// 删除按钮
		delButton = (ImageView) getWindow().findViewById(R.id.del);
		delButton.setOnClickListener(delPage);
		TextView titleText = (TextView) getWindow().findViewById(R.id.top_title);
		titleText.setText("选择日志接收人");
		
		initUI();
		if (isFinishing()) {
			return;
		}
		initClick();
	}
	
	/**
	 * 获取数据
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("dataId", dataId+"");
		// The keyword is trimmed, so an all-space entry is sent as an empty keyword.
		params.put("keyword", ed_keyword.getText().toString().trim());
		AsyncHttpHelper<JouranlReportTypeList> httpHelper2 = new AsyncHttpHelper<JouranlReportTypeList>(
				JouranlUserActivity.this, Handler, "/allReceiveListQry",
				JouranlReportTypeList.class, params);
		httpHelper2.doGet();
	}
	
	/**
	 * 点击事件
	 */
	private void initClick() {
		// 清除搜索栏
		btn_search_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Clears the keyword and queries again with it empty.
				ed_keyword.setText("");
				getData();
			}
		});
		ed_keyword.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				int a = s.length(); // 获取长度
				// Moves the cursor to the end of the text, then sends a new query, so every edit
				// of the keyword refetches the list.
				ed_keyword.setSelection(a);
				getData();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
		});
		
		list_user.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				// Compares every row's dataId with the tapped row's, so all shown rows sharing
				// that dataId toggle together. Rows whose isCanDel is not 1 are left unchanged.
				for(int i=0;i<receiveList.size();i++){
					if(receiveList.get(position).getDataId() == receiveList.get(i).getDataId()){
						if(receiveList.get(i).getIsCanDel() == 1){//是不是可以点击
							if(receiveList.get(i).getIsSelected() == 1){
								receiveList.get(i).setIsSelected(0);
								// Unselecting removes the matching dataId from userList so it is
								// no longer returned as chosen.
								if(userList.size()>0){
									for(int j=0;j<userList.size();j++){
										if(receiveList.get(i).getDataId() == userList.get(j).getDataId()){
											userList.remove(j);
										}
									}
								}
							}else{
								receiveList.get(i).setIsSelected(1);
								// Selecting appends the row to userList and drops the same dataId
								// from DelUserList, so the caller gets it back as chosen rather
								// than as removed.
								userList.add(receiveList.get(i));
								//看看是不是在下面不同意的名单中删除
								if(DelUserList.size()>0){
									for(int j=0;j<DelUserList.size();j++){
										if(receiveList.get(i).getDataId() == DelUserList.get(j).getDataId()){
											DelUserList.remove(j);
										}
									}
								}
							}
						}
					}
				}
				adapter.notifyDataSetChanged();
			}
		});
		
		btn_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// Both lists are returned as Serializable extras under the same keys that initUI
				// reads them from.
				intent.putExtra("userItem", (Serializable) userList);
				intent.putExtra("DelUserList", (Serializable) DelUserList);
				setResult(RequestCode2, intent);
				finish();
			}
		});
	}

	/**
	 * 初始化组件
	 */
	private void initUI() {
		// Without extras there is no prior selection to show, so the screen closes before any view
		// lookup or request.
		if (getIntent().getExtras() == null) {
			finish();
			return;
		}
		userList = (List<JouranlUserItem>) getIntent().getSerializableExtra("userItem");
		// dataId is read from the extra key "dateId" and sent as "dataId" in each request.
		dataId = getIntent().getIntExtra("dateId", 0);
		DelUserList = (List<JouranlUserItem>) getIntent().getSerializableExtra("DelUserList");
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		list_user = (ListView) findViewById(R.id.list_user);
		btn_sure = (TextView) findViewById(R.id.btn_sure);
		ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
		activity_nodata_tv = (TextView) findViewById(R.id.activity_nodata_tv);
		ed_keyword = (EditText) findViewById(R.id.ed_keyword);
		btn_search_cancel = (TextView) findViewById(R.id.btn_search_cancel);
		
		receiveList = new ArrayList<JouranlUserItem>();
		adapter = new JouranlUserAdapter(JouranlUserActivity.this, receiveList);
		
		
		
		getData();
	}

	/**
	 * 设置导航界面返回
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Returns code 22 with an empty Intent, so the caller receives no lists.
			Intent intent = new Intent();
			setResult(RequestCode2, intent);
			finish();
		}
	};

	/**
	 * 设置导航界面删除
	 */
	private View.OnClickListener delPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(JouranlUserActivity.this,
					GongzuotaiMainActivity.class);
			startActivity(intent);
			finish();
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// The back key behaves like the back button. The method returns false for every key,
		// including back after finish().
		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent();
			setResult(RequestCode2, intent);
			finish();
			break;
		}

		return false;
	}

	private Handler Handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			JouranlReportTypeList groupList = (JouranlReportTypeList) data.getSerializable("result");
			if (groupList != null) {
				if (receiveList != null) {
					receiveList.clear();
				}
				// 判断数据是不是为空
				if (groupList.getReceiveList() != null
						&& groupList.getReceiveList().size() > 0) {
					ly_nodata.setVisibility(View.GONE);
					list_user.setVisibility(View.VISIBLE);
					receiveList.addAll(groupList.getReceiveList());
					// For each entry in userList, any row with the same dataId takes that entry's
					// isSelected value, so the selection survives a new keyword search.
					if(userList != null){
						for(int i=0;i<userList.size();i++){
							for(int j=0;j<receiveList.size();j++){
								if(receiveList.get(j).getDataId() == userList.get(i).getDataId()){
									if(userList.get(i).getIsSelected() == 1){
										receiveList.get(j).setIsSelected(1);
									}else{
										receiveList.get(j).setIsSelected(0);
									}
								}
							}
						}
					}
					
					// Runs after the userList pass, so DelUserList wins. For example, dataId 7
					// selected in userList and also present in DelUserList ends up shown with
					// isSelected 0.
					if(DelUserList.size()>0){
						for(int i=0;i<DelUserList.size();i++){
							for(int j=0;j<receiveList.size();j++){
								if(DelUserList.get(i).getDataId() == receiveList.get(j).getDataId()){
									receiveList.get(j).setIsSelected(0);
								}
							}
						}
					}
					
					// The adapter is set again on every non-empty result; a missing or empty list
					// hides the ListView and shows the placeholder text instead.
					list_user.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					list_user.setVisibility(View.GONE);
					ly_nodata.setVisibility(View.VISIBLE);
					activity_nodata_tv.setText("暂无数据");
				}
			} else {
				// A null result means the request produced no JouranlReportTypeList; the error
				// code and message are read from the same Bundle.
				int errorNum = data.getInt("errorNum");
				String errorMsg = data.getString("msg");
				alarmError(errorNum, errorMsg);
			}
		}
	};
	
	/**
	 * Only codes 3 and 4 show a dialog. Code 4 opens LoginActivity on confirm but leaves this
	 * screen open without setting a result.
	 */
	public void alarmError(int type, final String errorMsg){
		if(type == 3){
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(JouranlUserActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}else if(type == 4){
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(JouranlUserActivity.this);
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(JouranlUserActivity.this,LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
}
