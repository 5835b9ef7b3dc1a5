/*
 * Shows one leave request passed in through the launching Intent and lets a permitted reviewer
 * open a submit screen to approve or reject it. It also marks the related examine message as read
 * when the screen is opened from the message list. onCreate sets up the custom title bar, then
 * initUI binds the views and creates two empty examine lists with their adapters. loadInfo then
 * reads the extras, fills those lists and the text fields, and ends with showRequestView, which
 * builds the image list. initUI must run before loadInfo because loadInfo fills the lists and
 * views that initUI creates. Replies to the mark-read request come back through Dhandler.
 */
package com.priledor.view.qingjia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.belrara.model.Empty_;
import com.belrara.model.ExamineItem;
import com.belrara.model.ImgItem;
import com.belrara.model.QingjiaItem;
import com.jieguanyi.R;
import com.priledor.view.ExamineAdapter;
import com.priledor.view.shenhetai.SubmitActivity;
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
import uk.co.senab.imagedemo.ListItemAdapter;

public class QingjiaExamineDetails extends Activity{
	
	private RadioButton backButton; 
	private Button topCaozuo;
	private ImageView img_status; //状态
	private TextView tv_realName;//姓名
	private TextView tv_typeName;//请假类型
	private TextView tv_dateStart; //开始时间
	private TextView tv_dateEnd; //结束时间
	private TextView tv_time;  //请假时长
	private TextView tv_description;  //请假事由
	private LinearLayout loadImgLinear;
	private ListView listview;
	
	private LinearLayout shenhe_ly; //审核布局
	private TextView yes;
	private TextView no;
	
	private QingjiaItem oneItem;
	/**
	 * Holds the code sent to SubmitActivity: 3 from the yes button and 2 from the no button.
	 * loadInfo uses the same two codes, read from the item, to choose the pass or refuse stamp.
	 */
	private int status = 0; //2不通过，3通过
	private SelfOnlyDialog selfOnlyDialog;
	private LinearLayout ly_shenhe; //审核布局
	private ListView4ScrollView list_shenhe1; //审核列表
	private ListView4ScrollView list_shenhe2; //审核列表
	private List<ExamineItem> examineList1;
	private List<ExamineItem> examineList2;
	private ExamineAdapter examineAdapter1;
	private ExamineAdapter examineAdapter2;
	/**
	 * Read from the Intent extra "type" and 0 when that extra is absent; only the value 2 triggers
	 * the mark-read request.
	 */
	private int type = 0; //2为审核消息列表
	private ImageView img_btn; //展开
	private ImageView img_shouqi; //收起
	private ArrayList<ItemEntity> itemEntities;
	
	/**
	 * Receives the AsyncHttpHelper reply for the mark-read request. A null "result" entry counts
	 * as failure and shows the "msg" string in a type 3 dialog; a non-null result does nothing.
	 */
	private Handler Dhandler = new Handler(){
		public void handleMessage(android.os.Message msg) {

			Bundle data = msg.getData();
			Empty_ empty = (Empty_) data.getSerializable("result");
			if(empty == null){
				int errorNum = data.getInt("errorNum");
				final String errorStr = data.getString("msg");
				alarmError(3,errorStr);
			}
		};
	};
	
	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//增加activity到容器中
		ExitApp.getInstance().addActivity(this);
		LoginHandler.activity2=this;
		
		//自己去设计标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.qingjia_examine_details);
		//自定义标题
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);  
		
		//获取自定义按钮
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		
		TextView tv = (TextView) getWindow().findViewById(R.id.top_title);
		tv.setText("请假审核");

		topCaozuo = (Button) getWindow().findViewById(R.id.top_caozuo);
		// INVISIBLE hides the title bar's action button but keeps its space in the layout.
		topCaozuo.setVisibility(View.INVISIBLE);
		
		initUI();
		// Bound before loadInfo because showRequestView, called at the end of loadInfo, hides this
		// loading view.
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		loadInfo();
	}
	
	private void initUI(){
		img_status = (ImageView) findViewById(R.id.img_status);
		tv_realName = (TextView) findViewById(R.id.tv_realName);
		tv_typeName = (TextView) findViewById(R.id.tv_typeName);
		tv_dateStart = (TextView) findViewById(R.id.tv_dateStart);
		tv_dateEnd = (TextView) findViewById(R.id.tv_dateEnd);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_description = (TextView) findViewById(R.id.tv_description);
		listview = (ListView) findViewById(R.id.listview);
		
		shenhe_ly = (LinearLayout) findViewById(R.id.shenhe_ly);
		yes = (TextView) findViewById(R.id.yes);
		no = (TextView) findViewById(R.id.no);
		
		ly_shenhe = (LinearLayout) findViewById(R.id.ly_shenhe);

		list_shenhe1 = (ListView4ScrollView) findViewById(R.id.list_shenhe1);
		img_btn= (ImageView) findViewById(R.id.img_btn);
		img_shouqi= (ImageView) findViewById(R.id.img_shouqi);
		list_shenhe2 = (ListView4ScrollView) findViewById(R.id.list_shenhe2);
		// Each list is created once and its adapter holds that same reference, so the clear and
		// addAll calls in loadInfo update what the adapter shows.
		examineList1 = new ArrayList<ExamineItem>();
		examineAdapter1 = new ExamineAdapter(QingjiaExamineDetails.this, examineList1);
		examineList2 = new ArrayList<ExamineItem>();
		examineAdapter2 = new ExamineAdapter(QingjiaExamineDetails.this, examineList2);
		
		// These two buttons swap with each other: expanding shows list_shenhe2 and the collapse
		// button, and collapsing reverses both.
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
	
	private void loadInfo(){
		// finish does not stop execution, so the return is what keeps the rest of the method from
		// using a missing item.
		if(getIntent().getExtras() == null){
			finish();
			return;
		}
		
		oneItem = (QingjiaItem) getIntent().getSerializableExtra("oneItem");
		type = getIntent().getIntExtra("type", 0);
		
		ly_shenhe.setVisibility(View.VISIBLE);
			// With more than four examine entries, the first four go to list_shenhe1 and the rest
			// to list_shenhe2. For example, six entries put indexes 0–3 in the first list and 4–5
			// in the second. Exactly four entries take the else branch, which shows all of them
			// with no expand button.
			if(oneItem.getExamineList().size()>4){
				img_btn.setVisibility(View.VISIBLE);
				list_shenhe2.setVisibility(View.VISIBLE);
				List<ExamineItem> list1 = new ArrayList<ExamineItem>();
				List<ExamineItem> list2 = new ArrayList<ExamineItem>();
				for(int i=0; i<oneItem.getExamineList().size();i++){
					
					if(i<4){
						list1.add(oneItem.getExamineList().get(i));
					}else{
						
						list2.add(oneItem.getExamineList().get(i));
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
				
				// Overrides the VISIBLE set above, so the overflow list starts collapsed until
				// img_btn is tapped.
				list_shenhe2.setVisibility(View.GONE);
				examineList2.addAll(list2);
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
				
				// Both buttons pass the status, the item id as the string extra "userId", and type
				// "4" to SubmitActivity; this screen stays on the back stack.
				yes.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						status = 3;
						Intent onlyIntent = new Intent(QingjiaExamineDetails.this, SubmitActivity.class);
						onlyIntent.putExtra("status", status);
						onlyIntent.putExtra("userId", ""+oneItem.getId());
						onlyIntent.putExtra("type", "4");
						startActivity(onlyIntent);
					}
				});
				
				no.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						status = 2;
						Intent onlyIntent = new Intent(QingjiaExamineDetails.this, SubmitActivity.class);
						onlyIntent.putExtra("status", status);
						onlyIntent.putExtra("userId", ""+oneItem.getId());
						onlyIntent.putExtra("type", "4");
						startActivity(onlyIntent);
					}
				});
				
				// Only an item whose isAllowExamine equals 1 shows the yes/no row.
				if(oneItem.getIsAllowExamine() ==1){
					//可以审核
					shenhe_ly.setVisibility(View.VISIBLE);
				}else{
					shenhe_ly.setVisibility(View.GONE);
				}
			
			// Status 3 shows the pass stamp and 2 the refuse stamp; any other status hides the
			// image.
			if(oneItem.getStatus()==3){
				img_status.setVisibility(View.VISIBLE);
				img_status.setImageResource(R.drawable.shen_pass);
			}else if(oneItem.getStatus()==2){
				img_status.setVisibility(View.VISIBLE);
				img_status.setImageResource(R.drawable.shen_refuse);
			}else{
				img_status.setVisibility(View.GONE);
			}
			tv_realName.setText(oneItem.getRealName());
			tv_typeName.setText(oneItem.getTypeName());
			// A new formatter is built on each call, giving minute precision on a 24-hour clock.
			tv_dateStart.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(oneItem.getDateStart()));
			tv_dateEnd.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(oneItem.getDateEnd()));
			// A day count of 0 shows hours only, for example "5小时". An hour count of 0 shows days
			// only. Otherwise both are joined, for example 1 day and 4 hours gives "1天4小时". When
			// both are 0 the first branch wins and shows "0小时".
			if(oneItem.getDay()==0){
				tv_time.setText(oneItem.getHour()+"小时");
			}else if(oneItem.getHour()==0){
				tv_time.setText(oneItem.getDay()+"天");
			}else{
			
			tv_time.setText(oneItem.getDay()+"天"+oneItem.getHour()+"小时");
			}
			tv_description.setText(oneItem.getDescription());
		
		
		// Runs only when opened with type 2 and the item's isRead is 0. It sends a GET to
		// /examineMarkRead with examineId, doType 2 and type 7, and the reply is handled by
		// Dhandler.
		if(type==2){
			//消息列表   标识为已读
			if(oneItem.getIsRead()==0){
				final Map<String, String> params = new HashMap<String, String>();
				
				params.put("examineId", ""+oneItem.getExamineId());
				params.put("doType", "2");
				params.put("type", "7");
				
				final AsyncHttpHelper<Empty_> ahp = new AsyncHttpHelper<Empty_>(QingjiaExamineDetails.this, Dhandler, "/examineMarkRead", Empty_.class, params);
				ahp.doGet();
			}
		}
		
		showRequestView();
	}
	
	//显示图片列表
	private void showRequestView(){
	
		// All big-image URLs go into a single ItemEntity with empty text fields, so the list view
		// shows one row holding every image. The loading view is hidden when the last URL is added
		// or when the list is null. An empty, non-null list skips the loop and leaves the loading
		// view as it is.
		List<ImgItem> imgUrls = oneItem.getImgList();

		if(imgUrls != null){

			itemEntities = new ArrayList<ItemEntity>();
			final int size = imgUrls.size();
			ArrayList<String> list = new ArrayList<String>();
			for (int i = 0; i < size; i++) {

				list.add(imgUrls.get(i).getBigImg());
				if(i==size-1){
					loadImgLinear.setVisibility(View.GONE);
				}							
			}

			ItemEntity item = new ItemEntity("", "", "", list);
			itemEntities.add(item);
			ListItemAdapter adapter = new ListItemAdapter(QingjiaExamineDetails.this, itemEntities);
			listview.setAdapter(adapter);
			
		}else{
			loadImgLinear.setVisibility(View.GONE);
		}
	}
	
    /**
     * Only type 3 shows a dialog, and other values return without effect. Each call replaces the
     * selfOnlyDialog field with a new dialog that its confirm button dismisses.
     */
    public void alarmError(final int type, String errorMsg){
    	
    	if(type ==3){
    		
    		selfOnlyDialog = new SelfOnlyDialog(QingjiaExamineDetails.this);
    		selfOnlyDialog.setTitle(" ");
    		selfOnlyDialog.setMessage(errorMsg);
    		selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
    		selfOnlyDialog.show();
    		return;
    	}
    }
    
	/**
	 * Bound to the title bar's back button; it closes this screen.
	 */
	private OnClickListener backPage = new OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
	
	/**
	 * Any back key press finishes the activity. Returning false reports every key event, back
	 * included, as not handled.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
}
