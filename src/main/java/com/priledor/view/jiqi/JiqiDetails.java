/*
 * Shows one machine's details, parameters and images, taken from the JiqiListItem passed in the
 * intent extra "jiqiList", and links on to related screens. onCreate sets up the custom title bar
 * and works out a per-image width before calling init, which reads the extra, fills every view and
 * sets the click listeners. onClick reads jiqiList to pick the machine id or maintain id each
 * target screen is given. If the extra is absent the activity finishes before touching any view.
 */
package com.priledor.view.jiqi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.AttrList;
import com.belrara.model.ImgItem;
import com.belrara.model.JiqiListItem;
import com.jieguanyi.R;
import com.rentarex.util.ExitApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

/**
 * 机器详情
 */
public class JiqiDetails extends Activity implements View.OnClickListener {
	private RadioButton backButton;
	private TextView zhinan,name,status,oddNum,pinpai,version,categoryName,plateNumber,deptName,useTime,actionRealName,caozuoRealName;
	private LinearLayout ly_plateNumber;
	private Button baoyang,weixiu,diaobo,beijian,xunjian;
	/**
	 * Machine shown on this screen, set once in init; onClick reads it for every navigation, so it
	 * must be non-null before any listener fires.
	 */
	private JiqiListItem jiqiList;
	private LinearLayout loadImgLinear;
	
	//设备参数
	private List<AttrList> attrList=null;
	private TextView supplierName,price,purchaseTime,storageTime,produceTime,useAge,factory;
	private ListView4ScrollView attrListview;
	private SimpleAdapter simpleAdapter;
	/**
	 * Backing rows for the attribute list, one map per AttrList entry with keys "view1" and
	 * "view2".
	 */
	private List<Map<String, Object>> arrayList=new ArrayList<Map<String,Object>>();
	
	//图片
	private int imgWidth;
	private ListView imgListview;
	private ArrayList<ItemEntity> itemEntities;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApp.getInstance().addActivity(this);
        // Android requires window features to be requested before setContentView, otherwise the
        // custom title cannot be applied.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_jiqi_details);
        // The title layout is installed after the content view, so the back button and title text
        // are found through getWindow().findViewById.
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
        backButton=(RadioButton)getWindow().findViewById(R.id.back);
        backButton.setOnClickListener(backPage);
        TextView top_title=(TextView)getWindow().findViewById(R.id.top_title);
        top_title.setText("机器管理详情");
        
        //获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm);  
        // 宽度  
        int dmWidth = dm.widthPixels;  
        // On a 1080-pixel-wide screen this gives (1080-210)/3 = 290 pixels.
        imgWidth=(dmWidth-210)/3;
        init();
    }
    private void init(){
        Bundle b=getIntent().getExtras();
        // finish() does not end this method, so the return is what stops the cast below and every
        // setText from running with a null jiqiList.
        if(b==null || !b.containsKey("jiqiList")){finish(); return;}
        jiqiList=(JiqiListItem)getIntent().getSerializableExtra("jiqiList");
        loadImgLinear=(LinearLayout)findViewById(R.id.requestLinear);
        zhinan=(TextView)findViewById(R.id.zhinan);
        baoyang=(Button)findViewById(R.id.baoyang);
        weixiu=(Button)findViewById(R.id.weixiu);
        diaobo=(Button)findViewById(R.id.diaobo);
        beijian=(Button)findViewById(R.id.beijian);
        xunjian=(Button)findViewById(R.id.xunjian);
        name=(TextView)findViewById(com.hekr.push.R.id.name);
        status=(TextView)findViewById(R.id.status);
        oddNum=(TextView)findViewById(R.id.oddNum);
        pinpai=(TextView)findViewById(R.id.pinpai);
        version=(TextView)findViewById(com.hekr.push.R.id.version);
        categoryName=(TextView)findViewById(R.id.categoryName);
        ly_plateNumber=(LinearLayout)findViewById(R.id.ly_plateNumber);
        plateNumber=(TextView)findViewById(R.id.plateNumber);
        deptName=(TextView)findViewById(R.id.deptName);
        useTime=(TextView)findViewById(R.id.useTime);
        actionRealName=(TextView)findViewById(R.id.actionRealName);
        caozuoRealName=(TextView)findViewById(R.id.caozuoRealName);
        
        //设备参数
        supplierName=(TextView)findViewById(R.id.supplierName);
        price=(TextView)findViewById(R.id.price);
        purchaseTime=(TextView)findViewById(R.id.purchaseTime);
        storageTime=(TextView)findViewById(R.id.storageTime);
        produceTime=(TextView)findViewById(R.id.produceTime);
        useAge=(TextView)findViewById(R.id.useAge);
        factory=(TextView)findViewById(R.id.factory);
        attrListview=(ListView4ScrollView)findViewById(R.id.attrList);
        
        imgListview=(ListView)findViewById(R.id.imgListview);
        
        name.setText(jiqiList.getName());
        // A non-empty colorValue goes straight to Color.parseColor, which throws
        // IllegalArgumentException for a string it cannot parse; an empty or null value falls back
        // to #333333.
        if(TextUtils.isEmpty(jiqiList.getColorValue())){
            status.setTextColor(Color.parseColor("#333333"));
        }else{
            status.setTextColor(Color.parseColor(jiqiList.getColorValue()));
        }
        status.setText(jiqiList.getStatusName());
        oddNum.setText(jiqiList.getNum());
        pinpai.setText(jiqiList.getBrandName());
        version.setText(jiqiList.getVersion());
        categoryName.setText(jiqiList.getCategoryName());
        // An empty plate number hides the whole ly_plateNumber row rather than showing an empty
        // label.
        if(jiqiList.getPlateNumber().length()>0){
            plateNumber.setText(jiqiList.getPlateNumber());
            ly_plateNumber.setVisibility(View.VISIBLE);
        }else{
            plateNumber.setText(jiqiList.getPlateNumber());
            ly_plateNumber.setVisibility(View.GONE);
        }
        deptName.setText(jiqiList.getDeptName());
        useTime.setText(jiqiList.getUseTime());
        actionRealName.setText(jiqiList.getActionRealName());
        caozuoRealName.setText(jiqiList.getCaozuoRealName());
        // The beijian button only gets a click listener when getIsHaveBeijian() is 1; otherwise it
        // is drawn gray and taps do nothing, which is why it is missing from the listener list at
        // the end of init.
        if(jiqiList.getIsHaveBeijian()==1){
            beijian.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_sumbit));
            beijian.setOnClickListener(this);
        }else{
            beijian.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_sumbit_gray));
        }
        
        //设备参数
        supplierName.setText(jiqiList.getSupplierName());
        // The price is shown after a ¥ prefix, for example 1200 becomes "¥1200".
        price.setText("¥"+jiqiList.getPrice());
        purchaseTime.setText(jiqiList.getPurchaseTime());
        storageTime.setText(jiqiList.getStorageTime());
        produceTime.setText(jiqiList.getProduceTime());
        useAge.setText(jiqiList.getUseAge());
        factory.setText(jiqiList.getFactory());
        attrList=jiqiList.getAttrList();
        // Replaced on every init, so a null attrList leaves the adapter with zero rows.
        arrayList=new ArrayList<Map<String,Object>>();
        if(attrList!=null){
        	attrListview.setVisibility(View.VISIBLE);
        	for(int i=0;i<attrList.size();i++){
        		AttrList attr=attrList.get(i);
        		Map<String, Object> dataMap=new HashMap<String, Object>();
        		// Each row gets the name plus a full-width colon and the value, for example
        		// "Power" and "5kW" become "Power：" and "5kW".
        		dataMap.put("view1", attr.getName()+"："); 
        		dataMap.put("view2", attr.getValue()); 
         		arrayList.add(dataMap);
        	}
        }
        // SimpleAdapter binds "view1" to R.id.view1 and "view2" to R.id.view2 in each
        // attrlist_list_item row.
        simpleAdapter = new SimpleAdapter(this, arrayList, R.layout.attrlist_list_item,new String[] {"view1","view2"}, new int[] { R.id.view1,R.id.view2}){};
        attrListview.setAdapter(simpleAdapter);

        List<ImgItem> ImgList=jiqiList.getImgList();
        if(ImgList!=null){
        	imgListview.setVisibility(View.VISIBLE);
        	itemEntities = new ArrayList<ItemEntity>();
    		ArrayList<String> bitmaps = new ArrayList<String>();
    		int imgLength=ImgList.size();
        	// Only each ImgItem's big image string is collected; all of them go into a single
        	// ItemEntity, so the image list holds one row.
        	for(int i=0;i<imgLength;i++){
        		bitmaps.add(ImgList.get(i).getBigImg());
        	}
    		ItemEntity itemEntity =new ItemEntity("","","",3,imgWidth,1,bitmaps);
    		itemEntities.add(itemEntity);
    		ListItemAdapter ListItemAdapter=new ListItemAdapter(this ,itemEntities);
    		imgListview.setAdapter(ListItemAdapter);
        	
        }else{
        	imgListview.setVisibility(View.GONE);
        }
        
        
        zhinan.setOnClickListener(this);
        baoyang.setOnClickListener(this);
        weixiu.setOnClickListener(this);
        diaobo.setOnClickListener(this);
        xunjian.setOnClickListener(this);
    }
    
    private View.OnClickListener backPage=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          finish();
        }
    };
	@Override
	public void onClick(View v) {
		// Each case starts a screen for the machine from jiqiList; the beijian case can only be
		// reached when init attached the listener.
		switch (v.getId()) {
		case R.id.zhinan:
			// A maintain id of 0 shows a toast instead of opening BaoyangDetailsNew, which is
			// otherwise given that id under "id".
			if(jiqiList.getMaintainId()==0){
				Toast.makeText(JiqiDetails.this, "该机器未设置相对应的保养指南", Toast.LENGTH_SHORT).show();
			}else{
				Intent intent = new Intent();
	            intent.setClass(this, BaoyangDetailsNew.class);
	            intent.putExtra("id", jiqiList.getMaintainId());
	            startActivity(intent);
			}
			break;
		case R.id.baoyang:
			// The maintenance, repair, transfer and spare-part screens all read the machine id
			// under the "machineId" key.
			Intent intent_baoyang = new Intent(this,BaoYanglistActivity.class);
			intent_baoyang.putExtra("machineId", jiqiList.getMachineId());
			startActivity(intent_baoyang);
			break;
		case R.id.weixiu:
			Intent intent_weixiu = new Intent(this,WeiXiulistActivity.class);
			intent_weixiu.putExtra("machineId", jiqiList.getMachineId());
			startActivity(intent_weixiu);
			break;
		case R.id.diaobo:
			Intent intent_diaobo = new Intent(this,DiaoboActivity.class);
			intent_diaobo.putExtra("machineId", jiqiList.getMachineId());
			startActivity(intent_diaobo);
			break;
		case R.id.beijian:
			Intent intent_beijian = new Intent(this,BeiJianActivity.class);
			intent_beijian.putExtra("machineId", jiqiList.getMachineId());
			startActivity(intent_beijian);
			break;
		case R.id.xunjian:
			// The patrol and repair form reads the machine under "id".
			Intent intent_xunjian = new Intent(this,JiqiCaozuo.class);
			intent_xunjian.putExtra("id", jiqiList.getMachineId());
			startActivity(intent_xunjian);
			break;
		}
	}
}
