/*
 * Shows a list of registration records from the /jingliWyMydDetails endpoint, with two tabs
 * choosing between registered and unregistered entries and two buttons stepping between dates.
 * onCreate reads dateQuery and dataId from the Intent and issues the first request. getData sends
 * the current query fields, and handler replaces the shared ranklist, the date label and a summary
 * line built from the reply's sum. Tabs and date buttons only change type, changeType and the tab
 * underlines before requesting again.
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

public class ProjectDengJiActivity extends Activity implements View.OnClickListener {

    private TextView topTitle, tv_time;
    private RadioButton backButton;
    private Button sendButton;

    private ListView4ScrollView listview;
    private List<RankItem> ranklist = null;
    private ProjectDengJiAdapter adapter;

    private TextView btn_up, btn_down;
    private TextView btn_yes, btn_no, tv;
    /**
     * Underline drawable for the selected tab; bDrawable is used for the other tab.
     */
    private Drawable bottomDrawable;
    private Drawable bDrawable;

    private SelfOnlyDialog selfOnlyDialog;

    private String dateQuery = "0";
    private String dataId = "0";
    private int type = 1;//是否登记
    /**
     * Set to -1 by btn_up and to 1 by btn_down, and set back to 0 by either tab before it sends
     * its request.
     */
    private int changeType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ExitApp.getInstance().addActivity(this);

        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_all_dengji);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        topTitle.setText("登记记录");
        sendButton = (Button) findViewById(R.id.top_caozuo);
        sendButton.setVisibility(View.INVISIBLE);

        // Bounds are set once here because setCompoundDrawables draws with the bounds already on
        // the drawable.
        bottomDrawable = getResources().getDrawable(R.drawable.heng);
        bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(), bottomDrawable.getMinimumHeight());
        bDrawable = getResources().getDrawable(R.drawable.heng_gray);
        bDrawable.setBounds(0, 0, bDrawable.getMinimumWidth(), bDrawable.getMinimumHeight());

        // Without extras there is nothing to query, so the screen closes before initUI and getData
        // run.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }

        dateQuery = getIntent().getExtras().getString("dateQuery");
        dataId = getIntent().getExtras().getString("dataId");


        initUI();

        getData();
    }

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
        adapter = new ProjectDengJiAdapter(this, ranklist);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            // A missing result is handled as an error, with errorNum and msg taken from the same
            // Bundle.
            RankList r = (RankList) b.getSerializable("result");
            if (r == null) {
                int errorNum = b.getInt("errorNum");
                String message = b.getString("msg");
                alarmError(errorNum, message);
                return;
            }

            // The summary wording follows the tab that is active when the reply is handled: type 1
            // counts surveys and type 2 counts projects, both taken from getSum.
            if (type == 1) {
                tv.setText("已登记：共" + r.getSum() + "次调查");
            } else {
                tv.setText("未登记：共" + r.getSum() + "个项目");
            }

            tv_time.setText(r.getDateShow());
            // Keeps the reply's date as the base for the next up or down step.
            dateQuery = r.getDateQuery();

            // Old rows are cleared first. A reply with no rank list leaves the list empty and
            // hides the list view.
            if (ranklist != null) ranklist.clear();

            if (r.getRankList() != null) {
                listview.setVisibility(View.VISIBLE);
                ranklist.addAll(r.getRankList());
                // Attached here after refilling, so the list view gets the adapter only once a
                // reply with rows arrives.
                listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            } else {
                listview.setVisibility(View.GONE);
            }
        }
    };

    private void getData() {
        Map<String, String> map = new HashMap<String, String>();
        // Each request carries the full current state. For example, after tapping btn_no it sends
        // type 2, changeType 0 and the dateQuery from the last reply.
        map.put("dateQuery", dateQuery);
        map.put("dataId", "" + dataId);
        map.put("changeType", "" + changeType);
        map.put("type", "" + type);

        @SuppressWarnings({"unchecked", "rawtypes"})
        AsyncHttpHelper<RankList> help = new AsyncHttpHelper<RankList>(this, handler, "/jingliWyMydDetails",
                RankList.class, map);
        help.doGet();
    }

    //	错误警告
    public void alarmError(int errorNum, String message) {
        // errorNum 3 only shows the message. errorNum 4 also sends the user to LoginActivity once
        // the dialog is closed, and other codes show nothing.
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(ProjectDengJiActivity.this);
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
            selfOnlyDialog = new SelfOnlyDialog(ProjectDengJiActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(message);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                            Intent intent = new Intent(ProjectDengJiActivity.this, LoginActivity.class);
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
                // btn_up sends -1 and btn_down sends 1, each together with the date from the last
                // reply.
                changeType = -1;
                getData();
                break;
            case R.id.btn_down:
                changeType = 1;
                getData();
                break;
            case R.id.btn_yes:
                // The pressed tab gets the bottomDrawable underline and the other tab gets
                // bDrawable; then type switches and the list reloads for the current date.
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
