/*
 * Shows one inspection record, passed in as the serializable "bean" extra, and lets a supervisor
 * submit a rectification for it with up to three new photos, a text description and the device
 * position. onCreate binds views in initUI, fills them from the bean in initData, wires the three
 * photo slots in photo and starts location updates, whose listener keeps lat, lon and
 * locationAddress current. Tapping a slot records its number in isPho, checks permissions and
 * opens the camera. onActivityResult then hands the shot to withLS, which compresses it and sets
 * that slot's filePath and is_shoot flag. send posts these through AsyncHttpHelper with handlerAdd
 * as the reply target, or stores them in the local jiancha table through saveMessage when the user
 * accepts saving after a failed network check or failed post.
 */
package com.priledor.view.zhuguan.gongzuozhiying.wsjc;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.location.service.LocationService;
import com.bumptech.glide.Glide;
import com.control.diy.CustomDialog;
import com.control.diy.ImageFactory;
import com.control.diy.ListView4ScrollView;
import com.control.diy.NetworkUtils;
import com.control.diy.PhotoUtils;
import com.control.diy.ViewArea;
import com.belrara.model.CommentList;
import com.belrara.model.Empty_;
import com.belrara.model.ImgItem;
import com.belrara.model.NameItem;
import com.belrara.model.NewJianChaItem;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.priledor.view.check.ViolationStandardActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.DatabaseHelper;
import com.rentarex.supports.DbHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.HttpUtil;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

/**
 * 主管整改
 */
public class ZGAddActivity extends Activity {
    private ListView4ScrollView main_new_commentList, bioazhun_list;
    private Button sendButton;
    /**
     * img1 to img3 are the photo slot thumbnails and del1 to del3 their delete buttons; a delete
     * button is made visible only once withLS has filled its slot with a compressed photo.
     */
    private ImageView img1, img2, img3, del1, del2, del3, check_item_img, img_Stamp;
    private TextView tagName, main_new_kouScore, main_new_browseSum, main_new_praiseSum, main_new_commentSum, main_new_item_check_name, main_new_item_check_time,
            main_new_item_gps, main_new_item_descriptions, check_item_name, check_item_jc_name, dept_name;
    private RadioButton backButton;
    /**
     * Filled by mListener with the text forms of the latest latitude, longitude and address; they
     * stay empty until a usable fix arrives, and sendSubmit sends whatever they hold at the moment
     * of submission.
     */
    private String lat = "", lon = "", locationAddress = "";
    private EditText ed_descriptions;
    private Gallery mGallery;
    private int s = 0;
    private LinearLayout main_new_biaozhun_ly, main_new_ly_browse, main_new_ly_praise, main_new_ly_comment, loadImgLinear;
    /**
     * Rebuilt in initData to hold a single entry that carries the record's whole image URL list.
     */
    private ArrayList<ItemEntity> itemEntities;
    // 图片的位置
    private String path = "/sdcard/";
    /**
     * Screen width in pixels, read once in onCreate before initData uses it to size the image row.
     */
    private int imgWidth;
    private Button jiancha_btn_submit;
    private ListView imgListview1;
    private LinearLayout ly_baojie;
    private ImageView baojieImg;
    /**
     * Each filePath/is_shoot pair describes one photo slot: the path is the compressed file
     * written by withLS, and the flag says whether that file is currently part of the submission.
     * The delete listener clears the flag but keeps the path, and every reader checks the flag
     * before using the path.
     */
    private String filePath1 = null;
    private boolean is_shoot1 = false;
    private String filePath2 = null;
    private boolean is_shoot2 = false;
    private String filePath3 = null;
    private boolean is_shoot3 = false;
    /**
     * Camera request codes, one per slot; onActivityResult matches on them to know which file to
     * read and which slot to fill.
     */
    private static final int CODE_CAMERA_REQUEST1 = 0xa1;
    private static final int CODE_CAMERA_REQUEST2 = 0xb1;
    private static final int CODE_CAMERA_REQUEST3 = 0xc1;
    /**
     * Camera output file for slot 1 on the external storage root. initPho passes a URI for this
     * file to PhotoUtils.takePicture and withLS later compresses this same file, so each shot for
     * the slot reuses one name, while the compressed copy goes to the directory from getPath.
     */
    private File fileUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo1.jpg");
    private File fileCropUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo1.jpg");
    private Uri cropImageUri1;
    private Uri imageUri1;

    /**
     * Same roles as the slot 1 files, for slot 2.
     */
    private File fileUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo2.jpg");
    private File fileCropUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo2.jpg");
    private Uri cropImageUri2;
    private Uri imageUri2;

    /**
     * Same roles as the slot 1 files, for slot 3.
     */
    private File fileUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo3.jpg");
    private File fileCropUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo3.jpg");
    private Uri cropImageUri3;
    private Uri imageUri3;
    /**
     * Placeholder drawable ids that initData appends, as text, to the record's image URL list when
     * it has fewer than three images; three entries cover the largest possible gap.
     */
    int[] strings = {R.drawable.wzp, R.drawable.wzp, R.drawable.wzp};
    /**
     * photo sets this before each camera request and initPho reads it to choose the slot, so it
     * must be set before init_permission runs.
     */
    private int isPho = 1; // 标示右侧照相按钮区别
    private boolean mShowRequestPermission = true;//用户是否禁止权限
    private BiaoZhunAdapter biaoZhunAdapter;
    private CommentAdapter commentAdapter;
    /**
     * Checked before each camera launch; init_permission requests only the ones not yet granted.
     */
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * Receives the reply to the multipart post started in sendSubmit. Created with the no-argument
     * Handler constructor while the activity is constructed, it is bound to that thread's looper,
     * so handleMessage runs on the main thread and may touch views. It first hides the loading
     * overlay that sendSubmit showed.
     */
    private Handler handlerAdd = new Handler() {
        @Override
        public void handleMessage(Message message) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = message.getData();
            Empty_ upTokenList = (Empty_) bundle.getSerializable("result");
            // A null result marks failure. Only the message saying the record was already
            // rectified goes to alarmError with the reply's errorNum; any other failure, including
            // a null msg, offers to save the record locally instead.
            if (upTokenList == null) {
                String msg = bundle.getString("msg");
                if ("此单已整改过，无需再整改！".equals(msg)) {
                    int errorNum = bundle.getInt("errorNum");
                    alarmError(errorNum, msg);
                } else {
                    final SelfDialog selfDialog = new SelfDialog(ZGAddActivity.this);
                    selfDialog.setTitle("保存确认");
                    selfDialog.setMessage("网络信号差，保存并延后发送？");
                    selfDialog.setYesOnclickListener("是", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            saveMessage();
                            selfDialog.dismiss();
                        }
                    });
                    selfDialog.setNoOnclickListener("否", new SelfDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            selfDialog.dismiss();
                        }
                    });
                    selfDialog.show();
                }
            } else {
                // On success the compressed files of slots still marked as shot are removed from
                // the device before the activity closes; slots the user already deleted are
                // skipped because their flags are false.
                if (is_shoot1) {
                    deleteImage(filePath1);
                }
                if (is_shoot2) {
                    deleteImage(filePath2);
                }
                if (is_shoot3) {
                    deleteImage(filePath3);
                }
                Toast.makeText(ZGAddActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
                ZGAddActivity.this.finish();
            }
        }
    };
    /**
     * Holds the most recent single-button dialog so its own click listener can dismiss it.
     */
    private SelfOnlyDialog selfOnlyDialog;
    /**
     * Set in onCreate from the "bean" extra; initData, saveMessage and sendSubmit all read it
     * without a null check, so it must hold a NewJianChaItem whenever the screen gets past
     * onCreate.
     */
    private NewJianChaItem bean;                            //传递过来的对象

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // The custom title feature has to be requested before setContentView, and setFeatureInt
        // has to follow it, for the custom title layout to be applied.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_zg_add);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView top_name = (TextView) getWindow().findViewById(R.id.top_title);
        top_name.setText("整改");
        sendButton = (Button) findViewById(R.id.top_caozuo);
        sendButton.setVisibility(View.INVISIBLE);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        imgWidth = dm.widthPixels;
        // A missing extras bundle finishes the activity and ends onCreate here. bean is only set
        // when extras are present.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        } else {
            // getSerializableExtra gives null when extras exist but hold no "bean" entry, which
            // leaves bean null for initData.
            bean = (NewJianChaItem) getIntent().getSerializableExtra("bean");
        }
        // Order matters: initUI binds every view that initData and photo use, both of them also
        // need bean, and location updates start last.
        initUI();
        initData();
        photo();
        startLocating();
    }

    //定位
    private LocationService locationService;

    /**
     * Uses the LocationService held by the application object and registers mListener before
     * start. The "from" extra picks the options: 0 or absent uses the default client option, 1
     * uses getOption, and any other value starts the service with no option set here.
     */
    private void startLocating() {
        locationService = ((HappyApp) getApplication()).locationService;
        //获取locationservice实例，建议应用中只初始化1个location实例，然后使用，可以参考其他示例的activity，都是通过此种方式获取locationservice实例的
        locationService.registerListener(mListener);
        //注册监听
        int type = getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        locationService.start();
    }

    /**
     * Each thumbnail stores its slot number in isPho before calling init_permission, because the
     * camera may open only after an asynchronous permission prompt, when initPho reads isPho to
     * pick the slot. All three delete buttons share delImg, which tells them apart by view id.
     */
    private void photo() {
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPho = 1;
                init_permission();
            }
        });
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPho = 2;
                init_permission();
            }
        });
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPho = 3;
                init_permission();
            }
        });
        del1.setOnClickListener(delImg);
        del2.setOnClickListener(delImg);
        del3.setOnClickListener(delImg);
    }

    /* 初始化UI */
    private void initUI() {
        // Binds the views used later; the submit button runs send, which checks the photos and the
        // network before anything is posted.
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);//提示框
        dept_name = (TextView) findViewById(R.id.dept_name);
        check_item_img = (ImageView) findViewById(R.id.check_item_img);
        check_item_name = (TextView) findViewById(R.id.check_item_name);
        check_item_jc_name = (TextView) findViewById(R.id.check_item_jc_name);
        tagName = (TextView) findViewById(R.id.tagName);
        img_Stamp = (ImageView) findViewById(R.id.img_Stamp);
        main_new_item_check_name = (TextView) findViewById(R.id.main_new_item_check_name);
        main_new_item_check_time = (TextView) findViewById(R.id.main_new_item_check_time);
        main_new_item_gps = (TextView) findViewById(R.id.main_new_item_gps);
        main_new_item_descriptions = (TextView) findViewById(R.id.main_new_item_descriptions);
        imgListview1 = (ListView) findViewById(R.id.imgListview1);
        ly_baojie = (LinearLayout) findViewById(R.id.ly_baojie);
        baojieImg = (ImageView) findViewById(R.id.baojieImg);
        main_new_biaozhun_ly = (LinearLayout) findViewById(R.id.main_new_biaozhun_ly);
        main_new_kouScore = (TextView) findViewById(R.id.main_new_kouScore);
        bioazhun_list = (ListView4ScrollView) findViewById(R.id.bioazhun_list);
        main_new_ly_browse = (LinearLayout) findViewById(R.id.main_new_ly_browse);
        main_new_browseSum = (TextView) findViewById(R.id.main_new_browseSum);
        main_new_ly_praise = (LinearLayout) findViewById(R.id.main_new_ly_praise);
        main_new_praiseSum = (TextView) findViewById(R.id.main_new_praiseSum);
        main_new_ly_comment = (LinearLayout) findViewById(R.id.main_new_ly_comment);
        main_new_commentSum = (TextView) findViewById(R.id.main_new_commentSum);
        main_new_commentList = (ListView4ScrollView) findViewById(R.id.main_new_commentList);
        ed_descriptions = (EditText) findViewById(R.id.ed_descriptions);
        img1 = (ImageView) findViewById(R.id.jiancha_img1);
        del1 = (ImageView) findViewById(R.id.jiancha_del1);
        img2 = (ImageView) findViewById(R.id.jiancha_img2);
        del2 = (ImageView) findViewById(R.id.jiancha_del2);
        img3 = (ImageView) findViewById(R.id.jiancha_img3);
        del3 = (ImageView) findViewById(R.id.jiancha_del3);
        jiancha_btn_submit = (Button) findViewById(R.id.jiancha_btn_submit);
        jiancha_btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /**
     * Stores the rectification in the jiancha table of the local chidao database, keeping one row
     * per dataId: an existing row for this dataId is updated, otherwise a new row is inserted. For
     * example a second offline save for dataId 42 overwrites the first row instead of adding
     * another. The activity closes afterwards.
     */
    private void saveMessage() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String sysTime = simpleDateFormat.format(curDate);
        Map<String, String> map = new HashMap<String, String>();
        // dataId as text, stored as a column and also used as the lookup key for the
        // update-or-insert choice below.
        String dataIdStr = "" + bean.getDataId();
        map.put("time", sysTime);
        map.put("deptId", "0");
        map.put("deptName", "" + HappyApp.ZG_DEPT_NAME);
        map.put("userName", "" + HappyApp.userName);
        map.put("jianchaName", "" + bean.getName());
        map.put("jianchaId", "");
        // Only slots still marked as shot store their path. Any other slot stores null.
        map.put("file1", is_shoot1 ? filePath1 : null);
        map.put("file2", is_shoot2 ? filePath2 : null);
        map.put("file3", is_shoot3 ? filePath3 : null);
        // Fields this screen does not collect are stored as empty strings. type "1", dataId and
        // url match what sendSubmit posts, and no position fields are stored.
        map.put("baojieFile", "");
        map.put("baojieFile1", "");
        map.put("baojieFile2", "");
        map.put("baojieFile3", "");
        map.put("baojieFile4", "");
        map.put("baojieFile5", "");
        map.put("descriptions", "" + ed_descriptions.getText().toString());
        map.put("normalIdStr", "");
        map.put("tagId", "");
        map.put("type", "1");
        map.put("url", "/jianchaZgAdd");
        map.put("jianchaIdStr", "");
        map.put("dataId", dataIdStr);
        map.put("zenrenName", "");
        map.put("zenrenNum", "");
        // The database is opened here only to find out whether a row for this dataId exists; the
        // write itself goes through DbHelper.
        SQLiteOpenHelper helper = new DatabaseHelper(this, "chidao");
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query("jiancha", new String[]{"dataId"}, "dataId=?",
                new String[]{dataIdStr}, null, null, null, null);
        // A found row whose dataId column is non-null is updated; no row, or a row whose dataId
        // reads null, leads to an insert.
        if (cursor != null && cursor.moveToFirst()) {
            String dataId_c = cursor.getString(cursor.getColumnIndex("dataId"));
            if (dataId_c != null) {
                DbHelper.update(this, "jiancha", map, "dataId=?", new String[]{dataIdStr});
            } else {
                DbHelper.insert(this, "jiancha", map);
            }
        } else {
            DbHelper.insert(this, "jiancha", map);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        db.close();
        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        this.finish();
    }

    //发送
    private boolean send() {
        // At least one slot must be marked as shot; otherwise a single-button prompt asks for a
        // photo and nothing is sent. Every path through this method returns false.
        if (!is_shoot1 && !is_shoot2 && !is_shoot3) {
            selfOnlyDialog = new SelfOnlyDialog(this);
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
        // With a network available sendSubmit posts; without one the user may save the record
        // locally through saveMessage, or cancel and stay on the screen with the photos kept.
        if (NetworkUtils.isAvailable(this)) {
            sendSubmit();
        } else {
            final SelfDialog selfDialog = new SelfDialog(this);
            selfDialog.setTitle("保存确认");
            selfDialog.setMessage("网络信号差，保存并延后发送？");
            selfDialog.setYesOnclickListener("是", new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    saveMessage();
                    selfDialog.dismiss();
                }
            });
            selfDialog.setNoOnclickListener("否", new SelfDialog.onNoOnclickListener() {
                @Override
                public void onNoClick() {
                    selfDialog.dismiss();
                }
            });
            selfDialog.show();
        }
        return false;
    }

    /* 发送 */
    private boolean sendSubmit() {
        // Double.MIN_VALUE prints as 4.9E-324. A latitude or longitude with that text is treated
        // as no fix, and all three location fields are cleared so the post carries empty strings
        // instead.
        if (lat.equals("4.9E-324") || lon.equals("4.9E-324")) {
            lat = "";
            lon = "";
            locationAddress = "";
        }
        // When Util.isFastDoubleClick reports a repeat tap, nothing is posted and the overlay
        // stays hidden.
        if (Util.isFastDoubleClick()) {
            return false;
        } else {
            loadImgLinear.setVisibility(View.VISIBLE);
            Map<String, String> textMap = new HashMap<String, String>();
            Map<String, String> fileMaps = null;
            // Only slots marked as shot add a file part, keyed file1 to file3 by slot: with slots
            // 1 and 3 shot the map holds file1 and file3 and no file2. send has already required
            // one shot, so fileMaps is non-null whenever sendSubmit is reached through send.
            if (is_shoot1 || is_shoot2 || is_shoot3) {
                fileMaps = new HashMap<String, String>();
                if (is_shoot1) {
                    fileMaps.put("file1", filePath1);
                }
                if (is_shoot2) {
                    fileMaps.put("file2", filePath2);
                }
                if (is_shoot3) {
                    fileMaps.put("file3", filePath3);
                }
            }
            // The text fields mirror what saveMessage stores, plus the current position; the reply
            // arrives in handlerAdd, which hides the overlay again.
            textMap.put("type", "1");
            textMap.put("dataId", "" + bean.getDataId());
            textMap.put("descriptions", "" + ed_descriptions.getText().toString());
            textMap.put("lat", "" + lat);
            textMap.put("lon", "" + lon);
            textMap.put("locationAddress", locationAddress);
            new AsyncHttpHelper<Empty_>(ZGAddActivity.this, handlerAdd, "/jianchaZgAdd", Empty_.class, textMap, fileMaps).doPostMultipart();
        }
        return false;
    }

    /**
     * Fills the read-only part of the screen from bean; it needs initUI to have run first and bean
     * to be non-null.
     */
    private void initData() {
        dept_name.setText(HappyApp.ZG_DEPT_NAME);
        // Seal type 1 hides the stamp; 2 to 13 each pick their matching drawable; any other value
        // shows the stamp view without setting an image here.
        if (bean.getSealType() == 1) {
            img_Stamp.setVisibility(View.GONE);
        } else {
            img_Stamp.setVisibility(View.VISIBLE);
            if (bean.getSealType() == 2) {
                img_Stamp.setImageResource(R.drawable.tu2);
            } else if (bean.getSealType() == 3) {
                img_Stamp.setImageResource(R.drawable.tu3);
            } else if (bean.getSealType() == 4) {
                img_Stamp.setImageResource(R.drawable.tu4);
            } else if (bean.getSealType() == 5) {
                img_Stamp.setImageResource(R.drawable.tu5);
            } else if (bean.getSealType() == 6) {
                img_Stamp.setImageResource(R.drawable.tu6);
            } else if (bean.getSealType() == 7) {
                img_Stamp.setImageResource(R.drawable.tu7);
            } else if (bean.getSealType() == 8) {
                img_Stamp.setImageResource(R.drawable.tu8);
            } else if (bean.getSealType() == 9) {
                img_Stamp.setImageResource(R.drawable.tu9);
            } else if (bean.getSealType() == 10) {
                img_Stamp.setImageResource(R.drawable.tu10);
            } else if (bean.getSealType() == 11) {
                img_Stamp.setImageResource(R.drawable.tu11);
            } else if (bean.getSealType() == 12) {
                img_Stamp.setImageResource(R.drawable.tu12);
            } else if (bean.getSealType() == 13) {
                img_Stamp.setImageResource(R.drawable.tu13);
            }
        }

        //评价人图片
        DisplayImageOptions displayImageOptions;
        // Sex 1 uses the male avatar for loading, empty URL and failure, any other value the
        // female one; the displayer rounds corners with a radius of 360.
        if (bean.getSex() == 1) {
            displayImageOptions = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.avatar_man)//
                    .showImageForEmptyUri(R.drawable.avatar_man)//
                    .showImageOnFail(R.drawable.avatar_man)//
                    .cacheInMemory(true)
                    .cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360)) //
                    .build();
        } else {
            displayImageOptions = new DisplayImageOptions.Builder()
                    .showStubImage(R.drawable.avatar_woman)//
                    .showImageForEmptyUri(R.drawable.avatar_woman)//
                    .showImageOnFail(R.drawable.avatar_woman)//
                    .cacheInMemory(true)
                    .cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360)) //
                    .build();

        }
        ImageLoader.getInstance().displayImage(bean.getAvatarUrl(), check_item_img, displayImageOptions);
        check_item_name.setText(bean.getRealName());

        //检查项名称
        check_item_jc_name.setText(bean.getName());
        //标签名称
        if (TextUtils.isEmpty(bean.getTagName())) {
            tagName.setVisibility(View.GONE);
        } else {
            tagName.setVisibility(View.VISIBLE);
            tagName.setText(bean.getTagName());
        }
        // 检查人
        String nimStr = "<font color='#666666'>检查人：</font><font color='#536891'>" + bean.getActionRealName() + "</font>";
        main_new_item_check_name.setText(Html.fromHtml(nimStr));

        Date time = bean.getAddTime();

        // A null add time leaves the time view untouched.
        if (!(time == null)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String str = format.format(time);
            main_new_item_check_time.setText(str);
        }
        //GPS位置
        if (TextUtils.isEmpty(bean.getLocationAddress())) {
            main_new_item_gps.setVisibility(View.GONE);
        } else {
            main_new_item_gps.setVisibility(View.VISIBLE);
            String gpsStr = "<font color='#666666'>GPS位置：</font><font color='#536891'>" + bean.getLocationAddress() + "</font>";
            main_new_item_gps.setText(Html.fromHtml(gpsStr));
        }
        //描述
        if (TextUtils.isEmpty(bean.getDescriptions())) {
            main_new_item_descriptions.setVisibility(View.GONE);
        } else {
            main_new_item_descriptions.setVisibility(View.VISIBLE);
            String descriptionsStr = "<font color='#666666'>检查说明：</font><font color='#333333'>" + bean.getDescriptions() + "</font>";
            main_new_item_descriptions.setText(Html.fromHtml(descriptionsStr));
        }


        //图片，不足三张时用占位图补齐
        List<ImgItem> imgItemList = bean.getImgList();
        itemEntities = new ArrayList<ItemEntity>();
        ArrayList<String> impListUrl = new ArrayList<String>();
        // Collects the big-image URL of each record image, in list order.
        for (int i = 0; i < imgItemList.size(); i++) {
            ImgItem imgItemMode = imgItemList.get(i);
            impListUrl.add(imgItemMode.getBigImg());

        }
        // Pads the list to three entries with placeholder ids as text: with one image k is 2, so
        // strings[0] and strings[1] are appended, giving three entries. With three or more images
        // nothing is appended, and k never exceeds the three placeholder ids.
        if (imgItemList.size() < 3) {
            int k = 3 - imgItemList.size();
            for (int i = 0; i < k; i++) {
                impListUrl.add("" + strings[i]);
            }
        }
        // Cell width is a quarter of what remains after three 70 pixel gaps; on a 1080 pixel wide
        // screen that is (1080 - 210) / 4 = 217 after integer division.
        int width = (imgWidth - 70 * 3) / 4;
        // The whole URL list goes into one ItemEntity, so itemEntities always holds exactly one
        // entry here.
        ItemEntity itemEntity = new ItemEntity("", "", "", 3, width, 1, impListUrl);
        itemEntities.add(itemEntity);
        ListItemAdapter listItemAdapter = new ListItemAdapter(this, itemEntities);
        imgListview1.setAdapter(listItemAdapter);

        // Options for baojieImg with square corners (radius 0) and the wzp placeholder for
        // loading, empty URL and failure.
        DisplayImageOptions displayImageOptions1 = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.wzp)//
                .showImageForEmptyUri(R.drawable.wzp)//
                .showImageOnFail(R.drawable.wzp)//
                .cacheInMemory(true)
                .cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(0)) //
                .build();
        ImageLoader.getInstance().displayImage(bean.getBaojieImg(), baojieImg, displayImageOptions1);
        // A tap fetches the full bitmap through HttpUtil.loadImage and opens it in showImg. The
        // URL is stored as the view tag first, and the callback shows the bitmap only if it is
        // non-null and its URL still equals the tag, so a failed load shows nothing.
        baojieImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = bean.getBaojieImg();
                baojieImg.setTag(str);
                HttpUtil.loadImage(str, new HttpUtil.ImageCallback() {
                    @Override
                    public void imageLoaded(Bitmap imgBitmap, String imageUrl) {
                        if (imgBitmap != null && imageUrl.equals(baojieImg.getTag())) {
                            showImg(imgBitmap);
                        }
                    }
                });
            }
        });
        // The standards block is hidden when nothing was deducted; the score text is still filled,
        // and it is hidden separately when HappyApp.isShowkoufen is 0.
        if (bean.getKouScore() == 0) {
            main_new_biaozhun_ly.setVisibility(View.GONE);
        } else {
            main_new_biaozhun_ly.setVisibility(View.VISIBLE);
        }
        String main_new_kouScore_str = "共扣<font color='#ff0000'>" + bean.getKouScore() + "</font>分";
        main_new_kouScore.setText(Html.fromHtml(main_new_kouScore_str));
        if (HappyApp.isShowkoufen == 0) {
            main_new_kouScore.setVisibility(View.GONE);
        } else {
            main_new_kouScore.setVisibility(View.VISIBLE);
        }

        // 遵守标准列表
        if (bean.getNormalList() != null) {
            bioazhun_list.setVisibility(View.VISIBLE);
            List<NameItem> nameItems1List = new ArrayList<NameItem>();
            biaoZhunAdapter = new BiaoZhunAdapter(this, nameItems1List);
            nameItems1List.addAll(bean.getNormalList());
            bioazhun_list.setAdapter(biaoZhunAdapter);
            biaoZhunAdapter.notifyDataSetChanged();
        } else {
            bioazhun_list.setVisibility(View.GONE);
        }

        // 违章标准的监听
        bioazhun_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ZGAddActivity.this, ViolationStandardActivity.class);
                intent.putExtra("dataId", "" + bean.getDataId());
                startActivity(intent);
            }
        });
        //浏览
        if (bean.getBrowseSum() == 0) {
            main_new_ly_browse.setVisibility(View.GONE);
        } else {
            String myStr = "<font color='#666666'>" + bean.getBrowseSum() + "人已看</font>" + bean.getBrowseRealNames();
            main_new_browseSum.setText(Html.fromHtml(myStr));
            main_new_ly_browse.setVisibility(View.VISIBLE);
        }
        //点赞
        if (bean.getPraiseSum() == 0) {
            main_new_ly_praise.setVisibility(View.GONE);
        } else {
            main_new_ly_praise.setVisibility(View.VISIBLE);
            String myStr = "<font color='#666666'>" + bean.getPraiseSum() + "人觉得赞</font>" + bean.getPraiseRealNames();
            main_new_praiseSum.setText(Html.fromHtml(myStr));
        }
        //评论
        if (bean.getCommentSum() == 0) {
            main_new_ly_comment.setVisibility(View.GONE);
        } else {
            main_new_ly_comment.setVisibility(View.VISIBLE);
            String myStr = "<font color='#666666'>" + bean.getCommentSum() + "人评论</font>";
            main_new_commentSum.setText(Html.fromHtml(myStr));
        }

        // 评论项
        if (bean.getCommentList() != null) {
            main_new_commentList.setVisibility(View.VISIBLE);
            List<CommentList> nameItems1List = new ArrayList<CommentList>();
            commentAdapter = new CommentAdapter(this, nameItems1List);
            nameItems1List.addAll(bean.getCommentList());
            main_new_commentList.setAdapter(commentAdapter);
            commentAdapter.notifyDataSetChanged();
        } else {
            main_new_commentList.setVisibility(View.GONE);
        }
    }

    /**
     * 错误信息提示
     */
    public void alarmError(int num, String msg) {
        // Only codes 3 and 4 show anything: both display msg in a single-button dialog, and 4 also
        // opens LoginActivity when it is dismissed. Any other code returns without a dialog.
        if (num == 3) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (num == 4) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent loginIntent = new Intent(ZGAddActivity.this, LoginActivity.class);
                    startActivity(loginIntent);
                }
            });
            selfOnlyDialog.show();
        }
    }

    //显示大图
    private void showImg(Bitmap bitmap) {
        // Shows the bitmap in a CustomDialog: a ViewArea is added to ll_viewArea of the inflated
        // layout with match-parent, centered parameters, and the close button dismisses the
        // dialog. The ll_viewArea, viewArea and parm fields are replaced on each call.
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View progress_dialog = inflater.inflate(R.layout.progress_dialog, null); // 加载布局
        ImageView close_btn = (ImageView) progress_dialog.findViewById(R.id.close_btn);
        ll_viewArea = (LinearLayout) progress_dialog.findViewById(R.id.ll_viewArea);
        parm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        parm.gravity = Gravity.CENTER;
        viewArea = new ViewArea(this, bitmap);
        ll_viewArea.addView(viewArea, parm);
        builder.setView(progress_dialog);
        builder.show();
        close_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    /**
     * Replaced by each showImg call; they hold the views of the most recently opened preview.
     */
    private LinearLayout ll_viewArea;
    private ViewArea viewArea;
    private LinearLayout.LayoutParams parm;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 获得图片
        if (resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST1) {
            if (requestCode == CODE_CAMERA_REQUEST1) {
                cropImageUri1 = Uri.fromFile(fileCropUri1);
                // The slot is only marked as shot once compression succeeds in withLS. If the
                // photo cannot be decoded, no compression runs, and filePath1 keeps whatever value
                // it had before (null before the first success).
                Bitmap bitmap1 = PhotoUtils.getBitmapFromUri(imageUri1, this);
                if (bitmap1 != null) {
                    withLS(fileUri1, 1);
                }
            }
        }

        // Slot 2 takes the same path as slot 1: a decode check on imageUri2, then compression of
        // fileUri2 into slot 2.
        if (resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST2) {
            if (requestCode == CODE_CAMERA_REQUEST2) {
                cropImageUri2 = Uri.fromFile(fileCropUri2);
                Bitmap bitmap2 = PhotoUtils.getBitmapFromUri(imageUri2, this);
                if (bitmap2 != null) {
                    withLS(fileUri2, 2);
                }
            }
        }

        // Slot 3 takes the same path, with imageUri3 and fileUri3.
        if (resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST3) {
            if (requestCode == CODE_CAMERA_REQUEST3) {
                cropImageUri3 = Uri.fromFile(fileCropUri3);
                Bitmap bitmap3 = PhotoUtils.getBitmapFromUri(imageUri3, this);
                if (bitmap3 != null) {
                    withLS(fileUri3, 3);
                }
            }
        }
    }

    /*
     * 压缩拍摄的照片，并显示在第 i 个图片位上
     */
    private void withLS(File file, final int i) {
        // Compression runs asynchronously and only onSuccess changes state: it fills the slot with
        // the compressed copy's path and shows it through Glide. onStart and onError do nothing,
        // so a failed compression leaves the slot as it was, still unmarked if it had no photo.
        Luban.with(this)
                .load(file)   // 传入要压缩的图片
                .ignoreBy(100) // 不压缩100k以下的图片
                .setTargetDir(getPath()) // 设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // i selects the slot: 1 to 3 set the matching filePath, shot flag,
                        // thumbnail and delete button. Any other value is ignored.
                        if (i == 1) {
                            filePath1 = file.getAbsolutePath();
                            is_shoot1 = true;
                            Glide.with(ZGAddActivity.this).load(filePath1).into(img1);
                            del1.setVisibility(View.VISIBLE);
                        } else if (i == 2) {
                            filePath2 = file.getAbsolutePath();
                            is_shoot2 = true;
                            Glide.with(ZGAddActivity.this).load(filePath2).into(img2);
                            del2.setVisibility(View.VISIBLE);//显示删除按钮
                        } else if (i == 3) {
                            filePath3 = file.getAbsolutePath();
                            is_shoot3 = true;
                            Glide.with(ZGAddActivity.this).load(filePath3).into(img3);
                            del3.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();    //启动压缩
    }

    /**
     * Returns the compressed-photo directory on external storage, ending in a slash, after trying
     * to create it. mkdirs returns false both when the directory already exists and when creation
     * fails, and the path is returned in either case.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/jieguanyi/zg/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /* 删除按钮监听 */
    private OnClickListener delImg = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only del1 to del3 use this listener, so any id other than del1 and del2 means slot
            // 3. Each branch unmarks the slot, resets the thumbnail, hides the button and deletes
            // the compressed file; filePath keeps its old value.
            if (v.getId() == R.id.jiancha_del1) {
                is_shoot1 = false;
                img1.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del1.setVisibility(View.GONE);
                deleteImage(filePath1);
            } else if (v.getId() == R.id.jiancha_del2) {
                is_shoot2 = false;
                img2.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del2.setVisibility(View.GONE);
                deleteImage(filePath2);
            } else {
                is_shoot3 = false;
                img3.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del3.setVisibility(View.GONE);
                deleteImage(filePath3);
            }
        }

    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //停止百度定位
        if (locationService != null) {
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
    }

    /**
     * 由百度提示的例子
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only a non-null location that is not a server error updates lat, lon and
            // locationAddress, storing the doubles as text and the address string; each new fix
            // replaces the previous one. The rest appends a description of the fix to sb.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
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
                // POI names are appended one after another, each followed by a semicolon.
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        Poi poi = (Poi) location.getPoiList().get(i);
                        sb.append(poi.getName() + ";");
                    }
                }
                // The closing describe text depends on the location type.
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

    //删除本地照片
    private boolean deleteImage(String path) {
        // Removes a photo by path. If MediaStore has an image row whose DATA column equals the
        // path, that row is deleted through its content URI and true means exactly one row was
        // removed; otherwise the file is deleted directly and File.delete gives the result. Both
        // callers ignore the result.
        ContentResolver resolver = getContentResolver();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = MediaStore.Images.Media.query(resolver, uri, new String[]{MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DATA + "=?", new String[]{path}, null);
        boolean result = false;
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            int count = resolver.delete(deleteUri, null, null);
            result = count == 1;
        } else {
            File file = new File(path);
            result = file.delete();
        }
        return result;
    }

    private void init_permission() {
        // The check only runs on API 23 and above. On older versions the camera opens directly.
        if (getSdkVersionSix()) {
            // Collects the permissions not yet granted. When none are missing the camera opens at
            // once; otherwise they are requested with code 101 and onRequestPermissionsResult
            // continues the flow.
            List<String> mPermissionList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(ZGAddActivity.this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
                initPho();
                //已经全部授权
            } else {//请求权限方法
                String[] mis = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
                ActivityCompat.requestPermissions(ZGAddActivity.this, mis, 101);
            }
        } else {
            initPho();
        }

    }

    /**
     * @return 系统版本是否不低于6.0（需要动态申请权限）
     */
    public boolean getSdkVersionSix() {
        // VERSION_CODES.M is API level 23, the level where runtime permissions begin.
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request from init_permission, code 101, is handled; an empty result array,
        // which Android delivers when the request is interrupted, is ignored and the camera stays
        // closed.
        if (requestCode == 101 && grantResults.length > 0) {
            // The camera only opens when every requested permission was granted.
            if (Util.allGranted(grantResults)) {
                initPho();
            } else {
                // When any permission is refused a dialog explains it. Its confirm button opens
                // the app's system details screen, the GINGERBREAD and FROYO branches together
                // covering every API level, while cancel just closes the dialog.
                final SelfDialog selfDialog = new SelfDialog(ZGAddActivity.this);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("拍照所需权限被禁止，请手动到设置去开启权限");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        selfDialog.dismiss();
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
     * Launches the camera for the slot in isPho, giving PhotoUtils.takePicture that slot's output
     * URI and request code. On API 23 and above the file is wrapped as a content URI by
     * FileProvider under the com.jieguanyi.fileprovider authority; below that a plain file URI is
     * used. Any isPho outside 1 to 3 does nothing.
     */
    private void initPho() {
        if (isPho == 1) {
            s = 0;
            imageUri1 = Uri.fromFile(fileUri1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri1 = FileProvider.getUriForFile(ZGAddActivity.this, "com.jieguanyi.fileprovider", fileUri1);
            }
            PhotoUtils.takePicture(ZGAddActivity.this, imageUri1, CODE_CAMERA_REQUEST1);
        } else if (isPho == 2) {
            s = 0;
            imageUri2 = Uri.fromFile(fileUri2);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri2 = FileProvider.getUriForFile(ZGAddActivity.this, "com.jieguanyi.fileprovider", fileUri2);
            }
            PhotoUtils.takePicture(ZGAddActivity.this, imageUri2, CODE_CAMERA_REQUEST2);
        } else if (isPho == 3) {
            s = 0;
            imageUri3 = Uri.fromFile(fileUri3);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri3 = FileProvider.getUriForFile(ZGAddActivity.this, "com.jieguanyi.fileprovider", fileUri3);
            }
            PhotoUtils.takePicture(ZGAddActivity.this, imageUri3, CODE_CAMERA_REQUEST3);
        }
    }

    // 返回页面
    private OnClickListener backPage = new OnClickListener() {
        // The title bar back button closes the screen without saving anything.
        @Override
        public void onClick(View v) {
            ZGAddActivity.this.finish();
        }
    };
}
