/*
 * Lets the user pick people for a batch attendance registration and returns the list with their
 * choices. The caller passes a list of KaoqinUserList entries plus shift id and date. The list is
 * shown through ChooseNAdapter, and its selection flags are changed in place by row taps and the
 * select-all toggle. Meanwhile a GET to "/kaoqinOption2" fetches a title for the confirmation
 * prompt, and errors go to alarmError. Confirming sends the same list object back as the result
 * and closes the screen.
 */
package com.priledor.view.kaoqinmanages.Kaoqin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.KaoqinSetList;
import com.belrara.model.KaoqinUserList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChoosePeopleNActivity extends Activity implements View.OnClickListener{
    
    //请求码
    private int RequestCode4 = 777; 
    
    private RadioButton backButton;
    
    //全选
    private TextView btn_choose_all;
    //人员
    private ListView4ScrollView people_listview;
    //加载提示
    private LinearLayout loadImgLinear;
    //未选中，选中
    Drawable unselectedIcon,selectedIcon;
    private ChooseNAdapter adapter;
    
    /**
     * Holds the title from the server reply. It is shown in the confirmation dialog and stays
     * empty until the reply arrives.
     */
    private String titleStr = "";
    private String dateShift = "";
    private String shiftId = "";
    
    /**
     * Replaced in loadInfo by the list from the intent. The adapter gets this same object, so
     * changes to the flags here show up on the next notifyDataSetChanged, and this object is what
     * gets sent back.
     */
    private List<KaoqinUserList> userList = new ArrayList<KaoqinUserList>();
    
    private Button btn_go;
    
    /**
     * Whether the select-all control shows as checked. Each change to the flags recomputes it from
     * the current flags.
     */
    private boolean isAll = false;
    
    private SelfDialog selfDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //把Activity存放到堆栈中，方面后面的全部退出
        ExitApp.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_choose_people);
        //自定义标题，放在setContentView之后
        Window win=getWindow();
        win.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        //调用返回的方法
        backButton.setOnClickListener(backPage);
        TextView top_title = (TextView) getWindow().findViewById(R.id.top_title);
        top_title.setText("选择人员");
        //自定义右部空间
        Button top_caozuo = (Button) getWindow().findViewById(R.id.top_caozuo);
        top_caozuo.setText("取消");
        top_caozuo.setVisibility(View.INVISIBLE);
        
        unselectedIcon = getResources().getDrawable(R.drawable.wxz);
        selectedIcon = getResources().getDrawable(R.drawable.xz);
        // 这一步必须要做,否则不会显示.
        unselectedIcon.setBounds(0, 0, unselectedIcon.getMinimumWidth(), unselectedIcon.getMinimumHeight());
        // 这一步必须要做,否则不会显示.
        selectedIcon.setBounds(0, 0, selectedIcon.getMinimumWidth(), selectedIcon.getMinimumHeight());
        
        
        // The calls must run in this order. init finds the views that loadInfo writes to, and
        // loadInfo creates the adapter that the listeners from event() use.
        init();
        
        loadInfo();
        
        event();
    }
    
    private void loadInfo() {
        Bundle extras = getIntent().getExtras();
        if(extras == null){
            finish();
        }
        // Flags already set by the caller are kept, so people picked earlier show as picked when
        // the screen reopens.
        userList = (List<KaoqinUserList>) getIntent().getSerializableExtra("userList");
        dateShift = extras.getString("dateShift");
        shiftId = extras.getString("shiftId");
        
        if(userList != null){
            for(int loop=0;loop<userList.size();loop++){
                if(!userList.get(loop).isIsflag()){
                    if(isAll){
                        isAll = false;
                        btn_choose_all.setCompoundDrawables(unselectedIcon, null, null, null);
                    }
                }
            }
        }
        
        adapter = new ChooseNAdapter(this, userList);
        people_listview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Counts the rows that are already picked. For example, 5 users with 2 flagged gives the
        // label "登记（2）", and select-all stays unchecked.
        int flagcount =0;
        for(int loop1=0;loop1<userList.size();loop1++){
            if(userList.get(loop1).isIsflag()){
                flagcount++;
            }
        }
        // With an empty list, 0 equals 0, so select-all starts checked.
        if(flagcount == userList.size()){
            isAll = true;
            btn_choose_all.setCompoundDrawables(selectedIcon, null, null, null);
        }
        btn_go.setText("登记（"+flagcount+"）");
        
        getData();
    }
    
    /**
     * Sends shiftId, dateShift and type "1" as query parameters. The reply comes back through
     * handler, which hides the loading view shown here.
     */
    private void getData(){
        loadImgLinear.setVisibility(View.VISIBLE);
        // 参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("shiftId", shiftId);
        params.put("dateShift",dateShift+"");
        params.put("type", "1");
        new AsyncHttpHelper<KaoqinSetList>(this, handler, "/kaoqinOption2",
                KaoqinSetList.class, params).doGet();
    }
    /**
     * Runs on the thread that created the activity. It hides the loading view in both branches, so
     * a failed call doesn't leave the indicator showing.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            // callback(结果回调
            Bundle bundle = msg.getData();
            KaoqinSetList return_bean = (KaoqinSetList) bundle.getSerializable("result");
            // A null result means the request failed. The error number and message are passed to
            // alarmError to choose which dialog to show.
            if (return_bean == null) {
                int num = bundle.getInt("errorNum");
                String msgStr = bundle.getString("msg");
                alarmError(num,msgStr);
            } else {
                titleStr = return_bean.getTitle();
            }
        }
    };
    
    private void event() {
        btn_choose_all.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Sets every flag to the opposite state in one pass. The label then shows either 0
                // or the full list size.
                if(isAll){
                    isAll = false;
                    btn_choose_all.setCompoundDrawables(unselectedIcon, null, null, null);
                    for(int loop=0;loop<userList.size();loop++){
                        userList.get(loop).setIsflag(false);
                    }
                    adapter.notifyDataSetChanged();
                    btn_go.setText("确定（0）");
                }else{
                    isAll = true;
                    btn_choose_all.setCompoundDrawables(selectedIcon, null, null, null);
                    for(int loop=0;loop<userList.size();loop++){
                        userList.get(loop).setIsflag(true);
                    }
                    adapter.notifyDataSetChanged();
                    btn_go.setText("确定（"+userList.size()+"）");
                }
            }
        });
        
        btn_go.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                
                // Recounts from the flags instead of reading the label, so the check always
                // matches the list.
                int flagcount =0;
                for(int loop=0;loop<userList.size();loop++){
                    if(userList.get(loop).isIsflag()){
                        flagcount++;
                    }
                }
                
                if(flagcount == 0){
                    Toast.makeText(ChoosePeopleNActivity.this, "请选择人员", Toast.LENGTH_SHORT).show();
                }else{
                    selfDialog = new SelfDialog(ChoosePeopleNActivity.this);
                    selfDialog.setTitle("提示");
                    // If the title request has not answered yet, titleStr is still empty in this
                    // message.
                    selfDialog.setMessage("确定对"+titleStr+"进行批量登记吗？\n已登记的考勤类型将覆盖，未登记的考勤类型保留个人之前登记的考勤数据。");
                    selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            selfDialog.dismiss();
                            Intent intent = new Intent();
                            // Sends back the whole list, picked and unpicked rows alike, so the
                            // caller has to read each isIsflag(). RequestCode4 (777) goes in as
                            // the result code.
                            intent.putExtra("userList", (Serializable)userList);
                            setResult(RequestCode4, intent);
                            finish();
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
        
        people_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Flips only the tapped row. The position is used directly as an index into
                // userList.
                if(userList.get(position).isIsflag()){
                    userList.get(position).setIsflag(false);
                }else{
                    userList.get(position).setIsflag(true);
                }
                
                // Any unpicked row clears select-all. This pass only unchecks; the count below is
                // what checks it again.
                for(int loop=0;loop<userList.size();loop++){
                    if(!userList.get(loop).isIsflag()){
                        if(isAll){
                            isAll = false;
                            btn_choose_all.setCompoundDrawables(unselectedIcon, null, null, null);
                        }
                    }
                }
                
                adapter.notifyDataSetChanged();
                //计算勾选数量
                int flagcount =0;
                for(int loop1=0;loop1<userList.size();loop1++){
                    if(userList.get(loop1).isIsflag()){
                        flagcount++;
                    }
                }
                // For example, with 3 users, tapping the last unpicked one gives 3 == 3, which
                // sets select-all and the label "确定（3）".
                if(flagcount == userList.size()){
                    isAll = true;
                    btn_choose_all.setCompoundDrawables(selectedIcon, null, null, null);
                }
                //显示数量
                btn_go.setText("确定（"+flagcount+"）");
            }
        });
    }

    private void init() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        btn_choose_all = (TextView) findViewById(R.id.btn_choose_all);
        people_listview = (ListView4ScrollView) findViewById(R.id.people_listview);
        btn_go = (Button) findViewById(R.id.btn_go);
    }
    
    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        default:
            
            break;
        }
    }
    
    private SelfOnlyDialog selfOnlyDialog;
    /**
     * Error number 3 shows the message with a single OK button. Number 4 shows it and then opens
     * LoginActivity. Any other number shows nothing.
     */
    public void alarmError(int num,String msgStr){
        if(num == 3){
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msgStr);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if (num == 4) {
        	selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msgStr);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {

						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							// 转向登录页面
							Intent intent = new Intent(ChoosePeopleNActivity.this,
									LoginActivity.class);
							// Starts the login screen without finishing this activity.
							ChoosePeopleNActivity.this.startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
    }
}
