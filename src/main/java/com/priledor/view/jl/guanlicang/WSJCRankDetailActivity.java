/*
 * Shows a ranked list for one dataId and period, fetched from the /jingliRankDetails endpoint, and
 * lets the user step to the previous or next period or flip the sort order. Each click sets
 * sortType or changeType and calls getData, which sends all four values as strings. The handler
 * copies the returned name, period label and dateQuery into the screen and the activity's state.
 * The rows go into ranklist, the same list object the adapter reads.
 */
package com.priledor.view.jl.guanlicang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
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

public class WSJCRankDetailActivity extends Activity implements View.OnClickListener {

	private RadioButton backButton;
	private Button sendButton;
	private TextView topTitle;

	private ListView4ScrollView listview;
	private TextView btn_up, btn_down;
	private LinearLayout wsjc_doing;
	private ImageView wsjc_img;
	private TextView tv_time;
	private WSJCRankDetailsAdapter adapter;
	private SelfOnlyDialog selfOnlyDialog;
	private List<RankItem> ranklist = null;
	/**
	 * Both defaults are replaced in onCreate by the launching Intent's extras, and dateQuery is
	 * replaced again by every successful response.
	 */
	private String dateQuery = "0";
	private String dataId = "0";
	/**
	 * Either 1 or 2; the wsjc_doing row toggles it, showing icon d2 for 1 and d3 for 2.
	 */
	private int sortType = 1;
	/**
	 * Set to -1 by btn_up and 1 by btn_down. A sort toggle resets it to 0, so the period is not
	 * stepped again.
	 */
	private int changeType = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// FEATURE_CUSTOM_TITLE has to be requested before setContentView, and setFeatureInt called
		// after it, or the custom title bar is not applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_wsjc_rank_detail);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		// The back button and title live in the custom title layout, so they are looked up through
		// the window.
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		topTitle = (TextView) this.getWindow().findViewById(R.id.top_title);
		sendButton = (Button) findViewById(R.id.top_caozuo);

		sendButton.setVisibility(View.INVISIBLE);
		// Without extras there is no dataId or period to query, so the screen closes; the return
		// also keeps initUI and getData from running.
		if (getIntent().getExtras() == null) {
			finish();
			return;
		}
		dataId = getIntent().getExtras().getString("dataId");
		dateQuery = getIntent().getExtras().getString("dateQuery");

		initUI();
		getData();

	}

	private void initUI() {

		btn_up = (TextView) findViewById(R.id.btn_up);
		btn_up.setOnClickListener(this);

		tv_time = (TextView) findViewById(R.id.tv_time);

		btn_down = (TextView) findViewById(R.id.btn_down);
		btn_down.setOnClickListener(this);
		
		wsjc_doing = (LinearLayout) findViewById(R.id.wsjc_doing);
		wsjc_doing.setOnClickListener(this);

		wsjc_img = (ImageView) findViewById(R.id.wsjc_img);

		listview = (ListView4ScrollView) findViewById(R.id.listview);
		ranklist = new ArrayList<RankItem>();
		// The adapter keeps this same list object, so the handler refreshes rows by clearing and
		// refilling ranklist rather than replacing it.
		adapter = new WSJCRankDetailsAdapter(WSJCRankDetailActivity.this,
				ranklist);

	}

	/**
	 * The request runs asynchronously, and its outcome arrives later in handler; changeType
	 * carries the step direction relative to the dateQuery sent with it.
	 */
	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("dateQuery", dateQuery);
		map.put("dataId", "" + dataId);
		map.put("sortType", "" + sortType);
		map.put("changeType", "" + changeType);
		AsyncHttpHelper<RankList> asyncHttpHelper = new AsyncHttpHelper<RankList>(
				this, handler, "/jingliRankDetails", RankList.class, map);
		asyncHttpHelper.doGet();
	}

	/**
	 * Reads the outcome from the message Bundle: a RankList under "result" on success, otherwise
	 * errorNum and msg, which are passed to alarmError.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {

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
			// Keeping the returned dateQuery means the next up, down or sort request is sent for
			// the period now on screen.
			dateQuery = rankList.getDateQuery();

			if (ranklist != null) {
				ranklist.clear();
			}
			// A null list hides the ListView, and the rows cleared above stay empty.
			if (rankList.getRankList() != null) {
				listview.setVisibility(View.VISIBLE);
				ranklist.addAll(rankList.getRankList());
				// The adapter is only attached here, so the list has no adapter until the first
				// successful response.
				listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {
				listview.setVisibility(View.GONE);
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
							Intent intent = new Intent(
									WSJCRankDetailActivity.this,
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
		case R.id.btn_up:
			changeType = -1;
			getData();
			break;
		case R.id.btn_down:
			changeType = 1;
			getData();
			break;
		case R.id.wsjc_doing:
			// Flips between 1 and 2 and swaps the icon to match before refetching.
			if (sortType == 1) {
				sortType = 2;
				wsjc_img.setImageDrawable(getResources().getDrawable(
						R.drawable.d3));
			} else {
				sortType = 1;
				wsjc_img.setImageDrawable(getResources().getDrawable(
						R.drawable.d2));
			}
			changeType = 0;
			getData();
			break;

		default:
			break;
		}
	}
}
