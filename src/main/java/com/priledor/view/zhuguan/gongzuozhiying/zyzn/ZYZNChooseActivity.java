/*
 * Lets the user pick staff for the item identified by dataId, keeping the picks as a string where
 * each user id is followed by a comma, such as "3,5,7,". Each load sends dataId, the keyword, the
 * current ids and the isAllClear flag to "/zuoyeZhinanOption"; a load happens on resume, on a
 * non-empty search, on cancel and on return from the selected-users screen. The handler refills
 * the category list the adapter reads, and the adapter's Add/Del callbacks edit the id string and
 * the selected count. Confirm returns the edited ids, while back returns the ids the screen was
 * launched with, both under result code 888.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zyzn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.contacts.sortlistview.ClearEditText;
import com.belrara.model.CategoryList;
import com.belrara.model.DinggangUserItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作业指南--》选择人员
 */
public class ZYZNChooseActivity extends Activity {
    // 退出按键
    private RadioButton backButton;
    /**
     * Passed to setResult as the result code on both confirm and back, so the caller receives 888
     * either way.
     */
    private int RequestCode1 = 888;
    /**
     * Request code for the selected-users screen; onActivityResult acts only on this value.
     */
    private int RequestCode2 = 999;
    private LinearLayout loadImgLinear;
    private Button top_caozuo;
    private TextView btn_ok,tv_user_total;
    private ClearEditText ed_search;
    private TextView btn_cancel;
    private ListView user_list;
    private SelfOnlyDialog selfOnlyDialog;

    private ZYZNUserAdapter adapter;
    /**
     * Same list instance the adapter was built with; the handler clears and refills it in place,
     * so the adapter sees new data without being rebuilt.
     */
    private List<CategoryList> categoryList=null;


    /**
     * Working selection, each id followed by a comma, e.g. "3,5,". Add and Del edit it, every
     * request sends it, and confirm returns it.
     */
    private String userIdStr="";
    /**
     * Ids as received at launch; back returns this value, so leaving by back gives the caller its
     * original selection.
     */
    private String NewuserIdStr="";
    private long dataId=0;
    /**
     * Sent as isAllClear on each request; starts at "0" and is replaced by the value the
     * selected-users screen returns.
     */
    private String isAllClear="0";//已有人员校验标识

    /**
     * Selected count shown in tv_user_total; recounted from the list when no keyword is entered,
     * stepped by one per add or delete while a keyword is entered.
     */
    private int total=0;


    /**
     * Reloads on every resume; this also performs the first load, since onCreate does not fetch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }
    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.zyzn_choose_user);
        //自定义标题
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);//退出界面
        backButton.setOnClickListener(backPage);
        //标题部分
        TextView tv_title = (TextView) getWindow().findViewById(R.id.top_title);
        tv_title.setText("选择岗位人员");

        // initUI must run before event, because event attaches listeners to the views and the
        // adapter that initUI creates.
        initUI();
        event();
    }

    private void event(){
        tv_user_total.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the selected-users screen with the current ids; its answer comes back
                // through onActivityResult with request code 999.
                Intent intent=new Intent(ZYZNChooseActivity.this, ZYZNYiXuanActivity.class);
                intent.putExtra("dataId", ""+dataId);
                intent.putExtra("UserIdStr", ""+userIdStr);
                startActivityForResult(intent, RequestCode2);
                // Clearing the box here does not fetch, because the watcher only fetches for
                // non-empty text; the reload follows the return from that screen.
                ed_search.setText("");
            }
        });

        ed_search.addTextChangedListener(mTextWatcher);

        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text does not trigger the watcher's fetch, so the full list is
                // reloaded explicitly.
                ed_search.setText("");
                getData();
            }
        });

        btn_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("dataId", ""+dataId);
                intent.putExtra("UserIdStr", ""+userIdStr);
                setResult(RequestCode1, intent);
                finish();
            }
        });

        adapter.setoperUserClick(new ZYZNUserAdapter.operUserClick() {
            //添加选中人员
            @Override
            public void Add(long userId) {
                // Wrapping the id in commas and prefixing the stored string with one makes ids
                // match whole: with "3,5," adding 7 looks for ",7," in ",3,5,", builds ",3,5,7,"
                // and drops the lead comma to give "3,5,7,". From an empty string it gives "7,".
                String aaa = ","+userId+",";
                String bbb = ","+userIdStr;
                // An id already present is ignored, so the string holds no duplicates and the
                // count is left unchanged.
                if (bbb.indexOf(aaa) == -1) {//不存在
                    String	 ccc=bbb+aaa.substring(1);
                    userIdStr = ccc.substring(1);
                    // While a keyword is entered the list holds only that request's results, so
                    // the count is stepped by one instead of recounted from the list.
                    if (!TextUtils.isEmpty(ed_search.getText().toString())) {
                        total++;
                        tv_user_total.setText("已选："+total);
                    } else {
                        setTotal();
                    }
                }
                adapter.notifyDataSetChanged();
            }
            @Override
            public void Del(long userId) {
                String aaa = ","+userId+",";
                String bbb = ","+userIdStr;
                if (bbb.indexOf(aaa) != -1) {//存在
                    // With "3,5,7," deleting 5 turns ",3,5,7," into ",3,7," and then "3,7,".
                    String ddd=bbb.replace(aaa, ",");
                    userIdStr = ddd.substring(1);
                    if (!TextUtils.isEmpty(ed_search.getText().toString())) {
                        total--;
                        tv_user_total.setText("已选："+total);
                    } else {
                        setTotal();
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

    }


    @SuppressLint("HandlerLeak")
    private void initUI() {
        if (getIntent().getExtras() == null) {
            finish();
        }
        top_caozuo=(Button) findViewById(R.id.top_caozuo);
        top_caozuo.setText("新增");
        top_caozuo.setVisibility(View.INVISIBLE);
        loadImgLinear=(LinearLayout)findViewById(R.id.requestLinear);

        btn_ok =(TextView)findViewById(R.id.btn_ok);
        tv_user_total=(TextView)findViewById(R.id.tv_user_total);
        ed_search =(ClearEditText)findViewById(R.id.ed_search);
        btn_cancel =(TextView)findViewById(R.id.btn_cancel);
        user_list =(ListView)findViewById(R.id.user_list);

        categoryList = new ArrayList<CategoryList>();
        adapter = new ZYZNUserAdapter(ZYZNChooseActivity.this,categoryList);


        // dataId and UserIdStr arrive as string extras; the working ids and the launch ids start
        // from the same value.
        dataId = Long.parseLong(getIntent().getStringExtra("dataId"));
        userIdStr =getIntent().getStringExtra("UserIdStr");
        NewuserIdStr =getIntent().getStringExtra("UserIdStr");



    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // Hides the loading bar first, on both the error and the success path.
            loadImgLinear.setVisibility(View.GONE);
            Bundle result = msg.getData();
            // A null result means the request failed; the bundle then carries errorNum and msg
            // instead.
            CategoryList list = (CategoryList) result.getSerializable("result");
            if (list == null) {
                int errorNum = result.getInt("errorNum");
                String alertMessage = result.getString("msg");
                alarmError(errorNum, alertMessage);
            } else {

                if (categoryList!=null) {
                    // Cleared even when the reply has no categories, so an empty reply leaves an
                    // empty, hidden list.
                    categoryList.clear();
                }
                if ((list.getCategoryList() != null)
                        && (list.getCategoryList().size()>0)) {
                    user_list.setVisibility(View.VISIBLE);
                    categoryList.addAll(list.getCategoryList());

                    // The list view receives the adapter only after the first non-empty reply.
                    user_list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    user_list.setVisibility(View.GONE);
                }
                // The count is recomputed only for an unfiltered load; with a keyword the count
                // stepped by Add/Del is kept.
                if (TextUtils.isEmpty(ed_search.getText().toString().trim())) {
                    setTotal();
                }
            }
        }
    };

    private OnClickListener backPage = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("dataId", ""+dataId);
            // Returns the launch ids, not the edited ones, so changes made on this screen are
            // dropped on back.
            intent.putExtra("UserIdStr", ""+NewuserIdStr);
            setResult(RequestCode1, intent);
            finish();
        }
    };
    //数据请求
    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        // Every value is sent as a string; the keyword is trimmed so surrounding spaces do not
        // affect the search.
        Map params = new HashMap();
        params.put("dataId", ""+dataId);
        params.put("keyword", ""+ed_search.getText().toString().trim());
        params.put("haveUserIdStr", ""+userIdStr);
        params.put("isAllClear", ""+isAllClear);
        AsyncHttpHelper<?> requestHelper = new AsyncHttpHelper<CategoryList>(ZYZNChooseActivity.this,
                handler, "/zuoyeZhinanOption", CategoryList.class, params);
        requestHelper.doGet();
    }


    // 统计已选人数
    private void setTotal() {
        // Counts users whose isChecked is 1 across all categories, e.g. two categories with 2 and
        // 1 checked users show "已选：3".
        total=0;
        for (int i = 0; i < categoryList.size(); i++) {
            for (int j = 0; j < categoryList.get(i).getUserList().size(); j++) {
                if (((DinggangUserItem) categoryList.get(i).getUserList().get(j)).getIsChecked()==1) {
                    total++;
                }
            }
        }
        tv_user_total.setText("已选："+total);
    }

    // 搜索框的变化
    TextWatcher mTextWatcher = new TextWatcher() {
        private int n = 0;
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {
        }
        @Override // 变化后的处理
        public void afterTextChanged(Editable s) {
            // Only non-empty text triggers a search; the places that clear the box handle
            // reloading themselves.
            n = s.length(); // 获取变化后长度
            if (n != 0) {
                getData();
            }
        }
    };
    /**
     * 错误提醒：3仅提示，4提示后跳转登录
     *
     * @param errorNum
     */
    public void alarmError(int errorNum, String alertMessage) {
        // Only codes 3 and 4 show a dialog; any other code shows no message.
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(ZYZNChooseActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(alertMessage);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
        } else if(errorNum == 4){// 跳转登录
            selfOnlyDialog = new SelfOnlyDialog(ZYZNChooseActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(alertMessage);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                            // The login screen is started on top; this screen is not finished
                            // here.
                            Intent intent = new Intent(ZYZNChooseActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                        }
                    });
            selfOnlyDialog.show();
        }
    }

    // 从已选页面返回后刷新
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==RequestCode2 && data!=null) {
            userIdStr =data.getStringExtra("UserIdStr");
            // dataId is read again from this screen's own launch intent, not from the returned
            // data.
            dataId = Long.parseLong(getIntent().getStringExtra("dataId"));
            isAllClear = data.getStringExtra("isAllClear");
            // Reloads with the ids and clear flag returned by the selected-users screen.
            getData();
        }
    }
}
