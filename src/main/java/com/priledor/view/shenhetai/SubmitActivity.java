/*
 * Lets a reviewer confirm agreeing to or rejecting one approval item whose kind, decision and
 * identifiers arrive as intent extras, then sends that decision to the server. onCreate builds the
 * views through init before loadInfo reads the extras and labels the screen for the decision.
 * Pressing OK and confirming in a dialog routes by the type string to one sender method, each of
 * which builds its own parameter map and starts a GET through AsyncHttpHelper. The reply arrives
 * on one of five Handlers, which hide the loading overlay and either show an error or finish this
 * screen together with the screens that opened it.
 */
package com.priledor.view.shenhetai;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.Empty_;
import com.jieguanyi.R;
import com.priledor.view.OAQP.QPDetailActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.util.HashMap;
import java.util.Map;

/**
 * 审批同意/拒绝提交界面
 */
public class SubmitActivity extends Activity {

    private RadioButton backButton;
    private TextView description;
    private TextView topTitle;
    /**
     * Loading overlay shown by every sender and hidden by every handler; it is looked up in
     * loadInfo, so senders depend on loadInfo having run.
     */
    private LinearLayout loadImgLinear;
    private Button ok;
    /**
     * One dialog field is reused by the confirm, back-button and back-key dialogs, each of which
     * replaces it with a new instance before showing it.
     */
    private SelfDialog selfDialog;
    /**
     * Approval kind from the "type" extra, compared against the string codes below to choose the
     * endpoint.
     */
    private String type;
    //传入内容的id值
    private String userId;
    //状态 3同意，2拒绝
    private int status = 0;
    /**
     * Str1 and Str2 come from the intent and are sent only by sendQGYesSubmit.
     */
    private String Str1 = "";
    private String Str2 = "";
    //补卡
    private String bukaStr = "3";
    //请假
    private String qingjiaStr = "4";
    //费用
    private String feeStr = "5";
    //补卡
    private String BukaStr = "6";
    private String JBStr = "7";
    private String LSGStr = "8";
    //签退
    private String SIGNOFF = "11";
    //物料请购
    private String QINGGOU = "12";
    //物料自购
    private String ZIGOU = "13";
    //签批
    private String QP = "14";
    private SelfOnlyDialog selfOnlyDialog;

    /**
     * 物料请购 自购
     * */
    private Handler QGhandlerAdd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The constructor without arguments binds the Handler to the looper of the thread that
            // builds the activity, the UI thread here, so reply callbacks may touch views
            // directly.
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            Empty_ model = (Empty_) bundle.getSerializable("result");
            // A null "result" means the request failed; the error number and message are then read
            // from the same bundle.
            if (model == null) {
                int errorNum = bundle.getInt("errorNum");
                String errorMsg = bundle.getString("msg");
                // Code 3 is passed in place of the server's number, so alarmError always shows the
                // message for this reply.
                alarmError(3, errorMsg);
            } else {
                Toast.makeText(SubmitActivity.this,"提交成功！",Toast.LENGTH_SHORT).show();
                // On success the screen in LoginHandler.activity2 is closed before this one, so
                // the user does not land back on the item just handled.
                LoginHandler.activity2.finish();
                finish();
            }
        }
    };

    /**
     * 签退
     * */
    private Handler SIGNhandlerAdd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            Empty_ model = (Empty_) bundle.getSerializable("result");
            if (model == null) {
                int errorNum = bundle.getInt("errorNum");
                String errorMsg = bundle.getString("msg");
                // Unlike the material-purchase reply, the server's own errorNum is passed on, so
                // an error dialog appears only when that number is 3.
                alarmError(errorNum, errorMsg);
            } else {
                Toast.makeText(SubmitActivity.this,"审核成功！",Toast.LENGTH_SHORT).show();
                LoginHandler.activity2.finish();
                finish();
            }
        }
    };

    /**
     * 请假 费用 考勤 签批
     * */
    private Handler QhandlerAdd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            Empty_ model = (Empty_) bundle.getSerializable("result");
            if (model == null) {
                int errorNum = bundle.getInt("errorNum");
                String errorMsg = bundle.getString("msg");
                alarmError(errorNum, errorMsg);
            } else {
                Toast.makeText(SubmitActivity.this,"审核成功！",Toast.LENGTH_SHORT).show();
                // Both callers are checked for null and closed only if set, because this handler
                // serves leave, fee, attendance and sign-off-by-approval replies coming from
                // different screens.
                if (LoginHandler.activity2 != null) {
                    LoginHandler.activity2.finish();
                }
                if (QPDetailActivity.instance != null) {
                    QPDetailActivity.instance.finish();
                }
                finish();
            }
        }
    };

    /**
     * Reply handler for the generic sendSubmit path; on success it closes LoginHandler.activity1
     * rather than activity2.
     */
    private Handler handlerAdd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            Empty_ model = (Empty_) bundle.getSerializable("result");
            if (model == null) {
                int errorNum = bundle.getInt("errorNum");
                String errorMsg = bundle.getString("msg");
                alarmError(3, errorMsg);
            } else {
                Toast.makeText(SubmitActivity.this,"提交成功！",Toast.LENGTH_SHORT).show();
                LoginHandler.activity1.finish();
                finish();
            }
        }
    };

    /**
     * Reply handler for sendBSubmit; errors are always shown by forcing code 3.
     */
    private Handler BhandlerAdd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            Empty_ model = (Empty_) bundle.getSerializable("result");
            if (model == null) {
                int errorNum = bundle.getInt("errorNum");
                String errorMsg = bundle.getString("msg");
                alarmError(3, errorMsg);
            } else {
                Toast.makeText(SubmitActivity.this,"提交成功！",Toast.LENGTH_SHORT).show();
                LoginHandler.activity2.finish();
                finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // A custom title must be requested before setContentView, and its layout set with
        // setFeatureInt after it, or Android rejects the window feature.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_submit);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        // init must run before loadInfo, since loadInfo sets the hint and button text on views
        // that init looks up.
        init();
        loadInfo();
    }

    private void init(){
        description = (TextView)findViewById (R.id.description);
        description = (TextView)findViewById (R.id.description);
        ok = (Button)findViewById (R.id.ok);
        // The OK button blocks an empty rejection reason and then asks for confirmation; with a
        // status other than 2 or 3 it does nothing.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status 2 (reject) needs a reason; the length check sees text only, so a single
                // space passes.
                if(status == 2 && description.getText().toString().length() == 0){
                    Toast.makeText(SubmitActivity.this, "理由不能为空，请输入", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (status == 3) {
                    selfDialog = new SelfDialog(SubmitActivity.this);
                    selfDialog.setTitle("同意确认");
                    selfDialog.setMessage("确定同意该审批吗?");
                    selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            // Type codes route to senders: "3" to sendBSubmit, "4" to sendQSubmit,
                            // "5" to sendFSubmit, "6", "7" and "8" to sendBKSubmit, "11" to
                            // sign-off, "12" and "13" to material purchase, "14" to the
                            // sign-off-by-approval endpoint, and anything else to sendSubmit.
                            if (type.equals(bukaStr)) {
                                sendBSubmit();
                            } else if (type.equals(qingjiaStr)) {
                                sendQSubmit();
                            } else if (type.equals(feeStr)) {
                                sendFSubmit();
                            } else if (type.equals(BukaStr)) {
                                sendBKSubmit();
                            } else if (type.equals(JBStr)) {
                                sendBKSubmit();
                            } else if (type.equals(LSGStr)) {
                                sendBKSubmit();
                            } else if (type.equals(SIGNOFF)) {
                                sendSignOffSubmit();
                            } else if (type.equals(QINGGOU)) {
                                // For codes "12" and "13" agreeing calls the add endpoint, while
                                // the rejection branch below calls a separate reject endpoint.
                                sendQGYesSubmit();
                            } else if (type.equals(ZIGOU)) {
                                sendQGYesSubmit();
                            } else if (type.equals(QP)) {
                                sendQPSubmit();
                            } else {
                                sendSubmit();
                            }
                            // The dialog is dismissed right after the request starts; the result
                            // comes later on a Handler.
                            selfDialog.dismiss();
                        }
                    });
                    selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            selfDialog.dismiss();
                        }
                    });
                    selfDialog.show();
                } else if (status == 2) {
                    selfDialog = new SelfDialog(SubmitActivity.this);
                    selfDialog.setTitle("拒绝确认");
                    selfDialog.setMessage("确定不通过该审批吗?");
                    selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            // Same routing as the agree branch except for codes "12" and "13",
                            // which go to sendQGNoSubmit.
                            if (type.equals(bukaStr)) {
                                sendBSubmit();
                            } else if (type.equals(qingjiaStr)) {
                                sendQSubmit();
                            } else if (type.equals(BukaStr)) {
                                sendBKSubmit();
                            } else if (type.equals(JBStr)) {
                                sendBKSubmit();
                            } else if (type.equals(LSGStr)) {
                                sendBKSubmit();
                            } else if (type.equals(feeStr)) {
                                sendFSubmit();
                            } else if (type.equals(SIGNOFF)) {
                                sendSignOffSubmit();
                            } else if (type.equals(QINGGOU)) {
                                sendQGNoSubmit();
                            } else if (type.equals(ZIGOU)) {
                                sendQGNoSubmit();
                            } else if (type.equals(QP)) {
                                sendQPSubmit();
                            } else {
                                sendSubmit();
                            }
                            selfDialog.dismiss();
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
        });
    }

    /**
     * Unlike the other senders, this one sends status minus one: agree 3 becomes "2" and reject 2
     * becomes "1".
     */
    private boolean sendQPSubmit(){
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String , Object> map = new HashMap<String , Object>();
        map.put("dataId", "" + userId);
        map.put("status", "" + (status - 1));
        map.put("examineDescription", description.getText().toString());
        AsyncHttpHelper<Empty_> task = new AsyncHttpHelper<Empty_>(SubmitActivity.this,
                QhandlerAdd, "/qianpiExamine", Empty_.class
                , map);
        task.doGet();
        return false;
    }

    /**
     * Without extras the activity finishes at once and skips the rest, so no type, status or ids
     * are set.
     */
    private void loadInfo(){
        if(getIntent().getExtras() == null){
            finish();
            return;
        }
        type = getIntent().getExtras().getString("type");
        // getInt yields 0 when "status" is missing, which leaves the title and button text unset
        // and the OK button inactive.
        status = getIntent().getExtras().getInt("status");
        userId = getIntent().getExtras().getString("userId");
        Str1 = getIntent().getExtras().getString("Str1");
        Str2 = getIntent().getExtras().getString("Str2");
        // Status 3 makes the reason optional and status 2 makes it required, matching the check in
        // the OK handler.
        if(status == 3){//同意
            topTitle.setText("同意");
            description.setHint("请输入同意理由（最多50个字，选填）");
            ok.setText("确认同意");
        }else if(status == 2){//拒绝
            topTitle.setText("确认拒绝");
            description.setHint("请输入拒绝理由（最多50个字，必填）");
            ok.setText("确认拒绝");
        }
        loadImgLinear = (LinearLayout)findViewById (R.id.requestLinear);
    }

    /**
     * Fallback sender for unmatched types; it passes the type and raw status straight through
     * under "type" and "status".
     */
    private boolean sendSubmit(){
        // A tap too soon after the last one is dropped and no request is made; every path returns
        // false, and callers ignore the result.
        if(Util.isFastDoubleClick()){
            return false;
        }
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String , Object> map = new HashMap<String , Object>();
        map.put("type", "" + type);
        map.put("userId", userId);
        map.put("examine_description", description.getText().toString());
        map.put("status", "" + status);
        AsyncHttpHelper<Empty_> task = new AsyncHttpHelper<Empty_>(SubmitActivity.this,
                handlerAdd, "/userExamineAdd", Empty_.class
                , map);
        task.doGet();
        return false;
    }

    /**
     * Fill-clock sender; it drops rapid repeat taps and applies the same reject-needs-reason rule
     * as the OK button before sending.
     */
    private boolean sendBSubmit(){
        if(Util.isFastDoubleClick()){
            return false;
        }
        if(status == 2 && description.getText().toString().length() == 0){
            Toast.makeText(SubmitActivity.this, "理由不能为空，请输入", Toast.LENGTH_SHORT).show();
            return false;
        }
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String , Object> map = new HashMap<String , Object>();
        map.put("dataId", userId);
        map.put("examine_description", description.getText().toString());
        map.put("status", "" + status);
        AsyncHttpHelper<Empty_> task = new AsyncHttpHelper<Empty_>(SubmitActivity.this,
                BhandlerAdd, "/fillClockExamineAdd", Empty_.class
                , map);
        task.doGet();
        return false;
    }

    /**
     * Leave sender; the item id goes under "id" and the reply is handled by QhandlerAdd.
     */
    private boolean sendQSubmit(){
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String , Object> map = new HashMap<String , Object>();
        map.put("id", "" + userId);
        map.put("status", "" + status);
        map.put("examine_description", description.getText().toString());
        AsyncHttpHelper<Empty_> task = new AsyncHttpHelper<Empty_>(SubmitActivity.this,
                QhandlerAdd, "/qingjiaExamineAdd", Empty_.class
                , map);
        task.doGet();
        return false;
    }

    /**
     * 考勤审核，type 按 BukaStr/JBStr/LSGStr 分别传 3/2/1
     * */
    private boolean sendBKSubmit(){
        // Attendance sender shared by codes "6", "7" and "8"; the mapped code is sent as "type" so
        // one endpoint serves all three.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String , Object> map = new HashMap<String , Object>();
        if(type.equals(BukaStr)){
            map.put("type", "3");
        }else if(type.equals(JBStr)){
            map.put("type", "2");
        }else if(type.equals(LSGStr)){
            map.put("type", "1");
        }
        map.put("dataId", "" + userId);
        map.put("status", "" + status);
        // This endpoint takes the reason under "descriptions", while other senders use
        // "examine_description" or "examineDescription".
        map.put("descriptions", description.getText().toString());
        AsyncHttpHelper<Empty_> task = new AsyncHttpHelper<Empty_>(SubmitActivity.this,
                QhandlerAdd, "/kaoqinExamineAdd", Empty_.class
                , map);
        task.doGet();
        return false;
    }

    /**
     * Fee sender; it sends the same fields as the leave sender to a different endpoint.
     */
    private boolean sendFSubmit(){
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String , Object> map = new HashMap<String , Object>();
        map.put("id", "" + userId);
        map.put("status", "" + status);
        map.put("examine_description", description.getText().toString());
        AsyncHttpHelper<Empty_> task = new AsyncHttpHelper<Empty_>(SubmitActivity.this,
                QhandlerAdd, "/feeExamine", Empty_.class
                , map);
        task.doGet();
        return false;
    }

    /**
     * Material rejection sends no status field, since the reject endpoint itself carries the
     * decision, and maps "12" to type "1" and "13" to type "2".
     */
    private boolean sendQGNoSubmit(){
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String , Object> map = new HashMap<String , Object>();
        if(type.equals(QINGGOU)){
            map.put("type", "1");
        }else if(type.equals(ZIGOU)){
            map.put("type", "2");
        }
        // The passed id is sent here under "oddNum".
        map.put("oddNum", "" + userId);
        map.put("examineDescription", description.getText().toString());
        AsyncHttpHelper<Empty_> task = new AsyncHttpHelper<Empty_>(SubmitActivity.this,
                QGhandlerAdd, "/wuliaoExamineReject", Empty_.class
                , map);
        task.doGet();
        return false;
    }

    /**
     * Material approval sends Str1 and Str2 from the intent instead of the item id, with the same
     * type mapping as the rejection.
     */
    private boolean sendQGYesSubmit(){
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String , Object> map = new HashMap<String , Object>();
        if(type.equals(QINGGOU)){
            map.put("type", "1");
        }else if(type.equals(ZIGOU)){
            map.put("type", "2");
        }
        map.put("Str1", Str1);
        map.put("Str2", Str2);
        map.put("examineDescription", description.getText().toString());
        AsyncHttpHelper<Empty_> task = new AsyncHttpHelper<Empty_>(SubmitActivity.this,
                QGhandlerAdd, "/wuliaoExamineAdd", Empty_.class
                , map);
        task.doGet();
        return false;
    }

    /**
     * Sign-off sender; its reply goes to SIGNhandlerAdd, which passes the server's error number on
     * unchanged.
     */
    private boolean sendSignOffSubmit(){
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String , Object> map = new HashMap<String , Object>();
        map.put("dataId", "" + userId);
        map.put("status", "" + status);
        map.put("examineDescription", description.getText().toString());
        AsyncHttpHelper<Empty_> task = new AsyncHttpHelper<Empty_>(SubmitActivity.this,
                SIGNhandlerAdd, "/signOffExamineAdd", Empty_.class
                , map);
        task.doGet();
        return false;
    }

    /**
     * Back button in the custom title; it asks before leaving so typed reason text is not lost by
     * accident.
     */
    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            selfDialog = new SelfDialog(SubmitActivity.this);
            selfDialog.setTitle("提示");
            selfDialog.setMessage("退出此次编辑?");
            selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    finish();
                    selfDialog.dismiss();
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
    };

    public void alarmError(int errorNum , String errorMsg){
        // Only error number 3 shows a dialog; any other number is ignored, leaving just the hidden
        // loading overlay.
        if(errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(SubmitActivity.this);
            // The title is a single space, so the dialog shows only the server message.
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorMsg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        }
    }

    /**
     * Pressing the back key shows the same leave confirmation as the title back button.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            selfDialog = new SelfDialog(SubmitActivity.this);
            selfDialog.setTitle("提示");
            selfDialog.setMessage("退出此次编辑?");
            selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                @Override
                public void onYesClick() {
                    finish();
                    selfDialog.dismiss();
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
        // Returns false for every key without calling super.
        return false;
    }
}
