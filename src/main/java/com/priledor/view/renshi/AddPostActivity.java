/*
 * Lets the user type a post name and save it on the server under the parent id passed in the
 * "s_id" extra. Save sends dataId and postName to "/gangweiAdd" through AsyncHttpHelper, which
 * reports back to handler. On success, handler returns the new post id as "dataId" and closes the
 * screen. Back, by button or key, returns dataId 0 instead. Failures go to alarmError, which shows
 * a dialog only for codes 3 and 4.
 */
package com.priledor.view.renshi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.Empty_;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.HashMap;
import java.util.Map;

public class AddPostActivity extends Activity{
	private RadioButton backButton;
	private TextView set;
	private LinearLayout loadImgLinear;	
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Passed as the result code to setResult on every exit path, whether the post was saved or the
	 * user cancelled.
	 */
	private int RequestCode3= 2001;
	private EditText ed_post_name;
	/**
	 * Parent id from the "s_id" extra, 0 when the extra is absent; it is sent as dataId in the
	 * save request.
	 */
	private long s_id=0;
	/**
	 * Id of the newly created post, taken from the server reply and handed back to the caller.
	 */
	private long dataId=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature must come before setContentView or the custom title cannot be
		// applied; setFeatureInt then installs the title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_add_post);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_55a7e1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		((TextView) getWindow().findViewById(R.id.top_title)).setText("岗位选择");
		set=(TextView)getWindow().findViewById(R.id.set);
		set.setText("保存");
		set.setVisibility(View.VISIBLE);
		set.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SaveData();
			}
		});		
		loadImgLinear = (LinearLayout) this.findViewById(R.id.requestLinear);
		ed_post_name=(EditText) this.findViewById(R.id.ed_post_name);
		// finish() does not end onCreate, so when there are no extras the next line still runs and
		// s_id stays 0.
		if(this.getIntent().getExtras()==null){
			this.finish();
		}
		s_id=this.getIntent().getLongExtra("s_id", 0);
		Log.e("s_id=", s_id+"=");
	}
	private boolean SaveData() {
		// The blank check uses the trimmed text, so a whitespace-only name is rejected, but the
		// untrimmed text is what gets sent.
		if(TextUtils.isEmpty(ed_post_name.getText().toString().trim())){
			Toast.makeText(AddPostActivity.this, "请输入岗位名称", Toast.LENGTH_SHORT).show();
			return false;
		}
		// Shows the loading overlay; handler hides it again whatever the outcome.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, Object> entity = new HashMap<String, Object>();
		// Both values go as strings, so an s_id of 12 is sent as "12".
		entity.put("dataId", s_id + "");			
		entity.put("postName", ed_post_name.getText().toString()+"");
		new AsyncHttpHelper<Empty_>(AddPostActivity.this, handler,
				"/gangweiAdd", Empty_.class, entity).doPost();
		return false;
	}
	/**
	 * Receives the save reply; a null "result" in the bundle means failure, with errorNum and msg
	 * describing it.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage (Message msg){	
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Empty_ result = (Empty_)bundle.getSerializable("result");
			if(result == null) {    //加载失败			
				int errorNum = bundle.getInt("errorNum");
				String err = bundle.getString("msg");									
				alarmError(errorNum, err);
			}else {   //加载成功
				dataId = result.getPostId();
				Toast.makeText(AddPostActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
				//回传
				Intent intent = new Intent();
				intent.putExtra("dataId", dataId);
				// The caller reads "dataId" from this intent and uses it as the post to preselect.
				setResult(RequestCode3, intent);	
				finish();
			} 
		}
	};
	private View.OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			// Cancelling returns dataId 0, which the caller takes as "no new post".
			intent.putExtra("dataId", 0);
			setResult(RequestCode3, intent);
			finish();
		}
	};
	 // 捕捉返回键
	@Override
	public boolean onKeyDown (int keyCode, KeyEvent event){
		// Gives the back key the same result as the back button. The method returns false for
		// every key.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent();
			intent.putExtra("dataId", 0);
			setResult(RequestCode3, intent);		
			finish();
		}
		return false;
	}
	/*
	 * 请求失败时提示信息
	*/  
	public void alarmError (int errorNum, String err){
		// Codes other than 3 and 4 show nothing. Code 4's dialog also opens LoginActivity after it
		// is dismissed, and this activity stays open underneath.
		if(errorNum == 3){   //error 3 表示直接通过弹窗口来输出提示信息
			selfOnlyDialog = new SelfOnlyDialog(AddPostActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(err);	
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}else if (errorNum == 4){  //error 4 表示 登录已过期
			selfOnlyDialog = new SelfOnlyDialog(AddPostActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(err);	
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(AddPostActivity.this,LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
}
