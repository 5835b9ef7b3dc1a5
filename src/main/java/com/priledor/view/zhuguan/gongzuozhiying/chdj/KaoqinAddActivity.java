/*
 * Activity that records attendance for one shift on one day and then submits it, or stores it for
 * later sending. onCreate starts location updates, wires five photo slots and fetches the shift
 * summary from /kaoqinDengji using the dateShift and shiftId extras. That reply decides which
 * category rows show and sets the isKaoqinMust and isAllowAdd rules. Per-worker entries come back
 * from KaoqinSetActivity through onActivityResult, which stores userList and isSub and fills the
 * seven count labels. The OK button runs send(), which checks those rules and then either posts
 * joined column strings with the flagged photos to /addKaoqin, or writes the same columns to the
 * local kaoqin table when the network is down or the post fails.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.control.diy.ImageFactory;
import com.control.diy.NetworkUtils;
import com.control.diy.PhotoUtils;
import com.belrara.model.Empty_;
import com.belrara.model.KaoqinOne;
import com.belrara.model.KaoqinUserList;
import com.belrara.model.TypeItem;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.DatabaseHelper;
import com.rentarex.supports.DbHelper;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KaoqinAddActivity extends Activity {
    private RadioButton backButton;
    private Button sendButton;

    /**
     * Filled once by handler from the /kaoqinDengji reply: the shift name, its time span with rest
     * hours, the monthly work days and the daily work hours.
     */
    private TextView tv_workDay,tv_workHour,tv_banci,tv_banci_time;
    private LinearLayout ly_user;
    /**
     * Its text becomes 修改 once a registration comes back with isSub 1. The ly_user click handler
     * compares against that text to decide whether to pass isSub 1 or 0 to KaoqinSetActivity.
     */
    private TextView btn_dengji;// 考勤登记

    /**
     * Row n and label n belong to category type id n, from 1 to 7. handler reveals a row only when
     * typeList holds that id. onActivityResult then writes into label n how many workers have a
     * positive value for sum n, with label 6 using workSum6.
     */
    private LinearLayout ly_1, ly_2, ly_3, ly_4, ly_5, ly_6,ly_7;
    private TextView tv_1, tv_2, tv_3, tv_4, tv_5, tv_6,tv_7;

    private EditText ed_description;
    private Button tv_ok;

    private LinearLayout loadImgLinear;

    /**
     * Request code used for KaoqinSetActivity. onActivityResult matches it before reading
     * userList, shiftId, dateShift and isSub from the returned intent.
     */
    private int RequestCode = 999;              //用于接收返回的请假记录
    /**
     * Overwritten by mListener on each fix that is not a server error, and read only by
     * sendSubmit. Until the first fix they stay empty, and empty values are posted. saveMessage
     * does not store them.
     */
    private String lat = "", lon = "",locationAddress = "";
    /**
     * Replaced first by the intent extras in loadInfo and again by the extras KaoqinSetActivity
     * returns. Both send paths post it as text, and it is part of the key of a saved offline row.
     */
    private String shiftId= "0";
    private String dateShift= "";
    /**
     * Null until KaoqinSetActivity returns a list. Both send paths iterate it only when isSub is
     * 1, so a registration must have come back before its entries are joined.
     */
    private List<KaoqinUserList> userList = null;
    private LocationService locationService;
    /**
     * Set to 0 by initPho before each camera launch and by any non-OK result. It rises by one for
     * each RESULT_OK that reaches onActivityResult, whichever request produced it.
     */
    private int resultStreak = 0;
    // 存拍照后的照片
    private ImageView img1, img2, img3, img4, img5;
    /**
     * Slot n uses imgn as its thumbnail and tap target and deln as its delete button. deln becomes
     * visible only after a photo for that slot has been written to disk.
     */
    private ImageView del1, del2, del3, del4, del5;

    /**
     * Directory into which onActivityResult writes each compressed photo, named after the time of
     * saving. mkdirs is called on it before every write.
     */
    private String path = "/sdcard/"; // 手机存储路径
    private Uri cropImageUri1, cropImageUri2, cropImageUri3, cropImageUri4,cropImageUri5;
    /**
     * Each filePathN and is_shootN pair is set together in onActivityResult when a photo is
     * written, and delImg later resets only the flag. sendSubmit and handlerAdd act on a path only
     * when its flag is true. saveMessage stores all five paths, so a slot never photographed
     * stores the text null.
     */
    private String filePath1 = null;  //照片保存路径
    private boolean is_shoot1 = false;//是否拍照
    private String filePath2 = null;  //照片保存路径
    private boolean is_shoot2 = false;//是否拍照
    private String filePath3 = null;  //照片保存路径
    private boolean is_shoot3 = false;//是否拍照
    private String filePath4 = null;  //照片保存路径
    private boolean is_shoot4 = false;//是否拍照
    private String filePath5 = null;  //照片保存路径
    private boolean is_shoot5 = false;//是否拍照

    // 调用照相机返回图片文件
    private File fileUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo1.jpg");
    /**
     * Fixed files the camera writes into, one per slot, so a new shot in a slot replaces the
     * previous raw capture in that file. The crop files are only wrapped into cropImageUriN in
     * onActivityResult.
     */
    private File fileCropUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo1.jpg");
    private File fileUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo2.jpg");
    private File fileCropUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo2.jpg");
    private File fileUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo3.jpg");
    private File fileCropUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo3.jpg");
    private File fileUri4 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo4.jpg");
    private File fileCropUri4 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo4.jpg");
    private File fileUri5 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo5.jpg");
    private File fileCropUri5 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo5.jpg");


    // 返回的图片文件Uri
    private Uri imageUri1,imageUri2,imageUri3,imageUri4,imageUri5;

    /**
     * Slot n launches the camera with request code 160 + n, so slot 3 uses 163. onActivityResult
     * decodes imageUriN, which initPho set for that launch, when the request code matches. It also
     * accepts a result code equal to that same value.
     */
    private static final int CODE_CAMERA_REQUEST1 = 161;
    private static final int CODE_CAMERA_REQUEST2 = 162;
    private static final int CODE_CAMERA_REQUEST3 = 163;
    private static final int CODE_CAMERA_REQUEST4 = 164;
    private static final int CODE_CAMERA_REQUEST5 = 165;

    /**
     * Set by the thumbnail tap before the permission check. initPho therefore launches the camera
     * for the slot last tapped, whether it is reached directly or after the permission request.
     */
    private int isPho = 1;                             //请求照片状态
    private boolean mShowRequestPermission = true;     //用户是否禁止权限
    /**
     * Checked one by one in init_permission. Only the ones not yet granted are requested, under
     * request code 101.
     */
    private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};//所需权限


    /**
     * Reassigned by each dialog these fields show, and their listeners dismiss whatever the field
     * holds at click time. send() and handlerAdd use local SelfDialog variables instead.
     */
    private SelfDialog selfDialog;
    private SelfOnlyDialog selfOnlyDialog;

    /**
     * Set from the /kaoqinDengji reply. Its data ids select which of the seven rows become
     * visible.
     */
    private List<TypeItem> typeList;//添加考勤类目表
    /**
     * Stays 0 until KaoqinSetActivity returns. Only the value 1 makes saveMessage and sendSubmit
     * build the per-worker columns. While it is 0, send() refuses to submit when registration is
     * required.
     */
    private int isSub = 0;

    /**
     * Recomputed from scratch on each registration result. Each holds the number of workers whose
     * value for that category is above zero, or nonzero for jijianSum.
     */
    int workSum =0,jiabanSum = 0,qingjiaSum=0,tiaoxiuSum=0,dinggangSum=0,jijianSum=0,jiafangjiabanSum=0;
    /**
     * Both come from the server reply. Until that reply arrives both stay 0, and send() then lets
     * a submission through without any registration check.
     */
    private int isKaoqinMust = 0;//是否需要登记考勤 1:是  0:不是
    private int isAllowAdd = 0;//是否允许添加保洁员登记考勤 0:不允许  1:允许

    /**
     * Taken from the server reply and stored only in offline rows. The posted request does not
     * carry it.
     */
    private String shiftName = "";
    /**
     * The custom title must be requested before setContentView and its layout set after it, which
     * the first window calls keep. initUI must run before loadInfo, because getData shows
     * loadImgLinear, which initUI looks up. Location starts first so a fix can arrive before the
     * user submits.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        LoginHandler.activity2 = this;
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.kaoqin_add);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);

        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        sendButton = (Button)getWindow().findViewById(R.id.top_caozuo);
        // The title-bar send button stays hidden; the OK button in the form is what submits.
        sendButton.setVisibility(View.INVISIBLE);

        startLocating();

        initUI();
        initPoto();
        loadInfo();
    }

    /**
     * Each tap records the slot number in isPho before asking for permissions, so the camera path
     * knows which slot to fill. All delete buttons share delImg, which tells them apart by view
     * id.
     */
    private void initPoto() {

        del1 = (ImageView) this.findViewById(R.id.del1);
        img1 = (ImageView) this.findViewById(R.id.img1);
        del1.setOnClickListener(delImg);
        img1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPho = 1;
                init_permission();
            }
        });

        del2 = (ImageView) this.findViewById(R.id.del2);
        img2 = (ImageView) this.findViewById(R.id.img2);
        del2.setOnClickListener(delImg);
        img2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPho = 2;
                init_permission();
            }
        });

        del3 = (ImageView) this.findViewById(R.id.del3);
        img3 = (ImageView) this.findViewById(R.id.img3);
        del3.setOnClickListener(delImg);
        img3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPho = 3;
                init_permission();
            }
        });

        del4 = (ImageView) this.findViewById(R.id.del4);
        img4 = (ImageView) this.findViewById(R.id.img4);
        del4.setOnClickListener(delImg);
        img4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPho = 4;
                init_permission();
            }
        });

        del5 = (ImageView) this.findViewById(R.id.del5);
        img5 = (ImageView) this.findViewById(R.id.img5);
        del5.setOnClickListener(delImg);
        img5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                isPho = 5;
                init_permission();
            }
        });
    }

    private void initUI(){
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        tv_banci = (TextView) findViewById(R.id.tv_banci);
        tv_banci_time = (TextView) findViewById(R.id.tv_banci_time);
        tv_workDay = (TextView) findViewById(R.id.tv_workDay);
        tv_workHour = (TextView) findViewById(R.id.tv_workHour);
        ed_description = (EditText) findViewById(R.id.ed_description);
        ly_user = (LinearLayout) findViewById(R.id.ly_user);
        btn_dengji = (TextView) findViewById(R.id.btn_dengji);

        ly_1 = (LinearLayout) findViewById(R.id.ly_1);
        ly_2 = (LinearLayout) findViewById(R.id.ly_2);
        ly_3 = (LinearLayout) findViewById(R.id.ly_3);
        ly_4 = (LinearLayout) findViewById(R.id.ly_4);
        ly_5 = (LinearLayout) findViewById(R.id.ly_5);
        ly_6 = (LinearLayout) findViewById(R.id.ly_6);
        ly_7 = (LinearLayout) findViewById(R.id.ly_7);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_5 = (TextView) findViewById(R.id.tv_5);
        tv_6 = (TextView) findViewById(R.id.tv_6);
        tv_7 = (TextView) findViewById(R.id.tv_7);

        tv_ok = (Button) findViewById(R.id.ok);
        tv_ok.setOnClickListener(new View.OnClickListener() {//照片为空
            @Override
            public void onClick(View v) {
                // With no slot flagged, the user must confirm submitting without photos. With any
                // photo present, the check is skipped. The return value of send() is ignored here.
                if(!is_shoot1&&!is_shoot2&&!is_shoot3&&!is_shoot4&&!is_shoot5)
                {
                    selfDialog = new SelfDialog(KaoqinAddActivity.this);
                    selfDialog.setTitle("提示");
                    selfDialog.setMessage("无考勤照片，是否不拍照提交?");
                    selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            selfDialog.dismiss();
                            send();
                        }
                    });
                    selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            selfDialog.dismiss();
                            sendButton.setEnabled(true);
                        }
                    });
                    selfDialog.show();
                }else
                {
                    send();
                }
            }
        });

        // verType 1 hides the registration row entirely. send() enforces registration only for
        // verType 2 or 3.
        if (HappyApp.verType == 1){
            ly_user.setVisibility(View.GONE);
        } else {
            ly_user.setVisibility(View.VISIBLE);
        }
        ly_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isAllowAdd comes from the server reply. When it is 0, the registration screen
                // cannot be opened at all.
                if (isAllowAdd == 0){
                    selfOnlyDialog = new SelfOnlyDialog(KaoqinAddActivity.this);
                    selfOnlyDialog.setTitle("提示");
                    selfOnlyDialog.setMessage("该班次下无保洁员，无法进行考勤登记");
                    selfOnlyDialog.setYesOnclickListener("知道了", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
                    selfOnlyDialog.show();
                    return;
                }
                // The label reads 修改 only after a registration came back with isSub 1, so the
                // current userList is passed for editing with isSub 1. On the first visit userList
                // is still null and isSub 0 is passed. Apart from isSub, both branches send
                // identical extras.
                if (btn_dengji.getText().toString().equals("修改")){
                    Intent intent = new Intent(KaoqinAddActivity.this, KaoqinSetActivity.class);
                    intent.putExtra("dateShift", dateShift);
                    intent.putExtra("shiftId", shiftId);
                    intent.putExtra("userList", (Serializable) userList);
                    intent.putExtra("isSub", 1);
                    intent.putExtra("TypeId", 1);
                    startActivityForResult(intent, RequestCode);
                } else {
                    Intent intent = new Intent(KaoqinAddActivity.this, KaoqinSetActivity.class);
                    intent.putExtra("dateShift", dateShift);
                    intent.putExtra("shiftId", shiftId);
                    intent.putExtra("userList", (Serializable) userList);
                    intent.putExtra("isSub", 0);
                    intent.putExtra("TypeId", 1);
                    startActivityForResult(intent, RequestCode);
                }
            }

        });
    }
    // 校验考勤登记后提交，无网络时询问是否离线保存
    private boolean send(){
        // The checks apply only for verType 2 or 3 with isKaoqinMust 1, and isAllowAdd is checked
        // before isSub. Example: verType 2, isKaoqinMust 1, isAllowAdd 1 and isSub 0 show the
        // toast, and nothing is sent or saved. The method returns false on every path.
        if (HappyApp.verType == 2||HappyApp.verType == 3){
            if (isKaoqinMust == 1){
                if (isAllowAdd==0){
                    selfOnlyDialog = new SelfOnlyDialog(KaoqinAddActivity.this);
                    selfOnlyDialog.setTitle("提示");
                    selfOnlyDialog.setMessage("该班次下无保洁员，无法进行考勤登记");
                    selfOnlyDialog.setYesOnclickListener("知道了", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
                    selfOnlyDialog.show();
                    return false;
                }
                if (isSub == 0){
                    Toast.makeText(KaoqinAddActivity.this, "员工考勤" + "未登记", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        // NetworkUtils decides between posting now and offering to save. Answering 是 writes the
        // row and closes the screen; 否 leaves the form as it is.
        if (NetworkUtils.isAvailable(this))
        {
            sendSubmit();
        }
        else
        {
            SelfDialog selfDialog = new SelfDialog(this);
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
    // 保存离线资料
    private void saveMessage() {
        // The builders stay null unless a registration came back with isSub 1. In that case every
        // column becomes an empty string through the null checks below, and the row is still
        // saved.
        StringBuilder sb = null;
        StringBuilder sb1 = null;
        StringBuilder sb2 = null;
        StringBuilder sb3 = null;
        StringBuilder sb4 = null;
        StringBuilder sb5 = null;
        StringBuilder sb6 = null;
        StringBuilder sb7 = null;
        StringBuilder sb8 = null;
        StringBuilder sb9 = null;
        StringBuilder sb10= null;
        StringBuilder sb11= null;
        StringBuilder sb12= null;
        StringBuilder sb13= null;
        StringBuilder sb14= null;
        StringBuilder sb15= null;
        StringBuilder sb16= null;
        StringBuilder sb17= null;
        StringBuilder sb18= null;
        StringBuilder sb19= null;

        if (isSub==1) {
            sb = new StringBuilder();
            sb1 = new StringBuilder();
            sb2 = new StringBuilder();
            sb3 = new StringBuilder();
            sb4 = new StringBuilder();
            sb5 = new StringBuilder();
            sb6 = new StringBuilder();
            sb7 = new StringBuilder();
            sb8 = new StringBuilder();
            sb9 = new StringBuilder();
            sb10 = new StringBuilder();
            sb11 = new StringBuilder();
            sb12 = new StringBuilder();
            sb13 = new StringBuilder();
            sb14 = new StringBuilder();
            sb15 = new StringBuilder();
            sb16 = new StringBuilder();
            sb17 = new StringBuilder();
            sb18 = new StringBuilder();
            sb19 = new StringBuilder();
            for (int i = 0; i < userList.size(); i++) {
                sb.append(userList.get(i).getUserId()).append(",");
                // A first sum of -1.0 is written as 0, and other values use Java's text for the
                // number. For example, sums 1.0 and -1.0 for two workers give 1.0,0, in chuqinStr.
                if (userList.get(i).getWorkSum1() == -1.0) {
                    sb1.append("0" + ",");
                } else {
                    sb1.append(userList.get(i).getWorkSum1()).append(",");
                }

                sb2.append(userList.get(i).getWorkSum2()).append(",");
                sb3.append(userList.get(i).getWorkTypeId2()).append(",");
                if (TextUtils.isEmpty(userList.get(i).getWorkDescription2())) {
                    sb4.append("null" + "||");
                } else {
                    sb4.append(userList.get(i).getWorkDescription2()).append("||");
                }

                sb9.append(userList.get(i).getWorkSum7()).append(",");
                sb10.append(userList.get(i).getWorkTypeId7()).append(",");
                if (TextUtils.isEmpty(userList.get(i).getWorkDescription7())) {
                    sb11.append("null" + "||");
                } else {
                    sb11.append(userList.get(i).getWorkDescription7()).append("||");
                }

                sb5.append(userList.get(i).getWorkSum3()).append(",");
                sb6.append(userList.get(i).getWorkTypeId3()).append(",");
                if (TextUtils.isEmpty(userList.get(i).getWorkDescription3())) {
                    sb7.append("null" + "||");
                } else {
                    sb7.append(userList.get(i).getWorkDescription3()).append("||");
                }

                sb12.append(userList.get(i).getWorkSum4()).append(",");
                sb13.append(userList.get(i).getWorkTypeId4()).append(",");
                if (TextUtils.isEmpty(userList.get(i).getWorkDescription4())) {
                    sb14.append("null" + "||");
                } else {
                    sb14.append(userList.get(i).getWorkDescription4()).append("||");
                }

                sb15.append(userList.get(i).getWorkSum5()).append(",");
                sb16.append(userList.get(i).getWorkTypeId5()).append(",");
                if (TextUtils.isEmpty(userList.get(i).getWorkDescription5())) {
                    sb17.append("null" + "||");
                } else {
                    sb17.append(userList.get(i).getWorkDescription5()).append("||");
                }

                //计件
                StringBuilder jijianNum = new StringBuilder();
                StringBuilder jijianId = new StringBuilder();
                // Each worker's piece counts and ids are joined with commas, and workers are
                // separated by one bar. Example: counts 2 and 3 for the first worker and none for
                // the second give 2,3,|| in jijianStr.
                for (int j = 0; j < userList.get(i).getJijianList().size(); j++) {
                    jijianNum.append(userList.get(i).getJijianList().get(j).getCount()).append(",");
                    jijianId.append(userList.get(i).getJijianList().get(j).getDataId()).append(",");
                }
                // The joined text is written back into each KaoqinUserList and then read out
                // again. This loop therefore also changes the entries of the shared userList.
                userList.get(i).setJijianStr(jijianNum.toString());
                userList.get(i).setJijianIdStr(jijianId.toString());
                sb8.append(userList.get(i).getJijianStr()).append("|");
                sb19.append(userList.get(i).getJijianIdStr()).append("|");

                if (TextUtils.isEmpty(userList.get(i).getWorkDescription6())) {
                    sb18.append("null" + "||");
                } else {
                    sb18.append(userList.get(i).getWorkDescription6()).append("||");
                }
            }
        }
        // Local time of the save, to the second.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date());
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("time", date);
        // String concatenation turns a null field into the text null. A missing department or user
        // name is therefore stored as null instead of throwing.
        map.put("deptName", "" + HappyApp.manageDeptName);
        map.put("userName", "" + HappyApp.userName);

        map.put("userIdStr", "" + (sb==null?"":sb));
        map.put("chuqinStr", "" + (sb1==null?"":sb1));

        map.put("jiabanStr", "" + (sb2==null?"":sb2));
        map.put("jiabanIdStr", "" + (sb3==null?"":sb3));
        map.put("jiabanBzStr", "" + (sb4==null?"":sb4));

        map.put("jiabieStr", "" + (sb5==null?"":sb5));
        map.put("jiabieIdStr", "" + (sb6==null?"":sb6));
        map.put("jiabieBzStr", "" + (sb7==null?"":sb7));

        map.put("tiaoxiuIdStr", "" + (sb13==null?"":sb13));
        map.put("tiaoxiuStr", "" + (sb12==null?"":sb12));
        map.put("tiaoxiuBzStr", "" + (sb14==null?"":sb14));

        map.put("dinggangStr", "" + (sb15==null?"":sb15));
        map.put("dinggangIdStr", "" + (sb16==null?"":sb16));
        map.put("dinggangBzStr", "" + (sb17==null?"":sb17));

        map.put("jijianStr", "" + (sb8==null?"":sb8));
        map.put("jijianIdStr", "" + (sb19==null?"":sb19));
        map.put("jijianBzStr", "" + (sb18==null?"":sb18));

        map.put("cyvirexJiabanStr", "" + (sb9==null?"":sb9));
        map.put("cyvirexJiabanIdStr", "" + (sb10==null?"":sb10));  //待定
        map.put("cyvirexJiabanBzStr", "" + (sb11==null?"":sb11));

        // Paths are stored whatever the flags say. For a slot never photographed the path is null
        // and is stored as the text null.
        map.put("file1", "" + filePath1);
        map.put("file2", "" + filePath2);
        map.put("file3", "" + filePath3);
        map.put("file4", "" + filePath4);
        map.put("file5", "" + filePath5);
        // Same type value the live request sends.
        map.put("type", "" + 1);

        map.put("dateShift", "" + dateShift);
        map.put("shiftId", "" + shiftId);
        map.put("descriptions", "" + ed_description.getText());
        map.put("shiftName",""+shiftName);

        // The kaoqin table lives in the database opened here under the name chidao. It is closed
        // after the lookup and write below.
        SQLiteDatabase db = new DatabaseHelper(KaoqinAddActivity.this, "chidao")
                .getWritableDatabase();

        // Rows are keyed by the joined user id text together with the shift and its day. Saving
        // again for the same users of the same shift and day replaces the earlier row; another
        // shift or day gets a row of its own, also when nothing was registered.
        Cursor cursor = db.query("kaoqin", new String[] { "userIdStr" },"userIdStr=? and shiftId=? and dateShift=?", new String[] {""+(sb==null?"":sb), ""+shiftId, ""+dateShift}, null, null, null, null);

        // 判断是否存在,保存
        if (cursor != null && cursor.moveToFirst()) {
            // A matched row with a non-null userIdStr is updated in place with the whole map,
            // including a new time. Without a match a new row is inserted.
            String tasklogId2 = cursor.getString(cursor.getColumnIndex("userIdStr"));
            if (tasklogId2 != null) {
                DbHelper.update(KaoqinAddActivity.this, "kaoqin", map, "userIdStr=? and shiftId=? and dateShift=?", new String[]{""+(sb==null?"":sb), ""+shiftId, ""+dateShift});
            } else {
                DbHelper.insert(KaoqinAddActivity.this, "kaoqin", map);
            }
        } else {
            DbHelper.insert(KaoqinAddActivity.this, "kaoqin", map);
        }

        // After the write the activity finishes, so an offline save ends editing just as a
        // successful post does.
        if (!cursor.isClosed()) {
            cursor.close();
        }
        db.close();

        Toast.makeText(KaoqinAddActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
        finish();
    }
    /**
     * Builds the same per-worker columns as saveMessage and clears the location when it holds the
     * special value. It then posts everything as a multipart request to /addKaoqin, attaching only
     * the flagged photos. The reply goes to handlerAdd, which removes the photos and closes on
     * success, or offers an offline save. The boolean result is always false.
     */
    private boolean sendSubmit() {

        StringBuilder sb = null;
        StringBuilder sb1 = null;
        StringBuilder sb2 = null;
        StringBuilder sb3 = null;
        StringBuilder sb4 = null;
        StringBuilder sb5 = null;
        StringBuilder sb6 = null;
        StringBuilder sb7 = null;
        StringBuilder sb8 = null;
        StringBuilder sb9 = null;
        StringBuilder sb10= null;
        StringBuilder sb11= null;
        StringBuilder sb12= null;
        StringBuilder sb13= null;
        StringBuilder sb14= null;
        StringBuilder sb15= null;
        StringBuilder sb16= null;
        StringBuilder sb17= null;
        StringBuilder sb18= null;
        StringBuilder sb19= null;

       if (isSub==1) {
            sb = new StringBuilder();
            sb1 = new StringBuilder();
            sb2 = new StringBuilder();
            sb3 = new StringBuilder();
            sb4 = new StringBuilder();
            sb5 = new StringBuilder();
            sb6 = new StringBuilder();
            sb7 = new StringBuilder();
            sb8 = new StringBuilder();
            sb9 = new StringBuilder();
            sb10 = new StringBuilder();
            sb11 = new StringBuilder();
            sb12 = new StringBuilder();
            sb13 = new StringBuilder();
            sb14 = new StringBuilder();
            sb15 = new StringBuilder();
            sb16 = new StringBuilder();
            sb17 = new StringBuilder();
            sb18 = new StringBuilder();
            sb19 = new StringBuilder();
            // Builds the same column strings as saveMessage(); keep the two loops identical.
            // Numbers are joined with "," and every entry gets a trailing comma, so user ids 7 and
            // 9 give "7,9,". Empty descriptions are sent as the literal text null, and
            // descriptions are joined with "||". The builders are named out of field order:
            // sb5–sb7 are jiabie (sum3), sb9–sb11 are cyvirexJiaban (sum7), sb12–sb14 are tiaoxiu
            // (sum4), sb15–sb17 are dinggang (sum5), and sb8, sb19 and sb18 are jijian.
            for (int i = 0; i < userList.size(); i++) {
                sb.append(userList.get(i).getUserId()).append(",");
                if (userList.get(i).getWorkSum1() == -1.0) {
                    sb1.append("0" + ",");
                } else {
                    sb1.append(userList.get(i).getWorkSum1()).append(",");
                }

                sb2.append(userList.get(i).getWorkSum2()).append(",");
                sb3.append(userList.get(i).getWorkTypeId2()).append(",");
                if (TextUtils.isEmpty(userList.get(i).getWorkDescription2())) {
                    sb4.append("null" + "||");
                } else {
                    sb4.append(userList.get(i).getWorkDescription2()).append("||");
                }

                sb9.append(userList.get(i).getWorkSum7()).append(",");
                sb10.append(userList.get(i).getWorkTypeId7()).append(",");
                if (TextUtils.isEmpty(userList.get(i).getWorkDescription7())) {
                    sb11.append("null" + "||");
                } else {
                    sb11.append(userList.get(i).getWorkDescription7()).append("||");
                }

                sb5.append(userList.get(i).getWorkSum3()).append(",");
                sb6.append(userList.get(i).getWorkTypeId3()).append(",");
                if (TextUtils.isEmpty(userList.get(i).getWorkDescription3())) {
                    sb7.append("null" + "||");
                } else {
                    sb7.append(userList.get(i).getWorkDescription3()).append("||");
                }

                sb12.append(userList.get(i).getWorkSum4()).append(",");
                sb13.append(userList.get(i).getWorkTypeId4()).append(",");
                if (TextUtils.isEmpty(userList.get(i).getWorkDescription4())) {
                    sb14.append("null" + "||");
                } else {
                    sb14.append(userList.get(i).getWorkDescription4()).append("||");
                }

                sb15.append(userList.get(i).getWorkSum5()).append(",");
                sb16.append(userList.get(i).getWorkTypeId5()).append(",");
                if (TextUtils.isEmpty(userList.get(i).getWorkDescription5())) {
                    sb17.append("null" + "||");
                } else {
                    sb17.append(userList.get(i).getWorkDescription5()).append("||");
                }

                //计件
                StringBuilder jijianNum = new StringBuilder();
                StringBuilder jijianId = new StringBuilder();
                for (int j = 0; j < userList.get(i).getJijianList().size(); j++) {
                    jijianNum.append(userList.get(i).getJijianList().get(j).getCount()).append(",");
                    jijianId.append(userList.get(i).getJijianList().get(j).getDataId()).append(",");
                }
                userList.get(i).setJijianStr(jijianNum.toString());
                userList.get(i).setJijianIdStr(jijianId.toString());
                sb8.append(userList.get(i).getJijianStr()).append("|");
                sb19.append(userList.get(i).getJijianIdStr()).append("|");

                if (TextUtils.isEmpty(userList.get(i).getWorkDescription6())) {
                    sb18.append("null" + "||");
                } else {
                    sb18.append(userList.get(i).getWorkDescription6()).append("||");
                }

            }
        }

        // 4.9E-324 is Java's text for Double.MIN_VALUE. When either coordinate equals it,
        // latitude, longitude and address are all cleared, so empty strings are posted.
        if(lat.equals("4.9E-324") || lon.equals("4.9E-324")){
            this.lat = "";
            this.lon = "";
            this.locationAddress = "";
        }

        // A tap that Util.isFastDoubleClick flags returns before posting. The columns above have
        // already been built and written into userList by then.
        if (Util.isFastDoubleClick()) {
            return false;
        } else {
            // The progress layout stays visible until handlerAdd runs.
            loadImgLinear.setVisibility(View.VISIBLE);
            Map<String, String> map = new HashMap<>();
            Map<String, String> fileMap = new HashMap<String, String>();
            // File keys keep their slot numbers, so a photo only in slot 2 is sent as file2 alone.
            // With no flagged slot, fileMap stays empty.
            if (is_shoot1||is_shoot2||is_shoot3||is_shoot4||is_shoot5) {
                if (is_shoot1) {
                    fileMap.put("file1", filePath1);
                }
                if (is_shoot2) {
                    fileMap.put("file2", filePath2);
                }
                if (is_shoot3) {
                    fileMap.put("file3", filePath3);
                }
                if (is_shoot4) {
                    fileMap.put("file4", filePath4);
                }
                if (is_shoot5) {
                    fileMap.put("file5", filePath5);
                }
            }
            map.put("userIdStr", "" + (sb==null?"":sb));
            map.put("chuqinStr", "" + (sb1==null?"":sb1));

            map.put("jiabanStr", "" + (sb2==null?"":sb2));
            map.put("jiabanIdStr", "" + (sb3==null?"":sb3));
            map.put("jiabanBzStr", "" + (sb4==null?"":sb4));

            map.put("jiabieStr", "" + (sb5==null?"":sb5));
            map.put("jiabieIdStr", "" + (sb6==null?"":sb6));
            map.put("jiabieBzStr", "" + (sb7==null?"":sb7));

            map.put("tiaoxiuIdStr", "" + (sb13==null?"":sb13));
            map.put("tiaoxiuStr", "" + (sb12==null?"":sb12));
            map.put("tiaoxiuBzStr", "" + (sb14==null?"":sb14));

            map.put("dinggangStr", "" + (sb15==null?"":sb15));
            map.put("dinggangIdStr", "" + (sb16==null?"":sb16));
            map.put("dinggangBzStr", "" + (sb17==null?"":sb17));

            map.put("jijianStr", "" + (sb8==null?"":sb8));
            map.put("jijianIdStr", "" + (sb19==null?"":sb19));
            map.put("jijianBzStr", "" + (sb18==null?"":sb18));

            map.put("cyvirexJiabanStr", "" + (sb9==null?"":sb9));
            map.put("cyvirexJiabanIdStr", "" + (sb10==null?"":sb10));  //待定
            map.put("cyvirexJiabanBzStr", "" + (sb11==null?"":sb11));



            map.put("type", "1");
            map.put("dateShift", dateShift);
            map.put("shiftId", "" + shiftId);

            map.put("descriptions", "" + ed_description.getText());

            map.put("lat", "" + lat);
            map.put("lon", "" + lon);
            map.put("locationAddress", "" + locationAddress);
            // Live posts carry the location fields and an isDelayAdd of 0; offline rows store
            // neither.
            map.put("isDelayAdd", "0");
            // The helper gets handlerAdd and the class to parse into. handlerAdd reads the parsed
            // object from the result key of the message bundle.
            new AsyncHttpHelper<Empty_>(KaoqinAddActivity.this, handlerAdd, "/addKaoqin", Empty_.class, map, fileMap).doPostMultipart();
        }
        return false;
    }
    /**
     * 提交-handler
     */
    private Handler handlerAdd = new Handler() {

        // A null result is taken as failure and offers the same offline save that send() offers
        // without network. On success each flagged photo file is passed to deleteImage before the
        // toast and finish.
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);

            Bundle bundle = msg.getData();
            Empty_ result = (Empty_) bundle.getSerializable("result");
            // 提交失败时询问是否离线保存
            if (result == null) {
                SelfDialog selfDialog = new SelfDialog(KaoqinAddActivity.this);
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
                return;
            }
            if (is_shoot1) {
                deleteImage(filePath1);
            }
            if (is_shoot2) {
                deleteImage(filePath2);
            }
            if (is_shoot3) {
                deleteImage(filePath3);
            }
            if (is_shoot4) {
                deleteImage(filePath4);
            }
            if (is_shoot5) {
                deleteImage(filePath5);
            }
            Toast.makeText(KaoqinAddActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
            KaoqinAddActivity.this.finish();
        }
    };


    // 定位
    private void startLocating() {
        // -----------location config ------------

        locationService = ((HappyApp) getApplication()).locationService;
        // 获取locationservice实例
        locationService.registerListener(mListener);
        // 注册监听
        int type = getIntent().getIntExtra("from", 0);
        // A from value of 0, or a missing one, selects the default client option, and 1 selects
        // the service's own option. Any other value keeps whatever option the shared service
        // already has.
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        // onDestroy removes the listener registered above and stops the service.
        locationService.start();// 定位SDK
    }

    /**
     * Reads dateShift and shiftId from the extras and shows dateShift as the title. It then starts
     * the summary request, which needs loadImgLinear from initUI.
     */
    private void loadInfo(){
        Intent intent = this.getIntent();
        Bundle bd= intent.getExtras();
        if(bd==null){
            this.finish();
        }
        dateShift = bd.getString("dateShift");
        shiftId = bd.getString("shiftId");
        TextView textView = (TextView)getWindow().findViewById(R.id.top_title);
        textView.setText(dateShift);

        getData();
    }

    /**
     * GET request keyed by the shift and the day. handler receives the parsed KaoqinOne.
     */
    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<String, String>();
        map.put("dateShift", dateShift);
        map.put("shiftId", shiftId);
        new AsyncHttpHelper<KaoqinOne>(KaoqinAddActivity.this, handler, "/kaoqinDengji", KaoqinOne.class, map).doGet();
    }
    /*返回值处理*/
    private Handler handler = new Handler() {
        // A null result shows the server message through alarmError and leaves every row hidden.
        // Otherwise the labels are filled, and the type list and rule flags are kept for later.
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            KaoqinOne result = (KaoqinOne) bundle.getSerializable("result");
            if (result == null) {
                int error = bundle.getInt("errorNum");
                String message = bundle.getString("msg");
                alarmError(error, message);
                return;
            }
            shiftName=result.getShiftName();
            tv_banci.setText(result.getShiftName());
            // The time span and the rest hours are joined into one line in full-width parentheses
            // under the shift name.
            tv_banci_time.setText("（"+result.getWorkShiduan()+"  期间休息"+result.getRestHour()+"）");

            tv_workDay.setText(Html.fromHtml(
                    "每月工作天数：<font color='#333333'>" + result.getWorkDay() + "</font>"));
            tv_workHour.setText(Html.fromHtml(
                    "每日工作时长：<font color='#333333'>" + result.getWorkHour() + "</font>小时"));

            // These values stay in fields because send() and the ly_user click read isKaoqinMust
            // and isAllowAdd later.
            typeList = result.getTypeList();
            isKaoqinMust = result.getIsKaoqinMust();
            isAllowAdd = result.getIsAllowAdd();

            // Each id from 1 to 7 reveals its row, with - as a placeholder until counts arrive,
            // and other ids are ignored. Example: a list with ids 1 and 4 reveals ly_1 and ly_4
            // only.
            for (int i = 0; i < typeList.size(); i++) {
                if (typeList.get(i).getDataId() == 1){
                    ly_1.setVisibility(View.VISIBLE);
                    tv_1.setText("-");
                }else if (typeList.get(i).getDataId() == 2){
                    ly_2.setVisibility(View.VISIBLE);
                    tv_2.setText("-");
                }else if (typeList.get(i).getDataId() == 3){
                    ly_3.setVisibility(View.VISIBLE);
                    tv_3.setText("-");
                }else if (typeList.get(i).getDataId() == 4){
                    ly_4.setVisibility(View.VISIBLE);
                    tv_4.setText("-");
                }else if (typeList.get(i).getDataId() == 5){
                    ly_5.setVisibility(View.VISIBLE);
                    tv_5.setText("-");
                }else if (typeList.get(i).getDataId() == 6){
                    ly_6.setVisibility(View.VISIBLE);
                    tv_6.setText("-");
                }else if (typeList.get(i).getDataId() == 7){
                    ly_7.setVisibility(View.VISIBLE);
                    tv_7.setText("-");
                }
            }
        }
    };
    /*图片删除按钮*/
    private View.OnClickListener delImg = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clearing a slot drops its flag so the photo is no longer posted. It also resets the
            // thumbnail, hides the delete button and deletes the file; the path field keeps its
            // old value.
            if (view.getId() == R.id.del1) {
                is_shoot1 = false;
                img1.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del1.setVisibility(View.GONE);
                deleteImage(filePath1);
            } else if (view.getId() == R.id.del2) {
                is_shoot2 = false;
                img2.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del2.setVisibility(View.GONE);
                deleteImage(filePath2);
            }
            if (view.getId() == R.id.del3) {
                is_shoot3 = false;
                img3.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del3.setVisibility(View.GONE);
                deleteImage(filePath3);
            } else if (view.getId() == R.id.del4) {
                is_shoot4 = false;
                img4.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del4.setVisibility(View.GONE);
                deleteImage(filePath4);
            } else if (view.getId() == R.id.del5) {
                is_shoot5 = false;
                img5.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del5.setVisibility(View.GONE);
                deleteImage(filePath5);
            }
        }
    };
    /*返回按钮*/
    private View.OnClickListener backPage = new View.OnClickListener() {
        // Leaving the form always asks first, with the same dialog the back key shows. Confirming
        // finishes without saving anything.
        public void onClick(View v) {
            selfDialog = new SelfDialog(KaoqinAddActivity.this);
            selfDialog.setTitle("提示");
            selfDialog.setMessage("退出此次编辑?");
            selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    selfDialog.dismiss();
                    finish();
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
    };
    // 定位百度地图
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Every location type except TypeServerError passes this check, failure types
            // included, and replaces lat, lon and locationAddress. sendSubmit later clears them
            // when a coordinate reads as Double.MIN_VALUE.
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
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
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        Poi poi = (Poi) location.getPoiList().get(i);
                        sb.append(poi.getName() + ";");
                    }
                }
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
                    if (location.hasAltitude()) {
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());// 单位：米
                    }
                    sb.append("\noperationers : ");
                    sb.append(location.getOperators());// 运营商信息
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
     * Shows the given message under a blank title in a one-button dialog. The screen stays open,
     * so the shift details stay empty after a failed summary request.
     */
    public void alarmError(int error, String message){
        selfOnlyDialog = new SelfOnlyDialog(KaoqinAddActivity.this);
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
    }
    /**
     * The back key always opens the exit dialog. The method returns false for every key and does
     * not call super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            selfDialog = new SelfDialog(KaoqinAddActivity.this);
            selfDialog.setTitle("提示");
            selfDialog.setMessage("退出此次编辑?");
            selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    selfDialog.dismiss();
                    finish();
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
        return false;
    }
    /**
     * Undoes startLocating by removing the listener from the application's shared location service
     * and stopping the service.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 操作结束，取消定位
        locationService.unregisterListener(mListener); // 注销掉监听
        locationService.stop(); // 停止定位服务

    }
    /*判断文件是否存在*/
    public boolean fileIsExists(String strFile)
    {
        // Returns false when the file does not exist, or when building or checking it throws, for
        // example with a null path. It returns true otherwise.
        try
        {
            File f=new File(strFile);
            if(!f.exists())
            {
                return false;
            }

        }
        catch (Exception e)
        {
            return false;
        }

        return true;
    }
    /*删除图片*/
    private boolean deleteImage(String imagePath) {
        // First looks for a media-store row whose stored data path equals imagePath and deletes it
        // through the content resolver; this succeeds only when exactly one row goes. With no such
        // row, it deletes the file directly. Callers in this class pass a path only for slots
        // whose photo was saved.
        ContentResolver contentResolver = getContentResolver();
        Cursor cursor = MediaStore.Images.Media.query(contentResolver,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=?",
                new String[] { imagePath }, null);
        boolean result = false;
        if (null != cursor && cursor.moveToFirst()) {
            // query the data and get the ID
            long id = cursor.getLong(0);
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            int count = getContentResolver().delete(uri, null, null);
            result = count == 1;
        } else {
            File file = new File(imagePath);
            result = file.delete();
        }
        return result;
    }
    /*权限请求*/
    private void init_permission() {
        // On API levels below 23 the method does nothing. With every permission already held, the
        // camera opens at once. Otherwise only the missing permissions are requested, and
        // onRequestPermissionsResult continues the flow.
        if (getSdkVersionSix()) {
            ArrayList<String> permissionList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permissions[i]);
                }
            }
            if (permissionList.isEmpty()) {
                //未授予的权限为空，表示都授予了
                initPho();
            } else {
                //请求权限方法
                String[] premissions = permissionList.toArray(new String[permissionList.size()]);//将List转为数组
                ActivityCompat.requestPermissions(this, premissions, 101);
            }
        }
    }
    /*权限*/
    public boolean getSdkVersionSix() {
        // True from Android 6.0 (API 23), where permissions are granted at run time.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 101, which init_permission uses, is handled.
        switch (requestCode) {
            case 101: {
                // The camera opens only when every requested permission was granted; an empty
                // result (an interrupted request) counts as refused.
                if (Util.allGranted(grantResults)) {
                    initPho();
                } else {
                    SelfDialog selfDialog = new SelfDialog(KaoqinAddActivity.this);
                    selfDialog.setTitle("提示");
                    selfDialog.setMessage("拍照所需权限被禁止，请手动到设置去开启权限");
                    selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            selfDialog.dismiss();
                            // On Gingerbread and later the intent opens this app's details page in
                            // system settings. The Froyo branch applies only below that. On API 23
                            // and later, where this dialog can appear, the first branch is the one
                            // taken.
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
    }
    /*调用相机*/
    private void initPho() {
        // Each branch points the slot's Uri at its fixed file. On API 23 and later it replaces
        // that with a content Uri from the app's FileProvider, since newer Android rejects file
        // Uris passed to other apps. It then starts the camera with the slot's request code. An
        // isPho outside 1 to 5 does nothing.
        if (isPho == 1) {//开始拍照
            resultStreak = 0;
            imageUri1 = Uri.fromFile(fileUri1);
            //通过FileProvider创建一个content类型的Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri1 = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", fileUri1);
            }
            PhotoUtils.takePicture(this, imageUri1, CODE_CAMERA_REQUEST1);
        } else if (isPho == 2) {
            resultStreak = 0;
            imageUri2 = Uri.fromFile(fileUri2);
            //通过FileProvider创建一个content类型的Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri2 = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", fileUri2);
            }
            PhotoUtils.takePicture(this, imageUri2, CODE_CAMERA_REQUEST2);
        } else if (isPho == 3) {
            resultStreak = 0;
            imageUri3 = Uri.fromFile(fileUri3);
            //通过FileProvider创建一个content类型的Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri3 = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", fileUri3);
            }

            PhotoUtils.takePicture(this, imageUri3, CODE_CAMERA_REQUEST3);
        } else if (isPho == 4) {
            resultStreak = 0;
            imageUri4 = Uri.fromFile(fileUri4);
            //通过FileProvider创建一个content类型的Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri4 = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", fileUri4);
            }
            PhotoUtils.takePicture(this, imageUri4, CODE_CAMERA_REQUEST4);
        } else if (isPho == 5) {
            resultStreak = 0;
            imageUri5 = Uri.fromFile(fileUri5);
            //通过FileProvider创建一个content类型的Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri5 = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", fileUri5);
            }
            PhotoUtils.takePicture(this, imageUri5, CODE_CAMERA_REQUEST5);
        }
    }
    /*接收考勤登记及相机的回调，并存储照片*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of the registration request are handled first, and this branch reads its extras
        // from data directly.
        if(requestCode==RequestCode){
            List<KaoqinUserList> row1List = (List<KaoqinUserList>)data.getSerializableExtra("userList");
            if(row1List!=null){
                userList = (List<KaoqinUserList>) data.getSerializableExtra("userList");
                // All seven counters restart at zero, so each result recounts the whole list
                // instead of adding to earlier totals.
                workSum =0;jiabanSum = 0;qingjiaSum=0;tiaoxiuSum=0;dinggangSum=0;jijianSum=0;jiafangjiabanSum=0;
                for(int i=0;i<userList.size();i++) {
                    double workSum1 = userList.get(i).getWorkSum1();
                    BigDecimal bigDecimal1 = new BigDecimal(0);
                    // Comparing BigDecimal 0 with the sum gives -1 only when the sum is above
                    // zero. Example: sums 1.0, 0 and -1.0 give workSum 1, so a first sum of -1.0
                    // counts as absent.
                    BigDecimal bigDecimal2 = new BigDecimal(workSum1);
                    if (bigDecimal1.compareTo(bigDecimal2) == -1) {
                        workSum ++;
                    }

                    double workSum2 = userList.get(i).getWorkSum2();
                    BigDecimal bigDecimal3 = new BigDecimal(0);
                    BigDecimal bigDecimal4 = new BigDecimal(workSum2);
                    if (bigDecimal3.compareTo(bigDecimal4) == -1) {
                        jiabanSum++;
                    }
                    double workSum3 = userList.get(i).getWorkSum3();
                    BigDecimal bigDecimal5 = new BigDecimal(0);
                    BigDecimal bigDecimal6 = new BigDecimal(workSum3);
                    if (bigDecimal5.compareTo(bigDecimal6) == -1) {
                        qingjiaSum ++;
                    }
                    double workSum4 = userList.get(i).getWorkSum4();
                    BigDecimal bigDecimal7 = new BigDecimal(0);
                    BigDecimal bigDecimal8 = new BigDecimal(workSum4);
                    if (bigDecimal7.compareTo(bigDecimal8) == -1) {
                        tiaoxiuSum ++;
                    }
                    double workSum5 = userList.get(i).getWorkSum5();
                    BigDecimal bigDecimal9 = new BigDecimal(0);
                    BigDecimal bigDecimal10 = new BigDecimal(workSum5);
                    if (bigDecimal9.compareTo(bigDecimal10) == -1) {
                        dinggangSum ++;
                    }
                    // The piece-work count uses != 0, so a negative value is counted too.
                    if (userList.get(i).getWorkSum6()!=0) {
                        jijianSum ++;
                    }
                    double workSum7 = userList.get(i).getWorkSum7();
                    BigDecimal bigDecimal11 = new BigDecimal(0);
                    BigDecimal bigDecimal12 = new BigDecimal(workSum7);
                    if (bigDecimal11.compareTo(bigDecimal12) == -1) {
                        jiafangjiabanSum ++;
                    }
                }
            }
            // shiftId, dateShift and isSub are replaced even when no list came back. A missing
            // isSub extra becomes 0.
            shiftId=data.getStringExtra("shiftId");
            dateShift=data.getStringExtra("dateShift");
            isSub=data.getIntExtra("isSub",0);
            // Only isSub 1 updates the button text and the labels; with 0 the previous labels
            // stay.
            if(isSub==1) {
                btn_dengji.setText("修改");
                tv_1.setText(workSum+"");
                tv_2.setText(""+jiabanSum);
                tv_3.setText(""+qingjiaSum);
                tv_4.setText(""+tiaoxiuSum);
                tv_5.setText(""+dinggangSum);
                tv_6.setText(""+jijianSum);
                tv_7.setText(""+jiafangjiabanSum);
            }
        }
        // This runs for every request code, registration results included.
        if (resultCode == RESULT_OK) {
            resultStreak++;
        } else {
            resultStreak = 0;
        }
        /*处理拍照结果*/
        if ((resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST1) && requestCode == CODE_CAMERA_REQUEST1) {
            cropImageUri1 = Uri.fromFile(fileCropUri1);
            Bitmap bitmap1 = null;
            bitmap1 = PhotoUtils.getBitmapFromUri(imageUri1, KaoqinAddActivity.this);
            if (bitmap1 != null) {
                // If external storage is not mounted, the method returns here. The bitmap is not
                // saved, and the slot is not flagged: the flag is set together with the file path.
                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    return;
                }
                File file = new File(path);
                file.mkdirs();// 创建照片的存储目录
                // The file name is the current time to the second, so the path is /sdcard/
                // followed by fourteen digits and .jpg.
                SimpleDateFormat sDateFormat1 = new SimpleDateFormat(
                        "yyyyMMddHHmmss");
                String filename = sDateFormat1.format(new java.util.Date());
                filePath1 = path + filename + ".jpg";
                is_shoot1 = true;
                FileOutputStream b = null;
                try {
                    b = new FileOutputStream(filePath1);
                    // The bitmap is written as JPEG at quality 25. The thumbnail and delete button
                    // appear only after the output stream has opened, and the stream is flushed
                    // and closed in finally.
                    bitmap1.compress(Bitmap.CompressFormat.JPEG, 25, b);// 把数据写入文件
                    img1.setImageBitmap(bitmap1);
                    del1.setVisibility(View.VISIBLE);
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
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
        /*----------------------------------*/
        if ((resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST2) && requestCode == CODE_CAMERA_REQUEST2) {
            cropImageUri2 = Uri.fromFile(fileCropUri2);
            Bitmap bitmap2 = null;
            bitmap2 = PhotoUtils.getBitmapFromUri(imageUri2, KaoqinAddActivity.this);
            if (bitmap2 != null) {
                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    return;
                }
                File file = new File(path);
                file.mkdirs();// 创建照片的存储目录
                SimpleDateFormat sDateFormat1 = new SimpleDateFormat(
                        "yyyyMMddHHmmss");
                String filename = sDateFormat1.format(new java.util.Date());
                // The path and flag for slot 2 are set together, as for slot 1.
                filePath2 = path + filename + ".jpg";
                is_shoot2 = true;
                FileOutputStream b = null;
                try {
                    b = new FileOutputStream(filePath2);
                    bitmap2.compress(Bitmap.CompressFormat.JPEG, 25, b);// 把数据写入文件

                    img2.setImageBitmap(bitmap2);
                    del2.setVisibility(View.VISIBLE);
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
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
        /*----------------------------------*/
        if ((resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST3) && requestCode == CODE_CAMERA_REQUEST3) {
            cropImageUri3 = Uri.fromFile(fileCropUri3);
            Bitmap bitmap3 = null;
            bitmap3 = PhotoUtils.getBitmapFromUri(imageUri3, KaoqinAddActivity.this);
            if (bitmap3 != null) {
                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    return;
                }
                File file = new File(path);
                file.mkdirs();// 创建照片的存储目录
                SimpleDateFormat sDateFormat1 = new SimpleDateFormat(
                        "yyyyMMddHHmmss");
                String filename = sDateFormat1.format(new java.util.Date());
                filePath3 = path + filename + ".jpg";
                is_shoot3 = true;
                FileOutputStream b = null;
                try {
                    b = new FileOutputStream(filePath3);
                    bitmap3.compress(Bitmap.CompressFormat.JPEG, 25, b);// 把数据写入文件
                    img3.setImageBitmap(bitmap3);
                    del3.setVisibility(View.VISIBLE);
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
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
        /*----------------------------------*/
        if ((resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST4) && requestCode == CODE_CAMERA_REQUEST4) {
            cropImageUri4 = Uri.fromFile(fileCropUri4);
            Bitmap bitmap4 = null;
            bitmap4 = PhotoUtils.getBitmapFromUri(imageUri4, KaoqinAddActivity.this);
            if (bitmap4 != null) {
                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    return;
                }
                File file = new File(path);
                file.mkdirs();// 创建照片的存储目录
                SimpleDateFormat sDateFormat1 = new SimpleDateFormat(
                        "yyyyMMddHHmmss");
                String filename = sDateFormat1.format(new java.util.Date());
                filePath4 = path + filename + ".jpg";
                is_shoot4 = true;
                FileOutputStream b = null;
                try {
                    b = new FileOutputStream(filePath4);
                    bitmap4.compress(Bitmap.CompressFormat.JPEG, 25, b);// 把数据写入文件
                    img4.setImageBitmap(bitmap4);
                    del4.setVisibility(View.VISIBLE);
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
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
        /*----------------------------------*/
        if ((resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST5) && requestCode == CODE_CAMERA_REQUEST5) {
            cropImageUri5 = Uri.fromFile(fileCropUri5);
            Bitmap bitmap5 = null;
            bitmap5 = PhotoUtils.getBitmapFromUri(imageUri5, KaoqinAddActivity.this);
            if (bitmap5 != null) {
                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    return;
                }
                File file = new File(path);
                file.mkdirs();// 创建照片的存储目录
                SimpleDateFormat sDateFormat1 = new SimpleDateFormat(
                        "yyyyMMddHHmmss");
                String filename = sDateFormat1.format(new java.util.Date());
                filePath5 = path + filename + ".jpg";
                is_shoot5 = true;
                FileOutputStream b = null;
                try {
                    b = new FileOutputStream(filePath5);
                    bitmap5.compress(Bitmap.CompressFormat.JPEG, 25, b);// 把数据写入文件
                    img5.setImageBitmap(bitmap5);
                    del5.setVisibility(View.VISIBLE);
                } catch (FileNotFoundException e1) {
                    e1.printStackTrace();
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

}
