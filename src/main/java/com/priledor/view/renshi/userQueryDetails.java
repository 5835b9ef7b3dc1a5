/*
 * Shows one employee record that arrives in the launching Intent as a serialized RenshiItem under
 * "oneItem". onCreate sets up the custom title bar and then calls loadInfo. loadInfo binds every
 * view, fills the text fields from the record, chooses which sections are visible from the
 * "status" and "isAppOpenShebaoCard" extras, and starts image downloads whose full-size bitmaps
 * are kept in fields for tap-to-enlarge dialogs. getData must run after loadInfo, because it reads
 * item and the loadImgLinear overlay. getData requests field options from "/ruzhiOption4", and the
 * OPTION4 handler puts a star drawable on the xing_N labels of fields flagged as required. If the
 * Intent has no extras, loadInfo redirects to Ruzhi and finishes, and onCreate skips getData.
 */
package com.priledor.view.renshi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.control.diy.AgeUtils;
import com.control.diy.CustomDialog;
import com.control.diy.ListView4ScrollView;
import com.control.diy.ViewArea;
import com.belrara.model.ExamineItem;
import com.belrara.model.Option;
import com.belrara.model.OtherList;
import com.belrara.model.RenshiItem;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.ExitApp;
import com.rentarex.util.HttpUtil;
import com.rentarex.util.HttpUtil.ImageCallback;
import com.rentarex.util.SelfOnlyDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State lives in fields that are shared by loadInfo, the image callbacks, the click listeners and
 * the OPTION4 handler. All of these run on the main thread through the Activity and the Handler,
 * apart from HttpUtil callbacks, whose thread is decided by HttpUtil.
 */
public class userQueryDetails extends Activity {
	private RadioButton backButton;
	private TextView topCaozuo;
	/**
	 * Each of these TextViews is bound with findViewById in loadInfo before any setText call, and
	 * is filled from the matching RenshiItem getter.
	 */
	private TextView tv_xingming,sex,tv_shenfenzheng,tv_birth,tv_age,tv_nationality,tv_address,tv_nowaddress,
					 tv_gonghao,tv_suozaixiangmu,tv_zhiwu,tv_gangwei,tv_gangwei_type,tv_shijian,
					 tv_shouji,tv_contractDateEnd,tv_banci,zhuangtai,tv_type,tv_urgent_real_name,tv_urgent_mobile,tv_shebaoCard,tv_account,tv_bank;
	/**
	 * These sections are toggled in loadInfo. salary_tv, ly_salary, other_tv and other_ly are
	 * always set to GONE, whatever the record holds.
	 */
	private LinearLayout salary_tv,other_tv,other_ly,ly_salary,ly_type,ly_other,ly_shenhe,ly_isAppOpenShebaoCard;
	private ListView4ScrollView list_other,examineListView4ScrollView;
	private SimpleAdapter examineAdapter;
	/**
	 * Thumbnail views for the record's images. A tap opens the enlarge dialog only once the
	 * matching full-size bitmap field has been filled by its download callback.
	 */
	private ImageView img1,img2,img3,img4,img5,img6,img7,img8,img_status,img_zhidu;
	private TextView shenhe_tv_name,shenhe_tv_status,shenhe_tv_liucheng;
	private ImageView shenhe_img_head;
	private LinearLayout ly_lz;
	private TextView  lz_tv_lizhishijian,lz_tv_yuanyin,lz_tv_beizhu;
	private	ImageView 	lz_img1,lz_img2;
	private	Gallery mGallery;
	/**
	 * The initial 1 is always overwritten in loadInfo from the "status" extra, which defaults to 0
	 * when absent. Only the value 1 shows the edit action and hides the departure section.
	 */
	private int status = 1;  //0离职,1在职
	/**
	 * The record being shown. It is passed on unchanged to userEdit and ShenHeLiuCheng, and
	 * getData sends its id to the server.
	 */
	private RenshiItem item;
	/**
	 * Backing list of otherDetailsAdapter. It is refilled in place with clear and addAll, so the
	 * adapter keeps seeing the same list instance.
	 */
	private List<OtherList> otherList;
	private UserOtherDetailsAdapter otherDetailsAdapter;
	
	/**
	 * bitmap records the last image opened by a tap. bitmap1 to bitmap8, bitmap11, bitmap12 and
	 * bitmap13 hold the full-size downloads and are assigned only in the download callbacks, so
	 * they stay null until their image arrives.
	 */
	private Bitmap bitmap =null;
	private Bitmap bitmap1 =null;
	private Bitmap bitmap2 =null;
	private Bitmap bitmap3 =null;
	private Bitmap bitmap4 =null;
	private Bitmap bitmap5 =null;
	private Bitmap bitmap6 =null;
	private Bitmap bitmap7 =null;
	private Bitmap bitmap8 =null;
	private Bitmap bitmap11 =null;
	private Bitmap bitmap12 =null;
	private Bitmap bitmap13 =null;
	/**
	 * Recreated on every showImg or showImg1 call, so only the most recent dialog's parameters are
	 * kept here.
	 */
	private LinearLayout.LayoutParams parm;

	private List<ExamineItem> examineList = null;
	private List<Map< String, Object >> examineMapList = new ArrayList<Map< String, Object >>();
	
	
	/**
	 * Overwritten in loadInfo from the "isAppOpenShebaoCard" extra, with a default of 0. The value
	 * 1 shows the social security card row, and anything else hides it.
	 */
	private int isAppOpenShebaoCard = 0;  //报了社保
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Adds this activity to the ExitApp singleton's activity list.
        ExitApp.getInstance().addActivity(this);
        // Stores this activity in the static LoginHandler.activity2 field.
        LoginHandler.activity2 = this;
       
        // requestWindowFeature must run before setContentView, or Android throws. setFeatureInt
        // must come after it to install the custom title layout.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); 
        setContentView(R.layout.entry_query_details);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1); 

		// The back, title and action views belong to the custom title layout, so they are looked
		// up through the window.
		backButton = (RadioButton)getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
        TextView title = (TextView)getWindow().findViewById(R.id.top_title);
        title.setText("员工详情");
       
        topCaozuo = (TextView)getWindow().findViewById(R.id.top_caozuo);
        topCaozuo.setText("修改");
        
        // Opens userEdit with the current record. loadInfo makes this action visible only when
        // status is 1.
        topCaozuo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				
				intent.setClass(userQueryDetails.this, userEdit.class);
				intent.putExtra("oneItem", item);
				
				userQueryDetails.this.startActivity(intent);
			}
        });
        
        // One star drawable is loaded here and shared by every required-field label that OPTION4
        // marks.
        Resources res=getResources();   //必星号
        drawable=res.getDrawable(R.drawable.xing);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());//必须设置图片大小，否则不显示
        
        // loadInfo finishes the activity when there are no extras, and returns before item and
        // loadImgLinear are set. The isFinishing check keeps getData from running in that state.
        loadInfo();
        if (isFinishing()) {
            return;
        }
        getData();
    }
	
	/**
	 * Shows the overlay, then sends a GET to "/ruzhiOption4" with the record's id as the single
	 * "userId" parameter. For example, id 42 is sent as the string "42". OPTION4 hides the overlay
	 * again on both success and failure.
	 */
	private void getData(){
		loadImgLinear.setVisibility(View.VISIBLE);  //遮罩
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", ""+item.getId());
		
		// The result comes back to OPTION4 as a Message. Its Bundle is read for "result" (an
		// Option), and for "errorNum" and "msg" when the result is null.
		AsyncHttpHelper<Option> helper = new AsyncHttpHelper<Option>(userQueryDetails.this,OPTION4,"/ruzhiOption4",Option.class,params);
		helper.doGet();
	}
	
	
	/**
	 * Created during field initialisation on the main thread, so handleMessage runs on the main
	 * thread and may touch views. The overlay is hidden first so that it goes away on both paths.
	 */
	private Handler OPTION4 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
		
			Option option=(Option)data.getSerializable("result");
			// A null result means the request failed. alarmError shows a dialog only for error
			// numbers 3 and 4, and any other number is silently ignored.
			if(option==null) {
				int errorNum=data.getInt("errorNum");
				String message=data.getString("msg");
				alarmError(errorNum,message);
			}else {	
					
					// Each hiring entry pairs a dataId, which picks the xing_N label with the same
					// number, with an isMust flag. isMust 1 sets the star, and any other value
					// clears it. For example, dataId 5 with isMust 1 stars xing_5. dataId 22, and
					// any id outside 0..21 and 23, matches no label and is skipped. Labels that
					// receive no entry keep their layout drawable, and for a repeated dataId the
					// later entry wins.
					if(option.getRuZhiList().size()>0){  //入职
						for (int i=0;i<option.getRuZhiList().size();i++) {
							if(option.getRuZhiList().get(i).getDataId()==0){  
								if(option.getRuZhiList().get(i).getIsMust()==1){
									xing_0.setCompoundDrawables(drawable, null, null, null);
								}else{
									xing_0.setCompoundDrawables(null, null, null, null);
								}
							}
							if(option.getRuZhiList().get(i).getDataId()==1){  
								if(option.getRuZhiList().get(i).getIsMust()==1){
									xing_1.setCompoundDrawables(drawable, null, null, null);
								}else{
									xing_1.setCompoundDrawables(null, null, null, null);
								}
							}
							if(option.getRuZhiList().get(i).getDataId()==2){  
								if(option.getRuZhiList().get(i).getIsMust()==1){
									xing_2.setCompoundDrawables(drawable, null, null, null);
								}else{
									xing_2.setCompoundDrawables(null, null, null, null);
								}
							}	if(option.getRuZhiList().get(i).getDataId()==3){  
								if(option.getRuZhiList().get(i).getIsMust()==1){
									xing_3.setCompoundDrawables(drawable, null, null, null);
								}else{
									xing_3.setCompoundDrawables(null, null, null, null);
								}
							}if(option.getRuZhiList().get(i).getDataId()==4){  
								if(option.getRuZhiList().get(i).getIsMust()==1){
									xing_4.setCompoundDrawables(drawable, null, null, null);
								}else{
									xing_4.setCompoundDrawables(null, null, null, null);
								}
							}if(option.getRuZhiList().get(i).getDataId()==5){  
								if(option.getRuZhiList().get(i).getIsMust()==1){
									xing_5.setCompoundDrawables(drawable, null, null, null);
								}else{
									xing_5.setCompoundDrawables(null, null, null, null);
								}
							}if(option.getRuZhiList().get(i).getDataId()==6){  
								if(option.getRuZhiList().get(i).getIsMust()==1){
									xing_6.setCompoundDrawables(drawable, null, null, null);
								}else{
									xing_6.setCompoundDrawables(null, null, null, null);
								}
							}if(option.getRuZhiList().get(i).getDataId()==7){  
								if(option.getRuZhiList().get(i).getIsMust()==1){
									xing_7.setCompoundDrawables(drawable, null, null, null);
								}else{
									xing_7.setCompoundDrawables(null, null, null, null);
								}
							}if(option.getRuZhiList().get(i).getDataId()==8){  
								if(option.getRuZhiList().get(i).getIsMust()==1){
									xing_8.setCompoundDrawables(drawable, null, null, null);
								}else{
									xing_8.setCompoundDrawables(null, null, null, null);
								}
							}if(option.getRuZhiList().get(i).getDataId()==9){  
								if(option.getRuZhiList().get(i).getIsMust()==1){
									xing_9.setCompoundDrawables(drawable, null, null, null);
								}else{
									xing_9.setCompoundDrawables(null, null, null, null);
								}
							}if(option.getRuZhiList().get(i).getDataId()==10){  
								if(option.getRuZhiList().get(i).getIsMust()==1){
									xing_10.setCompoundDrawables(drawable, null, null, null);
								}else{
									xing_10.setCompoundDrawables(null, null, null, null);
								}
							}if(option.getRuZhiList().get(i).getDataId()==11){  
								if(option.getRuZhiList().get(i).getIsMust()==1){
									xing_11.setCompoundDrawables(drawable, null, null, null);
								}else{
									xing_11.setCompoundDrawables(null, null, null, null);
								}
							}if(option.getRuZhiList().get(i).getDataId()==12){  
								if(option.getRuZhiList().get(i).getIsMust()==1){
									xing_12.setCompoundDrawables(drawable, null, null, null);
								}else{
									xing_12.setCompoundDrawables(null, null, null, null);
								}
							}if(option.getRuZhiList().get(i).getDataId()==13){  
								if(option.getRuZhiList().get(i).getIsMust()==1){
									xing_13.setCompoundDrawables(drawable, null, null, null);
								}else{
									xing_13.setCompoundDrawables(null, null, null, null);
								}
							}if(option.getRuZhiList().get(i).getDataId()==14){  
								if(option.getRuZhiList().get(i).getIsMust()==1){
									xing_14.setCompoundDrawables(drawable, null, null, null);
								}else{
									xing_14.setCompoundDrawables(null, null, null, null);
								}
							}if(option.getRuZhiList().get(i).getDataId()==15){  
								if(option.getRuZhiList().get(i).getIsMust()==1){
									xing_15.setCompoundDrawables(drawable, null, null, null);
								}else{
									xing_15.setCompoundDrawables(null, null, null, null);
								}
							}if(option.getRuZhiList().get(i).getDataId()==16){  
								if(option.getRuZhiList().get(i).getIsMust()==1){
									xing_16.setCompoundDrawables(drawable, null, null, null);
								}else{
									xing_16.setCompoundDrawables(null, null, null, null);
								}
							}if(option.getRuZhiList().get(i).getDataId()==17){  
								if(option.getRuZhiList().get(i).getIsMust()==1){
									xing_17.setCompoundDrawables(drawable, null, null, null);
								}else{
									xing_17.setCompoundDrawables(null, null, null, null);
								}
							}if(option.getRuZhiList().get(i).getDataId()==18){  
								if(option.getRuZhiList().get(i).getIsMust()==1){
									xing_18.setCompoundDrawables(drawable, null, null, null);
								}else{
									xing_18.setCompoundDrawables(null, null, null, null);
								}
							}if(option.getRuZhiList().get(i).getDataId()==19){  
								if(option.getRuZhiList().get(i).getIsMust()==1){
									xing_19.setCompoundDrawables(drawable, null, null, null);
								}else{
									xing_19.setCompoundDrawables(null, null, null, null);
								}
							}if(option.getRuZhiList().get(i).getDataId()==20){  
								if(option.getRuZhiList().get(i).getIsMust()==1){
									xing_20.setCompoundDrawables(drawable, null, null, null);
								}else{
									xing_20.setCompoundDrawables(null, null, null, null);
								}
							}if(option.getRuZhiList().get(i).getDataId()==21){  
								if(option.getRuZhiList().get(i).getIsMust()==1){
									xing_21.setCompoundDrawables(drawable, null, null, null);
								}else{
									xing_21.setCompoundDrawables(null, null, null, null);
								}
							}
							
							if(option.getRuZhiList().get(i).getDataId()==23){  
								if(option.getRuZhiList().get(i).getIsMust()==1){
									xing_23.setCompoundDrawables(drawable, null, null, null);
								}else{
									xing_23.setCompoundDrawables(null, null, null, null);
								}
							}
							
						}
					}
					
					// Departure entries use the same rule, but only dataId 24 and 25 have labels.
					if(option.getLiZhiList().size()>0){  //离职
						for (int i=0;i<option.getLiZhiList().size();i++) {	
							if(option.getLiZhiList().get(i).getDataId()==24){ 
								if(option.getLiZhiList().get(i).getIsMust()==1){
									xing_24.setCompoundDrawables(drawable, null, null, null);
								}else{
									xing_24.setCompoundDrawables(null, null, null, null);
								}
							}
							
							if(option.getLiZhiList().get(i).getDataId()==25){ 
								if(option.getLiZhiList().get(i).getIsMust()==1){
									xing_25.setCompoundDrawables(drawable, null, null, null);
								}else{
									xing_25.setCompoundDrawables(null, null, null, null);
								}
							}
							
						}
					}
			}	
		}
	};

	/**
	 * Reads the extras, binds all views, fills the fields, sets section visibility and starts
	 * image loading. It must run before getData, which depends on item and loadImgLinear.
	 */
	private void loadInfo() {
		Bundle bundle =this.getIntent().getExtras();
        // With no extras there is no record to show, so the user is sent to Ruzhi. This return
        // happens before any view is bound or item is set.
        if (bundle == null) {
        	Intent intent = new Intent(this, Ruzhi.class);
    		this.startActivity(intent);
    		this.finish();
        	return;
    	}
        shenhe_tv_name = (TextView)this.findViewById(R.id.shenhe_tv_name);
        shenhe_tv_status = (TextView)this.findViewById(R.id.shenhe_tv_status);
        shenhe_tv_liucheng = (TextView)this.findViewById(R.id.shenhe_tv_liucheng);
        shenhe_img_head = (ImageView)this.findViewById(R.id.shenhe_img_head);
        ly_shenhe = (LinearLayout)this.findViewById(R.id.ly_shenhe);
        img_status = (ImageView)this.findViewById(R.id.img_status);
        tv_xingming = (TextView)this.findViewById(R.id.tv_xingming);
        sex = (TextView)this.findViewById(R.id.sex);
        tv_shenfenzheng = (TextView)this.findViewById(R.id.tv_shenfenzheng);
        tv_birth = (TextView)this.findViewById(R.id.tv_birth);
        tv_age = (TextView)this.findViewById(R.id.tv_age);
        tv_nationality = (TextView)this.findViewById(R.id.tv_nationality);
        tv_address = (TextView)this.findViewById(R.id.tv_address);
        tv_nowaddress = (TextView)this.findViewById(R.id.tv_nowaddress);
        tv_gonghao = (TextView)this.findViewById(R.id.tv_gonghao);
        tv_suozaixiangmu = (TextView)this.findViewById(R.id.tv_suozaixiangmu);
        tv_zhiwu = (TextView)this.findViewById(R.id.tv_zhiwu);
        tv_gangwei = (TextView)this.findViewById(R.id.tv_gangwei);
        tv_gangwei_type = (TextView)this.findViewById(R.id.tv_gangwei_type);
        tv_banci = (TextView)this.findViewById(R.id.tv_banci);
        tv_shijian = (TextView)this.findViewById(R.id.tv_shijian);
        zhuangtai = (TextView)this.findViewById(R.id.zhuangtai);
        tv_type = (TextView)this.findViewById(R.id.tv_type);
        tv_contractDateEnd = (TextView)this.findViewById(R.id.tv_contractDateEnd);
        tv_shouji = (TextView)this.findViewById(R.id.tv_shouji);
      
        tv_urgent_real_name = (TextView)this.findViewById(R.id.tv_urgent_real_name);
        tv_urgent_mobile = (TextView)this.findViewById(R.id.tv_urgent_mobile);

        ly_isAppOpenShebaoCard = (LinearLayout)this.findViewById(R.id.ly_isAppOpenShebaoCard);
        tv_shebaoCard = (TextView)this.findViewById(R.id.tv_shebaoCard);
        
        tv_account = (TextView)this.findViewById(R.id.tv_account);
        tv_bank = (TextView)this.findViewById(R.id.tv_bank);
        
        other_tv = (LinearLayout)this.findViewById(R.id.other_tv);
        other_ly = (LinearLayout)this.findViewById(R.id.other_ly);
        
        ly_salary = (LinearLayout)this.findViewById(R.id.ly_salary);
        salary_tv = (LinearLayout)this.findViewById(R.id.salary_tv);
        ly_type = (LinearLayout)this.findViewById(R.id.ly_type);
        
        ly_other = (LinearLayout)this.findViewById(R.id.ly_other);
        list_other = (ListView4ScrollView)this.findViewById(R.id.list_other);
        
        otherList = new ArrayList<OtherList>();
        otherDetailsAdapter = new UserOtherDetailsAdapter(userQueryDetails.this, otherList);
        
        
        ly_lz = (LinearLayout)this.findViewById(R.id.ly_lz);
        lz_tv_lizhishijian = (TextView)this.findViewById(R.id.lz_tv_lizhishijian);
        lz_tv_yuanyin = (TextView)this.findViewById(R.id.lz_tv_yuanyin);
        lz_tv_beizhu = (TextView)this.findViewById(R.id.lz_tv_beizhu);
		lz_img2 = (ImageView)this.findViewById(R.id.lz_img2);
		lz_img1 = (ImageView)this.findViewById(R.id.lz_img1);
		
		
        xing_0= (TextView)this.findViewById(R.id.xing_0);
        xing_1= (TextView)this.findViewById(R.id.xing_1);
        xing_2= (TextView)this.findViewById(R.id.xing_2);
        xing_3= (TextView)this.findViewById(R.id.xing_3);
        xing_4= (TextView)this.findViewById(R.id.xing_4);
        xing_5= (TextView)this.findViewById(R.id.xing_5);
        xing_6= (TextView)this.findViewById(R.id.xing_6);
        xing_7= (TextView)this.findViewById(R.id.xing_7);
        xing_8= (TextView)this.findViewById(R.id.xing_8);
        xing_9= (TextView)this.findViewById(R.id.xing_9);
        xing_10= (TextView)this.findViewById(R.id.xing_10);
        xing_11= (TextView)this.findViewById(R.id.xing_11);
        xing_12= (TextView)this.findViewById(R.id.xing_12);
        xing_13= (TextView)this.findViewById(R.id.xing_13);
        xing_14= (TextView)this.findViewById(R.id.xing_14);
        xing_15= (TextView)this.findViewById(R.id.xing_15);
        xing_16= (TextView)this.findViewById(R.id.xing_16);
        xing_17= (TextView)this.findViewById(R.id.xing_17);
        xing_18= (TextView)this.findViewById(R.id.xing_18);
        xing_19= (TextView)this.findViewById(R.id.xing_19);
        xing_20= (TextView)this.findViewById(R.id.xing_20);
        xing_21= (TextView)this.findViewById(R.id.xing_21);
        xing_23= (TextView)this.findViewById(R.id.xing_23);
        
        xing_24= (TextView)this.findViewById(R.id.xing_24);
        xing_25= (TextView)this.findViewById(R.id.xing_25);
        
  
        // HappyApp.isJiazheng is a static flag. Only the value 0 hides the type row, and every
        // other value shows it.
        if(HappyApp.isJiazheng==0){
        	ly_type.setVisibility(View.GONE);
        }else{
        	ly_type.setVisibility(View.VISIBLE);
        }
        
		// The record and the two flags are read only after all views are bound, because the
		// visibility choices below need both.
		item = (RenshiItem)this.getIntent().getSerializableExtra("oneItem");
		isAppOpenShebaoCard = this.getIntent().getIntExtra("isAppOpenShebaoCard",0);
		status = this.getIntent().getIntExtra("status",0);
        
        // The review section is always hidden here, whatever the record holds.
        ly_shenhe.setVisibility(View.GONE);  //没有审核状态
        
        if(status==1){
        	topCaozuo.setVisibility(View.VISIBLE);
        	ly_lz.setVisibility(View.GONE);
        }else{
        	// INVISIBLE keeps the edit action's space in the title bar, where GONE would collapse
        	// it.
        	topCaozuo.setVisibility(View.INVISIBLE);
        	ly_lz.setVisibility(View.VISIBLE);
        }
        
        if(isAppOpenShebaoCard==1){
        	ly_isAppOpenShebaoCard.setVisibility(View.VISIBLE);
        }else{
        	ly_isAppOpenShebaoCard.setVisibility(View.GONE);
        }
        
        tv_xingming.setText(item.getReal_name());
        tv_gonghao.setText(item.getU_name());
        // Sex 1 shows 男, and every other value, including 0, shows 女.
        sex.setText(item.getSex()==1?"男":"女");
        
        // Types 1, 2 and 3 map to the three labels. Any other value leaves tv_type with its layout
        // text.
        if(item.getType()==1){
        	tv_type.setText("仅保洁");
        }else if(item.getType()==2){
        	tv_type.setText("保洁及家政");
        }else if(item.getType()==3){
        	tv_type.setText("仅家政");
        }
        
        tv_shenfenzheng.setText(item.getIdentity_card());
        tv_birth.setText(item.getBirthday());
 
		// The birthday is parsed as yyyy-MM-dd and passed to AgeUtils.getAge. For example,
		// "1990-05-20" becomes a Date before the age is computed. An empty value or "0000-00-00"
		// is skipped, and the age view keeps its layout text. SimpleDateFormat is lenient by
		// default, so "1990-13-01" parses as 1991-01-01. A ParseException is only printed, and the
		// age is left unset.
		SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-MM-dd");  
	 		
		if (!TextUtils.isEmpty(item.getBirthday()) && !"0000-00-00".equals(item.getBirthday())) {

		try{
			String birthday = item.getBirthday();
			Date birth=sdf1.parse(birthday); 
			int age = AgeUtils.getAge(birth);
			tv_age.setText(""+age);
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		}

        tv_nationality.setText(item.getNation());
        tv_address.setText(item.getAddress());
        tv_nowaddress.setText(item.getAddressNow());
        tv_suozaixiangmu.setText(item.getD_name());
        
        tv_zhiwu.setText(item.getWorkName());
        tv_gangwei.setText(item.getPostName());
        tv_gangwei_type.setText(item.getPostCategoryName());
        
        tv_banci.setText(item.getShiftName());
        // A join date that is null, or the literal string "null", is shown as an empty string.
        if(item.getJoin_date()!=null && !item.getJoin_date().equals("null")){
        	tv_shijian.setText(item.getJoin_date());
        }else{
        	tv_shijian.setText("");
        }
        zhuangtai.setText(item.getJob_status());
        tv_contractDateEnd.setText(item.getContractDateEnd());
        tv_shouji.setText(item.getMobile());
    
        tv_urgent_real_name.setText(item.getUrgentRealName());
        tv_urgent_mobile.setText(item.getUrgentMobile());
        
        tv_shebaoCard.setText(item.getShebaoCard());
        
       
        // The extra-items list and its section are shown only when the record has at least one
        // entry. The adapter is attached only on this path.
        if(item.getOtherList().size()>0){
			ly_other.setVisibility(View.VISIBLE);
			list_other.setVisibility(View.VISIBLE);
			
			// otherList was assigned just above, so this check always passes. Clearing and
			// refilling keeps the adapter's list instance unchanged.
			if(otherList!=null){
				otherList.clear();
			}
			
			otherList.addAll(item.getOtherList());
			
			list_other.setAdapter(otherDetailsAdapter);
			otherDetailsAdapter.notifyDataSetChanged();
			
		}else{
			ly_other.setVisibility(View.GONE);
			list_other.setVisibility(View.GONE);
		}

        tv_account.setText(item.getAccount());
        tv_bank.setText(item.getBank());
        
        
    
    	// The salary and other sections are hidden no matter what the record contains.
    	salary_tv.setVisibility(View.GONE);
    	ly_salary.setVisibility(View.GONE);
		other_tv.setVisibility(View.GONE);
		other_ly.setVisibility(View.GONE);
		
		
		
		img1 = (ImageView) this.findViewById(R.id.img1);
		img2 = (ImageView) this.findViewById(R.id.img2);
		img3 = (ImageView) this.findViewById(R.id.img3);
		img4 = (ImageView) this.findViewById(R.id.img4);
		img5 = (ImageView) this.findViewById(R.id.img5);
		img6 = (ImageView) this.findViewById(R.id.img6);
		img7 = (ImageView) this.findViewById(R.id.img7);
		img8 = (ImageView) this.findViewById(R.id.img8);
		img_zhidu = (ImageView) this.findViewById(R.id.img_zhidu);

		

		// Taps do nothing until the download callback has filled the matching bitmap field. When a
		// tap does open an image, bitmap records which one it was.
		img1.setOnClickListener(new OnClickListener(){
    		@Override
			public void onClick(View arg0) {
    			if(bitmap1!=null){
					bitmap = bitmap1;
    				showImg(bitmap1);
    			}
    		}});
		
		img2.setOnClickListener(new OnClickListener(){
    		@Override
			public void onClick(View arg0) {
    			if(bitmap2!=null){
					bitmap = bitmap2;
    				showImg(bitmap2);
    			}
    		}});
		
		img3.setOnClickListener(new OnClickListener(){
    		@Override
			public void onClick(View arg0) {
    			if(bitmap3!=null){
					bitmap = bitmap3;
    				showImg(bitmap3);
    			}
    		}});
		
		img4.setOnClickListener(new OnClickListener(){
    		@Override
			public void onClick(View arg0) {
    			if(bitmap4!=null){
					bitmap = bitmap4;
    				showImg(bitmap4);
    			}
    		}});
		
		img5.setOnClickListener(new OnClickListener(){
    		@Override
			public void onClick(View arg0) {
    			if(bitmap5!=null){
					bitmap = bitmap5;
    				showImg(bitmap5);
    			}
    		}});
		
		// img6 and img7 open through showImg1, which uses the progress_dialog1 layout. Every other
		// thumbnail uses showImg.
		img6.setOnClickListener(new OnClickListener(){
    		@Override
			public void onClick(View arg0) {
    			if(bitmap6!=null){
					bitmap = bitmap6;
    				showImg1(bitmap6);
    			}
    		}});
		
		img7.setOnClickListener(new OnClickListener(){
    		@Override
			public void onClick(View arg0) {
    			if(bitmap7!=null){
					bitmap = bitmap7;
    				showImg1(bitmap7);
    			}
    		}});
		
		
		img8.setOnClickListener(new OnClickListener(){
    		@Override
			public void onClick(View arg0) {
    			if(bitmap8!=null){
					bitmap = bitmap8;
    				showImg(bitmap8);
    			}
    		}});
		
		img_zhidu.setOnClickListener(new OnClickListener(){
    		@Override
			public void onClick(View arg0) {
    			if(bitmap11!=null){
					bitmap = bitmap11;
					showImg(bitmap11);
    			}
    		}});
		
		
		      // The departure fields are always filled, even when status 1 hides ly_lz.
		      lz_tv_lizhishijian.setText(item.getDate_leave());
		        lz_tv_yuanyin.setText(item.getLeaveReason());
		        lz_tv_beizhu.setText(item.getDescription());
		        
		        // lz_img2 shows the image stored in bitmap13, and lz_img1, below, shows bitmap12.
		        lz_img2.setOnClickListener(new OnClickListener(){
		    		@Override
					public void onClick(View arg0) {
		    			if(bitmap13!=null){
							bitmap = bitmap13;
		    				showImg(bitmap13);
		    			}
		    		}});
		        
		        lz_img1.setOnClickListener(new OnClickListener(){
		    		@Override
					public void onClick(View arg0) {
		    			if(bitmap12!=null){
							bitmap = bitmap12;
		    				showImg(bitmap12);
		    			}
		    		}});
		
		// The overlay must be bound before showRequestView, which hides it, and before getData,
		// which shows it. Moving this later would leave both calls with a null view.
		loadImgLinear = (LinearLayout) this.findViewById(R.id.requestLinear);
		
		// Images are fetched only if at least one of the twelve URLs is non-null. showRequestView
		// then checks each URL again on its own.
		if( item.getHetong_img() != null 
				|| item.getZiliao_img() != null 
				|| item.getPersonalImg() != null 
				|| item.getYihangka_img1() != null 
				|| item.getYihangka_img2() != null 
				|| item.getJoin_sign_img() != null 
							
				|| item.getIdentityCardImg1() != null 
				|| item.getIdentityCardImg2() != null 
				|| item.getJibingImg() != null 
				|| item.getZhiduImg() != null 
				
				|| item.getQuit_sign_img() != null 
				|| item.getQuit_xieyi_img() != null ){
			
			showRequestView();
			
		}		
		// Opens ShenHeLiuCheng with the current record.
		shenhe_tv_liucheng.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(userQueryDetails.this,
						ShenHeLiuCheng.class);
				intent.putExtra("oneItem", item);
				userQueryDetails.this.startActivity(intent);
			}
		});
	}

	
	
	//下载图片
	private void showRequestView() {
				// For each non-null URL, the target view is tagged with that URL before the
				// download starts. Each callback applies its bitmap only if the view's tag still
				// equals the URL that was loaded, so a stale download cannot overwrite a newer
				// one. The full bitmap goes into the matching field for the enlarge dialog, and
				// most views are given a small thumbnail instead.
				if(item.getPersonalImg() !=null){
	        		String url = item.getPersonalImg();
	        		img1.setTag(url);
	        		
	        		HttpUtil.loadImage(url, new ImageCallback() {
						
						@Override
						public void imageLoaded(Bitmap bitmap, String imageUrl) {
							// The personal photo is set at full size on img1, with no thumbnail.
							if(bitmap!=null && imageUrl.equals(img1.getTag())){
	        					img1.setImageBitmap(bitmap);
	        					bitmap1 = bitmap;
	        		        }
							
						}
					});
				}
								
				if(item.getHetong_img() !=null){
	        		String url = item.getHetong_img();
	        		img2.setTag(url);
	        		HttpUtil.loadImage(url, new ImageCallback() {
						
						@Override
						public void imageLoaded(Bitmap bitmap, String imageUrl) {
							if(bitmap!=null && imageUrl.equals(img2.getTag())){
								// extractThumbnail scales and centre-crops to exactly 50 by 60
								// pixels. A 1000 by 1200 image, for example, becomes 50 by 60. The
								// uncropped bitmap is kept in bitmap2 for the dialog.
								Bitmap bm = ThumbnailUtils.extractThumbnail(bitmap, 50, 60);
	        					img2.setImageBitmap(bm);
	        					bitmap2 = bitmap;
	        		        }
						}
					});
	        		
				}		
									
				if(item.getZiliao_img() !=null){
	        		String url = item.getZiliao_img();
	        		img3.setTag(url);
	        		HttpUtil.loadImage(url, new ImageCallback() {
						
						@Override
						public void imageLoaded(Bitmap bitmap, String imageUrl) {
							if(bitmap!=null && imageUrl.equals(img3.getTag())){
								Bitmap bm = ThumbnailUtils.extractThumbnail(bitmap, 50, 60);
	        					img3.setImageBitmap(bm);
	        					bitmap3 = bitmap;
	        		        }
						}
					});
	        		
				}
				
				if(item.getYihangka_img1() != null){
	        		String url = item.getYihangka_img1();
	        		img4.setTag(url);
					HttpUtil.loadImage(url, new ImageCallback() {
						
						@Override
						public void imageLoaded(Bitmap bitmap, String imageUrl) {
							if(bitmap!=null && imageUrl.equals(img4.getTag())){
	        					
	        					Bitmap bm = ThumbnailUtils.extractThumbnail(bitmap, 50, 60);
	        					img4.setImageBitmap(bm);
	        					bitmap4 = bitmap;
	        		        }
						}
					});
	        		
				}
				
				
		
		// The first identity card image goes to img5 and bitmap5, and opens through showImg.
		if(item.getIdentityCardImg1() !=null){
    		String url = item.getIdentityCardImg1();
    		img5.setTag(url);
    		HttpUtil.loadImage(url, new ImageCallback() {
				
				@Override
				public void imageLoaded(Bitmap bitmap, String imageUrl) {
					if(bitmap!=null && imageUrl.equals(img5.getTag())){
    					
    					Bitmap bm = ThumbnailUtils.extractThumbnail(bitmap, 50, 60);
    					img5.setImageBitmap(bm);
    					bitmap5 = bitmap;
    		        }
				}
			});
    		
		}
		
		
		
		
		// The second identity card image goes to img7 and bitmap7, not img6, and opens through
		// showImg1.
		if(item.getIdentityCardImg2() !=null){
    		String url = item.getIdentityCardImg2();
    		img7.setTag(url);
    		HttpUtil.loadImage(url, new ImageCallback() {
				
				@Override
				public void imageLoaded(Bitmap bitmap, String imageUrl) {
					if(bitmap!=null && imageUrl.equals(img7.getTag())){
    					
    					Bitmap bm = ThumbnailUtils.extractThumbnail(bitmap, 50, 60);
    					img7.setImageBitmap(bm);
    					bitmap7 = bitmap;
    		        }
				}
			});
    		
		}

		
		
		// Glide shows the join signature on img6. The HttpUtil callback only stores the full
		// bitmap in bitmap6 for the dialog and never changes img6.
		if(item.getJoin_sign_img() !=null){
    		String url = item.getJoin_sign_img();
    		img6.setTag(url);
    		Glide.with(this).load(url).into(img6);
    		
    		HttpUtil.loadImage(url, new ImageCallback() {
				
				@Override
				public void imageLoaded(Bitmap bitmap, String imageUrl) {
					if(bitmap!=null && imageUrl.equals(img6.getTag())){
    					
    					Bitmap bm = ThumbnailUtils.extractThumbnail(bitmap, 300, 300);
    					bitmap6 = bitmap;
    		        }
				}
			});
    		
		}
		
		
		if(item.getJibingImg() !=null){
    		String url = item.getJibingImg();
    		img8.setTag(url);
    		HttpUtil.loadImage(url, new ImageCallback() {
				
				@Override
				public void imageLoaded(Bitmap bitmap, String imageUrl) {
					if(bitmap!=null && imageUrl.equals(img8.getTag())){
    					Bitmap bm = ThumbnailUtils.extractThumbnail(bitmap, 50, 60);
    					img8.setImageBitmap(bm);
    					bitmap8 = bitmap;
    		        }
				}
			});
    		
		}
		
		
		// The zhidu image fills img_zhidu and bitmap11.
		if(item.getZhiduImg() !=null){
    		String url = item.getZhiduImg();
    		img_zhidu.setTag(url);
    		HttpUtil.loadImage(url, new ImageCallback() {
				
				@Override
				public void imageLoaded(Bitmap bitmap, String imageUrl) {
					if(bitmap!=null && imageUrl.equals(img_zhidu.getTag())){
    					Bitmap bm = ThumbnailUtils.extractThumbnail(bitmap, 50, 60);
    					img_zhidu.setImageBitmap(bm);
    					bitmap11 = bitmap;
    		        }
				}
			});
			
    	}
		
		
		// Glide shows the quit signature first. When the HttpUtil callback passes the tag check,
		// it replaces that with a 300 by 100 thumbnail and keeps the full bitmap in bitmap12.
		if(item.getQuit_sign_img() !=null){
    		String url = item.getQuit_sign_img();
    		lz_img1.setTag(url);
    		Glide.with(this).load(url).into(lz_img1);
    		HttpUtil.loadImage(url, new ImageCallback() {
				
				@Override
				public void imageLoaded(Bitmap bitmap, String imageUrl) {
					if(bitmap!=null && imageUrl.equals(lz_img1.getTag())){
						
						Bitmap bm = ThumbnailUtils.extractThumbnail(bitmap, 300, 100);
						lz_img1.setImageBitmap(bm);
						bitmap12 = bitmap;
			        }
				}
			});
			
    	}

		
		if(item.getQuit_xieyi_img() !=null){
    		String url = item.getQuit_xieyi_img();
    		lz_img2.setTag(url);
    		HttpUtil.loadImage(url, new ImageCallback() {
				
				@Override
				public void imageLoaded(Bitmap bitmap, String imageUrl) {
					if(bitmap!=null && imageUrl.equals(lz_img2.getTag())){
    					
    					// The quit agreement thumbnail is 60 by 60. The full bitmap is kept in
    					// bitmap13 for the lz_img2 tap.
    					Bitmap bm = ThumbnailUtils.extractThumbnail(bitmap, 60, 60);
    					lz_img2.setImageBitmap(bm);
    					bitmap13 = bitmap;
    		        }
				}
			});
			
    	}
		// The overlay is hidden as soon as the loadImage calls return, without waiting on their
		// callbacks.
		loadImgLinear.setVisibility(View.GONE);  //遮罩消失
	}
	
	


	/**
	 * Closes this screen. Nothing is returned to the caller.
	 */
	private OnClickListener backPage = new OnClickListener(){
		@Override
		public void onClick(View v) {
				finish();
		}};
		

		  /**
		   * Back finishes the activity. The method returns false for every key, and super is never
		   * called, so other keys get no default Activity handling from here.
		   */
		  @Override  
		    public boolean onKeyDown(int keyCode, KeyEvent event) {  
		        switch (keyCode) {  
		        case KeyEvent.KEYCODE_BACK:  
		        	userQueryDetails.this.finish();
		            break;  
		        }  
		        return false;  
		    }  
		  /**
		   * Loading overlay, shown by getData and hidden by OPTION4 and by showRequestView.
		   */
		  private LinearLayout loadImgLinear;
		  private Drawable drawable;
		  private TextView xing_23;
		  /**
		   * Labels numbered by server dataId. There is no xing_22, so OPTION4 has nothing to mark
		   * for that id.
		   */
		  private TextView xing_0,xing_1,xing_2,xing_3,xing_4,xing_5,xing_6,xing_7,xing_8,xing_9,xing_10,
		  				   xing_11,xing_12,xing_13,xing_14,xing_15,xing_16,xing_17,xing_18,xing_19,xing_20,
		  				   xing_21,xing_24,xing_25;
		
		private  LinearLayout ll_viewArea;
		private ViewArea viewArea;
		/**
		 * Builds a CustomDialog from a freshly inflated progress_dialog layout. A ViewArea
		 * wrapping the given bitmap is added to it, filling its container and centred. The close
		 * button dismisses the dialog. ll_viewArea and viewArea are overwritten on every call, so
		 * they refer only to the latest dialog.
		 */
		private void showImg(Bitmap bm5) {
			final CustomDialog.Builder builder = new CustomDialog.Builder(userQueryDetails.this);  	        
			LayoutInflater lif = LayoutInflater.from(this);
			View view = lif.inflate(R.layout.progress_dialog, null);
			ImageView closeButton = (ImageView)view.findViewById(R.id.close_btn);
			ll_viewArea=(LinearLayout)view.findViewById(R.id.ll_viewArea);
			
			parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	        parm.gravity=Gravity.CENTER;
	        ViewArea ca1=new ViewArea(this,bm5);
	        viewArea =ca1;
	         ll_viewArea.addView(ca1,parm);
			builder.setView(view);
			builder.show();
			closeButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				builder.dismiss();
			}
				});
				}
		
		/**
		 * Same steps as showImg, but inflated from the progress_dialog1 layout. It is used for
		 * img6 and img7.
		 */
		private void showImg1(Bitmap bm5) {
			final CustomDialog.Builder builder = new CustomDialog.Builder(userQueryDetails.this);  	        
			LayoutInflater lif = LayoutInflater.from(this);
			View view = lif.inflate(R.layout.progress_dialog1, null);
			ImageView closeButton = (ImageView)view.findViewById(R.id.close_btn);
			ll_viewArea=(LinearLayout)view.findViewById(R.id.ll_viewArea);
			
			parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
	        parm.gravity=Gravity.CENTER;
	        ViewArea ca1=new ViewArea(this,bm5);
	        viewArea =ca1;
	         ll_viewArea.addView(ca1,parm);
			builder.setView(view);
			builder.show();
			closeButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				builder.dismiss();
			}
				});
				}	
		
		/**
		 * Error 3 shows msg with an OK button that only dismisses the dialog. Error 4 also opens
		 * LoginActivity after dismissing, and this activity stays on the stack. Any other number
		 * shows nothing, and the title is a single space in both dialogs.
		 */
		public void alarmError(int errorNum,String msg){
			if(errorNum==3){
				final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
				selfOnlyDialog.setTitle(" ");
				selfOnlyDialog.setMessage(msg);
				selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener(){
					public void onYesOnlyClick() {
						selfOnlyDialog.dismiss();  
					}});
				selfOnlyDialog.show();
			}else if(errorNum==4){
				final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(this);
				selfOnlyDialog.setTitle(" ");
				selfOnlyDialog.setMessage(msg);
				selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener(){
					public void onYesOnlyClick() {
						selfOnlyDialog.dismiss();  
					    Intent i=new Intent(userQueryDetails.this,LoginActivity.class);
					    startActivity(i);
					}});
				selfOnlyDialog.show();
			}
		}
}
