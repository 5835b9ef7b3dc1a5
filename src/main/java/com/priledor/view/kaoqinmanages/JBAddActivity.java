/*
 * Lets a user fill in, edit or view an overtime or temporary-labour application and submit it to
 * the server. onCreate builds the view references in initUI, and then loading reads the intent
 * extras (type, status, dept list, existing record, isAdd). From those it sets the labels, fills
 * the review lists, prepares the sub-project popup and decides which fields are editable. Tapping
 * a date field opens a bottom wheel dialog, and the chosen date is checked against the other end
 * of the period. Submitting runs getData, which validates the form and sends an asynchronous GET
 * whose reply reaches handler, which closes the page on success or shows an error dialog.
 */
package com.priledor.view.kaoqinmanages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.ListView4ScrollView;
import com.belrara.model.DeptList;
import com.belrara.model.Empty_;
import com.belrara.model.ExamineItem;
import com.belrara.model.YonggongList;
import com.jieguanyi.R;
import com.priledor.view.ExamineAdapter;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.DateUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 加班及临时用工申请的新建、编辑与查看页面
 */
@SuppressLint("HandlerLeak")
public class JBAddActivity extends Activity implements OnClickListener {
	private RadioButton backButton;
	private TextView topTitle;
	private String status = "0";  //状态 0为可编辑，1为 未提交 2为 驳回 3可查看
	private String type = "1";  //2为加班 其他为临时用工
	/**
	 * Which date field the wheel dialog fills: the start field sets it to 1 and the end field to 2
	 * before calling showDateTimePicker, and the dialog's confirm button reads it.
	 */
	private int TimeType = 1;
	private TextView tv_dept_name,btn_choose_dept;  //项目
	private TextView tv_shenqing_name;  //申请人
	private TextView tv_type; //填写时长类型
	private EditText ed_time; //填写
	private TextView tv_unit;  //时长单位
	private TextView tv_cycles;  //周期
	private TextView ed_time_start; //开始时间
	private TextView ed_time_end;  //结束时间
	private EditText ed_descriptions;  //工作描述
	private Button btn_submit; //提交
	
	private LinearLayout ly_shenhe; //审核列表
	private ListView4ScrollView list_shenhe1; //审核列表1
	private ImageView img_btn; //向下展开
	private ImageView img_shouqi; //向上折叠
	private ListView4ScrollView list_shenhe2; //审核列表2
	/**
	 * Backing lists for the two adapters. loading clears and refills them in place, so the
	 * adapters created in initUI keep pointing at the same objects.
	 */
	private List<ExamineItem> examineList1;  //审核列表 1
	private ExamineAdapter examineAdapter1;  //审核列表 1
	private List<ExamineItem> examineList2;  //审核列表 2
	private ExamineAdapter examineAdapter2;  //审核列表 2
	
	
	/**
	 * Loading overlay shown while a submit request is in flight.
	 */
	private LinearLayout loadImgLinear;//缓冲view
	private SelfOnlyDialog selfOnlyDialog; //错误提示
	
	private LinearLayout ly_dept;  //子项目
	private List<DeptList> deptList; // 子项目数据
	private YonggongList yonggongList; //申请详情
	private int isAdd = 0;  //1为还没提交，没有审核列表
	/**
	 * Zero means no sub-project is chosen, and getData rejects it. It is set from the single dept,
	 * from a popup pick, or from the loaded record.
	 */
	private long deptId = 0; //子项目ID
	/**
	 * Stays 0 for a new application. For status 1, 2 or 3 it is copied from the loaded record and
	 * sent as dataId on submit.
	 */
	private long dataId = 0; //用工ID
	
	/**
	 * Created in loading only when there is not exactly one sub-project; setPop shows it.
	 */
	private PopupWindow popWindow; //弹框
	private ListView4ScrollView popListView; 
	private Button confirmButton;  //关闭弹框按钮
	private Button cancelButton; //取消按钮
	private SimpleAdapter popAdapter; //适配
	private View popView = null; //view
	private RelativeLayout main_ry;
	/**
	 * Screen size read in onCreate and used to size the sub-project popup.
	 */
	private int screenWidth; //宽度
	private int screenHeight; // 高度
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// The custom title feature must be requested before setContentView and set with
		// setFeatureInt only after it, so these calls keep this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_shenqing);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		// initUI has to run first, because loading writes into the views, the review lists and the
		// popup view that initUI creates.
		initUI();
		loading();
	}
	private void loading(){
		// Without extras there is nothing to show or edit, so the page closes at once.
		if (getIntent().getExtras()==null) {
			finish();
			return;
		}
		deptList =  (List<DeptList>) getIntent().getSerializableExtra("deptList");
		type = getIntent().getStringExtra("type");
		status = getIntent().getStringExtra("status");
		yonggongList = (YonggongList) getIntent().getSerializableExtra("yonggongList");
		isAdd = getIntent().getIntExtra("isAdd", 0);
		
		// Type "2" gives overtime labels with hours as the unit. Any other value, including null,
		// gives temporary-labour labels with days.
		if (TextUtils.equals(type, "2")) {
			topTitle.setText("加班申请");
			tv_type.setText("项目预计加班时长：");
			tv_cycles.setText("加班周期：");
			tv_unit.setText("小时");
		} else {
			topTitle.setText("临时用工申请");
			tv_type.setText("用工时长：");
			tv_cycles.setText("用工周期：");
			tv_unit.setText("天");
		}
		
		// The applicant defaults to the logged-in user's name. For a loaded record it is replaced
		// below with the record's own name.
		tv_shenqing_name.setText(HappyApp.realName); //申请人
		
		Log.e("isadd", isAdd+"=");
		if(isAdd==1){//还没提交，没有审核列表
			ly_shenhe.setVisibility(View.GONE);
		}else{//有审核列表
			ly_shenhe.setVisibility(View.VISIBLE);
			
			// With more than four review entries the list is split. For example, six entries put
			// indices 0–3 in the first list and 4–5 in the second, which starts collapsed behind
			// the expand arrow.
			if (yonggongList.getExamineList().size()>4) { //大于4
				img_btn.setVisibility(View.VISIBLE);
				list_shenhe2.setVisibility(View.VISIBLE);
				List<ExamineItem> list1 = new ArrayList<ExamineItem>();
				List<ExamineItem> list2 = new ArrayList<ExamineItem>();
				for (int i = 0; i < yonggongList.getExamineList().size(); i++) {
					if (i<4) {
						list1.add(yonggongList.getExamineList().get(i));
					} else {
						list2.add(yonggongList.getExamineList().get(i));
					}
				}
				if (examineList1!=null) {
					examineList1.clear();
				}
				if (examineList2!=null) {
					examineList2.clear();
				}
				this.examineList1.addAll(list1);
				list_shenhe1.setAdapter(examineAdapter1);
				examineAdapter1.notifyDataSetChanged();
				
				// The second list is hidden here so that it opens only when img_btn is tapped.
				list_shenhe2.setVisibility(View.GONE);
				this.examineList2.addAll(list2);
				list_shenhe2.setAdapter(examineAdapter2);
				examineAdapter2.notifyDataSetChanged();
			} else { //正常
				img_btn.setVisibility(View.GONE);
				list_shenhe2.setVisibility(View.GONE);
				if (examineList1!=null) {
					examineList1.clear();
				}
				this.examineList1.addAll(yonggongList.getExamineList());
				list_shenhe1.setAdapter(examineAdapter1);
				examineAdapter1.notifyDataSetChanged();
			}
		}
		
		// A single sub-project is selected automatically and the choose button is hidden, so the
		// popup is never opened in that case.
		if ((deptList.size()>0)&&(deptList.size()==1)) { //只有一个子项目
			btn_choose_dept.setVisibility(View.GONE);
			tv_dept_name.setText(deptList.get(0).getName());
			deptId = deptList.get(0).getDataId();
		}else{ //子项目
			btn_choose_dept.setVisibility(View.VISIBLE);
			// Each popup row is a map whose "view1" key holds the sub-project name, which the
			// adapter below binds to R.id.tv_view.
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			if (deptList!=null) {
				for (int i = 0; i < deptList.size(); i++) {
					DeptList da = deptList.get(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", da.getName());
					list.add(map);
				}
	        }
			// More than three rows cap the popup at a third of the screen height, so on a
			// 1920-pixel-tall screen it is 640 pixels and the list scrolls inside.
			if (deptList.size()> 3) {
				popWindow = new PopupWindow(popView,	
						screenWidth, screenHeight/3);	
			}else{
				popWindow = new PopupWindow(popView,	
						screenWidth, LayoutParams.WRAP_CONTENT);	
			}
			
			popAdapter = new SimpleAdapter(this, list, R.layout.pop_list_item,  
					new String[] {"view1" }, 
					new int[] {R.id.tv_view}){
				
			};
			
			popListView.setAdapter(popAdapter);
			
			
			popListView.setOnItemClickListener(new OnItemClickListener() {
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// The row position indexes deptList directly because the rows were built from
					// it in the same order.
					tv_dept_name.setText(deptList.get(position).getName());
					deptId = deptList.get(position).getDataId();
					// Dismissing and restoring full window opacity undo the dimming done in
					// setPop.
					popWindow.dismiss();

					 WindowManager.LayoutParams lp = getWindow().getAttributes();  
					 lp.alpha = 1f;  
					 getWindow().setAttributes(lp);  
				}
			});
		}
		// Status "3" shows the stored record read-only: submit and choose are hidden and both text
		// inputs are disabled. The date fields' own click handlers also refuse to open the picker
		// in this status.
		if (TextUtils.equals(status, "3")) { //可查看
			btn_submit.setVisibility(View.GONE);
			btn_choose_dept.setVisibility(View.GONE);
			ed_time.setEnabled(false);
			ed_descriptions.setEnabled(false);
			dataId = yonggongList.getDataId();
			tv_dept_name.setText(yonggongList.getDeptName());
			deptId = yonggongList.getDeptId();
			tv_shenqing_name.setText(yonggongList.getRealName());
			ed_time.setText(""+yonggongList.getWorkDate());
			ed_time_start.setText(yonggongList.getDateStart());
			ed_time_end.setText(yonggongList.getDateEnd());
			ed_descriptions.setText(yonggongList.getDescriptions());
		} else if (TextUtils.equals(status, "1")||TextUtils.equals(status, "2")) { //状态 1为 未提交 2为 驳回
			// Unlike status 3, the loaded values stay editable, and resubmitting sends the same
			// dataId.
			btn_submit.setVisibility(View.VISIBLE);
			ed_descriptions.setEnabled(true);
			ed_time.setEnabled(true);
			dataId = yonggongList.getDataId();
			tv_dept_name.setText(yonggongList.getDeptName());
			deptId = yonggongList.getDeptId();
			tv_shenqing_name.setText(yonggongList.getRealName());
			ed_time.setText(""+yonggongList.getWorkDate());
			ed_time_start.setText(yonggongList.getDateStart());
			ed_time_end.setText(yonggongList.getDateEnd());
			ed_descriptions.setText(yonggongList.getDescriptions());
		} else {
			// Any other status is a new blank form. dataId stays 0, and deptId is set only by the
			// sub-project choice.
			btn_submit.setVisibility(View.VISIBLE);
			ed_descriptions.setEnabled(true);
			ed_time.setEnabled(true);
		}
	}
	
	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		main_ry = (RelativeLayout) findViewById(R.id.main_ry);
		ly_dept = (LinearLayout) findViewById(R.id.ly_dept); //子项目
		tv_dept_name = (TextView) findViewById(R.id.tv_dept_name); //项目
		btn_choose_dept = (TextView) findViewById(R.id.btn_choose_dept); // 选择项目
		tv_shenqing_name = (TextView) findViewById(R.id.tv_shenqing_name); // 申请人
		tv_type = (TextView) findViewById(R.id.tv_type); 
		ed_time = (EditText) findViewById(R.id.ed_time);
		tv_unit = (TextView) findViewById(R.id.tv_unit);
		tv_cycles = (TextView) findViewById(R.id.tv_cycles);
		ed_time_start = (TextView) findViewById(R.id.ed_time_start);
		ed_time_end = (TextView) findViewById(R.id.ed_time_end);
		
		ed_descriptions = (EditText) findViewById(R.id.ed_descriptions);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		
		ly_shenhe = (LinearLayout) findViewById(R.id.ly_shenhe);
		list_shenhe1 = (ListView4ScrollView) findViewById(R.id.list_shenhe1);
		img_btn = (ImageView) findViewById(R.id.img_btn);
		img_shouqi = (ImageView) findViewById(R.id.img_shouqi);
		list_shenhe2 = (ListView4ScrollView) findViewById(R.id.list_shenhe2);
		// The adapters are bound to these list instances once. Later updates must change the lists
		// in place and call notifyDataSetChanged.
		examineList1 = new ArrayList<ExamineItem>();
		examineAdapter1 = new ExamineAdapter(JBAddActivity.this, examineList1);
		examineList2 = new ArrayList<ExamineItem>();
		examineAdapter2 = new ExamineAdapter(JBAddActivity.this, examineList2);
		
		// The expand and collapse arrows swap visibility with each other and show or hide the
		// second review list.
		img_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				img_btn.setVisibility(View.GONE);
				img_shouqi.setVisibility(View.VISIBLE);
				list_shenhe2.setVisibility(View.VISIBLE);
			}
		});
		img_shouqi.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				img_btn.setVisibility(View.VISIBLE);
				img_shouqi.setVisibility(View.GONE);
				list_shenhe2.setVisibility(View.GONE);
				
			}
		});
		btn_submit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				getData();
			}
		});
		btn_choose_dept.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				setPop();
			}
		});
		ed_time_start.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Status "3" is read-only, so the picker is not opened. TimeType tells the
				// dialog's confirm button which field to fill.
				if (!TextUtils.equals(status, "3")){
					TimeType= 1;
					showDateTimePicker();
				}
			}
		});
		ed_time_end.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (!TextUtils.equals(status, "3")){
					TimeType= 2;
					showDateTimePicker();
				}
			}
		});
		
		
		// The popup view is inflated here, ahead of loading, because loading passes it to the
		// PopupWindow constructor.
		popView = getLayoutInflater().inflate(R.layout.main_xm_popup, null);	    

	    popListView = (ListView4ScrollView) popView.findViewById(R.id.listview_pop);
	    confirmButton = (Button)popView.findViewById(R.id.v);
	    // Both popup buttons only dismiss it and restore full opacity; the selection itself is
	    // made by tapping a row.
	    confirmButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				popWindow.dismiss();
				WindowManager.LayoutParams lp = getWindow().getAttributes();  
				lp.alpha = 1f;  
				getWindow().setAttributes(lp);
			}
		});
	    cancelButton = (Button)popView.findViewById(R.id.cancelButton);
	    cancelButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				popWindow.dismiss();
				WindowManager.LayoutParams lp = getWindow().getAttributes();  
				lp.alpha = 1f;  
				getWindow().setAttributes(lp);
			}
		});
	}
	
	/**
	 * Checks run in order and stop at the first failure with a toast: sub-project chosen, then
	 * duration filled, then both dates set. Only after that is the loading overlay shown and the
	 * request sent, and the reply comes back through handler.
	 */
	private boolean getData(){
		
		if (deptId == 0) {
			Toast.makeText(JBAddActivity.this, "请选择子项目", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (TextUtils.isEmpty(ed_time.getText().toString().trim())) {
			if (TextUtils.equals(type, "2")) {
				Toast.makeText(JBAddActivity.this, "请填写项目预计加班时长", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(JBAddActivity.this, "请填写用工时长", Toast.LENGTH_SHORT).show();
			}
			return false;
		}
		if (TextUtils.isEmpty(ed_time_start.getText().toString().trim())||TextUtils.isEmpty(ed_time_end.getText().toString().trim())) {
			if (TextUtils.equals(type, "2")) {
				Toast.makeText(JBAddActivity.this, "请选择加班周期", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(JBAddActivity.this, "请选择用工周期", Toast.LENGTH_SHORT).show();
			}
			return false;
		}
		loadImgLinear.setVisibility(View.VISIBLE);
		String route = "/linshiyouggongAdd";
		// Every value is sent as a string. Numbers become text by concatenation with an empty
		// string, so deptId 12 is sent as "12".
		Map<String, Object> httpRequest = new HashMap<String, Object>();
		httpRequest.put("type", ""+type);
		httpRequest.put("dataId", ""+dataId);
		httpRequest.put("deptId", ""+deptId);
		httpRequest.put("dateStart", ed_time_start.getText().toString().trim());
		httpRequest.put("dateEnd", ed_time_end.getText().toString().trim());
		httpRequest.put("workDate", ed_time.getText().toString().trim());
		httpRequest.put("descriptions", ed_descriptions.getText().toString().trim());
		
		// AsyncHttpHelper is given the handler and Empty_.class. handleMessage then reads the keys
		// "result", "errorNum" and "msg" from the posted message's bundle.
		new AsyncHttpHelper<Empty_>(JBAddActivity.this, handler, route,Empty_.class,	httpRequest).doGet();
		return false;
	}
	/**
	 * Back in the custom title closes the page without submitting anything.
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			finish();
		}
	};
	/**
	 * 
	 * 提示错误信息
	 * 
	 */
	public void alarmError(int errorNum, String msg) {

		// Code 3 shows a dialog that only closes. Code 4 closes the dialog and then opens
		// LoginActivity. Any other code shows nothing, which is why handler maps every non-4 code
		// to 3.
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(JBAddActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(JBAddActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(JBAddActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

	/**
	 * Runs on the main thread when the request finishes. The loading overlay shown in getData is
	 * hidden first, whatever the outcome.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(  Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Empty_ res = (Empty_) bundle.getSerializable("result");
			// A null result means the request failed. Its message is shown in the close-only
			// dialog, or in the login dialog when errorNum is 4. On success the page closes.
			if (res == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum == 4 ? 4 : 3, errorMsg);
			} else {
				Toast.makeText(JBAddActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
				JBAddActivity.this.finish();
			}
		}
	};
	
	@Override
	public void onClick(   View view) {
		switch (view.getId()) {
		
		default:
			break;
		}
	}
	/**
	 * Year wheel bounds. A wheel index is an offset from START_YEAR, so index 104 means 2024.
	 */
	private static int START_YEAR = 1920;
	private static int END_YEAR = 2100;
	/**
	 * Turns wheel indices into yyyy-MM-dd: the year index is added to START_YEAR, and the
	 * zero-based month and day indices get 1 added and are padded to two digits. For example,
	 * (104, 0, 4) gives "2024-01-05", and with needWeek true it becomes "2024-01-05 周五".
	 * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so index 0 of weekArray is
	 * unused.
	 */
	private String getDateStr(int index_year, int index_month, int index_day, boolean needWeek) {
		String str = "";
		DecimalFormat df = new DecimalFormat("00");
		str = (START_YEAR + index_year) + "-" + df.format(index_month + 1)
				+ "-" + df.format((index_day + 1));
		if (!needWeek) {
			return str;
		}
		Calendar c = Calendar.getInstance();
		c.set((START_YEAR + index_year), index_month, index_day + 1);
		int k = c.get(Calendar.DAY_OF_WEEK);
		String[] weekArray = { "", "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
		if (k > 0 && k < 8) {
			str += " " + weekArray[k];
		} else {
			str += "";
		}
		return str;
	}
	/**
	 * Kept as a field so the confirm and cancel listeners can dismiss the current picker.
	 */
	private Dialog dialog;
	/**
	 * Builds a fresh bottom dialog with year, month and day wheels set to today and fits the day
	 * range to the month. The confirmed date is written into the field chosen by TimeType.
	 */
	private void showDateTimePicker() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so 1 is added to match the strings in the month lists and
		// the 1–12 wheel.
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DATE);
		String[] bigMonthArr = { "1", "3", "5", "7", "8", "10", "12" };
		String[] littleMonthArr = { "4", "6", "9", "11" };
		final List<String> bigMonthList = Arrays.asList(bigMonthArr);
		final List<String> littleMonthList = Arrays.asList(littleMonthArr);
		dialog = new Dialog(this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = inflater.inflate(R.layout.time_layout, null);
		final TextView dateDiscription = (TextView) mView.findViewById(R.id.dateDiscription);
		final WheelView wv_year = (WheelView) mView.findViewById(R.id.year);
		NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(START_YEAR,END_YEAR);
		wv_year.setAdapter(numericWheelAdapter1);
		wv_year.setCyclic(true);
		wv_year.setLabel("年");
		// Wheel positions are offsets: the current year minus START_YEAR, the month minus 1 and
		// the day minus 1.
		wv_year.setCurrentItem(year - START_YEAR);
		final WheelView wv_month = (WheelView) mView.findViewById(R.id.month);
		NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1,12);
		wv_month.setAdapter(numericWheelAdapter2);
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(month - 1);
		final WheelView wv_day = (WheelView) mView.findViewById(R.id.day);
		wv_day.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (bigMonthList.contains(String.valueOf(month))) {
			NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1,31);
			wv_day.setAdapter(numericWheelAdapter3);
		} else if (littleMonthList.contains(String.valueOf(month))) {
			NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1,30);
			wv_day.setAdapter(numericWheelAdapter3);
		} else {
			// Gregorian leap rule for February: 2024 and 2000 get 29 days, while 1900 and 2023 get
			// 28.
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				{NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1,29);
				wv_day.setAdapter(numericWheelAdapter3);}
			else
				{NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1,28);
				wv_day.setAdapter(numericWheelAdapter3);}
		}
		wv_day.setLabel("日");
		wv_day.setCurrentItem(day - 1);
		getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
				wv_day.getCurrentItem(), true);
		dateDiscription.setText(" ");
		// 添加"年"监听
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			public void onChanged(   WheelView wheel, int oldValue,
					int newValue) {
				// A year change matters only for February, but the day range is rebuilt for
				// whatever month is selected, so it always matches the new year.
				int year_num = newValue + START_YEAR;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (bigMonthList.contains(String.valueOf(wv_month
						.getCurrentItem() + 1))) {
					NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1,31);
					wv_day.setAdapter(numericWheelAdapter3);
				} else if (littleMonthList.contains(String.valueOf(wv_month
						.getCurrentItem() + 1))) {
					NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1,30);
					wv_day.setAdapter(numericWheelAdapter3);
				} else {
					if ((year_num % 4 == 0 && year_num % 100 != 0)
							|| year_num % 400 == 0)
						{NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1,29);
						wv_day.setAdapter(numericWheelAdapter3);}
					else
						{NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1,28);
						wv_day.setAdapter(numericWheelAdapter3);}
				}
				getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
						wv_day.getCurrentItem(), true);
				dateDiscription.setText(" ");
			}
		};
		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onChanged(   WheelView wheel, int oldValue,
					int newValue) {
				// The month wheel index is zero-based, so newValue 1 means February, whose range
				// then depends on the year wheel.
				int month_num = newValue + 1;
				// 判断大小月及是否闰年,用来确定"日"的数据
				if (bigMonthList.contains(String.valueOf(month_num))) {
					NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1,31);
					wv_day.setAdapter(numericWheelAdapter3);
				} else if (littleMonthList.contains(String.valueOf(month_num))) {
					NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1,30);
					wv_day.setAdapter(numericWheelAdapter3);
				} else {
					if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
							.getCurrentItem() + START_YEAR) % 100 != 0)
							|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
						{NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1,29);
						wv_day.setAdapter(numericWheelAdapter3);}
					else
						{NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1,28);
						wv_day.setAdapter(numericWheelAdapter3);}
				}
				getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
						wv_day.getCurrentItem(), true);
				dateDiscription.setText(" ");
			}
		};
		// 添加"日"监听
		OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
			public void onChanged(   WheelView wheel, int oldValue,
					int newValue) {
				getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(),
						wv_day.getCurrentItem(), true);
				dateDiscription.setText(" ");
			}
		};
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);
		wv_day.addChangingListener(wheelListener_day);
		// Text sizes for the selected row, its neighbours, farther rows and the labels come from
		// dimension resources. They are set on each wheel before the dialog is shown.
		int textSize = (int) getResources().getDimension(R.dimen.cDate_font_size); // 当前字号
		wv_day.CURRENT_TEXT_SIZE = textSize; // 当前字号
		wv_month.CURRENT_TEXT_SIZE = textSize; // 当前字号
		wv_year.CURRENT_TEXT_SIZE = textSize; // 当前字号

		textSize = (int) getResources().getDimension(R.dimen.nDate_font_size); // 相邻字号
		wv_day.NEXT_TEXT_SIZE = textSize; // 相邻字号
		wv_month.NEXT_TEXT_SIZE = textSize; // 相邻字号
		wv_year.NEXT_TEXT_SIZE = textSize; // 相邻字号

		textSize = (int) getResources().getDimension(R.dimen.LDate_font_size); // 远离字号
		wv_day.LAST_TEXT_SIZE = textSize; // 远离字号
		wv_month.LAST_TEXT_SIZE = textSize; // 远离字号
		wv_year.LAST_TEXT_SIZE = textSize; // 远离字号

		textSize = (int) getResources().getDimension(R.dimen.LDate_font_size); // 标签字号
		wv_day.LABEL_SIZE = textSize; // 标签字号
		wv_month.LABEL_SIZE = textSize; // 标签字号
		wv_year.LABEL_SIZE = textSize; // 标签字号


		Button sure = (Button) mView.findViewById(R.id.btn_datetime_sure);
		Button cancel = (Button) mView
				.findViewById(R.id.btn_datetime_cancel);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// needWeek is false here, so the stored text is plain yyyy-MM-dd without a
				// weekday.
				String date = getDateStr(wv_year.getCurrentItem(),
						wv_month.getCurrentItem(), wv_day.getCurrentItem(),
						false);
				dateDiscription.setText(" ");
				// When the other end of the period is empty, the date is taken as is. Otherwise
				// DateUtil.isDateOneBigger3 compares start against end, and if it returns true the
				// field being set is cleared and a toast is shown instead.
				if (TimeType==1) {
					if (TextUtils.isEmpty(ed_time_end.getText().toString().trim())) {
						ed_time_start.setText(date);
					} else {
						if (DateUtil.isDateOneBigger3(date, ed_time_end.getText().toString().trim())) {
							Toast.makeText(JBAddActivity.this, "开始时间不能大于结束时间", Toast.LENGTH_SHORT).show();
							ed_time_start.setText("");
						} else {
							ed_time_start.setText(date);
						}
					}
				}else{
					if (TextUtils.isEmpty(ed_time_start.getText().toString().trim())) {
						ed_time_end.setText(date);
					} else {
						if (DateUtil.isDateOneBigger3(ed_time_start.getText().toString().trim(), date)) {
							Toast.makeText(JBAddActivity.this, "结束时间不能小于开始时间", Toast.LENGTH_SHORT).show();
							ed_time_end.setText("");
						} else {
							ed_time_end.setText(date);
						}
					}
				}
				
				dialog.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Window attributes are set after show, so the dialog sits at the bottom with no padding
		// and spans the full width.
		dialog.setContentView(mView);
		dialog.show();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = LayoutParams.MATCH_PARENT;
		lp.height = LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}

	private void setPop() {		
		// Being focusable with a background drawable lets the popup take touches and close on an
		// outside tap. The window behind is dimmed to 0.3 alpha while the popup is up.
		popWindow.setFocusable(true);	
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);	
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.3f; // 背景透明度
		getWindow().setAttributes(lp);// 1f 不透明 0f 透明
		// The dismiss listener restores full opacity however the popup closes, including an
		// outside tap or a back press.
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() { // popWindow 消失监听方法
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}
}
