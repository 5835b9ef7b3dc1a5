/*
 * Lets the user create or edit a sign-off record by choosing a type from a popup, typing a
 * description and attaching up to three photos, then posting everything as one multipart request.
 * onCreate builds the popup and binds views, loadInfo fills the form when intent extras are
 * present, and getData fetches the type list and a new odd number, which handlerType applies. Each
 * photo slot runs add button, permission check, source dialog, camera or gallery,
 * onActivityResult, Luban compression and Glide preview, keeping its state in numbered fields.
 * sendSubmit reads those fields to pick files to upload and old image ids to delete.
 */
package com.priledor.view.qianpi;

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
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.control.diy.ImageFactory;
import com.control.diy.ListView4ScrollView;
import com.control.diy.PhotoUtils;
import com.belrara.model.Empty_;
import com.belrara.model.ImgItem;
import com.belrara.model.SignOffItem;
import com.belrara.model.SignOffList;
import com.belrara.model.SignOffTypeItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Activity holding all form state in fields. The three photo slots use parallel copies of the same
 * fields and code, numbered 1 to 3, so a change to one slot usually needs the same change in the
 * other two.
 */
public class SignOffAddActivity extends Activity {
    private RadioButton backButton;// 返回Button
    private TextView topTitle;// title
    private RelativeLayout main_ry;
    private LinearLayout loadImgLinear;

    private TextView tv_oddNum, tv_timeStr, tv_type_name;
    private EditText ed_description;
    private Button send_button;

    /**
     * Record passed in the intent extra "oneItem" when editing; it stays null for a new record,
     * where loadInfo skips every read of it.
     */
    private SignOffItem oneItem = null;
    /**
     * Screen width in pixels from DisplayMetrics, passed to the source selection dialog in
     * initPho.
     */
    int mWidth;
    /**
     * Zero for a new record; loadInfo sets it to the edited item's id, and sendSubmit sends it as
     * "dataId" in both cases.
     */
    private int dataId=0;

    private Bitmap myBitmap;
    private Uri imageFileUri;
    /**
     * Set to zero when an add button is tapped; onActivityResult adds one for each RESULT_OK
     * result and resets it for any other result.
     */
    private int resultCount = 0;
    private LinearLayout fy1, fy2, fy3;
    private ImageView img1, img2, img3;
    private ImageView del1, del2, del3;
    private ImageView picBtn1, picBtn2, picBtn3;
    /**
     * Local path uploaded as "img1": the gallery copy or the compressed camera file, replaced by
     * Luban's output when compression succeeds, and set back to null by the delete button.
     */
    private String filePath1 = null;
    /**
     * Server id of the image loaded into slot 1 from the edited item; zero when the slot started
     * empty.
     */
    private long id1 = 0;//老图片
    /**
     * Copied from id1 when slot 1's delete button is tapped; a value above zero puts it into
     * delImgIdStr on submit.
     */
    private long id1_1 = 0;//需要删除的图片
    /**
     * True once a new picture has been picked for slot 1; only then does sendSubmit attach
     * filePath1.
     */
    private boolean is_shoot1 = false;//是否拍摄
    /**
     * True while slot 1 shows any image, old or new; the other slots read it to decide which add
     * button to show next.
     */
    private boolean is_shoot1_1 = false;//老图片显示
    /**
     * Camera output file for slot 1; onIllegalListener turns it into imageUri1 for the camera, and
     * the camera branch of onActivityResult compresses this same file.
     */
    private File fileUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo1.jpg");

    /**
     * Its Uri is stored in cropImageUri1 each time onActivityResult handles a slot 1 result.
     */
    private File fileCropUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo1.jpg");
    private Uri imageUri1;
    private Uri cropImageUri1;

    /**
     * Slot 2 fields, with the same roles as the slot 1 fields above.
     */
    private String filePath2 = null;
    private long id2 = 0;//老图片
    private long id2_1 = 0;//需要删除的图片
    private boolean is_shoot2 = false;//是否拍摄
    private boolean is_shoot2_1 = false;//老图片显示
    private File fileUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo2.jpg");
    private File fileCropUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo2.jpg");
    private Uri imageUri2;
    private Uri cropImageUri2;

    /**
     * Slot 3 fields, with the same roles as the slot 1 fields above.
     */
    private String filePath3 = null;
    private long id3 = 0;//老图片
    private long id3_1 = 0;//需要删除的图片
    private boolean is_shoot3 = false;//是否拍摄
    private boolean is_shoot3_1 = false;//老图片显示
    private File fileUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo3.jpg");
    private File fileCropUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo3.jpg");
    private Uri imageUri3;
    private Uri cropImageUri3;


    /**
     * Read from the intent extra "status" in loadInfo; when it equals 2, handlerType leaves the
     * loaded odd number and date in place instead of overwriting them.
     */
    private int status = 0;

    /* 用来标识请求照相功能的activity */
    private static final int CODE_CAMERA_REQUEST1 = 161;
    /**
     * Request codes for the camera and gallery activities. Each slot has its own camera and
     * gallery code so onActivityResult can tell which slot and which source a result belongs to;
     * all six values must stay distinct.
     */
    private static final int CODE_CAMERA_REQUEST2 = 177;
    private static final int CODE_CAMERA_REQUEST3 = 193;
    private static final int CODE_GALLERY_REQUEST1 = 160;
    private static final int CODE_GALLERY_REQUEST2 = 176;
    private static final int CODE_GALLERY_REQUEST3 = 192;

    private SelfDialog selfDialog;
    private SelfOnlyDialog selfOnlyDialog;

    /**
     * Display size from getDefaultDisplay; width sets the popup width, and half of height caps the
     * popup when there are more than three types.
     */
    private int width;
    private int height;

    /**
     * Type selection popup, created only in handlerType, so it is null until the type list has
     * loaded.
     */
    private PopupWindow popWindow1;

    private ListView4ScrollView popListView1;
    private SimpleAdapter popAdapter1;
    /**
     * One map per type holding its name under key "view1", the key the SimpleAdapter binds to
     * R.id.tv_view.
     */
    List<Map<String, Object>> popmMaps1;
    private Button v1;
    private Button cancelButton1;
    /**
     * Types from the server; positions match the popmMaps1 rows, so a clicked row position indexes
     * both lists.
     */
    private List<SignOffTypeItem> typeList;
    /**
     * Inflated once in setPOPD, before any handler message, and used as content by each
     * PopupWindow built in handlerType.
     */
    private View popView1 = null;
    /**
     * Zero means no type has been chosen yet and blocks submission; set from the edited item or
     * from a popup row click.
     */
    private int signTypeId = 0;
    private int isPho=1;

    /**
     * Directory for the full-quality JPEG copies written from gallery picks, named temp1.jpg to
     * temp3.jpg.
     */
    private String path = "/sdcard/myHead/";

    private boolean mShowRequestPermission = true;
    /**
     * All three must be granted before the source dialog opens; init_permission checks each one
     * and requests only the missing ones.
     */
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };

    @SuppressLint("HandlerLeak")
    private Handler handlerAdd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Hidden first so the loading overlay goes away on success and on failure alike.
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            // The result type must match the Empty_ class given to the AsyncHttpHelper in
            // sendSubmit, or this cast fails.
            Empty_ items = (Empty_) data.getSerializable("result");
            if (items == null) {
                int errorNum = data.getInt("errorNum");
                String message = data.getString("msg");
                // code=3:前后台系统交互数据非法，请重试
                // code=4:用户未登陆，请重新登陆
                alarmError(errorNum, message);
            } else {
                // finish runs only on success, so a failed submit keeps the form and its pictures
                // for another try.
                Toast.makeText(SignOffAddActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler handlerType = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            // Same null-result convention as handlerAdd: null means failure, and the error code
            // and message are read from the bundle.
            SignOffList items = (SignOffList) data.getSerializable("result");
            if (items == null) {
                int errorNum = data.getInt("errorNum");
                String message = data.getString("msg");
                // code=3:前后台系统交互数据非法，请重试
                // code=4:用户未登陆，请重新登陆
                alarmError(errorNum, message);
            } else {
                // This reply arrives after loadInfo has run, so for any status other than 2 the
                // server's number and the current date replace what loadInfo put in these fields.
                if (status != 2) {
                    tv_oddNum.setText("" + items.getOddNum());
                    Calendar ca = Calendar.getInstance();
                    int year = ca.get(Calendar.YEAR);//获取年份
                    int month = ca.get(Calendar.MONTH) + 1;//获取月份
                    int day = ca.get(Calendar.DATE);//获取日
                    // Only the month is padded to two digits: month 3 gives "-03-" and month 11
                    // gives "-11-", while day 5 is written as "5".
                    if (month < 10) {
                        tv_timeStr.setText(year + "-0" + month + "-" + day);
                    } else {
                        tv_timeStr.setText(year + "-" + month + "-" + day);
                    }
                }
                // Rows are rebuilt from scratch on each reply so their order stays the same as
                // typeList.
                typeList = items.getTypeList();
                popmMaps1 = new ArrayList<Map<String, Object>>();
                if (typeList != null) {
                    for (int i = 0; i < typeList.size(); i++) {
                        //创建单个记录
                        SignOffTypeItem oneItem = typeList.get(i);
                        Map<String, Object> temMap = new HashMap<String, Object>();
                        temMap.put("view1", oneItem.getName());
                        popmMaps1.add(temMap);
                    }
                }
                // More than three types caps the popup at half the screen height, so four types on
                // a 1920-pixel-tall display give a 960-pixel popup; three or fewer use wrap
                // content.
                if (typeList != null && typeList.size() > 3) {
                    popWindow1 = new PopupWindow(popView1, width, height / 2);
                } else {
                    popWindow1 = new PopupWindow(popView1, width, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // Binds the "view1" value of each row map to the R.id.tv_view text view of
                // pop_list_item.
                popAdapter1 = new SimpleAdapter(SignOffAddActivity.this, popmMaps1, R.layout.pop_list_item,
                        new String[]{"view1"},
                        new int[]{R.id.tv_view}) {
                };
                popListView1.setAdapter(popAdapter1);
                popListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // The position indexes typeList directly, which holds because popmMaps1
                        // was built in the same order; the chosen type's id is what sendSubmit
                        // checks and sends.
                        signTypeId = typeList.get(position).getDataId();
                        tv_type_name.setText(typeList.get(position).getName());
                        popWindow1.dismiss();
                        // Restores the full window alpha that setPop1 lowered to 0.3.
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
            }
        }
    };


    /**
     * Call order matters: setPOPD must create popView1 before the type reply builds the popup, and
     * initUI and photo must bind views before loadInfo fills them and getData starts the request.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // requestWindowFeature must come before setContentView, or the platform throws;
        // setFeatureInt then installs the custom title layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); //将title 设置到自定义的titile中
        this.setContentView(R.layout.activity_signoff_add);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        this.backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
        this.backButton.setOnClickListener(backPage);
        this.topTitle = (TextView) this.getWindow().findViewById(R.id.top_title);
        topTitle.setText("新增签批");
        // Deprecated display getters; these values only size the type popup.
        width = this.getWindowManager().getDefaultDisplay().getWidth();
        height = this.getWindowManager().getDefaultDisplay().getHeight();

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        setPOPD();
        initUI();
        photo();
        initClick();
        loadInfo();
    }

    /**
     * Wires the type field to open the popup and the send button to submit.
     */
    private void initClick() {
        tv_type_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing until the type list has loaded, because setPop1 returns while
                // popWindow1 is null.
                setPop1();
            }
        });
        send_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendSubmit();
            }
        });
    }

    /**
     * Validates type and description, builds the delete list from the numbered delete ids, then
     * posts a multipart request with newly picked pictures as files. It returns false in every
     * case.
     */
    private boolean sendSubmit() {
        if (signTypeId == 0) {
            Toast.makeText(this, "请选择签批类型", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(ed_description.getText().toString().trim())) {
            Toast.makeText(this, "请输入签批描述", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Ids are joined with a trailing comma: deleting slots 1 and 3 whose old ids are 12 and 40
        // gives "12,40,", and no deletions give an empty string. Slots that started empty copy id
        // zero on delete and are skipped by the greater-than-zero tests.
        String delImgIdStr = "";
        if (id1_1 > 0) {
            delImgIdStr = delImgIdStr + id1_1 + ",";
        }
        if (id2_1 > 0) {
            delImgIdStr = delImgIdStr + id2_1 + ",";
        }
        if (id3_1 > 0) {
            delImgIdStr = delImgIdStr + id3_1 + ",";
        }
        // The request is built and sent only when Util.isFastDoubleClick returns false; a tap it
        // flags sends nothing and shows no overlay.
        if (!Util.isFastDoubleClick()) {
            loadImgLinear.setVisibility(View.VISIBLE);
            Map<String, String> params = new HashMap<String, String>();
            Map<String, String> files = new HashMap<String, String>();
            // Only slots holding a newly picked picture are uploaded; old server images are not
            // resent, and they are removed only when listed in delImgIdStr.
            if (is_shoot1) {
                files.put("img1", filePath1);
            }
            if (is_shoot2) {
                files.put("img2", filePath2);
            }
            if (is_shoot3) {
                files.put("img3", filePath3);
            }
            // dataId is zero for a new record and the edited item's id otherwise.
            params.put("dataId", "" + dataId);
            params.put("name", "" + tv_type_name.getText().toString().trim());
            params.put("signTypeId", "" + signTypeId);
            params.put("descriptions", ed_description.getText().toString().trim());
            params.put("timeStr", "" + tv_timeStr.getText().toString().trim());
            params.put("delImgIdStr", "" + delImgIdStr);
            AsyncHttpHelper<Empty_> httpHelper = new AsyncHttpHelper<Empty_>(SignOffAddActivity.this,
                    handlerAdd, "/signOffAdd", Empty_.class, params, files);
            // The reply is delivered to handlerAdd, the handler passed to this helper.
            httpHelper.doPostMultipart();
        }
        return false;
    }

    //签批类型--popup显示
    private void setPop1() {
        // Returns while the type reply has not arrived, since popWindow1 is created only in
        // handlerType.
        if (popWindow1 == null) {
            return;
        }
        //点击空白处时，隐藏掉pop窗口
        popWindow1.setBackgroundDrawable(new BitmapDrawable());
        // A background drawable is set first so that touches outside the popup dismiss it; the
        // popup is then shown at the bottom of main_ry.
        popWindow1.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);
        // 设置背景颜色
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity behind the popup; every dismissal path sets alpha back to 1.
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        //添加pop窗口关闭事件
        popWindow1.setOnDismissListener(new poponDismissListener());
    }

    ///关闭poplistview事件
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Runs on every dismissal, including outside touches, so the dim set in setPop1 is
            // removed whenever the popup closes.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
        }
    }

    /**
     * Inflates the popup content once and wires its two buttons. Both call dismiss on popWindow1,
     * which exists whenever they can be tapped, because they live only inside the shown popup.
     */
    private void setPOPD() {
        popView1 = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
        popListView1 = (ListView4ScrollView) popView1.findViewById(R.id.listview_pop);
        v1 = (Button) popView1.findViewById(R.id.v);
        v1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popWindow1.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        cancelButton1 = (Button) popView1.findViewById(R.id.cancelButton);
        cancelButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 销毁弹出框
                popWindow1.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }


    /**
     * Binds the form views; must run before loadInfo and before any handler message touches them.
     */
    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        main_ry = (RelativeLayout) findViewById(R.id.main_ry);
        tv_oddNum = (TextView) findViewById(R.id.tv_oddNum);
        tv_timeStr = (TextView) findViewById(R.id.tv_timeStr);
        tv_type_name = (TextView) findViewById(R.id.tv_type_name);
        ed_description = (EditText) findViewById(R.id.ed_description);
        send_button = (Button) findViewById(R.id.send_button);
        tv_type_name = (TextView) findViewById(R.id.tv_type_name);
    }

    /**
     * Any intent extras switch the screen to edit mode and require a "oneItem" extra, whose fields
     * fill the form. getData runs last in both modes.
     */
    private void loadInfo() {
        if (getIntent().getExtras() != null) {
            topTitle.setText("修改签批");
            oneItem = (SignOffItem) getIntent().getSerializableExtra("oneItem");
            status = getIntent().getIntExtra("status", 0);
            dataId = oneItem.getDataId();
            tv_oddNum.setText("" + oneItem.getOddNum());
            tv_timeStr.setText("" + oneItem.getDateSign());
            signTypeId=oneItem.getSignTypeId();
            tv_type_name.setText(oneItem.getSignTypeName());
            ed_description.setText(oneItem.getDescriptions());

            // Up to three images fill the slots in list order, and entries past index 2 match no
            // branch. With three images, add button 2 shows after i=0, button 3 replaces it after
            // i=1, and none is visible after i=2; with one image only button 2 shows.
            List<ImgItem> imgList = oneItem.getImgList();
            if (imgList != null) {
                int imgSize = imgList.size();
                for (int i = 0; i < imgSize; i++) {
                    if (i == 0) {
                        is_shoot1_1 = true;
                        // The image URL is kept as the tag and its id in id1, so deleting this
                        // slot can later report that id in delImgIdStr.
                        img1.setTag(imgList.get(0).getBigImg());
                        id1 = imgList.get(0).getDataId();
                        Glide.with(SignOffAddActivity.this).load(imgList.get(0).getBigImg()).into(img1);
                        img1.setVisibility(View.VISIBLE);
                        del1.setVisibility(View.VISIBLE);
                        fy1.setVisibility(View.VISIBLE);
                        picBtn1.setVisibility(View.GONE);
                        // At i=0 nothing has set is_shoot2_1 yet, so this branch shows picBtn2 as
                        // the next add button.
                        if (!is_shoot2_1) {
                            picBtn2.setVisibility(View.VISIBLE);
                            picBtn3.setVisibility(View.GONE);
                        } else {
                            if (!is_shoot3_1) {
                                picBtn2.setVisibility(View.GONE);
                                picBtn3.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (i == 1) {
                        is_shoot2_1 = true;
                        img2.setTag(imgList.get(1).getBigImg());
                        id2 = imgList.get(1).getDataId();
                        Glide.with(SignOffAddActivity.this).load(imgList.get(1).getBigImg()).into(img2);
                        img2.setVisibility(View.VISIBLE);
                        del2.setVisibility(View.VISIBLE);
                        fy2.setVisibility(View.VISIBLE);
                        picBtn2.setVisibility(View.GONE);
                        if (!is_shoot1_1) {
                            picBtn1.setVisibility(View.VISIBLE);
                            picBtn3.setVisibility(View.GONE);
                        } else {
                            if (!is_shoot3_1) {
                                picBtn1.setVisibility(View.GONE);
                                picBtn3.setVisibility(View.VISIBLE);
                            }
                        }
                    } else if (i == 2) {
                        is_shoot3_1 = true;
                        img3.setTag(imgList.get(2).getBigImg());
                        id3 = imgList.get(2).getDataId();
                        Glide.with(SignOffAddActivity.this).load(imgList.get(2).getBigImg()).into(img3);
                        img3.setVisibility(View.VISIBLE);
                        del3.setVisibility(View.VISIBLE);
                        fy3.setVisibility(View.VISIBLE);
                        picBtn3.setVisibility(View.GONE);
                        if (!is_shoot1_1) {
                            picBtn1.setVisibility(View.VISIBLE);
                            picBtn2.setVisibility(View.GONE);
                        } else {
                            if (!is_shoot2_1) {
                                picBtn2.setVisibility(View.VISIBLE);
                                picBtn1.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
        // Runs for new and edited records alike; the reply supplies the type list that the popup
        // needs.
        getData();
    }

    /**
     * Shows the loading overlay and issues a GET to "/signOffInfoQry" with no parameters;
     * handlerType hides the overlay and applies the reply.
     */
    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        AsyncHttpHelper<SignOffList> httpHelper = new AsyncHttpHelper<SignOffList>(SignOffAddActivity.this,
                handlerType, "/signOffInfoQry", SignOffList.class, params);
        httpHelper.doGet();
    }


    // 报错提示层
    public void alarmError(int errorNum, String message) {
        // code=3:前后台系统交互数据非法，请重试
        // code=4:用户未登陆，请重新登陆
        if (errorNum == 3) {
            // Code 3 only shows the message with a single confirm button; the user stays on the
            // form.
            selfOnlyDialog = new SelfOnlyDialog(SignOffAddActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(message);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            // Code 4 shows the message and, after confirm, opens LoginActivity. Any other code
            // shows no dialog, so the user sees only the overlay disappear.
            selfOnlyDialog = new SelfOnlyDialog(SignOffAddActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(message);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                            // 重新登陆
                            Intent intent = new Intent(SignOffAddActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                        }
                    });
            selfOnlyDialog.show();
        }
    }

    /**
     * The back key asks for confirmation through back() instead of leaving at once; the method
     * returns false for every key and does not call super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }

    /**
     * Two-button dialog in which only confirm finishes the activity, so unsent edits and picked
     * pictures are dropped only by an explicit choice.
     */
    private void back() {
        selfDialog = new SelfDialog(this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("退出此次编辑?");
        selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                SignOffAddActivity.this.finish();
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

    /**
     * The title bar back button uses the same confirmation as the hardware back key.
     */
    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            back();
        }
    };

    /**
     * Binds each slot's frame, preview, delete and add views and sets their listeners.
     */
    private void photo() {
        fy1 = (LinearLayout) findViewById(R.id.fy1);
        img1 = (ImageView) findViewById(R.id.img1);
        del1 = (ImageView) findViewById(R.id.del1);
        picBtn1 = (ImageView) findViewById(R.id.select_pic1);

        del1.setOnClickListener(delImg);
        picBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // imgType must be set before init_permission: the dialog may open only after a
                // system permission prompt, and by then imgType alone tells onIllegalListener
                // which slot was tapped.
                resultCount = 0;
                imgType = 1;
                init_permission();
            }
        });
        // Tapping a preview does nothing.
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        fy2 = (LinearLayout) findViewById(R.id.fy2);
        img2 = (ImageView) findViewById(R.id.img2);
        del2 = (ImageView) findViewById(R.id.del2);
        picBtn2 = (ImageView) findViewById(R.id.select_pic2);

        del2.setOnClickListener(delImg);
        picBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultCount = 0;
                imgType = 2;
                init_permission();
            }
        });
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        fy3 = (LinearLayout) findViewById(R.id.fy3);
        img3 = (ImageView) findViewById(R.id.img3);
        del3 = (ImageView) findViewById(R.id.del3);
        picBtn3 = (ImageView) findViewById(R.id.select_pic3);

        del3.setOnClickListener(delImg);
        picBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resultCount = 0;
                imgType = 3;
                init_permission();
            }
        });
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * One listener serves all three delete buttons, told apart by view id; any id other than del1
     * and del2 is treated as slot 3. Deleting clears the slot's new-picture state, marks its old
     * id for deletion, hides its frame and leaves only this slot's add button visible.
     */
    private View.OnClickListener delImg = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.del1) {
                is_shoot1 = false;
                is_shoot1_1 = false;
                filePath1 = null;
                // Copies the old id even when it is zero; sendSubmit skips zero, so clearing a
                // picture that never came from the server deletes nothing.
                id1_1 = id1;
                img1.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                fy1.setVisibility(View.GONE);
                picBtn1.setVisibility(View.VISIBLE);
                picBtn2.setVisibility(View.GONE);
                picBtn3.setVisibility(View.GONE);
            } else if (view.getId() == R.id.del2) {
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
     * 相册选择或系统照相机返回照片。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCount counts consecutive RESULT_OK results and is reset by any other code.
        if (resultCode == Activity.RESULT_OK) {
            resultCount++;
        } else {
            resultCount = 0;
        }
        // Each of the three blocks below matches only its own slot's two request codes, so for one
        // result at most one case runs.
        if (resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST1) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST1:
                    if (hasSdcard()) {
                        cropImageUri1 = Uri.fromFile(fileCropUri1);
                        // PhotoUtils.getPath turns the gallery Uri into a file path; from API 23
                        // it is rewrapped as a FileProvider content Uri with the app's provider
                        // authority before decoding.
                        Uri originalUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));//是该照片的存储路径
                        Uri myUri = originalUri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                            myUri = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", new File(originalUri.getPath()));
                        }
                        // Marks slot 1 as holding a new picture, which makes sendSubmit upload
                        // filePath1 and lets the other slots count this one as filled.
                        is_shoot1 = true;
                        is_shoot1_1 = true;
                        Bitmap galleryBitmap = PhotoUtils.getBitmapFromUri(myUri, this);
                        if (galleryBitmap != null) {
                            // 保存图片到SD卡上
                            String storage = Environment.getExternalStorageState();//获取sd卡的状态
                            // The decoded bitmap is written at JPEG quality 100 to path +
                            // "temp1.jpg" and filePath1 points there; withLStr then compresses
                            // that copy and, on success, moves filePath1 to the compressed file.
                            if (storage.equals(Environment.MEDIA_MOUNTED)) {
                                File file = new File(path);
                                file.mkdirs();// 创建文件夹
                                String fileName = path + "temp1.jpg";
                                filePath1 = fileName;
                                FileOutputStream fos = null;
                                try {
                                    fos = new FileOutputStream(fileName);
                                    if (null != fos) {
                                        galleryBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                        withLStr(fileName, 1);
                                    }
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (fos != null) {
                                        try {
                                            fos.flush();
                                            fos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                return;
                            }
                        }
                    } else {
                        // When hasSdcard fails, this toast is the only effect and the slot keeps
                        // its previous state.
                        Toast.makeText(SignOffAddActivity.this, "设备没有SD卡!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                // The camera wrote its picture to fileUri1 through imageUri1, which
                // onIllegalListener set; the bitmap is decoded only to check that the picture is
                // readable, then the file itself is compressed.
                case CODE_CAMERA_REQUEST1:
                    cropImageUri1 = Uri.fromFile(fileCropUri1);
                    is_shoot1 = true;
                    is_shoot1_1 = true;
                    Bitmap self_Bitmap = PhotoUtils.getBitmapFromUri(imageUri1, this);
                    if (self_Bitmap != null) {
                        withLS(fileUri1, 1);
                    }
                    break;
            }
        }

        // Slot 2 repeats slot 1's handling with its own request codes, files and fields.
        if (resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST2) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST2:
                    if (hasSdcard()) {
                        cropImageUri2 = Uri.fromFile(fileCropUri2);
                        Uri originalUri = Uri.parse(PhotoUtils.getPath(this, data.getData()));//是该照片的存储路径
                        Uri myUri = originalUri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                            myUri = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", new File(originalUri.getPath()));
                        }
                        is_shoot2 = true;
                        is_shoot2_1 = true;
                        Bitmap galleryBitmap = PhotoUtils.getBitmapFromUri(myUri, this);
                        if (galleryBitmap != null) {
                            // 保存图片到SD卡上
                            String storage = Environment.getExternalStorageState();//获取sd卡的状态
                            if (storage.equals(Environment.MEDIA_MOUNTED)) {
                                File file = new File(path);
                                file.mkdirs();// 创建文件夹
                                String fileName = path + "temp2.jpg";
                                filePath2 = fileName;
                                FileOutputStream fos = null;
                                try {
                                    fos = new FileOutputStream(fileName);
                                    if (null != fos) {
                                        galleryBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                        withLStr(fileName, 2);
                                    }
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (fos != null) {
                                        try {
                                            fos.flush();
                                            fos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                return;
                            }
                        }
                    } else {
                        Toast.makeText(SignOffAddActivity.this, "设备没有SD卡!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case CODE_CAMERA_REQUEST2:
                    cropImageUri2 = Uri.fromFile(fileCropUri2);
                    is_shoot2 = true;
                    is_shoot2_1 = true;
                    Bitmap self_Bitmap = PhotoUtils.getBitmapFromUri(imageUri2, this);
                    if (self_Bitmap != null) {
                        withLS(fileUri2, 2);
                    }
                    break;
            }
        }
        // Slot 3 repeats the same handling, with its Uris declared outside the switch.
        Uri originalUri3;
        Uri myUri3;
        if (resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST3) {
            switch (requestCode) {
                case CODE_GALLERY_REQUEST3:
                    if (hasSdcard()) {
                        cropImageUri3 = Uri.fromFile(fileCropUri3);
                        originalUri3 = Uri.parse(PhotoUtils.getPath(this, data.getData()));//是该照片的存储路径
                        myUri3 = originalUri3;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                            myUri3 = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", new File(originalUri3.getPath()));
                        }
                        is_shoot3= true;
                        is_shoot3_1= true;
                        Bitmap galleryBitmap = PhotoUtils.getBitmapFromUri(myUri3, this);
                        if (galleryBitmap != null) {
                            // 保存图片到SD卡上
                            String storage = Environment.getExternalStorageState();//获取sd卡的状态
                            if (storage.equals(Environment.MEDIA_MOUNTED)) {
                                File file = new File(path);
                                file.mkdirs();// 创建文件夹
                                String fileName = path + "temp3.jpg";
                                filePath3 = fileName;
                                FileOutputStream fos = null;
                                try {
                                    fos = new FileOutputStream(fileName);
                                    if (null != fos) {
                                        galleryBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                        withLStr(fileName, 3);
                                    }
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } finally {
                                    if (fos != null) {
                                        try {
                                            fos.flush();
                                            fos.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                return;
                            }
                        }
                    } else {
                        Toast.makeText(SignOffAddActivity.this, "设备没有SD卡!", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case CODE_CAMERA_REQUEST3:
                    cropImageUri3 = Uri.fromFile(fileCropUri3);
                    is_shoot3 = true;
                    is_shoot3_1 = true;
                    Bitmap self_Bitmap = PhotoUtils.getBitmapFromUri(imageUri3, this);
                    if (self_Bitmap != null) {
                        withLS(fileUri3, 3);
                    }
                    break;
            }
        }
    }


    /**
     * Compresses a file with Luban into getPath(); ignoreBy(100) leaves images under 100 KB
     * uncompressed. On success the result path replaces the slot's filePath, Glide shows it and
     * the slot's add button hides. Errors are ignored, leaving filePath and views as they were.
     */
    private void withLS(File file, final int type) {
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        String filePath_1 = file.getAbsolutePath();
                        if (type == 1) {
                            filePath1 = filePath_1;
                            Glide.with(SignOffAddActivity.this).load(filePath1).into(img1);
                            img1.setVisibility(View.VISIBLE);
                            del1.setVisibility(View.VISIBLE);
                            fy1.setVisibility(View.VISIBLE);
                            picBtn1.setVisibility(View.GONE);
                            // The next add button goes to the lowest-numbered other empty slot.
                            // With slot 2 empty and slot 3 filled, the last branch shows picBtn2;
                            // with both filled, no add button is shown.
                            if (is_shoot2_1 && is_shoot3_1) {
                                picBtn2.setVisibility(View.GONE);
                                picBtn3.setVisibility(View.GONE);
                            } else if (!is_shoot2_1 && !is_shoot3_1) {
                                picBtn2.setVisibility(View.VISIBLE);
                                picBtn3.setVisibility(View.GONE);
                            } else if (!is_shoot3_1 && is_shoot2_1) {
                                picBtn2.setVisibility(View.GONE);
                                picBtn3.setVisibility(View.VISIBLE);
                            } else if (!is_shoot2_1 && is_shoot3_1) {
                                picBtn2.setVisibility(View.VISIBLE);
                                picBtn3.setVisibility(View.GONE);
                            }
                        } else if (type == 2) {
                            filePath2 = filePath_1;
                            Glide.with(SignOffAddActivity.this).load(filePath2).into(img2);
                            img2.setVisibility(View.VISIBLE);
                            del2.setVisibility(View.VISIBLE);
                            fy2.setVisibility(View.VISIBLE);
                            picBtn2.setVisibility(View.GONE);
                            if (is_shoot1_1 && is_shoot3_1) {
                                picBtn1.setVisibility(View.GONE);
                                picBtn3.setVisibility(View.GONE);
                            } else if (!is_shoot1_1 && !is_shoot3_1) {
                                picBtn1.setVisibility(View.VISIBLE);
                                picBtn3.setVisibility(View.GONE);
                            } else if (!is_shoot3_1 && is_shoot1_1) {
                                picBtn1.setVisibility(View.GONE);
                                picBtn3.setVisibility(View.VISIBLE);
                            } else if (!is_shoot1_1 && is_shoot3_1) {
                                picBtn1.setVisibility(View.VISIBLE);
                                picBtn3.setVisibility(View.GONE);
                            }
                        } else if (type == 3) {
                            filePath3 = filePath_1;
                            Glide.with(SignOffAddActivity.this).load(filePath3).into(img3);
                            img3.setVisibility(View.VISIBLE);
                            del3.setVisibility(View.VISIBLE);
                            fy3.setVisibility(View.VISIBLE);
                            picBtn3.setVisibility(View.GONE);
                            if (is_shoot1_1 && is_shoot2_1) {
                                picBtn1.setVisibility(View.GONE);
                                picBtn2.setVisibility(View.GONE);
                            } else if (!is_shoot1_1 && !is_shoot2_1) {
                                picBtn1.setVisibility(View.VISIBLE);
                                picBtn2.setVisibility(View.GONE);
                            } else if (!is_shoot2_1 && is_shoot1_1) {
                                picBtn1.setVisibility(View.GONE);
                                picBtn2.setVisibility(View.VISIBLE);
                            } else if (!is_shoot1_1 && is_shoot2_1) {
                                picBtn1.setVisibility(View.VISIBLE);
                                picBtn2.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                    }
                }).launch();

    }


    /**
     * Same as withLS but loads from a path string; used for gallery copies. Its onSuccess body is
     * identical, so any change to the add button rules must be made in both methods.
     */
    private void withLStr(String url, final int type) {
        Luban.with(this)
                .load(url)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        String filePath_1 = file.getAbsolutePath();
                        if (type == 1) {
                            filePath1 = filePath_1;
                            Glide.with(SignOffAddActivity.this).load(filePath1).into(img1);
                            img1.setVisibility(View.VISIBLE);
                            del1.setVisibility(View.VISIBLE);
                            fy1.setVisibility(View.VISIBLE);
                            picBtn1.setVisibility(View.GONE);
                            if (is_shoot2_1 && is_shoot3_1) {
                                picBtn2.setVisibility(View.GONE);
                                picBtn3.setVisibility(View.GONE);
                            } else if (!is_shoot2_1 && !is_shoot3_1) {
                                picBtn2.setVisibility(View.VISIBLE);
                                picBtn3.setVisibility(View.GONE);
                            } else if (!is_shoot3_1 && is_shoot2_1) {
                                picBtn2.setVisibility(View.GONE);
                                picBtn3.setVisibility(View.VISIBLE);
                            } else if (!is_shoot2_1 && is_shoot3_1) {
                                picBtn2.setVisibility(View.VISIBLE);
                                picBtn3.setVisibility(View.GONE);
                            }
                        } else if (type == 2) {
                            filePath2 = filePath_1;
                            Glide.with(SignOffAddActivity.this).load(filePath2).into(img2);
                            img2.setVisibility(View.VISIBLE);
                            del2.setVisibility(View.VISIBLE);
                            fy2.setVisibility(View.VISIBLE);
                            picBtn2.setVisibility(View.GONE);
                            if (is_shoot1_1 && is_shoot3_1) {
                                picBtn1.setVisibility(View.GONE);
                                picBtn3.setVisibility(View.GONE);
                            } else if (!is_shoot1_1 && !is_shoot3_1) {
                                picBtn1.setVisibility(View.VISIBLE);
                                picBtn3.setVisibility(View.GONE);
                            } else if (!is_shoot3_1 && is_shoot1_1) {
                                picBtn1.setVisibility(View.GONE);
                                picBtn3.setVisibility(View.VISIBLE);
                            } else if (!is_shoot1_1 && is_shoot3_1) {
                                picBtn1.setVisibility(View.VISIBLE);
                                picBtn3.setVisibility(View.GONE);
                            }
                        } else if (type == 3) {
                            filePath3 = filePath_1;
                            Glide.with(SignOffAddActivity.this).load(filePath3).into(img3);
                            img3.setVisibility(View.VISIBLE);
                            del3.setVisibility(View.VISIBLE);
                            fy3.setVisibility(View.VISIBLE);
                            picBtn3.setVisibility(View.GONE);
                            if (is_shoot1_1 && is_shoot2_1) {
                                picBtn1.setVisibility(View.GONE);
                                picBtn2.setVisibility(View.GONE);
                            } else if (!is_shoot1_1 && !is_shoot2_1) {
                                picBtn1.setVisibility(View.VISIBLE);
                                picBtn2.setVisibility(View.GONE);
                            } else if (!is_shoot2_1 && is_shoot1_1) {
                                picBtn1.setVisibility(View.GONE);
                                picBtn2.setVisibility(View.VISIBLE);
                            } else if (!is_shoot1_1 && is_shoot2_1) {
                                picBtn1.setVisibility(View.VISIBLE);
                                picBtn2.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                    }
                }).launch();

    }

    /**
     * True only when the external storage state is MEDIA_MOUNTED; any other state, including
     * read-only, counts as no card.
     */
    public static boolean hasSdcard() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Makes sure jieguanyi/image/ exists under external storage and returns it with a trailing
     * slash; the mkdirs result is not used, and it is false when the directory already exists.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/jieguanyi/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * 动态权限观察
     */
    private void init_permission() {
        // Runtime checks apply from API 23; on lower levels the source dialog opens directly.
        if (getSdkVersionSix()) {
            List<String> mPermissionList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
                initPho();
            } else {//请求权限方法
                // Only the missing permissions are requested, with code 101, the code
                // onRequestPermissionsResult checks for.
                String[] mremissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
                ActivityCompat.requestPermissions(this, mremissions, 101);
            }
        } else {
            initPho();
        }
    }


    /**
     * True from API 23, the level at which runtime permissions start.
     */
    public boolean getSdkVersionSix() {
        //拿到当前SDK版本号
        int version = android.os.Build.VERSION.SDK_INT;
        return version >= Build.VERSION_CODES.M ? true : false;
    }

    /**
     * 请求权限后回调的方法
     *
     * @param requestCode  是我们自己定义的权限请求码
     * @param permissions  是我们请求的权限名称数组
     * @param grantResults 是各权限的授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The source dialog opens only if every requested permission was granted.
        if (requestCode == 101) {
            // Starting from length > 0 treats an empty result array, as from an interrupted
            // request, as a denial.
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (allGranted) {
                initPho();
            } else {//权限被拒绝，需要在设置中开启相应的权限
                // A denial does not retry the request; this dialog offers the app's settings
                // screen instead, and cancel simply closes it.
                final SelfDialog selfDialog = new SelfDialog(this);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("拍照所需权限被禁止，请手动到设置去开启权限");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        selfDialog.dismiss();
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // From API 9 the app details screen is opened by action with a package
                        // Uri; the older branch names the settings activity directly.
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


    // 选择图片来源（相册或拍照）
    private OnItemSelectedListener onIllegalListener = new OnItemSelectedListener() {
        @Override
        public void getSelectedItem(String item) {
            // Compares against the entries of items, so both labels must match that array exactly;
            // imgType 0, before any add button is tapped, matches no branch.
            if (imgType == 1) {
                if (item.equals("相册")) {
                    PhotoUtils.openPic(SignOffAddActivity.this, CODE_GALLERY_REQUEST1);
                } else if (item.equals("拍照")) {
                    // Below API 23 the camera gets a file Uri, from API 23 a FileProvider content
                    // Uri for the same file. imageUri1 is kept so onActivityResult decodes the
                    // picture from the same Uri.
                    imageUri1 = Uri.fromFile(fileUri1);
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                        imageUri1 = FileProvider.getUriForFile(SignOffAddActivity.this,"com.jieguanyi.fileprovider",fileUri1);
                    }
                    PhotoUtils.takePicture(SignOffAddActivity.this, imageUri1, CODE_CAMERA_REQUEST1);
                }
            } else if (imgType == 2) {
                if (item.equals("相册")) {
                    PhotoUtils.openPic(SignOffAddActivity.this, CODE_GALLERY_REQUEST2);
                } else if (item.equals("拍照")) {
                    imageUri2 = Uri.fromFile(fileUri2);
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                        imageUri2 = FileProvider.getUriForFile(SignOffAddActivity.this,"com.jieguanyi.fileprovider",fileUri2);
                    }
                    PhotoUtils.takePicture(SignOffAddActivity.this, imageUri2, CODE_CAMERA_REQUEST2);
                }
            } else if (imgType == 3) {
                if (item.equals("相册")) {
                    PhotoUtils.openPic(SignOffAddActivity.this, CODE_GALLERY_REQUEST3);
                } else if (item.equals("拍照")) {
                    imageUri3 = Uri.fromFile(fileUri3);
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                        imageUri3 = FileProvider.getUriForFile(SignOffAddActivity.this,"com.jieguanyi.fileprovider",fileUri3);
                    }
                    PhotoUtils.takePicture(SignOffAddActivity.this, imageUri3, CODE_CAMERA_REQUEST3);
                }
            }
        }
    };

    /**
     * Zero until an add button is tapped, then 1 to 3, naming the slot the next pick fills.
     */
    private int imgType = 0;
    /**
     * Labels shown in the source dialog and the strings onIllegalListener compares against.
     */
    private String[] items = new String[]{"相册", "拍照"};

    /**
     * Opens the source dialog at mWidth; the chosen label reaches onIllegalListener.
     */
    private void initPho() {
        DialogUtil1.showItemSelectDialog(this, mWidth, onIllegalListener, items);
    }
}
