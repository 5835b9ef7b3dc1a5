/*
 * Runs a hygiene inspection for one responsibility area that the user reached by scanning. It
 * loads the area's shifts, staff and tags from the server, lets the inspector pick up to five
 * responsible people, can show their details and cleaner photos, and then collects up to three
 * inspection photos, deduction items, a tag and a description. The current step is kept in isBtn,
 * which the bottom button, the title-bar back button and the hardware back key all read and
 * change. Each photo slot links an ImageView, a delete button, a filePathN and an is_shootN flag:
 * withLS sets the flag after compression and delImg clears it. The data is posted as multipart
 * when NetworkUtils reports a network; otherwise, or when the reply is empty, the same fields can
 * be saved to the local jiancha table to be sent later.
 */
package com.priledor.view.zhuguan.gongzuozhiying.wsjc.erweima;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.service.LocationService;
import com.bumptech.glide.Glide;
import com.control.diy.ImageFactory;
import com.control.diy.ListView4ScrollView;
import com.control.diy.MyGridView;
import com.control.diy.NetworkUtils;
import com.control.diy.PhotoUtils;
import com.belrara.model.BanciList;
import com.belrara.model.DinggangUserItem;
import com.belrara.model.Empty_;
import com.belrara.model.NameItem;
import com.belrara.model.ZeRenList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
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
import com.rentarex.util.SelfOnlyDialog;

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

/**
 * 卫生检查扫码页面
 * 
 */
public class CodeWSJCActivity extends Activity implements View.OnClickListener {
	
	/**
	 * Filled by handler from the area details. tv_name is hidden when the server sends no area
	 * name.
	 */
	private TextView tv_num, tv_name;
	private ListView4ScrollView banci_listview;
	private CodeAdapter banCiAdapter;
	/**
	 * banCiAdapter holds this exact list object, so handler clears and refills it in place rather
	 * than assigning a new list.
	 */
	private List<BanciList> banciList = null;
	
	/**
	 * The bottom button's text and action depend on isBtn: "下一步" moves to the next step and "提交"
	 * calls send.
	 */
	private Button btn_go;

	/**
	 * Panel for step 1 that holds the five rows ly_user1..ly_user5 of selected people.
	 */
	private LinearLayout ly_user;
	/**
	 * Rebuilt from every checked DinggangUserItem in banciList each time step 0 moves on. Its
	 * order decides which of the five rows and guide buttons each person takes, and its jianchaIds
	 * are joined into jianchaIdStr when the data is sent or saved.
	 */
	private List<DinggangUserItem> userList = null;
	/**
	 * Step 1 is only entered when isOpenUploadCleanerImg is not 0. Otherwise step 0 goes straight
	 * to step 2.
	 */
	private int isBtn = 0; // 0-选择责任人，1-责任人信息，2-检查提交
	/**
	 * Id and DeptId come from the launching intent's extras and are sent as dataId and deptId in
	 * the details request.
	 */
	private String Id = "";
	/**
	 * Area id returned by the details reply, separate from the DeptId string received from the
	 * intent. It goes into both the online submission and the offline record.
	 */
	private long deptId = 0;
	private String zenrenName = "", zenrenNum = "";
	private String DeptId = "0";
	private String deptName = "";
	/**
	 * Also decides whether step 1 is shown at all and which step the back actions return to from
	 * step 2.
	 */
	private int isOpenUploadCleanerImg = 0; //保洁员是否上传照片 1：是 0：否
	
	/**
	 * Pattern "######0.0" always prints one decimal, so a deduction total of 12 shows as "12.0".
	 */
	private DecimalFormat df;
	private TextView tv_show;
	
	private MyGridView jiancha_add_new_gv;
	private TagGridViewAdapter adapter;
	/**
	 * Tags from the server's nameList, shown in jiancha_add_new_gv. At most one tag is marked
	 * chosen at a time, and its id is held in tagId.
	 */
	private List<NameItem> nameItem;
	
	private BiaozhunlistAdapter biaozhunlistAdapter;
	/**
	 * Copy of HappyApp.nItems that biaozhunlistAdapter displays. It is refilled after
	 * NewStandardActivity returns and after each deletion.
	 */
	private List<NameItem> iItems = null;
	private ListView4ScrollView biaozhunlist;
	private TextView jiancha_new_stanard, tv_score;
	/**
	 * Request code for NewStandardActivity. The permission request also uses 101, but that result
	 * arrives in onRequestPermissionsResult, not onActivityResult.
	 */
	private int RequestCode = 101;
	
	private EditText jiancha_descriptions;//考评内容
	private SelfOnlyDialog selfOnlyDialog;
	
	/**
	 * 0 means no tag is selected. The value is sent as tagId whether or not a tag was picked.
	 */
	private int tagId = 0;	//保洁或检查扫码时， 选择考评标签id
	
	/**
	 * 职责指南
	 */
	private LinearLayout ly_zyzn;
	/**
	 * Content of the work-guide overlay ly_zyzn. btn_null and btn_del both hide it.
	 */
	private TextView tv_title, btn_null, tv_content;
	private ImageView btn_del;
	
	//检查
	private ImageView jiancha_img1,jiancha_del1;
	/**
	 * jiancha_img1..3 are photo slots 6, 7 and 8, and they are sent as file1, file2 and file3.
	 */
	private ImageView jiancha_img2,jiancha_del2;
	private ImageView jiancha_img3,jiancha_del3;
	
	private int photoState = 0;

	private String path = "/sdcard/myHead/";// sd路径

	// 保洁需要上传的图片、检查时上传的图片
	private String filePath1 = null, filePath2 = null, filePath3 = null;
	/**
	 * filePath1..5 hold the cleaner photos and filePath6..8 hold the inspection photos. Each one
	 * holds the path of the compressed file that Luban wrote for that slot.
	 */
	private String filePath4 = null, filePath5 = null, filePath6 = null, filePath7 = null,filePath8 = null;
	
	/**
	 * is_shootN becomes true only when slot N has finished compressing. Submission, offline save
	 * and cleanup after success all use a path only while its flag is true.
	 */
	private boolean is_shoot1 = false, is_shoot2 = false, is_shoot3 = false, is_shoot4 = false, is_shoot5 = false;
	private boolean is_shoot6 = false, is_shoot7 = false,is_shoot8 = false;
	/**
	 * Loading overlay. getData and sendSubmit show it, and both handlers hide it first when a
	 * reply arrives.
	 */
	private LinearLayout loadImgLinear;
	/**
	 * Handles the reply to the /batchJianchaAdd post. It is built with the no-argument Handler
	 * constructor while the activity is being created, so it runs on the main thread's looper. An
	 * empty result brings up the same "save and send later" choice as send offers when there is no
	 * network. A result means success: the shared deductions are cleared, every shot photo file is
	 * deleted and the screen closes.
	 */
	private Handler handlerAdd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle mbundle = msg.getData();
			// The parsed reply is read from the "result" key. A missing value is handled as a
			// failed submission.
			Empty_ data = (Empty_) mbundle.getSerializable("result");
			if (data == null) {
				final SelfDialog selfDialog = new SelfDialog(CodeWSJCActivity.this);
				selfDialog.setTitle("保存确认");
				selfDialog.setMessage("网络信号差，保存并延后发送？");
				selfDialog.setYesOnclickListener("是", new SelfDialog.onYesOnclickListener() {
					@Override
					public void onYesClick() {
						saveMessage();
						selfDialog.dismiss();
					}
				});
				selfDialog.setNoOnclickListener("否", new SelfDialog.onNoOnclickListener() {
					@Override
					public void onNoClick() {
						selfDialog.dismiss();
					}
				});
				selfDialog.show();
			} else {
				Toast.makeText(CodeWSJCActivity.this, "提交成功！", Toast.LENGTH_LONG).show();
				// Clears the app-wide deduction list so that the next inspection does not start
				// with these items.
				HappyApp.nItems.clear();
				// Compressed photos are removed only after the server accepted them. After a
				// failure they stay on disk so that saveMessage can store their paths.
				if (is_shoot1) {
					if (!TextUtils.isEmpty(filePath1)) {
						deleteImage(filePath1);
					}
				}
				if (is_shoot2) {
					if (!TextUtils.isEmpty(filePath2)) {
						deleteImage(filePath2);
					}
				}
				if (is_shoot3) {
					if (!TextUtils.isEmpty(filePath3)) {
						deleteImage(filePath3);
					}
				}
				if (is_shoot4) {
					if (!TextUtils.isEmpty(filePath4)) {
						deleteImage(filePath4);
					}
				}
				if (is_shoot5) {
					if (!TextUtils.isEmpty(filePath5)) {
						deleteImage(filePath5);
					}
				}
				if (is_shoot6) {
					if (!TextUtils.isEmpty(filePath6)) {
						deleteImage(filePath6);
					}
				}
				if (is_shoot7) {
					if (!TextUtils.isEmpty(filePath7)) {
						deleteImage(filePath7);
					}
				}
				if (is_shoot8) {
					if (!TextUtils.isEmpty(filePath8)) {
						deleteImage(filePath8);
					}
				}
				finish();
			}
		}
	};
	
	/**
	 * Handles the /jianchaZerenquDetails reply, which has three outcomes. With no result it passes
	 * errorNum and msg to alarmError. With a non-empty msg it shows that text and closes the
	 * screen. Otherwise it fills the header, the shift list and the tag grid.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle mbundle = msg.getData();
			ZeRenList data = (ZeRenList) mbundle.getSerializable("result");
			if (data == null) {
				// alarmError only acts on errorNum 3 and 4. Any other value shows nothing.
				int errorNum = mbundle.getInt("errorNum");
				String msg1 = mbundle.getString("msg");
				alarmError(errorNum, msg1);
			} else {
				// An empty msg is the success case. Any text in it is treated as a refusal and
				// shown to the user.
				if (TextUtils.isEmpty(data.getMsg())) {
					// Kept for later steps. isOpenUploadCleanerImg drives the step flow, and
					// deptId and deptName go into the submission and the offline record.
					isOpenUploadCleanerImg = data.getIsOpenUploadCleanerImg();
					deptId = data.getDeptId();
					deptName = data.getDeptName();
					
					// zenrenNum and zenrenName are only used by saveMessage. zenrenName stays ""
					// when the server sends no name.
					zenrenNum = data.getNum()+"";
					tv_num.setText(Html.fromHtml("责任区编号：<font color='#111111'>"+data.getNum()+"</font>"));
					if (TextUtils.isEmpty(data.getName())) {
						tv_name.setVisibility(View.GONE);
					} else {
						tv_name.setVisibility(View.VISIBLE);
						zenrenName = data.getName()+"";
						tv_name.setText(Html.fromHtml("责任区名称：<font color='#111111'>"+data.getName()+"</font>"));
					}
					// Cleared in place rather than replaced, because banCiAdapter keeps a
					// reference to this list.
					if (banciList != null) {
						banciList.clear();
					}
					// No shifts means the area has no cleaner assigned. The dialog below closes
					// the screen once it is confirmed.
					if (data.getBanciList().size() > 0) {
						banciList.addAll(data.getBanciList());
						banci_listview.setAdapter(banCiAdapter);
						banCiAdapter.notifyDataSetChanged();
						
						// The tag grid and its label appear only when the server sends a nameList,
						// and only in the branch where shifts exist.
						if (data.getNameList() != null) {
							tv_show.setVisibility(View.VISIBLE);
							jiancha_add_new_gv.setVisibility(View.VISIBLE);
							nameItem.addAll(data.getNameList());
							jiancha_add_new_gv.setAdapter(adapter);
							adapter.notifyDataSetChanged();
						} else {
							tv_show.setVisibility(View.GONE);
							jiancha_add_new_gv.setVisibility(View.GONE);
						}
					} else {
						selfOnlyDialog = new SelfOnlyDialog(CodeWSJCActivity.this);
						selfOnlyDialog.setTitle("提示");
						selfOnlyDialog.setMessage("该责任区暂未指定保洁员");
						selfOnlyDialog.setYesOnclickListener("知道了", new SelfOnlyDialog.onYesOnlyOnclickListener() {
							@Override
							public void onYesOnlyClick() {
								// The activity is finished first, then the dialog is dismissed.
								finish();
								selfOnlyDialog.dismiss();
							}
						});
						selfOnlyDialog.show();
					}
				} else {
					// A non-empty msg from the server is shown as it is. Confirming it always
					// closes the screen.
					selfOnlyDialog = new SelfOnlyDialog(CodeWSJCActivity.this);
					selfOnlyDialog.setTitle("提示");
					selfOnlyDialog.setMessage(data.getMsg());
					selfOnlyDialog.setYesOnclickListener("知道了", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							finish();
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
				}
			}
		}

	};
	
	/**
	 * 删除保洁拍照 图片
	 */
	public View.OnClickListener delImg = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each delete button clears its slot's flag, so submission and saving skip that slot.
			// It then puts back the placeholder image, hides the delete button and removes the
			// compressed file through deleteImage. filePathN keeps its old text but is ignored
			// while the flag is false.
			if (v.getId() == R.id.btn_del1) {
				is_shoot1 = false;
				img_baojieyuan1.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				btn_del1.setVisibility(View.INVISIBLE);
				deleteImage(filePath1);
			} else if (v.getId() == R.id.btn_del2) {
				is_shoot2 = false;
				img_baojieyuan2.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				btn_del2.setVisibility(View.INVISIBLE);
				deleteImage(filePath2);
			} else if (v.getId() == R.id.btn_del3) {
				is_shoot3 = false;
				img_baojieyuan3.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				btn_del3.setVisibility(View.INVISIBLE);
				deleteImage(filePath3);
			} else if (v.getId() == R.id.btn_del4) {
				is_shoot4 = false;
				img_baojieyuan4.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				btn_del4.setVisibility(View.INVISIBLE);
				deleteImage(filePath4);
			} else if (v.getId() == R.id.btn_del5) {
				is_shoot5 = false;
				img_baojieyuan5.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				btn_del5.setVisibility(View.INVISIBLE);
				deleteImage(filePath5);
			} else if (v.getId() == R.id.jiancha_del1){
				is_shoot6 = false;
				jiancha_img1.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				jiancha_del1.setVisibility(View.INVISIBLE);
				deleteImage(filePath6);
			} else if (v.getId() == R.id.jiancha_del2){
				is_shoot7 = false;
				jiancha_img2.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				jiancha_del2.setVisibility(View.INVISIBLE);
				deleteImage(filePath7);
			} else if (v.getId() == R.id.jiancha_del3){
				is_shoot8 = false;
				jiancha_img3.setImageBitmap(ImageFactory.loadResBitmap("", 25));
				jiancha_del3.setVisibility(View.INVISIBLE);
				deleteImage(filePath8);
			}
		}
	};

	/**
	 * 标题栏返回，回到上一步
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		// Does the same as onKeyDown. Step 0 closes the screen and step 1 returns to step 0. Step
		// 2 returns to step 1 only when cleaner photos are enabled, because step 1 was skipped
		// otherwise.
		@Override
		public void onClick(View v) {
			if (isBtn == 0) {
				finish();
			} else if (isBtn == 1) {
				btn_go.setText("下一步");
				isBtn = 0;
				banci_listview.setVisibility(View.VISIBLE);
				ly_user.setVisibility(View.GONE);
				ly3.setVisibility(View.GONE);
			} else if (isBtn == 2) {
				// With cleaner photos disabled, step 1 was never shown, so back goes straight to
				// the shift list.
				if (isOpenUploadCleanerImg == 0) {
					btn_go.setText("下一步");
					isBtn = 0;
					banci_listview.setVisibility(View.VISIBLE);
					ly_user.setVisibility(View.GONE);
					ly3.setVisibility(View.GONE);
				} else {
					btn_go.setText("下一步");
					isBtn = 1;
					banci_listview.setVisibility(View.GONE);
					ly_user.setVisibility(View.VISIBLE);
					ly3.setVisibility(View.GONE);
				}
			}
		}
	};

	/**
	 * Location starts on every onStart and is stopped only in onDestroy, so updates keep arriving
	 * while the screen is in the background.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		startLocating();
	}
	/**
	 * Uses the app-wide LocationService from HappyApp and registers mListener on it. The "from"
	 * extra picks the options: 0, which is also the default when the extra is missing, uses the
	 * default client option and 1 uses getOption(). Any other value keeps whatever option the
	 * service already had.
	 */
	private void startLocating() {
		HappyApp ma = (HappyApp) this.getApplication();
		locationService = ma.locationService;
		// 注册监听器
		locationService.registerListener(mListener);
		// 根据来源选择定位参数
		int locType = getIntent().getIntExtra("from", 0);
		if (0 == locType) {
			locationService.setLocationOption(locationService.getDefaultLocationClientOption());
		} else if (1 == locType) {
			locationService.setLocationOption(locationService.getOption());
		}
		locationService.start();
	}

	/**
	 * Order matters. The title feature must be requested before setContentView and set after it,
	 * and init must create the views and adapters before loadInfo, event and photo use them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// Android only accepts requestWindowFeature before setContentView is called, so these two
		// lines cannot be swapped.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.code_wsjc);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		TextView top_title = (TextView) getWindow().findViewById(R.id.top_title);
		top_title.setText("卫生检查");
		Button top_caozuo = (Button) getWindow().findViewById(R.id.top_caozuo);
		top_caozuo.setText("取消");
		top_caozuo.setVisibility(View.INVISIBLE);
		
		// Used for the deduction total in both the delete callback and onActivityResult.
		df = new DecimalFormat("######0.0");
		// 扣分项
		HappyApp.nItems = new ArrayList<>();
		
		// HappyApp.nItems was just replaced with an empty list, so deductions left by an earlier
		// screen are not carried into this one.
		init();
		// Must be looked up before loadInfo, because getData makes this overlay visible straight
		// away.
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		loadInfo();
		event();
		photo();
	}

	/**
	 * 接受传参
	 */
	private void loadInfo() {
		// Without extras the screen closes and no request is sent. Otherwise the two ids are
		// stored before getData reads them.
		Bundle bt = getIntent().getExtras();
		if (bt == null) {
			finish();
			return;
		} else {
			Id = bt.getString("Id");
			DeptId = bt.getString("DeptId");
		}
		getData();
	}

	/**
	 * 拍照功能
	 */
	private void photo() {
		// 保洁
		btn_del1.setOnClickListener(delImg);
		// Tapping a slot's image records its index (1 to 8) in isPho, which initPho reads after
		// any permission prompt. Every delete button shares the delImg listener.
		img_baojieyuan1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isPho = 1;
				init_permission();
			}
		});
		//
		btn_del2.setOnClickListener(delImg);
		img_baojieyuan2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isPho = 2;
				init_permission();
			}
		});
		//
		btn_del3.setOnClickListener(delImg);
		img_baojieyuan3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isPho = 3;
				init_permission();
			}
		});
		//
		btn_del4.setOnClickListener(delImg);
		img_baojieyuan4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isPho = 4;
				init_permission();
			}
		});
		//
		btn_del5.setOnClickListener(delImg);
		img_baojieyuan5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isPho = 5;
				init_permission();
			}
		});
		
		// 检查
		jiancha_del1.setOnClickListener(delImg);
		// Inspection slots use indexes 6 to 8, which withLS maps to filePath6..8 and
		// jiancha_img1..3.
		jiancha_img1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isPho = 6;
				init_permission();
			}
		});
		//
		jiancha_del2.setOnClickListener(delImg);
		jiancha_img2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isPho = 7;
				init_permission();
			}
		});
		//
		jiancha_del3.setOnClickListener(delImg);
		jiancha_img3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isPho = 8;
				init_permission();
			}
		});
	}

	/**
	 * 事件
	 */
	private void event() {
		// The bottom button runs the step machine. Step 0 checks the selection and moves on, step
		// 1 moves to step 2 with no checks, and step 2 sends.
		btn_go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isBtn == 0) {
					// userList is rebuilt from scratch: it is cleared, then filled with every
					// chosen person in shift order. For shifts A [x chosen, y] and B [z chosen],
					// userList becomes [x, z].
					if (userList != null && !userList.isEmpty()) {
						userList.clear();
					}
					for (int i = 0; i < banciList.size(); i++) {
						for (int j = 0; j < banciList.get(i).getUserList().size(); j++) {
							if (banciList.get(i).getUserList().get(j).isChoose()) {
								userList.add(banciList.get(i).getUserList().get(j));
							}
						}
					}
					// More than five people is refused and the screen stays on step 0. Five
					// matches the number of user rows that setData can fill.
					if (userList.size() > 5) {
						selfOnlyDialog = new SelfOnlyDialog(CodeWSJCActivity.this);
						selfOnlyDialog.setTitle("提示");
						selfOnlyDialog.setMessage("为了责任区职责落实到位，\n所选责任人不超过5个");
						selfOnlyDialog.setYesOnclickListener("知道了", new SelfOnlyDialog.onYesOnlyOnclickListener() {
							@Override
							public void onYesOnlyClick() {
								selfOnlyDialog.dismiss();
							}
						});
						selfOnlyDialog.show();
					} else {	
						// Without cleaner photos the screen goes straight to the inspection step,
						// even with nobody selected. With them, at least one person is required to
						// open step 1.
						if (isOpenUploadCleanerImg == 0) {
							isBtn = 2;
							btn_go.setText("提交");
							banci_listview.setVisibility(View.GONE);
							ly_user.setVisibility(View.GONE);
							ly3.setVisibility(View.VISIBLE);
						} else {
							if (userList.size() > 0) {
								isBtn = 1;
								banci_listview.setVisibility(View.GONE);
								ly_user.setVisibility(View.VISIBLE);
								ly3.setVisibility(View.GONE);
								
								// All five rows are hidden first. setData then shows one row per
								// selected person, so rows left over from an earlier, longer
								// selection do not stay visible.
								ly_user1.setVisibility(View.GONE);
								ly_user2.setVisibility(View.GONE);
								ly_user3.setVisibility(View.GONE);
								ly_user4.setVisibility(View.GONE);
								ly_user5.setVisibility(View.GONE);
								setData();
							} else {
								Toast.makeText(CodeWSJCActivity.this, "请选择责任人", Toast.LENGTH_SHORT).show();
							}
						}
					}
				} else if (isBtn == 1) {
					// Step 1 only shows information, so it moves to step 2 without any checks.
					isBtn = 2;
					btn_go.setText("提交");
					banci_listview.setVisibility(View.GONE);
					ly_user.setVisibility(View.GONE);
					ly3.setVisibility(View.VISIBLE);
				} else if (isBtn == 2) {
					// send checks the inspection photos and then either posts the data or offers
					// to save it offline.
					send();
				}
			}
		});
		
		// Tapping a person flips their chosen flag directly on the item in banciList. The flag is
		// what step 0 later reads to build userList.
		banCiAdapter.setBanCiClick(new CodeAdapter.BanCiClick() {
			@Override
			public void click(View v, DinggangUserItem banCiItem) {
				if (banCiItem.isChoose()) {
					banCiItem.setChoose(false);
				} else {
					banCiItem.setChoose(true);
				}
				banCiAdapter.notifyDataSetChanged(); 
				for (int i = 0; i < banciList.size(); i++) {
					for (int j = 0; j < banciList.get(i).getUserList().size(); j++) {
						if (banciList.get(i).getUserList().get(j).isChoose()) {
						}
					}
				}
			}
			@Override
			public void LookClick(View v, DinggangUserItem banCiItem) {
				// Opens the guide overlay with this person's guide title and content.
				ly_zyzn.setVisibility(View.VISIBLE);
				tv_title.setText(banCiItem.getGuideName()+"作业指南");
				tv_content.setText(banCiItem.getGuideContent());
			}
		});
		
		// btn_null and btn_del both only hide the guide overlay.
		btn_null.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ly_zyzn.setVisibility(View.GONE);
			}
		});
		btn_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ly_zyzn.setVisibility(View.GONE);
			}
		});
		
		// Removes the deduction whose dataId matches the tapped item from the shared
		// HappyApp.nItems. It then copies the list into iItems for display and works out the total
		// again.
		biaozhunlistAdapter.setoperClick(new BiaozhunlistAdapter.operClick() {
			@Override
			public void del(View v, NameItem item) {
				for (int i = 0; i < HappyApp.nItems.size(); i++) {
					if (HappyApp.nItems.get(i).getDataId() == item.getDataId()) {
						HappyApp.nItems.remove(i);
						//刷新listview
						if (iItems != null) {
							iItems.clear();
						}
						iItems.addAll(HappyApp.nItems);
						biaozhunlist.setAdapter(biaozhunlistAdapter);
						biaozhunlistAdapter.notifyDataSetChanged(); 
					}
				}
				//计算总分
				double score = 0;
				// The total is the plain sum of every remaining item's score. For scores 2 and 1.5
				// the label reads "总扣3.5分", and a total of 0 clears the label.
				for (int i = 0; i < HappyApp.nItems.size(); i++) {
					score = score + HappyApp.nItems.get(i).getScore();
				}
				if (score == 0) {
					tv_score.setText("");
				} else {
					tv_score.setText(Html.fromHtml("总扣<font color='#ff0000'>"+df.format(score)+"</font>分"));
				}
				// HappyApp.isShowkoufen set to 0 hides the total even when it is not zero.
				if (HappyApp.isShowkoufen == 0) {
					tv_score.setVisibility(View.GONE);
				} else {
					tv_score.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// Single choice. Tapping the chosen tag clears it and sets tagId to 0. Tapping another tag
		// marks every item with that dataId as chosen, clears all the others and stores the id in
		// tagId.
		jiancha_add_new_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (nameItem.get(position).isChoose()) {
					nameItem.get(position).setChoose(false);
					tagId = 0;
				} else {
					for (int i = 0; i < nameItem.size(); i++) {
						if (nameItem.get(i).getDataId() == nameItem.get(position).getDataId()) {
							nameItem.get(i).setChoose(true);
						} else {
							nameItem.get(i).setChoose(false);
						}
					}
					tagId = (int) nameItem.get(position).getDataId();
				}
				adapter.notifyDataSetChanged(); 
			}
		});
		
		// NewStandardActivity's picks are read back in onActivityResult from HappyApp.nItems, not
		// from the result Intent.
		jiancha_new_stanard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CodeWSJCActivity.this, NewStandardActivity.class);
				startActivityForResult(intent, RequestCode);
			}
		});
	}
	
	/**
	 * 保存离线数据到本地
	 */
	private void saveMessage() {
		/**
		 * 得到提交的扣分项目
		 */
		String normalIds = "";
		// Joins the deduction ids with a comma after each one, so ids 7 and 9 become "7,9,". With
		// no deductions the value stays "".
		if (HappyApp.nItems.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < HappyApp.nItems.size(); i++) {
				sb.append(HappyApp.nItems.get(i).getDataId()+",");
			}
			normalIds = sb + "";
		}
		// Joined the same way from the selected people's jianchaIds, for example "3,5,".
		String jianchaIds = "";
		for (int i = 0; i < userList.size(); i++) {
			jianchaIds = jianchaIds + userList.get(i).getJianchaId()+",";
		}
		
		// A timestamp to the second. It is the record's time column and also the key used to find
		// the row below.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String now = dateFormat.format(new Date());
		
		Map<String,String> params = new HashMap<>();
		
		// The map's keys are the offline record's fields. "url" stores the endpoint, and "type" 3
		// marks the record as a hygiene inspection, as the inline comment says.
		params.put("time", now);
		params.put("deptId", deptId+"");//责任区ID
		params.put("deptName", deptName+"");
		params.put("userName", HappyApp.userName+"");
		// jianchaName, jianchaId, baojieFile and dataId are always stored empty by this screen.
		params.put("jianchaName", "");
		params.put("jianchaId", "");
		// Only slots still marked as shot store their path. Any other slot stores null.
		params.put("file1", is_shoot6 ? filePath6 : null);
		params.put("file2", is_shoot7 ? filePath7 : null);
		params.put("file3", is_shoot8 ? filePath8 : null);
		params.put("baojieFile", "");
		params.put("baojieFile1", is_shoot1 ? filePath1 : null);
		params.put("baojieFile2", is_shoot2 ? filePath2 : null);
		params.put("baojieFile3", is_shoot3 ? filePath3 : null);
		params.put("baojieFile4", is_shoot4 ? filePath4 : null);
		params.put("baojieFile5", is_shoot5 ? filePath5 : null);
		params.put("descriptions", jiancha_descriptions.getText().toString()+"");
		params.put("normalIdStr", normalIds+"");
		params.put("tagId", tagId+"");
		params.put("type", 3+"");//3-卫生检查
		params.put("url", "/batchJianchaAdd");
		params.put("jianchaIdStr", jianchaIds+"");
		params.put("dataId", "");
		params.put("zenrenName", zenrenName);
		params.put("zenrenNum", zenrenNum);
		
		// Looks for a row with the same time: if one is found it is updated, otherwise a new row
		// is inserted. Two saves within the same second therefore share one row, and the second
		// save overwrites the first.
		DatabaseHelper helper = new DatabaseHelper(CodeWSJCActivity.this, "chidao");
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor c = db.query("jiancha",new String[] {"time"},"time=?",new String[] {now},null, null, null, null);  
		if (c != null && c.moveToFirst()) {   
			String time = c.getString(c.getColumnIndex("time"));
			if (time != null) {
				DbHelper.update(CodeWSJCActivity.this, "jiancha", params, "time=?", new String[] { now });
			} else {
				DbHelper.insert(CodeWSJCActivity.this, "jiancha", params);
			}
		} else {
			DbHelper.insert(CodeWSJCActivity.this, "jiancha", params);
		}
		if(!c.isClosed()) {
			c.close();
		}
		db.close();
		// The screen closes right after saving, so the draft is not kept on screen.
		Toast.makeText(CodeWSJCActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
		finish();
	}

	/*
	 * 提交
	 */
	private boolean send() {
		// At least one inspection photo (slot 6, 7 or 8) is required. Cleaner photos are optional.
		// Every path returns false, and the only caller ignores the value.
		if ((!is_shoot6) && (!is_shoot7) && (!is_shoot8)) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请上传照片");
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		}
		// With a network the data is posted now. Without one, the user is offered the same local
		// save that handlerAdd offers after a failed post.
		if (NetworkUtils.isAvailable(CodeWSJCActivity.this)) {
			sendSubmit();
		} else {
			final SelfDialog selfDialog = new SelfDialog(CodeWSJCActivity.this);
			selfDialog.setTitle("保存确认");
			selfDialog.setMessage("网络信号差，保存并延后发送？");
			selfDialog.setYesOnclickListener("是", new SelfDialog.onYesOnclickListener() {
				@Override
				public void onYesClick() {
					saveMessage();
					selfDialog.dismiss();
				}
			});
			selfDialog.setNoOnclickListener("否", new SelfDialog.onNoOnclickListener() {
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
	 * 提交拍照
	 */
	private boolean sendSubmit() {
		/**
		 * 得到提交的扣分项目
		 */
		String normalIds = "";
		// Built the same way as in saveMessage, with a comma after each id.
		if (HappyApp.nItems.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < HappyApp.nItems.size(); i++) {
				sb.append(HappyApp.nItems.get(i).getDataId()+",");
			}
			normalIds = sb + "";
		}
		
		String jianchaIds = "";
		for (int i = 0; i < userList.size(); i++) {
			jianchaIds = jianchaIds + userList.get(i).getJianchaId()+",";
		}
		
		// String.valueOf(Double.MIN_VALUE) gives "4.9E-324". When lat or lon holds that text, all
		// three location fields are sent empty. If no fix has arrived yet they are "" already.
		if (lat.equals("4.9E-324") || lon.equals("4.9E-324")) {
			lat = "";
			lon = "";
			locationAddress = "";
		}
		
		// Stays visible until handlerAdd receives the reply.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String,String> myparams = new HashMap<>();
		Map<String,String> myimages = new HashMap<>();
		// Only flagged slots are attached. Inspection slots 6 to 8 map to file1 to file3, and
		// cleaner slots 1 to 5 map to baojieFile1 to baojieFile5. If slots 6 and 8 were shot, the
		// post carries file1 and file3 with no file2.
		if (is_shoot6 || is_shoot7 || is_shoot8) {
			if (is_shoot6) {
				myimages.put("file1", filePath6);
			}
			if (is_shoot7) {
				myimages.put("file2", filePath7);
			}
			if (is_shoot8) {
				myimages.put("file3", filePath8);
			}
		}
		if (is_shoot1 || is_shoot2 || is_shoot3 || is_shoot4 || is_shoot5) {
			if (is_shoot1) {
				myimages.put("baojieFile1", filePath1);
			}
			if (is_shoot2) {
				myimages.put("baojieFile2", filePath2);
			}
			if (is_shoot3) {
				myimages.put("baojieFile3", filePath3);
			}
			if (is_shoot4) {
				myimages.put("baojieFile4", filePath4);
			}
			if (is_shoot5) {
				myimages.put("baojieFile5", filePath5);
			}
		}
		// deptId is left out of the post when HappyApp.roleType is 3 and included for any other
		// role.
		if (HappyApp.roleType != 3){
			myparams.put("deptId", deptId+"");//责任区Id
		}
		myparams.put("jianchaIdStr", jianchaIds+"");
		myparams.put("normalIdStr", normalIds+"");//扣分项
		myparams.put("descriptions", jiancha_descriptions.getText().toString()+"");
		myparams.put("lat", lat);
		myparams.put("lon", lon);
		myparams.put("locationAddress", locationAddress);
		
		myparams.put("tagId", tagId+"");//卫生检查的考评标签id
		
		// Sends the fields and files as a multipart POST. The reply comes back to handlerAdd.
		AsyncHttpHelper<Empty_> asyncHttpHelper = new AsyncHttpHelper<>(CodeWSJCActivity.this, handlerAdd, "/batchJianchaAdd", Empty_.class,myparams, myimages);
		asyncHttpHelper.doPostMultipart();
		return false;
	}

	/**
	 * Shows the loading overlay and sends a GET for the area details, with dataId taken from Id
	 * and deptId from DeptId. The reply goes to handler.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String,String> params = new HashMap<>();
		params.put("dataId",Id+"");
		params.put("deptId", DeptId+"");
		AsyncHttpHelper<ZeRenList> asyncHttpHelper = new AsyncHttpHelper<>(CodeWSJCActivity.this, handler, "/jianchaZerenquDetails", ZeRenList.class,params);
		asyncHttpHelper.doGet();
	}

	// 定位结果
	private String lat = "", lon = "", locationAddress = "";

	/**
	 * Keeps only the latest fix. Null locations and server-error locations are ignored, so the
	 * previous values stay in place. The coordinates are stored as text through String.valueOf.
	 */
	private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (null != location && location.getLocType() != BDLocation.TypeServerError) {
				StringBuffer sb = new StringBuffer(256);
				sb.append("time : ");
				lat = String.valueOf(location.getLatitude()); // 纬度
				lon = String.valueOf(location.getLongitude()); // 经度
				locationAddress = location.getAddrStr();//地址
			}
		}
	};

	/**
	 * Set by startLocating. onDestroy unregisters mListener and stops the service only when this
	 * is not null.
	 */
	private LocationService locationService;

	/**
	 * Finds the views and creates the lists and adapters. Each adapter is given its list here, so
	 * later code must change these lists in place rather than replace them. The five guide buttons
	 * use this activity as their click listener.
	 */
	private void init() {
		tv_num = (TextView) findViewById(R.id.tv_num);
		tv_name = (TextView) findViewById(R.id.tv_name);
		
		banci_listview = (ListView4ScrollView) findViewById(R.id.banci_listview);
		banciList = new ArrayList<>();
		banCiAdapter = new CodeAdapter(CodeWSJCActivity.this, banciList);

		btn_go = (Button) findViewById(R.id.btn_go);
		userList = new ArrayList<>();

		ly_user = (LinearLayout) findViewById(R.id.ly_user);
		ly_user1 = (LinearLayout) findViewById(R.id.ly_user1);
		ly_user2 = (LinearLayout) findViewById(R.id.ly_user2);
		ly_user3 = (LinearLayout) findViewById(R.id.ly_user3);
		ly_user4 = (LinearLayout) findViewById(R.id.ly_user4);
		ly_user5 = (LinearLayout) findViewById(R.id.ly_user5);

		img_avatar1 = (ImageView) findViewById(R.id.img_avatar1);
		img_avatar2 = (ImageView) findViewById(R.id.img_avatar2);
		img_avatar3 = (ImageView) findViewById(R.id.img_avatar3);
		img_avatar4 = (ImageView) findViewById(R.id.img_avatar4);
		img_avatar5 = (ImageView) findViewById(R.id.img_avatar5);

		tv_username1 = (TextView) findViewById(R.id.tv_username1);
		tv_username2 = (TextView) findViewById(R.id.tv_username2);
		tv_username3 = (TextView) findViewById(R.id.tv_username3);
		tv_username4 = (TextView) findViewById(R.id.tv_username4);
		tv_username5 = (TextView) findViewById(R.id.tv_username5);

		tv_userbanci1 = (TextView) findViewById(R.id.tv_userbanci1);
		tv_userbanci2 = (TextView) findViewById(R.id.tv_userbanci2);
		tv_userbanci3 = (TextView) findViewById(R.id.tv_userbanci3);
		tv_userbanci4 = (TextView) findViewById(R.id.tv_userbanci4);
		tv_userbanci5 = (TextView) findViewById(R.id.tv_userbanci5);

		tv_usergangwei1 = (TextView) findViewById(R.id.tv_usergangwei1);
		tv_usergangwei2 = (TextView) findViewById(R.id.tv_usergangwei2);
		tv_usergangwei3 = (TextView) findViewById(R.id.tv_usergangwei3);
		tv_usergangwei4 = (TextView) findViewById(R.id.tv_usergangwei4);
		tv_usergangwei5 = (TextView) findViewById(R.id.tv_usergangwei5);

		// 保洁员拍照上传
		img_baojieyuan1 = (ImageView) findViewById(R.id.img_baojieyuan1);
		img_baojieyuan2 = (ImageView) findViewById(R.id.img_baojieyuan2);
		img_baojieyuan3 = (ImageView) findViewById(R.id.img_baojieyuan3);
		img_baojieyuan4 = (ImageView) findViewById(R.id.img_baojieyuan4);
		img_baojieyuan5 = (ImageView) findViewById(R.id.img_baojieyuan5);

		btn_del1 = (ImageView) findViewById(R.id.btn_del1);
		btn_del2 = (ImageView) findViewById(R.id.btn_del2);
		btn_del3 = (ImageView) findViewById(R.id.btn_del3);
		btn_del4 = (ImageView) findViewById(R.id.btn_del4);
		btn_del5 = (ImageView) findViewById(R.id.btn_del5);

		//职责指南
		tv_zhinnan1 = (TextView) findViewById(R.id.tv_zhinnan1);
		tv_zhinnan2 = (TextView) findViewById(R.id.tv_zhinnan2);
		tv_zhinnan3 = (TextView) findViewById(R.id.tv_zhinnan3);
		tv_zhinnan4 = (TextView) findViewById(R.id.tv_zhinnan4);
		tv_zhinnan5 = (TextView) findViewById(R.id.tv_zhinnan5);
		
		tv_zhinnan1.setOnClickListener(this);
		tv_zhinnan2.setOnClickListener(this);
		tv_zhinnan3.setOnClickListener(this);
		tv_zhinnan4.setOnClickListener(this);
		tv_zhinnan5.setOnClickListener(this);
		
		// 卫生检查拍照上传
		ly3 = (LinearLayout) findViewById(R.id.ly3);
		jiancha_img1 = (ImageView) findViewById(R.id.jiancha_img1);
		jiancha_del1 = (ImageView) findViewById(R.id.jiancha_del1);
		jiancha_img2 = (ImageView) this.findViewById(R.id.jiancha_img2);
		jiancha_del2 = (ImageView) findViewById(R.id.jiancha_del2);
		jiancha_img3 = (ImageView) findViewById(R.id.jiancha_img3);
		jiancha_del3 = (ImageView) findViewById(R.id.jiancha_del3);
		jiancha_descriptions = (EditText) findViewById(R.id.jiancha_descriptions);
		jiancha_new_stanard = (TextView) findViewById(R.id.jiancha_new_stanard);
		tv_score = (TextView) findViewById(R.id.tv_score);
		biaozhunlist = (ListView4ScrollView) findViewById(R.id.biaozhunlist);
		
		tv_show = (TextView) findViewById(R.id.tv_show);
		jiancha_add_new_gv = (MyGridView) findViewById(R.id.jiancha_add_new_gv);
		// TagGridViewAdapter displays nameItem, so the grid's click handler and handler both
		// change this list in place.
		nameItem = new ArrayList<>();
		adapter = new TagGridViewAdapter(CodeWSJCActivity.this, nameItem);
		iItems = new ArrayList<>();
		
		biaozhunlistAdapter = new BiaozhunlistAdapter(CodeWSJCActivity.this, iItems);
		
		// 职责指南
		ly_zyzn = (LinearLayout) findViewById(R.id.ly_zyzn);
		btn_null = (TextView) findViewById(R.id.btn_null);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_del = (ImageView) findViewById(R.id.btn_del);
		tv_content = (TextView) findViewById(R.id.tv_content);
	}

	/**
	 * Person i in userList fills row i+1. The row gets an avatar with a placeholder chosen by sex
	 * and rounded corners, then the name, the shift name and time joined by two spaces, and the
	 * post. The guide button shows only when the person has a guide name. Step 0 refuses more than
	 * five people, and a sixth would match no branch anyway.
	 */
	private void setData() {
		for (int i = 0; i < userList.size(); i++) {
			if (i == 0) {
				ly_user1.setVisibility(View.VISIBLE);
				DisplayImageOptions options = null ;
				// sex equal to 1 uses the avatar_man placeholder, and any other value uses
				// avatar_woman. The same image covers loading, an empty URL and a failed load.
				if (userList.get(0).getSex() == 1) {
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
				ImageLoader.getInstance().displayImage(userList.get(0).getAvatarUrl(), img_avatar1, options);
				tv_username1.setText(userList.get(0).getRealName());
				tv_userbanci1.setText(userList.get(0).getShiftName()+"  "+userList.get(0).getShiftTime());
				tv_usergangwei1.setText(userList.get(0).getQuyuName());
				if (!TextUtils.isEmpty(userList.get(0).getGuideName())) {
					tv_zhinnan1.setVisibility(View.VISIBLE);
				} else {
					tv_zhinnan1.setVisibility(View.GONE);
				}
			} else if (i == 1) {
				ly_user2.setVisibility(View.VISIBLE);
				DisplayImageOptions options = null ;  
				if (userList.get(1).getSex() == 1) {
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
				ImageLoader.getInstance().displayImage(userList.get(1).getAvatarUrl(), img_avatar2, options);
				tv_username2.setText(userList.get(1).getRealName());
				tv_userbanci2.setText(userList.get(1).getShiftName() + "  "+ userList.get(1).getShiftTime());
				tv_usergangwei2.setText(userList.get(1).getQuyuName());
				if (!TextUtils.isEmpty(userList.get(1).getGuideName())) {
					tv_zhinnan2.setVisibility(View.VISIBLE);
				} else {
					tv_zhinnan2.setVisibility(View.GONE);
				}
			} else if (i == 2) {
				ly_user3.setVisibility(View.VISIBLE);
				DisplayImageOptions options = null ;  
				if (userList.get(2).getSex() == 1) {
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
				ImageLoader.getInstance().displayImage(userList.get(2).getAvatarUrl(), img_avatar3, options);
				tv_username3.setText(userList.get(2).getRealName());
				tv_userbanci3.setText(userList.get(2).getShiftName() + "  "+ userList.get(2).getShiftTime());
				tv_usergangwei3.setText(userList.get(2).getQuyuName());
				if (!TextUtils.isEmpty(userList.get(2).getGuideName())) {
					tv_zhinnan3.setVisibility(View.VISIBLE);
				} else {
					tv_zhinnan3.setVisibility(View.GONE);
				}
			} else if (i == 3) {
				ly_user4.setVisibility(View.VISIBLE);
				DisplayImageOptions options = null ;  
				if (userList.get(3).getSex() == 1) {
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
				ImageLoader.getInstance().displayImage(userList.get(3).getAvatarUrl(), img_avatar4, options);
				tv_username4.setText(userList.get(3).getRealName());
				tv_userbanci4.setText(userList.get(3).getShiftName() + "  "+ userList.get(3).getShiftTime());
				tv_usergangwei4.setText(userList.get(3).getQuyuName());
				if (!TextUtils.isEmpty(userList.get(3).getGuideName())) {
					tv_zhinnan4.setVisibility(View.VISIBLE);
				} else {
					tv_zhinnan4.setVisibility(View.GONE);
				}
			} else if (i == 4) {
				ly_user5.setVisibility(View.VISIBLE);
				DisplayImageOptions options = null ;  
				if (userList.get(4).getSex() == 1) {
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
				ImageLoader.getInstance().displayImage(userList.get(4).getAvatarUrl(), img_avatar5, options);
				tv_username5.setText(userList.get(4).getRealName());
				tv_userbanci5.setText(userList.get(4).getShiftName() + "  "+ userList.get(4).getShiftTime());
				tv_usergangwei5.setText(userList.get(4).getQuyuName());
				if (!TextUtils.isEmpty(userList.get(4).getGuideName())) {
					tv_zhinnan5.setVisibility(View.VISIBLE);
				} else {
					tv_zhinnan5.setVisibility(View.GONE);
				}
			}
		}
	}

	// 相机
	private final static int CODE_CAMERA_REQUEST1 = 0xa1;// 相机1
	/**
	 * CODE_CAMERA_REQUESTn is passed to takePicture for slot n and matched again in
	 * onActivityResult. The values only need to differ from each other and from RequestCode.
	 */
	private final static int CODE_RESULT_REQUEST1 = 0xa2;// 图库1
	private final static int CODE_CAMERA_REQUEST2 = 0xb1;// 相机2
	private final static int CODE_RESULT_REQUEST2 = 0xb2;// 图库2
	private final static int CODE_CAMERA_REQUEST3 = 0xc1;// 相机3
	private final static int CODE_RESULT_REQUEST3 = 0xc2;// 图库3
	private final static int CODE_CAMERA_REQUEST4 = 0xd1;// 相机4
	private final static int CODE_RESULT_REQUEST4 = 0xd2;// 图库4
	private final static int CODE_CAMERA_REQUEST5 = 0xe1;// 相机5
	private final static int CODE_RESULT_REQUEST5 = 0xe2;// 图库5
	
	/**
	 * Camera request codes for inspection slots 6 to 8.
	 */
	private final static int CODE_CAMERA_REQUEST6 = 0xa61;// 相机6
	private final static int CODE_CAMERA_REQUEST7 = 0xb71;// 相机7
	private final static int CODE_CAMERA_REQUEST8 = 0xc81;// 相机8
	
	private Uri cropImageUri1;// 拍照上传
	private Uri cropImageUri2;// 拍照上传
	private Uri cropImageUri3;// 拍照上传
	private Uri cropImageUri4;// 拍照上传
	private Uri cropImageUri5;// 拍照上传
	
	private Uri cropImageUri6;// 拍照上传
	private Uri cropImageUri7;// 拍照上传
	private Uri cropImageUri8;// 拍照上传
	
	private boolean mShowRequestPermission = true;//用户是否禁止权限


	// 照片所存放目录
	private File fileUri1/* 原图 */= new File(Environment.getExternalStorageDirectory().getPath() + "/photo1.jpg");
	/**
	 * Each slot's camera writes to a fixed photoN.jpg at the root of external storage, so taking
	 * the photo again overwrites the earlier original. imageUriN is set in initPho just before the
	 * camera starts: a file Uri below API 23 and a FileProvider Uri from API 23.
	 */
	private Uri imageUri1;
	
	private File fileCropUri1/* 压缩图 */= new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo1.jpg");
	private File fileUri2/* 原图 */= new File(Environment.getExternalStorageDirectory().getPath() + "/photo2.jpg");
	private Uri imageUri2;
	
	private File fileCropUri2/* 压缩图 */= new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo2.jpg");
	private File fileUri3/* 原图 */= new File(Environment.getExternalStorageDirectory().getPath() + "/photo3.jpg");
	private Uri imageUri3;
	
	private File fileCropUri3/* 压缩图 */= new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo3.jpg");
	private File fileUri4/* 原图 */= new File(Environment.getExternalStorageDirectory().getPath() + "/photo4.jpg");
	private Uri imageUri4;
	
	private File fileCropUri4/* 压缩图 */= new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo4.jpg");
	private File fileUri5/* 原图 */= new File(Environment.getExternalStorageDirectory().getPath() + "/photo5.jpg");
	private Uri imageUri5;
	
	private File fileCropUri5/* 压缩图 */= new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo5.jpg");
	
	
	
	private File fileUri6/* 原图 */= new File(Environment.getExternalStorageDirectory().getPath() + "/photo6.jpg");
	private Uri imageUri6;
	
	private File fileCropUri6/* 压缩图 */= new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo6.jpg");
	private File fileUri7/* 原图 */= new File(Environment.getExternalStorageDirectory().getPath() + "/photo7.jpg");
	private Uri imageUri7;
	
	private File fileCropUri7/* 压缩图 */= new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo7.jpg");
	private File fileUri8/* 原图 */= new File(Environment.getExternalStorageDirectory().getPath() + "/photo8.jpg");
	private Uri imageUri8;
	
	private File fileCropUri8/* 压缩图 */= new File(Environment.getExternalStorageDirectory().getPath() + "/crop_photo8.jpg");
	
	
	/**
	 * Slot index from 1 to 8, set by the last image tapped. It must still hold that value when
	 * initPho runs, including after a permission prompt.
	 */
	private int isPho = 1;
	/**
	 * Handles two independent cases: refreshing the deduction list after NewStandardActivity
	 * returns, and receiving camera output for a photo slot.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The list is refreshed whatever resultCode is, because the picks come from
		// HappyApp.nItems rather than from data.
		if (requestCode == RequestCode) {
			if (HappyApp.nItems != null) {
				//刷新listview
				if (iItems != null) {
					iItems.clear();
				}
				iItems.addAll(HappyApp.nItems);
				biaozhunlist.setAdapter(biaozhunlistAdapter);
				biaozhunlistAdapter.notifyDataSetChanged();
				//计算总分
				double score = 0;
				// The same total as in the delete callback: for items scored 2 and 1.5 the label
				// shows "总扣3.5分".
				for (int i = 0; i < HappyApp.nItems.size(); i++) {
					score = score + HappyApp.nItems.get(i).getScore();
				}
				if (score == 0) {
					tv_score.setText("");
				} else {
					tv_score.setText(Html.fromHtml("总扣<font color='#ff0000'>"+df.format(score)+"</font>分"));
				}
				if (HappyApp.isShowkoufen == 0) {
					tv_score.setVisibility(View.GONE);
				} else {
					tv_score.setVisibility(View.VISIBLE);
				}
			}
		}
		// 拍照返回：结果为成功或与请求码相同
		if (resultCode == RESULT_OK || resultCode == requestCode) {
			// Each case reads the camera output through that slot's imageUri. A null bitmap leaves
			// the slot as it was.
			switch (requestCode) {

			case CODE_CAMERA_REQUEST1:
				
				cropImageUri1 = Uri.fromFile(fileCropUri1);
				// The flag and the slot's file path are both set in withLS's onSuccess, so a photo
				// that can't be read or compressed leaves the slot as it was.
				// The decoded bitmap only confirms that the camera wrote a readable image. It is
				// not used further; compression runs from the original file.
				Bitmap bitmap = PhotoUtils.getBitmapFromUri(imageUri1, this);
				if (bitmap != null) {
					 withLS(fileUri1, 1);
				}
				break;
			case CODE_CAMERA_REQUEST2:
				
				cropImageUri2 = Uri.fromFile(fileCropUri2);
				
				Bitmap bitmap2 = PhotoUtils.getBitmapFromUri(imageUri2, this);
				if (bitmap2 != null) {
					 withLS(fileUri2, 2);
				}
				break;
			case CODE_CAMERA_REQUEST3:
				
				cropImageUri3 = Uri.fromFile(fileCropUri3);
				
				Bitmap bitmap3 = PhotoUtils.getBitmapFromUri(imageUri3, this);
				if (bitmap3 != null) {
					 withLS(fileUri3, 3);
				}
				break;
			case CODE_CAMERA_REQUEST4:
				
				cropImageUri4 = Uri.fromFile(fileCropUri4);
				
				Bitmap bitmap4 = PhotoUtils.getBitmapFromUri(imageUri4, this);
				if (bitmap4 != null) {
					 withLS(fileUri4, 4);
				}
				break;
			case CODE_CAMERA_REQUEST5:
				
				cropImageUri5 = Uri.fromFile(fileCropUri5);
				
				Bitmap bitmap5 = PhotoUtils.getBitmapFromUri(imageUri5, this);
				if (bitmap5 != null) {
					 withLS(fileUri5, 5);
				}
				break;
			case CODE_CAMERA_REQUEST6:
				
				cropImageUri6 = Uri.fromFile(fileCropUri6);
				
				Bitmap bitmap6 = PhotoUtils.getBitmapFromUri(imageUri6, this);
				if (bitmap6 != null) {
					 withLS(fileUri6, 6);
				}
				break;
			case CODE_CAMERA_REQUEST7:
				
				cropImageUri7 = Uri.fromFile(fileCropUri7);
				
				Bitmap bitmap7 = PhotoUtils.getBitmapFromUri(imageUri7, this);
				if (bitmap7 != null) {
					 withLS(fileUri7, 7);
				}
				break;
			case CODE_CAMERA_REQUEST8:
				
				cropImageUri8 = Uri.fromFile(fileCropUri8);
				
				Bitmap bitmap8 = PhotoUtils.getBitmapFromUri(imageUri8, this);
				if (bitmap8 != null) {
					 withLS(fileUri8, 8);
				}
				break;
			}
		}
	}
	
	/**
	 * 鲁班压缩
	 */
	private void withLS(File file, final int photoIndex) {
		// Compresses the original photo with Luban into getPath(). Files under the ignoreBy
		// threshold of 100, which Luban measures in KB, are not compressed. The result arrives
		// through a callback. onSuccess fills the slot named by photoIndex, and onError leaves the
		// slot unchanged.
		Luban.with(this)
				.load(file)                     //传入要压缩的图片
				.ignoreBy(100)               //忽略不压缩图片的大小
				.setTargetDir(getPath())       //设置压缩后文件存储位置
				.setCompressListener(new OnCompressListener() { //设置回调
					@Override
					public void onStart() {
					}

					@Override
					public void onSuccess(File file) {
						// Indexes 1 to 5 fill the cleaner images, and 6 to 8 fill jiancha_img1 to
						// jiancha_img3. Each branch stores the path, sets the flag, loads a
						// preview with Glide and shows the delete button.
						if (photoIndex == 1) {
							filePath1 = file.getAbsolutePath();
							is_shoot1 = true;
							Glide.with(CodeWSJCActivity.this).load(filePath1).into(img_baojieyuan1);
							btn_del1.setVisibility(View.VISIBLE);
						} else if (photoIndex == 2){
							filePath2 = file.getAbsolutePath();
							is_shoot2 = true;
							Glide.with(CodeWSJCActivity.this).load(filePath2).into(img_baojieyuan2);
							btn_del2.setVisibility(View.VISIBLE);
						} else if (photoIndex == 3){
							filePath3 = file.getAbsolutePath();
							is_shoot3 = true;
							Glide.with(CodeWSJCActivity.this).load(filePath3).into(img_baojieyuan3);
							btn_del3.setVisibility(View.VISIBLE);
						} else if (photoIndex == 4){
							filePath4 = file.getAbsolutePath();
							is_shoot4 = true;
							Glide.with(CodeWSJCActivity.this).load(filePath4).into(img_baojieyuan4);
							btn_del4.setVisibility(View.VISIBLE);
						} else if (photoIndex == 5){
							filePath5 = file.getAbsolutePath();
							is_shoot5 = true;
							Glide.with(CodeWSJCActivity.this).load(filePath5).into(img_baojieyuan5);
							btn_del5.setVisibility(View.VISIBLE);
						} else if (photoIndex == 6){
							filePath6 = file.getAbsolutePath();
							is_shoot6 = true;
							Glide.with(CodeWSJCActivity.this).load(filePath6).into(jiancha_img1);
							jiancha_del1.setVisibility(View.VISIBLE);
						} else if (photoIndex == 7){
							filePath7 = file.getAbsolutePath();
							is_shoot7 = true;
							Glide.with(CodeWSJCActivity.this).load(filePath7).into(jiancha_img2);
							jiancha_del2.setVisibility(View.VISIBLE);
						} else if (photoIndex == 8){
							filePath8 = file.getAbsolutePath();
							is_shoot8 = true;
							Glide.with(CodeWSJCActivity.this).load(filePath8).into(jiancha_img3);
							jiancha_del3.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onError(Throwable e) {
					}
				}).launch();    //启动压缩
	}
/**
	 * 获取保存图片的目录
	 * @return 图片的目录
	 */
	private String getPath() {
		// The directory sits under external storage. mkdirs is tried each time and its result does
		// not matter: the path, ending in a slash, is returned either way.
		String path = Environment.getExternalStorageDirectory() + "/jieguanyi/wsjc/";
		File file = new File(path);
		if (file.mkdirs()) {
		}
		return path;
	}
	public static boolean hasSdcard() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	/**
	 * Guide button n shows the guide of userList entry n-1. setData makes a button visible only
	 * when that person has a guide name.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_zhinnan1:
			ly_zyzn.setVisibility(View.VISIBLE);
			tv_title.setText(userList.get(0).getGuideName()+"作业指南");
			tv_content.setText(userList.get(0).getGuideContent());
			break;
		case R.id.tv_zhinnan2:
			ly_zyzn.setVisibility(View.VISIBLE);
			tv_title.setText(userList.get(1).getGuideName()+"作业指南");
			tv_content.setText(userList.get(1).getGuideContent());
			break;
		case R.id.tv_zhinnan3:
			ly_zyzn.setVisibility(View.VISIBLE);
			tv_title.setText(userList.get(2).getGuideName()+"作业指南");
			tv_content.setText(userList.get(2).getGuideContent());
			break;
		case R.id.tv_zhinnan4:
			ly_zyzn.setVisibility(View.VISIBLE);
			tv_title.setText(userList.get(3).getGuideName()+"作业指南");
			tv_content.setText(userList.get(3).getGuideContent());
			break;
		case R.id.tv_zhinnan5:
			ly_zyzn.setVisibility(View.VISIBLE);
			tv_title.setText(userList.get(4).getGuideName()+"作业指南");
			tv_content.setText(userList.get(4).getGuideContent());
			break;

		default:
			break;
		}
	}
	
	/**
	 * 返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Applies the same step transitions as backPage, so the hardware back key and the
		// title-bar back button behave alike.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isBtn == 0) {
				finish();
			} else if (isBtn == 1) {
				btn_go.setText("下一步");
				isBtn = 0;
				banci_listview.setVisibility(View.VISIBLE);
				ly_user.setVisibility(View.GONE);
				ly3.setVisibility(View.GONE);
			} else if (isBtn == 2) {
				if (isOpenUploadCleanerImg == 0) {
					btn_go.setText("下一步");
					isBtn = 0;
					banci_listview.setVisibility(View.VISIBLE);
					ly_user.setVisibility(View.GONE);
					ly3.setVisibility(View.GONE);
				} else {
					btn_go.setText("下一步");
					isBtn = 1;
					banci_listview.setVisibility(View.GONE);
					ly_user.setVisibility(View.VISIBLE);
					ly3.setVisibility(View.GONE);
				}
				
			}
		}
		return false;
	}
	
	/**
	 * errorNum 3 only shows the message. errorNum 4 shows it and opens LoginActivity once it is
	 * confirmed. Other values show nothing.
	 */
	public void alarmError(int errorNum, String errorMsg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent it = new Intent(CodeWSJCActivity.this, LoginActivity.class);
					startActivity(it);
				}
			});
			selfOnlyDialog.show();
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the listener and stops the shared location service that startLocating started
		// in onStart.
		super.onDestroy();
		if (locationService != null) {
			locationService.unregisterListener(mListener); // 注销掉监听
			locationService.stop(); // 停止定位服务
		}
	}
	/**
	 * Looks up the path among MediaStore images first. If it is indexed, the row is deleted by
	 * content Uri and the result is true when exactly one row went. If it is not indexed, the file
	 * is deleted directly. The callers ignore the result.
	 */
	private boolean deleteImage(String path) {
		boolean result = false;
		ContentResolver resolver = getContentResolver();
		Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		Cursor cursor = MediaStore.Images.Media.query(resolver, imageUri, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=?", new String[] { path }, null);
		if (cursor != null && cursor.moveToFirst()) {
			long id = cursor.getLong(0);
			Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
			int count = getContentResolver().delete(deleteUri, null, null);
			result = count == 1;
		} else {
			File file = new File(path);
			result = file.delete();
		}
		return result;
	}
	/**
	 * Views for the five rows of selected people, filled by setData in userList order.
	 */
	private ImageView img_avatar1, img_avatar2, img_avatar3, img_avatar4, img_avatar5;
	private TextView tv_username1, tv_username2, tv_username3, tv_username4, tv_username5;
	private TextView tv_userbanci1, tv_userbanci2, tv_userbanci3, tv_userbanci4, tv_userbanci5;
	private TextView tv_usergangwei1, tv_usergangwei2, tv_usergangwei3, tv_usergangwei4, tv_usergangwei5;
	private LinearLayout ly_user1, ly_user2, ly_user3, ly_user4, ly_user5;
	private TextView tv_zhinnan1, tv_zhinnan2, tv_zhinnan3, tv_zhinnan4, tv_zhinnan5;
	
	// 保洁上传图片
	private ImageView img_baojieyuan1, img_baojieyuan2, img_baojieyuan3, img_baojieyuan4, img_baojieyuan5;
	/**
	 * Delete buttons for cleaner slots 1 to 5. withLS shows each one once its slot has a
	 * compressed photo.
	 */
	private ImageView btn_del1, btn_del2, btn_del3, btn_del4, btn_del5;
	
	/**
	 * Holds the inspection photos, tags, deductions and description shown in step 2.
	 */
	private LinearLayout ly3;//卫生检查上传
	/**
	 * The title-bar back button, wired to backPage in onCreate.
	 */
	private RadioButton backButton;
	
	// 权限请求
		private String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
		/**
		 * 权限申请
		 */
		private void init_permission() {
			// Permissions are checked only on API 23 and above, where runtime permissions exist;
			// below that the camera opens directly. On API 23 and above the camera opens
			// immediately only when all three permissions are already granted.
			if (getSdkVersionSix()) {
				// Collects only the permissions still missing, and requests just those with code
				// 101, which onRequestPermissionsResult checks.
				List<String> mPermissionList = new ArrayList<String>();
				for (int i = 0; i < permissions.length; i++) {
					if (ContextCompat.checkSelfPermission(this,permissions[i]) != PackageManager.PERMISSION_GRANTED) {
						mPermissionList.add(permissions[i]);
					}
				}
				if (mPermissionList.isEmpty()) {
					initPho();
				} else {
					String[] requestPermissions = mPermissionList.toArray(new String[mPermissionList.size()]); // 将List转为数组
					ActivityCompat.requestPermissions(this, requestPermissions, 101);
				}
			} else {
				initPho();
			}
		}
		/**
		 * True from API 23 (Marshmallow), where Android grants dangerous permissions at runtime.
		 */
		public boolean getSdkVersionSix() {
			return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
		}
		
		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			if (requestCode == 101) {

				// The camera opens only when every requested permission was granted (0 is
				// PackageManager.PERMISSION_GRANTED). An empty result counts as not granted.
				boolean allGranted = grantResults.length > 0;
				for (int result : grantResults) {
					if (result != 0) {
						allGranted = false;
					}
				}
				if (allGranted) {
					initPho();
				} else {
					// If any permission was refused, offers to open this app's settings page so
					// the user can grant it there.
					final SelfDialog selfDialog = new SelfDialog(CodeWSJCActivity.this);
					selfDialog.setTitle("提示");
					selfDialog.setMessage("拍照所需权限被禁止，请手动到设置去开启权限");
					selfDialog.setYesOnclickListener("确定",new SelfDialog.onYesOnclickListener() {
						@Override
						public void onYesClick() {
							selfDialog.dismiss();
							Intent intent = new Intent();  
					        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
					        // From API 9 the app-details settings screen is opened for this
					        // package. Older versions use the settings activity named in the else
					        // branch.
					        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){  
					            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");  
					            intent.setData(Uri.fromParts("package", getPackageName(), null));  
					        } else if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO ) {  
					            intent.setAction(Intent.ACTION_VIEW);  
					            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");  
					            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());  
					        }  
					        startActivity(intent);  
						}
					});
					selfDialog.setNoOnclickListener("取消",new SelfDialog.onNoOnclickListener() {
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
		 * Starts the camera for slot isPho. It builds the slot's output Uri from its fixed file,
		 * using the FileProvider authority from API 23, and passes the slot's own request code so
		 * onActivityResult can route the result. An isPho outside 1 to 8 does nothing.
		 */
		private void initPho() {
			if (isPho == 1) {
				photoState = 0;
				imageUri1 = Uri.fromFile(fileUri1);
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// 改变Uri scheme为fileProvider
					imageUri1 = FileProvider.getUriForFile(CodeWSJCActivity.this, "com.jieguanyi.fileprovider", fileUri1);
				}
				
				PhotoUtils.takePicture(CodeWSJCActivity.this, imageUri1, CODE_CAMERA_REQUEST1);
			} else if (isPho == 2) {
				photoState = 0;
				imageUri2 = Uri.fromFile(fileUri2);
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// 改变Uri scheme为fileProvider
					imageUri2 = FileProvider.getUriForFile(CodeWSJCActivity.this, "com.jieguanyi.fileprovider", fileUri2);
				}
				
				PhotoUtils.takePicture(CodeWSJCActivity.this, imageUri2, CODE_CAMERA_REQUEST2);
			} else if (isPho == 3) {
				photoState = 0;
				imageUri3 = Uri.fromFile(fileUri3);
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// 改变Uri scheme为fileProvider
					imageUri3 = FileProvider.getUriForFile(CodeWSJCActivity.this, "com.jieguanyi.fileprovider", fileUri3);
				}
				
				PhotoUtils.takePicture(CodeWSJCActivity.this, imageUri3, CODE_CAMERA_REQUEST3);

			} else if (isPho == 4) {
				photoState = 0;
				imageUri4 = Uri.fromFile(fileUri4);
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// 改变Uri scheme为fileProvider
					imageUri4 = FileProvider.getUriForFile(CodeWSJCActivity.this, "com.jieguanyi.fileprovider", fileUri4);
				}
				
				PhotoUtils.takePicture(CodeWSJCActivity.this, imageUri4, CODE_CAMERA_REQUEST4);
			} else if (isPho == 5) {
				photoState = 0;
				imageUri5 = Uri.fromFile(fileUri5);
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// 改变Uri scheme为fileProvider
					imageUri5 = FileProvider.getUriForFile(CodeWSJCActivity.this, "com.jieguanyi.fileprovider", fileUri5);
				}
				
				PhotoUtils.takePicture(CodeWSJCActivity.this, imageUri5, CODE_CAMERA_REQUEST5);
				
			} else if (isPho == 6) {
				photoState = 0;
				imageUri6 = Uri.fromFile(fileUri6);
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// 改变Uri scheme为fileProvider
					imageUri6 = FileProvider.getUriForFile(CodeWSJCActivity.this, "com.jieguanyi.fileprovider", fileUri6);
				}
				
				PhotoUtils.takePicture(CodeWSJCActivity.this, imageUri6, CODE_CAMERA_REQUEST6);
				
			} else if (isPho == 7) {
				photoState = 0;
				imageUri7 = Uri.fromFile(fileUri7);
				
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// 改变Uri scheme为fileProvider
					imageUri7 = FileProvider.getUriForFile(CodeWSJCActivity.this, "com.jieguanyi.fileprovider", fileUri7);
				}
				
				PhotoUtils.takePicture(CodeWSJCActivity.this, imageUri7, CODE_CAMERA_REQUEST7);
			} else if (isPho == 8) {
				photoState = 0;
				imageUri8 = Uri.fromFile(fileUri8);

				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					// 改变Uri scheme为fileProvider
					imageUri8 = FileProvider.getUriForFile(CodeWSJCActivity.this, "com.jieguanyi.fileprovider", fileUri8);
				}

				PhotoUtils.takePicture(CodeWSJCActivity.this, imageUri8, CODE_CAMERA_REQUEST8);
			}
		}
}
