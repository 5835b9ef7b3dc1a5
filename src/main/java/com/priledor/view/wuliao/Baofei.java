/*
 * Lists stock items fetched from "/kucunQry" so the user can pick one to record as scrapped.
 * onCreate sets up the custom title bar and the link to BaofeiJilu, then getData sends the
 * request. The handler reads either a "result" KucunList or an "errorNum"/"msg" pair from the
 * message bundle. On success it fills the list and wires row clicks, and a tapped row passes its
 * KucunItem as the "oneItem" extra to BaofeiAdd and finishes this screen. Failures go to
 * alarmError.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.belrara.model.KucunItem;
import com.belrara.model.KucunList;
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

public class Baofei extends Activity {
	private RadioButton backButton;
	/**
	 * Items from the latest response. The row click listener indexes this list by row position, so
	 * the rows must be built in the same order as the list.
	 */
	private List<KucunItem> kucunList = null;
	private SimpleAdapter simpleAdapter;
	private List<Map<String, Object>> arrayList;
	private ListView listView;
	private TextView wushuju;
	private LinearLayout loadImgLinear;

	private SelfOnlyDialog selfOnlyDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature has to run before setContentView, because Android rejects feature
		// requests once content is added. setFeatureInt then places custom_title_1 in that title
		// area.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.wuliao_baofei);
		// 本页面上自定义title
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		// The back button and the title text live in the custom title layout, so they are looked
		// up through the window.
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView titleButton = (TextView) this.getWindow().findViewById(R.id.top_title);
		titleButton.setText(R.string.baofei);

		TextView baofeijilu = (TextView) findViewById(R.id.baofeijilu);
		baofeijilu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Baofei.this, BaofeiJilu.class);
				startActivity(intent);
				Baofei.this.finish();
			}
		});
		wushuju = (TextView) findViewById(R.id.wushuju);
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		// The request is sent once per creation, and its result arrives later on handler.
		getData();
	}

	private void getData() {
		// No query parameters are sent, so the map stays empty.
		Map<String, String> requestParams = new HashMap<String, String>();
		new AsyncHttpHelper<KucunList>(
				this, handler, "/kucunQry",
				KucunList.class, requestParams).doGet();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The loading panel is hidden first, so it disappears on both the success and the
			// failure path.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			KucunList mKucunList = (KucunList) bundle.getSerializable("result");
			// A null result means the request failed. The bundle then carries errorNum and msg,
			// and the list is left as it was.
			if (mKucunList == null) {
				int errorNum = bundle.getInt("errorNum");
				String message = bundle.getString("msg");
				alarmError(errorNum, message);
				return;
			}
			kucunList = mKucunList.getKucunList();
			arrayList = new ArrayList<Map<String,Object>>();
			// For a missing or empty list the wushuju notice is shown, and the adapter is still
			// built over the empty arrayList, so no rows appear.
			if (kucunList == null || kucunList.size() <= 0) {
				wushuju.setVisibility(View.VISIBLE);
			} else {
				Map<String, Object> map;
				KucunItem mKucunItem;
				// Each item becomes one row map whose keys view1 to view3 bind by position to
				// R.id.view1 to R.id.view3. For example, an item with name A, version B and sum2 5
				// fills the three views with A, B and 5.
				for (int i = 0; i < kucunList.size(); i++) {
					mKucunItem = kucunList.get(i);
					map = new HashMap<String, Object>();
					map.put("view1", mKucunItem.getName());
					map.put("view2", mKucunItem.getVersion());
					map.put("view3", mKucunItem.getSum2());
					arrayList.add(map);
				}
			}
			simpleAdapter = new SimpleAdapter(Baofei.this, arrayList,
					R.layout.wuliao_baofei_list, 
					new String[] { "view1", "view2", "view3" },
					new int[] { R.id.view1, R.id.view2, R.id.view3 });
			listView = (ListView) findViewById(R.id.list);
			listView.setAdapter(simpleAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent();
					intent.setClass(Baofei.this, BaofeiAdd.class);
					// The position maps directly onto kucunList because arrayList was filled in
					// the same order. The cast requires KucunItem to be Serializable, or it throws
					// ClassCastException.
					intent.putExtra("oneItem", (Serializable) kucunList.get(position));
					startActivity(intent);
					Baofei.this.finish();
				}
			});
		}
	};

	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Baofei.this.finish();
		}
	};

	/**
	 * Only errorNum 3 and 4 produce a dialog, and any other value is ignored. Code 3 only shows
	 * the message. Code 4 also opens LoginActivity after dismissal, without finishing this screen.
	 */
	public void alarmError(int errorNum, String message) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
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
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {

						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(Baofei.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
}
