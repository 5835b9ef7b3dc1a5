/*
 * Lets the user file a report for the date passed in the "dateQuery" intent extra, by picking one
 * reason and a set of users. onCreate builds the views, sends a GET to /zhuguanBaobeiOption, and
 * inflates the reason popup; the response handler fills userList with every row preselected and
 * builds a new PopupWindow around the already inflated popView, so setPOPD must have run before
 * that response is handled. Tapping a popup row sets reasonId. The submit button joins the
 * selected users' ids and asks for confirmation. sendSubmit checks the reason and selection, then
 * sends a GET to /jianchaBaobeiAdd; on success AddHandler sets HappyApp.zhuguanwsjcbaobei to 1 and
 * closes the screen.
 */
package com.priledor.view.check;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import android.view.Window;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.BaoBeiOptionList;
import com.belrara.model.DinggangUserItem;
import com.belrara.model.Empty_;
import com.belrara.model.NameItem;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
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

public class BaoBeiAddActivity extends Activity implements OnClickListener {
	private RadioButton backButton;
	private Button sendButton;
	private TextView topTitle;
	/**屏幕高*/
	private int screenHeight;
	/**屏幕宽*/
	private int screenWidth;
	/** 请求时加载动画 */
	private LinearLayout loadImgLinear;
	/**
	 * Read from the intent extra in onCreate; sent as "dateQuery" when loading options and as
	 * "dateYmr" on submit.
	 */
	private String dateQuery = "";
	
	private RelativeLayout main_ry;
	/** 选择 */
	private TextView btn_choose;
	/** 是否全选 */
	private boolean isChoose = false;
	/** 全选图片*/
	private ImageView img;
	/** 可维保用户基本信息列表 */
	private List<DinggangUserItem> userList;
	/** ListView 可维保用户基本信息列表 */
	private ListView4ScrollView listview;
	private SelfDialog selfDialog;
	/** 下拉框选项列表 */
	private List<NameItem> nameList;
	/**
	 * Stays null until the option response arrives, and setPop does nothing while it is null; each
	 * response replaces it with a new window around the same popView.
	 */
	private PopupWindow popWindow;
	private ListView4ScrollView popListView;
	List<Map<String, Object>> popmMaps;
	private SimpleAdapter popAdapter;
	private BBUserAdapter userAdapter;
	private LinearLayout btn_all_ly;
	private SelfOnlyDialog selfOnlyDialog;
	private Button confirmButton;
	// 提交
	private Button btn_submit;
	/** 选择原因ID */
	private long reasonId = 0;
	/**
	 * Inflated once in setPOPD and shared by every PopupWindow the option handler creates.
	 */
	private View popView = null;
	/** 取消 */
	private Button cancelButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_baobei_add);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("未检报备");
		sendButton = (Button) findViewById(R.id.top_caozuo);
		// 右上角操作按钮
		sendButton.setVisibility(View.INVISIBLE);
		// Width and height in pixels, used only to size the reason popup.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		// Without extras the screen closes before any view is wired or request sent.
		if (getIntent().getExtras() == null) {
			finish();
			return;
		}
		this.dateQuery = this.getIntent().getExtras().getString("dateQuery");
		// initUI must run before getData, because the response handler writes into userList and
		// userAdapter, which initUI creates.
		initUI();
		getData();
		event();
		setPOPD();
	}

	private void setPOPD() {
		LayoutInflater inflater = getLayoutInflater();
		popView = inflater.inflate(R.layout.main_xm_popup, null);
		popListView = (ListView4ScrollView) popView.findViewById(R.id.listview_pop);
		// 确定
		confirmButton = (Button) popView.findViewById(R.id.v);
		// Only closes the popup; the reason is chosen by tapping a list row, not by this button.
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 隐藏该pop
				popWindow.dismiss();
				// 还原背景
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
		// 取消
		cancelButton = (Button) popView.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 隐藏该pop
				popWindow.dismiss();
				// 还原背景
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	private void event() {
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Toggles the tapped row. Unchecking any row clears the select-all flag and icon,
				// but checking rows never sets it back, even when every row ends up checked.
				if (userList.get(position).isChoose()) {
					userList.get(position).setChoose(false);
					isChoose = false;
					img.setImageResource(R.drawable.wxz);
				} else {
					userList.get(position).setChoose(true);
				}
				userAdapter.notifyDataSetChanged();
			}
		});
	}

	private void initUI() {
		main_ry = (RelativeLayout) findViewById(R.id.main_ry);
		btn_choose = (TextView) findViewById(R.id.btn_choose);
		btn_choose.setOnClickListener(this);
		img = (ImageView) findViewById(R.id.img);
		btn_all_ly = (LinearLayout) findViewById(R.id.btn_all_ly);
		btn_all_ly.setOnClickListener(this);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setOnClickListener(this);
		listview = (ListView4ScrollView) findViewById(R.id.listview);
		userList = new ArrayList<DinggangUserItem>();
		// The adapter is attached to the list only in the option handler, and only when the
		// response carries a user list.
		userAdapter = new BBUserAdapter(BaoBeiAddActivity.this, userList);
	}

	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("dateQuery", this.dateQuery);
		// The parsed result or error comes back through handler.
		new AsyncHttpHelper<BaoBeiOptionList>(BaoBeiAddActivity.this, handler, "/zhuguanBaobeiOption", BaoBeiOptionList.class, map).doGet();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			// A null result means the request failed; the bundle then carries an error code and
			// message instead.
			BaoBeiOptionList myOrder = (BaoBeiOptionList) bundle.getSerializable("result");
			if (myOrder == null) {
				int errorNum = bundle.getInt("errorNum");
				String message = bundle.getString("msg");
				alarmError(errorNum, message);
				return;
			}
			// Clearing first means a repeated response replaces the rows rather than appending to
			// them.
			if (userList != null) {
				userList.clear();
			}
			// With no user list the list view is hidden and userList stays empty, so a later
			// submit builds an empty id string and is refused.
			if (myOrder.getUserList() != null) {
				listview.setVisibility(View.VISIBLE);
				userList.addAll(myOrder.getUserList());
				listview.setAdapter(userAdapter);
				// Every loaded row starts selected, so the select-all flag and icon start in the
				// checked state.
				isChoose = true;
				img.setImageResource(R.drawable.xz);
				for (int i = 0; i < userList.size(); i++) {
					userList.get(i).setChoose(true);
				}
				userAdapter.notifyDataSetChanged();
			} else {
				listview.setVisibility(View.GONE);
			}

			nameList = myOrder.getNameList();
			popmMaps = new ArrayList<Map<String, Object>>();
			// One map per reason, in nameList order, so a popup row's position is also its index
			// in nameList.
			if (nameList != null) {
				for (int i = 0; i < nameList.size(); i++) {
					NameItem item = nameList.get(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", item.getName());
					popmMaps.add(map);
				}
			}
			// More than three reasons caps the popup at half the screen height, e.g. 960 px on a
			// 1920 px tall screen; three or fewer wrap their content.
			if (nameList != null && nameList.size() > 3) {
				popWindow = new PopupWindow(popView, screenWidth, screenHeight / 2);
			} else {
				popWindow = new PopupWindow(popView, screenWidth, LayoutParams.WRAP_CONTENT);
			}
			/* 处理数据 */
			popAdapter = new SimpleAdapter(BaoBeiAddActivity.this, popmMaps, R.layout.pop_list_item, new String[] { "view1" }, new int[] { R.id.tv_view }) {
				
			};
			popListView.setAdapter(popAdapter);
			popListView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Index is valid because popmMaps was built one-to-one from nameList.
					reasonId = nameList.get(position).getDataId();
					btn_choose.setText(nameList.get(position).getName());
					popWindow.dismiss();
					// 还原背景
					WindowManager.LayoutParams lp = getWindow().getAttributes();
					lp.alpha = 1f;
					getWindow().setAttributes(lp);
				}
			});

		};
	};

	private OnClickListener backPage = new OnClickListener() {
		public void onClick(View v) {
			BaoBeiAddActivity.this.finish();
		}
	};

	public void alarmError(int x, String message) {
		// Code 3 only shows the message; code 4 also opens LoginActivity after confirmation; any
		// other code shows nothing.
		if (x == 3) {
			selfOnlyDialog = new SelfOnlyDialog(BaoBeiAddActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {

				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (x == 4) {
			selfOnlyDialog = new SelfOnlyDialog(BaoBeiAddActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {

				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(BaoBeiAddActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_choose:
			setPop();
			break;

		case R.id.btn_all_ly:
			// Flips the flag and applies the new state to every row, overwriting any checks made
			// one by one.
			if (isChoose) {
				isChoose = false;
				img.setImageResource(R.drawable.wxz);
				for (int i = 0; i < userList.size(); i++) {
					userList.get(i).setChoose(false);
				}
			} else {
				isChoose = true;
				img.setImageResource(R.drawable.xz);
				for (int i = 0; i < userList.size(); i++) {
					userList.get(i).setChoose(true);
				}
			}
			userAdapter.notifyDataSetChanged();
			break;
		case R.id.btn_submit:
			// Ids of checked rows in list order, each followed by a comma, e.g. ids 5 and 9 give
			// "5,9,".
			StringBuilder buider = new StringBuilder();
			for (int i = 0; i < userList.size(); i++) {
				if (userList.get(i).isChoose()) {
					buider.append(userList.get(i).getDataId() + ",");
				}
			}
			// Built before the dialog opens and captured by the confirm listener, so rows toggled
			// while the dialog is showing do not change what is sent.
			final String jianchaIdStr = buider + "";
			selfDialog = new SelfDialog(this);
			selfDialog.setTitle("确认提交");
			selfDialog.setMessage("确定要提交吗？");
			selfDialog.setYesOnclickListener("确定", new onYesOnclickListener() {
				public void onYesClick() {
					selfDialog.dismiss();
					sendSubmit(jianchaIdStr);
				}
			});
			selfDialog.setNoOnclickListener("取消", new onNoOnclickListener() {
				public void onNoClick() {
					selfDialog.dismiss();
				}
			});
			selfDialog.show();
			break;

		}
	}
	
	private boolean sendSubmit(String jianchaIdStr) {
		// A reasonId of 0 means no popup row has been tapped yet; validation runs only after the
		// user has confirmed.
		if (reasonId == 0) {
			Toast.makeText(BaoBeiAddActivity.this, "请选择原因", Toast.LENGTH_SHORT).show();
			return false;
		}
		if (TextUtils.isEmpty(jianchaIdStr)) {
			Toast.makeText(BaoBeiAddActivity.this, "未选择无法提交", Toast.LENGTH_SHORT).show();
			return false;
		}
		// The loading view stays visible until AddHandler runs.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("dateYmr", dateQuery + "");
		map.put("reasonId", reasonId + "");
		map.put("jianchaIdStr", jianchaIdStr + "");
		new AsyncHttpHelper<Empty_>(BaoBeiAddActivity.this, AddHandler, "/jianchaBaobeiAdd", Empty_.class, map).doGet();
		return false;
	}

	private Handler AddHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Hidden before the result check, so it is cleared on failure as well as on success.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Empty_ mObject = (Empty_) bundle.getSerializable("result");
			if (mObject == null) {
				int errorNum = bundle.getInt("errorNum");
				String message = bundle.getString("msg");
				alarmError(errorNum, message);
				return;
			}
			Toast.makeText(BaoBeiAddActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
			// Sets the shared static flag to 1 before the screen closes.
			HappyApp.zhuguanwsjcbaobei = 1;
			finish();
		}
	};
	
	// 选择原因弹窗
	private void setPop() {
		if (popWindow == null) {
			return;
		}
		popWindow.setFocusable(true);
		// Making the popup focusable and giving it a background drawable lets a tap outside it
		// dismiss it.
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		// 显示窗口
		popWindow.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);
		// 设置背景颜色变暗
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the activity while the popup is open; every dismissal path sets alpha back to 1.
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);

		// 添加pop窗口关闭事件
		popWindow.setOnDismissListener(new poponDismissListener());
	}

	/**
	 * Runs on every dismissal, including outside taps, which call neither button's handler.
	 */
	class poponDismissListener implements PopupWindow.OnDismissListener {
		@Override
		public void onDismiss() {
			// 恢复
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 1f;
			getWindow().setAttributes(lp);
		}
	}

}
