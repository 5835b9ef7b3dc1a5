/*
 * Shows one approval record passed in through the launching Intent, fills the detail views and the
 * list of approval steps, and lets a permitted user approve or reject it. onCreate sets up the
 * custom title and binds the views through initUI before loadInfo runs. loadInfo reads the record,
 * may send a mark-read request whose failure reaches Dhandler and then alarmError, and wires every
 * click handler. The approval steps are split across two lists backed by the adapters built in
 * initUI, and the second list can be expanded and collapsed. Approve and reject both hand off to
 * SubmitActivity with the chosen status code.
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

/**
 * 临时工
 */
public class LSGExamineDetails extends Activity {
    private ImageView img_status;
    private TextView tv_deptName;
    private TextView tv_realName;
    private TextView tv_zhouqi;
    private TextView tv_workDate;
    private TextView tv_addTime;
    private TextView tv_descriptions;
    private RadioButton backButton;
    private Button topCaozuo;
    private ArrayList<ItemEntity> itemEntities;
    private ListView listview;
    private LinearLayout loadImgLinear;
    private ExamineList oneItem;
    /**
     * Read from the Intent extra "type" in loadInfo; only the value 2 can trigger the mark-read
     * request.
     */
    private int type = 0;
    private LinearLayout shenhe_ly;
    private TextView no;
    private TextView yes;
    private ListView4ScrollView list_shenhe1, list_shenhe2;
    private ImageView img_btn;
    private ImageView img_shouqi;
    private SelfOnlyDialog selfOnlyDialog;
    private LinearLayout ly_shenhe;
    /**
     * Backing lists held by the two adapters; loadInfo clears and refills them in place, so each
     * adapter keeps pointing at the same list object.
     */
    private List<ExamineItem> examineList1, examineList2;
    private ExamineAdapter examineAdapter1, examineAdapter2;
    /**
     * Last chosen decision code: 3 for approve and 2 for reject, the same codes that pick the pass
     * and refuse images for the record's status.
     */
    private int status=0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        LoginHandler.activity2 = this;
        // The custom title feature has to be requested before setContentView, because the window
        // rejects feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.lsg_examine_details);
        // The title bar views below only exist after this layout is installed as the custom title,
        // so they are looked up through the window afterwards.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_7_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView topTitle = (TextView) getWindow().findViewById(R.id.top_title);
        topTitle.setText("临时工审核");
        topCaozuo = (Button) getWindow().findViewById(R.id.top_caozuo);
        topCaozuo.setVisibility(View.INVISIBLE);
        // initUI must run before loadInfo, which sets text and listeners on these views and fills
        // the lists and adapters created there.
        initUI();
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        loadInfo();

    }

    /**
     * Binds every content view by id and creates the two empty step lists with their adapters; the
     * adapters are attached to the list views later, in loadInfo.
     */
    private void initUI() {
        img_status = (ImageView) findViewById(R.id.img_status);
        tv_deptName = (TextView) findViewById(R.id.tv_deptName);
        tv_realName = (TextView) findViewById(R.id.tv_realName);
        tv_zhouqi = (TextView) findViewById(R.id.tv_zhouqi);
        tv_workDate = (TextView) findViewById(R.id.tv_workDate);
        tv_addTime = (TextView) findViewById(R.id.tv_addTime);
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
        examineList1 = new ArrayList<>();
        examineAdapter1 = new ExamineAdapter(this, examineList1);
        examineList2 = new ArrayList<>();
        examineAdapter2 = new ExamineAdapter(this, examineList2);
    }


    /**
     * Without extras the screen closes at once and nothing else is set up; otherwise the record
     * from the "oneItem" extra drives every view and handler below.
     */
    private void loadInfo() {
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        oneItem = (ExamineList) getIntent().getSerializableExtra("oneItem");
        type = getIntent().getIntExtra("type", 0);
        //是否已阅(0未阅,1已阅)
        if (type == 2) {
            if (oneItem.getIsRead() == 0) {
                Map<String, String> bodyParams = new HashMap<String, String>();
                bodyParams.put("examineId", oneItem.getExamineId() + "");
                bodyParams.put("doType", "2");
                bodyParams.put("type", "8");
                new AsyncHttpHelper<Empty_>(LSGExamineDetails.this, Dhandler, "/examineMarkRead", Empty_.class,
                        bodyParams).doGet();
            }
        }
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Approve sends status 3, the record's data id as userId and the fixed type "8" to
                // SubmitActivity; this screen stays open underneath.
                status=3;
                Intent intent = new Intent(LSGExamineDetails.this, SubmitActivity.class);
                intent.putExtra("status", status);
                intent.putExtra("userId", oneItem.getDataId() + "");
                intent.putExtra("type",  "8");
                startActivity(intent);

            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reject makes the same hand-off to SubmitActivity, with status 2 instead.
                status=2;
                Intent intent = new Intent(LSGExamineDetails.this, SubmitActivity.class);
                intent.putExtra("status", status);
                intent.putExtra("userId", oneItem.getDataId() + "");
                intent.putExtra("type",  "8");
                startActivity(intent);
            }
        });

        // The approve/reject bar is shown only when the record's allow flag equals 1; any other
        // value hides it.
        if (oneItem.getIsAllowExamine() == 1) {
            shenhe_ly.setVisibility(View.VISIBLE);
        } else {
            shenhe_ly.setVisibility(View.GONE);
        }
        ly_shenhe.setVisibility(View.VISIBLE);
        // With more than four steps, the first four go into the first list and the rest into the
        // second, which ends up hidden behind the expand button. Six steps, for example, put
        // indices 0 to 3 in the first list and 4 and 5 in the second.
        if (oneItem.getExamineList().size() > 4) {
            img_btn.setVisibility(View.VISIBLE);
            list_shenhe2.setVisibility(View.VISIBLE);
            List<ExamineItem> mList = new ArrayList<ExamineItem>();
            List<ExamineItem> mList2 = new ArrayList<ExamineItem>();
            for (int i = 0; i < oneItem.getExamineList().size(); i++) {
                if (i < 4) {
                    mList.add(oneItem.getExamineList().get(i));
                } else {
                    mList2.add(oneItem.getExamineList().get(i));
                }
            }
            if (examineList1 != null) {
                examineList1.clear();
            }
            if (examineList2 != null) {
                examineList2.clear();
            }
            examineList1.addAll(mList);
            list_shenhe1.setAdapter(examineAdapter1);
            examineAdapter1.notifyDataSetChanged();
            list_shenhe2.setVisibility(View.GONE);
            examineList2.addAll(mList2);
            list_shenhe2.setAdapter(examineAdapter2);
            examineAdapter2.notifyDataSetChanged();
        } else {
            img_btn.setVisibility(View.GONE);
            list_shenhe2.setVisibility(View.GONE);
            if (examineList1 != null) {
                examineList1.clear();
            }
            // Four or fewer steps all go into the first list, and both the expand button and the
            // second list stay hidden.
            examineList1.addAll(oneItem.getExamineList());
            list_shenhe1.setAdapter(examineAdapter1);
            examineAdapter1.notifyDataSetChanged();
        }
        // Status 3 shows the pass image, status 2 the refuse image, and any other value hides the
        // image.
        if (oneItem.getStatus() == 3) {
            img_status.setVisibility(View.VISIBLE);
            img_status.setImageResource(R.drawable.shen_pass);
        } else if (oneItem.getStatus() == 2) {
            img_status.setVisibility(View.VISIBLE);
            img_status.setImageResource(R.drawable.shen_refuse);
        } else {
            img_status.setVisibility(View.GONE);
        }
        tv_realName.setText(oneItem.getRealName());
        tv_deptName.setText(oneItem.getDeptName());
        tv_zhouqi.setText(oneItem.getZhouqi());
        tv_workDate.setText(oneItem.getWorkDate());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // The add time is shown in 24-hour form down to minutes, with no seconds.
        tv_addTime.setText(sdf.format(oneItem.getAddTime()));
        tv_descriptions.setText(oneItem.getDescriptions());
        // Expanding shows the second list and swaps the expand button for the collapse button; the
        // collapse handler below reverses all three changes.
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
     * Handles the mark-read reply; a null result means the request failed, and the bundle's
     * message is then shown in the error dialog.
     */
    private Handler Dhandler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle bd = msg.getData();
            Empty_ result = (Empty_) bd.getSerializable("result");
            if (result == null) {
                bd.getInt("errorNum");
                String errorMsg = bd.getString("msg");
                alarmError(3, errorMsg);
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen; the method returns false for every key, so no key is reported as
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }

        return false;
    }


    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Only index 3 builds and shows a one-button dialog with the given message, which its button
     * dismisses; any other index does nothing.
     */
    public void alarmError(int index, String error) {

        if (index == 3) {
            selfOnlyDialog = new SelfOnlyDialog(LSGExamineDetails.this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(error);
            selfOnlyDialog.setYesOnclickListener("确定",
                    new SelfOnlyDialog.onYesOnlyOnclickListener() {

                        public void onYesOnlyClick() {
                            selfOnlyDialog.dismiss();
                        }
                    });
            selfOnlyDialog.show();
        }
    }

}
