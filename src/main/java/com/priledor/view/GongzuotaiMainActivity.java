/*
 * Builds the workbench screen. One click listener serves about forty module tiles, and onClick
 * maps each one to the activity it opens, some with an extra that picks the starting mode. The
 * HappyApp flags isUseNewGuanLiCang and roleType decide which management and complaint screens
 * open, and the material and salary entries show only when their HappyApp switches equal 1. Every
 * resume asks /queryMyMsg for the unread count and shows it on a badge capped at "99+". The back
 * key needs two presses within two seconds to leave.
 */
package com.priledor.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.Msg;
import com.jieguanyi.R;
import com.priledor.view.Journal.JouranlMainActivity;
import com.priledor.view.Mailbox.MailBoxMainActivity;
import com.priledor.view.Manage.ManagesMainActivity;
import com.priledor.view.OAQP.QPMainActivity;
import com.priledor.view.baobiao.NewGuanLiMainActivity;
import com.priledor.view.bjydaka.DakaManagesActivity;
import com.priledor.view.daka.ClockActivity;
import com.priledor.view.daka.DaKaMainActivity;
import com.priledor.view.down.DownMainActivity;
import com.priledor.view.jiafangmanyidu.MYDMainActivity;
import com.priledor.view.jiqi.JiqiNewMainActivity;
import com.priledor.view.jl.guanlicang.JLGuanliMainActivity;
import com.priledor.view.kaoqinmanages.KaoqinManagesActivity;
import com.priledor.view.message.MessageActivity;
import com.priledor.view.peixun.Kaoshi;
import com.priledor.view.peixun.Zhishi;
import com.priledor.view.projectfact.ProjectFactActivity;
import com.priledor.view.qianpi.QianpiMainNewActivity;
import com.priledor.view.qingjia.Wodeqingjia;
import com.priledor.view.salary.SalaryFourActivity;
import com.priledor.view.salary.SalaryOneActivity;
import com.priledor.view.salary.SalaryThreeActivity;
import com.priledor.view.salary.SalaryTwoActivity;
import com.priledor.view.tousu.JLTousuActivity;
import com.priledor.view.tousu.ZhuguanTousuMainActivity;
import com.priledor.view.train.TrainMainActivity;
import com.priledor.view.wuliao.WuliaoNewMainActivity;
import com.priledor.view.zeren.ZeRenMainActivity;
import com.priledor.view.zhuguan.gongzuozhiying.MainNewActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;

import java.util.HashMap;

/**
 * 工作台：各业务模块入口（考勤、签到、巡查、日志、报告、报销、签批、审核……）及管理仓入口；
 * 物料入口在单位开通物料（isAllowOpenWuliao 为 1）时显示，工资入口在开通工资（isOpenSalary 为 1）时显示。
 * 首页类型 indexType 为 2 时登录后直接进入这里，各模块的“返回首页”也回到这里。
 */
public class GongzuotaiMainActivity extends Activity implements OnClickListener {

	private LinearLayout loadImgLinear;
	/**
	 * The unread-message badge, assigned in initTab; tapping it opens the message list.
	 */
	private TextView count;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered so that the ExitApp.clear() call on the second back press reaches this screen
		// too.
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_gongzuotai_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		RadioButton back = (RadioButton) getWindow().findViewById(R.id.back);
		TextView top_title = (TextView) getWindow().findViewById(R.id.top_title);
		// The back button is hidden, so this screen is left only through the back key and exit().
		back.setVisibility(View.GONE);
		top_title.setText("工作台");

		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		// Must run here because it assigns count, which Chandler uses once the request started in
		// onResume returns.
		initTab();
		int[] ids = { R.id.gzt_ly_kaoqin, R.id.gzt_ly_qiandao, R.id.gzt_ly_daka, R.id.gzt_ly_xuncha,
				R.id.gzt_ly_rizhi, R.id.gzt_ly_baogao, R.id.gzt_ly_feiyong, R.id.gzt_ly_qianpi,
				R.id.gzt_ly_shenhe, R.id.gzt_ly_task, R.id.gzt_ly_fankui, R.id.gzt_ly_hetong,
				R.id.gzt_ly_jiangfa, R.id.gzt_ly_jiankong, R.id.gzt_ly_jiqi, R.id.gzt_ly_peixun,
				R.id.gzt_ly_biaozhunku, R.id.gzt_ly_yewu, R.id.gzt_ly_tongxunlu, R.id.gzt_ly_gonggao,
				R.id.gzt_ly_guanli, R.id.gzt_ly_kaoqinguanli, R.id.gzt_ly_gerendaka, R.id.gzt_ly_dakaguanli,
				R.id.gzt_ly_qingjia, R.id.gzt_ly_oaqianpi, R.id.gzt_ly_qianshou, R.id.gzt_ly_tousu, R.id.gzt_ly_zeren,
				R.id.gzt_ly_xiangmu, R.id.gzt_ly_manyidu, R.id.gzt_ly_down, R.id.gzt_ly_mailbox, R.id.gzt_ly_kaoshi,
				R.id.gzt_ly_zhishi, R.id.gzt_ly_train, R.id.gzt_ly_wuliao, R.id.gzt_ly_salary1, R.id.gzt_ly_salary2,
				R.id.gzt_ly_salary3, R.id.gzt_ly_salary4 };
		// Each id must exist in activity_gongzuotai_main; a missing one makes findViewById return
		// null and throws a NullPointerException here.
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
		// The flags are read only once, when the screen is created, so a later change shows only
		// after it is created again.
		findViewById(R.id.gzt_ly_wuliao).setVisibility(HappyApp.isAllowOpenWuliao == 1 ? View.VISIBLE : View.GONE);
		// This toggles gzt_ly_salary, which is not in the listener array; salary1 to salary4 get
		// their clicks separately through the loop above.
		findViewById(R.id.gzt_ly_salary).setVisibility(HappyApp.isOpenSalary == 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the badge is refreshed after coming back from any module.
		getCountData();
	}

	// 未读消息数
	private void getCountData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		HashMap<String, String> map = new HashMap<String, String>();
		// The request sends no parameters; the reply goes to Chandler.
		new AsyncHttpHelper<Msg>(this, Chandler, "/queryMyMsg", Msg.class, map).doGet();
	}

	private Handler Chandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The loading overlay is hidden on both success and failure.
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			Msg data = (Msg) b.getSerializable("result");
			if (data != null) {
				// For example, 0 hides the badge, 42 shows "42" and 250 shows "99+".
				if (data.getAllCount() > 0) {
					count.setVisibility(View.VISIBLE);
					if (data.getAllCount() > 99) {
						count.setText("99+");
					} else {
						count.setText("" + data.getAllCount());
					}
				} else {
					count.setVisibility(View.GONE);
				}
			} else {
				// No result means the call failed; the badge keeps its previous state and an error
				// dialog is shown.
				alarmError(b.getInt("errorNum"), b.getString("msg"));
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Stays null for an id not listed below, so nothing is started.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.gzt_ly_kaoqin:
			intent = new Intent(this, KaoqinMainActivity.class);
			intent.putExtra("kaoqin", 0);
			break;
		case R.id.gzt_ly_qiandao:
			intent = new Intent(this, QiandaoMainActivity.class);
			break;
		case R.id.gzt_ly_daka:
			// The clock-in tile opens ClockActivity with type 1, while gzt_ly_gerendaka opens
			// DaKaMainActivity with no extra.
			intent = new Intent(this, ClockActivity.class);
			intent.putExtra("type", 1);
			break;
		case R.id.gzt_ly_xuncha:
			intent = new Intent(this, XunchaMainActivity.class);
			break;
		case R.id.gzt_ly_rizhi:
			intent = new Intent(this, JouranlMainActivity.class);
			break;
		case R.id.gzt_ly_baogao:
			intent = new Intent(this, BaogaoMainActivity.class);
			break;
		case R.id.gzt_ly_feiyong:
			intent = new Intent(this, FeiyongMainActivity.class);
			break;
		case R.id.gzt_ly_qianpi:
			intent = new Intent(this, QianpiMainActivity.class);
			break;
		case R.id.gzt_ly_shenhe:
			intent = new Intent(this, ShenhetaiMainActivity.class);
			break;
		case R.id.gzt_ly_task:
			intent = new Intent(this, TaskMainActivity.class);
			break;
		case R.id.gzt_ly_fankui:
			intent = new Intent(this, FankuiMainActivity.class);
			break;
		case R.id.gzt_ly_hetong:
			intent = new Intent(this, HetongMainActivity.class);
			break;
		case R.id.gzt_ly_jiangfa:
			intent = new Intent(this, JiangfaMainActivity.class);
			break;
		case R.id.gzt_ly_jiankong:
			intent = new Intent(this, JiankongMainActivity.class);
			break;
		case R.id.gzt_ly_jiqi:
			intent = new Intent(this, JiqiNewMainActivity.class);
			break;
		case R.id.gzt_ly_peixun:
			intent = new Intent(this, PeixunMainActivity.class);
			break;
		case R.id.gzt_ly_biaozhunku:
			intent = new Intent(this, BiaozhunkuMainActivity.class);
			break;
		case R.id.gzt_ly_yewu:
			intent = new Intent(this, YewuMainActivity.class);
			break;
		case R.id.gzt_ly_tongxunlu:
			intent = new Intent(this, LastDepartmentMainActivity.class);
			break;
		case R.id.gzt_ly_gonggao:
			intent = new Intent(this, GonggaoMainActivity.class);
			break;
		// isUseNewGuanLiCang is checked first, so when it is 1 the role is ignored.
		case R.id.gzt_ly_guanli:
			// 管理仓：单位开通新管理仓时进新管理仓，否则经理进经理报表，其他人进主管报表
			if (HappyApp.isUseNewGuanLiCang == 1) {
				intent = new Intent(this, ManagesMainActivity.class);
			} else if (HappyApp.roleType == 1) {
				intent = new Intent(this, JLGuanliMainActivity.class);
			} else {
				intent = new Intent(this, NewGuanLiMainActivity.class);
			}
			break;
		case R.id.gzt_ly_kaoqinguanli:
			intent = new Intent(this, KaoqinManagesActivity.class);
			break;
		case R.id.gzt_ly_gerendaka:
			intent = new Intent(this, DaKaMainActivity.class);
			break;
		case R.id.gzt_ly_dakaguanli:
			intent = new Intent(this, DakaManagesActivity.class);
			break;
		case R.id.gzt_ly_qingjia:
			intent = new Intent(this, Wodeqingjia.class);
			break;
		case R.id.gzt_ly_oaqianpi:
			intent = new Intent(this, QPMainActivity.class);
			break;
		case R.id.gzt_ly_qianshou:
			intent = new Intent(this, QianpiMainNewActivity.class);
			break;
		// roleType 1 opens JLTousuActivity; any other value, including 0, opens
		// ZhuguanTousuMainActivity.
		case R.id.gzt_ly_tousu:
			// 投诉：经理看所管项目的投诉，其他人进投诉管理
			intent = new Intent(this, HappyApp.roleType == 1 ? JLTousuActivity.class : ZhuguanTousuMainActivity.class);
			break;
		case R.id.gzt_ly_zeren:
			intent = new Intent(this, ZeRenMainActivity.class);
			break;
		case R.id.gzt_ly_xiangmu:
			intent = new Intent(this, ProjectFactActivity.class);
			break;
		case R.id.gzt_ly_manyidu:
			intent = new Intent(this, MYDMainActivity.class);
			break;
		case R.id.gzt_ly_down:
			intent = new Intent(this, DownMainActivity.class);
			break;
		case R.id.gzt_ly_mailbox:
			intent = new Intent(this, MailBoxMainActivity.class);
			break;
		case R.id.gzt_ly_kaoshi:
			intent = new Intent(this, Kaoshi.class);
			break;
		case R.id.gzt_ly_zhishi:
			// 知识库（类型 3，与 NewsDetails 返回时一致）
			intent = new Intent(this, Zhishi.class);
			intent.putExtra("type", 3);
			break;
		case R.id.gzt_ly_train:
			// 培训课程：从教材页开始（教材1 考试2 学习记录3）
			intent = new Intent(this, TrainMainActivity.class);
			intent.putExtra("type", 1);
			break;
		case R.id.gzt_ly_wuliao:
			intent = new Intent(this, WuliaoNewMainActivity.class);
			break;
		// Each salary tile opens its own activity, and none of them passes extras.
		case R.id.gzt_ly_salary1:
			intent = new Intent(this, SalaryOneActivity.class);
			break;
		case R.id.gzt_ly_salary2:
			intent = new Intent(this, SalaryTwoActivity.class);
			break;
		case R.id.gzt_ly_salary3:
			intent = new Intent(this, SalaryThreeActivity.class);
			break;
		case R.id.gzt_ly_salary4:
			intent = new Intent(this, SalaryFourActivity.class);
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	//底部菜单切换
	private void initTab() {
		// woguanliLinear is marked as the current tab; the other two tab views start new
		// activities instead of switching content here.
		findViewById(R.id.woguanliLinear).setSelected(true);
		LinearLayout gongzuotaiLinear = (LinearLayout) findViewById(R.id.gongzuotaiLinear);
		LinearLayout woLinear = (LinearLayout) findViewById(R.id.woLinear);
		// count is assigned here before Chandler can use it, and it also works as a shortcut to
		// MessageActivity.
		count = (TextView) findViewById(R.id.count);
		// 未读消息角标：打开消息
		count.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(GongzuotaiMainActivity.this, MessageActivity.class));
			}
		});
		// MainNewActivity is started without finishing this screen, so this screen stays on the
		// back stack.
		gongzuotaiLinear.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(GongzuotaiMainActivity.this, MainNewActivity.class));
			}
		});
		woLinear.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(GongzuotaiMainActivity.this, WoMainActivity.class);
				// isFlag is passed as the string "2", not an int.
				intent.putExtra("isFlag", "2");
				startActivity(intent);
			}
		});
	}

	public void alarmError(int errorNum, String msg) {
		DialogUtil.alarmError(this, errorNum, msg);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			// super is skipped for the back key, so only exit() decides whether the screen closes.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private boolean isExit;
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Two seconds after the first press the flag resets, so the next press only shows the
			// toast again.
			isExit = false;
		}
	};

	// 连按两次返回键退出
	public void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出系统", Toast.LENGTH_SHORT).show();
			// The second press must come before this delayed message clears isExit.
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			// ExitApp.clear() is called first, and then this screen finishes.
			ExitApp.getInstance().clear();
			finish();
		}
	}
}
