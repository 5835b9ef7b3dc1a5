/*
 * Shows one person's salary payout records for a chosen period, fetched from the server. onCreate
 * sets a custom title bar, then init binds views and ties the adapter to salaryList, and only then
 * loadInfo reads the intent extras and calls getData. getData sends a GET to /salaryDetails
 * through AsyncHttpHelper, whose reply comes back as a Message to handler. The handler either
 * fills the header and list or passes the error code to alarmError.
 */
package com.priledor.view.salary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.SalaryDetail;
import com.belrara.model.SalaryItem;
import com.jieguanyi.R;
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
 * 工资详情
 * 
 */
public class SalaryDetails extends Activity {

	/**
	 * Read from the "dateQuery" extra and sent unchanged as the request parameter of the same
	 * name.
	 */
	private String dateQuery = ""; // 当前查询的时间值

	private long userId = 0;
	private SalaryItem item;
	/**
	 * The adapter holds this same list object, so the handler refills it in place instead of
	 * replacing it.
	 */
	private List<SalaryItem> salaryList = null;
	private SalaryDetailAdapter adapter;

	private SelfOnlyDialog selfOnlyDialog;
	private LinearLayout loadImgLinear; // 进度条布局
	private RadioButton backButton;
	private TextView topTitle;
	private TextView topCaozuo;

	private ImageView img_avatar;
	private TextView tv_name, tv_num;
	private ListView4ScrollView listview;

	/**
	 * Runs when the request finishes; the bundle carries either a SalaryDetail under "result" or
	 * "errorNum" and "msg" on failure.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Hidden first so the progress layout goes away on both success and failure.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			SalaryDetail result = (SalaryDetail) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String error_msg = bundle.getString("msg");
				alarmError(errorNum, error_msg);
				return;
			}

			topTitle.setText(result.getDateShow() + "工资发放记录");
			// 头像
			DisplayImageOptions options = null;
			// Only sex 1 gets the male placeholder; 0 or any other value falls to the female one.
			if (result.getSex() == 1) {
				options = new DisplayImageOptions.Builder().showStubImage(R.drawable.avatar_man).showImageForEmptyUri(R.drawable.avatar_man)
						.showImageOnFail(R.drawable.avatar_man).cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360)).build();
			} else {
				options = new DisplayImageOptions.Builder().showStubImage(R.drawable.avatar_woman).showImageForEmptyUri(R.drawable.avatar_woman)
						.showImageOnFail(R.drawable.avatar_woman).cacheInMemory(true).cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(360))
						.build();
			}
			ImageLoader.getInstance().displayImage(result.getAvatarUrl(), img_avatar, options);
			tv_name.setText(result.getRealName());
			// Concatenating with an empty string hands setText a text value.
			tv_num.setText(result.getUserName() + "");

			// 主要内容区
			if (salaryList != null) {
				// Old rows are dropped before adding, so a second reply replaces rather than
				// appends.
				salaryList.clear();
			}
			if (result.getSalaryList() != null) {
				salaryList.addAll(result.getSalaryList());
				// The adapter is attached only once data arrives, so the list stays empty until
				// the first successful reply.
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this); // 管理所有activity的生命周期

		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.salary_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topCaozuo = (TextView) getWindow().findViewById(R.id.top_caozuo);
		topCaozuo.setVisibility(View.INVISIBLE);

		// Must run before loadInfo, because the handler and getData use the views and list created
		// here.
		init(); // 初始化一些基本的东西
		loadInfo(); // 根据传递的数据，加载信息
	}

	private void init() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		img_avatar = (ImageView) findViewById(R.id.img_avatar);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_num = (TextView) findViewById(R.id.tv_num);
		listview = (ListView4ScrollView) findViewById(R.id.listview);
		salaryList = new ArrayList<SalaryItem>();
		adapter = new SalaryDetailAdapter(this, salaryList);

	}

	private void loadInfo() {
		// With no extras there is nothing to query, so the user is sent to SalaryOneActivity and
		// this screen closes; the return skips reading the missing item.
		if (getIntent().getExtras() == null) {
			Intent dIntent = new Intent(SalaryDetails.this, SalaryOneActivity.class);
			startActivity(dIntent);
			finish();
			return;
		}
		// When extras exist, an item under "oneItem" is required, since its user id is read next.
		item = (SalaryItem) getIntent().getSerializableExtra("oneItem");
		dateQuery = getIntent().getExtras().getString("dateQuery");
		userId = item.getUserId();

		getData();
	}

	private void getData() {

		loadImgLinear.setVisibility(View.VISIBLE);

		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "1");
		// Sent as a decimal string, e.g. 42 becomes "42".
		params.put("userId", userId + "");
		params.put("dateQuery", dateQuery);
		AsyncHttpHelper<SalaryDetail> helper = new AsyncHttpHelper<SalaryDetail>(SalaryDetails.this, handler, "/salaryDetails", SalaryDetail.class, params);
		helper.doGet();

	}

	// 处理请求返回的错误,errorNum 错误号，msg 提示信息
	public void alarmError(int errorNum, String msg) {
		// Code 3 only shows the message; code 4 also opens the login screen; any other code shows
		// nothing.
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(SalaryDetails.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (errorNum == 4) { // 确认后跳转到登录页
			selfOnlyDialog = new SelfOnlyDialog(SalaryDetails.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent loginIntent = new Intent(SalaryDetails.this, LoginActivity.class);
					// This screen is not finished here, so it remains in the back stack under the
					// login screen.
					startActivity(loginIntent);
				}
			});
			selfOnlyDialog.show();
		}
	}

	// 返回
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			SalaryDetails.this.finish();
		}
	};

}
