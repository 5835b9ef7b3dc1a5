/*
 * Shows a bottom popup that lists the reasons from HappyApp.reasonList over a dimmed window. It
 * then posts the tapped reason, with the "jianchaId" extra and HappyApp.dateQuery, to
 * "/jianchaBaobeiAdd". onCreate builds the popup view and its two buttons, maps each reason into
 * the list adapter and sizes the popup. It then posts a 100 ms delayed runnable that shows the
 * popup and dims the window to alpha 0.3. A row tap hands the request to AsyncHttpHelper together
 * with handlerAdd, which shows a toast and finishes on success or passes error codes to
 * alarmError. The confirm and cancel buttons send nothing; both just dismiss and finish.
 */
package com.priledor.view.check;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.Empty_;
import com.belrara.model.NameItem;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 超时报备
 */
public class TransparentActivity extends Activity {

    private LinearLayout main_ry;
    /**
     * Read once in onCreate. The width sets the popup width, and a third of the height caps the
     * popup height when there are more than three reasons.
     */
    private int screenWidth, screenHeight;
    private TextView tv;
    /**
     * Inflated once in onCreate with the list and both buttons, then handed to the PopupWindow as
     * its content.
     */
    private View popView = null;

    /**
     * 选择报备原因的弹窗
     */
    private PopupWindow popWindow;

    private ListView4ScrollView popListView;
    private Button confirmButton,cancelButton;
    private SimpleAdapter popAdapter;

    /**
     * Refers to the same list object as HappyApp.reasonList. Row positions in popListView index
     * straight into it, so its order must not change between building the adapter and a tap.
     */
    private List<NameItem> typeItem;
    /**
     * Taken from the tapped item's data id, narrowed to int, and sent as a string.
     */
    private int reasonId;
    private int isChild = 0;
    private int isFlag = 0;

    private String name;
    private String jianchaId = "0"; // 监察项id 从上页面传过来的
    /**
     * Each error creates a new dialog and keeps it here so that its yes listener can dismiss it.
     */
    private SelfOnlyDialog selfOnlyDialog;

    /**
     * The steps run in a fixed order: window feature, layout, popup views, extras check, adapter,
     * popup size, delayed show. The popup is only built when the intent carries extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_transparent);

        // 获取屏幕的宽度和高度
        screenWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();

        main_ry = (LinearLayout) findViewById(R.id.transparent_ry);
        tv = (TextView) findViewById(R.id.tv);
        // Setting even an empty listener makes tv clickable. tv is also the anchor view the popup
        // is shown against.
        tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        LayoutInflater inflater = getLayoutInflater();
        popView = inflater.inflate(R.layout.main_xm_popup, null);
        popListView = (ListView4ScrollView) popView
                .findViewById(R.id.listview_pop);
        confirmButton = (Button) popView.findViewById(R.id.v);
        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // popWindow is assigned further down in onCreate. This button can only be tapped
                // while the popup is showing, so the field is set by then.
                popWindow.dismiss();
                //恢复原状态
                finish();
                // Dismissing already runs the dismiss listener, which resets alpha to 1.0, so this
                // repeats that reset.
                WindowManager.LayoutParams params = getWindow()
                        .getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }

        });
        // Behaves exactly like confirmButton: it dismisses, finishes and restores opacity without
        // sending a request.
        cancelButton = (Button) popView.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                popWindow.dismiss();
                //恢复原状态
                finish();
                WindowManager.LayoutParams params = getWindow()
                        .getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }

        });

        // finish() only schedules the close, so without extras onCreate returns here and no popup
        // is built or posted.
        if (getIntent().getExtras() == null) {
            this.finish();
            return;
        } else {
            // getString returns null when the key is absent. The request then sends "null",
            // because ""+null gives that string.
            jianchaId = getIntent().getExtras().getString("jianchaId");
        }


        typeItem = HappyApp.reasonList;
        List<Map<String, String>> list = new ArrayList<>();
        // A null reason list leaves the adapter empty, and the popup then wraps its content.
        if(typeItem!=null){
            for (int i = 0; i < typeItem.size(); i++) {
                NameItem nameItem = typeItem.get(i);
                Map<String, String> map = new HashMap<String, String>();
                map.put("view1", nameItem.getName());
                list.add(map);
            }
        }

        // Example: with 5 reasons on a 1920 px tall screen, the popup is 640 px high. With 3 or
        // fewer reasons, the height wraps the rows.
        if(typeItem != null && typeItem.size() > 3){
            //如果item条数超过3条  popWindow的高度为手机屏幕的高度的 三分之一
            popWindow = new PopupWindow(popView, screenWidth, (screenHeight/3));
        }else {
            //如果item条数不超过3条的话  popWindow的高度 根据item的条数 自适应
            popWindow = new PopupWindow(popView, screenWidth,WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Binds the map key "view1" of each row to R.id.tv_view in pop_list_item. The empty
        // anonymous subclass changes nothing.
        popAdapter = new SimpleAdapter(this, list, R.layout.pop_list_item,
                new String[]{"view1"}, new int[]{R.id.tv_view}) {
        };
        popListView.setAdapter(popAdapter);
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes typeItem directly, because the rows were built from it in the
                // same order. When typeItem is null there are no rows, so this never runs.
                reasonId = (int) typeItem.get(position).getDataId();
                Map<String,String> params = new HashMap<>();
                params.put("jianchaId",""+jianchaId);
                params.put("reasonId",""+reasonId);
                // Sends whatever HappyApp.dateQuery holds at the moment of the tap.
                params.put("dateYmr", HappyApp.dateQuery);
                // handlerAdd receives the reply. The activity stays open until that handler
                // finishes it.
                AsyncHttpHelper<Empty_> asyncHttpHelper = new AsyncHttpHelper<Empty_>(TransparentActivity.this,handlerAdd,"/jianchaBaobeiAdd",Empty_.class,params);
                asyncHttpHelper.doPostMultipart();
                // Dismisses right away, before the reply arrives. The dismiss listener restores
                // full opacity while the request is still pending.
                popWindow.dismiss();
            }
        });

        // 延迟显示弹窗
        new Handler().postDelayed(new Runnable() {
            // Calling showAtLocation directly in onCreate can fail because tv is not yet attached
            // to a window. The 100 ms delay runs it after that.
            public void run() {
                popWindow.setFocusable(true); // 设置PopupWindow可获得焦点
                popWindow.setBackgroundDrawable(new BitmapDrawable()); // 设置PopupWindow弹出窗体的背景
                popWindow.showAtLocation(tv, Gravity.BOTTOM, 0, 0); // 设置PopupWindow的显示位置

                WindowManager.LayoutParams params = getWindow()
                        .getAttributes();
                // Dims the activity window to 30% while the popup is showing.
                params.alpha = 0.3f;
                getWindow().setAttributes(params);

                //监听PopubWindow 的销毁事件
                popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams params = getWindow()
                                .getAttributes();
                        params.alpha = 1.0f;
                        getWindow().setAttributes(params);
                    }
                });
            }
        }, 100L);

    }

    /**
     * Runs the same show, dim and dismiss-listener steps as the delayed runnable in onCreate.
     * popWindow must already be built before this is called.
     */
    private void setPop() {
        popWindow.setFocusable(true); // 设置PopupWindow可获得焦点
        popWindow.setBackgroundDrawable(new BitmapDrawable()); // 设置PopupWindow弹出窗体的背景
        popWindow.showAtLocation(tv, Gravity.BOTTOM, 0, 0); // 设置PopupWindow的显示位置

        WindowManager.LayoutParams params = getWindow()
                .getAttributes();
        params.alpha = 0.3f;
        getWindow().setAttributes(params);

        //监听PopubWindow 的销毁事件
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow()
                        .getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Created when the activity is constructed, so it belongs to the main thread. It reads the
     * "result", "errorNum" and "msg" entries from the message bundle.
     */
    private Handler handlerAdd = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            Bundle b = msg.getData();
            Empty_ result = (Empty_) b.getSerializable("result");
            if (result == null){
                // getInt returns 0 when the key is missing. Code 0 matches neither branch of
                // alarmError, so nothing is shown and the activity stays open.
                int errorNum = b.getInt("errorNum");
                String message = b.getString("msg");
                alarmError(errorNum, message);
                return;
            } else {
                Toast.makeText(TransparentActivity.this,"超时报备成功！",Toast.LENGTH_LONG).show();
                finish();
            }
        }
    };

    /**
     * Code 3 shows the message, and its OK button dismisses the dialog and finishes. Code 4 opens
     * LoginActivity on OK without finishing this activity. Every other code is ignored.
     */
    public void alarmError(int errorNum, String message){
        //通用的错误操作
        if (errorNum == 3) { //错误提示
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(message);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {

                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                            finish();
                        }
                    });
            selfOnlyDialog.show();
        } else if (errorNum == 4) { //重新登录提示
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(message);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {

                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();

                            Intent intent = new Intent(TransparentActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
                    });
            selfOnlyDialog.show();
        }
    }
}
