/*
 * Shows a form for creating or editing an expense reimbursement, chosen by the integer "type"
 * intent extra: 0 starts one blank detail row, 1 loads the rows and images of the FeeItem passed
 * as "oneItem". onCreate binds views and then calls getData, which asks "/feeOddNum" for
 * department and type lists; handlerOddNum then builds the RecyclerView rows and the type popup.
 * The user picks a department through FeeChooseActivity, a type per row through a bottom popup,
 * and up to 9 photos through PictureSelector, and results come back in onActivityResult.
 * sendSubmit checks the rows, packs them into delimited strings plus up to nine file parts, and
 * posts them to "/feiYongApplyAdd", with handlerAdd handling the reply.
 */
package com.priledor.view.feiyong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import android.content.pm.ActivityInfo;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.control.diy.ListView4ScrollView;
import com.control.diy.MyGridView;
import com.control.diy.SoftInputUtil;
import com.belrara.model.DetailList;
import com.belrara.model.Empty_;
import com.belrara.model.FeeItem;
import com.belrara.model.ImgItem;
import com.belrara.model.NameItem;
import com.belrara.model.OddNum;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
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
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil1;
import com.rentarex.util.OnItemSelectedListener;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeeAddActivity extends Activity {
    /**
     * Request code for FeeChooseActivity, matched in onActivityResult; the photo picker uses the
     * separate literal 188, so the two results never collide.
     */
    private int RequestCode = 888;
    private MyGridView gv_photo;
    private RecycAdapter mAdapter;
    private TextView tv_all_money, tv_dept_name;
    private Button btn_ok;
    private ImageView btn_pho;
    private LinearLayout btn_add,loadImgLinear;
    /**
     * Screen width in pixels, passed to DialogUtil1.showItemSelectDialog to size the photo-source
     * dialog.
     */
    int mWidth;
    private RecyclerView recycler;
    /**
     * Only used to label the first row in add mode, so that row always shows "1".
     */
    private int itemNum = 1;  //序号
    private List<DetailList> detailList;
    /**
     * Sent as "dataId" on submit; stays 0 in add mode and is taken from the passed FeeItem in edit
     * mode.
     */
    private int dataId = 0;  //数据id
    /**
     * Filled from getOdd_num() of the server reply, and only in add mode.
     */
    private int danhao = 0;
    private String deptName = "";
    private long deptId = 0;
    private RelativeLayout main_ry;
    /**
     * Index of the row whose type is being picked; ChooseType sets it before the popup opens and
     * the popup's item click reads it.
     */
    private int isPosition = 0;
    private SimpleAdapter popAdapter1;
    private Button v1, cancelButton1;
    private View popView1 = null;
    private PopupWindow popWindow1;
    private ListView4ScrollView popListView1;
    private int typeId = 0;
    private String typeName;
    /**
     * Type choices from the server; a null or empty list blocks the type popup and shows a notice
     * instead.
     */
    private List<NameItem> nameList;
    /**
     * Department list from the server; only its emptiness is checked, to decide whether
     * FeeChooseActivity may open.
     */
    private List<NameItem> deptList;
    private RadioButton backButton;  //返回键
    private PictureParameterStyle mPictureParameterStyle;
    private PictureCropParameterStyle mCropParameterStyle;
    private int themeId;
    /**
     * Holds only the latest picker result, because onActivityResult replaces it on each return.
     */
    private List<LocalMedia> selectList;
    /**
     * Upper limit handed to the gallery picker; recomputed as 9 minus the shown photos on each
     * photo-button click and in initGaiData.
     */
    private int maxSelectNum = 9;
    private ShowPhotoAdapter photoAdapter;
    /**
     * Every path shown in the photo grid (server thumbnails in edit mode plus new local picks);
     * photoAdapter holds this same list instance, so changes show after notifyDataSetChanged.
     */
    private List<String> imagePaths;//界面显示的图片路径
    private String[] items = {"从相册中选取", "拍照"};
    /**
     * Comma-terminated ids of server images removed in edit mode, for example "12,15,", sent as-is
     * in "delImgIdStr".
     */
    private String delImgIdStr="";//需要删除的图片的id
    private FeeItem item;
    /**
     * Read from the "type" extra in initUI and checked in the reply handlers, DelClick and
     * sendSubmit to switch between add and edit behaviour.
     */
    private int type=0;  //type=0 新增  1改
    /**
     * Screen size in pixels; w sets the popup width and h caps the popup height.
     */
    private int w, h;//屏幕的宽和高
    /**
     * Only photos picked in this session; in edit mode only these are uploaded, because imagePaths
     * also holds server thumbnails.
     */
    private List<String>  imagePath;  //新选择的照片路径
    /**
     * Receives the "/feiYongApplyAdd" reply; the loading overlay is hidden first so it clears on
     * both success and failure.
     */
    private Handler handlerAdd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            Empty_ returnInfo = (Empty_) bundle.getSerializable("result");
            // A null "result" means the request failed, and errorNum and msg in the same bundle
            // pick the dialog shown by alarmError.
            if(returnInfo==null){
                int errorNum = bundle.getInt("errorNum");
                String error = bundle.getString("msg");
                alarmError(errorNum,error);
            }else{
                Toast.makeText(FeeAddActivity.this, "新增申请成功",
                        Toast.LENGTH_SHORT).show();
                // In edit mode the activity held in LoginHandler.activity2 is finished as well, so
                // that one is closed too on success.
                if (type == 1) {
                    LoginHandler.activity2.finish();
                    FeeAddActivity.this.finish();
                }else {
                    FeeAddActivity.this.finish();
                }
            }
        }
    };
    //获取单号
    private Handler handlerOddNum = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Receives the "/feeOddNum" reply started by getData; it must run before the form is
            // usable, because the row adapter and the type popup are created only here.
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            if (bundle == null) {
                return;
            }
            OddNum result = (OddNum) bundle.getSerializable("result");
            if (result == null) {
                int errorNum = bundle.getInt("errorNum");
                String error = bundle.getString("msg");
                alarmError(errorNum, error);
                return;
            }
            // Add mode seeds the department from HappyApp and starts one blank row; edit mode
            // copies id, department and total from the passed FeeItem and loads its rows and
            // images.
            if (type == 0) {
                danhao = result.getOdd_num();
                deptName = HappyApp.DeptName;
                deptId = HappyApp.deptId;
                tv_dept_name.setText(deptName);
                initData();
            } else {
                dataId = item.getDataId();
                deptName = item.getDeptName();
                deptId = item.getDeptId();
                tv_dept_name.setText(deptName);
                tv_all_money.setText("" + item.getMoney());
                initGaiData();
            }
            // Both lists are kept in either mode, so the department and type pickers work the same
            // for new and edited claims.
            deptList = result.getDeptList();
            nameList = result.getNameList();
            // The popup is only built when type names exist; otherwise popWindow1 stays null,
            // which is harmless because ChooseType checks the same list before calling setPop.
            if (nameList != null && !nameList.isEmpty()) {
                List<Map<String, Object>> popItems1 = new ArrayList<>();
                if (nameList != null) {
                    for (int i = 0; i < nameList.size(); i++) {
                        NameItem item = nameList.get(i);
                        Map<String, Object> map = new HashMap<>();
                        map.put("view1",
                                item.getName());
                        popItems1.add(map);
                    }
                }
                // More than three names caps the popup at a third of the screen height (h = 1920
                // gives 640 px) so the list scrolls; three or fewer let it wrap its content.
                if (nameList.size() > 3) {
                    popWindow1 = new PopupWindow(popView1, w, h / 3);
                } else {
                    popWindow1 = new PopupWindow(popView1, w, LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                // Each map has the single key "view1", bound to R.id.tv_view in pop_list_item, so
                // one name shows per line.
                popAdapter1 = new SimpleAdapter(FeeAddActivity.this, popItems1,
                        R.layout.pop_list_item, new String[]{"view1"},
                        new int[]{R.id.tv_view}) {
                };
                popListView1.setAdapter(popAdapter1);
                // Picking a name writes its id and text onto the row at isPosition, refreshes
                // every row, closes the popup and resets the window alpha that setPop lowered to
                // 0.3.
                popListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        typeId = (int) nameList.get(i).getDataId();
                        typeName = nameList.get(i).getName();  //是选中的
                        detailList.get(isPosition).setTypeName(typeName);
                        detailList.get(isPosition).setTypeId(typeId);
                        mAdapter.notifyItemRangeChanged(0, detailList.size());
                        popWindow1.dismiss();
                        WindowManager.LayoutParams params = getWindow().getAttributes();
                        params.alpha = 1.0f;
                        getWindow().setAttributes(params);
                    }
                });
            }
        }
    };

    /**
     * Order matters: the custom title feature must be requested before setContentView, initUI must
     * bind views and create the lists before getData and initClick use them, and setPopD must
     * inflate popView1 before the server reply arrives to wrap it in a PopupWindow.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置自定义标题栏，必须在setContentView之前调用
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.fee_add);
        // 设置自定义标题栏布局
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView title = (TextView) getWindow().findViewById(R.id.top_title);
        title.setText("报销");
        // 获取屏幕宽度
        WindowManager wm = getWindowManager();
        // w and h are read here, before any popup is created, because handlerOddNum uses them for
        // the popup size.
        w = wm.getDefaultDisplay().getWidth();
        h = wm.getDefaultDisplay().getHeight();
        // 获取屏幕分辨率
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        mWidth = dm.widthPixels;
        initUI();
        setPopD();  //初始弹出框，底部弹出框，并没有赋予内容
        // Starts the async load; rows and the type popup appear only when handlerOddNum runs.
        getData();
        initClick();
    }




    /*初始化数据*/
    private void getData() {
        // Shows the loading overlay; handlerOddNum hides it whether the call succeeds or fails.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        // The same "/feeOddNum" request with type "1" is sent in both add and edit mode; the mode
        // only changes how the reply is used.
        params.put("type", "1");
        new AsyncHttpHelper<>(FeeAddActivity.this, handlerOddNum,
                "/feeOddNum", OddNum.class, params)
                .doGet();
    }


    /**
     * Wires the submit, department, add-row and photo buttons, plus the delete callback of the
     * photo grid. Each button first hides the soft keyboard.
     */
    private void initClick() {
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoftInputUtil.hideSoftInput(FeeAddActivity.this,
                        btn_ok);
                sendSubmit();
            }
        });
        tv_dept_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoftInputUtil.hideSoftInput(FeeAddActivity.this,
                        tv_dept_name);
                // The chooser opens with the current department so it can show the selection, and
                // its answer comes back in onActivityResult under RequestCode.
                if (deptList != null && !deptList.isEmpty()) {
                    //打开选择框
                    Intent intent = new Intent(FeeAddActivity.this, FeeChooseActivity.class);
                    intent.putExtra("deptId", deptId);
                    intent.putExtra("deptName", deptName);
                    startActivityForResult(intent, RequestCode);
                } else {
                    //没有数据处理
                    final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(FeeAddActivity.this);
                    selfOnlyDialog.setTitle("提示");
                    selfOnlyDialog.setMessage("没有报销项目可以选择");
                    selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
                    selfOnlyDialog.show();
                }
            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SoftInputUtil.hideSoftInput(FeeAddActivity.this,
                        btn_add);
                // Passing detailList.size() as the position appends the new row after the last
                // one.
                mAdapter.addData(detailList.size());
            }
        });
        //上传照片处理btn_pho
        btn_pho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //根据已有照片数计算还可选择的数量
                if (imagePaths != null) {
                    // With 4 photos already shown, the picker may add 5 more; at 9 the toast
                    // blocks the picker entirely.
                    maxSelectNum = 9 - imagePaths.size();
                }
                if (maxSelectNum == 0) {
                    Toast.makeText(FeeAddActivity.this, " 最多选择9张照片", Toast.LENGTH_SHORT).show();
                } else {
                    DialogUtil1.showItemSelectDialog(FeeAddActivity.this, mWidth, onIllegalListener, items);
                }
            }
        });
        // DelClick receives the image path string, despite the parameter name, and removes it from
        // each path list by equality.
        photoAdapter.setoperShowPhotoClick(new ShowPhotoAdapter.operShowPhotoClick() {
            @Override
            public void DelClick(View view, String position) {
                //界面显示的图片集合
                for (int i = 0; i < imagePaths.size(); i++) {
                    // Removing from imagePaths is what drops the image from the grid, because
                    // photoAdapter shows this list.
                    if (position.equals(imagePaths.get(i))) {
                        imagePaths.remove(i);
                    }
                }
                // selectList holds LocalMedia objects, so a String path is compared against them
                // here.
                if (selectList != null) {
                    for (int i = 0; i < selectList.size(); i++) {
                        if (position.equals(selectList.get(i))) {
                            selectList.remove(i);
                        }
                    }
                }
                // Dropping the path from imagePath keeps a removed new photo out of the edit-mode
                // upload.
                if (imagePath != null) {
                    for (int i = 0; i < imagePath.size(); i++) {
                        if (position.equals(imagePath.get(i))) {
                            imagePath.remove(i);
                        }
                    }
                }
                //修改时记录被删除的已上传图片id
                if (type == 1 && imgList.size() > 0) {
                    // In edit mode a deleted path that matches a server thumbnail adds that
                    // image's id to delImgIdStr, so the server can remove it on submit.
                    for (int i = 0; i < imgList.size(); i++) {
                        if (position.equals(imgList.get(i).getThumbImg())) {
                            delImgIdStr += imgList.get(i).getDataId() + ",";
                        }
                    }
                }

                // The adapter is set again before the refresh so the grid redraws from the updated
                // imagePaths.
                gv_photo.setAdapter(photoAdapter);
                photoAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Server images of the edited claim, filled in initGaiData; used only to map a deleted
     * thumbnail path back to its image id.
     */
    private List<ImgItem> imgList;
    /*提交*/
    private boolean sendSubmit() {
        // Validates the rows and builds parallel strings, one entry per row: money and type ids
        // end each entry with ",", names and descriptions with "|*|". Two rows with types 3 and 5
        // give "3,5,"; names "A" and "B" give "A|*|B|*|". The return value is false on every path.
        String moneyStr = "";
        String typeIdStr = "";
        String nameStr = "";
        String descriptionsStr = "";
        int moneyNo = 0;
        int typeNo = 0;
        int nameNo = 0;
        if (detailList.size() > 0) {
            for (int i = 0; i < detailList.size(); i++) {
                // Emptiness is checked on the text money but the numeric getMoney is sent, so a
                // row counts as filled only once its money text is set, which initGaiData does for
                // loaded rows.
                if (!TextUtils.isEmpty(detailList.get(i).getMoneyStr())) {
                    moneyStr += detailList.get(i).getMoney() + ",";
                } else {
                    moneyNo = 1;
                }
                // A type id of 0 means no type was picked, because the popup only writes ids from
                // nameList.
                if (detailList.get(i).getTypeId() != 0) {
                    typeIdStr += detailList.get(i).getTypeId() + ",";
                } else {
                    typeNo = 1;
                }
                if (!TextUtils.isEmpty(detailList.get(i).getName())) {
                    nameStr += detailList.get(i).getName() + "|*|";
                } else {
                    nameNo = 1;
                }
                if (!TextUtils.isEmpty(detailList.get(i).getDescriptions())) {
                    descriptionsStr += detailList.get(i).getDescriptions() + "|*|";
                } else {
                    // An empty description still adds "null|*|", so descriptionsStr keeps one
                    // entry per row and stays aligned by index with the other strings.
                    descriptionsStr += "null|*|";
                }
            }
        }
        // The checks run in a fixed order, money, then type, then name, so only the first missing
        // field is reported even if several rows lack different fields.
        if (moneyNo != 0) {
            Toast.makeText(FeeAddActivity.this, "报销金额不能为空",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if (typeNo != 0) {
            Toast.makeText(FeeAddActivity.this, "报销类型不能为空",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        if (nameNo != 0) {
            Toast.makeText(FeeAddActivity.this, "报销名称不能为空",
                    Toast.LENGTH_SHORT).show();
            return false;
        }
        String url1 = "";
        String url2 = "";
        String url3 = "";
        String url4 = "";
        String url5 = "";
        String url6 = "";
        String url7 = "";
        String url8 = "";
        String url9 = "";
        // Edit mode uploads only new picks (imagePath), since imagePaths also holds server
        // thumbnails; add mode uploads imagePaths, which then holds the same picks. Indexes past 8
        // fall through every branch and are dropped.
        if (type==1) {
            for (int i = 0; i < imagePath.size(); i++) {
                if (i == 0) {
                    url1 = imagePath.get(i);
                } else if (i == 1) {
                    url2 = imagePath.get(i);
                } else if (i == 2) {
                    url3 = imagePath.get(i);
                } else if (i == 3) {
                    url4 = imagePath.get(i);
                } else if (i == 4) {
                    url5 = imagePath.get(i);
                } else if (i == 5) {
                    url6 = imagePath.get(i);
                } else if (i == 6) {
                    url7 = imagePath.get(i);
                } else if (i == 7) {
                    url8 = imagePath.get(i);
                } else if (i == 8) {
                    url9 = imagePath.get(i);
                }
            }
        } else {
            for (int i = 0; i < imagePaths.size(); i++) {
                if (i == 0) {
                    url1 = imagePaths.get(i);
                } else if (i == 1) {
                    url2 = imagePaths.get(i);
                } else if (i == 2) {
                    url3 = imagePaths.get(i);
                } else if (i == 3) {
                    url4 = imagePaths.get(i);
                } else if (i == 4) {
                    url5 = imagePaths.get(i);
                } else if (i == 5) {
                    url6 = imagePaths.get(i);
                } else if (i == 6) {
                    url7 = imagePaths.get(i);
                } else if (i == 7) {
                    url8 = imagePaths.get(i);
                } else if (i == 8) {
                    url9 = imagePaths.get(i);
                }
            }
        }
        // The double-click guard comes after validation, so a rejected tap never starts the
        // guard's interval, and before the overlay, so a blocked tap shows nothing.
        if (Util.isFastDoubleClick()) {
            return false;
        }
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        Map<String, String> fileParams = new HashMap<>();
        // Empty slots are skipped, and because slots fill in order, file parts run from file1 with
        // no gaps, e.g. three photos give file1 to file3.
        if(!TextUtils.isEmpty(url1)){
            fileParams.put("file1", url1);
        }
        if(!TextUtils.isEmpty(url2)){
            fileParams.put("file2", url2);
        }
        if(!TextUtils.isEmpty(url3)){
            fileParams.put("file3", url3);
        }
        if(!TextUtils.isEmpty(url4)){
            fileParams.put("file4", url4);
        }
        if(!TextUtils.isEmpty(url5)){
            fileParams.put("file5", url5);
        }
        if(!TextUtils.isEmpty(url6)){
            fileParams.put("file6", url6);
        }
        if(!TextUtils.isEmpty(url7)){
            fileParams.put("file7", url7);
        }
        if(!TextUtils.isEmpty(url8)){
            fileParams.put("file8", url8);
        }
        if(!TextUtils.isEmpty(url9)){
            fileParams.put("file9", url9);
        }

        params.put("dataId", "" + dataId);
        params.put("deptId", "" + deptId);
        // The total is read from the displayed text, which initTotal or the edit-mode reply last
        // wrote, not recomputed here.
        params.put("allMoney", tv_all_money.getText().toString());
        params.put("nameStr", "" + nameStr); //名称
        params.put("typeIdStr", ""+typeIdStr);
        params.put("moneyStr", "" + moneyStr);
        params.put("descriptionsStr", "" + descriptionsStr);
        params.put("delImgIdStr", ""+delImgIdStr);
        // Sends the form and files as multipart; the reply arrives at handlerAdd, which hides the
        // overlay again.
        new AsyncHttpHelper<>(FeeAddActivity.this, handlerAdd,
                "/feiYongApplyAdd", Empty_.class,params, fileParams).doPostMultipart();
        return false;
    }


    /* 计算报销总金额*/
    private void initTotal() {
        // Sums getMoney over all rows and shows it as a double string; two rows of 10.5 and 20
        // give "30.5", and an empty list gives "0.0".
        double totalMoney = 0;
        if (detailList.size() > 0) {
            for (int i = 0; i < detailList.size(); i++) {
                totalMoney += detailList.get(i).getMoney();
            }
        }
        tv_all_money.setText(totalMoney + "");
    }

    /* 初始化控件*/
    private void initUI() {
        // Binds the views and creates every list before any callback can touch them, then reads
        // the "oneItem" and "type" extras; a missing "type" key reads as 0, which means add mode.
        loadImgLinear = findViewById(R.id.requestLinear);
        main_ry = findViewById(R.id.main_ry);
        tv_dept_name = findViewById(R.id.tv_dept_name);
        recycler = findViewById(R.id.recycler);
        btn_add = findViewById(R.id.btn_add);
        tv_all_money = findViewById(R.id.tv_all_money);
        btn_pho = findViewById(R.id.btn_pho);
        gv_photo = findViewById(R.id.gv_photo);
        btn_ok = findViewById(R.id.btn_ok);
        detailList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL); // 设置为垂直布局
        recycler.setLayoutManager(layoutManager);
        //图片选择
        selectList = new ArrayList<>();
        imgList=new ArrayList<>();
        //界面显示的图片路径
        imagePaths = new ArrayList<>();
        imagePath=new ArrayList<>();
        // The adapter and this method share the imagePaths instance, which is why the rest of the
        // class edits that list in place and never reassigns it.
        photoAdapter = new ShowPhotoAdapter(this, imagePaths);
        themeId = R.style.picture_WeChat_style;
        getWeChatStyle();
        getIntent().getExtras();
        // item stays null when no "oneItem" extra is passed; only the edit-mode paths dereference
        // it.
        item = (FeeItem) getIntent().getSerializableExtra("oneItem");
        type  = getIntent().getExtras().getInt("type");
    }


    /**
     * Builds the album and crop style objects once in initUI; the gallery launch in
     * onIllegalListener reads them on every pick.
     */
    private void getWeChatStyle() {
        //pictureParameterStyle
        mPictureParameterStyle = new PictureParameterStyle();
        // 是否改变状态栏字体颜色(黑白切换)
        mPictureParameterStyle.isChangeStatusBarFontColor = false;
        // 是否开启右下角已完成(0/9)风格
        mPictureParameterStyle.isOpenCompletedNumStyle = false;
        // 是否开启类似QQ相册带数字选择风格
        mPictureParameterStyle.isOpenCheckNumStyle = true;
        // 状态栏背景色
        mPictureParameterStyle.pictureStatusBarColor = Color.parseColor("#393a3e");
        // 标题栏背景色
        mPictureParameterStyle.pictureTitleBarBackgroundColor = Color.parseColor("#393a3e");
        // 相册父容器背景色
        mPictureParameterStyle.pictureContainerBackgroundColor = ContextCompat.getColor(getContext(), R.color.app_color_black);
        // 相册列表标题栏右边的箭头
        mPictureParameterStyle.pictureTitleUpResId = R.drawable.picture_icon_wechat_up;
        // The up and down arrow icons are the two states of the album title arrow.
        mPictureParameterStyle.pictureTitleDownResId = R.drawable.picture_icon_wechat_down;
        // 相册文件夹列表选中圆点
        mPictureParameterStyle.pictureFolderCheckedDotStyle = R.drawable.picture_orange_oval;
        // 相册返回箭头
        mPictureParameterStyle.pictureLeftBackIcon = R.drawable.picture_icon_close;
        // 标题栏字体颜色
        mPictureParameterStyle.pictureTitleTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_white);
        // 相册右侧取消按钮字体颜色
        mPictureParameterStyle.pictureCancelTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_53575e);
        // 相册列表右侧字体默认颜色
        mPictureParameterStyle.pictureRightDefaultTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_53575e);
        // 相册列表右侧字体选中颜色
        mPictureParameterStyle.pictureRightSelectedTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_white);
        // 相册列表已完成按钮背景样式
        mPictureParameterStyle.pictureUnCompleteBackgroundStyle = R.drawable.picture_send_button_default_bg;
        // 相册列表已完成按钮可点击背景样式
        mPictureParameterStyle.pictureCompleteBackgroundStyle = R.drawable.picture_send_button_bg;
        // 选择相册按钮背景样式
        mPictureParameterStyle.pictureAlbumStyle = R.drawable.picture_new_item_select_bg;
        // 相册列表勾选图片样式
        mPictureParameterStyle.pictureCheckedStyle = R.drawable.picture_wechat_num_selector;
        // 相册列表标题栏背景样式
        mPictureParameterStyle.pictureWeChatTitleBackgroundStyle = R.drawable.picture_album_bg;
        // 微信样式 选择勾选背景色
        mPictureParameterStyle.pictureWeChatChooseStyle = R.drawable.picture_wechat_select_cb;
        // 微信样式 相册标题Text左边的返回图标
        mPictureParameterStyle.pictureWeChatLeftBackStyle = R.drawable.picture_icon_back;
        // 相册底部背景色
        mPictureParameterStyle.pictureBottomBgColor = ContextCompat.getColor(getContext(), R.color.picture_color_grey);
        // 微信样式 预览界面选择勾选样式
        mPictureParameterStyle.pictureCheckNumBgStyle = R.drawable.picture_num_oval;
        // 相册列表预览按钮字体颜色
        mPictureParameterStyle.picturePreviewTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_white);
        // 相册列表不可预览按钮字体颜色
        mPictureParameterStyle.pictureUnPreviewTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_9b);
        // 相册列表已完成按钮字体颜色
        mPictureParameterStyle.pictureCompleteTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_white);
        // 相册列表未完成按钮字体颜色
        mPictureParameterStyle.pictureUnCompleteTextColor = ContextCompat.getColor(getContext(), R.color.picture_color_53575e);
        // 预览界面底部背景色
        mPictureParameterStyle.picturePreviewBottomBgColor = ContextCompat.getColor(getContext(), R.color.picture_color_half_grey);
        // 外部预览界面删除按钮样式
        mPictureParameterStyle.pictureExternalPreviewDeleteStyle = R.drawable.picture_icon_delete;
        // 原图按钮勾选样式
        mPictureParameterStyle.pictureOriginalControlStyle = R.drawable.picture_original_wechat_checkbox;
        // 原图文字颜色
        mPictureParameterStyle.pictureOriginalFontColor = ContextCompat.getColor(getContext(), R.color.app_color_white);
        // 外部预览是否显示删除按钮
        mPictureParameterStyle.pictureExternalPreviewGonePreviewDelete = true;
        // 设置NavBar颜色
        mPictureParameterStyle.pictureNavBarColor = Color.parseColor("#393a3e");


        //裁剪主题样式参数
        mCropParameterStyle = new PictureCropParameterStyle(
                ContextCompat.getColor(getContext(), R.color.app_color_grey),
                ContextCompat.getColor(getContext(), R.color.app_color_grey),
                Color.parseColor("#393a3e"),
                ContextCompat.getColor(getContext(), R.color.app_color_white),
                mPictureParameterStyle.isChangeStatusBarFontColor
        );
    }

    // 自定义相册回调接口
    private OnItemSelectedListener onIllegalListener = new OnItemSelectedListener() {
        // Dispatches on the chosen label, which must match the strings in items exactly; either
        // branch returns through onActivityResult with request code 188.
        @Override
        public void getSelectedItem(String currentItem) {
            // Only the gallery branch passes maxSelectNum, so the 9-photo limit applies here; the
            // camera branch sets no maximum.
            if (currentItem.equals("从相册中选取")) {
                PictureSelector.create(FeeAddActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .theme(themeId)//weichat选择风格
                        .isWeChatStyle(true)// 是否开启微信图片选择风格
                        .isUseCustomCamera(false)// 是否使用自定义相机
                        .setPictureStyle(mPictureParameterStyle)// 动态自定义相册主题
                        .setPictureCropStyle(mCropParameterStyle)// 动态自定义裁剪主题
                        .isWithVideoImage(false)// 图片和视频是否可以同选
                        .isMaxSelectEnabledMask(true)// 选择数到了最大阀值列表是否启用蒙层效果
                        .maxSelectNum(maxSelectNum)// 最大图片选择数量
                        .minSelectNum(1)// 最小选择数量
                        .maxVideoSelectNum(1) // 视频最大选择数量
                        .imageSpanCount(4)// 每行显示个数
                        .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 指定横竖屏
                        .isSingleDirectReturn(false)// 选择模式下拍照或录制是否直接返回
                        .isPreviewImage(true)// 是否可以预览图片
                        .isCamera(false)//是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .isCompress(true)// 是否压缩
                        .synOrAsy(true)//同步true或异步false 压缩
                        .forResult(188);//结果回调onActivityResult code
            } else if (currentItem.equals("拍照")) {
                // The camera branch compresses at quality 100, and onActivityResult reads
                // getCompressPath for both sources.
                PictureSelector.create(FeeAddActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .theme(themeId)//weichat选择风格
                        .imageEngine(GlideEngine.createGlideEngine())
                        .isUseCustomCamera(false)// 是否使用自定义相机
                        .minSelectNum(1)// 最小选择数量
                        .isCompress(true)// 是否压缩
                        .compressQuality(100)//图片压缩后输出质量 0~ 100
                        .forResult(188);//结果回调onActivityResult code
            }
        }
    };

    /*  修改时初始化数据*/
    private void initGaiData() {
        // Loads the edited claim's rows. A single row gets setFirst(false) and several rows all
        // get setFirst(true); RecycAdapter decides what that flag changes.
        detailList.addAll(item.getDetailList());
        if (detailList.size()==1){
            detailList.get(0).setFirst(false);
        }else {
            for (int i=0;i<detailList.size();i++){
                detailList.get(i).setFirst(true);
            }
        }
        //把金额单独存放到字符串字段中
        for (int i=0;i<detailList.size();i++){
            // Copies each numeric money into its text field so loaded rows pass the money check in
            // sendSubmit without being retyped.
            String moneyStr =detailList.get(i).getMoney()+"";
            detailList.get(i).setMoneyStr(moneyStr);
        }
        mAdapter = new RecycAdapter(FeeAddActivity.this, detailList);
        recycler.setAdapter(mAdapter);
        mAdapter.notifyItemRangeChanged(0, detailList.size());
        setClick();
        // Server thumbnails go into imagePaths for display and imgList for id lookup, but not into
        // imagePath, so they are not uploaded again on submit.
        if (item.getImgList().size()>0){
            maxSelectNum=9-item.getImgList().size();
            imgList.addAll(item.getImgList());
            for (int i=0;i<item.getImgList().size();i++){
                imagePaths.add(item.getImgList().get(i).getThumbImg());
            }
            gv_photo.setAdapter(photoAdapter);
            photoAdapter.notifyDataSetChanged();
        }
    }



    /* 新增时初始化第一个Item*/
    private void initData() {
        // Add mode starts with one row labelled by itemNum; further rows come from btn_add through
        // mAdapter.addData.
        DetailList item = new DetailList();
        item.setItemName("" + itemNum);  //第一个的显示内容和序号
        detailList.add(item);
        mAdapter = new RecycAdapter(FeeAddActivity.this, detailList);
        recycler.setAdapter(mAdapter);
        mAdapter.notifyItemRangeChanged(0, detailList.size());
        setClick();
    }


    /*设置item的点击监听*/
    private void setClick() {
        // Must run after mAdapter is created, which is why both initData and initGaiData call it
        // right after building the adapter.
        mAdapter.setonItemClickListener(new RecycAdapter.onItemClickListener() {
            @Override
            public void Total() {
                //金额控制
                initTotal();  //计算报销金额
            }

            @Override
            public void Del(View view, int position) {
                //删除
                mAdapter.removeData(position);
                // After a delete every remaining row is refreshed and the total recalculated, so
                // the shown sum drops the removed row at once.
                mAdapter.notifyItemRangeChanged(0, detailList.size());
                initTotal();  //计算报销金额
            }

            @Override
            public void ChooseType(View view, int position) {
                //选择类型
                isPosition = position;
                // The row index is stored before this check, so the popup's click handler knows
                // which row to update.
                if (nameList == null || nameList.isEmpty()) {
                    //没有数据处理
                    final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(FeeAddActivity.this);
                    selfOnlyDialog.setTitle("提示");
                    selfOnlyDialog.setMessage("没有报销类型可以选择");
                    selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
                    selfOnlyDialog.show();
                } else {
                    //打开选择框
                    setPop();
                }
            }
        });
    }


    /*处理Intent页面跳转后返回的数据*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; the department is taken whenever the returned Intent carries
        // a non-empty "deptName".
        super.onActivityResult(requestCode, resultCode, data);
        // Only deptId and the label change here; the deptName field keeps its old value, and that
        // old value is what the next chooser launch receives.
        if (requestCode == RequestCode && data != null) {  //从单位选择界面返回
            if (!TextUtils.isEmpty(data.getStringExtra("deptName"))) {
                deptId = data.getLongExtra("deptId", 0);
                tv_dept_name.setText(data.getStringExtra("deptName"));
            }
        }
        // Adds the compressed path of each picked image to both the display list and the upload
        // list.
        if (requestCode == 188) {
            selectList = PictureSelector.obtainMultipleResult(data);
            // 取压缩后的路径
            for (int i = 0; i < selectList.size(); i++) {
               imagePaths.add(selectList.get(i).getCompressPath());
                imagePath.add(selectList.get(i).getCompressPath());
            }

            gv_photo.setAdapter(photoAdapter);
            photoAdapter.notifyDataSetChanged();
        }
    }

    /*定义弹出框 底部弹出框*/
    private void setPopD() {
        //绑定布局
        popView1 = getLayoutInflater().inflate(
                R.layout.main_xm_popup, null);
        // Inflates the popup content once; handlerOddNum later wraps popView1 in popWindow1, and
        // both buttons close it and reset window alpha to 1.0.
        popListView1 = (ListView4ScrollView) popView1.findViewById(R.id.listview_pop);

        v1 = (Button) popView1.findViewById(R.id.v);
        v1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popWindow1.dismiss();
                WindowManager.LayoutParams params = getWindow()
                        .getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        cancelButton1 = (Button) popView1.findViewById(R.id.cancelButton);
        cancelButton1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                popWindow1.dismiss();
                WindowManager.LayoutParams params = getWindow()
                        .getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
    }


    /*弹出框设置*/
    private void setPop() {
        // 让popWindow获得焦点
        popWindow1.setFocusable(true);
        // 点击屏幕其它部分关闭弹框
        popWindow1.setBackgroundDrawable(new BitmapDrawable());
        // 弹框在底部弹出
        popWindow1.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);
        // 设置屏幕透明度
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // setPop makes the popup focusable with a background drawable so a tap outside closes it,
        // shows it at the bottom of main_ry, and dims the window to 0.3; the dismiss listener
        // restores 1.0.
        params.alpha = 0.3f;
        getWindow().setAttributes(params);
        // popWindow消失时屏幕透明度恢复1.0f
        popWindow1
                .setOnDismissListener(new PopupWindow.OnDismissListener() {
                    public void onDismiss() {
                        WindowManager.LayoutParams params = getWindow()
                                .getAttributes();
                        params.alpha = 1.0f;
                        getWindow().setAttributes(params);
                    }
                });
    }

    /*关闭界面*/
    private View.OnClickListener backPage = new View.OnClickListener() {

        // Closes the screen without saving; the entered rows and picked photos are dropped.
        public void onClick(View v) {
            FeeAddActivity.this.finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * errorNum 3 shows the server message with a blank title; 4 shows it and opens LoginActivity
     * once confirmed; any other code shows nothing.
     */
    public void alarmError(int errorNum, String error) {
        if (errorNum == 3) {
            //业务层面错误
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(FeeAddActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(error);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            // This dialog leaves its title unset, and login starts only from the confirm button,
            // so the error stays readable until the user acts.
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(FeeAddActivity.this);
            selfOnlyDialog.setMessage(error);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    //跳登录
                    Intent it = new Intent(FeeAddActivity.this, LoginActivity.class);
                    startActivity(it);
                }
            });

            selfOnlyDialog.show();
        }
    }

    /**
     * Builds a folder under external storage; mkdirs returns false when the folder already exists,
     * so the same path is returned either way.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/jieguanyi/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }
    /**
     * Returns this activity as the Context for the ContextCompat colour lookups in getWeChatStyle.
     */
    public Context getContext() {
        return FeeAddActivity.this;
    }

}
