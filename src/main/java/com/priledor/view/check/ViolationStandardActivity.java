/*
 * Shows the standards linked to the record id passed in the "dataId" extra, as fetched from
 * "/jianchaBiaozhunList". onCreate sets up a custom title bar and reads the extra. It then creates
 * ViolationStandardAdapter over an empty standardList and calls getData. When the reply arrives,
 * the handler appends its lists to that same list object, attaches the adapter and notifies it.
 * Error codes 3 and 4 go to alarmError dialogs.
 */
package com.priledor.view.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.BiaozhunList;
import com.belrara.model.StandardList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViolationStandardActivity extends Activity {
    private SelfOnlyDialog selfOnlyDialog;

    private int RequestCode = 101;

    /**
     * Sent as-is when no extras arrive, because onCreate continues after finish() in that case.
     */
    private String dataId = "0";

    private RadioButton backButton;
    private Button sendButton;
    private ListView4ScrollView standard_listview;
    private ViolationStandardAdapter adapter; // 一级适配器
    /**
     * Shared by reference with the adapter. Rows appended here by the handler appear once
     * notifyDataSetChanged runs.
     */
    private List<BiaozhunList> standardList = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // The custom title must be requested before setContentView. Its layout is set afterwards
        // through setFeatureInt.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_standard_violation);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
        // Looked up through the window, because the back button lives in the custom title layout
        // rather than in the content.
        backButton = (RadioButton)this.getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);

        TextView title = (TextView)this.getWindow().findViewById(R.id.top_title);
        title.setText("已违反标准");
        sendButton = (Button)findViewById(R.id.top_caozuo);
        // INVISIBLE hides the button but keeps its space in the title bar.
        sendButton.setVisibility(View.INVISIBLE);
        // finish() does not stop onCreate here, so the adapter is still built and getData still
        // runs, with dataId left at "0".
        if (getIntent().getExtras() == null){
            finish();
        } else {
            // getString returns null when the key is absent, and null is then put into the request
            // parameters.
            dataId = getIntent().getExtras().getString("dataId");
        }


        standard_listview = (ListView4ScrollView) findViewById(R.id.standard_listview);
        standardList = new ArrayList<>();

        adapter = new ViolationStandardAdapter(ViolationStandardActivity.this,standardList);

        getData();
    }

    /**
     * Issues one GET per call. Each reply is appended to standardList without clearing it, so a
     * second call would duplicate the rows.
     */
    private void getData(){
        Map<String, String> params = new HashMap<>();
        params.put("dataId",dataId);
        AsyncHttpHelper<StandardList> asyncHttpHelper = new AsyncHttpHelper<StandardList>(
                this, handler, "/jianchaBiaozhunList",StandardList.class, params);
        asyncHttpHelper.doGet();
    }

    /**
     * Created with the activity on the main thread. A null "result" means the request failed, and
     * the error code and message are then read from the bundle.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            StandardList result = (StandardList) b.getSerializable("result");
            if (result == null){
                int errorNum = b.getInt("errorNum");
                String message = b.getString("msg");
                alarmError(errorNum, message);
                return;
            } else {
                // Appends rather than replaces, so each successful reply adds its standards to
                // whatever is already listed.
                standardList.addAll(result.getBiaozhunList());
                // The adapter is attached only after the first reply, so the list shows nothing
                // until then.
                standard_listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
        }
    };

    // 返回键监听
    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Unlike the other two activities, code 3 here only dismisses the dialog and keeps the page
     * open. Code 4 opens LoginActivity on OK. Other codes show nothing.
     */
    public void alarmError(int errorNum, String message){
        //通用的错误操作
        if (errorNum == 3) { //错误提示
            selfOnlyDialog = new SelfOnlyDialog(this);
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
        } else if (errorNum == 4) { //重新登录提示
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(message);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {

                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();

                            Intent intent = new Intent(ViolationStandardActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
            selfOnlyDialog.show();
        }
    }
}
