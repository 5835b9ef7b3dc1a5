/*
 * Shows one task passed in by the list screen, loads its handling history from /taskReviewQry and
 * lets the user accept, handle or finish it with a comment sent to /taskReviewAdd. loadInfo fills
 * the header from the "oneItem" extra and hides buttons by type. Each action button stores a code
 * in the shared status field and opens a popup whose submit button sends that status with the
 * type, taskId and typed text. Both responses redraw the history through createList, which
 * rebuilds the comment views from reviewList. Going back always restarts Task with the same type.
 */
package com.priledor.view.task;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.ReplyItem;
import com.belrara.model.ReplyList;
import com.belrara.model.TaskItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.TaskMainActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskDetails extends Activity {
	/**
	 * Task received as the "oneItem" extra; the header, the button rules and taskId all come from
	 * it.
	 */
	private TaskItem oneItem;
	private LinearLayout commentList;
	private RadioButton backButton;
	private TextView name,action_real_name,date_expect_finish,date_finish,
			real_name,synergism_real_name,statusStr,description;
	private LinearLayout loadImgLinear;
	private Button accept_button,review_button,finish_button;
	/**
	 * History entries in server order; createList draws them, and handlerReview appends each new
	 * reply at the end.
	 */
	private List<ReplyItem> reviewList;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Code of the last pressed action button (1 accept, 2 handle, 3 finish), read when the popup
	 * is submitted.
	 */
	private int status = 1;
	private int type = 1;
	private long taskId;
	
	/**
	 * A new popup is made on each button press around the single requestView inflated in loadInfo,
	 * so the comment box keeps its text between popups until a reply succeeds.
	 */
	private PopupWindow requestPopup;
	private View requestView = null;
	private EditText content; // 反馈意见的 输入框
	
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// 自定义 title---- start
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.task_details);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView title=(TextView) this.getWindow().findViewById(R.id.top_title);
		title.setText("事项详情");
		loadInfo();
	}
	
	/**
	 * Needs the "type" and "oneItem" extras; without any extras it redirects to TaskMainActivity.
	 * The views are looked up before getData runs, so handler can reach them.
	 */
	private void loadInfo(){
		Bundle bundle = getIntent().getExtras();
		if(bundle == null){
			startActivity(new Intent(this,TaskMainActivity.class));
			finish();
			return ;
		}
		//  档案头部 的 信息控件.
		name= (TextView) findViewById(R.id.name);
		action_real_name= (TextView) findViewById(R.id.action_real_name);
		date_expect_finish= (TextView) findViewById(R.id.date_expect_finish);
		date_finish= (TextView) findViewById(R.id.date_finish);
		real_name= (TextView) findViewById(R.id.real_name);
		synergism_real_name= (TextView) findViewById(R.id.synergism_real_name);
		statusStr= (TextView) findViewById(R.id.statusStr);
		description= (TextView) findViewById(R.id.description);
		
		commentList = (LinearLayout) findViewById(R.id.comment_list);
		
		accept_button = (Button) findViewById(R.id.accept_button);
		review_button = (Button) findViewById(R.id.review_button);
		finish_button = (Button) findViewById(R.id.finish_button);
		// The three buttons share one listener, which tells them apart by view id.
		accept_button.setOnClickListener(review);
		review_button.setOnClickListener(review);
		finish_button.setOnClickListener(review);
		
	//----------------------start 弹出框的内容信息-----------------
		// 加载初始化 弹出框
		requestView = getLayoutInflater().inflate(R.layout.review_popup, null);
		content = (EditText) requestView.findViewById(R.id.content);
		
		Button submit = (Button) requestView.findViewById(R.id.handleButton); // 处理按钮
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String reviewContent=content.getText().toString();
				// 防止重复点击 和 连续点击
				if (Util.isFastDoubleClick()) {
					return;
				}
				
				Map<String,String> paramMap = new HashMap<String,String>();
				paramMap.put("type", type+"");
				paramMap.put("status", status+"");
				paramMap.put("taskId", taskId+"");
				paramMap.put("content", reviewContent);
				AsyncHttpHelper<ReplyItem> asyncHelper = new AsyncHttpHelper<ReplyItem>(TaskDetails.this,
						handlerReview, "/taskReviewAdd", ReplyItem.class, paramMap);
				asyncHelper.doGet();
			}
		});
		//----------------------end 弹出框的内容信息-----------------
		oneItem= (TaskItem)getIntent().getSerializableExtra("oneItem");
		
		// Button rules by type: type 1 hides accept once the status is past 1; type 2 always hides
		// finish and also hides accept when the synergism status is 2; type 3 hides all three,
		// leaving a read-only view.
		type= getIntent().getExtras().getInt("type");
		if(type == 1 && oneItem.getStatus()>1){
			accept_button.setVisibility(View.GONE);
		}
		if(type == 2){
			if(oneItem.getSynergism_status()==2){
				accept_button.setVisibility(View.GONE);
			}
			finish_button.setVisibility(View.GONE);
		}
		if(type == 3){
			accept_button.setVisibility(View.GONE);
			review_button.setVisibility(View.GONE);
			finish_button.setVisibility(View.GONE);
		}
		taskId= oneItem.getId();
		//加载默认的 档案 头部 信息.---start
		name.setText(oneItem.getName());
		action_real_name.setText(oneItem.getActionRealName());
		// The expected finish date is shown as month.day, so 5 March becomes 03.05; the actual
		// finish time, with hour and minute, is filled only for status 3.
		date_expect_finish.setText(new SimpleDateFormat("MM.dd").format(oneItem.getDate_expect_finish()));
		if(oneItem.getStatus() == 3){
			date_finish.setText(new SimpleDateFormat("MM.dd HH:mm").format(oneItem.getDate_finish()));
		}
		
		real_name.setText(oneItem.getReal_name());
		synergism_real_name.setText(oneItem.getSynergismRealName());
		
		// Same status mapping as the list rows: 1 is 未受理 with the status and name in red, 2 is
		// 执行中, anything else is 完成.
		if(oneItem.getStatus() == 1){
			statusStr.setText("未受理");
			statusStr.setTextColor(getResources().getColor(R.color.red));
			name.setTextColor(getResources().getColor(R.color.red));
		}else if(oneItem.getStatus() == 2){
			statusStr.setText("执行中");
			}else{
			statusStr.setText("完成");
		}
		// Two full-width spaces indent the first line of the description.
		description.setText("　　"+oneItem.getDescription());
		
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		this.getData();
	}
	
	/**
	 *  方法描述 :  请求网络获取数据
	 */
	private void getData(){
		// Only taskId is sent; the result comes back on handler.
		Map<String,String> paramMap = new HashMap<String,String>();
		paramMap.put("taskId", taskId+"");
		AsyncHttpHelper<ReplyList> asynHandler = new AsyncHttpHelper<ReplyList>(
				TaskDetails.this, handler, "/taskReviewQry",
				ReplyList.class, paramMap);
		asynHandler.doGet();
	}
	
	/**
	 *  方法描述 : 网络请求，并处理返回结果.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Error replies go to alarmError and leave the history empty; otherwise the list is
			// stored and drawn with flag -1, so nothing is removed.
			loadImgLinear.setVisibility(View.GONE); // 隐藏正在获取数据的 提示框 和加载等待动画 图片.
			Bundle bundle = msg.getData();
			ReplyList getReply = (ReplyList)bundle.getSerializable("result");
			if(getReply == null){
				int errorNum = bundle.getInt("errorNum");
				String errorStr = bundle.getString("msg");
				alarmError(errorNum, errorStr);
				return ;
			}
			// 创建 办理过程 的 json数据
			reviewList = getReply.getReviewList();
			createList(reviewList, -1); // 初始 加载进来 的数据.
		}
	};
	
	/**
	 *  方法描述 : 这里是动态创建 办理过程 的 json数据.
	 *  	<br/>
	 	<br/> flag :  -> -1--新增数据;  其它--删除数据;
	 */
	private boolean createList(List<ReplyItem> json, int flag){
		// Rebuilds the history views from scratch and returns false on every path. Entries are
		// drawn last to first, so a reply appended by handlerReview shows at the top. Each entry
		// becomes a row of status, user name and date (yyyy.MM.dd), a second row with the content
		// when it is not empty, and a one-pixel divider. A flag of 1 would remove reviewList[1]
		// before drawing; the callers here pass -1.
		commentList.removeAllViews(); // 动态删除子控件
		
		// With no entries the old views are cleared, but the container keeps its current
		// visibility.
		if (json == null || json.size() == 0) {
			return false;
		}
		
		if(flag >=0){
			reviewList.remove(flag);
		}
		// Only reachable after a removal has emptied the list; the container is then hidden.
		if (json.size() == 0) {
			commentList.setVisibility(View.GONE);
			return false;
		}
		
		for (int i = json.size() - 1; i >= 0; i--) {
			ReplyItem item = json.get(i);

			LinearLayout userList = new LinearLayout(this);
			android.widget.LinearLayout.LayoutParams params2 = new android.widget.LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

			userList.setLayoutParams(params2);
			userList.setPadding(0, 10, 0, 10);
			userList.setOrientation(LinearLayout.HORIZONTAL);

			TextView ret = new TextView(this);
			ret.setPadding(20, 0, 0, 0);
			ret.setText(item.getStatus() + "：");
			ret.setTextColor(getResources().getColor(R.color.pink));
			userList.addView(ret);
			
			TextView name = new TextView(this);
			name.setPadding(20, 0, 0, 0);
			name.setText(item.getActionUserName());
			name.setTextColor(getResources().getColor(R.color.gray));

			userList.addView(name);
			
			TextView sendTime = new TextView(this);
			// Weight 1 lets the date take the remaining width of the row.
			android.widget.LinearLayout.LayoutParams sendTimeParams = new android.widget.LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			sendTime.setLayoutParams(sendTimeParams);
			sendTime.setPadding(60, 0, 0, 0);
			sendTime.setText(new SimpleDateFormat("yyyy.MM.dd").format(item.getAddTime()));
			sendTime.setTextColor(getResources().getColor(R.color.gray));
			sendTime.setTextSize(13);
			userList.addView(sendTime);

			commentList.addView(userList);

			// 加载评语内容 第二行-----
			if(item.getContent().length() >0){
				userList = new LinearLayout(this);
				userList.setLayoutParams(params2);
				userList.setPadding(0, 10, 0, 10);
				userList.setOrientation(LinearLayout.HORIZONTAL);

				ret = new TextView(this);
				// Full-width spaces indent the content under the header row.
				ret.setText("　　　　 ");
				userList.addView(ret);

				TextView content = new TextView(this);
				content.setPadding(0, 0, 20, 0);
				content.setText(item.getContent());
				content.setLineSpacing(1, 1.2f);
				content.setTextColor(getResources().getColor(R.color.gray));

				userList.addView(content);

				commentList.addView(userList);
			}
			// Line------ start
			View lineView = new View(this);
			android.widget.LinearLayout.LayoutParams lineParams = new android.widget.LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			lineParams.setMargins(0, 10, 0, 10);

			lineView.setLayoutParams(lineParams);
			lineView.setBackgroundColor(getResources().getColor(R.color.alpha_bg));
			commentList.addView(lineView);
			// Line -------end
		}
		commentList.setVisibility(View.VISIBLE);
		return false;
	}
	
	/**
	 *  方法描述 : 审核或反馈确定按钮事件.
	 */
	private Handler handlerReview = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The popup is closed before the result is checked; the input is cleared and the
			// toast shown only when the reply succeeds.
			if (requestPopup != null) {
				requestPopup.dismiss();
			}
			
			Bundle bundle = msg.getData();
			ReplyItem item = (ReplyItem)bundle.getSerializable("result");
			if(item == null){
				int errorNum = bundle.getInt("errorNum");
				String errorStr = bundle.getString("msg");
				alarmError(errorNum, errorStr);
				return ;
			}
			// The reply becomes the newest history entry and is redrawn; accept is hidden after
			// any successful action.
			content.setText("");
			Toast.makeText(TaskDetails.this, "回复成功！", Toast.LENGTH_SHORT)
				.show();
			if (reviewList == null) {
				reviewList = new ArrayList<ReplyItem>();
			}
			reviewList.add(item);
			
			createList(reviewList, -1);
			accept_button.setVisibility(View.GONE); // 隐藏 接受按钮
			// For type 1 the status label follows the submitted action: 3 gives 完成, 1 or 2 give
			// 执行中, and the red colouring from status 1 is reset.
			if(type == 1){
				statusStr.setTextColor(getResources().getColor(R.color.default_color));
				name.setTextColor(getResources().getColor(R.color.default_color));
				if(status == 3){
					statusStr.setText("完成");
				}else{
					statusStr.setText("执行中");
				}
			}
		}
	};
	
	/**
	 *  方法描述 : 接受 和 办理 按钮事件.
	 */
	private View.OnClickListener review = new View.OnClickListener(){ 
		@Override
		public void onClick(View v) {
			// Any button other than accept or review is treated as finish.
			if(v.getId() == R.id.accept_button){ // 接受
				status = 1;
				
			}else if(v.getId() == R.id.review_button){ // 办理
				status = 2;
			}else{ // 完成
				status = 3;
			}
			
			// 实现弹出 弹出窗口
			int mWidth = getWindowManager().getDefaultDisplay().getWidth();
			
			// Width is the screen width minus 10 px, so 720 becomes 710; focusable so the comment
			// box can take input.
			requestPopup = new PopupWindow(requestView, mWidth-10, LinearLayout.LayoutParams.WRAP_CONTENT);
			requestPopup.setFocusable(true);

			requestPopup.setBackgroundDrawable(new BitmapDrawable());
			requestPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0); // 设置要显示的view

			// 设置背景色变暗.------
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			// The activity window is dimmed to 60% alpha while the popup shows; the dismiss
			// listener sets it back to full.
			lp.alpha = 0.6f;
			getWindow().setAttributes(lp);
			//---- 监听取消弹出框 ,还原背景色
			requestPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				public void onDismiss() {
					WindowManager.LayoutParams lp = getWindow().getAttributes();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
				}
			});
		}
	};
	
	/**
	 *  方法描述 : 回到 页面
	 */
	private View.OnClickListener backPage = new View.OnClickListener() { 
		@Override
		public void onClick(View v) {
			// Starts Task again with the current type instead of only finishing, because the list
			// finished itself when it opened this screen.
			Intent intent = new Intent();
			intent.setClass(TaskDetails.this, Task.class);
			intent.putExtra("type", type);
			startActivity(intent);
			finish();
		}
	};
	
	/**
	 * Same rules as the list screen: 3 shows the message only, 4 opens LoginActivity after
	 * confirmation, and other numbers show nothing.
	 */
	public void alarmError(int errorNum,String errorStr){
		if(errorNum == 3){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorStr);
			selfOnlyDialog
					.setYesOnclickListener("确定",
							new SelfOnlyDialog.onYesOnlyOnclickListener() {
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
								}
							});
			// 显示信息
			selfOnlyDialog.show();
		}else if(errorNum == 4){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorStr);
			selfOnlyDialog
					.setYesOnclickListener("确定",
							new SelfOnlyDialog.onYesOnlyOnclickListener() {
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
									Intent intent = new Intent(TaskDetails.this,LoginActivity.class);
									startActivity(intent);
								}
							});
			// 显示信息
			selfOnlyDialog.show();
		}
		
	}

	/**
	 * Back behaves like the title back button; returning false reports the key as not consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.setClass(TaskDetails.this, Task.class);
			intent.putExtra("type", type);
			startActivity(intent);
			finish();
		}
		return false;
	}
}
