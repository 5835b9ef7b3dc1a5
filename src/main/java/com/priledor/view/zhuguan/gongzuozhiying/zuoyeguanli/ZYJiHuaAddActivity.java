/*
 * Builds a form that creates (doType 1) or edits (doType 2) one entry of a monthly work plan and
 * posts it to the server. onCreate reads year, month and doType from the launching Intent, binds
 * the views, fills the form from a serialized ZuoyeItem when editing, then requests
 * "/zuoyeBaobeiOption"; TypeHandler stores the returned item lists and cleaning groups and builds
 * the group popup. The user picks a group, a plan date from a wheel dialog fixed to the plan's
 * month, an item name typed or chosen in ZYShiXiangActivity, two toggles, and up to three camera
 * photos. Each photo slot has its own request code, Uri fields, shot flag and temp file, and isPho
 * tells the permission flow and initPho which slot the next camera launch fills. Submit validates,
 * asks for confirmation and posts every field plus the shot photos as multipart to
 * "/zuoyeJihuaDo"; handlerAdd finishes the screen on success, and both handlers pass failures to
 * alarmError.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zuoyeguanli;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.ImageFactory;
import com.control.diy.ListView4ScrollView;
import com.control.diy.PhotoUtils;
import com.belrara.model.Empty_;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.belrara.model.ZuoyeItem;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.DateUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the touch listener of the date field through onTouch; the onClick required by
 * View.OnClickListener has an empty body, because each clickable view here gets its own listener
 * object.
 */
public class ZYJiHuaAddActivity extends Activity implements View.OnClickListener, View.OnTouchListener{
    private RadioButton backButton;
    private Button sendButton;
    private TextView topTitle;
    private LinearLayout loadImgLinear,btn_choose_dept;
    private RelativeLayout main_ry;
    private TextView tv_choose_dept,btn_no,btn_yes,tv_choose_time,btn_choose,btn_Baocun;
    private TextView zybb_add_name,zybb_add_allsum,zybb_add_content;
    private EditText ed_name,ed_descriptions,ed_price;
    private Button zybb_btn_submit;
    /**
     * Set only when doType is 2, from the "oneItem" Intent extra, and read once by initData to
     * prefill the form.
     */
    private  ZuoyeItem oneItem;
    /**
     * Stays 0 for a new plan and is copied from oneItem when editing; sendSubmit sends it as
     * "dataId" in both cases.
     */
    private long dataId;

    /**
     * Request code for ZYShiXiangActivity; onActivityResult acts on it only when the returned
     * Intent is non-null.
     */
    private int RequestCode2=0xC6;    //选择事项

    private ImageView img1,del1,img2,del2,img3,del3;

    /**
     * Kept in a field so the anonymous OK listener built in alarmError can dismiss it; a new
     * dialog replaces it on each error with code 3 or 4.
     */
    private SelfOnlyDialog selfOnlyDialog;  //错误提示对话框

    /**
     * drawableLeft2 marks the selected choice and drawableLeft1 the unselected one, for the yes/no
     * pair and for the Baocun toggle. Bounds are set in onCreate because setCompoundDrawables
     * draws nothing for a drawable without bounds.
     */
    private Drawable drawableLeft1, drawableLeft2;
    /**
     * isCyvirex and isBaocun are 0/1 flags sent as-is with the submit.
     */
    private int screenWidth,screenHeight,isCyvirex=0,isBaocun=0,resultCount=0;

    /**
     * Directory for the compressed upload copies temp1.jpg to temp3.jpg; onActivityResult calls
     * mkdirs on it before each write.
     */
    private String path = "/sdcard/";
    /**
     * Each path stays null until its photo is compressed to disk, and sendSubmit reads it only
     * while the matching is_shoot flag is true.
     */
    private String filePath1 = null,filePath2 = null,filePath3 = null,deptName;
    /**
     * True once the photo of that slot is written to disk, false again after its delete icon is
     * tapped; these flags alone decide which files go into the multipart upload.
     */
    private boolean is_shoot1 = false,is_shoot2 = false,is_shoot3 = false;
    /**
     * One request code per photo slot, so onActivityResult can tell which slot a camera result
     * belongs to; each code is also accepted as a success result code.
     */
    private static final int CODE_CAMERA_REQUEST1 = 0xa1;  //拍照
    private static final int CODE_CAMERA_REQUEST2 = 0xb1;  //拍照
    private static final int CODE_CAMERA_REQUEST3 = 0xc1;  //拍照

    /**
     * Where the camera writes each full-size shot: a file Uri below Android M, a FileProvider
     * content Uri from M on. initPho sets it before launching the camera and onActivityResult
     * decodes the photo from it.
     */
    private Uri imageUri1,imageUri2,imageUri3;
    private Uri cropImageUri1,cropImageUri2,cropImageUri3;
    /**
     * Fixed file names, so each new shot of a slot overwrites the previous one.
     */
    private File fileUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo1.jpg");
    private File fileCropUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo1.jpg");
    private File fileUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo2.jpg");
    private File fileCropUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo2.jpg");
    private File fileUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo3.jpg");
    private File fileCropUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo3.jpg");

    /**
     * Photo slot (1 to 3) that the next camera launch fills. It is set before the permission check
     * because, when permissions must be requested, initPho runs later from
     * onRequestPermissionsResult and reads it then.
     */
    private int isPho=1;
    private boolean mShowRequestPermission = true;  //权限请求
    /**
     * Storage and camera permissions; any of them not yet granted are requested together under
     * code 101.
     */
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * nameItem1 and nameItem2 come from the options response, go to ZYShiXiangActivity and are
     * replaced by the lists it returns; deptList backs the group popup, where a row's position is
     * its index here.
     */
    private List<NameItem> nameItem1,nameItem2,deptList;
    /**
     * All three are parsed from Intent string extras; month is 1-based, as the "00" formatting and
     * the month-length lists expect, and year and month fix the only values the date wheels offer.
     */
    private int doType,month,year;
    /**
     * Held in a field so the confirm listener of the date picker can dismiss it.
     */
    private Dialog dialog;
    /**
     * Offset that the year and month wheel listeners add to a wheel index to get a calendar year.
     */
    private static int START_YEAR = 1920, END_YEAR = 2100;  //默认开始，结束年份

    private ListView4ScrollView popListView;
    private PopupWindow popWindow;
    private Button confirmButton,cancelButton ;
    private SimpleAdapter popAdapter;
    /**
     * Inflated once in initPop and handed to every PopupWindow that TypeHandler creates, so the
     * list and its buttons persist across option responses.
     */
    private View popView = null;
    /**
     * 0 means no cleaning group is chosen and blocks submit. It is set by initData when editing,
     * by TypeHandler to the first group when still 0, and by a popup row click.
     */
    private long deptId=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // The custom title feature has to be requested before setContentView, and setFeatureInt
        // can only install the title layout after it, so these three calls must keep this order.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);  //自定义标题栏
        setContentView(R.layout.zygl_jihua_add);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_7_1);
        // The back button and title are in the custom title layout, which is why they are looked
        // up through the window.
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        sendButton = (Button) findViewById(R.id.top_caozuo);
        sendButton.setVisibility(View.INVISIBLE);

        // Screen size later sizes the group popup: full width, and a third of the height when
        // there are more than three groups.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        drawableLeft1 = getResources().getDrawable(R.drawable.yq);     //是否加房
        drawableLeft1.setBounds(0, 0,  drawableLeft1.getMinimumWidth(), drawableLeft1.getMinimumHeight());
        drawableLeft2 = getResources().getDrawable(R.drawable.dag);
        drawableLeft2.setBounds(0, 0,  drawableLeft2.getMinimumWidth(), drawableLeft2.getMinimumHeight());

        if (getIntent().getExtras() == null) {        //传值失败
            finish();
        }
        // The extras arrive as Strings; a missing or non-numeric one makes Integer.valueOf throw.
        year               = Integer.valueOf(getIntent().getStringExtra("yearStr"));
        month              = Integer.valueOf(getIntent().getStringExtra("monthStr"));
        doType             = Integer.valueOf(getIntent().getStringExtra("doType"));  //1新增  2编辑
        if(doType==1){
            // The title shows HappyApp.monthStr, not the month extra parsed above.
            topTitle.setText("新增"+ HappyApp.monthStr+"月作业计划");
        }else{
            topTitle.setText("编辑"+ HappyApp.monthStr+"月作业计划");
        }

        // initUI must run first because photo, initPop and event attach listeners to the views it
        // finds. initData runs before getData so an edited plan's deptId is already non-zero when
        // TypeHandler checks it, keeping the stored group instead of the first one.
        initUI();
        photo();
        initPop();
        event();
        if(doType==2){
            oneItem=(ZuoyeItem)getIntent().getSerializableExtra("oneItem");
            initData();
        }
        getData();
    }
    private void getData() {
        // The loading overlay shown here is hidden by TypeHandler on success and failure alike.
        loadImgLinear.setVisibility(View.VISIBLE);        //显示动画
        Map<String, String> params = new HashMap<>();
        // No parameters are sent; NameList is the type the response is parsed into and TypeHandler
        // receives it under "result".
        AsyncHttpHelper<NameList> asyncHttpHelper = new AsyncHttpHelper<>(this, TypeHandler, "/zuoyeBaobeiOption",  NameList.class, params);
        asyncHttpHelper.doGet();
    }
    /**
     * The popup buttons only close the popup and undo the dimming that setPop applies; picking a
     * group happens on a row click set up in TypeHandler.
     */
    private void initPop() {
        popView = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
        popListView = (ListView4ScrollView) popView.findViewById(R.id.listview_pop);
        confirmButton = (Button) popView.findViewById(R.id.v);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // Restores full window opacity after setPop dimmed it to 0.3.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        cancelButton = (Button) popView.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }
    private void event() {
        btn_choose_dept.setOnClickListener(new View.OnClickListener() {             //选择所属清洁组
            @Override
            public void onClick(View view) {
                // Does nothing until the options response has created popWindow, because setPop
                // returns while it is null.
                setPop();
            }
        });
        // The date field opens the picker through onTouch instead of taking focus or text input.
        tv_choose_time.clearFocus();
        tv_choose_time.setOnTouchListener(this);
        // Yes and no act as a radio pair: the tapped one gets drawableLeft2, the other
        // drawableLeft1, and isCyvirex becomes 1 or 0.
        btn_yes.setOnClickListener(new View.OnClickListener() {          //选择是
            @Override
            public void onClick(View view){
                btn_yes.setCompoundDrawables(drawableLeft2, null,null, null);
                btn_no.setCompoundDrawables(drawableLeft1, null,null, null);
                isCyvirex=1;
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {          //选择否
            @Override
            public void onClick(View view){
                btn_yes.setCompoundDrawables(drawableLeft1, null,null, null);
                btn_no.setCompoundDrawables(drawableLeft2, null,null, null);
                isCyvirex=0;
            }
        });
        btn_choose.setOnClickListener(new View.OnClickListener() {             //选择现有事项
            @Override
            public void onClick(View view) {
                // Both item lists are passed as extras under "nameList1" and "nameList2";
                // onActivityResult reads back the lists returned under the same keys.
                Intent intent = new Intent(ZYJiHuaAddActivity.this, ZYShiXiangActivity.class);
                intent.putExtra("nameList1",(Serializable)nameItem1);
                intent.putExtra("nameList2",(Serializable)nameItem2);
                startActivityForResult(intent, RequestCode2);
            }
        });

        // Each tap flips isBaocun between 0 and 1 and swaps the icon to match.
        btn_Baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isBaocun==0){
                    isBaocun=1;
                    btn_Baocun.setCompoundDrawables(drawableLeft2, null,null, null);
                }else {
                    isBaocun=0;
                    btn_Baocun.setCompoundDrawables(drawableLeft1, null,null, null);
                }
            }
        });

        zybb_btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation order: group first, then name; the name is trimmed only for this
                // check and is sent untrimmed.
                if(deptId==0){
                    Toast.makeText(ZYJiHuaAddActivity.this, "请选择所属清洁组", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(ed_name.getText().toString().trim())){
                    Toast.makeText(ZYJiHuaAddActivity.this, "请填写事项名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                // sendSubmit runs only after the user confirms in this dialog; cancelling just
                // closes it.
                final SelfDialog selfDialog = new SelfDialog(ZYJiHuaAddActivity.this); //提交确认
                selfDialog.setTitle("确认提交");
                selfDialog.setMessage("确定要提交吗？");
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
    }
    /**
     * Fills the form from the edited item. Because deptId becomes non-zero here, TypeHandler later
     * keeps this group instead of preselecting the first one.
     */
    private void initData() {
        dataId=oneItem.getDataId();
        tv_choose_dept.setText(oneItem.getDeptName());
        deptId=oneItem.getDeptId();
        isCyvirex=oneItem.getIsCyvirex();
        // Any non-zero isCyvirex shows yes as selected; 0 shows no.
        if(isCyvirex==0){
            btn_yes.setCompoundDrawables(drawableLeft1, null,null, null);
            btn_no.setCompoundDrawables(drawableLeft2, null,null, null);
        }else {
            btn_yes.setCompoundDrawables(drawableLeft2, null,null, null);
            btn_no.setCompoundDrawables(drawableLeft1, null,null, null);
        }
        ed_name.setText(oneItem.getName());
        if(!TextUtils.isEmpty(oneItem.getPlanDate())){
            tv_choose_time.setText(oneItem.getPlanDate());
        }
        if(!TextUtils.isEmpty(oneItem.getContent())){
            ed_descriptions.setText(oneItem.getContent());
        }
        // A stored price of "0.00" leaves the field empty, and sendSubmit turns an empty field
        // back into "0", so an unpriced item stays unpriced after editing.
        if(oneItem.getPrice().equals("0.00")){
            ed_price.setText("");
        }else{
            ed_price.setText(""+oneItem.getPrice());
        }
    }
    /**
     * Each thumbnail records its slot in isPho and then starts the permission flow, which ends in
     * initPho launching the camera for that slot; the three delete icons share one listener.
     */
    private void photo() {
        del1.setOnClickListener(delImg);                 //移除图片
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)  {
                isPho=1;
                init_permission();
            }
        });

        del2.setOnClickListener(delImg);                 //移除图片
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)  {
                isPho=2;
                init_permission();
            }
        });

        del3.setOnClickListener(delImg);                 //移除图片
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)  {
                isPho=3;
                init_permission();
            }
        });
    }
    /**
     * Picks the slot by view id, and any view other than del1 and del2 counts as slot 3. Clearing
     * the shot flag is enough to drop the photo from the next submit; its file path is left as is
     * but ignored.
     */
    private android.view.View.OnClickListener delImg = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.jiancha_del1){
                is_shoot1 = false;
                // Replaces the photo with the image ImageFactory.loadResBitmap returns and hides
                // the delete icon until a new photo is taken.
                img1.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del1.setVisibility(View.GONE);
            }else if(v.getId()==R.id.jiancha_del2){
                is_shoot2 = false;
                img2.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del2.setVisibility(View.GONE);
            }else {
                is_shoot3 = false;
                img3.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del3.setVisibility(View.GONE);
            }
        }
    };
    private void initUI() {
        loadImgLinear=(LinearLayout)findViewById(R.id.requestLinear);
        main_ry=(RelativeLayout)findViewById(R.id.main_ry);
        btn_choose_dept=(LinearLayout)findViewById(R.id.btn_choose_dept);
        tv_choose_dept=(TextView)findViewById(R.id.tv_choose_dept);
        btn_yes=(TextView)findViewById(R.id.btn_yes);
        btn_no=(TextView)findViewById(R.id.btn_no);
        btn_choose=(TextView)findViewById(R.id.btn_choose);
        btn_Baocun=(TextView)findViewById(R.id.btn_Baocun);

        tv_choose_time=(TextView)findViewById(R.id.tv_choose_time);
        ed_name=(EditText)findViewById(R.id.ed_name);
        zybb_add_name=(TextView)findViewById(R.id.zybb_add_name);
        zybb_add_allsum=(TextView)findViewById(R.id.zybb_add_allsum);
        zybb_add_content=(TextView)findViewById(R.id.zybb_add_content);
        ed_descriptions=(EditText)findViewById(R.id.ed_descriptions);
        ed_price=(EditText)findViewById(R.id.ed_price);
        zybb_btn_submit=(Button) findViewById(R.id.zybb_btn_submit);

        img1 = (ImageView)findViewById(R.id.jiancha_img1);  //照片
        del1 = (ImageView)findViewById(R.id.jiancha_del1);  //照片
        img2 = (ImageView)findViewById(R.id.jiancha_img2);  //照片
        del2 = (ImageView)findViewById(R.id.jiancha_del2);  //照片
        img3 = (ImageView)findViewById(R.id.jiancha_img3);  //照片
        del3 = (ImageView)findViewById(R.id.jiancha_del3);  //照片
    }

    /**
     * Util.isFastDoubleClick blocks a second submit fired right after the first. The method
     * returns false on every path, and the caller ignores the value.
     */
    private boolean sendSubmit() {
        if(Util.isFastDoubleClick()){
            return false;
        }
        loadImgLinear.setVisibility(View.VISIBLE);        //显示动画
        Map<String, String> params = new HashMap<>();  //文本
        // Stays null when no slot holds a photo, so that case passes null as the file map to
        // AsyncHttpHelper.
        Map<String, String> fileParams = null;  //图片

        if (is_shoot1 || is_shoot2 || is_shoot3) {
            fileParams = new HashMap<>();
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
        // Text fields are sent as Strings: for a new plan dataId is "0", and an empty price
        // becomes "0".
        params.put("doType", "" + doType);
        params.put("dataId", "" + dataId);
        params.put("deptId", "" + deptId);
        params.put("isCyvirex", "" + isCyvirex);
        params.put("name", "" + ed_name.getText().toString());
        params.put("descriptions", "" + ed_descriptions.getText().toString());
        if(TextUtils.isEmpty(ed_price.getText().toString())){
            params.put("price", "0");
        }else{
            params.put("price", "" + ed_price.getText().toString());
        }
        params.put("isBaocun", "" + isBaocun);
        // Sends whatever text the date field shows at this moment.
        params.put("planDate", "" + tv_choose_time.getText().toString());
        // Month is padded to two digits, so month 3 gives year + "-03" as yearMonth.
        DecimalFormat decimalFormat=new DecimalFormat("00");
        params.put("yearMonth", year+ "-" + decimalFormat.format(month));

        // handlerAdd receives the parsed Empty_ or, when it is null, the error details from
        // AsyncHttpHelper.
        AsyncHttpHelper<Empty_> asyncHttpHelper = new AsyncHttpHelper<>(this, handlerAdd, "/zuoyeJihuaDo", Empty_.class, params, fileParams);
        asyncHttpHelper.doPostMultipart();
        return false;
    }
    /**
     * Runs on the main thread after the submit request; it hides the loading overlay first so
     * failures do not leave it on screen.
     */
    private Handler handlerAdd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            Empty_  list = (Empty_) bundle.getSerializable("result");
            // A null "result" means the request failed; errorNum and msg are then read from the
            // same bundle.
            if (list == null) {
                int errorNum = bundle.getInt("errorNum");
                String errorInfo = bundle.getString("msg");
                alarmError(errorNum, errorInfo);
                return;
            }
            // On success the toast is shown and the screen closes, returning to whichever screen
            // launched it.
            Toast.makeText(ZYJiHuaAddActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
            finish();
        }
    };
    /**
     * Shows a dialog only for error codes 3 and 4; any other code shows nothing, leaving only the
     * hidden overlay. Code 4 opens LoginActivity once the dialog is confirmed, without finishing
     * this screen.
     */
    public void alarmError(int errorNum, String errorInfo) {
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorInfo);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        }else if (errorNum == 4) {                 //去登录
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorInfo);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(ZYJiHuaAddActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }
    /**
     * Handles the options response: stores both item lists and the group list, preselects a group
     * when none is set, and rebuilds the popup and its adapter on each response.
     */
    private Handler TypeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            NameList  list = (NameList) bundle.getSerializable("result");
            if (list == null) {
                int errorNum = bundle.getInt("errorNum");
                String errorInfo = bundle.getString("msg");
                alarmError(errorNum, errorInfo);
                return;
            }
            nameItem1 = list.getNameList1();
            nameItem2 = list.getNameList2();
            deptList = list.getDeptList();
            // The first group is preselected when none is chosen yet. The (int) cast keeps only the
            // low 32 bits of the id before it is stored in the long field.
            if(deptId==0 && !deptList.isEmpty()){
                deptId=(int) deptList.get(0).getDataId();
                deptName=deptList.get(0).getName();
                tv_choose_dept.setText(deptName);
            }

            // Each row map holds one "view1" entry, which the adapter below binds to R.id.tv_view
            // in pop_list_item.
            List<Map<String, Object>> items;
            items = new ArrayList<>();
            if(deptList != null) {
                for (int i = 0; i < deptList.size(); i++) {
                    NameItem qItem = deptList.get(i);
                    Map<String, Object> item = new HashMap<>();
                    item.put("view1", qItem.getName());
                    items.add(item);
                }
            }
            // More than three groups caps the popup at a third of the screen height so the list
            // scrolls; with three or fewer it wraps its content. With 5 groups and a 1920 px
            // screen the popup is 640 px tall.
            if(deptList.size()>3){
                popWindow = new PopupWindow(popView, screenWidth,  screenHeight/3);
            }else{
                popWindow = new PopupWindow(popView, screenWidth,  ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            popAdapter = new SimpleAdapter(ZYJiHuaAddActivity.this,items,R.layout.pop_list_item,new String[]{"view1"},new int[]{R.id.tv_view}){};
            popListView.setAdapter(popAdapter); //popupwindow中的listview加入适配器
            // The row position indexes deptList directly, since rows were added in deptList order.
            popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                    deptId=(int) deptList.get(position).getDataId();
                    deptName=deptList.get(position).getName();
                    tv_choose_dept.setText(deptName);
                    popWindow.dismiss();
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });
        }
    };
    /**
     * Empty; no view in this screen has this activity set as its click listener.
     */
    public void onClick(View v) {}
    /**
     * Leaves the form without saving; nothing entered is kept.
     */
    private android.view.View.OnClickListener backPage = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from ZYShiXiangActivity: the lists it returns replace the current ones, and the
        // name field takes the name of a chosen entry.
        if (requestCode == RequestCode2 && data!= null) {
            if (nameItem1 != null) {
                nameItem1.clear();
            }
            if (nameItem2 != null) {
                nameItem2.clear();
            }
            nameItem1 = (List<NameItem>) data.getSerializableExtra("nameList1");
            nameItem2 = (List<NameItem>) data.getSerializableExtra("nameList2");
            // Each chosen entry overwrites the name in turn, so the last chosen entry wins and any
            // chosen entry in nameItem2 overrides one in nameItem1. Example: item 2 of nameItem1
            // and item 0 of nameItem2 chosen gives the nameItem2 name.
            for (int i = 0; nameItem1 != null && i < nameItem1.size(); i++) {
                if (nameItem1.get(i).isChoose()) {
                    ed_name.setText(nameItem1.get(i).getName());
                }
            }
            for (int i = 0; nameItem2 != null && i < nameItem2.size(); i++) {
                if (nameItem2.get(i).isChoose()) {
                    ed_name.setText(nameItem2.get(i).getName());
                }
            }
        }

        // Counts consecutive RESULT_OK results; any other result code resets it, and initPho
        // resets it before each camera launch.
        if (resultCode == RESULT_OK){
            resultCount++;
        }else{
            resultCount=0;
        }

        // Each camera request code also counts as success when it comes back as the result code,
        // besides RESULT_OK. is_shoot1 is set only once the photo is written to filePath1, and
        // sendSubmit uploads filePath1 whenever this flag is true.
        if ((resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST1) && requestCode == CODE_CAMERA_REQUEST1) {
            cropImageUri1 = Uri.fromFile(fileCropUri1);
            // PhotoUtils decodes the shot from the Uri the camera wrote to; a null bitmap leaves
            // slot 1 unchanged.
            Bitmap bitmap1 = PhotoUtils.getBitmapFromUri(imageUri1, this);
            if(bitmap1!=null){
                // Without mounted external storage the photo is not saved and the method returns;
                // only one request code matches per call, so no other slot is skipped.
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    return;
                }
                File dir = new File(path);
                dir.mkdirs();   // 创建SD目录
                // The same temp file is reused for every shot of this slot, so a new photo
                // overwrites the previous upload copy.
                filePath1 = path + "temp1.jpg";
                FileOutputStream b = null;
                try {
                    b = new FileOutputStream(filePath1);
                    // JPEG quality 25 shrinks the upload; the thumbnail still shows the full
                    // decoded bitmap.
                    bitmap1.compress(Bitmap.CompressFormat.JPEG, 25, b);  // 把数据写入文件
                    img1.setImageBitmap(bitmap1);
                    del1.setVisibility(View.VISIBLE);
                    // Reached only when the stream opened; if opening throws, the flag and the
                    // thumbnail stay as they were.
                    is_shoot1 = true;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    // Flush and close run in finally so the file is complete or closed even when
                    // writing stops early.
                    try {
                        if (b != null) {
                            b.flush();
                            b.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Same steps as slot 1, using slot 2's request code, Uris, file and views.
        if ((resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST2) && requestCode == CODE_CAMERA_REQUEST2) {
            cropImageUri2 = Uri.fromFile(fileCropUri2);
            Bitmap bitmap1 = PhotoUtils.getBitmapFromUri(imageUri2, this);
            if(bitmap1!=null){
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    return;
                }
                File dir = new File(path);
                dir.mkdirs();   // 创建SD目录
                // Slot 2's upload copy, overwritten on each new shot of this slot.
                filePath2 = path + "temp2.jpg";
                FileOutputStream b = null;
                try {
                    b = new FileOutputStream(filePath2);
                    bitmap1.compress(Bitmap.CompressFormat.JPEG, 25, b);  // 把数据写入文件
                    img2.setImageBitmap(bitmap1);
                    del2.setVisibility(View.VISIBLE);
                    is_shoot2 = true;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (b != null) {
                            b.flush();
                            b.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Same steps as slot 1, using slot 3's request code, Uris, file and views.
        if ((resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST3) && requestCode == CODE_CAMERA_REQUEST3) {
            cropImageUri3 = Uri.fromFile(fileCropUri3);
            Bitmap bitmap1 = PhotoUtils.getBitmapFromUri(imageUri3, this);
            if(bitmap1!=null){
                if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    return;
                }
                File dir = new File(path);
                dir.mkdirs();   // 创建SD目录
                // Slot 3's upload copy, overwritten on each new shot of this slot.
                filePath3 = path + "temp3.jpg";
                FileOutputStream b = null;
                try {
                    b = new FileOutputStream(filePath3);
                    bitmap1.compress(Bitmap.CompressFormat.JPEG, 25, b);  // 把数据写入文件
                    img3.setImageBitmap(bitmap1);
                    del3.setVisibility(View.VISIBLE);
                    is_shoot3 = true;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (b != null) {
                            b.flush();
                            b.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Shows the group popup at the bottom of the screen and dims the window behind it. popWindow
     * is null until the options response arrives, so the tap does nothing before then.
     */
    private void setPop() {
        if (popWindow == null) {
            return;
        }
        popWindow.setFocusable(true);
        // A focusable popup with a background drawable also closes on a touch outside it or on the
        // back key.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0); // 设置layout在PopupWindow中显示的位置
        /*****pop出现，屏幕变暗********/
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        // Restores full opacity however the popup closes: button, row click, outside touch or back
        // key.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
    }
    /**
     * Day is a zero-based wheel index, hence the +1: year Y, month 3 and index 4 give "Y-03-05".
     * isTime does not affect the result.
     */
    private String getDateStr(int yearStr,int monthStr,int dayStr,boolean isTime) {
        DecimalFormat decimalFormat=new DecimalFormat("00");
        return yearStr + "-" + decimalFormat.format(monthStr) + "-" +decimalFormat.format(dayStr+1);
    }
    /**
     * The year and month wheels each offer a single value, the plan's year and month, so only the
     * day can change; confirming rejects a date earlier than today.
     */
    private void showDateTimePicker() {
        final Calendar c = Calendar.getInstance(); // 视图弹出现在日期
        final int dayNew = c.get(Calendar.DATE);
        //大小月
        final String[] str_big={"1","3","5","7","8","10","12"};
        final String[] str_little={"4","6","9","11"};
        final List<String> list_big=Arrays.asList(str_big);
        final List<String> list_little=Arrays.asList(str_little);

        dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.time_layout,null);

        final TextView dateDiscription = (TextView) view.findViewById(R.id.dateDiscription);  //年月日
        final WheelView wv_year = (WheelView) view.findViewById(R.id.year);      //年
        wv_year.setAdapter(new NumericWheelAdapter(year, year));
        wv_year.setCyclic(false);// 不可循环滚动
        wv_year.setLabel("年");// 添加文字
        wv_year.setCurrentItem(year);
        final WheelView wv_month = (WheelView) view.findViewById(R.id.month);  //月
        wv_month.setAdapter(new NumericWheelAdapter(month, month));
        wv_month.setCyclic(false);
        wv_month.setLabel("月");
        wv_month.setCurrentItem(month);
        final WheelView wv_day = (WheelView) view.findViewById(R.id.day);  //日
        wv_day.setCyclic(true);
        // Day count follows the month: 31 for long months, 30 for short ones, otherwise February
        // with the Gregorian leap rule. A year divisible by 4 gets 29 days unless it is divisible
        // by 100 and not by 400, so a year divisible by 100 but not 400 gets 28.
        if (list_big.contains(String.valueOf(month))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (list_little.contains(String.valueOf(month))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                wv_day.setAdapter(new NumericWheelAdapter(1, 29));
            else
                wv_day.setAdapter(new NumericWheelAdapter(1, 28));
        }
        wv_day.setLabel("日");
        // Starts the day wheel on today's day of the month, converted to a zero-based index.
        wv_day.setCurrentItem(dayNew - 1);
        getDateStr(year,month, wv_day.getCurrentItem(),true);  //指定日期
        dateDiscription.setText("指定日期");

        // 年、月滚轮的监听器未被注册
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int year_num = newValue + START_YEAR;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }
                getDateStr(year,month, wv_day.getCurrentItem(),true);  //指定日期
                dateDiscription.setText("指定日期");
            }
        };
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int month_num = newValue+1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year.getCurrentItem() + START_YEAR) % 100 != 0) || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }
                getDateStr(year,month, wv_day.getCurrentItem(),true);  //指定日期
                dateDiscription.setText("指定日期");
            }
        };

        // Each change of the day wheel resets the label to the same fixed text.
        wv_day.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                getDateStr(year,month, wv_day.getCurrentItem(),true);  //指定日期
                dateDiscription.setText("指定日期");
            }
        });

        // 根据屏幕密度来指定选择器字体的大小(不同屏幕可能不同)
        int textSize = 0;
        // Sizes come from dimension resources, so each screen density can use its own values;
        // labels use the same size as the last row.
        textSize = (int) this.getResources().getDimension(R.dimen.cDate_font_size);
        wv_day.CURRENT_TEXT_SIZE=textSize;
        wv_month.CURRENT_TEXT_SIZE=textSize;
        wv_year.CURRENT_TEXT_SIZE=textSize;
        textSize = (int) this.getResources().getDimension(R.dimen.nDate_font_size);
        wv_day.NEXT_TEXT_SIZE=textSize;
        wv_month.NEXT_TEXT_SIZE=textSize;
        wv_year.NEXT_TEXT_SIZE=textSize;
        textSize = (int) this.getResources().getDimension(R.dimen.LDate_font_size);
        wv_day.LAST_TEXT_SIZE=textSize;
        wv_month.LAST_TEXT_SIZE=textSize;
        wv_year.LAST_TEXT_SIZE=textSize;
        textSize = (int) this.getResources().getDimension(R.dimen.LDate_font_size);
        wv_day.LABEL_SIZE=textSize;
        wv_month.LABEL_SIZE=textSize;
        wv_year.LABEL_SIZE=textSize;

        Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both dates are built as yyyy-MM-dd with two-digit month and day, so DateUtil
                // compares like with like.
                String chooseDate=getDateStr(year,month, wv_day.getCurrentItem(),false);
                DecimalFormat decimalFormat=new DecimalFormat("00");
                String checkDate=c.get(Calendar.YEAR) + "-" + decimalFormat.format(c.get(Calendar.MONTH) + 1)+ "-" + decimalFormat.format(c.get(Calendar.DATE));
                dateDiscription.setText("指定日期");

                // On rejection only the toast appears; the dialog stays open for another choice.
                if (DateUtil.isDateOneBigger3(checkDate,chooseDate)) {
                    Toast.makeText(ZYJiHuaAddActivity.this, "选择的日期不能早于今日", Toast.LENGTH_SHORT).show();
                    return;
                }
                tv_choose_time.setText(chooseDate);
                dialog.dismiss();
            }
        });
        Button btn_cancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Position and size are applied after show(): the dialog sits at the bottom, spans the
        // full width with no decor padding, and wraps its height.
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Opens the picker once per press, on ACTION_DOWN; returning true consumes every touch
        // event on the date field.
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            showDateTimePicker();
        }
        return true;
    }

    //动态权限相关
    private void init_permission() {
        // From Android M on, only the permissions not yet granted are requested, under code 101,
        // and the camera opens once they are all present. Below M permissions come with
        // installation, so the camera opens at once.
        if (getSdkVersionSix()) {   //6.0以上
            List<String> mPermissionList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.isEmpty()) {    //已全部授权,开始拍照
                initPho();
            } else {                           //请求未授予的权限
                int permissionRequestCode = 101;  //请求码
                ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), permissionRequestCode);
            }
        } else {
            initPho();
        }
    }

    /**
     * True from Android M (API 23) on, the first level with runtime permissions.
     */
    public boolean getSdkVersionSix() {    //6.0
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }
    /**
     * Handles only request code 101; other codes fall through to the superclass call alone.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            // The camera is opened only when every requested permission is granted.
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (allGranted) {
                initPho();
            } else {
                // When any permission is denied, offers to open this app's settings page so the
                // user can grant it by hand.
                final SelfDialog selfDialog = new SelfDialog(ZYJiHuaAddActivity.this); //权限提示
                selfDialog.setTitle("提示");
                selfDialog.setMessage("拍照所需权限被禁止，请手动到设置去开启权限");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        selfDialog.dismiss();
                        Intent i = new Intent();
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // From API 9 the app details settings action with a package Uri is used;
                        // the FROYO branch builds the older explicit InstalledAppDetails intent
                        // instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {  //2.3
                            i.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            i.setData(Uri.fromParts("package", getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                            i.setAction(Intent.ACTION_VIEW);
                            i.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                            i.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                        }
                        startActivity(i);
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
     * Launches the camera for the slot named by isPho, with that slot's request code so
     * onActivityResult knows where to put the result; an isPho outside 1 to 3 does nothing.
     */
    private void initPho() {
        if (isPho==1){
            resultCount=0;
            imageUri1 = Uri.fromFile(fileUri1);
            //通过FileProvider创建一个content类型的Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From Android M the camera gets a content Uri from this app's FileProvider so it
                // can write to the file; a file Uri is used only on older versions.
                imageUri1 = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", fileUri1);
            }
            PhotoUtils.takePicture(this, imageUri1, CODE_CAMERA_REQUEST1);
        }else if(isPho==2){
            resultCount=0;
            imageUri2 = Uri.fromFile(fileUri2);
            //通过FileProvider创建一个content类型的Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri2 = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", fileUri2);
            }
            PhotoUtils.takePicture(this, imageUri2, CODE_CAMERA_REQUEST2);
        }else if(isPho==3){
            resultCount=0;
            imageUri3 = Uri.fromFile(fileUri3);
            //通过FileProvider创建一个content类型的Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri3 = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", fileUri3);
            }
            PhotoUtils.takePicture(this, imageUri3, CODE_CAMERA_REQUEST3);
        }
    }
}
