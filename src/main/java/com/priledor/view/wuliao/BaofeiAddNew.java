/*
 * Records the scrapping of one stock item. It reads the item from the launching intent and shows
 * its name, model and counts. The user photographs the scrapped goods, then the entered quantity
 * is checked against current stock and the item's allowed maximum. If all checks pass, the
 * quantity, description and photo go out as a multipart POST. Tapping the image runs
 * init_permission, then initPho and the camera; onActivityResult saves a compressed copy and sets
 * filePath1 and is_shoot1, which sendSubmit requires before uploading. handlerAdd receives the
 * server reply and either shows an error dialog or opens the scrap record list.
 */
package com.priledor.view.wuliao;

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
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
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

import com.control.diy.PhotoUtils;
import com.belrara.model.Empty_;
import com.belrara.model.KucunItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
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

/**
 * Both the title-bar back button and the hardware back key go through back(), so leaving always
 * needs confirmation.
 */
public class BaofeiAddNew extends Activity{
	
	private EditText scrap_sum;
	private EditText description;
	//添加Button
	private Button sendButton;
	private ImageView img;
	/**
	 * The camera is told to write here; on API 23 and above initPho replaces it with a
	 * FileProvider content URI, and onActivityResult decodes the bitmap back from it.
	 */
	private Uri imageUri1;//拍照后图片的路径，原始路径
	private  Uri cropImageUri1;
	//物料基本信息
		private KucunItem item;
		private String xignhao;
		private String Kname;
		private TextView name;
		private TextView xinghao;
		private TextView kucun;
		private TextView rkSum,ybfSum;
				/**
				 * These defaults are overwritten in loadInfo from the intent's item; kuCun is the
				 * stock bound checked in sendSubmit, and dataId is sent as the "dataId" form
				 * field.
				 */
				private String m_id="";
				private int kuCun=0;
				private String dataId="0";
	private SelfOnlyDialog selfOnlyDialog;
	private SelfDialog selfDialog;
	//图片信息
		private int state=0;
		private String path = "/sdcard/";// 路径
		/**
		 * Stays null until a camera result has been saved, and sendSubmit refuses to upload while
		 * it is null.
		 */
		private String filePath1=null;
		//拍照标识
		private boolean is_shoot1 = false;
		/**
		 * Passed to PhotoUtils.takePicture and matched again in onActivityResult to recognise the
		 * camera result.
		 */
		private static final int CODE_CAMERA_REQUEST1 = 0xa1;
		/**
		 * Each new shot overwrites this same file.
		 */
		private File fileUri1 =new File(Environment.getExternalStorageDirectory().getPath() + "/photo1.jpg");
	    //图片裁剪
		private File fileCropUri1 = new File(Environment.getExternalStorageDirectory().getPath()+"/crop_photo1.jpg");
		
		/**
		 * initPho launches the camera only while this is 1; the image click sets it before
		 * starting the permission flow.
		 */
		private int isPho=1;//1是上传拍摄的照片
		
		private LinearLayout loadImgLinear;
		
		private RadioButton backButton;
		
		//6.0兼容
		private boolean mShowRequestPermission = true;//用户是否禁止权限
		/**
		 * All three must be granted before the camera opens; init_permission requests only the
		 * ones still missing.
		 */
		private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};//要申请的权限
		
		@Override
		public void onCreate(Bundle savedInstanceState){
			super.onCreate(savedInstanceState);
			// Registers this screen with ExitApp's activity list.
			ExitApp.getInstance().addActivity(this);
			// Window features must be requested before setContentView, and setFeatureInt must come
			// after it, so this order is required.
			requestWindowFeature(Window.FEATURE_NO_TITLE|Window.FEATURE_CUSTOM_TITLE);//自定义标题
			setContentView(R.layout.wuliao_baofei_add);
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);//自定义标题
			// The back button and title live in the custom title layout, so they are found through
			// the window rather than the content view.
			backButton=(RadioButton)getWindow().findViewById(R.id.back);
			backButton.setOnClickListener( backPage );
			//标题内容
			TextView tet=(TextView)getWindow().findViewById(R.id.top_title);
			tet.setText(R.string.baofei);
			
			//报废数量
			scrap_sum=(EditText)findViewById(R.id.scrap_sum);
			//报废说明
			description=(EditText)findViewById(R.id.description);
			
			rkSum=(TextView)findViewById(R.id.rkSum);
			ybfSum=(TextView)findViewById(R.id.ybfSum);
			
			sendButton=(Button)findViewById(R.id.send_button);
			sendButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sendSubmit();
				}
			} );
			//图片
			img=(ImageView)findViewById(R.id.img);
			img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isPho=1; 
					init_permission();
				}
			});
			loadImgLinear=(LinearLayout)findViewById(R.id.requestLinear);
			// Runs last, because it may finish the activity when no extras were passed.
			loadInfo();
		}
		
		//获取intent内容
		private void loadInfo(){
			Bundle mBundle=this.getIntent().getExtras();
			// Without extras there is no item to scrap, so the user goes back to the Baofei
			// screen; the return keeps item from being dereferenced.
			if(mBundle == null){
				startActivity(new Intent(this, Baofei.class));
				finish();
				return;
			}
			name=(TextView)findViewById(com.hekr.push.R.id.name);
			xinghao=(TextView)findViewById(R.id.xinghao);
			kucun=(TextView)findViewById(R.id.kucun);
			//库存条目
			item=(KucunItem) this.getIntent().getSerializableExtra("oneItem");
			kuCun=item.getStock_sum();
			xignhao=mBundle.getString("version");
			Kname=mBundle.getString("Kname");
			// Converted to a string because the upload sends every form field as a string.
			dataId=item.getDataId()+"";
			//设置
			name.setText(Kname);
			xinghao.setText(xignhao);
			kucun.setText(kuCun+"");
			m_id=item.getM_id()+"";
			rkSum.setText(item.getRkSum()+"");
			ybfSum.setText(item.getYbfSum()+"");
		}
		
		private View.OnClickListener backPage=new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				back();
				
			}
		};
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data){
			super.onActivityResult(requestCode, resultCode,  data);
			
			//6.0兼容
			if (requestCode == 2) {					
				if (Settings.canDrawOverlays(this)) { 	//是否获得悬浮窗权限
					init_permission();
				} else {
					Toast.makeText(this,"请给“洁管易”应用权限授权",Toast.LENGTH_SHORT).show(); 
				}
			}else if (requestCode == 3) {
				init_permission();
			}
			
			//resultCode=0 未选择照片
			//resultCode=-1 已获取照片
			if (resultCode==RESULT_OK || resultCode==CODE_CAMERA_REQUEST1 ) {
				if (requestCode == CODE_CAMERA_REQUEST1) {
					cropImageUri1 = Uri.fromFile(fileCropUri1);
					is_shoot1 = true;
					// The bitmap is decoded from the URI the camera wrote to; if it is null,
					// nothing is saved and filePath1 keeps its previous value.
					Bitmap bit = PhotoUtils.getBitmapFromUri(imageUri1,this);
					FileOutputStream b = null;
					if (null != bit) {
						String state = Environment.getExternalStorageState();
				        // If external storage is not mounted the method returns here, after
				        // is_shoot1 has already been set but before a new file is written.
				        if (!state.equals(Environment.MEDIA_MOUNTED)) {
				            return;
				        }
				        File dirs = new File(path); 
				        dirs.mkdirs(); 
				        // A fixed name, so each new photo replaces the earlier upload file.
				        filePath1 = path+"temp1.jpg";
				        try   {         
				             b = new FileOutputStream(filePath1);         
				   
				             // JPEG quality 25 makes the uploaded file smaller; the preview still
				             // shows the full decoded bitmap.
				             bit.compress(Bitmap.CompressFormat.JPEG, 25, b);
				             
				           img.setImageBitmap(bit);
				        } catch (FileNotFoundException e)   {         
				          e.printStackTrace();         
				        } finally   {
				             // The stream is flushed and closed here whether or not opening it
				             // failed.
				             try   {
				                  if (b != null) {
				                       b.flush();         
				                       b.close();         
				                  }
				             } catch (IOException e)   {         
				                  e.printStackTrace();         
				             }         
				       }
					}
				}
			}
		}
		
		
		/**
		 * Checks run in a fixed order: empty input, zero, more than stock, more than the item's
		 * maximum, then a missing photo. Each failure shows a one-button dialog and stops. For
		 * example, with kuCun 10, a maximum of 5 and input 7, the stock check passes (10 ≥ 7) and
		 * the maximum check fails with the message "cannot exceed 5". The click listener ignores
		 * the boolean result; success is reported through handlerAdd.
		 */
		private boolean sendSubmit(){
			
			 if(scrap_sum.getText().length()==0){
	        		selfOnlyDialog = new SelfOnlyDialog(BaofeiAddNew.this);
	        		selfOnlyDialog.setTitle(" ");
	        		selfOnlyDialog.setMessage("请输入报废数量");
	        		selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
	        			@Override
	        			public void onYesOnlyClick() {
	        				selfOnlyDialog.dismiss();
	        			}
	        		});
	        		selfOnlyDialog.show();
	        		return false;
	        	}
			 
			 int numberPeople=Integer.parseInt(scrap_sum.getText()+"");//报废数量
	        	if(numberPeople==0){
	        		selfOnlyDialog = new SelfOnlyDialog(BaofeiAddNew.this);
	        		selfOnlyDialog.setTitle(" ");
	        		selfOnlyDialog.setMessage("请输入报废数量！");
	        		selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
	        			@Override
	        			public void onYesOnlyClick() {
	        				selfOnlyDialog.dismiss();
	        			}
	        		});
	        		selfOnlyDialog.show();
	        		return false;
	        	}else{
	        		if(kuCun<numberPeople){
	        			selfOnlyDialog = new SelfOnlyDialog(BaofeiAddNew.this);
	            		selfOnlyDialog.setTitle(" ");
	            		selfOnlyDialog.setMessage("报废数不能大于现有库存");
	            		selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
	            			@Override
	            			public void onYesOnlyClick() {
	            				selfOnlyDialog.dismiss();
	            			}
	            		});
	            		selfOnlyDialog.show();
	            		return false;	
	        		}
	        		
	        		if(item.getMaxAllowSum()<numberPeople){
                        selfOnlyDialog = new SelfOnlyDialog(BaofeiAddNew.this);
	            		selfOnlyDialog.setTitle(" ");
	            		selfOnlyDialog.setMessage("报废数不能大于"+item.getMaxAllowSum());
	            		selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
	            			@Override
	            			public void onYesOnlyClick() {
	            				selfOnlyDialog.dismiss();
	            			}
	            		});
	            		selfOnlyDialog.show();
	            		return false;	
					}
	        	}
			 
			 
			 if(filePath1!=null && is_shoot1==true){
				 Editable discription=description.getText();
				 // Repeated quick taps are dropped here, so one tap starts only one upload.
				 if (Util.isFastDoubleClick()) {
					   return false;
					}
				 // The loading layer stays visible until handlerAdd hides it on either outcome.
				 loadImgLinear.setVisibility(View.VISIBLE);
				 Map<String,String> mapValue=new HashMap<String, String>();
				 Map<String,String> filePaths=new HashMap<String,String>();
				 // The photo goes in the multipart part named "file", next to the dataId,
				 // scrap_sum and description text fields.
				 filePaths.put("file", filePath1);
				 mapValue.put("dataId", dataId);
				 mapValue.put("scrap_sum", numberPeople+"");
				 mapValue.put("description", discription+"");
				 // The reply is delivered as a Message to handlerAdd on the thread that created
				 // it.
				 AsyncHttpHelper<Empty_> helper = 	new AsyncHttpHelper<Empty_>(this,
						 handlerAdd, "/baofeiAdd",Empty_.class,mapValue,filePaths);
		    		helper.doPostMultipart();
			 }else{
				 selfOnlyDialog = new SelfOnlyDialog(BaofeiAddNew.this);
	        		selfOnlyDialog.setTitle(" ");
	        		selfOnlyDialog.setMessage("请上传报废照片");
	        		selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
	        			@Override
	        			public void onYesOnlyClick() {
	        				selfOnlyDialog.dismiss();
	        			}
	        		});
	        		selfOnlyDialog.show();
	        		return false;	
			 }
			
			return false;
		}
		
		/**
		 * Created during field initialisation, so it is bound to the thread constructing the
		 * activity. Its Bundle carries either a "result" object or "errorNum" and "msg".
		 */
		private Handler handlerAdd = new Handler(){

			@Override
			public void handleMessage(Message msg){
				loadImgLinear.setVisibility(View.GONE);
				Bundle bundle=msg.getData();
				Empty_ backMessage=(Empty_)bundle.getSerializable("result");
				// A missing result means the request failed, and the error code decides which
				// dialog alarmError shows.
				if(backMessage==null){
					int errorNum = bundle.getInt("errorNum");
					String errorMessage=bundle.getString("msg");
					alarmError(errorNum,errorMessage);
					return;
				}else{
					Toast.makeText(BaofeiAddNew.this, "添加成功！", Toast.LENGTH_SHORT).show();
					// On success this screen is finished, so back navigation from the record list
					// does not return to the filled-in form.
					Intent intent=new Intent(BaofeiAddNew.this,BaoFeiJiLuActivity.class);
					startActivity(intent);
					finish();
				}
			}
		};		
		
		
		/**
		 * 接口错误警告
		 * @param type 3为普通错误，4为需重新登录的错误
		 * @param message 错误信息
		 */
		public void alarmError(int type,String message){
			// Types other than 3 and 4 show nothing.
			if(type==3){
				//除初始化以外的错误警告
				selfOnlyDialog = new SelfOnlyDialog(BaofeiAddNew.this);
				selfOnlyDialog.setTitle(" ");
				selfOnlyDialog.setMessage(message);
				selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
					@Override
					public void onYesOnlyClick() {
						selfOnlyDialog.dismiss();
					}
				});
				selfOnlyDialog.show();
			}else if(type==4){
				//初始化错误警告
				selfOnlyDialog = new SelfOnlyDialog(BaofeiAddNew.this);
				selfOnlyDialog.setTitle(" ");
				selfOnlyDialog.setMessage(message);
				selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
					@Override
					public void onYesOnlyClick() {
						selfOnlyDialog.dismiss();
						// The dialog stays on this screen and opens login without finishing it.
						Intent intent = new Intent(BaofeiAddNew.this, LoginActivity.class);
						startActivity(intent);
					}
				});
				selfOnlyDialog.show();
			}
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Every other key also returns false without further handling.
			if (keyCode==KeyEvent.KEYCODE_BACK) {
				back();
			}
			return false;
		}
		//点击返回所执行的操作
		private void back(){

			// Nothing is discarded until the user confirms; "cancel" only closes the dialog.
			selfDialog = new SelfDialog(BaofeiAddNew.this);
			selfDialog.setTitle("提示");
			selfDialog.setMessage("退出此次编辑?");
			selfDialog.setYesOnclickListener("确定", new onYesOnclickListener() {
				@Override
				public void onYesClick() {
					selfDialog.dismiss();
					finish();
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
		
		/**
		 * 6.0动态权限
		 */
		
		private void init_permission() {
			// On API levels below 23 permissions are granted at install, so the camera opens at once.
			if ( getSdkVersionSix() ) {	//android 6.0及以上需要动态赋权
				// Collects only the permissions not yet granted, so an empty list means the camera
				// can open at once.
				List<String> mPermissionList = new ArrayList<>();
				for ( int i = 0; i < permissions.length; i++ ) {
					if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED ) {
						mPermissionList.add(permissions[i]);
					}
				}
				if (mPermissionList.isEmpty()) {				//已授权，初始化拍照组件
					initPho();
				} else {
					String[] array = new String[mPermissionList.size()];
					// Request code 101 is matched again in onRequestPermissionsResult.
					ActivityCompat.requestPermissions(this,mPermissionList.toArray(array), 101 );//权限请求
				}
			} else {
				initPho();
			}
		}
		
		//获取系统版本
		public boolean getSdkVersionSix() {
			return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
		}
		
		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { //请求权限回调
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			
			if ( requestCode == 101 ) {
				// The camera opens only when every requested permission was granted.
				if (Util.allGranted(grantResults)) { // 接受同意操作
					initPho();
				}  else {
					//拒绝授权，弹出提示框
					final SelfDialog selfDialog = new SelfDialog(BaofeiAddNew.this);
			    	selfDialog.setTitle("提示");
			    	selfDialog.setMessage("拍照所需权限被禁止，请手动到设置去开启权限");
			    	selfDialog.setYesOnclickListener("确定", new onYesOnclickListener() {
						@Override
						public void onYesClick() {
				    		selfDialog.dismiss();
				    		Intent intent = new Intent();
						    // The new-task flag lets the settings screen start in its own task.
						    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
						    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
						    	// API 9 and above open the system app-details page for this
						    	// package through its package URI; older releases target the
						    	// settings app's installed-app-details activity by class name.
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
		
		private void initPho(){	//相机
			if (isPho==1) {
				// Resets the state field to 0 before every shot.
				state = 0;
				//拍照后图片的存储位置
				imageUri1 = Uri.fromFile(fileUri1);

				if (  Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {  //6.0及以上通过FileProvider提供Uri
					// On API 23 and above, the file URI is swapped for a content URI from the
					// app's FileProvider authority, so the camera app is given a content URI to
					// write to.
					imageUri1 = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", fileUri1 );
				}
					PhotoUtils.takePicture(BaofeiAddNew.this,imageUri1,CODE_CAMERA_REQUEST1);
			}
		}
}
