/*
 * Builds the daily report entry screen. It puts today's date in the header, clears the content
 * box's hint on focus, and tracks the chosen visibility scope. When created, it requests today's
 * counts from /jinriXunchaCount. AsyncHttpHelper posts the outcome to the handler, which either
 * fills four count labels or passes the error code and message to alarmError. The content field,
 * scope and counts are public static fields, so they are shared by all instances and hold the
 * values of the most recently created screen.
 */
package com.priledor.view.baogao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrara.model.BaogaoCount;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RibaoAdd extends Activity {
	/**
	 * Static, so it refers to the view of the most recently created screen; assigned in onCreate.
	 */
	public static EditText ribao_content;//今日报告内容
	/**
	 * Starts at 1 and changes only when the radio selection changes; being static, it is not reset
	 * when a new screen is created.
	 */
	public static int ribao_see_type=1;//可见范围
	private RadioGroup radioGroup;//可见范围
	/**
	 * These four counts are copied from the BaogaoCount result in the handler and stay 0 until a
	 * successful response arrives.
	 */
	public static int ribao_xx_count;//今日应巡检数量
	public static int ribao_sj_count;//今日实际巡检数量
	public static int ribao_zg_count;//今日整改单数量
	public static int ribao_yzg_count;//今日已结案数量
	private SelfOnlyDialog selfOnlyDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		setContentView(R.layout.baogao_ribao_add);
		Date date=new Date();
		// Four-digit year, two-digit month and two-digit day, separated by dots.
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy.MM.dd");
		String riqi=sdf.format(date);//获取当前日期
    	TextView ib = (TextView) findViewById(R.id.jinri);
    	ib.setText("今日工作："+riqi);
    	
    	ribao_content=(EditText) findViewById(R.id.content);
		// The listener fires on both gaining and losing focus; once the hint is cleared, nothing
		// restores it.
		ribao_content.setOnFocusChangeListener(new View.OnFocusChangeListener() {  //文本框获得焦点时消除提示字
            @Override  
            public void onFocusChange(View v, boolean hasFocus) {  
                ribao_content.setHint("");  
            }  
        });  
		
		radioGroup=(RadioGroup) findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The quanbu option maps to 1, sahngji to 2, and any other checked id to 3.
				if(checkedId ==R.id.quanbu){
					ribao_see_type=1;
				}
				else if(checkedId ==R.id.sahngji){
					ribao_see_type=2;
				}
				else{
					ribao_see_type=3;
				}
			}
		});
		
		// Runs last, after every view the handler later writes to has been inflated.
		getData();
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, the
	 * main thread here, so handleMessage may touch views.
	 */
	private Handler handler = new Handler(){  //设置handler
		public void handleMessage(Message msg) {
			Bundle bundles = msg.getData();//获取message对象的数据
			BaogaoCount baogaoCount = (BaogaoCount)bundles.getSerializable("result");   //获取AsyncHttpHelper中传过来的message里面的数据值；
			// A null result marks a failed request; the bundle then carries errorNum and msg
			// instead.
			if(baogaoCount == null){//获取信息失败
				int errorNum = bundles.getInt("errorNum");//错误代码
				String msg1 = bundles.getString("msg");//错误信息
				alarmError(errorNum,msg1);
			}
			else{
				ribao_xx_count=baogaoCount.getXx_count();
				ribao_sj_count=baogaoCount.getSj_count();
				ribao_zg_count=baogaoCount.getZg_count();
				ribao_yzg_count=baogaoCount.getYzg_count();
				
				TextView jryxc = (TextView) findViewById(R.id.jryxc);
				jryxc.setText("今日应查询："+ribao_xx_count);
				
				TextView jrxc = (TextView) findViewById(R.id.jrxc);
				// The leading full-width space lines this label up under the wider label above it.
				jrxc.setText("　实际查询："+ribao_sj_count);
				
				TextView jrzgd = (TextView) findViewById(R.id.jrzgd);
				jrzgd.setText("今日整改单："+ribao_zg_count);
				
				TextView jrja = (TextView) findViewById(R.id.jrja);
				jrja.setText("　整改结案："+ribao_yzg_count);
			}
		}
	};

	private void getData() {//获取今日统计数据
		// Left empty, so the request carries no parameters.
		Map<String,String> map=new HashMap<String,String>();
		
		String url="/jinriXunchaCount";
		
		new AsyncHttpHelper<BaogaoCount>(this,handler,url,BaogaoCount.class,map).doGet();
	}
	
	/**
	 * Code 3 shows the message with a button that only dismisses it. Code 4 also opens
	 * LoginActivity after dismissing. Any other code shows nothing.
	 */
	public void alarmError(int falg,String errorMsg){//错误提示
		if(falg==3){
			selfOnlyDialog = new SelfOnlyDialog(this);//错误提示对话框
			selfOnlyDialog.setTitle(" ");//设置提示标题
			selfOnlyDialog.setMessage(errorMsg);//设置提示信息
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {//设置按钮和事件
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}else if(falg==4){
			selfOnlyDialog = new SelfOnlyDialog(this);//错误提示对话框
			selfOnlyDialog.setTitle(" ");//设置提示标题
			selfOnlyDialog.setMessage(errorMsg);//设置提示信息
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {//设置按钮和事件
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(RibaoAdd.this,LoginActivity.class);
					                startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}	
}
