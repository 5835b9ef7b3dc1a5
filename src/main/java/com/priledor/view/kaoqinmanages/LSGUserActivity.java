/*
 * Lists the people returned by "/lsgUserList" for the department given in the launching Intent's
 * "deptId" extra, optionally filtered by a search keyword. The user picks one, and the title bar's
 * right button returns that person's name, identity card and mobile to the caller. onCreate builds
 * the title bar, initUI reads the extra and wires the search button, and getData starts a GET
 * whose reply arrives on handler. handler refills the userList that the adapter shares and
 * installs the row click listener. That listener fills name, identityCard and mobile, which the
 * confirm button reads.
 */
package com.priledor.view.kaoqinmanages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.RemporaryList;
import com.belrara.model.UserList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.kaoqinmanages.Adapter.LSGUserAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LSGUserActivity extends Activity {

	private LinearLayout loadImgLinear;
	private ListView lv_content;
	private EditText ed_keyword;
	private TextView btn_search;
	private LSGUserAdapter adapter;
	private List<UserList> userList;
	private RadioButton backButton;

	/**
	 * Used as the result code in setResult, so the caller receives 666 as resultCode rather than a
	 * standard constant.
	 */
	private int RequestCode = 666;

	/**
	 * These hold the chosen row's details. They stay empty strings until a row is tapped, so
	 * confirming without a choice returns three empty extras.
	 */
	private String name = "", identityCard = "", mobile = "";

	/**
	 * This is overwritten in initUI by the Intent's "deptId" string extra. If that key is absent
	 * the value becomes null, and getData's deptId + "" then sends the text "null".
	 */
	private String deptId = "0";
	/**
	 * This is sent as "keyword" and stays empty until the search button is pressed.
	 */
	private String keyword = "";
	private SelfOnlyDialog selfOnlyDialog;

	private android.view.View.OnClickListener backPage = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_rdengji_user);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		((TextView) getWindow().findViewById(R.id.top_title)).setText("新增临时用工");

		Button rightbtn = (Button) getWindow().findViewById(R.id.top_caozuo);
		rightbtn.setText("确定");
		rightbtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("name", name);
				intent.putExtra("identityCard", identityCard);
				intent.putExtra("mobile", mobile);
				setResult(RequestCode, intent);
				finish();
			}
		});

		// initUI must run first because getData uses loadImgLinear and deptId, which initUI sets.
		initUI();
		getData();
	}

	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		ed_keyword = (EditText) findViewById(R.id.ed_keyword);
		btn_search = (TextView) findViewById(R.id.btn_search);
		lv_content = (ListView) findViewById(R.id.lv_content);
		userList = new ArrayList<>();
		// The adapter holds this same list instance, so clear and addAll on userList change what
		// the list view shows once notifyDataSetChanged is called.
		adapter = new LSGUserAdapter(this, userList);

		// With no extras there is no deptId to read, so the screen closes at once.
		if (getIntent().getExtras() == null) {
			finish();
			return;
		}
		deptId = getIntent().getStringExtra("deptId");

		btn_search.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Trimmed, so a box holding only spaces sends an empty keyword.
				keyword = ed_keyword.getText().toString().trim();
				getData();
			}
		});
	}

	private void getData() {
		// Shows the loading view. handler hides it again on every reply, whether success or error.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("deptId", deptId + "");
		map.put("keyword", keyword + "");
		// AsyncHttpHelper delivers its reply to handler as a Bundle with "result" on success, or
		// "errorNum" and "msg" when result is null.
		new AsyncHttpHelper<RemporaryList>(LSGUserActivity.this, handler,
				"/lsgUserList", RemporaryList.class, map).doGet();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bd = msg.getData();
			RemporaryList result = (RemporaryList) bd
					.getSerializable("result");
			if (result == null) {
				int errorNum = bd.getInt("errorNum");
				String errorMsg = bd.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			}
			// The list is cleared and the view notified before refilling, so an empty reply leaves
			// no rows instead of the previous search's rows.
			if (userList != null)
				userList.clear();
			adapter.notifyDataSetChanged();
			if (result.getUserList().size() > 0) {
				userList.addAll(result.getUserList());
				lv_content.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
			// The listener is installed again on every reply. Each row whose dataId equals the
			// tapped row's is marked chosen and supplies the details, and every other row is
			// unmarked. For example, tapping position 1 of three distinct rows chooses row 1 and
			// clears rows 0 and 2.
			lv_content
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							for (int i = 0; i < userList.size(); i++) {
								if (userList.get(i).getDataId() == userList
										.get(position).getDataId()) {
									if (!userList.get(i).isChoose()) {
										userList.get(i).setChoose(true);
									}
									name = userList.get(i).getRealName();
									identityCard = userList.get(i)
											.getIdentityCard();
									mobile = userList.get(i).getMobile();
								} else {
									userList.get(i).setChoose(false);
								}
							}
							adapter.notifyDataSetChanged();
						}
					});

		}
	};

	/**
	 * Error code 3 shows the message with an OK button that only closes the dialog. Code 4 also
	 * opens LoginActivity on OK. Any other code shows nothing.
	 */
	public void alarmError(int errorNum, String errorMsg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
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
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(LSGUserActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
}
