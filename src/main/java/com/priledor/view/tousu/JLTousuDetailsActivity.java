/*
 * Shows the complaint entries for the id stored in HappyApp.JLdeptId, with pull-to-refresh and
 * load-more. onCreate computes an image width and calls getJLData, which sends a GET to
 * "/tousuDetails" with a page size of 20. JLhandler then builds the rows, binds the image lists
 * and rectification views, and installs the refresh listener. A refresh posts synchronously
 * through HttpHelper and inserts the returned rows at the top of both tousuList and arrayList.
 * Load-more goes through AsyncHttpHelper to JLmoreHandler, which appends the rows. Both lists must
 * keep the same length and order, because each row map carries an M4Adapter wrapping the matching
 * TousuList.
 */
package com.priledor.view.tousu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.control.diy.RefreshListView;
import com.belrara.model.ImgItem;
import com.belrara.model.M4Adapter;
import com.belrara.model.TousuDetails;
import com.belrara.model.TousuList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class JLTousuDetailsActivity extends Activity implements View.OnClickListener{
	private SelfOnlyDialog selfOnlyDialog;
	private RadioButton backButton;
	private LinearLayout loadImgLinear;
	
	private SimpleAdapter simpleAdapter;
	/**
	 * Row maps for the SimpleAdapter; each holds display strings plus the same M4Adapter under
	 * several keys, so the ViewBinder can reach the whole TousuList.
	 */
	private List<Map<String,Object>> arrayList = new ArrayList<Map<String,Object>>(); 
	/**
	 * Backing data kept parallel to arrayList; a refresh reads its first item and load-more reads
	 * its last item to build the updDate parameter.
	 */
	private List<TousuList> tousuList = null;
	RefreshListView listView = null;
	/**
	 * Shared by both image binders and replaced on every bind, so it only holds the single entity
	 * for the row being bound.
	 */
	private ArrayList<ItemEntity> itemEntities;
	private int imgWidth;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		 requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		 setContentView(R.layout.activity_jl_tousu_details);
		 getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_2);
		 //back键
		 backButton = (RadioButton)getWindow().findViewById(R.id.back);
		 backButton.setOnClickListener(backPage);
		//标题
		 TextView title = (TextView)getWindow().findViewById(R.id.top_title);
		 title.setText("投诉详情");
		 listView = (RefreshListView)findViewById(R.id.view_list);
		 
		 loadImgLinear = (LinearLayout)findViewById(R.id.requestLinear);
		
		 DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric); 
		// Screen width minus 210 pixels, split into three columns; e.g. a 1080 px wide screen
		// gives (1080 - 210) / 3 = 290 px per image.
		imgWidth = (metric.widthPixels-210)/3;
		
		 getJLData();
		
	}
	
	private void getJLData(){
		Map<String, String> map = new HashMap<String,String>();
		map.put("pageSize", "" + 20);
		// JLdeptId is set by the list screen just before it starts this activity.
		map.put("deptId", "" + HappyApp.JLdeptId);
		AsyncHttpHelper<TousuDetails> m3AsyncHttpHelper = new AsyncHttpHelper<TousuDetails> (this,JLhandler,"/tousuDetails",TousuDetails.class,map);
		m3AsyncHttpHelper.doGet();
	}
	
	/**
	 * 业务处理Handler
	 */
	private Handler JLhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Hidden before the null check so the loading indicator also goes away on the error
			// path.
			loadImgLinear.setVisibility(View.GONE);
			
			Bundle bundle = msg.getData();
			TousuDetails tousuDetails = (TousuDetails) bundle.getSerializable("result");
			if(tousuDetails == null){
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum,errorMsg);
				return;
			}
			tousuList = tousuDetails.getTousuList();
			// An empty list replaces null so refresh and load-more can call size, get and add on
			// the field without their own null checks.
			if (tousuList == null) {
				tousuList = new ArrayList<TousuList>();
			}
			arrayList = new ArrayList<Map<String, Object>>();
			if (tousuList != null) {
				for (int i = 0; i < tousuList.size(); i++) {
					TousuList item = tousuList.get(i);
					M4Adapter m4 = new M4Adapter();
					m4.setM1(item);
					m4.setM2(i);
					
					
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", item.getName());
					map.put("view2", item.getTsNum());
					map.put("view3", item.getDeptName());
					// Entries without an add time get no "view5" key, and SimpleAdapter then binds
					// an empty string to that text view. The pattern renders
					// month.day-hour:minute.
					if(item.getAddTime() != null){
						DateFormat df = new SimpleDateFormat("MM.dd-HH:mm");
						String addTime = df.format(item.getAddTime());
						map.put("view5", addTime);
					}
					// A real name that is the literal string "null" or empty is shown as 匿名
					// (anonymous).
					if(item.getRealName().equals("null") || item.getRealName().equals("")){
						map.put("view6", "匿名");
					}else{
						map.put("view6",  item.getRealName());
					}
					map.put("view7", item.getMobile());
					map.put("view8",  item.getDescription());
					map.put("view9",  m4);
					map.put("zhenggairen", item.getZgRealName());
					if(item.getDate_promote() != null){
						DateFormat df2 = new SimpleDateFormat("MM.dd-HH:mm");
						String dateTime = df2.format(item.getDate_promote());
						map.put("zhenggaishijian", dateTime);
					}else{
						// A single space is stored rather than leaving the key out, so the
						// rectification time view always gets a value.
						map.put("zhenggaishijian", " ");
					}
					map.put("zhenggaizhaopian", m4);
					map.put("view10",  item.getPromote());
					map.put("view12", m4);
					map.put("view11", m4);

					arrayList.add(map);
				}
			}
			// Keys and ids are matched by position: "view9" feeds imgListview1, "zhenggaizhaopian"
			// feeds imgListview2, "view12" feeds main_zgLinear and "view11" feeds
			// zhenggai_btn_zhenggai, and each of these receives the row's M4Adapter.
			simpleAdapter = new SimpleAdapter(JLTousuDetailsActivity.this, arrayList,
					R.layout.tousu_detail, new String[] { "view1", "view2","view3","view5","view6","view7",
					"view8","view9","zhenggairen","zhenggaishijian","zhenggaizhaopian","view10","view12","view11"}, 
					new int[] { R.id.zhenggai_tv_id,
					R.id.zhenggai_tv_name_xiangmu, R.id.zhenggai_tv_name_jianchadian,
					R.id.zhenggai_tv_biaozhun,R.id.zhenggai_tv_name_jiancharen,
				    R.id.zhenggai_tv_time,R.id.zhenggai_tv_content,R.id.imgListview1,
				    R.id.zhenggai_tv_zhenggairen,R.id.zhenggai_tv_zhenggaishijian,
					R.id.imgListview2,R.id.zhenggai_tv_content_zhenggai,R.id.main_zgLinear,R.id.zhenggai_btn_zhenggai}) {
			};

			simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
				public boolean setViewValue(View view, Object data,
						String textRepresentation) {
					int id = view.getId();
					switch (id) {
					// Builds one ItemEntity from the big-image URLs in getImgList and gives the
					// row's inner ListView a new ListItemAdapter; a null list hides the view.
					// Returning true is required, since SimpleAdapter's default binding throws for
					// a ListView.
					case R.id.imgListview1:
						if(data != null){
							ListView imgListview = (ListView) view;
							TousuList item = (TousuList) ((M4Adapter)data).getM1();
							List<ImgItem> imgList = item.getImgList();
							if(imgList != null){
								view.setVisibility(View.VISIBLE);
								itemEntities = new ArrayList<ItemEntity>();
								int leng = imgList.size();
								ArrayList<String> imgStr = new ArrayList<String>();
								for(int j = 0; j < leng; j++){
									ImgItem imgItem = imgList.get(j);
									String bigImg = imgItem.getBigImg();
									imgStr.add(bigImg);
								}
								ItemEntity itemEntity = new ItemEntity("","","",3,imgWidth,1,imgStr);
								itemEntities.add(itemEntity);
								imgListview.setAdapter(new ListItemAdapter(JLTousuDetailsActivity.this,itemEntities));
							}else{
								view.setVisibility(View.GONE);
							}
						}else{
							view.setVisibility(View.GONE);
						}
						return true;
					// Same as the first image case, but reads getTsImgList, the value bound under
					// "zhenggaizhaopian".
					case R.id.imgListview2:
						if(data != null){
							ListView imgListview = (ListView) view;
							TousuList item = (TousuList) ((M4Adapter)data).getM1();
							List<ImgItem> imgList = item.getTsImgList();
							if(imgList != null){
								view.setVisibility(View.VISIBLE);
								itemEntities = new ArrayList<ItemEntity>();
								int leng = imgList.size();
								ArrayList<String> imgStr = new ArrayList<String>();
								for(int j = 0; j < leng; j++){
									ImgItem imgItem = imgList.get(j);
									String bigImg = imgItem.getBigImg();
									imgStr.add(bigImg);
								}
								ItemEntity itemEntity = new ItemEntity("","","",3,imgWidth,1,imgStr);
								itemEntities.add(itemEntity);
								imgListview.setAdapter(new ListItemAdapter(JLTousuDetailsActivity.this,itemEntities));
							}else{
								view.setVisibility(View.GONE);
							}
						}else{
							view.setVisibility(View.GONE);
						}
						
						return true;
					case R.id.main_zgLinear:
						// is_rectify equal to 1 shows this container, and the next case hides the
						// button; any other value does the reverse, so exactly one of the two is
						// visible per row.
						int is_rectify = ((TousuList)((M4Adapter)data).getM1()).getIs_rectify();
						if(is_rectify == 1){
							view.setVisibility(View.VISIBLE);
						}else{
							view.setVisibility(View.GONE);
						}
						return true;
					case R.id.zhenggai_btn_zhenggai:
						TextView zgbutton = (TextView)view;
						int is_rectify2 = ((TousuList)((M4Adapter)data).getM1()).getIs_rectify();
						if(is_rectify2 == 1){
								zgbutton.setVisibility(View.GONE);
							}else{
								zgbutton.setVisibility(View.VISIBLE);
							}
						return true;	
						
					}
					return false;
				}
			});

			listView.setAdapter(simpleAdapter);
			// The listener is installed again on every JLhandler response; it reads the field
			// tousuList only when it runs.
			listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
				@Override
				public Object refreshing() {
					// 执行服务请求
					String callResult = ""; // 请求接口的结果
					Map<String, String> map = new HashMap<String, String>();
					// With no entries yet, no updDate is sent and the request carries only symbol
					// and deptId.
					if((tousuList == null) || (tousuList.size() <= 0)){
						
					}else{
						TousuList tsItem = tousuList.get(0);
						Date modifyTimeDate = tsItem.getUpdateTime();
						// Converts milliseconds to whole seconds, so 5250 ms is sent as "5".
						Long modifyTime = modifyTimeDate.getTime()/1000;
						map.put("updDate", String.valueOf(modifyTime));
					}
					map.put("symbol", "1");
					map.put("deptId", "" + HappyApp.JLdeptId);
					// A synchronous POST, unlike the GETs used elsewhere; refreshed casts its
					// argument back to the String returned here.
					callResult = HttpHelper.getInstance().doPost(
							"/tousuDetails", map);
					if ("login".equals(callResult)) {
						// Looper.prepare gives this thread a message loop so LoginHandler can be
						// built on it. Looper.loop then blocks here, so the return below is
						// reached only if that loop quits.
						Looper.prepare();
						Handler loginHandler = new LoginHandler();
						LoginHandler.activity = JLTousuDetailsActivity.this;
						loginHandler.obtainMessage().sendToTarget();
						Looper.loop();

					}
					return callResult;
				}

				@SuppressWarnings("unchecked")
				@Override
				public void refreshed(Object object) {
					String callResult = (String) object;
					JsonDataParser<TousuDetails> parser = new JsonDataParser<TousuDetails>();
					TousuDetails tsDetails = parser.parse(callResult,
							TousuDetails.class);
					if (tsDetails == null)
						return;
					// A parsed reply whose code is not "000000" is shown through DialogUtil, and
					// no rows are added.
					if (!"000000".equals(tsDetails.getCode())) {
						DialogUtil.showDialog(JLTousuDetailsActivity.this, tsDetails,
								false);
						return;
					}
					List<TousuList> tousuList = tsDetails.getTousuList();
					if (tousuList != null && tousuList.size() > 0) {
						for (int i = 0; i < tousuList.size(); i++) {
							TousuList tsItem = tousuList.get(i);
							// Inserting at index i, starting from 0, puts the new entries on top
							// in the order received: items A and B land at positions 0 and 1,
							// ahead of the old rows. The arrayList.add(i, map) below keeps the
							// rows aligned with this list.
							JLTousuDetailsActivity.this.tousuList.add(i,tsItem);

							M4Adapter m4 = new M4Adapter();
							m4.setM1(tsItem);
							m4.setM2(i);
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("view1", tsItem.getName());
							map.put("view2", tsItem.getNum());
							map.put("view3", tsItem.getDeptName());
							if(tsItem.getAddTime() != null){
								DateFormat df = new SimpleDateFormat("MM.dd-HH:mm");
								String addTime = df.format(tsItem.getAddTime());
								map.put("view5", addTime);
							}
							map.put("view6",  tsItem.getRealName());
							map.put("view7", tsItem.getMobile());
							map.put("view8",  tsItem.getDescription());
							map.put("view9",  m4);
							map.put("zhenggairen", tsItem.getZgRealName());
							if(tsItem.getDate_promote() != null){
								DateFormat df2 = new SimpleDateFormat("MM.dd-HH:mm");
								String dateTime = df2.format(tsItem.getDate_promote());
								map.put("zhenggaishijian", dateTime);
							}else{
								map.put("zhenggaishijian", " ");
							}
							map.put("zhenggaizhaopian", m4);
							map.put("view10",  tsItem.getPromote());
							map.put("view12", m4);
							map.put("view11", m4);
							arrayList.add(i, map);
						}
						simpleAdapter.notifyDataSetChanged();
					}
				}

				/* 加载更多操作 */
				public void more() {
					Map<String, String> map = new HashMap<String, String>();
					// The last entry's update time is sent; on an empty list updDate is left out.
					// The pageSize of 20 matches the first request.
					if(tousuList.size()>0){
						TousuList tsItem = tousuList.get(tousuList.size()-1);
						Date modifyTimeDate = tsItem.getUpdateTime();
						Long modifyTime = modifyTimeDate.getTime()/1000;
						map.put("updDate", String.valueOf(modifyTime));
					}
					map.put("symbol", "2");
					map.put("deptId", "" + HappyApp.JLdeptId);
					map.put("pageSize", "" + 20);
					AsyncHttpHelper<TousuDetails> m3AsyncHttpHelper = new AsyncHttpHelper<TousuDetails> (JLTousuDetailsActivity.this,JLmoreHandler,"/tousuDetails",TousuDetails.class,map);
					m3AsyncHttpHelper.doGet();
				}
			});
		}
	};


	/**
	 * 加载更多JL处理Handler
	 */
	private Handler JLmoreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			TousuDetails tousuDetails = (TousuDetails) bundle.getSerializable("result");
			if(tousuDetails == null){
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum,errorMsg);
				listView.finishFootView();
				return;
			}

			List<TousuList> tousuList2 = tousuDetails.getTousuList();
			if (tousuList2 != null && tousuList2.size() > 0) {
				int lengStart = JLTousuDetailsActivity.this.tousuList.size();
				for (int i = 0; i < tousuList2.size(); i++) {
					TousuList item = tousuList2.get(i);
					// Appended at the end of both tousuList and arrayList, which keeps the indices
					// aligned with the rows.
					JLTousuDetailsActivity.this.tousuList.add(item);
					M4Adapter m4 = new M4Adapter();
					m4.setM1(item);
					m4.setM2(i);
					
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", item.getName());
					map.put("view2", item.getTsNum());
					map.put("view3", item.getDeptName());
					if(item.getAddTime() != null){
						DateFormat df = new SimpleDateFormat("MM.dd-HH:mm");
						String addTime = df.format(item.getAddTime());
						map.put("view5", addTime);
					}
					if(item.getRealName().equals("null") || item.getRealName().equals("")){
						map.put("view6", "匿名");
					}else{
						map.put("view6",  item.getRealName());
					}
					map.put("view7", item.getMobile());
					map.put("view8",  item.getDescription());
					map.put("view9",  m4);
					map.put("zhenggairen", item.getZgRealName());
					if(item.getDate_promote() != null){
						DateFormat df2 = new SimpleDateFormat("MM.dd-HH:mm");
						String dateTime = df2.format(item.getDate_promote());
						map.put("zhenggaishijian", dateTime);
					}else{
						map.put("zhenggaishijian", " ");
					}
					map.put("zhenggaizhaopian", m4);
					map.put("view10",  item.getPromote());
					map.put("view12", m4);
					map.put("view11", m4);

					arrayList.add(map);
					
				}
				simpleAdapter.notifyDataSetChanged();
			}
			// Reached only after a parsed response, whether empty or not. The error path finishes
			// the footer itself before returning.
			listView.finishFootView();
		}
	};
	/**
	 * “整改”按钮点击事件，暂无操作
	 */
	private View.OnClickListener zhenggai_btn_zhenggai = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
		}
	};
	
	/**
	 * Same handling as the list screen: 3 shows a dialog that only dismisses, 4 also opens
	 * LoginActivity, and other codes show nothing.
	 */
	public void alarmError(int errorNum,String errorMsg){
		if(errorNum == 3){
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
		}else if(errorNum == 4){
			selfOnlyDialog = new SelfOnlyDialog(JLTousuDetailsActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent my_glc_intent = new Intent(JLTousuDetailsActivity.this, LoginActivity.class);
							startActivity(my_glc_intent);
							
						}
					});
			selfOnlyDialog.show();
		}
	}
	
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Starts the list screen explicitly because that screen finished itself when it opened
			// this one.
			Intent intent = new Intent(JLTousuDetailsActivity.this, JLTousuActivity.class);
			startActivity(intent);
			JLTousuDetailsActivity.this.finish();
		}
	};
	
	@Override
	public void onClick(View v) {
		
	}
}
