/*
 * Shows one make-up clock-in request, passed in the launching Intent as a serialized DaKaItem
 * under "oneItem", with an int "buka" and a string "clockData" alongside it. onCreate sets up the
 * custom title bar, then init binds the layout views and loadInfo fills them: a status stamp, the
 * applicant header, the shift time, the description, an optional attached photo, and two timeline
 * rows (the current user, then the reviewer). Avatars and the photo arrive through
 * HttpUtil.loadImage callbacks. The photo's full bitmap is kept in bitmap1 so that tapping its
 * thumbnail can open it in a dialog through showImg1. init must run before loadInfo, because
 * loadInfo writes to every view field that init assigns.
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
import com.belrara.model.DaKaItem;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.rentarex.util.ExitApp;
import com.rentarex.util.HttpUtil;

import java.text.SimpleDateFormat;

/**
 * 补卡审核详情
 */
public class BuKaDetailActivity extends Activity {
	private RadioButton backButton;
	private Button sendButton;

	/**
	 * The request on screen; loadInfo sets it from the Intent, and showRequestView reads its fill
	 * image URL.
	 */
	private DaKaItem item;
	/**
	 * Chooses the shift-time format: 1 puts clockData in front of the shift time, and every other
	 * value shows the shift time alone.
	 */
	private int buka=0;
	private String clockData;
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
	private TextView tv_status;

	private Bitmap bitmap=null;
	/**
	 * Full-size attached photo, filled in only by showRequestView's callback; while it is null,
	 * tapping the thumbnail does nothing.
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
		// Android needs the custom-title feature requested before setContentView and the title
		// layout set after it, so these three calls must stay in this order.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_buka_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_7_1);
		
		// Looked up through the window because these views live in the custom title layout, not in
		// the content layout.
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView top_titl= (TextView) getWindow().findViewById(R.id.top_title);
		top_titl.setText("补卡详情");

		sendButton = (Button) this.findViewById(R.id.top_caozuo);
		// INVISIBLE rather than GONE keeps the action button's space in the title bar while the
		// screen stays read-only.
		sendButton.setVisibility(View.INVISIBLE);
		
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
		tv_status=(TextView) findViewById(R.id.tv_status);
	}

	
	private void loadInfo() {
		// With no extras the activity finishes and the else branch is skipped, so none of the
		// fields below are read.
		Bundle bund = getIntent().getExtras();
		if (bund == null) {
			this.finish();
		} else {
			item = (DaKaItem) getIntent().getSerializableExtra("oneItem");
			buka=bund.getInt("buka");
			clockData=getIntent().getExtras().getString("clockData");
			
			// The stamp follows status: 3 shows the pass image, 2 the refuse image, and anything
			// else hides it; shenhe_ly is hidden in all three branches.
			if(item.getStatus()==3){//通过
				img_status.setVisibility(View.VISIBLE);
				img_status.setImageResource(R.drawable.shen_pass);
				shenhe_ly.setVisibility(View.GONE);
			}else if(item.getStatus()==2){//没通过
				img_status.setVisibility(View.VISIBLE);
				img_status.setImageResource(R.drawable.shen_refuse);
				shenhe_ly.setVisibility(View.GONE);
			}else{
				img_status.setVisibility(View.GONE);
				shenhe_ly.setVisibility(View.GONE);
			}
			// doType 6 overrides the stamp chosen above; for example, status 1 with doType 6 still
			// shows the pass image.
			if(item.getDoType()==6){
				img_status.setVisibility(View.VISIBLE);
				img_status.setImageResource(R.drawable.shen_pass);
			}
			

			// The header name and avatar come from the global HappyApp user, not from item.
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
			// doType is checked before status: 5 shows "waiting for <reviewer>", 6 shows approved,
			// 0 shows waiting only when status is 1, and every other case uses getStatusStr.
			if(item.getDoType()==5){//等待审核
				shenhe_tv_status.setText("等待"+item.getExamineRealName()+"审核");
			}else if(item.getDoType()==6 ){//审核通过
				shenhe_tv_status.setText("审核通过");
			}else if(item.getDoType()==0 ){
				if(item.getStatus()==1){
					shenhe_tv_status.setText("等待"+item.getExamineRealName()+"审核");
				}else{
					shenhe_tv_status.setText(item.getStatusStr());
				}
			}else{
				shenhe_tv_status.setText(item.getStatusStr());
			}
			
			// getColorValue must return a string that Color.parseColor accepts, such as "#RRGGBB",
			// or parseColor throws.
			shenhe_tv_status.setTextColor(Color.parseColor(item.getColorValue()));
			buka_detail_shenqing_name.setText(HappyApp.realName);


			// With buka 1, clockData "X" and shift time "09:00", the text is "X 09:00"; buka 2 and
			// the default branch give the same result.
			if(buka==1){
				buka_detail_shenqing_shiftTime.setText(clockData+" "+item.getShiftTime());
			}else if(buka==2){
				buka_detail_shenqing_shiftTime.setText(item.getShiftTime());
			}else {
				buka_detail_shenqing_shiftTime.setText(item.getShiftTime());
			}
			
			buka_detail_shenqing_fillDescriptions.setText(item.getFillDescriptions());
			
			// TextUtils.isEmpty treats null and "" alike, so both hide the photo row.
			if (! TextUtils.isEmpty(item.getFillImg())) {
				showRequestView();
				ly_img.setVisibility(View.VISIBLE);
			}else{
				ly_img.setVisibility(View.GONE);
			}
			// The listener is attached even when there is no photo; it hands the full bitmap, not
			// the 60x60 thumbnail, to the dialog.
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
			// SimpleDateFormat.format(Object) accepts only a Date or a Number, so getAddTime must
			// return one of these.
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
			// The reviewer row's status comes from doType: 5 shows in review, 6 shows approved,
			// and anything else uses the item's status string.
			if(item.getDoType()==5){
				status2.setText("审核中");
			}else if (item.getDoType()==6) {
				status2.setText("审核通过");
			}else{
				status2.setText(item.getStatusStr());
			}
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
			// If both texts are non-empty, the fail description wins because it is written second;
			// if both are empty, the panel keeps its layout visibility.
			if (! TextUtils.isEmpty(item.getExamineDescription())) {
				ly_shenhe_shuoming1.setVisibility(View.VISIBLE);
				examineDescription.setText(item.getExamineDescription());
			}
			if (! TextUtils.isEmpty(item.getFailDescriptions())) {
				ly_shenhe_shuoming1.setVisibility(View.VISIBLE);
				examineDescription.setText(item.getFailDescriptions());
			}
		}
	}
	/**
	 * Tags img with the URL, and the callback applies a bitmap only while the tag still matches,
	 * so a result for a different URL is dropped. The view gets a 60x60 ThumbnailUtils crop, while
	 * bitmap1 keeps the original for the dialog.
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
	 * Inflates the dialog layout and adds a new ViewArea for the bitmap, centered and filling
	 * ll_viewArea; the close button dismisses the dialog through the same builder. The parameter
	 * hides the bitmap1 field.
	 */
	private void showImg1(Bitmap bitmap1) {
		final CustomDialog.Builder b = new CustomDialog.Builder(this);
		View v=LayoutInflater.from(BuKaDetailActivity.this).inflate(R.layout.progress_dialog1, null);
		ImageView close_btn=(ImageView) v.findViewById(R.id.close_btn);
		ll_viewArea=(LinearLayout) v.findViewById(R.id.ll_viewArea);
		parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT); 
		parm.gravity=Gravity.CENTER;
		viewArea = new ViewArea(BuKaDetailActivity.this,bitmap1);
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
	 * Finishes only this activity, returning to whichever screen started it.
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		public void onClick(View v) {
			BuKaDetailActivity.this.finish();
		}
	};


}
