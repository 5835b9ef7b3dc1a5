/*
 * Shows fill-clock requests awaiting review, fetched from "/fillClockExamineQry" and filtered by a
 * two-tab status and an optional keyword typed in the title-bar search box. getData sends an async
 * GET whose reply reaches handler, which rebuilds mapList and a new SimpleAdapter and then
 * installs the item-click, pull-to-refresh and load-more listeners on the RefreshListView.
 * Pull-to-refresh fetches page 1 in refreshing() and rebuilds the rows in refreshed(), while
 * load-more sends another async GET answered by moreHandler, which appends rows. The fields type,
 * isSearch, currentPage, pageCount, fillClockList and mapList are shared by all these paths, and
 * refresh and load-more rely on handler having filled fillClockList, mapList and simpleAdapter
 * first.
 */
package com.priledor.view.shenhetai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.control.diy.ImageFactory;
import com.control.diy.RefreshListView;
import com.belrara.model.DaKaItem;
import com.belrara.model.DaKaList;
import com.belrara.model.M4Adapter;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.HttpUtil;
import com.rentarex.util.HttpUtil.ImageCallback;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuKaShenhe extends Activity {

	private RadioButton backButton; // 回退
	private LinearLayout loadImgLinear; // tag_load_layout
	private SelfOnlyDialog selfOnlyDialog;
	private Drawable bottomDrawable;
	private Drawable bDrawable;
	private EditText ed_keyword;
	private TextView ly1, ly2;
	private LinearLayout ly_nodata;
	private TextView tv_nodata;
	private ImageView img_search;
	private ImageView del;
	private Button btn;
	/**
	 * Items in display order, kept in step with mapList so that list position minus one indexes
	 * the same item; refreshed() and moreHandler change it in place.
	 */
	private List<DaKaItem> fillClockList = null;
	private SimpleAdapter simpleAdapter;
	/**
	 * Backing list of simpleAdapter; refresh and load-more edit this same list and then call
	 * notifyDataSetChanged, while handler replaces it together with a new adapter.
	 */
	private List<Map<String, Object>> mapList;
	RefreshListView listView = null;
	/**
	 * Sent as the "status" parameter: 1 when the first tab (ly1) is selected, 2 for the second
	 * (ly2).
	 */
	private int type = 1;
	/**
	 * Both page numbers come from the last server response and decide which page more() requests.
	 */
	private int currentPage = 1;
	private int pageCount;
	/**
	 * 0 or 1; it only picks the empty-list text, since the keyword is sent whenever the box has
	 * text.
	 */
	private int isSearch = 0;

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads every time the screen becomes visible, which covers the first show after
		// onCreate and the return from the detail screen.
		getData();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature must precede setContentView and setFeatureInt must follow it; the
		// back button and title are looked up through the window because they live in the custom
		// title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.buka_shenhe);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		((TextView) getWindow().findViewById(R.id.top_title)).setText("补卡审核");
		// heng underlines the selected tab and heng_gray the other; setBounds is needed because
		// setCompoundDrawables draws using the drawable's bounds.
		bottomDrawable = getResources().getDrawable(R.drawable.heng);
		bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(),
				bottomDrawable.getMinimumHeight());
		bDrawable = getResources().getDrawable(R.drawable.heng_gray);
		bDrawable.setBounds(0, 0, bDrawable.getMinimumWidth(),
				bDrawable.getMinimumHeight());
		loadImgLinear = (LinearLayout) this.findViewById(R.id.requestLinear);
		ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
		tv_nodata = (TextView) findViewById(R.id.activity_nodata_tv);
		listView=(RefreshListView)findViewById(R.id.list);
		ly1 = (TextView) findViewById(R.id.ly1);
		ly2 = (TextView) findViewById(R.id.ly2);
		ly1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ly1.setTextColor(getResources().getColor(
						R.color.biaotilan));
				ly2.setTextColor(getResources().getColor(R.color.black1));
				ly1.setCompoundDrawables(null, null, null, bottomDrawable);
				ly2.setCompoundDrawables(null, null, null, bDrawable);
				// Switching tabs changes the status filter and hint() clears any search before
				// reloading.
				type = 1;
				hint();
			}
		});
		ly2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ly1.setTextColor(getResources().getColor(
						R.color.black1));
				ly2.setTextColor(getResources().getColor(
						R.color.biaotilan));
				ly1.setCompoundDrawables(null, null, null, bDrawable);
				ly2.setCompoundDrawables(null, null, null, bottomDrawable);
				type=2;
				hint();
			}
		});
		ed_keyword = (EditText) getWindow().findViewById(R.id.ed_keyword);
		// The box starts unfocusable with no cursor, so the first tap only runs the click listener
		// below, which opens search mode and then makes the box focusable.
		ed_keyword.setCursorVisible(false);
		ed_keyword.setFocusable(false);
		ed_keyword.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ed_keyword.setGravity(Gravity.LEFT);
				img_search.setVisibility(View.VISIBLE);
				del.setVisibility(View.VISIBLE);
				btn.setVisibility(View.VISIBLE);
				ed_keyword.setHint("输入申请人姓名或项目名称");
				ed_keyword.setFocusable(true);
				ed_keyword.setFocusableInTouchMode(true);
				ed_keyword.setCursorVisible(true);
			}
		});
		img_search = (ImageView) findViewById(R.id.img_search);
		del = (ImageView) findViewById(R.id.del);
		btn = (Button) findViewById(R.id.btn);
		// btn cancels search mode: with the text emptied, getData sends no keyword and isSearch
		// returns to 0.
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
				ed_keyword.setCursorVisible(false);
				isSearch = 0;
				ed_keyword.setGravity(Gravity.CENTER);
				img_search.setVisibility(View.GONE);
				del.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(),0);
				getData();
			}
		});
		// Clears the keyword but stays in search mode, so an empty reload reads "查询无数据" rather
		// than "暂无记录".
		del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ed_keyword.setText("");
				isSearch = 1;
				ed_keyword.setHint("输入申请人姓名或项目名称");
				getData();
			}
		});
		ed_keyword.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if(actionId==EditorInfo.IME_ACTION_SEARCH){//搜索键
					isSearch = 1;
					getData();
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(),0);
				}
				// Returning false leaves the editor's default handling of the action in place.
				return false;
			}
		});
	}
	/**
	 * Same reset as the cancel button, plus making the box unfocusable again so the next tap
	 * re-enters search mode through its click listener.
	 */
	private void hint() {
		ed_keyword.setFocusable(false);
		ed_keyword.setText("");
		ed_keyword.setHint("搜索");
		ed_keyword.setCursorVisible(false);
		isSearch = 0;
		ed_keyword.setGravity(Gravity.CENTER);
		img_search.setVisibility(View.GONE);
		del.setVisibility(View.GONE);
		btn.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(),0);
		getData();
	}

	/**
	 * 得到补卡的数据
	 */
	private void getData() {
		// Stays visible until handler hides it on either success or failure.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		// No currentPage is sent here; handler takes the page number from the response instead.
		params.put("pageSize", String.valueOf(20));
		params.put("status", ""+type);
		// With an empty box only pageSize and status are sent.
		if (ed_keyword.length() > 0) {
			params.put("keyword", ""+ed_keyword.getText());
		}

		// The reply arrives in handler, which reads a "result" DaKaList from the message bundle,
		// or "errorNum" and "msg" when it is absent.
		AsyncHttpHelper<DaKaList> request = new AsyncHttpHelper<DaKaList>(
				BuKaShenhe.this, handler, "/fillClockExamineQry", DaKaList.class,
				params);
		request.doGet();
	}

	/**
	 * 主线程
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			DaKaList daKaList = (DaKaList) bundle.getSerializable("result");
			// A missing result is the failure case; alarmError decides from errorNum whether
			// anything is shown.
			if (daKaList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
			} else {
				currentPage = daKaList.getCurrentPage();
				pageCount=daKaList.getPageCount();
				fillClockList = daKaList.getFillClockList();
				// A fresh mapList and adapter per load means a reload drops any pages added by
				// load-more.
				mapList = new ArrayList<Map<String, Object>>();
				// The adapter below is still set on the hidden list, so later refreshes have an
				// empty mapList to fill.
				if (fillClockList == null || fillClockList.isEmpty()) {
					listView.setVisibility(View.GONE);
					ly_nodata.setVisibility(View.VISIBLE);
					if(isSearch==0){
						tv_nodata.setText("暂无记录");
					}else{
						tv_nodata.setText("查询无数据");
					}
				} else {
					listView.setVisibility(View.VISIBLE);
					ly_nodata.setVisibility(View.GONE);
					for (int i = 0; i < fillClockList.size(); i++) {
						DaKaItem item = fillClockList.get(i);
						// Keys view1 to view8 pair by position with the ids in the adapter's "to"
						// array; view3 and view7 carry the same M4Adapter so the ViewBinder can
						// read the whole item, and view7 goes to R.id.img_head.
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("view1", item.getRealName());
						String time1 = new SimpleDateFormat("yyyy-MM-dd")
								.format(item.getAddTime());
						map.put("view2", time1);
						M4Adapter m4 = new M4Adapter();
						m4.setM1(item);
						m4.setM2(i);
						map.put("view3", m4);
						map.put("view4", item.getU_name());
						map.put("view5", item.getD_name());
						map.put("view6", item.getWorkName());
						map.put("view7", m4);
						map.put("view8", item.getShiftTime());
						mapList.add(map);
					}
				}
				simpleAdapter = new SimpleAdapter(BuKaShenhe.this, mapList,
						R.layout.buka_shenhe_list, new String[] { "view1", "view2",
								"view3", "view4", "view5","view6","view7","view8" }, new int[] {
								R.id.view1, R.id.view2, R.id.view3,R.id.view4
								,R.id.view5,R.id.view6,R.id.img_head,R.id.view8 });
				// Returning true for view3 and img_head means the binder has bound them itself;
				// false lets SimpleAdapter set the other values as plain text.
				simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {

					@Override
					public boolean setViewValue(final View v, Object data,
							String arg2) {

						switch (v.getId()) {

						case R.id.view3:  //定义显示审核状态的文字的颜色及文字
							M4Adapter m4=(M4Adapter)data;
							int status=((DaKaItem)m4.getM1()).getStatus();
							String statusStr=((DaKaItem)m4.getM1()).getStatusStr();
							String colorValue=((DaKaItem)m4.getM1()).getColorValue();
							TextView tv = (TextView) v;
							// colorValue must be a string Color.parseColor accepts, such as
							// "#FF0000", or it throws IllegalArgumentException.
							tv.setTextColor(Color.parseColor(colorValue));
							tv.setText(statusStr);
							return true;
							
						case R.id.img_head: //加载头像
							M4Adapter m41=(M4Adapter)data;
							String imgUrl = ((DaKaItem)m41.getM1()).getAvatarUrl();
							final ImageView img_head=(ImageView)v;
							if(imgUrl!=null){
								// The URL placed in the tag is what the callback compares against
								// before setting the bitmap.
								v.setTag(imgUrl);
								HttpUtil.loadImage(imgUrl, new ImageCallback() {
									public void imageLoaded(Bitmap bitmap, String imageUrl) {
										if (bitmap != null) {
											// 视图已被复用时不再设置旧图片
											if (imageUrl.equals(v.getTag())) {
												// Crops the avatar to a round bitmap before display.
												bitmap = ImageFactory.toRoundBitmap(bitmap);
												img_head.setImageBitmap(bitmap);
											}
										}
									}
								});
							}else{
								// Sex 1 picks the male placeholder; any other value picks the
								// female one.
								if(((DaKaItem)m41.getM1()).getSex()==1){
									img_head.setImageDrawable(getResources().getDrawable(R.drawable.avatar_man));
								}else{
									img_head.setImageDrawable(getResources().getDrawable(R.drawable.avatar_woman));
								}
							}
							return true;
						}
						return false;
					}
				});
				listView.setAdapter(simpleAdapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Position 0 is not treated as a data row, so positions shift by one:
						// tapping position 3 opens fillClockList.get(2).
						if(position!=0){
							Intent intent = new Intent();
							intent.setClass(BuKaShenhe.this, BuKaDetailShenhe.class);
							// The cast needs the runtime DaKaItem to be Serializable.
							intent.putExtra("oneItem", (Serializable) fillClockList.get(position-1));
							startActivity(intent);
						}
					}
				});
				// Set again on every load, replacing the listener from the previous load.
				listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
					@Override
					public Object refreshing() {
						//下拉刷新
						Map<String, String> params = new HashMap<String, String>();
						if (ed_keyword.length() > 0) {
							params.put("keyword", ""+ed_keyword.getText());
						}
						// symbol is "1" for refresh and "2" for load-more; unlike getData and
						// more(), no pageSize is sent here.
						params.put("symbol", "1");
						params.put("currentPage", "1");
						params.put("status", ""+type);
						// Unlike the other requests this waits for the reply, and the raw string
						// is returned for refreshed() to parse.
						String str = HttpHelper.getInstance().doPost("/fillClockExamineQry", params);
						//判断此用户是否在别处登陆的如果是做重新登陆操作
						if("login".equals(str)){
							// Looper.prepare gives the calling thread a Looper, which constructing
							// LoginHandler with no arguments requires.
							Looper.prepare();
							LoginHandler lHandler=new LoginHandler();
							lHandler.activity=BuKaShenhe.this;
							lHandler.obtainMessage().sendToTarget();
							Looper.loop();
						}
						return str;
					}
					@Override
					public void refreshed(Object result) {
						String str = (String) result;
						//Json解析
						JsonDataParser<DaKaList> parser = new JsonDataParser<DaKaList>();
						DaKaList daKaList = parser.parse(str, DaKaList.class);
						// A null parse result returns with the shown list unchanged.
						if (daKaList == null){
							return ;
						}
						//返回码不是成功时弹出提示
						if(!"000000".equals(daKaList.getCode())){
							DialogUtil.showDialog(BuKaShenhe.this, daKaList, false);
							return;
						}
						List<DaKaItem> fillClockList = daKaList.getFillClockList();
						// A successful refresh with no rows also leaves the current list unchanged
						// instead of emptying it.
						if(fillClockList.size()>0){
							// The refresh asks for page 1, so its rows replace both fillClockList
							// and the shown list, and paging starts again from page 1.
							currentPage = 1;
							BuKaShenhe.this.fillClockList.clear();
							mapList.clear();
							for(int i=0;i<fillClockList.size();i++){
								DaKaItem item = fillClockList.get(i);
								BuKaShenhe.this.fillClockList.add(i,item);
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("view1", item.getRealName());//得到申请人姓名
								String time1 = new SimpleDateFormat("yyyy-MM-dd").format(item.getAddTime());
								map.put("view2", time1);
								M4Adapter m4 = new M4Adapter();
								m4.setM1(item);
								m4.setM2(i);
								map.put("view3", m4);//status（申请状态）
								map.put("view4", item.getU_name());//姓名
								map.put("view5", item.getD_name());//部门名称
								map.put("view6", item.getWorkName());//项目名称
								map.put("view7", m4);
								map.put("view8", item.getShiftTime());
								// On the just-cleared list, inserting at i appends in order.
								mapList.add(i, map);
							}
							simpleAdapter.notifyDataSetChanged();
						}
					}
					@Override
					public void more() {
						//加载更多 
						Map<String, String> params = new HashMap<String, String>();
						if (ed_keyword.length() > 0) {
							params.put("keyword", ""+ed_keyword.getText());
						}
						// With pageCount 3, currentPage 1 asks for page 2, while currentPage 3
						// asks for page 4.
						if(currentPage>=pageCount){
							params.put("currentPage", ""+(pageCount+1));
						}else{
							params.put("currentPage", ""+(currentPage+1));
						}
						params.put("status", ""+type);
						params.put("symbol", "2");
						params.put("pageSize", String.valueOf(20));
						AsyncHttpHelper<DaKaList> request = new AsyncHttpHelper<DaKaList>(
								BuKaShenhe.this, moreHandler, "/fillClockExamineQry",DaKaList.class, params);
						request.doGet();
					}
				});
			}
		}
	};
	/**
	 * Receives load-more replies and appends rows after the existing ones.
	 */
	private Handler moreHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			DaKaList daKaList = (DaKaList) bundle.getSerializable("result");
			if (daKaList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
			} else {
				// Updated even when the page has no rows; pageCount stays at the value handler
				// last stored.
				currentPage = daKaList.getCurrentPage();
				List<DaKaItem> _fillClockList = daKaList.getFillClockList();
				if (_fillClockList.size()>0) {
					// c starts at the current size, so add(c, item) appends, keeping fillClockList
					// aligned with mapList.
					int c=fillClockList.size();
					for(int i=0;i<_fillClockList.size();i++){
						DaKaItem item = _fillClockList.get(i);
						fillClockList.add(c,item);
						++c;
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("view1", item.getRealName());//得到申请人姓名
						String time1 = new SimpleDateFormat("yyyy-MM-dd")
								.format(item.getAddTime());
						map.put("view2", time1);
						M4Adapter m4 = new M4Adapter();
						m4.setM1(item);
						m4.setM2(i);
						map.put("view3", m4);//status（申请状态）
						map.put("view4", item.getU_name());//姓名
						map.put("view5", item.getD_name());//部门名称
						map.put("view6", item.getWorkName());//项目名称
						map.put("view7", m4);
						map.put("view8", item.getShiftTime());
						mapList.add(map);
					}
					simpleAdapter.notifyDataSetChanged();
				}

			}
			// Called on both success and failure, so the footer's loading state always ends.
			listView.finishFootView();
		}
	};

	// 回退事件
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Closes only this screen.
			BuKaShenhe.this.finish();
		}
	};

	public void alarmError(int errorNum, String errorMessage) { // 出错弹出错误信息
		// Only errorNum 3 and 4 show a dialog; any other value shows nothing.
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMessage);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) { // 确认后跳转登录页
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMessage);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							// This activity is not finished, so it stays beneath the login screen.
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(BuKaShenhe.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
}
