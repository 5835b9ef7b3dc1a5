/*
 * Shows the detail of one request, identified by oddNum from the launching intent, and lets an
 * authorised reviewer edit per-item examine amounts before passing them on. The extras read in
 * loadInfo (status, isAllowExamine, oddNum, deptName, IsRead, examineId) decide which controls are
 * visible and which requests go out. getData fetches the detail through AsyncHttpHelper. The
 * handler field then fills the header texts and the review-record list, and through createList it
 * adds one row per item to addLinear. sendSubmit later reads those rows back by child position, so
 * the cell order built in createList and the indices used in sendSubmit must stay in step. A
 * failed response in any of the four handlers goes to alarmError, which shows a one-button dialog
 * kept in the shared selfOnlyDialog field.
 */
package com.priledor.view.shenhetai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.Empty_;
import com.belrara.model.ExamineItem;
import com.belrara.model.LingyongDetail;
import com.belrara.model.WuliaoItem;
import com.jieguanyi.R;
import com.priledor.view.ExamineAdapter;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 审核台进入的物料自购审核详情
 */
public class WuliaoZiGouExamineDetails extends Activity {

	private RadioButton backButton;
	private TextView sendButton;
	/**
	 * Item list from the last successful detail response; set by handler and iterated by
	 * createList to build one row per item.
	 */
	private List<WuliaoItem> wuliaoItems=null;
	
	/** 审核记录列表 */
	private ListView list_shenhe;
	private ExamineAdapter examineAdapter;
	/**
	 * Shared by reference with examineAdapter, so handler refills it in place with clear and
	 * addAll and then notifies the adapter.
	 */
	private List<ExamineItem> examineList;
	
	private Button top_cancel;
	private TextView btn_record;
	
	private TextView ysMoney,sqMoney,bdMoney;
	private TextView xiangmu_name,addTime,realName,useYearMonth,odd_num,peisong_time,danhao,xiangmu;//项目，申请时间，申请人，统计月份单号配送日期

	private LinearLayout addLinear,ly_dialog;
	/**
	 * Request number from the extras. It is sent as odd_num to load the detail, as oddNum to the
	 * reject call and as userId to SubmitActivity. On screen it appears with a ZG prefix, e.g.
	 * 1024 shows as ZG1024.
	 */
	private int oddNum;
	
	/**
	 * Together with isAllowExamine this picks the mode: editable amounts and visible submit/cancel
	 * only for status 1 with isAllowExamine 1, read-only otherwise; status 2 also enables the
	 * mark-read request.
	 */
	private int status=1;//审核状态
	private int isAllowExamine=0;//是否允许审核
	
	   private LinearLayout loadImgLinear;
	   /**
	    * Each new dialog overwrites this field, and every confirm listener dismisses whatever the
	    * field holds when clicked. It is package-visible so SelfOnlyDismissListener can reach it.
	    */
	   SelfOnlyDialog selfOnlyDialog;
	   /**
	    * IsRead and examineId come from the extras and feed only the mark-read request in
	    * loadInfo.
	    */
	   private int IsRead=0;
	   private int examineId=0;
	   
	/** 标记已读请求 返回结果 */
	   private Handler Dhandler = new Handler() {
		 
		// Only a null result is acted on, by passing the bundle's errorNum and msg to alarmError;
		// a successful mark-read changes nothing on screen.
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			Empty_ returnMsg = (Empty_) bundle.getSerializable("result");
			
			if (returnMsg == null)
			{
				int eroor = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(eroor, errorMsg);
			}
			
		}
	};
	
	/** 加载网络数据, 返回结果 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			// Hidden first so the loading overlay goes away on both success and failure.
			loadImgLinear.setVisibility(View.GONE);
			// 如果数据读取成功，则展示视图 ，否则提示网络错误
			Bundle bundle = msg.getData();
			LingyongDetail returnMsg = (LingyongDetail) bundle.getSerializable("result");
			
			if (returnMsg == null) {
				int eroor = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");

				alarmError(eroor, errorMsg);

			} 
			else
			{
				// The record button appears only when the server reports existing records; the
				// list inside the popup is shown only if those records are non-empty.
				if(returnMsg.getIsExistRecord()==0)
				{
					btn_record.setVisibility(View.GONE);
				}
				else
				{
					btn_record.setVisibility(View.VISIBLE);
					
					if(examineList!=null)
					{
						// Clearing before addAll makes a repeated response replace the records
						// instead of appending to them.
						examineList.clear();
					}
					if(returnMsg.getExamineList()!=null&&returnMsg.getExamineList().size()>0)
					{
						list_shenhe.setVisibility(View.VISIBLE);
						examineList.addAll(returnMsg.getExamineList());
						list_shenhe.setAdapter(examineAdapter);
						examineAdapter.notifyDataSetChanged();
					}
					else
					{
						list_shenhe.setVisibility(View.GONE);
					}
				}
				ysMoney.setText(returnMsg.getYsMoney());
				// An isColor of 0 keeps the requested amount in the menu colour; any other value
				// paints it red.
				if(returnMsg.getIsColor()==0)
				{
					sqMoney.setTextColor(getResources().getColor(R.color.menu_color));
				}
				else
				{
					sqMoney.setTextColor(getResources().getColor(R.color.red));
				}
				sqMoney.setText(returnMsg.getSqMoney());
				
				
				bdMoney.setText(returnMsg.getBdMoney());
				//申请时间
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				// Formats the add time as a four-digit year, two-digit month and two-digit day
				// joined by hyphens.
				String 	addTimeStr = format.format(returnMsg.getAddTime());
				addTime.setText(addTimeStr);
				//申请人
				realName.setText(returnMsg.getRealName());
				//领用统计月份
				useYearMonth.setText(returnMsg.getUseYearMonth());
				//配送时间
				peisong_time.setText(returnMsg.getPeisongDate());
				
				
			    wuliaoItems = returnMsg.getListItem();
			    
			    // Rows are built only for a non-null, non-empty item list; otherwise addLinear is
			    // left as it was.
			    if(wuliaoItems!=null&&wuliaoItems.size()>0)
				{
			    	createList(wuliaoItems);
				}
			}			
		}			
	};
  
	
	/** 加载网络数据, 返回点击取消结果 */
	private Handler handlerCancel = new Handler() {
		// Reject result: success shows a toast and closes the screen, failure goes to alarmError
		// and leaves it open.
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			// 如果数据读取成功，则展示视图 ，否则提示网络错误
			Bundle bundle = msg.getData();
			Empty_ returnMsg = (Empty_) bundle.getSerializable("result");

			if (returnMsg == null) {
				int eroor = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");

				alarmError(eroor, errorMsg);

			} else {
				Toast.makeText(WuliaoZiGouExamineDetails.this, "操作成功！", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	};
	/** 加载网络数据, 返回点击添加结果 */
	private Handler handlerAdd = new Handler() {
		// Same pattern as handlerCancel with a different toast: success closes the screen, failure
		// goes to alarmError.
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			// 如果数据读取成功，则展示视图 ，否则提示网络错误
			Bundle bundle = msg.getData();
			Empty_ returnMsg = (Empty_) bundle.getSerializable("result");

			if (returnMsg == null) {
				int eroor = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");

				alarmError(eroor, errorMsg);

			} else {
				Toast.makeText(WuliaoZiGouExamineDetails.this, "添加成功！", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	};
	
	/** 返回键， 结束当前窗口 */
	private OnClickListener backPage = new OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};


	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		
		LoginHandler.activity2 = this;
	    
		// requestWindowFeature must come before setContentView, or Android throws. setFeatureInt
		// then installs the custom title layout whose back, title and action views are looked up
		// next.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.shenhe_wuliao_zigou_add);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		TextView topBarTitle =(TextView)getWindow().findViewById(R.id.top_title);
		topBarTitle.setText("自购审核详情");
		
		backButton =(RadioButton)getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		
		// The action button is labelled 完成 and runs sendSubmit; loadInfo later decides whether it
		// is visible.
		sendButton = (TextView)findViewById(R.id.top_caozuo);
		sendButton.setText("完成");
		sendButton.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
				sendSubmit();
			}
		});
		top_cancel = (Button)findViewById(R.id.top_cancel);
		
		ysMoney = (TextView)findViewById(R.id.ysMoney);
		sqMoney = (TextView)findViewById(R.id.sqMoney);
		bdMoney = (TextView)findViewById(R.id.bdMoney);
		
		
		xiangmu_name = (TextView)findViewById(R.id.xiangmu_name);
		addTime = (TextView)findViewById(R.id.addTime);
		realName = (TextView)findViewById(R.id.realName);
		useYearMonth = (TextView)findViewById(R.id.useYearMonth);
		odd_num = (TextView)findViewById(R.id.odd_num);
		peisong_time = (TextView)findViewById(R.id.peisong_time);
		
		addLinear = (LinearLayout)findViewById(R.id.addLinear);
		
		btn_record = (TextView)findViewById(R.id.btn_record);
		ly_dialog = (LinearLayout)findViewById(R.id.ly_dialog);

		
		list_shenhe = (ListView)findViewById(R.id.list_shenhe);
		
		// List and adapter are created before loadInfo starts the detail request, so handler finds
		// them ready.
		examineList = new ArrayList<ExamineItem>();
		
		examineAdapter = new ExamineAdapter(WuliaoZiGouExamineDetails.this,examineList);
	
		loadImgLinear = (LinearLayout)findViewById(R.id.requestLinear);
		
		
	   
	   // Must run last, because it starts the detail request whose handler writes to every view
	   // found above.
	   loadInfo();

	}
	  private void loadInfo()
	  {
		  Bundle budlle = this.getIntent().getExtras();
	      // Without extras there is no request number to load, so the screen closes at once.
	      if(budlle== null)
	      {
	    	  finish();
	    	  return;
	      }
	      else
	      {
	    	  status=budlle.getInt("status");
	    	  isAllowExamine=budlle.getInt("isAllowExamine");
	    	  // Submit and cancel show only for status 1 with isAllowExamine 1. Submit is
	    	  // otherwise made INVISIBLE, which keeps its space in the title bar, while cancel is
	    	  // made GONE.
	    	  if(status==1)
	    	  {
	    		  if(isAllowExamine==1)
	    		  {
	    			  sendButton.setVisibility(View.VISIBLE);
	    			  top_cancel.setVisibility(View.VISIBLE);
	    		  }
	    		  else
	    		  {
	    			  sendButton.setVisibility(View.INVISIBLE);
	    			  top_cancel.setVisibility(View.GONE);
	    		  }
	    	  }
	    	  else
	    	  {
	    		  sendButton.setVisibility(View.INVISIBLE);
    			  top_cancel.setVisibility(View.GONE);
	    	  }
	    	  oddNum=budlle.getInt("oddNum");
	    	  //单号
	    	  odd_num.setText("ZG"+oddNum);
	    	  //项目名称
	    	  xiangmu_name.setText(budlle.getString("deptName"));
	    	 
	    	  
	    	  // The detail request needs only oddNum, so it is sent before IsRead and examineId
	    	  // are read.
	    	  getData();
	    	  IsRead=budlle.getInt("IsRead");
	    	  examineId=budlle.getInt("examineId");
	    	  
	    	  // Marks the record read only when status is 2 and IsRead is 0. The request carries
	    	  // examineId, doType 2 and type 6, and Dhandler reacts only to failures.
	    	  if(status==2&&IsRead==0)
	    	  {

			    	// 显示没有审核的数据  修改IsRead标记
	    		Map<String,String> requestParams = new HashMap<String,String>();
	    		
	    		//考核ID
	    		requestParams.put("examineId",examineId+"");

	    		//考核类型
	    		requestParams.put("doType",2+"");
	    		
	    		//申请类型
	    		requestParams.put("type","6");
	    		AsyncHttpHelper<Empty_> doLogin = new AsyncHttpHelper<Empty_>(
	    				WuliaoZiGouExamineDetails.this, Dhandler, "/examineMarkRead", Empty_.class, requestParams);
	    		doLogin.doGet();
	    	  }
	    	  
	    	  // Cancel does not call the server here: it opens SubmitActivity with status 2, the
	    	  // request number as userId and type 13.
	    	  top_cancel.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						Intent intent = new Intent(WuliaoZiGouExamineDetails.this,SubmitActivity.class);
						intent.putExtra("status", 2);
						intent.putExtra("userId",""+oddNum);
						intent.putExtra("type","13");
						startActivity(intent);					
					}

				});
	    	  // The button and the overlay toggle the same ly_dialog: the button shows it, and a
	    	  // tap anywhere on the overlay hides it.
	    	  btn_record.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						ly_dialog.setVisibility(View.VISIBLE);
					}
				});
	    	  
	    	  ly_dialog.setOnClickListener(new OnClickListener() {
					
					public void onClick(View v) {
						ly_dialog.setVisibility(View.GONE);
					}
				});
	      
	      }
		  
	  }
	
	  
	/*** 取消领用的 */
	private boolean  getCancel()
	{
		// handlerCancel hides this loading overlay again when the reject request answers.
		loadImgLinear.setVisibility(View.VISIBLE);
		// 传递参数到后台，进行取消操作
		// 取消领用
		Map<String, String> requestParams = new HashMap<String, String>();
		// 构造要提交的数据
		requestParams.put("oddNum", oddNum + "");

		requestParams.put("type", "2");

		// GET to /wuliaoExamineReject with oddNum and type 2; the returned boolean is false on
		// every path and carries no result.
		AsyncHttpHelper<Empty_> doLogin = new AsyncHttpHelper<Empty_>(WuliaoZiGouExamineDetails.this, handlerCancel, "/wuliaoExamineReject", Empty_.class, requestParams);
		doLogin.doGet();
		return false;
	}
	
	/*** 提交的 */
	private boolean  sendSubmit()
	{
		// Only LinearLayout children are read as rows, so the one-pixel separator Views that
		// createList adds after each row are skipped.
		int child = addLinear.getChildCount();
		String varDate = "";
		String varDateCanPei = "";
		boolean isOKInformation = false;
		for (int m = 0; m < child; m++) {
			View v = addLinear.getChildAt(m);
			
			if (v instanceof LinearLayout)
			{ 
				ViewGroup groupL = (ViewGroup) v;
				
				
				// Child 0 is the name cell, whose tag is the item id as a Long, turned into a
				// string here.
				String id_Json = "" +  groupL.getChildAt(0).getTag();
				
				String exa_Json="";
				String examio_Json="";
				
				// 申请 
				exa_Json =   "" + ( (EditText)(groupL.getChildAt(6))).getTag();
				// Child 6 is the examine cell. sendButton is clickable only for status 1 with
				// isAllowExamine 1, the one case where createList puts an EditText there, so the
				// cast holds. The tag is the original amount and the text is the entered amount.
				examio_Json =   ( ( (EditText)(groupL.getChildAt(6))).getText() + "" ) ;
				// Blank rows are skipped and add nothing to either list.
				if(examio_Json=="" || examio_Json.length()<=0)
				{
					continue;
				}
				else
				{

					// 写到varDate中  跟申请数量供判断
					varDate += "" + id_Json  + ","; 
					// The ids and amounts form parallel comma-terminated lists. For example, id 12
					// with entry 3 and id 15 with entry 5 give "12,15," and "3,5,".
					varDateCanPei += "" + examio_Json + ",";
		
					
					// The entered amount may not exceed the original amount in the tag; one that
					// does not parse as int counts as exceeding it.
					boolean over;
					try {
						// E.g. tag 5 with entry 7 is over; entries of 5 or 0 pass. The first
						// failing row stops the loop, and the partly built lists are dropped.
						over = Integer.parseInt(examio_Json) > Integer.parseInt(exa_Json);
					} catch (NumberFormatException e) {
						over = true;
					}
					if (over) {
						// The field is replaced before show, so this dialog's confirm listener
						// dismisses this same dialog.
						this.selfOnlyDialog = new SelfOnlyDialog(this);
						selfOnlyDialog.setTitle(" ");
						selfOnlyDialog.setMessage("申请数量不能大于原数量");
						selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
							public void onYesOnlyClick() {
								selfOnlyDialog.dismiss();
							}
						});
						selfOnlyDialog.show();
						return false;
					}
					isOKInformation=true;
				}
			}
	    }
		// This is set only by a non-blank row that passed the check; if no such row exists,
		// nothing is submitted.
		if(!isOKInformation)
		{
			this.selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("至少有一项输入");
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();

				}
			});
			selfOnlyDialog.show();
			 return false;
		}
		   	
		   // The submission itself happens in SubmitActivity, with status 3, the two lists as Str1
		   // and Str2, and type 13. This screen is not finished and stays behind it.
		   Intent intent = new Intent(WuliaoZiGouExamineDetails.this,SubmitActivity.class);
		   intent.putExtra("status", 3);
		   intent.putExtra("Str1", varDate+"");
		   intent.putExtra("Str2", varDateCanPei+"");
		   intent.putExtra("type","13");
		   startActivity(intent);

		
		return false;
	}
	
	
	/***  获取详情  */
	private void getData()
	{
		Map<String,String> requestParams = new HashMap<String,String>();
		
		//单号Id
		requestParams.put("odd_num",oddNum+"");

		// The response arrives in handler, which expects a LingyongDetail under the result key or
		// an error code otherwise.
		AsyncHttpHelper<LingyongDetail> doLogin = new AsyncHttpHelper<LingyongDetail>(
				WuliaoZiGouExamineDetails.this, handler, "/zigouDetails", LingyongDetail.class, requestParams);
		doLogin.doGet();
	}
	
	/***  创建列表   */
	private boolean createList(List<WuliaoItem>  list)
	{
				// 动态创建表目
			    TextView VName = (TextView)findViewById(R.id.view1);
			    // The headers view1 to view8 are in column order. Each new cell takes the current
			    // pixel width of the header at the same position, so rows line up under them.
			    TextView VVersion = (TextView)findViewById(R.id.view2);
			    TextView VSpec = (TextView)findViewById(R.id.view3);
			    TextView  VUnitPrice= (TextView)findViewById(R.id.view4);
			    TextView  VQuantity= (TextView)findViewById(R.id.view5);
			    TextView  VUseSum= (TextView)findViewById(R.id.view6);
			    TextView  VExamin= (TextView)findViewById(R.id.view7);
			    TextView  VSupplier= (TextView)findViewById(R.id.view8);
			    
		        // Cells are added in a fixed order: name, version, spec, unit, price, use sum,
		        // examine, supplier. Each branch below adds exactly one examine cell, so it is
		        // child 6 of the row; sendSubmit relies on indices 0 and 6.
		        for(int i=0;i<wuliaoItems.size();i++)
		        {
		        	WuliaoItem item = wuliaoItems.get(i);
		        	// 创建表项横向容器  
		        	LinearLayout linear = new LinearLayout(this);
		        	
		        	// Each row fills the container width and is as tall as its tallest cell; most
		        	// cells get a 6-pixel top margin.
		        	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		        	
		        	linear.setLayoutParams(params);
		        	
		        	linear.setOrientation(LinearLayout.HORIZONTAL);
		        	
					// 设置名称
					TextView tv = new TextView(this);
					LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(VName.getWidth(),LinearLayout.LayoutParams.WRAP_CONTENT);
					
					params1.setMargins(0, 6, 0, 0);
					tv.setLayoutParams(params1);
					//设置ID
					tv.setTag(Long.valueOf(item.getId()));
					//设置展示的名称
					tv.setText(item.getM_name());
					tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);					
					// Long names are cut with an ellipsis instead of wrapping onto a second line.
					tv.setSingleLine(true);
					tv.setEllipsize(TextUtils.TruncateAt.END);
					linear.addView(tv);

					// 设置版本
					TextView tv1 = new TextView(this);
					LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(VVersion.getWidth(),LinearLayout.LayoutParams.WRAP_CONTENT);
					params2.setMargins(0, 6, 0, 0);
					tv1.setLayoutParams(params2);
					tv1.setText(item.getVersion());
					tv1.setSingleLine(true);
					tv1.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					tv1.setEllipsize(TextUtils.TruncateAt.END);
					linear.addView(tv1);
					
					// 设置型号
					TextView tv2 = new TextView(this);
					LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(VSpec.getWidth(),LinearLayout.LayoutParams.WRAP_CONTENT);
					params3.setMargins(0, 6, 0, 0);
					tv2.setLayoutParams(params3);
					
					
					tv2.setText(item.getSpec());
					tv2.setSingleLine(true);
					tv2.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					tv2.setEllipsize(TextUtils.TruncateAt.END);
					linear.addView(tv2);
					
					// 设置单位
					TextView tv3 = new TextView(this);
					LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(VUnitPrice.getWidth(),
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params4.setMargins(0, 6, 0, 0);
					tv3.setLayoutParams(params4);
					
					tv3.setText(item.getUnitName());
					tv3.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					tv3.setSingleLine(true);
					tv3.setEllipsize(TextUtils.TruncateAt.END);
					linear.addView(tv3);
					
					// 设置单价
					TextView tv4 = new TextView(this);
					LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(VQuantity.getWidth(),
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params5.setMargins(0, 6, 0, 0);
					tv4.setLayoutParams(params5);
					tv4.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					tv4.setText(item.getPrice()+"");
					tv4.setEllipsize(TextUtils.TruncateAt.END);
					linear.addView(tv4);
					
					// 设置领用
					TextView tv5 = new TextView(this);
					LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(VUseSum.getWidth(),
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params6.setMargins(0, 6, 0, 0);
					tv5.setLayoutParams(params6);
					tv5.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					tv5.setText(item.getUse_sum()+"");
					linear.addView(tv5);
					
					// The examine cell is plain text when status is 1 with isAllowExamine 0, and
					// for any status other than 1. Only status 1 with isAllowExamine 1 gets an
					// editable field.
					if(status==1)
					{
						//是审核台过来的
						if(isAllowExamine==0)
						{
							// 设置审核    0的时候要显示
							TextView tv6 = new TextView(this);
							LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(VExamin.getWidth(),
									LinearLayout.LayoutParams.WRAP_CONTENT);
							
							tv6.setLayoutParams(params7);
							tv6.setText(item.getExamine_sum()+"");
							tv6.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
							linear.addView(tv6);
						}
						else
						{
							
							// 设置审核    为用户第一次进来的时候status==1 展示列表
							
							EditText et1 = new EditText(this);
							LinearLayout.LayoutParams params2_6 = new LinearLayout.LayoutParams(
								VExamin.getWidth(),
									LinearLayout.LayoutParams.WRAP_CONTENT);
							et1.setLayoutParams(params2_6);
							et1.setTextSize(13.0f);
							et1.setBackgroundResource(R.drawable.bg_edittext);
							// 这里用tag把具体数据传递过去
							et1.setTag(item.getExamine_sum() + "");
							et1.setText(item.getExamine_sum() + "");
							// Opens a numeric keyboard with a Done action. The field can still be
							// cleared, and sendSubmit treats a cleared field as no entry.
							et1.setInputType(InputType.TYPE_CLASS_NUMBER);
							et1.setImeOptions(EditorInfo.IME_ACTION_DONE);
							linear.addView(et1);
							
						}
					}
					else
					{
						TextView tv6 = new TextView(this);
						LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(VExamin.getWidth(),
								LinearLayout.LayoutParams.WRAP_CONTENT);
						
						tv6.setLayoutParams(params7);
						tv6.setText(item.getExamine_sum()+"");
						tv6.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
						linear.addView(tv6);
					}

					// 设置供应商
					TextView tv7 = new TextView(this);
					LinearLayout.LayoutParams params9 = new LinearLayout.LayoutParams(VSupplier.getWidth(),
							LinearLayout.LayoutParams.WRAP_CONTENT);
					params9.setMargins(0, 6, 0, 0);
					tv7.setLayoutParams(params9);
					tv7.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
					tv7.setText(item.getSupplierName()+"");
					linear.addView(tv7);
					

	 	            addLinear.addView(linear); 
		        	
					// 创建分隔线
					View myView1 = new View(this);
					
					myView1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,1));
					myView1.setBackgroundColor(getResources().getColor(R.color.gray));			
			 	           
		 	        addLinear.addView(myView1);
		        }
			    
			    
			    return false;
		

	}
	

	/**错误提示框*/
	public void alarmError(int errorNum,String errorInfo)
	{
		// Only codes 3 and 4 show anything. Code 3 just informs; code 4 also opens LoginActivity
		// after the user confirms. Any other code is ignored.
		if(errorNum==3)
		{
			this.selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorInfo);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();

				}
			});
			selfOnlyDialog.show();
		}
		else if(errorNum==4)
		{
			this.selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorInfo);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					// LoginActivity is started on top; this screen is not finished.
					Intent intent = new Intent(WuliaoZiGouExamineDetails.this, LoginActivity.class);
					startActivity(intent);

				}
			});
			selfOnlyDialog.show();
			
		}
	}
	/** 捕捉返回事件按钮 */ 
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// Back finishes the screen directly. The method returns false for every key, back
		// included.
		if(keyCode== KeyEvent.KEYCODE_BACK){
			finish();
		}
		return false; 
	}
	
}
