/*
 * Shows one QianpiItem passed in the launching Intent, lists its replies, and lets the user post a
 * new reply. onCreate sets up the custom title bar, then loadInfo fills the header fields from the
 * item and calls getData, which asks /qianpiReviewQry for the replies. handler stores them in
 * reviewList, and createList rebuilds the comment_list container from it. A post goes to
 * /qianpiReviewAdd, and handlerReview appends the returned reply to the same reviewList before
 * redrawing, so both paths share that one list. Failures from either request are passed to
 * alarmError.
 */
package com.priledor.view.qianpi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.QianpiItem;
import com.belrara.model.ReplyItem;
import com.belrara.model.ReplyList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QianpiBaobei extends Activity{
	private RadioButton backButton;
	private Button baobeiButton;
	
	private LinearLayout commentList;
	private LinearLayout loadImgLinear;
	private LinearLayout qianpiLinear;
	
	private EditText description_edit;
	
	/**
	 * Replies currently drawn. Each query result replaces it and each successful post appends to
	 * it; it stays null until the first query answers.
	 */
	private List<ReplyItem> reviewList;
	/**
	 * Read from the "type" extra in loadInfo; Bundle.getInt yields 0 when that extra is absent.
	 */
	private int type=1;
	/**
	 * Id of the shown item, sent as signId with both the reply query and the reply post.
	 */
	private long signId;
	private SelfOnlyDialog selfOnlyDialog;
	private QianpiItem oneItem;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// Window requires the custom title feature before setContentView and the title layout
		// after it. back and top_title live in that title layout, so they are looked up through
		// the window.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.qianpi_baobei);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_1);
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView top_title = (TextView) this.getWindow().findViewById(R.id.top_title);
		top_title.setText("报备详情");
		loadInfo();
	}
	
	private void loadInfo(){
		Bundle localBundle = getIntent().getExtras();
    	// With no extras there is no item to show, so the screen opens the Qianpi list instead and
    	// closes itself.
    	if(localBundle==null){
    		Intent intent = new Intent(QianpiBaobei.this, Qianpi.class);
			startActivity(intent);
			QianpiBaobei.this.finish();
    		return;
    	}
    	QianpiItem oneItem = (QianpiItem)getIntent().getSerializableExtra("oneItem");
    	type = getIntent().getExtras().getInt("type");
    	signId = oneItem.getId();
    	TextView odd_num = (TextView)findViewById(R.id.odd_num);
    	TextView date_add = (TextView)findViewById(R.id.date_add);
    	TextView name = (TextView)findViewById(R.id.name);
    	TextView sign_status = (TextView)findViewById(R.id.sign_status);
    	TextView action_real_name = (TextView)findViewById(R.id.action_real_name);
    	TextView sign_real_name = (TextView)findViewById(R.id.sign_real_name);
    	TextView report_real_name = (TextView)findViewById(R.id.report_real_name);
    	TextView type_name = (TextView)findViewById(R.id.type_name);
    	TextView description = (TextView)findViewById(R.id.description);
    	TextView sign_description = (TextView)findViewById(R.id.sign_description);
    	TextView sign_date = (TextView)findViewById(R.id.sign_date);
    	
    	// Prepending an empty string makes the odd number text, so setText always receives a
    	// string.
    	odd_num.setText(""+oneItem.getOddNum());
    	// Formats the add time as a two-digit year, month and day, separated by hyphens.
    	date_add.setText(new SimpleDateFormat("yy-MM-dd").format(oneItem.getAddTime()));
    	name.setText(oneItem.getName());
    	sign_status.setText(oneItem.getSignStatusStr());
    	action_real_name.setText(oneItem.getRealName());
    	type_name.setText(oneItem.getTypeName());
    	// Two full-width spaces indent the first line of the description.
    	description.setText("　　"+oneItem.getDescription());
    	sign_real_name.setText(oneItem.getSignRealName());
    	report_real_name.setText(oneItem.getReportRealNameStr());
    	description_edit = (EditText)findViewById(R.id.description_edit);
    	qianpiLinear = (LinearLayout)findViewById(R.id.qianpiLinear);
    	commentList = (LinearLayout)findViewById(R.id.comment_list);
    	baobeiButton = (Button)findViewById(R.id.baobeiButton);
    	// The listener runs only after onCreate returns, so loadImgLinear has been assigned by the
    	// time it uses it. It sends signId and the edit box text to /qianpiReviewAdd; an empty box
    	// sends an empty content string. The answer arrives in handlerReview.
    	baobeiButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				loadImgLinear.setVisibility(View.VISIBLE);
				Map<String, Object> p = new HashMap<String, Object>();
				p.put("signId", ""+signId);
				p.put("content", ""+description_edit.getText());
				new AsyncHttpHelper<ReplyItem>(QianpiBaobei.this, handlerReview, "/qianpiReviewAdd", ReplyItem.class, p).doGet();
			}
    	});
    	
    	// Only items whose sign status is not 1 get a sign date, a sign description and a visible
    	// sign section. For status 1 the section keeps the visibility set in the layout.
    	if(oneItem.getSignStatus()!=1){
    		sign_date.setText(new SimpleDateFormat("yy-MM-dd").format(oneItem.getDateSign()));
        	qianpiLinear.setVisibility(View.VISIBLE);
        	sign_description.setText("　　"+oneItem.getSignDescription());
    	}
    	// The field is filled only after the local copy has populated every view.
    	this.oneItem = oneItem;
    	loadImgLinear = (LinearLayout)findViewById(R.id.requestLinear);
    	// The query starts only after loadImgLinear is found, because its handler hides that view.
    	getData();
    }
	
	/**
	 * Requests every reply for signId; handler below receives the result.
	 */
	private void getData() {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("signId", ""+signId);
		new AsyncHttpHelper<ReplyList>(QianpiBaobei.this, handler, "/qianpiReviewQry", ReplyList.class, p).doGet();
	}
	
	/**
	 * Runs on the main thread with the query result. The loading strip is hidden first, so it
	 * disappears on failure as well as success. A missing "result" means the request failed, and
	 * errorNum with msg goes to alarmError. On success the returned list replaces reviewList and
	 * is redrawn with no deletion (-1).
	 */
	private Handler handler=new Handler(){
		public void handleMessage(Message msg){
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			ReplyList item = (ReplyList) bundle.getSerializable("result");
			if(item==null){
				int errorNum = bundle.getInt("errorNum");
		    	String info = bundle.getString("msg");
		    	alarmError(errorNum,info);
		    	return;
			}
			reviewList = item.getReviewList();
			createList(reviewList,-1);
		}
	};
	
	/**
	 * Rebuilds comment_list from scratch on each call, so repeated calls never duplicate rows.
	 * When delPoint is 0 or more, that index is removed from reviewList before drawing. Callers
	 * pass reviewList itself, so the removal also shrinks commentList_temp; that is why the size
	 * is checked again and the container hidden if the list became empty. A null or empty list on
	 * entry clears the rows but leaves visibility unchanged. Every path returns false.
	 */
	private boolean createList(List<ReplyItem> commentList_temp,int delPoint){
		commentList.removeAllViews();
		if(commentList_temp==null || commentList_temp.size()==0) return false;
		if(delPoint>=0) reviewList.remove(delPoint);
		
		if(commentList_temp.size()==0){
			commentList.setVisibility(View.GONE);
			return false;
		}
		// newest replies first
		for (int i = commentList_temp.size()-1; i >=0; i--) {
			// Each reply adds three children: a header row, a content row and a divider. With 3
			// replies, indices 2, 1 and 0 are drawn in that order, giving 9 children.
			ReplyItem reply = commentList_temp.get(i);
			LinearLayout reviewLinear = new LinearLayout(this);
			reviewLinear.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			reviewLinear.setPadding(0, 10, 0, 10);
			reviewLinear.setOrientation(LinearLayout.HORIZONTAL);
			
			TextView reviewMan0 = new TextView(this);
			reviewMan0.setPadding(20, 0, 0, 0);
			reviewMan0.setText("报备者：");
			reviewMan0.setTextColor(this.getResources().getColor(R.color.pink));
			reviewLinear.addView(reviewMan0);
			
			TextView reviewMan = new TextView(this);
			reviewMan.setPadding(20, 0, 0, 0);
			reviewMan.setText(reply.getActionUserName());
			reviewMan.setTextColor(this.getResources().getColor(R.color.gray));
			reviewLinear.addView(reviewMan);
			
			TextView reviewDate = new TextView(this);
			// Weight 1 lets the date take the width left over in the header row.
			reviewDate.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,1));
			reviewDate.setPadding(60, 0, 0, 0);
			reviewDate.setText(new SimpleDateFormat("yyyy.MM.dd").format(reply.getAddTime()));
			reviewDate.setTextColor(this.getResources().getColor(R.color.gray));
			reviewDate.setTextSize(13);
			reviewLinear.addView(reviewDate);
			
			commentList.addView(reviewLinear);

			LinearLayout reviewLinear2 = new LinearLayout(this);
			reviewLinear2.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			reviewLinear2.setPadding(0, 10, 0, 10);
			reviewLinear2.setOrientation(LinearLayout.HORIZONTAL);
			TextView reviewContent0 = new TextView(this);
			// Full-width spaces, followed by one ordinary space, indent the content under the
			// header label.
			reviewContent0.setText("　　　　 ");
			reviewLinear2.addView(reviewContent0);
			
			TextView reviewContent = new TextView(this);
			reviewContent.setPadding(0, 0, 20, 0);
			reviewContent.setText(reply.getContent());
			reviewContent.setLineSpacing(1, 1.2f);
			reviewContent.setTextColor(this.getResources().getColor(R.color.gray));
			reviewLinear2.addView(reviewContent);
			commentList.addView(reviewLinear2);
			
			View lineView = new View(this);
			// A one-pixel-high view with vertical margins of 10 acts as the divider between
			// replies.
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 1);
			layoutParams1.setMargins(0, 10, 0, 10);
			lineView.setLayoutParams(layoutParams1);
			lineView.setBackgroundColor(this.getResources().getColor(R.color.alpha_bg));
			commentList.addView(lineView);
			// Set on every pass, so a container hidden earlier shows again once any row exists.
			commentList.setVisibility(View.VISIBLE);
		}
		
		return false;
	}
	
	/**
	 * Handles the post answer, hiding the loading strip first as handler does. On success the edit
	 * box is cleared and reviewList is created if no query result has arrived yet. The reply is
	 * then appended at the end, which createList draws first.
	 */
	private Handler handlerReview=new Handler(){
		public void handleMessage(Message msg){
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			ReplyItem reply = (ReplyItem) bundle.getSerializable("result");
			if(reply==null){
				int errorNum = bundle.getInt("errorNum");
		    	String info = bundle.getString("msg");
		    	alarmError(errorNum,info);
		    	return;
			}
			
			description_edit.setText("");
	    	Toast.makeText(QianpiBaobei.this, "回复成功！", Toast.LENGTH_SHORT).show();
			if(reviewList==null) reviewList = new ArrayList<ReplyItem>();
			reviewList.add(reply);
			createList(reviewList,-1);
		}
	};
	
	private Handler handlerAdd=new Handler(){
		public void handleMessage(Message msg){
			loadImgLinear.setVisibility(View.GONE);
	    	
	    	Toast.makeText(QianpiBaobei.this, "添加成功！", Toast.LENGTH_SHORT).show();
	    	LoginHandler.activity1.finish();
			Intent intent = new Intent(QianpiBaobei.this, Qianpi.class);
			intent.putExtra("type", type);
			startActivity(intent);
			QianpiBaobei.this.finish();
		}
	};
	private View.OnClickListener backPage=new View.OnClickListener(){
		public void onClick(View v) {
			QianpiBaobei.this.finish();
		}
	};
	
	/**
	 * Code 3 shows a one-button dialog that only closes. Code 4 shows the same dialog and opens
	 * LoginActivity when it is confirmed. Any other code shows nothing. selfOnlyDialog is a field
	 * so the listener can dismiss the dialog it belongs to.
	 */
	public void alarmError(int errorNum,String info){
		if(errorNum==3){
			
			selfOnlyDialog = new SelfOnlyDialog(QianpiBaobei.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(info);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return;
			
		}else if(errorNum==4){
			
			selfOnlyDialog = new SelfOnlyDialog(QianpiBaobei.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(info);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(QianpiBaobei.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
			return;
			
		}
	}
    /**
     * Back finishes this screen; for every key, back included, the method reports the event as not
     * handled.
     */
    public boolean onKeyDown(int keyCode,KeyEvent event)
    {
    	if(keyCode==KeyEvent.KEYCODE_BACK){
    		QianpiBaobei.this.finish();
    	}
        return false;
    }
}
