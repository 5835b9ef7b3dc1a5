/*
 * Runs a three-pane report screen: the bottom buttons switch between a filtered, paged report
 * list, a grid of report types to start writing, and a monthly statistics list, and bottomBtn
 * records the pane so onResume reloads only that one. Each pane sends a request through
 * AsyncHttpHelper and reads the reply from a Message Bundle holding "result", or null plus
 * "errorNum" and "msg" for alarmError. Replies refill list instances that initUI created once and
 * gave to the adapters. The list filter fields are shared by first load, pull-to-refresh,
 * load-more and Refresh, so changing them and calling getData1 reloads the list.
 */
package com.priledor.view.Journal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.belrara.model.JouranlUserInfoItem;
import com.belrara.model.NameItem;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.Journal.adapter.JouranlDetailsItemAdapter;
import com.priledor.view.Journal.adapter.JouranlScoreAdapter;
import com.priledor.view.Journal.adapter.JouranlTotlaAdapter;
import com.priledor.view.Journal.adapter.JouranlWriteAdapter;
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
 * All pane state lives in instance fields and nothing is written to or read from the
 * saved-instance Bundle, so a recreated activity starts from the defaults below and onResume loads
 * the list pane again.
 */
public class JouranlMainActivity extends Activity {
    private TextView topTitle;
    private ImageView delButton;
    private ImageView backButton;
    private TextView btn_search;
    private LinearLayout loadImgLinear;
    //模式切换
    private int RequestCode = 33;
    private int RequestCode2 = 666;
    private int RequestCode3 = 44;
    /**
     * Current pane: 1 report list, 2 report types, 3 statistics; set by the bottom buttons and by
     * onActivityResult, and read by onResume to pick getData1, getData2 or getData3.
     */
    private int bottomBtn = 1;

    //看日志
    private LinearLayout btn_all;
    private LinearLayout btn_my;
    private LinearLayout btn_team;
    private LinearLayout btn_daily;
    private LinearLayout btn_weekly;
    private LinearLayout btm_monthly;
    private TextView tv_all;
    private TextView tv_my;
    private TextView tv_team;
    private TextView tv_daily;
    private TextView tv_weekly;
    private TextView tv_monthly;
    private View bg_all;
    private View bg_my;
    private View bg_team;
    private View bg_daily;
    private View bg_weekly;
    private View bg_monthly;
    /**
     * BtnType1 is the highlighted filter tab (0 all, 1 my, 2 team, 3 daily, 4 weekly, 5 monthly)
     * that ChangeBtn paints; type is the filter sent to the server, which those tabs set to 0, 4,
     * unchanged, 1, 2 and 3 in that order.
     */
    private int BtnType1 = 0;
    private int type = 0;
    private LinearLayout ly_nodata;
    private TextView activity_nodata_tv;//空数据

    private TextView btn_look_read;//只看未读
    private boolean isRead = false;
    /**
     * ReadNum is the isRead value sent with every list request: 2 while isRead is false and 0
     * while the unread-only toggle is on; the search result can also set it directly.
     */
    private int ReadNum=2;//已读未读
    private LinearLayout ly_message_count;
    private LinearLayout btn__message_count;//消息数
    private TextView tv__message_count;

    private RefreshListView list_look;
    private List<JouranlReportList> reportList;
    private JouranlDetailsItemAdapter detailsItemAdapter;

    private LinearLayout ly_part_1_tile;
    private LinearLayout ly_search;
    private TextView tv_show_str;
    private ImageView btn_img_del;

    //写日志
    private LinearLayout ly_part_2;
    private MyGridView list_write;
    private List<JouranlReportList> reportTypeList;
    private JouranlWriteAdapter writeAdapter;
    private LinearLayout ly_nodata1;
    private TextView activity_nodata_tv1;
    //统计
    private LinearLayout ly_part_3;
    private LinearLayout btn_send;
    private LinearLayout btn_receive;
    private TextView tv_send;
    private TextView tv_receive;
    private View bg_send;
    private View bg_receive;
    /**
     * Statistics direction sent as "type": btn_send sets 1 and btn_receive sets 0, the default;
     * only 0 lets a tapped row open the per-user details screen.
     */
    private int BtnType3 = 0;
    private TextView btn_up;
    private TextView tv_show;
    /**
     * Month step the server applies to dateQuery: "-1" previous, "1" next, "0" stay. Every path
     * other than the two arrow buttons resets it to "0", so a pane or tab switch does not move the
     * month again.
     */
    private String changeType = "0";
    /**
     * Starts empty and is replaced by the server's dateQuery in handler3 or by the picker's
     * year-month string, so each arrow press steps from the month last shown.
     */
    private String dateQuery = "";
    private ListView list_my_send;
    private List<JouranlUserInfoItem> userInfoList;
    private TextView btn_down;
    private JouranlTotlaAdapter jouranlTotlaAdapter;

    //选择日志类型
    private LinearLayout ly_part_1;
    private TextView btn_doning;
    private TextView btn_write;
    private TextView btn_statistics;

    //日志列表参数
    private String roleIds = "";
    private String userIds = "";
    private String startTime = "";
    private String endTime = "";
    /**
     * Paging position copied from server replies; more() asks for currentPage + 1 and Refresh
     * multiplies currentPage by the page size to reload everything already shown.
     */
    private int currentPage = 1;
    private int pageCount;
    /**
     * True before a fresh load so Handler1 attaches detailsItemAdapter to list_look on its next
     * reply; Handler1 sets it back to false afterwards.
     */
    private boolean isFrist = true;
    private Drawable drawable1_1,drawable1_2,  drawable2_1,drawable2_2,drawable3_1,drawable3_2,drawablel1,drawablel2;


    //评分
    private LinearLayout jouranl_dialog_score;
    private MyGridView score_list_score;
    private TextView score_btn_cancel;
    private TextView score_btn_sure;
    private List<NameItem> ScoreList;
    private JouranlScoreAdapter jouranlScoreAdapter;
    //回复
    private RelativeLayout ry_review;
    private LinearLayout jouranl_dialog_review;
    private EditText dialog_ed_comment;
    private TextView dialog_btn_send;

    @Override
    protected void onResume() {
        // Reloads the visible pane on every return to the screen; for example, returning from a
        // details screen while bottomBtn is 3 refetches statistics with the current dateQuery and
        // changeType.
        super.onResume();

        if(bottomBtn==1){
            getData1();
        }else if(bottomBtn==3){
            getData3();
        }else  if(bottomBtn==2){
            getData2();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView and setFeatureInt after it for the
        // custom title layout to be installed; the title views are then looked up through the
        // window rather than the content view.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

        setContentView(R.layout.jouranl_main);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,  R.layout.custom_title_search);
        backButton = (ImageView) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);

        delButton = (ImageView) getWindow().findViewById(R.id.del);
        delButton.setOnClickListener(delPage);

        btn_search = (TextView) getWindow().findViewById(R.id.btn_search);
        btn_search.setVisibility(View.VISIBLE);

        // The init calls that follow keep a required order: initUI creates the views, lists and
        // adapters that every initClick method binds to, and initClick1 registers callbacks on
        // detailsItemAdapter, which is still null before initUI runs.
        topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        topTitle.setText("看日志");

        //初始化按钮样式
        initBtnStatus();
        //控件
        initUI();
        //初始化点击
        initClick1();
        //初始化点击
        initClick2();
        //初始化点击
        initClick3();
        //初始化点击
        initClick4();
        //初始化点击
        initClick5();
    }


    private void getData1() {
        // 查询日志列表
        loadImgLinear.setVisibility(View.VISIBLE);
        // Loads the first page with the current filters: currentPage goes as "0" and pageSize as
        // 20, and Handler1 replaces the list and copies the paging numbers from the reply.
        Map<String, String> values = new HashMap<String, String>();
        values.put("pageSize", String.valueOf(20));
        values.put("currentPage", "0");
        values.put("type", "" + type);
        values.put("isRead", "" + ReadNum);
        values.put("roleIds", "" + roleIds);
        values.put("userIds", "" + userIds);
        values.put("startTime", "" + startTime);
        values.put("endTime", "" + endTime);
        AsyncHttpHelper<JouranlList> task = new AsyncHttpHelper<JouranlList>(JouranlMainActivity.this, Handler1, "/reportListQry", JouranlList.class, values);
        task.doGet();
    }

    private void getData2() {
        // 查询日志类型
        loadImgLinear.setVisibility(View.VISIBLE);
        // The type query takes no parameters; handler2 fills reportTypeList and wires the grid's
        // jump callback.
        HashMap<String, String> values = new HashMap<String, String>();
        AsyncHttpHelper<JouranlList> task = new AsyncHttpHelper<JouranlList>(JouranlMainActivity.this, handler2, "/reportTypeQry", JouranlList.class, values);
        task.doGet();
    }

    private void getData3() {
        // 查询统计列表, changeType: 0 默认 1 下个月 -1 上个月
        loadImgLinear.setVisibility(View.VISIBLE);
        // Asks for the month given by dateQuery shifted by changeType, for the direction in
        // BtnType3; handler3 stores the month the server settles on back into dateQuery.
        Map<String, String> values = new HashMap<String, String>();
        values.put("type", "" + BtnType3);
        values.put("dateQuery", dateQuery);
        values.put("changeType", "" + changeType);
        AsyncHttpHelper<JouranlList> task = new AsyncHttpHelper<JouranlList>(JouranlMainActivity.this, handler3, "/reportTongJiListQry", JouranlList.class, values);
        task.doGet();
    }


    /**
     * Loads the paired active and inactive icons once. setBounds is needed because the buttons use
     * setCompoundDrawables, which draws a drawable within the bounds already set on it, unlike the
     * WithIntrinsicBounds variant.
     */
    private void initBtnStatus() {
        //看日志
        drawable1_1 = getResources().getDrawable(R.mipmap.jouranl_krz);
        drawable1_1.setBounds(0, 0, drawable1_1.getMinimumWidth(), drawable1_1.getMinimumHeight());
        drawable1_2 = getResources().getDrawable(R.mipmap.jouranl_krz2);
        drawable1_2.setBounds(0, 0, drawable1_2.getMinimumWidth(), drawable1_2.getMinimumHeight());

        //写日志
        drawable2_1 = getResources().getDrawable(R.mipmap.jouranl_xrz);
        drawable2_1.setBounds(0, 0, drawable2_1.getMinimumWidth(), drawable2_1.getMinimumHeight());
        drawable2_2 = getResources().getDrawable(R.mipmap.jouranl_xrz2);
        drawable2_2.setBounds(0, 0, drawable2_2.getMinimumWidth(), drawable2_2.getMinimumHeight());

        //统计
        drawable3_1 = getResources().getDrawable(R.mipmap.jouranl_tj);
        drawable3_1.setBounds(0, 0, drawable3_1.getMinimumWidth(), drawable3_1.getMinimumHeight());
        drawable3_2 = getResources().getDrawable(R.mipmap.jouranl_tj2);
        drawable3_2.setBounds(0, 0, drawable3_2.getMinimumWidth(), drawable3_2.getMinimumHeight());

        //已读未读
        drawablel1 = getResources().getDrawable(R.mipmap.jouranl_xuan);
        drawablel1.setBounds(0, 0, drawablel1.getMinimumWidth(), drawablel1.getMinimumHeight());
        drawablel2 = getResources().getDrawable(R.mipmap.jouranl_weixuan);
        drawablel2.setBounds(0, 0, drawablel2.getMinimumWidth(), drawablel2.getMinimumHeight());
    }

    /**
     * Wires the score panel and the reply box that the report adapter's DoClick opens; both act on
     * the report stored in ReDataId and ReReplyId.
     */
    private void initClick5() {
        score_list_score.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks as chosen every item whose count equals the tapped one and clears the
                // rest; with the counts 1 to 10 built in DoClick only the tapped item is marked
                // and Score takes its count, e.g. position 6 gives 7.
                for (int i = 0; i < ScoreList.size(); i++) {
                    if (ScoreList.get(i).getCount() == ScoreList.get(position).getCount()) {
                        Score = ScoreList.get(i).getCount();
                        ScoreList.get(i).setChoose(true);
                    } else {
                        ScoreList.get(i).setChoose(false);
                    }
                }
                // Switches the confirm button to its active look once a score is picked; cancel
                // and a successful confirm put the gray look back.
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
                // Resetting Score makes the next confirm require a fresh pick, since confirm only
                // proceeds when Score is above zero.
                Score = 0;
            }
        });
        //确定
        score_btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Score stays 0 until an item is tapped, so confirming without a pick only shows a
                // toast and leaves the panel open.
                if (Score > 0) {
                    jouranl_dialog_score.setVisibility(View.GONE);
                    score_btn_sure.setTextColor(getResources().getColor(R.color.black1));
                    score_btn_sure.setBackground(getResources().getDrawable(R.drawable.btn_shape_jouranl_gray));
                    // Sends Score as the content of a type 2 reply for ReDataId; praiseHandler
                    // reloads the list when it succeeds.
                    getReplySet(2);
                } else {
                    Toast.makeText(JouranlMainActivity.this, "请选择分数", Toast.LENGTH_SHORT).show();
                }

            }
        });

        dialog_ed_comment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // 此处为得到焦点时的处理内容
                    dialog_btn_send.setVisibility(View.VISIBLE);
                    // ADJUST_PAN keeps the focused comment box visible above the keyboard by
                    // panning the window instead of resizing it.
                    getWindow().setSoftInputMode(
                            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                }
            }
        });

        dialog_btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only text counts as empty because of trim, and is rejected with a
                // toast.
                if (!TextUtils.isEmpty(dialog_ed_comment.getText().toString().trim())) {
                    // getReplySet reads the comment text itself, so it must run before the box is
                    // cleared on the next line; clearing first would send empty content.
                    getReplySet(1);
                    dialog_ed_comment.setText("");
                    dialog_btn_send.setVisibility(View.GONE);
                    Score = 0;
                    jouranl_dialog_review.setVisibility(View.GONE);
                    // Hides the keyboard through the comment box's window token once the panel has
                    // closed.
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(dialog_ed_comment.getWindowToken(), 0);
                } else {
                    Toast.makeText(JouranlMainActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Tapping the surrounding layout dismisses the reply panel, discarding the typed text and
        // hiding the keyboard.
        ry_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jouranl_dialog_review.setVisibility(View.GONE);
                dialog_btn_send.setVisibility(View.GONE);
                dialog_ed_comment.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(dialog_ed_comment.getWindowToken(), 0);
            }
        });
    }


    /**
     * Each bottom button shows one pane, gives only itself the active icon and the biaotilan
     * color, records bottomBtn and loads that pane.
     */
    private void initClick4() {
        //查看日志
        btn_doning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_search.setVisibility(View.VISIBLE);

                ly_part_1.setVisibility(View.VISIBLE);
                ly_part_2.setVisibility(View.GONE);
                ly_part_3.setVisibility(View.GONE);

                btn_doning.setCompoundDrawables(null, drawable1_1, null, null);
                btn_write.setCompoundDrawables(null, drawable2_2, null, null);
                btn_statistics.setCompoundDrawables(null, drawable3_2, null, null);

                btn_doning.setTextColor(getResources().getColor(R.color.biaotilan));
                btn_write.setTextColor(getResources().getColor(R.color.A4));
                btn_statistics.setTextColor(getResources().getColor(R.color.A4));
                bottomBtn = 1;

                topTitle.setText("看日志");
                // Forces Handler1 to attach the adapter again when the list reply arrives.
                isFrist = true;
                getData1();
            }
        });
        //写日志
        btn_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_search.setVisibility(View.INVISIBLE);


                ly_part_1.setVisibility(View.GONE);
                ly_part_2.setVisibility(View.VISIBLE);
                ly_part_3.setVisibility(View.GONE);

                btn_doning.setCompoundDrawables(null, drawable1_2, null, null);
                btn_write.setCompoundDrawables(null, drawable2_1, null, null);
                btn_statistics.setCompoundDrawables(null, drawable3_2, null, null);

                btn_doning.setTextColor(getResources().getColor(R.color.A4));
                btn_write.setTextColor(getResources().getColor(R.color.biaotilan));
                btn_statistics.setTextColor(getResources().getColor(R.color.A4));
                bottomBtn = 2;
                // Clears any pending month step so a later statistics load does not move the month
                // again.
                changeType = "0";
                topTitle.setText("写日志");
                getData2();


            }
        });
        //统计
        btn_statistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_search.setVisibility(View.INVISIBLE);

                ly_part_1.setVisibility(View.GONE);
                ly_part_2.setVisibility(View.GONE);
                ly_part_3.setVisibility(View.VISIBLE);

                btn_doning.setCompoundDrawables(null, drawable1_2, null, null);
                btn_write.setCompoundDrawables(null, drawable2_2, null, null);
                btn_statistics.setCompoundDrawables(null, drawable3_1, null, null);

                btn_doning.setTextColor(getResources().getColor(R.color.A4));
                btn_write.setTextColor(getResources().getColor(R.color.A4));
                btn_statistics.setTextColor(getResources().getColor(R.color.biaotilan));
                bottomBtn = 3;
                // Starting with changeType "0" reloads the month held in dateQuery instead of
                // stepping from it.
                changeType = "0";
                topTitle.setText("统计");
                getData3();
            }
        });


    }

    /**
     * Wires the statistics pane: the two direction tabs, the month arrows, the month picker opened
     * from tv_show, and row taps.
     */
    private void initClick3() {
        //我发出的
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                tv_send.setTextColor(getResources().getColor(R.color.biaotilan));
                bg_send.setBackgroundColor(getResources().getColor(R.color.biaotilan));

                tv_receive.setTextColor(getResources().getColor(R.color.black1));
                bg_receive.setBackgroundColor(getResources().getColor(R.color.white));
                // Each direction tap resets the month step before reloading, so the month stays
                // the same while the rows change.
                BtnType3 = 1;
                changeType = "0";
                getData3();
            }
        });
        //我收到的
        btn_receive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_send.setTextColor(getResources().getColor(R.color.black1));
                bg_send.setBackgroundColor(getResources().getColor(R.color.white));

                tv_receive.setTextColor(getResources().getColor(R.color.biaotilan));
                bg_receive.setBackgroundColor(getResources().getColor(R.color.biaotilan));
                BtnType3 = 0;
                changeType = "0";
                getData3();
            }
        });
        //上个月
        btn_up.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arrow presses set the step and reload; handler3 then writes the resulting month
                // into dateQuery, so repeated presses move one month each.
                changeType = "-1";
                getData3();
            }
        });

        tv_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdate();
            }
        });


        //下个月
        btn_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeType = "1";
                getData3();
            }
        });
        list_my_send.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows open details only on the received tab; the extras carry the direction, the
                // displayed month and the userId of the row at the tapped position in
                // userInfoList.
                if (BtnType3 == 0) {
                    Intent intent = new Intent(JouranlMainActivity.this, JouranlTotalSendDetailsActivity.class);
                    intent.putExtra("type", BtnType3);
                    intent.putExtra("dateQuery", dateQuery);
                    intent.putExtra("userId", userInfoList.get(position).getUserId());
                    startActivity(intent);
                }
            }
        });
    }

    private void initClick2() {
        //写
        list_write.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Starts the add screen with the tapped type; its result returns under
                // RequestCode3.
                Intent intent = new Intent(JouranlMainActivity.this, JouranlAddActivity.class);
                intent.putExtra("type", reportTypeList.get(position).getType());
                startActivityForResult(intent, RequestCode3);

            }
        });

    }


    /**
     * Wires the filter bar, search, the unread toggle, the message link and the report adapter's
     * row callbacks.
     */
    private void initClick1() {
        //把搜索条件删除
        btn_img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the search strip restores the default list view: tabs and unread toggle
                // return, every search filter goes back to empty, isRead is off with ReadNum 2,
                // type and both tab indexes go to 0, and ChangeBtn(0) both highlights the all tab
                // and reloads.
                ly_search.setVisibility(View.GONE);
                ly_part_1_tile.setVisibility(View.VISIBLE);
                btn_look_read.setVisibility(View.VISIBLE);
                //查看
                btn_search.setVisibility(View.VISIBLE);

                ly_part_1.setVisibility(View.VISIBLE);
                ly_part_2.setVisibility(View.GONE);
                ly_part_3.setVisibility(View.GONE);

                btn_doning.setCompoundDrawables(null, drawable1_1, null, null);
                btn_write.setCompoundDrawables(null, drawable2_2, null, null);
                btn_statistics.setCompoundDrawables(null, drawable3_2, null, null);

                btn_doning.setTextColor(getResources().getColor(R.color.biaotilan));
                btn_write.setTextColor(getResources().getColor(R.color.A4));
                btn_statistics.setTextColor(getResources().getColor(R.color.A4));

                roleIds="";
                userIds="";
                startTime="";
                endTime="";
                isRead=false;
                ReadNum=2;
                btn_look_read.setCompoundDrawables(drawablel2, null, null, null);

                BtnType1 = 0;
                BtnType3 = 0;
                changeType = "0";
                type=0;
                ChangeBtn(BtnType1);
            }
        });
        //搜索
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JouranlMainActivity.this, JouranlSearchActivity.class);
                startActivityForResult(intent, RequestCode);
            }
        });

        // Each filter tab sets its highlight index and server type, then ChangeBtn repaints the
        // tabs and reloads from page one.
        btn_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BtnType1 = 0;
                type = 0;
                ChangeBtn(BtnType1);

            }
        });
        btn_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The my tab also resets the unread filter to off, since ChangeBtn hides the
                // toggle on this tab and it could not be switched from here.
                BtnType1 = 1;
                type = 4;
                isRead = false;
                ReadNum =2;
                btn_look_read.setCompoundDrawables(drawablel2, null, null, null);
                ChangeBtn(BtnType1);
            }
        });

        btn_team.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The team tab only moves the highlight; type keeps whatever the previous tab or
                // search set, and the reload in ChangeBtn sends that value.
                BtnType1 = 2;
                ChangeBtn(BtnType1);
            }
        });
        btn_daily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BtnType1 = 3;
                type = 1;
                ChangeBtn(BtnType1);
            }
        });
        btn_weekly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BtnType1 = 4;
                type = 2;
                ChangeBtn(BtnType1);
            }
        });
        btm_monthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BtnType1 = 5;
                type = 3;
                ChangeBtn(BtnType1);
            }
        });
        //只看未读
        btn_look_read.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Flips the unread-only filter: on sends isRead 0 and shows drawablel1, off sends
                // 2 with drawablel2; the list then reloads with the adapter reattached.
                if (isRead) {
                    isRead = false;
                    ReadNum=2;
                    btn_look_read.setCompoundDrawables(drawablel2, null, null, null);
                } else {
                    isRead = true;
                    ReadNum=0;
                    btn_look_read.setCompoundDrawables(drawablel1, null, null, null);
                }
                isFrist=true;
                getData1();
            }
        });

        //消息
        btn__message_count.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The messages screen's result returns under RequestCode2, which reloads the list
                // so the unread and message counts are fetched again.
                Intent intent = new Intent(JouranlMainActivity.this, JouranlMessagesActivity.class);
                startActivityForResult(intent, RequestCode2);

            }
        });

        //设置点击
        detailsItemAdapter.setoperJouranlClick(new JouranlDetailsItemAdapter.operJouranlClick() {
            // DoClick stores the row's dataId and replyId before anything else, because
            // getReplySet reads them later when the reply or score is sent; type 1 opens the reply
            // box and type 2 opens the score panel.
            @Override
            public void DoClick(View view, final int dataId, final int replyId, int type) {
                ReReplyId = replyId;
                ReDataId = dataId;
                if (type == 1) {
                    //回复
                    jouranl_dialog_review.setVisibility(View.VISIBLE);
                    // Clearing focus keeps the send button hidden until the user taps into the
                    // box, since only gaining focus shows it.
                    dialog_ed_comment.clearFocus();
                } else if (type == 2) {
                    //打分
                    if (ScoreList != null) {
                        // Rebuilds the score items each time so no earlier choice stays marked:
                        // ten items counting 1 through 10, then the adapter is set on the grid
                        // again.
                        ScoreList.clear();
                    }
                    for (int i = 0; i < 10; i++) {
                        NameItem item = new NameItem();
                        int count = i + 1;
                        item.setCount(count);
                        ScoreList.add(item);
                    }
                    score_list_score.setAdapter(jouranlScoreAdapter);
                    jouranlScoreAdapter.notifyDataSetChanged();
                    jouranl_dialog_score.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void PraiseClick(View view, int dataId, int type) {
                // The row passes its like state as type, which is sent as isPraise; praiseHandler
                // reloads the list afterwards.
                getPraise(type, dataId);
            }

            @Override
            public void DelClick(View view, final int dataId) {
                // Deletion goes through a confirm dialog; only the yes button calls getDel, after
                // dismissing the dialog.
                final SelfDialog selfDialog = new SelfDialog(JouranlMainActivity.this);
                selfDialog.setTitle("提示");
                selfDialog.setMessage("确定删除？");
                selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        selfDialog.dismiss();
                        getDel(dataId);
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

            @Override
            public void LookClick(View view, String dataId) {

            }

            // The month view opens only while the my tab (BtnType1 1) is highlighted, passing an
            // empty dateQuery and the row's userId.
            @Override
            public void MonthClick(View view, int userId) {
                //月报
                if(BtnType1==1){
                    Intent intent = new Intent(JouranlMainActivity.this, JouranlMonthDetailsActivity.class);
                    intent.putExtra("dateQuery", "");
                    intent.putExtra("userId", userId);
                    startActivity(intent);
                }
            }

            @Override
            public void DetailsClick(View view, int dataId) {
                //详情页
                Intent intent = new Intent(JouranlMainActivity.this, JouranlDetailsActivity.class);
                // Opens the details screen for the row's dataId with type 0.
                intent.putExtra("dataId", dataId);
                intent.putExtra("type", 0);
                startActivity(intent);
            }
        });
    }

    /**
     * State shared between the row callbacks and getReplySet: Score is the picked value with 0
     * meaning none, and ReDataId and ReReplyId identify the report and reply targeted by the next
     * reply or score.
     */
    private int Score = 0;
    private int ReDataId = 0;
    private int ReReplyId = 0;

    /**
     * Sends a reply (type 1: content is the trimmed comment, plus replyId) or a score (type 2:
     * content is Score) for ReDataId to /reportReplySet. When Util.isFastDoubleClick returns true
     * nothing is sent.
     */
    private void getReplySet(int type) {
        // type 1: 回复 2: 打分
        if(Util.isFastDoubleClick()){
            return;
        }
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> values = new HashMap<String, String>();
        values.put("dataId", "" + ReDataId);
        if (type == 1) {
            values.put("replyId", "" + ReReplyId);
            values.put("content", dialog_ed_comment.getText().toString().trim());
        } else {
            values.put("content", "" + Score);
        }
        values.put("type", "" + type);
        AsyncHttpHelper<Empty_> task = new AsyncHttpHelper<Empty_>(JouranlMainActivity.this, praiseHandler, "/reportReplySet", Empty_.class, values);
        task.doGet();
    }

    /**
     * Deletes one report by dataId; like the other row actions it returns early when
     * Util.isFastDoubleClick is true and reports back through praiseHandler.
     */
    private void getDel(int dataId) {
        // 删除日志
        if(Util.isFastDoubleClick()){
            return;
        }
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> values = new HashMap<String, String>();
        values.put("dataId", "" + dataId);
        AsyncHttpHelper<Empty_> task = new AsyncHttpHelper<Empty_>(JouranlMainActivity.this, praiseHandler, "/reportDelete", Empty_.class, values);
        task.doGet();
    }

    /**
     * Sets the like state of one report, sending the is argument as isPraise.
     */
    private void getPraise(int is, int dataId) {
        // 点赞
        if(Util.isFastDoubleClick()){
            return;
        }
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> values = new HashMap<String, String>();
        values.put("dataId", "" + dataId);
        values.put("isPraise", "" + is);
        AsyncHttpHelper<Empty_> task = new AsyncHttpHelper<Empty_>(JouranlMainActivity.this, praiseHandler, "/reportPraiseSet", Empty_.class, values);
        task.doGet();
    }

    /**
     * Shared reply handler for reply, score, like and delete. On success it shows a toast, resets
     * the reply box and Score, and calls Refresh so changed rows reload without dropping the pages
     * already scrolled in.
     */
    private Handler praiseHandler = new Handler() {

        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            Empty_ empty = (Empty_) bundle.getSerializable("result");
            if (empty == null) {
                int errorNum = bundle.getInt("errorNum");
                String error = bundle.getString("msg");
                alarmError(errorNum, error);
                return;
            }
            Toast.makeText(JouranlMainActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
            dialog_ed_comment.setText("");
            dialog_btn_send.setVisibility(View.GONE);
            Score = 0;
            jouranl_dialog_review.setVisibility(View.GONE);
            Refresh();
        }
    };
    /**
     * pageSize is the list page size; Total holds the row count asked for by the last Refresh so
     * HandlerRE can turn it back into a page number.
     */
    private int pageSize =20;
    private int Total=0;
    /**
     * Reloads every page loaded so far in one request by asking for pageSize * currentPage rows
     * and no currentPage; after three pages Total is 60. The filters match getData1, and HandlerRE
     * replaces the list.
     */
    private void Refresh(){
        Total=pageSize*currentPage;
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> values = new HashMap<String, String>();
        values.put("pageSize", "" + Total);
        values.put("type", "" + type);
        values.put("isRead", "" + ReadNum);
        values.put("roleIds", "" + roleIds);
        values.put("userIds", "" + userIds);
        values.put("startTime", "" + startTime);
        values.put("endTime", "" + endTime);
        AsyncHttpHelper<JouranlList> task = new AsyncHttpHelper<JouranlList>(JouranlMainActivity.this, HandlerRE, "/reportListQry", JouranlList.class, values);
        task.doGet();
    }

    private Handler HandlerRE = new Handler() {
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            JouranlList jouranlList = (JouranlList) bundle.getSerializable("result");
            if (jouranlList == null) {
                int errorNum = bundle.getInt("errorNum");
                String error = bundle.getString("msg");
                alarmError(errorNum, error);
                return;
            }
            // Turns the requested row count back into pages, e.g. Total 60 gives currentPage 3, so
            // the next more() continues after the reloaded rows.
            currentPage=Total/20;
            pageCount = jouranlList.getPageCount();
            // The unread count is appended in red through Html.fromHtml, and the message strip
            // shows only when the server reports a message count above zero.
            btn_look_read.setText(Html.fromHtml("只看未读" + "<font color='#ff0000'>" + jouranlList.getUnreadSum() + "</font>"));
            if (jouranlList.getMsgSum() > 0) {
                ly_message_count.setVisibility(View.VISIBLE);
                tv__message_count.setText(jouranlList.getMsgSum() + "条新消息  >");
            } else {
                ly_message_count.setVisibility(View.GONE);
            }
            // A non-empty reply replaces the list contents in place; an empty or missing list
            // swaps in the no-data view and leaves the old rows in reportList.
            if (jouranlList.getReportList() != null && jouranlList.getReportList().size() > 0) {
                if(reportList!=null){
                    reportList.clear();
                }
                ly_nodata.setVisibility(View.GONE);
                list_look.setVisibility(View.VISIBLE);
                reportList.addAll(jouranlList.getReportList());
                detailsItemAdapter.notifyDataSetChanged();
            } else {
                ly_nodata.setVisibility(View.VISIBLE);
                list_look.setVisibility(View.GONE);
                activity_nodata_tv.setText("暂无数据");
            }
        }
    };
    /**
     * Reply handler for getData1: copies paging, updates the unread label and message strip,
     * replaces the list, and registers the pull-to-refresh and load-more callbacks.
     */
    private Handler Handler1 = new Handler() {
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            JouranlList jouranlList = (JouranlList) bundle.getSerializable("result");
            if (jouranlList == null) {
                int errorNum = bundle.getInt("errorNum");
                String error = bundle.getString("msg");
                alarmError(errorNum, error);
                return;
            }
            currentPage = jouranlList.getCurrentPage();
            pageCount = jouranlList.getPageCount();
            btn_look_read.setText(Html.fromHtml("只看未读" + "<font color='#ff0000'>" + jouranlList.getUnreadSum() + "</font>"));
            if (jouranlList.getMsgSum() > 0) {
                ly_message_count.setVisibility(View.VISIBLE);
                tv__message_count.setText(jouranlList.getMsgSum() + "条新消息  >");
            } else {
                ly_message_count.setVisibility(View.GONE);
            }
            if (jouranlList.getReportList() != null && jouranlList.getReportList().size() > 0) {
                if(reportList!=null){
                    reportList.clear();
                }
                ly_nodata.setVisibility(View.GONE);
                list_look.setVisibility(View.VISIBLE);
                reportList.addAll(jouranlList.getReportList());
                // The adapter is attached only on the first reply after isFrist was set; other
                // replies just call notifyDataSetChanged on the rows already attached.
                if (isFrist) {
                    list_look.setAdapter(detailsItemAdapter);
                }
                detailsItemAdapter.notifyDataSetChanged();
            } else {
                ly_nodata.setVisibility(View.VISIBLE);
                list_look.setVisibility(View.GONE);
                activity_nodata_tv.setText("暂无数据");
            }
            isFrist = false;
            // A new listener replaces the old one on every reply; its callbacks read the filter
            // fields when they run, so they use the filters in force at that moment.
            list_look.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
                // Pull-to-refresh body: fetches page 1 with symbol "1" through the blocking
                // HttpHelper.doPost and returns the raw response text, which refreshed() casts
                // back to String.
                @Override
                public Object refreshing() {

                    Map<String, String> values = new HashMap<String, String>();
                    values.put("symbol", "1");
                    values.put("currentPage", "" + 1);
                    values.put("pageSize", String.valueOf(20));
                    values.put("type", "" + type);
                    values.put("isRead", "" + ReadNum);
                    values.put("roleIds", "" + roleIds);
                    values.put("userIds", "" + userIds);
                    values.put("startTime", "" + startTime);
                    values.put("endTime", "" + endTime);

                    String result = HttpHelper.getInstance().doPost("/reportListQry", values);
                    // A "login" response starts a LoginHandler on this thread. Looper.prepare
                    // throws on a thread that already has a looper, and Looper.loop blocks until
                    // that looper quits, so the result is returned only afterwards.
                    if ("login".equals(result)) {
                        Looper.prepare();
                        LoginHandler handler = new LoginHandler();
                        LoginHandler.activity = JouranlMainActivity.this;
                        handler.obtainMessage().sendToTarget();
                        Looper.loop();
                    }
                    return result;
                }

                // Parses the refresh response: a null parse is ignored, a code other than "000000"
                // shows a dialog, and only a non-empty report list replaces the rows and paging.
                @Override
                public void refreshed(Object obj) {
                    String result = (String) obj;

                    JsonDataParser<JouranlList> util = new JsonDataParser<JouranlList>();
                    JouranlList jouranlResult = util.parse(result, JouranlList.class);

                    if (jouranlResult == null) {
                        return;
                    }
                    if (!"000000".equals(jouranlResult.getCode())) {
                        DialogUtil.showDialog(JouranlMainActivity.this, jouranlResult, false);
                        return;
                    }
                    List<JouranlReportList> list = jouranlResult.getReportList();
                    if (list != null && list.size() > 0) {
                        currentPage = jouranlResult.getCurrentPage();
                        pageCount = jouranlResult.getPageCount();
                        reportList.clear();
                        reportList.addAll(list);
                        detailsItemAdapter.notifyDataSetChanged();
                    }
                }

                //更多
                @Override
                public void more() {
                    // Load-more body: asks for the page after currentPage with symbol "2", or
                    // pageCount + 1 once the last page is reached; currentPage 2 of 5 asks for 3,
                    // and 5 of 5 asks for 6. moreHandler appends the rows.
                    Map<String, String> values = new HashMap<String, String>();
                    values.put("symbol", "2");
                    if (currentPage >= pageCount) {
                        values.put("currentPage", "" + (pageCount + 1));
                    } else {
                        values.put("currentPage", "" + (currentPage + 1));
                    }
                    values.put("pageSize", String.valueOf(20));
                    values.put("type", "" + type);
                    values.put("isRead", "" + ReadNum);
                    values.put("roleIds", "" + roleIds);
                    values.put("userIds", "" + userIds);
                    values.put("startTime", "" + startTime);
                    values.put("endTime", "" + endTime);
                    AsyncHttpHelper<JouranlList> task = new AsyncHttpHelper<JouranlList>(JouranlMainActivity.this, moreHandler, "/reportListQry", JouranlList.class, values);
                    task.doGet();
                }
            });
        }
    };
    /**
     * Appends a loaded page to reportList. It does not touch loadImgLinear, and finishFootView
     * runs on both the error and success paths so the list's footer is finished on every reply.
     */
    private Handler moreHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            JouranlList jouranlList = (JouranlList) bundle.getSerializable("result");
            if (jouranlList == null) {
                int errorNum = bundle.getInt("errorNum");
                String error = bundle.getString("msg");
                alarmError(errorNum, error);
                list_look.finishFootView();
                return;
            }
            // currentPage follows the server even when the page comes back empty.
            currentPage = jouranlList.getCurrentPage();
            if (jouranlList.getReportList() != null && jouranlList.getReportList().size() > 0) {
                reportList.addAll(jouranlList.getReportList());
                detailsItemAdapter.notifyDataSetChanged();
            }
            list_look.finishFootView();
        }
    };

    /**
     * Reply handler for getData2: clears reportTypeList, refills it and reattaches the adapter,
     * then sets the adapter's jump callback, which starts the add screen with the chosen type
     * under RequestCode3.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            JouranlList result = (JouranlList) bundle.getSerializable("result");
            if (result == null) {
                int errorNum = bundle.getInt("errorNum");
                String error = bundle.getString("msg");
                alarmError(errorNum, error);
                return;
            }
            if(reportTypeList!=null){
                reportTypeList.clear();
            }
            if (result.getReportTypeList() != null && result.getReportTypeList().size() > 0) {
                ly_nodata1.setVisibility(View.GONE);
                reportTypeList.addAll(result.getReportTypeList());
                list_write.setAdapter(writeAdapter);
                writeAdapter.notifyDataSetChanged();
            } else {
                // An empty type list hides the grid.
                list_write.setVisibility(View.GONE);
            }
            writeAdapter.setoperJouranlWriteClick(new JouranlWriteAdapter.operJouranlWriteClick() {
                @Override
                public void JumpClick(View view, int type) {
                    Intent intent = new Intent(JouranlMainActivity.this, JouranlAddActivity.class);
                    intent.putExtra("type", type);
                    startActivityForResult(intent, RequestCode3);
                }
            });
        }
    };

    /**
     * Reply handler for getData3: shows the server's month label, keeps its dateQuery for the next
     * step, shows the next-month arrow only when isAllowClick is 1, and replaces userInfoList.
     */
    private Handler handler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            JouranlList result = (JouranlList) bundle.getSerializable("result");
            if (result == null) {
                int errorNum = bundle.getInt("errorNum");
                String error = bundle.getString("msg");
                alarmError(errorNum, error);
                return;
            }
            tv_show.setText(result.getDateShow());
            dateQuery = result.getDateQuery();
            if (result.getIsAllowClick() == 1) {
                btn_down.setVisibility(View.VISIBLE);
            } else {
                btn_down.setVisibility(View.INVISIBLE);
            }
            if(userInfoList!=null){
                userInfoList.clear();
            }
            if (result.getUserInfoList() != null && result.getUserInfoList().size() > 0) {
                ly_nodata1.setVisibility(View.GONE);
                list_my_send.setVisibility(View.VISIBLE);
                userInfoList.addAll(result.getUserInfoList());
                list_my_send.setAdapter(jouranlTotlaAdapter);
                jouranlTotlaAdapter.notifyDataSetChanged();
            } else {
                list_my_send.setVisibility(View.GONE);
                ly_nodata1.setVisibility(View.VISIBLE);
                activity_nodata_tv1.setText("暂无数据");
            }
        }
    };

    /**
     * Paints all six tabs menu_color on white, then only btnType's tab biaotilan, shows the unread
     * toggle except on tab 1, and reloads the list with the adapter reattached. A btnType outside
     * 0 to 5 leaves every tab plain but still reloads.
     */
    private void ChangeBtn(int btnType) {
        tv_all.setTextColor(getResources().getColor(R.color.menu_color));
        tv_my.setTextColor(getResources().getColor(R.color.menu_color));
        tv_team.setTextColor(getResources().getColor(R.color.menu_color));
        tv_daily.setTextColor(getResources().getColor(R.color.menu_color));
        tv_weekly.setTextColor(getResources().getColor(R.color.menu_color));
        tv_monthly.setTextColor(getResources().getColor(R.color.menu_color));

        bg_all.setBackgroundColor(getResources().getColor(R.color.white));
        bg_my.setBackgroundColor(getResources().getColor(R.color.white));
        bg_team.setBackgroundColor(getResources().getColor(R.color.white));
        bg_daily.setBackgroundColor(getResources().getColor(R.color.white));
        bg_weekly.setBackgroundColor(getResources().getColor(R.color.white));
        bg_monthly.setBackgroundColor(getResources().getColor(R.color.white));
        btn_look_read.setVisibility(View.VISIBLE);
        if (btnType == 0) {
            tv_all.setTextColor(getResources().getColor(R.color.biaotilan));
            bg_all.setBackgroundColor(getResources().getColor(R.color.biaotilan));

        } else if (btnType == 1) {

            tv_my.setTextColor(getResources().getColor(R.color.biaotilan));
            bg_my.setBackgroundColor(getResources().getColor(R.color.biaotilan));
            btn_look_read.setVisibility(View.GONE);
        } else if (btnType == 2) {

            tv_team.setTextColor(getResources().getColor(R.color.biaotilan));
            bg_team.setBackgroundColor(getResources().getColor(R.color.biaotilan));

        } else if (btnType == 3) {

            tv_daily.setTextColor(getResources().getColor(R.color.biaotilan));
            bg_daily.setBackgroundColor(getResources().getColor(R.color.biaotilan));

        } else if (btnType == 4) {
            tv_weekly.setTextColor(getResources().getColor(R.color.biaotilan));
            bg_weekly.setBackgroundColor(getResources().getColor(R.color.biaotilan));

        } else if (btnType == 5) {
            tv_monthly.setTextColor(getResources().getColor(R.color.biaotilan));
            bg_monthly.setBackgroundColor(getResources().getColor(R.color.biaotilan));

        }
        isFrist = true;
        getData1();
    }


    /**
     * Looks up every view and creates the four backing lists with their adapters. Handlers clear
     * and refill these same list objects and never reassign them, since each adapter was given the
     * instance created here and only notifyDataSetChanged brings in new rows.
     */
    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

        ly_part_1 = (LinearLayout) findViewById(R.id.ly_part_1);
        btn_all = (LinearLayout) findViewById(R.id.btn_all);
        btn_my = (LinearLayout) findViewById(R.id.btn_my);
        btn_team = (LinearLayout) findViewById(R.id.btn_team);
        btn_daily = (LinearLayout) findViewById(R.id.btn_daily);
        btn_weekly = (LinearLayout) findViewById(R.id.btn_weekly);
        btm_monthly = (LinearLayout) findViewById(R.id.btm_monthly);


        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_my = (TextView) findViewById(R.id.tv_my);
        tv_team = (TextView) findViewById(R.id.tv_team);
        tv_daily = (TextView) findViewById(R.id.tv_daily);
        tv_weekly = (TextView) findViewById(R.id.tv_weekly);
        tv_monthly = (TextView) findViewById(R.id.tv_monthly);

        bg_all = findViewById(R.id.bg_all);
        bg_my = findViewById(R.id.bg_my);
        bg_team = findViewById(R.id.bg_team);
        bg_daily = findViewById(R.id.bg_daily);
        bg_weekly = findViewById(R.id.bg_weekly);
        bg_monthly = findViewById(R.id.bg_monthly);

        ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
        activity_nodata_tv = (TextView) findViewById(R.id.activity_nodata_tv);

        btn_look_read = (TextView) findViewById(R.id.btn_look_read);
        ly_message_count = (LinearLayout) findViewById(R.id.ly_message_count);
        btn__message_count = (LinearLayout) findViewById(R.id.btn__message_count);
        tv__message_count = (TextView) findViewById(R.id.tv__message_count);

        list_look = (RefreshListView) findViewById(R.id.list_look);

        ly_part_1_tile = (LinearLayout) findViewById(R.id.ly_part_1_tile);
        ly_search = (LinearLayout) findViewById(R.id.ly_search);
        tv_show_str = (TextView) findViewById(R.id.tv_show_str);
        btn_img_del = (ImageView) findViewById(R.id.btn_img_del);

        reportList = new ArrayList<>();
        detailsItemAdapter = new JouranlDetailsItemAdapter(JouranlMainActivity.this, reportList);


        //写日志
        ly_part_2 = (LinearLayout) findViewById(R.id.ly_part_2);
        list_write = (MyGridView) findViewById(R.id.list_write);
        reportTypeList = new ArrayList<>();
        writeAdapter = new JouranlWriteAdapter(JouranlMainActivity.this, reportTypeList);


        //统计
        ly_part_3 = (LinearLayout) findViewById(R.id.ly_part_3);
        btn_send = (LinearLayout) findViewById(R.id.btn_send);
        btn_receive = (LinearLayout) findViewById(R.id.btn_receive);
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_receive = (TextView) findViewById(R.id.tv_receive);
        bg_send = findViewById(R.id.bg_send);
        bg_receive = findViewById(R.id.bg_receive);
        btn_up = (TextView) findViewById(R.id.btn_up);
        tv_show = (TextView) findViewById(R.id.tv_show);
        list_my_send = (ListView) findViewById(R.id.list_my_send);
        btn_down = (TextView) findViewById(R.id.btn_down);
        ly_nodata1 = (LinearLayout) findViewById(R.id.ly_nodata1);
        activity_nodata_tv1 = (TextView) findViewById(R.id.activity_nodata_tv1);
        userInfoList = new ArrayList<>();
        jouranlTotlaAdapter = new JouranlTotlaAdapter(JouranlMainActivity.this, userInfoList);

        //选择日志类型
        btn_doning = (TextView) findViewById(R.id.btn_doning);
        btn_write = (TextView) findViewById(R.id.btn_write);
        btn_statistics = (TextView) findViewById(R.id.btn_statistics);
        //评分
        jouranl_dialog_score = (LinearLayout) findViewById(R.id.jouranl_dialog_score);
        score_list_score = (MyGridView) findViewById(R.id.score_list_score);
        score_btn_cancel = (TextView) findViewById(R.id.score_btn_cancel);
        score_btn_sure = (TextView) findViewById(R.id.score_btn_sure);
        // ScoreList starts empty; DoClick fills it with ten items before the score panel opens.
        ScoreList = new ArrayList<>();
        jouranlScoreAdapter = new JouranlScoreAdapter(JouranlMainActivity.this, ScoreList);

        //回复
        ry_review = (RelativeLayout) findViewById(R.id.ry_review);
        jouranl_dialog_review = (LinearLayout) findViewById(R.id.jouranl_dialog_review);
        dialog_ed_comment = (EditText) findViewById(R.id.dialog_ed_comment);
        dialog_btn_send = (TextView) findViewById(R.id.dialog_btn_send);

    }

    /**
     * The back arrow only finishes this screen.
     */
    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            JouranlMainActivity.this.finish();
        }
    };

    /**
     * The del icon opens GongzuotaiMainActivity and finishes this screen.
     */
    private View.OnClickListener delPage = new View.OnClickListener() {
        public void onClick(View v) {
            Intent intent = new Intent(JouranlMainActivity.this, GongzuotaiMainActivity.class);
            startActivity(intent);
            JouranlMainActivity.this.finish();
        }
    };

    /**
     * Search (RequestCode) with isShow 0 restores the filter bar without reloading; any other
     * value copies the filters, shows the summary strip and reloads. Messages (RequestCode2)
     * reloads the list on any result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RequestCode) {
            if (data != null) {
                int isShow = data.getIntExtra("isShow", 0);
                if (isShow == 0) {
                    ly_part_1_tile.setVisibility(View.VISIBLE);
                    btn_look_read.setVisibility(View.VISIBLE);
                    ly_search.setVisibility(View.GONE);
                } else {
                    //type	0: 全部 1: 日报 2: 周报 3: 月报 4: 我的
                    type = data.getIntExtra("type", 0);
                    // The string filters come straight from the extras, and a missing ReadNum
                    // extra defaults to 0, the unread-only value.
                    roleIds = data.getStringExtra("roleIds");
                    userIds = data.getStringExtra("userIds");
                    startTime = data.getStringExtra("startTime");
                    endTime = data.getStringExtra("endTime");
                    ReadNum = data.getIntExtra("ReadNum", 0);
                    ly_part_1_tile.setVisibility(View.GONE);
                    btn_look_read.setVisibility(View.GONE);
                    ly_search.setVisibility(View.VISIBLE);
                    tv_show_str.setText(data.getStringExtra("showStr"));
                    getData1();

                }
            }
        }
        if (requestCode == RequestCode2) {
            getData1();
        }
        if (requestCode == RequestCode3) {
            // isBack 1 leaves the current pane; any other value switches to the list pane on the
            // my tab with the unread filter off, and ChangeBtn(1) reloads. onResume, which runs
            // after this result, reloads the list pane as well.
            if (data.getIntExtra("isBack", 0) == 1) {
            } else {
                btn_search.setVisibility(View.VISIBLE);

                ly_part_1.setVisibility(View.VISIBLE);
                ly_part_2.setVisibility(View.GONE);
                ly_part_3.setVisibility(View.GONE);

                btn_doning.setCompoundDrawables(null, drawable1_1, null, null);
                btn_write.setCompoundDrawables(null, drawable2_2, null, null);
                btn_statistics.setCompoundDrawables(null, drawable3_2, null, null);

                btn_doning.setTextColor(getResources().getColor(R.color.biaotilan));
                btn_write.setTextColor(getResources().getColor(R.color.A4));
                btn_statistics.setTextColor(getResources().getColor(R.color.A4));
                bottomBtn = 1;
                BtnType3 = 0;
                topTitle.setText("看日志");
                BtnType1 = 1;
                type = 4;
                isRead = false;
                ReadNum = 2;
                btn_look_read.setCompoundDrawables(drawablel2, null, null, null);
                ChangeBtn(BtnType1);
            }

        }
    }

    /**
     * errorNum 3 shows the message in a one-button dialog; 4 does the same and opens LoginActivity
     * when confirmed; any other errorNum shows nothing.
     */
    public void alarmError(int errorNum, String error) {
        if (errorNum == 3) {
            final SelfOnlyDialog selfDialog = new SelfOnlyDialog(JouranlMainActivity.this);
            selfDialog.setTitle(" ");
            selfDialog.setMessage(error);
            selfDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfDialog.dismiss();
                }
            });
            selfDialog.show();
        } else if (errorNum == 4) {//登录
            final SelfOnlyDialog selfDialog = new SelfOnlyDialog(JouranlMainActivity.this);
            selfDialog.setMessage(error);
            selfDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfDialog.dismiss();
                    Intent intent = new Intent(JouranlMainActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfDialog.show();

        }
    }

    private Dialog dialog;
    /**
     * Year wheel range; wheel indices are offsets from START_YEAR, so index 80 is 2000.
     */
    private static int START_YEAR = 1920, END_YEAR = 2100;
    /**
     * Builds a bottom-anchored year, month and day picker that starts on today. Confirm formats
     * the chosen year and month into dateQuery, sets changeType "0" and reloads statistics; the
     * day wheel does not reach dateQuery.
     */
    private void showdate() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, which matches the month wheel's index directly.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        // Month numbers as strings, matched against String.valueOf(month + 1); February is in
        // neither list and falls to the leap-year test.
        String[] aBigMonth = {"1", "3", "5", "7", "8", "10", "12"}; // 31天的月份
        String[] aLittleMonth = {"4", "6", "9", "11"}; // 30天的月份
        final List<String> listBigMonth = Arrays.asList(aBigMonth);
        final List<String> listLittleMonth = Arrays.asList(aLittleMonth);
        dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(true);
        // 去掉标题
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View frameLayout = inflater.inflate(R.layout.time_layout_nodate, null);

        // 日期组件在dialog中
        final TextView dateDiscription = (TextView) frameLayout.findViewById(R.id.dateDiscription);

        // 年
        final WheelView wv_year = (WheelView) frameLayout.findViewById(R.id.year);
        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
        wv_year.setCyclic(true);// 可循环滚动
        wv_year.setLabel("年");// 添加文字
        // Selects the current year by its offset from START_YEAR.
        wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

        // 月
        final WheelView wv_month = (WheelView) frameLayout.findViewById(R.id.month);
        wv_month.setAdapter(new NumericWheelAdapter(1, 12));
        wv_month.setCyclic(true);
        wv_month.setLabel("月");
        wv_month.setCurrentItem(month);

        // 日
        final WheelView wv_day = (WheelView) frameLayout.findViewById(R.id.day);

        // 判断大小月及是否闰年,用来确定"日"的数据
        wv_day.setCyclic(true);
        // Day count: 31 or 30 from the lists, else 29 in a leap year (divisible by 4 but not 100,
        // or by 400) and 28 otherwise; 2100 is divisible by 4 and 100 but not 400, so its February
        // gets 28.
        if (listBigMonth.contains(String.valueOf(month + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 31));
        } else if (listLittleMonth.contains(String.valueOf(month + 1))) {
            wv_day.setAdapter(new NumericWheelAdapter(1, 30));
        } else {
            if (((year % 4 == 0) && (year % 100 != 0)) || (year % 400 == 0))
                wv_day.setAdapter(new NumericWheelAdapter(1, 29));
            else
                wv_day.setAdapter(new NumericWheelAdapter(1, 28));
        }
        wv_day.setLabel("日");
        // The day wheel index is zero-based, so day 15 is index 14.
        wv_day.setCurrentItem(day - 1);

        // 选择器中所选择的时间
        getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
                wv_day.getCurrentItem(), true);

        dateDiscription.setText(" ");

        // 添加"年"监听
        OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // A year change only alters February's count, but the day adapter is rebuilt for
                // any month.
                int year_num = newValue + START_YEAR;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (listBigMonth.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (listLittleMonth.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if (((year_num % 4 == 0) && (year_num % 100 != 0)) || (year_num % 400 == 0))
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }

                // 选择器中所选择的时间
                getDateStr(wv_year.getCurrentItem(),
                        wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);

                dateDiscription.setText(" ");
            }
        };
        // 添加"月"监听
        OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Same day-count rule, using the new month and the year from the year wheel's
                // offset.
                int month_num = newValue + 1;
                // 判断大小月及是否闰年,用来确定"日"的数据
                if (listBigMonth.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));
                } else if (listLittleMonth.contains(String.valueOf(month_num))) {
                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));
                } else {
                    if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year.getCurrentItem()
                            + START_YEAR) % 100 != 0)
                            || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));
                    else
                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));
                }

                // 选择器中所选择的时间
                getDateStr(wv_year.getCurrentItem(),
                        wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);

                dateDiscription.setText(" ");
            }
        };
        OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // 选择器中所选择的时间
                getDateStr(wv_year.getCurrentItem(),
                        wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);

                dateDiscription.setText(" ");
            }
        };

        // The listeners are attached after the initial setCurrentItem calls, so those selections
        // do not trigger them.
        wv_year.addChangingListener(wheelListener_year);
        wv_month.addChangingListener(wheelListener_month);
        wv_day.addChangingListener(wheelListener_day);

        // 根据尺寸资源指定选择器字体的大小
        int textSize = (int) getResources().getDimension(R.dimen.cDate_font_size);
        // Font sizes come from dimension resources cast to int pixels; the last-row and label
        // sizes both use LDate_font_size.
        wv_day.CURRENT_TEXT_SIZE = wv_month.CURRENT_TEXT_SIZE = wv_year.CURRENT_TEXT_SIZE = textSize;
        textSize = (int) getResources().getDimension(R.dimen.nDate_font_size);
        wv_day.NEXT_TEXT_SIZE = wv_month.NEXT_TEXT_SIZE = wv_year.NEXT_TEXT_SIZE = textSize;
        textSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
        wv_day.LAST_TEXT_SIZE = wv_month.LAST_TEXT_SIZE = wv_year.LAST_TEXT_SIZE = textSize;
        textSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
        wv_day.LABEL_SIZE = wv_month.LABEL_SIZE = wv_year.LABEL_SIZE = textSize;


        // 设置日期
        Button btn_sure = (Button) frameLayout.findViewById(R.id.btn_datetime_sure);
        Button btn_cancel = (Button) frameLayout.findViewById(R.id.btn_datetime_cancel);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击确认获得选择器中的时间
                String str = getDateStr(wv_year.getCurrentItem(),
                        wv_month.getCurrentItem(), wv_day.getCurrentItem(), false);

                // getDateStr was called with false, so no weekday is added and dateQuery gets just
                // year and month; year index 80 with month index 2 gives 2000-03.
                dateDiscription.setText(" ");

                dateQuery = str;
                changeType = "0";
                // The dialog closes before the reload; the statistics reply then replaces tv_show
                // with the server's label.
                dialog.dismiss();
                getData3();
            }
        });

        // 取消按钮
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // 设置dialog的布局,并显示
        dialog.setContentView(frameLayout);
        dialog.show();

        // 获得dialog的window窗口
        Window window = dialog.getWindow();
        // 设置dialog在屏幕底部
        window.setGravity(Gravity.BOTTOM);
        // The window attributes are set after show(): bottom gravity, no decor padding, full width
        // and wrapped height.
        window.getDecorView().setPadding(0, 0, 0, 0);
        // 获得window窗口的属性
        WindowManager.LayoutParams lp = window.getAttributes();
        // 设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置窗口高度为包裹内容
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 将属性设置给窗口
        window.setAttributes(lp);
    }

    /**
     * Formats a wheel selection as year-month with the month padded to two digits by
     * DecimalFormat("00"); when type is true it appends the weekday name for the selected day.
     */
    private String getDateStr(int year, int month, int day, boolean type) {
        String result;
        DecimalFormat df = new DecimalFormat("00");
        result = (START_YEAR + year) + "-" + df.format(month + 1);
        if (type) {
            Calendar mCalendar = Calendar.getInstance();
            // Calendar.set takes the zero-based month as is and a one-based day, hence day + 1
            // from the wheel index.
            mCalendar.set((year + START_YEAR), month, day + 1);
            int dayForWeek = mCalendar.get(Calendar.DAY_OF_WEEK);
            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so index 0 is an empty slot and the range
            // check guards the lookup.
            String[] sWeek = new String[]{"", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};
            if (dayForWeek > 0 && dayForWeek < 8) {
                result += " " + sWeek[dayForWeek];
            }
        }
        return result;
    }
}
