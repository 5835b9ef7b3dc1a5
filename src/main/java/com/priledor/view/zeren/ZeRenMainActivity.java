/*
 * Shows two tabbed lists, responsibility areas and responsible persons, each filled from a server
 * query, plus a scan button that opens the capture screen. getData and getData2 send asynchronous
 * GET requests, and the replies reach handler and handler2 as a Bundle holding either a "result"
 * ZeRenList or an "errorNum"/"msg" pair for alarmError. Only the area list pages: handler installs
 * the pull-to-refresh and load-more callbacks, and moreHandler appends further pages. The fields
 * type, TisStr, currentPage, pageCount, dataList and banciList are shared between the tab clicks,
 * the handlers and onResume.
 */
package com.priledor.view.zeren;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.control.diy.RefreshListView;
import com.belrara.model.BanciList;
import com.belrara.model.DinggangUserItem;
import com.belrara.model.ZeRenItem;
import com.belrara.model.ZeRenList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.jiqi.MipcaActivityCapture;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 责任区界面
 */
public class ZeRenMainActivity extends Activity{
    private RadioButton backButton;
    private FrameLayout btn_my,btn_other;
    private TextView myCount,otherCount,tv_my,tv_other;
    private RefreshListView area_list;
    private ListView listView;
    private AreaAdapter areaAdapter;
    /**
     * Backing list of areaAdapter. It is only cleared and refilled, never reassigned, so the
     * adapter keeps seeing the same instance; banciList follows the same rule for banCiAdapter.
     */
    private List<ZeRenItem> dataList = null;
    private BanCiAdapter banCiAdapter;
    private List<BanciList> banciList = null;

    private LinearLayout ly_nodata;
    private TextView tv_nodata;
    private LinearLayout loadImgLinear;
    /**
     * Total page count from the last full area-list load in handler. Refresh and load-more replies
     * do not update it.
     */
    private int pageCount;
    private SelfOnlyDialog selfOnlyDialog;
    private int type=1;//type=1，责任区表；type=2，责任人表
    private int currentPage = 1;
    private String TisStr="暂无责任区";

    @Override
    protected void onResume() {
        // The first load also happens here, because onCreate makes no request. Returning from a
        // detail or scan screen reloads whichever tab type points at.
        super.onResume();
        if(type==1){
            getData();
        }else{
            getData2();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom-title feature must be requested before setContentView, or Android throws. The
        // title layout is then applied with setFeatureInt.
        ExitApp.getInstance().addActivity(this);
        // 使用自定义标题栏
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // 设置每个Activity界面的布局(xml文件)
        setContentView(R.layout.zeren_index);
        // 自定义标题栏样式
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_7_1);
        // 获取控件
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView tv = (TextView) getWindow().findViewById(R.id.top_title);
        tv.setText("责任区管理");

        Button btnView = (Button) getWindow().findViewById(R.id.top_caozuo);
        btnView.setVisibility(View.VISIBLE);
        // setCompoundDrawables draws nothing unless bounds are set, so the icon is given its own
        // minimum size first.
        Drawable boxicon2 = getResources().getDrawable(R.drawable.saomiao_white);
        boxicon2.setBounds(0, 0, boxicon2.getMinimumWidth(), boxicon2.getMinimumHeight());
        btnView.setText("扫一扫");
        btnView.setCompoundDrawables(boxicon2, null, null, null);
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ZeRenMainActivity.this, MipcaActivityCapture.class);
                // Opens the capture screen with extra "type" = 1.
                intent.putExtra("type",1);
                startActivity(intent);
            }
        });

        initUI();

        // loadImgLinear is assigned here, after initUI and before onResume runs, so both getData
        // methods can rely on it being set.
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        event();
    }
    private void event(){
        area_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ZeRenMainActivity.this, ZeRenAreaDetailsActivity.class);
                // The click position is one ahead of the dataList index: position 1 opens
                // dataList.get(0). The id is passed as a String.
                intent.putExtra("Id",""+dataList.get(position-1).getDataId());
                startActivity(intent);
            }
        });
    }
    private void initUI() {
        btn_my=findViewById(R.id.btn_my);
        btn_other=findViewById(R.id.btn_other);
        tv_my=findViewById(R.id.tv_my);
        tv_other=findViewById(R.id.tv_other);
        myCount=findViewById(R.id.myCount);
        otherCount=findViewById(R.id.otherCount);

        area_list = findViewById(R.id.area_list);
        listView=findViewById(R.id.diaobo_list);
        dataList = new ArrayList<>();
        areaAdapter = new AreaAdapter(this, dataList);
        banciList = new ArrayList<>();
        banCiAdapter = new BanCiAdapter(this, banciList);
        ly_nodata=findViewById(R.id.ly_nodata);
        tv_nodata=findViewById(R.id.activity_nodata_tv);

        // The two tab buttons mirror each other. Each swaps the highlight background and text
        // colours, sets type (which onResume reads), sets TisStr (the empty-list message), shows
        // its own list and reloads it.
        btn_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_my.setBackground(getResources().getDrawable(R.drawable.btn_shape_baobiao));
                btn_other.setBackground(null);
                tv_my.setTextColor(getResources().getColor(R.color.biaotilan));
                tv_other.setTextColor(getResources().getColor(R.color.white));
                type=1;
                TisStr="暂无责任区";
                area_list.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                getData();
            }
        });
        btn_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_my.setBackground(null);
                btn_other.setBackground(getResources().getDrawable(R.drawable.btn_shape_baobiao));
                tv_my.setTextColor(getResources().getColor(R.color.white));
                tv_other.setTextColor(getResources().getColor(R.color.biaotilan));
                type=2;
                TisStr="暂无责任人";
                area_list.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                getData2();
            }
        });
    }

    /**
     * Sends an empty parameter map. The person list is fetched whole, with no paging fields.
     */
    private void getData2() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> maps = new HashMap<String, String>();
        AsyncHttpHelper<ZeRenList> dreamHttpHandler = new AsyncHttpHelper<ZeRenList>(
                ZeRenMainActivity.this, handler2, "/zerenrenListQry", ZeRenList.class,
                maps);
        dreamHttpHandler.doGet();
    }

    /**
     * Clears banciList and refills it from the reply. If the reply has no rows, the list is hidden
     * and the current TisStr is shown instead.
     */
    private Handler handler2 = new Handler() {
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            ZeRenList result = (ZeRenList) bundle.getSerializable("result");
            if (result == null) {
                int errorNum = bundle.getInt("errorNum");
                String message = bundle.getString("msg");
                alarmError(errorNum, message);
                return;
            }
            if (banciList != null) {
                banciList.clear();
            }
            if (result.getBanciList() != null && !result.getBanciList().isEmpty()) {
                listView.setVisibility(View.VISIBLE);
                ly_nodata.setVisibility(View.GONE);
                banciList.addAll(result.getBanciList());
                listView.setAdapter(banCiAdapter);
                banCiAdapter.notifyDataSetChanged();
            } else {
                listView.setVisibility(View.GONE);
                ly_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(TisStr);

            }

            // The row-click callback is set again after every reply, error replies excepted. It
            // opens the person details screen with the userId as a String.
            banCiAdapter.setBanCiClick(new BanCiAdapter.BanCiClick() {
                @Override
                public void click(View view, DinggangUserItem userItem) {
                    Intent intent = new Intent(ZeRenMainActivity.this, ZeRenPersonDetailsActivity.class);
                    intent.putExtra("userId", ""+userItem.getUserId());
                    startActivity(intent);
                }
            });

        }

    };

    /**
     * 责任区列表请求
     */
    private Handler handler = new Handler() {
        // Records the server's currentPage and pageCount, which more() uses later. It then
        // replaces dataList with the first page, or shows the empty message. The adapter is
        // reattached on each successful load.
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            ZeRenList result = (ZeRenList) bundle.getSerializable("result");
            if (result == null) {
                int errorNum = bundle.getInt("errorNum");
                String message = bundle.getString("msg");
                alarmError(errorNum, message);
                return;
            }
            currentPage = result.getCurrentPage();
            pageCount = result.getPageCount();
            if (dataList != null) {
                dataList.clear();
            }
            if (result.getDataList() != null && !result.getDataList().isEmpty()) {
                area_list.setVisibility(View.VISIBLE);
                ly_nodata.setVisibility(View.GONE);
                dataList.addAll(result.getDataList());
                area_list.setAdapter(areaAdapter);
                areaAdapter.notifyDataSetChanged();
            } else {
                area_list.setVisibility(View.GONE);
                ly_nodata.setVisibility(View.VISIBLE);
                tv_nodata.setText(TisStr);
            }
            // The refresh listener is installed again on every successful reply, so pull and
            // load-more do nothing until the first load has arrived.
            area_list
                    .setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                        @Override
                        public Object refreshing() {
                            Map<String, String> maps = new HashMap<String, String>();
                            maps.put("pageSize", String.valueOf(20));
                            maps.put("symbol", "1");
                            maps.put("currentPage", "1");
                            String json = HttpHelper.getInstance().doPost("/zerenquListQry", maps);
                            // When the reply is "login", a Looper is prepared on this thread so
                            // LoginHandler can be created and receive its message. Looper.loop
                            // does not return until that looper quits.
                            if ("login".equals(json)) {
                                Looper.prepare();
                                LoginHandler loginHandler = new LoginHandler();
                                LoginHandler.activity = ZeRenMainActivity.this;
                                loginHandler.obtainMessage().sendToTarget();
                                Looper.loop();
                            }
                            return json;
                        }

                        @Override
                        public void refreshed(Object o) {
                            // Parsing failures return silently, and a code other than "000000"
                            // shows a dialog. An empty page leaves the old rows in place rather
                            // than clearing them.
                            String jsonStr = (String) o;
                            ZeRenList deviceList = new JsonDataParser<ZeRenList>()
                                    .parse(jsonStr, ZeRenList.class);
                            if (deviceList == null) {
                                return;
                            }
                            if (!"000000".equals(deviceList.getCode())) {
                                DialogUtil.showDialog(ZeRenMainActivity.this, deviceList, false);
                                return;
                            }
                            currentPage = deviceList.getCurrentPage();
                            List<ZeRenItem> jsons = deviceList.getDataList();
                            if (jsons != null && jsons.size() > 0) {
                                dataList.clear();
                                dataList.addAll(jsons);
                                areaAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void more() {
                            Map<String, String> maps = new HashMap<String, String>();
                            maps.put("symbol", "2");
                            maps.put("pageSize", String.valueOf(20));
                            if(currentPage >= pageCount){
                                maps.put("currentPage", ""+(pageCount+1));
                            }else{
                                maps.put("currentPage", ""+(currentPage+1));
                            }
                            AsyncHttpHelper<ZeRenList> dreamHttpHandler = new AsyncHttpHelper<ZeRenList>(
                                    ZeRenMainActivity.this, moreHandler, "/zerenquListQry", ZeRenList.class,
                                    maps);
                            dreamHttpHandler.doGet();
                        }
                    });

        }
    };

    /**
     * 更多监听
     */
    private Handler moreHandler = new Handler() {
        // Appends the fetched page to dataList and advances currentPage. finishFootView is called
        // on both the error path and the success path so the footer always stops loading. The
        // loading overlay is not touched, because more() never shows it.
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            ZeRenList result = (ZeRenList) bundle.getSerializable("result");
            if (result == null) {
                int errorNum = bundle.getInt("errorNum");
                String message = bundle.getString("msg");
                alarmError(errorNum, message);
                area_list.finishFootView();
                return;
            }
            currentPage = result.getCurrentPage();
            if (result.getDataList() != null && result.getDataList().size() > 0) {
                dataList.addAll(result.getDataList());
                areaAdapter.notifyDataSetChanged();
            }
            area_list.finishFootView();
        }
    };

    /**
     * Sends only pageSize 20, so the first page comes back. Its reply goes to handler.
     */
    private void getData() {
        // 显示正在加载的信息
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> maps = new HashMap<String, String>();
        maps.put("pageSize", String.valueOf(20));
        AsyncHttpHelper<ZeRenList> dreamHttpHandler = new AsyncHttpHelper<ZeRenList>(
                ZeRenMainActivity.this, handler, "/zerenquListQry", ZeRenList.class,
                maps);
        dreamHttpHandler.doGet();
    }

    /**
     * Closes this screen without starting another.
     */
    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View view) {
            ZeRenMainActivity.this.finish();
        }
    };

    /**
     * Only errorNum 3 and 4 show a dialog; any other value is ignored. Each call replaces the
     * selfOnlyDialog field, and the button dismisses whichever dialog the field holds when it is
     * pressed. Code 3 only dismisses, while code 4 also opens the login screen.
     */
    public void alarmError(int errorNum, String msg) {
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                            Intent intent = new Intent(ZeRenMainActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
            selfOnlyDialog.show();
        }
    }


}
