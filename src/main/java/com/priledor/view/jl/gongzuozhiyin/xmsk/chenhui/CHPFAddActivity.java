/*
 * Shows one record passed in as a serializable "bean" extra, lets the user give it three scores
 * from 0 to 100 with seek bars plus a remark, and sends them to the server. onCreate reads the
 * extra, then initUI binds views and builds the seek bars with their floating value labels, and
 * initData fills the header text and up to five thumbnails; initData relies on the views initUI
 * has bound, so that order must hold. Tapping a thumbnail downloads its large image and opens it
 * in a zoom dialog. Submitting asks for confirmation when any score is zero, then issues a GET
 * request whose reply arrives on handlerAdd, which either shows an error dialog or closes the
 * screen.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.chenhui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.CustomDialog;
import com.control.diy.CustomLayout;
import com.control.diy.ViewArea;
import com.belrara.model.DataItem;
import com.belrara.model.Empty_;
import com.belrara.model.ImgItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.HttpUtil;
import com.rentarex.util.HttpUtil.ImageCallback;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfDialog.onNoOnclickListener;
import com.rentarex.util.SelfDialog.onYesOnclickListener;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CHPFAddActivity extends Activity implements OnClickListener {
	
	private RadioButton backButton;
	private Button sendButton;
	
	private LinearLayout loadImgLinear;
	private LinearLayout ll_viewArea;
	private Gallery mGallery;

	/**
	 * Record being scored, read from the "bean" extra in onCreate; every later method dereferences
	 * it, so it must be set before initUI runs.
	 */
	private DataItem bean;

	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;

	/**
	 * Screen width in pixels, measured in onCreate before initUI uses it to size the value labels
	 * and derive moveStep.
	 */
	private int screenWidth;

	private List<ImgItem> imgList;

	private TextView shiftName;
	private TextView shiftShiduan;
	private TextView actionRealName;
	private TextView addTime;
	private TextView factSum;// 有效
	private TextView mustSum;//安排
	private TextView descriptions;
	private ImageView chenhui_item_img1;
	private ImageView chenhui_item_img2;
	private ImageView chenhui_item_img3;
	private ImageView chenhui_item_img4;
	private ImageView chenhui_item_img5;

	private SeekBar chenhui_item_seekbar_dpSum1;
	private SeekBar chenhui_item_seekbar_dpSum2;
	private SeekBar chenhui_item_seekbar_dpSum3;

	private TextView btn_duibi;

	private TextView text1;
	private TextView text2;
	private TextView text3;
	/**
	 * Raw seek bar progress per criterion, not the label text from check; these are the values
	 * submitted, and a zero in any of them triggers the confirmation dialog.
	 */
	private int score1 = 0;
	private int score2 = 0;
	private int score3 = 0;

	private CustomLayout chenhui_item_tv_dpSum1;
	private CustomLayout chenhui_item_tv_dpSum2;
	private CustomLayout chenhui_item_tv_dpSum3;
	private ViewGroup.LayoutParams layoutParams1;
	private ViewGroup.LayoutParams layoutParams2;
	private ViewGroup.LayoutParams layoutParams3;

	private EditText ed_descriptions;// 评分备注

	/**
	 * Bounds of the score range; the seek bar max is the absolute value of endValue, and check
	 * maps progress back into startValue..endValue.
	 */
	private int startValue = 0;
	private int endValue = 100;
	private int totalValue;
	/**
	 * Horizontal pixels the floating label moves per progress unit.
	 */
	private float moveStep = 0;
	private ViewArea viewArea;// 图片
	private LayoutParams parm;

	private Button jiancha_btn_submit;
	
	/**
	 * Display settings for thumbnails: the same placeholder image is used while loading, for an
	 * empty URL and on failure, and results are cached in memory and on disk.
	 */
	DisplayImageOptions options = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with the app-wide activity list so this screen can be closed together with the
		// others.
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_pf_add);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);

		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		TextView top_title = (TextView) getWindow().findViewById(R.id.top_title);
		top_title.setText("评分");
		
		sendButton = (Button) findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;

		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.wzp)
		.showImageForEmptyUri(R.drawable.wzp)
		.showImageOnFail(R.drawable.wzp).cacheInMemory(true)
		.cacheOnDisc(true)
		.displayer(new RoundedBitmapDisplayer(0))
		.build();
		

		// Without extras there is nothing to show, so the screen closes at once; return keeps
		// initUI and initData from running with a null bean.
		if (this.getIntent().getExtras() == null) {
			finish();
			return;
		} else {
			bean = (DataItem) this.getIntent()
					.getSerializableExtra("bean");
		}

		
		initUI();
		
		initData();
	}
	
	private void initUI(){
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		
		shiftName = (TextView) findViewById(R.id.shiftName);
		shiftShiduan = (TextView) findViewById(R.id.shiftShiduan);
		actionRealName = (TextView) findViewById(R.id.actionRealName);
		addTime = (TextView) findViewById(R.id.addTime);
		factSum = (TextView) findViewById(R.id.factSum);
		mustSum = (TextView) findViewById(R.id.mustSum);
		chenhui_item_img1 = (ImageView) findViewById(R.id.chenhui_item_img1);
		chenhui_item_img2 = (ImageView) findViewById(R.id.chenhui_item_img2);
		chenhui_item_img3 = (ImageView) findViewById(R.id.chenhui_item_img3);
		chenhui_item_img4 = (ImageView) findViewById(R.id.chenhui_item_img4);
		chenhui_item_img5 = (ImageView) findViewById(R.id.chenhui_item_img5);
		descriptions = (TextView) findViewById(R.id.descriptions);
		chenhui_item_tv_dpSum1 = (CustomLayout) findViewById(R.id.chenhui_item_tv_dpSum1);
		chenhui_item_tv_dpSum2 = (CustomLayout) findViewById(R.id.chenhui_item_tv_dpSum2);
		chenhui_item_tv_dpSum3 = (CustomLayout) findViewById(R.id.chenhui_item_tv_dpSum3);
		chenhui_item_seekbar_dpSum1 = (SeekBar) findViewById(R.id.chenhui_item_seekbar_dpSum1);
		chenhui_item_seekbar_dpSum2 = (SeekBar) findViewById(R.id.chenhui_item_seekbar_dpSum2);
		chenhui_item_seekbar_dpSum3 = (SeekBar) findViewById(R.id.chenhui_item_seekbar_dpSum3);
		ed_descriptions = (EditText) findViewById(R.id.ed_descriptions);

		jiancha_btn_submit = (Button) findViewById(R.id.jiancha_btn_submit);
		jiancha_btn_submit.setOnClickListener(this);

		// Each label is added to its own CustomLayout and positioned by hand with layout(); the
		// seek bar listeners later move its left edge to follow the thumb.
		text1 = new TextView(this);
		text1.setBackgroundColor(Color.parseColor("#ffffff"));// 白色
		text1.setTextColor(Color.parseColor("#ff9900"));
		text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		layoutParams1 = new ViewGroup.LayoutParams(screenWidth, 50);
		chenhui_item_tv_dpSum1.addView(text1, layoutParams1);
		text1.layout(0, 20, screenWidth, 20);

		text2 = new TextView(this);
		text2.setBackgroundColor(Color.parseColor("#ffffff"));// 白色
		text2.setTextColor(Color.parseColor("#ff9900"));
		text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		layoutParams2 = new ViewGroup.LayoutParams(screenWidth, 50);
		chenhui_item_tv_dpSum2.addView(text2, layoutParams2);
		text2.layout(0, 20, screenWidth, 20);

		text3 = new TextView(this);
		text3.setBackgroundColor(Color.parseColor("#ffffff"));// 白色
		text3.setTextColor(Color.parseColor("#ff9900"));
		text3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		layoutParams3 = new ViewGroup.LayoutParams(screenWidth, 20);
		chenhui_item_tv_dpSum3.addView(text3, layoutParams3);
		text3.layout(0, 20, screenWidth, 20);

		chenhui_item_seekbar_dpSum1.setOnSeekBarChangeListener(new OnSeekBarChangeListener1());
		chenhui_item_seekbar_dpSum2.setOnSeekBarChangeListener(new OnSeekBarChangeListener2());
		chenhui_item_seekbar_dpSum3.setOnSeekBarChangeListener(new OnSeekBarChangeListener3());

		// Labels and bars start at startValue; the bar max is set before the progress so the
		// progress lies within range.
		text1.setText(String.valueOf(startValue));
		text2.setText(String.valueOf(startValue));
		text3.setText(String.valueOf(startValue));
		chenhui_item_seekbar_dpSum1.setEnabled(true);
		chenhui_item_seekbar_dpSum2.setEnabled(true);
		chenhui_item_seekbar_dpSum3.setEnabled(true);
		chenhui_item_seekbar_dpSum1.setMax(Math.abs(endValue));
		chenhui_item_seekbar_dpSum2.setMax(Math.abs(endValue));
		chenhui_item_seekbar_dpSum3.setMax(Math.abs(endValue));
		chenhui_item_seekbar_dpSum1.setProgress(startValue);
		chenhui_item_seekbar_dpSum2.setProgress(startValue);
		chenhui_item_seekbar_dpSum3.setProgress(startValue);

		// Span of the score range. With the current 0 and 100 the last branch applies: totalValue
		// = 100 - 0 = 100.
		if (startValue < 0 && endValue < 0) {
			totalValue = Math.abs(startValue) - Math.abs(endValue);
		} else if (startValue < 0 && endValue > -1) {
			totalValue = Math.abs(startValue) + endValue;
		} else {
			totalValue = endValue - startValue;
		}
		// Scales the span to 60 percent of the screen width; for a 1080-pixel screen, 1080 / 100 *
		// 0.6 = 6.48 pixels per step, so progress 50 puts the label at x = 324.
		moveStep = (float) ((float) screenWidth / totalValue * 0.6);

		btn_duibi = (TextView) findViewById(R.id.btn_duibi);
		btn_duibi.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(CHPFAddActivity.this, ContrastActivity.class);
				// The id is sent as a string; the comparison screen receives it under the "dataId"
				// key.
				intent.putExtra("dataId", bean.getDataId() + "");
				startActivity(intent);
			}
		});
	}

	private void initData() {
		
		shiftName.setText(bean.getShiftName());
		shiftShiduan.setText(bean.getShiftShiduan() + "（允许休息"+bean.getRestHour()+"小时）");
		actionRealName.setText("召开人：" + bean.getActionRealName());
		// addTime is formatted as date plus hours and minutes in the device's default locale and
		// time zone.
		addTime.setText("时间：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(bean.getAddTime()));

		// These two labels are cleared rather than filled from the record.
		factSum.setText("");
		mustSum.setText("");

		// Concatenating with "" turns a null description into the text "null" instead of failing.
		descriptions.setText(bean.getDescriptions()+"");

		// Each image's type, 1 to 5, picks which of the five ImageViews shows it; other types are
		// skipped, and a later item with a repeated type replaces the earlier thumbnail and click
		// handler.
		imgList = bean.getImgList();
		if (imgList != null) {
			for (int i = 0; i < imgList.size(); i++) {
				if (imgList.get(i).getType() == 1) {
					ImageLoader.getInstance().displayImage(
							imgList.get(i).getThumbImg(), chenhui_item_img1,
							options);

					// The large image URL is captured for the click handler, while only the
					// thumbnail is loaded now.
					final String imgUrl1=imgList.get(i).getBigImg();
					chenhui_item_img1.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Tagging the view with the URL just before the request lets the
							// callback drop a result that no longer matches the view's latest tag;
							// a null bitmap is ignored too, so no dialog opens.
							chenhui_item_img1.setTag(imgUrl1);
							HttpUtil.loadImage(imgUrl1, new ImageCallback() {
								@Override
								public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
									
									if(imageDrawable != null  && imageUrl.equals(chenhui_item_img1.getTag())){
										showImg(imageDrawable);
									}
								}
							});	
						}
					});

				} else if (imgList.get(i).getType() == 2) {
					ImageLoader.getInstance().displayImage(
							imgList.get(i).getThumbImg(), chenhui_item_img2,
							options);

					final String imgUrl2=imgList.get(i).getBigImg();
					chenhui_item_img2.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							chenhui_item_img2.setTag(imgUrl2);
							HttpUtil.loadImage(imgUrl2, new ImageCallback() {
								@Override
								public void imageLoaded(Bitmap imageDrawable,
										String imageUrl) {
									
									if(imageDrawable != null && imageUrl.equals(chenhui_item_img2.getTag())){
										showImg(imageDrawable);
									}
								}
							});	
						}
					});

				} else if (imgList.get(i).getType() == 3) {
					ImageLoader.getInstance().displayImage(
							imgList.get(i).getThumbImg(), chenhui_item_img3,
							options);
					
					final String imgUrl3=imgList.get(i).getBigImg();
					chenhui_item_img3.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							chenhui_item_img3.setTag(imgUrl3);
							HttpUtil.loadImage(imgUrl3, new ImageCallback() {
								@Override
								public void imageLoaded(Bitmap imageDrawable,
										String imageUrl) {
									
									if(imageDrawable != null  && imageUrl.equals(chenhui_item_img3.getTag())){
										showImg(imageDrawable);
									}
								}
							});	
						}
					});

				} else if (imgList.get(i).getType() == 4) {
					ImageLoader.getInstance().displayImage(
							imgList.get(i).getThumbImg(), chenhui_item_img4,
							options);

					final String imgUrl4=imgList.get(i).getBigImg();
					chenhui_item_img4.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							chenhui_item_img4.setTag(imgUrl4);
							HttpUtil.loadImage(imgUrl4, new ImageCallback() {
								@Override
								public void imageLoaded(Bitmap imageDrawable,
										String imageUrl) {
									
									if(imageDrawable != null  && imageUrl.equals(chenhui_item_img4.getTag())){
										showImg(imageDrawable);
									}
								}
							});	
						}
					});
				} else if (imgList.get(i).getType() == 5) {
					ImageLoader.getInstance().displayImage(
							imgList.get(i).getThumbImg(), chenhui_item_img5,
							options);

					final String imgUrl5=imgList.get(i).getBigImg();
					chenhui_item_img5.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							chenhui_item_img5.setTag(imgUrl5);
							HttpUtil.loadImage(imgUrl5, new ImageCallback() {
								@Override
								public void imageLoaded(Bitmap imageDrawable,
										String imageUrl) {
									
									if(imageDrawable != null  && imageUrl.equals(chenhui_item_img5.getTag())){
										showImg(imageDrawable);
									}
								}
							});	
						}
					});
				}
			}
		}
	}
	
	/**
	 * Shows the server's error message in a one-button dialog: code 3 only closes the dialog, code
	 * 4 also opens the login screen, and any other code shows nothing.
	 */
	public void alarmError(int errorNum,String msg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();									
							Intent intent = new Intent(CHPFAddActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
	
	/**
	 * Back button in the custom title bar; closing the screen discards any unsent scores.
	 */
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Moves the first label with the thumb, shows the mapped value and keeps the raw progress as
	 * score1; the start and stop callbacks do nothing.
	 */
	private class OnSeekBarChangeListener1 implements
			OnSeekBarChangeListener {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

			// Only the left edge moves, by progress * moveStep; with moveStep 6.48, progress 100
			// puts it at x = 648.
			text1.layout((int) (progress * moveStep), 20, screenWidth, 80);
			text1.setText(check(progress));
			score1 = progress;
		}
	}

	/**
	 * Same as the first listener but for the second bar, text2 and score2.
	 */
	private class OnSeekBarChangeListener2 implements
			OnSeekBarChangeListener {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

			text2.layout((int) (progress * moveStep), 20, screenWidth, 80);
			text2.setText(check(progress));
			score2 = progress;
		}
	}

	/**
	 * Same as the first listener but for the third bar, text3 and score3.
	 */
	private class OnSeekBarChangeListener3 implements
			OnSeekBarChangeListener {
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {

			text3.layout((int) (progress * moveStep), 20, screenWidth, 80);
			text3.setText(check(progress));

			score3 = progress;
		}
	}

	/**
	 * Maps raw progress to a displayed score by scaling with totalValue / |endValue| and shifting
	 * by startValue when the range starts below zero. With 0..100 this returns progress unchanged;
	 * with -10..100, progress 50 gives 110 * 50 / 100 = 55, then 55 - 10 = 45. Integer division
	 * truncates, and endValue must not be zero.
	 */
	private String check(int progress) {
		int msg = (totalValue * progress / Math.abs(endValue));
		if (startValue < 0 && endValue < 0) {
			msg += startValue;
		} else if (startValue < 0 && endValue > -1) {
			msg += startValue;
		}
		return String.valueOf(msg);
	}

	/**
	 * 显示图片
	 */
	private void showImg(Bitmap bitmap) {
		// Builds a dialog around the progress_dialog layout, placing a ViewArea that holds the
		// bitmap to fill the ll_viewArea container.
		final CustomDialog.Builder builder = new CustomDialog.Builder(this);
		View view = LayoutInflater.from(CHPFAddActivity.this).inflate(
				R.layout.progress_dialog, null);
		ImageView img_close = (ImageView) view.findViewById(R.id.close_btn);

		ll_viewArea = (LinearLayout) view.findViewById(R.id.ll_viewArea);
		parm = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		parm.gravity = Gravity.CENTER;
		viewArea = new ViewArea(CHPFAddActivity.this, bitmap);
		ll_viewArea.addView(viewArea, parm);

		// The close listener is attached after show, and dismisses through the same builder that
		// showed the dialog.
		builder.setView(view);
		builder.show();
		img_close.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.jiancha_btn_submit: {
			// A zero score in any criterion asks for confirmation first; submit runs only if the
			// user taps the confirm button.
			if(score1==0|| score3 == 0 || score2== 0){
				selfDialog = new SelfDialog(this);
				selfDialog.setTitle("提交确认");
				selfDialog.setMessage("存在评分为0的内容，确定提交吗？");
				selfDialog.setYesOnclickListener("确定", new onYesOnclickListener() {
					public void onYesClick() {
						selfDialog.dismiss();
						submit();
					}
				});
				selfDialog.setNoOnclickListener("取消", new onNoOnclickListener() {
					public void onNoClick() {
						selfDialog.dismiss();
					}
				});
				selfDialog.show();
			}else{
				submit();
			}
		}

		// Other view ids need no handling here.
		default:
			break;
		}
	}

	/**
	 * 点评
	 */
	@SuppressWarnings("unchecked")
	private boolean submit() {
		// Shows the loading panel; handlerAdd hides it again whether the request succeeds or
		// fails.
		loadImgLinear.setVisibility(View.VISIBLE);

		Map<String, String> params = new HashMap<String, String>();
		params.put("dataId", bean.getDataId() + "");
		params.put("score1", score1+"");
		params.put("score2", score2+"");
		params.put("score3", score3+"");
		// The remark is sent as typed, including an empty string when the field is blank.
		params.put("content", ed_descriptions.getText().toString());

		// Request runs asynchronously; its outcome is delivered to handlerAdd, not returned from
		// here.
		new AsyncHttpHelper<Empty_>(CHPFAddActivity.this, handlerAdd,
				"/kaoqinAddDianpin", Empty_.class, params).doGet();

		// The result does not reflect the outcome of the request, which is still pending at this
		// point.
		return false;
	}
	
	/**
	 * Receives the reply to submit. A null "result" in the message bundle means failure, and
	 * errorNum and msg from the same bundle are passed to alarmError.
	 */
	private Handler handlerAdd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Empty_ cr = (Empty_) bundle
					.getSerializable("result");
			if (cr == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum,errorMsg);
			} else {
				Toast.makeText(CHPFAddActivity.this, "点评成功！", Toast.LENGTH_LONG).show();

				// On success the screen closes so the same record is not scored twice from it.
				finish();
			}
		}
	};
}
