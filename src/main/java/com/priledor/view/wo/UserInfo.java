/*
 * Shows a user profile fetched from "/queryUserInfo" and opens an editor for one of five contact
 * fields. onCreate binds the custom title bar and the text views, then calls getData, which passes
 * the userDetail handler to AsyncHttpHelper. The handler fills the views from the returned
 * UserItem, or passes the error code and message to alarmError. The loaded userItem is the state
 * shared with editType, which does nothing until it is set.
 */
package com.priledor.view.wo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.UserItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.HashMap;

/**
 * 个人资料
 */
public class UserInfo extends Activity {
	/**
     * 返回Button
     */
    private RadioButton backButton;
    
	// 导入布局的控件
	private TextView real_name, d_name, post, zhuguan, mobile, phone, qq, weixin, email;
	/**
	 * Each of these five views is an edit trigger that editType maps to a type code from 2 to 6.
	 */
	private TextView xiugai1, xiugai2, xiugai3, xiugai4, xiugai5;

    private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Stays null until the handler gets a non-null result, and is set back to null by a failed
	 * reply.
	 */
	private UserItem userItem;
	private LinearLayout loadImgLinear;
	/**
	 * Code sent to EditInfo as the "type" extra; a tap on any of the five edit views overwrites it
	 * before it is read.
	 */
	private int type = 1;
	
	/** Called when the activity is first created. */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature must run before setContentView or Android throws, and setFeatureInt
		// must come after it to install the custom title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.wo_info_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		
		//返回
        backButton = (RadioButton) getWindow().findViewById(R.id.back);
        TextView top_title = (TextView) getWindow().findViewById(R.id.top_title);
        top_title.setText("编辑资料");
        backButton.setOnClickListener(backPage);
		
		real_name = (TextView) findViewById(R.id.real_name);
		d_name = (TextView) findViewById(R.id.d_name);
		post = (TextView) findViewById(R.id.post);
		zhuguan = (TextView) findViewById(R.id.zhuguan);
		mobile = (TextView) findViewById(R.id.mobile);
		phone = (TextView) findViewById(R.id.phone);
		qq = (TextView) findViewById(R.id.qq);
		weixin = (TextView) findViewById(R.id.weixin);
		email = (TextView) findViewById(R.id.email);

		xiugai1 = (TextView) findViewById(R.id.xiugai1);
		xiugai2 = (TextView) findViewById(R.id.xiugai2);
		xiugai3 = (TextView) findViewById(R.id.xiugai3);
		xiugai4 = (TextView) findViewById(R.id.xiugai4);
		xiugai5 = (TextView) findViewById(R.id.xiugai5);
		xiugai1.setOnClickListener(editType);
		xiugai2.setOnClickListener(editType);
		xiugai3.setOnClickListener(editType);
		xiugai4.setOnClickListener(editType);
		xiugai5.setOnClickListener(editType);
		
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		// The request starts only after every view is bound, because the handler writes into those
		// fields.
		getData();
	}

	 /**
	  * Runs when the request finishes; the loading layout is hidden first so it goes away on both
	  * the success and the error path.
	  */
	 private Handler userDetail = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	        	loadImgLinear.setVisibility(View.GONE);
	            Bundle b = msg.getData();
	            // Assigned before the null check, so a failed reply leaves userItem null and the
	            // edit buttons stop working.
	            userItem = (UserItem) b.getSerializable("result");
	            if(userItem==null){
	            	int errorNum=b.getInt("errorNum");//获取异常编号
	            	String errorMsg = b.getString("msg");//获取异常信息
	            	alarmError(errorNum,errorMsg);
	            	return;
	            }
	            real_name.setText(userItem.getRealName());
	            d_name.setText(userItem.getDeptName());
	            post.setText(userItem.getPost());
	            zhuguan.setText(userItem.getSuperior());
	            mobile.setText(userItem.getMobile());
	            phone.setText(userItem.getPhone());
	            qq.setText(userItem.getQq());
	            weixin.setText(userItem.getWeixin());
	            email.setText(userItem.getEmail());
	        }
	    };
	    
	    
	    /**
	     * Sends a GET with an empty parameter map and names UserItem as the type that the handler
	     * reads back under "result".
	     */
	    private void getData(){
	    	HashMap<String,Object>params=new HashMap<String, Object>();	
	        new AsyncHttpHelper<>(UserInfo.this, userDetail, "/queryUserInfo", UserItem.class,params).doGet();
	    }
	    
	    private OnClickListener editType = new OnClickListener() {  
            @Override  
            public void onClick(View v) {
            	// Ignores taps before a successful load, since there is no current value to hand
            	// to the editor.
            	if (userItem == null) {
            		return;
            	}
            	// If the id matches none of the five views, str stays empty and type keeps
            	// whatever value it had before.
            	String str = "";
            	if (v.getId() == R.id.xiugai1) {
					// For example, tapping xiugai1 sends type 2 with the current mobile value as
					// "keyword", and xiugai4 sends type 5 with the QQ value.
					type = 2;
	            	str = userItem.getMobile();
				} else if (v.getId() == R.id.xiugai2) {
					type = 3;
	            	str = userItem.getPhone();
				} else if (v.getId() == R.id.xiugai3) {
					type = 4;
	            	str = userItem.getWeixin();
				} else if (v.getId() == R.id.xiugai4) {
					type = 5;
	            	str = userItem.getQq();
				} else if (v.getId() == R.id.xiugai5) {
					type = 6;
	            	str = userItem.getEmail();
				}
            	
            	Intent editIntent = new Intent(UserInfo.this, EditInfo.class);
            	editIntent.putExtra("type", type);
            	editIntent.putExtra("keyword", str);
            	startActivity(editIntent);
            	// Closes the profile so it is not left under EditInfo on the back stack.
            	finish();
            }  
        };  
	    
	    /**
	     * Only codes 3 and 4 show a dialog, both displaying the server message. Any other code
	     * shows nothing and leaves the fields empty.
	     */
	    public void alarmError(int errorNum,String errorMsg){
	        if (errorNum == 3) {
	            selfOnlyDialog = new SelfOnlyDialog(UserInfo.this);
	            selfOnlyDialog.setTitle(" ");
	            selfOnlyDialog.setMessage(errorMsg);
	            selfOnlyDialog.setYesOnclickListener("确定",new SelfOnlyDialog.onYesOnlyOnclickListener() {
	                @Override
	                public void onYesOnlyClick() {
	                    selfOnlyDialog.dismiss();
	                }
	            });
	            selfOnlyDialog.show();
	        }else if (errorNum == 4) {
	            selfOnlyDialog = new SelfOnlyDialog(UserInfo.this);
	            selfOnlyDialog.setTitle(" ");
	            selfOnlyDialog.setMessage(errorMsg);
	            selfOnlyDialog.setYesOnclickListener("确定",new SelfOnlyDialog.onYesOnlyOnclickListener() {
	                @Override
	                public void onYesOnlyClick() {
	                    selfOnlyDialog.dismiss();
	                    // Opens LoginActivity after the dialog closes, without finishing this
	                    // screen.
	                    Intent intent = new Intent(UserInfo.this,LoginActivity.class);
	                    startActivity(intent);
	                }
	            });
	            selfOnlyDialog.show();
	        }
	    }
	    
	    /**
	     * 返回页面
	     */
	    private OnClickListener backPage = new OnClickListener() {
	        @Override
	        public void onClick(View view) {
	            finish();
	        }
	    };

	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // The back key finishes the activity directly; the method returns false for every key
	        // code.
	        if (keyCode == KeyEvent.KEYCODE_BACK){
	            this.finish();
	        }
	        return false;
	    }
}
