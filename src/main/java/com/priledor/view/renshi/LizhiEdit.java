/*
 * Lets the user edit an existing leave record for one employee, opened with a RenshiItem passed
 * under the "oneItem" extra. loadInfo fills the read-only profile fields from that item and starts
 * a GET to "/leaveReasonQry"; its handler decides which sections are shown or required and builds
 * two bottom popup lists, one of leave reasons and one of blacklist reasons. The user picks a date
 * in a wheel dialog opened by touching the date field, then a reason, an optional blacklist
 * reason, an agreement photo compressed with Luban, and a signature drawn on LinePathView or kept
 * from the stored image. panduan validates the input and asks for confirmation; sendSubmit posts
 * fields and files as multipart to "/lizhiEdit", and handlerAdd reports the outcome. Shared flags
 * carry state between these steps: is_shoot2/is_shoot2_1 for the photo, is_shoot9/is_shoot9_1 for
 * the signature, and delImgIdStr with idS for deletions.
 */
package com.priledor.view.renshi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.CustomDialog;
import com.control.diy.FileUtil;
import com.control.diy.ImageFactory;
import com.control.diy.ListView4ScrollView;
import com.control.diy.PhotoUtils;
import com.control.diy.ViewArea;
import com.belrara.model.Empty_;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.belrara.model.RenshiItem;
import com.jieguanyi.R;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.ExitApp;
import com.rentarex.util.HttpUtil;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 离职 详情修改
 */
public class LizhiEdit extends Activity implements View.OnTouchListener {
    /**
     * Record id taken from item in loadInfo and sent as the "id" form field.
     */
    private String id = "";
    private TextView name;
    private TextView sex;
    private TextView shenfenzheng;
    private TextView birth;
    private TextView nationality;
    private TextView address;
    private TextView nowaddress;
    private TextView zhiwu;
    private TextView gangwei;
    private TextView gangwei_type;
    private TextView banci;
    private TextView shijian;
    private TextView yuangong_status;
    private TextView tv_suozaixiangmu;
    private TextView tv_contractDateEnd;
    private TextView tv_gonghao;
    private TextView lizhishijian;
    private TextView lizhileixing;
    private EditText lizhishuoming;
    private TextView text;
    private ImageView img2;
    private ImageView del2;
    private Button cancelButton;
    private Button cancelButton2;

    private Button sendButton;
    private RadioButton backButton;
    private RelativeLayout main_ry;
    private RenshiItem item;
    private int imageSource = 0;
    private String path = "/sdcard/";
    private View popView = null;
    private ListView4ScrollView popListView;
    private PopupWindow popWindow;
    private Button confirmButton;
    private TextView qm_btn_clear;
    private ImageView img7;
    private LinearLayout loadImgLinear;
    private Uri imageUri2;
    private Uri cropImageUri2;
    /**
     * Absolute path of the compressed agreement photo written by withLS; it is uploaded as
     * "quitImg" only while is_shoot2 is true.
     */
    private String filePath2 = null;
    /**
     * Request code passed to PhotoUtils.takePicture and matched in onActivityResult, which also
     * accepts it as a resultCode.
     */
    private static final int CODE_CAMERA_REQUEST2 = 161;
    /**
     * True once a new photo has been captured, meaning filePath2 should be uploaded; del2 resets
     * it.
     */
    private boolean is_shoot2 = false;
    /**
     * True while an agreement image exists, stored or newly captured; only this flag is checked
     * when the photo is required.
     */
    private boolean is_shoot2_1 = false;
    private TextView tv_black;
    private LinePathView mPathView;
    /**
     * Camera output file; onActivityResult hands this full-size capture to withLS for compression.
     */
    private File fileUri2 = new File(Environment
            .getExternalStorageDirectory().getPath() + "/photo2.jpg");
    private File fileCropUri2 = new File(Environment
            .getExternalStorageDirectory().getPath() + "/crop_photo2.jpg");
    private Bitmap bitmap;
    private Bitmap bitmap1;
    private Bitmap bitmap2;
    /**
     * Screen size read in onCreate, used by leaveReason to size the two popups.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Chosen leave reason id; 0 means none, and panduan refuses to continue on 0.
     */
    private int leave_id = 0;
    private ListView4ScrollView popListView2;
    private View popView2 = null;
    /**
     * 1 or 0 sent as "isAddBlacklist"; isBlacklist mirrors it as a boolean that drives the toggle
     * icon.
     */
    private int isAddBlacklist = 0;
    /**
     * Chosen blacklist reason id; 0 with isAddBlacklist 1 makes sendSubmit refuse the submission.
     */
    private int blackId = 0;
    private ImageButton img_Blacklist;
    private boolean isBlacklist = false;
    private PopupWindow popWindow2;
    private Button confirmButton2;
    /**
     * "1" after del2 removes the agreement photo, otherwise "0"; it forms the first half of the
     * "delImgIdStr" field.
     */
    private String delImgIdStr = "0";
    //签名区显示状态：0显示已有签名图，1显示手写板
    private int is_p = 0;
    private SelfDialog selfDialog;
    private String filePath9 = null;
    private static final String LOCATION_PATH = Environment
            .getExternalStorageDirectory().getAbsolutePath();
    /**
     * File the signature pad saves into; sendSubmit uploads it as "file" when a new signature was
     * drawn.
     */
    public static String pathName = LOCATION_PATH + File.separator
            + "qm.jpg";// 存储到本地的文件路径
    //签名判断
    private boolean is_shoot9 = false;
    /**
     * is_shoot9 above means a freshly drawn signature was saved and should be uploaded;
     * is_shoot9_1 means some signature exists, drawn or stored, and is what the required-signature
     * check reads.
     */
    private boolean is_shoot9_1 = false;
    private LinearLayout ll_viewArea;

    private ViewArea viewArea;
    private LinearLayout.LayoutParams parm;
    private LinearLayout ly_LeaveImg;
    private LinearLayout ly_Blank;
    private LinearLayout ly_sign;
    /**
     * Set to 1 when the stored signature is cleared; sent as the second half of "delImgIdStr".
     */
    private int idS = 0;

    /**
     * Both copied from the "/leaveReasonQry" reply; 1 makes the agreement photo or the signature
     * mandatory in panduan.
     */
    private int isMustInputLeaveImg = 0;
    private int isMustInputLeavSign = 0;
    private List<NameItem> nameItem;
    private List<NameItem> blackList;
    /**
     * Year wheel index 0 stands for START_YEAR, so index 104 is 2024; END_YEAR bounds the wheel
     * and getDateStr adds this offset back.
     */
    private static int START_YEAR = 1920;
    private static int END_YEAR = 2100;
    /**
     * One map per list entry under the key "view1", which the SimpleAdapters bind to tv_view.
     */
    List<Map<String, Object>> popmMaps;
    List<Map<String, Object>> popmMaps2;
    private SimpleAdapter popAdapter;
    private SimpleAdapter popAdapter2;
    private LinearLayout ly_black;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The custom title feature is requested before setContentView and filled right after, as
        // Window requires for feature requests.
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.lizhi_edit);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_1);
        // The back button and title live in the custom title layout, so they are looked up through
        // the window.
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        text = (TextView) this.getWindow().findViewById(R.id.top_title);
        text.setText("离职详情修改");
        lizhishijian = (TextView) findViewById(R.id.lizhishijian);

        // Showing and then at once hiding the soft keyboard leaves it closed for the date field;
        // touches on that field open the wheel picker instead (see onTouch).
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // 开启软键盘
        imm.showSoftInput(lizhishijian, InputMethodManager.SHOW_FORCED);
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(lizhishijian.getWindowToken(), 0);
        lizhishijian.setOnTouchListener(this);

        // 获取窗口管理器
        WindowManager wm = this.getWindowManager();
        // 通过WindowManager获取
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        // setPOPD runs before loadInfo so popView, popView2 and their list views exist before the
        // reason reply builds PopupWindows around them.
        setPOPD();
        loadInfo();
    }

    /**
     * 数据传递
     */
    private void loadInfo() {

        // Without extras there is no "oneItem" to edit, so the screen closes at once.
        if ((getIntent().getExtras() == null)) {
            finish();
            return;
        }
        // loadImgLinear must be found before getLZData, which makes this loading overlay visible
        // straight away.
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        // The request is sent before the views and item below are set; its handler uses them, so
        // it relies on the reply arriving after loadInfo returns.
        getLZData();
        main_ry = (RelativeLayout) findViewById(R.id.main_ry);
        name = (TextView) findViewById(R.id.name);
        sex = (TextView) findViewById(R.id.sex);
        shenfenzheng = (TextView) findViewById(R.id.shenfenzheng);
        birth = (TextView) findViewById(R.id.birth);
        nationality = (TextView) findViewById(R.id.nationality);
        address = (TextView) findViewById(R.id.address);
        nowaddress = (TextView) findViewById(R.id.nowaddress);
        zhiwu = (TextView) findViewById(R.id.zhiwu);
        gangwei = (TextView) findViewById(R.id.gangwei);
        gangwei_type = (TextView) findViewById(R.id.gangwei_type);
        banci = (TextView) findViewById(R.id.banci);
        shijian = (TextView) findViewById(R.id.shijian);
        yuangong_status = (TextView) findViewById(R.id.yuangong_status);
        tv_suozaixiangmu = (TextView) findViewById(R.id.tv_suozaixiangmu);
        tv_contractDateEnd = (TextView) findViewById(R.id.tv_contractDateEnd);
        tv_gonghao = (TextView) findViewById(R.id.tv_gonghao);
        lizhileixing = (TextView) findViewById(R.id.lizhileixing);
        lizhishuoming = (EditText) findViewById(R.id.lizhishuoming);
        img2 = (ImageView) findViewById(R.id.img2);
        del2 = (ImageView) findViewById(R.id.del2);
        ok = (Button) findViewById(R.id.ok);
        ly_LeaveImg = (LinearLayout) findViewById(R.id.ly_LeaveImg);
        ly_Blank = (LinearLayout) findViewById(R.id.ly_Blank);
        ly_sign = (LinearLayout) findViewById(R.id.ly_sign);
        tv_black = (TextView) findViewById(R.id.tv_black);
        img7 = (ImageView) findViewById(R.id.img7);
        qm_btn_clear = (TextView) findViewById(R.id.qm_btn_clear);

        mPathView = (LinePathView) findViewById(R.id.mPathView);
        ly_black = (LinearLayout) findViewById(R.id.ly_black);
        img_Blacklist = (ImageButton) findViewById(R.id.img_Blacklist);
        // Flips blacklist mode. Turning it off resets isAddBlacklist and blackId to 0, clears the
        // label and hides the reason row; turning it on shows the row and picks a default reason.
        img_Blacklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBlacklist) {
                    isBlacklist = false;
                    img_Blacklist.setImageDrawable(getResources().getDrawable(R.drawable.yq));
                    isAddBlacklist = 0;
                    blackId = 0;
                    tv_black.setText("");
                    ly_black.setVisibility(View.INVISIBLE);
                } else {
                    isBlacklist = true;
                    img_Blacklist.setImageDrawable(getResources().getDrawable(R.drawable.dag));
                    isAddBlacklist = 1;
                    ly_black.setVisibility(View.VISIBLE);
                    // A reason already saved on the record wins over the defaults flagged in the
                    // reply.
                    if (item.getBlackId() > 0) {//有值
                        blackId = item.getBlackId();
                        tv_black.setText(item.getBlackName());
                    } else if (blackList != null) {
                        // The loop does not stop at the first match, so if several entries have
                        // isChecked 1, the last one is chosen; if none is flagged, blackId keeps
                        // its value, which can be 0.
                        for (int j = 0; j < blackList.size(); j++) {
                            if (blackList.get(j).getIsChecked() == 1) {
                                blackId = (int) blackList.get(j).getDataId();
                                tv_black.setText(blackList.get(j).getName());
                            }
                        }
                    }
                }
            }
        });
       // Does nothing until leaveReason has created popWindow2, because setPop2 returns early
       // while it is null.
       tv_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPop2();
            }
        });
        item = (RenshiItem) getIntent().getSerializableExtra("oneItem");
        id = item.getId() + "";
        leave_id = item.getLeave_id();
        name.setText(item.getReal_name());
        shenfenzheng.setText(item.getIdentity_card());
        // Only 1 shows 男; any other code shows 女.
        if (item.getSex() == 1) {
            sex.setText("男");
        } else {
            sex.setText("女");
        }
        birth.setText(item.getBirthday());
        nationality.setText(item.getNation());
        address.setText(item.getAddress());
        nowaddress.setText(item.getAddressNow());
        zhiwu.setText(item.getWorkName());
        gangwei.setText(item.getPostName());
        gangwei_type.setText(item.getPostCategoryName());
        banci.setText(item.getShiftName());
        yuangong_status.setText(item.getJob_status());
        tv_suozaixiangmu.setText(item.getD_name());
        tv_contractDateEnd.setText(item.getContractDateEnd());
        tv_gonghao.setText(item.getU_name());
        // Blacklist state starts from the record; leaveReason may later replace blackId and the
        // label with the entry flagged in the reply.
        blackId = item.getBlackId();
        tv_black.setText(item.getBlackName());
        isAddBlacklist = item.getIsAddBlacklist();
        if (item.getIsAddBlacklist() == 1) {
            isBlacklist = true;
            img_Blacklist.setImageDrawable(getResources().getDrawable(R.drawable.dag));
            ly_black.setVisibility(View.VISIBLE);
        } else {
            isBlacklist = false;
            img_Blacklist.setImageDrawable(getResources().getDrawable(R.drawable.yq));
            ly_black.setVisibility(View.INVISIBLE);
        }
        // The server may send the literal text "null" for a missing join date, so both that and an
        // empty string show a blank field.
        if (item.getJoin_date().equals("null") || item.getJoin_date().equals("")) {
            shijian.setText("");
        } else {
            shijian.setText(item.getJoin_date());
        }
        lizhishijian.setText(item.getDate_leave());
        lizhishuoming.setText(item.getDescription());

        qm_btn_clear.setVisibility(View.VISIBLE);
        // With no stored signature URL the drawing pad is shown and is_p becomes 1; otherwise the
        // stored image is shown in img7 and is_p stays 0.
        if (TextUtils.isEmpty(item.getQuit_sign_img())) {
            mPathView.setVisibility(View.VISIBLE);
            img7.setVisibility(View.GONE);
            is_p = 1;
        } else {
            mPathView.setVisibility(View.GONE);
            img7.setVisibility(View.VISIBLE);
            is_p = 0;
        }
        //clear清空图
      qm_btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selfDialog = new SelfDialog(LizhiEdit.this);
                selfDialog.setTitle("");
                selfDialog.setMessage("是否清空当前签名！");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        // is_p 0 means the stored image is on screen, so it is hidden and the pad
                        // takes its place; later clears only wipe the pad.
                        if (is_p == 0) {
                            img7.setVisibility(View.GONE);
                            mPathView.setVisibility(View.VISIBLE);
                            is_p = 1;
                        } else {
                            mPathView.clear();
                        }
                        // idS 1 tells the server the stored signature is removed, and is_shoot9_1
                        // false makes a required signature fail until a new one is drawn.
                        idS = 1;
                        is_shoot9_1 = false;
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
        });
        // bitmap1 is the full-size signature fetched in showRequestView; it stays null until that
        // download succeeds.
        img7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bitmap1 == null) {
                    Toast.makeText(LizhiEdit.this, "原图已被删除！", Toast.LENGTH_SHORT).show();
                } else {
                    bitmap = bitmap1;
                    showImg1(bitmap1);
                }
            }
        });

        // Launches the camera to write into fileUri2; the result returns to onActivityResult under
        // CODE_CAMERA_REQUEST2.
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageSource = 0;
                imageUri2 = Uri.fromFile(fileUri2);
                //版本判断
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // From API 23 up, a content Uri from the FileProvider authority is passed
                    // instead of a file Uri; the authority must match the provider declared for
                    // the app.
                    imageUri2 = FileProvider.getUriForFile
                            (
                                    LizhiEdit.this,
                                    "com.jieguanyi.fileprovider",
                                    fileUri2
                            );
                }
                PhotoUtils.takePicture
                        (
                                LizhiEdit.this,
                                imageUri2,
                                CODE_CAMERA_REQUEST2
                        );
            }
        });
        // Marks the agreement photo as removed: delImgIdStr "1" asks the server to delete it, and
        // clearing both flags stops any upload and makes a required photo fail.
        del2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_shoot2 = false;
                is_shoot2_1 = false;
                delImgIdStr = "1";
                img2.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del2.setVisibility(View.INVISIBLE);
            }
        });
        // showRequestView checks each URL with TextUtils.isEmpty, so an empty URL here still loads
        // nothing.
        if (item.getQuit_sign_img() != null || item.getQuit_xieyi_img() != null) {

            showRequestView();
        }
        lizhileixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPop();

            }
        });
        // Submission starts in panduan; the boolean it returns is ignored.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panduan();
            }

        });

    }


    /**
     * Validates in a fixed order: date, reason, saving a drawn signature, required photo, required
     * signature. Each failure shows a toast and stops there; on success only the confirmation
     * dialog's yes button goes on to sendSubmit.
     */
    private boolean panduan() {

        if (lizhishijian.getText().toString().length() == 0) {
            Toast.makeText(LizhiEdit.this,
                    "请选择离职时间", Toast.LENGTH_SHORT).show();
            return false;
        }

        // leave_id is 0 until a reason is picked from the popup, or is restored from the record by
        // setData.
        if (leave_id == 0) {
            Toast.makeText(LizhiEdit.this,
                    "请选择离职原因", Toast.LENGTH_SHORT).show();
            return false;
        }
        // getTouched reports strokes on the pad; saving them to pathName is what makes a new
        // signature count. If saving throws, is_shoot9 goes back to false and is_shoot9_1 keeps
        // its earlier value.
        if (mPathView.getTouched()) {//手写画板
            is_shoot9 = true;
            try {
                mPathView.save(pathName, false, 10);
                is_shoot9_1 = true;
            } catch (IOException e) {
                is_shoot9 = false;
                e.printStackTrace();
            }
        } else {
            is_shoot9 = false;
        }
        //压缩图片
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;//原始图片宽 和高压缩成原来的1/2
        BitmapFactory.decodeFile(pathName, options);
        // Always set here, but sendSubmit only attaches it while is_shoot9 is true.
        filePath9 = pathName;

        //必填项判断
        if (isMustInputLeaveImg == 1) {
            if (!is_shoot2_1) {
                Toast.makeText(LizhiEdit.this,
                        "请上传离职协议", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // A stored signature sets is_shoot9_1 in showRequestView, so it passes here until it is
        // cleared.
        if (isMustInputLeavSign == 1) {
            if (!is_shoot9_1) {
                Toast.makeText(LizhiEdit.this,
                        "请员工手写签名", Toast.LENGTH_SHORT).show();
                return false;
            }
        }


        // Only the yes button calls sendSubmit; a cancel leaves every field and flag as it was.
        selfDialog = new SelfDialog(LizhiEdit.this);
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

        // Every path returns false, so the result carries no meaning for callers.
        return false;
    }

    /**
     * Builds and posts the multipart edit request; returns false on every path and sends nothing
     * when a check fails or a fast repeat click is detected.
     */
    private boolean sendSubmit() {
        String date_leave = lizhishijian.getText().toString();//离职时间
        String description = lizhishuoming.getText().toString();
        // Blacklisting needs a reason; this case arises when the toggle is on but no reason was
        // saved, flagged or picked.
        if (isAddBlacklist == 1 && blackId == 0) {
            Toast.makeText(LizhiEdit.this,
                    "请选择黑名单原因!", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The signature is saved to the file again so the upload holds the pad's current strokes.
        if (mPathView.getTouched()) {//手写画板
            is_shoot9 = true;
            try {
                mPathView.save(pathName, false, 10);
                is_shoot9_1 = true;
            } catch (IOException e) {
                is_shoot9 = false;
                e.printStackTrace();
            }
        } else {
            is_shoot9 = false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 2;//原始图片宽 和高压缩成原来的1/2
        BitmapFactory.decodeFile(pathName, options);
        filePath9 = pathName;
        // Returns early when Util.isFastDoubleClick reports a repeat, before the loading overlay
        // and request.
        if (Util.isFastDoubleClick()) {
            //防止快速点击
            return false;
        }
        // The overlay stays visible until handlerAdd hides it when the reply arrives.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> fileparams = new HashMap<String, String>();

        // Files are attached only when newly produced; a stored photo or signature is kept by
        // leaving its part out.
        if (is_shoot2) {
            fileparams.put("quitImg", filePath2);
        }
        if (is_shoot9) {
            fileparams.put("file", filePath9);
        }
        params.put("id", id);
        params.put("date_leave", date_leave);
        params.put("isAddBlacklist", isAddBlacklist + "");
        params.put("leave_id", leave_id + "");
        params.put("description", description);
        // Joins the two deletion markers, for example "1,0" when only the agreement photo was
        // removed, or "0,1" when only the stored signature was cleared.
        params.put("delImgIdStr", delImgIdStr + "," + idS);
        params.put("blackId", blackId + "");
        AsyncHttpHelper<Empty_> ddd =
                new AsyncHttpHelper<Empty_>(LizhiEdit.this, handlerAdd, "/lizhiEdit",
                        Empty_.class, params, fileparams);

        // The reply is delivered to handlerAdd.
        ddd.doPostMultipart();

        return false;
    }

    /**
     * 保存 成功
     */
    private Handler handlerAdd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Hides the loading overlay first, so it is gone on both error and success.
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            Empty_ result = (Empty_) bundle.getSerializable("result");
            // A null result means failure; the error code is passed on, but alarmError only shows
            // a dialog for code 3.
            if (result == null) {
                int errorNum = bundle.getInt("errorNum");
                String stringMsg = bundle.getString("msg");
                alarmError(errorNum, stringMsg);
                return;
            } else {
                Toast.makeText(LizhiEdit.this,
                        "保存成功！", Toast.LENGTH_SHORT).show();
                // Removes the compressed photos Luban wrote into the getPath directory.
                FileUtil.clearFileWithPath(getPath());
                // Also finishes the activity held in LoginHandler.activity1 before closing this
                // screen.
                LoginHandler.activity1.finish();

                finish();
            }
        }
    };

    /**
     * Shows the reason list at the bottom over main_ry; it returns early while popWindow is null,
     * which lasts until leaveReason has run.
     */
    private void setPop() {
        if (popWindow == null) {
            return;
        }
        popWindow.setFocusable(true);


        popWindow.setBackgroundDrawable(new BitmapDrawable());

        popWindow.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        // Dims the activity window to 0.3 alpha while the popup is open; the dismiss listener
        // brings it back to 1.
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        // Restores full opacity however the popup closes, for example by a touch outside it.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Same as setPop, but for the blacklist reason popup built from popView2.
     */
    private void setPop2() {
        if (popWindow2 == null) {
            return;
        }
        popWindow2.setFocusable(true);
        popWindow2.setBackgroundDrawable(new BitmapDrawable());
        popWindow2.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        popWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 通过请求获取离职原因及黑名单原因
     */
    private void getLZData() {
        // Sends an empty-parameter GET; leaveReason receives the reply and hides the overlay
        // again.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        AsyncHttpHelper<NameList> httpWeatherRequest1 =
                new AsyncHttpHelper<NameList>(LizhiEdit.this, leaveReason,
                        "/leaveReasonQry", NameList.class,
                        params);
        httpWeatherRequest1.doGet();
    }

    /**
     * Applies the "/leaveReasonQry" reply: it sets the mandatory flags, shows or hides the photo,
     * blacklist and signature sections, builds both popups and their lists, and finally restores
     * the record's reason label through setData.
     */
    private Handler leaveReason = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            NameList result =
                    (NameList) bundle.getSerializable("result");
            if (result == null) {
                int errorNum = bundle.getInt("errorNum");
                String stringMsg = bundle.getString("msg");
                // Passes 3 rather than the received errorNum, so alarmError always shows the
                // message for this request.
                alarmError(3, stringMsg);
            } else {
                isMustInputLeaveImg = result.getIsMustInputLeaveImg();
                isMustInputLeavSign = result.getIsMustInputLeavSign();
                if (result.getIsShowLeaveImg() == 1) {
                    ly_LeaveImg.setVisibility(View.VISIBLE);
                } else {
                    ly_LeaveImg.setVisibility(View.GONE);
                }
                if (result.getIsShowBlackList() == 1) {
                    ly_Blank.setVisibility(View.VISIBLE);
                } else {
                    ly_Blank.setVisibility(View.GONE);
                }
                if (result.getIsShowLeaveSign() == 1) {
                    ly_sign.setVisibility(View.VISIBLE);
                } else {
                    ly_sign.setVisibility(View.GONE);
                }
                //离职原因
                nameItem = result.getNameList();
                // The list is rebuilt from scratch, so an empty or null nameItem gives an empty
                // popup.
                popmMaps = new ArrayList<Map<String, Object>>();
                if (nameItem != null) {
                    for (int i = 0; i < nameItem.size(); i++) {
                        NameItem nameItems = nameItem.get(i);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("view1", nameItems.getName());
                        popmMaps.add(map);
                    }
                }
                // More than three entries cap the popup at half the screen height; for example, 5
                // reasons on a 1920-pixel-high screen give 960 pixels. Three or fewer wrap their
                // content.
                if (nameItem != null && nameItem.size() > 3) {
                    popWindow =
                            new PopupWindow(popView, screenWidth, screenHeight / 2);
                } else {
                    popWindow =
                            new PopupWindow(popView, screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                popAdapter = new SimpleAdapter(LizhiEdit.this, popmMaps,
                        R.layout.pop_list_item, new String[]{"view1"},
                        new int[]{R.id.tv_view}) {

                    @Override
                    public View getView(final int position, View convertView,
                                        ViewGroup parent) {
                        return super.getView(position, convertView, parent);
                    }
                };
                popListView.setAdapter(popAdapter);
                popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                        // The position maps straight into nameItem because popmMaps was built in
                        // the same order; the id is narrowed to int.
                        leave_id = (int) nameItem.get(position).getId();
                        lizhileixing.setText(nameItem.get(position).getName());
                        popWindow.dismiss();
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        getWindow().setAttributes(lp);
                    }
                });

                //黑名单
                blackList = result.getBlackList();
                popmMaps2 = new ArrayList<Map<String, Object>>();
                // The last entry flagged isChecked 1 wins and replaces the blackId and label taken
                // from the record in loadInfo.
                for (int i = 0; blackList != null && i < blackList.size(); i++) {
                    if (blackList.get(i).getIsChecked() == 1) {
                        blackId = (int) blackList.get(i).getDataId();
                        tv_black.setText(blackList.get(i).getName());
                    }
                }
                if (blackList != null) {
                    for (int i = 0; i < blackList.size(); i++) {
                        NameItem nameItems = blackList.get(i);
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("view1", nameItems.getName());
                        popmMaps2.add(map);
                    }
                }

                // Same sizing rule as the reason popup: more than three entries give half the
                // screen height.
                if (blackList != null && blackList.size() > 3) {
                    popWindow2 =
                            new PopupWindow(popView2, screenWidth, screenHeight / 2);
                } else {
                    popWindow2 = new PopupWindow(popView2, screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

                }
                popAdapter2 = new SimpleAdapter(LizhiEdit.this, popmMaps2,
                        R.layout.pop_list_item, new String[]{"view1"},
                        new int[]{R.id.tv_view}) {

                    @Override
                    public View getView(final int position, View convertView,
                                        ViewGroup parent) {
                        return super.getView(position, convertView, parent);
                    }
                };
                popListView2.setAdapter(popAdapter2);

                popListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                        // blackList and popmMaps2 share the same order, so the position picks the
                        // matching reason.
                        blackId = (int) blackList.get(position).getDataId();
                        tv_black.setText(blackList.get(position).getName());
                        popWindow2.dismiss();
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1.0f;
                        getWindow().setAttributes(lp);
                    }
                });
                // Runs last, once nameItem is filled, so the record's reason id can be turned into
                // its display name.
                setData();

            }
        }
    };
    /**
     * Submit button, looked up in loadInfo; its listener calls panduan.
     */
    private Button ok;

    /**
     * Inflates the same popup layout twice, once for reasons and once for blacklist reasons. Its
     * confirm and cancel buttons only close the popup and undim the window; a choice is made by
     * tapping a list item.
     */
    private void setPOPD() {
        popView = this.getLayoutInflater()
                .inflate(R.layout.main_xm_popup, null);
        popListView = (ListView4ScrollView) popView.findViewById(R.id.listview_pop);
        confirmButton = (Button) popView.findViewById(R.id.v);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // popWindow is only assigned in leaveReason, but these buttons sit inside it, so
                // they can only be tapped once it exists.
                popWindow.dismiss();
                WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        cancelButton = (Button) popView.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popWindow.dismiss();
                WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        //黑名单
        popView2 = this.getLayoutInflater()
                .inflate(R.layout.main_xm_popup, null);
        popListView2 = (ListView4ScrollView) popView2.findViewById(R.id.listview_pop);
        confirmButton2 = (Button) popView2.findViewById(R.id.v);
        confirmButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popWindow2.dismiss();
                WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        cancelButton2 = (Button) popView2.findViewById(R.id.cancelButton);
        cancelButton2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popWindow2.dismiss();
                WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });


    }

    /**
     * Resets leave_id from the record and sets the label to the name of the reason with that id.
     * If none matches, the label keeps its layout text while leave_id still holds the record's
     * value.
     */
    private void setData() {
        leave_id = item.getLeave_id();
        for (int i = 0; nameItem != null && i < nameItem.size(); i++) {
            if (nameItem.get(i).getId() == item.getLeave_id()) {
                lizhileixing.setText(nameItem.get(i).getName());
            }
        }
    }

    /**
     * Title-bar back button; it closes the screen without saving.
     */
    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            finish();
        }
    };

    /**
     * Opens a CustomDialog with the bitmap inside a ViewArea filling the layout, plus a close
     * button that dismisses it.
     */
    private void showImg1(Bitmap bp1) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(
                LizhiEdit.this);
        View layout = LayoutInflater.from(LizhiEdit.this).inflate(
                R.layout.progress_dialog1, null);
        ImageView btn_close = (ImageView) layout.findViewById(R.id.close_btn);

        // 设置全屏样式
        ll_viewArea = (LinearLayout) layout.findViewById(R.id.ll_viewArea);
        parm = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        parm.gravity = Gravity.CENTER;
        viewArea = new ViewArea(LizhiEdit.this, bp1);
        ll_viewArea.addView(viewArea, parm);
        builder.setView(layout);
        builder.show();

        // 关闭对话框
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
    }

    /**
     * Loads the record's stored images. The signature goes to img7 with its full bitmap kept in
     * bitmap1 for zooming; the agreement photo goes to img2 as a thumbnail with del2 shown. Each
     * sets its "_1" flag so the required checks pass without new input.
     */
    private void showRequestView() {
        if (!TextUtils.isEmpty(item.getQuit_sign_img())) {
            String cardStringUri = item.getQuit_sign_img();
            is_shoot9_1 = true;
            img7.setTag(cardStringUri);
            // Glide shows the image at once, while HttpUtil fetches the same URL again to produce
            // the 300x100 thumbnail and keep the full bitmap.
            Glide.with(LizhiEdit.this).load(cardStringUri).into(img7);
            HttpUtil.loadImage(cardStringUri, new HttpUtil.ImageCallback() {

                public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
                    if (imageBitmap != null) {
                        // The URL was stored as the view's tag, so a callback only applies its
                        // bitmap if the view still belongs to that URL.
                        if (imageUrl.equals(img7.getTag())) {
                            Bitmap bitmapPhoto = ThumbnailUtils.extractThumbnail(
                                    imageBitmap, 300, 100);
                            img7.setImageBitmap(bitmapPhoto);
                            bitmap1 = imageBitmap;
                        }

                    }
                }
            });
        }
        if (!TextUtils.isEmpty(item.getQuit_xieyi_img())) {
            del2.setVisibility(View.VISIBLE);
            // Counts the stored photo as present for the required-photo check; is_shoot2 stays
            // false, so no file is uploaded for it.
            is_shoot2_1 = true;
            String cardStringUri = item.getQuit_xieyi_img();
            img2.setTag(cardStringUri);
            HttpUtil.loadImage(cardStringUri, new HttpUtil.ImageCallback() {

                public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
                    if (imageBitmap != null) {
                        if (imageUrl.equals(img2.getTag())) {
                            Bitmap bitmapPhoto = ThumbnailUtils.extractThumbnail(
                                    imageBitmap, 60, 60);
                            img2.setImageBitmap(bitmapPhoto);
                            bitmap2 = imageBitmap;
                        }

                    }
                }
            });
        }
    }

    /**
     * 获取选择器中的日期
     */
    private String getDateStr(int year, int month, int day, boolean flag) {
        // Turns wheel indices into text: year is an offset from START_YEAR, while month and day
        // are zero-based. Indices (104, 2, 4) give "2024-03-05", since the "00" pattern pads month
        // 3 and day 5 to two digits.
        DecimalFormat df = new DecimalFormat("00");
        String resultDate = "";
        resultDate = "" + (START_YEAR + year) + "-" + df.format((month + 1))
                + "-" + df.format((day + 1));
        if (!flag) {
            return resultDate;
        }
        // Calendar months are zero-based like the month index, so only the day needs its plus one.
        Calendar c = Calendar.getInstance();
        c.set(year + START_YEAR, month, day + 1);
        int week = c.get(Calendar.DAY_OF_WEEK);
        String[] weekArr = new String[]{"", "周日", "周一", "周二", "周三", "周四",
                "周五", "周六"};
        // DAY_OF_WEEK runs from 1 for Sunday to 7, which is why slot 0 of weekArr is a blank
        // filler.
        if (week > 0 && week < 8) {
            resultDate += " " + weekArr[week];
        }
        return resultDate;
    }

    /**
     * 选择时间
     */
    Dialog dialog;

    /**
     * Builds the bottom date dialog with year, month and day wheels set to today. Changes to year
     * or month rebuild the day range, and the confirm button writes the chosen date into
     * lizhishijian.
     */
    private void showDateTimePicker() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DATE);
        // Months with 31 days, then months with 30; February is handled apart by the leap-year
        // rule.
        final String[] tmp1 = {"1", "3", "5", "7", "8", "10", "12"};
        final String[] tmp2 = {"4", "6", "9", "11"};

        final List<String> list_big = Arrays.asList(tmp1);
        final List<String> list_little = Arrays.asList(tmp2);
        dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.time_layout, null);
        final TextView dateDiscription = (TextView) view
                .findViewById(R.id.dateDiscription);
        final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
        // Year wheel spans START_YEAR to END_YEAR, and setCurrentItem needs the matching offset,
        // year minus START_YEAR.
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
        wv_year.setCyclic(true);
        wv_year.setLabel("年");
        wv_year.setCurrentItem(year - START_YEAR);

        final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        wv_month.setCurrentItem(month);

        final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
        wv_day.setCyclic(true);
        // 判断大小月及是否闰年,用来确定"日"的数据
        if (list_big.contains(String.valueOf(month + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (list_little.contains(String.valueOf(month + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                wv_day.setAdapter(new NumericWheelAdapter(1, 29));
            else
                wv_day.setAdapter(new NumericWheelAdapter(1, 28));
        }
        wv_day.setLabel("日");
        wv_day.setCurrentItem(day - 1);

        // 当前时间转换
        getDateStr(wv_year.getCurrentItem(),
                wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
        // The label always reads the same prompt instead of the formatted date.
        dateDiscription.setText("请选择离职时间");

        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Turns the new index back into a calendar year, because only February's length
                // depends on the year.
                int year_num = newValue + START_YEAR;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big
                        .contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(wv_month
                        .getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0)
                            || year_num % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }

                getDateStr(wv_year.getCurrentItem(),
                        wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText("请选择离职时间");
            }

        };
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Turns the zero-based index back into a month number to pick 31, 30, 29 or 28
                // days using the current year.
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
                            .getCurrentItem() + START_YEAR) % 100 != 0)
                            || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }

                getDateStr(wv_year.getCurrentItem(),
                        wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText("请选择离职时间");
            }
        };
        // Day changes do not change any range; they only refresh the prompt.
        OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {

                getDateStr(wv_year.getCurrentItem(),
                        wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
                dateDiscription.setText("请选择离职时间");
            }
        };
        // Listeners are added after the initial adapters are set, so that setup does not trigger
        // them.
        wv_year.addChangingListener(wheelListener_year);
        wv_month.addChangingListener(wheelListener_month);
        wv_day.addChangingListener(wheelListener_day);

        // 根据屏幕密度来指定选择器字体的大小
        int textSize = (int) getResources().getDimension(R.dimen.cDate_font_size);
        // Wheel font sizes come from dimension resources so they scale with screen density; the
        // LDate size is used for both the far rows and the labels.
        wv_day.CURRENT_TEXT_SIZE = textSize;
        wv_month.CURRENT_TEXT_SIZE = textSize;
        wv_year.CURRENT_TEXT_SIZE = textSize;

        int textSize2 = (int) getResources().getDimension(R.dimen.nDate_font_size);
        wv_day.NEXT_TEXT_SIZE = textSize2;
        wv_month.NEXT_TEXT_SIZE = textSize2;
        wv_year.NEXT_TEXT_SIZE = textSize2;

        int textSize3 = (int) getResources().getDimension(R.dimen.LDate_font_size);
        wv_day.LAST_TEXT_SIZE = textSize3;
        wv_month.LAST_TEXT_SIZE = textSize3;
        wv_year.LAST_TEXT_SIZE = textSize3;

        int textSize4 = (int) getResources().getDimension(R.dimen.LDate_font_size);
        wv_day.LABEL_SIZE = textSize4;
        wv_month.LABEL_SIZE = textSize4;
        wv_year.LABEL_SIZE = textSize4;

        Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);

        // 确定
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false leaves the weekday off, so the field holds plain year-month-day
                // text.
                String chooseDate2 = getDateStr(wv_year.getCurrentItem(),
                        wv_month.getCurrentItem(), wv_day.getCurrentItem(), false);
                dateDiscription.setText("请选择离职时间");
                lizhishijian.setText(chooseDate2);
                dialog.dismiss();
            }

        });

        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Full width and content height make the dialog a bottom sheet across the screen.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
        lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
        window.setAttributes(lp);

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A new picker dialog opens on each ACTION_DOWN, and returning true consumes every touch,
        // so the TextView never takes focus.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            showDateTimePicker();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera branch runs for RESULT_OK or for a resultCode equal to CODE_CAMERA_REQUEST2;
        // any other result, such as a cancel, changes nothing.
        if (resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST2) {
            switch (requestCode) {
                // 拍照
                case CODE_CAMERA_REQUEST2:
                    cropImageUri2 = Uri.fromFile(fileCropUri2);
                    // Both flags are set before the bitmap check below.
                    is_shoot2 = true;
                    is_shoot2_1 = true;
                    Bitmap bitmap2 = PhotoUtils.getBitmapFromUri(imageUri2, this);
                    if (bitmap2 != null) {
                        // Compresses the original file rather than the decoded bitmap; the decode
                        // only serves to check that a readable image was captured.
                        withLS(fileUri2);
                    }
                    break;

                default:
                    break;
            }

        }
    }


    /**
     * 压缩  鲁班
     *
     * @param file
     */
    private void withLS(File file) {

        // Luban writes into getPath; ignoreBy(100) lets files below its 100 KB threshold through
        // without compressing them.
        Luban.with(this).load(file).ignoreBy(100).setTargetDir(getPath()).setCompressListener(new OnCompressListener() {

            @Override
            public void onStart() {

            }

            // The compressed copy becomes filePath2 and is shown in img2; on error nothing
            // changes, so filePath2 keeps its earlier value.
            @Override
            public void onSuccess(File file) {
                String path = file.getAbsolutePath();
                filePath2 = path;
                Glide.with(LizhiEdit.this).load(filePath2).into(img2);
                del2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable arg0) {
            }
        }).launch();

    }

    private String getPath() {
        // Directory under external storage shared by withLS output and the cleanup in handlerAdd.
        String path = Environment.getExternalStorageDirectory() + "/jieguanyi/image/";
        File file = new File(path);
        // mkdirs returns false when the folder already exists, so the same path is returned either
        // way.
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * 关闭界面
     *
     * @param keyCode
     * @param event
     * @return boolean
     * @description 通过按键判断关闭
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen without saving anything.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Returning false for every key leaves other key events to default handling.
        return false;
    }

    private SelfOnlyDialog selfOnlyDialog;

    public void alarmError(int errorNum, String stringMsg) {
        // Only code 3 shows a one-button message dialog; any other code is ignored here.
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(LizhiEdit.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(stringMsg);

            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
        }
    }
}
