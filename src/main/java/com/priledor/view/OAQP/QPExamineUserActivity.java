/*
 * Lets the user pick approvers from a searchable user list and returns the picked set to the
 * caller. initUI seeds the chosen list from the "examineUserList" extra and builds a
 * comma-separated id string from the "ncopyUserList" extra. getData sends that string and the
 * search keyword to "/qianpiUserListQry". handleMessage restores each returned user's chosen flag
 * from the chosen list before showing it, so picks survive a new search. Taps on either list keep
 * the isChooseStatus flags and the chosen list in step, and save returns the chosen list under
 * "userList" with result code 222.
 */
package com.priledor.view.OAQP;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.contacts.sortlistview.ClearEditText;
import com.control.diy.ListView4ScrollView;
import com.belrara.model.QPList;
import com.belrara.model.QPUserList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.OAQP.Adapter.QPExamineUserAdapter;
import com.priledor.view.OAQP.Adapter.QPUserAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QPExamineUserActivity extends Activity {
    // 数据
    private List<QPUserList> ChooseUserList;
    /**
     * Holds the current search results shown in lv_user. It is cleared and refilled in place on
     * each reply because qpUserAdapter holds this list.
     */
    private List<QPUserList> UserList;
    /**
     * Both are replaced in initUI by the Intent extras and become null when an extra is absent.
     */
    private List<QPUserList> examineUserList = new ArrayList<>();
    private List<QPUserList> ncopyUserList = new ArrayList<>();
    // 控件
    private LinearLayout loadImgLinear;
    private ClearEditText ed_keyword;
    private ListView gv_choose_user;
    private ListView4ScrollView lv_user;
    private TextView btn_save;
    private QPExamineUserAdapter qpCopyUserAdapter;
    private QPUserAdapter qpUserAdapter;

    // 功能
    private RadioButton backButton;
    /**
     * Passed to setResult as the result code for the caller.
     */
    private int RequestCode2 = 222;
    /**
     * Built once in initUI as each copy recipient's dataId followed by a comma; e.g. ids 5 and 9
     * give "5,9,". It stays empty when no recipients were passed.
     */
    private String userIdStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView and setFeatureInt after it for the
        // custom title to apply.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 自定义标题
        setContentView(R.layout.activity_qp_examine_user);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        ((TextView) getWindow().findViewById(R.id.top_title)).setText("选择审批人");
        initUI();
        initClick();
        // getData comes after initUI because it reads ed_keyword and userIdStr, which initUI sets
        // up.
        getData();
    }

    // ============================ 数据处理 ==========================
    private void getData() {
        // getData runs at start, on the search key and after every text change, so each typed
        // character sends a new request.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();
        map.put("keyword", ed_keyword.getText().toString().trim());
        map.put("userIdStr", userIdStr);
        AsyncHttpHelper<QPList> ahh = new AsyncHttpHelper<>(this, Handler, "/qianpiUserListQry", QPList.class, map);
        ahh.doGet();
    }

    private android.os.Handler Handler = new android.os.Handler() {
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            QPList resultEntityObject = (QPList) data.getSerializable("result");
            if (resultEntityObject != null) {
                // When the reply has no users, the earlier results stay on screen unchanged.
                if (resultEntityObject.getUserList() != null && resultEntityObject.getUserList().size() > 0) {
                    for (int i = 0; i < resultEntityObject.getUserList().size(); i++) {
                        // 执行判断机制 如果之前有选中则保持选中
                        if (ChooseUserList != null && ChooseUserList.size() > 0) {
                            for (int j = 0; j < ChooseUserList.size(); j++) {
                                if (resultEntityObject.getUserList().get(i).getDataId() == ChooseUserList.get(j).getDataId()) {
                                    resultEntityObject.getUserList().get(i).setIsChooseStatus(ChooseUserList.get(j).getIsChooseStatus());
                                }
                            }
                        } else {
                            resultEntityObject.getUserList().get(i).setIsChooseStatus(0);
                        }
                    }

                    if (UserList != null) {
                        UserList.clear();
                    }
                    UserList.addAll(resultEntityObject.getUserList());
                    // The adapter is attached on the first reply, not in initUI, and is reattached
                    // on each reply after that.
                    lv_user.setAdapter(qpUserAdapter);
                    qpUserAdapter.notifyDataSetChanged();
                }
            } else {
                int errorNum = data.getInt("errorNum");
                String msgs = data.getString("msg");
                alarmError(errorNum, msgs);
            }
        }

        ;
    };

    private void initClick() {
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 回传
                Intent intent = new Intent();
                // 要传输数据必须序列化
                intent.putExtra("userList", (Serializable) ChooseUserList);
                setResult(RequestCode2, intent);
                finish(); // 结束当前的Activity
            }
        });
        // Tapping a chosen user whose flag is 1 clears the flag on the search result with the same
        // dataId and removes that user from the chosen list.
        gv_choose_user.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < ChooseUserList.size(); i++) {
                    if (ChooseUserList.get(position).getDataId() == ChooseUserList.get(i).getDataId()) {
                        if (ChooseUserList.get(i).getIsChooseStatus() == 1) {
                            for (int j = 0; j < UserList.size(); j++) {
                                if (ChooseUserList.get(position).getDataId() == UserList.get(j).getDataId()) {
                                    UserList.get(j).setIsChooseStatus(0);
                                    qpUserAdapter.notifyDataSetChanged();
                                }
                            }
                            ChooseUserList.remove(i);
                            qpCopyUserAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        // Tapping a result toggles it. Flag 1 becomes 0 and chosen entries with that dataId are
        // removed; flag 0 becomes 1 and the user is appended to the chosen list. Flag values other
        // than 0 and 1 are left alone.
        lv_user.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < UserList.size(); i++) {
                    if (UserList.get(position).getDataId() == UserList.get(i).getDataId()) {
                        if (UserList.get(i).getIsChooseStatus() == 1) {
                            UserList.get(i).setIsChooseStatus(0);
                            for (int j = 0; j < ChooseUserList.size(); j++) {
                                if (UserList.get(position).getDataId() == ChooseUserList.get(j).getDataId()) {
                                    ChooseUserList.remove(j);
                                    qpCopyUserAdapter.notifyDataSetChanged();
                                }
                            }
                        } else if (UserList.get(i).getIsChooseStatus() == 0) {
                            UserList.get(i).setIsChooseStatus(1);
                            ChooseUserList.add(UserList.get(i));
                            qpCopyUserAdapter.notifyDataSetChanged();
                        }
                    }
                }
                qpUserAdapter.notifyDataSetChanged();
            }
        });
        // Makes the field focusable on tap and asks the input method to show the keyboard.
        ed_keyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ed_keyword.setFocusable(true);
                ed_keyword.setFocusableInTouchMode(true);//成为焦点
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInputFromInputMethod(ed_keyword.getWindowToken(), 0); //强制显示键盘
            }
        });
        ed_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reloads and hides the keyboard. Returning false leaves
                // the default editor handling to run as well.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    getData();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
                }
                return false;
            }
        });
        ed_keyword.addTextChangedListener(mTextWatcher);

    }

    TextWatcher mTextWatcher = new TextWatcher() {
        // Holds only the latest text length, for the setSelection call.
        private int n = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Moves the cursor to the end of the text and reloads; e.g. after a third character is
            // typed, the selection goes to index 3 and a new request is sent.
            n = s.length();
            ed_keyword.setSelection(n);
            getData();
        }
    };

    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        gv_choose_user = (ListView) findViewById(R.id.gv_choose_user);
        ed_keyword = (ClearEditText) findViewById(R.id.ed_keyword);
        lv_user = (ListView4ScrollView) findViewById(R.id.lv_user);
        btn_save = (TextView) findViewById(R.id.btn_save);
        ChooseUserList = new ArrayList<>();
        // The chosen-list adapter is attached at once, unlike the one for lv_user, which waits for
        // the first reply.
        qpCopyUserAdapter = new QPExamineUserAdapter(this, ChooseUserList);
        gv_choose_user.setAdapter(qpCopyUserAdapter);
        UserList = new ArrayList<>();
        qpUserAdapter = new QPUserAdapter(this, UserList);
        Intent intent = getIntent();
        examineUserList = (List<QPUserList>) intent.getSerializableExtra("examineUserList");  // 审批人
        ncopyUserList = (List<QPUserList>) intent.getSerializableExtra("ncopyUserList");     // 抄送人
        if (examineUserList != null) {
            // Approvers passed in by the caller start out in the chosen list with whatever
            // isChooseStatus they carry.
            ChooseUserList.addAll(examineUserList);
            qpCopyUserAdapter.notifyDataSetChanged();
        }

        if (ncopyUserList != null) {
            for (int i = 0; i < ncopyUserList.size(); i++) {
                // Each recipient id gets a trailing comma, so the finished string always ends with
                // one when it is not empty.
                String userId = ncopyUserList.get(i).getDataId() + ",";
                userIdStr = userIdStr + userId;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /* =========================界面跳转 ==========================*/
    /* 返回 */
    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            QPExamineUserActivity.this.finish();
        }
    };

    // 弹框
    public void alarmError(int errorNum, String msg) {
        if (errorNum == 3) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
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
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(QPExamineUserActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }
}
