/*
 * Shows existing projects with their posts, fetched from "/xinZuoyeZhinan" with no parameters, and
 * lets the user choose one post whose content goes back to the caller. The handler refills the
 * list the adapter was built with and sets its callbacks. Details opens ZYZNDetailsActivity with
 * the post, and choose marks that post and stores its content in TvContent. The top button returns
 * TvContent under result code 888, while back finishes without setting a result.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zyzn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.belrara.model.ZYBBList;
import com.belrara.model.ZuoyeItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作业指南--》从已有项目复制
 */
public class ZYZNCopyActivity extends Activity {
    // 退出按键
    private RadioButton backButton;
    /**
     * Used as the result code when confirming.
     */
    private int RequestCode1 = 888;
    private LinearLayout loadImgLinear;

    private Button top_caozuo;
    private ListView copy_list;
    private SelfOnlyDialog selfOnlyDialog;
    private ZYZNCopyAdapter adapter;
    /**
     * Content of the chosen post; stays empty if the user confirms without choosing.
     */
    private String TvContent="";

    /**
     * Shared with the adapter and refilled in place by the handler.
     */
    private List<ZuoyeItem> zuoyeList;

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.zyzn_copy);
        //自定义标题
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);//退出界面
        backButton.setOnClickListener(backPage);
        //标题部分
        TextView tv_title = (TextView) getWindow().findViewById(R.id.top_title);
        top_caozuo=(Button) findViewById(R.id.top_caozuo);
        top_caozuo.setText("确定");
        tv_title.setText("岗位详情");
        top_caozuo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the last chosen content, or an empty string if nothing was chosen.
                Intent intent = new Intent();
                intent.putExtra("TvContent", TvContent);
                setResult(RequestCode1, intent);
                finish();
            }
        });
        // initUI must run before getData because the handler uses the views and the list it
        // creates.
        initUI();
        getData();
    }

    @SuppressLint("HandlerLeak")
    private void initUI() {
        loadImgLinear=(LinearLayout)findViewById(R.id.requestLinear);
        copy_list=(ListView)findViewById(R.id.copy_list);

        zuoyeList = new ArrayList<ZuoyeItem> ();
        adapter = new ZYZNCopyAdapter(ZYZNCopyActivity.this, zuoyeList);
    }
    //数据请求
    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        // Empty parameter map: the request sends nothing from this screen.
        Map params = new HashMap();
        AsyncHttpHelper<?> requestHelper = new AsyncHttpHelper<ZYBBList>(ZYZNCopyActivity.this,
                handler, "/xinZuoyeZhinan", ZYBBList.class, params);
        requestHelper.doGet();
    }


    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // Hides the loading bar on both the error and the success path.
            loadImgLinear.setVisibility(View.GONE);
            Bundle result = msg.getData();
            // A null result means the request failed; errorNum and msg then describe the error.
            ZYBBList list = (ZYBBList) result.getSerializable("result");
            if (list == null) {
                int errorNum = result.getInt("errorNum");
                String alertMessage = result.getString("msg");
                alarmError(errorNum, alertMessage);
            } else {

                if (zuoyeList!=null) {
                    zuoyeList.clear();
                }
                if ((list.getZuoyeList() != null)
                        && (list.getZuoyeList().size()>0)) {
                    copy_list.setVisibility(View.VISIBLE);
                    zuoyeList.addAll(list.getZuoyeList());

                    // The adapter is set again on every successful reply.
                    copy_list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty reply hides the list after it has been cleared.
                    copy_list.setVisibility(View.GONE);
                }

                // Reattached on each reply; the callbacks read zuoyeList through the field, so
                // they act on the latest reply's data.
                adapter.setoperMClick(new ZYZNCopyAdapter.operMClick() {
                    @Override
                    public void onDetailsClick(View v, NameItem postList) {
                        Intent intent=new Intent(ZYZNCopyActivity.this, ZYZNDetailsActivity.class);
                        intent.putExtra("postList", postList);
                        startActivity(intent);
                    }
                    // 单选岗位并记录其内容
                    @Override
                    public void onChoose(View v, NameItem postList) {
                        // Single choice across all projects: the post with the matching dataId is
                        // marked and every other post in every project is unmarked, e.g. choosing
                        // post 12 after post 8 in another project clears 8. Projects without a
                        // post list are skipped.
                        for (int i = 0; i < zuoyeList.size(); i++) {
                            if (zuoyeList.get(i).getPostList()!=null) {
                                for (int j = 0; j < zuoyeList.get(i).getPostList().size(); j++) {
                                    if (postList.getDataId()==zuoyeList.get(i).getPostList().get(j).getDataId()) {
                                        zuoyeList.get(i).getPostList().get(j).setChoose(true);
                                        TvContent=zuoyeList.get(i).getPostList().get(j).getContent();
                                    }
                                    else {
                                        zuoyeList.get(i).getPostList().get(j).setChoose(false);
                                    }
                                }
                            }
                        }
                        // Redraws so the new marks show.
                        adapter.notifyDataSetChanged();
                    }
                });

            }
        }
    };


    private OnClickListener backPage = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Back sets no result, so the caller gets no TvContent.
            finish();
        }
    };


    /**
     * 错误提醒：3仅提示，4提示后跳转登录
     *
     * @param errorNum
     */
    public void alarmError(int errorNum, String alertMessage) {
        // Only codes 3 and 4 show a dialog; code 4 also opens the login screen after the user
        // confirms.
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(ZYZNCopyActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(alertMessage);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
        } else if(errorNum == 4){// 跳转登录
            selfOnlyDialog = new SelfOnlyDialog(ZYZNCopyActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(alertMessage);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                            Intent intent = new Intent(ZYZNCopyActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                        }
                    });
            selfOnlyDialog.show();
        }
    }
}
