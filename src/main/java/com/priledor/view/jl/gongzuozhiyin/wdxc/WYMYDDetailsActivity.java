/*
 * Shows the details of one record picked by the "dataId" intent extra. onCreate sets up the custom
 * title bar and thumbnail display options, then calls initUI and getData, in that order. getData
 * sends an asynchronous GET whose result comes back to the handler. On failure the handler passes
 * the error to alarmError. On success it fills the score, the description, the name list and up to
 * three thumbnails. Tapping a thumbnail downloads its large image and shows it in a dialog through
 * showImg.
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.HttpUtil;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WYMYDDetailsActivity extends Activity implements View.OnClickListener{

	private TextView zgScore;
	private ImageView img1,img2,img3;
	private TextView descriptions;
	private ListView4ScrollView listview;
	/**
	 * Created once in initUI and shared with the adapter, so it is refilled in place rather than
	 * replaced.
	 */
	private List<NameItem> nameList = null;
	DetailsAdapter adapter;
	private String dataId = "";
	private List<ImgItem> imgList;
	private RadioButton backButton;
	private Button sendButton;
	
	private LinearLayout loadImgLinear;
	//dialog
	private SelfDialog 				selfDialog;					// 自定义   Dialog 类
	private SelfOnlyDialog 			selfOnlyDialog;				// 自定义   Dialog 类 唯一确定
	
	DisplayImageOptions options = null;
	
	/**
	 * Runs on the main thread with the bundle from AsyncHttpHelper: a null "result" means failure
	 * and carries "errorNum" and "msg" instead.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The loading view is hidden on both success and failure, undoing the VISIBLE set in
			// getData.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			DataList dataList = (DataList) bundle.getSerializable("result");
			if(dataList == null){
				int errorNum = bundle.getInt("errorNum");
				String alert = bundle.getString("msg");
				alarmError(errorNum, alert);
			} else {
				zgScore.setText(dataList.getZgScore());
				descriptions.setText(Html.fromHtml("备注说明：<font color='#111111'>"+dataList.getDescriptions()+"</font>"));
				// Clearing the same list instance keeps the adapter's reference valid; without it,
				// a second response would append duplicates.
				if(nameList != null)
					nameList.clear();
				if(dataList.getNameList()!=null){
					nameList.addAll(dataList.getNameList());
					listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
				imgList = dataList.getImgList();
				if(imgList != null){
					// Only positions 0, 1 and 2 are mapped, to img1, img2 and img3; any further
					// images are ignored, and with fewer than three the remaining views keep their
					// stub image and no click listener.
					for(int i=0;i<imgList.size();i++){
						if(i == 0){
							ImageLoader.getInstance().displayImage(imgList.get(i).getThumbImg(), img1, options);
							final String imgUrl = imgList.get(i).getBigImg();
							img1.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									// The tag records the most recently requested URL, so the
									// callback below shows a bitmap only if this view still asks
									// for that URL.
									img1.setTag(imgUrl);
									HttpUtil.loadImage(imgUrl, new HttpUtil.ImageCallback() {
										@Override
										public void imageLoaded(Bitmap imageBitmap,
												String imageUrl) {
											if (imageBitmap != null && imageUrl.equals(img1.getTag())) {
												showImg(imageBitmap);
											}
										}
									});
								}
							});
						}else if(i == 1){
							ImageLoader.getInstance().displayImage(imgList.get(i).getThumbImg(), img2, options);
							final String imgUrl = imgList.get(i).getBigImg();
							img2.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									img2.setTag(imgUrl);
									HttpUtil.loadImage(imgUrl, new HttpUtil.ImageCallback() {
										@Override
										public void imageLoaded(Bitmap imageBitmap,
												String imageUrl) {
											if (imageBitmap != null && imageUrl.equals(img2.getTag())) {
												showImg(imageBitmap);
											}
										}
									});
								}
							});
						}else if(i == 2){
							ImageLoader.getInstance().displayImage(imgList.get(i).getThumbImg(), img3, options);
							final String imgUrl = imgList.get(i).getBigImg();
							img3.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									img3.setTag(imgUrl);
									HttpUtil.loadImage(imgUrl, new HttpUtil.ImageCallback() {
										@Override
										public void imageLoaded(Bitmap imageBitmap,
												String imageUrl) {
											if (imageBitmap != null && imageUrl.equals(img3.getTag())) {
												showImg(imageBitmap);
											}
										}
									});
								}
							});
						}
					}
				}
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);// 保存activity
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_wymyd_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_7_1);

		// 返回按钮
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		// 标题文字
		TextView topText = (TextView) getWindow().findViewById(R.id.top_title);
		topText.setText("物业满意度");
		
		sendButton = (Button) findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);
		
		// 创建显示 参数
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.wzp)
		.showImageForEmptyUri(R.drawable.wzp)
		.showImageOnFail(R.drawable.wzp)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.displayer(new RoundedBitmapDisplayer(0))
		.build();
		
		// Without extras, finish() is called but creation still continues through initUI and
		// getData.
		if(getIntent().getExtras() == null) {
			finish();
		} else {
			dataId = getIntent().getExtras().getString("dataId");
		}
		initUI();
		getData();
	}

	/**
	 * Must run after initUI because it shows loadImgLinear, and the handler later writes into
	 * nameList and adapter.
	 */
	private void getData(){
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, Object> param = new HashMap<String, Object>();
		// The request is sent with type "4" and the record id as a string.
		param.put("type", "4");				//4:物业满意度
		param.put("dataId", ""+dataId);
		
		new AsyncHttpHelper<DataList>(this, handler, "/xiangmuQiandaoDetails", DataList.class, param).doGet();
	}
	
	private void initUI() {		
		loadImgLinear = findViewById(R.id.requestLinear);
		zgScore = findViewById(R.id.zgScore);
		img1 = findViewById(R.id.img1);
		img2 = findViewById(R.id.img2);
		img3 = findViewById(R.id.img3);
		descriptions = findViewById(R.id.descriptions);
		listview = findViewById(R.id.listview);
		nameList = new ArrayList<NameItem>();
		adapter = new DetailsAdapter(this, nameList);
	}
	
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
    
	/**
	 * Only error codes 3 and 4 produce a dialog; any other code shows nothing beyond the hidden
	 * loading view.
	 */
	public void alarmError(int errorNum, String alert) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(alert);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(alert);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(WYMYDDetailsActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
	/**
	 * These fields are overwritten on every showImg call and refer only to the most recently
	 * opened dialog.
	 */
	private LinearLayout ll_viewArea;
	private Gallery mGallery;
	private ViewArea viewArea;
	private LinearLayout.LayoutParams parm;
	/**
	 * Builds a dialog whose area, centred and filling its parent, holds a ViewArea drawing the
	 * downloaded bitmap; the close button dismisses it.
	 */
	private void showImg(Bitmap bitmap) {
		final CustomDialog.Builder builder = new CustomDialog.Builder(
				WYMYDDetailsActivity.this);
		View view = LayoutInflater.from(WYMYDDetailsActivity.this).inflate(R.layout.progress_dialog, null);
		ImageView close_btn  = view.findViewById(R.id.close_btn);
		ll_viewArea = view.findViewById(R.id.ll_viewArea); 

		/*** 为底部的ViewArea添加View ******/
		parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		parm.gravity = Gravity.CENTER;
		viewArea = new ViewArea(this,bitmap);
		ll_viewArea.addView(viewArea, parm);
		
		builder.setView(view);
		builder.show();
		close_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
	}

}
