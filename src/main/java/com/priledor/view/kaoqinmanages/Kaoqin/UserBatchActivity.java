/*
 * Registers one attendance entry for a whole batch of users at once, using the user list,
 * per-category option lists, selected count and compute settings handed over by the launching
 * screen. After loadInfo copies these into fields, each visible category row opens
 * KaoqinOptionActivity with the current userList. Its result replaces userList, records the
 * category code in type and fills in that row's summary. The people chooser's result replaces
 * userList and rebuilds the selected grid. The confirm button, the title back button and the
 * hardware back key all return userList as "userItem" with result code 666; the tiaoxiu category
 * code 4 adds a limit check on confirm and a reset on back.
 */
package com.priledor.view.kaoqinmanages.Kaoqin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.control.diy.MyGridView;
import com.belrara.model.KaoqinSetItem;
import com.belrara.model.KaoqinUserList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.zhuguan.gongzuozhiying.chdj.BatchGridViewAdapter;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：考情管理---批量添加用户
 */
public class UserBatchActivity extends Activity implements OnClickListener
{
	private LinearLayout loadImgLinear;//加载框

	private TextView user_sum;
	private TextView btn_choose_again;
	private MyGridView gridview_user;
	private BatchGridViewAdapter bGridViewAdapter;
	private TextView tv_no_personnel;
	private View dinggang_xian,jia_jiaban_xian,tiaoxiu_xian,jiaban_xian,qignjia_xian,kuanggong_xian;
	private LinearLayout ly_jiaban,ly_qingjia,ly_kuanggong,ly_tiaoxiu,ly_dinggang,ly_jia_jiaban;
	private LinearLayout btn_ly_jiaban,btn_ly_jia_jiaban,btn_ly_qingjia,btn_ly_tiaoxiu,btn_ly_kuanggong,btn_ly_dinggang;
	private Button btn_go;
	private TextView tv_qingjia_time,tv_qingjia_description;
	private TextView tv_jiaban_time,tv_jiaban_description;
	private TextView tv_jia_jiaban_time,tv_jia_jiaban_description;
	private TextView tv_tiaoxiu_time,tv_tiaoxiu_description;
	private TextView tv_dinggang_time,tv_dinggang_description;
	private TextView tv_kuanggong_time,tv_kuanggong_description;
	private RadioButton backButton;
	private TextView topTitle;
	/**
	 * Request code shared by all six category option screens, so onActivityResult tells their
	 * results apart by the returned "type" extra, not by this code.
	 */
	private int RequestCode = 444;
	/**
	 * Used as the result code, not a request code, in every setResult call this screen makes when
	 * it closes.
	 */
	private int RequestCode3 = 666;
	/**
	 * The chooser's result comes back under the key "userList", not "userItem", and also triggers
	 * a recount of the selected people.
	 */
	private int RequestCode4 = 777;//选人页面
	
	/**
	 * Full user list, forwarded to every child screen and returned to the caller; each child
	 * result replaces the reference outright rather than merging into it.
	 */
	private List<KaoqinUserList> userList = new ArrayList<>();
	/**
	 * Only the users whose isIsflag() is true; it is rebuilt after the chooser returns and is the
	 * data behind the grid adapter.
	 */
	private List<KaoqinUserList> ChooseuserList = new ArrayList<KaoqinUserList>();
	/**
	 * Option lists forwarded unchanged as the "item" extra, one per category: jiabanList to type
	 * 2, jiabieList to 3, tiaoxiuList to 4, dinggangList to 5, cyvirexJiabanList to 7,
	 * kuanggongList to 9.
	 */
	private List<KaoqinSetItem> jiabanList = new ArrayList<KaoqinSetItem>();
	private List<KaoqinSetItem> jiabieList = new ArrayList<KaoqinSetItem>();
	private List<KaoqinSetItem> kuanggongList = new ArrayList<KaoqinSetItem>();
	private List<KaoqinSetItem> tiaoxiuList = new ArrayList<KaoqinSetItem>();
	private List<KaoqinSetItem> dinggangList = new ArrayList<KaoqinSetItem>();
	private List<KaoqinSetItem> cyvirexJiabanList = new ArrayList<>();

	/**
	 * Category code of the most recent option-screen result, 0 until one arrives; only the value 4
	 * changes what confirm and back do, and a later result for another category overwrites it.
	 */
	private int type = 0;
	/**
	 * Count of selected people, first taken from the caller's "s" extra and later recomputed from
	 * the chooser's result.
	 */
	private int s = 0;
	/**
	 * Both are overwritten in loadInfo from the intent and forwarded to the chooser; dateShift
	 * also prefixes the title.
	 */
	private String shiftId = "0";
	private String dateShift = "0";
	/**
	 * Compute settings are read once in loadInfo and forwarded with identical keys to each option
	 * screen; this screen does nothing else with them.
	 */
	private int kaoqinComputeType =0;
	private int computeType1 = 0;
	private int computeType2 = 0;
	private int computeType3 = 0;
	private int computeType4 = 0;
	private int computeType5 = 0;
	private int computeType6 = 0;
	private int computeType7 = 0;
	/**
	 * Read from the "hour" and "minute" extras and forwarded under the same keys.
	 */
	private int isHour = 0;
	private int isMinute = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Registers the activity with the app-wide ExitApp tracker.
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature must come before setContentView, because Android rejects window
		// features requested after the content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_batch_user);
		// The custom title layout can only be installed once the content view exists, so this
		// follows setContentView.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		
		// The title bar's action button is labelled but hidden, so this screen offers no action
		// there.
		Button top_caozuo = (Button) getWindow().findViewById(R.id.top_caozuo);
		top_caozuo.setText("取消");
		top_caozuo.setVisibility(View.INVISIBLE);
		
		// Order matters: init finds the views that loadInfo writes into and that event attaches
		// listeners to.
		init();
		loadInfo();
		event();
	}

	/**
	 * Wires the chooser link and the six category rows; each row sends the same extras except for
	 * its type code and item list.
	 */
	private void event()
	{
		 btn_choose_again.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				// Passing the current userList lets the chooser start from the existing selection
				// flags.
				Intent intent = new Intent(UserBatchActivity.this, ChoosePeopleNActivity.class);
				intent.putExtra("dateShift",dateShift);
				intent.putExtra("shiftId",shiftId);
				intent.putExtra("userList",(Serializable)userList);
				startActivityForResult(intent,RequestCode4);
			}
		});

		// Overtime row, type 2; isMore 1 is sent by all six rows.
		btn_ly_jiaban.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent = new Intent(UserBatchActivity.this, KaoqinOptionActivity.class);
				intent.putExtra("type",2);
				intent.putExtra("item",(Serializable)jiabanList);
				intent.putExtra("userList",(Serializable)userList);
				intent.putExtra("isMore",1);
				intent.putExtra("kaoqinComputeType",kaoqinComputeType);
				intent.putExtra("computeType1",computeType1);
				intent.putExtra("computeType2",computeType2);
				intent.putExtra("computeType3",computeType3);
				intent.putExtra("computeType4",computeType4);
				intent.putExtra("computeType5",computeType5);
				intent.putExtra("computeType6",computeType6);
				intent.putExtra("computeType7",computeType7);
				intent.putExtra("hour",isHour);
				intent.putExtra("minute",isMinute);
				startActivityForResult(intent,RequestCode);
			}
		});
		 
		// Type 7 with cyvirexJiabanList; the returned type selects the tv_jia_jiaban views in
		// onActivityResult.
		btn_ly_jia_jiaban.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent = new Intent(UserBatchActivity.this, KaoqinOptionActivity.class);
				intent.putExtra("type",7);
				intent.putExtra("item",(Serializable)cyvirexJiabanList);
				intent.putExtra("userList",(Serializable)userList);
				intent.putExtra("isMore",1);
				intent.putExtra("kaoqinComputeType",kaoqinComputeType);
				intent.putExtra("computeType1",computeType1);
				intent.putExtra("computeType2",computeType2);
				intent.putExtra("computeType3",computeType3);
				intent.putExtra("computeType4",computeType4);
				intent.putExtra("computeType5",computeType5);
				intent.putExtra("computeType6",computeType6);
				intent.putExtra("computeType7",computeType7);
				intent.putExtra("hour",isHour);
				intent.putExtra("minute",isMinute);
				startActivityForResult(intent,RequestCode);
			}
		});
		 
		// Type 3 with jiabieList, shown in the qingjia views on return.
		btn_ly_qingjia.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent = new Intent(UserBatchActivity.this, KaoqinOptionActivity.class);
				intent.putExtra("type",3);
				intent.putExtra("item",(Serializable)jiabieList);
				intent.putExtra("userList",(Serializable)userList);
				intent.putExtra("isMore",1);
				intent.putExtra("kaoqinComputeType",kaoqinComputeType);
				intent.putExtra("computeType1",computeType1);
				intent.putExtra("computeType2",computeType2);
				intent.putExtra("computeType3",computeType3);
				intent.putExtra("computeType4",computeType4);
				intent.putExtra("computeType5",computeType5);
				intent.putExtra("computeType6",computeType6);
				intent.putExtra("computeType7",computeType7);
				intent.putExtra("hour",isHour);
				intent.putExtra("minute",isMinute);
				startActivityForResult(intent,RequestCode);
			}
		});
		 
		// Type 9 with kuanggongList.
		btn_ly_kuanggong.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent = new Intent(UserBatchActivity.this, KaoqinOptionActivity.class);
				intent.putExtra("type",9);
				intent.putExtra("item",(Serializable)kuanggongList);
				intent.putExtra("userList",(Serializable)userList);
				intent.putExtra("isMore",1);
				intent.putExtra("kaoqinComputeType",kaoqinComputeType);
				intent.putExtra("computeType1",computeType1);
				intent.putExtra("computeType2",computeType2);
				intent.putExtra("computeType3",computeType3);
				intent.putExtra("computeType4",computeType4);
				intent.putExtra("computeType5",computeType5);
				intent.putExtra("computeType6",computeType6);
				intent.putExtra("computeType7",computeType7);
				intent.putExtra("hour",isHour);
				intent.putExtra("minute",isMinute);
				startActivityForResult(intent,RequestCode);
			}
		});
		 
		// Type 4 with tiaoxiuList; returning this type enables the limit check on confirm and the
		// reset on back.
		btn_ly_tiaoxiu.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent = new Intent(UserBatchActivity.this, KaoqinOptionActivity.class);
				intent.putExtra("type",4);
				intent.putExtra("item",(Serializable)tiaoxiuList);
				intent.putExtra("userList",(Serializable)userList);
				intent.putExtra("isMore",1);
				intent.putExtra("kaoqinComputeType",kaoqinComputeType);
				intent.putExtra("computeType1",computeType1);
				intent.putExtra("computeType2",computeType2);
				intent.putExtra("computeType3",computeType3);
				intent.putExtra("computeType4",computeType4);
				intent.putExtra("computeType5",computeType5);
				intent.putExtra("computeType6",computeType6);
				intent.putExtra("computeType7",computeType7);
				intent.putExtra("hour",isHour);
				intent.putExtra("minute",isMinute);
				startActivityForResult(intent,RequestCode);
			}
		});
		 
		// Type 5 with dinggangList.
		btn_ly_dinggang.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				Intent intent = new Intent(UserBatchActivity.this, KaoqinOptionActivity.class);
				intent.putExtra("type",5);
				intent.putExtra("item",(Serializable)dinggangList);
				intent.putExtra("userList",(Serializable)userList);
				intent.putExtra("isMore",1);
				intent.putExtra("kaoqinComputeType",kaoqinComputeType);
				intent.putExtra("computeType1",computeType1);
				intent.putExtra("computeType2",computeType2);
				intent.putExtra("computeType3",computeType3);
				intent.putExtra("computeType4",computeType4);
				intent.putExtra("computeType5",computeType5);
				intent.putExtra("computeType6",computeType6);
				intent.putExtra("computeType7",computeType7);
				intent.putExtra("hour",isHour);
				intent.putExtra("minute",isMinute);
				startActivityForResult(intent,RequestCode);
			}
		});
	}

	private void loadInfo()
	{
		if (this.getIntent().getExtras() == null)
		{
			finish();
		}
		// Each list replaces its empty default with the caller's extra of the same name.
		userList = (List<KaoqinUserList>) this.getIntent().getSerializableExtra("userList");
		jiabanList = (List<KaoqinSetItem>) this.getIntent().getSerializableExtra("jiabanList");
		jiabieList = (List<KaoqinSetItem>) this.getIntent().getSerializableExtra("jiabieList");
		tiaoxiuList = (List<KaoqinSetItem>) this.getIntent().getSerializableExtra("tiaoxiuList");
		dinggangList = (List<KaoqinSetItem>) this.getIntent().getSerializableExtra("dinggangList");
		cyvirexJiabanList = (List<KaoqinSetItem>) this.getIntent().getSerializableExtra("cyvirexJiabanList");
		kuanggongList = (List<KaoqinSetItem>) this.getIntent().getSerializableExtra("kuanggongList");
		// The count comes straight from the caller and is not recomputed from userList here, and
		// no grid adapter is attached until the chooser returns.
		s = this.getIntent().getIntExtra("s", 0);
		dateShift = this.getIntent().getStringExtra("dateShift");
		shiftId = this.getIntent().getStringExtra("shiftId");
		kaoqinComputeType = this.getIntent().getIntExtra("kaoqinComputeType",0);
		computeType1 = this.getIntent().getIntExtra("computeType1",0);
		computeType2 = this.getIntent().getIntExtra("computeType2",0);
		computeType3 = this.getIntent().getIntExtra("computeType3",0);
		computeType4 = this.getIntent().getIntExtra("computeType4",0);
		computeType5 = this.getIntent().getIntExtra("computeType5",0);
		computeType6 = this.getIntent().getIntExtra("computeType6",0);
		computeType7 = this.getIntent().getIntExtra("computeType7",0);
		isHour = this.getIntent().getIntExtra("hour",0);
		isMinute = this.getIntent().getIntExtra("minute",0);

		topTitle.setText(dateShift + "批量登记");
		// Html.fromHtml colours only the number inside the label.
		user_sum.setText(Html.fromHtml("已选人员：<font color = '#2ea9e9'>" + s + "</font>"));
		// With zero selected, the grid is hidden and the "no personnel" text shown in its place.
		if (s == 0)
		{
			gridview_user.setVisibility(View.GONE);
			tv_no_personnel.setVisibility(View.VISIBLE);
		}
		else
		{
			gridview_user.setVisibility(View.VISIBLE);
			tv_no_personnel.setVisibility(View.GONE);
		}
		// Each category row and its divider line are only switched to visible here, never hidden,
		// when the matching HappyApp flag is nonzero; otherwise they keep the visibility the
		// layout gives them.
		if (HappyApp.Jiaban != 0)
		{
			ly_jiaban.setVisibility(View.VISIBLE);
			jiaban_xian.setVisibility(View.VISIBLE);
		}

		if ( HappyApp.Qingjia != 0)
		{
			ly_qingjia.setVisibility(View.VISIBLE);
			qignjia_xian.setVisibility(View.VISIBLE);
		}
		if (HappyApp.Tiaoxiu != 0)
		{
			ly_tiaoxiu.setVisibility(View.VISIBLE);
			tiaoxiu_xian.setVisibility(View.VISIBLE);
		}

		if (HappyApp.Dinggang != 0)
		{
			ly_dinggang.setVisibility(View.VISIBLE);
			dinggang_xian.setVisibility(View.VISIBLE);
		}

		if (HappyApp.Jiafangjiaban != 0)
		{
			ly_jia_jiaban.setVisibility(View.VISIBLE);
			jia_jiaban_xian.setVisibility(View.VISIBLE);
		}

		if (HappyApp.kuanggong != 0)
		{
			ly_kuanggong.setVisibility(View.VISIBLE);
			kuanggong_xian.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Looks up the views and attaches the confirm handler; for every category the confirm result
	 * is the same whole userList.
	 */
	private void init()
	{
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		user_sum = (TextView) findViewById(R.id.user_sum);
		btn_choose_again = (TextView) findViewById(R.id.btn_choose_again);
		gridview_user = (MyGridView) findViewById(R.id.gridview_user);
		tv_no_personnel = (TextView) findViewById(R.id.tv_no_personnel);
		
		ly_jiaban = (LinearLayout) findViewById(R.id.ly_jiaban);
		btn_ly_jiaban = (LinearLayout) findViewById(R.id.btn_ly_jiaban);
		tv_jiaban_time = (TextView) findViewById(R.id.tv_jiaban_time);
		tv_jiaban_description = (TextView) findViewById(R.id.tv_jiaban_description);
		jiaban_xian = findViewById(R.id.jiaban_xian);
		
		ly_jia_jiaban = (LinearLayout) findViewById(R.id.ly_jia_jiaban);
		btn_ly_jia_jiaban = (LinearLayout) findViewById(R.id.btn_ly_jia_jiaban);
		tv_jia_jiaban_time = (TextView) findViewById(R.id.tv_jia_jiaban_time);
		tv_jia_jiaban_description = (TextView) findViewById(R.id.tv_jia_jiaban_description);
		jia_jiaban_xian = findViewById(R.id.jia_jiaban_xian);
		
		ly_qingjia = (LinearLayout) findViewById(R.id.ly_qingjia);
		btn_ly_qingjia = (LinearLayout) findViewById(R.id.btn_ly_qingjia);
		tv_qingjia_time = (TextView) findViewById(R.id.tv_qingjia_time);
		tv_qingjia_description = (TextView) findViewById(R.id.tv_qingjia_description);
		qignjia_xian = findViewById(R.id.qignjia_xian);
		
		ly_kuanggong = (LinearLayout) findViewById(R.id.ly_kuanggong);
		btn_ly_kuanggong = (LinearLayout) findViewById(R.id.btn_ly_kuanggong);
		tv_kuanggong_time = (TextView) findViewById(R.id.tv_kuanggong_time);
		tv_kuanggong_description = (TextView) findViewById(R.id.tv_kuanggong_description);
		kuanggong_xian = findViewById(R.id.kuanggong_xian);
		
		ly_tiaoxiu = (LinearLayout) findViewById(R.id.ly_tiaoxiu);
		btn_ly_tiaoxiu = (LinearLayout) findViewById(R.id.btn_ly_tiaoxiu);
		tv_tiaoxiu_time = (TextView) findViewById(R.id.tv_tiaoxiu_time);
		tv_tiaoxiu_description = (TextView) findViewById(R.id.tv_tiaoxiu_description);
		tiaoxiu_xian = findViewById(R.id.tiaoxiu_xian);
		
		ly_dinggang = (LinearLayout) findViewById(R.id.ly_dinggang);
		btn_ly_dinggang = (LinearLayout) findViewById(R.id.btn_ly_dinggang);
		tv_dinggang_time = (TextView) findViewById(R.id.tv_dinggang_time);
		tv_dinggang_description = (TextView) findViewById(R.id.tv_dinggang_description);
		dinggang_xian = findViewById(R.id.dinggang_xian);
		
		btn_go = (Button) findViewById(R.id.btn_go);
		btn_go.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Only the tiaoxiu category code 4 gets a check before returning; every other
				// category returns immediately.
				if(type == 4)
				{
					//type == 4 调休  当前选择调休时长
					String lastName = "";
					for (int i = 0;i < userList.size();i ++)
					{
						// Unselected users are skipped, so only flagged users can trigger the
						// warning.
						if (!userList.get(i).isIsflag())
						{
							continue;
						}

						//当前时间大于当前可调休的时间（单位：分钟）
						if((int) (userList.get(i).getRestSum()*60.0) < (userList.get(i).getWorkSum4_1() *  60 + userList.get(i).getWorkSum4_2()))
						{
							// Names are joined with no separator between them.
							lastName = lastName + userList.get(i).getRealName();
						}
					}

					// A non-empty string means at least one selected user exceeds their limit, so
					// the user is asked to confirm; "确定" returns the same result as the normal
					// path and "取消" only closes the dialog and stays on this screen.
					if(!TextUtils.isEmpty(lastName))
					{
						final SelfDialog selfDialog = new SelfDialog(UserBatchActivity.this);
						selfDialog.setTitle("提示");
						selfDialog.setMessage(lastName + "调休已达上限，是否继续调休？");
						selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener()
						{
							@Override
							public void onYesClick()
							{
								selfDialog.dismiss();
								Intent intent2 = new Intent();
								intent2.putExtra("userItem",(Serializable) userList);
								UserBatchActivity.this.setResult(RequestCode3, intent2);
								finish();
							}
						});
						selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener()
						{
							@Override
							public void onNoClick()
							{
								selfDialog.dismiss();
							}
						});
						selfDialog.show();
					}
					else
					{
						// No user is over the limit, so the result is returned without asking.
						Intent intent2 = new Intent();
						intent2.putExtra("userItem",(Serializable) userList);
						UserBatchActivity.this.setResult(RequestCode3, intent2);
						finish();
					}
				}
				else
				{
					// Categories other than 4 are returned without any limit check.
					Intent intent2 = new Intent();
					intent2.putExtra("userItem",(Serializable) userList);
					UserBatchActivity.this.setResult(RequestCode3, intent2);
					finish();
				}
			}
		});
	}

	@Override
	public void onClick(View arg0)
	{
		switch (arg0.getId())
		{
			default:
				break;
		}
	}


	/**
	 * Title-bar back: when the last category was 4, the tiaoxiu hours, minutes, description, name
	 * and type id are cleared on every user, selected or not, before userList is returned, so that
	 * entry is discarded; entries from other categories are returned as they are.
	 */
	private OnClickListener backPage = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if (type == 4)
			{
				for (int i = 0;i < userList.size();i++)
				{
					userList.get(i).setWorkSum4_1(0);
					userList.get(i).setWorkSum4_2(0);
					userList.get(i).setWorkDescription4("");
					userList.get(i).setWorkName4("");
					userList.get(i).setWorkTypeId4(0);
				}
				Intent intent2 = new Intent();
				intent2.putExtra("userItem",(Serializable) userList);
				UserBatchActivity.this.setResult(RequestCode3, intent2);
				finish();
			}
			else
			{
				Intent intent2 = new Intent();
				intent2.putExtra("userItem",(Serializable) userList);
				UserBatchActivity.this.setResult(RequestCode3, intent2);
				finish();
			}
		}
	};

	// 返回键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(type == 4)
			{
				for (int i = 0;i < userList.size();i++)
				{
					userList.get(i).setWorkSum4_1(0);
					userList.get(i).setWorkSum4_2(0);
					userList.get(i).setWorkDescription4("");
					userList.get(i).setWorkName4("");
					userList.get(i).setWorkTypeId4(0);
				}
				Intent intent2 = new Intent();
				intent2.putExtra("userItem",(Serializable) userList);
				UserBatchActivity.this.setResult(RequestCode3, intent2);
				UserBatchActivity.this.finish();
			}
			else
			{
				Intent intent2 = new Intent();
				intent2.putExtra("userItem",(Serializable) userList);
				UserBatchActivity.this.setResult(RequestCode3, intent2);
				UserBatchActivity.this.finish();
			}
		}
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// resultCode is never checked; only requestCode and a non-null data decide what is
		// applied.
		super.onActivityResult(requestCode, resultCode, data);
		// Any option-screen result that carries data is applied, whichever category it came from.
		if(requestCode == RequestCode && data != null)
		{
			// The child returns its edited copy of the user list, which becomes the list that
			// later confirm or back returns.
			userList = (List<KaoqinUserList>) data.getSerializableExtra("userItem");
			type = data.getIntExtra("type",0);
			// Each branch fills the summary of the row whose type code matches. Example: Hour 2,
			// Minute 30 and name "X" display as "2小时30分钟  X". An empty "descriptions" clears the
			// remark; otherwise it is shown after "备注：" in dark text.
			if(data.getIntExtra("type", 0) == 3)
			{
				tv_qingjia_time.setVisibility(View.VISIBLE);
				tv_qingjia_description.setVisibility(View.VISIBLE);
				tv_qingjia_time.setTextColor(getResources().getColor(R.color.menu_color));
				tv_qingjia_time.setText(data.getIntExtra("Hour", 0)+"小时"+data.getIntExtra("Minute", 0)+"分钟  "+data.getStringExtra("name"));
				if(TextUtils.isEmpty(data.getStringExtra("descriptions")))
				{
					tv_qingjia_description.setText("");
				}
				else
				{
					tv_qingjia_description.setText(Html.fromHtml("备注："
							+ "<font color = '#333333'>"
							+ data.getStringExtra("descriptions") +"</font>"));
				}
			}
			else if(data.getIntExtra("type", 0) == 9)
			{
				tv_kuanggong_time.setVisibility(View.VISIBLE);
				tv_kuanggong_description.setVisibility(View.VISIBLE);
				tv_kuanggong_time.setTextColor(getResources().getColor(R.color.menu_color));
				tv_kuanggong_time.setText(data.getIntExtra("Hour", 0)+"小时"+data.getIntExtra("Minute", 0)+"分钟  "+data.getStringExtra("name"));
				if(TextUtils.isEmpty(data.getStringExtra("descriptions")))
				{
					tv_kuanggong_description.setText("");
				}
				else
				{
					tv_kuanggong_description.setText(Html.fromHtml("备注："
							+ "<font color = '#333333'>"
							+ data.getStringExtra("descriptions") +"</font>"));
				}
			}
			else if(data.getIntExtra("type", 0) == 4)
			{
				tv_tiaoxiu_time.setVisibility(View.VISIBLE);
				tv_tiaoxiu_description.setVisibility(View.VISIBLE);
				tv_tiaoxiu_time.setTextColor(getResources().getColor(R.color.menu_color));
				tv_tiaoxiu_time.setText(data.getIntExtra("Hour", 0)+"小时"+data.getIntExtra("Minute", 0)+"分钟  "+data.getStringExtra("name"));
				if(TextUtils.isEmpty(data.getStringExtra("descriptions")))
				{
					tv_tiaoxiu_description.setText("");
				}
				else
				{
					tv_tiaoxiu_description.setText(Html.fromHtml("备注："
							+ "<font color = '#333333'>"
							+ data.getStringExtra("descriptions") +"</font>"));
				}
			}
			else if(data.getIntExtra("type", 0) == 2)
			{
				tv_jiaban_time.setVisibility(View.VISIBLE);
				tv_jiaban_description.setVisibility(View.VISIBLE);
				tv_jiaban_time.setTextColor(getResources().getColor(R.color.menu_color));
				tv_jiaban_time.setText(data.getIntExtra("Hour", 0)+"小时"+data.getIntExtra("Minute", 0)+"分钟  "+data.getStringExtra("name"));
				if(TextUtils.isEmpty(data.getStringExtra("descriptions")))
				{
					tv_jiaban_description.setText("");
				}
				else
				{
					tv_jiaban_description.setText(Html.fromHtml("备注："
							+ "<font color = '#333333'>"
							+ data.getStringExtra("descriptions") +"</font>"));
				}
			}
			else if(data.getIntExtra("type", 0) == 7)
			{
				tv_jia_jiaban_time.setVisibility(View.VISIBLE);
				tv_jia_jiaban_description.setVisibility(View.VISIBLE);
				tv_jia_jiaban_time.setTextColor(getResources().getColor(R.color.menu_color));
				tv_jia_jiaban_time.setText(data.getIntExtra("Hour", 0)+"小时"+data.getIntExtra("Minute", 0)+"分钟  "+data.getStringExtra("name"));
				if(TextUtils.isEmpty(data.getStringExtra("descriptions")))
				{
					tv_jia_jiaban_description.setText("");
				}
				else
				{
					tv_jia_jiaban_description.setText(Html.fromHtml("备注："
							+ "<font color = '#333333'>"
							+ data.getStringExtra("descriptions") +"</font>"));
				}
			}
			else if(data.getIntExtra("type", 0) == 5)
			{
				tv_dinggang_time.setVisibility(View.VISIBLE);
				tv_dinggang_description.setVisibility(View.VISIBLE);
				tv_dinggang_time.setTextColor(getResources().getColor(R.color.menu_color));
				tv_dinggang_time.setText(data.getIntExtra("Hour", 0)+"小时"+data.getIntExtra("Minute", 0)+"分钟  "+data.getStringExtra("name"));
				if(TextUtils.isEmpty(data.getStringExtra("descriptions")))
				{
					tv_dinggang_description.setText("");
				}
				else
				{
					tv_dinggang_description.setText(Html.fromHtml("备注："
							+ "<font color = '#333333'>"
							+ data.getStringExtra("descriptions") +"</font>"));
				}
			}
		}
		// The chooser result replaces userList, and the count and grid are rebuilt from its flags
		// instead of trusting the old s.
		if(requestCode == RequestCode4 && data != null)
		{
			userList = (List<KaoqinUserList>) data.getSerializableExtra("userList");
			// Reset before counting so the new total reflects only this result. Example: 5 users
			// with 3 flagged gives s = 3 and a three-item ChooseuserList.
			s = 0;
			ChooseuserList.clear();
			for(int i=0;i < userList.size();i++)
			{
				if(userList.get(i).isIsflag())
				{
					s = s + 1;
					ChooseuserList.add(userList.get(i));
				}
			}
			user_sum.setText(Html.fromHtml("已选人员：<font color = '#2ea9e9'>" + s + "</font>"));
			if (s != 0)
			{
				tv_no_personnel.setVisibility(View.GONE);
				gridview_user.setVisibility(View.VISIBLE);
				// A new adapter is built over ChooseuserList on every return, so the grid shows
				// exactly the currently flagged users.
				bGridViewAdapter = new BatchGridViewAdapter(this,ChooseuserList);
				gridview_user.setAdapter(bGridViewAdapter);
				bGridViewAdapter.notifyDataSetChanged();
			}
			else
			{
				// With nobody selected, the grid is hidden again and the empty-state text returns.
				gridview_user.setVisibility(View.GONE);
				tv_no_personnel.setVisibility(View.VISIBLE);
			}
		}
	}
}
