package com.priledor.view.Manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.Msg;
import com.belrara.model.NewGuanlicangList;
import com.belrara.model.menuList;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.LoginActivity;
import com.priledor.view.Manage.Analysis.AnalysisActivity;
import com.priledor.view.Manage.CostProfit.CostProfitActivity;
import com.priledor.view.Manage.ServiceAnalysis.MYD.ServiceMYDActivity;
import com.priledor.view.Manage.ServiceAnalysis.Normal.NormalMainActivity;
import com.priledor.view.Manage.ServiceAnalysis.Tousu.TousuRankActivity;
import com.priledor.view.Manage.ServiceAnalysis.ZhengGai.ZGRankActivity;
import com.priledor.view.Manage.WaiQinManage.AllWorkActivity;
import com.priledor.view.Manage.WaiQinManage.ZhuGuanWorkActivity;
import com.priledor.view.Manage.XianChang.LiveMainActivity;
import com.priledor.view.WoMainActivity;
import com.priledor.view.message.MessageActivity;
import com.priledor.view.zhuguan.gongzuozhiying.MainNewActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 管理仓
 * */
public class ManagesMainActivity extends Activity implements OnClickListener{
	private LinearLayout loadImgLinear;
	private ListView4ScrollView lv_menu1;
	private ListView4ScrollView lv_menu2;
	private ListView4ScrollView lv_menu3;
	private ListView4ScrollView lv_menu4;
	private ListView4ScrollView lv_menu5;
	private ListView4ScrollView lv_menu6;
	private LinearLayout ly_1;
	private LinearLayout ly_2;
	private LinearLayout ly_3;
	private LinearLayout ly_4;
	private LinearLayout ly_5;
	private LinearLayout ly_6;
	private LinearLayout no_quanxian;
	private TextView count;
	private List<menuList> menuList1;
	private List<menuList> menuList2;
	private List<menuList> menuList3;
	private List<menuList> menuList4;
	private List<menuList> menuList5;
	private List<menuList> menuList6;
	private GmenuAdapter1 adapter1;
	private GmenuAdapter1 adapter2;
	private GmenuAdapter1 adapter3;
	private GmenuAdapter1 adapter4;
	private GmenuAdapter1 adapter5;
	private GmenuAdapter1 adapter6;
	private RadioButton backButton;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A custom title bar must be requested before setContentView, and its layout can only be
		// set with setFeatureInt after the content view exists.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_manages_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_2);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView title = (TextView) getWindow().findViewById(R.id.top_title);
		// The back button is hidden on this screen, but its listener is still attached, so showing
		// it again will close the activity.
		backButton.setVisibility(View.GONE);
		title.setText("管理仓");
		initTab();
		// initUI must run before getCountData and getData, because both use loadImgLinear, and the
		// handlers fill the lists and adapters created here.
		initUI();
		initClick();
		getCountData();
		getData();

	}
	/**
	 * Handles the unread-message count response. A non-null result updates the badge; a null
	 * result falls back to the error code and message in the same bundle.
	 */
	private Handler Chandler=new Handler(){
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			Msg data = (Msg) b.getSerializable("result");
			if (null != data) {
				// Counts of zero or below hide the badge. Counts above 99 are capped in the text,
				// so 150 shows "99+" and 5 shows "5".
				if(data.getAllCount()>0){
					count.setVisibility(View.VISIBLE);
					if(data.getAllCount()>99){
						count.setText("99+");
					}else{
						count.setText(""+data.getAllCount());
					}
				}else{
					count.setVisibility(View.GONE);
				}
			}else{
				int errorNum = b.getInt("errorNum");
				String msgInfo = b.getString("msg");
				alarmError(errorNum,msgInfo);
			}
		};
	};
	private void getCountData() {
		// Both requests on this screen share this loading view, and either response hides it, so
		// it can disappear while the other request is still pending.
		loadImgLinear.setVisibility(View.VISIBLE);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		new AsyncHttpHelper<Msg>(ManagesMainActivity.this, Chandler, "/queryMyMsg", Msg.class,
				hashMap).doGet();
	}
	/**
	 * Handles the menu response. Each of the six sections is shown only when its list from the
	 * server has at least one entry, and hidden otherwise.
	 */
	private Handler Handler=new Handler(){
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			NewGuanlicangList data = (NewGuanlicangList) b.getSerializable("result");
			if (null != data) {
				// A hasMenu value of 0 shows the no-permission view. Any other value hides it,
				// whatever the section lists contain.
				if(data.getHasMenu()==0){
					no_quanxian.setVisibility(View.VISIBLE);
				}else{
					no_quanxian.setVisibility(View.GONE);
				}
				// 固定权限
				if(data.getMenuList1().size()>0){
					ly_1.setVisibility(View.VISIBLE);
					lv_menu1.setVisibility(View.VISIBLE);
					// The list is emptied and refilled in place because its adapter was built over
					// this same instance in initUI. Replacing the field with a new list would
					// leave the adapter showing the old entries.
					if(menuList1!=null){
						menuList1.clear();
					}
					menuList1.addAll(data.getMenuList1());
					lv_menu1.setAdapter(adapter1);
					adapter1.notifyDataSetChanged();
				}else{
					// The header and its list are hidden together, so an empty section leaves no
					// blank title behind.
					ly_1.setVisibility(View.GONE);
					lv_menu1.setVisibility(View.GONE);
				}
				if(data.getMenuList2().size()>0){
					//工作台权限
					ly_2.setVisibility(View.VISIBLE);
					lv_menu2.setVisibility(View.VISIBLE);
					if(menuList2!=null){
						menuList2.clear();
					}
					menuList2.addAll(data.getMenuList2());
					lv_menu2.setAdapter(adapter2);
					adapter2.notifyDataSetChanged();
				}else{
					ly_2.setVisibility(View.GONE);
					lv_menu2.setVisibility(View.GONE);
				}
				if(data.getMenuList3().size()>0){
					//服务分析权限
					ly_3.setVisibility(View.VISIBLE);
					lv_menu3.setVisibility(View.VISIBLE);
					if(menuList3!=null){
						menuList3.clear();
					}
					menuList3.addAll(data.getMenuList3());
					lv_menu3.setAdapter(adapter3);
					adapter3.notifyDataSetChanged();
				}else{
					ly_3.setVisibility(View.GONE);
					lv_menu3.setVisibility(View.GONE);
				}
				if(data.getMenuList4().size()>0){
					//数据统计
					ly_4.setVisibility(View.VISIBLE);
					lv_menu4.setVisibility(View.VISIBLE);
					if(menuList4!=null){
						menuList4.clear();
					}
					menuList4.addAll(data.getMenuList4());
					lv_menu4.setAdapter(adapter4);
					adapter4.notifyDataSetChanged();
				}else{
					ly_4.setVisibility(View.GONE);
					lv_menu4.setVisibility(View.GONE);
				}
				if(data.getMenuList5().size()>0){
					ly_5.setVisibility(View.VISIBLE);
					lv_menu5.setVisibility(View.VISIBLE);
					if(menuList5!=null){
						menuList5.clear();
					}
					menuList5.addAll(data.getMenuList5());
					lv_menu5.setAdapter(adapter5);
					adapter5.notifyDataSetChanged();
				}else{
					ly_5.setVisibility(View.GONE);
					lv_menu5.setVisibility(View.GONE);
				}
				if(data.getMenuList6().size()>0){
					ly_6.setVisibility(View.VISIBLE);
					lv_menu6.setVisibility(View.VISIBLE);
					if(menuList6!=null){
						menuList6.clear();
					}
					menuList6.addAll(data.getMenuList6());
					lv_menu6.setAdapter(adapter6);
					adapter6.notifyDataSetChanged();
				}else{
					ly_6.setVisibility(View.GONE);
					lv_menu6.setVisibility(View.GONE);
				}
			}else{
				int errorNum = b.getInt("errorNum");
				String msgInfo = b.getString("msg");
				alarmError(errorNum,msgInfo);
			}
		};
	};
	private OnClickListener backPage = new OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			finish();
		}
	};
	/**
	 * Only codes 3 and 4 produce a dialog. Any other code ends without showing anything.
	 */
	public void alarmError(int errorNum, String msgInfo) {
		if (errorNum == 3) {
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(ManagesMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msgInfo);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			// For code 4, closing the dialog also opens LoginActivity, on top of this activity,
			// which stays in the back stack.
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(ManagesMainActivity.this);
			selfOnlyDialog.setMessage(msgInfo);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(ManagesMainActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

	/**
	 * The request sends no parameters. The result comes back on the main thread through the
	 * handler field named Handler.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		HashMap<String, String> hashMap = new HashMap<String, String>();
		new AsyncHttpHelper<NewGuanlicangList>(ManagesMainActivity.this, Handler, "/guanlicang", NewGuanlicangList.class,
				hashMap).doGet();
	}

	/**
	 * Taps are dispatched by each item's dataId, not by its position, so the server can reorder
	 * items freely. An id with no matching branch does nothing. An isOpen of 0 shows the item's
	 * hint as a toast instead of opening the screen.
	 */
	private void initClick() {
		lv_menu1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(menuList1.get(position).getDataId()==37l){
					if(menuList1.get(position).getIsOpen() == 0){
						Toast.makeText(ManagesMainActivity.this, menuList1.get(position).getHint(), Toast.LENGTH_SHORT).show();
					}else{
						Intent intent = new Intent(ManagesMainActivity.this, LiveMainActivity.class);
						startActivity(intent);
					}
				}
			}
		});
		lv_menu2.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(menuList2.get(position).getDataId()==38l){
					if(menuList2.get(position).getIsOpen() == 0){
						Toast.makeText(ManagesMainActivity.this, menuList2.get(position).getHint(), Toast.LENGTH_SHORT).show();
					}else{
						Intent intent = new Intent(ManagesMainActivity.this, ZhuGuanWorkActivity.class);
						startActivity(intent);
					}
				}else if(menuList2.get(position).getDataId()==39l){
					if(menuList2.get(position).getIsOpen() == 0){
						Toast.makeText(ManagesMainActivity.this, menuList2.get(position).getHint(), Toast.LENGTH_SHORT).show();
					}else{
						// AllWorkActivity serves both ids 39 and 40, which differ only in the
						// "type" extra passed here: 1 for 39 and 2 for 40.
						Intent intent = new Intent(ManagesMainActivity.this, AllWorkActivity.class);
						intent.putExtra("type", 1);
						startActivity(intent);
					}
				}else if(menuList2.get(position).getDataId()==40l){
					if(menuList2.get(position).getIsOpen() == 0){
						Toast.makeText(ManagesMainActivity.this, menuList2.get(position).getHint(), Toast.LENGTH_SHORT).show();
					}else{
						Intent intent = new Intent(ManagesMainActivity.this, AllWorkActivity.class);
						intent.putExtra("type", 2);
						startActivity(intent);
					}
				}
			}
		});
		lv_menu3.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(menuList3.get(position).getDataId()==41l){
					if(menuList3.get(position).getIsOpen() == 0){
						Toast.makeText(ManagesMainActivity.this, menuList3.get(position).getHint(), Toast.LENGTH_SHORT).show();
					}else{
						Intent intent = new Intent(ManagesMainActivity.this, ServiceMYDActivity.class);
						startActivity(intent);
					}
				}else if(menuList3.get(position).getDataId()==42l){
					if(menuList3.get(position).getIsOpen() == 0){
						Toast.makeText(ManagesMainActivity.this, menuList3.get(position).getHint(), Toast.LENGTH_SHORT).show();
					}else{
						Intent intent = new Intent(ManagesMainActivity.this, TousuRankActivity.class);
						startActivity(intent);
					}
				}else if(menuList3.get(position).getDataId()==43l){
					if(menuList3.get(position).getIsOpen() == 0){
						Toast.makeText(ManagesMainActivity.this, menuList3.get(position).getHint(), Toast.LENGTH_SHORT).show();
					}else{
						Intent intent = new Intent(ManagesMainActivity.this, ZGRankActivity.class);
						intent.putExtra("type", 2);
						startActivity(intent);
					}
				}else if(menuList3.get(position).getDataId()==44l){
					if(menuList3.get(position).getIsOpen() == 0){
						Toast.makeText(ManagesMainActivity.this, menuList3.get(position).getHint(), Toast.LENGTH_SHORT).show();
					}else{
						Intent intent = new Intent(ManagesMainActivity.this, NormalMainActivity.class);
						startActivity(intent);
					}
				}
			}
		});
		lv_menu4.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(menuList4.get(position).getDataId()==45l){
					if(menuList4.get(position).getIsOpen() == 0){
						Toast.makeText(ManagesMainActivity.this, menuList4.get(position).getHint(), Toast.LENGTH_SHORT).show();
					}else{
						Intent intent = new Intent(ManagesMainActivity.this, AnalysisActivity.class);
						startActivity(intent);
					}
				}
			}
		});
		lv_menu5.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(menuList5.get(position).getDataId()==52l){
					if(menuList5.get(position).getIsOpen() == 0){
						Toast.makeText(ManagesMainActivity.this, menuList5.get(position).getHint(), Toast.LENGTH_SHORT).show();
					}else{
						Intent intent = new Intent(ManagesMainActivity.this, CostProfitActivity.class);
						startActivity(intent);
					}
				}
			}
		});
	}
	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		//固定权限
		ly_1 = (LinearLayout) findViewById(R.id.ly_1);
		//工作台权限
		ly_2 = (LinearLayout) findViewById(R.id.ly_2);
		//服务分析权限
		ly_3 = (LinearLayout) findViewById(R.id.ly_3);
		//数据统计
		ly_4 = (LinearLayout) findViewById(R.id.ly_4);
		ly_5 = (LinearLayout) findViewById(R.id.ly_5);
		ly_6 = (LinearLayout) findViewById(R.id.ly_6);
		lv_menu1 = (ListView4ScrollView) findViewById(R.id.lv_menu1);
		lv_menu2 = (ListView4ScrollView) findViewById(R.id.lv_menu2);
		lv_menu3 = (ListView4ScrollView) findViewById(R.id.lv_menu3);
		lv_menu4 = (ListView4ScrollView) findViewById(R.id.lv_menu4);
		lv_menu5 = (ListView4ScrollView) findViewById(R.id.lv_menu5);
		lv_menu6 = (ListView4ScrollView) findViewById(R.id.lv_menu6);
		
		// Each adapter keeps a reference to its list, and the handler only clears and refills
		// these lists, so the pairing set up here lasts for the life of the activity.
		menuList1 = new ArrayList<menuList>();
		adapter1 = new GmenuAdapter1(this, menuList1);
		
		menuList2 = new ArrayList<menuList>();
		adapter2 = new GmenuAdapter1(this, menuList2);
		
		menuList3 = new ArrayList<menuList>();
		adapter3 = new GmenuAdapter1(this, menuList3);
		
		menuList4 = new ArrayList<menuList>();
		adapter4 = new GmenuAdapter1(this, menuList4);
		
		menuList5 = new ArrayList<menuList>();
		adapter5 = new GmenuAdapter1(this, menuList5);
		
		menuList6 = new ArrayList<menuList>();
		adapter6 = new GmenuAdapter1(this, menuList6);
		
		no_quanxian = (LinearLayout) findViewById(R.id.no_quanxian);
	}

	private void initTab() {
		LinearLayout gongzuotaiLinear = (LinearLayout) findViewById(R.id.gongzuotaiLinear);
		count = (TextView) findViewById(R.id.count);
		LinearLayout woguanliLinear = (LinearLayout) findViewById(R.id.woguanliLinear);
		LinearLayout woLinear = (LinearLayout) findViewById(R.id.woLinear);
		// 未读消息角标：打开消息
		count.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ManagesMainActivity.this, MessageActivity.class));
			}
		});
		
		gongzuotaiLinear.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ManagesMainActivity.this, MainNewActivity.class);
				startActivity(intent);
			}
			
		});
		woguanliLinear.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ManagesMainActivity.this, GongzuotaiMainActivity.class);
				startActivity(intent);
			}
			
		});
		woLinear.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ManagesMainActivity.this, WoMainActivity.class);
				// The flag is passed as the String "2", not as an int, so the receiving screen has
				// to read it with getStringExtra.
				intent.putExtra("isFlag", "2");
				startActivity(intent);
			}
			
		});
	}

	
	@Override  
    protected void onResume() {
        super.onResume();
    }
	@Override
	public void onClick(View v) {
	}
}
