/*
 * Records a hygiene inspection of one person. On create, the activity reads the person's id and
 * name from the intent extras and fetches a header and tag options over HTTP. The user picks one
 * tag, builds a list of violated standards in another screen, and takes up to four compressed
 * photos. It then either posts everything as a multipart upload or stores the same data as a row
 * in a local SQLite table for later upload. The standards list lives in the static
 * HappyApp.nItems, which this screen resets, reads after the picker returns, edits on delete and
 * clears on a successful upload. A Baidu location listener fills the coordinates sent with the
 * upload.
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
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.service.LocationService;
import com.bumptech.glide.Glide;
import com.control.diy.ImageFactory;
import com.control.diy.ListView4ScrollView;
import com.control.diy.MyGridView;
import com.control.diy.NetworkUtils;
import com.control.diy.PhotoUtils;
import com.belrara.model.Empty_;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.check.NewStandardActivity;
import com.priledor.view.check.TagGridViewAdapter;
import com.priledor.view.zhuguan.gongzuozhiying.wsjc.BiaozhunlistAdapter.operClick;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.DatabaseHelper;
import com.rentarex.supports.DbHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfDialog.onNoOnclickListener;
import com.rentarex.util.SelfDialog.onYesOnclickListener;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;
import com.rentarex.util.Util;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 卫生检查
 */
public class JianchaAddNewActivity extends Activity implements OnClickListener {

    /**
     * Request codes for the camera intents of photo slots 1 to 4, which onActivityResult uses to
     * tell the slots apart.
     */
    private static final int CODE_CAMERA_REQUEST1 = 161;
    private static final int CODE_CAMERA_REQUEST2 = 177;
    private static final int CODE_CAMERA_REQUEST3 = 193;
    private static final int CODE_CAMERA_REQUEST4 = 209;

    private static final int CODE_RESULT_REQUEST4 = 210;

    /**
     * Filled by mListener on each usable fix and empty until the first one arrives, so an early
     * submit sends empty coordinates.
     */
    private String lat = "", lon = "", locationAddress = "";
    private LocationService locationService;

    /**
     * Request code for the standards picker. The same value, 101, is reused as the permission
     * request code, but the two results arrive through different callbacks.
     */
    private int RequestCode = 101;
    private RadioButton backButton;
    private Button sendButton;
    private MyGridView gridView;
    /**
     * Backs gridView through adapter. It is filled from the header response, and each item's
     * isChoose flag drives single selection.
     */
    private List<NameItem> nameItem;
    private TagGridViewAdapter adapter;
    /**
     * Comma-joined dataIds of HappyApp.nItems, rebuilt before each save or submit. It keeps its
     * previous value when the list is empty.
     */
    private String normalIdStr = "";

    private LinearLayout loadImgLinear;
    private SelfOnlyDialog selfOnlyDialog;

    private ImageView img1, img3, img2, img4, del1, del2, del3, del4, jiancha_avatar;
    private Uri imageUri1, imageUri2, imageUri3, imageUri4, cropImageUri1, cropImageUri2, cropImageUri3, cropImageUri4;
    /**
     * Photo slot (1 to 4) that the pending permission check and camera launch are for. It is set
     * by the image click listeners and read by initPho.
     */
    private int isPho = 1;
    private String path = "/sdcard/";
    private String filePath1 = null;

    /**
     * Each is_shootN is true only after slot N's photo was compressed, and filePathN then holds
     * that compressed file's path. Both are read by save, submit and the delete handlers.
     */
    private boolean is_shoot1 = false;
    private String filePath2 = null;
    private boolean is_shoot2 = false;

    private String filePath3 = null;
    private boolean is_shoot3 = false;

    private String filePath4 = null;
    private boolean is_shoot4 = false;

    /**
     * Fixed camera output files on the external storage root, one per slot. A new shot for a slot
     * overwrites the last one, and withLS compresses these files rather than the crop files.
     */
    private File fileUri1 = new File(Environment
            .getExternalStorageDirectory().getPath() + "/photo1.jpg");
    private File fileCropUri1 = new File(Environment
            .getExternalStorageDirectory().getPath() + "/crop_photo1.jpg");
    private File fileUri2 = new File(Environment
            .getExternalStorageDirectory().getPath() + "/photo2.jpg");
    private File fileCropUri2 = new File(Environment
            .getExternalStorageDirectory().getPath() + "/crop_photo2.jpg");
    private File fileUri3 = new File(Environment
            .getExternalStorageDirectory().getPath() + "/photo3.jpg");
    private File fileCropUri3 = new File(Environment
            .getExternalStorageDirectory().getPath() + "/crop_photo3.jpg");
    private File fileUri4 = new File(Environment
            .getExternalStorageDirectory().getPath() + "/photo4.jpg");
    private File fileCropUri4 = new File(Environment
            .getExternalStorageDirectory().getPath() + "/crop_photo4.jpg");

    private TextView jiancha_name, tv_jianchaName;
    private TextView tv_score;
    private LinearLayout ly_weifan, addLinear;

    private TextView jiancha_descriptions, jiancha_new_stanard;

    private ListView4ScrollView biaozhunlist;
    private BiaozhunlistAdapter biaozhunlistAdapter;

    private Button jiancha_btn_submit, jiancha_btn_save;

    /**
     * Both come from the launching intent's extras in initUI. jianchaId is sent with the header
     * request, the upload and the local save.
     */
    private String jianchaId = "0";
    private String jianchaName = "";
    /**
     * Id of the chosen tag in gridView, or 0 when none is chosen.
     */
    private int tagId = 0;

    /**
     * Formats deduction totals with one decimal place: 3 formats as "3.0" and 2.25 as "2.2" under
     * the default half-even rounding.
     */
    private DecimalFormat df;

    /**
     * Adapter-backed copy of HappyApp.nItems shown in biaozhunlist. It is cleared and refilled
     * from the shared list whenever that list changes.
     */
    private List<NameItem> iItems = null;

    private List<Map<String, Object>> values;
    List<NameItem> lItems = null;
    private int createSum = 0;

    private int listIndex = 0;

    private boolean mShowRequestPermission = true;//用户权限 默认为允许

    /**
     * Permissions that must all be granted before the camera is launched.
     */
    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * 标准图片删除
     */
    private OnClickListener delImg = new OnClickListener() {
        // Clears one photo slot: marks it unshot, puts back the placeholder image, hides its
        // delete button and removes the file. Slots 1, 2 and 4 are matched by id, and every other
        // view falls through to slot 3.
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
            } else if (v.getId() == R.id.jiancha_del4) {
                is_shoot4 = false;
                img4.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del4.setVisibility(View.GONE);
                deleteImage(filePath4);
            } else {
                is_shoot3 = false;
                img3.setImageBitmap(ImageFactory.loadResBitmap("", 25));
                del3.setVisibility(View.GONE);
                deleteImage(filePath3);
            }
        }
    };

    // 加载
    private Handler handler = new Handler() {
        // Receives the header request result on the main thread. The spinner is hidden first so it
        // disappears on success and on error alike.
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            NameList result = (NameList) data.getSerializable("result");
            // A missing result means the request failed, and the bundle then carries an error
            // number and message for alarmError.
            if (null == result) {
                int errorNum = data.getInt("errorNum");
                String errorMsg = data.getString("msg");
                alarmError(errorNum, errorMsg);
            } else {
                jiancha_name.setText(result.getRealName());
                //加载网络头像
                DisplayImageOptions dio = null;
                // Sex 1 selects one placeholder avatar and any other value selects the other. The
                // placeholder is shown while loading, on an empty URL and on failure, and the 360
                // radius makes the image round.
                if (result.getSex() == 1) {
                    //头像
                    dio = new DisplayImageOptions.Builder()
                            .showStubImage(R.drawable.avatar_man)
                            .showImageForEmptyUri(R.drawable.avatar_man)
                            .showImageOnFail(R.drawable.avatar_man)
                            .cacheInMemory(true).cacheOnDisc(true)
                            .displayer(new RoundedBitmapDisplayer(360))
                            .build();
                } else {
                    //头像
                    dio = new DisplayImageOptions.Builder()
                            .showStubImage(R.drawable.avatar_woman)
                            .showImageForEmptyUri(R.drawable.avatar_woman)
                            .showImageOnFail(R.drawable.avatar_woman)
                            .cacheInMemory(true).cacheOnDisc(true)
                            .displayer(new RoundedBitmapDisplayer(360)).build();
                }

                ImageLoader.getInstance().displayImage(result.getAvatarUrl(),
                        jiancha_avatar, dio);
                // Tags are appended rather than replacing the list, so the grid shows them once
                // per response. With no tag list the grid stays hidden and tagId stays 0.
                if (null != result.getNameList()) {
                    gridView.setVisibility(View.VISIBLE);
                    nameItem.addAll(result.getNameList());
                    gridView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    gridView.setVisibility(View.GONE);
                }
            }
        }
    };

    // 提交
    private Handler handlerAdd = new Handler() {
        // Receives the multipart upload result on the main thread.
        public void handleMessage(Message msg) {
            // 隐藏加载图标
            loadImgLinear.setVisibility(View.GONE);

            Bundle data = msg.getData();
            Empty_ result = (Empty_) data.getSerializable("result");
            // A null result is treated as a failed upload. The user is offered the local save, so
            // the record and its photos are kept for a later attempt.
            if (null == result) {
                final SelfDialog selfDialog = new SelfDialog(
                        JianchaAddNewActivity.this);
                selfDialog.setTitle("\u4fdd\u5b58\u786e\u8ba4");
                selfDialog.setMessage("\u7f51\u7edc\u4fe1\u53f7\u5dee\uff0c\u4fdd\u5b58\u5e76\u5ef6\u540e\u53d1\u9001\uff1f");
                selfDialog.setYesOnclickListener("\u662f", new onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        //本地保存
                        saveMessage();
                        selfDialog.dismiss();
                    }
                });
                selfDialog.setNoOnclickListener("\u5426", new onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        selfDialog.dismiss();
                    }
                });
                selfDialog.show();
            } else {
                Toast.makeText(JianchaAddNewActivity.this, "\u63d0\u4ea4\u6210\u529f\uff01",
                        Toast.LENGTH_LONG).show();
                // On success the shared standards list is emptied, and the compressed file of
                // every shot slot is deleted because the server now holds them.
                HappyApp.nItems.clear();
                if (is_shoot1)
                    deleteImage(filePath1);
                if (is_shoot2)
                    deleteImage(filePath2);
                if (is_shoot3)
                    deleteImage(filePath3);
                if (is_shoot4)
                    deleteImage(filePath4);

                finish();
            }
        }
    };
    /**
     * 返回
     */
    private OnClickListener backPage = new OnClickListener() {
        // Sets the shared list to null rather than clearing it. Any later reader of
        // HappyApp.nItems must expect null until the next onCreate assigns a new list.
        @Override
        public void onClick(View v) {
            HappyApp.nItems = null;
            finish();
        }
    };

    /****************************************************************
     * 百度地图api
     ***************************************************************/
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        // Fixes reported as server errors are ignored, so the last good coordinates stay in place.
        // The StringBuffer is filled but never read.
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != location
                    && location.getLocType() != BDLocation.TypeServerError) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");

                lat = String.valueOf(location.getLatitude());
                lon = String.valueOf(location.getLongitude());
                locationAddress = location.getAddrStr();
            }
        }

    };

    /**
     * onCreate needs this order: initUI reads the extras and binds the views and adapters, then
     * photo, getData and event use them. The shared list is created before any of them so later
     * reads of its size have a list to work on.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_jiancha_new);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_7_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);// 绑定响应

        TextView titleText = (TextView) getWindow().findViewById(R.id.top_title);// 获取标题
        titleText.setText("\u536b\u751f\u68c0\u67e5");

        sendButton = (Button) findViewById(R.id.top_caozuo);
        sendButton.setVisibility(View.INVISIBLE);

        df = new DecimalFormat("######0.0");
        // Starts every inspection with an empty standards list, discarding whatever an earlier
        // screen left in it.
        HappyApp.nItems = new ArrayList<NameItem>();

        initUI();
        photo();
        getData();
        event();

    }

    /**
     * Wires the delete action of the standards list rows to the shared list and then recomputes
     * the total deduction.
     */
    private void event() {
        biaozhunlistAdapter.setoperClick(new operClick() {

            @Override
            public void del(View v, NameItem item) {
                // Matches by dataId, removes the item from HappyApp.nItems and recopies the list
                // into iItems so the list view shows what is left.
                for (int i = 0; i < HappyApp.nItems.size(); i++) {
                    if (HappyApp.nItems.get(i).getDataId() == item.getDataId()) {
                        HappyApp.nItems.remove(i);
                        if (iItems != null) {
                            iItems.clear();
                        }
                        iItems.addAll(HappyApp.nItems);
                        biaozhunlist.setAdapter(biaozhunlistAdapter);
                        biaozhunlistAdapter.notifyDataSetChanged();
                    }
                }

                // Sums the scores of the remaining items. For scores 1.5 and 2 the label reads the
                // total 3.5 in red, and a total of 0 clears the label and hides the deduction row.
                double score = 0;
                for (int i = 0; i < HappyApp.nItems.size(); i++) {
                    score = score + HappyApp.nItems.get(i).getScore();
                }
                if (score == 0) {
                    tv_score.setText("");
                    ly_weifan.setVisibility(View.GONE);
                } else {
                    tv_score.setText(Html.fromHtml("\u603b\u6263"
                            + "<font color='#ff0000'>" + df.format(score) + "</font>"
                            + "\u5206"));
                    ly_weifan.setVisibility(View.VISIBLE);
                }
                // Whatever the score, the label is shown only when HappyApp.isShowkoufen is not 0.
                if (HappyApp.isShowkoufen == 0) {
                    tv_score.setVisibility(View.GONE);
                } else {
                    tv_score.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Location is started on every onStart, which registers mListener again each time. onDestroy
     * unregisters it once.
     */
    @Override
    protected void onStart() {
        super.onStart();
        startLocating();
    }

    /**
     * 定位
     */
    private void startLocating() {
        // -----------location config ------------
        locationService = ((HappyApp) getApplication()).locationService;
        // 获取locationservice实例
        locationService.registerListener(mListener);
        // 注册监听
        int type = getIntent().getIntExtra("from", 0);
        // The intent extra "from" selects the client option: 0 or a missing extra uses the
        // service's default option, 1 uses its current option, and any other value keeps whatever
        // option was last set.
        if (type == 0) {
            locationService.setLocationOption(locationService
                    .getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }

        locationService.start();
    }

    /**
     * Each image view records its slot in isPho before the permission check, because the check may
     * finish asynchronously in onRequestPermissionsResult, which then reads isPho to pick the
     * slot.
     */
    private void photo() {

        del1.setOnClickListener(delImg);
        img1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isPho = 1;
                init_permission();
            }
        });
        del2.setOnClickListener(delImg);
        img2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isPho = 2;
                init_permission();
            }
        });
        del3.setOnClickListener(delImg);
        img3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isPho = 3;
                init_permission();
            }
        });

        del4.setOnClickListener(delImg);
        img4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isPho = 4;
                init_permission();
            }
        });
    }

    /**
     * 页面数据
     */
    private void initUI() {
        // Without extras the activity finishes, but the rest of setup still runs with jianchaId
        // "0" and an empty name, so the views are still bound.
        if (getIntent().getExtras() == null) {
            finish();
        } else {
            jianchaId = getIntent().getExtras().getString("jianchaId");
            jianchaName = getIntent().getExtras().getString("jianchaName");
        }
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        tv_jianchaName = (TextView) findViewById(R.id.tv_jianchaName);
        tv_jianchaName.setText(jianchaName);//检查人员
        ly_weifan = (LinearLayout) findViewById(R.id.ly_weifan);//总扣分
        tv_score = (TextView) findViewById(R.id.tv_score);
        jiancha_name = (TextView) findViewById(R.id.jiancha_name);
        jiancha_avatar = (ImageView) findViewById(R.id.jiancha_avatar);
        img4 = (ImageView) findViewById(R.id.jiancha_img4);
        del4 = (ImageView) findViewById(R.id.jiancha_del4);

        img1 = (ImageView) findViewById(R.id.jiancha_img1);
        del1 = (ImageView) findViewById(R.id.jiancha_del1);
        img2 = (ImageView) findViewById(R.id.jiancha_img2);
        del2 = (ImageView) findViewById(R.id.jiancha_del2);
        img3 = (ImageView) findViewById(R.id.jiancha_img3);
        del3 = (ImageView) findViewById(R.id.jiancha_del3);

        jiancha_descriptions = (TextView) findViewById(R.id.jiancha_descriptions);//整改要求
        addLinear = (LinearLayout) findViewById(R.id.addLinear);

        jiancha_new_stanard = (TextView) findViewById(R.id.jiancha_new_stanard);
        jiancha_new_stanard.setOnClickListener(this);

        gridView = (MyGridView) findViewById(R.id.jiancha_add_new_gv);
        nameItem = new ArrayList<NameItem>();
        adapter = new TagGridViewAdapter(JianchaAddNewActivity.this, nameItem);

        biaozhunlist = (ListView4ScrollView) findViewById(R.id.biaozhunlist);
        iItems = new ArrayList<NameItem>();
        biaozhunlistAdapter = new BiaozhunlistAdapter(JianchaAddNewActivity.this, iItems);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Tapping the chosen tag deselects it and resets tagId to 0.
                if (nameItem.get(position).isChoose()) {
                    nameItem.get(position).setChoose(false);
                    tagId = 0;
                } else {
                    // Otherwise every item with the tapped item's dataId is marked chosen and all
                    // others are cleared, so at most one id is chosen at a time.
                    for (int i = 0; i < nameItem.size(); i++) {
                        if (nameItem.get(i).getDataId() == nameItem.get(position).getDataId()) {
                            nameItem.get(i).setChoose(true);
                        } else {
                            nameItem.get(i).setChoose(false);
                        }
                    }
                    // The long dataId is narrowed to int for the request parameter.
                    tagId = (int) nameItem.get(position).getDataId();
                }
                adapter.notifyDataSetChanged();


            }
        });

        jiancha_btn_submit = (Button) findViewById(R.id.jiancha_btn_submit);
        // Submit goes through send, which checks the photos and the network first.
        jiancha_btn_submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                send();
            }
        });

        jiancha_btn_save = (Button) findViewById(R.id.jiancha_btn_save);

        // Save always asks for confirmation and writes locally without trying the network.
        jiancha_btn_save.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                final SelfDialog selfDialog = new SelfDialog(
                        JianchaAddNewActivity.this);
                selfDialog.setTitle("\u4fdd\u5b58\u786e\u8ba4");
                selfDialog.setMessage("\u786e\u5b9a\u4fdd\u5b58\u8be5\u6761\u8bb0\u5f55\u5417\uff1f\r\n" +
                        "\u25cf\u8be5\u6761\u8bb0\u5f55\u4fdd\u5b58\u540e\uff0c\u53ef\u5728\u201c\u5de5\u4f5c\u6307\u5f15\u201d\u4e2d\u7684\u201c\u672a\u4e0a\u4f20\u8bb0\u5f55\u201d\u4e2d\u67e5\u770b\u3002\r\n" +
                        "\u25cf\u8bb0\u5f55\u672a\u4e0a\u4f20\u524d\u8bf7\u52ff\u624b\u52a8\u5220\u9664\u6587\u4ef6\u5939\u4e2d\u7684\u8bb0\u5f55\u7167\u7247\uff0c\u8bb0\u5f55\u4e0a\u4f20\u540e\u7cfb\u7edf\u4f1a\u81ea\u52a8\u5220\u9664\u3002\r\n" +
                        "\u25cf\u4fdd\u5b58\u7684\u8bb0\u5f55\u5efa\u8bae\u5728\u7f51\u7edc\u73af\u5883\u597d\u7684\u60c5\u51b5\u4e0b\u8fdb\u884c\u63d0\u4ea4");
                selfDialog.setYesOnclickListener("\u786e\u5b9a", new onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        //本地保存
                        saveMessage();
                        selfDialog.dismiss();
                    }
                });
                selfDialog.setNoOnclickListener("\u53d6\u6d88", new onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        selfDialog.dismiss();
                    }
                });
                selfDialog.show();
            }
        });
    }

    //保存信息到本地数据库
    private void saveMessage() {
        // Builds the id string the same way sendSubmit does: ids 3 and 7 give "3,7," with a
        // trailing comma.
        if (HappyApp.nItems.size() > 0) {
            StringBuilder key = new StringBuilder();
            for (int i = 0; i < HappyApp.nItems.size(); i++) {
                key.append(HappyApp.nItems.get(i).getDataId() + ",");
            }
            normalIdStr = key + "";
        }
        // The second-resolution timestamp is used as the row key below. Two saves within the same
        // second update one row instead of adding a second.
        String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        Map<String, String> params = new HashMap<>();
        params.put("time", currentTime);
        params.put("deptId", 0 + "");
        params.put("deptName", HappyApp.manageDeptName + "");
        params.put("userName", HappyApp.userName + "");//当前用户名
        params.put("jianchaName", jianchaName + "");//检查人员
        params.put("jianchaId", jianchaId + "");//检查人id
        // Unshot slots store null for their file. Slot 4 goes into baojieFile, and the other
        // baojieFile columns are stored empty.
        params.put("file1", is_shoot1 ? filePath1 : null);
        params.put("file2", is_shoot2 ? filePath2 : null);
        params.put("file3", is_shoot3 ? filePath3 : null);
        params.put("baojieFile", is_shoot4 ? filePath4 : null);
        params.put("baojieFile1", "");
        params.put("baojieFile2", "");
        params.put("baojieFile3", "");
        params.put("baojieFile4", "");
        params.put("baojieFile5", "");
        params.put("descriptions", jiancha_descriptions.getText().toString() + "");//整改要求
        params.put("normalIdStr", normalIdStr + "");
        params.put("tagId", tagId + "");
        params.put("type", "0");
        // Stores the route and type with the row so a later upload knows which endpoint to call.
        // Coordinates are not stored.
        params.put("url", "/jianchaAdd");//请求路由
        params.put("jianchaIdStr", "");
        params.put("dataId", "");//存id
        params.put("zenrenName", "");
        params.put("zenrenNum", "");

        // The database is opened only to check whether a row with this timestamp exists. DbHelper
        // then does the actual update or insert.
        SQLiteDatabase database = new DatabaseHelper(this, "chidao").getWritableDatabase();
        Cursor cursor = database.query("jiancha", new String[]{"time"}, "time=?", new String[]{currentTime}, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()
                && cursor.getString(cursor.getColumnIndex("time")) != null) {
            DbHelper.update(this, "jiancha", params, "time=?", new String[]{currentTime});
        } else {
            DbHelper.insert(this, "jiancha", params);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        database.close();
        Toast.makeText(JianchaAddNewActivity.this, "\u4fdd\u5b58\u6210\u529f", Toast.LENGTH_SHORT).show();
        finish();
    }

    // 删除图片
    private boolean deleteImage(String filePath) {
        // Looks the path up in MediaStore first. A file indexed there is removed through the
        // content resolver so the index entry goes as well.
        ContentResolver cr = getContentResolver();
        Cursor cursor = MediaStore.Images.Media.query(cr, Media.EXTERNAL_CONTENT_URI, new String[]{Media._ID},
                Media.DATA + "=?", new String[]{filePath}, null);
        boolean result;
        // Only the first matching row is used, and the result is true only when exactly one row
        // was deleted.
        if (cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(0);
            Uri contentUri = ContentUris
                    .withAppendedId(Media.EXTERNAL_CONTENT_URI, id);
            int deleteCount = getContentResolver().delete(contentUri, null,
                    null);
            if (deleteCount == 1) {
                result = true;
            } else {
                result = false;
            }
        } else {
            // If the path is not in the media index, the file is deleted directly and
            // File.delete's result is returned.
            File file = new File(filePath);
            result = file.delete();
        }
        return result;
    }

    /**
     * 提交
     */
    private boolean send() {
        // At least one of slots 1 to 3 must hold a photo; a photo in slot 4 alone does not count.
        if (!is_shoot1 && !is_shoot2 && !is_shoot3) {
            selfOnlyDialog = new SelfOnlyDialog(JianchaAddNewActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage("\u8bf7\u4e0a\u4f20\u7167\u7247");
            selfOnlyDialog.setYesOnclickListener("\u786e\u5b9a",
                    new onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
            return false;
        } else {
            // With no network the upload is not attempted, and the user is offered the local save
            // instead.
            if (NetworkUtils.isAvailable(JianchaAddNewActivity.this)) {
                //提交
                sendSubmit();
            } else {
                //如果无网络，则弹出提示框
                final SelfDialog selfDialog = new SelfDialog(
                        JianchaAddNewActivity.this);
                selfDialog.setTitle("\u4fdd\u5b58\u786e\u8ba4");
                selfDialog.setMessage("\u7f51\u7edc\u4fe1\u53f7\u5dee\uff0c\u4fdd\u5b58\u5e76\u5ef6\u540e\u53d1\u9001\uff1f");
                selfDialog.setYesOnclickListener("\u662f", new onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        //本地保存
                        saveMessage();
                        selfDialog.dismiss();
                    }
                });
                selfDialog.setNoOnclickListener("\u5426", new onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        selfDialog.dismiss();
                    }
                });
                selfDialog.show();
            }
            // Returns false on every path, and the caller ignores the value.
            return false;
        }
    }

    private boolean sendSubmit() {
        // An empty list leaves normalIdStr as last set, which is the empty initial value unless a
        // save or submit already filled it.
        if (HappyApp.nItems.size() > 0) {
            StringBuilder key = new StringBuilder();
            for (int i = 0; i < HappyApp.nItems.size(); i++) {
                key.append(HappyApp.nItems.get(i).getDataId() + ",");
            }
            normalIdStr = key + "";
        }
        // "4.9E-324" is the string form of Double.MIN_VALUE. If either coordinate equals it, both
        // coordinates and the address are sent empty.
        if (lat.equals("4.9E-324") || lon.equals("4.9E-324")) {
            lat = "";
            lon = "";
            locationAddress = "";
        }
        // Quick repeated taps are dropped here, so a double tap produces one upload.
        if (!Util.isFastDoubleClick()) {
            // 显示加载图标
            loadImgLinear.setVisibility(View.VISIBLE);
            // 参数
            Map<String, String> params = new HashMap<>();
            // 图片文件
            Map<String, String> files = null;
            // Only the slots that hold a photo are added, under the server field names file1 to
            // file3.
            if (is_shoot1 || is_shoot2 || is_shoot3) {
                files = new HashMap<>();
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
            // Slot 4 is sent under the name baojieFile, added to the same files map as slots 1 to
            // 3.
            if (is_shoot4) {
                files.put("baojieFile", filePath4);
            }

            params.put("jianchaId", jianchaId + "");
            params.put("normalIdStr", normalIdStr + "");
            params.put("descriptions", jiancha_descriptions.getText().toString() + "");
            params.put("lat", lat + "");
            params.put("lon", lon + "");
            params.put("locationAddress", locationAddress);
            params.put("tagId", tagId + "");
            // Marks this upload as sent directly rather than as a delayed upload from a locally
            // saved record.
            params.put("isDelayAdd", "0");
            // The response is parsed as Empty_ and passed to handlerAdd through a Message bundle.
            new AsyncHttpHelper<>(
                    JianchaAddNewActivity.this, handlerAdd, "/jianchaAdd", Empty_.class, params, files)
                    .doPostMultipart();

        }
        return false;
    }

    /**
     * 加载标准
     */
    private void getData() {
        // 显示加载图标
        loadImgLinear.setVisibility(View.VISIBLE);
        // 参数
        Map<String, String> params = new HashMap<>();
        // Requests the person's header and tag options. The answer arrives in handler as a
        // NameList.
        params.put("jianchaId", jianchaId);
        // 请求
        new AsyncHttpHelper<>(
                JianchaAddNewActivity.this, handler, "/zhuguanJjianchaOption", NameList.class, params)
                .doGet();
    }

    // 错误提示
    public void alarmError(int errorNum, String errorMsg) {
        // Only error numbers 3 and 4 show the server message in a one-button dialog. Any other
        // number shows nothing beyond the spinner being hidden.
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(JianchaAddNewActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorMsg);
            selfOnlyDialog.setYesOnclickListener("\u786e\u5b9a",
                    new onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            selfOnlyDialog = new SelfOnlyDialog(JianchaAddNewActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorMsg);
            selfOnlyDialog.setYesOnclickListener("\u786e\u5b9a",
                    new onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
        }

    }

    @Override
    public void onClick(View v) {
        // Opens the standards picker. Its result is handled in onActivityResult under RequestCode.
        if (v.getId() == R.id.jiancha_new_stanard) {
            startActivityForResult(new Intent(JianchaAddNewActivity.this,
                    NewStandardActivity.class), RequestCode);
        }

    }

    /****************************************************************
     * ActivityResult
     ******************************************************************/
    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 2 and 3 resume the permission flow after the user returns from a settings
        // screen. For code 2, this happens only when overlay permission is now granted.
        if (requestCode == 2) {
            // 判断是否已授权
            if (Settings.canDrawOverlays(this)) {
                init_permission();
            } else {
                Toast.makeText(this, "\u8bf7\u7ed9\u201c\u6d01\u7ba1\u6613\u201d\u5e94\u7528\u6743\u9650\u6388\u6743", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 3) {
            init_permission();
        }
        // Runs for any result code, including a cancelled picker, and rebuilds the list from
        // whatever HappyApp.nItems holds on return.
        if (requestCode == RequestCode) {
            addLinear.removeAllViews();
            // Here the deduction row's visibility follows the item count, whereas the delete path
            // in event follows the score total.
            if (HappyApp.nItems.size() > 0) {
                ly_weifan.setVisibility(View.VISIBLE);
            } else {
                ly_weifan.setVisibility(View.GONE);
            }
            if (HappyApp.nItems != null) {
                if (iItems != null) {
                    iItems.clear();
                }
                iItems.addAll(HappyApp.nItems);
                biaozhunlist.setAdapter(biaozhunlistAdapter);
                biaozhunlistAdapter.notifyDataSetChanged();

                // Same total as in event: scores 1 and 0.5 show 1.5, and a total of 0 clears the
                // label.
                double score = 0;
                for (int i = 0; i < HappyApp.nItems.size(); i++) {
                    score = score + HappyApp.nItems.get(i).getScore();
                }
                if (score == 0) {
                    tv_score.setText("");
                } else {
                    tv_score.setText(Html.fromHtml("\u603b\u6263"
                            + "<font color='#ff0000'>" + df.format(score) + "</font>"
                            + "\u5206"));
                }
                if (HappyApp.isShowkoufen == 0) {
                    tv_score.setVisibility(View.GONE);
                } else {
                    tv_score.setVisibility(View.VISIBLE);
                }

            }

        }
        // Each slot reacts only to its own request code. A non-null bitmap from the camera URI
        // confirms the shot was written before compression starts.
        if (resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST1) {
            if (requestCode == CODE_CAMERA_REQUEST1) {
                cropImageUri1 = Uri.fromFile(fileCropUri1);
                // is_shoot and the slot's path field are both set in withLS's onSuccess, so a photo
                // that can't be read or compressed leaves the slot as it was.
                // 图片预览处理
                if (PhotoUtils.getBitmapFromUri(imageUri1,
                        JianchaAddNewActivity.this) != null) {
                    withLS(fileUri1, 1);
                }
            }
        }
        if (resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST2) {
            if (requestCode == CODE_CAMERA_REQUEST2) {
                cropImageUri2 = Uri.fromFile(fileCropUri2);
                // 图片预览处理
                if (PhotoUtils.getBitmapFromUri(imageUri2,
                        JianchaAddNewActivity.this) != null) {
                    withLS(fileUri2, 2);
                }
            }
        }
        if (resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST3) {
            if (requestCode == CODE_CAMERA_REQUEST3) {
                cropImageUri3 = Uri.fromFile(fileCropUri3);
                // 图片预览处理
                if (PhotoUtils.getBitmapFromUri(imageUri3,
                        JianchaAddNewActivity.this) != null) {
                    withLS(fileUri3, 3);
                }
            }
        }
        if (resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST4) {
            if (requestCode == CODE_CAMERA_REQUEST4) {
                cropImageUri4 = Uri.fromFile(fileCropUri4);
                // 图片预览处理
                if (PhotoUtils.getBitmapFromUri(imageUri4, JianchaAddNewActivity.this) != null) {
                    withLS(fileUri4, 4);
                }
            }
        }
    }

    /**
     * 图片流压缩处理
     */
    private void withLS(File file, final int rq) {
        // Compresses the slot's camera file into the directory from getPath. Files of 100 KB or
        // less are not compressed.
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // rq is the slot number, and each branch fills the matching path, flag,
                        // preview and delete button. Preview loads the compressed file, not the
                        // camera file.
                        if (rq == 1) {
                            filePath1 = file.getAbsolutePath();
                            is_shoot1 = true;
                            Glide.with(JianchaAddNewActivity.this).load(filePath1).into(img1);
                            del1.setVisibility(View.VISIBLE);
                        } else if (rq == 2) {
                            filePath2 = file.getAbsolutePath();
                            is_shoot2 = true;
                            Glide.with(JianchaAddNewActivity.this).load(filePath2).into(img2);
                            del2.setVisibility(View.VISIBLE);
                        } else if (rq == 3) {
                            filePath3 = file.getAbsolutePath();
                            is_shoot3 = true;
                            Glide.with(JianchaAddNewActivity.this).load(filePath3).into(img3);
                            del3.setVisibility(View.VISIBLE);
                        } else if (rq == 4) {
                            filePath4 = file.getAbsolutePath();
                            is_shoot4 = true;
                            Glide.with(JianchaAddNewActivity.this).load(filePath4).into(img4);
                            del4.setVisibility(View.VISIBLE);
                        }
                    }

                    // Failures are ignored, so the slot keeps its previous photo or stays empty.
                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    private String getPath() {
        // Every compressed photo goes into one fixed folder on external storage.
        String path = Environment.getExternalStorageDirectory() + "/jieguanyi/wsjc/";
        File file = new File(path);
        // The mkdirs result is ignored. It returns false both when the folder already exists and
        // when it cannot be created, and the path is returned either way.
        if (file.mkdirs()) {

        }
        return path;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // -----------location config ------------
        locationService.unregisterListener(mListener); // 注销掉监听
        locationService.stop(); // 停止定位服务

    }

    public boolean fileIsExists(String strFile) {
        // Returns whether the path exists. Any exception while building or checking the file gives
        // false.
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }

    private void init_permission() {
        // From API 23 on, only the permissions not yet granted are requested. When all are already
        // granted, the camera opens at once for the slot in isPho.
        if (getSdkVersionSix()) {

            List<String> mPermissionList = new ArrayList<>();

            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    mPermissionList.add(permissions[i]);
                }
            }
            if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
                initPho();
            } else {//请求权限方法
                String[] requestPermissions = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
                // The grant result comes back in onRequestPermissionsResult under request code
                // 101.
                ActivityCompat.requestPermissions(this, requestPermissions, 101);


            }
        } else {
            initPho();
        }
    }

    // 权限运行检测
    public boolean getSdkVersionSix() {
        // True from API 23 (M), where permissions are granted at run time.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    //申请权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 101 belongs to the camera permission flow.
        if (requestCode == 101) {
            // Every requested permission must be granted; an empty result counts as denied.
            boolean allGranted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            // With every permission granted, the camera opens for the slot stored in isPho before
            // the request.
            if (allGranted) {//选择了“始终允许”

                initPho();

            } else {//用户拒绝了拍照所需权限
                final SelfDialog selfDialog = new SelfDialog(this);
                selfDialog.setTitle("\u63d0\u793a");
                selfDialog.setMessage("\u62cd\u7167\u6240\u9700\u6743\u9650\u88ab\u7981\u6b62\uff0c\u8bf7\u624b\u52a8\u5230\u8bbe\u7f6e\u53bb\u5f00\u542f\u6743\u9650");
                selfDialog.setYesOnclickListener("\u786e\u5b9a", new onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        selfDialog.dismiss();
                        // On denial, the dialog sends the user to this app's system details page
                        // so the permissions can be enabled by hand. The intent gets a new-task
                        // flag.
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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
                selfDialog.setNoOnclickListener("\u53d6\u6d88", new onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        selfDialog.dismiss();
                    }
                });
                selfDialog.show();
            }
        }
    }


    private void initPho() {
        // Launches the camera for the slot in isPho, writing to that slot's fixed file. Any value
        // outside 1 to 4 launches nothing.
        if (isPho == 1) {
            imageUri1 = Uri.fromFile(fileUri1);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 on, the file is shared through the app's FileProvider authority as a
                // content URI instead of a file URI.
                imageUri1 = FileProvider.getUriForFile(JianchaAddNewActivity.this, "com.jieguanyi.fileprovider", fileUri1);
            }

            PhotoUtils.takePicture(JianchaAddNewActivity.this, imageUri1, CODE_CAMERA_REQUEST1);
        } else if (isPho == 2) {
            imageUri2 = Uri.fromFile(fileUri2);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri2 = FileProvider.getUriForFile(JianchaAddNewActivity.this, "com.jieguanyi.fileprovider", fileUri2);
            }

            PhotoUtils.takePicture(JianchaAddNewActivity.this, imageUri2, CODE_CAMERA_REQUEST2);
        } else if (isPho == 3) {
            imageUri3 = Uri.fromFile(fileUri3);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri3 = FileProvider.getUriForFile(JianchaAddNewActivity.this, "com.jieguanyi.fileprovider", fileUri3);
            }

            PhotoUtils.takePicture(JianchaAddNewActivity.this, imageUri3, CODE_CAMERA_REQUEST3);
        } else if (isPho == 4) {
            imageUri4 = Uri.fromFile(fileUri4);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                imageUri4 = FileProvider.getUriForFile(JianchaAddNewActivity.this, "com.jieguanyi.fileprovider", fileUri4);
            }

            PhotoUtils.takePicture(JianchaAddNewActivity.this, imageUri4, CODE_CAMERA_REQUEST4);
        }
    }
}
