/*
 * Fetches one transfer record from the server and shows it as a read-only detail screen. On create
 * it takes the record number from the launching intent, shows a loading area and issues a GET to
 * /diaoboOneQry; the reply arrives at the handler, which hides the loading area. On success the
 * handler fills the header texts and the item list, then setLinear builds one row per item. On
 * failure it passes the error code and message to alarmError, which may send the user to the login
 * screen.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils.TruncateAt;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.DiaoBoList;
import com.belrara.model.DiaoBoOptionItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiaoBoDetailStartActivity extends Activity {
	
	private TextView danhao;
	private TextView jieshouFang;
	private TextView status;
	private TextView diaoboTime;
	private LinearLayout addLinear;
    private LinearLayout loadImgLinear;
	private TextView wushuju;
	
	/**
	 * Sent as the "oddNum" request parameter; replaced by the intent extra in loadInfo before any
	 * request is made.
	 */
	private String oddNum = "0";			//调拨单号
	/**
	 * Filled first from the intent, then replaced by the server's item list when the response
	 * arrives; setLinear renders whatever it holds at that moment.
	 */
	private List<DiaoBoOptionItem> wuliaoList = new ArrayList<DiaoBoOptionItem>();
	
	private Button sendButton;
    private RadioButton backButton;
    
	private SelfOnlyDialog selfOnlyDialog;
	private SelfDialog selfDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		// Registers this activity with the ExitApp singleton.
		ExitApp.getInstance().addActivity(this);
		// Must run before setContentView, since Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);			//自定义标题栏

		setContentView(R.layout.diaobo_detail_start);				//加载布局
		
		//处理标题栏
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
        backButton = (RadioButton)getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView tv_title=(TextView) getWindow().findViewById(R.id.top_title);
		tv_title.setText("调拨");
		// The submit button is labelled but hidden, so this screen offers no submit action.
		sendButton = (Button)getWindow().findViewById(R.id.top_caozuo);
		sendButton.setText("提交");
		sendButton.setVisibility(View.INVISIBLE);
		
		// initUI needs the content view set above, because it looks up views in that layout.
		initUI();

		addLinear = (LinearLayout) findViewById(R.id.addLinear);
		wushuju = (TextView) findViewById(R.id.wushuju);

        loadImgLinear = (LinearLayout)findViewById(R.id.requestLinear);
        
		// loadInfo must come last: the request it starts ends in the handler, which writes to the
		// views found above.
		loadInfo();
	}
	
	//UI实例化
	private void initUI(){
		danhao = (TextView) findViewById(R.id.danhao);
		jieshouFang = (TextView) findViewById(R.id.jieshouFang);
		status = (TextView) findViewById(R.id.status);
		diaoboTime = (TextView) findViewById(R.id.diaoboTime);
	}
	
	//加载页面信息
	@SuppressWarnings("unchecked")
	private void loadInfo(){
		Bundle extras = getIntent().getExtras();
		// Without extras there is no record number to query, so the activity closes instead of
		// sending a request.
		if (extras == null) {
			finish();
			return;
		}
				
		wuliaoList = (List<DiaoBoOptionItem>) getIntent().getSerializableExtra("wuliaoList");	//物料列表
		oddNum = extras.getString("oddNum"); 													//调拨单号
		
		getData();
	}
	
	//http请求获取页面数据
	private void getData(){
		// Made visible for the duration of the request; the handler hides it again for both
		// success and failure.
		loadImgLinear.setVisibility(View.VISIBLE);
		 Map<String,String> params = new HashMap<String,String>();
		 params.put("oddNum", "" + oddNum);
		 new AsyncHttpHelper<DiaoBoList>(this,handler, "/diaoboOneQry", DiaoBoList.class,params).doGet();
	}
    /**
     * Created as a field initializer, so it is bound to the main thread's looper and can update
     * views directly.
     */
    private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			loadImgLinear.setVisibility(View.GONE);
			
			Bundle bundle = msg.getData();
			// A null result under "result" is treated as a failed request, and the error details
			// are read from the same bundle.
			DiaoBoList data = (DiaoBoList)bundle.getSerializable("result");
			if(data!=null){
				// Html.fromHtml leaves the label in the default colour and colours only the value,
				// which is inserted into the markup as it is.
				danhao.setText(Html.fromHtml("单号："+ "<font color='#111111'>" + data.getOddNum() + "</font>"));
				jieshouFang.setText(Html.fromHtml("接收方："+ "<font color='#111111'>" + data.getJieshouFang() + "</font>"));
				diaoboTime.setText(Html.fromHtml("调拨时间："+ "<font color='#111111'>" + data.getDiaoboTime() + "</font>"));
				// Only status 3 gets a label; any other value leaves the status text as it was in
				// the layout.
				if(data.getStatus()==3){
					status.setText(Html.fromHtml("状态："+ "<font color='#111111'>" + "全部入库" + "</font>"));
				}
				wuliaoList = data.getWuliaoList();
				setLinear();
			}else{
				//请求出错情况
				int errorNum = bundle.getInt("errorNum");
				String msgTxt = bundle.getString("msg");
				alarmError(errorNum, msgTxt);
			}
		}
	};
	
	
	//添加线性布局
	private void setLinear(){
		
		// A null or empty list shows the no-data text instead of rows; when rows are built, that
		// text's visibility is left as the layout set it.
		if(wuliaoList != null && wuliaoList.size()>0){
			
			// These header views are read only for their current width and height, so each built
			// column lines up with its header.
			TextView view1 = (TextView) findViewById(R.id.view1);
			TextView view2 = (TextView) findViewById(R.id.view2);
			TextView view3 = (TextView) findViewById(R.id.view3);
			TextView view4 = (TextView) findViewById(R.id.view4);
			TextView view5 = (TextView) findViewById(R.id.view5);
			TextView view6 = (TextView) findViewById(R.id.view6);
			TextView view7 = (TextView) findViewById(R.id.view7);
			
			// Clearing first keeps repeat responses from stacking duplicate rows.
			addLinear.removeAllViews();					//清除原布局
			
			for (int i = 0; i < wuliaoList.size(); i++) {
				DiaoBoOptionItem wuliaoItem = wuliaoList.get(i);
				
				final LinearLayout linear = new LinearLayout(this);
				linear.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				linear.setPadding(5, 0, 0, 0);
				linear.setOrientation(LinearLayout.HORIZONTAL);
				// Each row is tagged with its list index, and a divider view follows it, so
				// addLinear ends up with two children per item.
				linear.setTag(i);

				TextView view01 = new TextView(this);						//物料名称
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(view1.getWidth(), view1.getHeight());
				layoutParams.setMargins(0, 6, 0, 0);
				view01.setLayoutParams(layoutParams);
				view01.setTag(wuliaoItem.getDataId());
				view01.setText(wuliaoItem.getM_name());
				view01.setSingleLine(true);
				view01.setEllipsize(TruncateAt.END);
				view01.setGravity(Gravity.CENTER_VERTICAL);
				linear.addView(view01);

				TextView view02 = new TextView(this);					//物料版本
				LinearLayout.LayoutParams layoutParams_view02 = new LinearLayout.LayoutParams(view2.getWidth(), LayoutParams.WRAP_CONTENT);
				layoutParams_view02.setMargins(0, 6, 0, 0);
				view02.setLayoutParams(layoutParams_view02);
				view02.setText(wuliaoItem.getVersion());
				// The version cell also carries the transfer count as a string tag, so the count
				// can be read back from a row without the model object.
				view02.setTag(""+wuliaoItem.getAllotSum());
				view02.setSingleLine(true);
				view02.setEllipsize(TruncateAt.END);
				linear.addView(view02);
				
				TextView view03 = new TextView(this);					//规格
				LinearLayout.LayoutParams layoutParams_view03 = new LinearLayout.LayoutParams(view3.getWidth(), LayoutParams.WRAP_CONTENT);
				layoutParams_view03.setMargins(0, 6, 0, 0);
				view03.setLayoutParams(layoutParams_view03);
				view03.setText(wuliaoItem.getSpec());
				view03.setSingleLine(true);
				view03.setEllipsize(TruncateAt.END);
				linear.addView(view03);
				
				EditText view04 = new EditText(this);					//调拨数
				// The count column takes view5's width, the unit column view7's and the stocked-in
				// column view6's, so the columns are added in a different order from the header
				// views.
				LinearLayout.LayoutParams layoutParams_view04 = new LinearLayout.LayoutParams(view5.getWidth(), LayoutParams.WRAP_CONTENT);
				view04.setLayoutParams(layoutParams_view04);
				view04.setPadding(5, 5, 5, 5);
				view04.setHint("点击输入");
				view04.setTextSize(13);
				view04.setText(""+wuliaoItem.getAllotSum());
				view04.setTag(i);
				view04.setInputType(InputType.TYPE_CLASS_NUMBER);
				view04.setImeOptions(EditorInfo.IME_ACTION_DONE);		//设置输入法回车键显示信息
				view04.setBackgroundColor(getResources().getColor(R.color.white));
				// Disabled, so the transfer count is shown but cannot be edited here.
				view04.setEnabled(false);
				linear.addView(view04);
				
				TextView view06 = new TextView(this);					//单位
				LinearLayout.LayoutParams layoutParams_view06 = new LinearLayout.LayoutParams(view7.getWidth(), LayoutParams.WRAP_CONTENT);
				layoutParams_view06.setMargins(0, 6, 0, 0);
				view06.setLayoutParams(layoutParams_view06);
				view06.setText(wuliaoItem.getUnitName());
				view06.setTag(wuliaoItem.getUnitName());
				view06.setSingleLine(true);
				view06.setEllipsize(TruncateAt.END);
				linear.addView(view06);

				TextView view07 = new TextView(this);					//已入库数
				LinearLayout.LayoutParams layoutParams_view07 = new LinearLayout.LayoutParams(view6.getWidth(), LayoutParams.WRAP_CONTENT);
				layoutParams_view07.setMargins(0, 6, 0, 0);
				view07.setLayoutParams(layoutParams_view07);
				view07.setText("" + wuliaoItem.getRukuSum());
				view06.setSingleLine(true);
				view06.setEllipsize(TruncateAt.END);
				linear.addView(view07);
				
				addLinear.addView(linear);									//view加到线性布局

				View itemView = new View(this);								//添加横线
				itemView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, 1));
				itemView.setBackgroundColor(getResources().getColor(R.color.gray));
				addLinear.addView(itemView);
			}
		}else{
			wushuju.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Checks each row's entered transfer count against an upper and a lower bound, and clears the
	 * field with a toast and hides the keyboard when a bound is broken.
	 */
	TextWatcher textWacther = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}
		
		@Override
		public void afterTextChanged(Editable s) {
			
			int length= s.length();
			
			int childCount = addLinear.getChildCount();
			
			for(int i=0; i<childCount; i++){
				
				View v = addLinear.getChildAt(i);
	           if(v  instanceof LinearLayout){
	        	
	        	   LinearLayout linear=(LinearLayout) v;
	        	   
	        	   EditText editText = (EditText)linear.getChildAt(4);			//调拨数
	        	   
	        	   String rukuSum = ""+((TextView) linear.getChildAt(3)).getText();
	        	   
	        	   String rukudeSum = ""+((TextView) linear.getChildAt(6)).getText();
	        	   
	        	   String allotSum = ""+linear.getChildAt(1).getTag();
	        	   
	        	   // Rows are checked only while the edited text is non-empty; the row values go
	        	   // through Integer.parseInt, which throws on non-numeric text.
	        	   if(length>0){
	        		   int rukuValue = Integer.parseInt(rukuSum);
	        		   int rukudeValue = Integer.parseInt(rukudeSum);
	        		   int allotValue = Integer.parseInt(allotSum);
	        		   int value = 0;
	        		   // An emptied count field is treated as zero, so it still goes through the
	        		   // lower-bound check below.
	        		   if(editText.getText().length() > 0){			//可以全部删除
	        			   value = Integer.parseInt(editText.getText().toString().trim());
	        		   }
	        		   // Upper bound is stock plus the already-allotted count: with rukuValue 10
	        		   // and allotValue 5, entering 16 clears the field, while 15 passes.
	        		   if(value > rukuValue + allotValue){
	        			   Toast.makeText(DiaoBoDetailStartActivity.this, "调拨数已超过现有库存，请重新调整",Toast.LENGTH_SHORT).show();
	        			   editText.setText("");
	        			   editText.setHint("点击输入");
	        			   InputMethodManager imm = (InputMethodManager) DiaoBoDetailStartActivity.this.getSystemService(INPUT_METHOD_SERVICE);
	        			   imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	        		   }
	        		   // Lower bound is the stocked-in count: with rukudeValue 3, entering 2
	        		   // clears the field, and so does an empty field read as 0.
	        		   if(value < rukudeValue){			//无法小于入库数量
	        			   Toast.makeText(DiaoBoDetailStartActivity.this, "调拨数量不能低于已入库数，请重新调整",Toast.LENGTH_SHORT).show();
	        			   editText.setText("");
	        			   editText.setHint("点击输入");
	        			   InputMethodManager imm = (InputMethodManager) DiaoBoDetailStartActivity.this.getSystemService(INPUT_METHOD_SERVICE);
	        			   imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	        		   }
	        	   }
	           }
			}
		}
	};
	
	private OnClickListener backPage =new OnClickListener() {
		@Override
		public void onClick(View v) {
			back();
		}
	};
	
	
	//提示
	public void alarmError(int loginStatus,String msg){
		// Code 3 shows the message with a dismiss-only button, and code 4 also opens LoginActivity
		// after dismissing; any other code shows nothing.
		if(loginStatus ==  3){		
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}});
			selfOnlyDialog.show();
		}else if(loginStatus == 4){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent=new Intent(DiaoBoDetailStartActivity.this, LoginActivity.class);				//重新登录
					startActivity(intent);
				}});
			selfOnlyDialog.show();
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// The back key ends up calling the same back() as the title-bar back button.
		if(keyCode == KeyEvent.KEYCODE_BACK){			//返回	
			back();
		}
		
		// Returns false for every key, so the event is reported as not consumed.
		return false;
		
	}

	/**
	 * Finishes only this activity and does not start any other screen.
	 */
	private void back(){				//返回
		finish();
	}
}
