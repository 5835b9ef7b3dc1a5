/*
 * Runs a form screen for filing a new expense claim. It then submits the claim with up to three
 * photos as a multipart POST. On start it GETs "/feeOddNum", and handlerOddNum fills in the claim
 * number, department and user, and builds the type picker popup. A photo slot is taken in this
 * order: tapping it sets isPho, init_permission checks permissions, initPho launches the camera,
 * onActivityResult receives the shot, and withLS compresses it. Only after compression succeeds
 * are that slot's filePathN and is_shootN set. sendSubmit validates the fields and posts to
 * "/feiYongApplyAdd" with only the flagged slots. handlerAdd closes the screen on success.
 */
package com.priledor.view.feiyong;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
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

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.control.diy.CashierInputFilter;
import com.control.diy.ImageFactory;
import com.control.diy.ListView4ScrollView;
import com.control.diy.PhotoUtils;
import com.belrara.model.Empty_;
import com.belrara.model.NameItem;
import com.belrara.model.OddNum;
import com.jieguanyi.R;
import com.priledor.view.ChooseDeptName;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FeeApplyAdd extends Activity {

	private Button confirmButton, cancelButton1;
	private Button sendButton;
	private TextView danhao;
	private EditText name, money;
	private EditText description;
	private Button btn_ok;
	private RadioButton backButton;
	private TextView deptname, leixing;
	/**
	 * Request code for FeeChooseActivity. onActivityResult matches on it to read back the chosen
	 * deptId and deptName.
	 */
	private int RequestCode = 888;
	private SelfOnlyDialog selfOnlyDialog;
	private SelfDialog selfDialog;
	private ListView4ScrollView  popListView1;
	private SimpleAdapter  popAdapter1;
	private View popView1 = null;
	private PopupWindow popWindow1;
	private RelativeLayout main_ry;
	private LinearLayout loadImgLinear;
	private TextView action_real_name;

	private String typeName;
	/**
	 * Each photo slot has its own request code, so onActivityResult can tell which slot the camera
	 * result belongs to.
	 */
	private static final int CODE_CAMERA_REQUEST1 = 0XA1;  //拍照
	private static final int CODE_CAMERA_REQUEST2 = 0XB1;  //拍照
	private static final int CODE_CAMERA_REQUEST3 = 0XC1;  //拍照
	private String path = "/sdcard/";
	private String filePath1 = null;  //压缩后图片路径
	private ImageView img1,del1;
	/**
	 * is_shootN decides whether sendSubmit attaches filePathN. withLS's onSuccess sets it to true,
	 * and delImg sets it back to false.
	 */
	private boolean is_shoot1 = false;
	private String filePath2 = null;  //压缩后图片路径
	private ImageView img2,del2;
	private boolean is_shoot2 = false;
	private String filePath3 = null;  //压缩后图片路径
	private ImageView img3,del3;
	private boolean is_shoot3 = false;
	/**
	 * Each slot writes to a fixed file name in external storage. A new shot in the same slot
	 * overwrites the previous capture.
	 */
	private File fileUri1 = new File(Environment.getExternalStorageDirectory().getPath() +"/photo1.jpg");
	private File fileCropUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo1.jpg");
	private Uri imageUri1;
	private Uri cropImageUri1;
	private File fileUri2 = new File(Environment.getExternalStorageDirectory().getPath() +"/photo2.jpg");
	private File fileCropUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo2.jpg");
	private Uri imageUri2;
	private Uri cropImageUri2;
	private File fileUri3 = new File(Environment.getExternalStorageDirectory().getPath() +"/photo3.jpg");
	private File fileCropUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo3.jpg");
	private Uri imageUri3;
	private Uri cropImageUri3;
	public static String examineUid = "";
	public static String examineRealName = "";
	private List<NameItem> deptList;
	private List<NameItem> nameList;
	private long deptId = 0;
	private String deptName = "";
	private int typeId = 0;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Each initPho branch resets this to 0, and nothing in this class reads it.
	 */
	private int photoState = 0;
	/**
	 * Slot index 1 to 3 of the image last tapped. It must survive the permission round trip,
	 * because initPho reads it only after permissions are granted, possibly from
	 * onRequestPermissionsResult.
	 */
	private int isPho = 1;
	/*********************************权限控制*********************************/
	private boolean mShowRequestPermission = true;//用户是否禁止权限
	//manifest中权限集合
	private String[] permissions = new String[]{
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA
	};

	/**
	 * Receives the AsyncHttpHelper result for "/feeOddNum" on the main thread. The Bundle carries
	 * a serializable "result", or on failure an "errorNum" and a "msg".
	 */
	private Handler handlerOddNum = new Handler() {
		public void handleMessage(Message msg) {
			// The loading overlay is hidden first, so it clears on success and on failure alike.
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			if (data == null) {
				return;
			}
			OddNum result = (OddNum) data.getSerializable("result");
			if (null == result) {
				int errorNum = data.getInt("errorNum");
				String message = data.getString("msg");
				alarmError(errorNum, message);
				return;
			}
			// The server's number is shown with a "B" prefix, for example 1024 shows as "B1024".
			danhao.setText("B"+result.getOdd_num());
			deptName = HappyApp.DeptName;
			deptId = HappyApp.deptId;
			deptname.setText(deptName);
			action_real_name.setText(HappyApp.realName);
			// These lists decide what the project and type click handlers in initClick allow. A
			// null or empty list makes them show a "nothing to choose" dialog instead.
			deptList = result.getDeptList();
			nameList = result.getNameList();
			// popWindow1 is created only here, and only for a non-empty type list. The leixing
			// click calls setPop only when nameList is non-empty, so setPop never runs before this
			// point.
			if(nameList != null && !nameList.isEmpty()){
				// Each type name goes into a one-entry map under "view1", which the SimpleAdapter
				// below binds to R.id.tv_view.
				List<Map<String, String>> data1 = new ArrayList<Map<String, String>>();
				if(nameList!=null) {
					for (int i = 0; i < nameList.size(); i++) {
						NameItem sc = nameList.get(i);
						Map<String, String> map = new HashMap<String, String>();
						map.put("view1", sc.getName());
						data1.add(map);
					}
				}

				// Long lists are capped at a third of the screen height and short ones wrap their
				// content. For example, five types on a 1920 px tall screen give a 640 px popup.
				if(nameList.size()>3){
					popWindow1 = new PopupWindow(popView1,screenWidth,screenHeight/3);
				}else{
					popWindow1 = new PopupWindow(popView1,screenWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
				}
				popAdapter1 = new SimpleAdapter(
						FeeApplyAdd.this,
						data1,
						R.layout.pop_list_item,
						new String[] {"view1"},
						new int[]{R.id.tv_view}){
					@Override
					public View getView(final int position, View convertView, ViewGroup parent) {
						return super.getView(position, convertView, parent);
					}
				};
				popListView1.setAdapter(popAdapter1);
				popListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Picking a row stores the type id sent as "typeId" on submit, and its
						// name fills leixing, which sendSubmit checks for non-empty. The dim is
						// then undone by hand, alongside the dismiss listener from setPop.
						typeId = (int) nameList.get(position).getDataId();
						typeName = nameList.get(position).getName();
						leixing.setText(typeName);
						popWindow1.dismiss();
						WindowManager.LayoutParams lp = getWindow().getAttributes();
						lp.alpha = 1.0f;
						getWindow().setAttributes(lp);
					}
				});
			}
		}
	};
	/**
	 * Receives the result of the submit POST. A null result goes to alarmError. Otherwise a
	 * success toast is shown and the screen finishes through pack.
	 */
	private Handler handlerAdd = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			Empty_ result = (Empty_) data.getSerializable("result");
			if (null == result) {
				int errorNum = data.getInt("errorNum");
				String message = data.getString("msg");
				alarmError(errorNum, message);
				return;
			}
			Toast.makeText(FeeApplyAdd.this, "新增申请成功", Toast.LENGTH_SHORT).show();
			pack();
		}
	};


	/**
	 * requestWindowFeature must be called before setContentView, and setFeatureInt after it; this
	 * is how the custom title bar is installed. The init calls then run in order, because setPopD,
	 * photo and initClick all use views found in initUI.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.fee_apply_add);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		((TextView) getWindow().findViewById(R.id.top_title)).setText("报销申请");
		sendButton = (Button) getWindow().findViewById(R.id.top_caozuo);
		sendButton.setText("保存");
		// The title bar's action button is labelled but hidden; submitting goes through btn_ok
		// instead.
		sendButton.setVisibility(View.INVISIBLE);
		//获取手机屏幕宽高
		WindowManager wm = this.getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		initUI();
		setPopD();
		getData();
		photo();
		initClick();
	}
	private void initUI(){
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		main_ry = (RelativeLayout) findViewById(R.id.main_ry);
		danhao = (TextView) findViewById(R.id.danhao);
		name = (EditText) findViewById(R.id.name);
		deptname = (TextView) this.findViewById(R.id.deptname);
		money = (EditText) this.findViewById(R.id.money);
		btn_ok = (Button) findViewById(R.id.ok);
		leixing = (TextView) this.findViewById(R.id.leixing);
		// A phone keypad is used so digits and "." are easy to type. CashierInputFilter then
		// limits what is accepted, and a watcher in initClick also trims the decimals.
		money.setInputType(InputType.TYPE_CLASS_PHONE);
		description = (EditText) findViewById(R.id.description);
		LinearLayout linear1 = (LinearLayout) findViewById(R.id.linear1);
		// This opens ChooseDeptName with plain startActivity, so nothing comes back to
		// onActivityResult from it.
		linear1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(FeeApplyAdd.this, ChooseDeptName.class);
				startActivity(intent);
			}
		});
		img1 = (ImageView) findViewById(R.id.img1);
		del1 = (ImageView) findViewById(R.id.del1);
		img2 = (ImageView) findViewById(R.id.img2);
		del2 = (ImageView) findViewById(R.id.del2);
		img3 = (ImageView) findViewById(R.id.img3);
		del3 = (ImageView) findViewById(R.id.del3);
		action_real_name = (TextView) findViewById(R.id.action_real_name);
		//对现金框进行逻辑判断
		InputFilter[] filters={new CashierInputFilter()};
		money.setFilters(filters);
	}
	/**
	 * 点击事件
	 */
	private void initClick(){
		deptname.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With no departments loaded, a dialog explains there is nothing to choose.
				// Otherwise FeeChooseActivity opens with the current deptId and deptName, and the
				// choice comes back under RequestCode.
				if (deptList == null || deptList.isEmpty()) {
					selfOnlyDialog = new SelfOnlyDialog(FeeApplyAdd.this);
					selfOnlyDialog.setTitle("提示");
					selfOnlyDialog.setMessage("没有报销项目可以选择");
					selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
				} else {
					Intent intent = new Intent(FeeApplyAdd.this, FeeChooseActivity.class);
					intent.putExtra("deptId", deptId);
					intent.putExtra("deptName", deptName);
					startActivityForResult(intent, RequestCode);
				}
			}
		});
		leixing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (nameList == null || nameList.isEmpty()) {
					selfOnlyDialog = new SelfOnlyDialog(FeeApplyAdd.this);
					selfOnlyDialog.setTitle("提示");
					selfOnlyDialog.setMessage("没有报销类型可以选择");
					selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
				} else {
					setPop();
				}
			}
		});
		money.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Keeps at most two digits after the decimal point. Text with no dot (index -1) or
				// a leading dot (index 0) is left alone. For "12.345", posDot is 2 and three
				// digits follow, so the character at index 5 is deleted, giving "12.34". The edit
				// re-enters this method, which trims again until two digits remain.
				String temp=editable.toString();
				int posDot=temp.indexOf(".");
				if(posDot<=0) return;
				if(temp.length()-posDot-1>2)
				{
					editable.delete(posDot+3,posDot+4);
				}
			}
		});
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The regex matches only when the whole text is a single ".", so only that exact
				// input gets the amount toast. Every other input goes to the confirm dialog, and
				// sendSubmit does the field checks.
				String mon = money.getText().toString();
				Pattern p = Pattern.compile("\\.");
				Matcher m=p.matcher(mon);
				if(m.matches()){
					Toast.makeText(FeeApplyAdd.this, "请输入正确金额", Toast.LENGTH_SHORT).show();
				}else{
					final SelfDialog selfDialog = new SelfDialog(FeeApplyAdd.this);
					selfDialog.setTitle("提交确认");
					selfDialog.setMessage("确定提交吗?");
					selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
						@Override
						public void onYesClick() {
							sendSubmit();
							selfDialog.dismiss();
						}
					});
					selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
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
	 * 报销类型
	 */
	private void setPopD(){
		popView1 = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
		popListView1 = (ListView4ScrollView) popView1.findViewById(R.id.listview_pop);
		confirmButton = (Button) popView1.findViewById(R.id.v);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popWindow1.dismiss();
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});
		cancelButton1 = (Button) popView1.findViewById(R.id.cancelButton);
		cancelButton1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				popWindow1.dismiss();
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});
	}
	/**
	 * 图片处理
	 */
	private void photo(){
		del1.setOnClickListener(delImg);
		img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isPho = 1;
				init_permission();
			}
		});
		del2.setOnClickListener(delImg);
		img2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isPho = 2;
				init_permission();

			}
		});
		del3.setOnClickListener(delImg);
		img3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isPho = 3;
				init_permission();
			}
		});
	}
	/**图片处理*/
	private View.OnClickListener delImg = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if(view.getId()==R.id.del1){
				is_shoot1 = false;
				img1.setImageBitmap(ImageFactory.loadResBitmap("",25));
				del1.setVisibility(View.GONE);
			}else if(view.getId()==R.id.del2){
				is_shoot2 = false;
				img2.setImageBitmap(ImageFactory.loadResBitmap("",25));
				del2.setVisibility(View.GONE);
			}else{
				is_shoot3 = false;
				img3.setImageBitmap(ImageFactory.loadResBitmap("",25));
				del3.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * 获取初始数据
	 */
	private void getData(){
		// The "type" value "1" is sent as a query parameter, and the response arrives in
		// handlerOddNum.
		Map<String, String> params = new HashMap<String, String>();
		params.put("type","1");
		AsyncHttpHelper<OddNum> asyncHttpHelper = new AsyncHttpHelper<OddNum>(this,
				handlerOddNum, "/feeOddNum", OddNum.class,params);
		asyncHttpHelper.doGet();
	}
	/**
	 * 提交申请
	 */
	private boolean sendSubmit() {
		String neam = name.getText() + "";
		String mon = money.getText() + "";
		String description = this.description.getText() +"";
		if(deptname.getText().length() == 0){
			selfOnlyDialog = new SelfOnlyDialog(FeeApplyAdd.this);
			selfOnlyDialog.setTitle("提示");
			selfOnlyDialog.setMessage("请选择报销项目");
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		}
		if(leixing.getText().length() == 0){
			selfOnlyDialog = new SelfOnlyDialog(FeeApplyAdd.this);
			selfOnlyDialog.setTitle("提示");
			selfOnlyDialog.setMessage("请选择报销类型");
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		}
		if(neam.length() == 0){
			selfOnlyDialog = new SelfOnlyDialog(FeeApplyAdd.this);
			selfOnlyDialog.setTitle("提示");
			selfOnlyDialog.setMessage("请填写报销名称");
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		}
		if(mon.length() == 0){
			selfOnlyDialog = new SelfOnlyDialog(FeeApplyAdd.this);
			selfOnlyDialog.setTitle("提示");
			selfOnlyDialog.setMessage("请填写报销金额");
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		}
		// The double-click guard runs after validation, so repeated taps on an invalid form still
		// show the dialog. A quick repeat of a valid submit is dropped before a second request
		// starts.
		if (Util.isFastDoubleClick()) {
			return false;
		}
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		// fileParams stays null when no slot is flagged. Otherwise only flagged slots are added.
		// For example, photos in slots 1 and 3 give {"file1": filePath1, "file3": filePath3}.
		Map<String, String> fileParams = null;
		if(is_shoot1||is_shoot2||is_shoot3){
			fileParams = new HashMap<String, String>();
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
		params.put("name", neam);
		params.put("money", mon);
		// The numeric ids are sent as decimal strings. deptId comes from HappyApp or the
		// FeeChooseActivity result, and typeId from the popup click.
		params.put("deptId",deptId+"");
		params.put("typeId", typeId +"");
		params.put("description", description);
		AsyncHttpHelper<Empty_> asyncHttpHelper = new AsyncHttpHelper<Empty_>(this,
				handlerAdd, "/feiYongApplyAdd", Empty_.class,
				params, fileParams);
		asyncHttpHelper.doPostMultipart();
		return false;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Request code 2 retries the camera flow only if overlay permission is now held, and
		// otherwise shows a toast. Request code 3 retries it unconditionally.
		super.onActivityResult(requestCode, resultCode, intent);
		if(requestCode==2){
			if(Settings.canDrawOverlays(this)) {
				init_permission();
			}else{
				Toast.makeText(this,"请给“洁管易”应用权限授权",Toast.LENGTH_SHORT).show();
			}
		}else if(requestCode==3){
			init_permission();
		}

		// A project result is applied only when it carries a non-empty "deptName". Cancelling
		// FeeChooseActivity therefore keeps the previous selection.
		if (requestCode == RequestCode && intent != null && !TextUtils.isEmpty(intent.getStringExtra("deptName"))) {
			deptId = intent.getLongExtra("deptId", 0);
			deptname.setText(intent.getStringExtra("deptName"));
		}
		// Each block runs on RESULT_OK or on a result code equal to its own request code. The
		// switch then acts only if the request code matches that slot. Compression starts only if
		// the captured image decodes to a bitmap, and it reads the file, not the bitmap.
		if (resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST1) {
			switch (requestCode) {
				case CODE_CAMERA_REQUEST1:
					cropImageUri1 = Uri.fromFile(fileCropUri1);
					// is_shoot1 is set with filePath1 in withLS's onSuccess. The upload in
					// sendSubmit keys on the flag.
					Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri1,this);
					if(bitmap!=null) {
						withLS(fileUri1,1);    //压缩图片
					}
					return;
			}
		}
		if (resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST2) {
			switch (requestCode) {
				case CODE_CAMERA_REQUEST2:
					cropImageUri2 = Uri.fromFile(fileCropUri2);
					Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri2,this);
					if(bitmap!=null) {
						withLS(fileUri2,2);    //压缩图片
					}
					return;
			}
		}
		if (resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST3) {
			switch (requestCode) {
				case CODE_CAMERA_REQUEST3:
					cropImageUri3 = Uri.fromFile(fileCropUri3);
					Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri3,this);
					if(bitmap!=null) {
						withLS(fileUri3,3);    //压缩图片
					}
					return;
			}
		}
	}

	/**
	 * Only error codes 3 and 4 produce a dialog with the server message, and any other code is
	 * ignored. For code 4, confirming the dialog also opens LoginActivity.
	 */
	public void alarmError(int errorNum, String message) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(FeeApplyAdd.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(FeeApplyAdd.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(FeeApplyAdd.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}

	/**
	 * 退出页面
	 */
	private void pack() {
		FeeApplyAdd.this.finish();
	}

	/**
	 * 返回按钮触发
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			selfDialog = new SelfDialog(FeeApplyAdd.this);
			selfDialog.setTitle("提示");
			selfDialog.setMessage("退出此次编辑?");
			selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
				@Override
				public void onYesClick() {
					pack();
					selfDialog.dismiss();
				}
			});
			selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
				@Override
				public void onNoClick() {
					selfDialog.dismiss();
				}
			});
			selfDialog.show();
		}
	};
	/**
	 * 返回按钮触发
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			selfDialog = new SelfDialog(FeeApplyAdd.this);
			selfDialog.setTitle("提示");
			selfDialog.setMessage("退出此次编辑?");
			selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
				@Override
				public void onYesClick() {
					pack();
					selfDialog.dismiss();
				}
			});
			selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
				@Override
				public void onNoClick() {
					selfDialog.dismiss();
				}
			});
			selfDialog.show();
		}
		return true;
	}
	/**
	 * 设置popWindow的弹窗时屏幕背景虚化
	 */
	private void setPop(){
		// Focus plus a background drawable let the PopupWindow dismiss on an outside touch or
		// Back. The window is dimmed to 0.3 alpha while it shows, and the dismiss listener
		// restores 1.0 whichever way it closes.
		popWindow1.setFocusable(true);
		popWindow1.setBackgroundDrawable(new BitmapDrawable());
		popWindow1.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
		popWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * 获取sd卡高质量压缩图片目录
	 */
	private String getPath() {
		// mkdirs returns false when the folder already exists, and the path is returned either
		// way. Luban writes compressed output here.
		String path = Environment.getExternalStorageDirectory() + "/jieguanyi/image/";
		File file = new File(path);
		if (file.mkdirs()) {
		}
		return path;
	}
	/**
	 * 压缩图片
	 * */
	private void withLS(File file ,final int num){
		// Luban compresses in the background. ignoreBy(100) sets its size threshold in kilobytes,
		// below which the file is kept as is. The listener's num selects which slot receives the
		// output path.
		Luban.with(this)
				.load(file)
				.ignoreBy(100)
				.setTargetDir(getPath())
				.setCompressListener(new OnCompressListener() { //设置回调
					@Override
					public void onStart() {
						// 压缩开始前调用
					}
					@Override
					public void onSuccess(File file) {
						// 压缩成功后调用，返回压缩后的图片文件
						String name = file.getAbsolutePath();
						if(num == 1){
							filePath1 = name;
							is_shoot1 = true;//已拍照
							Glide.with(FeeApplyAdd.this).load(filePath1).into(img1);
							del1.setVisibility(View.VISIBLE);
						}else if(num == 2){
							filePath2 = name;
							is_shoot2 = true;//已拍照
							Glide.with(FeeApplyAdd.this).load(filePath2).into(img2);
							del2.setVisibility(View.VISIBLE);
						}else if(num == 3){
							filePath3 = name;
							is_shoot3 = true;//已拍照
							Glide.with(FeeApplyAdd.this).load(filePath3).into(img3);
							del3.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onError(Throwable e) {
						// 当压缩过程出现问题时调用

					}
				}).launch();    //启动压缩
	}

	/*************************************动态申请权限*************************************/
	private void init_permission(){
		// Below API 23 the camera opens at once. Otherwise the camera starts only when all three
		// permissions are already granted.
		if(getSdkVersionSix()){
			//创建一个mPermissionList，逐个判断哪些权限未授予，未授予的权限存储到mPermissionList中
			List<String> mPermissionList = new ArrayList<>();
			mPermissionList.clear();//清空没有通过的权限
			//逐个判断是否还有未通过的权限
			for (int i = 0;i<permissions.length;i++){
				if (ContextCompat.checkSelfPermission(this,permissions[i]) != PackageManager.PERMISSION_GRANTED){
					mPermissionList.add(permissions[i]);//添加还未授予的权限到mPermissionList中
				}
			}
			//申请权限
			if(mPermissionList.isEmpty()) {
				//说明权限都已经通过，可以直接拍照
				initPho();
			}else {
				//请求权限方法
				//这里的this不是上下文，是Activity对象！
				ActivityCompat.requestPermissions(this, mPermissionList.toArray(new String[mPermissionList.size()]), 101);
			}
		}else{
			initPho();
		}
	}
	//获取系统版本是否为6.0及以上
	public boolean getSdkVersionSix(){
		return  Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}
	//系统授权回调
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode){
			case 101:
				// The camera opens only when every requested permission was granted.
				if (Util.allGranted(grantResults)) {
					initPho();
				}else{
					final SelfDialog dialog = new SelfDialog(this);
					dialog.setTitle("提示");
					dialog.setMessage("拍照所需权限被禁止，请手动到设置去开启权限");
					dialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
						@Override
						public void onYesClick() {
							dialog.dismiss();
							//跳转到开启应用的设置界面
							Intent intent = new Intent();
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
								intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
								intent.setData(Uri.fromParts("package", getPackageName(), null));
							} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
								intent.setAction(Intent.ACTION_VIEW);
								intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
								intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
							}
							startActivity(intent);
						}
					});
					dialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
						@Override
						public void onNoClick() {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
		}
	}
	/**
	 * 初始化拍照对象
	 */
	private void initPho(){
		// isPho chooses the slot's target file and request code. The file Uri is replaced by a
		// FileProvider content Uri on API 23 and later. The camera writes to the slot's fixed
		// file, and onActivityResult routes the result by request code.
		if(isPho == 1){
			// 开始拍照
			photoState = 0;//修改状态
			imageUri1 = Uri.fromFile(fileUri1);
			//改变Uri，authority需与manifest中的一致
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
				imageUri1 = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", fileUri1);
			}
			PhotoUtils.takePicture(this,imageUri1,CODE_CAMERA_REQUEST1);
		}else if(isPho == 2){
			// 开始拍照
			photoState = 0;//修改状态
			imageUri2 = Uri.fromFile(fileUri2);
			//改变Uri，authority需与manifest中的一致
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
				imageUri2 = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", fileUri2);
			}
			PhotoUtils.takePicture(this,imageUri2,CODE_CAMERA_REQUEST2);
		}else if(isPho == 3){
			// 开始拍照
			photoState = 0;//修改状态
			imageUri3 = Uri.fromFile(fileUri3);
			//改变Uri，authority需与manifest中的一致
			if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
				imageUri3 = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", fileUri3);
			}
			PhotoUtils.takePicture(this,imageUri3,CODE_CAMERA_REQUEST3);
		}
	}
}
