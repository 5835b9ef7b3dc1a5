/*
 * Shows the details of one onboarding record and lets an allowed user open the edit screen for it.
 * onCreate sets up the custom title bar and then calls loadInfo, which reads a serialized
 * RenshiItem from the launching Intent and fills the personal, job, contact, bank, review-history
 * and salary sections from it. showRequestView then loads up to nine document images into
 * thumbnails, and the full bitmaps are kept in fields so that tapping a thumbnail can open them in
 * a zoomable dialog through showImg. Back navigation, from the title button or the hardware key,
 * always starts the Ruzhi screen and finishes this one.
 */
package com.priledor.view.renshi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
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
import com.belrara.model.ExamineItem;
import com.belrara.model.M4Adapter;
import com.belrara.model.OtherList;
import com.belrara.model.OtherSalaryList;
import com.belrara.model.RenshiItem;
import com.jieguanyi.R;
import com.priledor.view.ExamineAdapter;
import com.priledor.view.HappyApp;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.ExitApp;
import com.rentarex.util.HttpUtil;
import com.rentarex.util.HttpUtil.ImageCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人员讯息界面(个人信息)
 * 
 *
 */
public class RuzhiDetails extends Activity{
	
	private RadioButton backButton;
	private TextView topCaozuo;
	
	private ImageView img_status;
	/**
	 * Text views for the record's fields; each is bound once by loadInfo and filled straight from
	 * the matching RenshiItem getter.
	 */
	private TextView tv_xingming,sex,tv_shenfenzheng,tv_birth,tv_age,tv_nationality,tv_address,tv_nowaddress,tv_gonghao,tv_suozaixiangmu,tv_zhiwu,
	tv_gangwei,tv_gangwei_type,tv_banci,tv_bank,tv_account,tv_shijian,zhuangtai,tv_contractDateEnd,tv_shouji,tv_urgent_real_name,tv_urgent_mobile,tv_type;
	/**
	 * Lists sized for use inside a scroll view: basic salary, other salary, extra items, and the
	 * review history split into a first part and an overflow part.
	 */
	private ListView4ScrollView otherSalaryListView4ScrollView,salaryListView4ScrollView,list_other,list_shenhe1,list_shenhe2;
	
	/**
	 * examineList1 holds the first four review entries and examineList2 holds the rest; each
	 * adapter wraps its own list, so refilling a list and notifying its adapter updates the rows.
	 */
	private ExamineAdapter examineAdapter1,examineAdapter2;
	private List<ExamineItem> examineList1,examineList2;
	
	private SimpleAdapter salaryAdapter,otherSalaryAdapter;
	private UserOtherDetailsAdapter otherDetailsAdapter;
	
	private ImageView img_btn,img_shouqi;
	private ImageView img1,img2,img3,img4,img5,img6,img7,img8,img_zhidu;
	private LinearLayout loadImgLinear;
	/**
	 * Full-size bitmaps from the image callbacks, one for each thumbnail (bitmap11 belongs to
	 * img_zhidu); bitmap records the last one the user opened. Each stays null until its download
	 * succeeds.
	 */
	private Bitmap bitmap = null,bitmap1 = null,bitmap2= null,bitmap3= null,bitmap4= null,bitmap5= null,bitmap6= null,bitmap7= null,bitmap8= null,bitmap11 = null;
	private LinearLayout other_tv,other_ly,ly_salary,ly_other,salary_tv,ly_shenhe,ly_type,ly_isAppOpenShebaoCard;
	private TextView tv_shebaoCard;
	
	/**
	 * Record being shown. It is read from the Intent in loadInfo and is passed on unchanged to the
	 * edit screen.
	 */
	private RenshiItem item;
	private List<OtherList> otherList;
	
	private ViewArea viewArea;
	private LinearLayout ll_viewArea;
	private LinearLayout.LayoutParams parm;
	
	/**
	 * Salary rows from the record and the key/value maps built from them for SimpleAdapter;
	 * loadInfo replaces the map lists on each run.
	 */
	private List<BasicSalaryList> basicSalaryList = null;
	private List<Map<String, Object>> basicSalaryMapList = new ArrayList<Map<String, Object>>();
	private List<OtherSalaryList> otherSalaryList = null;
	private List<Map<String, Object>> otherSalaryMapList = new ArrayList<Map<String, Object>>();
	/**
	 * Intent flag; 1 shows the social-security card row and any other value hides it.
	 */
	private int isAppOpenShebaoCard = 0;
	
	/**
	 * requestWindowFeature must run before setContentView, because Android rejects a feature
	 * request after the content is added. setFeatureInt then installs the custom title layout,
	 * whose views are looked up through getWindow().
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ExitApp.getInstance().addActivity(this);
		LoginHandler.activity2 = this;
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);		
		setContentView(R.layout.ruzhi_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		
		backButton = (RadioButton)getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		
		TextView topTitle = (TextView)getWindow().findViewById(R.id.top_title);
		topTitle.setText("入职详情");
		
		topCaozuo = (TextView)getWindow().findViewById(R.id.top_caozuo);
		topCaozuo.setText("修改");
		// Opens RuzhiGai with the current record under the same "oneItem" key. item is assigned in
		// loadInfo, which runs before the user can tap this.
		topCaozuo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) { 
				Intent intent = new Intent();
				intent.setClass(RuzhiDetails.this, RuzhiGai.class);
				intent.putExtra("oneItem", item);
				startActivity(intent);
			}
		});
		
		loadInfo();
		
	}
	
	/**
	 * Binds every view, reads the record and fills all sections, then starts image loading if
	 * there are images. Without Intent extras it goes back to the Ruzhi list at once, before
	 * touching any view.
	 */
	@SuppressWarnings("deprecation")
	private void loadInfo(){
		
		// Only the presence of extras is checked here; the record itself is read further down.
		if(getIntent().getExtras() == null){
			startActivity(new Intent(RuzhiDetails.this, Ruzhi.class));  
        	finish();
        	return;
		}
		
		ly_shenhe = (LinearLayout)findViewById(R.id.ly_shenhe);
		list_shenhe1 = (ListView4ScrollView)findViewById(R.id.list_shenhe1);
		img_btn = (ImageView)findViewById(R.id.img_btn);
		img_shouqi = (ImageView)findViewById(R.id.img_shouqi);
		list_shenhe2 = (ListView4ScrollView)findViewById(R.id.list_shenhe2);
		
		examineList1 = new ArrayList<ExamineItem>();
		examineAdapter1 = new ExamineAdapter(RuzhiDetails.this, examineList1);
		examineList2 = new ArrayList<ExamineItem>();
		examineAdapter2 = new ExamineAdapter(RuzhiDetails.this, examineList2);
		
		img_status = (ImageView)findViewById(R.id.img_status);
		tv_xingming = (TextView) findViewById(R.id.tv_xingming);
		sex= (TextView) findViewById(R.id.sex);
		tv_shenfenzheng = (TextView) findViewById(R.id.tv_shenfenzheng);
		tv_birth = (TextView) findViewById(R.id.tv_birth);
		tv_age= (TextView) findViewById(R.id.tv_age);
		tv_nationality= (TextView) findViewById(R.id.tv_nationality);
		tv_address= (TextView) findViewById(R.id.tv_address);
		tv_nowaddress= (TextView) findViewById(R.id.tv_nowaddress);

		tv_gonghao= (TextView) findViewById(R.id.tv_gonghao);
		tv_suozaixiangmu= (TextView) findViewById(R.id.tv_suozaixiangmu);
		tv_zhiwu= (TextView) findViewById(R.id.tv_zhiwu);
		tv_gangwei= (TextView) findViewById(R.id.tv_gangwei);
		tv_gangwei_type= (TextView) findViewById(R.id.tv_gangwei_type);
		tv_banci= (TextView) findViewById(R.id.tv_banci);
		tv_shijian= (TextView) findViewById(R.id.tv_shijian);
		zhuangtai= (TextView) findViewById(R.id.zhuangtai);
		tv_type = (TextView) findViewById(R.id.tv_type);
		
		tv_contractDateEnd = (TextView) findViewById(R.id.tv_contractDateEnd);
		tv_shouji= (TextView) findViewById(R.id.tv_shouji);
		tv_urgent_real_name = (TextView) findViewById(R.id.tv_urgent_real_name);
		tv_urgent_mobile= (TextView) findViewById(R.id.tv_urgent_mobile);
		
		ly_isAppOpenShebaoCard = (LinearLayout)findViewById(R.id.ly_isAppOpenShebaoCard);
		tv_shebaoCard = (TextView) findViewById(R.id.tv_shebaoCard);
		tv_account= (TextView) findViewById(R.id.tv_account);
		tv_bank= (TextView) findViewById(R.id.tv_bank);
		
		other_tv = (LinearLayout) findViewById(R.id.other_tv);
		other_ly = (LinearLayout) findViewById(R.id.other_ly);
		ly_salary = (LinearLayout) findViewById(R.id.ly_salary);
		salary_tv = (LinearLayout) findViewById(R.id.salary_tv);
		img_zhidu = (ImageView) findViewById(R.id.img_zhidu);
		ly_type = (LinearLayout) findViewById(R.id.ly_type);
		
		ly_other = (LinearLayout)findViewById(R.id.ly_other);
		list_other = (ListView4ScrollView)findViewById(R.id.list_other);
		otherList = new ArrayList<OtherList>();
		otherDetailsAdapter = new UserOtherDetailsAdapter(RuzhiDetails.this, otherList);
		
		// Global flag from HappyApp: 0 hides the service-type row, and any other value shows it.
		if(HappyApp.isJiazheng==0){
			ly_type.setVisibility(View.GONE);
		}else{
			ly_type.setVisibility(View.VISIBLE);
		}
		
		item = (RenshiItem)getIntent().getSerializableExtra("oneItem");
		isAppOpenShebaoCard = getIntent().getIntExtra("isAppOpenShebaoCard",0);
		
		// The edit action stays INVISIBLE rather than GONE, so the title bar keeps its layout when
		// editing is not allowed.
		if(item.getIsAllowEdit()==1){
			topCaozuo.setVisibility(View.VISIBLE);
		}else{
			topCaozuo.setVisibility(View.INVISIBLE);
		}
		
		// Status 2 shows the "pass" stamp and status 1 the "refuse" stamp. Any other status hides
		// the stamp.
		if(item.getStatus()==2){
			img_status.setVisibility(View.VISIBLE);
			img_status.setImageResource(R.drawable.shen_pass);
		}else if(item.getStatus()==1){
			img_status.setVisibility(View.VISIBLE);
			img_status.setImageResource(R.drawable.shen_refuse);
		}else{
			img_status.setVisibility(View.GONE);
		}
		
		if(isAppOpenShebaoCard == 1){
			ly_isAppOpenShebaoCard.setVisibility(View.VISIBLE);
		}else{
			ly_isAppOpenShebaoCard.setVisibility(View.GONE);
		}
		
		ly_shenhe.setVisibility(View.VISIBLE);
		
		// With more than four review entries the history is split. For example, 6 entries give
		// indices 0–3 in list_shenhe1 and indices 4–5 in the collapsed list_shenhe2, which img_btn
		// expands.
		if(item.getExamineList().size()>4){
			img_btn.setVisibility(View.VISIBLE);
			
			list_shenhe2.setVisibility(View.VISIBLE);
			
			List<ExamineItem> list1 = new ArrayList<ExamineItem>();
			List<ExamineItem> list2 = new ArrayList<ExamineItem>();
			
			for(int i=0;i<item.getExamineList().size();i++){
				if(i<4){
					list1.add(item.getExamineList().get(i));
				}else{
					list2.add(item.getExamineList().get(i));
				}
			}
			
			if(examineList1 != null){
				examineList1.clear();
			}
			
			if(examineList2 != null){
				examineList2.clear();
			}
			
			examineList1.addAll(list1);
			list_shenhe1.setAdapter(examineAdapter1);
			examineAdapter1.notifyDataSetChanged();
			
			// The overflow list starts collapsed even though it was made visible above; the
			// img_btn and img_shouqi listeners below toggle it.
			list_shenhe2.setVisibility(View.GONE);
			examineList2.addAll(list2);
			list_shenhe2.setAdapter(examineAdapter2);
			examineAdapter2.notifyDataSetChanged();
			
		}else{
			// With four or fewer entries, all of them go into the first list and the expand
			// control is hidden.
			img_btn.setVisibility(View.GONE);
			list_shenhe2.setVisibility(View.GONE);
			
			if(examineList1 != null){
				examineList1.clear();
			}
			examineList1.addAll(item.getExamineList());
			list_shenhe1.setAdapter(examineAdapter1);
			examineAdapter1.notifyDataSetChanged();
		}
		
		tv_xingming.setText(item.getReal_name());
		tv_gonghao.setText(item.getU_name());
		
		// Sex code 1 shows "男". Every other value, including 0, shows "女".
		sex.setText(item.getSex()==1?"男":"女");
		
		// Types 1, 2 and 3 map to the three service-type labels. Any other value leaves the view's
		// layout text unchanged.
		if(item.getType() == 1){
			tv_type.setText("仅保洁");
		}else if(item.getType() == 2){
			tv_type.setText("保洁及家政");
		}else if(item.getType() == 3){
			tv_type.setText("仅家政");
		}
		
		tv_shenfenzheng.setText(item.getIdentity_card());
		//生日
		tv_birth.setText(item.getBirthday());
		//年龄
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Empty dates and the placeholder "0000-00-00" are skipped. A string that does not parse
		// as yyyy-MM-dd is only logged, and in both cases the age view keeps its previous text.
		if(!TextUtils.isEmpty(item.getBirthday()) && !"0000-00-00".equals(item.getBirthday())){
			String birth = item.getBirthday();
			Date birthDay;
			try {
				birthDay = sdf.parse(birth);
				tv_age.setText(""+AgeUtils.getAge(birthDay));
			} catch (ParseException e) {
				e.printStackTrace();
			} 
		}
		//国籍
		tv_nationality.setText(item.getNation());
		//户口地址
		tv_address.setText(item.getAddress());
		//现常住地址
		tv_nowaddress.setText(item.getAddressNow());
		
		tv_suozaixiangmu.setText(item.getD_name());
		tv_zhiwu.setText(item.getWorkName());
		tv_gangwei.setText(item.getPostName());
		tv_gangwei_type.setText(item.getPostCategoryName());
		tv_banci.setText(item.getShiftName());
		
		// The literal string "null" is treated the same as a missing join date and shows an empty
		// field.
		if(item.getJoin_date() != null && !item.getJoin_date().equals("null")){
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
		
		// The extra-items section shows only when the record has entries. The shared otherList is
		// cleared and refilled so the adapter sees the new rows.
		if(item.getOtherList().size()>0){
			ly_other.setVisibility(View.VISIBLE); 
			list_other.setVisibility(View.VISIBLE);
			
			if(otherList != null){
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
		
		
		// First pass at salary visibility: it depends on the global salary flag and hides the
		// section for status 2. The basic-salary block below then sets the same two views again
		// from the record's own data.
		if(HappyApp.isExistSalary==1){
			if(item.getStatus()==2){
				ly_salary.setVisibility(View.GONE);
				salary_tv.setVisibility(View.GONE);
			}else{
				ly_salary.setVisibility(View.VISIBLE);
				salary_tv.setVisibility(View.VISIBLE);
			}
		}else{
			salary_tv.setVisibility(View.GONE);
			ly_salary.setVisibility(View.GONE);
		}
		
		//基本薪资
		basicSalaryList = item.getBasicSalaryList();
		basicSalaryMapList = new ArrayList<Map<String, Object>>();
		// The section shows only when the record has a non-zero salary category and at least one
		// basic-salary entry. Each entry becomes a map with "view1" as the name and "view2" as the
		// amount.
		if(item.getSalaryCategoryId() != 0 && basicSalaryList!=null && !basicSalaryList.isEmpty()){
			ly_salary.setVisibility(View.VISIBLE);
			salary_tv.setVisibility(View.VISIBLE);
			for(int i = 0; i < basicSalaryList.size(); i++){
				BasicSalaryList user = basicSalaryList.get(i);
				Map<String, Object> map = new HashMap<String, Object>();
				// Appending "" turns the name into a String for binding to a text view; a null
				// name becomes the text "null".
				map.put("view1", user.getSalaryName()+"");
				map.put("view2", user.getSalary());
				basicSalaryMapList.add(map);
			}
		}else{
			ly_salary.setVisibility(View.GONE);
			salary_tv.setVisibility(View.GONE);
		}
		
		// Binds "view1" and "view2" of each map to the two text views in the row layout. The
		// adapter is set even when the list is empty.
		salaryAdapter = new SimpleAdapter(
				RuzhiDetails.this,
				basicSalaryMapList,
				R.layout.ruzhi_basicsalary_list_item,
				new String[] {"view1", "view2",},
				new int[] { R.id.view1, R.id.view2})
		{
		};
		
		salaryListView4ScrollView=(ListView4ScrollView)findViewById(R.id.salary); 
		salaryListView4ScrollView.setAdapter(salaryAdapter);  
		
		//其他薪资
		otherSalaryList = item.getOtherSalaryList();
		otherSalaryMapList = new ArrayList<Map<String, Object>>();
		// Each other-salary row also gets an M4Adapter holding the entry and its index under
		// "view4". The view binder uses it to decide whether the department line is shown.
		if(otherSalaryList!=null && !otherSalaryList.isEmpty()){
			other_tv.setVisibility(View.VISIBLE);
			other_ly.setVisibility(View.VISIBLE);
			for(int i = 0; i < otherSalaryList.size(); i++){
				OtherSalaryList user = otherSalaryList.get(i);
				M4Adapter m4Adapter = new M4Adapter();
				m4Adapter.setM1(user);
				m4Adapter.setM2(i);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("view1", user.getSalaryName()+"");
				map.put("view2", user.getSalary());
				map.put("view3", user.getDeptName());
				map.put("view4", m4Adapter);
				otherSalaryMapList.add(map);
			}
		}else{
			other_tv.setVisibility(View.GONE);
			other_ly.setVisibility(View.GONE);
		}
		
		otherSalaryAdapter = new SimpleAdapter(
				RuzhiDetails.this,
				otherSalaryMapList,
				R.layout.ruzhi_othersalary_list_item,
				new String[] {"view1", "view2", "view3", "view4"},
				new int[] { R.id.view1, R.id.view2, R.id.view3, R.id.ly })
		{
		};
		
		// For the R.id.ly container, the binder hides the layout when the entry has no department
		// name and returns true, so SimpleAdapter does no default binding. For every other view it
		// returns false, and the default text binding applies.
		otherSalaryAdapter.setViewBinder(new ViewBinder() {
		    public boolean setViewValue(View view, Object data,
		        String textRepresentation) {
		      if ((view.getId() == R.id.ly)) {
		    	  M4Adapter m4Adapter = (M4Adapter)data;   
			        OtherSalaryList man = (OtherSalaryList)m4Adapter.getM1(); 
	        		
					LinearLayout ly = (LinearLayout)view;
					
					if(man.getDeptName()==null){
						ly.setVisibility(View.GONE);
					}else{
						ly.setVisibility(View.VISIBLE);
					}
		        return true;
		      } 
		      return false;
		    }
		});
		
		otherSalaryListView4ScrollView=(ListView4ScrollView)findViewById(R.id.othersalary); 
		otherSalaryListView4ScrollView.setAdapter(otherSalaryAdapter);
		
		
		// The other-salary header and list are set to GONE at this point, whatever the visibility
		// chosen above.
		other_tv.setVisibility(View.GONE);
		other_ly.setVisibility(View.GONE);
		
		// The expand and collapse icons swap with each other and show or hide the overflow review
		// list.
		img_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				img_btn.setVisibility(View.GONE);
				img_shouqi.setVisibility(View.VISIBLE);
				list_shenhe2.setVisibility(View.VISIBLE);
			}
		});
		
		img_shouqi.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				img_btn.setVisibility(View.VISIBLE);
				img_shouqi.setVisibility(View.GONE);
				list_shenhe2.setVisibility(View.GONE);
			}
		});
		
		
		img1 = (ImageView)findViewById(R.id.img1);
		img2 = (ImageView)findViewById(R.id.img2);
		img3 = (ImageView)findViewById(R.id.img3);
		img4 = (ImageView)findViewById(R.id.img4);
		img5 = (ImageView)findViewById(R.id.img5);
		img6 = (ImageView)findViewById(R.id.img6);
		img7 = (ImageView)findViewById(R.id.img7);
		img8 = (ImageView)findViewById(R.id.img8);
		
		// Each thumbnail opens its full-size bitmap, which the load callback stored. A tap before
		// that download finishes, or after it fails, does nothing.
		img1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(bitmap1!=null){
					bitmap = bitmap1;
					showImg(bitmap1);
				}
			}
		});
		img2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(bitmap2!=null){
					bitmap = bitmap2;
					showImg(bitmap2);
				}
			}
		});
		img3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(bitmap3!=null){
					bitmap = bitmap3;
					showImg(bitmap3);
				}
			}
		});
		img4.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(bitmap4!=null){
					bitmap = bitmap4;
					showImg(bitmap4);
				}
			}
		});
		img5.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(bitmap5!=null){
					bitmap = bitmap5;
					showImg(bitmap5);
				}
			}
		});
		img6.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(bitmap6!=null){
					bitmap = bitmap6;
					showImg(bitmap6);
				}
			}
		});
		
		img7.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(bitmap7!=null){
					bitmap = bitmap7;
					showImg(bitmap7);
				}
			}
		});
		
		img8.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(bitmap8!=null){
					bitmap = bitmap8;
					showImg(bitmap8);
				}
			}
		});
		
		img_zhidu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(bitmap11!=null){
					bitmap = bitmap11;
					showImg(bitmap11);
				}
			}
		});
		
		loadImgLinear=(LinearLayout)findViewById(R.id.requestLinear);
		
		// If all ten image getters return null, the image area is hidden and no downloads start.
		if(item.getHetong_img()==null&&item.getZiliao_img()==null&&item.getPersonalImg()==null&&item.getYihangka_img1()==null&&item.getYihangka_img2()==null
				&&item.getJoin_sign_img()==null&&item.getIdentityCardImg1()==null&&item.getIdentityCardImg2()==null&&item.getJibingImg()==null&&item.getZhiduImg()==null){
			loadImgLinear.setVisibility(View.GONE);
		}else{
			showRequestView();
		}
		
	}
	
	/**
	 * Starts one HttpUtil download for each image URL that is not null. Each view is tagged with
	 * its URL first, and a callback applies its bitmap only if the view's tag still equals that
	 * URL, so a result that arrives late for a changed tag is ignored.
	 */
	private void showRequestView() {
		if(item.getPersonalImg() != null){
			final String url = item.getPersonalImg();
			
			img1.setTag(url);
			HttpUtil.loadImage(url, new ImageCallback() {
				
				@Override
				public void imageLoaded(Bitmap imageBitmap, String url) {
					// The personal photo is shown at full size. The other thumbnails are cut down
					// to 50×60 with ThumbnailUtils.
					if (imageBitmap != null && url.equals(img1.getTag())) {
						img1.setImageBitmap(imageBitmap);
						bitmap1 = imageBitmap;
					}
				}
			});
			
		}
		if(item.getHetong_img() != null){
			final String url = item.getHetong_img();
			
			img2.setTag(url);
			
			HttpUtil.loadImage(url, new ImageCallback() {
				
				@Override
				public void imageLoaded(Bitmap imageBitmap, String url) { 
					if (imageBitmap != null && url.equals(img2.getTag())) {
						// Only the 50×60 crop goes into the view. The original bitmap is kept in
						// bitmap2 so the zoom dialog shows full resolution.
						Bitmap resizedBitmap = ThumbnailUtils.extractThumbnail(imageBitmap, 50, 60);
						img2.setImageBitmap(resizedBitmap);
						bitmap2 = imageBitmap;
					}
				}
			});
		}
		
		if(item.getZiliao_img() != null){
			final String url = item.getZiliao_img();
			
			img3.setTag(url);
			HttpUtil.loadImage(url, new ImageCallback() {
				
				@Override
				public void imageLoaded(Bitmap imageBitmap, String url) { 
					if (imageBitmap != null && url.equals(img3.getTag())) {
						Bitmap resizedBitmap = ThumbnailUtils.extractThumbnail(imageBitmap, 50, 60);
						img3.setImageBitmap(resizedBitmap);
						bitmap3 = imageBitmap;
					}
				}
			});
		}
		
		if(item.getYihangka_img1() != null){
			final String url = item.getYihangka_img1();
			
			img4.setTag(url);
			HttpUtil.loadImage(url, new ImageCallback() {
				
				@Override
				public void imageLoaded(Bitmap imageBitmap, String url) {
					if (imageBitmap != null && url.equals(img4.getTag())) {
						Bitmap resizedBitmap = ThumbnailUtils.extractThumbnail(imageBitmap, 50, 60);
						img4.setImageBitmap(resizedBitmap);
						bitmap4 = imageBitmap;
					}
				}
			});
		}
		
		if(item.getIdentityCardImg1() != null){
			final String url = item.getIdentityCardImg1();
			
			img5.setTag(url);
			HttpUtil.loadImage(url, new ImageCallback() {
				
				@Override
				public void imageLoaded(Bitmap imageBitmap, String url) {
					if (imageBitmap != null && url.equals(img5.getTag())) {
						Bitmap resizedBitmap = ThumbnailUtils.extractThumbnail(imageBitmap, 50, 60);
						img5.setImageBitmap(resizedBitmap);
						bitmap5 = imageBitmap;
					}
				}
			});
		}
		
		// The second ID-card image goes to img7 and bitmap7; img6 is used by the signature image
		// below.
		if(item.getIdentityCardImg2() != null){
			final String url = item.getIdentityCardImg2();
			
			img7.setTag(url);
			HttpUtil.loadImage(url, new ImageCallback() {
				
				@Override
				public void imageLoaded(Bitmap imageBitmap, String url) {
					if (imageBitmap != null && url.equals(img7.getTag())) {
						Bitmap resizedBitmap = ThumbnailUtils.extractThumbnail(imageBitmap, 50, 60);
						img7.setImageBitmap(resizedBitmap);
						bitmap7 = imageBitmap;
					}
				}
			});

		}
		
		if(item.getJoin_sign_img() != null){
			final String url = item.getJoin_sign_img();
			
			img6.setTag(url);
			// Glide fills img6 with the signature image directly, and the HttpUtil callback only
			// stores the full bitmap in bitmap6 for the zoom dialog.
			Glide.with(RuzhiDetails.this).load(url).into(img6); 
			HttpUtil.loadImage(url, new ImageCallback() { 
				@Override
				public void imageLoaded(Bitmap imageBitmap, String url) { 
					if (imageBitmap != null && url.equals(img6.getTag())) {
						ThumbnailUtils.extractThumbnail(imageBitmap, 300, 100);
						bitmap6 = imageBitmap;
					}
				}
			});
		}
		
		if(item.getJibingImg() != null){
			final String url = item.getJibingImg();
			
			img8.setTag(url);
			
			HttpUtil.loadImage(url, new ImageCallback() {
				
				@Override
				public void imageLoaded(Bitmap imageBitmap, String url) {
					if (imageBitmap != null && url.equals(img8.getTag())) {
						Bitmap resizedBitmap = ThumbnailUtils.extractThumbnail(imageBitmap, 50, 60);
						img8.setImageBitmap(resizedBitmap);
						bitmap8 = imageBitmap;
					}
				}
			});
		}
		
		// The rules image goes to img_zhidu, and its full bitmap is stored in bitmap11.
		if(item.getZhiduImg() != null){
			final String url = item.getZhiduImg();
			
			img_zhidu.setTag(url);
			
			HttpUtil.loadImage(url, new ImageCallback() {
				
				@Override
				public void imageLoaded(Bitmap imageBitmap, String url) {
					if (imageBitmap != null && url.equals(img_zhidu.getTag())) {
						Bitmap resizedBitmap = ThumbnailUtils.extractThumbnail(imageBitmap, 50, 60);
						img_zhidu.setImageBitmap(resizedBitmap);
						bitmap11 = imageBitmap;
					}
				}
			});
		}
		
		// The image area is hidden right after the downloads are started, so it ends up hidden on
		// both paths through loadInfo.
		loadImgLinear.setVisibility(View.GONE);
	}
	
	/**
	 * The back key opens the Ruzhi list and finishes this screen. The method returns false for
	 * every key, so no key is reported as handled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		 	switch (keyCode) {
		        case KeyEvent.KEYCODE_BACK: {
		        	startActivity(new Intent(RuzhiDetails.this, Ruzhi.class));  
		        	finish();
		        }
		    }
		
		return false;
	}
	
	/**
	 * Title-bar back button: goes to the Ruzhi list and finishes this screen, the same as the
	 * hardware back key.
	 */
	private OnClickListener backPage = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			Intent intent = new Intent(RuzhiDetails.this, Ruzhi.class);
			startActivity(intent);
			finish();
		}
	};
	
	/**
	 * Builds a CustomDialog from the progress_dialog layout and adds a ViewArea showing the given
	 * bitmap, filling and centred in ll_viewArea. The close icon dismisses the dialog through the
	 * builder. Each call replaces viewArea and parm with new objects.
	 */
	private void showImg(Bitmap bitmap){
		final CustomDialog.Builder builder = new CustomDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(R.layout.progress_dialog, null);
		ImageView img = (ImageView) view.findViewById(R.id.close_btn);
		
		ll_viewArea = (LinearLayout) view.findViewById(R.id.ll_viewArea);
		parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        parm.gravity = Gravity.CENTER;
        viewArea = new ViewArea(RuzhiDetails.this, bitmap);
		ll_viewArea.addView(viewArea, parm); 
		
		builder.setView(view); 
		builder.show();
		
		img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
	}
	
	/**
	 * Same as showImg, but inflates the progress_dialog1 layout.
	 */
	private void showImg1(Bitmap bitmap){
		final CustomDialog.Builder builder = new CustomDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(R.layout.progress_dialog1, null);
		ImageView img = (ImageView) view.findViewById(R.id.close_btn);
		
		ll_viewArea = (LinearLayout) view.findViewById(R.id.ll_viewArea);
		parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        parm.gravity = Gravity.CENTER;
        viewArea = new ViewArea(RuzhiDetails.this, bitmap);
		ll_viewArea.addView(viewArea, parm); 
		
		builder.setView(view); 
		builder.show();
		
		img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
	}
	
}
