/*
 * Shows a titleless screen whose only job is to collect one message and submit it. onCreate reads
 * deptId, shiftId and dateQuery from the intent extras and finishes at once if there are none.
 * After 100 ms it opens a bottom popup with a text box and a send button, and raises the keyboard.
 * Sending non-empty text dismisses the popup and issues a GET to /kaoqinXiangguanAdd with type 3.
 * reviewHandler receives the reply: on success it shows a toast, clears the box and finishes; on
 * failure alarmError picks a dialog from the error code.
 */
package com.priledor.view.chenghui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.ReplyList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.util.HashMap;
import java.util.Map;

public class CHPLActivity extends Activity{
    private LinearLayout main_ry; //无边框布局
    private TextView tv;
    private SelfOnlyDialog selfOnlyDialog; //提示框

    /**
     * These defaults are replaced from the intent extras in onCreate before any request is built.
     */
    private String deptId = "0";//部门id
    private String shiftId = "0";//班次id
    private String dateQuery = "0";//考勤日期

    /**留言*/
    private View leaveMessageView = null;//留言pop
    /**
     * A new instance is built on each showleaveMessagePopup call; the send listener dismisses it
     * before submitting.
     */
    private PopupWindow leaveMessagePopup; //评论输入框popupwindow
    /**
     * Shared between the popup and reviewHandler, which clears it after a successful submit.
     */
    private EditText MessageEdit; //留言输入框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去除title

        setContentView(R.layout.activity_transparent);
        main_ry = (LinearLayout) findViewById(R.id.transparent_ry);
        // tv is the anchor whose window showAtLocation uses to place the popup.
        tv = (TextView) findViewById(R.id.tv);
        // Registering a listener makes the view clickable, so taps on it are consumed with no
        // action.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        leaveMessageView = getLayoutInflater().inflate(
                R.layout.leave_message_popup, null);

        // Without extras there is nothing to submit, and the return keeps the delayed popup from
        // ever being posted.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        } else {
            deptId = getIntent().getExtras().getString("deptId");
            shiftId = getIntent().getExtras().getString("shiftId");
            dateQuery = getIntent().getExtras().getString("dateQuery");

        }
        // Deferred by 100 ms so the popup is shown after onCreate has returned, not while the
        // activity's window is still being set up.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // A null draft leaves the box empty.
                showleaveMessagePopup(null);
            }
        }, 100);
    }
    /**
     * 留言pop
     * @param draft 草稿
     */
    public void showleaveMessagePopup(String draft){
        //获取输入框焦点，弹出键盘
        MessageEdit = (EditText) leaveMessageView.findViewById(R.id.contentEdit);
        //默认草稿
        MessageEdit.setText(draft);
        MessageEdit.requestFocus();
        // Puts the caret after any draft text so typing appends to it.
        MessageEdit.setSelection(MessageEdit.getText().length());

        //自动弹出键盘
        InputMethodManager imm = (InputMethodManager) MessageEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state; here it is expected to be hidden, so this
        // shows it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        Button sendBtn = (Button) leaveMessageView.findViewById(R.id.sendBtn);
        //发送留言
        sendBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //得到输入框的值
                String flContent = MessageEdit.getText().toString();
                // getText().toString() does not return null, so the length test is what catches an
                // empty box; whitespace-only text passes and is sent.
                if (flContent == null || flContent.length() == 0){
                    selfOnlyDialog = new SelfOnlyDialog(CHPLActivity.this);
                    selfOnlyDialog.setTitle(" ");
                    selfOnlyDialog.setMessage("留言内容不能为空");
                    selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
                    selfOnlyDialog.show();
                }else {
                    //关闭输入框pop
                    leaveMessagePopup.dismiss();
                    // The popup is closed before the request, so a quick second tap cannot reach
                    // this listener.
                    sendSubmit(flContent);
                }
            }
        });

        // Full width, and only as tall as the message layout needs.
        leaveMessagePopup = new PopupWindow(leaveMessageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //点击外部消失
        leaveMessagePopup.setFocusable(true);
        //设置可以点击
        leaveMessagePopup.setBackgroundDrawable(new BitmapDrawable());
        // Resize mode keeps the popup above the keyboard instead of under it.
        leaveMessagePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        leaveMessagePopup.showAtLocation(tv, Gravity.BOTTOM, 0, 0);
    }

    //提交留言
    private void sendSubmit(String content) {
        // 防止双击
        if (Util.isFastDoubleClick()) {
            return;
        }

        //自动隐藏键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A second toggle, taking the keyboard back down after the one raised in
        // showleaveMessagePopup.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        Map<String, String> params = new HashMap<String, String>();

        // Type 3 tells the endpoint this is a message rather than a like or unlike.
        params.put("type", 3+"");// 1表示点赞，2表示取消点赞，3留言
        params.put("deptId", deptId + "");
        params.put("shiftId", shiftId + "");
        params.put("dateQuery", dateQuery + "");
        params.put("content", content);// 留言内容

        // The reply is delivered to reviewHandler; ReplyList is the class the result is read as.
        new AsyncHttpHelper(CHPLActivity.this, reviewHandler, "/kaoqinXiangguanAdd", ReplyList.class, params).doGet();
    }

    // 留言提交结果
    private Handler reviewHandler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            // The handler relies on the message bundle keys result, errorNum and msg.
            ReplyList result = (ReplyList) data.getSerializable("result");

            // A null result is the failure signal; errorNum and msg then say why.
            if(result == null) {
                int errorNum = data.getInt("errorNum");
                String waring = data.getString("msg");

                alarmError(errorNum,waring);
            } else {
                Toast.makeText(CHPLActivity.this,"留言成功",Toast.LENGTH_SHORT).show();
                MessageEdit.setText("");
                // Finishing here ends the screen only after a confirmed submit.
                finish();
            }
        }
    };

    /**
     * 接口连接异常提示
     */
    public void alarmError(int errorNum,String waring) {
        // Code 3 shows msg and closes this screen on confirm; code 4 opens LoginActivity and
        // leaves this screen open beneath it; any other code shows nothing.
        if(errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(CHPLActivity.this);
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
            selfOnlyDialog = new SelfOnlyDialog(CHPLActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(waring);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    // 跳到登录界面
                    Intent intent = new Intent(CHPLActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

}
