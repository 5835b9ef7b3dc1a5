/*
 * Shows notices in a pull-to-refresh list. onResume replaces the list with 20 items from
 * /gonggaoQry. Pulling down posts addDate from the top item with symbol 1 and puts any results at
 * the front. Loading more sends the last item's addDate with symbol 2 and adds the results at the
 * end. All three paths share gonggaoList, which the adapter renders and which goes whole to the
 * detail screen along with the tapped index.
 */
package com.priledor.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.control.diy.RefreshListView;
import com.belrara.model.GonggaoItem;
import com.belrara.model.GonggaoList;
import com.jieguanyi.R;
import com.priledor.view.gonggao.GonggaoDetails;
import com.priledor.view.gonggao.ItemAdapter;
import com.priledor.view.gonggao.News;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通知公告列表；右侧切到资讯（News）。点一条进公告详情。
 */
public class GonggaoMainActivity extends Activity {
	private RadioButton backButton;
	private ItemAdapter adapter;
	private List<GonggaoItem> gonggaoList = null;
	RefreshListView listView = null;
	private LinearLayout loadImgLinear;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.gonggao);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);

		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("通知公告");

		TextView leftLine = (TextView) findViewById(R.id.leftLine);
		TextView rightLine = (TextView) findViewById(R.id.rightLine);
		leftLine.setBackgroundResource(R.color.main_title);
		rightLine.setBackgroundResource(R.color.white);
		TextView zixunView = (TextView) findViewById(R.id.zixunView);
		zixunView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GonggaoMainActivity.this, News.class);
				startActivity(intent);
				// Finishing here means the notice and news screens replace each other instead of
				// stacking.
				GonggaoMainActivity.this.finish();
			}
		});
		listView = (RefreshListView) findViewById(R.id.list);
		// Never reassigned after this; every update below changes it in place and then calls
		// notifyDataSetChanged.
		gonggaoList = new ArrayList<GonggaoItem>();
		adapter = new ItemAdapter(this, gonggaoList);
		listView.setAdapter(adapter);
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 位置 0 是下拉刷新的表头
				if (position != 0) {
					Intent intent = new Intent(GonggaoMainActivity.this, GonggaoDetails.class);
					intent.putExtra("list", (Serializable) gonggaoList);
					// Subtracting 1 turns the list position into an index in gonggaoList, so
					// tapping the first notice gives position 1 and index 0.
					intent.putExtra("index", position - 1);
					startActivity(intent);
				}
			}
		});
		listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
			@Override
			public Object refreshing() {
				Map<String, String> params = new HashMap<String, String>();
				// addDate is the first item's add time converted from milliseconds to whole
				// seconds, so 5500 ms becomes 5; with an empty list it is left out.
				if (gonggaoList.size() > 0)
					params.put("addDate", String.valueOf(gonggaoList.get(0).getAddTime().getTime() / 1000));
				params.put("symbol", "1");
				String result = HttpHelper.getInstance().doPost("/gonggaoQry", params);
				// A "login" response prepares a Looper on the calling thread so a LoginHandler can
				// be created and sent a message; Looper.loop() then blocks here, handling that
				// thread's messages.
				if ("login".equals(result)) {
					Looper.prepare();
					LoginHandler handler = new LoginHandler();
					LoginHandler.activity = GonggaoMainActivity.this;
					handler.obtainMessage().sendToTarget();
					Looper.loop();
				}
				return result;
			}

			@Override
			public void refreshed(Object obj) {
				// A null parse result is dropped silently; a code other than "000000" is shown in
				// a dialog and nothing is added.
				GonggaoList list = new JsonDataParser<GonggaoList>().parse((String) obj, GonggaoList.class);
				if (null == list)
					return;
				if (!"000000".equals(list.getCode())) {
					DialogUtil.showDialog(GonggaoMainActivity.this, list, false);
					return;
				}
				if (list.getGonggaoList() != null && list.getGonggaoList().size() > 0) {
					// Inserted at the front, so the next pull-down reads its addDate from the
					// first of these new items.
					gonggaoList.addAll(0, list.getGonggaoList());
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void more() {
				Map<String, String> params = new HashMap<String, String>();
				// The load-more cursor is the last item's add time in seconds; the response
				// arrives on moreHandler.
				if (gonggaoList.size() > 0)
					params.put("addDate", String.valueOf(gonggaoList.get(gonggaoList.size() - 1).getAddTime().getTime() / 1000));
				params.put("symbol", "2");
				params.put("pageSize", String.valueOf(20));
				new AsyncHttpHelper<GonggaoList>(GonggaoMainActivity.this, moreHandler, "/gonggaoQry", GonggaoList.class, params).doGet();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the return from the detail screen, and replaces the
		// whole list.
		getData();
	}

	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", String.valueOf(20));
		params.put("asc", "0");//0表示降序
		new AsyncHttpHelper<GonggaoList>(this, handler, "/gonggaoQry", GonggaoList.class, params).doGet();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The loading overlay is hidden whether the call succeeded or failed.
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			GonggaoList result = (GonggaoList) data.getSerializable("result");
			// No result means the request failed; errorNum and msg from the same bundle go to the
			// error dialog, and the list is left as it was.
			if (result == null) {
				alarmError(data.getInt("errorNum"), data.getString("msg"));
				return;
			}
			// Clearing first makes this a full replace, so items added earlier at the front or the
			// end do not build up over repeated resumes.
			gonggaoList.clear();
			if (result.getGonggaoList() != null) {
				gonggaoList.addAll(result.getGonggaoList());
			}
			adapter.notifyDataSetChanged();
		}
	};

	private Handler moreHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			GonggaoList result = (GonggaoList) data.getSerializable("result");
			if (result == null) {
				alarmError(data.getInt("errorNum"), data.getString("msg"));
			} else if (result.getGonggaoList() != null && result.getGonggaoList().size() > 0) {
				gonggaoList.addAll(result.getGonggaoList());
				adapter.notifyDataSetChanged();
			}
			// Runs on success, error and empty page alike, so the footer is always released.
			listView.finishFootView();
		}
	};

	public void alarmError(int errorNum, String msg) {
		DialogUtil.alarmError(this, errorNum, msg);
	}

	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			finish();
		}
	};
}
