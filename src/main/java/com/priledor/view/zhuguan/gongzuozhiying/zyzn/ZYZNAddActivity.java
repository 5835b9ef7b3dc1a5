/*
 * Runs a form screen that saves a named entry with content and a selected child department by
 * posting it to the server. onCreate reads doType, dataId, name, content and deptName from the
 * intent, builds the picker popup, wires the views, then requests the child department list.
 * ChildHandler either auto-selects a lone department or fills the popup list, whose item clicks
 * set the shared name and childDeptId fields. The save button validates the form and posts it, and
 * handlerAdd shows a toast and closes on success. A copy button opens ZYZNCopyActivity, and its
 * result replaces the content text.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zyzn;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.Empty_;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;
import com.rentarex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZYZNAddActivity extends Activity {

    private RadioButton backButton;
    private TextView topTitle;
    private LinearLayout loadImgLinear;
    private SelfOnlyDialog selfOnlyDialog;
    /* 操作 */
    private Button top_caozuo;

    private RelativeLayout main_ry;
    private EditText ed_name, ed_content;
    private TextView btn_choose, btn_copy;
    private TextView tv_childDept_name;
    /**
     * Request code for ZYZNCopyActivity; onActivityResult accepts a result only when it carries
     * this same value.
     */
    private int RequestCode1 = 888;
    private List<NameItem> nameItem;
    /**
     * Stays null until ChildHandler receives a list with other than exactly one item, so setPop
     * does nothing before then.
     */
    private PopupWindow popWindow;
    private ListView4ScrollView popListView;
    private SimpleAdapter popAdapter;

    /**
     * Measured in onCreate before any request is sent, so ChildHandler can size the popup from
     * these values.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Overwritten in onCreate from the intent. 2 means edit mode: fields are prefilled, the
     * department picker stays hidden and dataId is sent.
     */
    private int doType = 1;
    /**
     * Holds the intent's name for prefilling in initUI, then is overwritten with whichever
     * department name is chosen; the saved name is read from ed_name instead.
     */
    private String name = "";
    private String content = "";
    /**
     * Sent as "0" when no department was ever chosen, as in edit mode with the picker hidden.
     */
    private long childDeptId = 0;
    private String dataId = "0";
    private String deptName = "";

    private Button confirmButton;
    private Button cancelButton;
    private View popView = null;

    /**
     * Handler created with the activity, so the department list result is handled on the main
     * thread, where views may be touched.
     */
    private Handler ChildHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            NameList obj = (NameList) data.getSerializable("result");
            // A null result means the request failed; errorNum and msg from the same bundle decide
            // the dialog alarmError shows.
            if (obj == null) {
                int errorNum = data.getInt("errorNum");
                String errorMsg = data.getString("msg");
                ZYZNAddActivity.this.alarmError(errorNum, errorMsg);

            } else {
                nameItem = obj.getNameList();
                List<Map<String, String>> pop_list = new ArrayList<Map<String, String>>();
                // With exactly one department there is no choice to make: it is selected at once
                // and the choose button is hidden, so popWindow stays null.
                if (obj.getNameList().size() == 1) {
                    name = nameItem.get(0).getName();
                    childDeptId = nameItem.get(0).getDataId();
                    tv_childDept_name.setText(name);
                    btn_choose.setVisibility(View.GONE);
                } else {
                    // Edit mode keeps the choose button hidden even when several departments come
                    // back.
                    if (doType != 2) {
                        btn_choose.setVisibility(View.VISIBLE);
                    }
                    if (nameItem != null) {
                        for (int i = 0; i < nameItem.size(); i++) {
                            NameItem item = nameItem.get(i);
                            Map<String, String> pop_map = new HashMap<String, String>();
                            // Key "view1" must match the from-array of the SimpleAdapter below,
                            // which binds it to R.id.tv_view.
                            pop_map.put("view1", item.getName());
                            pop_list.add(pop_map);
                        }
                    }
                    // More than three items caps the popup at a third of the screen height, e.g.
                    // 1920 px gives 640 px; shorter lists wrap their content.
                    if (nameItem.size() > 3) {
                        popWindow = new PopupWindow(popView, screenWidth, screenHeight / 3);
                    } else {
                        popWindow = new PopupWindow(popView, screenWidth, LayoutParams.WRAP_CONTENT);
                    }
                    popAdapter = new SimpleAdapter(ZYZNAddActivity.this, pop_list, R.layout.pop_list_item, new String[] {
                            "view1" }, new int[] { R.id.tv_view }) {// 自定义适配器
                    };
                    popListView.setAdapter(popAdapter);
                    popListView.setOnItemClickListener(new OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Position indexes nameItem directly because pop_list was built from
                            // it in the same order.
                            name = nameItem.get(position).getName();
                            childDeptId = nameItem.get(position).getDataId();
                            tv_childDept_name.setText(name);
                            popWindow.dismiss();
                            // Restores full opacity after the dim applied in setPop.
                            LayoutParams lp = getWindow().getAttributes();// 修改背景透明度
                            lp.alpha = 1.0f;
                            getWindow().setAttributes(lp);
                        }
                    });
                }


            }
        }
    };

    /**
     * Receives the save result; any non-null Empty_ counts as success and closes the screen.
     */
    private Handler handlerAdd = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            Empty_ obj = (Empty_) data.getSerializable("result");
            if (obj == null) {
                int errorNum = data.getInt("errorNum");
                String errorMsg = data.getString("msg");
                ZYZNAddActivity.this.alarmError(errorNum, errorMsg);
            } else {
                Toast.makeText(ZYZNAddActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
                ZYZNAddActivity.this.finish();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // The custom title feature must be requested before setContentView, and setFeatureInt must
        // follow it.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.zyzn_add);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // initPop must run before getData, because ChildHandler builds the popup from popView and
        // popListView.
        initPop();
        if (getIntent().getExtras() == null) {
            finish();
        }
        // Read before initUI, which branches on doType; a missing extra gives 0, which is not 1,
        // so the edit title is shown.
        doType = getIntent().getIntExtra("doType", 0);
        dataId = getIntent().getStringExtra("dataId");
        name = getIntent().getStringExtra("name");
        content = getIntent().getStringExtra("content");
        deptName = getIntent().getStringExtra("deptName");
        if (doType == 1) {
            topTitle.setText("新增岗位");
        } else {
            topTitle.setText("编辑岗位");
        }
        // initUI must come before event and getData, since both use the views it looks up.
        initUI();
        event();
        getData();
    }

    private void getData() {
        // The query is sent with an empty parameter map.
        Map<String, String> parMap = new HashMap<String, String>();
        new AsyncHttpHelper<NameList>(ZYZNAddActivity.this, ChildHandler, "/childDeptListQry",
                NameList.class, parMap).doGet();
    }

    private void initPop() {
        popView = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
        popListView = (ListView4ScrollView) popView.findViewById(R.id.listview_pop);
        // Confirm and cancel both only close the popup; the actual choice is made by tapping a
        // list item.
        confirmButton = (Button) popView.findViewById(R.id.v);
        confirmButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // popWindow is not null here, because this button can only be reached after setPop
                // has shown the popup.
                popWindow.dismiss();
                LayoutParams lp = getWindow().getAttributes();// 修改背景透明度
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

        cancelButton = (Button) popView.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                LayoutParams lp = getWindow().getAttributes();// 修改背景透明度
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }

    private void event() {
        // 保存
        top_caozuo.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                sendSubmit();
            }
        });
        // 点击选择按钮
        btn_choose.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setPop();
            }
        });
    }

    private boolean sendSubmit() {
        // Only whitespace in the name counts as empty thanks to trim.
        if (TextUtils.isEmpty(ed_name.getText().toString().trim())) {
            selfOnlyDialog = new SelfOnlyDialog(ZYZNAddActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage("岗位名称未填");
            selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
            return false;
        }
        // The department is required only when doType is 1; edit mode skips this check.
        if (TextUtils.isEmpty(tv_childDept_name.getText().toString().trim()) && doType == 1) {
            selfOnlyDialog = new SelfOnlyDialog(ZYZNAddActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage("所属清洁组未选");
            selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
            return false;
        }
        // A rapid repeat tap sends nothing, which keeps a second post from being made; the method
        // still returns false.
        if (Util.isFastDoubleClick()) {
        } else {
            // The loading overlay is hidden again by handlerAdd whether the post succeeds or
            // fails.
            loadImgLinear.setVisibility(View.VISIBLE);
            Map<String, String> parMap = new HashMap<String, String>();
            parMap.put("doType", "" + doType);
            // dataId is sent only when editing, to name the existing entry.
            if (doType == 2) {
                parMap.put("dataId", "" + dataId);
            }

            // Name and content are sent untrimmed, even though validation trimmed the name.
            parMap.put("name", "" + ed_name.getText().toString());
            parMap.put("content", "" + ed_content.getText().toString());

            parMap.put("childDeptId", "" + childDeptId);
            new AsyncHttpHelper<Empty_>(ZYZNAddActivity.this, handlerAdd, "/gwZuoyeZhinanDo", Empty_.class, parMap)
                    .doPostMultipart();
        }
        return false;
    }

    private void initUI() {
        top_caozuo = (Button) findViewById(R.id.top_caozuo);
        top_caozuo.setText("保存");
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        main_ry = (RelativeLayout) findViewById(R.id.main_ry);
        ed_name = (EditText) findViewById(R.id.ed_name);
        tv_childDept_name = (TextView) findViewById(R.id.tv_childDept_name);
        btn_choose = (TextView) findViewById(R.id.btn_choose);
        btn_copy = (TextView) findViewById(R.id.btn_copy);
        ed_content = (EditText) findViewById(R.id.ed_content);
        // Edit mode fills the form from the intent extras and hides the picker; any other doType
        // shows it.
        if (doType == 2) {
            ed_name.setText(name);
            ed_content.setText(content);
            tv_childDept_name.setText(deptName);
            btn_choose.setVisibility(View.GONE);
        } else
            btn_choose.setVisibility(View.VISIBLE);
        btn_copy.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The copy screen is opened with no extras; its reply arrives in onActivityResult.
                Intent intent = new Intent(ZYZNAddActivity.this, ZYZNCopyActivity.class);
                startActivityForResult(intent, RequestCode1);
            }
        });

    }

    public void alarmError(final int errorNum, final String errorMsg) {
        // Code 3 only shows the message. Code 4 also opens LoginActivity once the dialog is
        // confirmed. Any other code shows nothing.
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(ZYZNAddActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorMsg);
            selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            selfOnlyDialog = new SelfOnlyDialog(ZYZNAddActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorMsg);
            selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    // 重新登录
                    Intent intent = new Intent(ZYZNAddActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }

    private View.OnClickListener backPage = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned intent replaces the content, and a missing
        // "TvContent" extra sets it to null.
        if (requestCode == RequestCode1 && data != null) {
            ed_content.setText(data.getStringExtra("TvContent"));
        }
    }

    private void setPop() {
        // Returns when the list has not loaded yet, or when it had exactly one entry and no popup
        // was built.
        if (popWindow == null) {
            return;
        }
        // Focus together with a non-null background lets the back key and outside touches dismiss
        // the popup.
        popWindow.setFocusable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored to main_ry and shown along the bottom of the screen.
        popWindow.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);

        // 使背景变暗
        LayoutParams lp = getWindow().getAttributes();
        // Dims the activity behind the popup; the dismiss listener below sets it back to 1.0
        // however the popup closes.
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        popWindow.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
    }
}
