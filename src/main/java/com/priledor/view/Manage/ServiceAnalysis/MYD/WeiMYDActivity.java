/*
 * Lists the departments that have not submitted a given satisfaction survey, with a header built
 * from the launching Intent's extras title, year, deptNum and deptList. onCreate sets up the
 * custom title bar and calls initUI, which both binds the views and copies the extra list into
 * deptList, the list the adapter displays. Nothing in onCreate issues a network request, so the
 * screen is filled entirely from the extras.
 */
package com.priledor.view.Manage.ServiceAnalysis.MYD;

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

import com.belrara.model.ManageIndexList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WeiMYDActivity extends Activity {

    private LinearLayout loadImgLinear;
    private RadioButton backButton;

    private ListView list_dept;
    private TextView tv_title,tv_mydTitle;
    private Myd_No_TijiaoAdapter adapter;
    /**
     * deptList is the adapter's backing list and is filled in place; deptList1 only holds the list
     * taken from the extras.
     */
    private List<String> deptList,deptList1;

    private String title = "";
    private String year = "";
    private int deptNum = 0;

    private Handler Handler = new Handler() {
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            ManageIndexList resultObject = (ManageIndexList) data.getSerializable("result");
            if (resultObject == null) {
                int errorNum = data.getInt("errorNum");
                String errorNumMessage = data.getString("msg");
                alarmError(errorNum, errorNumMessage);
            }
        }
    };

    @Override
    protected void onCreate (Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.myd_wei);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView titleText = (TextView) getWindow().findViewById(R.id.top_title);
        titleText.setText("未答项目");

        initUI();

    }

    // 返回按钮的点击事件监听器
    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };



    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        HashMap<String, String> params = new HashMap<String, String>();

        AsyncHttpHelper<ManageIndexList> task = new AsyncHttpHelper<ManageIndexList>(this,
                Handler, "/xiangMuShiKuang", ManageIndexList.class, params);
        task.doGet();
    }
    /**
     * Also reads the extras. With none, it finishes and returns, and since nothing follows initUI
     * in onCreate, the screen simply closes with empty views.
     */
    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

        tv_mydTitle = (TextView)findViewById(R.id.tv_mydTitle);
        tv_title = (TextView)findViewById(R.id.tv_title);

        list_dept = (ListView) findViewById(R.id.list_dept);
        deptList1 = new ArrayList<String>();
        deptList = new ArrayList<String>();
        // The adapter keeps deptList, so later code must add to that list instead of assigning a
        // new one.
        adapter = new Myd_No_TijiaoAdapter(WeiMYDActivity.this, deptList);

        Bundle bundle = this.getIntent().getExtras();
        if(bundle == null)
        {
            this.finish();
            return;
        }

        // Missing keys give null strings and a zero count. setText(null) shows an empty title,
        // while the concatenation below prints "null" for a missing year.
        title = bundle.getString("title");
        year = bundle.getString("year");
        deptNum = bundle.getInt("deptNum");
        // Unchecked cast: a value that is not a List fails here with ClassCastException, but the
        // element type is not checked at this point.
        deptList1 = (List<String>) bundle.getSerializable("deptList");

        tv_mydTitle.setText(title);
        // For year "Y" and deptNum 3, the header reads "Y未提交项目：3个". The count comes from the
        // deptNum extra, not from the size of the list.
        tv_title.setText(year+"未提交项目："+deptNum+"个");

        if (deptList != null) {
            deptList.clear();
        }
        // Without a deptList extra, the adapter is never attached and the list view stays empty.
        if (deptList1!= null) {
            deptList.addAll(deptList1);
            list_dept.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }
    private void initClick() {

    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Code 3 shows the message under a blank title and only dismisses. Code 4 dismisses and then
     * opens LoginActivity. Other codes show nothing.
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
                            Intent intent = new Intent(WeiMYDActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
            selfOnlyDialog.show();
        }
    }
}
