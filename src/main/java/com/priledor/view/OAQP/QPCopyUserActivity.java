/*
 * Screen for picking copy recipients: it loads candidate users from the server, lets the user
 * toggle them, and returns the chosen ones to the caller. Candidates are fetched with a keyword
 * and a comma-joined string of approver ids. Results arrive through a Handler that marks users
 * already in ChooseUserList, matched by dataId. Tapping a row in lv_user adds or removes that user
 * from ChooseUserList. Tapping a chip in gv_choose_user removes it and clears the matching row's
 * flag. Save hands ChooseUserList back through setResult.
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
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.contacts.sortlistview.ClearEditText;
import com.control.diy.ListView4ScrollView;
import com.belrara.model.QPList;
import com.belrara.model.QPUserList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.OAQP.Adapter.QPCopyUserAdapter;
import com.priledor.view.OAQP.Adapter.QPUserAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QPCopyUserActivity extends Activity {
    private RadioButton backButton;
    private LinearLayout loadImgLinear;
    private ListView4ScrollView lv_user;    //员工列表
    private TextView btn_save;  //保存
    private ClearEditText ed_keyword; //关键字（搜索条件）
    private GridView gv_choose_user;  //已选择的员工列表
    /**
     * Used as the result code in setResult, not as a request code, so the caller sees resultCode
     * 111.
     */
    private int RequestCode1 = 111;

    private QPUserAdapter qpUserAdapter;    //抄送人列表
    private QPCopyUserAdapter qpCopyUserAdapter;    //已选择的抄送人列表
    private List<QPUserList> UserList;  //抄送人列表
    private List<QPUserList> ChooseUserList;    //已选择的抄送人列表

    /**
     * Filled in initUI before the first request; each approver id is followed by a comma.
     */
    private String userIdStr = "";
    private List<QPUserList> examineUserList = new ArrayList<>();
    private List<QPUserList> ncopyUserList =new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_qp_copy_user);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton = getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView nameString = getWindow().findViewById(R.id.top_title);
        nameString.setText("选择抄送人");
        // initUI must run before getData, because getData reads ed_keyword, loadImgLinear and
        // userIdStr, and the Handler uses the adapters it creates.
        initUI();
        getData();
        initClick();
    }

    /**
     * Runs on start, on the search key and on every text change; each call shows the loading view,
     * which the Handler hides again.
     */
    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, Object> map = new HashMap<>();
        map.put("keyword", ed_keyword.getText().toString().trim()); //员工关键字（搜索）
        map.put("userIdStr", userIdStr);   //审批人ID，用逗号隔开
        // The reply is delivered to the Handler field below; the request is a GET to
        // /qianpiUserListQry with keyword and userIdStr.
        AsyncHttpHelper<QPList> httpHelper = new AsyncHttpHelper<>(QPCopyUserActivity.this, Handler, "/qianpiUserListQry", QPList.class, map);
        httpHelper.doGet();
    }

    private void initClick() {
        //保存
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //将抄送人列表返回上一个activity
                Intent intent = new Intent();
                // The caller reads the chosen list under "userList"; ChooseUserList is passed as
                // Serializable.
                intent.putExtra("userList", (Serializable) ChooseUserList);
                // Finishing through backPage instead never calls setResult, so the caller receives
                // RESULT_CANCELED and no list.
                setResult(RequestCode1, intent);
                finish();
            }
        });
        //删除已选人员
        gv_choose_user.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                //删除已选择的员工列表，并将相应的员工状态改为未选择
                for(int i=0;i<ChooseUserList.size();i++){
                    // Only entries whose dataId matches the tapped chip and whose status is 1 are
                    // removed; every UserList row with that dataId is set back to 0 so the
                    // candidate list no longer shows it as chosen.
                    if(ChooseUserList.get(position).getDataId()==ChooseUserList.get(i).getDataId()){
                        if(ChooseUserList.get(i).getIsChooseStatus()==1){
                            for(int j=0;j<UserList.size();j++){
                                if(ChooseUserList.get(position).getDataId()==UserList.get(j).getDataId()){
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
        //选择员工
        lv_user.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Scans every row sharing the tapped row's dataId. Status 1 flips to 0 and the
                // user is removed from ChooseUserList; status 0 flips to 1 and that row object is
                // appended. Any other status value leaves the row untouched.
                for (int j = 0; j < UserList.size(); j++) {
                    if (UserList.get(position).getDataId() == UserList.get(j).getDataId()) {
                        if (UserList.get(j).getIsChooseStatus() == 1) {
                            //取消员工
                            UserList.get(j).setIsChooseStatus(0);  //1表示员工被选中

                            //将员工从已选人员列表中删除
                            for (int k = 0; k < ChooseUserList.size(); k++) {
                                if (UserList.get(position).getDataId() ==
                                        ChooseUserList.get(k).getDataId()) {
                                    ChooseUserList.remove(k);
                                    qpCopyUserAdapter.notifyDataSetChanged();
                                }
                            }
                        } else if (UserList.get(j).getIsChooseStatus() == 0) {
                            //选中员工
                            UserList.get(j).setIsChooseStatus(1);  //1表示员工被选中
                            ChooseUserList.add(UserList.get(j));
                            qpCopyUserAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // Refreshes the candidate list once after the whole scan, since statuses may have
                // changed on several rows.
                qpUserAdapter.notifyDataSetChanged();
            }
        });
        ed_keyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Makes the field focusable on tap and asks the input method to show the keyboard
                // for its window.
                ed_keyword.setFocusable(true);
                ed_keyword.setFocusableInTouchMode(true);
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInputFromInputMethod(ed_keyword.getWindowToken(), 0);
            }
        });
        ed_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // The search key re-queries with the current text and hides the keyboard.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    getData();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
                }
                // Returning false lets the default editor-action handling still run.
                return false;
            }
        });
        ed_keyword.addTextChangedListener(mTextWatcher);
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        private int n = 0;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Keeps the cursor at the end of the text, then re-queries on every single edit, not
            // only when the search key is pressed.
            n = s.length();
            ed_keyword.setSelection(n);
            getData();
        }
    };
    private void initUI() {
        loadImgLinear = findViewById(R.id.requestLinear);
        loadImgLinear = findViewById(R.id.requestLinear);
        gv_choose_user = (GridView) findViewById(R.id.gv_choose_user);
        ed_keyword = (ClearEditText) findViewById(R.id.ed_keyword);
        lv_user = (ListView4ScrollView) findViewById(R.id.lv_user);
        btn_save = (TextView) findViewById(R.id.btn_save);

        ChooseUserList = new ArrayList<>();
        qpCopyUserAdapter = new QPCopyUserAdapter(this, ChooseUserList);
        gv_choose_user.setAdapter(qpCopyUserAdapter);

        UserList = new ArrayList<>();
        qpUserAdapter = new QPUserAdapter(this, UserList);

        // Both extras may be absent, so each is null-checked before use.
        Intent intent=getIntent();
        examineUserList=(List<QPUserList>) intent.getSerializableExtra("examineUserList");
        ncopyUserList=(List<QPUserList>) intent.getSerializableExtra("ncopyUserList");
        // Recipients chosen earlier start out in the chosen grid, so the Handler can mark them
        // when results arrive.
        if(ncopyUserList!=null){
            ChooseUserList.addAll(ncopyUserList);
            qpCopyUserAdapter.notifyDataSetChanged();
        }
        if(examineUserList!=null){
            for(int i=0;i<examineUserList.size();i++){
                // Example: approvers with dataId 5 and 8 give userIdStr "5,8,".
                userIdStr+=examineUserList.get(i).getDataId()+",";
            }
        }
    }
    /**
     * Closes the screen without a result.
     */
    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            QPCopyUserActivity.this.finish();
        }
    };

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage can touch views directly.
     */
    private Handler Handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle taskData = msg.getData();
            // The reply bundle carries the parsed QPList under "result", or an error number and
            // message under "errorNum" and "msg".
            QPList userList = (QPList) taskData.getSerializable("result");
            if (userList != null) {
                // Only a non-empty list replaces UserList; a null or empty list leaves the current
                // rows as they are.
                if(userList.getUserList()!=null&&userList.getUserList().size()>0){

                    // When ChooseUserList is empty, every user is reset to 0. Otherwise only users
                    // whose dataId matches a chosen entry take that entry's status, and the rest
                    // keep the status they arrived with.
                    for (int i = 0; i < userList.getUserList().size(); i++) {
                        if(ChooseUserList!=null&&ChooseUserList.size()>0){
                            for(int j=0;j<ChooseUserList.size();j++){
                                if(userList.getUserList().get(i).getDataId()==ChooseUserList.get(j).getDataId()){
                                    userList.getUserList().get(i).setIsChooseStatus(ChooseUserList.get(j).getIsChooseStatus());
                                }
                            }
                        }else {
                            userList.getUserList().get(i).setIsChooseStatus(0);
                        }

                    }
                    if (UserList != null) {
                        UserList.clear();
                    }
                    // Contents are swapped in place, so the same list object stays shared with
                    // qpUserAdapter.
                    UserList.addAll(userList.getUserList());
                    lv_user.setAdapter(qpUserAdapter);

                    qpUserAdapter.notifyDataSetChanged();
                }
            } else {
                // A null result means the request failed, and the error is shown through
                // alarmError.
                int errorNum = taskData.getInt("errorNum");
                String msg1 = taskData.getString("msg");
                alarmError(errorNum, msg1);
            }
        }
    };
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 失败警告函数
     */
    public void alarmError(int errorNumber, String msg) {
        // Code 3 shows a plain message dialog, code 4 shows a dialog whose button opens
        // LoginActivity, and any other code shows nothing.
        if (errorNumber == 3) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(QPCopyUserActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (errorNumber == 4) { // 重新登录
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(QPCopyUserActivity.this);
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    // This screen stays on the back stack beneath the login screen, since it is
                    // not finished here.
                    Intent intent = new Intent(QPCopyUserActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }
}
