/*
 * Shows a map and a list of nearby addresses for a coordinate passed in as "lat" and "lon" string
 * extras, and returns the address the user picks. init reverse-geocodes the coordinate so the map
 * centres on it with a marker. In parallel, getData posts the same coordinate to
 * "/addressListQry", and the reply arrives on handler, which fills the list and preselects its
 * first entry. Selection state lives in the items' chosen flags and in locationAddress, which the
 * confirm button returns. The returned lat and lon are always the received values; only
 * locationAddress follows the user's choice.
 */
package com.priledor.view.daka;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 重新定位
 *
 */
@SuppressLint("HandlerLeak")
public class LocationMapActivity extends Activity implements OnGetGeoCoderResultListener{
	private RadioButton backButton;
	private Button sendButton;
	//对于经纬度转换成具体的位置地址
	GeoCoder mSearch = null;
	//百度地图控件
	BaiduMap mBaiduMap = null;
    //显示地图
    MapView mMapView = null;
    private ListView l_map_listview;
    private List<NameItem> list;
    private LMapAdapter lMapAdapter;
	private LinearLayout loadImgLinear;//数据加载圈
	//经纬度
	private String lat = "", lon = "";
	private String locationAddress = "";
	//提示信息
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Receives the reply of the address query on the main thread. A null "result" means failure,
	 * and the bundle then carries "errorNum" and "msg" instead.
	 */
	private Handler handler = new Handler(){
        public void handleMessage (Message msg) {//处理消息
        	// The spinner shown by getData is hidden for both success and failure.
        	loadImgLinear.setVisibility(View.GONE);
    		Bundle bundle = msg.getData();    
    		NameList result = (NameList) bundle.getSerializable("result");
    		if(result == null){
    			int errorNum = bundle.getInt("errorNum");
    			String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);//提示错误
    		}else{
    			// The first entry is marked chosen so the confirm button has an address even if
    			// the user never taps the list.
    			if(result.getNameList().size()>0){
    				result.getNameList().get(0).setChoose(true);
    				// With name "Park" and description "North Gate" the address is "Park,North
    				// Gate"; with an empty name it is just "North Gate".
    				if(TextUtils.isEmpty(result.getNameList().get(0).getName())){
    					locationAddress = result.getNameList().get(0).getDescriptions();
    				}else{
    					locationAddress = result.getNameList().get(0).getName()+","+result.getNameList().get(0).getDescriptions();
    				}
    			}
    			// The list already exists because init creates it before getData runs; clearing it
    			// stops a repeated reply from appending duplicates.
    			if(list != null){
    				list.clear();
    			}
    			list.addAll(result.getNameList());
    			// The adapter is attached only once data has arrived, and it wraps this same list
    			// instance, so the in-place changes above are what it displays.
    			l_map_listview.setAdapter(lMapAdapter);
    			lMapAdapter.notifyDataSetChanged();
    		}
        }
    };


	/**
	 * The custom title feature must be requested before setContentView, and its layout is set
	 * after it, or the title bar is not applied.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//公共titlebar
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_location_map);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		//返回键
		backButton = (RadioButton) this.getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView topTitle = (TextView) this.getWindow().findViewById(R.id.top_title);
		topTitle.setText("重新定位");

		//完成
		sendButton = (Button)findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.VISIBLE);
		sendButton.setText("确定");
		//返回选中的位置
		sendButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("lat", lat);
				intent.putExtra("lon", lon);
				intent.putExtra("locationAddress", locationAddress);
				// Result code 103 carries three extras: "lat", "lon" and "locationAddress".
				LocationMapActivity.this.setResult(103,intent);
				LocationMapActivity.this.finish();
			}
		});
		init();
	}


	/**
	 * 初始化界面和数据
	 */
	private void init() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		//初始化百度地图
	    // 获取地图控件引用  
	    mMapView = (MapView) findViewById(R.id.bmapView);  
	    mBaiduMap = mMapView.getMap();
		// 初始化搜索模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		// The listener is registered before reverseGeoCode is issued, so that its result reaches
		// onGetReverseGeoCodeResult.
		mSearch.setOnGetGeoCodeResultListener(this); 
		//获取传入的经纬度
		if(getIntent().getExtras()==null){
			//没有传递信息过来,关闭该页面，需要传递参数
			this.finish();
			// Returning here also skips creating the list and adapter, so nothing else runs for a
			// caller that sent no extras.
			return;
		}
		// Both extras must be numeric strings, because Float.valueOf below throws on null or
		// non-numeric text.
		lat = getIntent().getStringExtra("lat");
		lon = getIntent().getStringExtra("lon");
		//====================百度地图加载====================
		LatLng sourceLatLng = new LatLng(Float.valueOf(lat).floatValue(),Float.valueOf(lon).floatValue());
		//反地理编码查询
		mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(sourceLatLng));  
		//====================显示列表====================
		l_map_listview = (ListView)findViewById(R.id.l_map_listview);
		list = new ArrayList<>();
    	lMapAdapter = new LMapAdapter(this, list); 
		//===================获取输入列表数据======================
		getData();
		//item的监听
		l_map_listview.setOnItemClickListener( new AdapterView.OnItemClickListener() {
			public void onItemClick(
					android.widget.AdapterView<?> arg0,
					View arg1, int position, long arg3) {
				// Every item with the same dataId as the tapped one is chosen, and all others are
				// cleared. Tapping position 2 with dataId 7 selects each item whose id is 7, and
				// locationAddress takes the text of the last such item.
				if(list.size()>0){
					for(int i=0;i<list.size();i++){
						if(list.get(i).getDataId() == list.get(position).getDataId()){
							list.get(i).setChoose(true);
							if(TextUtils.isEmpty(list.get(i).getName())){
								locationAddress = list.get(i).getDescriptions();
							}else{
								locationAddress = list.get(i).getName()+","+list.get(i).getDescriptions();
							}
						}else{
							list.get(i).setChoose(false);
						}
					}
				}
				lMapAdapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * 获取经纬度的数据
	 */
	private void getData() {
		// Shown here and hidden by handler when the reply arrives.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<>();
		params.put("lat", lat);
		params.put("lon", lon);
		AsyncHttpHelper<NameList> getDetails = new AsyncHttpHelper<>(
				LocationMapActivity.this, handler, "/addressListQry",
				NameList.class, params);
		getDetails.doPost();
	}

	/**
	 * 对位置地址进行回调
	 */
	@Override  
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
	    // On failure only a toast appears, and the map keeps its current state.
	    if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {  
	    	Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG).show(); 
	        
	    }else{
	    	// Clearing first keeps a single marker on the map.
	    	mBaiduMap.clear();
	    	//动画移动地图
	    	mBaiduMap.addOverlay(new MarkerOptions().position(result.getLocation()).icon(BitmapDescriptorFactory.fromResource(R.mipmap.dingw)));
	 	    // The map jumps to the location at once, and then animates to zoom level 18 around the
	 	    // same point.
	 	    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
	 	    MapStatus.Builder builder = new MapStatus.Builder();
	 	    builder.target(result.getLocation()).zoom(18.0f);
	 	    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
	    }
    } 

	/**
	 * Left empty because only reverse geocoding is requested here.
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {
		
	}  

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		// The geocoder and the map view are released before the activity's own teardown.
		mSearch.destroy();
		mMapView.onDestroy();
		super.onDestroy();
	}

	/**
	 * 返回键按下，结束activity
	 * @param keyCode
	 * @param event
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity; false is returned for every key, including back.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			this.finish();
			break;
		}
		return false;
	}

	/**
	 * 设置返回监听事件
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		public void onClick(View v) {
			LocationMapActivity.this.finish();
		}
	};


	/**
	 * 提示错误信息
	 * @param type
	 * @param error
	 */
	public void alarmError(int type,String error) {
		// Type 3 shows a dismiss-only dialog, and type 4 also opens LoginActivity once the user
		// confirms. Any other type shows nothing.
		if(type == 3){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(error);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();	 
		}else if(type == 4){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(error);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(LocationMapActivity.this,LoginActivity.class);
					startActivity(intent);	
				}
			});
			selfOnlyDialog.show();	
		}
	}
}
