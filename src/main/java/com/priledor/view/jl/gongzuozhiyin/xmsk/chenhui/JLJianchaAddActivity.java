/*
 * Runs one inspection-entry screen: it loads the inspector's name, avatar and tag options from the
 * server, lets the user pick deduction standards in NewStandardActivity and take up to four
 * photos, and then either uploads the record or stores it in a local SQLite table for a later
 * upload. The picked standards live in the static list HappyApp.nItems, which this screen resets,
 * reads back, edits and clears. A photo goes through a fixed chain: tap a slot, check permissions,
 * launch the camera, handle the result in onActivityResult, compress with Luban, and record the
 * compressed path. The location listener fills lat, lon and locationAddress in the background, and
 * sendSubmit reads them when it posts the record.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk.chenhui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.baidu.location.service.LocationService;
import com.bumptech.glide.Glide;
import com.control.diy.ImageFactory;
import com.control.diy.ListView4ScrollView;
import com.control.diy.MyGridView;
import com.control.diy.NetworkUtils;
import com.control.diy.PhotoUtils;
import com.belrara.model.Empty_;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.check.NewStandardActivity;
import com.priledor.view.check.TagGridViewAdapter;
import com.priledor.view.zhuguan.gongzuozhiying.wsjc.BiaozhunlistAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.DatabaseHelper;
import com.rentarex.supports.DbHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfDialog.onNoOnclickListener;
import com.rentarex.util.SelfDialog.onYesOnclickListener;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class JLJianchaAddActivity extends Activity implements OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, because Android rejects window
		// features requested after content is set; the custom title layout is then attached with
		// setFeatureInt.
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_jiancha_new);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView titleTextView = (TextView) getWindow().findViewById(
				R.id.top_title);
		titleTextView.setText("卫生检查");
		sendButton = (Button) findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);

		df = new DecimalFormat("######0.0");
		// 每次新检查重置已选标准，提交成功时清空它
		HappyApp.nItems = new ArrayList<NameItem>();
		// initUI must run first, because photo(), getData() and event() all use the views,
		// adapters and intent extras it sets up.
		initUI();
		photo();
		getData();

		// 定位
		startLocating();

		event();

	}

	/**
	 * Wires the delete callback of the standards list so that removing a standard updates both the
	 * shared selection and the displayed deduction total.
	 */
	private void event() {
		biaozhunlistAdapter.setoperClick(new BiaozhunlistAdapter.operClick() {

			@Override
			public void del(View v, NameItem nameItem) {
				// Every entry in the shared list whose dataId equals the deleted item's is
				// removed, and iItems is then rebuilt as a copy of the shared list so the adapter
				// shows the same items.
				for(int i =0;i<HappyApp.nItems.size();i++){
					if(HappyApp.nItems.get(i).getDataId() == nameItem.getDataId()){
						HappyApp.nItems.remove(i);
						if (iItems != null) {
							iItems.clear();
						}
						iItems.addAll(HappyApp.nItems);
						biaozhunlist.setAdapter(biaozhunlistAdapter);
						biaozhunlistAdapter.notifyDataSetChanged();
					}
				}
				
				// Sums the scores of the remaining standards. With scores 1.5 and 2 the total is
				// 3.5, which the pattern "######0.0" formats as "3.5"; a total of exactly 0 blanks
				// the label instead of showing "0.0".
				double setnum = 0;
				for (int j = 0; j < HappyApp.nItems.size(); j++) {
					double addnum = (double) HappyApp.nItems.get(j).getScore();
					setnum = setnum + addnum;
				}
				if (setnum == 0) {
					tv_score.setText("");
				} else {
					String scoreKoufen = "总扣<font color='#ff0000'>"
							+ df.format(setnum) + "</font>分";
					tv_score.setText(Html.fromHtml(scoreKoufen));
				}
				// HappyApp.isShowkoufen controls only visibility: with 0 the label is hidden even
				// when a total has been set.
				if (HappyApp.isShowkoufen == 0) {
					tv_score.setVisibility(View.GONE);
				} else {
					tv_score.setVisibility(View.VISIBLE);
				}
				
			}
		});
	}

	/**
	 * Filled as strings by mListener and sent by sendSubmit; they stay empty until the first
	 * usable location fix arrives.
	 */
	private 	String lat = "";// 纬度
	private 	String lon = "";// 经度
	private String locationAddress = "";// 获取的地址
	private LocationService locationService;
	/**
	 * Request code for NewStandardActivity; the value 101 is also used as the permission request
	 * code in init_permission, but the two arrive through different callbacks.
	 */
	private int RequestCode = 101;
	/**
	 * Comma-joined dataIds of the picked standards with a trailing comma, for example "5,9," for
	 * ids 5 and 9.
	 */
	private String normalIdStr = "";
	private int photoStep = 0;
	private String path = "/sdcard/";
	private String filePath1 = null;
	/**
	 * Each is_shootN flag marks slot N as holding a photo; send and saveMessage include a path
	 * only for slots whose flag is true.
	 */
	private boolean is_shoot1 = false;
	private String filePath2 = null;
	private boolean is_shoot2 = false;
	private String filePath3 = null;
	private boolean is_shoot3 = false;
	private String filePath4 = null;
	private boolean is_shoot4 = false;
	/**
	 * Fixed files on the external storage root where the camera writes the full-size picture for
	 * each slot; each new shot into the same slot overwrites its file.
	 */
	private File fileUri1 = new File(Environment.getExternalStorageDirectory()
			.getPath() + "/photo1.jpg");
	private File fileCropUri1 = new File(Environment
			.getExternalStorageDirectory().getPath() + "/crop_photo1.jpg");
	private Uri imageUri1;
	private Uri cropImageUri1;
	private File fileUri2 = new File(Environment.getExternalStorageDirectory()
			.getPath() + "/photo2.jpg");
	private File fileCropUri2 = new File(Environment
			.getExternalStorageDirectory().getPath() + "/crop_photo2.jpg");

	private Uri imageUri2;
	private Uri cropImageUri2;

	private File fileUri3 = new File(Environment.getExternalStorageDirectory()
			.getPath() + "/photo3.jpg");
	private File fileCropUri3 = new File(Environment
			.getExternalStorageDirectory().getPath() + "/crop_photo3.jpg");

	private Uri imageUri3;
	private Uri cropImageUri3;

	

	private File fileUri4 = new File(Environment.getExternalStorageDirectory()
			.getPath() + "/photo4.jpg");
	private File fileCropUri4 = new File(Environment
			.getExternalStorageDirectory().getPath() + "/crop_photo4.jpg");

	private Uri imageUri4;
	private Uri cropImageUri4;

	/**
	 * Defaults used when the intent carries no extras; initUI overwrites them from the extras.
	 */
	private String jianchaId = "0";
	private String jianchaName = "";
	private String deptId = "";
	private TextView jiancha_name;
	/**
	 * Id of the tag chosen in the grid; 0 when no tag has been chosen yet.
	 */
	private int tagId = 0;

	private MyGridView gridView;
	private TagGridViewAdapter adapter;
	/**
	 * nameItem backs the tag grid adapter, and iItems backs the standards list adapter; both
	 * adapters hold these list objects, so the lists are edited in place rather than replaced.
	 */
	private List<NameItem> nameItem;
	private List<NameItem> iItems = null;
	List<NameItem> lItems = null;
	private BiaozhunlistAdapter biaozhunlistAdapter;
	private ListView4ScrollView biaozhunlist;
	
	private int createSum = 0;
	private TextView tv_jianchaName;
	private TextView tv_score;
	private ImageView jiancha_avatar;
	private DecimalFormat df;
	private ImageView img1;
	private ImageView del1;
	private ImageView img2;
	private ImageView del2;
	private ImageView img3;
	private ImageView del3;
	private ImageView img4;
	private ImageView del4;
	private TextView tv_show;
	private int listIndex = 0;
	private TextView jiancha_descriptions;
	private Button jiancha_btn_submit;
	private Button jiancha_btn_save;
	private LinearLayout loadImgLinear;
	private LinearLayout addLinear;
	private TextView jiancha_new_stanard;
	private RadioButton backButton;
	private Button sendButton;

	// 当前要拍的是第几张照片
	private int isPho = 1;
	private boolean mShowRequestPermission = true;// 用户是否禁止权限

	/**
	 * Every one of these permissions must be granted before the camera is launched on API 23 and
	 * above.
	 */
	private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE , Manifest.permission.READ_EXTERNAL_STORAGE , Manifest.permission.CAMERA};
	/**
	 * One request code per photo slot; onActivityResult uses them to route the camera result to
	 * the right slot.
	 */
	private static final int CODE_CAMERA_REQUEST1 = 0xa1;
	private static final int CODE_CAMERA_REQUEST2 = 0xb1;
	private static final int CODE_CAMERA_REQUEST3 = 0xc1;
	private static final int CODE_CAMERA_REQUEST4 = 0xd1;
	private static final int CODE_RESULT_REQUEST4 = 0xd2;
	
	private SelfOnlyDialog selfOnlyDialog;

	/**
	 * 定位SDK监听函数
	 */
	private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Fixes of type TypeServerError are ignored, so the last good coordinates are kept.
			if (null != location
					&& location.getLocType() != BDLocation.TypeServerError) {
				StringBuffer sb = new StringBuffer(256);
				sb.append("time : ");
				lat = String.valueOf(location.getLatitude());
				lon = String.valueOf(location.getLongitude());
				locationAddress = location.getAddrStr();
			}

		}
	};

	/**
	 * The "from" extra picks the client option: 0 uses the default option and 1 uses getOption();
	 * any other value starts the service without setting an option here. The listener must stay
	 * registered until onDestroy unregisters it.
	 */
	private void startLocating() {
		locationService = ((HappyApp) getApplication()).locationService;
		// 注册监听
		locationService.registerListener(mListener);
		int type = getIntent().getIntExtra("from", 0);
		if (type == 0) {
			locationService.setLocationOption(locationService
					.getDefaultLocationClientOption());
		} else if (type == 1) {
			locationService.setLocationOption(locationService.getOption());
		}
		locationService.start();
	}

	/**
	 * Attaches listeners to the four photo slots. Tapping an image selects the slot and goes
	 * through the permission check, while every delete icon shares the delImg handler.
	 */
	private void photo() {
		del1.setOnClickListener(delImg);
		img1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isPho=1;
				
				init_permission();
			}
		});
		del2.setOnClickListener(delImg);
		img2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isPho=2;
				init_permission();
			}
		});
		del3.setOnClickListener(delImg);
		img3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isPho=3;
				init_permission();
			}
		});
		del4.setOnClickListener(delImg);
		img4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isPho=4;
				init_permission();
			}
		});
	}

	private void initUI() {

		// Without extras the activity finishes; otherwise the inspection id, name and department
		// id come from the launching intent.
		if (getIntent().getExtras() == null) {
			finish();
		} else {
			jianchaId = getIntent().getExtras().getString("jianchaId");
			jianchaName = getIntent().getExtras().getString("jianchaName");
			deptId = getIntent().getExtras().getString("deptId");
		}
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		tv_jianchaName = (TextView) findViewById(R.id.tv_jianchaName);
		tv_jianchaName.setText(jianchaName);
		tv_score = (TextView) findViewById(R.id.tv_score);

		jiancha_name = (TextView) findViewById(R.id.jiancha_name);
		jiancha_avatar = (ImageView) findViewById(R.id.jiancha_avatar);

		img4 = (ImageView) findViewById(R.id.jiancha_img4);
		del4 = (ImageView) findViewById(R.id.jiancha_del4);

		img1 = (ImageView) findViewById(R.id.jiancha_img1);
		del1 = (ImageView) findViewById(R.id.jiancha_del1);
		img2 = (ImageView) findViewById(R.id.jiancha_img2);
		del2 = (ImageView) findViewById(R.id.jiancha_del2);
		img3 = (ImageView) findViewById(R.id.jiancha_img3);
		del3 = (ImageView) findViewById(R.id.jiancha_del3);
		tv_show = (TextView) findViewById(R.id.tv_show);
		tv_show.setVisibility(View.GONE);
		jiancha_descriptions = (TextView) findViewById(R.id.jiancha_descriptions);
		addLinear = (LinearLayout)findViewById(R.id.addLinear);
		jiancha_new_stanard = (TextView)findViewById(R.id.jiancha_new_stanard);
		jiancha_new_stanard.setOnClickListener(this);
		gridView = (MyGridView) findViewById(R.id.jiancha_add_new_gv);
		nameItem = new ArrayList<NameItem>();
		adapter = new TagGridViewAdapter(this, nameItem);

		biaozhunlist = (ListView4ScrollView) findViewById(R.id.biaozhunlist);
		iItems = new ArrayList<NameItem>();
		biaozhunlistAdapter = new BiaozhunlistAdapter(
				JLJianchaAddActivity.this, iItems);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping a chosen tag unchoses it. Tapping any other tag makes it the only chosen
				// one, and all items with the same dataId count as chosen.
				if (nameItem.get(position).isChoose()) {
					nameItem.get(position).setChoose(false);
					tagId = 0;
				} else {
					for (int j = 0; j < nameItem.size(); j++) {
						if (nameItem.get(j).getDataId() == nameItem
								.get(position).getDataId()) {
							nameItem.get(j).setChoose(true);
						} else {
							nameItem.get(j).setChoose(false);
						}
					}
					tagId = (int) nameItem.get(position).getDataId();
				}
				// tagId ends up as the clicked item's dataId whichever branch ran.
				tagId = (int) nameItem.get(position).getDataId();
			}
		});

		jiancha_btn_submit = (Button) findViewById(R.id.jiancha_btn_submit);
		jiancha_btn_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});
		jiancha_btn_save = (Button) findViewById(R.id.jiancha_btn_save);
		jiancha_btn_save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saving asks for confirmation first, and saveMessage runs only on "确定".
				final SelfDialog selfDialog = new SelfDialog(
						JLJianchaAddActivity.this);
				selfDialog.setTitle("保存确认");
				selfDialog
						.setMessage("确定保存该条记录吗？<br/>●该条记录保存后，可在“工作指引”中的“未上传记录”中查看。<br/>●记录未上传前请勿手动删除文件夹中的记录照片，记录上传后系统会自动删除。<br/>●保存的记录建议在网络环境好的情况下进行提交");
				selfDialog.setYesOnclickListener("确定",
						new onYesOnclickListener() {
							@Override
							public void onYesClick() {
								saveMessage();
								selfDialog.dismiss();

							}
						});
				selfDialog.setNoOnclickListener("取消",
						new onNoOnclickListener() {
							@Override
							public void onNoClick() {
								selfDialog.dismiss();
							}
						});
				selfDialog.show();
			}
		});
	}

	/**
	 * Writes the current record to the local "jiancha" table, keyed by its save timestamp, so it
	 * can be uploaded later; the activity then closes.
	 */
	private void saveMessage() {
		// With no standards picked, normalIdStr keeps its current value, which is "" unless it was
		// built earlier.
		if (HappyApp.nItems.size() > 0) {
			StringBuilder normalIdStrBf = new StringBuilder();

			for (int i = 0; i < HappyApp.nItems.size(); i++) {
				normalIdStrBf.append(HappyApp.nItems.get(i).getDataId() + ",");
			}
			normalIdStr = "" + normalIdStrBf;
		}
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = sd.format(new Date());
		Map<String, String> params = new HashMap<String, String>();
		params.put("time", time);
		params.put("deptId", "" + deptId);
		params.put("deptName", "" + HappyApp.manageDeptName);
		params.put("userName", "" + HappyApp.userName);
		params.put("jianchaName", "" + jianchaName);
		params.put("jianchaId", "" + jianchaId);
		// A slot without a photo stores null for its path; the baojieFile1 to baojieFile5 columns
		// and the other blank fields are stored as empty strings.
		params.put("file1", is_shoot1 ? filePath1 : null);
		params.put("file2", is_shoot2 ? filePath2 : null);
		params.put("file3", is_shoot3 ? filePath3 : null);
		params.put("baojieFile", is_shoot4 ? filePath4 : null);
		params.put("baojieFile1", "");
		params.put("baojieFile2", "");
		params.put("baojieFile3", "");
		params.put("baojieFile4", "");
		params.put("baojieFile5", "");
		params.put("descriptions", "" + jiancha_descriptions.getText().toString());
		params.put("normalIdStr", "" + normalIdStr);
		params.put("tagId", "" + tagId);
		// type, url and isDelayAdd-like fields let a later uploader know which endpoint this saved
		// row belongs to; here the endpoint is "/jianchaAdd".
		params.put("type", "0");
		params.put("url", "/jianchaAdd");
		params.put("jianchaIdStr", "");
		params.put("dataId", "");
		params.put("zenrenName", "");
		params.put("zenrenNum", "");
		final DatabaseHelper dbHelper = new DatabaseHelper(this, "chidao");
		final SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The timestamp has one-second resolution, so two saves within the same second hit the
		// same row and the second one updates it instead of inserting a new one.
		String sql = "time=?";
		String selection = "time";
		String[] selectionArgs = new String[] {time};
		Cursor cursor = db.query("jiancha", new String[] { selection }, sql,
				selectionArgs, null, null, null, null);
		if (null != cursor && cursor.moveToFirst()
				&& null != cursor.getString(cursor.getColumnIndex(selection))) {
			DbHelper.update(this, "jiancha", params, sql, selectionArgs);
		} else {
			// 插入数据
			DbHelper.insert(this, "jiancha", params);
		}
		if(!cursor.isClosed()){
			cursor.close();
		}
		db.close(); 
		Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * Checks that at least one of photos 1 to 3 is present; the fourth photo alone does not count.
	 * It then uploads when the network is available and otherwise offers to save locally. It
	 * always returns false.
	 */
	private boolean send() {
		if (!is_shoot1 && !is_shoot2
				&& !is_shoot3) {
			selfOnlyDialog = new SelfOnlyDialog(JLJianchaAddActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请上传照片");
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

		if (NetworkUtils.isAvailable(JLJianchaAddActivity.this)) {
			sendSubmit();
		} else {
			final SelfDialog selfDialog = new SelfDialog(
					JLJianchaAddActivity.this);
			selfDialog.setTitle("保存确认");
			selfDialog.setMessage("网络信号差，保存并延后发送？");
			selfDialog.setYesOnclickListener("是", new onYesOnclickListener() {
				@Override
				public void onYesClick() {
					saveMessage();
					selfDialog.dismiss();
				}
			});
			selfDialog.setNoOnclickListener("否", new onNoOnclickListener() {
				@Override
				public void onNoClick() {
					selfDialog.dismiss();
				}
			});
			selfDialog.show();
		}
		return false;
	}

	/**
	 * Builds and posts the multipart upload; the answer arrives in handlerAdd.
	 */
	private boolean sendSubmit() {
		// Builds the trailing-comma id list from the shared selection in the same form saveMessage
		// uses.
		if(HappyApp.nItems != null){
			StringBuilder normalIdStrBf = new StringBuilder();

			for (int i = 0; i < HappyApp.nItems.size(); i++) {
				normalIdStrBf.append(HappyApp.nItems.get(i).getDataId() + ",");
			}
			normalIdStr = "" + normalIdStrBf;
		}
		
		// 如果定位失败
		if (lat.equals("4.9E-324") || lon.equals("4.9E-324")) {
			lat = "";
			lon = "";
			locationAddress = "";
		}

		// The double-click guard runs after normalIdStr and the location fields are updated, so a
		// rejected tap still refreshes them but posts nothing.
		if (Util.isFastDoubleClick()) {
			return false;
		}

		loadImgLinear.setVisibility(View.VISIBLE);

		Map<String, String> paramsMap = new HashMap<String, String>();
		Map<String, Object> mediaMap = null;
		// mediaMap is created only when at least one of photos 1 to 3 exists, and it holds only
		// the slots whose flags are set.
		if (!(!is_shoot1 && !is_shoot2
				&& !is_shoot3)) {
			mediaMap = new HashMap<String, Object>();
			if (is_shoot1) {
				mediaMap.put("file1", filePath1);
			}
			if (is_shoot2) {
				mediaMap.put("file2", filePath2);
			}
			if (is_shoot3) {
				mediaMap.put("file3", filePath3);
			}
			
		}
		if (is_shoot4) {
			mediaMap.put("baojieFile", filePath4);
		}

		

		paramsMap.put("jianchaId", "" + jianchaId);
		paramsMap.put("deptId", "" + deptId);
		paramsMap.put("normalIdStr", "" + normalIdStr);
		paramsMap.put("descriptions",
				"" + jiancha_descriptions.getText().toString());
		paramsMap.put("lat", "" + lat);
		paramsMap.put("lon", "" + lon);
		paramsMap.put("locationAddress", locationAddress);
		paramsMap.put("tagId", "" + tagId);
		paramsMap.put("isDelayAdd", "0");

		// Sends a multipart POST to "/jianchaAdd" with the text fields and any photo files; the
		// loading overlay shown above is hidden again in handlerAdd.
		new AsyncHttpHelper<Empty_>(JLJianchaAddActivity.this, handlerAdd,
				"/jianchaAdd", Empty_.class, paramsMap, mediaMap)
				.doPostMultipart();
		return false;
	}

	/**
	 * 获取检查人员信息及标签选项
	 */
	private void getData() {
		// Shows the loading overlay, then asks "/zhuguanJjianchaOption" for this inspection's
		// data; handler hides the overlay when the answer arrives.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("jianchaId", jianchaId);
		new AsyncHttpHelper<com.belrara.model.NameList>(JLJianchaAddActivity.this,
				handler, "/zhuguanJjianchaOption", NameList.class, params)
				.doGet();
	}

	// 网络请求后的处理
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The result comes back as a serialized NameList under "result"; when it is missing,
			// "errorNum" and "msg" describe the failure.
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			String msi = "";
			com.belrara.model.NameList result = (com.belrara.model.NameList) data.getSerializable("result");
			if (result == null) {
				int error = data.getInt("errorNum");
				msi = data.getString("msg");
				alarmError(error, msi);
				return;
			} else {
				// 管理人员姓名，头像
				jiancha_name.setText(result.getRealName());
				DisplayImageOptions options;
				// Sex 1 selects the male placeholder avatar and any other value selects the female
				// one; the placeholder is shown while loading, for an empty URL and on failure.
				if (result.getSex() == 1) {
					options = new DisplayImageOptions.Builder()
							.showStubImage(R.drawable.avatar_man)
							.showImageForEmptyUri(R.drawable.avatar_man)
							.showImageOnFail(R.drawable.avatar_man)
							.cacheInMemory(true).cacheOnDisc(true)
							.displayer(new RoundedBitmapDisplayer(360)).build();
				} else {
					options = new DisplayImageOptions.Builder()
							.showStubImage(R.drawable.avatar_woman)
							.showImageForEmptyUri(R.drawable.avatar_woman)
							.showImageOnFail(R.drawable.avatar_woman)
							.cacheInMemory(true).cacheOnDisc(true)
							.displayer(new RoundedBitmapDisplayer(360)).build();
				}
				ImageLoader.getInstance().displayImage(result.getAvatarUrl(),
						jiancha_avatar, options);

				// Tag options are appended to nameItem, the list the grid adapter already holds,
				// and the adapter is then attached and refreshed.
				if (result.getNameList() != null) {
					gridView.setVisibility(View.GONE);
					nameItem.addAll(result.getNameList());
					gridView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					gridView.setVisibility(View.GONE);
				}
			}
		}
	};

	// 网络请求后的处理
	private Handler handlerAdd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			String msi = "";
			// A null result means the upload failed. The record then stays on screen, and the
			// shared selection and photos are kept so the user can retry.
			Empty_ result = (Empty_) data.getSerializable("result");
			if (result == null) {
				int error = data.getInt("errorNum");
				msi = data.getString("msg");
				alarmError(error, msi);
				return;
			}
				Toast.makeText(JLJianchaAddActivity.this, "提交成功！", Toast.LENGTH_LONG)
						.show();
				// After a successful upload the shared selection is cleared and the compressed
				// photo files are deleted before the screen closes.
				HappyApp.nItems.clear();
				if (is_shoot1)
					deleteImage(filePath1);
				if (is_shoot2) 
					deleteImage(filePath2);
				if (is_shoot3)
					deleteImage(filePath3);
				if (is_shoot4)
					deleteImage(filePath4);
				finish();

		}
	};

	/**
	 * Only error codes 3 and 4 show a dialog with the server message; any other code shows
	 * nothing.
	 */
	public void alarmError(int error, String msg) {

		if (error == 3) {
			selfOnlyDialog = new SelfOnlyDialog(JLJianchaAddActivity.this);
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
		} else if (error == 4) {
			selfOnlyDialog = new SelfOnlyDialog(JLJianchaAddActivity.this);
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
		}
	}

	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Leaving through the title-bar back button sets the shared selection to null, not to
			// an empty list.
			HappyApp.nItems = null;
			finish();
		}
	};

	/**
	 * The slot is chosen by view id, and any id other than del1, del2 and del4 is treated as slot
	 * 3. The slot's flag is cleared, its image is reset, its delete icon is hidden and its
	 * compressed file is deleted.
	 */
	private OnClickListener delImg = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.jiancha_del1) {
				is_shoot1 = false;
				img1.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del1.setVisibility(View.GONE);
				deleteImage(filePath1);
			} else if (v.getId() == R.id.jiancha_del2) {
				is_shoot2 = false;
				img2.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del2.setVisibility(View.GONE);
				deleteImage(filePath2);
			}else if (v.getId() == R.id.jiancha_del4) {
				is_shoot4 = false;
				img4.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del4.setVisibility(View.GONE);
				deleteImage(filePath4);
			} else {
				is_shoot3 = false;
				img3.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				del3.setVisibility(View.GONE);
				deleteImage(filePath3);
			}
		}
	};

	/**
	 * Looks up a MediaStore image row whose DATA column equals the path and deletes it through its
	 * content URI, which counts as success only when exactly one row goes. When no row matches, it
	 * deletes the file directly instead.
	 */
	private boolean deleteImage(String path) {
		ContentResolver resolver = getContentResolver();
		Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Cursor cursor = MediaStore.Images.Media.query(resolver, uri,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=?", new String[] { path },
				null);
		boolean result = false;
		if (cursor != null && cursor.moveToFirst()) {
			long id = cursor.getLong(0);
			Uri deleteUri = ContentUris.withAppendedId(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
			int count = getContentResolver().delete(deleteUri, null, null);
			result = count == 1;
		} else {
			File file = new File(path);
			result = file.delete();
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		// Only the new-standard link is handled; it opens NewStandardActivity and waits for its
		// return with RequestCode.
		switch (v.getId()) {
		case R.id.jiancha_new_stanard:
			Intent newStandard = new Intent(JLJianchaAddActivity.this,NewStandardActivity.class);
			startActivityForResult(newStandard, RequestCode);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes 2 and 3 re-run the permission flow; for 2 this happens only when the
		// overlay permission has now been granted.
		if (requestCode == 2) {
			if (Settings.canDrawOverlays(this)) {
				init_permission();
			} else {
				Toast.makeText(this, "请给“洁管易”应用权限授权",
						Toast.LENGTH_SHORT).show();
			}
		}
		if (requestCode == 3) {
			init_permission();
		}
		// After NewStandardActivity returns, whatever its result code, iItems is rebuilt from the
		// shared selection and the total is recomputed as in the delete callback. Nothing changes
		// when the shared list is null.
		if (requestCode == RequestCode) {
			addLinear.removeAllViews();
			if(HappyApp.nItems!=null){
				if (iItems != null) {
					iItems.clear();
				}
				iItems.addAll(HappyApp.nItems);
				biaozhunlist.setAdapter(biaozhunlistAdapter);
				biaozhunlistAdapter.notifyDataSetChanged();
				
				double setnum = 0;
				for (int j = 0; j < HappyApp.nItems.size(); j++) {
					double addnum = (double) HappyApp.nItems.get(j).getScore();
					setnum = setnum + addnum;
				}
				if (setnum == 0) {
					tv_score.setText("");
				} else {
					String scoreKoufen = "总扣<font color='#ff0000'>"
							+ df.format(setnum) + "</font>分";
					tv_score.setText(Html.fromHtml(scoreKoufen));
				}
				if (HappyApp.isShowkoufen == 0) {
					tv_score.setVisibility(View.GONE);
				} else {
					tv_score.setVisibility(View.VISIBLE);
				}
			}
		}

		// Each of the four blocks accepts RESULT_OK or a result code equal to its own request
		// code, and its switch then acts only when requestCode matches. For example, requestCode
		// 0xb1 with RESULT_OK passes the first test, skips the first switch and is handled by the
		// second block.
		if (resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST1) {
			switch (requestCode) {
			case CODE_CAMERA_REQUEST1:
				cropImageUri1 = Uri.fromFile(fileCropUri1);
				// The flag is set as soon as the camera returns, while filePath1 is filled only
				// later, when compression succeeds in withLS.
				is_shoot1 = true;
				// Compression starts only if the captured image can be decoded as a bitmap through
				// its Uri.
				if (PhotoUtils.getBitmapFromUri(imageUri1, this) != null) {
					withLS(fileUri1, 1);
				}

			}
		}
		if (resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST2) {
			switch (requestCode) {
			case CODE_CAMERA_REQUEST2:
				cropImageUri2 = Uri.fromFile(fileCropUri2);
				is_shoot2 = true;
				if (PhotoUtils.getBitmapFromUri(imageUri2, this) != null) {
					withLS(fileUri2, 2);
				}
			}
		}
		if (resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST3) {

			 switch (requestCode) {
			 case CODE_CAMERA_REQUEST3:

			 cropImageUri3 = Uri.fromFile(fileCropUri3);
			 is_shoot3 = true;
			 if (PhotoUtils.getBitmapFromUri(imageUri3,
			 this) != null) {
			 withLS(fileUri3, 3);
			 }

			 }
		}
		if (resultCode == RESULT_OK || resultCode == CODE_CAMERA_REQUEST4) {

			 switch (requestCode) {
			 case CODE_CAMERA_REQUEST4:

			 cropImageUri4 = Uri.fromFile(fileCropUri4);
			 is_shoot4 = true;
			 if (PhotoUtils.getBitmapFromUri(imageUri4,
			 this) != null) {
			 withLS(fileUri4, 4);
			 }
			 }
		}
	}

	/**
	 * Compresses the full-size camera file into getPath() and, on success, stores the compressed
	 * file's absolute path for the slot given by step, shows it with Glide and reveals that slot's
	 * delete icon.
	 */
	private void withLS(final File file, final int step) {
		// ignoreBy(100) sets Luban's size threshold in KB, below which the file is not compressed.
		Luban.with(this).load(file).ignoreBy(100).setTargetDir(getPath())
				.setCompressListener(new OnCompressListener() {
					// 设置回调

					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(File file2) {
						if (step == 1) {
							String path = file2.getAbsolutePath();
							filePath1 = path;
							Glide.with(JLJianchaAddActivity.this)
									.load(filePath1).into(img1);

							del1.setVisibility(View.VISIBLE);
						} else if (step == 2) {
							String path = file2.getAbsolutePath();
							filePath2 = path;
							Glide.with(JLJianchaAddActivity.this)
									.load(filePath2).into(img2);
							del2.setVisibility(View.VISIBLE);
						} else if (step == 3) {
							String path = file2.getAbsolutePath();
							filePath3 = path;
							Glide.with(JLJianchaAddActivity.this)
									.load(filePath3).into(img3);
							del3.setVisibility(View.VISIBLE);
						}else if (step == 4) {
							String path = file2.getAbsolutePath();
							filePath4 = path;
							Glide.with(JLJianchaAddActivity.this)
									.load(filePath4).into(img4);
							del4.setVisibility(View.VISIBLE);
						}
					}

					// On a compression error nothing is updated, so the slot's path and preview
					// stay as they were.
					@Override
					public void onError(Throwable e) {
					}
				}).launch();
	}

	/**
	 * mkdirs returns false when the directory already exists, and the path is returned either way.
	 */
	private String getPath() {
		String path = Environment.getExternalStorageDirectory() + "/jieguanyi/jlwsjc/";
		File file = new File(path);
		if (file.mkdirs()) {
		}
		return path;
	}

	@Override
	protected void onDestroy() {
		// Undoes startLocating: the listener is removed before the service stops, so no fix
		// arrives for a destroyed screen.
		super.onDestroy();
		locationService.unregisterListener(mListener); // 注销掉监听
		locationService.stop(); // 停止定位服务
	}

	/**
	 * On API 23 and above, collects the permissions from the permissions array that are not yet
	 * granted. If none are missing it opens the camera at once; otherwise it requests the missing
	 * ones with code 101, and the answer comes back in onRequestPermissionsResult. Older versions
	 * go straight to the camera.
	 */
	private void init_permission() {
		if (getSdkVersionSix()) {
			List<String> permissionList = new ArrayList<String>();
			int i = 0;
		while (i < permissions.length) {
			if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
			permissionList.add(permissions[i]);
		}
		i++;}
		if (permissionList.isEmpty()) {
			initPho();
		} else {
			String[] per = permissionList.toArray(new String[permissionList.size()]);
			ActivityCompat.requestPermissions(JLJianchaAddActivity.this, per,101);
		}
		} else {
			initPho();
		}
	}


	@SuppressLint("NewApi")
	public boolean getSdkVersionSix() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		int i = 0;
		switch (requestCode) {
		case 101:

			// An empty grantResults array, which arrives when the request is interrupted, counts
			// as not granted.
			boolean allGranted = grantResults.length > 0;
			for (int result : grantResults) {
				if (result != PackageManager.PERMISSION_GRANTED) {
					allGranted = false;
				}
			}
			// Denying any permission shows a dialog whose confirm button opens this app's system
			// settings page in a new task.
			if (allGranted) {
				initPho();
				} else {
			final SelfDialog selfDialogs = new SelfDialog(JLJianchaAddActivity.this);
			selfDialogs.setTitle("提示");
			selfDialogs.setMessage("拍照所需权限被禁止，请手动到设置去开启权限");
			selfDialogs.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
				@Override
				public void onYesClick() {
					selfDialogs.dismiss();
					// 跳转到系统设置权限页面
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
			selfDialogs.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
				@Override
				public void onNoClick() {
					selfDialogs.dismiss();
				}
			});
			selfDialogs.show();
		}
		}

	}
	
	/**
	 * Builds the output Uri for the slot chosen by isPho: a plain file Uri, replaced on API 23 and
	 * above by a FileProvider content Uri for the camera app. It then launches the camera with
	 * that slot's request code. An isPho outside 1 to 4 does nothing.
	 */
	private void initPho(){
		if (isPho == 1) {
			photoStep = 0;
			imageUri1 = Uri.fromFile(fileUri1);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				imageUri1 = FileProvider.getUriForFile(this,
						"com.jieguanyi.fileprovider", fileUri1);
			}
			PhotoUtils.takePicture(JLJianchaAddActivity.this, imageUri1,
					CODE_CAMERA_REQUEST1);
		} else if(isPho==2){
			photoStep = 0;
			imageUri2 = Uri.fromFile(fileUri2);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				imageUri2 = FileProvider.getUriForFile(this,
						"com.jieguanyi.fileprovider",
						fileUri2);
			}
			PhotoUtils.takePicture(JLJianchaAddActivity.this, imageUri2,
					CODE_CAMERA_REQUEST2);
		} else if(isPho==3){
			photoStep = 0;
			imageUri3 = Uri.fromFile(fileUri3);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				imageUri3 = FileProvider.getUriForFile(this,
						"com.jieguanyi.fileprovider",
						fileUri3);
			}
			PhotoUtils.takePicture(JLJianchaAddActivity.this, imageUri3,
					CODE_CAMERA_REQUEST3);
		} else if(isPho==4){
			photoStep = 0;
			imageUri4 = Uri.fromFile(fileUri4);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				imageUri4 = FileProvider.getUriForFile(this,
						"com.jieguanyi.fileprovider",
						fileUri4);
			}
			PhotoUtils.takePicture(JLJianchaAddActivity.this, imageUri4,
					CODE_CAMERA_REQUEST4);
		}
	}
	
}
