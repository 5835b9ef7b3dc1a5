/*
 * Hosts three report-entry screens as tabs and submits whichever one is active. Radio buttons
 * switch both the visible tab and the type field, and the title bar's send button dispatches on
 * type to one of three submit methods. Each submit reads the matching child activity's public
 * static fields directly, validates them with a dialog, shows a full-screen loading popup and
 * sends a GET through AsyncHttpHelper whose reply lands in handlerAdd. Success, the back button
 * and the back key all leave through jump.
 */
package com.priledor.view.baogao;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.Empty_;
import com.jieguanyi.R;
import com.priledor.view.BaogaoMainActivity;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.util.HashMap;
import java.util.Map;

public class BaogaoAddTab extends TabActivity implements
		OnCheckedChangeListener {
	private TabHost mTabHost;
	private Intent mAIntent;
	private Intent mBIntent;
	private Intent mCIntent;
	private RadioButton backButton;
	private SelfOnlyDialog selfOnlyDialog;
	private Button sendButton;
	/**
	 * 1, 2 and 3 stand for the A, B and C tabs; it changes only in onCheckedChanged, and a send
	 * click with any other value does nothing.
	 */
	private int type = 1;// 报表类型

	/**
	 * Recreated on each submit and dismissed first thing in handlerAdd; loadingPopup is inflated
	 * once in onCreate and reused as its content.
	 */
	private PopupWindow loadingWindow;
	private View loadingPopup = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// Android requires requestWindowFeature before setContentView; setFeatureInt then installs
		// the custom title whose back, title and send views are looked up on the window.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.baogao_addtab);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);

		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		TextView topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText(R.string.baogao_title);
		sendButton = (Button) getWindow().findViewById(R.id.top_caozuo);
		sendButton.setText(R.string.send_button);
		sendButton.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Dispatches on the tab last checked, so the send button always submits the screen
				// the user is looking at.
				if (type == 1) {
					ribaoSendSubmit();
				} else if (type == 2) {
					zhoubaoSendSubmit();
				} else if (type == 3) {
					yuebaoSendSubmit();
				}
			}
		});

		loadingPopup = getLayoutInflater().inflate(R.layout.loading_popup, null);

		// These become the contents of tabs A, B and C in setupIntent, in that order.
		mAIntent = new Intent(this, RibaoAdd.class);
		mBIntent = new Intent(this, ZhoubaoAdd.class);
		mCIntent = new Intent(this, JihuaAdd.class);
		((RadioButton) findViewById(R.id.ribao))
				.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.zhoubao))
				.setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.yuejihua))
				.setOnCheckedChangeListener(this);
		// mTabHost is assigned only inside setupIntent, and onCheckedChanged depends on it.
		setupIntent();
	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking also fires this listener; ignoring those calls makes the tab and type follow
		// only the button being checked.
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.ribao:
				mTabHost.setCurrentTabByTag("A_TAB");
				type = 1;
				break;
			case R.id.zhoubao:
				mTabHost.setCurrentTabByTag("B_TAB");
				type = 2;
				break;
			case R.id.yuejihua:
				mTabHost.setCurrentTabByTag("C_TAB");
				type = 3;
				break;
			}
		}
	}

	/**
	 * The tags used here must match the ones onCheckedChanged passes to setCurrentTabByTag, or
	 * switching tabs finds nothing.
	 */
	private void setupIntent() {
		mTabHost = getTabHost();

		TabHost localTabHost = mTabHost;
		localTabHost.addTab(buildTabSpec("A_TAB", R.string.ribao_title,
				R.drawable.radio_selector, this.mAIntent));
		localTabHost.addTab(buildTabSpec("B_TAB", R.string.zhoubao_title,
				R.drawable.radio_selector, this.mBIntent));
		localTabHost.addTab(buildTabSpec("C_TAB", R.string.jihua_title,
				R.drawable.radio_selector, this.mCIntent));
	}

	private TabSpec buildTabSpec(String tag, int resLabel, int resIcon,
			final Intent content) {
		// The label comes from a string resource, the icon from a drawable, and the tab's content
		// is the child activity started by the given intent.
		return this.mTabHost.newTabSpec(tag)
				.setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
				.setContent(content);
	}

	private boolean ribaoSendSubmit() {
		// Reads RibaoAdd's static EditText directly; every ASCII '+' is swapped for the full-width
		// plus sign, so the text sent contains no '+'.
		String content = RibaoAdd.ribao_content.getText().toString()
				.replace("+", "\uff0b");
		// Validation runs before the loading popup is shown, so an empty entry never leaves a
		// popup open with no request to dismiss it.
		if (content == "" || content.length() == 0) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("\u8bf7\u8f93\u5165\u5de5\u4f5c\u5185\u5bb9");
			selfOnlyDialog.setYesOnclickListener("\u786e\u5b9a",
					new onYesOnlyOnclickListener() {

						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
			return false;
		}

		// showAtLocation uses backButton only to reach the window; Gravity.CENTER with zero
		// offsets lays the full-size popup over the whole screen while the request runs.
		loadingWindow = new PopupWindow(loadingPopup, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		loadingWindow.showAtLocation(this.backButton, Gravity.CENTER, 0, 0);

		Map<String, String> params = new HashMap<String, String>();
		params.put("content", content);
		// The counts and see_type are read from RibaoAdd's static fields and sent as text;
		// see_type is 1 unless changed in that screen.
		params.put("see_type", RibaoAdd.ribao_see_type + "");
		params.put("xx_count", RibaoAdd.ribao_xx_count + "");
		params.put("sj_count", RibaoAdd.ribao_sj_count + "");
		params.put("zg_count", RibaoAdd.ribao_zg_count + "");
		params.put("yzg_count", RibaoAdd.ribao_yzg_count + "");
		AsyncHttpHelper<Empty_> mHelper = new AsyncHttpHelper<Empty_>(this,
				handlerAdd, "/ribaoAdd", Empty_.class, params);
		mHelper.doGet();
		return false;
	}

	/**
	 * Shared by all three submits. On success it shows a toast and leaves through jump(). On
	 * failure it passes the errorNum on, so code 4 leads to the login screen.
	 */
	private Handler handlerAdd = new Handler() {
		public void handleMessage(Message msg) {
			// Dismissing before checking the result clears the popup on both success and failure.
			loadingWindow.dismiss();
			Bundle data = msg.getData();
			Empty_ empty = (Empty_) data.getSerializable("result");
			if (empty != null) {
				Toast.makeText(BaogaoAddTab.this, "\u6dfb\u52a0\u6210\u529f\uff01",
						Toast.LENGTH_SHORT).show();

				jump();
			} else {
				int errorNum = data.getInt("errorNum");
				String message = data.getString("msg");
				alarmError(errorNum, message);
			}

		};
	};

	private boolean zhoubaoSendSubmit() {
		// Both texts are read before either check; this week's text is checked first, so when both
		// are empty only that dialog appears.
		String thisWeekContent = ZhoubaoAdd.zhoubao_thisWeekContent.getText()
				.toString().replace("+", "\uff0b");
		String nextWeekContent = ZhoubaoAdd.zhoubao_nextWeekContent.getText()
				.toString().replace("+", "\uff0b");
		if (thisWeekContent == "" || thisWeekContent.length() == 0) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("\u8bf7\u8f93\u5165\u672c\u5468\u5de5\u4f5c\u5185\u5bb9");
			selfOnlyDialog.setYesOnclickListener("\u786e\u5b9a",
					new onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
			return false;
		}

		if (nextWeekContent == "" || nextWeekContent.length() == 0) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("\u8bf7\u8f93\u5165\u4e0b\u5468\u8ba1\u5212\u5185\u5bb9");
			selfOnlyDialog.setYesOnclickListener("\u786e\u5b9a",
					new onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
			return false;
		}
		loadingWindow = new PopupWindow(loadingPopup, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		loadingWindow.showAtLocation(this.backButton, Gravity.CENTER, 0, 0);
		Map<String, String> params = new HashMap<String, String>();
		params.put("this_week_content", thisWeekContent);
		params.put("next_week_content", nextWeekContent);
		params.put("see_type", ZhoubaoAdd.zhoubao_see_type + "");
		AsyncHttpHelper<Empty_> mHelper = new AsyncHttpHelper<Empty_>(this,
				handlerAdd, "/zhoubaoAdd", Empty_.class, params);
		mHelper.doGet();
		return false;
	}

	private boolean yuebaoSendSubmit() {
		// This is empty until a month is picked in JihuaAdd, and jump resets it to empty, so each
		// new entry must pick again.
		String months = JihuaAdd.jihua_months;
		if (months == "" || months.length() == 0) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("\u8bf7\u9009\u62e9\u6708\u4efd!");
			selfOnlyDialog.setYesOnclickListener("\u786e\u5b9a",
					new onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
			return false;
		}
		LinearLayout childLL = JihuaAdd.jihua_contentLinear;
		// Zero children means no plan rows, which blocks the send.
		int linearLL = childLL.getChildCount();
		if (linearLL == 0) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("\u81f3\u5c11\u6dfb\u52a0\u4e00\u9879\u6708\u8ba1\u5212\uff01");
			selfOnlyDialog.setYesOnclickListener("\u786e\u5b9a",
					new onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
			return false;
		}
		String dateStr = "";
		String contentStr = "";

		// Only every other child (even index) holds a date/content row
		for (int i = 0; i < linearLL; i++) {
			LinearLayout child = (LinearLayout) childLL.getChildAt(i);
			// i grows twice per pass, so with 5 children the loop reads indexes 0, 2 and 4 and the
			// test is true each time; two rows yield dateStr "d1||d2||" with a trailing separator.
			if ((++i) % 2 == 1) {
				// Each row's first child holds the date and its second the content text.
				TextView date = (TextView) child.getChildAt(0);
				TextView content = (TextView) child.getChildAt(1);
				dateStr += date.getText() + "||";
				contentStr += content.getText().toString().replace("+", "\uff0b")
						+ "||";
			}
		}
		loadingWindow = new PopupWindow(loadingPopup, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		loadingWindow.showAtLocation(this.backButton, Gravity.CENTER, 0, 0);
		Map<String, String> params = new HashMap<String, String>();
		params.put("months", months);
		params.put("dateStr", dateStr);
		params.put("contentStr", contentStr);
		params.put("see_type", JihuaAdd.jihua_see_type + "");
		AsyncHttpHelper<Empty_> mHelper = new AsyncHttpHelper<Empty_>(this,
				handlerAdd, "/yuejihuaAdd", Empty_.class, params);
		mHelper.doGet();
		return false;
	}

	private OnClickListener backPage = new OnClickListener() {

		public void onClick(View v) {
			jump();
		}
	};

	/**
	 * The children's selections are static and outlive their activities; resetting see_type to 1
	 * and months to empty here keeps the next entry from inheriting the last one's choices.
	 */
	private void jump() {
		RibaoAdd.ribao_see_type = 1;
		ZhoubaoAdd.zhoubao_see_type = 1;
		JihuaAdd.jihua_see_type = 1;
		JihuaAdd.jihua_months = "";
		Intent intent = new Intent(this, BaogaoMainActivity.class);
		startActivity(intent);
		this.finish();
	}
	/**
	 * Same handling as elsewhere: only codes 3 and 4 show a dialog, and code 4 also opens
	 * LoginActivity after dismissing.
	 */
	public void alarmError(int errorNum, String message) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("\u786e\u5b9a",
					new onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("\u786e\u5b9a",
					new onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(BaogaoAddTab.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through jump so the static selections are reset; other keys are not
		// handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			jump();
		}
		return false;

	}
}
