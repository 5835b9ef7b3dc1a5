/*
 * Shows a department's inspection entries for one date and lets the user like, unlike or comment
 * on each entry. The deptId and dateQuery extras feed getData, which runs on every onResume and
 * fills standardList through handler. CheckDeptAdapter reports taps back through its
 * OperClickListener. Likes go through praiseOrCancel to praiseHandler, and comments go through
 * showleaveMessagePopup and sendSubmit to reviewHandler; both success handlers call onResume to
 * reload the list. The dataId and doType fields carry the tapped entry between these steps, and
 * every handler sends failures to alarmError.
 */
package com.priledor.view.zhuguan.gongzuozhiying.wsjc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.Empty_;
import com.belrara.model.NewJianChaItem;
import com.belrara.model.NewJianChaList;
import com.belrara.model.ReplyList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 新检查部门检查详情的activity
 */
public class CheckDeptActivity extends Activity {
	//留言弹出框
	private PopupWindow leaveMessagePopup;
	/**
	 * Input box inside leaveMessageView; it is looked up each time the popup opens and cleared by
	 * reviewHandler after a successful comment.
	 */
	private EditText MessageEdit;
	
	// 部门ID
	private String deptId="0";
	// 日期
	private String dateQuery="0";
	// 1点赞,2取消点赞
	private String doType="0";
	// 数据ID
	private long dataId=0;
	/**
	 * Sent as the type parameter of both /praiseAdd and /commentAdd; nothing in this class changes
	 * it.
	 */
	private int type=1;
	/**
	 * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
	 * always holds the same list object.
	 */
	private List<NewJianChaItem>  standardList=null;
	private CheckDeptAdapter adapter;
	
	
	private LinearLayout loadImgLinear;// 加载图标
	/**
	 * Inflated once in onCreate and reused by every popup, so the same EditText and send button
	 * come back on each opening.
	 */
	private View leaveMessageView=null;

	private TextView jianchaShiduan;
	private ListView4ScrollView standard_listview;
	
	// 返回按钮
	private RadioButton backButton;
	private Button sendButton;
	private SelfOnlyDialog selfOnlyDialog;
	
	/**
	 * Reloads whenever the activity comes to the front, including the first start right after
	 * onCreate, which is why onCreate does not call getData itself.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); // 定义标题
		setContentView(R.layout.activity_check);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1); // 自定义标题对应的资源文件的id
		// 左上角的返回按钮
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView tv_title = ((TextView) getWindow().findViewById(
				R.id.top_title));
		tv_title.setText("检查详情");
		sendButton = (Button) findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);
		
		leaveMessageView = getLayoutInflater().inflate(R.layout.leave_message_popup, null);
		
		// finish() does not end onCreate early: the rest still runs, and deptId and dateQuery keep
		// their "0" defaults.
		if (getIntent().getExtras() == null) {
			this.finish();
		} else {
			 deptId =getIntent().getExtras().getString("deptId");
			 dateQuery = getIntent().getExtras().getString("dateQuery");
		}
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		
		jianchaShiduan = (TextView) findViewById(R.id.jianchaShiduan);
		standard_listview = (ListView4ScrollView) findViewById(R.id.gongzuozhiyin_listview_lv);
		// listview数据
		standardList = new ArrayList<NewJianChaItem>();
		// The adapter is built here but is attached to the list view only when data arrives in
		// handler.
		adapter = new CheckDeptAdapter(CheckDeptActivity.this, standardList);
		
		// 事件
		event();
	}

	/**
	 * 事件
	 */
	private void event() {
		adapter.setOperClickListener(new CheckDeptAdapter.OperClickListener() {
					
							// Flips the entry's current state: isPraise 1 sends doType "2"
							// (cancel) and any other value sends "1". doType stays in the field so
							// that praiseHandler can choose its toast.
							@Override
							public void zanClick(View view, NewJianChaItem data) {
								if(data.getIsPraise()==1){
									dataId=data.getDataId();
									doType="2";
								}else{
									dataId=data.getDataId();
									doType="1";
								}
								praiseOrCancel(dataId, doType);
							}
					
							@Override
							public void replyClick(View view, NewJianChaItem data) {
								// Remembers the entry so that sendSubmit, which runs later from
								// the popup's send button, posts the comment against it.
								dataId=data.getDataId();
								showleaveMessagePopup(null);
							}
						
						});
	}
	
	/** 请求加载数据
	 * 
	 */
	private void getData() {
		// Shown here; handler hides it on both success and failure.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("deptId", deptId);
		params.put("dateQuery", dateQuery);
		AsyncHttpHelper<NewJianChaList> http = new AsyncHttpHelper<NewJianChaList>(
				CheckDeptActivity.this, handler, "/jianchaQuyuDetails",
				NewJianChaList.class, params);
		http.doGet();
	}
	
	/**
	 * 请求数据的handler
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			// Hidden first so the loading view goes away even when the request failed.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = message.getData();
			NewJianChaList result = (NewJianChaList) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msg = bundle.getString("msg");
				alarmError(errorNum, msg);
				return;
			}
			
			// Cleared and redrawn before refilling so rows from the previous load do not remain;
			// if the new list is null, the screen stays empty.
			if (standardList != null) {
				standardList.clear();
				adapter.notifyDataSetChanged();
			}
			jianchaShiduan.setText(result.getDeptName());
			if (result.getJianchaList() != null) {
				standardList.addAll(result.getJianchaList());
				// setAdapter runs on every successful load and sets the same adapter again.
				standard_listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
	};
	
	/**点赞或取消点赞
	 * @param dataId1
	 */
	public void praiseOrCancel(long dataId1, String doType1) {
		// When Util.isFastDoubleClick() returns true, no request is sent and no toast or reload
		// follows.
		if (Util.isFastDoubleClick()) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		// Example: tapping an already liked entry with dataId 42 sends dataId=42, doType=2, type=1
		// to /praiseAdd.
		params.put("dataId", dataId1 + "");
		params.put("doType", doType1 + "");
		params.put("type", type + "");
		AsyncHttpHelper<Empty_> http = new AsyncHttpHelper<Empty_>(
				CheckDeptActivity.this, praiseHandler, "/praiseAdd", Empty_.class,
				params);http.doGet();
	}
	
	private Handler praiseHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			Bundle bundle = message.getData();
			Empty_ result = (Empty_) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msg = bundle.getString("msg");
				alarmError(errorNum, msg);
				return;
			}
			
			// Reads the field, so the toast matches the most recent zanClick; any other doType
			// shows no toast, but the list still reloads.
			if(doType.equals("2")){
				Toast.makeText(CheckDeptActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
			}else if(doType.equals("1")){
				Toast.makeText(CheckDeptActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
			}
			// Calling onResume directly runs getData again to fetch the list.
			onResume();
		}
	};
	
	/**弹出留言
	 * @param contentText
	 */
	public void showleaveMessagePopup( String contentText){
		// The popup view is reused, so passing null clears any text left in the box from an
		// earlier opening.
		MessageEdit = (EditText) leaveMessageView.findViewById(R.id.contentEdit);
		MessageEdit.setText(contentText);
		MessageEdit.requestFocus();
		MessageEdit.setSelection(MessageEdit.getText().length());
		InputMethodManager imm = (InputMethodManager) MessageEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard's visibility; sendSubmit toggles it again after a send.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        Button sendBtn=(Button)leaveMessageView.findViewById(R.id.sendBtn);
        // The listener is replaced on each opening; it reads leaveMessagePopup at click time, when
        // that field holds the popup created just below.
        sendBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String content=MessageEdit.getText().toString();
				// Empty text keeps the popup open and only shows a notice; text made only of
				// spaces counts as content.
				if (content == null || content.length() == 0 ) {
					selfOnlyDialog = new SelfOnlyDialog(CheckDeptActivity.this);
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
				}else {
					leaveMessagePopup.dismiss();
					sendSubmit(content);
				}
			}
		}); 
        // A new PopupWindow wraps the shared view on each call; backButton only gives
        // showAtLocation a window to attach to, and the popup is placed at the bottom.
        leaveMessagePopup = new PopupWindow(leaveMessageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leaveMessagePopup.setFocusable(true);
        // A non-null background lets a focusable PopupWindow close on an outside touch or the back
        // key on older Android versions.
        leaveMessagePopup.setBackgroundDrawable(new BitmapDrawable()); 
        leaveMessagePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);                    
        leaveMessagePopup.showAtLocation(backButton, Gravity.BOTTOM, 0, 0);
	}
	
	/**提交留言
	 * @param info
	 */
	private void sendSubmit(String info) {
		// A fast repeat drops the comment without notice, and by then the caller has already
		// dismissed the popup.
		if (Util.isFastDoubleClick()) {
			return;
		}
		InputMethodManager imm = (InputMethodManager)getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0,
		        InputMethodManager.HIDE_NOT_ALWAYS);
		Map<String, String> params = new HashMap<String, String>();
		// dataId is the entry stored by the last replyClick.
		params.put("dataId", dataId+"");
		params.put("content", info);
		params.put("type", type+"");
		AsyncHttpHelper<ReplyList> http = new AsyncHttpHelper<ReplyList>(
				CheckDeptActivity.this, reviewHandler, "/commentAdd", ReplyList.class,
				params);
		http.doGet();
	}
	
	private Handler reviewHandler = new Handler() {
		@Override
		public void handleMessage(Message message) {
			Bundle bundle = message.getData();
			ReplyList result = (ReplyList) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msg = bundle.getString("msg");
				alarmError(errorNum, msg);
				return;
			}
			
			// On success the input is cleared and the list reloads through onResume.
			Toast.makeText(CheckDeptActivity.this, "留言成功", Toast.LENGTH_SHORT).show();
			MessageEdit.setText("");
			onResume();
		}
	};
	
	/**
	 * 返回按钮的监听
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CheckDeptActivity.this.finish();
		}
	};
	
	/**
	 * Only errorNum 3 and 4 produce a dialog, and any other code is ignored. Code 3 just shows
	 * msg; code 4 also opens LoginActivity after confirmation, without finishing this activity.
	 */
	public void alarmError(int errorNum, String msg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(CheckDeptActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(CheckDeptActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent i = new Intent(CheckDeptActivity.this,
									LoginActivity.class);
							startActivity(i);
						}
					});
			selfOnlyDialog.show();
		}
	}
}
