/*
 * Shows the items and posts for one department, whose id arrives as the "dataId" extra. onResume
 * calls getData, so the list reloads each time the screen comes back to the front. The HTTP helper
 * returns its result to the Handler, which hides the loading view and then either shows an error
 * dialog or refills the zuoyeList that ZYZNAdapter shares. Tapping a post's details opens
 * ZYZNDetailsActivity with that NameItem, and the delete callback does nothing. onCreate runs
 * initUI before onResume calls getData, and both getData and the handler need the views and list
 * that initUI sets up.
 */
package com.priledor.view.jl.gongzuozhiyin.gagnweizuoyezhinan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrara.model.NameItem;
import com.belrara.model.ZYBBList;
import com.belrara.model.ZuoyeItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.zhuguan.gongzuozhiying.zyzn.ZYZNDetailsActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *岗位作业指南
 */
public class ZYZNMainActivity extends Activity {
	/**
	 * Sent as deptId; it stays empty when the intent carries no extras.
	 */
	private String dataId = "";

	private RadioButton backButton;
	private ListView zyzn_list;
	private List<ZuoyeItem> zuoyeList;
	private ZYZNAdapter adapter;
	private Button top_caozuo;

	private LinearLayout loadImgLinear;

	private SelfOnlyDialog selfOnlyDialog;
    
    @Override
    protected void onResume() {
    	super.onResume();
    	getData();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.zyzn_main);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);

        backButton=(RadioButton)this.getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView titleTextView=(TextView)this.getWindow().findViewById(R.id.top_title);
        titleTextView.setText("岗位作业指南");
        
        // With no extras the activity is finished, but initUI still runs, so the fields that later
        // code touches are set.
        if (this.getIntent().getExtras() == null) {
        	finish();
        } else {
        	dataId = this.getIntent().getExtras().getString("dataId");
        }
        initUI();
    }

    private void initUI(){
    	top_caozuo = (Button) findViewById(R.id.top_caozuo);
		top_caozuo.setText("新增");
		// The add button is labelled and then hidden with INVISIBLE, so it still takes up its
		// layout space.
		top_caozuo.setVisibility(View.INVISIBLE);
    	loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
    	zyzn_list = (ListView) findViewById(R.id.zyzn_list);
		zuoyeList = new ArrayList<>();
		// The adapter holds this same list object, so the handler refills it in place instead of
		// replacing it.
		adapter = new ZYZNAdapter(this, zuoyeList);
    }

	/**
	 * Created as the activity is built on the main thread, so results arrive on that thread and
	 * can update views. A message carries a serializable "result", or, when that is null,
	 * "errorNum" and "msg".
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			ZYBBList result = (ZYBBList) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorStr = bundle.getString("msg");
				alarmError(errorNum, errorStr);
			} else {
				// Clearing the list before adding keeps a reload from doubling the rows; an empty
				// result leaves the list empty and hides the ListView.
				if (zuoyeList != null) {
					zuoyeList.clear();
				}
				if (result.getZuoyeList() == null || result.getZuoyeList().size() <= 0) {
					zyzn_list.setVisibility(View.GONE);
				} else {
					zyzn_list.setVisibility(View.VISIBLE);
					zuoyeList.addAll(result.getZuoyeList());
					// The adapter is attached only when there is data; the empty branch just hides
					// the ListView.
					zyzn_list.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
				// Set after every successful load, each time replacing the previous listener with
				// one that behaves the same way.
				adapter.setoperMClick(new ZYZNAdapter.operMClick() {
					@Override
					public void Details(View v, NameItem nameItem) {
						Intent intent = new Intent(ZYZNMainActivity.this,ZYZNDetailsActivity.class);
						intent.putExtra("postList",nameItem);
						startActivity(intent);
					}

					@Override
					public void DelClick(View v, NameItem nameItem) {
					}
				});
			}
		}
	};

    private View.OnClickListener backPage = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			finish();
		}
	};


    /**
     * Shows the loading view, then sends deptId to /xinZuoyeZhinan through a GET; the helper
     * parses the reply as ZYBBList and posts it to the handler.
     */
    private void getData(){
    	loadImgLinear.setVisibility(View.VISIBLE);
		String methodName = "/xinZuoyeZhinan";
		Map<String, String> params = new HashMap<>();
		params.put("deptId",dataId+"");
		Class<ZYBBList> clazz = ZYBBList.class;
		AsyncHttpHelper<ZYBBList> helper = new AsyncHttpHelper<ZYBBList>(ZYZNMainActivity.this, handler, methodName, clazz, params);
		helper.doGet();
    }

	/**
	 * Only codes 3 and 4 bring up a dialog, and any other code shows nothing beyond the loading
	 * view that is already hidden. Both dialogs show errorStr with a blank title, and for code 4,
	 * confirming also opens LoginActivity.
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
		}else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorStr);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();

							Intent intent = new Intent(ZYZNMainActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
}
