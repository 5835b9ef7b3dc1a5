/*
 * Shows the job reporting (作业报备) screen: a list of region entries for one period, fetched from
 * /baobeiQuyuList and shown through ZYBBMainAdapter. Every load goes through getData, which sends
 * the current dateQuery, changeType and lookType. The handler then stores the returned dateQuery
 * and date label, so the next previous or next step starts from the period now on screen. The
 * arrows set changeType to -1 or 1, the two region tabs switch lookType between 1 and 2 and clear
 * dateQuery, and onResume reloads with changeType 0. A failed request returns an error number and
 * message, which alarmError shows.
 */
package com.priledor.view.zhuguan.gongzuozhiying.zuoyeguanli;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.priledor.view.zhuguan.gongzuozhiying.zybb.ZYBBMainAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工作执行-作业管理-作业报备
 */
public class ZYBBActivity extends Activity implements View.OnClickListener{
	private SelfOnlyDialog selfOnlyDialog;
	private RadioButton backButton;
	private Button sendButton;
	private LinearLayout loadImgLinear,ly_region_my,ly_region_other;
	private ListView4ScrollView standard_listview;
	private List<NameItem> standardList = null;
	private ZYBBMainAdapter adapter;
	private TextView check_main_time,check_main_left,check_main_right;//日期
	private TextView tv_region_my,tv_region_other;//我的报区  他人报区
	/**
	 * Period key echoed back by the last response; empty until the first reply, and cleared again
	 * when a region tab is chosen.
	 */
	private String dateQuery = "";
	/**
	 * Step sent with the next request: -1 previous, 1 next, 0 stay. It is reset to 0 in onResume,
	 * so returning to the screen reloads the same period instead of repeating the last arrow step.
	 */
	private int changeType = 0;
	/**
	 * 1 for my regions and 2 for others' regions, matching the two tabs; it starts at 1.
	 */
	private int lookType = 1;
	
	@Override
	protected void onResume() {
		super.onResume();
		this.changeType = 0;
		// onResume also runs right after onCreate, so this call is both the first load and the
		// reload after coming back from another screen.
		getData();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_zybb_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);// 返回
		TextView centerTextView = (TextView) getWindow().findViewById(R.id.top_title);
		centerTextView.setText("作业报备");
		sendButton = (Button) findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);//右边按钮
		initUI();
		standard_listview = (ListView4ScrollView) findViewById(R.id.standard_listview);
		standardList = new ArrayList<NameItem>();
		// The adapter wraps standardList by reference, but it is only attached to the list view
		// once a response arrives.
		adapter = new ZYBBMainAdapter(this,standardList);
	}

	private void initUI(){
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		ly_region_my = (LinearLayout) findViewById(R.id.ly_region_my);
		ly_region_my.setOnClickListener(this);
		ly_region_other = (LinearLayout) findViewById(R.id.ly_region_other);
		ly_region_other.setOnClickListener(this);
		tv_region_my = (TextView) findViewById(R.id.tv_region_my);
		tv_region_other = (TextView) findViewById(R.id.tv_region_other);
		
		check_main_left = (TextView) findViewById(R.id.check_main_left);
		check_main_left.setOnClickListener(this);
		check_main_time = (TextView) findViewById(R.id.check_main_time);
		check_main_right = (TextView) findViewById(R.id.check_main_right);
		check_main_right.setOnClickListener(this);
	}

	/**
	 * 获得列表数据
	 */
	private void getData() {
		// The loading panel stays visible until the handler gets either a result or an error.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("dateQuery", ""+dateQuery);
		params.put("changeType", ""+changeType);
		params.put("lookType", ""+lookType);
		// The handler reads the helper's outcome as either a NameList under "result" or an
		// errorNum and msg pair.
		AsyncHttpHelper<NameList> helper = new AsyncHttpHelper<NameList>(this,handler,"/baobeiQuyuList",NameList.class,params);
		helper.doGet();
	}

	/**
	 * Created in a field initializer on the main thread, so it uses the main looper and may touch
	 * views directly.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			NameList bean = (NameList) data.getSerializable("result");
			if (bean == null) {
				int errorNum = data.getInt("errorNum");
				String errorMsg = data.getString("msg");
				alarmError(errorNum, errorMsg);
			} else {
				// Keeping the server's dateQuery lets a later arrow click step from the period now
				// shown; the same value is also copied into the static HappyApp.dateQuery.
				dateQuery = bean.getDateQuery();
				HappyApp.dateQuery = bean.getDateQuery();
				check_main_time.setText(bean.getDateShow());
				if(standardList != null){
					// The list is cleared in place rather than replaced, because the adapter holds
					// this list instance.
					standardList.clear();
				}
				standardList.addAll(bean.getNameList());
				standard_listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
	};
	
	private View.OnClickListener backPage = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
                ZYBBActivity.this.finish();
        }
	};

	/**
	 * 报错
	 * 
	 * @param errorNum
	 * @param errorMsg
	 */
	public void alarmError(int errorNum, String errorMsg) {
		// Only codes 3 and 4 open a dialog; for any other code, nothing is shown beyond the hidden
		// loading panel.
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();

		} else if (errorNum == 4) {// 需重新登录
			// Same dialog as code 3, but confirming also opens LoginActivity, and this activity is
			// not finished.
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(ZYBBActivity.this,LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.check_main_left://上一时间
			changeType = -1;
			getData();
			break;
			
		case R.id.check_main_right://下一时间
			changeType = 1;
			getData();
			break;
			
			
		case R.id.ly_region_my://我的报区
			// Choosing a tab restyles both labels, drops the period reached with the arrows by
			// clearing dateQuery and changeType, and copies lookType to HappyApp before reloading.
			tv_region_my.setTextColor(getResources().getColor(R.color.white));
			tv_region_other.setTextColor(getResources().getColor(R.color.biaotilan));
			tv_region_my.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit));
			tv_region_other.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
			lookType=1;
			changeType = 0;
			dateQuery = "";
			HappyApp.lookType = lookType;
			getData();
			break;
			
		case R.id.ly_region_other://他人报区
			tv_region_my.setTextColor(getResources().getColor(R.color.biaotilan));
			tv_region_other.setTextColor(getResources().getColor(R.color.white));
			tv_region_my.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit_red));
			tv_region_other.setBackground(getResources().getDrawable(R.drawable.btn_shape_sumbit));
			lookType=2;
			changeType = 0;
			dateQuery = "";
			HappyApp.lookType = lookType;
			getData();
			break;
		}
	}

}
