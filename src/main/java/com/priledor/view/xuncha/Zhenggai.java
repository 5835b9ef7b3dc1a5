/*
 * Lists inspection and rectification records fetched from the "/jianchaZhenggaiQry" endpoint and
 * lets the user switch between three tabs, filter by keyword, pull to refresh and load more.
 * getData sends the first-page request, and handler turns the parsed JianchaList into one row map
 * per item, builds a new SimpleAdapter whose ViewBinder draws the custom cells, and installs the
 * refresh listener. Refresh prepends newer items, and "more" appends older ones through
 * moreHandler. jianchaList and arrayList are shared by all these paths and are kept in the same
 * order, so a row index is also an item index. changeType picks the tab, is sent with every
 * request and decides whether the rectification button shows.
 */
package com.priledor.view.xuncha;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.control.diy.RefreshListView;
import com.belrara.model.ImgItem;
import com.belrara.model.JianchaItem;
import com.belrara.model.JianchaList;
import com.belrara.model.M4Adapter;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.XunchaMainActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

/**
 * 整改
 *
 */
public class Zhenggai extends Activity {
	
	/**
	 * Held in a field so the dialog's own yes-listener can dismiss it; each call to alarmError
	 * replaces it.
	 */
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * 页面切换
	 */
	private int changeType = 0;
	
	/**
	 * loadImgLinear is the loading indicator: made visible before each user-started fetch and
	 * hidden as soon as handler receives a reply.
	 */
	private LinearLayout linear1, linear2, linear3, loadImgLinear;
	
	private ImageView restore, search;
	/**
	 * 带关键字 的搜索内容
	 */
	private EditText keywordStr;
	
	/**
	 * Rebuilt every time an image list cell is bound; each cell gets its own list holding a single
	 * entry.
	 */
	private ArrayList<ItemEntity> itemEntities;
	private SimpleAdapter simpleAdapter;
	/**
	 * One map per item; its keys must match the from-array given to the SimpleAdapter in handler.
	 */
	private List<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();
	/**
	 * Kept parallel to arrayList: every insert or append on one is made at the same position on
	 * the other.
	 */
	private List<JianchaItem> jianchaList = null;
	
	/**
	 * Width in pixels handed to each image list entry; set once in onCreate.
	 */
	private int imgWidth;

	/**
	 * 列表显示
	 */
	RefreshListView listView = null;
	
	/**
	 * 重新加载
	 */
	private Handler handler = new Handler(){

		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			
			// Hidden first, so the indicator goes away on both success and error.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			
			// A null "result" means the request failed; the bundle then holds "errorNum" and "msg"
			// for alarmError.
			JianchaList re = (JianchaList) bundle.getSerializable("result");
			if(re==null){//异常
				
				int errorNum = bundle.getInt("errorNum");
				String errorStr = bundle.getString("msg");
				alarmError(errorNum, errorStr);
				return;
			}
			
			jianchaList = re.getJianchaList();
			
			// A new row list replaces the old one, so a new search or tab drops every row loaded
			// before.
			arrayList =  new ArrayList<Map<String, Object>>();
			if(jianchaList!=null){
				for(int i=0;i<jianchaList.size();i++){
					JianchaItem item = jianchaList.get(i);
					M4Adapter m4adapter = new M4Adapter();
					m4adapter.setM1(item);
					m4adapter.setM2(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", m4adapter);
					// Names longer than four characters are cut and marked, e.g. "ABCDEFG" becomes
					// "ABCD..", shown as " (ABCD..)".
					String leName = ""+item.getName();
					if(leName.length()>4){
						leName = leName.substring(0, 4)+"..";
					}
					map.put("view2", " ("+leName+")");
					map.put("view3", item.getScore()+"分");
					// Category 1 and 2 get their own labels; any other value, 0 included, falls to
					// the third label.
					String leiXing = item.getCategory()==1?"区域检查:":item.getCategory()==2?"品管检查:":"物业检查:";
					map.put("view4", leiXing);
					map.put("view5", m4adapter);
					// Month, day, hour and minute only, e.g. "03.07 14:05"; no year is shown.
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd HH:mm"); 
					map.put("view6", simpleDateFormat.format(item.getAddTime()));
					map.put("view7", item.getDescription());
					
					map.put("view8",m4adapter);
					map.put("view9", m4adapter);
					map.put("danhao", m4adapter);
					
					map.put("zhengGai", m4adapter);
					map.put("zhengGaiView", m4adapter);
					
					arrayList.add(map);
				}
			}
			// Built anew on each first-page load; rows keep the same wrapper under several keys
			// because the binder below reads the JianchaItem from it.
			simpleAdapter = new SimpleAdapter(Zhenggai.this, 
					arrayList,   
					R.layout.xuncha_list_item,
		            new String[]{"view1", "view2", "view3", "view4", "view5", "view6", "view7", "view8", "view9", "danhao", "zhengGai", "zhengGaiView"},  
		            new int[]{R.id.xiangmu, R.id.jianchadian, R.id.fenshu, R.id.leixing, R.id.jianchayuan, R.id.timeTextView,
		            		R.id.contentTextView, R.id.imgListview, R.id.biaozhun, R.id.danhao, R.id.zhenggai, R.id.zgLinear}){ 
		    };
		    // Returning true marks a view as fully bound by this code; returning false for any
		    // other id lets SimpleAdapter set the plain string values itself (name, score,
		    // category, time, description).
		    simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
				public boolean setViewValue(View view, Object data,
						String textRepresentation) {
					switch (view.getId()) {
					case R.id.xiangmu:
						
						TextView textView1 = (TextView) view;
						final JianchaItem item1 = (JianchaItem) ((M4Adapter)data).getM1();
						// Colour code 1 gives red, 2 gives green, and any other value gives the
						// default font colour; the same rule is used for the rectification number.
						int highCol = item1.getIs_set_color();
						if(highCol==1){
							textView1.setTextColor(getResources().getColor(R.color.red));
						}else if(highCol==2){
							textView1.setTextColor(getResources().getColor(R.color.green));
						}else{
							textView1.setTextColor(getResources().getColor(R.color.default_font));
						}
						
						// Cut to four characters with no marker, unlike the name in view2.
						String caozzz = ""+item1.getD_name();
						if(caozzz.length()>4){
							caozzz=caozzz.substring(0, 4);
						}
						textView1.setText(caozzz);
						// Tapping the project name searches by it: fills the keyword box, shows
						// the loader and reloads the first page on the current tab.
						textView1.setOnClickListener(new View.OnClickListener() {
							
							public void onClick(View v) {
								final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  //强制隐藏键盘
								imm.hideSoftInputFromWindow(keywordStr.getWindowToken(), 0);
								keywordStr.setText(item1.getD_name());
								loadImgLinear.setVisibility(View.VISIBLE);
								//更新标签样式
								changeSet(changeType);
								getData();
							}
						});
						return true;
					case R.id.jianchayuan:
						TextView jiancha = (TextView) view;
						final JianchaItem item3 = (JianchaItem) ((M4Adapter)data).getM1();
						// Tapping the inspector's name runs the same keyword search as the project
						// name above.
						jiancha.setText(" "+item3.getAction_real_name());
						jiancha.setOnClickListener(new View.OnClickListener() {
							
							public void onClick(View v) {
								final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  //强制隐藏键盘
								imm.hideSoftInputFromWindow(keywordStr.getWindowToken(), 0);
								keywordStr.setText(item3.getAction_real_name());
								loadImgLinear.setVisibility(View.VISIBLE);
								//更新标签样式
								changeSet(changeType);
								getData();
							}
						});
						return true;
					case R.id.biaozhun:
						TextView textView6 = (TextView) view;
						final JianchaItem item6 = (JianchaItem) ((M4Adapter)data).getM1();
						// A normal_id of 0 means no linked standard: shows "无" and sets no click
						// listener, so only linked rows open BiaozhunDetails.
						if(item6.getNormal_id()==0){
							textView6.setText("无");
							textView6.setTextColor(getResources().getColor(R.color.default_font));
						}else{
							textView6.setText(item6.getNormal_odd_num());
							textView6.setTextColor(getResources().getColor(R.color.lanse));
							textView6.setOnClickListener(new View.OnClickListener() {
								
								public void onClick(View v) {
									Intent intent = new Intent(Zhenggai.this, BiaozhunDetails.class);
									intent.putExtra("id", item6.getNormal_id());
									intent.putExtra("num", item6.getNormal_odd_num());
									startActivity(intent);
								}
							});
						}
						
						return true;
					case R.id.imgListview:
						
						// The image list is hidden when the item has no image list at all; a
						// non-null empty list still shows with no images.
						if(data!=null){
							ListView imgListview = (ListView) view;
							JianchaItem item = (JianchaItem) ((M4Adapter)data).getM1();
							List<ImgItem> imgList = item.getImgList();
							
							if(imgList!=null){
								
								view.setVisibility(View.VISIBLE);
								
								//处理图片显示
								itemEntities = new ArrayList<ItemEntity>();
								ArrayList<String> imgs = new ArrayList<String>();
								
								// Only the large-image address of each ImgItem is passed on, in
								// list order.
								for(int j=0,k=imgList.size();j<k;j++){
									imgs.add(imgList.get(j).getBigImg());
								}
								ItemEntity itemEntity3 = new ItemEntity(
										"", 
										"",
										"",
										3, 
										imgWidth, 1,
										imgs);
								itemEntities.add(itemEntity3);
								imgListview.setAdapter(new ListItemAdapter(Zhenggai.this, itemEntities));
							}else{
								
								view.setVisibility(View.GONE);
							}
						}else{
							view.setVisibility(View.GONE);
						}
						return true;
					case R.id.zgLinear:
						// The rectification block is visible only for status 2; every other status
						// hides it.
						JianchaItem item4 = (JianchaItem) ((M4Adapter)data).getM1();
						//状态为2时显示整改内容
						if(item4.getStatus()==2){
							
							view.setVisibility(View.VISIBLE);
							//处理整改信息
							RelativeLayout relativeLayout = (RelativeLayout) view;
							
							// Children are read by position, so the layout must keep the order:
							// person text, content text, image ListView, finish-time text.
							TextView contentTV = (TextView) relativeLayout.getChildAt(0);
							contentTV.setText("整改人("+item4.getUserName()+"):");
							
							TextView xiugaiText = (TextView) relativeLayout.getChildAt(1);
							xiugaiText.setText(item4.getPromote());
							
							//处理图片显示
							ListView tsImg = (ListView) relativeLayout.getChildAt(2);
							List<ImgItem> tsImgList = item4.getTsImgList();
							
							if(tsImgList!=null){
								
								tsImg.setVisibility(View.VISIBLE);
								
								//处理图片显示
								itemEntities = new ArrayList<ItemEntity>();
								ArrayList<String> imgs = new ArrayList<String>();
								
								for(int j=0,k=tsImgList.size();j<k;j++){
									imgs.add(tsImgList.get(j).getBigImg());
								}
								ItemEntity itemEntity3 = new ItemEntity(
										"", 
										"",
										"",
										3, 
										imgWidth, 1,
										imgs);
								itemEntities.add(itemEntity3);
								tsImg.setAdapter(new ListItemAdapter(Zhenggai.this, itemEntities));
							}else{
								
								tsImg.setVisibility(View.GONE);
							}
							
							// Formats the finish date the same way as the add time, e.g.
							// "完成时间：03.09 10:30".
							TextView shenpiText = (TextView) relativeLayout.getChildAt(3);
							SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd HH:mm"); 
							shenpiText.setText("完成时间："+simpleDateFormat.format(item4.getDate_promote()));
						}else{
							view.setVisibility(View.GONE);
						}
						return true;
					case R.id.danhao:
						TextView textView7 = (TextView) view;
						JianchaItem item7 = (JianchaItem) ((M4Adapter)data).getM1();
						// An is_rectify value of 1 hides the number; any other value shows "整改单号:
						// Z" followed by ts_num.
						if(item7.getIs_rectify()==1){
							textView7.setVisibility(View.GONE);
						}else{
							textView7.setVisibility(View.VISIBLE);
							int hasColor = item7.getIs_set_color();
							
							//1红色；2绿色；其他默认颜色
							if(hasColor==1){
								textView7.setTextColor(getResources().getColor(R.color.red));
								
							}else if(hasColor==2){
								textView7.setTextColor(getResources().getColor(R.color.green));
							}else{
								textView7.setTextColor(getResources().getColor(R.color.default_font));
							}
							
							textView7.setText("整改单号: Z"+item7.getTs_num());
						}
						return true;
					case R.id.zhenggai:
						M4Adapter m4adapter = (M4Adapter)data;
						JianchaItem jiancha5 = (JianchaItem) m4adapter.getM1();
						//提示整改按钮
						int colorLevel = jiancha5.getIs_set_color();
						// Shown only for red items on tab 2; the tag holds the item's current
						// index so the shared zhenggai listener can find it.
						if(colorLevel==1&&changeType==2){
							//红条
							view.setTag((Integer) jianchaList.indexOf(jiancha5));
							view.setOnClickListener(zhenggai);
							view.setVisibility(View.VISIBLE);
						}else{
							view.setVisibility(View.GONE);
						}
						return true;
					default:
						break;
					}
					return false;
				}
			});
		    
		    // The refresh listener is set again each time the first page loads, so its callbacks
		    // always read the current changeType and keyword.
		    listView.setAdapter(simpleAdapter);
		    
		    //下拉刷新
		    listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
				
				@Override
				public Object refreshing() {
					// The refresh request sends the newest item's update time in seconds with
					// symbol "1", e.g. 1700000000123 ms becomes "1700000000"; on an empty list no
					// updDate is sent.
					Map<String, String> params2 = new HashMap<String, String>();
					if(jianchaList!=null&&jianchaList.size()>0){
						params2.put("updDate", String.valueOf(jianchaList.get(0).getUpdateTime().getTime()/1000));
					}
					params2.put("symbol", "1");
					params2.put("changeType", ""+changeType);
					// The keyword is sent only when the box is not empty, as in getData and
					// more().
					if(keywordStr.length()>0){
						params2.put("keyword", ""+keywordStr.getText());
					}
					HttpHelper httpHelper = HttpHelper.getInstance();
					// Unlike getData, this call waits for the reply and returns the raw response
					// string, which refreshed then parses.
					String data = httpHelper.doPost("/jianchaZhenggaiQry", params2);
					//如果取值为login
					//则调用登录持久Handler进行后续操作
					if("login".equals(data)){
						// A "login" reply makes this thread a Looper and sends a message to
						// LoginHandler, whose static activity field is set first; Looper.loop
						// blocks until that looper quits, and only then is "login" returned.
						Looper.prepare();
						LoginHandler loginHandler = new LoginHandler();
						LoginHandler.activity = Zhenggai.this;
						loginHandler.obtainMessage().sendToTarget();
						Looper.loop();
					}
					return data;
				}
				
				public void refreshed(Object obj) {
					JsonDataParser<JianchaList> jsonDataParser = 
							new JsonDataParser<JianchaList>();
					// A reply that cannot be parsed returns null and leaves the list as it is.
					JianchaList list = jsonDataParser.parse(
							(String)obj, JianchaList.class);
					
					if(list==null){
						return;
					}
					
					// Any code other than "000000" is shown through DialogUtil and nothing is
					// added.
					if(!"000000".equals(list.getCode())){
						DialogUtil.showDialog(Zhenggai.this, 
								list, false);
						return;
					}
					
					List<JianchaItem> tmpList = list.getJianchaList();
					if(tmpList!=null&&tmpList.size()>0){
						if(jianchaList==null){
							jianchaList = new ArrayList<JianchaItem>();
						}
						// Item i goes to position i in both lists, so the new batch keeps its
						// order at the top: with two new items A and B, the list becomes A, B,
						// then the old rows.
						for(int i=0,k=tmpList.size();i<k;i++){
							JianchaItem item = tmpList.get(i);
							jianchaList.add(i, item);
							
							M4Adapter m4adapter = new M4Adapter();
							m4adapter.setM1(item);
							// M2 holds the index within this batch, not the final row index.
							m4adapter.setM2(i);
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("view1", m4adapter);
							String leName = ""+item.getName();
							if(leName.length()>4){
								leName = leName.substring(0, 4)+"..";
							}
							map.put("view2", " ("+leName+")");
							map.put("view3", item.getScore()+"分");
							String leiXing = item.getCategory()==1?"区域检查:":item.getCategory()==2?"品管检查:":"物业检查:";
							map.put("view4", leiXing);
							map.put("view5", m4adapter);
							SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd HH:mm"); 
							map.put("view6", simpleDateFormat.format(item.getAddTime()));
							map.put("view7", item.getDescription());
							
							map.put("view8",m4adapter);
							map.put("view9", m4adapter);
							map.put("danhao", m4adapter);
							
							map.put("zhengGai", m4adapter);
							map.put("zhengGaiView", m4adapter);
							
							arrayList.add(i, map);
						}
						// The adapter already exists here, because this listener is only set after
						// handler has built it.
						simpleAdapter.notifyDataSetChanged();
					}
					
				}
				
				public void more() {
					Map<String, String> params2 = new HashMap<String, String>();
					if(jianchaList!=null&&jianchaList.size()>0){
						// "more" sends the oldest item's update time with symbol "2" and a page
						// size of 20; the reply goes to moreHandler.
						params2.put("updDate", String.valueOf(jianchaList.get(jianchaList.size()-1).getUpdateTime().getTime()/1000));
					}
					params2.put("symbol", "2");
					params2.put("changeType", ""+changeType);
					if(keywordStr.length()>0){
						params2.put("keyword", ""+keywordStr.getText());
					}
					params2.put("pageSize", String.valueOf(20));
					
					new AsyncHttpHelper<JianchaList>(Zhenggai.this, moreHandler, 
    						"/jianchaZhenggaiQry", JianchaList.class, params2)
    						.doGet();
				}
			});
		    
		}
	};
	
	/**
	 * 加载更多的Handler
	 * 处理加载后的数据
	 */
	private Handler moreHandler = new Handler(){

		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			
			Bundle bundle = msg.getData();
			JianchaList re = (JianchaList) bundle.getSerializable("result");
			// On failure the footer is still finished, so the list can try to load more again.
			if(re==null){//异常
				
				int errorNum = bundle.getInt("errorNum");
				String errorStr = bundle.getString("msg");
				alarmError(errorNum, errorStr);
				listView.finishFootView();
				return;
			}
			
			List<JianchaItem> tmpList = re.getJianchaList();
			if(tmpList!=null&&tmpList.size()>0){
				if(jianchaList==null){
					jianchaList = new ArrayList<JianchaItem>();
				}
				// size advances with each insert, so every new item lands after the last one and
				// the batch keeps its order.
				int size = jianchaList.size();
				for(int i=0,k=tmpList.size();i<k;i++){
					JianchaItem item = tmpList.get(i);
					jianchaList.add(size, item);
					size++;
					
					M4Adapter m4adapter = new M4Adapter();
					m4adapter.setM1(item);
					m4adapter.setM2(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", m4adapter);
					String leName = ""+item.getName();
					if(leName.length()>4){
						leName = leName.substring(0, 4)+"..";
					}
					map.put("view2", " ("+leName+")");
					map.put("view3", item.getScore()+"分");
					String leiXing = item.getCategory()==1?"区域检查:":item.getCategory()==2?"品管检查:":"物业检查:";
					map.put("view4", leiXing);
					map.put("view5", m4adapter);
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM.dd HH:mm"); 
					map.put("view6", simpleDateFormat.format(item.getAddTime()));
					map.put("view7", item.getDescription());
					
					map.put("view8",m4adapter);
					map.put("view9", m4adapter);
					map.put("danhao", m4adapter);
					
					map.put("zhengGai", m4adapter);
					map.put("zhengGaiView", m4adapter);
					
					// Appended at the end to match the item just appended to jianchaList.
					arrayList.add(map);
				}
				simpleAdapter.notifyDataSetChanged();
			}

			
			// Reached on every successful reply, including an empty page.
			listView.finishFootView();
		}
	};
	
	/**
	 * 整改单按钮
	 */
	private View.OnClickListener zhenggai = new View.OnClickListener(){
		@Override
		public void onClick(View view) {
			// Checked again on click, so a stale button does nothing after the tab has changed.
			if(changeType==2){
				Intent intent = new Intent();
				intent.setClass(Zhenggai.this, ZhenggaiDetails.class);
				// The tag is the row's current position in jianchaList, set each time the row is
				// bound.
				int position = (Integer) view.getTag();
				// Passes the JianchaItem itself as a Serializable extra to ZhenggaiDetails.
				intent.putExtra("oneItem", (Serializable) jianchaList.get(position));
				startActivity(intent);
			}
		}
	};
	
	/**
	 * 切换
	 */
	private View.OnClickListener qiehuan = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			
			// Every tab change clears the keyword, so the new tab starts without a filter.
			keywordStr.setHint("输入项目或姓名");
			keywordStr.setText("");
			//查询页面
			if(v.getId()==R.id.linear1){
				// The view id picks the tab: linear1 gives 0, linear2 gives 1, linear3 gives 2;
				// any other view keeps the current value.
				changeType = 0;
			}else if(v.getId()==R.id.linear2){
				changeType = 1;
			}else if(v.getId()==R.id.linear3){
				changeType = 2;
			}
			
			// Show the loader and mark the tab before the request, so the screen reflects the
			// choice while data loads.
			loadImgLinear.setVisibility(View.VISIBLE);
			//更新标签样式
			changeSet(changeType);
			getData();
		}
	};
	
	/**
	 * 头部返回
	 */
	private RadioButton backButton;
	private View.OnClickListener backPage = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Registers this activity with ExitApp's shared instance.
		ExitApp.getInstance().addActivity(this);
		
		// A custom title must be requested before setContentView, and setFeatureInt must follow
		// it; the back button and title text live in that title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.xuncha_zhenggai);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7);
		
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		
		TextView titleText = (TextView) getWindow().findViewById(R.id.top_title);
		titleText.setText(R.string.jiancha_title);
		
		// This button exists in the shared title layout but is hidden here and given an empty
		// click action.
		RadioButton rrBtn = (RadioButton) getWindow().findViewById(R.id.top_caozuo);
		rrBtn.setVisibility(View.GONE);
		rrBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		
		listView = (RefreshListView) findViewById(R.id.view_list);
		
		LinearLayout toptextLinear = (LinearLayout) findViewById(R.id.top_linear);
		// The header area goes to XunchaMainActivity and closes this screen.
		toptextLinear.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(Zhenggai.this, XunchaMainActivity.class);
				startActivity(intent);
				finish();
				
			}
			
		});
		
		linear1 = (LinearLayout) findViewById(R.id.linear1);//检查页面
		linear2 = (LinearLayout) findViewById(R.id.linear2);//整改提示界面
		linear3 = (LinearLayout) findViewById(R.id.linear3);//整改单
		linear1.setOnClickListener(qiehuan);
		linear2.setOnClickListener(qiehuan);
		linear3.setOnClickListener(qiehuan);
		
		keywordStr = (EditText) findViewById(R.id.keywordStr);//搜索关键字
		restore = (ImageView) findViewById(R.id.restore);
		search = (ImageView) findViewById(R.id.search);
		// Clearing the hint on tap leaves the box empty while typing; restore and tab changes put
		// the hint back.
		keywordStr.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				keywordStr.setHint("");
			}
		});
		// Clears the keyword and reloads the first page of the current tab without a filter.
		restore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  //强制隐藏键盘
				imm.hideSoftInputFromWindow(keywordStr.getWindowToken(), 0);
				keywordStr.setText("");
				keywordStr.setHint("输入项目或姓名");
				loadImgLinear.setVisibility(View.VISIBLE);
				//更新标签样式
				changeSet(changeType);
				getData();
			}
		});
		// Reloads the first page on the current tab with whatever the keyword box now holds.
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  //强制隐藏键盘
				imm.hideSoftInputFromWindow(keywordStr.getWindowToken(), 0);
				loadImgLinear.setVisibility(View.VISIBLE);
				//更新标签样式
				changeSet(changeType);
				getData();
			}
		});
		
		// Looked up after the listeners above are set; they use it only when clicked, by which
		// time it is set.
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		
		
		// An optional "type" extra opens the screen on a given tab; without it the screen starts
		// on tab 0.
		Bundle bundle = getIntent().getExtras();
		if(bundle!=null&&bundle.containsKey("type")){
			changeType = bundle.getInt("type");
		}
		
		//更新标签样式
		changeSet(changeType);
		
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// Three columns with 40 pixels of spacing each: a 1080-pixel screen gives (1080 - 120) / 3
		// = 320.
		imgWidth = (width-40*3)/3;
		
		getData();
	}
	
	/**
	 * 切换页面样式设置
	 * @param changeType2 当前页面类型
	 */
	private void changeSet(int changeType2){
		//先全部设为未选中样式
		((TextView)linear1.getChildAt(0)).setTextColor(getResources().getColor(R.color.default_color));
		// All three tabs are first reset to the unselected colours; each tab layout must keep its
		// text at child 0 and its underline at child 1.
		linear1.getChildAt(1).setBackgroundColor(getResources().getColor(R.color.gray3));
		((TextView)linear2.getChildAt(0)).setTextColor(getResources().getColor(R.color.default_color));
		linear2.getChildAt(1).setBackgroundColor(getResources().getColor(R.color.gray3));
		((TextView)linear3.getChildAt(0)).setTextColor(getResources().getColor(R.color.default_color));
		linear3.getChildAt(1).setBackgroundColor(getResources().getColor(R.color.gray3));
		
		LinearLayout linearLayout = null;
		// 0 picks the first tab, 1 the second, and any other value the third.
		if(changeType2==0){
			linearLayout = linear1;
		}else if(changeType2==1){
			linearLayout = linear2;
		}else {
			linearLayout = linear3;
		}
		TextView guanzhu =  (TextView) linearLayout.getChildAt(0);
    	View dibu =  linearLayout.getChildAt(1);
    	
    	guanzhu.setTextColor(getResources().getColor(R.color.green));
		dibu.setBackgroundColor(getResources().getColor(R.color.green));
	}
	
	/**
	 * 加载列表数据
	 */
	private void getData(){
		// The first-page request asks for 20 items with asc set to 0, together with the tab and an
		// optional keyword; the reply goes to handler.
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", String.valueOf(20));
		params.put("asc", String.valueOf(0));
		params.put("changeType", ""+changeType);
		if(keywordStr.length()>0){
			params.put("keyword", ""+keywordStr.getText());
		}
		AsyncHttpHelper<JianchaList> asyncHttpHelper = 
				new AsyncHttpHelper<JianchaList>(Zhenggai.this, 
						handler, "/jianchaZhenggaiQry", JianchaList.class, params);
		asyncHttpHelper.doGet();
	}
	
	/**
	 * 错误提示
	 */
	public void alarmError(int errorNum, final String msg){
		// Error 3 only shows the message; error 4 shows it and then opens LoginActivity once the
		// user confirms; any other code shows nothing.
		switch (errorNum) {
		case 3:
			
			selfOnlyDialog = new SelfOnlyDialog(Zhenggai.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
			break;

		// The login screen is opened on top of this one, since this activity is not finished here.
		case 4:
			selfOnlyDialog = new SelfOnlyDialog(Zhenggai.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							//跳转到登录页面
							Intent intent = new Intent(Zhenggai.this, 
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
			break;
		}
	}
	
}
