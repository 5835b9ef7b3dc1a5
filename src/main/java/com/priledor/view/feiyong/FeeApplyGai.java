/*
 * Edits an existing expense claim that arrives as a serialized FeeItem. It fills the form from the
 * item and downloads up to three attached images into local temp files, then lets the user change
 * project, type, name, amount, description and photos before posting a multipart update. Each
 * image slot N keeps shared state in is_shootN, filePathN and idN: initLoading seeds it, initPho,
 * onActivityResult and savePictureN update it, delImg clears it, and sendSubmit reads it. getData
 * fetches the project and type lists, whose reply builds the type popup around the view that
 * setPopD inflated. On a successful reply, handlerAdd finishes LoginHandler.activity2 and this
 * screen and opens FeiyongMainActivity.
 */
package com.priledor.view.feiyong;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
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

import com.control.diy.CashierInputFilter;
import com.control.diy.ImageFactory;
import com.control.diy.ListView4ScrollView;
import com.control.diy.PhotoUtils;
import com.belrara.model.Empty_;
import com.belrara.model.FeeItem;
import com.belrara.model.ImgItem;
import com.belrara.model.NameItem;
import com.belrara.model.OddNum;
import com.jieguanyi.R;
import com.priledor.view.ChooseDeptName;
import com.priledor.view.FeiyongMainActivity;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.ExitApp;
import com.rentarex.util.HttpUtil;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FeeApplyGai extends Activity {

	private RadioButton backButton;
	private RelativeLayout main_ry;// 主布局
	private TextView danhao;// 单号
	private EditText name;// 名称
	private EditText money;// 金额
	private TextView deptname;// 项目
	private TextView leixing;// 类型
	private EditText description;// 说明
	private Button btn_ok;// 提交按钮

	private ImageView img1;
	private ImageView img2;
	private ImageView img3;
	private ImageView del1;
	private ImageView del2;
	private ImageView del3;

	private DecimalFormat df;
	
	private Button sendButton;
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Request code for FeeChooseActivity; onActivityResult compares against it to read back the
	 * chosen deptId and deptName.
	 */
	private int RequestCode = 888;
	private LinearLayout loadImgLinear;

	/**
	 * Server data id of the image that came with the item in slot N, or 0 for none. sendSubmit
	 * joins all three as delImgIdStr, so ids 12, 0 and 0 become "12,0,0,".
	 */
	private long id1 = 0;
	private long id2 = 0;
	private long id3 = 0;

	/**
	 * One request code per photo slot, passed to PhotoUtils.takePicture and matched in
	 * onActivityResult to decide which slot receives the shot.
	 */
	private final static int CODE_CAMERA_REQUEST1 = 161;
	private final static int CODE_CAMERA_REQUEST2 = 177;
	private final static int CODE_CAMERA_REQUEST3 = 193;

	private int photoIndex = 0;
	/**
	 * Directory for the camera copies temp1.jpg to temp3.jpg written in onActivityResult;
	 * savePictureN writes downloaded images under the external storage root instead.
	 */
	private String path = "/sdcard/";
	/**
	 * Slot N has a local file to upload only while is_shootN is true, in which case sendSubmit
	 * sends filePathN under the key "fileN".
	 */
	private String filePath1 = null;
	private boolean is_shoot1 = false;

	private String filePath2 = null;
	private boolean is_shoot2 = false;

	private String filePath3 = null;
	private boolean is_shoot3 = false;

	/**
	 * imageUriN is the location the camera app writes slot N's photo to, built by initPho from
	 * fileUriN.
	 */
	private Uri imageUri1;
	private File fileUri1 = new File(Environment.getExternalStorageDirectory()
			.getPath() + "/photo1.jpg");
	private Uri cropImageUri1;
	private File fileCropUri1 = new File(Environment
			.getExternalStorageDirectory().getPath() + "/crop_photo1.jpg");

	private Uri imageUri2;
	private File fileUri2 = new File(Environment.getExternalStorageDirectory()
			.getPath() + "/photo2.jpg");
	private Uri cropImageUri2;
	private File fileCropUri2 = new File(Environment
			.getExternalStorageDirectory().getPath() + "/crop_photo2.jpg");

	private Uri imageUri3;
	private File fileUri3 = new File(Environment.getExternalStorageDirectory()
			.getPath() + "/photo3.jpg");
	private Uri cropImageUri3;
	private File fileCropUri3 = new File(Environment
			.getExternalStorageDirectory().getPath() + "/crop_photo3.jpg");

	/**
	 * Currently selected project: deptId is sent with the update, and both values are handed to
	 * FeeChooseActivity as the preselection.
	 */
	private long deptId = 0;
	private String deptName = "";

	/**
	 * Filled by the /feeOddNum reply and null until it arrives; the project and type click
	 * handlers treat null or empty as nothing to choose.
	 */
	private List<NameItem> deptList;
	private List<NameItem> nameList;
	/**
	 * Images of the edited item, where index 0, 1 and 2 map to slots 1, 2 and 3.
	 */
	private List<ImgItem> imgList;

	/**
	 * Item being edited, set by initLoading; sendSubmit sends its getId() as dataId.
	 */
	private FeeItem item;// 报销详情子项

	/**
	 * Used to size the type popup: full screen width, and a third of the screen height when there
	 * are more than three types.
	 */
	private int screenWidth;
	private int screenHeight;

	private PopupWindow popWindow;
	private View popView = null;// 自定义的弹出PopupWindow的View
	private Button popConfirmButton;
	private ListView4ScrollView popListView;
	private Button cancelButton;
	private SimpleAdapter popAdapter;
	
	/**
	 * Starts as the item's type and is replaced when a row in the type popup is tapped.
	 */
	private int typeId = 0;
	private String typeName;
	
	/**
	 * Slot (1 to 3) the pending camera request is for. It is set on tap and read by initPho, which
	 * may run only later, after the permission dialog returns.
	 */
	private int isPho = 1;

	public static String examineUid = "";// 审核人的uid
	public static String examineRealName = "";// 审核人的姓名

	private boolean mShowRequestPermission = true;// 用户是否禁止权限
	/**
	 * Every one of these must be granted before the camera is opened; init_permission requests
	 * only the ones still missing.
	 */
	private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature has to come before setContentView and setFeatureInt after it, or
		// the custom title layout is not applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.fee_apply_gai);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView titleTextView = (TextView) getWindow().findViewById(
				R.id.top_title);
		titleTextView.setText("报销修改");

		sendButton = (Button) getWindow().findViewById(R.id.top_caozuo);
		sendButton.setText("保存");
		// The title-bar save button stays hidden; submitting goes through btn_ok instead.
		sendButton.setVisibility(View.INVISIBLE);

		WindowManager wm = this.getWindowManager();

		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		
		// Always two decimals with at least one integer digit, so 12.5 shows as "12.50" and 0 as
		// "0.00".
		df = new DecimalFormat("######0.00"); 
		
		// initUI must run before initLoading, which writes into the views it finds. setPopD must
		// create popView before handlerOddNum wraps it in a PopupWindow.
		initUI();
		initLoading();
		setPopD();
		getData();
		
		initClick();
		
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		getData();
		
		photo();
	}

	//拍照
	private void photo() {

		// Every delete icon shares delImg, which tells the slots apart by view id. Tapping an
		// image records its slot in isPho and goes through the permission check before the camera
		// opens.
		del1.setOnClickListener(delImg);
		img1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isPho = 1;
				init_permission();
			}
		});

		del2.setOnClickListener(delImg);
		img2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isPho = 2;
				init_permission();
			}
		});

		del3.setOnClickListener(delImg);
		img3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isPho = 3;
				init_permission();
			}
		});
	}

	private void initClick() {
		// 打开项目选择
		deptname.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The project picker opens only once the lists reply delivered projects, and its
				// result returns through onActivityResult under RequestCode.
				if (deptList != null && !deptList.isEmpty()) {
					Intent intent = new Intent(FeeApplyGai.this, FeeChooseActivity.class);
					intent.putExtra("deptId", deptId);
					intent.putExtra("deptName", deptName);
					startActivityForResult(intent, RequestCode);
				} else {
					selfOnlyDialog = new SelfOnlyDialog(FeeApplyGai.this);
					selfOnlyDialog.setTitle("提示");
					selfOnlyDialog.setMessage("没有报销项目可以选择");
					selfOnlyDialog
							.setYesOnclickListener("确定",
									new SelfOnlyDialog.onYesOnlyOnclickListener() {
										@Override
										public void onYesOnlyClick() {
											selfOnlyDialog.dismiss();
										}
									});
					selfOnlyDialog.show();
					} 
			}
		});

		// 类型
		leixing.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// handlerOddNum creates popWindow only after finding nameList non-null and
				// non-empty, so this guard also ensures setPop has a window to show.
				if (nameList != null && !nameList.isEmpty()) {	
					setPop();
				}else {
					selfOnlyDialog = new SelfOnlyDialog(FeeApplyGai.this);
					selfOnlyDialog.setTitle("提示");
					selfOnlyDialog.setMessage("没有报销类型可以选择");
					selfOnlyDialog.setYesOnclickListener("确定",
									new SelfOnlyDialog.onYesOnlyOnclickListener() {
										@Override
										public void onYesOnlyClick() {
											selfOnlyDialog.dismiss();
										}
									});

					selfOnlyDialog.show();
				}
			}
		});
		
		money.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Keeps at most two digits after the first dot. Deleting inside afterTextChanged
				// calls the watcher again, so "1.2345" (dot at 1) loses index 4 twice, becoming
				// "1.235" and then "1.23".
				String editable = s.toString();
				int pos = editable.indexOf(".");
				// pos is -1 when there is no dot and 0 when the text starts with one; both cases
				// are left alone.
				if (pos <= 0) {
		            return;
		        }
				
				if (editable.length() - pos - 1 > 2) {
					// 超过两位
					s.delete(pos + 3, pos + 4);
		        }
			}
		});

		// 提交
		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 首先验证金额
				String moneymum = money.getText().toString();
				// matches() needs the whole text to match, so only an amount that is exactly "."
				// is rejected here. "12.5" passes, and an empty amount is caught later by
				// sendSubmit.
				Pattern pattern = Pattern.compile("\\.");
				Matcher flag = pattern.matcher(moneymum);
				if (flag.matches()) {
					Toast.makeText(FeeApplyGai.this, "请输入正确金额",
							Toast.LENGTH_SHORT).show();
				} else {
					final SelfDialog selfDialog = new SelfDialog(
							FeeApplyGai.this);
					selfDialog.setTitle("提交确认");
					selfDialog.setMessage("确定提交吗?");
					selfDialog.setYesOnclickListener("确定",
							new SelfDialog.onYesOnclickListener() {
								@Override
								public void onYesClick() {
									// sendSubmit shows its own dialog for a missing field and
									// returns early; this confirmation dialog is dismissed either
									// way.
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
				}
			}
		});
	}

	private void setPopD() {
		// 初始化相关的popWindow
		LayoutInflater popInflater = getLayoutInflater();
		// Inflated once and reused: handlerOddNum wraps this view in a new PopupWindow each time
		// the lists reply arrives.
		popView = popInflater.inflate(R.layout.main_xm_popup, null);
		
		popListView = (ListView4ScrollView) popView
				.findViewById(R.id.listview_pop);

		popConfirmButton = (Button) popView.findViewById(R.id.v);
		popConfirmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both popup buttons only close the popup and restore the full window alpha that
				// setPop dimmed.
				popWindow.dismiss();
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

	private void initLoading() {
		// 接收数据
		Bundle bd = getIntent().getExtras();
		// Without a bundle carrying "oneItem" there is nothing to edit, so the screen finishes at
		// once.
		if (bd != null) {
			if (bd.containsKey("oneItem")) {

				item = (FeeItem) getIntent().getSerializableExtra("oneItem");
				
				typeId = item.getTypeId();
				
				deptname.setText(item.getDeptName());
				deptId = item.getDeptId();
				// The order number is shown with a "B" prefix in front of item.getOdd_num().
				danhao.setText("B" + item.getOdd_num());
				name.setText(item.getName());
				money.setText("" +df.format(item.getMoney()));
				leixing.setText(item.getTypeName());
				description.setText(item.getDescription());

				// Only the first three images are handled; any further entries in imgList are
				// ignored by the loop.
				imgList = item.getImgList();
				if (imgList != null) {
					int imgSize = imgList.size();
					for (int i = 0; i < imgSize; i++) {
						if (i == 0) {
							// is_shoot1 becomes true at once, while filePath1 stays null until the
							// download callback has saved the file.
							is_shoot1 = true;
							id1 = imgList.get(0).getDataId();
							// The URL stored as tag lets the callback apply the bitmap only when
							// the view still expects that same URL.
							img1.setTag(imgList.get(0).getBigImg());
							HttpUtil.loadImage(imgList.get(0).getBigImg(),
									new HttpUtil.ImageCallback() {

										@Override
										public void imageLoaded(
												Bitmap imageDrawable,
												String imageUrl) {
											if (imageDrawable != null
													&& imageUrl
															.equals(img1
																	.getTag())) {
												img1.setImageBitmap(imageDrawable);
												// The downloaded image is saved again as a local
												// file so that sendSubmit sends it as file1. Slot 1
												// shows the full bitmap, whereas slots 2 and 3 show
												// a 50x60 thumbnail.
												savePicture1(imageDrawable);
												del1.setVisibility(View.VISIBLE);
											}
										}
									});
								
						}else if (i == 1) {
							is_shoot2 = true;
							id2 = imgList.get(1).getDataId();
							img2.setTag(imgList.get(1).getBigImg());
							HttpUtil.loadImage(imgList.get(1).getBigImg(),
									new HttpUtil.ImageCallback() {

										@Override
										public void imageLoaded(
												Bitmap imageDrawable,
												String imageUrl) {
											if (imageDrawable != null
													&& imageUrl
															.equals(img2
																	.getTag())) {
												Bitmap imageS = ThumbnailUtils.extractThumbnail(imageDrawable, 50, 60);
												img2.setImageBitmap(imageS);
												savePicture2(imageDrawable);
												del2.setVisibility(View.VISIBLE);
											}
										}
									});
						}else if (i == 2) {
							is_shoot3 = true;
							id3 = imgList.get(2).getDataId();
							img3.setTag(imgList.get(2).getBigImg());
							HttpUtil.loadImage(imgList.get(2).getBigImg(),
									new HttpUtil.ImageCallback() {

										@Override
										public void imageLoaded(
												Bitmap imageDrawable,
												String imageUrl) {
											if (imageDrawable != null
													&& imageUrl
															.equals(img3
																	.getTag())) {
												Bitmap imageS = ThumbnailUtils.extractThumbnail(imageDrawable, 50, 60);
												img3.setImageBitmap(imageS);
												savePicture3(imageDrawable);
												del3.setVisibility(View.VISIBLE);
											}
										}
									});
						}
					}

				}
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	private void initUI() {
		// Looks up the form views and puts CashierInputFilter on the amount field, which also uses
		// a phone-style keypad.
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		main_ry = (RelativeLayout) findViewById(R.id.main_ry);
		danhao = (TextView) findViewById(R.id.danhao);
		name = (EditText) findViewById(R.id.name);
		money = (EditText) findViewById(R.id.money);
		deptname = (TextView) findViewById(R.id.deptname);
		leixing = (TextView) findViewById(R.id.leixing);
		money.setInputType(EditorInfo.TYPE_CLASS_PHONE);
		description = (EditText) findViewById(R.id.description);
		btn_ok = (Button) findViewById(R.id.ok);

		LinearLayout linear1 = (LinearLayout) findViewById(R.id.linear1);
		// Opens ChooseDeptName without waiting for a result, so nothing on this screen is updated
		// from it.
		linear1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(FeeApplyGai.this, ChooseDeptName.class);
				FeeApplyGai.this.startActivity(intent);
			}
		});

		img1 = (ImageView) findViewById(R.id.img1);
		del1 = (ImageView) findViewById(R.id.del1);

		img2 = (ImageView) findViewById(R.id.img2);
		del2 = (ImageView) findViewById(R.id.del2);

		img3 = (ImageView) findViewById(R.id.img3);
		del3 = (ImageView) findViewById(R.id.del3);
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new CashierInputFilter();
		money.setFilters(filters);
	}

	private void getData() {
		// GET /feeOddNum with type=1. The reply reaches handlerOddNum, whose Bundle carries either
		// an OddNum under "result" or errorNum and msg.
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "1");

		AsyncHttpHelper<OddNum> oddNumHttp = new AsyncHttpHelper<OddNum>(this,
				handlerOddNum, "/feeOddNum", OddNum.class, map);
		oddNumHttp.doGet();

	}

	// 获取单号值等等处理
	private Handler handlerOddNum = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Hides the loading overlay first, so it disappears even when the reply is an error.
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			if (b == null)
				return;
			OddNum odd = (OddNum) b.getSerializable("result");
			if (odd == null) {
				int errorNum = b.getInt("errorNum");
				String errorMsg = b.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			}
			
			deptList = odd.getDeptList();
			nameList = odd.getNameList();
			
			// With no types the popup is never built; tapping the type field then shows the
			// "nothing to choose" dialog.
			if (nameList == null) {
				return ;
			}else if (nameList.isEmpty()) {
				return;
			}
			
			//往类型数据里添加值
			List<Map<String, Object>> listPop = new ArrayList<Map<String, Object>>();
			if (nameList != null) {
				for (int i = 0;i < nameList.size();i ++) {
					NameItem items = nameList.get(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", items.getName());
					listPop.add(map);
				}
			}
			
			//弹出框
			if (nameList.size() > 3) {
				popWindow = new PopupWindow(popView, screenWidth,
						screenHeight / 3);
			} else {
				popWindow = new PopupWindow(popView, screenWidth,
						LayoutParams.WRAP_CONTENT);
			}
			
			popAdapter = new SimpleAdapter(FeeApplyGai.this, listPop,
					R.layout.pop_list_item, new String[] { "view1" },
					new int[] { R.id.tv_view }){
				
				
			};
			
			popListView.setAdapter(popAdapter);
			popListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// Row positions index nameList directly because listPop was built from
							// it in the same order.
							typeId = (int) nameList.get(position).getDataId();
							typeName = nameList.get(position).getName();
							leixing.setText(typeName);
							popWindow.dismiss();
							WindowManager.LayoutParams lp = getWindow()
									.getAttributes();
							lp.alpha = 1f;
							getWindow().setAttributes(lp);
						}
					});
			
		}
	};

	
	
	// 按下提交后
	private boolean sendSubmit() {
		// 其他的项
		String cName = name.getText() + "";
		// Checks project, type, name and amount in that order, showing a dialog for the first
		// empty one. It returns false on every path; the outcome of the request arrives in
		// handlerAdd.
		String cMoney = money.getText() + "";
		String description2 = description.getText() + "";
		// All three ids are always sent, so slots with nothing to delete show up as 0, for example
		// "12,0,7,".
		String deslid_img = id1 + "," + id2 + "," + id3 + ",";
		String deptName = deptname.getText() + "";

		if (deptName.length() == 0) {
			selfOnlyDialog = new SelfOnlyDialog(FeeApplyGai.this);
			selfOnlyDialog.setTitle("提示");
			selfOnlyDialog.setMessage("请选择报销项目");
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
		
		if(leixing.getText().length() == 0) {
			selfOnlyDialog = new SelfOnlyDialog(FeeApplyGai.this);
			selfOnlyDialog.setTitle("提示");
			selfOnlyDialog.setMessage("请选择报销类型");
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

		if (cName.length() == 0) {
			selfOnlyDialog = new SelfOnlyDialog(FeeApplyGai.this);
			selfOnlyDialog.setTitle("提示");
			selfOnlyDialog.setMessage("请填写报销名称");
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

		if (cMoney.length() == 0) {
			selfOnlyDialog = new SelfOnlyDialog(FeeApplyGai.this);
			selfOnlyDialog.setTitle("提示");
			selfOnlyDialog.setMessage("请填写报销金额");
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

		// A repeated tap within Util's double-click window returns here after validation, without
		// sending a second request.
		if (Util.isFastDoubleClick()) {
			return false;
		}
		
		// The overlay stays visible until handlerAdd hides it on the reply.
		loadImgLinear.setVisibility(View.VISIBLE);
				
		Map<String, String> mapData = new HashMap<String, String>();
		Map<String, String> fileMap = null;

		// fileMap stays null when no slot holds a file; otherwise it contains only the flagged
		// slots, for example file1 and file3.
		if (is_shoot1 || is_shoot2 || is_shoot3) {
			fileMap = new HashMap<String, String>();
			if (is_shoot1) {
				fileMap.put("file1", filePath1);
			}
			if (is_shoot2) {
				fileMap.put("file2", filePath2);
			}
			if (is_shoot3) {
				fileMap.put("file3", filePath3);
			}
		}

		// dataId identifies the edited item, and delImgIdStr lists the server image ids to remove.
		mapData.put("dataId", item.getId() + "");
		mapData.put("name", cName);
		mapData.put("money", cMoney);
		mapData.put("deptId", deptId + "");
		mapData.put("delImgIdStr", deslid_img + "");
		mapData.put("typeId",typeId + "");
		mapData.put("description",description2);

		// Multipart POST of the form fields plus the slot files, with the reply delivered to
		// handlerAdd.
		AsyncHttpHelper<Empty_> addTask = new AsyncHttpHelper<Empty_>(this,
				handlerAdd, "/feiYongApplyAdd", Empty_.class, mapData, fileMap);
		addTask.doPostMultipart();
		
		return false;

	}

	// 接收修改反馈值
	private Handler handlerAdd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();

			// An empty result means failure, which alarmError reports based on errorNum.
			Empty_ result = (Empty_) b.getSerializable("result");
			if (result == null) {
				int errorNum = b.getInt("errorNum");
				String errorMsg = b.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			}

			Toast.makeText(FeeApplyGai.this, "提交成功", Toast.LENGTH_SHORT).show();

			// LoginHandler.activity2 is finished before FeiyongMainActivity is opened and this
			// screen closes.
			LoginHandler.activity2.finish();

			Intent intent = new Intent(FeeApplyGai.this, FeiyongMainActivity.class);
			startActivity(intent);

			finish();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// A returned project is applied only when its name is non-empty, so backing out of the
		// picker keeps the current project.
		if (requestCode == RequestCode) {
			if (data != null && !TextUtils.isEmpty(data.getStringExtra("deptName"))) {
				deptId = data.getLongExtra("deptId", 0);
				deptname.setText(data.getStringExtra("deptName"));
			}

		}

		// The block runs only for slot 1's request code and a result of RESULT_OK or 161. It reads
		// the photo from imageUri1, writes it as a quality-25 JPEG to path + "temp1.jpg", then
		// marks and shows the slot.
		if (resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST1) {

			if (requestCode == CODE_CAMERA_REQUEST1) {
				cropImageUri1 = Uri.fromFile(fileCropUri1);
				Bitmap imageBitmap = PhotoUtils.getBitmapFromUri(imageUri1,
						this);

				if (null != imageBitmap) {
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						FileOutputStream fos = null;
						File file = new File(path);
						// mkdirs makes sure the directory exists before FileOutputStream opens the
						// file inside it.
						file.mkdirs();
						filePath1 = path + "temp1.jpg";
						try {
							fos = new FileOutputStream(filePath1);
							imageBitmap.compress(Bitmap.CompressFormat.JPEG,
									25, fos);
							// The slot is flagged only after the stream opened; if opening fails,
							// is_shoot1, the preview and the delete icon keep their earlier state.
							is_shoot1 = true;
							img1.setImageBitmap(imageBitmap);
							del1.setVisibility(View.VISIBLE);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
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
					} else {
						// Returning when storage is not mounted only skips the slot 2 and 3
						// blocks, whose request codes cannot match anyway.
						return;
					}
				}

			}

		}

		// Same as slot 1, for request code 177, temp2.jpg and the slot 2 views.
		if (resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST2) {
			if (requestCode == CODE_CAMERA_REQUEST2) {
				cropImageUri2 = Uri.fromFile(fileCropUri2);
				Bitmap imageBitmap = PhotoUtils.getBitmapFromUri(imageUri2,
						this);

				if (null != imageBitmap) {
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						FileOutputStream fos = null;
						File file = new File(path);
						file.mkdirs();
						filePath2 = path + "temp2.jpg";

						try {
							fos = new FileOutputStream(filePath2);
							imageBitmap.compress(Bitmap.CompressFormat.JPEG,
									25, fos);
							is_shoot2 = true;
							img2.setImageBitmap(imageBitmap);
							del2.setVisibility(View.VISIBLE);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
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
					} else {
						return;
					}
				}
			}
		}

		// Same as slot 1, for request code 193, temp3.jpg and the slot 3 views.
		if (resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST3) {
			if (requestCode == CODE_CAMERA_REQUEST3) {
				cropImageUri3 = Uri.fromFile(fileCropUri3);
				Bitmap imageBitmap = PhotoUtils.getBitmapFromUri(imageUri3,
						this);

				if (null != imageBitmap) {
					if (Environment.getExternalStorageState().equals(
							Environment.MEDIA_MOUNTED)) {
						FileOutputStream fos = null;
						File file = new File(path);
						file.mkdirs();
						filePath3 = path + "temp3.jpg";

						try {
							fos = new FileOutputStream(filePath3);
							imageBitmap.compress(Bitmap.CompressFormat.JPEG,
									25, fos);
							is_shoot3 = true;
							img3.setImageBitmap(imageBitmap);
							del3.setVisibility(View.VISIBLE);
						} catch (FileNotFoundException e) {
							e.printStackTrace();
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
					} else {
						return;
					}
				}
			}
		}
	}

	// 访问返回值后，判断是不是有异常
	public void alarmError(int errorNum, String errorMsg) {

		// Error 3 only shows the message, and error 4 also opens LoginActivity once confirmed. Any
		// other errorNum gives the user no feedback.
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(FeeApplyGai.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
			
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(FeeApplyGai.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(FeeApplyGai.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

	// 删除图片
	private View.OnClickListener delImg = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Clears the slot so it is not uploaded, and records the server id of its image for
			// deletion when the item arrived with an image at this position in imgList.
			if (view.getId() == R.id.del1) {
				// Only the slot's local state is cleared; the matching imgList entry itself stays
				// in place, and idN keeps the original image's id.
				is_shoot1 = false;
				filePath1 = null;
				if (imgList != null && imgList.size() > 0) {
					id1 = imgList.get(0).getDataId();
				}
				img1.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del1.setVisibility(View.INVISIBLE);
			} else if (view.getId() == R.id.del2) {
				is_shoot2 = false;
				filePath2 = null;
				if (imgList != null && imgList.size() > 1) {
					id2 = imgList.get(1).getDataId();
				}
				img2.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del2.setVisibility(View.INVISIBLE);
			} else {
				is_shoot3 = false;
				filePath3 = null;
				if (imgList != null && imgList.size() > 2) {
					id3 = imgList.get(2).getDataId();
				}
				img3.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del3.setVisibility(View.INVISIBLE);
			}
		}
	};

	// 返回上个页面
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Leaving needs confirmation, because finishing drops every unsaved change on the
			// form.
			selfDialog = new SelfDialog(FeeApplyGai.this);
			selfDialog.setTitle("提示");
			selfDialog.setMessage("退出此次编辑?");
			selfDialog.setYesOnclickListener("确定",
					new SelfDialog.onYesOnclickListener() {
						@Override
						public void onYesClick() {
							finish();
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

		}
	};

	// 按返回键弹出对话框
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back asks for confirmation. Every key returns true, so no key press reaches the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			selfDialog = new SelfDialog(FeeApplyGai.this);
			selfDialog.setTitle("提示");
			selfDialog.setMessage("退出此次编辑?");
			selfDialog.setYesOnclickListener("确定",
					new SelfDialog.onYesOnclickListener() {
						@Override
						public void onYesClick() {
							finish();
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
		}
		return true;
	}

	// 显示POP框
	private void setPop() {
		// A focusable popup with a background drawable closes on taps outside it or on back.
		popWindow.setFocusable(true);
		// 点击周围消失
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the screen behind the popup; each dismiss path sets alpha back to 1.
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);

		// Registered after showing, this listener also covers dismissals by outside tap or back,
		// which skip the popup's own buttons.
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * Writes a downloaded image at full JPEG quality to temp1.jpg under the external storage root
	 * and sets filePath1. On failure it clears filePath1, is_shoot1 and id1, so the slot is
	 * neither uploaded nor listed for deletion.
	 */
	public void savePicture1(Bitmap bitmap) {

		filePath1 = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/temp1.jpg";
		File f = new File(filePath1);
		try {
			FileOutputStream fos = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			filePath1 = null;
			is_shoot1 = false;
			id1 = 0;
		} catch (IOException e) {
			e.printStackTrace();
			filePath1 = null;
			is_shoot1 = false;
			id1 = 0;
		}

	}

	/**
	 * Slot 2 version of savePicture1, writing temp2.jpg and clearing filePath2, is_shoot2 and id2
	 * on failure.
	 */
	public void savePicture2(Bitmap bitmap) {

		filePath2 = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/temp2.jpg";
		File f = new File(filePath2);
		try {
			FileOutputStream fos = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			filePath2 = null;
			is_shoot2 = false;
			id2 = 0;
		} catch (IOException e) {
			e.printStackTrace();
			filePath2 = null;
			is_shoot2 = false;
			id2 = 0;
		}

	}

	/**
	 * Slot 3 version of savePicture1, writing temp3.jpg and clearing filePath3, is_shoot3 and id3
	 * on failure.
	 */
	public void savePicture3(Bitmap bitmap) {

		filePath3 = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/temp3.jpg";
		File f = new File(filePath3);
		try {
			FileOutputStream fos = new FileOutputStream(f);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			filePath3 = null;
			is_shoot3 = false;
			id3 = 0;
		} catch (IOException e) {
			e.printStackTrace();
			filePath3 = null;
			is_shoot3 = false;
			id3 = 0;
		}

	}

	private void init_permission(){
		// Below API 23 permissions are granted at install, so the camera opens directly.
		if (!getSdkVersionSix()) {
			initPho();
			return;
		}
		if (getSdkVersionSix()) {
			List<String> mPermissionList = new ArrayList<>();
			for (int i=0;i<permissions.length;i++){
				if(ContextCompat.checkSelfPermission(this, permissions[i])!= PackageManager.PERMISSION_GRANTED){
					mPermissionList.add(permissions[i]);
				}
			}
			// When everything is already granted the camera opens now. Otherwise only the missing
			// permissions are requested with code 101, and onRequestPermissionsResult takes over
			// with isPho still set.
			if (mPermissionList.isEmpty()){
				initPho();
			}else{
				String[] requestPermission = mPermissionList.toArray(new String[mPermissionList.size()]);
				ActivityCompat.requestPermissions(this, requestPermission,101);
						
			}
			
		}
	}
	
	/**
	 * 6.0版本后需要加上权限请求
	 * @return SDK >= 23 为true
	 */
	public boolean getSdkVersionSix() {
		int sdkVersion = Build.VERSION.SDK_INT;
		return sdkVersion >= 23;
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 101) {
			// An empty result array means the request was interrupted, so nothing happens and the
			// user can tap again.
			if (grantResults.length == 0) {
				return;
			}
			// Every entry in grantResults must be granted for the camera to open.
			boolean granted = true;
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					granted = false;
				}
			}
			if (granted){
				initPho();
			}else {
				final SelfDialog selfDialog = new SelfDialog(this);
				selfDialog.setTitle("提示");
				selfDialog.setMessage("拍照所需权限被禁止，请手动到设置去开启权限");
				selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
					@Override
					public void onYesClick() {
						selfDialog.dismiss();
						Intent intent = new Intent();
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						// On API 9 and later the system settings page for this app is opened, so
						// the user can grant the permissions by hand.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
							intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							intent.setData(Uri.fromParts("package",getPackageName(), null));
						} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
							intent.setAction(Intent.ACTION_VIEW);
							intent.setClassName("com.android.settings",
									"com.android.settings.InstalledAppDetails");
							intent.putExtra("com.android.settings.ApplicationPkgName",getPackageName());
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
		// In each slot, a photo replacing an image that came with the item records that image's id
		// for deletion.
		if(isPho == 1){
			photoIndex = 0;
			if (is_shoot1 && imgList != null && imgList.size() > 0){
				id1 = imgList.get(0).getDataId();
			}
			
			imageUri1 = Uri.fromFile(fileUri1);
			// From API 24 (M) up, a file URI handed to the camera app is rejected, so a
			// FileProvider content URI is used instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				imageUri1 = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", fileUri1);
			}
			PhotoUtils.takePicture(FeeApplyGai.this, imageUri1, CODE_CAMERA_REQUEST1);
		}else if(isPho == 2){
			photoIndex = 0;
			if (is_shoot2 && imgList != null && imgList.size() > 1){
				id2 = imgList.get(1).getDataId();
			}
				
			imageUri2 = Uri.fromFile(fileUri2);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				imageUri2 = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", fileUri2);
			}
			PhotoUtils.takePicture(FeeApplyGai.this, imageUri2, CODE_CAMERA_REQUEST2);
		}else if (isPho == 3){
			photoIndex = 0;
			if (is_shoot3 && imgList != null && imgList.size() > 2){
				id3 = imgList.get(2).getDataId();
			}
				
			imageUri3 = Uri.fromFile(fileUri3);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				imageUri3 = FileProvider.getUriForFile(this, "com.jieguanyi.fileprovider", fileUri3);
			}
			// Any isPho other than 1, 2 or 3 opens no camera.
			PhotoUtils.takePicture(FeeApplyGai.this, imageUri3, CODE_CAMERA_REQUEST3);
		}
	}
}
