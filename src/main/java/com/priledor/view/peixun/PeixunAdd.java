/*
 * Records a sign-in for a training session: two head counts, an optional description and up to
 * three camera photos, sent as one multipart request. Each photo slot follows the same path.
 * Tapping the image launches the camera into a fixed file. onActivityResult checks the result and
 * hands the file to Luban compression. The compression callback then stores the compressed path,
 * sets the slot's shot flag and shows the thumbnail. sendSubmit reads those flags and paths to
 * build the upload, and handlerAdd handles the reply.
 */
package com.priledor.view.peixun;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.control.diy.ImageFactory;
import com.control.diy.PhotoUtils;
import com.belrara.model.Empty_;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.PeixunMainActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The three photo slots live in parallel fields numbered 1 to 3, so a change to one slot's
 * handling must be mirrored in the other two and in the index passed to withLS.
 */
public class PeixunAdd extends Activity {
    private PopupWindow requestPopup;
    private SelfOnlyDialog selfOnlyDialog;
    private RadioButton backButton;
    /**
     * type is never reassigned and is sent as 3. The two ids are filled by loadInfo from the
     * Intent extras.
     */
    private int type=3,training_d_id,training_plan_id;
    private EditText expect_sum,sum,description;
    private ImageView img1,img2,img3;
    private TextView del1,del2,del3;
    private int s=0;


    private String path = "/sdcard/";
    private Uri imageUri1;
    private Uri cropImageUri1;
    private String filePath1 = null;
    /**
     * is_shootN alone decides whether slot N is uploaded. It becomes true only after a successful
     * compression and false again when the slot's delete label is tapped.
     */
    private boolean is_shoot1=false;
    private Uri imageUri2;
    private Uri cropImageUri2;
    private String filePath2 = null;
    private boolean is_shoot2=false;
    private Uri imageUri3;
    private Uri cropImageUri3;
    private String filePath3 = null;
    private boolean is_shoot3=false;

    /**
     * Each slot captures into a fixed file at the external storage root, so retaking a photo
     * overwrites that slot's previous capture.
     */
    private File fileUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo1.jpg");
    private File fileCropUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo1.jpg");
    private File fileUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo2.jpg");
    private File fileCropUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo2.jpg");
    private File fileUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo3.jpg");
    private File fileCropUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo3.jpg");

    /**
     * Distinct request codes let onActivityResult tell which slot a returning camera capture
     * belongs to.
     */
    private static final int CODE_CAMERA_REQUEST1 = 0xa1;// 拍照
    private static final int CODE_CAMERA_REQUEST2 = 0xb1;// 拍照
    private static final int CODE_CAMERA_REQUEST3 = 0xc1;// 拍照



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);

        // Window requires the custom title feature to be requested before setContentView and its
        // layout set after it. The back button and title are therefore looked up on the window,
        // not the content view.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.peixun_add);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton=(RadioButton)getWindow().findViewById(R.id.back);
        TextView titleText=(TextView)getWindow().findViewById(R.id.top_title);
        titleText.setText("签到");
        backButton.setOnClickListener(backPage);

        expect_sum=(EditText)findViewById(R.id.expect_sum);
        sum=(EditText)findViewById(R.id.sum);
        description=(EditText)findViewById(R.id.description);
        sendButton =(Button)findViewById(R.id.send_button);
        sendButton.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v) {
                sendSubmit();
            }
        });
        //给相机按钮添加点击监听事件
        img1=(ImageView)findViewById(R.id.img1);
        del1=(TextView)findViewById(R.id.del1);
        del1.setOnClickListener(delImg);
        img1.setOnClickListener(new ImageView.OnClickListener(){
            public void onClick(View v) {
                s=0;
                imageUri1= Uri.fromFile(fileUri1);
                //兼容版本处理
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imageUri1= FileProvider.getUriForFile(PeixunAdd.this,"com.jieguanyi.fileprovider",fileUri1);
                }
                PhotoUtils.takePicture(PeixunAdd.this,imageUri1, CODE_CAMERA_REQUEST1);
            }
        });
        img2=(ImageView)findViewById(R.id.img2);
        del2=(TextView)findViewById(R.id.del2);
        del2.setOnClickListener(delImg);
        img2.setOnClickListener(new ImageView.OnClickListener(){
            public void onClick(View v) {
                s=0;
                imageUri2= Uri.fromFile(fileUri2);
                //兼容版本处理
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imageUri2= FileProvider.getUriForFile(PeixunAdd.this,"com.jieguanyi.fileprovider",fileUri2);
                }
                PhotoUtils.takePicture(PeixunAdd.this,imageUri2, CODE_CAMERA_REQUEST2);
            }
        });
        img3=(ImageView)findViewById(R.id.img3);
        del3=(TextView)findViewById(R.id.del3);
        del3.setOnClickListener(delImg);
        img3.setOnClickListener(new ImageView.OnClickListener(){
            public void onClick(View v) {
                s=0;
                imageUri3= Uri.fromFile(fileUri3);
                //兼容版本处理
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    imageUri3= FileProvider.getUriForFile(PeixunAdd.this,"com.jieguanyi.fileprovider",fileUri3);
                }
                PhotoUtils.takePicture(PeixunAdd.this,imageUri3, CODE_CAMERA_REQUEST3);
            }
        });

        // The loading overlay is inflated once here and reused by every PopupWindow that
        // sendSubmit creates.
        requestView=getLayoutInflater().inflate(R.layout.loading_popup, null);
        loadInfo();
    }
    private View requestView=null;
    private void loadInfo(){
        // Without extras the screen cannot identify the training record, so it closes at once.
        // Bundle.getInt yields 0 for an absent key.
        Bundle bundle=getIntent().getExtras();
        if (bundle==null) {
            finish();
            return;
        }
        training_plan_id=bundle.getInt("training_plan_id");
        training_d_id=bundle.getInt("training_d_id");
    }
    /**
     * Shared by all three delete labels; the final else serves del3, the only other view given
     * this listener. Clearing the flag drops the slot from the next upload, while filePathN keeps
     * its old value until a new photo replaces it.
     */
    private View.OnClickListener delImg=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.del1) {
                is_shoot1=false;
                img1.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del1.setVisibility(View.INVISIBLE);
            }else if(v.getId()==R.id.del2) {
                is_shoot2=false;
                img2.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del2.setVisibility(View.INVISIBLE);
            }else{
                is_shoot3=false;
                img3.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del3.setVisibility(View.INVISIBLE);
            }
        }
    };
    private View.OnClickListener backPage=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // s counts successful camera results in a row and is reset by a non-OK result or by a new
        // tap on any image.
        if (resultCode == Activity.RESULT_OK) {
            s++;
        }else {
            s=0;
        }
        // The slot is flagged as shot together with its file path, in the compression callback.
        // The bitmap is read only to confirm that the camera wrote a readable image before
        // compressing.
        if (resultCode == Activity.RESULT_OK || resultCode==CODE_CAMERA_REQUEST1) {
            if (requestCode == CODE_CAMERA_REQUEST1){//拍照
                cropImageUri1 = Uri.fromFile(fileCropUri1);
                Bitmap bm = PhotoUtils.getBitmapFromUri(imageUri1,this);
                // A null bitmap means nothing readable was written, so the slot is left as it was.
                if(bm!=null) {
                    withLS(fileUri1,1);
                }
            }
        }
        // Example: returning from slot 2's camera with RESULT_OK gives requestCode 0xb1, so only
        // this block runs, and withLS(fileUri2, 2) compresses photo2.jpg.
        if (resultCode == Activity.RESULT_OK || resultCode==CODE_CAMERA_REQUEST2) {
            if (requestCode == CODE_CAMERA_REQUEST2) {//拍照
                cropImageUri2 = Uri.fromFile(fileCropUri2);
                Bitmap bm = PhotoUtils.getBitmapFromUri(imageUri2,this);
                if(bm!=null) {
                    withLS(fileUri2,2);
                }
            }
        }
        if (resultCode == Activity.RESULT_OK || resultCode==CODE_CAMERA_REQUEST3) {
            if (requestCode == CODE_CAMERA_REQUEST3){//拍照
                cropImageUri3 = Uri.fromFile(fileCropUri3);
                Bitmap bm = PhotoUtils.getBitmapFromUri(imageUri3,this);
                if(bm!=null) {
                    withLS(fileUri3,3);
                }
            }
        }
    }
    //鲁班压缩
    private void withLS(File curFile,final int index){
        // Compresses the captured file into getPath's folder and routes the result to the slot
        // given by index (1, 2 or 3); onSuccess does nothing for any other index. ignoreBy(100) is
        // Luban's threshold in KB below which an image is not compressed.
        Luban.with(PeixunAdd.this)
                .load(curFile)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }
                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        if(index==1) {
                            // Only this callback marks a slot as shot, so a compression failure
                            // leaves the previous flag, path and thumbnail in place.
                            String value=file.getAbsolutePath();
                            filePath1 = value;
                            is_shoot1=true;
                            Glide.with(PeixunAdd.this).load(filePath1).into(img1);
                            img1.setVisibility(View.VISIBLE);
                            del1.setVisibility(View.VISIBLE);
                        }else if(index==2) {
                            String value=file.getAbsolutePath();
                            filePath2 = value;
                            is_shoot2=true;
                            Glide.with(PeixunAdd.this).load(filePath2).into(img2);
                            img2.setVisibility(View.VISIBLE);
                            del2.setVisibility(View.VISIBLE);
                        }else if(index==3) {
                            String value=file.getAbsolutePath();
                            filePath3 = value;
                            is_shoot3=true;
                            Glide.with(PeixunAdd.this).load(filePath3).into(img3);
                            img3.setVisibility(View.VISIBLE);
                            del3.setVisibility(View.VISIBLE);
                        }
                    }
                    // Nothing happens on failure: no message is shown, and the user can tap the
                    // image to retake.
                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                    }
                }).launch();
    }
    /**
     * 返回路径
     * @return
     */
    private String getPath() {
        // mkdirs returns false when the folder already exists, and the same path is returned
        // either way.
        String path = Environment.getExternalStorageDirectory() + "/jieguanyi/qd/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;

    }
    private Button sendButton;
    /**
     * Validates the expected count, then the actual count, then at least one photo, stopping at
     * the first failure with a one-button dialog. The counts are only checked for being non-empty.
     * Every path returns false, and the click listener ignores the value.
     */
    private boolean sendSubmit(){
        String expect_sum_value=expect_sum.getText()+"";
        String sum_value=sum.getText()+"";
        if(expect_sum_value.length()==0){
            selfOnlyDialog = new SelfOnlyDialog(PeixunAdd.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage("请输入应到人数");
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
            return false;
        }
        if(sum_value.length()==0){
            selfOnlyDialog = new SelfOnlyDialog(PeixunAdd.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage("请输入实到人数");
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
            return false;
        }
        if(is_shoot1==false && is_shoot2==false && is_shoot3==false){
            selfOnlyDialog = new SelfOnlyDialog(PeixunAdd.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage("请上传图片");
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
            return false;
        }

        // This guard comes after validation, so a rejected form never starts a request. A tap that
        // Util.isFastDoubleClick reports as repeated sends nothing.
        if (Util.isFastDoubleClick()) {
            return false;
        }
        // The full-screen popup covers the form while the request runs, and handlerAdd dismisses
        // it when the reply arrives; backButton only supplies the anchor window.
        requestPopup=new PopupWindow(requestView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        requestPopup.showAtLocation(backButton,Gravity.CENTER,0, 0 );
        Map<String, String> urlParams=null;
        Map<String, String> fileParams=null;
        // This is true whenever control gets here, because the check above already requires a
        // photo. Each flagged slot adds its compressed path under its own key, so slots 1 and 3
        // alone give file and file3.
        if(is_shoot1 || is_shoot2 || is_shoot3){
            fileParams = new HashMap<String, String>();
            if(is_shoot1){
                fileParams.put("file",filePath1);
            }
            if(is_shoot2){
                fileParams.put("file2",filePath2);
            }
            if(is_shoot3){
                fileParams.put("file3",filePath3);
            }
        }
        urlParams = new HashMap<String, String>();
        urlParams.put("type",type+"");
        urlParams.put("expectSum",expect_sum_value+"");
        urlParams.put("sum",sum_value+"");
        urlParams.put("trainingPlanId",training_plan_id+"");
        urlParams.put("trainingD_id",training_d_id+"");
        urlParams.put("description",description.getText()+"");

        // handlerAdd reads the reply as a Bundle holding either a serialized result or errorNum
        // and msg.
        AsyncHttpHelper<Empty_> httpHelper = new AsyncHttpHelper<Empty_>(this,handlerAdd,"/qiandaoAdd",Empty_.class,urlParams,fileParams);
        httpHelper.doPostMultipart();
        return false;
    }
    private Handler handlerAdd=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // requestPopup is created before any request is sent, so it exists when a reply is
            // handled.
            requestPopup.dismiss();
            Empty_ r=null;
            Bundle bundle = msg.getData();
            // A non-null result counts as success: the main activity's web view runs a JavaScript
            // call to hide the finished training, and this screen closes.
            if ((r=(Empty_) bundle.getSerializable("result")) != null) {
                Toast.makeText(PeixunAdd.this, "添加成功！", Toast.LENGTH_SHORT).show();
                PeixunMainActivity.webView.loadUrl("javascript:app_hide_finish_training()");
                finish();
            }else{
                int errorNum=bundle.getInt("errorNum");
                String errorMsg=bundle.getString("msg");
                alarmError(errorNum,errorMsg);
            }
        }
    };
    /**
     * Only codes 3 and 4 show a dialog, and 4 also opens LoginActivity once the user confirms; any
     * other code shows nothing.
     */
    public void alarmError(final int jumpCode,String errorMsg){
        if(jumpCode==3) {
            selfOnlyDialog=new SelfOnlyDialog(PeixunAdd.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorMsg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        }else if(jumpCode==4){
            selfOnlyDialog=new SelfOnlyDialog(PeixunAdd.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorMsg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(PeixunAdd.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen. Returning false leaves every key, Back included, unconsumed.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            finish();
        }
        return false;
    }
}
