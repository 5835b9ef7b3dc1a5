/*
 * Shows one filled satisfaction questionnaire, identified by the dataId extra. onCreate binds the
 * views, reads dataId and starts an asynchronous GET to /topicDetails. The Handler receives the
 * reply, hides the loading bar, and then either fills the header fields, signature image and rank
 * list or passes the error code to alarmError. The rank rows live in wRankList, which the adapter
 * also reads, so that list is changed in place rather than replaced.
 */
package com.priledor.view.Manage.ServiceAnalysis.MYD;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.control.diy.ListView4ScrollView;
import com.belrara.model.RankItem;
import com.belrara.model.ServiceList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicDetailsActivity extends Activity {

    private LinearLayout loadImgLinear;
    private RadioButton backButton;

    private long dataId = 0;
    private TextView tv_mydTitle,tv_score,tv_deptName,tv_realName,tv_addTime,tv_descriptions;
    private ListView4ScrollView list_details;
    private TopicDetailsAdapter adapter;
    private List<RankItem> wRankList;
    private ImageView img_signImg;

    /**
     * Created in a field initializer, so it is bound to the thread that builds the activity, the
     * main thread, and can touch views directly. It reads the keys "result", "errorNum" and "msg"
     * from the message bundle.
     */
    private Handler Handler = new Handler() {
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            ServiceList resultObject = (ServiceList) data.getSerializable("result");
            // A null result means the request failed. Only codes 3 and 4 produce a dialog; any
            // other code just leaves the loading bar hidden.
            if (resultObject == null) {
                int errorNum = data.getInt("errorNum");
                String errorNumMessage = data.getString("msg");
                alarmError(errorNum, errorNumMessage);
            } else {
                tv_mydTitle.setText(resultObject.getMydTitle());
                tv_score.setText(resultObject.getScore()+"分");
                tv_deptName.setText(resultObject.getDeptName());
                tv_realName.setText("填表人："+resultObject.getRealName());
                // Without a time, the field keeps what the layout shows. Otherwise the value is
                // formatted as year-month-day hour:minute in the device's default time zone.
                if(resultObject.getAddTime() != null){
                    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    String ret1 = simpleDateFormat1.format(resultObject.getAddTime());
                    tv_addTime.setText(ret1);
                }
                tv_descriptions.setText("备注："+resultObject.getDescriptions());

                // A null or empty signature URL hides the image view so no space is reserved;
                // otherwise Glide loads the URL asynchronously into it.
                if(TextUtils.isEmpty(resultObject.getSignImg())){
                    img_signImg.setVisibility(View.GONE);
                }else{
                    img_signImg.setVisibility(View.VISIBLE);
                    Glide.with(TopicDetailsActivity.this).load(resultObject.getSignImg()).into(img_signImg);
                }

                // The list is cleared before the null-or-empty check, so a reply without ranks
                // leaves no rows from an earlier reply behind the hidden list.
                if (wRankList != null) {
                    wRankList.clear();
                }
                if(resultObject.getRankList() != null && resultObject.getRankList().size()>0 ){
                    list_details.setVisibility(View.VISIBLE);
                    wRankList.addAll(resultObject.getRankList());
                    // setAdapter is repeated on each reply, and the adapter already holds
                    // wRankList, so the new rows appear after the notify.
                    list_details.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }else{
                    list_details.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The custom-title feature must be requested before setContentView, and the title layout
        // can only be set after it, which fixes the order of these three calls.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.topic_details);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView titleText = (TextView) getWindow().findViewById(R.id.top_title);
        titleText.setText("满意度");

        // Views, wRankList and the adapter are created before the extras are checked, so every
        // field the Handler uses exists before any request starts. With no extras the screen
        // closes without sending one.
        initUI();
        Bundle bundle = this.getIntent().getExtras();
        if(bundle == null)
        {
            this.finish();
            return;
        }

        // A missing key yields 0, which is still sent, as "0".
        dataId = bundle.getLong("dataId");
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
     * Shows the loading bar, then sends dataId as a string query parameter; the reply arrives in
     * Handler, which hides the bar again.
     */
    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<String, String>();
        params.put("dataId", dataId + "");

        AsyncHttpHelper<ServiceList> task = new AsyncHttpHelper<ServiceList>(this,
                Handler, "/topicDetails", ServiceList.class, params);
        task.doGet();
    }
    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

        tv_mydTitle = (TextView)findViewById(R.id.tv_mydTitle);
        tv_score = (TextView)findViewById(R.id.tv_score);
        tv_deptName = (TextView)findViewById(R.id.tv_deptName);
        tv_realName = (TextView)findViewById(R.id.tv_realName);
        tv_addTime = (TextView)findViewById(R.id.tv_addTime);
        tv_descriptions = (TextView)findViewById(R.id.tv_descriptions);
        list_details = (ListView4ScrollView)findViewById(R.id.list_details);
        // The single list instance shared by the adapter and the Handler; it must stay the same
        // object for notifyDataSetChanged to show new rows.
        wRankList = new ArrayList<RankItem>();
        adapter = new TopicDetailsAdapter(TopicDetailsActivity.this, wRankList);
        img_signImg = (ImageView)findViewById(R.id.img_signImg);
    }
    private void initClick() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Maps the error code of a failed request to a dialog. Code 3 shows the message under a blank
     * title and only dismisses. Code 4 dismisses and then opens LoginActivity, leaving this screen
     * on the back stack. Other codes show nothing.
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
                            Intent intent = new Intent(TopicDetailsActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
            selfOnlyDialog.show();
        }
    }

}
