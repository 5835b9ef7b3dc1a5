/*
 * Builds a material request form that starts filled in from an earlier request. It reads the
 * request number, month, limit rule and month options from the launching intent, then fetches the
 * earlier request's lines, the material catalogue and the categories. Each line becomes a
 * hand-built row of views in addLinear, tagged with its position in wuliaoItems so the rows and
 * the list stay matched. Quantity edits update a running total when prices are shown. Submitting
 * reads ids, prices and quantities back out of the rows, checks them, may ask for a delivery date
 * first, and posts them to /lingyongAdd.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.belrara.model.Empty_;
import com.belrara.model.LingyongDetail;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.belrara.model.OddNum;
import com.belrara.model.WuliaoItem;
import com.belrara.model.WuliaoList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShenqingCopyAdd extends Activity {


	private RadioButton backButton;
	private Button top_caozuo;
	private TextView TVmonth;
	private RelativeLayout main_ry;
	private TextView set,add;
	private PopupWindow  popWindow;
	private SimpleAdapter popAdapter;
	private ListView4ScrollView popListView;
	private LinearLayout addLinear;

	private LinearLayout optionLinear;
	private PopupWindow optiongWindow;

	private LinearLayout loadImgLinear;
	//记录detailId，用于提交 如果从物料库选取若干物料，对应的物料需要放到wuliaoItems里
	private List<WuliaoItem> wuliaoItems;
	/**
	 * Request code for the material picker; onActivityResult only acts on results that carry this
	 * value.
	 */
	private int RequestCode = 80;
	private int type = 1;
	private Button confirmButton,cancelButton;
	private TextView jine;
	private List<NameItem> nameList;

	private View optionPopup = null;

	private int oddNum;
	private String oddNumStr;

	private TextView tv_prive;
	private DecimalFormat df;
	private Dialog dialog;
	private String peisongDate;
	private String useYearMonth;
	private int limitType;
	private String msgs;

	/**
	 * Material catalogue from /wuliaoQry; getSelectedData reads entries from it by the index of
	 * the option tapped.
	 */
	List<WuliaoItem> listItem = null;
	/**
	 * Number of rows built in the last rebuild; it is reset to wuliaoItems.size() before each loop
	 * that calls createLinear.
	 */
	private int createSum = 0;
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;
	private int screenWidth;
	private int screenHeight;
	private int listIndex = 0;//记录列表选项下标

	private View popView = null;

	/**
	 * Set from the fetched request; 1 shows tv_prive with the order total, any other value hides
	 * it everywhere the total is drawn.
	 */
	private int isShowPrice = 0;
	//月份选择弹窗
	private List<NameItem> monthList;
	/**
	 * Sets up the custom title bar, the submit button, the month popup and the row container, then
	 * hands off to loadInfo, which needs popView and popListView to exist already.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.shenqing_add);

		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);


		TextView top_title = (TextView) this.getWindow().findViewById(R.id.top_title);
		top_title.setText("物料申请");

		top_caozuo = (Button) this.getWindow().findViewById(R.id.top_caozuo);
		top_caozuo.setText("提交");
		top_caozuo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The limit rule comes from the intent at first and is replaced whenever a month
				// is picked in the popup. Rule 2 asks for confirmation with msgs before going on.
				// Rule 3 only shows msgs and never submits. Any other value goes straight on.
				if(limitType == 2){
					selfDialog = new SelfDialog(ShenqingCopyAdd.this);
					selfDialog.setTitle("提示");
					selfDialog.setMessage(msgs);
					selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
						@Override
						public void onYesClick() {
							// With HappyApp.isSetDeliveryTime set to 1 a date must be chosen
							// first, and the date dialog calls sendSubmit itself. With 0 the form
							// is submitted at once. Any other value does nothing.
							if(HappyApp.isSetDeliveryTime==1){
								SetDeliveryTime();
							}else if(HappyApp.isSetDeliveryTime==0){
								sendSubmit();
							}
							selfDialog.dismiss();
						}
					});
					selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
						@Override
						public void onNoClick() {
							selfDialog.dismiss();
						}
					});
					selfDialog.show();
				}else if(limitType == 3){
					selfOnlyDialog = new SelfOnlyDialog(ShenqingCopyAdd.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage(msgs);
					selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
				}else{
					if(HappyApp.isSetDeliveryTime==1){
						SetDeliveryTime();
					}else if(HappyApp.isSetDeliveryTime==0){
						sendSubmit();
					}
				}
			}
		});
		// Screen size sets the month popup's size in loadInfo: full width and two thirds of the
		// height.
		screenWidth = getWindowManager().getDefaultDisplay ().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay ().getHeight();
		// Used for every money total: at least one integer digit and exactly two decimals, so 0.5
		// is shown as "0.50".
		df = new DecimalFormat("########0.00");

		jine = (TextView)findViewById(R.id.jine);

		main_ry = (RelativeLayout)findViewById(R.id.main_ry);

		TVmonth = (TextView)findViewById(R.id.month);

		set = (TextView)findViewById(R.id.set);
		set.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setPop();
			}
		});

		add = (TextView)findViewById(R.id.add);
		add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Opens the picker with the current categories and lines. Its result replaces
				// wuliaoItems in onActivityResult.
				Intent intent = new Intent(ShenqingCopyAdd.this,QingGouLeiXingSet2.class);
				intent.putExtra("nameItems",(Serializable)nameList);
				intent.putExtra("Items",(Serializable)wuliaoItems);
				startActivityForResult(intent, RequestCode);
			}
		});

		tv_prive = (TextView) findViewById(R.id.tv_prive);

		addLinear = (LinearLayout)findViewById(R.id.addLinear);

		// The option popup layout is inflated once and kept. handler1 later adds one clickable
		// entry per catalogue item to its optionLinear.
		optionLinear = (LinearLayout)(optionPopup =  getLayoutInflater().inflate(R.layout.baogao_jihua_option_popup, null)).findViewById(R.id.optionLinear);

		// popView is kept in a field because loadInfo wraps it in the PopupWindow after these
		// buttons are wired.
		popListView = (ListView4ScrollView) (popView = getLayoutInflater().inflate(R.layout.main_xm_popup, null)).findViewById(R.id.listview_pop);

		// Both popup buttons only close it. The month itself is applied when a list item is
		// tapped, not here.
		confirmButton = (Button) popView.findViewById(R.id.v);
		confirmButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindow.dismiss();

				// Restores full window opacity after setPop dimmed it to 0.3 while the popup was
				// open.
				WindowManager.LayoutParams wl = getWindow().getAttributes();
				wl.alpha = (float) 1;
				getWindow().setAttributes(wl);
			}
		});
		cancelButton = (Button) popView.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				WindowManager.LayoutParams wl = getWindow().getAttributes();
				wl.alpha = (float) 1;
				getWindow().setAttributes(wl);
			}
		});
		// Loading overlay. handler2 hides it, sendSubmit shows it during the post, and handlerAdd
		// hides it again on failure.
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		loadInfo();

	}

	//读取传入参数并初始化月份弹窗
	private void loadInfo(){
		// Without extras there is no request number to copy, so the screen closes before any
		// network call.
		final Bundle mBundle = this.getIntent().getExtras();
		if(mBundle == null){
			finish();
			return;
		}

		oddNumStr = mBundle.getString("oddNumStr");
		useYearMonth = mBundle.getString("useYearMonth");
		limitType = mBundle.getInt("limitType");
		msgs = mBundle.getString("msgs");
		// Each month entry also carries its own limit rule and hint text, which the popup applies
		// when that month is chosen.
		monthList = (List<NameItem>) getIntent().getSerializableExtra("monthList");

		TVmonth.setText(useYearMonth);
		List<Map<String,String>> maps = new ArrayList<Map<String,String>>();
		// Every month name is put under the key "view1", which the SimpleAdapter below binds to
		// R.id.tv_view in each row.
		if(monthList!=null){
			for(int i=0;i<monthList.size();i++){
				NameItem item = monthList.get(i);
				Map<String, String> map = new HashMap<String,String>();
				map.put("view1", item.getName());
				maps.add(map);
			}
		}
		// The popup is created here, not in onCreate, so setPop must not be reached before
		// loadInfo has run.
		popWindow = new PopupWindow(popView, screenWidth, screenHeight * 2 / 3);
		popAdapter = new SimpleAdapter(this, maps, R.layout.pop_list_item, new String[] { "view1" }, new int[] { R.id.tv_view }) {

		};

		popListView.setAdapter(popAdapter);
		popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The chosen month replaces the displayed month, limitType and msgs together, so
				// the submit checks then follow the month that was picked.
				TVmonth.setText(monthList.get(position).getName());
				limitType = monthList.get(position).getLimitType();
				msgs = monthList.get(position).getHint();
				popWindow.dismiss();

				WindowManager.LayoutParams wl = getWindow().getAttributes();
				wl.alpha = (float) 1;
				getWindow().setAttributes(wl);
			}
		});
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		getData();
	}
	/**
	 * Starts four GET requests at once. Each result is delivered to its own handler, and the
	 * handlers share only the fields they set.
	 */
	private void getData(){
		Map<String,Object> oddNumMap = new HashMap<String,Object>();
		new AsyncHttpHelper<OddNum>(this,handler, "/get_odd_num",OddNum.class,oddNumMap).doGet();

		Map<String,Object> qryMap1 = new HashMap<String,Object>();
		new AsyncHttpHelper<WuliaoList>(this,handler1, "/wuliaoQry",WuliaoList.class,qryMap1).doGet();

		Map<String, Object> qryMap2 = new HashMap<String, Object>();
		// The number from the intent chooses which earlier request's lines and budget are loaded.
		qryMap2.put("odd_num", oddNumStr);
		new AsyncHttpHelper<LingyongDetail>(ShenqingCopyAdd.this,handler2, "/lingyongOneQry",LingyongDetail.class,qryMap2).doGet();

		Map<String,Object> oddNumMap1 = new HashMap<String,Object>();
		new AsyncHttpHelper<NameList>(this,TypeHandler, "/wuliaoCategoryQry",NameList.class,oddNumMap1).doGet();

	}
	/**
	 * Keeps the category list so the add button can pass it to the picker. A null result means
	 * failure, and the error fields from the bundle are shown.
	 */
	private Handler TypeHandler = new Handler(){
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			NameList nameLists = (NameList)bundle.getSerializable("result");
			if(nameLists ==null){
				int errorNum = bundle.getInt("errorNum");
				String message = bundle.getString("msg");
				alarmError(errorNum, message);
			}else{
				nameList = nameLists.getNameList();
			}
		};
	};
	/**
	 * Handles the earlier request. It hides the loading overlay, writes the month's budget and
	 * already-requested amount in red, builds one row per line, and computes the total from each
	 * model's use_sum times its price.
	 */
	private Handler handler2 = new Handler(){
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			LingyongDetail model = (LingyongDetail)bundle.getSerializable("result");
			if(model ==null){
				int errorNum = bundle.getInt("errorNum");
				String message = bundle.getString("msg");
				alarmError(errorNum, message);
			}else{
				isShowPrice = model.getIsShowPrice();

				jine.setText(Html.fromHtml("本月耗材预算<font color ='#FF0000'>"+ model.getYsMoney() +"</font>元，已申请<font color ='#FF0000'>"+model.getSqMoney()+"</font>元"));
				// The fetched list becomes the form's working list. Row i is built with tag i so
				// later lookups can map a row back to wuliaoItems.get(i).
				wuliaoItems = model.getListItem();
				createSum = wuliaoItems.size();
				for(int i=0;i<createSum;i++){

					WuliaoItem item = wuliaoItems.get(i);
					createLinear(item,i);

				}

				if(isShowPrice == 1){
					tv_prive.setVisibility(View.VISIBLE);
					double price = 0;
					// For example, lines with use_sum 3 at price "12.50" and use_sum 2 at price
					// "4" give 45.5, shown as "45.50".
					for(int i=0;i<wuliaoItems.size();i++) {
						price = price + wuliaoItems.get(i).getUse_sum()*Double.parseDouble(wuliaoItems.get(i).getPrice());
					}
					tv_prive.setText(Html.fromHtml("本单已申请：<font color ='#FF0000'>" + df.format(price) + "</font>元"));
				}else {
					tv_prive.setVisibility(View.GONE);
				}
			}
		};
	};

	//单号查询回调
	private Handler handler = new Handler(){
		// Handles the order-number request. Only the error case is acted on: a null result shows
		// the error, and a successful result is not stored.
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			if(bundle == null)return;
			OddNum oddNum1 = (OddNum)bundle.getSerializable("result");
			if(oddNum1 ==null){
				int errorNum = bundle.getInt("errorNum");
				String message = bundle.getString("msg");
				alarmError(errorNum, message);
			}
		};
	};

	/**
	 * Fills the option popup from the catalogue. Each entry is a clickable TextView, and a 1px
	 * gray divider goes between entries but not after the last one.
	 */
	private Handler handler1 = new Handler(){
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			WuliaoList list = (WuliaoList)bundle.getSerializable("result");
			if(list ==null){
				int errorNum = bundle.getInt("errorNum");
				String message = bundle.getString("msg");
				alarmError(errorNum, message);
			}else{
				 listItem = list.getWuliaoList();

				if(listItem != null){
					for(int i=0;i<listItem.size();i++){
						final WuliaoItem wuliaoItem = listItem.get(i);
						// index is copied into a final local so that each click listener passes
						// its own catalogue position to getSelectedData.
						final int index = i;
						TextView textView = new TextView(ShenqingCopyAdd.this);
						textView.setPadding(15, 20, 0, 20);
						textView.setBackgroundResource(R.drawable.list_click_bg);
						textView.setTextSize(14);
						textView.setText(wuliaoItem.getM_name());
						textView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								optiongWindow.dismiss();
								//设置相应的数据
								getSelectedData(index);
							}
						});
						optionLinear.addView(textView);

						if(i < listItem.size()-1){
							View space = new View(ShenqingCopyAdd.this);
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
							space.setLayoutParams(params);
							space.setBackgroundColor(getResources().getColor(R.color.gray));
							optionLinear.addView(space);
						}
					}
				}

			}
		};
	};
//lingyongAdd
	private Handler handlerAdd = new Handler(){
		// Result of /lingyongAdd. On failure the overlay is hidden and the error shown. On success
		// the overlay stays up while this screen is replaced by the request list.
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			Empty_ items = (Empty_)bundle.getSerializable("result");
			if(items ==null){
				loadImgLinear.setVisibility(View.GONE);
				int errorNum = bundle.getInt("errorNum");
				String message = bundle.getString("msg");
				alarmError(errorNum, message);
			}else{
				Toast.makeText(ShenqingCopyAdd.this,"添加成功！",Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(ShenqingCopyAdd.this,QingGouActivity.class);
				startActivity(intent);
				finish();
			}
		};
	};

	/**
	 * The title-bar back button asks before leaving. The hardware back key in onKeyDown closes
	 * without asking.
	 */
	private OnClickListener backPage = new OnClickListener() {

		@Override
		public void onClick(View v) {
			selfDialog = new SelfDialog(ShenqingCopyAdd.this);
			selfDialog.setTitle("提示");
			selfDialog.setMessage("退出此次编辑?");
			selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
				@Override
				public void onYesClick() {
					selfDialog.dismiss();
					finish();
				}
			});
			selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
				@Override
				public void onNoClick() {
					selfDialog.dismiss();
				}
			});
			selfDialog.show();
		}
	};
	//创建列表行，width是模板中组件的宽高，这里为了适配所以进行了动态设置长宽
	private void createLinear(WuliaoItem item,int index){
		// These views from the layout template act as column headers. Each dynamic row copies
		// their widths so its cells line up under them.
		final TextView view1= (TextView)findViewById(R.id.view1);
		final TextView view2= (TextView)findViewById(R.id.view2);
		final TextView view3= (TextView)findViewById(R.id.view3);
		final TextView view4= (TextView)findViewById(R.id.view4);
		final TextView view5= (TextView)findViewById(R.id.view5);
		final TextView view8= (TextView)findViewById(R.id.view6);
		final TextView view7= (TextView)findViewById(R.id.view7);

		int width;
		// Row layout, in child order: 0 name (tag m_id), 1 version (tag price), 2 spec, 3 stock, 4
		// quantity EditText, 5 unit, 6 delete. Other methods read children by these indices, so
		// the order must not change.
		final LinearLayout linearlayout = new LinearLayout(ShenqingCopyAdd.this);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		linearlayout.setLayoutParams(param);
		linearlayout.setPadding(10,0,0,0);
		linearlayout.setOrientation(LinearLayout.HORIZONTAL);

		// The tag is the row's position in wuliaoItems. The delete, submit and selection code
		// match rows by it.
		linearlayout.setTag(index);

		final TextView textView1 = new TextView(ShenqingCopyAdd.this);
		width = view1.getWidth();
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(width, view1.getHeight());
		params1.setMargins(0,6, 0, 0);
		textView1.setLayoutParams(params1);
		textView1.setSingleLine(true);
		textView1.setEllipsize(TextUtils.TruncateAt.END);
		textView1.setGravity(Gravity.CENTER_VERTICAL);
		if(item!=null){
			textView1.setText(""+item.getM_name() );
			textView1.setTag(""+item.getM_id());
		}

		linearlayout.addView(textView1);


		final TextView textView2 = new TextView(ShenqingCopyAdd.this);
		width = view2.getWidth();
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		params2.setMargins(0,6, 0, 0);
		textView2.setLayoutParams(params2);
		textView2.setSingleLine(true);
		textView2.setEllipsize(TextUtils.TruncateAt.END);
		if(item!=null){
			textView2.setText(""+item.getVersion());
			// The price is kept as a tag on the version cell, which is how the total and the
			// submit read it back from the views.
			textView2.setTag(""+item.getPrice());
		}

		linearlayout.addView(textView2);

		final TextView textView3 = new TextView(ShenqingCopyAdd.this);
		width = view3.getWidth();
		LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		params3.setMargins(0,5, 0, 5);
		textView3.setLayoutParams(params3);
		textView3.setSingleLine(true);
		textView3.setEllipsize(TextUtils.TruncateAt.END);
		if(item!=null) {
			textView3.setText("" + item.getSpec());
		}

		linearlayout.addView(textView3);

		final TextView textView5 = new TextView(ShenqingCopyAdd.this);
		width = view4.getWidth();
		LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		params5.setMargins(0,6, 0, 0);
		textView5.setLayoutParams(params5);
		textView5.setSingleLine(true);
		textView5.setEllipsize(TextUtils.TruncateAt.END);
		if(item!=null) {
			textView5.setText("" + item.getStock_sum());
		}

		linearlayout.addView(textView5);

		final EditText useSum = new EditText(ShenqingCopyAdd.this);
		width = view5.getWidth();
		LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		useSum.setLayoutParams(params4);
		if(item!=null) {
			useSum.setText("" + item.getUse_sum());
		}
		useSum.setHint("点击输入");
		useSum.setTextSize(13);
		useSum.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_edittext));
		// One shared watcher recomputes the total from every row, so it does not matter which
		// quantity box changed.
		useSum.addTextChangedListener(textWatcher);
		//设置小键盘为数字键盘
		useSum.setInputType(InputType.TYPE_CLASS_NUMBER);
		//设置软键盘的回车键为“完成”
		useSum.setImeOptions(EditorInfo.IME_ACTION_DONE);

		//设置edittext的监听，因为要隐藏键盘所以得用OnEditorActionListener
		useSum.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			// Both Done and an unspecified action hide the keyboard and are consumed by returning
			// true. Other actions return false so the default handling runs.
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				switch (actionId) {
					case EditorInfo.IME_ACTION_DONE:
					case EditorInfo.IME_ACTION_UNSPECIFIED:
						InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);//隐藏键盘代码
						if (imm.isActive()) {
							imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
						}
						if(!TextUtils.isEmpty(useSum.getText().toString())){
							// The Done key copies the typed quantity into the model; a delete
							// copies every row's quantity before it rebuilds the rows.
							wuliaoItems.get(index).setUse_sum(Integer.valueOf(useSum.getText().toString()));
						}
						return true;
					default:return false;
				}
			}
		});


		linearlayout.addView(useSum);

		final TextView textView6 = new TextView(ShenqingCopyAdd.this);
		// Unit column width comes from the template view with id view6.
		LinearLayout.LayoutParams params6 = new LinearLayout.LayoutParams(view8.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		params6.setMargins(0,5, 0, 5);
		textView6.setLayoutParams(params6);
		textView6.setSingleLine(true);
		textView6.setEllipsize(TextUtils.TruncateAt.END);
		if(item!=null) {
			textView6.setText("" + item.getUnitName());
		}

		linearlayout.addView(textView6);

		TextView deleteText = new TextView(ShenqingCopyAdd.this);
		LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(view7.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		params7.setMargins(0,5, 0, 5);
		deleteText.setLayoutParams(params7);
		// The delete label carries the same row position as its row. The click handler compares it
		// against each row's tag.
		deleteText.setTag(index);
		deleteText.setText("删除");
		deleteText.setTextColor(getResources().getColor(R.color.red));
		deleteText.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Before rebuilding, every row's typed quantity is saved into its model, and an
				// empty box is saved as 0, so edits not yet confirmed with Done survive the
				// rebuild.
				int tag = (Integer) v.getTag();
				for (int r = 0; r < addLinear.getChildCount(); r++) {
					View row = addLinear.getChildAt(r);
					if (row instanceof LinearLayout) {
						String typed = ((EditText) ((ViewGroup) row).getChildAt(4)).getText().toString().trim();
						wuliaoItems.get((Integer) row.getTag()).setUse_sum(TextUtils.isEmpty(typed) ? 0 : Integer.parseInt(typed));
					}
				}
				// addLinear holds alternating rows and 1px dividers, so removing a row also takes
				// the divider after it. The remaining items are then redrawn from scratch with
				// fresh positions 0..n-1 as tags.
				int count = addLinear.getChildCount();
				for(int i=0;i<count;i++){
					View linearb = addLinear.getChildAt(i);
					if(linearb instanceof LinearLayout){
						if(((Integer)linearb.getTag()) == tag){
							addLinear.removeViews(i,2);
							wuliaoItems.remove(index);
							addLinear.removeAllViews();
							createSum = wuliaoItems.size();
							for(int i1=0;i1<createSum;i1++){
								WuliaoItem item = wuliaoItems.get(i1);
								createLinear(item,i1);
							}
						}
					}
				}
				// After a delete, the total is recomputed from the model quantities saved above,
				// not from the boxes.
				if(isShowPrice == 1){
					tv_prive.setVisibility(View.VISIBLE);
					double price = 0;
					for(int i=0;i<wuliaoItems.size();i++) {
						price = price + wuliaoItems.get(i).getUse_sum()*Double.parseDouble(wuliaoItems.get(i).getPrice());
					}
					tv_prive.setText(Html.fromHtml("本单已申请：<font color ='#FF0000'>" + df.format(price) + "</font>元"));
				}else {
					tv_prive.setVisibility(View.GONE);
				}
			}
		});

		linearlayout.addView(deleteText);

		addLinear.addView(linearlayout);

		View space = new View(ShenqingCopyAdd.this);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
		space.setLayoutParams(params);
		space.setBackgroundColor(getResources().getColor(R.color.gray));
		addLinear.addView(space);
	}

	/**
	 * Attached to every quantity box. It walks all children of addLinear and skips the dividers
	 * with the instanceof check.
	 */
	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			int count = addLinear.getChildCount();
			double price = 0;

			for(int i=0;i<count;i++){
				View linearb = addLinear.getChildAt(i);
				if(linearb instanceof LinearLayout){

					// Reads the quantity from child 4 and the price from child 1's tag, following
					// the row layout set in createLinear.
					EditText editText = (EditText) ((LinearLayout) linearb).getChildAt(4);
					String priceItem = "" + ((((LinearLayout) linearb).getChildAt(1)).getTag());
					String editString = "" + ((TextView)((LinearLayout) linearb).getChildAt(0)).getText();
					if (isShowPrice == 1) {
						tv_prive.setVisibility(View.VISIBLE);
						if (editText.getText().toString().trim().length() > 0) {
							double editString1 = Double.parseDouble(editText.getText().toString().trim());

							// The total is rebuilt from every row on each keystroke. For example,
							// 3 × "12.50" + 2 × "4" gives 45.5, shown as "45.50". Rows with an
							// empty quantity add nothing.
							price = price + editString1 * Double.parseDouble(priceItem);
						}
						tv_prive.setText(Html.fromHtml("本单已申请：<font color ='#FF0000'>" + df.format(price) + "</font>元"));
					} else {
						tv_prive.setVisibility(View.GONE);
					}
				}
			}
		}
	};

	//获取列表某个选项选择后的数据
	private void getSelectedData(int index){
		// Writes the chosen catalogue entry into the row whose tag equals listIndex. Name and id
		// go to child 0, version and price to child 1, and the stock count to child 2.
		int count = addLinear.getChildCount();

		for(int i=0;i<count;i++){
			View linearb = addLinear.getChildAt(i);
			if(linearb instanceof LinearLayout){
				ViewGroup linearl = (ViewGroup)linearb;
				// The tag is boxed as an Integer but compared with ==, which unboxes it against
				// the int listIndex.
				if(((Integer)linearb.getTag()) == listIndex){
					final TextView view1 = (TextView)linearl.getChildAt(0);//名称
					final TextView view2 = (TextView)linearl.getChildAt(1);
					final TextView view3 = (TextView)linearl.getChildAt(2);//库存

					view1.setTag(listItem.get(index).getId());
					view1.setText(listItem.get(index).getM_name());

					view2.setTag(listItem.get(index).getPrice());
					view2.setText(listItem.get(index).getVersion());
					view3.setText(""+listItem.get(index).getStock_sum());

				}
			}
		}
	}
	//提交
	private boolean sendSubmit(){
		//执行添加方法
		int count = addLinear.getChildCount();
		// A non-empty title means a row failed validation. psize becomes 1 as soon as a row with
		// an id is found, or when validation stops the loop.
		String title = "";//如果为该变量则判断添加不符合规则
		int psize = 0;
		String IDStr = "";
		String PriceStr = "";
		String UseSumStr = "";
		// Quantities are read from the boxes, not from wuliaoItems, so what the user typed is what
		// gets sent.
		for(int i=0;i<count;i++){
			View linearb = addLinear.getChildAt(i);
			if(linearb instanceof LinearLayout){
					ViewGroup linearl = (ViewGroup)linearb;
					final TextView view1 = (TextView)linearl.getChildAt(0);
					final TextView view2 = (TextView)linearl.getChildAt(1);
				final EditText editText = (EditText) linearl.getChildAt(4);

					// The values are joined into comma-terminated lists. For example, ids 5 and 9
					// with prices "12.5" and "4" and quantities 3 and 2 give "5,9,", "12.5,4," and
					// "3,2,".
					String id = ""+view1.getTag();
					String price = ""+view2.getTag();
					String useSum = ""+editText.getText();

					if(id!="" && id.length()>0){
						//判断相应值是否合法
						if(useSum == "" || useSum.length() ==0){
							title = "您选择的物料对应的申请数不能为空";
							psize = 1;
							break;
						}else {
							// Integer.parseInt throws on text that is not a whole number. The
							// number input type limits the keyboard, but not the text that reaches
							// the box.
							int uSum = Integer.parseInt(useSum);
							IDStr = IDStr + id + ",";
							Log.d("ID=======",IDStr);
							PriceStr = PriceStr + price+",";
							UseSumStr = UseSumStr+useSum+",";

							// The id is appended before this check, but a break here leads to the
							// title dialog, so the lists are never sent.
							if(uSum <=0){
								title = "您选择的物料对应的申请数必须大于0";
								psize = 1;
								break;

							}
						}
						psize = 1;
					}
			}
		}
		// No row produced an id, so nothing is sent and the user is asked to pick at least one
		// item.
		if(psize == 0){
			selfOnlyDialog = new SelfOnlyDialog(ShenqingCopyAdd.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("至少选择一项") ;
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		}

		if(title.length() > 0){
			selfOnlyDialog = new SelfOnlyDialog(ShenqingCopyAdd.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(title) ;
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		}

		// split drops the trailing empty string, so "5,9,5," gives three ids. Each id is counted
		// against all the others, and "5" is found twice, so the request is rejected as a
		// duplicate.
		String[] a1 = IDStr.split(",");
		boolean isRepeat = false;
		for (int i= 0;i<a1.length;i++){
			int k = 0;
			for (int j=0;j<a1.length;j++){
				if(a1[i].equals(a1[j])){
					k++;
				}
			}
			if(k>=2){
				isRepeat = true;
				break;
			}
		}
		if(isRepeat){
			selfOnlyDialog = new SelfOnlyDialog(ShenqingCopyAdd.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("名称不能有重复的") ;
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		}else{
			// The overlay stays visible until handlerAdd receives the response.
			loadImgLinear.setVisibility(View.VISIBLE);
			Map<String,Object> addMap = new HashMap<String,Object>();
			addMap.put("Str1",IDStr);
			addMap.put("Str2",PriceStr);
			addMap.put("Str3",UseSumStr);
			// The month sent is the one currently shown, which is either the one from the intent
			// or the one picked in the popup.
			addMap.put("useYearMonth",TVmonth.getText().toString());
			// peisongDate is set only by the delivery-date dialog. When no date dialog is used it
			// keeps its earlier value.
			addMap.put("peisongDate",peisongDate);
			new AsyncHttpHelper<Empty_>(ShenqingCopyAdd.this,handlerAdd, "/lingyongAdd",Empty_.class,addMap).doGet();
		}

		// Returns false on every path, and none of the callers reads the result.
		return false;
	}
	/**
	 * Error code 3 only shows the message. Code 4 shows it and opens the login screen when it is
	 * dismissed. Any other code shows nothing.
	 */
	public void alarmError(int errorNum,String msgs){
		if(errorNum==3){
			selfOnlyDialog = new SelfOnlyDialog(ShenqingCopyAdd.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msgs) ;
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}else if(errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(ShenqingCopyAdd.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msgs);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(ShenqingCopyAdd.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key closes the screen without the confirmation the title-bar button
		// shows. False is returned for every key, and super is not called.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return false;
	}
	/**
	 * Setting a background drawable together with focus lets the popup close on outside touches
	 * and on back. The dismiss listener then restores the window opacity that was dimmed to 0.3.
	 */
	private void setPop(){
		popWindow.setFocusable(true);// 取得焦点
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.showAtLocation(main_ry, Gravity.BOTTOM , 0, 0);

		WindowManager.LayoutParams wlb = getWindow().getAttributes();
		wlb.alpha = (float) 0.3;
		getWindow().setAttributes(wlb);

		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams wl = getWindow().getAttributes();
				wl.alpha = (float) 1;
				getWindow().setAttributes(wl);
			}
		});
	}
	/**
	 * 时间选择器
	 */
	private static int START_YEAR = 2017, END_YEAR = 2100;
	private void SetDeliveryTime(){
		// Calendar.MONTH is zero-based, which matches the month wheel's index directly. The day of
		// month is one-based, so it is reduced by 1 for the day wheel.
		Calendar calendar = Calendar.getInstance();
		int curyear=calendar.get(Calendar.YEAR);
		int curmonth=calendar.get(Calendar.MONTH);
		int cruday = calendar.get(Calendar.DAY_OF_MONTH);
		// Months are matched as strings against these lists. A month in neither list is February,
		// whose length depends on the leap-year rule.
		String [] a1={"1","3","5","7","8","10","12"};//31天的月份
		String [] a2={"4","6","9","11"};//30天的月份
		final List<String> big= Arrays.asList(a1);
		final List<String> small=Arrays.asList(a2);

		// The dialog collects a delivery date and submits as soon as it is confirmed.
		dialog = new Dialog(this);
		dialog.setCanceledOnTouchOutside(true);

		// 设置窗口的内容页面
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		final LayoutInflater inflater = (LayoutInflater) ShenqingCopyAdd.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = inflater.inflate(R.layout.time_layout, null);
		final TextView dateDiscription=(TextView)view.findViewById(R.id.dateDiscription);
		final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
		// The wheel covers START_YEAR through END_YEAR, and its index is the year minus
		// START_YEAR.
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
		wv_year.setCyclic(true);
		wv_year.setLabel("年");
		wv_year.setCurrentItem(curyear-START_YEAR);
		final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(curmonth);
		final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setCyclic(true);
		//判断大小月及是否闰年,用来确定"日"的数据
		if(big.contains(String.valueOf(curmonth+1))){
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		}else if(small.contains(String.valueOf(curmonth+1))){
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		}else{
			// Leap-year rule: divisible by 4 but not by 100, or divisible by 400. So 2024 gives
			// February 29 days and 2100 gives 28.
			if((curyear % 4 == 0 && curyear % 100 != 0) || curyear % 400 == 0)
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}
		wv_day.setLabel("日");
		// The day wheel starts at today, and the year and month wheels were set to the current
		// year and month above.
		wv_day.setCurrentItem(cruday-1);

		String date = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(),true);
		dateDiscription.setText("请选择配送时间");
		// 添加change事件
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			// A year change can only alter February's length, but the day adapter is rebuilt for
			// every month so it always matches the selected month.
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int year_num = newValue+START_YEAR;
				//判断大小月及是否闰年,用来确定"日"的数据
				if(big.contains(String.valueOf(wv_month.getCurrentItem()+1))){
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				}else if(small.contains(String.valueOf(wv_month.getCurrentItem()+1))){
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				}else{
					if((year_num % 4 == 0 && year_num % 100 != 0) || year_num % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
				String date = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(),true);
				dateDiscription.setText("请选择配送时间");
			}
		};

		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The wheel index is zero-based, so 1 is added before looking the month up in the
				// 31-day and 30-day lists.
				int month_num =newValue+1;
				//判断大小月及是否闰年,用来确定"日"的数据
				if(big.contains(String.valueOf(month_num))){
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				}else if(small.contains(String.valueOf(month_num))){
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				}else{
					if(((wv_year.getCurrentItem()+START_YEAR) % 4 == 0 && (wv_year.getCurrentItem()+START_YEAR) % 100 != 0) || (wv_year.getCurrentItem()+START_YEAR) % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
				String date = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(),true);
				dateDiscription.setText("请选择配送时间");
			}
		};
		OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String date = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(),true);
				dateDiscription.setText("请选择配送时间");
			}
		};

		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);
		wv_day.addChangingListener(wheelListener_day);

		// 根据屏幕密度来指定选择器字体的大小(不同屏幕可能不同)
		int textSize;
		// Font sizes for the selected, next and last items and for the labels come from dimension
		// resources. The label size reuses the last-item size.
		textSize = (int) getResources().getDimension(R.dimen.cDate_font_size);
		wv_day.CURRENT_TEXT_SIZE = textSize;
		wv_month.CURRENT_TEXT_SIZE = textSize;
		wv_year.CURRENT_TEXT_SIZE = textSize;
		textSize = (int) getResources().getDimension(R.dimen.nDate_font_size);
		wv_day.NEXT_TEXT_SIZE = textSize;
		wv_month.NEXT_TEXT_SIZE = textSize;
		wv_year.NEXT_TEXT_SIZE = textSize;
		textSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
		wv_day.LAST_TEXT_SIZE = textSize;
		wv_month.LAST_TEXT_SIZE = textSize;
		wv_year.LAST_TEXT_SIZE = textSize;
		textSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
		wv_day.LABEL_SIZE = textSize;
		wv_month.LABEL_SIZE = textSize;
		wv_year.LABEL_SIZE = textSize;

		// 设置日期选择完成按钮的点击事件
		Button btn = (Button) view.findViewById(R.id.btn_datetime_sure);
		View.OnClickListener listener = new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// False gives a plain date with no weekday. With indices 7, 2 and 4 this is
				// "2024-03-05", which is stored as peisongDate before the submit.
				String date = getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(),false);
				dateDiscription.setText("请选择配送时间");
				peisongDate = date;

				sendSubmit();

				dialog.dismiss();
			}
		};
		btn.setOnClickListener(listener);

		Button btnCancel = (Button) view.findViewById(R.id.btn_datetime_cancel);
		View.OnClickListener listenerCancel = new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		};
		// The cancel button only closes the dialog, so nothing is submitted.
		btnCancel.setVisibility(View.VISIBLE);
		btnCancel.setOnClickListener(listenerCancel);

		dialog.setContentView(view);
		dialog.show();// 让设置窗口显示

		// These window settings are applied after show(). They pin the dialog to the bottom of the
		// screen at full width with no padding.
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}


	/**
	 * 将选择器的年、月、日下标转化为日期字符串，isDay为true时附带星期
	 * @return 转化后的字符串
	 */
	private String getDateStr(int y, int m, int d,boolean isDay) {
		// y is an offset from START_YEAR, and m and d are zero-based wheel indices. Month and day
		// are padded to two digits, so m=2 becomes "03".
		String date = null;
		DecimalFormat df = new DecimalFormat("00");
		String year = y + START_YEAR + "";
		String month = df.format(m + 1);
		String day = df.format(d + 1);
		if (isDay) {
			Calendar calendar = Calendar.getInstance();
			// Calendar takes a zero-based month, so m is passed unchanged while the day index
			// needs +1.
			calendar.set(START_YEAR + y, m, d + 1);
			int d7 = calendar.get(Calendar.DAY_OF_WEEK);
			// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so index 0 here is an empty filler
			// and the name can be read directly by d7.
			String[] dayatr = { "", "周日", "周一", "周二", "周三", "周四", "周五", "周六" };
			if ((d7 > 0) && (d7 < dayatr.length)) {
				date = year + "-" + month + "-" + day + " " + dayatr[d7];
			} else {
				date = year + "-" + month + "-" + day;
			}
		}else{
			date = year + "-" + month + "-" + day;
		}
		return date;
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only results for the picker's request code that carry data are used. A cancelled picker
		// leaves the form as it was.
		if(requestCode== RequestCode){
			if(data!=null){
				// The old rows are cleared before the list is replaced, so every returned item is
				// redrawn with fresh positions 0..n-1.
				if(wuliaoItems!=null){
					wuliaoItems.clear();
					addLinear.removeAllViews();
				}
				// The returned "item" list becomes the new working list that the delete, total and
				// Done-key code update.
				wuliaoItems = (List<WuliaoItem>) data.getSerializableExtra("item");
				//动态创建列表数据
				for(int i=0;i<wuliaoItems.size();i++){
					WuliaoItem wuliaoItem = wuliaoItems.get(i);
					createLinear(wuliaoItem,i);
				}
				// The total here uses each returned model's use_sum, not the text in the newly
				// built boxes.
				if (isShowPrice == 1) {
					tv_prive.setVisibility(View.VISIBLE);
					double price = 0;
					for(int i=0;i<wuliaoItems.size();i++) {
						price = price + wuliaoItems.get(i).getUse_sum()*Double.parseDouble(wuliaoItems.get(i).getPrice());
					}
					tv_prive.setText(Html.fromHtml("本单已申请：<font color ='#FF0000'>" + df.format(price) + "</font>元"));
				} else {
					tv_prive.setVisibility(View.GONE);
				}
			}
		}
	}

}
