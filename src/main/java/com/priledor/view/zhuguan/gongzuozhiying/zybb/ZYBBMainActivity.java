/*
 * Shows the work-report list for one date, lets the user step a day back or forward, like, unlike
 * or comment on items, and alternates two rows of banner thumbnails. onResume and the day buttons
 * call getData, which sends the held dateQuery plus changeType to /baobeiListQry. Bhandler then
 * stores the returned date, refills the list shared with ZYBBAdapter, fills the banner slots and
 * starts rotation. Like and reply taps arrive through the adapter callback set in event(), store
 * the target item in dataId and doType, and send a request. Their handlers toast and call Refsh to
 * reload the same date, and failures of every request go to alarmError.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zybb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.Empty_;
import com.belrara.model.ImgItem;
import com.belrara.model.NewJianChaItem;
import com.belrara.model.ReplyList;
import com.belrara.model.ZYBBList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.priledor.view.zhuguan.gongzuozhiying.zuoyeguanli.ZYBBActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Describe :岗位作业报备界面
 */
public class ZYBBMainActivity extends Activity implements View.OnClickListener{
	private RadioButton backButton;
	private Button sendButton;

	/**
	 * Made visible at the start of every list load and hidden first thing in Bhandler, on success
	 * and on error alike.
	 */
	private LinearLayout loadImgLinear;//加载动画
	private TextView tv_time;//日期
	private TextView btn_up;//前一天
	private TextView btn_down;//下一天
	/**
	 * Date last returned by the server; every list load sends it back together with changeType, so
	 * the reloaded date is derived from the one on screen.
	 */
	private String dateQuery="";
	/**
	 * Only the day buttons set 1 or -1; onResume and both like and comment handlers reset it to 0
	 * before reloading.
	 */
	private int changeType=0;//0当前日期；1下一天；-1上一天
	private ListView listview;
	/**
	 * The same list instance is handed to the adapter in initUI and is never replaced, only
	 * cleared and refilled, so in-place changes are what the ListView shows.
	 */
	private List<NewJianChaItem> zybbList=null;
	private ZYBBAdapter adapter;//检查ListView的adapter
	
	private TextView btn_zybb;//作业报备
	private TextView project_name;//项目名称
	private TextView main_new_tv;
	private LinearLayout  ly_banner;//轮播广告条
	/**
	 * Banner entries from the latest response; index i fills slot i of the fourteen fixed
	 * image/text pairs.
	 */
	private List<ImgItem> imgList;//轮播广告条
	private LinearLayout  new_ly1;
	private LinearLayout  new_ly2;
	private ImageView ly1_img1;
	private ImageView ly1_img2;
	private ImageView ly1_img3;
	private ImageView ly1_img4;
	private ImageView ly1_img5;
	private ImageView ly1_img6;
	private ImageView ly1_img7;
	private ImageView ly2_img1;
	private ImageView ly2_img2;
	private ImageView ly2_img3;
	private ImageView ly2_img4;
	private ImageView ly2_img5;
	private ImageView ly2_img6;
	private ImageView ly2_img7;
	private TextView ly1_tv1;
	private TextView ly1_tv2;
	private TextView ly1_tv3;
	private TextView ly1_tv4;
	private TextView ly1_tv5;
	private TextView ly1_tv6;
	private TextView ly1_tv7;
	private TextView ly2_tv1;
	private TextView ly2_tv2;
	private TextView ly2_tv3;
	private TextView ly2_tv4;
	private TextView ly2_tv5;
	private TextView ly2_tv6;
	private TextView ly2_tv7;
	private TextView main_new_btn_look;//查看指南btn
	/**
	 * Shared by every banner thumbnail; wzp is shown while loading, for an empty uri and on
	 * failure.
	 */
	DisplayImageOptions options=null;
	/**
	 * Which banner row is showing: false means new_ly1, true means new_ly2; flipped on each run of
	 * the rotation runnable.
	 */
	private boolean isScoll=false;
	/**
	 * Read by praiseHandler when the reply arrives to choose the toast, so it must still hold the
	 * value that was sent.
	 */
	private String doType="0";// doType 操作类型 1点赞 2取消点赞
	/**
	 * Item targeted by the last like or reply tap; sendSubmit reads it later, when the comment is
	 * sent.
	 */
	private long dataId=0;

	//评论弹窗
	private PopupWindow leaveMessagePopup;
	/**
	 * Inflated once in onCreate and reused by every comment popup, so the EditText keeps its text
	 * between popups until a comment succeeds.
	 */
	private View leaveMessageView=null;
	private EditText MessageEdit;
	/**
	 * Only this handler posts the banner runnable; Bhandler and onStop remove callbacks from it.
	 */
	private Handler handler = new Handler();


	//提示窗口
	private SelfOnlyDialog selfOnlyDialog;

	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen reloads with changeType 0 and the kept dateQuery, so coming
		// back from ZYBBActivity shows the same date again.
		changeType=0;
		getData();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stops the banner rotation while hidden; it restarts only when a later load returns more
		// than seven images.
		handler.removeCallbacks(runnable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//添加Activity到堆栈
		ExitApp.getInstance().addActivity(this);
        //设置标题栏内容
        this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// The custom-title request just above has to come before setContentView, and the title
		// layout can be set only after it, which is why back, title and send are looked up
		// afterwards.
		setContentView(R.layout.activity_zhuguan_zybb);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
        backButton=(RadioButton) this.getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView titleText=(TextView) this.getWindow().findViewById(R.id.top_title);
        titleText.setText("作业报备");
        sendButton = (Button)findViewById(R.id.top_caozuo);//发表按钮
		sendButton.setVisibility(View.INVISIBLE);
		
		options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.wzp) 			//true 设置图片下载期间显示的图片
		.showImageForEmptyUri(R.drawable.wzp) 	//true设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.wzp)  		//true 设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true) 					//true 设置下载的图片是否缓存在内存中
		.cacheOnDisc(true) 						//true 设置下载的图片是否缓存在SD卡中
		.displayer(new RoundedBitmapDisplayer(0))  // 设置圆角 	图片 0不是设置0则图片的四个角都为直角  
		.build();
		// Initialises the shared ImageLoader with default settings before any thumbnail is
		// displayed.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(ZYBBMainActivity.this));
		
		//评论
		leaveMessageView =getLayoutInflater().inflate(R.layout.leave_message_popup, null);

		// initUI must run before event(), because event() registers on the adapter that initUI
		// creates.
		initUI();

		//调用其他方法
		event();
	}

	/**
	 * Routes adapter row taps: a like tap sends a like or unlike request, and a reply tap opens
	 * the comment popup for that item.
	 */
	private void event() {
		//点赞/留言点击
		adapter.setoperBBClick(new ZYBBAdapter.operBBClick() {
			@Override
			public void zanClick(View v, NewJianChaItem newJianChaItem) {
				// isPraise 1 means the item is already liked, so the request cancels it (doType
				// 2); any other value likes it (doType 1).
				if (newJianChaItem.getIsPraise() == 1) {
					dataId = newJianChaItem.getDataId();
					doType = "2";
				} else {
					dataId = newJianChaItem.getDataId();
					doType = "1";
				}
				praiseOrCancel(dataId, doType);
			}

			@Override
			public void replyClick(View v, NewJianChaItem newJianChaItem) {
				// Only the target is stored here; the request is sent later from the popup's send
				// button.
				dataId = newJianChaItem.getDataId();
				showleaveMessagePopup(null);
			}
		});
	}

	/**
	 * Receives every /baobeiListQry response. A null result means failure, and errorNum and msg
	 * from the bundle go to alarmError.
	 */
	private Handler Bhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Hidden before the null check so the loading view also goes away on errors.
            loadImgLinear.setVisibility(View.GONE);
            Bundle b = msg.getData();
            ZYBBList result = (ZYBBList) b.getSerializable("result");
            if (result == null) {
                int errorNum = b.getInt("errorNum");
                String errorString = b.getString("msg");
                alarmError(errorNum, errorString);
                return;
            }
            // Copies the returned date into the app-wide HappyApp field as well as into dateQuery
            // below.
            HappyApp.dateQuery = result.getDateQuery();
			//是否可以下一天点击
			if(result.getIsAlloClick()==1){
				// The next-day button is shown only when isAlloClick is 1; INVISIBLE, unlike GONE,
				// keeps its space in the layout.
				btn_down.setVisibility(View.VISIBLE);
			}else{
				btn_down.setVisibility(View.INVISIBLE);
			}
			//岗位作业报备（<font color='#ff0000'>0</font>/0）项
			main_new_tv.setText(Html.fromHtml("岗位作业报备（<font color='#ff0000'>"
					+result.getWjcSum()+"/</font>" +result.getJcAllSum()
					+"）项"));
			// The header set just above puts wjcSum and a slash in red, followed by jcAllSum; for
			// example 2 and 5 give 岗位作业报备（2/5）项 with 2/ in red.
			tv_time.setText(result.getDateQuery());
			// From here on the returned date, not the requested one, is the base for the next day
			// step.
			dateQuery=result.getDateQuery();

			// When imgList is null the banner slots keep whatever they showed before.
			imgList=result.getImgList();
			ImageLoader imageLoader=null;
			if(imgList==null){

			}else{
				// Indices 0 to 6 fill row one (ly1_img1 to ly1_img7) and 7 to 13 fill row two.
				// With 9 images, indices 7 and 8 go to ly2_img1 and ly2_img2, the other row-two
				// slots stay unchanged, and indices above 13 are ignored.
				for(int i=0;i<imgList.size();i++){
			    	imageLoader=ImageLoader.getInstance();
			    	if(i==0){
			    		imageLoader.displayImage(imgList.get(0).getThumbImg(),ly1_img1,options);//显示图片的代码
			    		ly1_tv1.setText(imgList.get(0).getName());
			    	}else if(i==1){
			    		imageLoader.displayImage(imgList.get(1).getThumbImg(),ly1_img2,options);//显示图片的代码
			    		ly1_tv2.setText(imgList.get(1).getName());
			    	}else if(i==2){
			    		imageLoader.displayImage(imgList.get(2).getThumbImg(),ly1_img3,options);//显示图片的代码
			    		ly1_tv3.setText(imgList.get(2).getName());
			    	}else if(i==3){
			    		imageLoader.displayImage(imgList.get(3).getThumbImg(),ly1_img4,options);//显示图片的代码
			    		ly1_tv4.setText(imgList.get(3).getName());
			    	}else if(i==4){
			    		imageLoader.displayImage(imgList.get(4).getThumbImg(),ly1_img5,options);//显示图片的代码
			    		ly1_tv5.setText(imgList.get(4).getName());
			    	}else if(i==5){
			    		imageLoader.displayImage(imgList.get(5).getThumbImg(),ly1_img6,options);//显示图片的代码
			    		ly1_tv6.setText(imgList.get(5).getName());
			    	}else if(i==6){
			    		imageLoader.displayImage(imgList.get(6).getThumbImg(),ly1_img7,options);//显示图片的代码
			    		ly1_tv7.setText(imgList.get(6).getName());
			    	}else if(i==7){
			    		imageLoader.displayImage(imgList.get(7).getThumbImg(),ly2_img1,options);//显示图片的代码
			    		ly2_tv1.setText(imgList.get(7).getName());
			    	}else if(i==8){
			    		imageLoader.displayImage(imgList.get(8).getThumbImg(),ly2_img2,options);//显示图片的代码
			    		ly2_tv2.setText(imgList.get(8).getName());
			    	}else if(i==9){
			    		imageLoader.displayImage(imgList.get(9).getThumbImg(),ly2_img3,options);//显示图片的代码
			    		ly2_tv3.setText(imgList.get(9).getName());
			    	}else if(i==10){
			    		imageLoader.displayImage(imgList.get(10).getThumbImg(),ly2_img4,options);//显示图片的代码
			    		ly2_tv4.setText(imgList.get(10).getName());
			    	}else if(i==11){
			    		imageLoader.displayImage(imgList.get(11).getThumbImg(),ly2_img5,options);//显示图片的代码
			    		ly2_tv5.setText(imgList.get(11).getName());
			    	}else if(i==12){
			    		imageLoader.displayImage(imgList.get(12).getThumbImg(),ly2_img6,options);//显示图片的代码
			    		ly2_tv6.setText(imgList.get(12).getName());
			    	}else if(i==13){
			    		imageLoader.displayImage(imgList.get(13).getThumbImg(),ly2_img7,options);//显示图片的代码
			    		ly2_tv7.setText(imgList.get(13).getName());
			    	}
			    }
			}
			// Clearing and notifying first means a response with a null jianchaList leaves an
			// empty list rather than the previous day's rows.
			if ( zybbList!= null) {
				zybbList.clear();
				adapter.notifyDataSetChanged();
			}
			// Rows are added to the shared list and the adapter is set again on each load, so the
			// ListView rebinds to the same adapter.
			if(result.getJianchaList()!=null){
				zybbList.addAll(result.getJianchaList());
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
			// Rotation runs only when row two has at least one image, that is more than seven
			// entries. Removing first keeps repeated loads from stacking several 5-second chains.
			if(imgList!=null && imgList.size()>7){
				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, 5000);
			}
			
        }
    };

	private Handler Rhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			ZYBBList result = (ZYBBList) b.getSerializable("result");
			if (result == null) {
				int errorNum = b.getInt("errorNum");
				String errorString = b.getString("msg");
				alarmError(errorNum, errorString);
				return;
			}
			HappyApp.dateQuery = result.getDateQuery();
			//是否可以下一天点击
			if(result.getIsAlloClick()==1){
				btn_down.setVisibility(View.VISIBLE);
			}else{
				btn_down.setVisibility(View.INVISIBLE);
			}
			//岗位作业报备（<font color='#ff0000'>0</font>/0）项
			main_new_tv.setText(Html.fromHtml("岗位作业报备（<font color='#ff0000'>"
					+result.getWjcSum()+"/</font>" +result.getJcAllSum()
					+"）项"));
			tv_time.setText(result.getDateQuery());
			dateQuery=result.getDateQuery();

			imgList=result.getImgList();
			ImageLoader imageLoader=null;
			if(imgList==null){

			}else{
				for(int i=0;i<imgList.size();i++){
			    	imageLoader=ImageLoader.getInstance();
			    	if(i==0){
			    		imageLoader.displayImage(imgList.get(0).getThumbImg(),ly1_img1,options);//显示图片的代码
			    		ly1_tv1.setText(imgList.get(0).getName());
			    	}else if(i==1){
			    		imageLoader.displayImage(imgList.get(1).getThumbImg(),ly1_img2,options);//显示图片的代码
			    		ly1_tv2.setText(imgList.get(1).getName());
			    	}else if(i==2){
			    		imageLoader.displayImage(imgList.get(2).getThumbImg(),ly1_img3,options);//显示图片的代码
			    		ly1_tv3.setText(imgList.get(2).getName());
			    	}else if(i==3){
			    		imageLoader.displayImage(imgList.get(3).getThumbImg(),ly1_img4,options);//显示图片的代码
			    		ly1_tv4.setText(imgList.get(3).getName());
			    	}else if(i==4){
			    		imageLoader.displayImage(imgList.get(4).getThumbImg(),ly1_img5,options);//显示图片的代码
			    		ly1_tv5.setText(imgList.get(4).getName());
			    	}else if(i==5){
			    		imageLoader.displayImage(imgList.get(5).getThumbImg(),ly1_img6,options);//显示图片的代码
			    		ly1_tv6.setText(imgList.get(5).getName());
			    	}else if(i==6){
			    		imageLoader.displayImage(imgList.get(6).getThumbImg(),ly1_img7,options);//显示图片的代码
			    		ly1_tv7.setText(imgList.get(6).getName());
			    	}else if(i==7){
			    		imageLoader.displayImage(imgList.get(7).getThumbImg(),ly2_img1,options);//显示图片的代码
			    		ly2_tv1.setText(imgList.get(7).getName());
			    	}else if(i==8){
			    		imageLoader.displayImage(imgList.get(8).getThumbImg(),ly2_img2,options);//显示图片的代码
			    		ly2_tv2.setText(imgList.get(8).getName());
			    	}else if(i==9){
			    		imageLoader.displayImage(imgList.get(9).getThumbImg(),ly2_img3,options);//显示图片的代码
			    		ly2_tv3.setText(imgList.get(9).getName());
			    	}else if(i==10){
			    		imageLoader.displayImage(imgList.get(10).getThumbImg(),ly2_img4,options);//显示图片的代码
			    		ly2_tv4.setText(imgList.get(10).getName());
			    	}else if(i==11){
			    		imageLoader.displayImage(imgList.get(11).getThumbImg(),ly2_img5,options);//显示图片的代码
			    		ly2_tv5.setText(imgList.get(11).getName());
			    	}else if(i==12){
			    		imageLoader.displayImage(imgList.get(12).getThumbImg(),ly2_img6,options);//显示图片的代码
			    		ly2_tv6.setText(imgList.get(12).getName());
			    	}else if(i==13){
			    		imageLoader.displayImage(imgList.get(13).getThumbImg(),ly2_img7,options);//显示图片的代码
			    		ly2_tv7.setText(imgList.get(13).getName());
			    	}
			    }
			}

			if ( zybbList!= null) {
				zybbList.clear();
				adapter.notifyDataSetChanged();
			}
			if(result.getJianchaList()!=null){
				zybbList.addAll(result.getJianchaList());
				adapter.notifyDataSetChanged();
			}
			if(imgList!=null && imgList.size()>7){
				handler.removeCallbacks(runnable);
				handler.postDelayed(runnable, 5000);
			}
			
		}
	};

	/**
	 * Handles the like or unlike reply. On success it toasts by the current doType and reloads the
	 * same date, so the item's new isPraise comes from the server.
	 */
	private Handler praiseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			Empty_ result = (Empty_) b.getSerializable("result");
			if (result == null) {
				int errorNum = b.getInt("errorNum");
				String errorString = b.getString("msg");
				alarmError(errorNum, errorString);
				return;
			}
			// A doType other than 1 or 2 gives no toast, but the list is still reloaded.
			if (doType.equals("2")){
                Toast.makeText(ZYBBMainActivity.this, "取消成功", Toast.LENGTH_SHORT).show();;
            }else if (doType.equals("1")){
                Toast.makeText(ZYBBMainActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();;
            }
            // Resets the day step so Refsh reloads the date on screen instead of moving it.
            changeType = 0;
            Refsh();
        }
	};

	/**
	 * Handles the comment reply; only a null result counts as failure, and the ReplyList content
	 * is not read.
	 */
	private Handler reviewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			ReplyList result = (ReplyList) b.getSerializable("result");
			if (result == null) {
				int errorNum = b.getInt("errorNum");
				String errorString = b.getString("msg");
				alarmError(errorNum, errorString);
				return;
			}
		        Toast.makeText(ZYBBMainActivity.this, "留言成功", Toast.LENGTH_SHORT).show();;
		        // The input is cleared only on success, so a failed or dropped send keeps the
		        // typed text for the next popup.
		        MessageEdit.setText("");
            changeType = 0;
            Refsh();
		}
	};

	/**
	 * Sends the same request as getData and delivers it to Bhandler; callers set changeType to 0
	 * first.
	 */
	private void Refsh() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("dateQuery",dateQuery);
		params.put("changeType",""+changeType);
		AsyncHttpHelper<ZYBBList> helper = new AsyncHttpHelper<ZYBBList>(ZYBBMainActivity.this, Bhandler,
				"/baobeiListQry", ZYBBList.class, params);
		helper.doGet();
	}

	/**
	 * Loads the list for dateQuery shifted by changeType; the result goes to Bhandler.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("dateQuery",dateQuery);
		params.put("changeType",""+changeType);
		AsyncHttpHelper<ZYBBList> helper = new AsyncHttpHelper<ZYBBList>(ZYBBMainActivity.this, Bhandler,
				"/baobeiListQry", ZYBBList.class, params);
		helper.doGet();
	}
	
	/**
	 * Binds the views and listeners and creates the adapter around the empty zybbList that
	 * Bhandler later fills.
	 */
	private void initUI() {
		loadImgLinear = (LinearLayout)findViewById(R.id.requestLinear);
		btn_zybb = (TextView) findViewById(R.id.btn_zybb);
		btn_zybb.setOnClickListener(ZYBBMainActivity.this);

		ly_banner = (LinearLayout) findViewById(R.id.ly_banner);
		ly_banner.setOnClickListener(ZYBBMainActivity.this);
		new_ly1 = (LinearLayout) findViewById(R.id.new_ly1);
		new_ly2 = (LinearLayout) findViewById(R.id.new_ly2);
		ly1_img1 = (ImageView) findViewById(R.id.ly1_img1);
		ly1_img2 = (ImageView) findViewById(R.id.ly1_img2);
		ly1_img3 = (ImageView) findViewById(R.id.ly1_img3);
		ly1_img4 = (ImageView) findViewById(R.id.ly1_img4);
		ly1_img5 = (ImageView) findViewById(R.id.ly1_img5);
		ly1_img6 = (ImageView) findViewById(R.id.ly1_img6);
		ly1_img7 = (ImageView) findViewById(R.id.ly1_img7);
		ly1_tv1 = (TextView) findViewById(R.id.ly1_tv1);
		ly1_tv2 = (TextView) findViewById(R.id.ly1_tv2);
		ly1_tv3 = (TextView) findViewById(R.id.ly1_tv3);
		ly1_tv4 = (TextView) findViewById(R.id.ly1_tv4);
		ly1_tv5 = (TextView) findViewById(R.id.ly1_tv5);
		ly1_tv6 = (TextView) findViewById(R.id.ly1_tv6);
		ly1_tv7 = (TextView) findViewById(R.id.ly1_tv7);
		ly2_img1 = (ImageView) findViewById(R.id.ly2_img1);
		ly2_img2 = (ImageView) findViewById(R.id.ly2_img2);
		ly2_img3 = (ImageView) findViewById(R.id.ly2_img3);
		ly2_img4 = (ImageView) findViewById(R.id.ly2_img4);
		ly2_img5 = (ImageView) findViewById(R.id.ly2_img5);
		ly2_img6 = (ImageView) findViewById(R.id.ly2_img6);
		ly2_img7 = (ImageView) findViewById(R.id.ly2_img7);
		ly2_tv1 = (TextView) findViewById(R.id.ly2_tv1);
		ly2_tv2 = (TextView) findViewById(R.id.ly2_tv2);
		ly2_tv3 = (TextView) findViewById(R.id.ly2_tv3);
		ly2_tv4 = (TextView) findViewById(R.id.ly2_tv4);
		ly2_tv5 = (TextView) findViewById(R.id.ly2_tv5);
		ly2_tv6 = (TextView) findViewById(R.id.ly2_tv6);
		ly2_tv7 = (TextView) findViewById(R.id.ly2_tv7);
		project_name= (TextView) findViewById(R.id.project_name);
		main_new_tv= (TextView) findViewById(R.id.main_new_tv);
		main_new_btn_look= (TextView) findViewById(R.id.main_new_btn_look);
		main_new_btn_look.setOnClickListener(ZYBBMainActivity.this);
		btn_up= (TextView) findViewById(R.id.btn_up);
		btn_up.setOnClickListener(ZYBBMainActivity.this);
		btn_down= (TextView) findViewById(R.id.btn_down);
		btn_down.setOnClickListener(ZYBBMainActivity.this);
		tv_time = (TextView) findViewById(R.id.tv_time);
		listview = (ListView) findViewById(R.id.listview);

		// Created once here; the handlers only clear and add to it, never reassign it.
		zybbList=new ArrayList<NewJianChaItem>();
		adapter = new ZYBBAdapter(ZYBBMainActivity.this,zybbList);//检查预览listview

		// Shows the department name already held in HappyApp, not one taken from the list
		// response.
		project_name.setText(HappyApp.manageDeptName);
	}

	@Override
	public void onClick(View v) {
		// Day buttons set the step and reload at once; both the banner strip and btn_zybb open
		// ZYBBActivity.
		switch (v.getId()) {
			case R.id.main_new_btn_look://查看指南
				startActivity(new Intent(ZYBBMainActivity.this,
						ZhiNanActivity.class));
				break;
			// The server response decides the new date; it comes back and replaces dateQuery in
			// Bhandler.
			case R.id.btn_down:
				changeType=1;
				getData();
				break;
			case R.id.btn_up:
				changeType=-1;
				getData();
				break;
			case R.id.ly_banner:
				startActivity(new Intent(ZYBBMainActivity.this,
						ZYBBActivity.class));
				break;
			case R.id.btn_zybb:
				startActivity(new Intent(ZYBBMainActivity.this,
						ZYBBActivity.class));
				break;
			default:
				break;
		}
	}

	//轮播两组图片交替显示
	private Runnable runnable = new Runnable() {
	    @Override
	    public void run() {
	    	try {
		    	// Swaps which row is visible on each run, so the two rows alternate every 5
		    	// seconds.
		    	if(isScoll){
		    		isScoll=false;
		    		new_ly1.setVisibility(View.VISIBLE);
		    		new_ly2.setVisibility(View.GONE);
		    	}else{
		    		isScoll=true;
		    		new_ly1.setVisibility(View.GONE);
		    		new_ly2.setVisibility(View.VISIBLE);
		    	}
	            // Reposts itself, so the loop continues until onStop or the next rotating load
	            // removes it. Any exception ends the loop, because the repost is then skipped.
	            handler.postDelayed(this, 5000);
			} catch (Exception e) {
			}
	    }
	};

	//点赞/取消
	public void praiseOrCancel(long dataIdStr,String doTypeStr) {
		// When Util.isFastDoubleClick() returns true the tap is dropped and no request is sent.
		if (Util.isFastDoubleClick()) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("dataId", dataIdStr+"");
		params.put("doType", doTypeStr+"");
		// Sent unchanged with both the like and comment requests.
		params.put("type", "3");
		AsyncHttpHelper<Empty_> helper = new AsyncHttpHelper<Empty_>(
				ZYBBMainActivity.this, praiseHandler, "/praiseAdd",
				Empty_.class, params);
		helper.doGet();
	}
	//弹出评论窗口
	public void showleaveMessagePopup(String content) {
		// Called with null from replyClick. Each call builds a new PopupWindow on the shared
		// leaveMessageView and replaces the send button's listener, so the latest popup and the
		// current dataId are the ones used.
		MessageEdit=(EditText) leaveMessageView.findViewById(R.id.contentEdit);
		MessageEdit.setText(content);
		MessageEdit.requestFocus();
		MessageEdit.setSelection(MessageEdit.getText().length());
		InputMethodManager inputMgr = (InputMethodManager) MessageEdit
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);//控制输入法
		// Toggles the soft keyboard so it opens with the popup; sendSubmit toggles it again to
		// close it.
		inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

		Button sendBtn=(Button) leaveMessageView.findViewById(R.id.sendBtn);
		// Bound again on every popup, so each tap reads the live EditText text.
		sendBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = MessageEdit.getText().toString();
				// Empty text shows a dialog and leaves the popup open; nothing is sent.
				if (content == null || content.length() == 0) {
					selfOnlyDialog = new SelfOnlyDialog(ZYBBMainActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("留言内容不能为空");
					selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
					return;
				}
				// The popup closes before sendSubmit, so even a send dropped by the double-click
				// check still closes it.
				leaveMessagePopup.dismiss();
				sendSubmit(content);
			}
		});
		
		
		// Full width with wrapped height, anchored to the bottom of the window through backButton.
		// Being focusable with a background lets it take keyboard input, and ADJUST_RESIZE lifts
		// it above the keyboard.
		leaveMessagePopup = new PopupWindow(leaveMessageView,LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		leaveMessagePopup.setFocusable(true);
		leaveMessagePopup.setBackgroundDrawable(new BitmapDrawable());
		leaveMessagePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		leaveMessagePopup.showAtLocation(backButton, Gravity.BOTTOM, 0, 0);
	}

	private void sendSubmit(String content) {
		// Uses the dataId field stored by the last replyClick; the reply goes to reviewHandler.
		if (Util.isFastDoubleClick()) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		//控制输入法
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		Map<String, String> params = new HashMap<String, String>();
		// Content is sent as typed, with no trimming; only an empty string is rejected.
		params.put("dataId", dataId+"");
		params.put("content", content);//留言内容
		params.put("type", "3");
		AsyncHttpHelper<ReplyList> helper = new AsyncHttpHelper<ReplyList>(
				ZYBBMainActivity.this, reviewHandler, "/commentAdd",
				ReplyList.class, params);
		helper.doGet();
	}

	private View.OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Back only finishes this activity; the banner runnable stops through onStop.
			ZYBBMainActivity.this.finish();
		}
	};

	/**
	 * Code 3 shows msg in a dismiss-only dialog, code 4 shows msg and opens LoginActivity on
	 * confirm, and any other code shows nothing. Each call replaces selfOnlyDialog.
	 */
	public void alarmError(int errorNum, String msg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(ZYBBMainActivity.this);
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
			// Same dialog as code 3, but confirming also starts LoginActivity; this activity is
			// not finished.
			selfOnlyDialog = new SelfOnlyDialog(ZYBBMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent redirect = new Intent(ZYBBMainActivity.this,
							LoginActivity.class);
					startActivity(redirect);
				}
			});
			selfOnlyDialog.show();
		}
	}
}
