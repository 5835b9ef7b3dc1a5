/*
 * Shows a ranking detail list fetched from the /zhuguanPzRankDetails endpoint and lets the user
 * step between dates and switch or reverse the sort. onCreate reads dataId, dateQuery and roleType
 * from the launching Intent, builds the views, then calls getData, which sends every query field
 * as a GET request through AsyncHttpHelper. The reply arrives in handler, which either shows an
 * error dialog or updates the title, the date label and the shared ranklist behind the adapter.
 * Clicks only change the query fields and call getData again, so dateQuery, sortType, type and
 * changeType are the state every request is built from.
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

public class PZRankDetailActivity extends Activity implements View.OnClickListener {

    private TextView topTitle, tv_time;
    private RadioButton backButton;
    private Button sendButton;

    private ListView4ScrollView listview;
    private List<RankItem> ranklist = null;
    private PZRankDetailsAdapter adapter;

    private TextView btn_up, btn_down;
    private LinearLayout pinzhi_doing1, pinzhi_doing2;

    private ImageView pinzhi_img1, pinzhi_img2;

    private TextView pinzhi_name;

    private SelfOnlyDialog selfOnlyDialog;

    /**
     * Replaced by each successful reply's dateQuery, so up and down steps are measured from the
     * date last shown.
     */
    private String dateQuery = "0";
    private String dataId = "0";
    /**
     * Holds 1 or 2. Tapping the column that is already selected toggles it, and it resets to 1
     * whenever the selected column changes.
     */
    private int sortType = 1;
    /**
     * -1 from btn_up, 1 from btn_down, sent only with that button's request and 0 otherwise.
     */
    private int changeType = 0;
    /**
     * Selected column: 1 after pinzhi_doing1 is tapped and 2 after pinzhi_doing2; it starts at 2.
     */
    private int type = 2;
    /**
     * Chooses the header label in initUI and is sent with each request; onCreate overwrites it
     * from the Intent.
     */
    private int roleType = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ExitApp.getInstance().addActivity(this);

        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_jl_pz_rank_detail);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        sendButton = (Button) findViewById(R.id.top_caozuo);
        sendButton.setVisibility(View.INVISIBLE);

        // Without extras there is no dataId or date to query, so the screen closes before any view
        // lookup or request.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }

        dataId = getIntent().getExtras().getString("dataId");
        dateQuery = getIntent().getExtras().getString("dateQuery");
        // getInt gives 0 when the key is absent. roleType 0 matches no label in initUI, so
        // pinzhi_name keeps whatever the layout sets.
        roleType = getIntent().getExtras().getInt("roleType");

        initUI();

        getData();
    }

    private void initUI() {
        btn_up = (TextView) findViewById(R.id.btn_up);
        btn_up.setOnClickListener(this);
        tv_time = (TextView) findViewById(R.id.tv_time);
        btn_down = (TextView) findViewById(R.id.btn_down);
        btn_down.setOnClickListener(this);
        pinzhi_doing1 = (LinearLayout) findViewById(R.id.pinzhi_doing1);
        pinzhi_doing1.setOnClickListener(this);
        pinzhi_name = (TextView) findViewById(R.id.pinzhi_name);
        pinzhi_img1 = (ImageView) findViewById(R.id.pinzhi_img1);
        pinzhi_doing2 = (LinearLayout) findViewById(R.id.pinzhi_doing2);
        pinzhi_doing2.setOnClickListener(this);
        pinzhi_img2 = (ImageView) findViewById(R.id.pinzhi_img2);

        listview = (ListView4ScrollView) findViewById(R.id.listview);
        ranklist = new ArrayList<RankItem>();
        // The adapter wraps ranklist itself and the handler refills that same list, so ranklist
        // must not be replaced by a different list object.
        adapter = new PZRankDetailsAdapter(this, ranklist);
        if (roleType == 1) {
            pinzhi_name.setText("主管整改单");
        } else if (roleType == 2) {
            pinzhi_name.setText("上级整改单");
        } else if (roleType == 3) {
            pinzhi_name.setText("品管整改单");
        } else if (roleType == 4) {
            pinzhi_name.setText("物业整改单");
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            // A missing result is handled as an error, with errorNum and msg read from the same
            // Bundle.
            RankList r = (RankList) b.getSerializable("result");
            if (r == null) {
                int errorNum = b.getInt("errorNum");
                String message = b.getString("msg");
                alarmError(errorNum, message);
                return;
            }

            topTitle.setText(r.getName());

            tv_time.setText(r.getDateShow());
            dateQuery = r.getDateQuery();

            // The list is cleared before refilling so rows from the previous query never remain.
            // When the reply has no rank list, the list stays empty and the list view is hidden.
            if (ranklist != null) ranklist.clear();

            if (r.getRankList() != null) {
                listview.setVisibility(View.VISIBLE);
                ranklist.addAll(r.getRankList());
                // The adapter is attached on each reply that has rows, not in initUI, so the list
                // view gets it only once data exists.
                listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                listview.setVisibility(View.GONE);
            }
        }
    };

    private void getData() {
        Map<String, String> map = new HashMap<String, String>();
        // Every query field is sent on each request. For example, starting from type 2 and
        // sortType 1, two taps on pinzhi_doing1 send type 1 and sortType 2, along with the
        // dateQuery from the last reply.
        map.put("dateQuery", dateQuery);
        map.put("dataId", "" + dataId);
        map.put("sortType", "" + sortType);
        map.put("type", "" + type);
        map.put("changeType", "" + changeType);
        map.put("roleType", "" + roleType);

        // The helper is given handler, which receives the result Bundle processed above.
        @SuppressWarnings({"unchecked", "rawtypes"})
        AsyncHttpHelper<RankList> help = new AsyncHttpHelper<RankList>(this, handler, "/zhuguanPzRankDetails",
                RankList.class, map);
        help.doGet();
    }

    //	错误警告
    public void alarmError(int errorNum, String message) {
        // errorNum 3 shows the message with one button that only closes the dialog. errorNum 4
        // also opens LoginActivity after closing it, and any other value shows nothing.
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(PZRankDetailActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(message);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            selfOnlyDialog = new SelfOnlyDialog(PZRankDetailActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(message);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                            Intent intent = new Intent(PZRankDetailActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
            selfOnlyDialog.show();
        }
    }

    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_up:
                // getData copies changeType into the request map, so setting it back to 0 right
                // after the call keeps later requests, such as sort taps, from stepping the date.
                changeType = -1;
                getData();
                changeType = 0;
                break;
            case R.id.btn_down:
                changeType = 1;
                getData();
                changeType = 0;
                break;
            case R.id.pinzhi_doing1:
                // Coming from the other column, this switches type to 1 and restarts at sortType
                // 1; tapping this column again flips sortType. From the start state of type 2 and
                // sortType 1, the first tap gives type 1 with sortType 1, the second gives
                // sortType 2 and the third gives sortType 1.
                if (type == 2) {
                    type = 1;
                    sortType = 1;
                    // The selected column shows d2 for sortType 1 or d3 for sortType 2, and the
                    // other column shows d1.
                    pinzhi_img1.setImageDrawable(getResources().getDrawable(
                            R.drawable.d2));
                    pinzhi_img2.setImageDrawable(getResources().getDrawable(
                            R.drawable.d1));
                } else {
                    if (sortType == 1) {
                        sortType = 2;
                        pinzhi_img1.setImageDrawable(getResources().getDrawable(
                                R.drawable.d3));
                        pinzhi_img2.setImageDrawable(getResources().getDrawable(
                                R.drawable.d1));
                    } else if (sortType == 2) {
                        sortType = 1;
                        pinzhi_img1.setImageDrawable(getResources().getDrawable(
                                R.drawable.d2));
                        pinzhi_img2.setImageDrawable(getResources().getDrawable(
                                R.drawable.d1));
                    }
                }

                getData();
                break;
            case R.id.pinzhi_doing2:
                // Mirrors pinzhi_doing1 for type 2: switching here resets sortType to 1, and
                // repeated taps toggle it between 1 and 2.
                if (type == 1) {
                    type = 2;
                    sortType = 1;
                    pinzhi_img1.setImageDrawable(getResources().getDrawable(
                            R.drawable.d1));
                    pinzhi_img2.setImageDrawable(getResources().getDrawable(
                            R.drawable.d2));
                } else {
                    if (sortType == 1) {
                        sortType = 2;
                        pinzhi_img1.setImageDrawable(getResources().getDrawable(
                                R.drawable.d1));
                        pinzhi_img2.setImageDrawable(getResources().getDrawable(
                                R.drawable.d3));
                    } else if (sortType == 2) {
                        sortType = 1;
                        pinzhi_img1.setImageDrawable(getResources().getDrawable(
                                R.drawable.d1));
                        pinzhi_img2.setImageDrawable(getResources().getDrawable(
                                R.drawable.d2));
                    }
                }
                getData();
                break;

            default:
                break;
        }
    }
}
