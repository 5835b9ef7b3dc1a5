/*
 * Shows one resignation record passed in through the starting Intent as a serialized RenshiItem
 * under "oneItem", filling text views, an approval history and two images. onCreate installs the
 * custom title, then init looks up the views and builds two empty approval lists with their
 * adapters. loadInfo must run after init because it fills those lists and binds every listener.
 * The approval history is split at four entries into an always-shown list and a collapsible
 * overflow list. showRequestView fetches the images asynchronously and keeps the full-size bitmaps
 * in bitmap1 and bitmap2, which feed showImg1 and showImg2 to open a dialog hosting a ViewArea.
 */
package com.priledor.view.renshi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.control.diy.CustomDialog;
import com.control.diy.ListView4ScrollView;
import com.control.diy.ViewArea;
import com.belrara.model.ExamineItem;
import com.belrara.model.RenshiItem;
import com.jieguanyi.R;
import com.priledor.view.ExamineAdapter;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.ExitApp;
import com.rentarex.util.HttpUtil;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.List;

public class LizhiDetails extends Activity {
    /**
     * id holds the record id as text; loadInfo sets it from item.
     */
    private String id="";
    private int leave_id=0;
    private RenshiItem item;
    private SelfOnlyDialog selfOnlyDialog;

    private ListView4ScrollView list_shenhe1;
    private ListView4ScrollView list_shenhe2;

    private TextView tv_suozaixiangmu,tv_gonghao,lizhi_detail_name,lizhi_detail_sex,lizhi_detail_shenfenzhengnum,lizhi_detail_birth
            ,lizhi_detail_nationality,lizhi_detail_address,lizhi_detail_address_now,zhiwu,gangwei
            ,gangwei_type,banci,lizhi_detail_ruzhi_time,yuangong_status
            ,tv_lizhishijian,tv_yuanyin,tv_beizhu,tv_contractDateEnd;

    private ImageView  img1, img2;
    /**
     * bitmap records the full-size image last opened in a dialog. bitmap1 and bitmap2 stay null
     * until the matching download succeeds, and that null check is what gates the click handlers
     * on img1 and img2.
     */
    private Bitmap bitmap = null;
    private Bitmap bitmap1 =null;
    private Bitmap bitmap2 =null;
    private TextView tv_show_blank;

    private LinearLayout loadImgLinear;
    private  RadioButton backButton;	//返回按钮
    private  Button sendButton;	//修改按钮

    /**
     * examineList1 holds the first four approval entries and examineList2 holds the rest. The
     * adapters wrap these same list objects, so loadInfo changes the lists in place and then
     * notifies the adapters.
     */
    private ExamineAdapter examineAdapter1;
    private List<ExamineItem> examineList1;
    private ExamineAdapter examineAdapter2;
    private List<ExamineItem> examineList2;

    private ImageView  img_btn;
    private ImageView  img_shouqi;
    private LinearLayout ly_shenhe;

    /*预览图片*/
    private LinearLayout ll_viewArea;
    /**
     * These are overwritten by each image dialog, so they always point at the views of the newest
     * dialog.
     */
    private ViewArea viewArea;
    private Gallery mGallery;
    private LinearLayout.LayoutParams parm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // This must come before setContentView, because Android accepts window feature requests
        // only before content is set; setFeatureInt then installs the title layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        LoginHandler.activity1=this;
        setContentView(R.layout.lizhi_details);

        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);

        TextView textView = (TextView) getWindow().findViewById(R.id.top_title);
        textView.setText("离职详情");
        // The button's visibility, label and click action are decided later in loadInfo from the
        // record's status and edit flag.
        sendButton = (Button) findViewById(R.id.top_caozuo);

        // init must run first, because loadInfo dereferences the views and adapters it creates.
        init();
        loadInfo();
    }
    /**
     * Finds each detail view and creates the two empty approval lists with their adapters; it
     * binds no record data and attaches no listeners.
     */
    private void init(){
        ly_shenhe=(LinearLayout)findViewById(R.id.ly_shenhe);
        list_shenhe1=(ListView4ScrollView)findViewById(R.id.list_shenhe1);
        img_btn=(ImageView) findViewById(R.id.img_btn);
        img_shouqi=(ImageView) findViewById(R.id.img_shouqi);
        list_shenhe2=(ListView4ScrollView)findViewById(R.id.list_shenhe2);

        examineList1 = new ArrayList<ExamineItem>();
        examineAdapter1 = new ExamineAdapter(this, examineList1);
        examineList2 = new ArrayList<ExamineItem>();
        examineAdapter2 = new ExamineAdapter(this, examineList2);

        tv_suozaixiangmu=(TextView)findViewById(R.id.tv_suozaixiangmu);
        tv_gonghao=(TextView)findViewById(R.id.tv_gonghao);
        lizhi_detail_name=(TextView)findViewById(R.id.lizhi_detail_name);
        lizhi_detail_sex=(TextView)findViewById(R.id.lizhi_detail_sex);
        lizhi_detail_shenfenzhengnum=(TextView)findViewById(R.id.lizhi_detail_shenfenzhengnum);
        lizhi_detail_birth=(TextView)findViewById(R.id.lizhi_detail_birth);
        lizhi_detail_nationality=(TextView)findViewById(R.id.lizhi_detail_nationality);
        lizhi_detail_address=(TextView)findViewById(R.id.lizhi_detail_address);
        lizhi_detail_address_now=(TextView)findViewById(R.id.lizhi_detail_address_now);
        zhiwu=(TextView)findViewById(R.id.zhiwu);
        gangwei=(TextView)findViewById(R.id.gangwei);
        gangwei_type=(TextView)findViewById(R.id.gangwei_type);
        banci=(TextView)findViewById(R.id.banci);
        lizhi_detail_ruzhi_time=(TextView)findViewById(R.id.lizhi_detail_ruzhi_time);
        yuangong_status=(TextView)findViewById(R.id.yuangong_status);
        tv_lizhishijian=(TextView)findViewById(R.id.tv_lizhishijian);
        tv_yuanyin=(TextView)findViewById(R.id.tv_yuanyin);
        tv_beizhu=(TextView)findViewById(R.id.tv_beizhu);

        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        tv_show_blank=(TextView)findViewById(R.id.tv_show_blank);
        tv_contractDateEnd=(TextView)findViewById(R.id.tv_contractDateEnd);

        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
    }
    /**
     * Back Button
     */
    private View.OnClickListener backPage = new View.OnClickListener() {
        public void onClick(View v) {
            LizhiDetails.this.finish();
        }
    };

    private void loadInfo(){
        // With no extras there is no record to show, so the Lizhi list screen is opened and this
        // one closes. The return keeps the rest of the method from running without an item.
        if(getIntent().getExtras()==null){
            Intent intent=new Intent(LizhiDetails.this, Lizhi.class);
            startActivity(intent);
            this.finish();
            return;
        }else {
            // The same record object is handed on to LizhiEdit under the same key when the user
            // edits.
            item=(RenshiItem)getIntent().getSerializableExtra("oneItem");
            id=item.getId()+"";

            // The edit button is shown only when status is 1 or 2 and isAllowEdit is 1. Every
            // other combination hides it with INVISIBLE, which keeps its space in the title bar.
            if(item.getStatus() == 1) {
                if (item.getIsAllowEdit()==1){
                    sendButton.setVisibility(View.VISIBLE);
                    sendButton.setText("修改");
                    sendButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent=new Intent(LizhiDetails.this, LizhiEdit.class);
                            intent.putExtra("oneItem", item);
                            startActivity(intent);
                        }
                    });
                }else {
                    sendButton.setVisibility(View.INVISIBLE);
                }
            }else if(item.getStatus() == 2){
                if (item.getIsAllowEdit() == 1) {
                    sendButton.setVisibility(View.VISIBLE);
                    sendButton.setText("修改");
                    sendButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The editor opens only while the button still carries the edit label
                            // set just above.
                            if (sendButton.getText().toString().equals("修改")) {
                                Intent intent = new Intent(LizhiDetails.this, LizhiEdit.class);
                                intent.putExtra("oneItem", item);
                                startActivity(intent);
                            }
                        }
                    });
                }else {
                    sendButton.setVisibility(View.INVISIBLE);
                }
            }else{
                sendButton.setVisibility(View.INVISIBLE);
            }

            // Example: with 6 approval entries, indices 0 to 3 go to the first list, and 4 and 5
            // go to the second list, which starts collapsed behind img_btn. With 4 or fewer
            // entries, all of them go to the first list and the expand control stays hidden.
            ly_shenhe.setVisibility(View.VISIBLE);
            if(item.getExamineList().size()>4){
                img_btn.setVisibility(View.VISIBLE);
                list_shenhe2.setVisibility(View.VISIBLE);

                List<ExamineItem> pres1=new ArrayList<ExamineItem>();
                List<ExamineItem> pres2=new ArrayList<ExamineItem>();
                for(int i=0;i<item.getExamineList().size();i++){
                    if(i<4){
                        pres1.add(item.getExamineList().get(i));
                    }else{
                        pres2.add(item.getExamineList().get(i));
                    }
                }

                if(examineList1!=null){
                    examineList1.clear();
                }
                if(examineList2!=null){
                    examineList2.clear();
                }
                examineList1.addAll(pres1);
                // Each list's adapter is set and then notified, so the list draws the refreshed
                // contents.
                list_shenhe1.setAdapter(examineAdapter1);
                examineAdapter1.notifyDataSetChanged();

                // The overflow list starts collapsed; the img_btn click expands it.
                list_shenhe2.setVisibility(View.GONE);
                examineList2.addAll(pres2);
                list_shenhe2.setAdapter(examineAdapter2);
                examineAdapter2.notifyDataSetChanged();

            }else{
                img_btn.setVisibility(View.GONE);
                list_shenhe2.setVisibility(View.GONE);
                if(examineList1!=null){
                    examineList1.clear();
                }
                examineList1.addAll(item.getExamineList());
                list_shenhe1.setAdapter(examineAdapter1);
                examineAdapter1.notifyDataSetChanged();
            }

            // Any nonzero isAddBlacklist value shows the tv_show_blank notice, and 0 hides it.
            if(item.getIsAddBlacklist()==0){
                tv_show_blank.setVisibility(View.GONE);
            }else {
                tv_show_blank.setVisibility(View.VISIBLE);
            }

            tv_suozaixiangmu.setText(item.getD_name());
            tv_gonghao.setText(item.getU_name());
            lizhi_detail_name.setText(item.getReal_name());
            lizhi_detail_shenfenzhengnum.setText(item.getIdentity_card());
            // Sex code 1 shows the male label; any other value, including 0, shows the female
            // label.
            if(item.getSex()==1){
                lizhi_detail_sex.setText("男");
            }else{
                lizhi_detail_sex.setText("女");
            }
            lizhi_detail_birth.setText(item.getBirthday());
            lizhi_detail_nationality.setText(item.getNation());
            lizhi_detail_address.setText(item.getAddress());
            lizhi_detail_address_now.setText(item.getAddressNow());
            zhiwu.setText(item.getWorkName());
            gangwei.setText(item.getPostName());
            gangwei_type.setText(item.getPostCategoryName());
            banci.setText(item.getShiftName());
            yuangong_status.setText(item.getJob_status());
            tv_contractDateEnd.setText(item.getContractDateEnd());
            // A join date that is the literal text "null" or is empty shows as blank; any other
            // value is shown as received.
            if(item.getJoin_date().equals("null") || item.getJoin_date().equals("")){
                lizhi_detail_ruzhi_time.setText("");
            }else{
                lizhi_detail_ruzhi_time.setText(item.getJoin_date());
            }
            tv_lizhishijian.setText(item.getDate_leave());
            tv_yuanyin.setText(item.getLeaveReason());
           tv_beizhu.setText(item.getDescription());

            // Taps do nothing until the matching full-size image has downloaded, because only the
            // callbacks in showRequestView set bitmap1 and bitmap2.
            img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bitmap1 != null) {
                        bitmap = bitmap1;
                        showImg1(bitmap1);
                    }
                }
            });
            img2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bitmap2 != null) {
                        bitmap = bitmap2;
                        showImg2(bitmap2);
                    }
                }
            });

            // Loading starts if at least one of the two image URLs is non-null; showRequestView
            // checks each URL again on its own.
            if (item.getQuit_sign_img() != null || item.getQuit_xieyi_img() != null){
                showRequestView();
            }

            // img_btn and img_shouqi swap visibility to expand or collapse the overflow approval
            // list, so after either click exactly one of the pair is visible.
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
    }


    /**
     * 接口错误提示
     * @param errorNum	错误类型
     * @param msg 错误信息的提示
     */
    public void alarmError(int errorNum, String msg){
        // Only error types 3 and 4 produce a dialog, and any other value is ignored. Type 3 only
        // shows msg; type 4 also opens LoginActivity after the user confirms, without finishing
        // this screen.
        if(errorNum==3){
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        }else if(errorNum==4){
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(msg);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                    Intent intent=new Intent(LizhiDetails.this, LoginActivity.class);
                    startActivity(intent);
                }
            });
            selfOnlyDialog.show();
        }
    }


    /**
     * 图片加载
     */
    private void showRequestView() {
        // The first image is loaded two ways. Glide draws it into img1 directly, while HttpUtil
        // fetches a Bitmap whose callback replaces the drawn image with a thumbnail and keeps the
        // full bitmap for the dialog.
        if(item.getQuit_sign_img()!= null) {
            final String imgUri = item.getQuit_sign_img();
            // The URL is stored as the view's tag, so the callback can check that the bitmap still
            // belongs to this view before using it.
            img1.setTag(imgUri);
            Glide.with(LizhiDetails.this).load(imgUri).into(img1);
            HttpUtil.loadImage(imgUri, new HttpUtil.ImageCallback() {
                @Override
                public void imageLoaded(Bitmap imageBitmap, String url) {
                    if (imageBitmap != null) {
                        if (url.equals(img1.getTag())) {
                            // extractThumbnail scales and center-crops to exactly 300 by 100. For
                            // example, a 900 by 600 source is scaled by max(300/900, 100/600) =
                            // 1/3 to 300 by 200, then cropped to its middle 100 rows.
                            Bitmap thumbnail = ThumbnailUtils.extractThumbnail(imageBitmap, 300, 100);
                            img1.setImageBitmap(thumbnail);
                            bitmap1 = imageBitmap;
                        }
                    }
                }
            });
        }
        // The second image goes only through HttpUtil, so img2 keeps its previous content until
        // the callback delivers a 60 by 60 center-cropped thumbnail.
        if(item.getQuit_xieyi_img()!=null) {
            final String imgUri2 = item.getQuit_xieyi_img();
            img2.setTag(imgUri2);
            HttpUtil.loadImage(imgUri2, new HttpUtil.ImageCallback() {
                @Override
                public void imageLoaded(Bitmap imageBitmap, String url) {
                    if (imageBitmap != null) {
                        if (url.equals(img2.getTag())) {
                            Bitmap thumbnail = ThumbnailUtils.extractThumbnail(imageBitmap, 60, 60);
                            img2.setImageBitmap(thumbnail);
                            bitmap2 = imageBitmap;
                        }
                    }
                }
            });
        }
    }

    /**
     * Inflates progress_dialog1 and puts a ViewArea built from the given bitmap into its
     * ll_viewArea container, filling it and centered. It then shows the dialog through
     * CustomDialog.Builder, and the close icon dismisses it through the same builder.
     */
    private void showImg1(Bitmap bit) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View customView = inflater.inflate(R.layout.progress_dialog1, null);
        ImageView closeBtn = (ImageView) customView
                .findViewById(R.id.close_btn);
        ll_viewArea = (LinearLayout) customView.findViewById(R.id.ll_viewArea);

        parm = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        parm.gravity = Gravity.CENTER;
        viewArea = new ViewArea(this, bit);
        ll_viewArea.addView(viewArea, parm);

        builder.setView(customView);
        builder.show();
        // The listener is attached after show, which still works because it only acts on a later
        // click.
        closeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    /**
     * Performs the same steps as showImg1, here for the second image.
     */
    private void showImg2(Bitmap bit) {
        final CustomDialog.Builder builder = new CustomDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View customView = inflater.inflate(R.layout.progress_dialog1, null);
        ImageView closeBtn = (ImageView) customView
                .findViewById(R.id.close_btn);
        ll_viewArea = (LinearLayout) customView.findViewById(R.id.ll_viewArea);

        parm = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        parm.gravity = Gravity.CENTER;
        viewArea = new ViewArea(this, bit);
        ll_viewArea.addView(viewArea, parm);

        builder.setView(customView);
        builder.show();
        closeBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }


}
