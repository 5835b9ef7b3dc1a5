/*
 * Shows a read-only list of salary items passed in through the launching Intent, one row per item
 * with its name, amount and a per-month unit. onCreate sets up the custom title bar and the fixed
 * views. loadInfo then reads the list and posts runnable on handler; runnable calls setLinear,
 * which rebuilds the rows inside addLinear2, and then re-posts itself. Because setLinear's
 * removeCallbacks runs before run re-posts, the rows are rebuilt every 100 ms until onDestroy
 * removes the callback. alarmError shows a one-button dialog, and for ID 4 it opens LoginActivity
 * once the user confirms.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.SalaryItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 工资类型
 *
 */
public class SalaryPersionDetails extends Activity {
	private String name;

	private long dataId = 0;
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;
	private LinearLayout loadImgLinear;
	private TextView topTitle;
	private LinearLayout ly_salary, ly_type;
	private LinearLayout addLinear2;

	private RadioButton backButton;

	private TextView topCaozuo;

	private Handler handler = new Handler();

	/**
	 * Runs on the main thread through handler. The order inside run matters: the re-post comes
	 * after setLinear's removeCallbacks, so that call never cancels it.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			setLinear();

			handler.postDelayed(this, 100);
		}
	};

	private DecimalFormat df = null;

	private List<SalaryItem> salaryList;
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			SalaryPersionDetails.this.finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* request custom title must be before set content view */
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.salary_four_detail);
		// The custom title layout is installed after setContentView, pairing with the
		// FEATURE_CUSTOM_TITLE request above. The back, title and save views are then looked up
		// through the window rather than the content view.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);

		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		topTitle = (TextView) this.getWindow().findViewById(R.id.top_title);
		topCaozuo = (TextView) this.getWindow().findViewById(R.id.top_caozuo);
		topCaozuo.setText("保存");
		// The save action is given text but hidden, so the screen offers no way to save.
		topCaozuo.setVisibility(View.INVISIBLE);

		df = new DecimalFormat("######0.00");
		init();
		loadInfo();
	}

	private void init() {

		loadImgLinear = (LinearLayout) this.findViewById(R.id.requestLinear);
		addLinear2 = (LinearLayout) findViewById(R.id.addLinear2);
		ly_salary = (LinearLayout) findViewById(R.id.ly_salary);
		ly_salary.setVisibility(View.GONE);

		ly_type = (LinearLayout) findViewById(R.id.ly_type);
		ly_type.setVisibility(View.GONE);

	}

	/**
	 * With no extras the activity finishes before anything is posted, so salaryList stays unset
	 * and setLinear never runs. Otherwise the list comes from the serializable extra
	 * "salaryCategoryList". The pending callback is removed first so a repeated call never leaves
	 * two copies queued.
	 */
	private void loadInfo() {
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			finish();
			return;
		}
		this.loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		salaryList = (List<SalaryItem>) getIntent().getSerializableExtra(
				"salaryCategoryList");
		topTitle.setText("工资类型");
		handler.removeCallbacks(runnable);
		// Column widths are copied from the template views' getWidth(), which reads 0 until layout
		// has run, so the build is posted rather than called directly.
		handler.postDelayed(runnable, 100);
	}

	/**
	 * ID 3 only shows the message and closes on confirm, while ID 4 also starts LoginActivity on
	 * confirm; any other ID shows nothing. Each call replaces selfOnlyDialog, and the listener
	 * dismisses whatever that field holds at click time.
	 */
	public void alarmError(int alertID, String msg_error) {
		if (alertID == 3) {
			selfOnlyDialog = new SelfOnlyDialog(SalaryPersionDetails.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg_error);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();

		} else if (alertID == 4) {
			selfOnlyDialog = new SelfOnlyDialog(SalaryPersionDetails.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg_error);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(
									SalaryPersionDetails.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();

		}
	}

	/**
	 * Clears addLinear2 and appends, for each item in order, a horizontal row plus a 1-pixel gray
	 * separator, so a list of 3 items yields 6 children. An empty list leaves the container empty.
	 * The first three columns take their widths from the template views view11, view55 and view22.
	 */
	private void setLinear() {

		TextView tv1 = (TextView) findViewById(R.id.view11);
		TextView tv2 = (TextView) findViewById(R.id.view22);
		TextView tv5 = (TextView) findViewById(R.id.view55);
		TextView tv4 = (TextView) findViewById(R.id.view44);

		addLinear2.removeAllViews();
		int index = 0;
		if (salaryList.size() > 0) {
			for (index = 0; index < salaryList.size(); index++) {
				SalaryItem dto = salaryList.get(index);
				LinearLayout linearLayout = new LinearLayout(this);
				linearLayout.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				linearLayout.setPadding(5, 5, 5, 5);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				// The row's tag is its list index, and the children carry the item's salary field,
				// type and dept id field as tags, so a row can be matched back to its SalaryItem.
				linearLayout.setTag(index);

				TextView textView1 = new TextView(this);
				textView1.setTag(dto.getSalaryField());
				// Appending "" turns a null name into the text "null" instead of failing.
				textView1.setText(dto.getSalaryName() + "");
				textView1.setTextColor(getResources().getColor(
						R.color.menu_color));
				LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
						tv1.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
				textView1.getPaint();
				textView1.setTextSize(12);
				textView1.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				textView1.setLayoutParams(linearLayoutParams);
				linearLayout.addView(textView1);

				View textView5 = new View(this);
				LinearLayout.LayoutParams linearLayoutParams5 = new LinearLayout.LayoutParams(
						tv5.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
				linearLayoutParams5.setMargins(10, 0, 0, 0);
				textView5.setLayoutParams(linearLayoutParams5);
				textView5.setBackgroundColor(getResources().getColor(
						R.color.gray6));
				linearLayout.addView(textView5);

				// The amount is shown in a numeric-input EditText, but focus is turned off below
				// so it cannot be edited. The later white background replaces the bg_edittext
				// drawable.
				EditText text2 = new EditText(this);
				LinearLayout.LayoutParams linearLayoutParams2 = new LinearLayout.LayoutParams(
						tv2.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
				linearLayoutParams2.setMargins(10, 0, 0, 0);
				text2.setLayoutParams(linearLayoutParams2);
				text2.setPadding(5, 5, 5, 5);
				text2.setTag(dto.getType() + "");
				text2.setTextColor(getResources().getColor(R.color.black2));
				text2.setTextSize(12);
				text2.setBackgroundResource(R.drawable.bg_edittext);
				text2.setInputType(InputType.TYPE_CLASS_NUMBER
						| InputType.TYPE_NUMBER_FLAG_DECIMAL);
				text2.setText(dto.getSalary() + "");
				text2.setFocusable(false);
				text2.setFocusableInTouchMode(false);
				text2.setBackgroundResource(R.color.white);
				linearLayout.addView(text2);

				TextView text4 = new TextView(this);
				LinearLayout.LayoutParams linearLayoutParams4 = new LinearLayout.LayoutParams(
						tv4.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
				text4.setText("元/月");
				text4.setTextSize(12);
				text4.setTextColor(getResources()
						.getColor(R.color.menu_color));
				text4.setTag(dto.getDeptIdField());
				linearLayout.addView(text4);

				addLinear2.addView(linearLayout);

				// 线
				View view = new View(this);
				view.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, 1));
				view.setBackgroundColor(getResources().getColor(R.color.gray6));
				addLinear2.addView(view);

			}
		}
		// Removes only posts that are still pending; when this is called from run, the re-post
		// that follows still goes through.
		handler.removeCallbacks(runnable);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly; false is returned for every key, including Back.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			finish();
		return false;
	}

	@Override
	protected void onDestroy() {
		// Removing the callback here is what stops the 100 ms rebuild loop; without it the handler
		// would keep calling setLinear on a destroyed activity.
		handler.removeCallbacks(runnable);
		super.onDestroy();
	}

}
