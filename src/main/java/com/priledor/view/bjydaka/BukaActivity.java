/*
 * Shows a clock-in correction form for one person: name, avatar, date, a correction type picked
 * from a popup list, a time picked from a time picker, and a description. onCreate sets the custom
 * title and reads the screen size. initUI then binds views and listeners before loading reads the
 * intent extras and fills them in, because loading writes into those views, adapters and popup.
 * The isBuka extra selects the mode: "1" edits an existing record, "2" shows it read-only, and any
 * other value starts a new one. Submitting sends the fields to /bjyClockBukaAdd; the handler
 * closes the screen on success or routes errors to alarmError.
 */
package com.priledor.view.bjydaka;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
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

import cn.addapp.pickers.picker.TimePicker;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.DataList;
import com.belrara.model.Empty_;
import com.belrara.model.ExamineItem;
import com.belrara.model.GpsItem;
import com.belrara.model.TypeItem;
import com.jieguanyi.R;
import com.priledor.view.ExamineAdapter;
import com.priledor.view.LoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 补卡
 */
public class BukaActivity  extends Activity implements View.OnClickListener {

	private RadioButton backButton;
	private String name = "";
	private String avatar = "";
	/**
	 * Mode flag read from the intent and compared with equals in several handlers, so it must be
	 * non-null once loading has run.
	 */
	private String isBuka = "";
	private String sex = "";
	private String dateClock = "";
	/**
	 * Sent as dataId only in mode "1", where it is copied from gpsItem.
	 */
	private long dataId = 0;
	private GpsItem gpsItem;
	/**
	 * 1 hides the review section; any other value shows it and reads gpsItem's examine list.
	 */
	private int isAdd = 0;

	private View popView = null;
	/**
	 * Supplies the popup rows and, at the same index, the typeId of a picked row.
	 */
	private List<TypeItem> typeList;        //补卡类型集合
	private ListView4ScrollView popListView;
	private Button confirmButton, cancelButton;        //确认和取消按钮
	private PopupWindow popWindow;
	/**
	 * Screen width and height in pixels, read in onCreate and used only to size the type popup.
	 */
	private int screenWidth;
	private int screenHeight;
	private SimpleAdapter popAdapter;
	/**
	 * Sent as typeId; stays 0 until it is set from gpsItem or from a popup pick.
	 */
	private int typeId = 0;

	private RelativeLayout main_ry;//根布局
	private TextView tv_name;//姓名
	private ImageView img_avatar;//头像
	private TextView tv_datetime;//日期
	private TextView btn_choose_type_buka;//补卡选择框
	private Button btn_choose_time_buka;//时间选择框
	private EditText ed_descriptions;//内容描述文本框
	private Button btn_submit;//提交
	private LinearLayout loadImgLinear;
	private SelfOnlyDialog selfOnlyDialog;

	private LinearLayout ly_shenhe;
	private ListView4ScrollView list_shenhe1;
	private ImageView img_btn;
	private ImageView img_shouqi;
	private ListView4ScrollView list_shenhe2;
	private DataList item;

	private List<ExamineItem> examineList1;
	private ExamineAdapter examineAdapter1;
	private List<ExamineItem> examineList2;
	private ExamineAdapter examineAdapter2;


	/**
	 * Reads the intent extras and fills the form. It must run after initUI because it uses the
	 * views, adapters and popView bound there. With no extras at all, the screen finishes at once.
	 */
	private void loading() {
		if (getIntent().getExtras() == null) {
			finish();
			return;
		}
		item = (DataList) getIntent().getSerializableExtra("item");
		name = getIntent().getStringExtra("name");
		avatar = getIntent().getStringExtra("avatar");
		isBuka = getIntent().getStringExtra("isBuka");
		sex = getIntent().getStringExtra("sex");
		typeList = (List<TypeItem>) getIntent().getSerializableExtra("typeList");
		dateClock = getIntent().getStringExtra("dateClock");
		gpsItem = (GpsItem) getIntent().getSerializableExtra("gpsItem");
		isAdd = getIntent().getIntExtra("isAdd", 0);


		if (isBuka.equals("1")) {
			tv_datetime.setText(dateClock);
			ed_descriptions.setText(gpsItem.getDescriptions());
			btn_choose_time_buka.setText("" + gpsItem.getTimeStr());
			typeId = gpsItem.getTypeId();
			btn_choose_type_buka.setText(gpsItem.getTypeName());
			dataId = gpsItem.getDataId();

		} else if (isBuka.equals("2")) {
			btn_choose_time_buka.setBackgroundColor(getResources().getColor(R.color.white));
			btn_choose_type_buka.setBackgroundColor(getResources().getColor(R.color.white));
			btn_submit.setVisibility(View.GONE);
			btn_choose_type_buka.setCompoundDrawables(null, null, null, null);
			btn_choose_time_buka.setCompoundDrawables(null, null, null, null);

			tv_datetime.setText(dateClock);
			ed_descriptions.setText(gpsItem.getDescriptions());
			btn_choose_time_buka.setText("" + gpsItem.getTimeStr());
			typeId = gpsItem.getTypeId();
			btn_choose_type_buka.setText(gpsItem.getTypeName());
			ed_descriptions.setEnabled(false);
		} else {
			// New record: only the date is shown, taken from the item extra, whose clock time
			// getData later prefixes to the picked time.
			tv_datetime.setText(item.getDateClock());
		}


		if (isAdd == 1) {
			ly_shenhe.setVisibility(View.GONE);
		} else {
			ly_shenhe.setVisibility(View.VISIBLE);

			// More than four review entries: indices 0 to 3 go into the first list and the rest
			// into the second, which stays hidden behind the expand image. For example, six
			// entries split into 4 and 2.
			if (gpsItem.getExamineList().size() > 4) {
				img_btn.setVisibility(View.VISIBLE);
				list_shenhe2.setVisibility(View.VISIBLE);

				List<ExamineItem> examineList11 = new ArrayList<ExamineItem>();
				List<ExamineItem> examineList22 = new ArrayList<ExamineItem>();
				for (int i = 0; i < gpsItem.getExamineList().size(); i++) {
					if (i < 4) {
						examineList11.add(gpsItem.getExamineList().get(i));
					} else {
						examineList22.add(gpsItem.getExamineList().get(i));
					}
				}
				// Both lists are emptied before filling so the adapters show only this record's
				// entries.
				if (examineList1 != null) {
					examineList1.clear();
				}
				if (examineList2 != null) {
					examineList2.clear();
				}
				examineList1.addAll(examineList11);
				list_shenhe1.setAdapter(examineAdapter1);
				examineAdapter1.notifyDataSetChanged();
				list_shenhe2.setVisibility(View.GONE);
				examineList2.addAll(examineList22);
				list_shenhe2.setAdapter(examineAdapter2);
				examineAdapter2.notifyDataSetChanged();
			} else {
				img_btn.setVisibility(View.GONE);
				list_shenhe2.setVisibility(View.GONE);

				if (examineList1 != null) {
					examineList1.clear();
				}
				examineList1.addAll(gpsItem.getExamineList());
				list_shenhe1.setAdapter(examineAdapter1);
				examineAdapter1.notifyDataSetChanged();
			}


		}


		DisplayImageOptions options;
		// Sex "1" uses the male placeholder for the stub, an empty URI and a failed load; any
		// other value uses the female placeholder.
		if (sex.equals("1")) {
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.avatar_man)
					.showImageForEmptyUri(R.drawable.avatar_man)
					.showImageOnFail(R.drawable.avatar_man)
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.displayer(new RoundedBitmapDisplayer(360))
					.build();
		} else {
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.avatar_woman)
					.showImageForEmptyUri(R.drawable.avatar_woman)
					.showImageOnFail(R.drawable.avatar_woman)
					.cacheInMemory(true)
					.cacheOnDisc(true)
					.displayer(new RoundedBitmapDisplayer(360))
					.build();
		}
		ImageLoader.getInstance().displayImage(avatar, img_avatar, options);

		tv_name.setText(name);

		List<Map<String, String>> plist = new ArrayList<Map<String, String>>();

		// Each type becomes a row map under key view1, bound to tv_view in pop_list_item. Row
		// order matches typeList, which the click handler relies on.
		if (typeList != null) {
			for (int i = 0; i < typeList.size(); i++) {
				TypeItem item = typeList.get(i);
				Map<String, String> map = new HashMap<String, String>();
				map.put("view1", item.getName());
				plist.add(map);
			}
		}


		// More than three types caps the popup at one third of the screen height; otherwise it
		// wraps its content. The width is always the full screen.
		if (typeList != null && typeList.size() > 3) {
			popWindow = new PopupWindow(popView, screenWidth, screenHeight / 3);
		} else {
			popWindow = new PopupWindow(popView, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		popAdapter = new SimpleAdapter(BukaActivity.this, plist, R.layout.pop_list_item,
				new String[]{"view1"}, new int[]{R.id.tv_view});
		popListView.setAdapter(popAdapter);

		// Position arg2 indexes typeList directly. Dismissing here also restores full window
		// opacity.
		popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				btn_choose_type_buka.setText(typeList.get(arg2).getName());
				typeId = (int) (typeList.get(arg2).getDataId());
				popWindow.dismiss();
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});

		// The expand and collapse images swap visibility with each other and show or hide the
		// second review list.
		img_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				img_btn.setVisibility(View.GONE);
				img_shouqi.setVisibility(View.VISIBLE);
				list_shenhe2.setVisibility(View.VISIBLE);
			}
		});

		img_shouqi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				img_btn.setVisibility(View.VISIBLE);
				img_shouqi.setVisibility(View.GONE);
				list_shenhe2.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// 自定义标题
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_buka_bjy);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		//返回键
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView top_title = (TextView) getWindow().findViewById(R.id.top_title);
		top_title.setText("补卡");

		WindowManager manager = this.getWindowManager();
		// 屏幕宽高
		screenWidth = manager.getDefaultDisplay().getWidth();
		screenHeight = manager.getDefaultDisplay().getHeight();

		// initUI must come first, because loading fills the views and builds the popup from fields
		// that initUI assigns.
		initUI();
		loading();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}


	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Receives the AsyncHttpHelper response on the main thread and hides the loading overlay
	 * whatever the outcome.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundles = msg.getData();//获取message对象的数据
			Empty_ empty_ = (Empty_) bundles.getSerializable("result");   //获取AsyncHttpHelper中传过来的message里面的数据值；
			// A null Empty_ result marks a failure, with errorNum and msg in the bundle; any
			// non-null result counts as success and closes the screen.
			if (empty_ == null) {
				int errorNum = bundles.getInt("errorNum");
				String msg1 = bundles.getString("msg");
				alarmError(errorNum, msg1);
			} else {
				Toast.makeText(BukaActivity.this, "补卡成功！", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	};

	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		main_ry = (RelativeLayout) findViewById(R.id.main_ry);
		tv_name = (TextView) findViewById(R.id.tv_name);
		img_avatar = (ImageView) findViewById(R.id.img_avatar);
		tv_datetime = (TextView) findViewById(R.id.tv_datetime);
		btn_choose_type_buka = (TextView) findViewById(R.id.btn_choose_type_buka);
		btn_choose_time_buka = (Button) findViewById(R.id.btn_choose_time_buka);
		ed_descriptions = (EditText) findViewById(R.id.ed_descriptions);
		btn_submit = (Button) findViewById(R.id.btn_submit);

		ly_shenhe = (LinearLayout) findViewById(R.id.ly_shenhe);
		list_shenhe1 = (ListView4ScrollView) findViewById(R.id.list_shenhe1);
		img_btn = (ImageView) findViewById(R.id.img_btn);
		img_shouqi = (ImageView) findViewById(R.id.img_shouqi);
		list_shenhe2 = (ListView4ScrollView) findViewById(R.id.list_shenhe2);


		examineList1 = new ArrayList<ExamineItem>();
		examineAdapter1 = new ExamineAdapter(BukaActivity.this, examineList1);

		examineList2 = new ArrayList<ExamineItem>();
		examineAdapter2 = new ExamineAdapter(BukaActivity.this, examineList2);

		// The popup content is inflated once here; the PopupWindow that wraps it is created later,
		// in loading.
		popView = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
		popListView = (ListView4ScrollView) popView.findViewById(R.id.listview_pop);
		confirmButton = (Button) popView.findViewById(R.id.v);
		// Confirm and cancel both only dismiss and restore opacity, because the row click already
		// applied the chosen type.
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 消失
				popWindow.dismiss();
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});
		cancelButton = (Button) popView.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 消失
				popWindow.dismiss();
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});

		btn_choose_type_buka.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read-only mode never opens the type list.
				if (!isBuka.equals("2")) {
					setPop();
				}

			}
		});

		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getData();
			}
		});

	}

	/**
	 * Checks that the type and time texts are non-blank, then shows the loading overlay and sends
	 * the request. It returns false on every path, and the submit listener ignores the result.
	 */
	private boolean getData() {
		if (TextUtils.isEmpty(btn_choose_type_buka.getText().toString().trim())) {
			Toast.makeText(BukaActivity.this, "请填写补卡类型", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (TextUtils.isEmpty(btn_choose_time_buka.getText().toString().trim())) {
			Toast.makeText(BukaActivity.this, "请填写应补卡时间", Toast.LENGTH_SHORT).show();
			return false;
		}

		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		// Mode "1" sends dataId and builds timeStr from gpsItem's clock time; other modes use
		// item's clock time. The picked hour:minute is appended after one space, so a clock time C
		// with 08:30 gives "C 08:30".
		if (isBuka.equals("1")) {
			map.put("dataId", "" + dataId);
			map.put("timeStr", gpsItem.getClockTime() + " " + btn_choose_time_buka.getText().toString().trim());
		} else {
			map.put("timeStr", item.getClockTime() + " " + btn_choose_time_buka.getText().toString().trim());
		}

		map.put("typeId", "" + typeId);
		map.put("descriptions", ed_descriptions.getText().toString().trim());
		new AsyncHttpHelper<Empty_>(BukaActivity.this, handler, "/bjyClockBukaAdd", Empty_.class, map).doGet();

		return false;

	}

	/**
	 * Code 3 shows the message with a dismiss-only button. Code 4 also opens LoginActivity after
	 * dismissing. Any other code shows nothing.
	 */
	public void alarmError(int falg, String errorMsg) {
		if (falg == 3) {
			selfOnlyDialog = new SelfOnlyDialog(BukaActivity.this);//错误提示对话框
			selfOnlyDialog.setTitle(" ");//设置提示标题
			selfOnlyDialog.setMessage(errorMsg);//设置提示信息
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {//设置按钮和事件
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (falg == 4) {
			selfOnlyDialog = new SelfOnlyDialog(BukaActivity.this);//错误提示对话框
			selfOnlyDialog.setTitle(" ");//设置提示标题
			selfOnlyDialog.setMessage(errorMsg);//设置提示信息
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {//设置按钮和事件
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(BukaActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_submit:


				break;

			default:
				break;
		}
	}

	/**
	 * Public with a single View argument, the signature Android uses for an android:onClick
	 * handler. Read-only mode ignores it. The picked hour and minute strings are joined as
	 * hour:minute into the time button, which getData reads.
	 */
	public void onTimePicker(View view) { //时间选择器
		if (!isBuka.equals("2")) {
			TimePicker picker = new TimePicker(this, 3);//24小时制
			// The allowed range is the whole day, 00:00 through 23:59.
			picker.setRangeStart(0, 0);//00:00
			picker.setRangeEnd(23, 59);//23:59
			picker.setTopLineVisible(false);//去掉选择器线
			picker.setLineVisible(false);
			picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
				@Override
				public void onTimePicked(String hour, String minute) {
					btn_choose_time_buka.setText(hour + ":" + minute);
				}
			});
			picker.show();
		}
	}

	/**
	 * A focusable popup with a background drawable can be dismissed by touching outside it or
	 * pressing back. It opens at the bottom of the root layout and dims the window to 0.3 opacity.
	 */
	private void setPop() { //选择器出现时，灰度更深一些
		popWindow.setFocusable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.3f;
		getWindow().setAttributes(params);
		// 弹窗消失时恢复背景透明度
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});

	}
}
