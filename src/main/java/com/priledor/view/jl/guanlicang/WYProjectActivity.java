/*
 * Shows a ranking detail for one item and period. It reads dataId and dateQuery from the starting
 * Intent and sends them, with fixed query options, to /jingliWyMydRankDetails. The reply fills the
 * title, period text, total score and list. Replies arrive asynchronously at the handler, which
 * hides the loading panel, refills the list the adapter shares and stores the returned dateQuery.
 * The previous and next buttons set changeType and ask again, so each step is taken from the
 * period the last reply reported.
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
import android.widget.LinearLayout;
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

public class WYProjectActivity extends Activity implements View.OnClickListener {

    private RadioButton backButton;
    private Button sendButton;
    /**
     * Created in initUI and passed to the adapter. The handler clears and refills this same
     * instance, so it must not be replaced by a new list.
     */
    private List<RankItem> ranklist = null;
    private WYDeptAdapter adapter;

    private String dateQuery = "0";

    private String dataId = "0";

    private ListView4ScrollView listview;

    private TextView topTitle;
    private TextView tv_time;
    private TextView tv_score;
    private TextView btn_up;
    private TextView btn_down;
    private LinearLayout loadImgLinear;
    /**
     * sortType, lookType and type are sent unchanged in every request; nothing in this class
     * assigns them after they are declared.
     */
    private int sortType = 1;
    /**
     * Only onCreate's first request sends 0. After either button is pressed, the value stays at -1
     * or 1.
     */
    private int changeType = 0;//查询方式      默认：0 本期         1：查询下期         -1：查询上期
    private int lookType = 1;
    private int type = 2;
    private SelfOnlyDialog selfOnlyDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_wy_project);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
        backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        topTitle = (TextView) this.getWindow().findViewById(R.id.top_title);
        sendButton = (Button) this.findViewById(R.id.top_caozuo);
        sendButton.setVisibility(View.INVISIBLE);

        // Without extras there is no dataId or dateQuery to query with. The return is needed
        // because finish does not stop onCreate, and initUI and getData must not run.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        dataId = getIntent().getExtras().getString("dataId");
        dateQuery = getIntent().getExtras().getString("dateQuery");


        initUI();
        getData();
    }

    private void initUI() {
        loadImgLinear = (LinearLayout) this.findViewById(R.id.requestLinear);
        btn_up = (TextView) this.findViewById(R.id.btn_up);
        btn_up.setOnClickListener(this);

        tv_time = (TextView) this.findViewById(R.id.tv_time);

        btn_down = (TextView) this.findViewById(R.id.btn_down);
        btn_down.setOnClickListener(this);
        tv_score = (TextView) this.findViewById(R.id.tv_score);

        listview = (ListView4ScrollView) this.findViewById(R.id.listview);
        ranklist = new ArrayList<>();
        adapter = new WYDeptAdapter(this, ranklist);
    }

    /**
     * Reads the fields at call time, so callers set changeType before calling. The loading panel
     * shown here is hidden only by the handler. Nothing here cancels an earlier request, so
     * whichever reply arrives last decides what is displayed.
     */
    private void getData() {

        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> data = new HashMap<String, String>();
        data.put("dateQuery", dateQuery);
        data.put("dataId", "" + dataId);
        data.put("changeType", "" + changeType);

        data.put("lookType", "" + lookType);
        data.put("sortType", "" + sortType);
        data.put("type", "" + type);

        AsyncHttpHelper<RankList> asyncHttpHelper = new AsyncHttpHelper<RankList>(this, handler, "/jingliWyMydRankDetails", RankList.class, data);
        asyncHttpHelper.doGet();

    }

    /**
     * Created while the activity is constructed, so it runs on the main thread and may update
     * views. A reply without a "result" object is treated as an error, and the screen keeps its
     * previous content.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            RankList rankList = (RankList) data.getSerializable("result");

            if (rankList == null) {
                int errorNum = data.getInt("errorNum");
                String errorMsg = data.getString("msg");
                alarmError(errorNum,errorMsg);
                return;
            }

            tv_score.setText(rankList.getZgScore() + "");
            topTitle.setText(rankList.getName());
            tv_time.setText(rankList.getDateShow());
            // Kept so the next step is relative to the period just shown. For example, if a reply
            // reports period B and btn_up is then pressed, the request sends B with changeType -1.
            dateQuery = rankList.getDateQuery();

            if (ranklist != null) {
                ranklist.clear();
            }
            // When the reply has no rows, the list has already been emptied and is hidden rather
            // than shown empty.
            if (rankList.getRankList() != null) {
                listview.setVisibility(View.VISIBLE);
                ranklist.addAll(rankList.getRankList());

                listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                listview.setVisibility(View.GONE);
            }

        }
    };

    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            WYProjectActivity.this.finish();
        }
    };

    /**
     * Only errorNum 3 and 4 produce a dialog: 3 just informs, 4 also opens LoginActivity after
     * confirmation, and any other value shows nothing. The listener dismisses through the field,
     * which holds the dialog just built.
     */
    public void alarmError(int errorNum,String errorMsg){
        if (errorNum==3){
            selfOnlyDialog = new SelfOnlyDialog(WYProjectActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorMsg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        }else if (errorNum==4) {
            selfOnlyDialog = new SelfOnlyDialog(WYProjectActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorMsg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(WYProjectActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_up://上期
                changeType = -1;
                getData();
                break;
            case R.id.btn_down://下期
                changeType = 1;
                getData();
                break;

        }

    }
}
