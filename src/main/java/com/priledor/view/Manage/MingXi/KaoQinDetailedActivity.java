/*
 * Shows the details of one record, picked by the int extra "dataId". onCreate sets up a custom
 * title bar and binds the views and click listeners. It then calls getData, which sends a GET to
 * "/kaoqinTupianDetails" through AsyncHttpHelper and passes it the Handler field. The handler
 * hides the loading panel and fills three text lines and up to five thumbnail slots, choosing the
 * slot by each image's type, 1 to 5. Tapping a filled thumbnail shows its big image in the
 * ly_look_pho overlay, and btn_del hides it. When no result arrives, alarmError acts on error
 * codes 3 and 4.
 */
package com.priledor.view.Manage.MingXi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belrara.model.ImgItem;
import com.belrara.model.LiveDakaList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.util.HashMap;
import java.util.Map;

public class KaoQinDetailedActivity extends Activity {
	private RadioButton backButton;// 頂部菜單左邊的按鈕
	private LinearLayout loadImgLinear;// 加載中...
	private TextView tv_deptName,tv_name_shiftShiduan,tv_descriptions;
	private ImageView img1,img2,img3,img4,img5,btn_del;
	private LinearLayout ly_look_pho;
	private ImageView img_pho;
	
	private int dataId=0;
	/**
	 * Big-image URLs for thumbnail slots 1 to 5, set by the handler. They start empty, so a tap on
	 * a slot whose image never arrived, or arrived without a thumbnail, does nothing.
	 */
	private String ImgStr1="",ImgStr2="",ImgStr3="",ImgStr4="",ImgStr5="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);//注意添加位置要在setContentView前面 
		setContentView(R.layout.live_kaoqin_details);
		// The back button and top_title live in the custom title layout, so they are looked up
		// through getWindow() and not the content view.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		
		backButton=(RadioButton)getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		((TextView)getWindow().findViewById(R.id.top_title)).setText("晨会明细");

		// initUI must run before initClick, which attaches listeners to the fields it fills. Both
		// run before getData, because the handler writes to loadImgLinear and the text views.
		initUI();
		initClick();
		
		Bundle bundle=getIntent().getExtras();
		// Without extras the activity closes and sends no request. If the bundle lacks "dataId",
		// getInt returns 0 and that id is requested.
		if (bundle == null) {
			finish();
			return;
		}		
		dataId=bundle.getInt("dataId");
		getData();
	}
	private void getData(){
		// The loading panel stays visible until the handler gets a reply, whether it succeeded or
		// failed.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("dataId", "" + dataId);	
		// The reply is parsed into LiveDakaList and handed to Handler, where it is read under the
		// bundle key "result".
		new AsyncHttpHelper<LiveDakaList>(KaoQinDetailedActivity.this, Handler,
				"/kaoqinTupianDetails", LiveDakaList.class, params).doGet();
	}
	private void initClick(){
		img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty URL means this slot has no big image, so the overlay is not opened.
				if (!TextUtils.isEmpty(ImgStr1)) {
					ly_look_pho.setVisibility(View.VISIBLE);
					// Drawing is turned back on here because btn_del turns it off when the overlay
					// closes.
					img_pho.setWillNotDraw(false);
					Glide.with(KaoQinDetailedActivity.this).load(ImgStr1)
							.into(img_pho);
				}
			}
		});
		img2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(ImgStr2)) {
					ly_look_pho.setVisibility(View.VISIBLE);
					img_pho.setWillNotDraw(false);
					Glide.with(KaoQinDetailedActivity.this).load(ImgStr2)
							.into(img_pho);
				}
			}
		});
		img3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(ImgStr3)) {
					ly_look_pho.setVisibility(View.VISIBLE);
					img_pho.setWillNotDraw(false);
					Glide.with(KaoQinDetailedActivity.this).load(ImgStr3)
							.into(img_pho);
				}
			}
		});
		img4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(ImgStr4)) {
					ly_look_pho.setVisibility(View.VISIBLE);
					img_pho.setWillNotDraw(false);
					Glide.with(KaoQinDetailedActivity.this).load(ImgStr4)
							.into(img_pho);
				}
			}
		});
		img5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(ImgStr5)) {
					ly_look_pho.setVisibility(View.VISIBLE);
					img_pho.setWillNotDraw(false);
					Glide.with(KaoQinDetailedActivity.this).load(ImgStr5)
							.into(img_pho);
				}
			}
		});
		// Closes the overlay. The last loaded big image stays in img_pho until the next tap
		// replaces it.
		btn_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ly_look_pho.setVisibility(View.GONE);
				img_pho.setWillNotDraw(true);
			}
		});
	}

	/**
	 * These views come from the content layout, unlike the title bar views found in onCreate.
	 */
	private void initUI() {
		loadImgLinear=(LinearLayout)findViewById(R.id.requestLinear);
		tv_deptName=(TextView)findViewById(R.id.tv_deptName);
		tv_name_shiftShiduan=(TextView)findViewById(R.id.tv_name_shiftShiduan);
		img1=(ImageView)findViewById(R.id.img1);
		img2=(ImageView)findViewById(R.id.img2);
		img3=(ImageView)findViewById(R.id.img3);
		img4=(ImageView)findViewById(R.id.img4);
		img5=(ImageView)findViewById(R.id.img5);
		tv_descriptions=(TextView)findViewById(R.id.tv_descriptions);
		
		ly_look_pho=(LinearLayout)findViewById(R.id.ly_look_pho);
		btn_del=(ImageView)findViewById(R.id.btn_del);
		img_pho=(ImageView)findViewById(R.id.img_pho);
		
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The field is created when the activity is constructed, so it already exists when getData
	 * passes it to AsyncHttpHelper.
	 */
	@SuppressLint("HandlerLeak")
	private Handler Handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			// The loading panel is hidden first, for both the success path and the error path.
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			LiveDakaList datas = (LiveDakaList) data
					.getSerializable("result");
			if (datas != null) {
				
				tv_deptName.setText("项目名称："+datas.getDeptName());
				tv_name_shiftShiduan.setText("班次："+datas.getName());
				tv_descriptions.setText("备注说明："+datas.getDescriptions());
				
				// Each image's type picks its slot. For example, type 3 with a non-empty thumbnail
				// stores getBigImg() in ImgStr3 and loads the thumbnail into img3. Type 3 with an
				// empty thumbnail shows the wzp drawable and leaves ImgStr3 as it was, so a tap
				// does nothing. If two images share a type, the later one wins. Types outside 1 to
				// 5 match no branch and are skipped.
				for (int i = 0; i < datas.getImgList().size(); i++) {
					if (((ImgItem) datas.getImgList().get(i)).getType()==1) {
						if (TextUtils.isEmpty(((ImgItem) datas.getImgList().get(i)).getThumbImg())) {
							Glide.with(KaoQinDetailedActivity.this).asBitmap().load(R.drawable.wzp).into(img1);
						}else {
							ImgStr1=((ImgItem) datas.getImgList().get(i)).getBigImg();
							Glide.with(KaoQinDetailedActivity.this).load(((ImgItem) datas.getImgList().get(i)).getThumbImg()).into(img1);
						}
					}
					if (((ImgItem) datas.getImgList().get(i)).getType()==2) {
						if (TextUtils.isEmpty(((ImgItem) datas.getImgList().get(i)).getThumbImg())) {
							Glide.with(KaoQinDetailedActivity.this).asBitmap().load(R.drawable.wzp).into(img2);
						}else {
							ImgStr2=((ImgItem) datas.getImgList().get(i)).getBigImg();
							Glide.with(KaoQinDetailedActivity.this).load(((ImgItem) datas.getImgList().get(i)).getThumbImg()).into(img2);
						}
					}
					if (((ImgItem) datas.getImgList().get(i)).getType()==3) {
						if (TextUtils.isEmpty(((ImgItem) datas.getImgList().get(i)).getThumbImg())) {
							Glide.with(KaoQinDetailedActivity.this).asBitmap().load(R.drawable.wzp).into(img3);
						}else {
							ImgStr3=((ImgItem) datas.getImgList().get(i)).getBigImg();
							Glide.with(KaoQinDetailedActivity.this).load(((ImgItem) datas.getImgList().get(i)).getThumbImg()).into(img3);
						}
					}
					if (((ImgItem) datas.getImgList().get(i)).getType()==4) {
						if (TextUtils.isEmpty(((ImgItem) datas.getImgList().get(i)).getThumbImg())) {
							Glide.with(KaoQinDetailedActivity.this).asBitmap().load(R.drawable.wzp).into(img4);
						}else {
							ImgStr4=((ImgItem) datas.getImgList().get(i)).getBigImg();
							Glide.with(KaoQinDetailedActivity.this).load(((ImgItem) datas.getImgList().get(i)).getThumbImg()).into(img4);
						}
					}
					if (((ImgItem) datas.getImgList().get(i)).getType()==5) {
						if (TextUtils.isEmpty(((ImgItem) datas.getImgList().get(i)).getThumbImg())) {
							Glide.with(KaoQinDetailedActivity.this).asBitmap().load(R.drawable.wzp).into(img5);
						}else {
							ImgStr5=((ImgItem) datas.getImgList().get(i)).getBigImg();
							Glide.with(KaoQinDetailedActivity.this).load(((ImgItem) datas.getImgList().get(i)).getThumbImg()).into(img5);
						}
					}
				}
			} else {
				// On failure the helper's bundle carries an error code and a message, and
				// alarmError picks what to show from them.
				int errorNum = data.getInt("errorNum");
				String msg1 = data.getString("msg");
				alarmError(errorNum, msg1);
			}
		}
	};
	/**
	 * 返回
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		// Closes only this activity and returns to the previous screen.
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Error code 3 shows the message in a dialog that only dismisses. Code 4 shows the message and
	 * opens LoginActivity once confirmed. Any other code shows nothing, so the screen stays with
	 * empty fields.
	 */
	public void alarmError(int errorNum, String msg) {
		if (errorNum == 3) {
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(KaoQinDetailedActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {

				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(KaoQinDetailedActivity.this);
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					// No flags are set and finish() is not called, so this activity stays beneath
					// the login screen.
					Intent intent = new Intent(KaoQinDetailedActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}

	}

}
