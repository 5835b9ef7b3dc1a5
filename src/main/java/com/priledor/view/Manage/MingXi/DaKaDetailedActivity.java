/*
 * Shows the details of one attendance record, either a clock-in (type 1) or a sign-in (type 2),
 * fetched by id from the server. onCreate builds the custom title bar and views, works out the
 * image width and reads "dataId" from the intent extras, then getData sends a GET whose result
 * AsyncHttpHelper delivers to the Handler field. The Handler hides the loading row and fills the
 * text views according to the record's type and railType, then puts all image URLs into one list
 * entry. On a server error it passes the code and message to alarmError, where code 4 leads to
 * LoginActivity.
 */
package com.priledor.view.Manage.MingXi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.GpsList;
import com.belrara.model.ImgItem;
import com.belrara.model.LiveGpsItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class DaKaDetailedActivity extends Activity {
    /**
     * Holds the most recently received record; it is replaced on each response and stays null
     * until the first successful one.
     */
    private LiveGpsItem gpsItem = null;
    /**
     * Record id from the intent extras; it stays 0 when the key is absent.
     */
    private int dataId = 0;
    private RadioButton backButton;
    private TextView topTitle;
    private LinearLayout loadImgLinear;
    private TextView tv_realName, tv_typeName, tv_deptName, tv_timeStr, tv_railAddress, tv_locationAddress, tv_descriptions;
    private ListView imgListview1;
    private ArrayList<ItemEntity> itemEntities;
    /**
     * Pixel width passed to each image cell, computed once in onCreate from the screen width.
     */
    private int imgWidth;
    /**
     * A no-argument Handler binds to the Looper of the thread that creates it, so it runs on the
     * UI thread and can touch views. The views it uses must already be set by initUI, which
     * happens before getData.
     */
    private Handler Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The loading row is hidden before the branch, so it disappears on both success and
            // error.
            loadImgLinear.setVisibility(View.GONE);
            Bundle b = msg.getData();
            GpsList gpsList = (GpsList) b.getSerializable("result");
            // A missing "result" means the server reported an error, and errorNum and msg are read
            // from the same Bundle instead.
            if (gpsList != null) {
                gpsItem = gpsList.getGps();
                // Only types 1 and 2 fill text fields. Any other type still reaches the image
                // handling below, leaving the labels at their layout defaults.
                if (gpsItem.getType() == 1) {
                    topTitle.setText("打卡明细");
                    tv_realName.setVisibility(View.VISIBLE);
                    tv_timeStr.setVisibility(View.VISIBLE);
                    tv_locationAddress.setVisibility(View.VISIBLE);
                    tv_realName.setText("打卡人：" + gpsItem.getRealName());
                    tv_timeStr.setText("打卡时间：" + gpsItem.getTimeStr());
                    // railType 1 marks a WIFI fence, 2 shows both fence and location, and 3 shows
                    // only the location.
                    if (gpsItem.getRailType() == 1) {
                        tv_railAddress.setVisibility(View.VISIBLE);
                        tv_railAddress.setText("围栏名称：" + gpsItem.getRailAddress() + "(WIFI)");
                        if (TextUtils.isEmpty(gpsItem.getLocationAddress())) {
                            tv_locationAddress.setVisibility(View.GONE);
                        } else {
                            tv_locationAddress.setVisibility(View.GONE);
                            tv_locationAddress.setText("打卡位置：" + gpsItem.getLocationAddress());
                        }
                    } else if (gpsItem.getRailType() == 2) {
                        tv_railAddress.setVisibility(View.VISIBLE);
                        tv_locationAddress.setVisibility(View.VISIBLE);
                        tv_railAddress.setText("围栏名称：" + gpsItem.getRailAddress());
                        tv_locationAddress.setText("打卡位置：" + gpsItem.getLocationAddress());
                    } else if (gpsItem.getRailType() == 3) {
                        tv_locationAddress.setVisibility(View.VISIBLE);
                        tv_locationAddress.setText("打卡位置：" + gpsItem.getLocationAddress());
                    }
                } else if (gpsItem.getType() == 2) {
                    topTitle.setText("签到明细");
                    tv_realName.setVisibility(View.VISIBLE);
                    tv_typeName.setVisibility(View.VISIBLE);
                    tv_timeStr.setVisibility(View.VISIBLE);
                    tv_realName.setText("签到人：" + gpsItem.getRealName());
                    tv_typeName.setText("签到类型：" + gpsItem.getTypeName());
                    // A deptId of 0 means there is no project, so that row is hidden.
                    if (gpsItem.getDeptId() == 0) {
                        tv_deptName.setVisibility(View.GONE);
                    } else {
                        tv_deptName.setVisibility(View.VISIBLE);
                        tv_deptName.setText("签到项目：" + gpsItem.getDeptName());
                    }
                    // Sign-ins show getAddTime, while clock-ins above show getTimeStr.
                    tv_timeStr.setText("签到时间：" + gpsItem.getAddTime());
                    if (gpsItem.getRailType() == 1) {
                        tv_railAddress.setVisibility(View.VISIBLE);
                        tv_railAddress.setText("围栏名称：" + gpsItem.getRailAddress() + "(WIFI)");
                        if (TextUtils.isEmpty(gpsItem.getLocationAddress())) {
                            tv_locationAddress.setVisibility(View.GONE);
                        } else {
                            tv_locationAddress.setVisibility(View.GONE);
                            tv_locationAddress.setText("签到位置：" + gpsItem.getLocationAddress());
                        }
                    } else if (gpsItem.getRailType() == 2) {
                        tv_railAddress.setVisibility(View.VISIBLE);
                        tv_locationAddress.setVisibility(View.VISIBLE);
                        tv_railAddress.setText("围栏名称：" + gpsItem.getRailAddress());
                        tv_locationAddress.setText("签到位置：" + gpsItem.getLocationAddress());
                    } else if (gpsItem.getRailType() == 3) {
                        tv_locationAddress.setVisibility(View.VISIBLE);
                        tv_locationAddress.setText("签到位置：" + gpsItem.getLocationAddress());
                    }

                    // Only sign-ins show remarks, and an empty or null description hides the row.
                    if (TextUtils.isEmpty(gpsItem.getDescriptions())) {
                        tv_descriptions.setVisibility(View.GONE);
                    } else {
                        tv_descriptions.setVisibility(View.VISIBLE);
                        tv_descriptions.setText("备注：" + gpsItem.getDescriptions());
                    }
                }

                List<ImgItem> imgItems = gpsItem.getImgList();
                // A null list hides the ListView. An empty list still shows it, with one entry
                // holding no URLs.
                if (imgItems != null) {
                    imgListview1.setVisibility(View.VISIBLE);
                    itemEntities = new ArrayList<ItemEntity>();
                    ArrayList<String> urls = new ArrayList<String>();

                    for (int i = 0; i < imgItems.size(); i++) {
                        urls.add(imgItems.get(i).getBigImg());
                    }
                    // All big-image URLs go into a single ItemEntity, so the ListView always has
                    // exactly one row that holds every picture.
                    ItemEntity itemEntity = new ItemEntity("", "", "", 3, imgWidth, 1, urls);
                    itemEntities.add(itemEntity);
                    // A new adapter is set on each response, replacing whatever the list showed
                    // before.
                    imgListview1.setAdapter(new ListItemAdapter(DaKaDetailedActivity.this, itemEntities));
                } else {
                    imgListview1.setVisibility(View.GONE);
                }

            } else { // 服务器返回的错误数据
                // getInt returns 0 when the key is absent, and alarmError ignores that code.
                int errorNum = b.getInt("errorNum");
                String msg1 = b.getString("msg");
                alarmError(errorNum, msg1);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 自定义标题栏需要写的代码
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.live_daka_details);
        // The back button and title live in the custom title layout, so they are looked up through
        // the window after this call.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);

        topTitle = (TextView) getWindow().findViewById(R.id.top_title);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Three images share a row after 210 pixels of margins. For example, a 1080-pixel screen
        // gives (1080 - 210) / 3 = 290, and integer division drops any remainder.
        imgWidth = (dm.widthPixels - 210) / 3;
        // Views are bound before the extras check, so the layout is complete even if the activity
        // finishes at once.
        this.initUI();
        this.initClick();

        Bundle bundle = this.getIntent().getExtras();
        // Without extras there is no record to load, so the screen closes and no request is sent.
        if (bundle == null) {
            this.finish();
            return;
        }

        dataId = bundle.getInt("dataId");
        this.getData();
    }

    private void getData() {
        // Shows the loading row, which the Handler hides when the response arrives.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<String, String>();
        // The id is sent as a string query parameter.
        map.put("dataId", "" + dataId);
        // The response is parsed into a GpsList and delivered to the Handler.
        new AsyncHttpHelper<GpsList>(this, Handler, "/zhuGuanActivityDetail", GpsList.class, map).doGet();
    }

    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        tv_realName = (TextView) findViewById(R.id.tv_realName);
        tv_typeName = (TextView) findViewById(R.id.tv_typeName);
        tv_deptName = (TextView) findViewById(R.id.tv_deptName);
        tv_timeStr = (TextView) findViewById(R.id.tv_timeStr);
        tv_railAddress = (TextView) findViewById(R.id.tv_railAddress);
        tv_locationAddress = (TextView) findViewById(R.id.tv_locationAddress);
        tv_descriptions = (TextView) findViewById(R.id.tv_descriptions);
        imgListview1 = (ListView) findViewById(R.id.imgListview1);
    }

    private void initClick() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 点击事件
    private View.OnClickListener backPage = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Finishing returns the user to the previous screen with no result.
            DaKaDetailedActivity.this.finish(); // 关闭这个页面

        }
    };

    // 当服务器返回错误消息
    public void alarmError(int errorNum, String msg) {
        // Code 3 only shows the server message in a one-button dialog and keeps the user on this
        // screen.
        if (errorNum == 3) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
            // A blank title is set here, while the code 4 dialog sets none.
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {  // 提示后跳转到登录页
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    // The login screen is started on top of this one, and this activity is not
                    // finished.
                    Intent intent = new Intent(DaKaDetailedActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

}
