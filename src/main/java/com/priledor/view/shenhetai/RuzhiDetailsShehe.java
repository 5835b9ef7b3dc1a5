/*
 * Shows the record of one person, passed in the launching Intent as a RenshiItem, on a read-only
 * screen, and lets the viewer open SubmitActivity to answer it. onCreate sets up the custom title
 * bar and then calls loadInfo, which does almost all the work. loadInfo reads the extras and may
 * send a mark-read GET whose result reaches Dhandler. It then fills the text fields, splits the
 * examine steps into an always-visible list and a collapsible list, and builds the salary and
 * other-item lists. It then wires the image taps and calls showRequestView. showRequestView starts
 * the image downloads, and their callbacks store full bitmaps in the bitmapN fields; the tap
 * listeners read those fields later and pass them to showImg or showImg1 for a zoomable dialog.
 */
package com.priledor.view.shenhetai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.control.diy.AgeUtils;
import com.control.diy.CustomDialog;
import com.control.diy.ListView4ScrollView;
import com.control.diy.ViewArea;
import com.belrara.model.BasicSalaryList;
import com.belrara.model.Empty_;
import com.belrara.model.ExamineItem;
import com.belrara.model.M4Adapter;
import com.belrara.model.OtherList;
import com.belrara.model.OtherSalaryList;
import com.belrara.model.RenshiItem;
import com.jieguanyi.R;
import com.priledor.view.ExamineAdapter;
import com.priledor.view.HappyApp;
import com.priledor.view.renshi.UserOtherDetailsAdapter;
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
 * Every view reference and download result is an instance field, because the listeners and
 * download callbacks created in loadInfo and showRequestView read them after those methods return.
 */
public class RuzhiDetailsShehe extends Activity{
	private RadioButton backButton;
	private ImageView img1,img2,img3,img4,img5,img6,img7,img8,img_status,img_btn,img_shouqi,img_zhidu;
	private Bitmap bitmap=null;
	/**
	 * Each field stays null until its download callback in showRequestView stores the full-size
	 * image, so a tap on the matching thumbnail before then does nothing; bitmap is reassigned on
	 * every tap to the image being shown.
	 */
	private Bitmap bitmap1=null,bitmap2=null,bitmap3=null,bitmap4=null,bitmap5=null,bitmap6=null,bitmap7=null,bitmap8=null,bitmap11=null;
	private TextView topTitle,topCaozuo;
	private TextView tv_tip,tv_xingming,sex,tv_shenfenzheng,tv_birth,tv_age,tv_overrunAge,tv_nationality,tv_address,tv_nowaddress,tv_gonghao,tv_bank,tv_suozaixiangmu,tv_zhiwu,tv_gangwei,tv_gangwei_type,tv_banci,tv_shijian,zhuangtai,
	tv_type,tv_account,tv_shebaoCard,tv_contractDateEnd,tv_shouji,tv_urgent_real_name,tv_urgent_mobile;
	private LinearLayout other_ly,other_tv,shenhe_ly, loadImgLinear,ly_salary_basic,ly_salary,ly_type,ly_isAppOpenShebaoCard;
	private EditText shenhe_beizhu;
	private TextView yes,no;
	private RenshiItem item;
	/**
	 * Set to 3 by the yes button and 2 by the no button just before it is put into the
	 * SubmitActivity Intent.
	 */
	private int status=0;
	private LinearLayout ll_viewArea;  
	/**
	 * Replaced on every showImg or showImg1 call, so they only ever refer to the most recent
	 * dialog.
	 */
	private LinearLayout.LayoutParams parm ;
    private ViewArea viewArea; 
    private ExamineAdapter examineAdapter1,examineAdapter2;
    /**
     * Backing lists handed to the two ExamineAdapters; they are cleared and refilled in place and
     * followed by notifyDataSetChanged so the adapters keep pointing at the same objects.
     */
    private List<ExamineItem> examineList1,examineList2;
    private ListView4ScrollView list_shenhe1,list_shenhe2,list_other;
	private LinearLayout ly_shenhe,ly_other;
	private ListView4ScrollView salaryListView4ScrollView,otherSalaryListView4ScrollView;
	private List<BasicSalaryList> basicSalaryList=null;
	private List<Map<String, Object>> basicSalaryMapList=new ArrayList<>();
	private SimpleAdapter salaryAdapter,otherSalaryAdapter;
	/**
	 * Running total of the basic salary amounts added in loadInfo; it starts at 0 for each new
	 * instance.
	 */
	private double sum;
	private List<OtherSalaryList> otherSalaryList=null;
	private List<Map<String, Object>> otherSalaryMapList=new ArrayList<>();
	private List <OtherList> otherList;
	private UserOtherDetailsAdapter otherDetailsAdapter;
	/**
	 * Stays 0 when the birthday is empty, "0000-00-00" or fails to parse, and that 0 then takes
	 * part in the age-limit check.
	 */
	private int age=0;
	/**
	 * Taken from the Intent extras with 0 as the default when the key is absent.
	 */
	private int isAppOpenShebaoCard=0;
	private int type=0;
	private Gallery gallery;
	private SelfOnlyDialog selfOnlyDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers the activity with the ExitApp singleton and stores it in a static field of
		// LoginHandler.
		ExitApp.getInstance().addActivity(this);
		LoginHandler.activity1=this;
		// requestWindowFeature has to run before setContentView and setFeatureInt after it,
		// otherwise the custom title layout cannot be installed.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.ruzhi_details_shenhe);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_7_1);
		// The back button and title views live in the custom title layout, so they are looked up
		// through the window.
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		
		topTitle=(TextView) this.getWindow().findViewById(R.id.top_title);
		topCaozuo=(TextView) this.getWindow().findViewById(R.id.top_caozuo);
		topCaozuo.setVisibility(View.INVISIBLE);
		
		loadInfo();
	}
	
	@SuppressWarnings("deprecation")
	private void loadInfo() {
		// With no extras there is no item to show, so the screen closes; the return is needed
		// because finish does not stop the rest of this method from running.
		if(getIntent().getExtras()==null){
			finish();
			return;
		}
		tv_tip=(TextView) findViewById(R.id.tv_tip);
		img_status=(ImageView) findViewById(R.id.img_status);
		ly_salary=(LinearLayout) findViewById(R.id.ly_salary);
		ly_salary_basic=(LinearLayout) findViewById(R.id.ly_salary_basic);
		tv_xingming=(TextView) findViewById(R.id.tv_xingming);
		sex=(TextView) findViewById(R.id.sex);
		tv_shenfenzheng=(TextView) findViewById(R.id.tv_shenfenzheng);
		tv_birth=(TextView) findViewById(R.id.tv_birth);
		tv_age=(TextView) findViewById(R.id.tv_age);
		tv_overrunAge=(TextView) findViewById(R.id.tv_overrunAge);
		tv_nationality=(TextView) findViewById(R.id.tv_nationality);
		tv_address=(TextView) findViewById(R.id.tv_address);
		tv_nowaddress=(TextView) findViewById(R.id.tv_nowaddress);
		tv_gonghao=(TextView) findViewById(R.id.tv_gonghao);
		tv_suozaixiangmu=(TextView) findViewById(R.id.tv_suozaixiangmu);
		tv_zhiwu=(TextView) findViewById(R.id.tv_zhiwu);
		tv_gangwei=(TextView) findViewById(R.id.tv_gangwei);
		tv_gangwei_type=(TextView) findViewById(R.id.tv_gangwei_type);
		tv_banci=(TextView) findViewById(R.id.tv_banci);
		tv_shijian=(TextView) findViewById(R.id.tv_shijian);
		zhuangtai=(TextView) findViewById(R.id.zhuangtai);
		tv_type=(TextView) findViewById(R.id.tv_type);
		tv_contractDateEnd=(TextView) findViewById(R.id.tv_contractDateEnd);
		tv_shouji=(TextView) findViewById(R.id.tv_shouji);
		tv_urgent_real_name=(TextView) findViewById(R.id.tv_urgent_real_name);
		tv_urgent_mobile=(TextView) findViewById(R.id.tv_urgent_mobile);
		tv_shebaoCard=(TextView) findViewById(R.id.tv_shebaoCard);
		ly_isAppOpenShebaoCard=(LinearLayout) findViewById(R.id.ly_isAppOpenShebaoCard);
		tv_account=(TextView) findViewById(R.id.tv_account);
		tv_bank=(TextView) findViewById(R.id.tv_bank);
		other_tv=(LinearLayout) findViewById(R.id.other_tv);
		other_ly=(LinearLayout) findViewById(R.id.other_ly);
		ly_type=(LinearLayout) findViewById(R.id.ly_type);
		ly_other=(LinearLayout) findViewById(R.id.ly_other);
		list_other=(ListView4ScrollView) findViewById(R.id.list_other);
		// The adapter keeps a reference to this list, so later code must fill this same instance
		// rather than assign a new one.
		otherList=new ArrayList<>();
		otherDetailsAdapter=new UserOtherDetailsAdapter(RuzhiDetailsShehe.this, otherList);
		ly_shenhe=(LinearLayout) findViewById(R.id.ly_shenhe);
		list_shenhe1=(ListView4ScrollView) findViewById(R.id.list_shenhe1);
		img_btn=(ImageView) findViewById(R.id.img_btn);
		img_shouqi=(ImageView) findViewById(R.id.img_shouqi);
		list_shenhe2=(ListView4ScrollView) findViewById(R.id.list_shenhe2);
		examineList1=new ArrayList<ExamineItem>();
		examineAdapter1=new ExamineAdapter(RuzhiDetailsShehe.this, examineList1);
		examineList2=new ArrayList<ExamineItem>();
		examineAdapter2=new ExamineAdapter(RuzhiDetailsShehe.this, examineList2);
		shenhe_ly=(LinearLayout) findViewById(R.id.shenhe_ly);
		shenhe_beizhu=(EditText) findViewById(R.id.shenhe_beizhu);
		yes=(TextView) findViewById(R.id.yes);
		img_zhidu=(ImageView) findViewById(R.id.img_zhidu);
		
		// Everything below calls methods on item without a null check, so the caller must put a
		// RenshiItem under the key "oneItem".
		item=(RenshiItem) getIntent().getSerializableExtra("oneItem");
		isAppOpenShebaoCard=getIntent().getIntExtra("isAppOpenShebaoCard",0);
		type=getIntent().getIntExtra("type",0);
		
		if(isAppOpenShebaoCard==1){
			ly_isAppOpenShebaoCard.setVisibility(View.VISIBLE);
		}else{
			ly_isAppOpenShebaoCard.setVisibility(View.GONE);
		}
		// The mark-read request is sent only for type 2 records that are still unread; its reply,
		// success or failure, is delivered to Dhandler.
		if (type==2&&item.getIsRead() == 0) {
			Map<String, String> params = new HashMap<>();
			params.put("examineId", "" + item.getExamineId());
			params.put("doType", "2");
			params.put("type", "1");
			new AsyncHttpHelper<Empty_>(RuzhiDetailsShehe.this, Dhandler, "/examineMarkRead",
					Empty_.class, params).doGet();

		}
		
		// Opens SubmitActivity with status 3, the person id as a string and type "1"; this screen
		// stays on the back stack underneath.
		yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				status=3;
				Intent submit=new Intent(RuzhiDetailsShehe.this,SubmitActivity.class);
				submit.putExtra("status",status);
				submit.putExtra("userId",item.getId()+"");
				submit.putExtra("type","1");
				startActivity(submit);
			}
		});
		// Same launch as the yes button but with status 2.
		no=(TextView) findViewById(R.id.no);
			no.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					status=2;
					Intent submit=new Intent(RuzhiDetailsShehe.this,SubmitActivity.class);
					submit.putExtra("status",status);
					submit.putExtra("userId",item.getId()+"");
					submit.putExtra("type","1");
					startActivity(submit);
				}
			});
			
			// A global flag in HappyApp decides whether the type row is shown at all.
			if(HappyApp.isJiazheng==0){
				ly_type.setVisibility(View.GONE);
			}else{
				ly_type.setVisibility(View.VISIBLE);
			}
			
			// Status 2 and status 1 each get their own stamp image; any other status hides the
			// stamp.
			if (item.getStatus() == 2) {
				img_status.setVisibility(View.VISIBLE);
				img_status.setImageResource(R.drawable.shen_pass);
			} else if (item.getStatus() == 1) {
				img_status.setVisibility(View.VISIBLE);
				img_status.setImageResource(R.drawable.shen_refuse);
			} else {
				img_status.setVisibility(View.GONE);
			}
			// Status 2 hides the tip and the action panel whatever getIsAllowExamine returns;
			// otherwise 0 hides them and 1 shows them, and any other value leaves the layout's own
			// visibility. The title text is the same in all three branches.
			if(item.getStatus()==2){
				tv_tip.setVisibility(View.GONE);
				shenhe_ly.setVisibility(View.GONE);
				topTitle.setText("入职审批");
			}else if(item.getIsAllowExamine()==0){
				shenhe_ly.setVisibility(View.GONE);
				tv_tip.setVisibility(View.GONE);
				topTitle.setText("入职审批");
			}else if(item.getIsAllowExamine()==1){
				shenhe_ly.setVisibility(View.VISIBLE);
				tv_tip.setVisibility(View.VISIBLE);
				topTitle.setText("入职审批");
			}
			tv_tip.setText(item.getPeopleDescription());
			// An isOvertopPeople value of 1 switches the tip to the alternate background and text
			// colours; any other value uses the default pair.
			if (item.getIsOvertopPeople() == 1) {
				tv_tip.setBackgroundResource(R.color.qiancheng);
				tv_tip.setTextColor(getResources().getColor(R.color.fontcolor1));
			} else {
				tv_tip.setBackgroundResource(R.color.qianqing);
				tv_tip.setTextColor(getResources().getColor(R.color.fontcolor2));
			}
			ly_shenhe.setVisibility(View.VISIBLE);
			
			// the first four steps are always shown, the rest only after expanding
			if(item.getExamineList().size()>4){
				img_btn.setVisibility(View.VISIBLE);
				list_shenhe2.setVisibility(View.VISIBLE);
				List<ExamineItem> examineListone=new ArrayList<ExamineItem>();
				List<ExamineItem> examineListtwo=new ArrayList<ExamineItem>();
				// For example, 6 steps put indices 0 to 3 into examineListone and indices 4 and 5
				// into examineListtwo.
				for (int i = 0; i < item.getExamineList().size(); i++) {
					if(i<4){
						examineListone.add(item.getExamineList().get(i));
					}else{
						examineListtwo.add(item.getExamineList().get(i));
					}
				}
				if(examineList1!=null){
					examineList1.clear();
				}
				if(examineList2!=null){
					examineList2.clear();
				}
				examineList1.addAll(examineListone);
				list_shenhe1.setAdapter(examineAdapter1);
				examineAdapter1.notifyDataSetChanged();
				// The second list is made visible a few lines earlier and hidden again here, so
				// the view opens collapsed and only img_btn can expand it.
				list_shenhe2.setVisibility(View.GONE);
				examineList2.addAll(examineListtwo);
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
			
			
			tv_xingming.setText(item.getReal_name());
			tv_gonghao.setText(item.getU_name());
			// Only 1 maps to the first label; 0 and every other value map to the second.
			String s=item.getSex()==1 ? "男" : "女";
			sex.setText(s);
			
			// Values other than 1, 2 and 3 leave tv_type with whatever text the layout gives it.
			if(item.getType()==1){
				tv_type.setText("仅保洁");
			}else if(item.getType()==2){
				tv_type.setText("保洁及家政");
			}else if(item.getType()==3){
				tv_type.setText("仅家政");
			}
			
			tv_shenfenzheng.setText(item.getIdentity_card());
			tv_birth.setText(item.getBirthday());
			// The birthday has to be in yyyy-MM-dd form; if parsing throws, tv_age is left unset
			// and age stays 0.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			if(!TextUtils.isEmpty(item.getBirthday())&&!"0000-00-00".equals(item.getBirthday())){
				String str = item.getBirthday();
				java.util.Date date;
				try {
					date = df.parse(str);
					tv_age.setText(""+ AgeUtils.getAge(date));
					age=AgeUtils.getAge(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			// An overrunAge of 0 means there is no limit. Otherwise the warning shows when age is
			// at or above the limit: with a limit of 60, an age of 60 shows it and 59 hides it,
			// and a missing birthday (age 0) hides it.
			if(item.getOverrunAge()==0){
				tv_overrunAge.setVisibility(View.GONE);
			}else{
				if(age<item.getOverrunAge()){
					tv_overrunAge.setVisibility(View.GONE);
				}else{
					tv_overrunAge.setVisibility(View.VISIBLE);
					tv_overrunAge.setText("超限（须在"+item.getOverrunAge()+"岁内）！");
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
			// A join date that comes back as the literal string "null" is treated the same as a
			// real null and shows as empty.
			if(item.getJoin_date()!=null&&!item.getJoin_date().equals("null")){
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
			tv_account.setText(item.getAccount());
			tv_bank.setText(item.getBank());
			
			basicSalaryList=item.getBasicSalaryList();
			basicSalaryMapList=new ArrayList<Map<String,Object>>();
			// The block after this one sets the same two layouts again in every branch, so its
			// result is the one that ends up on screen.
			if(HappyApp.isExistSalary==1){
				if(item.getStatus()==2){
					ly_salary.setVisibility(View.GONE);
					ly_salary_basic.setVisibility(View.GONE);
				}else{
					ly_salary.setVisibility(View.VISIBLE);
					ly_salary_basic.setVisibility(View.VISIBLE);
				}
			}else{
				ly_salary_basic.setVisibility(View.GONE);
				ly_salary.setVisibility(View.GONE);
			}
			
			// Both salary layouts are shown only when a salary category is set and the list has
			// entries. For example, entries of 3000 and 500 produce two rows and add 3500 to sum.
			if(item.getSalaryCategoryId()!=0){
				if(basicSalaryList!=null&&!basicSalaryList.isEmpty()){
					ly_salary.setVisibility(View.VISIBLE);
					ly_salary_basic.setVisibility(View.VISIBLE);

					for (int i = 0; i < basicSalaryList.size(); i++) {
						BasicSalaryList salary=basicSalaryList.get(i);
						// Inside this loop, item is the row map and hides the RenshiItem field of
						// the same name; code that needs the record here must use this.item.
						Map<String, Object> item = new HashMap<String, Object>();
						item.put("view1", salary.getSalaryName()+"");
						item.put("view2", salary.getSalary());
						sum+=salary.getSalary();
						basicSalaryMapList.add(item);
					}
					
				}else{
					ly_salary.setVisibility(View.GONE);
					ly_salary_basic.setVisibility(View.GONE);
				}
			}else{
				ly_salary.setVisibility(View.GONE);
				ly_salary_basic.setVisibility(View.GONE);
			}
			
			// Each row's "view1" and "view2" values are bound to R.id.view1 and R.id.view2 of the
			// row layout through SimpleAdapter's default text binding.
			salaryAdapter = new SimpleAdapter(RuzhiDetailsShehe.this,basicSalaryMapList,
					R.layout.ruzhi_basicsalary_list_item, new String[] { "view1", "view2" },
					new int[] { R.id.view1, R.id.view2 }){};
			salaryListView4ScrollView=(ListView4ScrollView) findViewById(R.id.salary);
			salaryListView4ScrollView.setAdapter(salaryAdapter);
			
			otherSalaryList=item.getOtherSalaryList();
			otherSalaryMapList=new ArrayList<Map<String,Object>>();
			// Each row also carries an M4Adapter under "view4" that wraps the salary object and
			// its index, so the ViewBinder below can get back to the source object.
			if(otherSalaryList!=null&&!otherSalaryList.isEmpty()){
				other_tv.setVisibility(View.VISIBLE);
				other_ly.setVisibility(View.VISIBLE);

					for (int i = 0; i < otherSalaryList.size(); i++) {
						OtherSalaryList salary=otherSalaryList.get(i);
						M4Adapter mAdapter=new M4Adapter();
						mAdapter.setM1(salary);
						mAdapter.setM2(i);
						// The map is again named item and hides the field inside this loop.
						Map<String, Object> item = new HashMap<String, Object>();
						item.put("view1", salary.getSalaryName()+"");
						item.put("view2", salary.getSalary());
						item.put("view3", salary.getDeptName());
						item.put("view4", mAdapter);
						otherSalaryMapList.add(item);
					}
			}else{
				other_tv.setVisibility(View.GONE);
				other_ly.setVisibility(View.GONE);
			}
			
			otherSalaryAdapter = new SimpleAdapter(RuzhiDetailsShehe.this,otherSalaryMapList,
					R.layout.ruzhi_othersalary_list_item, new String[] { "view1","view2","view3","view4" },
					new int[] { R.id.view1,R.id.view2,R.id.view3,R.id.ly }){};
					// Only the R.id.ly container is handled here; returning false for the other
					// views lets SimpleAdapter bind their text as usual. The container is shown
					// when the salary has a department name and hidden when that name is null.
					otherSalaryAdapter.setViewBinder(new ViewBinder() {
					
					@Override
					public boolean setViewValue(View view, Object data,
							String Str) {
						if(view.getId()!=R.id.ly){
							return false;
						}
						M4Adapter m4=(M4Adapter)data;
						OtherSalaryList otherSalaryList=(OtherSalaryList) m4.getM1();
						String type=otherSalaryList.getDeptName();
						LinearLayout ly=(LinearLayout)view;
						if(type!=null){
							ly.setVisibility(View.VISIBLE);
						}else{
							ly.setVisibility(View.GONE);
						}
						return true;
					}

				});
					otherSalaryListView4ScrollView=(ListView4ScrollView) findViewById(R.id.othersalary);
					otherSalaryListView4ScrollView.setAdapter(otherSalaryAdapter);
					
					
				// The loops' local item is out of scope here, so this refers to the RenshiItem
				// field; getOtherList must not return null.
				if(item.getOtherList().size()>0){
					ly_other.setVisibility(View.VISIBLE);
					list_other.setVisibility(View.VISIBLE);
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
			
			// These two layouts are hidden after the earlier branch ran, so the other-salary
			// section ends up hidden whatever that branch set.
			other_tv.setVisibility(View.GONE);
			other_ly.setVisibility(View.GONE);
			
			img1=(ImageView) findViewById(R.id.img1);
			img2=(ImageView) findViewById(R.id.img2);
			img3=(ImageView) findViewById(R.id.img3);
			img4=(ImageView) findViewById(R.id.img4);
			img5=(ImageView) findViewById(R.id.img5);
			img6=(ImageView) findViewById(R.id.img6);
			img7=(ImageView) findViewById(R.id.img7);
			img8=(ImageView) findViewById(R.id.img8);
			
			// Each image tap opens the full-size bitmap stored by its download callback, and does
			// nothing while that download has not finished or did not return an image.
			img1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(bitmap1!=null){
						bitmap=bitmap1;
						showImg(bitmap1);
					}
				}
			});
			img2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(bitmap2!=null){
						bitmap=bitmap2;
						showImg(bitmap2);
					}
				}
			});
			img3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(bitmap3!=null){
						bitmap=bitmap3;
						showImg(bitmap3);
					}
				}
			});
			img4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(bitmap4!=null){
						bitmap=bitmap4;
						showImg(bitmap4);
					}
				}
			});
			img5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(bitmap5!=null){
						bitmap=bitmap5;
						showImg(bitmap5);
					}
				}
			});
			// The img6 image opens through showImg1, which inflates a different dialog layout from
			// the other images.
			img6.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(bitmap6!=null){
						bitmap=bitmap6;
						showImg1(bitmap6);
					}
				}
			});
			img7.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(bitmap7!=null){
						bitmap=bitmap7;
						showImg(bitmap7);
					}
				}
			});
			img8.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(bitmap8!=null){
						bitmap=bitmap8;
						showImg(bitmap8);
					}
				}
			});
			img_zhidu.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(bitmap11!=null){
						bitmap=bitmap11;
						showImg(bitmap11);
					}
				}
			});
			
			
			loadImgLinear= (LinearLayout) findViewById(R.id.requestLinear);
			// The download container is hidden only when all ten image URLs are null; if any one
			// is set, every non-null one is requested.
			if(item.getHetong_img() == null && item.getZiliao_img() == null&&item.getPersonalImg()==null&&item.getYihangka_img1()==null
					&&item.getYihangka_img2()==null&&item.getJoin_sign_img()==null
					&&item.getIdentityCardImg1()==null&&item.getIdentityCardImg2()==null&&item.getJibingImg()==null&&item.getZhiduImg()==null){
				loadImgLinear.setVisibility(View.GONE);
			}else{
				showRequestView();
			}
			// img_btn and img_shouqi swap visibility with each other to expand and collapse the
			// steps after the fourth.
			img_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					img_btn.setVisibility(View.GONE);
					img_shouqi.setVisibility(View.VISIBLE);
					list_shenhe2.setVisibility(View.VISIBLE);
				}
			});
			img_shouqi.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					img_btn.setVisibility(View.VISIBLE);
					img_shouqi.setVisibility(View.GONE);
					list_shenhe2.setVisibility(View.GONE);
				}
			});
	}
	/**
	 * For each non-null URL the matching ImageView is tagged with that URL before the asynchronous
	 * load starts. Each callback checks the tag so that a result for a different URL is not shown;
	 * it displays a 50x60 thumbnail and keeps the full bitmap for the zoom dialog. img1 gets the
	 * full bitmap without a thumbnail, and the second identity-card image goes to img7.
	 */
	private void showRequestView() {
		if (item.getPersonalImg() == null){
		}else{
			String url = item.getPersonalImg();
			img1.setTag(url);
			HttpUtil.loadImage(url,new ImageCallback() {
				@Override
				public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
					if (imageDrawable != null && imageUrl.equals(img1.getTag())) {
						img1.setImageBitmap(imageDrawable);
						bitmap1=imageDrawable;
					}
				}
			});
		}
		if (item.getHetong_img() == null){
		}else{
			String url1 = item.getHetong_img();
			img2.setTag(url1);
			HttpUtil.loadImage(url1,new ImageCallback() {
				@Override
				public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
					if (imageDrawable != null && imageUrl.equals(img2.getTag())) {
						Bitmap b = ThumbnailUtils.extractThumbnail(imageDrawable, 50, 60);
						img2.setImageBitmap(b);
						bitmap2=imageDrawable;
					}
				}
			});
		}
		if (item.getZiliao_img() == null){
		}else{
			String url2 = item.getZiliao_img();
			img3.setTag(url2);
			HttpUtil.loadImage(url2,new ImageCallback() {
				@Override
				public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
					if (imageDrawable != null && imageUrl.equals(img3.getTag())) {
						Bitmap b = ThumbnailUtils.extractThumbnail(imageDrawable, 50, 60);
						img3.setImageBitmap(b);
						bitmap3=imageDrawable;
					}
				}
			});
		}
		
		if (item.getYihangka_img1() == null){
		}else{
			String url3 = item.getYihangka_img1();
			img4.setTag(url3);
			HttpUtil.loadImage(url3,new ImageCallback() {
				@Override
				public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
					if (imageDrawable != null && imageUrl.equals(img4.getTag())) {
						Bitmap b = ThumbnailUtils.extractThumbnail(imageDrawable, 50, 60);
						img4.setImageBitmap(b);
						bitmap4=imageDrawable;
					}
				}
			});
		}
		
		if (item.getIdentityCardImg1() == null){
		}else{
			String url4 = item.getIdentityCardImg1();
			img5.setTag(url4);
			HttpUtil.loadImage(url4,new ImageCallback() {
				@Override
				public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
					if (imageDrawable != null && imageUrl.equals(img5.getTag())) {
						Bitmap b = ThumbnailUtils.extractThumbnail(imageDrawable, 50, 60);
						img5.setImageBitmap(b);
						bitmap5=imageDrawable;
					}
				}
			});
		}
		
		if (item.getIdentityCardImg2() == null){
		}else{
			String url5 = item.getIdentityCardImg2();
			img7.setTag(url5);
			HttpUtil.loadImage(url5,new ImageCallback() {
				@Override
				public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
					if (imageDrawable != null && imageUrl.equals(img7.getTag())) {
						Bitmap b = ThumbnailUtils.extractThumbnail(imageDrawable, 50, 60);
						img7.setImageBitmap(b);
						bitmap7=imageDrawable;
					}
				}
			});
		}
		
        
		if (item.getJoin_sign_img() == null){
		}else{
			 String url6=item.getJoin_sign_img();
			img6.setTag(url6);
			 // img6 is loaded both by Glide and by HttpUtil; only the HttpUtil callback fills
			 // bitmap6 and shows its own 200x100 thumbnail.
			 Glide.with(this)
             .load(url6)
             .into(img6); 
			HttpUtil.loadImage(url6,new ImageCallback() {
				@Override
				public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
					if (imageDrawable != null && imageUrl.equals(img6.getTag())) {
						Bitmap b = ThumbnailUtils.extractThumbnail(imageDrawable, 200, 100);
						img6.setImageBitmap(b);
						bitmap6=imageDrawable;
					}
				}
			});
		}
		
		if (item.getJibingImg() == null){
		}else{
			String url7 = item.getJibingImg();
			img8.setTag(url7);
			HttpUtil.loadImage(url7,new ImageCallback() {
				@Override
				public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
					if (imageDrawable != null && imageUrl.equals(img8.getTag())) {
						Bitmap b = ThumbnailUtils.extractThumbnail(imageDrawable, 50, 60);
						img8.setImageBitmap(b);
						bitmap8=imageDrawable;
					}
				}
			});
		}
		
		if (item.getZhiduImg() == null){
		}else{
			String url8 = item.getZhiduImg();
			img_zhidu.setTag(url8);
			HttpUtil.loadImage(url8,new ImageCallback() {
				@Override
				public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
					if (imageDrawable != null && imageUrl.equals(img_zhidu.getTag())) {
						Bitmap b = ThumbnailUtils.extractThumbnail(imageDrawable, 50, 60);
						img_zhidu.setImageBitmap(b);
						bitmap11=imageDrawable;
					}
				}
			});
		}
		loadImgLinear.setVisibility(View.GONE);
	}
	/**
	 * Receives the mark-read reply. A null "result" means the request failed, and the "msg" text
	 * is shown in a type-3 dialog; a successful reply needs no further action.
	 */
	private Handler Dhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			Empty_ result = (Empty_) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String errorMsg = data.getString("msg");
				alarmError(3,errorMsg);
				return;
			}
		}
	};
	
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	/**
	 * Only errorType 3 shows anything: a dialog with a single button. The dialog is kept in a
	 * field so its own button listener can dismiss it.
	 */
	public void alarmError(int errorType,String msg) {
		if(errorType==3){
			selfOnlyDialog=new SelfOnlyDialog(RuzhiDetailsShehe.this);
			selfOnlyDialog.setTitle(" ");
    		selfOnlyDialog.setMessage(msg);
    		selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
    			@Override
				public void onYesOnlyClick() {
    				selfOnlyDialog.dismiss();
				}
    		});
    		selfOnlyDialog.show();
		}
	}
	/**
	 * Back closes the screen. Returning false for every key leaves the event unconsumed, so the
	 * system's default handling still runs afterwards.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		case KeyEvent.KEYCODE_MENU:
			break;
		default:
			break;
		}
		return false;
	}
	
	/**
	 * Each call builds a new dialog. It inflates progress_dialog, adds a ViewArea that draws the
	 * given bitmap filling ll_viewArea and centred, and lets the close button dismiss the dialog.
	 */
	private void showImg(Bitmap bitmap) {
		final CustomDialog.Builder CustomBuilder = new CustomDialog.Builder(RuzhiDetailsShehe.this);
		LayoutInflater inflater = LayoutInflater.from(RuzhiDetailsShehe.this);
		final View progress = inflater.inflate(R.layout.progress_dialog, null);
		ImageView closeBtn = (ImageView) progress.findViewById(R.id.close_btn);
		ll_viewArea = (LinearLayout) progress.findViewById(R.id.ll_viewArea);  
		parm = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
	    parm.gravity = Gravity.CENTER; 
	    viewArea = new ViewArea(RuzhiDetailsShehe.this,bitmap);
        ll_viewArea.addView(viewArea, parm);   
        CustomBuilder.setView(progress);  
		CustomBuilder.show();
		
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomBuilder.dismiss();
			}
		});
	}
	
	/**
	 * Same as showImg except that it inflates progress_dialog1; only the img6 tap uses it.
	 */
	private void showImg1(Bitmap bitmap) {
		final CustomDialog.Builder CustomBuilder = new CustomDialog.Builder(RuzhiDetailsShehe.this);
		LayoutInflater inflater = LayoutInflater.from(RuzhiDetailsShehe.this);
		final View progress = inflater.inflate(R.layout.progress_dialog1, null);
		ImageView closeBtn = (ImageView) progress.findViewById(R.id.close_btn);
		ll_viewArea = (LinearLayout) progress.findViewById(R.id.ll_viewArea);  
		parm = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
	    parm.gravity = Gravity.CENTER; 
	    viewArea = new ViewArea(RuzhiDetailsShehe.this,bitmap);
        ll_viewArea.addView(viewArea, parm);   
        CustomBuilder.setView(progress);  
		CustomBuilder.show();
		
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomBuilder.dismiss();
			}
		});
	}
}
