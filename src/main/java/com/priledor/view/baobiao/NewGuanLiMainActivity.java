/*
 * Shows a four-panel report screen in which the top buttons choose the visible panel; three panels
 * are filled from server requests and the fourth only changes visibility. Each request method
 * builds a parameter map from this activity's state fields and hands it to AsyncHttpHelper
 * together with a Handler. That Handler unpacks a RankList, or a Msg for the unread badge, from
 * the message Bundle. It then clears and refills the list objects that were given to the adapters
 * at construction, refreshes them, and for the PZType 2 view rebuilds four pie charts. To step
 * between periods, the code stores the dateQuery each response returns and sends it back with
 * changeType -1 or 1. The static HappyApp.islookType is written by the ranking buttons and read by
 * list item clicks, and a double back press within two seconds clears auto-login and returns to
 * the login screen.
 */
package com.priledor.view.baobiao;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.IndexInfo;
import com.belrara.model.Msg;
import com.belrara.model.PropItem;
import com.belrara.model.RankItem;
import com.belrara.model.RankList;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.Legend.LegendPosition;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.jieguanyi.R;
import com.priledor.view.GongzuotaiMainActivity;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.priledor.view.WoMainActivity;
import com.priledor.view.message.MessageActivity;
import com.priledor.view.zhuguan.gongzuozhiying.MainNewActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.DatabaseHelper;
import com.rentarex.supports.DbHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: NewGuanLiMainActivity
 * @Description: 主管报表
 *
 */
public class NewGuanLiMainActivity extends Activity implements OnClickListener{
	// 选图片、底部判断tab变量
	private Drawable bottomDrawable;
	/**
	 * bottomDrawable marks whichever of pztj_btn_gs and pztj_btn_my is selected, and bDrawable
	 * marks the other. Both get bounds in onCreate because setCompoundDrawables draws with
	 * whatever bounds the drawable already has.
	 */
	private Drawable bDrawable;

	/**
	 * Loading overlay: each request method makes it visible before sending, and each RankList
	 * handler hides it as its first step, on error as well as on success. Chandler does not touch
	 * it.
	 */
	private LinearLayout loadImgLinear;

	/**
	 * Container for the PZType 2 view, which holds the four pie charts and their lists. It is
	 * shown only while pztj_btn_my is selected, and pztj_ly_btn and pztj_ly_gs_list are hidden in
	 * its place.
	 */
	private LinearLayout my_ly;
	private TextView pztj_btn_my;
	private TextView baobiao_btn_pztj;
	private TextView baobiao_btn_zytj;
	private TextView baobiao_btn_ygfz;
	private TextView baobiao_btn_cwtj;

	private LinearLayout baobiao_ly_pztj;
	private TextView pztj_btn_gs;
	private TextView pztj_btn_up;
	private TextView pztj_tv_time;
	private TextView pztj_btn_down;
	private LinearLayout pztj_ly_btn;
	private TextView pztj_ly_btn_gs;
	private TextView pztj_ly_btn_qy;
	private LinearLayout pztj_ly_gs_list;
	private TextView pztj_gs_list_name;
	private LinearLayout pztj_gs_list_zgd;
	private LinearLayout pztj_gs_list_ljjf;
	private ImageView pztj_gs_list_zgd_img;
	private ImageView pztj_gs_list_ljjf_img;
	/**
	 * Ranking list of the first panel; its rows match ranklist by position, which the item click
	 * handler relies on.
	 */
	private ListView4ScrollView pztj_gs_listview;
	private PZTJRankAdapter pztjRankAdapter;

	private PieChart pieChart1;
	private ListView4ScrollView lScrollView1;
	private PieChart pieChart2;
	private ListView4ScrollView lScrollView2;
	private PieChart pieChart3;
	private ListView4ScrollView lScrollView3;
	private PieChart pieChart4;
	private ListView4ScrollView lScrollView4;

	private LinearLayout baobiao_ly_zytj;
	private TextView zytj_btn_up;
	private TextView zytj_tv_time;
	private TextView zytj_btn_down;
	private TextView zytj_ly_btn_gs;
	private TextView zytj_ly_btn_qy;
	private TextView zytj_gs_list_name;
	private LinearLayout zytj_gs_list_prop;
	private ImageView zytj_gs_list_prop_img;
	private ListView4ScrollView zytj_gs_listview;
	private ZYTJRankAdapter zytjRankAdapter;

	private LinearLayout baobiao_ly_ygfx;
	private ListView4ScrollView ygfx_postCategoryList;
	private ListView4ScrollView ygfx_ageList;
	private TextView myAvgAge;
	private TextView companyAvgAge;
	private TextView ygfx_btn_up;
	private TextView ygfx_tv_time;
	private TextView ygfx_btn_down;
	private ListView4ScrollView ygfx_lizhiList;
	private YGFXAdapter ageAdapter;

	private LinearLayout baobiao_ly_cwtj;
	
	private TextView count;

	/**
	 * Last period key returned by the server for the first panel. getData and getMyData both send
	 * it and both of their handlers overwrite it. Every tab and sub-tab switch resets it to empty
	 * before requesting.
	 */
	private String dateQuery = "";
	/**
	 * Period step sent with dateQuery: 0 on every reset and sort change, -1 from pztj_btn_up and 1
	 * from pztj_btn_down. It is not cleared after a step, so a second tap on the same arrow sends
	 * the same value again with the newer dateQuery.
	 */
	private int changeType = 0;

	/**
	 * Either 1 or 2, set together with HappyApp.islookType by pztj_ly_btn_gs (1) and
	 * pztj_ly_btn_qy (2); only getData sends it.
	 */
	private int lookType = 1;
	/**
	 * sortType (1 or 2) and type (1 or 2) record which ranking column header is active and its
	 * direction. The pztj_gs_list_zgd and pztj_gs_list_ljjf cases in onClick show how taps move
	 * between the four combinations.
	 */
	private int sortType = 1;
	/**
	 * Starts at 2, so the request made from onCreate sends type 2, sortType 1, lookType 1,
	 * changeType 0 and an empty dateQuery.
	 */
	private int type = 2;

	/**
	 * Chooses which request the up and down arrows repeat: 1 calls getData for the ranking, and 2
	 * calls getMyData for the pie charts.
	 */
	private int PZType = 1;

	/**
	 * getPieData1 to getPieData4 index into these fields, so the refill in Myhandler has to happen
	 * before those methods are called.
	 */
	private List<PropItem> propList1 = null;
	private List<PropItem> propList2 = null;
	private List<PropItem> propList3 = null;
	private List<PropItem> propList4 = null;

	private PieChartAdapter1 pAdapter1;
	private PieChartAdapter2 pAdapter2;
	private PieChartAdapter3 pAdapter3;
	private PieChartAdapter4 pAdapter4;

	/**
	 * Period key and step for the second panel. They are handled like dateQuery and changeType,
	 * but only getZYData sends them and only Zyhandler updates them.
	 */
	private String ZydateQuery = "";
	private int ZychangeType = 0;

	/**
	 * ZylookType mirrors lookType for the second panel, and ZysortType flips between 1 and 2 on
	 * each tap of zytj_gs_list_prop.
	 */
	private int ZylookType = 1;
	private int ZysortType = 1;

	/**
	 * Rows shown in zytj_gs_listview; the item click reads from it by position.
	 */
	private List<RankItem> ZYranklist = null;

	/**
	 * Yghandler refills postCategoryList and ageList, and Lzhandler refills lizhiList. All three
	 * are created in initUI, before any request can answer.
	 */
	private List<RankItem> postCategoryList = null;
	private List<RankItem> ageList = null;
	private List<RankItem> lizhiList = null;
	
	/**
	 * Holds the dialog built by alarmError; its yes listener reaches the dialog through this field
	 * to dismiss it.
	 */
	private SelfOnlyDialog selfOnlyDialog;

	/**
	 * Period key for the lizhi list only. getYGData sends no parameters; only getYGData1 sends
	 * this value, together with YGchangeType.
	 */
	private String YGdateQuery = "";
	private int YGchangeType = 0;
	
	private YGFXGangWeiAdapter postCategoryAdapter;
	private YGFXAdapter lizhiAdapter;

	/**
	 * mPieData1 to mPieData4 keep the last PieData built for each chart. Myhandler replaces them
	 * on each response, but only for the lists that response carries.
	 */
	private PieData mPieData1;

	private PieData mPieData2;

	private PieData mPieData3;

	private PieData mPieData4;
	
	/**
	 * Rows for pztj_gs_listview, refilled by handler; the item click passes the row at the tapped
	 * position to PzRankDetailActivity.
	 */
	private List<RankItem> ranklist = null;
	/**
	 * Receives the unread-message count for the badge. This Handler and the others here use the
	 * no-argument constructor during field initialisation. They therefore bind to the thread that
	 * constructs the activity and run handleMessage there, where views may be changed.
	 */
	private Handler Chandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			Bundle data = msg.getData();
			// 获取后台返回的msg对象
			Msg retMsg = (Msg) data.getSerializable("result");
			if (retMsg != null) {
				// Badge rule: hidden for a count of 0 or below, the number itself for 1 to 99, and
				// the text 99+ above that. For example, 5 shows 5 and 150 shows 99+.
				if(retMsg.getAllCount() > 0){
					count.setVisibility(View.VISIBLE);
					if(retMsg.getAllCount() > 99){
						count.setText("99+");
					}else{
						count.setText(retMsg.getAllCount()+"");
					}
				}else{
					count.setVisibility(View.GONE);
				}
			} else {
				// If there is no Msg under result, the request failed; errorNum and msg from the
				// same Bundle decide whether alarmError shows a dialog.
				int errorNum = data.getInt("errorNum");
				String msgs = data.getString("msg");
				alarmError(errorNum, msgs);
			}
		}
	};

	/**
	 * First step of the third panel: fills the two average ages and two lists from
	 * /zhuguanYgZpFenxi, then calls getYGData1. The lizhi list is therefore requested only after
	 * this response succeeds.
	 */
	private Handler Yghandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Hidden here, but the getYGData1 call at the end shows it again until Lzhandler
			// answers.
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			// 获取后台返回的msg对象
			RankList rankList = (RankList) data.getSerializable("result");

			// On failure the chain stops here, so the lizhi list is not requested either.
			if (rankList == null) {
				int errorNum = data.getInt("errorNum");
				String msgs = data.getString("msg");
				alarmError(errorNum, msgs);
				return;
			}
			myAvgAge.setText(rankList.getMyAvgAge());
			companyAvgAge.setText(rankList.getCompanyAvgAge());

			// Cleared first so that a response without this list leaves it empty instead of
			// keeping the previous rows; the list view is hidden in that case.
			if (postCategoryList != null) {
				postCategoryList.clear();
			}

			if (rankList.getPostCategoryList() != null) {
				ygfx_postCategoryList.setVisibility(View.VISIBLE);
				postCategoryList.addAll(rankList.getPostCategoryList());

				// The adapter is attached on each response rather than once in initUI, and
				// notifyDataSetChanged then redraws with the refilled rows.
				ygfx_postCategoryList.setAdapter(postCategoryAdapter);

				postCategoryAdapter.notifyDataSetChanged();
			} else {
				ygfx_postCategoryList.setVisibility(View.GONE);
			}

			if (ageList != null) {
				ageList.clear();
			}

			if (rankList.getAgeList() != null) {
				ygfx_ageList.setVisibility(View.VISIBLE);
				ageList.addAll(rankList.getAgeList());

				ygfx_ageList.setAdapter(ageAdapter);

				ageAdapter.notifyDataSetChanged();
			} else {
				ygfx_ageList.setVisibility(View.GONE);
			}

			// Second request of the chain. It sends YGdateQuery and YGchangeType, which the
			// third-panel tab resets to empty and 0 before calling getYGData.
			getYGData1();
		}

	};

	/**
	 * Second step of the third panel, and the only handler for its up and down arrows: sets the
	 * period label, stores the period key and refills lizhiList.
	 */
	private Handler Lzhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			// 获取后台返回的msg对象
			RankList rankList = (RankList) data.getSerializable("result");

			if (rankList == null) {
				int errorNum = data.getInt("errorNum");
				String msgs = data.getString("msg");
				alarmError(errorNum, msgs);
				return;
			}

			if (lizhiList != null) {
				lizhiList.clear();
			}

			ygfx_tv_time.setText(rankList.getDateShow());
			// Stored so that the next ygfx_btn_up or ygfx_btn_down tap sends the period just
			// shown, together with -1 or 1.
			YGdateQuery = rankList.getDateQuery();

			if (rankList.getRankList() != null) {
				ygfx_lizhiList.setVisibility(View.VISIBLE);
				lizhiList.addAll(rankList.getRankList());

				ygfx_lizhiList.setAdapter(lizhiAdapter);

				lizhiAdapter.notifyDataSetChanged();
			} else {
				ygfx_lizhiList.setVisibility(View.GONE);
			}
		}

	};

	/**
	 * Handles /zhuguanZyRankQry for the second panel the same way handler works for the first:
	 * sets the period label, stores ZydateQuery and refills ZYranklist.
	 */
	private Handler Zyhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			// 获取后台返回的msg对象
			RankList rankList = (RankList) data.getSerializable("result");

			if (rankList == null) {
				int errorNum = data.getInt("errorNum");
				String msgs = data.getString("msg");
				alarmError(errorNum, msgs);
				return;
			}

			if (ZYranklist != null) {
				ZYranklist.clear();
			}
			zytj_tv_time.setText(rankList.getDateShow());
			ZydateQuery = rankList.getDateQuery();

			if (rankList.getRankList() != null) {
				zytj_gs_listview.setVisibility(View.VISIBLE);
				// ZYranklist was cleared above, so after this it holds exactly the rows of this
				// response, matching the positions the item click uses.
				ZYranklist.addAll(rankList.getRankList());

				zytj_gs_listview.setAdapter(zytjRankAdapter);

				zytjRankAdapter.notifyDataSetChanged();
			} else {
				zytj_gs_listview.setVisibility(View.GONE);
			}
		}

	};

	/**
	 * Handles /zhuguanPzTongji for PZType 2. All four sections follow the same steps: clear the
	 * list, and if the response carries it, show chart and list, refill, refresh the adapter and
	 * rebuild the chart. Otherwise both the chart and the list are hidden.
	 */
	private Handler Myhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			// 获取后台返回的msg对象
			RankList rankList = (RankList) data.getSerializable("result");

			if (rankList == null) {
				int errorNum = data.getInt("errorNum");
				String msgs = data.getString("msg");

				alarmError(errorNum, msgs);
				return;
			}

			// Shares dateQuery with handler, so the arrows in the PZType 2 view send the period
			// this response reports.
			dateQuery = rankList.getDateQuery();

			// *******************************************************
			pztj_tv_time.setText(rankList.getDateShow());

			if (propList1 != null) {
				propList1.clear();
			}

			if (rankList.getPropList1() != null) {
				pieChart1.setVisibility(View.VISIBLE);
				lScrollView1.setVisibility(View.VISIBLE);
				// The refill must come before getPieData1, which indexes propList1; the size
				// passed to it equals propList1's size after this addAll.
				propList1.addAll(rankList.getPropList1());

				lScrollView1.setAdapter(pAdapter1);

				pAdapter1.notifyDataSetChanged();

				
				mPieData1 = getPieData1(rankList.getPropList1().size(), 100);
				showChart1(pieChart1, mPieData1);
				
			} else {
				pieChart1.setVisibility(View.GONE);
				lScrollView1.setVisibility(View.GONE);
			}

			// *******************************************************
			if (propList2 != null) {
				propList2.clear();
			}

			if (rankList.getPropList2() != null) {
				pieChart2.setVisibility(View.VISIBLE);
				lScrollView2.setVisibility(View.VISIBLE);
				propList2.addAll(rankList.getPropList2());

				lScrollView2.setAdapter(pAdapter2);

				pAdapter2.notifyDataSetChanged();

				// Unlike the first and third charts, getPieData2 turns every item into a slice,
				// starting at index 0.
				mPieData2 = getPieData2(rankList.getPropList2().size(), 100);
				showChart2(pieChart2, mPieData2);
				
			} else {
				pieChart2.setVisibility(View.GONE);
				lScrollView2.setVisibility(View.GONE);
			}
			// *******************************************************
			if (propList3 != null) {
				propList3.clear();
			}

			if (rankList.getPropList3() != null) {
				pieChart3.setVisibility(View.VISIBLE);
				lScrollView3.setVisibility(View.VISIBLE);
				propList3.addAll(rankList.getPropList3());

				lScrollView3.setAdapter(pAdapter3);

				pAdapter3.notifyDataSetChanged();
				
				
				mPieData3 = getPieData3(rankList.getPropList3().size(), 100);
				showChart3(pieChart3, mPieData3);
			} else {
				pieChart3.setVisibility(View.GONE);
				lScrollView3.setVisibility(View.GONE);
			}

			// *******************************************************
			if (propList4 != null) {
				propList4.clear();
			}

			if (rankList.getPropList4() != null) {
				pieChart4.setVisibility(View.VISIBLE);
				lScrollView4.setVisibility(View.VISIBLE);
				propList4.addAll(rankList.getPropList4());

				lScrollView4.setAdapter(pAdapter4);

				pAdapter4.notifyDataSetChanged();
				
				mPieData4 = getPieData4(rankList.getPropList4().size(), 100);
				showChart4(pieChart4, mPieData4);
				
			} else {
				pieChart4.setVisibility(View.GONE);
				lScrollView4.setVisibility(View.GONE);
			}

		}

	};

	/**
	 * Handles /zhuguanPzRankQry for the PZType 1 ranking. It hides the overlay and reports
	 * failures through alarmError; otherwise it updates the period label, dateQuery and ranklist.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			// 获取后台返回的msg对象
			RankList rankList = (RankList) data.getSerializable("result");

			if (rankList == null) {
				int errorNum = data.getInt("errorNum");
				String msgs = data.getString("msg");
				alarmError(errorNum, msgs);
				return;
			}

			if (ranklist != null) {
				ranklist.clear();
			}

			pztj_tv_time.setText(rankList.getDateShow());
			// Stored so that later arrow and sort taps, which leave dateQuery unchanged, send the
			// period now shown.
			dateQuery = rankList.getDateQuery();

			if (rankList.getRankList() != null) {
				pztj_gs_listview.setVisibility(View.VISIBLE);
				ranklist.addAll(rankList.getRankList());

				pztj_gs_listview.setAdapter(pztjRankAdapter);

				pztjRankAdapter.notifyDataSetChanged();
			} else {
				pztj_gs_listview.setVisibility(View.GONE);
			}

		}

	};

	

	/**
	 * Builds the screen and starts the two requests every launch makes: the unread count and the
	 * default ranking of the first panel.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// 自定义标题
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		// requestWindowFeature must be called before setContentView, which otherwise throws. The
		// custom title layout is then installed after setContentView.
		setContentView(R.layout.activity_main_baobiao);

		// 自定义标题
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);

		// The title views live in the custom title layout, so they are looked up through the
		// window.
		RadioButton back = (RadioButton) getWindow().findViewById(R.id.back);
		TextView top_title = (TextView) getWindow().findViewById(R.id.top_title);

		back.setVisibility(View.GONE);
		top_title.setText(R.string.woguanli);

		// 选图片、底部判断tab变量
		bottomDrawable = getResources().getDrawable(R.drawable.heng);
		// 这一步必须要做,否则不会显示.
		bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(),
				bottomDrawable.getMinimumHeight());
		
		bDrawable = getResources().getDrawable(R.drawable.heng_gray);
		// 这一步必须要做,否则不会显示.
		bDrawable.setBounds(0, 0, bDrawable.getMinimumWidth(),
				bDrawable.getMinimumHeight());

		// Order matters: initUI assigns the views and lists that initListener and the handlers
		// use, so it must run before initListener and before any request can answer. getData also
		// needs loadImgLinear, which initUI assigns.
		initTab();

		initUI();
		
		initListener();
		
		getCountData();// 获取未读消息
		
		getData();
		
		
		

	}
	
	/**
	 * Sends an empty parameter map to /queryMyMsg; the Msg answer arrives in Chandler, which
	 * updates the badge.
	 */
	private void getCountData() {

		Map<String, Object> data = new HashMap<String, Object>();

		AsyncHttpHelper<Msg> asyncHttp = new AsyncHttpHelper<Msg>(
				this, Chandler, "/queryMyMsg", Msg.class, data);
		asyncHttp.doGet();
	}

	private void initListener() {
		// Opens the detail screen only while HappyApp.islookType is 2, which only the region
		// buttons set; with 1, taps do nothing. The second panel also writes this static, so
		// whichever button was pressed last on either panel decides.
		pztj_gs_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				if(HappyApp.islookType == 2){
					Intent intent = new Intent(NewGuanLiMainActivity.this,PzRankDetailActivity.class);
					// The RankItem at the tapped position goes in as a Serializable extra, which
					// requires RankItem to implement Serializable. The current dateQuery is added
					// as a string.
					intent.putExtra("ranklist", (Serializable)ranklist.get(position));
					intent.putExtra("dateQuery", dateQuery+"");
					startActivity(intent);
				}
			}
		});

		// Same rule for the second panel, passing the ZYranklist row and ZydateQuery.
		zytj_gs_listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if(HappyApp.islookType == 2){
					Intent intent = new Intent(NewGuanLiMainActivity.this,ZyRankDetailActivity.class);
					intent.putExtra("ranklist", (Serializable)ZYranklist.get(position));
					intent.putExtra("dateQuery", ZydateQuery+"");
					startActivity(intent);
				}
			}
		});

	}

	/**
	 * Ranking request of the first panel; all five state fields are sent as strings. For example,
	 * the first call from onCreate sends an empty dateQuery, changeType 0, lookType 1, sortType 1
	 * and type 2. The answer goes to handler.
	 */
	private void getData() {

		loadImgLinear.setVisibility(View.VISIBLE);

		Map<String, Object> data = new HashMap<String, Object>();

		data.put("dateQuery", dateQuery + "");
		data.put("changeType", changeType + "");
		data.put("lookType", lookType + "");
		data.put("sortType", sortType + "");
		data.put("type", type + "");

		AsyncHttpHelper<RankList> asyncHttp = new AsyncHttpHelper<RankList>(
				this, handler, "/zhuguanPzRankQry", RankList.class, data);
		asyncHttp.doGet();
	}

	/**
	 * PZType 2 request: only the period key and step are sent, and the answer goes to Myhandler,
	 * which fills the four pie charts.
	 */
	private void getMyData() {

		loadImgLinear.setVisibility(View.VISIBLE);

		Map<String, Object> data = new HashMap<String, Object>();

		data.put("dateQuery", dateQuery + "");
		data.put("changeType", changeType + "");

		AsyncHttpHelper<RankList> asyncHttp = new AsyncHttpHelper<RankList>(
				this, Myhandler, "/zhuguanPzTongji", RankList.class, data);
		asyncHttp.doGet();
	}

	// 请求服务器确定加载注意力数据
	private void getZYData() {

		// Sends the second panel's own state fields, never the first panel's, and the answer
		// arrives in Zyhandler.
		loadImgLinear.setVisibility(View.VISIBLE);

		Map<String, Object> data = new HashMap<String, Object>();

		data.put("dateQuery", ZydateQuery + "");
		data.put("changeType", ZychangeType + "");
		data.put("lookType", ZylookType + "");
		data.put("sortType", ZysortType + "");

		AsyncHttpHelper<RankList> asyncHttp = new AsyncHttpHelper<RankList>(
				this, Zyhandler, "/zhuguanZyRankQry", RankList.class, data);
		asyncHttp.doGet();
	}

	// 请求服务器确定加载员工分析数据
	private void getYGData() {

		// Sends an empty map. Only the third-panel tab button calls this method; the arrows do
		// not.
		loadImgLinear.setVisibility(View.VISIBLE);

		Map<String, Object> data = new HashMap<String, Object>();

		AsyncHttpHelper<RankList> asyncHttp = new AsyncHttpHelper<RankList>(
				this, Yghandler, "/zhuguanYgZpFenxi", RankList.class, data);
		asyncHttp.doGet();
	}

	// 请求服务器确定加载员工分析数据
	private void getYGData1() {

		// Called from Yghandler after each successful first step, and directly by the third
		// panel's arrows. Stepping periods therefore changes only the lizhi list.
		loadImgLinear.setVisibility(View.VISIBLE);

		Map<String, Object> data = new HashMap<String, Object>();

		data.put("dateQuery", YGdateQuery + "");
		data.put("changeType", YGchangeType + "");

		AsyncHttpHelper<RankList> asyncHttp = new AsyncHttpHelper<RankList>(
				this, Lzhandler, "/zhuguanYgLzFenxi", RankList.class, data);
		asyncHttp.doGet();
	}

	/**
	 * Looks up every view and registers this activity as the click listener for the tab, sub-tab,
	 * arrow and sort views. It also creates each list together with the adapter built on it. The
	 * list views get their adapters later, when the handlers call setAdapter on data arrival.
	 */
	private void initUI() {

		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		
		count = (TextView) findViewById(R.id.count);
		
		/***********************************************************/
		baobiao_btn_pztj = (TextView) findViewById(R.id.baobiao_btn_pztj);
		baobiao_btn_pztj.setOnClickListener(this);
		baobiao_btn_zytj = (TextView) findViewById(R.id.baobiao_btn_zytj);
		baobiao_btn_zytj.setOnClickListener(this);
		baobiao_btn_ygfz = (TextView) findViewById(R.id.baobiao_btn_ygfz);
		baobiao_btn_ygfz.setOnClickListener(this);
		baobiao_btn_cwtj = (TextView) findViewById(R.id.baobiao_btn_cwtj);
		baobiao_btn_cwtj.setOnClickListener(this);
		
		/************************************项目统计********************************/
		baobiao_ly_pztj = (LinearLayout) findViewById(R.id.baobiao_ly_pztj);
		pztj_btn_gs = (TextView) findViewById(R.id.pztj_btn_gs);
		pztj_btn_gs.setOnClickListener(this);
		pztj_btn_my = (TextView) findViewById(R.id.pztj_btn_my);
		pztj_btn_my.setOnClickListener(this);
		pztj_btn_up = (TextView) findViewById(R.id.pztj_btn_up);
		pztj_btn_up.setOnClickListener(this);
		pztj_tv_time = (TextView) findViewById(R.id.pztj_tv_time);
		pztj_btn_down = (TextView) findViewById(R.id.pztj_btn_down);
		pztj_btn_down.setOnClickListener(this);
		pztj_ly_btn = (LinearLayout) findViewById(R.id.pztj_ly_btn);
		pztj_ly_btn_gs = (TextView) findViewById(R.id.pztj_ly_btn_gs);
		pztj_ly_btn_gs.setOnClickListener(this);
		pztj_ly_btn_qy = (TextView) findViewById(R.id.pztj_ly_btn_qy);
		pztj_ly_btn_qy.setOnClickListener(this);
		pztj_ly_gs_list = (LinearLayout) findViewById(R.id.pztj_ly_gs_list);
		pztj_gs_list_name = (TextView) findViewById(R.id.pztj_gs_list_name);
		pztj_gs_list_zgd = (LinearLayout) findViewById(R.id.pztj_gs_list_zgd);
		pztj_gs_list_zgd.setOnClickListener(this);
		pztj_gs_list_ljjf = (LinearLayout) findViewById(R.id.pztj_gs_list_ljjf);
		pztj_gs_list_ljjf.setOnClickListener(this);
		pztj_gs_list_zgd_img = (ImageView) findViewById(R.id.pztj_gs_list_zgd_img);
		pztj_gs_list_ljjf_img = (ImageView) findViewById(R.id.pztj_gs_list_ljjf_img);

		
		pztj_gs_listview = (ListView4ScrollView) findViewById(R.id.pztj_gs_listview);
		
		my_ly = (LinearLayout) findViewById(R.id.my_ly);

		// 颜色比例饼图
		pieChart1 = (PieChart) findViewById(R.id.pieChart1);
		lScrollView1 = (ListView4ScrollView) findViewById(R.id.pirChart_lv1);
		pieChart2 = (PieChart) findViewById(R.id.pieChart2);
		lScrollView2 = (ListView4ScrollView) findViewById(R.id.pirChart_lv2);
		pieChart3 = (PieChart) findViewById(R.id.pieChart3);
		lScrollView3 = (ListView4ScrollView) findViewById(R.id.pirChart_lv3);
		pieChart4 = (PieChart) findViewById(R.id.pieChart4);
		lScrollView4 = (ListView4ScrollView) findViewById(R.id.pirChart_lv4);
		
		
		// The adapters are constructed with these list objects, and the handlers later refill
		// these same objects before calling notifyDataSetChanged.
		ranklist = new ArrayList<RankItem>();
		pztjRankAdapter = new PZTJRankAdapter(this, ranklist);
		
		propList1 = new ArrayList<PropItem>();
		pAdapter1 = new PieChartAdapter1(this, propList1);

		propList2 = new ArrayList<PropItem>();
		pAdapter2 = new PieChartAdapter2(this, propList2);

		propList3 = new ArrayList<PropItem>();
		pAdapter3 = new PieChartAdapter3(this, propList3);

		propList4 = new ArrayList<PropItem>();
		pAdapter4 = new PieChartAdapter4(this, propList4);
		/************************************注意力统计********************************/
		baobiao_ly_zytj = (LinearLayout) findViewById(R.id.baobiao_ly_zytj);
		zytj_btn_up = (TextView) findViewById(R.id.zytj_btn_up);
		zytj_btn_up.setOnClickListener(this);
		zytj_tv_time = (TextView) findViewById(R.id.zytj_tv_time);
		zytj_btn_down = (TextView) findViewById(R.id.zytj_btn_down);
		zytj_btn_down.setOnClickListener(this);
		zytj_ly_btn_gs = (TextView) findViewById(R.id.zytj_ly_btn_gs);
		zytj_ly_btn_gs.setOnClickListener(this);
		zytj_ly_btn_qy = (TextView) findViewById(R.id.zytj_ly_btn_qy);
		zytj_ly_btn_qy.setOnClickListener(this);
		zytj_gs_list_name = (TextView) findViewById(R.id.zytj_gs_list_name);
		zytj_gs_list_prop = (LinearLayout) findViewById(R.id.zytj_gs_list_prop);
		zytj_gs_list_prop.setOnClickListener(this);
		zytj_gs_list_prop_img = (ImageView) findViewById(R.id.zytj_gs_list_prop_img);
		
		zytj_gs_listview = (ListView4ScrollView) findViewById(R.id.zytj_gs_listview);
		
		ZYranklist = new ArrayList<RankItem>();
		zytjRankAdapter = new ZYTJRankAdapter(this, ZYranklist);
		
		/************************************员工分析********************************/
		baobiao_ly_ygfx = (LinearLayout) findViewById(R.id.baobiao_ly_ygfx);
		ygfx_postCategoryList = (ListView4ScrollView) findViewById(R.id.ygfx_postCategoryList);
		ygfx_ageList = (ListView4ScrollView) findViewById(R.id.ygfx_ageList);
		myAvgAge = (TextView) findViewById(R.id.myAvgAge);
		companyAvgAge = (TextView) findViewById(R.id.companyAvgAge);
		ygfx_btn_up = (TextView) findViewById(R.id.ygfx_btn_up);
		ygfx_btn_up.setOnClickListener(this);
		ygfx_tv_time = (TextView) findViewById(R.id.ygfx_tv_time);
		ygfx_btn_down = (TextView) findViewById(R.id.ygfx_btn_down);
		ygfx_btn_down.setOnClickListener(this);
		ygfx_lizhiList = (ListView4ScrollView) findViewById(R.id.ygfx_lizhiList);
		
		postCategoryList = new ArrayList<RankItem>();
		postCategoryAdapter = new YGFXGangWeiAdapter(this, postCategoryList);
		ageList = new ArrayList<RankItem>();
		ageAdapter = new YGFXAdapter(this, ageList);
		lizhiList = new ArrayList<RankItem>();
		lizhiAdapter = new YGFXAdapter(this, lizhiList);
		
		/************************************财务统计********************************/
		baobiao_ly_cwtj = (LinearLayout) findViewById(R.id.baobiao_ly_cwtj);

	}
	
	/**
	 * Only two error codes produce visible feedback: 3 shows a dialog that just closes, and 4
	 * shows a dialog whose button also opens LoginActivity. Any other errorNum returns without
	 * showing anything.
	 */
	public void alarmError(int errorNum,String msg){
		if(errorNum == 3){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		}else if(errorNum == 4){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(NewGuanLiMainActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
	
	//底部菜单切换
	private void initTab() {
		// Wires the bottom navigation bar and the unread badge; each tap starts a new activity
		// without finishing this one.
		LinearLayout gongzuotaiLinear = (LinearLayout) findViewById(R.id.gongzuotaiLinear);

		LinearLayout woguanliLinear = (LinearLayout) findViewById(R.id.woguanliLinear);

		LinearLayout woLinear = (LinearLayout) findViewById(R.id.woLinear);
		// 未读消息角标：打开消息
		findViewById(R.id.count).setOnClickListener(new OnClickListener() {
			// The badge is looked up directly here because the count field is only assigned later,
			// in initUI.
			public void onClick(View v) {
				startActivity(new Intent(NewGuanLiMainActivity.this, MessageActivity.class));
			}
		});
		gongzuotaiLinear.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(NewGuanLiMainActivity.this,
						MainNewActivity.class);
				startActivity(intent);
			}
		});

		woguanliLinear.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(NewGuanLiMainActivity.this,
						GongzuotaiMainActivity.class);
				startActivity(intent);
			}
		});

		woLinear.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(NewGuanLiMainActivity.this,
						WoMainActivity.class);
				intent.putExtra("isFlag", "2");
				startActivity(intent);
			}
		});
	}

	
	/**
	 * Handles every click registered with this activity. Tab buttons restyle the four top buttons,
	 * show one panel and reset that panel's state before requesting. Arrows change only the step,
	 * and sort headers change type and sortType. Every case that makes a request sets the step to
	 * 0, except the arrows.
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.baobiao_btn_pztj:
			// ******************************************
			baobiao_btn_pztj.setTextColor(getResources().getColor(
					R.color.biaotilan));
			baobiao_btn_zytj.setTextColor(getResources()
					.getColor(R.color.white));
			baobiao_btn_ygfz.setTextColor(getResources()
					.getColor(R.color.white));
			baobiao_btn_cwtj.setTextColor(getResources()
					.getColor(R.color.white));

			baobiao_btn_pztj.setBackground(getResources().getDrawable(
					R.drawable.btn_shape_baobiao));
			baobiao_btn_zytj.setBackground(null);
			baobiao_btn_ygfz.setBackground(null);
			baobiao_btn_cwtj.setBackground(null);

			// ******************************************
			pztj_btn_gs.setTextColor(getResources().getColor(R.color.biaotilan));
			pztj_btn_my.setTextColor(getResources().getColor(R.color.black1));

			pztj_btn_gs.setCompoundDrawables(null, null, null, bottomDrawable);
			pztj_btn_my.setCompoundDrawables(null, null, null, bDrawable);

			pztj_ly_btn_gs.setTextColor(getResources().getColor(R.color.white));
			pztj_ly_btn_qy.setTextColor(getResources().getColor(R.color.biaotilan));

			pztj_ly_btn_gs.setBackground(getResources().getDrawable(
					R.drawable.btn_shape_sumbit));
			pztj_ly_btn_qy.setBackground(getResources().getDrawable(
					R.drawable.btn_shape_sumbit_red));

			pztj_gs_list_name.setText("项目名称");
			pztj_gs_list_zgd_img.setImageDrawable(getResources().getDrawable(
					R.drawable.d1));
			pztj_gs_list_ljjf_img.setImageDrawable(getResources().getDrawable(
					R.drawable.d2));

			// ******************************************
			baobiao_ly_pztj.setVisibility(View.VISIBLE);
			baobiao_ly_zytj.setVisibility(View.GONE);
			baobiao_ly_ygfx.setVisibility(View.GONE);
			baobiao_ly_cwtj.setVisibility(View.GONE);

			// ******************************************
			pztj_ly_btn.setVisibility(View.VISIBLE);
			pztj_ly_gs_list.setVisibility(View.VISIBLE);
			my_ly.setVisibility(View.GONE);

			// ******************************************
			dateQuery = "";
			// Full reset of the first panel to the company ranking view, the same state onCreate
			// starts with, so each return to this tab starts from an empty dateQuery.
			PZType = 1;
			changeType = 0;
			lookType = 1;
			// Written together with lookType because the item click reads this static, not the
			// field.
			HappyApp.islookType = 1;
			sortType = 1;
			type = 2;
			
			changeType = 0;

			getData();

			break;
		case R.id.pztj_btn_gs:
			// Same reset as the tab button, without the top-button styling and the panel
			// visibility.
			PZType = 1;

			pztj_btn_gs.setTextColor(getResources().getColor(R.color.biaotilan));
			pztj_btn_my.setTextColor(getResources().getColor(R.color.black1));

			pztj_btn_gs.setCompoundDrawables(null, null, null, bottomDrawable);
			pztj_btn_my.setCompoundDrawables(null, null, null, bDrawable);
			
			pztj_ly_btn_gs.setTextColor(getResources().getColor(R.color.white));
			pztj_ly_btn_qy.setTextColor(getResources().getColor(R.color.biaotilan));

			pztj_ly_btn_gs.setBackground(getResources().getDrawable(
					R.drawable.btn_shape_sumbit));
			pztj_ly_btn_qy.setBackground(getResources().getDrawable(
					R.drawable.btn_shape_sumbit_red));

			pztj_gs_list_zgd_img.setImageDrawable(getResources().getDrawable(
					R.drawable.d1));
			pztj_gs_list_ljjf_img.setImageDrawable(getResources().getDrawable(
					R.drawable.d2));
			
			// ******************************************
			pztj_ly_btn.setVisibility(View.VISIBLE);
			pztj_ly_gs_list.setVisibility(View.VISIBLE);
			my_ly.setVisibility(View.GONE);
			
			// ******************************************
			dateQuery = "";
			changeType = 0;
			lookType = 1;
			HappyApp.islookType = 1;
			sortType = 1;
			type = 2;

			getData();

			break;
		// Switches to the pie chart view. Only dateQuery and changeType are reset; lookType,
		// sortType and type keep their values until the ranking view is selected again, which
		// resets them.
		case R.id.pztj_btn_my:
			PZType = 2;

			pztj_btn_gs.setTextColor(getResources()
					.getColor(R.color.black1));
			pztj_btn_my.setTextColor(getResources().getColor(
					R.color.biaotilan));

			pztj_btn_gs.setCompoundDrawables(null, null, null, bDrawable);
			pztj_btn_my.setCompoundDrawables(null, null, null, bottomDrawable);

			// ******************************************
			pztj_ly_btn.setVisibility(View.GONE);
			pztj_ly_gs_list.setVisibility(View.GONE);
			my_ly.setVisibility(View.VISIBLE);
			
			// ******************************************
			dateQuery = "";
			changeType = 0;

			getMyData();

			break;
		// The arrows reuse the stored dateQuery and set only the step, so they repeat whichever
		// request PZType selects.
		case R.id.pztj_btn_up:

			changeType = -1;
			if (PZType == 1) {
				getData();

			} else if (PZType == 2) {
				getMyData();

			}

			break;
		case R.id.pztj_btn_down:
			changeType = 1;
			if (PZType == 1) {
				getData();

			} else if (PZType == 2) {
				getMyData();
			}

			break;
		// Company ranking with lookType 1 and the default sort. The region case below differs only
		// in label, colours and lookType 2.
		case R.id.pztj_ly_btn_gs:

			pztj_ly_btn_gs.setTextColor(getResources().getColor(R.color.white));
			pztj_ly_btn_qy.setTextColor(getResources().getColor(R.color.biaotilan));

			pztj_ly_btn_gs.setBackground(getResources().getDrawable(
					R.drawable.btn_shape_sumbit));
			pztj_ly_btn_qy.setBackground(getResources().getDrawable(
					R.drawable.btn_shape_sumbit_red));

			pztj_gs_list_name.setText("项目名称");

			type = 2;
			sortType = 1;

			pztj_gs_list_zgd_img.setImageDrawable(getResources().getDrawable(
					R.drawable.d1));
			pztj_gs_list_ljjf_img.setImageDrawable(getResources().getDrawable(
					R.drawable.d2));

			// ******************************************
			dateQuery = "";
			lookType = 1;
			HappyApp.islookType = 1;
			sortType = 1;
			type = 2;
			
			changeType = 0;

			getData();

			break;
		case R.id.pztj_ly_btn_qy:

			pztj_ly_btn_gs.setTextColor(getResources().getColor(R.color.biaotilan));
			pztj_ly_btn_qy.setTextColor(getResources().getColor(R.color.white));

			pztj_ly_btn_gs.setBackground(getResources().getDrawable(
					R.drawable.btn_shape_sumbit_red));
			pztj_ly_btn_qy.setBackground(getResources().getDrawable(
					R.drawable.btn_shape_sumbit));

			pztj_gs_list_name.setText("区域名称");

			type = 2;
			sortType = 1;

			pztj_gs_list_zgd_img.setImageDrawable(getResources().getDrawable(
					R.drawable.d1));
			pztj_gs_list_ljjf_img.setImageDrawable(getResources().getDrawable(
					R.drawable.d2));

			// ******************************************
			dateQuery = "";
			lookType = 2;
			HappyApp.islookType = 2;
			sortType = 1;
			type = 2;
			
			changeType = 0;

			getData();

			break;
		// If the other header was active (type 2), this one becomes active with sortType 1; if
		// this one was already active, sortType flips. For example, from type 2 and sort 1, three
		// taps give type 1 with sort 1 (icon d2), then sort 2 (d3), then sort 1 (d2). The other
		// header shows d1 while this one is active.
		case R.id.pztj_gs_list_zgd:

			if (type == 2) {
				type = 1;
				sortType = 1;

				pztj_gs_list_zgd_img.setImageDrawable(getResources()
						.getDrawable(R.drawable.d2));
				pztj_gs_list_ljjf_img.setImageDrawable(getResources()
						.getDrawable(R.drawable.d1));
			} else {
				if (sortType == 1) {
					sortType = 2;

					pztj_gs_list_zgd_img.setImageDrawable(getResources()
							.getDrawable(R.drawable.d3));
					pztj_gs_list_ljjf_img.setImageDrawable(getResources()
							.getDrawable(R.drawable.d1));

				} else {
					sortType = 1;

					pztj_gs_list_zgd_img.setImageDrawable(getResources()
							.getDrawable(R.drawable.d2));
					pztj_gs_list_ljjf_img.setImageDrawable(getResources()
							.getDrawable(R.drawable.d1));

				}
			}
			
			// changeType goes back to 0 because an earlier arrow tap may have left -1 or 1, while
			// dateQuery is kept so the same period is requested again.
			changeType = 0;

			getData();
			break;
		// Mirror of the case above with the roles swapped. It becomes active (type 2, sortType 1)
		// when type was 1, and otherwise flips sortType, showing d2 for 1 and d3 for 2 on its own
		// icon.
		case R.id.pztj_gs_list_ljjf:

			if (type == 1) {
				type = 2;
				sortType = 1;

				pztj_gs_list_zgd_img.setImageDrawable(getResources()
						.getDrawable(R.drawable.d1));
				pztj_gs_list_ljjf_img.setImageDrawable(getResources()
						.getDrawable(R.drawable.d2));
			} else {
				if (sortType == 1) {
					sortType = 2;

					pztj_gs_list_zgd_img.setImageDrawable(getResources()
							.getDrawable(R.drawable.d1));
					pztj_gs_list_ljjf_img.setImageDrawable(getResources()
							.getDrawable(R.drawable.d3));

				} else {
					sortType = 1;

					pztj_gs_list_zgd_img.setImageDrawable(getResources()
							.getDrawable(R.drawable.d1));
					pztj_gs_list_ljjf_img.setImageDrawable(getResources()
							.getDrawable(R.drawable.d2));

				}
			}
			
			changeType = 0;

			getData();
			break;
		// Shows the second panel and resets all of its state, including HappyApp.islookType to 1.
		// This also disables detail clicks on the first panel's list until a region button is
		// pressed again.
		case R.id.baobiao_btn_zytj:
			// ******************************************
			baobiao_btn_pztj.setTextColor(getResources()
					.getColor(R.color.white));
			baobiao_btn_zytj.setTextColor(getResources().getColor(
					R.color.biaotilan));
			baobiao_btn_ygfz.setTextColor(getResources()
					.getColor(R.color.white));
			baobiao_btn_cwtj.setTextColor(getResources()
					.getColor(R.color.white));

			baobiao_btn_pztj.setBackground(null);
			baobiao_btn_zytj.setBackground(getResources().getDrawable(
					R.drawable.btn_shape_baobiao));
			baobiao_btn_ygfz.setBackground(null);
			baobiao_btn_cwtj.setBackground(null);

			// ******************************************
			zytj_ly_btn_gs.setTextColor(getResources().getColor(R.color.white));
			zytj_ly_btn_qy.setTextColor(getResources().getColor(R.color.biaotilan));

			zytj_ly_btn_gs.setBackground(getResources().getDrawable(
					R.drawable.btn_shape_sumbit));
			zytj_ly_btn_qy.setBackground(getResources().getDrawable(
					R.drawable.btn_shape_sumbit_red));

			zytj_gs_list_name.setText("项目名称");

			// ******************************************

			baobiao_ly_pztj.setVisibility(View.GONE);
			baobiao_ly_zytj.setVisibility(View.VISIBLE);
			baobiao_ly_ygfx.setVisibility(View.GONE);
			baobiao_ly_cwtj.setVisibility(View.GONE);

			// ******************************************
			ZydateQuery = "";
			ZychangeType = 0;

			ZylookType = 1;
			HappyApp.islookType = 1;
			ZysortType = 1;

			getZYData();

			break;
		case R.id.zytj_ly_btn_gs:
			zytj_ly_btn_gs.setTextColor(getResources().getColor(R.color.white));
			zytj_ly_btn_qy.setTextColor(getResources().getColor(
					R.color.biaotilan));

			zytj_ly_btn_gs.setBackground(getResources().getDrawable(
					R.drawable.btn_shape_sumbit));
			zytj_ly_btn_qy.setBackground(getResources().getDrawable(
					R.drawable.btn_shape_sumbit_red));

			zytj_gs_list_name.setText("项目名称");

			// ******************************************
			ZydateQuery = "";

			ZylookType = 1;
			HappyApp.islookType = 1;
			ZychangeType = 0;
			ZysortType = 1;

			getZYData();

			break;
		case R.id.zytj_ly_btn_qy:
			zytj_ly_btn_gs.setTextColor(getResources().getColor(
					R.color.biaotilan));
			zytj_ly_btn_qy.setTextColor(getResources().getColor(R.color.white));

			zytj_ly_btn_gs.setBackground(getResources().getDrawable(
					R.drawable.btn_shape_sumbit_red));
			zytj_ly_btn_qy.setBackground(getResources().getDrawable(
					R.drawable.btn_shape_sumbit));

			zytj_gs_list_name.setText("区域名称");

			// ******************************************
			ZydateQuery = "";

			ZylookType = 2;
			HappyApp.islookType = 2;
			ZychangeType = 0;
			ZysortType = 1;

			getZYData();

			break;
		// Single sort header for the second panel: each tap flips ZysortType between 1 and 2 and
		// requests again with the same ZydateQuery.
		case R.id.zytj_gs_list_prop:

			if (ZysortType == 1) {
				ZysortType = 2;

				zytj_gs_list_prop_img.setImageDrawable(getResources()
						.getDrawable(R.drawable.d3));
			} else {
				ZysortType = 1;
				zytj_gs_list_prop_img.setImageDrawable(getResources()
						.getDrawable(R.drawable.d2));
			}

			// ******************************************
			ZychangeType = 0;

			getZYData();

			break;
		// Step arrows of the second panel; like the first panel's arrows, they keep the stored
		// ZydateQuery.
		case R.id.zytj_btn_up:
			ZychangeType = -1;
			getZYData();
			break;
		case R.id.zytj_btn_down:
			ZychangeType = 1;
			getZYData();
			break;
		// Shows the third panel and restarts its two-step load from an empty YGdateQuery.
		case R.id.baobiao_btn_ygfz:
			// ******************************************
			baobiao_btn_pztj.setTextColor(getResources()
					.getColor(R.color.white));
			baobiao_btn_zytj.setTextColor(getResources()
					.getColor(R.color.white));
			baobiao_btn_ygfz.setTextColor(getResources().getColor(
					R.color.biaotilan));
			baobiao_btn_cwtj.setTextColor(getResources()
					.getColor(R.color.white));

			baobiao_btn_pztj.setBackground(null);
			baobiao_btn_zytj.setBackground(null);
			baobiao_btn_ygfz.setBackground(getResources().getDrawable(
					R.drawable.btn_shape_baobiao));
			baobiao_btn_cwtj.setBackground(null);

			// ******************************************

			baobiao_ly_pztj.setVisibility(View.GONE);
			baobiao_ly_zytj.setVisibility(View.GONE);
			baobiao_ly_ygfx.setVisibility(View.VISIBLE);
			baobiao_ly_cwtj.setVisibility(View.GONE);

			// ******************************************

			YGdateQuery = "";
			YGchangeType = 0;

			getYGData();

			break;
		// The arrows go straight to getYGData1, so the age and post-category lists from getYGData
		// stay as they were.
		case R.id.ygfx_btn_up:
			YGchangeType = -1;
			getYGData1();
			break;
		case R.id.ygfx_btn_down:
			YGchangeType = 1;
			getYGData1();
			break;
		// Switches only visibility and styling; this panel sends no request.
		case R.id.baobiao_btn_cwtj:
			// ******************************************
			baobiao_btn_pztj.setTextColor(getResources()
					.getColor(R.color.white));
			baobiao_btn_zytj.setTextColor(getResources()
					.getColor(R.color.white));
			baobiao_btn_ygfz.setTextColor(getResources()
					.getColor(R.color.white));
			baobiao_btn_cwtj.setTextColor(getResources().getColor(
					R.color.biaotilan));

			baobiao_btn_pztj.setBackground(null);
			baobiao_btn_zytj.setBackground(null);
			baobiao_btn_ygfz.setBackground(null);
			baobiao_btn_cwtj.setBackground(getResources().getDrawable(
					R.drawable.btn_shape_baobiao));

			// ******************************************

			baobiao_ly_pztj.setVisibility(View.GONE);
			baobiao_ly_zytj.setVisibility(View.GONE);
			baobiao_ly_ygfx.setVisibility(View.GONE);
			baobiao_ly_cwtj.setVisibility(View.VISIBLE);

			break;

		}
	}
	
	/**
	 * Turns off auto-login for the current user in the local user table. It reads the user name
	 * from HappyApp.userInfo and checks that a row with that name exists. Only then does it set
	 * autoLogin to 0 through DbHelper. HappyApp.userInfo must hold an IndexInfo under the key
	 * user.
	 */
	private void cancelAutoLogin(){
		IndexInfo loginInfo = (IndexInfo) HappyApp.userInfo
				.get("user");
		String userName = loginInfo.getUserName();
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("autoLogin", 0);
		DatabaseHelper dbHelper = new DatabaseHelper(NewGuanLiMainActivity.this, "chidao");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		Cursor cursor = db.query("user", new String[]{"userName"}, "userName=?", new String[]{userName}, null, null, null, null);
		// The empty branch covers a missing row or a null name: nothing is written.
		if (cursor == null ||  !cursor.moveToFirst() || cursor.getString(cursor.getColumnIndex("userName")) == null) {
		} else {
			DbHelper.update(NewGuanLiMainActivity.this, "user", values, "userName=?",new String[]{userName});
		}  
        // The cursor and the database opened here are closed after the check; the update itself
        // goes through DbHelper.
        if (!cursor.isClosed()) {
			cursor.close();
		}
        db.close();
	}
	
	/** 
	* @Description: 显示饼状图 
	*/
	private void showChart1(PieChart pieChart, PieData pieData) {
		
		// Configures the chart and hands it pieData. Of the two setHoleRadius calls, the later one
		// (0) takes effect, and the transparent circle is also 0, so the slices reach the centre.
		pieChart.setHoleRadius(60.0f);
		
		pieChart.setTransparentCircleRadius(0.0f);
		pieChart.setHoleRadius(0.0f);
		//不显示右下方描述
		pieChart.setDescription("");

		// 不显示中间阴影取消不显示
		pieChart.setDrawCenterText(false);

		pieChart.setDrawHoleEnabled(true);
		pieChart.setRotationAngle(90);

		// 触摸是否可以旋转
		pieChart.setRotationEnabled(true);
		// Percent mode labels each slice with its share of the total; for example, counts 3 and 1
		// show as 75 and 25.
		pieChart.setUsePercentValues(true);


		pieChart.setData(pieData);

		// Position and spacing are set on the legend, but none of it is drawn because the legend
		// is disabled below.
		Legend mLegend = pieChart.getLegend();
		mLegend.setPosition(LegendPosition.RIGHT_OF_CHART);
		mLegend.setXEntrySpace(7f);
		mLegend.setYEntrySpace(5f);

		

		// 下方的描述
		pieChart.getLegend().setEnabled(false);

		// Animates both axes over 1000 ms each time a response rebuilds the chart.
		pieChart.animateXY(1000, 1000);

	}

	/**
	 * 
	 * @Description: 设置饼状图相关参数
	 * @param count
	 * @param range
	 * @return
	 */
	private PieData getPieData1(int count, float range) {

		// Item 0 is the legend's count-only row (PieChartAdapter1) and gets no slice; items 1 on
		// become slices 0 on.
		ArrayList<String> xValues = new ArrayList<String>(); // xVals用来表示每个饼块上的内容
		// Example: with four items, the names of items 1 to 3 become labels 0 to 2; with zero or
		// one item the chart gets no slices.
		for (int i = 1; i < count; i++) {
			xValues.add(propList1.get(i).getName());
		}

		ArrayList<Entry> yValues = new ArrayList<Entry>(); // yVals用来表示封装每个饼块的实际数据

		for (int i = 1; i < count; i++) {
			// The x-index i - 1 ties each value to the label at the same position in xValues.
			yValues.add(new Entry(propList1.get(i).getCount(),
					i - 1));
		}

		/* piedataset(饼数据集) represents a group of data and styling information which is used to style a piechart. */
		PieDataSet pieDataSet = new PieDataSet(yValues,"Quarterly Revenue 2014");
		pieDataSet.setSliceSpace(0f); // 设置个饼状图之间的距离

		ArrayList<Integer> colors = new ArrayList<Integer>();

		// 饼图颜色
		for (int i = 1; i < count; i++) {
			// parseColor throws IllegalArgumentException for a colour string it cannot read, which
			// would end Myhandler at this point.
			colors.add(Color.parseColor(propList1.get(i).getColorValue()));
		}

		pieDataSet.setColors(colors);
		// 选中态多出的长度
		pieDataSet.setSelectionShift(
				(getResources().getDisplayMetrics().densityDpi / 160.0f * 5f));
		// Labels, values and colours are matched by position, so all three loops must cover the
		// same range. The selection shift above is 5 density-independent pixels converted to
		// pixels; for example, 15 at 480 dpi.
		PieData pieData = new PieData(xValues, pieDataSet);
		pieData.setValueTextColor(Color.WHITE);
		
		return pieData;
	}

	
	/** 
	* @Description: 显示饼状图 
	*/
	private void showChart2(PieChart pieChart, PieData pieData) {
		
		// Same configuration as showChart1, for the second chart.
		pieChart.setHoleRadius(60.0f);
		
		pieChart.setTransparentCircleRadius(0.0f);
		pieChart.setHoleRadius(0.0f);
		//不显示右下方描述
		pieChart.setDescription("");

		// 不显示中间阴影取消不显示
		pieChart.setDrawCenterText(false);

		pieChart.setDrawHoleEnabled(true);
		pieChart.setRotationAngle(90);

		// 触摸是否可以旋转
		pieChart.setRotationEnabled(true);
		pieChart.setUsePercentValues(true);


		pieChart.setData(pieData);

		Legend mLegend = pieChart.getLegend();
		mLegend.setPosition(LegendPosition.RIGHT_OF_CHART);
		mLegend.setXEntrySpace(7f);
		mLegend.setYEntrySpace(5f);

		

		// 下方的描述
		pieChart.getLegend().setEnabled(false);

		pieChart.animateXY(1000, 1000);

	}

	/**
	 * 
	 * @Description: 设置饼状图相关参数
	 * @param count
	 * @param range
	 * @return
	 */
	private PieData getPieData2(int count, float range) {

		ArrayList<String> xValues = new ArrayList<String>(); // xVals用来表示每个饼块上的内容
		
		ArrayList<Entry> yValues = new ArrayList<Entry>(); // yVals用来表示封装每个饼块的实际数据
		
		ArrayList<Integer> colors = new ArrayList<Integer>();// 饼图颜色
		
		// One loop builds label, value and colour together; for example, three items give slices 0
		// to 2, with x-indexes equal to their list positions.
		for (int i = 0; i < count; i++) {
			xValues.add(propList2.get(i).getName());
			yValues.add(new Entry(propList2.get(i).getCount(),
					i));
			colors.add(Color.parseColor(propList2.get(i).getColorValue()));
		}
		
		/* piedataset(饼数据集) represents a group of data and styling information which is used to style a piechart. */
		PieDataSet pieDataSet = new PieDataSet(yValues,"Quarterly Revenue 2014");
		pieDataSet.setSliceSpace(0f); // 设置个饼状图之间的距离

		pieDataSet.setColors(colors);
		// 选中态多出的长度
		pieDataSet.setSelectionShift(
				(getResources().getDisplayMetrics().densityDpi / 160.0f * 5f));
		PieData pieData = new PieData(xValues, pieDataSet);
		pieData.setValueTextColor(Color.WHITE);
		
		return pieData;
	}

	
	/** 
	* @Description: 显示饼状图 
	*/
	private void showChart3(PieChart pieChart, PieData pieData) {
		
		// Same configuration as showChart1, for the third chart.
		pieChart.setHoleRadius(60.0f);
		
		pieChart.setTransparentCircleRadius(0.0f);
		pieChart.setHoleRadius(0.0f);
		//不显示右下方描述
		pieChart.setDescription("");

		// 不显示中间阴影取消不显示
		pieChart.setDrawCenterText(false);

		pieChart.setDrawHoleEnabled(true);
		pieChart.setRotationAngle(90);

		// 触摸是否可以旋转
		pieChart.setRotationEnabled(true);
		pieChart.setUsePercentValues(true);


		pieChart.setData(pieData);

		Legend mLegend = pieChart.getLegend();
		mLegend.setPosition(LegendPosition.RIGHT_OF_CHART);
		mLegend.setXEntrySpace(7f);
		mLegend.setYEntrySpace(5f);

		

		// 下方的描述
		pieChart.getLegend().setEnabled(false);

		pieChart.animateXY(1000, 1000);

	}

	/**
	 * 
	 * @Description: 设置饼状图相关参数
	 * @param count
	 * @param range
	 * @return
	 */
	private PieData getPieData3(int count, float range) {

		// As in getPieData1, item 0 is the legend's count-only row and gets no slice.
		ArrayList<String> xValues = new ArrayList<String>(); // xVals用来表示每个饼块上的内容
		// Skips item 0 as getPieData1 does: count items give count - 1 slices, and none when count
		// is 0 or 1.
		for (int i = 1; i < count; i++) {
			xValues.add(propList3.get(i).getName());
		}

		ArrayList<Entry> yValues = new ArrayList<Entry>(); // yVals用来表示封装每个饼块的实际数据

		for (int i = 1; i < count; i++) {
			yValues.add(new Entry(propList3.get(i).getCount(),
					i - 1));
		}

		/* piedataset(饼数据集) represents a group of data and styling information which is used to style a piechart. */
		PieDataSet pieDataSet = new PieDataSet(yValues,"Quarterly Revenue 2014");
		pieDataSet.setSliceSpace(0f); // 设置个饼状图之间的距离

		ArrayList<Integer> colors = new ArrayList<Integer>();

		// 饼图颜色
		for (int i = 1; i < count; i++) {
			colors.add(Color.parseColor(propList3.get(i).getColorValue()));
		}

		pieDataSet.setColors(colors);
		// 选中态多出的长度
		pieDataSet.setSelectionShift(
				(getResources().getDisplayMetrics().densityDpi / 160.0f * 5f));
		PieData pieData = new PieData(xValues, pieDataSet);
		pieData.setValueTextColor(Color.WHITE);
		
		return pieData;
	}

	
	/** 
	* @Description: 显示饼状图 
	*/
	private void showChart4(PieChart pieChart, PieData pieData) {
		
		// Same as showChart1, for the fourth chart, except that an empty placeholder text is set
		// before the data.
		pieChart.setHoleRadius(60.0f);
		
		pieChart.setTransparentCircleRadius(0.0f);
		pieChart.setHoleRadius(0.0f);
		//不显示右下方描述
		pieChart.setDescription("");

		// 不显示中间阴影取消不显示
		pieChart.setDrawCenterText(false);

		pieChart.setDrawHoleEnabled(true);
		pieChart.setRotationAngle(90);

		// 触摸是否可以旋转
		pieChart.setRotationEnabled(true);
		pieChart.setUsePercentValues(true);
	

		// An empty no-data text leaves the chart area blank when there is no data, instead of
		// showing the library's default message.
		pieChart.setNoDataText("");
		pieChart.setData(pieData);

		Legend mLegend = pieChart.getLegend();
		mLegend.setPosition(LegendPosition.RIGHT_OF_CHART);
		mLegend.setXEntrySpace(7f);
		mLegend.setYEntrySpace(5f);

		

		// 下方的描述
		pieChart.getLegend().setEnabled(false);

		pieChart.animateXY(1000, 1000);

	}

	/**
	 * 
	 * @Description: 设置饼状图相关参数
	 * @param count
	 * @param range
	 * @return
	 */
	private PieData getPieData4(int count, float range) {

		ArrayList<String> xValues = new ArrayList<String>(); // xVals用来表示每个饼块上的内容
		
		ArrayList<Entry> yValues = new ArrayList<Entry>(); // yVals用来表示封装每个饼块的实际数据
		
		ArrayList<Integer> colors = new ArrayList<Integer>();// 饼图颜色
		
		// Like getPieData2, every item becomes a slice at its own index.
		for (int i = 0; i < count; i++) {
			xValues.add(propList4.get(i).getName());
			yValues.add(new Entry(propList4.get(i).getCount(),
					i));
			colors.add(Color.parseColor(propList4.get(i).getColorValue()));
		}
		
		/* piedataset(饼数据集) represents a group of data and styling information which is used to style a piechart. */
		PieDataSet pieDataSet = new PieDataSet(yValues,"Quarterly Revenue 2014");
		pieDataSet.setSliceSpace(0f); // 设置个饼状图之间的距离

		pieDataSet.setColors(colors);
		// 选中态多出的长度
		pieDataSet.setSelectionShift(
				(getResources().getDisplayMetrics().densityDpi / 160.0f * 5f));
		PieData pieData = new PieData(xValues, pieDataSet);
		pieData.setValueTextColor(Color.WHITE);
		
		return pieData;
	}

	
	
	
	
	
	/**
	 * @Description: 捕捉返回键
	 * @param keyCode
	 * @param event
	 * @return
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled entirely by exit(). super is skipped, so the platform's own back
		// handling, which would finish this activity, does not start.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * True for two seconds after the first back press; mHandler's delayed message sets it back to
	 * false.
	 */
	private boolean isExit;
	/**
	 * Its only message is the delayed one sent by exit, so each handleMessage call closes the
	 * double-press window.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};

	/**
	 * The first press shows a toast and opens a 2000 ms window. A second press inside that window
	 * clears auto-login, calls ExitApp clear, opens LoginActivity and finishes this activity. A
	 * press after the window has closed just opens a new window.
	 */
	public void exit() {
		if (!isExit) {
			isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出系统",Toast.LENGTH_SHORT).show();
			mHandler.sendEmptyMessageDelayed(0, 2000);
		} else {
			cancelAutoLogin();
			ExitApp.getInstance().clear();
			startActivity(new Intent(this, LoginActivity.class));
			this.finish();
		}
	}

}
