/*
 * Lets the user pick departments for a trip-plan date and submit the choice. onCreate reads
 * dateQuery and datePlan from the intent, then getData requests the candidate list. The reply
 * reaches handler, which preselects entries with status 1 and fills quyuList, the list SetAdapter
 * shows. On the OK button, onClick joins the included department ids into deptIdStr, and sumbit
 * sends them with datePlan; sethandler then confirms and closes the screen. Both replies use one
 * loading panel and report failures through alarmError.
 */
package com.priledor.view.jl.gongzuozhiyin.wdxc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JLXCSetActivity extends Activity implements View.OnClickListener {
    private RadioButton backButton;
    private Button btn_ok;
    private LinearLayout loadImgLinear;

    private SetAdapter setAdapter;
    private ListView4ScrollView set_listview;

    private SelfOnlyDialog selfOnlyDialog;

    /**
     * Filled from intent extras in init; getStringExtra returns null for an absent key, which
     * replaces these empty defaults.
     */
    private String dateQuery = "";
    private String datePlan = "";
    private String deptIdStr = "";

    /**
     * Null until init creates the single list shared with setAdapter; after that, the handler only
     * changes its contents.
     */
    private List<NameItem> quyuList=null;


    /**
     * Built with the no-argument Handler while the activity is constructed, so replies are handled
     * on that thread's looper, where views can be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Hidden first, so the loading panel goes away on success and on failure alike.
            loadImgLinear.setVisibility(View.GONE);
            Bundle resultBundle = message.getData();
            // A missing "result" means the request failed; the bundle then carries "errorNum" and
            // "msg" instead.
            NameList nameList = (NameList) resultBundle.getSerializable("result");

            if (nameList == null) {
                int error = resultBundle.getInt("errorNum");
                String errorMsg = resultBundle.getString("msg");
                alarmError(error, errorMsg);
                return;
            }
            if (quyuList != null) {
                quyuList.clear();
            }
            // Entries with status 1 are marked chosen before display; statuses 1, 0, 1 start as
            // chosen, not chosen, chosen.
            for (int i = 0; i <nameList.getQuyuList().size(); i++) {
                for (int j = 0; j <nameList.getQuyuList().get(i).getNameList().size(); j++) {
                    if(nameList.getQuyuList().get(i).getNameList().get(j).getStatus() == 1){
                        nameList.getQuyuList().get(i).getNameList().get(j).setChoose(true);
                    }
                }
            }

            // Refilled in place after the clear, so setAdapter, which holds this same list, sees
            // the new regions.
            quyuList.addAll(nameList.getQuyuList());
            set_listview.setAdapter(setAdapter);
            setAdapter.notifyDataSetChanged();
        }
    };

    private Handler sethandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle resultBundle = message.getData();
            // Same reply shape as in handler, but here only whether result is non-null matters;
            // its contents are not read.
            NameList nameList = (NameList) resultBundle.getSerializable("result");
            if (nameList == null) {
                int error = resultBundle.getInt("errorNum");
                String errorMsg = resultBundle.getString("msg");
                alarmError(error, errorMsg);
                return;
            }
            Toast.makeText(JLXCSetActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
            // Success returns to the previous screen; a failure keeps this screen open for another
            // try.
            JLXCSetActivity.this.finish();
        }
    };

    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            JLXCSetActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_xc_set);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_7_2);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView top_title = (TextView) getWindow().findViewById(R.id.top_title);
        top_title.setText("行程设定");
        init();
        // init calls finish when the extras are missing, and finish does not stop onCreate, so
        // this check skips the request and the remaining binding.
        if (isFinishing()) {
            return;
        }
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        getData();
    }

    private void getData(){
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, Object> map = new HashMap<String, Object>();
        // Only dateQuery goes with the load; datePlan is kept for the submit request.
        map.put("dateQuery",dateQuery);

        AsyncHttpHelper<NameList> helper = new AsyncHttpHelper<>(JLXCSetActivity.this, handler, "/sysXiangmuQry", NameList.class, map);
        helper.doGet();
    }
    /**
     * Code 3 shows msg with a dismiss-only button, and code 4 opens LoginActivity after
     * dismissing. Other codes show no dialog.
     */
    public void alarmError(int errorNum, String msg) {
        if (errorNum == 3) {
            selfOnlyDialog = new SelfOnlyDialog(JLXCSetActivity.this);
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
            selfOnlyDialog = new SelfOnlyDialog(JLXCSetActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    //跳转到重新登录界面去
                    Intent intent = new Intent(JLXCSetActivity.this, LoginActivity.class);
                    startActivity(intent);

                }
            });
            selfOnlyDialog.show();
        }
    }

    private void init() {
        if (getIntent().getExtras() == null) {
            JLXCSetActivity.this.finish();
            return;
        } else {
            dateQuery = getIntent().getStringExtra("dateQuery");
            datePlan = getIntent().getStringExtra("datePlan");
        }

        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);

        set_listview = (ListView4ScrollView) findViewById(R.id.set_listview);

        // The adapter gets the list itself, which the handler fills later.
        quyuList = new ArrayList<NameItem>();
        setAdapter = new SetAdapter(JLXCSetActivity.this, quyuList);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Builds a comma-terminated id list. Status 2 entries are always included; other
                // entries only when chosen. Ids 7 (status 2), 9 (status 1, chosen) and 4 (status
                // 0, not chosen) give "7,9,". If nothing is included, the string is empty.
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < quyuList.size(); i++) {
                    for (int j = 0; j < quyuList.get(i).getNameList().size(); j++) {
                        if(quyuList.get(i).getNameList().get(j).getStatus() == 2){
                            stringBuilder.append(quyuList.get(i).getNameList().get(j).getDeptId()+",");
                        }else{
                            if(quyuList.get(i).getNameList().get(j).isChoose()){
                                stringBuilder.append(quyuList.get(i).getNameList().get(j).getDeptId()+",");
                            }
                        }
                    }
                }
                deptIdStr = stringBuilder+"";
                sumbit();
                break;
        }
    }

    private void sumbit() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, Object> map = new HashMap<String, Object>();
        // Sent as a GET request through AsyncHttpHelper; the reply goes to sethandler, not
        // handler.
        map.put("datePlan", datePlan);
        map.put("deptIdStr",deptIdStr);

        AsyncHttpHelper<NameList> helper = new AsyncHttpHelper<>(JLXCSetActivity.this, sethandler, "/tripPlanSet", NameList.class, map);
        helper.doGet();
    }
}
