/*
 * Shows one date's attendance rows for a department, fetched from "/zhuguanKaoqinQry". It lets the
 * user step to an earlier or later date, and like, unlike or comment on a row through
 * "/kaoqinXiangguanAdd". onCreate reads dateQuery and deptId from the intent extras, and onResume
 * issues the query; each list response replaces dataList, sets the title and date label, and
 * stores the server's dateQuery so the next step starts from the date shown. Adapter row callbacks
 * copy the tapped row's keys into shared fields that praiseOrCancel and sendSubmit then read.
 * After a successful like or comment the same date is reloaded through Refsh, and a failed request
 * goes to alarmError.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.DataItem;
import com.belrara.model.DataList;
import com.belrara.model.Empty_;
import com.belrara.model.ReplyList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 考勤详情
 */
public class ChenHuiMyDetailsActivity extends Activity implements View.OnClickListener {
    private TextView topTitle;
    private RadioButton backButton;//返回按钮
    private Button sendButton;//顶部导航右边的按钮
    private TextView tv_up;//向上
    private TextView tv_time;//时间
    private TextView tv_down;//向下
    private ListView4ScrollView listview;
    private MyChenHuiAdapter CHadapter;
    /**
     * Set by zanClick and read again by praiseHandler to pick the toast text.
     */
    private String doType = "0"; // 1点赞，2取消
    private long dataId = 0;//数据的唯一标示
    /**
     * deptId1, shiftId and dateQuery1 describe the row last tapped; both the like request and the
     * comment request read them.
     */
    private long deptId1 = 0;//科室
    private long shiftId = 0;//班次
    private String dateQuery1 = "";//时间
    /**
     * Starts as the intent extra and is overwritten by every list response, so up and down steps
     * move from the date last shown.
     */
    private String dateQuery = "";// 数据日期
    /**
     * Sent with each list query; reloads reset it to 0 so they do not step the date.
     */
    private int changeType = 0;//changeType ：传1向下 -1向上
    private String deptId = "";//部门id
    /**
     * Never changed in this class, so every query sends "1".
     */
    private int dateType = 1;
    /**
     * In this class it only decides tv_down's text colour.
     */
    private int isAlloClick = 0;//是否可以向下传
    private LinearLayout loadImgLinear;//加载圆圈
    /**
     * The same list instance is given to the adapter, so the handlers clear and refill it in
     * place.
     */
    private List<DataItem> dataList = null;//数据集合
    private PopupWindow leaveMessagePopup;//信息评论的弹窗
    /**
     * Inflated once in onCreate and reused by every popup, so typed text survives until it is
     * cleared.
     */
    private View leaveMessageView = null;//弹窗界面
    private EditText MessageEdit;//评论框
    private boolean flag = false;
    /**
     * Holds the dialog most recently built, so its yes listener can dismiss it.
     */
    private SelfOnlyDialog selfOnlyDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the page, using the dateQuery currently held and the same date.
        changeType = 0;
        getData();//获取界面数据
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // The custom title feature must be requested before setContentView; the title layout is
        // set right after.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_chenhui_my_detail);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
        // The back button and title sit in the custom title layout, so they are found through the
        // window.
        backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);//返回上一个界面
        topTitle = (TextView) this.getWindow().findViewById(R.id.top_title);
        sendButton = (Button) findViewById(R.id.top_caozuo);
        sendButton.setVisibility(View.INVISIBLE);

        // Inflated once here; showleaveMessagePopup builds a new PopupWindow around this same view
        // each time.
        leaveMessageView = getLayoutInflater().inflate(R.layout.leave_message_popup, null);
        // 获取跳传过来的日期参数
        if (getIntent().getExtras() == null) {
            // finish() does not return from onCreate, so the view setup below still runs.
            this.finish();
        } else {
            dateQuery = getIntent().getExtras().getString("dateQuery");
            deptId = getIntent().getExtras().getString("deptId");
        }
        tv_up = (TextView) findViewById(R.id.tv_up);
        tv_up.setOnClickListener(this);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_down = (TextView) findViewById(R.id.tv_down);
        tv_down.setOnClickListener(this);

        listview = (ListView4ScrollView) findViewById(R.id.listview);
        dataList = new ArrayList<DataItem>();
        //适配器
        CHadapter = new MyChenHuiAdapter(ChenHuiMyDetailsActivity.this, dataList);
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        event();
    }

    //点赞 留言
    private void event() {
        // Row callbacks from the adapter store the row's keys in fields before the request that
        // uses them.
        CHadapter.setoperCClick(new MyChenHuiAdapter.operCClick() {
            //点赞
            @Override
            public void zanClick(View view, DataItem dataItem) {
                // isPraise 1 means the row is already liked, so a tap sends "2" (cancel); any
                // other value sends "1".
                if (dataItem.getIsPraise() == 1) {
                    dataId = dataItem.getDataId();
                    doType = "2";//取消点赞
                    deptId1 = dataItem.getDeptId();
                    shiftId = dataItem.getShiftId();
                    dateQuery1 = dataItem.getDateKaoqin();
                } else {
                    dataId = dataItem.getDataId();
                    doType = "1";//点赞
                    deptId1 = dataItem.getDeptId();
                    shiftId = dataItem.getShiftId();
                    dateQuery1 = dataItem.getDateKaoqin();
                }
                // praiseOrCancel reads the date from the dateQuery1 field set just above, not from
                // a parameter.
                praiseOrCancel(dataId, doType, shiftId, deptId1);
            }

            /**留言
             * dataItem  公用留言
             * */
            @Override
            public void replyClick(View view, DataItem dataItem) {
                // Stores the row keys that sendSubmit reads after the user confirms, then opens
                // the popup with no text.
                dateQuery1 = dataItem.getDateKaoqin();
                shiftId = dataItem.getShiftId();
                deptId1 = dataItem.getDeptId();
                dataId = dataItem.getDataId();
                showleaveMessagePopup(null);
            }
        });
    }

    //考勤数据内容
    private void getData() {
        // Hidden again by Chandler on both success and failure.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("dateQuery", dateQuery);// 数据日期
        // For example, a tap on tv_up sends "-1".
        params.put("changeType", changeType + "");
        params.put("deptId", deptId + "");  //部门id
        params.put("dateType", "" + dateType);
        // The response is parsed as DataList and delivered to Chandler on this thread.
        AsyncHttpHelper<DataList> asyncHttpHelper = new AsyncHttpHelper<DataList>(ChenHuiMyDetailsActivity.this, Chandler, "/zhuguanKaoqinQry", DataList.class, params);
        asyncHttpHelper.doGet();
    }

    private Handler Chandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bd = msg.getData();
            // A missing "result" is treated as failure; the code and message are then read from
            // the same bundle.
            DataList addrlist = (DataList) bd.getSerializable("result");
            if (addrlist == null) {
                int errorNum = bd.getInt("errorNum");
                String errorMsg = bd.getString("msg");
                alarmError(errorNum, errorMsg);
            } else {
                topTitle.setText(addrlist.getName());//顶部导航导航标题
                // Keeping the returned date means that after a step with -1, the next tap sends
                // the new date rather than the one from the intent.
                dateQuery = addrlist.getDateQuery();//查询日期
                tv_time.setText(addrlist.getDateShow());//展示时间
                isAlloClick = addrlist.getIsAlloClick();//是否可以向下传
                // 1 colours tv_down biaotilan; any other value greys it.
                if (isAlloClick == 1) {
                    tv_down.setTextColor(getResources().getColor(R.color.biaotilan));//根据是否可以向下传改变颜色
                } else {
                    tv_down.setTextColor(getResources().getColor(R.color.bg_gray));//根据是否可以向下传改变颜色
                }
                if (dataList != null) {
                    dataList.clear();
                }
                dataList.addAll(addrlist.getDataList());//加入data集合
                // The adapter is set again on every response, then told the data changed.
                listview.setAdapter(CHadapter);
                CHadapter.notifyDataSetChanged();
            }
        }
    };
    //顶部导航返回
    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ChenHuiMyDetailsActivity.this.finish();
        }
    };

    /***
     * 警告 提示信息
     */
    public void alarmError(int errorNum, String errorMsg) {
        // Code 3 only shows the message, code 4 also opens LoginActivity after confirmation, and
        // any other code shows nothing.
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(ChenHuiMyDetailsActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorMsg);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            selfOnlyDialog = new SelfOnlyDialog(ChenHuiMyDetailsActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorMsg);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                            // LoginActivity is started without finishing this activity.
                            Intent i = new Intent(ChenHuiMyDetailsActivity.this, LoginActivity.class);
                            startActivity(i);
                        }
                    });
            selfOnlyDialog.show();

        }
    }
    @Override
    public void onClick(View v) {
        // tv_down sends changeType 1 and tv_up sends -1, both through getData and Chandler.
        switch (v.getId()) {
            case R.id.tv_down://向下
                changeType = 1;
                getData();
                break;
            case R.id.tv_up://向上
                changeType = -1;
                getData();
                break;
            default:
                break;
        }
    }

    /**
     * On success it shows a toast chosen by doType and reloads the same date through Refsh.
     */
    private Handler praiseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bd = msg.getData();
            Empty_ empty = (Empty_) bd.getSerializable("result");
            if (empty == null) {
                int errorNum = bd.getInt("errorNum");
                String errorMsg = bd.getString("msg");
                alarmError(errorNum, errorMsg);
            } else {
                if (doType.equals("2")) {
                    Toast.makeText(ChenHuiMyDetailsActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                } else if (doType.equals("1")) {
                    Toast.makeText(ChenHuiMyDetailsActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                }
                changeType = 0;
                Refsh();
            }
        }
    };

    /**
     * @param dataId   数据的唯一标示
     * @param doType   操作类型  1 点赞  2 取消
     * @param shiftId  班次
     * @param deptId   科室ID
     */
    public void praiseOrCancel(long dataId, String doType, long shiftId, long deptId) {
        // Returns early when Util.isFastDoubleClick reports true, so no request is sent.
        if (Util.isFastDoubleClick()) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // Only "1" or "2" arrive here; sendSubmit sends "3" to the same endpoint.
        params.put("type", doType + "");   //1点赞，2取消，3评论
        params.put("deptId", deptId + "");
        params.put("shiftId", shiftId + "");
        params.put("dateQuery", dateQuery1 + "");//时间
        // The result is parsed as Empty_; praiseHandler only checks whether it is present.
        AsyncHttpHelper<Empty_> asyncHttpHelper = new AsyncHttpHelper<Empty_>(ChenHuiMyDetailsActivity.this, praiseHandler, "/kaoqinXiangguanAdd", Empty_.class, params);
        asyncHttpHelper.doGet();
    }

    /**
     * 初始化评论
     * cont 留言的内容
     */
    public void showleaveMessagePopup(String cont) {
        // Looked up on each call from the reused popup view.
        MessageEdit = (EditText) leaveMessageView.findViewById(R.id.contentEdit);
        // Passing null, as replyClick does, leaves the box empty, so the selection below goes to
        // position 0.
        MessageEdit.setText(cont);
        MessageEdit.requestFocus();
        MessageEdit.setSelection((MessageEdit.getText()).length());
        InputMethodManager imm = (InputMethodManager) MessageEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
        // Toggling here brings up the keyboard for the focused box.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        Button sendBtn = (Button) leaveMessageView.findViewById(R.id.sendBtn);
        sendBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String content = MessageEdit.getText().toString();
                // Empty text shows a dialog and keeps the popup open; otherwise the popup closes
                // before submitting.
                if (content == null || content.length() == 0) {
                    selfOnlyDialog = new SelfOnlyDialog(ChenHuiMyDetailsActivity.this);
                    selfOnlyDialog.setTitle(" ");
                    selfOnlyDialog.setMessage("留言内容不能为空");
                    selfOnlyDialog.setYesOnclickListener("确定",
                            new SelfOnlyDialog.onYesOnlyOnclickListener() {
                                @Override
                                public void onYesOnlyClick() {
                                    selfOnlyDialog.dismiss();
                                }
                            });
                    selfOnlyDialog.show();
                } else {
                    leaveMessagePopup.dismiss();
                    sendSubmit(content);
                }
            }
        });
        // A new popup is built on each call, wrapping the shared view at full width.
        leaveMessagePopup = new PopupWindow(leaveMessageView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Focusable so the EditText can take input; a background drawable is set so touches
        // outside and the back key can dismiss it.
        leaveMessagePopup.setFocusable(true);
        leaveMessagePopup.setBackgroundDrawable(new BitmapDrawable());
        // Resizes so the popup stays above the keyboard.
        leaveMessagePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Shown at the bottom of the window; backButton only supplies the window to attach to.
        leaveMessagePopup.showAtLocation(backButton, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 留言提交事件
     *
     * @param content 留言内容
     */
    private void sendSubmit(String content) {
        // Same fast-click guard as praiseOrCancel.
        if (Util.isFastDoubleClick()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // Toggled again to hide the keyboard the popup opened.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        Map<String, String> params = new HashMap<String, String>();
        // Type 3 marks a comment; the row keys come from the fields set in replyClick.
        params.put("type", "3");// 3评论
        params.put("deptId", deptId1 + "");
        params.put("shiftId", shiftId + "");
        params.put("dateQuery", dateQuery1 + "");//时间
        params.put("content", content);
        // The result is parsed as ReplyList and delivered to reviewHandler.
        AsyncHttpHelper<ReplyList> asyncHttpHelper = new AsyncHttpHelper<ReplyList>(
                ChenHuiMyDetailsActivity.this, reviewHandler, "/kaoqinXiangguanAdd", ReplyList.class, params);
        asyncHttpHelper.doGet();
    }

    //回复的结果
    private Handler reviewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bd = msg.getData();
            ReplyList reviewResult = (ReplyList) bd.getSerializable("result");
            if (reviewResult == null) {
                int errorNum = bd.getInt("errorNum");
                String errorMsg = bd.getString("msg");
                alarmError(errorNum, errorMsg);
            } else {
                Toast.makeText(ChenHuiMyDetailsActivity.this, "留言成功", Toast.LENGTH_SHORT).show();
                MessageEdit.setText("");
                changeType = 0;
                Refsh();
            }
        }

    };

    //留言或点赞数据刷新
    private void Refsh() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("dateQuery", dateQuery);// 数据日期
        params.put("changeType", changeType + "");
        params.put("deptId", deptId + "");  //部门id
        params.put("dateType", "" + dateType);
        AsyncHttpHelper<DataList> asyncHttpHelper = new AsyncHttpHelper<DataList>(ChenHuiMyDetailsActivity.this, CMRhandler, "/zhuguanKaoqinQry", DataList.class, params);
        asyncHttpHelper.doGet();
    }

    /**
     * Updates the title, date label, tv_down colour and list exactly as Chandler does.
     */
    private Handler CMRhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bd = msg.getData();
            DataList mainlist = (DataList) bd.getSerializable("result");
            if (mainlist == null) {
                int errorNum = bd.getInt("errorNum");
                String errorMsg = bd.getString("msg");
                alarmError(errorNum, errorMsg);
            } else {
                topTitle.setText(mainlist.getName());//顶部导航导航标题
                dateQuery = mainlist.getDateQuery();//查询日期
                tv_time.setText(mainlist.getDateShow());//展示时间
                isAlloClick = mainlist.getIsAlloClick();//是否可以向下传
                if (isAlloClick == 1) {
                    tv_down.setTextColor(getResources().getColor(R.color.biaotilan));//根据是否可以向下传改变颜色
                } else {
                    tv_down.setTextColor(getResources().getColor(R.color.bg_gray));//根据是否可以向下传改变颜色
                }
                if (dataList != null) {
                    dataList.clear();
                }
                dataList.addAll(mainlist.getDataList());//加入data集合
                listview.setAdapter(CHadapter);
                CHadapter.notifyDataSetChanged();
            }
        }
    };


}
