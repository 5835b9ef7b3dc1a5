/*
 * Loads the item list for one record, whose number comes from the launching intent, and lets the
 * user edit and submit a count per item. onCreate calls loadInfo, which calls getData; that sends
 * a GET whose reply reaches handler, and handler calls createList to build one row plus a
 * separator per item inside addLinear. Each entered count is checked against a per-row bound kept
 * in a view tag. The title-bar button runs sendSubmit, which gathers every row into three
 * comma-joined strings for handlerAdd's request. The back button and the back key both go through
 * the same exit confirmation.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.Empty_;
import com.belrara.model.PandianDetail;
import com.belrara.model.PandianItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PandianGai extends Activity {
	
	private RadioButton backButton;
	private TextView danhao ;
	private TextView sendButton;

	/**
	 * Last list received by handler; createList iterates this field rather than its own parameter.
	 */
	private List<PandianItem> pandianItems;
	
	private LinearLayout addLinear;
	private TextView wushuju;
	private LinearLayout loadImgLinear;
	/**
	 * Dialogs are held in fields so the anonymous listeners can dismiss them; each new dialog
	 * replaces the previous reference.
	 */
	private SelfOnlyDialog selfOnlyDialog;
	private SelfDialog selfDialog;
	
	/**
	 * Read from the extras key "oddNum"; Bundle.getInt yields 0 when the key is absent, and that 0
	 * would still be sent as odd_num.
	 */
	private int oddNum;
	/**
	 * Row tag that deleteHandler matches when removing a row from addLinear.
	 */
	private int delIndex;
	private String s = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature must run before setContentView, or Android throws; the custom title
		// layout is then applied after the content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.pandian_add);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_7_1);
		// The back, title and submit views live in the custom title bar, so they are found through
		// the window.
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView textview = (TextView)getWindow().findViewById(R.id.top_title);
		textview.setText("修改盘点");
		Button button = (Button)getWindow().findViewById(R.id.top_caozuo);
		button.setText("提交");
		button.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				sendSubmit();
			}
		});
		danhao = (TextView) findViewById(R.id.danhao);
		addLinear = (LinearLayout) findViewById(R.id.addLinear);
		wushuju = (TextView) findViewById(R.id.wushuju);
		
		loadImgLinear = (LinearLayout)findViewById(R.id.requestLinear);
		
		loadInfo();
	}
	
	
	/**
	 * 获取数据
	 * handler @PandianGai.handler
	 */
	private void loadInfo() {
		Bundle bundle = this.getIntent().getExtras();
		// Without extras there is no record number, so the screen closes before any request is
		// made.
		if(bundle == null){
			this.finish();
			return ;
		}  	    	 
		oddNum = bundle.getInt("oddNum");
		
		getData();
	}
	
	
	/**获取信息*/	
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The loading strip is hidden on both success and failure.
			loadImgLinear.setVisibility(View.GONE);
	        Bundle data = msg.getData();
	    	PandianDetail result = (PandianDetail) data.getSerializable("result");
	    	// The request helper leaves "result" null on failure and supplies errorNum and msg
	    	// instead.
	    	if( result == null ){
				int errorNum = data.getInt("errorNum");
				String error = data.getString("msg");
				alarmError(errorNum,error);
				return ;
			}
	    	pandianItems = result.getPandianList();
	    	if(pandianItems!= null && pandianItems.size()>0){
	    		// The header takes its number from the first item, since every row belongs to the
	    		// same record.
	    		danhao.setText("单号：PD" + pandianItems.get(0).getOdd_num());
	    		createList(pandianItems);	    		
	    	}else{ wushuju.setVisibility(View.VISIBLE);
	    	}
	    }
	   };

	/** 删除 */
	private Handler deleteHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
	        Bundle data = msg.getData();
	    	Empty_ result = (Empty_) data.getSerializable("result");
	    	if( result == null ){
				int errorNum = data.getInt("errorNum");
				String error = data.getString("msg");
				alarmError(errorNum,error);
				return ;
			}
	    	Toast.makeText(PandianGai.this, "删除成功!", Toast.LENGTH_LONG).show();
	    	// group is read once, before any rows are removed.
	    	int group = addLinear.getChildCount();
	    	for (int i = 0; i < group; i++) {
	    		View v = addLinear.getChildAt(i);
	    		// Only LinearLayouts carry integer tags; the separators are plain Views and fail
	    		// the instanceof test before the tag cast runs.
	    		if (v instanceof LinearLayout && (Integer) v.getTag() == delIndex) {
	    			// 删除该行及其下方的分隔线
	    			addLinear.removeViews(i, 2);
	    		}
	    	}
	    	// Once no rows remain there is nothing left to edit, so the screen closes.
	    	if (addLinear.getChildCount() == 0) {
	    		PandianGai.this.finish();
	    	}
	   }
	};

	/** 获取列表 */
	private void getData() {
		Map<String,String> params = new HashMap<String,String>();
		params.put("odd_num",""+oddNum);

		new AsyncHttpHelper<PandianDetail>(PandianGai.this,handler,"/pandianOneQry",PandianDetail.class,params).doGet();
	}
	
	
	
	
	/**
	 * Child positions follow the order in which createList adds views: 0 holds m_id in its tag, 4
	 * shows sum2, 5 is the EditText. Every value, empty ones included, is followed by a comma, so
	 * the three strings stay aligned by position. Example: rows with ids 7 and 9 and entries "3"
	 * and "" give Str1 "7,9," and Str2 "3,,".
	 */
	private boolean sendSubmit(){
		boolean ifSubmit = false;
		String Str1 = "" ;
		String Str2 = "" ;
		String Str3 = "" ;
		int group = addLinear.getChildCount(); 
		for(int i=0; i<group; i++){
			View v = addLinear.getChildAt(i);
			if(v instanceof LinearLayout){
				ViewGroup vGroup = (ViewGroup) v;
				String str1 =  vGroup.getChildAt(0).getTag()+"" ;
				String str2 =  ((EditText) vGroup.getChildAt(5)).getText()+"" ;
				String str3 =  ((TextView) vGroup.getChildAt(4)).getText()+"" ;
				// A single non-empty entry is enough to allow submission; empty entries are still
				// sent as empty slots.
				if(str2 != " " && str2.length() > 0){
					ifSubmit = true;
				}
			    Str1 += str1+","; 
			    Str2 += str2+","; 
			    Str3 += str3+","; 
			}
		}
		if(ifSubmit == false){
			DialogUtil.showDialog(PandianGai.this, "至少有一项输入", false);
			return false;
		}
		// Validation runs first, so the "at least one entry" dialog is not held back by this
		// check.
		if (Util.isFastDoubleClick()) {
			return false;
		}
		// The loading strip stays visible until handlerAdd hides it.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String,String> params = new HashMap<String,String>();
		params.put("odd_num",""+oddNum);
		params.put("Str1",	Str1);
		params.put("Str2",	Str2);
		params.put("Str3",	Str3);
		// The reply goes to handlerAdd; the return value is always false and the click listener
		// ignores it.
		new AsyncHttpHelper<Empty_>(PandianGai.this,handlerAdd,"/pandianAdd",Empty_.class,params).doGet();
		return false;
	}
	/**
	 * 提交
	 * */
	private Handler handlerAdd = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
	        Bundle data = msg.getData();
	    	Empty_ result = (Empty_) data.getSerializable("result");
	    	if( result == null ){
				int errorNum = data.getInt("errorNum");
				String error = data.getString("msg");
				alarmError(errorNum,error);
				return ;
			}
	    	Toast.makeText(PandianGai.this, "提交成功！", Toast.LENGTH_SHORT).show();
	    	// On success the screen closes without reloading.
	    	PandianGai.this.finish();
	   }
	};
	
	private boolean createList(List<PandianItem> gcInfos) {
		
		// The header cells' widths and heights size each new cell so the columns line up; the
		// values are read at call time, after the network reply.
		TextView view1 = (TextView) findViewById(R.id.view1);
		TextView view2 = (TextView) findViewById(R.id.view2);
		TextView view3 = (TextView) findViewById(R.id.view3);
		TextView view4 = (TextView) findViewById(R.id.view4);
		TextView view5 = (TextView) findViewById(R.id.view5);
		TextView view6 = (TextView) findViewById(R.id.view6);
		TextView view7 = (TextView) findViewById(R.id.view7);

		for (int i = 0; i < pandianItems.size(); i++) {

			PandianItem pandianItem = pandianItems.get(i);

			LinearLayout layoutInfo = new LinearLayout(this);
			layoutInfo.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			layoutInfo.setPadding(5, 0, 0, 0);
			layoutInfo.setOrientation(LinearLayout.HORIZONTAL);
			// The row index is the key shared by the row, its EditText tag and delIndex.
			layoutInfo.setTag(i);
			
			TextView zName = new TextView(this);
			LinearLayout.LayoutParams zNameParams = new LinearLayout.LayoutParams(
					view1.getWidth(), view1.getHeight());
			zNameParams.setMargins(0, 6, 0, 0);
			zName.setLayoutParams(zNameParams);
			// The tag on child 0 carries the item id that sendSubmit sends as Str1.
			zName.setTag(pandianItem.getM_id());
			zName.setText(pandianItem.getName());
			zName.setSingleLine(true);
			zName.setEllipsize(TruncateAt.END);
			zName.setGravity(Gravity.CENTER_VERTICAL);
			layoutInfo.addView(zName);
			
			TextView code = new TextView(this);
			LinearLayout.LayoutParams codeParams = new LinearLayout.LayoutParams(
					view2.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
			codeParams.setMargins(0, 6, 0, 0);
			code.setLayoutParams(codeParams);
			code.setText(pandianItem.getVersion());
			zName.setSingleLine(true);
			zName.setEllipsize(TruncateAt.END);
			layoutInfo.addView(code);
			
			TextView xj = new TextView(this);
			LinearLayout.LayoutParams xjParams = new LinearLayout.LayoutParams(
					view3.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
			xjParams.setMargins(0, 6, 0, 0);
			xj.setLayoutParams(xjParams);
			xj.setText(pandianItem.getSpec());
			zName.setSingleLine(true);
			zName.setEllipsize(TruncateAt.END);
			layoutInfo.addView(xj);
			
			TextView jl = new TextView(this);
			LinearLayout.LayoutParams jlParams = new LinearLayout.LayoutParams(
					view7.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
			jlParams.setMargins(0, 6, 0, 0);
			jl.setLayoutParams(jlParams);
			jl.setText(pandianItem.getUnitName());
			// Child 3 shows the unit name, and its tag holds the upper bound for the count that
			// the text watcher reads.
			jl.setTag(pandianItem.getAllSum());
			jl.setSingleLine(true);
			jl.setEllipsize(TruncateAt.END);
			layoutInfo.addView(jl);

			TextView sl = new TextView(this);
			LinearLayout.LayoutParams slParams = new LinearLayout.LayoutParams(
					view4.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
			slParams.setMargins(0, 6, 0, 0);
			sl.setLayoutParams(slParams);
			// Child 4's text is what sendSubmit sends as Str3.
			sl.setText(""+pandianItem.getSum2()); 
			zName.setSingleLine(true);
			zName.setEllipsize(TruncateAt.END);
			layoutInfo.addView(sl); 
			
			final EditText editText = new EditText(this);
			editText.setLayoutParams(new LinearLayout.LayoutParams(view5
					.getWidth(), view5.getHeight()));
			editText.setPadding(5, 5, 5, 5);
			editText.setTextSize(13);
			editText.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.bg_edittext));
			editText.setTag(i);
			String pandianSum ;
			// An empty stored count shows a hint; otherwise the field is pre-filled, and the
			// watcher checks that value as it is set.
			if (TextUtils.isEmpty(pandianItem.getPdSum())) {
				editText.setHint("点击输入");
			} else {
				pandianSum = "" + pandianItem.getPdSum();
				editText.setText(pandianSum);
			}
			editText.setSingleLine(true);
			// Number input limits typing to digits, so parsing fails only on overflow.
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
			editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
			editText.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					// The watcher finds its own row by comparing the row tag with the index stored
					// on this EditText.
					int pos = (Integer) editText.getTag();
					int group = addLinear.getChildCount();
					for (int i = 0; i < group; i++) {
						final View v = addLinear.getChildAt(i);
						if (v instanceof LinearLayout) {
							if ((Integer) v.getTag() == pos) {
								if (editText.getText().toString().length() > 0){
									int gai;
									try {
										gai = Integer.valueOf(editText.getText().toString());
									} catch (NumberFormatException e) {
										// Too many digits for an int, so the count is treated as above the bound.
										gai = Integer.MAX_VALUE;
									}
									ViewGroup viewGroup = (ViewGroup) v;
									// Example: a bound of 50 and an entry of 60 give gai 60 > 50,
									// so the dialog opens, and confirming it clears the field.
									int getInt = Integer.valueOf(((TextView)viewGroup.getChildAt(3)).getTag()+"").intValue();
									if(gai > getInt){
										selfOnlyDialog = new SelfOnlyDialog(PandianGai.this);
										selfOnlyDialog.setTitle(" ");
										selfOnlyDialog.setMessage(((TextView)viewGroup.getChildAt(0)).getText()+"的盘点数不能大于总入库数："+((TextView)viewGroup.getChildAt(3)).getTag());
										selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
											public void onYesOnlyClick() {
												ViewGroup viewGroup = (ViewGroup) v;
												EditText et=(EditText) viewGroup.getChildAt(5);
												// Clearing the field fires this watcher again, but
												// the empty text skips the check, so the dialog does
												// not reopen.
												et.setText("");
												selfOnlyDialog.dismiss();
											}
										});
										selfOnlyDialog.show();
									}
								}
							}
						}
					}
				}
			});
			layoutInfo.addView(editText);
			// The row is added before its separator, keeping the row-then-separator order that
			// deleteHandler relies on.
			addLinear.addView(layoutInfo);
			
			View separator = new View(this);
			LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 1);
			separator.setLayoutParams(separatorParams);
			separator.setBackgroundColor(getResources().getColor(
					R.color.gray));
			addLinear.addView(separator);
		}
		return false;
	}
	

	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			back();
		}
	}; 
	
	/**
	 * alarmError
	 * 
	 * @param errorNum
	 */
	public void alarmError(int errorNum,String error){
		// Error 3 only shows the message; error 4 also opens LoginActivity after confirmation; any
		// other code shows nothing.
		if(errorNum == 3){
			selfOnlyDialog = new SelfOnlyDialog(PandianGai.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(error);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if(errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(PandianGai.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(error);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss(); 
					Intent intent = new Intent(PandianGai.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// The back key goes to the same confirmation as the title-bar back button.
		case KeyEvent.KEYCODE_BACK: {
			back();
		}
		break;
		}
		return false;
	}
	
	/**
	 * 跳转到上一个页面并结束此页面
	 */
	private void back(){
		// Confirming closes the screen and discards unsubmitted entries; cancelling only dismisses
		// the dialog.
		selfDialog = new SelfDialog(PandianGai.this);
		selfDialog.setTitle("提示");
		selfDialog.setMessage("退出此次编辑?");
		selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
			@Override
			public void onYesClick() {
				selfDialog.dismiss();
				PandianGai.this.finish();
				return;
			}
		});
		selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
			@Override
			public void onNoClick() {
				selfDialog.dismiss();
				return;
			}
		});
		selfDialog.show();
	} 
}
