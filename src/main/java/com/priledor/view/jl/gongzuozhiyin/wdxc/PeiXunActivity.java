/*
 * Loads a list of selectable training-content items from the server, lets the user take up to
 * three photos with the camera, and posts the chosen items, the photos and a free-text description
 * as one multipart request. onCreate builds the views and calls getData, whose reply arrives in
 * handler and refills the grid. A photo slot tap records the slot in isPho and then goes through
 * init_permission to initPho, either directly or after onRequestPermissionsResult, and the camera
 * result in onActivityResult writes a compressed copy and sets that slot's is_shoot flag and file
 * path. The submit button opens a confirm dialog that joins the chosen item names into contentStr
 * before submit checks the input and sends it, with the reply handled in handlerAdd.
 */
package com.priledor.view.jl.gongzuozhiyin.wdxc;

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
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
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
import com.control.diy.MyGridView;
import com.control.diy.PhotoUtils;
import com.belrara.model.Empty_;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：培训
 */
public class PeiXunActivity extends Activity implements  OnClickListener{
	private RadioButton backButton; // 返回按钮
	private Button sendButton; // 发送按钮
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;
	private LinearLayout loadImgLinear;

	private Button jiancha_btn_submit;
	private String deptId="0";
	/**
	 * Filled in the confirm dialog with the name of every chosen item, each followed by "|"; for
	 * example, choosing items A and C gives "A|C|". An empty string means nothing was chosen, and
	 * submit rejects that.
	 */
	private String contentStr="";	/**培训内容 */

	private MyGridView gridView;
	private GridViewAdapter adapter;
	private List<NameItem> nameItems;

	private EditText ed_descriptions;

	/**
	 * Goes up by one for each RESULT_OK that onActivityResult receives, drops to 0 on any other
	 * result, and is reset to 0 before each capture in initPho.
	 */
	private int successCount = 0;
	/**
	 * Folder where onActivityResult writes the compressed copies temp1.jpg to temp3.jpg; these are
	 * the files submit uploads.
	 */
	private String path="/sdcard/";
	private ImageView img1,img2,img3;
	private ImageView del1,del2,del3;
	/**
	 * Each slot N has a filePathN and is_shootN pair: is_shootN true means slot N holds a photo
	 * whose compressed copy is at filePathN. The flag is set in onActivityResult and cleared by
	 * delImg.
	 */
	private String filePath1=null;
	private boolean is_shoot1 = false;
	private String filePath2=null;
	private boolean is_shoot2 = false;
	private String filePath3=null;
	private boolean is_shoot3 = false;
	/**
	 * These request codes let onActivityResult tell which of the three slots a camera result
	 * belongs to.
	 */
	private final static int CODE_CAMERA_REQUEST1 = 161;//拍照
	private final static int CODE_CAMERA_REQUEST2 = 162;
	private final static int CODE_CAMERA_REQUEST3 = 163;
	/**
	 * Output target given to the camera for each slot; onActivityResult decodes the photo back
	 * from the same URI.
	 */
	private Uri imageUri1;
	private Uri imageUri2;
	private Uri imageUri3;
	private Uri cropImageUri1;
	private Uri cropImageUri2;
	private Uri cropImageUri3;
	/**
	 * Fixed files for the full-size camera output, one per slot, so each new shot in a slot
	 * overwrites the previous one.
	 */
	private File fileUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo1.jpg");
	private File fileCropUri1 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo1.jpg");
	private File fileUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo2.jpg");
	private File fileCropUri2 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo2.jpg");
	private File fileUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/photo3.jpg");
	private File fileCropUri3 = new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo3.jpg");
	/**
	 * A slot click must set this before calling init_permission, because the permission callback
	 * can reach initPho later and needs it to pick the slot.
	 */
	private int isPho=1;	/**打开相机的哪个位置的标识 */
	private boolean mShowRequestPermission = true;//用户是否禁止权限
	/**
	 * Checked before each capture; init_permission requests only the ones not yet granted.
	 */
	private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
	/**
	 * Receives the getData reply: the Bundle holds a NameList under "result" on success, or
	 * "errorNum" and "msg" when that is null. The list is cleared and refilled in place because
	 * the adapter was built over this same nameItems object.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg){
			loadImgLinear.setVisibility(View.GONE);
			Bundle dataBundle = msg.getData();
			NameList nameList =(NameList) dataBundle.getSerializable("result");

			if(nameList==null){
				int errorNum = dataBundle.getInt("errorNum");
				String message = dataBundle.getString("msg");
				alarmError(errorNum, message);
			}else{
				if (nameItems != null) {
					nameItems.clear();
				}
				// A reply with no item list hides the grid instead of showing it empty.
				if (nameList.getNameList() != null) {
					gridView.setVisibility(View.VISIBLE);
					nameItems.addAll(nameList.getNameList());
					gridView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}else{
					gridView.setVisibility(View.GONE);
				}
			}
		}
	};

	/**删除照片*/
	private OnClickListener delImg = new OnClickListener(){
		// Shared by the three delete icons; any id other than del1 or del2 is treated as slot 3.
		// Clearing the flag makes submit leave that file out, and the image becomes tappable again
		// after capture had disabled it.
		public void onClick(View view){
			if(view.getId() == R.id.jiancha_del1){
				is_shoot1=false;
				img1.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del1.setVisibility(View.GONE);
				img1.setClickable(true);
			}else if(view.getId() == R.id.jiancha_del2){
				is_shoot2=false;
				img2.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del2.setVisibility(View.GONE);
				img2.setClickable(true);
			}else{
				is_shoot3=false;
				img3.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del3.setVisibility(View.GONE);
				img3.setClickable(true);
			}
		}
	};

	/**返回事件 */
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
	    // Android requires requestWindowFeature before setContentView and setFeatureInt after it,
	    // so these three calls must stay in this order.
	    requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_peixun);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		
		TextView textView = (TextView) getWindow().findViewById(R.id.top_title);
		textView.setText("培训");
		sendButton = (Button) findViewById(R.id.top_caozuo);
		// The title bar's action button is hidden; submitting goes through jiancha_btn_submit
		// instead.
		sendButton.setVisibility(View.INVISIBLE);

		Bundle bundle=getIntent().getExtras();
		// finish() only schedules the close, so initUI and getData below still run when there are
		// no extras.
		if(bundle==null){
			finish();
		}else{
			deptId = getIntent().getExtras().getString("deptId");
		}

		initUI();
		getData();
	}

	/** 获取页面数据 */
	private void getData(){
		// The loading overlay stays visible until handler hides it.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		// Type "1" asks /qiandaoOption for the option list; the reply is posted to handler.
		map.put("type","1");
		AsyncHttpHelper<NameList> asyncHttpHelper = new AsyncHttpHelper<NameList>(this, handler, "/qiandaoOption",
				NameList.class, map);
		asyncHttpHelper.doGet();
	}
	
	private void initUI(){
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		/**第一张签到照片*/
		img1 = (ImageView) findViewById(R.id.jiancha_img1);
		del1 = (ImageView) findViewById(R.id.jiancha_del1);
		/**第二张签到照片*/
		img2 = (ImageView) findViewById(R.id.jiancha_img2);
		del2 = (ImageView) findViewById(R.id.jiancha_del2);
		/**第三张签到照片*/
		img3 = (ImageView) findViewById(R.id.jiancha_img3);
		del3 = (ImageView) findViewById(R.id.jiancha_del3);
		/**描述*/
		ed_descriptions = (EditText) findViewById(R.id.ed_descriptions);

		jiancha_btn_submit = (Button) findViewById(R.id.jiancha_btn_submit);    //提交
		jiancha_btn_submit.setOnClickListener(this);

		/**培训内容列表*/
		gridView = (MyGridView) findViewById(R.id.gv);
		// This list instance is shared with the adapter, which is why handler refills it in place
		// instead of replacing it.
		nameItems = new ArrayList<NameItem>();
		adapter =  new GridViewAdapter(this,nameItems);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Toggles the item's chosen flag; the confirm dialog in onClick reads it later to
				// build contentStr.
				nameItems.get(position).setChoose(!nameItems.get(position).isChoose());
				adapter.notifyDataSetChanged();
			}
		});

		/**第一张照片的删除键*/
		del1.setOnClickListener(delImg);
		/**第一张照片*/
		img1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Records slot 1 as the target before the permission check, which may finish
				// asynchronously.
				isPho=1;
				init_permission();
			}
		});
		/**第二张照片的删除键*/
		del2.setOnClickListener(delImg);
		/**第二张照片*/
		img2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				isPho=2;
				init_permission();
			}
		});
		/**第三张照片的删除键*/
		del3.setOnClickListener(delImg);
		/**第三张照片*/
		img3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				isPho=3;
				init_permission();
			}
		});
	}



	/**
	 * Only errorNum 3 and 4 show a dialog, and any other value shows nothing. For 4, the OK button
	 * also opens LoginActivity without finishing this screen.
	 */
	public void alarmError(int errorNum, String message) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(PeiXunActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(PeiXunActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();

							Intent intent = new Intent(
									PeiXunActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

	@Override
	public void onClick(View view) {
		// Only the submit button is routed to this listener; other views use their own anonymous
		// listeners.
		if (view.getId() == R.id.jiancha_btn_submit) {
			selfDialog = new SelfDialog(PeiXunActivity.this);
			selfDialog.setTitle("提交确认");
			selfDialog.setMessage("确定提交吗？");
			selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
				@Override
				public void onYesClick() {
					selfDialog.dismiss();
					// Only items marked chosen are joined; with none chosen the builder stays
					// empty and submit later shows "请选择培训内容".
					StringBuilder builder = new StringBuilder() ;

					for (int i = 0; i < nameItems.size(); i++) {
						if (nameItems.get(i).isChoose()) {
							builder.append(nameItems.get(i).getName() + "|");
						}
					}
					contentStr = "" + builder;
					submit();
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

	/**
	 * Checks for at least one photo first, then for chosen content, and shows a dialog and stops
	 * at the first check that fails. It returns false on every path, and the confirm dialog
	 * ignores the return value.
	 */
	private boolean submit() {

		if(!is_shoot1&&!is_shoot2&&!is_shoot3){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请上传照片");
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		}


		if(TextUtils.isEmpty(contentStr)){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请选择培训内容");
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		}
		// The overlay stays up until handlerAdd receives the reply.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> fileMap = new HashMap<String, String>();
		// Only flagged slots are added, under keys file1 to file3; for example, if only slot 2 has
		// a photo, the map is {"file2": path + "temp2.jpg"}.
		if (is_shoot1 || is_shoot2 || is_shoot3) {
			if(is_shoot1){
				fileMap.put("file1", filePath1);
			}
			if(is_shoot2){
				fileMap.put("file2", filePath2);
			}
			if(is_shoot3){
				fileMap.put("file3", filePath3);
			}
		}

		// The "" + prefix turns each value into a String for the form fields, including the
		// description text.
		Map<String, String> map = new HashMap<String, String>();
		map.put("deptId", ""+deptId);
		map.put("type","2");
		map.put("contentStr",""+contentStr);
		map.put("descriptions",""+ed_descriptions.getText().toString());

		// Sent as a multipart POST to /xiangmuQiandao, with the reply routed to handlerAdd.
		AsyncHttpHelper<Empty_> asyncHttpHelper = new AsyncHttpHelper<Empty_>(this, handlerAdd, "/xiangmuQiandao",
				Empty_.class, map, fileMap);
		asyncHttpHelper.doPostMultipart();
		return false;
	}

	/**
	 * A null result means failure, and the error code and message go to alarmError; any non-null
	 * result counts as success and closes the screen.
	 */
	private Handler handlerAdd = new Handler(){
		public void handleMessage(Message msg){
			loadImgLinear.setVisibility(View.GONE);
			Bundle dataBundle = msg.getData();
			Empty_ empty =(Empty_) dataBundle.getSerializable("result");
			if(empty==null){
				int errorNum = dataBundle.getInt("errorNum");
				String message = dataBundle.getString("msg");
				alarmError(errorNum, message);
			}else{
				Toast.makeText(PeiXunActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
				finish();
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 2 and 3 run the permission check again; for 2, the overlay permission
		// decides between that and a toast.
		if (requestCode == 2) {
            if (Settings.canDrawOverlays(this)) {
				init_permission();
            } else {
				Toast.makeText(this, "请给“云助手”应用权限授权", Toast.LENGTH_SHORT).show();
            }
        }else if(requestCode == 3){
			init_permission();
		}
		if (resultCode == RESULT_OK) {
			successCount = successCount + 1;
		} else {
			successCount = 0;
		}
		// Each of the three blocks below checks requestCode, so only the slot whose camera request
		// returned gets updated.
		if (resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST1) {
			if(requestCode == CODE_CAMERA_REQUEST1){
				cropImageUri1 = Uri.fromFile(fileCropUri1);
				is_shoot1 = true;
				// Decodes the photo the camera wrote to imageUri1, the output URI set in initPho.
				Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri1,this);
				if(bitmap!=null){
                    String storageState = Environment.getExternalStorageState();
					if (storageState.equals(Environment.MEDIA_MOUNTED)) {
						File file_path = new File(path);
						file_path.mkdirs();
						// Uses a fixed name, so a new shot in slot 1 overwrites the previous
						// compressed copy.
						filePath1=path+"temp1.jpg";
						FileOutputStream fos = null;
						try {
							fos = new FileOutputStream(filePath1);
							// JPEG quality 25 out of 100 makes the file smaller for upload, while
							// the preview shows the full decoded bitmap.
							bitmap.compress(Bitmap.CompressFormat.JPEG, 25, fos);
							img1.setImageBitmap(bitmap);
							del1.setVisibility(View.VISIBLE);
							// The image stays untappable until its delete icon turns it back on,
							// so a slot with a photo can't start a new capture.
							img1.setClickable(false);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							// If the file can't be opened, the flag is cleared so submit doesn't
							// list a file that was never written.
							is_shoot1 = false;
						} finally {
							// Flushes and closes the stream whether or not the write worked; close
							// errors are only logged.
							try {
								if (fos != null) {
									fos.flush();
									fos.close();
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		// Same steps as slot 1, using slot 2's URI, temp2.jpg and views.
		if (resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST2) {
			if(requestCode == CODE_CAMERA_REQUEST2){
				cropImageUri2 = Uri.fromFile(fileCropUri2);
				is_shoot2 = true;
				Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri2,this);
				if(bitmap!=null){
                    String storageState = Environment.getExternalStorageState();
					if (storageState.equals(Environment.MEDIA_MOUNTED)) {
						File file_path = new File(path);
						file_path.mkdirs();
						filePath2=path+"temp2.jpg";
						FileOutputStream fos = null;
						try {
							fos = new FileOutputStream(filePath2);
							bitmap.compress(Bitmap.CompressFormat.JPEG, 25, fos);
							img2.setImageBitmap(bitmap);
							del2.setVisibility(View.VISIBLE);
							img2.setClickable(false);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							is_shoot2 = false;
						} finally {
							try {
								if (fos != null) {
									fos.flush();
									fos.close();
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		// Same steps as slot 1, using slot 3's URI, temp3.jpg and views.
		if (resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST3) {
			if(requestCode == CODE_CAMERA_REQUEST3){
				cropImageUri3 = Uri.fromFile(fileCropUri3);
				is_shoot3 = true;
				Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri3,this);
				if(bitmap!=null){
                    String storageState = Environment.getExternalStorageState();
					if (storageState.equals(Environment.MEDIA_MOUNTED)) {
						File file_path = new File(path);
						file_path.mkdirs();
						filePath3=path+"temp3.jpg";
						FileOutputStream fos = null;
						try {
							fos = new FileOutputStream(filePath3);
							bitmap.compress(Bitmap.CompressFormat.JPEG, 25, fos);
							img3.setImageBitmap(bitmap);
							del3.setVisibility(View.VISIBLE);
							img3.setClickable(false);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							is_shoot3 = false;
						} finally {
							try {
								if (fos != null) {
									fos.flush();
									fos.close();
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
	}



	/**
	 * On API 23 and above it gathers the permissions not yet granted. If none are missing it
	 * captures at once; otherwise it requests them with code 101, and onRequestPermissionsResult
	 * continues from there. Below API 23 permissions are granted at install, so it captures
	 * directly.
	 */
	private void init_permission() {
        if (getSdkVersionSix()) {
            List<String> deniedPermissions = new ArrayList<String>();
            for (int i = 0; i < permissions.length; i++) {
                if (ContextCompat.checkSelfPermission(this, permissions[i])
                        != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permissions[i]);
                }
            }

            if (deniedPermissions.isEmpty()) {
				initPho();
            } else {
				String[] deniedPermissionArray = deniedPermissions.toArray(new String[deniedPermissions.size()]);
                ActivityCompat.requestPermissions(this, deniedPermissionArray, 101);
				return;
            }
        } else {
			initPho();
        }
    }

	/**
	 * True from Android M (API 23) on, the level where runtime permission checks apply.
	 */
	public boolean getSdkVersionSix() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        } else {
            return false;
        }
    }
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Only code 101, the code used in init_permission, is handled here.
		if (requestCode == 101) {
			// The capture starts only when every requested permission was granted; an empty
			// result, as from an interrupted request, counts as not granted.
			boolean allGranted = grantResults.length > 0;
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					allGranted = false;
				}
			}
			if (allGranted) {
				initPho();
			} else {
				// When any permission was refused, offers to open this app's system settings page
				// so the user can grant it by hand.
				SelfDialog selfDialog = new SelfDialog(PeiXunActivity.this);
				selfDialog.setTitle("提示");
				selfDialog.setMessage("拍照所需权限被禁止，请手动到设置去开启权限");
				selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
					@Override
					public void onYesClick() {
						selfDialog.dismiss();
						Intent intent = new Intent();
						// Needed because the settings screen is started as a new task from the
						// dialog callback.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						// From Gingerbread on, the app-details settings action takes this package
						// as a package: URI; the older branch opens the InstalledAppDetails screen
						// with the package name as an extra.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
							intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
							intent.setData(Uri.fromParts("package", PeiXunActivity.this.getPackageName(), null));
						} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
							intent.setAction(Intent.ACTION_VIEW);
							intent.setClassName("com.android.settings",
									"com.android.settings.InstalledAppDetails");
							intent.putExtra("com.android.settings.ApplicationPkgName",
									PeiXunActivity.this.getPackageName());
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

	/**
	 * Chooses the slot from isPho, builds that slot's output URI, and starts the camera through
	 * PhotoUtils with the slot's request code, so onActivityResult can route the result back.
	 * Values other than 1 to 3 start nothing.
	 */
	private void initPho(){
		if(isPho ==1){
			successCount = 0;
			imageUri1 = Uri.fromFile(fileUri1);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				imageUri1 = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", fileUri1);
			}
			PhotoUtils.takePicture(this, imageUri1, CODE_CAMERA_REQUEST1);
		}else if(isPho ==2){
			successCount = 0;
			// Same steps for slot 2, writing to photo2.jpg.
			imageUri2 = Uri.fromFile(fileUri2);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				imageUri2 = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", fileUri2);
			}
			PhotoUtils.takePicture(this, imageUri2, CODE_CAMERA_REQUEST2);
		}else if(isPho ==3){
			successCount = 0;
			// Same steps for slot 3, writing to photo3.jpg.
			imageUri3 = Uri.fromFile(fileUri3);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				imageUri3 = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", fileUri3);
			}
			PhotoUtils.takePicture(this, imageUri3, CODE_CAMERA_REQUEST3);
		}
	}
}
