/*
 * Lists departments fetched from "/lastDept" and, when one is tapped, opens ChooseUser with that
 * department's id and closes itself. getData starts an AsyncHttpHelper GET that reports back
 * through handler. The handler reads a Bundle holding either a NameList under "result" or
 * "errorNum" and "msg". On success it builds one map per department and binds them with a
 * SimpleAdapter. On failure alarmError shows a dialog for codes 3 and 4.
 */
package com.priledor.view;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.jieguanyi.R;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择部门
 * 
 */
public class ChooseDeptName extends Activity {
	private RadioButton backButton;
	/**
	 * Rebuilt from scratch on each successful response, one entry per department.
	 */
	private List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
	private SimpleAdapter simpleAdapter;
	private LinearLayout loadImgLinear;
	// 部门列表
	private ListView listView = null;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Kept so the click listener can turn a row position back into its NameItem.
	 */
	private List<NameItem> arrayList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.department);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		TextView tv = (TextView) getWindow().findViewById(R.id.top_title);
		tv.setText("选择部门");
		backButton.setOnClickListener(backPage);
		listView = (ListView) findViewById(R.id.listView);

		loadImgLinear = (LinearLayout) this.findViewById(R.id.requestLinear);

		// Called last because the response handler uses loadImgLinear and listView, which must
		// already be assigned.
		getData();

	}

	/**
	 * 获取部门信息
	 */

	private void getData() {

		HashMap<String, String> param = new HashMap<String, String>();
		// No query parameters are sent.
		new AsyncHttpHelper<NameList>(this, handler, "/lastDept", NameList.class, param).doGet();
	}

	private OnClickListener backPage = new OnClickListener() {

		@Override
		public void onClick(View v) {
			ChooseDeptName.this.finish();
		}
	};

	/**
	 * Each message first hides the loading layout, whether it carries a result or an error.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NameList result = null;
			// A non-null "result" marks success; anything else falls through to the error keys.
			if ((result = (NameList) bundle.getSerializable("result")) != null) {
				arrayList = result.getNameList();
				mapList = new ArrayList<Map<String, Object>>();
				// A null list leaves mapList empty, so an empty ListView is still bound.
				if (arrayList != null) {
					for (int i = 0; i < arrayList.size(); i++) {
						NameItem name = arrayList.get(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("view1", name.getName());
						mapList.add(map);
					}
				}
				// Each map's "view1" value, the department name, is shown in R.id.view1 of the
				// department_list row layout.
				simpleAdapter = new SimpleAdapter(ChooseDeptName.this, mapList, R.layout.department_list, new String[] {
						"view1"
				}, new int[] {
					R.id.view1
				});// 绑定部门
				listView.setAdapter(simpleAdapter);// 数据与listView绑定
				listView.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						Intent intent = new Intent();
						intent.setClass(ChooseDeptName.this, ChooseUser.class);
						// arg2 is the row position. Indexing arrayList with it works because every
						// department was added to mapList in the same order, so row 2 is
						// arrayList.get(2).
						intent.putExtra("d_id", arrayList.get(arg2).getId());
						startActivity(intent);
						// This activity closes, and ChooseUser's back handling starts a new one
						// instead of returning here.
						finish();
					}
				});
			} else {
				// getInt yields 0 when the key is absent, and alarmError ignores 0.
				int errorNum = bundle.getInt("errorNum");
				String msg1 = bundle.getString("msg");
				alarmError(errorNum, msg1);
			}
		};
	};

	/**
	 * Code 3 shows a dialog that only dismisses. Code 4 also opens LoginActivity after the
	 * dismiss. Any other code gives no feedback.
	 */
	public void alarmError(int errorNum, String msg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(ChooseDeptName.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(ChooseDeptName.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(ChooseDeptName.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
}
