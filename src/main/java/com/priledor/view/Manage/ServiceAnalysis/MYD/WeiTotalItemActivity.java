/*
 * Shows satisfaction statistics for one topic, either per dimension or per department depending on
 * the type extra. onCreate reads dataId, deptId, dateQuery, topicId and type, then getData sends
 * them with sortType as a GET to /topicTongJiDetails. The Handler fills the name, average score
 * and month, picks the section and adapter from type, and reloads rankList, the single list both
 * adapters read. The two sort buttons flip sortType between 1 and 2, swap their icon and request
 * the data again, so each press replaces the list with a freshly fetched one.
 */
package com.priledor.view.Manage.ServiceAnalysis.MYD;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belrara.model.RankItem;
import com.belrara.model.ServiceList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeiTotalItemActivity extends Activity {

    private LinearLayout loadImgLinear;
    private RadioButton backButton;
    private TextView tv_name,tv_score,tv_month;
    private LinearLayout ly_dept;
    private LinearLayout dept_btn_score;
    private ImageView dept_img_score;
    private ListView list_dept;
    /**
     * ly_weidu is the section shown when type is 1 and ly_dept the one shown otherwise; each holds
     * its own sort button and icon.
     */
    private LinearLayout ly_weidu;

    private LinearLayout wei_btn_score;
    private ImageView wei_img_score;

    /**
     * Shared by weiAdapter and deptAdapter, which are both built over this same instance, so it is
     * cleared and refilled, never reassigned.
     */
    private List<RankItem> rankList;
    private Total_WeiAdapter weiAdapter;
    private Total_DeptAdapter deptAdapter;

    private long dataId = 0;
    /**
     * Overwritten from the extras in onCreate. getInt returns 0 for a missing key, which selects
     * the department view, not the default 1.
     */
    private int type = 1;
    private long deptId = 0;
    private String dateQuery = "";
    private long topicId = 0;
    /**
     * Holds 1 or 2 and is sent with every request. One field serves both sort buttons, so pressing
     * either changes the order the other section will also use, while only the pressed button's
     * icon is swapped.
     */
    private int sortType = 1;
    /**
     * Runs on the main thread and handles every reply, including those caused by sort presses,
     * re-rendering the whole screen each time.
     */
    private Handler Handler = new Handler() {
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            ServiceList resultObject = (ServiceList) data.getSerializable("result");
            if (resultObject == null) {
                int errorNum = data.getInt("errorNum");
                String errorNumMessage = data.getString("msg");
                alarmError(errorNum, errorNumMessage);
            } else {
                tv_name.setText(resultObject.getName());
                tv_score.setText("平均得分："+resultObject.getScore()+"分");
                tv_month.setText(resultObject.getMonth());

                // type 1 shows the dimension section and binds weiAdapter; any other value shows
                // the department section and binds deptAdapter, both over the same rankList.
                if(type == 1){

                    ly_dept.setVisibility(View.GONE);
                    ly_weidu.setVisibility(View.VISIBLE);
                    // Clearing happens before the empty check, so an empty reply leaves no rows
                    // from the previous order behind the hidden list.
                    if (rankList != null) {
                        rankList.clear();
                    }
                    if(resultObject.getRankList() != null && resultObject.getRankList().size()>0 ){
                        list_dept.setVisibility(View.VISIBLE);
                        rankList.addAll(resultObject.getRankList());
                        // Setting the adapter on each reply lets the same ListView use either row
                        // layout. type is assigned only in onCreate, so one screen keeps using the
                        // same adapter.
                        list_dept.setAdapter(weiAdapter);
                        weiAdapter.notifyDataSetChanged();
                    }else{
                        list_dept.setVisibility(View.GONE);
                    }
                }else{
                    ly_dept.setVisibility(View.VISIBLE);
                    ly_weidu.setVisibility(View.GONE);

                    if (rankList != null) {
                        rankList.clear();
                    }
                    if(resultObject.getRankList() != null && resultObject.getRankList().size()>0 ){
                        list_dept.setVisibility(View.VISIBLE);
                        rankList.addAll(resultObject.getRankList());
                        list_dept.setAdapter(deptAdapter);
                        deptAdapter.notifyDataSetChanged();
                    }else{
                        list_dept.setVisibility(View.GONE);
                    }

                }
            }
        }
    };

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.service_wei_details);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView titleText = (TextView) getWindow().findViewById(R.id.top_title);
        titleText.setText("满意度统计");

        // initUI must run first so the Handler's views and rankList exist; with no extras the
        // activity finishes before any request.
        initUI();
        Bundle bundle = this.getIntent().getExtras();
        if(bundle == null)
        {
            this.finish();
            return;
        }

        type = bundle.getInt("type");
        dataId = bundle.getLong("dataId");
        deptId = bundle.getLong("deptId");
        dateQuery = bundle.getString("dateQuery");
        topicId = bundle.getLong("topicId");
        // The sort listeners are attached only when extras exist; after the early return above,
        // the buttons have no listeners.
        getData();
        initClick();
    }

    // 返回按钮的点击事件监听器
    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };



    /**
     * Every value is sent as text: a missing dateQuery becomes the string "null" and missing ids
     * become "0". For example, dataId 5, deptId 0, topicId 2 and sortType 2 are sent as "5", "0",
     * "2" and "2".
     */
    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("dataId", dataId + "");
        params.put("deptId", deptId + "");
        params.put("dateQuery", dateQuery + "");
        params.put("topicId", topicId + "");
        params.put("sortType", sortType + "");

        AsyncHttpHelper<ServiceList> task = new AsyncHttpHelper<ServiceList>(this,
                Handler, "/topicTongJiDetails", ServiceList.class, params);
        task.doGet();
    }
    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

        tv_name = (TextView)findViewById(R.id.tv_name);
        tv_score = (TextView)findViewById(R.id.tv_score);
        tv_month = (TextView)findViewById(R.id.tv_month);
        ly_dept = (LinearLayout)findViewById(R.id.ly_dept);
        dept_btn_score = (LinearLayout)findViewById(R.id.dept_btn_score);
        dept_img_score = (ImageView)findViewById(R.id.dept_img_score);
        ly_weidu = (LinearLayout)findViewById(R.id.ly_weidu);
        wei_btn_score = (LinearLayout)findViewById(R.id.wei_btn_score);
        wei_img_score = (ImageView)findViewById(R.id.wei_img_score);
        list_dept = (ListView)findViewById(R.id.list_dept);

        // Both adapters are created once here over rankList; the Handler chooses which one to
        // attach.
        rankList = new ArrayList<RankItem>();
        weiAdapter = new Total_WeiAdapter(WeiTotalItemActivity.this, rankList);
        deptAdapter = new Total_DeptAdapter(WeiTotalItemActivity.this, rankList);
    }
    private void initClick() {
        dept_btn_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the value: 1 becomes 2 with icon d3, and 2 becomes 1 with icon d2. Glide
                // loads the drawable as a bitmap into the icon view.
                if(sortType == 1){
                    sortType = 2;
                    Glide.with(WeiTotalItemActivity.this)
                            .asBitmap()
                            .load(R.drawable.d3)
                            .into(dept_img_score);
                }else{
                    sortType = 1;
                    Glide.with(WeiTotalItemActivity.this)
                            .asBitmap()
                            .load(R.drawable.d2)
                            .into(dept_img_score);
                }
                // All other parameters stay as read from the extras; only sortType differs from
                // the previous request.
                getData();
            }
        });
        // Same toggle for the dimension section's button. It writes the shared sortType, so the
        // department icon is not updated to match.
        wei_btn_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(sortType == 1){
                    sortType = 2;
                    Glide.with(WeiTotalItemActivity.this)
                            .asBitmap()
                            .load(R.drawable.d3)
                            .into(wei_img_score);
                }else{
                    sortType = 1;
                    Glide.with(WeiTotalItemActivity.this)
                            .asBitmap()
                            .load(R.drawable.d2)
                            .into(wei_img_score);
                }
                getData();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Dialog for failed requests: code 3 shows the message under a blank title and only dismisses.
     * Code 4 dismisses and opens LoginActivity, leaving this screen on the back stack. Any other
     * code shows nothing.
     */
    public void alarmError(int err, String errMessage) {
        if (err == 3) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errMessage);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
        } else if (err == 4) {
            // 确认后跳转到登录页
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setMessage(errMessage);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                            Intent intent = new Intent(WeiTotalItemActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
            selfOnlyDialog.show();
        }
    }
}
