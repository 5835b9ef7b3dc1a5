/*
 * Shows one department's patrol records as a paged, pull-to-refresh list, using the deptId taken
 * from the launching intent's extras. Every onResume calls getData, and its reply handler fills
 * the shared dataList. That handler also sets the title, isAllowAdd, currentPage and pageCount,
 * and installs the refresh and load-more callbacks. Adding a record goes through a confirmation
 * dialog and /addXuncha, then opens ProjectPerformActivity with the returned id. Deleting starts
 * from the adapter's callback, calls /delXuncha, then runs refresh() to reload as many rows as
 * were loaded. Async replies arrive as a Message whose Bundle holds either "result" or "errorNum"
 * and "msg"; the async error branches go to alarmError.
 */
package com.priledor.view.jl.gongzuozhiyin.wdxc;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.RefreshListView;
import com.belrara.model.DataItem;
import com.belrara.model.DataList;
import com.belrara.model.Empty_;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.jl.gongzuozhiyin.gagnweizuoyezhinan.ZYZNMainActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 巡查详情
 */

public class XunChaDetailsActivity extends Activity implements View.OnClickListener {

    private RadioButton backButton;
    private Button sendButton;
    private LinearLayout loadImgLinear;
    private RelativeLayout main_ry;
    private TextView topTitle;
    private TextView btn_add;
    private TextView btn_zyzn;
    private RefreshListView listview;
    private XunChaDetailsAdapter adapter;
    private SelfDialog selfDialog;
    private SelfOnlyDialog selfOnlyDialog;

    /**
     * Department id read from the "deptId" extra; sent with every list, add and refresh request.
     */
    private String deptId = "";
    /**
     * Last page number reported by the server; refresh() multiplies it by 10 and more() asks for
     * the page after it.
     */
    private int currentPage = 1;  //当前页
    private int pageCount;//总页数
    /**
     * Overwritten from each list reply; 0 makes the add button show a notice instead of the
     * confirm dialog.
     */
    private int isAllowAdd = 1;//是否允许新增
    /**
     * The same instance is handed to the adapter, so handlers must clear and refill it rather than
     * reassign it.
     */
    private List<DataItem> dataList = null;

    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // Android requires the custom-title feature to be requested before setContentView;
        // setFeatureInt can only set the title layout after that.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_xuncha_details);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);

        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);

        topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        sendButton = (Button) findViewById(R.id.top_caozuo);

        sendButton.setVisibility(View.INVISIBLE);
        // finish() only schedules the close, so initUI and event still run, and deptId keeps its
        // initial value.
        if (this.getIntent().getExtras() == null) {
            finish();
        } else {
            deptId = this.getIntent().getExtras().getString("deptId");
        }
        // initUI must run first because event() uses listview, adapter and btn_zyzn, which initUI
        // creates.
        initUI();
        event();

    }

    private void event() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转至巡查执行页面（第0项为列表头）
                if (position != 0) {
                    Intent intent = new Intent(XunChaDetailsActivity.this, ProjectPerformActivity.class);
                    // The header takes position 0, so rows map to dataList[position - 1]; tapping
                    // position 1 opens dataList[0].
                    intent.putExtra("dataId", "" + dataList.get(position - 1).getDataId());
                    startActivity(intent);
                }
            }
        });
        adapter.setoperXCDelClick(new XunChaDetailsAdapter.operXCDelClick() {
            @Override
            public void NoDelClick() {
                selfOnlyDialog = new SelfOnlyDialog(XunChaDetailsActivity.this);
                selfOnlyDialog.setTitle("提示");
                selfOnlyDialog.setMessage("非本人创建的巡查记录无法删除");
                selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                    @Override
                    public void onYesOnlyClick() {
                        selfOnlyDialog.dismiss();
                    }
                });
                selfOnlyDialog.show();
            }

            @Override
            public void DelClick(final long deptId) {
                selfDialog = new SelfDialog(XunChaDetailsActivity.this);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("确定删除吗？");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        selfDialog.dismiss();
                        Map<String, String> params = new HashMap<>();
                        params.put("dataId", "" + deptId);
                        // The reply goes to DelHandler, which refreshes the list on success.
                        new AsyncHttpHelper<Empty_>(XunChaDetailsActivity.this, DelHandler, "/delXuncha", Empty_.class, params).doGet();
                    }
                });
                selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        selfDialog.dismiss();
                    }
                });
                selfDialog.show();
            }
        });
        btn_zyzn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(XunChaDetailsActivity.this, ZYZNMainActivity.class);
                // Passes the department id under the key "dataId".
                intent.putExtra("dataId", deptId);
                startActivity(intent);
            }
        });
    }

    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        main_ry = (RelativeLayout) findViewById(R.id.main_ry);
        btn_add = (TextView) findViewById(R.id.btn_add);
        btn_add.setOnClickListener(this);
        btn_zyzn = (TextView) findViewById(R.id.btn_zyzn);
        listview = (RefreshListView) findViewById(R.id.listview);

        dataList = new ArrayList<DataItem>();
        adapter = new XunChaDetailsAdapter(this, dataList);
    }

    /**
     * Requests 10 rows without a currentPage parameter; the reply goes to handler, which replaces
     * the list and installs the refresh callbacks.
     */
    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "" + 10);
        params.put("deptId", "" + deptId);
        new AsyncHttpHelper<DataList>(this, handler, "/xiangmuXunchaDetails", DataList.class, params).doGet();
    }

    //删除完成后，按已加载的页数重新请求列表
    private void refresh() {
        // Reloads every page loaded so far in one request; for example, currentPage 3 gives
        // pageSize 30.
        int pageSize = currentPage * 10;
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "" + pageSize);
        params.put("deptId", "" + deptId);
        new AsyncHttpHelper<DataList>(this, handler1, "/xiangmuXunchaDetails", DataList.class, params).doGet();
    }

    /**
     * 错误信息
     */
    public void alarmError(int errorNum, String msg) {
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(XunChaDetailsActivity.this);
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
            selfOnlyDialog = new SelfOnlyDialog(XunChaDetailsActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(XunChaDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }


    /**
     * 新增
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_add) {
            // isAllowAdd comes from the latest list reply; any value other than 0 leads to the
            // confirm dialog.
            if (isAllowAdd == 0) {
                selfOnlyDialog = new SelfOnlyDialog(this);
                selfOnlyDialog.setTitle("提示");
                selfOnlyDialog.setMessage("1天内只能新增1条巡查记录");
                selfOnlyDialog.setYesOnclickListener("知道了", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                    @Override
                    public void onYesOnlyClick() {
                        selfOnlyDialog.dismiss();
                    }
                });
                selfOnlyDialog.show();
            } else {
                selfDialog = new SelfDialog(this);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("确定新增巡查记录吗？确定新增后将执行“项目巡查标准工作内容”");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        selfDialog.dismiss();
                        Map<String, String> params = new HashMap<>();
                        params.put("deptId", "" + deptId);
                        // The reply goes to AddHandler, which opens the new record's execution
                        // page.
                        new AsyncHttpHelper<Empty_>(XunChaDetailsActivity.this, AddHandler, "/addXuncha", Empty_.class, params).doGet();
                    }
                });
                selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        selfDialog.dismiss();
                    }
                });
                selfDialog.show();
            }
        }
    }

    //删除请求
    private Handler DelHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // A null "result" means the request failed; the error code and message are then read
            // from the same Bundle.
            Bundle data = msg.getData();
            Empty_ empty = (Empty_) data.getSerializable("result");
            if (empty == null) {
                int errorNum = data.getInt("errorNum");
                String errorMsg = data.getString("msg");
                XunChaDetailsActivity.this.alarmError(errorNum, errorMsg);
            } else {
                Toast.makeText(XunChaDetailsActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                // refresh() is used instead of getData so the number of rows already loaded is
                // kept after the deleted row disappears.
                refresh();
            }
        }
    };

    //添加请求
    private Handler AddHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            Empty_ empty = (Empty_) data.getSerializable("result");
            if (empty == null) {
                int errorNum = data.getInt("errorNum");
                String errorMsg = data.getString("msg");
                XunChaDetailsActivity.this.alarmError(errorNum, errorMsg);
            } else {
                Toast.makeText(XunChaDetailsActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(XunChaDetailsActivity.this, ProjectPerformActivity.class);
                // The add reply's dataId identifies the newly created record.
                intent.putExtra("dataId", "" + empty.getDataId());
                startActivity(intent);
            }
        }
    };

    //加载列表，并设置下拉刷新和加载更多
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Hidden before branching so the loading view disappears on errors as well.
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            DataList language = (DataList) data.getSerializable("result");
            if (language == null) {
                int errorNum = data.getInt("errorNum");
                String errorMsg = data.getString("msg");
                XunChaDetailsActivity.this.alarmError(errorNum, errorMsg);
            } else {
                isAllowAdd = language.getIsAllowAdd();//是否可以新增
                topTitle.setText(language.getDeptName());
                currentPage = language.getCurrentPage();//当前页
                pageCount = language.getPageCount();//总页数
                // Clearing and refilling keeps the instance the adapter holds; the adapter is set
                // again and notified.
                if (dataList != null) {
                    dataList.clear();
                }
                dataList.addAll(language.getDataList());
                listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // Installed anew after each successful load, replacing the previous listener.
                listview.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                    @Override
                    public Object refreshing() {
                        // Synchronous post: symbol 1 with currentPage 1 asks for the first page;
                        // the raw response string is returned.
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("pageSize", "" + 10);
                        params.put("symbol", "" + 1);
                        params.put("currentPage", "" + 1);
                        params.put("deptId", "" + deptId);
                        String result = HttpHelper.getInstance().doPost("/xiangmuXunchaDetails", params);
                        // A "login" response creates a LoginHandler. Android needs a Looper on the
                        // current thread before a Handler can be made there, so one is prepared,
                        // then Looper.loop processes the message and blocks this thread.
                        if("login".equals(result))
                        {
                            Looper.prepare();
                            LoginHandler handler1 = new LoginHandler();
                            handler1.activity = XunChaDetailsActivity.this;
                            handler1.obtainMessage().sendToTarget();
                            Looper.loop();
                        }
                        return result;
                    }

                    @Override
                    public void refreshed(Object obj) {
                        // Parses the string from refreshing; the local dataList shadows the field,
                        // which is reached through XunChaDetailsActivity.this.
                        String result = (String) obj;
                        JsonDataParser<DataList> parser = new JsonDataParser();
                        DataList dataList = parser.parse(result, DataList.class);
                        if(dataList == null)
                        {
                            return;
                        }
                        // Only code "000000" counts as success; other codes go to DialogUtil, and
                        // the list is left unchanged.
                        if (!("000000").equals(dataList.getCode())) {
                            DialogUtil.showDialog(XunChaDetailsActivity.this, dataList, false);
                            return;
                        }
                        List<DataItem> datas = dataList.getDataList();
                        // An empty or missing first page leaves the current rows and currentPage
                        // in place.
                        if (datas != null && datas.size() > 0) {
                            currentPage = dataList.getCurrentPage();//当前页
                            XunChaDetailsActivity.this.dataList.clear();
                            XunChaDetailsActivity.this.dataList.addAll(datas);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void more() {
                        Map<String, String> params = new HashMap<String, String>();
                        // Examples: currentPage 2 with pageCount 5 requests page 3; currentPage 5
                        // with pageCount 5 requests page 6.
                        params.put("symbol", "" + 2);
                        if (currentPage >= pageCount) {
                            params.put("currentPage", "" + (pageCount + 1));
                        } else {
                            params.put("currentPage", "" + (currentPage + 1));
                        }
                        params.put("pageSize", "" + 10);
                        params.put("deptId", "" + deptId);
                        new AsyncHttpHelper<DataList>(XunChaDetailsActivity.this, moreHandler, "/xiangmuXunchaDetails", DataList.class, params).doGet();
                    }
                });
            }
        }
    };

    //加载更多
    private Handler moreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            DataList language = (DataList) data.getSerializable("result");
            if (language == null) {
                int errorNum = data.getInt("errorNum");
                String errorMsg = data.getString("msg");
                XunChaDetailsActivity.this.alarmError(errorNum, errorMsg);
                listview.finishFootView();
            } else {
                // Updated even when the page returns no rows, so the next more() asks for the page
                // after it.
                currentPage = language.getCurrentPage();//当前页
                if (language.getDataList() != null && language.getDataList().size() > 0) {
                    dataList.addAll(language.getDataList());
                    adapter.notifyDataSetChanged();
                }
                listview.finishFootView();
            }
        }

    };

    //删除完成后的刷新请求
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            DataList language = (DataList) data.getSerializable("result");
            if (language == null) {
                int errorNum = data.getInt("errorNum");
                String errorMsg = data.getString("msg");
                XunChaDetailsActivity.this.alarmError(errorNum, errorMsg);
            } else {
                isAllowAdd = language.getIsAllowAdd();//是否可以新增
                if (dataList != null) {
                    dataList.clear();
                }
                if (language.getDataList() != null) {
                    dataList.addAll(language.getDataList());
                }
                adapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Closes this screen without any cleanup.
     */
    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };
}
