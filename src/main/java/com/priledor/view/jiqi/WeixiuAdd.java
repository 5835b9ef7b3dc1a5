/*
 * Screen for recording a machine repair. On creation it requests the machine list and a new repair
 * number from the server. The user picks a machine from a bottom popup, enters a price and
 * description, and takes up to three photos with the camera. Each photo slot keeps its own file
 * path and an is_shoot flag: onActivityResult shrinks and rotates the shot and sets the flag, and
 * the delete links clear it. sendSubmit checks the machine, the price and at least one photo, then
 * posts the fields and the flagged files as multipart. Server replies come back through three
 * Handlers that read result, errorNum and msg from the message Bundle, and failures go to
 * alarmError.
 */
package com.priledor.view.jiqi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import androidx.core.content.FileProvider;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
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

import com.control.diy.ImageFactory;
import com.control.diy.ListView4ScrollView;
import com.belrara.model.Empty_;
import com.belrara.model.OddNum;
import com.belrara.model.TypeItem;
import com.belrara.model.TypeList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeixiuAdd extends Activity{
	/**
	 * Request codes passed to startActivityForResult; onActivityResult uses them to tell which of
	 * the three photo slots a camera result belongs to.
	 */
	private static final int REQUEST_CAMERA1=1;
	private static final int REQUEST_CAMERA2=2;
	private static final int REQUEST_CAMERA3=3;
	//新增维修views
	private RadioButton backButton;
	/**
	 * Shows the repair number from the server with a "W" prefix.
	 */
	private TextView danhao;
	private EditText price,description;
	private Button sendButton;
	private ImageView img1,img2,img3;
	private TextView del1,del2,del3;
	/**
	 * Camera output path for slot 1; is_shoot1 marks that a processed photo is present there and
	 * should be uploaded. Slots 2 and 3 pair their path and flag the same way.
	 */
	private String filePath1=null;
	private boolean is_shoot1 = false;
	/**
	 * Reset to 0 whenever a slot opens the camera, incremented on each RESULT_OK and reset to 0 on
	 * any other result.
	 */
	private int captureCount = 0;
	private String filePath2=null;
	private boolean is_shoot2 = false;
	private String filePath3=null;
	private boolean is_shoot3 = false;
	/**
	 * Content URI the camera app writes the photo to; each slot click replaces it with that slot's
	 * file.
	 */
	private Uri imageFileUri;
	/**
	 * Loading indicator, shown while the submit request runs and hidden by the odd-number and
	 * submit handlers.
	 */
	private LinearLayout loadImgLinear;
	//机器view
	private TextView jiqi_name;
	private int windowWidth;
	private View popView1 = null;
	private PopupWindow popWindow1;
	private ListView4ScrollView popListView1;
	private SimpleAdapter popAdapter1;
	private Button confirmButton,cancelButton1;
	private int windowHeight;
	private RelativeLayout qianpi_rl;
	/**
	 * Selected machine id; 0 means nothing has been chosen yet, which sendSubmit rejects. It is
	 * set together with m_name when a popup row is clicked.
	 */
	private int m_id=0;
	private String m_name;
	private SelfOnlyDialog selfOnlyDialog;
	
	
	/**
	 * Receives the machine list. On failure the Bundle holds no result, so errorNum and msg are
	 * passed to alarmError. On success it stores the list, builds one map per item under key view1
	 * for the adapter, and creates popWindow1.
	 */
	private Handler handlerJiqi = new Handler() {   //分类
		public void handleMessage(Message msg) {
		    Bundle data = msg.getData();
		    TypeList result = (TypeList) data.getSerializable("result");
		    
		    if (result == null) {
		    	int errorNum = data.getInt("errorNum");
		    	String msg2 = data.getString("msg");
		    	alarmError(errorNum,msg2);
		    	
		    } else {
		    	// typeItem is assigned before the empty check, so initClick later sees the same
		    	// empty list and shows a dialog instead of the popup, because popWindow1 is never
		    	// created in that case.
		    	typeItem=result.getTypeList();
		    	if(typeItem==null||typeItem.isEmpty())
		    		return;
		    	List<Map<String, Object>> typeData = new ArrayList<Map<String, Object>>();
		    	//安排数据
		    	if(typeItem!=null){
		    		for(int i = 0;i < typeItem.size();i++){
		    			TypeItem item = typeItem.get(i);
		    			Map<String, Object> map = new HashMap<String, Object>();
		    			map.put("view1", item.getName());
		    			typeData.add(map);
	            		}
	    		}
	    		//使用动态高度或者固定高度的弹窗对象popVewi和适配器popAdapter绑定
	    		  if(typeItem.size()>3)
	    		      popWindow1 = new PopupWindow(popView1, windowWidth, windowHeight/3);
	    		  else
	    			  popWindow1 = new PopupWindow(popView1, windowWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
	    		  
	    		  popAdapter1 = new SimpleAdapter(WeixiuAdd.this, typeData, R.layout.pop_list_item, 
	    			  new String[]{"view1" }, new int[] { R.id.tv_view}){};
	    		  popListView1.setAdapter(popAdapter1);
	    		  popListView1.setOnItemClickListener(new AdapterView.OnItemClickListener(){
	  				@Override
	  				public void onItemClick(AdapterView<?> arg0, View view, int position,
	  						long id) {
	  					//获取选择的type_id
	  				    m_id = (int)typeItem.get(position).getId(); 
	  				    m_name = typeItem.get(position).getName();
	  				    jiqi_name.setText(m_name);
	  					popWindow1.dismiss();
	  					// Restores the full window opacity that setPop1 dimmed.
	  					WindowManager.LayoutParams lp=getWindow().getAttributes();
	                    lp.alpha = 1f;
	                    getWindow().setAttributes(lp);
	  				}
	    		  });
		    }
		}
	};
	
	/**
	 * Receives the new repair number. A null Bundle is ignored, and a missing result goes to
	 * alarmError.
	 */
	private Handler handlerOddNum = new Handler() {   //单号
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
		    Bundle data = msg.getData();
		    if(data==null)
		    	return;
		    OddNum result = (OddNum) data.getSerializable("result");
		    
		    if (result == null) {
		    	int errorNum = data.getInt("errorNum");
		    	String msg2 = data.getString("msg");
		    	alarmError(errorNum,msg2);
		    } else {
		    	danhao.setText("W"+result.getOdd_num());
		    }
		}
	};
	//维修提交
	private Handler handlerAdd = new Handler() {
		// Receives the submit reply. A result object means success, so a toast is shown and back()
		// returns to the repair list; otherwise the error goes to alarmError.
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
		        Bundle data = msg.getData();
		        Empty_ result = (Empty_) data.getSerializable("result");
		        if (result == null) {
		        	int errorNum = data.getInt("errorNum");
		        	String msg2 = data.getString("msg");
		        	alarmError(errorNum,msg2);
		        	
		        }else {
		        	  Toast.makeText(WeixiuAdd.this, "添加成功！", Toast.LENGTH_SHORT).show();
		        	  back();
		        }
		    }
		 
		};
		
		/**
		 * Machine list from the last handlerJiqi reply; null until that reply arrives.
		 */
		List<TypeItem> typeItem;
		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			ExitApp.getInstance().addActivity(this);
			// Window features must be requested before setContentView, and the custom title layout
			// can only be set after it.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(R.layout.weixiu_add);
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
			backButton    = (RadioButton) getWindow().findViewById(R.id.back);
		    backButton.setOnClickListener(backPage);
		    TextView topTitle=(TextView) getWindow().findViewById(R.id.top_title);
		    topTitle.setText(R.string.jiqiweihu);
		    
		    // Screen size in pixels, used for the popup width and its capped height.
		    windowWidth = getWindowManager().getDefaultDisplay().getWidth();
		    
		    windowHeight = getWindowManager().getDefaultDisplay().getHeight();
		    qianpi_rl=(RelativeLayout)this.findViewById(R.id.qianpi_rl);
		    
		    //机器名称
		    price=(EditText)this.findViewById(R.id.price);
		    jiqi_name=(TextView)this.findViewById(R.id.jiqi_name);
		    
		    danhao=(TextView)this.findViewById(R.id.danhao);
		    
		    description=(EditText)this.findViewById(R.id.description);
		    // Inflates the popup view here, before handlerJiqi can wrap it in popWindow1.
		    setPopD();
		    
		    sendButton = (Button) findViewById(R.id.send_button);
		    sendButton.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		        	sendSubmit();
		        }
		    });
		
		    
		    img1=(ImageView)this.findViewById(R.id.img1);
		    del1=(TextView)this.findViewById(R.id.del1);
			del1.setOnClickListener(delImg);
			img1.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		        	// Each slot writes to its own fixed file under the external storage root, so a
		        	// retake overwrites the earlier shot. FileProvider turns the file into a
		        	// content URI that the camera app can write to.
		        	captureCount=0;
		        	filePath1 = Environment.getExternalStorageDirectory()
		        		.getAbsolutePath() + "/temp1" + ".jpg";
			        File cameraFile = new File(filePath1);
			        imageFileUri = FileProvider.getUriForFile(WeixiuAdd.this, "com.jieguanyi.fileprovider", cameraFile);
		            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
		            startActivityForResult(intent, REQUEST_CAMERA1);
		        }
		    });
			img2=(ImageView)this.findViewById(R.id.img2);
			del2=(TextView)this.findViewById(R.id.del2);
			del2.setOnClickListener(delImg);
			img2.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		        	captureCount=0;
		        	filePath2 = Environment.getExternalStorageDirectory()
		        		.getAbsolutePath() + "/temp2" + ".jpg";
			        File cameraFile = new File(filePath2);
			        imageFileUri = FileProvider.getUriForFile(WeixiuAdd.this, "com.jieguanyi.fileprovider", cameraFile);
		            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
		            startActivityForResult(intent, REQUEST_CAMERA2);
		        }
		    });
			img3=(ImageView)this.findViewById(R.id.img3);
			del3=(TextView)this.findViewById(R.id.del3);
			del3.setOnClickListener(delImg);
			img3.setOnClickListener(new View.OnClickListener() {
		        public void onClick(View v) {
		        	captureCount=0;
		        	filePath3 = Environment.getExternalStorageDirectory()
		        		.getAbsolutePath() + "/temp3" + ".jpg";
			        File cameraFile = new File(filePath3);
			        imageFileUri = FileProvider.getUriForFile(WeixiuAdd.this, "com.jieguanyi.fileprovider", cameraFile);
		            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
		            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
		            startActivityForResult(intent, REQUEST_CAMERA3);
		        }
		    });
		    // Looked up before getData so the handlers have the indicator to hide.
		    loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		    // Starts both requests; their handlers fill typeItem and danhao later.
		    getData();
		    initClick();
		    
		}

		/**
		 * The machine field opens the popup only once a non-empty list has arrived. Before the
		 * reply, or when the list was empty, it shows a dialog instead.
		 */
		private void initClick(){
			jiqi_name.setOnClickListener(new View.OnClickListener() {
			    public void onClick(View v) {
			    	if(!(typeItem==null||typeItem.isEmpty())){
			    		setPop1();
			    	}else{
			    		selfOnlyDialog = new SelfOnlyDialog(WeixiuAdd.this);
			    	    selfOnlyDialog.setTitle("提示");
			    	    selfOnlyDialog.setMessage("没有类型可以选择");
			    	    selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
			    		     @Override
			    		     public void onYesOnlyClick() {
			    		    	 selfOnlyDialog.dismiss();
			    		     }
			    	     });
			    		 selfOnlyDialog.show();
			    	}
			    }
			});
		}
		
		
	 private View.OnClickListener backPage=new View.OnClickListener(){ 
			public void onClick(View arg0){
				back();			
			}
		}; 

		//弹窗部分
		private void setPopD(){
			//设置第一个pop
			  popView1 = this.getLayoutInflater().inflate(R.layout.main_xm_popup, null);
		      // Builds the popup content once. popWindow1 itself is created later in handlerJiqi,
		      // and these buttons are reachable only after setPop1 has shown it.
		      popListView1 = (ListView4ScrollView)popView1.findViewById(R.id.listview_pop);
		      
		      confirmButton = (Button) popView1.findViewById(R.id.v);
		      confirmButton.setOnClickListener(new View.OnClickListener() {
		  			@Override
		  			public void onClick(View v) {
		  					popWindow1.dismiss();
		  					// Both buttons close the popup and set the window alpha back to 1.
		  					WindowManager.LayoutParams lp=getWindow().getAttributes();
				            lp.alpha = 1f;
				            getWindow().setAttributes(lp);
		  			}
			      });
		      
		      cancelButton1 = (Button) popView1.findViewById(R.id.cancelButton);
		      cancelButton1.setOnClickListener(new View.OnClickListener() {
		  			@Override
		  			public void onClick(View v) {
		  				popWindow1.dismiss();
	  					WindowManager.LayoutParams lp=getWindow().getAttributes();
			            lp.alpha = 1f;
			            getWindow().setAttributes(lp);
		  			}
			      });
		}
		
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);

			if (resultCode ==Activity.RESULT_OK) {
				// A successful result increments the count and any other result resets it, before
				// the slot-specific handling below.
				captureCount++;
			}else{
				captureCount=0;
			}
			if (requestCode == REQUEST_CAMERA1) {
		            if (resultCode == Activity.RESULT_OK ) {	
		            	try {
		                	// Decodes at inSampleSize 2, which halves width and height (a
		                	// 4000×3000 shot becomes 2000×1500). It rotates by the degree read
		                	// from the file and writes the result back over the same path, so the
		                	// uploaded file is the reduced, rotated image. createSmallBitmap is
		                	// called with 50 and loadResBitmap with 25, and the latter supplies
		                	// the bitmap shown in img1.
		                	int degree  = ImageFactory.readPictureDegree(filePath1);
		                	BitmapFactory.Options bfoOptions = new BitmapFactory.Options();
		                	bfoOptions.inSampleSize = 2;
		                	Bitmap bitOriginal=BitmapFactory.decodeFile(filePath1,bfoOptions);
		                	bitOriginal=ImageFactory.rotaingImageView(degree, bitOriginal);
		                	ImageFactory.saveBmpToPath(bitOriginal,filePath1);
		                	bitOriginal=null;
		                	ImageFactory.createSmallBitmap(filePath1,50);
		                	Bitmap bitmap=ImageFactory.loadResBitmap(filePath1,25);
		                	img1.setImageBitmap(bitmap);  
		                	img1.setVisibility(View.VISIBLE);
		                	del1.setVisibility(View.VISIBLE);
		                	// Set last, so an exception in any step above leaves the flag
		                	// unchanged by this shot.
		                	is_shoot1 = true;
		                }catch (Exception e) {
		                	e.printStackTrace();
		                }	
		            }
		    }
			// Same processing as slot 1, applied to slot 2's path and views.
			if (requestCode == REQUEST_CAMERA2) {
	            if (resultCode == Activity.RESULT_OK ) {	
	            	try {
	                	int degree  = ImageFactory.readPictureDegree(filePath2);
	                	BitmapFactory.Options bfoOptions = new BitmapFactory.Options();
	                	bfoOptions.inSampleSize = 2;
	                	Bitmap bitOriginal=BitmapFactory.decodeFile(filePath2,bfoOptions);
	                	bitOriginal=ImageFactory.rotaingImageView(degree, bitOriginal);
	                	ImageFactory.saveBmpToPath(bitOriginal,filePath2);
	                	bitOriginal=null;
	                	ImageFactory.createSmallBitmap(filePath2,50);
	                	Bitmap bitmap=ImageFactory.loadResBitmap(filePath2,25);
	                	img2.setImageBitmap(bitmap);
	                	img2.setVisibility(View.VISIBLE);
	                	del2.setVisibility(View.VISIBLE);
	                	is_shoot2 = true;
	                }catch (Exception e) {
	                	e.printStackTrace();
	                }	
	            }
	    }
			// Same processing as slot 1, applied to slot 3's path and views.
			if (requestCode == REQUEST_CAMERA3) {
	            if (resultCode == Activity.RESULT_OK ) {	
	            	try {
	                	int degree  = ImageFactory.readPictureDegree(filePath3);
	                	BitmapFactory.Options bfoOptions = new BitmapFactory.Options();
	                	bfoOptions.inSampleSize = 2;
	                	Bitmap bitOriginal=BitmapFactory.decodeFile(filePath3,bfoOptions);
	                	bitOriginal=ImageFactory.rotaingImageView(degree, bitOriginal);
	                	ImageFactory.saveBmpToPath(bitOriginal,filePath3);
	                	bitOriginal=null;
	                	ImageFactory.createSmallBitmap(filePath3,50);
	                	Bitmap bitmap=ImageFactory.loadResBitmap(filePath3,25);
	                	img3.setImageBitmap(bitmap);  
	                	img3.setVisibility(View.VISIBLE);
	                	del3.setVisibility(View.VISIBLE);
	                	is_shoot3 = true;
	                }catch (Exception e) {
	                	e.printStackTrace();
	                }	
	            }
	    }
			
			
		}
		
		/**
		 * Shared by del1, del2 and del3; any id other than del1 or del2 falls through to slot 3.
		 * Clearing the flag keeps that file out of the upload, while the path is kept and reused
		 * by the next shot.
		 */
		private View.OnClickListener delImg=new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(v.getId()==R.id.del1){
					is_shoot1= false;	
			    	img1.setImageBitmap(ImageFactory.loadResBitmap("",25));
			    	del1.setVisibility(View.INVISIBLE);
				}else if(v.getId()==R.id.del2){
					is_shoot2= false;	
			    	img2.setImageBitmap(ImageFactory.loadResBitmap("",25));
			    	del2.setVisibility(View.INVISIBLE);
				}else{
					is_shoot3= false;
			    	img3.setImageBitmap(ImageFactory.loadResBitmap("",25));  	
			    	del3.setVisibility(View.INVISIBLE);
				}
			}    	
		}; 
		
		/**
		 * Checks run in order (machine, price, photos), and each failing check shows one dialog
		 * and stops; every path returns false. The price check looks only at text length, so any
		 * non-empty entry passes here.
		 */
		private boolean sendSubmit(){
			if(m_id==0){
				selfOnlyDialog = new SelfOnlyDialog(WeixiuAdd.this);
		    	selfOnlyDialog.setTitle(" ");
		    	selfOnlyDialog.setMessage("请选择机器名称");
		    	selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
		    		@Override
		    		public void onYesOnlyClick() {
		    			selfOnlyDialog.dismiss();
		    		}
		    	});
		    	selfOnlyDialog.show();
				return false;
			}
			if (price.getText().length() == 0) {
		    	selfOnlyDialog = new SelfOnlyDialog(WeixiuAdd.this);
		    	selfOnlyDialog.setTitle(" ");
		    	selfOnlyDialog.setMessage("请输入大于0的价格！");
		    	selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
		    		@Override
		    		public void onYesOnlyClick() {
		    			selfOnlyDialog.dismiss();
		    		}
		    	});
		    	selfOnlyDialog.show();
				return false;
			}
			if(!is_shoot1&&!is_shoot2&&!is_shoot3){
				selfOnlyDialog = new SelfOnlyDialog(WeixiuAdd.this);
		    	selfOnlyDialog.setTitle(" ");
		    	selfOnlyDialog.setMessage("请上传图片");
		    	selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
		    		@Override
		    		public void onYesOnlyClick() {
		    			selfOnlyDialog.dismiss();
		    		}
		    	});
		    	selfOnlyDialog.show();
				return false;
			}
			Editable ed = description.getText();
			// Checked after validation, so the dialogs still appear on repeated taps; a true
			// result drops the submit without a message.
			if (Util.isFastDoubleClick()) {
			     return false;
		    }
			loadImgLinear.setVisibility(View.VISIBLE);
			Map<String, String> params = new HashMap<String, String>();
			Map<String, String> fileMaps=null;  
    
			// Always true at this point, because the check above already returned when no slot is
			// flagged. Only flagged slots add file1, file2 or file3.
			if(is_shoot1||is_shoot2||is_shoot3){
				fileMaps=new HashMap<String, String>();
				if(is_shoot1){
					fileMaps.put("file1", filePath1);
				}
				if(is_shoot2){
					fileMaps.put("file2", filePath2);
				}
				if(is_shoot3){
					fileMaps.put("file3", filePath3);
				}
			}
			params.put("m_id", m_id+"");
			// Concatenating with an empty string turns each Editable into its text.
			params.put("price", price.getText()+"");
			params.put("description", ed+"");
			// Posts to /weixiuAdd as multipart; the reply arrives at handlerAdd, which hides the
			// loading indicator shown above.
			AsyncHttpHelper<Empty_> asyncHttpHelper = new AsyncHttpHelper<Empty_>(WeixiuAdd.this,handlerAdd, "/weixiuAdd", Empty_.class, params,fileMaps);
	    	asyncHttpHelper.doPostMultipart();
			return false;
		}
		
		/**
		 * Sends two GET requests with the same empty parameter map: the machine list goes to
		 * handlerJiqi and the next repair number to handlerOddNum.
		 */
		private void getData(){
			Map<String, String> params = new HashMap<String, String>();
			AsyncHttpHelper<TypeList> asyncHttpHelper = new AsyncHttpHelper<TypeList>(WeixiuAdd.this,handlerJiqi, "/jiqiQry", TypeList.class, params);
	    	asyncHttpHelper.doGet();
	    	
	    	new AsyncHttpHelper<OddNum>(WeixiuAdd.this,handlerOddNum, "/get_weixiu_odd_num", OddNum.class, params).doGet();
		}
		
		/**
		 * Starts the repair list screen and then finishes this one. It is used both after a
		 * successful submit and for back navigation.
		 */
		protected void back() {
			Intent intent = new Intent(this, Weixiu.class);
			startActivity(intent);
			finish();
		}
		
		/**
		 * Only errorNum 3 and 4 show anything: 3 displays msg, and 4 displays msg and opens
		 * LoginActivity once confirmed. Other codes are ignored.
		 */
		public void alarmError(int errorNum, String msg) {
			if(errorNum==3) { //默认返回错误
				selfOnlyDialog = new SelfOnlyDialog(WeixiuAdd.this);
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
				selfOnlyDialog = new SelfOnlyDialog(WeixiuAdd.this);
			    selfOnlyDialog.setTitle(" ");
			    selfOnlyDialog.setMessage(msg);
			    selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
			    	@Override
			    	public void onYesOnlyClick() {
					    selfOnlyDialog.dismiss();
					    //返回登录界面
					    Intent intent = new Intent(WeixiuAdd.this, LoginActivity.class);
					    startActivity(intent);
			    	}
			    });
			    selfOnlyDialog.show();
			}
		}
		
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The back key goes through back(); the method returns false for every key, the back
			// key included.
			if(keyCode == KeyEvent.KEYCODE_BACK) {
				back();
			}
			return false;
		}
		
		/**
		 * Shows the popup at the bottom of qianpi_rl and dims the activity window to 0.3 alpha.
		 * Being focusable with a background drawable lets outside touches and the back key dismiss
		 * it, and the dismiss listener restores alpha 1 however it closes.
		 */
		private void setPop1(){
			popWindow1.setFocusable(true);
			popWindow1.setBackgroundDrawable(new BitmapDrawable());
			popWindow1.showAtLocation(qianpi_rl, Gravity.BOTTOM, 0, 0);
			
		  	WindowManager.LayoutParams lp=getWindow().getAttributes();
	        lp.alpha = 0.3f;
	        getWindow().setAttributes(lp);
			
	        popWindow1.setOnDismissListener(new PopupWindow.OnDismissListener(){
						@Override
						public void onDismiss() {
							WindowManager.LayoutParams lp=getWindow().getAttributes();
	                        lp.alpha = 1f;
	                        getWindow().setAttributes(lp);
						}
	        });
		}
}
