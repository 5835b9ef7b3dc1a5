/*
 * A form screen for filing a temporary work report, with a department, a yes/no choice, a name, a
 * description, a price, a toggle and up to three photos. On creation it requests options from
 * "/zuoyeBaobeiOption", and TypeHandler stores the returned name lists and department list and
 * builds the department popup. Each photo slot runs camera, then Luban compression, then flags
 * is_shootN and sets filePathN, and submit and save send only the slots whose flag is set. Submit
 * validates, then posts a multipart request handled by handlerAdd. When the network is
 * unavailable, or the post returns no result, the user may instead save the form as a row in the
 * local "zuoye" table.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zuoyeguanli;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.control.diy.ImageFactory;
import com.control.diy.ListView4ScrollView;
import com.control.diy.NetworkUtils;
import com.control.diy.PhotoUtils;
import com.belrara.model.Empty_;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.DatabaseHelper;
import com.rentarex.supports.DbHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 新增临时作业报备
 */
public class TemporaryAddActivity extends Activity implements OnClickListener {
	/**
	 * Request codes given to the camera for the three photo slots. onActivityResult tells the
	 * slots apart by these values and also accepts each one as a result code.
	 */
	private static final int CODE_CAMERA_REQUEST1 = 161;
	private static final int CODE_CAMERA_REQUEST2 = 177;
	private static final int CODE_CAMERA_REQUEST3 = 193;
	private RadioButton backButton;
	private Button sendButton;
	private TextView btn_yes,btn_no,btn_choose,btn_Baocun,zybb_add_name,zybb_add_allsum,zybb_add_content,tv_choose_dept;
	private EditText ed_name,ed_descriptions, ed_price;
	private Button zybb_btn_submit;
	
	/**
	 * Request code for ZYShiXiangActivity. onActivityResult reads the picked name lists back only
	 * when the request code matches this value.
	 */
	private int RequestCode2 =198;
	private Uri cropImageUri1,cropImageUri2,cropImageUri3;
	private LinearLayout btn_choose_dept,loadImgLinear;
	
	/**
	 * Both values start at 0, are changed only by the click handlers in event(), and are sent as
	 * "0" or "1" by sendSubmit and saveMessage.
	 */
	private int isCyvirex = 0,isBaocun = 0;
	private RelativeLayout main_ry;
	/**
	 * Reset to 0 each time a camera is launched, raised by one on every RESULT_OK, and reset on
	 * any other result code.
	 */
	private int resultOkCount = 0;
	
	
	private String path = "/sdcard/";
	/**
	 * Absolute paths of the compressed photos written by withLS. A path counts for upload or
	 * saving only while the matching is_shoot flag is true.
	 */
	private String filePath1,filePath2,filePath3;
	/**
	 * Becomes true only in the Luban success callback for slot 1, and false again when its delete
	 * button is pressed.
	 */
	private boolean is_shoot1 = false;
	private ImageView img1,img2,img3,del1,del2,del3;
	/**
	 * Fixed camera output files in the external storage root, so each new shot in a slot
	 * overwrites the previous raw photo. The crop files are only wrapped into cropImageUri fields
	 * in onActivityResult.
	 */
	private File fileUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo1.jpg");
	private File fileCropUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo1.jpg");
	private boolean is_shoot2 = false;
	private File fileUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo2.jpg");
	private File fileCropUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo2.jpg");
	private boolean is_shoot3 = false;
	private File fileUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo3.jpg");
	private File fileCropUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo3.jpg");
	/**
	 * The URIs handed to the camera, kept so onActivityResult can decode the photo the camera
	 * wrote.
	 */
	private Uri imageUri1, imageUri2, imageUri3;
	
	//弹窗
	private int screenWidth,screenHeight;
	private View popView=null;
	private PopupWindow popWindow;
	private ListView4ScrollView popListView;
	private Button confirmButton, cancelButton;
	private SimpleAdapter popAdapter;
	/**
	 * nameItem1 and nameItem2 are passed to ZYShiXiangActivity and replaced by the lists it
	 * returns. deptList backs the popup rows by position.
	 */
	private List<NameItem> nameItem1, nameItem2, deptList;
	/**
	 * 0 means no cleaning group is chosen, and submit refuses in that case. TypeHandler sets it to
	 * the first department as soon as the list loads.
	 */
	private long deptId = 0;
	private String deptName;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this); 
		// Android requires requestWindowFeature before setContentView and setFeatureInt after it.
		// The custom title's views are then found through getWindow().
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.zygl_temp_add);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView top_title = (TextView) getWindow().findViewById(R.id.top_title);
		top_title.setText("新增临时作业报备");
		sendButton = (Button) findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);
		//获取屏幕宽高
		WindowManager wm = this.getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		// initUI must run first because the methods after it use the view fields. initPop must run
		// before the options arrive, because TypeHandler wraps popView in the PopupWindow.
		initUI();
		photo();
		initPop();
		initData();
		event();
		getData();
	}
	
	/**
	 * Shows the loading overlay and issues a GET with no parameters. TypeHandler receives the
	 * reply and hides the overlay.
	 */
	private void getData(){
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, Object> map = new HashMap<String, Object>();
		new AsyncHttpHelper<NameList>(this,TypeHandler,"/zuoyeBaobeiOption",NameList.class,map).doGet();
	}
	
	/**
	 * Inflates the popup layout once and wires its two buttons. The PopupWindow itself is created
	 * later in TypeHandler, so popWindow stays null until the options have loaded.
	 */
	private void initPop(){
		popView = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
		popListView = (ListView4ScrollView) popView
				.findViewById(R.id.listview_pop);

		confirmButton = (Button) popView.findViewById(R.id.v);
		confirmButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				// Restores the full window opacity that setPop lowered to 0.3 when it showed the
				// popup.
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});

		cancelButton = (Button) popView.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}
	
	private void event() {
		btn_choose_dept.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// setPop returns without showing anything while popWindow is still null.
				setPop();
			}
		});
		
		// The handlers below use drawable2 to mark the selected state and drawable1 for the
		// unselected one. setCompoundDrawables draws nothing unless bounds are set, so both get
		// their intrinsic size here.
		final Drawable drawable1 = getResources().getDrawable(R.drawable.yq);
		drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
		final Drawable drawable2 = getResources().getDrawable(R.drawable.dag);
		drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
		
		// btn_yes and btn_no act as a radio pair setting isCyvirex to 1 or 0. btn_Baocun toggles
		// isBaocun between 0 and 1.
		btn_yes.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				btn_yes.setCompoundDrawables(drawable2, null, null, null);
				btn_no.setCompoundDrawables(drawable1, null, null, null);
				isCyvirex = 1;
			}
		});
		
		btn_no.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				btn_yes.setCompoundDrawables(drawable1, null, null, null);
				btn_no.setCompoundDrawables(drawable2, null, null, null);
				isCyvirex = 0;
			}
		});
		
		btn_choose.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The current lists travel as Serializable extras. The user's pick comes back in
				// onActivityResult under RequestCode2.
				Intent intent = new Intent(TemporaryAddActivity.this, ZYShiXiangActivity.class);
				intent.putExtra("nameList1", (Serializable)nameItem1);
				intent.putExtra("nameList2", (Serializable)nameItem2);
				startActivityForResult(intent, RequestCode2);
			}
		});
		
		btn_Baocun.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(isBaocun == 0){
					isBaocun =1;
					btn_Baocun.setCompoundDrawables(drawable2, null, null, null);
				}else{
					isBaocun = 0;
					btn_Baocun.setCompoundDrawables(drawable1, null, null, null);
				}
			}
		});
		
		zybb_btn_submit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in order: department first, then the trimmed name. Price and
				// description are optional.
				if(deptId == 0){
					Toast.makeText(TemporaryAddActivity.this, "请选择所属清洁组", Toast.LENGTH_SHORT).show();
					return;
				}
				if(TextUtils.isEmpty(ed_name.getText().toString().trim())){
					Toast.makeText(TemporaryAddActivity.this, "请填写事项名称", Toast.LENGTH_SHORT).show();
					return;
				}
				// With a network, the user confirms and sendSubmit posts the form. Without one,
				// the dialog offers saveMessage to store the form for later sending.
				if(NetworkUtils.isAvailable(TemporaryAddActivity.this)){
					final SelfDialog selfDialog = new SelfDialog(TemporaryAddActivity.this);
					selfDialog.setTitle("确认提交");
					selfDialog.setMessage("确定要提交吗？");
					selfDialog.setYesOnclickListener("确定",
							new SelfDialog.onYesOnclickListener() {
								@Override
								public void onYesClick() {
									sendSubmit();
									selfDialog.dismiss();
								}
							});
					selfDialog.setNoOnclickListener("取消",
							new SelfDialog.onNoOnclickListener() {
								@Override
								public void onNoClick() {
									selfDialog.dismiss();
								}
							});
					selfDialog.show();
				}else{
					final SelfDialog selfDialog = new SelfDialog(TemporaryAddActivity.this);
					selfDialog.setTitle("保存确认");
					selfDialog.setMessage("网络信号差，保存并延后发送？");
					selfDialog.setYesOnclickListener("是",
							new SelfDialog.onYesOnclickListener() {
								@Override
								public void onYesClick() {
									saveMessage();
									selfDialog.dismiss();
								}
							});
					selfDialog.setNoOnclickListener("否",
							new SelfDialog.onNoOnclickListener() {
								@Override
								public void onNoClick() {
									selfDialog.dismiss();
								}
							});
					selfDialog.show();
				}
			}
		});
	}
	
	/**
	 * Wires the three photo slots the same way. Tapping an image resets resultOkCount, builds the
	 * output URI for that slot and starts the camera with that slot's request code.
	 */
	private void photo(){
		//照相
		del1.setOnClickListener(delImg);
		img1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				resultOkCount = 0;
				imageUri1 = Uri.fromFile(fileUri1);
				// From Android M on, the camera gets a content URI from FileProvider, and on
				// earlier versions a plain file URI.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					String authority = "com.jieguanyi.fileprovider";
					imageUri1 = FileProvider.getUriForFile(TemporaryAddActivity.this, authority, fileUri1);
				}
				PhotoUtils.takePicture(TemporaryAddActivity.this, imageUri1, CODE_CAMERA_REQUEST1);
			}
		});
		
		del2.setOnClickListener(delImg);
		img2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				resultOkCount = 0;
				imageUri2 = Uri.fromFile(fileUri2);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					String authority = "com.jieguanyi.fileprovider";
					imageUri2 = FileProvider.getUriForFile(TemporaryAddActivity.this, authority, fileUri2);
				}
				PhotoUtils.takePicture(TemporaryAddActivity.this, imageUri2, CODE_CAMERA_REQUEST2);
			}
		});
		
		del3.setOnClickListener(delImg);
		img3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				resultOkCount = 0;
				imageUri3 = Uri.fromFile(fileUri3);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					String authority = "com.jieguanyi.fileprovider";
					imageUri3 = FileProvider.getUriForFile(TemporaryAddActivity.this, authority, fileUri3);
				}
				PhotoUtils.takePicture(TemporaryAddActivity.this, imageUri3, CODE_CAMERA_REQUEST3);
			}
		});
	}
	/**
	 * One listener serves all three delete buttons and picks the slot by view id, with any id
	 * other than del1 or del2 treated as slot 3. Clearing the flag drops the slot from submit and
	 * save, then the thumbnail is reset, the button hidden and the compressed file removed.
	 */
	private OnClickListener delImg = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.jiancha_del1){
				is_shoot1 = false;
				img1.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del1.setVisibility(View.GONE);
				deleteImage(filePath1);
			}else if(v.getId() == R.id.jiancha_del2){
				is_shoot2 = false;
				img2.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del2.setVisibility(View.GONE);
				deleteImage(filePath2);
			}else{
				is_shoot3 = false;
				img3.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del3.setVisibility(View.GONE);
				deleteImage(filePath3);
			}
		}
	};
	
	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		main_ry = (RelativeLayout) findViewById(R.id.main_ry);
		btn_choose_dept = (LinearLayout) findViewById(R.id.btn_choose_dept);
		tv_choose_dept = (TextView) findViewById(R.id.tv_choose_dept);
		btn_yes = (TextView) findViewById(R.id.btn_yes);
		btn_no = (TextView) findViewById(R.id.btn_no);
		btn_choose = (TextView) findViewById(R.id.btn_choose);
		btn_Baocun = (TextView) findViewById(R.id.btn_Baocun);
		ed_name = (EditText) findViewById(R.id.ed_name);
		zybb_add_name = (TextView) findViewById(R.id.zybb_add_name);
		zybb_add_allsum = (TextView) findViewById(R.id.zybb_add_allsum);
		zybb_add_content = (TextView) findViewById(R.id.zybb_add_content);
		ed_descriptions = (EditText) findViewById(R.id.ed_descriptions);
		ed_price = (EditText) findViewById(R.id.ed_price);
		zybb_btn_submit = (Button) findViewById(R.id.zybb_btn_submit);
		//照片
		img1 = (ImageView) findViewById(R.id.jiancha_img1);
		del1 = (ImageView) findViewById(R.id.jiancha_del1);
		img2 = (ImageView) findViewById(R.id.jiancha_img2);
		del2 = (ImageView) findViewById(R.id.jiancha_del2);
		img3 = (ImageView) findViewById(R.id.jiancha_img3);
		del3 = (ImageView) findViewById(R.id.jiancha_del3);
	}
	
	private void initData() {
	}
	
	/**
	 * 保存报备信息到本地数据库，待稍后发送
	*/
	private void saveMessage(){
		// The timestamp, to the second, works as the row key. If a row with the same time already
		// exists it is updated, otherwise a row is inserted. For example, two saves within the
		// same second leave one row holding the later data.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = formatter.format(new Date()); 
		Map<String,Object> map = new HashMap<String,Object>();
        map.put("time", time+"");
        map.put("deptName", HappyApp.manageDeptName+"");
    	map.put("userName", HappyApp.userName+"");
        // The department chosen in the form is stored under cleanId and cleanName, while the
        // user's own department from HappyApp goes under deptName.
        map.put("cleanId", deptId+"");
    	map.put("cleanName", deptName+"");
        map.put("isCyvirex", isCyvirex+"");
        map.put("name", ed_name.getText().toString()+"");
        map.put("isBaocun", isBaocun+"");
        map.put("descriptions", ed_descriptions.getText().toString()+"");
        // Only slots that hold a compressed photo store a path; the others store null.
        map.put("file1", is_shoot1 ? filePath1 : null);
        map.put("file2", is_shoot2 ? filePath2 : null);
        map.put("file3", is_shoot3 ? filePath3 : null);
        // A blank price is stored as "0", matching what sendSubmit sends.
        if(TextUtils.isEmpty(ed_price.getText().toString())){
        	 map.put("price", 0+"");
        }else{
        	 map.put("price", ed_price.getText().toString()+"");
        }
        map.put("dataId", 0 + "");
        // Records the same endpoint that sendSubmit posts to, next to the form fields.
        map.put("url", "/addLinshiZuoyeBaobei");
		SQLiteDatabase db = new DatabaseHelper(this, "chidao").getWritableDatabase();
		Cursor cursor = db.query("zuoye", new String[] { "time" }, "time=?", new String[] {time}, null, null, null, null);
		if (cursor == null || !cursor.moveToFirst() || cursor.getString(cursor.getColumnIndex("time")) == null) { 
	        DbHelper.insert(TemporaryAddActivity.this,"zuoye", map);
		} else {
			DbHelper.update(TemporaryAddActivity.this, "zuoye", map, "time=?", new String[] { time });
		}
		if (!cursor.isClosed()) { 
			cursor.close();
		}
		db.close();
		Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
		finish();
	}
	
	/**
	 * 提交临时作业报备
	 */
	private boolean sendSubmit() {
		// A second tap arriving too soon after the first sends nothing. The caller ignores the
		// return value, and both paths return false.
		if (Util.isFastDoubleClick()) {
			return false;
		}
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> fileData = null;
		// fileData stays null when no photo is flagged. Otherwise it gets one key per flagged
		// slot; for example, with slots 1 and 3 shot it holds file1 and file3 only.
		if(is_shoot1 || is_shoot2 || is_shoot3){
			fileData = new HashMap<String, String>();
			if(is_shoot1){
				fileData.put(""+"file1", filePath1);
			}
			if(is_shoot2){
				fileData.put(""+"file2", filePath2);
			}
			if(is_shoot3){
				fileData.put(""+"file3", filePath3);
			}
	    }
		Map<String, String> map = new HashMap<String, String>();
		// The request names the chosen group deptId, while saveMessage stores the same value as
		// cleanId.
		map.put("deptId", deptId+"");
		map.put("isCyvirex", isCyvirex+"");
		map.put("name", ed_name.getText().toString()+"");
		map.put("descriptions", ed_descriptions.getText().toString()+"");
		if(TextUtils.isEmpty(ed_price.getText().toString())){
        	 map.put("price", 0+"");
        }else{
        	 map.put("price", ed_price.getText().toString()+"");
        }
		map.put("isBaocun", isBaocun+"");
		new AsyncHttpHelper<Empty_>(this,handlerAdd,"/addLinshiZuoyeBaobei",Empty_.class,map,fileData).doPostMultipart();
		return false;
	}
	
	/**
	 * Hides the overlay first. A missing "result" means the request failed, and the bundle's
	 * errorNum and msg go to alarmError. Otherwise it stores the lists, preselects the first
	 * department, builds one popup row per department and creates the PopupWindow.
	 */
	private Handler TypeHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			NameList nameList = (NameList) b.getSerializable("result");
			if(nameList == null){
				int errorNum = b.getInt("errorNum");
				String errorMsg = b.getString("msg");
				alarmError(errorNum,errorMsg);
			}else{
				nameItem1 = nameList.getNameList1();
				nameItem2 = nameList.getNameList2();
				deptList = nameList.getDeptList();
				List<Map<String, Object>> popList = new ArrayList<Map<String, Object>>();
				Map<String, Object> map;
				if(deptList != null && !deptList.isEmpty()){
					// Preselecting the first department lets the form pass the deptId check
					// without opening the popup.
					deptId = (int) deptList.get(0).getDataId();
					deptName = deptList.get(0).getName();
					tv_choose_dept.setText(deptName);
			    	//View pop弹窗
					for (int i = 0; i < deptList.size(); i++) {
						NameItem item = deptList.get(i);
				    	map = new HashMap<String, Object>();
						map.put("view1", item.getName());
						popList.add(map);
					}
			    }
				// The popup height depends on the count. With 5 departments it is screenHeight /
				// 3; with 2 it wraps its content.
				if(deptList != null && deptList.size()>3){
					popWindow = new PopupWindow(popView, screenWidth,screenHeight / 3);
				}else{
					popWindow = new PopupWindow(popView, screenWidth,LayoutParams.WRAP_CONTENT);
				}
				// Each row map has only the "view1" key, and that key is bound to R.id.tv_view in
				// pop_list_item.
				popAdapter = new SimpleAdapter(TemporaryAddActivity.this, popList,R.layout.pop_list_item, new String[] { "view1" },new int[] { R.id.tv_view }) {};
				popListView. setAdapter(popAdapter);
				popListView.setOnItemClickListener(new OnItemClickListener() {
	                @Override
	                public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long id) {
	                	// popList was built in deptList order, so the clicked position indexes
	                	// deptList directly.
	                	deptId = (int) deptList.get(pos).getDataId();
	                	deptName = deptList.get(pos).getName();
	                	tv_choose_dept.setText(deptName);
	    				popWindow.dismiss();
	    				WindowManager.LayoutParams lp = getWindow().getAttributes();
	    				lp.alpha = 1f;
	    				getWindow().setAttributes(lp);
	    			}
	            });
			}
		};
	};
	
	/**
	 * A null result is treated as a failed post and leads to the same save-for-later dialog as the
	 * offline path. On success the compressed photos are deleted and the screen closes.
	 */
	private Handler handlerAdd = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Empty_ empty = (Empty_) msg.getData().getSerializable("result");
			if (empty == null) {
				final SelfDialog selfDialog = new SelfDialog(TemporaryAddActivity.this);
				selfDialog.setTitle("保存确认");
				selfDialog.setMessage("网络信号差，保存并延后发送？");
				selfDialog.setYesOnclickListener("是",
						new SelfDialog.onYesOnclickListener() {
							@Override
							public void onYesClick() {
								saveMessage();
								selfDialog.dismiss();
							}
						});
				selfDialog.setNoOnclickListener("否",
						new SelfDialog.onNoOnclickListener() {
							@Override
							public void onNoClick() {
								selfDialog.dismiss();
							}
						});
				selfDialog.show();
			} else {
				if(is_shoot1){
					deleteImage(filePath1);
				}
				if(is_shoot2){
					deleteImage(filePath2);
				}
				if(is_shoot3){
					deleteImage(filePath3);
				}
				Toast.makeText(TemporaryAddActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
				finish();
			}
		};
	};
	
	private OnClickListener backPage = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			finish();
		}
	};
	
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Error 3 only shows the message. Error 4 shows it and opens LoginActivity once the user
	 * presses OK. Any other code shows nothing.
	 */
	public void alarmError(int errorNum,String msg) {
		if(errorNum == 3){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		}else if(errorNum == 4){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							//用户未登录
							Intent intent = new Intent(TemporaryAddActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
		return;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == RequestCode2){
			// When no data comes back, the current lists and the typed name stay as they are.
			if(data != null){
				// The old lists are emptied before the returned copies replace them.
				if(nameItem1 != null){
					nameItem1.clear();
				}
				if(nameItem2 != null){
					nameItem2.clear();
				}
				nameItem1 = (List<NameItem>) data.getSerializableExtra("nameList1");
				nameItem2 = (List<NameItem>) data.getSerializableExtra("nameList2");
				// list2 is scanned after list1 and each chosen item overwrites the field, so the
				// last chosen item wins. For example, with a choice in both lists, ed_name ends up
				// with the one from list2.
				for(int i=0;nameItem1 != null && i<nameItem1.size();i++){
    				if(nameItem1.get(i).isChoose()){
    					ed_name.setText(nameItem1.get(i).getName());
    				}
    			}
    			for(int i=0;nameItem2 != null && i<nameItem2.size();i++){
    				if(nameItem2.get(i).isChoose()){
    					ed_name.setText(nameItem2.get(i).getName());
    				}
    			}
			}
		}
		
		if(resultCode == RESULT_OK){
			resultOkCount += 1;
		}else{
			resultOkCount = 0;
		}
		
		// Only the block whose request code matches runs. Besides RESULT_OK, a result code equal
		// to that slot's own request code is also accepted. The slot is marked as shot only once
		// compression succeeds.
		if((resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST1) && requestCode == CODE_CAMERA_REQUEST1) {
			cropImageUri1 = Uri.fromFile(fileCropUri1);
			// The decoded bitmap only checks that the camera left a readable image. withLS
			// compresses the raw file itself, not this bitmap.
			Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri1, this);
			if (bitmap != null) {
				withLS(fileUri1,1);
			}
		}
		if((resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST2) && requestCode == CODE_CAMERA_REQUEST2) {
			cropImageUri2 = Uri.fromFile(fileCropUri2);
			Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri2, this);
			if (bitmap != null) {
				withLS(fileUri2,2);
			}
		}
		 
		if((resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST3) && requestCode == CODE_CAMERA_REQUEST3) {
			cropImageUri3 = Uri.fromFile(fileCropUri3);
			Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri3, this);
			if (bitmap != null) {
				withLS(fileUri3,3);
			}
		}
	}
	
	/**
	 * Compresses the photo on Luban's asynchronous path into getPath(), and Luban leaves images
	 * under 100 KB as they are. On success the slot picNo gets its path and flag, the thumbnail
	 * loads through Glide and the delete button appears. onStart and onError are empty, so a
	 * failed compression leaves the slot unmarked.
	 */
	private void withLS (File imgPath,final int picNo){
        Luban.with(this)
                .load(imgPath)
                .ignoreBy(100)   
                .setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
					@Override
					public void onSuccess(File file) {
						if(picNo==1){
							filePath1 = file.getAbsolutePath();
							is_shoot1 = true;
							Glide.with(TemporaryAddActivity.this).load(filePath1).into(img1);
							del1.setVisibility(View.VISIBLE);
						}else if(picNo == 2){
							filePath2 = file.getAbsolutePath();
							is_shoot2 = true;
							Glide.with(TemporaryAddActivity.this).load(filePath2).into(img2);
							del2.setVisibility(View.VISIBLE);
						}else if(picNo == 3){
							filePath3 = file.getAbsolutePath();
							is_shoot3 = true;
							Glide.with(TemporaryAddActivity.this).load(filePath3).into(img3);
							del3.setVisibility(View.VISIBLE);
						}
					}
					
					@Override
					public void onStart() {
					}
					
					@Override
					public void onError(Throwable e) {
					}
                }).launch();
	}
	
	/**
	 * mkdirs returns false when the directory already exists. Its result is ignored and the path
	 * is returned either way.
	 */
	private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/jieguanyi/zy/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }
	
	/**
	 * Shows the popup at the bottom of main_ry and dims the window to 0.3 alpha. The dismiss
	 * listener restores full opacity however the popup closes. The background drawable lets the
	 * focusable popup close on an outside touch.
	 */
	private void setPop(){
		//View pop弹窗 点击选择部门按钮
		if(popWindow == null){
			return;
		}
		popWindow.setFocusable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp); 

        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
            @Override
            public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
            }
        });
	}
	
	/**
	 * Required by the OnClickListener interface. Every view here gets its own listener, so this
	 * method stays empty.
	 */
	@Override
	public void onClick(View view) {}
	
	
	//删除图片
	private boolean deleteImage(String dataPath) {
		 boolean deleteState = false;
		 ContentResolver resolver = getContentResolver();
		 Cursor cursor = MediaStore.Images.Media.query(resolver,
				 MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				 new String[] { MediaStore.Audio.Media._ID },
				 MediaStore.Images.Media.DATA + "=?",
				 new String[] { dataPath }, null);
		 if (cursor != null && cursor.moveToFirst()) {
			 long id = cursor.getLong(0);
			 Uri deleteUri = ContentUris.withAppendedId((MediaStore.Images.Media.EXTERNAL_CONTENT_URI), id);
			 int count = getContentResolver().delete(deleteUri, null, null);
			 if (count == 1) {
				 deleteState=true;
			 }
		 } else {
			 File file = new File(dataPath);
			 deleteState = file.delete();
		 }
		 return deleteState;
	}
}
