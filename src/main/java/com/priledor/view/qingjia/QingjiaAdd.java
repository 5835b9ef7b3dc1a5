/*
 * Drives a form screen for creating or editing a leave request with a category, the person on
 * leave, start and end times, a day and hour duration, a reason and up to three photos. onCreate
 * wires the views, the popups, the two date pickers and the photo slots. loadInfo then fills the
 * form from a serialized QingjiaItem when the Intent carries extras, and getData fetches the
 * category and person lists, whose reply in handlerType builds both selection popups. Photos flow
 * from an add button through init_permission, an album-or-camera choice and onActivityResult into
 * a Luban compression whose callback records the upload path and reveals the next empty slot.
 * Submitting validates the fields, asks for confirmation and posts a multipart request whose reply
 * in handlerAdd closes the screen. Per-slot flags and ids are shared across these steps: one flag
 * marks a new local file to upload, another marks the slot as filled, and a server image id moves
 * into a delete id when its slot is cleared.
 */
package com.priledor.view.qingjia;

import TimeWidget.CustomDatePicker;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.control.diy.CustomDialog;
import com.control.diy.ImageFactory;
import com.control.diy.ListView4ScrollView;
import com.control.diy.PhotoUtils;
import com.control.diy.ViewArea;
import com.belrara.model.Empty_;
import com.belrara.model.ImgItem;
import com.belrara.model.QingjiaItem;
import com.belrara.model.RenshiItem;
import com.belrara.model.TypeItem;
import com.belrara.model.TypeList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DateUtil;
import com.rentarex.util.DialogUtil1;
import com.rentarex.util.ExitApp;
import com.rentarex.util.OnItemSelectedListener;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Listens for clicks on the category, person and date fields itself; the other buttons use
 * anonymous listeners.
 */
public class QingjiaAdd extends Activity implements OnTouchListener, OnClickListener {
	private RadioButton backButton;
	private Button sendButton;
	private TextView topTitle;

	private EditText description;
	/**
	 * Holds the reason text captured when submit is tapped; sendSubmit sends this snapshot, not
	 * the live field.
	 */
	private String descriptionStr;
	private Button cancelButton,cancelButton1;
	/**
	 * Screen width and height in pixels, used to size the selection popups: full width, and half
	 * the height when a list has more than three entries.
	 */
	private int w,h;
	private TextView leixing,dateStart,dateEnd,drqj,dateStart1,dateEnd1;
	private EditText ed_day,ed_hour;
	/**
	 * Zero means a new request; loadInfo sets the edited item's id, and handlerAdd treats any
	 * value above zero as an edit.
	 */
	private long qingjiaId = 0;// 编辑的id
	/**
	 * Zero means no category chosen, which blocks submission; set from the chosen TypeItem or from
	 * the edited item.
	 */
	private int type_id = 0;
	/**
	 * Holds "0" until a valid start is picked; the pickers reset it to "0" when a choice is
	 * rejected, and the label text alone never counts as a choice.
	 */
	private String dateStartStr = "0";
	private String dateEndStr = "0";
	/**
	 * The "0" sentinel that the submit checks compare the date strings against.
	 */
	private String string = "0";
	/**
	 * 1 when the leave is for the logged-in user, 2 when another person was chosen; with 2,
	 * submission also requires the person field to be filled.
	 */
	private int doType = 1;
	/**
	 * Id of the person on leave as a string; loadInfo starts it from HappyApp.userId and the
	 * person popup overwrites it.
	 */
	private String userId = "0";
	
	private QingjiaItem oneItem = null;
	private SelfDialog selfDialog;
	private LinearLayout loadImgLinear;
	private SelfOnlyDialog selfOnlyDialog;
	private CustomDatePicker customDatePicker2,customDatePicker1;
	private View popView,popView1;
	private PopupWindow popWindow,popWindow1;
	private ListView4ScrollView popListView,popListView1;
	private SimpleAdapter popAdapter,popAdapter1;
	private Button v,v1;
	private RelativeLayout main_ry;
	private List<TypeItem> typeItem;
	private List<RenshiItem> userItem;
	List<Map<String, Object>> popmMaps;


	/**
	 * Folder where gallery picks are re-encoded as tempN.jpg before compression.
	 */
	private String path = "/sdcard/myHead/";// sd路径

	//照片
	private LinearLayout fy1,fy2,fy3,ll_viewArea;
	private ImageView img1,img2,img3,del1,del2,del3;
    private ImageView picBtn1,picBtn2,picBtn3;
	/**
	 * Counts consecutive successful activity results: each RESULT_OK adds one, any other result
	 * resets it, and each add button resets it to zero.
	 */
	private int s = 0;
	/**
	 * id1 holds the server id of the image loaded into slot 1 when editing, or 0; id1_1 receives
	 * that id when the slot is cleared so sendSubmit lists it in delImgIdStr.
	 */
	private long id1 = 0,id1_1 = 0;
	private String filePath1 = null;
	/**
	 * is_shoot1 means slot 1 has a new local file to upload; is_shoot1_1 means slot 1 is filled,
	 * by a new file or a server image, and drives which add button shows.
	 */
	private boolean is_shoot1 = false,is_shoot1_1 = false;
	private Uri imageUri1,cropImageUri1,imageFileUri;//原图的Uri、裁剪后的Uri、原图File的Uri
	/**
	 * Camera output target for slot 1; the Uri passed to the camera is built from this file, and
	 * withLS compresses it afterwards.
	 */
	private File fileUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo1.jpg");
	private File fileCropUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo1.jpg");
	
	/**
	 * Request codes for slot 1; each slot uses its own three values so onActivityResult can route
	 * a result to the right slot.
	 */
	private static final int CODE_GALLERY_REQUEST1 = 0xa0;
	private static final int CODE_CAMERA_REQUEST1 = 0xa1;
	private static final int CODE_RESULT_REQUEST1 = 0xa2;
	
	/**
	 * Slot 2 counterparts of the slot 1 ids, path, flags, Uris, files and request codes follow;
	 * slot 3 repeats the same pattern.
	 */
	private long id2 = 0,id2_1 = 0;
	private String filePath2 = null;
	private boolean is_shoot2= false,is_shoot2_1= false;
	private Uri imageUri2,cropImageUri2;//原图的Uri、裁剪后的Uri
	private File fileUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo2.jpg");
	private File fileCropUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo2.jpg");
	
	private static final int CODE_GALLERY_REQUEST2 = 0xb0;
	private static final int CODE_CAMERA_REQUEST2 = 0xb1;
	private static final int CODE_RESULT_REQUEST2 = 0xb2;
	
	private long id3 = 0,id3_1 = 0;
	private String filePath3 = null;
	private boolean is_shoot3= false,is_shoot3_1= false;
	private Uri imageUri3,cropImageUri3;//原图的Uri、裁剪后的Uri
	private File fileUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo3.jpg");
	private File fileCropUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo3.jpg");
	
	private static final int CODE_GALLERY_REQUEST3 = 0xc0;
	private static final int CODE_CAMERA_REQUEST3 = 0xc1;
	private static final int CODE_RESULT_REQUEST3 = 0xc2;
	
    private Bitmap bitmap = null,bitmap1 = null,bitmap2 = null,bitmap3 = null;
	/**
	 * Choice labels for the picker dialog; onIllegalListener compares the returned string against
	 * these exact texts, so both must change together.
	 */
	private String[] items = { "相册", "拍照" };
	/**
	 * Which photo slot, 1 to 3, the current album or camera choice targets; set by the add buttons
	 * before init_permission.
	 */
	private int imgType = 0;
	private Bitmap myBitmap;
	private LinearLayout.LayoutParams parm;
	private ViewArea viewArea;
	private Gallery mGallery;
	
	/**
	 * Duration parsed by sendSubmit; a blank field is sent as 0.
	 */
	private int daysum = 0;//天
	private double hoursum = 0;//时
	
	/**
	 * Screen width in pixels from DisplayMetrics, passed to DialogUtil1 as the picker dialog
	 * width.
	 */
	int mWidth;
	private boolean mShowRequestPermission = true;
	//用户权限
	private String[] permissions = new String[]{
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA
	};
	
	/**
	 * Builds the screen in an order the later steps rely on: the popups, date pickers and photo
	 * views must exist before loadInfo writes into them, and loadImgLinear must be found before
	 * loadInfo calls getData, which shows it.
	 */
	@SuppressLint("WorldReadableFiles")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registers this screen in ExitApp's activity list.
		ExitApp.getInstance().addActivity(this);
		// Window features must be requested before setContentView, and the custom title layout is
		// applied after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.qingjia_add);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("新增请假");// 标题
		sendButton = (Button) findViewById(R.id.send_button);

		sendButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Concatenating with an empty string turns the Editable into a String.
				descriptionStr = description.getText() + "";
				// Checks run in a fixed order and stop at the first missing field, showing one
				// toast: category, start time, person (only when doType is 2), end time, duration,
				// reason.
				if(type_id == 0){
					Toast.makeText(QingjiaAdd.this, "请选择类别", Toast.LENGTH_SHORT).show();
				}else if(dateStartStr.equals(string)){
					Toast.makeText(QingjiaAdd.this, "请选择起始时间", Toast.LENGTH_SHORT).show();
				}else if(doType == 2 && drqj.getText().length() == 0){
					Toast.makeText(QingjiaAdd.this, "请选择请假人", Toast.LENGTH_SHORT).show();
				}else if(dateEndStr.equals(string)){
					Toast.makeText(QingjiaAdd.this, "请选择结束时间", Toast.LENGTH_SHORT).show();
				}else if(TextUtils.isEmpty(ed_day.getText().toString()) && TextUtils.isEmpty(ed_hour.getText().toString())){
					Toast.makeText(QingjiaAdd.this, "请输入请假时长", Toast.LENGTH_SHORT).show();
				}else if(TextUtils.isEmpty(descriptionStr)){
					Toast.makeText(QingjiaAdd.this, "请输入请假事由", Toast.LENGTH_SHORT).show();
				}else{
					// All fields are present, so confirmation is asked first; sendSubmit runs only
					// from the yes button.
					selfDialog = new SelfDialog(QingjiaAdd.this);
					selfDialog.setTitle("提交确认");
					selfDialog.setMessage("确定提交吗？");
					selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
						@Override
						public void onYesClick() {
							sendSubmit();
							selfDialog.dismiss();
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
			}
		});// 提交信息
		w = getWindowManager().getDefaultDisplay().getWidth();
        h = getWindowManager().getDefaultDisplay().getHeight();
		
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		mWidth = outMetrics.widthPixels;
		main_ry = (RelativeLayout)findViewById(R.id.main_ry);
		leixing = (TextView)findViewById(R.id.leixing);
		leixing.setOnClickListener(this);
		drqj = (TextView)findViewById(R.id.drqj);
		drqj.setOnClickListener(this);
		dateStart = (TextView)findViewById(R.id.date_start);
		dateStart1 = (TextView)findViewById(R.id.date_start1);
		dateStart.setOnClickListener(this);
		dateStart1.setOnClickListener(this);
		dateEnd = (TextView)findViewById(R.id.date_end);
		dateEnd.setOnClickListener(this);
		dateEnd1 = (TextView)findViewById(R.id.date_end1);
		dateEnd1.setOnClickListener(this);
		ed_day = (EditText)findViewById(R.id.ed_day);
		ed_hour = (EditText)findViewById(R.id.ed_hour);
		description = (EditText) findViewById(R.id.description);
		setPOPD();
		initDatePicker();
		photo();

		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);// 正在加载
		loadInfo();
	}

	/**
	 * Creates the start and end pickers over the range 2010-01-01 00:00 to 2100-12-31 23:59, with
	 * hours and minutes shown and looping wheels.
	 */
	private void initDatePicker() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		String now = sdf.format(new Date());

		// Both labels show the current time as a starting point for the pickers, but dateStartStr
		// and dateEndStr stay "0", so submit still demands explicit picks.
		dateStart.setText(now);
		dateEnd.setText(now);
		// 时间选择器
		customDatePicker1 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
			@Override
			public void handle(String time) {
				dateStartStr = time + "";
				// Without a chosen end any start is accepted; otherwise the pair is checked with
				// DateUtil.isDateOneBigger2.
				if(dateEndStr.equals("0")){
					dateStart.setText(time);
					dateStart1.setVisibility(View.GONE);
					dateStart.setVisibility(View.VISIBLE);
				}else{
					// A true result rejects the start: the placeholder view dateStart1 replaces
					// dateStart and dateStartStr returns to "0", which forces a new pick before
					// submit.
					if(DateUtil.isDateOneBigger2(dateStartStr,dateEndStr)){
						Toast.makeText(QingjiaAdd.this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
						dateStart1.setVisibility(View.VISIBLE);
						dateStart.setVisibility(View.GONE);
						dateStartStr = "0";
					}else{
						dateStart.setText(time);
						dateStart1.setVisibility(View.GONE);
						dateStart.setVisibility(View.VISIBLE);
					}
				}
			}
		}, "2010-01-01 00:00", "2100-12-31 23:59"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
		customDatePicker1.showSpecificTime(true); // 显示时和分
		customDatePicker1.setIsLoop(true); // 允许循环滚动
		
		
		customDatePicker2 = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
			@Override
			public void handle(String time) {
				dateEndStr = time + "";
				// Same rule from the end side: a rejected end shows the placeholder dateEnd1 and
				// resets dateEndStr to "0".
				if(DateUtil.isDateOneBigger2(dateStartStr,dateEndStr)){
					Toast.makeText(QingjiaAdd.this, "结束时间不能小于开始时间", Toast.LENGTH_SHORT).show();
					dateEnd.setVisibility(View.GONE);
					dateEnd1.setVisibility(View.VISIBLE);
					dateEndStr = "0";
				}else{
					dateEnd.setText(time);
					dateEnd.setVisibility(View.VISIBLE);
					dateEnd1.setVisibility(View.GONE);
				}
			}
		}, "2010-01-01 00:00", "2100-12-31 23:59"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行
		customDatePicker2.showSpecificTime(true); // 显示时和分
		customDatePicker2.setIsLoop(true); // 允许循环滚动
	}

	/**
	 * Prefills the form and then always calls getData. Without extras the request is for the
	 * logged-in user; with extras the Intent's "oneItem" QingjiaItem drives an edit.
	 */
	private void loadInfo() {
		Bundle bundle = getIntent().getExtras();
		drqj.setText(HappyApp.realName);
		userId = "" + HappyApp.userId;
		// Any extras switch to edit mode, so callers that pass extras must include "oneItem".
		if (bundle != null) {
			topTitle.setText("修改请假");// 标题

			oneItem = (QingjiaItem) (getIntent().getSerializableExtra("oneItem"));
			description.setText(oneItem.getDescription());// 事由
			qingjiaId = oneItem.getId();
			type_id = oneItem.getTypeId();
			leixing.setText(oneItem.getTypeName());
			
			dateStart.setVisibility(View.VISIBLE);
			dateStart1.setVisibility(View.GONE);
			dateEnd.setVisibility(View.VISIBLE);
			dateEnd1.setVisibility(View.GONE);
			
			// Dates are rendered in the same yyyy-MM-dd HH:mm pattern the pickers use, so the
			// copied strings compare and submit like picked ones.
			dateStart.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(oneItem.getDateStart()));
			dateEnd.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(oneItem.getDateEnd()));
			
			dateStartStr = dateStart.getText().toString();
			dateEndStr = dateEnd.getText().toString();
			doType = oneItem.getDoType();
			userId = oneItem.getUserId() + "";
			
			// A zero day or hour count leaves the field blank rather than showing 0.
			if(oneItem.getDay() != 0){
				ed_day.setText(oneItem.getDay() + "");
			}
			if(oneItem.getHour() != 0){
				ed_hour.setText(oneItem.getHour() + "");
			}
			
			drqj.setText(oneItem.getRealName());
			
			// Server images mark a slot filled through is_shootN_1 but leave is_shootN false, so
			// they are not uploaded again; idN keeps the server id for a later delete.
			List<ImgItem> imgList = oneItem.getImgList();// 照片
			if (imgList != null) {
				int ln = imgList.size();
				// Only the first three entries fill slots; further entries match none of the index
				// checks.
				for (int i = 0; i < ln; i++) {
					if (i == 0) {// 第1张
						is_shoot1_1 = true;
						img1.setTag(imgList.get(0).getBigImg());
						id1 = imgList.get(0).getDataId();
						Glide.with(this) .load(imgList.get(0).getBigImg()).into(img1);
						img1.setVisibility(View.VISIBLE);
						del1.setVisibility(View.VISIBLE);
						fy1.setVisibility(View.VISIBLE);
						picBtn1.setVisibility(View.GONE);
						
						// Add-button visibility after each index shows the next empty slot. With
						// two images: at index 0 slot 2 is still empty, so picBtn2 shows; index 1
						// hides picBtn2 and, with slot 1 filled and slot 3 empty, shows picBtn3.
						if(!is_shoot2_1){
							picBtn2.setVisibility(View.VISIBLE);
							picBtn3.setVisibility(View.GONE);
						}else if(!is_shoot3_1){
							picBtn2.setVisibility(View.GONE);
							picBtn3.setVisibility(View.VISIBLE);
						}
					} else if (i == 1) {
						is_shoot2_1 = true;
						img2.setTag(imgList.get(1).getBigImg());
						id2 = imgList.get(1).getDataId();
						Glide.with(this) .load(imgList.get(1).getBigImg()).into(img2);
						img2.setVisibility(View.VISIBLE);
						del2.setVisibility(View.VISIBLE);
						fy2.setVisibility(View.VISIBLE);
						picBtn2.setVisibility(View.GONE);
						if(!is_shoot1_1){
							picBtn1.setVisibility(View.VISIBLE);
							picBtn3.setVisibility(View.GONE);
						}else if(!is_shoot3_1){
							picBtn1.setVisibility(View.GONE);
							picBtn3.setVisibility(View.VISIBLE);
						}
					} else if (i == 2) {
						is_shoot3_1 = true;
						img3.setTag(imgList.get(2).getBigImg());
						id3 = imgList.get(2).getDataId();
						Glide.with(this) .load(imgList.get(2).getBigImg()).into(img3);
						img3.setVisibility(View.VISIBLE);
						del3.setVisibility(View.VISIBLE);
						fy3.setVisibility(View.VISIBLE);
						if(!is_shoot1_1){
							picBtn1.setVisibility(View.VISIBLE);
							picBtn2.setVisibility(View.GONE);
						}else if(!is_shoot2_1){
							picBtn2.setVisibility(View.VISIBLE);
							picBtn1.setVisibility(View.GONE);
						}
						picBtn3.setVisibility(View.GONE);
					}
				}
			}
		}
		getData();
	}

	/**
	 * Parses the duration, lists deleted server images, drops rapid repeat taps and posts the form
	 * as multipart to /qingjiaAdd, with the reply going to handlerAdd. Returns false on every
	 * path.
	 */
	private boolean sendSubmit() {
		// A blank field counts as zero. Hours go through Double.valueOf, so fractions such as 1.5
		// pass, while days go through Integer.valueOf and must be whole numbers.
		if(TextUtils.isEmpty(ed_day.getText().toString()) && !TextUtils.isEmpty(ed_hour.getText().toString())){
			daysum = 0;
			hoursum = Double.valueOf(ed_hour.getText().toString());
		}else if (!TextUtils.isEmpty(ed_day.getText().toString()) && TextUtils.isEmpty(ed_hour.getText().toString())){
			hoursum = 0;
			daysum = Integer.valueOf(ed_day.getText().toString());
		}else{
			hoursum = Double.valueOf(ed_hour.getText().toString());
			daysum = Integer.valueOf(ed_day.getText().toString());
		}
		
		// Builds a comma-terminated list of server image ids whose slots were cleared: id1_1 = 12
		// and id3_1 = 30 give "12,30,", and nothing cleared gives an empty string.
		String delImgIdStr = "";
		if(id1_1 > 0){
			delImgIdStr = delImgIdStr + id1_1 + ",";
		}
		if(id2_1 > 0){
			delImgIdStr = delImgIdStr + id2_1 + ",";
		}
		if(id3_1 > 0){
			delImgIdStr = delImgIdStr + id3_1 + ",";
		}
		// Util.isFastDoubleClick decides whether this tap is dropped as a repeat; the parsing
		// above has already run either way.
		if (Util.isFastDoubleClick()) {
			return false;
		} else {
			// The loading overlay stays visible until handlerAdd hides it.
			loadImgLinear.setVisibility(View.VISIBLE);
			Map<String, String> params = new HashMap<String, String>();
			// Stays null when no slot has a new local file, so only text fields are sent; file
			// keys are file1 to file3 by slot and hold the compressed paths.
			Map<String, String> fileParams = null;
			if (is_shoot1 || is_shoot2 || is_shoot3) {
				fileParams = new HashMap<String, String>();
				if (is_shoot1) {
					fileParams.put("file1", filePath1);
				}
				if (is_shoot2) {
					fileParams.put("file2", filePath2);
				}
				if (is_shoot3) {
					fileParams.put("file3", filePath3);
				}
			}

			// qingjiaId 0 posts a new request; a positive id refers to the one being edited.
			params.put("qingjiaId", qingjiaId + "");// id
			params.put("typeId", type_id + "");
			params.put("userId", userId + "");
			params.put("doType", doType + "");
			params.put("dateStart", dateStartStr + "");
			params.put("dateEnd", dateEndStr + "");
			params.put("daySum", daysum + "");
			params.put("hourSum", hoursum + "");
			params.put("description", descriptionStr);
			params.put("delImgIdStr", delImgIdStr+"");

			new AsyncHttpHelper<Empty_>(this, handlerAdd, "/qingjiaAdd",Empty_.class, params, fileParams).doPostMultipart();
		}
		return false;
	}
	
	/**
	 * Matches one or more digits with an optional dot-and-digits fraction: "12" and "1.5" match,
	 * while "", ".5", "1." and "-1" do not.
	 */
	public static boolean isNumber(String str) {
		String reg = "^\\d+(\\.\\d+)?$";

		return Pattern.compile(reg).matcher(str).matches();
	}
	
	/**
	 * Receives the submit reply from AsyncHttpHelper. A missing "result" means failure, and its
	 * errorNum and msg go to alarmError; success shows a toast and finishes this screen.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handlerAdd = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			loadImgLinear.setVisibility(View.GONE);

			Bundle bundle = msg.getData();
			Empty_ getBack = (Empty_) (bundle.getSerializable("result"));
			if (getBack == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgg = bundle.getString("msg");
				alarmError(errorNum, msgg);
			} else {
				String tip = "";
				// After an edit, the activity held in LoginHandler.activity2 is finished too
				// before this one closes.
				if (qingjiaId > 0) {
					LoginHandler.activity2.finish();
					tip = "修改成功！";
				} else {
					tip = "添加成功！";
				}
				Toast.makeText(QingjiaAdd.this, tip, Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	};
	
	/**
	 * Title-bar back button; it shows the same confirmation as the hardware back key.
	 */
	private OnClickListener backPage = new OnClickListener() {
		public void onClick(View v) {
			back();
		}
	};
	
	/**
	 * Receives the category and person lists. On failure typeItem and userItem stay null, so
	 * tapping those fields shows a nothing-to-choose toast instead of opening a popup; on success
	 * both popup windows are created here, which is why setPop and setPop2 run only after this
	 * reply.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handlerType = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			TypeList getBack = (TypeList) (bundle.getSerializable("result"));
			if (getBack == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgg = bundle.getString("msg");
				alarmError(errorNum, msgg);
			} else {
				typeItem = getBack.getTypeList();
				// Each list row maps key "view1" to the display name, bound to tv_view in
				// pop_list_item.
				popmMaps = new ArrayList<Map<String, Object>>();
				if (typeItem != null) {
					for (int i = 0; i < typeItem.size(); i++) {
						TypeItem everyItem = typeItem.get(i);
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("view1", everyItem.getName());
						popmMaps.add(map);
					}
				}
				// More than three entries gives a popup of half the screen height; otherwise it
				// wraps its content.
				if(typeItem != null && typeItem.size()>3){
					popWindow = new PopupWindow(popView, w, h / 2);
				}else{
					popWindow = new PopupWindow(popView, w,LinearLayout.LayoutParams.WRAP_CONTENT);
				}
				popAdapter = new SimpleAdapter(QingjiaAdd.this, popmMaps, R.layout.pop_list_item,
						new String[] {"view1"},
						new int[] {R.id.tv_view}) {
				};
				popListView.setAdapter(popAdapter);
				popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
											int arg2, long arg3) {
						// The clicked row position indexes typeItem directly, as the adapter rows
						// were built in the same order.
						type_id = (int) typeItem.get(arg2).getId();
						leixing.setText(typeItem.get(arg2).getName());
						popWindow.dismiss();
						WindowManager.LayoutParams params = getWindow().getAttributes();
						// Restores full window opacity, undoing the dimming applied in setPop.
						params.alpha = 1.0f;// 透明度
						getWindow().setAttributes(params);
					}
				});
				// 人
				userItem = getBack.getRenshiList();
				if( userItem != null){
					List<Map<String, Object>> userMaps = new ArrayList<Map<String, Object>>();
					if (userItem != null) {
						for (int i = 0; i < userItem.size(); i++) {
							RenshiItem everyItem = userItem.get(i);
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("view1", everyItem.getReal_name());
							userMaps.add(map);
						}
					}
					if(userItem.size()>3){
						popWindow1 = new PopupWindow(popView1, w, h / 2);
					}else{
						popWindow1 = new PopupWindow(popView1, w,LinearLayout.LayoutParams.WRAP_CONTENT);
					}
					popAdapter1 = new SimpleAdapter(QingjiaAdd.this, userMaps, R.layout.pop_list_item,
									new String[] {"view1"},
									new int[] {R.id.tv_view}) {
							};
					popListView1.setAdapter(popAdapter1);
					popListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
												int arg2, long arg3) {
							userId = userItem.get(arg2).getId()+"";
							drqj.setText(userItem.get(arg2).getReal_name());
							// Choosing the logged-in user sets doType 1 and anyone else sets 2,
							// which makes the person field required on submit.
							if(userId.equals(HappyApp.userId+"")){
								doType = 1;
							}else{
								doType = 2;
							}
							popWindow1.dismiss();
							WindowManager.LayoutParams params = getWindow().getAttributes();
							params.alpha = 1.0f;// 透明度
							getWindow().setAttributes(params);
						}
					});
				}
			}
		}
	};
	
	/**
	 * Shows the loading overlay and requests /qingjiaTypeQry by GET with no parameters;
	 * handlerType hides the overlay when the reply arrives.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		new AsyncHttpHelper<TypeList>(this, handlerType, "/qingjiaTypeQry",
				TypeList.class, params).doGet();
	}

	/**
	 * errorNum 3 shows the message with an OK button; 4 shows it and opens LoginActivity after OK;
	 * any other value shows nothing.
	 */
	public void alarmError(int errorNum, String msg) {
		if (errorNum == 3) {// 普通错误
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {// 身份 错误
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(QingjiaAdd.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

	/**
	 * Back shows the exit confirmation; super.onKeyDown is not called, and false is returned for
	 * every key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return false;
	}

	/**
	 * Finishes only after the user confirms leaving; cancel keeps the form untouched.
	 */
	private void back() {
		selfDialog = new SelfDialog(QingjiaAdd.this);
		selfDialog.setTitle("提示");
		selfDialog.setMessage("退出此次编辑?");
		selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
			public void onYesClick() {
				selfDialog.dismiss();
				finish();
			}
		});
		selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
			public void onNoClick() {
				selfDialog.dismiss();
			}
		});
		selfDialog.show();
	}

	/**
	 * Category and person open their popups only once handlerType has filled the lists.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leixing:
				if (typeItem != null) {
					setPop();
				} else {
					Toast.makeText(QingjiaAdd.this, "无请假类型可选择", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.drqj:
				if(userItem != null){
					setPop2();
				}else{
					Toast.makeText(QingjiaAdd.this, "暂无请假人可选择", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.date_start:
				customDatePicker1.show(dateStart.getText().toString());
				break;
			// The time label and its placeholder both open the same picker, seeded with the
			// label's current text.
			case R.id.date_start1:
				customDatePicker1.show(dateStart.getText().toString());
				break;
			case R.id.date_end:
				customDatePicker2.show(dateEnd.getText().toString());
				break;
			// The end placeholder needs a chosen start first.
			case R.id.date_end1:
				if(dateStartStr.equals("0")){
					Toast.makeText(QingjiaAdd.this, "请先选择开始时间", Toast.LENGTH_SHORT).show();
				}else{
					customDatePicker2.show(dateEnd.getText().toString());
				}
				break;
		}
	}

	/**
	 * Inflates the category and person popup views once; the v and cancelButton buttons on each
	 * both dismiss and restore opacity. The popup windows themselves are built later in
	 * handlerType, and these listeners only run after a popup has been shown.
	 */
	private void setPOPD() {
		popView = QingjiaAdd.this.getLayoutInflater().inflate(R.layout.main_xm_popup, null);
		popListView = (ListView4ScrollView) popView.findViewById(R.id.listview_pop);
		v = (Button) popView.findViewById(R.id.v);
		v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1.0f;// 透明度
				getWindow().setAttributes(params);
			}
		});
		cancelButton = (Button) popView.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1.0f;// 透明度
				getWindow().setAttributes(params);
			}
		});
		
		popView1 = QingjiaAdd.this.getLayoutInflater().inflate(R.layout.main_xm_popup, null);
		popListView1 = (ListView4ScrollView) popView1.findViewById(R.id.listview_pop);
		v1 = (Button) popView1.findViewById(R.id.v);
		v1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow1.dismiss();
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1.0f;// 透明度
				getWindow().setAttributes(params);
			}
		});
		cancelButton1 = (Button) popView1.findViewById(R.id.cancelButton);
		cancelButton1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow1.dismiss();
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1.0f;// 透明度
				getWindow().setAttributes(params);
			}
		});
	}

	/**
	 * Shows the category popup at the bottom of main_ry and dims the window to 0.3 opacity; the
	 * dismiss listener restores 1.0 however the popup closes.
	 */
	private void setPop() {
		popWindow.setFocusable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.showAtLocation(main_ry,Gravity.BOTTOM, 0, 0);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.3f;// 透明度
		getWindow().setAttributes(params);
		
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1.0f;// 透明度
				getWindow().setAttributes(params);
			}
		});
	}

	/**
	 * Same steps as setPop, for the person popup.
	 */
	private void setPop2() {
		popWindow1.setFocusable(true);
		popWindow1.setBackgroundDrawable(new BitmapDrawable());
		popWindow1.showAtLocation(main_ry,Gravity.BOTTOM, 0, 0);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.3f;// 透明度
		getWindow().setAttributes(params);

		popWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1.0f;// 透明度
				getWindow().setAttributes(params);
			}
		});
	}

	/**
	 * Returns false, so touch events are never consumed here.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}
	
	/**
	 * Binds the three slots: each add button records its slot in imgType and resets s before
	 * init_permission, and all delete icons share delImg.
	 */
	private void photo() {
		fy1 = (LinearLayout)findViewById(R.id.fy1);
		img1 = (ImageView)findViewById(R.id.img1);
		del1 = (ImageView)findViewById(R.id.del1);
		del1.setOnClickListener(delImg);
		picBtn1 = (ImageView)findViewById(R.id.select_pic1);
		picBtn1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				s = 0;
				imgType = 1;
				init_permission();
			}
		});
		img1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		fy2 = (LinearLayout)findViewById(R.id.fy2);
		img2 = (ImageView)findViewById(R.id.img2);
		del2 = (ImageView)findViewById(R.id.del2);
		del2.setOnClickListener(delImg);
		picBtn2 = (ImageView)findViewById(R.id.select_pic2);
		picBtn2.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				s = 0;
				imgType = 2;
				init_permission();
			}
		});
		img2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		fy3 = (LinearLayout)findViewById(R.id.fy3);
		img3 = (ImageView)findViewById(R.id.img3);
		del3 = (ImageView)findViewById(R.id.del3);
		del3.setOnClickListener(delImg);
		picBtn3 = (ImageView)findViewById(R.id.select_pic3);
		picBtn3.setOnClickListener(new View.OnClickListener(){
			public void onClick(View view) {
				s = 0;
				imgType = 3;
				init_permission();
			}
		});
		img3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
	}
	
	/**
	 * Handles the album-or-camera choice for the slot in imgType. Album starts PhotoUtils.openPic
	 * with the slot's gallery code; camera sends the slot's fixed output file to
	 * PhotoUtils.takePicture with its camera code.
	 */
	private OnItemSelectedListener onIllegalListener =  new OnItemSelectedListener() {
		@Override
		public void getSelectedItem(String result) {
			if(imgType == 1){
				if (result.equals("相册")) {
					PhotoUtils.openPic(QingjiaAdd.this, CODE_GALLERY_REQUEST1);
				} else if (result.equals("拍照")) {
					imageUri1 = Uri.fromFile(fileUri1);
					//通过FileProvider创建一个content类型的Uri
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						imageUri1 = FileProvider.getUriForFile(QingjiaAdd.this, "com.jieguanyi.fileprovider", fileUri1);
					}
					PhotoUtils.takePicture(QingjiaAdd.this, imageUri1, CODE_CAMERA_REQUEST1);
				}
			}else if(imgType == 2){
				if (result.equals("相册")) {
					PhotoUtils.openPic(QingjiaAdd.this, CODE_GALLERY_REQUEST2);
				} else if (result.equals("拍照")) {
					imageUri2 = Uri.fromFile(fileUri2);
					//通过FileProvider创建一个content类型的Uri
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						imageUri2 = FileProvider.getUriForFile(QingjiaAdd.this, "com.jieguanyi.fileprovider", fileUri2);
					}
					PhotoUtils.takePicture(QingjiaAdd.this, imageUri2, CODE_CAMERA_REQUEST2);
				}
			}else if(imgType == 3){
				if (result.equals("相册")) {
					PhotoUtils.openPic(QingjiaAdd.this, CODE_GALLERY_REQUEST3);
				} else if (result.equals("拍照")) {
					imageUri3 = Uri.fromFile(fileUri3);
					//通过FileProvider创建一个content类型的Uri
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						imageUri3 = FileProvider.getUriForFile(QingjiaAdd.this, "com.jieguanyi.fileprovider", fileUri3);
					}
					PhotoUtils.takePicture(QingjiaAdd.this, imageUri3, CODE_CAMERA_REQUEST3);
				}
			}
		}
	};
	/**
	 * Empties a slot: clears both flags and the upload path, copies the slot's server id into
	 * idN_1 so sendSubmit requests its deletion (0 adds nothing), blanks the image and shows only
	 * this slot's add button.
	 */
	private OnClickListener delImg = new OnClickListener() {
		@SuppressLint("NewApi")
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.del1) {
				is_shoot1 = false;
				is_shoot1_1 = false;
				filePath1 = null;
				// Example: clearing a server image with id1 = 12 sets id1_1 to 12, and sendSubmit
				// then sends "12," in delImgIdStr.
				id1_1 = id1;
				img1.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				fy1.setVisibility(View.GONE);
				picBtn1.setVisibility(View.VISIBLE);
				picBtn2.setVisibility(View.GONE);
				picBtn3.setVisibility(View.GONE);
			} else if (v.getId() == R.id.del2) {
				is_shoot2 = false;
				is_shoot2_1 = false;
				filePath2 = null;
				id2_1 = id2;
				img2.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				fy2.setVisibility(View.GONE);
				picBtn1.setVisibility(View.GONE);
				picBtn2.setVisibility(View.VISIBLE);
				picBtn3.setVisibility(View.GONE);
			} else {
				filePath3 = null;
				is_shoot3 = false;
				is_shoot3_1 = false;
				id3_1 = id3;
				img3.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				fy3.setVisibility(View.GONE);
				picBtn1.setVisibility(View.GONE);
				picBtn2.setVisibility(View.GONE);
				picBtn3.setVisibility(View.VISIBLE);
			}
		}
	};

	
	
	/**
	 * Request codes 2 and 3 come back from settings screens and retry init_permission. Photo
	 * results then pass through three independent blocks, one per slot, each acting only on its
	 * own gallery and camera codes.
	 */
	@Override   
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {   
	    super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == 2){
			// Settings.canDrawOverlays exists from API 23.
			if (Settings.canDrawOverlays(this)) {
				init_permission();
			} else {
				Toast.makeText(this,"请给“洁管易”应用权限授权", Toast.LENGTH_SHORT).show();
			}
		}else if(requestCode == 3){
			init_permission();
		}
		if(resultCode == Activity.RESULT_OK){  
			s = s+1;  
		}else{  
			s = 0;  
		} 
        // A result goes on when resultCode is RESULT_OK or equals the slot's camera request code;
        // otherwise this slot's block does nothing.
        if (resultCode != RESULT_OK && resultCode != CODE_CAMERA_REQUEST1){
			
		}else if (requestCode == CODE_GALLERY_REQUEST1) {//相册-----------------------------
			if (hasSdcard()) {
				cropImageUri1 = Uri.fromFile(fileCropUri1);
				
				// PhotoUtils.getPath turns the picked Uri into a path; from API 23 that path is
				// wrapped back into a FileProvider Uri before the bitmap is read.
				Uri newUri = Uri.parse(PhotoUtils.getPath(QingjiaAdd.this, data.getData()));
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					newUri = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", new File(newUri.getPath()));
				}
				
				is_shoot1 = true;
				is_shoot1_1 = true;
				
				Bitmap bitmap = PhotoUtils.getBitmapFromUri(newUri, this);
				if (bitmap != null) {
					// With external storage not mounted the whole method returns here, so no later
					// slot block runs for this result.
					if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
					{
						return;
					}
					File file = new File(path);
					file.mkdirs();// 创建文件夹
					filePath1 = path + "temp1.jpg";
					FileOutputStream b = null;
					try {
						b = new FileOutputStream(filePath1);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 25, b);// 把数据写入文件
						withLStr(filePath1,1);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}finally{
						if (b != null) {
							try {
								b.flush();
								b.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			} else {
				Toast.makeText(this, "设备没有SD卡!", Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == CODE_CAMERA_REQUEST1) {//拍照-----------------------------
			cropImageUri1 = Uri.fromFile(fileCropUri1);
			// Slot 1 also starts PhotoUtils.cropImageUri under CODE_RESULT_REQUEST1, writing to
			// cropImageUri1.
			PhotoUtils.cropImageUri(this, imageUri1, cropImageUri1, 1, 1, 480, 480, CODE_RESULT_REQUEST1);
			is_shoot1 = true;
			is_shoot1_1 = true;
			Bitmap bitmap1 = PhotoUtils.getBitmapFromUri(imageUri1, this);
			if (bitmap1 != null) {
				withLS(fileUri1,1);
			}
		}
		
		//img2-----------------------------
        if (resultCode != RESULT_OK && resultCode != CODE_CAMERA_REQUEST2) {

        } else if (requestCode == CODE_GALLERY_REQUEST2) {
        	if(hasSdcard()){
				cropImageUri2 = Uri.fromFile(fileCropUri2);
				
				Uri newUri = Uri.parse(PhotoUtils.getPath(QingjiaAdd.this, data.getData()));
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					newUri = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", new File(newUri.getPath()));
				}
				is_shoot2 = true;
				is_shoot2_1 = true;
				
				Bitmap bitmap2 = PhotoUtils.getBitmapFromUri(newUri, this);

				if (bitmap2 != null) {
					if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
					{
						return;
					}
					File file = new File(path);
					file.mkdirs();// 创建文件夹
					filePath2 = path + "temp2.jpg";
					FileOutputStream b = null;
					try {
						b = new FileOutputStream(filePath2);
						bitmap2.compress(Bitmap.CompressFormat.JPEG, 25, b);// 把数据写入文件
						withLStr(filePath2,2);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}finally{
						if (b != null) {
							try {
								b.flush();
								b.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			} else {
				Toast.makeText(this, "设备没有SD卡!", Toast.LENGTH_SHORT).show();
			}
        } else if (requestCode == CODE_CAMERA_REQUEST2) {
        	// Camera results for slot 2 go straight to withLS with no crop step; slot 3 does the
        	// same.
        	cropImageUri2 = Uri.fromFile(fileCropUri2);
        	is_shoot2 = true;
        	is_shoot2_1 = true;
			Bitmap bitmap2 = PhotoUtils.getBitmapFromUri(imageUri2, this);
			if (bitmap2 != null) {
				withLS(fileUri2,2);
			}
        }
        
        
        
      //img3-----------------------------
        if (resultCode != RESULT_OK && resultCode != CODE_CAMERA_REQUEST3) {

        } else if (requestCode == CODE_GALLERY_REQUEST3) {
        	if(hasSdcard()){
				cropImageUri3 = Uri.fromFile(fileCropUri3);
				
				Uri newUri = Uri.parse(PhotoUtils.getPath(QingjiaAdd.this, data.getData()));
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					newUri = FileProvider.getUriForFile(QingjiaAdd.this,
							"com.jieguanyi.fileprovider",
							new File(newUri.getPath()));
				}
				is_shoot3 = true;
				is_shoot3_1 = true;
				Bitmap bitmap3 = PhotoUtils.getBitmapFromUri(newUri, this);

				if (bitmap3 != null) {
					if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
					{
						return;
					}
					File file = new File(path);
					file.mkdirs();// 创建文件夹
					filePath3 = path + "temp3.jpg";
					FileOutputStream b = null;
					try {
						b = new FileOutputStream(filePath3);
						// Slot 3 re-encodes at quality 100, while slots 1 and 2 use 25.
						bitmap3.compress(Bitmap.CompressFormat.JPEG, 100, b);// 把数据写入文件
						withLStr(filePath3,3);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}finally{
						if (b != null) {
							try {
								b.flush();
								b.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			} else {
				Toast.makeText(this, "设备没有SD卡!", Toast.LENGTH_SHORT).show();
			}
        } else if (requestCode == CODE_CAMERA_REQUEST3) {
        	cropImageUri3 = Uri.fromFile(fileCropUri3);
        	is_shoot3 = true;
        	is_shoot3_1 = true;
			Bitmap bitmap3 = PhotoUtils.getBitmapFromUri(imageUri3, this);
			if (bitmap3 != null) {
				withLS(fileUri3,3);
			}
        }
	
	}
	
	/**
	 * Compresses a camera file with Luban into the getPath() directory; ignoreBy(100) sets the
	 * size in KB below which Luban skips compression. On success the result path replaces
	 * filePathN, so the upload uses the compressed file.
	 */
	private void withLS(File file, final int position){
		Luban.with(this)
        .load(file)
        .ignoreBy(100)
        .setTargetDir(getPath())
        .setCompressListener(new OnCompressListener() {
          @Override
          public void onStart() {
          }

          @SuppressLint("CheckResult")
		  @Override
          public void onSuccess(File file) {

			  // After filling a slot, the lowest-numbered other empty slot gets the visible add
			  // button, or none when both others are filled. For slot 2, slot 1 filled and slot 3
			  // empty shows picBtn3.
			  if(position == 2){
				  filePath2 = file.getAbsolutePath();
				  Glide.with(QingjiaAdd.this) .load(filePath2).into(img2);
				  img2.setVisibility(View.VISIBLE);
				  del2.setVisibility(View.VISIBLE);
				  fy2.setVisibility(View.VISIBLE);
				  picBtn2.setVisibility(View.GONE);
				  if(is_shoot1_1 && is_shoot3_1){
					  picBtn1.setVisibility(View.GONE);
					  picBtn3.setVisibility(View.GONE);
				  }else if(!is_shoot1_1 && !is_shoot3_1){
					  picBtn1.setVisibility(View.VISIBLE);
					  picBtn3.setVisibility(View.GONE);
				  }else if(!is_shoot3_1 && is_shoot1_1){
					  picBtn1.setVisibility(View.GONE);
					  picBtn3.setVisibility(View.VISIBLE);
				  }else if(!is_shoot1_1 && is_shoot3_1){
					  picBtn1.setVisibility(View.VISIBLE);
					  picBtn3.setVisibility(View.GONE);
				  }

			  }else if(position == 3){
				  filePath3 = file.getAbsolutePath();
				  Glide.with(QingjiaAdd.this) .load(filePath3).into(img3);
				  img3.setVisibility(View.VISIBLE);
				  del3.setVisibility(View.VISIBLE);
				  fy3.setVisibility(View.VISIBLE);
				  if(is_shoot2_1 && is_shoot1_1){
					  picBtn2.setVisibility(View.GONE);
					  picBtn1.setVisibility(View.GONE);
				  }else if(!is_shoot1_1 && !is_shoot2_1){
					  picBtn1.setVisibility(View.VISIBLE);
					  picBtn2.setVisibility(View.GONE);
				  }else if(!is_shoot2_1 && is_shoot1_1){
					  picBtn1.setVisibility(View.GONE);
					  picBtn2.setVisibility(View.VISIBLE);
				  }else if(!is_shoot1_1 && is_shoot2_1){
					  picBtn1.setVisibility(View.VISIBLE);
					  picBtn2.setVisibility(View.GONE);
				  }
				  picBtn3.setVisibility(View.GONE);
			  }else if(position == 1){
				  filePath1 = file.getAbsolutePath();
				  Glide.with(QingjiaAdd.this) .load(filePath1).into(img1);
				  img1.setVisibility(View.VISIBLE);
				  del1.setVisibility(View.VISIBLE);
				  fy1.setVisibility(View.VISIBLE);
				  picBtn1.setVisibility(View.GONE);
				  if(is_shoot2_1 && is_shoot3_1){
					  picBtn2.setVisibility(View.GONE);
					  picBtn3.setVisibility(View.GONE);
				  }else if(!is_shoot2_1 && !is_shoot3_1){
					  picBtn2.setVisibility(View.VISIBLE);
					  picBtn3.setVisibility(View.GONE);
				  }else if(!is_shoot3_1 && is_shoot2_1){
					  picBtn2.setVisibility(View.GONE);
					  picBtn3.setVisibility(View.VISIBLE);
				  }else if(!is_shoot2_1 && is_shoot3_1){
					  picBtn2.setVisibility(View.VISIBLE);
					  picBtn3.setVisibility(View.GONE);
				  }
			  }

          }

          // Errors are ignored, leaving the slot's path and views as they were.
          @Override
          public void onError(Throwable e) {
          }
        }).launch();
	}

	/**
	 * Same steps as withLS for a path string, used after gallery picks; filePathN moves from the
	 * tempN.jpg file to the compressed copy.
	 */
	private void withLStr(String str, final int position){
		Luban.with(this)
				.load(str)
				.ignoreBy(100)
				.setTargetDir(getPath())
				.setCompressListener(new OnCompressListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(File file) {

						if(position == 2){
							filePath2 = file.getAbsolutePath();
							Glide.with(QingjiaAdd.this) .load(filePath2).into(img2);
							img2.setVisibility(View.VISIBLE);
							del2.setVisibility(View.VISIBLE);
							fy2.setVisibility(View.VISIBLE);
							picBtn2.setVisibility(View.GONE);
							// Unlike withLS, no branch covers both other slots filled, so in that
							// case their add buttons keep whatever visibility they had.
							if(!is_shoot1_1 && !is_shoot3_1){
								picBtn1.setVisibility(View.VISIBLE);
								picBtn3.setVisibility(View.GONE);
							}else if(!is_shoot1_1 && !is_shoot3_1){
								picBtn1.setVisibility(View.VISIBLE);
								picBtn3.setVisibility(View.GONE);
							}else if(!is_shoot3_1 && is_shoot1_1){
								picBtn1.setVisibility(View.GONE);
								picBtn3.setVisibility(View.VISIBLE);
							}else if(!is_shoot1_1 && is_shoot3_1){
								picBtn1.setVisibility(View.VISIBLE);
								picBtn3.setVisibility(View.GONE);
							}

						}else if(position == 3){
							filePath3 = file.getAbsolutePath();
							Glide.with(QingjiaAdd.this) .load(filePath3).into(img3);
							img3.setVisibility(View.VISIBLE);
							del3.setVisibility(View.VISIBLE);
							fy3.setVisibility(View.VISIBLE);
							if(!is_shoot1_1 && !is_shoot2_1){
								picBtn1.setVisibility(View.VISIBLE);
								picBtn2.setVisibility(View.GONE);
							}else if(!is_shoot1_1 && !is_shoot2_1){
								picBtn1.setVisibility(View.VISIBLE);
								picBtn2.setVisibility(View.GONE);
							}else if(!is_shoot2_1 && is_shoot1_1){
								picBtn1.setVisibility(View.GONE);
								picBtn2.setVisibility(View.VISIBLE);
							}else if(!is_shoot1_1 && is_shoot2_1){
								picBtn1.setVisibility(View.VISIBLE);
								picBtn2.setVisibility(View.GONE);
							}

							picBtn3.setVisibility(View.GONE);
						}else if(position == 1){
							filePath1 = file.getAbsolutePath();
							Glide.with(QingjiaAdd.this) .load(filePath1).into(img1);
							img1.setVisibility(View.VISIBLE);
							del1.setVisibility(View.VISIBLE);
							fy1.setVisibility(View.VISIBLE);
							picBtn1.setVisibility(View.GONE);
							if(!is_shoot2_1 && !is_shoot3_1){
								picBtn2.setVisibility(View.VISIBLE);
								picBtn3.setVisibility(View.GONE);
							}else if(!is_shoot2_1 && !is_shoot3_1){
								picBtn2.setVisibility(View.VISIBLE);
								picBtn3.setVisibility(View.GONE);
							}else if(!is_shoot3_1 && is_shoot2_1){
								picBtn2.setVisibility(View.GONE);
								picBtn3.setVisibility(View.VISIBLE);
							}else if(!is_shoot2_1 && is_shoot3_1){
								picBtn2.setVisibility(View.VISIBLE);
								picBtn3.setVisibility(View.GONE);
							}
						}

					}

					@Override
					public void onError(Throwable e) {
					}
				}).launch();
	}
	
	/**
	 * Shows the bitmap in a ViewArea filling a CustomDialog, and the close button dismisses it.
	 * Each call creates a new ViewArea and stores it and its container in fields.
	 */
	private void showImg(Bitmap bitmap){
		final CustomDialog.Builder builder = new CustomDialog.Builder(this);
		// 获取布局
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.progress_dialog, null);
		// 查找控件

		ImageView close_btn = (ImageView) contentView
				.findViewById(R.id.close_btn);
		ll_viewArea = (LinearLayout) contentView.findViewById(R.id.ll_viewArea);
		parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		parm.gravity = Gravity.CENTER;
		viewArea = new ViewArea(QingjiaAdd.this, bitmap);
		ll_viewArea.addView(viewArea, parm);
		builder.setView(contentView);
		builder.show();

		close_btn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				builder.dismiss();
			}
		});
	}
	
	/**
	 * True only when external storage reports MEDIA_MOUNTED; read-only or removed storage returns
	 * false.
	 */
	public static boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * mkdirs returns false when the folder already exists, so its result is ignored and the path
	 * is returned either way.
	 */
	private String getPath() {
		String path = Environment.getExternalStorageDirectory() + "/jieguanyi/image/";
		File file = new File(path);
		if (file.mkdirs()) {
		}
		return path;
	}
	
	
	// 判断系统版本是否大于等于6.0
	public boolean getSdkVersionSix() {
		// API 23 is where runtime permissions begin.
		int i = Build.VERSION.SDK_INT;
		return i >= Build.VERSION_CODES.M;
	}
	//初始化权限
	private void init_permission() {
		// Collects the storage and camera permissions not yet granted. The picker dialog opens at
		// once when none are missing; otherwise they are requested with code 101 and
		// onRequestPermissionsResult continues.
		if(getSdkVersionSix()) {
			List<String> mPermissionList = new ArrayList<>();
			for (int i = 0; i < permissions.length; i++) {
				if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
					mPermissionList.add(permissions[i]);
				}
			}
			if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
				DialogUtil1.showItemSelectDialog(QingjiaAdd.this, mWidth, onIllegalListener, items);
			} else {//请求权限方法
				String[] requestPermissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
				ActivityCompat.requestPermissions(QingjiaAdd.this, requestPermissions, 101);
			}
		} else {
			// Below API 23 permissions are granted at install, so the dialog opens directly.
			DialogUtil1.showItemSelectDialog(QingjiaAdd.this, mWidth, onIllegalListener, items);
		}
	}

	/**
	 * 响应授权
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if(requestCode==101){
			// The picker dialog opens only if every requested permission was granted; an empty
			// result counts as denied.
			boolean allGranted = grantResults.length > 0;
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					allGranted = false;
				}
			}
			if(allGranted){
				DialogUtil1.showItemSelectDialog(QingjiaAdd.this, mWidth, onIllegalListener, items);
			}else{
				// Any denial offers to open this app's system settings page.
				final SelfDialog selfDialog = new SelfDialog(QingjiaAdd.this);
				selfDialog.setTitle("提示");
				selfDialog.setMessage("拍照所需权限被禁止，请手动到设置去开启权限");
				selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
					@Override
					public void onYesClick() {
						selfDialog.dismiss();
						Intent intent = new Intent();
						// NEW_TASK lets the settings screen start as its own task.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// From API 9 the standard application details screen is used with a
						// package Uri; older versions open the settings app's InstalledAppDetails
						// activity with the package name as an extra.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
							intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
							intent.setData(Uri.fromParts("package", getPackageName(), null));
						} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
							intent.setAction(Intent.ACTION_VIEW);
							intent.setClassName("com.android.settings",
									"com.android.settings.InstalledAppDetails");
							intent.putExtra("com.android.settings.ApplicationPkgName",
									getPackageName());
						}
						startActivity(intent);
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
		}
	}
}
