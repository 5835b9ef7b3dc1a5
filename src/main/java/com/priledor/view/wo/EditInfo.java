/*
 * Lets the user change one account field and submits it to the server: the password when the
 * intent's "type" is 1, phone, telephone, WeChat or QQ for 2 to 5, and email for any other value.
 * loadInfo reads the type and the current value from the intent extras and shapes the form. The
 * title-bar action calls sendSubmit, which validates the input, shows a loading popup and sends
 * /editUserInfo. handlerEdit closes the popup and then reports an error, shows a server message,
 * or on success stores a changed password locally and leaves. The shared type field steers every
 * step, including whether leaving goes back through UserInfo.
 */
package com.priledor.view.wo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.Base;
import com.belrara.model.Empty_;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.DatabaseHelper;
import com.rentarex.supports.DbHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class EditInfo extends Activity
{
    private RadioButton backButton;                                 //返回键
    /**
     * The password inputs sit in linear_edit1, which is shown only for type 1, but they are read
     * on every submit.
     */
    private EditText password;                                      //新密码
    private EditText confirm_password;                              //重复密码

    /**
     * A new popup is created on each accepted submit, and handlerEdit dismisses it first.
     */
    private PopupWindow requestPopup;                               //请求加载进度
    private View requestView = null;
    /**
     * Kept from sendSubmit so that handlerEdit can write the same value to the local user table.
     */
    private String newPassword;                                     //新密码

    /**
     * The single input used for every type other than 1.
     */
    private EditText infoEdit;
    private TextView topTitle;
    /**
     * Starts at 1, but loadInfo overwrites it with the extra, which reads as 0 when the bundle
     * lacks "type".
     */
    private int type = 1;

    /**
     * Reused for every dialog; each new dialog replaces the reference that the yes-listener
     * dismisses.
     */
    private SelfOnlyDialog selfOnlyDialog;                          // 自定义独确认框

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        ExitApp.getInstance().addActivity(this);
        //使用自定义标题栏
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // Label布局文件
        setContentView(R.layout.wo_info_edit);
        //重写手机顶部标题栏
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);

        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);

        topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        // The title-bar action button is the only trigger for sendSubmit.
        Button btn_top_caozuo = (Button) getWindow().findViewById(R.id.top_caozuo);
        btn_top_caozuo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                sendSubmit();
            }
        });

        // Inflated once and reused as the content of each loading popup.
        requestView = getLayoutInflater().inflate(R.layout.loading_popup, null);

        loadInfo();
    }

    //填充数据
    private void loadInfo()
    {
        // getExtras returns null when the intent carries no extras; the form is then skipped and
        // UserInfo is opened instead.
        Bundle bundle = this.getIntent().getExtras();
        //未收到用户信息参数，跳回资料页
        if(bundle == null)
        {
            Intent intent = new Intent(EditInfo.this, UserInfo.class);
            startActivity(intent);
            finish();
        }
        else
        {
            String keyword      = "";
            String titleText    = "";                               //标题
            String promptText   = "";                               //提示内容

            LinearLayout linear_edit1 = (LinearLayout) this.findViewById(R.id.linear_edit1);
            LinearLayout linear_edit2 = (LinearLayout) this.findViewById(R.id.linear_edit2);
            password          = (EditText) this.findViewById(R.id.password);
            confirm_password  = (EditText) this.findViewById(R.id.confirm_password);
            infoEdit          = (EditText) this.findViewById(R.id.info_edit);
            TextView prompt   = (TextView) this.findViewById(R.id.prompt);

            // getInt yields 0 for a missing key; for example, extras holding only "keyword" give
            // type 0, which shows linear_edit2, selects the email input and leaves the keyword
            // unread, so the field starts empty.
            type = bundle.getInt("type");
            if (type == 1)
            {
                linear_edit1.setVisibility(View.VISIBLE);
            }
            else
            {
                linear_edit2.setVisibility(View.VISIBLE);
            }
            switch (type)
            {
                case 1:
                    titleText   = "修改密码";
                    promptText  = "更换新密码，两次输入要一致";
                    break;

                case 2:
                    infoEdit.setInputType(InputType.TYPE_CLASS_PHONE);                      //只输数字
                    titleText   = "修改手机号码";
                    promptText  = "更换手机号码";
                    break;

                case 3:
                    infoEdit.setInputType(InputType.TYPE_CLASS_PHONE);                      //只输数字
                    titleText   = "修改电话号码";
                    promptText  = "更换电话号码";
                    break;

                case 4:
                    // WeChat uses the email text variation, a general text keyboard, not the phone
                    // keypad used for types 2, 3 and 5.
                    infoEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    titleText   = "修改微信";
                    promptText  = "更换微信";
                    break;

                case 5:
                    infoEdit.setInputType(InputType.TYPE_CLASS_PHONE);                      //只输数字
                    titleText   = "修改QQ号码";
                    promptText  = "更换QQ号码";
                    break;

                default:
                    infoEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                    titleText   = "修改邮箱地址";
                    promptText  = "更换邮箱地址";
                    break;
            }
            // Only non-password types carry a current value to prefill; for type 1, keyword stays
            // empty.
            if(type > 1)
            {
                keyword = bundle.getString("keyword");
            }
            topTitle.setText(titleText);
            infoEdit.setText(keyword);
            prompt.setText(promptText);
        }
    }

    //==================================== 判断及提交修改用户信息 ====================================//
    private boolean sendSubmit()
    {
        // Stays false on every path, and the click listener ignores the return value.
        boolean result  = false;
        String message  = "";
        String postValue = "";

        // Both password fields are read even for other types, where the checks do not use them.
        newPassword               = this.password.getText().toString();
        String confirmPassword    = this.confirm_password.getText().toString();
        String info = this.infoEdit.getText().toString();

        // Each case puts the text of the first failing rule into message; an empty message means
        // the input passed.
        switch (type)
        {
            case 1:
                // Checks run in order: empty, shorter than 6 characters, then mismatch; for
                // example, "abc12" fails on length before the confirm field is compared.
                if(newPassword.length() == 0)
                {
                    message = "请输入新密码！";
                }
                else if(newPassword.length() < 6)
                {
                    message = "密码不能低于6位！";
                }
                else if(!(newPassword.equals(confirmPassword)))
                {
                    message = "两次密码不一致！";
                }
                break;

            // Types 2 to 5 and the default branch only reject empty input; no format check is
            // made.
            case 2:
                if(info.length() == 0)
                {
                    message = "请输入修改手机号码！";
                }
                break;

            case 3:
                if(info.length() == 0)
                {
                    message = "请输入修改电话号码！";
                }
                break;

            case 4:
                if(info.length() == 0)
                {
                    message = "请输入修改微信！";
                }
                break;

            case 5:
                if(info.length() == 0)
                {
                    message = "请输入修改QQ号码！";
                }
                break;

            default:
                if(info.length() == 0)
                {
                    message = "请输入修改邮箱地址！";
                }
                break;
        }

        if(message.length() > 0)
        {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            result = false;
        }
        else
        {
            if(type == 1)
            {
                // The password goes out under the same "keyword" parameter as the other fields,
                // and "type" tells the server which field it is.
                postValue = newPassword;
            }
            else
            {
                postValue = info;
            }

            // The full-window popup covers the screen while the request runs; showAtLocation uses
            // the back button only to reach the window.
            requestPopup = new PopupWindow(requestView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            requestPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);

            Map<String, String> map = new HashMap<>();
            map.put("type", "" + type);
            map.put("keyword", postValue);

            AsyncHttpHelper<Empty_> helper = new AsyncHttpHelper<>(EditInfo.this, handlerEdit, "/editUserInfo", Empty_.class, map);
            // The password is sent with doPost and the other fields with doGet; both reply to
            // handlerEdit.
            if(type == 1)
            {
                helper.doPost();
            }
            else
            {
                helper.doGet();
            }

        }
        return result;
    }

    //==================================== 提交后回调句柄 ====================================//
    private Handler handlerEdit = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // Dismissed before anything else, so the popup closes on both error and success.
            requestPopup.dismiss();
            Bundle bundle = msg.getData();
            Base temp = (Base) bundle.getSerializable("result");
            // A null result means the request failed; errorNum and msg in the same bundle decide
            // what alarmError shows.
            if (temp == null)
            {
                int errorNum = bundle.getInt("errorNum");
                String errorMsg = bundle.getString("msg");
                alarmError(errorNum, errorMsg);
            }
            else
            {
                String message = temp.getMsg();
                // A non-empty server message is shown and the screen stays open; only a null or
                // empty message counts as success.
                if (message != null && !message.equals(""))
                {
                    selfOnlyDialog = new SelfOnlyDialog(EditInfo.this);
                    selfOnlyDialog.setTitle(" ");
                    selfOnlyDialog.setMessage(message);
                    selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener()
                    {
                        @Override
                        public void onYesOnlyClick()
                        {
                            selfOnlyDialog.dismiss();
                        }
                    });
                    selfOnlyDialog.show();
                }
                else
                {
                    Toast.makeText(EditInfo.this, "添加成功！", Toast.LENGTH_SHORT).show();

                    // On a password change, the new password is saved with autoLogin set to 1: the
                    // user row is updated if one with this name exists, or inserted if not.
                    if(type == 1)
                    {
                        String username = HappyApp.userName;
                        Map<String, Object> map = new HashMap<>();
                        map.put("userName", username);
                        map.put("password", newPassword);
                        map.put("autoLogin", 1);
                        // Milliseconds divided by 1000 give whole seconds; for example, 5999 ms
                        // becomes 5.
                        map.put("recentLogin", new Date().getTime() / 1000);

                        // This connection is used only for the existence query; the write goes
                        // through DbHelper.
                        DatabaseHelper dbHelperThis = new DatabaseHelper(EditInfo.this, "chidao");
                        SQLiteDatabase db = dbHelperThis.getWritableDatabase();
                        Cursor cursor = db.query("user", new String[]{"userName"}, "userName=?", new String[]{username},
                                null, null, null, null);

                        // If moveToFirst returns false there is no matching row, and the else
                        // branch inserts one.
                        if (cursor != null && cursor.moveToFirst() && cursor.getString(cursor.getColumnIndex("userName")) != null)
                        {
                            DbHelper.update(EditInfo.this, "user", map, "userName=?", new String[]{username});
                        }
                        else
                        {
                            DbHelper.insert(EditInfo.this, "user", map);
                        }
                        if(!cursor.isClosed())
                        {
                            cursor.close();
                        }
                        db.close();
                        // Type 1 only finishes, returning to whichever screen is below; other
                        // types start a new UserInfo before finishing.
                        finish();
                    }
                    else
                    {
                        Intent intent = new Intent(EditInfo.this, UserInfo.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }
        }
    };

    /**
     * Follows the same rule as the back key in onKeyDown: types above 1 reopen UserInfo, and type
     * 1 only closes.
     */
    private View.OnClickListener backPage = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if(type > 1)
            {
                Intent intent = new Intent(EditInfo.this, UserInfo.class);
                startActivity(intent);
            }
            finish();
        }
    };

    /**
     * 显示错误信息
     *
     * @param value   状态值
     * @param message 消息
     */
    public void alarmError(int value, String message)
    {
        // Only codes 3 and 4 produce a dialog; any other value shows nothing.
        if (value == 3)
        {
            selfOnlyDialog = new SelfOnlyDialog(EditInfo.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(message);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener()
            {
                @Override
                public void onYesOnlyClick()
                {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        }
        else if (value == 4)
        {
            // Code 4 also opens LoginActivity when the dialog is confirmed; this screen itself is
            // not finished.
            selfOnlyDialog = new SelfOnlyDialog(EditInfo.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(message);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener()
            {
                @Override
                public void onYesOnlyClick()
                {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(EditInfo.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Returns false even for the back key, after the activity has already been finished here.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            if(type > 1)
            {
                Intent intent = new Intent(EditInfo.this, UserInfo.class);
                startActivity(intent);
            }
            finish();
        }
        return result;
    }

}
