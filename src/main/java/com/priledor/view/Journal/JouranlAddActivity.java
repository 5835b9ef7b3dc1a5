/*
 * Lets the user write a new daily, weekly or monthly report or edit an existing one, with `type` 1
 * to 6 choosing the mode and the title. `initUI` reads the `type` and `dataId` extras, then loads
 * either a template (`/reportTempQry`) or a saved report (`/reportInfoEdit`). The matching Handler
 * fills the shared lists `templateList`, `receiveList`, `imagePaths` and `imgList`, which back the
 * adapters. Location runs alongside: `getGps` checks the provider and permission and starts the
 * app-wide location service, `mListener` stores the latest fix, and `runnableD` counts down before
 * showing the address or a failure panel. `sendSubmit` turns all of this state into the fields of
 * one multipart post to `/writeReport`, and `handlerAdd` closes the screen when the post succeeds.
 */
package com.priledor.view.Journal;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.content.pm.ActivityInfo;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.service.LocationService;
import com.bumptech.glide.Glide;
import com.control.diy.GifView;
import com.control.diy.MyGridView;
import com.belrara.model.Empty_;
import com.belrara.model.ImgItem;
import com.belrara.model.JouranlReportTypeList;
import com.belrara.model.JouranlTemplateItem;
import com.belrara.model.JouranlUserItem;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.HappyApp;
import com.priledor.view.Journal.adapter.JouranRecycAdapter;
import com.priledor.view.Journal.adapter.JouranlUserReceiveAdapter;
import com.priledor.view.Journal.adapter.ShowPhotoAdapter;
import com.priledor.view.LoginActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureCropParameterStyle;
import com.luck.picture.lib.style.PictureParameterStyle;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.calriLor.GlideEngine;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.DialogUtil1;
import com.rentarex.util.OnItemSelectedListener;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/********
 * 写日志、修改日志页面
 ******/
public class JouranlAddActivity extends Activity {
    /**
     * Title-bar views are looked up through `getWindow()` because they live in the custom title
     * layout set in `onCreate`, not in the content view.
     */
    private ImageView backButton;
    private ImageView delButton;
    private TextView topTitle;
    /**
     * Screen width in pixels; it is passed to `DialogUtil1.showItemSelectDialog` when the user
     * picks the image source.
     */
    int mWidth;
    /**
     * Used as the request code when opening `JouranlUserActivity`, and `onActivityResult` also
     * compares the returned resultCode against this same value (22), so that screen must set 22 as
     * its result code.
     */
    private int RequestCode2 = 22;
    /**
     * Result code (44) that new-report modes (types 1 to 3) pass to `setResult`, both after a
     * successful send and after a confirmed exit.
     */
    private int RequestCode3 = 44;
    private boolean isFirst = false;
    private boolean isFlag = false;//是否选中本部门
    /**
     * Sent as the `isCurrentDept` parameter (0 or 1); each toggle updates it together with
     * `isFlag`, so the two always agree.
     */
    private int isCurrentDept = 0;//是否本部门

    private int type = 0;//1：写日报 2：写周报 3：写月报 4：修改日报 5：修改周报 6：修改月报
    /**
     * A value above 0 makes `initUI` load the saved report through `getEDData` instead of the
     * template. It is also sent as `dataId` on submit and passed to the receiver picker under the
     * key `dateId`.
     */
    private int dataId = 0;

    /**
     * Copied from the server's `getIsOpenGps`; only the value 1 shows the location row.
     */
    private int IsOpenGps = 0;
    private int isOpenUploadImg = 0;//是否上传图片（0不可以，1可以）
    /**
     * Shown before each request starts, and hidden as the first step of every response Handler,
     * whether the call succeeded or not.
     */
    private LinearLayout loadImgLinear;//加载条

    private RecyclerView recycler;//模板显示
    private JouranRecycAdapter recycAdapter;
    /**
     * The same list object is handed to `recycAdapter`, so the Handlers clear and refill it in
     * place rather than replacing it. `sendSubmit` reads each item's content by its `dataId`.
     */
    private List<JouranlTemplateItem> templateList;

    private LinearLayout ly_img;//图片添加
    private ImageView btn_pho;
    private MyGridView gv_photo;
    private ShowPhotoAdapter photoAdapter;

    private LinearLayout ly_gps;//地址显示
    private TextView tv_name_addr;//文字提示
    private ImageView btn_address;//定位按钮
    private TextView tv_address;//地址显示
    private ImageView btn_del;//地址删除按钮

    private ImageView btn_add;//添加按钮

    private MyGridView list_send;//添加的人员
    private JouranlUserReceiveAdapter receiveAdapter;
    /**
     * Backs `receiveAdapter` and is refilled in place for the same reason as `templateList`. On
     * submit, each entry's `isSelected` and `isCanDel` flags decide which id string it joins.
     */
    private List<JouranlUserItem> receiveList;

    private LinearLayout btn_choose;//选中按钮
    private ImageView img_choose;
    private TextView btn_sure;

    /**
     * Receivers the user removed on this screen. The list goes to the picker with the current
     * receivers and is replaced by what the picker returns.
     */
    private List<JouranlUserItem> DelUserList = new ArrayList<>();

    private PictureParameterStyle mPictureParameterStyle;
    private PictureCropParameterStyle mCropParameterStyle;
    /**
     * Holds the most recent result from the image picker; each request-188 result replaces the
     * whole list.
     */
    private List<LocalMedia> selectList;
    /**
     * Images already saved on the server (edit mode only); a displayed thumbnail is mapped back to
     * its server id through this list when the user deletes it.
     */
    private List<ImgItem> imgList;
    /**
     * Number of image slots still free out of three, passed to the gallery picker as its limit. It
     * is recomputed from `imagePaths` before the picker opens.
     */
    private int maxSelectNum = 3;
    /**
     * Every path shown in the photo grid: server thumbnails plus newly picked compressed files. It
     * backs `photoAdapter` and is the upload source for new reports.
     */
    private List<String> imagePaths;
    /**
     * Only the paths of newly picked files. Edit modes upload from this list, so server thumbnails
     * that sit in `imagePaths` are not sent again as files.
     */
    private List<String> imagePath;
    private int themeId;
    /**
     * These labels are also compared by exact string in `onIllegalListener`, so any change here
     * must be made there too.
     */
    private String[] items = {"从相册中选取", "拍照"};

    /**
     * Server ids of deleted saved images, each followed by a comma; for example, deleting images
     * with ids 5 and 8 gives "5,8,".
     */
    private String delImgIdStr = "";//待删除的图片id

    private GifView img_gif;
    private LinearLayout ly_locationing;//正在定位显示框
    private LinearLayout ly_location_fail;//定位失败显示框
    private TextView loc_fail_btn_back;//定位失败返回按钮
    private TextView loc_fail_btn_again;//定位失败重新定位按钮

    private LocationService locationService;
    private LocationManager lm;

    /**
     * String forms of the last coordinates received by `mListener`. `runnableD` rejects a fix when
     * either string equals its fixed sentinel text.
     */
    private String lat = "";
    private String lon = "";
    private String locationAddress = "";

    /**
     * Set to true once location permission is denied. It then stops every
     * `locationService.start()` call and skips the unregister and stop in `onDestroy`.
     */
    private boolean isBtn = false;

    /**
     * Countdown ticks for `runnableD`. Starting at 3 with a first delay of 1 s, the ticks at 1 s,
     * 2 s and 3 s lower it to 2, 1 and 0, and the tick at 4 s shows the result and resets it to 3.
     */
    private int recLenD = 3;

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Android requires `requestWindowFeature` before `setContentView` and `setFeatureInt` after
     * it; the custom title views only exist once both have run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.jouranl_add);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_search);
        backButton = (ImageView) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        delButton = (ImageView) getWindow().findViewById(R.id.del);
        delButton.setOnClickListener(delPage);
        topTitle = (TextView) getWindow().findViewById(R.id.top_title);

        //屏幕宽度
        DisplayMetrics outMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        mWidth = outMetrics.widthPixels;

        // Must run before `getGps` and `initClick`: it creates the views and the `receiveAdapter`
        // and `photoAdapter` that those methods attach listeners to.
        initUI();

        // Can start the location service at once if the provider is on and permission was already
        // granted, so a fix may arrive before the user taps the locate button.
        getGps();
        initClick();
        initGPSClick();
    }

    //gps点击事件
    private void initGPSClick() {
         //x 按钮
        btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //定位地址
                tv_address.setText("");

                // Clearing the text also clears what is sent: `sendSubmit` reads `localAddress`
                // straight from `tv_address`. The label style reset here matches the empty branch
                // of `initGpsStatus`.
                btn_del.setVisibility(View.GONE);
                tv_name_addr.setTextColor(getResources().getColor(R.color.black1));
                tv_name_addr.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
                tv_name_addr.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

                Glide.with(JouranlAddActivity.this).asBitmap().
                        load(R.mipmap.jouranl_wz).into(btn_address);
                btn_del.setVisibility(View.GONE);
            }
        });

        //定位失败返回按钮
        loc_fail_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_location_fail.setVisibility(View.GONE);
            }
        });

        //重新定位
        loc_fail_btn_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying repeats the locate button's steps: restart the service unless
                // permission was denied, show the spinner, and begin the roughly four-second
                // countdown in `runnableD`.
                ly_location_fail.setVisibility(View.GONE);

                if(!isBtn && locationService != null){
                    locationService.start();
                }
                ly_locationing.setVisibility(View.VISIBLE);

                //倒计时
                handlerD.postDelayed(runnableD, 1000);
            }
        });
    }

    /**
     * Requests the template for the current `type`; the reply is handled by the field named
     * `Handler`, which fills the template rows, receivers and section visibility.
     */
    private void getData(){
        loadImgLinear.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<String, String>();

        params.put("type", "" + type);

        new AsyncHttpHelper(JouranlAddActivity.this, Handler, "/reportTempQry", JouranlReportTypeList.class, params).doGet();
    }

    /**
     * Wires every click and adapter callback. It depends on `initUI` having created the views, the
     * adapters and the image lists first.
     */
    private void initClick(){
        //添加图片
        btn_pho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Frees slots based on the images already shown; for example, two images in the
                // grid leave `maxSelectNum` at 3 - 2 = 1. With zero slots the user gets a toast
                // instead of the source dialog.
                if(imagePaths.size() > 0 && imagePaths != null){
                    maxSelectNum = 3 - imagePaths.size();
                }
                if(maxSelectNum == 0){
                    Toast.makeText(JouranlAddActivity.this,
                            " 最多选择三张照片", Toast.LENGTH_SHORT).show();
                }else{
                    //弹框选择是从相册中选取  还是  拍照
                    DialogUtil1.showItemSelectDialog(JouranlAddActivity.this, mWidth,
                            onIllegalListener, items);
                }
            }
        });

        //点击定位
        btn_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!isBtn && locationService != null){
                    locationService.start();
                }
                ly_locationing.setVisibility(View.VISIBLE);

                //倒计时
                handlerD.postDelayed(runnableD, 1000);
            }
        });

        //添加人员
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JouranlAddActivity.this, JouranlUserActivity.class);
                // Current receivers and removed receivers go to the picker as Serializable lists;
                // its reply comes back in `onActivityResult`.
                intent.putExtra("userItem", (Serializable) receiveList);
                intent.putExtra("DelUserList", (Serializable) DelUserList);
                intent.putExtra("dateId", dataId);
                startActivityForResult(intent, RequestCode2);
            }
        });

        //选择部门已读
        btn_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The department option can only be toggled for new reports (types 1 to 3). Each
                // tap flips `isFlag` and `isCurrentDept` together and swaps the checkbox icon.
                if(type == 1 || type == 2 || type == 3){
                    if(isFlag){
                        isFlag = false;
                        isCurrentDept = 0;
                        Glide.with(JouranlAddActivity.this).asBitmap().
                                load(R.mipmap.jouranl_weixuanf).into(img_choose);
                    }else{
                        isFlag = true;
                        isCurrentDept = 1;
                        Glide.with(JouranlAddActivity.this).asBitmap().
                                load(R.mipmap.jouranl_xuanf).into(img_choose);
                    }
                }else{
                    Toast.makeText(JouranlAddActivity.this,
                            "日志接收人不可修改", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //发送
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSubmit();
            }
        });

        receiveAdapter.setoperUserReceiveClick(new JouranlUserReceiveAdapter.operUserReceiveClick() {
            @Override
            public void DelClick(View v, int receiverId,int operType) {
                // operType 1 marks a removable receiver. The match on receiverId moves that
                // receiver into DelUserList.
                if(operType == 1){
                    for(int i =0;i<receiveList.size();i++){
                        if(receiverId == receiveList.get(i).getDataId()){
                            DelUserList.add(receiveList.get(i));
                            receiveList.remove(i);
                        }
                    }
                    receiveAdapter.notifyDataSetChanged();
                }else{
                    if(type == 4 || type == 5 || type == 6){
                        Toast.makeText(JouranlAddActivity.this,
                                "日志接收人不可修改", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(JouranlAddActivity.this,
                                "日报群接收人，不可删除", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        photoAdapter.setoperShowPhotoClick(new ShowPhotoAdapter.operShowPhotoClick() {
            @Override
            public void DelClick(View v, String position) {
                //删除
                for(int i=0;i<imagePaths.size();i++){
                    if(position.equals(imagePaths.get(i))){
                        imagePaths.remove(i);
                    }
                }
                if(selectList != null){
                    for(int i=0;i<selectList.size();i++){
                        if(position.equals(selectList.get(i))){
                            selectList.remove(i);
                        }
                    }
                }

                if(imagePath!=null){
                    for(int i=0;i<imagePath.size();i++){
                        if(position.equals(imagePath.get(i))){
                            imagePath.remove(i);
                        }
                    }
                }

                //删除已上传的图片  待删除的图片id
                if(type == 4 || type == 5 || type == 6 && imgList.size() > 0){
                    for(int i=0;i<imgList.size();i++){
                        if(position.equals(imgList.get(i).getThumbImg())){
                            delImgIdStr = delImgIdStr + imgList.get(i).getDataId() + ",";
                        }
                    }
                }

                // The grid is refreshed from `imagePaths`, which is the list `photoAdapter` holds.
                photoAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Gathers the form into request fields, checks that some content exists, and posts it; every
     * path returns false, and the send's outcome reaches `handlerAdd` instead.
     */
    private boolean sendSubmit(){
        String content1 = "";//内容1
        String content2 = "";//内容2
        String content3 = "";//内容3
        String content4 = "";//内容4
        String content5 = "";//内容5
        String content6 = "";//内容6
        String content7 = "";//内容7
        // Template items are matched by `dataId` 1 to 7 into `content1` to `content7`, and any
        // other id is ignored. For example, items with ids 2 and 5 fill `content2` and `content5`,
        // and the rest stay "". If two items share an id, the later one wins.
        for(int i=0;i<templateList.size();i++){
            if(templateList.get(i).getDataId() == 1){
                content1 = templateList.get(i).getContent();
            }else if(templateList.get(i).getDataId() == 2){
                content2 = templateList.get(i).getContent();
            }else if(templateList.get(i).getDataId() == 3){
                content3 = templateList.get(i).getContent();
            }else if(templateList.get(i).getDataId() == 4){
                content4 = templateList.get(i).getContent();
            }else if(templateList.get(i).getDataId() == 5){
                content5 = templateList.get(i).getContent();
            }else if(templateList.get(i).getDataId() == 6){
                content6 = templateList.get(i).getContent();
            }else if(templateList.get(i).getDataId() == 7){
                content7 = templateList.get(i).getContent();
            }
        }

        String extraReceivceIds = "";//可删除的接收人id，英文半角逗号隔开
        String receivceIds = "";//不可删除的接收人id，英文半角逗号隔开
        // Only selected receivers are sent. Non-deletable ones go to `receivceIds` and deletable
        // ones to `extraReceivceIds`; for example, id 3 (fixed) and id 7 (deletable) give "3," and
        // "7,".
        for(int i=0;i<receiveList.size();i++){
            if(receiveList.get(i).getIsSelected() == 1){
                if(receiveList.get(i).getIsCanDel() == 0){
                    receivceIds = receivceIds + receiveList.get(i).getDataId() + ",";
                }else{
                    extraReceivceIds = extraReceivceIds + receiveList.get(i).getDataId() + ",";
                }
            }
        }

        String itemIdStr = "";//待修改的内容id
        // In edit modes, the ids of template items marked as edited are collected so the server
        // knows which items changed.
        if(type == 4 || type == 5 || type == 6){
            for(int i=0;i<templateList.size();i++){
                if(templateList.get(i).isEdit()){
                    itemIdStr = itemIdStr + templateList.get(i).getDataId() + ",";
                }
            }
        }

        String img1 = "";//路径
        String img2 = "";
        String img3 = "";
        // Edit modes upload only new files from `imagePath`; new reports upload everything in
        // `imagePaths`. The first three paths become `img1` to `img3`, and any later entries are
        // not sent.
        if(type == 4 || type == 5 || type == 6){
            for(int i=0;i<imagePath.size();i++){
                if(i == 0){
                    img1 = imagePath.get(i);
                }else if(i == 1){
                    img2 = imagePath.get(i);
                }else if(i == 2){
                    img3 = imagePath.get(i);
                }
            }
        }else{
            for(int i=0;i<imagePaths.size();i++){
                if(i == 0){
                    img1 = imagePaths.get(i);
                }else if(i == 1){
                    img2 = imagePaths.get(i);
                }else if(i == 2){
                    img3 = imagePaths.get(i);
                }
            }
        }
        // `TextUtils.isEmpty` treats null the same as "", so a template item with null content
        // counts as blank here.
        if(TextUtils.isEmpty(content1) && TextUtils.isEmpty(content2) && TextUtils.isEmpty(content3)
                && TextUtils.isEmpty(content4) && TextUtils.isEmpty(content5) && TextUtils.isEmpty(content6)
                && TextUtils.isEmpty(content7)) {
            Toast.makeText(JouranlAddActivity.this,
                    "请至少输入一项内容", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (Util.isFastDoubleClick()) {
            return false;
        }
        // The spinner is shown only after both checks pass, so a rejected tap leaves the screen
        // unchanged.
        loadImgLinear.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<String, String>();
        // Holds only the non-empty image paths. It is passed to `doPostMultipart` apart from the
        // text params.
        Map<String, String> fileds = new HashMap<String, String>();

        if(!TextUtils.isEmpty(img1)){
            fileds.put("img1", img1);
        }
        if(!TextUtils.isEmpty(img2)){
            fileds.put("img2", img2);
        }
        if(!TextUtils.isEmpty(img3)){
            fileds.put("img3", img3);
        }

        params.put("dataId", "" + dataId);//日志id
        params.put("type", "" + type);
        params.put("item1", "" + content1);
        params.put("item2", "" + content2);
        params.put("item3", "" + content3);
        params.put("item4", "" + content4);
        params.put("item5", "" + content5);
        params.put("item6", "" + content6);
        params.put("item7", "" + content7);

        // The address is taken from the displayed text, so a location the user cleared with the x
        // button is sent as an empty string.
        params.put("localAddress", "" + tv_address.getText().toString().trim());
        params.put("receivceIds", "" + receivceIds);
        params.put("extraReceivceIds", "" + extraReceivceIds);
        params.put("isCurrentDept", "" + isCurrentDept);
        params.put("delImgIdStr", "" + delImgIdStr);

        // `itemIdStr` is only added in edit modes; new reports send no such key.
        if(type == 4 || type == 5 || type == 6){
            params.put("itemIdStr", "" + itemIdStr);
        }

        new AsyncHttpHelper(JouranlAddActivity.this, handlerAdd, "/writeReport", Empty_.class, params, fileds).doPostMultipart();
        return false;
    }

    /**
     * Finds every view, builds the lists and adapters that share them, prepares the picker styles,
     * then reads the launch extras to pick which request to send and which title to show.
     */
    private void initUI(){
        loadImgLinear = (LinearLayout) this.findViewById(R.id.requestLinear);

        //模板
        recycler = (RecyclerView) findViewById(R.id.recycler);

        //图片
        ly_img = (LinearLayout) this.findViewById(R.id.ly_img);
        btn_pho = (ImageView) this.findViewById(R.id.btn_pho);
        gv_photo = (MyGridView) this.findViewById(R.id.gv_photo);

        //定位地址
        ly_gps = (LinearLayout) this.findViewById(R.id.ly_gps);
        tv_name_addr = (TextView) this.findViewById(R.id.tv_name_addr);
        btn_address = (ImageView) this.findViewById(R.id.btn_address);
        tv_address = (TextView) this.findViewById(R.id.tv_address);
        btn_del = (ImageView) this.findViewById(R.id.btn_del);

        //添加
        btn_add = (ImageView) this.findViewById(R.id.btn_add);

        //添加的接收人
        list_send = (MyGridView) this.findViewById(R.id.list_send);

        //选中按钮
        btn_choose = (LinearLayout) this.findViewById(R.id.btn_choose);
        img_choose = (ImageView) this.findViewById(R.id.img_choose);

        btn_sure = (TextView) this.findViewById(R.id.btn_sure);

        //屏幕宽度
        DisplayMetrics outMetrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        mWidth = outMetrics.widthPixels;

        templateList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setLayoutManager(linearLayoutManager);
        // The adapter keeps a reference to `templateList`; it is only attached to the RecyclerView
        // once a response arrives.
        recycAdapter = new JouranRecycAdapter(JouranlAddActivity.this, templateList);

        receiveList = new ArrayList<>();
        receiveAdapter = new JouranlUserReceiveAdapter(JouranlAddActivity.this, receiveList);

        selectList = new ArrayList<>();
        imgList = new ArrayList<>();
        imagePaths = new ArrayList<>();
        imagePath = new ArrayList<>();
        // `photoAdapter` is backed by `imagePaths`, so any add or remove on that list followed by
        // a notify updates the grid.
        photoAdapter = new ShowPhotoAdapter(JouranlAddActivity.this, imagePaths);

        themeId = R.style.picture_WeChat_style;
        getWeChatStyle();

        ly_locationing = (LinearLayout) this.findViewById(R.id.ly_locationing);

        img_gif = (GifView) this.findViewById(R.id.img_gif);
        img_gif.setMovieResource(R.raw.locationing);

        ly_location_fail = (LinearLayout) this.findViewById(R.id.ly_location_fail);
        loc_fail_btn_back = (TextView) this.findViewById(R.id.loc_fail_btn_back);
        loc_fail_btn_again = (TextView) this.findViewById(R.id.loc_fail_btn_again);

        // A launch with no extras closes the screen; otherwise `type` and `dataId` default to 0
        // when they are absent.
        if (getIntent().getExtras() == null) {
            finish();
        } else {
            type = getIntent().getIntExtra("type", 0);
            dataId = getIntent().getIntExtra("dataId", 0);
            // A positive `dataId` loads the saved report; otherwise the template for `type` is
            // fetched.
            if(dataId > 0){
                getEDData();
            }else{
                getData();
            }
            // Types outside 1 to 6 leave the title as the layout set it.
            if(type == 1){
                topTitle.setText("写日报");
            }else if(type == 2){
                topTitle.setText("写周报");
            }else if(type == 3){
                topTitle.setText("写月报");
            }else if(type == 4){
                topTitle.setText("修改日报");
            }else if(type == 5){
                topTitle.setText("修改周报");
            }else if(type == 6){
                topTitle.setText("修改月报");
            }
        }

    }

    /**
     * Handles the template reply. A null `result` means failure, and the error code and message
     * are then read from the same Bundle.
     */
    private Handler Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle b = msg.getData();
            JouranlReportTypeList result = (JouranlReportTypeList) b.getSerializable("result");
            if (result != null) {

                // Server flags decide whether the image row and the location row are visible; only
                // the value 1 shows each one.
                isOpenUploadImg = result.getIsOpenUploadImg();//是否上传图片（0不可以，1可以）
                if(result.getIsOpenUploadImg() == 1){
                    ly_img.setVisibility(View.VISIBLE);
                }else{
                    ly_img.setVisibility(View.GONE);
                }

                IsOpenGps = result.getIsOpenGps();
                if(result.getIsOpenGps() == 1){
                    ly_gps.setVisibility(View.VISIBLE);
                }else{
                    ly_gps.setVisibility(View.GONE);
                }

                // Clearing and then calling `addAll` keeps the list object the adapter holds, and
                // the adapter is attached again on every reply.
                if(templateList!=null){
                    templateList.clear();
                }
                if (result.getTemplateList().size() > 0
                        && result.getTemplateList() != null) {
                    recycler.setVisibility(View.VISIBLE);
                    templateList.addAll(result.getTemplateList());
                    recycler.setAdapter(recycAdapter);
                    recycAdapter.notifyItemRangeChanged(0, templateList.size());
                } else {
                    recycler.setVisibility(View.GONE);
                }

                if(receiveList!=null){
                    receiveList.clear();
                }
                //接收人
                if (result.getReceiveList().size() > 0
                        && result.getReceiveList() != null) {
                    list_send.setVisibility(View.VISIBLE);
                    receiveList.addAll(result.getReceiveList());
                    list_send.setAdapter(receiveAdapter);
                    receiveAdapter.notifyDataSetChanged();
                } else {
                    list_send.setVisibility(View.GONE);
                }


            } else {
                // Error replies go to `alarmError`, which shows a dialog only for codes 3 and 4.
                int errorNum = b.getInt("errorNum");
                String msgInfo = b.getString("msg");

                alarmError(errorNum, msgInfo);
            }
        }
    };

    /**
     * Requests the saved report by `dataId`; the reply goes to `EDHandler`, which fills the same
     * state as the template reply plus the address, department flag and images.
     */
    private void getEDData(){
        loadImgLinear.setVisibility(View.VISIBLE);

        Map<String, String> params = new HashMap<String, String>();

        params.put("dataId", "" + dataId);

        new AsyncHttpHelper(JouranlAddActivity.this, EDHandler, "/reportInfoEdit", JouranlReportTypeList.class, params).doGet();
    }

    private Handler EDHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle b = msg.getData();
            JouranlReportTypeList result = (JouranlReportTypeList) b.getSerializable("result");
            if (result != null) {

                //修改类型隐藏添加按钮
                if(type == 4 || type == 5 || type == 6){
                    btn_add.setVisibility(View.GONE);
                }


                isOpenUploadImg = result.getIsOpenUploadImg();//是否上传图片（0不可以，1可以）
                if(result.getIsOpenUploadImg() == 1){
                    ly_img.setVisibility(View.VISIBLE);
                }else{
                    ly_img.setVisibility(View.GONE);
                }

                IsOpenGps = result.getIsOpenGps();
                if(result.getIsOpenGps() == 1){
                    ly_gps.setVisibility(View.VISIBLE);
                    // A saved address is shown and `initGpsStatus` switches the row to its filled
                    // style, with the x button visible.
                    if(!TextUtils.isEmpty(result.getLocalAddress())){
                        tv_address.setText(result.getLocalAddress());
                        initGpsStatus();
                    }
                }else{
                    ly_gps.setVisibility(View.GONE);
                }

                // Restores the saved department choice, keeping `isFlag`, `isCurrentDept` and the
                // checkbox icon in step.
                if(result.getIsCurrentDept() == 1){
                    isFlag = true;
                    isCurrentDept = 1;
                    Glide.with(JouranlAddActivity.this).asBitmap().
                            load(R.mipmap.jouranl_xuanf).into(img_choose);
                }else{
                    isFlag = false;
                    isCurrentDept = 0;
                    Glide.with(JouranlAddActivity.this).asBitmap().
                            load(R.mipmap.jouranl_weixuanf).into(img_choose);
                }
                //图片
                if (result.getImgList() != null
                        && result.getImgList().size() > 0) {
                    // Saved images take up slots; for example, two saved images leave 3 - 2 = 1.
                    // Their thumbnails go into `imagePaths` for display and the items into
                    // `imgList` to keep their ids, while `imagePath` is left alone so they are not
                    // uploaded again.
                    maxSelectNum = 3 - result.getImgList().size();
                    imgList.addAll(result.getImgList());
                    for(int i=0;i<result.getImgList().size();i++){
                        imagePaths.add(result.getImgList().get(i).getThumbImg());
                    }
                    gv_photo.setAdapter(photoAdapter);
                    photoAdapter.notifyDataSetChanged();
                }

                if(templateList!=null){
                    templateList.clear();
                }
                if (result.getContentList().size() > 0
                        && result.getContentList() != null) {
                    recycler.setVisibility(View.VISIBLE);
                    // Edit mode fills the rows from the saved contents (`getContentList`) instead
                    // of from the template list.
                    templateList.addAll(result.getContentList());
                    recycler.setAdapter(recycAdapter);
                    recycAdapter.notifyItemRangeChanged(0, templateList.size());
                } else {
                    recycler.setVisibility(View.GONE);
                }

                if(receiveList!=null){
                    receiveList.clear();
                }
                //接收人
                if (result.getReceiveList().size() > 0
                        && result.getReceiveList() != null) {
                    list_send.setVisibility(View.VISIBLE);
                    receiveList.addAll(result.getReceiveList());
                    list_send.setAdapter(receiveAdapter);
                    receiveAdapter.notifyDataSetChanged();
                } else {
                    list_send.setVisibility(View.GONE);
                }


            } else {
                int errorNum = b.getInt("errorNum");
                String msgInfo = b.getString("msg");

                alarmError(errorNum, msgInfo);
            }
        }
    };

    /**
     * Handles the submit reply. On success, new reports return result code 44 without extras,
     * while edits just close; on failure, `alarmError` runs.
     */
    private Handler handlerAdd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle b = msg.getData();
            Empty_ result = (Empty_) b.getSerializable("result");
            if (result != null) {

                if(type == 1 || type == 2 || type == 3){
                    Intent intent = new Intent();
                    setResult(RequestCode3, intent);
                    finish();
                }else{
                    finish();
                }

            } else {
                int errorNum = b.getInt("errorNum");
                String msgInfo = b.getString("msg");

                alarmError(errorNum, msgInfo);
            }
        }
    };

    /**
     * Builds the album and crop styles passed to the gallery picker; the crop style reuses the
     * album's status-bar font setting.
     */
    private void getWeChatStyle() {

        /**************相册主题样式设置*******************/
        mPictureParameterStyle = new PictureParameterStyle();
        mPictureParameterStyle.isChangeStatusBarFontColor = false;
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        mPictureParameterStyle.isOpenCheckNumStyle = true;

        /**************相册主题标题栏样式设置*******************/
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
        mPictureParameterStyle.pictureContainerBackgroundColor = ContextCompat.getColor(getContext(), R.color.app_color_black);
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_wechat_up;
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_wechat_down;
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;

        /**************左边关闭图标样式设置*******************/
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_close;

        /**************相册主题文字样式设置*******************/
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_white);
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_53575e);
        mPictureParameterStyle.pictureRightDefaultTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_53575e);
        mPictureParameterStyle.pictureRightSelectedTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_white);
        mPictureParameterStyle.pictureUnCompleteBackgroundStyle = R.drawable.picture_send_button_default_bg;
        mPictureParameterStyle.pictureCompleteBackgroundStyle = R.drawable.picture_send_button_bg;

        /**************相册列表主题样式设置*******************/
        mPictureParameterStyle.pictureAlbumStyle = R.drawable.picture_new_item_select_bg;
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_wechat_num_selector;

        /**************相册列表底部主题样式设置*******************/
        mPictureParameterStyle.pictureWeChatTitleBackgroundStyle = R.drawable.picture_album_bg;
        mPictureParameterStyle.pictureWeChatChooseStyle = R.drawable.picture_wechat_select_cb;
        mPictureParameterStyle.pictureWeChatLeftBackStyle = R.drawable.picture_icon_back;

        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(getContext(), R.color.picture_color_grey);
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;

        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_white);
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_9b);
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_white);
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_53575e);

        /**************选择相册预览界面主题样式设置*******************/
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(getContext(), R.color.picture_color_half_grey);
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;

        /**************外部预览界面主题样式设置*******************/
        mPictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox;
        mPictureParameterStyle.pictureOriginalFontColor = ContextCompat.getColor(getContext(), R.color.app_color_white);
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;

        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e");

        /**************图片编辑主题样式设置*******************/
        mCropParameterStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(getContext(), R.color.app_color_grey),
                ContextCompat.getColor(getContext(), R.color.app_color_grey),
                Color.parseColor("#393a3e"),
                ContextCompat.getColor(getContext(), R.color.app_color_white),
                mPictureParameterStyle.isChangeStatusBarFontColor);
    }

    /**
     * Receives the label chosen in the source dialog. Both branches open the picker with request
     * code 188, so their results come back through the same branch of `onActivityResult`.
     */
    private OnItemSelectedListener onIllegalListener = new OnItemSelectedListener() {
        @Override
        public void getSelectedItem(String s) {
            if (s.equals("从相册中选取")) {
                // Gallery mode allows up to `maxSelectNum` compressed images; `onActivityResult`
                // reads `getCompressPath` from each result.
                PictureSelector.create(JouranlAddActivity.this)
                        .openGallery(PictureMimeType.ofImage())//只选图片
                        .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                        .theme(themeId)//主题样式设置
                        .isWeChatStyle(true)//是否开启微信图片选择风格
                        .isUseCustomCamera(false)//是否使用自定义相机
                        .setPictureStyle(mPictureParameterStyle)//动态自定义相册主题
                        .setPictureCropStyle(mCropParameterStyle)//动态自定义裁剪主题
                        .isWithVideoImage(false)//图片和视频是否可以同选
                        .isMaxSelectEnabledMask(true)//选择数到了最大阀值列表是否启用蒙层效果
                        .maxSelectNum(maxSelectNum)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .maxVideoSelectNum(1) // 视频最大选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//设置屏幕方向
                        .isSingleDirectReturn(false)// 单选模式下是否直接返回
                        .isPreviewImage(true)//是否可预览图片
                        .isCamera(false)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .isCompress(true)//是否压缩
                        .synOrAsy(true)//同步true或异步false 压缩
                        .forResult(188);//结果回调onActivityResult code
            } else if (s.equals("拍照")) {
                // 单独拍照
                PictureSelector.create(JouranlAddActivity.this)
                        .openCamera(PictureMimeType.ofImage())// 单独拍照
                        .theme(themeId)//主题样式设置
                        .imageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                        .isUseCustomCamera(false)//是否使用自定义相机
                        .minSelectNum(1)// 最小选择数量
                        .isCompress(true)//是否压缩
                        .compressQuality(100)//图片压缩后输出质量 0~ 100
                        .forResult(188);//结果回调onActivityResult code
            }
        }
    };

    /**
     * Handles three returns: the receiver picker (matched on resultCode), the location settings
     * screen (request 102) and the image picker (request 188).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The picker's lists replace the local ones rather than merging with them. The
        // `DelUserList` extra must be present as well, because it is passed straight to `addAll`.
        if(resultCode == RequestCode2 && data!= null) {
            List<JouranlUserItem> List = (List<JouranlUserItem>) data.getSerializableExtra("userItem");
            if (List != null) {
                DelUserList.clear();
                if(receiveList!=null){
                    receiveList.clear();
                }
                DelUserList.addAll((List<JouranlUserItem>) data.getSerializableExtra("DelUserList"));
                receiveList.addAll((List<JouranlUserItem>) data.getSerializableExtra("userItem"));
                if(receiveList.size() >0 ){
                    list_send.setVisibility(View.VISIBLE);
                }else{
                    list_send.setVisibility(View.GONE);
                }
                list_send.setAdapter(receiveAdapter);
                receiveAdapter.notifyDataSetChanged();
            }
        }

        // On return from the location settings screen, the same check as `getGps` runs again; if
        // the provider is still off, the dialog sends the user back to settings.
        if(requestCode == 102){
            lm = (LocationManager) getApplicationContext()
                    .getSystemService(Context.LOCATION_SERVICE);
            boolean networkProvider = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (networkProvider) {
                //获取相关权限
                int checkBdPermission = ContextCompat.checkSelfPermission(JouranlAddActivity.this,
                        Manifest.permission.ACCESS_FINE_LOCATION);
                if (checkBdPermission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
                } else {
                    // 更新定位
                    initLocation();
                    isBtn = false;
                }
            } else {
                final SelfOnlyDialog selfDialog = new SelfOnlyDialog(JouranlAddActivity.this);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("手机系统的定位服务功能未开启，请开启");
                selfDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                    @Override
                    public void onYesOnlyClick() {
                        selfDialog.dismiss();
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 102);
                    }
                });
                selfDialog.show();
            }
        }

        // New compressed paths are appended both to the display list and to the upload-only list.
        if (requestCode == 188) {
            // 图片选择结果回调
            selectList = PictureSelector.obtainMultipleResult(data);
            for(int i=0;i<selectList.size();i++){
                imagePaths.add(selectList.get(i).getCompressPath());
                imagePath.add(selectList.get(i).getCompressPath());
            }
            gv_photo.setAdapter(photoAdapter);
            photoAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Asks before leaving. For new reports, a confirmed exit sets result code 44 with `isBack` =
     * 1, which is how the caller can tell it apart from a successful send, since that one carries
     * no extras.
     */
    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            final SelfDialog selfDialog = new SelfDialog(JouranlAddActivity.this);
            selfDialog.setTitle("提示");
            selfDialog.setMessage("退出此次编辑");
            selfDialog.setYesOnclickListener("是", new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    selfDialog.dismiss();
                    //点击返回按钮的响应事件
                    if(type == 1 || type == 2 || type == 3){
                        Intent intent = new Intent();
                        intent.putExtra("isBack", 1);
                        setResult(RequestCode3, intent);
                        finish();
                    }else{
                        finish();
                    }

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
    };

    /**
     * Opens `GongzuotaiMainActivity` and closes this screen without asking for confirmation.
     */
    private View.OnClickListener delPage = new View.OnClickListener() {
        public void onClick(View v) {
            Intent intent_submain = new Intent(JouranlAddActivity.this,
                    GongzuotaiMainActivity.class);
            startActivity(intent_submain);
            finish();
        }
    };

    /**
     * Returns the activity itself; `getWeChatStyle` uses it for its `ContextCompat.getColor`
     * lookups.
     */
    public Context getContext() {
        return this;
    }

    /**
     * Stop location service
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending countdown tick so `runnableD` does not touch views after the screen
        // is destroyed.
        handlerD.removeCallbacks(runnableD);
        if(!isBtn && locationService != null){
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
    }

    /**
     * Checks that the network location provider is on and that fine location permission is
     * granted. It then starts locating, asks for permission (request 200), or offers the system
     * location settings (request 102).
     */
    private void getGps() {
        lm = (LocationManager) getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);
        boolean networkProvider = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (networkProvider) {
            //获取相关权限
            int checkBdPermission = ContextCompat.checkSelfPermission(JouranlAddActivity.this,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            if (checkBdPermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 200);
            } else {
                // 更新定位
                initLocation();
                isBtn = false;
            }
        } else {
            final SelfOnlyDialog selfDialog = new SelfOnlyDialog(JouranlAddActivity.this);
            selfDialog.setTitle("提示");
            selfDialog.setMessage("手机系统的定位服务功能未开启，请开启");
            selfDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfDialog.dismiss();
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 102);
                }
            });
            selfDialog.show();
        }
    }

    /**
     * The location service instance belongs to the `HappyApp` application object. The listener is
     * registered before `start()` so that the first fix reaches `mListener`.
     */
    private void initLocation() {
        // -----------location config ------------
        locationService = ((HappyApp) getApplication()).locationService;
        //获取locationservice实例，注册监听
        locationService.registerListener(mListener);

        //根据来源设置定位参数
        int type = getIntent().getIntExtra("from", 0);
        // This local `type` comes from the `from` extra and hides the report-type field. Value 0
        // uses the default option, 1 uses `getOption()`, and any other value keeps whatever option
        // the service already had.
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }

        locationService.start();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A cancelled request arrives with an empty `grantResults`, which falls into the denied
        // branch and sets `isBtn`, so later locate taps do not restart the service.
        if (requestCode == 200) {
            // 如果请求被取消，grantResults数组为空
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 请求被通过了,可以进行一些操作。调用定位
                initLocation();
                isBtn = false;
            } else {
                isBtn = true;
                Toast.makeText(JouranlAddActivity.this,
                        "未开启定位权限,请手动到设置去开启权限", Toast.LENGTH_LONG).show();
                return;
            }
        }
    }

    /**
     * The hardware back key shows the same confirm dialog as the title-bar back button, with the
     * same result rules for new reports.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            final SelfDialog selfDialog = new SelfDialog(JouranlAddActivity.this);
            selfDialog.setTitle("提示");
            selfDialog.setMessage("退出此次编辑");
            selfDialog.setYesOnclickListener("是", new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    selfDialog.dismiss();
                    //点击返回按钮的响应事件
                    if(type == 1 || type == 2 || type == 3){
                        Intent intent = new Intent();
                        intent.putExtra("isBack", 1);
                        setResult(RequestCode3, intent);
                        finish();
                    }else{
                        finish();
                    }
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

    /*****
     * 定位监听，记录新位置并输出到日志
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        // Ignores null fixes and server errors. Otherwise it only records latitude, longitude and
        // address for `runnableD` and logs them; it never updates views itself.
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                lat = String.valueOf(location.getLatitude());
                lon = String.valueOf(location.getLongitude());
                locationAddress = location.getAddrStr();
                sb.append(location.getTime());// 定位时间
                sb.append("\nlocType : ");// 定位类型
                sb.append(location.getLocType());
                sb.append("\nlocType description : ");// *****对应的定位类型说明*****
                sb.append(location.getLocTypeDescription());
                sb.append("\nlatitude : ");// 纬度
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");// 经度
                sb.append(location.getLongitude());
                sb.append("\naddr : ");// 地址信息
                sb.append(location.getAddrStr());
                Log.e("定位====", sb.toString());
            }
        }
    };

    /**
     * Drives the locate countdown. Each tick restarts the service unless permission was denied,
     * and the final tick decides between showing the address and showing the failure panel.
     */
    Handler handlerD = new Handler();
    Runnable runnableD = new Runnable() {
        @Override
        public void run() {

            if(!isBtn && locationService != null){
                locationService.start();
            }

            if (recLenD > 0) {
                recLenD--;
                handlerD.postDelayed(this, 1000);
            } else {
                ly_locationing.setVisibility(View.GONE);
                recLenD = 3;

                // A fix is shown only when neither coordinate string equals the sentinel text and
                // an address string exists; otherwise the retry panel appears.
                if (!lat.equals("4.9E-324") && !lon.equals("4.9E-324") && !TextUtils.isEmpty(locationAddress)) {

                    //打印地址
                    tv_address.setText(locationAddress);
                    initGpsStatus();
                } else {
                    ly_location_fail.setVisibility(View.VISIBLE);
                }

            }
        }
    };

    /**
     * Code 3 shows the message in a dialog, and code 4 shows it and then opens `LoginActivity`
     * when dismissed; any other code shows nothing.
     */
    public void alarmError(int errorNum, String msgInfo) {
        if (errorNum == 3) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(JouranlAddActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msgInfo);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(JouranlAddActivity.this);
            selfOnlyDialog.setMessage(msgInfo);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    //到登陆页面
                    Intent intent = new Intent(JouranlAddActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

    /**
     * An empty address gives the bold 18 dp label, the locate icon and a hidden x button; a filled
     * one gives a normal 14 dp label, the refresh icon and a visible x.
     */
    private void initGpsStatus() {
        if (TextUtils.isEmpty(tv_address.getText().toString())) {
            tv_name_addr.setTextColor(getResources().getColor(R.color.black1));
            tv_name_addr.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            tv_name_addr.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            Glide.with(JouranlAddActivity.this).asBitmap().
                    load(R.mipmap.jouranl_wz).into(btn_address);
            btn_del.setVisibility(View.GONE);
        } else {
            tv_name_addr.setTextColor(getResources().getColor(R.color.black1));
            tv_name_addr.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            tv_name_addr.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            Glide.with(JouranlAddActivity.this).asBitmap().load(R.mipmap.jouranl_sx).into(btn_address);
            btn_del.setVisibility(View.VISIBLE);
        }
    }

    /*****
     * 图片保存目录
     */
    private String getPath() {
        // `mkdirs()` returns false when the folder already exists or cannot be created; either
        // way, the path string is returned unchanged.
        String imagePath = Environment.getExternalStorageDirectory() + "/jieguanyi/image/";
        File file = new File(imagePath);
        if (file.mkdirs()) {

        }
        return imagePath;
    }
}
