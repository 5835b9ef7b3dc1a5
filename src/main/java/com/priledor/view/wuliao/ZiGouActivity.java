/*
 * Lists self-purchase records in pages of 20 and opens a detail screen for a tapped row. Each
 * onResume calls getData, whose asynchronous reply arrives in handler; handler rebuilds the row
 * list and adapter and registers the click, binder and refresh listeners. Pull-to-refresh fetches
 * page one again through a blocking post and replaces the rows when that page is not empty, while
 * loading more asks for the next page through moreHandler, which appends it. wuliaoList and
 * arrayList are kept in the same order so a row's position maps back to its item, and currentPage
 * and pageCount are shared by all these paths.
 */
package com.priledor.view.wuliao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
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
import com.belrara.model.WuliaoItem;
import com.belrara.model.WuliaoList;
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

public class ZiGouActivity extends Activity {

    private RadioButton backButton;
    private RefreshListView listView;
    /**
     * Items in display order, parallel to arrayList; handler and refreshed replace it, moreHandler
     * appends to it.
     */
    private List<WuliaoItem> wuliaoList = null;
    private LinearLayout loadImgLinear;
    private TextView add;
    /**
     * Page the server last reported; more() asks for the page after it.
     */
    private int currentPage = 1;
    private int pageCount;
    /**
     * Row maps backing simpleAdapter; refreshed and moreHandler change this same instance in place
     * so notifyDataSetChanged picks up the change.
     */
    private List<Map<String, Object>> arrayList;
    private SimpleAdapter simpleAdapter;
    private SelfOnlyDialog selfOnlyDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        this.setContentView(R.layout.wuliao_zigou_new);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage); //返回上一页
        TextView myTextView01 = (TextView) getWindow().findViewById(R.id.top_title);
        myTextView01.setText("自购管理");
        Button myButton01 = (Button) getWindow().findViewById(R.id.top_caozuo);
        // The title's action button is unused here; INVISIBLE keeps its space in the title layout.
        myButton01.setVisibility(View.INVISIBLE);
        add = (TextView) findViewById(R.id.add);
        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ZiGouActivity.this, ZiGouShenQing.class);
                ZiGouActivity.this.startActivity(intent);

            }
        });
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
    }

    /**
     * Reloads on every resume, so the list is fetched again after returning from the add or detail
     * screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    /**
     * Only the page size is sent; the reply sets the current page and page count.
     */
    private void getData() {

        loadImgLinear.setVisibility(View.VISIBLE);
        Map param = new HashMap<String, String>();
        param.put("pageSize", String.valueOf(20));

        AsyncHttpHelper<WuliaoList> asyncHttpHelperPlatformIncomeDetails = new AsyncHttpHelper<WuliaoList>(this, handler, "/zigouQry", WuliaoList.class, param);
        asyncHttpHelperPlatformIncomeDetails.doGet();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // The loading area is hidden before the result is checked, so it is hidden on failure
            // too.
            loadImgLinear.setVisibility(View.GONE);
            Bundle b = msg.getData();
            WuliaoList result = (WuliaoList) b.getSerializable("result");

            if (result == null) {
                int errorNum = b.getInt("errorNum");
                String errMsg = b.getString("msg");
                alarmError(errorNum, errMsg);
                return;
            }

            currentPage = result.getCurrentPage();
            pageCount = result.getPageCount();
            wuliaoList = result.getWuliaoList();

            // Every reply builds a new row list and a new adapter, and the listeners below are
            // registered again on the same list view.
            arrayList = new ArrayList<Map<String, Object>>();

            if (wuliaoList != null) {
                for (int i = 0; i < wuliaoList.size(); i++) {
                    WuliaoItem one = wuliaoList.get(i);
                    // M4Adapter carries the item into the row so the view binder can read its
                    // status text and colour; the second value is the item's index.
                    M4Adapter adapter = new M4Adapter();
                    adapter.setM1(one);
                    adapter.setM2(i);

                    Map<String, Object> item = new HashMap<String, Object>();
                    item.put("view1", "ZG" + one.getOdd_num());
                    // On first load view4 shows the item's use month, while refresh and load-more
                    // fill it from the add time formatted as yyyy.MM.
                    item.put("view4", one.getUseMonth());
                    item.put("view3", one.getAction_real_name());
                    item.put("view2", adapter);
                    arrayList.add(item);
                }
            }

            simpleAdapter = new SimpleAdapter(ZiGouActivity.this, arrayList, R.layout.zigou_list_new, new String[]{"view1", "view2", "view3", "view4"}, new int[]{R.id.view1, R.id.view2, R.id.view3, R.id.view4});
            listView = (RefreshListView) findViewById(R.id.list);
            listView.setAdapter(simpleAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 is skipped and every other position is shifted down by one, so
                    // the row at position 1 opens wuliaoList item 0.
                    if (position == 0) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(ZiGouActivity.this, ZiGouDetailsActivity.class);
                    intent.putExtra("oddNum", wuliaoList.get(position - 1).getOdd_num());
                    intent.putExtra("useYearMonth", wuliaoList.get(position - 1).getUseMonth());
                    intent.putExtra("MaxSum", wuliaoList.get(position - 1).getMaxSum());
                    intent.putExtra("Stauts", wuliaoList.get(position - 1).getStatus());
                    intent.putExtra("isAllowEdit", wuliaoList.get(position - 1).getIsAllowEdit());
                    ZiGouActivity.this.startActivity(intent);
                }
            });

            simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
                @Override
                public boolean setViewValue(View view, Object data, String textRepresentation) {
                    // Only the status column needs custom binding, because its data is an
                    // M4Adapter rather than text; returning false lets SimpleAdapter bind the
                    // other columns as plain text. Color.parseColor throws
                    // IllegalArgumentException if the colour value cannot be parsed.
                    if (view.getId() == R.id.view2) {
                        M4Adapter oneM4Adapter = (M4Adapter) data;
                        WuliaoItem one = (WuliaoItem) oneM4Adapter.getM1();
                        TextView m4 = (TextView) view;
                        m4.setTextColor(Color.parseColor(one.getColorValue()));
                        m4.setText(one.getStatusStr());
                        return true;
                    }
                    return false;
                }
            });

            listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                @Override
                public Object refreshing() {
                    // symbol 1 with currentPage 1 asks for the first page; unlike getData, no
                    // pageSize is sent.
                    Map param = new HashMap<String, String>();
                    param.put("symbol", "1");
                    param.put("currentPage", "1");

                    HttpHelper http = HttpHelper.getInstance();
                    String resultStr = http.doPost("/zigouQry", param);

                    // The literal response "login" is treated as a session that needs a new login.
                    if ("login".equals(resultStr)) {
                        // A Looper is prepared so LoginHandler can be created on this thread;
                        // Looper.loop() then blocks here until that looper quits, so the return
                        // waits until then.
                        Looper.prepare();
                        LoginHandler loginHandler = new LoginHandler();
                        LoginHandler.activity = ZiGouActivity.this;
                        Message mess = loginHandler.obtainMessage();
                        mess.sendToTarget();
                        Looper.loop();
                    }

                    return resultStr;
                }

                /**刷新结束
                 **/
                @Override
                public void refreshed(Object obj) {
                    String result = (String) obj;
                    JsonDataParser<WuliaoList> JPLYD = new JsonDataParser<WuliaoList>();
                    WuliaoList wuliaoList1 = JPLYD.parse(result, WuliaoList.class);
                    // Unparseable text returns without changing the list; a code other than
                    // "000000" is shown through DialogUtil instead.
                    if (wuliaoList1 == null) {
                        return;
                    }
                    if (!"000000".equals(wuliaoList1.getCode())) {
                        DialogUtil.showDialog(ZiGouActivity.this, wuliaoList1, false);
                        return;
                    }
                    List<WuliaoItem> appealList = wuliaoList1.getWuliaoList();
                    // An empty page leaves the current rows as they are; otherwise all rows are
                    // replaced and paging restarts at page 1, while pageCount keeps its earlier
                    // value.
                    if (appealList != null && appealList.size() > 0) {
                        arrayList.clear();
                        wuliaoList = new ArrayList<WuliaoItem>();
                        currentPage = 1;
                        for (int i = 0; i < appealList.size(); i++) {
                            WuliaoItem oneWuliao = appealList.get(i);
                            Map<String, Object> item = new HashMap<String, Object>();
                            wuliaoList.add(i, oneWuliao);
                            M4Adapter adapter = new M4Adapter();
                            adapter.setM1(oneWuliao);
                            adapter.setM2(i);
                            item.put("view1", "ZG" + oneWuliao.getOdd_num());
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");
                            item.put("view4", sdf.format(oneWuliao.getAddTime()));

                            item.put("view3", oneWuliao.getAction_real_name());
                            item.put("view2", adapter);
                            arrayList.add(item);
                        }
                        simpleAdapter.notifyDataSetChanged();
                    }
                }

                /**加载更多
                 **/
                @Override
                public void more() {
                    Map param = new HashMap<String, String>();
                    param.put("symbol", "2");
                    // On or past the last page, pageCount + 1 is requested, otherwise the next
                    // page. Example: currentPage 2 with pageCount 5 requests 3, and currentPage 5
                    // requests 6.
                    if (currentPage >= pageCount) {
                        param.put("currentPage", pageCount + 1 + "");
                    } else {
                        param.put("currentPage", currentPage + 1 + "");
                    }
                    param.put("pageSize", String.valueOf(20));
                    AsyncHttpHelper<WuliaoList> asyncHttpHelperMore = new AsyncHttpHelper<WuliaoList>(ZiGouActivity.this, moreHandler, "/zigouQry", WuliaoList.class, param);
                    asyncHttpHelperMore.doGet();
                }
            });
        }
    };

    @SuppressLint("HandlerLeak")
    private Handler moreHandler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            WuliaoList result = (WuliaoList) b.getSerializable("result");
            // finishFootView is called on this failure path and again at the end of the success
            // path.
            if (result == null) {
                int errorNum = b.getInt("errorNum");
                String errMsg = b.getString("msg");
                alarmError(errorNum, errMsg);
                listView.finishFootView();
                return;
            }
            // Only currentPage is updated here; pageCount stays as handler last set it.
            currentPage = result.getCurrentPage();
            List<WuliaoItem> appealList = result.getWuliaoList();
            if (appealList != null && appealList.size() > 0) {

                // Appending at the end keeps wuliaoList aligned with arrayList, which the click
                // listener's position - 1 lookup needs; the M4Adapter index is the position within
                // this page, not in the whole list.
                int index = wuliaoList.size();
                for (int i = 0; i < appealList.size(); i++) {
                    WuliaoItem oneWuliao = appealList.get(i);
                    Map<String, Object> item = new HashMap<String, Object>();
                    wuliaoList.add(index, oneWuliao);
                    index++;

                    M4Adapter adapter = new M4Adapter();
                    adapter.setM1(oneWuliao);
                    adapter.setM2(i);
                    item.put("view1", "ZG" + oneWuliao.getOdd_num());
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");

                    item.put("view4", sdf.format(oneWuliao.getAddTime()));

                    item.put("view3", oneWuliao.getAction_real_name());
                    item.put("view2", adapter);
                    arrayList.add(item);
                }
                simpleAdapter.notifyDataSetChanged();
            }
            listView.finishFootView();
        }

    };

    /**
     * Title back button simply closes this screen.
     */
    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Only codes 3 and 4 show a dialog; other codes show nothing. For code 4, confirming also
     * opens LoginActivity without finishing this screen.
     */
    public void alarmError(int errorNum, String errMsg) {

        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errMsg);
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
            selfOnlyDialog.setMessage(errMsg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(ZiGouActivity.this, LoginActivity.class);
                    ZiGouActivity.this.startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

    /**
     * The Back key closes the screen; false is returned for every key without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

}
