/*
 * Shows a paged list of records fetched for one item, passed in as the "oneItem" extra, and lets a
 * tapped row open BaofeiAddNew. onCreate takes the item's m_id, and getData fires an async query
 * to /rukuRecordQry. Its result lands in handler, which fills kucunList and the row maps in
 * arrayList, builds the adapter and wires tap, pull-to-refresh and load-more. Pull-to-refresh
 * rebuilds both lists from page 1, while load-more sends the next page to moreHandler, which
 * appends to both. kucunList and arrayList must stay index-aligned, because a tapped row is
 * resolved through kucunList.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.control.diy.RefreshListView;
import com.belrara.model.KucunItem;
import com.belrara.model.KucunList;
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

public class BaoFeiDetailsActivity extends Activity {
	
	
	
	/**
	 * Items of the loaded pages in display order; replaced by the first load and by a refresh, and
	 * grown by load-more.
	 */
	private List<KucunItem> kucunList = null;
	private KucunItem item;
	private SimpleAdapter simpleAdapter;
	/**
	 * Sent as the m_id parameter of every query; onCreate overwrites it from the passed item, so
	 * "0" only holds until then.
	 */
	private String m_id = "0";
	private TextView name;
	private RefreshListView listView;
	/**
	 * Total pages reported by the first load; neither refresh nor load-more updates it.
	 */
	private int pageCount;
	/**
	 * Row maps backing simpleAdapter, one per entry of kucunList at the same index.
	 */
	private List<Map<String, Object>> arrayList;
	/**
	 * Last page loaded; more() asks for the page after it.
	 */
	private int  currentPage = 1 ;
	private TextView wushuju;
	private SelfOnlyDialog selfOnlyDialog;
	private String version;
	private String Kname;
	private LinearLayout loadImgLinear;
	private RadioButton backButton;
	
	/**
	 * Receives the first-page result of getData. Because it is created during field
	 * initialisation, it handles messages on the thread that builds the activity. A null result
	 * means the request failed, and the bundle then carries errorNum and msg instead. On success
	 * the page, title fields and list are set up here, so listView and its listeners exist only
	 * after a successful first load.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Hides the loading view on both the error and the success path.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			KucunList resultList = (KucunList) bundle
					.getSerializable("result");

			if (resultList == null) {

				int errorNum = bundle.getInt("errorNum");

				String errorMsg = bundle.getString("msg");

				alarmError(errorNum, errorMsg);

				return;

			} else {

				currentPage = resultList.getCurrentPage();

				pageCount = resultList.getPageCount();
				
				name.setText("品名：" + resultList.getM_name());
				
				// version and Kname are kept so they can be passed on when a row is tapped.
				version = resultList.getVersion();
				
				Kname = resultList.getM_name();
				
				kucunList = resultList.getRukuList();
				
				arrayList = new ArrayList<Map<String, Object>>();

				// A missing or empty list leaves arrayList empty and shows the wushuju view
				// instead.
				if (kucunList != null && kucunList.size() > 0) {
					for (int i = 0; i < kucunList.size(); i++) {

						KucunItem item = kucunList.get(i);

						M4Adapter m4Adapter = new M4Adapter();
						m4Adapter.setM1(item);
						m4Adapter.setM2(i);

						Map<String, Object> map = new HashMap<String, Object>();
						map.put("view1", "RK" + item.getOdd_num());
						map.put("view2", item.getDepotName());
						map.put("view3", item.getRkSum() + "");
						map.put("view6", m4Adapter);
						arrayList.add(map);
					}
				}else{
					wushuju.setVisibility(View.VISIBLE);
				}

				simpleAdapter = new SimpleAdapter(BaoFeiDetailsActivity.this,
						arrayList, R.layout.wuliao_baofei_list_new1, new String[] {
								"view1", "view2", "view3", "view6" }, new int[] {
								R.id.view1, R.id.view2, R.id.view3, R.id.view6 });
				// Only view6 is bound by hand: its colour depends on whether the item's max
				// allowed sum is zero, and its text is the same for every row. Returning false for
				// the other ids lets SimpleAdapter bind their strings itself.
				simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
					public boolean setViewValue(View view, Object data,
							String textRepresentation) {
						switch (view.getId()) {

						case R.id.view6:

							KucunItem kucunItem = (KucunItem) ((M4Adapter) data)
									.getM1();
							TextView note = (TextView) view;
							if (kucunItem.getMaxAllowSum()==0) {
								note.setTextColor(getResources().getColor(R.color.menu_color));
							}else{
								note.setTextColor(getResources().getColor(R.color.lanse));
							}
							note.setText("报废");
							return true;

						}
						return false;
					}
				});

				listView = (RefreshListView) findViewById(R.id.list);
				listView.setAdapter(simpleAdapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						// the list has a header row, so shift the position by one
						int wizi = position -1;
						
						// Rows whose max allowed sum is 0 do nothing when tapped; any other row
						// passes the item, version and Kname to BaofeiAddNew.
						if (kucunList.get(wizi).getMaxAllowSum()!=0) {
							Intent intent = new Intent();
							intent.setClass(BaoFeiDetailsActivity.this,
									BaofeiAddNew.class);
							intent.putExtra("oneItem", kucunList.get(wizi));
							intent.putExtra("version", version);
							intent.putExtra("Kname", Kname);
							startActivity(intent);
						}
						
						
					}
				});

				listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
					@Override
					public Object refreshing() {
						Map<String, String> map = new HashMap<String, String>();
						
						map.put("m_id", m_id);
						map.put("symbol", "1");
						map.put("currentPage", "1");
						String resultJson = HttpHelper.getInstance().doPost(
								"/rukuRecordQry", map);
						if ("login".equals(resultJson)) {
							Looper.prepare();
							LoginHandler login = new LoginHandler();
							LoginHandler.activity = BaoFeiDetailsActivity.this;
							login.obtainMessage().sendToTarget();
							Looper.loop();
						}
						return resultJson;
					}

					@Override
					public void refreshed(Object resultData) {

						String resultJson = (String) resultData;

						JsonDataParser<KucunList> compress = new JsonDataParser<KucunList>();
						KucunList resultList = compress.parse(resultJson, KucunList.class);
						// An unparseable reply is ignored, and a code other than "000000" shows
						// the server message in a dialog; both leave the current list untouched.
						if (resultList == null) {
							return;
						}

						if (!"000000".equals(resultList.getCode())) {
							DialogUtil.showDialog(BaoFeiDetailsActivity.this, resultList, false);
							return;
						}

						List<KucunItem> kucunListAll = resultList.getRukuList();
						// Only a non-empty page replaces the list; an empty page keeps the old
						// rows. Both lists are rebuilt from scratch and currentPage resets to 1,
						// so a later load-more asks for page 2.
						if(kucunListAll != null && kucunListAll.size()>0){
							arrayList.clear();
							kucunList = new ArrayList<KucunItem>();
							currentPage = 1;
							for(int i=0;i<kucunListAll.size();i++){
								KucunItem item = kucunListAll.get(i);
								// Fresh items take indexes 0..n-1 of kucunList, so tap positions
								// match the rebuilt arrayList.
								kucunList.add(i, item);
								M4Adapter m4Adapter = new M4Adapter();
								m4Adapter.setM1(item);
								m4Adapter.setM2(i);
								
								Map<String , Object> map =new HashMap<String, Object>();
								map.put("view1", item.getOdd_num()+"");
								map.put("view2",  item.getDepotName());
								map.put("view3", item.getRkSum()+"");
								map.put("view6", m4Adapter);
								arrayList.add(i,map);
							}
							simpleAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void more() {

						Map<String, String> map = new HashMap<String, String>();

						// Picks the page to request. With currentPage 3 and pageCount 3 it asks
						// for 4, one past the last page; with currentPage 1 and pageCount 3 it
						// asks for 2.
						if (currentPage >= pageCount) {
							map.put("currentPage", (pageCount + 1) + "");
						} else {
							map.put("currentPage", (currentPage + 1) + "");
						}
						map.put("m_id", m_id);
						map.put("symbol", "2");
						map.put("pageSize", String.valueOf(20));
						// The reply goes to moreHandler, which appends rather than replaces.
						new AsyncHttpHelper<KucunList>(BaoFeiDetailsActivity.this,
								moreHandler, "/rukuRecordQry", KucunList.class,
								map).doGet();
					}
				});

			}
		}
	};
	
	/**
	 * Appends one page from more() to the ends of kucunList and arrayList. finishFootView runs on
	 * the error path and on the success path, including an empty page, so the footer loader is
	 * closed in every case.
	 */
	private Handler moreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			Bundle bundle = msg.getData();
			KucunList resultList = (KucunList) bundle
					.getSerializable("result");

			if (resultList == null) {

				int errorNum = bundle.getInt("errorNum");

				String errorMsg = bundle.getString("msg");

				alarmError(errorNum, errorMsg);
				listView.finishFootView();

				return;

			} else {

				currentPage = resultList.getCurrentPage();

				List<KucunItem> itemList = resultList.getRukuList();
				if (itemList != null && itemList.size() > 0) {
					// posi starts at the current size, so each new item lands at the end and stays
					// aligned with the row appended to arrayList. With 20 items loaded, the next
					// page fills indexes 20 onward.
					int posi = kucunList.size();
					for (int i = 0; i < itemList.size(); i++) {
						KucunItem item = itemList.get(i);
						kucunList.add(posi, item);
						posi++;

						M4Adapter m4Adapter = new M4Adapter();
						m4Adapter.setM1(item);
						m4Adapter.setM2(i);
						
						Map<String, Object> map = new HashMap<String, Object>();

						map.put("view1", item.getOdd_num() + "");
						map.put("view2", item.getDepotName());
						map.put("view3", item.getRkSum() + "");
						map.put("view6", m4Adapter);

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
		// requestWindowFeature must come before setContentView and setFeatureInt after it for the
		// custom title bar to apply. The back and top_title views live in that title layout, hence
		// getWindow().findViewById.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.wuliao_baofei_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		TextView title = (TextView) getWindow().findViewById(R.id.top_title);
		title.setText("报废");
		
		wushuju = (TextView)findViewById(R.id.wushuju);
		
		name  = (TextView)findViewById(com.hekr.push.R.id.name);
		
		loadImgLinear = (LinearLayout)findViewById(R.id.requestLinear);
		
		Bundle bundle = getIntent().getExtras();

		// Without extras there is nothing to query, so the activity closes before getData runs.
		if (bundle == null) {
			finish();
			return;
		}
		item = (KucunItem)getIntent().getSerializableExtra("oneItem");
		// m_id keys every later query, including refresh and load-more.
		m_id = item.getM_id()+"";
		getData();
		
	}
	
	
	
	/**
	 * Shows the loading view and requests the first page for m_id with no page or size parameters;
	 * the reply arrives in handler.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		
		map.put("m_id", m_id);

		new AsyncHttpHelper<KucunList>(BaoFeiDetailsActivity.this, handler, "/rukuRecordQry",
				KucunList.class, map).doGet();
	}

	/**
	 * Only errorNum 3 and 4 produce a dialog with the server message. For 3, the button just
	 * closes it; for 4, it also opens LoginActivity. Any other value is dropped silently, and the
	 * screen stays as it was.
	 */
	public void alarmError(int errorNum, String errorMsg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(BaoFeiDetailsActivity.this);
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
			selfOnlyDialog = new SelfOnlyDialog(BaoFeiDetailsActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(
									BaoFeiDetailsActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
	
	
	/**
	 * Closes this screen from the title-bar back button.
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			finish();

		}
	};


	
}
