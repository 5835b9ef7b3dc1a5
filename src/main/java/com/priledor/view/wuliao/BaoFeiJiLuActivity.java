/*
 * Lists records fetched from /baofeiQry, showing each row's status as a coloured label. Each
 * onResume calls getData, whose first page lands in handler. handler rebuilds baofeiList and the
 * row maps in arrayList, creates a new adapter and wires pull-to-refresh and load-more on the
 * list. Refresh fetches page 1 synchronously and replaces the rows, while load-more asks for the
 * next page and moreHandler appends it. Rows have no tap action.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.control.diy.RefreshListView;
import com.belrara.model.BaofeiItem;
import com.belrara.model.BaofeiList;
import com.belrara.model.M4Adapter;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaoFeiJiLuActivity extends Activity {
	
	
	
	/**
	 * Records in display order; set by the first load and added to by refresh and load-more.
	 */
	private List<BaofeiItem> baofeiList = null;
	private SimpleAdapter simpleAdapter;
	private RefreshListView listView;
	/**
	 * Total pages from the latest first load; refresh and load-more leave it alone.
	 */
	private int pageCount;
	/**
	 * Row maps backing simpleAdapter; rebuilt on each first load and cleared on a non-empty
	 * refresh.
	 */
	private List<Map<String, Object>> arrayList;
	private int  currentPage = 1 ;
	private SelfOnlyDialog selfOnlyDialog;
	private LinearLayout loadImgLinear;
	private RadioButton backButton;
	
	
	/**
	 * Handles the reply to getData. Since getData runs on every onResume, this runs again each
	 * time the screen returns to the front, replacing baofeiList, arrayList, the adapter and the
	 * listeners with new ones. A null result carries errorNum and msg for alarmError instead.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			BaofeiList resultList = (BaofeiList) bundle
					.getSerializable("result");

			if (resultList == null) {

				int errorNum = bundle.getInt("errorNum");

				String errorMsg = bundle.getString("msg");

				alarmError(errorNum, errorMsg);

				return;

			} else {

				currentPage = resultList.getCurrentPage();

				pageCount = resultList.getPageCount();
				
				baofeiList = resultList.getBaofeiList();
				
				arrayList = new ArrayList<Map<String, Object>>();

				// A missing or empty list gives an empty adapter; this screen shows no empty-state
				// view.
				if (baofeiList != null && baofeiList.size() > 0) {
					for (int i = 0; i < baofeiList.size(); i++) {

						BaofeiItem item = baofeiList.get(i);

						M4Adapter m4Adapter = new M4Adapter();
						m4Adapter.setM1(item);
						m4Adapter.setM2(i);

						Map<String, Object> map = new HashMap<String, Object>();
						map.put("view1", item.getName());
						map.put("view2", item.getVersion());
						map.put("view3", item.getDeptName());
						map.put("view5", item.getScrap_sum()+"");
						map.put("view6", item.getActionUserName());
						
						map.put("view7", m4Adapter);
						arrayList.add(map);
					}
				}

				simpleAdapter = new SimpleAdapter(BaoFeiJiLuActivity.this,
						arrayList, R.layout.wuliao_baofeijilu_list_new, new String[] {
						"view1", "view2", "view3", "view5", "view6","view7" }, new int[] {
						R.id.view1, R.id.view2, R.id.view3, R.id.view5, R.id.view6,R.id.view7 });
				// Only view7 is bound by hand. Status 1 and status 2 each get their own label,
				// with 1 in red, and any other value shows a third label. Returning false for
				// other ids leaves plain text binding to SimpleAdapter.
				simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
					public boolean setViewValue(View view, Object data,
							String textRepresentation) {
						switch (view.getId()) {

						case R.id.view7:

							BaofeiItem baofeiItem = (BaofeiItem) ((M4Adapter) data)
									.getM1();
							TextView note = (TextView) view;
							if (baofeiItem.getStatus()==1) {
								note.setText("未审核");
								note.setTextColor(getResources().getColor(R.color.red));
							}else if(baofeiItem.getStatus()==2){
								note.setText("拒绝");
								note.setTextColor(getResources().getColor(R.color.black));
							}else{
								note.setText("通过");
								note.setTextColor(getResources().getColor(R.color.black));
							}
							return true;

						}
						return false;
					}
				});

				listView = (RefreshListView) findViewById(R.id.list);
				listView.setAdapter(simpleAdapter);

				listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
					@Override
					public Object refreshing() {
						Map<String, String> map = new HashMap<String, String>();
						
						map.put("symbol", "1");
						map.put("currentPage", "1");
						String resultJson = HttpHelper.getInstance().doPost(
								"/baofeiQry", map);
						if ("login".equals(resultJson)) {
							Looper.prepare();
							LoginHandler login = new LoginHandler();
							LoginHandler.activity = BaoFeiJiLuActivity.this;
							login.obtainMessage().sendToTarget();
							Looper.loop();
						}
						return resultJson;
					}

					@Override
					public void refreshed(Object resultData) {

						String resultJson = (String) resultData;

						JsonDataParser<BaofeiList> compress = new JsonDataParser<BaofeiList>();
						BaofeiList resultList = compress.parse(resultJson, BaofeiList.class);
						// A null parse is ignored, and a code other than "000000" shows the server
						// message; both keep the current rows.
						if (resultList == null) {
							return;
						}

						if (!"000000".equals(resultList.getCode())) {
							DialogUtil.showDialog(BaoFeiJiLuActivity.this, resultList, false);
							return;
						}

						List<BaofeiItem> kucunListAll = resultList.getBaofeiList();
						// Only a non-empty page changes anything. currentPage takes the server's
						// page number, so the next load-more starts after it.
						if(kucunListAll != null && kucunListAll.size()>0){
							arrayList.clear();
							currentPage = resultList.getCurrentPage();
							// baofeiList is null here only if the first load returned no list, so
							// this gives the refreshed records somewhere to go.
							if (baofeiList == null) {
								baofeiList = new ArrayList<BaofeiItem>();
							}
							for(int i=0;i<kucunListAll.size();i++){
								BaofeiItem item = kucunListAll.get(i);
								baofeiList.add(i, item);
								M4Adapter m4Adapter = new M4Adapter();
								m4Adapter.setM1(item);
								m4Adapter.setM2(i);
								
								Map<String , Object> map =new HashMap<String, Object>();
								map.put("view1", item.getName());
								map.put("view2", item.getVersion());
								map.put("view3", item.getDeptName());
								map.put("view5", item.getScrap_sum()+"");
								map.put("view6", item.getActionUserName());
								map.put("view7",m4Adapter);
								arrayList.add(i,map);
							}
							simpleAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void more() {

						Map<String, String> map = new HashMap<String, String>();

						// Page choice: with currentPage 2 of pageCount 5 it asks for 3; once
						// currentPage reaches pageCount, for example 5 of 5, it asks for 6.
						if (currentPage >= pageCount) {
							map.put("currentPage", (pageCount + 1) + "");
						} else {
							map.put("currentPage", (currentPage + 1) + "");
						}
						map.put("symbol", "2");
						map.put("pageSize", String.valueOf(20));
						// Load-more replies go to moreHandler, not handler, so they append instead
						// of rebuilding.
						new AsyncHttpHelper<BaofeiList>(BaoFeiJiLuActivity.this,
								moreHandler, "/baofeiQry", BaofeiList.class,
								map).doGet();
					}
				});

			}
		}
	};
	
	/**
	 * Appends a load-more page to the ends of baofeiList and arrayList and refreshes the adapter.
	 * finishFootView is called on the error path and after every success, so the footer is always
	 * released.
	 */
	private Handler moreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			Bundle bundle = msg.getData();
			BaofeiList resultList = (BaofeiList) bundle
					.getSerializable("result");

			if (resultList == null) {

				int errorNum = bundle.getInt("errorNum");

				String errorMsg = bundle.getString("msg");

				alarmError(errorNum, errorMsg);
				listView.finishFootView();

				return;

			} else {

				currentPage = resultList.getCurrentPage();

				List<BaofeiItem> itemList = resultList.getBaofeiList();
				if (itemList != null && itemList.size() > 0) {
					// posi starts at the current size, so with 20 records loaded the new page
					// fills indexes 20 onward.
					int posi = baofeiList.size();
					for (int i = 0; i < itemList.size(); i++) {
						BaofeiItem item = itemList.get(i);
						baofeiList.add(posi, item);
						posi++;

						M4Adapter m4Adapter = new M4Adapter();
						m4Adapter.setM1(item);
						m4Adapter.setM2(i);
						
						Map<String, Object> map = new HashMap<String, Object>();

						map.put("view1", item.getName());
						map.put("view2", item.getVersion());
						map.put("view3", item.getDeptName());
						map.put("view5", item.getScrap_sum() + "");
						map.put("view6", item.getActionUserName());
						map.put("view7",m4Adapter);

						arrayList.add(map);
					}
					simpleAdapter.notifyDataSetChanged();
				}
				listView.finishFootView();
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// The custom title needs requestWindowFeature before setContentView and setFeatureInt
		// after it. The back button and title text come from that title layout via getWindow().
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.wuliao_baofeijilu_new);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		TextView title = (TextView) getWindow().findViewById(R.id.top_title);
		title.setText("报废记录");
		
		
		// The list is not looked up here; handler does that once data arrives, so refresh and
		// load-more exist only after a successful load.
		loadImgLinear = (LinearLayout)findViewById(R.id.requestLinear);
		
	
		
	}
	
	
	@Override
	protected void onResume() {
		// Loading here rather than in onCreate re-queries from scratch whenever the screen comes
		// back, such as after another activity closes.
		super.onResume();
		getData();
	}
	
	
	
	/**
	 * Shows the loading view and asks for the first page with pageSize 20 and no currentPage; the
	 * reply goes to handler.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		
		map.put("pageSize", String.valueOf(20));

		new AsyncHttpHelper<BaofeiList>(BaoFeiJiLuActivity.this, handler, "/baofeiQry",
				BaofeiList.class, map).doGet();
	}

	/**
	 * A dialog appears only for errorNum 3, which just dismisses, and errorNum 4, which dismisses
	 * and then opens LoginActivity; other codes show nothing.
	 */
	public void alarmError(int errorNum, String errorMsg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(BaoFeiJiLuActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(BaoFeiJiLuActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(
									BaoFeiJiLuActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
	
	
	/**
	 * Title-bar back button; finishes this screen.
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			finish();

		}
	};


	
}
