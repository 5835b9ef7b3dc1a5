/*
 * Shows one worker's avatar, names, shift, post and salary category from the "userList" extra, and
 * lets the user change the last three and send them to the server. init reads the extras, fills
 * the screen and sets the id fields; event wires the three chooser buttons and a submit button
 * that toggles between view and edit mode. Each chooser returns through onActivityResult, which
 * updates the shown name and the matching id field. A confirmed save calls Sumbit, and the server
 * answer arrives on handler, which hides the loading view and then reports the error or records
 * the saved salary category.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.BanciList;
import com.belrara.model.DinggangUserItem;
import com.belrara.model.Empty_;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.renshi.ChoosePostActivity;
import com.priledor.view.zhuguan.gongzuozhiying.zyzn.ChooseBanCiActivity;
import com.priledor.view.zhuguan.gongzuozhiying.zyzn.ChooseSalaryActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfDialog.onNoOnclickListener;
import com.rentarex.util.SelfDialog.onYesOnclickListener;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 班次岗位调整页面
 * */
public class AdjustmentBanCiActivity extends Activity implements View.OnClickListener {

	/**
	 * Back arrow in the custom title bar; pressing it only finishes this activity.
	 */
	private RadioButton backButton;
	
	/**
	 * Chooser entries: the submit button shows them when edit mode begins, and a confirmed save
	 * hides them again.
	 */
	private TextView btn_banci,btn_gangwei,btn_salay;
	
	private ImageView img_avatar;
	private TextView tv_realName;// 真实姓名
	private TextView tv_u_name;// 曾用名
	private TextView btn_sub;// 提交
	private TextView tv_banci_name;// 班次名称
	private TextView tv_gangwei_name;// 岗位名称
	private TextView tv_salary_name;// 工资名称
	
	private DinggangUserItem item;
	/**
	 * Lists handed in by the caller; shiftList and salaryCategoryList are forwarded to the shift
	 * and salary choosers.
	 */
	private List<BanciList> shiftList, salaryCategoryList, zhinanList;
	
	
	/**
	 * Request codes that let onActivityResult tell which chooser returned: 1001 shift, 1002 post,
	 * 1003 salary category.
	 */
	private int RequestCode1 = 1001;
	private int RequestCode2 = 1002;
	private int RequestCode3 = 1003;
	
	
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;
	
	
	/**
	 * Edit-mode flag: true while the chooser entries are shown and btn_sub reads "保存". A press of
	 * btn_sub in view mode sets it, and a confirmed save clears it.
	 */
	private boolean isBtn=false;
	
	//userId---操作人员ID
	//postId---岗位ID
	//s_id---班次ID
	//salaryCategoryId---工资类型ID
	private long userId = 0, postId = 0, s_id = 0;
	private String shiftName="";
	/**
	 * salaryCategoryIdOld holds the last saved category. Comparing it with salaryCategoryId
	 * decides which confirmation message is shown.
	 */
	private long salaryCategoryId = 0,salaryCategoryIdOld=0;
	private int isEditSalary = 0;
	/**
	 * Loading overlay, shown while the save request is in flight.
	 */
	private LinearLayout loadImgLinear;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// The custom title feature must be requested before setContentView, and the title layout
		// is applied after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE); // 设置自定义标题
		setContentView(R.layout.activity_adjustment_banci); // 设置布局
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1); // 套用自定义标题

		backButton = (RadioButton) getWindow().findViewById(R.id.back); // 初始化---退出箭头
		backButton.setOnClickListener(backPage); // 按钮点击跳转

		// 设置自定义标题
		TextView title = (TextView) getWindow().findViewById(R.id.top_title); // 初始化---标题
		title.setText("班次岗位调整"); //设置标题
		Button top_caozuo=(Button) getWindow().findViewById(R.id.top_caozuo); //初始化---右边按钮
		top_caozuo.setText("取消"); //设置按钮文字
		// The right-hand title button is not used on this screen, so it is hidden.
		top_caozuo.setVisibility(View.INVISIBLE); //设置隐藏
		
		
		// init must run before event, because event attaches listeners to the views that init
		// looks up.
		init();
		// 未传值时界面已销毁，不再初始化
		if (isFinishing()) {
			return;
		}
		
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		event();
		
	}
	/**
	 * Every chooser is started for a result, so its choice comes back through onActivityResult
	 * under the matching request code.
	 */
	private void event() {
		// 班次按钮
		btn_banci.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(AdjustmentBanCiActivity.this,ChooseBanCiActivity.class);
				// The current s_id is sent along with the list of shifts.
				intent.putExtra("shiftList", (Serializable) shiftList);
				intent.putExtra("s_id", s_id);
				startActivityForResult(intent, RequestCode1);//跳转--班次修改页面
			}
		});
		
		// 岗位按钮
		btn_gangwei.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(AdjustmentBanCiActivity.this,ChoosePostActivity.class);
				// The post chooser receives both the current post id and the current shift id.
				intent.putExtra("postId", postId);
				intent.putExtra("s_id", s_id);
				startActivityForResult(intent, RequestCode2);//跳转--岗位修改页面
			}
		});
		
		// 工资按钮
		btn_salay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(AdjustmentBanCiActivity.this,ChooseSalaryActivity.class);
				// The salary categories travel under the extra key "shiftList", the same key the
				// shift chooser uses.
				intent.putExtra("shiftList", (Serializable) salaryCategoryList);
				intent.putExtra("salaryCategoryId", salaryCategoryId);
				startActivityForResult(intent, RequestCode3);//跳转--工资修改界面
			}
		});
		
		//提交按钮
		btn_sub.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// In edit mode a press validates the input and asks for confirmation. In view mode
				// it only switches the screen into edit mode.
				if(isBtn){//点击按钮，弹出dialog
					
					// Picking a new shift resets postId to 0 in onActivityResult, so a post must
					// be chosen again before saving.
					if(postId==0){//岗位id为空
						Toast.makeText(AdjustmentBanCiActivity.this, "请选择岗位", Toast.LENGTH_SHORT).show();
					}else{
						// Equal ids mean the category has not changed since the last successful
						// save, so the plain message is shown; otherwise the message warns that
						// personal pay will change. Example: saved 7 and picked 9 gives the
						// warning, and after a successful save handler sets the old id to 9.
						if(salaryCategoryIdOld==salaryCategoryId){//判断工资类型是否修改
							selfDialog = new SelfDialog(AdjustmentBanCiActivity.this);
							selfDialog.setTitle("保存确认");
							selfDialog.setMessage("确定保存当前修改的内容吗？");
							selfDialog.setYesOnclickListener("确定保存",
									new onYesOnclickListener() {
										@Override
										public void onYesClick() {
											//选择完成操作
											
											isBtn=false;//点击按钮为false
											btn_sub.setText("修改");//设置按钮文字为修改
											//隐藏修改按钮
											btn_banci.setVisibility(View.GONE);
											btn_gangwei.setVisibility(View.GONE);
											btn_salay.setVisibility(View.GONE);
											//提交至后台
											Sumbit();
											selfDialog.dismiss();
										}
									});
							selfDialog.setNoOnclickListener("放弃保存",
									new onNoOnclickListener() {
										@Override
										public void onNoClick() {
											selfDialog.dismiss();
										}
									});
							selfDialog.show();
						}else{
							selfDialog = new SelfDialog(AdjustmentBanCiActivity.this);
							selfDialog.setTitle("保存确认");
							selfDialog.setMessage("由于工资类型进行了调整，个人工资将改变，确认保存当前修改内容吗？");
							selfDialog.setYesOnclickListener("确定保存",
									new onYesOnclickListener() {
										@Override
										public void onYesClick() {
											//选择完成操作
											
											isBtn=false;//点击按钮为false
											btn_sub.setText("修改");//设置按钮文字为修改
											//隐藏修改按钮
											btn_banci.setVisibility(View.GONE);
											btn_gangwei.setVisibility(View.GONE);
											btn_salay.setVisibility(View.GONE);
											//提交至后台
											Sumbit();
											
											selfDialog.dismiss();
										}
									});
							selfDialog.setNoOnclickListener("放弃保存",
									new onNoOnclickListener() {
										@Override
										public void onNoClick() {
											selfDialog.dismiss();
										}
									});
							selfDialog.show();
						}
					}
					
				}else{//点击按钮，false---》修改状态
					isBtn=true;//点击按钮为true
					btn_sub.setText("保存");//设置按钮为保存
					btn_banci.setVisibility(View.VISIBLE);//显示班次按钮入口
					btn_gangwei.setVisibility(View.VISIBLE);//显示岗位修改按钮入口
					btn_salay.setVisibility(View.VISIBLE);//显示工资修改按钮入口
				}
			}
		});
	}

	/**
	 * 提交至后台
	 * @return 
	 */
	private boolean Sumbit() {
		loadImgLinear.setVisibility(View.VISIBLE);

		Map<String, String> params = new HashMap<String, String>();

		// Ids are sent as decimal strings, so an unset id goes out as "0".
		params.put("userId", userId + "");
		params.put("s_id", s_id + "");
		params.put("salaryCategoryId", salaryCategoryId + "");
		params.put("postId", postId + "");

		new AsyncHttpHelper<Empty_>(AdjustmentBanCiActivity.this, handler,
				"/tiaozhengBanci", Empty_.class, params).doPost();

		return false;
	}

	/**
	 * 初始化
	 */
	private void init() {
		// With no extras at all the screen closes itself, and onCreate then stops at its
		// isFinishing check.
		if (getIntent().getExtras() == null) { // 初始化---判断是否传值
			finish(); // 销毁当前界面
			return;
		} else {
			// The worker item supplies every displayed text and the starting ids set below.
			item = (DinggangUserItem) getIntent().getSerializableExtra("userList"); // 执勤人员信息
			shiftList = (List<BanciList>) getIntent().getSerializableExtra("shiftList"); // 班次集合
			salaryCategoryList = (List<BanciList>) getIntent().getSerializableExtra("salaryCategoryList"); // 工资类型集合
			zhinanList = (List<BanciList>) getIntent().getSerializableExtra("zhinanList"); // 劳动指南
		}

		img_avatar = (ImageView) findViewById(R.id.img_avatar); // 头像
		tv_realName = (TextView) findViewById(R.id.tv_realName); // 真实姓名
		tv_u_name = (TextView) findViewById(R.id.tv_u_name); // 曾用名
		btn_sub = (TextView) findViewById(R.id.btn_sub); // 提交按钮
		tv_banci_name = (TextView) findViewById(R.id.tv_banci_name); // 班次名称
		btn_banci = (TextView) findViewById(R.id.btn_banci); // 班次修改按钮
		tv_gangwei_name = (TextView) findViewById(R.id.tv_gangwei_name); // 岗位名称
		btn_gangwei = (TextView) findViewById(R.id.btn_gangwei); // 岗位修改按钮
		tv_salary_name = (TextView) findViewById(R.id.tv_salary_name); // 工资名称
		btn_salay = (TextView) findViewById(R.id.btn_salay); // 工资修改按钮

		DisplayImageOptions options; // 图片配置

		// A sex value of 1 selects the avatar_man placeholder for loading, an empty URL and
		// failure; any other value selects avatar_woman. Both options cache in memory and on disc
		// and round the image.
		if (item.getSex() == 1) {
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.avatar_man)
					.showImageForEmptyUri(R.drawable.avatar_man)
					.showImageOnFail(R.drawable.avatar_man).cacheInMemory(true)
					.cacheOnDisc(true)
					.displayer(new RoundedBitmapDisplayer(360)).build();
		} else {
			options = new DisplayImageOptions.Builder()
					.showStubImage(R.drawable.avatar_woman)
					.showImageForEmptyUri(R.drawable.avatar_woman)
					.showImageOnFail(R.drawable.avatar_woman).cacheInMemory(true)
					.cacheOnDisc(true)
					.displayer(new RoundedBitmapDisplayer(360)).build();
		}
		// 设置图片
		ImageLoader.getInstance().displayImage(item.getAvatarUrl(), img_avatar, options);

		// 设置真实姓名
		tv_realName.setText(item.getRealName());
		// 设置曾用名
		tv_u_name.setText(item.getU_name());
		// 设置班次名称
		tv_banci_name.setText(item.getShiftName());
		// 设置岗位名称
		tv_gangwei_name.setText(item.getName());
		// 设置工资名称
		tv_salary_name.setText(item.getSalaryCategoryName());

		// Both salary fields start equal, so the first save shows the plain confirmation unless a
		// new category has been picked.
		s_id = item.getS_id();
		postId = item.getPostId();
		salaryCategoryIdOld = item.getSalaryCategoryId();
		salaryCategoryId = item.getSalaryCategoryId();

		userId = item.getUserId();
		isEditSalary = item.getIsEditSalary();
		
	}

	// 监听
	@Override
	public void onClick(View v) {
		v.getId();
	}

	// 返回
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			AdjustmentBanCiActivity.this.finish();
		}
	};

	/**
	 * Only error codes 3 and 4 produce a dialog showing the server message; any other code shows
	 * nothing. For code 4, confirming the dialog also opens LoginActivity without finishing this
	 * screen.
	 */
	public void alarmError(int errorCode, String msg) {
		if (errorCode == 3) { // 错误信息警告
			selfOnlyDialog = new SelfOnlyDialog(
					AdjustmentBanCiActivity.this);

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
		} else if (errorCode == 4) {
			selfOnlyDialog = new SelfOnlyDialog(
					AdjustmentBanCiActivity.this);

			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);

			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent cancelAdvanceIntent = new Intent(AdjustmentBanCiActivity.this,LoginActivity.class);
							startActivity(cancelAdvanceIntent);
						}
					});
			selfOnlyDialog.show();
		}
	}

	/**
	 * The handler is created along with the Activity on the main thread, so handleMessage runs
	 * there and may touch views. A null "result" marks a failure, and the bundle's "errorNum" and
	 * "msg" are then passed to alarmError.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			// 获取数据
			Bundle bundle = msg.getData();
			//请求返回对象
			Empty_ list=(Empty_) bundle.getSerializable("result");

			if (list == null) {
				int errorNum = bundle.getInt("errorNum");
				String messageString = bundle.getString("msg");
				alarmError(errorNum, messageString);
			}else{
				// Records the submitted category as saved, so the next save compares against it.
				salaryCategoryIdOld=salaryCategoryId;
				Toast.makeText(AdjustmentBanCiActivity.this, "保存成功！", Toast.LENGTH_SHORT).show();
			}
			
		}
	};
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		//返回修改班次的
		if(requestCode==RequestCode1&&intent!=null){
			
			// A new shift invalidates the post: the post name is cleared and postId is set to 0,
			// and the submit button rejects that until a post is chosen again.
			s_id=intent.getLongExtra("s_id", 0);
			shiftName=intent.getStringExtra("shiftName");
			
			tv_banci_name.setText(shiftName);
			tv_gangwei_name.setText("");
			postId=0;
			
		}
		//返回修改岗位的
		if(requestCode==RequestCode2&&intent!=null){
			
			tv_gangwei_name.setText(intent.getStringExtra("name"));
			postId=intent.getLongExtra("postId", 0);
			
		}
		//返回修改工资的
		if(requestCode==RequestCode3&&intent!=null){
			
			tv_salary_name.setText(intent.getStringExtra("name"));
			salaryCategoryId=intent.getLongExtra("salaryCategoryId", 0);
			
		}
		
		
	}
}
