/*
 * Shows one request held in a DaKaItem, passed as the serializable extra "oneItem", for review.
 * loadInfo fills the applicant header, the request details, an optional attached image and two
 * history rows, the applicant's submission and then the reviewer's result. The item's status
 * decides whether a result stamp or the approve/reject bar is shown. Both buttons open
 * SubmitActivity with the item's data id, sending status 3 or 2. Once the attached image has
 * loaded, tapping its thumbnail opens a dialog with the full bitmap in a ViewArea.
 */
package com.priledor.view.shenhetai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.control.diy.CustomDialog;
import com.control.diy.ImageFactory;
import com.control.diy.ViewArea;
import com.belrara.model.DaKaItem;
import com.jieguanyi.R;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.ExitApp;
import com.rentarex.util.HttpUtil;

import java.text.SimpleDateFormat;

public class BuKaDetailShenhe extends Activity {
	private DaKaItem item;
	private RadioButton backButton;
	private TextView buka_detail_shenqing_name;
	private TextView buka_detail_shenqing_fillDescriptions;
	private TextView buka_detail_shenqing_shiftTime;
	private ImageView img;
	private LinearLayout ly_img;
	private Bitmap bitmap = null;
	private Bitmap bitmap1 = null;
	private ImageView img_status;
	private ImageView img_head1;
	private ImageView img_head2;
	private TextView name1;
	private TextView name2;
	private TextView status1;
	private TextView status2;
	private TextView time1;
	private TextView time2;
	private TextView yes;
	private TextView no;
	private int status = 0;
	private Gallery mGallery;
	private LinearLayout ll_viewArea;
	private LinearLayout.LayoutParams parm;
	private ViewArea viewArea;
	private Button sendButton;
	private LinearLayout shenhe_ly;
	private LinearLayout ly_shenhe_shuoming1;
	private TextView examineDescription;
	private ImageView shenhe_img_head;
	private TextView shenhe_tv_name;
	private TextView shenhe_tv_status;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		LoginHandler.activity2 = this;
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_buka_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView title = (TextView) getWindow().findViewById(R.id.top_title);
		title.setText("补卡审核");
		sendButton = (Button) findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);
		// init must run before loadInfo, because loadInfo writes to every view that init looks up.
		init();
		loadInfo();
	}

	private void init() {
		shenhe_img_head = (ImageView) findViewById(R.id.shenhe_img_head);
		shenhe_tv_name = (TextView) findViewById(R.id.shenhe_tv_name);
		shenhe_tv_status = (TextView) findViewById(R.id.shenhe_tv_status);
		buka_detail_shenqing_name = (TextView) findViewById(R.id.buka_detail_shenqing_name);
		buka_detail_shenqing_shiftTime = (TextView) findViewById(R.id.buka_detail_shenqing_shiftTime);
		buka_detail_shenqing_fillDescriptions = (TextView) findViewById(R.id.buka_detail_shenqing_fillDescriptions);
		img = (ImageView) findViewById(R.id.img);
		ly_img = (LinearLayout) findViewById(R.id.ly_img);
		img_status = (ImageView) findViewById(R.id.img_status);
		img_head1 = (ImageView) findViewById(R.id.img_head1);
		img_head2 = (ImageView) findViewById(R.id.img_head2);
		name1 = (TextView) findViewById(R.id.name1);
		name2 = (TextView) findViewById(R.id.name2);
		status1 = (TextView) findViewById(R.id.status1);
		status2 = (TextView) findViewById(R.id.status2);
		time1 = (TextView) findViewById(R.id.time1);
		time2 = (TextView) findViewById(R.id.time2);
		examineDescription = (TextView) findViewById(R.id.examineDescription);
		ly_shenhe_shuoming1 = (LinearLayout) findViewById(R.id.ly_shenhe_shuoming1);
		shenhe_ly = (LinearLayout) findViewById(R.id.shenhe_ly);
		yes = (TextView) findViewById(R.id.yes);
		no = (TextView) findViewById(R.id.no);
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Approval sends status 3, the value loadInfo shows with the shen_pass stamp. The
				// data id goes as a string, and type is always "3" from this screen.
				status = 3;
				Intent intent=new Intent(BuKaDetailShenhe.this, SubmitActivity.class);
				intent.putExtra("status", status);
				intent.putExtra("userId", item.getDataId()+"");
				intent.putExtra("type", "3");
				startActivity(intent);
			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rejection sends status 2, the value loadInfo shows with the shen_refuse stamp;
				// the rest of the intent matches the approve button.
				status = 2;
				Intent intent=new Intent(BuKaDetailShenhe.this, SubmitActivity.class);
				intent.putExtra("status", status);
				intent.putExtra("userId", item.getDataId()+"");
				intent.putExtra("type", "3");
				startActivity(intent);
			}
		});
	}

	private void loadInfo() {
		if (this.getIntent().getExtras() == null) {
			this.finish();
			return;
		}
		item = (DaKaItem) this.getIntent().getSerializableExtra("oneItem");
		// Status 3 shows the pass stamp and 2 the refusal stamp, and both hide the approve/reject
		// bar. Any other status, such as 1, shows the bar with no stamp. The explanation block's
		// visibility set here is replaced by the description check at the end of this method.
		if(item.getStatus()==3){
			img_status.setVisibility(View.VISIBLE);
			img_status.setImageResource(R.drawable.shen_pass);
			ly_shenhe_shuoming1.setVisibility(View.INVISIBLE);
			shenhe_ly.setVisibility(View.GONE);
		}else if (item.getStatus()==2) {
			img_status.setVisibility(View.VISIBLE);
			img_status.setImageResource(R.drawable.shen_refuse);
			ly_shenhe_shuoming1.setVisibility(View.VISIBLE);
			shenhe_ly.setVisibility(View.GONE);
		}else {
			img_status.setVisibility(View.GONE);
			ly_shenhe_shuoming1.setVisibility(View.INVISIBLE);
			shenhe_ly.setVisibility(View.VISIBLE);
		}
		// 头像
		shenhe_tv_name.setText(item.getRealName() + "的补卡");

		// The placeholder is set at once, so an avatar shows while the network image loads and
		// stays if loading gives no bitmap; sex 1 is male and any other value female.
		if (item.getSex() == 1) {
			shenhe_img_head.setImageDrawable(getResources().getDrawable(R.drawable.avatar_man));
		} else {
			shenhe_img_head.setImageDrawable(getResources().getDrawable(R.drawable.avatar_woman));
		}

		if (item.getAvatarUrl() != null && item.getAvatarUrl().length() > 0) {
			HttpUtil.loadImage(item.getAvatarUrl(), new HttpUtil.ImageCallback() {
				@Override
				public void imageLoaded(Bitmap bitmap, String uri) {
					if (bitmap != null) {
						shenhe_img_head.setImageBitmap(ImageFactory.toRoundBitmap(bitmap));
					}
				}
			});
		}
		// 状态
		if (item.getStatus() == 1) {
			// Only status 1 names the reviewer it is waiting for; other statuses show getStatusStr
			// as it is.
			shenhe_tv_status.setText("等待" + item.getExamineRealName()+"审核");
		}else {
			shenhe_tv_status.setText(item.getStatusStr());
		}
		
		// Color.parseColor throws for a string it cannot parse, so getColorValue must hold a
		// colour string such as "#RRGGBB"; status2 uses the same value below.
		shenhe_tv_status.setTextColor(Color.parseColor(item.getColorValue()));
		// 姓名
		buka_detail_shenqing_name.setText(item.getRealName());
		// 日期
		buka_detail_shenqing_shiftTime.setText(item.getShiftTime());
		// 原因
		buka_detail_shenqing_fillDescriptions.setText(item.getFillDescriptions());

		// This listener exists before any image has loaded; taps do nothing until
		// showRequestView's callback stores bitmap1.
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (bitmap1 != null) {
					bitmap = bitmap1;
					showImg1(bitmap1);
				}
			}
		});
		// Only a null fill image URL hides the image row; an empty string still counts as present
		// here.
		if (item.getFillImg() != null) {
			showRequestView();
			ly_img.setVisibility(View.VISIBLE);
		} else {
			ly_img.setVisibility(View.GONE);
		}

		// 第一条
		name1.setText(item.getRealName());
		// DateFormat.format accepts only a Date or a Number, so getAddTime must return one of
		// these; HH gives a 24-hour time.
		time1.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(item.getAddTime()));
		if (item.getSex() == 1) {
			img_head1.setImageDrawable(getResources().getDrawable(R.drawable.avatar_man));
		} else {
			img_head1.setImageDrawable(getResources().getDrawable(R.drawable.avatar_woman));
		}

		if (item.getAvatarUrl() != null && item.getAvatarUrl().length() > 0) {
			HttpUtil.loadImage(item.getAvatarUrl(), new HttpUtil.ImageCallback() {
				@Override
				public void imageLoaded(Bitmap bitmap, String uri) {
					if (bitmap != null) {
						img_head1.setImageBitmap(ImageFactory.toRoundBitmap(bitmap));
					}
				}
			});
		}
		// 第二条
		name2.setText(item.getExamineRealName());
		// The reviewer row is filled even for a pending request; a null value from these getters
		// shows as empty text.
		time2.setText(item.getExamineTime());
		status2.setText(item.getStatusStr());
		status2.setTextColor(Color.parseColor(item.getColorValue()));
		// This row uses the reviewer's own sex and avatar URL, not the applicant's.
		if (item.getExamineSex() == 1) {
			img_head2.setImageDrawable(getResources().getDrawable(R.drawable.avatar_man));
		} else {
			img_head2.setImageDrawable(getResources().getDrawable(R.drawable.avatar_woman));
		}

		if (item.getExamineAvatarUrl() != null && item.getExamineAvatarUrl().length() > 0) {
			HttpUtil.loadImage(item.getExamineAvatarUrl(), new HttpUtil.ImageCallback() {
				@Override
				public void imageLoaded(Bitmap bitmap, String uri) {
					if (bitmap != null) {
						img_head2.setImageBitmap(ImageFactory.toRoundBitmap(bitmap));
					}
				}
			});
		}
		// TextUtils.isEmpty treats null and "" alike. This check sets the final visibility of the
		// explanation block, and INVISIBLE keeps the space it takes.
		if (!TextUtils.isEmpty(item.getExamineDescription())) {
			ly_shenhe_shuoming1.setVisibility(View.VISIBLE);
			examineDescription.setText(item.getExamineDescription());
		} else {
			ly_shenhe_shuoming1.setVisibility(View.INVISIBLE);
			examineDescription.setText("");
		}
	}

	private void showRequestView() {
		if (item.getFillImg() != null) {
			final String url = item.getFillImg();
			// The URL tag lets the callback drop a bitmap for any other URL, so only the last
			// requested image is shown.
			img.setTag(url);
			HttpUtil.loadImage(url, new HttpUtil.ImageCallback() {
				@Override
				public void imageLoaded(Bitmap bitmap, String uri) {
					if (bitmap != null && uri.equals(img.getTag())) {
						// thumbnail for the preview, full image kept for the zoom dialog
						Bitmap thumbnail = ThumbnailUtils.extractThumbnail(bitmap, 50, 60);
						img.setImageBitmap(thumbnail);
						// bitmap1 is set only here, which enables the tap listener added in
						// loadInfo.
						bitmap1 = bitmap;
					}
				}
			});
		}
	}

	/**
	 * Each call inflates a new layout and ViewArea; the parameter shadows the field of the same
	 * name.
	 */
	private void showImg1(Bitmap bitmap1) {
		final CustomDialog.Builder builder = new CustomDialog.Builder(BuKaDetailShenhe.this);
		View LoginForm = LayoutInflater.from(BuKaDetailShenhe.this).inflate(R.layout.progress_dialog1, null);
		ImageView closeBtn = (ImageView) LoginForm.findViewById(R.id.close_btn);
		ll_viewArea = (LinearLayout) LoginForm.findViewById(R.id.ll_viewArea);
		parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		parm.gravity = Gravity.CENTER;
		// ViewArea gets the full bitmap, not the 50x60 thumbnail.
		viewArea = new ViewArea(BuKaDetailShenhe.this, bitmap1);
		ll_viewArea.addView(viewArea, parm);
		builder.setView(LoginForm);
		builder.show();
		// The listener captures this call's builder, so dismiss closes the dialog just shown.
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});

	}

	/**
	 * 监听返回事件
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			BuKaDetailShenhe.this.finish();
		}
	};

}
