/*
 * Loads salary categories with a GET to "/salaryCategoryQry" and builds one editable row per item
 * inside addLinear2. On save, it posts the typed name together with comma-joined field tags and
 * amounts to "/salaryCategoryDo". onCreate binds the views through init before getData runs,
 * because the handlers hide loadImgLinear and fill addLinear2. Both request paths end in a Handler
 * callback, and a null "result" there sends the error code and message to alarmError.
 */
package com.priledor.view.salary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.Empty_;
import com.belrara.model.SalaryItem;
import com.belrara.model.SalaryList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalaryFourAddActivity extends Activity{
	private LinearLayout loadImgLinear,addLinear2;
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;
	private TextView topTitle,topCaozuo,ed_name;
	
	private RadioButton backButton;
	private Button btn_down;
	
	private long dataId = 0;
	
	private DecimalFormat df ;
	/**
	 * Chooses how setLinear builds amount fields: true gives focusable inputs with the edit
	 * background, false gives non-focusable fields on a white background.
	 */
	private boolean isBtn = true;
	/**
	 * Filled by handler from the query response and read by setLinear to build the rows.
	 */
	private List<SalaryItem> salaryList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(SalaryFourAddActivity.this);
		// The custom title feature must be requested before setContentView, and its layout is set
		// with setFeatureInt only after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);  
		setContentView(R.layout.salary_four_add);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1); 
		
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topCaozuo = (TextView) getWindow().findViewById(R.id.top_caozuo);
		topCaozuo.setText("保存");
		// The title-bar save action starts hidden, so saving normally goes through btn_down, which
		// also calls Sumbit.
		topCaozuo.setVisibility(View.INVISIBLE);
		topCaozuo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Sumbit();
				
			}
		});
		// The pattern keeps at least one integer digit and exactly two decimals, so 5 becomes
		// "5.00" and 0.456 becomes "0.46".
		df  = new DecimalFormat("######0.00");  
		// init must run before getData, since getData shows loadImgLinear and the response handler
		// fills addLinear2.
		init();
		loadInfo();
		getData();
	}
	
	/**
	 * Sends an empty parameter map, and the parsed SalaryList is delivered to handler.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, Object> Params = new HashMap<String, Object>();
		new AsyncHttpHelper<SalaryList>(SalaryFourAddActivity.this,handler,"/salaryCategoryQry",SalaryList.class,Params).doGet();

	}
	
	
	
	/**
	 * Returns false on both paths, and both click listeners ignore the result; an empty name stops
	 * before any request is sent.
	 */
	private boolean Sumbit(){
		if(TextUtils.isEmpty(ed_name.getText().toString())){
			Toast.makeText(SalaryFourAddActivity.this, "请输入工资类型", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		int num = addLinear2.getChildCount();
		String seq="";
		String valueOrder="";
		// addLinear2 alternates row layouts with 1-pixel separator Views, so the instanceof check
		// skips the separators and reads only rows.
		for (int i = 0; i < num; i++) {
		View childView = addLinear2.getChildAt(i);
		if(childView instanceof LinearLayout){
			LinearLayout linear = (LinearLayout) childView;
			View linearChild = linear.getChildAt(0);
			
			// Child 0 of a row is the label whose tag setLinear set to the item's salary field;
			// every entry gets a trailing comma.
			seq=seq+linearChild.getTag()+",";
			
			
			// Child 2 is the amount EditText, and an empty field is sent as 0; for example, rows
			// tagged a and b with amounts "100" and "" give salaryStr "a,b," and valueStr
			// "100,0,".
			TextView edText1 = (TextView) linear.getChildAt(2);
			if(edText1.getText().length()==0){
				valueOrder = valueOrder+0+",";
			}else{
				valueOrder = valueOrder+edText1.getText()+",";
			}
		}
		
		
		}
		// Shown until handlerGai hides it when the POST response arrives.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, Object> Params = new HashMap<String, Object>();
		Params.put("name", ed_name.getText().toString());
		Params.put("salaryStr", seq);
		Params.put("valueStr", valueOrder);
		new AsyncHttpHelper<Empty_>(SalaryFourAddActivity.this,handlerGai,"/salaryCategoryDo",Empty_.class,Params).doPost();
		return false;
	}

	private void init(){
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		addLinear2 = (LinearLayout) findViewById(R.id.addLinear2);
		
		btn_down = (Button) findViewById(R.id.btn_down);
		ed_name = (TextView) findViewById(R.id.ed_name);
		btn_down.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Sumbit();
			}
		});
	}

	private OnClickListener backPage = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	/**
	 * Receives the category query result; on failure the Bundle carries "errorNum" and "msg"
	 * instead of "result".
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			SalaryList result = (SalaryList) data.getSerializable("result");
			
			if(result==null){
				int errorCode = data.getInt("errorNum");
				String errorToast = data.getString("msg");
				alarmError(errorCode,errorToast);
				
			}else{
				// Replaces the previous list and rebuilds all rows from it.
				salaryList = result.getSalaryList();
				setLinear();
			}
		}
		
	};
	
	/**
	 * Receives the save result; on success it shows a toast and closes the screen, and otherwise
	 * it hands the error to alarmError.
	 */
	private Handler handlerGai = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			Empty_ result = (Empty_) data.getSerializable("result");
			
			if(result==null){
				int errorCode = data.getInt("errorNum");
				String errorToast = data.getString("msg");
				alarmError(errorCode,errorToast);
				
			}else{
				Toast.makeText(SalaryFourAddActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
		
	};
	
	/**
	 * Only codes 3 and 4 show a dialog: 3 just dismisses it, while 4 also opens LoginActivity on
	 * confirm. Any other code is dropped without a message.
	 */
	public void alarmError(int errorCode,String errorToast){
		if(errorCode==3){
			selfOnlyDialog = new SelfOnlyDialog(SalaryFourAddActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorToast);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}else if(errorCode==4){
			selfOnlyDialog = new SelfOnlyDialog(SalaryFourAddActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorToast);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(SalaryFourAddActivity.this,LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
	
	private void loadInfo(){
		topTitle.setText("工资设置");
	}

	/**
	 * Column widths are copied from the header views view11, view55, view22 and view44, using
	 * their measured widths at the moment the response arrives, so the rows line up under them.
	 */
	private void setLinear() {
		TextView view1 = (TextView) findViewById(R.id.view11);
		TextView view2 = (TextView) findViewById(R.id.view22);
		TextView view4 = (TextView) findViewById(R.id.view55);
		TextView view44 = (TextView) findViewById(R.id.view44);
		// Clearing first keeps a repeated query from adding duplicate rows.
		addLinear2.removeAllViews();
		if(salaryList.size()>0){
			for (int i = 0; i < salaryList.size(); i++) {
				SalaryItem item = salaryList.get(i);
				LinearLayout linear = new LinearLayout(this);  
				  
		        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(  
		                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);  
		        linear.setLayoutParams(params);  
		        linear.setPadding(5, 5, 5, 5);  
		        linear.setOrientation(LinearLayout.HORIZONTAL);  
		        // The row's tag is its list index; Sumbit reads only its children.
		        linear.setTag(i);
		       
		        TextView text1 = new TextView(this);  
			      
		        // Sumbit reads this tag from child index 0, so the order in which children are
		        // added must stay label, divider, amount, unit.
		        text1.setTag(item.getSalaryField());  
		        text1.setText(item.getSalaryName()+"");  
		        text1.setTextColor(getResources().getColor(R.color.menu_color));  
			    
		        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(view1.getWidth(), LayoutParams.MATCH_PARENT);  
			       
			    TextPaint textPaint=text1.getPaint();  
			    
			    text1.setTextSize(12);
			    
			    text1.setGravity(Gravity.RIGHT | Gravity.CENTER); 
			      
			    text1.setLayoutParams(params1);  
			    linear.addView(text1);  
				
				// Vertical divider at child index 1, sized to the width of view55.
				View linetwo = new View(this);
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(view4.getWidth(), LayoutParams.MATCH_PARENT);
				params2.setMargins(10, 0, 0, 0);
				linetwo.setLayoutParams(params2);
				linetwo.setBackgroundColor(getResources().getColor(R.color.gray6));
				linear.addView(linetwo);
				
				EditText text2 = new EditText(this); 
				LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(view2.getWidth(), LayoutParams.WRAP_CONTENT);
				params3.setMargins(10, 0, 0, 0);
				text2.setLayoutParams(params3);
				/* 设置填空的间隔空间 */
				text2.setPadding(5, 5, 5, 5); 
				text2.setHint("点击输入");
				// The amount field carries the item's type as a String tag, while Sumbit sends
				// only its text.
				text2.setTag(item.getType()+"");
				text2.setTextColor(getResources().getColor(R.color.black2));  
				text2.setTextSize(12);
				text2.setBackgroundResource(R.drawable.bg_edittext);
				// A numeric keyboard that accepts a decimal point, so typed values are digits with
				// an optional fraction.
				text2.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
				text2.setText(item.getSalary()+"");
				
				if(isBtn){
					text2.setFocusable(true);
					text2.setFocusableInTouchMode(true);
					text2.setBackgroundResource(R.drawable.bg_edittext);
				}else{
					text2.setFocusable(false);
					text2.setFocusableInTouchMode(false);
					text2.setBackgroundResource(R.color.white);
				}
				linear.addView(text2);
				
				
				TextView text44 = new TextView(this);  
				LinearLayout.LayoutParams params44 = new LinearLayout.LayoutParams(view44.getWidth(), LayoutParams.MATCH_PARENT);  
			      
			    text44.setText("元/月"); 
			    text44.setTextSize(12);
			    text44.setTextColor(getResources().getColor(R.color.menu_color)); 
			    // The unit label at index 3 carries the item's dept id field as its tag.
			    text44.setTag(item.getDeptIdField());  
				linear.addView(text44);
				
				addLinear2.addView(linear);
				
				// A full-width 1-pixel line after each row; these are the non-LinearLayout
				// children that Sumbit skips.
				View xian = new View(this);
				LinearLayout.LayoutParams params002 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
				xian.setLayoutParams(params002);
				xian.setBackgroundColor(getResources().getColor(R.color.gray6));
				addLinear2.addView(xian);
			}
		}
	}
	
	/**
	 * The hardware back key opens SalaryFourActivity and then finishes, while the title back
	 * button only finishes. The method returns false for every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				//返回键
				Intent intent = new Intent(SalaryFourAddActivity.this,SalaryFourActivity.class);
				startActivity(intent);
				finish();
			break;
			
			default:
			 
		}
		return false;
	}
}
