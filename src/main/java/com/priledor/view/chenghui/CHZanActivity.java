/*
 * Toggles a like for one department, shift and date without showing any input. onCreate reads
 * isPraise and the three ids from the intent extras, finishing at once if there are none. After
 * 100 ms it sends a GET to /kaoqinXiangguanAdd with type 2 to unlike when isPraise is 1, otherwise
 * type 1 to like. praiseHandler shows a toast for the chosen action and finishes on success, or
 * passes the error code to alarmError.
 */
package com.priledor.view.chenghui;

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

public class CHZanActivity extends Activity{
    private LinearLayout main_ry; //无边框布局
    private TextView tv;
    private SelfOnlyDialog selfOnlyDialog; //提示框


    /**
     * Only the value 1 is treated as liked; any other value leads to a like request.
     */
    private int isPraise = 0;//是否点赞,1是点赞,0是没点赞
    /**
     * Set in the delayed runnable and read again in praiseHandler to choose the success toast, so
     * both must use the same codes.
     */
    private int doType = 0;//操作类型

    private String deptId = "0";//部门id
    private String shiftId = "0";//班次id
    private String dateQuery = "0";//考勤日期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去除title

        setContentView(R.layout.activity_transparent);
        main_ry = (LinearLayout) findViewById(R.id.transparent_ry);
        tv = (TextView) findViewById(R.id.tv);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });



        if (getIntent().getExtras() == null) {
            finish();
            return;
        } else {
            // getInt returns 0 for a missing key, so an absent isPraise results in a like.
            isPraise = getIntent().getExtras().getInt("isPraise");

            deptId = getIntent().getExtras().getString("deptId");
            shiftId = getIntent().getExtras().getString("shiftId");
            dateQuery = getIntent().getExtras().getString("dateQuery");

        }
        // Runs once, 100 ms after onCreate, and the request is sent with no user action.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Example: isPraise 1 sends type "2" and shows the cancel toast; isPraise 0 sends
                // type "1".
                if(isPraise == 1) {
                    //已点赞则取消
                    doType = 2; // 1表示点赞，2表示取消点赞
                } else {
                    //未点赞则点赞
                    doType = 1; // 1表示点赞，2表示取消点赞
                }

                Map<String, String> params = new HashMap<String, String>();

                params.put("type", doType+"");// 1表示点赞，2表示取消点赞，3留言
                params.put("deptId",deptId+"");
                params.put("shiftId",shiftId+"");
                params.put("dateQuery",dateQuery+"");

                // Empty_ is the class the result is read as; only whether it is null matters to
                // praiseHandler.
                new AsyncHttpHelper(CHZanActivity.this,praiseHandler, "/kaoqinXiangguanAdd",Empty_.class,params).doGet();
            }
        }, 100);
    }


    private Handler praiseHandler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            Empty_ result = (Empty_) data.getSerializable("result");

            // A null result means failure, with errorNum and msg taken from the same bundle.
            if(result == null) {
                int errorNum = data.getInt("errorNum");
                String waring = data.getString("msg");

                alarmError(errorNum,waring);
            } else {
                // doType is 1 or 2 once a request has been sent, so one of these toasts always
                // shows before finish.
                if(doType == 2) {
                    Toast.makeText(CHZanActivity.this,"取消成功",Toast.LENGTH_SHORT).show();
                } else if(doType == 1) {
                    Toast.makeText(CHZanActivity.this,"点赞成功",Toast.LENGTH_SHORT).show();
                }
                //操作成功
                finish();

            }
        }
    };


    /**
     * 接口连接异常提示
     */
    public void alarmError(int errorNum,String waring) {
        // Code 3 shows msg and finishes on confirm; code 4 opens LoginActivity without finishing;
        // other codes show nothing and the screen stays open.
        if(errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(CHZanActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(waring);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    finish();
                }
            });
            selfOnlyDialog.show();
        }else if(errorNum == 4) {
            selfOnlyDialog = new SelfOnlyDialog(CHZanActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(waring);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    // 跳到登录界面
                    Intent intent = new Intent(CHZanActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

}
