/*
 * Shows the result of one finished exam: onCreate reads an exam id from the launching intent,
 * requests "/kaoShiResultDetails" through AsyncHttpHelper, and the Handler field fills the header
 * texts and the question list from the reply. The Handler expects a Message whose Bundle holds
 * either a serialized TopicList under "result" or an error number and message. initUI must run
 * before getData, because getData needs the loading view and dataId set there. The question rows
 * are drawn by ExamDetilsAdapter, which holds the same topicList instance that the handler clears
 * and refills.
 */
package com.priledor.view.train;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.TopicItems;
import com.belrara.model.TopicList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//考试详情
public class ExamDetailsActivity extends Activity {
    private RadioButton backButton;
    private TextView tv_name;//考试名称
    private TextView tv_str;//考试说明
    private TextView  tv_allScore,tv_allSum,tv_userScore,tv_realName,tv_time;//总分、总题数、我的得分、考试人、时间
    private ListView lv_topic;//题目列表

    private List<TopicItems> topicList;
    private ExamDetilsAdapter adapter;
    private LinearLayout loadImgLinear;
    private int dataId=0;//考试id
    /**
     * Created with the no-argument constructor while the activity is built, so it runs on the main
     * thread and may touch views. The loading indicator is hidden first, on success and on error
     * alike.
     */
    private Handler Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle = msg.getData();
            TopicList myList = (TopicList) bundle.getSerializable("result");
            if (myList != null) {
               tv_name.setText(myList.getName());
               tv_str.setText(myList.getStr());
               tv_allScore.setText("总分："+myList.getAllScore()+"分");
               tv_allSum.setText("共："+myList.getAllSum()+"题");
               tv_userScore.setText(myList.getUserScore()+"分");
               tv_realName.setText("考试人："+myList.getRealName());
               tv_time.setText("考试时间："+myList.getTime());
                // Replaces rather than appends, so a second reply never duplicates questions;
                // topicList is the list the adapter reads.
                if (topicList != null) {
                    topicList.clear();
                }
                // The adapter is attached only once there are questions to show.
                if (myList.getTopicList() != null && myList.getTopicList().size() > 0) {
                    topicList.addAll(myList.getTopicList());
                    lv_topic.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Bundle.getInt returns 0 when the key is absent, and 0 matches no case in
                // alarmError, so no dialog appears.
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
        // Android requires requestWindowFeature before setContentView and setFeatureInt after it,
        // so these three calls keep this order.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.train_exam_details);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView tv_title = (TextView) getWindow().findViewById(R.id.top_title);
        tv_title.setText("考试详情");
        initUI();
        // initUI finishes the activity when no extras were passed
        if (isFinishing()) {
            return;
        }
        initClick();
        getData();
    }

    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String,String> params=new HashMap<>();
        // The id goes out as text; with no "dataId" extra it is "0".
        params.put("dataId",dataId+"");
        new AsyncHttpHelper<TopicList>(ExamDetailsActivity.this,Handler,"/kaoShiResultDetails",TopicList.class,params).doGet();
    }

    private void initClick() {
    }

    private void initUI() {
        if(getIntent().getExtras()==null){
            finish();
            return;
        }
        // Defaults to 0 when the extras lack "dataId".
        dataId=getIntent().getExtras().getInt("dataId",0);
        loadImgLinear=(LinearLayout) findViewById(R.id.requestLinear);
        tv_name=(TextView)findViewById(R.id.tv_name);
        tv_str=(TextView)findViewById(R.id.tv_str);
        tv_allScore=(TextView)findViewById(R.id.tv_allScore);
        tv_allSum=(TextView)findViewById(R.id.tv_allSum);
        tv_userScore=(TextView)findViewById(R.id.tv_userScore);
        tv_realName=(TextView)findViewById(R.id.tv_realName);
        tv_time=(TextView)findViewById(R.id.tv_time);
        lv_topic=(ListView)findViewById(R.id.lv_topic);
        // The activity and the adapter share this list object, so the handler's changes reach the
        // adapter through notifyDataSetChanged.
        topicList=new ArrayList<>();
        adapter=new ExamDetilsAdapter(this,topicList);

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
        // Any code other than 3 or 4 shows nothing. For code 4 this activity is not finished, so
        // it stays under the login screen.
        if (errorNum == 3) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(ExamDetailsActivity.this);
            // Only the code 3 dialog sets a title, a single space.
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
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(ExamDetailsActivity.this);
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent mIntent = new Intent(ExamDetailsActivity.this, LoginActivity.class);
                    startActivity(mIntent);
                }
            });
            selfOnlyDialog.show();
        }
    }

}
