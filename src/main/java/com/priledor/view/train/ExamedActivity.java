/*
 * Lists the exams the user still has to take, fetched from "/kaoShiPlanList" with no parameters,
 * and opens ExamingActivity for the tapped row. The Handler reads the reply Bundle: on success it
 * writes the pending count into a header with the number highlighted, then either fills the shared
 * list or shows the empty-state layout; on failure it passes the error number and message to
 * alarmError. initUI must run before getData and initClick, since both use the views and the list
 * it creates. Unlike ExamDetailsActivity, it needs no intent extras.
 */
package com.priledor.view.train;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.TrainItem;
import com.belrara.model.TrainList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

    public class ExamedActivity extends Activity {
    private RadioButton backButton;
    private TextView tv_sum;
    private ListView lv_data;
    private List<TrainItem> myList;
    private ExamedAdapter adapter;
    private LinearLayout loadImgLinear;
    private LinearLayout ly_no_data;
    /**
     * Bound to the main thread's looper, since it is created while the activity is built. It hides
     * the loading indicator before handling either outcome.
     */
    private Handler Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            TrainList trainList = (TrainList) bundle.getSerializable("result");
            if (trainList != null) {
                // Html.fromHtml renders the font tag, so a sum of 3 shows "共3份待考，点击开始考试" with the
                // 3 in red.
                tv_sum.setText(Html.fromHtml("共<font color='#FF3434'>"+trainList.getSum()+"</font>份待考，点击开始考试"));
                // Clearing first means each reply replaces the previous rows instead of adding to
                // them.
                if (myList != null) {
                    myList.clear();
                }
                // Exactly one of the list and the no-data layout is visible after a successful
                // reply.
                if (trainList.getMyList() != null && trainList.getMyList().size() > 0) {
                    lv_data.setVisibility(View.VISIBLE);
                    ly_no_data.setVisibility(View.GONE);
                    myList.addAll(trainList.getMyList());
                    lv_data.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    lv_data.setVisibility(View.GONE);
                    ly_no_data.setVisibility(View.VISIBLE);
                }
            } else {
                // A missing "errorNum" reads as 0, which alarmError ignores.
                int errorNum = bundle.getInt("errorNum");
                String msgInfo = bundle.getString("msg");
                alarmError(errorNum, msgInfo);

            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores this activity in LoginHandler's static activity1 field.
        LoginHandler.activity1 = this;
        // requestWindowFeature has to come before setContentView, and setFeatureInt after it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_examed);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView tv_title = (TextView) getWindow().findViewById(R.id.top_title);
        tv_title.setText("待考");
        initUI();
        getData();
        initClick();
    }

    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        // The map stays empty, so the request carries no parameters.
        new AsyncHttpHelper<TrainList>(ExamedActivity.this, Handler, "/kaoShiPlanList", TrainList.class, params).doGet();
    }

    private void initClick() {
        // The position indexes myList directly; this matches because the shown code adds no header
        // views to the ListView.
        lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent=new Intent(ExamedActivity.this,ExamingActivity.class);
                mIntent.putExtra("dataId",myList.get(position).getDataId());
                mIntent.putExtra("planId",myList.get(position).getPlanId());
                // isShow is always passed as 1 from this screen.
                mIntent.putExtra("isShow",1);
                startActivity(mIntent);
            }
        });
    }

    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        tv_sum = (TextView) findViewById(R.id.tv_sum);
        lv_data = (ListView) findViewById(R.id.lv_data);
        myList = new ArrayList<>();
        // The adapter holds this same list instance, which the handler clears and refills.
        adapter = new ExamedAdapter(ExamedActivity.this, myList);
        ly_no_data = (LinearLayout) findViewById(R.id.ly_no_data);
    }

    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    //封装错误信息弹框  错误信息3 仅提示  4 跳转登录页面
    public void alarmError(int errorNum, String msg) {
        // Only codes 3 and 4 produce a dialog. For code 4 this activity stays open beneath the
        // login screen.
        if (errorNum == 3) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(ExamedActivity.this);
            // Only the code 3 dialog gets a title, a single space.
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
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(ExamedActivity.this);
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent mIntent = new Intent(ExamedActivity.this, LoginActivity.class);
                    startActivity(mIntent);
                }
            });
            selfOnlyDialog.show();
        }
    }

}
