/*
 * Shows the detail of one approval item fetched by its id, and lets the user open the edit screen
 * or go on to a reject or approve screen. onCreate binds the views in initUI before loading reads
 * the launching Intent, so loading can toggle the bottom bar and getData can show the loading row.
 * getData sends dataId and the copy-recipient flag to "/qianpiInfoDetail". The Handler field
 * receives the reply: handleMessage fills the text fields, record list, recipient labels and image
 * list, or passes the error code to alarmError. The "修改" title button forwards the same dataId to
 * QPAddActivity.
 */
package com.priledor.view.OAQP;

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

import com.control.diy.ListView4ScrollView;
import com.belrara.model.ExamineItem;
import com.belrara.model.ImgList;
import com.belrara.model.QPList;
import com.belrara.model.QPUserList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.OAQP.Adapter.RecordAdapter;
import com.priledor.view.shenhetai.SubmitActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;
import com.yang.flowlayoutlibrary.FlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class QPDetailActivity extends Activity {
    /**
     * Assigned in onCreate. Being public and static, it holds the most recently created detail
     * screen for code outside this class.
     */
    public static QPDetailActivity instance = null;
    // 控件
    private TextView tv_typeName, tv_applyDateStr, tv_oddNum, tv_descriptions, btn_cancel, btn_pass;
    private ListView4ScrollView imgListview; // 图片
    private LinearLayout loadImgLinear;// 加载图标
    private ListView4ScrollView mLvRecord;
    private RecordAdapter recordAdapter;
    private LinearLayout mLyRecord, mLyBootom;
    private Button topCaozuo;
    private FlowLayout flKeyword;
    //数据
    private List<ExamineItem> examineList;
    private List<QPUserList> examineUserList, ncopyUserList;
    private List<String> ketwordList = new ArrayList<>();
    // 功能
    private RadioButton backButton;
    /**
     * Both come from the launching Intent and default to 0 when the extra is missing. A status of
     * 1 shows the reject/approve bar, 3 marks entry from the copy-recipient list, and any value
     * above 0 hides the edit button once data arrives. dataId names the record for the request and
     * for every screen launched from here.
     */
    private int status = 0, dataId = 0;
    /**
     * Sent as the "isCopyUser" request parameter, and is 1 only when status is 3.
     */
    private int isCopyUser = 0; //是否申请抄送人进来的界面 为了检索

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView and setFeatureInt after it, or the
        // custom title layout is not applied.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 自定义标题
        setContentView(R.layout.activity_qp_detail);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        ((TextView) getWindow().findViewById(R.id.top_title)).setText("签批详情");
        topCaozuo = (Button) getWindow().findViewById(R.id.top_caozuo);
        topCaozuo.setText("修改");
        // The edit button passes isEdit 1 with the current dataId. dataId is read in loading,
        // which runs inside onCreate before any click can reach this listener.
        topCaozuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QPDetailActivity.this, QPAddActivity.class);
                intent.putExtra("dataId", dataId);
                intent.putExtra("type", 3);
                intent.putExtra("isEdit", 1);// 是否被编辑
                startActivity(intent);
            }
        });
        instance = this;
        // The order matters: loading uses mLyBootom and getData uses loadImgLinear, both bound in
        // initUI, and initClick needs btn_cancel and btn_pass bound as well.
        initUI();
        loading();
        initClick();
    }

    //============================  数据处理 ========================
    private void loading() {
        // With no extras at all there is no id to request, so the screen closes before any network
        // call.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        }
        status = getIntent().getIntExtra("status", 0);
        dataId = getIntent().getIntExtra("dataId", 0);// 数据ID
        // 状态为1时显示底部的拒绝/通过按钮
        if (status == 1) {
            mLyBootom.setVisibility(View.VISIBLE);
        } else {
            mLyBootom.setVisibility(View.GONE);
        }
        // 判断是否是抄送人
        if (status == 3) {
            isCopyUser = 1;
        } else {
            isCopyUser = 0;
        }
        getData();
    }

    /**
     * The loading row stays visible until handleMessage runs. Both parameters go out as strings;
     * e.g. dataId 57 with status 3 sends dataId "57" and isCopyUser "1".
     */
    private void getData() {
        loadImgLinear.setVisibility(View.VISIBLE);
        Map<String, String> map = new HashMap<>();
        map.put("dataId", dataId + "");
        map.put("isCopyUser", isCopyUser + "");
        AsyncHttpHelper<QPList> ahh = new AsyncHttpHelper<>(this, Handler, "/qianpiInfoDetail", QPList.class, map);
        ahh.doGet();
    }

    /**
     * handleMessage runs on the main thread with the reply. A non-null "result" QPList fills the
     * screen; otherwise the "errorNum" and "msg" values go to alarmError.
     */
    private Handler Handler = new Handler() {
        public void handleMessage(Message msg) {
            loadImgLinear.setVisibility(View.GONE);
            Bundle data = msg.getData();
            QPList resultEntityObject = (QPList) data.getSerializable("result");
            if (resultEntityObject != null) {
                tv_typeName.setText(resultEntityObject.getTypeName());
                tv_applyDateStr.setText(resultEntityObject.getApplyDateStr());
                tv_oddNum.setText(resultEntityObject.getOddNum() + "");
                tv_descriptions.setText(resultEntityObject.getDescriptions());

                // 修改权限
                if (resultEntityObject.getIsAllowEdit() == 0) {
                    topCaozuo.setVisibility(View.INVISIBLE);
                    if (resultEntityObject.getType() == 2) {
                        topCaozuo.setVisibility(View.VISIBLE);
                    }
                } else {
                    topCaozuo.setVisibility(View.VISIBLE);
                }

                // 如果是在抄送人下进来的话就不可以编辑
                if (status == 3) {
                    topCaozuo.setVisibility(View.INVISIBLE);
                }

                // recordAdapter was built on this same list in initUI, so the list is cleared and
                // refilled in place rather than replaced.
                if (examineList != null) {
                    examineList.clear();
                }

                // The record section only appears when the reply has at least one entry; a null or
                // empty list hides it.
                if (resultEntityObject.getExamineList() != null && resultEntityObject.getExamineList().size() > 0) {
                    mLyRecord.setVisibility(View.VISIBLE);
                    examineList.addAll(resultEntityObject.getExamineList());
                    mLvRecord.setAdapter(recordAdapter);
                    recordAdapter.notifyDataSetChanged();
                } else {
                    mLyRecord.setVisibility(View.GONE);
                }

                if (ncopyUserList != null) {
                    ncopyUserList.clear();
                }

                if (resultEntityObject.getNcopyUserList() != null && resultEntityObject.getNcopyUserList().size() > 0) {
                    flKeyword.setVisibility(View.VISIBLE);
                    ncopyUserList.addAll(resultEntityObject.getNcopyUserList());

                    // Each copy recipient becomes one label. Those with isRead 1 get "(已读)"
                    // appended, so a read recipient named X shows as "X(已读)".
                    for (int i = 0; i < ncopyUserList.size(); i++) {
                        if (ncopyUserList.get(i).getIsRead() == 1) {
                            ketwordList.add(ncopyUserList.get(i).getName() + "(已读)");
                        } else {
                            ketwordList.add(ncopyUserList.get(i).getName());
                        }
                    }
                    flKeyword.setTextSize(15);
                    // Clicks on the recipient labels do nothing.
                    flKeyword.setViews(ketwordList, new FlowLayout.OnItemClickListener() {
                        @Override
                        public void onItemClick(String item) {
                        }
                    });
                } else {
                    flKeyword.setVisibility(View.GONE);
                }

                // 状态大于0时不允许修改
                if (status > 0) {
                    topCaozuo.setVisibility(View.INVISIBLE);
                }

                List<ImgList> imgListList = resultEntityObject.getImgList();
                if (imgListList != null && imgListList.size() > 0) {
                    imgListview.setVisibility(View.VISIBLE);
                    // Every image URL goes into a single ItemEntity, so the image list shows one
                    // row holding all pictures. The width passed is a third of the list's current
                    // width; e.g. a 900-pixel list gives 300.
                    itemEntities = new ArrayList<>();
                    ArrayList<String> imgUrls = new ArrayList<>();
                    for (int i = 0; i < imgListList.size(); i++) {
                        imgUrls.add(imgListList.get(i).getImg1());
                    }
                    ItemEntity tag = new ItemEntity("", "", "", 3, imgListview.getWidth() / 3, 1, imgUrls);
                    itemEntities.add(tag);
                    imgListview.setAdapter(new ListItemAdapter(QPDetailActivity.this, itemEntities));
                } else {
                    imgListview.setVisibility(View.GONE);
                }
            } else {
                int errorNum = data.getInt("errorNum");
                String msgs = data.getString("msg");
                alarmError(errorNum, msgs);
            }
        }

        ;
    };
    private ArrayList<ItemEntity> itemEntities;

    /**
     * Reject hands status 2 to SubmitActivity and pass hands 3. Neither changes this screen's own
     * status field.
     */
    private void initClick() {
        // 拒绝
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSubmit(2);
            }
        });
        // 通过
        btn_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSubmit(3);
            }
        });
    }

    /**
     * The parameter shadows the status field. The record id travels under the "userId" key as a
     * string, together with type "14".
     */
    private void sendSubmit(int status) {
        Intent intent = new Intent(this, SubmitActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("userId", dataId + "");
        intent.putExtra("type", "14");
        startActivity(intent);
    }

    private void initUI() {
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
        mLyRecord = (LinearLayout) findViewById(R.id.staff_ly_record);
        mLvRecord = (ListView4ScrollView) findViewById(R.id.staff_record_lv);
        flKeyword = (FlowLayout) findViewById(R.id.fl_keyword);
        tv_typeName = (TextView) findViewById(R.id.tv_typeName);
        tv_applyDateStr = (TextView) findViewById(R.id.tv_applyDateStr);
        tv_oddNum = (TextView) findViewById(R.id.tv_oddNum);
        tv_descriptions = (TextView) findViewById(R.id.tv_descriptions);
        imgListview = (ListView4ScrollView) findViewById(R.id.imgListview);
        mLyBootom = (LinearLayout) findViewById(R.id.ly_bootom);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        btn_pass = (TextView) findViewById(R.id.btn_pass);
        // The lists are created before the adapters so that recordAdapter holds the same
        // examineList instance that handleMessage later refills.
        examineList = new ArrayList<>();
        recordAdapter = new RecordAdapter(this, examineList);
        examineUserList = new ArrayList<>();
        ncopyUserList = new ArrayList<>();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // ============================= 界面跳转 ==========================
    // 返回
    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            QPDetailActivity.this.finish();
        }
    };

    // 弹框
    public void alarmError(int errorNum, String msg) {
        if (errorNum == 3) {
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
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
            final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent = new Intent(QPDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }
}
