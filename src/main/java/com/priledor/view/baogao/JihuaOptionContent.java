/*
 * Runs a form for one plan entry: a date picked from a wheel dialog plus free text, which can be
 * filled from server-supplied quick options. On submit it checks both fields, then writes the
 * entry straight into the static container JihuaAdd.jihua_contentLinear and finishes. New entries
 * append two views: an info row and a button row with delete and edit actions. Edits rewrite an
 * existing pair found by the index extra. The quick-option list arrives asynchronously through the
 * handler, which fills the popup layout and only then wires the option button.
 */
package com.priledor.view.baogao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.belrara.model.ShixiangItem;
import com.belrara.model.ShixiangList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

// 计划内容自定义界面
public class JihuaOptionContent extends Activity implements OnTouchListener {

	private SelfOnlyDialog selfOnlyDialog;
	private RadioButton backButton;
	private Button sendButton; // 提交按钮
	private Button cancelButton; // 取消按钮
	private TextView dateExecute; // 执行日期
	private EditText content; // 记录内容
	private String jihua_content = ""; // 提交的文本
	private String date_execute = ""; // 执行日期
	/**
	 * Year wheel items are offsets from START_YEAR, so item 0 is 1990 and the wheel spans 111
	 * years up to 2100.
	 */
	private static int START_YEAR = 1990, END_YEAR = 2100; // 设置年的范围
	private Dialog dialog; // 日期选择对话框
	private TextView optiongButton; // 启动快捷选项的按钮
	private PopupWindow optiongWindow; // 启动快捷列表
	/**
	 * Inflated once in onCreate and reused as the content of every PopupWindow the option button
	 * creates, so the items added by the handler persist across openings.
	 */
	private View optionPopup = null; // 启动快捷的布局窗口
	private LinearLayout optionLinear; // 快捷菜单内容布局
	private int editType = 0; // 编辑类型，0：新增内容   1：编辑内容
	/**
	 * Holds the position of the entry's button row inside JihuaAdd.jihua_contentLinear; its info
	 * row sits at index - 1.
	 */
	private int index = 0; // 编辑时的列表位置

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// Android requires window features to be requested before setContentView, so this call
		// must stay ahead of it; setFeatureInt then swaps in the custom title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.baogao_content_optionr);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		((TextView) getWindow().findViewById(R.id.top_title)).setText("快捷添加");
		backButton.setOnClickListener(backPage);
		content = (EditText)findViewById(R.id.content);
		// The hint is cleared on every focus change, gaining or losing, and is never restored.
		content.setOnFocusChangeListener(new OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				content.setHint("");
			}
		});
		dateExecute = (TextView) findViewById(R.id.date_execute);
		TextView xuanze = (TextView)findViewById(R.id.xuanze);
		// Touching this label, not the date text itself, opens the date picker via onTouch.
		xuanze.setOnTouchListener(this);
		sendButton = (Button) findViewById(R.id.send_button);
		sendButton.setOnClickListener(new OnClickListener() { // 提交
					public void onClick(View v) {
						sendSubmit();
					}
				});
		cancelButton = (Button) findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(backPage);
		
		// 初始化快捷事项弹出框
		LayoutInflater inflater = this.getLayoutInflater();
		optionPopup = inflater.inflate(R.layout.baogao_jihua_option_popup,
				null); // 引入窗口配置文件
		
		optionLinear = (LinearLayout) optionPopup.findViewById(R.id.optionLinear);
		
		
		// 如果是编辑的话，获取编辑内容
		Bundle bundle = this.getIntent().getExtras();
		// Extras are present only when the edit link relaunches this screen. Bundle.getInt returns
		// 0 for a missing key, so a bundle without editType still takes the add path.
		if (bundle != null){
			dateExecute.setText(bundle.getString("date_execute"));
			content.setText(bundle.getString("content"));
			editType = bundle.getInt("editType");
			index = bundle.getInt("index");
		}
		// 获取快捷选项
		getData();
	}
	
	
	// 提交信息
	private boolean sendSubmit() {
		// The date is checked first, so when both fields are empty only the date prompt appears.
		// Each prompt reuses the selfOnlyDialog field so its own yes listener can dismiss it.
		date_execute = dateExecute.getText().toString(); // 获取提交的内容
		jihua_content = content.getText().toString(); // 获取提交的内容

		if (date_execute.length() == 0) {
			// 显示提示
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请选择执行日期！");
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
			return false;
		}
		
		if (jihua_content.length() == 0) {
			// 显示提示
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请输入计划内容");
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
			return false;
		}else{
			// 将内容写入列表
			createList();
			// All paths return false, and the click listener ignores the result; the screen closes
			// only after createList has written into the shared container.
			finish();
			return false;
		}
	}
	
	
	// 新增计划列表的方法
	private void createList(){
		// Each new entry occupies two consecutive children of the shared container: an info row
		// (date, content) followed by a button row (spacer, delete, edit).
		if (editType == 0){
			// 新增内容
			LinearLayout infoLinear = new LinearLayout(this); // 内容布局
			infoLinear.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			infoLinear.setPadding(0, 15, 0, 0); // 设置顶部留白15个像素
			infoLinear.setBackgroundColor(getResources().getColor(R.color.white)); // 背景为白色
			infoLinear.setOrientation(LinearLayout.HORIZONTAL); // 设置布局的方向为横向
			
			// 计划执行日期	
			TextView date = new TextView(this);		
			date.setPadding(20, 0, 0, 0);
			date.setTextColor(getResources().getColor(R.color.pink)); // 文字的颜色
			date.setTextSize(14); // 文字大小
			date.setText(date_execute);
			infoLinear.addView(date); // 添加到第一行布局中
			
			// 计划内容
			TextView contentBt = new TextView(this);
			contentBt.setPadding(10, 0, 0, 0);
			contentBt.setText(jihua_content);
			infoLinear.addView(contentBt); // 添加到第一行布局中

			// The info row is added before the count is read below, so the button row's tag equals
			// its own child position.
			JihuaAdd.jihua_contentLinear.addView(infoLinear);
			
			// 动态创建按扭控件
			LinearLayout buttonLinear = new LinearLayout(this);
			buttonLinear.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			buttonLinear.setPadding(0, 0, 0, 15); // 设置底部留白15个像素
			buttonLinear.setBackgroundColor(getResources().getColor(R.color.white)); // 背景为白色
			buttonLinear.setOrientation(LinearLayout.HORIZONTAL); // 设置布局的方向为横向
			
			// 添加空标签1
			TextView space = new TextView(this); // 初始化标签1		
			LinearLayout.LayoutParams paramsName = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			space.setLayoutParams(paramsName);
			buttonLinear.addView(space); // 添加到布局
		
			// 删除
			ImageButton delButton = new ImageButton(this);
			delButton.setBackgroundResource(R.drawable.del_drawable_2);
			buttonLinear.addView(delButton); // 添加到布局
			delButton.setOnClickListener(new OnClickListener() { // 删除按扭的点击事件
				@Override
				public void onClick(View v) {
					// The clicked button's parent is the button row, whose Integer tag holds its
					// current position in the container.
					LinearLayout ll = (LinearLayout)((ImageButton)v).getParent();
					int index = (Integer)ll.getTag();
					// Removes the info row at index - 1 and the button row at index together.
					JihuaAdd.jihua_contentLinear.removeViews(index-1, 2);
					// 重新整理删除后每一项的position
					int childrenCount = JihuaAdd.jihua_contentLinear.getChildCount();
					if (childrenCount > 0){
						for (int i=0; i < childrenCount; i++){
							View child = JihuaAdd.jihua_contentLinear.getChildAt(i);
							child.setTag(Integer.valueOf(i));
						}
					}
					// With no children left, the placeholder shown by JihuaAdd.zanwu becomes
					// visible again.
					if (childrenCount == 0){
						JihuaAdd.zanwu.setVisibility(View.VISIBLE); // 显示暂无其他选项
					}
				}
			});		
			
			// 增加编辑
			int position = JihuaAdd.jihua_contentLinear.getChildCount();
			buttonLinear.setTag(Integer.valueOf(position));
			
			TextView editBt = new TextView(this);
			editBt.setPadding(20, 0, 20, 0);
			editBt.setTextColor(getResources().getColor(R.color.green)); // 文字的颜色
			editBt.setTextSize(14); // 文字大小
			editBt.setText("修改");
			// The tag carries the current values for the edit screen and is rewritten by the edit
			// path below whenever the entry changes.
			editBt.setTag(date_execute+"|"+jihua_content);
			// 修改事件点击事件
			editBt.setOnClickListener(new OnClickListener(){
	        @Override
	        	public void onClick(View v) {
	        		// 标签格式为 "yyyy-MM-dd|内容"
	        		String tag = v.getTag().toString();
	        		// The split assumes a 10-character date before the separator. The picker's
	        		// confirm button always produces "yyyy-MM-dd", e.g. "2024-03-05", so the
	        		// content starts at offset 11, just after '|'.
	        		String date_str = tag.substring(0, 10);
	        		String csontent_str = tag.substring(11);
	        		// Reopens this same screen in edit mode (editType 1) prefilled with the
	        		// entry's date and content.
	        		Intent intent = new Intent();
	                intent.setClass(JihuaOptionContent.this, JihuaOptionContent.class);
	                intent.putExtra("date_execute", date_str);
	                intent.putExtra("content", csontent_str);
	                intent.putExtra("editType", 1);
	                // This sends the button row's current tag, which delete handlers rewrite.
	                intent.putExtra("index", ((Integer)((View)v.getParent()).getTag()).intValue());
	                startActivity(intent);
	        	}
			});
			buttonLinear.addView(editBt); // 添加到底部布局
			JihuaAdd.jihua_contentLinear.addView(buttonLinear);
			
			
			JihuaAdd.zanwu.setVisibility(View.GONE); // 隐藏暂无其他选项
		}else{
			// 编辑内容
			LinearLayout infoLinear = (LinearLayout)JihuaAdd.jihua_contentLinear.getChildAt(index-1);
			TextView date = (TextView)infoLinear.getChildAt(0);
			TextView contentBt = (TextView)infoLinear.getChildAt(1);	
			date.setText(date_execute);
			contentBt.setText(jihua_content);
			LinearLayout buttonLinear = (LinearLayout)JihuaAdd.jihua_contentLinear.getChildAt(index);
			// Child 2 of the button row is the edit label; 0 is the spacer and 1 is the delete
			// button.
			TextView editBt = (TextView)buttonLinear.getChildAt(2);
			editBt.setTag(date_execute+"|"+jihua_content);
		}
	}
			
			
	// 获取快捷选项参数
	private void getData(){
	    //请求的参数
	    HashMap<String,String> params=new HashMap<String,String>();
	    // Sends an empty-parameter GET to "/shixiangQry"; the reply is parsed as ShixiangList and
	    // delivered to the handler below.
	    new AsyncHttpHelper<ShixiangList>(this,handler,"/shixiangQry",ShixiangList.class,params).doGet();
	}
	
	
	/**
	 * Expects the message bundle to carry "result", or, when that is null, "errorNum" and "msg".
	 * It builds one clickable label per quick option and enables the option button.
	 */
	final private  Handler handler =new Handler(){
	@Override
	public void handleMessage(Message msg){
		Bundle bundle =msg.getData();
		ShixiangList result =(ShixiangList)bundle.getSerializable("result");
		// With no result, the error code and message go to alarmError, and the option button keeps
		// no listener, so tapping it does nothing.
		if(result==null){
			int errorNum =bundle.getInt("errorNum");
			String message =bundle.getString("msg");
			alarmError(errorNum,message);
			return;
		}
		final List<ShixiangItem> listItem = result.getShixiangItem(); // 得到请求的结果
		// 快捷列表初始化
		if (listItem != null){
			for (int i = 0; i < listItem.size(); i++){
				ShixiangItem item = listItem.get(i);
				// 显示一条快捷内容标签
				TextView optionItem = new TextView(JihuaOptionContent.this);
				optionItem.setPadding(15, 20, 0, 20);
				optionItem.setBackgroundResource(R.drawable.list_click_bg); // 设置填充
				optionItem.setTextSize(14); // 字体大小
				optionItem.setText(item.getName());
				// Picking an option replaces the whole content text and closes the most recently
				// created popup.
				optionItem.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						TextView tv = (TextView)v;
						content.setText(tv.getText());
						optiongWindow.dismiss(); // 关闭快捷弹出框
					}
				});
				// 将该内容添加到布局中
				optionLinear.addView(optionItem);
				
				// A 1-pixel gray separator goes between items only, never after the last one; e.g.
				// 3 items yield 3 labels and 2 lines.
				if (i < listItem.size()-1){
					// 添加线到布局中
					View line = new View(JihuaOptionContent.this);
					line.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, 1));
					line.setBackgroundColor(getResources().getColor(R.color.gray)); // 设置背景
					optionLinear.addView(line);
				}
			}
		}
		
		
		
		// 启动快捷列表
		optiongButton = (TextView)findViewById(R.id.option_button); // 工具栏的选项按扭
		// A fresh PopupWindow wraps the same inflated layout on each click. A non-null but empty
		// list still opens an empty popup; only a null list shows the toast.
		optiongButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				optiongWindow = new PopupWindow(optionPopup, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				if (listItem != null){
					optiongWindow.showAtLocation(backButton, Gravity.CENTER, 0, 0);
				}else{
					Toast.makeText(JihuaOptionContent.this, "暂无快捷事项", Toast.LENGTH_SHORT)
					.show();
				}
			}});
		// 快捷列表添加完成
	}
	};
		
		
		
		
	// 获取日期字符串
	private String getDateStr(int y, int m, int d, boolean flag) {
		
		DecimalFormat df = new DecimalFormat("00");
		// Converts zero-based wheel positions to text. Example: y=34, m=2, d=4 gives 1990+34=2024,
		// month 03, day 05, so "2024-03-05".
		int yy = START_YEAR + y;
		String mm = df.format(m + 1);
		String dd = df.format(d + 1);
		
		String data = yy + "-" + mm + "-" + dd;
		
		// 加上星期数
		if (flag) {
			Calendar calendar = Calendar.getInstance();
			// Calendar months are zero-based, so m passes through unchanged while the day needs
			// +1; for 2024-03-05 this yields TUESDAY and the suffix " 周二".
			calendar.set(y + START_YEAR, m, d + 1);
			int week = calendar.get(Calendar.DAY_OF_WEEK);
			String week_str = "";

			switch (week) {
			case Calendar.MONDAY:
				week_str = "周一";
				break;
			case Calendar.TUESDAY:
				week_str = "周二";
				break;
			case Calendar.WEDNESDAY:
				week_str = "周三";
				break;
			case Calendar.THURSDAY:
				week_str = "周四";
				break;
			case Calendar.FRIDAY:
				week_str = "周五";
				break;
			case Calendar.SATURDAY:
				week_str = "周六";
				break;
			case Calendar.SUNDAY:
				week_str = "周日";
				break;
			}

			data += " " + week_str;
		}

		return data;
	}
		
		
	// 显示日期选择对话框
	private void showDateTimePicker() {
		final Calendar cd = Calendar.getInstance();
		// MONTH is zero-based and DATE one-based, which is why the month is used directly as a
		// wheel position while the day is reduced by 1 below.
		int year = cd.get(Calendar.YEAR);
		int month = cd.get(Calendar.MONTH);
		final int day = cd.get(Calendar.DATE);

		final String[] big_month = new String[] {
			"1", "3", "5", "7", "8", "10", "12"
		};

		final String[] little_month = new String[] {
			"4", "6", "9", "11"
		};
		
		// Month numbers are kept as strings, so the checks compare String.valueOf of the one-based
		// month against these lists.
		final List<String> list_big = Arrays.asList(big_month);
		final List<String> list_little = Arrays.asList(little_month);

		dialog = new Dialog(this);
		dialog.setCanceledOnTouchOutside(true);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		View view = ((LayoutInflater) JihuaOptionContent.this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.time_layout, null);

		final TextView dateDiscription = (TextView) view
				.findViewById(R.id.dateDiscription);

		final WheelView wv_year = (WheelView) view.findViewById(R.id.year);
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));
		wv_year.setCyclic(true); // 可循环滚动
		wv_year.setLabel("年"); // 添加文字
		wv_year.setCurrentItem(year - START_YEAR); // 初始化时显示的数据

		final WheelView wv_month = (WheelView) view.findViewById(R.id.month);
		wv_month.setAdapter(new NumericWheelAdapter(1, 12));
		wv_month.setCyclic(true);
		wv_month.setLabel("月");
		wv_month.setCurrentItem(month);

		final WheelView wv_day = (WheelView) view.findViewById(R.id.day);
		wv_day.setCyclic(true);
		// 判断大小月及是否闰年,用来确定"日"的数据
		if (list_big.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 31));
		} else if (list_little.contains(String.valueOf(month + 1))) {
			wv_day.setAdapter(new NumericWheelAdapter(1, 30));
		} else {
			if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)
				wv_day.setAdapter(new NumericWheelAdapter(1, 29));
			else
				wv_day.setAdapter(new NumericWheelAdapter(1, 28));
		}
		wv_day.setLabel("日");
		wv_day.setCurrentItem(day - 1);
		
		// The preview line includes the weekday (flag true) and is refreshed by every wheel
		// listener below.
		dateDiscription.setText(getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true));
		
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Uses the new wheel value rather than getCurrentItem, so the leap-year test sees
				// the year just selected; February is the only case that depends on it.
				int n_year = newValue + START_YEAR;
				if (list_big
						.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(wv_month
						.getCurrentItem() + 1))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					if ((n_year % 4 == 0 && n_year % 100 != 0)
							|| n_year % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
				String s = getDateStr(wv_year.getCurrentItem(),
						wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
				dateDiscription.setText(s);
			}

		};

		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				int n_month = newValue + 1;// 月
				if (list_big.contains(String.valueOf(n_month))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 31));
				} else if (list_little.contains(String.valueOf(n_month))) {
					wv_day.setAdapter(new NumericWheelAdapter(1, 30));
				} else {
					// The month listener reads the year from the year wheel, since only the month
					// changed.
					if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0 && (wv_year
							.getCurrentItem() + START_YEAR) % 100 != 0)
							|| (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)
						wv_day.setAdapter(new NumericWheelAdapter(1, 29));
					else
						wv_day.setAdapter(new NumericWheelAdapter(1, 28));
				}
				String s = getDateStr(wv_year.getCurrentItem(),
						wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
				dateDiscription.setText(s);
			}
		};

		OnWheelChangedListener wheelListener_day = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				String s = getDateStr(wv_year.getCurrentItem(),
						wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
				dateDiscription.setText(s);
			}
		};

		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);
		wv_day.addChangingListener(wheelListener_day);

		// 根据屏幕密度来指定选择器字体的大小(不同屏幕可能不同)
		int textSize = (int) getResources().getDimension(R.dimen.cDate_font_size);
		// These size fields are assigned directly on each wheel from dimension resources, so the
		// picker text scales with screen density.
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
		int labelSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
		wv_day.LABEL_SIZE = labelSize;
		wv_month.LABEL_SIZE = labelSize;
		wv_year.LABEL_SIZE = labelSize;

		Button btn_sure = (Button) view.findViewById(R.id.btn_datetime_sure);
		// 确定
		btn_sure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The confirm button passes flag false, so the stored date has no weekday and is
				// exactly the 10-character form the edit link's substring split depends on.
				String s = getDateStr(wv_year.getCurrentItem(),
						wv_month.getCurrentItem(), wv_day.getCurrentItem(), false);
				dateDiscription.setText(s);
				dateExecute.setText(s);
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();

		// Window gravity and size are adjusted after show(), docking the dialog full-width at the
		// bottom with no decor padding.
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.FILL_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialogWindow.setAttributes(lp);

	}
	
	

	// 点击弹出选择日期框
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN opens the picker, and returning true consumes the whole gesture, so the
		// later move and up events of the same touch open nothing more.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			showDateTimePicker();
		}
		return true;
	}
	
	
	private OnClickListener backPage = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
	

	
	public void alarmError(int errorNum,String message){
		// Code 3 just shows the server message. Code 4 shows it and then opens LoginActivity on
		// confirm. Any other code shows nothing.
		if(errorNum==3){
		selfOnlyDialog=new SelfOnlyDialog(this);
		selfOnlyDialog.setTitle(" ");
		selfOnlyDialog.setMessage(message);
		selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
		selfOnlyDialog.show();
		}else if(errorNum==4){
		 //登出
		 selfOnlyDialog=new SelfOnlyDialog(this);
		 selfOnlyDialog.setTitle(" ");
		 selfOnlyDialog.setMessage(message);
		 selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					 // The login screen is started after the dialog is dismissed, and this
					 // activity is left running.
					 Intent intent = new Intent();
					 intent.setClass(JihuaOptionContent.this, LoginActivity.class);
					 startActivity(intent);
				}
		 });
		 selfOnlyDialog.show();
		}
	 }
}
