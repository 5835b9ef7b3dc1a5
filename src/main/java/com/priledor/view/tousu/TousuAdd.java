/*
 * Shows one complaint record passed in the launching intent, takes a typed response and up to
 * three camera photos, and posts them with the latest location fix as a multipart request.
 * onCreate registers a location listener and starts the service, and loadInfo binds the views and
 * fills them from the record. Tapping an image stores its slot in photoIndex and goes through
 * init_permission to initPho, which starts the camera with that slot's request code.
 * onActivityResult saves the photo as a compressed temp JPEG and marks the slot as taken.
 * sendSubmit reads those slot flags and paths, plus the coordinates the listener wrote, and
 * handlerPromote receives the server's answer.
 */
package com.priledor.view.tousu;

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
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.service.LocationService;
import com.control.diy.ImageFactory;
import com.control.diy.PhotoUtils;
import com.belrara.model.Empty_;
import com.belrara.model.ImgItem;
import com.belrara.model.TousuList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class TousuAdd extends Activity{
    private RadioButton backButton;
    private LocationService locationService;
    private ListView imgListview1;
    private TousuList tousuList;
    private Button sumbit;


    private TextView zhenggai_tv_id;
    private TextView zhenggai_tv_name_xiangmu;
    private TextView zhenggai_tv_name_jianchadian;
    private TextView zhenggai_tv_pingfen;
    private TextView zhenggai_tv_biaozhun;
    private TextView zhenggai_tv_name_jiancharen;
    private TextView zhenggai_tv_time;
    private TextView zhenggai_tv_content;
    private EditText zhenggai_tv_content_zhenggai;

    /**
     * Holds a single ItemEntity that wraps every large-image URL of the complaint, so the image
     * ListView shows them as one row.
     */
    private ArrayList<ItemEntity> itemEntities;


    private LinearLayout loadImgLinear;
    /**
     * Response text captured at submit time and sent as the "promote" parameter.
     */
    private String promoteStr;

    private ImageView img1,img2,img3;
    private TextView del1,del2,del3;
    /**
     * Start empty and are overwritten by each usable location callback; sendSubmit sends whatever
     * they hold at that moment, so they stay empty if no fix has arrived yet.
     */
    private String lat = "";
    private String lon = "";
    private String locationAddress = "";

    /**
     * Incremented on each RESULT_OK activity result, reset to 0 on any other result and whenever a
     * camera launch starts.
     */
    private int resultCount = 0;

    /**
     * One request code per photo slot, so onActivityResult can tell which slot a camera result
     * belongs to.
     */
    private static final int CODE_CAMERA_REQUEST1 = 0xa1;
    private static final int CODE_CAMERA_REQUEST2 = 0xb1;
    private static final int CODE_CAMERA_REQUEST3 = 0xc1;
    /**
     * Where the camera writes each full-size photo; set in initPho before launch and decoded again
     * in onActivityResult.
     */
    private Uri imageUri1,imageUri2,imageUri3;
    private Uri cropImageUri1,cropImageUri2,cropImageUri3;
    /**
     * External storage root with a trailing slash; the compressed upload copies temp1.jpg to
     * temp3.jpg are written here.
     */
    private String path = Environment.getExternalStorageDirectory().getPath() + "/";
    /**
     * Each isShootN flag decides whether filePathN is added to the upload; deleting a photo clears
     * only the flag and leaves the path as it was.
     */
    private String filePath1 = null;
    private boolean isShoot1 = false;
    private String filePath2 = null;
    private boolean isShoot2 = false;
    private String filePath3 = null;
    private boolean isShoot3 = false;
    /**
     * Fixed camera output files, so each new capture for the same slot overwrites the previous
     * one.
     */
    private File fileUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo1.jpg");
    private File fileCropUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo1.jpg");
    private File fileUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo2.jpg");
    private File fileCropUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo2.jpg");
    private File fileUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo3.jpg");
    private File fileCropUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo3.jpg");

    /**
     * Slot (1 to 3) chosen by the last image tap; initPho reads it, possibly later, after the
     * permission callback.
     */
    private int photoIndex = 1;

    private SelfOnlyDialog selfOnlyDialog;
    private boolean mShowRequestPermission = true;//用户是否禁止权限
    // 所需的全部权限
    private String[] permissions = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // The custom-title feature has to be requested before setContentView, and the title layout
        // is set after it, otherwise Android rejects the window feature.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.tousu_add);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_2);

        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);

        TextView title = (TextView)getWindow().findViewById(R.id.top_title);
        title.setText("投诉管理");


        // -----------location config ------------
        locationService = ((HappyApp) getApplication()).locationService;
        // The listener is registered before start() so it receives the first location result.
        locationService.registerListener(mListener);
        // The "from" extra picks the location option: 0 (also the default) uses the default client
        // option, 1 uses getOption(), and any other value leaves the options unchanged.
        int type = getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationService.setLocationOption(locationService
                    .getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        locationService.start();

        loadInfo();
    }

    private void loadInfo(){
        // Without extras there is no record to show, so it goes back to the list screen and
        // returns before any view is bound or the record is read.
        if(getIntent().getExtras()==null){
            startActivity(new Intent(TousuAdd.this,ZhuguanTousuMainActivity.class));
            finish();
            return;
        }

        zhenggai_tv_id = (TextView)findViewById(R.id.zhenggai_tv_id);
        zhenggai_tv_name_xiangmu = (TextView)findViewById(R.id.zhenggai_tv_name_xiangmu);
        zhenggai_tv_name_jianchadian = (TextView)findViewById(R.id.zhenggai_tv_name_jianchadian);
        zhenggai_tv_pingfen = (TextView)findViewById(R.id.zhenggai_tv_pingfen);
        zhenggai_tv_biaozhun = (TextView)findViewById(R.id.zhenggai_tv_biaozhun);
        zhenggai_tv_name_jiancharen = (TextView)findViewById(R.id.zhenggai_tv_name_jiancharen);
        zhenggai_tv_time = (TextView)findViewById(R.id.zhenggai_tv_time);
        zhenggai_tv_content = (TextView)findViewById(R.id.zhenggai_tv_content);
        zhenggai_tv_content_zhenggai = (EditText) findViewById(R.id.zhenggai_tv_content_zhenggai);



        sumbit = (Button) findViewById(R.id.sumbit);
        sumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSubmit();
            }
        });
        // Each image tap records its slot before the permission check, because the camera may only
        // start later in onRequestPermissionsResult.
        img1 = (ImageView) findViewById(R.id.img1);
        del1 = (TextView)findViewById(R.id.del1); del1.setOnClickListener(delImg);
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoIndex = 1;
                init_permission();
            }
        });

        img2 = (ImageView) findViewById(R.id.img2);
        del2 = (TextView)findViewById(R.id.del2); del2.setOnClickListener(delImg);
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoIndex = 2;
                init_permission();
            }
        });

        img3 = (ImageView) findViewById(R.id.img3);
        del3 = (TextView)findViewById(R.id.del3); del3.setOnClickListener(delImg);
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoIndex = 3;
                init_permission();
            }
        });

        // The launching intent must carry a TousuList under "oneItem"; only the presence of extras
        // is checked above.
        tousuList = (TousuList) getIntent().getSerializableExtra("oneItem");
        // Prefixing with "" turns non-string values into text, and a null becomes the text "null".
        zhenggai_tv_id.setText("" + tousuList.getName());
        zhenggai_tv_name_xiangmu.setText(""+tousuList.getTsNum());
        zhenggai_tv_name_jianchadian.setText(tousuList.getDeptName());

        // Pattern MM.dd-HH:mm, e.g. 5 March at 14:07 is shown as "03.05-14:07".
        SimpleDateFormat sdf = new SimpleDateFormat("MM.dd-HH:mm");
        String dateStr = sdf.format(tousuList.getAddTime());
        zhenggai_tv_biaozhun.setText(dateStr);
        // Both a literal "null" string and an empty name are shown as anonymous (匿名).
        if(tousuList.getRealName().equals("null")||tousuList.getRealName().equals("")){
            zhenggai_tv_name_jiancharen.setText("匿名");
        }else{
            zhenggai_tv_name_jiancharen.setText(tousuList.getRealName());
        }
        zhenggai_tv_time.setText(tousuList.getMobile());
        zhenggai_tv_content.setText(tousuList.getDescription());

        imgListview1 = (ListView)findViewById(R.id.imgListview1);

        showRequestView();

        loadImgLinear = (LinearLayout)findViewById(R.id.requestLinear);

    }
    /**
     * Builds one ItemEntity with three empty strings and the list of big-image URLs; a null image
     * list leaves the ListView at its layout visibility, and an empty list gives a row with no
     * images.
     */
    private void showRequestView() {
        List<ImgItem> imgList = tousuList.getImgList();
        if(imgList!=null){
            imgListview1.setVisibility(View.VISIBLE);
            itemEntities = new ArrayList<ItemEntity>();
            int size = imgList.size();
            ArrayList<String> imgStrList = new ArrayList<>();
            for(int i=0;i<size;i++){
                imgStrList.add(imgList.get(i).getBigImg());
            }
            ItemEntity itemEntity = new ItemEntity("","","",imgStrList);
            itemEntities.add(itemEntity);
            imgListview1.setAdapter(new ListItemAdapter(this, itemEntities));
        }
    }

    /**
     * Each of the three blocks handles one slot, and only the block whose request code matches
     * runs; an unmounted SD card returns before any file is written.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode== RESULT_OK) {
            resultCount ++;
        } else {
            resultCount = 0;
        }
        // Accepts RESULT_OK or a result code equal to this slot's request code, but only for this
        // slot's request.
        if ((resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST1)
                && requestCode == CODE_CAMERA_REQUEST1) {//拍照
            cropImageUri1 = Uri.fromFile(fileCropUri1);
            isShoot1 = true;
            // Decodes the full photo the camera wrote to imageUri1; a null bitmap skips saving and
            // preview.
            Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri1, this);

            if (bitmap != null) {
                // 检查SD卡是否存在
                boolean sdCardExist = Environment.getExternalStorageState()
                        .equals(Environment.MEDIA_MOUNTED);
                // The empty branch just continues; an unmounted card ends the method with nothing
                // saved.
                if (sdCardExist) {
                } else {
                    return;
                }
                File dirPath = new File(path);
                // mkdirs returns false when the directory already exists, which is the usual case
                // here, and the result is ignored.
                dirPath.mkdirs();
                filePath1 = path + "temp1.jpg";
                FileOutputStream b = null;
                try {
                    b = new FileOutputStream(filePath1);
                    // Quality 25 on the 0 to 100 JPEG scale keeps the upload small; the preview
                    // still shows the full decoded bitmap.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 25, b); // 把数据写入文件

                    img1.setImageBitmap(bitmap);

                    img1.setVisibility(View.VISIBLE);
                    del1.setVisibility(View.VISIBLE);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } finally {
                    // Flush and close run in finally so the stream is released whether or not
                    // compress succeeded.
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

        // Same steps as slot 1, for slot 2 and temp2.jpg.
        if ((resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST2)
                && requestCode == CODE_CAMERA_REQUEST2) {//拍照
            cropImageUri2 = Uri.fromFile(fileCropUri2);
            isShoot2 = true;
            Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri2, this);

            if (bitmap != null) {
                // 检查SD卡是否存在
                boolean sdCardExist = Environment.getExternalStorageState()
                        .equals(Environment.MEDIA_MOUNTED);
                if (sdCardExist) {
                } else {
                    return;
                }
                File dirPath = new File(path);
                dirPath.mkdirs();
                filePath2 = path + "temp2.jpg";
                FileOutputStream b = null;
                try {
                    b = new FileOutputStream(filePath2);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 25, b); // 把数据写入文件

                    img2.setImageBitmap(bitmap);

                    img2.setVisibility(View.VISIBLE);
                    del2.setVisibility(View.VISIBLE);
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

        // Same steps as slot 1, for slot 3 and temp3.jpg.
        if ((resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST3)
                && requestCode == CODE_CAMERA_REQUEST3) {//拍照
            cropImageUri3 = Uri.fromFile(fileCropUri3);
            isShoot3 = true;
            Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri3, this);

            if (bitmap != null) {
                // 检查SD卡是否存在
                boolean sdCardExist = Environment.getExternalStorageState()
                        .equals(Environment.MEDIA_MOUNTED);
                if (sdCardExist) {
                } else {
                    return;
                }
                File dirPath = new File(path);
                dirPath.mkdirs();
                filePath3 = path + "temp3.jpg";
                FileOutputStream b = null;
                try {
                    b = new FileOutputStream(filePath3);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 25, b); // 把数据写入文件

                    img3.setImageBitmap(bitmap);

                    img3.setVisibility(View.VISIBLE);
                    del3.setVisibility(View.VISIBLE);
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
     * Always returns false, and the click listener ignores the result. The text is read before the
     * double-click guard, so a rejected fast second tap only refreshes promoteStr.
     */
    private boolean sendSubmit(){
        promoteStr = ""+zhenggai_tv_content_zhenggai.getText().toString();
        if (Util.isFastDoubleClick()) {
            return false;
        }




        // If either coordinate string equals the text form of Double.MIN_VALUE ("4.9E-324"), all
        // three location fields are cleared before sending.
        if(lat.equals(Double.MIN_VALUE+"")||lon.equals(Double.MIN_VALUE+"")){
            lat = "";lon = "";locationAddress = "";
        }

        // Shows the loading panel; handlerPromote hides it again whether the request succeeds or
        // fails.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> param = new HashMap<String, String>();
        Map<String,String> files = null;
        // The file map stays null when no slot is taken; otherwise, for example, with slots 1 and
        // 3 taken it holds only the keys "file" and "file3".
        if(isShoot1||isShoot2||isShoot3){
            files = new HashMap<String, String>();
            if(isShoot1){
                files.put("file", filePath1);
            }
            if(isShoot2){
                files.put("file2", filePath2);
            }
            if(isShoot3){
                files.put("file3", filePath3);
            }
        }

        param.put("tousuId",""+tousuList.getId());
        param.put("promote",promoteStr);
        param.put("lat",""+lat);
        param.put("lon",""+lon);
        param.put("locationAddress",""+locationAddress);


        // Posts to "/tousuAdd" and expects an Empty_; the outcome comes back to handlerPromote as
        // a Message.
        new AsyncHttpHelper(this, handlerPromote, "/tousuAdd", Empty_.class, param,files)
                .doPostMultipart();


        return false;
    }
    /**
     * The message bundle carries either a "result" object for success or "errorNum" and "msg" for
     * failure.
     */
    private Handler handlerPromote = new Handler() {
        /*
         * (non-Javadoc)
         *
         * @see android.os.Handler#handleMessage(android.os.Message)
         */
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bu = msg.getData();
            // A null result means the request failed; errorNum picks the dialog.
            Empty_ promote = (Empty_) bu.getSerializable("result");
            if (promote == null) {
                // Only error numbers 3 and 4 show a dialog in alarmError; any other value just
                // hides the loading panel.
                int errorNum = bu.getInt("errorNum");
                String errorTips = bu.getString("msg");
                alarmError(errorNum, errorTips);
            } else {
                Toast.makeText(TousuAdd.this, "提交成功！", Toast.LENGTH_SHORT).show();
                // On success it opens the complaint list and finishes, so back navigation does not
                // return to this form.
                Intent it = new Intent(TousuAdd.this, ZhuguanTousuMainActivity.class);
                startActivity(it);
                finish();
            }
        }
    };

    /**
     * Shared by all three delete labels; any view other than del1 or del2 is treated as slot 3.
     * Clearing the flag keeps the slot out of the next upload, while the temp file stays on disk
     * until a new capture overwrites it.
     */
    private View.OnClickListener delImg = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId()==R.id.del1){
                isShoot1 = false;
                img1.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del1.setVisibility(View.INVISIBLE);
            }else if(v.getId()==R.id.del2){
                isShoot2 = false;
                img2.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del2.setVisibility(View.INVISIBLE);
            }else{
                isShoot3 = false;
                img3.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del3.setVisibility(View.INVISIBLE);
            }
        }
    };

    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TousuAdd.this.finish();
        }
    };
    /**
     * Index 3 shows the message with an OK button that only dismisses it. Index 4 also opens
     * LoginActivity after OK without finishing this screen. Other values show nothing.
     */
    public void alarmError(int index, String msg) {

        if(index==3){
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        }else if(index==4){
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent=new Intent(TousuAdd.this,LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }


    /***
     * 定位结果回调
     *
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Null results and server-error results are ignored, so the last good fix is kept.
            if (null != location
                    && location.getLocType() != BDLocation.TypeServerError) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                lat = String.valueOf(location.getLatitude());
                lon = String.valueOf(location.getLongitude());
                // getAddrStr may be null; sendSubmit's "" + prefix would then send the text
                // "null".
                locationAddress = location.getAddrStr();
            }
        }

    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also runs after the early finish in loadInfo, because onCreate has already registered
        // the listener and started the service.
        locationService.unregisterListener(mListener); // 注销掉监听
        locationService.stop(); // 停止定位服务
    }


    /**
     * Checks the three permissions one by one and requests only the missing ones.
     */
    private void init_permission() {
        // Below Android 6.0 permissions are granted at install, so the camera opens directly.
        if (getSdkVersionSix()) {
            List<String> permissionList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permissions[i]);
                }
            }
            if (permissionList.isEmpty()) {
                initPho();
            } else {//请求权限方法
                String[] strings=permissionList.toArray(new String[ permissionList.size()]);
                // Code 101 must match the case in onRequestPermissionsResult, which starts the
                // camera once the permissions are granted.
                ActivityCompat.requestPermissions(this, strings, 101);
            }
        } else {
            initPho();
        }
    }

    /**
     * @return 判断当前版本大于等于 6.0
     */

    public boolean getSdkVersionSix() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * The camera starts only if every requested permission is granted; any denial shows a dialog
     * that can open this app's system settings page.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101:
                // Every requested permission must be granted, and an empty result counts as denied.
                boolean granted = grantResults.length > 0;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        granted = false;
                    }
                }
                if (granted) {
                    initPho();
                } else {
                    final SelfDialog selfDialog=new SelfDialog(TousuAdd.this);
                    selfDialog.setTitle("提示");
                    selfDialog.setMessage("拍照所需权限被禁止，请手动到设置去开启权限");
                    selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            selfDialog.dismiss();
                            Intent intent = new Intent();
                            // NEW_TASK lets the settings screen open as its own task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // API 9 and later use the app-details settings action with a package
                            // URI; API 8 and earlier name the InstalledAppDetails class directly
                            // with the package as an extra.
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
                break;
            default:
                break;
        }

    }



    /**
     * For the chosen slot, resets resultCount, builds the output URI and launches the camera with
     * that slot's request code; a photoIndex outside 1 to 3 does nothing.
     */
    private void initPho(){
        if(photoIndex==1){
            resultCount = 0;
            imageUri1 = Uri.fromFile(fileUri1);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//小于6.0

            } else {
                // From API 23 on, the camera gets a FileProvider content URI instead of a file
                // URI; the authority string has to match a provider declared by the app, or
                // getUriForFile throws.
                imageUri1 = FileProvider.getUriForFile(TousuAdd.this, "com.jieguanyi.fileprovider", fileUri1);
            }
            PhotoUtils.takePicture(TousuAdd.this, imageUri1, CODE_CAMERA_REQUEST1);
        }else if(photoIndex==2){
            resultCount = 0;
            imageUri2 = Uri.fromFile(fileUri2);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//小于6.0

            } else {
                imageUri2 = FileProvider.getUriForFile(TousuAdd.this, "com.jieguanyi.fileprovider", fileUri2);
            }
            PhotoUtils.takePicture(TousuAdd.this, imageUri2, CODE_CAMERA_REQUEST2);
        }else if(photoIndex==3){
            resultCount = 0;
            imageUri3 = Uri.fromFile(fileUri3);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {//小于6.0

            } else {
                imageUri3 = FileProvider.getUriForFile(TousuAdd.this, "com.jieguanyi.fileprovider", fileUri3);
            }
            PhotoUtils.takePicture(TousuAdd.this, imageUri3, CODE_CAMERA_REQUEST3);
        }

    }
}
