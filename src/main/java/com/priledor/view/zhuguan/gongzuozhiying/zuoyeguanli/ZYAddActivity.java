/*
 * Shows one work item, passed in the launching intent under "oneItem", and lets the user file a
 * report on it with a required text description and up to three camera photos. onCreate binds the
 * views, fills them from the item, then wires the photo slots and the submit button. Each slot
 * runs from the camera to onActivityResult, then to Luban compression in withLS, which sets that
 * slot's path and flag. sendSubmit and saveMessage read those fields to pick the files to send. A
 * report is either posted as a multipart request, with the reply going to handlerAdd, or queued in
 * local SQLite when the network is unavailable or the request fails.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zuoyeguanli;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;
import com.control.diy.ImageFactory;
import com.control.diy.NetworkUtils;
import com.control.diy.PhotoUtils;
import com.belrara.model.Empty_;
import com.belrara.model.ZuoyeItem;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.DatabaseHelper;
import com.rentarex.supports.DbHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class ZYAddActivity extends Activity implements View.OnClickListener {

    private RadioButton backButton;
    private Button sendButton;

    private TextView tv_name, tv_typeName, tv_planDate, tv_deptName, tv_status;
    private View xian;
    private TextView tv_content;
    private ImageView img_jf;
    private TextView tv_price;
    private EditText ed_descriptions;
    private Button btn_submit;

    private ImageView img1, img2, img3;
    private ImageView del1, del2, del3;
    /**
     * Distinct request codes let onActivityResult route each camera result back to its own slot;
     * the same constants are also tested against resultCode there.
     */
    private static final int CODE_CAMERA_REQUEST1 = 0xa1;
    private static final int CODE_CAMERA_REQUEST2 = 0xb1;
    private static final int CODE_CAMERA_REQUEST3 = 0xc1;
    private int photoIndex = 0;
    private Uri imageUri1, imageUri2, imageUri3;
    private String path = "/sdcard/";
    private String filePath1 = null;
    /**
     * A slot's flag turns true only after its compressed file exists, and the delete button clears
     * it again; submit and save include filePathN only while the matching flag is true, so a stale
     * path from a removed photo is never sent.
     */
    private boolean is_shoot1 = false;
    private String filePath2 = null;
    private boolean is_shoot2 = false;
    private String filePath3 = null;
    private boolean is_shoot3 = false;
    /**
     * Each slot always writes its capture to the same fixed file on the external storage root, so
     * a new shot replaces that slot's previous raw capture.
     */
    private File fileUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo1.jpg");
    private File fileCropUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo1.jpg");
    private Uri cropImageUri1;
    private File fileUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo2.jpg");
    private File fileCropUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo2.jpg");
    private Uri cropImageUri2;
    private File fileUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo3.jpg");
    private File fileCropUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo3.jpg");
    private Uri cropImageUri3;
    /**
     * One listener serves all three delete buttons and dispatches on the view id; any id other
     * than the first two delete views falls through to slot 3.
     */
    private View.OnClickListener delImg = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.jiancha_del1) {
                // The flag is cleared before the file is deleted, so the slot drops out of submit
                // and save even if the deletion fails.
                is_shoot1 = false;
                img1.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del1.setVisibility(View.GONE);
                // This removes the compressed copy at filePath1, not the raw capture in fileUri1.
                deleteImage(filePath1);
            } else if (v.getId() == R.id.jiancha_del2) {
                is_shoot2 = false;
                img2.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del2.setVisibility(View.GONE);
                deleteImage(filePath2);
            } else {
                is_shoot3 = false;
                img3.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del3.setVisibility(View.GONE);
                deleteImage(filePath3);
            }
        }
    };

    private SelfOnlyDialog selfOnlyDialog;
    private LinearLayout loadImgLinear;
    private ZuoyeItem oneItem;

    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering with ExitApp lets an app-wide exit finish this screen too.
        ExitApp.getInstance().addActivity(this);
        // Android requires the custom-title feature to be requested before setContentView, and
        // setFeatureInt to come after it; reordering these calls breaks the title bar.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.zygl_add);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
        //得到左侧按钮
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        //中间标题
        TextView titleText = (TextView) getWindow().findViewById(R.id.top_title);
        titleText.setText("作业报备");
        //得到右侧按钮
        sendButton = (Button) findViewById(R.id.top_caozuo);
        sendButton.setVisibility(View.INVISIBLE);
        getIntent().getExtras();
        // initUI must run first, because initData, photo and event all dereference the views it
        // binds.
        initUI();
        initData();
        photo();
        event();
    }

    /**
     * Sets up the three photo slots. Tapping a thumbnail opens the camera, and tapping its delete
     * badge runs delImg.
     */
    private void photo() {
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoIndex = 0;
                imageUri1 = Uri.fromFile(fileUri1);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imageUri1 = FileProvider.getUriForFile(ZYAddActivity.this, "com.jieguanyi.fileprovider", fileUri1);
                }
                // The request code passed here is what onActivityResult matches to know which slot
                // the capture belongs to.
                PhotoUtils.takePicture(ZYAddActivity.this, imageUri1, CODE_CAMERA_REQUEST1);
            }
        });
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoIndex = 0;
                imageUri2 = Uri.fromFile(fileUri2);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imageUri2 = FileProvider.getUriForFile(ZYAddActivity.this, "com.jieguanyi.fileprovider", fileUri2);
                }
                PhotoUtils.takePicture(ZYAddActivity.this, imageUri2, CODE_CAMERA_REQUEST2);
            }
        });
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoIndex = 0;
                imageUri3 = Uri.fromFile(fileUri3);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imageUri3 = FileProvider.getUriForFile(ZYAddActivity.this, "com.jieguanyi.fileprovider", fileUri3);
                }
                PhotoUtils.takePicture(ZYAddActivity.this, imageUri3, CODE_CAMERA_REQUEST3);
            }
        });

        del1.setOnClickListener(delImg);
        del2.setOnClickListener(delImg);
        del3.setOnClickListener(delImg);
    }

    /**
     * Validation runs first. Photos are optional, but the description is not.
     */
    private void event() {
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(ed_descriptions.getText().toString())) {
                    Toast.makeText(ZYAddActivity.this, "请填写报备说明", Toast.LENGTH_SHORT).show();
                } else if (NetworkUtils.isAvailable(ZYAddActivity.this)) {
                    final SelfDialog selfDialog = new SelfDialog(ZYAddActivity.this);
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
                } else {
                    final SelfDialog selfDialog = new SelfDialog(ZYAddActivity.this);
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
            }
        });
    }

    /**
     * Queues the report in table "zuoye" of database "chidao" for later sending. The "url" entry
     * records the endpoint to post to. A file entry is null for a slot whose compression never
     * succeeded or whose photo was removed.
     */
    private void saveMessage() {
        // The pattern gives a 19-character local timestamp with seconds, stored as the queued
        // row's time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(new Date());
        Map<String, String> map = new HashMap<>();
        map.put("time", time);
        // Appending "" turns a null field into the literal string "null" rather than storing a SQL
        // null.
        map.put("deptName", HappyApp.manageDeptName + "");
        map.put("userName", HappyApp.userName + "");
        map.put("cleanId", "0");
        map.put("cleanName", oneItem.getDeptName() + "");
        map.put("isCyvirex", oneItem.getIsCyvirex() + "");
        map.put("name", oneItem.getName() + "");
        map.put("isBaocun", "0");
        map.put("descriptions", ed_descriptions.getText().toString() + "");
        // Only flagged slots keep a path; for example, if just slots 1 and 3 were compressed,
        // file2 is stored as null.
        map.put("file1", is_shoot1 ? filePath1 : null);
        map.put("file2", is_shoot2 ? filePath2 : null);
        map.put("file3", is_shoot3 ? filePath3 : null);
        map.put("price", "0");
        map.put("dataId", oneItem.getDataId() + "");
        map.put("url", "/addZuoyeBaobei");
        SQLiteDatabase db = new DatabaseHelper(this, "chidao").getWritableDatabase();
        // The lookup by dataId decides between insert and update, so saving the same item twice
        // overwrites its queued row instead of adding a second one.
        Cursor cursor = db.query("zuoye", new String[]{"dataId"}, "dataId=?", new String[]{oneItem.getDataId() + ""}, null, null, null, null);
        if (cursor == null || !cursor.moveToFirst() || cursor.getString(cursor.getColumnIndex("dataId")) == null) {
            DbHelper.insert(ZYAddActivity.this, "zuoye", map);
        } else {
            DbHelper.update(ZYAddActivity.this, "zuoye", map, "dataId=?", new String[]{oneItem.getDataId() + ""});
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        db.close();

        Toast.makeText(ZYAddActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
        // The screen closes after saving, so the queued row is the only copy of the typed
        // description.
        finish();
    }

    /**
     * Guards against double taps, shows the loading overlay, and starts an asynchronous multipart
     * post. Both returns are false, and the confirm dialog ignores the value.
     */
    private boolean sendSubmit() {
        if (Util.isFastDoubleClick()) {
            return false;
        }
        loadImgLinear.setVisibility(View.VISIBLE);
        //封装请求参数
        Map<String, String> map = new HashMap<>();
        Map<String, String> filemap = null;
        // filemap stays null when no slot is flagged, so a text-only request is sent. Otherwise it
        // holds keys only for flagged slots; for example, slots 2 and 3 give {file2, file3}.
        if (is_shoot1 || is_shoot2 || is_shoot3) {
            filemap = new HashMap<>();
            if (is_shoot1) {
                filemap.put("file1", filePath1);
            }
            if (is_shoot2) {
                filemap.put("file2", filePath2);
            }
            if (is_shoot3) {
                filemap.put("file3", filePath3);
            }
        }
        // The online request carries just dataId and the description, while the offline row also
        // stores department, user, item name and the endpoint.
        map.put("dataId", oneItem.getDataId() + "");
        map.put("descriptions", ed_descriptions.getText().toString() + "");
        // The reply arrives in handlerAdd, which hides the overlay again.
        AsyncHttpHelper<Empty_> http = new AsyncHttpHelper<Empty_>(this, handlerAdd, "/addZuoyeBaobei", Empty_.class, map, filemap);
        http.doPostMultipart();
        return false;
    }

    private void initData() {
        // Without extras the screen finishes, and the return keeps the item fields below from
        // being read.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        // The extra must be a serialized ZuoyeItem stored under "oneItem".
        oneItem = (ZuoyeItem) getIntent().getSerializableExtra("oneItem");
        tv_name.setText(oneItem.getName());
        tv_typeName.setText(oneItem.getTypeName());
        tv_deptName.setText(oneItem.getDeptName());
        // Optional rows are hidden when their value is empty; the divider xian is shown and hidden
        // together with the content text.
        if (!TextUtils.isEmpty(oneItem.getPlanDate())) {
            tv_planDate.setVisibility(View.VISIBLE);
            tv_planDate.setText("计划日期：" + oneItem.getPlanDate());
        } else {
            tv_planDate.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(oneItem.getContent())) {
            xian.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.VISIBLE);
            tv_content.setText(oneItem.getContent());
        } else {
            xian.setVisibility(View.GONE);
            tv_content.setVisibility(View.GONE);
        }
        // The cyvirex marker appears only when getIsCyvirex() is exactly 1.
        if (oneItem.getIsCyvirex() == 1) {
            img_jf.setVisibility(View.VISIBLE);
        } else {
            img_jf.setVisibility(View.GONE);
        }
        // The price string is displayed as given, with no formatting.
        if (!TextUtils.isEmpty(oneItem.getPrice())) {
            tv_price.setVisibility(View.VISIBLE);
            tv_price.setText(oneItem.getPrice());
        } else {
            tv_price.setVisibility(View.GONE);
        }
    }

    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_typeName = (TextView) findViewById(R.id.tv_typeName);
        tv_planDate = (TextView) findViewById(R.id.tv_planDate);
        tv_deptName = (TextView) findViewById(R.id.tv_deptName);
        tv_status = (TextView) findViewById(R.id.tv_status);
        xian = findViewById(R.id.xian);
        tv_content = (TextView) findViewById(R.id.tv_content);
        img_jf = (ImageView) findViewById(R.id.img_jf);
        tv_price = (TextView) findViewById(R.id.tv_price);
        ed_descriptions = (EditText) findViewById(R.id.ed_descriptions);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        img1 = (ImageView) findViewById(R.id.jiancha_img1);
        del1 = (ImageView) findViewById(R.id.jiancha_del1);
        img2 = (ImageView) findViewById(R.id.jiancha_img2);
        del2 = (ImageView) findViewById(R.id.jiancha_del2);
        img3 = (ImageView) findViewById(R.id.jiancha_img3);
        del3 = (ImageView) findViewById(R.id.jiancha_del3);
    }

    @Override
    public void onClick(View v) {

    }

    //提交回调
    private Handler handlerAdd = new Handler() {
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle b = msg.getData();
            Empty_ result = (Empty_) b.getSerializable("result");
            if (result == null) {
                // Only this exact server message goes to alarmError; every other failure offers to
                // queue the report offline, reusing the same dialog as the no-network path.
                if (b.getString("msg").equals("此作业已报备，无需再报备！")) {
                    int errorNum = b.getInt("errorNum");
                    String msgContent = b.getString("msg");
                    alarmError(errorNum, msgContent);
                } else {
                    final SelfDialog selfDialog = new SelfDialog(ZYAddActivity.this);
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
                return;
            }
            // After a successful post, the compressed copies of flagged slots are deleted before
            // the screen closes.
            if (is_shoot1) {
                deleteImage(filePath1);
            }
            if (is_shoot2) {
                deleteImage(filePath2);
            }
            if (is_shoot3) {
                deleteImage(filePath3);
            }
            Toast.makeText(ZYAddActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
            finish();
        }
    };

    /* 信息提醒弹出框 用于接收数据有错的情况 */
    public void alarmError(int errorNum, String msg) {
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(ZYAddActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        }
        if (errorNum == 4) {
            selfOnlyDialog = new SelfOnlyDialog(ZYAddActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    /**
                     * 弹跳到登录界面
                     */
                    Intent intent = new Intent(ZYAddActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each block handles only its own request code. The slot's flag is set only once
        // compression succeeds.
        if (resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST1) {
            if (requestCode == CODE_CAMERA_REQUEST1) {
                cropImageUri1 = Uri.fromFile(fileCropUri1);
                // The bitmap is decoded only to confirm the camera wrote a readable image. The raw
                // capture file, not the bitmap, is then handed to compression.
                if (PhotoUtils.getBitmapFromUri(imageUri1, this) != null) {
                    withLS(fileUri1, 1);
                }
            }
        }
        if (resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST2) {
            if (requestCode == CODE_CAMERA_REQUEST2) {
                cropImageUri2 = Uri.fromFile(fileCropUri2);
                if (PhotoUtils.getBitmapFromUri(imageUri2, this) != null) {
                    withLS(fileUri2, 2);
                }
            }
        }
        if (resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST3) {
            if (requestCode == CODE_CAMERA_REQUEST3) {
                cropImageUri3 = Uri.fromFile(fileCropUri3);
                if (PhotoUtils.getBitmapFromUri(imageUri3, this) != null) {
                    withLS(fileUri3, 3);
                }
            }
        }
    }

    /**
     * Compresses the capture into the directory from getPath, with a Luban ignoreBy threshold of
     * 100 KB. The index picks the slot, and values outside 1 to 3 change nothing.
     */
    private void withLS(File file, final int index) {
        Luban.with(this).load(file).ignoreBy(100).setTargetDir(getPath()).setCompressListener(new OnCompressListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(File file) {
                // The output path comes from Luban, not from fileUri1 to fileUri3, so it is the
                // file later sent, saved or deleted.
                String p = file.getAbsolutePath();

                if (index == 1) {
                    filePath1 = p;
                    is_shoot1 = true;
                    Glide.with(ZYAddActivity.this).load(filePath1).into(img1);
                    del1.setVisibility(View.VISIBLE);
                } else if (index == 2) {
                    filePath2 = p;
                    is_shoot2 = true;
                    Glide.with(ZYAddActivity.this).load(filePath2).into(img2);
                    del2.setVisibility(View.VISIBLE);
                } else if (index == 3) {
                    filePath3 = p;
                    is_shoot3 = true;
                    Glide.with(ZYAddActivity.this).load(filePath3).into(img3);
                    del3.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        }).launch();
    }

    /**
     * Builds the output directory under external storage on every call. The result of mkdirs is
     * not checked, and the returned path ends with a slash for Luban's target directory.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/jieguanyi/zy/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * Looks for a MediaStore row whose DATA column equals the path, so the gallery entry goes with
     * the file. The result is true only when exactly one row is deleted. Paths not indexed there
     * fall back to File.delete, and no caller reads the result.
     */
    private boolean deleteImage(String fileName) {
        ContentResolver mContentResolver = getContentResolver();
        Cursor cursor = MediaStore.Images.Media.query(mContentResolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=?", new String[]{fileName}, null);
        boolean result;
        if (null != cursor && cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            result = getContentResolver().delete(deleteUri, null, null) == 1;
        } else {
            File file = new File(fileName);
            result = file.delete();
        }
        return result;
    }

}
