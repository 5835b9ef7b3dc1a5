/*
 * Lets the user fill in and submit an approval form made of a description, up to nine photos, an
 * ordered chain of approvers and a set of copy recipients. onCreate builds the views, and then
 * loading reads the launching intent. Types 1 and 2 prefill the form from a QPMenuList entry. Type
 * 3 fetches an existing record through getDetail, and DetailHandler fills the same fields. Photo
 * and person pickers report back through onActivityResult, which refills the shared lists shown by
 * the photo grid and the two flow layouts. submit turns those lists into comma strings and
 * multipart files, and handlerAdd either closes the screens or passes the error to alarmError.
 */
package com.priledor.view.OAQP;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.MyGridView;
import com.belrara.model.Empty_;
import com.belrara.model.ImgList;
import com.belrara.model.QPList;
import com.belrara.model.QPMenuList;
import com.belrara.model.QPUserList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.priledor.view.OAQP.Adapter.QPShowPhotoAdapter;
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
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;
import com.yang.flowlayoutlibrary.FlowLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class QPAddActivity extends Activity {
    private RadioButton backButton;
    private TextView topTitle;
    private PictureParameterStyle mPictureParameterStyle;
    private PictureCropParameterStyle mCropParameterStyle;
    /**
     * Screen width in pixels, set in onCreate and handed to the photo-source dialog.
     */
    int mWidth;
    private TextView mName,mDescriptions;
    private MyGridView mGvPho;
    private TextView tv_tips;
    private FlowLayout flKeyword1,flKeyword2;
    private ImageView btn_examine,btn_copy;
    private TextView btn_save;
    private QPShowPhotoAdapter photoAdapter;
    /**
     * Approvers in chain order; initList1 draws them with arrows, and submit sends their ids in
     * this same order.
     */
    private List<QPUserList> examineUserList;
    private List<QPUserList> ncopyUserList;
    private LinearLayout loadImgLinear;
    /**
     * RequestCode1 routes the copy-recipient picker's result into ncopyUserList, and RequestCode2
     * routes the approver picker's result into examineUserList; photo pickers use 188 instead.
     */
    private int RequestCode1 = 111;
    private int RequestCode2 = 222;
    private List<String> ketwordList1 = new ArrayList<>();
    private List<String> ketwordList2 = new ArrayList<>();
    private QPMenuList typeItem;
    /**
     * Read from the intent. When it is 1, submit uploads only imagePath, the photos picked on this
     * screen, instead of every path in imagePaths.
     */
    private int isEdit = 0;
    /**
     * 1, 2 and 3 pick the title and which buttons show in loading; once a record has loaded,
     * DetailHandler replaces it with the server's type, so submit sends that value.
     */
    private int type = 0;
    private int dataId = 0;
    /**
     * Set from the menu entry for a new form and reset to 0 when an existing record is loaded.
     */
    private int typeId = 0;
    /**
     * Server image ids removed in the grid, each followed by a comma and sent as built: deleting
     * images 5 and then 8 gives "5,8,".
     */
    private String delImgIdStr = "";
    private String examineUserIdStr = "";
    private String ncopyUserIdStr = "";
    /**
     * Filled from the detail response; when it is 0, tapping delete on a photo only shows a toast
     * and the description cannot take focus.
     */
    private int isAllowEdit = 1; //1 可以编辑  0 不可以编辑

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature before setContentView, and setFeatureInt after it,
        // so the custom title holding the back button and title text exists when findViewById runs
        // on the window.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_qp_add);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_1);
        backButton = (RadioButton)getWindow(). findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        topTitle = (TextView)getWindow().findViewById(R.id.top_title);
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        mWidth = metric.widthPixels;  // 屏幕宽度（像素）
        // initUI must run first because loading uses its views and lists, and initClick registers
        // on the photoAdapter that initUI creates.
        initUI();
        loading();
        initClick();
    }

    /**
     * Reads the launch extras and either prefills from typeItem or starts an asynchronous load for
     * type 3.
     */
    private void loading(){
        Intent intent = getIntent();
        // A missing extra gives 0, which matches no title branch and falls into the prefill path,
        // so typeItem must then be present.
        type = intent.getIntExtra("type",0);
        dataId = intent.getIntExtra("dataId",0);
        typeItem = (QPMenuList)intent.getSerializableExtra("typeItem");
        isEdit = intent.getIntExtra("isEdit",0);
        if (type == 1){   //固定签批
            topTitle.setText("固定签批");
            tv_tips.setVisibility(View.GONE);
            btn_examine.setVisibility(View.GONE);
            btn_copy.setVisibility(View.GONE);
        }else if (type == 2){  //自定义签批
            topTitle.setText("自定义签批");
            tv_tips.setVisibility(View.VISIBLE);
            btn_examine.setVisibility(View.VISIBLE);
            btn_copy.setVisibility(View.VISIBLE);
        }else if (type == 3){  //修改签批
            topTitle.setText("修改签批");
        }

        // For type 3 the form stays empty until DetailHandler receives the response.
        if (type == 3){
            //获取详情
            getDetail();
        }else{
            // A new form takes its name from the menu entry, and the entry's id becomes typeId for
            // submit.
            mName.setText(typeItem.getName());
            typeId = typeItem.getDataId();
            // The grid is bound to imagePaths, which is still empty for a new form.
            mGvPho.setAdapter(photoAdapter);
            photoAdapter.notifyDataSetChanged();
            // The lists are never null after initUI; clearing before addAll keeps a repeated load
            // from duplicating people.
            if (examineUserList != null)
                examineUserList.clear();
            if (typeItem.getExamineUserList() != null && typeItem.getExamineUserList().size() > 0){
                examineUserList.addAll(typeItem.getExamineUserList());
                initList1(examineUserList);
            }
            if (ncopyUserList != null)
                ncopyUserList.clear();
            if (typeItem.getNcopyUserList() != null && typeItem.getNcopyUserList().size() > 0){
                ncopyUserList.addAll(typeItem.getNcopyUserList());
                initList2(ncopyUserList);
            }
        }
    }

    //获取详情
    private void getDetail(){
        // The overlay stays visible until DetailHandler hides it.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("dataId",dataId + "");
        params.put("isCopyUser","0");  //是否是被抄送人
        // DetailHandler receives the parsed QPList under "result", or errorNum and msg when
        // parsing gave nothing.
        new AsyncHttpHelper<>(this, DetailHandler, "/qianpiInfoDetail", QPList.class, params).doGet();
    }
    /**
     * Created with no Looper argument while the activity is constructed, so messages are handled
     * on the main thread and can touch views.
     */
    private Handler DetailHandler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            // Hidden before branching, so the overlay clears on success and on error alike.
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            QPList result = (QPList) bundle.getSerializable("result");
            if (result != null) {
                mName.setText(result.getTypeName());
                mDescriptions.setText(result.getDescriptions());
                type = result.getType();
                dataId = result.getDataId();
                // An existing record is identified by dataId alone, so typeId goes out as 0 on the
                // next submit.
                typeId = 0;
                if (result.getType() == 2) {
                    tv_tips.setVisibility(View.VISIBLE);
                    btn_examine.setVisibility(View.VISIBLE);
                    btn_copy.setVisibility(View.VISIBLE);
                    // When editing is not allowed, a custom record still shows the copy button, so
                    // recipients can change while the approver chain cannot.
                    if (result.getIsAllowEdit() == 0){
                        btn_examine.setVisibility(View.GONE);
                    }
                } else {
                    tv_tips.setVisibility(View.GONE);
                    btn_examine.setVisibility(View.GONE);
                    btn_copy.setVisibility(View.GONE);
                }
                //是否允许编辑
                isAllowEdit = result.getIsAllowEdit();
                // The same flag is copied into the application-wide field HappyApp.isAllowEditPho.
                HappyApp.isAllowEditPho = isAllowEdit;
                if (isAllowEdit != 1) {
                    mDescriptions.setFocusable(false);
                    mDescriptions.setFocusableInTouchMode(false);
                }
                // Server image paths are appended to the grid list, and their ImgList entries are
                // kept in itemList so that DelClick can map a deleted path back to its server id.
                if (result.getImgList() != null && result.getImgList().size() > 0) {
                    for (int i = 0; i < result.getImgList().size(); i++) {
                        imagePaths.add(result.getImgList().get(i).getImg1());
                    }
                    itemList.addAll(result.getImgList());
                }
                mGvPho.setAdapter(photoAdapter);
                photoAdapter.notifyDataSetChanged();
                if (examineUserList != null)
                    examineUserList.clear();
                if (result.getExamineUserList() != null && result.getExamineUserList().size() > 0){
                    // Every loaded approver gets status 1. Copy recipients get 2 when editing is
                    // not allowed and 1 otherwise, and these flags travel with the lists to the
                    // picker screens.
                    for (int i = 0;i < result.getExamineUserList().size(); i++){
                        //审批人当前的贴图状态
                        result.getExamineUserList().get(i).setIsChooseStatus(1);
                    }
                    examineUserList.addAll(result.getExamineUserList());
                    initList1(examineUserList);
                }

                if (ncopyUserList != null)
                    ncopyUserList.clear();
                if (result.getNcopyUserList() != null && result.getNcopyUserList().size() > 0){
                    for (int i = 0;i < result.getNcopyUserList().size(); i++){
                        if (result.getIsAllowEdit() == 0){
                            result.getNcopyUserList().get(i).setIsChooseStatus(2);
                        }else{
                            result.getNcopyUserList().get(i).setIsChooseStatus(1);
                        }
                    }
                    ncopyUserList.addAll(result.getNcopyUserList());
                    initList2(ncopyUserList);
                }
            } else {
                // A null result means failure; errorNum chooses which dialog alarmError shows.
                int errorNum = bundle.getInt("errorNum");
                String msgName = bundle.getString("msg");
                alarmError(errorNum,msgName);
            }
        }
    };

    /**
     * Rebuilds the copy-recipient chips from names alone, with no arrow prefix, and replaces the
     * layout's views; chip taps do nothing.
     */
    private void initList2(List<QPUserList> ncopyUserList){
        if (ketwordList2 != null)
            ketwordList2.clear();
        for (int i = 0; i < ncopyUserList.size(); i ++){
            ketwordList2.add(ncopyUserList.get(i).getName());
        }
        flKeyword2.setTextSize(15);
        flKeyword2.setViews(ketwordList2, new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(String data) {

            }
        });
    }

    /**
     * Renders the approver chain by prefixing every name after the first with an arrow: A, B, C
     * becomes "A", "→ B", "→ C". Chip taps do nothing.
     */
    private void initList1(List<QPUserList> examineUserList){
        if (ketwordList1 != null)
            ketwordList1.clear();
        for (int i = 0; i < examineUserList.size(); i ++){
            if (i == 0){
                ketwordList1.add(examineUserList.get(i).getName());
            }else{
                ketwordList1.add("→ " + examineUserList.get(i).getName());
            }
        }
        flKeyword1.setTextSize(15);
        flKeyword1.setViews(ketwordList1, new FlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(String data) {

            }
        });
    }

    private void initClick(){
        btn_examine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QPAddActivity.this, QPExamineUserActivity.class);
                // Both current lists go to each picker, and the chosen list comes back under
                // "userList" with this request code.
                intent.putExtra("examineUserList",(Serializable) examineUserList);
                intent.putExtra("ncopyUserList",(Serializable) ncopyUserList);
                startActivityForResult(intent, RequestCode2);
            }
        });
        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QPAddActivity.this, QPCopyUserActivity.class);
                intent.putExtra("examineUserList",(Serializable) examineUserList);
                intent.putExtra("ncopyUserList",(Serializable) ncopyUserList);
                startActivityForResult(intent, RequestCode1);
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        mGvPho.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any tap in the grid recomputes how many slots remain: with 3 photos, 6 go to the
                // gallery as its limit, and at 9 only the toast appears.
                if (imagePaths != null){
                    maxSelectNum = 9 - imagePaths.size();
                }
                if (maxSelectNum > 0) {
                    DialogUtil1.showItemSelectDialog(QPAddActivity.this, mWidth, onIllegalListener, items);
                }else{
                    Toast.makeText(QPAddActivity.this  , " 最多选择9张照片" , Toast.LENGTH_SHORT).show() ;
                }
            }
        });
        photoAdapter.setoperShowPhotoClick(new QPShowPhotoAdapter.operShowPhotoClick() {
            @Override
            public void DelClick(View v, String Path) {
                // Deleting is refused only when isAllowEdit is 0.
                if (isAllowEdit != 0) {
                    // The path leaves the grid list here and the upload list below, so the photo
                    // is neither shown nor sent.
                    for (int i = 0; i < imagePaths.size(); i++) {
                        if (Path.equals(imagePaths.get(i))) {
                            imagePaths.remove(i);
                        }
                    }
                    if (selectList != null){
                        for (int i = 0; i < selectList.size(); i++) {
                            if (Path.equals(selectList.get(i))) {
                                selectList.remove(i);
                            }
                        }
                    }
                    if (imagePath != null){
                        for (int i = 0; i < imagePath.size(); i++) {
                            if (Path.equals(imagePath.get(i))) {
                                imagePath.remove(i);
                            }
                        }
                    }
                    // Only server images have a match in itemList, so only their ids are recorded
                    // for deletion; local picks need no server call.
                    for (int i = 0; i < itemList.size(); i++) {
                        if (Path.equals(itemList.get(i).getImg1())) {
                            delImgIdStr += itemList.get(i).getDataId() + ",";
                        }
                    }
                    // Setting the adapter again and notifying redraws the grid with the shortened
                    // list.
                    mGvPho.setAdapter(photoAdapter);
                    photoAdapter.notifyDataSetChanged();
                }else{
                    Toast.makeText(QPAddActivity.this , "审核过程中不可删除！" , Toast.LENGTH_SHORT).show() ;
                }
            }
        });
    }

    /**
     * Validates the form, builds the id strings and file parts, and starts the upload; the return
     * value is false on every path and the click handler ignores it.
     */
    private boolean submit(){
        // 每次提交都按当前列表重新拼接
        examineUserIdStr = "";
        ncopyUserIdStr = "";
        // Each id gets a trailing comma, and the last one is cut off below: ids 12 and 7 give
        // "12,7," and then "12,7".
        if (examineUserList != null) {
            for (int i = 0; i < examineUserList.size(); i++) {
                examineUserIdStr += examineUserList.get(i).getDataId() + ",";
            }
        }
        if (ncopyUserList != null) {
            for (int i = 0; i < ncopyUserList.size(); i++) {
                ncopyUserIdStr += ncopyUserList.get(i).getDataId() + ",";
            }
        }
        // Only type 2 requires at least one approver; other types may send an empty approver
        // string.
        if (type == 2) {
            if (TextUtils.isEmpty(examineUserIdStr)) {
                Toast.makeText(QPAddActivity.this, "审批人不能为空！", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (!TextUtils.isEmpty(examineUserIdStr)) {
            examineUserIdStr = examineUserIdStr.substring(0, examineUserIdStr.length() - 1);
        }
        if (!TextUtils.isEmpty(ncopyUserIdStr)) {
            ncopyUserIdStr = ncopyUserIdStr.substring(0, ncopyUserIdStr.length() - 1);
        }

        String Img1 = "";
        String Img2 = "";
        String Img3 = "";
        String Img4 = "";
        String Img5 = "";
        String Img6 = "";
        String Img7 = "";
        String Img8 = "";
        String Img9 = "";
        // With isEdit 1 only photos picked on this screen are uploaded. Otherwise every path in
        // imagePaths is used, including server paths added by DetailHandler.
        if (isEdit == 1){
            // Positions 0 to 8 fill Img1 to Img9; any path past the ninth is ignored.
            for (int i = 0; i < imagePath.size(); i ++) {
                if (i == 0)
                    Img1 = imagePath.get(i);
                else if (i == 1)
                    Img2 = imagePath.get(i);
                else if (i == 2)
                    Img3 = imagePath.get(i);
                else if (i == 3)
                    Img4 = imagePath.get(i);
                else if (i == 4)
                    Img5 = imagePath.get(i);
                else if (i == 5)
                    Img6 = imagePath.get(i);
                else if (i == 6)
                    Img7 = imagePath.get(i);
                else if (i == 7)
                    Img8 = imagePath.get(i);
                else if (i == 8)
                    Img9 = imagePath.get(i);
            }
        }else{
            for (int i = 0; i < imagePaths.size(); i ++) {
                if (i == 0)
                    Img1 = imagePaths.get(i);
                else if (i == 1)
                    Img2 = imagePaths.get(i);
                else if (i == 2)
                    Img3 = imagePaths.get(i);
                else if (i == 3)
                    Img4 = imagePaths.get(i);
                else if (i == 4)
                    Img5 = imagePaths.get(i);
                else if (i == 5)
                    Img6 = imagePaths.get(i);
                else if (i == 6)
                    Img7 = imagePaths.get(i);
                else if (i == 7)
                    Img8 = imagePaths.get(i);
                else if (i == 8)
                    Img9 = imagePaths.get(i);
            }
        }


        // The repeat-tap check comes after the strings are rebuilt but before the overlay and
        // request, so a rapid second tap sends nothing.
        if (Util.isFastDoubleClick()){
            return false;
        }
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        Map<String, String> files = new HashMap<String, String>();
        // Only non-empty slots become parts, so three photos produce file1 to file3 only.
        if (!TextUtils.isEmpty(Img1)) {
            files.put("file1", Img1);
        }
        if (!TextUtils.isEmpty(Img2)) {
            files.put("file2", Img2);
        }
        if (!TextUtils.isEmpty(Img3)) {
            files.put("file3", Img3);
        }
        if (!TextUtils.isEmpty(Img4)) {
            files.put("file4", Img4);
        }
        if (!TextUtils.isEmpty(Img5)) {
            files.put("file5", Img5);
        }
        if (!TextUtils.isEmpty(Img6)) {
            files.put("file6", Img6);
        }
        if (!TextUtils.isEmpty(Img7)) {
            files.put("file7", Img7);
        }
        if (!TextUtils.isEmpty(Img8)) {
            files.put("file8", Img8);
        }
        if (!TextUtils.isEmpty(Img9)) {
            files.put("file9", Img9);
        }
        params.put("type", type + "");
        // dataId stays 0 for a new form unless the intent supplied one.
        params.put("dataId", dataId + "");
        params.put("typeId", typeId + "");
        params.put("descriptions", mDescriptions.getText().toString().trim());
        params.put("delImgIdStr",delImgIdStr + "");
        params.put("examineUserIdStr", examineUserIdStr + "");
        params.put("ncopyUserIdStr", ncopyUserIdStr + "");
        // Multipart POST of the form fields and photo files; handlerAdd handles the reply.
        new AsyncHttpHelper<>(this, handlerAdd, "/qianpiNewAdd", Empty_.class, params,files).doPostMultipart();
        return false;
    }

    private void initUI(){
        //初始化loading
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        mName = (TextView)findViewById(R.id.tv_name);
        mDescriptions = (TextView)findViewById(R.id.tv_descriptions);
        mGvPho = (MyGridView)findViewById(R.id.gv_photo);
        tv_tips = (TextView)findViewById(R.id.tv_tips);
        flKeyword1 = (FlowLayout)findViewById(R.id.fl_keyword1);
        flKeyword2 = (FlowLayout)findViewById(R.id.fl_keyword2);
        btn_examine = (ImageView)findViewById(R.id.btn_examine);
        btn_copy = (ImageView)findViewById(R.id.btn_copy);
        btn_save = (TextView)findViewById(R.id.btn_save);
        // Field initializers run at construction, before onCreate, so imagePaths already exists
        // when the adapter is built on it.
        photoAdapter = new QPShowPhotoAdapter(this, imagePaths);

        // Created once here, which is why the rest of the class only clears and refills them
        // instead of replacing them.
        examineUserList = new ArrayList<>();
        ncopyUserList = new ArrayList<>();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A person picker's result replaces the whole list; when the picker closes without data,
        // nothing changes, and resultCode is not checked.
        if(requestCode == RequestCode1&&data!=null) {
            if (ncopyUserList != null)
                ncopyUserList.clear();
            ncopyUserList.addAll((List<QPUserList>) data.getSerializableExtra("userList"));
            initList2(ncopyUserList);
        }
        if(requestCode == RequestCode2&&data!=null) {
            if (examineUserList != null)
                examineUserList.clear();
            examineUserList.addAll((List<QPUserList>) data.getSerializableExtra("userList"));
            initList1(examineUserList);
        }

        // Both photo paths, gallery and camera, come back under 188; each item's compressed path
        // is added to the grid list and the upload list.
        if (requestCode == 188) {
            // 图片选择结果回调
            final List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            // selectList holds only the latest batch, while the path lists keep accumulating
            // across batches.
            selectList = result;
            for (int i = 0; i < selectList.size(); i ++){
                imagePaths.add(selectList.get(i).getCompressPath());
                imagePath.add(selectList.get(i).getCompressPath());
            }
            mGvPho.setAdapter(photoAdapter);
            photoAdapter.notifyDataSetChanged();

        }
    }

    private void withLS(File file) {
        Luban.with(QPAddActivity.this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        String imgPath = file.getAbsolutePath();
                        imagePaths.add(imgPath);
                        imagePath.add(imgPath);
                        mGvPho.setAdapter(photoAdapter);
                        photoAdapter.notifyDataSetChanged();

                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                    }
                }).launch();
    }

    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/jieguanyi/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * errorNum 3 shows the message with a button that only dismisses; 4 also opens LoginActivity
     * after dismissing; any other value shows nothing.
     */
    public void alarmError(int errorNum,String msg){
        if (errorNum == 3) {
            SelfOnlyDialog selfDialog = new SelfOnlyDialog(this);
            // Only the case-3 dialog sets a blank title; case 4 keeps the dialog's own title.
            selfDialog.setTitle(" ");
            selfDialog.setMessage(msg);
            selfDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfDialog.dismiss();
                }
            });
            selfDialog.show();
        }else if (errorNum == 4){
            SelfOnlyDialog selfDialog = new SelfOnlyDialog(this);
            selfDialog.setMessage(msg);
            selfDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfDialog.dismiss();
                    //登录
                    Intent intent = new Intent(QPAddActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfDialog.show();
        }
    }

    /**
     * How many photos the gallery may still return; recomputed before the dialog opens.
     */
    private int maxSelectNum = 9;
    /**
     * The dialog hands back the chosen label, and getSelectedItem compares it with these same
     * literals, so both must stay identical.
     */
    private String[] items = {"从相册中选取","拍照"};
    /**
     * ImgList entries for server images from the detail load, used only to find ids of deleted
     * photos.
     */
    private List<ImgList> itemList = new ArrayList<>();

    /**
     * Opens the gallery or the camera depending on which label the dialog returned.
     */
    private OnItemSelectedListener onIllegalListener = new OnItemSelectedListener() {
        @Override
        public void getSelectedItem(String item) {
            if (item.equals("从相册中选取")) {
                // 进入相册
                PictureSelector.create(QPAddActivity.this)
                        .openGallery(PictureMimeType.ofImage())// 只选图片
                        .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                        .theme(themeId)// 主题样式设置
                        .isWeChatStyle(true)// 是否开启微信图片选择风格
                        .isUseCustomCamera(false)// 是否使用自定义相机
                        .setPictureStyle(mPictureParameterStyle)// 动态自定义相册主题
                        .setPictureCropStyle(mCropParameterStyle)// 动态自定义裁剪主题
                        .isWithVideoImage(false)// 图片和视频是否可以同选
                        .isMaxSelectEnabledMask(true)// 选择数到了最大阀值列表是否启用蒙层效果
                        .maxSelectNum(maxSelectNum)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .maxVideoSelectNum(1)// 视频最大选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置相册Activity方向
                        .isSingleDirectReturn(false)// 单选模式下是否直接返回
                        .isPreviewImage(true)// 是否可预览图片
                        .isCamera(false)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .isCompress(true)// 是否压缩
                        .synOrAsy(true)//同步true或异步false 压缩
                        .forResult(188);//结果回调onActivityResult code
            }else if (item.equals("拍照")) {
                // The camera path sets no maxSelectNum, so the nine-photo limit rests only on the
                // grid check before the dialog.
                PictureSelector.create(QPAddActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .theme(themeId)// 主题样式设置
                        .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                        .isUseCustomCamera(false)// 是否使用自定义相机
                        .minSelectNum(1)// 最小选择数量
                        .isCompress(true)
                        .compressQuality(100)
                        .forResult(188);//结果回调onActivityResult code
            }

        }
    };
    private int themeId;
    /**
     * Last batch returned by the photo picker.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * imagePaths is everything shown in the grid, both server and local; imagePath holds only
     * local picks, which are uploaded when isEdit is 1.
     */
    private List<String> imagePaths = new ArrayList<>();
    private List<String> imagePath = new ArrayList<>();

    /**
     * On success it finishes the open QPMenuActivity and QPDetailActivity instances, if any, and
     * then this screen; otherwise it passes the error to alarmError.
     */
    private Handler handlerAdd = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            Empty_ result = (Empty_) bundle.getSerializable("result");
            if (result != null) {
                Toast.makeText(QPAddActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                if (QPMenuActivity.instance != null){
                    QPMenuActivity.instance.finish();
                }
                if (QPDetailActivity.instance != null){
                    QPDetailActivity.instance.finish();
                }
                QPAddActivity.this.finish();
            } else {
                int errorNum = bundle.getInt("errorNum");
                String msg_ = bundle.getString("msg");
                alarmError(errorNum,msg_);
            }
        }
    };

    /**
     * Finishes without saving, discarding anything entered.
     */
    private View.OnClickListener backPage = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            QPAddActivity.this.finish();
        }
    };

}
