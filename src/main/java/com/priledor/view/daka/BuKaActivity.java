/*
 * Screen for filing a request to make up a missed clock-in: it shows the date and time passed in
 * the starting Intent, lets the user re-pick the time on two wheel pickers, requires a reason and
 * can attach one camera photo. onCreate must run initTime, init and loadInfo in that order,
 * because loadInfo fills labels that init looks up. The photo path runs through the image tap,
 * then init_permission (or onRequestPermissionsResult), then initPho and the camera, then
 * onActivityResult, which saves a compressed copy and sets is_shoot1 and filePath1. On
 * confirmation, getAddData reads those two fields and posts a multipart request whose reply
 * returns through handlerAdd.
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
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.control.diy.ImageFactory;
import com.control.diy.PhotoUtils;
import com.control.diy.PickerView;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One selfDialog field is shared by the back button, the back key and the submit button; each
 * opens a new dialog into it, and that dialog's listeners dismiss whatever the field holds when
 * they run.
 */
public class BuKaActivity extends Activity {
    private RadioButton backButton;
    private TextView topTitle;
    private SelfDialog selfDialog;
    private SelfOnlyDialog selfOnlyDialog;
    private TextView buka_tv_date;
    private TextView buka_tv_time;
    private EditText buka_ed_description;
    private ImageView buka_img;
    private ImageView buka_img_del;
    private Button ok;
    private LinearLayout loadImgLinear;
    //拍照上传代码
    private int resultCount = 0;
    /**
     * Directory for the compressed copy that is uploaded; each new photo overwrites the same
     * temp1.jpg inside it.
     */
    private String path = "/sdcard/";
    /**
     * True only after a captured photo has been written to filePath1; getAddData attaches a file
     * only while it is true, and the delete icon clears it.
     */
    private boolean is_shoot1 = false;

    /**
     * Full-size camera output; initPho hands this file to the camera and onActivityResult reads
     * the picture back from it.
     */
    private File fileUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo1.jpg");
    private File fileCropUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo1.jpg");
    private Uri imageUri1;
    private Uri cropImageUri1;
    /**
     * Request fields copied from the Intent extras in loadInfo and sent unchanged by getAddData.
     */
    private String type = "";
    private String clockDate;
    private String clockTime;
    private String dataId = "";

    private RelativeLayout picker_time;
    private PickerView hour_pv, minute_pv;
    private Button cancel, picker_ok;
    /**
     * Filled with zero-padded two-digit labels, "00" to "23" for hours and "00" to "59" for
     * minutes.
     */
    private List<String> huor = new ArrayList<String>();
    private List<String> minute = new ArrayList<String>();
    /**
     * Set only when the user scrolls a wheel; while still null, the picker's OK button falls back
     * to "00".
     */
    private String hourStr, minuteStr;
    /**
     * Equals 161; passed to the camera launch and checked again in onActivityResult to recognise
     * the camera's result.
     */
    private static final int CODE_CAMERA_REQUEST1 = 0xa1;
    /**
     * The image tap sets this to 1 before asking for permissions, and initPho opens the camera
     * only when it is 1.
     */
    private int isPho = 1;

    //权限变量
    private boolean mShowRequestPermission = true;//用户是否禁止权限
    //所需的全部权限
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // The custom title feature must be requested before setContentView, and setFeatureInt must
        // come after it, or the custom title bar is not installed.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_buka);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        topTitle.setText("补卡申请");
        initTime();
        init();
        loadInfo();
    }
    private View.OnClickListener backPage = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            selfDialog = new SelfDialog(BuKaActivity.this);
            selfDialog.setTitle("提示");
            selfDialog.setMessage("退出此次编辑?");
            selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    finish();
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
    };
    private void initTime() {
        picker_time = (RelativeLayout) findViewById(R.id.picker_time);
        hour_pv = (PickerView) findViewById(R.id.hour);
        minute_pv = (PickerView) findViewById(R.id.minute);
        cancel = (Button) findViewById(R.id.cancel);
        picker_ok = (Button) findViewById(R.id.picker_yes);
        // Single-digit values get a leading zero, so 7 becomes "07" while 15 stays "15", keeping
        // every label two characters wide.
        for(int i=0;i<24;i++){
            if(i<10){
                huor.add("0"+i+"");
            }else{
                huor.add(""+i);
            }

        }
        for(int j=0;j<60;j++){
            if(j<10){
                minute.add("0"+j+"");
            }else {
                minute.add(j + "");
            }
        }
        hour_pv.setData(huor);
        minute_pv.setData(minute);
        hour_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                hourStr = text;
            }
        });
        minute_pv.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                minuteStr = text;
            }
        });

        //默认选中
        hour_pv.setSelected(0);
        // The select listeners fire only on user scrolls, so this initial selection does not set
        // hourStr.
        hour_pv.setSelected(0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker_time.setVisibility(View.GONE);
            }
        });
        picker_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker_time.setVisibility(View.GONE);
                // Any wheel the user left untouched counts as zero, so choosing only hour "09"
                // produces "09:00".
                if(TextUtils.isEmpty(hourStr)){
                    hourStr = "00";
                }
                if(TextUtils.isEmpty(minuteStr)){
                    minuteStr ="00";
                }
                buka_tv_time.setText(hourStr + ":" + minuteStr);
            }
        });



    }



    private void init() {
        buka_tv_date = (TextView) findViewById(R.id.buka_tv_date);
        buka_tv_time = (TextView) findViewById(R.id.buka_tv_time);
        buka_ed_description = (EditText) findViewById(R.id.buka_ed_description);
        buka_img = (ImageView) findViewById(R.id.buka_img);
        buka_img_del = (ImageView) findViewById(R.id.buka_img_del);
        ok = (Button) findViewById(R.id.ok);
        buka_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPho = 1;
                init_permission();
            }
        });
        buka_img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                is_shoot1 = false;
                // Removing the photo resets the preview and hides the delete icon; filePath1 stays
                // set, but the upload is skipped because is_shoot1 is false.
                buka_img.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                buka_img_del.setVisibility(View.GONE);
            }
        });
        // A disabled view does not deliver clicks, so the listener below opens the time picker
        // only while this label is enabled.
        buka_tv_time.setEnabled(false);
        buka_tv_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker_time.setVisibility(View.VISIBLE);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is trimmed only for this check, so input made only of spaces is
                // rejected, while getAddData sends the untrimmed text.
                String ed_type = buka_ed_description.getText().toString().trim();
                int len = ed_type.length();
                if (len == 0) {
                    Toast.makeText(BuKaActivity.this, "请输入缺卡原因", Toast.LENGTH_SHORT).show();
                    return;
                }
                selfDialog = new SelfDialog(BuKaActivity.this);
                selfDialog.setTitle("提交确认");
                selfDialog.setMessage("确定提交吗？");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        getAddData();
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

    private void loadInfo() {
        Bundle bundle = this.getIntent().getExtras();
        // Without extras there is nothing to make up, so the screen closes; in that case
        // loadImgLinear is never looked up.
        if (bundle == null) {
            finish();
            return;
        }
        type = bundle.getString("buka_type");
        clockDate = bundle.getString("buka_date");
        clockTime = bundle.getString("buka_time");
        dataId = bundle.getString("dataId");
        // This is the loading overlay: getAddData shows it and handlerAdd hides it when the reply
        // arrives.
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        buka_tv_date.setText(clockDate);
        buka_tv_time.setText(clockTime);
    }

    /**
     * Gets the reply posted by AsyncHttpHelper; the loading overlay is hidden before either branch
     * runs.
     */
    private Handler handlerAdd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            Empty_ result = (Empty_) bundle.getSerializable("result");
            // A missing "result" counts as failure, and its errorNum and msg are passed to
            // alarmError, which shows a dialog only for code 3, so other failures just hide the
            // overlay.
            if (result == null) {
                int errorNum = bundle.getInt("errorNum");
                String errorMessage = bundle.getString("msg");
                alarmError(errorNum, errorMessage);
                return;
            } else {
                // On success the picker is hidden and the screen closes, so the user returns to
                // the screen that opened it.
                Toast.makeText(BuKaActivity.this, "补卡成功！", Toast.LENGTH_LONG).show();
                picker_time.setVisibility(View.GONE);
                finish();
                return;
            }
        }
    };

    private boolean getAddData() {
        // A fast repeated tap sends nothing and leaves the overlay hidden; the return value is
        // false on every path and is ignored by the caller.
        if (Util.isFastDoubleClick()) {
            return false;
        }
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> fileParams = new HashMap<String, String>();
        // The photo is sent under the "file" part only while is_shoot1 is true, so a deleted photo
        // or a failed save sends the text fields alone.
        if (is_shoot1) {
            fileParams.put("file", filePath1);
        }
        // Concatenating with "" turns a null dataId or type into the text "null" instead of
        // leaving it out.
        params.put("dataId", dataId + "");
        params.put("type", type + "");
        // The date comes from the on-screen label that loadInfo filled from the "buka_date" extra.
        params.put("clockDate", buka_tv_date.getText().toString());
        params.put("descriptions", buka_ed_description.getText().toString());
        AsyncHttpHelper<Empty_> helper = new AsyncHttpHelper<Empty_>(this, handlerAdd,
                "/addFillUserClock", Empty_.class, params, fileParams);
        helper.doPostMultipart();
        return false;
    }

    public void alarmError(int errorNum, String errorMessage) {
        // Only error code 3 shows its server message, in a single-button dialog; every other code
        // shows nothing.
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorMessage);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        }
    }

    //===============上传拍的照片相片===========================
    private String filePath1 = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 2 and 3 are returns from settings screens, and both restart the permission check
        // so the camera can open once access is granted.
        if (requestCode == 2) {
            if (Settings.canDrawOverlays(this)) {
                // 已经打开了悬浮窗权限开关
                init_permission();
            } else {
                // 还没有打开悬浮窗权限开关 让用户去打开
                Toast.makeText(this, "请给“洁管易”应用权限授权", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 3) {
            init_permission();
        }
        // resultCount counts successive successful results and drops back to zero on any other
        // result; initPho also resets it before each capture.
        if (resultCode == RESULT_OK) {
            resultCount++;
        } else {
            resultCount = 0;
        }
        //照相
        if ((resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST1)
                && requestCode == CODE_CAMERA_REQUEST1) {
            // The camera branch accepts either RESULT_OK or a result code equal to the request
            // code, 161.
            cropImageUri1 = Uri.fromFile(fileCropUri1);
            Bitmap bitmap = PhotoUtils
                    .getBitmapFromUri(imageUri1, this);
            // The picture is read back through the same imageUri1 that initPho gave the camera, so
            // a cancelled capture leaves nothing to decode here.
            if (bitmap != null) {
                // If external storage is not mounted, the photo is dropped: nothing is saved, the
                // preview stays as it was and is_shoot1 keeps its old value.
                if (!Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    return;
                }
                new File(path).mkdirs(); // 创建照片的存储目录
                // filePath1 is assigned before the stream opens, so it can name a file that was
                // never written; is_shoot1 decides whether the file is uploaded.
                filePath1 = path + "temp1.jpg"; // 给新照的照片文件命名
                FileOutputStream fos = null;
                try {
                    fos = new FileOutputStream(filePath1);
                    // The copy is saved as JPEG at quality 25 to shrink the upload, while the
                    // preview shows the full bitmap.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 25, fos);
                    is_shoot1 = true;
                    buka_img.setImageBitmap(bitmap);
                    buka_img_del.setVisibility(View.VISIBLE);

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
            }

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key asks for confirmation with the same dialog as the title-bar back button,
        // and the screen finishes only on "确定".
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 是否触发按键为back键
            selfDialog = new SelfDialog(BuKaActivity.this);
            selfDialog.setTitle("提示");
            selfDialog.setMessage("退出此次编辑?");
            selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    finish();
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
        return false;
    }

    //拍照权限
    private void init_permission() {
        // Below API 23 permissions are granted at install, so the camera opens at once.
        if (getSdkVersionSix()) {
            // Only permissions that are still missing are requested, so if storage is already
            // granted the system prompt asks for the camera alone.
            List<String> needPermissions = new ArrayList<>();
            //逐个判断你要的权限是否已经通过
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    needPermissions.add(permissions[i]);
                }
            }
            if (needPermissions.isEmpty()) {//判断是否已通过全部权限
                //已经全部授权，做你想做的就行了
                initPho();
            } else { //请求权限方法
                String[] needPermissionsArr = new String[needPermissions.size()];
                needPermissions.toArray(needPermissionsArr);
                // Request code 101 must match the check in onRequestPermissionsResult, which opens
                // the camera once everything is granted.
                ActivityCompat.requestPermissions(this, needPermissionsArr, 101);
            }
        } else {
            initPho();
        }
    }

    //判断手机版本是否大于等于6
    public boolean getSdkVersionSix() {
        int sdkVersion = Build.VERSION.SDK_INT;
        return sdkVersion >= Build.VERSION_CODES.M;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            // Starting from length > 0 means an empty result array, as from an interrupted
            // request, counts as denied and shows the settings dialog.
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (allGranted) {
                initPho();
            } else {
                // Permission Denied
                final SelfDialog selfDialog = new SelfDialog(this);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("拍照所需权限被禁止，请手动到设置去开启权限");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        selfDialog.dismiss();
                        Intent intent = new Intent();
                        // A new-task flag is added to the settings Intent before it starts, so
                        // Settings opens in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // On API 9 and later the app's own details page in Settings is opened,
                        // where the user can grant the permissions by hand.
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
            resultCount = 0;
            imageUri1 = Uri.fromFile(fileUri1);
            // On API 23 and later the camera app gets a FileProvider content URI for fileUri1
            // instead of a raw file URI; both point to the same file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri1 = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", fileUri1);
            }
            // The request code 161 comes back to onActivityResult, which reads the picture from
            // imageUri1.
            PhotoUtils.takePicture(this, imageUri1, CODE_CAMERA_REQUEST1);
        }
    }
}
