/*
 * Screen for adding one self-purchase material entry. It reads useYearMonth and oddNum from the
 * launching intent and loads material categories from /wuliaoCategoryQry into a bottom popup list.
 * After checking the form fields it submits them either to /addZigou (when oddNum is "0") or to
 * /zigouDetailsAdd. Each request's answer arrives in its own Handler: failures go to alarmError,
 * and successes return an order number through setResult with code 60 and finish the activity. The
 * popup only exists after the category response arrives, so setPop silently does nothing before
 * then.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.Empty_;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.belrara.model.WuliaoItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfDialog.onNoOnclickListener;
import com.rentarex.util.SelfDialog.onYesOnclickListener;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All network callbacks touch views directly; this works because each Handler below is created
 * during construction on the main thread and is therefore bound to its looper.
 */
public class ZiGouAddActivity extends Activity{

	private RadioButton backButton;
	private TextView topTitle;
	private LinearLayout loadImgLinear;
	private LinearLayout main_ry;
	
	//控件
	private EditText name,spec,sum,gys;
	private EditText unit;
	private EditText version;
	private EditText Tprice;
	private TextView leixing;
	
	/**
	 * Screen size in pixels is read once in onCreate and used only to size the category popup.
	 */
	private int screenWidth;
	private int screenHeight;
	private Button send;
	/**
	 * Filled only when a row in the category popup is tapped, then sent as the categoryId request
	 * parameter.
	 */
	private int categoryId;
	/**
	 * Passed to setResult as the result code, not used as a request code for starting activities.
	 */
	private int RequestCode = 60;
	/**
	 * Stays null until TypeHandler receives a successful category response, which is why setPop
	 * checks for null first.
	 */
	private PopupWindow popWindow;
	private SimpleAdapter popAdapter;
	private Button confirmButton;
	private Button cancelButton;
	private ListView4ScrollView popListView;
	/**
	 * Inflated once in loadInfo; TypeHandler wraps this same view in a new PopupWindow on each
	 * category response.
	 */
	private View popView = null;
	//自定义
	private SelfOnlyDialog selfOnlyDialog;
	private SelfDialog selfDialog;
	
	//引用类类型
	private List<NameItem> nameList;
	List<WuliaoItem> listItem =new ArrayList<WuliaoItem>();
	private List<NameItem> nameItems;
	private int m_id;
	/**
	 * Holds the order number returned by /addZigou, which is handed back to the caller.
	 */
	private String danhao;
	private String useYearMonth;   //每月的采购单
	private int price,use_sum;
	private String leixingName;
	/**
	 * "0" selects the create-new-order path (sendSubmit); any other value is treated as an
	 * existing order number and selects sendSubmits.
	 */
	private String oddNum;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    // 将当前已启动的activity加入集合  
	    ExitApp.getInstance().addActivity(this);

		//改变标题栏
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// requestWindowFeature must run before setContentView, and setFeatureInt must run after
		// it, or the custom title bar is not applied.
		setContentView(R.layout.wuliao_zigou_add);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		//临时按钮
		Button tempButton = (Button) getWindow().findViewById(R.id.top_caozuo);
		// The right-hand title button from the shared title layout has no role here, so it is
		// hidden but still takes up space.
		tempButton.setVisibility(View.INVISIBLE);
		screenWidth = getWindowManager().getDefaultDisplay().getWidth(); // 屏幕宽
        screenHeight = getWindowManager().getDefaultDisplay().getHeight(); // 屏幕高
		
        // Loading indicator; shown right before each submit request and hidden again by both
        // submit handlers whatever the outcome.
        loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		loadInfo();
	}

	
	//加载信息
	private void loadInfo(){
		//获取数据
		Bundle bundle = this.getIntent().getExtras();
		// Without extras, the user is sent to ZiGouShenQing and this screen closes; none of the
		// form views get wired, so the rest of this class is never exercised.
		if (bundle == null){
			startActivity(new Intent(ZiGouAddActivity.this, ZiGouShenQing.class));
			this.finish();
		}else{
			useYearMonth = bundle.getString("useYearMonth");
			oddNum = bundle.getString("oddNum");
			main_ry=(LinearLayout)findViewById(R.id.main_ry);
			name = (EditText) findViewById(com.hekr.push.R.id.name);
			unit = (EditText) findViewById(R.id.unit);
			spec=(EditText) findViewById(R.id.spec);
			version=(EditText) findViewById(com.hekr.push.R.id.version);
			Tprice=(EditText) findViewById(R.id.price);
			sum = (EditText) findViewById(R.id.sum);
			gys=(EditText)findViewById(R.id.gys);
			send=(Button)findViewById(R.id.send);
			send.setOnClickListener(new OnClickListener(){ //保存信息
				@Override
				public void onClick(View v) {
					// Route choice: "0" means no order exists yet, so a new one is created;
					// otherwise a detail line is added to the given order.
					if(oddNum.equals("0")){
						sendSubmit();
					}else{
						sendSubmits();	
					}
				}    			
			});	
			leixing=(TextView)findViewById(R.id.leixing);
			leixing.setOnClickListener(new OnClickListener(){ //获取物料类型
				@Override
				public void onClick(View v) {
					setPop();  	
				}    			
			});
			// Inflated with no parent because it becomes the content of a PopupWindow rather than
			// part of this layout.
			popView = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
			//获取显示表的ID
			popListView = (ListView4ScrollView) popView.findViewById(R.id.listview_pop);
			
			// Confirm and cancel both just close the popup and undo the background dimming applied
			// in setPop.
			confirmButton = (Button) popView.findViewById(R.id.v);
			confirmButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					popWindow.dismiss();
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
				}
			});
			cancelButton = (Button) popView.findViewById(R.id.cancelButton);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					popWindow.dismiss();
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
				}
			});
			
			//设置标题
			topTitle.setText("新增物料");
			// Called last so that popView and popListView already exist when TypeHandler fills
			// them.
			getData();
		}
	}
	
	//*********************获取物料类型**********************//
	private void getData(){		
		//获取物料类型
		HashMap<String, String> map = new HashMap<String, String>();
		//请求参数
    	AsyncHttpHelper<NameList> asyncHttpHelper = new AsyncHttpHelper<NameList>(this, TypeHandler, "/wuliaoCategoryQry", NameList.class, map);
    	// Sends an empty parameter map; the outcome arrives in TypeHandler as a Message whose
    	// Bundle holds either "result" or "errorNum" and "msg".
    	asyncHttpHelper.doGet();
	}
	
	//请求结果
    private Handler TypeHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			NameList types = (NameList) bundle.getSerializable("result");
			// A missing result means the request failed, so the error code and message are shown
			// instead of building the list.
			if (types == null){
				int errorNum = bundle.getInt("errorNum");
				String msg1 = bundle.getString("msg");
				alarmError(errorNum, msg1);
			}else{
				nameList = types.getNameList();
				
				//下拉表
				List<Map<String, String>> dataList = new ArrayList<Map<String,String>>();
				// Builds one map per category under key "view1", matching the adapter's from/to
				// mapping to R.id.tv_view. If there are more than three categories, the popup
				// height is capped at a third of the screen (1920 px tall gives 640 px). Otherwise
				// it wraps its content.
				if(nameList!=null){
					for (int i = 0; i < nameList.size(); i++) {
						NameItem item = nameList.get(i);
						Map<String, String> map = new HashMap<String, String>();
						map.put("view1", item.getName());
						dataList.add(map);
					}
				}
				
				
				//是否需要滚动
                if (nameList != null && nameList.size() > 3) {
                    // 需要滚动，限制弹窗高度为屏幕的三分之一
                    popWindow = new PopupWindow(popView, screenWidth, screenHeight / 3);
                } else {
                    // 不需要，高度自适应
                    popWindow = new PopupWindow(popView, screenWidth, LayoutParams.WRAP_CONTENT);
                }
				
				// Adapter rows keep the order of nameList, so a clicked position can index
				// nameList directly.
				popAdapter = new SimpleAdapter(ZiGouAddActivity.this, dataList, R.layout.pop_list_item, new String[]{"view1"}, new int[]{R.id.tv_view}) {
				};
                popListView.setAdapter(popAdapter);
                popListView.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    	// Stores the chosen category's id for submission; the displayed name below
                    	// is what satisfies the "select a type" check.
                    	categoryId = (int) nameList.get(position).getDataId();
                    	leixingName = nameList.get(position).getName();
                    	leixing.setText(leixingName);
                    	// Dismissing also fires the dismiss listener from setPop, which restores
                    	// full window opacity.
                    	popWindow.dismiss();
                        WindowManager.LayoutParams lp = getWindow().getAttributes(); 
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                      }
                });
			}
		}
		
	};
	
	
    //******************** 自购发送 *********************//
    //显示加载视屏
    private void sendSubmit(){
    	//验证字段
    	if (name.getText().length() == 0){
    		// Checks run in order: name, type, quantity present, quantity not "0", price. The
    		// first failure shows a one-button dialog and stops. Only the exact trimmed text "0"
    		// is rejected here, so "00" would pass.
    		selfOnlyDialog = new SelfOnlyDialog(this);
    		selfOnlyDialog.setTitle(" ");
    		selfOnlyDialog.setMessage("请输入名称！");
    		selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
    			@Override
    			public void onYesOnlyClick() {
    				selfOnlyDialog.dismiss();
    			}
    		});
    		selfOnlyDialog.show();
    	}else if (leixing.getText().length() == 0){
    		selfOnlyDialog = new SelfOnlyDialog(this);
    		selfOnlyDialog.setTitle(" ");
    		selfOnlyDialog.setMessage("请选择类型！");
    		selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
    			@Override
    			public void onYesOnlyClick() {
    				selfOnlyDialog.dismiss();
    			}
    		});
    		selfOnlyDialog.show();
    	}else if (sum.getText().length() == 0){
    		selfOnlyDialog = new SelfOnlyDialog(this);
    		selfOnlyDialog.setTitle(" ");
    		selfOnlyDialog.setMessage("请输入物料数量！");
    		selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
    			@Override
    			public void onYesOnlyClick() {
    				selfOnlyDialog.dismiss();
    			}
    		});
    		selfOnlyDialog.show();
    	}else if (sum.getText().toString().trim().equals("0")){
    		selfOnlyDialog = new SelfOnlyDialog(this);
    		selfOnlyDialog.setTitle(" ");
    		selfOnlyDialog.setMessage("数量不能为0，请重新输入！");
    		selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
    			@Override
    			public void onYesOnlyClick() {
    				selfOnlyDialog.dismiss();
    			}
    		});
    		selfOnlyDialog.show();
    	}else if (Tprice.getText().length() == 0){
    		selfOnlyDialog = new SelfOnlyDialog(this);
    		selfOnlyDialog.setTitle(" ");
    		selfOnlyDialog.setMessage("请输入物料价格！");
    		selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
    			@Override
    			public void onYesOnlyClick() {
    				selfOnlyDialog.dismiss();
    			}
    		});
    		selfOnlyDialog.show();
    	}else{
    		// The indicator is shown before the request starts; handlerAdd hides it.
    		loadImgLinear.setVisibility(View.VISIBLE);
          	//发送信息到控制端
        	Map<String, String> bbsMap = new HashMap<String, String>();
        	bbsMap.put("name", name.getText().toString());
        	// categoryId is sent as text; it is still 0 if no popup row was ever tapped.
        	bbsMap.put("categoryId", categoryId + "");
        	bbsMap.put("unit", unit.getText().toString());
        	bbsMap.put("spec", spec.getText().toString());
        	bbsMap.put("version", version.getText().toString());
        	// Price is trimmed before sending, while the other text fields go as typed.
        	bbsMap.put("price", Tprice.getText().toString().trim());
        	bbsMap.put("sum", sum.getText().toString());
        	// Concatenation turns a null useYearMonth into the string "null" rather than failing.
        	bbsMap.put("useYearMonth", useYearMonth+"");
        	bbsMap.put("supplierName", gys.getText().toString());
        	// isNew is always sent as "1" on this path.
        	bbsMap.put("isNew", 1+"");
        	AsyncHttpHelper<Empty_> httpHelper = new
        	AsyncHttpHelper<Empty_>(this, handlerAdd, "/addZigou", Empty_.class,bbsMap);
        	// The response is handled by handlerAdd.
        	httpHelper.doGet();  
    	}	
    }
    
    //处理返回参数
    private Handler handlerAdd = new Handler() {
		public void handleMessage(Message msg) {
			// Hidden first so the indicator disappears on both success and failure.
			loadImgLinear.setVisibility(View.GONE);
			
			Bundle bundle = msg.getData();
			Empty_ types1 = (Empty_) bundle.getSerializable("result");
			if (types1 == null){
				int errorNum = bundle.getInt("errorNum");
				String msg1 = bundle.getString("msg");
				alarmError(errorNum, msg1);
			}else{
				// On success the response message carries the new order number, which is returned
				// to the caller as the oddNum extra.
				danhao = types1.getMsg();
				
				Toast.makeText(ZiGouAddActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
				//返回数据给自购申请页面
				Intent intent = new Intent();
				intent.putExtra("oddNum", danhao);
				// The result must be set before finish() so the calling activity receives it.
				setResult(RequestCode, intent);
				ZiGouAddActivity.this.finish();
			}
		}
	};
    
    
    //***********************批量保存自购申请*************************//
   //显示加载视屏
    private void sendSubmits(){
    	//验证字段
    	if (name.getText().length() == 0){
    		// This check order differs from sendSubmit: price comes before quantity, and a
    		// quantity of "0" is not rejected.
    		selfOnlyDialog = new SelfOnlyDialog(this);
    		selfOnlyDialog.setTitle(" ");
    		selfOnlyDialog.setMessage("请输入名称！");
    		selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
    			@Override
    			public void onYesOnlyClick() {
    				selfOnlyDialog.dismiss();
    			}
    		});
    		selfOnlyDialog.show();
    	}else if (leixing.getText().length() == 0){
    		selfOnlyDialog = new SelfOnlyDialog(this);
    		selfOnlyDialog.setTitle(" ");
    		selfOnlyDialog.setMessage("请选择类型！");
    		selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
    			@Override
    			public void onYesOnlyClick() {
    				selfOnlyDialog.dismiss();
    			}
    		});
    		selfOnlyDialog.show();
    	}else if (Tprice.getText().length() == 0){
    		selfOnlyDialog = new SelfOnlyDialog(this);
    		selfOnlyDialog.setTitle(" ");
    		selfOnlyDialog.setMessage("请输入物料价格！");
    		selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
    			@Override
    			public void onYesOnlyClick() {
    				selfOnlyDialog.dismiss();
    			}
    		});
    		selfOnlyDialog.show();
    	}else if (sum.getText().length() == 0){
    		selfOnlyDialog = new SelfOnlyDialog(this);
    		selfOnlyDialog.setTitle(" ");
    		selfOnlyDialog.setMessage("请输入物料数量！");
    		selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
    			@Override
    			public void onYesOnlyClick() {
    				selfOnlyDialog.dismiss();
    			}
    		});
    		selfOnlyDialog.show();
    	}else{
    		loadImgLinear.setVisibility(View.VISIBLE);
    		
    		//自购单详情信息的添加
  			Map<String, String> bbsMap = new HashMap<String, String>();
  			// odd_num attaches this detail to the existing order; unlike sendSubmit, no
  			// supplierName is sent.
  			bbsMap.put("odd_num", oddNum + "" );
  			bbsMap.put("name", name.getText().toString());
        	bbsMap.put("categoryId", categoryId + "");
        	bbsMap.put("unit", unit.getText().toString());
        	bbsMap.put("spec", spec.getText().toString());
        	bbsMap.put("version", version.getText().toString());
        	bbsMap.put("price", Tprice.getText().toString().trim());
        	bbsMap.put("sum", sum.getText().toString());
        	bbsMap.put("useYearMonth", useYearMonth+"");
        	bbsMap.put("isNew", 1+"");
      		AsyncHttpHelper<Empty_> httpHelper = new
      	 	AsyncHttpHelper<Empty_>(this, handlerAdd1, "/zigouDetailsAdd", Empty_.class,bbsMap);
      		// The response is handled by handlerAdd1.
      		httpHelper.doGet(); 
    	}	
    }
    
    //处理返回参数
    private Handler handlerAdd1 = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			
			Bundle bundle = msg.getData();
			Empty_ types1 = (Empty_) bundle.getSerializable("result");
			if (types1 == null){
				int errorNum = bundle.getInt("errorNum");
				String msg1 = bundle.getString("msg");
				alarmError(errorNum, msg1);
			}else{
				
				Toast.makeText(ZiGouAddActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
				//返回数据给自购申请页面
				Intent intent = new Intent();
				// The order already exists, so the incoming oddNum is echoed back instead of a
				// value from the response.
				intent.putExtra("oddNum", oddNum);
				setResult(RequestCode, intent);
				ZiGouAddActivity.this.finish();
			}
		}
	};
    
    //******************** 返回代码 *********************//
	  public void alarmError(int errorNum, String msg){
			// Code 4 only shows the message. Code 3 shows it and opens LoginActivity on confirm,
			// leaving this screen in the back stack. Any other code shows nothing.
			if (errorNum == 4){
				selfOnlyDialog = new SelfOnlyDialog(this);
				selfOnlyDialog.setTitle(" ");
				selfOnlyDialog.setMessage(msg);
				selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
					@Override
					public void onYesOnlyClick() {
						selfOnlyDialog.dismiss();
					}
				});
				selfOnlyDialog.show();
			}else if (errorNum == 3){
				selfOnlyDialog = new SelfOnlyDialog(this);
				selfOnlyDialog.setTitle(" ");
				selfOnlyDialog.setMessage(msg);
				selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
					@Override
					public void onYesOnlyClick() {
						selfOnlyDialog.dismiss();
						Intent mainIntent = new Intent(ZiGouAddActivity.this,
			                	LoginActivity.class);
			                	ZiGouAddActivity.this.startActivity(mainIntent);
					}
				});
				selfOnlyDialog.show();
			}
	  	}
		
		/**
		 * The title-bar back button goes through a confirmation dialog instead of closing
		 * directly.
		 */
		private OnClickListener backPage = new OnClickListener(){
			public void onClick(View v){
				//退出提醒
				back();
			}
		};
		
		//退出提醒
		private void back(){
			// Confirming finishes without calling setResult, so the caller gets the default
			// cancelled result and no order number.
			selfDialog = new SelfDialog(this);
			selfDialog.setTitle("提示");
			selfDialog.setMessage("退出此次编辑?");
			selfDialog.setYesOnclickListener("确定", new onYesOnclickListener() {
				@Override
				public void onYesClick() {
					selfDialog.dismiss();
					ZiGouAddActivity.this.finish();
				}
			});
			selfDialog.setNoOnclickListener("取消",
					new onNoOnclickListener() {
						@Override
						public void onNoClick() {
							selfDialog.dismiss();
						}
					});
			selfDialog.show();
		}
		

	  /**
	     * 出现弹出窗口
	     */
	    private void setPop() {
	        // Before the category response arrives the popup does not exist, so tapping the type
	        // field does nothing.
	        if (popWindow == null) {
	            return;
	        }
	        // 使弹出窗口可获得焦点
	        popWindow.setFocusable(true);
	        // 设置背景，点击窗口外部可关闭
	        popWindow.setBackgroundDrawable(new BitmapDrawable());
	        // 显示窗口
	        popWindow.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);

	        // 设置背景的透明度
	        WindowManager.LayoutParams lp = getWindow().getAttributes();  
	        // Dims the activity to 30% opacity while the popup is open; the listener below and
	        // both popup buttons restore it to 1.
	        lp.alpha = 0.3f;  
	        getWindow().setAttributes(lp);
	        
	        // 设置PopupWindow的消失监听
	        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
	            // Registered again on each show, replacing the earlier listener, so dismissal by
	            // an outside touch also restores opacity.
	            @Override
	            public void onDismiss() {
	                WindowManager.LayoutParams lp = getWindow().getAttributes();  
	            lp.alpha = 1f;  
	            getWindow().setAttributes(lp); 
	            }
	        });        
	    }
}
