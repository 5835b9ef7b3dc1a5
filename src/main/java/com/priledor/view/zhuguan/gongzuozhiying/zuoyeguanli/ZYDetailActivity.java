/*
 * Shows one ZuoyeItem passed in through the launching Intent, loads its full record from
 * "/zuoyeBaobeiDetails", and lets the user toggle a praise or post a comment on it. onCreate binds
 * the views in initUI, reads the "oneItem" and "isShow" extras, wires the praise and comment
 * buttons in event(), then calls getData. Each request hands its reply to a Handler that reads
 * "result" from the message bundle and, when that is null, passes "errorNum" and "msg" to
 * alarmError. After a praise or comment succeeds, its handler calls getData again, so the screen
 * is rebuilt from a fresh detail response, and that response also resets doType.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zuoyeguanli;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.control.diy.ViewArea;
import com.belrara.model.CommentList;
import com.belrara.model.Empty_;
import com.belrara.model.ImgItem;
import com.belrara.model.ReplyList;
import com.belrara.model.ZuoyeItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.zhuguan.gongzuozhiying.wsjc.CommentAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

/**
 * None of the listeners set up here is the activity itself. Clicks go through backPage and the
 * anonymous listeners created in event and showleaveMessagePopup.
 */
public class ZYDetailActivity extends Activity implements OnClickListener{

	private RelativeLayout main_ry;
	private LinearLayout ll_viewArea;
	private LinearLayout loadImgLinear;
	private RadioButton backButton;
	private Button sendButton;
	private TextView topTitle;//标题
	
	private LinearLayout.LayoutParams parm;
	private ViewArea viewArea;
	private ZuoyeItem oneItem;
	private ArrayList<ItemEntity> itemEntities;
	
	/**
	 * Set from the display width in onCreate. Bhandler uses it to size image cells as
	 * (imgWidth-210)/4; for example, 720 px gives 510/4 = 127 after integer division.
	 */
	private int imgWidth; //图片的宽度
	/**
	 * Padding in Bhandler takes at most three entries from this array (3 - size when fewer than
	 * three images), so indexes 0 to 2 always exist here.
	 */
	int[] strings = {R.drawable.wzp,R.drawable.wzp,R.drawable.wzp};//占位图片
	private TextView tv_name;
	private TextView tv_typeName;
	private TextView tv_planDate;
	private TextView tv_deptName;
	private TextView tv_status;
	private View xian;
	private TextView tv_content;
	private ImageView img_jf;
	private TextView tv_price;
	private LinearLayout zybb_ly_details;//作业报备的内容
	private TextView zybb_item_actionRealName;//报备人
	private TextView zybb_item_time;//报备日期
	private TextView zybb_item_descriptions;//报备内容
	private ListView bb_imgListview;//报备图片
	private LinearLayout zybb_ly_browse;//查看人的布局
	private TextView zybb_browse_name;//查看人姓名
	private LinearLayout zybb_ly_praise;//点赞人的布局
	private TextView zybb_praise_name;//点赞人姓名
	private LinearLayout zybb_ly_comment;//评价人的布局
	private TextView zybb_comment_name;//评价人姓名
	private ListView4ScrollView zybb_commentList;//评论列表
	private CommentAdapter commentAdapter;
	private Gallery mGallery;
	private LinearLayout ly_doing;//评论与点赞
	private TextView btn_praise;//点赞
	private TextView btn_pl;	//评论
	/**
	 * Both drawables are reloaded and given bounds on every detail response. drawable uses no_dz
	 * and ldrawable uses dz; which one is shown depends on the item's praise flag.
	 */
	private Drawable drawable;
	private Drawable ldrawable;
	
	/**
	 * leaveMessageView is inflated once in onCreate. Each call to showleaveMessagePopup wraps it
	 * in a new PopupWindow stored here.
	 */
	private PopupWindow leaveMessagePopup;
	private View leaveMessageView = null;
	
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Looked up in showleaveMessagePopup. reviewHandler clears it, which can only happen after a
	 * send from that popup.
	 */
	private EditText MessageEdit;
	
	/**
	 * "1" asks the server to add a praise and "2" to cancel one. It stays "" until the first
	 * detail response arrives.
	 */
	private String doType = "";
	/**
	 * Only the exact value "1" hides the img_jf mark and the price. Any other value, including
	 * null, leaves them to the item's own data.
	 */
	private String isShow = "0";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// A window feature has to be requested before setContentView. The custom title layout can
		// only be applied with setFeatureInt once the content is set.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.zygl_detail);

		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		
		// The back button and title live in the custom title layout, so they are looked up through
		// the window.
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) this.getWindow().findViewById(R.id.top_title);
		topTitle.setText("作业报备详情");
		sendButton = (Button) findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);		
		WindowManager wm = this.getWindowManager();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		imgWidth = dm.widthPixels;
		
		// The inflated view is kept here so showleaveMessagePopup can reuse it on every open.
		leaveMessageView = getLayoutInflater().inflate(R.layout.leave_message_popup, null);
		initUI();
		
		// Returning here means event and getData never run without an item, because getData
		// dereferences oneItem.
		if(getIntent().getExtras()==null){
			finish();
			return;
		}
		oneItem=(ZuoyeItem) getIntent().getSerializableExtra("oneItem");
		// May be null when the extra is absent; it is only compared with "1".equals, so null just
		// means the cyvirex mark and price stay shown.
		isShow = getIntent().getStringExtra("isShow");
		event();
		getData();
	}
	
	private void getData() {
		// The loading layout stays visible until Bhandler hides it.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("dataId", oneItem.getDataId()+"");
		new AsyncHttpHelper<ZuoyeItem>(ZYDetailActivity.this, Bhandler,
				"/zuoyeBaobeiDetails", ZuoyeItem.class, map).doGet();
	}
	
	private Handler Bhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		
			// The loading layout is hidden before the null check, so it disappears on errors as
			// well as on success.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bunde = msg.getData();
			ZuoyeItem item = (ZuoyeItem) bunde.getSerializable("result");
			if (item == null) {
				int errorNum = (Integer) bunde.getInt("errorNum");
				String errorInfo = bunde.getString("msg");
				alarmError(errorNum,errorInfo);
				return;
			}
			// A praised item makes the next tap a cancel ("2"); otherwise the next tap adds a
			// praise ("1"). praiseHandler picks its toast from this same value.
			if(item.getIsPraise()==1){
				doType = "2";
		    }else{
		    	doType = "1";
		    }
			tv_name.setText(item.getName());
			tv_typeName.setText(item.getTypeName());
			tv_deptName.setText(item.getDeptName());
			if(!TextUtils.isEmpty(item.getPlanDate())){
				tv_planDate.setVisibility(View.VISIBLE);
				tv_planDate.setText("计划日期："+item.getPlanDate());
			}else{
				tv_planDate.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(item.getContent())){
				xian.setVisibility(View.VISIBLE);
				tv_content.setVisibility(View.VISIBLE);
				tv_content.setText(item.getContent());
			}else{
				xian.setVisibility(View.GONE);
				tv_content.setVisibility(View.GONE);
			}
			if(item.getIsCyvirex()==1){
				img_jf.setVisibility(View.VISIBLE);
			}else{
				img_jf.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(item.getPrice())){
				tv_price.setVisibility(View.VISIBLE);
				tv_price.setText(item.getPrice());
			}else{
				tv_price.setVisibility(View.GONE);
			}
			// Must run after the cyvirex and price blocks, because it overrides whatever
			// visibility they just set.
			if("1".equals(isShow)){
				img_jf.setVisibility(View.GONE);
				tv_price.setVisibility(View.GONE);
			}
			// Html.fromHtml lets the label and the name be drawn in two different colours inside
			// one TextView.
			zybb_item_actionRealName.setText(Html.fromHtml("<font color='#666666'>报备人：</font>"+"<font color='#333333'>"+item.getActionRealName()+"</font>"));
			if(oneItem.getBaobeiDate()!=null){
				zybb_item_time.setText(item.getBaobeiDate());
			}
			zybb_item_descriptions.setText("报备说明："+item.getDescriptions());
			List<ImgItem> itemList = item.getImgList();
			// The big-image URLs are collected into one list and padded to three entries with
			// placeholder resource ids turned into text. For example, one image gets strings[0]
			// and strings[1] added; three or more images get no padding. The whole list goes into
			// a single ItemEntity, so the ListView has one row.
			if (itemList != null) {
				bb_imgListview.setVisibility(View.VISIBLE);
				itemEntities = new ArrayList<ItemEntity>();
					ArrayList<String> images = new ArrayList<String>();
					//将图片集添加到image中
					for(int i =0;i < itemList.size();i++){
						images.add(itemList.get(i).getBigImg());
					}
					//不足3张时用占位图补齐
					if(itemList.size()<3){
						int count = 3 - itemList.size();
						for(int i=0;i<count;i++){
							images.add(strings[i]+"");
						}
					}
					ItemEntity itemEntityTest = new ItemEntity("","","",3,(imgWidth-210)/4,1,images);
					itemEntities.add(itemEntityTest);
				
				
				ListItemAdapter itemTList = new ListItemAdapter(ZYDetailActivity.this,itemEntities);
				
				bb_imgListview.setAdapter(itemTList);
			} else {
				bb_imgListview.setVisibility(View.GONE);
			}
			
			
				// The browse row and the praise row are hidden when their count is zero. Otherwise
				// each shows the count followed by the names.
				if(item.getBrowseSum()==0){
					zybb_ly_browse.setVisibility(View.GONE);
				}
				else{
					zybb_ly_browse.setVisibility(View.VISIBLE);
					zybb_browse_name.setText(Html.fromHtml("<font color='#666666'>"+item.getBrowseSum()+"人已看</font>"+item.getBrowseRealNames()));
				}
				if(item.getPraiseSum()==0){
					zybb_ly_praise.setVisibility(View.GONE);
				}
				else{
					zybb_ly_praise.setVisibility(View.VISIBLE);
					zybb_praise_name.setText(Html.fromHtml("<font color='#666666'>"+item.getPraiseSum()+"人觉得赞</font>"+item.getPraiseRealNames()));
				}
				if(item.getCommentSum()==0){
					zybb_ly_comment.setVisibility(View.GONE);
				}
				else{
					zybb_ly_comment.setVisibility(View.GONE);
					zybb_comment_name.setText(Html.fromHtml("<font color='#666666'>"+item.getCommentSum()+"人评论</font>"));
				}
				// A new adapter is built on every response over a fresh copy of the server list.
				// The copy is filled after the adapter is created, which is why
				// notifyDataSetChanged follows.
				List<CommentList> commentList = item.getCommentList();
				if(commentList!=null){
					zybb_commentList.setVisibility(View.VISIBLE);
					List<CommentList> commentList1 = new ArrayList<CommentList>();
					commentAdapter = new CommentAdapter(ZYDetailActivity.this, commentList1);
					commentList1.addAll(item.getCommentList());
					zybb_commentList.setAdapter(commentAdapter);
					commentAdapter.notifyDataSetChanged();
				}
				else{
					zybb_commentList.setVisibility(View.GONE);
				}
				
			  // setCompoundDrawables draws with the bounds already set on each drawable, so
			  // setBounds must come first or the icon has no size.
			  drawable = getResources().getDrawable(R.drawable.no_dz);
			  drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			  ldrawable = getResources().getDrawable(R.drawable.dz);
			  ldrawable.setBounds(0, 0, ldrawable.getMinimumWidth(), ldrawable.getMinimumHeight());
			  if(item.getIsPraise()==1){
				  btn_praise.setCompoundDrawables(ldrawable, null, null, null);
			  }else{
				  btn_praise.setCompoundDrawables(drawable, null, null, null);
			  }
			
	}

	
};
 /**
  * Both listeners read oneItem and doType only when clicked. A tap therefore uses the doType from
  * the latest detail response.
  */
 private void event(){
	 btn_praise.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			praiseOrCancel(oneItem.getDataId(),doType);
		}
	});
	 btn_pl.setOnClickListener(new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			showleaveMessagePopup(null);
		}
	});
 }
 
 /**
  * Returns early when Util.isFastDoubleClick reports a rapid repeat. Otherwise it sends dataId,
  * the add/cancel type and the fixed type "3" to "/praiseAdd".
  */
 public void praiseOrCancel(long workDetailId,String type){
		if (Util.isFastDoubleClick()) {
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("dataId", workDetailId+"");
		map.put("doType", type+"");
		map.put("type", "3");
		new AsyncHttpHelper<Empty_>(ZYDetailActivity.this, praiseHandler,
				"/praiseAdd", Empty_.class, map)
				.doGet();
	}
	/**
	 * The toast reflects the doType that was sent, because doType only changes in Bhandler.
	 * getData then reloads the item, which flips doType through its praise flag.
	 */
	private Handler praiseHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			Empty_ result = (Empty_) bundle.getSerializable("result");
			
			if (result == null) {
				int errorNum = (Integer) bundle.getInt("errorNum");
				String errorInfo = bundle.getString("msg");
				alarmError(errorNum,errorInfo);
				return;
			}
			if(doType.equals("2")){
				Toast.makeText(ZYDetailActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
			}else if(doType.equals("1")){
				Toast.makeText(ZYDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
			}
			getData();
		}
	};
 
	/**
	 * The hint is written into the shared EditText. null, as passed by the comment button, leaves
	 * it empty. The cursor is moved to the end of the text and the soft keyboard is toggled open.
	 */
	public void showleaveMessagePopup(String hint) {
		MessageEdit = (EditText) leaveMessageView
				.findViewById(R.id.contentEdit);
		MessageEdit.setText(hint);
		MessageEdit.requestFocus();
		MessageEdit.setSelection(MessageEdit.getText().length());
		InputMethodManager inputMgr = (InputMethodManager) MessageEdit
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		inputMgr.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
		Button sendBtn = (Button) leaveMessageView
				.findViewById(R.id.sendBtn);
		// Empty text opens a dialog and leaves the popup open. Non-empty text dismisses the popup
		// before sending.
		sendBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String message = MessageEdit.getText().toString();
				if (message == null || message.length() == 0) {
					selfOnlyDialog = new SelfOnlyDialog(ZYDetailActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("留言内容不能为空");
					selfOnlyDialog.setYesOnclickListener("确定",
							new SelfOnlyDialog.onYesOnlyOnclickListener() {
								@Override
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
								}
							});
					selfOnlyDialog.show();
					return;
				}
				leaveMessagePopup.dismiss();
				sendSubmit(message);
			}
		});
		// Focusable is needed so the EditText can take input. Setting a background drawable is
		// what lets the popup close on an outside touch or the back key. ADJUST_RESIZE keeps it
		// above the keyboard, and backButton only supplies the window for the bottom placement.
		leaveMessagePopup = new PopupWindow(leaveMessageView,
				WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		leaveMessagePopup.setFocusable(true);
		leaveMessagePopup.setBackgroundDrawable(new BitmapDrawable());
		leaveMessagePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		leaveMessagePopup.showAtLocation(backButton, Gravity.BOTTOM,
				0, 0);
	}

	/**
	 * Uses the same fast-click guard as praiseOrCancel. It toggles the keyboard again to close it,
	 * then posts dataId, the text and type "3" to "/commentAdd".
	 */
	private void sendSubmit(String message) {
		if (Util.isFastDoubleClick()) {
			return;
		}
		InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMgr.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
		Map<String, String> map = new HashMap<String, String>();
		map.put("dataId",oneItem.getDataId()+"");
		map.put("content", message);
		map.put("type","3");
		new AsyncHttpHelper<ReplyList>(ZYDetailActivity.this, reviewHandler,
				"/commentAdd", ReplyList.class, map)
				.doGet();
	}

	/**
	 * On success the box is cleared and getData reloads the item, so the new comment appears from
	 * the server's list.
	 */
	private Handler reviewHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			ReplyList result = (ReplyList) bundle.getSerializable("result");
			
			if (result == null) {
				int errorNum = (Integer) bundle.getInt("errorNum");
				String errorInfo = bundle.getString("msg");
				alarmError(errorNum,errorInfo);
				return;
			}
			Toast.makeText(ZYDetailActivity.this, "留言成功", Toast.LENGTH_SHORT).show();
			MessageEdit.setText("");
			getData();
		}
	};

	
	
	/**
	 * Must run before event and getData, because both use the views bound here.
	 */
	private void initUI(){
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		main_ry = (RelativeLayout) findViewById(R.id.main_ry);
		tv_name=(TextView) findViewById(R.id.tv_name);
		tv_typeName=(TextView) findViewById(R.id.tv_typeName);
		tv_planDate=(TextView) findViewById(R.id.tv_planDate);
		tv_deptName=(TextView) findViewById(R.id.tv_deptName);
		tv_status=(TextView) findViewById(R.id.tv_status);
		xian=findViewById(R.id.xian);
		tv_content=(TextView) findViewById(R.id.tv_content);
		img_jf=(ImageView) findViewById(R.id.img_jf);
		tv_price=(TextView) findViewById(R.id.tv_price);
		zybb_ly_details=(LinearLayout) findViewById(R.id.zybb_ly_details);
		zybb_item_actionRealName=(TextView) findViewById(R.id.zybb_item_actionRealName);
		zybb_item_time=(TextView) findViewById(R.id.zybb_item_time);
		zybb_item_descriptions=(TextView) findViewById(R.id.zybb_item_descriptions);
		bb_imgListview=(ListView) findViewById(R.id.bb_imgListview);
		zybb_ly_browse=(LinearLayout) findViewById(R.id.zybb_ly_browse);
		zybb_browse_name=(TextView) findViewById(R.id.zybb_browse_name);
		zybb_ly_praise=(LinearLayout) findViewById(R.id.zybb_ly_praise);
		zybb_praise_name=(TextView) findViewById(R.id.zybb_praise_name);
		zybb_ly_comment=(LinearLayout) findViewById(R.id.zybb_ly_comment);
		zybb_comment_name=(TextView) findViewById(R.id.zybb_comment_name);
		zybb_commentList=(ListView4ScrollView) findViewById(R.id.zybb_commentList);
		ly_doing=(LinearLayout) findViewById(R.id.ly_doing);
		btn_praise=(TextView) findViewById(R.id.btn_praise);
		btn_pl=(TextView) findViewById(R.id.btn_pl);
	}


	 private OnClickListener backPage = new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		};

	
		
		/**
		 * Code 3 shows the message with an OK button that only closes the dialog. Code 4 shows it
		 * with an OK that also opens LoginActivity. Any other code shows nothing.
		 */
		public void alarmError(int errorNum,String msg){
			if (errorNum == 3) {
				selfOnlyDialog = new SelfOnlyDialog(ZYDetailActivity.this);
				selfOnlyDialog.setTitle(" ");
				selfOnlyDialog.setMessage(msg);
				selfOnlyDialog.setYesOnclickListener("确定",
						new SelfOnlyDialog.onYesOnlyOnclickListener() {
							@Override
							public void onYesOnlyClick() {
								selfOnlyDialog.dismiss();
							}
						});
				selfOnlyDialog.show();
			}else if(errorNum == 4){
				selfOnlyDialog = new SelfOnlyDialog(ZYDetailActivity.this);
				selfOnlyDialog.setTitle(" ");
				selfOnlyDialog.setMessage(msg);
				selfOnlyDialog.setYesOnclickListener("确定",
						new SelfOnlyDialog.onYesOnlyOnclickListener() {
							@Override
							public void onYesOnlyClick() {
								selfOnlyDialog.dismiss();
								Intent intent = new Intent(ZYDetailActivity.this, LoginActivity.class);
								startActivity(intent);
							}
						});
				selfOnlyDialog.show();
			}
		}
		
		/**
		 * Left empty; no view in this class is given the activity itself as its click listener.
		 */
		@Override
		public void onClick(View v) {
			
		}
}
