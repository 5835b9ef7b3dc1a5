/*
 * Shows a deduction ranking detail for one item and period from /jingliRankKkDetails, with a
 * toggle between two sort orders. onCreate takes dataId and dateQuery from the intent, builds the
 * views and loads the first page. The handler fills the title, period label and list, and keeps
 * the reply's dateQuery so the up and down buttons step from the period shown. Every request
 * carries sortType. Tapping the koukuan_doing row flips sortType between 1 and 2, swaps the
 * indicator image and reloads.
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

/**
 * 扣款排行详情
 *
 */

public class KKRankDetailActivity extends Activity implements View.OnClickListener {
    private SelfOnlyDialog selfOnlyDialog;
    private TextView topTitle, tv_time, btn_up, btn_down;
    private RadioButton backButton;
    private Button sendButton;
    private LinearLayout koukuan_doing;
    private ImageView koukuan_img;
    private ListView4ScrollView listview;
    private KouKuanRankDetailsAdapter adapter;
    private List<RankItem> ranklist = null;
    /**
     * Both are replaced from the intent in onCreate, and each successful reply replaces dateQuery
     * again.
     */
    private String dateQuery = "0", dataId = "0";
    /**
     * sortType starts at 1 and is only ever set to 1 or 2. changeType is 0 for the first load or a
     * sort toggle, -1 after up and 1 after down.
     */
    private int sortType = 1, changeType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // The custom title must be requested before setContentView; the back button and title are
        // found on the window because they sit in that title layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_kk_rank_detail);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_7_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        sendButton = (Button) findViewById(R.id.top_caozuo);
        sendButton.setVisibility(View.INVISIBLE);
        // With no extras there is no item or period to ask for, so the activity finishes before
        // any view lookup or request.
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
        koukuan_doing = (LinearLayout) findViewById(R.id.koukuan_doing);
        koukuan_doing.setOnClickListener(this);
        koukuan_img = (ImageView) findViewById(R.id.koukuan_img);
        listview = (ListView4ScrollView) findViewById(R.id.listview);
        ranklist = new ArrayList<RankItem>();
        // The adapter shares ranklist, so the handler refreshes it by clearing and refilling this
        // list.
        adapter = new KouKuanRankDetailsAdapter(this, ranklist);
    }

    /**
     * Sends dateQuery, dataId, sortType and changeType as GET parameters; the reply comes back
     * asynchronously through handler.
     */
    private void getData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("dateQuery", dateQuery);
        params.put("dataId", dataId + "");
        params.put("sortType", sortType + "");
        params.put("changeType", changeType + "");

        new AsyncHttpHelper<RankList>(this, handler, "/jingliRankKkDetails", RankList.class,
                params).doGet();
    }

    /**
     * Created on the main thread, so replies are handled where views may be changed. A bundle
     * without a "result" object is passed to alarmError as an error.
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
            // The server's dateQuery becomes the base for the next step. For example, pressing up
            // from period A shows the period returned as B, and a further up then moves from B.
            dateQuery = res.getDateQuery();

            // Old rows are cleared before the new ones are added. If the reply has no list, the
            // list view is hidden rather than left with stale rows.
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
     * Only codes 3 and 4 show a dialog, and any other code changes nothing on screen. Confirming
     * code 4 also starts LoginActivity, while code 3 only dismisses.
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
                                    KKRankDetailActivity.this,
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
            // Toggling the sort resets changeType, so this request keeps the period now shown.
            case R.id.koukuan_doing:
                changeType = 0;
                // sortType 1 becomes 2 with image d3, and 2 becomes 1 with image d2. Because only
                // these two values are ever assigned, each tap alternates the order.
                if (sortType == 1) {
                    sortType = 2;
                    koukuan_img.setImageDrawable(getResources().getDrawable(
                            R.drawable.d3));
                } else {
                    sortType = 1;
                    koukuan_img.setImageDrawable(getResources().getDrawable(
                            R.drawable.d2));
                }
                getData();
                break;
            default:
                break;
        }
    }

}
