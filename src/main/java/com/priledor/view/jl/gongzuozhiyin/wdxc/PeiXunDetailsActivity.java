/*
 * Shows the details of one training record, identified by the "dataId" intent extra, inside a
 * screen with a custom title bar. onCreate finds the views through initUI, then getData sends an
 * asynchronous GET, and the shared handler fills the department, person, time, notes, name grid
 * and up to three thumbnails from the returned DataList. Tapping a thumbnail downloads its large
 * image and opens it in a closable dialog built by showImg. A failed request goes to alarmError
 * instead, which may send the user to the login screen.
 */
package com.priledor.view.jl.gongzuozhiyin.wdxc;

import android.annotation.SuppressLint;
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
import android.view.Window;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.control.diy.CustomDialog;
import com.control.diy.MyGridView;
import com.control.diy.ViewArea;
import com.belrara.model.DataList;
import com.belrara.model.ImgItem;
import com.belrara.model.NameItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.HttpUtil;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class PeiXunDetailsActivity extends Activity implements OnClickListener {
	private RadioButton backButton;
	private Button sendButton;
	private TextView deptName, actionRealName, addTime, descriptions;

	private Gallery mGallery;

	private String dataId = "";

	private MyGridView gv;
	private JCGridViewAdapter adapter;
	/**
	 * Backs the grid adapter, so it is filled in place and never replaced; swapping the list would
	 * detach it from the adapter.
	 */
	private List<NameItem> nameItems;

	private LinearLayout loadImgLinear;
	private ImageView img1, img2, img3;
	private List<ImgItem> imgList;

	private LinearLayout.LayoutParams parm;
	private ViewArea viewArea;
	private LinearLayout ll_viewArea;

	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;

	/**
	 * Used for every thumbnail: the same drawable stands in while loading, for empty URIs and on
	 * failure, and results are cached in memory and on disc.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(R.drawable.wzp) // 设置图片下载期间显示的图片
			.showImageForEmptyUri(R.drawable.wzp) // 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.wzp) // 设置图片加载或解码过程中发生错误显示的图片
			.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
			.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
			.displayer(new RoundedBitmapDisplayer(0)) // 圆角半径为0
			.build(); // 创建配置过得DisplayImageOption对象

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this screen with the app-wide activity list held by ExitApp.
		ExitApp.getInstance().addActivity(PeiXunDetailsActivity.this);
		// Android requires window features to be requested before setContentView, and
		// setFeatureInt only takes effect after it, so these three calls must stay in this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_peixun_details);

		// 自定义头部
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView top_title = (TextView) getWindow().findViewById(R.id.top_title);
		top_title.setText("培训");

		// 发送按钮，此页面隐藏
		sendButton = (Button) findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);

		if (this.getIntent().getExtras() == null) {
			this.finish();
		} else {
			dataId = this.getIntent().getExtras().getString("dataId");
		}
		// initUI must run before getData because the handler and getData use the views and the
		// adapter it creates.
		initUI();
		getData();
	}

	private void getData() {
		// Shows the loading bar; the handler hides it again on both success and failure.
		loadImgLinear.setVisibility(View.VISIBLE);

		Map<String, String> paramMaps = new HashMap<String, String>();
		// The request sends type "2" and the record id as query parameters to the sign-in details
		// path.
		paramMaps.put("type", "2");
		paramMaps.put("dataId", dataId + "");

		AsyncHttpHelper<DataList> asyncHttpHelper = new AsyncHttpHelper<DataList>(this, handler,
				"/xiangmuQiandaoDetails", DataList.class, paramMaps);
		asyncHttpHelper.doGet();
	}

	/**
	 * Runs on the thread that created the activity, so it may touch views; the bundle carries
	 * either a serialized "result" or an "errorNum" and "msg" pair.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			DataList dataList = (DataList) bundle.getSerializable("result");
			// A missing result is treated as an error, and the error code decides which dialog
			// alarmError shows.
			if (dataList == null) {
				int errorNum = bundle.getInt("errorNum");
				String message = bundle.getString("msg");
				alarmError(errorNum, message);
			} else {
				deptName.setText(dataList.getDeptName());
				actionRealName.setText(dataList.getActionRealName());
				// Formats the time to minute precision, for example year-month-day then
				// hours:minutes with no seconds.
				addTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(dataList.getAddTime()));
				// Only the value is wrapped in a dark font tag, so the label and the text can be
				// styled differently.
				descriptions.setText(Html.fromHtml("备注说明：" + "<font color='#111111'>" + dataList.getDescriptions() + "</font>"));

				// Clearing first keeps a reload from adding the names twice.
				if (nameItems != null) {
					nameItems.clear();
				}
				// With no name list the grid is hidden, and any old names have already been
				// cleared.
				if (dataList.getNameList() != null) {
					gv.setVisibility(View.VISIBLE);
					nameItems.addAll(dataList.getNameList());
					gv.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					gv.setVisibility(View.GONE);
				}

				imgList = dataList.getImgList();
				if (imgList != null) {
					// Index 0, 1 and 2 map to img1, img2 and img3, so any images after the third
					// are ignored and unused views keep their layout defaults.
					for (int i = 0; i < imgList.size(); i++) {
						if (i == 0) {
							ImageLoader.getInstance().displayImage(imgList.get(i).getThumbImg(), img1, options);
							final String imgUrl = imgList.get(i).getBigImg();
							img1.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// The tag is set just before the download, and the callback
									// compares it with the returned URL, so a late result for a
									// URL this view no longer holds is not shown.
									img1.setTag(imgUrl);
									HttpUtil.loadImage(imgUrl, new HttpUtil.ImageCallback() {
										@Override
										public void imageLoaded(Bitmap paramAnonymousBitmap, String imageUrl) {
											// A null bitmap means the download failed, and then
											// nothing is shown.
											if (paramAnonymousBitmap != null) {
												if (imageUrl.equals(img1.getTag())) {
													showImg(paramAnonymousBitmap);
												}
											}
										}
									});
								}
							});
						} else if (i == 1) {
							ImageLoader.getInstance().displayImage(imgList.get(i).getThumbImg(), img2, options);
							final String imgUrl = imgList.get(i).getBigImg();
							img2.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									img2.setTag(imgUrl);
									HttpUtil.loadImage(imgUrl, new HttpUtil.ImageCallback() {
										@Override
										public void imageLoaded(Bitmap paramAnonymousBitmap, String imageUrl) {
											if (paramAnonymousBitmap != null) {
												if (imageUrl.equals(img2.getTag())) {
													showImg(paramAnonymousBitmap);
												}
											}
										}
									});
								}
							});
						} else if (i == 2) {
							ImageLoader.getInstance().displayImage(imgList.get(i).getThumbImg(), img3, options);
							final String imgUrl = imgList.get(i).getBigImg();
							img3.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									img3.setTag(imgUrl);
									HttpUtil.loadImage(imgUrl, new HttpUtil.ImageCallback() {
										@Override
										public void imageLoaded(Bitmap paramAnonymousBitmap, String imageUrl) {
											if (paramAnonymousBitmap != null) {
												if (imageUrl.equals(img3.getTag())) {
													showImg(paramAnonymousBitmap);
												}
											}
										}
									});
								}
							});
						}
					}
				}
			}
		};
	};

	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		deptName = (TextView) findViewById(R.id.deptName);
		actionRealName = (TextView) findViewById(R.id.actionRealName);
		addTime = (TextView) findViewById(R.id.addTime);
		img1 = (ImageView) findViewById(R.id.img1);
		img2 = (ImageView) findViewById(R.id.img2);
		img3 = (ImageView) findViewById(R.id.img3);
		descriptions = (TextView) findViewById(R.id.descriptions);

		gv = (MyGridView) findViewById(R.id.gv);
		nameItems = new ArrayList<NameItem>();
		// The adapter holds the same list instance that the handler later clears and refills.
		adapter = new JCGridViewAdapter(this, nameItems);
	}

	public void alarmError(int errorNum, String msg) {
		// Code 3 shows the message with a single confirm button that only closes it; codes other
		// than 3 and 4 show nothing.
		if (errorNum == 3) {
			// 失败时执行这个
			selfOnlyDialog = new SelfOnlyDialog(PeiXunDetailsActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(PeiXunDetailsActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(PeiXunDetailsActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}

	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	public void onClick(View v) {
		int clickId = v.getId();
	}

	/**
	 * Each call inflates a new dialog and wraps the bitmap in a ViewArea, so every tap opens a
	 * separate dialog.
	 */
	private void showImg(Bitmap bmp) {
		final CustomDialog.Builder builder = new CustomDialog.Builder(this);
		View contentView = LayoutInflater.from(this).inflate(R.layout.progress_dialog, null);

		ImageView close_btn = (ImageView) contentView.findViewById(R.id.close_btn);
		ll_viewArea = (LinearLayout) contentView.findViewById(R.id.ll_viewArea);

		// The image view fills its container and is centred in it.
		parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		parm.gravity = Gravity.CENTER;
		viewArea = new ViewArea(this, bmp);
		ll_viewArea.addView(viewArea, parm);
		builder.setView(contentView);
		builder.show();

		// The close button dismisses the dialog through the builder that showed it.
		close_btn.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View paramView) {
				builder.dismiss();
			}
		});
	}

}
