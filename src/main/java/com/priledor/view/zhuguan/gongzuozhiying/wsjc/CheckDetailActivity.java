/*
 * Shows the entries of one inspection item for a department and date, with a button to that item's
 * standards and like and comment actions on each entry. onCreate reads the deptId, jianchaId,
 * dateQuery and dataId extras and calls getData once; its handler appends the result to
 * standardList and attaches CheckListviewAdapter. Adapter taps come back through OperDoClick.
 * Likes go through praiseOrCancel to praiseHandler, and comments go through showleaveMessagePopup
 * and sendSubmit to reviewHandler. Both success paths call refresh, which repeats the same query
 * but answers to handler1, replacing the list contents in place. Failures from every request go to
 * alarmError.
 */
package com.priledor.view.zhuguan.gongzuozhiying.wsjc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.Empty_;
import com.belrara.model.NewJianChaItem;
import com.belrara.model.NewJianChaList;
import com.belrara.model.ReplyList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.check.StandardActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 检查详情的activity
 */
public class CheckDetailActivity extends Activity {
	
	//留言弹出框
	private PopupWindow leaveMessagePopup;
	/**
	 * Looked up from leaveMessageView each time the popup opens; reviewHandler clears it after a
	 * successful comment.
	 */
	private EditText MessageEdit;
	private RelativeLayout main_ry;
	// 部门ID
	private String deptId="0";
	// 检查事项ID
	private String jianchaId="0";
	// 日期
	private String dateQuery="0";
	
	// 数据ID
	private String dataId="";
	// 1点赞,2取消点赞
	private String doType="1";
  
	/**
	 * Sent as the type parameter of /praiseAdd and /commentAdd; nothing in this class changes it.
	 */
	private String type="1";
	
	/**
	 * Id of the entry last tapped in the adapter, used by both like and comment requests. It is
	 * separate from dataId, the Intent string that is sent only with the list query.
	 */
	private long dataId1=0;
	
	/**
	 * Backing list shared with the adapter; both handlers change it in place rather than replacing
	 * it.
	 */
	private List<NewJianChaItem>  standardList=null;
	
	private CheckListviewAdapter adapter;
	
	private LinearLayout loadImgLinear;// 加载图标

	private TextView jianchaShiduan;
	private ListView4ScrollView standard_listview;
	
	// 返回按钮
	private RadioButton backButton;
	private Button sendButton;
	private SelfOnlyDialog selfOnlyDialog;
	
	/**
	 * Inflated once and reused by every popup, so the EditText and send button persist between
	 * openings.
	 */
	private View leaveMessageView=null;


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
		// the standards of this inspection
		sendButton.setText("标准");
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes only jianchaId; StandardActivity receives no department or date.
				startActivity(new Intent(CheckDetailActivity.this, StandardActivity.class).putExtra("jianchaId", jianchaId));
			}
		});
		
		leaveMessageView = getLayoutInflater().inflate(R.layout.leave_message_popup, null);
		
		// finish() does not stop the rest of onCreate: getData still runs with deptId, jianchaId
		// and dateQuery at "0" and dataId at "".
		if (getIntent().getExtras() == null) {
			this.finish();
		} else {
			
			 deptId =getIntent().getExtras().getString("deptId");
			 jianchaId =getIntent().getExtras().getString("jianchaId");
			 dateQuery = getIntent().getExtras().getString("dateQuery");
			 dataId = getIntent().getExtras().getString("dataId");
			// Bundle.getString gives null for a missing key; this turns null or empty into "", so
			// the query always carries a dataId string.
			if(TextUtils.isEmpty(dataId)){
				dataId="";
			}
		}
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		
		jianchaShiduan = (TextView) findViewById(R.id.jianchaShiduan);
		standard_listview = (ListView4ScrollView) findViewById(R.id.gongzuozhiyin_listview_lv);
		// listview数据
		standardList = new ArrayList<NewJianChaItem>();
		adapter = new CheckListviewAdapter(CheckDetailActivity.this, standardList);
		
		// The list loads only once here; every later reload comes from refresh.
		getData();
		
		// 事件
		event();
	}

	/**
	 * 事件
	 */
	private void event() {
		adapter.setOperDoClick(new CheckListviewAdapter.OperDoClick() {
					
							@Override
							public void zanClick(View view, NewJianChaItem data) {
								// Flips the entry's current state: isPraise 1 sends doType "2"
								// (cancel) and any other value sends "1". The field keeps that
								// value for praiseHandler's toast.
								if(data.getIsPraise()==1){
									dataId1=data.getDataId();
									doType="2";
								}else{
									dataId1=data.getDataId();
									doType="1";
								}
								praiseOrCancel(dataId1, doType);
							}
					
							@Override
							public void replyClick(View view, NewJianChaItem data) {
								
								// Stores the entry id so that sendSubmit, run later from the
								// popup, comments on it.
								dataId1=data.getDataId();
								showleaveMessagePopup(null);
							}
						});
		
	}

	/** 请求加载数据
	 * 
	 */
	private void getData() {
		// Shown only by this first load and hidden in handler; refresh never shows it.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("deptId", deptId);
		params.put("jianchaId", jianchaId);
		params.put("dateQuery", dateQuery);
		params.put("dataId", dataId);
		
		
		AsyncHttpHelper<NewJianChaList> http = new AsyncHttpHelper<NewJianChaList>(
				CheckDetailActivity.this, handler, "/wsJianchaDetails",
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
			jianchaShiduan.setText(result.getDeptName());
			// Appends without clearing; this handler serves only the initial getData load, while
			// refresh uses handler1, which clears first.
			standardList.addAll(result.getJianchaList());
			// The adapter is attached here, on the first successful load, so handler1 only needs
			// to notify it.
			standard_listview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	};
	/**
	 * Answers refresh by replacing the list contents in place and notifying the attached adapter;
	 * it leaves the department name and the loading view as they are.
	 */
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message message) {
			Bundle bundle = message.getData();
			NewJianChaList result = (NewJianChaList) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String msg = bundle.getString("msg");
				alarmError(errorNum, msg);
				return;
			}
			if (standardList != null) {
				standardList.clear();
			}
			standardList.addAll(result.getJianchaList());
			adapter.notifyDataSetChanged();
		}
	};
	
	
	
	
	/**
	 * Only errorNum 3 and 4 produce a dialog, and any other code is ignored. Code 3 just shows
	 * msg; code 4 also opens LoginActivity after confirmation, without finishing this activity.
	 */
	public void alarmError(int errorNum, String msg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(CheckDetailActivity.this);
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
			selfOnlyDialog = new SelfOnlyDialog(CheckDetailActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent i = new Intent(CheckDetailActivity.this,
									LoginActivity.class);
							startActivity(i);
						}
					});
			selfOnlyDialog.show();
		}
	}
	
	/**点赞或取消点赞
	 * @param dataId1
	 */
	public void praiseOrCancel(long dataId1, String doType1) {
		// When Util.isFastDoubleClick() returns true, nothing is sent and no toast or refresh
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
				CheckDetailActivity.this, praiseHandler, "/praiseAdd", Empty_.class,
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
			// Reads the field, so the toast matches the latest zanClick; any other value shows no
			// toast, but refresh still runs.
			if(doType.equals("2")){
				Toast.makeText(CheckDetailActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
			}else if(doType.equals("1")){
				Toast.makeText(CheckDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
			}
			// Reloads through refresh rather than getData so that rows are replaced, not appended.
			refresh();
		}
	};

	/**弹出留言
	 * @param contentText
	 */
	public void showleaveMessagePopup( String contentText){
		// The popup view is reused, so passing null clears any text left from an earlier opening.
		MessageEdit = (EditText) leaveMessageView.findViewById(R.id.contentEdit);
		MessageEdit.setText(contentText);
		MessageEdit.requestFocus();
		MessageEdit.setSelection(MessageEdit.getText().length());
		InputMethodManager imm = (InputMethodManager) MessageEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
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
					selfOnlyDialog = new SelfOnlyDialog(CheckDetailActivity.this);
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
        // A new PopupWindow wraps the shared view on each call. The non-null background lets it
        // close on an outside touch or back key on older Android versions, and backButton only
        // gives showAtLocation a window to attach to.
        leaveMessagePopup = new PopupWindow(leaveMessageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leaveMessagePopup.setFocusable(true);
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
		// Uses dataId1 from the last replyClick, not the Intent's dataId.
		params.put("dataId", dataId1+"");
		params.put("content", info);
		params.put("type", type+"");
		AsyncHttpHelper<ReplyList> http = new AsyncHttpHelper<ReplyList>(
				CheckDetailActivity.this, reviewHandler, "/commentAdd", ReplyList.class,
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
			
			Toast.makeText(CheckDetailActivity.this, "留言成功", Toast.LENGTH_SHORT).show();
			// Clears the input after success, then reloads through refresh.
			MessageEdit.setText("");
			refresh();
		}
	};
	
	/**
	 * Sends the same four parameters as getData to the same path, but the response goes to
	 * handler1, so the list is cleared before refilling and the loading view stays hidden.
	 */
	private void refresh(){	
		Map<String, String> params = new HashMap<String, String>();
		params.put("deptId", deptId);
		params.put("jianchaId", jianchaId);
		params.put("dateQuery", dateQuery);
		params.put("dataId", dataId);
		
		AsyncHttpHelper<NewJianChaList> http = new AsyncHttpHelper<NewJianChaList>(
				CheckDetailActivity.this, handler1, "/wsJianchaDetails",
				NewJianChaList.class, params);
		http.doGet();	
	}
	
	/**
	 * 返回按钮的监听
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CheckDetailActivity.this.finish();
		}
	};
}
