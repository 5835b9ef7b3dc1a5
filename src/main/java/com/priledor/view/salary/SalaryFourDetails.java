/*
 * Shows one salary category passed in through the intent extra "salaryCategoryList", lets the user
 * rename it and edit an amount for each salary item, and saves or deletes it through the
 * "/salaryCategoryDo" endpoint. The rows are built at runtime by setLinear into addLinear2: first
 * through a 100 ms delayed post from loadInfo, then again after each mode change or server reply.
 * Because every rebuild starts from salaryList, amounts typed but not yet sent are lost on a
 * rebuild. The isBtn flag switches between read-only and edit mode, and Sumbit reads the row views
 * back by child position, so it depends on the order that setLinear creates. Replies arrive on
 * handlerGai for a save or Dhandler for a delete; each hides the loading view and then updates the
 * list, finishes, or passes the error to alarmError.
 */
package com.priledor.view.salary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.SalaryItem;
import com.belrara.model.SalaryList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalaryFourDetails extends Activity{
	/**
	 * Id of the shown category, sent as "dataId" when saving and as "delId" when deleting; it
	 * stays 0 until loadInfo copies it from the item.
	 */
	private long dataId = 0;
	private SelfDialog  selfDialog;// 提示
	private SelfOnlyDialog selfOnlyDialog;
	private RadioButton backButton ;// 返回
	private TextView topTitle,topCaozuo;// 标题
	private SalaryItem salaryCategoryList;
	/**
	 * Rows that setLinear draws; after a successful save it is replaced by the list the server
	 * returns.
	 */
	private List<SalaryItem> salaryList;
	private LinearLayout addLinear2;// 工资类型明细添加
	private LinearLayout loadImgLinear ;// 加载数据
	private DecimalFormat df;
	private EditText ed_name;//工资类型名称
	/**
	 * Captured when edit mode starts so that "放弃保存" can put the name back.
	 */
	private String nameBeforeEdit = "";//进入编辑前的名称
	private TextView btn_doing,btn_del;//修改，删除
	/**
	 * True while editing; setLinear reads it to decide whether the amount fields can take focus,
	 * so it must be set before each rebuild.
	 */
	private boolean isBtn = false;//是否可修改
	/**
	 * Read from the intent extras; 0 hides ly_salary.
	 */
	private int isAllowDo = 0;//是否有编辑权限
	private int isAllowEdit = 0;
	
	private Handler handler = new Handler();
	/**
	 * Rebuilds the rows; setLinear cancels any pending post of this runnable, so a queued rebuild
	 * does not run again after a direct call.
	 */
	private Runnable runnable = new Runnable(){
	    public void run() {
	    	setLinear();
	    }   
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// Android requires requestWindowFeature before setContentView, and setFeatureInt after it;
		// the custom title layout supplies back, top_title and top_caozuo, which is why those
		// views are looked up on the window.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.salary_four_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);// 返回
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topCaozuo = (TextView) getWindow().findViewById(R.id.top_caozuo);
		topCaozuo.setText("保存");
		topCaozuo.setVisibility(View.INVISIBLE);
		topCaozuo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					Sumbit();
			}
		});
		df = new DecimalFormat("######0.00");
		// init must run first because loadInfo uses ed_name and ly_salary, which init binds.
		init();
		loadInfo();
	}
	
	/**
	 * Builds two comma-joined strings in step, one entry per row: the tag of child 0 (the salary
	 * field) and the text of child 2 (the amount EditText), with an empty amount sent as "0".
	 * Separator Views fail the instanceof check and are skipped. For example, rows tagged a and b
	 * with amounts "3000" and "" give salaryStr "a,b," and valueStr "3000,0,", each with a
	 * trailing comma. It always returns false, and no caller uses the value; the reply goes to
	 * handlerGai.
	 */
	private boolean Sumbit(){
		int n = addLinear2.getChildCount();
    	String tags="";
    	String tageds="";
		for (int i = 0; i < n; i++) {
			View lineView = addLinear2.getChildAt(i);
			if(lineView instanceof LinearLayout){
				ViewGroup currentRow = (ViewGroup) lineView;
				tags+=currentRow.getChildAt(0).getTag()+",";
				TextView textView = (TextView) currentRow.getChildAt(2);
				if(textView.getText().length()==0){
					tageds+="0,";
				}else{
					tageds+=textView.getText()+",";
				}
			}
		}
		// Hidden again by handlerGai when the reply arrives.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("dataId", dataId+"");
		dataMap.put("name", ed_name.getText().toString());
		dataMap.put("salaryStr", tags);
		dataMap.put("valueStr", tageds);
		AsyncHttpHelper<SalaryList> helper = new AsyncHttpHelper<SalaryList>(
				SalaryFourDetails.this, handlerGai, "/salaryCategoryDo",
				SalaryList.class, dataMap);
		helper.doPost();
    	return false;
    }
	
	private void init(){
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		addLinear2 = (LinearLayout) findViewById(R.id.addLinear2);
		ed_name = (EditText) findViewById(R.id.ed_name);
		ly_salary = (LinearLayout) findViewById(R.id.ly_salary);
		btn_doing = (TextView) findViewById(R.id.btn_doing);
		btn_doing.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty name blocks both entering and leaving edit mode and shows a notice
				// instead.
				if(ed_name.getText().length()>0){
					// Leaving edit mode: the view returns to read-only before the dialog appears,
					// whichever button is chosen.
					if(isBtn){
						isBtn = false;
						btn_doing.setText("编辑");
						btn_del.setVisibility(View.VISIBLE);
						ed_name.setFocusable(false);
						ed_name.setFocusableInTouchMode(false);
						ed_name.setBackgroundResource(R.color.white);
						selfDialog = new SelfDialog(SalaryFourDetails.this);
						selfDialog.setTitle("保存确认");
						selfDialog.setMessage("确定保存当前修改的内容吗？");
						selfDialog.setYesOnclickListener("确定保存", new SelfDialog.onYesOnclickListener() {
							@Override
							public void onYesClick() {
								// Sumbit must read the typed amounts before setLinear rebuilds the
								// rows from the old salaryList; in the reverse order the edits
								// would be discarded. On success, handlerGai rebuilds once more
								// with the server's list.
								Sumbit();
								setLinear();
								selfDialog.dismiss();
							}
						});
						selfDialog.setNoOnclickListener("放弃保存", new SelfDialog.onNoOnclickListener() {
							@Override
							public void onNoClick() {
								// Rebuilding from salaryList throws away the unsaved amounts typed
								// into the rows; the name goes back to its value before editing.
								ed_name.setText(nameBeforeEdit);
								setLinear();
								selfDialog.dismiss();
							}
						});
						selfDialog.show();
					}else{
						// Entering edit mode: isBtn is set before setLinear so that the rebuilt
						// amount fields become editable; delete is hidden while editing.
						isBtn = true;
						nameBeforeEdit = ed_name.getText().toString();
						btn_doing.setText("保存");
						btn_del.setVisibility(View.GONE);
						setLinear();
						ed_name.setFocusable(true);
						ed_name.setFocusableInTouchMode(true);
						ed_name.setBackgroundResource(R.drawable.bg_edittext);
					}
				}else{
					selfOnlyDialog = new SelfOnlyDialog(SalaryFourDetails.this);
					selfOnlyDialog.setTitle("提示");
					selfOnlyDialog.setMessage("工资类型名称不能为空");
					selfOnlyDialog.setYesOnclickListener("知道了",
							new SelfOnlyDialog.onYesOnlyOnclickListener() {
								@Override
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
								}
							});
					selfOnlyDialog.show();
				}
			}
		});
		btn_del = (TextView) findViewById(R.id.btn_del);
		btn_del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selfDialog = new SelfDialog(SalaryFourDetails.this);
				selfDialog.setTitle("删除确认");
				selfDialog.setMessage("确认删除吗？");
				selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
					@Override
					public void onYesClick() {
						getDelData();
						selfDialog.dismiss();
					}
				});
				selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
					@Override
					public void onNoClick() {
						// Only redraws the rows from salaryList; no data changes.
						setLinear();
						selfDialog.dismiss();
					}
				});
				selfDialog.show();
			}
		});
	}
	
	/**
	 * Sends a GET with only delId to the same path that is used for saving; on success Dhandler
	 * closes the screen.
	 */
	private void getDelData(){
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("delId", dataId+"");
		AsyncHttpHelper<SalaryList> helper = new AsyncHttpHelper<SalaryList>(
				SalaryFourDetails.this, Dhandler, "/salaryCategoryDo",
				SalaryList.class, dataMap);
		helper.doGet();
	}
	
	private RadioButton.OnClickListener backPage = new RadioButton.OnClickListener() {
		public void onClick(View v) {
			SalaryFourDetails.this.finish();
		}
	};
	
	//页面数据初始化
	private void loadInfo(){
		// Without extras there is no category to show, so the screen closes before anything is
		// read.
		Bundle extras = getIntent().getExtras(); 
		if(extras == null){
			finish();
			return;
		}
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		salaryCategoryList = (SalaryItem) getIntent().getSerializableExtra("salaryCategoryList");
		salaryList = salaryCategoryList.getSalaryList();
		// Bundle.getInt returns 0 for a missing key, so an absent flag hides the section.
		isAllowDo = extras.getInt("isAllowDo");
		if(isAllowDo == 0){
			ly_salary.setVisibility(View.GONE);
		}else{
			ly_salary.setVisibility(View.VISIBLE);
		}
		topTitle.setText("工资类型设置");
		ed_name.setText(salaryCategoryList.getName());
		// The name starts read-only with a plain background until edit mode is entered.
		ed_name.setFocusable(false);
		ed_name.setFocusableInTouchMode(false);
		ed_name.setBackgroundResource(R.color.white);
		dataId = salaryCategoryList.getDataId();
		// The rows take their widths from the header views view11, view22, view44 and view55,
		// whose getWidth is 0 before layout, so the first build is posted with a delay instead of
		// run directly.
		handler.removeCallbacks(runnable); 
		handler.postDelayed(runnable, 100); 
	}
	/**
	 * Bound in init, and shown or hidden in loadInfo according to isAllowDo.
	 */
	private LinearLayout ly_salary;
	
	/**
	 * A null "result" means the request failed, and the bundle then carries errorNum and msg; on
	 * success the server's list replaces salaryList and the rows are redrawn.
	 */
	private Handler handlerGai = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			SalaryList result = (SalaryList) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum,errorMsg);
			} else {
				Toast.makeText(SalaryFourDetails.this, "保存成功！", Toast.LENGTH_SHORT).show();
				salaryList = result.getSalaryList();
				setLinear();
			}
		}
	};
	
	
	/**
	 * On success the category is gone, so the screen closes; on failure the error goes through
	 * alarmError.
	 */
	private Handler Dhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			SalaryList result = (SalaryList) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum,errorMsg);
			} else {
				Toast.makeText(SalaryFourDetails.this, "删除成功！", Toast.LENGTH_SHORT).show();
				SalaryFourDetails.this.finish();
			}
		}
	};
	public void alarmError(int errorNum, String errorMsg) {
		// 4：跳转重新登录
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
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
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(SalaryFourDetails.this, LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
	
	/**
	 * Each row is a horizontal layout with four children: index 0 is the name TextView tagged with
	 * the salary field, index 1 the divider, index 2 the amount EditText tagged with the type, and
	 * index 3 the unit TextView tagged with the dept field. A 1-pixel separator is added after
	 * each row, so n items give 2n children in addLinear2, alternating row and separator.
	 */
	private void setLinear() {
		TextView view11 = (TextView) findViewById(R.id.view11);
		TextView view22 = (TextView) findViewById(R.id.view22);
		TextView view55 = (TextView) findViewById(R.id.view55);
		TextView view44 = (TextView) findViewById(R.id.view44);
		// The previous rows are cleared first, so repeated calls never duplicate rows; an empty
		// list leaves the area blank.
		addLinear2.removeAllViews();// 清楚所有View
		if (salaryList.size() > 0) {
			for (int i = 0; i < salaryList.size(); i++) {
				SalaryItem salaryItem = salaryList.get(i);
				LinearLayout layoutTample = new LinearLayout(this);
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				layoutTample.setLayoutParams(params1);
				layoutTample.setPadding(5, 5, 5, 5);
				layoutTample.setOrientation(LinearLayout.HORIZONTAL);
				// The row index; Sumbit relies on child positions rather than this tag.
				layoutTample.setTag(i);
				// 工资名称
				TextView productNameTV = new TextView(this);
				productNameTV.setTag(salaryItem.getSalaryField());
				productNameTV.setText(salaryItem.getSalaryName() + "");
				productNameTV.setTextColor(SalaryFourDetails.this.getResources().getColor(R.color.menu_color));
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
						view11.getWidth(), LinearLayout.LayoutParams.FILL_PARENT);
				productNameTV.getPaint();
				productNameTV.setTextSize(12);
				productNameTV.setGravity(Gravity.RIGHT
						| Gravity.CENTER_VERTICAL);
				productNameTV.setLayoutParams(params2);
				layoutTample.addView(productNameTV);
							
				// 竖分割线
				View productView2 = new View(SalaryFourDetails.this);
				LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(
						view55.getWidth(), LinearLayout.LayoutParams.FILL_PARENT);
				params4.setMargins(10, 0, 0, 0);
				productView2.setLayoutParams(params4);
				productView2.setBackgroundColor(SalaryFourDetails.this.getResources().getColor(R.color.gray6));
				layoutTample.addView(productView2);
				
				
				// 点击输入
				EditText productNumberTV = new EditText(this);
				LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
						view22.getWidth(),
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params3.setMargins(10, 0, 0, 0);
				productNumberTV.setLayoutParams(params3);
				productNumberTV.setPadding(5, 5, 5, 5);
				productNumberTV.setHint("点击输入");
				productNumberTV.setTag(salaryItem.getType()+"");
				productNumberTV.setTextColor(SalaryFourDetails.this.getResources().getColor(R.color.black2));
				productNumberTV.setTextSize(12);
				productNumberTV.setBackgroundResource(R.drawable.bg_edittext);
				productNumberTV.setInputType(InputType.TYPE_CLASS_NUMBER| InputType.TYPE_NUMBER_FLAG_DECIMAL);
				productNumberTV.setText(salaryItem.getSalary()+"");
				// Only in edit mode can the amount take focus and show the input background;
				// otherwise it is shown as plain text on white.
				if(isBtn){
					productNumberTV.setFocusable(true);
					productNumberTV.setFocusableInTouchMode(true);
					productNumberTV.setBackgroundResource(R.drawable.bg_edittext);
				}else{
					productNumberTV.setFocusable(false);
					productNumberTV.setFocusableInTouchMode(false);
					productNumberTV.setBackgroundResource(R.color.white);
				}
				layoutTample.addView(productNumberTV);
								
				// 金额单位
				TextView fixNumberTV = new TextView(this);
				LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(
						view44.getWidth(), LinearLayout.LayoutParams.FILL_PARENT);
				fixNumberTV.setText("元/月");
				fixNumberTV.setTextSize(12);
				fixNumberTV.setTextColor(SalaryFourDetails.this.getResources().getColor(R.color.menu_color));
				fixNumberTV.setTag(salaryItem.getDeptIdField());
				layoutTample.addView(fixNumberTV);
				
				addLinear2.addView(layoutTample);
				
				// 底部分割线
				View productView3 = new View(SalaryFourDetails.this);
				LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 1);
				productView3.setLayoutParams(params6);
				productView3.setBackgroundColor(SalaryFourDetails.this.getResources().getColor(R.color.gray6));
				addLinear2.addView(productView3);
				
			}
		}
		// Drops any still-pending delayed build so that a direct call is not followed by a second,
		// redundant rebuild.
		handler.removeCallbacks(runnable); 
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back closes the screen, and false is returned for every key, so no key is marked as
		// consumed.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		}

		return false;
	}
	
}
