/*
 * Shows a paged list of approval items from "/qianpiExamineListQry", filtered by status tab, item
 * type, month and keyword. Every filter change calls getData, which sends an async GET; its reply
 * reaches the Handler field, which sets the badge counts, the type list and the rows, and then
 * installs the list's item-click and refresh/paging listeners again. Pull-to-refresh replaces the
 * rows from a blocking POST, and "more" asks for the next page through moreHandler, which appends
 * rows. All requests share status, typeId, dateQuery, the keyword text and currentPage/pageCount,
 * and qianpiList is the one list that qpAdapter shows. A mark-all-read action posts through
 * Dhandler, which reloads the list on success.
 */
package com.priledor.view.shenhetai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.contacts.sortlistview.ClearEditText;
import com.control.diy.CustomMonthPicker;
import com.control.diy.RefreshListView;
import com.belrara.model.Empty_;
import com.belrara.model.QPItem;
import com.belrara.model.QPList;
import com.belrara.model.QPTypeItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.OAQP.Adapter.MenuChooseAdapter;
import com.priledor.view.OAQP.QPDetailActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.YiduDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * @category OA签批审核
 */
public class QianPieExamineActivity extends Activity {

    private RadioButton backButton;
    private TextView tv_typename;
    private TextView riqing;
    private RefreshListView listView;
    private LinearLayout ly_nodata;
    private TextView ly1;
    private TextView ly2;
    private TextView ly3;
    private TextView count2;
    private TextView count3;
    private TextView count1;
    private ImageView btn_yidu;

    private LinearLayout loadImgLinear;

    /**
     * Backing list wrapped by qpAdapter and created in initUI; every handler clears and refills
     * this same instance, so the adapter keeps seeing the current rows.
     */
    private List<QPItem> qianpiList;
    /**
     * Replaced by each successful list response and copied into typeItem when the type picker
     * opens; it may become null if a response carries no type list.
     */
    private List<QPTypeItem> typeList;
    private QPAdapter qpAdapter;

    private RelativeLayout D_dialog;
    private ListView dialog_list;
    /**
     * List wrapped by menuChooseAdapter; a click in dialog_list indexes straight into it, so it
     * must hold the same order as the rows shown.
     */
    private List<QPTypeItem> typeItem;
    private MenuChooseAdapter menuChooseAdapter;
    private ClearEditText mKeyword;
    private TextView tv_nodata;
    /**
     * The highlighted underline for the selected tab; bDrawable is the grey one for the others.
     * Both get bounds in onCreate, because setCompoundDrawables uses the drawable's existing
     * bounds.
     */
    private Drawable bottomDrawable;
    private Drawable bDrawable;

    /**
     * An empty string sends no month filter; otherwise it holds the first seven characters of the
     * time returned by the month picker.
     */
    private String dateQuery = "";
    private int typeId = 0;
    /**
     * Selected tab, 1 to 3. It is sent with every list request and passed on to the detail screen.
     */
    private int status = 1;

    /**
     * Chooses the empty-list text in Handler: 0 gives the "no data" text, any other value gives
     * the "no results" text.
     */
    private int isSearch = 0;

    private CustomMonthPicker customMonthPicker;
    /**
     * Formatted once in onCreate, so the month picker always opens at the time the activity was
     * created, not at the time it is opened.
     */
    private String now;
    /**
     * Both are taken from list responses; more() works out the next page number from them.
     */
    private int currentPage = 1;
    private int pageCount;

    private View btn_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires custom-title requests before setContentView; setFeatureInt then applies
        // the title layout, and the back button and title are looked up in that window.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_qianpi_examine);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        ((TextView) getWindow().findViewById(R.id.top_title)).setText("OA签批审核");

        // Without setBounds the drawables would have zero size and no underline would show under
        // the tabs.
        bottomDrawable = getResources().getDrawable(R.drawable.heng);
        bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(), bottomDrawable.getMinimumHeight());
        bDrawable = getResources().getDrawable(R.drawable.heng_gray);
        bDrawable.setBounds(0, 0, bDrawable.getMinimumWidth(), bDrawable.getMinimumHeight());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        now = dateFormat.format(new Date());
        // initUI must run before getData, which reads mKeyword and loadImgLinear; initClick comes
        // last because it attaches listeners to views from initUI. onResume also calls getData, so
        // a fresh start sends two list requests.
        initDatePicker();
        initUI();
        getData();
        initClick();
    }

    private void initDatePicker() {
        customMonthPicker = new CustomMonthPicker(QianPieExamineActivity.this, new CustomMonthPicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker passes "0" to clear the month filter; any other value is cut to its
                // first seven characters, and the list is then reloaded with the new filter.
                if (time.equals("0")) {
                    dateQuery = "";
                } else {
                    dateQuery = time.substring(0, 7);
                }
                getData();
            }
        }, "2010-01-01 00:00", "2100-12-31 23:59", "月份选择", true);
        customMonthPicker.showSpecificTime(false); // 不显示时和分
        customMonthPicker.setIsLoop(true);
    }

    private void getData() {
        // The loader is hidden again in Handler. No currentPage is sent, so this request relies on
        // the server's default page.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("typeId", "" + typeId);        //					类型id
        params.put("dateQuery", "" + dateQuery);    //			日期
        params.put("status", "" + status);            //			数据状态
        params.put("pageSize", String.valueOf(20));
        // The keyword is only sent when the field has text, so an empty field means no keyword
        // filter.
        if (mKeyword.length() > 0) {
            params.put("keyword", "" + mKeyword.getText());
        }
        new AsyncHttpHelper<QPList>(this, Handler, "/qianpiExamineListQry", QPList.class, params).doGet();
    }

    private void initClick() {
        ly1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tab sets status and calls setBtnStatus, which redraws the tabs and reloads
                // the list.
                status = 1;
                setBtnStatus(status);
            }
        });
        ly2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = 2;
                setBtnStatus(status);
            }
        });
        ly3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = 3;
                setBtnStatus(status);
            }
        });
        mKeyword.addTextChangedListener(mTextWatcher);

        tv_typename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typeItem != null) {
                    typeItem.clear();
                }
                // typeItem is refilled from the latest typeList. If typeList is empty or null the
                // picker still opens, with an empty list, or with no adapter at all if none was
                // set before.
                if (typeList != null && typeList.size() > 0) {
                    typeItem.addAll(typeList);
                    dialog_list.setAdapter(menuChooseAdapter);
                    menuChooseAdapter.notifyDataSetChanged();
                }
                D_dialog.setVisibility(View.VISIBLE);
            }
        });
        riqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the month picker at the activity's creation time held in now.
                customMonthPicker.show(now);

            }
        });

        btn_yidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final YiduDialog yiduDialog = new YiduDialog(QianPieExamineActivity.this);
                yiduDialog.setMessage("将所有消息标为已读？");
                // The "no" slot is labelled "mark as read" and sends the request; the "yes" slot
                // is labelled "cancel" and only closes the dialog.
                yiduDialog.setNoOnclickListener("标为已读", new YiduDialog.onNoOnclickListener() {
                    @Override
                    public void onNoClick() {
                        loadImgLinear.setVisibility(View.VISIBLE);
                        Map<String, String> params = new HashMap<>();
                        params.put("doType", "2");
                        params.put("type", "12");
                        // Dhandler handles the reply and reloads the list on success, so the
                        // badges and rows update.
                        new AsyncHttpHelper<Empty_>(QianPieExamineActivity.this, Dhandler, "/examineMarkRead", Empty_.class, params).doGet();
                        yiduDialog.dismiss();
                    }
                });
                yiduDialog.setYesOnclickListener("取消", new YiduDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        yiduDialog.dismiss();
                    }
                });
                yiduDialog.show();
            }
        });


        dialog_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes typeItem directly, since this plain ListView adds no header
                // row. The list is then reloaded with the chosen type.
                typeId = typeItem.get(position).getDataId();
                tv_typename.setText(typeItem.get(position).getName());
                D_dialog.setVisibility(View.GONE);
                getData();
            }
        });
        // Tapping the overlay outside the menu, or the cancel button, hides the menu and leaves
        // typeId unchanged.
        D_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                D_dialog.setVisibility(View.GONE);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                D_dialog.setVisibility(View.GONE);
            }
        });

    }

    private Handler Dhandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // A null result means the request failed; errorNum and msg from the bundle go to
            // alarmError. Otherwise the user sees a toast and the list is fetched again.
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            Empty_ result = (Empty_) bundle.getSerializable("result");
            if (result == null) {
                int errorNum = bundle.getInt("errorNum");
                String error_msg = bundle.getString("msg");
                alarmError(errorNum, error_msg);

            } else {
                Toast.makeText(QianPieExamineActivity.this, "操作成功！", Toast.LENGTH_SHORT).show();
                getData();
            }
        }

    };
    TextWatcher mTextWatcher = new TextWatcher() {
        private int n = 0;

        @Override
        public void afterTextChanged(Editable s) {
            // Keeps the caret at the end of the text. Every edit reloads the list, so each
            // keystroke sends one request.
            n = s.length();
            mKeyword.setSelection(n);
            getData();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };
    private Handler Handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            QPList result = (QPList) bundle.getSerializable("result");
            // A null result means failure and leads to alarmError in the else branch; the loader
            // is hidden in both cases.
            if (result != null) {
                //分页 
                currentPage = result.getCurrentPage();
                // Paging state is reset from each full reload, so a later "more" continues from
                // the page this response reports.
                pageCount = result.getPageCount();

                // Badge rule: over 99 shows "99+", zero hides the badge, anything else shows the
                // number. For example 150 gives "99+" and 7 gives "7". count3 follows the same
                // rule.
                if (result.getWeiExamineCount() > 99) {
                    count1.setVisibility(View.VISIBLE);
                    count1.setText("99+");
                } else if (result.getWeiExamineCount() == 0) {
                    count1.setVisibility(View.GONE);
                } else {
                    count1.setVisibility(View.VISIBLE);
                    count1.setText("" + result.getWeiExamineCount());
                }
                if (result.getNcopyCount() > 99) {
                    count3.setVisibility(View.VISIBLE);
                    count3.setText("99+");
                } else if (result.getNcopyCount() == 0) {
                    count3.setVisibility(View.GONE);
                } else {
                    count3.setVisibility(View.VISIBLE);
                    count3.setText("" + result.getNcopyCount());
                }
                typeList = result.getTypeList();
                // The list is cleared in place rather than replaced, so qpAdapter, which wraps
                // this instance, stays in step.
                if (qianpiList != null) {
                    qianpiList.clear();
                }
                if (result.getQianpiList() != null && result.getQianpiList().size() > 0) {
                    listView.setVisibility(View.VISIBLE);
                    ly_nodata.setVisibility(View.GONE);
                    qianpiList.addAll(result.getQianpiList());
                    listView.setAdapter(qpAdapter);
                    qpAdapter.notifyDataSetChanged();
                } else {
                    listView.setVisibility(View.GONE);
                    ly_nodata.setVisibility(View.VISIBLE);
                    // An empty page hides the list and shows the no-data panel; isSearch picks
                    // which text it shows.
                    if (isSearch == 0) {
                        tv_nodata.setText("暂无数据");
                    } else {
                        tv_nodata.setText("查询无数据");
                    }

                }
                // This listener and the refresh listener are set again on every successful
                // response, replacing the earlier ones.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    /**
                     * 跳转界面
                     */
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // One is taken off the clicked position before indexing qianpiList, so the
                        // list's row positions are treated as one ahead of the list indexes. The
                        // current status goes to the detail screen along with the item id.
                        int dataId = qianpiList.get(position - 1).getDataId();
                        Intent intent = new Intent(QianPieExamineActivity.this, QPDetailActivity.class);
                        intent.putExtra("status", status);
                        intent.putExtra("dataId", dataId);
                        startActivity(intent);
                    }
                });
                listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                    @Override
                    public Object refreshing() {
                        // Uses the same filters as getData, plus page 1, and posts synchronously;
                        // the returned string is handed on to refreshed().
                        Map<String, String> params = new HashMap<>();
                        params.put("currentPage", "1");
                        params.put("symbol", "1");
                        params.put("typeId", "" + typeId);        //					类型id
                        params.put("dateQuery", "" + dateQuery);    //			日期
                        params.put("status", "" + status);            //			数据状态
                        params.put("pageSize", String.valueOf(20));
                        if (mKeyword.length() > 0) {
                            params.put("keyword", "" + mKeyword.getText());
                        }
                        // 使用同步访问
                        String jsonString = HttpHelper.getInstance().doPost("/qianpiExamineListQry", params);
                        // 判断是否被迫下线
                        if ("login".equals(jsonString)) {
                            // If the server answers "login", a LoginHandler is run on a new looper
                            // for this thread. Looper.loop blocks until that looper quits, so the
                            // string is only returned after that.
                            Looper.prepare();
                            LoginHandler loginHandler = new LoginHandler();
                            LoginHandler.activity = QianPieExamineActivity.this;
                            loginHandler.obtainMessage().sendToTarget();
                            Looper.loop();
                        }
                        return jsonString;
                    }

                    @Override
                    public void refreshed(Object object) {
                        String jsonString = (String) object;
                        // 将json转换成bean
                        JsonDataParser<QPList> parser = new JsonDataParser<QPList>();
                        // An unparsable reply is dropped with no message; a reply whose code is
                        // not "000000" opens a dialog and leaves the rows unchanged.
                        QPList responseBean = parser.parse(jsonString, QPList.class);
                        if (responseBean == null)
                            return;
                        if (!"000000".equals(responseBean.getCode())) {
                            DialogUtil.showDialog(QianPieExamineActivity.this, responseBean, false);
                            return;
                        }
                        List<QPItem> resultList = responseBean.getQianpiList();
                        // An empty page leaves the rows already shown in place, along with
                        // currentPage and pageCount.
                        if (resultList != null && resultList.size() > 0) {
                            currentPage = responseBean.getCurrentPage();
                            pageCount = responseBean.getPageCount();
                            qianpiList.clear();
                            qianpiList.addAll(resultList);
                            qpAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void more() {
                        Map<String, String> params = new HashMap<>();
                        // The next page is currentPage + 1. Once currentPage reaches pageCount it
                        // asks for pageCount + 1 instead: currentPage 1 with pageCount 3 asks for
                        // page 2, and 3 with 3 asks for page 4.
                        if (currentPage >= pageCount) {
                            params.put("currentPage", "" + (pageCount + 1));
                        } else {
                            params.put("currentPage", "" + (currentPage + 1));

                        }

                        params.put("symbol", "2");
                        params.put("typeId", "" + typeId);        //					类型id
                        params.put("dateQuery", "" + dateQuery);    //			日期
                        params.put("status", "" + status);            //			数据状态
                        params.put("pageSize", String.valueOf(20));
                        if (mKeyword.length() > 0) {
                            params.put("keyword", "" + mKeyword.getText());
                        }
                        // Paging carries symbol 2. Pull-to-refresh posts to the same path with symbol 1
                        // and page 1.
                        new AsyncHttpHelper<QPList>(QianPieExamineActivity.this, moreHandler, "/qianpiExamineListQry", QPList.class, params).doGet();
                    }
                });

            } else {
                int errorNum = bundle.getInt("errorNum");
                String error_msg = bundle.getString("msg");
                alarmError(errorNum, error_msg);

            }
        }

    };
    private Handler moreHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            Bundle bundle = msg.getData();
            QPList result = (QPList) bundle.getSerializable("result");
            if (result != null) {
                //分页 
                currentPage = result.getCurrentPage();
                // Rows are appended, not replaced; an empty page adds nothing but still moves
                // currentPage.
                if (result.getQianpiList() != null && result.getQianpiList().size() > 0) {
                    qianpiList.addAll(result.getQianpiList());
                    qpAdapter.notifyDataSetChanged();
                }
                // The footer is closed on success and on failure, so the list does not stay in its
                // loading state after an error.
                listView.finishFootView();

            } else {
                int errorNum = bundle.getInt("errorNum");
                String error_msg = bundle.getString("msg");
                alarmError(errorNum, error_msg);
                listView.finishFootView();
            }
        }
    };

    private void setBtnStatus(int status) {

        // All three tabs are first reset to the unselected colour and grey underline; then only
        // the tab matching status is highlighted. A value other than 1 to 3 leaves every tab
        // unselected.
        ly1.setTextColor(getResources().getColor(R.color.black_1f));
        ly2.setTextColor(getResources().getColor(R.color.black_1f));
        ly3.setTextColor(getResources().getColor(R.color.black_1f));

        ly1.setCompoundDrawables(null, null, null, bDrawable);
        ly2.setCompoundDrawables(null, null, null, bDrawable);
        ly3.setCompoundDrawables(null, null, null, bDrawable);

        // The mark-all-read button is hidden by default and shown only on tab 3.
        btn_yidu.setVisibility(View.GONE);


        if (status == 1) {
            ly1.setTextColor(getResources().getColor(R.color.biaotilan));
            ly1.setCompoundDrawables(null, null, null, bottomDrawable);
        } else if (status == 2) {
            ly2.setTextColor(getResources().getColor(R.color.biaotilan));
            ly2.setCompoundDrawables(null, null, null, bottomDrawable);
        } else if (status == 3) {
            ly3.setTextColor(getResources().getColor(R.color.biaotilan));
            ly3.setCompoundDrawables(null, null, null, bottomDrawable);
            btn_yidu.setVisibility(View.VISIBLE);
        }
        // Every tab change reloads the list with the new status.
        getData();
    }

    private void initUI() {

        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

        ly1 = (TextView) findViewById(R.id.ly1);
        ly2 = (TextView) findViewById(R.id.ly2);
        ly3 = (TextView) findViewById(R.id.ly3);
        count1 = (TextView) findViewById(R.id.count1);
        count2 = (TextView) findViewById(R.id.count2);
        count3 = (TextView) findViewById(R.id.count3);
        btn_yidu = (ImageView) findViewById(R.id.btn_yidu);
        tv_typename = (TextView) findViewById(R.id.tv_typename);
        riqing = (TextView) findViewById(R.id.riqing);
        listView = (RefreshListView) findViewById(R.id.list);
        ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
        tv_nodata = (TextView) findViewById(R.id.activity_nodata_tv);
        mKeyword = (ClearEditText) findViewById(R.id.search_ed_keyword);

        D_dialog = (RelativeLayout) findViewById(R.id.ly_down_dialog_qianpi);
        dialog_list = (ListView) findViewById(R.id.dialog_list);
        btn_cancel = findViewById(R.id.btn_cancel);

        // The keyword field starts with no cursor and cannot take focus, though the text watcher
        // still reloads the list on any change to its text.
        mKeyword.setCursorVisible(false);
        mKeyword.setFocusable(false);

        // These list instances must stay the ones the adapters wrap, because later code only
        // clears and refills them.
        qianpiList = new ArrayList<>();
        qpAdapter = new QPAdapter(this, qianpiList);

        typeList = new ArrayList<>();
        typeItem = new ArrayList<>();
        menuChooseAdapter = new MenuChooseAdapter(QianPieExamineActivity.this, typeItem);

    }

    /**
     * 标题返回
     */
    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            QianPieExamineActivity.this.finish();
        }
    };

    @Override
    protected void onResume() {
        // Reloads every time the screen comes back, for example from the detail screen, so the
        // rows and badges show any changes made there.
        super.onResume();
        getData();
    }

    /*
     * 错误提示
     * 4:登录失效，跳转到登录
     */
    public void alarmError(int errorNum, String msg) {
        // Code 3 shows the message with a blank title and only closes. Code 4 closes the dialog
        // and opens LoginActivity without finishing this screen. Any other code shows nothing.
        if (errorNum == 3) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(QianPieExamineActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(QianPieExamineActivity.this);
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                            Intent intent = new Intent(QianPieExamineActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
            selfOnlyDialog.show();
        }
    }

}
