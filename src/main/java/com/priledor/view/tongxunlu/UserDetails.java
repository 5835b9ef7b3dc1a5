/*
 * Shows one member's profile from the serializable "oneItem" extra that the list screens in this
 * package send. loadInfo sets a placeholder avatar by sex and swaps in a round copy of the
 * thumbnail once it loads. It also fills the text fields and sets up the three dial buttons. Each
 * dial button opens the dialer for its number and is hidden when that number is null or empty.
 */
package com.priledor.view.tongxunlu;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.control.diy.ImageFactory;
import com.belrara.model.MemberItem;
import com.jieguanyi.R;
import com.rentarex.util.ExitApp;
import com.rentarex.util.HttpUtil;

public class UserDetails extends Activity {

	/**
	 * Label for the text built from the real name. loadInfo hides it in both branches.
	 */
	private TextView num;
	/**
	 * Shows the mobileCornet value next to its dial button.
	 */
	private TextView shouji_num;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this); //退出用方法一
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);


		setContentView(R.layout.user_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,	R.layout.custom_title_1);

		// 初始化标题 UI
		RadioButton backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView title = (TextView) getWindow().findViewById(R.id.top_title);
		title.setText(R.string.tongxunlu_title);
		
		// Must come after setContentView, because it looks up the detail views in that layout.
		loadInfo();
	}

	private void loadInfo(){
		Bundle extras = getIntent().getExtras();
		// With no extras there is no member to show, so the full directory opens instead and this
		// screen closes.
		if (extras == null) {
			Intent intent = new Intent(this,Contacts.class);
			startActivity(intent);
			finish();
		}
		else {
			final ImageView avatar = (ImageView)findViewById(R.id.avatar);
			final TextView realName = (TextView)findViewById(R.id.real_name);
			TextView bumen = (TextView)findViewById(R.id.bumen);
			TextView zhiwu = (TextView)findViewById(R.id.zhiwu);
			TextView shouji = (TextView)findViewById(R.id.shouji);
			TextView dianhua = (TextView)findViewById(R.id.dianhua);
			TextView weixin = (TextView)findViewById(R.id.weixin);
			num = (TextView)findViewById(R.id.num);
			shouji_num = (TextView)findViewById(R.id.shouji_num);

			//get data
			MemberItem obj = (MemberItem) getIntent().getSerializableExtra("oneItem");
			// A sex value of 1 picks the male placeholder. Any other value picks the female one.
			if(obj.getSex() == 1) { //man
				Glide
				.with(this)
				.asBitmap()
				.load(R.drawable.avatar_man)
  				.into(avatar);
			} else {
				Glide
				.with(this)
				.asBitmap()
				.load(R.drawable.avatar_woman)
  				.into(avatar);
			}

			//加载头像
			String thumb = obj.getThumb();
			// Only a non-empty thumbnail URL is fetched. The loaded bitmap is rounded and replaces
			// the placeholder, while a null bitmap leaves the placeholder in place.
			if(thumb != null  && thumb.length() > 0 ) {
				HttpUtil.loadImage(thumb, new HttpUtil.ImageCallback() {
					@Override
					public void imageLoaded(Bitmap imageDrawable,String imageUrl) {
						if(imageDrawable != null){
							avatar.setImageBitmap(ImageFactory.toRoundBitmap(imageDrawable));
						}
					}
				});
			}
			// Held in final locals so that the click listeners below can read them.
			final String mobile = obj.getMobile();
			final String mobileCornet = obj.getMobileCornet();
			final String phone = obj.getPhone();

			realName.setText(obj.getRealName());
			if(obj.getRealName() != null && obj.getRealName().length() > 0 ) {
				num.setVisibility(View.GONE);
				num.setText("（工号："+obj.getRealName()+"）");
			} else {
				num.setVisibility(View.GONE);
			}
			bumen.setText(obj.getDeptName());
			zhiwu.setText(obj.getPost());
			shouji.setText(mobile);
			shouji_num.setText(mobileCornet);
			dianhua.setText(phone);
			weixin.setText(obj.getWeixin());

			ImageView daShouji = (ImageView)findViewById(R.id.daShouji);
			ImageView daShouji_num = (ImageView)findViewById(R.id.daShouji_num);
			ImageView daDianhua = (ImageView)findViewById(R.id.daDianhua);

			// ACTION_DIAL opens the dialer with a "tel:" URI so the number is already filled in,
			// and the user still places the call. The listener is attached only when a number
			// exists.
			if(mobile != null && mobile.length() > 0) {
				daShouji.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile));
						startActivity(intent);
					}
				});
			} else {
				// With no mobile number, the button is hidden so it cannot open the dialer with an
				// empty number.
				daShouji.setVisibility(View.GONE);
			}

			if(mobileCornet != null && mobileCornet.length() > 0) {
				daShouji_num.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobileCornet));
						startActivity(intent);
					}
				});
			} else {
				// The short-number dial button is hidden under the same rule when mobileCornet is
				// null or empty.
				daShouji_num.setVisibility(View.GONE);
			}

			if(phone != null && phone.length() > 0) {
				daDianhua.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
						startActivity(intent);
					}
				});
			}
			else {
				// The landline dial button is hidden when phone is null or empty.
				daDianhua.setVisibility(View.GONE);
			}
			
		}		
	}


	/*****************************************
	 * ===================== 导航栏返回按钮 start
	 * =====================
	 ******************************************/
	private View.OnClickListener backPage = new View.OnClickListener() {
		// The title-bar back button closes this detail screen.
		public void onClick(View v) {
			finish();
	    }
    };
	/*****************************************
	 * ===================== 导航栏返回按钮 end
	 * =====================
	 ******************************************/
}
