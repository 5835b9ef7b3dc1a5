/*
 * Lists registration records for a period from /jingliWyMydDetails, switching between a registered
 * view (type 1) and an unregistered view (type 2). onCreate reads only dateQuery from the intent,
 * prepares two underline drawables, builds the views and requests the first page. The handler
 * writes a summary line whose wording depends on type, then sets the period label and the list. It
 * also stores the reply's dateQuery so the up and down buttons step from the period shown. The two
 * tab buttons swap the underlines, set type, reset changeType to 0 and reload.
 */
package com.priledor.view.jl.guanlicang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.RankItem;
import com.belrara.model.RankList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 所有登记
 *
 */

public class DengJiActivity extends Activity implements View.OnClickListener {
    private SelfOnlyDialog selfOnlyDialog;
    private TextView topTitle, tv_time, btn_up, btn_down, btn_yes, btn_no, tv;
    private RadioButton backButton;
    private Button sendButton;
    private ListView4ScrollView listview;
    private AllDengJiAdapter adapter;
    private List<RankItem> ranklist = null;
    /**
     * dataId is never changed in this class, so every request sends "0". dateQuery comes from the
     * intent and is then replaced by each reply.
     */
    private String dateQuery = "0", dataId = "0";
    /**
     * type is 1 for the registered tab and 2 for the unregistered tab. changeType is 0, -1 or 1,
     * as set in onClick.
     */
    private int type = 1, changeType = 0;
    private Drawable bottomDrawable, bDrawable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // The title feature must be requested before setContentView; the title views are then
        // found on the window, since they sit in the custom title layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_all_dengji);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        topTitle.setText("登记记录");
        sendButton = (Button) findViewById(R.id.top_caozuo);
        sendButton.setVisibility(View.INVISIBLE);
        // bottomDrawable underlines the selected tab and bDrawable the other. Both get their
        // bounds once here, because setCompoundDrawables draws with the bounds already set on the
        // drawable.
        bottomDrawable = getResources().getDrawable(R.drawable.heng);
        bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(), bottomDrawable.getMinimumHeight());

        bDrawable = getResources().getDrawable(R.drawable.heng_gray);
        bDrawable.setBounds(0, 0, bDrawable.getMinimumWidth(), bDrawable.getMinimumHeight());
        // Without extras the activity closes before building views or sending any request.
        if (getIntent().getExtras() != null) {
            dateQuery = getIntent().getExtras().getString("dateQuery");
        } else {
            finish();
            return;
        }
        initUI();
        getData();
    }

    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private void initUI() {
        btn_up = (TextView) findViewById(R.id.btn_up);
        btn_up.setOnClickListener(this);
        tv_time = (TextView) findViewById(R.id.tv_time);

        btn_down = (TextView) findViewById(R.id.btn_down);
        btn_down.setOnClickListener(this);
        btn_yes = (TextView) findViewById(R.id.btn_yes);
        btn_yes.setOnClickListener(this);
        btn_no = (TextView) findViewById(R.id.btn_no);
        btn_no.setOnClickListener(this);
        tv = (TextView) findViewById(R.id.tv);
        listview = (ListView4ScrollView) findViewById(R.id.listview);
        ranklist = new ArrayList<RankItem>();
        // The adapter holds this same list, so later updates mutate ranklist in place.
        adapter = new AllDengJiAdapter(this, ranklist);
    }

    /**
     * Unlike the rank detail screens, this also sends type, so the server returns registered or
     * unregistered rows.
     */
    private void getData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("dateQuery", dateQuery);
        params.put("dataId", dataId + "");
        params.put("changeType", changeType + "");
        params.put("type", type + "");
        new AsyncHttpHelper<RankList>(this, handler, "/jingliWyMydDetails", RankList.class, params).doGet();
    }

    /**
     * Runs on the main thread, where it was created. A reply without a "result" object goes to
     * alarmError with its errorNum and msg.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final Bundle data = msg.getData();
            RankList res = (RankList) data.getSerializable("result");
            if (res == null) {
                int errorNum = data.getInt("errorNum");
                String message = data.getString("msg");
                alarmError(errorNum, message);
                return;
            }
            // The summary counts surveys for type 1 and projects for type 2; for example, sum 5
            // with type 2 gives 未登记：共5个项目.
            if (type == 1) {
                tv.setText("已登记：共" + res.getSum() + "次调查");
            } else {
                tv.setText("未登记：共" + res.getSum() + "个项目");
            }
            tv_time.setText(res.getDateShow());
            // Keeping the server's dateQuery makes the next up or down press step from the period
            // just displayed.
            dateQuery = res.getDateQuery();

            // Old rows are cleared before the new ones are added. A reply with no list hides the
            // list view rather than showing stale rows.
            if (ranklist != null) {
                ranklist.clear();
            }
            if (res.getRankList() != null) {
                listview.setVisibility(View.VISIBLE);
                ranklist.addAll(res.getRankList());
                listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                listview.setVisibility(View.GONE);
            }

        }
    };

    /**
     * Only codes 3 and 4 show a dialog. Code 4 also opens LoginActivity when confirmed, and code 3
     * only dismisses.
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
                    Intent mIntent = new Intent(DengJiActivity.this, LoginActivity.class);
                    startActivity(mIntent);
                }
            });
            selfOnlyDialog.show();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_up:
                changeType = -1;
                getData();
                break;
            case R.id.btn_down:
                changeType = 1;
                getData();
                break;
            // Switching tabs sets changeType back to 0, so the new tab loads the period now shown
            // instead of stepping away from it. The two drawables swap so that only the chosen tab
            // is underlined.
            case R.id.btn_yes:
                btn_yes.setCompoundDrawables(null, null, null, bottomDrawable);
                btn_no.setCompoundDrawables(null, null, null, bDrawable);
                type = 1;
                changeType = 0;
                getData();
                break;
            case R.id.btn_no:
                btn_yes.setCompoundDrawables(null, null, null, bDrawable);
                btn_no.setCompoundDrawables(null, null, null, bottomDrawable);
                type = 2;
                changeType = 0;
                getData();
                break;

            default:
                break;
        }
    }

}
