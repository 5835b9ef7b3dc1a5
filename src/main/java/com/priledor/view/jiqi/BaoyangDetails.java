/*
 * Shows one item's details fetched from /get_jiqiDetails, using the long id passed in the "id"
 * extra, as Baoyang does when a row is tapped. onCreate sets up the title bar, image list and
 * loading view. loadInfo then reads the id, and getData sends the async request whose reply lands
 * in jqDetail. jqDetail fills five text fields and gives every image URL to ListItemAdapter; a
 * reply with id 0 closes the screen instead.
 */
package com.priledor.view.jiqi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.ImgItem;
import com.belrara.model.JiqiDetail;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class BaoyangDetails extends Activity{
	private RadioButton backButton;
	
	private ListView listview;
    private ArrayList<ItemEntity> itemEntities;
    
	private LinearLayout loadImgLinear; // 加载中图片
	private SelfOnlyDialog selfOnlyDialog;
	
	/**
	 * Set from the intent in loadInfo and sent as "id"; it stays 0 until then.
	 */
	private long machine_id = 0;

	/**
	 * A null "result" means the request failed; errorNum and msg then come from the same bundle
	 * and go to alarmError.
	 */
	private Handler jqDetail = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle d = msg.getData();
 			JiqiDetail result = (JiqiDetail) d.getSerializable("result");
			if (result == null) {
				int errorNum = d.getInt("errorNum");
				String errorStr = d.getString("msg");
				alarmError(errorNum, errorStr);
				return;
			}
			// This local holds the id returned in the reply, not the requested one. A returned id
			// of 0 is taken as no such item: a short toast, then finish.
			long machine_id = result.getId();
			if (machine_id == 0) {
				Toast.makeText(BaoyangDetails.this, "此机器不存在！", Toast.LENGTH_SHORT).show();
				finish();
			} else {
				TextView bianhao = (TextView) findViewById(R.id.bianhao);
				TextView mingcheng = (TextView) findViewById(R.id.mingcheng);
				TextView changshang = (TextView) findViewById(R.id.changshang);
				TextView riqi = (TextView) findViewById(R.id.riqi);
				TextView neirong = (TextView) findViewById(R.id.neirong);
				// Appending "" makes a string, so setText never reads the number as a string
				// resource id.
				bianhao.setText(result.getNum() + "");
				mingcheng.setText(result.getName());
				changshang.setText(result.getVendor());
				riqi.setText(result.getDatePurchase());
				neirong.setText(result.getDescription());
    			List<ImgItem> images = result.getImgList();
    			if (images != null) {
    				// All big-image URLs go into a single ItemEntity, so the adapter gets one
    				// entry holding every picture; the three empty strings fill its other
    				// constructor arguments.
    				itemEntities = new ArrayList<ItemEntity>();
       				int picNum = images.size();
    				ArrayList<String> imageUrls = new ArrayList<String>();
    				for(int i=0;i<picNum;i++) {
    					imageUrls.add(images.get(i).getBigImg());
    					if( i == picNum - 1 ) {//最后一张图片
        					loadImgLinear.setVisibility(View.GONE);
        				}
    				}
    				ItemEntity imgs = new ItemEntity("", "", "", imageUrls);
    				itemEntities.add(imgs);
    				listview.setAdapter(new ListItemAdapter(BaoyangDetails.this, itemEntities));
    			} else {
    				loadImgLinear.setVisibility(View.GONE);
    			}
			}
		}
	};

	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.baoyang_details);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		//加载标题栏的返回按钮
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		//加载标题栏的标题
		TextView headTitle = (TextView) getWindow().findViewById(R.id.top_title);
	    headTitle.setText(R.string.baoyangzhinan);
	    //初始化图片
	    listview = (ListView) findViewById(R.id.listview);
	    
	    //加载加载图片
    	loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
	    
	    loadInfo();
	}

	private void loadInfo() {
		Bundle extras = getIntent().getExtras();
		// Without an "id" extra there is nothing to load, so it opens the Baoyang list and closes
		// this screen; getData is not reached with the default id 0.
		if(extras==null || !extras.containsKey("id")) {
			Intent intent= new Intent(BaoyangDetails.this, Baoyang.class);
			startActivity(intent);
			finish();
			return;
		}
		machine_id = getIntent().getExtras().getLong("id");
		getData();
	}

	private void getData() {
		Map<String, String> myMap = new HashMap<String, String>();
		myMap.put("id", machine_id + "");
		AsyncHttpHelper<JiqiDetail> httpHelper = new AsyncHttpHelper<JiqiDetail>(this, jqDetail, "/get_jiqiDetails", JiqiDetail.class, myMap);
		httpHelper.doGet();
	}
	
	/**
	 * errorNum 3 shows the message in a one-button dialog. For 4, confirming also opens
	 * LoginActivity. Any other value shows nothing.
	 */
	public void alarmError(int errorNum, String errorStr) {
		if(errorNum==3) {
			selfOnlyDialog = new SelfOnlyDialog(BaoyangDetails.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorStr);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if(errorNum==4) {
			selfOnlyDialog = new SelfOnlyDialog(BaoyangDetails.this);
 			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorStr);
 			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
 				@Override
				public void onYesOnlyClick() {
 					selfOnlyDialog.dismiss();
 					//进行跳转
 					Intent intent= new Intent(BaoyangDetails.this, LoginActivity.class);
 					startActivity(intent);
				}
 			});
 			selfOnlyDialog.show();
		}
	}
}
