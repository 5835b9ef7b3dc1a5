/*
 * Screen titled 卫生检查 that loads an inspection summary for the `dataId` given in its launch extras
 * and shows it either as a flat list of inspection items or as a grouped, expandable list with a
 * docking header. `onCreate` builds the custom title bar, reads `dataId`, then `initUI` creates
 * the views and both adapters before `event` wires the flat adapter's callbacks. `onResume` calls
 * `getData`, whose reply reaches `handler`; the handler fills the summary fields, stores `DeptId`,
 * `DataId` and `dateQuery`, and picks which list to show by whether the reply has a dept list. Row
 * callbacks from both adapters lead to the same three actions: open the detail screen, open the
 * add screen, or show the guide panel.
 */
package com.priledor.view.jl.gongzuozhiyin.wdxc;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.NewGongZuoZhiYin;
import com.belrara.model.NewJianChaItem;
import com.belrara.model.NewJianChaList;
import com.pririlio.PririLio;
import com.pririlio.controller.IDockingHeaderUpdateListener;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.priledor.view.jiqi.MipcaActivityCapture;
import com.priledor.view.jl.gongzuozhiyin.xmsk.chenhui.JLJianchaAddActivity;
import com.priledor.view.zhuguan.gongzuozhiying.wsjc.CheckDetailActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WSJCActivity extends Activity implements OnClickListener {

	/**
	 * Taken from the launch extras and sent as the request parameter on every fetch.
	 */
	private String dataId = "";
	private LinearLayout loadImgLinear; // 网络请求时等待条
	private TextView deptName ,datePlan,gwSum,jcProp,jcAllSum,yjcSum;
	private ListView4ScrollView listview;
	private WSJCAdapter adapter;
	private List<NewJianChaList> jianchalist = null;
	/**
	 * Set from each successful reply and forwarded as a string to the detail screen.
	 */
	private long DataId = 0;
	private String dateQuery = "";
	private LinearLayout ly_zyzn;
	private TextView btn_null;
	private TextView tv_title;
	private ImageView btn_del;
	private TextView tv_content;

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after `onCreate` on first start, so the views from `initUI` already exist; it also
		// refetches each time the screen returns to the front.
		getData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// Window features must be requested before `setContentView`, or Android throws.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_wsjc);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		TextView top = (TextView) getWindow().findViewById(R.id.top_title);
		top.setText("卫生检查");

		sendButton = (Button) this.findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.VISIBLE);
		Drawable drawable = getResources().getDrawable(R.drawable.saomiao_white);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
		sendButton.setText("扫一扫");
		sendButton.setCompoundDrawables(drawable, null, null, null);
		// `DeptId` is still 0 until the first reply arrives, so a tap before then sends "0".
		sendButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WSJCActivity.this,MipcaActivityCapture.class);
				intent.putExtra("type", 4);
				intent.putExtra("DeptId", "" + DeptId);
				WSJCActivity.this.startActivity(intent);
			}
		});
		
		// `finish()` does not end `onCreate`, so `initUI` and `event` below still run.
		if (getIntent().getExtras() == null) {
			this.finish();
		} else {
			dataId = getIntent().getExtras().getString("dataId");
		}
		// `event` uses `adapter`, `btn_null` and `btn_del`, which `initUI` creates, so the order
		// matters.
		initUI();
		event();
	}
	
	//列表按钮点击跳转
	private void event()
	{
		// Callbacks for the flat list; the grouped list gets the same three routes in `handler`.
		adapter.setOperwsjcClick(new WSJCAdapter.operwsjcClick() {
			
			@Override
			public void Details(long deptId, long jianchaId) {
				LookDetails(deptId, jianchaId);
			}

			@Override
			public void Add(long deptId, long jianchaId, String jianchaName) {
				getAdd(deptId, jianchaId, jianchaName);
			}

			@Override
			public void LookClick(View v, NewJianChaList jianChaList) {
				look(jianChaList.getGuideName(),jianChaList.getGuideContent());
			}
		});
		
		btn_null.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both the empty area and the close icon hide the guide overlay.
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
	
	private void getAdd(long deptId,long jianchaId,String jianchaName)
	{
		// Ids are passed as strings by concatenation; a null name arrives as "null".
		Intent intent = new Intent(this, JLJianchaAddActivity.class);
		intent.putExtra("deptId", "" + deptId);
		intent.putExtra("jianchaId", "" + jianchaId);
		intent.putExtra("jianchaName", "" + jianchaName);
		startActivity(intent);
	}
	
	//查看检查表明细
	private void LookDetails(long deptId,long jianchaId)
	{
		// `dateQuery` and `DataId` come from the latest reply, so they are empty or 0 if no reply
		// has arrived yet.
		Intent intent = new Intent(this, CheckDetailActivity.class);
		intent.putExtra("deptId", "" + deptId);
		intent.putExtra("jianchaId", "" + jianchaId);
		intent.putExtra("dateQuery", "" + dateQuery);
		intent.putExtra("dataId", "" + DataId);
		startActivity(intent);
	}
	
	//查看指南
	private void look(String guideName ,String guideContent)
	{
		// Shows the overlay panel and fills it; for example, the guide name "A" gives the title
		// "A作业指南".
		ly_zyzn.setVisibility(View.VISIBLE);
		tv_title.setText(guideName + "作业指南");
		tv_content.setText(guideContent);
	}

	// 获取检察表
	private void getData() {
		// The handler hides this bar again on every reply, whether it succeeded or failed.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "1");
		params.put("dataId", dataId + "");
		// GET to "/jingliJiancha" with type=1; the handler reads "result", or "errorNum" and "msg"
		// when the result is null.
		AsyncHttpHelper<NewGongZuoZhiYin> asyncHppHelper = new AsyncHttpHelper<NewGongZuoZhiYin>(
				this, handler, "/jingliJiancha", NewGongZuoZhiYin.class, params);
		asyncHppHelper.doGet();
	}

	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		deptName = (TextView) findViewById(R.id.deptName);
		datePlan = (TextView) findViewById(R.id.datePlan);
		gwSum = (TextView) findViewById(R.id.gwSum);
		jcProp = (TextView) findViewById(R.id.jcProp);
		jcAllSum = (TextView) findViewById(R.id.jcAllSum);
		yjcSum = (TextView) findViewById(R.id.yjcSum);
		
		listview = (ListView4ScrollView) findViewById(R.id.listview);
		// The same list object is handed to `WSJCAdapter`, so clearing or adding here changes what
		// that adapter shows.
		jianchalist = new ArrayList<NewJianChaList>();
		adapter = new WSJCAdapter(this, jianchalist);
		ly_zyzn = (LinearLayout) findViewById(R.id.ly_zyzn);
		btn_null = (TextView) findViewById(R.id.btn_null);
		tv_title = (TextView) findViewById(R.id.tv_title);
		btn_del = (ImageView) findViewById(R.id.btn_del);
		tv_content = (TextView) findViewById(R.id.tv_content);
		
		s_one = (ScrollView) findViewById(R.id.s_one);
		 // 列表数据
        docking_listview = (PririLio) findViewById(R.id.docking_listview);
        // The same list is shared with `JLPririLioAdapter` and refilled by the handler.
        deptList = new ArrayList<NewJianChaList>();
        EAdapter = new JLPririLioAdapter(this, docking_listview, deptList);
        
        docking_listview.setGroupIndicator(null);
        docking_listview.setOverScrollMode(PririLio.OVER_SCROLL_NEVER);// 设置在滑到边界时效果
 
        //一级列表的item点击事件
        docking_listview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                    int groupPosition, long id) {
                // Returning true skips the default toggle; a group is only expanded when its
                // `jianchaList` is non-null.
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                	if (deptList.get(groupPosition).getJianchaList() != null){
                		parent.expandGroup(groupPosition);
                	}
                }
                return true;
            }
        });
 
        //一级列表的头
        View header = getLayoutInflater().inflate(R.layout.group_view_item, docking_listview, false);
        // The sticky header shows the dept name of whichever group is at the top.
        docking_listview.setDockingHeader(header,
                new IDockingHeaderUpdateListener() {
                    @Override
                    public void onUpdate(View header, int groupPosition, boolean isSticky) {
                        TextView userNameText = (TextView) header.findViewById(R.id.group_view_title);
                        //将头也的textview设为现在一级列表中的数据
                        userNameText.setText(deptList.get(groupPosition).getDeptName());
                    }
                });
	}

	private long DeptId = 0;
	private RadioButton backButton;
	private Button sendButton;
	/**
	 * 0 hides the scan button when scanning is enabled app-wide.
	 */
	private int doType = 0;
	private ScrollView s_one;
	private PririLio docking_listview;
	private JLPririLioAdapter EAdapter;
	private List<NewJianChaList> deptList;
	/**
	 * Becomes true after the first handled reply; while it is false, a dept-list reply attaches
	 * `EAdapter`.
	 */
	private boolean isRsh = false;

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			NewGongZuoZhiYin response = (NewGongZuoZhiYin) data
					.getSerializable("result");
			// A null result means the request failed; `alarmError` decides whether to show
			// anything.
			if (response == null) {
				int errorNum = data.getInt("errorNum");
				String message = data.getString("msg");
				alarmError(errorNum, message);
			} else {
				DeptId = response.getDeptId();
				doType = response.getDoType();
				// `isShowSaomiao` of 0 hides the button whatever `doType` is; INVISIBLE keeps its
				// space in the title bar.
				if (HappyApp.isShowSaomiao == 0) {
					sendButton.setVisibility(View.INVISIBLE);
				}else {
					if (doType == 0) {//不显示扫一扫按钮
						sendButton.setVisibility(View.INVISIBLE);
					}else {
						//显示扫一扫按钮
						sendButton.setVisibility(View.VISIBLE);
					}
				}
				
				HappyApp.manageDeptName = response.getDeptName();
				// Each label stays in the default colour while the value is wrapped in a dark font
				// tag; values go into the markup unescaped.
				deptName.setText(Html.fromHtml("项目名称："+"<font color='#111111'>"+response.getDeptName()+"</font>"));
				datePlan.setText(Html.fromHtml("检查日期："+"<font color='#111111'>"+response.getDatePlan()+"</font>"));
				gwSum.setText(Html.fromHtml("岗位数："+"<font color='#111111'>"+response.getGwSum()+"</font>"));
				jcProp.setText(Html.fromHtml("应检比例："+"<font color='#111111'>"+response.getJcProp()+"</font>"));
				jcAllSum.setText(Html.fromHtml("应检岗位数："+"<font color='#111111'>"+response.getJcAllSum()+"</font>"));
				yjcSum.setText(Html.fromHtml("已检岗位数："+"<font color='#111111'>"+response.getYjcSum()+"</font>"));
				DataId = response.getDataId();
				dateQuery = response.getDatePlan();
				
				// A non-empty dept list picks the grouped view; otherwise the flat list inside
				// `s_one` is shown.
				if(response.getDeptList() != null && response.getDeptList().size() > 0){
					s_one.setVisibility(View.GONE);
					docking_listview.setVisibility(View.VISIBLE);
					if (deptList != null) {
						deptList.clear();
					}
					if (response.getDeptList() != null && response.getDeptList().size() > 0) {
						deptList.addAll(response.getDeptList());
						if (!isRsh) {
							docking_listview.setAdapter(EAdapter);
						}
				        // Each pass expands group 0, so with one group only that group opens.
				        if (response.getDeptList().size() == 1){
				        	//自动展开
				        	for (int i = 0; i < EAdapter.getGroupCount(); i++) {
								docking_listview.expandGroup(0);
							}
				        }
						EAdapter.notifyDataSetChanged();
					}
				} else {
					s_one.setVisibility(View.VISIBLE);
					docking_listview.setVisibility(View.GONE);
					// The old rows are cleared and redrawn first, so a reply with no items leaves
					// an empty list.
					if (jianchalist != null) {
						jianchalist.clear();
						adapter.notifyDataSetChanged();
					}
					if (response.getJianchaList() != null && response.getJianchaList().size() > 0) {
						jianchalist.addAll(response.getJianchaList());
						listview.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
				}
				isRsh = true;
				//列表按钮点击跳转
				EAdapter.setoperJLDClick(new JLPririLioAdapter.operJLDClick() {
					
					@Override
					public void Details(long deptId, long jianchaId) {
						LookDetails(deptId, jianchaId);
					}

					@Override
					public void Add(long deptId, long jianchaId,String jianchaName) {
						getAdd(deptId, jianchaId, jianchaName);
					}

					@Override
					public void lookClick(View v, NewJianChaItem jianChaList) {
						look(jianChaList.getGuideName(),jianChaList.getGuideContent());
					}
				});
			}
		}

	};

	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			WSJCActivity.this.finish();
		}
	};

	private SelfOnlyDialog selfOnlyDialog;

	/**
	 * Code 3 shows the message; code 4 shows it and opens the login screen on confirm; any other
	 * code shows nothing.
	 */
	public void alarmError(int errorNum, String message) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							// 返回登录
							Intent intent = new Intent(WSJCActivity.this,
									LoginActivity.class);
							// The login screen is started on top; this screen is not finished.
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}
