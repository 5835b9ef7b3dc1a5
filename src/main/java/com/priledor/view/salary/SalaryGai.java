/*
 * Shows one employee's salary items for a month as editable rows and posts the edited values back
 * to the server. onCreate sets up the title bar, then calls init and loadInfo. loadInfo reads the
 * item and month from the launching Intent and starts two GETs in a fixed order: /allXiangmu fills
 * the project name and id lists in handlerAll, which then calls getData, and /salaryDetails in
 * handler builds one row per salary item inside addLinear2. Sumbit walks those same rows to build
 * comma-joined field and value strings for /salaryEdit, and handlerGai handles the reply. All
 * three handlers pass server errors to alarmError.
 */
package com.priledor.view.salary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.Empty_;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.belrara.model.SalaryDetail;
import com.belrara.model.SalaryItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalaryGai extends Activity {
	private RadioButton backButton;
	private TextView topCaozuo;
	private TextView realName,dateShow,tv_sfSalary,tv_yfSalary;
	private EditText descriptions;
	private LinearLayout loadImgLinear;
	private LinearLayout addLinear1,addLinear2,addLinear3,addLinear4,addLinear5;
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;
	private SalaryItem item;
	private String dateQuery="";
	private long userId=0;
	private DecimalFormat df;
	private double sum,sum1,sum2,sum3,sum4;
	/**
	 * Spinner labels, built in handlerAll; position 0 is the placeholder text.
	 */
	List<String> allArr=null;
	private List<NameItem> allList;
	/**
	 * Runs parallel to allArr, so a spinner position is also an index into this list; index 0
	 * holds the placeholder id 0.
	 */
	private List<Integer> all_idArr=new ArrayList<Integer>();
	private List<SalaryItem> salaryList1=null,salaryList2=null,salaryList3=null,salaryList4=null,salaryList5=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.salary_gai);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_7_1);
		backButton=(RadioButton)getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView top_title=(TextView)getWindow().findViewById(R.id.top_title);
		top_title.setText("工资录入");
		topCaozuo=(TextView)getWindow().findViewById(R.id.top_caozuo);
		topCaozuo.setText("提交");
		topCaozuo.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				Sumbit();
			}
		});
		df = new DecimalFormat("######0.00");
		init();
		loadInfo();
	}
	/**
	 * Reads every row that handler built; the 1px separator Views are not LinearLayouts, so the
	 * instanceof check skips them. Child 0 carries the salary field in its tag and child 1 holds
	 * the value. Example: rows "a" with 100 and "b" left empty give salaryStr "a,b," and valueStr
	 * "100,0,", each entry keeping a trailing comma. Always returns false.
	 */
	private boolean Sumbit(){
		int iCount1=addLinear2.getChildCount();
		String chuqinStr = "",chuqinValue = "";
		String deptStr="",deptValue="";
		
		for(int i=0;i<iCount1;i++){
			View v=addLinear2.getChildAt(i);
			if(v instanceof LinearLayout){
				LinearLayout ll = (LinearLayout)v;
				chuqinStr=chuqinStr+ll.getChildAt(0).getTag()+",";
				TextView et1=(TextView)ll.getChildAt(1);
				// An empty box is sent as 0 so the value list stays the same length as the field
				// list.
				if(et1.getText().length()== 0) {
					chuqinValue=chuqinValue+"0,";
				}else {
					chuqinValue=chuqinValue+et1.getText()+",";
				}
				String str1=(String)ll.getChildAt(1).getTag();
				if(str1.equals("2")){
					deptStr=deptStr+ll.getChildAt(2).getTag()+",";
					deptValue=deptValue+ll.getChildAt(3).getTag()+",";
				}
			}
		}
		
		// The loading view stays visible until handlerGai hides it.
		loadImgLinear.setVisibility(View.VISIBLE);

		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("userId", userId+"");//用户id
		requestParams.put("dateQuery", dateQuery);//日期
		requestParams.put("salaryStr", chuqinStr);//字段名
		requestParams.put("valueStr", chuqinValue);//字段值
		requestParams.put("descriptions", descriptions.getText().toString());//描述
		// The reply is delivered to handlerGai.
		AsyncHttpHelper<Empty_> httpHelper = new AsyncHttpHelper<Empty_>(SalaryGai.this, handlerGai, "/salaryEdit", Empty_.class,requestParams);
		httpHelper.doPost();
		return false;
	}
	
	private void init(){
		realName=(TextView)findViewById(R.id.realName);
		dateShow=(TextView)findViewById(R.id.dateShow);
		descriptions=(EditText)findViewById(R.id.descriptions);
		addLinear1=(LinearLayout)findViewById(R.id.addLinear1);
		addLinear2=(LinearLayout)findViewById(R.id.addLinear2);
		addLinear3=(LinearLayout)findViewById(R.id.addLinear3);
	}
	
	/**
	 * Expects extras carrying a serializable "oneItem" and a "dateQuery" string; with no extras at
	 * all it opens SalaryOneActivity and closes this screen. loadImgLinear is only looked up here,
	 * and the handlers that hide it run only after this branch has started the requests.
	 */
	private void loadInfo(){
		if(getIntent().getExtras()!=null){
			loadImgLinear=(LinearLayout)findViewById(R.id.requestLinear);
			item=(SalaryItem)getIntent().getSerializableExtra("oneItem");
			dateQuery=getIntent().getExtras().getString("dateQuery");
			userId=item.getUserId();
			getAllData();
		}else{
			Intent intent=new Intent(SalaryGai.this,SalaryOneActivity.class);
			startActivity(intent);
			finish();
		}
	}
	/**
	 * The project list is fetched first because the spinners that handler builds take their
	 * entries from allArr, so getData is only called from handlerAll after that list exists.
	 */
	private void getAllData(){
		Map<String, String> requestParams = new HashMap<String, String>();
		AsyncHttpHelper<NameList> httpHelper = new AsyncHttpHelper<NameList>(SalaryGai.this, handlerAll, "/allXiangmu", NameList.class,requestParams);
		httpHelper.doGet();
	}
	
	/**
	 * Asks for type 1 details of this user and month; the reply goes to handler.
	 */
	private void getData(){
		Map<String, String> requestParams = new HashMap<String, String>();
		requestParams.put("type", "1");//类型选择
		requestParams.put("userId", userId+"");//用户id
		requestParams.put("dateQuery", dateQuery);//年月
		AsyncHttpHelper<SalaryDetail> httpHelper = new AsyncHttpHelper<SalaryDetail>(SalaryGai.this, handler, "/salaryDetails", SalaryDetail.class,requestParams);
		httpHelper.doGet();
	}
	
	private Handler handlerAll=new Handler(){
		public void  handleMessage(Message msg){
			Bundle bundle=msg.getData();
			NameList list=(NameList)bundle.getSerializable("result");
			if(list==null){
				int errorNum=bundle.getInt("errorNum");
				String errorMsg=bundle.getString("msg");
				alarmError(errorNum, errorMsg);
			}else{
				allList=list.getNameList();
				allArr=new ArrayList<String>();
				allArr.add("选择关联项目");
				// Item j of allList ends up at spinner position j+1, because both lists start with
				// the placeholder.
				all_idArr.add(0);//第一个是0
				if(allList!=null){
					for(int i=0;i<allList.size();i++){
						NameItem ni=allList.get(i);
						allArr.add(ni.getName());
						all_idArr.add((int)ni.getId());
					}
				}
				getData();
			}
		}
	};
	
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			// Hidden on both the success path and the error path.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			SalaryDetail result=(SalaryDetail)bundle.getSerializable("result");
			if(result==null){
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
			}else{
				realName.setText(result.getRealName());
				dateShow.setText(result.getDateShow());
				descriptions.setText(result.getDescriptions());
				salaryList2=result.getSalaryList();
				
				// These header cells set the column widths, and each row's cells copy them so the
				// rows line up under the header.
				TextView tv11=(TextView)findViewById(R.id.view11);
				TextView tv22=(TextView)findViewById(R.id.view22);
				TextView tv33=(TextView)findViewById(R.id.view33);
				TextView tv44=(TextView)findViewById(R.id.view44);
				if(salaryList2.size()>0){
					for(int i=0;i<salaryList2.size();i++){
						SalaryItem si=salaryList2.get(i);
						LinearLayout ll=new LinearLayout(SalaryGai.this);
						ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
						ll.setPadding(5, 5, 5, 5);
						ll.setOrientation(LinearLayout.HORIZONTAL);
						ll.setTag(i);
						
						TextView t1=new TextView(SalaryGai.this);
						// The field name is the key that Sumbit sends for this row.
						t1.setTag(si.getSalaryField());
						t1.setText(si.getSalaryName()+"：");
						LinearLayout.LayoutParams lp1=new LinearLayout.LayoutParams(tv11.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
						t1.setGravity(Gravity.LEFT);
						t1.setTextSize(12);
						t1.setLayoutParams(lp1);
						// Only types 1 to 5 are shown; any other type hides the label, box, dept
						// label and separator, but the row stays in addLinear2 and Sumbit still
						// submits it.
						if(si.getType()==1||si.getType()==2|| si.getType()==3||si.getType()==4||si.getType()==5){
							t1.setVisibility(View.VISIBLE);
						}else{
							t1.setVisibility(View.GONE);
						}
						ll.addView(t1);
						
						EditText et=new EditText(SalaryGai.this);
						et.setLayoutParams(new LinearLayout.LayoutParams(tv22.getWidth(),LinearLayout.LayoutParams.WRAP_CONTENT));
						et.setHint("点击输入");
						// The type is kept as a string tag, which Sumbit reads back from child 1.
						et.setTag(""+si.getType());
						et.setTextSize(12);
						et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL); 
						BigDecimal b=new BigDecimal(si.getSalary());
						et.setText(b+"");//设置值
						// When editing is not allowed, the box cannot take focus, but its value is
						// still submitted.
						if(si.getIsAllowEdit()==0){
							et.setFocusable(false);
							et.setFocusableInTouchMode(false);
							et.setBackgroundResource(R.color.white);
						}else{
							et.setFocusable(true);
							et.setFocusableInTouchMode(true);
							et.setBackgroundResource(R.drawable.bg_edittext);
						}
						// Every box shares one watcher, which rescans all rows whenever any box
						// changes.
						et.addTextChangedListener(textWacther2);
						
						if(si.getType()==1||si.getType()==2|| si.getType()==3||si.getType()==4||si.getType()==5){
							et.setVisibility(View.VISIBLE);
						}else{
							et.setVisibility(View.GONE);
						}
						ll.addView(et);
							
						TextView tv1=new TextView(SalaryGai.this);
						LinearLayout.LayoutParams lp33=new LinearLayout.LayoutParams(tv44.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
						tv1.setText(" ");
						tv1.setTag(si.getDeptIdField());
						if(si.getType()==1||si.getType()==2|| si.getType()==3||si.getType()==4||si.getType()==5){
							tv1.setVisibility(View.VISIBLE);
						}else{
							tv1.setVisibility(View.GONE);
						}
						ll.addView(tv1);
						
						// Starts tagged with the item's dept id; the listener below replaces the
						// tag with the id for the chosen position.
						final Spinner spinner1 = new Spinner(SalaryGai.this);
						spinner1.setTag(si.getDeptId());//关联项目
						spinner1.setBackgroundResource(R.drawable.spinner_small_bg5);
						spinner1.setLayoutParams(new TableRow.LayoutParams(tv33.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
						ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(
								SalaryGai.this, R.layout.spinner1,allArr);
						adapter1.setDropDownViewResource(R.layout.spinner_item);
						spinner1.setAdapter(adapter1);
						if(si.getIsAllowEdit()==0){
							spinner1.setEnabled(false);
							spinner1.setClickable(false);
							spinner1.setBackgroundResource(R.drawable.spinner_no);
						}else{
							spinner1.setEnabled(true);
							spinner1.setClickable(true);
							spinner1.setBackgroundResource(R.drawable.spinner_btn);
						}
						spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
							@Override
							public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
								// Position 0 is the placeholder, so it keeps the adapter's default
								// text colour.
								if(position!=0){
									((TextView) view).setTextColor(getResources().getColor(
											R.color.default_font));
								}
								spinner1.setTag(all_idArr.get(position));
							}
	
							@Override
							public void onNothingSelected(AdapterView<?> parent) {
							}

						});
						if(si.getType()==2){
							spinner1.setVisibility(View.GONE);
						}else{
							spinner1.setVisibility(View.GONE);
						}
						ll.addView(spinner1);
						
						// Example: a deptId of 7 found at allList index 2 gives iCount 3, which
						// selects allArr[3], whose id in all_idArr is 7. If the deptId is not
						// found, the selection is left unchanged.
						if(allList!=null&&si.getDeptId()>0){
							int iCount=0;
							for(int j=0;j<allList.size();j++){
								NameItem ni=allList.get(j);
								if(si.getDeptId()==ni.getId()){
									iCount=j+1;
								}
							}
							if(iCount>0){
								spinner1.setSelection(iCount, true);
							}
						}
						addLinear2.addView(ll);
						
						// A 1px grey line between rows; it follows the row's visibility.
						View v=new View(SalaryGai.this);
						LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, 1);
						v.setLayoutParams(layoutParams1);
						v.setBackgroundColor(getResources().getColor(R.color.gray6));
						if(si.getType()==1||si.getType()==2|| si.getType()==3||si.getType()==4||si.getType()==5){
							v.setVisibility(View.VISIBLE);
						}else{
							v.setVisibility(View.GONE);
						}
						addLinear2.addView(v);
					}
				}
				
			}
		}
	};
	
	private Handler handlerGai=new Handler(){
		public void handleMessage(Message msg){
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle=msg.getData();
			Empty_ e=(Empty_)bundle.getSerializable("result");
			if(e==null){
				int errorNum=bundle.getInt("errorNum");
				String errorMsg=bundle.getString("msg");
				alarmError(errorNum, errorMsg);
			}else{
				Toast.makeText(SalaryGai.this, "录入成功！",Toast.LENGTH_SHORT).show();
				// On success, LoginHandler.activity1 is closed along with this screen.
				LoginHandler.activity1.finish();
				finish();
			}
		}
	};
	
	TextWatcher textWacther2 = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable editable) {
			// Scans every row, not only the edited one. A value with more than two decimals is cut
			// down, not rounded, e.g. "12.345" becomes "12.34", and the cursor moves to the end.
			// Calling setText fires this watcher again, but the new scale is 2, so that second
			// pass changes nothing and the recursion stops.
			int iCount1 = addLinear2.getChildCount();
			for (int i = 0; i < iCount1; i++) {
				View v = addLinear2.getChildAt(i);
				if (v instanceof LinearLayout) {
					LinearLayout ll = (LinearLayout) v;
					// The cast relies on child 1 being the EditText, as in every row that handler
					// builds.
					EditText et1 = (EditText) ll.getChildAt(1);
					if (et1.getText().toString().equals("")|| et1.getText().toString().equals("null")) {
						Double.parseDouble("0");
					} else {
						try {
						// 超过两位小数时截断为两位
						BigDecimal bd=new BigDecimal(et1.getText().toString());
						if(bd.scale()>2){
							bd = bd.setScale(2,BigDecimal.ROUND_DOWN);
							et1.setText(bd+"");
							et1.setSelection(et1.getText().length());
						}
						Double.parseDouble(et1.getText().toString());
						} catch (NumberFormatException e) {
							// Partial input such as "." or "-" is skipped until it forms a number.
						}
					}
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start,int before, int count) {
		}
	};
	
	/**
	 * Code 3 only shows the message; code 4 opens LoginActivity once the dialog is confirmed; any
	 * other code shows nothing.
	 */
	public void alarmError(int errorNum, String msg) {  //3：只弹框提示；4：提示后跳转到登录页面
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(SalaryGai.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if(errorNum == 4){
			selfOnlyDialog = new SelfOnlyDialog(SalaryGai.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent=new Intent(SalaryGai.this, LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
	
	private View.OnClickListener backPage = new View.OnClickListener() {
		public void onClick(View v) {
			Back();
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key returns false; the back key first opens the exit confirmation.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Back();
		}
		return false;
	}
	
	/**
	 * Choosing yes closes the screen without submitting; choosing no only dismisses the dialog.
	 */
	private void Back() {
		selfDialog = new SelfDialog(SalaryGai.this);
		selfDialog.setTitle("提示");
		selfDialog.setMessage("是否退出编辑");
		selfDialog.setYesOnclickListener("是",
				new SelfDialog.onYesOnclickListener() {
					@Override
					public void onYesClick() {
						selfDialog.dismiss();
						finish();
					}
				});
		selfDialog.setNoOnclickListener("否",
				new SelfDialog.onNoOnclickListener() {
					@Override
					public void onNoClick() {
						selfDialog.dismiss();
					}
				});
		selfDialog.show();
	}
	
}
