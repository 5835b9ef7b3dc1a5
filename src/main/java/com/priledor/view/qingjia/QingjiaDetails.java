/*
 * Shows the details of one leave request passed in the Intent extra "oneItem": applicant, type,
 * start and end time, duration, description, a status stamp, approval steps and attached images.
 * onCreate builds the custom title bar, then initUI looks up views and creates two empty step
 * lists with their ExamineAdapters, and loadInfo fills everything from the item; loadInfo needs
 * the views and lists that initUI prepares, so initUI must run first. The title button opens
 * QingjiaAdd and the flow link opens QShenHeLiuCheng, each with the same item under "oneItem".
 * Steps after the fourth go into a second list that two images expand and collapse.
 */
package com.priledor.view.qingjia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.ExamineItem;
import com.belrara.model.ImgItem;
import com.belrara.model.QingjiaItem;
import com.jieguanyi.R;
import com.priledor.view.ExamineAdapter;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.ExitApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class QingjiaDetails extends Activity{
	
	//头部对象
	private RadioButton backButton;
	private Button 		 topCaozuo;
	//Intent
	private QingjiaItem oneItem;
	//定义对象
	private TextView tv_realName,tv_typeName,tv_dateStart, tv_dateEnd, tv_time,tv_description;
	private ImageView img_status;
	
	//底部布局
	private LinearLayout ly_shenhe;
	private ListView4ScrollView list_shenhe1,list_shenhe2;
	private ExamineAdapter examineAdapter1,examineAdapter2;
	private List<ExamineItem> examineList1,examineList2;
	private ImageView img_btn,img_shouqi;
	
	//请假图片部分
	private ListView listview;
	private ArrayList<ItemEntity> itemEntities;
	private TextView tv_pho;
	private LinearLayout loadImgLinear;
	
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);//储存当前实例
		// Stores this instance in the static field LoginHandler.activity2.
		LoginHandler.activity2 = this;

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.qingjia_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton)getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView top_title = (TextView)getWindow().findViewById(R.id.top_title);
		top_title.setText("请假详情");
		topCaozuo = (Button)getWindow().findViewById(R.id.top_caozuo);
		topCaozuo.setText("修改");
		// The edit button passes the current item on to QingjiaAdd; loadInfo decides whether the
		// button is visible.
		topCaozuo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QingjiaDetails.this,QingjiaAdd.class);
				intent.putExtra("oneItem", oneItem);
				startActivity(intent);
			}
		});
		initUI();
		// Looked up before loadInfo because showRequestView hides this indicator.
		loadImgLinear = (LinearLayout)findViewById(R.id.requestLinear);
		loadInfo();
	}
	
	private void initUI(){
		img_status       = (ImageView)findViewById(R.id.img_status);;
		tv_realName      = (TextView)findViewById(R.id.tv_realName);;
		tv_typeName      = (TextView)findViewById(R.id.tv_typeName);
		tv_dateStart     = (TextView)findViewById(R.id.tv_dateStart);
		tv_dateEnd       = (TextView)findViewById(R.id.tv_dateEnd);
		tv_time          = (TextView)findViewById(R.id.tv_time);
		tv_description   = (TextView)findViewById(R.id.tv_description);
		tv_pho           = (TextView)findViewById(R.id.tv_pho);
		
		listview = (ListView)findViewById(R.id.listview);
		
		//底部布局
		ly_shenhe     = (LinearLayout)findViewById(R.id.ly_shenhe);
		list_shenhe1  = (ListView4ScrollView)findViewById(R.id.list_shenhe1);
		img_btn       = (ImageView)findViewById(R.id.img_btn);
		img_shouqi    = (ImageView)findViewById(R.id.img_shouqi);
		list_shenhe2  = (ListView4ScrollView)findViewById(R.id.list_shenhe2);
		
		//初始化数据(List源)
		examineList1 = new ArrayList<ExamineItem>();
		// loadInfo clears and refills these same list objects and then calls notifyDataSetChanged,
		// so the lists are never replaced after this point.
		examineAdapter1 = new ExamineAdapter(this, examineList1);
		examineList2 = new ArrayList<ExamineItem>(); 
		examineAdapter2 = new ExamineAdapter(this, examineList2);
	}
	
	private void loadInfo(){
		// Without extras the activity closes, and the return skips every step below that reads
		// oneItem.
		if(getIntent().getExtras() == null){
			finish();
			return ;
		}
		oneItem = (QingjiaItem)getIntent().getSerializableExtra("oneItem");
		findViewById(R.id.shenhe_tv_liucheng).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(QingjiaDetails.this, QShenHeLiuCheng.class);
				intent.putExtra("oneItem", oneItem);
				startActivity(intent);
			}
		});

		// An isAllowEdit of 1 shows the edit button; any other value hides it but keeps its place
		// in the title bar.
		if(oneItem.getIsAllowEdit() == 1){
			topCaozuo.setVisibility(View.VISIBLE);
		}else{
			topCaozuo.setVisibility(View.INVISIBLE);
		}
		// Status 3 shows the shen_pass stamp, status 2 shows shen_refuse, and any other status
		// removes the image.
		if(oneItem.getStatus() == 3){
			img_status.setVisibility(View.VISIBLE);
			img_status.setImageResource(R.drawable.shen_pass);
		} else if(oneItem.getStatus() == 2){
			img_status.setVisibility(View.VISIBLE);
			img_status.setImageResource(R.drawable.shen_refuse);
		}else{
			img_status.setVisibility(View.GONE);
		}
		//加载底部布局数据
		ly_shenhe.setVisibility(LinearLayout.VISIBLE);
		// With more than four steps, indices 0 to 3 fill list1 and the rest fill list2, e.g. six
		// steps give 4 and 2. Exactly four steps take the else branch: all four go into list1 and
		// the expand image stays hidden.
		if(oneItem.getExamineList().size() > 4){
			img_btn.setVisibility(View.VISIBLE);
			list_shenhe2.setVisibility(View.VISIBLE);
			// 拿到list1和list2中的数据
			List<ExamineItem> oneExamineList1 = new ArrayList<ExamineItem>();
			List<ExamineItem> oneExamineList2 = new ArrayList<ExamineItem>();
			for(int i = 0 ; i < oneItem.getExamineList().size() ; i++){
				if(i < 4){
					oneExamineList1.add(oneItem.getExamineList().get(i));
				}else{
					oneExamineList2.add(oneItem.getExamineList().get(i));
				}
			}
			if(examineList1 != null){
				examineList1.clear();
			}
			if(examineList2 != null){
				examineList2.clear();
			}
			examineList1.addAll(oneExamineList1);
			list_shenhe1.setAdapter(examineAdapter1);
			examineAdapter1.notifyDataSetChanged();
			
			// list2 starts collapsed, and img_btn, made visible above, lets the user open it.
			list_shenhe2.setVisibility(View.GONE);
			examineList2.addAll(oneExamineList2);
			list_shenhe2.setAdapter(examineAdapter2);
			examineAdapter2.notifyDataSetChanged();
		}else{
			img_btn.setVisibility(View.GONE);
			list_shenhe2.setVisibility(View.GONE);
			if(examineList1 != null){
				examineList1.clear();
			}
			examineList1.addAll(oneItem.getExamineList());
			list_shenhe1.setAdapter(examineAdapter1);
			examineAdapter1.notifyDataSetChanged();
		}
		
		tv_realName.setText(oneItem.getRealName());
		tv_typeName.setText(oneItem.getTypeName());
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm");
		tv_dateStart.setText(sdf.format(oneItem.getDateStart()));
		tv_dateEnd.setText(sdf.format(oneItem.getDateEnd()));
		// Day 0 shows hours only, hour 0 shows days only, and otherwise both appear, e.g. day 1
		// and hour 4 give 1天4小时 with the numbers coloured #2ea9e9 through Html.fromHtml. Day 0
		// with hour 0 shows 0小时.
		if(oneItem.getDay()==0){
			tv_time.setText(Html.fromHtml("<font color = '#2ea9e9'>" + oneItem.getHour() + "</font>" +   "小时"));
		} else if(oneItem.getHour() == 0){
			tv_time.setText(Html.fromHtml("<font color = '#2ea9e9'>" + oneItem.getDay() + "</font>"+  "天"));
		}else{
			tv_time.setText(Html.fromHtml("<font color = '#2ea9e9'>" + oneItem.getDay() + "</font>"+ "天"+"<font color = '#2ea9e9'>"+ oneItem.getHour() +"</font>"+"小时"));
		}
		tv_description.setText(oneItem.getDescription());
		
		//展示请假图片
		showRequestView();
		
		// The expand and collapse images swap with each other and show or hide only list2; list1
		// stays visible either way.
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
	
	/*
	 * 展示请假图片
	 */
	private void showRequestView(){
		// A null or empty image list hides both the indicator and the photo heading, and listview
		// never gets an adapter.
		List<ImgItem> imgItems = oneItem.getImgList();
		if(imgItems == null || imgItems.isEmpty()){
			//如果null没有图片则隐藏请假图片标题
			loadImgLinear.setVisibility(View.GONE);
			tv_pho.setVisibility(View.GONE);
			return;
		}
		itemEntities = new ArrayList<ItemEntity>();
		int size = imgItems.size();
		ArrayList<String> imgs = new ArrayList<String>();
		for(int i = 0; i < size; i++){
			imgs.add(imgItems.get(i).getBigImg());
			if(i == size-1){//当全部图加载完成之后隐藏程序指示器
				// For any non-empty list the loop reaches the last index, so the indicator is
				// hidden as soon as the URLs are collected.
				loadImgLinear.setVisibility(View.GONE);
			}
		}
		// Every URL goes into one ItemEntity with three empty strings, so ListItemAdapter gets a
		// single row that holds all the images.
		ItemEntity itemEntity = new ItemEntity("", "", "", imgs);
		itemEntities.add(itemEntity);
		
		listview.setAdapter(new ListItemAdapter(this,itemEntities));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity; false is returned for every key.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return false;
	}

}
