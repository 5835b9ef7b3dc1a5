/*
 * Shows one staff record, passed in as the serializable "oneItem" extra, as a read-only review
 * screen and offers pass and reject actions that open SubmitActivity. onCreate sets up a custom
 * title bar and then calls loadInfo, which does all the binding: it fills the text fields, builds
 * two salary lists and starts image downloads. showRequestView's download callbacks store the full
 * bitmaps in fields. The thumbnail click handlers read those fields and open the image in a dialog
 * through showImg or showImg1, so a click does nothing until its download has finished.
 */
package com.priledor.view.shenhetai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;

import com.control.diy.CustomDialog;
import com.control.diy.CustomDialog.Builder;
import com.control.diy.ImageFactory;
import com.control.diy.ListView4ScrollView;
import com.control.diy.ViewArea;
import com.belrara.model.BasicSalaryList;
import com.belrara.model.M4Adapter;
import com.belrara.model.OtherSalaryList;
import com.belrara.model.RenshiItem;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.renshi.ShenHeLiuCheng;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.ExitApp;
import com.rentarex.util.HttpUtil;
import com.rentarex.util.HttpUtil.ImageCallback;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZhuanZhengDetailsShehe extends Activity{
	private RadioButton backButton;
	private TextView topTitle,topCaozuo;
	private ImageView img1,img2,img3,img4,img6;
	private LinearLayout loadImgLinear,ll_viewArea,ly_shenhe,shenhe_ly;
	/**
	 * bitmap1 to bitmap4 and bitmap6 stay null until their download callback in showRequestView
	 * stores the full-size image; bitmap holds whichever image was last opened from a thumbnail.
	 */
	private Bitmap bitmap=null,bitmap1=null,bitmap2=null,bitmap3=null,bitmap4=null,bitmap5=null,bitmap6=null;
	private Gallery mGallery;
	private ViewArea viewArea;
	private SelfOnlyDialog selfOnlyDialog;
	private TextView shenhe_tv_name,shenhe_tv_status,shenhe_tv_liucheng,zhuangtai,yes,no,sex;
	private EditText shenhe_beizhu;
	/**
	 * Set to 3 by the yes button and 2 by the no button just before it is sent to SubmitActivity
	 * as the "status" extra.
	 */
	private int status=0;
	private LinearLayout other_tv,other_ly,ly_type,ly_salary;
	private LayoutParams parm;
	
	private ListView4ScrollView salaryListView4ScrollView;
	private SimpleAdapter salaryAdapter;
	private List<BasicSalaryList> basicSalaryList=null;
	private List<Map<String,Object>> basicSalaryMapList=new ArrayList<Map<String,Object>>();
	
	private ListView4ScrollView otherSalaryListView4ScrollView;
	private SimpleAdapter otherSalaryAdapter;
	private List<OtherSalaryList> otherSalaryList=null;
	private List<Map<String,Object>> otherSalaryMapList=new ArrayList<Map<String,Object>>();
	
	private ImageView shenhe_img_head,img_status;
	
	private TextView tv_xingming,tv_shenfenzheng,tv_birth,tv_nationality,tv_address,tv_nowaddress,
	                 tv_gonghao,tv_suozaixiangmu,tv_zhiwu,tv_gangwei,tv_banci,tv_shijian,
	                 tv_shouji,tv_urgent_real_name,tv_urgent_mobile,tv_account,tv_bank,tv_type;
	
	private RenshiItem item;
	/**
	 * Running total of every basic salary entry added in loadInfo; as a double field it starts at
	 * 0.0, so salaries of 3000 and 500 leave it at 3500.0.
	 */
	private double sum;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stores this activity in LoginHandler's static activity1 slot and registers it with the
		// ExitApp singleton.
		LoginHandler.activity1=this;
		ExitApp.getInstance().addActivity(this);
		// Android requires requestWindowFeature before setContentView, and setFeatureInt after it;
		// in any other order the custom title layout is not applied or the framework throws.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.ruzhi_details_shenhe);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		// These views sit in the custom title layout, so they are looked up through the window
		// rather than the content view.
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topCaozuo = (TextView) getWindow().findViewById(R.id.top_caozuo);
		// INVISIBLE hides the action text but keeps its space, so the title does not shift.
		topCaozuo.setVisibility(View.INVISIBLE);
		loadInfo();
	}
	/** 加载信息 */
	private void loadInfo() {
		Bundle extras = getIntent().getExtras();
		// Without any extras the screen closes before touching a view; every later step assumes
		// the record is present.
		if (extras == null) {
			finish();
			return;
		}
		
		//头部
		shenhe_tv_name=(TextView) findViewById(R.id.shenhe_tv_name);
		shenhe_tv_status=(TextView) findViewById(R.id.shenhe_tv_status);
		shenhe_tv_liucheng=(TextView) findViewById(R.id.shenhe_tv_liucheng);
		shenhe_img_head=(ImageView) findViewById(R.id.shenhe_img_head);
		img_status=(ImageView)findViewById(R.id.img_status);
		ly_shenhe=(LinearLayout)findViewById(R.id.ly_shenhe);
		ly_salary=(LinearLayout)findViewById(R.id.ly_salary);
		
		//基本信息
		tv_xingming=(TextView)findViewById(R.id.tv_xingming);
		sex=(TextView)findViewById(R.id.sex);
		tv_shenfenzheng=(TextView)findViewById(R.id.tv_shenfenzheng);
		tv_birth=(TextView)findViewById(R.id.tv_birth);
		tv_nationality=(TextView)findViewById(R.id.tv_nationality);
		tv_address=(TextView)findViewById(R.id.tv_address);
		tv_nowaddress=(TextView)findViewById(R.id.tv_nowaddress);

		//工作信息
		tv_gonghao=(TextView)findViewById(R.id.tv_gonghao);
		tv_suozaixiangmu=(TextView)findViewById(R.id.tv_suozaixiangmu);
		tv_zhiwu=(TextView)findViewById(R.id.tv_zhiwu);
		tv_gangwei=(TextView)findViewById(R.id.tv_gangwei);
		tv_banci=(TextView)findViewById(R.id.tv_banci);
		tv_shijian=(TextView)findViewById(R.id.tv_shijian);
		zhuangtai=(TextView)findViewById(R.id.zhuangtai);
		tv_type=(TextView)findViewById(R.id.tv_type);
		
		//联系方式
		tv_shouji=(TextView)findViewById(R.id.tv_shouji);
		tv_urgent_real_name=(TextView)findViewById(R.id.tv_urgent_real_name);
		tv_urgent_mobile=(TextView)findViewById(R.id.tv_urgent_mobile);

		//银行信息
		tv_account=(TextView)findViewById(R.id.tv_account);
		tv_bank=(TextView)findViewById(R.id.tv_bank);
		other_tv=(LinearLayout)findViewById(R.id.other_tv);
		other_ly=(LinearLayout)findViewById(R.id.other_ly);
		ly_type=(LinearLayout)findViewById(R.id.ly_type);
		
		//审核信息
		shenhe_ly=(LinearLayout)findViewById(R.id.shenhe_ly);
		
		//审核批注信息
		shenhe_beizhu=(EditText)findViewById(R.id.shenhe_beizhu);
		yes=(TextView)findViewById(R.id.yes);
		
		// The record read here is used by loadInfo, by showRequestView and by the click listeners
		// created below.
		item=(RenshiItem)getIntent().getSerializableExtra("oneItem");
		
		yes.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Pass sends status 3 and reject sends status 2; both send the record id as a
				// string and type "1".
				status=3;
				Intent intent=new Intent(ZhuanZhengDetailsShehe.this,SubmitActivity.class);
				intent.putExtra("status", status);
				intent.putExtra("userId", item.getId()+"");
				intent.putExtra("type", "1");
				startActivity(intent);
			}
		});
		
		no=(TextView)findViewById(R.id.no);
		
		no.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				status=2;
				Intent intent=new Intent(ZhuanZhengDetailsShehe.this,SubmitActivity.class);
				intent.putExtra("status", status);
				intent.putExtra("userId", item.getId()+"");
				intent.putExtra("type", "1");
				startActivity(intent);
			}
		});
		
		//保洁
		if(HappyApp.isJiazheng==0){
			ly_type.setVisibility(View.GONE);
		}else{
			ly_type.setVisibility(View.VISIBLE);
		}
		
		//审核通过/未通过
		if(item.getStatus()==2){
			img_status.setVisibility(View.VISIBLE);
			img_status.setImageResource(R.drawable.shen_pass);
		}else if(item.getStatus() ==1){
			img_status.setVisibility(View.VISIBLE);
			img_status.setImageResource(R.drawable.shen_refuse);
		}else{
			img_status.setVisibility(View.GONE);
		}
		
		//隐藏/显示审批信息
		if(item.getStatus()==2){
			shenhe_ly.setVisibility(View.GONE);
		}else{
			if(item.getIsAllowExamine()==0){
				shenhe_ly.setVisibility(View.GONE);
			}else if(item.getIsAllowExamine()==1){
				shenhe_ly.setVisibility(View.VISIBLE);
			}
		}
		
		topTitle.setText("转正审核");
		
		//头像
		String small_img=item.getAvatar_img();
		// The URL is stored as the view's tag so the callback applies the image only if the tag
		// still matches. A failed download falls back to a default avatar chosen by sex (1 is
		// male, anything else female), while a record with no URL always gets the male avatar.
		if (small_img != null) {
			shenhe_img_head.setTag(small_img);
			HttpUtil.loadImage(small_img, new ImageCallback() {
				
				@Override
				public void imageLoaded(Bitmap bitmap, String imageUrl) {
					if (bitmap != null
							&& imageUrl.equals(shenhe_img_head.getTag())) {
						Bitmap images = ImageFactory.toRoundBitmap(bitmap);
						shenhe_img_head.setImageBitmap(images);
					} else {
						// 如果头像获取失败,显示系统头像
						if (item.getSex() == 1) {
							shenhe_img_head
							.setImageDrawable(getResources().getDrawable(R.drawable.avatar_man));
						} else {
							shenhe_img_head
							.setImageDrawable(getResources().getDrawable(R.drawable.avatar_woman));
						}
					}
				}
			});
		} else {
			shenhe_img_head.setImageDrawable(getResources().getDrawable(R.drawable.avatar_man));
		}
		
		//转正名字
		shenhe_tv_name.setText(item.getReal_name()+"的入职");
		//转正审批状态
		shenhe_tv_status.setText(item.getExamineStatusDepict());
		// Color.parseColor throws IllegalArgumentException when the server's colour string is not
		// a recognised format.
		shenhe_tv_status.setTextColor(Color.parseColor(item.getColorValue()));
		
		//有无审批信息
		if(item.getIsExistRecord()==0){
			ly_shenhe.setVisibility(View.GONE);
		}else if(item.getIsExistRecord()==1){
			ly_shenhe.setVisibility(View.VISIBLE);
		}
		
		//姓名
		tv_xingming.setText(item.getReal_name());
		//工号
		tv_gonghao.setText(item.getU_name());
		//性别
		sex.setText(item.getSex()==1?"男":"女");
		//类型
		if(item.getType()==1){
			tv_type.setText("仅保洁");
		}else if(item.getType()==2){
			tv_type.setText("保洁及家政");
		}else if(item.getType()==3){
			tv_type.setText("仅家政");
		}
		//身份证
		tv_shenfenzheng.setText(item.getIdentity_card());
		//出生日期
		tv_birth.setText(item.getBirthday());
		//国籍
		tv_nationality.setText(item.getNation());
		//籍贯
		tv_address.setText(item.getAddress());
		//现住地
		tv_nowaddress.setText(item.getAddressNow());
		//所在项目
		tv_suozaixiangmu.setText(item.getD_name());
		//职务
		tv_zhiwu.setText(item.getWorkName());
		//岗位
		tv_gangwei.setText(item.getPostName());
		//班次
		tv_banci.setText(item.getShiftName());
		//入职时间
		if(item.getJoin_date()==null || item.getJoin_date().equals("null")){
			tv_shijian.setText("");
		}else{
			tv_shijian.setText(item.getJoin_date());
		}
		//在职状态
		zhuangtai.setText(item.getJob_status());
		//手机
		tv_shouji.setText(item.getMobile());
		//紧急联系人
		tv_urgent_real_name.setText(item.getUrgentRealName());
		//紧急联系人电话
		tv_urgent_mobile.setText(item.getUrgentMobile());
		//工资卡号
		tv_account.setText(item.getAccount());
		//银行
		tv_bank.setText(item.getBank());
		
		//转正基本信息解析
		basicSalaryList=item.getBasicSalaryList();
		// The list is rebuilt on each call. Inside the loop, the local map named item shadows the
		// RenshiItem field, so item there means the row map.
		basicSalaryMapList=new ArrayList<Map<String,Object>>();
		// The adapter below is still attached when the list is null or empty; it simply has no
		// rows while the section is hidden.
		if(basicSalaryList==null || basicSalaryList.isEmpty()){
			ly_salary.setVisibility(View.GONE);
		}else{
			ly_salary.setVisibility(View.VISIBLE);
			for(int i=0;i<basicSalaryList.size();i++){
				BasicSalaryList basicSalaryListItem=basicSalaryList.get(i);
				
				Map<String, Object> item=new HashMap<String, Object>();
				item.put("view1", ""+basicSalaryListItem.getSalaryName());
		        // The salary is stored as a number; SimpleAdapter shows it in the TextView through
		        // its string form.
		        item.put("view2",basicSalaryListItem.getSalary());
		
		        sum=sum+basicSalaryListItem.getSalary();

		    	basicSalaryMapList.add(item);
			}
		}
		// Keys view1 and view2 map in order to R.id.view1 and R.id.view2 in each row layout.
		salaryAdapter=new SimpleAdapter(ZhuanZhengDetailsShehe.this, basicSalaryMapList, R.layout.ruzhi_basicsalary_list_item,
		        new String[] {"view1", "view2"}, new int[] { R.id.view1, R.id.view2}){
			
		};
		salaryListView4ScrollView = (ListView4ScrollView) findViewById(R.id.salary);
		
		salaryListView4ScrollView.setAdapter(salaryAdapter);
		
		//其他信息
		otherSalaryList=item.getOtherSalaryList();
		otherSalaryMapList=new ArrayList<Map<String,Object>>();
		if(otherSalaryList==null || otherSalaryList.isEmpty()){
			other_tv.setVisibility(View.GONE);
			other_ly.setVisibility(View.GONE);
		}else{
			other_tv.setVisibility(View.VISIBLE);
			other_ly.setVisibility(View.VISIBLE);
			for(int i=0;i<otherSalaryList.size();i++){
				OtherSalaryList otherSalaryListItem=otherSalaryList.get(i);
				// Wraps the entry with its index so the ViewBinder can read the original object
				// from the "view4" value.
				M4Adapter four=new M4Adapter();
				four.setM1(otherSalaryListItem);
				four.setM2(i);
				
				Map<String, Object> item=new HashMap<String, Object>();
				item.put("view1",otherSalaryListItem.getSalaryName()+"");
			    item.put("view2",otherSalaryListItem.getSalary());
			    item.put("view3",otherSalaryListItem.getDeptName());
			    item.put("view4",four);
			    

			    otherSalaryMapList.add(item);
			}
		}

		otherSalaryAdapter=new SimpleAdapter(ZhuanZhengDetailsShehe.this, otherSalaryMapList, R.layout.ruzhi_othersalary_list_item,
		        new String[] {"view1", "view2","view3","view4"}, new int[] { R.id.view1, R.id.view2,R.id.view3,R.id.ly}){
			
		};
		// Returning false for every view except R.id.ly lets SimpleAdapter do its normal text
		// binding. For ly the binder shows the department block only when deptName is non-null,
		// then returns true so the adapter does not try to bind the wrapper itself.
		otherSalaryAdapter.setViewBinder(new ViewBinder() {
			
			@Override
			public boolean setViewValue(View view, Object data, String textRepresentation) {
				if(view.getId()!=R.id.ly){
					return false;
				}
				M4Adapter m4=(M4Adapter)data;
				OtherSalaryList five=(OtherSalaryList)m4.getM1();
				String deptName=five.getDeptName();
				
				LinearLayout ll=(LinearLayout)view;
				if(deptName!=null){
					ll.setVisibility(View.VISIBLE);	
				}else{
					ll.setVisibility(View.GONE);
				}		
				return true;
			}
		});
		otherSalaryListView4ScrollView = (ListView4ScrollView) findViewById(R.id.othersalary);
		
		otherSalaryListView4ScrollView.setAdapter(otherSalaryAdapter);
		
		/** 图片初始化 */
		img1 = (ImageView) findViewById(R.id.img1);
		img2 = (ImageView) findViewById(R.id.img2);
		img3 = (ImageView) findViewById(R.id.img3);
		img4 = (ImageView) findViewById(R.id.img4);
		img6 = (ImageView) findViewById(R.id.img6);
		
		// Each thumbnail opens its full bitmap only after the download has stored it. img6 uses
		// showImg1 and its different dialog layout, and the others use showImg.
		img1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (bitmap1 != null) {
					bitmap = bitmap1;
					showImg(bitmap1);
				}
			}
		});
		img2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (bitmap2 != null) {
					bitmap = bitmap2;
					showImg(bitmap2);
				}
			}
		});
		img3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (bitmap3 != null) {
					bitmap = bitmap3;
					showImg(bitmap3);
				}
			}
		});
		img4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (bitmap4 != null) {
					bitmap = bitmap4;
					showImg(bitmap4);
				}
			}
		});
		img6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (bitmap6 != null) {
					bitmap = bitmap6;
					showImg1(bitmap6);
				}
			}
		});
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		/** 初始化注册图片显示 */
		if ( (item.getHetong_img() == null) 
				&&(item.getZiliao_img() == null) 
				&& (item.getIs_avatar() != 1) 
				&& (item.getYihangka_img1() == null)
				&& (item.getYihangka_img2() == null) 
				&& (item.getJoin_sign_img() == null)) {
			loadImgLinear.setVisibility(View.GONE);
		} else {
			showRequestView();
		}
		
		//审批流程
		shenhe_tv_liucheng.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Opens the approval flow screen for the same record, passed on under the same
				// "oneItem" key.
				Intent intent=new Intent();
				intent.setClass(ZhuanZhengDetailsShehe.this, ShenHeLiuCheng.class);
				intent.putExtra("oneItem", item);
				startActivity(intent);
			}
		});
		
	}
	
	/** 下载图片显示 */
	private void showRequestView() {
		// The avatar goes into img1 at full size. The contract, data and bank card images are
		// shrunk to 50x60 thumbnails and the sign image to 200x100, while the fields keep the
		// uncropped bitmaps for the dialog.
		if (item.getIs_avatar() == 1) {
			String imgUrl = item.getAvatar_img();
			img1.setTag(imgUrl);
			HttpUtil.loadImage(imgUrl, new ImageCallback() {

				@Override
				public void imageLoaded(Bitmap bitmap, String imageUrl) {
					if (bitmap != null && imageUrl.equals(img1.getTag())) {
						img1.setImageBitmap(bitmap);
						bitmap1 = bitmap;
					}
				}
			});
		}
		if (item.getHetong_img() != null) {
			String imgUrl = item.getHetong_img();
			img2.setTag(imgUrl);
			HttpUtil.loadImage(imgUrl, new ImageCallback() {
				@Override
				public void imageLoaded(Bitmap bitmap, String imageUrl) {
					if (bitmap != null && imageUrl.equals(img2.getTag())) {
						Bitmap bmp = ThumbnailUtils.extractThumbnail(bitmap, 50, 60);
						img2.setImageBitmap(bmp);
						bitmap2 = bitmap;
					}
				}
			});
		}
		if (item.getZiliao_img() != null) {
			String imgUrl = item.getZiliao_img();
			img3.setTag(imgUrl);
			HttpUtil.loadImage(imgUrl, new ImageCallback() {
				@Override
				public void imageLoaded(Bitmap bitmap, String imageUrl) {
					if (bitmap != null && imageUrl.equals(img3.getTag())) {
						Bitmap bmp = ThumbnailUtils.extractThumbnail(bitmap, 50, 60);
						img3.setImageBitmap(bmp);
						bitmap3 = bitmap;
					}
				}
			});
		}
		if (item.getYihangka_img1() != null) {
			String imgUrl = item.getYihangka_img1();
			img4.setTag(imgUrl);
			HttpUtil.loadImage(imgUrl, new ImageCallback() {
				@Override
				public void imageLoaded(Bitmap bitmap, String imageUrl) {
					if (bitmap != null && imageUrl.equals(img4.getTag())) {
						Bitmap bmp = ThumbnailUtils.extractThumbnail(bitmap, 50, 60);
						img4.setImageBitmap(bmp);
						bitmap4 = bitmap;
					}
				}
			});
		}
		if (item.getJoin_sign_img() != null) {
			String imgUrl = item.getJoin_sign_img();
			img6.setTag(imgUrl);
			HttpUtil.loadImage(imgUrl, new ImageCallback() {
				@Override
				public void imageLoaded(Bitmap bitmap, String imageUrl) {
					if (bitmap != null && imageUrl.equals(img6.getTag())) {
						Bitmap bmp = ThumbnailUtils.extractThumbnail(bitmap, 200, 100);
						img6.setImageBitmap(bmp);
						bitmap6 = bitmap;
					}
				}
			});
		}
		// This runs right after the downloads are started, so loadImgLinear ends up GONE on this
		// path as well; the thumbnails fill in later from the callbacks.
		loadImgLinear.setVisibility(View.GONE);
	}
	/**
	 * The title bar's back button closes the screen, with no result sent back.
	 */
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View view) {
			finish();
		}
	};
	
	/**
	 * Only type 3 shows a dialog, with a blank title, the given message and one confirm button
	 * that dismisses it; every other type is ignored.
	 */
	public void alarmError(int type,String error) {
        if (type == 3) {
            selfOnlyDialog = new SelfOnlyDialog(this);
            selfOnlyDialog.setTitle(" ");
            selfOnlyDialog.setMessage(error);
            selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
                @Override
                public void onYesOnlyClick() {
                    selfOnlyDialog.dismiss();
                }
            });
            selfOnlyDialog.show();
        }
    }
	@Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Back closes the screen, but false is returned for every key, so the event is never
	    // reported as consumed.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	// 返回键关闭当前页面
	    	finish();
	    }
	  return false;
	  }

	/** 显示图片 */
	private void showImg(Bitmap bitmaps) {
		// Inflates the dialog layout and adds a ViewArea for the bitmap that fills its container,
		// centred. The fields ll_viewArea, parm and viewArea are overwritten on each call, so they
		// refer only to the latest dialog.
		final Builder b = new CustomDialog.Builder(this);
		View v = LayoutInflater.from(this).inflate(R.layout.progress_dialog,null);
		ImageView img_close = (ImageView) v.findViewById(R.id.close_btn);
		ll_viewArea = (LinearLayout) v.findViewById(R.id.ll_viewArea);
		parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		parm.gravity = Gravity.CENTER;
		
		viewArea = new ViewArea(ZhuanZhengDetailsShehe.this, bitmaps);
		ll_viewArea.addView(viewArea, parm);
		
		b.setView(v);
		b.show();
		// The close listener is attached after show and dismisses through the same builder that
		// showed the dialog.
		img_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				b.dismiss();
			}
		});
	}
	/**
	 * Same as showImg but inflates progress_dialog1; only the sign image thumbnail uses it.
	 */
	private void showImg1(Bitmap bitmaps) {
		final Builder b = new CustomDialog.Builder(this);
		View v = LayoutInflater.from(this).inflate(R.layout.progress_dialog1,null);
		ImageView img_close = (ImageView) v.findViewById(R.id.close_btn);
		ll_viewArea = (LinearLayout) v.findViewById(R.id.ll_viewArea);
		parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		parm.gravity = Gravity.CENTER;
		
		viewArea = new ViewArea(ZhuanZhengDetailsShehe.this, bitmaps);
		ll_viewArea.addView(viewArea, parm);
		
		b.setView(v);
		b.show();
		img_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				b.dismiss();
			}
		});
	}
		
}
