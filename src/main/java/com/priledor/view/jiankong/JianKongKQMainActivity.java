/*
 * Shows sign-in records in one refreshable list with three tabs. The first tab, type 1, loads
 * "/kaoqinQiandaoQry" into kaoqinQiandaoList through JLMainxunchaAdapter. The other two tabs,
 * types 3 and 2, load "/qiandaoQry" into qiandaoList and the parallel row maps in arrayList, shown
 * through a SimpleAdapter with a custom ViewBinder. Every request goes through AsyncHttpHelper to
 * one of the Handler fields, which reads "result", "errorNum" and "msg" from the message bundle.
 * Praise and reply clicks record the target in qiandaoId, plus index for types 2 and 3, before
 * their request is sent, and the matching handler reads them back when the reply arrives.
 */
package com.priledor.view.jiankong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.RefreshListView;
import com.control.diy.RefreshListView.OnRefreshListener;
import com.belrara.model.Empty_;
import com.belrara.model.ImgItem;
import com.belrara.model.KaoqinQiandaoList;
import com.belrara.model.M4Adapter;
import com.belrara.model.QiandaoItem;
import com.belrara.model.QiandaoList;
import com.belrara.model.ReplyItem;
import com.belrara.model.ReplyList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.gongzuozhiyin.JLMainxunchaAdapter;
import com.priledor.view.gongzuozhiyin.JLMainxunchaAdapter.OperClickListener;
import com.priledor.view.qiandao.QiandaoAdd;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;
import com.rentarex.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

/*监控模块  下的签到信息*/
public class JianKongKQMainActivity extends Activity {

	/**
	 * Row maps for the SimpleAdapter on types 2 and 3; the keys match the from-array at the
	 * adapter's construction, and position i always describes qiandaoList.get(i).
	 */
	private List<Map<String,Object>> arrayList = new ArrayList<Map<String,Object>>();
	/**
	 * Items behind arrayList, in the same order; pull-down inserts at the front and paging appends
	 * at the end, so the first and last ids act as paging anchors.
	 */
	private List<QiandaoItem> qiandaoList = null;
	private RadioButton backButton,top_caozuo;
	RefreshListView listView = null;
	private SimpleAdapter simpleAdapter;
	/**
     * 当前类型  签到列表
     */
    private int type=1;
	private TextView qiandao1,qiandao2,qiandao3;
	private LinearLayout loadImgLinear;
	/**
	 * Pixel width passed to the image grid of each type 2 or 3 row; it is set once in onCreate.
	 */
	private int imgWidth;
	/**
	 * Rebuilt on every bind of an image cell, so it only ever holds the entity of the row bound
	 * last.
	 */
	private ArrayList<ItemEntity> itemEntities;
	
	/**
	 * Stays 0 when the intent has no "d_id" extra and is then sent as "0"; a value above 0 keeps
	 * the add button hidden on tab switches.
	 */
	private long d_id = 0; //部门id
	
	//留言
	private View leaveMessageView = null;
	private EditText MessageEdit;
	/**
	 * One pending target shared by praise and reply: each click overwrites it before its request,
	 * and sendSubmit reads it when the message is sent.
	 */
	private long qiandaoId = 0;
	private PopupWindow leaveMessagePopup;
	//点赞回调判断
	private int praised = 0;
    /**
     * Set to 1 after a successful type-1 praise and never reset here; handler1 then clears the
     * list before adding results.
     */
    private int ZanOrCancel=0;
	private int Reply = 0;
	/**
	 * Row position of the last praise or reply click on types 2 and 3; praiseHandler uses it to
	 * find the row in arrayList. Being static, it is shared by every instance.
	 */
	public static int index;
	private SelfOnlyDialog selfOnlyDialog;
	
	/**
	 * Backing list of adapter; it is mutated in place and never reassigned, so the adapter keeps
	 * seeing the same instance.
	 */
	private List<KaoqinQiandaoList> kaoqinQiandaoList;
	/**
	 * Type-1 row adapter; its praise and reply callbacks are registered in event().
	 */
	private JLMainxunchaAdapter adapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Registers with ExitApp first, then builds the custom title, reads the intent extras and
		// loads the first page of the chosen tab.
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);  //用于退出整个应用程序
		// A custom title feature must be requested before setContentView; setFeatureInt then has
		// to come after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.jiankong_kq);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_9);
		// The title views live in the custom title layout, so they are looked up through
		// getWindow().
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage); // 设置返回页面监听事件
		TextView title = (TextView) getWindow().findViewById(R.id.top_title);
		title.setText("签到");
		top_caozuo = (RadioButton) getWindow().findViewById(R.id.top_caozuo);
		// Hidden by default; it becomes visible only for intents that carry extras without "d_id",
		// and later only on types 2 and 3.
		top_caozuo.setVisibility(View.GONE);
		top_caozuo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the add screen with the current tab's type; finish() means this list is
				// not left underneath it.
				Intent intent = new Intent(JianKongKQMainActivity.this,QiandaoAdd.class);
				intent.putExtra("type", type);
				startActivity(intent);
				finish();
			}
		});
		
		DisplayMetrics metrics = new DisplayMetrics();
	    this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Leaves 120 px of margin and splits the rest three ways, e.g. 1080 px wide gives
		// (1080-120)/3 = 320 px per picture.
		imgWidth = (metrics.widthPixels-120)/3;
		
		qiandao1 = (TextView) this.findViewById(R.id.qiandao1);
		qiandao2 = (TextView) this.findViewById(R.id.qiandao2);
		qiandao3 = (TextView) this.findViewById(R.id.qiandao3);
		// All three tabs share one listener, which tells them apart by view id.
		qiandao1.setOnClickListener(qiehuan);
		qiandao2.setOnClickListener(qiehuan);
		qiandao3.setOnClickListener(qiehuan);
		
		// Inflated once and reused by every reply popup, so its EditText and send button keep
		// their state between shows.
		leaveMessageView = getLayoutInflater().inflate(R.layout.leave_message_popup, null);
		
		listView = (RefreshListView) findViewById(R.id.list);
		kaoqinQiandaoList = new ArrayList<KaoqinQiandaoList>();
		// The adapter must exist before event(), which registers its click listener on it.
		adapter = new JLMainxunchaAdapter(JianKongKQMainActivity.this,this.kaoqinQiandaoList);
		event();
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		
		// "type" picks the starting tab; a "d_id" extra means a single department's view, which
		// never shows the add button.
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null){
			if(bundle.containsKey("type"))
			type = bundle.getInt("type");
			if(bundle.containsKey("d_id")){
				d_id = bundle.getLong("d_id");
			}else{
				top_caozuo.setVisibility(View.VISIBLE);
			}
		}
		
		// Highlights the starting tab, then loads either the attendance list or a sign-in list.
		changeSet(type);
		if(type==1) {
			getKQData();
			top_caozuo.setVisibility(View.GONE);
		}else{
			getData();
		}
	}
	
	/**
	 * Wires the type-1 rows: praise and reply both store the row id in qiandaoId before any
	 * request.
	 */
	private void event(){
		adapter.setOperClickListener(new OperClickListener() {
			
			@Override
			public void zanclick(View view, KaoqinQiandaoList kaoqinQiandaoList) {
				// A praised value of 1 means the user already praised this record, so only a toast
				// is shown and nothing is sent.
				if(kaoqinQiandaoList.getPraised()==1){
					Toast.makeText(JianKongKQMainActivity.this,"您已点过赞", Toast.LENGTH_SHORT).show();
				}else{
					qiandaoId = kaoqinQiandaoList.getId();
					praised = kaoqinQiandaoList.getPraised();
					// praiseHandler1 reloads the whole attendance list on success instead of
					// editing the row.
					praiseOrCancel1(qiandaoId);
				}
			}
			
			@Override
			public void replyclick(View view, KaoqinQiandaoList kaoqinQiandaoList) {
				qiandaoId = kaoqinQiandaoList.getId();
				// Passing null leaves the reply box empty.
				showleaveMessagePopup(null);
			}
		});
	}
	
	/**
	 * Greys all three tabs, then colours one: 3 picks qiandao2, 2 picks qiandao3, and 1 or any
	 * other value picks qiandao1.
	 */
	private void changeSet(int type){
		qiandao1.setTextColor(getResources().getColor(R.color.date_color));
		qiandao2.setTextColor(getResources().getColor(R.color.date_color));
		qiandao3.setTextColor(getResources().getColor(R.color.date_color));
		TextView fb = qiandao1;
		if(type==3){
			fb = qiandao2;
		}else if(type==2){
			fb = qiandao3;
		}
		fb.setTextColor(getResources().getColor(R.color.biaotilan));
	}
	
	/**
	 * Maps the tab to a type (qiandao1 to 1, qiandao2 to 3, qiandao3 to 2) and reloads; a click
	 * from any other view keeps the type but still reloads.
	 */
	private OnClickListener qiehuan = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			if(v.getId()==R.id.qiandao1){
				top_caozuo.setVisibility(View.GONE);
				type = 1;
			}else if(v.getId()==R.id.qiandao2){
				type = 3;
			}else if(v.getId()==R.id.qiandao3){
				type = 2;
			}
			// Shows the loading bar; each first-page handler hides it when its reply arrives.
			loadImgLinear.setVisibility(View.VISIBLE);
			changeSet(type);
			if(type==1) {
				getKQData();
				top_caozuo.setVisibility(View.GONE);
			}else{
				getData();
			}
			// getData() makes the add button visible on types 2 and 3, so a department view hides
			// it again here.
			if(d_id>0) {
				top_caozuo.setVisibility(View.GONE);
			}
		}
	};
	private OnClickListener backPage = new OnClickListener() { // 返回触发事件
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Receives the first page of the type-1 list from getKQData and installs the type-1 adapter
	 * and refresh listener.
	 */
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			
			Bundle bundle = msg.getData();
			QiandaoList result = (QiandaoList)bundle.getSerializable("result");
			// A missing result means the request failed; alarmError decides whether anything is
			// shown.
			if(null == result){
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum,errorMsg);
				return ;
			}
			
			// Type 1 always replaces the old rows rather than appending to them.
			if(ZanOrCancel==1||type==1){
				kaoqinQiandaoList.clear();
			}
			if (result.getKaoqinQiandaoList() != null) {
				kaoqinQiandaoList.addAll(result.getKaoqinQiandaoList());
			}
			
			// Setting the adapter here also replaces the SimpleAdapter left by a type 2 or 3 tab.
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			// The listener is replaced on every load, so pull and paging always act on the tab
			// shown now.
			listView.setOnRefreshListener(new OnRefreshListener() {
				
				@Override
				public Object refreshing() {
					// Runs a blocking doPost and returns the raw response text; refreshed() casts
					// its argument back to String.
					Map<String, String> params = new HashMap<String, String>();
					if (kaoqinQiandaoList != null && kaoqinQiandaoList.size() > 0) {
						// The newest row's shift time is sent in seconds, e.g. 1,700,000,000,000
						// ms becomes "1700000000".
						params.put("shiftTime", String.valueOf(kaoqinQiandaoList.get(0).getShiftTime().getTime()/1000));
					}
					// symbol "1" here and "2" in more() mark pull-down against paging for the same
					// endpoint.
					params.put("symbol", "1");
					params.put("pageSize", String.valueOf(20));
					params.put("d_id", d_id+"");
					String data = HttpHelper.getInstance().doPost("/kaoqinQiandaoQry", params);
					// A "login" response hands this activity to LoginHandler; prepare() and loop()
					// let a Handler be created and run on the calling thread.
					if ("login".equals(data)) {
						Looper.prepare();
						LoginHandler handler = new LoginHandler();
						LoginHandler.activity = JianKongKQMainActivity.this;
						handler.obtainMessage().sendToTarget();
						Looper.loop();
					}
					return data;
				}
			

			 
				@Override
				public void refreshed(Object obj) {
					String data = (String) obj;
					QiandaoList result = new JsonDataParser<QiandaoList>().parse(data, QiandaoList.class);
					// An unparsable response leaves the list unchanged.
					if (result == null) {
						return;
					}

					// "000000" is the only code treated as success; any other code is shown by
					// DialogUtil.
					if (!"000000".equals(result.getCode())) {
						DialogUtil.showDialog(JianKongKQMainActivity.this, result, false);
						return;
					}

					if (result.getKaoqinQiandaoList() != null) {
						// Newer rows go on top, as the sign-in list's pull-down puts them.
						kaoqinQiandaoList.addAll(0, result.getKaoqinQiandaoList());
					}
					adapter.notifyDataSetChanged();
				} 
			
				@Override
				public void more() {
					// Pages from the oldest row's shift time, 20 rows at a time; results arrive in
					// moreHandler1.
					Map<String, String> params = new HashMap<String, String>();
					if (kaoqinQiandaoList.size() > 0) {
						params.put("shiftTime", String.valueOf(kaoqinQiandaoList.get(kaoqinQiandaoList.size()-1).getShiftTime().getTime()/1000));
					}
					params.put("symbol", "2");
					params.put("pageSize", String.valueOf(20));
					params.put("d_id", d_id+"");
					AsyncHttpHelper<QiandaoList> helper = new AsyncHttpHelper<QiandaoList>(
							JianKongKQMainActivity.this, moreHandler1, "/kaoqinQiandaoQry",
							QiandaoList.class, params);
					helper.doGet();
				}
			});

		}
	};
	
	/**
	 * Receives the first page of a type 2 or 3 list and rebuilds all row maps, the SimpleAdapter,
	 * its binder and the refresh listener.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			QiandaoList result = (QiandaoList) bundle.getSerializable("result");
			if (null == result) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			}

			qiandaoList = result.getQiandaoList();
			// An empty list instead of null keeps the later size() calls in pull-down and paging
			// working.
			if (qiandaoList == null) {
				qiandaoList = new ArrayList<QiandaoItem>();
			}
			// A fresh list drops any rows left from the previous tab.
			arrayList = new ArrayList<Map<String, Object>>();
			if (qiandaoList != null)
				for (int i = 0; i < qiandaoList.size(); i++) {
					QiandaoItem qiandaoItem = qiandaoList.get(i);
					// One holder per row is shared by six map keys; setM1 takes the item and setM2
					// its position i, which the praise and reply clicks read back.
					M4Adapter m4Adapter = new M4Adapter();
					m4Adapter.setM1(qiandaoItem);
					m4Adapter.setM2(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("deptName", qiandaoItem.getD_name());
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
					map.put("date", qiandaoItem.getUserName() + " "+ sdf.format(qiandaoItem.getAddTime()));
					map.put("pic", m4Adapter);

					// e.g. 10 staff, 8 expected, 7 present, 1 rest, 0 leave gives
					// "编制：10人,应到:8人,实到:7人,调休:1人"; zero counts are left out.
					String numberInfo = "编制：" + qiandaoItem.getConfigPeopleSum()+ "人,应到:" + qiandaoItem.getExpect_sum()+ "人,实到:" + qiandaoItem.getSum() + "人";
					if(qiandaoItem.getRestSum()>0){
						numberInfo +=",调休:"+qiandaoItem.getRestSum()+"人";
					}
					if(qiandaoItem.getLeaveSum()>0){
						numberInfo +=",请假:"+qiandaoItem.getLeaveSum()+"人";
					}
					map.put("renshu", numberInfo);//人数
					map.put("tiaoxiu", qiandaoItem.getRestRealNameStr());
					map.put("qingjia", qiandaoItem.getLeaveRealNameStr());
					map.put("luiyan", m4Adapter);
					map.put("praise", m4Adapter);
					map.put("praise_list", m4Adapter);
					map.put("message", m4Adapter);
					arrayList.add(map);
				}

			// Keys and view ids pair by position: deptName goes to bumen, date to riqi, and so on
			// down the two arrays.
			simpleAdapter = new SimpleAdapter(JianKongKQMainActivity.this,
					arrayList, R.layout.qiandao_list, new String[] { "deptName",
							"date", "pic", "renshu", "tiaoxiu", "qingjia",
							"luiyan", "praise", "praise_list", "message" },
					new int[] { R.id.bumen, R.id.riqi, R.id.imgListview,
							R.id.renshu, R.id.tiaoxiu, R.id.qingjia,R.id.luiyan, R.id.praise,
							R.id.praise_list, R.id.message });

			// Returns true for each id it binds itself; false lets SimpleAdapter's default binding
			// set text views such as bumen, riqi and renshu.
			simpleAdapter.setViewBinder(new ViewBinder() {

				@Override
				public boolean setViewValue(View view, Object data, String stringValue) {
					switch (view.getId()) {
					case R.id.imgListview:

						// Each picture's getBigImg value goes into one ItemEntity, shown by a
						// nested ListView; a row without pictures hides the view.
						if (data != null) {
							ListView listview = (ListView) view;
							QiandaoItem qiandaoItem = (QiandaoItem) ((M4Adapter) data).getM1();
							List<ImgItem> imgList = qiandaoItem.getImgList();
							if(imgList!=null) {
								view.setVisibility(View.VISIBLE);
								itemEntities = new ArrayList<ItemEntity>();
								int count = imgList.size();
								ArrayList<String> imgs = new ArrayList<String>();
								for (int j = 0; j < count; j++) {
									ImgItem imgItem = imgList.get(j);
										String smallImg = imgItem.getBigImg();
										imgs.add(smallImg);
								}
								ItemEntity itemEntity = new ItemEntity("", "", "", 3, imgWidth, 1, imgs);
								itemEntities.add(itemEntity);
								listview.setAdapter(new ListItemAdapter(JianKongKQMainActivity.this,itemEntities));
							} else {
								view.setVisibility(View.GONE);
							}
						}else{
							view.setVisibility(View.GONE);
						}
						return true;

					case R.id.qingjia:
						// An empty or null name string hides the line; otherwise stringValue, the
						// data's text, follows the label.
						if (data == null || data.equals("")) {
							view.setVisibility(View.GONE);
						} else {
							((TextView) view).setText("请假："+stringValue);
							view.setVisibility(View.VISIBLE);
						}
						return true;
					case R.id.tiaoxiu:
						if (data == null || data.equals("")) {
							view.setVisibility(View.GONE);
						} else {
							((TextView) view).setText("调休："+stringValue);
							view.setVisibility(View.VISIBLE);
						}
						return true;

					case R.id.message:
						if (data != null) {
							// Reply views are rebuilt on every bind, so old children are removed
							// first, or a reused row would show another row's replies.
							LinearLayout viewGroup = (LinearLayout) view;
							viewGroup.removeAllViewsInLayout();
							QiandaoItem qiandaoItem = (QiandaoItem) ((M4Adapter) data).getM1();
							List<ReplyItem> list = qiandaoItem.getReplyItems();
							if (list != null && list.size() > 0) {
								View v = new View(JianKongKQMainActivity.this);
								// A 1-pixel grey line separates the replies from the row above.
								v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
								v.setPadding(0, 15, 0, 0);
								v.setBackgroundColor(getResources().getColor(R.color.gray3));
								viewGroup.addView(v);
								view.setVisibility(View.VISIBLE);
								for (int i = 0; i < list.size(); i++) {
									ReplyItem item = list.get(i);
									LinearLayout linearLayout = new LinearLayout(JianKongKQMainActivity.this);
									linearLayout.setPadding(15, 10, 5, 0);

									TextView deptName = new TextView(JianKongKQMainActivity.this);
									deptName.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
									deptName.setText(item.getActionUserName() + "：");
									deptName.setTextColor(getResources().getColor(R.color.public_blue));
									linearLayout.addView(deptName);

									TextView infoContent = new TextView(JianKongKQMainActivity.this);
									infoContent.setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
									infoContent.setText(item.getContent());
									linearLayout.addView(infoContent);

									viewGroup.addView(linearLayout);
								}
							} else {
								view.setVisibility(View.GONE);
							}
						}
						return true;

					// 点赞的名列表
					case R.id.praise_list:

						if (data != null) {
							RelativeLayout viewGroup = (RelativeLayout) view;
							QiandaoItem qiandaoItem = (QiandaoItem) ((M4Adapter) data).getM1();
							String namesList = qiandaoItem.getPraiseName();
							if (namesList != null && namesList.length() > 0) {
								view.setVisibility(View.VISIBLE);
								TextView textView = (TextView) viewGroup.getChildAt(2);
								textView.setText(namesList);
							} else {
								view.setVisibility(View.GONE);
							}
						}
						return true;
					// 点赞
					case R.id.praise:
						final M4Adapter m4adapter2 = (M4Adapter) data;
						final QiandaoItem qiandaoI2 = (QiandaoItem) m4adapter2.getM1();
						final RadioButton radioButton = (RadioButton) view;
						// The tag keeps the praised flag from bind time; the click reads the tag,
						// and the local type there is that flag, not the tab field.
						radioButton.setTag(qiandaoI2.getPraised());
						radioButton.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								int type = (Integer) v.getTag();
								if (type == 1) {
									Toast.makeText(JianKongKQMainActivity.this, "您已点过赞", Toast.LENGTH_SHORT).show();
								} else {
									qiandaoId = qiandaoI2.getId();
									praised = type;
									// The stored position lets praiseHandler find and edit this
									// row in arrayList without a reload.
									index = (Integer) m4adapter2.getM2();
									praiseOrCancel(qiandaoId);
								}

							}
						});
						return true;
					// 点击留言
					case R.id.luiyan:
						RadioButton liuyan = (RadioButton) view;
						final M4Adapter m4adapter3 = (M4Adapter) data;
						liuyan.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Stores the id and position for sendSubmit and reviewHandler,
								// then opens an empty reply box.
								qiandaoId = ((QiandaoItem) m4adapter3.getM1()).getId();
								index = (Integer) m4adapter3.getM2();
								showleaveMessagePopup(null);
							}
						});
						return true;
					}
					// Ids not handled above fall back to SimpleAdapter's own binding.
					return false;
				}

			});

			listView = (RefreshListView) findViewById(R.id.list);
			listView.setAdapter(simpleAdapter);
			// Pull-down and paging for types 2 and 3, anchored on the ids of the first and last
			// rows in qiandaoList.
			listView.setOnRefreshListener(new OnRefreshListener() {

				@Override
				public Object refreshing() {
					Map<String,String> params = new HashMap<String,String>();
					if(qiandaoList!=null && qiandaoList.size()>0) {
						params.put("id", String.valueOf(qiandaoList.get(0).getId()));
					}
					params.put("symbol", "1");
					params.put("type", type+"");
					params.put("d_id", d_id+"");
					// Blocking call whose raw text is passed on to refreshed().
					String data = HttpHelper.getInstance().doPost("/qiandaoQry", params);
					if("login".equals(data)){
						Looper.prepare();
						LoginHandler handler = new LoginHandler();
						LoginHandler.activity = JianKongKQMainActivity.this;
						handler.obtainMessage().sendToTarget();
						Looper.loop();
					}
					return data;
				}

				@Override
				public void refreshed(Object obj) {
					String data = (String)obj;
					QiandaoList result = new JsonDataParser<QiandaoList>().parse(data, QiandaoList.class);
					if(result==null){
						return;
					}
					
					if(!"000000".equals(result.getCode())) {
						DialogUtil.showDialog(JianKongKQMainActivity.this, result, false);
						return;
					}
					// This local list shadows the field, so the field is reached through
					// JianKongKQMainActivity.this.
					List<QiandaoItem> qiandaoList = result.getQiandaoList();
					if (qiandaoList != null && qiandaoList.size() > 0) {
						for (int i = 0; i < qiandaoList.size(); i++) {
							QiandaoItem qiandaoItem = qiandaoList.get(i);
							// Inserting at i keeps the response order at the top, e.g. response
							// [X,Y] onto [A,B] gives [X,Y,A,B].
							JianKongKQMainActivity.this.qiandaoList.add(i, qiandaoItem);
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("deptName", qiandaoItem.getD_name());
							// New rows use a date-only format with an "uploaded" phrase, unlike
							// the first page's date and time.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
							map.put("date", qiandaoItem.getUserName() + "于" + sdf.format(qiandaoItem.getAddTime()) + "上传");
							M4Adapter m4Adapter = new M4Adapter();
							m4Adapter.setM1(qiandaoItem);
							m4Adapter.setM2(i);
							map.put("pic", m4Adapter);
							String numberInfo = "编制：" + qiandaoItem.getConfigPeopleSum()+ "人,应到:" + qiandaoItem.getExpect_sum()+ "人,实到:" + qiandaoItem.getSum() + "人";
							if(qiandaoItem.getRestSum()>0){
								numberInfo +=",调休:"+qiandaoItem.getRestSum()+"人";
							}
							if(qiandaoItem.getLeaveSum()>0){
								numberInfo +=",请假:"+qiandaoItem.getLeaveSum()+"人";
							}
							map.put("renshu", numberInfo);
							map.put("tiaoxiu", qiandaoItem.getRestRealNameStr());
							map.put("qingjia", qiandaoItem.getLeaveRealNameStr());
							map.put("luiyan", m4Adapter);
							map.put("praise", m4Adapter);
							map.put("praise_list", m4Adapter);
							map.put("message", m4Adapter);
							JianKongKQMainActivity.this.arrayList.add(i, map);
						}
						// The older rows moved down by the rows inserted above them, so their stored
						// positions move with them.
						for (int i = qiandaoList.size(); i < arrayList.size(); i++) {
							((M4Adapter) arrayList.get(i).get("praise")).setM2(i);
						}

						// Only a non-empty response redraws the list.
						simpleAdapter.notifyDataSetChanged();
					}
				}

				@Override
				public void more() {
					Map<String, String> params = new HashMap<String, String>();
					// Sends the last row's id with symbol "2" for the next 20 older rows; results
					// go to moreHandler.
					if (qiandaoList.size() > 0) {
						params.put("id", String.valueOf(qiandaoList.get(qiandaoList.size() - 1).getId()));
					}
					params.put("symbol", "2");
					params.put("type", type + "");
					params.put("pageSize", String.valueOf(20));
					params.put("d_id", d_id+"");
					AsyncHttpHelper<QiandaoList> helper = new AsyncHttpHelper<QiandaoList>(JianKongKQMainActivity.this,
							moreHandler, "/qiandaoQry", QiandaoList.class, params);
					helper.doGet();
				}
			});
		}
	};
	
	//点赞回调
	private Handler praiseHandler1 = new Handler() {
		// On success the praise is not applied locally; the flag is set and the whole type-1 list
		// is reloaded through refresh().
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			if (null == bundle.getSerializable("result")) {
				alarmError(bundle.getInt("errorNum"), bundle.getString("msg"));
				return;
			}
			Toast.makeText(JianKongKQMainActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
			ZanOrCancel=1;
			loadImgLinear.setVisibility(View.VISIBLE);
			refresh();
		}
	};
	//点赞回调
	private Handler praiseHandler = new Handler() {
		// Applies the praise to the row at index locally and redraws, with no reload.
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			if (null == bundle.getSerializable("result")) {
				alarmError(bundle.getInt("errorNum"), bundle.getString("msg"));
				return;
			}
			// index must still point at the clicked row; it was set in the click listener before
			// the request.
			Map<String, Object> currentMap = arrayList.get(index);
			M4Adapter m4adapter2 = (M4Adapter) currentMap.get("praise");
			QiandaoItem item = (QiandaoItem) m4adapter2.getM1();

			String namesList = item.getPraiseName();
			String t = "";
			// e.g. names "A, B" with user C gives "A, B, C"; empty, null or "null" gives just "C".
			if (praised != 1) { // 点赞
				item.setPraised(1);
				if (namesList == null || namesList.length() == 0 || namesList.equals("null")) {
					t = HappyApp.realName;
				} else {
					t = namesList + ", " + HappyApp.realName;
				}
			} else { // 取消赞
				item.setPraised(0);
				// Removes ", C" first and then a bare "C", e.g. "A, C" gives "A" and "C" gives "".
				t = namesList.replace(", " + HappyApp.realName, "");
				t = t.replace(HappyApp.realName, "");
			}
			item.setPraiseName(t);
			m4adapter2.setM1(item);
			// The holder object is already in the map, so this put keeps the same reference and
			// notifyDataSetChanged redraws the row.
			currentMap.put("praise", m4adapter2);
			simpleAdapter.notifyDataSetChanged();
		}
	};
	
	
	
	/**
	 * Appends one page of type-1 rows to the end of the list.
	 */
	private Handler moreHandler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			QiandaoList result = (QiandaoList) bundle.getSerializable("result");
			if (null == result) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				listView.finishFootView();
				return;
			}

			// A null page list adds nothing but still closes the footer.
			if(result.getKaoqinQiandaoList() != null){			
				kaoqinQiandaoList.addAll(result.getKaoqinQiandaoList());
				adapter.notifyDataSetChanged();
			}
			// Closes the paging footer. The error path closes it before returning.
			listView.finishFootView();
		}
	};
	
	/**
	 * Appends one page of type 2 or 3 rows to qiandaoList and arrayList together.
	 */
	private Handler moreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			QiandaoList result = (QiandaoList) bundle.getSerializable("result");
			if (null == result) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				listView.finishFootView();
				return;
			}

			List<QiandaoItem> qiandaoList = result.getQiandaoList();
			if (qiandaoList != null && qiandaoList.size() > 0) {
				// size starts at the current length and grows by one per row, so every item lands
				// at the end in response order.
				int size = JianKongKQMainActivity.this.qiandaoList.size();
				for (int i = 0; i < qiandaoList.size(); i++) {
					QiandaoItem qiandaoItem = qiandaoList.get(i);
					JianKongKQMainActivity.this.qiandaoList.add(size, qiandaoItem);
					size++;
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("deptName", qiandaoItem.getD_name());
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
					map.put("date", qiandaoItem.getUserName() + "于" + sdf.format(qiandaoItem.getAddTime()) + "上传");
					M4Adapter m4Adapter = new M4Adapter();
					m4Adapter.setM1(qiandaoItem);
					// arrayList.size() before the add is the new row's position, e.g. 20 existing
					// rows make the first new row 20.
					m4Adapter.setM2(arrayList.size());
					map.put("pic", m4Adapter);
					String numberInfo = "编制：" + qiandaoItem.getConfigPeopleSum()+ "人,应到:" + qiandaoItem.getExpect_sum()+ "人,实到:" + qiandaoItem.getSum() + "人";
					if(qiandaoItem.getRestSum()>0){
						numberInfo +=",调休:"+qiandaoItem.getRestSum()+"人";
					}
					if(qiandaoItem.getLeaveSum()>0){
						numberInfo +=",请假:"+qiandaoItem.getLeaveSum()+"人";
					}
					map.put("renshu", numberInfo);
					map.put("tiaoxiu", qiandaoItem.getRestRealNameStr());
					map.put("qingjia", qiandaoItem.getLeaveRealNameStr());
					map.put("luiyan", m4Adapter);
					map.put("praise", m4Adapter);
					map.put("praise_list", m4Adapter);
					map.put("message", m4Adapter);
					arrayList.add(map);
				}
				simpleAdapter.notifyDataSetChanged();
			}
				// 回调完毕，隐藏ProgressBar
			listView.finishFootView();
		}
	};
	
	//留言回调
	private Handler reviewHandler = new Handler(){
		// On success the current tab is reloaded: type 1 through refresh(), the other tabs through
		// a full first-page getData().
		public void handleMessage(android.os.Message msg) {
			Bundle bundle = msg.getData();
			ReplyList replylist = (ReplyList) bundle.getSerializable("result");	// 强制转换
			if (null == replylist) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
			}else{
				Toast.makeText(JianKongKQMainActivity.this, "留言成功", Toast.LENGTH_SHORT).show();
				if(type==1){
					type = 1;
					loadImgLinear.setVisibility(View.VISIBLE);
					refresh();
				}else{
					getData();
				}
				
			}
		};
	};
	
	/**
	 * 刷新事件处理
	 */
	private Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Replaces the type-1 rows only when the result holds a list; a null list keeps what
			// is shown.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			QiandaoList result = (QiandaoList) bundle.getSerializable("result");
			if (null == result) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			}
			
			if(result.getKaoqinQiandaoList() != null){			
				kaoqinQiandaoList.clear();
				kaoqinQiandaoList.addAll(result.getKaoqinQiandaoList());
			}
			
			adapter.notifyDataSetChanged();
			
		}
	};
	
	/**
	 * First 20 rows of the attendance list, with no anchor; the reply goes to handler1.
	 */
	private void getKQData(){
		Map<String,String> params=new HashMap<String,String>();
		params.put("pageSize",String.valueOf(20));
		params.put("d_id", d_id+"");
		AsyncHttpHelper<QiandaoList> helper = new AsyncHttpHelper<QiandaoList>(JianKongKQMainActivity.this,handler1,"/kaoqinQiandaoQry",QiandaoList.class,params);
		helper.doGet();
	}
	
	/**
	 * Reloads the attendance list after a praise or a reply. pageSize is sent only when rows are
	 * already shown, and d_id keeps a department's list to that department.
	 */
	private void refresh(){
		Map<String,String> params=new HashMap<String,String>();
		if(kaoqinQiandaoList.size()>0){
			params.put("pageSize",String.valueOf(20));
		}
		params.put("d_id", d_id+"");
		AsyncHttpHelper<QiandaoList> helper = new AsyncHttpHelper<QiandaoList>(JianKongKQMainActivity.this,refreshHandler,"/kaoqinQiandaoQry",QiandaoList.class
				,params);
		helper.doGet();
	}
	
	/**
	 * The add button shows only on types 2 and 3; "asc" "0" and the type go with the department to
	 * handler.
	 */
	private void getData() {
		if(type==1) {
			top_caozuo.setVisibility(View.GONE);
		} else {
			top_caozuo.setVisibility(View.VISIBLE);
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", String.valueOf(20));
		params.put("asc", "0");
		params.put("type", type + "");
		params.put("d_id", d_id+"");
		AsyncHttpHelper<QiandaoList> helper = new AsyncHttpHelper<QiandaoList>(JianKongKQMainActivity.this, handler, "/qiandaoQry", QiandaoList.class, params);
		helper.doGet();
	}
	
	/**
	 * 点赞，取消赞
	 */
	public void praiseOrCancel1(long id) {
		// When Util.isFastDoubleClick() reports true the praise is dropped and nothing is sent.
		if(Util.isFastDoubleClick()) {
			return;
		} 
		Map<String,String> params=new HashMap<String, String>();
		params.put("q_id", id+"");
		// The attendance list always sends type "1", whatever tab field is set.
		params.put("type",1+"");
		AsyncHttpHelper<Empty_> helper=new AsyncHttpHelper<Empty_>(JianKongKQMainActivity.this,praiseHandler1,"/qiandaoSetPraise",Empty_.class,params);			
		helper.doGet();
	}
	public void praiseOrCancel(long id) {
		// Same guard as praiseOrCancel1; a dropped click sends nothing, and index and qiandaoId
		// keep the values just stored.
		if(Util.isFastDoubleClick()) {
			return;
		}
		// type is narrowed to 1 or 2 in a local copy before it is sent, so on the qiandao2 tab 2 is
		// sent while the field keeps 3.
		int type = this.type;
		if(type==1){
			type = 1;
		}else{
			type = 2;
		}
		Map<String,String> params=new HashMap<String, String>();
		params.put("q_id", id+"");
		params.put("type",type+"");
		AsyncHttpHelper<Empty_> helper=new AsyncHttpHelper<Empty_>(JianKongKQMainActivity.this,praiseHandler,"/qiandaoSetPraise",Empty_.class,params);			
		helper.doGet();
	}

	/**
	 * 留言从底部弹出(留言)
	 * 
	 * @param content  
	 */
	public void showleaveMessagePopup(String content) {
			//弹到最底端
			MessageEdit = (EditText) leaveMessageView.findViewById(R.id.contentEdit);
			// Callers pass null, which clears any text left from the last message.
			MessageEdit.setText(content);
			MessageEdit.requestFocus();
			MessageEdit.setSelection(MessageEdit.getText().length());
			InputMethodManager inputManager =(InputMethodManager)MessageEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 
			// Toggles the soft keyboard so it opens together with the popup.
			inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			Button sendBtn = (Button) leaveMessageView.findViewById(R.id.sendBtn);
			// The listener is set again on each show; it reads the text only when the button is
			// pressed.
			sendBtn.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					String content = MessageEdit.getText().toString();
					Log.d("留言加号=========",content);
					// toString() on the edit text never yields null, so the length test is what
					// catches empty input.
					if(content==null||content.length()==0){
						selfOnlyDialog = new SelfOnlyDialog(JianKongKQMainActivity.this);
						selfOnlyDialog.setTitle(" ");
						selfOnlyDialog.setMessage("留言内容不能为空");
						selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
							@Override
							public void onYesOnlyClick() {
								selfOnlyDialog.dismiss();// 隐藏Dialog
							}
						});
						selfOnlyDialog.show();
					}
					else{
					// The popup is closed before sending, so the keyboard toggle in sendSubmit
					// acts on this screen.
					leaveMessagePopup.dismiss();
					sendSubmit(content);
					}
				}
			});
			// A new PopupWindow wraps the same inflated view on each call, and leaveMessagePopup
			// always points at the newest one.
			leaveMessagePopup = new PopupWindow(leaveMessageView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			leaveMessagePopup.setFocusable(true);
			leaveMessagePopup.setBackgroundDrawable(new BitmapDrawable());
			leaveMessagePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			// Anchored through backButton's window and pinned to the bottom edge of the screen.
			leaveMessagePopup.showAtLocation(backButton, Gravity.BOTTOM, 0, 0);
	}

	// 发送  留言
	private void sendSubmit(String content) {
		if(Util.isFastDoubleClick()) {
			return;
		} 
		
		// Toggles the keyboard again to close it before the request goes out.
		InputMethodManager inputManager =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
		inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		Map<String,String> params=new HashMap<String, String>();
		params.put("q_id", qiandaoId+"");
		// Sends the tab field as it stands (1, 3 or 2), unlike praiseOrCancel, which narrows it to
		// 1 or 2.
		params.put("type",type+"");
		params.put("content",content);			
		AsyncHttpHelper<ReplyList> helper=new AsyncHttpHelper<ReplyList>(JianKongKQMainActivity.this,reviewHandler,"/qiandaoReview",ReplyList.class,params);			
		helper.doGet();
	}
	
	/**
	 * Only error number 3 shows a dialog with the server message; any other error number is
	 * ignored.
	 */
	@SuppressWarnings("unchecked")
	public void alarmError(int errorNum,String errorMsg){
		if(errorNum==3){
			selfOnlyDialog = new SelfOnlyDialog(JianKongKQMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();// 隐藏Dialog
				}
			});
			selfOnlyDialog.show();
			return;
		}
	}
}
