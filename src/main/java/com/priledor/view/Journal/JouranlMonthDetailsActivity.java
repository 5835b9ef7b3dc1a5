/*
 * Shows one user's report summary for a month: counts of days, missed days and daily, weekly and
 * monthly reports, plus a paged, pull-to-refresh list of those reports with like, comment, score
 * and delete actions. getData and the month controls send the month query, and the reply goes to
 * Handler1, which fills the header and list and then installs the refresh listener whose more()
 * pages through moreHandler. Like, comment, score and delete all report to praiseHandler, which
 * calls Refresh. Refresh reloads every page loaded so far in one request, answered by HandlerRE.
 * The fields here are shared state for all of these requests and handlers.
 */
package com.priledor.view.Journal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.MyGridView;
import com.control.diy.RefreshListView;
import com.belrara.model.Empty_;
import com.belrara.model.JouranlList;
import com.belrara.model.JouranlReportList;
import com.belrara.model.NameItem;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.Journal.adapter.JouranlDetailsItemAdapter;
import com.priledor.view.Journal.adapter.JouranlScoreAdapter;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  日志月份汇总详情
 */
public class JouranlMonthDetailsActivity extends Activity {

    /**
     * Paired with ReadNum: isRead true means the unread-only filter is on, and then ReadNum is 0.
     */
    private boolean isRead = false;
    /**
     * Sent as changeType on every month query: "-1" from btn_up, "1" from btn_down and "0" for a
     * reload or a picked month.
     */
    private String changeType = "0";
    /**
     * Starts as the "dateQuery" intent extra, is replaced by the dateQuery of each Handler1 reply,
     * and is set to a "yyyy-MM" string when a month is picked.
     */
    private String dateQuery = "";
    /**
     * Taken from the "userId" intent extra, with 0 when it is absent, and sent with every month
     * query.
     */
    private int userId = 0;

    private LinearLayout loadImgLinear;
    private TextView btn_up,btn_down,btn_look_read;
    private TextView tv_show,tv_month_day,tv_month_no_send,tv_month_dayly,tv_month_weekly,tv_month_monthly;

    private TextView dialog_btn_send;//发送
    private TextView score_btn_cancel,score_btn_sure;

    private RefreshListView list_content;
    /**
     * ReadNum is the isRead value sent to the server: 1 while the filter is off and 0 while it is
     * on. currentPage is the last page number a response returned.
     */
    private int ReadNum = 1,currentPage = 1;
    /**
     * The one list the adapter shows. Full loads clear and refill it, and loading more appends to
     * it, so the adapter must keep this instance.
     */
    private List<JouranlReportList> reportList;
    private JouranlDetailsItemAdapter detailsItemAdapter;

    private ImageView backButton,delButton;

    /**
     * drawablel1 marks the unread filter as on and drawablel2 as off. Their bounds are set in
     * initUI because setCompoundDrawables draws only drawables that already have bounds.
     */
    private Drawable drawablel1;
    private Drawable drawablel2;

    private LinearLayout ly_nodata;
    private TextView activity_nodata_tv;//无数据

    //评分
    private int Score = 0;
    /**
     * ReDataId and ReReplyId are set by DoClick before either panel opens, and getReplySet reads
     * them when it sends.
     */
    private int ReDataId = 0;//被评论或评分的日志ID
    private int ReReplyId = 0;//回复人id
    /**
     * Refilled with ten items scored 1 to 10 each time the score panel opens, and shared with
     * jouranlScoreAdapter.
     */
    private List<NameItem> ScoreList;
    private JouranlScoreAdapter jouranlScoreAdapter;
    private LinearLayout jouranl_dialog_score;
    private MyGridView score_list_score;

    //评论
    private EditText dialog_ed_comment;
    private RelativeLayout ry_review;
    private LinearLayout jouranl_dialog_review;

    /**
     * pageSize is the page length for normal queries. Total is pageSize times currentPage,
     * computed by Refresh so that every loaded page comes back in a single request.
     */
    private int pageSize = 20,pageCount,Total = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The custom title feature must be requested before setContentView; setFeatureInt below
        // can only come after it.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.jouranl_month_details);
        // 请注意，此语句必须需要在Activity.setContentView()方法之后才能调用。
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_search);
        // The title bar views live in the custom title layout, so they are looked up through the
        // window.
        backButton = (ImageView) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        delButton = (ImageView) getWindow().findViewById(R.id.del);
        delButton.setOnClickListener(delPage);

        TextView titletext = (TextView) getWindow().findViewById(R.id.top_title);
        titletext.setText("日志");

        //初始化
        initUI();
        // 没有参数时页面已关闭，控件未初始化
        if (isFinishing()) {
            return;
        }
        initClick();//点击事件
        initClick5();
    }

    //评分、评论点击监听
    private void initClick5() {
        // Marks one score as chosen, by equal count, and clears the rest. Score keeps that value,
        // and the confirm button takes its active look to show that a score is set.
        score_list_score.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < ScoreList.size(); i++) {
                    if (ScoreList.get(i).getCount() == ScoreList.get(position).getCount()) {
                        Score = ScoreList.get(i).getCount();
                        ScoreList.get(i).setChoose(true);
                    } else {
                        ScoreList.get(i).setChoose(false);
                    }
                }
                // This look is put back to grey when the panel closes, so the next opening starts
                // with the button inactive.
                score_btn_sure.setTextColor(getResources().getColor(R.color.white));
                score_btn_sure.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_jouranl));
                jouranlScoreAdapter.notifyDataSetChanged();
            }
        });

        score_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jouranl_dialog_score.setVisibility(View.GONE);
                score_btn_sure.setTextColor(getResources().getColor(R.color.black1));
                score_btn_sure.setBackground(getResources().getDrawable(R.drawable.btn_shape_jouranl_gray));
                // Resetting Score to 0 makes the confirm check fail until a new score is picked.
                Score = 0;
            }
        });

        score_btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Score of 0 means nothing was picked. Example: open, then confirm with no tap
                // shows the toast, while tapping "7" and then confirm sends content "7" with type
                // 2.
                if(Score>0) {
                    jouranl_dialog_score.setVisibility(View.GONE);
                    score_btn_sure.setTextColor(getResources().getColor(R.color.black1));
                    score_btn_sure.setBackground(getResources().getDrawable(R.drawable.btn_shape_jouranl_gray));
                    getReplySet(2);
                }else{
                    Toast.makeText(JouranlMonthDetailsActivity.this,"请选择分数",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The send button appears only once the comment box has focus. DoClick clears focus when
        // the panel opens, so the button stays hidden until the user taps into the box.
        dialog_ed_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){//获得焦点
                    dialog_btn_send.setVisibility(View.VISIBLE);
                }
            }
        });

        dialog_btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text counts as empty because of the trim.
                if(!TextUtils.isEmpty(dialog_ed_comment.getText().toString().trim())) {
                    // Must come before the text is cleared, because getReplySet reads the comment
                    // text straight from the EditText.
                    getReplySet(1);
                    dialog_ed_comment.setText("");
                    dialog_btn_send.setVisibility(View.GONE);
                    Score = 0;
                    jouranl_dialog_review.setVisibility(View.GONE);
                    // Hides the soft keyboard, which otherwise would stay up after the panel is
                    // hidden.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(dialog_ed_comment.getWindowToken(), 0);
                }else{
                    Toast.makeText(JouranlMonthDetailsActivity.this,"评论内容不能为空",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Tapping the area around the comment panel closes the panel, discards the text and hides
        // the keyboard without sending anything.
        ry_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jouranl_dialog_review.setVisibility(View.GONE);
                dialog_btn_send.setVisibility(View.GONE);
                dialog_ed_comment.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(dialog_ed_comment.getWindowToken(), 0);
            }
        });
    }

    //获取数据
    private void getData() {
        // Shows the loading view, which Handler1 hides again on either success or error.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String,String> map = new HashMap<>();
        map.put("pageSize",String.valueOf(pageSize));
        // Always asks for the first page. Paging beyond it goes through more() once Handler1 has
        // installed the refresh listener.
        map.put("currentPage",0+"");
        map.put("userId",userId+"");
        map.put("dateQuery",dateQuery+"");
        map.put("changeType",changeType+"");
        map.put("isRead",ReadNum+"");
        // The reply comes to Handler1, which fills the summary header and replaces the list.
        AsyncHttpHelper<JouranlList> getHelper = new AsyncHttpHelper<JouranlList>(JouranlMonthDetailsActivity.this, Handler1, "/userReportMonthlyQry", JouranlList.class, map);
        getHelper.doGet();
    }

    private void initClick() {
        // btn_up and btn_down send changeType "-1" and "1" together with the current dateQuery.
        // Handler1 then overwrites dateQuery and the shown month with what the reply returns.
        btn_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeType = "-1";
                getData();
            }
        });

        tv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdate();
            }
        });

        btn_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeType = "1";
                getData();
            }
        });

        // Flips the unread-only filter and reloads with changeType "0", so the query keeps the
        // same dateQuery and only the filter changes.
        btn_look_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isRead){
                    isRead = false;
                    ReadNum = 1;
                    btn_look_read.setCompoundDrawables(drawablel2,null,null,null);
                }else {
                    isRead = true;
                    ReadNum = 0;
                    btn_look_read.setCompoundDrawables(drawablel1,null,null,null);
                }
                changeType = "0";
                getData();
            }
        });

        // The adapter reports row actions here. LookClick and MonthClick do nothing on this
        // screen.
        detailsItemAdapter.setoperJouranlClick(new JouranlDetailsItemAdapter.operJouranlClick() {
            @Override
            public void LookClick(View view, String value) {
            }

            @Override
            public void DetailsClick(View view, int DataId) {//查看详情
                // Opens the detail screen for one report, passing its id as "dataId" and 1 as
                // "type".
                Intent i = new Intent(JouranlMonthDetailsActivity.this, JouranlDetailsActivity.class);
                i.putExtra("dataId", DataId);
                i.putExtra("type", 1);
                startActivity(i);
            }

            @Override
            public void DoClick(View view, int ClickId, int ReplyId, int type) {//评论与评分
                // Stores the ids first, because the send and confirm handlers later read them from
                // these fields.
                ReReplyId = ReplyId;
                ReDataId = ClickId;
                if (type == 1) {//评论
                    jouranl_dialog_review.setVisibility(View.VISIBLE);
                    // Clearing focus keeps the send button hidden until the user focuses the box,
                    // which fires the focus listener.
                    dialog_ed_comment.clearFocus();
                }else if (type == 2) {//评分
                    if (ScoreList != null) {
                        ScoreList.clear();
                    }
                    // Rebuilds the scores 1 to 10 with nothing chosen, so a choice left from an
                    // earlier opening does not carry over.
                    for (int i = 0; i < 10; i++) {
                        NameItem nameItem = new NameItem();
                        nameItem.setCount(i + 1);
                        ScoreList.add(nameItem);
                    }
                    // The adapter is set again each time the score panel opens, on a list that was
                    // just refilled.
                    score_list_score.setAdapter(jouranlScoreAdapter);
                    jouranlScoreAdapter.notifyDataSetChanged();
                    jouranl_dialog_score.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void MonthClick(View view, int ClickId) {
            }

            @Override
            public void PraiseClick(View view, int ClickId, int isPraise) {
                getPraise(isPraise, ClickId);
            }

            // Asks for confirmation first. Only the confirm button calls getDel, and both buttons
            // dismiss the dialog.
            @Override
            public void DelClick(View view, final int DataId) {//删除日志
                final SelfDialog selfDialog = new SelfDialog(JouranlMonthDetailsActivity.this);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("确定删除？");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        selfDialog.dismiss();
                        getDel(DataId);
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
    }

    /**
     * Reads the intent extras, binds the views and adapters, and then starts the first load. With
     * no extras it finishes the activity, and onCreate checks for that.
     */
    private void initUI() {
        if(getIntent().getExtras()==null){
            finish();
            return;
        }else{
            // A missing "userId" gives 0, and a missing "dateQuery" gives null, which the query
            // maps turn into the text "null".
            userId = getIntent().getIntExtra("userId",0);
            dateQuery = getIntent().getStringExtra("dateQuery");
        }

        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

        btn_up = (TextView) findViewById(R.id.btn_up);
        tv_show = (TextView) findViewById(R.id.tv_show);
        btn_down = (TextView) findViewById(R.id.btn_down);
        tv_month_day = (TextView) findViewById(R.id.tv_month_day);
        tv_month_no_send = (TextView) findViewById(R.id.tv_month_no_send);
        tv_month_dayly = (TextView) findViewById(R.id.tv_month_dayly);
        tv_month_weekly = (TextView) findViewById(R.id.tv_month_weekly);
        tv_month_monthly = (TextView) findViewById(R.id.tv_month_monthly);
        btn_look_read = (TextView) findViewById(R.id.btn_look_read);

        list_content = (RefreshListView) findViewById(R.id.list_content);
        ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
        activity_nodata_tv = (TextView) findViewById(R.id.activity_nodata_tv);


        // The adapter is built here but attached to the list only in Handler1, after the first
        // successful reply.
        reportList = new ArrayList<>();
        detailsItemAdapter = new JouranlDetailsItemAdapter(this,reportList);

        Resources res =getResources();
        // The bounds come from each drawable's minimum size, the size they need for
        // setCompoundDrawables.
        drawablel1 = res.getDrawable(R.mipmap.jouranl_xuan);
        drawablel1.setBounds(0, 0, drawablel1.getMinimumWidth(), drawablel1.getMinimumHeight());

        drawablel2 = res.getDrawable(R.mipmap.jouranl_weixuan);
        drawablel2.setBounds(0, 0, drawablel2.getMinimumWidth(), drawablel2.getMinimumHeight());

        //评分
        jouranl_dialog_score = (LinearLayout) findViewById(R.id.jouranl_dialog_score);
        score_list_score = (MyGridView) findViewById(R.id.score_list_score);
        score_btn_cancel = (TextView) findViewById(R.id.score_btn_cancel);
        score_btn_sure = (TextView) findViewById(R.id.score_btn_sure);
        // Created empty here and filled in DoClick when the score panel opens.
        ScoreList = new ArrayList<>();
        jouranlScoreAdapter = new JouranlScoreAdapter(this, ScoreList);

        //点击评论控制输入框弹出
        ry_review = (RelativeLayout) findViewById(R.id.ry_review);
        jouranl_dialog_review = (LinearLayout) findViewById(R.id.jouranl_dialog_review);
        dialog_ed_comment = (EditText) findViewById(R.id.dialog_ed_comment);
        dialog_btn_send = (TextView) findViewById(R.id.dialog_btn_send);

        // Called last, after every view the reply handlers touch has been bound.
        getData();//请求数据
    }

    //删除
    private void getDel(int DataId) {
        // When Util.isFastDoubleClick() returns true the tap is dropped and nothing is sent. The
        // same check guards getReplySet and getPraise.
        if (Util.isFastDoubleClick()) {
            return;
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("dataId", "" + DataId);
            AsyncHttpHelper<Empty_> getHelper = new AsyncHttpHelper<Empty_>(JouranlMonthDetailsActivity.this, praiseHandler, "/reportDelete", Empty_.class, map);
            getHelper.doGet();
        }
    }

    //评论与评分
    private void getReplySet(int type) {
        if (Util.isFastDoubleClick()) {
            return;
        } else {
            Map<String, String> map = new HashMap<>();
            // Both kinds of reply use the ids DoClick stored.
            map.put("dataId", "" + ReDataId);
            // Type 1 is a comment and sends replyId and the trimmed text. Any other type sends the
            // chosen Score as content, so a score of 8 is sent as content "8" and type "2".
            if(type==1) {
                map.put("replyId", "" + ReReplyId);
                map.put("content", "" + dialog_ed_comment.getText().toString().trim());
            }else{
                map.put("content", "" + Score);
            }
            map.put("type", "" + type);
            // Like delete and like, this reply goes to praiseHandler, which refreshes the list on
            // success.
            AsyncHttpHelper<Empty_> getHelper = new AsyncHttpHelper<Empty_>(JouranlMonthDetailsActivity.this, praiseHandler, "/reportReplySet", Empty_.class, map);
            getHelper.doGet();
        }
    }

    //点赞与取消
    private void getPraise(int isPraise, int ReportId) {
        // isPraise is passed on exactly as the adapter gave it, with the report id as dataId.
        if (Util.isFastDoubleClick()) {
            return;
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("dataId", "" + ReportId);
            map.put("isPraise", "" + isPraise);
            AsyncHttpHelper<Empty_> getHelper = new AsyncHttpHelper<Empty_>(JouranlMonthDetailsActivity.this, praiseHandler, "/reportPraiseSet", Empty_.class, map);
            getHelper.doGet();
        }
    }

    //点赞、评论、评分、删除后运行方法
    private Handler praiseHandler = new Handler() {
        // Handles the replies to delete, comment, score and like. An error goes to alarmError. On
        // success it clears the comment state and reloads all loaded pages so the changes show.
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            Empty_ json = (Empty_) bundle.getSerializable("result");
            // A null result means the request failed, and the bundle then holds errorNum and msg.
            if (json == null) {
                int errorNum = bundle.getInt("errorNum");
                String errorInfo = bundle.getString("msg");
                alarmError(errorNum, errorInfo);
            } else {
                Toast.makeText(JouranlMonthDetailsActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                dialog_ed_comment.setText("");
                dialog_btn_send.setVisibility(View.GONE);
                Score = 0;
                // These resets repeat what the send path already did, so the panel is closed after
                // any successful action as well.
                jouranl_dialog_review.setVisibility(View.GONE);
                //刷新数据
                Refresh();
            }
        }
    };

    /**
     * Handles Refresh replies. It shows the summary counts and month controls as they were and
     * only replaces the list rows.
     */
    private Handler HandlerRE = new Handler() {
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            JouranlList getData = (JouranlList) bundle.getSerializable("result");
            if (getData == null) {
                int errorNum = bundle.getInt("errorNum");
                String errorInfo = bundle.getString("msg");
                alarmError(errorNum, errorInfo);
            } else {
                // Total was set in Refresh to pageSize times currentPage. Dividing by 20, the
                // value of pageSize, gives back the same page count, so after a refresh of three
                // pages (Total 60) currentPage is still 3 and more() carries on from page 4.
                currentPage = Total/20;//配置当前页数
                pageCount = getData.getPageCount();
                // An empty reply shows the no-data view but leaves reportList as it was, now
                // hidden.
                if (getData.getReportList() != null && getData.getReportList().size() > 0) {
                    if(reportList!=null){
                        reportList.clear();
                    }
                    ly_nodata.setVisibility(View.GONE);
                    list_content.setVisibility(View.VISIBLE);
                    reportList.addAll(getData.getReportList());
                    detailsItemAdapter.notifyDataSetChanged();
                } else {//list为空
                    ly_nodata.setVisibility(View.VISIBLE);
                    list_content.setVisibility(View.GONE);
                    activity_nodata_tv.setText("暂无数据");
                }
            }
        }
    };

    /**
     * Handles every full month query. It updates the header, the month text and dateQuery, then
     * replaces the list and installs the pull-to-refresh and load-more handlers.
     */
    private Handler Handler1 = new Handler() {
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            JouranlList getData = (JouranlList) bundle.getSerializable("result");
            if (getData == null) {
                int errorNum = bundle.getInt("errorNum");
                String errorInfo = bundle.getString("msg");
                alarmError(errorNum, errorInfo);
            } else {
                // currentPage and pageCount set the limits that more() uses to choose the next
                // page.
                currentPage = getData.getCurrentPage();//配置当前页数
                pageCount = getData.getPageCount();
                tv_show.setText(getData.getDateShow());
                // Later up, down, filter and refresh requests send this dateQuery, so each month
                // step starts from the month the reply shows.
                dateQuery = getData.getDateQuery();
                // INVISIBLE keeps the space of btn_down in the layout, so the centered month text
                // does not move when stepping forward is not allowed.
                if(getData.getIsAllowClick()==1){
                    btn_down.setVisibility(View.VISIBLE);
                }else{
                    btn_down.setVisibility(View.INVISIBLE);
                }
                // The filter button appears only when isShow is 1, and the unread count is drawn
                // in red through Html.fromHtml.
                if(getData.getIsShow()==1){
                    btn_look_read.setVisibility(View.VISIBLE);
                    btn_look_read.setText(Html.fromHtml("只看未读"+"<font color='#ff0000'>"+getData.getUnreadSum()+"</font>"));
                }else{
                    btn_look_read.setVisibility(View.GONE);
                }
                tv_month_day.setText("本月共："+getData.getDaySum()+"天");
                tv_month_no_send.setText("本月未提交日报天数："+getData.getUnCommittedSum()+"天");
                tv_month_dayly.setText("日报："+getData.getDailySum()+"份");
                tv_month_weekly.setText("周报："+getData.getWeeklySum()+"份");
                tv_month_monthly.setText("月报："+getData.getMonthlySum()+"份");
                // A list with rows is shown in place of the old one. An empty list switches to the
                // no-data view and keeps the old rows, hidden.
                if (getData.getReportList() != null && getData.getReportList().size() > 0) {
                    if(reportList!=null){
                        reportList.clear();
                    }
                    ly_nodata.setVisibility(View.GONE);
                    list_content.setVisibility(View.VISIBLE);
                    reportList.addAll(getData.getReportList());
                    // The adapter is first attached here and is set again on each successful
                    // reply.
                    list_content.setAdapter(detailsItemAdapter);
                    detailsItemAdapter.notifyDataSetChanged();
                } else {//list为空
                    ly_nodata.setVisibility(View.VISIBLE);
                    list_content.setVisibility(View.GONE);
                    activity_nodata_tv.setText("暂无数据");
                }

                // The listener is set again on every successful reply, and its callbacks read the
                // shared fields at the time they run, not at the time this was set.
                list_content.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                    @Override
                    public Object refreshing() {
                        // Reloads the first page for the current month and filter by a direct
                        // HttpHelper.doPost call, with symbol "1".
                        Map<String, String> map = new HashMap<>();
                        map.put("symbol", "1");
                        map.put("currentPage", "1");
                        map.put("pageSize", String.valueOf(pageSize));
                        // This second put on "currentPage" replaces the "1" above, so "0" is the
                        // value sent.
                        map.put("currentPage", 0 + "");
                        map.put("userId", userId + "");
                        map.put("dateQuery", dateQuery + "");
                        map.put("changeType", changeType + "");
                        map.put("isRead", ReadNum + "");
                        String result = HttpHelper.getInstance().doPost("/userReportMonthlyQry",
                                map);
                        // A result of "login" routes to LoginHandler, with this activity stored on
                        // it for that handler to use.
                        if ("login".equals(result)) {
                            // Looper.prepare gives the calling thread a Looper, so the handler
                            // created after it can post to that thread.
                            Looper.prepare();
                            LoginHandler handler = new LoginHandler();
                            LoginHandler.activity = JouranlMonthDetailsActivity.this;
                            handler.obtainMessage().sendToTarget();
                            // Looper.loop() runs that thread's message queue and returns only once
                            // the looper quits, so the return below waits until then.
                            Looper.loop();
                        }
                        return result;
                    }

                    @Override
                    public void refreshed(Object obj) {
                        // The result text from refreshing() is parsed as a JouranlList. A parse
                        // failure returns quietly, and a code other than "000000" shows the server
                        // message through DialogUtil.
                        String result = (String) obj;
                        JsonDataParser<JouranlList> jdp = new JsonDataParser<JouranlList>();
                        JouranlList commendList = jdp.parse(result, JouranlList.class);
                        if (commendList == null) {
                            return;
                        }
                        if (!"000000".equals(commendList.getCode())) {
                            DialogUtil.showDialog(JouranlMonthDetailsActivity.this, commendList, false);
                            return;
                        }
                        List<JouranlReportList> commendItems = commendList.getReportList();
                        // Only a non-empty first page replaces the rows and resets the paging
                        // counters. An empty one leaves the list as it was.
                        if (commendItems != null && commendItems.size() > 0) {
                            currentPage = commendList.getCurrentPage();
                            pageCount = commendList.getPageCount();
                            reportList.clear();
                            reportList.addAll(commendItems);
                            detailsItemAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void more() {
                        // Asks for the page after currentPage with symbol "2". The reply goes to
                        // moreHandler, which appends it.
                        Map<String, String> map = new HashMap<>();
                        map.put("symbol", "2");
                        // Once the last page is reached the request goes one past it. Example:
                        // pageCount 3 and currentPage 3 ask for page 4, while currentPage 1 asks
                        // for page 2.
                        if (currentPage >= pageCount) {
                            map.put("currentPage", "" + (pageCount + 1));
                        } else {
                            map.put("currentPage", "" + (currentPage + 1));
                        }
                        map.put("pageSize", String.valueOf(pageSize));
                        map.put("userId", userId + "");
                        map.put("dateQuery", dateQuery + "");
                        map.put("changeType", changeType + "");
                        map.put("isRead", ReadNum + "");
                        AsyncHttpHelper<JouranlList> getHelper = new AsyncHttpHelper<JouranlList>(JouranlMonthDetailsActivity.this, moreHandler, "/userReportMonthlyQry",
                                JouranlList.class, map);
                        getHelper.doGet();
                    }
                });
            }
        }
    };

    //刷新数据
    private void Refresh() {
        // Reloads everything loaded so far as one page of Total rows. Example: currentPage 3 gives
        // a pageSize of 60, and with currentPage 0 it is 0.
        Total = pageSize *currentPage;
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String,String> map = new HashMap<>();
        // currentPage is not sent here, only the enlarged pageSize.
        map.put("pageSize",""+Total);
        map.put("userId",userId+"");
        map.put("dateQuery",dateQuery+"");
        map.put("changeType",changeType+"");
        map.put("isRead",ReadNum+"");
        AsyncHttpHelper<JouranlList> Helper = new AsyncHttpHelper<JouranlList>(JouranlMonthDetailsActivity.this, HandlerRE, "/userReportMonthlyQry", JouranlList.class, map);
        Helper.doGet();
    }

    /**
     * Handles load-more replies. New rows are appended to the list, and finishFootView runs on
     * both success and error so the footer is dismissed either way.
     */
    private Handler moreHandler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            JouranlList commendList = (JouranlList) bundle.getSerializable("result");
            if (commendList == null) {
                int errorNum = bundle.getInt("errorNum");
                String errorInfo = bundle.getString("msg");
                alarmError(errorNum, errorInfo);
                list_content.finishFootView();
            } else {
                // currentPage moves to the page the reply reports even when that page has no rows.
                currentPage = commendList.getCurrentPage();
                if (commendList.getReportList() != null && commendList.getReportList().size() > 0) {
                    reportList.addAll(commendList.getReportList());
                    detailsItemAdapter.notifyDataSetChanged();
                }
                list_content.finishFootView();
            }
        }
    };

    /**
     * 返回按钮
     */
    private OnClickListener backPage = new OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * 跳转到工作台菜单
     */
    private OnClickListener delPage = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Opens the main workbench screen and closes this one.
            Intent intent = new Intent(JouranlMonthDetailsActivity.this,GongzuotaiMainActivity.class);//应用主页
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 错误提示
     *
     * @param errorNum
     * @param errorInfo
     */
    public void alarmError(int errorNum, String errorInfo) {
        // Only errorNum 3 and 4 show anything. Code 3 shows the message with a blank title and OK,
        // and code 4 also opens LoginActivity on confirm. Any other code shows nothing.
        if (errorNum == 3) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorInfo);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setMessage(errorInfo);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(JouranlMonthDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

    /**
     * 滚轮
     */
    private static int START_YEAR = 1920, END_YEAR = 2100;
    /**
     * The year wheel covers START_YEAR to END_YEAR, so a wheel index is the year minus START_YEAR.
     * The month and day wheels use zero-based indexes for the numbers from 1. This dialog field is
     * replaced on each call to showdate.
     */
    private Dialog dialog;

    /**
     * Builds a bottom sheet with year, month and day wheels set to today. Confirming sets
     * dateQuery to "yyyy-MM" with changeType "0" and reloads. The day wheel only follows the month
     * length and is never sent.
     */
    private void showdate() {
        Calendar c = Calendar.getInstance();
        final int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which matches the month wheel index. That is why the month
        // name checks below use month + 1.
        final int month = c.get(Calendar.MONTH);
        final int day = c.get(Calendar.DAY_OF_MONTH);

        // Months with 31 days and months with 30 days, kept as text to match String.valueOf(month
        // + 1). Any other month is February.
        final String[] moon_big = new String[]{"1", "3", "5", "7", "8", "10",
                "12"};
        final String[] moon_small = new String[]{"4", "6", "9", "11"};
        final List<String> list_big = Arrays.asList(moon_big);
        final List<String> list_little = Arrays.asList(moon_small);

        dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View timepickerview = inflater.inflate(R.layout.time_layout_nodate, null);
        final TextView dateDiscription = (TextView) timepickerview.findViewById(R.id.dateDiscription);

        final WheelView wv_year = (WheelView) timepickerview.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        wv_year.setCyclic(true);// 可循环滚动
        wv_year.setLabel("年");// 添加文字
        // Example: in 2024 the year wheel starts at index 2024 - 1920 = 104.
        wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

        final WheelView wv_month = (WheelView) timepickerview.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        wv_month.setCurrentItem(month);

        final WheelView wv_day = (WheelView) timepickerview.findViewById(R.id.day);
        // The day range comes from the month and year. Example: February 2024 passes the
        // divisible-by-4 rule and gets 29 days. February 2100 is divisible by 100 but not by 400,
        // so it gets 28.
        wv_day.setCyclic(true);
        // 判断大小月及是否闰年,用来确定"日"的数据
        if (list_big.contains(String.valueOf(month + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (list_little.contains(String.valueOf(month + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            // 闰年
            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
                wv_day.setAdapter(new NumericWheelAdapter(1, 29));
            else
                wv_day.setAdapter(new NumericWheelAdapter(1, 28));
        }
        wv_day.setLabel("日");
        // The day index is zero-based, so the 15th is index 14.
        wv_day.setCurrentItem(day - 1);

        // The string this returns is not used, and the description view is simply set to a blank.
        getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
                wv_day.getCurrentItem(), true);
        dateDiscription.setText(" ");

        // 添加"年"监听
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A year change matters only for February. The day range is rebuilt from the month
                // wheel with the new year's leap test.
                int year_num = newValue + START_YEAR;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String
                        .valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(wv_month
                        .getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if ((year_num % 4 == 0 && year_num % 100 != 0)
                            || year_num % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }
                // The day wheel is read after its adapter was replaced, so it reflects the new
                // range.
                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
                        wv_day.getCurrentItem(), true);
                dateDiscription.setText(" ");
            }
        };

        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // The new month index plus one gives the month number used in the 31-day and
                // 30-day checks. February reads the year from the year wheel.
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (list_big.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (list_little.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    // The year wheel index plus START_YEAR gives the calendar year for the leap
                    // test.
                    if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
                            .getCurrentItem() + START_YEAR) % 100 != 0)
                            || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }
                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
                        wv_day.getCurrentItem(), true);
                dateDiscription.setText(" ");
            }
        };

        OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A day change does not change any range. It only recomputes the unused date text.
                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
                        wv_day.getCurrentItem(), true);
                dateDiscription.setText(" ");
            }
        };

        // The listeners are added after the first setCurrentItem calls, so the initial setup does
        // not fire them.
        wv_year.addChangingListener(wheelListener_year);
        wv_month.addChangingListener(wheelListener_month);
        wv_day.addChangingListener(wheelListener_day);

        // These public size fields on WheelView are set for all three wheels, for the current,
        // next and last rows and for the label.
        int textSize = (int) getResources().getDimension(R.dimen.cDate_font_size);
        wv_day.CURRENT_TEXT_SIZE = textSize;
        wv_month.CURRENT_TEXT_SIZE = textSize;
        wv_year.CURRENT_TEXT_SIZE = textSize;
        textSize = (int) getResources().getDimension(R.dimen.nDate_font_size);
        wv_day.NEXT_TEXT_SIZE = textSize;
        wv_month.NEXT_TEXT_SIZE = textSize;
        wv_year.NEXT_TEXT_SIZE = textSize;
        textSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
        wv_day.LAST_TEXT_SIZE = textSize;
        wv_month.LAST_TEXT_SIZE = textSize;
        wv_year.LAST_TEXT_SIZE = textSize;
        // The label size reuses the LDate_font_size dimension.
        textSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
        wv_day.LABEL_SIZE = textSize;
        wv_month.LABEL_SIZE = textSize;
        wv_year.LABEL_SIZE = textSize;

        Button confirm = (Button) timepickerview.findViewById(R.id.btn_datetime_sure);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false returns year and month only. Example: year index 104 and month
                // index 2 give "2024-03".
                String res = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
                        wv_day.getCurrentItem(), false);
                dateDiscription.setText(" ");
                // Resetting changeType to "0" stops a leftover "-1" or "1" from being sent with
                // the picked month.
                dateQuery = res;
                changeType = "0";
                dialog.dismiss();
                getData();
            }
        });
        Button cancel = (Button) timepickerview.findViewById(R.id.btn_datetime_cancel);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        // set dialog attribute
        dialog.setContentView(timepickerview);
        // The dialog is shown first because the window layout below is applied to the shown
        // dialog.
        dialog.show();
        // 获取window
        Window window = dialog.getWindow();
        // 设置位置在布局底部
        window.setGravity(Gravity.BOTTOM);
        // 去除内边距
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 设置宽度填充屏幕
        WindowManager.LayoutParams p = window.getAttributes();
        // Full width with content height, together with the bottom gravity and zero padding above,
        // places the picker as a sheet along the bottom edge.
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(p);
    }

    // 显示"年-月-日 星期"格式字符串
    private String getDateStr(int year, int month, int date, boolean isWeekDay) {
        // The "00" pattern pads the month to two digits, so month index 0 becomes "01".
        final DecimalFormat df = new DecimalFormat("00");

        // The day is never part of the string: it is "yyyy-MM", and only the weekday is added when
        // isWeekDay is true.
        String result = "" + (START_YEAR + year) + "-" + df.format(month + 1);
        if (!isWeekDay) {
            return result;
        }

        // Builds a date from the wheel indexes to read its weekday. Example: indexes 104, 2 and 0
        // give 1 March 2024, a Friday, so the result is "2024-03 周五".
        Calendar dayOfWeek = Calendar.getInstance();
        // The day index is zero-based, so 1 is added for Calendar's one-based day of month.
        dayOfWeek.set(year + START_YEAR, month, date + 1);
        // Index 0 stays empty because Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for
        // Saturday.
        String dayOfWeekArray[] = {"", "周日", "周一", "周二", "周三", "周四",
                "周五", "周六"};
        int i = dayOfWeek.get(Calendar.DAY_OF_WEEK);
        // Any value outside 1 to 7 falls back to the plain year and month.
        if (i > 0 && i < 8) {
            return result + " " + dayOfWeekArray[i];
        } else {
            return result;
        }
    }



}
