/*
 * Lets the user write a visit note, optionally take one photo, and send both to the /baifangAdd
 * endpoint. Tapping the image starts the camera, which writes to fileUri. onActivityResult then
 * compresses that capture with Luban into the folder from getPath and stores the result's path in
 * filePath. sendSubmit attaches filePath as the multipart "file" part when it is set. The reply
 * arrives on handlerAdd, which hides the loading overlay and then either shows an error dialog or
 * closes the page.
 */
package com.priledor.view.baifang;

import android.app.Activity;
import android.content.Intent;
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

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.control.diy.PhotoUtils;
import com.belrara.model.Empty_;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 拜访甲方
 * 填写拜访内容、可拍一张照片，提交到 /baifangAdd（项目为 HappyApp.manageDeptId，type 取自调用方）。
 */
public class BaifangAdd extends Activity {

    private RadioButton backButton;
    private EditText content;
    private ImageView img1;
    private Button sendButton;
    private LinearLayout loadImgLinear;
    /**
     * Read from the launching intent's "type" extra in onCreate, defaulting to 0, and sent as the
     * form's type field.
     */
    private int type = 0;

    /**
     * Passed to the camera request and matched in onActivityResult, so results for any other
     * request code are ignored.
     */
    private static final int CODE_CAMERA_REQUEST = 0xa1;//拍照回传值
    /**
     * Every capture uses this one fixed path on external storage. onActivityResult checks that the
     * file exists before it compresses it.
     */
    private File fileUri = new File(Environment.getExternalStorageDirectory().getPath() + "/photo_baifang.jpg");
    /**
     * Stays null until a compression succeeds. sendSubmit adds a file part only when this is
     * non-null, so a visit can be sent without a photo.
     */
    private String filePath = null;//压缩后的照片

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // The custom title feature has to be requested before setContentView, and its layout set
        // after it. The back button and title text are then looked up through getWindow().
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.baifang_add);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        ((TextView) getWindow().findViewById(R.id.top_title)).setText("拜访甲方");

        type = getIntent().getIntExtra("type", 0);
        content = (EditText) findViewById(R.id.content);
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        img1 = (ImageView) findViewById(R.id.img1);
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On Android M and later the file URI is replaced by a content URI from the app's
                // FileProvider, so the camera app is given a URI it can be granted access to.
                Uri imageUri = Uri.fromFile(fileUri);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imageUri = FileProvider.getUriForFile(BaifangAdd.this, "com.jieguanyi.fileprovider", fileUri);
                }
                PhotoUtils.takePicture(BaifangAdd.this, imageUri, CODE_CAMERA_REQUEST);//拍照
            }
        });
        sendButton = (Button) findViewById(R.id.send_button);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSubmit();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three conditions must hold: an OK result, this request code, and a file actually on
        // disk. A cancelled capture leaves filePath as it was, so an earlier compressed photo
        // stays attached.
        if (resultCode == Activity.RESULT_OK && requestCode == CODE_CAMERA_REQUEST && fileUri.exists()) {
            // Compression runs asynchronously. Only onSuccess updates filePath and the preview, so
            // until it fires, a send still uses the previous value.
            Luban.with(this)
                    .load(fileUri)
                    .ignoreBy(100)// 小于100kb的图片不压缩
                    .setTargetDir(getPath())
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            filePath = file.getAbsolutePath();
                            // Glide loads the compressed file rather than the raw capture, so the
                            // preview shows exactly what will be uploaded.
                            Glide.with(BaifangAdd.this).load(filePath).into(img1);
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    }).launch();
        }
    }

    /**
     * 存储路径
     */
    private String getPath() {
        // mkdirs runs on every call and its result is not checked; an existing folder is simply
        // reused.
        String path = Environment.getExternalStorageDirectory() + "/jieguanyi/bf/";
        new File(path).mkdirs();
        return path;
    }

    private void sendSubmit() {
        // Only the length is checked, so text made only of spaces still counts as content.
        if (content.length() == 0) {
            Toast.makeText(this, "请输入拜访内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (Util.isFastDoubleClick()) {// 防止快速点击
            return;
        }
        // The overlay is shown here and hidden only in handlerAdd, which runs for both success and
        // failure.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> upfiles = null;
        if (filePath != null) {
            upfiles = new HashMap<String, String>();
            upfiles.put("file", filePath);
        }
        Map<String, String> parame = new HashMap<String, String>();
        // All values go out as strings. d_id is whatever HappyApp.manageDeptId holds at the moment
        // of sending.
        parame.put("type", "" + type);
        parame.put("d_id", "" + HappyApp.manageDeptId);
        parame.put("content", "" + content.getText());
        // upfiles is null when no photo has been compressed, and the form fields are then sent
        // without a file.
        new AsyncHttpHelper<Empty_>(this, handlerAdd, "/baifangAdd", Empty_.class, parame, upfiles).doPostMultipart();
    }

    //提交结果
    private Handler handlerAdd = new Handler() {
        // A null "result" in the message bundle means failure, reported with the bundle's errorNum
        // and msg. Any non-null result counts as success: a toast is shown and the page closes.
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bunde = msg.getData();
            Empty_ result = (Empty_) bunde.getSerializable("result");
            if (result == null) {
                alarmError(bunde.getInt("errorNum"), bunde.getString("msg"));
            } else {
                Toast.makeText(BaifangAdd.this, "添加成功！", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    };

    public void alarmError(int num, String msg) {
        DialogUtil.alarmError(this, num, msg);
    }

    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            finish();
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }
}
