/*
 * Shows a searchable list of items fetched from the server, and reloads it whenever the screen
 * resumes and whenever the search text changes. getData sends the current keyword as a GET
 * parameter when one is typed, and the handler replaces the shared list with the reply or passes
 * failures to alarmError. The search box starts unfocusable and centered; tapping it switches to
 * edit mode with the search icon, the clear icon and the button. The button then returns the box
 * to its idle state and hides the keyboard.
 */
package com.priledor.view.projectfact;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.ProjectFactItem;
import com.belrara.model.ProjectFactList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectFactActivity extends Activity implements OnClickListener {
	
	private RadioButton backButton;
	
	private LinearLayout loadImgLinear;
	private SelfOnlyDialog selfOnlyDialog;
	
	private LinearLayout public_search;
	private EditText ed_keyword;
	private ImageView img_search;
	private ImageView del;
	private Button btn;
	
	private ListView lv_project_fact;
	/**
	 * Owned here and wrapped by adapter; the handler clears and refills it in place.
	 */
	private List<ProjectFactItem> dataList; 
	private ProjectFactAdapter adapter;
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// onResume also runs right after onCreate, so this makes the first fetch and refreshes the
		// list on every return to the screen.
		getData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);// 把当前页面加入到相应的显示栈中
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_project_fact);
		//设置标题为自定义布局
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView tv = (TextView) getWindow().findViewById(R.id.top_title);
		tv.setText("项目实况中心");
		
		// initUI must run before initDo and before onResume's getData, both of which use
		// ed_keyword and the views found there.
		initUI();
		initDo();
	}
	
	private void initDo() {
		
		// Every text change fetches again, including the setText("") calls from btn and del, which
		// reload the list without a keyword.
		ed_keyword.addTextChangedListener(mTextWatcher);
		
		// The box starts unfocusable, so a tap reaches the click listener below instead of opening
		// the keyboard; that listener then makes it focusable.
		ed_keyword.setCursorVisible(false);
		ed_keyword.setFocusable(false);
		
		ed_keyword.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ed_keyword.setGravity(Gravity.LEFT);
				img_search.setVisibility(View.VISIBLE);
				del.setVisibility(View.VISIBLE);
				btn.setVisibility(View.VISIBLE);

				ed_keyword.setHint("输入搜索内容");
				ed_keyword.setFocusable(true);
				ed_keyword.setFocusableInTouchMode(true);
				ed_keyword.setCursorVisible(true);
			}
		});

		// Cancel: clears the text, restores the idle hint and centering, hides the extra icons and
		// the button, and hides the soft keyboard.
		btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
				ed_keyword.setCursorVisible(false);
				
				ed_keyword.setGravity(Gravity.CENTER);
				
				img_search.setVisibility(View.GONE);
				del.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				
				InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
	            imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
			}
		});

		// The clear icon only empties the text; edit mode stays on.
		del.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
			}
		});
	}
	
	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		lv_project_fact = (ListView) findViewById(R.id.lv_project_fact);
		dataList = new ArrayList<ProjectFactItem>();
		adapter = new ProjectFactAdapter(ProjectFactActivity.this, dataList);
		
		public_search = (LinearLayout) findViewById(R.id.public_search);

		ed_keyword = (EditText) findViewById(R.id.ed_keyword);
		img_search = (ImageView) findViewById(R.id.img_search);
		del = (ImageView) findViewById(R.id.del);
		btn = (Button) findViewById(R.id.btn);
	}

	/**
	 * With an empty box no "keyword" key is added, so the request carries an empty parameter map.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);

		Map<String, String> mapParams = new HashMap<String, String>();
		if (ed_keyword.length() > 0) {
			mapParams.put("keyword", ed_keyword.getText()+"");
		}
		new AsyncHttpHelper<ProjectFactList>(ProjectFactActivity.this, handler, "/xiangmuJiankong", ProjectFactList.class, mapParams).doGet();
	}

	/**
	 * A null "result" carries errorNum and msg for alarmError. Otherwise the list is replaced; an
	 * empty reply leaves it cleared and still notifies the adapter, so rows already shown
	 * disappear.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message paramAnonymousMessage) {
			loadImgLinear.setVisibility(View.GONE);

			Bundle bundle = paramAnonymousMessage.getData();
			ProjectFactList result = (ProjectFactList) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msg = bundle.getString("msg");
				alarmError(errorNum, msg);
			} else {
				if (dataList != null) {
					dataList.clear();
				}

				if (result.getDataList().size() > 0) {
					dataList.addAll(result.getDataList());
					lv_project_fact.setAdapter(adapter);
					adapter.notifyDataSetChanged(); // 通知列表刷新数据
				} else {
					adapter.notifyDataSetChanged();
				}
			}
		}
	};
	
	private OnClickListener backPage = new OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
	
	/**
	 * Each edit moves the cursor to the end and starts a new request, one per change.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private int n = 0;

		@SuppressWarnings("unused")
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@SuppressWarnings("unused")
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		public void afterTextChanged(Editable s) {
			// 光标位置设置为数据的最后位置
			n = s.length();
			ed_keyword.setSelection(n);
			
			getData();
		}
	};
	
	
	/**
	 * 异常显示提示框
	 * 
	 * @param errorNum
	 *            错误号
	 * @param msg
	 *            消息
	 */
	public void alarmError(int errorNum, String msg) {
		// Codes other than 3 and 4 are ignored without a dialog.
		if (errorNum == 3) {// 接口返回的错误 只显示一个确定按钮
			selfOnlyDialog = new SelfOnlyDialog(ProjectFactActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();

		} else if (errorNum == 4) {// 被挤号
			selfOnlyDialog = new SelfOnlyDialog(ProjectFactActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							// Login opens on top, and this activity is not finished.
							Intent intent = new Intent(ProjectFactActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
	
	/**
	 * Left empty; the views here are given their own listeners instead.
	 */
	@Override
	public void onClick(View arg0) {
		
	}
}
