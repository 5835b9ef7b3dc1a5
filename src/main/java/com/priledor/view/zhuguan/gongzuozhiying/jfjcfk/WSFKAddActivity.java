/*
 * Hosts the screen where a user answers an inspection item with a rectification reply of up to
 * three photos, a text description and the device location, then posts it as a multipart request.
 * onCreate reads the NewJianChaItem passed in the launching Intent, fills the read-only summary at
 * the top, wires the three photo slots and starts location updates. Each slot goes camera, then
 * onActivityResult, then Luban compression in withLS, then a preview; compression stores the file
 * path that sendSubmit later uploads. The server reply comes back through handlerAdd, which closes
 * the screen on success and passes errors to alarmError.
 */
package com.priledor.view.zhuguan.gongzuozhiying.jfjcfk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.location.service.LocationService;
import com.bumptech.glide.Glide;
import com.control.diy.CustomDialog;
import com.control.diy.ImageFactory;
import com.control.diy.ListView4ScrollView;
import com.control.diy.PhotoUtils;
import com.control.diy.ViewArea;
import com.belrara.model.CommentList;
import com.belrara.model.Empty_;
import com.belrara.model.ImgItem;
import com.belrara.model.NewJianChaItem;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.priledor.view.zhuguan.gongzuozhiying.wsjc.CommentAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class WSFKAddActivity extends Activity {

    /**
     * Loading indicator: sendSubmit makes it visible before posting, and handlerAdd hides it again
     * whatever the result.
     */
    private LinearLayout loadImgLinear;
    private TextView number;
    private ImageView img_Stamp;//验证的章
    private TextView main_new_item_check_name;//检查人姓名
    private TextView main_new_item_check_time;//检查时间
    private TextView check_type;//检查类型
    private TextView check_name;//检查名称
    private LinearLayout main_new_ly_browse;//浏览人模块
    private TextView main_new_browseSum;//浏览总人数
    private LinearLayout main_new_ly_praise;//点赞人模块
    private TextView main_new_praiseSum;//点赞总人数
    private LinearLayout main_new_ly_comment;//评论模块
    private TextView main_new_commentSum;//评论总人数
    private ListView4ScrollView main_new_commentList;//评论列表
    private TextView main_new_item_gps;// 地址位置
    private TextView main_new_item_descriptions;// 描述

    private ListView imgListview1;
    private ArrayList<ItemEntity> itemEntities;
    /**
     * Screen width in pixels, read in onCreate before initData, which uses it to size the
     * thumbnails of the existing images.
     */
    private int imgWidth;

    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private ImageView del1;
    private ImageView del2;
    private ImageView del3;

    private EditText ed_descriptions;
    private Button jiancha_btn_submit;

    private CommentAdapter commentAdapter;
    private Gallery mGallery;
    private ViewArea viewArea;
    private LinearLayout.LayoutParams parm;
    private LinearLayout ll_viewArea;

    /**
     * Latitude, longitude and address are written by the location listener each time a fix arrives
     * and read by sendSubmit, so the most recent fix is the one sent; they stay empty strings
     * until the first fix.
     */
    private String lat = "";
    private String lon = "";
    private String locationAddress = "";

    /**
     * The inspection item passed in the launching Intent under the extra "bean"; initData and
     * sendSubmit both read it, so it must be set before initData runs.
     */
    private NewJianChaItem bean;
    private RadioButton backButton;
    private Button sendButton;
    private int s = 0;
    /**
     * Taken from the application object in startLocating and released in onDestroy, so the
     * listener is unregistered and updates stop when the screen closes.
     */
    private LocationService locationService;
    private SelfOnlyDialog selfOnlyDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to be called before setContentView, and setFeatureInt after it,
        // for the custom title bar layout to take effect; the back and title views come from that
        // title bar, so they are looked up on the window.
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.wsfk_add);
        getWindow().setFeatureInt(
                Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        topTitle.setText("整改");
        sendButton = (Button) findViewById(R.id.top_caozuo);
        sendButton.setVisibility(View.INVISIBLE);

        // Width is measured before initData because the image list sizes its thumbnails from it.
        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        imgWidth = dm.widthPixels;


        // With no extras there is nothing to show, so the activity is finished; otherwise the
        // serialized item is taken from the "bean" extra.
        if (getIntent().getExtras() == null) {
            finish();
        } else {
            bean = (NewJianChaItem) getIntent().getSerializableExtra("bean");
        }

        // Order matters: initUI finds the views that initData fills and photo() attaches listeners
        // to, so it has to run first.
        initUI();
        initData();

        photo();
        startLocating();

    }

    /**
     * Registers mListener and starts location updates; the "from" extra chooses the option set, 0
     * (also the default when missing) giving the service's default client option and 1 its
     * getOption(), while any other value keeps whatever option the service already holds.
     */
    private void startLocating() {
        locationService = ((HappyApp) getApplication()).locationService;
        //获取locationservice实例
        locationService.registerListener(mListener);
        //注册监听
        int type = getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        locationService.start();// 定位SDK
    }

    // 照片
    private static final int CODE_CAMERA_REQUEST1 = 0xa1;
    /**
     * Request codes that tell onActivityResult which of the three photo slots a camera result
     * belongs to.
     */
    private static final int CODE_CAMERA_REQUEST2 = 0xb1;
    private static final int CODE_CAMERA_REQUEST3 = 0xc1;
    private String path = "/sdcard/";
    /**
     * Absolute path of the compressed photo for slot 1, set only in the Luban success callback;
     * sendSubmit uploads it as "file1" when is_shoot1 is true.
     */
    private String filePath1 = null;
    /**
     * True once the camera returns for slot 1 and false again after its delete button; sendSubmit
     * requires at least one of the three flags to be true.
     */
    private boolean is_shoot1 = false;
    private String filePath2 = null;
    private boolean is_shoot2 = false;
    private String filePath3 = null;
    private boolean is_shoot3 = false;
    private Uri imageUri1;
    private Uri imageUri2;
    private Uri imageUri3;
    private Uri cropImageUri1;
    private Uri cropImageUri2;
    private Uri cropImageUri3;
    /**
     * Each slot writes its camera output to a fixed file at the root of external storage, so a new
     * shot in the same slot overwrites the earlier one.
     */
    private File fileUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo1.jpg");
    private File fileCropUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo1.jpg");
    private File fileUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo2.jpg");
    private File fileCropUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo2.jpg");
    private File fileUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo3.jpg");
    private File fileCropUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo3.jpg");


    /**
     * Wires the three photo slots; each image click builds the output Uri for its own file and
     * opens the camera with its own request code, and all three delete buttons share delImg, which
     * tells them apart by view id.
     */
    private void photo() {
        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s = 0;
                // Starts from a file Uri; on Android 6.0 and later it is replaced by a content Uri
                // from FileProvider under the app's authority before being handed to the camera.
                imageUri1 = Uri.fromFile(fileUri1);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //表示6.0及以上
                    //通过FileProvider创建一个content类型的Uri
                    imageUri1 = FileProvider.getUriForFile(WSFKAddActivity.this, "com.jieguanyi.fileprovider", fileUri1);
                }
                PhotoUtils.takePicture(WSFKAddActivity.this, imageUri1, CODE_CAMERA_REQUEST1);
            }
        });
        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s = 0;
                imageUri2 = Uri.fromFile(fileUri2);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //表示6.0及以上
                    //通过FileProvider创建一个content类型的Uri
                    imageUri2 = FileProvider.getUriForFile(WSFKAddActivity.this, "com.jieguanyi.fileprovider", fileUri2);
                }
                PhotoUtils.takePicture(WSFKAddActivity.this, imageUri2, CODE_CAMERA_REQUEST2);
            }
        });

        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                s = 0;
                imageUri3 = Uri.fromFile(fileUri3);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //表示6.0及以上
                    //通过FileProvider创建一个content类型的Uri
                    imageUri3 = FileProvider.getUriForFile(WSFKAddActivity.this, "com.jieguanyi.fileprovider", fileUri3);
                }
                PhotoUtils.takePicture(WSFKAddActivity.this, imageUri3, CODE_CAMERA_REQUEST3);
            }
        });

        del1.setOnClickListener(delImg);
        del2.setOnClickListener(delImg);
        del3.setOnClickListener(delImg);
    }

    /**
     * Looks up every view used later and links the submit button to sendSubmit; it only binds
     * views and sets no content.
     */
    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

        number = (TextView) findViewById(R.id.number);
        img_Stamp = (ImageView)findViewById(R.id.img_Stamp);
        main_new_item_check_name = (TextView) findViewById(R.id.main_new_item_check_name);
        main_new_item_check_time = (TextView) findViewById(R.id.main_new_item_check_time);
        check_type = (TextView) findViewById(R.id.check_type);
        check_name = (TextView) findViewById(R.id.check_name);
        main_new_item_gps = (TextView) findViewById(R.id.main_new_item_gps);
        main_new_item_descriptions = (TextView) findViewById(R.id.main_new_item_descriptions);
        imgListview1 = (ListView) findViewById(R.id.imgListview1);

        main_new_ly_browse = (LinearLayout) findViewById(R.id.main_new_ly_browse);
        main_new_browseSum = (TextView) findViewById(R.id.main_new_browseSum);
        main_new_ly_praise = (LinearLayout) findViewById(R.id.main_new_ly_praise);
        main_new_praiseSum = (TextView) findViewById(R.id.main_new_praiseSum);
        main_new_ly_comment = (LinearLayout) findViewById(R.id.main_new_ly_comment);
        main_new_commentSum = (TextView) findViewById(R.id.main_new_commentSum);
        main_new_commentList = (ListView4ScrollView) findViewById(R.id.main_new_commentList);

        img1 = (ImageView) findViewById(R.id.jiancha_img1);
        del1 = (ImageView) findViewById(R.id.jiancha_del1);
        img2 = (ImageView) findViewById(R.id.jiancha_img2);
        del2 = (ImageView) findViewById(R.id.jiancha_del2);
        img3 = (ImageView) findViewById(R.id.jiancha_img3);
        del3 = (ImageView) findViewById(R.id.jiancha_del3);

        ed_descriptions = (EditText) findViewById(R.id.ed_descriptions);
        jiancha_btn_submit = (Button) findViewById(R.id.jiancha_btn_submit);
        jiancha_btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSubmit();
            }
        });
    }

    /**
     * Checks, builds and posts the reply; the result arrives asynchronously in handlerAdd, and the
     * return value is false on every path.
     */
    private boolean sendSubmit() {
        // With no photo slot filled, a dialog asks the user to upload a photo and nothing is sent.
        if (!is_shoot1 && !is_shoot2 && !is_shoot3) {
            // 提示拍照
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage("请上传照片");
            selfOnlyDialog
                    .setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {

                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
            return false;
        }
        // 4.9E-324 is the string form of Double.MIN_VALUE; if either coordinate holds it,
        // latitude, longitude and address are all cleared so empty strings are sent in their
        // place.
        if (lat.equals("4.9E-324") || lon.equals("4.9E-324")) {
            lat = "";
            lon = "";
            locationAddress = "";
        }
        // The double-click guard runs after the photo check, so a missing-photo prompt appears
        // even on a fast repeated tap, while a fast second tap on a valid form does not send
        // twice.
        if (Util.isFastDoubleClick()) {
            return false;
        }

        loadImgLinear.setVisibility(View.VISIBLE);

        Map<String, String> paramsMap = new HashMap<String, String>();
        Map<String, String> filesPathParams = null;
        // Only slots whose is_shoot flag is set get a file entry; for example with slots 1 and 3
        // shot, the map holds "file1" and "file3" and no "file2".
        if (is_shoot1 || is_shoot2 || is_shoot3) {
            filesPathParams = new HashMap<String, String>();
            if (is_shoot1) {
                filesPathParams.put("file1", filePath1);
            }
            if (is_shoot2) {
                filesPathParams.put("file2", filePath2);
            }
            if (is_shoot3) {
                filesPathParams.put("file3", filePath3);
            }
        }

        // Text fields of the multipart post: type is fixed to "1", dataId ties the reply to the
        // inspected item, and lat, lon and locationAddress come from the last location fix or are
        // empty.
        paramsMap.put("type", "1");
        paramsMap.put("dataId", bean.getDataId() + "");
        paramsMap.put("descriptions", ed_descriptions.getText().toString() + "");
        paramsMap.put("lat", "" + lat);
        paramsMap.put("lon", "" + lon);
        paramsMap.put("locationAddress", locationAddress);
        // Posts to "/jianchaZgAdd" as multipart, parsing the reply as Empty_ and delivering it to
        // handlerAdd.
        new AsyncHttpHelper<Empty_>(this, handlerAdd, "/jianchaZgAdd",
                Empty_.class, paramsMap, filesPathParams).doPostMultipart();
        return false;
    }

    /**
     * Copies the item's fields into the read-only summary at the top; each optional block is
     * hidden when its count is zero or its list is null.
     */
    private void initData() {
        number.setText(bean.getNum() + "");
        // sealType 1 hides the stamp; 2 to 13 each pick a stamp drawable, with 9 mapped to tu14;
        // any other value leaves the stamp visible with whatever image the layout supplies.
        if (bean.getSealType() == 1) {
            img_Stamp.setVisibility(View.GONE);
        } else {
            img_Stamp.setVisibility(View.VISIBLE);
            if (bean.getSealType() == 2) {
                img_Stamp.setImageResource(R.drawable.tu2);
            } else if (bean.getSealType() == 3) {
                img_Stamp.setImageResource(R.drawable.tu3);
            } else if (bean.getSealType() == 4) {
                img_Stamp.setImageResource(R.drawable.tu4);
            } else if (bean.getSealType() == 5) {
                img_Stamp.setImageResource(R.drawable.tu5);
            } else if (bean.getSealType() == 6) {
                img_Stamp.setImageResource(R.drawable.tu6);
            } else if (bean.getSealType() == 7) {
                img_Stamp.setImageResource(R.drawable.tu7);
            } else if (bean.getSealType() == 8) {
                img_Stamp.setImageResource(R.drawable.tu8);
            } else if (bean.getSealType() == 9) {
                img_Stamp.setImageResource(R.drawable.tu14);
            } else if (bean.getSealType() == 10) {
                img_Stamp.setImageResource(R.drawable.tu10);
            } else if (bean.getSealType() == 11) {
                img_Stamp.setImageResource(R.drawable.tu11);
            } else if (bean.getSealType() == 12) {
                img_Stamp.setImageResource(R.drawable.tu12);
            } else if (bean.getSealType() == 13) {
                img_Stamp.setImageResource(R.drawable.tu13);
            }
        }
        // Html.fromHtml shows the label in a lighter grey and the inspector's name in a darker
        // one.
        main_new_item_check_name.setText(Html.fromHtml("<font color='#666666'>检查人：</font><font color='#333333'>" + bean.getActionRealName() + "</font>"));
        // The time row is only filled when a time exists; otherwise it keeps its layout text.
        if (bean.getAddTime() != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            main_new_item_check_time.setText(sdf.format(bean.getAddTime()));
        }
        check_type.setText(bean.getTypeName());
        check_name.setText(bean.getName());
        if (TextUtils.isEmpty(bean.getDescriptions())) {
            main_new_item_descriptions.setVisibility(View.GONE);
        } else {
            main_new_item_descriptions.setVisibility(View.VISIBLE);
            main_new_item_descriptions.setText(Html.fromHtml("<font color='#666666'>检查说明：</font><font color='#333333'>" + bean.getDescriptions() + "</font>"));
        }

        // The list is shown whenever it is non-null, even when empty; an empty list then shows
        // three placeholders.
        List<ImgItem> imgList = bean.getImgList();
        if (imgList != null) {// 整改回复图片
            imgListview1.setVisibility(View.VISIBLE);

            itemEntities = new ArrayList<ItemEntity>();
            List<String> imgUrls1 = new ArrayList<String>();
            for (int i = 0; i < imgList.size(); i++) {
                imgUrls1.add(imgList.get(i).getBigImg());
            }
            // Pads the URL list to three entries with the wzp placeholder drawable ids turned into
            // strings; for example two server images get one placeholder appended, while four or
            // more images get none and all are kept.
            if (imgList.size() < 3) {
                int imgSum = 3 - imgList.size();
                for (int a = 0; a < imgSum; a++) {
                    imgUrls1.add(strings[a] + "");
                }
            }
            // Thumbnail size is (screen width - 210) / 4, so a 1080-pixel-wide screen gives (1080
            // - 210) / 4 = 217 pixels; the list holds a single entity carrying all image URLs.
            ItemEntity itemEntity1 = new ItemEntity("", "", "", 3, (imgWidth - 210) / 4, 1, imgUrls1);
            itemEntities.add(itemEntity1);

            ListItemAdapter listItemAdapter = new ListItemAdapter(this, itemEntities);
            imgListview1.setAdapter(listItemAdapter);
        } else {
            imgListview1.setVisibility(View.GONE);
        }

        // Each counter block is hidden at zero; the browse and praise texts show the count in grey
        // followed by the names as plain text.
        if (bean.getBrowseSum() == 0) {
            main_new_ly_browse.setVisibility(View.GONE);
        } else {
            main_new_browseSum.setText(Html.fromHtml("<font color='#666666'>" + bean.getBrowseSum() + "人已看</font>" + bean.getBrowseRealNames()));
            main_new_ly_browse.setVisibility(View.VISIBLE);
        }

        if (bean.getPraiseSum() == 0) {
            main_new_ly_praise.setVisibility(View.GONE);
        } else {
            main_new_ly_praise.setVisibility(View.VISIBLE);
            main_new_praiseSum.setText(Html.fromHtml("<font color='#666666'>" + bean.getPraiseSum() + "人觉得赞</font>" + bean.getPraiseRealNames()));
        }

        if (bean.getCommentSum() == 0) {
            main_new_ly_comment.setVisibility(View.GONE);
        } else {
            main_new_ly_comment.setVisibility(View.VISIBLE);
            main_new_commentSum.setText(Html.fromHtml("<font color='#666666'>" + bean.getCommentSum() + "人评论</font>"));
        }

        // The adapter is built on an empty list that is filled from the item afterwards, so
        // notifyDataSetChanged is called once the data is in place.
        if (bean.getCommentList() != null) {
            main_new_commentList.setVisibility(View.VISIBLE);
            List<CommentList> comments = new ArrayList<CommentList>();
            commentAdapter = new CommentAdapter(this, comments);
            comments.addAll(bean.getCommentList());
            main_new_commentList.setAdapter(commentAdapter);
            commentAdapter.notifyDataSetChanged();
        } else {
            main_new_commentList.setVisibility(View.GONE);
        }
    }

    /**
     * Placeholder drawable ids used by initData to pad the existing-image list up to three.
     */
    int[] strings = {R.drawable.wzp, R.drawable.wzp, R.drawable.wzp};
    /**
     * Runs on the main thread with the outcome of the post: a non-null "result" means success, so
     * a toast is shown and the screen closes; otherwise errorNum and msg from the same bundle go
     * to alarmError.
     */
    private Handler handlerAdd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The indicator is hidden before branching, so it disappears on both success and
            // error.
            loadImgLinear.setVisibility(View.GONE);
            // update UI
            Bundle b = msg.getData();
            Empty_ signUpResult = (Empty_) b.getSerializable("result");
            if (signUpResult == null) {
                int errorNum = b.getInt("errorNum");
                String error = b.getString("msg");
                alarmError(errorNum, error);
            } else {
                Toast.makeText(WSFKAddActivity.this, "提交成功！",
                        Toast.LENGTH_LONG).show();
                WSFKAddActivity.this.finish();
            }
        }
    };

    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            WSFKAddActivity.this.finish();
        }
    };

    /**
     * Clears one photo slot: its is_shoot flag is reset so sendSubmit no longer uploads it, the
     * thumbnail is reset and the delete button hidden; any id other than del1 or del2 is treated
     * as slot 3.
     */
    private View.OnClickListener delImg = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.jiancha_del1) {
                is_shoot1 = false;
                img1.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del1.setVisibility(View.GONE);
            } else if (view.getId() == R.id.jiancha_del2) {
                is_shoot2 = false;
                img2.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del2.setVisibility(View.GONE);
            } else {
                is_shoot3 = false;
                img3.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del3.setVisibility(View.GONE);
            }
        }
    };

    /* error */
    public void alarmError(int errorNum, String msg) {
        // Error code 3 only shows the server message; code 4 shows it and opens LoginActivity when
        // the user confirms; any other code shows nothing.
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog
                    .setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {

                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog
                    .setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {

                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                            Intent intent_login = new Intent(
                                    WSFKAddActivity.this, LoginActivity.class);
                            startActivity(intent_login);
                        }
                    });
            selfOnlyDialog.show();
        }
    }

    /**
     * Each callback with a usable fix overwrites lat, lon and locationAddress; a null location or
     * a server-error fix type leaves the previous values unchanged.
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && location.getLocType() != BDLocation.TypeServerError) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                // Coordinates are stored as strings, which is why sendSubmit compares them with
                // the text "4.9E-324" rather than a number.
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
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        Poi poi = (Poi) location.getPoiList().get(i);
                        sb.append(poi.getName() + ";");
                    }
                }
                // The remaining fields are added only for the fix type reported: GPS fixes add
                // speed, satellites, altitude and accuracy, and network fixes add altitude when
                // present plus the operator.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());// 速度 单位：km/h
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());// 卫星数目
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());// 海拔高度 单位：米
                    sb.append("\ngps status : ");
                    sb.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                    if (location.hasAltitude()) {// *****如果有海拔高度*****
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

    @Override
    protected void onDestroy() {
        // Stops updates here because startLocating registered the listener on a service owned by
        // the application, which outlives this screen.
        super.onDestroy();
        locationService.unregisterListener(mListener); //注销掉监听
        locationService.stop(); //停止定位服务
    }

    /**
     * Shows the bitmap in a custom dialog, placed in a ViewArea added to the dialog layout at full
     * size and centred; the close icon dismisses the dialog through the captured builder.
     */
    private void showImg(Bitmap bitmap) {
        CustomDialog.Builder b = new CustomDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.progress_dialog, null);
        ImageView closeButton = (ImageView) view.findViewById(R.id.close_btn);
        ll_viewArea = (LinearLayout) view.findViewById(R.id.ll_viewArea);
        parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        parm.gravity = Gravity.CENTER;
        viewArea = new ViewArea(this, bitmap);
        ll_viewArea.addView(viewArea, parm);
        b.setView(view);
        b.show();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                b.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each block matches one slot's request code and accepts RESULT_OK or that same code as
        // the result; the slot is marked shot at once, and compression starts only if a bitmap can
        // be read back from the camera Uri.
        super.onActivityResult(requestCode, resultCode, data);
        if ((resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST1)
                && requestCode == CODE_CAMERA_REQUEST1) {// 相机
            cropImageUri1 = Uri.fromFile(fileCropUri1);
            is_shoot1 = true;
            if (PhotoUtils.getBitmapFromUri(imageUri1, this) != null) {
                withLS(fileUri1, 1);
            }
        }
        if ((resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST2)
                && requestCode == CODE_CAMERA_REQUEST2) {// 相机
            cropImageUri2 = Uri.fromFile(fileCropUri2);
            is_shoot2 = true;
            if (PhotoUtils.getBitmapFromUri(imageUri2, this) != null) {
                withLS(fileUri2, 2);
            }
        }
        if ((resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST3)
                && requestCode == CODE_CAMERA_REQUEST3) {// 相机
            cropImageUri3 = Uri.fromFile(fileCropUri3);
            is_shoot3 = true;
            if (PhotoUtils.getBitmapFromUri(imageUri3, this) != null) {
                withLS(fileUri3, 3);
            }
        }
    }

    /**
     * Compresses the camera file with Luban into the folder from getPath; type 1 to 3 names the
     * slot whose path, preview and delete button the success callback updates.
     */
    private void withLS(File file, int type) {
        Luban.with(this)
                .load(file)  //传人要压缩的文件
                .ignoreBy(100)  //设置忽略大小
                .setTargetDir(getPath()) //设置压缩后的路径
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        //开始压缩前被调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        //压缩成功后调用，返回压缩后的图片文件
                        if (type == 1) {
                            filePath1 = file.getAbsolutePath();
                            // Glide loads the compressed file into that slot's image view as a
                            // preview, and the delete button becomes visible so the slot can be
                            // cleared.
                            Glide.with(WSFKAddActivity.this).load(filePath1).into(img1);
                            del1.setVisibility(View.VISIBLE);
                        } else if (type == 2) {
                            filePath2 = file.getAbsolutePath();
                            Glide.with(WSFKAddActivity.this).load(filePath2).into(img2);
                            del2.setVisibility(View.VISIBLE);
                        } else if (type == 3) {
                            filePath3 = file.getAbsolutePath();
                            Glide.with(WSFKAddActivity.this).load(filePath3).into(img3);
                            del3.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        //当压缩过程出现问题时调用
                    }
                }).launch();
    }

    /**
     * Returns the compression output folder under external storage; mkdirs creates it when absent
     * and returns false when it already exists, and the path is returned either way.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/jieguanyi/jf/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }
}
