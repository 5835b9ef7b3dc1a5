/*
 * Collects a property satisfaction rating for one department: ten sliders each give a score, up to
 * three camera photos can be attached, and a free-text description is added, all sent in one
 * multipart POST. onCreate reads the department id from the intent, and initUI wires the sliders,
 * their moving value labels and the photo slots. A photo tap records its slot in isPho, then goes
 * through init_permission and, if needed, onRequestPermissionsResult, to initPho, which starts the
 * camera; onActivityResult recompresses the picture and sets that slot's is_shoot flag and
 * filePath. The submit button requires all ten scores to be nonzero and asks for confirmation
 * before submit posts. handlerAdd receives the outcome and either closes the screen or shows an
 * error through alarmError.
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

import androidx.annotation.NonNull;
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
 * All state sits in instance fields shared by listeners and callbacks. The camera flow relies on
 * isPho still holding the tapped slot when initPho runs, possibly after a permission dialog.
 * submit later reads the is_shoot and filePath pairs that onActivityResult wrote.
 */
public class WYMYDActivity extends Activity implements View.OnClickListener {
    private RadioButton backButton;
    private Button sendButton;
    /**
     * Bar N is paired by index with label container tv_dpSumN, label textN, field scoreN and
     * listener class OnSeekBarChangeListenerN. A change to one bar's handling has to be repeated
     * for the other nine.
     */
    private SeekBar seekbar_dpSum1, seekbar_dpSum2, seekbar_dpSum3, seekbar_dpSum4, seekbar_dpSum5,
            seekbar_dpSum6, seekbar_dpSum7, seekbar_dpSum8, seekbar_dpSum9, seekbar_dpSum10;
    private EditText ed_descriptions;
    private ImageView img1, del1;
    private ImageView img2, del2;
    private ImageView img3, del3;
    private Button jiancha_btn_submit;
    private LinearLayout loadImgLinear;
    private SelfOnlyDialog selfOnlyDialog;
    private SelfDialog selfDialog;
    private Gallery mGallery;
    /**
     * Both lists are built only in the confirmation callback in onClick, just before submit, so
     * they stay empty until the user confirms.
     */
    private String str1 = "";
    private String str2 = "";
    /**
     * Replaced in onCreate by the intent extra "deptId". Bundle.getString returns null when that
     * key is absent.
     */
    private String deptId = "0";
    /**
     * Holds the raw progress of bar 1, from 0 to abs(endValue). onClick reads 0 as "not rated", so
     * a score of 0 can never be submitted.
     */
    private int score1 = 0;
    private int score2 = 0;
    private int score3 = 0;
    private int score4 = 0;
    private int score5 = 0;
    private int score6 = 0;
    private int score7 = 0;
    private int score8 = 0;
    private int score9 = 0;
    private int score10 = 0;
    /**
     * Each container gets one code-built label added in initUI. The label is then slid sideways as
     * its bar moves.
     */
    private CustomLayout tv_dpSum1, tv_dpSum2, tv_dpSum3, tv_dpSum4, tv_dpSum5,
            tv_dpSum6, tv_dpSum7, tv_dpSum8, tv_dpSum9, tv_dpSum10;
    /**
     * startValue and endValue are the range shown on the labels. Bars run from 0 to abs(endValue),
     * and check() maps progress into this range; with 0 and 100 the label equals the progress.
     */
    private int startValue = 0;
    private int endValue = 100;
    /**
     * Pixels a label moves per progress unit, computed in initUI once totalValue is known.
     */
    private float moveStep = 0;
    private int screenWidth;//屏幕宽
    private ViewArea viewArea;
    /**
     * Span of the displayed range, set in initUI and used by check() to scale progress.
     */
    private int totalValue;

    /**
     * Labels are created in code rather than taken from the layout, so their position can be set
     * directly with layout() as the bar moves.
     */
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private TextView text5;
    private TextView text6;
    private TextView text7;
    private TextView text8;
    private TextView text9;
    private TextView text10;

    private LinearLayout.LayoutParams parm;
    private ViewGroup.LayoutParams layoutParams1;
    private ViewGroup.LayoutParams layoutParams2;
    private ViewGroup.LayoutParams layoutParams3;
    private ViewGroup.LayoutParams layoutParams4;
    private ViewGroup.LayoutParams layoutParams5;
    private ViewGroup.LayoutParams layoutParams6;
    private ViewGroup.LayoutParams layoutParams7;
    private ViewGroup.LayoutParams layoutParams8;
    private ViewGroup.LayoutParams layoutParams9;
    private ViewGroup.LayoutParams layoutParams10;
    private LinearLayout ll_viewArea;
    private List<ImgItem> imgList;

    DisplayImageOptions options = null;
    private int s = 0;

    //拍照部分
    private String path = "/sdcard/";
    /**
     * Path of the recompressed JPEG that is uploaded for slot 1. It stays null until the first
     * successful shot and is not cleared by delete.
     */
    private String filePath1 = null;
    /**
     * True while slot 1 holds a photo to upload. submit attaches filePath1 only when this is set,
     * and delImg clears it.
     */
    private boolean is_shoot1 = false;
    private String filePath2 = null;
    private boolean is_shoot2 = false;
    private String filePath3 = null;
    private boolean is_shoot3 = false;

    /**
     * The camera writes its full-size picture to this file. Each shot for slot 1 overwrites the
     * same file.
     */
    private File fileUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo1.jpg");//原图
    private File fileCropUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo1.jpg");//裁剪图
    private Uri imageUri1;
    private Uri cropImageUri1;
    private File fileUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo2.jpg");//原图
    private File fileCropUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo2.jpg");//裁剪图
    private Uri imageUri2;
    private Uri cropImageUri2;
    private File fileUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo3.jpg");//原图
    private File fileCropUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo3.jpg");//裁剪图
    private Uri imageUri3;
    private Uri cropImageUri3;

    /**
     * Request codes given to PhotoUtils.takePicture and matched in onActivityResult. They must
     * differ from each other and from the other codes that onActivityResult tests.
     */
    private static final int CODE_CAMERA_REQUEST1 = 0xa1;
    private static final int CODE_CAMERA_REQUEST2 = 0xa2;
    private static final int CODE_CAMERA_REQUEST3 = 0xa3;

    //所需使用的权限
    private int isPho = 1;
    private boolean mShowRequestPermission = true;//用户是否禁止权限
    /**
     * Checked every time a photo slot is tapped. Only the entries not yet granted are requested.
     */
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//写入权限
            Manifest.permission.READ_EXTERNAL_STORAGE,//读取权限
            Manifest.permission.CAMERA//相机权限
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);//把此activity加入到集合中
        // Window features must be requested before setContentView; Android throws if content has
        // already been added.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_wymyd);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);//在setContentView之后

        backButton = (RadioButton) getWindow().findViewById(R.id.back);//通过Window找到标题上的值
        backButton.setOnClickListener(backPage);
        ((TextView) getWindow().findViewById(R.id.top_title)).setText("物业满意度");
        // Activity.findViewById searches the whole window, so this also finds the button inside
        // the custom title. INVISIBLE keeps the button's space in the title bar, unlike GONE.
        sendButton = (Button) findViewById(R.id.top_caozuo);
        sendButton.setVisibility(View.INVISIBLE);

        // Screen width in pixels sets the label width and, through moveStep, how far a label
        // slides.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.wzp)// 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.wzp)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.wzp)// 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(0))
                .build();// 创建配置过得DisplayImageOption对象

        // finish() only schedules the close, so onCreate goes on and initUI still runs when there
        // are no extras.
        if (getIntent().getExtras() == null) {
            finish();
        } else {
            deptId = getIntent().getExtras().getString("deptId");
        }
        initUI();
    }

    private void initUI() {
        // Loading area shown by submit and hidden again by handlerAdd when the reply arrives.
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

        tv_dpSum1 = (CustomLayout) findViewById(R.id.tv_dpSum1);
        tv_dpSum2 = (CustomLayout) findViewById(R.id.tv_dpSum2);
        tv_dpSum3 = (CustomLayout) findViewById(R.id.tv_dpSum3);
        tv_dpSum4 = (CustomLayout) findViewById(R.id.tv_dpSum4);
        tv_dpSum5 = (CustomLayout) findViewById(R.id.tv_dpSum5);
        tv_dpSum6 = (CustomLayout) findViewById(R.id.tv_dpSum6);
        tv_dpSum7 = (CustomLayout) findViewById(R.id.tv_dpSum7);
        tv_dpSum8 = (CustomLayout) findViewById(R.id.tv_dpSum8);
        tv_dpSum9 = (CustomLayout) findViewById(R.id.tv_dpSum9);
        tv_dpSum10 = (CustomLayout) findViewById(R.id.tv_dpSum10);

        seekbar_dpSum1 = (SeekBar) findViewById(R.id.seekbar_dpSum1);
        seekbar_dpSum2 = (SeekBar) findViewById(R.id.seekbar_dpSum2);
        seekbar_dpSum3 = (SeekBar) findViewById(R.id.seekbar_dpSum3);
        seekbar_dpSum4 = (SeekBar) findViewById(R.id.seekbar_dpSum4);
        seekbar_dpSum5 = (SeekBar) findViewById(R.id.seekbar_dpSum5);
        seekbar_dpSum6 = (SeekBar) findViewById(R.id.seekbar_dpSum6);
        seekbar_dpSum7 = (SeekBar) findViewById(R.id.seekbar_dpSum7);
        seekbar_dpSum8 = (SeekBar) findViewById(R.id.seekbar_dpSum8);
        seekbar_dpSum9 = (SeekBar) findViewById(R.id.seekbar_dpSum9);
        seekbar_dpSum10 = (SeekBar) findViewById(R.id.seekbar_dpSum10);

        img1 = (ImageView) findViewById(R.id.jiancha_img1);
        del1 = (ImageView) findViewById(R.id.jiancha_del1);
        img2 = (ImageView) findViewById(R.id.jiancha_img2);
        del2 = (ImageView) findViewById(R.id.jiancha_del2);
        img3 = (ImageView) findViewById(R.id.jiancha_img3);
        del3 = (ImageView) findViewById(R.id.jiancha_del3);
        ed_descriptions = (EditText) findViewById(R.id.ed_descriptions);

        jiancha_btn_submit = (Button) findViewById(R.id.jiancha_btn_submit);
        jiancha_btn_submit.setOnClickListener(this);


        // Each label is white with orange 10dp text, spans the screen width, and is placed by hand
        // once here. Every onProgressChanged places it again.
        text1 = new TextView(this);
        text1.setBackgroundColor(Color.parseColor("#ffffff"));
        text1.setTextColor(Color.parseColor("#ff9900"));
        text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        layoutParams1 = new ViewGroup.LayoutParams(screenWidth,
                50);
        tv_dpSum1.addView(text1, layoutParams1);
        //手动更改位置
        text1.layout(0, 20, screenWidth, 20);

        text2 = new TextView(this);
        text2.setBackgroundColor(Color.parseColor("#ffffff"));
        text2.setTextColor(Color.parseColor("#ff9900"));
        text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        layoutParams2 = new ViewGroup.LayoutParams(screenWidth,
                50);
        tv_dpSum2.addView(text2, layoutParams2);
        //手动更改位置
        text2.layout(0, 20, screenWidth, 20);

        text3 = new TextView(this);
        text3.setBackgroundColor(Color.parseColor("#ffffff"));
        text3.setTextColor(Color.parseColor("#ff9900"));
        text3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        layoutParams3 = new ViewGroup.LayoutParams(screenWidth,
                20);
        tv_dpSum3.addView(text3, layoutParams3);
        //手动更改位置
        text3.layout(0, 20, screenWidth, 20);

        text4 = new TextView(this);
        text4.setBackgroundColor(Color.parseColor("#ffffff"));
        text4.setTextColor(Color.parseColor("#ff9900"));
        text4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        layoutParams4 = new ViewGroup.LayoutParams(screenWidth,
                20);
        tv_dpSum4.addView(text4, layoutParams4);
        //手动更改位置
        text4.layout(0, 20, screenWidth, 20);

        text5 = new TextView(this);
        text5.setBackgroundColor(Color.parseColor("#ffffff"));
        text5.setTextColor(Color.parseColor("#ff9900"));
        text5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        layoutParams5 = new ViewGroup.LayoutParams(screenWidth,
                20);
        tv_dpSum5.addView(text5, layoutParams5);
        //手动更改位置
        text5.layout(0, 20, screenWidth, 20);

        text6 = new TextView(this);
        text6.setBackgroundColor(Color.parseColor("#ffffff"));
        text6.setTextColor(Color.parseColor("#ff9900"));
        text6.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        layoutParams6 = new ViewGroup.LayoutParams(screenWidth,
                20);
        tv_dpSum6.addView(text6, layoutParams6);
        //手动更改位置
        text6.layout(0, 20, screenWidth, 20);

        text7 = new TextView(this);
        text7.setBackgroundColor(Color.parseColor("#ffffff"));
        text7.setTextColor(Color.parseColor("#ff9900"));
        text7.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        layoutParams7 = new ViewGroup.LayoutParams(screenWidth,
                20);
        tv_dpSum7.addView(text7, layoutParams7);
        //手动更改位置
        text7.layout(0, 20, screenWidth, 20);

        text8 = new TextView(this);
        text8.setBackgroundColor(Color.parseColor("#ffffff"));
        text8.setTextColor(Color.parseColor("#ff9900"));
        text8.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        layoutParams8 = new ViewGroup.LayoutParams(screenWidth,
                20);
        tv_dpSum8.addView(text8, layoutParams8);
        //手动更改位置
        text8.layout(0, 20, screenWidth, 20);

        text9 = new TextView(this);
        text9.setBackgroundColor(Color.parseColor("#ffffff"));
        text9.setTextColor(Color.parseColor("#ff9900"));
        text9.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        layoutParams9 = new ViewGroup.LayoutParams(screenWidth,
                20);
        tv_dpSum9.addView(text9, layoutParams9);
        //手动更改位置
        text9.layout(0, 20, screenWidth, 20);

        text10 = new TextView(this);
        text10.setBackgroundColor(Color.parseColor("#ffffff"));
        text10.setTextColor(Color.parseColor("#ff9900"));
        text10.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        layoutParams10 = new ViewGroup.LayoutParams(screenWidth,
                20);
        tv_dpSum10.addView(text10, layoutParams10);
        //手动更改位置
        text10.layout(0, 20, screenWidth, 20);

        // Each bar has its own listener class, which writes only that bar's label and score field.
        seekbar_dpSum1.setOnSeekBarChangeListener(new OnSeekBarChangeListener1());
        seekbar_dpSum2.setOnSeekBarChangeListener(new OnSeekBarChangeListener2());
        seekbar_dpSum3.setOnSeekBarChangeListener(new OnSeekBarChangeListener3());
        seekbar_dpSum4.setOnSeekBarChangeListener(new OnSeekBarChangeListener4());
        seekbar_dpSum5.setOnSeekBarChangeListener(new OnSeekBarChangeListener5());
        seekbar_dpSum6.setOnSeekBarChangeListener(new OnSeekBarChangeListener6());
        seekbar_dpSum7.setOnSeekBarChangeListener(new OnSeekBarChangeListener7());
        seekbar_dpSum8.setOnSeekBarChangeListener(new OnSeekBarChangeListener8());
        seekbar_dpSum9.setOnSeekBarChangeListener(new OnSeekBarChangeListener9());
        seekbar_dpSum10.setOnSeekBarChangeListener(new OnSeekBarChangeListener10());

        // Labels start at startValue, matching the bars' starting progress set below.
        text1.setText(String.valueOf(startValue));
        text2.setText(String.valueOf(startValue));
        text3.setText(String.valueOf(startValue));
        text4.setText(String.valueOf(startValue));
        text5.setText(String.valueOf(startValue));
        text6.setText(String.valueOf(startValue));
        text7.setText(String.valueOf(startValue));
        text8.setText(String.valueOf(startValue));
        text9.setText(String.valueOf(startValue));
        text10.setText(String.valueOf(startValue));
        //设置滑动及进度条
        seekbar_dpSum1.setEnabled(true);
        seekbar_dpSum2.setEnabled(true);
        seekbar_dpSum3.setEnabled(true);
        seekbar_dpSum4.setEnabled(true);
        seekbar_dpSum5.setEnabled(true);
        seekbar_dpSum6.setEnabled(true);
        seekbar_dpSum7.setEnabled(true);
        seekbar_dpSum8.setEnabled(true);
        seekbar_dpSum9.setEnabled(true);
        seekbar_dpSum10.setEnabled(true);

        // With endValue 100 each bar runs from 0 to 100. Negative ranges are only handled through
        // check(), never by the bar itself.
        seekbar_dpSum1.setMax(Math.abs(endValue));
        seekbar_dpSum2.setMax(Math.abs(endValue));
        seekbar_dpSum3.setMax(Math.abs(endValue));
        seekbar_dpSum4.setMax(Math.abs(endValue));
        seekbar_dpSum5.setMax(Math.abs(endValue));
        seekbar_dpSum6.setMax(Math.abs(endValue));
        seekbar_dpSum7.setMax(Math.abs(endValue));
        seekbar_dpSum8.setMax(Math.abs(endValue));
        seekbar_dpSum9.setMax(Math.abs(endValue));
        seekbar_dpSum10.setMax(Math.abs(endValue));

        // SeekBar clamps progress to 0..max, so a negative startValue would leave the bar at 0.
        seekbar_dpSum1.setProgress(startValue);
        seekbar_dpSum2.setProgress(startValue);
        seekbar_dpSum3.setProgress(startValue);
        seekbar_dpSum4.setProgress(startValue);
        seekbar_dpSum5.setProgress(startValue);
        seekbar_dpSum6.setProgress(startValue);
        seekbar_dpSum7.setProgress(startValue);
        seekbar_dpSum8.setProgress(startValue);
        seekbar_dpSum9.setProgress(startValue);
        seekbar_dpSum10.setProgress(startValue);
        //计算取值范围的总长度
        if (startValue < 0 && endValue < 0) {
            totalValue = Math.abs(startValue) - Math.abs(endValue);
        } else if (startValue < 0 && endValue > -1) {
            totalValue = Math.abs(startValue) + endValue;
        } else {
            // With the defaults 0 and 100, this branch gives totalValue = 100.
            totalValue = endValue - startValue;
        }
        // Example: screenWidth 1080 and totalValue 100 give 1080 / 100 * 0.6 = 6.48 px per step.
        // At progress 100 the label's left edge is at 648 px, so it travels across at most 60% of
        // the width.
        moveStep = (float) ((screenWidth / (float) totalValue) * 0.6);//计算每移动一个单位，text需要向移动的距离
        del1.setOnClickListener(delImg);
        // isPho is stored before the permission check because initPho may run later from
        // onRequestPermissionsResult, and it reads isPho only then.
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPho = 1;
                init_permission();
            }
        });
        del2.setOnClickListener(delImg);
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPho = 2;
                init_permission();
            }
        });
        del3.setOnClickListener(delImg);
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPho = 3;
                init_permission();
            }
        });
    }

    /**
     * One listener serves all three delete buttons and picks the slot from the clicked view's id.
     */
    private View.OnClickListener delImg = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.jiancha_del1) {
                // Clearing the flag is what drops the photo from the upload. filePath1 and the
                // file on storage are left as they are, and submit ignores them.
                is_shoot1 = false;
                img1.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del1.setVisibility(View.GONE);
                // Makes the slot tappable again so the next tap takes a new photo.
                img1.setClickable(true);
            } else if (v.getId() == R.id.jiancha_del2) {
                is_shoot2 = false;
                img2.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del2.setVisibility(View.GONE);
                img2.setClickable(true);
            } else {
                is_shoot3 = false;
                img3.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del3.setVisibility(View.GONE);
                img3.setClickable(true);
            }
        }
    };

    /**
     * Only onProgressChanged does any work; start and stop of tracking are ignored. Listeners 2 to
     * 10 repeat this for their own label and score.
     */
    private class OnSeekBarChangeListener1 implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Moves the label's left edge to progress * moveStep, with top 20 and bottom 80.
            // Example: progress 50 at 6.48 px per step puts it at 324 px.
            text1.layout((int) (progress * moveStep), 20, screenWidth, 80);
            // The label shows the mapped value from check(), while the score keeps the raw
            // progress. The two are equal with the default 0..100 range.
            text1.setText(check(progress));
            score1 = progress;
        }
    }

    private class OnSeekBarChangeListener2 implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            text2.layout((int) (progress * moveStep), 20, screenWidth, 80);
            text2.setText(check(progress));
            score2 = progress;
        }
    }

    private class OnSeekBarChangeListener3 implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            text3.layout((int) (progress * moveStep), 20, screenWidth, 80);
            text3.setText(check(progress));
            score3 = progress;
        }
    }

    private class OnSeekBarChangeListener4 implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            text4.layout((int) (progress * moveStep), 20, screenWidth, 80);
            text4.setText(check(progress));
            score4 = progress;
        }
    }

    private class OnSeekBarChangeListener5 implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            text5.layout((int) (progress * moveStep), 20, screenWidth, 80);
            text5.setText(check(progress));
            score5 = progress;
        }
    }

    private class OnSeekBarChangeListener6 implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            text6.layout((int) (progress * moveStep), 20, screenWidth, 80);
            text6.setText(check(progress));
            score6 = progress;
        }
    }

    private class OnSeekBarChangeListener7 implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            text7.layout((int) (progress * moveStep), 20, screenWidth, 80);
            text7.setText(check(progress));
            score7 = progress;
        }
    }

    private class OnSeekBarChangeListener8 implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            text8.layout((int) (progress * moveStep), 20, screenWidth, 80);
            text8.setText(check(progress));
            score8 = progress;
        }
    }

    private class OnSeekBarChangeListener9 implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            text9.layout((int) (progress * moveStep), 20, screenWidth, 80);
            text9.setText(check(progress));
            score9 = progress;
        }
    }

    private class OnSeekBarChangeListener10 implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            text10.layout((int) (progress * moveStep), 20, screenWidth, 80);
            text10.setText(check(progress));
            score10 = progress;
        }
    }

    /**
     * Closes the screen without submitting; the scores and photos are discarded.
     */
    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Only error numbers 3 and 4 produce a dialog. Any other number from handlerAdd shows nothing,
     * and the loading area has already been hidden by then.
     */
    public void alarmError(int i, String str) {
        if (i == 3) {
            selfOnlyDialog = new SelfOnlyDialog(WYMYDActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(str);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
        } else if (i == 4) {
            selfOnlyDialog = new SelfOnlyDialog(WYMYDActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(str);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();

                            // The login screen opens on top; this activity is not finished and
                            // stays in the back stack.
                            Intent loginIntent = new Intent(WYMYDActivity.this, LoginActivity.class);
                            startActivity(loginIntent);
                        }
                    });
            selfOnlyDialog.show();
        }
    }

    /**
     * Maps bar progress to the displayed value: first scaled by totalValue / abs(endValue), then
     * shifted by startValue when the range starts below zero. Example with -100..-20: totalValue
     * 80 and max 20, so progress 10 gives 80 * 10 / 20 = 40, then 40 - 100 = -60.
     */
    private String check(int progress) {
        // Multiplying before dividing keeps integer precision, and the result is truncated.
        // Defaults: 100 * 37 / 100 = 37. With -50..50: 100 * 30 / 50 = 60, then 60 - 50 = 10.
        int temp = (totalValue * progress / Math.abs(endValue));
        if (startValue < 0 && endValue < 0) {
            temp = temp + startValue;
        } else if (startValue < 0 && endValue > -1) {
            temp = temp + startValue;
        }
        return String.valueOf(temp);
    }

    /**
     * Shows a bitmap in a dialog: it inflates progress_dialog, fills ll_viewArea with a ViewArea
     * drawing the bitmap, and wires the close button to dismiss. Every call overwrites the
     * ll_viewArea, parm and viewArea fields.
     */
    private void showImg(Bitmap bitmapCus) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(WYMYDActivity.this);
        View layout = LayoutInflater.from(WYMYDActivity.this).inflate(R.layout.progress_dialog, null);

        ImageView close_btn = (ImageView) layout.findViewById(R.id.close_btn);
        ll_viewArea = (LinearLayout) layout.findViewById(R.id.ll_viewArea);
        parm = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        parm.gravity = Gravity.CENTER;
        viewArea = new ViewArea(WYMYDActivity.this, bitmapCus);
        ll_viewArea.addView(viewArea, parm);

        builder.setView(layout);
        // The close listener is attached after show(). It only acts on a later tap, so the order
        // does not matter.
        builder.show();
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    /**
     * Only the submit button is registered with this listener; any other id falls through and does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.jiancha_btn_submit) {
            // All ten scores must be nonzero; otherwise the else branch explains the problem and
            // nothing is sent.
            if (score1 != 0 && score2 != 0 && score3 != 0 && score4 != 0 && score5 != 0
                    && score6 != 0 && score7 != 0 && score8 != 0 && score9 != 0 && score10 != 0) {
                selfDialog = new SelfDialog(WYMYDActivity.this);
                selfDialog.setTitle("提交确认");
                selfDialog.setMessage("确定提交吗？");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        selfDialog.dismiss();
                        // str1 lists the fixed item numbers 1 to 10 with a trailing comma. str2
                        // lists the scores in the same order, so the i-th entries pair up; all
                        // scores 80 give "80,80,80,80,80,80,80,80,80,80,".
                        str1 = "1" + "," + "2" + "," + "3" + "," + "4" + "," + "5" + ","
                                + "6" + "," + "7" + "," + "8" + "," + "9" + "," + "10" + ",";
                        str2 = score1 + "," + score2 + "," + score3 + "," + score4 + "," + score5 +
                                "," + score6 + "," + score7 + "," + score8 + "," +
                                score9 + "," + score10 + ",";
                        // The dialog is dismissed first, so the loading area that submit shows is
                        // not hidden behind it.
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
            } else {
                selfOnlyDialog = new SelfOnlyDialog(WYMYDActivity.this);
                selfOnlyDialog.setTitle("提交确认");
                selfOnlyDialog.setMessage("存在评分为0的内容，请修改");
                selfOnlyDialog.setYesOnclickListener("知道了", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                    @Override
                    public void onYesOnlyClick() {
                        selfOnlyDialog.dismiss();
                    }
                });
                selfOnlyDialog.show();
            }
        }
    }

    /**
     * Builds the multipart request from the current fields and starts it asynchronously; the
     * result is handled later by handlerAdd.
     */
    private boolean submit() {
        // Shown until handlerAdd hides it, whatever the outcome.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> fileMap = new HashMap<String, String>();
        if (is_shoot1 || is_shoot2 || is_shoot3) {
            if (is_shoot1) {
                // Keys file1 to file3 are present only for slots whose flag is set. With no photos
                // the file map is empty.
                fileMap.put("file1", filePath1);
            }
            if (is_shoot2) {
                fileMap.put("file2", filePath2);
            }
            if (is_shoot3) {
                fileMap.put("file3", filePath3);
            }
        }
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("type", "4");
        // String concatenation turns a null deptId into the text "null".
        paramsMap.put("deptId", "" + deptId);
        paramsMap.put("str1", "" + str1);
        paramsMap.put("str2", "" + str2);
        // The description is sent even when empty.
        paramsMap.put("descriptions", "" + ed_descriptions.getText().toString());

        // The helper is given handlerAdd and the Empty_ class. handlerAdd reads the reply from the
        // message's Bundle under "result", or "errorNum" and "msg".
        AsyncHttpHelper<Empty_> asyncHttpHelper = new AsyncHttpHelper<Empty_>(WYMYDActivity.this, handlerAdd, "/xiangmuQiandao", Empty_.class, paramsMap, fileMap);
        asyncHttpHelper.doPostMultipart();
        // Returns false in every case; onClick does not read the value.
        return false;
    }

    /**
     * A Handler built with no Looper binds to the creating thread, here the main thread during
     * construction, so handleMessage may touch views.
     */
    private Handler handlerAdd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Hidden before branching, so both success and failure clear the loading area.
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            Empty_ empty = (Empty_) bundle.getSerializable("result");
            // A missing result counts as failure, and the error number and message are passed on
            // to alarmError.
            if (empty == null) {
                int errorNum = bundle.getInt("errorNum");
                String errorMsg = bundle.getString("msg");
                alarmError(errorNum, errorMsg);
                return;
            }
            // On success the screen closes; no further state is kept.
            Toast.makeText(WYMYDActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 rechecks the overlay permission and, if it is granted, restarts the
        // camera permission flow.
        if (requestCode == 2) {
            if (Settings.canDrawOverlays(this)) {
                init_permission();
            } else {
                Toast.makeText(this, "请给“洁管易”应用权限授权", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 3) {
            init_permission();
        }
        // s counts consecutive RESULT_OK results; any other result resets it, and initPho also
        // sets it to 0.
        if (resultCode == RESULT_OK) {
            s++;
        } else {
            s = 0;
        }

        // 拍照
        if ((resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST1) && requestCode == CODE_CAMERA_REQUEST1) {//判断是不是拍照返回
            cropImageUri1 = Uri.fromFile(fileCropUri1);//获取拍照图片的路径
            // Set before decoding; the catch below clears it again if the upload file cannot be
            // opened.
            is_shoot1 = true;
            // Reads the full-size picture the camera wrote through imageUri1, which initPho set
            // before launching it.
            Bitmap bitCust1 = PhotoUtils.getBitmapFromUri(imageUri1, this);
            if (bitCust1 != null) {
                String SDState = Environment.getExternalStorageState();
                // With storage not mounted, this return leaves onActivityResult entirely, skipping
                // the slot 2 and 3 blocks as well.
                if (SDState.equals(Environment.MEDIA_MOUNTED)) {
                    //获得当前sd卡的状态
                } else {
                    //如果没有SDcard
                    return;
                }
                File imgFile = new File(path);
                // mkdirs returns false when the folder already exists; the result is not checked.
                imgFile.mkdirs();// 创建文件夹
                // A fixed name per slot, so each new shot overwrites the previous upload copy.
                filePath1 = path + "temp1" + ".jpg";
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(filePath1);
                    // JPEG quality 25 out of 100 keeps the uploaded file small. The preview shows
                    // the decoded bitmap, not the compressed file.
                    bitCust1.compress(Bitmap.CompressFormat.JPEG, 25, fos);
                    img1.setImageBitmap(bitCust1);
                    del1.setVisibility(View.VISIBLE);
                    // The slot stops taking taps, so a retake first needs the delete button, which
                    // shows from here on.
                    img1.setClickable(false);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // The upload file could not be created, so the slot is not attached by submit
                    // even though it was marked.
                    is_shoot1 = false;
                } finally {
                    try {
                        // Flushed and closed in finally so the stream is released whether or not
                        // writing succeeded.
                        if (fos != null) {
                            fos.flush();
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Same steps as slot 1, for slot 2 and its own files, flag and preview.
        if ((resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST2) && requestCode == CODE_CAMERA_REQUEST2) {//判断是不是拍照返回
            cropImageUri2 = Uri.fromFile(fileCropUri2);//获取拍照图片的路径
            is_shoot2 = true;
            Bitmap bitCust2 = PhotoUtils.getBitmapFromUri(imageUri2, this);
            if (bitCust2 != null) {
                String SDState = Environment.getExternalStorageState();
                if (SDState.equals(Environment.MEDIA_MOUNTED)) {
                    //获得当前sd卡的状态
                } else {
                    //如果没有SDcard
                    return;
                }
                File imgFile = new File(path);
                imgFile.mkdirs();// 创建文件夹
                filePath2 = path + "temp2" + ".jpg";
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(filePath2);
                    bitCust2.compress(Bitmap.CompressFormat.JPEG, 25, fos);
                    img2.setImageBitmap(bitCust2);
                    del2.setVisibility(View.VISIBLE);
                    img2.setClickable(false);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    is_shoot2 = false;
                } finally {
                    try {
                        if (fos != null) {
                            fos.flush();
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Same steps as slot 1, for slot 3 and its own files, flag and preview.
        if ((resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST3) && requestCode == CODE_CAMERA_REQUEST3) {//判断是不是拍照返回
            cropImageUri3 = Uri.fromFile(fileCropUri3);//获取拍照图片的路径
            is_shoot3 = true;
            Bitmap bitCust3 = PhotoUtils.getBitmapFromUri(imageUri3, this);
            if (bitCust3 != null) {
                String SDState = Environment.getExternalStorageState();
                if (SDState.equals(Environment.MEDIA_MOUNTED)) {
                    //获得当前sd卡的状态
                } else {
                    //如果没有SDcard
                    return;
                }
                File imgFile = new File(path);
                imgFile.mkdirs();// 创建文件夹
                filePath3 = path + "temp3" + ".jpg";
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(filePath3);
                    bitCust3.compress(Bitmap.CompressFormat.JPEG, 25, fos);
                    img3.setImageBitmap(bitCust3);
                    del3.setVisibility(View.VISIBLE);
                    img3.setClickable(false);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    is_shoot3 = false;
                } finally {
                    try {
                        if (fos != null) {
                            fos.flush();
                            fos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    //权限申请

    //权限参数，写入权限，相机权限，读取权限
    private void init_permission() {
        // Below API 23 the permissions come with the install, so the camera opens at once. From
        // API 23 only permissions not yet granted are requested, and if all are granted the
        // camera opens at once.
        if(getSdkVersionSix()) {
            // Rebuilt on every tap, so permissions revoked in settings in the meantime are
            // noticed.
            List<String> mPermissionList = new ArrayList<>();
            mPermissionList.clear();//清空没有通过的权限
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);//添加还未授予的权限
                }
            }
            //申请权限
            if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
                initPho();
            } else {//请求权限方法
                String[] permissions1 = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
                // Request code 101 is the only one onRequestPermissionsResult handles. The camera
                // then opens from there, not here.
                ActivityCompat.requestPermissions(this, permissions1, 101);
            }
        } else {
            initPho();
        }
    }

    /**
     * Returns true from API 23 up, where dangerous permissions are granted at runtime rather than
     * at install.
     */
    public boolean getSdkVersionSix(){
        int version = Build.VERSION.SDK_INT;
        if (version >=23){
            return true;
        }else{
            return false;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are passed to super only.
        if (requestCode == 101){
            // Every requested permission has to be granted; an empty result, as from a cancelled
            // request, counts as not granted.
            boolean allGranted = grantResults.length > 0;
            // A single denied entry marks the whole request as denied.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (allGranted) {
                //同意授权
                initPho();
            } else {
                //拒绝授权
                final SelfDialog selfDialog = new SelfDialog(this);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("拍照所需权限被禁止，请手动到设置去开启权限");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        // On denial, the confirm button opens this app's details page in system
                        // settings so the user can grant the permissions by hand.
                        selfDialog.dismiss();
                        Intent intent = new Intent();
                        // Needed so the settings screen can start as its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // Code 101 is only requested from API 23 up, so on that path this first
                        // branch is the one taken.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                        }
                        // Started without a result code, so coming back from settings calls
                        // nothing here; the user has to tap the photo slot again.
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
     * Starts the camera for the slot in isPho. The camera writes into that slot's fileUri, and the
     * result comes back to onActivityResult under the slot's request code. Any isPho other than 1,
     * 2 or 3 does nothing.
     */
    private void initPho(){
        if(isPho == 1){
            s = 0;
            // A plain file Uri is used below API 23 and is replaced from API 23 up.
            imageUri1 = Uri.fromFile(fileUri1);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri1 = FileProvider.getUriForFile(WYMYDActivity.this, "com.jieguanyi.fileprovider", fileUri1);
            }
            // The request code ties the camera result back to slot 1 in onActivityResult.
            PhotoUtils.takePicture(this, imageUri1, CODE_CAMERA_REQUEST1);
        }else if(isPho == 2){
            s = 0;
            imageUri2 = Uri.fromFile(fileUri2);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri2 = FileProvider.getUriForFile(WYMYDActivity.this, "com.jieguanyi.fileprovider", fileUri2);
            }
            // Same launch for slot 2, with its own Uri and request code.
            PhotoUtils.takePicture(this, imageUri2,CODE_CAMERA_REQUEST2);
        }else if(isPho == 3){
            s = 0;
            imageUri3 = Uri.fromFile(fileUri3);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri3 = FileProvider.getUriForFile(WYMYDActivity.this, "com.jieguanyi.fileprovider", fileUri3);
            }
            // Same launch for slot 3, with its own Uri and request code.
            PhotoUtils.takePicture(this, imageUri3, CODE_CAMERA_REQUEST3);
        }
    }
}
