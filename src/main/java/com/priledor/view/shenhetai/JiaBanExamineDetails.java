/*
 * Shows one overtime examine record, passed in the launching Intent under "oneItem", and lets the
 * user approve or refuse it. onCreate sets up the custom title bar, then initUI binds the views
 * and creates the adapters, then loadInfo fills everything from the record; initUI must run first
 * because loadInfo uses those fields. Examine steps beyond the fourth go into a second list that
 * the user can expand and collapse. When the screen opens with type 2 on an unread record, it
 * sends a mark-read request. Dhandler receives the reply and shows any failure message through
 * alarmError.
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

public class JiaBanExamineDetails extends Activity {
    private ListView4ScrollView list_shenhe1,list_shenhe2;
    private List<ExamineItem> examineList1;
    private List<ExamineItem> examineList2;
    private ExamineAdapter examineAdapter1;
    private ExamineAdapter examineAdapter2;
    private ImageView img_btn,img_shouqi;
    private LinearLayout ly_shenhe;
    private TextView yes, no;
    private RadioButton backButton;
    private ExamineList oneItem;
    private Button topCaozuo;
    private ListView listview;
    private ArrayList<ItemEntity> itemEntities;
    private ImageView img_status;
    private LinearLayout loadImgLinear;
    private LinearLayout shenhe_ly;
    /**
     * 3--通过  2--拒绝
     */
    private int status=0;
    /**
     * Holds the Intent extra "type"; loadInfo checks only for the value 2, which together with an
     * unread record triggers the mark-read request.
     */
    private int type=0;
    private TextView tv_realName,tv_deptName,tv_workDate,tv_addTime,tv_descriptions;
    private SelfOnlyDialog selfOnlyDialog;
    /**
     * Reads the reply bundle from AsyncHttpHelper. A null "result" is treated as a failure, and
     * its "msg" text is shown in a dialog through alarmError case 3. A non-null result produces no
     * visible reaction.
     */
    private Handler Dhandler = new Handler() {
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            Empty_ a = (Empty_) bundle.getSerializable("result");
            if(a==null) {
                // 判断是否成功
                int result = bundle.getInt("errorNum");

                String message = bundle.getString("msg");
                alarmError(3, message);
            }
        }
    };

    private View.OnClickListener backPage=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen with ExitApp and hands it to LoginHandler before any view exists.
        ExitApp.getInstance().addActivity(this);
        LoginHandler.activity2=JiaBanExamineDetails.this;
        // requestWindowFeature has to come before setContentView, or Android throws when the
        // feature is requested later.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.jiaban_examine_details);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
                R.layout.custom_title_7_1);
        // The back button, title and action button belong to the custom title layout, so they are
        // found through the window rather than the content view.
        backButton=(RadioButton)this.getWindow().findViewById(R.id.back);

        backButton.setOnClickListener(backPage);

        TextView top_title=(TextView)this.getWindow().findViewById(R.id.top_title);
        top_title.setText("加班审核");
        topCaozuo = (Button) this.getWindow().findViewById(R.id.top_caozuo);
        topCaozuo.setVisibility(View.INVISIBLE);
        initUI();
        this.loadImgLinear = (LinearLayout) this.findViewById(R.id.requestLinear);
        loadInfo();
    }
    private void initUI() {

        img_status= (ImageView) findViewById(R.id.img_status);
        tv_realName= (TextView) findViewById(R.id.tv_realName);
        tv_deptName= (TextView) findViewById(R.id.tv_deptName);
        tv_workDate= (TextView) findViewById(R.id.tv_workDate);
        tv_addTime= (TextView) findViewById(R.id.tv_addTime);
        tv_descriptions= (TextView) findViewById(R.id.tv_descriptions);
        listview= (ListView) findViewById(R.id.listview);
        shenhe_ly= (LinearLayout) findViewById(R.id.shenhe_ly);
        yes= (TextView) findViewById(R.id.yes);
        no= (TextView) findViewById(R.id.no);
        ly_shenhe= (LinearLayout) findViewById(R.id.ly_shenhe);
        list_shenhe1= (ListView4ScrollView) findViewById(R.id.list_shenhe1);
        img_btn= (ImageView) findViewById(R.id.img_btn);
        img_shouqi= (ImageView) findViewById(R.id.img_shouqi);
        list_shenhe2= (ListView4ScrollView) findViewById(R.id.list_shenhe2);

        // Each adapter keeps the list object it is given. loadInfo later clears and refills these
        // same lists and calls notifyDataSetChanged, so the adapters see the new rows.
        examineList1 = new ArrayList<ExamineItem>();
        examineAdapter1 = new ExamineAdapter(JiaBanExamineDetails.this, examineList1);

        examineList2 = new ArrayList<ExamineItem>();
        examineAdapter2 = new ExamineAdapter(JiaBanExamineDetails.this, examineList2);


    }
    private void loadInfo() {

        // With no extras the activity finishes at once and none of the views get filled.
        if (getIntent().getExtras() != null) {
            oneItem = (ExamineList) this.getIntent().getSerializableExtra("oneItem");
            type = this.getIntent().getIntExtra("type",0);
            // The mark-read call sends examineId as a string together with fixed doType 2 and type
            // 9. It is made only for type 2 and isRead 0.
            if(type==2&&oneItem.getIsRead()==0){
                Map<String, String> param = new HashMap<>();
                param.put("examineId", oneItem.getExamineId() + "");
                param.put("doType", "2");
                param.put("type", "9");
                new AsyncHttpHelper<Empty_>(JiaBanExamineDetails.this, Dhandler, "/examineMarkRead", Empty_.class, param).doGet();
            }
            yes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Per the field note, 3 means pass. SubmitActivity receives the record's
                    // dataId under the key "userId" and the string type "7".
                    status=3;
                    Intent intent=new Intent(JiaBanExamineDetails.this, SubmitActivity.class);
                    intent.putExtra("status",status);
                    intent.putExtra("userId",oneItem.getDataId()+"");
                    intent.putExtra("type","7");

                    startActivity(intent);

                }
            });
            no.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Status 2 means refuse. The extras are otherwise the same as for the yes
                    // button.
                    status=2;
                    Intent intent=new Intent(JiaBanExamineDetails.this, SubmitActivity.class);
                    intent.putExtra("status",status);
                    intent.putExtra("userId",oneItem.getDataId()+"");
                    intent.putExtra("type","7");
                    startActivity(intent);

                }
            });
            // The approve/refuse bar appears only when getIsAllowExamine returns 1. Any other
            // value hides it.
            if(oneItem.getIsAllowExamine()==1){
                shenhe_ly.setVisibility(View.VISIBLE);
            }else{
                shenhe_ly.setVisibility(View.GONE);
            }

            ly_shenhe.setVisibility(View.VISIBLE);
            // With six steps, indices 0 to 3 go to list one and indices 4 and 5 go to list two,
            // and the expand icon is shown. With exactly four steps, the else branch puts all of
            // them in list one and hides the icon.
            if(oneItem.getExamineList().size()>4){
                img_btn.setVisibility(View.VISIBLE);
                list_shenhe2.setVisibility(View.VISIBLE);
                List<ExamineItem> examineLists1 = new ArrayList<ExamineItem>();
                List<ExamineItem> examineLists2 = new ArrayList<ExamineItem>();
                for(int i=0;i<oneItem.getExamineList().size();i++){
                    if(i<4){
                        examineLists1.add(oneItem.getExamineList().get(i));
                    }else {
                        examineLists2.add(oneItem.getExamineList().get(i));
                    }
                }
                // Clearing before addAll stops a repeated load from duplicating rows. The lists
                // created in initUI are the ones refilled here.
                if(this.examineList1 != null) this.examineList1.clear();
                if(this.examineList2 != null) this.examineList2.clear();

                this.examineList1.addAll(examineLists1);
                list_shenhe1.setAdapter(examineAdapter1);
                examineAdapter1.notifyDataSetChanged();
                // This overrides the VISIBLE set a few lines earlier, so the extra steps start
                // collapsed and appear only through img_btn.
                list_shenhe2.setVisibility(View.GONE);
                this.examineList2.addAll(examineLists2);
                list_shenhe2.setAdapter(examineAdapter2);
                examineAdapter2.notifyDataSetChanged();

            }else {
                img_btn.setVisibility(View.GONE);
                list_shenhe2.setVisibility(View.GONE);
                if(this.examineList1 != null) this.examineList1.clear();
                this.examineList1.addAll(oneItem.getExamineList());
                list_shenhe1.setAdapter(examineAdapter1);
                examineAdapter1.notifyDataSetChanged();;
            }


            // Status 3 shows the pass stamp and status 2 the refuse stamp. Any other status hides
            // the stamp.
            if(oneItem.getStatus()==3){
                img_status.setVisibility(View.VISIBLE);
                img_status.setImageResource(R.drawable.shen_pass);
            }else if(oneItem.getStatus()==2){
                img_status.setVisibility(View.VISIBLE);
                img_status.setImageResource(R.drawable.shen_refuse);
            }else {
                img_status.setVisibility(View.GONE);
            }

            tv_realName.setText(oneItem.getRealName());
            tv_deptName.setText(oneItem.getDeptName());
            tv_workDate.setText(oneItem.getWorkDate());


            // The add time is shown to the minute as year-month-day hour:minute. The getAddTime
            // value must be something SimpleDateFormat.format accepts, such as a Date or a Number.
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String a1 = format1.format(oneItem.getAddTime());
            tv_addTime.setText(a1);
            tv_descriptions.setText(oneItem.getDescriptions());

            // The expand and collapse icons swap visibility along with list two, so after a click
            // only one of them shows. img_shouqi is not set in loadInfo, so its visibility on
            // first display comes from the layout.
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


        } else finish();
    }
    /**
     * Only errorNum 3 is handled, and any other value does nothing. A new dialog is built on each
     * call and kept in the field so that its confirm listener can dismiss it.
     */
    public void alarmError(int errorNum, String messsage) {

        // 弹出校验信息
        switch (errorNum) {
            case 3:
                selfOnlyDialog = new SelfOnlyDialog(this);
                // The title is set to a single space rather than text.
                selfOnlyDialog.setTitle(" ");
                selfOnlyDialog.setMessage(messsage);
                selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                    @Override
                    public void onYesOnlyClick() {
                        selfOnlyDialog.dismiss();

                    }
                });
                selfOnlyDialog.show();
                break;

        }
    }

    /**
     * The back key closes the screen. Every key returns false, so the event is reported as not
     * consumed.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handle the back button
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;

    }
}
