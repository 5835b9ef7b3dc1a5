/*
 * Lets the user write a help request with a title, a description and up to three camera photos,
 * then posts them to "/helpAdd" as a multipart request. Tapping an image slot stores its number in
 * isPho, checks the storage and camera permissions, and launches the camera into that slot's fixed
 * file. onActivityResult passes the shot to Luban for compression, and the result sets the slot's
 * filePath, is_shoot flag and preview. sendSubmit validates both texts, shows a full-screen
 * loading popup and hands the fields and flagged photo paths to AsyncHttpHelper, whose reply
 * arrives in handlerAdd.
 */
package com.priledor.view.peixun;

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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.control.diy.ImageFactory;
import com.control.diy.PhotoUtils;
import com.belrara.model.Empty_;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.PeixunMainActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;
import com.rentarex.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class HelpAdd extends Activity {
	
	private RadioButton backButton;
	private EditText title,content;
	private ImageView img1,img2,img3;
	private TextView del1,del2,del3;
	private Button sendButton;
	private PopupWindow requestPopup;
	private SelfOnlyDialog selfOnlyDialog;
    /**
     * filePathN is set only when compression succeeds, and is_shootN decides whether that path is
     * sent. The delete buttons clear just the flag, so an old path can stay here but sendSubmit
     * ignores it.
     */
    private String filePath1 = null;
    private boolean is_shoot1 = false;
    private int resultCount=0;
    private String filePath2 = null;
    private boolean is_shoot2 = false;
    private String filePath3 = null;
    private boolean is_shoot3 = false;
	// 拍照请求码
	private static final int CODE_CAMERA_REQUEST1 = 0xa1;
	private static final int CODE_CAMERA_REQUEST2 = 0xb1;
	private static final int CODE_CAMERA_REQUEST3 = 0xc1;
    /**
     * imageUriN is the output Uri handed to the camera for slot N and is read back in
     * onActivityResult. From Android M up it is a FileProvider content Uri, and below that a plain
     * file Uri.
     */
    private Uri imageUri1,imageUri2,imageUri3,cropImageUri1,cropImageUri2,cropImageUri3;
    // 用于获取拍照后的图片1
	private File fileUri1 = new File(Environment.getExternalStorageDirectory()
			.getPath() + "/photo1.jpg");
	private File fileCropUri1 = new File(Environment.getExternalStorageDirectory()
			.getPath() + "/crop_photo1.jpg");
	// 用于获取拍照后的图片2
	private File fileUri2 = new File(Environment.getExternalStorageDirectory()
			.getPath() + "/photo2.jpg");
	private File fileCropUri2 = new File(Environment.getExternalStorageDirectory()
			.getPath() + "/crop_photo2.jpg");
	// 用于获取拍照后的图片3
	private File fileUri3 = new File(Environment.getExternalStorageDirectory()
			.getPath() + "/photo3.jpg");
	private File fileCropUri3 = new File(Environment.getExternalStorageDirectory()
			.getPath() + "/crop_photo3.jpg");

	/**
	 * isPho selects the slot, from 1 to 3. initPho does nothing for any other value.
	 */
	private int isPho=1;// 当前拍照的图片序号
	private boolean mShowRequestPermission = true;
	/**
	 * init_permission checks these one by one and requests only the ones not yet granted.
	 */
	private String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.CAMERA };  // 所需要的所有权限信息
	/**
	 * Inflated once in onCreate and reused by every loading popup that sendSubmit creates.
	 */
	private View requestView = null;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    	ExitApp.getInstance().addActivity(this);
    	// The custom title feature must be requested before setContentView, and setFeatureInt must
    	// come after it, or the custom title layout is not applied.
    	this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
    	this.setContentView(R.layout.help_add);
    	this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);

		// The back button and title live in the custom title layout, so they are looked up through
		// the window.
		backButton = (RadioButton)this.getWindow().findViewById(R.id.back);
		TextView topTitle = (TextView)this.getWindow().findViewById(R.id.top_title);
		topTitle.setText("新增求助");
		backButton.setOnClickListener(backPage);
		
        title = (EditText)this.findViewById(R.id.title);
        content = (EditText)this.findViewById(R.id.content);
        sendButton = (Button) this.findViewById(R.id.send_button);
        sendButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {	
				sendSubmit();
			}
        });

        img1 = (ImageView) this.findViewById(R.id.img1);
        del1 = (TextView) findViewById(R.id.del1);
        del1.setOnClickListener(delImg);
        // The slot number is stored before the permission check because initPho may run later,
        // from onRequestPermissionsResult, and reads isPho then.
        img1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {	
				isPho=1;
				init_permission();// 权限检测
			}
        });

        img2 = (ImageView) this.findViewById(R.id.img2);
        del2 = (TextView) findViewById(R.id.del2);
        del2.setOnClickListener(delImg);
        img2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {	
				isPho=2;
				init_permission();// 权限检测
			}
        });

        img3 = (ImageView) this.findViewById(R.id.img3);
        del3 = (TextView) findViewById(R.id.del3);
        del3.setOnClickListener(delImg);
        img3.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {	
				isPho=3;
				init_permission();// 权限检测
			}
        });

        requestView = getLayoutInflater().inflate(R.layout.loading_popup, null);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == Activity.RESULT_OK) {
			resultCount++;
		}
		else
			resultCount=0;
		// Only the block whose request code matches runs, so at most one slot is filled per
		// result. A cancelled shot returns RESULT_CANCELED (0), which is neither RESULT_OK (-1)
		// nor 161, so nothing is compressed for slot 1.
		if (resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST1) {
			if (requestCode == CODE_CAMERA_REQUEST1) {
				cropImageUri1 = Uri.fromFile(fileCropUri1);
				// The decoded bitmap is only checked for null. Compression, and so the slot's
				// filePath and is_shoot flag, happens only when the camera file could be read.
				Bitmap photo = PhotoUtils.getBitmapFromUri(imageUri1, this);
				if (photo != null) {
					withLS(fileUri1, 1);
				}
			}
		}		
		if (resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST2) {
			if (requestCode == CODE_CAMERA_REQUEST2) {
				cropImageUri2 = Uri.fromFile(fileCropUri2);
				Bitmap photo = PhotoUtils.getBitmapFromUri(imageUri2, this);
				if (photo != null) {
					withLS(fileUri2, 2);
				}
			}
		}	
		if (resultCode == Activity.RESULT_OK || resultCode == CODE_CAMERA_REQUEST3) {
			if (requestCode == CODE_CAMERA_REQUEST3) {
				cropImageUri3 = Uri.fromFile(fileCropUri3);
				Bitmap photo = PhotoUtils.getBitmapFromUri(imageUri3, this);
				if (photo != null) {
					withLS(fileUri3, 3);
				}
			}
		}	
	}

    // 开始压缩
	private void withLS(File fromFile, final int index) {
		// Compression runs after launch() returns. index picks which slot's path, flag and views
		// onSuccess updates, and any other value updates nothing. onError is empty, so a failed
		// compression leaves the slot as it was; an earlier photo whose flag is still set is still
		// sent.
		Luban.with(this)
				.load(fromFile)
				.ignoreBy(100)
				// 小于100kb的图片不压缩
				.setTargetDir(getPath())
				.setCompressListener(new OnCompressListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(File file) {
						// 得到压缩文件的路径并显示
						if (index == 1) {
							String filePath = file.getAbsolutePath();
							filePath1 = filePath;
							is_shoot1 = true;
							// The preview is loaded from the compressed file, not from the camera
							// file.
							Glide.with(HelpAdd.this).load(filePath1).into(img1);
							img1.setVisibility(View.VISIBLE);
							del1.setVisibility(View.VISIBLE);
						} else if (index == 2) {
							String filePath = file.getAbsolutePath();
							filePath2 = filePath;
							is_shoot2 = true;
							Glide.with(HelpAdd.this).load(filePath2).into(img2);
							img2.setVisibility(View.VISIBLE);
							del2.setVisibility(View.VISIBLE);
						}  else if (index == 3) {
							String filePath = file.getAbsolutePath();
							filePath3 = filePath;
							is_shoot3 = true;
							Glide.with(HelpAdd.this).load(filePath3).into(img3);
							img3.setVisibility(View.VISIBLE);
							del3.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onError(Throwable e) {

					}
				}).launch();

	}

	// 压缩图片的保存目录
	private String getPath() {
		// The same path, with a trailing slash, is returned whether mkdirs created the folder or
		// it already existed.
		String path = Environment.getExternalStorageDirectory() + "/jieguanyi/qd/" ;
		File file = new File(path);
		if (file.mkdirs()) {
			return path;
		}
		return path;
	}
	
	private boolean sendSubmit(){
		// Appending to an empty string turns the Editable into a String. Only an empty length is
		// rejected, so a title of spaces passes.
		String title_str = title.getText()+"";
		String content_str = content.getText()+"";
		if (title_str.length()==0){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请输入标题");
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		}
		if (content_str.length()==0){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请输入说明");
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		}
        // When Util.isFastDoubleClick() reports true, the method returns before creating a popup
        // or sending anything.
        if (!Util.isFastDoubleClick()) {
			requestPopup = new PopupWindow(requestView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			requestPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
        } else {
        	return false;
        }
		// files stays null when no slot is flagged, so a request without photos passes null. With
		// slots 1 and 3 flagged, for example, the keys are "file" and "file3".
		Map <String,String>res = new HashMap<String,String>();
		Map <String,String>files = null;
		if (is_shoot1||is_shoot2||is_shoot3){
			files = new HashMap<String,String>();
			if (is_shoot1)
				files.put("file", filePath1);
			if (is_shoot2)
				files.put("file2", filePath2);
			if (is_shoot3)
				files.put("file3", filePath3);
		}
		res.put("title",title_str);
		res.put("content",content_str);
		// The reply is delivered to handlerAdd, which closes the popup shown above.
		new AsyncHttpHelper<Empty_>(HelpAdd.this, handlerAdd, "/helpAdd", Empty_.class, res, files).doPostMultipart();
		// Every path through this method returns false, and the click listener ignores the result.
		return false;
	}

    /**
     * Created on the main thread, so handleMessage runs there and may touch views. A null result
     * means failure and shows a dialog through alarmError with its errorNum. On success the list page
     * in PeixunMainActivity is reloaded through its static webView before this screen closes.
     */
    private Handler handlerAdd = new Handler() {
    	public void handleMessage(Message msg) {	
        	// requestPopup was assigned in sendSubmit before the request started, so it is set
        	// when a reply arrives.
        	requestPopup.dismiss();
        	Bundle data = msg.getData();
           	Empty_ result = (Empty_)data.getSerializable("result");
           	if (result==null) {
           		int errorNum = data.getInt("errorNum");
           		String errorMsg = data.getString("msg");
        		alarmError(errorNum, errorMsg);
        	} else {
        		Toast.makeText(HelpAdd.this, "添加成功！", Toast.LENGTH_SHORT).show();
        		PeixunMainActivity.webView.loadUrl("javascript:app_reload_webView()");
        		finish();
        	}
        }
    };

    /**
     * Code 3 only shows the message, and code 4 also opens LoginActivity once confirmed. Any other
     * code shows nothing, although the loading popup is already gone.
     */
    public void alarmError(int errorNum, String errorMsg) {
		if (errorNum==3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (errorNum==4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(HelpAdd.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}

    /**
     * 删除图片
     */
    private View.OnClickListener delImg = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            // Only the three delete views use this listener, so the final branch handles del3. The
            // delete view is made invisible, so it keeps its layout space.
            if (v.getId()==R.id.del1){
                is_shoot1 =false;
                img1.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del1.setVisibility(View.INVISIBLE);
            }else if (v.getId()==R.id.del2){
                is_shoot2 =false;
                img2.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del2.setVisibility(View.INVISIBLE);
            }else{
                is_shoot3 =false;
                img3.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del3.setVisibility(View.INVISIBLE);
            }
        }
    };

	private OnClickListener backPage = new OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen. No key reaches the superclass, because false is returned without
		// calling it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// A reply that comes after the screen closed is not delivered, so its loading popup goes here.
		if (requestPopup != null) {
			requestPopup.dismiss();
		}
		super.onDestroy();
	}

	private void init_permission() {
		// Below Android M, permissions are granted at install time, so the camera opens directly.
		Boolean sdkVersion = getSdkVersionSix();
		if (sdkVersion) {
			final List<String> permissionsList = new ArrayList<>();
			for(int i = 0;i < permissions.length;i++){
				if (ContextCompat.checkSelfPermission(this, permissions[i]) !=
						PackageManager.PERMISSION_GRANTED){
					permissionsList.add(permissions[i]);
				}
			}
			if (permissionsList.isEmpty()) {//未授予的权限为空，表示都授予了
				initPho();
			} else {//请求权限方法
				String[] requestPermissions = permissionsList.toArray(new String[permissionsList.size()]);//将List转为数组
				// The request code 101 is what onRequestPermissionsResult matches against.
				ActivityCompat.requestPermissions(this, requestPermissions, 101);
			}
		} else {
			//低于6.0系统默认权限全开
			initPho();
		}
	}

	public boolean getSdkVersionSix() {
		return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// The camera opens only when every requested permission was granted; an empty result
		// (an interrupted request) counts as refused.
		if (requestCode == 101) {
			if (Util.allGranted(grantResults)) {//同意授权，开始拍照
				initPho();
			} else {
				final SelfDialog selfDialog = new SelfDialog(this);
				selfDialog.setTitle("提示");
				selfDialog.setMessage("拍照所需权限被禁止，请手动到设置去开启权限");
				selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
					@Override
					public void onYesClick() {
						selfDialog.dismiss();
						// Opens this app's details page in system settings so the user can grant
						// the refused permissions. The GINGERBREAD branch covers API 9 and up, and
						// the FROYO branch covers older releases.
						Intent intent = new Intent();
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", HelpAdd.this.getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setClassName("com.android.settings","com.android.settings.InstalledAppDetails");
                            intent.putExtra("com.android.settings.ApplicationPkgName", HelpAdd.this.getPackageName());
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

	// 调用相机拍照
	private void initPho() {
		// resultCount starts again at zero for each new shot. The camera writes the full image to
		// fileUri1 through imageUri1, and onActivityResult reads it back from there.
		if(isPho==1){
			resultCount=0;
			imageUri1 = Uri.fromFile(fileUri1);
			// 检查版本
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// 通过FileProvider创建一个content类型的Uri
				imageUri1 = FileProvider.getUriForFile(HelpAdd.this,
						"com.jieguanyi.fileprovider", fileUri1);
			}
			PhotoUtils.takePicture(this, imageUri1, CODE_CAMERA_REQUEST1);
		} else if(isPho==2){
			resultCount=0;
			imageUri2 = Uri.fromFile(fileUri2);
			// 检查版本
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// 通过FileProvider创建一个content类型的Uri
				imageUri2 = FileProvider.getUriForFile(HelpAdd.this,
						"com.jieguanyi.fileprovider", fileUri2);
			}
			PhotoUtils.takePicture(this, imageUri2, CODE_CAMERA_REQUEST2);
		} else if(isPho==3){
			resultCount=0;
			imageUri3 = Uri.fromFile(fileUri3);
			// 检查版本
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// 通过FileProvider创建一个content类型的Uri
				imageUri3 = FileProvider.getUriForFile(HelpAdd.this,
						"com.jieguanyi.fileprovider", fileUri3);
			}
			PhotoUtils.takePicture(this, imageUri3, CODE_CAMERA_REQUEST3);
		}
	}

}
