/*
 * Shows one department's check list, fetched by d_id from /oneJiankongQry and fetched again
 * whenever the user picks a list tab or shifts the date. onCreate wires the views and listeners,
 * then loadInfo reads d_id from the launching intent and calls getData. getData sends changeType,
 * dateQuery and d_id through AsyncHttpHelper together with this activity's handler. handleMessage
 * hides the loading bar, then either passes an error code to alarmError or fills the header, the
 * lead image and a SimpleAdapter-backed list. changeType, dateNum and dateQuery hold the query
 * state: the click listeners change them before each getData call, and the row binder and item
 * click read changeType.
 */
package com.priledor.view.jiankong;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.control.diy.CustomDialog;
import com.control.diy.ViewArea;
import com.belrara.model.JianchaItem;
import com.belrara.model.JiankongList;
import com.belrara.model.M4Adapter;
import com.jieguanyi.R;
import com.priledor.view.JiankongMainActivity;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.HttpUtil;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Jiankong extends Activity{
	
	
	
	private TextView topTitle,ysum,ssum,projectTask;
	private ImageView chIimg;
	private List<Map<String,Object>> arrayList = new ArrayList<Map<String, Object>>();
	private SimpleAdapter simpleAdapter;
	private Gallery mGallery;//轮播控件
	/**
	 * Holds the last lead image that loaded for the current URL; clicking chIimg opens it only
	 * once this is non-null.
	 */
	private Bitmap chIBitmap = null;
	private JiankongList jiancha;
	private List<JianchaItem> itemList = null;
	/**
	 * Day offset from today used to build dateQuery; 0 means today and negative values mean
	 * earlier days.
	 */
	private int dateNum = 0;
	/**
	 * Selected list tab, 1 to 4, starting at 1; it is sent with every request and also decides how
	 * the row binder labels and colours rows.
	 */
	private int changeType = 1;
	private TextView listType1,listType2,listType3,listType4;
	private String dateQuery;
	private TextView dateType1,dateType2,dateType3;
	private TextView wushuju;
	private LinearLayout dateLinear,loadImgLinear;
	private TextView directorRealName,areaManagerRealName,qualityRealName,
					 propertyRealName;
	private ViewArea viewArea;
	private TextView moreImg;
	/**
	 * Stays 0 until loadInfo reads the extra; moreImg forwards it to JianKongKQMainActivity.
	 */
	private long d_id = 0L;
	private LinearLayout.LayoutParams parm;
	private LinearLayout ll_viewArea;
	
	private SelfOnlyDialog selfOnlyDialog;
	
	/**
	 * Created with the activity on its thread, so handleMessage runs on that thread and can update
	 * views directly.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Object object = null;
			Bundle mbundle = msg.getData();
			object = mbundle.getSerializable("result");
			
			jiancha = (JiankongList)object;
			// A null result means the request failed; the bundle then carries errorNum and msg
			// instead of data.
			if(jiancha == null){
				int error = mbundle.getInt("errorNum");
				String infoMsg =mbundle.getString("msg");
				alarmError(error,infoMsg);
				return;
			}
			
			
			//标题
			topTitle.setText(jiancha.getDeptName());
			directorRealName.setText(jiancha.getDirectorRealName());//项目经理
			areaManagerRealName.setText(jiancha.getAreaManagerRealName());//区域经理
			qualityRealName.setText(jiancha.getQualityRealName());//质量经理
			propertyRealName.setText(jiancha.getPropertyRealName());//资料部
			ysum.setText("应到："+jiancha.getYsum());
			ssum.setText("实到："+jiancha.getSsum());
			
			//放第一图片
			String img = jiancha.getImg();
			// The tag records which URL this ImageView expects, and the callback checks it, so an
			// older request that finishes late cannot replace a newer image.
			chIimg.setTag(img);
			// When img is null, the view's visibility and any earlier image are left unchanged.
			if(img != null){
				chIimg.setVisibility(View.VISIBLE);
				
				HttpUtil.loadImage(img, new HttpUtil.ImageCallback() {
					
					@Override
					public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
						if(imageBitmap != null && imageUrl.equals(chIimg.getTag())){
							chIimg.setImageBitmap(imageBitmap);
							chIBitmap = imageBitmap;
						}
					}
				});
				
			}
			List<JianchaItem>  list3 = jiancha.getJianchaList();
			itemList = list3;
			// A fresh list is built on every response, so rows from the previous query never mix
			// with the new ones.
			arrayList  = new ArrayList<Map<String,Object>>();
			if(list3 != null && list3.size() > 0){
				wushuju.setVisibility(View.GONE);
				for(int i = 0;i<list3.size();i++){
					JianchaItem item = list3.get(i);
					// Each row stores the item and its index in one value, so the view2 binder can
					// read the item's status.
					M4Adapter m4 = new M4Adapter();
					m4.setM1(item);
					m4.setM2(i);
					
					
					Map<String,Object> map = new HashMap<String, Object>();
					map.put("view1", item.getName());
					map.put("view2", m4);
					
					Object score = "";
					String addTimeStr = "";
					// Checked items show their score and a month-day time with hours and minutes;
					// unchecked items show an empty score and only a yyyy.MM.dd date.
					if(item.getIs_inspect() == 1){
						score = item.getScore();
						SimpleDateFormat sdf = null;
						sdf = new SimpleDateFormat("MM-dd HH:mm");
						addTimeStr = sdf.format(item.getAddTime());
					}else{
						SimpleDateFormat sdf = null;
						sdf = new SimpleDateFormat("yyyy.MM.dd");
						addTimeStr = sdf.format(item.getAddTime());
					}
					
					map.put("view3", score);
					map.put("view4", addTimeStr);
					
					arrayList.add(map);
				}
				
			}else{
				wushuju.setVisibility(View.VISIBLE);
			}
			
			simpleAdapter = new SimpleAdapter(Jiankong.this, arrayList, R.layout.jiankong_list, new String[]{"view1", "view2", "view3", "view4"}, new int[]{R.id.view1, R.id.view2, R.id.view3, R.id.view4});
			ListView list = (ListView) findViewById(R.id.list);
			
			

			simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {			
				@Override
				public boolean setViewValue(View view, Object data, String textRepresentation) {
					// Only view2 is handled here; returning false for the other ids lets
					// SimpleAdapter set their text from the map as usual.
					if (view.getId() == R.id.view2) {
						TextView tv = (TextView)view;
						LinearLayout ll = (LinearLayout)tv.getParent();
						
						M4Adapter m4 = (M4Adapter)data;
						JianchaItem ob = (JianchaItem)m4.getM1();
						int status = ob.getIs_inspect();
						
						// Red stays for unchecked rows on tab 1, and for is_set_color 1 on the
						// other tabs; on those tabs, is_set_color 2 gives cyan and 0 gives the
						// default font colour.
						int color = R.color.red;
						if(changeType == 1){
							if (status == 1) {  
								tv.setText("已检查");
					           color = R.color.default_font;
					        } else { 
					        	tv.setText("未检查");
					        } 
						}else {
							int colorType = ob.getIs_set_color();
							if(colorType > 0){
					        	if(colorType == 1){
					        		tv.setText("未整改");
					        	}else{
					        		color = R.color.cyan;
					        		tv.setText("已整改");	
					        	}
					        }else{
					        	tv.setText("正常");
					        	color = R.color.default_font;
					        } 
						}				
						
						((TextView)ll.getChildAt(0)).setTextColor(getResources().getColor(color));
						((TextView)ll.getChildAt(1)).setTextColor(getResources().getColor(color));
						((TextView)ll.getChildAt(2)).setTextColor(getResources().getColor(color));
						((TextView)ll.getChildAt(3)).setTextColor(getResources().getColor(color));
						
					    return true;
					}
					return false;
				}
			});
			
			
			list.setAdapter(simpleAdapter);
			
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The position indexes itemList directly because arrayList was built from the
					// same list in the same order; items with is_inspect 0 open nothing.
					int status = itemList.get(position).getIs_inspect();
					if(status == 0){
						return;
					}
					Intent intent = new Intent();
					intent.setClass(Jiankong.this, JiankongDetails.class);
					intent.putExtra("oneItem", (Serializable)itemList.get(position));
					intent.putExtra("changeType", changeType);
					startActivity(intent);
				}
			});
		}; 
	};
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(Jiankong.this);
		// The custom title must be requested before setContentView and set with setFeatureInt
		// after it, as the Window API requires.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.jiankong_project_list);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_1);
        RadioButton btnBack=(RadioButton)getWindow().findViewById(R.id.back);
        btnBack.setOnClickListener(backPage);
        
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		
		SimpleDateFormat sdf = null;
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		// The query starts at today's date in yyyy-MM-dd form, matching dateNum 0.
		dateQuery = sdf.format(new Date());
		
		
		chIimg = (ImageView) findViewById(R.id.chIimg);
		chIimg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(chIBitmap != null){
					showImg(chIBitmap);
				}
			}
		});
		
		dateLinear = (LinearLayout) findViewById(R.id.dateLinear);
		directorRealName = (TextView) findViewById(R.id.directorRealName);
		areaManagerRealName = (TextView) findViewById(R.id.areaManagerRealName);
		qualityRealName  = (TextView) findViewById(R.id.qualityRealName);
		propertyRealName = (TextView) findViewById(R.id.propertyRealName);
		
		
		ysum = (TextView) findViewById(R.id.ysum);
		ssum = (TextView) findViewById(R.id.ssum);
		
		moreImg = (TextView) findViewById(R.id.moreImg);
		moreImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Jiankong.this,JianKongKQMainActivity.class);
				intent.putExtra("d_id", d_id);
				startActivity(intent);
			}
		});
		
		listType1 = (TextView) findViewById(R.id.listType1);
		listType2 = (TextView) findViewById(R.id.listType2);
		listType3 = (TextView) findViewById(R.id.listType3);
		listType4 = (TextView) findViewById(R.id.listType4);
		
		dateType1 = (TextView) findViewById(R.id.dateType1);
		dateType2 = (TextView) findViewById(R.id.dateType2);
		dateType3 = (TextView) findViewById(R.id.dateType3);
		
		projectTask = (TextView) findViewById(R.id.projectTask);
		
		wushuju = (TextView) findViewById(R.id.wushuju);
		
		listType1.setOnClickListener(listChange);
		listType2.setOnClickListener(listChange);
		listType3.setOnClickListener(listChange);
		listType4.setOnClickListener(listChange);
		
		dateType1.setOnClickListener(dateChange);
		dateType2.setOnClickListener(dateChange);
		dateType3.setOnClickListener(dateChange);
		
		projectTask.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Jiankong.this,JihuaDetails.class);
				intent.putExtra("list", jiancha);
				startActivity(intent);
			}
		});
		
		
		loadInfo();
		
	}
	/**
	 * Without a d_id extra there is nothing to query, so the activity opens JiankongMainActivity
	 * and closes itself.
	 */
	private void loadInfo(){
		Bundle bundle = getIntent().getExtras();
		if(bundle != null && bundle.containsKey("d_id")){
			d_id = bundle.getLong("d_id");
			getData();
			return;
		}
		startActivity(new Intent(Jiankong.this, JiankongMainActivity.class));
		Jiankong.this.finish();
	}
	private TextView.OnClickListener listChange = new TextView.OnClickListener() {
		public void onClick(View v) {
			
			if(v.getId() == R.id.listType1){
				changeSet(1);
			}else if(v.getId() == R.id.listType2){
				changeSet(2);
			}else if(v.getId() == R.id.listType3){
				changeSet(3);
			}else if(v.getId() == R.id.listType4){
				changeSet(4);
			}
			// Any tab change resets the date to today: dateNum goes to 0, dateType1 is
			// highlighted, and the list is fetched again.
			loadImgLinear.setVisibility(View.VISIBLE);
			
			SimpleDateFormat sdf = null;
			sdf = new SimpleDateFormat("yyyy-MM-dd");
			dateQuery = sdf.format(new Date());
			dateNum = 0;
			
			dateType1.setTextColor(getResources().getColor(R.color.public_blue));
			dateType2.setTextColor(getResources().getColor(R.color.default_font));
			dateType3.setTextColor(getResources().getColor(R.color.default_font));
			getData();
		}
	};
	/**
	 * Greys all four tabs, then highlights the chosen one and stores it in changeType; tabs 2 and
	 * 3 hide the date row. Any other value leaves changeType as it was, with every tab grey.
	 */
	private void changeSet(int type){
		listType1.setTextColor(getResources().getColor(R.color.gray5));
		listType2.setTextColor(getResources().getColor(R.color.gray5));
		listType3.setTextColor(getResources().getColor(R.color.gray5));
		listType4.setTextColor(getResources().getColor(R.color.gray5));
		
		dateLinear.setVisibility(View.VISIBLE);
		if(type == 1){
			changeType = 1;
			listType1.setTextColor(getResources().getColor(R.color.public_blue));
		}else if(type==2){
			changeType = 2;
			listType2.setTextColor(getResources().getColor(R.color.public_blue));
			dateLinear.setVisibility(View.GONE);
		}else if(type==3){
			changeType = 3;
			listType3.setTextColor(getResources().getColor(R.color.public_blue));
			dateLinear.setVisibility(View.GONE);
		}else if(type==4){
			changeType = 4;
			listType4.setTextColor(getResources().getColor(R.color.public_blue));
		}
		
		
	}
	
	
	private TextView.OnClickListener dateChange = new TextView.OnClickListener() {
		public void onClick(View v) {
			
			dateType1.setTextColor(getResources().getColor(R.color.default_font));
			dateType2.setTextColor(getResources().getColor(R.color.default_font));
			dateType3.setTextColor(getResources().getColor(R.color.default_font));
			
			SimpleDateFormat sdf = null;
			sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar c = Calendar.getInstance(); 
			
			// dateType1 returns to today, while dateType2 and dateType3 step one day back or
			// forward from the current offset; for example, two clicks on dateType2 give dateNum
			// -2, so dateQuery becomes the date two days before today.
			if(v.getId() == R.id.dateType1){
				dateNum = 0;
				dateType1.setTextColor(getResources().getColor(R.color.public_blue));
			}else if(v.getId() == R.id.dateType2){
				dateNum = dateNum -1;
				dateType2.setTextColor(getResources().getColor(R.color.public_blue));
				
			}else if(v.getId() == R.id.dateType3){
				dateNum = dateNum + 1;
				dateType3.setTextColor(getResources().getColor(R.color.public_blue));
			}
			

			// The offset is always added to the current date, not to the previous dateQuery.
			c.add(Calendar.DATE,dateNum);
			Date d = c.getTime();
			dateQuery = sdf.format(d);
			
			loadImgLinear.setVisibility(View.VISIBLE);
			getData();
			
		}
	};
	
	
	/**
	 * All values are sent as strings; dateQuery is in yyyy-MM-dd form and d_id comes from the
	 * launching intent.
	 */
	private void getData(){
		Map<String, String> paramMap = new HashMap<String, String >();
		paramMap.put("changeType", changeType + "");
		paramMap.put("dateQuery", dateQuery);
		paramMap.put("d_id", d_id + "");
		
		new AsyncHttpHelper<JiankongList>(Jiankong.this, handler, "/oneJiankongQry", JiankongList.class, paramMap).doGet();
		
	}
	private View.OnClickListener backPage = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
	/**
	 * Shows the bitmap in a CustomDialog, inside a ViewArea that fills the dialog's container and
	 * is centred; the close button dismisses the dialog.
	 */
	private void showImg(Bitmap bitmap){
		CustomDialog.Builder builder = new CustomDialog.Builder(Jiankong.this); 

		View layout = LayoutInflater.from(Jiankong.this).inflate(
				R.layout.progress_dialog, null);

		ImageView close_btn = (ImageView) layout.findViewById(R.id.close_btn);
		ll_viewArea = (LinearLayout) layout.findViewById(R.id.ll_viewArea);
		parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		parm.gravity = Gravity.CENTER;
		viewArea = new ViewArea(Jiankong.this, bitmap);
		ll_viewArea.addView(viewArea, parm);
		builder.setView(layout);
		builder.show();

		close_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				builder.dismiss();
			}
		});
	}
	
	/**
	 * Code 3 shows the message with a button that only closes the dialog; code 4 shows it and
	 * opens LoginActivity once confirmed; any other code shows nothing.
	 */
	public void alarmError(int errorNum,String msg){
		if(errorNum == 3){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener() {
				
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}else if(errorNum == 4){
			
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener() {
				
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(Jiankong.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
			
		}
	}
	
}
