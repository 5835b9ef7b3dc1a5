/*
 * Shows the shifts for one date and lets the user open roll call for a shift, put a whole shift on
 * rest, or cancel that rest. Each onResume sends a GET for the date in currentTime. Bhandler turns
 * the KaoqinOne result into list rows, and a ViewBinder sets each row's buttons from the shift's
 * isShift and isAllowCancelRest values and the screen-wide IsAllowEdit flag. Button taps read the
 * row index from the view tag and look up banciList. They then either open KaoqinAdd or
 * KaoqinDetails, or confirm and send a rest or cancel request whose handler reloads the list. All
 * three handlers pass failures to alarmError.
 */
package com.priledor.view.zhuguan.gongzuozhiying.chdj;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.BanciItem;
import com.belrara.model.KaoqinOne;
import com.belrara.model.M4Adapter;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.priledor.view.kaoqin.KaoqinAdd;
import com.priledor.view.kaoqin.KaoqinDetails;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KaoqinBanCiActivity extends Activity
{
	private RadioButton backButton;
	private ImageView set;
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Id of the shift confirmed in a rest or cancel dialog. It is set just before getResData or
	 * getCancelResData sends it as "shiftId".
	 */
	private long shiftId;
	/**
	 * Passed as the "mode" extra to both follow-up screens; nothing here changes it from 1.
	 */
	private int mode = 1;
	/**
	 * Read from the "kaoqin" extra of the starting intent and checked by both back handlers.
	 */
	private int kaoqin = 0;
	private TextView tv_dateNow;
	private ListView4ScrollView bancilistview;
	private String dateNow = "";
	private SimpleAdapter simpleAdapter;
	/**
	 * Rows for the SimpleAdapter. Each successful load replaces this with a new list in banciList
	 * order.
	 */
	private List<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();
	/**
	 * Shift list from the last successful load, or null before the first one. Row tags are indexes
	 * into it, so it must stay in the same order as arrayList.
	 */
	private List<BanciItem> banciList = null;
	private LinearLayout loadImgLinear;
	/**
	 * Sent as "dateShift" on every request and passed to the next screens. It starts equal to
	 * dateNow from the intent.
	 */
	private String currentTime = "";
	/**
	 * Edit flag from the latest result. The binder only acts on 0 (grey, disabled) and 1
	 * (enabled).
	 */
	private int IsAllowEdit;
	private boolean isboolean = false;
	@Override
	protected void onResume()
	{
		super.onResume();
		// Loading here rather than in onCreate also refreshes the counts and buttons after
		// returning from KaoqinAdd or KaoqinDetails.
		getBData();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// Android requires the custom title feature to be requested before setContentView, and
		// setFeatureInt to be called after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.kaoqin_banci_no);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_1);
		// Title-bar views are found through the window, because they belong to custom_title_1
		// rather than the content layout.
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView top_title = (TextView) getWindow().findViewById(R.id.top_title);
		top_title.setText(R.string.kaoqin_title);
		set = (ImageView) getWindow().findViewById(R.id.set);
		set.setVisibility(View.GONE);
		tv_dateNow = (TextView) findViewById(R.id.dateNow);
		// The starting intent must carry extras, since getExtras() is dereferenced directly.
		// "dateNow" feeds both the header text and the request date.
		kaoqin = getIntent().getExtras().getInt("kaoqin");
		dateNow = getIntent().getExtras().getString("dateNow");
		currentTime = dateNow;
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		tv_dateNow.setText(dateNow);
	}
	
	private Handler Bhandler = new Handler()
	{
		@Override
		public void handleMessage(Message message)
		{
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = message.getData();
			KaoqinOne result = (KaoqinOne) data.getSerializable("result");
			// A null result means the request failed; the bundle then carries errorNum and msg
			// instead.
			if (result == null)
			{
				int errorNum = data.getInt("errorNum");
				String msg = data.getString("msg");
				alarmError(errorNum, msg);
			}
			else
			{
				IsAllowEdit = result.getIsAllowEdit();
				banciList = result.getBanciList();
				arrayList = new ArrayList<Map<String, Object>>();
				if(banciList != null)
				{
					for (int i = 0; i < banciList.size(); i++)
					{
						BanciItem banciItem = banciList.get(i);
						// Wraps the shift together with its row index. The same wrapper is bound
						// to three views, so the binder can style each view and tag it with its
						// position.
						M4Adapter item= new M4Adapter();
						item.setM1(banciItem);
						item.setM2(i);
						Map<String, Object> temp = new HashMap<String, Object>();
						temp.put("view1", banciItem.getName());//班次
						// Example: ydSum 5 and sdSum 3 give "5" for view3 and "3/" for view2.
						temp.put("view3", banciItem.getYdSum() + "");//配置人数
						temp.put("view2", banciItem.getSdSum() + "" + "/");//已到人数
						temp.put("view4", item);
						temp.put("view5", item);
						temp.put("view6", item);
						temp.put("view7", banciItem.getShiftTime());
						arrayList.add(temp);
					}
				}
				// Keys map to view ids by position: view4 goes to the register button, view5 to
				// the rest button, view6 to the rest icon and view7 to the time text.
				simpleAdapter = new SimpleAdapter(KaoqinBanCiActivity.this, arrayList, R.layout.activity_kaoqin_banci_list, new String[] { "view1", "view2", "view3", "view4", "view5", "view6",  "view7" }, new int[] { R.id.kaoqin_tv_banci_name,
						R.id.kaoqin_tv_banci_configPeopleSum, R.id.kaoqin_tv_banci_expectSum, R.id.kaoqin_btn_banci_isShift, R.id.kaoqin_btn_banci_xiuxi,R.id.img_tiaoxiu,R.id.kaoqin_tv_banci_time })
				{
				};
				// A new adapter and binder are attached on every load, so rows always reflect the
				// latest banciList and IsAllowEdit.
				bancilistview = (ListView4ScrollView) findViewById(R.id.bancilist);
				//如果需要使用SimpleAdapter自定义view需要设置ViewBinder
				simpleAdapter.setViewBinder(new ViewBinder()
				{
					@Override
					public boolean setViewValue(View view, Object data, String textRepresentation)
					{
						// Returning true means this binder set the view. Returning false lets
						// SimpleAdapter bind the plain text keys view1, view2, view3 and view7
						// itself.
						switch (view.getId())
						{
						case R.id.img_tiaoxiu:
							M4Adapter item1= (M4Adapter) data;
							BanciItem banciItem1 =  (BanciItem) item1.getM1();
							 ImageView b1 = (ImageView) view;
							 // The rest icon shows only when the shift is already registered and
							 // it allows cancelling rest.
							 if(banciItem1.getIsShift() == 1)//已经点完名
								{
									if(banciItem1.getIsAllowCancelRest() == 1)//如果有人 调休状态
									{
										b1.setVisibility(View.VISIBLE);
									}else 
									{
										b1.setVisibility(View.GONE);
									}
								} 
								else //没有点名
							 {
									b1.setVisibility(View.GONE);
							 }
							return true;
						case R.id.kaoqin_btn_banci_isShift:
							 M4Adapter item= (M4Adapter) data;
							 BanciItem banciItem =  (BanciItem) item.getM1();
							 TextView b = (TextView) view;
							 // A registered shift always shows an enabled "查看" button. An
							 // unregistered one shows "登记", which is enabled only when IsAllowEdit
							 // is 1.
							 if(banciItem.getIsShift() == 1)//已经点完名
								{
									b.setText("查看");
									b.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_sumbit));
									b.setEnabled(true);
								} 
								else //没有点名
							 {
									if(IsAllowEdit == 0)
									{
										b.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_sumbit_gray));
										b.setEnabled(false);
									}else 
									{
										if(IsAllowEdit == 1)//可编辑
										{
											b.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_sumbit));
										    b.setEnabled(true);
										}
									}
									b.setText("登记");
								}
							 // The row index is read back by kaoqin_btn_banci_isShift to find the
							 // shift in banciList.
							 b.setTag(item.getM2());
							 b.setOnClickListener(kaoqin_btn_banci_isShift);
							 b.setVisibility(View.VISIBLE);
							return true;
						case R.id.kaoqin_btn_banci_xiuxi:
							 M4Adapter item2= (M4Adapter) data;
							 BanciItem banciItem2 =  (BanciItem) item2.getM1();
							 TextView b2 = (TextView) view;
							 // Four outcomes are possible. Registered with cancellable rest shows
							 // "取消调休", red with the cancel listener when editable or grey and
							 // disabled when not. Registered without cancellable rest hides the
							 // button. Unregistered shows "全员调休" with the rest listener.
							 if(banciItem2.getIsShift() == 1)//已经点完名
								{
								 if(banciItem2.getIsAllowCancelRest() == 1)//如果有人 调休状态
								 {
									 if(IsAllowEdit == 0)//不可编辑
									 {
										 b2.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_sumbit_gray));
										 b2.setEnabled(false);
										 b2.setText("取消调休");
										 b2.setTag(item2.getM2());
										 b2.setVisibility(View.VISIBLE);
									 }
									 else  if(IsAllowEdit == 1)//可编辑
									 {
										 b2.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
										 b2.setEnabled(true);
										 b2.setText("取消调休");
										 b2.setTextColor(getResources().getColor(R.color.biaotilan));
										 b2.setTag(item2.getM2());
										 b2.setOnClickListener(kaoqin_btn_banci_xiuxicanel);
										 b2.setVisibility(View.VISIBLE);
									 }
								 }else 
								 {
									 // INVISIBLE rather than GONE keeps the button's space, so row
									 // layouts stay aligned.
									 b2.setVisibility(View.INVISIBLE);
								 }
								} 
								else //没有点名
								{
									if(IsAllowEdit == 0)
									{
										b2.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_sumbit_gray));
										b2.setEnabled(false);
									}else if(IsAllowEdit == 1)
									{
										b2.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_sumbit));
										b2.setEnabled(true);
										// Resets the text colour, because a reused row view may
										// still have the cancel-state colour.
										b2.setTextColor(getResources().getColor(R.color.white));
									}
									b2.setText("全员调休");	
									b2.setTag(item2.getM2());
									b2.setOnClickListener(kaoqin_btn_banci_xiuxi);
									b2.setVisibility(View.VISIBLE);
								}
							return true;
						}
						return false;
					}
				});
				bancilistview.setAdapter(simpleAdapter);
			}
		}
	};
	
	private OnClickListener kaoqin_btn_banci_isShift =new  OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			isboolean = true;
			// The tag holds the Integer row index set by the binder.
			int position = (Integer) v.getTag();
			// The static HappyApp.shiftId is set before the zero-staff check, so it changes even
			// when navigation is blocked.
			HappyApp.shiftId = banciList.get(position).getShiftId();
			// A shift with a ydSum of 0 only gets a notice and no navigation.
			if(banciList.get(position).getYdSum() == 0)//配置人数
			{
				selfOnlyDialog = new SelfOnlyDialog(KaoqinBanCiActivity.this);
				selfOnlyDialog.setTitle("提醒");
				selfOnlyDialog.setMessage("该班次下无员工，无法进行操作");
				selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener()
				{
					@Override
					public void onYesOnlyClick()
					{
						selfOnlyDialog.dismiss();
					}
				});
				selfOnlyDialog.show();
			}else 
			{
				// A registered shift opens KaoqinDetails with type "1" and isEdit 1. Otherwise
				// KaoqinAdd opens with type "2" and isEdit 0. Both receive currentTime as
				// "dateShift".
				if(banciList.get(position).getIsShift() == 1)//已经点名
				{
					Intent mIntent = new Intent();
					mIntent.setClass(KaoqinBanCiActivity.this, KaoqinDetails.class);
					mIntent.putExtra("mode", mode);
					mIntent.putExtra("type", "1");
					mIntent.putExtra("isEdit", 1);      //判断是否可以修改（0 不可以，1可以）
					mIntent.putExtra("dateShift", currentTime);
					startActivity(mIntent);
				}else     //还没点名
				{
					Intent mIntent = new Intent();
					mIntent.setClass(KaoqinBanCiActivity.this, KaoqinAdd.class);
					mIntent.putExtra("mode", mode);
					mIntent.putExtra("type", "2");
					mIntent.putExtra("isEdit", 0);      //判断是否可以修改（0 不可以，1可以）
					mIntent.putExtra("dateShift", currentTime);
					startActivity(mIntent);
				}
			}
		}
	};
	
	private OnClickListener kaoqin_btn_banci_xiuxicanel =new  OnClickListener()
	{
		@Override
		public void onClick(final View v)
		{
			// Nothing is sent until the user confirms. The row index is read from the captured
			// view only inside the yes callback.
			selfDialog = new SelfDialog(KaoqinBanCiActivity.this);
			selfDialog.setTitle("取消确认");
			selfDialog.setMessage("确定取消当前班次全员调休吗?");
			selfDialog.setYesOnclickListener("确定",new  SelfDialog.onYesOnclickListener()
			{
			@Override
			public void onYesClick()
			{
				selfDialog.dismiss();
				int position = (Integer) v.getTag();
				shiftId = banciList.get(position).getShiftId();
				getCancelResData();
			}
			});
			selfDialog.setNoOnclickListener("取消", new  SelfDialog.onNoOnclickListener()
			{
				@Override
				public void onNoClick()
				{
				selfDialog.dismiss();
				}
			});
			selfDialog.show();
		}
	};
	
	private OnClickListener kaoqin_btn_banci_xiuxi =new  OnClickListener()
	{
		@Override
		public void onClick(final View v)
		{
			isboolean = true;
			int position = (Integer) v.getTag();
			HappyApp.shiftId = banciList.get(position).getShiftId();
			// Uses the same zero-staff check as the register button before asking to confirm rest
			// for the whole shift.
			if(banciList.get(position).getYdSum() == 0)//配置人数
			{
				selfOnlyDialog = new SelfOnlyDialog(KaoqinBanCiActivity.this);
				selfOnlyDialog.setTitle("提醒");
				selfOnlyDialog.setMessage("该班次下无员工，无法进行操作");
				selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener()
				{
					@Override
					public void onYesOnlyClick()
					{
						selfOnlyDialog.dismiss();
					}
				});
				selfOnlyDialog.show();
			}else 
			{
				selfDialog = new SelfDialog(KaoqinBanCiActivity.this);
				selfDialog.setTitle("调休确认");
				selfDialog.setMessage("确定当前班次全员调休吗?");
				selfDialog.setYesOnclickListener("确定",new  SelfDialog.onYesOnclickListener()
				{
				@Override
				public void onYesClick()
				{
					selfDialog.dismiss();
					int position = (Integer) v.getTag();
					// shiftId must be set before getResData, which reads it when building the
					// request.
					shiftId = banciList.get(position).getShiftId();
					getResData();
				}
				});
				selfDialog.setNoOnclickListener("取消", new  SelfDialog.onNoOnclickListener()
				{
					@Override
					public void onNoClick()
					{
					selfDialog.dismiss();
					}
				});
				selfDialog.show();
			}
		}
	};
	
	private void getBData()
	{
		// The loading panel stays visible until Bhandler hides it, on both success and failure.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("dateShift", currentTime);
		// The GET is sent to /zhuguanKaoqinBanci with only the date, and its result arrives on
		// Bhandler.
		new AsyncHttpHelper<KaoqinOne>(this, Bhandler, "/zhuguanKaoqinBanci", KaoqinOne.class, map).doGet();
	}
	
	private void getResData()
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("dateShift", currentTime);
		map.put("shiftId", shiftId + "");
		// The rest request sends both the date and the chosen shiftId, and its result arrives on
		// Reshandler.
		new AsyncHttpHelper<KaoqinOne>(this, Reshandler, "/kaoqinAddRest", KaoqinOne.class, map).doGet();
	}
	private Handler Reshandler = new Handler()
	{
		@Override
		public void handleMessage(Message message)
		{
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = message.getData();
			KaoqinOne result = (KaoqinOne) data.getSerializable("result");
			if (result == null)
			{
				int errorNum = data.getInt("errorNum");
				String msg = data.getString("msg");
				alarmError(errorNum, msg);
			}else 
			{
				Toast.makeText(KaoqinBanCiActivity.this, "调休成功", Toast.LENGTH_SHORT).show();
				// On success the list is reloaded, so the row switches from "全员调休" to its
				// registered or rest state.
				getBData();
			}
		}
	};
	
	private void getCancelResData()
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("dateShift", currentTime);
		map.put("shiftId", shiftId + "");
		// Same parameters as getResData, but the result goes to CancelResthandler.
		new AsyncHttpHelper<KaoqinOne>(this, CancelResthandler, "/kaoqinCancelRest", KaoqinOne.class, map).doGet();
	}
	private Handler CancelResthandler = new Handler()
	{
		@Override
		public void handleMessage(Message message)
		{
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = message.getData();
			KaoqinOne result = (KaoqinOne) data.getSerializable("result");
			if (result == null)
			{
				int errorNum = data.getInt("errorNum");
				String msg = data.getString("msg");
				alarmError(errorNum, msg);
			}else 
			{
				Toast.makeText(KaoqinBanCiActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
				// Reloading after a cancel refreshes the rest icon and button state for every row.
				getBData();
			}
		}
	};
	/**
	 * errorNum 3 shows the message only. errorNum 4 shows the message and opens LoginActivity once
	 * confirmed. Any other errorNum shows nothing.
	 */
	public void alarmError(int errorNum, String msg)
	{
		if (errorNum == 3)
		{
			selfOnlyDialog = new SelfOnlyDialog(KaoqinBanCiActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener()
			{
				@Override
				public void onYesOnlyClick()
				{
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} 
		else if (errorNum == 4)
		{
			selfOnlyDialog = new SelfOnlyDialog(KaoqinBanCiActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener()
			{
				@Override
				public void onYesOnlyClick()
				{
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(KaoqinBanCiActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
	
	private OnClickListener backPage =new  OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Both branches finish this activity, returning to whichever screen started it.
			if (kaoqin == 1)
			{
				KaoqinBanCiActivity.this.finish();
			} 
			else
			{
				KaoqinBanCiActivity.this.finish();
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back finishes the activity. The method returns false for every key, so each key event is
		// reported as not consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (kaoqin == 1)
			{
				KaoqinBanCiActivity.this.finish();
			} 
			else
			{
				KaoqinBanCiActivity.this.finish();
			}
		}
		return false;
	}

}
