/*
 * Shows and submits one day's attendance record for a shift. On start it reads the shift date and
 * mode from the launching intent and fetches that day's details. It fills a header, a per-person
 * list and a ring chart of present versus expected people. Tapping a person opens
 * KaoqinSetActivity, and the reply rewrites that person's entry in the shared userItem list,
 * rebuilds the rows and recounts the totals and chart. Up to five camera photos are kept in fixed
 * files and attached only in mode 1, and a location listener keeps the latest coordinates, which
 * sendSubmit posts with the flattened per-person data.
 */
package com.priledor.view.kaoqin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.location.service.LocationService;
import com.control.diy.CustomDialog;
import com.control.diy.ImageFactory;
import com.control.diy.ListView4ScrollView;
import com.control.diy.ViewArea;
import com.belrara.model.DinggangUserItem;
import com.belrara.model.Empty_;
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
import com.rentarex.util.SelfDialog;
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

/**
 * userItem carries all per-person data through the screen: the detail handler assigns it,
 * onActivityResult edits its items in place, and sendSubmit normalises and reads it. The list rows
 * and the submitted strings are therefore both built from its current contents.
 */
public class KaoqinAdd extends Activity {
	private RadioButton backButton;
	private Button ok, sendButton;

	// 定岗跳转
	private int RequestCode = 20;
	/**
	 * The free-text note for the whole record, prefilled from the detail response and posted as
	 * description by sendSubmit.
	 */
	private EditText description;
	private TextView tv_banci, tv_banci_time;
	private TextView tv_restHour;
	/**
	 * Loading overlay made visible by getData and sendSubmit and hidden again by the matching
	 * response handler before the result is inspected.
	 */
	private LinearLayout loadImgLinear;
	private PieData mPieData;
	private TextView tv_jiaban, tv_shangban, tv_tiaoxiu, tv_qignjia;
	private ListView4ScrollView listview;
	/**
	 * Overwritten by the location listener on each usable fix; sendSubmit posts whatever values
	 * are held at the moment of the click.
	 */
	private String lat = "", lon = "", locationAddress = "";
	private List<DinggangUserItem> userItem;
	private String sss = "0";
	private TextView kaoqin_add_tv_BcName, kaoqin_add_tv_BcUserName, kaoqin_add_tv_BcTime;
	/**
	 * Copied from the detail response and handed to KaoqinSetActivity as a string each time a row
	 * is opened.
	 */
	private float maxRrestDday = 0f;
	/**
	 * ydSum is the expected head count from the server; sdSum starts equal to it and is lowered in
	 * onActivityResult by people on full-shift time off or leave, so the chart shows sdSum out of
	 * ydSum.
	 */
	private int ydSum = 0, sdSum = 0;
	private SimpleAdapter simpleAdapter;
	/**
	 * These totals are only read when the detail response arrives, where they are still zero, so
	 * the counters read 0 until an edit triggers the recount in onActivityResult.
	 */
	private int jiabanSum = 0, shangbanSum = 0, tiaoxiuSum = 0, qingjiaSum = 0;
	private int tiaoxiuSum1 = 0, qingjiaSum1 = 0;
	/**
	 * Taken from the intent's mode extra; the value 1 makes photos part of the submission and asks
	 * for confirmation when none were taken.
	 */
	private int mode = 1;
	/**
	 * shiftHour is the shift length as text from the server; the recount parses it with
	 * Double.valueOf, so it must hold a number once an edit returns.
	 */
	private String dateShift, shiftHour = "0";
	private String ssss = "0.0";
	private long shiftId;
	private PieChart mChart;
	// 拍照上传相关
	private ImageView img1, img2, img3, img4, img5;
	private ImageView del1, del2, del3, del4, del5;
	/**
	 * Request codes 1 to 5 map one to one to the photo slots and differ from RequestCode, so
	 * onActivityResult can tell camera replies from row edits.
	 */
	private static final int REQUEST_CAMERA1 = 1;
	private static final int REQUEST_CAMERA2 = 2;
	private static final int REQUEST_CAMERA3 = 3;
	private static final int REQUEST_CAMERA4 = 4;
	private static final int REQUEST_CAMERA5 = 5;
	/**
	 * Each slot pairs a file path, set when its image is tapped, with an is_shoot flag that is set
	 * once the camera returns successfully and cleared by delImg; only flagged slots are uploaded.
	 */
	private String filePath1 = null;
	private boolean is_shoot1 = false;
	private int photoCount = 0;
	/**
	 * Shared by all five slots and replaced on each camera launch; it is the content URI the
	 * camera writes the picture into.
	 */
	private Uri imageFileUri;
	private String filePath2 = null;
	private boolean is_shoot2 = false;
	private String filePath3 = null;
	private boolean is_shoot3 = false;
	private String filePath4 = null;
	private boolean is_shoot4 = false;
	private String filePath5 = null;
	private boolean is_shoot5 = false;
	private Bitmap bitmap = null;
	private Bitmap bitmap1 = null;
	private Bitmap bitmap2 = null;
	private Bitmap bitmap3 = null;
	private Gallery mGallery;

	/**
	 * Taken from the application object rather than created here, which is why onDestroy must
	 * unregister the listener added in startLocating.
	 */
	private LocationService locationService;
	private SelfOnlyDialog selfOnlyDialog;
	private SelfDialog selfDialog;

	/**
	 * Backing rows of simpleAdapter; onActivityResult clears and refills this same list instead of
	 * replacing it, so notifyDataSetChanged sees the new rows.
	 */
	private List<Map<String, Object>> arrayList;
	private LinearLayout ly_photo;
	private LinearLayout.LayoutParams parm;
	private ViewArea viewArea;
	private LinearLayout ll_viewArea;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		LoginHandler.activity2 = this;
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.kaoqin_add);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);

		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		sendButton = (Button) getWindow().findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);
		// Order matters: locating starts first to get a fix early, and initUI must run before
		// loadInfo because getData shows loadImgLinear. ok is only assigned inside initUI, so its
		// listener is attached afterward.
		startLocating();
		initUI();
		loadInfo();
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// In mode 1 a submission without any photo must be confirmed in a dialog first;
				// any other mode submits straight away and never attaches photos.
				if (mode == 1) {
					if (is_shoot1 || is_shoot2 || is_shoot3 || is_shoot4 || is_shoot5) {
						sendSubmit();
					} else {
						selfDialog = new SelfDialog(KaoqinAdd.this);
						selfDialog.setTitle("提示");
						selfDialog.setMessage("无考勤照片，是否不拍照提交?");
						selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
							@Override
							public void onYesClick() {
								selfDialog.dismiss();
								sendSubmit();
							}
						});
						selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
							@Override
							public void onNoClick() {
								selfDialog.dismiss();
								sendButton.setEnabled(true);
							}
						});
						selfDialog.show();
					}
				} else {
					sendSubmit();
				}
			}
		});
	}

	/**
	 * Flattens userItem into parallel comma-terminated lists, one entry per person in list order,
	 * so position i in every list refers to the same person. For two people with ids 12 and 34,
	 * Str1 becomes 12,34, with a trailing comma. Descriptions are joined with || instead of a
	 * comma.
	 */
	private void sendSubmit() {
		String Str1 = "", Str2 = "", Str3 = "", Str4 = "", Str5 = "", dayStr = "", typeStr = "";
		// Returns silently when the detail response has not arrived yet or carried no person list.
		if (userItem == null) {
			return;
		}
		for (int i = 0; i < userItem.size(); i++) {
			// Blank or @null hours and days are replaced with 0 inside the item itself, so the
			// change stays in the list after this call.
			if (userItem.get(i).getHour().equals(null) || userItem.get(i).getHour().equals("") || userItem.get(i).getHour().equals("@null")) {
				userItem.get(i).setHour("0");
			}
			if (userItem.get(i).getDay().equals(null) || userItem.get(i).getDay().equals("") || userItem.get(i).getDay().equals("@null")) {
				userItem.get(i).setDay("0");
			}
			Str1 = Str1 + userItem.get(i).getUserId() + ",";
			Str2 = Str2 + userItem.get(i).getWork_type() + ",";
			Str3 = Str3 + userItem.get(i).getHour() + ",";
			dayStr = dayStr + userItem.get(i).getDay() + ",";
			Str4 = Str4 + userItem.get(i).getTypeId() + ",";
			typeStr = typeStr + userItem.get(i).getType() + ",";
			// A blank description is set to null, and string concatenation then writes it as the
			// text null before the || separator.
			if (userItem.get(i).getDescription() == null || userItem.get(i).getDescription().equals("") || userItem.get(i).getDescription().equals("@null")) {
				userItem.get(i).setDescription(null);
			}
			Str5 = Str5 + userItem.get(i).getDescription() + "||";
		}
		// The address is cleared together with the coordinates, so a failed fix sends all three
		// location fields empty.
		if (lat.equals("4.9E-324") || lon.equals("4.9E-324")) {// 定位失败时的无效坐标
			lat = "";
			lon = "";
			locationAddress = "";
		}
		// This guard runs after the items were normalised, so a rejected fast second tap still
		// keeps those changes but sends nothing.
		if (Util.isFastDoubleClick()) {
			return;
		}
		loadImgLinear.setVisibility(LinearLayout.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		Map<String, String> files = new HashMap<String, String>();
		// Keys follow the slot numbers rather than a running count: with only slots 1 and 3 taken,
		// just file1 and file3 are sent.
		if (mode == 1) {
			if (is_shoot1 || is_shoot2 || is_shoot3 || is_shoot4 || is_shoot5) {
				if (is_shoot1) {
					files.put("file1", filePath1);
				}
				if (is_shoot2) {
					files.put("file2", filePath2);
				}
				if (is_shoot3) {
					files.put("file3", filePath3);
				}
				if (is_shoot4) {
					files.put("file4", filePath4);
				}
				if (is_shoot5) {
					files.put("file5", filePath5);
				}
			}
		}

		// mustSum and factSum carry ydSum and sdSum, so any recount done in onActivityResult is
		// what the server receives.
		params.put("mode", "" + mode);
		params.put("mustSum", "" + ydSum);
		params.put("factSum", "" + sdSum);
		params.put("dateShift", dateShift);
		params.put("shiftId", "" + shiftId);
		params.put("description", "" + description.getText());
		params.put("Str1", Str1);
		params.put("Str2", Str2);
		params.put("Str3", Str3);
		params.put("dayStr", dayStr);
		params.put("typeStr", typeStr);
		params.put("Str4", Str4);
		params.put("Str5", Str5);
		params.put("lat", "" + lat);
		params.put("lon", "" + lon);
		params.put("locationAddress", "" + locationAddress);
		// doPostMultipart sends the text fields and the photo files in one request, and the
		// outcome is delivered to handlerAdd.
		new AsyncHttpHelper<Empty_>(this, handlerAdd, "/addKaoqin", Empty_.class, params, files).doPostMultipart();
	}

	/**
	 * Looks up the content views, which only exist after setContentView, and then sets up the
	 * photo slots; both handlers rely on these references.
	 */
	private void initUI() {
		ok = (Button) findViewById(R.id.ok);
		tv_banci = (TextView) findViewById(R.id.tv_banci);
		tv_banci_time = (TextView) findViewById(R.id.tv_banci_time);
		mChart = (PieChart) findViewById(R.id.spread_pie_chart);
		tv_jiaban = (TextView) findViewById(R.id.tv_jiaban);
		tv_shangban = (TextView) findViewById(R.id.tv_shangban);
		tv_tiaoxiu = (TextView) findViewById(R.id.tv_tiaoxiu);
		tv_qignjia = (TextView) findViewById(R.id.tv_qignjia);
		description = (EditText) findViewById(R.id.description);
		listview = (ListView4ScrollView) findViewById(R.id.list);
		tv_restHour = (TextView) findViewById(R.id.tv_restHour);
		kaoqin_add_tv_BcName = (TextView) findViewById(R.id.kaoqin_add_tv_BcName);
		kaoqin_add_tv_BcUserName = (TextView) findViewById(R.id.kaoqin_add_tv_BcUserName);
		kaoqin_add_tv_BcTime = (TextView) findViewById(R.id.kaoqin_add_tv_BcTime);
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		ly_photo = (LinearLayout) findViewById(R.id.ly_photo);
		initPoto();
	}

	/**
	 * Wires the five photo slots the same way: tapping an image points the camera at a fixed file
	 * named after the slot in the external storage root and starts it with that slot's request
	 * code. Each delete icon shares the delImg listener.
	 */
	private void initPoto() {

		del1 = (ImageView) findViewById(R.id.del1);
		img1 = (ImageView) findViewById(R.id.img1);
		del1.setOnClickListener(delImg);
		img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photoCount = 0;
				// A retake of the same slot reuses this path, so the new picture overwrites the
				// previous one on disk.
				filePath1 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp1.jpg";
				File file = new File(filePath1);
				// The camera app writes into the file through this content URI, and the authority
				// string has to match a FileProvider declared for the app.
				imageFileUri = FileProvider.getUriForFile(KaoqinAdd.this, "com.jieguanyi.fileprovider", file);
				Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
				startActivityForResult(imageCaptureIntent, REQUEST_CAMERA1);
			}
		});
		del2 = (ImageView) findViewById(R.id.del2);
		img2 = (ImageView) findViewById(R.id.img2);
		del2.setOnClickListener(delImg);
		img2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photoCount = 0;
				filePath2 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp2.jpg";
				File file = new File(filePath2);
				imageFileUri = FileProvider.getUriForFile(KaoqinAdd.this, "com.jieguanyi.fileprovider", file);
				Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
				startActivityForResult(imageCaptureIntent, REQUEST_CAMERA2);
			}
		});
		del3 = (ImageView) findViewById(R.id.del3);
		img3 = (ImageView) findViewById(R.id.img3);
		del3.setOnClickListener(delImg);
		img3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photoCount = 0;
				filePath3 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp3.jpg";
				File file = new File(filePath3);
				imageFileUri = FileProvider.getUriForFile(KaoqinAdd.this, "com.jieguanyi.fileprovider", file);
				Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
				startActivityForResult(imageCaptureIntent, REQUEST_CAMERA3);
			}
		});
		del4 = (ImageView) findViewById(R.id.del4);
		img4 = (ImageView) findViewById(R.id.img4);
		del4.setOnClickListener(delImg);
		img4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photoCount = 0;
				filePath4 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp4.jpg";
				File file = new File(filePath4);
				imageFileUri = FileProvider.getUriForFile(KaoqinAdd.this, "com.jieguanyi.fileprovider", file);
				Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
				startActivityForResult(imageCaptureIntent, REQUEST_CAMERA4);
			}
		});
		del5 = (ImageView) findViewById(R.id.del5);
		img5 = (ImageView) findViewById(R.id.img5);
		del5.setOnClickListener(delImg);
		img5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photoCount = 0;
				filePath5 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp5.jpg";
				File file = new File(filePath5);
				imageFileUri = FileProvider.getUriForFile(KaoqinAdd.this, "com.jieguanyi.fileprovider", file);
				Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
				startActivityForResult(imageCaptureIntent, REQUEST_CAMERA5);
			}
		});
	}

	/**
	 * Finds the slot from the clicked view's id, clears its is_shoot flag so the slot is left out
	 * of the upload, resets its thumbnail and hides its delete icon.
	 */
	private View.OnClickListener delImg = new View.OnClickListener() {
		public void onClick(View v) {
			if (v.getId() == R.id.del1) {
				is_shoot1 = false;
				Bitmap bitmap11 = ImageFactory.loadResBitmap("", 25);
				img1.setImageBitmap(bitmap11);
				del1.setVisibility(View.GONE);
			} else if (v.getId() == R.id.del2) {
				is_shoot2 = false;
				Bitmap bitmap11 = ImageFactory.loadResBitmap("", 25);
				img2.setImageBitmap(bitmap11);
				del2.setVisibility(View.GONE);
			}
			if (v.getId() == R.id.del3) {
				is_shoot3 = false;
				Bitmap bitmap11 = ImageFactory.loadResBitmap("", 25);
				img3.setImageBitmap(bitmap11);
				del3.setVisibility(View.GONE);
			} else if (v.getId() == R.id.del4) {
				is_shoot4 = false;
				Bitmap bitmap11 = ImageFactory.loadResBitmap("", 25);
				img4.setImageBitmap(bitmap11);
				del4.setVisibility(View.GONE);
			} else if (v.getId() == R.id.del5) {
				is_shoot5 = false;
				Bitmap bitmap11 = ImageFactory.loadResBitmap("", 25);
				img5.setImageBitmap(bitmap11);
				del5.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Registers mListener before starting so no fix is missed. The from extra picks the option
	 * set: 0, which is also the value when the extra is absent, uses the default client option, 1
	 * uses getOption, and any other value keeps the service's current option.
	 */
	private void startLocating() {
		locationService = ((HappyApp) getApplication()).locationService;

		// 注册监听
		locationService.registerListener(mListener);
		int type = getIntent().getIntExtra("from", 0);
		if (type == 0) {
			locationService.setLocationOption(locationService.getDefaultLocationClientOption());
		} else if (type == 1) {
			locationService.setLocationOption(locationService.getOption());
		}
		locationService.start();// 定位SDK
	}

	/**
	 * A null result means the request failed. The error dialog is shown, and errorNum 4 (login
	 * expired) then opens the login screen. On success the screen closes.
	 */
	private Handler handlerAdd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Hides the overlay shown by sendSubmit before either outcome is handled.
			loadImgLinear.setVisibility(LinearLayout.GONE);
			Bundle bundle = msg.getData();
			Empty_ result = (Empty_) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMesssge = bundle.getString("msg");
				alarmError(errorNum, errorMesssge);
			} else {
				Toast.makeText(KaoqinAdd.this, "提交成功！", Toast.LENGTH_SHORT).show();
				KaoqinAdd.this.finish();
			}
		}
	};

	/**
	 * Handles the reply to getData. It fills the header and counters, starts with every expected
	 * person counted as present, builds one row per person and wires row taps to the edit screen.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(LinearLayout.GONE);
			Bundle bundle = msg.getData();
			KaoqinOne result = (KaoqinOne) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMesssge = bundle.getString("msg");
				alarmError(errorNum, errorMesssge);
			} else {
				tv_banci.setText(result.getShiftName());
				tv_banci_time.setText(result.getShiftTime());
				tv_restHour.setText(result.getRestHour());
				maxRrestDday = (float) result.getMaxRrestDday();
				shiftHour = result.getShiftHour();
				ydSum = result.getExpectSum();
				// sdSum is set from the same expected count, so the first chart is a full ring
				// reading, for example, 10/10 until an edit recounts.
				sdSum = result.getExpectSum();
				userItem = result.getDinggangUserList();
				tv_jiaban.setText(jiabanSum + "");
				tv_shangban.setText(shangbanSum + "");
				tv_tiaoxiu.setText(tiaoxiuSum1 + "");
				tv_qignjia.setText(qingjiaSum1 + "");
				// getPieData and showChart both read ydSum and sdSum, so those must be assigned
				// before this call.
				mPieData = getPieData(2, 100);
				showChart(mChart, mPieData);
				description.setText(result.getDescription());
				// 填充表格
				arrayList = new ArrayList<Map<String, Object>>();
				if (userItem != null) {
					for (int i = 0; i < userItem.size(); i++) {
						DinggangUserItem m1 = userItem.get(i);
						M4Adapter mk = new M4Adapter();
						mk.setM1(m1);
						mk.setM2(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("view1", m1.getRealName());
						map.put("view2", m1.getQ_name());
						map.put("view3", mk);
						map.put("view4", mk);
						map.put("view5", mk);
						map.put("view6", mk);
						arrayList.add(map);
					}
				}
				// Keys pair with ids by position, so the value under view5 is bound to img_head;
				// the empty anonymous subclass adds no behaviour.
				simpleAdapter = new SimpleAdapter(KaoqinAdd.this, arrayList, R.layout.kaoqin_gai_list, new String[]{"view1", "view2", "view3", "view4", "view5", "view6"},
						new int[]{R.id.view1, R.id.view2, R.id.view3, R.id.view4, R.id.img_head, R.id.view6}) {
				};
				// Returning true tells SimpleAdapter the view is already bound; view1 and view2
				// fall through to false, so the adapter sets their text itself.
				simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
					public boolean setViewValue(View view, Object data, String textRepresentation) {
						switch (view.getId()) {
							case R.id.view3: {
								M4Adapter mk = (M4Adapter) data;
								int type = ((DinggangUserItem) mk.getM1()).getWork_type();
								String str = ((DinggangUserItem) mk.getM1()).getWorkName();
								((TextView) view).setText(str);
								return true;
							}
							case R.id.view4: {
								M4Adapter mk = (M4Adapter) data;
								int type = ((DinggangUserItem) mk.getM1()).getWork_type();
								String workName = ((DinggangUserItem) mk.getM1()).getTypeName();
								String hour = ((DinggangUserItem) mk.getM1()).getHour();
								TextView tv = (TextView) view;
								// Work type 0 hides the line and types 1 to 4 show it. Any other
								// value keeps the view's current visibility and drops the type
								// name, so only the hour is shown. For type name X and hour 2, the
								// text is X followed by a blue 2 and the hour unit.
								if (type == 0) {
									tv.setVisibility(View.GONE);
								} else if (type == 1) {
									tv.setVisibility(View.VISIBLE);
								} else if (type == 2) {
									tv.setVisibility(View.VISIBLE);
								} else if (type == 3) {
									tv.setVisibility(View.VISIBLE);
								} else if (type == 4) {
									tv.setVisibility(View.VISIBLE);
								} else {
									workName = "";
								}
								((TextView) view).setText(Html.fromHtml(workName + "<font color='#2ea9e9'>" + hour + "</font>小时"));
								return true;
							}
							case R.id.img_head: {
								M4Adapter mk = (M4Adapter) data;
								String str = ((DinggangUserItem) mk.getM1()).getAvatarUrl();
								ImageView tv = (ImageView) view;
								tv.setTag(str);
								DisplayImageOptions defaultOptions = null;
								// Sex 1 uses the man avatar as the stub, empty-URL and failure
								// image, and every other value uses the woman avatar. Images are
								// cached in memory and on disk and drawn with a rounding radius of
								// 360.
								if (((DinggangUserItem) mk.getM1()).getSex() == 1) {//男
									defaultOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.avatar_man)
											.showImageForEmptyUri(R.drawable.avatar_man).showImageOnFail(R.drawable.avatar_man)
											.cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360)).build();
								} else {
									defaultOptions = new DisplayImageOptions.Builder().showStubImage(R.drawable.avatar_woman)
											.showImageForEmptyUri(R.drawable.avatar_woman).showImageOnFail(R.drawable.avatar_woman)
											.cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360)).build();
								}
								ImageLoader.getInstance().displayImage(str, tv, defaultOptions);
								return true;
							}
							case R.id.view6: {
								M4Adapter mk = (M4Adapter) data;
								String str = ((DinggangUserItem) mk.getM1()).getDescription();
								TextView tv = (TextView) view;
								// TextUtils.isEmpty treats null as empty, so a person without a
								// description has the note line hidden.
								if (!TextUtils.isEmpty(str)) {
									tv.setVisibility(View.VISIBLE);
								} else {
									tv.setVisibility(View.GONE);
								}
								((TextView) view).setText(Html.fromHtml("<font color='#333333'>备注：</font>" + str));
								return true;
							}
						}
						return false;
					}
				});
				listview.setAdapter(simpleAdapter);
				// Passes the row position, date and rest-day limit as strings plus the item
				// itself. The reply returns to onActivityResult under RequestCode, where the
				// position extra selects the item to update.
				listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
						Intent intent = new Intent(KaoqinAdd.this, KaoqinSetActivity.class);
						intent.putExtra("position", "" + position);
						intent.putExtra("dateShift", "" + dateShift);
						intent.putExtra("maxRrestDday", "" + maxRrestDday);
						intent.putExtra("userItem", (Serializable) userItem.get(position));
						startActivityForResult(intent, RequestCode);
					}
				});
				kaoqin_add_tv_BcName.setText(result.getShiftName() + "整体休息");
				kaoqin_add_tv_BcUserName.setText(result.getActionRealName());
				// Only formats when the server supplied an add time; otherwise the time label
				// keeps whatever text it already had.
				if (result.getAddTime() != null) {
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					String formatTime = format.format(result.getAddTime());
					kaoqin_add_tv_BcTime.setText(formatTime);
				}
			}
		}
	};

	/**
	 * Asks before closing the screen; choosing cancel only dismisses the dialog and keeps every
	 * edit made so far.
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		public void onClick(View v) {
			selfDialog = new SelfDialog(KaoqinAdd.this);
			selfDialog.setTitle("提示");
			selfDialog.setMessage("退出此次编辑?");
			selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
				@Override
				public void onYesClick() {
					selfDialog.dismiss();
					KaoqinAdd.this.finish();
				}
			});
			selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
				@Override
				public void onNoClick() {
					selfDialog.dismiss();
				}
			});
			selfDialog.show();
		}
	};

	/**
	 * Both the mode and dateShift extras are required. If either is missing, the screen opens
	 * KaoqinMainActivity, closes itself and never calls getData. The shift id is read from
	 * HappyApp at this moment and reused for both requests.
	 */
	private void loadInfo() {
		Bundle extras = getIntent().getExtras();
		if (extras == null || !extras.containsKey("mode") || !extras.containsKey("dateShift")) {
			Intent intent = new Intent();
			intent.setClass(KaoqinAdd.this, KaoqinMainActivity.class);
			startActivity(intent);
			finish();
			return;
		}
		shiftId = HappyApp.shiftId;
		dateShift = extras.getString("dateShift");
		mode = extras.getInt("mode");
		((TextView) getWindow().findViewById(R.id.top_title)).setText(dateShift);
		getData();
	}

	/**
	 * Draws the ring with a 90 percent hole, no legend and fixed rotation, and puts present over
	 * expected in the centre, for example 8/10 when sdSum is 8 and ydSum is 10.
	 */
	private void showChart(PieChart pieChart, PieData pieData) {
		pieChart.setHoleRadius(90f); // 半径
		pieChart.setTransparentCircleRadius(64f); // 半透明圈
		pieChart.setDescription("");
		pieChart.setDrawCenterText(true); // 饼状图中间可以添加文字
		pieChart.setDrawHoleEnabled(true);
		pieChart.setRotationAngle(270); // 初始旋转角度
		pieChart.setRotationEnabled(false); // 禁止手动旋转
		pieChart.setUsePercentValues(false); // 不显示成百分比
		pieChart.setCenterText(sdSum + "/" + ydSum);// 饼状图中间的文字
		pieChart.setData(pieData);
		Legend legend = pieChart.getLegend(); // 设置比例图
		legend.setEnabled(false);
		pieChart.animateXY(1000, 1000); // 设置动画
	}

	/**
	 * 饼状图数据
	 */
	private PieData getPieData(int count, float range) {
		// Builds two slices: present people (sdSum) at index 0 and the rest (ydSum minus sdSum) at
		// index 1, each with a blank label. With ydSum 10 and sdSum 8 the slices are 8 and 2, and
		// the colours apply in the same order.
		ArrayList<String> xValues = new ArrayList<String>(); // xVals用来表示每个饼块上的内容
		for (int i = 0; i < count; i++) {
			xValues.add("");
		}
		ArrayList<Entry> yValues = new ArrayList<Entry>(); // yVals用来表示封装每个饼块的实际数据
		float quarterly1 = sdSum;
		float quarterly2 = ydSum - sdSum;
		yValues.add(new Entry(quarterly1, 0));
		yValues.add(new Entry(quarterly2, 1));
		PieDataSet pieDataSet = new PieDataSet(yValues, ""); // 创建数据集合
		pieDataSet.setSliceSpace(0f); // 设置饼块之间的间隔
		pieDataSet.setValueTextSize(0f);
		ArrayList<Integer> colors = new ArrayList<Integer>(); // 饼图颜色
		colors.add(Color.rgb(46, 169, 233));
		colors.add(Color.rgb(153, 153, 153));
		pieDataSet.setColors(colors); // 最终添加到pieDataSet中
		// One density-independent pixel converted to pixels: densityDpi divided by the default
		// density of 160, so a 480 dpi screen gives a shift of 3.
		pieDataSet.setSelectionShift(1f * getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
		return new PieData(xValues, pieDataSet);
	}

	/**
	 * Shows the overlay and requests the details for the date and shift id with type 2; handler
	 * receives the parsed KaoqinOne and hides the overlay.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("dateShift", dateShift);
		params.put("type", "2");
		params.put("shiftId", "" + shiftId);
		new AsyncHttpHelper<KaoqinOne>(this, handler, "/kaoqinOneDetails", KaoqinOne.class, params).doGet();
	}

	/**
	 * Shows the server's message in a single-button dialog; errorNum is final so the listener can
	 * read it, and it decides whether dismissing also opens the login screen.
	 */
	public void alarmError(final int errorNum, String errorMessage) {
		selfOnlyDialog = new SelfOnlyDialog(KaoqinAdd.this);
		selfOnlyDialog.setTitle(" ");
		selfOnlyDialog.setMessage(errorMessage);
		selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
			public void onYesOnlyClick() {
				selfOnlyDialog.dismiss();
				if (errorNum == 4) {
					startActivity(new Intent(KaoqinAdd.this, LoginActivity.class));
				}
			}
		});
		selfOnlyDialog.show();
	}

	private double parseHour(String hour) {
		if (hour == null || hour.equals("") || hour.equals("@null")) {
			return 0;
		}
		return Double.valueOf(hour);
	}

	/**
	 * One pass handles both row-edit replies (RequestCode) and camera replies (1 to 5), and
	 * photoCount is updated for every result. userItem, arrayList and simpleAdapter are set only
	 * by the detail handler, which also installs the row listener that starts the edit request.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RequestCode && data != null) {
			for (int i = 0; i < userItem.size(); i++) {
				// Only the item whose index equals the position extra is updated. Every returned
				// value arrives as a string, and typeid and worktype are parsed to numbers, so a
				// non-numeric value throws.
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
			// 填充表格
			arrayList.clear();
			if (userItem != null) {
				for (int i = 0; i < userItem.size(); i++) {
					DinggangUserItem m1 = userItem.get(i);
					M4Adapter mk = new M4Adapter();
					mk.setM1(m1);
					mk.setM2(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", m1.getRealName());
					map.put("view2", m1.getQ_name());
					map.put("view3", mk);
					map.put("view4", mk);
					map.put("view5", mk);
					map.put("view6", mk);
					arrayList.add(map);
				}
				simpleAdapter.notifyDataSetChanged();

			}
			int shangban = 0;
			int jiaban = 0;
			int tiaoxiu = 0;
			int qingjia = 0;
			// Type 4 counts as on duty and type 1 as overtime. Types 2 and 3 count only when the
			// person's hours reach the shift length, that is when shiftHour compared with the
			// hours gives -1 or 0. With shiftHour 8, hours of 8 compare to 0 and count, while
			// hours of 4 compare to 1 and do not.
			for (int i = 0; i < userItem.size(); i++) {
				double shiftHourD = Double.valueOf(shiftHour);
				double hourD = parseHour(userItem.get(i).getHour());
				BigDecimal big1 = new BigDecimal(shiftHourD);
				BigDecimal big2 = new BigDecimal(hourD);
				double temp = big1.compareTo(big2);
				if (userItem.get(i).getWork_type() == 4) {//正常上班
					shangban++;
				} else if (userItem.get(i).getWork_type() == 1) {//加班
					jiaban++;
				} else if (userItem.get(i).getWork_type() == 2) {//调休
					if (temp == -1.0 || temp == 0) {
						tiaoxiu++;
					}
				} else if (userItem.get(i).getWork_type() == 3) {//请假
					if (temp <= 0) {
						if (temp == -1.0 || temp == 0) {
							qingjia++;
						}
					}
				}
			}
			// This second pass counts every type 2 and type 3 person regardless of hours; these
			// totals are the ones displayed, while the hour-filtered counts above only lower
			// sdSum.
			int tiaoxiu1 = 0;
			int qingjia1 = 0;
			for (int i = 0; i < userItem.size(); i++) {
				if (userItem.get(i).getWork_type() == 2) {//调休
					tiaoxiu1++;
				} else if (userItem.get(i).getWork_type() == 3) {//请假
					qingjia1++;
				}
			}
			tv_jiaban.setText("" + jiaban);
			tv_shangban.setText("" + shangban);
			tv_tiaoxiu.setText("" + tiaoxiu1);
			tv_qignjia.setText("" + qingjia1);
			// In an 8-hour shift with ydSum 10, two people on 8-hour leave and one on 4-hour leave
			// give sdSum 10 - 2 = 8, so the chart reads 8/10 while the leave counter shows 3.
			sdSum = ydSum - qingjia - tiaoxiu;
			mPieData = getPieData(2, 100);
			showChart(mChart, mPieData);
		}
		// photoCount goes up by one on any successful result, including row edits, and drops to
		// zero on any other result code.
		if (resultCode == RESULT_OK) {
			photoCount++;
		} else {
			photoCount = 0;
		}
		// The flag is set before decoding, so it stays true if a later step throws. The photo is
		// decoded at half width and height (inSampleSize 2, so 4000 by 3000 becomes 2000 by 1500),
		// then rotated by the degree read from the file. It is written back over the same path,
		// passed to createSmallBitmap and shown as a thumbnail, and the upload sends this
		// rewritten file.
		if (requestCode == REQUEST_CAMERA1 && resultCode == RESULT_OK) {
			try {
				is_shoot1 = true;
				int degree = ImageFactory.readPictureDegree(filePath1);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 2;
				Bitmap bitmapDecoded = BitmapFactory.decodeFile(filePath1, options);
				Bitmap bitmapRotate = ImageFactory.rotaingImageView(degree, bitmapDecoded);
				ImageFactory.saveBmpToPath(bitmapRotate, filePath1);
				ImageFactory.createSmallBitmap(filePath1, 50);
				img1.setImageBitmap(ImageFactory.loadResBitmap(filePath1, 25));
				del1.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Same steps as slot 1, applied to slot 2's file, flag and views.
		if (requestCode == REQUEST_CAMERA2 && resultCode == RESULT_OK) {
			try {
				is_shoot2 = true;
				int degree = ImageFactory.readPictureDegree(filePath2);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 2;
				Bitmap bitmapDecoded = BitmapFactory.decodeFile(filePath2, options);
				Bitmap bitmapRotate = ImageFactory.rotaingImageView(degree, bitmapDecoded);
				ImageFactory.saveBmpToPath(bitmapRotate, filePath2);
				ImageFactory.createSmallBitmap(filePath2, 50);
				img2.setImageBitmap(ImageFactory.loadResBitmap(filePath2, 25));
				del2.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Same steps as slot 1 for slot 3, which also makes its image view visible.
		if (requestCode == REQUEST_CAMERA3 && resultCode == RESULT_OK) {
			try {
				is_shoot3 = true;
				int degree = ImageFactory.readPictureDegree(filePath3);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 2;
				Bitmap bitmapDecoded = BitmapFactory.decodeFile(filePath3, options);
				Bitmap bitmapRotate = ImageFactory.rotaingImageView(degree, bitmapDecoded);
				ImageFactory.saveBmpToPath(bitmapRotate, filePath3);
				ImageFactory.createSmallBitmap(filePath3, 50);
				img3.setImageBitmap(ImageFactory.loadResBitmap(filePath3, 25));
				img3.setVisibility(View.VISIBLE);
				del3.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Same steps as slot 1 for slot 4's file, flag and views.
		if (requestCode == REQUEST_CAMERA4 && resultCode == RESULT_OK) {
			try {
				is_shoot4 = true;
				int degree = ImageFactory.readPictureDegree(filePath4);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 2;
				Bitmap bitmapDecoded = BitmapFactory.decodeFile(filePath4, options);
				Bitmap bitmapRotate = ImageFactory.rotaingImageView(degree, bitmapDecoded);
				ImageFactory.saveBmpToPath(bitmapRotate, filePath4);
				ImageFactory.createSmallBitmap(filePath4, 50);
				img4.setImageBitmap(ImageFactory.loadResBitmap(filePath4, 25));
				del4.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Same steps as slot 1 for slot 5, which also makes its image view visible.
		if (requestCode == REQUEST_CAMERA5 && resultCode == RESULT_OK) {
			try {
				is_shoot5 = true;
				int degree = ImageFactory.readPictureDegree(filePath5);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inSampleSize = 2;
				Bitmap bitmapDecoded = BitmapFactory.decodeFile(filePath5, options);
				Bitmap bitmapRotate = ImageFactory.rotaingImageView(degree, bitmapDecoded);
				ImageFactory.saveBmpToPath(bitmapRotate, filePath5);
				ImageFactory.createSmallBitmap(filePath5, 50);
				img5.setImageBitmap(ImageFactory.loadResBitmap(filePath5, 25));
				img5.setVisibility(View.VISIBLE);
				del5.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The hardware back key shows the same exit confirmation as the title back button; the method
	 * returns false for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			selfDialog = new SelfDialog(KaoqinAdd.this);
			selfDialog.setTitle("提示");
			selfDialog.setMessage("退出此次编辑?");
			selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
				@Override
				public void onYesClick() {
					selfDialog.dismiss();
					KaoqinAdd.this.finish();
				}
			});
			selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
				@Override
				public void onNoClick() {
					selfDialog.dismiss();
				}
			});
			selfDialog.show();

		}
		return false;
	}

	/**
	 * Opens a dialog showing the bitmap inside a ViewArea that fills its container, replacing parm
	 * and viewArea on each call; the close icon dismisses the dialog.
	 */
	private void showImg(Bitmap bitmap) {
		final CustomDialog.Builder builder = new CustomDialog.Builder(KaoqinAdd.this);
		View view = LayoutInflater.from(KaoqinAdd.this).inflate(R.layout.progress_dialog, null);
		ImageView img = (ImageView) view.findViewById(R.id.close_btn);
		ll_viewArea = (LinearLayout) view.findViewById(R.id.ll_viewArea);
		parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		parm.gravity = Gravity.CENTER;
		viewArea = new ViewArea(KaoqinAdd.this, bitmap);
		ll_viewArea.addView(viewArea, parm);
		builder.setView(view);
		builder.show();
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
	}

	/**
	 * Removes the listener added in startLocating and stops the shared service, so no further
	 * fixes reach this closed screen.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 取消监听 SDK
		locationService.unregisterListener(mListener);
		locationService.stop();
	}

	/**
	 * Each usable fix overwrites lat, lon and locationAddress, which sendSubmit reads at submit
	 * time; the rest of the callback assembles a text report of the location details in sb.
	 */
	private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null result or a server error leaves the previous coordinates and address
			// untouched.
			if (location != null && location.getLocType() != BDLocation.TypeServerError) {
				StringBuffer sb = new StringBuffer(256);
				sb.append("time : ");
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
				// Adds details by location type: a GPS fix adds speed, satellite count, altitude
				// and accuracy status; a network fix adds altitude when present and operator
				// information; other types add only a description line.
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
					sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
				} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
					sb.append("\ndescribe : ");
					sb.append("网络不同导致定位失败，请检查网络是否通畅");
				} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
					sb.append("\ndescribe : ");
					sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
				}
			}
		}
	};
}
