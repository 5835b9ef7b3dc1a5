/*
 * Shows one make-up clock-in request read from the Intent as a serialized TongJiList under
 * "oneItem". The flow matches the other detail screen: onCreate sets up the custom title, init
 * binds the views, and loadInfo fills them, with avatars and the attached photo loaded
 * asynchronously through HttpUtil callbacks. Here the status text comes straight from the item's
 * status string, with no doType logic. The explanation panel's visibility depends only on status,
 * and its text is always written. Tapping the photo thumbnail opens the full bitmap kept in
 * bitmap1 in a CustomDialog.
 */
package com.priledor.view.daka;

import android.app.Activity;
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
import com.belrara.model.TongJiList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.rentarex.util.ExitApp;
import com.rentarex.util.HttpUtil;

import java.text.SimpleDateFormat;

/**
 * 补卡审核详情
 */
public class BuKaDetail_tongjiActivity extends Activity {
	private RadioButton backButton;
	private Button sendButton;

	/**
	 * The statistics-list entry being shown; loadInfo sets it, and showRequestView reads its fill
	 * image URL.
	 */
	private TongJiList item;
	private ImageView shenhe_img_head;
	private TextView shenhe_tv_name;
	private TextView shenhe_tv_status;
	
	private TextView buka_detail_shenqing_name;
	private TextView buka_detail_shenqing_shiftTime;
	private TextView buka_detail_shenqing_fillDescriptions;
	private ImageView img;
	private LinearLayout ly_img;
	private ImageView img_status;

	private ImageView img_head1;
	private ImageView img_head2;
	private TextView name1;
	private TextView name2;
	private TextView status1;
	private TextView status2;
	private TextView time1;
	private TextView time2;
	private TextView examineDescription;
	private LinearLayout ly_shenhe_shuoming1;
	private LinearLayout shenhe_ly;

	private Bitmap bitmap=null;
	/**
	 * Stays null until showRequestView's callback stores the full photo, so taps before the photo
	 * loads are ignored.
	 */
	private Bitmap bitmap1=null;
	private ViewArea viewArea;
	private LinearLayout ll_viewArea;
	private LinearLayout.LayoutParams parm;
	private Gallery mGallery;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// The custom-title feature must be requested before setContentView, and its layout set
		// after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_buka_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_7_1);
		
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView top_titl= (TextView) getWindow().findViewById(R.id.top_title);
		top_titl.setText("补卡详情");

		// Hidden but still taking up space, because the screen offers no action.
		sendButton = (Button) this.findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);
		
		// init must come first, because loadInfo writes to the views it binds.
		init();
		loadInfo();
	}

	private void init() {
		shenhe_img_head=(ImageView) findViewById(R.id.shenhe_img_head);
		shenhe_tv_name=(TextView) findViewById(R.id.shenhe_tv_name);
		shenhe_tv_status=(TextView) findViewById(R.id.shenhe_tv_status);
		
		buka_detail_shenqing_name=(TextView) findViewById(R.id.buka_detail_shenqing_name);
		buka_detail_shenqing_shiftTime=(TextView) findViewById(R.id.buka_detail_shenqing_shiftTime);
		buka_detail_shenqing_fillDescriptions=(TextView) findViewById(R.id.buka_detail_shenqing_fillDescriptions);
		
		img=(ImageView) findViewById(R.id.img);
		ly_img=(LinearLayout) findViewById(R.id.ly_img);
		img_status=(ImageView) findViewById(R.id.img_status);
		

		img_head1=(ImageView) findViewById(R.id.img_head1);
		img_head2=(ImageView) findViewById(R.id.img_head2);
		name1=(TextView) findViewById(R.id.name1);
		name2=(TextView) findViewById(R.id.name2);
		status1=(TextView) findViewById(R.id.status1);
		status2=(TextView) findViewById(R.id.status2);
		time1=(TextView) findViewById(R.id.time1);
		time2=(TextView) findViewById(R.id.time2);
		examineDescription=(TextView) findViewById(R.id.examineDescription);
		ly_shenhe_shuoming1=(LinearLayout) findViewById(R.id.ly_shenhe_shuoming1);
		shenhe_ly=(LinearLayout) findViewById(R.id.shenhe_ly);
	}

	
	private void loadInfo() {
		// Missing extras end the activity without touching the views.
		Bundle bund = getIntent().getExtras();
		if (bund == null) {
			this.finish();
		} else {
			item = (TongJiList) getIntent().getSerializableExtra("oneItem");
			
			// Status 3 shows the pass stamp, 2 the refuse stamp, and anything else no stamp. The
			// explanation panel is shown only for status 2; otherwise it is INVISIBLE, so it keeps
			// its space, unlike GONE.
			if(item.getStatus()==3){//通过
				img_status.setVisibility(View.VISIBLE);
				img_status.setImageResource(R.drawable.shen_pass);
				ly_shenhe_shuoming1.setVisibility(View.INVISIBLE);
				shenhe_ly.setVisibility(View.GONE);
			}else if(item.getStatus()==2){//没通过
				img_status.setVisibility(View.VISIBLE);
				img_status.setImageResource(R.drawable.shen_refuse);
				ly_shenhe_shuoming1.setVisibility(View.VISIBLE);
				shenhe_ly.setVisibility(View.GONE);
			}else{
				img_status.setVisibility(View.GONE);
				ly_shenhe_shuoming1.setVisibility(View.INVISIBLE);
				shenhe_ly.setVisibility(View.GONE);
			}
			

			shenhe_tv_name.setText(HappyApp.realName+"的补卡");
			// A null or empty thumbnail URL falls back to a bundled avatar: sex 1 gets the man
			// image, and any other value gets the woman image.
			if(HappyApp.userThumb !=null && HappyApp.userThumb.length()>0){
				HttpUtil.loadImage(HappyApp.userThumb, new HttpUtil.ImageCallback(){
					@Override
					public void imageLoaded(Bitmap bitmap, String imageUrl) {
						if(bitmap!=null){
							shenhe_img_head.setImageBitmap(ImageFactory.toRoundBitmap(bitmap));
						}
					}
				});
			} else {
				if(HappyApp.sex==1){
					shenhe_img_head.setImageDrawable(this.getResources().getDrawable(R.drawable.avatar_man));
				}else{
					shenhe_img_head.setImageDrawable(this.getResources().getDrawable(R.drawable.avatar_woman));
				}
			}
			// Both the text and the color come directly from the item; the color string must parse
			// with Color.parseColor, or the call throws.
			shenhe_tv_status.setText(item.getStatusStr());
			shenhe_tv_status.setTextColor(Color.parseColor(item.getColorValue()));
			buka_detail_shenqing_name.setText(HappyApp.realName);
			// The shift time is shown on its own, with no date prefix.
			buka_detail_shenqing_shiftTime.setText(item.getShiftTime());
			buka_detail_shenqing_fillDescriptions.setText(item.getFillDescriptions());
			// Only null hides the photo row here; TextUtils.isEmpty is not used.
			if (item.getFillImg() != null) {
				showRequestView();
				ly_img.setVisibility(View.VISIBLE);
			}else{
				ly_img.setVisibility(View.GONE);
			}
			// Opens the full-size bitmap, not the thumbnail, and does nothing until the load has
			// finished.
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(bitmap1!=null){
						bitmap=bitmap1;
						showImg1(bitmap1);
					}
				}
			});
			
			name1.setText("我");
			// getAddTime must be a Date or a Number for SimpleDateFormat.format(Object) to accept
			// it.
			time1.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(item.getAddTime()));
			if(HappyApp.userThumb!=null && HappyApp.userThumb.length()>0){
				HttpUtil.loadImage(HappyApp.userThumb, new HttpUtil.ImageCallback(){
					@Override
					public void imageLoaded(Bitmap bitmap, String imageUrl) {
						if(bitmap!=null){
							img_head1.setImageBitmap(ImageFactory.toRoundBitmap(bitmap));
						}
					}
				});
			} else {
				if(HappyApp.sex==1){
					img_head1.setImageDrawable(this.getResources().getDrawable(R.drawable.avatar_man));
				}else{
					img_head1.setImageDrawable(this.getResources().getDrawable(R.drawable.avatar_woman));
				}
			}
			
			name2.setText(item.getExamineRealName());
			time2.setText(item.getExamineTime());
			// The reviewer row shows the same status string and color as the header.
			status2.setText(item.getStatusStr());
			status2.setTextColor(Color.parseColor(item.getColorValue()));
			// When the reviewer has no avatar URL, the fallback image is still chosen from
			// HappyApp.sex.
			if(item.getExamineAvatarUrl()!=null && item.getExamineAvatarUrl().length()>0){
				HttpUtil.loadImage(item.getExamineAvatarUrl(), new HttpUtil.ImageCallback(){
					@Override
					public void imageLoaded(Bitmap bitmap, String imageUrl) {
						if(bitmap!=null){
							img_head2.setImageBitmap(ImageFactory.toRoundBitmap(bitmap));
						}
					}
				});
			} else {
				if(HappyApp.sex==1){
					img_head2.setImageDrawable(this.getResources().getDrawable(R.drawable.avatar_man));
				}else{
					img_head2.setImageDrawable(this.getResources().getDrawable(R.drawable.avatar_woman));
				}
			}
			// Always written, so a null or empty description leaves the view blank rather than
			// showing the layout's default text.
			if (! TextUtils.isEmpty(item.getExamineDescription())) {
				examineDescription.setText(item.getExamineDescription());
			}else{
				examineDescription.setText("");
			}
		}
	}
	/**
	 * Tags img with the URL so that a callback for a URL that no longer matches is ignored; the
	 * view shows a 60x60 crop while bitmap1 keeps the original.
	 */
	private void showRequestView() {
		if (item.getFillImg() != null) {
			String url = item.getFillImg();
			img.setTag(url);
			HttpUtil.loadImage(url, new HttpUtil.ImageCallback() {
				@Override
				public void imageLoaded(Bitmap bitmap, String imageUrl) {
					if (bitmap != null && imageUrl.equals(img.getTag())) {
						Bitmap newbitmap = ThumbnailUtils.extractThumbnail(bitmap, 60, 60);
						img.setImageBitmap(newbitmap);
						bitmap1=bitmap;
					}
				}
			});
		}
	}
	/**
	 * Each call inflates a fresh dialog layout and a new ViewArea for the given bitmap, and the
	 * close button dismisses that dialog. The parameter hides the field of the same name.
	 */
	private void showImg1(Bitmap bitmap1) {
		final CustomDialog.Builder b = new CustomDialog.Builder(this);
		View v=LayoutInflater.from(BuKaDetail_tongjiActivity.this).inflate(R.layout.progress_dialog1, null);
		ImageView close_btn=(ImageView) v.findViewById(R.id.close_btn);
		ll_viewArea=(LinearLayout) v.findViewById(R.id.ll_viewArea);
		parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT); 
		parm.gravity=Gravity.CENTER;
		viewArea = new ViewArea(BuKaDetail_tongjiActivity.this,bitmap1);
		ll_viewArea.addView(viewArea, parm);
		b.setView(v);
		b.show();
		close_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				b.dismiss();
			}
		});
	}
	/**
	 * Closes only this screen.
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		public void onClick(View v) {
			BuKaDetail_tongjiActivity.this.finish();
		}
	};


}
