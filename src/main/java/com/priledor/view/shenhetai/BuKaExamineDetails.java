/*
 * Shows one review record passed in through the Intent extra "oneItem" and lets the reviewer
 * approve or reject it. onCreate sets the custom title and layout, then initUI looks up the views
 * and builds both step adapters, then loadInfo fills the screen, so initUI must run before
 * loadInfo. loadInfo shows the status stamp and the text fields, and splits the record's step list
 * into the first four and the rest behind an expand/collapse toggle. Approve and reject both open
 * SubmitActivity with a status code. When type is 2 and the record is unread, a mark-read GET is
 * sent; its reply reaches Dhandler, which shows alarmError's dialog only when no result came back.
 */
package com.priledor.view.shenhetai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.Empty_;
import com.belrara.model.ExamineItem;
import com.belrara.model.ExamineList;
import com.jieguanyi.R;
import com.priledor.view.ExamineAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.imagedemo.ItemEntity;

public class BuKaExamineDetails extends Activity{
    private RadioButton backButton;
    private Button topCaozuo;
    private ImageView img_btn, img_shouqi,img_status;
    private TextView yes, no, tv_typeName, tv_realName, tv_addTime, tv_descriptions,tv_bukaTime;
    private LinearLayout ly_shenhe, shenhe_ly;
    private ListView4ScrollView list_shenhe1, list_shenhe2;

    /**
     * Deserialized from the "oneItem" extra in loadInfo; every later step and click listener reads
     * it without a null check.
     */
    private ExamineList oneItem;
    /**
     * Set to 3 by the approve button and 2 by the reject button just before being sent to
     * SubmitActivity; these are the same codes loadInfo compares getStatus() against for the
     * stamp.
     */
    private int status = 0;
    /**
     * Read from the "type" extra with default 0; only the value 2 can trigger the mark-read
     * request.
     */
    private int type = 0;
    private LinearLayout loadImgLinear;// 等待
    private SelfOnlyDialog selfOnlyDialog;

    //审核初始化
    private List<ExamineItem> examineList1;
    /**
     * examineList1 holds steps 0 to 3 and examineList2 the remainder; each list is the one its
     * adapter was built with, so loadInfo clears and refills it in place and notifyDataSetChanged
     * then sees the new contents.
     */
    private List<ExamineItem> examineList2;
    private ExamineAdapter examineAdapter1;
    private ExamineAdapter examineAdapter2;

    //初始化
    private ListView listview;
    private ArrayList<ItemEntity> itemEntities;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with the ExitApp singleton and stores itself in the static
        // LoginHandler.activity2.
        ExitApp.getInstance().addActivity(this);
        LoginHandler.activity2 = this;
        // 使用自定义标题
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        // 设置APK布局
        setContentView(R.layout.buka_examine_details);
        // 设置window头
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);

        // 返回按钮
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        // title
        TextView topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        topTitle.setText("补卡审核");
        // 标题右边的操作按钮
        topCaozuo = (Button) getWindow().findViewById(R.id.top_caozuo);
        // INVISIBLE rather than GONE keeps the button's space in the title bar layout.
        topCaozuo.setVisibility(View.INVISIBLE);
        //初始化UI
        initUI();
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        loadInfo();
    }

    private void initUI() {
        img_status = (ImageView) findViewById(R.id.img_status);
        tv_typeName = (TextView) findViewById(R.id.tv_typeName);
        tv_realName = (TextView) findViewById(R.id.tv_realName);
        tv_addTime = (TextView) findViewById(R.id.tv_addTime);
        tv_bukaTime = (TextView) findViewById(R.id.tv_bukaTime);
        tv_descriptions = (TextView) findViewById(R.id.tv_descriptions);
        listview = (ListView) findViewById(R.id.listview);
        shenhe_ly = (LinearLayout) findViewById(R.id.shenhe_ly);
        yes = (TextView) findViewById(R.id.yes);
        no = (TextView) findViewById(R.id.no);
        ly_shenhe = (LinearLayout) findViewById(R.id.ly_shenhe);
        list_shenhe1 = (ListView4ScrollView) findViewById(R.id.list_shenhe1);
        img_btn = (ImageView) findViewById(R.id.img_btn);
        img_shouqi = (ImageView) findViewById(R.id.img_shouqi);
        list_shenhe2 = (ListView4ScrollView) findViewById(R.id.list_shenhe2);
        //审核资料
        examineList1 = new ArrayList<ExamineItem>();
        examineAdapter1 = new ExamineAdapter(this, examineList1);
        examineList2 = new ArrayList<ExamineItem>();
        examineAdapter2 = new ExamineAdapter(this, examineList2);
    }


    // 返回页
    private View.OnClickListener backPage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private void loadInfo() {
        Bundle bundle = getIntent().getExtras();
        // With no extras at all the activity closes at once and none of the views below are
        // filled.
        if (bundle == null) {
            finish();
            return;
        }
        oneItem = (ExamineList) getIntent().getSerializableExtra("oneItem");
        Intent tyIntent = getIntent();
        type = tyIntent.getIntExtra("type", 0);
        findViewById(R.id.shenhe_tv_liucheng).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flow link forwards the same record to BKShenHeLiuCheng.
                Intent intent = new Intent(BuKaExamineDetails.this, BKShenHeLiuCheng.class);
                intent.putExtra("oneItem", oneItem);
                startActivity(intent);
            }
        });
        if (type == 2) {
            // Only an unread record (isRead 0) on a type 2 screen is marked read; fixed parameters
            // doType 2 and type 10 go with the examineId, and the reply is delivered to Dhandler.
            if (oneItem.getIsRead() == 0){
                Map<String, String> map = new HashMap<String, String>();
                map.put("examineId", oneItem.getExamineId() + "");
                map.put("doType", "2");
                map.put("type", "10");
                new AsyncHttpHelper<Empty_>(BuKaExamineDetails.this, Dhandler,
                        "/examineMarkRead", Empty_.class, map).doGet();
            }

        }

        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Approve sends status 3 with the record's dataId as "userId" and the fixed type
                // "6"; reject below differs only in sending status 2.
                status = 3;
                Intent intent = new Intent(BuKaExamineDetails.this,
                        SubmitActivity.class);
                intent.putExtra("status", status);
                intent.putExtra("userId", "" + oneItem.getDataId());
                intent.putExtra("type", "6");
                startActivity(intent);
            }
        });

        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                status = 2;
                Intent intent = new Intent(BuKaExamineDetails.this,
                        SubmitActivity.class);
                intent.putExtra("status", status);
                intent.putExtra("userId", "" + oneItem.getDataId());
                intent.putExtra("type", "6");
                startActivity(intent);
            }
        });

        // The approve/reject bar is shown only when isAllowExamine is exactly 1.
        if ( oneItem.getIsAllowExamine() == 1){
            shenhe_ly.setVisibility(View.VISIBLE);
        }else {
            shenhe_ly.setVisibility(View.GONE);
        }
        // Status 3 shows the pass stamp, 2 the refuse stamp, and any other value hides the stamp.
        if (oneItem.getStatus() == 3) {

            img_status.setVisibility(View.VISIBLE);
            img_status.setImageResource(R.drawable.shen_pass);
        } else if (oneItem.getStatus() == 2) {

            img_status.setVisibility(View.VISIBLE);
            img_status.setImageResource(R.drawable.shen_refuse);
        } else {
            img_status.setVisibility(View.GONE);
        }
        ly_shenhe.setVisibility(View.VISIBLE);
        // With six steps, indices 0 to 3 go to the first list and 4 to 5 to the second, which
        // stays hidden until img_btn is tapped; with exactly four the else branch puts all of them
        // in the first list and no toggle is shown.
        if (oneItem.getExamineList().size() > 4) {

            img_btn.setVisibility(View.VISIBLE);
            list_shenhe2.setVisibility(View.VISIBLE);
            List<ExamineItem> temp1 = new ArrayList<ExamineItem>();
            List<ExamineItem> temp2 = new ArrayList<ExamineItem>();
            for (int i = 0; i < oneItem.getExamineList().size(); i++) {
                if (i < 4) {
                    temp1.add(oneItem.getExamineList().get(i));
                } else {
                    temp2.add(oneItem.getExamineList().get(i));
                }

            }
            if (examineList1 != null) {
                examineList1.clear();
            }
            if (examineList2 != null) {
                examineList2.clear();
            }
            examineList1.addAll(temp1);
            list_shenhe1.setAdapter(examineAdapter1);
            examineAdapter1.notifyDataSetChanged();
            list_shenhe2.setVisibility(View.GONE);
            examineList2.addAll(temp2);
            list_shenhe2.setAdapter(examineAdapter2);
            examineAdapter2.notifyDataSetChanged();
        } else {
            img_btn.setVisibility(View.GONE);
            list_shenhe2.setVisibility(View.GONE);
            if (examineList1 != null) {
                examineList1.clear();
            }
            examineList1.addAll(oneItem.getExamineList());
            list_shenhe1.setAdapter(examineAdapter1);
            examineAdapter1.notifyDataSetChanged();
        }

        tv_realName.setText(oneItem.getRealName());
        tv_typeName.setText(oneItem.getTypeName());
        // Formatted with the default locale and time zone, e.g. "2020-01-05 09:30" shape, minutes
        // without seconds.
        tv_addTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(oneItem.getAddTime()));
        tv_descriptions.setText(oneItem.getDescriptions());
        // Concatenating with "" makes setText receive a string, so a numeric value is shown as
        // text rather than taken as a resource id.
        tv_bukaTime.setText(""+oneItem.getBukaTime());
        // img_btn expands the second step list and swaps itself for img_shouqi; img_shouqi
        // reverses both changes, so exactly one of the two icons is visible after either click.
        img_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                img_btn.setVisibility(View.GONE);
                img_shouqi.setVisibility(View.VISIBLE);
                list_shenhe2.setVisibility(View.VISIBLE);
            }
        });

        img_shouqi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                img_btn.setVisibility(View.VISIBLE);
                img_shouqi.setVisibility(View.GONE);
                list_shenhe2.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Receives the AsyncHttpHelper reply for the mark-read request; a non-null result needs no
     * action, and a null one means the request failed, so its "msg" is shown in the error dialog.
     */
    private Handler Dhandler = new Handler() {
        @Override
        public void handleMessage(Message rmsg) {
            Bundle rBundle = rmsg.getData();
            Empty_ result = (Empty_) rBundle.getSerializable("result");
            if (result == null) {
                int errorNum = rBundle.getInt("errorNum");
                String msg = rBundle.getString("msg");
                alarmError(3, msg);
                return;
            }
        }
    };



    // 错误处理
    public void alarmError(int error, String msg) {
        // 唯一的一个确定按钮
        if (error == 3) {
            // Only error code 3 shows anything; each call builds a new dialog and keeps it in the
            // field so the OK listener can dismiss that same instance.
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {
                        @Override
                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
        }
    }

    /**
     * Called when a key was pressed down and not handled by any of the views
     * inside of the activity. So, for example, key presses while the cursor is
     * inside a TextView will not trigger the event (unless it is a navigation
     * to another object) because TextView handles its own key presses.
     * <p>
     * If the focused view didn't want this event, this method is called.
     * <p>
     * The default implementation takes care of {@link KeyEvent#KEYCODE_BACK}
     * by calling {@link #onBackPressed()}, though the behavior varies based on
     * the application compatibility mode: for
     * {@link android.os.Build.VERSION_CODES#ECLAIR} or later applications, it
     * will set up the dispatch to call {@link #onKeyUp} where the action will
     * be performed; for earlier applications, it will perform the action
     * immediately in on-down, as those versions of the platform behaved.
     * <p>
     * Other additional default key handling may be performed by views in the
     * future, so you should call through to the base implementation for any
     * keys that you do not explicitly handle.
     *
     * @param keyCode The value in event.getKeyCode().
     * @param event   Description of the key event.
     * @return If you handled the event, return true. If you want to allow the
     * event to be handled by the next receiver, return false.
     * @see #onKeyUp
     * @see android.view.KeyEvent
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按回退键关闭当前页面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key closes the page directly; false is returned for every key, including
            // back.
            finish();
        }
        return false;
    }
}
