/*
 * Shows a two-tab list of temporary-labour review records, pending or reviewed, fetched from the
 * server with an optional applicant-name keyword. Every full reload goes through getData, and its
 * reply lands in handler. handler refills the shared arrayList behind the adapter and updates the
 * tab badges. On each successful reply it also re-attaches the item-click, pull-to-refresh and
 * load-more listeners. Load-more replies arrive in moreHandler and append to the same list, while
 * pull-to-refresh replaces it. Tab clicks set status and then call hint, which clears any search
 * and reloads, and the status, isSearch, currentPage and pageCount fields are shared by all these
 * paths.
 */
package com.priledor.view.shenhetai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.RefreshListView;
import com.belrara.model.Empty_;
import com.belrara.model.ExamineList;
import com.belrara.model.ShenheList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.YiduDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LSGExamine extends Activity {

    // 刷新列表
    RefreshListView listView = null;

    private KQContentListAdapter adapter;// 申请列表

    private EditText ed_keyword;

    private TextView topTitle;

    private int status = 1;//1-待审核，2-已审核

    /**
     * Page number last reported by the server; more() derives the next page to request from it and
     * pageCount.
     */
    private int currentPage = 1;
    private int pageCount;//总页数
    private int isSearch = 0;//0-没有搜索，1-搜索

    /**
     * Created once in onCreate and only cleared and refilled afterwards, so the adapter built on
     * it keeps seeing the same list object.
     */
    private List<ExamineList> arrayList = null;

    private LinearLayout ly_nodata;
    private TextView tv_nodata;
    private TextView ly1;
    private TextView ly2;
    private TextView count1;
    private TextView count2;

    /**
     * bottomDrawable underlines the selected tab and bDrawable the unselected one; the two tab
     * listeners swap them.
     */
    private Drawable bottomDrawable;
    private Drawable bDrawable;

    private ImageView img_search;
    private ImageView del;
    private Button btn;
    private SelfOnlyDialog selfOnlyDialog;
    private LinearLayout loadImgLinear;
    private ImageView btn_yidu;

    private RadioButton backButton;

    /**
     * Runs after onCreate and again on every return from another screen, such as the detail page,
     * so the list reloads for the current tab and keyword.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);// activity加入
        // requestWindowFeature has to precede setContentView, and setFeatureInt has to follow it,
        // for the custom title layout to be applied.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); // 自定义标题栏
        setContentView(R.layout.activity_jiaban_examine);//临时用工审核
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_1);/* 自定义标题栏 */

        // The back control, title and keyword box belong to the custom title layout, so they are
        // looked up through the window.
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        topTitle.setText("临时用工审核");

        bottomDrawable = getResources().getDrawable(R.drawable.heng);
        // setCompoundDrawables draws a drawable using its own bounds, so each one is given its
        // minimum size here before use.
        bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(),
                bottomDrawable.getMinimumHeight());//给选择框标记
        bDrawable = getResources().getDrawable(R.drawable.heng_gray);
        bDrawable.setBounds(0, 0, bDrawable.getMinimumWidth(),
                bDrawable.getMinimumHeight());//给选择框标记
        ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
        tv_nodata = (TextView) this.findViewById(R.id.activity_nodata_tv);
        listView = (RefreshListView) this.findViewById(R.id.list);
        ly1 = (TextView) findViewById(R.id.ly1);
        ly2 = (TextView) findViewById(R.id.ly2);
        count1 = (TextView) findViewById(R.id.count1);
        count2 = (TextView) findViewById(R.id.count2);
        btn_yidu = (ImageView) findViewById(R.id.btn_yidu);
        // The adapter is built once on this list; it is attached to listView only when a reply
        // with rows arrives.
        arrayList = new ArrayList<ExamineList>();
        adapter = new KQContentListAdapter(this, arrayList);

        // First tab selects status 1 and hides the mark-as-read button.
        ly1.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {
                ly1.setTextColor(getResources().getColor(R.color.biaotilan));
                ly2.setTextColor(getResources().getColor(R.color.black1));
                ly1.setCompoundDrawables(null, null, null, bottomDrawable);
                ly2.setCompoundDrawables(null, null, null, bDrawable);
                btn_yidu.setVisibility(View.GONE);
                status = 1;
                hint();
            }
        });
        // Second tab selects status 2 and shows the mark-as-read button.
        ly2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                ly1.setTextColor(getResources().getColor(R.color.black1));
                ly2.setTextColor(getResources().getColor(R.color.biaotilan));
                ly1.setCompoundDrawables(null, null, null, bDrawable);
                ly2.setCompoundDrawables(null, null, null, bottomDrawable);
                btn_yidu.setVisibility(View.VISIBLE);
                status = 2;
                hint();
            }
        });
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        ed_keyword = (EditText) getWindow().findViewById(R.id.ed_keyword);
        // The box starts unfocusable, so a tap only runs the click listener below, which turns it
        // into an editable search field.
        ed_keyword.setCursorVisible(false);
        ed_keyword.setFocusable(false);

        ed_keyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // img_search, del and btn are assigned further down in onCreate; this listener
                // reads them only when clicked, after they are set.
                ed_keyword.setGravity(Gravity.LEFT);
                img_search.setVisibility(View.VISIBLE);
                del.setVisibility(View.VISIBLE);
                btn.setVisibility(View.VISIBLE);
                ed_keyword.setHint("输入申请人姓名 ");
                ed_keyword.setFocusable(true);
                ed_keyword.setFocusableInTouchMode(true);
                ed_keyword.setCursorVisible(true);
            }
        });
        img_search = (ImageView) findViewById(R.id.img_search);
        del = (ImageView) findViewById(R.id.del);
        btn = (Button) findViewById(R.id.btn);
        // Cancel button: leaves search mode, hides the keyboard and reloads without a keyword, the
        // same steps hint performs.
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ed_keyword.setText("");
                ed_keyword.setHint("搜索");
                ed_keyword.setCursorVisible(false);
                isSearch = 0;
                ed_keyword.setGravity(Gravity.CENTER);
                img_search.setVisibility(View.GONE);
                del.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
                getData();
            }
        });
        // Clears the keyword but keeps isSearch at 1, so getData sends no keyword and an empty
        // reply shows the no-query-data text.
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ed_keyword.setText("");
                isSearch = 1;
                ed_keyword.setHint("输入申请人姓名 ");
                getData();
            }
        });
        ed_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            //软键盘搜索监听
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a query; returning false leaves the event
                // unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    isSearch = 1;
                    getData();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
                }
                return false;
            }
        });
        btn_yidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final YiduDialog yiduDialog = new YiduDialog(LSGExamine.this);

                yiduDialog.setMessage("将审核页所有消息标为已读？");
                // The mark-read label is wired through the No listener and the cancel label
                // through the Yes listener; the request's reply is handled by Dhandler, which
                // reloads the list on success.
                yiduDialog.setNoOnclickListener("标为已读",
                        new YiduDialog.onNoOnclickListener() {

                            @Override
                            public void onNoClick() {
                                loadImgLinear.setVisibility(View.VISIBLE);
                                Map<String, String> map = new HashMap<String, String>();
                                map.put("doType", "2");
                                map.put("type", "8");
                                AsyncHttpHelper<Empty_> myHttpHelper = new AsyncHttpHelper<Empty_>(LSGExamine.this, Dhandler, "/examineMarkRead", Empty_.class, map);
                                myHttpHelper.doGet();
                                yiduDialog.dismiss();
                            }
                        });
                yiduDialog.setYesOnclickListener("取消",
                        new YiduDialog.onYesOnclickListener() {

                            @Override
                            public void onYesClick() {
                                yiduDialog.dismiss();
                            }
                        });
                yiduDialog.show();

            }
        });
    }

    /**
     * Puts the search box back in its idle state, clears isSearch and reloads, so a tab switch
     * fetches the new status without the old keyword.
     */
    private void hint() {
        ed_keyword.setText("");
        ed_keyword.setHint("搜索");
        ed_keyword.setCursorVisible(false);
        isSearch = 0;
        ed_keyword.setGravity(Gravity.CENTER);
        img_search.setVisibility(View.GONE);
        del.setVisibility(View.GONE);
        btn.setVisibility(View.GONE);
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
        getData();
    }

    /**
     * Handles the mark-as-read response. Any failure is shown through alarmError with its
     * errorNum.
     */
    private Handler Dhandler = new Handler() {// 定义获取数据处理器
        @Override
        public void handleMessage(Message msg) {

            // The overlay is hidden before either branch; on success getData shows it again for
            // the reload.
            loadImgLinear.setVisibility(View.GONE);
            Bundle b = msg.getData();
            Empty_ result = (Empty_) b.getSerializable("result");
            if (result == null) {
                int errorNum = b.getInt("errorNum");
                String desc = b.getString("msg");
                alarmError(errorNum, desc);
            } else {
                Toast.makeText(LSGExamine.this, "操作成功！", Toast.LENGTH_SHORT).show();
                getData();
            }
        }
    };

    /**
     * 查看申请记录
     */
    private void getData() {
        // Sends page size 20, the current status and the keyword if one is typed; no currentPage
        // is sent, and handler replaces the list with the reply.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<String, String>();
        map.put("pageSize", String.valueOf(20));
        map.put("type", "1");
        map.put("status", "" + status);
        // An empty box leaves the keyword out entirely, so a blank search lists everything in the
        // tab.
        if (ed_keyword.length() > 0) {
            map.put("keyword", ed_keyword.getText() + "");
        }
        AsyncHttpHelper<ShenheList> myHttpHelper = new AsyncHttpHelper<ShenheList>(LSGExamine.this, handler, "/yonggongExamineListQry", ShenheList.class, map);
        myHttpHelper.doGet();
    }

    /**
     * 第一次刷新调用
     */
    private Handler handler = new Handler() {// 定义获取数据处理器
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle b = msg.getData();
            ShenheList result = (ShenheList) b.getSerializable("result");
            if (result == null) {
                int errorNum = b.getInt("errorNum");
                String desc = b.getString("msg");
                alarmError(errorNum, desc);
            } else {
                // Both paging fields come from the reply so that more() can pick the next page.
                currentPage = result.getCurrentPage();
                pageCount = result.getPageCount();
                // Badge rule for each tab: above 99 shows 99+, zero hides the badge, otherwise the
                // number; e.g. 150 shows 99+ and 7 shows 7. count1 uses getWeiExamineCount and
                // count2 uses getBaoBeiCount.
                if (result.getWeiExamineCount() > 99) {
                    count1.setVisibility(View.VISIBLE);
                    count1.setText("99+");
                } else if (result.getWeiExamineCount() == 0) {
                    count1.setVisibility(View.GONE);
                } else {
                    count1.setVisibility(View.VISIBLE);
                    count1.setText(result.getWeiExamineCount() + "");
                }
                if (result.getBaoBeiCount() > 99) {
                    count2.setVisibility(View.VISIBLE);
                    count2.setText("99+");
                } else if (result.getBaoBeiCount() == 0) {
                    count2.setVisibility(View.GONE);
                } else {
                    count2.setVisibility(View.VISIBLE);
                    count2.setText(result.getBaoBeiCount() + "");
                }
                if (result.getExamineList() != null
                        && !result.getExamineList().isEmpty()) {
                    listView.setVisibility(View.VISIBLE);
                    ly_nodata.setVisibility(View.GONE);

                    // Rows are cleared and refilled in place so the adapter keeps its list.
                    if (arrayList != null) {
                        arrayList.clear();
                    }

                    arrayList.addAll(result.getExamineList());
                    // setAdapter runs on every reply with rows; until the first one, listView has
                    // no adapter.
                    listView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    listView.setVisibility(View.GONE);
                    ly_nodata.setVisibility(View.VISIBLE);
                    if (isSearch == 0) {
                        tv_nodata.setText("暂无记录");
                    } else {
                        tv_nodata.setText("查询无数据");
                    }
                }
                // These listeners are set again on every successful reply to getData, replacing
                // the earlier ones.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        // Position 0 is skipped and later positions are shifted by one, so
                        // position 1 opens arrayList entry 0; the detail screen receives the item
                        // and the current status.
                        if (position != 0) {
                            ExamineList exam = arrayList.get(position - 1);
                            Intent intent = new Intent();
                            intent.setClass(LSGExamine.this,
                                    LSGExamineDetails.class);
                            intent.putExtra("oneItem", exam);
                            intent.putExtra("type", status);
                            startActivity(intent);
                        }
                    }
                });

                listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

                    @Override
                    public Object refreshing() {
                        // Runs a synchronous POST for page 1 with symbol 1 and returns the raw
                        // JSON; refreshed below casts its argument to a String and parses it.
                        Map<String, String> map = new HashMap<String, String>();
                        if (ed_keyword.length() > 0) {
                            map.put("keyword", ed_keyword.getText() + "");
                        }
                        map.put("symbol", "1");
                        map.put("currentPage", "1");
                        map.put("type", "1");
                        map.put("status", status + "");
                        String json = HttpHelper.getInstance().doPost("/yonggongExamineListQry", map);
                        // A reply of login means the session has ended: a Looper is prepared on
                        // this thread so a LoginHandler can be made here with this activity, its
                        // message is sent, and Looper.loop then blocks this thread while the loop
                        // runs.
                        if ("login".equals(json)) {
                            Looper.prepare();
                            Handler handler = new LoginHandler();
                            LoginHandler.activity = LSGExamine.this;
                            Message msg = handler.obtainMessage();
                            msg.sendToTarget();
                            Looper.loop();
                        }
                        return json;
                    }

                    @Override
                    public void refreshed(Object data) {
                        String json = (String) data;

                        JsonDataParser<ShenheList> parser = new JsonDataParser<ShenheList>();
                        ShenheList result = parser.parse(json, ShenheList.class);
                        if (result == null) {
                            return;
                        }
                        // Any code other than 000000 is shown in a dialog and the list is left
                        // unchanged.
                        if (!"000000".equals(result.getCode())) {
                            DialogUtil.showDialog(LSGExamine.this, result, false);
                            return;
                        }
                        List<ExamineList> list = result.getExamineList();
                        // Only a non-empty page replaces the rows and paging fields; an empty one
                        // leaves the current list as it is.
                        if (list != null && list.size() > 0) {
                            currentPage = result.getCurrentPage();
                            pageCount = result.getPageCount();
                            arrayList.clear();
                            arrayList.addAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void more() {
                        // Requests the next page and appends it through moreHandler. Once
                        // currentPage reaches pageCount it asks for pageCount + 1, e.g. page 3 of
                        // 3 requests page 4, while page 1 of 3 requests page 2.
                        Map<String, String> map = new HashMap<String, String>();
                        if (ed_keyword.length() > 0) {
                            map.put("keyword", ed_keyword.getText() + "");
                        }
                        map.put("symbol", "2");
                        if (currentPage >= pageCount) {
                            map.put("currentPage", (pageCount + 1) + "");
                        } else {
                            map.put("currentPage", (currentPage + 1) + "");
                        }
                        map.put("type", "1");
                        map.put("pageSize", String.valueOf(20));
                        map.put("status", status + "");

                        AsyncHttpHelper<ShenheList> myHttpHelper = new AsyncHttpHelper<ShenheList>(LSGExamine.this, moreHandler, "/yonggongExamineListQry", ShenheList.class, map);
                        myHttpHelper.doGet();

                    }
                });
            }


        }
    };
    /**
     * 加载更多调用
     */
    private Handler moreHandler = new Handler() {// 定义获取数据处理器

        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            ShenheList result = (ShenheList) b.getSerializable("result");
            if (result == null) {
                int errorNum = b.getInt("errorNum");
                String desc = b.getString("msg");
                alarmError(errorNum, desc);
                listView.finishFootView();
            } else {
                // Only currentPage is updated here; pageCount keeps the value from the last full
                // load or refresh.
                currentPage = result.getCurrentPage();

                if (result.getExamineList() != null
                        && result.getExamineList().size() > 0) {
                    // Rows are appended rather than replaced, so item positions stay aligned with
                    // arrayList, shifted by one.
                    arrayList.addAll(result.getExamineList());
                    adapter.notifyDataSetChanged();
                }
                // finishFootView is called on a successful response and on a failed one.
                listView.finishFootView();
            }
        }

    };

    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Reacts only to errorNum 3 and 4. For 3 it shows desc in a one-button dialog. For 4 it shows
     * the same dialog and then opens LoginActivity when it is confirmed. Any other value shows
     * nothing.
     */
    public void alarmError(int errorNum, String desc) {
        if (errorNum == 3) {
            // The dialog is kept in a field so that the confirm listener can dismiss it.
            selfOnlyDialog = new SelfOnlyDialog(LSGExamine.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(desc);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {

                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            selfOnlyDialog = new SelfOnlyDialog(LSGExamine.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(desc);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {

                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                            Intent intent = new Intent(LSGExamine.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
            selfOnlyDialog.show();
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes the screen; the method returns false for every key, including back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            finish();// 系统返回按钮
        }

        return false;
    }
}
