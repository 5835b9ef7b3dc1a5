/*
 * Screen that lets a user attach up to five camera photos and a description to the attendance
 * record passed in the launching Intent, and submit them with the device's current location. Each
 * of the five image slots opens the camera into its own fixed file. onActivityResult passes the
 * capture to withLS, which compresses it with Luban, stores the compressed path in that slot's
 * filePath field and shows a thumbnail. The location listener keeps overwriting lat, lon and
 * locationAddress while the screen is open. sendSubmit posts the form fields and each shot slot's
 * compressed file as a multipart request, and handlerAdd receives the outcome: on success it
 * deletes those files and closes the screen, otherwise it shows an error dialog.
 */
package com.priledor.view.kaoqinmanages.Kaoqin;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.location.service.LocationService;
import com.bumptech.glide.Glide;
import com.control.diy.ImageFactory;
import com.control.diy.PhotoUtils;
import com.belrara.model.DataItem;
import com.belrara.model.Empty_;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PhotoAddActivity extends Activity implements View.OnClickListener {

    private TextView topTitle;
    private Button btn_submit;
    /**
     * Attendance record read from the "item" extra in initUI; it supplies the title, name and
     * shift text and the dateShift and shiftId fields sent on submit.
     */
    private DataItem item;
    private TextView tv_name;
    private TextView tv_time;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView img4;
    private ImageView img5;
    private ImageView del1;
    private ImageView del2;
    private ImageView del3;
    private ImageView del4;
    private ImageView del5;
    private EditText ed_descriptions;
    /**
     * Latitude, longitude and address start empty and are overwritten by each accepted location
     * fix, so a submit sends whatever fix arrived last, or empty strings if none has.
     */
    private String lat = "";
    private String lon = "";
    private String locationAddress = "";
    private int shootCount = 0;
    private String path = "/sdcard/";
    /**
     * Each slot has its own request code (0xa1 to 0xa5), and onActivityResult matches on it to
     * tell which slot the camera returned for.
     */
    private static final int CODE_CAMERA_REQUEST1 = 0xa1;
    /**
     * Absolute path of slot 1's compressed image, set only in withLS's success callback; submit
     * uploads it and cleanup deletes it.
     */
    private String filePath1 = null;
    /**
     * True once the camera has returned for slot 1 and false again after its delete button is
     * pressed; submit and cleanup only touch slots whose flag is set.
     */
    private boolean is_shoot1 = false;
    private static final int CODE_CAMERA_REQUEST2 = 0xa2;
    private String filePath2 = null;
    private boolean is_shoot2 = false;
    private static final int CODE_CAMERA_REQUEST3 = 0xa3;
    private String filePath3 = null;
    private boolean is_shoot3 = false;
    private static final int CODE_CAMERA_REQUEST4 = 0xa4;
    private String filePath4 = null;
    private boolean is_shoot4 = false;
    private static final int CODE_CAMERA_REQUEST5 = 0xa5;
    private String filePath5 = null;
    private boolean is_shoot5 = false;

    private Uri imageUri1;//原图
    private Uri cropImageUri1;//裁剪后的图
    /**
     * Fixed capture target for slot 1 on external storage, so retaking slot 1 writes over the same
     * file; the other four slots follow the same pattern with their own file names.
     */
    private File fileUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo1.jpg");
    private File fileCropUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo1.jpg");
    private Uri imageUri2;//原图
    private Uri cropImageUri2;//裁剪后的图
    private File fileUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo2.jpg");
    private File fileCropUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo2.jpg");
    private Uri imageUri3;//原图
    private Uri cropImageUri3;//裁剪后的图
    private File fileUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo3.jpg");
    private File fileCropUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo3.jpg");
    private Uri imageUri4;//原图
    private Uri cropImageUri4;//裁剪后的图
    private File fileUri4 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo4.jpg");
    private File fileCropUri4 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo4.jpg");
    private Uri imageUri5;//原图
    private Uri cropImageUri5;//裁剪后的图
    private File fileUri5 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo5.jpg");
    private File fileCropUri5 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo5.jpg");
    private SelfOnlyDialog selfOnlyDialog;
    private LinearLayout loadImgLinear;
    private RadioButton backButton;

    private LocationService locationService;
    DisplayImageOptions options = null;

    /**
     * Receives the result of the multipart post started in sendSubmit, with the parsed reply
     * stored under "result" in the message data.
     */
    private Handler handlerAdd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The loading overlay shown by sendSubmit is hidden first, so it goes away on both
            // success and failure.
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            Empty_ result;
            result = (Empty_) data.getSerializable("result");
            // A null result means the request failed; errorNum and msg from the same data Bundle
            // decide which dialog alarmError shows.
            if (result == null) {
                int errorNum = data.getInt("errorNum");
                String error = data.getString("msg");
                alarmError(errorNum, error);
            } else {
                // After a successful upload, the compressed file of every slot still marked as
                // shot is removed through deleteImage before the screen closes.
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
                Toast.makeText(PhotoAddActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    /**
     * Shared handler for all five delete buttons. The view id picks the slot, whose flag is
     * cleared, thumbnail reset through ImageFactory, delete button hidden and compressed file
     * removed. Since the ids differ, exactly one branch runs per click, even though del1/del2 and
     * del3 to del5 are tested in two separate chains.
     */
    private View.OnClickListener delImg = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.del1) {
                is_shoot1 = false;
                img1.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del1.setVisibility(View.GONE);
                // filePath1 is set before del1 is made visible in withLS, so the path passed here
                // comes from a successful compression.
                deleteImage(filePath1);
            } else if (v.getId() == R.id.del2) {
                is_shoot2 = false;
                img2.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del2.setVisibility(View.GONE);
                deleteImage(filePath2);
            }
            if (v.getId() == R.id.del3) {
                is_shoot3 = false;
                img3.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del3.setVisibility(View.GONE);
                deleteImage(filePath3);
            } else if (v.getId() == R.id.del4) {
                is_shoot4 = false;
                img4.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del4.setVisibility(View.GONE);
                deleteImage(filePath4);
            } else if (v.getId() == R.id.del5) {
                is_shoot5 = false;
                img5.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del5.setVisibility(View.GONE);
                deleteImage(filePath5);
            }
        }
    };

    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Window setup comes first: requestFeature must be called before setContentView, and
     * setFeatureInt after it, which is why the back button and title are looked up through the
     * window's custom title layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        getWindow().requestFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_kaoqin_photo_add);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        options = new DisplayImageOptions.Builder().showStubImage(R.drawable.wzp)//在ImageView加载过程中显示图片
                .showImageForEmptyUri(R.drawable.wzp)//image连接地址为空时
                .showImageOnFail(R.drawable.wzp)//image加载失败
                .cacheInMemory(true)//加载图片时会在内存中加载缓存
                .cacheOnDisc(true)//加载图片时会在磁盘中加载缓存
                .displayer(new RoundedBitmapDisplayer(0))//设置显示风格
                .build();
        // initUI may call finish() and return early when the Intent has no extras, leaving the
        // views unbound; the isFinishing check stops location and photo setup from running in that
        // case.
        initUI();
        if (isFinishing()) {
            return;
        }
        startLocating();
        initPoto();
    }

    /**
     * Binds each slot's delete button to delImg and its thumbnail to a camera launch. Each launch
     * builds a Uri for that slot's fixed file. From API 23 (M) up, the Uri comes from FileProvider
     * with the given authority, so the camera app gets a content Uri instead of a file Uri. The
     * slot's request code is passed so onActivityResult can route the result back to the right
     * slot.
     */
    private void initPoto() {
        del1.setOnClickListener(delImg);
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shootCount = 0;
                imageUri1 = Uri.fromFile(fileUri1);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imageUri1 = FileProvider.getUriForFile(PhotoAddActivity.this, "com.jieguanyi.fileprovider", fileUri1);
                }
                PhotoUtils.takePicture(PhotoAddActivity.this, imageUri1, CODE_CAMERA_REQUEST1);
            }
        });
        del2.setOnClickListener(delImg);
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shootCount = 0;
                imageUri2 = Uri.fromFile(fileUri2);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imageUri2 = FileProvider.getUriForFile(PhotoAddActivity.this, "com.jieguanyi.fileprovider", fileUri2);
                }
                PhotoUtils.takePicture(PhotoAddActivity.this, imageUri2, CODE_CAMERA_REQUEST2);
            }
        });
        del3.setOnClickListener(delImg);
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shootCount = 0;
                imageUri3 = Uri.fromFile(fileUri3);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imageUri3 = FileProvider.getUriForFile(PhotoAddActivity.this, "com.jieguanyi.fileprovider", fileUri3);
                }
                PhotoUtils.takePicture(PhotoAddActivity.this, imageUri3, CODE_CAMERA_REQUEST3);
            }
        });
        del4.setOnClickListener(delImg);
        img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shootCount = 0;
                imageUri4 = Uri.fromFile(fileUri4);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imageUri4 = FileProvider.getUriForFile(PhotoAddActivity.this, "com.jieguanyi.fileprovider", fileUri4);
                }
                PhotoUtils.takePicture(PhotoAddActivity.this, imageUri4, CODE_CAMERA_REQUEST4);
            }
        });
        del5.setOnClickListener(delImg);
        img5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shootCount = 0;
                imageUri5 = Uri.fromFile(fileUri5);
                //通过FileProvider创建一个content类型的Uri
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imageUri5 = FileProvider.getUriForFile(PhotoAddActivity.this, "com.jieguanyi.fileprovider", fileUri5);
                }
                PhotoUtils.takePicture(PhotoAddActivity.this, imageUri5, CODE_CAMERA_REQUEST5);
            }
        });
    }

    /**
     * Uses the application-wide LocationService and registers mListener before starting it, so no
     * fix is missed. The "from" extra picks the options: 0 (also the value when the extra is
     * absent) uses the default client option, 1 uses getOption(), and any other value leaves the
     * service's current option unchanged.
     */
    private void startLocating() {
        locationService = ((HappyApp) getApplication()).locationService;
        locationService.registerListener(mListener);
        int type = getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        locationService.start();// 定位SDK
    }

    /**
     * Finishes and returns at once when the launching Intent has no extras. Otherwise it binds the
     * views from the record's fields, for example showing a shift period as "（period）" in
     * full-width parentheses.
     */
    private void initUI() {
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        item = (DataItem) this.getIntent().getSerializableExtra("item");

        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        img3 = (ImageView) findViewById(R.id.img3);
        img4 = (ImageView) findViewById(R.id.img4);
        img5 = (ImageView) findViewById(R.id.img5);
        del1 = (ImageView) findViewById(R.id.del1);
        del2 = (ImageView) findViewById(R.id.del2);
        del3 = (ImageView) findViewById(R.id.del3);
        del4 = (ImageView) findViewById(R.id.del4);
        del5 = (ImageView) findViewById(R.id.del5);
        ed_descriptions = (EditText) findViewById(R.id.ed_descriptions);
        btn_submit = (Button) findViewById(R.id.btn_submit);

        // The description field hides its cursor until it is tapped; the click listener below
        // turns it back on.
        ed_descriptions.setCursorVisible(false);

        topTitle.setText(item.getDateKaoqin());
        tv_name.setText(item.getName());
        tv_time.setText("（" + item.getShiftShiduan() + "）");

        ed_descriptions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ed_descriptions.setCursorVisible(true);
            }
        });
        // Submitting asks for confirmation first; only the confirm button dismisses the dialog and
        // calls sendSubmit, while cancel just dismisses it.
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final SelfDialog selfDialog = new SelfDialog(PhotoAddActivity.this);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("是否确定提交?");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        selfDialog.dismiss();
                        sendSubmit();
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
     * Checks, in order: clears coordinates and address that equal the text String.valueOf gives
     * for Double.MIN_VALUE, requires at least one shot slot (toast otherwise), and drops rapid
     * repeat taps through Util.isFastDoubleClick. Only then does it show the loading overlay and
     * start the post, whose reply goes to handlerAdd. Every path returns false.
     */
    private boolean sendSubmit() {
        // If either coordinate is this value, lat, lon and locationAddress are all sent as empty
        // strings instead.
        if (lat.equals("4.9E-324") || lon.equals("4.9E-324")) {
            lat = "";
            lon = "";
            locationAddress = "";
        }
        if (!is_shoot1 && !is_shoot2 && !is_shoot3 && !is_shoot4 && !is_shoot5) {
            Toast.makeText(PhotoAddActivity.this, "请至少上传一张照片", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (Util.isFastDoubleClick()) {
            return false;
        }
        loadImgLinear.setVisibility(View.VISIBLE);
        Map map = new HashMap();
        // Only shot slots get a file part, keyed by slot number: with slots 2 and 4 shot, mapImg
        // holds just "file2" and "file4" with their compressed paths.
        Map<String, String> mapImg = new HashMap<String, String>();
        if (is_shoot1 || is_shoot2 || is_shoot3 || is_shoot4 || is_shoot5) {
            if (is_shoot1) {
                mapImg.put("file1", filePath1);
            }
            if (is_shoot2) {
                mapImg.put("file2", filePath2);
            }
            if (is_shoot3) {
                mapImg.put("file3", filePath3);
            }
            if (is_shoot4) {
                mapImg.put("file4", filePath4);
            }
            if (is_shoot5) {
                mapImg.put("file5", filePath5);
            }
        }
        // Form fields of the multipart request: fixed type "1" and isDelayAdd "0", the record's
        // date and shift id, the trimmed description and the location values, each turned into a
        // string with "" + so a null field becomes "null".
        map.put("type", "1");
        map.put("dateShift", "" + item.getDateKaoqin());
        map.put("shiftId", "" + item.getShiftId());
        map.put("descriptions", ed_descriptions.getText().toString().trim());
        map.put("lat", "" + lat);
        map.put("lon", "" + lon);
        map.put("locationAddress", "" + locationAddress);
        map.put("isDelayAdd", "0");
        AsyncHttpHelper asyncHttpHelper = new AsyncHttpHelper(PhotoAddActivity.this, handlerAdd, "/addKaoqinPic", Empty_.class, map, mapImg);
        asyncHttpHelper.doPostMultipart();
        return false;
    }

    //通过_data的id 删除图片
    private boolean deleteImage(String path) {
        boolean result = true;
        ContentResolver resolver = getContentResolver();
        //文件路径查询条件
        String where = MediaStore.Images.Media.DATA + "=?";
        //查询的字段
        String[] projection = {MediaStore.Images.Media._ID};
        //条件值
        String[] selectionArgs = {path};
        //查询可得到对应图片的uri
        Cursor cursor = MediaStore.Images.Media.query(resolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, where, selectionArgs, null);
        // When a matching row exists, the image is deleted through its content Uri, and the result
        // counts as success only if exactly one row was removed. With no match, the file is
        // deleted directly and File.delete's result is returned.
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            Uri contentUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            int count = getContentResolver().delete(contentUri, null, null);
            if (count != 1) {
                result = false;
            }
        } else {
            File file = new File(path);
            result = file.delete();
        }
        return result;
    }

    /**
     * Only error numbers 3 and 4 show anything: 3 shows the message with a dismiss button, and 4
     * also opens LoginActivity after dismissal. Any other value shows no dialog, even though
     * handlerAdd has already hidden the loading overlay.
     */
    public void alarmError(int errorNum, String msg) {
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(PhotoAddActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();

        } else if (errorNum == 4) {
            selfOnlyDialog = new SelfOnlyDialog(PhotoAddActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(PhotoAddActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationService is null when onCreate returned before startLocating, so the listener is
        // unregistered and the service stopped only if locating was started.
        if (locationService != null) {
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
    }

    /**
     * Each camera result is routed to its slot by request code. For a matching slot, the flag is
     * set and the captured file is decoded through PhotoUtils as a readability check. Only when a
     * bitmap comes back is the original capture passed to withLS with the slot's index (1 to 5).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            shootCount++;
        } else {
            shootCount = 0;
        }
        if (resultCode == RESULT_OK || (resultCode == CODE_CAMERA_REQUEST1)) {
            if (requestCode == CODE_CAMERA_REQUEST1) {
                cropImageUri1 = Uri.fromFile(fileCropUri1);
                is_shoot1 = true;
                // imageUri1 is the Uri built when slot 1's camera was launched, so this reads the
                // same file fileUri1 that is passed to withLS.
                Bitmap uriBitmap = PhotoUtils.getBitmapFromUri(imageUri1, this);
                if (uriBitmap != null) {
                    withLS(fileUri1, 1);
                }

            }
        }
        if (resultCode == RESULT_OK || (resultCode == CODE_CAMERA_REQUEST2)) {
            if (requestCode == CODE_CAMERA_REQUEST2) {
                cropImageUri2 = Uri.fromFile(fileCropUri2);
                is_shoot2 = true;
                Bitmap uriBitmap = PhotoUtils.getBitmapFromUri(imageUri2, this);
                if (uriBitmap != null) {
                    withLS(fileUri2, 2);
                }
            }
        }
        if (resultCode == RESULT_OK || (resultCode == CODE_CAMERA_REQUEST3)) {
            if (requestCode == CODE_CAMERA_REQUEST3) {
                cropImageUri3 = Uri.fromFile(fileCropUri3);
                is_shoot3 = true;
                Bitmap uriBitmap = PhotoUtils.getBitmapFromUri(imageUri3, this);
                if (uriBitmap != null) {
                    withLS(fileUri3, 3);
                }
            }
        }
        if (resultCode == RESULT_OK || (resultCode == CODE_CAMERA_REQUEST4)) {
            if (requestCode == CODE_CAMERA_REQUEST4) {
                cropImageUri4 = Uri.fromFile(fileCropUri4);
                is_shoot4 = true;
                Bitmap uriBitmap = PhotoUtils.getBitmapFromUri(imageUri4, this);
                if (uriBitmap != null) {
                    withLS(fileUri4, 4);
                }
            }
        }
        if (resultCode == RESULT_OK || (resultCode == CODE_CAMERA_REQUEST5)) {
            if (requestCode == CODE_CAMERA_REQUEST5) {
                cropImageUri5 = Uri.fromFile(fileCropUri5);
                is_shoot5 = true;
                Bitmap uriBitmap = PhotoUtils.getBitmapFromUri(imageUri5, this);
                if (uriBitmap != null) {
                    withLS(fileUri5, 5);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    // 压缩图片并显示
    private void withLS(File file, int index) {
        Luban.with(this).load(file).ignoreBy(100).setTargetDir(getPath()).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
// 压缩开始前调用
            }

            @Override
            public void onSuccess(File file) {
// 压缩成功后调用，返回压缩后的图片文件
                if (index == 1) {
                    filePath1 = file.getAbsolutePath();
                    Glide.with(PhotoAddActivity.this).load(filePath1).into(img1);
                    del1.setVisibility(View.VISIBLE);
                } else if (index == 2) {
                    filePath2 = file.getAbsolutePath();
                    Glide.with(PhotoAddActivity.this).load(filePath2).into(img2);
                    del2.setVisibility(View.VISIBLE);
                } else if (index == 3) {
                    filePath3 = file.getAbsolutePath();
                    Glide.with(PhotoAddActivity.this).load(filePath3).into(img3);
                    del3.setVisibility(View.VISIBLE);
                } else if (index == 4) {
                    filePath4 = file.getAbsolutePath();
                    Glide.with(PhotoAddActivity.this).load(filePath4).into(img4);
                    del4.setVisibility(View.VISIBLE);
                } else if (index == 5) {
                    filePath5 = file.getAbsolutePath();
                    Glide.with(PhotoAddActivity.this).load(filePath5).into(img5);
                    del5.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
// 压缩出现问题时调用
            }
        }).launch();
    }


    //压缩图片的保存目录
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/jieguanyi/kaoqin/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * Location callback: any non-null fix whose type is not a server error updates lat, lon and
     * locationAddress, which sendSubmit later reads. The rest of the method builds a text report
     * of the fix in sb, with extra lines that depend on whether the fix came from GPS, the network
     * or offline data.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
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
                // POI names are appended separated by ";" only when the list is present and
                // non-empty, so a null list adds nothing after the "Poi: " label.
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
                    sb.append(location.getSatelliteNumber());// 卫星数量
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());// 海拔高度 单位：米
                    sb.append("\ngps status : ");
                    sb.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    if (location
                            .hasAltitude()) {// *****如果有海拔高度*****
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());// 单位：米
                    }
                    sb.append("\noperationers : ");// 运营商信息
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
}
