/*
 * Collects one check-in record and posts it as a multipart request: expected and actual head
 * counts, a remark, optional meeting notes and work items, up to three camera photos, and the
 * latest location. onCreate wires the views, registers a location listener that keeps lat, lon and
 * locationAddress current, reads the "type" and "d_id" extras, and requests the project list. The
 * list handler either fixes d_id from the first project (roleType 3) or fills a picker popup. Each
 * photo slot launches the camera; onActivityResult marks the slot as shot and hands the file to
 * withLS, whose compression callback stores the path and switches which add-button is visible. The
 * send button checks its inputs, asks for confirmation and calls sendSubmit, whose handler
 * finishes the activity on success.
 */
package com.priledor.view.qiandao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.location.service.LocationService;
import com.bumptech.glide.Glide;
import com.control.diy.CustomDialog;
import com.control.diy.ImageFactory;
import com.control.diy.ListView4ScrollView;
import com.control.diy.PhotoUtils;
import com.control.diy.ViewArea;
import com.belrara.model.Empty_;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 添加签到
 */
public class QiandaoAdd extends Activity {

    private Button sendButton;//发布按钮
    private EditText expect_sum,sum,description;//应到人数,实到人数,备注内容
    private TextView tv_xiangmu_jl,tv_xiangmu_zg;//所在项目
    private LinearLayout ly_jl,ly_zg,ly_hyjy,ly_gzsx;//监理看项目隐藏,主管看项目隐藏
    private EditText tv_hyjy,tv_gzsx;//会议纪要,工作事项

    private LocationService locationService;
    /**
     * These stay empty strings until the first location callback. sendSubmit posts whatever values
     * are present at that moment, so a submit before any fix sends empty coordinates and address.
     */
    private String lat="",lon="",locationAddress="";//经度、纬度、位置信息

    /**
     * Reset to zero before each camera launch and on a non-OK result, and incremented on each OK
     * result in onActivityResult.
     */
    private int photoCount = 0;//拍摄总数
    private String path = "/sdcard/";
    private LinearLayout fy1,fy2,fy3;//图片1-3总
    private ImageView img1,img2,img3;//图片1-3
    private ImageView del1,del2,del3;//删除图片1-3
    /**
     * Each filePathN is set only when withLS compression succeeds, while is_shootN is set as soon
     * as the camera returns OK. sendSubmit reads a path only when its flag is true, so deleting a
     * slot (flag false) makes its old path be ignored.
     */
    private String filePath1 = null;
    private boolean is_shoot1 = false;//是否拍摄1
    private String filePath2 = null;
    private boolean is_shoot2 = false;//是否拍摄2
    private String filePath3 = null;
    private boolean is_shoot3 = false;//是否拍摄3
    private Uri imageUri1, imageUri2, imageUri3;//原图路径
    /**
     * Fixed file names per slot mean a new shot in a slot overwrites that slot's previous camera
     * output.
     */
    private File fileUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo1.jpg");
    private File fileCropUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo1.jpg");
    private File fileUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo2.jpg");
    private File fileCropUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo2.jpg");
    private File fileUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo3.jpg");
    private File fileCropUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo3.jpg");
    private Uri cropImageUri1;//裁剪图路径
    private Uri cropImageUri2;//裁剪图路径
    private Uri cropImageUri3;//裁剪图路径
    /**
     * These codes tell onActivityResult which of the three slots the camera result belongs to.
     */
    private static final int CODE_CAMERA_REQUEST1 = 0xa1;//拍照回传值1
    private static final int CODE_CAMERA_REQUEST2 = 0xb1;//拍照回传值2
    private static final int CODE_CAMERA_REQUEST3 = 0xc1;//拍照回传值3
    private ImageView picBtn1,picBtn2,picBtn3;

    /**
     * Defaults to 1 and is replaced by the "type" extra. 2 shows the meeting-notes and work-item
     * fields, 3 hides them, and the value is posted as "type".
     */
    private int typeId = 1;//1签到2会议3培训
    /**
     * 0 means no project is chosen. The send button rejects 0 only when showjl is 1. For roleType
     * 3 the list handler sets this from the first project.
     */
    private int d_id = 0;//项目id
    /**
     * Set to 1 only by the project-list handler's non-role-3 branch, meaning the picker popup is
     * in use and a selection is required.
     */
    private int showjl = 0;//是否项目经理显示下拉框

    private Gallery mGallery;

    private LinearLayout.LayoutParams parm ;
    private ViewArea viewArea;
    private LinearLayout ll_viewArea ;
    private RadioButton backButton;//返回
    private TextView topTitle;
    private RelativeLayout main_ry;
    private Button confirmButton,cancelButton;

    private PopupWindow popWindow;
    private SimpleAdapter popAdapter;
    List<Map<String, Object>> popmMaps;
    private ListView4ScrollView popListView;
    private View popView = null;
    private int screenHeight,screenWidth;

    private LinearLayout loadImgLinear;//加载层

    private Bitmap bitmap = null;
    private Bitmap bitmap1 = null;
    private Bitmap bitmap2 = null;
    private Bitmap bitmap3 = null;
    private SelfDialog selfDialog;
    private SelfOnlyDialog selfOnlyDialog;

    public static TableLayout qingjiaList;
    private int nameId = 0;

    @Override
    protected void onResume() {
        // Location is restarted every time the activity comes to the foreground. locationService
        // is assigned in onCreate, which always runs before the first onResume, and it is stopped
        // only in onDestroy.
        super.onResume();
        locationService.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with ExitApp.
        ExitApp.getInstance().addActivity(this);
        // requestWindowFeature must come before setContentView, and setFeatureInt after it. The
        // back button and title are looked up through getWindow() because they live in the custom
        // title layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.qiandao_add);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_1);
        backButton = (RadioButton)getWindow().findViewById(R.id.back);
        topTitle = (TextView)getWindow().findViewById(R.id.top_title);
        backButton.setOnClickListener(backPage);

        main_ry = (RelativeLayout)findViewById(R.id.main_ry);
        ly_jl = (LinearLayout)findViewById(R.id.ly_jl);
        ly_zg = (LinearLayout)findViewById(R.id.ly_zg);

        expect_sum = (EditText)findViewById(R.id.expect_sum);//应到人数
        sum = (EditText)findViewById(R.id.sum);//实到人数
        description = (EditText)findViewById(R.id.description);//备注内容
        tv_xiangmu_jl = (TextView)findViewById(R.id.tv_xiangmu_jl);
        tv_xiangmu_zg = (TextView)findViewById(R.id.tv_xiangmu_zg);
        ly_hyjy = (LinearLayout)findViewById(R.id.ly_hyjy);
        ly_gzsx = (LinearLayout)findViewById(R.id.ly_gzsx);

        tv_hyjy = (EditText)findViewById(R.id.tv_hyjy);
        tv_gzsx = (EditText)findViewById(R.id.tv_gzsx);

        sendButton = (Button) findViewById(R.id.send_button);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "" + getText() turns the Editable into a String. An untouched field gives length
                // 0, while whitespace-only input passes this check.
                String expect_sums = "" + expect_sum.getText();
                String sums = "" + sum.getText();
                // The checks run in order: expected count, actual count, at least one shot slot,
                // then the project. Example: both counts filled and no photo taken shows "请上传图片".
                if(expect_sums.length()==0){
                    Toast.makeText(QiandaoAdd.this,"请输入应到人数",Toast.LENGTH_SHORT).show();
                }
                else if(sums.length()==0){
                    Toast.makeText(QiandaoAdd.this,"请输入实到人数",Toast.LENGTH_SHORT).show();
                }
                else if(is_shoot1||is_shoot2||is_shoot3){

                    // With the picker in use, d_id must be non-zero, i.e. chosen from the popup or
                    // passed in the extras. Otherwise the confirmation dialog opens directly.
                    if(showjl==1){
                        if(d_id==0){
                            Toast.makeText(QiandaoAdd.this,"请选择所在项目",Toast.LENGTH_SHORT).show();
                        }
                        else{
                            selfDialog = new SelfDialog(QiandaoAdd.this);
                            selfDialog.setTitle("提交确认");
                            selfDialog.setMessage("确定提交吗？");
                            selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                                @Override
                                public void onYesClick() {
                                    // sendSubmit runs before the dialog is dismissed. It may still
                                    // drop the call when Util.isFastDoubleClick reports a repeat
                                    // tap.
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
                    else{
                        selfDialog = new SelfDialog(QiandaoAdd.this);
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
                else{
                    Toast.makeText(QiandaoAdd.this,"请上传图片",Toast.LENGTH_SHORT).show();
                }

            }
        });


        //获取屏幕宽高
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        // -----------location config ------------
        locationService = ((HappyApp) getApplication()).locationService;
        locationService.registerListener(mListener);
        Intent intent = getIntent();
        // An extra of 0 (also the default when absent) uses the default client option, 1 uses the
        // service's stored option, and any other value leaves the option unchanged.
        int from  = intent.getIntExtra("from", 0);
        LocationClientOption mOption = null;
        if (from==0){
            mOption = locationService.getDefaultLocationClientOption();
            locationService.setLocationOption(mOption);
        }else if(from==1){
            mOption = locationService.getOption();
            locationService.setLocationOption(mOption);
        }

        fy1 = (LinearLayout)findViewById(R.id.fy1);
        img1 = (ImageView)findViewById(R.id.img1);
        del1 = (ImageView)findViewById(R.id.del1);
        del1.setOnClickListener(delImg);
        picBtn1 = (ImageView)findViewById(R.id.select_pic1);
        picBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each launch resets photoCount before the camera activity starts.
                photoCount = 0;
                /**
                 * 拍照
                 */
                imageUri1 = Uri.fromFile(fileUri1);//获取文件的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imageUri1 = FileProvider.getUriForFile(QiandaoAdd.this, "com.jieguanyi.fileprovider", fileUri1);//通过FileProvider创建一个content类型的Uri
                }
                // The result returns to onActivityResult with CODE_CAMERA_REQUEST1, which routes
                // it to slot 1.
                PhotoUtils.takePicture(QiandaoAdd.this, imageUri1, CODE_CAMERA_REQUEST1);//拍照
            }
        });

        // Slot 2 repeats slot 1's wiring with its own files, URI and request code.
        fy2 = (LinearLayout)findViewById(R.id.fy2);
        img2 = (ImageView)findViewById(R.id.img2);
        del2 = (ImageView)findViewById(R.id.del2);
        del2.setOnClickListener(delImg);
        picBtn2 = (ImageView)findViewById(R.id.select_pic2);
        picBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoCount = 0;
                /**
                 * 拍照
                 */
                imageUri2 = Uri.fromFile(fileUri2);//获取文件的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imageUri2 = FileProvider.getUriForFile(QiandaoAdd.this, "com.jieguanyi.fileprovider", fileUri2);//通过FileProvider创建一个content类型的Uri
                }
                PhotoUtils.takePicture(QiandaoAdd.this, imageUri2, CODE_CAMERA_REQUEST2);//拍照
            }
        });

        // Slot 3 repeats slot 1's wiring with its own files, URI and request code.
        fy3 = (LinearLayout)findViewById(R.id.fy3);
        img3 = (ImageView)findViewById(R.id.img3);
        del3 = (ImageView)findViewById(R.id.del3);
        del3.setOnClickListener(delImg);
        picBtn3 = (ImageView)findViewById(R.id.select_pic3);
        picBtn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoCount = 0;
                /**
                 * 拍照
                 */
                imageUri3 = Uri.fromFile(fileUri3);//获取文件的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imageUri3 = FileProvider.getUriForFile(QiandaoAdd.this, "com.jieguanyi.fileprovider", fileUri3);//通过FileProvider创建一个content类型的Uri
                }
                PhotoUtils.takePicture(QiandaoAdd.this, imageUri3, CODE_CAMERA_REQUEST3);//拍照
            }
        });

        // With no extras or no "type" key, typeId stays 1 and d_id keeps its current value. When
        // "type" is present but "d_id" is not, Bundle.getInt yields 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null || !bundle.containsKey("type")) {

        } else {
            typeId = bundle.getInt("type");//类型
            d_id = bundle.getInt("d_id");//项目id
        }

        // typeId 1 matches neither branch, so the layout's default visibility and title remain.
        if(typeId==2){
            ly_hyjy.setVisibility(View.VISIBLE);//会议纪要
            ly_gzsx.setVisibility(View.VISIBLE);//工作事项
            topTitle.setText("会议签到");
        }
        else if(typeId==3){
            ly_hyjy.setVisibility(View.GONE);//会议纪要
            ly_gzsx.setVisibility(View.GONE);//工作事项
            topTitle.setText("培训签到");
        }

        // The popup shown here is built by the project-list handler, which creates popWindow from
        // popView.
        tv_xiangmu_jl.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                setPop();
            }
        });

        // setPOPD must run before getManageData, because the list handler builds the PopupWindow
        // from popView and sets its adapter on popListView.
        setPOPD();//pop

        loadImgLinear = (LinearLayout)findViewById(R.id.requestLinear);

        // Requests the project list; the response arrives in handler.
        getManageData();//所在项目

    }

    /**
     * Shows the loading overlay and issues a GET to /manageXiangmuList with no parameters.
     * AsyncHttpHelper delivers the outcome to handler as a Message whose data bundle carries
     * "result" or "errorNum" and "msg".
     */
    private void getManageData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> param = new HashMap<String, String>();
        AsyncHttpHelper<NameList> HttpHelper = new AsyncHttpHelper<NameList>(QiandaoAdd.this, handler, "/manageXiangmuList", NameList.class, param);
        HttpHelper.doGet();
    }

    private List<NameItem> nameItem1;
    /**
     * Handles the project-list response. The overlay is hidden first, so it clears on both success
     * and failure. A null "result" is treated as an error and passed to alarmError.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bunde = msg.getData();
            NameList _item = (NameList) bunde.getSerializable("result");
            if (_item == null) {
                int errorNum = bunde.getInt("errorNum");
                String errString = bunde.getString("msg");
                alarmError(errorNum, errString);
            } else {

                nameItem1 = _item.getNameList();

                // roleType 3 gets no picker: the first project is shown and its id becomes d_id.
                // An empty or null list leaves d_id as it came from the extras.
                if(HappyApp.roleType==3){//主管
                    ly_jl.setVisibility(View.GONE);//隐藏下拉框
                    ly_zg.setVisibility(View.VISIBLE);//主管看项目显示
                    if(nameItem1 != null && !nameItem1.isEmpty()){
                        tv_xiangmu_zg.setText(nameItem1.get(0).getName());
                        d_id = (int) nameItem1.get(0).getDataId();
                    }
                }
                else{
                    ly_jl.setVisibility(View.VISIBLE);//显示下拉框
                    ly_zg.setVisibility(View.GONE);//主管看项目隐藏

                    // Marks the picker as in use, which makes the send button require a non-zero
                    // d_id.
                    showjl = 1;

                    // One map per project under the key "view1", bound to R.id.tv_view. Map order
                    // matches nameItem1 order, so a clicked row's position indexes straight back
                    // into nameItem1.
                    popmMaps = new ArrayList<Map<String, Object>>();
                    if(nameItem1 != null){
                        for(int i=0;i<nameItem1.size();i++){
                            NameItem xmNode = nameItem1.get(i);
                            Map<String, Object> map1 = new HashMap<String, Object>();
                            map1.put("view1", xmNode.getName());
                            popmMaps.add(map1);
                        }
                    }

                    // More than three projects caps the popup at half the screen height; otherwise
                    // it wraps its content. Example: five projects on a 1920-pixel-high screen
                    // gives a 960-pixel popup.
                    if(nameItem1 != null && nameItem1.size()>3){
                        popWindow = new PopupWindow(popView, screenWidth, screenHeight/2);
                    }

                    else{
                        popWindow = new PopupWindow(popView, screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
                    }
                    popAdapter = new SimpleAdapter(QiandaoAdd.this, popmMaps,R.layout.pop_list_item,new String[]{"view1"}, new int[]{R.id.tv_view}){};
                    popListView.setAdapter(popAdapter);
                    popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The row position selects both the id to submit and the name shown in
                            // tv_xiangmu_jl.
                            d_id = (int) nameItem1.get(position).getDataId();
                            tv_xiangmu_jl.setText(nameItem1.get(position).getName());
                            popWindow.dismiss();
                            // Restores the full window alpha that setPop lowered while the popup
                            // was open.
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 1f;
                            getWindow().setAttributes(lp);
                        }
                    });

                }

            }
        }
    };

    /**
     * Opens the project popup at the bottom of main_ry and dims the window to 0.3 alpha. The
     * dismiss listener restores alpha 1 however the popup closes.
     */
    private void  setPop(){
        popWindow.setFocusable(true);// 取得焦点
        //注意  要是点击外部空白处，弹窗消失，记住必设此项
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        popWindow.setOnDismissListener (new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    /**
     * Inflates the popup content once and keeps popView and popListView for the list handler. Both
     * buttons only close the popup and undim the window; the selection itself happens on row
     * click.
     */
    private void setPOPD() {
        popView = getLayoutInflater().inflate(R.layout.main_xm_popup, null);

        popListView = (ListView4ScrollView)popView.findViewById(R.id.listview_pop);

        confirmButton = (Button) popView.findViewById(R.id.v);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popWindow.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        cancelButton = (Button) popView.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popWindow.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // photoCount counts consecutive OK results since the last camera launch or failed result.
        if (resultCode == RESULT_OK) {
            photoCount++;
        } else {
            photoCount = 0;
        }

        // 拍照
        if (resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST1) {
            if (requestCode == CODE_CAMERA_REQUEST1) {
                this.cropImageUri1 = Uri.fromFile(fileCropUri1);
                is_shoot1 = true;
                Bitmap bitmap1 = PhotoUtils.getBitmapFromUri(this.imageUri1, this);
                if (bitmap1 != null) {
                    withLS(fileUri1,1);//压缩，并显示
                }
            }
        }
        // 拍照
        if (resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST2) {
            // Same flow for slot 2, keyed by CODE_CAMERA_REQUEST2.
            if (requestCode == CODE_CAMERA_REQUEST2) {
                this.cropImageUri2 = Uri.fromFile(fileCropUri2);
                is_shoot2 = true;
                Bitmap bitmap2 = PhotoUtils.getBitmapFromUri(this.imageUri2, this);
                if (bitmap2 != null) {
                    withLS(fileUri2,2);//压缩，并显示
                }
            }
        }
        // 拍照
        if (resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST3) {
            // Same flow for slot 3, keyed by CODE_CAMERA_REQUEST3.
            if (requestCode == CODE_CAMERA_REQUEST3) {
                this.cropImageUri3 = Uri.fromFile(fileCropUri3);
                is_shoot3 = true;
                Bitmap bitmap3 = PhotoUtils.getBitmapFromUri(this.imageUri3, this);
                if (bitmap3 != null) {
                    withLS(fileUri3,3);//压缩，并显示
                }
            }
        }

    }

    /**
     * 压缩图片
     */
    private void withLS(File fileUri,int indez) {
        // Compresses a captured photo into getPath() with Luban and then updates the matching slot
        // in the callback. indez is copied into PathIndex so the anonymous listener can read it.
        // ignoreBy(100) leaves files under 100 KB uncompressed.
        int PathIndex = indez;
        Luban.with(this).load(fileUri)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {

                        // Slot 1 success: show the preview, hide slot 1's add button, then show
                        // the next empty slot's button, trying slot 2 first and then slot 3.
                        // Example: slots 2 and 3 already shot leaves every add button hidden, so
                        // three is the limit.
                        if(PathIndex==1){
                            filePath1 = file.getAbsolutePath();
                            Glide.with(QiandaoAdd.this).load(filePath1).into(img1);
                            img1.setVisibility(View.VISIBLE);
                            del1.setVisibility(View.VISIBLE);
                            fy1.setVisibility(View.VISIBLE);

                            picBtn1.setVisibility(View.GONE);
                            if(!is_shoot2){
                                picBtn2.setVisibility(View.VISIBLE);
                                picBtn3.setVisibility(View.GONE);
                            }
                            else{
                                if(!is_shoot3){
                                    picBtn2.setVisibility(View.GONE);
                                    picBtn3.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        else{
                            // Slot 2 success works the same way, but offers slot 1 first and then
                            // slot 3.
                            if(PathIndex==2){
                                filePath2 = file.getAbsolutePath();
                                Glide.with(QiandaoAdd.this).load(filePath2).into(img2);
                                img2.setVisibility(View.VISIBLE);
                                del2.setVisibility(View.VISIBLE);
                                fy2.setVisibility(View.VISIBLE);

                                picBtn2.setVisibility(View.GONE);
                                if(!is_shoot1){
                                    picBtn1.setVisibility(View.VISIBLE);
                                    picBtn3.setVisibility(View.GONE);
                                }
                                else{
                                    if(!is_shoot3){
                                        picBtn1.setVisibility(View.GONE);
                                        picBtn3.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            else{
                                // Slot 3 success offers slot 1 first, then slot 2, and always
                                // hides its own button last.
                                if(PathIndex==3){
                                    filePath3 = file.getAbsolutePath();
                                    Glide.with(QiandaoAdd.this).load(filePath3).into(img3);
                                    img3.setVisibility(View.VISIBLE);
                                    del3.setVisibility(View.VISIBLE);
                                    fy3.setVisibility(View.VISIBLE);

                                    if(!is_shoot1){
                                        picBtn1.setVisibility(View.VISIBLE);
                                        picBtn2.setVisibility(View.GONE);
                                    }
                                    else{
                                        if(!is_shoot2){
                                            picBtn2.setVisibility(View.VISIBLE);
                                            picBtn1.setVisibility(View.GONE);
                                        }
                                    }
                                    picBtn3.setVisibility(View.GONE);
                                }
                            }
                        }

                    }

                    // Nothing happens on failure, so the slot's preview and filePath are not
                    // updated.
                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }
    /**
     * 存储路径
     * @return
     */
    private String getPath() {
        // The directory lives under external storage and the returned path ends with a slash.
        // mkdirs returns false when the directory already exists, and that result is ignored.
        String path = Environment.getExternalStorageDirectory()+"/jieguanyi/qd/";
        File file = new File(path);
        if(file.mkdirs()){
        }
        return path;
    }

    /**
     * 提交
     * @return
     */
    private boolean sendSubmit() {
        // Builds the form fields and the photo map, then starts the multipart upload. The return
        // value is false on every path.
        String expect_sums = "" + expect_sum.getText();//应到人数
        String sums = "" + sum.getText();//实到人数

        if (Util.isFastDoubleClick()) {// 防止快速点击
            return false;
        }

        // "4.9E-324" is what String.valueOf gives for Double.MIN_VALUE. When the listener stored
        // that value, the coordinates and address are blanked so empty strings are posted; they
        // stay blank until the next location callback.
        if(lat.equals("4.9E-324")||lon.equals("4.9E-324")){
            lat = "";
            lon = "";
            locationAddress = "";
        }

        // The overlay stays visible until handlerAdd hides it.
        loadImgLinear.setVisibility(View.VISIBLE);//加载

        // Each file key is tied to its slot, not to a count. Example: only slot 3 shot posts just
        // "file3". upfiles stays null when no slot is shot.
        Map<String, String> upfiles = null;
        if (is_shoot1||is_shoot2||is_shoot3) {
            upfiles = new HashMap<String, String>();
                if (is_shoot1) {
                    upfiles.put("file", filePath1);
                }
                if (is_shoot2) {
                    upfiles.put("file2", filePath2);
                }
                if (is_shoot3) {
                    upfiles.put("file3", filePath3);
                }
        }

        // All values are posted as strings. summary and matter are always sent, even for type 3,
        // where their fields are hidden.
        Map<String, String> parame = new HashMap<String, String>();
        parame.put("type", "" + typeId);//1签到2会议纪要3培训
        parame.put("expectSum", ""+expect_sums);
        parame.put("sum", ""+sums);
        parame.put("d_id", ""+d_id);
        parame.put("summary", tv_hyjy.getText().toString());//会议纪要
        parame.put("matter", tv_gzsx.getText().toString());//工作事项

        parame.put("lat", ""+lat);
        parame.put("lon", ""+lon);
        parame.put("locationAddress", ""+locationAddress);
        parame.put("description", ""+description.getText());

        // A multipart POST to /qiandaoAdd; the outcome is delivered to handlerAdd.
        AsyncHttpHelper<Empty_> HttpHealper3 = new AsyncHttpHelper<Empty_>(QiandaoAdd.this, handlerAdd, "/qiandaoAdd", Empty_.class, parame,upfiles);
        HttpHealper3.doPostMultipart();

        return false;
    }
    //提交结果
    private Handler handlerAdd = new Handler() {
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bunde = msg.getData();
            Empty_ _item32 = (Empty_) bunde.getSerializable("result");
            if (_item32 == null) {
                int errorNum = bunde.getInt("errorNum");
                String errString = bunde.getString("msg");
                alarmError(errorNum, errString);
            } else {
                Toast.makeText(QiandaoAdd.this,"添加成功！",Toast.LENGTH_SHORT).show();
                jump();//返回列表
            }
        }
    };
    /**
     * Every roleType branch ends by finishing this activity.
     */
    private void jump(){
        if (HappyApp.roleType == 3) {
            this.finish();//关闭当前页
        }
        else if(HappyApp.roleType==1||HappyApp.roleType==2){
            this.finish();//关闭当前页
        }
        else{
            this.finish();//关闭当前页
        }
    }

    /**
     * Error code 3 shows the message with an OK button. Code 4 shows it and opens LoginActivity
     * after OK. Any other code shows nothing.
     */
    public void alarmError(int num, String msg) {
        if (num == 3) {
            selfOnlyDialog= new SelfOnlyDialog(QiandaoAdd.this);// 构造器
            selfOnlyDialog.setTitle(" ");// 标题
            selfOnlyDialog.setMessage(msg);// 内容
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {// 点击确认后,触发点击事件
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();// 关闭Dialog
                }
            });
            selfOnlyDialog.show();
        }
        else if (num == 4) {
            selfOnlyDialog= new SelfOnlyDialog(QiandaoAdd.this);// 构造器
            selfOnlyDialog.setTitle(" ");// 标题
            selfOnlyDialog.setMessage(msg);// 内容
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {// 点击确认后,触发点击事件
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(QiandaoAdd.this, LoginActivity.class); //跳转登录页
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }


    /**
     * Clears the tapped slot: its flag goes false so sendSubmit skips its file, the preview is
     * blanked and hidden, and only that slot's add button is shown. Any view other than del1 or
     * del2 is treated as del3.
     */
    private OnClickListener delImg = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            if(arg0.getId()==R.id.del1){
                is_shoot1 = false;
                img1.setImageBitmap(ImageFactory.loadResBitmap("",25));
                fy1.setVisibility(View.GONE);
                picBtn1.setVisibility(View.VISIBLE);
                picBtn2.setVisibility(View.GONE);
                picBtn3.setVisibility(View.GONE);
            }
            else{
                if(arg0.getId()==R.id.del2){
                    is_shoot2 = false;
                    img2.setImageBitmap(ImageFactory.loadResBitmap("",25));
                    fy2.setVisibility(View.GONE);
                    picBtn1.setVisibility(View.GONE);
                    picBtn2.setVisibility(View.VISIBLE);
                    picBtn3.setVisibility(View.GONE);
                }
                else{
                    is_shoot3 = false;
                    img3.setImageBitmap(ImageFactory.loadResBitmap("",25));
                    fy3.setVisibility(View.GONE);
                    picBtn1.setVisibility(View.GONE);
                    picBtn2.setVisibility(View.GONE);
                    picBtn3.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * The title-bar back button closes the page through jump, the same as the hardware back key.
     */
    private OnClickListener backPage = new OnClickListener() {
        @Override
        public void onClick(View arg0) {
            jump();
        }
    };
    /**
     * -----------location config ------------
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null location or a TypeServerError result is skipped, so the previous values are
            // kept. Every other location type overwrites the fields with whatever coordinates it
            // carries.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                lat =  String.valueOf(location.getLatitude());
                lon =  String.valueOf(location.getLongitude());
                locationAddress = location.getAddrStr();
                sb.append(location.getTime());
                sb.append("\nlocType : ");
                sb.append(location.getLocType());
                sb.append("\nlocType description : ");
                sb.append(location.getLocTypeDescription());
                sb.append("\nlatitude : ");
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");
                sb.append(location.getLongitude());
                sb.append("\nradius : ");
                sb.append(location.getRadius());
                sb.append("\nCountryCode : ");
                sb.append(location.getCountryCode());
                sb.append("\nCountry : ");
                sb.append(location.getCountry());
                sb.append("\ncitycode : ");
                sb.append(location.getCityCode());
                sb.append("\ncity : ");
                sb.append(location.getCity());
                sb.append("\nDistrict : ");
                sb.append(location.getDistrict());
                sb.append("\nStreet : ");
                sb.append(location.getStreet());
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                sb.append("\nUserIndoorState: ");
                sb.append(location.getUserIndoorState());
                sb.append("\nDirection(not all devices have value): ");
                sb.append(location.getDirection());
                sb.append("\nlocationdescribe: ");
                sb.append(location.getLocationDescribe());
                sb.append("\nPoi: ");
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        Poi poi = (Poi) location.getPoiList().get(i);
                        sb.append(poi.getName() + ";");
                    }
                }
                if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());// 单位：公里每小时
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());// 单位：米
                    sb.append("\ngps status : ");
                    sb.append(location.getGpsAccuracyStatus());
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    if (location.hasAltitude()) {// 如果有海拔高度
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());// 单位：米
                    }
                    // 运营商信息
                    sb.append("\noperationers : ");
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

    /**
     * 监听返回键
     */

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key calls jump. The method returns false for every key, so the framework's
        // default key handling still runs afterwards.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            jump();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregisters the listener added in onCreate and stops the service that onResume started.
        super.onDestroy();
        locationService.unregisterListener(mListener); //注销掉监听
        locationService.stop(); //停止定位服务
    }
    /**
     * Shows a bitmap in a custom dialog: a ViewArea fills ll_viewArea, and the close button
     * dismisses the dialog built by b.
     */
    private void showImg(Bitmap big) {
        final CustomDialog.Builder b = new CustomDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.progress_dialog, null);
        ImageView close_btn = (ImageView) view.findViewById(R.id.close_btn);
        ll_viewArea = (LinearLayout) view.findViewById(R.id.ll_viewArea);
        parm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        parm.gravity = Gravity.CENTER;
        viewArea = new ViewArea(this , big);
        ll_viewArea.addView(viewArea, parm);

        b.setView(view);
        b.show();
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.dismiss();
            }
        });
    }

}
