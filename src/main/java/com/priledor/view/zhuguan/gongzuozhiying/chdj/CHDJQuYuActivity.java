/*
 * Shows two lists of records in one shared list view, chosen by lookType: 1 loads the user's own
 * area from /kaoqinQuyuQry into myDataList, and 2 loads other areas from /kaoqinOtherQuyuQry into
 * OtherList. Each request goes through AsyncHttpHelper, and its result comes back as a Message to
 * a Handler. That Handler hides the loading bar, keeps the server's dateQuery, and either refills
 * the list or shows an error dialog. Paging sends the current dateQuery with changeType -1, 0 or
 * 1. Praise and reply actions from the own-area adapter store the row's ids in fields, call
 * /kaoqinXiangguanAdd, and on success reload the own-area list through Refsh.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CHDJQuYuActivity extends Activity implements View.OnClickListener {

    private LinearLayout loadImgLinear;
    private RadioButton backButton;
    private Button sendButton;
    private LinearLayout ly_region_my;
    private TextView tv_region_my;
    private TextView chenhui_my_quyu_Name;
    private TextView check_main_left;
    private TextView check_main_time;
    private TextView check_main_right;
    private ListView4ScrollView standard_listview;
    private List<DataItem> myDataList = null;
    private QuYuMainAdapter quYuMainAdapter;
    private List<DataItem> OtherList = null;
    private OtherMainAdapter otherMainAdapter;
    private LinearLayout ly_region_other;
    private TextView tv_region_other;
    private SelfOnlyDialog selfOnlyDialog;
    /**
     * Date key from the last list response. It is sent back with changeType so the server can step
     * from it, and it is reset to an empty string when the user switches views.
     */
    private String dateQuery = "";
    /**
     * -1 means previous page, 1 means next page, and 0 reloads the current one. onResume, view
     * switches and successful praise or reply actions reset it to 0.
     */
    private int changeType = 0;
    /**
     * 1 is the own-area view and 2 is the other view; onResume and the arrow clicks use it to pick
     * the endpoint and Handler.
     */
    private int lookType = 1;
    /**
     * Set to "1" or "2" by zanClick and sent as the type parameter; praiseHandler reads it again
     * to choose the success toast.
     */
    private String doType = "0";
    /**
     * dataId, shiftId, deptId and dateQuery1 hold the clicked row's context, written by zanClick
     * or replyClick; sendSubmit reads them after the popup closes.
     */
    private long dataId = 0;
    private long shiftId = 0;
    private long deptId = 0;
    private String dateQuery1 = "";
    /**
     * Inflated once in onCreate and reused by every message popup, so listeners and text set on it
     * carry over between popups.
     */
    private View leaveMessageView = null;
    private EditText MessageEdit;
    private PopupWindow leaveMessagePopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // The custom title feature must be requested before setContentView, and setFeatureInt must
        // come after it, or the window rejects the feature.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_chdj_main);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
        backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView titleTextView = (TextView) this.getWindow().findViewById(R.id.top_title);
        titleTextView.setText("考勤登记");
        sendButton = (Button) findViewById(R.id.top_caozuo);
        sendButton.setVisibility(View.INVISIBLE);
        leaveMessageView = getLayoutInflater().inflate(R.layout.leave_message_popup, null);
        // initUI creates quYuMainAdapter, and event() below registers a listener on it, so this
        // order must stay.
        initUI();
        standard_listview = (ListView4ScrollView) findViewById(R.id.standard_listview);
        event();
    }

    /**
     * Only quYuMainAdapter gets the listener, so praise and reply actions come only from the
     * own-area view.
     */
    private void event() {
        quYuMainAdapter.setoperQYClick(new QuYuMainAdapter.operQYClick() {
            @Override
            public void zanClick(View v, DataItem data) {
                // An already praised row (isPraise == 1) sends type "2", otherwise "1"; both
                // branches capture the same row fields.
                if (data.getIsPraise() == 1) {
                    dataId = data.getDataId();
                    doType = "2";
                    shiftId = data.getShiftId();
                    deptId = data.getDeptId();
                    dateQuery1 = data.getDateKaoqin();
                } else {
                    dataId = data.getDataId();
                    doType = "1";
                    shiftId = data.getShiftId();
                    deptId = data.getDeptId();
                    dateQuery1 = data.getDateKaoqin();
                }
                // The row's dateQuery1 is sent, not the page's dateQuery.
                praiseOrCancel(dataId, doType, shiftId, deptId);
            }

            @Override
            public void replyClick(View v, DataItem data) {
                dateQuery1 = data.getDateKaoqin();
                shiftId = data.getShiftId();
                deptId = data.getDeptId();
                dataId = data.getDataId();
                // Passing null opens the editor with empty text.
                showleaveMessagePopup(null);
            }
        });
    }

    /**
     * Handles /kaoqinQuyuQry results. A null "result" means failure, and errorNum and msg are then
     * read from the same Bundle.
     */
    private Handler CMhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle result = msg.getData();
            DataList consult = (DataList) result.getSerializable("result");
            if (consult == null) {
                int errorNum = result.getInt("errorNum");
                String errorMsg = result.getString("msg");
                alarmError(errorNum, errorMsg);
            } else {
                // Storing the server's date makes the next arrow click step from the date now
                // shown.
                dateQuery = consult.getDateQuery();
                check_main_time.setText(consult.getDateShow());
                chenhui_my_quyu_Name.setText(consult.getName());
                // INVISIBLE, not GONE, keeps the next arrow's layout space when paging forward is
                // not allowed.
                if (consult.getIsAlloClick() == 1) {
                    check_main_right.setVisibility(View.VISIBLE);
                } else {
                    check_main_right.setVisibility(View.INVISIBLE);
                }
                // The list is cleared and refilled in place because the adapter holds this same
                // List object.
                if (myDataList != null) {
                    myDataList.clear();
                }
                if (consult.getDataList() != null) {
                    standard_listview.setVisibility(View.VISIBLE);
                    myDataList.addAll(consult.getDataList());
                    // The adapter is attached again because the other view may have put its own
                    // adapter on the shared list view.
                    standard_listview.setAdapter(quYuMainAdapter);
                    quYuMainAdapter.notifyDataSetChanged();
                } else {
                    // When the server sends no list, the cleared list stays empty and the view is
                    // hidden.
                    standard_listview.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Same flow as CMhandler but for the other view. It also copies dateQuery into
     * HappyApp.OtherdateQuery, and it skips the name label because that view hides it.
     */
    private Handler COtherhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle result = msg.getData();
            DataList consult = (DataList) result.getSerializable("result");
            if (consult == null) {
                int errorNum = result.getInt("errorNum");
                String errorMsg = result.getString("msg");
                alarmError(errorNum, errorMsg);
            } else {
                dateQuery = consult.getDateQuery();
                check_main_time.setText(consult.getDateShow());
                HappyApp.OtherdateQuery = dateQuery;
                if (consult.getIsAlloClick() == 1) {
                    check_main_right.setVisibility(View.VISIBLE);
                } else {
                    check_main_right.setVisibility(View.INVISIBLE);
                }
                if (OtherList != null) {
                    OtherList.clear();
                }
                if (consult.getDataList() != null) {
                    standard_listview.setVisibility(View.VISIBLE);
                    OtherList.addAll(consult.getDataList());
                    standard_listview.setAdapter(otherMainAdapter);
                    otherMainAdapter.notifyDataSetChanged();
                } else {
                    standard_listview.setVisibility(View.GONE);
                }
            }
        }
    };


    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CHDJQuYuActivity.this.finish();
        }
    };

    /**
     * Runs after onCreate and again on every return to this screen. With changeType 0 and the kept
     * dateQuery, it reloads the page that was shown.
     */
    @Override
    protected void onResume() {
        super.onResume();
        changeType = 0;
        if (lookType == 1) {
            getCHMyData();
        } else if (lookType == 2) {
            getCHOtherData();
        }
    }

    private void getCHMyData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        // Example: on first load the request is dateQuery="" and changeType="0", and CMhandler
        // then stores the date the server returns.
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("dateQuery", dateQuery);
        queryParams.put("changeType", changeType + "");
        AsyncHttpHelper<DataList> helper = new AsyncHttpHelper<>(this, CMhandler, "/kaoqinQuyuQry", DataList.class, queryParams);
        helper.doGet();
    }

    private void getCHOtherData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("dateQuery", dateQuery);
        queryParams.put("changeType", changeType + "");
        AsyncHttpHelper<DataList> helper = new AsyncHttpHelper<>(this, COtherhandler, "/kaoqinOtherQuyuQry", DataList.class, queryParams);
        helper.doGet();
    }

    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        ly_region_my = (LinearLayout) findViewById(R.id.ly_region_my);
        ly_region_my.setOnClickListener(this);
        ly_region_other = (LinearLayout) findViewById(R.id.ly_region_other);
        ly_region_other.setOnClickListener(this);
        tv_region_my = (TextView) findViewById(R.id.tv_region_my);
        tv_region_other = (TextView) findViewById(R.id.tv_region_other);
        chenhui_my_quyu_Name = (TextView) findViewById(R.id.chenhui_my_quyu_Name);
        check_main_left = (TextView) findViewById(R.id.check_main_left);
        check_main_left.setOnClickListener(this);
        check_main_time = (TextView) findViewById(R.id.check_main_time);
        check_main_right = (TextView) findViewById(R.id.check_main_right);
        check_main_right.setOnClickListener(this);
        // Both lists are created once here and never replaced; the Handlers only clear and refill
        // them.
        myDataList = new ArrayList<>();
        quYuMainAdapter = new QuYuMainAdapter(this, myDataList);
        OtherList = new ArrayList<>();
        otherMainAdapter = new OtherMainAdapter(this, OtherList);
    }

    /**
     * errorNum 3 shows a plain dialog, and 4 shows one that opens LoginActivity when confirmed.
     * Any other value shows nothing. The dialog is kept in a field so its listener can dismiss it.
     */
    public void alarmError(int errorNum, String msg) {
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
                    Intent intent = new Intent(CHDJQuYuActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.check_main_left:
                // The arrows keep the current view and only set the step direction before
                // requesting.
                changeType = -1;
                if (lookType == 1) {
                    getCHMyData();
                } else if (lookType == 2) {
                    getCHOtherData();
                }
                break;
            case R.id.check_main_right:
                changeType = 1;
                if (lookType == 1) {
                    getCHMyData();
                } else if (lookType == 2) {
                    getCHOtherData();
                }
                break;
            // Switching tabs swaps the highlight drawables and colours, sets lookType and clears
            // dateQuery, so the request carries an empty date.
            case R.id.ly_region_my:
                tv_region_my.setTextColor(getResources().getColor(R.color.white));
                tv_region_other.setTextColor(getResources().getColor(R.color.biaotilan));
                tv_region_my.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit));
                tv_region_other.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
                chenhui_my_quyu_Name.setVisibility(View.VISIBLE);
                lookType = 1;
                changeType = 0;
                dateQuery = "";
                getCHMyData();
                break;
            case R.id.ly_region_other:
                tv_region_my.setTextColor(getResources().getColor(R.color.biaotilan));
                tv_region_other.setTextColor(getResources().getColor(R.color.white));
                tv_region_my.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
                tv_region_other.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit));
                chenhui_my_quyu_Name.setVisibility(View.GONE);
                lookType = 2;
                // Only this branch writes HappyApp.islookType.
                HappyApp.islookType = 2;
                changeType = 0;
                dateQuery = "";
                getCHOtherData();
                break;
            default:
                break;
        }
    }

    /**
     * On success, doType picks the toast, and Refsh reloads the current own-area page with
     * changeType 0.
     */
    private Handler praiseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle result = msg.getData();
            Empty_ con = (Empty_) result.getSerializable("result");
            if (con == null) {
                int errorNum = result.getInt("errorNum");
                String codeError = result.getString("msg");
                alarmError(errorNum, codeError);
            } else {
                if (doType.equals("2")) {
                    Toast.makeText(CHDJQuYuActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                } else if (doType.equals("1")) {
                    Toast.makeText(CHDJQuYuActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                }
                changeType = 0;
                Refsh();
            }
        }
    };

    /**
     * 点赞或取消点赞
     */
    public void praiseOrCancel(long tDataId, String tType, long tShiftId, long tDeptId) {
        // Fast repeated taps are dropped here before any request is built.
        if (Util.isFastDoubleClick()) {
            return;
        }
        Map<String, String> queryParams = new HashMap<>();
        queryParams.put("type", tType + "");
        queryParams.put("deptId", tDeptId + "");
        queryParams.put("shiftId", tShiftId + "");
        queryParams.put("dateQuery", dateQuery1 + "");
        AsyncHttpHelper<Empty_> helper = new AsyncHttpHelper<>(this, praiseHandler, "/kaoqinXiangguanAdd", Empty_.class, queryParams);
        helper.doGet();
    }

    /**
     * 留言输入窗口，contentEdit默认显示传入的文字
     */
    public void showleaveMessagePopup(final String content) {
        // The EditText comes from the shared leaveMessageView, so MessageEdit points at the same
        // widget on every call.
        MessageEdit = (EditText) leaveMessageView.findViewById(R.id.contentEdit);
        MessageEdit.setText(content);
        MessageEdit.requestFocus();
        // Places the cursor after any preset text.
        MessageEdit.setSelection(MessageEdit.getText().length());
        InputMethodManager imm = (InputMethodManager) MessageEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        Button send = (Button) leaveMessageView.findViewById(R.id.sendBtn);
        // The send listener is replaced on each call, so it always uses the popup created below.
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                String messageText = MessageEdit.getText().toString();
                // Empty text shows a dialog and keeps the popup open; otherwise the popup closes
                // before sendSubmit runs.
                if (messageText == null || messageText.length() == 0) {
                    selfOnlyDialog = new SelfOnlyDialog(CHDJQuYuActivity.this);
                    selfOnlyDialog.setTitle(" ");
                    selfOnlyDialog.setMessage("留言内容不能为空");
                    selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
                    selfOnlyDialog.show();
                } else {
                    leaveMessagePopup.dismiss();
                    sendSubmit(messageText);
                }
            }
        });
        // A new PopupWindow wraps the same content view each time; the field points to the newest
        // one, which the send listener dismisses.
        leaveMessagePopup = new PopupWindow(leaveMessageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leaveMessagePopup.setFocusable(true);
        // A background drawable lets a focusable PopupWindow close on outside touch or back on
        // older platform versions.
        leaveMessagePopup.setBackgroundDrawable(new BitmapDrawable());
        leaveMessagePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // backButton only supplies the window token; the popup sits at the bottom of the screen.
        leaveMessagePopup.showAtLocation(backButton, Gravity.BOTTOM, 0, 0);
    }

    /**
     * On success the text box is cleared and the own-area list is reloaded at the current date.
     */
    private Handler reviewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle result = msg.getData();
            ReplyList consult = (ReplyList) result.getSerializable("result");
            if (consult == null) {
                int errorNum = result.getInt("errorNum");
                String errorMsg = result.getString("msg");
                alarmError(errorNum, errorMsg);
            } else {
                Toast.makeText(CHDJQuYuActivity.this, "留言成功", Toast.LENGTH_SHORT).show();
                MessageEdit.setText("");
                changeType = 0;
                Refsh();
            }
        }
    };

    /**
     * 发送登录者输入的留言信息
     */
    private void sendSubmit(String contentText) {
        // This uses the same double-click guard as praiseOrCancel.
        if (Util.isFastDoubleClick()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        Map<String, String> queryParams = new HashMap<>();
        // Type "3" marks a reply on the same endpoint used for praise. The ids come from the
        // fields written in replyClick.
        queryParams.put("type", "3");
        queryParams.put("deptId", deptId + "");
        queryParams.put("shiftId", shiftId + "");
        queryParams.put("dateQuery", dateQuery1 + "");
        queryParams.put("content", contentText);
        AsyncHttpHelper<ReplyList> helper = new AsyncHttpHelper<>(this, reviewHandler, "/kaoqinXiangguanAdd", ReplyList.class, queryParams);
        helper.doGet();
    }

    /**
     * Reloads only when lookType is 1; in the other view this call does nothing. It keeps
     * dateQuery and uses the changeType set by the caller.
     */
    private void Refsh() {
        if (lookType == 1) {
            loadImgLinear.setVisibility(View.VISIBLE);
            Map<String, String> queryParams = new HashMap<>();
            queryParams.put("dateQuery", dateQuery);
            queryParams.put("changeType", changeType + "");
            AsyncHttpHelper<DataList> helper = new AsyncHttpHelper<>(this, CMRhandler, "/kaoqinQuyuQry", DataList.class, queryParams);
            helper.doGet();
        }
    }

    /**
     * Same as CMhandler except that it does not attach the adapter again. It relies on the adapter
     * already set on the list view by an earlier CMhandler result.
     */
    private Handler CMRhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle result = msg.getData();
            DataList consult = (DataList) result.getSerializable("result");
            if (consult == null) {
                int errorNum = result.getInt("errorNum");
                String errorMsg = result.getString("msg");
                alarmError(errorNum, errorMsg);
            } else {
                dateQuery = consult.getDateQuery();
                check_main_time.setText(consult.getDateShow());
                chenhui_my_quyu_Name.setText(consult.getName());
                if (consult.getIsAlloClick() == 1) {
                    check_main_right.setVisibility(View.VISIBLE);
                } else {
                    check_main_right.setVisibility(View.INVISIBLE);
                }
                if (myDataList != null) {
                    myDataList.clear();
                }
                if (consult.getDataList() != null) {
                    standard_listview.setVisibility(View.VISIBLE);
                    myDataList.addAll(consult.getDataList());
                    quYuMainAdapter.notifyDataSetChanged();
                } else {
                    standard_listview.setVisibility(View.GONE);
                }
            }
        }
    };
}
