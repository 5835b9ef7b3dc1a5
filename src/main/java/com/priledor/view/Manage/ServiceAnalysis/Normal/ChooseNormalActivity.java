/*
 * Lets the user pick a standard from a grouped, searchable list and returns the chosen item's id
 * and name to the calling activity. onCreate sets up a custom title bar, binds the views, attaches
 * the listeners and then fetches the list. Each edit of the search box fetches again, sending the
 * trimmed text as "keyword". Replies arrive on Handler, which refills nameList in place (the
 * adapter shares this list) and expands the first group. Failed requests go to alarmError.
 */
package com.priledor.view.Manage.ServiceAnalysis.Normal;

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
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.ServiceList;
import com.belrara.model.ZGItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseNormalActivity extends Activity{
	
	private LinearLayout loadImgLinear;
	private EditText ed_search;
	private ImageView img_clear;
	private RadioButton backButton;
	private ExpandableListView ex_listview;
	private NormalExpandableListViewAdapter adapter;

	/**
	 * The same list instance is handed to the adapter in initUI, so it is cleared and refilled
	 * rather than reassigned; a new list here would leave the adapter showing stale data.
	 */
	private List<ZGItem> nameList;
	
	/**
	 * Used as the result code passed to setResult, not as a request code.
	 */
	private int RequestCode1 = 666;
	private String keyword = "";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//使用自定义标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_service_nolmar_choose);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView tv = (TextView) getWindow().findViewById(R.id.top_title);
		tv.setText("选择标准");

		// Order matters: initClick and getData use views that initUI looks up, and they would hit
		// null fields if called first.
		this.initUI();
		this.initClick();
		this.getData();
	}
	private void getData() {
		// Shows the loading overlay; handleMessage hides it again on both success and error.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("keyword", ed_search.getText().toString().trim());
		// The response comes back through Handler below, which reads it from the message's Bundle.
		new AsyncHttpHelper<ServiceList>(this, Handler, "/normalListQuery",
				ServiceList.class, map).doGet();
	}
	private void initClick() {
		ed_search.addTextChangedListener(mTextWatcher);
		
		img_clear.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ed_search.setText("");
				img_clear.setVisibility(View.GONE);
			}
		});
		ex_listview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// 标记选中项并重置其他项的选择状态
				for (int i = 0; i < nameList.size(); i++) {
					for (int j = 0; j < nameList.get(i).getNameList().size(); j++) {
						// Children are matched by dataId rather than by position. finish only
						// schedules closing, so the loops keep running and clear the flag on the
						// remaining children. Any later child with the same id calls setResult
						// again, so the last match supplies the returned name.
						if(nameList.get(i).getNameList().get(j).getDataId() == nameList.get(groupPosition).getNameList().get(childPosition).getDataId()) {
							nameList.get(i).getNameList().get(j).setChoose(true);
							Intent intent = new Intent();
							intent.putExtra("normalId", nameList.get(i).getNameList().get(j).getDataId());
							intent.putExtra("normalName", nameList.get(i).getNameList().get(j).getName());
							setResult(RequestCode1, intent);//回传数据
							finish();//结束
						}else {
							nameList.get(i).getNameList().get(j).setChoose(false);
						}
					}
				}
				adapter.notifyDataSetChanged(); // 通知适配器数据改变
				// False means the click is not reported as consumed by this listener.
				return false;
			}
		});

		ex_listview.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {
				// Redraws the rows when a group collapses.
				adapter.notifyDataSetChanged(); // 通知适配器数据改变
			}
		});
		ex_listview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				// Redraws the rows when a group expands.
				adapter.notifyDataSetChanged(); // 通知适配器数据改变
			}
		});
	}

	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		ed_search = (EditText) findViewById(R.id.ed_search);
		img_clear = (ImageView) findViewById(R.id.img_clear);
		ex_listview = (ExpandableListView) findViewById(R.id.ex_listview);
		nameList = new ArrayList<ZGItem>();
		// The adapter is attached to the list only once data arrives, in handleMessage.
		adapter = new NormalExpandableListViewAdapter(ChooseNormalActivity.this, ex_listview,
				nameList);
	}

	private Handler Handler = new Handler() {

		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			ServiceList result = (ServiceList) b.getSerializable("result");
			if (result != null) {
				if (nameList != null) {
					// nameList is cleared before the emptiness check, so an empty reply removes
					// old rows and hides the list.
					nameList.clear();
				}
				if (result.getNameList() != null && result.getNameList().size() > 0) {
					ex_listview.setVisibility(View.VISIBLE);
					nameList.addAll(result.getNameList());
					ex_listview.setAdapter(adapter);
					// Expanding group 0 is reached only after the size check above, so the group
					// exists.
					ex_listview.expandGroup(0); // 展开
					adapter.notifyDataSetChanged();
				} else {
					ex_listview.setVisibility(View.GONE);
				}

			} else {
				// Error path: errorNum 3 shows a message dialog and errorNum 4 sends the user to
				// login. Any other value shows nothing beyond hiding the loader.
				int errorNum = b.getInt("errorNum");
				String message = b.getString("msg");
				alarmError(errorNum, message);
			}

		}
	};

	private View.OnClickListener backPage = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 监听物理返回键
	public boolean onKeyDown(int KeyCode, KeyEvent event) {
		// Back closes the screen without setting a result. The method returns false for every key,
		// including back.
		if (KeyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} 
		return false;
	}
	
	TextWatcher mTextWatcher = new TextWatcher() {
		private int n = 0;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			n = s.length();
			// Keeps the cursor at the end of the text after each change.
			ed_search.setSelection(n);
			if(n > 0) {
				img_clear.setVisibility(View.VISIBLE);
			}else {
				img_clear.setVisibility(View.GONE);
			}
			// Every change triggers a request, including the clear button's setText(""), which
			// fetches with an empty keyword.
			getData();
		}
	};
	
	public void alarmError(final int errorNum, final String message) {
		if (errorNum == 3) {
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(ChooseNormalActivity.this);
			// A single space is used as the title. The errorNum 4 dialog sets no title.
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {// 跳转登录
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(ChooseNormalActivity.this);
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							// Login is opened on top of this screen; this activity is not
							// finished.
							Intent intent = new Intent(ChooseNormalActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
}
