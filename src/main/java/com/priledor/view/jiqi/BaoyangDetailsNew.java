/*
 * Shows a detail page fetched from /jiqiBaoyangZhinanDetails, using the long id passed in the "id"
 * extra and sent as maintainId. loadInfo reads the id and getData sends the async request.
 * jqDetail then fills a combined title, an HTML description, an image list and a list of
 * documents. Tapping a document opens LookFile with that document's URL, and failed requests go to
 * alarmError.
 */
package com.priledor.view.jiqi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.DocList;
import com.belrara.model.ImgItem;
import com.belrara.model.JiqiDetail;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.LookFile;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class BaoyangDetailsNew extends Activity{
	private RadioButton backButton;
	
	private TextView name;
	private TextView content;
	
	private ListView4ScrollView listView4ScrollView;
	private SimpleAdapter simpleAdapter;
    private List<Map<String, Object>> arrayList;
	private ListView listview;
    private ArrayList<ItemEntity> itemEntities;
    /**
     * Kept parallel with arrayList: row i of listView4ScrollView shows the name of docLists item
     * i, which is how the click handler finds the URL.
     */
    private List<DocList> docLists = null;
    
	private LinearLayout loadImgLinear; // 加载中图片
	private SelfOnlyDialog selfOnlyDialog;
	
	private long machine_id = 0;

	/**
	 * A null "result" means failure and leaves the page as it was, apart from hiding the loader;
	 * errorNum and msg come from the same bundle.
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
			// Version, a space, then category and name with no gap: version "V2", category "Pump"
			// and name "A" give "V2 PumpA".
			name.setText(result.getVersion() + " " + result.getCategoryName() + result.getName());
			// The description is parsed as HTML, so its tags render as formatting instead of
			// showing as text.
			content.setText(Html.fromHtml(result.getDescription()));
			
			List<ImgItem> images = result.getImgList();
			if (images != null) {
				itemEntities = new ArrayList<ItemEntity>();
				int picNum = images.size();
				ArrayList<String> imageUrls = new ArrayList<String>();
				for(int i=0;i<picNum;i++) {
					imageUrls.add(images.get(i).getBigImg());
					if( i == picNum - 1 ) {//最后一张图片
						loadImgLinear.setVisibility(View.GONE);
					}
				}
				// All big-image URLs share one ItemEntity, so the image list gets a single entry
				// holding every picture.
				ItemEntity imgs = new ItemEntity("", "", "", imageUrls);
				itemEntities.add(imgs);
				listview.setAdapter(new ListItemAdapter(BaoyangDetailsNew.this, itemEntities));
			} else {
				loadImgLinear.setVisibility(View.GONE);
			}
			
			docLists = result.getDocList();
			// arrayList is created even when docLists is null, so the adapter below always gets a
			// list; in that case it is empty and the view is hidden.
			arrayList = new ArrayList<Map<String,Object>>();
			if (docLists != null) {
				listView4ScrollView.setVisibility(View.VISIBLE);
				for (int i = 0; i < docLists.size(); i++) {
					DocList docList = docLists.get(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", docList.getName());
					arrayList.add(map);
				}
			} else {
				listView4ScrollView.setVisibility(View.GONE);
			}
			
			simpleAdapter = new SimpleAdapter(BaoyangDetailsNew.this, arrayList,
			R.layout.doc_list_item, new String[] { "view1" },
			new int[] { R.id.view1 }) {
			};
			listView4ScrollView.setAdapter(simpleAdapter);

			listView4ScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
					Intent intent = new Intent();
					intent.setClass(BaoyangDetailsNew.this, LookFile.class);
					// Positions map straight to docLists indexes, so position 0 opens the first
					// document.
					intent.putExtra("file_url", docLists.get(position).getDocUrl());
					startActivity(intent);
				}
			});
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
		setContentView(R.layout.baoyang_details_new);
		
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		//加载标题栏的返回按钮
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		//加载标题栏的标题
		TextView headTitle = (TextView) getWindow().findViewById(R.id.top_title);
	    headTitle.setText("保养指南详情");
	    //初始化图片
	    listview = (ListView) findViewById(R.id.listview);
	    
	    name = (TextView) findViewById(com.hekr.push.R.id.name);
	    content = (TextView) findViewById(R.id.content);
	    listView4ScrollView = (ListView4ScrollView) findViewById(R.id.listview4scrollview);
	    
	    //加载加载图片
    	loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
	    
	    loadInfo();
	}

	private void loadInfo() {
		Bundle extras = getIntent().getExtras();
		// Without an "id" extra the screen just closes; unlike BaoyangDetails it does not reopen
		// the list.
		if(extras==null || !extras.containsKey("id")) {
			finish();
			return;
		}
		machine_id = getIntent().getExtras().getLong("id");
		getData();
	}

	private void getData() {
		Map<String, String> myMap = new HashMap<String, String>();
		// The id goes out as maintainId, and the reply is parsed as JiqiDetail.
		myMap.put("maintainId", machine_id + "");
		AsyncHttpHelper<JiqiDetail> httpHelper = new AsyncHttpHelper<JiqiDetail>(this, jqDetail, "/jiqiBaoyangZhinanDetails", JiqiDetail.class, myMap);
		httpHelper.doGet();
	}
	
	/**
	 * errorNum 3 shows the message in a one-button dialog. For 4, confirming also opens
	 * LoginActivity. Any other value shows nothing.
	 */
	public void alarmError(int errorNum, String errorStr) {
		if(errorNum==3) {
			selfOnlyDialog = new SelfOnlyDialog(BaoyangDetailsNew.this);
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
			selfOnlyDialog = new SelfOnlyDialog(BaoyangDetailsNew.this);
 			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorStr);
 			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
 				@Override
				public void onYesOnlyClick() {
 					selfOnlyDialog.dismiss();
 					//进行跳转
 					Intent intent= new Intent(BaoyangDetailsNew.this, LoginActivity.class);
 					startActivity(intent);
				}
 			});
 			selfOnlyDialog.show();
		}
	}
}
