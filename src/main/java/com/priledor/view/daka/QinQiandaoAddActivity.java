/*
 * Runs one attendance check-in screen. It reads the item, address, coordinates and fence data from
 * the launching Intent. The user picks a project, writes a remark and attaches up to three camera
 * photos, and everything is then posted as one multipart request. Project picking uses a panel
 * with an area list, a per-area project list and a keyword search list, all filled by GET requests
 * to one query endpoint and answered on Handlers. Each photo goes through a permission check, the
 * camera, onActivityResult and Luban compression, whose callback records the file and shows it.
 * deptId/deptName hold the pending pick and confirmedDeptId/confirmedDeptName the committed one.
 */
package com.priledor.view.daka;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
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

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.control.diy.CustomDialog;
import com.control.diy.ImageFactory;
import com.control.diy.PhotoUtils;
import com.control.diy.ViewArea;
import com.belrara.model.ClockItem;
import com.belrara.model.DeptList;
import com.belrara.model.Empty_;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.jiafangmanyidu.MYDDeptAdapter;
import com.priledor.view.jiafangmanyidu.MYDDeptSAdapter;
import com.priledor.view.jiafangmanyidu.MYDQuyuAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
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
import java.util.TimeZone;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class QinQiandaoAddActivity extends Activity {

    private Button btn;
    private Button btn_yes;
    private Button btn_no;
    /**
     * Set from the "item" extra in loadInfo. It supplies the title, the dataId sent on submit and
     * the flags getIsChoiceDepart, getMustInput1 and getMustInput2, which the send button checks
     * before submitting.
     */
    private ClockItem bean;
    private TextView topTitle;
    private RadioButton backButton;
    private EditText description;
    private ImageView picBtn1,picBtn2,picBtn3; // 上传图片按钮
    private ImageView img1,del1,img2,del2,img3,del3; // 预览照片及删除按钮
    private LinearLayout fy1,fy2,fy3,ly_dept_name;
    private TextView tv_show_name,tv_dept_name;
    private SelfDialog selfDialog;
    private SelfOnlyDialog selfOnlyDialog;
    private LinearLayout ly_list; //下拉菜单
    private LinearLayout ly_listview; //下拉菜单
    private ImageView del,img_search;
    private EditText ed_keyword; //搜索项目
    private Gallery mGallery;
    private String path = "/sdcard/";
    private Button sendButton; //提交按钮
    private String deptName;
    private LinearLayout dialog_ly;
    // 当前定位地址
    private String locationAddress = "";
    /**
     * Labels filled in loadInfo and onResume; qiandao_waiqin_railAddress gets a "(WIFI)" suffix
     * when railType is 1.
     */
    private TextView qiandao_waiqin_addr,qiandao_waiqin_railAddress,qiandao_waiqin_time;
    /**
     * lat, lon, railAddress and locationAddress come straight from Intent extras and are posted
     * unchanged; getStringExtra returns null for a missing key, so these can hold null after
     * loadInfo.
     */
    private String lat="";
    private String lon="";
    private String railAddress="";
    /**
     * railType 1 marks a WIFI fence: loadInfo then hides the GPS row. Any other value shows the
     * GPS row. The value is also posted as a decimal string.
     */
    private int railType=0;
    private int railId=0;
    private LinearLayout loadImgLinear, ly_weilan, ly_gps;
    /**
     * Pending project id. It is 0 until a row in listview2 or listview3 is tapped. The send button
     * refuses to submit while it is 0 and the item requires a project.
     */
    private long deptId =0;
    /**
     * Committed project, copied from deptId/deptName by btn_yes and copied back by btn_no, so
     * cancelling the panel undoes any taps made since the last confirmation.
     */
    private long confirmedDeptId = 0;
    private String confirmedDeptName;
    /**
     * Adapters keep a reference to these list objects, so the handlers clear and refill the lists
     * in place instead of assigning new ones.
     */
    private List<DeptList> deptList;
    private MYDDeptAdapter deptAdapter; //项目列表适配器
    /**
     * Areas from the query. Each NameItem carries its own project list, which is copied into
     * deptList when that area is selected.
     */
    private List<NameItem> quyuList;
    private MYDQuyuAdapter quyuAdapter; //区域列表适配器
    /**
     * Results of the keyword search, shown in listview3 in place of the area and project lists.
     */
    private List<NameItem> searchList; //搜索列表
    private MYDDeptSAdapter searchAdapter; //搜索结果适配器
    private ListView listview1,listview2,listview3;
    private ViewArea viewArea;
    private LinearLayout ll_viewArea;
    private LinearLayout.LayoutParams parm;
    /**
     * Counts RESULT_OK camera returns in a row. It is reset to 0 by any other result code and by
     * each new camera launch in initPho.
     */
    private int s=0;
    /**
     * Each slot has a compressed-file path and an is_shoot flag. Only the flag decides whether the
     * slot is uploaded and whether it meets the image requirement; a deleted slot keeps its old
     * path but is skipped.
     */
    private String filePath1 = null;
    private boolean is_shoot1 = false;
    private String filePath2 = null;
    private boolean is_shoot2 = false;
    private String filePath3 = null;
    private boolean is_shoot3 = false;
    /**
     * One request code per photo slot, so onActivityResult can tell which slot the camera returned
     * for.
     */
    private static final int CODE_CAMERA_REQUEST1 = 0xa1;
    private static final int CODE_CAMERA_REQUEST2 = 0xb1;
    private static final int CODE_CAMERA_REQUEST3 = 0xc1;
    /**
     * Output target handed to the camera for each slot: a FileProvider content Uri on API 23 and
     * above, otherwise a file Uri. onActivityResult reads it back to check that a picture was
     * written.
     */
    private Uri imageUri1; // 原相机拍照保存的路径
    private Uri imageUri2; // 原相机拍照保存的路径
    private Uri imageUri3; // 原相机拍照保存的路径
    private Uri cropImageUri1;
    private Uri cropImageUri2;
    private Uri cropImageUri3;
    /**
     * Fixed capture files in the external storage root, one per slot; each new shot for a slot
     * overwrites its file.
     */
    private File fileUri1 = new File(Environment.getExternalStorageDirectory().getPath() +"/photo1.jpg");
    private File fileCropUri1 = new File(Environment.getExternalStorageDirectory().getPath() +"/crop_photo1.jpg");
    private File fileUri2 = new File(Environment.getExternalStorageDirectory().getPath() +"/photo2.jpg");
    private File fileCropUri2 = new File(Environment.getExternalStorageDirectory().getPath() +"/crop_photo2.jpg");
    private File fileUri3 = new File(Environment.getExternalStorageDirectory().getPath() +"/photo3.jpg");
    private File fileCropUri3 = new File(Environment.getExternalStorageDirectory().getPath() +"/crop_photo3.jpg");
    /**
     * Slot (1 to 3) of the pending camera request. It is stored before the permission check
     * because initPho runs later, possibly from onRequestPermissionsResult, and reads only this
     * field.
     */
    private int isPho = 1; //判断点击拍照
    private boolean mShowRequestPermission = true;
    /**
     * Permissions checked before every camera launch; only those not yet granted are requested.
     */
    private String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    //图片对象
    private Bitmap bitmap=null,bitmap1 = null,bitmap2 = null,bitmap3 = null;

    @SuppressLint("SimpleDateFormat")
    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every resume, so the displayed time also refreshes after returning from the
        // camera or settings screen. The zone is fixed to GMT+08 whatever the device zone is.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        df.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        String date = df.format(new Date());
        qiandao_waiqin_time.setText(date);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the screen with ExitApp.
        ExitApp.getInstance().addActivity(this);
        // 自定义Title
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // UI Show
        setContentView(R.layout.clock_add);
        // 设置自定义标题栏
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_1);

        // The back button and title live in the custom title layout, so they are looked up through
        // the window. requestWindowFeature above must run before setContentView, as Android
        // requires.
        backButton = (RadioButton)getWindow().findViewById(R.id.back);
        topTitle = (TextView)getWindow().findViewById(R.id.top_title);
        // initUI binds the views, initClick attaches listeners to them and loadInfo fills them, so
        // this order has to be kept.
        backButton.setOnClickListener(backPage);

        // 定义UI
        initUI();
        // 定义click
        initClick();
        // 赋值
        loadInfo();
    }
    /**
     * Copies the launch extras into fields and configures the rows that depend on them. It must
     * run after initUI because it writes to views.
     */
    private void loadInfo() {
        // 如果没有得到传过来的bundle，直接退出
        if (getIntent().getExtras() == null) {
            // Without extras there is nothing to check in, so the screen closes before any field
            // is read.
            finish();
            return;
        }
        bean = (ClockItem) getIntent().getSerializableExtra("item");// 获得bundle
        locationAddress = getIntent().getStringExtra("addr");
        lat = getIntent().getStringExtra("lat");
        lon = getIntent().getStringExtra("lon");
        railAddress = getIntent().getStringExtra("railAddress");
        railType = getIntent().getIntExtra("railType",0);
        railId = getIntent().getIntExtra("railId",0);
        topTitle.setText(bean.getName());
        qiandao_waiqin_addr.setText(locationAddress);
        // TextUtils.isEmpty treats both null and "" as empty, so a missing railAddress extra also
        // hides the fence row.
        if (TextUtils.isEmpty(railAddress)) {
            ly_weilan.setVisibility(View.GONE);
        } else {
            ly_weilan.setVisibility(View.VISIBLE);
        }
        // Any non-zero value shows the project row, while the send button enforces a project only
        // when the flag equals 1.
        if (bean.getIsChoiceDepart()==0) {
            ly_dept_name.setVisibility(View.GONE);
        } else {
            ly_dept_name.setVisibility(View.VISIBLE);
        }
        if (railType == 1) {
            tv_show_name.setText("围栏名称：");
            ly_gps.setVisibility(View.GONE);
            qiandao_waiqin_railAddress.setText(railAddress+"(WIFI)");
        } else {
            tv_show_name.setText("围栏名称：");
            ly_gps.setVisibility(View.VISIBLE);
            qiandao_waiqin_railAddress.setText(railAddress);
        }
    }
    private void initClick() {

        // Each tap reloads the full project tree from the server; the panel opens only once the
        // reply reaches Allhandler.
        tv_dept_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAllData();
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Checks run in order (project, then remark, then images), and only the first
                // failure is reported. A remark of spaces alone counts as empty because of trim().
                if (bean.getIsChoiceDepart()==1 && deptId==0 ) {
                    Toast.makeText(QinQiandaoAddActivity.this, "请选择签到项目",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (bean.getMustInput1()==1 && TextUtils.isEmpty(description.getText().toString().trim())) {
                    Toast.makeText(QinQiandaoAddActivity.this, "请填写备注",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // The image requirement is met by any one of the three slots; for example, only
                // slot 3 filled passes.
                if( !is_shoot1 && !is_shoot2 && !is_shoot3 && bean.getMustInput2()==1){
                    Toast.makeText(QinQiandaoAddActivity.this, "请上传图片",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // Submission happens only from the dialog's confirm button. The dialog is
                // dismissed right after sendSubmit starts its request, not after the reply.
                selfDialog = new SelfDialog(QinQiandaoAddActivity.this);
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
        });

        // Area tap marks every row whose dataId equals the tapped one and unmarks the rest, then
        // rebuilds deptList from that area's projects. For example, tapping an area with no
        // projects leaves deptList empty and makes listview2 INVISIBLE, which keeps its space in
        // the layout.
        listview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View viewz,
                                    int position, long id) {
                for (int j = 0; j < quyuList.size(); j++) {
                    if (quyuList.get(j).getDataId() == quyuList.get(
                            position).getDataId()) {
                        quyuList.get(j).setChoose(true);
                    } else {
                        quyuList.get(j).setChoose(false);
                    }
                }
                quyuAdapter.notifyDataSetChanged();
                if (deptList!=null) {
                    deptList.clear();
                }
                if (quyuList.get(position).getDeptList()!=null&&!quyuList.get(position).getDeptList().isEmpty()) {
                    listview2.setVisibility(View.VISIBLE);
                    deptList.addAll(quyuList.get(position).getDeptList());
                    listview2.setAdapter(deptAdapter);
                    deptAdapter.notifyDataSetChanged();
                } else {
                    listview2.setVisibility(View.INVISIBLE);
                }
                deptAdapter.notifyDataSetChanged();
            }
        });
        // Project tap first clears the choose flag on every project in every area, so a mark left
        // in another area disappears. It then marks the tapped project in the current list and
        // stores it as the pending pick, which is committed only by btn_yes.
        listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View viewz,
                                    int position, long id) {
                // Areas whose project list is null are skipped, since getDeptList may return null.
                for (int j = 0; j < quyuList.size(); j++) {
                    if (quyuList.get(j).getDeptList() == null) {
                        continue;
                    }
                    for(int k=0; k<quyuList.get(j).getDeptList().size(); k++){
                        quyuList.get(j).getDeptList().get(k).setChoose(false);
                    }
                }
                deptAdapter.notifyDataSetChanged();
                for (int j = 0; j < deptList.size(); j++) {
                    if (deptList.get(j).getDataId() == deptList.get(position).getDataId()) {
                        deptList.get(j).setChoose(true);
                        deptId = deptList.get(j).getDataId();
                        deptName = deptList.get(j).getName();
                    } else {
                        deptList.get(j).setChoose(false);
                    }
                }
                deptAdapter.notifyDataSetChanged();
            }
        });
        // Same pending-pick logic for search results: deptId and deptName take the tapped row's
        // values until btn_yes or btn_no.
        listview3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View viewz,
                                    int position, long id) {
                for (int j = 0; j < searchList.size(); j++) {
                    if (searchList.get(j).getDataId() == searchList.get(position).getDataId()) {
                        searchList.get(j).setChoose(true);
                        deptName = searchList.get(j).getName();
                        deptId = searchList.get(j).getDataId();
                    } else {
                        searchList.get(j).setChoose(false);
                    }
                }
                searchAdapter.notifyDataSetChanged();
            }
        });
        //搜索
        ed_keyword.addTextChangedListener(mTextWatcher);
        // The box starts unfocusable, so the first tap fires the click listener below instead of
        // opening the keyboard. That listener then enables focus and switches the panel into
        // search mode.
        ed_keyword.setCursorVisible(false);
        ed_keyword.setFocusable(false);
        ed_keyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_keyword.setGravity(Gravity.LEFT);
                img_search.setVisibility(View.VISIBLE);
                del.setVisibility(View.VISIBLE);
                btn.setVisibility(View.VISIBLE);
                ed_keyword.setHint("请输入项目名称");
                ed_keyword.setFocusable(true);
                ed_keyword.setFocusableInTouchMode(true);
                ed_keyword.setCursorVisible(true);
                ly_listview.setVisibility(View.GONE);
                listview3.setVisibility(View.VISIBLE);
            }
        });

        // Leaves search mode: clears the keyword, hides the search controls and keyboard, and
        // brings the area and project lists back.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_keyword.setText("");
                ed_keyword.setHint("搜索");
                ed_keyword.setCursorVisible(false);
                ed_keyword.setGravity(Gravity.CENTER);
                img_search.setVisibility(View.GONE);
                del.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
                ly_listview.setVisibility(View.VISIBLE);
                listview3.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);   //强制隐藏键盘
            }
        });
        // setText("") fires afterTextChanged with length 0, which does not query, so an
        // empty-keyword search is started here explicitly.
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_keyword.setText("");
                ed_keyword.setHint("搜索");
                getEDData();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the picker without touching tv_dept_name. deptId and deptName go back
                // to the last confirmed project.
                deptId = confirmedDeptId;
                deptName = confirmedDeptName;
                ed_keyword.setText("");
                ed_keyword.setHint("搜索");
                ed_keyword.setCursorVisible(false);
                ed_keyword.setGravity(Gravity.CENTER);
                img_search.setVisibility(View.GONE);
                del.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
                ly_listview.setVisibility(View.GONE);
                listview3.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);   //强制隐藏键盘
                // Closing hides both the overlay and the list container; tv_dept_name keeps
                // showing the last confirmed name.
                dialog_ly.setVisibility(View.GONE);
                ly_list.setVisibility(View.GONE);
            }
        });
        // Commits the pending pick: the label and the confirmed fields take deptId/deptName. If
        // nothing was tapped since the panel opened, these still equal the last confirmed values.
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_ly.setVisibility(View.GONE);
                ly_list.setVisibility(View.GONE);
                tv_dept_name.setText(deptName);
                confirmedDeptId = deptId;
                confirmedDeptName = deptName;
            }
        });

        // 删除图片
        del1.setOnClickListener(delImg);
        // 上传图片
        picBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot is recorded before the permission check so the camera launch, direct or
                // deferred, targets slot 1.
                isPho = 1;
                init_permission();
            }
        });
        // 删除图片
        del2.setOnClickListener(delImg);
        // 上传图片
        picBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPho = 2;
                init_permission();
            }
        });
        // 删除图片
        del3.setOnClickListener(delImg);
        // 上传图片
        picBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPho = 3;
                init_permission();
            }
        });
    }
    /**
     * Binds every view used later and creates the three data lists with their adapters. Nothing is
     * loaded from the network here.
     */
    private void initUI() {
        // 加载登陆加载图片
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        ly_weilan = (LinearLayout) findViewById(R.id.ly_weilan);
        description = (EditText)findViewById(R.id.description);
        qiandao_waiqin_time = (TextView)findViewById(R.id.qiandao_waiqin_time);
        tv_show_name = (TextView)findViewById(R.id.tv_show_name);
        qiandao_waiqin_railAddress = (TextView)findViewById(R.id.qiandao_waiqin_railAddress);
        ly_gps = (LinearLayout) findViewById(R.id.ly_gps);
        qiandao_waiqin_addr = (TextView)findViewById(R.id.qiandao_waiqin_addr);
        ly_dept_name = (LinearLayout) findViewById(R.id.ly_dept_name);
        tv_dept_name = (TextView)findViewById(R.id.tv_dept_name);
        sendButton =(Button) findViewById(R.id.send_button); //提交按钮
        fy1 = (LinearLayout)findViewById(R.id.fy1);
        img1 = (ImageView)findViewById(R.id.img1);
        del1 = (ImageView) findViewById(R.id.del1);
        fy2 = (LinearLayout)findViewById(R.id.fy2);
        img2 = (ImageView)findViewById(R.id.img2);
        del2 = (ImageView) findViewById(R.id.del2);
        fy3 = (LinearLayout)findViewById(R.id.fy3);
        img3 = (ImageView)findViewById(R.id.img3);
        del3 = (ImageView) findViewById(R.id.del3);
        picBtn1 = (ImageView) findViewById(R.id.select_pic1); // 上传照片
        picBtn2 = (ImageView) findViewById(R.id.select_pic2); // 上传照片
        picBtn3 = (ImageView) findViewById(R.id.select_pic3); // 上传照片
        dialog_ly = (LinearLayout) findViewById(R.id.dialog_ly);//搜索弹框
        // 搜索栏
        img_search = (ImageView) findViewById(R.id.img_search1);
        ed_keyword = (EditText) findViewById(R.id.ed_keyword1);
        // 点击下拉列表
        ly_list = (LinearLayout) findViewById(R.id.ly_list);
        // 点击搜索按钮
        del = (ImageView) findViewById(R.id.del);
        btn = (Button) findViewById(R.id.btn1);
        // 搜索结果的listview
        listview3 = (ListView) findViewById(R.id.listview3);
        searchList = new ArrayList<NameItem>();// 数据
        searchAdapter = new MYDDeptSAdapter(this, searchList);// 绑定适配器
        // 默认下拉列表listveiw
        ly_listview = (LinearLayout) findViewById(R.id.ly_listview);
        listview1 = (ListView) findViewById(R.id.listview1);
        quyuList = new ArrayList<NameItem>();// 数据
        quyuAdapter = new MYDQuyuAdapter(this, quyuList);// 绑定适配器
        // 下拉列表listveiw
        listview2 =(ListView) findViewById(R.id.listview2);
        deptList = new ArrayList<DeptList>();// 数据
        deptAdapter = new MYDDeptAdapter(this, deptList);// 绑定适配器
        // 自定义dialog按钮
        btn_no = (Button) findViewById(R.id.btn_no);
        btn_yes = (Button) findViewById(R.id.btn_yes);
    }

    // 获取项目
    private void getAllData() {
        // Shows the loading overlay and queries all projects with no keyword; the reply is handled
        // by Allhandler.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> allMap = new HashMap<String, String>();
        AsyncHttpHelper<NameList> AllLoader = new AsyncHttpHelper<NameList>(
                QinQiandaoAddActivity.this, Allhandler, "/kaoQinDeptQry",
                NameList.class, allMap);
        AllLoader.doGet();
    }
    /**
     * Handles the project query reply. A null result is routed to alarmError. Otherwise it refills
     * the area list, selects the first area and shows its projects, resets the search box to its
     * idle state, hides the keyboard and opens the picker panel.
     */
    @SuppressLint("HandlerLeak")
    private Handler Allhandler = new Handler() {
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            NameList getAll = (NameList) bundle.getSerializable("result");
            if (getAll == null) {
                int errorCode = bundle.getInt("errorNum");
                String messageInfo = bundle.getString("msg");
                alarmError(errorCode, messageInfo);
                return;
            } else {
                //查询结束
                if(quyuList!=null){
                    quyuList.clear();
                }
                // With no areas, listview1 is hidden, and nothing in this handler makes it visible
                // again on a later reply.
                if (getAll.getQuyuList()!=null && !getAll.getQuyuList().isEmpty()) {
                    quyuList.addAll(getAll.getQuyuList());
                    listview1.setAdapter(quyuAdapter);
                    // The first area is marked chosen so the highlight matches the project list
                    // filled from it just below.
                    quyuList.get(0).setChoose(true);
                    quyuAdapter.notifyDataSetChanged();
                } else {
                    listview1.setVisibility(View.GONE);
                }
                if (deptList!=null) {
                    deptList.clear();
                }
                // listview2 is filled only when the first area exists and has projects. For
                // example, one area with zero projects leaves deptList empty and listview2
                // INVISIBLE.
                if (getAll.getQuyuList()!=null && !getAll.getQuyuList().isEmpty()
                        && getAll.getQuyuList().get(0).getDeptList()!=null && !getAll.getQuyuList().get(0).getDeptList().isEmpty()) {
                    listview2.setVisibility(View.VISIBLE);
                    deptList.addAll(getAll.getQuyuList().get(0).getDeptList());
                    listview2.setAdapter(deptAdapter);
                    deptAdapter.notifyDataSetChanged();
                } else {
                    listview2.setVisibility(View.INVISIBLE);
                }
                // The search box goes back to idle (empty, centred hint, no cursor, controls
                // hidden) each time the panel opens.
                ed_keyword.setText("");
                ed_keyword.setHint("搜索");
                ed_keyword.setCursorVisible(false);
                ed_keyword.setGravity(Gravity.CENTER);
                img_search.setVisibility(View.GONE);
                del.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
                ly_listview.setVisibility(View.VISIBLE);
                listview3.setVisibility(View.GONE);

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);   //强制隐藏键盘
                dialog_ly.setVisibility(View.VISIBLE);
                ly_list.setVisibility(View.VISIBLE);
            }
        }
    };
    // 项目搜索
    TextWatcher mTextWatcher = new TextWatcher() {
        // Holds the length of the last edited text.
        private int n =0;
        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit that leaves text triggers a new keyword query, so typing three characters
            // sends three requests. Clearing the box sends none.
            n = s.length();
            // Keeps the cursor at the end of the text after each change.
            ed_keyword.setSelection(n);
            if(n>0){
                getEDData();
            }
        }
    };
    // 按关键字搜索项目
    private void getEDData() {
        // Queries the same endpoint as getAllData but with a "keyword" parameter; the reply goes
        // to DeptHandler3.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> allDataMap = new HashMap<String, String>();
        // Concatenating with "" turns the Editable into a String; an empty box sends an empty
        // keyword.
        allDataMap.put("keyword", ed_keyword.getText()+"");
        AsyncHttpHelper<NameList> DeptLoader3 = new AsyncHttpHelper<NameList>(
                QinQiandaoAddActivity.this, DeptHandler3, "/kaoQinDeptQry",
                NameList.class, allDataMap);
        DeptLoader3.doGet();
    }
    /**
     * Handles keyword search replies. Matches read from getDeptList replace searchList, and the
     * area and project lists are hidden. With no matches only listview3 is hidden.
     */
    @SuppressLint("HandlerLeak")
    private Handler DeptHandler3 = new Handler() {
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            NameList getDept = (NameList) bundle.getSerializable("result");
            if (getDept == null) {
                int errorCode = bundle.getInt("errorNum");
                String messageInfo = bundle.getString("msg");
                alarmError(errorCode, messageInfo);
                return;
            } else {
                //查询结束
                if(searchList!=null){
                    searchList.clear();
                }
                if (getDept.getDeptList()!=null && !getDept.getDeptList().isEmpty()) {
                    listview3.setVisibility(View.VISIBLE);
                    ly_listview.setVisibility(View.GONE);
                    searchList.addAll(getDept.getDeptList());
                    listview3.setAdapter(searchAdapter);
                    searchAdapter.notifyDataSetChanged();
                } else {
                    listview3.setVisibility(View.GONE);
                }
            }
        }
    };
    /**
     * Camera results arrive here with the request code set in initPho. Each slot's block runs only
     * for its own code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            s ++;
        }else {
            s =0;
        }
        // Each request code (0xa1, 0xb1, 0xc1) maps to one photo slot. is_shoot, filePath and the
        // preview are set later and asynchronously in withLS once compression succeeds.
        if ((resultCode == RESULT_OK || resultCode==CODE_CAMERA_REQUEST1 )
                && requestCode == CODE_CAMERA_REQUEST1) {
            cropImageUri1 = Uri.fromFile(fileCropUri1);
            // Compression starts only if a bitmap can be decoded from the slot's output Uri,
            // meaning the camera actually wrote a picture. withLS is given the File itself, not
            // the Uri.
            if (PhotoUtils.getBitmapFromUri(imageUri1, this)!=null){
                withLS(fileUri1,1);
            }
        }
        if ((resultCode == RESULT_OK || resultCode==CODE_CAMERA_REQUEST2 )
                && requestCode == CODE_CAMERA_REQUEST2) {
            cropImageUri2 = Uri.fromFile(fileCropUri2);
            if (PhotoUtils.getBitmapFromUri(imageUri2, this)!=null){
                withLS(fileUri2,2);
            }
        }
        if ((resultCode == RESULT_OK || resultCode==CODE_CAMERA_REQUEST3)
                && requestCode == CODE_CAMERA_REQUEST3) {
            cropImageUri3 = Uri.fromFile(fileCropUri3);
            if (PhotoUtils.getBitmapFromUri(imageUri3, this)!=null){
                withLS(fileUri3,3);
            }
        }
    }
    // 鲁班压缩图片库
    private void withLS(final File fileur1, final int picIndex){
        // Compresses the slot's capture file with Luban into the directory from getPath and
        // records the result for slot picIndex. Images smaller than the ignoreBy threshold of 100
        // KB are left uncompressed.
        Luban.with(this)
                .load(fileur1)
                .ignoreBy(100)//忽略不压缩图片的大小
                .setTargetDir(getPath())//设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }
                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        if(picIndex ==1) {
                            // After slot 1 is filled its add button hides and the next empty
                            // slot's add button shows: slot 2 if empty, else slot 3 if empty. For
                            // example, with slots 1 and 2 filled only picBtn3 stays visible.
                            filePath1 = file.getAbsolutePath();
                            is_shoot1 = true;
                            Glide.with(QinQiandaoAddActivity.this)
                                    .load(filePath1)
                                    .into(img1);
                            img1.setVisibility(View.VISIBLE);
                            del1.setVisibility(View.VISIBLE);
                            fy1.setVisibility(View.VISIBLE);
                            picBtn1.setVisibility(View.GONE);
                            // If slots 2 and 3 are both filled, no branch runs and no add button
                            // is left visible.
                            if (!is_shoot2){
                                picBtn2.setVisibility(View.VISIBLE);
                                picBtn3.setVisibility(View.GONE);
                            }else if (!is_shoot3){
                                picBtn2.setVisibility(View.GONE);
                                picBtn3.setVisibility(View.VISIBLE);
                            }
                        }else if(picIndex ==2) {
                            filePath2 = file.getAbsolutePath();
                            is_shoot2 = true;
                            Glide.with(QinQiandaoAddActivity.this)
                                    .load(filePath2)
                                    .into(img2);
                            img2.setVisibility(View.VISIBLE);
                            del2.setVisibility(View.VISIBLE);
                            fy2.setVisibility(View.VISIBLE);
                            picBtn2.setVisibility(View.GONE);
                            if (!is_shoot1){
                                picBtn1.setVisibility(View.VISIBLE);
                                picBtn3.setVisibility(View.GONE);
                            }else if (!is_shoot3){
                                picBtn1.setVisibility(View.GONE);
                                picBtn3.setVisibility(View.VISIBLE);
                            }
                        }else if(picIndex ==3) {
                            filePath3 = file.getAbsolutePath();
                            is_shoot3 = true;
                            Glide.with(QinQiandaoAddActivity.this)
                                    .load(filePath3)
                                    .into(img3);
                            img3.setVisibility(View.VISIBLE);
                            del3.setVisibility(View.VISIBLE);
                            fy3.setVisibility(View.VISIBLE);
                            // Slot 3 offers slot 1 first, then slot 2. picBtn3 is hidden last, so
                            // it stays hidden whichever branch ran.
                            if (!is_shoot1){
                                picBtn1.setVisibility(View.VISIBLE);
                                picBtn2.setVisibility(View.GONE);
                            }else if (!is_shoot2){
                                picBtn2.setVisibility(View.VISIBLE);
                                picBtn1.setVisibility(View.GONE);
                            }
                            picBtn3.setVisibility(View.GONE);
                        }
                    }
                    // On failure nothing is recorded, so the slot keeps its previous state and can
                    // be shot again.
                    @Override
                    public void onError(Throwable e) {
                        // 压缩过程出现问题时调用
                    }
                }).launch();
    }
    // 鲁班压缩图片地址
    private String getPath() {
        // Target directory for compressed photos. mkdirs returns false when the directory already
        // exists, and the path is returned either way.
        String path = Environment.getExternalStorageDirectory() + "/jieguanyi/qd/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }
    /**
     * 上传打卡
     */
    private boolean sendSubmit() {
        // 如果是快速双击，不往下执行
        if (Util.isFastDoubleClick()) {
            return false;
        }
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> rMap = new HashMap<String, String>();
        // imgMap stays null when no photo is attached, and the multipart request then carries only
        // text fields. Keys img1 to img3 are added only for slots whose is_shoot flag is true.
        Map<String, String> imgMap = null;
        if(is_shoot1||is_shoot2||is_shoot3){
            imgMap = new HashMap<String, String>();
            if (is_shoot1){
                imgMap.put("img1",filePath1);
            }
            if (is_shoot2){
                imgMap.put("img2",filePath2);
            }
            if (is_shoot3){
                imgMap.put("img3",filePath3);
            }
        }
        // Numbers are sent as decimal strings; deptId is "0" when no project was picked and none
        // was required.
        rMap.put("dataId", bean.getDataId()+"");
        rMap.put("deptId", deptId+"");
        rMap.put("descriptions", description.getText().toString().trim());
        rMap.put("locationAddress", locationAddress);
        rMap.put("railType", railType+"");
        rMap.put("railAddress", railAddress);
        rMap.put("lat", lat);
        rMap.put("lon", lon);
        rMap.put("railId", railId+"");
        // 网络请求数据
        AsyncHttpHelper<Empty_> getLoader = new AsyncHttpHelper<Empty_>(QinQiandaoAddActivity.this, handlerAdd, "/bjyClockAdd", Empty_.class,
                rMap,imgMap);
        getLoader.doPostMultipart();
        // Returns false on both paths; the dialog callback that calls it ignores the value.
        return false;
    }
    /**
     * Handles the submit reply: a null result goes to alarmError, otherwise a success toast is
     * shown and the screen closes.
     */
    @SuppressLint("HandlerLeak")
    private Handler handlerAdd = new Handler() {
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            // 获取返回结果
            Empty_ getClock = (Empty_) bundle.getSerializable("result");
            if (getClock == null) {
                int errorCode = bundle.getInt("errorNum");
                String messageInfo = bundle.getString("msg");
                alarmError(errorCode, messageInfo);
            } else {
                Toast.makeText(QinQiandaoAddActivity.this, "提交成功！",
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };
    // 错误对话框
    public void alarmError(int errorCode, String messageInfo) {
        // Only error codes 3 and 4 produce a dialog; any other code is dropped without feedback.
        // Code 4 also opens the login screen when confirmed.
        if (errorCode == 3) {
            // 提示层
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(messageInfo);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (errorCode == 4) {
            // 提示层
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(messageInfo);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    // 跳到登录页面
                    Intent intent = new Intent(QinQiandaoAddActivity.this,LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }
    // 返回监听函数
    private View.OnClickListener backPage = new View.OnClickListener() {
        // Closes the screen without saving anything.
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    // 显示大图
    @SuppressLint("InflateParams")
    private void showImg(Bitmap bm) {
        // Builds a dialog that shows the bitmap inside a ViewArea. The fields ll_viewArea, parm
        // and viewArea are replaced on every call.
        final CustomDialog.Builder builder = new CustomDialog.Builder(
                QinQiandaoAddActivity.this);
        View layout = LayoutInflater.from(QinQiandaoAddActivity.this)
                .inflate(R.layout.progress_dialog, null);
        ImageView close_btn = (ImageView) layout.findViewById(R.id.close_btn);
        ll_viewArea = (LinearLayout) layout.findViewById(R.id.ll_viewArea);
        parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        parm.gravity = Gravity.CENTER;
        viewArea = new ViewArea(QinQiandaoAddActivity.this,bm);
        ll_viewArea.addView(viewArea, parm);

        builder.setView(layout);
        builder.show();
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 关闭窗口
                builder.dismiss();
            }
        });
    }
    // 当再按返回键的时候执行Activity的销毁操作
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen. The method returns false for every key, reporting the event as
        // not handled here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
    /**
     * One listener serves all three delete buttons, told apart by view id; any id other than del1
     * and del2 is treated as slot 3.
     */
    private View.OnClickListener delImg = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing is_shoot removes the slot from upload and from the image check. Afterwards
            // only the freed slot's add button is visible; for example, deleting slot 2 while 1
            // and 3 are filled shows picBtn2 alone.
            if(v.getId()==R.id.del1){
                is_shoot1 = false;
                // The preview is replaced with a bitmap from ImageFactory before the frame is
                // hidden.
                img1.setImageBitmap(ImageFactory.loadResBitmap("",25));
                fy1.setVisibility(View.GONE);
                picBtn1.setVisibility(View.VISIBLE);
                picBtn2.setVisibility(View.GONE);
                picBtn3.setVisibility(View.GONE);
            }else if(v.getId()==R.id.del2){
                is_shoot2 = false;
                img2.setImageBitmap(ImageFactory.loadResBitmap("",25));
                fy2.setVisibility(View.GONE);
                picBtn1.setVisibility(View.GONE);
                picBtn2.setVisibility(View.VISIBLE);
                picBtn3.setVisibility(View.GONE);
            }else{
                is_shoot3 = false;
                img3.setImageBitmap(ImageFactory.loadResBitmap("",25));
                fy3.setVisibility(View.GONE);
                picBtn1.setVisibility(View.GONE);
                picBtn2.setVisibility(View.GONE);
                picBtn3.setVisibility(View.VISIBLE);
            }
        }
    };
    //判断权限
    private void init_permission() {
        // On API 23 and above, only the permissions not yet granted are requested, under code 101.
        // When all are already granted, or below API 23, the camera opens at once.
        if (getSdkVersionSix()) {
            List<String> mPermissionList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(QinQiandaoAddActivity.this, permissions[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            // An empty list means every permission is already granted.
            if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
                initPho();
            } else {//请求权限方法
                String[] requestPermissions= mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
                ActivityCompat.requestPermissions(QinQiandaoAddActivity.this,requestPermissions
                        , 101);
            }
        } else {
            initPho();
        }
    }
    /**
     * True on API 23 and above, where permissions are granted at runtime.
     */
    public boolean getSdkVersionSix(){
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
    /**
     * Resumes the camera launch after the permission prompt. The slot comes from isPho, which the
     * add button set before the request.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101){
            // Starting from length > 0 means an empty result array, as from a cancelled prompt,
            // counts as not granted.
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (allGranted) { //已授予权限
                initPho();
            } else {
                // On any denial, the dialog offers to open this app's system settings page so the
                // permissions can be enabled by hand.
                final SelfDialog selfDialog = new SelfDialog(
                        QinQiandaoAddActivity.this);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("拍照所需权限被禁止，请手动到设置去开启权限");
                selfDialog.setYesOnclickListener("确定",
                        new SelfDialog.onYesOnclickListener() {
                            @Override
                            public void onYesClick() {
                                selfDialog.dismiss();
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // On API 9 and above the app details settings screen is addressed
                                // by action and package Uri.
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
                selfDialog.setNoOnclickListener("取消",
                        new SelfDialog.onNoOnclickListener() {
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
     * Launches the camera for the slot in isPho, using that slot's output file and request code so
     * onActivityResult can route the result. Resetting s here restarts its count for this shot.
     */
    private void initPho() {
        if (isPho==1) {
            s=0;
            imageUri1 =Uri.fromFile(fileUri1);
            // From API 23 the file is shared through the FileProvider authority as a content Uri
            // instead of a raw file Uri.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri1 = FileProvider.getUriForFile(QinQiandaoAddActivity.this,"com.jieguanyi.fileprovider",fileUri1);
            }
            PhotoUtils.takePicture(QinQiandaoAddActivity.this,imageUri1 ,CODE_CAMERA_REQUEST1);
        }else if (isPho==2) {
            s=0;
            imageUri2 =Uri.fromFile(fileUri2);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri2 = FileProvider.getUriForFile(QinQiandaoAddActivity.this,"com.jieguanyi.fileprovider",fileUri2);
            }
            PhotoUtils.takePicture(QinQiandaoAddActivity.this,imageUri2 ,CODE_CAMERA_REQUEST2);
        }else if (isPho==3) {
            s=0;
            imageUri3 =Uri.fromFile(fileUri3);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri3 = FileProvider.getUriForFile(QinQiandaoAddActivity.this,"com.jieguanyi.fileprovider",fileUri3);
            }
            PhotoUtils.takePicture(QinQiandaoAddActivity.this,imageUri3 ,CODE_CAMERA_REQUEST3);
        }
    }
}
