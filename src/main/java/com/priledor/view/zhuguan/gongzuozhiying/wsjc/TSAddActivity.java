/*
 * Shows one complaint record passed in as a serialized NewJianChaItem and lets the user submit a
 * rectification with a text note and up to three camera photos. onCreate reads the record, fills
 * the read-only views in initData, wires the three photo slots and starts location updates; the
 * latest latitude, longitude and address are kept in fields for the upload. A slot tap goes
 * through a permission check to the camera, onActivityResult hands the captured file to Luban
 * compression, and the compressed path plus a per-slot flag are what send, sendSubmit and
 * saveMessage read. With a network the form is posted as multipart to /jianchaZgAdd and handlerAdd
 * handles the reply; without one, or after most failed replies, the user can store the form in the
 * local jiancha table for later sending.
 */
package com.priledor.view.zhuguan.gongzuozhiying.wsjc;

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
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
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
import com.baidu.location.Poi;
import com.baidu.location.service.LocationService;
import com.bumptech.glide.Glide;
import com.control.diy.CustomDialog;
import com.control.diy.ImageFactory;
import com.control.diy.ListView4ScrollView;
import com.control.diy.NetworkUtils;
import com.control.diy.PhotoUtils;
import com.control.diy.ViewArea;
import com.belrara.model.CommentList;
import com.belrara.model.Empty_;
import com.belrara.model.ImgItem;
import com.belrara.model.NameItem;
import com.belrara.model.NewJianChaItem;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.priledor.view.check.ViolationStandardActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.DatabaseHelper;
import com.rentarex.supports.DbHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.HttpUtil;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

/**
 * Calls ExitApp.addActivity on create, and asks for a custom window title, so the back button and
 * the title text live in the title layout rather than in the content view.
 */
public class TSAddActivity extends Activity {

    private RadioButton backButton;
    private Button sendButton;
    private TextView dept_name;//单位
    private TextView ts_name;//标题
    private TextView num;//编号
    private TextView tagName;//标签
    private ImageView img_Stamp;
    private TextView main_new_item_typeName;
    private TextView main_new_item_check_name;//投诉人
    private TextView main_new_item_check_time;//检查时间/投诉时间
    private TextView main_new_item_gps;//GPS位置
    private TextView main_new_item_descriptions;//投诉内容
    private ListView imgListview1;
    private ImageView baojieImg;
    private LinearLayout main_new_biaozhun_ly;
    private TextView main_new_kouScore;
    private ListView4ScrollView bioazhun_list;//标准列表
    private LinearLayout main_new_ly_browse;
    private TextView main_new_browseSum;
    private LinearLayout main_new_ly_praise;
    private TextView main_new_praiseSum;
    private LinearLayout main_new_ly_comment;
    private TextView main_new_commentSum;
    private ListView4ScrollView main_new_commentList;//评论列表
    private EditText ed_descriptions;
    /**
     * Three photo slots: each imgN shows the preview of slot N and opens the camera when tapped,
     * and each delN clears that slot through the shared delImg listener.
     */
    private ImageView img1,del1,img2,del2,img3,del3;


    /**
     * Cell width in pixels handed to the ListItemAdapter entry that shows the record's own images;
     * it is computed once from the screen width in onCreate.
     */
    private int imgWidth;
    private BiaoZhunAdapter biaoZhunAdapter;
    private CommentAdapter commentAdapter;
    /**
     * Holds the single ItemEntity built in initData; it is created only when the record has an
     * image list.
     */
    private ArrayList<ItemEntity> itemEntities;
    private Button jiancha_btn_submit;
    private LinearLayout loadImgLinear;
    /**
     * Overwritten by every accepted location callback and read by sendSubmit; a submit before the
     * first fix sends empty strings.
     */
    private String  lat="",lon="",locationAddress="";

    /**
     * The record being rectified; initData reads every displayed value from it, and its dataId
     * keys both the upload and the offline row.
     */
    private NewJianChaItem bean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);//加这句话一定要在前面即 setContentView之前加入
        setContentView(R.layout.activity_ts_add);
        // The custom title layout must be set after setContentView; the back button and top_title
        // are then found through getWindow(), because they belong to the title bar.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView title = (TextView) getWindow().findViewById(R.id.top_title);
        title.setText("投诉整改");
        sendButton = (Button) findViewById(R.id.top_caozuo);
        // The title bar's action button is hidden because submission goes through the bottom
        // submit button.
        sendButton.setVisibility(View.INVISIBLE);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Splits the screen width into three image cells, for example 1080 px gives (1080 - 78) /
        // 3 - 8 = 334 - 8 = 326 px per cell.
        imgWidth=(screenWidth-78)/3-8;

        // With no extras the screen closes before any view is filled, so initData never runs on
        // this path.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        } else {
            bean = (NewJianChaItem) getIntent().getSerializableExtra("bean");
        }
        // initUI must run first because initData and photo use the views it looks up; location
        // starts last.
        initUI();
        initData();
        photo();
        startLocating();


    }

    /**
     * Kept in a field so onDestroy can unregister the listener and stop the service; it stays null
     * if onCreate finished early.
     */
    private LocationService locationService;
    /**
     * 开始定位
     */
    private void startLocating(){
        // The location service is the shared instance held by the HappyApp application object, and
        // mListener is registered on it before start.
        locationService = ((HappyApp)getApplication()).locationService;
        //获取locationservice实例
        locationService.registerListener(mListener);
        //注册监听
        int type = getIntent().getIntExtra("from", 0);
        // The "from" extra picks the option set: 0, the default when absent, uses the default
        // client option, 1 uses getOption, and any other value leaves the service's current option
        // untouched.
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        locationService.start();
    }

    /**
     * Each slot's click stores its number in isPho before the permission check, so initPho later
     * knows which file and request code to use.
     */
    private void photo() {
        // All three delete buttons share delImg, which tells the slots apart by view id.
        del1.setOnClickListener(delImg);
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPho=1;
                init_permission();
            }
        });

        del2.setOnClickListener(delImg);
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPho=2;
                init_permission();//调用相机
            }
        });
        del3.setOnClickListener(delImg);
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isPho=3;
                init_permission();//调用相机
            }
        });
    }

    /**
     * Looks up every view once; later methods use these fields and assume this has already run.
     */
    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        dept_name= (TextView) findViewById(R.id.dept_name);
        ts_name = (TextView) findViewById(R.id.ts_name);
        num = (TextView) findViewById(R.id.num);
        tagName = (TextView) findViewById(R.id.tagName);
        img_Stamp = (ImageView) findViewById(R.id.img_Stamp);
        main_new_item_typeName = (TextView) findViewById(R.id.main_new_item_typeName);
        main_new_item_check_name = (TextView) findViewById(R.id.main_new_item_check_name);
        main_new_item_check_time = (TextView) findViewById(R.id.main_new_item_check_time);
        main_new_item_gps = (TextView) findViewById(R.id.main_new_item_gps);
        main_new_item_descriptions = (TextView) findViewById(R.id.main_new_item_descriptions);
        imgListview1 = (ListView) findViewById(R.id.imgListview1);
        baojieImg  = (ImageView) findViewById(R.id.baojieImg);
        main_new_biaozhun_ly  = (LinearLayout) findViewById(R.id.main_new_biaozhun_ly);
        main_new_kouScore  = (TextView) findViewById(R.id.main_new_kouScore);
        bioazhun_list  = (ListView4ScrollView) findViewById(R.id.bioazhun_list);
        main_new_ly_browse  = (LinearLayout) findViewById(R.id.main_new_ly_browse);
        main_new_browseSum  = (TextView) findViewById(R.id.main_new_browseSum);
        main_new_ly_praise  = (LinearLayout) findViewById(R.id.main_new_ly_praise);
        main_new_praiseSum  = (TextView) findViewById(R.id.main_new_praiseSum);
        main_new_ly_comment  = (LinearLayout) findViewById(R.id.main_new_ly_comment);
        main_new_commentSum  = (TextView) findViewById(R.id.main_new_commentSum);
        main_new_commentList  = (ListView4ScrollView) findViewById(R.id.main_new_commentList);

        ed_descriptions = (EditText) findViewById(R.id.ed_descriptions);
        img1 = (ImageView) findViewById(R.id.jiancha_img1);
        del1 = (ImageView) findViewById(R.id.jiancha_del1);
        img2 = (ImageView) findViewById(R.id.jiancha_img2);
        del2 = (ImageView) findViewById(R.id.jiancha_del2);
        img3 = (ImageView) findViewById(R.id.jiancha_img3);
        del3 = (ImageView) findViewById(R.id.jiancha_del3);

        jiancha_btn_submit = (Button) findViewById(R.id.jiancha_btn_submit);
        // The submit button goes through send, which checks for photos and network before any
        // request is made; its return value is ignored here.
        jiancha_btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    /**
     * Builds a row for the jiancha table in the chidao database that mirrors the upload, plus the
     * endpoint in "url", so the form can be sent later. A file column holds a path only when its
     * slot's flag is set, otherwise null; columns this screen does not use are stored as empty
     * strings and deptId as "0".
     */
    private void saveMessage() {
        // Local time in yyyy-MM-dd HH:mm:ss, taken when the row is saved rather than when the
        // photos were taken.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Map<String, String> value = new HashMap<>();
        value.put("dataId", "" + bean.getDataId());
        value.put("type", "2");
        value.put("time", "" + time);
        value.put("descriptions", "" + ed_descriptions.getText().toString());
        value.put("deptId", "0");
        value.put("deptName", "" + HappyApp.ZG_DEPT_NAME);
        value.put("userName", "" + HappyApp.userName);
        value.put("jianchaName", "" + bean.getName());
        value.put("jianchaId", "");
        value.put("file1", is_shoot1 ? filePath1 : null);
        value.put("file2", is_shoot2 ? filePath2 : null);
        value.put("file3", is_shoot3 ? filePath3 : null);
        value.put("baojieFile", "");
        value.put("baojieFile1", "");
        value.put("baojieFile2", "");
        value.put("baojieFile3", "");
        value.put("baojieFile4", "");
        value.put("baojieFile5", "");
        value.put("normalIdStr", "");
        value.put("tagId", "");
        value.put("jianchaIdStr","");
        value.put("url","/jianchaZgAdd");
        value.put("zenrenName","");
        value.put("zenrenNum","");

        SQLiteDatabase db = new DatabaseHelper(this, "chidao").getWritableDatabase();
        // Looks for an existing row with this record's dataId so that saving the same complaint
        // again updates that row instead of adding a second one.
        Cursor localCursor = db.query("jiancha", new String[]{"dataId"}, "dataId=?",
                new String[]{"" + bean.getDataId()}, null, null, null, null);
        if (localCursor != null && localCursor.moveToFirst()) {
            String tag = localCursor.getString(localCursor.getColumnIndex("dataId"));
            // A matching row whose dataId reads back as null is treated as absent and a new row is
            // inserted.
            if (tag != null) {
                DbHelper.update(this, "jiancha", value, "dataId=?", new String[]{"" + bean.getDataId()});
            } else {
                DbHelper.insert(this, "jiancha", value);
            }
        } else {
            DbHelper.insert(this, "jiancha", value);
        }
        if (!localCursor.isClosed()) {
            localCursor.close();
        }
        // Closes the database handle opened for the lookup; the insert and update go through
        // DbHelper with this activity as context.
        db.close();

        Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
        // The screen closes right after the toast, so a saved form cannot be edited further here.
        finish();
    }

    /**
     * 提交
     */
    private boolean send() {
        // At least one slot must hold a compressed photo; otherwise a one-button notice is shown
        // and nothing is sent or saved.
        if (!is_shoot1 &&!is_shoot2&&!is_shoot3) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage("请上传照片");
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
            return false;
        }
        // An available network posts at once; otherwise the user chooses between saving the form
        // for later and dropping the attempt.
        if (NetworkUtils.isAvailable(this)) {
            sendSubmit();
        } else {
            // Choosing "是" saves the row and closes the screen through saveMessage; "否" only
            // closes the dialog and leaves the form as filled.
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
        // Returns false on every path; the only caller ignores the result.
        return false;
    }

    private boolean sendSubmit() {
        // A coordinate whose text equals "4.9E-324", the string form of Double.MIN_VALUE, is
        // cleared together with the address, so all three location fields go up empty.
        if(lat.equals("4.9E-324")||lon.equals("4.9E-324")){
            lat="";lon="";locationAddress="";
        }
        // When Util.isFastDoubleClick reports a repeated tap, the method returns before showing
        // the overlay or sending anything.
        if (Util.isFastDoubleClick()) {
            return false;
        }
        // The loading overlay stays visible until handlerAdd hides it when the reply arrives.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> files = null;
        // Only flagged slots add a file part, under the keys file1 to file3, so a request with
        // slots 1 and 3 filled carries two files.
        if (is_shoot1 || is_shoot2||is_shoot3) {
            files = new HashMap<String, String>();
            if (is_shoot1) {
                files.put("file1", filePath1);
            }
            if (is_shoot2) {
                files.put("file2", filePath2);
            }
            if (is_shoot3) {
                files.put("file3", filePath3);
            }
        }

        // Type "2" matches the type stored by saveMessage for the same kind of submission.
        params.put("type","2");
        params.put("dataId",""+bean.getDataId());
        params.put("descriptions",""+ed_descriptions.getText().toString());
        params.put("lat",""+lat);
        params.put("lon",""+lon);
        params.put("locationAddress",locationAddress);
        // The reply is delivered to handlerAdd as a Message whose data bundle carries "result",
        // and on failure "msg" and "errorNum".
        AsyncHttpHelper<Empty_> asyncHttpHelper = new AsyncHttpHelper<Empty_>(this, handlerAdd, "/jianchaZgAdd", Empty_.class, params, files);
        asyncHttpHelper.doPostMultipart();
        return false;
    }

    /**
     * Created with the no-argument Handler constructor while the activity is constructed, so
     * replies are handled on the thread that owns the views.
     */
    private Handler handlerAdd=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // The overlay is hidden first, whatever the outcome.
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            Empty_ map = (Empty_) data.getSerializable("result");
            // A missing "result" counts as a failure.
            if (map == null) {
                String msgStr = data.getString("msg");

                // Only the exact already-rectified message is passed to alarmError, which shows a
                // dialog for errorNum 3 or 4 only; every other failure message leads to the offer
                // to save for later.
                if (msgStr.equals("此单已整改过，无需再整改！")) {
                    int errorNum = data.getInt("errorNum");
                    alarmError(errorNum, msgStr);
                } else {
                    final SelfDialog selfDialog = new SelfDialog(TSAddActivity.this);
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
            // On success the compressed photo files of the flagged slots are deleted before the
            // screen closes.
            if(is_shoot1){deleteImage(filePath1);}
            if(is_shoot2){deleteImage(filePath2);}
            if(is_shoot3){deleteImage(filePath3);}
            Toast.makeText(TSAddActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
            finish();
        }
    };

    private void initData(){
        dept_name.setText(HappyApp.ZG_DEPT_NAME);
        // sealType picks the stamp image: 1 gives wzg, 2 gives yzg, and any other value gives yys,
        // so the stamp is visible in every case.
        if (bean.getSealType() == 1) {
            img_Stamp.setVisibility(View.VISIBLE);
            img_Stamp.setImageResource(R.drawable.wzg);
        } else if (bean.getSealType() == 2) {//已整改
            img_Stamp.setVisibility(View.VISIBLE);
            img_Stamp.setImageResource(R.drawable.yzg);
        }else {//已验收
            img_Stamp.setVisibility(View.VISIBLE);
            img_Stamp.setImageResource(R.drawable.yys);
        }
        // Number and title come straight from the record.
        num.setText(bean.getNum());
        ts_name.setText(bean.getName());
        // The tag label is hidden when the record's tag name is null or empty.
        if (TextUtils.isEmpty(bean.getTagName())) {
            tagName.setVisibility(View.GONE);
        }else{
            tagName.setVisibility(View.VISIBLE);
            tagName.setText(bean.getTagName());
        }
        main_new_item_check_name.setText(Html.fromHtml("<font color='#666666'>投诉人：</font>" +
                "<font color='#536891'>" + bean.getActionRealName() + "</font>"));
        // Add time is shown as yyyy-MM-dd HH:mm; when it is null the view keeps its layout text.
        if(bean.getAddTime()!=null) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String format = dateFormat.format(bean.getAddTime());
            main_new_item_check_time.setText(format);
        }
        if(TextUtils.isEmpty(bean.getLocationAddress())){
            main_new_item_gps.setVisibility(View.GONE);
        }else{
            main_new_item_gps.setVisibility(View.VISIBLE);
            main_new_item_gps.setText(Html.fromHtml("<font color='#666666'>GPS位置：</font>" +
                    "<font color='#536891'>" + bean.getLocationAddress() + "</font>"));
        }
        if(TextUtils.isEmpty(bean.getDescriptions())){
            main_new_item_descriptions.setVisibility(View.GONE);
        }else{
            main_new_item_descriptions.setVisibility(View.VISIBLE);
            main_new_item_descriptions.setText(Html.fromHtml("<font color='#666666'>投诉说明：</font>" +
                    "<font color='#333333'>" + bean.getDescriptions() + "</font>"));
        }
        // The type line is shown only for a non-empty type name.
        if (bean.getTypeName().length() > 0) {
            main_new_item_typeName.setVisibility(View.VISIBLE);
            main_new_item_typeName.setText(Html.fromHtml("<font color='#666666'>投诉类型：</font>" +
                    "<font color='#333333'>" + bean.getTypeName()+ "</font>"));
        } else {
            main_new_item_typeName.setVisibility(View.GONE);
        }

        List<ImgItem> imgList = bean.getImgList();

        // With no image list the whole image row is hidden; an empty list still shows it.
        if (imgList != null) {
            imgListview1.setVisibility(View.VISIBLE);
            itemEntities = new ArrayList<>();
            List imgListArray = new ArrayList();

            for (int i = 0; i < imgList.size(); i++) {
                imgListArray.add(imgList.get(i).getBigImg());
            }
            // 不足三张时用占位图补齐
            if (imgList.size() < 3) {
                // Fewer than three images are padded up to three with the text of placeholder
                // drawable ids from strings; for example one image gives i = 2 and adds strings[0]
                // and strings[1]. Three or more images get no padding.
                int i= 3 - imgList.size();
                for(int k=0;k<i;k++){
                    imgListArray.add(""+strings[k]);
                }
            }
            // All images go into one ItemEntity that also carries imgWidth, so the list shows a
            // single row.
            ItemEntity itemEntity=new ItemEntity("","","",3,imgWidth,1,imgListArray);
            itemEntities.add(itemEntity);

            imgListview1.setAdapter(new ListItemAdapter(this,itemEntities));
        } else {
            imgListview1.setVisibility(View.GONE);
        }

        //图片加载
        DisplayImageOptions options = new DisplayImageOptions.Builder()//
                .showStubImage(R.drawable.wzp)//
                .showImageForEmptyUri(R.drawable.wzp)//
                .showImageOnFail(R.drawable.wzp)//
                .cacheInMemory(true)//
                .cacheOnDisc(true)//
                .displayer(new RoundedBitmapDisplayer(0))//
                .build();
        // Shows the record's baojie image as a thumbnail.
        ImageLoader.getInstance().displayImage(bean.getBaojieImg(), baojieImg,options);
        // A tap loads the full bitmap again through HttpUtil and opens it in the zoom dialog.
        baojieImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String baojieImgStr = bean.getBaojieImg();
                // The view's tag is set to the requested URL, and the callback shows the bitmap
                // only if the URL still matches the tag and the bitmap is not null.
                baojieImg.setTag(baojieImgStr);
                com.rentarex.util.HttpUtil.loadImage(baojieImgStr, new HttpUtil.ImageCallback() {
                    @Override
                    public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
                        if(imageBitmap!=null) {
                            if (imageUrl.equals(baojieImg.getTag())) {
                                showImg(imageBitmap);
                            }
                        }
                    }
                });
            }
        });

        // The standards section is hidden when the deducted score is 0.
        if (bean.getKouScore() == 0) {
            main_new_biaozhun_ly.setVisibility(View.GONE);
        } else {
            main_new_biaozhun_ly.setVisibility(View.VISIBLE);
        }
        // The score text is set in both cases; whether it shows depends only on
        // HappyApp.isShowkoufen, where 0 hides it.
        main_new_kouScore.setText(Html.fromHtml("共扣<font color='#ff0000'>" + bean.getKouScore() + "</font>分"));
        if (HappyApp.isShowkoufen == 0) {
            main_new_kouScore.setVisibility(View.GONE);
        } else {
            main_new_kouScore.setVisibility(View.VISIBLE);
        }
        // The adapter is built on an empty list that is filled afterwards, so notifyDataSetChanged
        // is needed to show the items.
        if (bean.getNormalList() != null) {
            bioazhun_list.setVisibility(View.VISIBLE);
            List<NameItem> beanList = new ArrayList<>();
            biaoZhunAdapter = new BiaoZhunAdapter(TSAddActivity.this, beanList);
            beanList.addAll(bean.getNormalList());
            bioazhun_list.setAdapter(biaoZhunAdapter);
            biaoZhunAdapter.notifyDataSetChanged();
        } else {
            bioazhun_list.setVisibility(View.GONE);
        }
        // Tapping any standard opens ViolationStandardActivity with the record's dataId rather
        // than the tapped item's data.
        bioazhun_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent = new Intent(TSAddActivity.this, ViolationStandardActivity.class);
                intent.putExtra("dataId", "" + bean.getDataId());
                startActivity(intent);
            }
        });

        // A browse count of 0 hides the row; otherwise it shows the count followed by the viewer
        // names.
        if (bean.getBrowseSum() == 0) {
            main_new_ly_browse.setVisibility(View.GONE);
        } else {
            main_new_browseSum.setText(Html.fromHtml("<font color='#666666'>" + bean.getBrowseSum() + "人已看</font>" + bean.getBrowseRealNames()));
            main_new_ly_browse.setVisibility(View.VISIBLE);
        }

        // Praise follows the same rule: 0 hides the row, otherwise the count and the names are
        // shown.
        if (bean.getPraiseSum() == 0) {
            main_new_ly_praise.setVisibility(View.GONE);
        } else {
            main_new_ly_praise.setVisibility(View.VISIBLE);
            main_new_praiseSum.setText(Html.fromHtml("<font color='#666666'>" + bean.getPraiseSum() + "人觉得赞</font>" + bean.getPraiseRealNames()));
        }

        // The comment count line is hidden at 0; the comment list below depends only on whether
        // the list is null.
        if (bean.getCommentSum() == 0) {
            main_new_ly_comment.setVisibility(View.GONE);
        } else {
            main_new_ly_comment.setVisibility(View.VISIBLE);
            main_new_commentSum.setText(Html.fromHtml("<font color='#666666'>" + bean.getCommentSum() + "人评论</font>"));
        }

        if (bean.getCommentList() != null) {
            main_new_commentList.setVisibility(View.VISIBLE);
            List<CommentList> commentListBeens = new ArrayList<>();
            commentAdapter = new CommentAdapter(TSAddActivity.this, commentListBeens);
            commentListBeens.addAll(bean.getCommentList());
            main_new_commentList.setAdapter(commentAdapter);
            commentAdapter.notifyDataSetChanged();
        } else {
            main_new_commentList.setVisibility(View.GONE);
        }
    }

    /**
     * errorNum 3 shows a plain notice, and 4 shows a notice whose confirm button opens
     * LoginActivity while this screen stays open; any other value shows nothing.
     */
    public void alarmError(int errorNum, String errorMsg) {
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorMsg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorMsg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(TSAddActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

    private LinearLayout ll_viewArea;
    private  LinearLayout.LayoutParams parm;
    private ViewArea viewArea;
    /**
     * Puts a ViewArea built from the bitmap into the dialog layout, filling it and centered; the
     * close button dismisses the dialog.
     */
    private void showImg(Bitmap bitmap){
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);  //自定义对话框
        View view = LayoutInflater.from(this).inflate(R.layout.progress_dialog, null);
        ImageView close_btn = (ImageView) view.findViewById(R.id.close_btn);
        ll_viewArea = (LinearLayout) view.findViewById( R.id.ll_viewArea);
        parm = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        parm.gravity = Gravity.CENTER;
        viewArea = new ViewArea(this,bitmap);
        ll_viewArea.addView(viewArea, parm);
        builder.setView(view);
        builder.show();
        //设置关闭按钮
        close_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    //返回按钮事件
    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Shared by send and alarmError; each call replaces it before showing, so the confirm listener
     * dismisses the dialog just shown.
     */
    private SelfOnlyDialog selfOnlyDialog;


    /**
     * Counts consecutive RESULT_OK results in onActivityResult; any other result and every camera
     * launch in initPho reset it to 0.
     */
    private int resultCount = 0;//连续成功返回的次数
    //拍照控制变量
    private static final int CODE_CAMERA_REQUEST1 = 0xa1;//拍照
    private static final int CODE_CAMERA_REQUEST2 = 0xb1;//拍照
    private static final int CODE_CAMERA_REQUEST3 = 0xc1;//拍照

    private String path = "/sdcard/";
    /**
     * filePathN is the compressed file set in withLS, and is_shootN becomes true at the same
     * moment; delImg clears the flag but leaves the old path in place.
     */
    private String filePath1 = null;
    private boolean is_shoot1 = false;
    private String filePath2 = null;
    private boolean is_shoot2 = false;
    private String filePath3 = null;
    private boolean is_shoot3=false;
    //存储的是原图
    private File fileUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo1.jpg");
    //存储的是裁剪后的图
    private File fileCropUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo1.jpg");
    //存储的是原图
    private File fileUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo2.jpg");
    //存储的是裁剪后的图
    private File fileCropUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo2.jpg");
    //存储的是原图
    private File fileUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo3.jpg");
    //存储的是裁剪后的图
    private File fileCropUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo3.jpg");
    /**
     * Set in initPho just before the camera starts and read in onActivityResult to check the
     * capture.
     */
    private Uri imageUri1 ;//原图的Uri
    private Uri cropImageUri1;//裁剪后的图的Uri
    private Uri imageUri2;//原图的Uri
    private Uri cropImageUri2;//裁剪后的图的Uri
    private Uri imageUri3;//原图的Uri
    private Uri cropImageUri3;//裁剪后的图的Uri

    /**
     * Three placeholder drawable ids used to pad the image list in initData.
     */
    int[] strings={R.drawable.wzp,R.drawable.wzp,R.drawable.wzp};
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK resets the streak.
        if (resultCode == RESULT_OK) {
            resultCount++;
        } else {
            resultCount = 0;
        }
        // A slot's photo is taken when the result is RESULT_OK or equals that slot's own request
        // code. The flag is set with the path in withLS's onSuccess, so it stays false if no
        // bitmap comes back.
        if ((resultCode == this.RESULT_OK || resultCode == CODE_CAMERA_REQUEST1)
                && requestCode == CODE_CAMERA_REQUEST1) {
            cropImageUri1 = Uri.fromFile(fileCropUri1);
            // The decoded bitmap serves only as a check that the camera wrote the file;
            // compression reads the File itself, not this bitmap.
            Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri1, this);
            if (bitmap != null) {
                withLS(fileUri1, 1);
            }
        }
        if ((resultCode == this.RESULT_OK || resultCode == CODE_CAMERA_REQUEST2)
                && requestCode == CODE_CAMERA_REQUEST2) {
            cropImageUri2 = Uri.fromFile(fileCropUri2);
            Bitmap bitmap1 = PhotoUtils.getBitmapFromUri(imageUri2, this);
            if (bitmap1 != null) {
                withLS(fileUri2, 2);
            }
        }

        if ((resultCode == this.RESULT_OK || resultCode == CODE_CAMERA_REQUEST3) && requestCode == CODE_CAMERA_REQUEST3) {
            cropImageUri3=Uri.fromFile(fileCropUri3);
            Bitmap bitmap2 = PhotoUtils.getBitmapFromUri(imageUri3, this);
            if (bitmap2 != null) {
                withLS(fileUri3, 3);
            }
        }
    }

    //图片压缩
    private void withLS(File fileUri, final int photoNo) {
        // Luban compresses the captured file into the directory from getPath and leaves files
        // below the ignoreBy threshold of 100 (kilobytes in Luban) uncompressed.
        Luban.with(this)
                .load(fileUri)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // photoNo selects the slot to fill; a value outside 1 to 3 fills nothing.
                        switch (photoNo) {
                            case 1:
                                filePath1 = file.getAbsolutePath();
                                is_shoot1 = true;
                                // Glide previews from the compressed path, so the slot shows
                                // exactly the file that will be uploaded.
                                Glide.with(TSAddActivity.this).load(filePath1).
                                        into(img1);
                                del1.setVisibility(View.VISIBLE);
                                break;
                            case 2:
                                filePath2 = file.getAbsolutePath();
                                is_shoot2 = true;
                                Glide.with(TSAddActivity.this).load(filePath2).
                                        into(img2);
                                del2.setVisibility(View.VISIBLE);
                                break;
                            case 3:
                                filePath3 = file.getAbsolutePath();
                                is_shoot3 = true;
                                Glide.with(TSAddActivity.this).load(filePath3).
                                        into(img3);
                                del3.setVisibility(View.VISIBLE);
                                break;
                        }
                    }

                    // A compression error leaves the slot's path, flag and preview as they were.
                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    /**
     * Returns the same directory whether mkdirs created it just now, found it already there, or
     * could not create it.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/jieguanyi/ts/";
        File file = new File(path);
        if (file.mkdirs()) {// 创建照片的存储目录
            return path;
        }
        return path;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // locationService is null when onCreate finished before startLocating; otherwise the
        // listener is removed before the service stops.
        if (locationService != null) {
            locationService.unregisterListener(mListener);
            //注销掉监听
            locationService.stop();
            //停止定位服务
        }
    }

    /**
     * Receives location fixes from the shared service; the coordinates and the address kept in the
     * fields are what sendSubmit uploads.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null result or a server-error result is skipped, so the fields keep the previous
            // fix.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                // Every accepted fix overwrites the fields, so the last fix before submit is the
                // one sent.
                lat=String.valueOf(location.getLatitude());
                lon=String.valueOf(location.getLongitude());
                locationAddress=location.getAddrStr();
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
                sb.append("\nUserIndoorState: ");// 返回用户室内外判断结果
                sb.append(location.getUserIndoorState());
                sb.append("\nDirection(not all devices have value): ");
                sb.append(location.getDirection());// 方向
                sb.append("\nlocationdescribe: ");// 位置语义化信息
                sb.append(location.getLocationDescribe());
                sb.append("\nPoi: ");// POI信息
                // POI names are appended only when the POI list is present and not empty.
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        Poi poi = (Poi) location.getPoiList().get(i);
                        sb.append(poi.getName() + ";");
                    }
                }
                // The extra details appended to the text depend on the fix type: GPS, network and
                // offline fixes each add their own lines.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());// 速度
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());// 卫星数目
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());// 海拔高度
                    sb.append("\ngps status : ");
                    sb.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    if (location.hasAltitude()) {// *****如果有海拔高度*****
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());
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

    /**
     * From API 23 the three permissions are checked one by one; if none is missing the camera
     * opens at once, otherwise the missing ones are requested with code 101 and the camera opens
     * from onRequestPermissionsResult.
     */
    private void init_permission(){
        boolean isPermission=getSdkVersionSix();
        if(isPermission) {//android6.0以上需要动态获取权限
            List<String> permissionList = new ArrayList<>();
            for (int i = 0; i < permissions.length; i++) {
                if(ContextCompat.checkSelfPermission(TSAddActivity.this,permissions[i])!= PackageManager.PERMISSION_GRANTED){
                    permissionList.add(permissions[i]);
                }
            }
            if(permissionList.isEmpty()){
                initPho();
            }else{
                ActivityCompat.requestPermissions(TSAddActivity.this,permissionList.toArray(new String[permissionList.size()]),101);
            }
        } else {
            // Below API 23 the permissions come from the manifest at install time, so the camera
            // opens directly.
            initPho();
        }
    }

    /**
     * True from API 23, the level where runtime permission checks start.
     */
    public boolean getSdkVersionSix() {
        int version = Build.VERSION.SDK_INT;
        return version >= 23;
    }

    //权限申请结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            // The camera opens only when every requested permission was granted.
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (allGranted) {
                initPho();
            } else { // Permission Denied
                // On denial the dialog offers to open this app's settings page so the user can
                // grant the permissions by hand.
                final SelfDialog selfDialog = new SelfDialog(TSAddActivity.this);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("拍照所需权限被禁止，请手动到设置去开启权限");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        selfDialog.dismiss();
                        Intent appIntent = new Intent();
                        // NEW_TASK lets the settings screen start in its own task.
                        appIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // API 9 and above use the application details settings action with a
                        // package URI; API 8 and below use the older InstalledAppDetails component
                        // with the package name as an extra.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            appIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            appIntent.setData(Uri.fromParts("package", getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                            appIntent.setAction(Intent.ACTION_VIEW);
                            appIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                            appIntent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                        }
                        startActivity(appIntent);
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

    //删除图片
    private boolean deleteImage(String path) {
        // Looks the path up in MediaStore by its DATA column: a matching row is deleted through
        // the content resolver, and the result is true only when exactly one row went; with no
        // match the file is deleted directly.
        ContentResolver resolver = getContentResolver();
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = MediaStore.Images.Media.query(resolver, uri, new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=?", new String[] { path }, null);
        boolean result;
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            result = getContentResolver().delete(deleteUri, null, null) == 1;
        } else {
            File file = new File(path);
            result = file.delete();
        }
        return result;
    }

    /**
     * isPho chooses the slot, and each slot has its own fixed output file and request code; a
     * retake in the same slot overwrites the earlier original.
     */
    private void initPho() {
        if (isPho == 1) {
            resultCount = 0;
            // 调用系统相机
            imageUri1 = Uri.fromFile(fileUri1);
            // From API 24 (M is 23 here) a file URI handed to the camera app is rejected, so from
            // M a content URI is built through the FileProvider authority
            // com.jieguanyi.fileprovider.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri1 = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", fileUri1);
            }
            PhotoUtils.takePicture(this, imageUri1, CODE_CAMERA_REQUEST1);
        } else if (isPho == 2) {
            resultCount = 0;
            // 调用系统相机
            imageUri2 = Uri.fromFile(fileUri2);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri2 = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", fileUri2);//通过FileProvider创建一个content类型的Uri
            }
            PhotoUtils.takePicture(this, imageUri2, CODE_CAMERA_REQUEST2);
        }else if (isPho == 3) {
            resultCount = 0;
            // 调用系统相机
            imageUri3 = Uri.fromFile(fileUri3);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri3 = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", fileUri3);//通过FileProvider创建一个content类型的Uri
            }
            PhotoUtils.takePicture(this, imageUri3, CODE_CAMERA_REQUEST3);
        }
    }

    /**
     * Set by the slot click listeners and read only by initPho.
     */
    private int isPho = 1;//1:第一张照片 2：第二张照片 3：第三张照片
    private boolean mShowRequestPermission = true;//用户是否禁止权限
    /**
     * The permissions checked in init_permission; the camera starts only when all three are
     * granted.
     */
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//写入权限
            Manifest.permission.READ_EXTERNAL_STORAGE,//读取权限
            Manifest.permission.CAMERA//相机权限
    };

    /**
     * Clears the slot whose delete button was tapped: the flag is reset, the preview gets a
     * placeholder bitmap, the button is hidden and the compressed file is deleted. Any view other
     * than del1 or del2 is treated as slot 3.
     */
    private View.OnClickListener delImg = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.jiancha_del1) {
                is_shoot1 = false;
                img1.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del1.setVisibility(View.GONE);
                deleteImage(filePath1);
            } else if (v.getId() == R.id.jiancha_del2) {
                is_shoot2 = false;
                img2.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del2.setVisibility(View.GONE);
                deleteImage(filePath2);
            } else {
                is_shoot3=false;
                img3.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del3.setVisibility(View.GONE);
                deleteImage(filePath3);
            }
        }
    };
}
