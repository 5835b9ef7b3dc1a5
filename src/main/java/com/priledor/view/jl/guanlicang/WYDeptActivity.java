/*
 * Shows one department's figures for a period from /jingliWyMydRankDetails in two tabs chosen by
 * lookType. Tab 1 (btn1) shows a score, a level total and rows through WYDeptAdapter. Tab 2 (btn2)
 * shows rows through WYDeptRankAdapter that can be re-sorted and tapped to open WYProjectActivity.
 * Both adapters read the same ranklist, which each successful response clears and refills before
 * the adapter for the current tab is attached. Clicks change sortType, changeType or lookType and
 * call getData, and the handler stores the returned dateQuery so that later requests and launched
 * screens use the period now shown.
 */
package com.priledor.view.jl.guanlicang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.RankItem;
import com.belrara.model.RankList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WYDeptActivity extends Activity implements View.OnClickListener {

	private RadioButton backButton;
	private Button sendButton;
	private TextView topTitle;

	private ListView4ScrollView listview;
	private TextView btn_up, btn_down;
	private TextView btn1, btn2;
	private TextView tv_time;
	private LinearLayout btn_dengji;
	private TextView tv_score;
	private TextView tv_dengji_sum;
	private LinearLayout ly_gszhmyd, ly_xmpm;
	private LinearLayout xmpm_doing;
	private ImageView xmpm_img;
	private LinearLayout ly_score;
	private WYDeptAdapter adapter;
	private WYDeptRankAdapter wyDeptRankAdapter;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Shared by both adapters, so a position in the attached list indexes this list directly.
	 */
	private List<RankItem> ranklist = null;
	private String dateQuery = "0";
	private String dataId = "0";
	private int sortType = 1;
	/**
	 * A loading view, shown by each request and hidden when its reply arrives, whether it
	 * succeeded or failed.
	 */
	private LinearLayout loadImgLinear;
	/**
	 * Set to -1 by btn_up and 1 by btn_down, and to 0 by a tab switch or sort toggle; the first
	 * load sends 0.
	 */
	private int changeType = 0;
	/**
	 * 1 for the btn1 tab, 2 for btn2; it decides which adapter the handler attaches and whether
	 * item taps do anything.
	 */
	private int lookType = 1;
	/**
	 * Sent as 1 with every request; no click handler changes it.
	 */
	private int type = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// The custom title feature must be requested before setContentView and configured after
		// it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_wy_dept);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		topTitle = (TextView) this.getWindow().findViewById(R.id.top_title);
		sendButton = (Button) findViewById(R.id.top_caozuo);

		sendButton.setVisibility(View.INVISIBLE);
		// With no extras there is nothing to query, so the screen closes before any view or
		// listener is set up.
		if (getIntent().getExtras() == null) {
			finish();
			return;
		}
		dataId = getIntent().getExtras().getString("dataId");
		dateQuery = getIntent().getExtras().getString("dateQuery");

		initUI();
		getData();
		event();

	}

	/**
	 * Item taps are acted on only while lookType is 2; in tab 1 they do nothing.
	 */
	private void event() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (lookType == 2) {
					Intent intent = new Intent(WYDeptActivity.this,
							WYProjectActivity.class);
					intent.putExtra("dateQuery", "" + dateQuery);
					// The tapped row's own dataId is passed on instead of this screen's, together
					// with the period last returned by the server.
					intent.putExtra("dataId", "" + ranklist.get(position).getDataId());
					startActivity(intent);
				}

			}
		});

	}

	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		btn_up = (TextView) findViewById(R.id.btn_up);
		btn_up.setOnClickListener(this);

		tv_time = (TextView) findViewById(R.id.tv_time);

		btn_down = (TextView) findViewById(R.id.btn_down);
		btn_down.setOnClickListener(this);

		btn1 = (TextView) findViewById(R.id.btn1);
		btn1.setOnClickListener(this);

		btn2 = (TextView) findViewById(R.id.btn2);
		btn2.setOnClickListener(this);

		btn_dengji = (LinearLayout) findViewById(R.id.btn_dengji);
		btn_dengji.setOnClickListener(this);
		tv_score = (TextView) findViewById(R.id.tv_score);
		tv_dengji_sum = (TextView) findViewById(R.id.tv_dengji_sum);

		ly_gszhmyd = (LinearLayout) findViewById(R.id.ly_gszhmyd);
		ly_xmpm = (LinearLayout) findViewById(R.id.ly_xmpm);

		xmpm_doing = (LinearLayout) findViewById(R.id.xmpm_doing);
		xmpm_doing.setOnClickListener(this);

		xmpm_img = (ImageView) findViewById(R.id.xmpm_img);

		ly_score = (LinearLayout) findViewById(R.id.ly_score);

		listview = (ListView4ScrollView) findViewById(R.id.listview);
		ranklist = new ArrayList<RankItem>();
		// Both adapters are built now over the same empty list; neither is attached until a
		// response picks one by lookType.
		adapter = new WYDeptAdapter(WYDeptActivity.this, ranklist);

		wyDeptRankAdapter = new WYDeptRankAdapter(WYDeptActivity.this, ranklist);

	}

	/**
	 * Shows the loading view and sends all six values as strings; the outcome comes back through
	 * handler.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("dateQuery", dateQuery);
		map.put("dataId", "" + dataId);
		map.put("changeType", "" + changeType);
		map.put("lookType", "" + lookType);
		map.put("sortType", "" + sortType);
		map.put("type", "" + type);
		AsyncHttpHelper<RankList> asyncHttpHelper = new AsyncHttpHelper<RankList>(
				this, handler, "/jingliWyMydRankDetails", RankList.class, map);
		asyncHttpHelper.doGet();
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// The indicator is hidden before the null check so that it also goes away on errors.
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			RankList rankList = (RankList) b.getSerializable("result");
			if (rankList == null) {
				int errorNum = b.getInt("errorNum");
				String errorStr = b.getString("msg");
				alarmError(errorNum, errorStr);
				return;
			}

			topTitle.setText(rankList.getName());
			tv_time.setText(rankList.getDateShow());
			// Later steps, sorts, tab switches and the screens opened from here all use this
			// returned period.
			dateQuery = rankList.getDateQuery();

			if (ranklist != null) {
				ranklist.clear();
			}

			// lookType is read when the reply arrives, so a tab switch made while a request is
			// pending decides how that earlier reply is shown.
			if (lookType == 1) {
				// The score and level total are refreshed only in tab 1; in tab 2 they keep their
				// last values.
				tv_score.setText(rankList.getZgScore() + "");
				tv_dengji_sum.setText("" + rankList.getSum());
				if (rankList.getRankList() != null) {
					listview.setVisibility(View.VISIBLE);
					ranklist.addAll(rankList.getRankList());
					listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					listview.setVisibility(View.GONE);
				}

			} else {
				// A null list hides the ListView, and the list stays empty after the clear above.
				if (rankList.getRankList() != null) {
					listview.setVisibility(View.VISIBLE);
					ranklist.addAll(rankList.getRankList());
					listview.setAdapter(wyDeptRankAdapter);
					wyDeptRankAdapter.notifyDataSetChanged();
				} else {
					listview.setVisibility(View.GONE);
				}
			}
		};
	};

	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * Only errorNum 3 and 4 show a dialog: 3 just closes it on OK, 4 also opens LoginActivity; any
	 * other code shows nothing.
	 */
	public void alarmError(int errorNum, String errorStr) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);

			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorStr);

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
			selfOnlyDialog.setMessage(errorStr);

			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(WYDeptActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Highlights the chosen tab label, shows that tab's panels and reloads the same period
		// without stepping; sortType keeps its value across tab switches.
		case R.id.btn1:
			btn1.setTextColor(getResources().getColor(R.color.biaotilan));
			btn2.setTextColor(getResources().getColor(R.color.black1));
			ly_gszhmyd.setVisibility(View.VISIBLE);
			ly_xmpm.setVisibility(View.GONE);
			ly_score.setVisibility(View.VISIBLE);
			this.changeType = 0;
			this.lookType = 1;
			getData();

			break;
		case R.id.btn2:
			btn1.setTextColor(getResources().getColor(R.color.black1));
			btn2.setTextColor(getResources().getColor(R.color.biaotilan));
			ly_gszhmyd.setVisibility(View.GONE);
			ly_xmpm.setVisibility(View.VISIBLE);
			ly_score.setVisibility(View.GONE);

			this.changeType = 0;
			this.lookType = 2;
			getData();
			break;
		case R.id.btn_dengji:

			// Opens the level screen for this screen's dataId and the period last returned by the
			// server.
			Intent intent = new Intent(this, ProjectDengJiActivity.class);
			intent.putExtra("dateQuery", "" + dateQuery);
			intent.putExtra("dataId", "" + dataId);
			startActivity(intent);
			break;

		case R.id.btn_up:
			changeType = -1;
			getData();
			break;
		case R.id.btn_down:
			changeType = 1;
			getData();
			break;
		case R.id.xmpm_doing:
			// Flips sortType between 1 and 2 and swaps the icon (d3 for 2, d2 for 1); lookType is
			// left as it is.
			if (sortType == 1) {
				sortType = 2;
				xmpm_img.setImageDrawable(getResources().getDrawable(
						R.drawable.d3));
			} else {
				sortType = 1;
				xmpm_img.setImageDrawable(getResources().getDrawable(
						R.drawable.d2));
			}
			this.changeType = 0;
			getData();
			break;

		default:
			break;
		}
	}
}
