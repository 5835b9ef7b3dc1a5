/*
 * Shows one work item passed in through the launching intent, lets the user attach up to three
 * camera photos, and posts a description plus those photos as a multipart request. Tapping a
 * thumbnail records its slot in isPho and then goes through the runtime permission check. The
 * check either launches the camera directly or does so from the permission callback. Each camera
 * result is decoded, written as a low-quality JPEG under path, shown in its slot, and marked with
 * that slot's is_shoot flag. sendSubmit reads those flags to choose which files to send, and
 * handlerAdd receives the server result.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zybb;

import android.Manifest;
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
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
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

import com.control.diy.ImageFactory;
import com.control.diy.PhotoUtils;
import com.belrara.model.Empty_;
import com.belrara.model.NewJianChaItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作业报备
 */
public class ZYBBAddActivity extends Activity implements OnClickListener{

	private RadioButton backButton;
	private Button sendButton;

	/**
	 * Item read from the "bean" extra; it supplies the name, monthly count and content shown on
	 * screen and the jianchaId sent on submit.
	 */
	private NewJianChaItem bean;

	private TextView zybb_add_name,zybb_add_allsum,zybb_add_content;
	private EditText ed_descriptions;
	private Button zybb_btn_submit;
	/**
	 * Each of the three slots pairs a thumbnail, which starts the camera, with a delete icon that
	 * is made visible only after that slot's photo is saved.
	 */
	private ImageView img1, del1,img2, del2,img3, del3;

	private Uri imageUri1, cropImageUri1;

	/**
	 * Request codes that tie each camera launch to its slot; onActivityResult matches requestCode
	 * against them, so the three values must stay distinct.
	 */
	private static final int CODE_CAMERA_REQUEST1 = 0xa1;
	private static final int CODE_CAMERA_REQUEST2 = 0xb1;
	private static final int CODE_CAMERA_REQUEST3 = 0xc1;
	/**
	 * Incremented on every RESULT_OK result and reset to 0 on any other result code and before
	 * each camera launch.
	 */
	private int resultCount = 0;

	private SelfOnlyDialog selfOnlyDialog;

	private LinearLayout loadImgLinear;
	/**
	 * Directory for the compressed uploads; slot N is written to path + "tempN.jpg".
	 */
	private String path = "/sdcard/";
	private String filePath1 = null;
	/**
	 * A slot's flag becomes true only after its JPEG was written, and only flagged slots are
	 * attached on submit; delete clears it but leaves filePath and the file as they are.
	 */
	private boolean is_shoot1 = false;

	private String filePath2 = null;
	private boolean is_shoot2 = false;

	private String filePath3 = null;
	private boolean is_shoot3 = false;

	/**
	 * Full-size camera output files, one per slot in the external storage root, handed to the
	 * camera app through imageUriN.
	 */
	private File fileUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo1.jpg");
	private File fileCropUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo1.jpg");
	private Uri imageUri2, cropImageUri2;
	private File fileUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo2.jpg");
	private File fileCropUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo2.jpg");

	private Uri imageUri3, cropImageUri3;
	private File fileUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo3.jpg");
	private File fileCropUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo3.jpg");
	/**
	 * Slot (1 to 3) the pending photo is for; it must be set before init_permission because
	 * initPho may run later, from the permission callback, and reads it then.
	 */
	private int isPho=1;

	private boolean mShowRequestPermission = true;//用户是否禁止权限
	/**
	 * Every permission here must be granted before the camera is launched.
	 */
	private String[] permissions = new String[]{
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA,
	};

	/**
	 * requestWindowFeature has to run before setContentView, and setFeatureInt after it, for the
	 * custom title layout to apply.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_zybb_add);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);

		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		TextView top_title = (TextView) getWindow().findViewById(R.id.top_title);
		top_title.setText("报备");

		sendButton = (Button) findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			bean = (NewJianChaItem) getIntent().getSerializableExtra("bean");
		} else {
			finish();
		}

		// initUI looks up every view, so it must run before photo() and initData(), which both use
		// those views.
		initUI();
		photo();
		initData();
	}

	/**
	 * For example, an allSum of 4 is shown as "4次/月"; the HTML content is parsed and then joined
	 * to a String, so its styling is lost and only the text remains.
	 */
	private void initData(){
		zybb_add_name.setText(bean.getName());
		zybb_add_allsum.setText(bean.getAllSum()+"次/月");
		zybb_add_content.setText("作业说明："+Html.fromHtml(bean.getContent()));
	}

	/**
	 * Shared by all three delete icons; any view id other than del1 or del2 falls through to slot
	 * 3. Clearing the flag is what keeps that photo out of the submission.
	 */
	private View.OnClickListener delImg = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(v.getId()==R.id.jiancha_del1){
				is_shoot1 = false;
				img1.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del1.setVisibility(View.GONE);
			}else if(v.getId()==R.id.jiancha_del2){
				is_shoot2 = false;
				img2.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del2.setVisibility(View.GONE);
			}else{
				is_shoot3 = false;
				img3.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del3.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Binds per-slot listeners; each thumbnail click only records its slot and defers the camera
	 * launch to the permission flow.
	 */
	private void photo(){
		del1.setOnClickListener(delImg);
		img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isPho=1;
				init_permission();
			}
		});
		del2.setOnClickListener(delImg);
		img2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isPho=2;
				init_permission();
			}
		});
		del3.setOnClickListener(delImg);
		img3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isPho=3;
				init_permission();
			}
		});
	}

	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		zybb_add_name=(TextView)findViewById(R.id.zybb_add_name);
		zybb_add_allsum=(TextView)findViewById(R.id.zybb_add_allsum);

		zybb_add_content=(TextView)findViewById(R.id.zybb_add_content);
		ed_descriptions=(EditText)findViewById(R.id.ed_descriptions);

		zybb_btn_submit=(Button)findViewById(R.id.zybb_btn_submit);
		zybb_btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendSubmit();
			}
		});

		img1 = (ImageView) findViewById(R.id.jiancha_img1);
		del1 = (ImageView) findViewById(R.id.jiancha_del1);
		img2 = (ImageView) findViewById(R.id.jiancha_img2);
		del2 = (ImageView) findViewById(R.id.jiancha_del2);
		img3 = (ImageView) findViewById(R.id.jiancha_img3);
		del3 = (ImageView) findViewById(R.id.jiancha_del3);
	}

	/**
	 * The empty-description check (after trimming whitespace) runs before the double-click guard,
	 * so an empty form always gets the dialog. The method returns false on every path.
	 */
	private boolean sendSubmit() {
		if (TextUtils.isEmpty(ed_descriptions.getText()
				.toString().trim())) {
			selfOnlyDialog = new SelfOnlyDialog(ZYBBAddActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请输入报备说明");
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
			return false;
		}
		if (Util.isFastDoubleClick()) {
			return false;
		}

		// The loading overlay stays visible until handlerAdd receives the response.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> valueMap = new HashMap<String, String>();
		// The file map stays null when no slot is flagged. Keys keep their slot numbers: if only
		// slots 2 and 3 are flagged, the map is {file2, file3}.
		Map<String, String> file = null;
		if (is_shoot1 || is_shoot2 || is_shoot3) {
			file = new HashMap<String, String>();
			if (is_shoot1) {
				file.put("file1", filePath1);
			}
			if (is_shoot2) {
				file.put("file2", filePath2);
			}
			if (is_shoot3) {
				file.put("file3", filePath3);
			}
		}
		valueMap.put("jianchaId", bean.getJianchaId()+"");
		// The description is sent untrimmed, even though the emptiness check trims it.
		valueMap.put("descriptions", ed_descriptions.getText().toString() + "");
		// The helper is given handlerAdd as its handler and Empty_ as the result type; handlerAdd
		// reads "result", "errorNum" and "msg" from the message bundle.
		new AsyncHttpHelper(ZYBBAddActivity.this, handlerAdd, "/baobeiAdd", Empty_.class, valueMap, file).doPostMultipart();
		return false;
	}

	/**
	 * The overlay is hidden first on every response. A null result means failure and is passed to
	 * alarmError; a non-null one shows a toast and closes the screen.
	 */
	private Handler handlerAdd = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			Empty_ result = (Empty_) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String errorStr = data.getString("msg");
				alarmError(errorNum, errorStr);
			} else {
				Toast.makeText(ZYBBAddActivity.this, "提交成功！", Toast.LENGTH_LONG)
						.show();
				finish();
			}
		}
	};

	private OnClickListener backPage = new OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Only codes 3 and 4 produce a dialog; any other code is ignored. Code 4 opens LoginActivity
	 * after confirmation without finishing this activity.
	 */
	public void alarmError(int i, String errorStr) {
		if (i == 3) {
			selfOnlyDialog = new SelfOnlyDialog(ZYBBAddActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorStr);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (i == 4) {
			selfOnlyDialog = new SelfOnlyDialog(ZYBBAddActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorStr);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent loginIntent = new Intent(
									ZYBBAddActivity.this,
									LoginActivity.class);
							startActivity(loginIntent);
						}
					});
			selfOnlyDialog.show();
		}
	}

	/**
	 * The three blocks are tested independently, and only the block whose request code matches
	 * runs. A slot is updated only if its bitmap decodes and storage is mounted; otherwise nothing
	 * changes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			resultCount++;
		} else {
			resultCount = 0;
		}
		if ((resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST1)
				&& requestCode == CODE_CAMERA_REQUEST1) {
			cropImageUri1 = Uri.fromFile(fileCropUri1);
			Bitmap bitmap1 = PhotoUtils.getBitmapFromUri(imageUri1,
					ZYBBAddActivity.this);
			if (bitmap1 != null) {
				String storageState = Environment.getExternalStorageState();
				if (storageState.equals(Environment.MEDIA_MOUNTED)) {
					File file = new File(path);
					// Creates the directory if it is missing; if it already exists, nothing
					// changes.
					file.mkdirs();
					filePath1 = path + "temp1.jpg";
					FileOutputStream outStream = null;
					try {
						// Opening the stream overwrites the previous temp1.jpg, so retaking slot 1
						// replaces its upload. If opening fails, the flag stays false and the
						// thumbnail is not updated.
						outStream = new FileOutputStream(filePath1);
						// JPEG quality is 25 out of 100, which only shrinks the uploaded file; the
						// thumbnail shows the decoded bitmap itself.
						bitmap1.compress(Bitmap.CompressFormat.JPEG, 25,
								outStream);
						img1.setImageBitmap(bitmap1);
						del1.setVisibility(View.VISIBLE);
						is_shoot1 = true;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						// Flush and close run whether or not compress succeeded; an IOException
						// here is only printed.
						try {
							if (outStream != null) {
								outStream.flush();
								outStream.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}

					}
				} else {
					return;
				}
			}
		}

		// Same steps as slot 1, using imageUri2 and writing temp2.jpg.
		if ((resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST2)
				&& requestCode == CODE_CAMERA_REQUEST2) {
			cropImageUri2 = Uri.fromFile(fileCropUri2);
			Bitmap bitmap2 = PhotoUtils.getBitmapFromUri(imageUri2,
					ZYBBAddActivity.this);
			if (bitmap2 != null) {
				String storageState = Environment.getExternalStorageState();
				if (storageState.equals(Environment.MEDIA_MOUNTED)) {
					File file = new File(path);
					file.mkdirs();
					filePath2 = path + "temp2.jpg";
					FileOutputStream outStream = null;
					try {
						outStream = new FileOutputStream(filePath2);
						bitmap2.compress(Bitmap.CompressFormat.JPEG, 25,
								outStream);
						img2.setImageBitmap(bitmap2);
						del2.setVisibility(View.VISIBLE);
						is_shoot2 = true;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						try {
							if (outStream != null) {
								outStream.flush();
								outStream.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}

					}
				} else {
					return;
				}
			}
		}

		// Same steps as slot 1, using imageUri3 and writing temp3.jpg.
		if ((resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST3)
				&& requestCode == CODE_CAMERA_REQUEST3) {
			cropImageUri3 = Uri.fromFile(fileCropUri3);
			Bitmap bitmap3 = PhotoUtils.getBitmapFromUri(imageUri3,
					ZYBBAddActivity.this);
			if (bitmap3 != null) {
				String storageState = Environment.getExternalStorageState();
				if (storageState.equals(Environment.MEDIA_MOUNTED)) {
					File file = new File(path);
					file.mkdirs();
					filePath3 = path + "temp3.jpg";
					FileOutputStream outStream = null;
					try {
						outStream = new FileOutputStream(filePath3);
						bitmap3.compress(Bitmap.CompressFormat.JPEG, 25,
								outStream);
						img3.setImageBitmap(bitmap3);
						del3.setVisibility(View.VISIBLE);
						is_shoot3 = true;
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} finally {
						try {
							if (outStream != null) {
								outStream.flush();
								outStream.close();
							}
						} catch (IOException e) {
							e.printStackTrace();
						}

					}
				} else {
					return;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {

	}


	/**
	 * True on API 23 and later, where dangerous permissions must be granted at runtime.
	 */
	public boolean getSdkVersionSix(){
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	/**
	 * 动态权限申请
	 */
	private void init_permission() {
		// Requests only the missing permissions under code 101. For example, if both storage
		// permissions are granted but CAMERA is not, only CAMERA is requested. If nothing is
		// missing, or the API is below 23, the camera opens directly.
		if(getSdkVersionSix()){
			List<String> mPermissionList = new ArrayList();
			for (int i = 0; i < permissions.length; i++) {
				if (ContextCompat.checkSelfPermission(ZYBBAddActivity.this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
					mPermissionList.add(permissions[i]);
				}
			}
			if (mPermissionList.isEmpty()) {//未授予的权限为空，表示都授予了
				initPho();
			} else {//请求权限方法
				String[] params = mPermissionList.toArray(new String[mPermissionList.size()]);//将List转为数组
				ActivityCompat.requestPermissions(ZYBBAddActivity.this, params, 101);
			}
		} else {
			initPho();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] paramArrayOfInt) {
		super.onRequestPermissionsResult(requestCode, permissions, paramArrayOfInt);
		// Only code 101 is handled. When every result is granted, the camera opens for the slot
		// still held in isPho; otherwise a dialog offers to open settings.
		if(101==requestCode){
			if (Util.allGranted(paramArrayOfInt)) {//选择了“始终允许”
				initPho();
			} else {//用户授权拒绝之后，友情提示一下就可以了
				final SelfDialog  selfDialog = new SelfDialog(ZYBBAddActivity.this);
				selfDialog.setTitle("提示");
				selfDialog.setMessage("拍照所需权限被禁止，请手动到设置去开启权限");
				selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
					@Override
					public void onYesClick() {
						selfDialog.dismiss();

						Intent intent = new Intent();
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// API 9 and later open this app's details screen by package URI; the other
						// branch covers API 8 and earlier.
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
				selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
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
		if(isPho==1){
			resultCount = 0;
			imageUri1 = Uri.fromFile(fileUri1);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				imageUri1 = FileProvider.getUriForFile(ZYBBAddActivity.this, "com.jieguanyi.fileprovider", fileUri1);
			}
			// The camera result comes back with CODE_CAMERA_REQUEST1, so it reaches the slot 1
			// block of onActivityResult.
			PhotoUtils.takePicture(ZYBBAddActivity.this, imageUri1,
					CODE_CAMERA_REQUEST1);
		}else if(isPho==2){
			resultCount = 0;
			imageUri2 = Uri.fromFile(fileUri2);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				imageUri2 = FileProvider.getUriForFile(ZYBBAddActivity.this, "com.jieguanyi.fileprovider", fileUri2);
			}
			// Result routed to the slot 2 block through CODE_CAMERA_REQUEST2.
			PhotoUtils.takePicture(ZYBBAddActivity.this, imageUri2,
					CODE_CAMERA_REQUEST2);
		}else if(isPho==3){
			resultCount = 0;
			imageUri3 = Uri.fromFile(fileUri3);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
				imageUri3 = FileProvider.getUriForFile(ZYBBAddActivity.this, "com.jieguanyi.fileprovider", fileUri3);
			}
			// Result routed to the slot 3 block through CODE_CAMERA_REQUEST3.
			PhotoUtils.takePicture(ZYBBAddActivity.this, imageUri3,
					CODE_CAMERA_REQUEST3);
		}
	}
}
