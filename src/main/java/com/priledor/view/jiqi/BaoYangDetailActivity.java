/*
 * Shows one maintenance record of a machine, passed in as the serializable "jiqiList" extra,
 * without fetching it. init copies the item's fields into the layout's text views, colours the
 * status and lists its big images. onCreate must set up the custom title and measure the screen
 * before init runs, because init reads imgWidth when it builds the image row. A tap on the guide
 * link opens BaoyangDetailsNew with the item's maintain id. getData and handler form a request
 * path to /jianchaOneDetails whose failures go to alarmError, while a successful reply only hides
 * the loading view.
 */
package com.priledor.view.jiqi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.ImgItem;
import com.belrara.model.JianChaDetail;
import com.belrara.model.JiqiListItem;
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

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

public class BaoYangDetailActivity extends Activity{
	//返回
	private RadioButton backButton;
	//机器名称
	private TextView name;
	//机器状态
	private TextView status;
	//机器品牌
	private TextView pinpai;
	//机器编号
	private TextView num;
	//机器型号
	private TextView version;
	//机器类别
	private TextView categoryName;
	/**
	 * Row wrapping the plate number; init hides it when the item has no plate number.
	 */
	private LinearLayout ly_plateNumber;
	//车牌号
	private TextView plateNumber;
	//所属单位
	private TextView deptName;
	//使用时间
	private TextView useTime;
	//去看保养指南
	private TextView zhinan;
	//保养人
	private TextView actionRealName;
	//单号
	private TextView oddNum;
	//描述
	private TextView description;
	/**
	 * Item received from the list screen; every detail field and image is read from it, and the
	 * guide link reads its maintain id at click time.
	 */
	private JiqiListItem jiqiList;
	private ListView imgListview;
	private ArrayList<ItemEntity> itemEntities;
	/**
	 * Pixel width handed to the image row, computed in onCreate before init uses it.
	 */
	private int imgWidth;

	private long machine_id=0;
	private LinearLayout loadImgLinear;
	private SelfOnlyDialog selfOnlyDialog;
	
	/**等待*/
	private Handler handler = new Handler(){
		// Runs with the reply of getData: it hides the loading view first, then reads the "result"
		// entry; a null result means the request failed, and the bundle then carries "errorNum"
		// and "msg" instead.
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			JianChaDetail jianChaDetail = (JianChaDetail) data.getSerializable("result");
			if(jianChaDetail ==null){
				int errorNum=data.getInt("errorNum");
				String errMsg = data.getString("msg");
				alarmError(errorNum,errMsg);
			}
		};
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//添加Activity到堆栈
		ExitApp.getInstance().addActivity(this);
		//自定义title
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);//开启自定义标题属性
		setContentView(R.layout.baoyang_detail);
		// The title layout can only be set after setContentView, and requestWindowFeature above
		// must come before setContentView, which Android enforces by throwing.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_2);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		((TextView)getWindow().findViewById(R.id.top_title)).setText("保养管理详情");
		/**图片**/
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Screen width minus 210 pixels, split into three; on a screen 1080 pixels wide this gives
		// (1080 - 210) / 3 = 290.
		imgWidth = (dm.widthPixels-210) /3;
		init();
		// init also assigns this view, but this line still sets it when init has returned early
		// because the extra was missing.
		loadImgLinear=(LinearLayout) findViewById(R.id.requestLinear);
		
	}
	/**
	 * Shows the loading view and starts getData; getData shows it as well, so the view stays
	 * visible until handler hides it.
	 */
	private OnClickListener qiehuan = new OnClickListener() {
		@Override
		public void onClick(View v) {
			loadImgLinear.setVisibility(View.VISIBLE);
			getData();
		}
	};
	private void init() {
		Bundle saveBundle = getIntent().getExtras();
		// Without the "jiqiList" extra the screen closes at once, and the return keeps the rest of
		// init from reading a null item.
		if (saveBundle==null || !saveBundle.containsKey("jiqiList")) {
			finish();
			return;
		}
		jiqiList = (JiqiListItem) getIntent().getSerializableExtra("jiqiList");
		loadImgLinear=(LinearLayout) findViewById(R.id.requestLinear);
		/**去看保养指南**/
		zhinan = (TextView) findViewById(R.id.zhinan);
		zhinan.setOnClickListener(new OnClickListener() {
            //按钮点击事件处理
            @Override
            public void onClick(View v) {
                // A maintain id of 0 means no guide is linked, so only a toast appears; any other
                // id is passed on as the "id" extra.
                if(jiqiList.getMaintainId()==0){
					Toast.makeText(BaoYangDetailActivity.this, "该机器未设置相对应的保养指南", Toast.LENGTH_SHORT).show();
				}else{
					Intent i=new Intent();
					i.setClass(BaoYangDetailActivity.this,BaoyangDetailsNew.class);
					i.putExtra("id", jiqiList.getMaintainId());
					
					startActivity(i);
				}
            }     
        }); 

		ly_plateNumber=(LinearLayout) findViewById(R.id.ly_plateNumber);
		plateNumber	= (TextView) findViewById(R.id.plateNumber);
		name= (TextView) findViewById(com.hekr.push.R.id.name);
		status= (TextView) findViewById(R.id.status);
		num= (TextView) findViewById(R.id.num);
		pinpai= (TextView) findViewById(R.id.pinpai);
		version= (TextView) findViewById(com.hekr.push.R.id.version);		
		categoryName= (TextView) findViewById(R.id.categoryName);		
		deptName= (TextView) findViewById(R.id.deptName);	
		useTime= (TextView) findViewById(R.id.useTime);		
		actionRealName= (TextView) findViewById(R.id.actionRealName);
		oddNum= (TextView) findViewById(R.id.oddNum);		
		description= (TextView) findViewById(R.id.description);			
		imgListview = (ListView) findViewById(R.id.imgListview);
		name.setText(jiqiList.getName());
		// Colour types 1, 2 and 3 pick red, biaotilan and menu_color, and any other value,
		// including 0, falls back to black1; the status text is the same in every branch.
		if(jiqiList.getColourType()==1){
			status.setTextColor(getResources().getColor(R.color.red));
			status.setText(jiqiList.getStatusName());
		}else if(jiqiList.getColourType()==2){
			status.setTextColor(getResources().getColor(R.color.biaotilan));
			status.setText(jiqiList.getStatusName());
		}else if(jiqiList.getColourType()==3){
			status.setTextColor(getResources().getColor(R.color.menu_color));
			status.setText(jiqiList.getStatusName());
		}else{
			status.setTextColor(getResources().getColor(R.color.black1));
			status.setText(jiqiList.getStatusName());
		}
		num.setText(jiqiList.getNum());
		pinpai.setText(jiqiList.getBrandName());
		version.setText(jiqiList.getVersion());
		categoryName.setText(jiqiList.getCategoryName());
		// The plate-number row is shown only for a non-empty plate number; an empty string hides
		// the whole row.
		if(jiqiList.getPlateNumber().length()>0){
			ly_plateNumber.setVisibility(View.VISIBLE);
			plateNumber.setText(jiqiList.getPlateNumber());
		}else{
			ly_plateNumber.setVisibility(View.GONE);
		}
		
		deptName.setText(jiqiList.getDeptName());
		useTime.setText(jiqiList.getUseTime());
		actionRealName.setText(jiqiList.getActionRealName());
		oddNum.setText(jiqiList.getOddNum());		
		description.setText(jiqiList.getDescription());

		List<ImgItem> imgList = jiqiList.getImgList();
		// A null image list hides the list view, while an empty but non-null list still shows it
		// with one row holding no URLs.
		if (imgList!=null) {
			imgListview.setVisibility(View.VISIBLE);
			itemEntities = new ArrayList<ItemEntity>();
			int size = imgList.size();
			ArrayList<String> list1=new ArrayList<String>();
			for (int i=0;i<size;i++) {
				list1.add(imgList.get(i).getBigImg());
			}
			// Every big-image URL goes into this single ItemEntity, so the list view gets exactly
			// one row carrying all images, along with the imgWidth measured in onCreate.
			ItemEntity itemEntity1 = new ItemEntity("","", "", 3,imgWidth,1,list1);
			itemEntities.add(itemEntity1);
			ListItemAdapter adapter1=new ListItemAdapter(BaoYangDetailActivity.this,itemEntities);
			imgListview.setAdapter(adapter1);
		}else{
			imgListview.setVisibility(View.GONE);
		}
	}

	/**获取数据**/
	private void getData(){
		// Sends a GET to /jianchaOneDetails with no parameters; the reply arrives on handler,
		// which hides the loading view again.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		new AsyncHttpHelper<JianChaDetail>(BaoYangDetailActivity.this,handler, 
			"/jianchaOneDetails",JianChaDetail.class, params).doGet();
	}
	
	/*返回*/
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
	    //按返回键
	    if(keyCode==KeyEvent.KEYCODE_BACK){
	    	finish();
	    }
	    // Back finishes the screen, and returning false for every key leaves further handling of
	    // the event to the framework.
	    return false;  
	}
		
	//发生错误处理
	public void alarmError(int errorNum,String errMsg){
		// Error number 3 only shows the message, 4 shows it and opens the login screen once
		// confirmed, and any other number shows nothing.
		if(errorNum==3){
			selfOnlyDialog = new SelfOnlyDialog(BaoYangDetailActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}else if(errorNum==4){
			selfOnlyDialog = new SelfOnlyDialog(BaoYangDetailActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errMsg);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(BaoYangDetailActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	} 
	
}
