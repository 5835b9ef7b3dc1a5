/*
 * Toggles a praise on the item given by the "dataId" extra, using the same layout as
 * TransparentActivity. onCreate reads "dataId" and "isPraise", then after 100 ms sends a GET to
 * "/praiseAdd". The request carries doType 2 (cancel) when the item is already praised and 1
 * otherwise, with type fixed at "1". praiseHandler reads doType to pick the toast and finishes on
 * success, or passes error codes 3 and 4 to alarmError.
 */
package com.priledor.view.check;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.Empty_;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 点赞
 */
public class ZanActivity extends Activity {
    private SelfOnlyDialog selfOnlyDialog;

    private LinearLayout main_ry;
    private TextView tv;

    private int isFlag = 0;

    private String dataId = "0";
    private int isPraise = 0; // 是否已点赞 1是
    /**
     * Set in the delayed runnable before the request is sent and read later in praiseHandler, so
     * the toast matches the action that was requested.
     */
    private int doType = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_transparent);

        main_ry = (LinearLayout) findViewById(R.id.transparent_ry);
        tv = (TextView) findViewById(R.id.tv);
        // Setting even an empty listener makes tv clickable.
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        // finish() does not cancel a posted runnable, so without extras onCreate returns before
        // posting the request.
        if (getIntent().getExtras() == null) {
            this.finish();
            return;
        } else {
            dataId = getIntent().getExtras().getString("dataId");
            // getInt returns 0 when the key is missing, and the item is then treated as not yet
            // praised.
            isPraise = getIntent().getExtras().getInt("isPraise");
        }
        // 延迟提交点赞或取消请求
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Example: isPraise 1 gives doType 2, a cancel. 0 or any other value gives doType
                // 1, a praise.
                if (isPraise == 1){
                    // 已点赞
                    doType = 2;
                } else {
                    doType = 1;
                }
                Map<String,String> params = new HashMap<String, String>();
                // A null dataId is sent as "null", because ""+null gives that string.
                params.put("dataId",""+dataId);
                params.put("doType",""+doType);
                params.put("type","1");
                AsyncHttpHelper<Empty_> asyncHttpHelper = new AsyncHttpHelper<Empty_>(
                        ZanActivity.this, praiseHandler, "/praiseAdd",Empty_.class, params);
                asyncHttpHelper.doGet();

            }
        }, 100L);


    }

    /**
     * Created with the activity on the main thread. A null "result" means failure, and the error
     * code and message are then read from the bundle.
     */
    private Handler praiseHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            Empty_ result = (Empty_) b.getSerializable("result");
            if (result == null) {

                // A missing errorNum reads as 0, which alarmError ignores, so the activity stays
                // open with no message.
                int errorNum = b.getInt("errorNum");
                String message = b.getString("msg");

                alarmError(errorNum, message);
                return;
            } else {

                // The runnable only ever sets doType to 1 or 2, so one of these two toasts is
                // shown before the activity closes.
                if (doType == 2){
                    Toast.makeText(ZanActivity.this,"取消成功",Toast.LENGTH_SHORT).show();
                }else if(doType == 1){
                    Toast.makeText(ZanActivity.this,"点赞成功",Toast.LENGTH_SHORT).show();
                }
                // 点赞或取消成功之后关闭页面
                finish();
            }

        }
    };


    /**
     * Code 3 shows the message, and OK dismisses the dialog and finishes. Code 4 opens
     * LoginActivity on OK without finishing this activity. Any other code shows nothing.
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
                            finish();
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

                            Intent intent = new Intent(ZanActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
            selfOnlyDialog.show();
        }
    }
}
