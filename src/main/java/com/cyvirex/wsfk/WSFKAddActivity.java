/*
 * Lets the user file a check record: pick one type from a grid loaded from the server, enter a
 * name and description, capture up to three camera photos, and post it all with the latest
 * location as a multipart request. onCreate binds the views and fetches the type list through
 * AsyncHttpHelper, whose reply arrives in `handler`. onStart starts the shared location service,
 * whose listener keeps lat, lon and locationAddress current. Each photo slot runs image click,
 * init_permission, initPho, the camera, then onActivityResult, which saves a compressed JPEG and
 * sets that slot's is_shoot flag. Both submit buttons set isZg and call sendSubmit, whose reply
 * arrives in handlerAdd.
 */
package com.cyvirex.wsfk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.location.service.LocationService;
import com.control.diy.ImageFactory;
import com.control.diy.MyGridView;
import com.control.diy.PhotoUtils;
import com.belrara.model.Empty_;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfDialog.onNoOnclickListener;
import com.rentarex.util.SelfDialog.onYesOnclickListener;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;
import com.rentarex.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WSFKAddActivity extends Activity {
	/**
	 * Types shown in the grid. initUI hands this same list object to the adapter, so handler fills
	 * it in place and only needs notifyDataSetChanged afterwards.
	 */
	private List<NameItem> nameItems;
	private LocationService locationService;
	private TextView topTitle;
	private RadioButton backButton;
	private MyGridView gridView;
	private TagGridViewAdapter adapter;
	private EditText ed_name,ed_descriptions;
	private Button submitBtn,submitBtn1;
	/**
	 * tagId holds the data id of the chosen type and stays 0 until the server marks one checked or
	 * the user taps one. isZg is set by whichever submit button was pressed, and isFlag comes from
	 * the launch extras.
	 */
	private int tagId=0,isZg=0,isFlag=0;
	private int s = 0;
	private ImageView img1,del1,img2,del2,img3,del3;
	/**
	 * Base directory for the compressed upload copies. onActivityResult sets filePath1 to
	 * temp1.jpg under it, and the other slots use temp2.jpg and temp3.jpg the same way.
	 */
	private String path=Environment.getExternalStorageDirectory().getPath() + "/",filePath1=null;
	private boolean is_shoot1 = false;		// 是否已拍照
	private String filePath2=null;
	private boolean is_shoot2 = false;		// 是否已拍照
	private String filePath3=null;
	private boolean is_shoot3 = false;		// 是否已拍照
	/**
	 * Request codes that tie each camera launch in initPho back to its own slot in
	 * onActivityResult.
	 */
	private final static int CODE_CAMERA_REQUEST1 = 0xa1;
	private final static int CODE_CAMERA_REQUEST2 = 0xb1;
	private final static int CODE_CAMERA_REQUEST3 = 0xc1;
	/**
	 * Files the camera writes full-size photos into, one per slot. The imageUri fields hold the
	 * Uri form of each file that is handed to the camera and read back afterwards.
	 */
	private File fileUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo1.jpg");
	private Uri imageUri1;
	private File fileCropUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo1.jpg");
	private Uri cropImageUri1;
	private File fileUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo2.jpg");
	private Uri imageUri2;
	private File fileCropUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo2.jpg");
	private Uri cropImageUri2;
	private File fileUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo3.jpg");
	private Uri imageUri3;
	private File fileCropUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo3.jpg");
	private Uri cropImageUri3;
	/**
	 * Selected photo slot (1, 2 or 3). The image click listeners set it before init_permission,
	 * and initPho reads it later, which can happen after the permission dialog returns.
	 */
	private int isPho=1;
	private boolean mShowRequestPermission=true;
	/**
	 * Permissions checked in init_permission. Only the ones not yet granted are requested.
	 */
	private String[] permissions = new String[] {
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA };
	private SelfDialog selfDialog;
	private LinearLayout loadImgLinear;
	/**
	 * Filled by the location listener. If no fix arrives they stay empty strings and are sent that
	 * way.
	 */
	private String lat="";
	private String lon="";
	private String locationAddress="";
	private SelfOnlyDialog selfOnlyDialog;

	@SuppressLint({"NewApi", "ShowToast"})
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature must run before setContentView, and setFeatureInt after it, or the
		// custom title layout is not applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.wsfk_add_cyvirex);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_2);

		// The back button and the title live in the custom title layout, so they are looked up
		// through the window.
		backButton=(RadioButton)getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle=(TextView)getWindow().findViewById(R.id.top_title);
		topTitle.setText("检查");

		initUI();
		// initUI finishes the activity when the launch intent has no extras. Returning here keeps
		// listeners and the type request from being set up on views that were never bound.
		if (isFinishing()) {
			return;
		}
		initClickListener();

		getData();
	}

	/**
	 * 检查类型
	 */
	private void getData() {
		// Shows the loading panel. Both the success and the failure path in handler hide it again.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<>();
		// The type list request is a GET with an empty params map.
		new AsyncHttpHelper<NameList>(this, handler, "/jianchaOption", NameList.class, params).doGet();
	}

	/**
	 * Created while the activity is constructed on the UI thread, so its messages are handled on
	 * that thread and may touch views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			// A null result means the request failed. In that case errorNum and msg describe the
			// failure for alarmError.
			NameList mainInfo = (NameList) b.getSerializable("result");
			if (mainInfo == null) {
				int errorNum = b.getInt("errorNum");
				String message = b.getString("msg");
				alarmError(errorNum, message);
				return;
			}
			if(mainInfo.getNameList() != null && mainInfo.getNameList().size() > 0){
				gridView.setVisibility(View.VISIBLE);
				// Items are appended, and nothing clears the list before this.
				nameItems.addAll(mainInfo.getNameList());
				gridView.setAdapter(adapter);
				// Marks the server's preselected items (isChecked == 1) as chosen. If several are
				// flagged, all show as chosen but tagId keeps the last one's id: flags 0,1,1 with
				// ids 5,6,7 give tagId 7.
				for(int i = 0; i < nameItems.size(); i++){
					if(nameItems.get(i).getIsChecked() == 1){
						nameItems.get(i).setChoose(true);
						tagId = (int) nameItems.get(i).getDataId();
					}else{
						nameItems.get(i).setChoose(false);
					}
				}
				adapter.notifyDataSetChanged();
			}else{
				// A missing or empty list hides the grid and leaves tagId at 0.
				gridView.setVisibility(View.GONE);
			}
		}
	};

	@Override
	protected void onStart() {
		// Runs on every onStart. The listener is unregistered and the service stopped only in
		// onDestroy.
		super.onStart();
		// -----------location config ------------
		startLocating();
	}

	private void startLocating() {
		// The service comes from the application object, so the option and listener set here apply
		// to that shared instance.
		locationService = ((HappyApp) getApplication()).locationService; 
		//获取locationservice实例
		locationService.registerListener(mListener); 
		//注册监听
		int type = getIntent().getIntExtra("from", 0); 
		// The "from" extra picks the client option. A missing extra or 0 uses the default option
		// and 1 uses getOption. Any other value leaves whatever option the service already had.
		if (type == 0) {
			locationService.setLocationOption(locationService.getDefaultLocationClientOption());
		} else if (type == 1) {
			locationService.setLocationOption(locationService.getOption());
		}
		locationService.start();
	}
	
	/****************定位********************/
	/*****
	 * 
	 * 定位结果回调，重写onReceiveLocation方法
	 * 
	 */
	private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			
			// Any result except a server error overwrites lat, lon and locationAddress, so the
			// latest callback wins. A null location leaves them unchanged.
			if (null != location && location.getLocType() != BDLocation.TypeServerError) {
				StringBuffer sb = new StringBuffer(256);
				sb.append("time : ");
				// Coordinates are kept as their double string form, which sendSubmit later
				// compares as text.
				lat=location.getLatitude()+"";
				lon=location.getLongitude()+"";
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
		}
	};

	@SuppressLint("ShowToast")
	private void initClickListener() {
		// Single selection. Tapping an item marks every item with that item's data id as chosen
		// and all others as not, and tagId takes that id. Two items sharing an id would both show
		// as chosen.
		gridView.setOnItemClickListener(new OnItemClickListener(){
             @Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	 for(int i=0;i<nameItems.size();i++){
            		 if(nameItems.get(i).getDataId()==nameItems.get(position).getDataId()){
            			 nameItems.get(i).setChoose(true);
            			 tagId = (int) nameItems.get(i).getDataId();
            		 }else{
            			 nameItems.get(i).setChoose(false);
            		 }
            	 }
				adapter.notifyDataSetChanged();
			}        	 
         });
		// The two submit buttons differ only in the isZg value sent: 0 here and 1 for submitBtn1.
		submitBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isZg=0;
				sendSubmit();
			}
		});
		submitBtn1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isZg=1;
				sendSubmit();
			}
		});
		// Each image click stores its slot in isPho before the permission check, because initPho
		// reads the slot only once permissions are settled.
		img1.setOnClickListener(new OnClickListener(){
		     public void onClick(View v) {
				isPho=1;
		    	 init_permission();
		     }	 
		 });
		img2.setOnClickListener(new OnClickListener(){
		     public void onClick(View v) {
				isPho=2;
		    	 init_permission();
		     }	 
		 });
		img3.setOnClickListener(new OnClickListener(){
		     public void onClick(View v) {
				isPho=3;
		    	 init_permission();
		     }	 
		 });
		// One listener serves all three delete icons and tells them apart by view id.
		del1.setOnClickListener(delImg);
		del2.setOnClickListener(delImg);
		del3.setOnClickListener(delImg);
	}
	
	private OnClickListener delImg = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// Clearing is_shoot drops the slot from the next upload. filePath keeps its value but
			// is sent only while the flag is true. Any id other than del1 and del2 is treated as
			// slot 3.
			if (view.getId() == R.id.jiancha_del1) {
				is_shoot1=false;
				img1.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del1.setVisibility(View.GONE);
			} else if(view.getId() == R.id.jiancha_del2){
				is_shoot2=false;
				img2.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del2.setVisibility(View.GONE);
			} else{
				is_shoot3=false;
				img3.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del3.setVisibility(View.GONE);
			}
		}
	};

	private void initUI() {
		// With no extras the activity finishes and every view field stays null, which is why
		// onCreate checks isFinishing before using them.
		final Bundle b = getIntent().getExtras();
		if (b == null) {
			finish();
			return;
		}
		// getInt gives 0 when "isFlag" is absent.
		isFlag = b.getInt("isFlag");
		loadImgLinear=(LinearLayout) findViewById(R.id.requestLinear);
		gridView=(MyGridView) findViewById(R.id.type_gv);
		ed_name=(EditText) findViewById(R.id.ed_name);
		ed_descriptions=(EditText) findViewById(R.id.ed_descriptions);
		submitBtn=(Button) findViewById(R.id.btn_submit);
		submitBtn1=(Button) findViewById(R.id.btn_submit1);
		img1=(ImageView) findViewById(R.id.jiancha_img1);
		del1=(ImageView) findViewById(R.id.jiancha_del1);
		img2=(ImageView) findViewById(R.id.jiancha_img2);
		del2=(ImageView) findViewById(R.id.jiancha_del2);
		img3=(ImageView) findViewById(R.id.jiancha_img3);
		del3=(ImageView) findViewById(R.id.jiancha_del3);
		nameItems=new ArrayList<>();
		// The adapter receives the same nameItems list that handler fills later.
		adapter = new TagGridViewAdapter(this, nameItems);
	}
	
	/**
	 * 发布巡查作业
	 */
	@SuppressLint("ShowToast")
	private boolean sendSubmit(){
		// 检测用户填写数据
		if (ed_name.getText().toString().length() == 0) {
			Toast.makeText(WSFKAddActivity.this, "请填写名称",Toast.LENGTH_SHORT).show();
			return false;
		}
		// Checks run in order: a non-empty name, then at least one photo, then the fast-click
		// guard. Each failing check returns false before any request is built.
		if (!is_shoot1&&!is_shoot2&&!is_shoot3) {
			Toast.makeText(WSFKAddActivity.this, "请上传照片",Toast.LENGTH_SHORT).show();
			return false;
		}
		// "4.9E-324" is the text form of Double.MIN_VALUE. When either coordinate equals it, the
		// whole location is cleared, so the server receives empty strings for lat, lon and
		// address.
		if(lat.equals("4.9E-324")||lon.equals("4.9E-324")){
			lat="";
			lon="";
			locationAddress="";
		}
		// The fast-click guard comes after validation, so a tap with missing input still shows its
		// toast, while a quick repeat of a valid tap returns silently.
		if (Util.isFastDoubleClick()) {
			return false;
		}
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		Map<String, String> fileParams = null;
		// Keys file1 to file3 appear only for slots whose flag is true. For example, with slots 1
		// and 3 shot the map holds file1 and file3.
		if(is_shoot1||is_shoot2||is_shoot3){
			fileParams = new HashMap<String,String>();
			if(is_shoot1){
				fileParams.put("file1", filePath1);
			}
			if(is_shoot2){
				fileParams.put("file2", filePath2);
			}
			if(is_shoot3){
				fileParams.put("file3", filePath3);
			}
		}
		// Every value is sent as a string, and tagId 0 goes out when no type was chosen.
		params.put("isZg", "" + isZg);
		params.put("name", "" + ed_name.getText().toString());
		params.put("descriptions", "" + ed_descriptions.getText().toString());
		params.put("typeId", "" + tagId);
		params.put("lat", "" + lat);
		params.put("lon", "" + lon);
		params.put("locationAddress", locationAddress);
		new AsyncHttpHelper<Empty_>(this, handlerAdd, "/jianchaAdd", Empty_.class, params, fileParams).doPostMultipart();
		// Returns false on every path; the click listeners ignore the result.
		return false;
	}
	
	private Handler handlerAdd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			Empty_ mainInfo = (Empty_) b.getSerializable("result");
			// On failure the panel is hidden and the form keeps its input, so the user can submit
			// again.
			if (mainInfo == null) {
				int errorNum = b.getInt("errorNum");
				String message = b.getString("msg");
				alarmError(errorNum, message);
				return;
			}
			Toast.makeText(WSFKAddActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
			// A positive isFlag from the launch extras also finishes the activity held in
			// LoginHandler.activity1.
			if(isFlag>0){
				LoginHandler.activity1.finish();
			}
			// On success a new WSFKActivity is opened and this screen closes.
			Intent intent = new Intent(WSFKAddActivity.this, WSFKActivity.class);
			startActivity(intent);
			finish();
		}
	};
	
	/**
	 * Only error numbers 3 and 4 produce a dialog, each showing the server message with one
	 * confirm button. Any other number shows nothing. The dialog is kept in a field so its own
	 * click listener can dismiss it.
	 */
	public void alarmError(int errorNum, String message) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each of the three blocks matches only its own request code, so at most one runs per
		// result. The block reads the full-size photo through the imageUri that initPho set before
		// launching the camera.
		if ((resultCode == Activity.RESULT_OK||resultCode==CODE_CAMERA_REQUEST1) && (requestCode == CODE_CAMERA_REQUEST1)) {
			cropImageUri1 = Uri.fromFile(fileCropUri1);
			FileOutputStream b1 = null;
			// A null bitmap skips the slot and leaves its earlier photo and flag unchanged.
			Bitmap bitmap =PhotoUtils.getBitmapFromUri(imageUri1, this);
			if(bitmap != null){
				String storage = Environment.getExternalStorageState();
				// Without mounted external storage the method returns at once, and the slot's flag
				// is not touched.
				if (storage.equals(Environment.MEDIA_MOUNTED)) {
					File dir = new File(path);
					dir.mkdirs();
					filePath1 =path+ "temp1.jpg";
				} else {
					return;
				}
				try {
					b1 = new FileOutputStream(filePath1);
					// Quality 30 out of 100 shrinks the upload copy, while the preview below shows
					// the uncompressed bitmap.
					bitmap.compress(Bitmap.CompressFormat.JPEG, 30, b1);// 把数据写入文件
					// The flag is set only after the stream opened. If opening throws
					// FileNotFoundException, the slot stays unset.
					is_shoot1=true;
					img1.setImageBitmap(bitmap);
					del1.setVisibility(View.VISIBLE);
				} catch (FileNotFoundException ex1) {
					ex1.printStackTrace();
				} finally {
					try {
						if (b1 != null) {
							b1.flush();
							b1.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
			}
			
		}
		// Same steps as slot 1, for slot 2, writing temp2.jpg.
		if ((resultCode == Activity.RESULT_OK||resultCode==CODE_CAMERA_REQUEST2) && (requestCode == CODE_CAMERA_REQUEST2)) {
			cropImageUri2 = Uri.fromFile(fileCropUri2);
			FileOutputStream b2 = null;
			Bitmap bitmap =PhotoUtils.getBitmapFromUri(imageUri2, this);
			if(bitmap != null){
				String storage = Environment.getExternalStorageState();
				if (storage.equals(Environment.MEDIA_MOUNTED)) {
					File dir = new File(path);
					dir.mkdirs();
					filePath2 =path+ "temp2.jpg";
				} else {
					return;
				}
				try {
					b2 = new FileOutputStream(filePath2);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 30, b2);// 把数据写入文件
					is_shoot2=true;
					img2.setImageBitmap(bitmap);
					del2.setVisibility(View.VISIBLE);
				} catch (FileNotFoundException ex2) {
					ex2.printStackTrace();
				} finally {
					try {
						if (b2 != null) {
							b2.flush();
							b2.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
			}
			
		}
		// Same steps as slot 1, for slot 3, writing temp3.jpg.
		if ((resultCode == Activity.RESULT_OK||resultCode==CODE_CAMERA_REQUEST3) && (requestCode == CODE_CAMERA_REQUEST3)) {
			cropImageUri3 = Uri.fromFile(fileCropUri3);
			FileOutputStream b3 = null;
			Bitmap bitmap =PhotoUtils.getBitmapFromUri(imageUri3, this);
			if(bitmap != null){
				String storage = Environment.getExternalStorageState();
				if (storage.equals(Environment.MEDIA_MOUNTED)) {
					File dir = new File(path);
					dir.mkdirs();
					filePath3 =path+ "temp3.jpg";
				} else {
					return;
				}
				try {
					b3 = new FileOutputStream(filePath3);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 30, b3);// 把数据写入文件
					is_shoot3=true;
					img3.setImageBitmap(bitmap);
					del3.setVisibility(View.VISIBLE);
				} catch (FileNotFoundException ex3) {
					ex3.printStackTrace();
				} finally {
					try {
						if (b3 != null) {
							b3.flush();
							b3.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
			}
			
		}
	}

	/**
	 * 点击返回按钮返回上一页
	 */
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen. super.onKeyDown is never called, and false is returned for every
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// locationService stays null if startLocating never ran, hence the null check before
		// stopping it.
		super.onDestroy();
		// -----------location config ------------
		if (locationService != null) {
			locationService.unregisterListener(mListener); //注销掉监听
			locationService.stop(); //停止定位服务
		}
	}

	/**
	 * 权限判定
	 */
	private void init_permission() {
		// On API 23 and above only the missing permissions are requested, with code 101. When none
		// are missing, or on older versions where grants happen at install, the camera opens at
		// once.
		if (getSdkVersionSix()) {
			List<String> mPermissionList = new ArrayList<>();
			for (int i = 0; i < permissions.length; i++) {
				if (ContextCompat.checkSelfPermission(WSFKAddActivity.this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
					mPermissionList.add(permissions[i]);
				}
			}
			if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
				initPho();
			}else{//请求权限方法
				// toArray fills the pre-sized array, which is then passed to the request.
				String[] ss=new String[mPermissionList.size()];
				ActivityCompat.requestPermissions(this, mPermissionList.toArray(ss), 101);
			}
		}else{
			initPho();
		}
	}

	/**
	 * 获得sdk版本
	 */
	public boolean getSdkVersionSix() {
		// 判断系统版本 大于或者等于23，动态添加权限
		int version = Build.VERSION.SDK_INT;
		// Level 23 is Android 6.0, the first with runtime permission requests.
		if (version >= 23) {
			return true;
		}
		return false;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Code 101 matches the request in init_permission.
		if (requestCode == 101) {
			// The camera opens only when every requested permission was granted.
			boolean granted = grantResults.length > 0;
			// granted starts false for an empty result array, as when the request is cancelled, so
			// that case counts as denied.
			for (int result : grantResults) {
				granted &= result == PackageManager.PERMISSION_GRANTED;
			}
			if (granted) {
				// 权限回来后直接开启照相
				initPho();
			} else {
				// On denial the dialog offers to open this app's system settings page. The
				// activity does not ask again by itself.
				final SelfDialog selfDialog = new SelfDialog(this);
		    	selfDialog.setTitle("提示");
				selfDialog.setMessage("拍照所需权限被禁止，请手动到设置去开启权限");
				selfDialog.setYesOnclickListener("确定", new onYesOnclickListener() {
					@Override
					public void onYesClick() {
						selfDialog.dismiss();
						Intent intent = new Intent();
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// API 9 and above open the app details screen through a package Uri. API 8
						// and below name the InstalledAppDetails component directly.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
							intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
							intent.setData(Uri.fromParts("package", getPackageName(), null));
						} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
							intent.setAction(Intent.ACTION_VIEW);
							intent.setClassName("com.android.settings","com.android.settings.InstalledAppDetails");
							intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
						}
						startActivity(intent);
					}
				});
				selfDialog.setNoOnclickListener("取消", new onNoOnclickListener() {
					@Override
					public void onNoClick() {
						selfDialog.dismiss();
					}
				});
				selfDialog.show();
			}
		}
	}
	
	private void initPho(){
		// Each slot points the camera at its own file and request code, and any isPho outside 1 to
		// 3 does nothing. The slot's imageUri must be set here, because onActivityResult reads the
		// photo through it.
		if (isPho == 1) {// 拍照
			s = 0;
			imageUri1 = Uri.fromFile(fileUri1);
			// From API 23 a content Uri from FileProvider replaces the file Uri. The authority
			// string must match a FileProvider declared by the app, or getUriForFile throws.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			    imageUri1 = FileProvider.getUriForFile(WSFKAddActivity.this, "com.jieguanyi.fileprovider", fileUri1);
			}
            // 调用系统相机
			PhotoUtils.takePicture(WSFKAddActivity.this, imageUri1, CODE_CAMERA_REQUEST1);
		}else if(isPho==2){
			s = 0;
			imageUri2 = Uri.fromFile(fileUri2);
 			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			    imageUri2 = FileProvider.getUriForFile(WSFKAddActivity.this, "com.jieguanyi.fileprovider", fileUri2);
			}
            // 调用系统相机
			PhotoUtils.takePicture(WSFKAddActivity.this, imageUri2, CODE_CAMERA_REQUEST2);
		} else if(isPho==3){
			s = 0;
			imageUri3 = Uri.fromFile(fileUri3);
 			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			    imageUri3 = FileProvider.getUriForFile(WSFKAddActivity.this, "com.jieguanyi.fileprovider", fileUri3);
			}
            // 调用系统相机
			PhotoUtils.takePicture(WSFKAddActivity.this, imageUri3, CODE_CAMERA_REQUEST3);
		}
	}

}
