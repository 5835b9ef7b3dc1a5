/*
 * Shows one sign-off record passed in the launching Intent under "oneItem", with its review
 * history and attached images, and lets a reviewer send a decision. onCreate sets up the custom
 * title bar, then initUI binds the views and creates the adapter lists, then loadInfo fills them;
 * that order is needed because loadInfo writes into what initUI creates. The "type" extra sets the
 * title, whether the decision buttons show, and whether a mark-read request is sent. Review
 * entries past the first four go into a second list that two arrow images show or hide. Decisions
 * go to SubmitActivity, and request errors reach alarmError through the Handlers.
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
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.Empty_;
import com.belrara.model.ExamineItem;
import com.belrara.model.ImgItem;
import com.belrara.model.SignOffItem;
import com.jieguanyi.R;
import com.priledor.view.ExamineAdapter;
import com.priledor.view.LoginActivity;
import com.priledor.view.feiyong.FeeApplyGai;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class SignOffExamineDetails extends Activity{
	/**
	 * 标题栏
	 */
	private TextView topTitle;
	private RadioButton backButton;
	private Button topCaozuo;
	
	private TextView tv_oddNum,tv_realName,tv_dateSign,tv_signTypeName,tv_descriptions;
	
	/**
	 * Copied from item in loadInfo and sent to SubmitActivity as a string under "userId"; stays 0
	 * when no item was passed.
	 */
	private int dataId=0;
	/**
	 * Set only in loadInfo; when it is absent the activity finishes, so the click listeners that
	 * read it never run without it.
	 */
	private SignOffItem item;
	private int type=1;//1发起人查看（不可审核）  2审核人查看 （可审核） 3抄送人查看（审核后的）
	private LinearLayout ly_shenhe;
	private ListView4ScrollView list_shenhe1,list_shenhe2;
	private ImageView img_btn,img_shouqi,img_status;
	private List <ExamineItem> examineList1;
	private List <ExamineItem> examineList2;
	private ExamineAdapter examineAdapter1;
	private ExamineAdapter examineAdapter2;
	
	private ListView listview;
	private LinearLayout loadImgLinear;
	private ArrayList<ItemEntity> itemEntities;
	
	private Button button1,button2;
	private LinearLayout linear2;
	private SelfOnlyDialog selfOnlyDialog;
	private DecimalFormat df;
	
	/**
	 * Receives the reply of the mark-read request from loadInfo; the bundle holds the parsed body
	 * under "result", or errorNum and msg when there is no body.
	 */
	private Handler Dhandler = new Handler(){
		public void handleMessage(Message msg){
			Bundle b = msg.getData();
			Empty_ result = (Empty_)b.getSerializable("result");
			if(result == null){
				int errorNum = b.getInt("errorNum");
				String message = b.getString("msg");
				alarmError(errorNum,message);							
			} 
		}
	};
	
	/**
	 * Hides the loading view first in both cases; on success it opens FeeExamine with status 1 and
	 * finishes this screen, so Back does not return here.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			Empty_ result = (Empty_)b.getSerializable("result");
			if(result == null){
				int errorNum = b.getInt("errorNum");
				String message = b.getString("msg");
				alarmError(errorNum,message);							
			} else {
				Toast.makeText(SignOffExamineDetails.this, "审核成功！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(SignOffExamineDetails.this,FeeExamine.class);
				intent.putExtra("status", 1);
				startActivity(intent);
				SignOffExamineDetails.this.finish();
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		LoginHandler.activity2 = this;

		// Android requires requestWindowFeature before setContentView and setFeatureInt after it;
		// the title views are then looked up through the window because they live in the custom
		// title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.sign_off_examine_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topCaozuo = (Button) getWindow().findViewById(R.id.top_caozuo);
		topCaozuo.setText("修改");
		// Hands the same record to FeeApplyGai for editing and closes this screen.
		topCaozuo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SignOffExamineDetails.this, FeeApplyGai.class);
				intent.putExtra("oneItem", item);
				startActivity(intent);
				SignOffExamineDetails.this.finish();
			}
		});
		// At least one integer digit and exactly two decimals, e.g. 5 gives "5.00" and 1234.5
		// gives "1234.50".
		df=new DecimalFormat("##########0.00");
		initUI();
		loadInfo();
		// Expands the review history by swapping the arrow images and showing the second list;
		// img_shouqi does the reverse.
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
	
	private void initUI(){
		ly_shenhe = (LinearLayout) findViewById(R.id.ly_shenhe);
		list_shenhe1 = (ListView4ScrollView) findViewById(R.id.list_shenhe1);
		img_btn = (ImageView) findViewById(R.id.img_btn);
		img_shouqi = (ImageView) findViewById(R.id.img_shouqi);
		list_shenhe2 = (ListView4ScrollView) findViewById(R.id.list_shenhe2);
		// These list objects stay bound to their adapters; loadInfo only clears and refills them,
		// which is what lets notifyDataSetChanged show new data.
		examineList1 = new ArrayList<ExamineItem>();
		examineAdapter1 = new ExamineAdapter(SignOffExamineDetails.this, examineList1);
		examineList2 = new ArrayList<ExamineItem>();
		examineAdapter2 = new ExamineAdapter(SignOffExamineDetails.this, examineList2);
		
		img_status = (ImageView) findViewById(R.id.img_status);
		tv_oddNum = (TextView) findViewById(R.id.tv_oddNum);
		tv_realName = (TextView) findViewById(R.id.tv_realName);
		tv_dateSign = (TextView) findViewById(R.id.tv_dateSign);
		tv_signTypeName = (TextView) findViewById(R.id.tv_signTypeName);
		tv_descriptions = (TextView) findViewById(R.id.tv_descriptions);
		
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		button1 = (Button) findViewById(R.id.button1);
		button2 = (Button) findViewById(R.id.button2);
	}
	private void loadInfo(){
		Bundle extras = getIntent().getExtras();
		// Without "oneItem" the screen just finishes through skip. "type" is read with getInt, so
		// a missing value gives 0, which shows the review title and hides the decision buttons.
		if(extras != null && extras.containsKey("oneItem")){
			item = (SignOffItem) getIntent().getSerializableExtra("oneItem");
			type = getIntent().getExtras().getInt("type");
			dataId = item.getDataId();
			tv_oddNum.setText(""+item.getOddNum());
			tv_realName.setText(item.getRealName());
			tv_dateSign.setText(item.getDateSign());
			tv_signTypeName.setText(item.getSignTypeName());
			tv_descriptions.setText(item.getDescriptions());
			// Only a reviewer (type 2) sees the decision buttons in linear2.
			if(type == 2){
				linear2.setVisibility(View.VISIBLE);
			}else{
				linear2.setVisibility(View.GONE);
			}
			if(type == 1){
				topTitle.setText("签批详情");
			} else {
				topTitle.setText("签批审核");
			}
			if(type==1 && item.getIsAllowEdit()==1){
				topCaozuo.setVisibility(View.INVISIBLE);
			}else{
				topCaozuo.setVisibility(View.INVISIBLE);
			}
			// For type 3, a record not yet read is marked read on the server with type "11".
			// Dhandler reacts only when the result is null, and then shows the message with its
			// errorNum.
			if(type==3 && item.getIsRead()==0){
				Map<String, String> params = new HashMap<String, String>();
				params.put("examineId", ""+item.getExamineId());
				params.put("doType", "2");
				params.put("type", "11");
				new AsyncHttpHelper<Empty_>(this, Dhandler, "/examineMarkRead", Empty_.class, params).doGet();
			}
			ly_shenhe.setVisibility(View.VISIBLE);
		
			// Example with 6 entries: indices 0 to 3 go to examineList1 and 4 to 5 to
			// examineList2. The second list ends up hidden, and img_btn is shown so the user can
			// expand it. With 4 or fewer entries, all go to the first list and no expand arrow
			// appears.
			if(item.getExamineList().size() > 4){
				img_btn.setVisibility(View.VISIBLE);
				list_shenhe2.setVisibility(View.VISIBLE);
				List<ExamineItem> listExamineItem1 = new ArrayList<ExamineItem>();
				List<ExamineItem> listExamineItem2 = new ArrayList<ExamineItem>();
				for (int i = 0; i < item.getExamineList().size(); i++) {
					if(i < 4){
						listExamineItem1.add(item.getExamineList().get(i));
					}else{
						listExamineItem2.add(item.getExamineList().get(i));
					} 
				}
				if(examineList1!=null)examineList1.clear();
				if(examineList2!=null)examineList2.clear();
				this.examineList1.addAll(listExamineItem1);
				list_shenhe1.setAdapter(examineAdapter1);
				examineAdapter1.notifyDataSetChanged();
				list_shenhe2.setVisibility(View.GONE);
				this.examineList2.addAll(listExamineItem2);
				list_shenhe2.setAdapter(examineAdapter2);
				examineAdapter2.notifyDataSetChanged();
			} else {
				img_btn.setVisibility(View.GONE);
				list_shenhe2.setVisibility(View.GONE);
				if(examineList1!=null)examineList1.clear();
				this.examineList1.addAll(item.getExamineList());
				list_shenhe1.setAdapter(examineAdapter1);
				examineAdapter1.notifyDataSetChanged();
			}
			// button1 submits status 3 and button2 status 2, both through SubmitActivity.
			button1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					sendSubmit(3);
				}
			});
			button2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					sendSubmit(2);
				}
			});
			
			
			
			// Bound here rather than in initUI, but still before showRequestView, which needs both
			// views.
			listview=(ListView) findViewById(R.id.listview);
			loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
			showRequestView();
		} else {
			skip();
		}
	}
	/**
	 *显示图片
	 */
	private void showRequestView(){
		// Gathers the large image of every ImgItem into one ItemEntity, so the adapter gets a
		// single row that holds all the images. The loading view is hidden on the last pass of the
		// loop, or right away when the list is null.
		List<ImgItem> imgList=item.getImgList();
		if(imgList!=null){
			itemEntities=new ArrayList<ItemEntity>();
			int size=imgList.size();
			ArrayList<String> imgs=new ArrayList<String>();
			for (int i = 0; i < size; i++) {
				imgs.add(imgList.get(i).getBigImg());
				if(i==size-1){
					loadImgLinear.setVisibility(View.GONE);
				}
			}
			ItemEntity itemEntity=new ItemEntity("", "", "", imgs);
			itemEntities.add(itemEntity);
			listview.setAdapter(new ListItemAdapter(this, itemEntities));
		}else{
			loadImgLinear.setVisibility(View.GONE);
		}
	}
	
	
	
	/**
	 * Does not finish this screen, so returning from SubmitActivity comes back here. Always
	 * returns false, and the callers ignore it.
	 */
	private boolean sendSubmit(int status){
		Intent i = new Intent(this, SubmitActivity.class);
		i.putExtra("status", status);
		i.putExtra("userId", ""+dataId);
		i.putExtra("type", "11");
		startActivity(i);
		return false;
	}
	/**
	 * Used when no record was passed, leaving nothing to show.
	 */
	private void skip(){
		this.finish();
	}
	//后退
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			SignOffExamineDetails.this.finish();
		}
	};
	
	/**
	 * errorNum 3 shows a one-button dialog that only closes. 4 also opens LoginActivity after
	 * closing. Any other value shows nothing.
	 */
	public void alarmError(int errorNum, String message) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(SignOffExamineDetails.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(SignOffExamineDetails.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							//没有登录信息，跳转到登录页面
							Intent i = new Intent(SignOffExamineDetails.this,
									LoginActivity.class);
							startActivity(i);
						}
					});
			selfOnlyDialog.show();
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back closes the screen. Because true is returned for every key code, no key event
		// reaches the default handling.
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			break;
		}

		return true;

	}
	
}
