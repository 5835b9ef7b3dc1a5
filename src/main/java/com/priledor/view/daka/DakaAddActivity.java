/*
 * Confirms and submits one attendance clock-in. The launching Intent supplies the fence type, a
 * record id, the clock type, an address and coordinates; loadInfo shows them and starts a Runnable
 * that refreshes the displayed time every five seconds until onDestroy removes it. Tapping the
 * photo checks runtime permissions and then launches the camera to write into a fixed external
 * file; onActivityResult recompresses that picture to a JPEG whose path is uploaded later.
 * Submitting posts form fields plus an optional file as multipart to /addUserClock, and handlerAdd
 * either toasts success and closes or shows an error dialog.
 */
package com.priledor.view.daka;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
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

import com.control.diy.ImageFactory;
import com.control.diy.PhotoUtils;
import com.belrara.model.Empty_;
import com.jieguanyi.R;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class DakaAddActivity extends Activity {


    private RadioButton backButton;
    private TextView topTitle;

    private LinearLayout loadImgLinear;
    private TextView tv_tip, tv_time, tv_addr;
    private EditText ed_beizhu;

    private ImageView img, img_del, img_type;
    private Button btn_sub;

    private SelfDialog selfDialog;
    private SelfOnlyDialog selfOnlyDialog;

    /**
     * Request code used both to start the camera and to recognise its result in onActivityResult.
     */
    private static final int CODE_CAMERA_REQUEST1 = 161;

    private int s = 0;
    /**
     * Directory where onActivityResult writes the compressed photo as temp1.jpg.
     */
    private String path = "/sdcard/";
    /**
     * Set in onActivityResult; it is sent as the "file" part only while is_shoot1 is true.
     */
    private String filePath1 = null;
    private Uri imageUri1;
    private Uri cropImageUri1;
    /**
     * True once a photo has been saved and false after the delete icon is tapped; getAddData
     * checks it to decide whether to attach the file.
     */
    private boolean is_shoot1 = false;
    /**
     * The camera writes its full-size picture to this file, and onActivityResult reads it back
     * through imageUri1.
     */
    private File fileUri1 = new File(Environment.getExternalStorageDirectory()
            .getPath() + "/photo1.jpg");
    private File fileCropUri1 = new File(Environment
            .getExternalStorageDirectory().getPath() + "/crop_photo1.jpg");

    /**
     * Fence type from the Intent: 1 is shown as Wi-Fi, and only 2 sends coordinates with the
     * clock-in.
     */
    private int isType = 0;
    /**
     * Clock type sent as "type"; 1 and 2 pick the success toast text, and any other value leaves
     * the toast empty.
     */
    private int typeId = 0;
    private long dataId = 0;
    private String lat = "";
    private String lon = "";
    private String locationAddress = "";

    /**
     * initPho opens the camera only when this is 1; the photo click sets it just before checking
     * permissions.
     */
    private int isPho = 1;
    private boolean mShowRequestPermission = true;

    /**
     * Checked on every photo tap; only the ones not yet granted are requested.
     */
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_daka_add);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        topTitle.setText("打卡确认");

        init();
        loadInfo();
        initClick();
    }

    /**
     * Deleting the photo clears is_shoot1, so the next submit sends no file even though temp1.jpg
     * may still exist.
     */
    private void initClick() {
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPho = 1;
                init_permission();
            }
        });
        img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_shoot1 = false;
                img.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                img_del.setVisibility(View.GONE);
            }
        });
        btn_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAddData();
            }
        });
    }

    /**
     * Must run before loadInfo and initClick, which both use these views.
     */
    private void init() {
        loadImgLinear = findViewById(R.id.requestLinear);
        tv_tip = findViewById(R.id.tv_tip);
        tv_time = findViewById(R.id.tv_time);
        tv_addr = findViewById(R.id.tv_addr);
        ed_beizhu = findViewById(R.id.ed_beizhu);
        img = findViewById(R.id.img);
        img_del = findViewById(R.id.img_del);
        btn_sub = findViewById(R.id.btn_sub);
        img_type = findViewById(R.id.img_type);
    }

    /**
     * Missing int and long extras read as 0, so an Intent without "isType" falls into the
     * non-Wi-Fi branch.
     */
    private void loadInfo() {
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        isType = getIntent().getExtras().getInt("isType");
        dataId = getIntent().getExtras().getLong("dataId");
        typeId = getIntent().getExtras().getInt("typeId");
        locationAddress = getIntent().getExtras().getString("name");
        lat = getIntent().getExtras().getString("lat");
        lon = getIntent().getExtras().getString("lon");
        if (isType == 1) {
            tv_tip.setText("已进入Wi-Fi考勤范围");
            img_type.setImageDrawable(getResources().getDrawable(R.drawable.daka_wifi));
        } else {
            tv_tip.setText("已进入考勤范围");
            img_type.setImageDrawable(getResources().getDrawable(R.drawable.daka_addr));
        }
        tv_addr.setText(locationAddress);

        // The first clock tick comes after one second, so the time field stays as laid out until
        // then.
        mHandler.postDelayed(runnable, 1 * 1000);
    }

    Handler mHandler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // The time zone is fixed to GMT+08, so the shown time does not follow the device's
            // zone. The runnable reposts itself, giving ticks at 1 s, 6 s, 11 s and so on.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
            sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
            String date = sdf.format(new java.util.Date());
            tv_time.setText(date);
            mHandler.postDelayed(this, 5 * 1000);
        }
    };

    /**
     * Coordinates are cleared before the double-click check, so even a rejected tap resets them.
     * Example: isType 1, dataId 7, typeId 2 sends railType "1", dataId "7" and type "2", with no
     * lat or lon. Every path returns false.
     */
    private boolean getAddData() {
        // For fence type 2, either coordinate equal to this exact string clears both coordinates
        // and the address, so they are sent as empty strings.
        if (isType == 2 && (lat.equals("4.9E-324") || lon.equals("4.9E-324"))) {
            lat = "";
            lon = "";
            locationAddress = "";
        }
        if (Util.isFastDoubleClick()) {
            return false;
        }
        // The progress area is shown before the request; handlerAdd hides it on every reply,
        // success or failure.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> myMap = new HashMap<String, String>();
        Map<String, String> imgMap = new HashMap<String, String>();
        if (is_shoot1) {
            imgMap.put("file", filePath1);
        }
        myMap.put("railType", isType + "");
        myMap.put("dataId", dataId + "");
        myMap.put("type", typeId + "");
        if (isType == 2) {
            myMap.put("lat", lat + "");
            myMap.put("lon", lon + "");
        }
        myMap.put("locationAddress", locationAddress);
        myMap.put("descriptions", ed_beizhu.getText().toString());

        AsyncHttpHelper<Empty_> asyncHttpPost = new AsyncHttpHelper<Empty_>(DakaAddActivity.this, handlerAdd, "/addUserClock", Empty_.class, myMap, imgMap);
        asyncHttpPost.doPostMultipart();
        return false;
    }

    /**
     * A missing "result" means the request failed, and errorNum and msg are passed to alarmError.
     * Otherwise the success toast is shown and the activity closes.
     */
    private Handler handlerAdd = new Handler() {
        public void handleMessage(Message msg) {
            // 从Bundle取出数据
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            Empty_ empty_ = (Empty_) data.getSerializable("result");
            if (null == empty_) {
                int error = data.getInt("errorNum");
                String message = data.getString("msg");
                alarmError(error, message);
            } else {
                String tt = "";
                if (typeId == 1) {
                    tt = "上班打卡成功";
                } else if (typeId == 2) {
                    tt = "下班打卡成功";
                }
                Toast.makeText(DakaAddActivity.this, tt, Toast.LENGTH_LONG).show();
                finish();
            }
        }
    };

    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            DakaAddActivity.this.finish();
        }
    };

    /**
     * A result counts as a photo when the request code is 161 and the result code is RESULT_OK or
     * also 161. The picture is read from imageUri1, so initPho must have set it when launching the
     * camera.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if ((resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST1)
                && requestCode == CODE_CAMERA_REQUEST1) {
            cropImageUri1 = Uri.fromFile(fileCropUri1);
            Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri1, this);
            if (bitmap != null) {
                // If external storage is not mounted, nothing is saved and the previous photo
                // state is kept.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    FileOutputStream fout = null;
                    File file = new File(path);
                    file.mkdirs(); // 创建文件夹
                    filePath1 = path + "temp1.jpg";
                    try {
                        fout = new FileOutputStream(filePath1);
                        // Written as JPEG at quality 25. is_shoot1 and the preview change only
                        // after the stream opened, so a FileNotFoundException leaves the earlier
                        // state in place.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 25, fout);// 把位图输出到指定的文件中
                        is_shoot1 = true;
                        img.setImageBitmap(bitmap);
                        img_del.setVisibility(View.VISIBLE);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } finally {
                        if (fout != null) {
                            try {
                                fout.flush();
                                fout.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Only error code 3 produces a dialog; any other code just ends with the progress area hidden.
     */
    public void alarmError(int error, String message) {
        if (error == 3) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle("");
            selfOnlyDialog.setMessage(message);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        // The clock runnable reposts itself, so it has to be removed here or it would keep running
        // after the activity is gone.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return false;
    }

    private void init_permission() {
        // Runtime permissions exist only from API 23; below that nothing is checked and the camera
        // opens at once.
        if (getSdkVersionSix()) {
            List<String> permissionList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permissions[i]);
                }
            }
            if (permissionList.isEmpty()) {//未授予的权限为空，表示都授予了
                //相机拍照
                initPho();
            } else {
                //请求权限方法
                String[] pp = permissionList.toArray(new String[permissionList.size()]);//将List转为数组
                // Request code 101 is matched in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, pp, 101);
            }
        } else {
            initPho();
        }
    }

    /**
     * 判断是否是 6.0 以上版本
     */
    public boolean getSdkVersionSix() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 申请相机权限的回调方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            // The camera opens only when every permission that was still missing is granted.
            if (grantResults.length == 0) {
                return;
            }
            boolean allGranted = true;
            // A single denied entry is enough to switch from opening the camera to the settings
            // prompt.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (allGranted) {//如果授予了权限
                initPho();
            } else {//取消了权限，跳转到程序设置页面由用户手动开启
                final SelfDialog selfDialog = new SelfDialog(this);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("拍照所需权限被禁止，请手动到设置去开启权限");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        selfDialog.dismiss();
                        Intent intent = new Intent();
                        intent.addFlags((Intent.FLAG_ACTIVITY_NEW_TASK));
                        // From GINGERBREAD on, the app's details settings page is opened for this
                        // package; the FROYO-or-older branch uses the older settings component
                        // with the package passed as an extra.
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
                    public void onNoClick() {
                        selfDialog.dismiss();
                    }
                });

                selfDialog.show();
            }
        }
    }

    /**
     * On M and above the camera gets a FileProvider content URI under the
     * "com.jieguanyi.fileprovider" authority, and below that a plain file URI for the same file.
     * onActivityResult reads the picture back through this same imageUri1.
     */
    private void initPho() {
        if (isPho == 1) {
            s = 0;
            imageUri1 = Uri.fromFile(fileUri1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri1 = FileProvider.getUriForFile(DakaAddActivity.this, "com.jieguanyi.fileprovider", fileUri1);
            }
            PhotoUtils.takePicture(this, imageUri1, CODE_CAMERA_REQUEST1);//调用相机
        }
    }
}
