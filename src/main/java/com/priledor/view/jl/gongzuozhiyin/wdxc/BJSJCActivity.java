/*
 * Runs an inspection form: the user sets three scores with sliders, writes a description, takes up
 * to three photos and posts everything as one multipart request. Each slider listener stores its
 * score and moves a floating label with the thumb, using moveStep and check(), which are derived
 * from startValue, endValue and screenWidth. Tapping a photo slot records the slot number in isPho
 * and runs the runtime permission check. initPho() then starts the camera with that slot's request
 * code, and onActivityResult() decodes the shot, saves a compressed copy and sets the slot's
 * is_shoot flag and file path. submit() reads those flags, paths and scores, and handlerAdd
 * receives the reply and either closes the screen or shows an error.
 */
package com.priledor.view.jl.gongzuozhiyin.wdxc;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.control.diy.CustomDialog;
import com.control.diy.CustomLayout;
import com.control.diy.ImageFactory;
import com.control.diy.PhotoUtils;
import com.control.diy.ViewArea;
import com.belrara.model.Empty_;
import com.belrara.model.ImgItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All state lives in instance fields shared by the widget listeners, the activity-result callback
 * and the permission callback.
 */
public class BJSJCActivity extends Activity implements View.OnClickListener{

	private TextView jiancha_btn_submit;
	/**
	 * Read from the launching intent's "deptId" extra and sent unchanged as the deptId form field;
	 * stays "0" when the intent has no extras.
	 */
	private String deptId = "0";                           //工作职音id
	private LinearLayout ll_viewArea;
	private Gallery mGallery;
	private CustomLayout tv_dpSum1;
	private ViewGroup.LayoutParams layoutParams1;
	private TextView text1;		             //刻度进度条1
	private SeekBar seekbar_dpSum1;          //进度条1
	private CustomLayout tv_dpSum2;
	private TextView text2;		             //刻度进度条2
	private SeekBar seekbar_dpSum2;          //进度条2
	private CustomLayout tv_dpSum3;
	private TextView text3;                  //刻度进度条3
	private SeekBar seekbar_dpSum3;          //进度条三层
	private EditText ed_descriptions;        //描述
	private ViewGroup.LayoutParams layoutParams2;
	private ViewGroup.LayoutParams layoutParams3;
	private LinearLayout.LayoutParams parm;
	private int screenWidth;
	/**
	 * Written only by the slider listeners; the submit button refuses to post while any of them is
	 * still 0.
	 */
	private int score1=0,score2=0,score3=0;         //各项评分
	/**
	 * startValue and endValue define the label scale. Sliders run from 0 to |endValue|, totalValue
	 * is the span from startValue to endValue, and moveStep is the label's pixel offset per slider
	 * step.
	 */
	private int startValue=0;               // 进度条开始显示值
	private int endValue=100;                 // 进度条结束显示值
	private int totalValue;                 // 进度条实际显示总值
	private float moveStep=0;               // 刻度进度条移动值
	
	private ImageView img1;
	private ImageView del1;
	private ImageView img2;
	private ImageView del2;
	private ImageView img3;
	private ImageView del3;
	private ViewArea viewArea;
	
	DisplayImageOptions options = null;
	/**
	 * Counts consecutive RESULT_OK results in onActivityResult; any other result resets it to 0,
	 * and initPho() resets it before each capture.
	 */
	private int resultCount = 0;
	/**
	 * Directory for the compressed upload copies temp1.jpg to temp3.jpg; mkdirs() is called on it
	 * before each write.
	 */
	private String path = "/sdcard/";
	/**
	 * Each filePathN holds the compressed copy's path and is read by submit() only when the
	 * matching is_shootN is true.
	 */
	private String filePath1 = null;  //第一张缩略图路径
	/**
	 * Each is_shootN marks slot N as holding a photo. It is set in onActivityResult and cleared by
	 * delImg or a failed write, and at least one must be true to submit.
	 */
	private boolean is_shoot1 = false;
	private String filePath2 = null;  //第二张缩略图路径
	private boolean is_shoot2 = false;
	private String filePath3 = null;  //第三张缩略图路径
	private boolean is_shoot3 = false;
	private Uri imageUri1;
	private Uri cropImageUri1;
	private Uri imageUri2;
	private Uri cropImageUri2;
	private Uri imageUri3;
	private Uri cropImageUri3;
	private LinearLayout loadImgLinear;
	private SelfDialog selfDialog;       //提交确认框
	private SelfOnlyDialog selfOnlyDialog;   //异常提示框
	private List<ImgItem> imgList;
	/**
	 * Camera output files at the external storage root. Each slot reuses its own file, so a retake
	 * overwrites the previous shot; the crop files are only turned into Uris in onActivityResult.
	 */
	private File fileUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo1.jpg");  
	private File fileCropUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo1.jpg");
	private File fileUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo2.jpg");  
	private File fileCropUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo2.jpg");
	private File fileUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo3.jpg");
	private File fileCropUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo3.jpg");
	/**
	 * Request codes handed to the camera and matched in onActivityResult to tell the three slots
	 * apart; they must stay distinct from each other and from codes 2 and 3, which that method
	 * also handles.
	 */
	private static final int CODE_CAMERA_REQUEST1 = 161;
	private static final int CODE_CAMERA_REQUEST2 = 162;
	private static final int CODE_CAMERA_REQUEST3 = 163;
	/**
	 * Slot (1 to 3) that the next capture fills. It is set on an image tap before the permission
	 * check, so it still holds when initPho() runs later from the asynchronous permission
	 * callback.
	 */
	private int isPho=1;
    private boolean mShowRequestPermission = true;//用户是否禁止权限
    /**
     * Checked on every capture; any that are missing are requested together under code 101.
     */
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    /**
     * 初始化控件
     * */
    private void initUI() {
    	loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
    	tv_dpSum1 = (CustomLayout) findViewById(R.id.tv_dpSum1);
    	tv_dpSum2 = (CustomLayout) findViewById(R.id.tv_dpSum2);
    	tv_dpSum3 = (CustomLayout) findViewById(R.id.tv_dpSum3);
    	
    	seekbar_dpSum1 = (SeekBar) findViewById(R.id.seekbar_dpSum1);
    	seekbar_dpSum2 = (SeekBar) findViewById(R.id.seekbar_dpSum2);
    	seekbar_dpSum3 = (SeekBar) findViewById(R.id.seekbar_dpSum3);
    	img1 = (ImageView) findViewById(R.id.jiancha_img1);
    	del1 = (ImageView) findViewById(R.id.jiancha_del1);
    	img2 = (ImageView) findViewById(R.id.jiancha_img2);
    	del2 = (ImageView) findViewById(R.id.jiancha_del2);
    	img3 = (ImageView) findViewById(R.id.jiancha_img3);
    	del3 = (ImageView) findViewById(R.id.jiancha_del3);

    	ed_descriptions = (EditText) findViewById(R.id.ed_descriptions);

    	// Submission first needs every score above 0. Only then does a confirm dialog appear, and
    	// it calls submit() only on Yes.
    	jiancha_btn_submit = (TextView) findViewById(R.id.btn_submit);
    	jiancha_btn_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(score1 == 0 || score3 == 0 || score2 == 0){
					selfOnlyDialog = new SelfOnlyDialog(BJSJCActivity.this);
					selfOnlyDialog.setTitle("提交确认");
					selfOnlyDialog.setMessage("存在评分为0的内容，请修改");
					selfOnlyDialog.setYesOnclickListener("知道了", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
				}else{
					selfDialog = new SelfDialog(BJSJCActivity.this);
					selfDialog.setTitle("提交确认");
					selfDialog.setMessage("确定提交吗？");
					selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
						@Override
						public void onYesClick() {
							selfDialog.dismiss();
							submit();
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
		});

    	
    	//进度条1的刻度
    	text1 = new TextView(this);
    	text1.setBackgroundColor(Color.parseColor("#ffffff"));
    	text1.setTextColor(Color.parseColor("#ff9900"));
		text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		
		// Label width is the full screen width, which is why onCreate reads screenWidth before
		// calling initUI().
		layoutParams1 = new ViewGroup.LayoutParams(screenWidth,50);

		tv_dpSum1.addView(text1, layoutParams1);
		// Places the label directly at the left edge; the slider listener later moves its left
		// edge to progress * moveStep.
		text1.layout(0, 20, screenWidth, 20);

    	//进度条2的刻度
    	text2 = new TextView(this);
    	text2.setBackgroundColor(Color.parseColor("#ffffff"));
    	text2.setTextColor(Color.parseColor("#ff9900"));
		text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		
		layoutParams2 = new ViewGroup.LayoutParams(screenWidth,50);

		tv_dpSum2.addView(text2, layoutParams2);
		text2.layout(0, 20, screenWidth, 20);

    	//进度条3的刻度
    	text3 = new TextView(this);
    	text3.setBackgroundColor(Color.parseColor("#ffffff"));
    	text3.setTextColor(Color.parseColor("#ff9900"));
		text3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		layoutParams3 = new ViewGroup.LayoutParams(screenWidth,20);

		tv_dpSum3.addView(text3, layoutParams3);
		text3.layout(0, 20, screenWidth, 20);

		//start绑定监听器
		seekbar_dpSum1.setOnSeekBarChangeListener(new OnSeekBarChangeListener1());
		seekbar_dpSum2.setOnSeekBarChangeListener(new OnSeekBarChangeListener2());
		seekbar_dpSum3.setOnSeekBarChangeListener(new OnSeekBarChangeListener3());
		// Labels and sliders both start at startValue, so with the default 0 everything reads 0
		// and the submit check blocks until each slider is moved.
		text1.setText(String.valueOf(startValue));
		text2.setText(String.valueOf(startValue));
		text3.setText(String.valueOf(startValue));
		seekbar_dpSum1.setEnabled(true);  //进度条可触动
		seekbar_dpSum2.setEnabled(true);  //进度条可触动
		seekbar_dpSum3.setEnabled(true);  //进度条可触动
		// Slider max is |endValue|, 100 with the defaults, so progress runs from 0 to 100.
		seekbar_dpSum1.setMax(Math.abs(endValue));
		seekbar_dpSum2.setMax(Math.abs(endValue));
		seekbar_dpSum3.setMax(Math.abs(endValue));
		seekbar_dpSum1.setProgress(startValue);
		seekbar_dpSum2.setProgress(startValue);
		seekbar_dpSum3.setProgress(startValue);

		//进度条总值
		if( startValue<0 && endValue<0 ){
			// Both ends negative, e.g. -50 to -10, gives 50 - 10 = 40.
			totalValue = Math.abs(startValue)-Math.abs(endValue);
		}else if(startValue<0 && endValue>-1){
			// Scale crossing zero, e.g. -20 to 80, gives 20 + 80 = 100.
			totalValue = Math.abs(startValue)+endValue;
		}else{
			// With the defaults 0 and 100, totalValue is 100.
			totalValue = endValue-startValue;
		}
		// Scaled by 0.6, so at full progress the label's left edge sits at 60% of the screen
		// width. For a 1080-pixel screen and totalValue 100 the step is 6.48, so progress 50 puts
		// the label at 324 pixels.
		moveStep = (float)((float) screenWidth / totalValue * 0.6);            //刻度进度条移动值
		
		// All three delete buttons share delImg, which dispatches on the clicked view's id.
		del1.setOnClickListener(delImg);
    	img1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The slot is recorded before the permission check because initPho() may run
				// later, from onRequestPermissionsResult, and reads isPho at that point.
				isPho = 1;
				init_permission();
			}
		});
    	
    	del2.setOnClickListener(delImg);
    	img2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isPho = 2;
				init_permission();
			}
		});
    	
    	del3.setOnClickListener(delImg);
    	img3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isPho = 3;
				init_permission();
			}
		});
    }

	/**
	 *
	 *  进度条1 监听器
	 */
	private class OnSeekBarChangeListener1 implements SeekBar.OnSeekBarChangeListener{
		@Override
		public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {			
		    // The left edge follows the thumb at progress * moveStep pixels; top 20 and bottom 80
		    // give the label a fixed 60-pixel height.
		    text1.layout((int) (progress*moveStep), 20, screenWidth, 80);
	        // The label shows the mapped scale value from check(), while score1 keeps the raw
	        // progress that submit() sends.
	        text1.setText(check(progress));
	        score1=progress;
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar arg0) {		
		}
		@Override
		public void onStopTrackingTouch(SeekBar arg0) {		
		}
		
	}
	/**
	 *
	 *  进度条2 监听器
	 */
	private class OnSeekBarChangeListener2 implements SeekBar.OnSeekBarChangeListener{
		@Override
		public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {			
		    // Same as slider 1, feeding label 2 and score2.
		    text2.layout((int) (progress*moveStep), 20, screenWidth, 80);
	        text2.setText(check(progress));
	        score2=progress;
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar arg0) {		
		}
		@Override
		public void onStopTrackingTouch(SeekBar arg0) {		
		}
		
	}
	/**
	 *
	 *  进度条3 监听器
	 */
	private class OnSeekBarChangeListener3 implements SeekBar.OnSeekBarChangeListener{
		@Override
		public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {			
		    // Same as slider 1, feeding label 3 and score3.
		    text3.layout((int) (progress*moveStep), 20, screenWidth, 80);
	        text3.setText(check(progress));
	        score3=progress;
		}
		
		@Override
		public void onStartTrackingTouch(SeekBar arg0) {		
		}
		@Override
		public void onStopTrackingTouch(SeekBar arg0) {		
		}
		
	}
	
	/**
	 * 刻度进度条 验证判断
	 * 
	 * */
	private String check(int progress){		
       // Maps raw progress 0..|endValue| onto 0..totalValue with integer division; with the
       // defaults, progress 37 gives 100 * 37 / 100 = 37.
       int textMark = (totalValue*progress)/Math.abs(endValue);
       // When startValue is negative the scale is shifted down by it. For -20 to 80, progress 80
       // gives 100 * 80 / 80 - 20 = 80, and progress 30 gives 3000 / 80 = 37, then 17.
       if( startValue<0 && endValue<0 ){
    	   textMark = textMark+startValue;
		}else if(startValue<0 && endValue>-1){
			textMark = textMark+startValue;
		}     
		return String.valueOf(textMark);		
	}

    /**
     *
     *  显示 放大图片 方法
     *
     * */
    private void showImg( Bitmap bitmap){
    	//实例化自定义的dialog
		final CustomDialog.Builder b = new CustomDialog.Builder(BJSJCActivity.this);
		// Builds a zoom dialog: the layout is inflated without a parent, a new ViewArea holding
		// the bitmap fills the display area centred, and the close button dismisses the builder.
		View v = LayoutInflater.from(BJSJCActivity.this).inflate(R.layout.progress_dialog, null);
		//关闭
		ImageView close = (ImageView) v.findViewById(R.id.close_btn);
		//图片显示区域
		ll_viewArea=(LinearLayout) v.findViewById(R.id.ll_viewArea);
		parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		parm.gravity = Gravity.CENTER;
		
		viewArea = new ViewArea(BJSJCActivity.this,bitmap);
		ll_viewArea.addView(viewArea,parm);
		b.setView(v);  
		b.show();
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				b.dismiss();
			}
		});
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	ExitApp.getInstance().addActivity(this);
    	// FEATURE_CUSTOM_TITLE must be requested before setContentView(), and setFeatureInt()
    	// installs the custom title layout only after it; reordering these calls fails at runtime.
    	requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    	setContentView(R.layout.activity_bjsjc);
    	getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);

    	// The back button and title live in the custom title layout, so they are looked up through
    	// the window.
    	backButton=(RadioButton) this.getWindow().findViewById(R.id.back);
    	//绑定监听器
    	backButton.setOnClickListener(backPage);
    	// 修改标题
    	TextView titleView=(TextView) this.getWindow().findViewById(R.id.top_title);
    	titleView.setText("保洁室检查");
    	sendButton = (Button) this.findViewById(R.id.top_caozuo);
    	// INVISIBLE hides the action button but keeps its space in the title bar.
    	sendButton.setVisibility(View.INVISIBLE);
    	//获取屏幕分辨率、宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// screenWidth must be set before initUI(), which sizes the slider labels and computes
		// moveStep from it.
		screenWidth = dm.widthPixels;
		options = new DisplayImageOptions.Builder()
	    	.showStubImage(R.drawable.wzp)
	    	.showImageForEmptyUri(R.drawable.wzp)
	    	.showImageOnFail(R.drawable.wzp)
	    	.cacheInMemory(true)
	    	.cacheOnDisc(true)
	    	.displayer(new RoundedBitmapDisplayer(0))
	    	.build();    
		Bundle bundle=this.getIntent().getExtras();
		// finish() only schedules closing, so initUI() below still runs, with deptId left at "0".
		if(bundle==null){
			finish();
		}else{
			deptId = this.getIntent().getExtras().getString("deptId");     //获取工作职音id
		}
		initUI();
    }
    
    private RadioButton backButton;                                    //返回按钮
    private Button sendButton;                                    //操作按钮
	/**
	 *
	 *  返回
	 *
	 * */
    private OnClickListener backPage= new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			// Closes the screen; nothing entered is kept.
			finish();
		}
	};

    /**
	 *
	 *删除刚选择的图片
	 *
	 * */
	private OnClickListener delImg=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Clearing is_shoot1 is what drops the photo from the upload. filePath1 keeps its
			// value, but submit() ignores it while the flag is false.
			if(v.getId() == R.id.jiancha_del1){
				is_shoot1 = false;
				img1.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del1.setVisibility(View.GONE);
				// Tapping the image becomes possible again so the slot can be retaken;
				// onActivityResult disabled it after a successful save.
				img1.setClickable(true);
			}else if(v.getId() == R.id.jiancha_del2){
				is_shoot2 = false;
				img2.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del2.setVisibility(View.GONE);
				img2.setClickable(true);
			}else {
				is_shoot3 = false;
				img3.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del3.setVisibility(View.GONE);
				img3.setClickable(true);
			}
		}
	};
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		
		  
		 }
	}

	/**
	 * Receives the reply from the AsyncHttpHelper that submit() creates. Created with the
	 * no-argument constructor during activity construction, it runs on the main thread and can
	 * touch views.
	 */
	private Handler handlerAdd = new Handler() {
		public void handleMessage(Message msg) {
			// The loading panel shown by submit() is hidden first, whether the post succeeded or
			// not.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle=msg.getData();
			Empty_ result=(Empty_) bundle.getSerializable("result");
			// A null "result" means failure; the bundle then carries "errorNum" and "msg" for
			// alarmError().
			if(result==null){
				int errorNum=bundle.getInt("errorNum");
				String errorMesg=bundle.getString("msg");
				alarmError(errorNum,errorMesg);
			}else{
				Toast.makeText(BJSJCActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
				// On success the screen closes after the toast.
				finish();
			}
		}
	};
	/**
	 *
	 * 提交
	 *
	 * */
	private boolean submit() {
		// At least one photo is required; with none, a notice is shown and nothing is sent.
		if (is_shoot1 || is_shoot2 || is_shoot3) {

		} else {
			selfOnlyDialog = new SelfOnlyDialog(BJSJCActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请上传照片");
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		}
		// The loading panel stays up until handlerAdd handles the reply.
		loadImgLinear.setVisibility(View.VISIBLE);
		// maps1 holds only file fields, one fileN entry per slot whose flag is set; photos in
		// slots 1 and 3 send file1 and file3 only.
		Map<String, String> maps1 = new HashMap<String, String>();
		if (is_shoot1 || is_shoot2 || is_shoot3) {
			if (is_shoot1) {
				maps1.put("file1", filePath1);
			}
			if (is_shoot2) {
				maps1.put("file2", filePath2);
			}
			if (is_shoot3) {
				maps1.put("file3", filePath3);
			}
		}
		// Plain form fields: type is fixed at "1", scores go as raw slider progress from 0 to 100,
		// and the description goes as typed.
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("type", "1");
		maps.put("deptId", deptId + "");
		maps.put("score1", score1 + "");
		maps.put("score2", score2 + "");
		maps.put("score3", score3 + "");
		maps.put("descriptions", ed_descriptions.getText().toString() + "");
		// Posts both maps as one multipart request to /xiangmuQiandao, with Empty_ as the reply
		// type and handlerAdd as the receiver.
		AsyncHttpHelper<Empty_> async = new AsyncHttpHelper<Empty_>(
				BJSJCActivity.this, handlerAdd, "/xiangmuQiandao", Empty_.class, maps, maps1);
		async.doPostMultipart();
		// Returns false on both paths; the caller in initUI ignores the value.
		return false;
	}
	/**
	 *
	 *异常返回码提示
	 *
	 * */
    public void alarmError(int errorNum,String errorMesg){
		// Code 3 only shows the server's message; codes other than 3 and 4 show nothing.
		if ( errorNum == 3) {    // 数据异常
			selfOnlyDialog = new SelfOnlyDialog(BJSJCActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMesg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}else
		if(errorNum == 4){  //需要登录
			// Code 4 shows the message and, on confirm, opens LoginActivity; this screen is not
			// finished and stays on the back stack.
			selfOnlyDialog = new SelfOnlyDialog(BJSJCActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMesg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent =new Intent(BJSJCActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 2 comes back from the overlay-permission settings screen and retries the capture
		// only if that permission is now held; code 3 retries unconditionally.
		if (requestCode == 2) {
			if (Settings.canDrawOverlays(this)) {
				init_permission();
			} else {
				Toast.makeText(this, "请给“洁管易”应用权限授权", Toast.LENGTH_SHORT).show();
			}
		}else if (requestCode == 3) {
			init_permission();
		}
		// Counts consecutive RESULT_OK results across all request codes; any other result resets
		// the count.
		if (resultCode == RESULT_OK) {
            ++resultCount;
        } else {
        	resultCount = 0;
        }
		// Slot 1 accepts RESULT_OK or a result code equal to its own request code 161.
		if ((resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST1) && requestCode == CODE_CAMERA_REQUEST1) {
					cropImageUri1 = Uri.fromFile(fileCropUri1);
						is_shoot1 = true;
						// Decodes the shot from imageUri1, the Uri given to the camera in
						// initPho(), not from the crop Uri built above.
						Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri1, this);
						// Once decoded, the copy is written only if external storage is mounted;
						// otherwise the method returns and the preview stays unchanged.
						if (bitmap != null) {
							  //检测sd是否可用
					        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
					            return;
					        File f = new File(path);
					        f.mkdirs();
					        // The copy goes to path + temp1.jpg each time, replacing any earlier
					        // copy for this slot; JPEG quality 25 keeps the upload small.
					        filePath1 = path + "temp1.jpg";
					        FileOutputStream fOut = null;
					        try {
					            fOut = new FileOutputStream(filePath1);
					            bitmap.compress(Bitmap.CompressFormat.JPEG, 25, fOut);
					            // Preview and delete button are updated only after the stream
					            // opens; a FileNotFoundException skips them and clears is_shoot1.
					            img1.setImageBitmap(bitmap);
					            del1.setVisibility(View.VISIBLE);
					            img1.setClickable(false);
					        } catch (FileNotFoundException e) {
					            e.printStackTrace();
					            is_shoot1 = false;
					        } finally {
					            // Flushes and closes the stream on both paths; errors here are
					            // only logged.
					            try {
					                if (fOut != null) {
					                    fOut.flush();
					                    fOut.close();
					                }
					            } catch (IOException e) {
					                e.printStackTrace();
					            }
					        }
						}
		}
		// Slot 2 repeats the slot 1 steps with request code 162, temp2.jpg and the second preview.
		if ((resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST2) && requestCode == CODE_CAMERA_REQUEST2) {
				cropImageUri2 = Uri.fromFile(fileCropUri2);
					is_shoot2 = true;
					Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri2, this);
					if (bitmap != null) {
						  //检测sd是否可用
				        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
				            return;
				        File f = new File(path);
				        f.mkdirs();
				        filePath2 = path + "temp2.jpg";
				        FileOutputStream fOut = null;
				        try {
				            fOut = new FileOutputStream(filePath2);
				            bitmap.compress(Bitmap.CompressFormat.JPEG, 25, fOut);
				        	img2.setImageBitmap(bitmap);
				            del2.setVisibility(View.VISIBLE);
				            img2.setClickable(false);
				        } catch (FileNotFoundException e) {
				            e.printStackTrace();
				            is_shoot2 = false;
				        } finally {
				            try {
				                if (fOut != null) {
				                    fOut.flush();
				                    fOut.close();
				                }
				            } catch (IOException e) {
				                e.printStackTrace();
				            }
				        }
					}
		}
		// Slot 3 likewise, with request code 163, temp3.jpg and the third preview.
		if ((resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST3) && requestCode == CODE_CAMERA_REQUEST3) {
				cropImageUri3 = Uri.fromFile(fileCropUri3);
					is_shoot3 = true;
					Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri3, this);
					if (bitmap != null) {
						  //检测sd是否可用
				        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
				            return;
				        File f = new File(path);
				        f.mkdirs();
				        filePath3 = path + "temp3.jpg";
				        FileOutputStream fOut = null;
				        try {
				            fOut = new FileOutputStream(filePath3);
				            bitmap.compress(Bitmap.CompressFormat.JPEG, 25, fOut);
				            img3.setImageBitmap(bitmap);
				            del3.setVisibility(View.VISIBLE);
				            img3.setClickable(false);
				        } catch (FileNotFoundException e) {
				            e.printStackTrace();
				            is_shoot3 = false;
				        } finally {
				            try {
				                if (fOut != null) {
				                    fOut.flush();
				                    fOut.close();
				                }
				            } catch (IOException e) {
				                e.printStackTrace();
				            }
				        }
					}
		}
	}

	/**
	 * 权限申请
	 */
	private void init_permission() {
		//判断Android版本是否不低于23
		if (getSdkVersionSix()) {
			// Collects only the permissions not yet granted, so the system dialog asks for just
			// those.
			List<String> mPermissionList = new ArrayList<>();
			for (int i = 0; i < permissions.length; i++) {
				if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
					mPermissionList.add(permissions[i]);
				}
			}
			if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
				initPho();
			} else {//请求权限方法
				String[] requestPermissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
				// The answer arrives in onRequestPermissionsResult under code 101, which calls
				// initPho() only if every requested permission was granted.
				ActivityCompat.requestPermissions(this, requestPermissions, 101);
			}
		} else {
			// Below API 23 permissions are granted at install time, so the camera starts straight
			// away.
			initPho();
		}
	}

	/**
	 * 判断Android版本是否不低于23
	 */
	public boolean getSdkVersionSix() {
		// True on API 23 or later, the level that introduced runtime permissions.
		int sdkVersion = Build.VERSION.SDK_INT;
		if (sdkVersion >= 23) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 101) {//授权结果的回调
			// The capture starts only when every requested permission was granted.
			boolean allGranted = grantResults.length > 0;
			// allGranted starts false for an empty result array, which is returned when the
			// request is interrupted, so that case also shows the settings dialog.
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					allGranted = false;
				}
			}
			if (allGranted) {
				//初始化拍照
				initPho();
			} else {
				//如果用户没有授权，那么应该说明意图，引导用户去设置里面授权。
				final SelfDialog selfDialog = new SelfDialog(this);
				// On denial, this dialog offers the app's system details page, where the
				// permissions can be switched on by hand.
				selfDialog.setTitle("提示");
				selfDialog.setMessage("拍照所需权限被禁止，请手动到设置去开启权限");
				selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
					@Override
					public void onYesClick() {
						selfDialog.dismiss();
						Intent intent = new Intent();
						// NEW_TASK opens Settings in its own task.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// API 9 and up use the app-details settings action with a package: Uri;
						// the FROYO branch targets the older InstalledAppDetails component
						// instead.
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

	/**
	 * 初始化拍照
	 */
	private void initPho() {
		// isPho picks the slot. Each branch resets resultCount, builds that slot's output Uri and
		// starts the capture with the slot's request code, which onActivityResult uses to route
		// the photo back.
		if (isPho == 1) {
			resultCount = 0;
			imageUri1 = Uri.fromFile(fileUri1);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果在Android6.0及以上,使用FileProvider获取Uri
				// A content Uri is needed because passing a file: Uri to another app fails from
				// API 24.
				imageUri1 = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", fileUri1);
			}
			PhotoUtils.takePicture(this, imageUri1, CODE_CAMERA_REQUEST1);
		} else if (isPho == 2) {
			resultCount = 0;
			imageUri2 = Uri.fromFile(fileUri2);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果在Android6.0及以上,使用FileProvider获取Uri
				imageUri2 = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", fileUri2);
			}
			PhotoUtils.takePicture(this, imageUri2, CODE_CAMERA_REQUEST2);
		} else if (isPho == 3) {
			resultCount = 0;
			imageUri3 = Uri.fromFile(fileUri3);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果在Android6.0及以上,使用FileProvider获取Uri
				imageUri3 = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", fileUri3);
			}
			PhotoUtils.takePicture(this, imageUri3, CODE_CAMERA_REQUEST3);
		}
	}
}
