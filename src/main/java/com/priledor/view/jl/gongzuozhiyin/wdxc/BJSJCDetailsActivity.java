/*
 * Shows the details of one inspection record, chosen by the "dataId" intent extra. onCreate sets
 * up the custom title bar and thumbnail options, binds the views in initUI, then getData starts an
 * asynchronous GET whose reply arrives in handler. On success handler fills the text fields,
 * refills the name list that the adapter wraps, and puts thumbnails into img1 to img3 by image
 * type. Tapping a thumbnail fetches the large image and opens it in a dialog through showImg. A
 * null result sends the error number and message from the reply to alarmError, which may show a
 * dialog.
 */
package com.priledor.view.jl.gongzuozhiyin.wdxc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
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
import com.rentarex.util.HttpUtil.ImageCallback;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BJSJCDetailsActivity extends Activity implements OnClickListener{
	
	private TextView deptName, actionRealName, addTime, descriptions;
	private LinearLayout loadImgLinear;
	private ListView4ScrollView listview;
	private DetailsAdapter adapter;
	/**
	 * Stays empty when the intent has no extras, and becomes null when the extras lack a "dataId"
	 * key.
	 */
	private String dataId="";
	private RadioButton backButton;
	private Button sendButton;
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;
	private List<ImgItem> imgList;
	/**
	 * The same list instance is handed to the adapter in initUI, so handler clears and refills it
	 * in place rather than replacing it.
	 */
	private List<NameItem> nameList=null;
	private ImageView img1,img2,img3;
	private ViewArea viewArea;
	private LinearLayout.LayoutParams parm;
	private LinearLayout ll_viewArea;
	private Gallery mGallery;
	/**
	 * Built once in onCreate and shared by all three thumbnails; the same drawable serves as stub,
	 * empty-URI and failure image, and a corner radius of 0 leaves images square.
	 */
	DisplayImageOptions options = null;
	
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// A window feature must be requested before setContentView, and setFeatureInt can only
		// supply the title layout after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_bjsjc_details);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1); 
		backButton=(RadioButton)getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		((TextView)getWindow().findViewById(R.id.top_title)).setText("保洁室检查");
		sendButton=(Button)findViewById(R.id.top_caozuo);
		// INVISIBLE keeps the button's space in the title bar, unlike GONE.
		sendButton.setVisibility(View.INVISIBLE);
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.wzp)          
		.showImageForEmptyUri(R.drawable.wzp)  
		.showImageOnFail(R.drawable.wzp)      
		.cacheInMemory(true)                     
		.cacheOnDisc(true)                              
		.displayer(new RoundedBitmapDisplayer(0)) 
		.build();
		
		// finish() does not return early, so initUI and getData still run below with dataId left
		// empty.
		if(this.getIntent().getExtras()==null){
			finish();
		}else{
			dataId=this.getIntent().getExtras().getString("dataId");
		}
		// initUI must come first because getData and handler use the views it binds.
		initUI();
		getData();
	}
	
	private void getData(){
		// Shown here and hidden at the top of handler, so it disappears on both success and error
		// replies.
		loadImgLinear.setVisibility(LinearLayout.VISIBLE);
		Map<String,String> paramMap = new HashMap<String,String>();
		paramMap.put("type", "1");
		// String concatenation turns a null dataId into the text "null".
		paramMap.put("dataId", dataId+"");
		// handler receives the reply; it reads "result", "errorNum" and "msg" from the message
		// bundle.
		new AsyncHttpHelper<DataList>(BJSJCDetailsActivity.this, handler, "/xiangmuQiandaoDetails", DataList.class, paramMap).doGet();
	}

	private void initUI(){
		loadImgLinear=(LinearLayout)findViewById(R.id.requestLinear);
		deptName=(TextView)findViewById(R.id.deptName);
		actionRealName=(TextView)findViewById(R.id.actionRealName);
		addTime=(TextView)findViewById(R.id.addTime);
		img1=(ImageView)findViewById(R.id.img1);
		img2=(ImageView)findViewById(R.id.img2);
		img3=(ImageView)findViewById(R.id.img3);
		descriptions=(TextView)findViewById(R.id.descriptions);
		listview=(ListView4ScrollView)findViewById(R.id.listview);
		nameList=new ArrayList<NameItem>();
		// The adapter is only attached to the list in handler, and only when a reply carries a
		// name list.
		adapter=new DetailsAdapter(BJSJCDetailsActivity.this, nameList);
	}
	
	/**
	 * Only errorNum 3 and 4 show a dialog and any other value is ignored; 3 just dismisses, while
	 * 4 also opens LoginActivity without finishing this one.
	 */
	public void alarmError(int errorNum, String msg) {	
		if(errorNum==3){
			selfOnlyDialog=new SelfOnlyDialog(BJSJCDetailsActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}else if(errorNum==4){
			selfOnlyDialog=new SelfOnlyDialog(BJSJCDetailsActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(BJSJCDetailsActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
	
	/**
	 * A Handler built with no Looper binds to the thread that creates it, here the main thread
	 * during activity construction, so handleMessage may touch views.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			loadImgLinear.setVisibility(LinearLayout.GONE);
    		Bundle data = msg.getData();
            DataList result = (DataList)data.getSerializable("result");
            if(result!=null){
            	deptName.setText(result.getDeptName());
            	actionRealName.setText(result.getActionRealName());
            	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            	// DateFormat.format accepts a Date or a Number of epoch milliseconds and throws
            	// IllegalArgumentException for anything else; the pattern keeps minutes and drops
            	// seconds.
            	addTime.setText(format.format(result.getAddTime()));
            	// The description is placed inside the font tag unescaped, so any markup it
            	// contains is rendered as HTML too.
            	descriptions.setText(Html.fromHtml("备注说明：<font color='#111111'>"+result.getDescriptions()+"</font>"));
            	if(nameList!=null){
            		// Clearing before adding keeps repeated replies from duplicating rows.
            		nameList.clear();
            	}
            	if(result.getNameList()!=null){
            		nameList.addAll(result.getNameList());
            		listview.setAdapter(adapter);
            		adapter.notifyDataSetChanged();
            	}
            	// Type 1, 2 and 3 map to img1, img2 and img3, and other types are skipped; if two
            	// items share a type, the later one wins, e.g. types 1,1,3 leave img2 untouched
            	// and give img1 the second item's images.
            	imgList=result.getImgList();
            	if(imgList!=null){
            		for(int i=0;i<imgList.size();i++){
            			if(imgList.get(i).getType()==1){
            				ImageLoader.getInstance().displayImage(imgList.get(i).getThumbImg(), img1, options);
            				// A final copy is needed so the anonymous listener can capture this
            				// item's large-image URL.
            				final String imgUrl=imgList.get(i).getBigImg();
            				img1.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									// The URL is stored as the tag before loading so the callback
									// can drop a bitmap that arrives for an older request.
									img1.setTag(imgUrl);
									HttpUtil.loadImage(imgUrl,new ImageCallback() {
										public void imageLoaded(Bitmap bitmap,String imageUri) {
											// A null bitmap or a URL that no longer matches the
											// tag shows nothing.
											if(bitmap!=null&&imageUri.equals(img1.getTag())){
												showImg(bitmap);
											}
										}
									});
								}
							});
            			}else if(imgList.get(i).getType()==2){
            				ImageLoader.getInstance().displayImage(imgList.get(i).getThumbImg(), img2, options);
            				final String imgUrl=imgList.get(i).getBigImg();
            				img2.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									img2.setTag(imgUrl);
									HttpUtil.loadImage(imgUrl,new ImageCallback() {
										public void imageLoaded(Bitmap bitmap,String imageUri) {
											if(bitmap!=null&&imageUri.equals(img2.getTag())){
												showImg(bitmap);
											}
										}
									});
								}
							});
            			}else if(imgList.get(i).getType()==3){
            				ImageLoader.getInstance().displayImage(imgList.get(i).getThumbImg(), img3, options);
            				final String imgUrl=imgList.get(i).getBigImg();
            				img3.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									img3.setTag(imgUrl);
									HttpUtil.loadImage(imgUrl,new ImageCallback() {
										public void imageLoaded(Bitmap bitmap,String imageUri) {
											if(bitmap!=null&&imageUri.equals(img3.getTag())){
												showImg(bitmap);
											}
										}
									});
								}
							});
            			}
            		}
            	}
            }else{
            	// Bundle.getInt returns 0 for a missing key, and alarmError shows nothing for 0.
            	int errorNum = data.getInt("errorNum");
        		String msgg = data.getString("msg");
        		alarmError(errorNum,msgg);
            }
    	};
    };
	
	/**
	 * Each call builds a new dialog from progress_dialog and fills ll_viewArea with a ViewArea for
	 * the bitmap, centred; the viewArea, parm and ll_viewArea fields are overwritten and keep the
	 * views of the latest dialog.
	 */
	private void showImg(Bitmap bitmap){
		final CustomDialog.Builder builders = new CustomDialog.Builder(BJSJCDetailsActivity.this);
		View layout = LayoutInflater.from(BJSJCDetailsActivity.this).inflate(R.layout.progress_dialog, null);
		ImageView close_btn = (ImageView) layout.findViewById(R.id.close_btn);
		ll_viewArea=(LinearLayout)layout.findViewById(R.id.ll_viewArea);
		parm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		parm.gravity=Gravity.CENTER;
		viewArea = new ViewArea(BJSJCDetailsActivity.this, bitmap);
		ll_viewArea.addView(viewArea, parm);
		builders.setView(layout);
		builders.show();
		// The close button dismisses the builder that produced this dialog.
		close_btn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                    builders.dismiss();
            }
		});
	}
	
	@Override
	public void onClick(View v) {
		// No view ids are handled, so every click reaching this method falls to default and does
		// nothing.
		switch (v.getId()) {
		    default:
		    	break;
		}
	}

	/**
	 * Attached to the title-bar back button in onCreate.
	 */
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View view) {
			finish();
		}
	};
	
}
