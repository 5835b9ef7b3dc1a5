/*
 * Shows one department's report details, loaded from "/baobeiDetails" with the deptId, jianchaId
 * and dateQuery extras, and lets the user praise, unpraise or comment on each report through the
 * adapter's callbacks. Each request goes through AsyncHttpHelper, which posts a Message to one of
 * four handlers. That Message's Bundle holds "result" on success, or "errorNum" and "msg" when the
 * result is null. The adapter callbacks write the shared fields dataId and doType before a request
 * is sent, and praiseHandler and sendSubmit read them back. Loading runs in onResume, so the list
 * is fetched again whenever the screen returns to the foreground, and each successful praise or
 * comment reloads it through Resh.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zybb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.Empty_;
import com.belrara.model.NewJianChaItem;
import com.belrara.model.NewJianChaList;
import com.belrara.model.ReplyList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.zhuguan.gongzuozhiying.zybb.ZYBBDetailsAdapter.operBBDClick;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;
import com.rentarex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZYBBDetailActivity extends Activity{

	/**
	 * The three query keys start as "0" and are replaced from the intent extras in onCreate;
	 * getData and Resh both send them unchanged.
	 */
	private String deptId = "0";
	private String jianchaId = "0";
	private String dateQuery = "0";
	private LinearLayout loadImgLinear;
	private TextView name;
	private ListView zybb_details_lv;
	private ZYBBDetailsAdapter adapter;
	private List<NewJianChaItem> zybbList = null;
	/**
	 * Holds the last praise action, "1" to praise or "2" to cancel; zanClick sets it and
	 * praiseHandler reads it to pick the toast.
	 */
	private String doType = "0";
	/**
	 * Id of the item last clicked; both the praise request and the comment request send it.
	 */
	private long dataId = 0;
	private PopupWindow leaveMessagePopup; 
	private RadioButton backButton;
	private Button sendButton;
	private RelativeLayout main_ry;
	private EditText MessageEdit;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Sent as the "type" parameter with every praise and comment request.
	 */
	private int type = 3;
	/**
	 * Inflated once in onCreate and reused by every popup, so the text typed into its EditText
	 * carries over between openings.
	 */
	private View leaveMessageView = null;
	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// The custom-title feature must be requested before setContentView, and setFeatureInt must
		// follow it, or the custom title layout is not applied.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_zybb_details);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);

		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		
		 TextView textview = (TextView) getWindow().findViewById(
	                R.id.top_title);
	            textview.setText("报备详情");
		 
		sendButton = (Button) findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);
		
		leaveMessageView = getLayoutInflater().inflate(R.layout.leave_message_popup, null);
		
		// finish() does not stop the rest of onCreate, so the view setup below still runs; a key
		// missing from present extras leaves that field null.
		if(getIntent().getExtras() == null){
			this.finish();
		}else{
			this.deptId = getIntent().getExtras().getString("deptId");
			this.jianchaId = getIntent().getExtras().getString("jianchaId");
			this.dateQuery = getIntent().getExtras().getString("dateQuery");
		}
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		main_ry = (RelativeLayout) findViewById(R.id.main_ry);
		name = (TextView) findViewById(com.hekr.push.R.id.name);
		zybb_details_lv = (ListView) findViewById(R.id.zybb_details_lv);
		zybbList = new ArrayList<NewJianChaItem>();
		// The adapter wraps this same list instance, which the handlers clear and refill in place,
		// so notifyDataSetChanged is enough to redraw.
		adapter = new ZYBBDetailsAdapter(this, zybbList);
		event();
		
	}

	private void event() {
		adapter.setoperBBDClick(new operBBDClick() {

			@Override
			public void zanClick(View v, NewJianChaItem bean) {
				
						// 2取消赞，1赞
					if(bean.getIsPraise() == 1){
						dataId = bean.getDataId();
						doType = "2";
					}else{
						dataId = bean.getDataId();
						doType = "1";
					}
					praiseOrCancel(dataId,doType);
			}

			@Override
			public void replyClick(View v, NewJianChaItem bean) {
				dataId = bean.getDataId();
				showleaveMessagePopup(null);
			}
		});
	}
	
	private void getData() {
		// The loading row stays visible until handler hides it, whether the request succeeds or
		// fails.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("deptId", deptId);
		params.put("jianchaId", jianchaId);
		params.put("dateQuery", dateQuery);
		new AsyncHttpHelper<NewJianChaList>(this, handler, "/baobeiDetails",
				NewJianChaList.class, params).doGet();
	}

	private Handler handler = new Handler() {
		// First-load path: unlike Rhandler it also attaches the adapter to the ListView, because
		// onCreate never does.
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			NewJianChaList results = (NewJianChaList) data.getSerializable("result");
			if (results == null) {
				int errorNum = data.getInt("errorNum");
				String errorMes = data.getString("msg");
				alarmError(errorNum, errorMes);
				return;
			}
			name.setText(results.getDeptName());
			// zybbList is created in onCreate, so it is never null here; clearing it rather than
			// replacing it keeps the adapter pointed at the new rows.
			if(zybbList != null){
				zybbList.clear();
			}
			zybbList.addAll(results.getJianchaList());
			zybb_details_lv.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}

	};
	/**
	 * Same as handler but without setAdapter, because the adapter is already attached after the
	 * first load; Resh uses it.
	 */
	private Handler Rhandler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			NewJianChaList results = (NewJianChaList) data.getSerializable("result");
			if (results == null) {
				int errorNum = data.getInt("errorNum");
				String errorMes = data.getString("msg");
				alarmError(errorNum, errorMes);
				return;
			}
			name.setText(results.getDeptName());
			if(zybbList != null){
				zybbList.clear();
			}
			zybbList.addAll(results.getJianchaList());
			adapter.notifyDataSetChanged();
		}

	};
	
	/**
	 * Sends the same request as getData but routes the reply to Rhandler.
	 */
	private void Resh() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("deptId", deptId);
		params.put("jianchaId", jianchaId);
		params.put("dateQuery", dateQuery);
		new AsyncHttpHelper<NewJianChaList>(this, Rhandler, "/baobeiDetails",
				NewJianChaList.class, params).doGet();
	}

	
	public void praiseOrCancel(long dataId2, String doType2) {
		// A click that Util.isFastDoubleClick flags as repeated is dropped, with no request and no
		// toast.
		if (Util.isFastDoubleClick()) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("dataId", ""+dataId2);
		params.put("doType", ""+doType2);
		params.put("type", "" + type);
		new AsyncHttpHelper<Empty_>(this, praiseHandler, "/praiseAdd",
				Empty_.class, params).doGet();

	}
	/**
	 * The toast comes from the doType field rather than from the request; after success Resh
	 * reloads the list to update the praise counts and icons.
	 */
	private Handler praiseHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			Empty_ results = (Empty_) data.getSerializable("result");
			if (results == null) {
				int errorNum = data.getInt("errorNum");
				String errorMes = data.getString("msg");
				alarmError(errorNum, errorMes);
				return;
			} else {
				if (doType.equals("2")) {
					Toast.makeText(ZYBBDetailActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
				} else if (doType.equals("1")) {
					Toast.makeText(ZYBBDetailActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
				}
				Resh();
			}
		}
	};

	/**
	 * Fills the shared EditText (replyClick passes null, so it starts empty), moves the caret to
	 * the end, toggles the soft keyboard and binds the send button again. It then shows a new
	 * focusable PopupWindow at the bottom of main_ry.
	 */
	public void showleaveMessagePopup(String favoriteDataContent) {
		MessageEdit = (EditText) leaveMessageView.findViewById(R.id.contentEdit);
		MessageEdit.setText(favoriteDataContent);
		MessageEdit.requestFocus();
		// 将光标移到文字后
		int pos = MessageEdit.getText().length();
		MessageEdit.setSelection(pos);
		InputMethodManager imm = (InputMethodManager) MessageEdit
				.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
		((Button) leaveMessageView.findViewById(R.id.sendBtn))
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String contentEditConent = MessageEdit.getText().toString();
						// Empty text shows a dialog and leaves the popup open; otherwise the popup
						// closes before the request so that it cannot be sent twice.
						if (contentEditConent == null || contentEditConent.length() == 0) {
							selfOnlyDialog = new SelfOnlyDialog(ZYBBDetailActivity.this);
							selfOnlyDialog.setTitle(" ");
							selfOnlyDialog.setMessage("留言内容不能为空");

							selfOnlyDialog.setYesOnclickListener("确定",
									new onYesOnlyOnclickListener() {
										@Override
										public void onYesOnlyClick() {
											selfOnlyDialog.dismiss();
										}
									});

							selfOnlyDialog.show();
						} else {
							leaveMessagePopup.dismiss();
							sendSubmit(contentEditConent);
						}
					}

				});

		// On older Android versions a background drawable is needed so that a focusable popup
		// closes on an outside touch or Back.
		leaveMessagePopup = new PopupWindow(leaveMessageView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		leaveMessagePopup.setFocusable(true);
		leaveMessagePopup.setBackgroundDrawable(new BitmapDrawable());
		leaveMessagePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		leaveMessagePopup.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);
	}
	
	private void sendSubmit(String leaveMessage) {
		if (Util.isFastDoubleClick()) {
			return;
		}
		// Toggles the keyboard that showleaveMessagePopup opened, then sends the comment for the
		// dataId that replyClick recorded.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0,
				InputMethodManager.HIDE_NOT_ALWAYS);
		Map<String, String> params = new HashMap<String, String>();
		params.put("dataId", "" + dataId);
		params.put("content", leaveMessage);
		params.put("type", "" + type);
		new AsyncHttpHelper<ReplyList>(this, reviewHandler, "/commentAdd",
				ReplyList.class, params).doGet();

	}

	private Handler reviewHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			ReplyList results = (ReplyList) data.getSerializable("result");
			if (results == null) {
				int errorNum = data.getInt("errorNum");
				String errorMes = data.getString("msg");
				alarmError(errorNum, errorMes);
				return;
			} else {
				Toast.makeText(ZYBBDetailActivity.this, "留言成功", Toast.LENGTH_SHORT).show();
				// Clears the shared EditText so the next popup starts empty, then Resh reloads the
				// list to show the new comment.
				MessageEdit.setText("");
				// 刷新页面
				Resh();
			}
		}
	};

	
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			ZYBBDetailActivity.this.finish();
			
		}
	};
	
	
	/**
	 * errorNum 3 shows the message only; errorNum 4 also opens LoginActivity once the user
	 * confirms; any other code shows nothing.
	 */
	public void alarmError(int errorNum, String errorMes) {
		if (errorNum == 3) {

			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMes);

			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});

			selfOnlyDialog.show();
		}else if(errorNum == 4){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMes);

			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
                     		Intent intent = new Intent(ZYBBDetailActivity.this,
							LoginActivity.class);
						    startActivity(intent);
						}
					});

			selfOnlyDialog.show();
		}
	}
	
}
