/*
 * Shows the attendance details of one shift on one date. onCreate reads the date and mode from the
 * launching intent and requests the shift's record over HTTP; the handler then fills the screen
 * from the result. The handler tallies the scheduled staff by work type into counter fields and
 * draws the scheduled and expected counts as a two-slice pie chart. It also binds up to five
 * photos that open an enlarged view on tap, and lists each staff member through a SimpleAdapter
 * with a custom binder. The edit button passes the same mode, date and shift id to the edit
 * screen.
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;

import com.control.diy.CustomDialog;
import com.control.diy.ListView4ScrollView;
import com.control.diy.ViewArea;
import com.belrara.model.BanciItem;
import com.belrara.model.DinggangUserItem;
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
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.imagedemo.ItemEntity;

public class KaoqinDetails extends Activity {

	private RadioButton backButton;
	private BanciItem item;
	private TextView tv_banci;
	private TextView tv_banci_time;
	private Button sendButton;
	private String sss = "0.0";
	/**
	 * Expected head count for the shift, taken from the server result; it is the denominator of
	 * the chart's center text and the total the gray slice is measured against.
	 */
	private int ydSum = 0;
	/**
	 * Head count already scheduled, taken from the server result; it is drawn as the blue slice
	 * and the numerator of the center text.
	 */
	private int sdSum = 0;
	/**
	 * The tallies in these fields start at zero and are only ever incremented, so each result the
	 * handler processes adds to whatever was counted before.
	 */
	private int jiabanSum = 0; // 加班次数
	private int shangbanSum = 0; // 上班次数
	/**
	 * Counts only leave rows whose hours are at least shiftHour; the count shown on screen comes
	 * from tiaoxiuSum1 instead.
	 */
	private int tiaoxiuSum = 0; // 调休次数
	private int qingjiaSum = 0; // 请假次数
	/**
	 * Counts every leave row regardless of hours; this value, not tiaoxiuSum, is what tv_tiaoxiu
	 * shows.
	 */
	private int tiaoxiuSum1 = 0; // 调休次数
	/**
	 * Counts every type-3 row regardless of hours; this value, not qingjiaSum, is what tv_qignjia
	 * shows.
	 */
	private int qingjiaSum1 = 0; // 请假次数
	private int total = 0;
	/**
	 * Defaults to 1 until loadInfo overwrites it from the intent; it is forwarded unchanged to the
	 * edit screen.
	 */
	private int mode = 1;
	private String dateShift;
	/**
	 * Taken from HappyApp.shiftId rather than from the intent, and sent both to the server and to
	 * the edit screen.
	 */
	private long shiftId;
	/**
	 * Shift length as text from the server; the handler parses it once per staff row to compare
	 * against each row's hours.
	 */
	private String shiftHour = "0";
	private LinearLayout ly_detail;

	private PieChart mChart;
	private TextView tv_jiaban;
	private TextView tv_shangban;
	private TextView tv_tiaoxiu;
	private TextView tv_qignjia;
	private TextView tv_restHour;
	private LinearLayout ly_tiaoxiu;
	private LinearLayout ly_photo;
	private TextView description;
	private List<ImgItem> imgList;
	private ImageView chenhui_item_img1;
	private ImageView chenhui_item_img2;
	private ImageView chenhui_item_img3;
	private ImageView chenhui_item_img4;
	private ImageView chenhui_item_img5;
	private int imgWidth;
	private ListView4ScrollView listview;
	private SimpleAdapter simpleAdapter;
	private List<DinggangUserItem> userItem;
	private List<Map<String, Object>> arrayList;
	private LinearLayout loadImgLinear;
	private SelfOnlyDialog selfOnlyDialog;
	public LinearLayout paibanTable;
	private PieData mPieData;
	private TextView kaoqin_add_tv_BcName;
	private TextView kaoqin_add_tv_BcUserName;;
	private TextView kaoqin_add_tv_BcTime;
	private ViewArea viewArea;
	private LinearLayout ll_viewArea;
	private LinearLayout.LayoutParams parm;
	private Gallery mGallery;
	private ArrayList<ItemEntity> itemEntities;

	/**
	 * The window calls run in a fixed order: requestWindowFeature must come before setContentView,
	 * and setFeatureInt after it. Only then do the custom title's back, top_caozuo and top_title
	 * views exist for getWindow().findViewById to find.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		LoginHandler.activity1 = this;
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.kaoqin_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		sendButton = (Button) getWindow().findViewById(R.id.top_caozuo);
		sendButton.setText("修改");
		// The edit button opens KaoqinGaiActivity with isEdit set to 1, plus the mode, date and
		// shift id loaded for this page; the handler later disables or hides it according to the
		// server result.
		sendButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(KaoqinDetails.this, KaoqinGaiActivity.class);
				intent.putExtra("mode", mode);
				intent.putExtra("isEdit", 1);
				intent.putExtra("dateShift", dateShift);
				intent.putExtra("shiftId", shiftId);
				startActivity(intent);
			}
		});
		// These thumbnail options are shared by the five photo slots; the wzp drawable is used for
		// empty, loading and failed images, and a zero corner radius keeps the thumbnails square.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.wzp) // 空地址图片
				.showStubImage(R.drawable.wzp) // 载入
				.showImageOnFail(R.drawable.wzp).cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(0))
				.build();

		ly_detail = (LinearLayout) findViewById(R.id.ly_detail);

		tv_banci = (TextView) findViewById(R.id.tv_banci);
		tv_banci_time = (TextView) findViewById(R.id.tv_banci_time);

		mChart = (PieChart) findViewById(R.id.spread_pie_chart);
		tv_jiaban = (TextView) findViewById(R.id.tv_jiaban);
		tv_shangban = (TextView) findViewById(R.id.tv_shangban);
		tv_tiaoxiu = (TextView) findViewById(R.id.tv_tiaoxiu);
		tv_qignjia = (TextView) findViewById(R.id.tv_qignjia);

		ly_photo = (LinearLayout) findViewById(R.id.ly_photo);
		description = (TextView) findViewById(R.id.description);
		chenhui_item_img1 = (ImageView) findViewById(R.id.chenhui_item_img1);
		chenhui_item_img2 = (ImageView) findViewById(R.id.chenhui_item_img2);
		chenhui_item_img3 = (ImageView) findViewById(R.id.chenhui_item_img3);
		chenhui_item_img4 = (ImageView) findViewById(R.id.chenhui_item_img4);
		chenhui_item_img5 = (ImageView) findViewById(R.id.chenhui_item_img5);

		listview = (ListView4ScrollView) findViewById(R.id.list);
		tv_restHour = (TextView) findViewById(R.id.tv_restHour);
		ly_tiaoxiu = (LinearLayout) findViewById(R.id.ly_tiaoxiu);

		kaoqin_add_tv_BcName = (TextView) findViewById(R.id.kaoqin_add_tv_BcName);
		kaoqin_add_tv_BcUserName = (TextView) findViewById(R.id.kaoqin_add_tv_BcUserName);
		kaoqin_add_tv_BcTime = (TextView) findViewById(R.id.kaoqin_add_tv_BcTime);

		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		// loadInfo may finish this activity and return before any request is made, so it must stay
		// the last step after every view has been looked up.
		loadInfo();
	}

	/**
	 * Styles the chart and attaches the data; the center text reads "sdSum/ydSum", so with 3
	 * scheduled of 5 expected it shows "3/5". It must run after the handler has updated both
	 * counts.
	 */
	private void showChart(PieChart pieChart, PieData pieData) {

		// A hole of 90 percent of the radius leaves only a thin ring for the two slices.
		pieChart.setHoleRadius(90); // 半径
		pieChart.setTransparentCircleRadius(64); // 半透明圈
		pieChart.setDescription("");

		pieChart.setDrawCenterText(true); // 饼状图中间的文字

		pieChart.setDrawHoleEnabled(true);
		// An angle of 270 degrees starts the first, blue slice at the top of the ring.
		pieChart.setRotationAngle(270); // 初始旋转角度
		// 不可手动旋转
		pieChart.setRotationEnabled(false);
		// Slices carry raw head counts, not percentages.
		pieChart.setUsePercentValues(false); // 不显示成百分比
		// 设置数据
		pieChart.setCenterText(sdSum + "/" + ydSum);
		pieChart.setData(pieData);

		// 默认动画
		pieChart.animateXY(1000, 1000);

		Legend mLegend = pieChart.getLegend(); // 设置比例图
		mLegend.setEnabled(false); // 关闭 比例图
	}

	/**
	 * Builds two slices: blue for sdSum and gray for the rest, ydSum minus sdSum. With ydSum 5 and
	 * sdSum 3 that gives 3 blue and 2 gray, so the blue part shows the filled share of the
	 * expected total. count sets how many blank x labels are created, one per slice.
	 */
	@SuppressWarnings("deprecation")
	private PieData getPieData(int count, float range) {

		ArrayList<String> xValues = new ArrayList<String>(); // xVals用来表示每个饼块上的内容
		for (int i = 0; i < count; i++) {
			xValues.add("");
		}
		ArrayList<Entry> yValues = new ArrayList<Entry>();// yVals用来表示封装每个饼块的实际数据
		int sdSumZhi = sdSum;
		int ydSumZhi = ydSum - sdSumZhi;
		Entry entry1 = new Entry(sdSum, 0);
		Entry entry2 = new Entry(ydSumZhi, 1);
		yValues.add(entry1);
		yValues.add(entry2);

		PieDataSet pieDataSet = new PieDataSet(yValues, ""); // 饼状图数据集
		pieDataSet.setSliceSpace(0f); // 每一块的间隔
		// A text size of zero hides the numbers on the slices, leaving only the center text.
		pieDataSet.setValueTextSize(0f); // 字体大小 不显示

		ArrayList<Integer> colors = new ArrayList<Integer>();
		colors.add(Color.rgb(46, 169, 233)); // 蓝色
		colors.add(Color.rgb(153, 153, 153)); // 灰色
		pieDataSet.setColors(colors);

		// The selection shift is one density-independent pixel expressed in pixels; for example,
		// densityDpi 480 gives 480 / 160 = 3 pixels.
		pieDataSet.setSelectionShift(1f * getResources().getDisplayMetrics().densityDpi / 160f);

		return new PieData(xValues, pieDataSet); // 最终的数据
	}

	/**
	 * Requires both the "mode" and "dateShift" extras; if either is missing, it opens
	 * KaoqinMainActivity, finishes this page and never requests data.
	 */
	private void loadInfo() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("mode")
				&& bundle.containsKey("dateShift")) {
		} else {
			Intent intent = new Intent();
			intent.setClass(KaoqinDetails.this, KaoqinMainActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		// The "shiftId" extra is read here as a BanciItem, while the id actually sent to the
		// server comes from HappyApp.shiftId on the next line.
		item = (BanciItem) getIntent().getSerializableExtra("shiftId");
		shiftId = HappyApp.shiftId;
		dateShift = bundle.getString("dateShift");
		mode = bundle.getInt("mode");
		TextView top_title = (TextView) getWindow().findViewById(R.id.top_title);
		// The custom title shows the date string exactly as it was passed in.
		top_title.setText(dateShift);
		getData();
	}

	private double parseHour(String hour) {
		if (hour == null || hour.equals("") || hour.equals("@null")) {
			return 0;
		}
		return Double.valueOf(hour);
	}

	/**
	 * Shows the loading panel, which the handler hides on both success and failure. It sends
	 * dateShift, type "1" and shiftId as text to /kaoqinOneDetails, and the response is delivered
	 * to the handler as a KaoqinOne.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> textmap = new HashMap<String, String>();
		textmap.put("dateShift", dateShift);
		textmap.put("type", "1");
		textmap.put("shiftId", shiftId + "");

		new AsyncHttpHelper<KaoqinOne>(this, handler, "/kaoqinOneDetails",
				KaoqinOne.class, textmap).doGet();

	}

	/**
	 * Only error codes 3 and 4 show a dialog; any other code leaves the page as it is, with no
	 * message.
	 */
	public void alarmError(int errorNum, String msg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(KaoqinDetails.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {

						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {// 当账号在其他地点登陆，提示重新登陆
			selfOnlyDialog = new SelfOnlyDialog(KaoqinDetails.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {

						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							// 注销，跳转登陆
							Intent intent = new Intent(KaoqinDetails.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

	// 返回键直接关闭当前页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes the page at once; the method returns false for every key.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}
		return false;

	}

	/**
	 * Click handler for the custom title's back button, which simply closes the page.
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * The handler is created when the activity is constructed, so results are handled on the main
	 * thread. The message data holds either a KaoqinOne under "result", or errorNum and msg when
	 * the request failed.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The loader is hidden before the null check, so it also disappears when the request
			// fails.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			KaoqinOne item = (KaoqinOne) bundle.getSerializable("result");
			// No result means failure; the error code and message go to alarmError and nothing on
			// screen is filled.
			if (item == null) {
				int errorNum = bundle.getInt("errorNum");
				String message = bundle.getString("msg");
				alarmError(errorNum, message);
				return;
			}
			if (item.getIsAllowEdit() == 0) {// 0是不能修改
				sendButton.setText("");
				sendButton.setEnabled(false);
			} else {
				sendButton.setText("修改");
				sendButton.setEnabled(true);
			}

			// On a rest day the rest panel replaces the detail panel, and the edit button is
			// hidden even if isAllowEdit enabled it.
			if (item.getIsRest() == 1) {// 休假
				ly_tiaoxiu.setVisibility(View.VISIBLE);
				ly_detail.setVisibility(View.GONE);
				sendButton.setVisibility(View.INVISIBLE);
			} else {// 班次
				ly_tiaoxiu.setVisibility(View.GONE);
				ly_detail.setVisibility(View.VISIBLE);
				sendButton.setVisibility(View.VISIBLE);
			}

			tv_banci.setText(item.getShiftName());
			tv_banci_time.setText(item.getShiftTime());
			tv_restHour.setText(item.getRestHour());
			shiftHour = item.getShiftHour();

			ydSum = item.getExpectSum();// 该班次的预定人数
			sdSum = item.getSum();// 该班次已排人数

			userItem = item.getDinggangUserList();// 已排人员
			// A missing staff list becomes an empty list, so the loops below and the adapter need
			// no null checks.
			if (userItem == null) {
				userItem = new ArrayList<DinggangUserItem>();
			}

			// For each row, result is the BigDecimal comparison of shift hours with row hours.
			// With shiftHour "8", a row of "8" gives 0 and a row of "10" gives -1, so both count;
			// a row of "4" gives 1 and does not count. On-duty and overtime rows count regardless
			// of hours.
			for (int i = 0; i < userItem.size(); i++) {
				// shiftHour must be numeric, or Double.valueOf throws NumberFormatException here.
				// Empty or "@null" row hours count as 0.
				double aa = Double.valueOf(shiftHour);
				double bb = parseHour(userItem.get(i).getHour());
				// 0代表相等，-1代表小于，1代表大于
				double result = (new BigDecimal(aa)).compareTo(new BigDecimal(
						bb));
				if (userItem.get(i).getWork_type() == 4) {// 上班
					shangbanSum++;
				} else if (userItem.get(i).getWork_type() == 1) {// 加班
					jiabanSum++;
				} else if (userItem.get(i).getWork_type() == 2) { // 调休
					if (result == -1 || result == 0) {
						tiaoxiuSum++;
					}
				} else if (userItem.get(i).getWork_type() == 3) { // 请假
					// As with type 2, a type-3 row is counted only when the row's hours are at
					// least the shift hours.
					if ((0 >= result)
							&& (result == -1 || result == 0)) {
						qingjiaSum++;
					}
				}
			}
			// This second pass counts every type-2 and type-3 row regardless of hours, and these
			// are the values displayed.
			for (int i = 0; i < userItem.size(); i++) {

				if (userItem.get(i).getWork_type() == 2) { // 调休
					tiaoxiuSum1++;
				} else if (userItem.get(i).getWork_type() == 3) { // 请假
					qingjiaSum1++;
				}
			}
			tv_jiaban.setText(jiabanSum + "");
			tv_shangban.setText(shangbanSum + "");
			tv_tiaoxiu.setText(tiaoxiuSum1 + "");
			tv_qignjia.setText(qingjiaSum1 + "");

			// Two slices are requested, one blue and one gray; the counts come from sdSum and
			// ydSum set above.
			mPieData = getPieData(2, 100);
			showChart(mChart, mPieData);

			description.setText(item.getDescription());
			imgList = item.getImgList();// 图片
			// Photo types 1 to 5 map to image slots 1 to 5, and other types are ignored. If two
			// entries share a type, the later one replaces the earlier one's thumbnail and click
			// handler.
			if (imgList != null) {
				for (int i = 0; i < imgList.size(); i++) {
					if (imgList.get(i).getType() == 1) {
						ImageLoader.getInstance().displayImage(imgList.get(i).getThumbImg(),
							chenhui_item_img1, options);
						// The large-image URL is copied into a final local so the click handler
						// can capture it.
						final String imgUrl1 = imgList.get(i).getBigImg();
						chenhui_item_img1.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Tagging the view with the URL it asked for lets the callback
								// reject a bitmap that does not match the view's latest request.
								chenhui_item_img1.setTag(imgUrl1);
								HttpUtil.loadImage(imgUrl1,
										new HttpUtil.ImageCallback() {

											@Override
											public void imageLoaded(
													Bitmap imageDrawable,
													String imageUrl) {
												// The enlarged view opens only when a bitmap arrived
												// and its URL still equals the view's tag.
												if (imageDrawable != null && imageUrl.equals(chenhui_item_img1.getTag())) {
													showImg(imageDrawable);
												}
											}
										});
							}
						});
					} else if (imgList.get(i).getType() == 2) {
						ImageLoader.getInstance().displayImage(
								imgList.get(i).getThumbImg(),
								chenhui_item_img2, options);
						// Slot 2 follows the same load, tag and check steps as slot 1, with its
						// own URL.
						final String imgUrl2 = imgList.get(i).getBigImg();
						chenhui_item_img2.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								chenhui_item_img2.setTag(imgUrl2);
								HttpUtil.loadImage(imgUrl2,
										new HttpUtil.ImageCallback() {

											@Override
											public void imageLoaded(
													Bitmap imageDrawable,
													String imageUrl) {
												if (imageDrawable != null && imageUrl.equals(chenhui_item_img2.getTag())) {
													showImg(imageDrawable);
												}
											}
										});
							}
						});
					} else if (imgList.get(i).getType() == 3) {
						ImageLoader.getInstance().displayImage(
								imgList.get(i).getThumbImg(),
								chenhui_item_img3, options);
						// Slot 3 follows the same steps, capturing its own large-image URL.
						final String imgUrl3 = imgList.get(i).getBigImg();
						chenhui_item_img3.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								chenhui_item_img3.setTag(imgUrl3);
								HttpUtil.loadImage(imgUrl3,
										new HttpUtil.ImageCallback() {

											@Override
											public void imageLoaded(
													Bitmap imageDrawable,
													String imageUrl) {
												if (imageDrawable != null && imageUrl.equals(chenhui_item_img3.getTag())) {
													showImg(imageDrawable);
												}
											}
										});
							}
						});
					} else if (imgList.get(i).getType() == 4) {
						ImageLoader.getInstance().displayImage(
								imgList.get(i).getThumbImg(),
								chenhui_item_img4, options);
						// Slot 4 follows the same steps, capturing its own large-image URL.
						final String imgUrl4 = imgList.get(i).getBigImg();
						chenhui_item_img4.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								chenhui_item_img4.setTag(imgUrl4);
								HttpUtil.loadImage(imgUrl4,
										new HttpUtil.ImageCallback() {

											@Override
											public void imageLoaded(
													Bitmap imageDrawable,
													String imageUrl) {
												if (imageDrawable != null && imageUrl.equals(chenhui_item_img4.getTag())) {
													showImg(imageDrawable);
												}
											}
										});
							}
						});
					} else if (imgList.get(i).getType() == 5) {
						ImageLoader.getInstance().displayImage(
								imgList.get(i).getThumbImg(),
								chenhui_item_img5, options);
						// Slot 5 follows the same steps, capturing its own large-image URL.
						final String imgUrl5 = imgList.get(i).getBigImg();
						chenhui_item_img5.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								chenhui_item_img5.setTag(imgUrl5);
								HttpUtil.loadImage(imgUrl5,
										new HttpUtil.ImageCallback() {

											@Override
											public void imageLoaded(
													Bitmap imageDrawable,
													String imageUrl) {
												if (imageDrawable != null && imageUrl.equals(chenhui_item_img5.getTag())) {
													showImg(imageDrawable);
												}
											}
										});
							}
						});
					}
				}

			}

			// 已排人员
			arrayList = new ArrayList<Map<String, Object>>();
			// Each row map holds the real name and q_name as plain text. The same M4Adapter,
			// holding the staff row and its index, is stored under view3 to view6 for the binder
			// to use.
			if (userItem != null) {
				for (int i = 0; i < userItem.size(); i++) {

					DinggangUserItem item1 = userItem.get(i);
					M4Adapter m4 = new M4Adapter();
					m4.setM1(item1);
					m4.setM2(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", item1.getRealName());
					map.put("view2", item1.getQ_name());
					map.put("view3", m4);
					map.put("view4", m4);
					map.put("view5", m4);
					map.put("view6", m4);
					arrayList.add(map);
				}
			}
			// The keys map to views in order, so view5 binds to the avatar image img_head rather
			// than to a view5 id.
			simpleAdapter = new SimpleAdapter(KaoqinDetails.this, arrayList,
					R.layout.kaoqin_details_list, new String[] { "view1",
							"view2", "view3", "view4", "view5", "view6" },
					new int[] { R.id.view1, R.id.view2, R.id.view3, R.id.view4,
							R.id.img_head, R.id.view6 }) {
			};
			// The binder handles the avatar, view3, view4 and view6 and returns true for them. It
			// returns false for view1 and view2, so SimpleAdapter sets their text itself.
			simpleAdapter.setViewBinder(new ViewBinder() {

				@Override
				public boolean setViewValue(View view, Object data,
						String textRepresentation) {

					switch (view.getId()) {
					case R.id.img_head: // 头像
						M4Adapter m4 = (M4Adapter) data;
						String thumbImg = ((DinggangUserItem) m4.getM1()).getAvatarUrl();
						ImageView img = (ImageView) view;
						// The avatar view is tagged with the URL being loaded into it.
						img.setTag(thumbImg);

						// 动态显示默认图片
						DisplayImageOptions options = null;
						// Sex 1 uses the male placeholder, and any other value uses the female
						// one. The 360 corner radius rounds the avatar into a circle.
						if (((DinggangUserItem) m4.getM1()).getSex() == 1)// 1：男
							options = new DisplayImageOptions.Builder()
							.showImageForEmptyUri(R.drawable.avatar_man) // 空地址图片
							.showStubImage(R.drawable.avatar_man) // 载入
							.showImageOnFail(R.drawable.avatar_man)
							.cacheInMemory(true)
							.cacheOnDisc(true)
							.displayer(new RoundedBitmapDisplayer(360)) // 圆形图片
							.build();
						else
							options = new DisplayImageOptions.Builder()
							.showImageForEmptyUri(
									R.drawable.avatar_woman) // 空地址图片
							.showStubImage(R.drawable.avatar_woman) // 载入
							.showImageOnFail(R.drawable.avatar_woman)
							.cacheInMemory(true)
							.cacheOnDisc(true)
							.displayer(new RoundedBitmapDisplayer(360)) // 圆形图片
							.build();

						ImageLoader.getInstance().displayImage(thumbImg, img,
								options);

						return true;
					// The job name is shown as text.
					case R.id.view3: // 职务
						M4Adapter m41 = (M4Adapter) data;
						((DinggangUserItem) m41.getM1()).getWork_type();
						String proName = ((DinggangUserItem) m41.getM1()).getWorkName();
						TextView tv3 = (TextView) view;
						tv3.setText(proName);
						return true;
					// Type 0 hides the line and types 1 to 4 show it; any other type blanks the
					// type name but leaves visibility as it was. With type name "加班" and hour "2",
					// the text is the name followed by a blue "2" and "小时".
					case R.id.view4: // 排班类型+时间（小时）
						M4Adapter m42 = (M4Adapter) data;

						int work_type = ((DinggangUserItem) m42.getM1()).getWork_type();

						String str = ((DinggangUserItem) m42.getM1()).getTypeName();
						String timeStr = ((DinggangUserItem) m42.getM1()).getHour();
						TextView tv = (TextView) view;

						if (work_type == 0) {
							tv.setVisibility(View.GONE);
						} else if (work_type == 1) { // 加班
							tv.setVisibility(View.VISIBLE);
						} else if (work_type == 2) { // 调休
							tv.setVisibility(View.VISIBLE);
						} else if (work_type == 3) { // 请假
							tv.setVisibility(View.VISIBLE);
						} else if (work_type == 4) { // 上班
							tv.setVisibility(View.VISIBLE);
						} else {
							str = "";
						}
						tv.setText(Html.fromHtml(str+"<font color='#2ea9e9'>"+timeStr+"</font>小时"));
						return true;
					// The remark line is hidden when the description is empty or null, but its
					// text is still set.
					case R.id.view6: // 备注
						M4Adapter m46 = (M4Adapter) data;
						String reasons = ((DinggangUserItem) m46.getM1()).getDescription();
						TextView tv6 = (TextView) view;
						if (!TextUtils.isEmpty(reasons))
							tv6.setVisibility(View.VISIBLE);
						else
							tv6.setVisibility(View.GONE);
						tv6.setText(Html.fromHtml("<font color='#333333'>备注："+ "</font>" + reasons));
						return true;
					}
					return false;
				}
			});
			listview.setAdapter(simpleAdapter);

			// These fields fill the rest-day panel: the shift name with a suffix, the name of
			// whoever acted, and the add time.
			kaoqin_add_tv_BcName.setText(item.getShiftName() + "整体休息");
			kaoqin_add_tv_BcUserName.setText(item.getActionRealName());
			// The add time is formatted with the pattern yyyy-MM-dd HH:mm and left blank when
			// absent.
			if (item.getAddTime() != null) {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				String str = formatter.format(item.getAddTime());

				kaoqin_add_tv_BcTime.setText(str);
			}
		}
	};

	/**
	 * This field is assigned in onCreate before getData starts the request, so the photo slots
	 * read an initialized value.
	 */
	DisplayImageOptions options = null;

	/**
	 * Opens a dialog showing the bitmap in a ViewArea, centered and filling ll_viewArea. Each call
	 * inflates a fresh layout and replaces the viewArea, ll_viewArea and parm fields.
	 */
	private void showImg(Bitmap bm) {
		final CustomDialog.Builder builder = new CustomDialog.Builder(this);
		View layout = LayoutInflater.from(this).inflate(
				R.layout.progress_dialog, null);
		ImageView close_btn = (ImageView) layout.findViewById(R.id.close_btn);
		ll_viewArea = (LinearLayout) layout.findViewById(R.id.ll_viewArea);

		parm = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		parm.gravity = Gravity.CENTER;

		// 手动放大图片
		viewArea = new ViewArea(this, bm);
		ll_viewArea.addView(viewArea, parm);

		builder.setView(layout);
		builder.show();

		close_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The close icon dismisses this call's dialog through its own builder.
				builder.dismiss();
			}
		});

	}

}
