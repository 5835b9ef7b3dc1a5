/*
 * Shows one attendance photo record fetched by dataId and, when the record is from today, lets the
 * user replace its five photo slots, edit the description and resubmit it. onCreate builds the
 * views, requests the record through AsyncHttpHelper and starts location updates. Each network
 * call posts its result to its own Handler, which reads "result", "errorNum" and "msg" from the
 * message bundle and routes failures to alarmError. Each slot N keeps parallel state (thumbnail,
 * delete icon, camera file, compressed path, server URL and two flags), and a capture flows from
 * the thumbnail tap through onActivityResult and withLS into that state. Submitting uploads only
 * newly captured slots plus a list of deleted slot numbers; like, unlike and comment calls reload
 * the record afterwards.
 */
package com.priledor.view.kaoqinmanages.Kaoqin;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.location.service.LocationService;
import com.bumptech.glide.Glide;
import com.control.diy.CustomDialog;
import com.control.diy.ImageFactory;
import com.control.diy.ListView4ScrollView;
import com.control.diy.PhotoUtils;
import com.control.diy.ViewArea;
import com.belrara.model.CommentList;
import com.belrara.model.DataItem;
import com.belrara.model.Empty_;
import com.belrara.model.ImgItem;
import com.belrara.model.ReplyList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.HttpUtil;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 考勤图片详情
 */
public class PhotoEditActivity extends Activity implements View.OnClickListener {
	private RadioButton backButton;
	private LinearLayout loadImgLinear;
	private TextView tv_name, tv_gps;
	/**
	 * Five photo slots and their delete icons; slot N pairs imgN with delN, and both are driven
	 * either by the server image of type N or by a new capture.
	 */
	private ImageView img1, img2, img3, img4, img5, del1, del2, del3, del4, del5;// 缩略图
	private EditText ed_descriptions;
	private TextView tv_look_sum,tv_zan_sum,tv_comment_sum;//已看 、点赞、评论
	private ScrollView sc;
	private LinearLayout ly_look,ly_zan;
	private TextView tv_look,tv_zan;
	private ListView4ScrollView lv_comment;
	private Button btn_submit;
	/**
	 * commentList is the adapter's backing list; the details handler clears and refills this same
	 * instance, so the adapter created in initUI stays bound to it.
	 */
	private CommentAdapter commentAdapter;
	private List<CommentList> commentList;
	private LinearLayout ly_dp;
	private TextView chenhui_item_dpRealName, chenhui_item_dpDate, dpSum1, dpSum2, dpSum3, chenhui_item_dpDescriptions;
	private TextView btn_zan,btn_comment;
	private Gallery mGallery;
	private LinearLayout ll_viewArea;
	private ViewArea viewArea;
	private LinearLayout.LayoutParams parm;
	
	/**
	 * Record id sent to the details endpoint; loading() replaces it with the "dataId" intent
	 * extra.
	 */
	private String dataId="0";
	/**
	 * Comma-terminated slot numbers marked as deleted, such as "2,4,". OdelIdStr is the running
	 * copy and delIdStr is the value submitted; after every change in delImg or withLS both hold
	 * the same text.
	 */
	private String OdelIdStr="",delIdStr="";
	/**
	 * Copied from the record in the details handler; all four stay empty until the first load
	 * succeeds, so like, comment or submit calls made earlier send empty values.
	 */
	private String dateShift="",shiftId="",deptId="",dateQuery1="";
	/**
	 * Set from the record; besides the submit button and the description field, it decides whether
	 * tapping an empty slot opens the camera.
	 */
	private int IsToday=0;//1=是今天的数据,可以做操作
	/**
	 * Mirrors the server's like state; it is flipped locally on tap and overwritten by the next
	 * reload.
	 */
	private int isPraise=0;//0=暂无 1=已赞
	
	/**
	 * Like and unlike icons; their bounds are preset in onCreate.
	 */
	private Drawable likedDrawable,unlikedDrawable;
	
	//图片
	private Uri imageUri1,cropImageUri1;
	private Uri imageUri2,cropImageUri2;
	private Uri imageUri3,cropImageUri3;
	private Uri imageUri4,cropImageUri4;
	private Uri imageUri5,cropImageUri5;
	private Bitmap thumbBitmap1,thumbBitmap2,thumbBitmap3,thumbBitmap4,thumbBitmap5;
	/**
	 * Request codes 161 to 165 map to slots 1 to 5; onActivityResult matches on them to know which
	 * slot a photo belongs to.
	 */
	private static final int CODE_CAMERA_REQUEST1 = 161;
	private static final int CODE_CAMERA_REQUEST2 = 162;
	private static final int CODE_CAMERA_REQUEST3 = 163;
	private static final int CODE_CAMERA_REQUEST4 = 164;
	private static final int CODE_CAMERA_REQUEST5 = 165;
	/**
	 * Shared Universal Image Loader options used for the server thumbnails.
	 */
	DisplayImageOptions options = null;
	
	/**
	 * Inflated once in onCreate and reused by every comment popup, so the same EditText and send
	 * button are rebound each time the popup is shown.
	 */
	private View leaveMessageView=null;
	private EditText MessageEdit;
	private PopupWindow leaveMessagePopup;
	private SelfOnlyDialog selfOnlyDialog;
	
	//定位
	private LocationService locationService;
	/**
	 * Filled by the location listener; if no fix arrives before submit, they are sent as empty
	 * strings.
	 */
	private String lat="",lon="",locationAddress="";

	//图片-压缩
	private int captureCount=0;
	private String path="/sdcard/";
	private String filePath1="";
	/**
	 * For slot N, is_shootN means a new compressed local file exists to upload and later delete.
	 * is_shootN_1 means the slot shows any photo, local or from the server; it decides between
	 * capture and preview on tap, and whether the at least one photo check passes.
	 */
	private boolean is_shoot1=false,is_shoot1_1=false;
	private String filePath2="";
	private boolean is_shoot2=false,is_shoot2_1=false;
	private String filePath3="";
	private boolean is_shoot3=false,is_shoot3_1=false;
	private String filePath4="";
	private boolean is_shoot4=false,is_shoot4_1=false;
	private String filePath5="";
	private boolean is_shoot5=false,is_shoot5_1=false;
	/**
	 * Fixed camera output files at the external storage root, one per slot; each capture in a slot
	 * overwrites the previous file. The crop files only feed the cropImageUri fields.
	 */
	private File fileUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo1.jpg");
	private File fileCropUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo1.jpg");
	private File fileUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo2.jpg");
	private File fileCropUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo2.jpg");
	private File fileUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo3.jpg");
	private File fileCropUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo3.jpg");
	private File fileUri4 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo4.jpg");
	private File fileCropUri4 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo4.jpg");
	private File fileUri5 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo5.jpg");
	private File fileCropUri5 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo5.jpg");
	
	/**
	 * Full-size image URLs from the server, one per slot; an empty or null value makes a tap
	 * preview the local compressed file instead.
	 */
	private String look1,look2,look3,look4,look5;
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate( savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// The custom title feature must be requested before setContentView and filled with
		// setFeatureInt after it, which fixes the order of these calls.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_kaoqin_photo);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		backButton=(RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView top_title=(TextView) getWindow().findViewById(R.id.top_title);
		top_title.setText("考勤登记");
	
		likedDrawable = getResources().getDrawable(R.mipmap.dz);
        // setCompoundDrawables draws with the bounds already set on the drawable, so both icons
        // get their minimum size here before the handler and the like button use them.
        likedDrawable.setBounds(0, 0, likedDrawable.getMinimumWidth(), likedDrawable.getMinimumHeight()); 
        unlikedDrawable = getResources().getDrawable(R.mipmap.dianzan);
        unlikedDrawable.setBounds(0, 0, unlikedDrawable.getMinimumWidth(), unlikedDrawable.getMinimumHeight());
                
        //设置参数
        options = new DisplayImageOptions.Builder()
         		.showStubImage(R.mipmap.wuzhaopian)     // 设置图片下载期间显示的图片
         		.showImageForEmptyUri(R.mipmap.wuzhaopian) // 设置图片Uri为空或是错误的时候显示的图片
         		.showImageOnFail(R.mipmap.wuzhaopian)       // 设置图片加载或解码过程中发生错误显示的图片	
        		.cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
        		.cacheOnDisc(true)                          // 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(0))
        		.build();                                   // 构建完成 
        
        leaveMessageView=getLayoutInflater().inflate(R.layout.leave_message_popup, null);
		
		// initUI must run before loading because the details handler writes into the views it
		// looks up; initPoto comes last because it attaches listeners to views found by initUI.
		initUI();
		loading();
		startLocating();//地定位
		
        initPoto();
	}
	
	/**
	 * Handles the details response. It copies the ids needed by later calls, applies the today
	 * rule, fills the text, scores and counters, resets the bottom tabs to comments, and loads
	 * each server image into the slot named by its type.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The loading bar is hidden before the null check, so it also disappears on failure.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			DataItem result = (DataItem) bundle.getSerializable("result");
			if (result == null) {
				int errorCode = bundle.getInt("errorNum");
				String errorMessage = bundle.getString("msg");
				alarmError(errorCode,errorMessage);
				return;
			}
			
			// dateShift and dateQuery1 both take the record's attendance date; submit sends the
			// first, while like and comment send the second.
			dateShift=""+result.getDateKaoqin();
			shiftId=""+result.getShiftId();
			deptId=""+result.getDeptId();
			dateQuery1=""+result.getDateKaoqin();
			
			IsToday=result.getIsToday();
			// Only a record marked 1 as today shows the submit button and allows editing the
			// description; any other value locks both.
			if(result.getIsToday()==1){
				btn_submit.setVisibility(View.VISIBLE);
				ed_descriptions.setEnabled(true);
			}else{
				btn_submit.setVisibility(View.GONE);
				ed_descriptions.setEnabled(false);
			}
			
			tv_name.setText(result.getName());
			tv_gps.setText("GPS位置："+result.getLocationAddress());
			ed_descriptions.setText(result.getDescriptions());
			
			// Kept for the like button, which flips it on each tap.
			isPraise=result.getIsPraise();
			
			if(result.getIsComment()==1){
				ly_dp.setVisibility(View.VISIBLE);
			}else{
				ly_dp.setVisibility(View.GONE);
			}
			// Scores below 60 are shown in red through an HTML font tag. For example, 59 shows as
			// a red "59", while 60 shows as plain text.
			if(result.getDpSum1()>=60){
				dpSum1.setText("站姿："+result.getDpSum1()+"分");
			}else{
				dpSum1.setText(Html.fromHtml("站姿：<font color = '#ff0000'>"+result.getDpSum1()+"</font>分"));
			}
			if(result.getDpSum2()>=60){
				dpSum2.setText("精神风貌："+result.getDpSum2()+"分");
			}else{
				dpSum2.setText(Html.fromHtml("精神风貌：<font color = '#ff0000'>"+result.getDpSum2()+"</font>分"));
			}
			if(result.getDpSum3()>=60){
			    dpSum3.setText("着装发束："+result.getDpSum3()+"分");
			}else{
				dpSum3.setText(Html.fromHtml("着装发束：<font color = '#ff0000'>"+result.getDpSum3()+"</font>分"));
			}
			chenhui_item_dpRealName.setText(result.getDpRealName());
			chenhui_item_dpDate.setText(result.getDpDate());
			// An empty or null review text leaves only the label; otherwise the text is appended
			// in grey.
			if(!TextUtils.isEmpty(result.getDpDescriptions())){
				chenhui_item_dpDescriptions.setText(Html.fromHtml("点评说明："+"<font color = '#333333'>"+result.getDpDescriptions()+"</font>"));
			}else{
				chenhui_item_dpDescriptions.setText("点评说明：");
			}
			
			if(isPraise==0){
				btn_zan.setCompoundDrawables(null, null, unlikedDrawable, null);
			}else{
				btn_zan.setCompoundDrawables(null, null, likedDrawable, null);
			}
			
			// Each counter is its fixed label followed by the server count.
			tv_look_sum.setText("已看"+result.getBrowseSum());
			tv_zan_sum.setText("点赞"+result.getPraiseSum());
			tv_comment_sum.setText("评论"+result.getCommentSum());
			tv_look.setText(result.getBrowseRealNames());
			tv_zan.setText(result.getPraiseRealNames());
			// The list is emptied before refilling; when the new record has no comments, the
			// adapter is not re-set or notified here.
			if(commentList!=null){commentList.clear();}
			if(result.getCommentList().size()>0){
				commentList.addAll(result.getCommentList());
				lv_comment.setAdapter(commentAdapter);
				commentAdapter.notifyDataSetChanged();
			}
			// After any reload the comment tab is selected: its label turns blue and the viewer
			// and like panels are hidden.
			tv_look_sum.setTextColor(getResources().getColor(R.color.black1));
			tv_zan_sum.setTextColor(getResources().getColor(R.color.black1));
			tv_comment_sum.setTextColor(getResources().getColor(R.color.biaotilan));
			ly_look.setVisibility(View.GONE);
			ly_zan.setVisibility(View.GONE);
			lv_comment.setVisibility(View.VISIBLE);
			
			// Image types 1 to 5 select the slot; other types are ignored, and a later entry with
			// the same type overwrites an earlier one. Delete icons appear only for today's
			// record. is_shootN_1 is set but is_shootN is not, so server photos are not uploaded
			// again.
			if(result.getImgList()!=null){
				for(int i=0;i<result.getImgList().size();i++){
					if(result.getImgList().get(i).getType()==1){
						ImageLoader.getInstance().displayImage(result.getImgList().get(i).getThumbImg(), img1,options);
						if(result.getIsToday()==1){del1.setVisibility(View.VISIBLE);}else{del1.setVisibility(View.GONE);}
						look1=result.getImgList().get(i).getBigImg();
						is_shoot1_1=true;
					}else if(result.getImgList().get(i).getType()==2){
						ImageLoader.getInstance().displayImage(result.getImgList().get(i).getThumbImg(), img2,options);
						if(result.getIsToday()==1){del2.setVisibility(View.VISIBLE);}else{del2.setVisibility(View.GONE);}
						look2=result.getImgList().get(i).getBigImg();
						is_shoot2_1=true;
					}else if(result.getImgList().get(i).getType()==3){
						ImageLoader.getInstance().displayImage(result.getImgList().get(i).getThumbImg(), img3,options);
						if(result.getIsToday()==1){del3.setVisibility(View.VISIBLE);}else{del3.setVisibility(View.GONE);}
						look3=result.getImgList().get(i).getBigImg();
						is_shoot3_1=true;
					}else if(result.getImgList().get(i).getType()==4){
						ImageLoader.getInstance().displayImage(result.getImgList().get(i).getThumbImg(), img4,options);
						if(result.getIsToday()==1){del4.setVisibility(View.VISIBLE);}else{del4.setVisibility(View.GONE);}
						look4=result.getImgList().get(i).getBigImg();
						is_shoot4_1=true;
					}else if(result.getImgList().get(i).getType()==5){
						ImageLoader.getInstance().displayImage(result.getImgList().get(i).getThumbImg(), img5,options);
						if(result.getIsToday()==1){del5.setVisibility(View.VISIBLE);}else{del5.setVisibility(View.GONE);}
						look5=result.getImgList().get(i).getBigImg();
						is_shoot5_1=true;
					}
				}
			}
		}
	};
	
	/**
	 * Handles the submit response. On success it removes the compressed local files of newly shot
	 * slots, shows a toast and closes the screen; on failure the screen stays open with its state
	 * intact.
	 */
	private Handler handlerAdd = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Empty_ result = (Empty_) bundle.getSerializable("result");
			if (result == null) {
				int errorCode = bundle.getInt("errorNum");
				String errorMessage = bundle.getString("msg");
				alarmError(errorCode,errorMessage);
				return;
			}
			
			if(is_shoot1){
				deleteImage(filePath1);//删除路径下拍照怕了的文件
			}
			if(is_shoot2){
				deleteImage(filePath2);//删除路径下拍照怕了的文件
			}
			if(is_shoot3){
				deleteImage(filePath3);//删除路径下拍照怕了的文件
			}
			if(is_shoot4){
				deleteImage(filePath4);//删除路径下拍照怕了的文件
			}
			if(is_shoot5){
				deleteImage(filePath5);//删除路径下拍照怕了的文件
			}
			Toast.makeText(PhotoEditActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
			finish();
		}
	};
	
	/**
	 * Comment response: on success it clears the draft and reloads the record so the new comment
	 * and counts appear.
	 */
	private Handler reviewHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			ReplyList result = (ReplyList) bundle.getSerializable("result");
			if (result == null) {
				int errorCode = bundle.getInt("errorNum");
				String errorMessage = bundle.getString("msg");
				alarmError(errorCode,errorMessage);
				return;
			}
			
			Toast.makeText(PhotoEditActivity.this, "留言成功", Toast.LENGTH_SHORT).show();
			MessageEdit.setText("");
			getData();
		}
	};
	
	/**
	 * Like or unlike response: it reloads the record so the icon and counters reflect the server
	 * state rather than the local flip.
	 */
	private Handler praiseHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			Empty_ result = (Empty_) bundle.getSerializable("result");
			if (result == null) {
				int errorCode = bundle.getInt("errorNum");
				String errorMessage = bundle.getString("msg");
				alarmError(errorCode,errorMessage);
				return;
			}
			
			Toast.makeText(PhotoEditActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
			getData();
		}
	};
	
	/**
	 * Shows the loading bar and issues a GET for the record; the response arrives in handler.
	 */
	private void getData(){
		loadImgLinear.setVisibility(View.VISIBLE);
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("dataId", dataId);
		
		AsyncHttpHelper<DataItem> asyncHttpHelper = new AsyncHttpHelper<DataItem>(
				this, handler, "/kaoqinTupianDetails", DataItem.class, params);
		asyncHttpHelper.doGet();
	}
	
	private View.OnClickListener backPage = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
	
	/*****
	 * 
	 * 定位结果回调，重写onReceiveLocation方法
	 * 
	 */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
    	// 定位回调
        @Override
        public void onReceiveLocation(BDLocation location) {

            // Null results and server errors are ignored, keeping the previous coordinates and
            // address.
            if (location == null || location.getLocType() == BDLocation.TypeServerError) {
                return;
            }
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            // Coordinates are stored as the String form of the doubles; sendSubmit later compares
            // this text directly.
            lat=String.valueOf(location.getLatitude());
            lon=String.valueOf(location.getLongitude());
            locationAddress=location.getAddrStr();
            sb.append(location.getTime());
            sb.append("\nlocType : ");// 定位类型
            sb.append(location.getLocType());
            sb.append("\nlocType description : ");// *****对应的定位类型说明*****
            sb.append(location.getLocTypeDescription());
            sb.append("\nlatitude : ");// 纬度
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");// 经度
            sb.append(location.getLongitude());
            sb.append("\nradius : ");// 半径
            sb.append(location.getRadius());
            sb.append("\nCountryCode : ");// 国家码
            sb.append(location.getCountryCode());
            sb.append("\nCountry : ");// 国家名称
            sb.append(location.getCountry());
            sb.append("\ncitycode : ");// 城市编码
            sb.append(location.getCityCode());
            sb.append("\ncity : ");// 城市
            sb.append(location.getCity());
            sb.append("\nDistrict : ");// 区
            sb.append(location.getDistrict());
            sb.append("\nStreet : ");// 街道
            sb.append(location.getStreet());
            sb.append("\naddr : ");// 地址信息
            sb.append(location.getAddrStr());
            sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
            sb.append(location.getUserIndoorState());
            sb.append("\nDirection(not all devices have value): ");
            sb.append(location.getDirection());// 方向
            sb.append("\nlocationdescribe: ");
            sb.append(location.getLocationDescribe());// 位置语义化信息
            sb.append("\nPoi: ");// POI信息
            if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                for (int i = 0; i < location.getPoiList().size(); i++) {
                    Poi poi = (Poi) location.getPoiList().get(i);
                    sb.append(poi.getName() + ";");
                }
            }
            if (location.getLocType() == BDLocation.TypeGpsLocation) {// GPS定位结果
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());// 速度 单位：km/h
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());// 卫星数目
                sb.append("\nheight : ");
                sb.append(location.getAltitude());// 海拔高度 单位：米
                sb.append("\ngps status : ");
                sb.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {// 网络定位结果
                if (location.hasAltitude()) {// *****如果有海拔高度*****
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());// 单位：米
                }
                sb.append("\noperationers : ");// 运营商信息
                sb.append(location.getOperators());
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
        }
    };
	
	/**
	 * 初始化地址定位
	 */
	private void startLocating() {
		// -----------location config ------------
		locationService = ((HappyApp) getApplication()).locationService;
		// 获取locationservice实例
		locationService.registerListener(mListener);
		// 注册监听
		int type = getIntent().getIntExtra("from", 0);
		// The "from" extra picks the option set: 0 (also used when the extra is absent) selects
		// the default client option, 1 selects getOption, and any other value leaves the service's
		// current option.
		if (type == 0) {
			locationService.setLocationOption(locationService.getDefaultLocationClientOption());
		} else if (type == 1) {
			locationService.setLocationOption(locationService.getOption());
		}
		// The listener is registered before start; onDestroy unregisters it and then stops the
		// service.
		locationService.start();// 定位SDK
	}
	
	private void loading(){
		// Without extras the activity finishes without loading, but onCreate continues, so
		// startLocating and initPoto still run.
		if (getIntent().getExtras() == null) {
			finish();
		}else{
			// The value is null if the extras lack this key.
			dataId = getIntent().getStringExtra("dataId");
			getData();
		}
	}
	
	/**
	 * Looks up the views and wires the description field, the tab counters, and the like, comment
	 * and submit buttons.
	 */
	private void initUI() {
		loadImgLinear=(LinearLayout) findViewById(R.id.requestLinear);//加载条
		tv_name=(TextView)findViewById(R.id.tv_name);
		tv_gps=(TextView)findViewById(R.id.tv_gps);
		img1=(ImageView)findViewById(R.id.img1);
		img2=(ImageView)findViewById(R.id.img2);
		img3=(ImageView)findViewById(R.id.img3);
		img4=(ImageView)findViewById(R.id.img4);
		img5=(ImageView)findViewById(R.id.img5);
		del1=(ImageView)findViewById(R.id.del1);
		del2=(ImageView)findViewById(R.id.del2);
		del3=(ImageView)findViewById(R.id.del3);
		del4=(ImageView)findViewById(R.id.del4);
		del5=(ImageView)findViewById(R.id.del5);
		ed_descriptions=(EditText)findViewById(R.id.ed_descriptions);
		tv_look_sum=(TextView)findViewById(R.id.tv_look_sum);
		tv_zan_sum=(TextView)findViewById(R.id.tv_zan_sum);
		tv_comment_sum=(TextView)findViewById(R.id.tv_comment_sum);
		btn_zan=(TextView)findViewById(R.id.btn_zan);
		btn_comment=(TextView)findViewById(R.id.btn_comment);
		sc=(ScrollView)findViewById(R.id.sc);
		ly_look=(LinearLayout)findViewById(R.id.ly_look);
		tv_look=(TextView)findViewById(R.id.tv_look);
		ly_zan=(LinearLayout)findViewById(R.id.ly_zan);
		tv_zan=(TextView)findViewById(R.id.tv_zan);
		lv_comment=(ListView4ScrollView) findViewById(R.id.lv_comment);
		btn_submit=(Button)findViewById(R.id.btn_submit);
		ly_dp=(LinearLayout)findViewById(R.id.ly_dp);
		chenhui_item_dpRealName=(TextView)findViewById(R.id.chenhui_item_dpRealName);
		chenhui_item_dpDate =(TextView)findViewById(R.id.chenhui_item_dpDate);
		dpSum1=(TextView)findViewById(R.id.dpSum1);
        dpSum2=(TextView)findViewById(R.id.dpSum2);
        dpSum3=(TextView)findViewById(R.id.dpSum3);
        chenhui_item_dpDescriptions =(TextView)findViewById(R.id.chenhui_item_dpDescriptions);
		
		// The description cursor stays hidden until the field is tapped.
		ed_descriptions.setCursorVisible(false);
		ed_descriptions.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ed_descriptions.setCursorVisible(true);
			}
		});
		
		//评论
		commentList= new ArrayList<CommentList>();
		commentAdapter = new CommentAdapter(PhotoEditActivity.this, commentList);
		
		// The three counters act as tabs: the tapped one turns blue and its panel is shown, while
		// the other two panels are hidden.
		tv_look_sum.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				tv_look_sum.setTextColor(getResources().getColor(R.color.biaotilan));
				tv_zan_sum.setTextColor(getResources().getColor(R.color.black1));
				tv_comment_sum.setTextColor(getResources().getColor(R.color.black1));
				ly_look.setVisibility(View.VISIBLE);
				ly_zan.setVisibility(View.GONE);
				lv_comment.setVisibility(View.GONE);
			}
		});
		tv_zan_sum.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				tv_look_sum.setTextColor(getResources().getColor(R.color.black1));
				tv_zan_sum.setTextColor(getResources().getColor(R.color.biaotilan));
				tv_comment_sum.setTextColor(getResources().getColor(R.color.black1));
				ly_look.setVisibility(View.GONE);
				ly_zan.setVisibility(View.VISIBLE);
				lv_comment.setVisibility(View.GONE);
			}
		});
		tv_comment_sum.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				tv_look_sum.setTextColor(getResources().getColor(R.color.black1));
				tv_zan_sum.setTextColor(getResources().getColor(R.color.black1));
				tv_comment_sum.setTextColor(getResources().getColor(R.color.biaotilan));
				ly_look.setVisibility(View.GONE);
				ly_zan.setVisibility(View.GONE);
				lv_comment.setVisibility(View.VISIBLE);
			}
		});
		
		// The flag and icon flip before the request, so the tap shows at once. Type 2 cancels and
		// type 1 likes, and the reload in praiseHandler then resets both from the server.
		btn_zan.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(isPraise==1){
					isPraise=0;
					btn_zan.setCompoundDrawables(null, null, unlikedDrawable, null);
					praiseOrCancel(dataId,2,shiftId,deptId);
				}else{
					isPraise=1;
					btn_zan.setCompoundDrawables(null, null, likedDrawable, null);
					praiseOrCancel(dataId,1,shiftId,deptId);
				}
			}
		});
		btn_comment.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				showleaveMessagePopup(null);
			}
		});
		// Submission goes through a confirm dialog; only the yes path calls sendSubmit.
		btn_submit.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final SelfDialog selfDialog = new SelfDialog(PhotoEditActivity.this);
				selfDialog.setTitle("提示");
				selfDialog.setMessage("是否确定提交?");
				selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
					public void onYesClick() {
						selfDialog.dismiss();
						sendSubmit();
					}
				});
				selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
					public void onNoClick() {
						selfDialog.dismiss();
					}
				});
				selfDialog.show();
			}
		});
	}
	
	/**
	 * Validates the screen and posts the record as multipart. It returns false on every path, so
	 * callers cannot use the return value to tell success.
	 */
	private boolean sendSubmit() {
		// When either coordinate string equals "4.9E-324", all three location fields are cleared,
		// so no coordinates are sent.
		if (lat.equals("4.9E-324")|| lon.equals("4.9E-324")) {
			lat = "";
			lon = "";
			locationAddress = "";
		}
		
		// At least one slot must show a photo, from the server or newly taken; a record whose
		// server photos were all deleted and none retaken is refused.
		if(!is_shoot1_1 && !is_shoot2_1 && !is_shoot3_1 && !is_shoot4_1 && !is_shoot5_1){
			Toast.makeText(PhotoEditActivity.this, "请至少上传一张照片", Toast.LENGTH_SHORT).show();
			return false;
		}
		
		// This check comes after validation, so the missing photo toast still shows on quick
		// repeated taps.
		if (Util.isFastDoubleClick()) {
			return false;
		}
		
		loadImgLinear.setVisibility(View.VISIBLE);
		
		Map<String, String> params = new HashMap<String, String>();
		Map<String, String> files = new HashMap<String, String>();
		
		// Only newly captured slots go into files, keyed file1 to file5. Kept server photos are
		// not re-sent, and removed ones travel as slot numbers in delIdStr. For example, deleting
		// slots 2 and 4 and retaking 2 sends file2 with delIdStr "4,".
		if(is_shoot1 || is_shoot2 || is_shoot3 || is_shoot4 || is_shoot5){
			if(is_shoot1){files.put("file1", filePath1);}
			if(is_shoot2){files.put("file2", filePath2);}
			if(is_shoot3){files.put("file3", filePath3);}
			if(is_shoot4){files.put("file4", filePath4);}
			if(is_shoot5){files.put("file5", filePath5);}
		}
		
		// "type" 2 and "isDelayAdd" 0 are fixed for this screen.
		params.put("type", "2");
		params.put("dateShift", ""+dateShift);
		params.put("shiftId", ""+shiftId);
		params.put("descriptions", ed_descriptions.getText().toString().trim());
		params.put("delIdStr", delIdStr);
		params.put("lat", ""+lat);
		params.put("lon", ""+lon);
		params.put("locationAddress", ""+locationAddress);
		params.put("isDelayAdd","0");
		
		AsyncHttpHelper<Empty_> asyncHttpHelper = new AsyncHttpHelper<Empty_>(
				this, handlerAdd, "/addKaoqinPic", Empty_.class, params,files);
		asyncHttpHelper.doPostMultipart();
		return false;
	}
	
	/**
	 * 弹出写留言窗口
	 */
	public void showleaveMessagePopup(String s) {
		// Rebinds the shared popup view on each call. s pre-fills the draft (the comment button
		// passes null, which shows empty text), and the cursor moves to its end.
		MessageEdit = (EditText) leaveMessageView.findViewById(R.id.contentEdit);
		MessageEdit.setText(s);
		MessageEdit.requestFocus();
		MessageEdit.setSelection(MessageEdit.getText().length());
		InputMethodManager imm = (InputMethodManager)MessageEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard state rather than forcing it open.
		imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
		Button btn = ((Button) leaveMessageView.findViewById(R.id.sendBtn));
		// An empty draft shows a dialog and keeps the popup open; otherwise the popup closes
		// before the request is sent.
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String messageContent = MessageEdit.getText().toString();
				if (messageContent == null || messageContent.length() == 0) {
					selfOnlyDialog = new SelfOnlyDialog(PhotoEditActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("留言内容不能为空");
					selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
					return;
				} 
				
				leaveMessagePopup.dismiss();
				Reply(messageContent);
			}
		});
		
		// A new PopupWindow is created on every call over the same content view and shown at the
		// bottom of the window, with the back button as the anchor view.
		leaveMessagePopup = new PopupWindow(leaveMessageView, LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		leaveMessagePopup.setFocusable(true);
		leaveMessagePopup.setBackgroundDrawable(new BitmapDrawable());
		leaveMessagePopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		leaveMessagePopup.showAtLocation(backButton, Gravity.BOTTOM, 0, 0);
	}
	
	private void Reply(String str) {
		// The fast-click guard runs before the keyboard toggle, so a rejected call leaves the
		// keyboard as it was.
		if (Util.isFastDoubleClick()) {
			return;
		}
		
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  
        imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
		
		Map<String, String> params = new HashMap<String, String>();
		// Type 3 posts a comment on the same endpoint praiseOrCancel uses for types 1 and 2.
		params.put("type", "3");
		params.put("deptId", ""+deptId);
		params.put("shiftId", ""+shiftId);
		params.put("dateQuery", ""+dateQuery1);
		params.put("content", str);
		
		AsyncHttpHelper<ReplyList> asyncHttpHelper = new AsyncHttpHelper<ReplyList>(
				this, reviewHandler, "/kaoqinXiangguanAdd", ReplyList.class, params);
		asyncHttpHelper.doGet();
	}
	
	//点赞或者取消
	/**
	 * @param dataId
	 * @param type 1=点赞 2=取消
	 * @param shiftId
	 * @param deptId
	 */
	public void praiseOrCancel(String dataId, int type, String shiftId, String deptId) {
		// The request carries type, deptId, shiftId and dateQuery1; the dataId argument is
		// accepted but not sent.
		if (Util.isFastDoubleClick()) {
			return;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", ""+type);
		params.put("deptId", ""+deptId);
		params.put("shiftId", ""+shiftId);
		params.put("dateQuery", ""+dateQuery1);
		
		AsyncHttpHelper<Empty_> asyncHttpHelper = new AsyncHttpHelper<Empty_>(
				this, praiseHandler, "/kaoqinXiangguanAdd", Empty_.class, params);
		asyncHttpHelper.doGet();
	}
	
	/**
	 * Only codes 3 and 4 show a dialog with the message; code 4 also opens LoginActivity after the
	 * user taps OK, and any other code shows nothing.
	 */
	public void alarmError(int error, String msg) {
		if (error == 3) {
			selfOnlyDialog = new SelfOnlyDialog(PhotoEditActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (error == 4) {
			selfOnlyDialog = new SelfOnlyDialog(PhotoEditActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(PhotoEditActivity.this,LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the listener and stops the location service taken from the application object.
		locationService.unregisterListener(mListener);
		//注销
		locationService.stop();
		//停止
	}
	
	// 添加后清空
	private boolean deleteImage(String filePath) {
		// Removes a photo by path. If the media store has a row whose DATA column equals the path,
		// it deletes that row and reports success only when exactly one row was removed; otherwise
		// it deletes the file directly and returns the result of File.delete.
		ContentResolver resolver = getContentResolver();
		// Images.Media.EXTERNAL_CONTENT_URI代表外部存储器，该值不变
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String[] projection = {MediaStore.Images.ImageColumns._ID };
		boolean result = true;
		// 条件为图片的完整路径
		Cursor cursor = MediaStore.Images.Media.query(resolver, uri, projection, MediaStore.Images.ImageColumns.DATA + "=?",new String[] { filePath }, null);
		if (null != cursor && cursor.moveToFirst()) {
			long id = cursor.getLong(0);
			Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
			if (getContentResolver().delete(deleteUri, null, null) != 1) {
				result = false;
			}
		} else {
			File file = new File(filePath);
			result = file.delete();
		}

		return result;
	}
	
	//压缩图片
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// captureCount counts consecutive RESULT_OK results and drops to 0 on any other result.
		if (resultCode == Activity.RESULT_OK) {
			captureCount++;
		} else {
			captureCount = 0;
		}
		
		// A slot branch runs when the request code matches and the result is either RESULT_OK or
		// numerically equal to that request code. The flags are set before the bitmap check, so
		// they stay set even when getBitmapFromUri returns null and no compression starts;
		// filePathN then keeps its previous value.
		if ((resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST1) && requestCode == CODE_CAMERA_REQUEST1) {
			cropImageUri1 = Uri.fromFile(fileCropUri1);
			is_shoot1=true;
			is_shoot1_1=true;
			
			// Compression reads the raw camera file fileUriN, not the uri passed to the camera.
			if (PhotoUtils.getBitmapFromUri(imageUri1,this) != null) {
				withLS(fileUri1, 1);
			}
		}
		
		if ((resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST2) && requestCode == CODE_CAMERA_REQUEST2) {
			cropImageUri2 = Uri.fromFile(fileCropUri2);
			is_shoot2=true;
			is_shoot2_1=true;
			
			if (PhotoUtils.getBitmapFromUri(imageUri2,this) != null) {
				withLS(fileUri2, 2);
			}
		}
		
		if ((resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST3) && requestCode == CODE_CAMERA_REQUEST3) {
			cropImageUri3 = Uri.fromFile(fileCropUri3);
			is_shoot3=true;
			is_shoot3_1=true;
			
			if (PhotoUtils.getBitmapFromUri(imageUri3,this) != null) {
				withLS(fileUri3, 3);
			}
		}
		
		if ((resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST4) && requestCode == CODE_CAMERA_REQUEST4) {
			cropImageUri4 = Uri.fromFile(fileCropUri4);
			is_shoot4=true;
			is_shoot4_1=true;
			
			if (PhotoUtils.getBitmapFromUri(imageUri4,this) != null) {
				withLS(fileUri4, 4);
			}
		}
		
		if ((resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST5) && requestCode == CODE_CAMERA_REQUEST5) {
			cropImageUri5 = Uri.fromFile(fileCropUri5);
			is_shoot5=true;
			is_shoot5_1=true;
			
			if (PhotoUtils.getBitmapFromUri(imageUri5,this) != null) {
				withLS(fileUri5, 5);
			}
		}
	}
	
	// 图片压缩
	private void withLS(File f, final int imageIndex) {
		// Compresses f into getPath(); ignoreBy(100) sets the size, in kilobytes, under which
		// Luban skips compression. onSuccess stores the output path in filePathN, shows it through
		// Glide, shows the delete icon and removes "N," from the deleted list, so a retaken slot
		// is no longer reported as deleted. onError does nothing, leaving the slot flagged without
		// a new path.
		Luban.with(this).load(f).ignoreBy(100).setTargetDir(getPath()).setCompressListener(new OnCompressListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(File file) {
				if (imageIndex == 1) {
					String filePaths = file.getAbsolutePath();
					filePath1 = filePaths;
				    Glide.with(PhotoEditActivity.this).load(filePath1).into(img1);
				    del1.setVisibility(View.VISIBLE);
				    // String.replace removes every "1," occurrence; for example, "1,3," becomes
				    // "3,".
				    delIdStr = OdelIdStr.replace("1,", "");
				    OdelIdStr=delIdStr;
				} else if (imageIndex == 2) {
					String filePaths = file.getAbsolutePath();
					filePath2 = filePaths;
					Glide.with(PhotoEditActivity.this).load(filePath2).into(img2);
					del2.setVisibility(View.VISIBLE);
					delIdStr = OdelIdStr.replace("2,", "");
					OdelIdStr=delIdStr;
				} else if (imageIndex == 3) {
					String filePaths = file.getAbsolutePath();
					filePath3 = filePaths;
					Glide.with(PhotoEditActivity.this).load(filePath3).into(img3);
					del3.setVisibility(View.VISIBLE);
					delIdStr = OdelIdStr.replace("3,", "");
					OdelIdStr=delIdStr;
				} else if (imageIndex == 4) {
					String filePaths = file.getAbsolutePath();
					filePath4 = filePaths;
					Glide.with(PhotoEditActivity.this).load(filePath4).into(img4);
					del4.setVisibility(View.VISIBLE);
					delIdStr = OdelIdStr.replace("4,", "");
					OdelIdStr=delIdStr;
				}else if (imageIndex == 5) {
					String filePaths = file.getAbsolutePath();
					filePath5 = filePaths;
					Glide.with(PhotoEditActivity.this).load(filePath5).into(img5);
					del5.setVisibility(View.VISIBLE);
					delIdStr = OdelIdStr.replace("5,", "");
					OdelIdStr=delIdStr;
				}
			}

			@Override
			public void onError(Throwable e) {
			}
		}).launch();
	}
	
	/**
	 * Output directory for compressed photos. mkdirs returns false when the folder already exists,
	 * and the path is returned either way.
	 */
	private String getPath() {
		String path = Environment.getExternalStorageDirectory() + "/jieguanyi/kaoqin/";
		File file = new File(path);
		if (file.mkdirs()) {
		}
		return path;
	}
	
    /**
     * Shared by all five delete icons and told apart by view id. For slot N it clears both flags,
     * shows the placeholder, deletes the local compressed file, forgets the server URL and appends
     * "N," to the deleted list; for example, "" becomes "3," after del3.
     */
    private View.OnClickListener delImg = new View.OnClickListener() {
   		public void onClick(View v) {
   			if(v.getId()==R.id.del1){
   				is_shoot1 = false;
   				is_shoot1_1 = false;
   				// The placeholder drawable set on the next line is what remains visible.
   				img1.setImageBitmap(ImageFactory.loadResBitmap("", 25));
   				img1.setImageDrawable(getResources().getDrawable(R.mipmap.wuzhaopian));
   				del1.setVisibility(View.GONE);
   				
   				// For a slot that only held a server photo, filePathN is still "" unless an
   				// earlier capture in that slot set it.
   				if(filePath1!=null){
   					deleteImage(filePath1);//删除路径下拍照怕了的文件
   				}
   				look1="";
   				thumbBitmap1=null;
   				OdelIdStr=OdelIdStr+"1,";
   				delIdStr=OdelIdStr;
   			}else if(v.getId()==R.id.del2){
   				is_shoot2 = false;
   				is_shoot2_1=false;
   				img2.setImageBitmap(ImageFactory.loadResBitmap("", 25));
   				img2.setImageDrawable(getResources().getDrawable(R.mipmap.wuzhaopian));
   				del2.setVisibility(View.GONE);
   				
   				if(filePath2!=null){
   					deleteImage(filePath2);//删除路径下拍照怕了的文件
   				}
   				look2="";
   				thumbBitmap2=null;
   				OdelIdStr=OdelIdStr+"2,";
   				delIdStr=OdelIdStr;
   			}else if(v.getId()==R.id.del3){
   				is_shoot3 = false;
   				is_shoot3_1 = false;
   				img3.setImageBitmap(ImageFactory.loadResBitmap("", 25));
   				img3.setImageDrawable(getResources().getDrawable(R.mipmap.wuzhaopian));
   				del3.setVisibility(View.GONE);
   				
   				if(filePath3!=null){
   					deleteImage(filePath3);//删除路径下拍照怕了的文件
   				}
   				look3="";
   				thumbBitmap3=null;
   				OdelIdStr=OdelIdStr+"3,";
   				delIdStr=OdelIdStr;
   			}else if(v.getId()==R.id.del4){
   				is_shoot4 = false;
   				is_shoot4_1 = false;
   				img4.setImageBitmap(ImageFactory.loadResBitmap("", 25));
   				img4.setImageDrawable(getResources().getDrawable(R.mipmap.wuzhaopian));
   				del4.setVisibility(View.GONE);
   				
   				if(filePath4!=null){
   					deleteImage(filePath4);//删除路径下拍照怕了的文件
   				}
   				look4="";
   				thumbBitmap4=null;
   				OdelIdStr=OdelIdStr+"4,";
   				delIdStr=OdelIdStr;
   			}else if(v.getId()==R.id.del5){
   				is_shoot5 = false;
   				is_shoot5_1 = false;
   				img5.setImageBitmap(ImageFactory.loadResBitmap("", 25));
   				img5.setImageDrawable(getResources().getDrawable(R.mipmap.wuzhaopian));
   				del5.setVisibility(View.GONE);
   				
   				if(filePath5!=null){
   					deleteImage(filePath5);//删除路径下拍照怕了的文件
   				}
   				look5="";
   				thumbBitmap5=null;
   				OdelIdStr=OdelIdStr+"5,";
   				delIdStr=OdelIdStr;
   			}
   		}
   	};
    
   	/**
   	 * Shows a bitmap full screen in a dialog built from progress_dialog and a ViewArea. The layout
   	 * fields are overwritten on each call, and the close button dismisses the builder's dialog.
   	 */
   	private void showImg(Bitmap mbitmap){
   		final CustomDialog.Builder builder = new CustomDialog.Builder(this);
   		  View view = LayoutInflater.from(this).inflate(R.layout.progress_dialog, null);
   		  ImageView close_btn=(ImageView) view.findViewById(R.id.close_btn);
   		  
   		ll_viewArea=(LinearLayout) view.findViewById(R.id.ll_viewArea);
   			parm=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
   			parm.gravity = Gravity.CENTER;
   			viewArea = new ViewArea(this,mbitmap);
   			ll_viewArea.addView(viewArea,parm);
   		
   		  builder.setView(view);
   		  builder.show();
   		  
   		  close_btn.setOnClickListener(new View.OnClickListener() {
   			
   			@Override
   			public void onClick(View v) {
   				builder.dismiss();
   			}
   		});
   	}

	/**
	 * Wires the five slots the same way: a tap on an empty slot of today's record starts a
	 * capture, and a tap on a filled slot previews it.
	 */
	private void initPoto() {
		del1.setOnClickListener(delImg);
		img1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(is_shoot1_1==false){
					if(IsToday==1){
						// captureCount restarts from 0 before each capture.
						captureCount = 0;
						imageUri1 = Uri.fromFile(fileUri1);
						// From API 23 the camera receives a content uri from the FileProvider
						// authority instead of a file uri; both point at fileUri1.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			                imageUri1 = FileProvider.getUriForFile(PhotoEditActivity.this, "com.jieguanyi.fileprovider", fileUri1);
			            }
						PhotoUtils.takePicture(PhotoEditActivity.this, imageUri1, CODE_CAMERA_REQUEST1);
					}
				}else{
					// An empty look1 means the photo is the local compressed file, decoded at full
					// size with inSampleSize 1; otherwise the server's full image is fetched.
					if (TextUtils.isEmpty(look1)) {
						BitmapFactory.Options options=new BitmapFactory.Options();   
						options.inSampleSize = 1;      
						Bitmap bm = BitmapFactory.decodeFile(filePath1, options);
						showImg(bm);
					} else {
						// Tagging the view with the URL lets the callback drop the bitmap if the
						// tag has since been changed to another URL.
						img1.setTag(look1);
						HttpUtil.loadImage(look1, new HttpUtil.ImageCallback() {
							public void imageLoaded(Bitmap bitmap, String imageUrl) {
								if (bitmap != null
										&& imageUrl.equals(img1.getTag())) {
									showImg(bitmap);
								}
							}
						});
					}
				}
			}
		});
		
		del2.setOnClickListener(delImg);
		img2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(is_shoot2_1==false){
					if(IsToday==1){
						captureCount = 0;
						imageUri2 = Uri.fromFile(fileUri2);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			                imageUri2 = FileProvider.getUriForFile(PhotoEditActivity.this, "com.jieguanyi.fileprovider", fileUri2);
			            }
						PhotoUtils.takePicture(PhotoEditActivity.this, imageUri2, CODE_CAMERA_REQUEST2);
					}
				}else{
					if (TextUtils.isEmpty(look2)) {
						BitmapFactory.Options options=new BitmapFactory.Options();   
						options.inSampleSize = 1;      
						Bitmap bm = BitmapFactory.decodeFile(filePath2, options);
						showImg(bm);
					} else {
						img2.setTag(look2);
						HttpUtil.loadImage(look2, new HttpUtil.ImageCallback() {
							public void imageLoaded(Bitmap bitmap, String imageUrl) {
								if (bitmap != null
										&& imageUrl.equals(img2.getTag())) {
									showImg(bitmap);
								}
							}
						});
					}
				}
			}
		});
		
		del3.setOnClickListener(delImg);
		img3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(is_shoot3_1==false){
					if(IsToday==1){
						captureCount = 0;
						imageUri3 = Uri.fromFile(fileUri3);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			                imageUri3 = FileProvider.getUriForFile(PhotoEditActivity.this, "com.jieguanyi.fileprovider", fileUri3);
			            }
						PhotoUtils.takePicture(PhotoEditActivity.this, imageUri3, CODE_CAMERA_REQUEST3);
					}
				}else{
					if (TextUtils.isEmpty(look3)) {
						BitmapFactory.Options options=new BitmapFactory.Options();   
						options.inSampleSize = 1;      
						Bitmap bm = BitmapFactory.decodeFile(filePath3, options);
						showImg(bm);
					} else {
						img3.setTag(look3);
						HttpUtil.loadImage(look3, new HttpUtil.ImageCallback() {
							public void imageLoaded(Bitmap bitmap, String imageUrl) {
								if (bitmap != null
										&& imageUrl.equals(img3.getTag())) {
									showImg(bitmap);
								}
							}
						});
					}
				}
			}
		});
		
		del4.setOnClickListener(delImg);
		img4.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(is_shoot4_1==false){
					if(IsToday==1){
						captureCount = 0;
						imageUri4 = Uri.fromFile(fileUri4);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			                imageUri4 = FileProvider.getUriForFile(PhotoEditActivity.this, "com.jieguanyi.fileprovider", fileUri4);
			            }
						PhotoUtils.takePicture(PhotoEditActivity.this, imageUri4, CODE_CAMERA_REQUEST4);
					}
				}else{
					if (TextUtils.isEmpty(look4)) {
						BitmapFactory.Options options=new BitmapFactory.Options();   
						// For slots 4 and 5, inSampleSize 4 quarters each dimension; a 4000 by
						// 3000 file decodes at 1000 by 750, while slots 1 to 3 decode at full
						// size.
						options.inSampleSize = 4;      
						Bitmap bm = BitmapFactory.decodeFile(filePath4, options);
						showImg(bm);
					} else {
						img4.setTag(look4);
						HttpUtil.loadImage(look4, new HttpUtil.ImageCallback() {
							public void imageLoaded(Bitmap bitmap, String imageUrl) {
								if (bitmap != null
										&& imageUrl.equals(img4.getTag())) {
									showImg(bitmap);
								}
							}
						});
					}
				}
			}
		});
		
		del5.setOnClickListener(delImg);
		img5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(is_shoot5_1==false){
					if(IsToday==1){
						captureCount = 0;
						imageUri5 = Uri.fromFile(fileUri5);
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			                imageUri5 = FileProvider.getUriForFile(PhotoEditActivity.this, "com.jieguanyi.fileprovider", fileUri5);
			            }
						PhotoUtils.takePicture(PhotoEditActivity.this, imageUri5, CODE_CAMERA_REQUEST5);
					}
				}else{
					if (TextUtils.isEmpty(look5)) {
						BitmapFactory.Options options=new BitmapFactory.Options();   
						options.inSampleSize = 4;      
						Bitmap bm = BitmapFactory.decodeFile(filePath5, options);
						showImg(bm);
					} else {
						img5.setTag(look5);
						HttpUtil.loadImage(look5, new HttpUtil.ImageCallback() {
							public void imageLoaded(Bitmap bitmap, String imageUrl) {
								if (bitmap != null
										&& imageUrl.equals(img5.getTag())) {
									showImg(bitmap);
								}
							}
						});
					}
				}
			}
		});
	}

	/**
	 * No view in this class registers the activity itself as its click listener; each view has its
	 * own listener.
	 */
	@Override
	public void onClick(View v) {
	}
}
