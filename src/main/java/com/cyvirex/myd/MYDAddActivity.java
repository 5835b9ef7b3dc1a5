/*
 * Shows one satisfaction survey passed in as the serializable "oneItem" Intent extra, lets the
 * user score every topic and pick a survey month, then sends the answers as a GET request.
 * onCreate runs initUI, initPop, loadInfo and initClickListener in that order. initUI creates the
 * topic list and adapter that loadInfo fills, and initPop inflates the popup view that loadInfo
 * wraps in a PopupWindow. MYDAddAdapter writes typed scores straight into the shared topicList,
 * which is where sendSubmit reads them. The server reply arrives in handlerAdd, which either
 * closes the screen or shows an error dialog.
 */
package com.cyvirex.myd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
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
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.Empty_;
import com.belrara.model.ManyiduItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MYDAddActivity extends Activity
{
	private RadioButton backButton = null;
	private TextView topTitle = null;
	private LinearLayout loadImgLinear = null;
	private TextView tv_name = null;
	private Button btn_submit = null;
	private RelativeLayout main_ry = null;
	private EditText ed_suggest = null;
	private TextView btn_choose_month = null;

	private ListView4ScrollView listview = null;
	/**
	 * The survey being answered; its topic list and month list drive both lists on this screen.
	 */
	private ManyiduItem oneItem = null;
	/**
	 * Survey id copied from oneItem in loadInfo and sent as the "dataId" request parameter.
	 */
	private long dataId = 0;
	/**
	 * topicList is created once in initUI and handed to the adapter, so it is filled in place,
	 * never replaced; monthList is taken as-is from the survey and indexed by popup row position.
	 */
	private List<ManyiduItem> topicList = null, monthList = null;
	private MYDAddAdapter adapter = null;
	/**
	 * Built in loadInfo rather than initPop because its height depends on how many months the
	 * survey offers.
	 */
	private PopupWindow popWindow = null;
	private View popView = null;
	private SimpleAdapter popAdapter = null;
	private Button confirmButton = null; // 确定按钮
	private Button cancelButton = null; // 取消按钮
	private ListView4ScrollView popListView = null;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Title of the chosen month; it stays empty until a popup row is tapped, and sendSubmit
	 * refuses to submit while it is empty.
	 */
	private String monthName = "";

	private SelfOnlyDialog selfOnlyDialog = null;

	// 返回事件
	private OnClickListener backPage = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			MYDAddActivity.this.finish();
		}
	};

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);

		// Android requires requestWindowFeature before setContentView, and setFeatureInt after it,
		// for the custom title layout to apply.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.myd_add);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_2); 

		// 返回按钮返回事件
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("调查问卷");

		// Raw display size, used only to size the month popup in loadInfo.
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();// 屏幕宽度
		screenHeight = getWindowManager().getDefaultDisplay().getHeight();// 屏幕高度
		
		initUI();
		initPop();
		loadInfo();
		initClickListener();
	}

	private void loadInfo()
	{
		// Without extras there is no survey to show, so the screen closes at once.
		if (getIntent().getExtras() == null)
		{
			MYDAddActivity.this.finish();
			return;
		}

		oneItem = (ManyiduItem) getIntent().getSerializableExtra("oneItem");
		dataId = oneItem.getDataId();
		tv_name.setText(oneItem.getTitle());

		if (topicList != null)
			topicList.clear();

		// Numbers topics from 1 in list order, so the third topic gets "3："; this changes the
		// items inside oneItem itself.
		for (int i = 0; oneItem.getTopicList() != null && i < oneItem.getTopicList().size(); i++)
		{
			oneItem.getTopicList().get(i).setNumberName((i + 1) + "：");
		}

		if (oneItem.getTopicList() == null || oneItem.getTopicList().isEmpty())
		{
			listview.setVisibility(View.GONE);
		} else
		{
			listview.setVisibility(View.VISIBLE);
			// Adds into the existing list instead of reassigning it, because the adapter holds a
			// reference to this same list.
			topicList.addAll(oneItem.getTopicList());
			listview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
		
		monthList = oneItem.getMonthList();
		// Each month becomes a one-key map so that SimpleAdapter can bind its title under "view1"
		// to R.id.tv_view.
		List<Map<String, Object>> mList = new ArrayList<Map<String, Object>>();
		if (monthList != null)
			for (int i = 0; i < monthList.size(); i++)
			{
				ManyiduItem mItem = monthList.get(i);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("view1", mItem.getTitle());
				mList.add(map);
			}
		
		// More than three months caps the popup at a third of the screen height; for example, five
		// months on a 1920-pixel-high screen gives a 640-pixel popup. Three or fewer months make
		// the popup wrap its content.
		if (monthList != null && monthList.size() > 3)
			popWindow = new PopupWindow(popView, screenWidth, screenHeight / 3);// 绑定布局文件
		else
			popWindow = new PopupWindow(popView, screenWidth, LayoutParams.WRAP_CONTENT);// 绑定布局文件

		popAdapter = new SimpleAdapter(this, mList, R.layout.pop_list_item, new String[] { "view1" }, new int[] { R.id.tv_view })
		{

		};
		popListView.setAdapter(popAdapter);
		popListView.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// position indexes monthList directly, which lines up because mList was built from
				// monthList in the same order.
				monthName = monthList.get(position).getTitle();
				btn_choose_month.setText(monthName);
				popWindow.dismiss();
				// Restores full window opacity after setPop dimmed it.
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});
	}

	private void initClickListener()
	{
		btn_submit.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				sendSubmit();
			}
		});

		btn_choose_month.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				setPop();
			}
		});
	}

	/**
	 * Checks run in this order: a month must be chosen, then every topic must have a score, then
	 * the double-click guard. Only after all three pass is the request sent.
	 */
	private boolean sendSubmit()
	{
		adapter.notifyDataSetChanged();
		
		if (TextUtils.isEmpty(monthName))
		{
			Toast.makeText(MYDAddActivity.this, "请选择调查月份", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		// notData collects the labels of unanswered questions. str1 and str2 are parallel lists of
		// topic ids and scores, each value followed by "|". For example, topics 7 and 9 scored 8
		// and 10 give str1 "7|9|" and str2 "8|10|".
		String notData = "";
		String str1 = "";
		String str2 = "";
		for (int i = 0; i < topicList.size(); i++)
		{
			if (topicList.get(i).getEd_score() != null && topicList.get(i).getEd_score() != "")
			{
				str1 += topicList.get(i).getDataId() + "|";
				str2 += topicList.get(i).getEd_score() + "|";
			} else
			{
				String notDataNum = "第" + (i + 1) + "题";
				notData += notDataNum + ",";
			}
		}
		// Any unanswered topic blocks submission. The toast lists them, for example "第2题,第5题,"
		// followed by "未答" ("unanswered").
		if (!TextUtils.isEmpty(notData))
		{
			Toast.makeText(MYDAddActivity.this, notData + "未答", Toast.LENGTH_SHORT).show();
			return false;
		}

		// The double-click check runs only after validation, so repeated taps on an incomplete
		// form still show their toasts.
		if (Util.isFastDoubleClick())
			return false;

		// Shows the loading indicator; handlerAdd hides it on every reply, success or error.
		loadImgLinear.setVisibility(View.VISIBLE);

		Map<String, String> requestMap = new HashMap<String, String>();
		requestMap.put("dataId", "" + dataId);
		requestMap.put("suggest", "" + ed_suggest.getText().toString().trim());
		requestMap.put("month", "" + monthName);
		requestMap.put("str1", "" + str1);
		requestMap.put("str2", "" + str2);
		// Sends a GET to "/manyiduAnswer" with Empty_ as the result type; the outcome is delivered
		// to handlerAdd.
		AsyncHttpHelper<Empty_> http_add = new AsyncHttpHelper<Empty_>(this, handlerAdd, "/manyiduAnswer", Empty_.class, requestMap);
		http_add.doGet();

		return false;
	}

	/** 处理提交到后台 **/
	private Handler handlerAdd = new Handler()
	{
		// A null "result" in the message bundle means failure, and "errorNum" and "msg" then
		// choose and fill the dialog in alarmError. Any non-null result counts as success.
		public void handleMessage(Message msg)
		{
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Object obj = bundle.getSerializable("result");
			if (obj == null)
			{
				int errorNum = bundle.getInt("errorNum");
				String message = bundle.getString("msg");
				alarmError(errorNum, message);
				return;
			} else
			{
				Toast.makeText(MYDAddActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
				MYDAddActivity.this.finish();
			}
		};
	};

	private void initUI()
	{
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		tv_name = (TextView) findViewById(R.id.tv_name);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		main_ry = (RelativeLayout) findViewById(R.id.main_ry);
		ed_suggest = (EditText) findViewById(R.id.ed_suggest);
		listview = (ListView4ScrollView) findViewById(R.id.listview);
		
		// Created here, before loadInfo runs, so the list and adapter both exist when the survey
		// data is copied in.
		topicList = new ArrayList<ManyiduItem>();
		adapter = new MYDAddAdapter(MYDAddActivity.this, topicList);
		
		btn_choose_month = (TextView) findViewById(R.id.btn_choose_month);
	}

	// 选择月份下拉
	private void setPop()
	{
		popWindow.setFocusable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());// 支持点击返回键pop消失
		popWindow.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);

		// Dims the activity to 30% opacity while the popup is open; each dismissal path sets it
		// back to 1.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.3f;
		getWindow().setAttributes(params);

		// Set again on every show; it restores opacity however the popup closes, including the
		// back key.
		popWindow.setOnDismissListener(new OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});
	}

	private void initPop()
	{
		// Inflated once with no parent. The confirm and cancel listeners call popWindow.dismiss,
		// which relies on loadInfo having created popWindow first.
		popView = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
		popListView = (ListView4ScrollView) popView.findViewById(R.id.listview_pop);
		// The confirm button only closes the popup, the same as cancel; the month itself is chosen
		// by tapping a row.
		confirmButton = (Button) popView.findViewById(R.id.v);//初始化确认按钮控件
		confirmButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				popWindow.dismiss();
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});
		cancelButton = (Button) popView.findViewById(R.id.cancelButton);//初始化取消按钮控件
		cancelButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				popWindow.dismiss();
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// The back key finishes the activity; every key, back included, returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			finish();
		}
		return false;
	}
	
	/**
	 * Type 3 shows a message dialog that only closes. Type 4 closes the dialog and then opens
	 * LoginActivity when OK is tapped. Any other type shows nothing.
	 */
	public void alarmError(int type, String errorStr)
	{
		if (type == 3)
		{ // 只有确定
			selfOnlyDialog = new SelfOnlyDialog(MYDAddActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorStr);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener()
			{
				@Override
				public void onYesOnlyClick()
				{
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (type == 4)
		{ // 只有确定
			selfOnlyDialog = new SelfOnlyDialog(MYDAddActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorStr);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener()
			{
				@Override
				public void onYesOnlyClick()
				{
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(MYDAddActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
	
}
