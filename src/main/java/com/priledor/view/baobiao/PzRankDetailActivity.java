/*
 * Shows one ranking entry passed in through the launching Intent as a header row, then requests
 * and lists its detail ranking from the "/zhuguanPzRankDetails" endpoint. onCreate reads the
 * extras, initUI fills the header and prepares an empty list and adapter, and getData sends the
 * current dateQuery, dataId, sortType and type values. The reply arrives on the handler, which
 * refills the shared ranklist and attaches the adapter, or passes the error code to alarmError.
 * Two header cells choose between two type values and flip the sort direction on repeated taps,
 * and every tap sends a fresh request.
 */
package com.priledor.view.baobiao;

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

//报表详情排行
public class PzRankDetailActivity extends Activity implements View.OnClickListener{

	private RadioButton backButton; // 返回按钮
	private Button sendButton; // 操作按钮
	/**
	 * Backing list shared with the adapter; the handler clears and refills it in place, so the
	 * adapter built once in initUI sees each new result.
	 */
	private List<RankItem> ranklist = null;

	private SelfOnlyDialog selfOnlyDialog;
	
	private LinearLayout pz_rank_detail_zgd,pz_rank_detail_ljjf;
	private ImageView pz_rank_detail_zgd_img,pz_rank_detail_ljjf_img;
	private TextView pz_rank_detail_quyu_name,pz_rank_detail_quyu_count,
			pz_rank_detail_quyu_score,pz_rank_detail_quyu_rank;
	
	private ListView4ScrollView pztj_detail_listview;
	
	private RankItem rankItem;
	
	private PZTJRankDetailAdapter adapter;
	/**
	 * dateQuery and dataId keep these defaults only until onCreate replaces them from the extras.
	 */
	private String dateQuery = "0";
	private long dataId = 0L;
	/**
	 * sortType is 1 or 2 and flips when the already active header cell is tapped again.
	 */
	private int sortType = 1;
	/**
	 * type picks the active header cell: 1 for the zgd cell, 2 for the ljjf cell, so the ljjf cell
	 * starts active.
	 */
	private int type = 2;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);

		// requestWindowFeature must run before setContentView or the framework throws; the custom
		// title layout can only be set after the content view.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_pz_rank_detail);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		// 返回
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView titleName = (TextView) getWindow()
				.findViewById(R.id.top_title);
		titleName.setText("报表详情");
		sendButton = (Button) findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);
		
		// With no extras there is nothing to show, so the screen closes, and the return keeps
		// onCreate from reading rankItem.
		if(getIntent().getExtras() == null){
			finish();
			return;
		}
		rankItem = (RankItem) getIntent().getSerializableExtra(
				"ranklist");
		dateQuery = getIntent().getExtras().getString(
				"dateQuery");
		// The passed item's dataId is the key sent with every detail request.
		dataId = rankItem.getDataId();
		initUI();
		getData();
	}
	
	private void initUI(){
		pz_rank_detail_quyu_name = (TextView) findViewById(R.id.pz_rank_detail_quyu_name);
		pz_rank_detail_quyu_count = (TextView) findViewById(R.id.pz_rank_detail_quyu_count);
		pz_rank_detail_quyu_score = (TextView) findViewById(R.id.pz_rank_detail_quyu_score);
		pz_rank_detail_quyu_rank = (TextView) findViewById(R.id.pz_rank_detail_quyu_rank);
		
		pz_rank_detail_quyu_name.setText(rankItem.getName());
		// The "" + prefix turns the number into a string; an int passed straight to setText would
		// be taken as a string resource id.
		pz_rank_detail_quyu_count.setText(""+rankItem.getCount());
		pz_rank_detail_quyu_score.setText(""+rankItem.getScore());
		pz_rank_detail_quyu_rank.setText(""+rankItem.getRank());
		
		pz_rank_detail_zgd = (LinearLayout) findViewById(R.id.pz_rank_detail_zgd);
		pz_rank_detail_zgd.setOnClickListener(PzRankDetailActivity.this);
		pz_rank_detail_ljjf = (LinearLayout) findViewById(R.id.pz_rank_detail_ljjf);
		pz_rank_detail_ljjf.setOnClickListener(PzRankDetailActivity.this);
		
		pz_rank_detail_zgd_img = (ImageView) findViewById(R.id.pz_rank_detail_zgd_img);
		pz_rank_detail_ljjf_img = (ImageView) findViewById(R.id.pz_rank_detail_ljjf_img);
		
		pztj_detail_listview = (ListView4ScrollView) findViewById(R.id.pztj_detail_listview);
		
		// The adapter is created against the empty list here but attached to the list view only
		// after the first successful reply.
		ranklist = new ArrayList<RankItem>();
		adapter = new PZTJRankDetailAdapter(PzRankDetailActivity.this,ranklist);
	}
	
	/**
	 * Sends all four query values as strings; the result comes back later on the handler, and each
	 * call is a new request with the current type and sortType.
	 */
	private void getData(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("dateQuery", dateQuery);
		params.put("dataId", dataId+"");
		params.put("sortType", sortType+"");
		params.put("type", type+"");
		AsyncHttpHelper<RankList> asyncHttpHelper = new AsyncHttpHelper<RankList>(
				PzRankDetailActivity.this, handler, "/zhuguanPzRankDetails",
				RankList.class, params);
		asyncHttpHelper.doGet();
	}
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views directly.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			// 返回类型
			RankList rankItem = (RankList) bundle.getSerializable("result");
			// A null "result" means the request failed, and the same bundle then carries errorNum
			// and msg.
			if(rankItem == null){
				int errorNum = bundle.getInt("errorNum");
				String msgmsg = bundle.getString("msg");
				alarmError(errorNum,msgmsg);
				return;
			}
			
			// Clearing before addAll makes each reply replace the rows instead of appending to
			// them.
			if(ranklist != null){
				ranklist.clear();
			}
			// A null list hides the list view; an empty but non-null list keeps it visible with no
			// rows.
			if(rankItem.getRankList() != null){
				pztj_detail_listview.setVisibility(View.VISIBLE);
				ranklist.addAll(rankItem.getRankList());
				pztj_detail_listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				
			}else{
				pztj_detail_listview.setVisibility(View.GONE);
			}
		}
	};

	
	//返回按钮监听
	private View.OnClickListener backPage = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
	
	/**
	 * Only codes 3 and 4 show a dialog; every other code is ignored. Code 3 just shows the
	 * message, while code 4 also opens LoginActivity after the user confirms.
	 */
	public void alarmError(int errorNum,String msg){
		if(errorNum == 3){
			selfOnlyDialog = new SelfOnlyDialog(
					PzRankDetailActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}else if(errorNum == 4){
			selfOnlyDialog = new SelfOnlyDialog(
					PzRankDetailActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					
					// The login screen opens on top of this one; this activity is not finished.
					Intent intent = new Intent(PzRankDetailActivity.this,
							LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping the inactive cell makes it active with sortType 1, and tapping the active cell
		// flips sortType. Example: from type 2 and sortType 1, a tap on zgd gives type 1 and
		// sortType 1 (zgd shows d2), a second tap gives sortType 2 (zgd shows d3), and a tap on
		// ljjf gives type 2 and sortType 1 (ljjf shows d2). The inactive cell always shows d1.
		switch (v.getId()) {
		case R.id.pz_rank_detail_zgd:
			if(type == 2){
				type = 1;
				sortType = 1;
				pz_rank_detail_zgd_img.setImageDrawable(getResources().getDrawable(R.drawable.d2));
				pz_rank_detail_ljjf_img.setImageDrawable(getResources().getDrawable(R.drawable.d1));
			}else{
				if(sortType == 1){
					sortType = 2;
					pz_rank_detail_zgd_img.setImageDrawable(getResources().getDrawable(R.drawable.d3));
					pz_rank_detail_ljjf_img.setImageDrawable(getResources().getDrawable(R.drawable.d1));
				}else{
					sortType = 1;
					pz_rank_detail_zgd_img.setImageDrawable(getResources().getDrawable(R.drawable.d2));
					pz_rank_detail_ljjf_img.setImageDrawable(getResources().getDrawable(R.drawable.d1));
				}
			}
			// Refetches so the list follows the new type and sortType.
			getData();
			break;
		case R.id.pz_rank_detail_ljjf:
			if(type == 1){
				type = 2;
				sortType = 1;
				pz_rank_detail_zgd_img.setImageDrawable(getResources().getDrawable(R.drawable.d1));
				pz_rank_detail_ljjf_img.setImageDrawable(getResources().getDrawable(R.drawable.d2));
			}else{
				if(sortType == 1){
					sortType = 2;
					pz_rank_detail_zgd_img.setImageDrawable(getResources().getDrawable(R.drawable.d1));
					pz_rank_detail_ljjf_img.setImageDrawable(getResources().getDrawable(R.drawable.d3));
				}else{
					sortType = 1;
					pz_rank_detail_zgd_img.setImageDrawable(getResources().getDrawable(R.drawable.d1));
					pz_rank_detail_ljjf_img.setImageDrawable(getResources().getDrawable(R.drawable.d2));
				}
			}
			getData();
			break;
		}
		
	}
	
}
