/*
 * Loads a page of 20 staff records from /lizhiQry for the current department on every resume,
 * shows them in a RefreshListView, and lets a row's remove control call /removeBlacklist and then
 * reload. Users with roleType 1 also get a department picker: /quyuListQry fills a region list and
 * its departments, a keyword box queries /deptListQry, and confirming reloads with the chosen
 * deptId. Each server reply arrives on a Handler that reads a "result" object from the message
 * Bundle, or passes errorNum and msg to alarmError when it is absent. Pull-to-refresh inserts rows
 * at the top and loading more appends them, with both keeping renshiList and mapList index-aligned
 * under one SimpleAdapter.
 */
package com.priledor.view.renshi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.RefreshListView;
import com.control.diy.RefreshListView.OnRefreshListener;
import com.belrara.model.DeptList;
import com.belrara.model.Empty_;
import com.belrara.model.M4Adapter;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.belrara.model.RenshiItem;
import com.belrara.model.RenshiList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.priledor.view.jiafangmanyidu.MYDDeptAdapter;
import com.priledor.view.jiafangmanyidu.MYDDeptSAdapter;
import com.priledor.view.jiafangmanyidu.MYDQuyuAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BlacklistActivity extends Activity {
	private RadioButton backButton;
	private MYDDeptAdapter deptAdapter;
	private LinearLayout dialog_ly;
	private ImageView img_search1;
	private EditText ed_keyword1;
	private ImageView del1;
	private Button btn_no,btn_yes;
	private SimpleAdapter simpleAdapter;
	private LinearLayout btn_dept,ly_listview,ly_nodata,loadImgLinear;
	private TextView tv_dept_name,tv_nodata;
	private Button btn1;
	/**
	 * Row maps for the SimpleAdapter; every path that adds a row adds the matching RenshiItem to
	 * renshiList at the same index, so row k describes renshiList item k.
	 */
	private List<Map<String, Object>> mapList;
	private List<RenshiItem> renshiList = null;
	RefreshListView listView= null;
	/**
	 * quyuList, deptList and searchList are created once in initUI and handed to their adapters,
	 * so the handlers clear and refill these same instances rather than replacing them.
	 */
	private List<NameItem> quyuList;
	private List<DeptList> deptList;
	private MYDQuyuAdapter quyuAdapter;
	private ListView listview1,listview2,listview3;
	/**
	 * Department sent with each /lizhiQry call. It starts at 0, is overwritten by the server's
	 * deptId after every load, and is changed by taps in the department or search lists before the
	 * picker is confirmed.
	 */
	private long deptId=0;
	private List<NameItem> searchList;
	private MYDDeptSAdapter searchAdapter;
	private String deptName;
	private LinearLayout btn_all;
	private ImageView set;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Loading here rather than in onCreate means the list is fetched again whenever the screen
	 * returns to the front, including the first start.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// The custom title feature has to be requested before setContentView, and the title layout
		// is set right after it, so this order must be kept.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.lizhi);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE , R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView top_title = (TextView) getWindow().findViewById(R.id.top_title);
		top_title.setText("黑名单");
		initUI();
		initClick();
	}
	private void initClick(){
		// Opening the picker starts with a region request; the dialog only appears once Allhandler
		// has the reply.
		btn_dept.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getAllData();
			}
		});
		listview1.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for(int i=0;i<quyuList.size(); i++){
					if(quyuList.get(i).getDataId()==quyuList.get(position).getDataId()){
						quyuList.get(i).setChoose(true);
					}else{
						quyuList.get(i).setChoose(false);
					}
				}
				quyuAdapter.notifyDataSetChanged();
				if(deptList!=null) deptList.clear();
				if(quyuList.get(position).getDeptList()!=null && !quyuList.get(position).getDeptList().isEmpty()){
					listview2.setVisibility(View.VISIBLE);
					deptList.addAll(quyuList.get(position).getDeptList());
					listview2.setAdapter(deptAdapter);
					deptAdapter.notifyDataSetChanged();
				}else{
					listview2.setVisibility(View.INVISIBLE);
				}
				deptAdapter.notifyDataSetChanged();
			}
		});
		listview2.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for(int i=0;i<quyuList.size();i++){
					// Choices are cleared across every region's departments, not just the shown
					// one, so only one department is chosen at a time. Regions without a dept list
					// are skipped.
					for(int j=0;quyuList.get(i).getDeptList()!=null && j<quyuList.get(i).getDeptList().size(); j++){
						quyuList.get(i).getDeptList().get(j).setChoose(false);
					}
				}
				deptAdapter.notifyDataSetChanged();
				for(int i=0;i<deptList.size(); i++){
					// Matching is by dataId, so entries sharing an id with the tapped one are
					// marked too, and the last match sets deptId and deptName.
					if(deptList.get(i).getDataId()==deptList.get(position).getDataId()){
						deptList.get(i).setChoose(true);
						deptId=deptList.get(i).getDataId();
						deptName=deptList.get(i).getName();
					}else{
						deptList.get(i).setChoose(false);
					}
				}
				deptAdapter.notifyDataSetChanged();
			}
		});
		listview3.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				for(int i=0;i<searchList.size(); i++){
					if(searchList.get(i).getDataId()==searchList.get(position).getDataId()){
						searchList.get(i).setChoose(true);
						deptName=searchList.get(i).getName();
						deptId=searchList.get(i).getDataId();
					}else{
						searchList.get(i).setChoose(false);
					}
				}
				searchAdapter.notifyDataSetChanged();
			}
		});

		ed_keyword1.addTextChangedListener(mTextWatcher);
		// The box starts unfocusable with a hidden cursor, so a tap reaches the click listener
		// below instead of opening the keyboard; the listener then enables focus and switches into
		// search mode.
		ed_keyword1.setCursorVisible(false);
		ed_keyword1.setFocusable(false);
		ed_keyword1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ed_keyword1.setGravity(Gravity.LEFT);
				img_search1.setVisibility(View.VISIBLE);
				del1.setVisibility(View.VISIBLE);
				btn1.setVisibility(View.VISIBLE);
				ed_keyword1.setHint("请输入项目名称");
				ed_keyword1.setFocusable(true);  
				ed_keyword1.setFocusableInTouchMode(true);
				ed_keyword1.setCursorVisible(true);
				// In search mode the region and department columns are hidden and the search
				// result list takes their place.
				ly_listview.setVisibility(View.GONE);
				listview3.setVisibility(View.VISIBLE);
			}
		});
		btn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ed_keyword1.setText("");
				ed_keyword1.setHint("搜索");
				ed_keyword1.setCursorVisible(false);
				ed_keyword1.setGravity(Gravity.CENTER);
				img_search1.setVisibility(View.GONE);
				del1.setVisibility(View.GONE);
				btn1.setVisibility(View.GONE);
				ly_listview.setVisibility(View.VISIBLE);
				listview3.setVisibility(View.GONE);
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ed_keyword1.getWindowToken(), 0);
			}
		});
		del1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ed_keyword1.setText("");
				ed_keyword1.setHint("搜索");
				getEDData();
			}
		});
		btn_no.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ed_keyword1.setText("");
				ed_keyword1.setHint("搜索");
				ed_keyword1.setCursorVisible(false);
				ed_keyword1.setGravity(Gravity.CENTER);
				img_search1.setVisibility(View.GONE);
				del1.setVisibility(View.GONE);
				btn1.setVisibility(View.GONE);
				ly_listview.setVisibility(View.GONE);
				listview3.setVisibility(View.GONE);
				((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ed_keyword1.getWindowToken(), 0);
				dialog_ly.setVisibility(View.GONE);
			}
		});
		btn_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_ly.setVisibility(View.GONE);
				getData();
			}
		});
	}
	private void initUI(){
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		btn_all = (LinearLayout) findViewById(R.id.btn_all);
		btn_all.setVisibility(View.GONE);
		listView=(RefreshListView) findViewById(R.id.list);
		btn_dept = (LinearLayout) findViewById(R.id.btn_dept);
		tv_dept_name = (TextView) findViewById(R.id.tv_dept_name);
		dialog_ly = (LinearLayout) findViewById(R.id.dialog_ly);
		img_search1 = (ImageView) findViewById(R.id.img_search1);
		ed_keyword1 = (EditText) findViewById(R.id.ed_keyword1);
		del1 = (ImageView) findViewById(R.id.del1);
		btn1 = (Button) findViewById(R.id.btn1);
		listview3 = (ListView) findViewById(R.id.listview3);
		searchList = new ArrayList<NameItem>();
		searchAdapter = new MYDDeptSAdapter(this, searchList);
		ly_listview = (LinearLayout) findViewById(R.id.ly_listview);
		listview1 = (ListView) findViewById(R.id.listview1);
		quyuList = new ArrayList<NameItem>();
		quyuAdapter = new MYDQuyuAdapter(this, quyuList);
		listview2 = (ListView) findViewById(R.id.listview2);
		deptList = new ArrayList<DeptList>();
		deptAdapter = new MYDDeptAdapter(this, deptList);
		btn_no = (Button) findViewById(R.id.btn_no);
		btn_yes = (Button) findViewById(R.id.btn_yes);
		ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
		tv_nodata = (TextView) findViewById(R.id.activity_nodata_tv);
		// Only roleType 1 sees the department button, so only those users can reach the picker and
		// change deptId.
		if(HappyApp.roleType==1){
			btn_dept.setVisibility(View.VISIBLE);
		}else{
			btn_dept.setVisibility(View.GONE);
		}
	}
	private void getAllData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        // The region request sends no parameters; the reply is handled by Allhandler.
        Map<String, String> params = new HashMap<String, String>();
        AsyncHttpHelper<NameList> helper = new AsyncHttpHelper<NameList>(this, Allhandler,
                "/quyuListQry", NameList.class, params);
        helper.doGet();
    }
    private Handler Allhandler=new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			NameList nl = (NameList) b.getSerializable("result");
			if (nl == null) {
				int errorNum = b.getInt("errorNum");
				String errContent = b.getString("msg");
				alarmError(errorNum, errContent);
				return;
			}
			if(quyuList!=null) quyuList.clear();
			if(nl.getQuyuList()!=null && !nl.getQuyuList().isEmpty()){
				quyuList.addAll(nl.getQuyuList());
				listview1.setAdapter(quyuAdapter);
				// Index 0 exists here because the list was checked as non-empty just above.
				quyuList.get(0).setChoose(true);
				quyuAdapter.notifyDataSetChanged();
			}else{
				listview1.setVisibility(View.GONE);
			}
			if(deptList!=null) deptList.clear();
			// The first region's departments are shown only if the region list and its first dept
			// list are both non-empty; otherwise the department column is made invisible.
			if(nl.getQuyuList()!=null && !nl.getQuyuList().isEmpty() && nl.getQuyuList().get(0).getDeptList()!=null && !nl.getQuyuList().get(0).getDeptList().isEmpty()){
				listview2.setVisibility(View.VISIBLE);
				deptList.addAll(nl.getQuyuList().get(0).getDeptList());
				listview2.setAdapter(deptAdapter);
				deptAdapter.notifyDataSetChanged();
			}else{
				listview2.setVisibility(View.INVISIBLE);
			}
			
			ed_keyword1.setText("");
			ed_keyword1.setHint("搜索");
			ed_keyword1.setCursorVisible(false);
			ed_keyword1.setGravity(Gravity.CENTER);
			img_search1.setVisibility(View.GONE);
			del1.setVisibility(View.GONE);
			btn1.setVisibility(View.GONE);
			ly_listview.setVisibility(View.VISIBLE);
			listview3.setVisibility(View.GONE);
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ed_keyword1.getWindowToken(), 0);
			dialog_ly.setVisibility(View.VISIBLE);
    	}
    };
    TextWatcher mTextWatcher = new TextWatcher() {
        // Length of the text after the latest edit.
        private int n = 0;
        public void afterTextChanged(Editable s) {
            n = s.length();
            // Keeps the cursor at the end of the text after each change.
            ed_keyword1.setSelection(n);
            // Queries only for non-empty text, so clearing the box does not send a request.
            if (n > 0){
                getEDData();
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    };
	private void getEDData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        // The keyword is the current box text; appending an empty string turns the Editable into a
        // String.
        params.put("keyword", ed_keyword1.getText()+"");
        AsyncHttpHelper<NameList> helper = new AsyncHttpHelper<NameList>(this, DeptHandler3,
                "/deptListQry", NameList.class, params);
        helper.doGet();
    }
	private Handler DeptHandler3=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			NameList nl = (NameList) b.getSerializable("result");
			if (nl == null) {
				int errorNum = b.getInt("errorNum");
				String errContent = b.getString("msg");
				alarmError(errorNum, errContent);
				return;
			}
			if(searchList!=null) searchList.clear();
			
			if(nl.getQuyuList()!=null && !nl.getQuyuList().isEmpty()){
				listview3.setVisibility(View.VISIBLE);
				ly_listview.setVisibility(View.GONE);
				searchList.addAll(nl.getQuyuList());
				listview3.setAdapter(searchAdapter);
				searchAdapter.notifyDataSetChanged();
			}else{
				listview3.setVisibility(View.GONE);
			}

		};
	};
    private void getData() {
        // Requests the first page: 20 rows of type 1 for deptId, handled by the handler field
        // below.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("pageSize", String.valueOf(20));
        params.put("type", "1");
        params.put("deptId", deptId+"");
        AsyncHttpHelper<RenshiList> helper = new AsyncHttpHelper<RenshiList>(this, handler,
                "/lizhiQry", RenshiList.class, params);
        helper.doGet();
    }
    private Handler handler=new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			RenshiList nl = (RenshiList) b.getSerializable("result");
			if (nl == null) {
				int errorNum = b.getInt("errorNum");
				String errContent = b.getString("msg");
				alarmError(errorNum, errContent);
				return;
			}
			// The server's deptId replaces the field, and listDeptId freezes it for the refresh
			// and load-more callbacks created below, so paging keeps using the department of this
			// load even if a later picker tap changes deptId.
			deptId=nl.getDeptId();
			final long listDeptId=deptId;
			tv_dept_name.setText(nl.getDeptName());
			renshiList = nl.getRenshiList();
			// mapList is replaced on each load, which is why a new SimpleAdapter is built below
			// rather than notifying the old one.
			mapList = new ArrayList<Map<String, Object>>();
			if (renshiList!=null && renshiList.size() > 0) {
				listView.setVisibility(View.VISIBLE);
				ly_nodata.setVisibility(View.GONE);
				for (int i = 0; i < renshiList.size(); i++) {
					RenshiItem r = renshiList.get(i);
					// The wrapper holds the record and its index; putting it under view3, view7,
					// view8 and view9 lets the ViewBinder reach the whole RenshiItem for those
					// views.
					M4Adapter ma = new M4Adapter();
					ma.setM1(r);
					ma.setM2(i);
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("view1", r.getReal_name());
					// The add time is formatted as year-month-day hour:minute for the view2 text.
					map.put("view2", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(r.getAddTime()));
					map.put("view3", ma);
					map.put("view4", r.getU_name());
					map.put("view5", r.getD_name());
					map.put("view6", r.getWorkName());
					map.put("view7", ma);
					map.put("view8", ma);
					map.put("view9", ma);
					mapList.add(map);
				}
			}else{
				listView.setVisibility(View.GONE);
				ly_nodata.setVisibility(View.VISIBLE);
				tv_nodata.setText("暂无数据");
			}
			simpleAdapter = new SimpleAdapter(BlacklistActivity.this,
					mapList,
					R.layout.renshi_list,
					new String[]{"view1","view2","view3","view4","view5","view6","view7","view8","view9"},
					new int[]{R.id.view1,R.id.view2,R.id.view3,R.id.view4,R.id.view5,R.id.view6,R.id.img_head,R.id.view8,R.id.view9});
			simpleAdapter.setViewBinder(new ViewBinder() {

				@Override
				public boolean setViewValue(View view, Object data,
						String textRepresentation) {
					switch(view.getId()){
						case R.id.img_head:
							M4Adapter m4 = (M4Adapter)data;
							String u_img=((RenshiItem) m4.getM1()).getAvatar_img();
							ImageView i_view = (ImageView)view;
							// The URL is stored as the view's tag before loading starts.
							i_view.setTag(u_img);
							DisplayImageOptions options;
							// Sex 1 uses the male placeholder, every other value the female one,
							// shown while loading, for an empty URL and on failure; the radius of
							// 360 rounds the image corners.
							if(((RenshiItem) m4.getM1()).getSex()==1){
								options = new DisplayImageOptions.Builder()
							    .showStubImage(R.drawable.avatar_man)
							    .showImageForEmptyUri(R.drawable.avatar_man)
							    .showImageOnFail(R.drawable.avatar_man)
							    .cacheInMemory(true)
							    .cacheOnDisc(true)         
							    .displayer(new RoundedBitmapDisplayer(360))
							    .build();
							}else{
								options = new DisplayImageOptions.Builder()
							    .showStubImage(R.drawable.avatar_woman)
							    .showImageForEmptyUri(R.drawable.avatar_woman)
							    .showImageOnFail(R.drawable.avatar_woman)
							    .cacheInMemory(true)
							    .cacheOnDisc(true)         
							    .displayer(new RoundedBitmapDisplayer(360))
							    .build();
							}
							ImageLoader.getInstance().displayImage(u_img, i_view, options);
							return true;
						case R.id.view3:
							M4Adapter m5 = (M4Adapter)data;
							int status = ((RenshiItem) m5.getM1()).getStatus();
							String status_name =((RenshiItem) m5.getM1()).getExamineStatusDepict();
							String color = ((RenshiItem) m5.getM1()).getColorValue();
							TextView tv = (TextView)view;
							// Color.parseColor needs a string it accepts, such as "#FF0000", and
							// throws IllegalArgumentException otherwise.
							tv.setTextColor(Color.parseColor(color));
							tv.setText(status_name);
							return true;
						case R.id.view8:
							M4Adapter lizhi = (M4Adapter)data;
							int isAddBlacklist = ((RenshiItem) lizhi.getM1()).getIsAddBlacklist();
							TextView tv_lizhi = (TextView)view;
							// The marker is shown when isAddBlacklist is 1; INVISIBLE otherwise
							// keeps its space in the row.
							if(isAddBlacklist==1){
								tv_lizhi.setVisibility(View.VISIBLE);
							}else{
								tv_lizhi.setVisibility(View.INVISIBLE);
							}
							return true;
						case R.id.view9:
							final M4Adapter manyidu = (M4Adapter)data;
							final int isAddBlacklist2 = ((RenshiItem) manyidu.getM1()).getIsAddBlacklist();
							// userId is captured per bind, and the click listener is set again on
							// every bind, so a reused row view always removes the user it
							// currently shows.
							final String userId=((RenshiItem) manyidu.getM1()).getUserId()+"";
							TextView tv_manyidu = (TextView)view;
							if(isAddBlacklist2==1){
								tv_manyidu.setVisibility(View.VISIBLE);
							}else{
								tv_manyidu.setVisibility(View.GONE);
							}
							tv_manyidu.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// Removing sends the captured userId to /removeBlacklist;
									// handlerAdd shows a toast and reloads the list on success.
									loadImgLinear.setVisibility(View.VISIBLE);
									Map<String, String> params = new HashMap<String, String>();
									params.put("pageSize", String.valueOf(20));
									params.put("userId", userId+"");
									AsyncHttpHelper<Empty_> helper = new AsyncHttpHelper<Empty_>(BlacklistActivity.this, handlerAdd,
											"/removeBlacklist", Empty_.class, params);
							        helper.doGet();
								}
							});
							return true;
					}
					return false;
				}
			});
			listView.setAdapter(simpleAdapter);
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Position 0 is treated as the list's header row, so position p opens
					// renshiList item p-1 in LizhiDetails as the oneItem extra.
					if(position!=0){
						Intent intent = new Intent();
						if(renshiList.get(position-1).getStatus()==2){
							intent.setClass(BlacklistActivity.this, LizhiDetails.class);
							intent.putExtra("oneItem", renshiList.get(position-1));
							startActivity(intent);
						}else{
							intent.setClass(BlacklistActivity.this, LizhiDetails.class);
							intent.putExtra("oneItem", renshiList.get(position-1));
							startActivity(intent);
						}
					}
				}
			});
			listView.setOnRefreshListener(new OnRefreshListener() {
				// Runs a blocking POST that asks, with symbol 1 and the first row's id, for rows
				// to put above the current list. Its return value is passed to refreshed.
				public Object refreshing() {
					Map<String, String> params = new HashMap<String, String>();
					if(renshiList!=null&&renshiList.size()>0){
						params.put("id", String.valueOf(renshiList.get(0).getId()));
					}
					params.put("symbol", "1");
					params.put("deptId", listDeptId+"");
					params.put("type", "1");
					HttpHelper httpHelper = HttpHelper.getInstance();
					String response = httpHelper.doPost(
							"/lizhiQry",
							params);
					// A "login" reply hands off to LoginHandler. Looper.prepare gives this thread
					// a looper for that handler and throws if the thread already has one;
					// Looper.loop then blocks until the looper quits.
					if ("login".equals(response)) {
						Looper.prepare();
						LoginHandler loginHandler = new LoginHandler();
						LoginHandler.activity = BlacklistActivity.this;
						loginHandler.obtainMessage().sendToTarget();
						Looper.loop();
					}
					return response;
				}
				// Parses the JSON reply. A null parse is ignored and any code other than "000000"
				// is shown through DialogUtil; otherwise each record goes in at index i, so a
				// batch [a, b] ends up as a, b, then the old rows.
				public void refreshed(Object res) {
					String jsonString = (String) res;
					JsonDataParser<RenshiList> dataPraser = new JsonDataParser<RenshiList>();
					RenshiList rl=dataPraser.parse(jsonString, RenshiList.class);
					if(rl==null){
						return;
					}
					if ("000000".equals(rl.getCode())==false) {
						DialogUtil.showDialog(BlacklistActivity.this,rl,false);
						return;
					}
					List<RenshiItem> renshilist = rl.getRenshiList();
					if (renshilist!=null && renshilist.size()>0) {
						for (int i = 0; i < renshilist.size(); i++) {
							RenshiItem r = renshilist.get(i);
							renshiList.add(i, r);
							M4Adapter ma = new M4Adapter();
							ma.setM1(r);
							// The index stored in the wrapper counts within this batch, not the
							// row's position in the list.
							ma.setM2(i);
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("view1", r.getReal_name());
							map.put("view2", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(r.getAddTime()));
							map.put("view3", ma);
							map.put("view4", r.getU_name());
							map.put("view5", r.getD_name());
							map.put("view6", r.getWorkName());
							map.put("view7", ma);
							map.put("view8", ma);
							map.put("view9", ma);
							mapList.add(i, map);
						}
						simpleAdapter.notifyDataSetChanged();
					}
				}
				// Asks for up to 20 rows after the last shown record, using symbol 2 and that
				// record's id; moreHandler appends them.
				public void more() {
					Map<String, String> params = new HashMap<String, String>();
					if(renshiList.size()>0){
						params.put("id", String.valueOf(renshiList.get(renshiList.size()-1).getId()));
					}
					params.put("symbol", "2");
					params.put("deptId", listDeptId+"");
					params.put("type", "1");
					params.put("pageSize", String.valueOf(20));
					AsyncHttpHelper<RenshiList> helper = new AsyncHttpHelper<RenshiList>(BlacklistActivity.this, moreHandler,
							"/lizhiQry", RenshiList.class, params);
			        helper.doGet();
				}
			});
    	}
    };
    private Handler handlerAdd=new Handler(){
    	@Override
    	public void handleMessage(Message msg) {
    		// Reloading after a successful removal rebuilds the list so the removed entry's state
    		// is refreshed from the server.
    		loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			Empty_ nl = (Empty_) b.getSerializable("result");
			if (nl == null) {
				int errorNum = b.getInt("errorNum");
				String errContent = b.getString("msg");
				alarmError(errorNum,errContent);
				return;
			}else{
				Toast.makeText(BlacklistActivity.this, "解除成功！", Toast.LENGTH_SHORT).show();
				getData();
			}
    	}
    };
    private Handler moreHandler=new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			RenshiList rl = (RenshiList) b.getSerializable("result");
			if (rl == null) {
				int errorNum = b.getInt("errorNum");
				String errContent = b.getString("msg");
				alarmError(errorNum, errContent);
				listView.finishFootView();
				return;
			}
			List<RenshiItem> renshilist = rl.getRenshiList();
			if (renshilist != null && renshilist.size() > 0) {
				int num = renshiList.size();
				for (int i = 0; i < renshilist.size(); i++) {
					RenshiItem item = renshilist.get(i);
					renshiList.add(num++, item);
					M4Adapter ma = new M4Adapter();
					ma.setM1(item);
					ma.setM2(i);
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("view1", item.getReal_name());
					map.put("view2", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(item.getAddTime()));
					map.put("view3", ma);
					map.put("view4", item.getU_name());
					map.put("view5", item.getD_name());
					map.put("view6", item.getWorkName());
					map.put("view7", ma);
					map.put("view8", ma);
					map.put("view9", ma);
					mapList.add(map);
				}
				simpleAdapter.notifyDataSetChanged();
			}
			listView.finishFootView();
		}
	};
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	/**
	 * 全局通用的错误提示
	 */
	public void alarmError(int errorNum,String errContent)
	{
		if(errorNum==3){
			selfOnlyDialog = new SelfOnlyDialog(BlacklistActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errContent);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}else if(errorNum==4){
			selfOnlyDialog = new SelfOnlyDialog(BlacklistActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errContent);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent=new Intent(BlacklistActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
}
