/*
 * Shows one patrol record's summary and five task rows, each with a status label that decides what
 * tapping it opens. onResume calls getData, which shows the loading layout and sends dataId as a
 * GET request. The handler then hides the loader and either passes the error code to alarmError or
 * fills the title, counters, scores and labels. It also stores the returned dataId, deptId and
 * statuses in fields, which onClick reads to start a form activity with deptId or a details
 * activity with dataId. Because the request repeats on every resume, returning from a child screen
 * reloads the statuses.
 */
package com.priledor.view.jl.gongzuozhiyin.wdxc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.DataList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class ProjectPerformActivity extends Activity implements View.OnClickListener {

    private TextView wsjc_btn_go,bjsjc_btn_go,peixun_btn_go,zgfkdc_btn_go,wymyddc_btn_go,
            gwSum, jcAllSum, jcProp, yjcSum, score1, score2, score3, pxContent, zgScore, actionRealName, addTime;
    private LinearLayout loadImgLinear;
    private SelfDialog selfDialog;
    private SelfOnlyDialog selfOnlyDialog;
    /**
     * Status codes from the response: 1 shows "未执行" in menu_color, 2 shows "去执行" and 3 shows "详情",
     * both in biaotilan. Until the first response arrives, fkStatus and mydStatus start at 2, so
     * tapping those rows opens their forms with deptId 0. bjsStatus and pxStatus start at 0, which
     * onClick ignores.
     */
    private int bjsStatus=0,pxStatus=0,fkStatus=2,mydStatus=2,jcStatus=2;
    /**
     * Starts as the id passed in the intent; the handler replaces it with the id from the
     * response, and the details screens receive it.
     */
    private String dataId = "";
    /**
     * Filled only from the response; the form screens receive it as a string.
     */
    private long deptId = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so a status changed in a child screen shows
        // once the user comes back.
        getData();
    }

    //获取返回按钮、发送按钮、标题、覆盖不点击
    private RadioButton backButton;
    private Button sendButton;
    private TextView topTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // requestWindowFeature has to come before setContentView and setFeatureInt after it for
        // the custom title layout to take effect.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_project_perform);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
        //退回
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        //标题
        topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        //覆盖不点击
        sendButton = (Button) findViewById(R.id.top_caozuo);
        // INVISIBLE rather than GONE, so the hidden action button still keeps its space in the
        // title bar.
        sendButton.setVisibility(View.INVISIBLE);

        // Without extras there is no dataId to request; finish() does not return from onCreate, so
        // initUI below still runs.
        if (getIntent().getExtras() == null) {
            finish();
        } else {
            dataId = getIntent().getExtras().getString("dataId");
        }
        initUI();

    }

    /**
     * Binds the views and makes this activity the click listener for the five status rows; it has
     * to run before getData, which touches loadImgLinear.
     */
    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        wsjc_btn_go = (TextView) findViewById(R.id.wsjc_btn_go);
        bjsjc_btn_go = (TextView) findViewById(R.id.bjsjc_btn_go);
        peixun_btn_go = (TextView) findViewById(R.id.peixun_btn_go);
        zgfkdc_btn_go = (TextView) findViewById(R.id.zgfkdc_btn_go);
        wymyddc_btn_go = (TextView) findViewById(R.id.wymyddc_btn_go);
        wsjc_btn_go.setOnClickListener(this);
        bjsjc_btn_go.setOnClickListener(this);
        peixun_btn_go.setOnClickListener(this);
        zgfkdc_btn_go.setOnClickListener(this);
        wymyddc_btn_go.setOnClickListener(this);
        gwSum = (TextView) findViewById(R.id.gwSum);
        jcAllSum = (TextView) findViewById(R.id.jcAllSum);
        jcProp = (TextView) findViewById(R.id.jcProp);
        yjcSum = (TextView) findViewById(R.id.yjcSum);
        score1 = (TextView) findViewById(R.id.score1);
        score2 = (TextView) findViewById(R.id.score2);
        score3 = (TextView) findViewById(R.id.score3);
        pxContent = (TextView) findViewById(R.id.pxContent);
        zgScore = (TextView) findViewById(R.id.zgScore);
        actionRealName = (TextView) findViewById(R.id.actionRealName);
        addTime = (TextView) findViewById(R.id.addTime);
    }


    private void getData() {
        // The loading layout stays shown until the handler receives a reply.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("dataId", dataId + "");
        // The reply reaches handler as a Message whose bundle carries either a DataList under
        // "result" or "errorNum" and "msg".
        new AsyncHttpHelper<DataList>(this, handler, "/xunchaContent", DataList.class, params).doGet();
    }

    /**
     * Created as a field while the activity is constructed on the main thread, so handleMessage
     * runs on that thread and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Hidden before the branch so the loader clears on both success and error.
            loadImgLinear.setVisibility(View.GONE);
            Bundle b = msg.getData();
            DataList data = (DataList) b.getSerializable("result");
            // A null result means the request failed; the error code then picks the dialog in
            // alarmError.
            if (data == null) {
                int errorNum = b.getInt("errorNum");
                String errorMsg = b.getString("msg");

                alarmError(errorNum, errorMsg);
            } else {
                topTitle.setText(data.getDeptName());
                // dataId is overwritten with the response's id for the details screens, and deptId
                // is kept for the form screens.
                dataId = data.getDataId()+"";
                deptId = data.getDeptId();
                jcStatus=data.getJcStatus();
                // The same three-way mapping repeats for all five rows. A status other than 1, 2
                // or 3 changes neither the row's text nor its colour, so the row keeps what it
                // showed before.
                if (data.getJcStatus() == 1) {
                    wsjc_btn_go.setTextColor(getResources().getColor(R.color.menu_color));
                    wsjc_btn_go.setText("未执行");
                } else if (data.getJcStatus() == 2) {
                    wsjc_btn_go.setTextColor(getResources().getColor(R.color.biaotilan));
                    wsjc_btn_go.setText("去执行");
                } else if (data.getJcStatus() == 3) {
                    wsjc_btn_go.setTextColor(getResources().getColor(R.color.biaotilan));
                    wsjc_btn_go.setText("详情");
                }
                bjsStatus=data.getBjsStatus();
                if (data.getBjsStatus() == 1) {
                    bjsjc_btn_go.setTextColor(getResources().getColor(R.color.menu_color));
                    bjsjc_btn_go.setText("未执行");
                } else if (data.getBjsStatus() == 2) {
                    bjsjc_btn_go.setTextColor(getResources().getColor(R.color.biaotilan));
                    bjsjc_btn_go.setText("去执行");
                } else if (data.getBjsStatus() == 3) {
                    bjsjc_btn_go.setTextColor(getResources().getColor(R.color.biaotilan));
                    bjsjc_btn_go.setText("详情");
                }
                pxStatus=data.getPxStatus();
                if (data.getPxStatus() == 1) {
                    peixun_btn_go.setTextColor(getResources().getColor(R.color.menu_color));
                    peixun_btn_go.setText("未执行");
                } else if (data.getPxStatus() == 2) {
                    peixun_btn_go.setTextColor(getResources().getColor(R.color.biaotilan));
                    peixun_btn_go.setText("去执行");
                } else if (data.getPxStatus() == 3) {
                    peixun_btn_go.setTextColor(getResources().getColor(R.color.biaotilan));
                    peixun_btn_go.setText("详情");
                }
                fkStatus=data.getFkStatus();
                if (data.getFkStatus() == 1) {
                    zgfkdc_btn_go.setTextColor(getResources().getColor(R.color.menu_color));
                    zgfkdc_btn_go.setText("未执行");
                } else if (data.getFkStatus() == 2) {
                    zgfkdc_btn_go.setTextColor(getResources().getColor(R.color.biaotilan));
                    zgfkdc_btn_go.setText("去执行");
                } else if (data.getFkStatus() == 3) {
                    zgfkdc_btn_go.setTextColor(getResources().getColor(R.color.biaotilan));
                    zgfkdc_btn_go.setText("详情");
                }
                mydStatus=data.getMydStatus();
                if (data.getMydStatus() == 1) {
                    wymyddc_btn_go.setTextColor(getResources().getColor(R.color.menu_color));
                    wymyddc_btn_go.setText("未执行");
                } else if (data.getMydStatus() == 2) {
                    wymyddc_btn_go.setTextColor(getResources().getColor(R.color.biaotilan));
                    wymyddc_btn_go.setText("去执行");
                } else if (data.getMydStatus() == 3) {
                    wymyddc_btn_go.setTextColor(getResources().getColor(R.color.biaotilan));
                    wymyddc_btn_go.setText("详情");
                }
                // Only the value sits inside the font tag, so the label keeps the TextView's own
                // colour while the number shows in #333333.
                gwSum.setText(Html.fromHtml("岗位数：<font color=\'#333333\'>" + data.getGwSum() + "</font>"));
                jcAllSum.setText(Html.fromHtml("应检岗位数：<font color=\'#333333\'>" + data.getJcAllSum() + "</font>"));
                jcProp.setText(Html.fromHtml("应检比例：<font color=\'#333333\'>" + data.getJcProp() + "</font>"));
                yjcSum.setText(Html.fromHtml("已检岗位数：<font color=\'#333333\'>" + data.getYjcSum() + "</font>"));
                score1.setText(Html.fromHtml("物料摆放：<font color=\'#333333\'>" + data.getScore1() + "</font>"));
                score2.setText(Html.fromHtml("物料安全分类：<font color=\'#333333\'>" + data.getScore2() + "</font>"));
                score3.setText(Html.fromHtml("室内整洁度：<font color=\'#333333\'>" + data.getScore3() + "</font>"));
                pxContent.setText(data.getPxContent());
                zgScore.setText(data.getZgScore());
                actionRealName.setText("巡查人：" + data.getActionRealName());
                // SimpleDateFormat.format accepts a Date or a Number of epoch milliseconds and
                // renders it as year-month-day hours:minutes in the device's default time zone.
                addTime.setText("巡查时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(data.getAddTime()));
            }

        }
    };


    /**
     * Only codes 3 and 4 show a dialog; any other code shows nothing. Code 3 just closes the
     * dialog on confirm. Code 4 also opens LoginActivity, leaving this screen on the back stack
     * beneath it.
     */
    public void alarmError(int errorNum, String errorMsg) {
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorMsg);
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
            selfOnlyDialog.setMessage(errorMsg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent loginr = new Intent(ProjectPerformActivity.this, LoginActivity.class);
                    startActivity(loginr);
                }
            });
            selfOnlyDialog.show();
        }
    }

    //公共的回到上一个activity
    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * For the four rows that check a status, 2 opens the form screen with deptId and 3 opens the
     * details screen with dataId. Status 1 or any other value does nothing. For example, bjsStatus
     * 3 with dataId 42 starts BJSJCDetailsActivity with the extra dataId "42".
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bjsjc_btn_go:
                if (bjsStatus==2){
                    Intent intent = new Intent(this, BJSJCActivity.class);
                    intent.putExtra("deptId", deptId + "");
                    startActivity(intent);
                }
                else if (bjsStatus==3){
                    Intent intent = new Intent(this, BJSJCDetailsActivity.class);
                    intent.putExtra("dataId", dataId + "");
                    startActivity(intent);
                }
                break;
            case R.id.peixun_btn_go:
                if (pxStatus==2){
                    Intent intent = new Intent(this, PeiXunActivity.class);
                    intent.putExtra("deptId", deptId + "");
                    startActivity(intent);
                }
                else if (pxStatus==3){
                    Intent intent = new Intent(this, PeiXunDetailsActivity.class);
                    intent.putExtra("dataId", dataId + "");
                    startActivity(intent);
                }
                break;
            // This row checks no status and always starts WSJCActivity with dataId, whatever
            // jcStatus holds.
            case R.id.wsjc_btn_go:
                Intent intent = new Intent(this, WSJCActivity.class);
                intent.putExtra("dataId", dataId + "");
                startActivity(intent);
                break;
            case R.id.wymyddc_btn_go:
                if (mydStatus==2){
                    Intent intent1 = new Intent(this, WYMYDActivity.class);
                    intent1.putExtra("deptId", deptId + "");
                    startActivity(intent1);
                }
                else if (mydStatus==3){
                    Intent intent1 = new Intent(this, WYMYDDetailsActivity.class);
                    intent1.putExtra("dataId", dataId + "");
                    startActivity(intent1);
                }
                break;
            case R.id.zgfkdc_btn_go:
                if (fkStatus==2){
                    Intent intent2 = new Intent(this, ZGFKDCActivity.class);
                    intent2.putExtra("deptId", deptId + "");
                    startActivity(intent2);
                }
                else if (fkStatus==3){
                    Intent intent2 = new Intent(this, ZGFKDCDetailsActivity.class);
                    intent2.putExtra("dataId", dataId + "");
                    startActivity(intent2);
                }
                break;
        }
    }
}
