/*
 * Shows a ranking detail for one item and period, sortable in two orders. dataId and dateQuery
 * come from the starting Intent. getData sends them with sortType and changeType to
 * /jingliZyRankDetails, and the handler fills the title, period text and list from the reply. The
 * previous and next buttons step the period. Tapping the sort area flips sortType between 1 and 2,
 * swaps its icon and reloads. Failed replies go to alarmError, which may send the user to the
 * login screen.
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
import android.widget.ImageView;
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

public class ZYBBRankDetailActivity extends Activity implements View.OnClickListener {

    private RadioButton backButton;
    private Button sendButton;
    /**
     * Created in initUI and shared with the adapter. The handler clears and refills this instance
     * in place, so it must stay the same object.
     */
    private List<RankItem> ranklist = null;
    private ZYBBRankDetailsAdapter adapter;

    /**
     * Starts from the Intent extra and is then replaced by each successful reply's dateQuery.
     */
    private String dateQuery = "0";

    private String dataId = "0";

    private ListView4ScrollView listview;

    private TextView topTitle;
    private TextView tv_time;
    private TextView btn_up;
    private TextView btn_down;
    private LinearLayout zybb_doing;
    private ImageView zybb_img;
    /**
     * Starts at 1. It is changed only by a tap on zybb_doing and is sent as-is with each request.
     */
    private int sortType = 1;
    /**
     * Not reset after a period click. Sort toggles set it back to 0 so they re-query the period
     * shown.
     */
    private int changeType = 0;//查询方式      默认：0 本期         1：查询下期         -1：查询上期
    private SelfOnlyDialog selfOnlyDialog;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_zybb_rank_detail);
        this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
        backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        topTitle = (TextView) this.getWindow().findViewById(R.id.top_title);
        sendButton = (Button) this.findViewById(R.id.top_caozuo);
        sendButton.setVisibility(View.INVISIBLE);

        // With no extras there is nothing to query. The return keeps initUI and getData from
        // running after finish.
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

        btn_up = (TextView) this.findViewById(R.id.btn_up);
        btn_up.setOnClickListener(this);

        tv_time = (TextView) this.findViewById(R.id.tv_time);

        btn_down = (TextView) this.findViewById(R.id.btn_down);
        btn_down.setOnClickListener(this);

        // The whole sort area is the click target; zybb_img only shows which order is active.
        zybb_doing = (LinearLayout) this.findViewById(R.id.zybb_doing);
        zybb_doing.setOnClickListener(this);
        zybb_img = (ImageView) this.findViewById(R.id.zybb_img);

        listview = (ListView4ScrollView) this.findViewById(R.id.listview);
        ranklist = new ArrayList<>();
        adapter = new ZYBBRankDetailsAdapter(this, ranklist);
    }

    /**
     * Reads the fields at call time, so onClick sets changeType and sortType before calling. No
     * loading indicator is shown, so the screen does not change until a reply arrives.
     */
    private void getData() {

        Map<String, String> data = new HashMap<String, String>();
        data.put("dateQuery", dateQuery);
        data.put("dataId", "" + dataId);

        data.put("sortType", ""+ sortType);
        data.put("changeType", "" + changeType);


        AsyncHttpHelper<RankList> asyncHttpHelper = new AsyncHttpHelper<RankList>(this, handler, "/jingliZyRankDetails", RankList.class, data);
        asyncHttpHelper.doGet();

    }

    /**
     * Created during activity construction, so it runs on the main thread and may update views. A
     * reply with no "result" object goes to alarmError and leaves the current content in place.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            RankList rankList = (RankList) data.getSerializable("result");

            if (rankList == null) {
                int errorNum = data.getInt("errorNum");
                String errorMsg = data.getString("msg");
                alarmError(errorNum,errorMsg);
                return;
            }


            topTitle.setText(rankList.getName());
            tv_time.setText(rankList.getDateShow());
            // For example, if the first reply reports period A, pressing btn_down sends A with
            // changeType 1. The period in that reply then becomes the base for the next press or
            // sort toggle.
            dateQuery = rankList.getDateQuery();

            if (ranklist != null) {
                ranklist.clear();
            }
            // An empty reply leaves the cleared list hidden instead of showing an empty list.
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
            ZYBBRankDetailActivity.this.finish();
        }
    };

    /**
     * Error 3 shows a dialog that only closes itself, error 4 also opens LoginActivity on
     * confirmation, and any other errorNum is ignored.
     */
    public void alarmError(int errorNum,String errorMsg){
        if (errorNum==3){
            selfOnlyDialog = new SelfOnlyDialog(ZYBBRankDetailActivity.this);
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
            selfOnlyDialog = new SelfOnlyDialog(ZYBBRankDetailActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorMsg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(ZYBBRankDetailActivity.this, LoginActivity.class);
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
            case R.id.zybb_doing://点击排序

                // Any value other than 1 returns to 1, so the toggle stays within 1 and 2: 1
                // becomes 2 with icon d3, and 2 becomes 1 with icon d2.
                if (sortType == 1) {
                    sortType = 2;
                    zybb_img.setImageDrawable(getResources()
                            .getDrawable(R.drawable.d3));
                } else {
                    sortType = 1;
                    zybb_img.setImageDrawable(getResources()
                            .getDrawable(R.drawable.d2));
                }
                // Every toggle reloads at once, using the current dateQuery and changeType 0.
                changeType = 0;
                getData();
                break;

        }

    }
}
