/*
 * Drives an attendance screen: onResume fetches the user's profile, location records and WiFi list
 * from /bjyClock, and a Baidu location listener keeps lat, lon and the address string current. A
 * tap on the clock image starts a short countdown, which then requests /kaoQinItemList for the
 * current spot. The returned items fill two lists: a clickable item in the first posts a clock-in
 * to /bjyClockAdd, and an item in the second opens QinQiandaoAddActivity. State flows through
 * shared fields: wifiAddr and railId come from a BSSID match or the server, isC pins a point
 * picked on LocationMapActivity, and isBtn skips the location service once permission is refused.
 * The activity also shows an upgrade notice from /upgradeInfoListQry and registers device push
 * channels chosen by ROM.
 */
package com.priledor.view.daka;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.CustomScrollView.CustomScrollView;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.service.LocationService;
import com.control.diy.GifView;
import com.control.diy.ListView4ScrollView;
import com.control.diy.NetworkUtils;
import com.belrara.model.ClockItem;
import com.belrara.model.ClockList;
import com.belrara.model.DakaManageList;
import com.belrara.model.Empty_;
import com.belrara.model.GpsItem;
import com.belrara.model.NameItem;
import com.belrara.model.UpgradeInfoItem;
import com.belrara.model.UpgradeInfoList;
import com.hekr.push.RNHekrPushModule;
import com.hekr.push.RomUtil;
import com.heytap.mcssdk.callback.PushCallback;
import com.heytap.mcssdk.mode.SubscribeResult;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.priledor.view.UpdateitemAdapter;
import com.priledor.view.WoMainActivity;
import com.priledor.view.bjydaka.DakaMonthDetailsActivity;
import com.priledor.view.bjydaka.adapter.GpsItemAdapter;
import com.meizu.cloud.pushsdk.PushManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;
import com.vivo.push.PushClient;
import com.vivo.push.ups.CodeResult;
import com.vivo.push.ups.TokenResult;
import com.vivo.push.ups.UPSRegisterCallback;
import com.vivo.push.ups.UPSTurnCallback;
import com.vivo.push.ups.VUpsManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClockActivity extends Activity {
    private TextView tv_title;
    private ImageView img_back;
    private ImageView img_wo;
    private ImageView img_avatar;
    private TextView tv_name;
    private TextView tv_tmie;
    private TextView tv_no_data;
    private List<GpsItem> gpsList;
    private GpsItemAdapter gpsItemAdapter;
    private ListView GpsList;
    private ImageView img_btn_daka;
    private TextView btn_month_details;
    private RelativeLayout ly_cleaner_daka;
    private TextView count;
    private LinearLayout loadImgLinear;
    private LinearLayout ly_location_fail;
    private LinearLayout ly_show_railAddress;
    private LinearLayout ly_show_addr;
    private TextView loc_fail_btn_back;
    private TextView loc_fail_btn_again;
    private LinearLayout ly_locationing;
    private GifView img_gif;
    /**
     * Launch mode read from the "type" extra in LoadInfo. A value of 0 shows the screen as a
     * top-level page; it also decides whether bjyhandler writes the profile into HappyApp and how
     * the back key behaves.
     */
    private int type = 0;
    private LocationService locationService;
    /**
     * Application-level WifiManager, read by checkWifi for the BSSID of the current connection.
     */
    WifiManager mWifi;
    private List<NameItem> wifiItems;
    /**
     * Name of the attendance WiFi matched by checkWifi, empty when none matched. A non-empty value
     * makes railType 1 in requests, switches getKaoQinItemList to send the WiFi instead of
     * coordinates, and lets a countdown go on without a location fix.
     */
    private String wifiAddr = "";
    private LinearLayout ly_location_list;
    private TextView tv_show_addr;
    private TextView tv_show_railAddress;
    private TextView l_tv_show_name;
    private TextView btn_refresh;
    private ListView4ScrollView list_daka;
    private List<ClockItem> list;
    private ClockDialogAdapter adapter1;
    private ListView4ScrollView list_qiandao;
    private List<ClockItem> list2;
    private ClockDialogAdapter adapter2;
    /**
     * Rail id sent with clock-ins and sign-ins. checkWifi sets it on a match, each /kaoQinItemList
     * result overwrites it, and bjyhandler resets it to 0 together with wifiAddr.
     */
    private int railId = 0;
    /**
     * Coordinates kept as strings. mListener writes them while isC is false, the map pick result
     * (request 103) also writes them, and they are cleared to empty before a request when either
     * one holds the Double.MIN_VALUE string.
     */
    private String lat = "";
    private String lon = "";
    /**
     * Address from the location listener. locationAddressD holds the address returned from the map
     * pick, and LHandler shows one or the other depending on isC.
     */
    private String locationAddress = "";
    private String locationAddressD = "";
    /**
     * True after a map pick. While it is true, mListener stops overwriting lat, lon and
     * locationAddress, so the picked point survives later fixes. The clock image and the refresh
     * button both set it back to false.
     */
    private boolean isC = false;
    private LocationManager lm;
    /**
     * Set true when location permission is refused. Every start and stop of locationService is
     * skipped while it is true, and each successful initLocation clears it.
     */
    private boolean isBtn = false;
    /**
     * Ticks left for runnable, the five-tick countdown used by retry and refresh.
     */
    private int recLen = 5;
    /**
     * Ticks left for runnableD, the three-tick countdown used by the clock image.
     */
    private int recLenD = 3;
    /**
     * The refresh button sets this to 1, so the next time runnable finishes it opens the map
     * picker instead of loading items. It is cleared when the map opens.
     */
    private int isChange = 0;
    /**
     * Rail type from the last /kaoQinItemList result. A value of 1 means the rail address text
     * carries a "(WIFI)" suffix, which the sign-in click strips.
     */
    private int railType = 0;

    private LinearLayout dialog_update;
    private TextView update_tv_title;
    private CustomScrollView update_csc;
    private ListView4ScrollView update_list_content;
    private List<UpgradeInfoItem> upList;
    private UpdateitemAdapter updateitemAdapter;
    private Button update_btn_isRead;
    private LinearLayout dialog_update_tip;
    private ImageView btn_img;
    /**
     * True while the upgrade notice is taller than its scroll view and not yet scrolled to the
     * end. The read button then shows the tip instead of closing the dialog.
     */
    private boolean isDBtn = false;
    /**
     * Value sent as upgradeNum to both /upgradeInfoListQry and /upgradeReadAdd, so the notice is
     * fetched and marked read for the same value.
     */
    private int upgradeNum = 20200312;
    private LinearLayout ly_img;
    /**
     * Reloads the profile and location data on every resume, so returning from the sign-in form,
     * the monthly details or the settings screen shows fresh records and counts.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //获取所有数据
        getCleanerData();
    }

    private void inittPush() {
        // The generic push config always runs first. The ROM checks below then add a vendor
        // channel on VIVO, OPPO or FLYME devices.
        initPushInfo();
        //VIVO
        if (RomUtil.getName().equals("VIVO")) {
            initVIVOpush();
        }

        //OPPO
        if (RomUtil.getName().equals("OPPO")) {
            initOppoInfo();
        }
        //魅族
        if (RomUtil.getName().equals("FLYME")) {
            // On FLYME the app registers and checks push, then stores the id that
            // PushManager.getPushId reports in HappyApp.mMZPushClientId.
            PushManager.register(this, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
            PushManager.checkPush(this, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY", PushManager.getPushId(this));
            HappyApp.mMZPushClientId = PushManager.getPushId(this);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_clock);
        mWifi = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The order matters here. initUI must find every view before initClistener and LoadInfo
        // touch them, and getGps may start location at once. The upgrade dialog views are bound
        // afterwards and must exist before initUP attaches listeners to them. The first data load
        // happens in onResume, which runs after this method.
        initUI();
        inittPush();
        initClistener();
        LoadInfo();
        //定位
        getGps();
        //更新
        dialog_update=findViewById(R.id.dialog_update);
        update_tv_title=findViewById(R.id.update_tv_title);
        update_csc=findViewById(R.id.update_csc);
        update_list_content=findViewById(R.id.update_list_content);
        update_btn_isRead=findViewById(R.id.update_btn_isRead);
        // upList is the adapter's backing list; UPHandler refills this same list in place so the
        // adapter sees the change.
        upList=new ArrayList<>();
        updateitemAdapter=new UpdateitemAdapter(this,upList);
        dialog_update_tip=findViewById(R.id.dialog_update_tip);
        ly_img=findViewById(R.id.ly_img);
        btn_img=findViewById(R.id.btn_img);
        initUP();
    }
    //更新弹窗
    private void initUP() {
        // Requests the upgrade notice, then wires the scroll and button listeners that decide
        // whether the notice may be closed.
        getUpgradeInfo();
        update_csc.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollToStart() {

            }

            // Reaching the end of the notice enables the read button: it clears isDBtn and
            // switches to the active colors. Scrolling back up does not disable the button again.
            @Override
            public void onScrollToEnd() {
                isDBtn = false;
                update_btn_isRead.setBackgroundColor(getResources().getColor(R.color.biaotilan));
                update_btn_isRead.setTextColor(getResources().getColor(R.color.white));
            }
        });
        update_btn_isRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the notice still has unread content, the tip overlay appears. Otherwise
                // the dialog closes and the read is reported to the server.
                if(isDBtn){
                    dialog_update_tip.setVisibility(View.VISIBLE);
                }else{
                    dialog_update.setVisibility(View.GONE);
                    //标记
                    getUpgradeReadAdd();
                }
            }
        });
        // The image area and its button both hide only the tip, leaving the upgrade dialog open.
        ly_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_update_tip.setVisibility(View.GONE);
            }
        });
        btn_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_update_tip.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Only the network location provider is checked. When it is off, a dialog sends the user to
     * system location settings with request 102, which onActivityResult handles. When it is on,
     * fine-location permission is requested with code 200, or location starts at once if the
     * permission is already granted.
     */
    private void getGps() {
        lm = (LocationManager) this.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS模块是否开启，如果没有则开启
        if (!lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            SelfOnlyDialog selfDialog = new SelfOnlyDialog(this);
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
        } else {
            //判断是否有权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // In this branch location starts only later, from onRequestPermissionsResult,
                // after the user answers.
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 200);
            } else {
                initLocation();
                isBtn=false;
            }
        }
    }

    /**
     * Uses the location service held by HappyApp and attaches mListener before starting it.
     */
    private void initLocation(){
        //定位
        locationService = ((HappyApp)getApplication()).locationService;
        locationService.registerListener(mListener); //注册监听
        // This local type reads the "from" extra and shadows the field set by LoadInfo. A value of
        // 0 picks the default client option and 1 picks the service's other option; any other
        // value keeps whatever option the service already has.
        int type = getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        locationService.start();// 定位SDK
    }

    /***
     * Stop location service
     */
    @Override
    protected void onDestroy() {
        // When permission was refused, or location never started, the listener is left alone.
        // Otherwise the listener is detached and the shared service stopped, so it no longer
        // reports to this finished activity.
        super.onDestroy();
        if(!isBtn && locationService != null){
            locationService.unregisterListener(mListener); //注销掉监听
            locationService.stop(); //停止定位服务
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 200 is handled. An empty result array, as when the request is cancelled,
        // counts as a refusal and sets isBtn.
        switch (requestCode) {
            case 200:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initLocation();
                    isBtn=false;
                }else{
                    isBtn=true;
                    Toast.makeText(this, "未开启定位权限,请手动到设置去开启权限", Toast.LENGTH_LONG).show();
                }
        }
    }

    private void LoadInfo() {
        // Type 0 hides the title and back arrow and shows the personal-center icon. Any other
        // value shows a titled page with a back arrow and hides the icon with INVISIBLE, so its
        // space stays.
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            tv_title.setVisibility(View.GONE);
            img_back.setVisibility(View.GONE);
            img_wo.setVisibility(View.VISIBLE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            img_wo.setVisibility(View.INVISIBLE);
        }
    }

    private void initClistener() {
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ly_location_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_location_list.setVisibility(View.GONE);
            }
        });
        img_wo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClockActivity.this, WoMainActivity.class);
                intent.putExtra("isFlag","1");
                startActivity(intent);
            }
        });
        btn_month_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳到详情
                Intent intent = new Intent(ClockActivity.this, DakaMonthDetailsActivity.class);
                startActivity(intent);
            }
        });

        img_btn_daka.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each action below restarts location first, so a fresh fix can arrive during the
                // countdown.
                if(!isBtn && locationService != null){
                    locationService.start();// 定位SDK
                }
                ly_locationing.setVisibility(View.VISIBLE);
                // runnableD reposts itself on handler, so pending copies are removed from both
                // handlers before restarting. Example: with recLenD at 3 and the first run 1000 ms
                // later, runs come at about 1, 2, 3 and 4 seconds; the fourth, with recLenD at 0,
                // acts.
                handler.removeCallbacks(runnableD);
                handlerD.removeCallbacks(runnableD);
                recLenD = 3;
                handlerD.postDelayed(runnableD, 1000);
                // A new clock tap drops any pinned map point, letting mListener write the live
                // location again.
                isC=false;
            }
        });
        loc_fail_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_location_fail.setVisibility(View.GONE);
            }
        });

        loc_fail_btn_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry uses the five-tick countdown and leaves isChange as it is. A refresh that
                // ended in failure therefore still opens the map after a successful retry.
                ly_location_fail.setVisibility(View.GONE);
                if(!isBtn && locationService != null){
                    locationService.start();// 定位SDK
                }
                ly_locationing.setVisibility(View.VISIBLE);
                handler.removeCallbacks(runnable);
                recLen = 5;
                handler.postDelayed(runnable, 1000);

            }
        });
        btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh closes the list panel and relocates for five ticks. Through isChange it
                // ends in LocationMapActivity rather than another item request. isC is cleared
                // too, so the countdown checks the live fix.
                ly_location_list.setVisibility(View.GONE);
                if(!isBtn && locationService != null){
                    locationService.start();// 定位SDK
                }
                ly_locationing.setVisibility(View.VISIBLE);
                handler.removeCallbacks(runnable);
                recLen = 5;
                handler.postDelayed(runnable, 1000);
                isChange=1;
                isC=false;
            }
        });
        list_daka.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only items with colorType 1 trigger a clock-in; items of other colors ignore
                // taps.
                if(list.get(position).getColorType()==1){
                    //执行打卡
                    getDaka(list.get(position).getDataId());
                }
            }
        });
        list_qiandao.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ly_location_list.setVisibility(View.GONE);
                // Items with colorType 2 do nothing. Any other item opens the sign-in form with
                // the item, the shown address, the rail fields and the coordinates.
                if(list2.get(position).getColorType()!=2){
                    String s=tv_show_railAddress.getText().toString().trim();
                    //跳到签到
                    Intent intent =new Intent(ClockActivity.this, QinQiandaoAddActivity.class);
                    intent.putExtra("item",(Serializable)list2.get(position));
                    intent.putExtra("addr",tv_show_addr.getText().toString().trim());
                    if(!TextUtils.isEmpty(s)){
                        if(railType==1){//wifi
                            // For WiFi rails LHandler appended "(WIFI)" to the address, so only
                            // the text before the first "(" is passed.
                            intent.putExtra("railAddress",s.substring(0,s.indexOf("(")));
                        }else{//地址
                            intent.putExtra("railAddress",s);
                        }
                    }else{
                        intent.putExtra("railAddress","");
                    }
                    intent.putExtra("railId",railId);
                    // The railType extra is derived here rather than copied from the field. No
                    // WiFi match and no rail address gives 3, and a rail address without WiFi
                    // gives 2. A WiFi match gives 1 even when the rail address is empty. getDaka
                    // builds railType by the same rule.
                    if (TextUtils.isEmpty(wifiAddr)&&TextUtils.isEmpty(tv_show_railAddress.getText().toString().trim())) {//自身定位
                        intent.putExtra("railType",3);
                    }else if(TextUtils.isEmpty(wifiAddr)){//地址
                        intent.putExtra("railType",2);
                    }else{//wifi
                        intent.putExtra("railType",1);
                    }
                    intent.putExtra("lat",lat);
                    intent.putExtra("lon",lon);
                    startActivity(intent);
                }
            }
        });
    }

    private void initUI() {
        // requestLinear is the loading overlay: every request shows it and each response handler
        // hides it.
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_wo = (ImageView) findViewById(R.id.img_wo);
        ly_cleaner_daka = (RelativeLayout) findViewById(R.id.ly_cleaner_daka);
        img_avatar = (ImageView) findViewById(R.id.img_avatar);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_tmie = (TextView) findViewById(R.id.tv_tmie);
        btn_month_details = (TextView) findViewById(R.id.btn_month_details);
        GpsList = (ListView) findViewById(R.id.GpsList);
        img_btn_daka = (ImageView) findViewById(R.id.img_btn_daka);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        count = (TextView) findViewById(R.id.count);
        // Each list view is paired with an adapter built on its own ArrayList, and the handlers
        // refill those lists in place instead of replacing them.
        gpsList = new ArrayList<GpsItem>();
        gpsItemAdapter = new GpsItemAdapter(this, gpsList);
        ly_locationing = (LinearLayout) findViewById(R.id.ly_locationing);
        img_gif = findViewById(R.id.img_gif);
        // The locating overlay plays this animation while a countdown runs.
        img_gif.setMovieResource(R.raw.locationing);
        ly_location_fail = (LinearLayout) findViewById(R.id.ly_location_fail);
        loc_fail_btn_back = (TextView) findViewById(R.id.loc_fail_btn_back);
        loc_fail_btn_again = (TextView) findViewById(R.id.loc_fail_btn_again);
        ly_location_list = (LinearLayout) findViewById(R.id.ly_location_list);
        ly_show_railAddress = findViewById(R.id.ly_show_railAddress);
        l_tv_show_name = findViewById(R.id.l_tv_show_name);
        tv_show_railAddress = findViewById(R.id.tv_show_railAddress);
        ly_show_addr = findViewById(R.id.ly_show_addr);
        tv_show_addr = findViewById(R.id.tv_show_addr);
        btn_refresh = findViewById(R.id.btn_refresh);
        list_daka = (ListView4ScrollView) findViewById(R.id.list_daka);
        list_qiandao = (ListView4ScrollView) findViewById(R.id.list_qiandao);
        list = new ArrayList<ClockItem>();
        adapter1 = new ClockDialogAdapter(this, list);
        list2 = new ArrayList<ClockItem>();
        adapter2 = new ClockDialogAdapter(this, list2);
    }

    //获取清洁信息的接口
    private void getCleanerData() {
        // Shows the loading overlay and sends a GET to /bjyClock with no parameters. bjyhandler
        // hides the overlay and applies the result.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<String, String>();
        new AsyncHttpHelper<DakaManageList>(this, bjyhandler, "/bjyClock", DakaManageList.class, map).doGet();
    }

    /**
     * Requests the clock and sign-in items for the current spot, and LHandler receives the
     * response. Returns false on every path, and callers ignore the value.
     */
    private boolean getKaoQinItemList() {
        // Both coordinates and the address are cleared when either coordinate holds that value, so
        // the request sends empty strings instead.
        if(lat.equals("4.9E-324")||lon.equals("4.9E-324")){
            lat="";
            lon="";
            locationAddress="";
        }
        // 防止重复提交
        if (Util.isFastDoubleClick()) {
            // When Util.isFastDoubleClick() reports true, nothing is sent and the overlay stays as
            // it was.
            return false;
        }
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<String, String>();
        // With no WiFi match the coordinates are sent. With a match, only the WiFi name (as
        // macName) and railId go, and lat and lon are left out.
        if(TextUtils.isEmpty(wifiAddr)){
            map.put("lat", "" + lat);
            map.put("lon", "" + lon);
        }else{
            map.put("macName", wifiAddr);
            map.put("dataId", "" + railId);
        }
        new AsyncHttpHelper<ClockList>(this, LHandler, "/kaoQinItemList", ClockList.class, map).doPostMultipart();
        return false;
    }
    //打卡的接口
    private boolean getDaka(int id) {
        // Posts a clock-in for item id to /bjyClockAdd, and DKhandler receives the reply. The same
        // coordinate reset and repeat-tap check as in getKaoQinItemList run first, and the result
        // is always false.
        if(lat.equals("4.9E-324")||lon.equals("4.9E-324")){
            lat="";
            lon="";
            locationAddress="";
        }
        // 防止重复提交
        if (Util.isFastDoubleClick()) {
            return false;
        }
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<String, String>();
        //打卡的id
        map.put("dataId", "" + id);

        if (TextUtils.isEmpty(wifiAddr)&&TextUtils.isEmpty(tv_show_railAddress.getText().toString().trim())) {//自身定位
            map.put("railType", "3");
        }else if(TextUtils.isEmpty(wifiAddr)){//地址
            map.put("railType", "2");
        }else{//wifi
            map.put("railType", "1");
        }
        // The address sent is the text shown in the panel, which LHandler filled from either the
        // live address or the map-picked one.
        map.put("locationAddress", tv_show_addr.getText().toString().trim());
        map.put("lat", "" + lat);
        map.put("lon", "" + lon);

        //圈id
        map.put("railId", "" + railId);
        // railId here is whatever the last LHandler result or WiFi match left.
        new AsyncHttpHelper<Empty_>(this, DKhandler, "/bjyClockAdd", Empty_.class, map).doPostMultipart();
        return false;
    }

    private Handler DKhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // On success the panel closes and the whole screen reloads, so the new record and
            // counts show. On failure only alarmError reacts.
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            Empty_ result = (Empty_) data.getSerializable("result");
            if (result == null) {
                int errorNum = data.getInt("errorNum");
                String message = data.getString("msg");
                alarmError(errorNum, message);
            } else {
                ly_location_list.setVisibility(View.GONE);
                getCleanerData();
            }
        }
    };
    private Handler bjyhandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Applies the /bjyClock result: fills the header, the badge and the location record
            // list, then reruns the WiFi match against the fresh WiFi list.
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            DakaManageList userInfo = (DakaManageList) data.getSerializable("result");
            if (userInfo == null) {
                int errorNum = data.getInt("errorNum");
                String message = data.getString("msg");
                alarmError(errorNum, message);
            } else {
                //更新一下
                if (type == 0) {
                    // Only in top-level mode are the role and profile written to HappyApp statics;
                    // roleType is always set to 5 here.
                    HappyApp.roleType = 5;
                    HappyApp.realName = userInfo.getRealName();
                    HappyApp.userThumb = userInfo.getAvatarUrl();
                    HappyApp.sex = userInfo.getSex();
                }
                // Any nonzero count is shown in full: 120 shows "120" and 7 shows "7". Only 0
                // hides the badge.
                if(userInfo.getBukaCount()>99){
                    count.setVisibility(View.VISIBLE);
                    count.setText(""+userInfo.getBukaCount());
                }else if(userInfo.getBukaCount()==0){
                    count.setVisibility(View.GONE);
                }else{
                    count.setVisibility(View.VISIBLE);
                    count.setText(""+userInfo.getBukaCount());
                }
                DisplayImageOptions options = null;
                // Sex 1 uses the male placeholder and every other value uses the female one, for
                // loading, an empty URL and failure alike. RoundedBitmapDisplayer(360) rounds the
                // avatar.
                if (userInfo.getSex() == 1) {
                    options = new DisplayImageOptions.Builder().showStubImage(R.drawable.avatar_man).showImageForEmptyUri(R.drawable.avatar_man).showImageOnFail(R.drawable.avatar_man).cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360)).build();
                } else {
                    options = new DisplayImageOptions.Builder().showStubImage(R.drawable.avatar_woman).showImageForEmptyUri(R.drawable.avatar_woman).showImageOnFail(R.drawable.avatar_woman).cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360)).build();
                }
                ImageLoader.getInstance().displayImage(userInfo.getAvatarUrl(), img_avatar, options);

                tv_name.setText(userInfo.getRealName());
                tv_tmie.setText(userInfo.getNowDate());
                // gpsList is the adapter's own list, so it is cleared and refilled in place. On an
                // empty result the old rows are still cleared, but the list view is hidden and the
                // no-data text shown.
                if (gpsList != null) {
                    gpsList.clear();
                }
                if (userInfo.getGpsList().size() > 0) {
                    GpsList.setVisibility(View.VISIBLE);
                    tv_no_data.setVisibility(View.GONE);
                    gpsList.addAll(userInfo.getGpsList());
                    GpsList.setAdapter(gpsItemAdapter);
                    gpsItemAdapter.notifyDataSetChanged();
                }else{
                    GpsList.setVisibility(View.GONE);
                    tv_no_data.setVisibility(View.VISIBLE);
                }
                wifiItems = userInfo.getWifiList();
                // A WiFi match from an earlier load is dropped, so checkWifi below matches only the
                // current connection; a rail id from the last item list stays.
                if (!TextUtils.isEmpty(wifiAddr)) {
                    wifiAddr = "";
                    railId = 0;
                }
                // The match runs only while WiFi is connected. On mobile data wifiAddr stays empty
                // and coordinates are used.
                if (NetworkUtils.isWifiConnected(ClockActivity.this)) {
                    checkWifi();
                }
            }
        }
    };
    // 按当前连接的 WiFi 的 BSSID 匹配考勤 WiFi
    private void checkWifi(){
        // BSSIDs are compared ignoring case. If several entries share the BSSID, the last one
        // wins. When nothing matches, wifiAddr stays empty.
        String bssid = mWifi.getConnectionInfo().getBSSID();
        // wifiItems comes from the /bjyClock result that bjyhandler assigned just before this
        // call.
        for(int i=0;i<wifiItems.size();i++){
            if(bssid.equalsIgnoreCase(wifiItems.get(i).getMacName())){
                wifiAddr=wifiItems.get(i).getName();
                railId=(int) wifiItems.get(i).getDataId();
            }
        }
    }

    private Handler LHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            ClockList result = (ClockList) data.getSerializable("result");
            if (result == null) {
                int errorNum = data.getInt("errorNum");
                String message = data.getString("msg");
                alarmError(errorNum, message);
            } else {
                //刷新
                ly_location_list.setVisibility(View.VISIBLE);
                // railId is replaced by the server's value on every result, including after a WiFi
                // match.
                railId=result.getRailId();
                if(result.getRailType()==1){
                    l_tv_show_name.setText("围栏名称：");
                }else{
                    l_tv_show_name.setText("围栏名称：");
                }
                railType=result.getRailType();
                // An empty rail address hides its row with INVISIBLE, keeping its space. It also
                // blanks the text, so the railType rules in the click handlers see no rail
                // address.
                if(TextUtils.isEmpty(result.getAddress())){
                    tv_show_railAddress.setText("");
                    ly_show_railAddress.setVisibility(View.INVISIBLE);
                }else{
                    ly_show_railAddress.setVisibility(View.VISIBLE);
                    if(result.getRailType()==1){
                        tv_show_railAddress.setText(result.getAddress()+"(WIFI)");
                    }else{
                        tv_show_railAddress.setText(result.getAddress());
                    }
                }
                // isC picks the map-picked address over the live one.
                if(isC){
                    tv_show_addr.setText(locationAddressD);
                }else{
                    tv_show_addr.setText(locationAddress);
                }

                // With a WiFi match, the location row and refresh button are hidden, because the
                // request carried the WiFi rather than a position.
                if(TextUtils.isEmpty(wifiAddr)){
                    btn_refresh.setVisibility(View.VISIBLE);
                    ly_show_addr.setVisibility(View.VISIBLE);
                }else{
                    btn_refresh.setVisibility(View.GONE);
                    ly_show_addr.setVisibility(View.GONE);
                }
                // Both lists are cleared before being refilled. An empty list hides its own view,
                // while the other list can still show.
                if (list != null) {
                    list.clear();
                }
                if (result.getList().size() > 0) {
                    list_daka.setVisibility(View.VISIBLE);
                    list.addAll(result.getList());
                    list_daka.setAdapter(adapter1);
                    adapter1.notifyDataSetChanged();
                }else{
                    list_daka.setVisibility(View.GONE);
                }

                if (list2 != null) {
                    list2.clear();
                }
                if (result.getList2().size() > 0) {
                    list_qiandao.setVisibility(View.VISIBLE);
                    list2.addAll(result.getList2());
                    list_qiandao.setAdapter(adapter2);
                    adapter2.notifyDataSetChanged();
                }else{
                    list_qiandao.setVisibility(View.GONE);
                }
            }
        }
    };
    /**
     * handler drives runnable and also carries runnableD's later ticks; handlerD holds only
     * runnableD's first post.
     */
    Handler handler = new Handler();

    /**
     * Five-tick countdown for retry and refresh, and each run restarts location. With recLen set
     * to 5 and the first run 1000 ms later, runs come at about 1 to 6 seconds, and the sixth acts.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if(!isBtn && locationService != null){
                locationService.start();// 定位SDK
            }
            if (recLen > 0) {
                recLen--;
                handler.postDelayed(this, 1000);
            } else {
                //直接搞事情
                ly_locationing.setVisibility(View.GONE);
                // This branch runs once the countdown reaches zero. Without a matched WiFi name, a
                // fix counts as failed when either coordinate is the Double.MIN_VALUE string or
                // there is no located address. A matched WiFi alone is enough to go on.
                if(TextUtils.isEmpty(wifiAddr)&&(lat.equals("4.9E-324")||lon.equals("4.9E-324")||TextUtils.isEmpty(locationAddress))){
                    ly_location_fail.setVisibility(View.VISIBLE);
                }else{
                    if(isChange==1){
                        //跳转到地图选点界面
                        Intent intent=new Intent(ClockActivity.this,LocationMapActivity.class);
                        // After a refresh, the map picker opens at the current coordinates with
                        // request 103 and the panel closes. Otherwise the items are requested
                        // directly.
                        intent.putExtra("lat",lat);
                        intent.putExtra("lon",lon);
                        startActivityForResult(intent,103);
                        ly_location_list.setVisibility(View.GONE);
                        isChange=0;
                    }else{
                        getKaoQinItemList();
                    }

                }

            }
        }
    };

    Handler handlerD = new Handler();

    /**
     * Three-tick countdown for the clock image. It ends like runnable but never opens the map.
     */
    Runnable runnableD = new Runnable() {
        @Override
        public void run() {
            if(!isBtn && locationService != null){
                locationService.start();// 定位SDK
            }
            if (recLenD > 0) {
                recLenD--;
                // Later ticks go through handler, which is why the clock click removes runnableD
                // from both handlers.
                handler.postDelayed(this, 1000);
            } else {
                //直接搞事情
                ly_locationing.setVisibility(View.GONE);
                if(TextUtils.isEmpty(wifiAddr)&&(lat.equals("4.9E-324")||lon.equals("4.9E-324")||TextUtils.isEmpty(locationAddress))){
                    ly_location_fail.setVisibility(View.VISIBLE);
                }else{
                    getKaoQinItemList();
                }
            }
        }
    };
    //实现BDAbstractLocationListener接口
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
        // Each fix that is not null and not a server error updates lat, lon and locationAddress,
        // unless isC pins a map point. Other fixes change nothing.
        @Override
        public void onReceiveLocation(BDLocation location) {
            if(null!=location && location.getLocType()!= BDLocation.TypeServerError){
                // The buffer only builds a log line with the time, type, description, coordinates
                // and address; Log.e is its only reader.
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                if(!isC){
                    lat=String.valueOf(location.getLatitude());
                    lon=String.valueOf(location.getLongitude());
                    locationAddress=location.getAddrStr();
                }
                sb.append(location.getTime());
                sb.append("\nlocType : ");// 定位类型
                sb.append(location.getLocType());
                sb.append("\nlocType description : ");// 对应的定位类型说明
                sb.append(location.getLocTypeDescription());
                sb.append("\nlatitude : ");// 纬度
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");// 经度
                sb.append(location.getLongitude());
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());
                Log.e("定位====", sb.toString());
            }
        }
    };
    /**
     * Clears isExit when the delayed message from exit arrives, closing the double-press window.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }

    };
    private boolean isExit;

    /**
     * Only errorNum 3 and 4 show a dialog. Any other code shows nothing, including the 0 that
     * getInt returns for a missing key. Code 4 also opens LoginActivity after the dialog is
     * dismissed.
     */
    public void alarmError(int errorNum, String message) {
        if (errorNum == 3) {
            // The dialog is stored in the field, and its button dismisses whatever dialog that
            // field holds at the moment of the tap.
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(message);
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
            selfOnlyDialog.setMessage(message);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(ClockActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

    private SelfOnlyDialog selfOnlyDialog;

    /**
     * Back is handled here without calling super. Top-level mode needs two presses, and other
     * modes finish at once.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type == 0) {
                exit();
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Example: the first press sets isExit, shows a toast and queues a message 2000 ms away. A
     * second press before that message arrives finishes the activity, while a press after it
     * starts the cycle again.
     */
    public void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出系统", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //GPS定位
        if(requestCode==102){
            //再次判断是否打开了定位
            lm = (LocationManager) this.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            // 判断GPS模块是否开启，如果没有则开启
            if (!lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                // On return from location settings, the provider is checked again. If it is still
                // off, the same dialog reopens settings with request 102, so the loop lasts until
                // the user turns it on. Once it is on, getGps's permission path repeats.
                SelfOnlyDialog selfDialog = new SelfOnlyDialog(this);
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
            } else {
                //判断是否有权限
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 200);
                } else {
                    //定位
                    initLocation();
                    isBtn=false;
                }
            }
        }

        // A null data means the map was left without a pick, and nothing changes. Otherwise isC
        // pins the picked point and address, and the items are fetched for it at once, with no
        // countdown.
        if(requestCode==103&&data!=null){//地图选点后的结果
            isC = true;
            lat=data.getStringExtra("lat");
            lon=data.getStringExtra("lon");
            locationAddressD=data.getStringExtra("locationAddress");
            //刷新
            getKaoQinItemList();
        }

    }
    //更新标记过的接口
    private void getUpgradeReadAdd(){
        // Reports the notice as read for upgradeNum; UPAHandler reacts only to errors.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<String, String>();
        map.put("upgradeNum", "" + upgradeNum);
        new AsyncHttpHelper<Empty_>(this, UPAHandler, "/upgradeReadAdd", Empty_.class, map).doGet();
    }
    //更新的接口
    private void getUpgradeInfo() {
        // Fetches the upgrade notice for upgradeNum, and UPHandler decides from hasShow whether to
        // show it.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<String, String>();
        map.put("upgradeNum", "" + upgradeNum);
        new AsyncHttpHelper<UpgradeInfoList>(this, UPHandler, "/upgradeInfoListQry", UpgradeInfoList.class, map).doGet();
    }
    //更新返回信息
    private Handler UPAHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            Empty_ userInfo = (Empty_) data.getSerializable("result");
            if (userInfo == null) {
                int errorNum = data.getInt("errorNum");
                String message = data.getString("msg");
                alarmError(errorNum, message);
            }
        }
    };
    //更新返回信息
    private Handler UPHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            UpgradeInfoList userInfo = (UpgradeInfoList) data.getSerializable("result");
            if (userInfo == null) {
                int errorNum = data.getInt("errorNum");
                String message = data.getString("msg");
                alarmError(errorNum, message);
            } else {
                // hasShow 1 shows the dialog and refills upList in place; any other value hides
                // the dialog. A null item list leaves upList empty and the adapter unset.
                if(userInfo.getHasShow()==1){//可以显示更新
                    dialog_update.setVisibility(View.VISIBLE);
                    update_tv_title.setText(userInfo.getName());
                    if(upList!=null){
                        upList.clear();
                    }
                    if(userInfo.getList()!=null){
                        upList.addAll(userInfo.getList());
                        update_list_content.setAdapter(updateitemAdapter);
                        updateitemAdapter.notifyDataSetChanged();
                    }

                    //判断是否可以滑动
                    if(canScroll()){
                        isDBtn = true;
                        update_btn_isRead.setBackgroundColor(getResources().getColor(R.color.gray7));
                        update_btn_isRead.setTextColor(getResources().getColor(R.color.black1));
                    }else{
                        update_btn_isRead.setBackgroundColor(getResources().getColor(R.color.biaotilan));
                        update_btn_isRead.setTextColor(getResources().getColor(R.color.white));
                        isDBtn = false;
                    }
                }else{
                    dialog_update.setVisibility(View.GONE);
                }

            }
        }
    };
    /**
     * True only when the scroll view's first child is taller than the scroll view itself, using
     * heights from the last layout pass; no child gives false. Example: a 400 px view holding 900
     * px of content gives true.
     */
    public boolean canScroll() {
        View childView = update_csc.getChildAt(0);
        if (childView != null) {
            int childHeight = childView.getHeight();
            return update_csc.getHeight() < childHeight ;
        }
        return false;
    }
    // 创建通知渠道
    private void createNotificationChannel() {
        // 在Android 8.0（API级别26）及更高版本上，需要创建通知渠道
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The channel is created only on API 26 and above. It is registered with the localized
            // name and description at IMPORTANCE_MAX, under the same id string that is then looked
            // up.
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);

            NotificationChannel mChannel = new NotificationChannel("jieguanyi", name, NotificationManager.IMPORTANCE_MAX);
            mChannel.setDescription(description);

            NotificationManager notificationManager = this
                    .getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(mChannel);
            notificationManager.getNotificationChannel("jieguanyi");

        }
    }
    private void initOppoInfo(){
        // 注册消息渠道
        createNotificationChannel();
        // 初始化PUSH
        if (com.heytap.mcssdk.PushManager.getInstance().isSupportPush(this)) {
            // OPPO registration stores the register id in HappyApp.mOPPushClientId only when the
            // callback code is 0; every other callback is empty.
            com.heytap.mcssdk.PushManager.getInstance().getRegisterID();
            com.heytap.mcssdk.PushManager.getInstance().register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", new PushCallback() {
                @Override
                public void onRegister(int i, String s) {
                    if (i == 0) {
                        // 注册成功
                        HappyApp.mOPPushClientId = s;
                    }
                }

                @Override
                public void onUnRegister(int i) {
                }

                @Override
                public void onSetPushTime(int i, String s) {
                }

                @Override
                public void onGetPushStatus(int i, int i1) {
                }

                @Override
                public void onGetNotificationStatus(int i, int i1) {
                }

                @Override
                public void onGetAliases(int i, List<SubscribeResult> list) {

                }

                @Override
                public void onSetAliases(int i, List<SubscribeResult> list) {

                }

                @Override
                public void onUnsetAliases(int i, List<SubscribeResult> list) {

                }

                @Override
                public void onSetUserAccounts(int i, List<SubscribeResult> list) {

                }

                @Override
                public void onUnsetUserAccounts(int i, List<SubscribeResult> list) {

                }

                @Override
                public void onGetUserAccounts(int i, List<SubscribeResult> list) {

                }

                @Override
                public void onSetTags(int i, List<SubscribeResult> list) {

                }

                @Override
                public void onUnsetTags(int i, List<SubscribeResult> list) {

                }

                @Override
                public void onGetTags(int i, List<SubscribeResult> list) {

                }
            });
        } else {
            // Without OPPO push support the generic config runs again, even though inittPush has
            // already run it once.
            initPushInfo();
        }
    }
    //VIVO推送
    private void initVIVOpush(){
        //VIVO推送
        PushClient.getInstance(this).initialize();
        // Push is turned on and a token registered only where the VIVO client reports support. The
        // turn-on result code is read and then discarded.
        if (PushClient.getInstance(this).isSupport()) {
            VUpsManager.getInstance().turnOnPush(this, new UPSTurnCallback() {
                @Override
                public void onResult(CodeResult codeResult) {
                    codeResult.getReturnCode();
                }
            });

            VUpsManager.getInstance().registerToken(
                    this,
                    "YOUR_VIVO_APP_ID",
                    "YOUR_VIVO_APP_KEY",
                    "YOUR_VIVO_APP_SECRET",
                    new UPSRegisterCallback() {
                        @Override
                        public void onResult(TokenResult tokenResult) {
                            // A return code of 0 stores the token in HappyApp.mVPushClientId;
                            // other codes store nothing.
                            if (tokenResult.getReturnCode() == 0) {
                                HappyApp.mVPushClientId = tokenResult.getToken();
                            }
                        }
                    });
        }
    }
    //推送的配置信息
    private void initPushInfo() {
        // 个推配置信息
        Map<String, String> getui = new HashMap<String, String>();
        // Each platform's keys go in their own map under fixed key names, and the three maps are
        // then nested under "getui", "xiaomi" and "huawei".
        getui.put("AppId", "YOUR_GETUI_APP_ID");
        getui.put("AppKey", "YOUR_GETUI_APP_KEY");
        getui.put("AppSecurit", "YOUR_GETUI_APP_SECRET");
        getui.put("packageName", "com.jieguanyi");
        // 小米配置信息
        Map<String, String> xiaomi = new HashMap<String, String>();
        xiaomi.put("AppId", "YOUR_XIAOMI_APP_ID");
        xiaomi.put("AppKey", "YOUR_XIAOMI_APP_KEY");
        // 华为配置信息
        Map<String, String> huawei = new HashMap<String, String>();
        huawei.put("AppId", "YOUR_HUAWEI_APP_ID");
        /** 把不同平台的配置信息放入一个map */
        Map<String, Object> options = new HashMap<String, Object>();
        options.put("getui", getui);
        options.put("xiaomi", xiaomi);
        options.put("huawei", huawei);
        RNHekrPushModule rnhekrPushModule=new RNHekrPushModule(ClockActivity.this);
        rnhekrPushModule.config(options, new RNHekrPushModule.OnCallback() {
            // The client id and the upper-cased push type go into HappyApp. For XIAOMI or HUAWEI
            // the id is also copied to that vendor's field; other types set only the generic
            // fields.
            @Override
            public void onReceiveClientId(String pushType, String pushClientId) {
                HappyApp.mPushClientId = pushClientId;
                HappyApp.mPushType = pushType.toUpperCase();
                if (HappyApp.mPushType.equals("XIAOMI")) {
                    HappyApp.mMIPushClientId = HappyApp.mPushClientId;
                }
                if (HappyApp.mPushType.equals("HUAWEI")) {
                    HappyApp.mHWPushClientId = HappyApp.mPushClientId;
                }
            }
            @Override
            public void onReceiveMessageData(String pushType, String message, boolean isOnline) { }
        }); // 第2个参数表示暂不处理收到透传消息
    }

}
