/*
 * Shows and edits the attendance record of one shift on one date, then submits it. Creation starts
 * a location fix, reads the date and mode from the intent, and fetches the shift's details; the
 * load handler fills the labels, the photo thumbnails, the per-staff list and a ring chart of
 * actual against expected attendance. Tapping a row opens KaoqinSetActivity, and its result
 * patches that row in userItem, redraws the list and recounts the totals. The confirm dialog on
 * the ok button joins every row into parallel strings and posts them with the latest coordinates
 * to /addKaoqin; success closes this screen and the one held in LoginHandler.activity1.
 */
package com.priledor.view.kaoqin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.location.service.LocationService;
import com.control.diy.CustomDialog;
import com.control.diy.ListView4ScrollView;
import com.control.diy.ViewArea;
import com.belrara.model.DinggangUserItem;
import com.belrara.model.Empty_;
import com.belrara.model.ImgItem;
import com.belrara.model.KaoqinOne;
import com.belrara.model.M4Adapter;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.KaoqinMainActivity;
import com.priledor.view.LoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.ExitApp;
import com.rentarex.util.HttpUtil;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfDialog.onNoOnclickListener;
import com.rentarex.util.SelfDialog.onYesOnclickListener;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.File;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.imagedemo.ItemEntity;

/**
 * State lives in fields so that the load handler, the edit-result callback, the submit click and
 * the location listener all read and write the same rows, counters and coordinates.
 */
public class KaoqinGaiActivity extends Activity {
	/**
	 * onActivityResult applies a returned row edit only when the request code matches this value.
	 */
	private int RequestCode=20;
	/**
	 * Null until the load handler runs, then a list that may be empty. onActivityResult edits its
	 * rows in place, and the submit click joins it into comma-separated strings.
	 */
	private List<DinggangUserItem> userItem;
	private LinearLayout.LayoutParams parm;
	//饼状图
	private PieChart mChart;
    /**
     * Rebuilt from ydSum and sdSum after every recount and handed to showChart.
     */
    private PieData mPieData;
    
	private LinearLayout loadImgLinear;
	private SimpleAdapter simpleAdapter;
	private List<Map<String, Object>> arrayList;
	private ListView4ScrollView listview;
	private Button ok;
	private TextView kaoqin_add_tv_BcTime,kaoqin_add_tv_BcUserName,kaoqin_add_tv_BcName,tv_banci,tv_banci_time,tv_jiaban,tv_shangban,tv_tiaoxiu,tv_qignjia,tv_restHour;
	private EditText description;
	private LinearLayout ly_photo,ll_viewArea;
	private ImageView chenhui_item_img1,chenhui_item_img2,chenhui_item_img3,chenhui_item_img4,chenhui_item_img5;
	private RadioButton backButton;
	private Button sendButton;
	private SelfDialog selfDialog;
	private Gallery mGallery;
	/**
	 * Server photos. Entries of type 1 to 5 go to the five image views, and any other type is
	 * skipped.
	 */
	private List<ImgItem> imgList;
	private int imgWidth;
	/**
	 * Copied from the static HappyApp.shiftId rather than from the intent, so that value must be
	 * set before this screen opens.
	 */
	private long shiftId;
	/**
	 * Comes from the intent. It is sent with both the load and the submit request and is shown as
	 * the window title.
	 */
	private String dateShift;
	private ViewArea viewArea;
	//地图参数
	private LocationService locationService;
	/**
	 * Written by the location listener as decimal strings. They stay empty if no fix arrives
	 * before submit, and the submit sends them as they are.
	 */
	private String lat = "",lon = "",locationAddress="";
	private String sss = "0" ,ssss = "0.0";
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Narrowed to float from the server value and forwarded as a string to KaoqinSetActivity.
	 */
	private float maxRrestDday = 0;
	/**
	 * ydSum is the expected count from the server. sdSum starts as the server count but is
	 * overwritten by the recount. The field counters start at zero and are incremented by the load
	 * handler; onActivityResult counts into local variables of the same names instead.
	 */
	private int ydSum = 0,sdSum = 0,jiabanSum = 0,shangbanSum = 0,tiaoxiuSum = 0,qingjiaSum = 0,tiaoxiuSum1 = 0,qingjiaSum1 = 0;
	/**
	 * Defaults to 1 and is replaced by the intent extra "mode" in loadInfo; it is sent unchanged
	 * with the submit.
	 */
	private int mode =1;
	/**
	 * Hours of a full shift as text. Each row's hours are compared against it to decide whether a
	 * rest or leave row counts as a full absence.
	 */
	private String shiftHour = "0";
	public LinearLayout paibanTable;
	private ArrayList<ItemEntity> itemEntities;
	 /**
	  * Stays null here; the five photo thumbnails are loaded with it, while list avatars build
	  * their own local options.
	  */
	 DisplayImageOptions options=null;
	@Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Registers with ExitApp so this screen is tracked with the app's other activities.
	        ExitApp.getInstance().addActivity(KaoqinGaiActivity.this);
	        // Publishes this activity through a static field of LoginHandler. The submit handler
	        // in turn finishes whatever is held in LoginHandler.activity1.
	        LoginHandler.activity2 = this;
			 // The custom title feature has to be requested before setContentView, and the title
			 // layout can only be applied after it, so these three calls keep this order.
			 requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);//自定义标题
			 setContentView(R.layout.kaoqin_gai);
			 getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
			 backButton = (RadioButton) getWindow().findViewById(R.id.back);
			 backButton.setOnClickListener(backPage);
			  sendButton = (Button) getWindow().findViewById(R.id.top_caozuo);
			  // Hidden, because this screen submits through the ok button instead.
			  sendButton.setVisibility(View.INVISIBLE);
			  //地图
			  startLocating();
			  ok = (Button) findViewById(R.id.ok);
			  tv_banci = (TextView) findViewById(R.id.tv_banci);
			  tv_banci_time = (TextView) findViewById(R.id.tv_banci_time);
			  mChart = (PieChart) findViewById(R.id.spread_pie_chart);//计算图形
			  tv_jiaban = (TextView) findViewById(R.id.tv_jiaban);//加班次数
			  tv_shangban = (TextView) findViewById(R.id.tv_shangban);//上班次数
			  tv_tiaoxiu = (TextView) findViewById(R.id.tv_tiaoxiu);//调休次数
			  tv_qignjia = (TextView) findViewById(R.id.tv_qignjia);//请假次数
			  ly_photo = (LinearLayout) findViewById(R.id.ly_photo);
			  description = (EditText) findViewById(R.id.description);
			  
			  chenhui_item_img1 = (ImageView) findViewById(R.id.chenhui_item_img1);
			  chenhui_item_img2 = (ImageView) findViewById(R.id.chenhui_item_img2);
			  chenhui_item_img3 = (ImageView) findViewById(R.id.chenhui_item_img3);
			  chenhui_item_img4 = (ImageView) findViewById(R.id.chenhui_item_img4);
			  chenhui_item_img5 = (ImageView) findViewById(R.id.chenhui_item_img5);

			  listview = (ListView4ScrollView) findViewById(R.id.list);
			  tv_restHour= (TextView) findViewById(R.id.tv_restHour);
			 // 圈名称
			 kaoqin_add_tv_BcName = (TextView) findViewById(R.id.kaoqin_add_tv_BcName);
			 kaoqin_add_tv_BcUserName = (TextView) findViewById(R.id.kaoqin_add_tv_BcUserName);
			 kaoqin_add_tv_BcTime = (TextView) findViewById(R.id.kaoqin_add_tv_BcTime);
			 loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

			 
			 // If the required extras are missing, loadInfo opens KaoqinMainActivity and calls
			 // finish, but onCreate still goes on to wire the button below.
			 loadInfo();

			// Submitting is two steps: a confirm dialog, then the join and post in its yes
			// callback.
			ok.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					/**
					 * 自定义按钮点击事件
					 */
					selfDialog = new SelfDialog(KaoqinGaiActivity.this);
					selfDialog.setTitle("提交确认");
					selfDialog.setMessage("确定提交吗?");
					selfDialog.setYesOnclickListener("确定", new onYesOnclickListener() {
						@Override
						public void onYesClick() {
							selfDialog.dismiss();
							// Blocks a submit made before the load handler has delivered the rows.
							if (userItem == null) {
								return;
							}
							// Each string holds one entry per row in list order, and every entry,
							// including the last, ends with a comma. Descriptions end with "||"
							// instead. For example, user IDs 7 and 9 give "7,9,".
							String userId="",type="",typeid="",days="",hours="",worktypes="",descriptions ="" ;
							for(int i=0;i<userItem.size();i++){
								
								// Blank hours and days are written back into the row as "0", so
								// the fix also stays in the in-memory list after the dialog
								// closes.
								if (userItem.get(i).getHour().equals(null)||userItem.get(i).getHour().equals("")||userItem.get(i).getHour().equals("@null")) {
									userItem.get(i).setHour("0");
								}
								if (userItem.get(i).getDay().equals(null)||userItem.get(i).getDay().equals("")||userItem.get(i).getDay().equals("@null")) {
									userItem.get(i).setDay("0");
								}
								userId = userId+ 		userItem.get(i).getUserId()+",";
								worktypes = worktypes+ 		userItem.get(i).getWork_type()+",";
								hours = hours+ 		userItem.get(i).getHour()+",";
								days = days+ 		userItem.get(i).getDay()+",";
								typeid = typeid+ 		userItem.get(i).getTypeId()+",";
								type = type+ 		userItem.get(i).getType()+",";
								// A blank description becomes null, and string concatenation then
								// adds the text "null". For example, rows "late" and blank give
								// "late||null||".
								if (userItem.get(i).getDescription()==null||userItem.get(i).getDescription().equals("")||userItem.get(i).getDescription().equals("@null")) {
									userItem.get(i).setDescription(null);
								}
								descriptions = descriptions+ 		userItem.get(i).getDescription()+"||";
							}
							// 判断经纬度是否为最小值--起始默认值（如果是最小值则置空）
							if (lat.equals("4.9E-324") || lon.equals("4.9E-324")) {
								lat = "";
								lon = "";
								locationAddress = "";
							}
							// 非快速点击
							if (!Util.isFastDoubleClick()) {
								// Shows the loading strip; handlerAdd hides it again when the
								// answer arrives.
								loadImgLinear.setVisibility(View.VISIBLE);
								Map<String, String> params = new HashMap<String, String>();
								// Stays empty, so the multipart post carries only the text fields
								// in params.
								Map<String, File> files = new HashMap<String, File>();
								params.put("mode", mode+"");
								// mustSum is the server's expected count; factSum is the local
								// recount from row hours, not the server's own sum.
								params.put("mustSum", ydSum+"");
								params.put("factSum", sdSum+"");
								params.put("dateShift", dateShift);
								params.put("shiftId", shiftId+"");
								// Appending "" turns the Editable into a String.
								params.put("description", description.getText()+"");
								params.put("Str1", userId+"");
								params.put("Str2", worktypes+"");
								params.put("Str3", hours+"");
								params.put("dayStr", days+"");
								params.put("typeStr", type+"");
								params.put("Str4", typeid+"");
								params.put("Str5", descriptions+"");
								params.put("lat", lat+"");// 纬度
								params.put("lon", lon+"");// 经度
								params.put("locationAddress",locationAddress + "");// 地址
								// The answer is delivered to handlerAdd.
								new AsyncHttpHelper<Empty_>(KaoqinGaiActivity.this,
										handlerAdd, "/addKaoqin",
										Empty_.class, params, files).doPostMultipart();
							}
						}
					});
					selfDialog.setNoOnclickListener("取消", new onNoOnclickListener() {
						@Override
						public void onNoClick() {
							selfDialog.dismiss();
							// 设置button可点击
							sendButton.setEnabled(true);
						}
					});
					selfDialog.show();
				}

			});

			
		
	 	}
	
    // 开始定位
    private void startLocating() {
    	// Uses the application's shared LocationService; onDestroy removes the listener registered
    	// here. The intent extra "from" picks the options: 0 or absent uses the default client
    	// option, 1 uses getOption, and any other value keeps the options the service already has.
    	HappyApp transApp = (HappyApp)this.getApplication();
        locationService = transApp.locationService;
        locationService.registerListener(mListener);
        int type = getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1){
            locationService.setLocationOption(locationService.getOption());
        }
        locationService.start();
	}
    
    
    /**
     * Draws a thin ring (hole radius 90) with "actual/expected" as centre text; for example, 8 of
     * 10 shows "8/10". sdSum must already hold the recount when this runs.
     */
    private void showChart(PieChart pieChart, PieData pieData) {
    	pieChart.setHoleRadius(90f);//圆环占比
	    pieChart.setTransparentCircleRadius(64f);//半透明圆占比
	    // An empty description keeps the chart's description text blank.
	    pieChart.setDescription("");//描述
	    pieChart.setDrawCenterText(true);//设置是否显示文字
	    pieChart.setDrawHoleEnabled(true);//设置是否是环形
	    pieChart.setRotationAngle(270);//设置旋转的角度
	    pieChart.setRotationEnabled(false);//设置是否能够旋转
	    pieChart.setUsePercentValues(false);//设置最中间文字使用百分比
        //最中间的文字 
	    pieChart.setCenterText(sdSum+"/"+ydSum);//设置PieChart内部圆文字的内容
	    pieChart.setData(pieData);//设置数据
	    Legend mLegend = pieChart.getLegend();//设置比例图
	    mLegend.setEnabled(false);//设置比例图是否显示
	    pieChart.animateXY(1000, 1000);// 设置动画
    }
	
   
    /**
     * Builds two slices: present, which is sdSum, in blue, and missing, which is ydSum minus
     * sdSum, in grey. With ydSum 10 and sdSum 8 the slices are 8 and 2. count sets how many empty
     * x labels are created, and value text size 0 keeps slice numbers off the ring.
     */
    private PieData getPieData(int count, float range) {     
        ArrayList<String> xValues = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
        	xValues.add("");
        }
        ArrayList<Entry> yValues = new ArrayList<Entry>();//yVals用来表示封装每个饼块的实际数据  
        // sdSum is ydSum minus non-negative counts, so the missing slice is never negative.
        int fangshu = sdSum;
        float factSum = (float)ydSum-(float)sdSum;
        float update_data_first = fangshu;
        float update_data_select = factSum;
        yValues.add(new Entry(update_data_first,0));
        yValues.add(new Entry(update_data_select,1));
        PieDataSet pieDataSet = new PieDataSet(yValues, ""); 
        pieDataSet.setSliceSpace(0f);//设置饼状各个区块之间的距离
        pieDataSet.setValueTextSize(0f);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // 饼图颜色
        colors.add(Color.rgb(46,169,233));
        colors.add(Color.rgb(153, 153, 153));
        pieDataSet.setColors(colors);
        //open值点击的时候，pieSlice会绘制一个同样的扇形在上方，
        //而本属性会设置该扇形的大小
        pieDataSet.setSelectionShift(getResources().getDisplayMetrics().densityDpi / 160f * 1f);
        return new PieData(xValues,  pieDataSet);
    }
	
	// 加载内容
	private void loadInfo() {
		 // The screen needs both "mode" and "dateShift" extras. Without them it redirects to
		 // KaoqinMainActivity and stops.
		 Bundle extras = getIntent().getExtras();
		 if (extras == null ||
				 !extras.containsKey("mode") || !extras.containsKey("dateShift")) {
			 Intent intent = new Intent();
			 intent.setClass(KaoqinGaiActivity.this,KaoqinMainActivity.class);
			 startActivity(intent);
			 finish();
			 return;
		 }
		shiftId = HappyApp.shiftId;
		dateShift = extras.getString("dateShift");
		mode = extras.getInt("mode");
		TextView shiftTime = (TextView) getWindow().findViewById(R.id.top_title);
		
		shiftTime.setText(dateShift);
		// Must run after shiftId and dateShift are set, because both go into the request.
		getData();//加载数据
		}

	private double parseHour(String hour) {
		if (hour == null || hour.equals("") || hour.equals("@null")) {
			return 0;
		}
		return Double.valueOf(hour);
	}

	private void getData() {
		// Shows the loading strip until the handler hides it. "type" is always sent as "2". The
		// answer is a KaoqinOne stored under "result", or null with "errorNum" and "msg".
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("dateShift", dateShift);
		params.put("type", "2");
		params.put("shiftId", shiftId+"");
		new AsyncHttpHelper<KaoqinOne>(KaoqinGaiActivity.this, handler,"/kaoqinOneDetails", KaoqinOne.class, params).doGet();
	}

	// 数据处理
	 private Handler handler = new Handler() {
		 // Runs on the main thread with the load answer. On success it sets the labels, counts the
		 // rows, draws the chart, binds the photos, builds the list and fills the header. On
		 // failure it passes errorNum and msg to alarmError, which shows a dialog only for codes 3
		 // and 4.
		 @Override
		 public void handleMessage(Message msg) { 
			 loadImgLinear.setVisibility(View.GONE); 
			 Bundle data = msg.getData(); 
			 KaoqinOne result = (KaoqinOne) data.getSerializable("result"); 
			 if (result != null) {
				tv_banci.setText(result.getShiftName());
				tv_banci_time.setText(result.getShiftTime());
				tv_restHour.setText(result.getRestHour());
				// Kept only to forward to KaoqinSetActivity on row taps.
				maxRrestDday = (float) result.getMaxRrestDday();
				shiftHour = result.getShiftHour();
				// ydSum stays as loaded; sdSum is overwritten after the loop below.
				ydSum = result.getExpectSum();
				sdSum = result.getSum();
				// A shift without a staff list gets an empty one, because size() is called before
				// the null check further down.
				userItem =result.getDinggangUserList();
				if (userItem == null) {
					userItem = new ArrayList<DinggangUserItem>();
				}
				for (int i = 0; i < userItem.size(); i++) {
					// shiftHour must parse as a number, otherwise Double.valueOf throws
					// NumberFormatException. Empty or "@null" row hours count as 0 here; they are
					// replaced by "0" only at submit time.
					double d = Double.valueOf(shiftHour); 
					double cs =parseHour(userItem.get(i).getHour());
					 BigDecimal big2 = new BigDecimal(d);
					 BigDecimal big3 = new BigDecimal(cs);
					 // a is -1 when the shift hours are below the row hours, 0 when equal and 1
					 // when above. new BigDecimal(double) keeps the exact binary value, so 8 and
					 // 8.0 compare equal.
					 int a =big2.compareTo(big3);
					 // Type 4 rows feed the tv_shangban count and type 1 rows the tv_jiaban count,
					 // whatever their hours.
					 if (userItem.get(i).getWork_type()==4) {
						 shangbanSum = shangbanSum+1;
					} else if(userItem.get(i).getWork_type()==1){
						 jiabanSum = jiabanSum+1;
					}else if(userItem.get(i).getWork_type()==2){
						// Together the two checks mean a is -1 or 0. With an 8-hour shift, a rest
						// row of 8 or 9 hours counts as a full absence, but a 4-hour one does not.
						if (0 >= a) {
							if (a==-1|a==0) {
								 tiaoxiuSum = tiaoxiuSum+1;
							}
						}
					}else if(userItem.get(i).getWork_type()==3){
						if (0 >= a) {
							if (a==-1|a==0) {
								 qingjiaSum = qingjiaSum+1;
							}
						}
					}
				}
				// This pass counts every type 2 and type 3 row regardless of hours. The labels
				// show these totals, while the hour-filtered counts only feed sdSum.
				for (int i = 0; i < userItem.size(); i++) {
					if (userItem.get(i).getWork_type()==2) {
						tiaoxiuSum1 = tiaoxiuSum1+1;
					}else if(userItem.get(i).getWork_type()==3){
						qingjiaSum1 = qingjiaSum1+1;
					}
				}
				tv_jiaban.setText(""+jiabanSum);
				tv_shangban.setText(""+shangbanSum);
				tv_tiaoxiu.setText(""+tiaoxiuSum1);
				tv_qignjia.setText(""+qingjiaSum1);
				// Only full-length rest and leave rows reduce attendance. For example, ydSum 10
				// with two full leave rows and one full rest row gives 10 - 2 - 1 = 7.
				sdSum = ydSum-qingjiaSum-tiaoxiuSum;
				// Two x labels match the two entries getPieData adds.
				mPieData = getPieData(2, 100);
				showChart(mChart, mPieData);
				
				description.setText(result.getDescription());
				 // Each photo type picks one fixed image view. A later entry with the same type
				 // replaces the earlier thumbnail and click listener.
				 imgList = result.getImgList();
				 if (imgList != null) {
		 
					 for (int i = 0; i < imgList.size(); i++) {
						if (imgList.get(i).getType() == 1) { 
							// 1-第一张图
				ImageLoader.getInstance().displayImage(
						imgList.get(i).getThumbImg(),
						chenhui_item_img1, options);
				// Copied into a final local so the click listener can capture this entry's
				// large-image URL.
				final String imgUrl = imgList.get(i).getBigImg();
				chenhui_item_img1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The tag marks which URL this view wants. The callback below shows the
						// bitmap only if it is non-null and its URL still equals the tag.
						chenhui_item_img1.setTag(imgUrl);
					    HttpUtil.loadImage(imgUrl, new HttpUtil.ImageCallback() {  
					        @Override 
					        public void imageLoaded(Bitmap bitmap, String url) {
					          if(bitmap != null && url.equals(chenhui_item_img1.getTag())){
					        	  showImg(bitmap);
					          }
					        }                 
					      }); 
					}
				});
						} else if (imgList.get(i).getType() == 2) {
				// 2-第二张图
				ImageLoader.getInstance().displayImage(
						imgList.get(i).getThumbImg(), chenhui_item_img2,
						options);
				final String imgUrl = imgList.get(i).getBigImg();
				chenhui_item_img2.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						chenhui_item_img2.setTag(imgUrl);
					    HttpUtil.loadImage(imgUrl, new HttpUtil.ImageCallback() {  
					        @Override 
					        public void imageLoaded(Bitmap bitmap, String url) {
					          if(bitmap != null && url.equals(chenhui_item_img2.getTag())){
					        	  showImg(bitmap);
					          }
					        }                 
					      }); 
					}
				});
						} else if (imgList.get(i).getType() == 3) {
				// 3-第三张图
				ImageLoader.getInstance().displayImage(
						imgList.get(i).getThumbImg(), chenhui_item_img3,
						options);
				final String imgUrl = imgList.get(i).getBigImg();
				chenhui_item_img3.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						chenhui_item_img3.setTag(imgUrl);
					    HttpUtil.loadImage(imgUrl, new HttpUtil.ImageCallback() {  
					        @Override 
					        public void imageLoaded(Bitmap bitmap, String url) {
					          if(bitmap != null && url.equals(chenhui_item_img3.getTag())){
					        	  showImg(bitmap);
					          }
					        }                 
					      }); 
					}
				});
						} else if (imgList.get(i).getType() == 4) {
				// 4-第四张图
				ImageLoader.getInstance().displayImage(
						imgList.get(i).getThumbImg(), chenhui_item_img4,
						options);
				final String imgUrl = imgList.get(i).getBigImg();
				chenhui_item_img4.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						chenhui_item_img4.setTag(imgUrl);
					    HttpUtil.loadImage(imgUrl, new HttpUtil.ImageCallback() {  
					        @Override 
					        public void imageLoaded(Bitmap bitmap, String url) {
					          if(bitmap != null && url.equals(chenhui_item_img4.getTag())){
					        	  showImg(bitmap);
					          }
					        }                 
					      }); 
					}
				});
						} else if (imgList.get(i).getType() == 5) {
				// 5-第五张图
				ImageLoader.getInstance().displayImage(
						imgList.get(i).getThumbImg(), chenhui_item_img5,
						options);
				final String imgUrl = imgList.get(i).getBigImg();
				chenhui_item_img5.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						chenhui_item_img5.setTag(imgUrl);
					    HttpUtil.loadImage(imgUrl, new HttpUtil.ImageCallback() {  
					        @Override 
					        public void imageLoaded(Bitmap bitmap, String url) {
					          if(bitmap != null && url.equals(chenhui_item_img5.getTag())){
					        	  showImg(bitmap);
					          }
					        }                 
					      }); 					}
				});
						}
					}
				}
				 
				// ---------------------主列表组合---------------------
						arrayList = new ArrayList<Map<String, Object>>();
						if (userItem != null) {
							DinggangUserItem ss;
							for (int i = 0; i < userItem.size(); i++) {
								ss = userItem.get(i);
								M4Adapter m = new M4Adapter();
								m.setM1(ss);
								m.setM2(i);
								Map<String, Object> item = new HashMap<String, Object>();
								item.put("view1", ss.getRealName());
								
								item.put("view2", ss.getQ_name());
								item.put("view3", m);
								item.put("view4", m);
								item.put("view5", m);
								item.put("view6", m);
								arrayList.add(item);
							}
						}
						//arraylist数据  一个item的布局
						simpleAdapter = new SimpleAdapter(KaoqinGaiActivity.this,
								arrayList, R.layout.kaoqin_gai_list, new String[] { "view1",
										"view2", "view3", "view4","view5" ,"view6"}, new int[] { R.id.view1, R.id.view2, R.id.view3, R.id.view4,R.id.img_head,R.id.view6}) {
						};
						// Returning true means the binder drew the view itself. false, returned
						// only for other IDs, lets SimpleAdapter apply its default binding, which
						// sets the name texts.
						simpleAdapter.setViewBinder(new ViewBinder() {
							@Override
							public boolean setViewValue(View view, Object data, String textRepresentation) { 
								// A local that shadows the field. It is built again on every
								// avatar bind.
								DisplayImageOptions options = null;
								switch (view.getId()) {
								case R.id.img_head:
									
									M4Adapter ps = (M4Adapter) data;
									String img = ((DinggangUserItem) ps.getM1()).getAvatarUrl();
									ImageView imgAvater = (ImageView) view;
									imgAvater.setTag(img);
									// Sex 1 gets the male placeholder for stub, empty and failed
									// loads; every other value gets the female one. The avatar is
									// drawn with a corner radius of 360.
									if (((DinggangUserItem) ps.getM1()).getSex() == 1) {
										options = new DisplayImageOptions.Builder().
										showStubImage(R.drawable.avatar_man).
										showImageForEmptyUri(R.drawable.avatar_man).
										showImageOnFail(R.drawable.avatar_man).
									    cacheInMemory(true).cacheOnDisc(true)
									    .displayer(new RoundedBitmapDisplayer(360))
									    .build();
									} else {
										options = new DisplayImageOptions.Builder().
										showStubImage(R.drawable.avatar_woman).
										showImageForEmptyUri(R.drawable.avatar_woman).
										showImageOnFail(R.drawable.avatar_woman).
									    cacheInMemory(true).cacheOnDisc(true)
									    .displayer(new RoundedBitmapDisplayer(360))
									    .build();
									}
									ImageLoader.getInstance().displayImage(img, imgAvater,options);
									return true;
								// Type 0 hides the hours line and types 1 to 4 show it. Any other
								// type blanks the type name but leaves the visibility from the
								// view's previous use. The text is the type name, the hours in
								// blue, then 小时.
								case R.id.view4:
									M4Adapter d = (M4Adapter) data;
									int type = ((DinggangUserItem) d.getM1()).getWork_type();
									String typeName =  ((DinggangUserItem) d.getM1()).getTypeName();
									String h;
									h =  ((DinggangUserItem) d.getM1()).getHour();
									TextView tv = (TextView) view;
									if (type==0) {
										tv.setVisibility(View.GONE);
									} else if(type==1){
										tv.setVisibility(View.VISIBLE);
									} else if(type==2){
										tv.setVisibility(View.VISIBLE);
									}else if(type==3){
										tv.setVisibility(View.VISIBLE);
									}else if(type==4){
										tv.setVisibility(View.VISIBLE);
									} else {
										typeName = "";
									}
									tv.setText(Html.fromHtml(typeName+"<font color='#2ea9e9'>"+h+"</font>小时"));
									return true;
								// Shows the row's work name as plain text.
								case R.id.view3:
									M4Adapter ps3 = (M4Adapter) data;
									int type3 = ((DinggangUserItem) ps3.getM1()).getWork_type();
									String type_name = ((DinggangUserItem) ps3.getM1()).getWorkName();
									TextView tv3 = (TextView) view;
									tv3.setText(type_name);
									return true;
								// The note is hidden when empty, but its text is still set either
								// way.
								case R.id.view6://备注
									M4Adapter ps6 = (M4Adapter) data;
									String position6 =  ((DinggangUserItem) ps6.getM1()).getDescription();
									TextView tv4 = (TextView) view;
									if (!TextUtils.isEmpty(position6)) {
										tv4.setVisibility(View.VISIBLE);
									} else {
										tv4.setVisibility(View.GONE);
									}
									tv4.setText(Html.fromHtml("<font color='#333333'>备注："+"</font>"+position6));
									return true;
								default:
									return false;
								}
							}
						
						});
						listview.setAdapter(simpleAdapter);
						// Opens the row editor with the position, max rest days and date as
						// strings and the row itself as Serializable. position indexes userItem
						// directly, because arrayList is built in the same order.
						listview.setOnItemClickListener(new OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
								Intent intent = new Intent(KaoqinGaiActivity.this,KaoqinSetActivity.class);
								intent.putExtra("position", position+"");
								intent.putExtra("maxRrestDday", maxRrestDday+"");
								intent.putExtra("dateShift", dateShift+"");
								intent.putExtra("userItem", (Serializable) userItem.get(position));
								startActivityForResult(intent,RequestCode);
							}
					});
						 kaoqin_add_tv_BcName.setText(result.getShiftName()+"整体休息");
						 kaoqin_add_tv_BcUserName.setText(result.getActionRealName());
						 // Without an add time, the time label keeps its layout text.
						 if (result.getAddTime() != null) {
							 kaoqin_add_tv_BcTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(result.getAddTime())+ "");
							 }
			 } else {
				// Error details are read only when the result is null.
				int type = data.getInt("errorNum");
						String errorMsg = data.getString("msg");
						alarmError(type,errorMsg);
			 }
		 }
	 };

	// 提交结果处理
	 private Handler handlerAdd = new Handler() {
		 @Override
		 public void handleMessage(Message msg) {
			 // The spinner shown by the submit click is hidden whatever the outcome.
			 loadImgLinear.setVisibility(View.GONE);
			 Bundle data = msg.getData();
			 Empty_ result = (Empty_) data.getSerializable("result");
			 if (result != null) {
				 Toast.makeText(KaoqinGaiActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
				 // LoginHandler.activity1 is a static reference assigned outside this class. A
				 // successful submit closes it together with this screen.
				 LoginHandler.activity1.finish();
				 finish();
			 } else {
				 // Error 4 (login expired) shows the login dialog; every other submit failure
				 // shows the plain type-3 dialog.
				 int errorNum = data.getInt("errorNum");
				 String errorMsg = data.getString("msg");
				 alarmError(errorNum == 4 ? 4 : 3, errorMsg);
			 }
		 }
	 };
	    
	   
        //返回上一个页面
            private OnClickListener backPage = new OnClickListener() {
				// Bound to the custom title's back button. Closing discards any row edits, since
				// they exist only in memory until submitted.
				@Override
				public void onClick(View arg0) {
					finish();
				}
				
			};
				
	 // ---------------------定位------------------------
		/**
		 * 接收异步返回的定位结果，参数是BDLocation类型参数
		 */
		private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
			
			// Every fix that is not a server error overwrites lat, lon and locationAddress, so a
			// submit sends the latest fix. The text built in the StringBuffer stays local to this
			// callback.
			@Override
			public void onReceiveLocation(BDLocation location) {
				if (location != null && (location.getLocType() != BDLocation.TypeServerError)) {
		            StringBuffer sb = new StringBuffer(256);
		            sb.append("time : ");
		            // String.valueOf of a double, for example 30.5 becomes "30.5". A fix carrying
		            // Double.MIN_VALUE becomes "4.9E-324", which the submit click clears.
		            lat = String.valueOf(location.getLatitude());
		            lon = String.valueOf(location.getLongitude());
		            locationAddress = location.getAddrStr();
		            sb.append(location.getTime());
		            sb.append("\nlocType : ");// 定位类型
		            sb.append(location.getLocType());
		            sb.append("\nlocType description : ");// *****对应的定位类型说明*****
		            sb.append(location.getLocTypeDescription());
		            sb.append("\nlatitude : ");// 纬度
		            sb.append(location.getLatitude());
		            sb.append("\nlontitude : ");// 经度
		            sb.append(location.getLongitude());
		            sb.append("\nradius : ");// 半径
		            sb.append(location.getRadius());
		            sb.append("\nCountryCode : ");// 国家码
		            sb.append(location.getCountryCode());
		            sb.append("\nCountry : ");// 国家名称
		            sb.append(location.getCountry());
		            sb.append("\ncitycode : ");// 城市编码
		            sb.append(location.getCityCode());
		            sb.append("\ncity : ");// 城市
		            sb.append(location.getCity());
		            sb.append("\nDistrict : ");// 区
		            sb.append(location.getDistrict());
		            sb.append("\nStreet : ");// 街道
		            sb.append(location.getStreet());
		            sb.append("\naddr : ");// 地址信息
		            sb.append(location.getAddrStr());
		            sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
		            sb.append(location.getUserIndoorState());
		            sb.append("\nDirection(not all devices have value): ");
		            sb.append(location.getDirection());// 方向
		            sb.append("\nlocationdescribe: ");
		            sb.append(location.getLocationDescribe());// 位置语义化信息
		            sb.append("\nPoi: ");// POI信息
		            if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
		                for (int i = 0; i < location.getPoiList().size(); i++) {
		                    Poi poi = (Poi) location.getPoiList().get(i);
		                    sb.append(poi.getName() + ";");
		                }
		            }
		            if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
		                sb.append("\nspeed : ");
		                sb.append(location.getSpeed());// 速度 单位：km/h
		                sb.append("\nsatellite : ");
		                sb.append(location.getSatelliteNumber());// 卫星数目
		                sb.append("\nheight : ");
		                sb.append(location.getAltitude());// 海拔高度 单位：米
		                sb.append("\ngps status : ");
		                sb.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
		                sb.append("\ndescribe : ");
		                sb.append("gps定位成功");
		            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
		                if (location.hasAltitude()) {// *****如果有海拔高度*****
		                    sb.append("\nheight : ");
		                    sb.append(location.getAltitude());// 单位：米
		                }
		                sb.append("\noperationers : ");// 运营商信息
		                sb.append(location.getOperators());
		                sb.append("\ndescribe : ");
		                sb.append("网络定位成功");
		            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
		                sb.append("\ndescribe : ");
		                sb.append("离线定位成功，离线定位结果也是有效的");
		            } else if (location.getLocType() == BDLocation.TypeServerError) {
		                sb.append("\ndescribe : ");
		                sb.append(
		                        "服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
		            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
		                sb.append("\ndescribe : ");
		                sb.append("网络不同导致定位失败，请检查网络是否通畅");
		            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
		                sb.append("\ndescribe : ");
		                sb.append(
		                        "无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
		            }
		          
		        }
				
			}
			 
					
		};
	    
	    
	    /**
	     * Applies one edited row from KaoqinSetActivity, then redraws the list and repeats the
	     * counting of the load handler.
	     */
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode,
	    		Intent data) {
	    	super.onActivityResult(requestCode, resultCode, data);
	    	// Only the request code and the presence of an intent are checked. The returned intent
	    	// must carry position, typename,
	    	// typeid, hour, description, workname, worktype, day, name and type as strings, and
	    	// typeid, worktype and position must parse as numbers.
	    	if (requestCode==RequestCode && data != null) {
	    		// Only the row whose index equals the returned position is updated. For example,
	    		// position "2" rewrites userItem.get(2), replacing its type, hours, day and the
	    		// other fields with the returned values.
	    		for (int i = 0; i < userItem.size(); i++) {
					if (i == Integer.parseInt(data.getStringExtra("position"))) {
						userItem.get(i).setTypeName(data.getStringExtra("typename"));
						userItem.get(i).setTypeId(Long.parseLong(data.getStringExtra("typeid")));
						userItem.get(i).setHour(data.getStringExtra("hour"));
						userItem.get(i).setDescription(data.getStringExtra("description"));
						userItem.get(i).setWorkName(data.getStringExtra("workname"));
						userItem.get(i).setWork_type(Integer.parseInt(data.getStringExtra("worktype")));
						userItem.get(i).setDay(data.getStringExtra("day"));
						userItem.get(i).setName(data.getStringExtra("name"));
						userItem.get(i).setType(data.getStringExtra("type"));
					}
				}
	    		// ---------------------主列表组合---------------------
				arrayList.clear();
				if (userItem != null) {
					DinggangUserItem ss;
					for (int i = 0; i < userItem.size(); i++) {
						ss = userItem.get(i);
						M4Adapter m = new M4Adapter();
						m.setM1(ss);
						m.setM2(i);
						Map<String, Object> item = new HashMap<String, Object>();
						item.put("view1", ss.getRealName());
						item.put("view2", ss.getQ_name());
						item.put("view3", m);
						item.put("view4", m);
						item.put("view5", m);
						item.put("view6", m);
						arrayList.add(item);
					}
					//arraylist数据  一个item的布局
					simpleAdapter.notifyDataSetChanged();
						
				}
				// These locals shadow the fields and start from zero on every result, so repeated
				// edits do not pile up counts. The fields keep their load-time values.
				int shangbanSum = 0 ;
				int jiabanSum = 0 ;
				int tiaoxiuSum = 0 ;
				int qingjiaSum = 0 ;
				for (int i = 0; i < userItem.size(); i++) {
					double d = Double.valueOf(shiftHour); 
					double cs =parseHour(userItem.get(i).getHour());
					 BigDecimal big2 = new BigDecimal(d);
					 BigDecimal big3 = new BigDecimal(cs);
					 int a =big2.compareTo(big3);
					 if (userItem.get(i).getWork_type()==4) {
						 shangbanSum = shangbanSum+1;
					} else if(userItem.get(i).getWork_type()==1){
						 jiabanSum = jiabanSum+1;
					}else if(userItem.get(i).getWork_type()==2){
						if (0 >= a) {
							if (a==-1|a==0) {
								 tiaoxiuSum = tiaoxiuSum+1;
							}
						}
					}else if(userItem.get(i).getWork_type()==3){
						if (0 >= a) {
							if (a==-1|a==0) {
								 qingjiaSum = qingjiaSum+1;
							}
						}
					}
				}
				int tiaoxiuSum1 = 0;
				int qingjiaSum1 = 0;
				for (int i = 0; i < userItem.size(); i++) {
					if (userItem.get(i).getWork_type()==2) {
						tiaoxiuSum1 = tiaoxiuSum1+1;
					}else if(userItem.get(i).getWork_type()==3){
						qingjiaSum1 = qingjiaSum1+1;
					}
				}
				tv_jiaban.setText(""+jiabanSum);
				tv_shangban.setText(""+shangbanSum);
				tv_tiaoxiu.setText(""+tiaoxiuSum1);
				tv_qignjia.setText(""+qingjiaSum1);
				// Same formula as after loading. For example, changing one 8-hour shift row to
				// full-length leave lowers sdSum by one.
				sdSum = ydSum-qingjiaSum-tiaoxiuSum;
				mPieData = getPieData(2, 100);
				showChart(mChart, mPieData);
	    	}
			
		}

		 /**
	     * 错误弹出窗
	     */
		public void alarmError(int type,String alarmStr){
			if(type == 3){
				selfOnlyDialog = new SelfOnlyDialog(KaoqinGaiActivity.this);
		        selfOnlyDialog.setTitle(" ");
		        selfOnlyDialog.setMessage(alarmStr);
		        selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener(){
					@Override
					public void onYesOnlyClick() {
						selfOnlyDialog.dismiss();
					}
		        });
		        selfOnlyDialog.show();
			} else if(type == 4){
				selfOnlyDialog = new SelfOnlyDialog(KaoqinGaiActivity.this);
		        selfOnlyDialog.setTitle(" ");
		        selfOnlyDialog.setMessage(alarmStr);
		        selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener(){
					@Override
					public void onYesOnlyClick() {
						selfOnlyDialog.dismiss();
						
						// Opens login without finishing this screen, so it stays on the back
						// stack.
						Intent intent = new Intent(KaoqinGaiActivity.this, LoginActivity.class);  
	    				startActivity(intent);  
						
					}
		        });
		        selfOnlyDialog.show();
			}
		}
		
		/**
		 * Back closes the screen. The method returns false for every key, back included.
		 */
		public boolean onKeyDown(int keyCode, KeyEvent event) {  
	        if (keyCode == KeyEvent.KEYCODE_BACK) {
	        	 finish();
	        }
			return false;  
		}
		
		
		   /**
		     * 销毁定位
		     */
		    protected void onDestroy() {
		    	// Pairs with startLocating. The service is shared through the application, and
		    	// stopping it here ends updates for any other user of the same service.
		    	super.onDestroy();
		    	  locationService.unregisterListener(mListener); //注销掉监听
		          locationService.stop(); //停止定位服务
		    }
		
		 //显示大图
		    private void showImg(Bitmap bitmap) {
				// Shows the bitmap in a ViewArea filling a centred area of a custom dialog. Each
				// call creates a new dialog and reassigns ll_viewArea, parm and viewArea, which
				// hold only the latest one.
				final CustomDialog.Builder b = new CustomDialog.Builder(
						KaoqinGaiActivity.this);
				View view = LayoutInflater.from(KaoqinGaiActivity.this).inflate(
						R.layout.progress_dialog, null);
				ImageView close_btn = (ImageView) view
						.findViewById(R.id.close_btn);// 取得关闭按钮
				ll_viewArea = (LinearLayout) view.findViewById(R.id.ll_viewArea);
				parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);
				parm.gravity = Gravity.CENTER;
				viewArea = new ViewArea(KaoqinGaiActivity.this, bitmap);
				ll_viewArea.addView(viewArea, parm);
				b.setView(view);
				b.show();
				// Attached after show; a tap on the close icon dismisses this dialog through the
				// builder.
				close_btn.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						b.dismiss();// 关闭对话框或者自定义view
					}
				});
			}
}
