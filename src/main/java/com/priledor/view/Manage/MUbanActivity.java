/*
 * Shows a screen titled 项目实况 under a custom title bar whose back button closes the activity, and
 * on creation requests "/xiangMuShiKuang" through AsyncHttpHelper while a loading layout is
 * visible. The helper is given the Handler below, which hides the loading layout when a message
 * arrives and reads a serialized ManageIndexList under "result". When that result is absent, it
 * passes "errorNum" and "msg" to alarmError, which shows a dialog for codes 3 and 4.
 */
package com.priledor.view.Manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.ManageIndexList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 项目实况
 */

public class MUbanActivity extends Activity {
    private RadioButton backButton;


    private LinearLayout loadImgLinear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, and setFeatureInt after it, or the
        // custom title is not applied.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_live);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        // The back button and title text live in the custom title layout, so they are looked up
        // through the window.
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView titleTextView = (TextView) getWindow()
                .findViewById(R.id.top_title);
        titleTextView.setText("项目实况");

        // initUI must run before getData, which shows loadImgLinear and would otherwise meet a
        // null field.
        initUI();

        initClick();

        getData();
    }


    private void getData() {
        // Shown here and hidden only when the handler receives a message.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> params = new HashMap<>();
        AsyncHttpHelper<ManageIndexList> xueLiHepler = new AsyncHttpHelper<>(MUbanActivity.this, Handler, "/xiangMuShiKuang", ManageIndexList.class, params);
        xueLiHepler.doGet();
    }


    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
    }

    private void initClick() {

    }

    private OnClickListener backPage = new OnClickListener() {
        @Override
        public void onClick(View v) {
            MUbanActivity.this.finish();
        }
    };

    /**
     * Created without a Looper in a field initializer, so it binds to the thread constructing the
     * activity.
     */
    private Handler Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Hidden before the result is checked, so the loader disappears on success and failure
            // alike.
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            ManageIndexList result = (ManageIndexList) data.getSerializable("result");
            if (result != null) {//数据查询成功
                return;
            }
            // Reached only when no result was stored; Bundle.getInt yields 0 for a missing key,
            // and alarmError ignores 0.
            int errorNum = data.getInt("errorNum");
            String msgError = data.getString("msg");
            alarmError(errorNum, msgError);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only codes 3 and 4 produce a dialog. Code 3 just closes it, while code 4 closes it and opens
     * the login screen; any other code shows nothing.
     */
    public void alarmError(int errorNum, String msg) {
        if (errorNum == 3) {// 弹出框，点击确定关闭
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(MUbanActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog
                    .setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {// 弹出框，点击确定跳转到登录页面

            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(MUbanActivity.this);
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog
                    .setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                            // This activity is not finished, so it stays beneath the login screen
                            // on the back stack.
                            Intent model = new Intent(MUbanActivity.this, LoginActivity.class);
                            startActivity(model);
                        }
                    });
            selfOnlyDialog.show();
        }
    }

}
