/*
 * An Android form screen for adding a project. On start it builds the popup view, then requests
 * the list of project types from the server; the handlerType callback turns that list into a
 * bottom popup and fills nameItem. Tapping the type field opens the popup, and picking a row
 * stores typeId and the type name. The send button checks the name and type, then sends every
 * field to the server; handlerAdd reports the result. alarmError is shared by both callbacks, and
 * popWindow1 exists only after a non-empty type list has arrived.
 */
package com.priledor.view.yewu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.priledor.view.YewuMainActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XiangmuAdd extends Activity {

    private SelfOnlyDialog selfOnlyDialog; // 提示信息框

    private EditText name,address,info_source,tender_mode;
    private ListView4ScrollView popListView1;// pop自定义的listview-区域
    private RadioButton backButton;
    private LinearLayout loadImgLinear; // 向服务器请求数据条loading

    private SimpleAdapter popAdapter1;
    private RelativeLayout rootLayout; // 需要显示pop的根界面

    private Button sendButton; // 提交内容的按钮
    private View popView1 = null;// pop的view

    private PopupWindow popWindow1;// 选择项目类型的pop
    private TextView tv_type;
    private Button confirmButton, cancelButton1;

    private int screenWidth; // 当前窗口的宽度
    private int screenHeight;
    /**
     * Project types from the last server reply; null until handlerType runs. Row positions in
     * popListView1 match indexes here, because the adapter rows are built from this list in the
     * same order.
     */
    private List<NameItem> nameItem;
    /**
     * Stays 0 until a popup row is picked, so sendSubmit treats 0 as "no type chosen".
     */
    private int typeId=0;
    private String typeName;
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // Android requires the custom-title feature to be requested before setContentView and set
        // with setFeatureInt after it, so these three lines must keep this order.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.yewu_xiangmu_add);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton =  (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);                          //返回按钮响应
        TextView title = (TextView) getWindow().findViewById(R.id.top_title);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        //**数据源
        rootLayout = (RelativeLayout) findViewById(R.id.ry);
        tv_type=(TextView)findViewById(R.id.tv_type);
        name=(EditText)findViewById(com.hekr.push.R.id.name);
        address=(EditText)findViewById(R.id.address);
        info_source=(EditText)findViewById(R.id.info_source);
        tender_mode=(EditText)findViewById(R.id.tender_mode);

        sendButton = (Button) findViewById(R.id.send_button);
        sendButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                sendSubmit();
            }
        });
        // With no extras the default feedback title is shown; otherwise the caller's "title" extra
        // is used, which may be null if that key is absent.
        if(getIntent().getExtras() == null)
            title.setText(R.string.fankui_title);
        else
            title.setText(getIntent().getExtras().getString("title"));
        // Must run before getData, since handlerType attaches the adapter to popListView1 and
        // wraps popView1 in the PopupWindow.
        setPopD();
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);            //loading条定义
        getData();//发送网络请求
        initClick();
    }
    /**
     * 监听事件
     */
    private void initClick() {
        tv_type.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // This guard also keeps setPop from running before popWindow1 exists, because the
                // popup is only created when the type list is non-empty.
                if(nameItem==null||nameItem.isEmpty()){
                    selfOnlyDialog = new SelfOnlyDialog(XiangmuAdd.this);
                    selfOnlyDialog.setTitle("提示");
                    selfOnlyDialog.setMessage("没有项目类型可以选择");
                    selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
                    selfOnlyDialog.show();
                }else{
                    setPop(); } } });
    }

    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };
    //提交新增项目
    private boolean sendSubmit(){
        // Prefixing "" turns the Editable into a String, so an empty field gives length 0.
        String name_t="" + name.getText();
        if (name_t.length() == 0) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage("请输入项目名称");
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
            return false;
        }
        if(typeId==0){
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage("请选择项目类型");
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
            return false;
        }
        String address_t="" + address.getText();
        String info_source_t="" + info_source.getText();
        String tender_mode_t="" + tender_mode.getText();

        // The double-click check runs only after validation, so missing-field dialogs always
        // appear; only a repeated network request is dropped.
        if(Util.isFastDoubleClick()){return false;}
        // The loading bar stays visible until handlerAdd hides it on success or on error.
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String,String> map= new HashMap<String, String>();
        map.put("name",name_t);
        map.put("type",""+typeId);
        map.put("address",""+address_t);
        map.put("infoSource",info_source_t);
        map.put("tenderMode",tender_mode_t);

        // The reply is parsed as Empty_, so the callback only checks whether a result object
        // arrived at all.
        AsyncHttpHelper<Empty_> helper=new AsyncHttpHelper<Empty_>(this,handlerAdd,"/xiangmuAdd",Empty_.class,map);
        helper.doGet();
        return false;
    }
    private void getData(){
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String,String> map= new HashMap<String, String>();
        AsyncHttpHelper<NameList> helper=new AsyncHttpHelper<NameList>(this,handlerType,"/xiangmuTypeQry",NameList.class,map);
        helper.doGet();
    }
    /**
     * A null "result" means the request failed; errorNum and msg in the same bundle are then
     * passed to alarmError.
     */
    private Handler handlerType=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle=msg.getData();
            NameList result=(NameList)bundle.getSerializable("result");
            if(result==null){
                int errorNum = bundle.getInt("errorNum");
                String message = bundle.getString("msg");
                alarmError(errorNum, message);
                return;
            }
            nameItem=result.getNameList();
            if(nameItem != null && !nameItem.isEmpty()){
                List<Map<String, String>> mList = new ArrayList<Map<String, String>>();
                if (result != null) {
                    for (int i = 0; i < nameItem.size(); i++) {
                        NameItem type = nameItem.get(i);
                        Map<String, String> map1 = new HashMap<String, String>();
                        map1.put("view1", type.getName());
                        mList.add(map1);
                    }
                }
                // The popup height is capped for longer lists. With 5 types on a 1920-pixel-high
                // screen it is 640 pixels tall; with 3 or fewer it wraps its rows.
                if (nameItem.size() > 3) {
                    popWindow1 = new PopupWindow(popView1,
                            screenWidth, screenHeight / 3);
                } else {
                    popWindow1 = new PopupWindow(popView1,
                            screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                popAdapter1 = new SimpleAdapter(
                        XiangmuAdd.this, mList, R.layout.pop_list_item, new String[] { "view1" },
                        new int[] { R.id.tv_view }) {
                };
                popListView1.setAdapter(popAdapter1);
                popListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The position indexes nameItem directly, which relies on the row order
                        // matching that list.
                        typeId=(int)nameItem.get(position).getId();
                        typeName=nameItem.get(position).getName();
                        tv_type.setText(typeName);
                        // Dismissing also triggers the dismiss listener from setPop, so the window
                        // alpha is restored twice with the same value.
                        popWindow1.dismiss(); //退出
                        /***取消半透明效果***/
                        WindowManager.LayoutParams lp = getWindow()
                                .getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
            }
        }
    };
    private Handler handlerAdd=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle bundle=msg.getData();
            Empty_ result=(Empty_)bundle.getSerializable("result");
            if(result==null){
                int errorNum = bundle.getInt("errorNum");
                String message = bundle.getString("msg");
                alarmError(errorNum, message);
                return;
            }
            Toast.makeText(XiangmuAdd.this,"添加成功！",Toast.LENGTH_SHORT).show();
            // Finishes the activity held in LoginHandler's static field before opening
            // YewuMainActivity. This one closes itself afterwards.
            LoginHandler.activity1.finish();
            Intent intent = new Intent(XiangmuAdd.this,YewuMainActivity.class);
            startActivity(intent);
            finish();
        }
    };
    /**
     * Only codes 3 and 4 show a dialog; any other errorNum is ignored silently.
     */
    public void alarmError(int errorNum,String message) {

        if(errorNum == 3){
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(message);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        } else if(errorNum == 4){       //需重新登录

            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(message);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(XiangmuAdd.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }
    /**
     * Back finishes the activity. Returning false for every key lets the system carry on with its
     * default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event){
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return false;
    }
    /**
     * Only inflates and wires the popup content; the PopupWindow itself is created later in
     * handlerType, once the row count is known.
     */
    private void setPopD() {
        popView1 = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
        popListView1 = (ListView4ScrollView) popView1
                .findViewById(R.id.listview_pop);
        // Confirm and cancel both just close the popup. The choice is made by tapping a row, not
        // by confirming.
        confirmButton = (Button) popView1.findViewById(R.id.v);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                popWindow1.dismiss(); //退出
                  /***取消半透明效果***/
                WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }

        });
        cancelButton1 = (Button) popView1.findViewById(R.id.cancelButton);
        cancelButton1.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                popWindow1.dismiss(); //退出
                /***取消半透明效果***/
                WindowManager.LayoutParams lp = getWindow()
                        .getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }

        });
    }
    private void setPop() {
        // Focus plus a background drawable lets the popup take key events and close on touches
        // outside it.
        popWindow1.setFocusable(true);
        popWindow1.setBackgroundDrawable(new BitmapDrawable());
        popWindow1.showAtLocation(rootLayout, Gravity.BOTTOM, 0, 0);
            /***半透明效果***/
        WindowManager.LayoutParams lp = this.getWindow()
                .getAttributes();
        // Dims the activity to 30% opacity while the popup is shown. Every path that closes the
        // popup sets it back to 1.
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        // Registered on each showing; it replaces the previous listener, so the alpha is restored
        // however the popup closes, including outside touches.
        popWindow1
                .setOnDismissListener(new PopupWindow.OnDismissListener() { // pop关闭时恢复透明度
                            public void onDismiss() {
                        /***取消半透明效果***/
                        WindowManager.LayoutParams lp = getWindow()
                                .getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                            }

                        });

    }
}
