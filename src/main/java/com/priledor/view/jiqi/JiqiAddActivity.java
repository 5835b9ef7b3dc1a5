/*
 * Shows one machine's details, lets the user file a maintenance record or a repair order for it,
 * and lets the user record a repair as finished. onCreate binds the views through init, then
 * getData asks the server for the machine, and handler fills the screen and the shared state
 * (statusType, weixiuId, maintainId, imgItems, isExistRecord) that later clicks read. Photo slots
 * launch the camera, and onActivityResult compresses each result into a temp file, setting that
 * slot's filePathN and is_shootN. sendSubmit and sendSubmitSure turn those flags and paths into a
 * multipart upload, and handlerPromote handles the reply. The date field opens a wheel picker
 * whose chosen date becomes the finish time.
 */
package com.priledor.view.jiqi;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.ImageFactory;
import com.control.diy.ListView4ScrollView;
import com.control.diy.PhotoUtils;
import com.belrara.model.Empty_;
import com.belrara.model.ExamineItem;
import com.belrara.model.ImgItem;
import com.belrara.model.JiqiListItem;
import com.jieguanyi.R;
import com.priledor.view.ExamineAdapter;
import com.priledor.view.LoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.HttpUtil;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfDialog.onNoOnclickListener;
import com.rentarex.util.SelfDialog.onYesOnclickListener;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;
import com.rentarex.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

/**
 * Implements OnClickListener for the tab and submit buttons wired in init, and OnTouchListener for
 * the finish-time field, so both are dispatched through this activity's onClick and onTouch.
 */
public class JiqiAddActivity extends Activity implements OnClickListener, OnTouchListener {
	private RadioButton backButton;

	/**
	 * Loading overlay: made visible when a submit starts, and hidden by both handlers before they
	 * read the reply, whether it succeeded or failed.
	 */
	private LinearLayout loadImgLinear;
	/**
	 * Holds the text of whichever description field matches the submit button tapped; onClick sets
	 * it just before sendSubmit reads it.
	 */
	private String description;
	private TextView name, statusName, num, pinpai, tv_price, categoryName, deptName;
	private EditText ed_realName;
	private EditText ed_Mobile;
	private EditText ed_shijian;
	private TextView version;
	private TextView plateNumber;
	private LinearLayout ly_plateNumber;
	private EditText price;
	private EditText weixiu_description;
	private EditText baoyang_description;
	private EditText ed_Nnit;
	private TextView useTime;
	private TextView actionRealName;
	private TextView zhinan;
	private TextView baoyang;
	private TextView weixiu;
	private LinearLayout ly_yuji;

	// 维修中显示
	private LinearLayout ly_weixiu_loading;
	private TextView estimatePrice3;
	private TextView loading_tv_description;
	private Button baoyang_sumbit;
	private Button weixiu_sumbit;
	private Button sumbit;
	private LinearLayout ly_baoyang, ly_order_num;
	private TextView oddNum;
	private LinearLayout ly_weixiu;
	private SelfOnlyDialog selfOnlyDialog;
	private SelfDialog selfDialog;
	private String priceStr = null;
	/**
	 * Panel flag: 1 while the maintenance panel is active, 2 after the repair tab is tapped;
	 * handler reads it to decide whether the approval section is shown, so on the first load that
	 * section is hidden.
	 */
	private int BtnStatus = 1;
	/**
	 * Sent as the "type" field by sendSubmit; onClick sets "1" for the maintenance submit and "2"
	 * for the repair submit.
	 */
	private String type = "1";
	/**
	 * Starts as the "machineId" intent extra for the detail request, then handler overwrites it
	 * with the id the server returned.
	 */
	private String machineId;

	/**
	 * The approval entries are split across two lists: the first four go to list_shenhe1 and the
	 * rest to list_shenhe2, which img_btn and img_shouqi show and hide.
	 */
	private ListView4ScrollView list_shenhe1;
	private ListView4ScrollView list_shenhe2;
	private ArrayList<ItemEntity> itemEntities;
	private List<ExamineItem> examineList1;
	private List<ExamineItem> examineList2;
	private ExamineAdapter examineAdapter1;
	private ExamineAdapter examineAdapter2;

	/**
	 * Slots 1 to 3 and 4 to 6 hold photos for sendSubmit, and slots 7 to 9 hold photos for
	 * sendSubmitSure; delN is the delete control shown over the matching slot.
	 */
	private ImageView img1, img2, img3, img_btn, img_shouqi, img4, img5, img6, img7, img8, img9;
	private TextView del1, del2, del3, del4, del5, del6, del7, del8, del9;
	private EditText ed_description, ed_price;

	private ListView imgListview1;

	/**
	 * Cell width for the in-repair image grid, computed in onCreate from the screen width.
	 */
	private int imgWidth;
	private LinearLayout ly_shenhe;

	/**
	 * Set to 0 before each camera launch; onActivityResult adds one on RESULT_OK and sets it back
	 * to 0 on any other result.
	 */
	private int photoCount = 0;

	/**
	 * Directory prefix for the compressed uploads; filePathN becomes path + "tempN.jpg" after a
	 * capture is saved, and stays null until then.
	 */
	private String path = "/sdcard/", filePath1 = null;
	/**
	 * Each is_shootN turns true only once a compressed photo for slot N has been written; delete
	 * clears it, and a submit attaches filePathN only while it is true.
	 */
	private boolean is_shoot1 = false;
	private String filePath2 = null;
	private boolean is_shoot2 = false;
	private String filePath3 = null;
	private boolean is_shoot3 = false;
	private String filePath4 = null;
	/**
	 * The _1 flags of slots 4 to 6 are set when a server thumbnail is placed in the slot and again
	 * when that slot is deleted.
	 */
	private boolean is_shoot4 = false, is_shoot4_1 = false;
	private String filePath5 = null;
	private boolean is_shoot5 = false, is_shoot5_1 = false;

	private String filePath6 = null;
	private boolean is_shoot6 = false, is_shoot6_1 = false;
	/**
	 * Where the camera writes each slot's photo; onActivityResult decodes the same Uri, so it must
	 * be assigned before the matching camera launch.
	 */
	private Uri imageUri1, imageUri2, imageUri3, imageUri4, imageUri5, imageUri6;
	private Uri cropImageUri1, cropImageUri2, cropImageUri3, cropImageUri4, cropImageUri5, cropImageUri6;
	/**
	 * Request codes tie a camera result back to its slot: slot N uses 160 + N, so slot 5 uses 165.
	 */
	private static final int CODE_CAMERA_REQUEST1 = 161, CODE_CAMERA_REQUEST2 = 162, CODE_CAMERA_REQUEST3 = 163,
			CODE_CAMERA_REQUEST4 = 164, CODE_CAMERA_REQUEST5 = 165, CODE_CAMERA_REQUEST6 = 166;

	/**
	 * Fixed camera output files in the external storage root, one per slot; each capture
	 * overwrites the previous one for that slot.
	 */
	private File fileUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo1.jpg");
	private File fileCropUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo1.jpg");

	private File fileUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo2.jpg");
	private File fileCropUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo2.jpg");

	private File fileUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo3.jpg");
	private File fileCropUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo3.jpg");

	private File fileUri4 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo4.jpg");
	private File fileCropUri4 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo4.jpg");

	private File fileUri5 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo5.jpg");
	private File fileCropUri5 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo5.jpg");

	private File fileUri6 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo6.jpg");
	private File fileCropUri6 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo6.jpg");

	private Dialog dialog;
	/**
	 * Range of the year wheel; a wheel index is year minus START_YEAR, so index 100 stands for
	 * year 2020.
	 */
	private static int START_YEAR = 1920, END_YEAR = 2100;
	private String deptId;

	/**
	 * Read from ed_shijian when sendSubmitSure runs; an empty value blocks that submit.
	 */
	private String finishTime = "";

	/**
	 * Id of the maintenance guide from the server; 0 makes the guide button show a toast instead
	 * of opening the guide screen.
	 */
	private long maintainId;
	private String filePath7 = null;
	private boolean is_shoot7 = false;
	private String filePath8 = null;
	private boolean is_shoot8 = false;
	private String filePath9 = null;
	private boolean is_shoot9 = false;

	private Uri imageUri7, imageUri8, imageUri9;
	private Uri cropImageUri7, cropImageUri8, cropImageUri9;
	private static final int CODE_CAMERA_REQUEST7 = 167, CODE_CAMERA_REQUEST8 = 168, CODE_CAMERA_REQUEST9 = 169;

	private File fileUri7 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo7.jpg");
	private File fileCropUri7 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo7.jpg");

	private File fileUri8 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo8.jpg");
	private File fileCropUri8 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo8.jpg");

	private File fileUri9 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo9.jpg");
	private File fileCropUri9 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo9.jpg");
	/**
	 * Repair order id from the server, sent back as "weixiuId" when an existing order is edited or
	 * completed.
	 */
	private int weixiuId;
	/**
	 * Server data ids of the images at list positions 0, 1 and 2 that the user replaced or
	 * deleted; 0 means keep. In state 1 they go out as "delImgIdStr", so replacing only the second
	 * image with id 57 sends "0,57,0".
	 */
	private long phoId1 = 0;
	private long phoId2 = 0;
	private long phoId3 = 0;

	/**
	 * Repair state from the server; the comments in ChangeType read 0 as awaiting repair, 1 as an
	 * existing order that can only be edited, 2 as awaiting review and 3 as under repair.
	 */
	private int statusType = 0;
	DisplayImageOptions options = null;
	/**
	 * Images of the existing order; handler replaces this with the server's list, which can be
	 * null.
	 */
	List<ImgItem> imgItems = new ArrayList<ImgItem>();
	/**
	 * Copied from the detail reply; when it is 0, tapping the repair tab keeps the approval
	 * section hidden.
	 */
	private int isExistRecord = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the activity with ExitApp.
		ExitApp.getInstance().addActivity(this);
		// A window feature must be requested before setContentView adds content, so this line has
		// to stay ahead of it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.jiqi_add);
		// The custom title layout is set only after the content view, and the back button and
		// title text are then looked up in the window, not in the content.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_2);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView titleText = (TextView) getWindow().findViewById(R.id.top_title);
		titleText.setText("设备管理");
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.zhenggai_pho)// 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.zhenggai_pho) // 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.zhenggai_pho) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.displayer(new RoundedBitmapDisplayer(360))// 设置成圆角图片
				.build();
		// init must run before getData because it reads the machineId extra that getData sends.
		init();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Leaves 210 px of margin and splits the rest into three cells: a 1080 px wide screen
		// gives (1080 - 210) / 3 = 290 px.
		imgWidth = (dm.widthPixels - 210) / 3;
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		getData();
	}

	/**
	 * Sends a GET to /jiqiInfoQry carrying machineId; the reply or the error reaches handler as a
	 * Message.
	 */
	private void getData() {
		Map<String, String> data = new HashMap<String, String>();
		data.put("machineId", machineId);
		new AsyncHttpHelper<JiqiListItem>(this, handler, "/jiqiInfoQry", JiqiListItem.class, data).doGet();
	}

	/**
	 * Binds every view and click listener from the layout; if the intent has no extras it finishes
	 * the activity and returns before binding anything.
	 */
	private void init() {
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			finish();
			return;
		}
		machineId = bundle.getString("machineId");
		name = (TextView) findViewById(R.id.name);
		statusName = (TextView) findViewById(R.id.statusName);
		num = (TextView) findViewById(R.id.num);
		pinpai = (TextView) findViewById(R.id.pinpai);
		version = (TextView) findViewById(R.id.version);
		categoryName = (TextView) findViewById(R.id.categoryName);
		plateNumber = (TextView) findViewById(R.id.plateNumber);
		deptName = (TextView) findViewById(R.id.deptName);
		ly_plateNumber = (LinearLayout) findViewById(R.id.ly_plateNumber);
		useTime = (TextView) findViewById(R.id.useTime);
		actionRealName = (TextView) findViewById(R.id.actionRealName);
		zhinan = (TextView) findViewById(R.id.zhinan);
		baoyang = (TextView) findViewById(R.id.baoyang);
		weixiu = (TextView) findViewById(R.id.weixiu);
		baoyang_description = (EditText) findViewById(R.id.baoyang_description);
		baoyang_sumbit = (Button) findViewById(R.id.baoyang_sumbit);
		weixiu_description = (EditText) findViewById(R.id.weixiu_description);
		price = (EditText) findViewById(R.id.price);
		tv_price = (TextView) findViewById(R.id.tv_price);
		weixiu_sumbit = (Button) findViewById(R.id.weixiu_sumbit);
		ly_baoyang = (LinearLayout) findViewById(R.id.ly_baoyang);
		ly_weixiu = (LinearLayout) findViewById(R.id.ly_weixiu);
		zhinan.setOnClickListener(this);
		baoyang.setOnClickListener(this);
		weixiu.setOnClickListener(this);
		baoyang_sumbit.setOnClickListener(this);
		weixiu_sumbit.setOnClickListener(this);

		ly_shenhe = (LinearLayout) findViewById(R.id.ly_shenhe);

		list_shenhe1 = (ListView4ScrollView) findViewById(R.id.list_shenhe1);

		img_btn = (ImageView) findViewById(R.id.img_btn);
		img_shouqi = (ImageView) findViewById(R.id.img_shouqi);
		list_shenhe2 = (ListView4ScrollView) findViewById(R.id.list_shenhe2);
		examineList1 = new ArrayList<ExamineItem>();
		examineAdapter1 = new ExamineAdapter(JiqiAddActivity.this, examineList1);
		examineList2 = new ArrayList<ExamineItem>();
		examineAdapter2 = new ExamineAdapter(JiqiAddActivity.this, examineList2);
		// Expand and collapse toggles for the second approval list; only one of img_btn and
		// img_shouqi is visible at a time.
		img_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				img_btn.setVisibility(View.GONE);
				img_shouqi.setVisibility(View.VISIBLE);
				list_shenhe2.setVisibility(View.VISIBLE);
			}
		});
		img_shouqi.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				img_btn.setVisibility(View.VISIBLE);
				img_shouqi.setVisibility(View.GONE);
				list_shenhe2.setVisibility(View.GONE);
			}
		});

		img1 = (ImageView) findViewById(R.id.img1);
		del1 = (TextView) findViewById(R.id.del1);
		del1.setOnClickListener(delImg);
		// Slots 1 to 4 only record which slot was tapped in isPho and go through the permission
		// check; initPho later reads isPho to open the camera for that slot.
		img1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isPho = 1;
				init_permission();
			}

		});
		img2 = (ImageView) findViewById(R.id.img2);
		del2 = (TextView) findViewById(R.id.del2);
		del2.setOnClickListener(delImg);
		img2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isPho = 2;
				init_permission();
			}

		});
		img3 = (ImageView) findViewById(R.id.img3);
		del3 = (TextView) findViewById(R.id.del3);
		del3.setOnClickListener(delImg);
		img3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isPho = 3;
				init_permission();
			}

		});
		img4 = (ImageView) findViewById(R.id.img4);
		del4 = (TextView) findViewById(R.id.del4);
		del4.setOnClickListener(delImg);
		img4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isPho = 4;
				init_permission();
			}

		});
		img5 = (ImageView) findViewById(R.id.img5);
		del5 = (TextView) findViewById(R.id.del5);
		del5.setOnClickListener(delImg);
		img5.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Slots 5 and 6 open the camera directly, with no permission check, and stay inert
				// while the state is 2 (awaiting review).
				if (statusType != 2) {
					photoCount = 0;
					imageUri5 = Uri.fromFile(fileUri5);
					// 解决android6.0以上无法打开相机的问题
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						imageUri5 = FileProvider.getUriForFile(JiqiAddActivity.this, "com.jieguanyi.fileprovider",
								fileUri5);
					}
					PhotoUtils.takePicture(JiqiAddActivity.this, imageUri5, CODE_CAMERA_REQUEST5);
				}
			}

		});
		img6 = (ImageView) findViewById(R.id.img6);
		del6 = (TextView) findViewById(R.id.del6);
		del6.setOnClickListener(delImg);
		img6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (statusType != 2) {
					photoCount = 0;
					imageUri6 = Uri.fromFile(fileUri6);
					// 解决android6.0以上无法打开相机的问题
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						imageUri6 = FileProvider.getUriForFile(JiqiAddActivity.this, "com.jieguanyi.fileprovider",
								fileUri6);
					}

					PhotoUtils.takePicture(JiqiAddActivity.this, imageUri6, CODE_CAMERA_REQUEST6);
				}
			}

		});

		ly_weixiu_loading = (LinearLayout) findViewById(R.id.ly_weixiu_loading);
		loading_tv_description = (TextView) findViewById(R.id.loading_tv_description);
		ly_yuji = (LinearLayout) findViewById(R.id.ly_yuji);
		estimatePrice3 = (TextView) findViewById(R.id.estimatePrice3);
		imgListview1 = (ListView) findViewById(R.id.imgListview1);

		// 故障描述
		ed_description = (EditText) findViewById(R.id.ed_description);
		img7 = (ImageView) findViewById(R.id.img7);
		del7 = (TextView) findViewById(R.id.del7);
		img8 = (ImageView) findViewById(R.id.img8);
		del8 = (TextView) findViewById(R.id.del8);
		img9 = (ImageView) findViewById(R.id.img9);
		del9 = (TextView) findViewById(R.id.del9);

		// 价格
		ed_price = (EditText) findViewById(R.id.ed_price);
		// 维修单位
		ed_Nnit = (EditText) findViewById(R.id.ed_Nnit);
		// 带操作人姓名
		ed_realName = (EditText) findViewById(R.id.ed_realName);
		// 联系电话
		ed_Mobile = (EditText) findViewById(R.id.ed_Mobile);
		// 完成时间
		ed_shijian = (EditText) findViewById(R.id.ed_shijian);
		// The finish-time field takes no typed input; onTouch opens the date picker instead.
		ed_shijian.clearFocus();
		ed_shijian.setOnTouchListener(this);

		sumbit = (Button) findViewById(R.id.sumbit);

		// This button completes a repair through sendSubmitSure, which sends slots 7 to 9 rather
		// than 1 to 6.
		sumbit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sendSubmitSure();
			}

		});
		del7.setOnClickListener(delImg);
		// Slots 7 to 9 launch the camera on every tap, whatever the state.
		img7.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				photoCount = 0;
				imageUri7 = Uri.fromFile(fileUri7);
				// 解决android6.0以上无法打开相机的问题
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					imageUri7 = FileProvider.getUriForFile(JiqiAddActivity.this, "com.jieguanyi.fileprovider", fileUri7);
				}
				PhotoUtils.takePicture(JiqiAddActivity.this, imageUri7, CODE_CAMERA_REQUEST7);
			}

		});
		del8.setOnClickListener(delImg);
		img8.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				photoCount = 0;
				imageUri8 = Uri.fromFile(fileUri8);
				// 解决android6.0以上无法打开相机的问题
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					imageUri8 = FileProvider.getUriForFile(JiqiAddActivity.this, "com.jieguanyi.fileprovider", fileUri8);
				}
				PhotoUtils.takePicture(JiqiAddActivity.this, imageUri8, CODE_CAMERA_REQUEST8);
			}

		});
		del9.setOnClickListener(delImg);
		img9.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				photoCount = 0;
				imageUri9 = Uri.fromFile(fileUri9);
				// 解决android6.0以上无法打开相机的问题
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					imageUri9 = FileProvider.getUriForFile(JiqiAddActivity.this, "com.jieguanyi.fileprovider", fileUri9);
				}
				PhotoUtils.takePicture(JiqiAddActivity.this, imageUri9, CODE_CAMERA_REQUEST9);
			}

		});
		// The order number row stays hidden until handler finds a non-"0" order number.
		ly_order_num = (LinearLayout) findViewById(R.id.ly_order_num);
		oddNum = (TextView) findViewById(R.id.oddNum);

	}

	/**
	 * Clears a photo slot: resets its flag, puts back the placeholder bitmap and hides the delete
	 * control. For slots 4 to 6 it also records the server data id at list position 0, 1 or 2 in
	 * phoIdN, so a later edit in state 1 asks the server to delete that image.
	 */
	private OnClickListener delImg = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.del1) {
				is_shoot1 = false;
				img1.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del1.setVisibility(View.INVISIBLE);
			} else if (v.getId() == R.id.del2) {
				is_shoot2 = false;
				img2.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del2.setVisibility(View.INVISIBLE);
			} else if (v.getId() == R.id.del3) {
				is_shoot3 = false;
				img3.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del3.setVisibility(View.INVISIBLE);
			} else if (v.getId() == R.id.del4) {
				is_shoot4 = false;
				is_shoot4_1 = true;
				// Guards the index: with a two-item imgItems, deleting slot 6 leaves phoId3 at 0
				// because the size check fails, and a data id of 0 is never recorded.
				if (imgItems != null && imgItems.size() > 0 && imgItems.get(0).getDataId() != 0) {

					phoId1 = imgItems.get(0).getDataId();
				}
				img4.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del4.setVisibility(View.INVISIBLE);
			} else if (v.getId() == R.id.del5) {
				is_shoot5 = false;
				is_shoot5_1 = true;
				if (imgItems != null && imgItems.size() > 1 && imgItems.get(1).getDataId() != 0) {

					phoId2 = imgItems.get(1).getDataId();
				}
				img5.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del5.setVisibility(View.INVISIBLE);
			} else if (v.getId() == R.id.del6) {
				is_shoot6 = false;
				is_shoot6_1 = true;
				if (imgItems != null && imgItems.size() > 2 && imgItems.get(2).getDataId() != 0) {

					phoId3 = imgItems.get(2).getDataId();
				}
				img6.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del6.setVisibility(View.INVISIBLE);
			} else if (v.getId() == R.id.del7) {
				is_shoot7 = false;
				img7.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del7.setVisibility(View.INVISIBLE);
			} else if (v.getId() == R.id.del8) {
				is_shoot8 = false;
				img8.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del8.setVisibility(View.INVISIBLE);
			} else if (v.getId() == R.id.del9) {
				is_shoot9 = false;
				img9.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del9.setVisibility(View.INVISIBLE);
			}

		}

	};
	/**
	 * Handles the reply to either submit; a null "result" means failure and hands errorNum and msg
	 * to alarmError, while success shows a toast, opens JiqiNewMainActivity and finishes this
	 * screen.
	 */
	private Handler handlerPromote = new Handler() {
		public void handleMessage(Message msg) {

			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Empty_ bean_ = (Empty_) bundle.getSerializable("result");
			if (bean_ == null) {
				int error = bundle.getInt("errorNum");
				String Msg = bundle.getString("msg");
				alarmError(error, Msg);
				return;
			}
			Toast.makeText(JiqiAddActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(JiqiAddActivity.this, JiqiNewMainActivity.class);
			startActivity(intent);
			finish();

		};
	};
	/**
	 * Handles the machine detail reply: on failure it delegates to alarmError, otherwise it fills
	 * the detail views, stores the state later clicks depend on, and prefills the repair panel
	 * from the existing order.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			JiqiListItem jiqiListItem = (JiqiListItem) bundle.getSerializable("result");
			if (jiqiListItem == null) {
				int error = bundle.getInt("errorNum");
				String Msg = bundle.getString("msg");
				alarmError(error, Msg);
				return;
			}
			isExistRecord = jiqiListItem.getIsExistRecord();
			// BtnStatus starts at 1, so a fresh load hides the approval section until the repair
			// tab is chosen.
			if (BtnStatus == 1) {

				ly_shenhe.setVisibility(View.GONE);
			} else {
				ly_shenhe.setVisibility(View.VISIBLE);

			}
			// With more than four approval entries, indices 0 to 3 fill the first list and the
			// rest the second, so six entries give 4 and 2; the second list is left hidden behind
			// the expand button.
			if (jiqiListItem.getExamineList().size() > 4) {
				img_btn.setVisibility(View.VISIBLE);
				list_shenhe2.setVisibility(View.VISIBLE);
				List<ExamineItem> examineList11 = new ArrayList<ExamineItem>();
				List<ExamineItem> examineList22 = new ArrayList<ExamineItem>();
				for (int i = 0; i < jiqiListItem.getExamineList().size(); i++) {
					if (i < 4) {

						examineList11.add(jiqiListItem.getExamineList().get(i));
					} else {
						examineList22.add(jiqiListItem.getExamineList().get(i));
					}
				}
				// Both lists are cleared before refilling so that a repeated load does not
				// duplicate entries; the adapters keep referring to these same list objects.
				if (examineList1 != null) {
					examineList1.clear();
				}
				if (examineList2 != null) {
					examineList2.clear();
				}
				examineList1.addAll(examineList11);
				list_shenhe1.setAdapter(examineAdapter1);
				examineAdapter1.notifyDataSetChanged();

				list_shenhe2.setVisibility(View.GONE);
				examineList2.addAll(examineList22);
				list_shenhe2.setAdapter(examineAdapter2);
				examineAdapter2.notifyDataSetChanged();
			} else {
				img_btn.setVisibility(View.GONE);
				list_shenhe2.setVisibility(View.GONE);
				if (examineList1 != null) {
					examineList1.clear();
				}

				examineList1.addAll(jiqiListItem.getExamineList());
				list_shenhe1.setAdapter(examineAdapter1);
				examineAdapter1.notifyDataSetChanged();
			}

			name.setText(jiqiListItem.getName());
			// Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
			// the server must send a valid color value.
			statusName.setTextColor(Color.parseColor(jiqiListItem.getColorValue()));
			statusName.setText(jiqiListItem.getStatusName());
			num.setText(jiqiListItem.getNum());
			pinpai.setText(jiqiListItem.getBrandName());
			version.setText(jiqiListItem.getVersion());
			categoryName.setText(jiqiListItem.getCategoryName());
			deptName.setText(jiqiListItem.getDeptName());
			// A non-empty plate number shows the plate row and hides the price input; an empty one
			// hides the plate row and shows the price input.
			if (jiqiListItem.getPlateNumber().length() > 0) {

				ly_plateNumber.setVisibility(View.VISIBLE);
				plateNumber.setText(jiqiListItem.getPlateNumber());
				tv_price.setVisibility(View.GONE);
				price.setVisibility(View.GONE);
			} else {
				ly_plateNumber.setVisibility(View.GONE);
				plateNumber.setText(jiqiListItem.getPlateNumber());
				tv_price.setVisibility(View.VISIBLE);
				price.setVisibility(View.VISIBLE);
			}
			useTime.setText(jiqiListItem.getUseTime());
			actionRealName.setText(jiqiListItem.getActionRealName());
			// From here on every request uses the id the server returned.
			machineId = String.valueOf(jiqiListItem.getMachineId());

			maintainId = jiqiListItem.getMaintainId();
			statusType = jiqiListItem.getStatusType();
			weixiuId = jiqiListItem.getWeixiuId();
			// An order number of "0" hides the row; any other value is shown with a "W" prefix, so
			// "123" is shown as "W123".
			if (jiqiListItem.getOddNum().equals("0")) {

				ly_order_num.setVisibility(View.GONE);
			} else {

				ly_order_num.setVisibility(View.VISIBLE);
				oddNum.setText("W" + jiqiListItem.getOddNum());
			}
			imgItems = jiqiListItem.getImgList();
			// State 3 shows a read-only summary: the description, the estimated price behind "¥"
			// and one grid entry that holds the large image URL of every server image.
			if (jiqiListItem.getStatusType() == 3) {
				// 维修中
				loading_tv_description.setText(jiqiListItem.getDescriptions());
				estimatePrice3.setText("¥" + jiqiListItem.getAllEstimatePrice());
				if (imgItems != null) {
					imgListview1.setVisibility(View.VISIBLE);
					itemEntities = new ArrayList<ItemEntity>();
					ArrayList<String> arrayList = new ArrayList<String>();
					for (int j = 0; j < imgItems.size(); j++) {
						arrayList.add(imgItems.get(j).getBigImg());
					}

					// A single ItemEntity carries all the URLs and the computed cell width
					// imgWidth.
					ItemEntity itemEntity = new ItemEntity("", "", "", 3, imgWidth, 1, arrayList);
					itemEntities.add(itemEntity);
					imgListview1.setAdapter(new ListItemAdapter(JiqiAddActivity.this, itemEntities));
				} else {
					imgListview1.setVisibility(View.GONE);
				}

			} else {
				// States 1 and 2 put up to three server thumbnails into slots 4 to 6 by list
				// position; a list of more than three images matches none of the size branches and
				// fills no slot.
				if (jiqiListItem.getStatusType() == 1 || jiqiListItem.getStatusType() == 2) {
					if (imgItems != null) {
						if (imgItems.size() > 0) {
							if (imgItems.size() == 1) {
								if (!TextUtils.isEmpty(imgItems.get(0).getThumbImg())) {
									// The view is tagged with its URL so the asynchronous callback
									// paints only when the view still expects that URL; the
									// downloaded bitmap is shrunk to a 40 x 40 thumbnail before
									// display.
									img4.setTag(imgItems.get(0).getThumbImg());
									HttpUtil.loadImage(imgItems.get(0).getThumbImg(), new HttpUtil.ImageCallback() {
										@Override
										public void imageLoaded(Bitmap bm, String url) {
											if (bm != null && url.equals(img4.getTag())) {
												// 用来压缩bitmap图片
												Bitmap bmp = ThumbnailUtils.extractThumbnail(bm, 40, 40);
												img4.setImageBitmap(bmp);
											}

										}
									});
									is_shoot4_1 = true;
									del4.setVisibility(View.VISIBLE);
								}

							} else {
								if (imgItems.size() == 2) {
									if (!TextUtils.isEmpty(imgItems.get(0).getThumbImg())) {

										img4.setTag(imgItems.get(0).getThumbImg());
										HttpUtil.loadImage(imgItems.get(0).getThumbImg(),
												new HttpUtil.ImageCallback() {
											@Override
											public void imageLoaded(Bitmap bm, String url) {
												if (bm != null && url.equals(img4.getTag())) {
													// 用来压缩bitmap图片

													Bitmap bmp = ThumbnailUtils.extractThumbnail(bm, 40, 40);
													img4.setImageBitmap(bmp);
												}

											}
										});
										is_shoot4_1 = true;
										del4.setVisibility(View.VISIBLE);
									}
									if (!TextUtils.isEmpty(imgItems.get(1).getThumbImg())) {

										img5.setTag(imgItems.get(1).getThumbImg());
										HttpUtil.loadImage(imgItems.get(1).getThumbImg(),
												new HttpUtil.ImageCallback() {
											@Override
											public void imageLoaded(Bitmap bm, String url) {
												if (bm != null && url.equals(img5.getTag())) {
													// 用来压缩bitmap图片

													Bitmap bmp = ThumbnailUtils.extractThumbnail(bm, 40, 40);
													img5.setImageBitmap(bmp);
												}

											}
										});
										is_shoot5_1 = true;
										del5.setVisibility(View.VISIBLE);
									}
								} else if (imgItems.size() == 3) {

									if (!TextUtils.isEmpty(imgItems.get(0).getThumbImg())) {

										img4.setTag(imgItems.get(0).getThumbImg());
										HttpUtil.loadImage(imgItems.get(0).getThumbImg(),
												new HttpUtil.ImageCallback() {
											@Override
											public void imageLoaded(Bitmap bm, String url) {
												if (bm != null && url.equals(img4.getTag())) {
													// 用来压缩bitmap图片

													Bitmap bmp = ThumbnailUtils.extractThumbnail(bm, 40, 40);
													img4.setImageBitmap(bmp);
												}

											}
										});
										is_shoot4_1 = true;
										del4.setVisibility(View.VISIBLE);
									}
									if (!TextUtils.isEmpty(imgItems.get(1).getThumbImg())) {

										img5.setTag(imgItems.get(1).getThumbImg());
										HttpUtil.loadImage(imgItems.get(1).getThumbImg(),
												new HttpUtil.ImageCallback() {
											@Override
											public void imageLoaded(Bitmap bm, String url) {
												if (bm != null && url.equals(img5.getTag())) {
													// 用来压缩bitmap图片

													Bitmap bmp = ThumbnailUtils.extractThumbnail(bm, 40, 40);
													img5.setImageBitmap(bmp);
												}

											}
										});
										is_shoot5_1 = true;
										del5.setVisibility(View.VISIBLE);
									}
									if (!TextUtils.isEmpty(imgItems.get(2).getThumbImg())) {

										img6.setTag(imgItems.get(2).getThumbImg());
										HttpUtil.loadImage(imgItems.get(2).getThumbImg(),
												new HttpUtil.ImageCallback() {
											@Override
											public void imageLoaded(Bitmap bm, String url) {
												if (bm != null && url.equals(img6.getTag())) {
													// 用来压缩bitmap图片

													Bitmap bmp = ThumbnailUtils.extractThumbnail(bm, 40, 40);
													img6.setImageBitmap(bmp);
												}

											}
										});
										is_shoot6_1 = true;
										del6.setVisibility(View.VISIBLE);
									}
								}

							}

						}
					}

					// The existing order's estimated price and description prefill the editable
					// repair fields.
					price.setText(jiqiListItem.getAllEstimatePrice());

					weixiu_description.setText(jiqiListItem.getDescriptions());
				}
			}
		};
	};
	/**
	 * The title bar back button takes the same confirm path as the hardware back key.
	 */
	private OnClickListener backPage = new OnClickListener() {

		@Override
		public void onClick(View v) {
			back();
		}
	};

	/**
	 * Completes a repair: a finish time is required, and a missing one shows a dialog and sends
	 * nothing. A fast repeat tap is ignored, then type 3 is posted to /jiqiCaozuo with the repair
	 * details, and slots 7 to 9 go as file1 to file3.
	 */
	private boolean sendSubmitSure() {
		finishTime = ed_shijian.getText().toString();
		if (finishTime.length() == 0) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请选择维修完成时间时间");
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {

					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		}
		// Util.isFastDoubleClick is checked only after the date check, so the missing-date dialog
		// still appears on rapid taps.
		if (Util.isFastDoubleClick()) {
			return false;
		}
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> data = new HashMap<String, String>();
		Map<String, String> files = null;
		// files stays null when no photo was taken in slots 7 to 9, so the multipart post then
		// carries only the form fields.
		if (is_shoot7 || is_shoot8 || is_shoot9) {
			files = new HashMap<String, String>();
			if (is_shoot7) {
				files.put("file1", filePath7);
			}
			if (is_shoot8) {
				files.put("file2", filePath8);
			}
			if (is_shoot9) {
				files.put("file3", filePath9);
			}
		}
		data.put("type", "3");
		data.put("machineId", machineId + "");
		data.put("weixiuId", weixiuId + "");
		data.put("description", ed_description.getText().toString().trim());
		data.put("price", ed_price.getText().toString().trim());

		data.put("weixiuNnit", ed_Nnit.getText().toString().trim());
		data.put("weixiuRealName", ed_realName.getText().toString().trim());
		data.put("weixiuMobile", ed_Mobile.getText().toString().trim());
		data.put("finishTime", finishTime);
		new AsyncHttpHelper<Empty_>(this, handlerPromote, "/jiqiCaozuo", Empty_.class, data, files).doPostMultipart();
		// Returns false on every path; the callers shown ignore the value.
		return false;
	}

	/**
	 * Creates or edits a maintenance record or repair order. The fields come from price, machineId
	 * and type, plus description, which the caller set, and the photos from slots 1 to 6.
	 */
	private boolean sendSubmit() {
		if (Util.isFastDoubleClick()) {
			return false;
		}
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> data = new HashMap<String, String>();

		Map<String, String> files = new HashMap<String, String>();
		// 是否传入了图片文件
		if (is_shoot1 || is_shoot2 || is_shoot3 || is_shoot4 || is_shoot5 || is_shoot6) {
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

				files.put("file1", filePath4);
			}
			if (is_shoot5) {

				files.put("file2", filePath5);
			}
			if (is_shoot6) {

				files.put("file3", filePath6);
			}
		}
		// 类型 1-保养，2-维修单
		data.put("price", price.getText().toString().trim());
		data.put("machineId", machineId);
		data.put("type", type);
		// In state 1 the request edits the existing order: it names the order and lists the server
		// images to drop, so with only phoId1 set to 12 it sends "12,0,0".
		if (statusType == 1) {
			// 待维修状态下修改维修单

			data.put("delImgIdStr", phoId1 + "," + phoId2 + "," + phoId3);
			data.put("weixiuId", weixiuId + "");
		}
		data.put("description", description);
		new AsyncHttpHelper<Empty_>(this, handlerPromote, "/jiqiCaozuo", Empty_.class, data, files).doPostMultipart();
		return false;
	}

	/**
	 * Handles three kinds of return: request code 2 after the overlay permission screen, request
	 * code 3 after another settings screen, and the camera results of slots 1 to 9.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		/**
		 * 通过回调识别是哪个窗口返回的结果
		 */
		if (requestCode == 2) {
			// Settings.canDrawOverlays exists only from API 23; if it is granted the photo flow
			// restarts through init_permission, otherwise a toast asks for the permission.
			if (Settings.canDrawOverlays(JiqiAddActivity.this)) {
				init_permission();
			} else {
				Toast.makeText(JiqiAddActivity.this, "请给“洁管易”应用权限授权", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == 3) {
			init_permission();
		}

		// 记录拍照的个数
		if (resultCode == RESULT_OK) {
			photoCount++;
		} else {
			photoCount = 0;
		}
		// Each slot block runs when the result is RESULT_OK or equals that slot's request code,
		// and then acts only if requestCode names its own slot, so at most one block does any
		// work.
		if (resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST1) {
			if (requestCode == CODE_CAMERA_REQUEST1) {

				cropImageUri1 = Uri.fromFile(fileCropUri1);
				// 获取相机返回的数据，并转换为Bitmap图片格式
				Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri1, this);
				if (bitmap != null) {
					FileOutputStream b = null;
					File file = new File(path);
					String sdStatus = Environment.getExternalStorageState();
					// If external storage is not mounted, the method returns at once and the slot
					// keeps its earlier state.
					if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
						return;
					}
					file.mkdirs();// 创建文件夹
					// Each capture overwrites the same temp file, so a slot holds at most one
					// pending upload.
					filePath1 = path + "temp1.jpg";
					try {
						b = new FileOutputStream(filePath1);
						// Saves the upload at JPEG quality 25 while the preview shows the full
						// decoded bitmap.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 25, b);
						// The flag is set only once the output stream has opened; if the file
						// cannot be created, the FileNotFoundException skips the flag and the
						// preview.
						is_shoot1 = true;
						img1.setImageBitmap(bitmap);
						img1.setVisibility(View.VISIBLE);
						del1.setVisibility(View.VISIBLE);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						// The stream is flushed and closed in finally so the JPEG is complete on
						// disk before a submit reads filePath1.
						try {
							if (b != null) {
								b.flush();
								b.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		if (resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST2) {
			if (requestCode == CODE_CAMERA_REQUEST2) {

				cropImageUri2 = Uri.fromFile(fileCropUri2);
				// 获取相机返回的数据，并转换为Bitmap图片格式
				Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri2, this);
				if (bitmap != null) {
					FileOutputStream b = null;
					File file = new File(path);
					String sdStatus = Environment.getExternalStorageState();
					if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
						return;
					}
					file.mkdirs();// 创建文件夹
					filePath2 = path + "temp2.jpg";
					try {
						b = new FileOutputStream(filePath2);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 25, b);
						is_shoot2 = true;
						img2.setImageBitmap(bitmap);
						img2.setVisibility(View.VISIBLE);
						del2.setVisibility(View.VISIBLE);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						try {
							if (b != null) {
								b.flush();
								b.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		if (resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST3) {
			if (requestCode == CODE_CAMERA_REQUEST3) {

				cropImageUri3 = Uri.fromFile(fileCropUri3);
				// 获取相机返回的数据，并转换为Bitmap图片格式
				Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri3, this);
				if (bitmap != null) {
					FileOutputStream b = null;
					File file = new File(path);
					String sdStatus = Environment.getExternalStorageState();
					if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
						return;
					}
					file.mkdirs();// 创建文件夹
					filePath3 = path + "temp3.jpg";
					try {
						b = new FileOutputStream(filePath3);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 25, b);
						is_shoot3 = true;
						img3.setImageBitmap(bitmap);
						img3.setVisibility(View.VISIBLE);
						del3.setVisibility(View.VISIBLE);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						try {
							if (b != null) {
								b.flush();
								b.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		if (resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST4) {
			if (requestCode == CODE_CAMERA_REQUEST4) {
				cropImageUri4 = Uri.fromFile(fileCropUri4);
				// 获取相机返回的数据，并转换为Bitmap图片格式
				Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri4, this);

				if (bitmap != null) {
					FileOutputStream b = null;
					File file = new File(path);
					String sdStatus = Environment.getExternalStorageState();
					if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
						return;
					}
					file.mkdirs();// 创建文件夹
					filePath4 = path + "temp4.jpg";
					try {
						b = new FileOutputStream(filePath4);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 25, b);
						is_shoot4 = true;
						// In state 1, the new photo in slot 4 also marks the server image at index 0
						// for deletion.
						if (imgItems != null && statusType == 1) {
							if (imgItems.size() > 0 && imgItems.get(0).getDataId() != 0) {
								phoId1 = imgItems.get(0).getDataId();
							}
						}
						img4.setImageBitmap(bitmap);
						img4.setVisibility(View.VISIBLE);
						del4.setVisibility(View.VISIBLE);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						try {
							if (b != null) {
								b.flush();
								b.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			}
		}
		if (resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST5) {
			if (requestCode == CODE_CAMERA_REQUEST5) {
				cropImageUri5 = Uri.fromFile(fileCropUri5);
				// 获取相机返回的数据，并转换为Bitmap图片格式
				Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri5, this);

				if (bitmap != null) {
					FileOutputStream b = null;
					File file = new File(path);
					String sdStatus = Environment.getExternalStorageState();
					if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
						return;
					}
					file.mkdirs();// 创建文件夹
					filePath5 = path + "temp5.jpg";
					try {
						b = new FileOutputStream(filePath5);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 25, b);
						is_shoot5 = true;
						// In state 1, the new photo in slot 5 also marks the server image at index 1
						// for deletion, so the new photo replaces it.
						if (imgItems != null && statusType == 1) {
							if (imgItems.size() > 1 && imgItems.get(1).getDataId() != 0) {
								phoId2 = imgItems.get(1).getDataId();
							}
						}
						img5.setImageBitmap(bitmap);
						img5.setVisibility(View.VISIBLE);
						del5.setVisibility(View.VISIBLE);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						try {
							if (b != null) {
								b.flush();
								b.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			}
		}
		if (resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST6) {
			if (requestCode == CODE_CAMERA_REQUEST6) {
				cropImageUri6 = Uri.fromFile(fileCropUri6);
				// 获取相机返回的数据，并转换为Bitmap图片格式
				Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri6, this);

				if (bitmap != null) {
					FileOutputStream b = null;
					File file = new File(path);
					String sdStatus = Environment.getExternalStorageState();
					if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
						return;
					}
					file.mkdirs();// 创建文件夹
					filePath6 = path + "temp6.jpg";
					try {
						b = new FileOutputStream(filePath6);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 25, b);
						is_shoot6 = true;
						// Same rule as slots 4 and 5: in state 1 a new slot 6 photo marks the
						// server image at list position 2 for deletion.
						if (imgItems != null && statusType == 1) {
							if (imgItems.size() > 2 && imgItems.get(2).getDataId() != 0) {
								phoId3 = imgItems.get(2).getDataId();
							}
						}
						img6.setImageBitmap(bitmap);
						img6.setVisibility(View.VISIBLE);
						del6.setVisibility(View.VISIBLE);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						try {
							if (b != null) {
								b.flush();
								b.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			}
		}
		// Slots 7 to 9 feed sendSubmitSure, and they never touch the phoId deletion list.
		if (resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST7) {
			if (requestCode == CODE_CAMERA_REQUEST7) {

				cropImageUri7 = Uri.fromFile(fileCropUri7);
				// 获取相机返回的数据，并转换为Bitmap图片格式
				Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri7, this);

				if (bitmap != null) {
					FileOutputStream b = null;
					File file = new File(path);
					String sdStatus = Environment.getExternalStorageState();
					if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
						return;
					}
					file.mkdirs();// 创建文件夹
					filePath7 = path + "temp7.jpg";
					try {
						b = new FileOutputStream(filePath7);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 25, b);
						is_shoot7 = true;
						img7.setImageBitmap(bitmap);
						img7.setVisibility(View.VISIBLE);
						del7.setVisibility(View.VISIBLE);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						try {
							if (b != null) {
								b.flush();
								b.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			}
		}
		if (resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST8) {
			if (requestCode == CODE_CAMERA_REQUEST8) {

				cropImageUri8 = Uri.fromFile(fileCropUri8);
				// 获取相机返回的数据，并转换为Bitmap图片格式
				Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri8, this);

				if (bitmap != null) {
					FileOutputStream b = null;
					File file = new File(path);
					String sdStatus = Environment.getExternalStorageState();
					if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
						return;
					}
					file.mkdirs();// 创建文件夹
					filePath8 = path + "temp8.jpg";
					try {
						b = new FileOutputStream(filePath8);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 25, b);
						is_shoot8 = true;
						img8.setImageBitmap(bitmap);
						img8.setVisibility(View.VISIBLE);
						del8.setVisibility(View.VISIBLE);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						try {
							if (b != null) {
								b.flush();
								b.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			}
		}
		if (resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST9) {
			if (requestCode == CODE_CAMERA_REQUEST9) {

				cropImageUri9 = Uri.fromFile(fileCropUri9);
				// 获取相机返回的数据，并转换为Bitmap图片格式
				Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri9, this);

				if (bitmap != null) {
					FileOutputStream b = null;
					File file = new File(path);
					String sdStatus = Environment.getExternalStorageState();
					if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
						return;
					}
					file.mkdirs();// 创建文件夹
					filePath9 = path + "temp9.jpg";
					try {
						b = new FileOutputStream(filePath9);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 25, b);
						is_shoot9 = true;
						img9.setImageBitmap(bitmap);
						img9.setVisibility(View.VISIBLE);
						del9.setVisibility(View.VISIBLE);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						try {
							if (b != null) {
								b.flush();
								b.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}

			}
		}
	}

	/**
	 * Error code 3 shows the server message, and after the user confirms it finishes the screen
	 * for exactly two messages. Code 4 shows the message and, after confirmation, opens
	 * LoginActivity without finishing this screen. Any other code shows nothing.
	 */
	public void alarmError(int errorNum, final String Msg) {
		if (errorNum == 3) {
			// 错误：页面提示
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(Msg);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					if (Msg.equals("该设备不属于本项目！")) {
						finish();
					} else if (Msg.equals("很抱歉，您的权限不够！")) {
						finish();
					}

					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(Msg);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent1 = new Intent(JiqiAddActivity.this, LoginActivity.class);
					startActivity(intent1);
				}
			});
			selfOnlyDialog.show();
		}
	}

	/**
	 * The back key opens the leave-confirmation dialog; super.onKeyDown is never called, and false
	 * is returned for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return false;
	}

	/**
	 * Asks before leaving; confirming opens JiqiNewMainActivity and finishes this screen, and
	 * cancelling only closes the dialog.
	 */
	private void back() {
		selfDialog = new SelfDialog(this);
		selfDialog.setTitle("提示");
		selfDialog.setMessage("退出此次编辑?");
		selfDialog.setYesOnclickListener("确定", new onYesOnclickListener() {

			public void onYesClick() {
				selfDialog.dismiss();
				Intent intent = new Intent(JiqiAddActivity.this, JiqiNewMainActivity.class);
				startActivity(intent);
				finish();
			}
		});
		selfDialog.setNoOnclickListener("取消", new onNoOnclickListener() {

			public void onNoClick() {

				selfDialog.dismiss();
			}
		});
		selfDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zhinan:
			// A maintainId of 0 means the machine has no guide, so a toast is shown instead of
			// opening BaoyangDetailsNew.
			if (maintainId == 0) {
				Toast.makeText(JiqiAddActivity.this, "该机器未设置相对应的保养指南", Toast.LENGTH_SHORT).show();
			} else {

				Intent intent = new Intent();
				intent.setClass(JiqiAddActivity.this, BaoyangDetailsNew.class);
				intent.putExtra("id", maintainId);
				startActivity(intent);
			}
			break;

		// Switches to the maintenance panel by swapping the two tab styles, hiding the repair and
		// approval sections and resetting type and BtnStatus to 1.
		case R.id.baoyang:
			baoyang.setBackgroundResource(R.drawable.btn_shape_wsjc);
			weixiu.setBackgroundResource(R.drawable.btn_shape_wsjc1);
			baoyang.setTextColor(getResources().getColor(R.color.biaotilan));
			weixiu.setTextColor(getResources().getColor(R.color.white));
			ly_baoyang.setVisibility(View.VISIBLE);
			ly_weixiu.setVisibility(View.GONE);
			ly_shenhe.setVisibility(View.GONE);
			type = "1";
			BtnStatus = 1;
			break;
		// Switches to the repair panel; the approval section shows only if the server reported an
		// existing record, and ChangeType then sets up the repair panel for the current
		// statusType.
		case R.id.weixiu:
			baoyang.setBackgroundResource(R.drawable.btn_shape_wsjc1);
			weixiu.setBackgroundResource(R.drawable.btn_shape_wsjc);
			baoyang.setTextColor(getResources().getColor(R.color.white));
			weixiu.setTextColor(getResources().getColor(R.color.biaotilan));
			ly_baoyang.setVisibility(View.GONE);
			if (isExistRecord == 0) {
				ly_shenhe.setVisibility(View.GONE);
			} else {

				ly_shenhe.setVisibility(View.VISIBLE);
			}
			// type stays "1" here; only the repair submit button sets "2".
			type = "1";
			BtnStatus = 2;
			ChangeType();

			break;
		// 保养提交
		case R.id.baoyang_sumbit:

			type = "1";
			description = baoyang_description.getText().toString().trim();
			sendSubmit();
			break;
		case R.id.weixiu_sumbit:
			type = "2";
			description = weixiu_description.getText().toString().trim();
			sendSubmit();

			break;
		default:
			break;
		}
	}

	/**
	 * Picks the repair panel layout for the statusType from the last detail reply; a value outside
	 * 0 to 3 changes nothing.
	 */
	private void ChangeType() {
		if (statusType == 0) {
			// 待维修状态
			ly_weixiu.setVisibility(View.VISIBLE);
			ly_weixiu_loading.setVisibility(View.GONE);

		} else if (statusType == 1) {
			// 已有维修单，此时只能修改
			ly_weixiu.setVisibility(View.VISIBLE);
			ly_weixiu_loading.setVisibility(View.GONE);
			weixiu_sumbit.setVisibility(View.VISIBLE);
			weixiu_sumbit.setText("修改");

		} else if (statusType == 2) {
			// 待审核状态
			ly_weixiu.setVisibility(View.VISIBLE);
			ly_weixiu_loading.setVisibility(View.GONE);
			weixiu_sumbit.setVisibility(View.GONE);
			// Awaiting review locks the price and description and hides the submit button, so the
			// order cannot be changed.
			price.setCursorVisible(false);
			weixiu_description.setCursorVisible(false);
			price.setEnabled(false);
			weixiu_description.setEnabled(false);
		} else if (statusType == 3) {
			// 维修中
			ly_weixiu.setVisibility(View.GONE);
			ly_weixiu_loading.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Returns true for every event so the field never gets a cursor or keyboard; only ACTION_DOWN
	 * opens the picker, so one tap opens a single dialog.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			showDateTimePicker();
		}
		return true;
	}

	/**
	 * Builds a bottom-anchored dialog with year, month and day wheels, starting on today's date.
	 * Each wheel change recomputes the day range and the preview, and confirming writes the date
	 * without a weekday into ed_shijian.
	 */
	@SuppressWarnings("deprecation")
	private void showDateTimePicker() {

		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int date = c.get(Calendar.DATE);

		// Months are compared as strings, so the zero-based month is turned into
		// String.valueOf(month + 1) before each lookup.
		String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };
		String[] months_little = { "4", "6", "9", "11" };

		final List<String> list_big = Arrays.asList(months_big);
		final List<String> list_little = Arrays.asList(months_little);

		dialog = new Dialog(JiqiAddActivity.this);

		dialog.setCanceledOnTouchOutside(true);// 点击Dialog外部时关闭
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.time_layout, null);

		final TextView dateDiscription = (TextView) view.findViewById(R.id.dateDiscription);
		final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
		wv_year.setCyclic(true);
		wv_year.setLabel("年");
		// The year wheel is indexed from START_YEAR, so the index of year y is y - 1920.
		wv_year.setCurrentItem(year - START_YEAR);

		final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		// Calendar.MONTH is zero-based, matching the wheel, whose index 0 shows 1.
		wv_month.setCurrentItem(month);

		final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {// 闰年
			// Gregorian leap rule: divisible by 4 and not by 100, or divisible by 400; a century
			// year such as 1900 gets 28 days and 2000 gets 29.
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}
		wv_day.setLabel("日");
		// Calendar.DATE is one-based while the wheel index is zero-based, hence the minus one.
		wv_day.setCurrentItem(date - 1);

		dateDiscription.setText(getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
				wv_day.getCurrentItem(), true));

		// A year change matters only for February, but the day adapter is rebuilt for every month
		// so the range always matches the selected year.
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}

				String dateStr = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
						wv_day.getCurrentItem(), true);
				dateDiscription.setText(dateStr);
			}
		};
		// A month change rebuilds the day range, reading the leap year from the year wheel's
		// current index.
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (list_big.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(month_num))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0
							&& (wv_year.getCurrentItem() + START_YEAR) % 100 != 0)
							|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}

				String dateStr = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
						wv_day.getCurrentItem(), true);
				dateDiscription.setText(dateStr);
			}
		};

		OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String dateStr = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
						wv_day.getCurrentItem(), true);
				dateDiscription.setText(dateStr);
			}
		};

		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);
		wv_day.addChangingListener(wheelListener_day);

		// All three wheels share one size for the current row, one for the next row and one for
		// the last row; the labels reuse the last-row size.
		int textSize = (int) getResources().getDimension(R.dimen.cDate_font_size);
		wv_day.CURRENT_TEXT_SIZE = textSize;
		wv_month.CURRENT_TEXT_SIZE = textSize;
		wv_year.CURRENT_TEXT_SIZE = textSize;

		int n_textSize = (int) getResources().getDimension(R.dimen.nDate_font_size);
		wv_day.NEXT_TEXT_SIZE = n_textSize;
		wv_month.NEXT_TEXT_SIZE = n_textSize;
		wv_year.NEXT_TEXT_SIZE = n_textSize;

		int l_textSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
		wv_day.LAST_TEXT_SIZE = l_textSize;
		wv_month.LAST_TEXT_SIZE = l_textSize;
		wv_year.LAST_TEXT_SIZE = l_textSize;

		int l_labelSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
		wv_day.LABEL_SIZE = l_labelSize;
		wv_month.LABEL_SIZE = l_labelSize;
		wv_year.LABEL_SIZE = l_labelSize;

		// Confirming formats without the weekday, so ed_shijian gets only year-month-day, which
		// sendSubmitSure sends as finishTime.
		Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String dateStr = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
						wv_day.getCurrentItem(), false);
				dateDiscription.setText(dateStr);
				ed_shijian.setText(dateStr);
				ed_shijian.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_edittext_focused));
				dialog.dismiss();
			}

		});
		// set content view
		dialog.setContentView(view);
		dialog.show();

		// set the large of dialog
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
		window.setAttributes(lp);
	}

	/**
	 * Turns wheel indexes into text: the year is START_YEAR plus its index, and the month and day
	 * are one-based and zero-padded by "00", so month index 2 and day index 4 become 03 and 05.
	 * When number is true, the weekday name is appended after a space.
	 */
	private String getDateStr(int year, int month, int date, boolean number) {

		DecimalFormat df = new DecimalFormat("00");

		String dateStr = (START_YEAR + year) + "-" + df.format((month + 1)) + "-" + df.format((date + 1));
		if (number == false) {
			return dateStr;
		} else {
			Calendar c = Calendar.getInstance();
			// Calendar.set takes a zero-based month, so the month index is passed unchanged while
			// the day index gets one added.
			c.set(year + START_YEAR, month, date + 1);
			int number1 = c.get(Calendar.DAY_OF_WEEK);
			// Index 0 is empty because DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
			String[] numbertostr = { "", "周日", "周一", "周二", "周三", "周四", "周五", "周六" };

			if (number1 > 0 && number1 <= 7) {
				dateStr = dateStr + " " + numbertostr[number1];
			}

			return dateStr;
		}

	}

	// 获取照片必要的参数
	private String permissions[] = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA };
	private boolean mShowRequestPermission = true;// 用户是否禁止权限
	/**
	 * Which of slots 1 to 4 the camera flow serves; a slot's click sets it and initPho reads it
	 * once the permissions allow.
	 */
	private int isPho = 1;

	/**
	 * Below API 23 the camera opens at once; from API 23 it collects the storage and camera
	 * permissions not yet granted and opens the camera only when none are missing, otherwise it
	 * requests them under code 101 and onRequestPermissionsResult continues the flow.
	 */
	private void init_permission() {
		if (getSdkVersionSix()) {
			List<String> mPermissionList = new ArrayList<>();
			for (int i = 0; i < permissions.length; i++) {
				// 进入到这里代表没有权限.
				if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
					mPermissionList.add(permissions[i]);
				}
			}
			if (mPermissionList.isEmpty()) {// 未授予的权限为empty，表示所有权限都已授权
				initPho();

			} else {// 请求权限方法
				String[] permissions1 = mPermissionList.toArray(new String[mPermissionList.size()]);// 将List转为数组
				ActivityCompat.requestPermissions(this, permissions1, 101);
			}
		} else {
			initPho();
		}
	}

	/**
	 * Returns true from API 23, the first level with permissions granted at runtime.
	 */
	public boolean getSdkVersionSix() {// 判断版本
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	/**
	 * A result with no grant entries, as when the request is interrupted, does nothing; any single
	 * denial shows a dialog that can open the app's system settings.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (requestCode == 101 && grantResults.length > 0) {
			// Every requested permission must have been granted before the camera is opened.
			boolean allGranted = true;
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					allGranted = false;
				}
			}
			if (allGranted) {
				// 同意了权限申请
				initPho();
			} else {
				// 未获得对应权限的后续操作 防止权限申请不了直接关闭应用
				final SelfDialog selfDialog = new SelfDialog(JiqiAddActivity.this);
				selfDialog.setTitle("提示");
				selfDialog.setMessage("拍照所需权限被禁止，请手动到设置去开启权限");
				selfDialog.setYesOnclickListener("确定", new onYesOnclickListener() {
					@SuppressLint("NewApi")
					@Override
					public void onYesClick() {
						selfDialog.dismiss();
						Intent intent = new Intent();
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// API 9 and above open the app details screen for this package; the FROYO
						// branch and older use the legacy InstalledAppDetails activity with the
						// package name as an extra.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
							intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
							intent.setData(Uri.fromParts("package", getPackageName(), null));
						} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
							intent.setAction(Intent.ACTION_VIEW);
							intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
							intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
						}
						startActivity(intent);

					}
				});
				selfDialog.setNoOnclickListener("取消", new onNoOnclickListener() {

					public void onNoClick() {
						selfDialog.dismiss();
					}
				});

				selfDialog.show();

			}

		}

	}

	/**
	 * Opens the camera for the slot in isPho, resetting photoCount and the slot's output Uri
	 * first; slot 4 does nothing while the state is 2 (awaiting review), and any value other than
	 * 1 to 4 launches nothing.
	 */
	private void initPho() {
		if (isPho == 1) {
			photoCount = 0;
			// 图片本地储存地址
			imageUri1 = Uri.fromFile(fileUri1);
			// 解决android6.0以上无法打开相机的问题
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				imageUri1 = FileProvider.getUriForFile(JiqiAddActivity.this, "com.jieguanyi.fileprovider", fileUri1);
			}
			PhotoUtils.takePicture(JiqiAddActivity.this, imageUri1, CODE_CAMERA_REQUEST1);
		} else if (isPho == 2) {
			photoCount = 0;
			imageUri2 = Uri.fromFile(fileUri2);
			// 解决android6.0以上无法打开相机的问题
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				imageUri2 = FileProvider.getUriForFile(JiqiAddActivity.this, "com.jieguanyi.fileprovider", fileUri2);
			}

			PhotoUtils.takePicture(JiqiAddActivity.this, imageUri2, CODE_CAMERA_REQUEST2);
		} else if (isPho == 3) {
			photoCount = 0;
			imageUri3 = Uri.fromFile(fileUri3);
			// 解决android6.0以上无法打开相机的问题
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				imageUri3 = FileProvider.getUriForFile(JiqiAddActivity.this, "com.jieguanyi.fileprovider", fileUri3);
			}

			PhotoUtils.takePicture(JiqiAddActivity.this, imageUri3, CODE_CAMERA_REQUEST3);
		} else if (isPho == 4) {
			if (statusType != 2) {
				photoCount = 0;
				imageUri4 = Uri.fromFile(fileUri4);
				// 解决android6.0以上无法打开相机的问题
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					imageUri4 = FileProvider.getUriForFile(JiqiAddActivity.this, "com.jieguanyi.fileprovider", fileUri4);
				}

				PhotoUtils.takePicture(JiqiAddActivity.this, imageUri4, CODE_CAMERA_REQUEST4);
			}
		}
	}

}
