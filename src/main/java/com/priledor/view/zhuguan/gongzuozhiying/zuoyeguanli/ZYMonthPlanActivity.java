/*
 * Shows one month's task plans grouped by department and lets the user add, edit or delete plans.
 * onCreate sets up the custom title, builds the empty list and its adapter in init, builds
 * dateQuery from the intent in loadInfo, and wires listeners in event. That order matters because
 * event needs the adapter from init. Every onResume, including the first one and each return from
 * the add or edit screen, calls getData. Its GET reply arrives in Bhandler and replaces the list
 * contents. Deletion posts through DoData, and DoHandler reloads on success. Errors from both
 * requests go to alarmError.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zuoyeguanli;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.Empty_;
import com.belrara.model.ZYBBList;
import com.belrara.model.ZuoyeDeptItem;
import com.belrara.model.ZuoyeItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 月作业
 */
public class ZYMonthPlanActivity extends Activity implements View.OnClickListener{
    private RadioButton backButton;
    private TextView topTitle;
    private Button top_caozuo;
    private LinearLayout loadImgLinear;
    private ZYMonthDeptAdapter adapter;
    private ListView listview;
    private TextView btn_add_plan;
    /**
     * The same list object is passed to the adapter in init, so the handlers change rows by
     * mutating it in place rather than assigning a new list.
     */
    private List<ZuoyeDeptItem> zuoyeDeptList;
    private String monthStr="",yearStr="";
    private SelfOnlyDialog selfOnlyDialog;
    private String dateQuery="";

    //删除的回执
    private Handler DoHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle data = msg.getData();
            Empty_ result = (Empty_) data.getSerializable("result");
            if (result == null) {
                int errorNum = data.getInt("errorNum");
                String errorMsg = data.getString("msg");
                alarmError(errorNum, errorMsg);
                return;
            }

            Toast.makeText(ZYMonthPlanActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
            getData();
        }
    };

//月作业计划 回执
    private Handler Bhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            ZYBBList result = (ZYBBList) data.getSerializable("result");
            if (result == null) {
                int errorNum = data.getInt("errorNum");
                String errorMsg = data.getString("msg");
                alarmError(errorNum, errorMsg);
                return;
            }
            topTitle.setText(result.getTitle());

            // Clearing before adding keeps old rows from mixing with new ones. A successful reply
            // whose department list is null leaves the screen empty.
            if(zuoyeDeptList !=null) {
                zuoyeDeptList.clear();
                adapter.notifyDataSetChanged();
            }

            if(result.getZuoyeDeptList()!=null){
                zuoyeDeptList.addAll(result.getZuoyeDeptList());
                // setAdapter runs on each successful reply, rebinding the list view to the same
                // adapter.
                listview.setAdapter(adapter);
                adapter.notifyDataSetChanged();//刷新适配器
            }





        }
    };



    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not only in onCreate, refreshes the data after the add or edit screen
        // closes.
        getData();
    }

    /**
     * Shows the loading view and sends a GET to /oneZuoyeBaobei with dateQuery. AsyncHttpHelper
     * delivers the outcome to Bhandler.
     */
    private void getData(){

        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<String, String>();
        map.put("dateQuery", dateQuery);
        new AsyncHttpHelper<ZYBBList>(ZYMonthPlanActivity.this, Bhandler, "/oneZuoyeBaobei", ZYBBList.class, map).doGet();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // requestWindowFeature must come before setContentView, and setFeatureInt after it, for
        // the custom title layout to take effect.
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.zygl_month_plan);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);

        // These views live in the custom title bar, so they are found through the window.
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);

        topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        top_caozuo=(Button)getWindow().findViewById(R.id.top_caozuo);
        top_caozuo.setText("设置");
        top_caozuo.setVisibility(View.INVISIBLE);
        init();
        loadInfo();
        event();

    }

    private void loadInfo(){
        if(getIntent().getExtras()==null){
            finish();
        }
        yearStr=getIntent().getStringExtra("yearStr");
        monthStr=getIntent().getStringExtra("monthStr");

        // The query value is the year and month extras joined by a hyphen.
        dateQuery=yearStr+"-"+monthStr;


    }

    private void event(){

        btn_add_plan.setOnClickListener(new View.OnClickListener() {//添加计划
            @Override
            public void onClick(View v) {
                // Adding opens ZYJiHuaAddActivity with the month and doType 1 and no item. The
                // edit path below passes doType 2 plus the item as oneItem.
                Intent intent=new Intent(ZYMonthPlanActivity.this,ZYJiHuaAddActivity.class);
                intent.putExtra("yearStr",yearStr);
                intent.putExtra("monthStr",monthStr);
                intent.putExtra("doType", "1");
                startActivity(intent);
            }
        });



       // Edit and delete taps reach here from the nested item rows through both adapters'
       // listeners.
       adapter.setoperMClick(new ZYMonthDeptAdapter.operMClick() {  //编辑或删除
            @Override
            public void EditClick(View v, ZuoyeItem buttons) {
                Intent intent=new Intent(ZYMonthPlanActivity.this,ZYJiHuaAddActivity.class);
                intent.putExtra("yearStr",yearStr);
                intent.putExtra("monthStr",monthStr);
                // Passing an object through putExtra requires ZuoyeItem to be Serializable or
                // Parcelable.
                intent.putExtra("oneItem",buttons);
                intent.putExtra("doType", "2");
                startActivity(intent);
            }

            @Override
            public void DelClick(View v, final ZuoyeItem buttons) {
                // Items with doType 0 are refused locally with a toast. Any other value asks for
                // confirmation first.
                if(buttons.getDoType()==0){
                    Toast.makeText(ZYMonthPlanActivity.this,"公司创建的作业不可删除",Toast.LENGTH_SHORT).show();
                }else{
                    final SelfDialog selfDialog = new SelfDialog(ZYMonthPlanActivity.this);
                    selfDialog.setTitle("删除确认");
                    selfDialog.setMessage("确定删除吗？");
                    selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            selfDialog.dismiss();
                            // After the dialog closes, sends doType 3 with the item's data id.
                            DoData(3,buttons.getDataId());

                        }
                    });
                    selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            selfDialog.dismiss();
                        }
                    });
                    selfDialog.show();
                }

            }

        });

    }

    private void DoData(int doType, long zuoyeJihuaId){
        // Returns without sending when Util.isFastDoubleClick returns true.
        if (Util.isFastDoubleClick()) { //重复提交判断
            return;
        }
        Map<String, String> map = new HashMap<String, String>();
        // Both values become strings by concatenation with an empty string. The POST goes to
        // /zuoyeJihuaDo, and its reply reaches DoHandler.
        map.put("dataId", "" + zuoyeJihuaId);
        map.put("doType", "" + doType);

        new AsyncHttpHelper<Empty_>(ZYMonthPlanActivity.this, DoHandler, "/zuoyeJihuaDo", Empty_.class, map).doPost();

    }


    private void init(){
        loadImgLinear=(LinearLayout)findViewById(R.id.requestLinear);


        btn_add_plan=(TextView)findViewById(R.id.btn_add_plan);

        listview = (ListView) findViewById(R.id.listview);
        zuoyeDeptList =new ArrayList<ZuoyeDeptItem>();
        // The adapter starts with the empty list. Rows appear only after Bhandler fills the list
        // and sets the adapter on the list view.
        adapter = new ZYMonthDeptAdapter(this, zuoyeDeptList);
    }

    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();

        }
    };



    @Override
    public void onClick(View v) {
        int id=v.getId();


    }




    /**
     * errorNum 3 shows the message with an OK button that only closes the dialog. errorNum 4 shows
     * it and opens LoginActivity on OK. Any other value shows nothing.
     */
    public void alarmError(int errorNum, String errorMsg) {
        if (errorNum == 3) {
            // The dialog is kept in a field so the button listener can dismiss it.
            selfOnlyDialog = new SelfOnlyDialog(ZYMonthPlanActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorMsg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (errorNum == 4) {
            selfOnlyDialog = new SelfOnlyDialog(ZYMonthPlanActivity.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(errorMsg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(ZYMonthPlanActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }
}
