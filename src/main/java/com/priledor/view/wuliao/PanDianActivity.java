/*
 * Shows a paged list of stock-count records fetched from "/pandianQry" and opens an edit, detail
 * or add screen from it. onCreate sets up the custom title bar and the add action, then getData
 * sends the first asynchronous GET, whose reply arrives at handler. handler builds the rows, the
 * SimpleAdapter and the list's click, refresh and load-more callbacks. Refresh calls
 * HttpHelper.doPost in refreshing and rebuilds the rows in refreshed; load-more sends another GET
 * whose reply moreHandler appends. pandianList and arrayList stay parallel index for index, are
 * shared by all three paths, and refresh and load-more rely on handler having created them first.
 */
package com.priledor.view.wuliao;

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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.control.diy.RefreshListView;
import com.belrara.model.M4Adapter;
import com.belrara.model.PandianItem;
import com.belrara.model.PandianList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PanDianActivity extends Activity {

    /**
     * Page number taken from the latest reply; load-more asks for the page after it.
     */
    private int currentPage;

    /**
     * Hint text from the first-load reply; while it is non-empty, tapping add shows it in a dialog
     * instead of opening the add screen.
     */
    private String hint;
    // 列表集合
    private List<PandianItem> pandianList = null;

    /**
     * Rebuilt on every first-load reply; refresh and load-more only call notifyDataSetChanged on
     * it after editing arrayList in place.
     */
    private SimpleAdapter simpleAdapter;

    /**
     * One map per row with keys view1, view2 and view3, which the adapter binds to R.id.view1,
     * R.id.view2 and R.id.view3.
     */
    private List<Map<String, Object>> arrayList;

    private RadioButton backButton;

    private SelfOnlyDialog selfOnlyDialog;

    // 刷新列表控件
    private RefreshListView listView;

    /**
     * Total page count from the first-load reply; refresh does not update it.
     */
    private int pageCount;

    //还底部加载使用的进度圈
    private LinearLayout loadImgLinear;

    //新建盘点
    private TextView add;

    /**
     * Starting with an empty hint means add opens PandianAdd until a reply supplies a hint.
     */
    public PanDianActivity() {
        super();
        this.currentPage = 1;
        this.hint = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.wuliao_pandian_new);
        // The custom title layout is installed here, so the title controls below are looked up
        // through the window after this call.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_7_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView titleText = (TextView) getWindow().findViewById(
                R.id.top_title);
        titleText.setText("盘点");
        Button caozuo = (Button) getWindow().findViewById(
                R.id.top_caozuo);
        // INVISIBLE hides the title action button but keeps its space in the title layout.
        caozuo.setVisibility(View.INVISIBLE);

        add = (TextView) findViewById(R.id.add);

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A non-empty hint from the server blocks navigation; the user only sees the
                // message with a single OK button.
                if (hint.length() > 0) {
                    selfOnlyDialog = new SelfOnlyDialog(PanDianActivity.this);
                    selfOnlyDialog.setTitle(" ");
                    selfOnlyDialog.setMessage(hint);
                    selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
                    selfOnlyDialog.show();
                } else {
                    Intent intent = new Intent(PanDianActivity.this, PandianAdd.class);
                    startActivity(intent);
                    // Finishing removes this list from the back stack, so it is loaded again only
                    // when the activity is created anew.
                    PanDianActivity.this.finish();
                }
            }
        });

        //进度圈
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        // loadImgLinear must be assigned before this call because handler hides it on every reply.
        getData();
    }


    /**
     * Requests the first page with 20 items and no currentPage, so the page number and page count
     * are taken from the reply.
     */
    private void getData() {
        Map<String, String> param = new HashMap<>();
        param.put("pageSize", String.valueOf(20));
        new AsyncHttpHelper<>(PanDianActivity.this, handler, "/pandianQry", PandianList.class, param).doGet();
    }

    /**
     * 网络请求出错处理
     */

    public void alarmError(int errorNum, String msg) {
        // Code 3 shows the message with an OK button; code 4 also opens LoginActivity after OK;
        // any other code shows nothing.
        if (errorNum == 3) {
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
        } else if (errorNum == 4) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(PanDianActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }


    // 下拉列表异步数据加载
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The progress area is hidden before the result is checked, so it also disappears when
            // the request fails.
            loadImgLinear.setVisibility(View.GONE);
            Bundle msgData = msg.getData();
            PandianList pandianListPage = (PandianList) msgData
                    .getSerializable("result");
            // A null result means the request failed; errorNum and msg in the same Bundle describe
            // why.
            if (pandianListPage == null) {
                int errorNum = msgData.getInt("errorNum");
                String msgStr = msgData.getString("msg");
                alarmError(errorNum, msgStr);
                return;
            }
            hint = pandianListPage.getHint();

            currentPage = pandianListPage.getCurrentPage();
            pageCount = pandianListPage.getPageCount();
            pandianList = pandianListPage.getPandianList();
            // A new row list is built on each first-load reply; M4Adapter carries the item and its
            // index so the view binder can read the item for view3.
            arrayList = new ArrayList<>();
            if (pandianList != null) {
                for (int i = 0; i < pandianList.size(); i++) {

                    PandianItem pandianItem = pandianList.get(i);
                    M4Adapter adapter = new M4Adapter();
                    adapter.setM1(pandianItem);
                    adapter.setM2(i);
                    Map<String, Object> map = new HashMap<>();
                    // The order number is shown with a "PD" prefix, for example order number 1024
                    // becomes "PD1024".
                    map.put("view1", "PD" + pandianItem.getOdd_num());
                    map.put("view2", pandianItem.getActionUserName());
                    map.put("view3", adapter);
                    arrayList.add(map);

                }
            }
            simpleAdapter = new SimpleAdapter(PanDianActivity.this,
                    arrayList, R.layout.pandian_list_new, new String[]{"view1",
                    "view2", "view3"}, new int[]{R.id.view1, R.id.view2,
                    R.id.view3});
            //日期列显示日期，可修改的单据加箭头图标
            simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
                @Override
                public boolean setViewValue(View view, Object data, String textRepresentation) {
                    // Only view3 is bound here; returning false lets SimpleAdapter bind view1 and
                    // view2 with its default text binding.
                    if (view.getId() == R.id.view3) {

                        PandianItem pandianItem = (PandianItem) ((M4Adapter) data).getM1();
                        TextView view3 = (TextView) view;

                        // Editable records show their add time as year.month.day with an arrow
                        // drawable on the right; setCompoundDrawables draws with the drawable's
                        // own bounds, which is why setBounds comes first.
                        if (pandianItem.getIsAllowEdit() == 1) {
                            view3.setText(new SimpleDateFormat("yyyy.MM.dd").format(pandianItem.getAddTime()));
                            Drawable drawable = getResources().getDrawable(R.drawable.jl_gl_back);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            view3.setCompoundDrawables(null, null, drawable, null);

                        } else {
                            view3.setText(new SimpleDateFormat("yyyy.MM.dd").format(pandianItem.getAddTime()));
                        }
                        return true;
                    }
                    return false;
                }
            });

            listView = (RefreshListView) findViewById(R.id.list);
            listView.setAdapter(simpleAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is skipped, and each other position maps to pandianList index
                    // position-1, so position 3 opens item 2.
                    if (position != 0) {
                        // Editable records open PandianGai and the rest open PandianDetails; both
                        // receive the order number as "oddNum".
                        if (pandianList.get(position - 1).getIsAllowEdit() == 1) {
                            Intent intent = new Intent();
                            intent.setClass(PanDianActivity.this, PandianGai.class);
                            intent.putExtra("oddNum", pandianList.get(position - 1).getOdd_num());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(PanDianActivity.this, PandianDetails.class);
                            intent.putExtra("oddNum", pandianList.get(position - 1).getOdd_num());
                            startActivity(intent);
                        }

                    }
                }
            });
            listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                @Override
                public Object refreshing() {
                    // Refresh posts symbol 1 for page 1 without a pageSize, and the raw response
                    // string is passed on to refreshed.
                    Map<String, String> param = new HashMap<>();
                    param.put("symbol", "1");
                    param.put("currentPage", "1");
                    String byMe = HttpHelper.getInstance().doPost("/pandianQry", param);
                    // A literal "login" reply triggers the login handler. Looper.prepare gives
                    // this thread a message queue for the handler created on it, and Looper.loop
                    // does not return until that looper quits.
                    if ("login".equals(byMe)) {
                        Looper.prepare();
                        LoginHandler loginHandler = new LoginHandler();
                        LoginHandler.activity = PanDianActivity.this;
                        loginHandler.obtainMessage().sendToTarget();
                        Looper.loop();
                    }

                    return byMe;
                }

                @Override
                public void refreshed(Object byMe) {
                    String result = (String) byMe;
                    PandianList pandianListPage = new JsonDataParser<PandianList>().parse(result, PandianList.class);
                    // An unparseable reply is ignored, and any code other than "000000" is shown
                    // through DialogUtil while the current rows stay as they are.
                    if (pandianListPage == null) {
                        return;
                    }

                    if (!"000000".equals(pandianListPage.getCode())) {
                        DialogUtil.showDialog(PanDianActivity.this, pandianListPage, false);
                        return;
                    }

                    List<PandianItem> list = pandianListPage.getPandianList();

                    // An empty page leaves the list unchanged. Otherwise both lists are cleared
                    // and refilled in place, so the existing simpleAdapter, which holds arrayList,
                    // sees the new rows on notifyDataSetChanged.
                    if (list != null && list.size() > 0) {
                        // The page counter is reset to 1 so the next load-more asks for page 2;
                        // pageCount and hint keep their first-load values.
                        currentPage = 1;
                        arrayList.clear();
                        if (pandianList == null) {
                            pandianList = new ArrayList<>();
                        }
                        pandianList.clear();
                        for (int i = 0; i < list.size(); i++) {
                            PandianItem pandianItem = list.get(i);
                            //取出所有数据
                            pandianList.add(i, pandianItem);
                            M4Adapter adapter = new M4Adapter();
                            adapter.setM1(pandianItem);
                            adapter.setM2(i);
                            Map<String, Object> map = new HashMap<>();
                            map.put("view1", "PD" + pandianItem.getOdd_num());
                            map.put("view2", pandianItem.getActionUserName());
                            map.put("view3", adapter);

                            arrayList.add(i, map);

                        }
                        simpleAdapter.notifyDataSetChanged();
                        // 刷新ListView
                    }
                }

                @Override
                public void more() {
                    Map<String, String> param = new HashMap<>();
                    param.put("symbol", "2");
                    // Past the last page it requests pageCount+1, so on page 3 of 3 it asks for
                    // page 4; otherwise on page 1 of 3 it asks for page 2.
                    if (currentPage >= pageCount) {
                        param.put("currentPage", "" + (pageCount + 1));
                    } else {
                        param.put("currentPage", "" + (currentPage + 1));
                    }

                    param.put("pageSize", String.valueOf(20));
                    // The reply goes to moreHandler, which appends the rows instead of replacing
                    // them.
                    new AsyncHttpHelper<PandianList>(PanDianActivity.this, moreHandler, "/pandianQry", PandianList.class, param).doGet();
                }
            });
        }
    };

    // 更多异步数据加载
    private Handler moreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle msgData = msg.getData();
            PandianList pandianListPage = (PandianList) msgData
                    .getSerializable("result");
            if (pandianListPage == null) {
                int errorNum = msgData.getInt("errorNum");
                String msgStr = msgData.getString("msg");
                alarmError(errorNum, msgStr);
                // The list footer is closed on failure as well as on success, so the load-more
                // state always ends.
                listView.finishFootView();
                return;
            }

            // currentPage advances to the reply's page even when that page holds no items.
            currentPage = pandianListPage.getCurrentPage();
            List<PandianItem> list = pandianListPage.getPandianList();
            if (list != null && list.size() > 0) {
                // Starting j at the current size makes each add(j, ...) an append, keeping
                // pandianList aligned with arrayList for the position-1 lookup on click.
                int j = pandianList.size();
                for (int i = 0; i < list.size(); i++) {
                    PandianItem pandianItem = list.get(i);
                    pandianList.add(j, pandianItem);
                    j++;
                    M4Adapter adapter = new M4Adapter();
                    adapter.setM1(pandianItem);
                    // M2 holds the index within this reply, so it starts again at 0 for each
                    // appended page.
                    adapter.setM2(i);
                    Map<String, Object> map = new HashMap<>();
                    map.put("view1", "PD" + pandianItem.getOdd_num());
                    map.put("view2", pandianItem.getActionUserName());
                    map.put("view3", adapter);

                    arrayList.add(map);
                }
                simpleAdapter.notifyDataSetChanged();
            }
            listView.finishFootView();
        }
    };

    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only finishes this activity; no result is returned to the caller.
            finish();
        }
    };

}
