/*
 * A screen that loads one inspection record by the "dataId" extra from /jianchaOneDetails and
 * lists its entries through CheckListviewAdapter. Tapping praise or reply on an entry stores that
 * entry's id in dataId1. Praise then calls /praiseAdd, and reply opens a bottom popup whose text
 * is posted to /commentAdd. Each request reports back through its own Handler. On success, praise
 * and comment both call refresh(), which reloads the record and replaces the list in place. Error
 * codes 3 and 4 from any request are shown by alarmError; 4 also leads to LoginActivity.
 */
package com.priledor.view.projectfact;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.view.ViewGroup;
import android.view.Gravity;
import android.view.WindowManager;
import android.content.Context;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.Empty_;
import com.belrara.model.NewJianChaItem;
import com.belrara.model.NewJianChaList;
import com.belrara.model.ReplyList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.zhuguan.gongzuozhiying.wsjc.CheckListviewAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JianChaDetailActivity extends Activity {
	/**
	 * Id of the whole record, sent on the first load and on each refresh.
	 */
	private String dataId="";//数据main Id
	/**
	 * Id of the entry last tapped for praise or reply. It is shared state that praiseOrCancel and
	 * sendSubmit read later.
	 */
	private long dataId1=0;//数据 Id
	/**
	 * type is always "1" here and goes with every praise and comment request. doType is also read
	 * by praiseHandler to pick its success toast.
	 */
	private String type="1",doType="1";
	private ListView4ScrollView standard_listview;
	private List<NewJianChaItem> standardList=null;
	private CheckListviewAdapter adapter;
	private SelfOnlyDialog selfOnlyDialog;
	private RelativeLayout main_ry;
	private PopupWindow leaveMessagePopup;
	private View leaveMessageView = null;
	private EditText MessageEdit;
	private Button sendButton ;
	private LinearLayout loadImgLinear;
	private RadioButton backButton ;
	//检查时段
	private TextView jianchaShiduan;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_weishen_jiancha);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(
				R.id.back);
		backButton.setOnClickListener(backPage);
		TextView topTitle = (TextView) getWindow().findViewById(
				R.id.top_title);
		topTitle.setText("检查详情");
		sendButton=	 (Button)findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);
		leaveMessageView = getLayoutInflater().inflate(R.layout.leave_message_popup, null);
		if (getIntent().getExtras() == null) {
			finish();
		} else {
			dataId = getIntent().getExtras().getString("dataId");
			// A missing or empty extra becomes "", so the request map never gets a null dataId.
			if(TextUtils.isEmpty(dataId)){
				
				dataId = "";
			
			}
		}
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		jianchaShiduan = (TextView) findViewById(R.id.jianchaShiduan);
		standard_listview = (ListView4ScrollView)findViewById(R.id.gongzuozhiyin_listview_lv);
		standardList=new ArrayList<NewJianChaItem>();
		// The adapter wraps the same list object that the handlers fill. It is only attached to
		// the ListView once the first response arrives.
		adapter = new CheckListviewAdapter(this, standardList);
		getData();
		event();
	}
	private void event() {
		adapter.setOperDoClick(new CheckListviewAdapter.OperDoClick() {

			@Override
			public void zanClick(View v, NewJianChaItem record) {
				// Example: an entry with isPraise 1 is already praised, so doType becomes "2"
				// (cancel). Any other value gives "1" (praise).
				if (record.getIsPraise()==1) {
					dataId1=record.getDataId();
					doType = "2";
				} else {
					dataId1=record.getDataId();
					doType = "1";
				}
				praiseOrCancel(dataId1, doType);
			}

			@Override
			public void replyClick(View v, NewJianChaItem record) {
				dataId1=record.getDataId();
				// Passing null opens the popup with an empty text box.
				showleaveMessagePopup(null);
			}


		});



	}
	private void getData(){
		loadImgLinear.setVisibility(View.VISIBLE);

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("dataId", dataId);
		new AsyncHttpHelper<NewJianChaList>(JianChaDetailActivity.this, handler,
				"/jianchaOneDetails", NewJianChaList.class, params).doGet();
	}
	/**
	 * Handles the first load only. It hides the loading bar, appends the entries, and attaches the
	 * adapter. Later reloads go through handler1.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NewJianChaList response = (NewJianChaList) bundle
					.getSerializable("result");
			// A null result means the request failed. errorNum and msg from the bundle decide what
			// alarmError shows.
			if (response == null) {
				int errorNum = bundle.getInt("errorNum");
				String message = bundle.getString("msg");
				alarmError(errorNum, message);
			} else {
				jianchaShiduan.setText(response.getDeptName());
				standardList.addAll(response.getJianchaList());

				standard_listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();

			}

		}
	};// end handler

	/**
	 * Only codes 3 and 4 produce a dialog, and any other code is ignored. Code 3 just closes the
	 * dialog on confirm. Code 4 closes it and then starts LoginActivity without finishing this
	 * screen.
	 */
	public void alarmError(int errorNum, String message) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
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
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(
									JianChaDetailActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

	// 点赞 或 取消赞
	public void praiseOrCancel(long dataId, String doType) {
		// Rapid repeated taps are dropped here, before any request is built.
		if (Util.isFastDoubleClick()) {
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("dataId", "" + dataId);
		params.put("doType", "" + doType);
		params.put("type", "" + type);

		new AsyncHttpHelper<Empty_>(JianChaDetailActivity.this, praiseHandler,
				"/praiseAdd", Empty_.class, params).doGet();
	}

	private Handler praiseHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			Empty_ response = (Empty_) bundle.getSerializable("result");
			if (response == null) {
				int errorNum = bundle.getInt("errorNum");
				String message = bundle.getString("msg");
				alarmError(errorNum, message);
			} else {

				// The toast depends on the doType field when the reply arrives. A tap on another
				// entry before that changes which message shows.
				if (doType.equals("2")) {
					Toast.makeText(JianChaDetailActivity.this, "取消成功",
							Toast.LENGTH_SHORT).show();
				} else if (doType.equals("1")) {
					Toast.makeText(JianChaDetailActivity.this, "点赞成功",
							Toast.LENGTH_SHORT).show();
				}

				refresh();
			}// end else

		}// end handleMessage

	};// end handler

	// 显示回复确认留言
	public void showleaveMessagePopup(String s) {
		// The popup layout is inflated once in onCreate. Its EditText and send button are looked
		// up again and set up on every open.
		MessageEdit = (EditText) leaveMessageView.findViewById(R.id.contentEdit);
		MessageEdit.setText(s);
		MessageEdit.requestFocus();
		MessageEdit.setSelection(MessageEdit.getText().length());
		InputMethodManager imm = (InputMethodManager) MessageEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Here toggleSoftInput brings up the keyboard for the focused box.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		Button send = (Button) leaveMessageView.findViewById(R.id.sendBtn);
		send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String content =MessageEdit.getText().toString();
				// Empty text shows a warning dialog and leaves the popup open. Only non-empty text
				// closes it and goes on to sendSubmit.
				if ((content == null) || (content.length() == 0)) {
					selfOnlyDialog = new SelfOnlyDialog(JianChaDetailActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("留言内容不能为空");
					selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener()
					{
						public void onYesOnlyClick()
						{
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
					return;
				}
				leaveMessagePopup.dismiss();
				sendSubmit(content);


			}
		});
		// A new PopupWindow is made on each open around the same view. Setting it focusable lets
		// the EditText take keyboard input.
		leaveMessagePopup = new PopupWindow(leaveMessageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		leaveMessagePopup.setFocusable(true);
		leaveMessagePopup.setBackgroundDrawable(new BitmapDrawable());
		leaveMessagePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// The back button is only used to reach the window token, and the popup is placed at the
		// bottom of the screen.
		leaveMessagePopup.showAtLocation(backButton, Gravity.BOTTOM, 0, 0);
	}

	//评论提交
	private void sendSubmit(final String content ){
		// The popup is already closed at this point, so a tap dropped by this guard closes the box
		// without sending anything.
		if(Util.isFastDoubleClick()){
			return;
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		Map<String, Object> params = new HashMap<String, Object>();
		// Sends dataId1, the entry chosen in replyClick, not the record's dataId.
		params.put("dataId", "" +dataId1);
		params.put("content", content);
		params.put("type", "" + type);
		new AsyncHttpHelper<ReplyList>(JianChaDetailActivity.this, reviewHandler, "/commentAdd",
				ReplyList.class, params).doGet();
	}
	private Handler reviewHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			ReplyList response = (ReplyList) bundle.getSerializable("result");
			if (response == null) {
				int errorNum = bundle.getInt("errorNum");
				String message = bundle.getString("msg");
				alarmError(errorNum, message);
			} else {

				Toast.makeText(JianChaDetailActivity.this,"留言成功", Toast.LENGTH_SHORT).show();
				// Empties the shared EditText so the next popup does not show the text just sent.
				MessageEdit.setText("");
				refresh();
			}

		}
	};// end handler
	/**
	 * Unlike getData, this does not show the loading bar, and it routes the reply to handler1.
	 */
	private void refresh(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("dataId", dataId);
		new AsyncHttpHelper<NewJianChaList>(JianChaDetailActivity.this, handler1,
				"/jianchaOneDetails", NewJianChaList.class, params).doGet();
	}
	private Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {

			Bundle bundle = msg.getData();
			NewJianChaList response = (NewJianChaList) bundle
					.getSerializable("result");
			if (response == null) {
				int errorNum = bundle.getInt("errorNum");
				String message = bundle.getString("msg");
				alarmError(errorNum, message);
			} else {
				// The list is cleared before the new entries are added, so a reload replaces the
				// rows instead of appending. The adapter is already attached, so only
				// notifyDataSetChanged is needed.
				if(standardList!=null){
					standardList.clear();
				}
				standardList.addAll(response.getJianchaList());
				adapter.notifyDataSetChanged();
			}

		}
	};// end handler
	
	/**
	 * Back only finishes this screen.
	 */
	private Button.OnClickListener backPage = new Button.OnClickListener() {
		public void onClick(View v) {
			JianChaDetailActivity.this.finish();
		}
	};
}
