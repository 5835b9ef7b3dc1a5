/*
 * Shows the detail of one ranking entry passed in by Intent and loads a ranked sub-list for it
 * from the server. onCreate reads the RankItem and "dateQuery" extras, initUI fills the header
 * TextViews from that item and builds an adapter over the empty ranklist, and getData sends
 * dateQuery, the item's dataId and sortType to /zhuguanZyRankDetails. The reply arrives in
 * handler, which refills ranklist in place or hands failures to alarmError. Tapping the
 * pz_rank_detail_ljjf row flips sortType and reloads.
 */
package com.priledor.view.baobiao;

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

import com.control.diy.ListView4ScrollView;
import com.belrara.model.RankItem;
import com.belrara.model.RankList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZyRankDetailActivity extends Activity implements OnClickListener {
	private RadioButton backButton;
	private ListView4ScrollView pztj_detail_listview;
	/**
	 * The adapter is built over the same list object as ranklist, so the handler refills that list
	 * in place rather than replacing it.
	 */
	private ZYTJDetailsRankAdapter adapter;
	private List<RankItem> ranklist = null;
	private SelfOnlyDialog selfOnlyDialog;
	private TextView pz_rank_detail_quyu_name, pz_rank_detail_quyu_count,
			pz_rank_detail_quyu_score, pz_rank_detail_quyu_rank,
			pz_rank_detail_quyu_count1;
	private RankItem rankItem;
	private LinearLayout pz_rank_detail_ljjf;
	private ImageView pz_rank_detail_ljjf_img;

	private Button sendButton;
	/**
	 * Overwritten in onCreate by the "dateQuery" extra before any request is sent.
	 */
	private String dateQuery = "0";// 查询日期
	private long dataId = 0;// 人员Id
	/**
	 * Only 1 and 2 occur: it starts at 1 and onClick toggles it, and the value goes to the server
	 * as its decimal text.
	 */
	private int sortType = 1;// 排名类型

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// Android requires requestWindowFeature before setContentView, and setFeatureInt after it
		// installs the custom title layout; the back button and title are found through
		// getWindow() because they belong to that title layout.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_zy_rank_detail);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		TextView topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("\u62a5\u8868\u8be6\u60c5");

		sendButton = (Button) findViewById(R.id.top_caozuo);
		// The shared title layout's action button has no role here; INVISIBLE hides it but keeps
		// its space, so the title bar keeps its layout.
		sendButton.setVisibility(View.INVISIBLE);
		// Without extras the screen closes at once and returns, so initUI and getData never run.
		if (getIntent().getExtras() == null) {
			ZyRankDetailActivity.this.finish();
			return;
		} else {
			rankItem = (RankItem) getIntent().getSerializableExtra("ranklist");
			dateQuery = getIntent().getExtras().getString("dateQuery");
		}
		// The passed item's dataId selects whose detail rows getData asks for.
		dataId = rankItem.getDataId();
		initUI();
		getData();
	}

	private void initUI() {
		pz_rank_detail_quyu_name = (TextView) findViewById(R.id.pz_rank_detail_quyu_name);
		pz_rank_detail_quyu_count1 = (TextView) findViewById(R.id.pz_rank_detail_quyu_count1);
		pz_rank_detail_quyu_count = (TextView) findViewById(R.id.pz_rank_detail_quyu_count);
		pz_rank_detail_quyu_score = (TextView) findViewById(R.id.pz_rank_detail_quyu_score);
		pz_rank_detail_quyu_rank = (TextView) findViewById(R.id.pz_rank_detail_quyu_rank);
		pz_rank_detail_quyu_name.setText(rankItem.getName());
		// Numbers become text by concatenation with an empty string, and the prop value is shown
		// with a percent sign appended.
		pz_rank_detail_quyu_count1.setText(rankItem.getCount1() + "");
		pz_rank_detail_quyu_count.setText(rankItem.getCount2() + "");
		pz_rank_detail_quyu_score.setText(rankItem.getProp() + "%");
		pz_rank_detail_quyu_rank.setText(rankItem.getRank() + "");
		pz_rank_detail_ljjf = (LinearLayout) findViewById(R.id.pz_rank_detail_ljjf);
		pz_rank_detail_ljjf.setOnClickListener(this);
		pz_rank_detail_ljjf_img = (ImageView) findViewById(R.id.pz_rank_detail_ljjf_img);

		pztj_detail_listview = (ListView4ScrollView) findViewById(R.id.pztj_detail_listview);
		// The list starts empty; the adapter is attached to the list view only once a reply with
		// rows arrives in handler.
		ranklist = new ArrayList<RankItem>();

		adapter = new ZYTJDetailsRankAdapter(ZyRankDetailActivity.this,
				ranklist);
	}

	/**
	 * All three params go as strings, e.g. dateQuery "0", dataId 15 and sortType 2 are sent as
	 * "0", "15" and "2". The request is asynchronous, and its outcome comes back to handler as a
	 * Message whose Bundle carries either "result" or "errorNum" and "msg".
	 */
	private void getData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("dateQuery", dateQuery);
		params.put("dataId", dataId + "");
		params.put("sortType", sortType + "");
		AsyncHttpHelper<RankList> mHelper = new AsyncHttpHelper<RankList>(
				ZyRankDetailActivity.this, handler, "/zhuguanZyRankDetails",
				RankList.class, params);
		mHelper.doGet();
	}

	private OnClickListener backPage = new OnClickListener() {

		public void onClick(View v) {
			ZyRankDetailActivity.this.finish();
		}

	};

	/**
	 * A null "result" marks failure. On success the list is cleared before addAll so it mirrors
	 * the reply exactly; a reply whose rank list is null hides the list view instead.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			RankList ranks = (RankList) data.getSerializable("result");
			if (ranks == null) {
				int errorNum = data.getInt("errorNum");
				String message = data.getString("msg");
				alarmError(errorNum, message);
			} else {
				if (ranklist != null) {
					ranklist.clear();
				}
				if (ranks.getRankList() != null) {
					pztj_detail_listview.setVisibility(View.VISIBLE);
					ranklist.addAll(ranks.getRankList());

					pztj_detail_listview.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				} else {
					pztj_detail_listview.setVisibility(View.GONE);
				}

			}
		};
	};

	/**
	 * Only codes 3 and 4 show a dialog; any other code shows nothing. Code 4 also opens
	 * LoginActivity after dismissing, without finishing this activity.
	 */
	public void alarmError(int errorNum, String message) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(ZyRankDetailActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("\u786e\u5b9a",
					new onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(ZyRankDetailActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("\u786e\u5b9a",
					new onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(
									ZyRankDetailActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		switch (id) {
		case R.id.pz_rank_detail_ljjf:
			if (sortType == 1) {
				sortType = 2;
				pz_rank_detail_ljjf_img.setImageDrawable(getResources()
						.getDrawable(R.drawable.d3));
			} else {
				sortType = 1;
				pz_rank_detail_ljjf_img.setImageDrawable(getResources()
						.getDrawable(R.drawable.d2));
			}
			getData();
			break;

		default:
			break;
		}

	}
}
