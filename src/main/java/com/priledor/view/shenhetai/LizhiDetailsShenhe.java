/*
 * Shows one resignation approval record, received as the Serializable extra "oneItem", and lets a
 * user with approval rights pass or reject it. onCreate sets up the custom title bar, then init
 * binds every view and creates the two history lists with their adapters, and loadInfo fills those
 * views from the record. The approval history splits into the first four entries and the rest,
 * which expand or collapse on tap. Two attached images load asynchronously as thumbnails and open
 * full size in a zoomable dialog. For a copied record (type 2) that is unread, a mark-read request
 * is sent, and only its failure surfaces, through Dhandler and alarmError.
 */
package com.priledor.view.shenhetai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.belrara.model.Empty_;
import com.belrara.model.ExamineItem;
import com.belrara.model.RenshiItem;
import com.jieguanyi.R;
import com.priledor.view.ExamineAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.ExitApp;
import com.rentarex.util.HttpUtil;
import com.rentarex.util.HttpUtil.ImageCallback;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 审核详情界面
 */
public class LizhiDetailsShenhe extends Activity {
	private TextView topTitle;
	private RadioButton backButton;
	private Button sendButton;
	private TextView lizhi_detail_name;						// 名字
	private TextView lizhi_detail_sex;						// 性别
	private TextView  lizhi_detail_shenfenzhengnum;			// 身份证号码
	private TextView  lizhi_detail_birth;					// 生日
	private TextView  lizhi_detail_nationality;				// 民族
	private TextView  lizhi_detail_address;					// 住址
	private TextView lizhi_detail_address_now;				//现居住住址
	private TextView  lizhi_detail_ruzhi_time;				// 入職時間
	
	private TextView tv_Blacklist;							// 是否显示黑名单标签
	private TextView tv_suozaixiangmu,tv_gonghao;			//　所在项目和工号

	private TextView zhiwu;									// 顯示職務
	private TextView gangwei;								// 顯示崗位
	private TextView gangwei_type;							// 顯示崗位類別
	private TextView banci;									// 顯示班次
	
	private TextView yuangong_status;						//顯示員工的在職狀態
	private TextView tv_contractDateEnd;                    //合同到期日期
	
	private TextView  tv_lizhishijian;						// 离职时间
	private TextView  tv_yuanyin;							// 离职原因
	private TextView  tv_beizhu;							// 备注
	
	private Gallery mGallery; // 简历相册
	
	private ImageView img1;
	private ImageView img2;

	private LinearLayout shenhe_ly;//审核
	private LinearLayout loadImgLinear;
	
	private TextView yes;
	private TextView no;
	/**
	 * Holds the decision sent to SubmitActivity: the yes button sets 3 and the no button sets 2,
	 * so 0 means no button has been pressed yet.
	 */
	private int status = 0;
	
	private ImageView img_status;				//每条数据的状态图标
	
	/**
	 * Set to whichever full-size image was last opened; bitmap1 and bitmap2 stay null until their
	 * download callbacks deliver an image.
	 */
	private Bitmap bitmap = null;
	private Bitmap bitmap1=null;				//离职单
	private Bitmap bitmap2=null;				//免责协议
	
	/**
	 * Read from the Intent extra "type", defaulting to 0; the value 2, together with an unread
	 * record, triggers the mark-read request in loadInfo.
	 */
	private int type = 0;					//判断是否是抄送的详情
	
	/**
	 * Assigned in loadInfo and read later by the yes and no listeners when they are clicked, so
	 * those listeners depend on loadInfo having run past its early return.
	 */
	private RenshiItem item;
	
	private ImageView img_btn,img_shouqi;
	private ListView4ScrollView list_shenhe1,list_shenhe2;				//已发审核信息的listview前四条信息和其余信息
	/**
	 * Each list is owned by its adapter; loadInfo clears and refills these same list objects so
	 * the adapters see the new content after notifyDataSetChanged.
	 */
	private List<ExamineItem> examineList1,examineList2;
	private ExamineAdapter examineAdapter1,examineAdapter2;
	private LinearLayout ly_shenhe;									//审核结果主线性布局
	
	//放大显示图片的布局相关
	private ViewArea viewArea;
	private LinearLayout.LayoutParams parm;
	private LinearLayout ll_viewArea;
	
	private SelfOnlyDialog selfOnlyDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		LoginHandler.activity1 = this;
		// requestWindowFeature must come before setContentView, otherwise the custom title feature
		// cannot be requested; the title layout then supplies the back, top_title and top_caozuo
		// views looked up below.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.lizhi_details_shenhe);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		sendButton = (Button) findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);
		
		// init must run before loadInfo, because loadInfo writes to the views, lists and adapters
		// that init creates.
		init();
		loadInfo();
	}
	
	 //绑定控件以及事件监听
	private void init(){
		img_status=(ImageView)findViewById(R.id.img_status);
		
		ly_shenhe=(LinearLayout)findViewById(R.id.ly_shenhe);
		list_shenhe1=(ListView4ScrollView)findViewById(R.id.list_shenhe1);
		img_btn=(ImageView)findViewById(R.id.img_btn);
		img_shouqi=(ImageView)findViewById(R.id.img_shouqi);
		list_shenhe2=(ListView4ScrollView)findViewById(R.id.list_shenhe2);
		
		/** 审核结果*/
		examineList1=new ArrayList<ExamineItem>();
		examineAdapter1=new ExamineAdapter(this,examineList1);
		examineList2=new ArrayList<ExamineItem>();
		examineAdapter2=new ExamineAdapter(this,examineList2);
		
		tv_suozaixiangmu=(TextView)findViewById(R.id.tv_suozaixiangmu);
		tv_gonghao=(TextView)findViewById(R.id.tv_gonghao);
		tv_Blacklist = (TextView) findViewById(R.id.tv_Blacklist);
		lizhi_detail_name = (TextView) findViewById(R.id.lizhi_detail_name);
		lizhi_detail_sex = (TextView) findViewById(R.id.lizhi_detail_sex);
		lizhi_detail_shenfenzhengnum=(TextView)findViewById(R.id.lizhi_detail_shenfenzhengnum);
		lizhi_detail_birth=(TextView)findViewById(R.id.lizhi_detail_birth);
		lizhi_detail_nationality=(TextView)findViewById(R.id.lizhi_detail_nationality);
		
		lizhi_detail_address = (TextView) findViewById(R.id.lizhi_detail_address);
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
		img1=(ImageView)findViewById(R.id.img1);
		img2=(ImageView)findViewById(R.id.img2);
		
		yes=(TextView)findViewById(R.id.yes);
		no=(TextView)findViewById(R.id.no);
		tv_contractDateEnd=(TextView)findViewById(R.id.tv_contractDateEnd);
		/** 是否审核 */
		shenhe_ly=(LinearLayout)findViewById(R.id.shenhe_ly);
		/*显示请求图片的布局*/
		loadImgLinear=(LinearLayout)findViewById(R.id.requestLinear);
		
		
		// Passes status 3, the record id as a string under "userId", and the fixed type "2"; the
		// no button sends the same extras with status 2.
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				status= 3; // 通过
				Intent i = new Intent(LizhiDetailsShenhe.this, SubmitActivity.class);
				i.putExtra("status", status);
				i.putExtra("userId", item.getId()+"");
				i.putExtra("type", "2");
				startActivity(i);
			}
		});
		
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				status= 2; // 未通过
				Intent i = new Intent(LizhiDetailsShenhe.this, SubmitActivity.class);
				i.putExtra("status", status);
				i.putExtra("userId", item.getId()+"");
				i.putExtra("type", "2");
				startActivity(i);
			}
		});
	}
	
	// 接收上个界面传递过来的数据
	private void loadInfo() {
		// Without extras there is no record to show, so the screen closes and none of the fields
		// below get filled.
		if (getIntent().getExtras() == null) {
			finish();
			return;
		}
		loadImgLinear.setVisibility(View.VISIBLE);
		item=(RenshiItem)getIntent().getSerializableExtra("oneItem");
		type=getIntent().getIntExtra("type", 0);
		
		// The title is the same in every branch; only the approval bar differs. A record with
		// status 3 hides it whatever the permission, isAllowExamine 0 hides it, 1 shows it, and
		// any other value leaves the layout's own visibility.
		if(item.getStatus()==3){     //已离岗
			topTitle.setText("离职审批");
			shenhe_ly.setVisibility(View.GONE);
		}else if(item.getIsAllowExamine()==0){         //没有审核权
			topTitle.setText("离职审批");
			shenhe_ly.setVisibility(View.GONE);
		}else if(item.getIsAllowExamine()==1){        //有审核权
			topTitle.setText("离职审批");
			shenhe_ly.setVisibility(View.VISIBLE);
		}
		
		
		// Status 3 shows the pass icon, 2 the refuse icon, and every other status hides the icon.
		if(item.getStatus()==3)
		{
			img_status.setVisibility(View.VISIBLE);
			img_status.setImageResource(R.drawable.shen_pass);
		}else if(item.getStatus()==2){
			img_status.setVisibility(View.VISIBLE);
			img_status.setImageResource(R.drawable.shen_refuse);
		}else{
			img_status.setVisibility(View.GONE);
		}
		// Marks the copied record as read with examineId, doType "2" and type "5"; the response
		// goes to Dhandler, which reacts only when no result comes back.
		if(type==2&&item.getIsRead()==0)        //抄送
		{
			Map map=new HashMap<String, String>();
			map.put("examineId",item.getExamineId()+"");
			map.put("doType", "2");
			map.put("type", "5");
			new AsyncHttpHelper<Empty_>(this, Dhandler, "/examineMarkRead", Empty_.class, map).doGet();    //已读
		}
		
		if(item.getIsAddBlacklist()==1)
		{
			tv_Blacklist.setVisibility(View.VISIBLE);
		}else{
			tv_Blacklist.setVisibility(View.GONE);
		}

		ly_shenhe.setVisibility(View.VISIBLE);
		// With 6 history entries, for example, indices 0 to 3 go to list1 and 4 to 5 to list2;
		// list2 ends up hidden until img_btn is tapped. With four or fewer entries, all of them go
		// to list1 and there is no expand button.
		if(item.getExamineList().size()>4)				//大于四条
		{
			img_btn.setVisibility(View.VISIBLE);
			list_shenhe2.setVisibility(View.VISIBLE);
			List<ExamineItem> list1=new ArrayList<ExamineItem>();
			List<ExamineItem> list2=new ArrayList<ExamineItem>();
			for(int i=0;i<item.getExamineList().size();i++)
			{
				if(i<4)
				{
					list1.add(item.getExamineList().get(i));
				}else{
					list2.add(item.getExamineList().get(i));
				}
			}
			if (examineList1 != null) examineList1.clear();
			if (examineList2 != null) examineList2.clear();
			examineList1.addAll(list1);
			list_shenhe1.setAdapter(examineAdapter1);
			examineAdapter1.notifyDataSetChanged();
			list_shenhe2.setVisibility(View.GONE);
			examineList2.addAll(list2);
			list_shenhe2.setAdapter(examineAdapter2);
			examineAdapter2.notifyDataSetChanged();
		}else{
			img_btn.setVisibility(View.GONE);
			list_shenhe2.setVisibility(View.GONE);
			if (examineList1 != null) examineList1.clear();
			examineList1.addAll(item.getExamineList());
			list_shenhe1.setAdapter(examineAdapter1);
			examineAdapter1.notifyDataSetChanged();
		}
		
		//赋值
		lizhi_detail_name.setText(item.getReal_name());
		tv_suozaixiangmu.setText(item.getD_name());
		tv_gonghao.setText(item.getU_name());
		lizhi_detail_shenfenzhengnum.setText(item.getIdentity_card());
		// A sex value of 1 shows 男; any other value, including 0, shows 女.
		if (item.getSex() == 1) {
			lizhi_detail_sex.setText("男");
		} else {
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
		
		// The literal text "null" and the empty string are both shown as a blank join date.
		if(item.getJoin_date().equals("null")||item.getJoin_date().equals("")){
			lizhi_detail_ruzhi_time.setText("");
		}else{
			lizhi_detail_ruzhi_time.setText(item.getJoin_date());
		}
		
		
		tv_lizhishijian.setText(item.getDate_leave());
		tv_yuanyin.setText(item.getLeaveReason());
		tv_beizhu.setText(item.getDescription());
		
		//点击图片，放大图片
		img1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping does nothing until the download callback has stored the full-size
				// bitmap; until then only the view's own content is shown.
				if (bitmap1!= null) {
					bitmap = bitmap1;
					showImg1(bitmap1);
				}
			}
		});
		img2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (bitmap2!= null) {
					bitmap = bitmap2;
					showImg1(bitmap2);
				}
			}
		});
		
		// Runs when at least one image URL is present; showRequestView then checks each URL
		// separately.
		if(item.getQuit_sign_img()!=null||item.getQuit_xieyi_img()!=null){   //有图片才显示图片的布局
			showRequestView();
		}
		// The loading layout made visible at the start is hidden here, before the asynchronous
		// image downloads have finished.
		loadImgLinear.setVisibility(View.GONE);
		
		// img_btn and img_shouqi swap visibility so that only one of expand and collapse is shown,
		// along with the state of list_shenhe2.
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
	}
	

	/**
	 * 显示图片信息
	 */
	private void showRequestView(){
		
		// The view is tagged with its URL, and the callback checks that tag, so an image delivered
		// for any other URL is ignored. Glide fills img1 first; the HttpUtil callback then
		// replaces it with a 60x60 thumbnail and keeps the full bitmap in bitmap1 for enlargement.
		if(item.getQuit_sign_img()!=null){
		    String imgUrl = item.getQuit_sign_img();
			img1.setTag(imgUrl);
			Glide.with(this).load(imgUrl).into(img1);
			HttpUtil.loadImage(imgUrl, new ImageCallback() {
				@Override
				public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
					if (imageDrawable != null && imageUrl.equals(img1.getTag())) {
						Bitmap bitmap = ThumbnailUtils.extractThumbnail(imageDrawable, 60, 60);
						img1.setImageBitmap(bitmap);
						
						bitmap1=imageDrawable;
					}
				}
			});
	   }
		// Same tag check and 60x60 thumbnail as img1, without the Glide load; the full image goes
		// to bitmap2.
		if(item.getQuit_xieyi_img()!=null){
			 String imgUrl = item.getQuit_xieyi_img();
				img2.setTag(imgUrl);
				HttpUtil.loadImage(imgUrl, new ImageCallback() {
					@Override
					public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
						if (imageDrawable != null && imageUrl.equals(img2.getTag())) {
							Bitmap bitmap = ThumbnailUtils.extractThumbnail(imageDrawable, 60, 60);
							img2.setImageBitmap(bitmap);
							
							bitmap2=imageDrawable;
						}
					}
				});
	   }
	}
	
	/**
	 * Receives the result of the mark-read request: a missing "result" means failure, and the
	 * bundle's "msg" is shown through alarmError with code 3. A successful result triggers
	 * nothing.
	 */
	private Handler Dhandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			Bundle data = message.getData();
			Empty_ result = (Empty_) data.getSerializable("result");
			if (result == null) {
				data.getInt("errorNum");
				String msg = data.getString("msg");
				alarmError(3, msg);
			}
		}
	};
	
	/**
	 * 警告信息内容
	 * 
	 * @param num
	 */
	public void alarmError(int num, String st) {
		// Only code 3 shows a dialog; any other code returns without showing anything.
		if (num == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(st);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		}
	}
	
	/**
	 * Each call inflates a fresh dialog layout and adds a new ViewArea built from the given
	 * bitmap, centred and filling ll_viewArea, so viewArea, parm and ll_viewArea are overwritten
	 * on every call.
	 */
	private void showImg1(Bitmap bitmap) {
		final CustomDialog.Builder builder = new CustomDialog.Builder(this);
		final View layout = LayoutInflater.from(this).inflate(R.layout.progress_dialog1, null);
		ImageView closeBtn = (ImageView) layout.findViewById(R.id.close_btn);

		ll_viewArea = (LinearLayout) layout.findViewById(R.id.ll_viewArea);
		parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		parm.gravity = Gravity.CENTER;
		viewArea = new ViewArea(this, bitmap);
		ll_viewArea.addView(viewArea, parm);

		builder.setView(layout);
		builder.show();

		// The close listener uses the final builder, so it dismisses the dialog that this call
		// showed.
		closeBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				builder.dismiss();
			}
		});

	}

	// 退出当页面
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The back button only finishes this screen; it does not return any result to the
			// caller.
			LizhiDetailsShenhe.this.finish();
		}
	};

}
