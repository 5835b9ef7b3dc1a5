/*
 * Shows one record's details on the supervisor feedback survey screen. onCreate reads the dataId
 * extra, initUI binds the views and an adapter over nameList, and getData sends a GET to
 * /xiangmuQiandaoDetails. The reply comes back through handler, which either fills the
 * description, the nandu text and the name list, or passes errorNum and msg to alarmError.
 * nameList is shared by reference with the adapter, so the handler edits it in place and then
 * notifies. initUI must run before getData, because the handler uses the views and adapter that
 * initUI sets up.
 */
package com.priledor.view.jl.gongzuozhiyin.wdxc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.control.diy.CustomDialog;
import com.control.diy.ListView4ScrollView;
import com.control.diy.ViewArea;
import com.belrara.model.DataList;
import com.belrara.model.ImgItem;
import com.belrara.model.NameItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目详情
 * 
 */
public class ZGFKDCDetailsActivity extends Activity implements OnClickListener {
	private RadioButton backButton;
	private Button sendButton;

	private LinearLayout.LayoutParams parm;
	private LinearLayout ll_viewArea;
	private ViewArea viewArea;
	private List<ImgItem> imgList;// 成员图片列表
	private Gallery mGallery;
	private String dataId = "";

	private TextView descriptions, nandu;
	private LinearLayout loadImgLinear;

	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;

	private DetailsAdapter adapter;
	private ListView4ScrollView listview;
	
	private List<NameItem> nameList = null;

	
	DisplayImageOptions options = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature has to come before setContentView; Android throws if a window
		// feature is requested after the content is set.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_zgfkdc_details);
		// The custom title layout is applied after setContentView, so the back button and
		// top_title are looked up through the window that holds that title.
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView title = (TextView) this.getWindow().findViewById(
				R.id.top_title);
		title.setText("主管反馈调查");
		sendButton = (Button) findViewById(R.id.top_caozuo);
		// INVISIBLE keeps the button's space in the title bar, unlike GONE.
		sendButton.setVisibility(View.INVISIBLE);

		// The same drawable is used while loading, for an empty URI and on failure. A corner
		// radius of 0 gives square corners, and images are cached both in memory and on disk.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.wzp)
				.showImageForEmptyUri(R.drawable.wzp)
				.showImageOnFail(R.drawable.wzp).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(0)).build();

		if (getIntent().getExtras() == null) {
			// finish() only schedules the close and execution continues, so initUI and getData
			// still run, with dataId left at its field initializer.
			finish();
		} else {
			dataId = getIntent().getExtras().getString("dataId");// 返回的参数
		}

		initUI();
		getData();

	}

	// 获取数据
	private void getData() {
		// The loading panel shown here is hidden by handler on every reply, whether it succeeds or
		// fails.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "3");
		// Concatenating with "" always yields a String, so a null dataId would be sent as the text
		// "null".
		params.put("dataId", "" + dataId);
		// The reply is delivered to handler, which reads the keys result, errorNum and msg from
		// the message bundle.
		new AsyncHttpHelper<DataList>(this, handler, "/xiangmuQiandaoDetails",
				DataList.class, params).doGet();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			// The panel is hidden before the result check so that the error path also clears it.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			DataList result = (DataList) bundle.getSerializable("result");
			// A null result is treated as a failure, and the error code and message go to
			// alarmError.
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String content = bundle.getString("msg");
				alarmError(errorNum, content);
				return;
			}
			
			// Only the value is wrapped in the font tag, so the label keeps its default colour.
			// Because the text goes through Html.fromHtml, any markup inside the description is
			// rendered too.
			descriptions.setText(Html.fromHtml("备注说明：<font color='#111111'>"
					+ result.getDescriptions() + "</font>"));
			
			nandu.setText(result.getNandu());
			// Clearing first makes each reply replace the rows instead of appending to them.
			if (nameList != null) {
				nameList.clear();
			}
			if (result.getNameList() != null) {
				nameList.addAll(result.getNameList());
				// The adapter already wraps nameList, so notifyDataSetChanged is enough to show
				// the new rows.
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
	};

	// 初始化Ui
	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		descriptions = (TextView) findViewById(R.id.descriptions);
		nandu = (TextView) findViewById(R.id.nandu);
		listview = (ListView4ScrollView) findViewById(R.id.listview);
		// This single list instance is shared by the adapter and the handler; reassigning nameList
		// would stop the handler's changes from reaching the adapter.
		nameList = new ArrayList<NameItem>();
		adapter = new DetailsAdapter(ZGFKDCDetailsActivity.this, nameList);
	}

	
	/**
	 * alarmError的弹出框 : 1、errorNum = 3 时 显示提示信息
	 * 2、errorNum = 4 时，显示提示信息，确定后跳到登录页面
	 * 
	 */
	public void alarmError(int errorNum, String content) {

		// 显示提示信息
		if (errorNum == 3) {
			// Any errorNum other than 3 or 4 shows no dialog. The dialog is kept in a field so
			// that its own click listener can dismiss it.
			selfOnlyDialog = new SelfOnlyDialog(ZGFKDCDetailsActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(content);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();

		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(ZGFKDCDetailsActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(content);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							// 清空用户登录信息：待加上
							// 跳到登录页面
							Intent intent = new Intent(
									ZGFKDCDetailsActivity.this,
									LoginActivity.class);
							// LoginActivity is started on top of this one, and this activity is
							// not finished.
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

	private void showImg(Bitmap bitmap) {
		// Each call inflates a new layout and overwrites the ll_viewArea, parm and viewArea
		// fields. The builder is final so that the close listener can dismiss it.
		final CustomDialog.Builder bulider = new CustomDialog.Builder(this);
		View v = LayoutInflater.from(this).inflate(R.layout.progress_dialog,
				null);

		ImageView close_btn = (ImageView) v.findViewById(R.id.close_btn);
		ll_viewArea = (LinearLayout) v.findViewById(R.id.ll_viewArea);
		parm = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		parm.gravity = Gravity.CENTER;
		// The ViewArea built from the bitmap fills its container in both directions and is
		// centred.
		viewArea = new ViewArea(this, bitmap);
		ll_viewArea.addView(viewArea, parm);
		bulider.setView(v);
		bulider.show();
		close_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				bulider.dismiss();
			}
		});
	}
	
	
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The title-bar back button simply closes this screen.
			finish();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}

	}

}
