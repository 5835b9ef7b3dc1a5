/*
 * Shows a ranking detail list for one item and one period, fetched from the /jingliChRankDetails
 * endpoint. onCreate reads dataId and dateQuery from the launching intent, builds the views in
 * initUI and sends the first getData request. The handler then fills the title, the period label
 * and the list from the RankList reply. The up and down buttons ask again with changeType -1 or 1.
 * Each reply overwrites dateQuery with the server's value, so repeated presses step from the
 * period now shown. Error replies go to alarmError, which for one code can lead to the login
 * screen.
 */
package com.priledor.view.jl.guanlicang;

import android.app.Activity;
import android.content.Intent;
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
 * 排行详情
 *
 */

public class CHDJRankDetailActivity extends Activity implements View.OnClickListener {
    /**
     * Kept in a field so the yes-listener can dismiss the dialog it belongs to; each error that
     * shows a dialog replaces it.
     */
    private SelfOnlyDialog selfOnlyDialog;
    private TextView topTitle, tv_time, btn_up, btn_down;
    private RadioButton backButton;
    private Button sendButton;
    private ListView4ScrollView listview;
    private CHDJRankDetailsAdapter adapter;
    private List<RankItem> ranklist = null;
    /**
     * Both start as "0", but onCreate overwrites them from the intent extras, and each successful
     * reply replaces dateQuery.
     */
    private String dateQuery = "0", dataId = "0";
    /**
     * Every request sends changeType: 0 for the first load, -1 after the up button and 1 after the
     * down button. It is not reset, so it keeps the last direction pressed.
     */
    private int sortType = 1, changeType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // The custom title feature must be requested before setContentView, and setFeatureInt
        // applies the title layout after it. The back button and title are looked up on the window
        // because they belong to that title layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_chdj_rank_detail);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_7_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        sendButton = (Button) findViewById(R.id.top_caozuo);
        sendButton.setVisibility(View.INVISIBLE);
        // Without extras there is nothing to query, so the activity closes before any view lookup
        // or request.
        if (getIntent().getExtras() != null) {
            dataId = getIntent().getExtras().getString("dataId");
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

        listview = (ListView4ScrollView) findViewById(R.id.listview);
        ranklist = new ArrayList<RankItem>();
        // The adapter keeps a reference to ranklist, so the handler refreshes rows by changing
        // this same list rather than building a new one.
        adapter = new CHDJRankDetailsAdapter(this, ranklist);
    }

    /**
     * Sends the current dateQuery, dataId and changeType as GET parameters. The reply arrives
     * later through handler, not as a return value.
     */
    private void getData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("dateQuery", dateQuery);
        params.put("dataId", dataId + "");
        params.put("changeType", changeType + "");

        new AsyncHttpHelper<RankList>(this, handler,
                "/jingliChRankDetails", RankList.class, params).doGet();
    }

    /**
     * Created during construction on the main thread, so this no-argument Handler delivers replies
     * there and may touch views. A bundle without a "result" object is treated as an error, and
     * its errorNum and msg are passed on.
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

            topTitle.setText(res.getName());
            tv_time.setText(res.getDateShow());
            // Storing the reply's dateQuery makes the next up or down request start from what the
            // server just returned. For example, period A is shown and down is pressed; the server
            // answers with B, so the next press moves from B.
            dateQuery = res.getDateQuery();

            // Old rows are cleared first. If the reply carries no list, the list view is hidden
            // instead of showing stale rows.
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
     * Only codes 3 and 4 show a dialog; any other code leaves the screen as it is. Confirming code
     * 3 only dismisses the dialog, while code 4 also starts LoginActivity.
     */
    public void alarmError(int errorNum, String msg) {
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(this);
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
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                            Intent mIntent = new Intent(
                                    CHDJRankDetailActivity.this,
                                    LoginActivity.class);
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


            default:
                break;
        }
    }

}
