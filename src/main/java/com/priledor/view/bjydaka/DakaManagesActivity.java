/*
 * Runs a cleaner's attendance clock-in screen. It loads the profile, the day's clock records and
 * the allowed Wi-Fi list from the server, keeps the device position current through the Baidu
 * location service, and submits a clock-in by Wi-Fi or by position. onResume calls getCleanerData,
 * whose reply reaches bjyhandler; that fills the header and list and then calls checkWifi to set
 * wifiAddr. The location listener writes lat, lon and locationAddress, which the clock button,
 * runnable and getDaka all read. The confirm overlay's button calls getDaka, and DKhandler handles
 * that reply and reloads the records.
 */
package com.priledor.view.bjydaka;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.location.service.LocationService;
import com.baidu.mapapi.model.LatLng;
import com.belrara.model.DakaManageList;
import com.belrara.model.Empty_;
import com.belrara.model.GpsItem;
import com.belrara.model.NameItem;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.priledor.view.bjydaka.adapter.GpsItemAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DakaManagesActivity extends Activity implements OnClickListener {
    private LinearLayout ly_wo;// 我
    private LinearLayout loadImgLinear;
    private RadioButton backButton;
    private RelativeLayout ly_cleaner_daka;
    private ImageView img_avatar;
    private TextView tv_name;
    private TextView tv_tmie;
    private TextView btn_month_details;
    private ListView GpsList;
    private ImageView img_btn_daka;
    private TextView tv_no_data;
    private ImageView img_wo;

    private LinearLayout ly_tanchuan;// 再次点击弹窗框
    private ImageView btn_tanchuan;// 再次点击按钮
    private GpsItemAdapter gpsItemAdapter;
    /**
     * Backing list shared by reference with gpsItemAdapter, so clearing and refilling it in
     * bjyhandler is what the adapter displays.
     */
    private List<GpsItem> gpsList;
    /**
     * Allowed Wi-Fi entries from the last /bjyClock reply; null until the first reply arrives, and
     * checkWifi skips matching while it is null.
     */
    private List<NameItem> wifiItems;
    private SelfOnlyDialog selfOnlyDialog;

    WifiManager mWifi;
    MediaPlayer mediaPlayer;
    private LocationService locationService;
    /**
     * lat and lon hold the last fix as text and are empty until the listener first fires; the text
     * "4.9E-324" is what String.valueOf(Double.MIN_VALUE) prints, and every check here treats it
     * as no usable position.
     */
    private String lat = "";
    private String lon = "";
    private String locationAddress = "";
    // 未获得定位权限时为true
    private boolean isBtn = false;

    /**
     * Countdown for runnable. Starting from 5, the runs at 5, 4, 3, 2 and 1 each decrement and
     * repost one second apart; the sixth run, about six seconds after the button press, sees 0 and
     * takes the result branch.
     */
    private int recLen = 5;
    /**
     * Name of the allowed Wi-Fi the device is connected to, or empty; non-empty switches getDaka
     * to a Wi-Fi clock-in (railType 1).
     */
    private String wifiAddr = "";

    /**
     * Main-thread handler used only to schedule runnable, so the countdown and its view changes
     * run on the UI thread.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {

        @Override
        public void run() {

            // Restarts location on every tick so a fix can still arrive during the wait; skipped
            // when permission was refused.
            if (!isBtn) {
                locationService.start();// 定位SDK
            }
            if (recLen > 0) {
                recLen--;
                handler.postDelayed(this, 1000);
            } else {
                loadImgLinear.setVisibility(View.GONE);

                // The weak-signal dialog appears only when no Wi-Fi matched and the position is
                // unusable, meaning a sentinel coordinate or no address; a matched Wi-Fi alone is
                // enough to reach the confirm overlay.
                if (TextUtils.isEmpty(wifiAddr) && (lat.equals("4.9E-324") || lon.equals("4.9E-324") || TextUtils.isEmpty(locationAddress))) {
                    SelfOnlyDialog selfOnlyDialogNo = new SelfOnlyDialog(DakaManagesActivity.this);
                    selfOnlyDialogNo.setTitle("提示");
                    selfOnlyDialogNo.setMessage("当前位置GPS信号弱，请到开阔位置再试");
                    selfOnlyDialogNo.setYesOnclickListener("知道了", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialogNo.dismiss();
                            // Closing the dialog starts location once more so a later button press
                            // may find a fix.
                            if (!isBtn) {
                                locationService.start();// 定位SDK
                            }

                        }
                    });
                    selfOnlyDialogNo.show();
                } else {
                    // Same success path as the button: show the confirm overlay and play the
                    // prompt sound.
                    ly_tanchuan.setVisibility(View.VISIBLE);
                    try {
                        // openFd gives a descriptor into the packaged asset, so setDataSource
                        // needs its start offset and length, not just the descriptor.
                        AssetFileDescriptor afd = getAssets().openFd("again_click.mp3");
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        mediaPlayer.prepare();//准备
                        mediaPlayer.start();//播放
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Receives the /bjyClock reply; a null "result" means failure, and errorNum and msg from the
     * same bundle are passed to alarmError.
     */
    private Handler bjyhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            DakaManageList DMFrom = (DakaManageList) bundle.getSerializable("result");
            if (DMFrom == null) {
                int errorNum = bundle.getInt("errorNum");
                String alarmMsg = bundle.getString("msg");
                alarmError(errorNum, alarmMsg);
            } else {

                DisplayImageOptions options = null;
                // Sex 1 picks the male placeholder; every other value picks the female one. The
                // placeholder is shown while loading, for an empty URL and on failure, and the
                // large corner radius rounds the avatar.
                if (DMFrom.getSex() == 1) {
                    //头像
                    options = new DisplayImageOptions.Builder().showStubImage(R.drawable.avatar_man)
                            .showImageForEmptyUri(R.drawable.avatar_man).showImageOnFail(R.drawable.avatar_man)
                            .cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360))
                            .build();
                } else {
                    //头像
                    options = new DisplayImageOptions.Builder().showStubImage(R.drawable.avatar_woman)
                            .showImageForEmptyUri(R.drawable.avatar_woman).showImageOnFail(R.drawable.avatar_woman)
                            .cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360))
                            .build();
                }


                ImageLoader.getInstance().displayImage(DMFrom.getAvatarUrl(), img_avatar, options);
                tv_name.setText(DMFrom.getRealName());
                tv_tmie.setText(DMFrom.getNowDate());
                // gpsList is created in initUI, so after onCreate this clear always runs before
                // the refill.
                if (gpsList != null) {
                    gpsList.clear();
                }
                // With records, the list is shown and refilled; with none, the list is hidden and
                // the "no data" text shown instead.
                if (DMFrom.getGpsList().size() > 0) {
                    GpsList.setVisibility(View.VISIBLE);
                    tv_no_data.setVisibility(View.GONE);
                    gpsList.addAll(DMFrom.getGpsList());
                    GpsList.setAdapter(gpsItemAdapter);
                    gpsItemAdapter.notifyDataSetChanged();
                } else {
                    GpsList.setVisibility(View.GONE);
                    tv_no_data.setVisibility(View.VISIBLE);
                }

                // The Wi-Fi match is recomputed on every data load, that is, on each resume and
                // after each successful clock-in, so wifiAddr follows the current connection.
                wifiItems = DMFrom.getWifiList();
                checkWifi();
            }
        }
    };

    /**
     * Receives the /bjyClockAdd reply; the loader is hidden first so it disappears on both success
     * and failure.
     */
    private Handler DKhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();

            Empty_ empty = (Empty_) bundle.getSerializable("result");
            if (empty == null) {
                int errorNum = bundle.getInt("errorNum");
                String alarmMsg = bundle.getString("msg");
                alarmError(errorNum, alarmMsg);
            } else {
                // On success it plays the confirmation sound, closes the overlay and reloads, so
                // the new record shows in the list.
                try {
                    AssetFileDescriptor afd = getAssets().openFd("succes_daka.mp3");
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    mediaPlayer.prepare();//准备
                    mediaPlayer.start();//播放
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ly_tanchuan.setVisibility(View.GONE);
                getCleanerData();
            }

        }
    };

    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };


    /**
     * Reloads on every return to the foreground, including the first start and coming back from
     * the monthly details screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getCleanerData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with ExitApp so the whole set of open activities can be closed together.
        ExitApp.getInstance().addActivity(this);

        // A custom title feature must be requested before setContentView and its layout set after,
        // which is why these three calls keep this order.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.cleaner_daka);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        // The back button and title live in the custom title layout, so they are looked up through
        // the window.
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView title = (TextView) getWindow().findViewById(R.id.top_title);
        title.setText("考勤打卡");

        // WifiManager is taken from the application context rather than the activity, a known way
        // to avoid holding the activity through the system service.
        mWifi = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        initUI();

        // Without fine location permission, location is not started here; it starts in
        // onRequestPermissionsResult once request 200 is granted.
        int permission = ContextCompat.checkSelfPermission(DakaManagesActivity.this,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        if (permission != PackageManager.PERMISSION_GRANTED) {//获取权限，如果此权限没有授权
            ActivityCompat.requestPermissions(DakaManagesActivity.this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    200);
        } else {
            // 有权限执行的操作
            initLocation();
            isBtn = false;
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 200:
                // An empty grantResults means the request was interrupted and is handled like a
                // refusal.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //获取到权限
                    initLocation();
                    isBtn = false;
                } else {
                    // Setting isBtn makes the clock button show the permission dialog when no
                    // Wi-Fi matched, and stops runnable and onDestroy from touching the location
                    // service.
                    isBtn = true;
                    Toast.makeText(DakaManagesActivity.this, "未开启定位权限,请手动到设置去开启权限", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    /**
     * Uses the location service held by HappyApp and registers mListener on it. The "from" extra
     * picks the option set: 0, also used when the extra is absent, selects the default option; 1
     * selects getOption; any other value keeps the current option.
     */
    private void initLocation() {
        // -----------location config ------------
        locationService = ((HappyApp) getApplication()).locationService;
        // 注册监听
        locationService.registerListener(mListener);
        int type = getIntent().getIntExtra("from", 0);
        if (type == 0) {
            locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        } else if (type == 1) {
            locationService.setLocationOption(locationService.getOption());
        }
        locationService.start();// 定位SDK
    }


    /**
     * 保洁考勤打卡记录
     */
    private void getCleanerData() {
        // The request sends no parameters; AsyncHttpHelper parses the reply as DakaManageList and
        // delivers it to bjyhandler.
        Map<String, String> map = new HashMap<>();
        // 请求线程
        AsyncHttpHelper<DakaManageList> helper = new AsyncHttpHelper<DakaManageList>(this, bjyhandler, "/bjyClock", DakaManageList.class, map);
        helper.doGet();//get请求
    }

    private void checkWifi() {
        // The value compared is the BSSID of the current connection, not the network name, and it
        // is matched against getMacName without case. When several entries match, the last one
        // wins. wifiAddr is cleared when nothing matches.
        wifiAddr = "";
        // getBSSID can be null when not connected; TextUtils.isEmpty treats null as empty, so
        // matching is skipped and wifiAddr stays empty.
        String ssid = mWifi.getConnectionInfo().getBSSID();
        if (wifiItems != null && !TextUtils.isEmpty(ssid)) {
            for (int i = 0; i < wifiItems.size(); i++) {
                if (ssid.equalsIgnoreCase(wifiItems.get(i).getMacName())) {
                    wifiAddr = wifiItems.get(i).getName();
                }
            }
        }
    }

    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

        ly_wo = (LinearLayout) findViewById(R.id.ly_wo);// 我
        // The "me" section is always hidden on this screen.
        ly_wo.setVisibility(View.GONE);

        ly_cleaner_daka = (RelativeLayout) findViewById(R.id.ly_cleaner_daka);
        img_avatar = (ImageView) findViewById(R.id.img_avatar);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_tmie = (TextView) findViewById(R.id.tv_tmie);
        btn_month_details = (TextView) findViewById(R.id.btn_month_details);
        GpsList = (ListView) findViewById(R.id.GpsList);
        img_btn_daka = (ImageView) findViewById(R.id.img_btn_daka);
        tv_no_data = (TextView) findViewById(R.id.tv_no_data);
        img_wo = (ImageView) findViewById(R.id.img_wo);

        ly_tanchuan = (LinearLayout) findViewById(R.id.ly_tanchuan);
        btn_tanchuan = (ImageView) findViewById(R.id.btn_tanchuan);

        // The adapter is given this exact list instance, which bjyhandler later clears and
        // refills.
        gpsList = new ArrayList<GpsItem>();
        gpsItemAdapter = new GpsItemAdapter(this, gpsList);

        btn_month_details.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DakaManagesActivity.this, DakaMonthDetailsActivity.class);
                startActivity(intent);
            }
        });

        // Three outcomes. Permission refused with no Wi-Fi match shows the permission dialog. An
        // unusable position (sentinel coordinate, or no address and no Wi-Fi) shows the loader and
        // starts the countdown. Otherwise the confirm overlay opens. Example: permission refused,
        // wifiAddr "A", lat "" and locationAddress empty: the first test fails on wifiAddr, the
        // second fails because lat is not the sentinel and wifiAddr is set, so the overlay opens.
        img_btn_daka.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBtn && TextUtils.isEmpty(wifiAddr)) {
                    SelfOnlyDialog selfOnlyDialogDaka = new SelfOnlyDialog(DakaManagesActivity.this);
                    selfOnlyDialogDaka.setTitle("提示");
                    selfOnlyDialogDaka.setMessage("未开启定位权限,请手动到设置去开启权限");
                    selfOnlyDialogDaka.setYesOnclickListener("知道了", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialogDaka.dismiss();

                        }
                    });
                    selfOnlyDialogDaka.show();
                } else if (lat.equals("4.9E-324") || lon.equals("4.9E-324") || (TextUtils.isEmpty(locationAddress) && TextUtils.isEmpty(wifiAddr))) {
                    loadImgLinear.setVisibility(View.VISIBLE);
                    // The first tick runs one second later, and runnable reposts itself from
                    // there.
                    handler.postDelayed(runnable, 1000);
                } else {
                    ly_tanchuan.setVisibility(View.VISIBLE);
                    try {
                        AssetFileDescriptor afd = getAssets().openFd("again_click.mp3");
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        mediaPlayer.prepare();//准备
                        mediaPlayer.start();//播放
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        // Tapping the overlay itself closes it without clocking in.
        ly_tanchuan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ly_tanchuan.setVisibility(View.GONE);

            }
        });
        btn_tanchuan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The overlay is closed before the request, so a second tap needs the clock button
                // again.
                ly_tanchuan.setVisibility(View.GONE);
                getDaka();

            }
        });

    }

    /**
     * 打卡
     */
    private boolean getDaka() {
        // Sentinel coordinates are cleared so empty values are sent, not the sentinel text; the
        // address is cleared too, because it came with the same unusable fix.
        if (lat.equals("4.9E-324") || lon.equals("4.9E-324")) {
            lat = "";
            lon = "";
            locationAddress = "";
        }
        // Util.isFastDoubleClick decides whether this tap counts as a repeat; if so, nothing is
        // sent and the loader stays hidden.
        if (Util.isFastDoubleClick()) {
            // 重复点击过滤
            return false;
        }
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<String, String>();
        // Without a Wi-Fi match it is a position clock-in (railType 2) with coordinates and
        // address. With a match it is railType 1, and the Wi-Fi name goes in locationAddress with
        // no coordinates.
        if (TextUtils.isEmpty(wifiAddr)) {
            map.put("railType", "2");
            map.put("lat", "" + lat); // 纬度
            map.put("lon", "" + lon); // 经度
            map.put("locationAddress", locationAddress); // 定位详细地址
        } else {
            map.put("railType", "1");
            map.put("locationAddress", wifiAddr); // 定位详细地址
        }

        // 请求线程
        AsyncHttpHelper<Empty_> helper = new AsyncHttpHelper<Empty_>(this, DKhandler, "/bjyClockAdd", Empty_.class, map);
        // Sent as a multipart POST; the reply is handled by DKhandler, which hides the loader
        // shown just above.
        helper.doPostMultipart();
        return false;
    }


    /**
     * Only codes 3 and 4 show anything: 3 shows the message, and 4 shows it and opens
     * LoginActivity on confirm. The dialog is kept in a field so its listener can dismiss it.
     */
    public void alarmError(int code, final String msg) {
        if (code == 3) {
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
        } else if (code == 4) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();

                    Intent intent = new Intent(DakaManagesActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /*****
     * 定位结果回调，重写onReceiveLocation方法
     *
     *****/
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        // Called by the location service with each new result after start(); it updates the shared
        // position fields read by the button, runnable and getDaka.
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only a null result or a server-error type is ignored; every other type, including
            // the failure types below, still overwrites lat, lon and locationAddress.
            if (null != location && location.getLocType() != BDLocation.TypeServerError) {
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");

                // Coordinates are stored as strings, which is why the sentinel checks elsewhere
                // compare text and not numbers.
                lat = String.valueOf(location.getLatitude());
                lon = String.valueOf(location.getLongitude());
                // getAddrStr may be empty; an empty address makes the button wait and, without a
                // Wi-Fi match, makes runnable show the weak-signal dialog.
                locationAddress = location.getAddrStr();

                // The text built from here on describes the fix only for logging and changes no
                // field.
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
                // Extra detail depends on the result type: speed, satellites and altitude for a
                // GPS fix, and altitude (if present) plus operators for a network fix.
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
                    if (location.hasAltitude()) {// *****如果当前定位结果包含海拔信息，才有此信息*****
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


                new LatLng(
                        Float.valueOf(lat), Float.valueOf(lon));
                // The whole description is written to the error log on each accepted result.
                Log.e("定位====", sb.toString());

            }
        }

    };

    /**
     * 停止定位服务
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending countdown so runnable cannot touch views or the location service
        // after destruction.
        handler.removeCallbacks(runnable);
        // The listener is removed and location stopped only when permission was not refused and
        // the service was obtained in initLocation.
        if (!isBtn && locationService != null) {
            // 注销掉监听
            locationService.unregisterListener(mListener);
            // 停止定位服务
            locationService.stop();
        }
    }

}
