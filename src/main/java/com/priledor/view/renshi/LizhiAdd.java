/*
 * Records an employee's departure: the user picks an employee, a departure date and a reason, can
 * add a blacklist reason, a photographed agreement image and a handwritten signature, and sends
 * everything as one multipart request. Loading runs as a chain: onCreate calls getData, whose
 * handler fills the employee name list and then calls getData1. The handler of getData1 sets which
 * optional sections are visible and builds the two popup lists. Choices are kept in fields such as
 * u_id, leave_id, blackId, isAddBlacklist, is_shoot and is_shoot1; panduan checks them and
 * sendSubmit turns them into request parameters. The camera path runs init_permission,
 * onRequestPermissionsResult, initPho, onActivityResult and withLS, and ends with the compressed
 * file path in filePath1; failed replies from all three requests go to alarmError.
 */
package com.priledor.view.renshi;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.SearchDialog.SerachSelectDialog;
import com.bumptech.glide.Glide;
import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.ImageFactory;
import com.control.diy.ListView4ScrollView;
import com.control.diy.PhotoUtils;
import com.belrara.model.Empty_;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.belrara.model.RenshiItem;
import com.belrara.model.RenshiList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.DateUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class LizhiAdd extends Activity implements View.OnTouchListener {

    /**
     * Fixed location where panduan saves the drawn signature and from which sendSubmit uploads it
     * under the "file" key; because it is static, every instance of this activity shares the same
     * path.
     */
    public static String pathName = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "qm.jpg";
    private SelfDialog selfDialog;
    private RadioButton backButton;
    private Button sendButton;
    private String filePath = null;
    /**
     * Set by panduan: true only when the signature view was touched and saving to pathName did not
     * throw. It gates both the required-signature check and the signature upload.
     */
    private boolean is_shoot = false;
    private RelativeLayout main_ry;
    private TextView tv_choose, name, shijian;
    /**
     * Id of the chosen employee as a string. Empty means no employee is chosen, which blocks
     * panduan from going on and stops btn_zhankai from expanding the extra details.
     */
    private String u_id = "";
    private TextView lizhileixing;
    private ListView4ScrollView popListView1;
    private PopupWindow popWindow1;
    private Button confirmButton1;
    private Button cancelButton1;
    private Button ok;
    private int screenWidth;
    private int screenHeight;
    private ImageView del1;
    private ImageView img1;
    /**
     * In the shown code this is only ever set to 1, by the image click, and initPho acts only when
     * it equals 1.
     */
    private int isPho = 1;
    private Uri cropImageUri1;
    /**
     * Request code passed to PhotoUtils.takePicture and matched in onActivityResult, which also
     * accepts this same number as a result code.
     */
    private static final int CODE_CAMERA_REQUEST1 = 161;
    private TextView tv_suozaixiangmu;
    private TextView tv_contractDateEnd;
    private SelfOnlyDialog selfOnlyDialog;
    private boolean mShowRequestPermission = true;
    /**
     * Permissions checked before the camera opens; init_permission requests only those not yet
     * granted.
     */
    private String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    /**
     * Id of the chosen departure reason; 0 means none, and panduan then stops with a toast. It is
     * set from the item the server marks as checked, or from a click in the first popup.
     */
    private int leave_id = 0;
    /**
     * Inflated in setPOPD during onCreate, before any request is sent, so the leaveReason handler
     * can wrap it in popWindow1.
     */
    private View popView1 = null;
    private int photoState = 0;
    private String path = "/sdcard/";
    /**
     * True once onActivityResult has accepted a camera result, and false again after del1 is
     * clicked. It decides whether filePath1 is uploaded as quitImg and whether the
     * required-agreement check passes.
     */
    private boolean is_shoot1 = false;
    /**
     * Path of the compressed agreement image, set only in the onSuccess callback of withLS.
     */
    private String filePath1 = null;
    /**
     * File the camera writes into through imageUri1, and the file that withLS later compresses.
     */
    private File fileUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo1.jpg");
    private File fileCropUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo1.jpg");
    private ImageButton img_Blacklist;
    /**
     * isBlacklist holds the toggle state of img_Blacklist; isAddBlacklist mirrors it as 0 or 1 for
     * the request parameter of the same name.
     */
    private boolean isBlacklist = false;
    private int isAddBlacklist = 0;
    private TextView tv_black;
    private ListView4ScrollView popListView2;
    private Button confirmButton2;
    private Button cancelButton2;
    private PopupWindow popWindow2;
    private View popView2 = null;
    private List<NameItem> blackList;
    /**
     * Data id of the chosen blacklist reason, 0 meaning none. While isAddBlacklist is 1, a value
     * of 0 makes sendSubmit refuse.
     */
    private int blackId = 0;
    private SimpleAdapter popAdapter1;
    private SimpleAdapter popAdapter2;
    List<Map<String, Object>> popmMaps1;
    List<Map<String, Object>> popmMaps2;
    private TextView yuangong_status;
    private TextView tv_gonghao;
    private TextView img_xieyi;
    /**
     * Flags from the reasons reply; a value of 1 makes panduan demand the agreement image or the
     * signature respectively.
     */
    private int isMustInputLeaveImg = 0;
    private int isMustInputLeavSign = 0;
    private EditText lizhishuoming;
    private String date_leave;
    private String description;
    private LinearLayout loadImgLinear;
    private TextView lizhishijian;
    private LinePathView mPathView;
    private TextView qm_btn_clear;
    private LinearLayout ly_black;
    private Date time;
    //展开收起
    private LinearLayout btn_zhankai, btn_shouqi, ly_hint1, ly_hint2;
    /**
     * Receives the employee list reply. A null result means failure and goes to alarmError.
     * Otherwise the names are copied in order into mDatas for the search dialog, so index i in
     * mDatas matches index i in renshiItems.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            RenshiList groupInfoList = (RenshiList) bundle.getSerializable("result");
            if (groupInfoList == null) {
                int errorNum = bundle.getInt("errorNum");
                String errorMsg = bundle.getString("msg");
                alarmError(errorNum, errorMsg);
            } else {
                renshiItems = groupInfoList.getRenshiList();
                mDatas = new ArrayList<String>();
                if (renshiItems != null) {
                    for (int i = 0; i < renshiItems.size(); i++) {
                        RenshiItem item = renshiItems.get(i);
                        mDatas.add(item.getReal_name());
                    }
                }
                // The reasons request is sent only after the employee list has arrived, so the two
                // replies are always handled in this order; after an error the chain stops before
                // this call.
                getData1();
            }
        }
    };
    private List<RenshiItem> renshiItems;
    private List<String> mDatas;

    //离职原因
    private List<NameItem> nameItem;
    /**
     * Receives the reasons reply and sets up everything that depends on it: the visibility of the
     * agreement, blacklist and signature sections, the required flags, the default reason, and
     * both popup lists with their click handlers.
     */
    private Handler leaveReason = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The loading view shown in getData stays up across both chained requests and is
            // hidden here, whether this reply succeeded or not.
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            NameList groupInfoList = (NameList) bundle.getSerializable("result");
            if (groupInfoList == null) {
                int errorNum = bundle.getInt("errorNum");
                String errorMsg = bundle.getString("msg");
                alarmError(errorNum, errorMsg);
            } else {
                isMustInputLeaveImg = groupInfoList.getIsMustInputLeaveImg();
                isMustInputLeavSign = groupInfoList.getIsMustInputLeavSign();

                // Each section's visibility is driven by a flag from the server; any value other
                // than 1 hides the section.
                if (groupInfoList.getIsShowLeaveImg() == 1) {
                    ly_LeaveImg.setVisibility(View.VISIBLE);
                } else {
                    ly_LeaveImg.setVisibility(View.GONE);
                }

                if (isMustInputLeaveImg == 1) {
                    img_xieyi.setVisibility(View.VISIBLE);
                } else {
                    img_xieyi.setVisibility(View.GONE);
                }

                if (groupInfoList.getIsShowBlackList() == 1) {
                    ly_Blank.setVisibility(View.VISIBLE);
                } else {
                    ly_Blank.setVisibility(View.GONE);
                }

                if (groupInfoList.getIsShowLeaveSign() == 1) {
                    ly_sign.setVisibility(View.VISIBLE);
                } else {
                    ly_sign.setVisibility(View.GONE);
                }

                nameItem = groupInfoList.getNameList();
                popmMaps1 = new ArrayList<Map<String, Object>>();
                // Preselects the reason marked as checked. If several are marked, the last one
                // wins; if none is, leave_id keeps its earlier value, which is 0 at start.
                for (int t = 0; nameItem != null && t < nameItem.size(); t++) {
                    if (nameItem.get(t).getIsChecked() == 1) {
                        leave_id = (int) nameItem.get(t).getId();
                        lizhileixing.setText(nameItem.get(t).getName());
                    }
                }
                if (nameItem != null) {
                    for (int i = 0; i < nameItem.size(); i++) {
                        NameItem item = nameItem.get(i);
                        Map<String, Object> maps = new HashMap<String, Object>();
                        maps.put("view1", item.getName());
                        popmMaps1.add(maps);
                    }
                }

                // Lists of more than 3 entries get a fixed height of half the screen, so a screen
                // 1920 pixels high gives a 960-pixel popup; shorter lists wrap their content.
                if (nameItem != null && nameItem.size() > 3) {
                    popWindow1 = new PopupWindow(popView1, screenWidth, screenHeight / 2);
                } else {
                    popWindow1 = new PopupWindow(popView1, screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                }

                popAdapter1 = new SimpleAdapter(LizhiAdd.this, popmMaps1, R.layout.pop_list_item,
                        new String[]{"view1"}, new int[]{R.id.tv_view}) {
                };
                popListView1.setAdapter(popAdapter1);
                popListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // position indexes nameItem directly. This holds because popmMaps1 was
                        // built from nameItem in the same order.
                        leave_id = (int) nameItem.get(position).getId();
                        lizhileixing.setText(nameItem.get(position).getName());
                        popWindow1.dismiss();

                        // Restores the full opacity that setPop1 lowered to 0.3; the dismiss
                        // listener set there does the same, so every way of closing leaves the
                        // window undimmed.
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });

                // Blacklist entries are mapped the same way as reasons, but the submitted blackId
                // comes from getDataId rather than getId.
                blackList = groupInfoList.getBlackList();
                popmMaps2 = new ArrayList<Map<String, Object>>();

                if (blackList != null) {
                    for (int i = 0; i < blackList.size(); i++) {
                        NameItem item = blackList.get(i);
                        Map<String, Object> maps = new HashMap<String, Object>();
                        maps.put("view1", item.getName());
                        popmMaps2.add(maps);
                    }
                }

                if (blackList != null && blackList.size() > 3) {
                    popWindow2 = new PopupWindow(popView2, screenWidth, screenHeight / 2);
                } else {
                    popWindow2 = new PopupWindow(popView2, screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                }

                popAdapter2 = new SimpleAdapter(LizhiAdd.this, popmMaps2, R.layout.pop_list_item,
                        new String[]{"view1"}, new int[]{R.id.tv_view}) {
                };
                popListView2.setAdapter(popAdapter2);
                popListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        blackId = (int) blackList.get(position).getDataId();
                        tv_black.setText(blackList.get(position).getName());
                        popWindow2.dismiss();

                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });

            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the shared ExitApp instance.
        ExitApp.getInstance().addActivity(LizhiAdd.this);
        // The custom title feature is requested before setContentView, as Android requires, and
        // its layout is set afterwards; the back button and the title are then looked up in that
        // title layout through getWindow().
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.lizhi_add);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);

        backButton = (RadioButton) this.getWindow().findViewById(R.id.back);//返回上一页按钮
        backButton.setOnClickListener(backPage);
        TextView top_title = (TextView) this.getWindow().findViewById(R.id.top_title);
        top_title.setText("新增离职");
        sendButton = (Button) findViewById(R.id.top_caozuo);
        // The title bar's action button is hidden; submitting goes through the ok button instead.
        sendButton.setVisibility(View.INVISIBLE);

        main_ry = (RelativeLayout) findViewById(R.id.main_ry);
        tv_choose = (TextView) findViewById(R.id.tv_choose);
        name = (TextView) findViewById(com.hekr.push.R.id.name);
        lizhileixing = (TextView) findViewById(R.id.lizhileixing);
        shijian = (TextView) findViewById(R.id.shijian);
        // Screen size is read once here and used later for the width of both popups and for the
        // height of long ones.
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        img_Blacklist = (ImageButton) findViewById(R.id.img_Blacklist);
        // Toggles blacklisting. Turning it off clears blackId and the shown reason. Turning it on
        // preselects the reason marked as checked in blackList, and keeps the last match if
        // several are checked.
        img_Blacklist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBlacklist) {
                    isBlacklist = false;
                    isAddBlacklist = 0;
                    img_Blacklist.setImageDrawable(getResources().getDrawable(R.drawable.yq));
                    blackId = 0;
                    tv_black.setText("");
                    ly_black.setVisibility(View.INVISIBLE);
                } else {
                    isBlacklist = true;
                    isAddBlacklist = 1;
                    img_Blacklist.setImageDrawable(getResources().getDrawable(R.drawable.dag));
                    ly_black.setVisibility(View.VISIBLE);
                    for (int i = 0; i < blackList.size(); i++) {
                        if (blackList.get(i).getIsChecked() == 1) {
                            blackId = (int) blackList.get(i).getDataId();
                            tv_black.setText(blackList.get(i).getName());
                        }
                    }
                }
            }
        });

        // initUI must run before tv_black gets its listener below, because initUI is what assigns
        // tv_black.
        initUI();

        // The popup views are inflated before getData starts, since the reasons handler needs
        // popView1 and popView2 to exist.
        setPOPD();
        tv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPop();
            }
        });
        tv_black.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPop2();
            }
        });

        lizhileixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPop1();
            }
        });

        ok = (Button) findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                panduan();
            }
        });

        del1 = (ImageView)

                findViewById(R.id.del);
        img1 = (ImageView)

                findViewById(R.id.img);
        del1.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                // Clearing is_shoot1 is what keeps the removed image out of the upload and out of
                // the required-agreement check; filePath1 itself is left unchanged.
                is_shoot1 = false;
                img1.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del1.setVisibility(View.INVISIBLE);
            }
        });

        img1.setOnClickListener(new View.OnClickListener()

        {
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onClick(View v) {
                // Fixes which image slot initPho fills, then checks permissions before the camera
                // opens.
                isPho = 1;
                init_permission();
            }
        });

        // 签名
        mPathView = (LinePathView)

                findViewById(R.id.mPathView);
        qm_btn_clear = (TextView)

                findViewById(R.id.qm_btn_clear);
        qm_btn_clear.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                mPathView.clear();
            }
        });

        lizhishuoming = (EditText)

                findViewById(R.id.lizhishuoming);
        lizhishijian = (TextView)

                findViewById(R.id.lizhishijian);
        // The date field is driven only by touch: the activity's onTouch opens the wheel picker
        // and consumes the event.
        lizhishijian.clearFocus();

        lizhishijian.setOnTouchListener(this);
        loadImgLinear = (LinearLayout)

                findViewById(R.id.requestLinear);
        // Starts the chained loading: employees first, then reasons.
        getData();

    }

    private void initUI() {
        btn_zhankai = (LinearLayout) findViewById(R.id.btn_zhankai);
        btn_shouqi = (LinearLayout) findViewById(R.id.btn_shouqi);
        ly_hint1 = (LinearLayout) findViewById(R.id.ly_hint1);
        ly_hint2 = (LinearLayout) findViewById(R.id.ly_hint2);
        ly_black = (LinearLayout) findViewById(R.id.ly_black);
        ly_LeaveImg = (LinearLayout) findViewById(R.id.ly_LeaveImg);
        ly_Blank = (LinearLayout) findViewById(R.id.ly_Blank);
        ly_sign = (LinearLayout) findViewById(R.id.ly_sign);
        img_xieyi = (TextView) findViewById(R.id.img_xieyi);
        tv_black = (TextView) findViewById(R.id.tv_black);

        // The extra employee details can only be expanded once an employee has been chosen,
        // because u_id stays empty until then.
        btn_zhankai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(u_id)) {
                    ly_hint1.setVisibility(View.VISIBLE);
                    ly_hint2.setVisibility(View.VISIBLE);
                    btn_zhankai.setVisibility(View.GONE);
                }
            }
        });

        btn_shouqi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_hint1.setVisibility(View.GONE);
                ly_hint2.setVisibility(View.GONE);
                btn_zhankai.setVisibility(View.VISIBLE);
            }
        });
    }

    private LinearLayout ly_Blank, ly_sign, ly_LeaveImg;

    /**
     * 设置POPD属性
     * 设置popListView和按钮
     */
    private void setPOPD() {
        // Both popups inflate the same layout separately, so each has its own list and buttons.
        // Confirm and cancel only dismiss and undim, because clicking an item already stores the
        // choice.
        popView1 = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
        popListView1 = (ListView4ScrollView) popView1.findViewById(R.id.listview_pop);
        confirmButton1 = (Button) popView1.findViewById(R.id.v);
        confirmButton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow1.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        cancelButton1 = (Button) popView1.findViewById(R.id.cancelButton);
        cancelButton1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow1.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });


        popView2 = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
        popListView2 = (ListView4ScrollView) popView2.findViewById(R.id.listview_pop);
        confirmButton2 = (Button) popView2.findViewById(R.id.v);
        confirmButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow2.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        cancelButton2 = (Button) popView2.findViewById(R.id.cancelButton);
        cancelButton2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow2.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

    }

    /**
     * Opens a searchable dialog over the employee names and, on selection, fills the details area
     * from the matching RenshiItem.
     */
    private void setPop() {

        SerachSelectDialog.Builder builder = new SerachSelectDialog.Builder(LizhiAdd.this);

        builder.setListData(mDatas);
        builder.setSelectedListiner(new SerachSelectDialog.Builder.OnSelectedListiner() {
            @Override
            public void onSelected(String selected) {

                // The chosen name is matched back to renshiItems by equality. Index 0 is the
                // default when nothing matches, and with duplicate names the last match is used
                // because the loop does not stop early.
                int selectedIndex = 0;
                if (renshiItems != null) {
                    for (int i = 0; i < renshiItems.size(); i++) {
                        if (selected.equals(renshiItems.get(i).getReal_name())) {
                            selectedIndex = i;
                        }
                    }
                }
                TextView shenfenzheng = (TextView) findViewById(R.id.shenfenzheng);//身份证
                TextView sex = (TextView) findViewById(R.id.sex);//性别
                TextView birth = (TextView) findViewById(R.id.birth);//生日
                TextView nationality = (TextView) findViewById(R.id.nationality);//民族
                TextView address = (TextView) findViewById(R.id.address);//户籍地址
                TextView nowaddress = (TextView) findViewById(R.id.nowaddress);//现居住地址
                TextView zhiwu = (TextView) findViewById(R.id.zhiwu);//职务
                TextView gangwei = (TextView) findViewById(R.id.gangwei);//岗位
                TextView gangwei_type = (TextView) findViewById(R.id.gangwei_type);//岗位类别
                TextView banci = (TextView) findViewById(R.id.banci);//班次
                TextView tv_U_name = (TextView) findViewById(R.id.tv_U_name);//系统账号
                tv_suozaixiangmu = (TextView) findViewById(R.id.tv_suozaixiangmu);//所在项目
                tv_contractDateEnd = (TextView) findViewById(R.id.tv_contractDateEnd);//合同到期日期
                yuangong_status = (TextView) findViewById(R.id.yuangong_status);//员工状态
                tv_gonghao = (TextView) findViewById(R.id.tv_gonghao);//工号

                // u_id, which later drives validation and submission, comes from the matched item
                // rather than from the displayed text.
                tv_choose.setText(renshiItems.get(selectedIndex).getReal_name());
                name.setText(renshiItems.get(selectedIndex).getReal_name());
                u_id = "" + renshiItems.get(selectedIndex).getId();
                tv_U_name.setText(renshiItems.get(selectedIndex).getU_name());
                shenfenzheng.setText(renshiItems.get(selectedIndex).getIdentity_card());
                // A sex value of 1 is shown as male; any other value, including 0, is shown as
                // female.
                if (renshiItems.get(selectedIndex).getSex() == 1) {
                    sex.setText("男");
                } else {
                    sex.setText("女");
                }
                // A birthday sent as the text "null" is shown as empty.
                if (renshiItems.get(selectedIndex).getBirthday().equals("null")) {
                    birth.setText("");
                } else {
                    birth.setText(renshiItems.get(selectedIndex).getBirthday());
                }
                nationality.setText(renshiItems.get(selectedIndex).getNation());
                address.setText(renshiItems.get(selectedIndex).getAddress());
                nowaddress.setText(renshiItems.get(selectedIndex).getAddressNow());
                zhiwu.setText(renshiItems.get(selectedIndex).getWorkName());
                gangwei.setText(renshiItems.get(selectedIndex).getPostName());
                gangwei_type.setText(renshiItems.get(selectedIndex).getPostCategoryName());
                banci.setText(renshiItems.get(selectedIndex).getShiftName());
                // shijian receives the join date, which the date picker's sure button later
                // compares with the chosen departure date.
                shijian.setText(renshiItems.get(selectedIndex).getJoin_date());
                tv_suozaixiangmu.setText(renshiItems.get(selectedIndex).getD_name());
                tv_contractDateEnd.setText(renshiItems.get(selectedIndex).getContractDateEnd());
                yuangong_status.setText(renshiItems.get(selectedIndex).getJob_status());
                tv_gonghao.setText(renshiItems.get(selectedIndex).getU_name());
                tv_choose.setText(selected);
            }
        });
        builder.show().setDialogWindowAttr(0.9, 0.5, this);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void setPop1() {
        // Until the reasons reply arrives popWindow1 is still null, so a click on the reason field
        // does nothing.
        if (popWindow1 == null) {
            return;
        }
        // 需要设置一下此参数，点击外边可消失
        popWindow1.setFocusable(true);
        popWindow1.setBackgroundDrawable(new BitmapDrawable());
        // The popup appears at the bottom of main_ry while the rest of the window is dimmed to 0.3
        // alpha; the dismiss listener restores 1.0 however the popup closes.
        popWindow1.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        popWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void setPop2() {
        // Same guard and dimming as setPop1, applied to the blacklist popup.
        if (popWindow2 == null) {
            return;
        }
        // 需要设置一下此参数，点击外边可消失
        popWindow2.setFocusable(true);
        popWindow2.setBackgroundDrawable(new BitmapDrawable());
        popWindow2.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        popWindow2.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /*   点击返回上一页   */
    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Returns to Lizhi by starting it again and finishing this screen, the same way
            // onKeyDown and a successful submit do.
            Intent intent = new Intent(LizhiAdd.this, Lizhi.class);
            startActivity(intent);
            finish();
        }
    };

    /**
     * 判断输入框是否为空
     */
    public boolean panduan() {
        // The date and description are copied into fields here because sendSubmit reads them
        // later, from the confirm dialog's callback.
        date_leave = lizhishijian.getText().toString();
        description = lizhishuoming.getText().toString();

        // Validation runs in a fixed order and stops at the first failure with a toast: employee,
        // departure date and reason; then, after the signature has been saved, the required
        // agreement image and the required signature.
        if (TextUtils.isEmpty(u_id)) {
            Toast.makeText(this, "请选择姓名", Toast.LENGTH_SHORT).show();
        } else if (date_leave.length() == 0) {
            Toast.makeText(this, "请选择离职时间", Toast.LENGTH_SHORT).show();
        } else if (leave_id == 0) {
            Toast.makeText(this, "请选择离职原因", Toast.LENGTH_SHORT).show();
        } else {
            // The signature is written to pathName as soon as validation passes, before the
            // confirm dialog. It stays on disk even if the user cancels. is_shoot records whether
            // a drawn signature was saved.
            if (mPathView.getTouched()) {
                is_shoot = true;
                try {
                    mPathView.save(pathName, false, 10);
                } catch (IOException e) {
                    is_shoot = false;
                    e.printStackTrace();
                }
            } else {
                is_shoot = false;
            }
            // Decodes the saved signature with inSampleSize 2, which halves both width and height,
            // so an 800 by 400 file decodes as 400 by 200; filePath is then pointed at pathName.
            Bitmap bitmap;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            bitmap = BitmapFactory.decodeFile(pathName, options);
            filePath = pathName;

            // These checks depend on flags from the reasons reply. With isMustInputLeaveImg at 1
            // and no accepted camera image, or with isMustInputLeavSign at 1 and no saved
            // signature, the confirm dialog is not shown.
            if (isMustInputLeaveImg == 1 && !is_shoot1) {
                Toast.makeText(this, "请上传离职协议", Toast.LENGTH_SHORT).show();
            } else if (isMustInputLeavSign == 1 && !is_shoot) {
                Toast.makeText(this, "请员工手写签名", Toast.LENGTH_SHORT).show();
            } else {

                // Submission happens only from the confirm dialog's yes button, and sendSubmit
                // runs its own blacklist check and may still refuse.
                selfDialog = new SelfDialog(LizhiAdd.this);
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
        // Returns false on every path; the ok click does not use the value.
        return false;
    }

    /**
     * First request: a GET to /branchUserList with type set to 1, answered through handler. The
     * loading view is shown here.
     */
    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("type", "1");
        AsyncHttpHelper<RenshiList> asyncHttpHelper = new AsyncHttpHelper<RenshiList>(LizhiAdd.this, handler,
                "/branchUserList", RenshiList.class, maps);
        asyncHttpHelper.doGet();
    }

    /**
     * Second request: a GET to /leaveReasonQry with no parameters, answered through leaveReason.
     */
    private void getData1() {
        Map<String, String> maps = new HashMap<String, String>();
        AsyncHttpHelper<NameList> asyncHttpHelper = new AsyncHttpHelper<NameList>(LizhiAdd.this,
                leaveReason, "/leaveReasonQry", NameList.class, maps);
        asyncHttpHelper.doGet();
    }


    /**
     * Year bounds of the picker. A year wheel index is an offset from START_YEAR, so index 0 is
     * 1920 and the last index, 180, is 2100.
     */
    private static int START_YEAR = 1920, END_YEAR = 2100;

    //按滚轮位置拼接日期字符串，len为true时附带星期
    private String getDateStr(int year, int month, int date, boolean len) {
        // Wheel values are zero-based. The year index is added to START_YEAR, the month and day
        // indexes are shifted up by one, and both are padded to two digits. For example, year
        // index 80, month index 2 and day index 4 give 2000, 03 and 05, joined by hyphens.
        DecimalFormat df = new DecimalFormat("00");
        String s = (START_YEAR + year) + "-" + df.format(month + 1) + "-" + df.format(date + 1);
        if (!len)
            return s;
        // Calendar months are zero-based, so the month index is passed unchanged while the day
        // index needs one added. DAY_OF_WEEK runs from 1 for Sunday to 7, which is why days has an
        // empty entry at index 0.
        Calendar ca = Calendar.getInstance();
        ca.set(START_YEAR + year, month, date + 1);
        int enddayofweek = ca.get(Calendar.DAY_OF_WEEK);
        String dd = "";
        String[] days = new String[]{"", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        if (enddayofweek > 0 && enddayofweek < 8)
            dd = " " + days[enddayofweek];
        return s + dd;
    }

    //开始选择日期
    private Dialog dialog;

    /**
     * Builds a bottom dialog with three wheels that start at today's date. The day wheel's range
     * is rebuilt whenever the year or month changes, and the sure button writes the date into
     * lizhishijian only when it passes the join-date check.
     */
    private void showDateTimePicker() {

        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int date = c.get(Calendar.DATE);

        // Months with 31 days and with 30 days, stored as strings and compared against the
        // one-based month; any other month is treated as February.
        final String big[] = {"1", "3", "5", "7", "8", "10", "12"};
        final String little[] = {"4", "6", "9", "11"};
        final List<String> bigl;
        final List<String> littleList;
        bigl = Arrays.asList(big);
        littleList = Arrays.asList(little);
        dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewqq = inflater.inflate(R.layout.time_layout, null);
        final TextView dateDiscription = (TextView) viewqq.findViewById(R.id.dateDiscription);


        final WheelView wv_year = (WheelView) viewqq.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(true);// 可循环滚动
        wv_year.setLabel("年");// 添加文字
        // The wheel index is the current year minus START_YEAR; for example 2000 maps to index 80.
        wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

        final WheelView wv_month = (WheelView) viewqq.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        wv_month.setCurrentItem(month);

        final WheelView wv_day = (WheelView) viewqq.findViewById(R.id.day);
        wv_day.setCyclic(true);
        // Leap-year rule: divisible by 4 but not by 100, or divisible by 400. So 2000 gets 29 days
        // and 1900 gets 28.
        if (bigl.contains(String.valueOf(month + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (littleList.contains(String.valueOf(month + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                wv_day.setAdapter(new NumericWheelAdapter(1, 29));
            else
                wv_day.setAdapter(new NumericWheelAdapter(1, 28));
        }
        wv_day.setLabel("日");
        // Day indexes are zero-based, so the wheel starts at today's day of the month minus one.
        wv_day.setCurrentItem(date - 1);

        getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);

        dateDiscription.setText("请选择离职时间");

        OnWheelChangedListener listener = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The year listener takes the year from newValue but reads the month from its
                // wheel; the month listener below does the reverse. Each one uses the value that
                // has just changed.
                int n_year = newValue + START_YEAR;
                if (bigl.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (littleList.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if ((n_year % 4 == 0 && n_year % 100 != 0) || n_year % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }
                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);

                dateDiscription.setText("请选择离职时间");
            }
        };
        OnWheelChangedListener listener1 = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int n_month = newValue + 1;
                if (bigl.contains(String.valueOf(n_month))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (littleList.contains(String.valueOf(n_month))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year.getCurrentItem() + START_YEAR) % 100 != 0)
                            || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }

                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);

                dateDiscription.setText("请选择离职时间");
            }
        };
        // A day change leaves every range as it is; it only rebuilds the date string and resets
        // the caption.
        OnWheelChangedListener listener2 = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);

                dateDiscription.setText("请选择离职时间");
            }
        };

        wv_year.addChangingListener(listener);
        wv_month.addChangingListener(listener1);
        wv_day.addChangingListener(listener2);

        // The current, next and last text sizes come from dimension resources and are truncated to
        // int; the label size reuses the last-row dimension.
        float cDate_font_size = getResources().getDimension(R.dimen.cDate_font_size);
        wv_year.CURRENT_TEXT_SIZE = (int) cDate_font_size;
        wv_month.CURRENT_TEXT_SIZE = (int) cDate_font_size;
        wv_day.CURRENT_TEXT_SIZE = (int) cDate_font_size;

        float nDate_font_size = getResources().getDimension(R.dimen.nDate_font_size);
        wv_year.NEXT_TEXT_SIZE = (int) nDate_font_size;
        wv_month.NEXT_TEXT_SIZE = (int) nDate_font_size;
        wv_day.NEXT_TEXT_SIZE = (int) nDate_font_size;

        float lDate_font_size = getResources().getDimension(R.dimen.LDate_font_size);
        wv_year.LAST_TEXT_SIZE = (int) lDate_font_size;
        wv_month.LAST_TEXT_SIZE = (int) lDate_font_size;
        wv_day.LAST_TEXT_SIZE = (int) lDate_font_size;

        float labelFontSize = getResources().getDimension(R.dimen.LDate_font_size);
        wv_day.LABEL_SIZE = (int) labelFontSize;
        wv_month.LABEL_SIZE = (int) labelFontSize;
        wv_year.LABEL_SIZE = (int) labelFontSize;

        Button surebt = (Button) viewqq.findViewById(R.id.btn_datetime_sure);
        surebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the date without the weekday suffix; this is the form stored in
                // lizhishijian and later submitted as date_leave.
                String curTime = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), false);
                dateDiscription.setText("请选择离职时间");

                // With no join date, shown as empty or as the text "null", any date is accepted.
                // Otherwise the date is kept only when DateUtil.isDateOneBigger returns true for
                // it against the join date; on rejection a toast appears and the dialog stays
                // open.
                if (shijian.getText().toString().equals("") || shijian.getText().toString().equals("null")) {
                    lizhishijian.setText(curTime);
                    dialog.dismiss();
                } else {
                    if (DateUtil.isDateOneBigger(curTime, shijian.getText().toString())) {
                        lizhishijian.setText(curTime);
                        dialog.dismiss();
                    } else {
                        Toast.makeText(LizhiAdd.this, "离职时间不可以早于入职时间", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
        Button cancelbt = (Button) viewqq.findViewById(R.id.btn_datetime_cancel);
        cancelbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(viewqq);
        dialog.show();

        //设置显示界面的大小，不然在小的设备上可能不能完全显示
        Window window = dialog.getWindow();
        //横向占满，竖向底部显示
        window.setGravity(Gravity.BOTTOM);
        //调整上下左右边距为0，使其能够完全占满屏幕的宽度
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN opens the picker, so one tap opens one dialog rather than one per move
        // or up event. Returning true consumes every event, which skips the view's own touch
        // handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            showDateTimePicker();
        }
        return true;
    }

    private boolean sendSubmit() {
        // With blacklisting switched on, a reason must be chosen. This check runs here rather than
        // in panduan, so its toast appears only after the confirm dialog.
        if (isAddBlacklist == 1 && blackId == 0) {
            Toast.makeText(LizhiAdd.this, "请选择黑名单原因!", Toast.LENGTH_SHORT).show();
            return false;
        }else {
            // When Util.isFastDoubleClick returns true, the submit is dropped without any message.
            if (Util.isFastDoubleClick()) {
                return false;
            }
            loadImgLinear.setVisibility(View.VISIBLE);
            Map<String, String> maps = new HashMap<String, String>();
            Map<String, Object> fileMaps = new HashMap<String, Object>();
            // Files are attached only when their flags are set: the signature goes under "file"
            // and the agreement image under "quitImg". The text fields are always sent, with
            // blackId as 0 when no reason is chosen.
            if (is_shoot) {
                fileMaps.put("file", filePath);
            }
            if (is_shoot1) {
                fileMaps.put("quitImg", filePath1);
            }
            maps.put("userId", u_id);
            maps.put("date_leave", date_leave);
            maps.put("isAddBlacklist", "" + isAddBlacklist);
            maps.put("leave_id", "" + leave_id);
            maps.put("description", description);
            maps.put("blackId", "" + blackId);
            // Posted as multipart to /lizhiAdd, with the reply delivered to handlerAdd; the method
            // returns false here as well.
            AsyncHttpHelper<Empty_> asyncHttpHelper = new AsyncHttpHelper<Empty_>(LizhiAdd.this, handlerAdd,
                    "/lizhiAdd", Empty_.class, maps, fileMaps);
            asyncHttpHelper.doPostMultipart();
            return false;
        }
    }


    /**
     * Hides the loading view shown by sendSubmit. On success it shows a toast and goes back to
     * Lizhi; on failure the form stays filled in, so it can be submitted again.
     */
    private Handler handlerAdd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            Empty_ groupInfoList = (Empty_) bundle.getSerializable("result");
            if (groupInfoList == null) {
                int errorNum = bundle.getInt("errorNum");
                String errorMsg = bundle.getString("msg");
                alarmError(errorNum, errorMsg);
            } else {
                Toast.makeText(LizhiAdd.this, "添加成功！", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(LizhiAdd.this, Lizhi.class);
                startActivity(intent);
                finish();
            }
        }
    };

    private String getPath() {
        // Target directory for compressed images on external storage; mkdirs creates it when
        // missing, and the path is returned in either case.
        String path = Environment.getExternalStorageDirectory() + "/jieguanyi/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }


    /**
     * 全局提示框
     **/
    public void alarmError(int error, String msg) {
        // Only error codes 3 and 4 produce a dialog, and code 4 also opens LoginActivity once
        // confirmed; any other code shows nothing.
        if (error == 3) {
            selfOnlyDialog = new SelfOnlyDialog(LizhiAdd.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (error == 4) {
            selfOnlyDialog = new SelfOnlyDialog(LizhiAdd.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(LizhiAdd.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }


    //系统返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key leads to Lizhi, like the title bar's back button. For every key, including
        // back, the method returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            startActivity(new Intent(this, Lizhi.class));
            this.finish();
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts the camera result when the request code matches and the result code is RESULT_OK
        // or the request code itself. is_shoot1 is set before the image is checked, and
        // compressing fileUri1 starts only if imageUri1 decodes to a bitmap.
        if ((resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST1) && requestCode == CODE_CAMERA_REQUEST1) {
            cropImageUri1 = Uri.fromFile(fileCropUri1);
            is_shoot1 = true;
            Bitmap decodeUriAsBitmap = PhotoUtils.getBitmapFromUri(imageUri1, this);
            if (decodeUriAsBitmap != null) {
                withLS(fileUri1);
            }
        }
    }

    /**
     * Compresses the captured file with Luban into the directory from getPath; files below the
     * ignoreBy size of 100 are left uncompressed by Luban. onStart and onError do nothing.
     */
    private void withLS(File file) {
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() { // 重写三个方法
                    }

                    @Override
                    public void onSuccess(File file) {

                        String path1 = file.getAbsolutePath();
                        filePath1 = path1;
                        // The compressed path becomes filePath1, Glide shows it in img1, and del1
                        // appears so the image can be removed.
                        Glide.with(LizhiAdd.this).load(filePath1).into(img1);
                        del1.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();    //启动压缩
    }

    /**
     * Uri handed to the camera; it is set in initPho and read back in onActivityResult.
     */
    private Uri imageUri1;

    /**
     * 初始化权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void init_permission() {
        // From Android 6.0, only the permissions not yet granted are requested, with code 101,
        // which onRequestPermissionsResult matches. Below 6.0, or when everything is already
        // granted, the camera opens directly.
        if (getSdkVersionSix()) {
            List<String> permissionList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                int checkPermission = ContextCompat.checkSelfPermission(this, permissions[i]);
                if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permissions[i]);
                }
            }
            if (permissionList.isEmpty()) {
                initPho();
            } else {
                ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 101);
            }
        } else {
            initPho();
        }
    }

    /**
     * 判断sdk版本是否为6.0以上
     */
    public boolean getSdkVersionSix() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            // Every requested permission must be granted. If any of the requested
            // permissions is denied, the settings prompt is shown instead of the camera.
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (allGranted) {
                //已获取权限
                initPho();
            } else {
                //权限被拒绝
                final SelfDialog selfDialog = new SelfDialog(LizhiAdd.this);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("拍照所需权限被禁止，请手动到设置去开启权限");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        selfDialog.dismiss();
                                /* 跳转到应用设置界面 */
                        Intent intent = new Intent();
                        // FLAG_ACTIVITY_NEW_TASK is added first. Both API branches then target
                        // this app's details page in system settings, using the package name from
                        // getPackageName.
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

    private void initPho() {
        if (isPho == 1) {
            // photoState is reset to 0, and the camera is told to write into fileUri1.
            photoState = 0;
            imageUri1 = Uri.fromFile(fileUri1);
            //通过FileProvider创建一个content类型的Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From Android 6.0 the file is exposed through a FileProvider content Uri under
                // the authority given here, instead of a plain file Uri; PhotoUtils.takePicture
                // then starts the capture with request code 161.
                imageUri1 = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", fileUri1);
            }
            PhotoUtils.takePicture(this, imageUri1, CODE_CAMERA_REQUEST1);
        }
    }
}
