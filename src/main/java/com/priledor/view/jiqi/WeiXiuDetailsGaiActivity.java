/*
 * Shows one machine repair record passed in through the launching intent and, for a non-vehicle
 * record in status 3, lets the user enter the repair outcome and send it. init() reads the record
 * once, fills the detail fields, splits the approval entries into two lists and switches sections
 * on or off by plate number and status. Tapping one of three image slots records the slot in
 * isPho, runs the permission check, then starts the camera; onActivityResult saves the returned
 * picture as a JPEG and marks that slot. The completion date comes from a wheel dialog opened by
 * touching the date field. sendSubmit() then posts the form fields and every marked photo as a
 * multipart request to "/jiqiCaozuo", and handlerPromote closes the screen on success.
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
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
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

import androidx.annotation.NonNull;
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
import com.belrara.model.JianChaDetail;
import com.belrara.model.JiqiListItem;
import com.jieguanyi.R;
import com.priledor.view.ExamineAdapter;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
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
 * Implements OnTouchListener only so the completion-date field can open the date wheel dialog
 * instead of taking typed input.
 */
@SuppressLint("HandlerLeak")
public class WeiXiuDetailsGaiActivity extends Activity implements OnTouchListener {
    /**
     * Read-only detail fields filled from the JiqiListItem in init(); some are shown only for
     * certain statuses or for vehicle records.
     */
    private TextView oddNum, name, status, useTime, num, description, plateNumber, deptName, actionRealName, zhinan, finishDescription,
            estimatePrice, price, weixiuNnit, weixiuRealName, weixiuMobile, weixiuwanchengshijian, version, categoryName, pinpai;
    private RadioButton backButton;
    private Dialog dialog;
    private SelfDialog selfDialog;
    private SelfOnlyDialog selfOnlyDialog;
    /**
     * Section containers whose visibility init() switches by plate number and status, so only the
     * parts that fit the record's state appear.
     */
    private LinearLayout ly_weixiu_edit, ly_weixiu_details, ly_plateNumber, ly_weixiu_car, ly_weixiu_car_now, ly_weixiu;
    /**
     * Vehicle-repair figures and repair contacts; amounts are shown with a "¥" prefix and are only
     * visible when the vehicle sections are turned on.
     */
    private TextView yjbjfy, wxf, qtfy, yjzfy, wxdw, wxr, wxlxdh, sjbjfy, sjzfy, yjwxwcsj, estimatePrice2, estimatePrice3;
    private ListView imgListview1, imgListview2, imgListview3;//维修前维修后
    private ArrayList<ItemEntity> itemEntities;
    /**
     * Input fields for the repair result form; sendSubmit() reads, trims and posts their text, and
     * the date field shijian is filled only by the wheel dialog.
     */
    private EditText shijian, ed_description, ed_price, ed_Nnit, ed_realName, ed_Mobile;
    private Button sumbit;
    private LinearLayout ly_yuji;
    private TextView ly_tv_weixiu;
    private LinearLayout loadImgLinear;
    /**
     * Record passed in under the "jiqiList" extra; most handlers, including the back handling,
     * read it and rely on init() having set it.
     */
    private JiqiListItem jiqiList;

    private LinearLayout ly_shenhe;
    /**
     * First list holds at most four approval entries and the second holds the rest, which stay
     * hidden until expanded.
     */
    private ListView4ScrollView list_shenhe1, list_shenhe2;
    private ImageView img_btn, img_shouqi;
    private List<ExamineItem> examineList1, examineList2;
    private ExamineAdapter examineAdapter1, examineAdapter2;

    /**
     * Width given to each thumbnail in the image grids, computed once in onCreate from the screen
     * width.
     */
    private int imgWidth;
    /**
     * Request code for slot 1; onActivityResult compares requestCode with it to know which slot
     * the camera result belongs to. The codes for slots 2 and 3 work the same way.
     */
    private static final int CODE_CAMERA_REQUEST1 = 0xa1;
    /**
     * Uri passed to the camera for slot 1 and later read back in onActivityResult; initPho() sets
     * it before each capture.
     */
    private Uri imageUri1;
    private Uri cropImageUri1;
    private static final int CODE_CAMERA_REQUEST2 = 0xb1;
    private Uri imageUri2;
    private Uri cropImageUri2;
    private static final int CODE_CAMERA_REQUEST3 = 0xc1;
    private Uri imageUri3;
    private Uri cropImageUri3;
    /**
     * Raised by one on each RESULT_OK activity result and reset to 0 on any other result and at
     * the start of each capture.
     */
    private int photoResultCount = 0;
    /**
     * Folder where each captured picture is written again as tempN.jpg before upload.
     */
    private String path = "/sdcard/";
    /**
     * Path of the saved JPEG for slot 1; sendSubmit() sends it only while is_shoot1 is true.
     */
    private String filePath1 = null;
    /**
     * True once slot 1 holds a saved photo; delImg sets it back to false, which drops the file
     * from the next upload even though filePath1 keeps its value.
     */
    private boolean is_shoot1 = false;
    private String filePath2 = null;
    private boolean is_shoot2 = false;
    private String filePath3 = null;
    private boolean is_shoot3 = false;
    /**
     * Files on external storage that the camera is told to write into, one per slot; initPho()
     * turns them into Uris.
     */
    private File fileUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo1.jpg");
    private File fileCropUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo1.jpg");
    private File fileUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo2.jpg");
    private File fileCropUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo2.jpg");
    private File fileUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo3.jpg");
    private File fileCropUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo3.jpg");
    /**
     * The three photo slots; tapping one picks it as the capture target, and the matching delN
     * button clears it.
     */
    private ImageView img1, img2, img3;
    private TextView del1, del2, del3;
    /**
     * Which slot (1, 2 or 3) the next capture fills; it is set by the image tap listeners and read
     * by initPho(), so it must be set before init_permission() runs.
     */
    private int isPho = 1;
    private boolean mShowRequestPermission = true;
    /**
     * Permissions checked before every capture; init_permission() asks only for the ones not yet
     * granted.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    private String finishTime;//产生的维修时间
    private long machineId;//机器id
    /**
     * Declared but never assigned in this class; the submitted weixiuId comes from
     * jiqiList.getDataId() instead.
     */
    private long dataId;

    /**
     * Sets up the custom title bar and content view, computes the thumbnail width and then fills
     * the screen from the intent in init().
     */
    @Override
    @SuppressLint("ResourceAsColor")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // A window feature must be requested before setContentView, and the custom title layout
        // can only be set after it, so these three calls must stay in this order.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.weixiu_details_gai);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_2);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView title = (TextView) getWindow().findViewById(R.id.top_title);
        title.setText("维修管理详情");
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Splits the screen width minus 210 pixels into three equal columns; for a screen 1080
        // pixels wide this gives (1080 - 210) / 3 = 290 pixels per thumbnail.
        imgWidth = (dm.widthPixels - 210) / 3;
        // init() needs imgWidth for the image grids, so it runs after the width is computed; it
        // may call finish() when the intent carries no record.
        init();
        loadImgLinear = (LinearLayout) this.findViewById(R.id.requestLinear);
    }

    /**
     * Shared delete handler for the three photo slots; any view id other than del1 or del2 is
     * treated as slot 3.
     */
    private OnClickListener delImg = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.del1) {
                is_shoot1 = false;
                // Replaces the thumbnail with the image loaded by ImageFactory and hides the
                // delete button; the saved file stays on disk.
                img1.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del1.setVisibility(View.INVISIBLE);
            } else if (v.getId() == R.id.del2) {
                is_shoot2 = false;
                img2.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del2.setVisibility(View.INVISIBLE);
            } else {
                is_shoot3 = false;
                img3.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del3.setVisibility(View.INVISIBLE);
            }
        }
    };

    // 检查详情请求结果
    private Handler handler = new Handler() {
        // Result handler for the details request started by getData(): it hides the progress
        // overlay and, when no result object came back, passes the error number and message to
        // alarmError(). A non-null result is not used further here.
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            JianChaDetail detail = (JianChaDetail) data.getSerializable("result");
            if (detail == null) {
                int errorNum = data.getInt("errorNum");
                String errorMsg = data.getString("msg");
                alarmError(errorNum, errorMsg);
            }
        }
    };

    // 按部门获取检查详情
    private void getData() {
        // Queries "/jianchaOneDetails" for the department held in HappyApp.manageDeptId; the reply
        // is delivered to handler.
        Map<String, String> params = new HashMap<String, String>();
        params.put("d_id", String.valueOf(HappyApp.manageDeptId));
        new AsyncHttpHelper<JianChaDetail>(this, handler, "/jianchaOneDetails", JianChaDetail.class, params).doGet();
    }

    /**
     * 根据传入的机器维修信息初始化界面
     */
    private void init() {
        // The screen needs the serialized record under "jiqiList"; without it the activity
        // finishes and none of the views or listeners below are set up.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("jiqiList")) {
            jiqiList = (JiqiListItem) getIntent().getSerializableExtra("jiqiList");
            machineId = jiqiList.getMachineId();
            loadImgLinear = (LinearLayout) this.findViewById(R.id.requestLinear);
            zhinan = (TextView) findViewById(R.id.zhinan);
            // The guide link opens BaoyangDetailsNew only when the record has a maintenance guide
            // id; an id of 0 shows a toast instead.
            zhinan.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (jiqiList.getMaintainId() == 0) {
                        Toast.makeText(WeiXiuDetailsGaiActivity.this, "该机器未设置相对应的保养指南", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(WeiXiuDetailsGaiActivity.this, BaoyangDetailsNew.class);
                        intent.putExtra("id", jiqiList.getMaintainId());
                        startActivity(intent);
                    }
                }
            });
            ly_weixiu = (LinearLayout) this.findViewById(R.id.ly_weixiu);
            name = (TextView) findViewById(R.id.name);//名称
            status = (TextView) findViewById(R.id.status);//状态
            num = (TextView) findViewById(R.id.num);//编号
            pinpai = (TextView) findViewById(R.id.pinpai);//品牌
            version = (TextView) findViewById(R.id.version);//规格型号
            categoryName = (TextView) findViewById(R.id.categoryName);//机器分类
            ly_plateNumber = (LinearLayout) findViewById(R.id.ly_plateNumber);//车牌号
            plateNumber = (TextView) findViewById(R.id.plateNumber);//车牌号
            deptName = (TextView) findViewById(R.id.deptName);//所在部门
            useTime = (TextView) findViewById(R.id.useTime);//生产日期
            actionRealName = (TextView) findViewById(R.id.actionRealName);//使用人
            oddNum = (TextView) findViewById(R.id.oddNum);//订单号
            description = (TextView) findViewById(R.id.description);//描述
            imgListview1 = (ListView) findViewById(R.id.imgListview1);
            imgListview2 = (ListView) findViewById(R.id.imgListview2);
            ly_weixiu_edit = (LinearLayout) findViewById(R.id.ly_weixiu_edit);
            ly_weixiu_details = (LinearLayout) findViewById(R.id.ly_weixiu_details);
            estimatePrice = (TextView) findViewById(R.id.estimatePrice);//维修费用预估
            finishDescription = (TextView) findViewById(R.id.finishDescription);//处理意见方案
            price = (TextView) findViewById(R.id.price);//维修费
            weixiuNnit = (TextView) findViewById(R.id.weixiuNnit);//维修店
            weixiuRealName = (TextView) findViewById(R.id.weixiuRealName);//维修工
            weixiuMobile = (TextView) findViewById(R.id.weixiuMobile);//联系电话
            ed_description = (EditText) findViewById(R.id.ed_description);
            ed_price = (EditText) findViewById(R.id.ed_price);
            ed_Nnit = (EditText) findViewById(R.id.ed_Nnit);
            ed_realName = (EditText) findViewById(R.id.ed_realName);
            ed_Mobile = (EditText) findViewById(R.id.ed_Mobile);
            sumbit = (Button) findViewById(R.id.sumbit);
            ly_weixiu_car = (LinearLayout) findViewById(R.id.ly_weixiu_car);//车辆维修
            yjbjfy = (TextView) findViewById(R.id.yjbjfy);//预计零件费
            wxf = (TextView) findViewById(R.id.wxf);//维修费
            qtfy = (TextView) findViewById(R.id.qtfy);//其他费用
            yjzfy = (TextView) findViewById(R.id.yjzfy);//预计总费用
            wxdw = (TextView) findViewById(R.id.wxdw);//维修店
            wxr = (TextView) findViewById(R.id.wxr);//维修工
            yjwxwcsj = (TextView) findViewById(R.id.yjwxwcsj);//预计维修完成时间
            wxlxdh = (TextView) findViewById(R.id.wxlxdh);//维修联系电话
            ly_weixiu_car_now = (LinearLayout) findViewById(R.id.ly_weixiu_car_now);//车辆维修
            sjbjfy = (TextView) findViewById(R.id.sjbjfy);//实际零件费
            sjzfy = (TextView) findViewById(R.id.sjzfy);//实际总费用
            imgListview3 = (ListView) findViewById(R.id.imgListview3);//车辆维修完成后图片
            ly_shenhe = (LinearLayout) findViewById(R.id.ly_shenhe);//车辆维修 审核信息
            // The approval section is always shown; only the split of its entries changes below.
            ly_shenhe.setVisibility(View.VISIBLE);
            list_shenhe1 = (ListView4ScrollView) findViewById(R.id.list_shenhe1);
            img_btn = (ImageView) findViewById(R.id.img_btn);
            img_shouqi = (ImageView) findViewById(R.id.img_shouqi);
            list_shenhe2 = (ListView4ScrollView) findViewById(R.id.list_shenhe2);
            examineList1 = new ArrayList<ExamineItem>();
            examineAdapter1 = new ExamineAdapter(WeiXiuDetailsGaiActivity.this, examineList1);
            examineList2 = new ArrayList<ExamineItem>();
            examineAdapter2 = new ExamineAdapter(WeiXiuDetailsGaiActivity.this, examineList2);
            ly_yuji = (LinearLayout) findViewById(R.id.ly_yuji);
            ly_tv_weixiu = (TextView) findViewById(R.id.ly_tv_weixiu);
            estimatePrice2 = (TextView) findViewById(R.id.estimatePrice2);//维修费用预估
            estimatePrice3 = (TextView) findViewById(R.id.estimatePrice3);
            shijian = (EditText) findViewById(R.id.shijian);
            // Touching the date field is routed to onTouch, which opens the date picker, so the
            // field is filled only from the wheel dialog.
            shijian.clearFocus();
            shijian.setOnTouchListener(this);
            weixiuwanchengshijian = (TextView) findViewById(R.id.weixiuwanchengshijian);//维修完成时间
            // The submit button always calls sendSubmit(), which validates the date before sending
            // anything.
            sumbit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    sendSubmit();
                }
            });
            // With more than four approval entries, the first four go to list_shenhe1 and the rest
            // to list_shenhe2, which starts collapsed behind img_btn. For example, six entries
            // give four visible rows and two hidden ones.
            if (jiqiList.getExamineList().size() > 4) {
                img_btn.setVisibility(View.VISIBLE);
                list_shenhe2.setVisibility(View.VISIBLE);
                List<ExamineItem> list1 = new ArrayList<ExamineItem>();
                List<ExamineItem> list2 = new ArrayList<ExamineItem>();
                for (int i = 0; i < jiqiList.getExamineList().size(); i++) {
                    if (i < 4) {
                        list1.add(jiqiList.getExamineList().get(i));
                    } else {
                        list2.add(jiqiList.getExamineList().get(i));
                    }
                }
                // Both backing lists are new and empty at this point; clearing them before addAll
                // keeps a repeated fill from producing duplicate rows.
                if (examineList1 != null) {
                    examineList1.clear();
                }
                if (examineList2 != null) {
                    examineList2.clear();
                }
                examineList1.addAll(list1);
                list_shenhe1.setAdapter(examineAdapter1);
                examineAdapter1.notifyDataSetChanged();
                // The second list is made visible a few lines above and hidden again here, so it
                // ends up collapsed until img_btn is tapped.
                list_shenhe2.setVisibility(View.GONE);
                examineList2.addAll(list2);
                list_shenhe2.setAdapter(examineAdapter2);
                examineAdapter2.notifyDataSetChanged();
            } else {
                // Four or fewer entries all fit in the first list, so the expand button and the
                // second list stay hidden.
                img_btn.setVisibility(View.GONE);
                list_shenhe2.setVisibility(View.GONE);
                if (examineList1 != null) {
                    examineList1.clear();
                }
                examineList1.addAll(jiqiList.getExamineList());
                list_shenhe1.setAdapter(examineAdapter1);
                examineAdapter1.notifyDataSetChanged();
            }
            name.setText(jiqiList.getName());
            // getColorValue() must return a string Color.parseColor accepts, such as "#RRGGBB";
            // otherwise parseColor throws IllegalArgumentException and setup stops.
            status.setTextColor(Color.parseColor(jiqiList.getColorValue()));
            status.setText(jiqiList.getStatusName());
            num.setText(jiqiList.getNum());
            pinpai.setText(jiqiList.getBrandName());
            version.setText(jiqiList.getVersion());
            categoryName.setText(jiqiList.getCategoryName());
            // A non-empty plate number marks the record as a vehicle; the plate row is shown only
            // then. The same test chooses the vehicle or non-vehicle layout further down.
            if (jiqiList.getPlateNumber().length() > 0) {
                ly_plateNumber.setVisibility(View.VISIBLE);
                plateNumber.setText(jiqiList.getPlateNumber());
            } else {
                ly_plateNumber.setVisibility(View.GONE);
                plateNumber.setText(jiqiList.getPlateNumber());
            }
            deptName.setText(jiqiList.getDeptName());
            useTime.setText(jiqiList.getUseTime());
            actionRealName.setText(jiqiList.getActionRealName());
            oddNum.setText(jiqiList.getOddNum());
            description.setText(jiqiList.getDescription());
            // 维修前的图片
            List<ImgItem> imgList = jiqiList.getImgList();
            // A null list hides the before-repair grid. A non-null but empty list still shows it,
            // with an entry that holds no paths.
            if (imgList != null) {
                imgListview1.setVisibility(View.VISIBLE);
                // All image URLs go into a single ItemEntity, so the adapter gets one entry that
                // carries every picture; the field is replaced by each grid built later.
                itemEntities = new ArrayList<ItemEntity>();
                int size = imgList.size();
                ArrayList<String> imgPaths = new ArrayList<String>();
                for (int i = 0; i < size; i++) {
                    imgPaths.add(imgList.get(i).getBigImg());
                }
                ItemEntity item = new ItemEntity("", "", "", 3, imgWidth, 1,
                        imgPaths);
                itemEntities.add(item);
                imgListview1.setAdapter(new ListItemAdapter(
                        WeiXiuDetailsGaiActivity.this, itemEntities));
            } else {
                imgListview1.setVisibility(View.GONE);
            }
            // The estimate labels are filled only when an estimate string exists, otherwise they
            // keep their layout text.
            if (jiqiList.getEstimatePrice().length() > 0) {
                estimatePrice2.setText("¥" + jiqiList.getEstimatePrice());
                estimatePrice3.setText("¥" + jiqiList.getEstimatePrice());
            }
            // Vehicle branch: the general repair section is hidden, and status picks the vehicle
            // sections. Statuses 0 to 2 hide both, 3 shows only the estimate section, 4 shows
            // estimate and actual figures. Any other status leaves the layout's own visibility.
            if (jiqiList.getPlateNumber().length() > 0) {//车辆维修
                ly_weixiu.setVisibility(View.GONE);
                if (jiqiList.getStatus() == 0 || jiqiList.getStatus() == 1) {
                    ly_weixiu_car.setVisibility(View.GONE);
                    ly_weixiu_car_now.setVisibility(View.GONE);
                } else if (jiqiList.getStatus() == 2) {
                    ly_weixiu_car.setVisibility(View.GONE);
                    ly_weixiu_car_now.setVisibility(View.GONE);
                } else if (jiqiList.getStatus() == 3) {
                    ly_weixiu_car.setVisibility(View.VISIBLE);
                    ly_weixiu_car_now.setVisibility(View.GONE);
                } else if (jiqiList.getStatus() == 4) {//维修完成
                    ly_weixiu_car.setVisibility(View.VISIBLE);
                    ly_weixiu_car_now.setVisibility(View.VISIBLE);
                }
                // The vehicle figures are filled for every status, even when their sections are
                // hidden, so showing a section later needs no extra data.
                yjbjfy.setText("¥" + jiqiList.getEstimatePrice());
                wxf.setText("¥" + jiqiList.getLaborPrice());
                qtfy.setText("¥" + jiqiList.getOtherPrice());
                yjzfy.setText("¥" + jiqiList.getAllEstimatePrice());
                wxdw.setText(jiqiList.getWeixiuNnit());
                wxr.setText(jiqiList.getWeixiuRealName());
                yjwxwcsj.setText(jiqiList.getEstimateDateFinish());
                wxlxdh.setText(jiqiList.getWeixiuMobile());
                sjbjfy.setText("¥" + jiqiList.getBejianPrice());
                sjzfy.setText("¥" + jiqiList.getAllPrice());

                // 维修完成后图片
                List<ImgItem> imgList2 = jiqiList.getFinishIimgList();
                // After-repair images for vehicles go to the third grid; as above, null hides it
                // while an empty list still shows it.
                if (imgList2 != null) {
                    imgListview3.setVisibility(View.VISIBLE);
                    itemEntities = new ArrayList<ItemEntity>();
                    int size = imgList2.size();
                    ArrayList<String> imgPaths = new ArrayList<String>();
                    for (int i = 0; i < size; i++) {
                        imgPaths.add(imgList2.get(i).getBigImg());
                    }
                    ItemEntity item = new ItemEntity("", "", "", 3, imgWidth, 1, imgPaths);
                    itemEntities.add(item);
                    imgListview3.setAdapter(new ListItemAdapter(WeiXiuDetailsGaiActivity.this, itemEntities));
                } else {
                    imgListview3.setVisibility(View.GONE);
                }
            } else {
                // Non-vehicle branch: statuses 1 and 2 show only the estimate block, 3 shows the
                // editable result form, and 4 shows the finished details. Status 0 and any other
                // value leave these sections as the layout defines them.
                ly_weixiu_car.setVisibility(View.GONE);
                ly_weixiu.setVisibility(View.VISIBLE);
                if (jiqiList.getStatus() == 1 || jiqiList.getStatus() == 2) {//维修预计
                    ly_yuji.setVisibility(View.VISIBLE);
                    ly_tv_weixiu.setVisibility(View.GONE);
                    ly_weixiu_edit.setVisibility(View.GONE);
                    ly_weixiu_details.setVisibility(View.GONE);
                } else if (jiqiList.getStatus() == 3) {//维修编辑
                    ly_yuji.setVisibility(View.GONE);
                    ly_tv_weixiu.setVisibility(View.VISIBLE);
                    ly_weixiu_edit.setVisibility(View.VISIBLE);
                    ly_weixiu_details.setVisibility(View.GONE);
                } else if (jiqiList.getStatus() == 4) {//维修完成
                    ly_yuji.setVisibility(View.GONE);
                    ly_weixiu_edit.setVisibility(View.GONE);
                    ly_tv_weixiu.setVisibility(View.VISIBLE);
                    ly_weixiu_details.setVisibility(View.VISIBLE);
                    // Each amount gets the "¥" prefix only when its string is non-empty, so an
                    // empty value leaves the layout's text in place.
                    if (jiqiList.getEstimatePrice().length() > 0) {
                        estimatePrice.setText("¥" + jiqiList.getEstimatePrice());
                    }
                    if (jiqiList.getPrice().length() > 0) {
                        price.setText("¥" + jiqiList.getPrice());
                    }
                    finishDescription.setText(jiqiList.getFinishDescription());
                    weixiuNnit.setText(jiqiList.getWeixiuNnit());
                    weixiuRealName.setText(jiqiList.getWeixiuRealName());
                    weixiuMobile.setText(jiqiList.getWeixiuMobile());
                    weixiuwanchengshijian.setText(jiqiList.getFinishTime());
                    // After-repair images for non-vehicle records go to imgListview2, unlike the
                    // vehicle branch, which uses imgListview3.
                    List<ImgItem> imgList2 = jiqiList.getFinishIimgList();
                    if (imgList2 != null) {
                        imgListview2.setVisibility(View.VISIBLE);
                        itemEntities = new ArrayList<ItemEntity>();
                        int size = imgList2.size();
                        ArrayList<String> imgPaths = new ArrayList<String>();
                        for (int i = 0; i < size; i++) {
                            imgPaths.add(imgList2.get(i).getBigImg());
                        }
                        ItemEntity item = new ItemEntity("", "", "", 3, imgWidth,
                                1, imgPaths);
                        itemEntities.add(item);
                        imgListview2.setAdapter(new ListItemAdapter(
                                WeiXiuDetailsGaiActivity.this, itemEntities));
                    } else {
                        imgListview2.setVisibility(View.GONE);
                    }
                }
            }
            // Expand and collapse swap the two arrow icons and show or hide the overflow approval
            // list; they only matter when there are more than four entries.
            img_btn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    img_btn.setVisibility(View.GONE);
                    img_shouqi.setVisibility(View.VISIBLE);
                    list_shenhe2.setVisibility(View.VISIBLE);
                }
            });
            img_shouqi.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    img_btn.setVisibility(View.VISIBLE);
                    img_shouqi.setVisibility(View.GONE);
                    list_shenhe2.setVisibility(View.GONE);
                }
            });
            img1 = (ImageView) findViewById(R.id.img1);
            del1 = (TextView) findViewById(R.id.del1);
            del1.setOnClickListener(delImg);
            img1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records which slot to fill before the permission check, because the capture
                    // may start later from onRequestPermissionsResult.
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
        } else {
            // Without a record there is nothing to show, so the activity closes itself.
            finish();
        }
    }

    // 维修处理提交
    private boolean sendSubmit() {
        // Collects the result form and posts it. The completion date is required: an empty field
        // shows a dialog and stops. Every path returns false.
        finishTime = shijian.getText().toString();
        if (finishTime.length() == 0) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage("请选择维修完成时间时间");
            selfOnlyDialog.setYesOnclickListener("确定",
                    new onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
            return false;
        }
        // A second tap within the window Util.isFastDoubleClick checks returns early, so a double
        // tap sends no second request.
        if (Util.isFastDoubleClick()) {
            return false;
        }
        // The progress overlay shown here is hidden again by handlerPromote when the reply
        // arrives.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> filesPath = null;
        // The file map is built only when at least one slot is marked, so a form without photos
        // passes null. Each marked slot is sent under its own key, "file1" to "file3".
        if (is_shoot1 || is_shoot2 || is_shoot3) {
            filesPath = new HashMap<String, String>();
            if (is_shoot1) {
                filesPath.put("file1", filePath1);
            }
            if (is_shoot2) {
                filesPath.put("file2", filePath2);
            }
            if (is_shoot3) {
                filesPath.put("file3", filePath3);
            }
        }

        // Fixed operation type plus ids: machineId comes from the record in init(), and weixiuId
        // is the record's data id.
        params.put("type", "3");
        params.put("machineId", machineId + "");//机器id
        params.put("weixiuId", jiqiList.getDataId() + "");//维修主键　id
        params.put("description", ed_description.getText().toString().trim());//意见方案
        params.put("price", ed_price.getText().toString().trim());//维修费
        params.put("weixiuNnit", ed_Nnit.getText().toString().trim());//维修单位
        params.put("weixiuRealName", ed_realName.getText().toString().trim());//维修工
        params.put("weixiuMobile", ed_Mobile.getText().toString().trim());//联系电话
        params.put("finishTime", finishTime);//维修完成时间
        // Sends fields and files as one multipart POST to "/jiqiCaozuo"; the outcome arrives in
        // handlerPromote.
        new AsyncHttpHelper<Empty_>(WeiXiuDetailsGaiActivity.this, handlerPromote, "/jiqiCaozuo", Empty_.class, params, filesPath).doPostMultipart();
        return false;
    }

    // 提交结果
    private android.os.Handler handlerPromote = new android.os.Handler() {
        // Handles the reply to sendSubmit(): the overlay is hidden either way. A missing result
        // means an error, which goes to alarmError(). A present result shows a toast and closes
        // the screen.
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            Empty_ dfj = (Empty_) data.getSerializable("result");
            // 获取返回值
            if (dfj == null) {
                int errorNum = data.getInt("errorNum");
                String errorMsg = data.getString("msg");
                alarmError(errorNum, errorMsg);
            } else {
                Toast.makeText(WeiXiuDetailsGaiActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    /**
     * Turns a camera result into a saved JPEG for the slot whose request code matches, shows it as
     * the thumbnail and makes its delete button visible.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Consecutive successful results raise the counter; any other result code resets it to 0.
        if (resultCode == Activity.RESULT_OK)
            photoResultCount++;
        else
            photoResultCount = 0;
        // One stream per slot, each opened and closed only inside its own block below.
        FileOutputStream b1 = null;
        FileOutputStream b2 = null;
        FileOutputStream b3 = null;
        // Each block handles only its own request code, so at most one slot changes per result.
        // The flag is set once the photo has been written.
        if (resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST1) {
            // The picture is read back from the Uri handed to the camera in initPho(), not from
            // the returned intent. A null bitmap leaves the slot unchanged.
            if (requestCode == CODE_CAMERA_REQUEST1) {
                cropImageUri1 = Uri.fromFile(fileCropUri1);
                Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri1, this);
                if (bitmap != null) {
                    // Without mounted external storage the method returns at once and nothing is
                    // saved for the slot.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                        return;
                    }
                    // Creates the output folder if needed; mkdirs() returns false when the folder
                    // already exists, and that is ignored.
                    File file = new File(path);
                    file.mkdirs();// 创建文件夹
                    filePath1 = path + "temp1.jpg";
                    try {
                        b1 = new FileOutputStream(filePath1);
                        // The bitmap is written as a JPEG at quality 25 of 100, so the uploaded
                        // file is much smaller than the captured one.
                        bitmap.compress(CompressFormat.JPEG, 25, b1);// 把数据写入文件
                        is_shoot1 = true;
                        img1.setImageBitmap(bitmap);
                        del1.setVisibility(View.VISIBLE);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            // The finally block flushes and closes the stream whenever it was
                            // opened, even if the write failed, and prints close errors instead of
                            // throwing them.
                            if (b1 != null) {
                                b1.flush();
                                b1.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Same steps as slot 1, for slot 2's request code, Uri and temp2.jpg.
        if (resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST2) {
            if (requestCode == CODE_CAMERA_REQUEST2) {
                cropImageUri2 = Uri.fromFile(fileCropUri2);
                Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri2, this);
                if (bitmap != null) {
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                        return;
                    }
                    File file = new File(path);
                    file.mkdirs();// 创建文件夹
                    filePath2 = path + "temp2.jpg";
                    try {
                        b2 = new FileOutputStream(filePath2);
                        bitmap.compress(CompressFormat.JPEG, 25, b2);// 把数据写入文件
                        is_shoot2 = true;
                        img2.setImageBitmap(bitmap);
                        del2.setVisibility(View.VISIBLE);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (b2 != null) {
                                b2.flush();
                                b2.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // Same steps as slot 1, for slot 3's request code, Uri and temp3.jpg.
        if (resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST3) {
            if (requestCode == CODE_CAMERA_REQUEST3) {
                cropImageUri3 = Uri.fromFile(fileCropUri3);
                Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri3, this);
                if (bitmap != null) {
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                        return;
                    }
                    File file = new File(path);
                    file.mkdirs();// 创建文件夹
                    filePath3 = path + "temp3.jpg";
                    try {
                        b3 = new FileOutputStream(filePath3);
                        bitmap.compress(CompressFormat.JPEG, 25, b3);// 把数据写入文件
                        is_shoot3 = true;
                        img3.setImageBitmap(bitmap);
                        del3.setVisibility(View.VISIBLE);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            if (b3 != null) {
                                b3.flush();
                                b3.close();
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
     * Shows server errors: number 3 shows the message with a single OK button, number 4 does the
     * same but opens LoginActivity after OK, and any other number shows nothing.
     */
    public void alarmError(int errorNum, String errorMsg) {
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(WeiXiuDetailsGaiActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorMsg);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            selfOnlyDialog = new SelfOnlyDialog(WeiXiuDetailsGaiActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorMsg);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                            // Opens the login screen after the dialog closes; this activity stays
                            // open behind it.
                            Intent intent = new Intent(
                                    WeiXiuDetailsGaiActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                        }
                    });
            selfOnlyDialog.show();
        }
    }

    /**
     * Handles the back key the same way as the title bar back button, then returns false for every
     * key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only a non-vehicle record in status 3, where the edit form is shown, asks before
            // leaving; all other records just finish.
            if (jiqiList.getStatus() == 3 && jiqiList.getPlateNumber().length() == 0) {
                back();
            } else {
                finish();
            }
        }
        return false;
    }

    /**
     * Title bar back button; uses the same rule as onKeyDown, so both ways out behave the same.
     */
    private OnClickListener backPage = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (jiqiList.getStatus() == 3 && jiqiList.getPlateNumber().length() == 0) {
                back();
            } else {
                finish();
            }
        }
    };

    /**
     * Confirms leaving the edit form: OK dismisses the dialog and finishes, Cancel only dismisses
     * it and keeps any input.
     */
    private void back() {
        selfDialog = new SelfDialog(WeiXiuDetailsGaiActivity.this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("退出此次编辑?");
        selfDialog.setYesOnclickListener("确定", new onYesOnclickListener() {
            @Override
            public void onYesClick() {
                selfDialog.dismiss();
                finish();
            }
        });
        selfDialog.setNoOnclickListener("取消", new onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();

    }

    // 时间
    private static int START_YEAR = 1920, END_YEAR = 2100;

    /**
     * Opens the picker on the down event only, so a single tap opens one dialog.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            showDateTimePicker();
        }
        // Returning true consumes every touch on the date field, so the field's own touch handling
        // does not run.
        return true;
    }

    /**
     * Builds a bottom dialog with year, month and day wheels set to today. The day wheel's range
     * follows the chosen month and year. A preview line shows the date with its weekday, and the
     * OK button copies the plain date into shijian.
     */
    private void showDateTimePicker() {
        // Calendar.MONTH is zero-based, so month + 1 is the calendar month used in the checks
        // below, and month itself is the wheel index.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        // 添加大小月月份并将其转换为list,方便之后的判断
        String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
        String[] months_little = {"4", "6", "9", "11"};
        // Months are compared as strings, so the month number is turned into a string before each
        // contains() check.
        final List<String> list_big = Arrays.asList(months_big);
        final List<String> list_little = Arrays.asList(months_little);

        // 弹出日期时间选择框
        dialog = new Dialog(this);
        // Tapping outside closes the dialog without changing the date field.
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The view is inflated with no parent; its width and height are set on the dialog window
        // at the end of this method.
        View view = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.time_layout, null);
        final TextView dateDiscription = (TextView) view.findViewById(R.id.dateDiscription);
        final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
        // Year wheel covers START_YEAR to END_YEAR; an item index is the year minus START_YEAR,
        // which is how the current year is selected and how getDateStr reads it back.
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(true);// 可循环滚动
        wv_year.setLabel("年");// 添加文字
        wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

        {
            final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
            wv_month.setAdapter(new NumericWheelAdapter(1, 12));
            wv_month.setCyclic(true);
            wv_month.setLabel("月");
            // The wheel runs from 1 to 12 and the zero-based Calendar month is used directly as
            // its index.
            wv_month.setCurrentItem(month);

            final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
            // Thirty-one days for January, March, May, July, August, October and December; 30 for
            // April, June, September and November; February gets 29 in a leap year and 28
            // otherwise. For example, END_YEAR 2100 divides by 100 but not 400, so its February
            // has 28 days.
            wv_day.setCyclic(true);
            // 判断大小月及是否闰年,用来确定"日"的数据
            if (list_big.contains(String.valueOf(month + 1))) {
                wv_day.setAdapter(new NumericWheelAdapter(1, 31));
            } else if (list_little.contains(String.valueOf(month + 1))) {
                wv_day.setAdapter(new NumericWheelAdapter(1, 30));
            } else {
                // 闰年
                if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                else wv_day.setAdapter(new NumericWheelAdapter(1, 28));
            }
            // The day wheel starts at 1, so the current day of month maps to index day - 1.
            wv_day.setLabel("日");
            wv_day.setCurrentItem(day - 1);
            //显示年月日
            dateDiscription.setText(getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true));

            // A year change can only alter February's length, but the day range is rebuilt for any
            // month, then the preview text is updated.
            OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    // newValue is the wheel index, so adding START_YEAR gives the year used in the
                    // leap-year test.
                    int year_num = newValue + START_YEAR;
                    // 判断大小月及是否闰年,用来确定"日"的数据
                    if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                    } else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                    } else {
                        if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0) wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                        else wv_day.setAdapter(new NumericWheelAdapter(1, 28));

                    }
                    String dateStr = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                    dateDiscription.setText(dateStr);
                }
            };
            // A month change picks 31, 30 or the February length; for February the leap-year test
            // uses the year wheel's current item plus START_YEAR.
            OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    // Wheel indexes start at 0, so newValue + 1 is the month number that the month
                    // lists hold as strings.
                    int month_num = newValue + 1;
                    // 判断大小月及是否闰年,用来确定"日"的数据
                    if (list_big.contains(String.valueOf(month_num))) {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                    } else if (list_little.contains(String.valueOf(month_num))) {
                        wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                    } else {
                        if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year.getCurrentItem() + START_YEAR) % 100 != 0)
                                || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0) wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                        else wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                    }
                    String dateStr = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                    dateDiscription.setText(dateStr);
                }
            };
            // A day change keeps the range and only refreshes the preview.
            OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    String dateStr = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                    dateDiscription.setText(dateStr);
                }
            };
            // Listeners are added after the first preview is set, so the initial selections do not
            // fire them.
            wv_year.addChangingListener(wheelListener_year);
            wv_month.addChangingListener(wheelListener_month);
            wv_day.addChangingListener(wheelListener_day);

            // 根据屏幕密度来指定选择器字体的大小(不同屏幕可能不同)
            int textSize = (int) getResources().getDimension(R.dimen.cDate_font_size);
            // Text sizes come from dimension resources, which scale with screen density; the
            // values are cut to whole pixels.
            wv_day.CURRENT_TEXT_SIZE = textSize;
            wv_month.CURRENT_TEXT_SIZE = textSize;
            wv_year.CURRENT_TEXT_SIZE = textSize;

            int textSize_1 = (int) getResources().getDimension(R.dimen.nDate_font_size);
            wv_day.NEXT_TEXT_SIZE = textSize_1;
            wv_month.NEXT_TEXT_SIZE = textSize_1;
            wv_year.NEXT_TEXT_SIZE = textSize_1;

            int textSize_2 = (int) getResources().getDimension(R.dimen.LDate_font_size);
            wv_day.LAST_TEXT_SIZE = textSize_2;
            wv_month.LAST_TEXT_SIZE = textSize_2;
            wv_year.LAST_TEXT_SIZE = textSize_2;

            int textSize_3 = (int) getResources().getDimension(R.dimen.LDate_font_size);
            wv_day.LABEL_SIZE = textSize_3;
            wv_month.LABEL_SIZE = textSize_3;
            wv_year.LABEL_SIZE = textSize_3;

            // The OK button is the only way the picked date reaches the form; closing the dialog
            // any other way leaves shijian unchanged.
            Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);

            // 确定
            btn_sure.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field gets the plain "year-month-day" form without the weekday; this
                    // string is what sendSubmit() sends as finishTime.
                    String str = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), false);
                    dateDiscription.setText(str);
                    // Writing text here makes sendSubmit()'s empty-date check pass; the background
                    // is switched to the focused style to show the field is filled.
                    shijian.setText(str);
                    shijian.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_edittext_focused));
                    dialog.dismiss();
                }
            });
        }

        // The dialog is shown first, then its window is pinned to the bottom with no padding and
        // stretched to full width.
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Builds "year-month-day" from wheel indexes: the year index plus START_YEAR, and month and
     * day indexes plus one, padded to two digits by the "00" pattern, so index 2 becomes "03".
     * With is_chinese set, the weekday label follows after a space.
     */
    private String getDateStr(int currentItem_year, int currentItem_month, int currentItem_day, boolean is_chinese) {
        DecimalFormat df = new DecimalFormat("00");
        int year_num = currentItem_year + START_YEAR;
        String month = df.format(currentItem_month + 1);
        String day = df.format(currentItem_day + 1);
        String string = year_num + "-" + month + "-" + day;
        // The plain form goes into the form field; only the dialog preview adds the weekday.
        if (!is_chinese) return string;
        Calendar c = Calendar.getInstance();
        // Only the date fields are set; the time of day left from getInstance() does not affect
        // DAY_OF_WEEK.
        c.set(currentItem_year + START_YEAR, currentItem_month, currentItem_day + 1);
        int c_int = c.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index 0 holds an empty string
        // and each other index matches its weekday label.
        String str[] = {"", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        if (c_int > 0 && c_int < 8) string = string + " " + str[c_int];
        return string;
    }

    /**
     * Only permissions not yet granted are requested. If none are missing, the camera opens
     * straight away, as it does below API 23.
     */
    private void init_permission() {
        // Runtime permission checks apply only from API 23 on, which getSdkVersionSix() tests.
        if (getSdkVersionSix()) {
            List<String> mPermissionList = new ArrayList<>();
            // Collects every permission in the list that is not yet granted, so a repeat request
            // asks only for what is still missing.
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
                initPho();
            } else {//请求权限方法
                String[] requestPermissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
                // Request code 101 is the one onRequestPermissionsResult checks before it may
                // start the camera.
                ActivityCompat.requestPermissions(WeiXiuDetailsGaiActivity.this, requestPermissions, 101);
            }
        } else {
            initPho();
        }
    }

    /**
     * True on API 23 (Android 6.0) and above, where permissions are granted at runtime.
     */
    public boolean getSdkVersionSix() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 请求权限后回调的方法
     * <p>
     * int requestCode  是我们自己定义的权限请求码
     * String[] permission 是我们请求的权限名称数组
     * <p>
     * int[] grantResults 是我们在弹出页面后是否允许权限的标识数组，数组的长度对应的是权限名称数组的长度，数组的数据0表示允许权限，-1表示我们点击了禁止权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the request with code 101 is handled; the result either starts the camera for the
        // slot in isPho or explains how to grant the permissions.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            // The camera opens only when every requested permission was granted.
            boolean granted = grantResults.length > 0;
            // An empty result array, which arrives when the request is interrupted, counts as not
            // granted.
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                initPho();
            } else {
                // On denial, OK opens this app's settings page so the user can grant the
                // permissions there; Cancel only closes the dialog.
                final SelfDialog selfDialog = new SelfDialog(this);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("拍照所需权限被禁止，请手动到设置去开启权限");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        selfDialog.dismiss();
                        Intent intent = new Intent();
                        // NEW_TASK starts the settings screen in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // API 9 and above use the app details settings action with a "package:"
                        // Uri; the older branch opens the installed-app details screen by class
                        // name.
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
     * Starts the camera for the slot in isPho, passing the slot's output Uri and request code; a
     * value outside 1 to 3 does nothing.
     */
    private void initPho() {
        if (isPho == 1) {
            // Each new capture resets the result counter.
            photoResultCount = 0;
            imageUri1 = Uri.fromFile(fileUri1);
            // From API 23 on, a content Uri from FileProvider replaces the file Uri. Its authority
            // must match a provider declared for the app, or getUriForFile throws
            // IllegalArgumentException.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri1 = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", fileUri1);
            }
            // onActivityResult reads the picture back from the same imageUri field, so that field
            // must not change before the result arrives.
            PhotoUtils.takePicture(this, imageUri1,
                    CODE_CAMERA_REQUEST1);
        } else if (isPho == 2) {
            photoResultCount = 0;
            imageUri2 = Uri.fromFile(fileUri2);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri2 = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", fileUri2);
            }
            PhotoUtils.takePicture(this, imageUri2,
                    CODE_CAMERA_REQUEST2);
        } else if (isPho == 3) {
            photoResultCount = 0;
            imageUri3 = Uri.fromFile(fileUri3);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri3 = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", fileUri3);
            }
            PhotoUtils.takePicture(this, imageUri3,
                    CODE_CAMERA_REQUEST3);
        }

    }
}
