/*
 * Shows the details of one clock-in record handed over in the launching Intent: a "realName"
 * string extra and a serialized GpsItem under "item". onCreate sets up a custom title bar and
 * reads the screen width in pixels. It then binds the views in initUI and only after that runs
 * initData, which writes into those views. initData fills the text fields and hides each optional
 * row (fence address, department, description, images) when its value is empty. All image URLs are
 * gathered into a single ItemEntity that ListItemAdapter shows.
 */
package com.priledor.view.daka;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.GpsItem;
import com.belrara.model.ImgItem;
import com.jieguanyi.R;
import com.rentarex.util.ExitApp;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class ClockDetailsActivity extends Activity {

    private RadioButton backButton;
    private Button sendButton;

    private TextView tv_realName, tv_name, tv_addTime, tv_show_name, tv_railAddress;
    private LinearLayout ly_railAddress;
    private LinearLayout ly_gps;
    private TextView tv_locationAddress;
    private LinearLayout ly_deptName;
    private TextView tv_deptName;
    private LinearLayout ly_descriptions;
    private TextView tv_descriptions;
    private ListView imgListview;
    private ArrayList<ItemEntity> itemEntities;

    private String realName;

    /**
     * Record read from the Intent in initData; every displayed field comes from it.
     */
    private GpsItem item;
    /**
     * Screen width in pixels, read in onCreate before initData runs, because initData derives the
     * image size from it.
     */
    private int imgWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // requestWindowFeature has to come before setContentView, or Android throws. setFeatureInt
        // after it inflates the title layout, so the back button and title are looked up through
        // the window.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_clock_details);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        topTitle.setText("签到详情");
        sendButton = (Button) findViewById(R.id.top_caozuo);
        // The title layout's action button has no use on this read-only screen, so it stays
        // invisible but keeps its space.
        sendButton.setVisibility(View.INVISIBLE);
        WindowManager wm = this.getWindowManager();

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        imgWidth = dm.widthPixels;

        initUI();
        initData();
    }

    private void initData() {
        // Without extras there is nothing to show, so the activity closes; the return keeps the
        // view code below from dereferencing missing data.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        realName = getIntent().getStringExtra("realName");
        item = (GpsItem) getIntent().getSerializableExtra("item");

        tv_realName.setText(realName);
        tv_name.setText(item.getTypeName());
        tv_addTime.setText(item.getAddTime());
        if (TextUtils.isEmpty(item.getRailAddress())) {
            ly_railAddress.setVisibility(View.GONE);
        } else {
            ly_railAddress.setVisibility(View.VISIBLE);
            // A railType of 1 marks the fence as Wi-Fi and adds the "(WIFI)" suffix; any other
            // value shows the address as is.
            if (item.getRailType() == 1) {
                tv_railAddress.setText(item.getRailAddress() + "(WIFI)");
            } else {
                tv_railAddress.setText(item.getRailAddress());
            }
        }
        tv_locationAddress.setText(item.getLocationAddress());
        if (TextUtils.isEmpty(item.getDeptName())) {
            ly_deptName.setVisibility(View.GONE);
        } else {
            ly_deptName.setVisibility(View.VISIBLE);
            tv_deptName.setText(item.getDeptName());
        }
        // Both branches set the same label; only the GPS row's visibility depends on railType,
        // hidden for 1 and shown otherwise.
        if (item.getRailType() == 1) {
            tv_show_name.setText("围栏名称：");
            ly_gps.setVisibility(View.GONE);
        } else {
            tv_show_name.setText("围栏名称：");
            ly_gps.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(item.getDescriptions())) {
            ly_descriptions.setVisibility(View.GONE);
        } else {
            ly_descriptions.setVisibility(View.VISIBLE);
            tv_descriptions.setText(item.getDescriptions());
        }
        // Each ImgItem adds its big-image URL in list order, and all URLs go into one ItemEntity,
        // so the ListView gets a single row. An empty list hides the ListView.
        List<ImgItem> imgItems = item.getImgList();
        if (imgItems.size() > 0) {
            imgListview.setVisibility(View.VISIBLE);
            itemEntities = new ArrayList<>();
            ArrayList<String> urls = new ArrayList<>();
            for (int i = 0; i < imgItems.size(); i++) {
                urls.add(imgItems.get(i).getBigImg());
            }
            // The local item shadows the GpsItem field from here on. The fifth argument is derived
            // from the screen width, e.g. 1080 px gives (1080 - 300) / 4 = 195.
            ItemEntity item = new ItemEntity("", "", "", 3, (imgWidth - 300) / 4, 1, urls);
            itemEntities.add(item);
            imgListview.setAdapter(new ListItemAdapter(this, itemEntities));
        } else {
            imgListview.setVisibility(View.GONE);
        }
    }

    private void initUI() {
        tv_realName = (TextView) findViewById(R.id.tv_realName);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_addTime = (TextView) findViewById(R.id.tv_addTime);
        tv_show_name = (TextView) findViewById(R.id.tv_show_name);
        ly_railAddress = (LinearLayout) findViewById(R.id.ly_railAddress);
        tv_railAddress = (TextView) findViewById(R.id.tv_railAddress);
        ly_gps = (LinearLayout) findViewById(R.id.ly_gps);
        tv_locationAddress = (TextView) findViewById(R.id.tv_locationAddress);
        ly_deptName = (LinearLayout) findViewById(R.id.ly_deptName);
        tv_deptName = (TextView) findViewById(R.id.tv_deptName);
        ly_descriptions = (LinearLayout) findViewById(R.id.ly_descriptions);
        tv_descriptions = (TextView) findViewById(R.id.tv_descriptions);
        imgListview = (ListView) findViewById(R.id.imgListview);
    }

    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            ClockDetailsActivity.this.finish();
        }
    };

    /**
     * The back key closes the screen; false is returned for every key, the back key included.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ClockDetailsActivity.this.finish();
        }
        return false;
    }
}
