/*
 * Loads a department check summary for one period from "/zhuguanJiancha" and shows it in one of
 * two docking expandable lists. getData sends the current dateQuery and a changeType step, and
 * Whandler receives the result, refreshes the header counts and date, and fills whichever list the
 * isShiduan flag selects. The previous and next buttons, and onResume, all go through getData, and
 * each successful reply replaces dateQuery so the next step is taken from the period just shown.
 * Item callbacks open a guide overlay panel, and error codes 3 and 4 open dialogs.
 */
package com.priledor.view.zhuguan.gongzuozhiying.wsjc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.NewGongZuoZhiYin;
import com.belrara.model.NewJianChaItem;
import com.belrara.model.NewJianChaList;
import com.pririlio.PririLio;
import com.pririlio.adapter.PririLioAdapter;
import com.pririlio.adapter.PririLioAdapter.operZNClick;
import com.pririlio.adapter.PririLioAdapter3;
import com.pririlio.adapter.PririLioAdapter3.operThreeClick;
import com.pririlio.controller.IDockingHeaderUpdateListener;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.priledor.view.check.BaoBeiAddActivity;
import com.priledor.view.jiqi.MipcaActivityCapture;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 科室列表
 * 
 */
public class WSJCMainActivity extends Activity implements OnClickListener {
	
	private TextView main_new_btn_zg;
	private TextView main_new_btn_ts;
	private Button sendButton;
	private PririLio docking_list_view_two;
	private PririLioAdapter adapter2;
	private List<NewJianChaList> jianchaList2;
	private TextView btn_up;
	private TextView btn_down;
	private TextView btn_baobei;
	private RadioButton backButton;
	private TextView project_name;  //科室名称
	private TextView tv_time;//日期
	private LinearLayout loadImgLinear;
	/**
	 * Empty until the first reply arrives, then always the server's value from the last successful
	 * load; it is sent with every request, so changeType is read against it.
	 */
	private String dateQuery="";
	private SelfOnlyDialog selfOnlyDialog;
	private PririLio docking_list_view_three;
	private PririLioAdapter3 adapter3;
	private List<NewJianChaList> jianchaList3;
	/**
	 * 0 reloads the period in dateQuery, -1 asks for the previous one and 1 for the next one.
	 */
	private int changeType=0;
	
	private LinearLayout ly_zyzn ;//作业指南
	private TextView btn_null;
	private TextView tv_title;
	private ImageView btn_del;
	private TextView tv_content;
	private String doType="0";
	
	private long dataId=0;
	private boolean isRsh=false;

	@Override
	protected void onResume() {
		super.onResume();
		// Reset to 0 so that coming back from another screen reloads the same period instead of
		// repeating the last step.
		changeType=0;
		getData();
	}

	@Override
	protected void onStop() {
		super.onStop();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ExitApp.getInstance().addActivity(this);
		
		//设置父类的布局
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// requestWindowFeature must come before setContentView, or Android throws; setFeatureInt
		// must come after it, so that the custom title layout and its views exist for the lookups
		// below.
		setContentView(R.layout.activity_zhuguan_wsjc);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);//返回上一界面
		
		TextView title = (TextView) getWindow().findViewById(R.id.top_title);
		title.setText("卫生检查");
		
		sendButton = (Button) findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);
		
		// Looks up the same top_caozuo id as sendButton, so this view's visibility overrides the
		// INVISIBLE set just above.
		Button top_caozuo_new =(Button) getWindow().findViewById(R.id.top_caozuo);
		top_caozuo_new.setVisibility(View.VISIBLE);
		Drawable drawable_un = getResources().getDrawable(R.drawable.saomiao_white);
		drawable_un.setBounds(0, 0, drawable_un.getMinimumWidth(), drawable_un.getMinimumHeight());
		top_caozuo_new.setText("扫一扫");
		top_caozuo_new.setCompoundDrawables(drawable_un, null, null, null);
		top_caozuo_new.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(WSJCMainActivity.this,MipcaActivityCapture.class);
				// The scan screen is opened with type 4 and DeptId "0" as extras.
				intent.putExtra("type", 4);
				intent.putExtra("DeptId", "0");
				startActivity(intent);
			}
		});
		// Only the value 0 hides the scan button; any other value keeps it visible.
		if (HappyApp.isShowSaomiao==0) {
			top_caozuo_new.setVisibility(View.GONE);
		}else{
			top_caozuo_new.setVisibility(View.VISIBLE);
		}
		
		// initUI must run first, because event() registers listeners on btn_null and btn_del,
		// which initUI assigns.
		initUI();
		event();
	}
	
	private void event() {
		// Both the button and the icon only hide the guide panel; they do not clear its text.
		btn_null.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ly_zyzn.setVisibility(View.GONE);
				
			}
		});
		btn_del.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ly_zyzn.setVisibility(View.GONE);
			}
		});
		
	}

	private void getData() {
		// The loading view stays up until Whandler handles the reply, whatever the outcome.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("dateQuery", dateQuery);
		params.put("changeType", changeType+"");
		// The request runs asynchronously. Its outcome reaches Whandler as a Message whose Bundle
		// holds either "result" or "errorNum" and "msg".
		new AsyncHttpHelper<NewGongZuoZhiYin>(this, Whandler, "/zhuguanJiancha", NewGongZuoZhiYin.class, params).doGet();
	}
	@SuppressLint("HandlerLeak")
	private Handler Whandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			Serializable serializable = data.getSerializable("result");
			NewGongZuoZhiYin newGongZuoZhiYin = (NewGongZuoZhiYin) serializable;
			// A null result means the request failed, and the Bundle carries the error code and
			// message instead.
			if (newGongZuoZhiYin == null) {
				int errorNum = data.getInt("errorNum");
				String strMsg = data.getString("msg");
				alarmError(errorNum, strMsg);
			} else {
				// Stored in static HappyApp fields, so code outside this activity can read them.
				HappyApp.reasonList = newGongZuoZhiYin.getReasonList();
				HappyApp.dateQuery=newGongZuoZhiYin.getDateQuery();
				tv_time.setText(newGongZuoZhiYin.getDateShow());
				// Only the value 1 shows the next-period button, so stepping forward is allowed
				// only when the server says so.
				if (newGongZuoZhiYin.getIsAlloClick()==1) {
					btn_down.setVisibility(View.VISIBLE);
				}else {
					btn_down.setVisibility(View.GONE);
				}
				// A count of 0 shows the bare label. For example, zgSum 3 gives "整改单（3）" with the
				// number inside a font tag.
				if (newGongZuoZhiYin.getZgSum()==0) {
					main_new_btn_zg.setText(Html.fromHtml("整改单"));
				}else {
					main_new_btn_zg.setText(Html.fromHtml("整改单（<font color='#ff0000'>"+newGongZuoZhiYin.getZgSum()+"</font>）"));
				}
				if (newGongZuoZhiYin.getTsSum()==0) {
					main_new_btn_ts.setText(Html.fromHtml("投诉"));
				}else {
					main_new_btn_ts.setText(Html.fromHtml("投诉（<font color='#ff0000'>"+newGongZuoZhiYin.getTsSum()+"</font>）"));
				}
				// Saving the returned period makes the next btn_up or btn_down step relative to
				// what is now on screen.
				dateQuery=newGongZuoZhiYin.getDateQuery();				
				// A flag of 0 uses list two with PririLioAdapter; any other value uses list three
				// with PririLioAdapter3. Only one of the two lists is visible after a load.
				if (newGongZuoZhiYin.getIsShiduan()==0) {
					docking_list_view_three.setVisibility(View.GONE);
					// The list is cleared and refilled in place, because the adapter was built in
					// initUI with this same list object; replacing the list would leave the
					// adapter showing stale data.
					if (jianchaList2!=null) {
						jianchaList2.clear();
					}
					if (newGongZuoZhiYin.getDeptList()!=null) {
						docking_list_view_two.setVisibility(View.VISIBLE);
						jianchaList2.addAll(newGongZuoZhiYin.getDeptList());
						// setAdapter runs only while this list view has no adapter yet. Later
						// loads just refill the list and call notifyDataSetChanged.
						if (docking_list_view_two.getExpandableListAdapter()==null) {
							docking_list_view_two.setAdapter(adapter2);
						}
						// With exactly one department, every group is expanded. For example, one
						// department gives getGroupCount 1, so group 0 opens without a tap.
						if (jianchaList2.size()==1) {
							for (int i = 0; i < adapter2.getGroupCount(); i++) {
								docking_list_view_two.expandGroup(i);
							}
						}
						adapter2.notifyDataSetChanged();
					}else {
						docking_list_view_two.setVisibility(View.GONE);
					}
					
				}else {
					docking_list_view_two.setVisibility(View.GONE);
					if (jianchaList3!=null) {
						jianchaList3.clear();
					}
					// Same flow as list two, but list three has its own adapter and its own
					// group-click rule.
					if (newGongZuoZhiYin.getDeptList()!=null) {
						docking_list_view_three.setVisibility(View.VISIBLE);
						jianchaList3.addAll(newGongZuoZhiYin.getDeptList());
						if (docking_list_view_three.getExpandableListAdapter()==null) {
							docking_list_view_three.setAdapter(adapter3);
						}
						if (jianchaList3.size()==1) {
							for (int i = 0; i < adapter3.getGroupCount(); i++) {
								docking_list_view_three.expandGroup(i);
							}
						}
						adapter3.notifyDataSetChanged();
					}else {
						docking_list_view_three.setVisibility(View.GONE);
					}					
				}
				isRsh=true;
				//作业指南
				adapter2.setoperZNClick(new operZNClick() {					
					@Override
					public void LookClick(View v,NewJianChaItem jianChaItem) {						
						ly_zyzn.setVisibility(View.VISIBLE);
						tv_title.setText(jianChaItem.getGuideName()+"作业指南");
						tv_content.setText(jianChaItem.getGuideContent());						
					}
				});
				adapter3.setoperThreeClick(new operThreeClick() {
					@Override
					public void lookClick(View v, NewJianChaItem jianChaItem) {
						ly_zyzn.setVisibility(View.VISIBLE);
						tv_title.setText(jianChaItem.getGuideName()+"作业指南");
						tv_content.setText(jianChaItem.getGuideContent());		
					}
				});
			}

		}
	};
	
	// 自定义title的返回按钮
	private View.OnClickListener backPage = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Closes this screen and returns to the previous one.
			finish();
		}
	};

	/**
	 * 初始化空间
	 */
	private void initUI() {
		loadImgLinear=(LinearLayout) findViewById(R.id.requestLinear);
		project_name = (TextView) findViewById(R.id.project_name);
		main_new_btn_zg=(TextView) findViewById(R.id.main_new_btn_zg);
		main_new_btn_zg.setOnClickListener(this);
		main_new_btn_ts=(TextView) findViewById(R.id.main_new_btn_ts);
		main_new_btn_ts.setOnClickListener(this);
		
		btn_up=(TextView) findViewById(R.id.btn_up);
		btn_up.setOnClickListener(this);
		btn_down=(TextView) findViewById(R.id.btn_down);
		btn_down.setOnClickListener(this);
		btn_baobei=(TextView) findViewById(R.id.btn_baobei);
		btn_baobei.setOnClickListener(this);
		
		tv_time=(TextView) findViewById(R.id.tv_time);
		
		project_name.setText(HappyApp.manageDeptName);
		
		//作业指南
		ly_zyzn=(LinearLayout) findViewById(R.id.ly_zyzn);
		btn_null=(TextView) findViewById(R.id.btn_null);
		tv_title=(TextView) findViewById(R.id.tv_title);	
		btn_del=(ImageView) findViewById(R.id.btn_del);
		tv_content=(TextView) findViewById(R.id.tv_content);	
		docking_list_view_two = (PririLio) findViewById(R.id.docking_list_view_two);
		// Each list is created once and handed to its adapter; Whandler and the docking header
		// callbacks read and change this same instance.
		jianchaList2=new ArrayList<>();
		adapter2=new PririLioAdapter(this, docking_list_view_two,jianchaList2);
		docking_list_view_three = (PririLio) findViewById(R.id.docking_list_view_three);
		jianchaList3=new ArrayList<>();
		adapter3=new PririLioAdapter3(this, docking_list_view_three,jianchaList3);
		docking_list_view_two.setGroupIndicator(null);
		docking_list_view_two.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// 点击分组时展开或收起
		docking_list_view_two.setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Tapping an expanded group collapses it. A collapsed group expands only if its
				// getJianchaList is not null. Returning true consumes the click, so the default
				// toggle does not run as well.
				if (parent.isGroupExpanded(groupPosition)) {
					parent.collapseGroup(groupPosition);
				} else {
					if (jianchaList2.get(groupPosition).getJianchaList()!=null) {
						parent.expandGroup(groupPosition);
					}
				}
				return true;
			}
		});
		// 此处利用layoutInflater实例化指定的布局文件，该布局文件一般有是一个二级ListItem样式的布局
		View layout = getLayoutInflater().inflate(R.layout.group_view_item, docking_list_view_two, false);
		// 设置DockingHeader,同时设置界面回调接口
		docking_list_view_two.setDockingHeader(layout, new IDockingHeaderUpdateListener() {

			// Fills the pinned header from the group now at the top. For example, wjcSum 2 and
			// yjcSum 5 give "未检 2" and "/应检 5" beside the department name.
			@Override
			public void onUpdate(View layout, int groupPosition, boolean isExpanded) {
				((TextView) layout.findViewById(R.id.group_view_title)).setText(jianchaList2.get(groupPosition).getDeptName());
				((TextView) layout.findViewById(R.id.tv_wjcSum)).setText("未检 "+jianchaList2.get(groupPosition).getWjcSum());
				((TextView) layout.findViewById(R.id.tv_yjcSum)).setText("/应检 "+jianchaList2.get(groupPosition).getYjcSum());
			}
		});
		
		docking_list_view_three.setGroupIndicator(null);
		docking_list_view_three.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// 点击分组时展开或收起
		docking_list_view_three.setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Unlike list two, this list expands any group without checking its item list.
				if (parent.isGroupExpanded(groupPosition)) {
					parent.collapseGroup(groupPosition);
				} else {
					parent.expandGroup(groupPosition);
				}
				return true;
			}
		});
		// 此处利用layoutInflater实例化指定的布局文件，该布局文件一般有是一个二级ListItem样式的布局
		View layout_two = getLayoutInflater().inflate(R.layout.group_view_item, docking_list_view_three, false);
		// 设置DockingHeader,同时设置界面回调接口
		docking_list_view_three.setDockingHeader(layout_two, new IDockingHeaderUpdateListener() {

			// Same header fill as list two, but it reads from jianchaList3.
			@Override
			public void onUpdate(View layout_two, int groupPosition, boolean isExpanded) {
				((TextView) layout_two.findViewById(R.id.group_view_title)).setText(jianchaList3.get(groupPosition).getDeptName());
				((TextView) layout_two.findViewById(R.id.tv_wjcSum)).setText("未检 "+jianchaList3.get(groupPosition).getWjcSum());
				((TextView) layout_two.findViewById(R.id.tv_yjcSum)).setText("/应检 "+jianchaList3.get(groupPosition).getYjcSum());
			}
		});
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {			
			case R.id.main_new_btn_zg:
				// The department id comes from HappyApp.manageDeptId as a string, and dateQuery is
				// sent empty rather than the period on screen.
				Intent intent = new Intent(this,ZGDeptActivity.class);					
				intent.putExtra("deptId", HappyApp.manageDeptId+"");
				intent.putExtra("dateQuery", "");
				startActivity(intent);
				break;
			case R.id.main_new_btn_ts:
				Intent intent2 = new Intent(this,TSDeptActivity.class);					
				intent2.putExtra("deptId", HappyApp.manageDeptId+"");
				intent2.putExtra("dateQuery", "");
				startActivity(intent2);
				break;
			case R.id.btn_up:
				// A step of -1 asks the server for the previous period; the reply then replaces
				// dateQuery.
				changeType=-1;
				getData();
				break;
			case R.id.btn_down:
				changeType=1;
				getData();
				break;
			case R.id.btn_baobei:
				Intent baobei = new Intent(this,BaoBeiAddActivity.class);	
				// The add screen gets the period currently on screen; before any load this is the
				// empty string.
				baobei.putExtra("dateQuery", "" + dateQuery);
				startActivity(baobei);
				break;
			default:
				break;
		}
	}
	
	public void alarmError(int errorNum, String msg) {
		// Only codes 3 and 4 produce a dialog. Code 3 only dismisses, and code 4 dismisses and
		// then opens LoginActivity.
		if (errorNum == 3) {
			// The dialog is kept in a field so that its own yes-listener can dismiss it.
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(WSJCMainActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
}
