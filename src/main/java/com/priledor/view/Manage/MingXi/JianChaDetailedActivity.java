/*
 * Shows the details of one inspection record, fetched from the server by its id. onCreate builds a
 * custom title bar, finds all views, reads "dataId" and "isType" from the launching Intent and
 * calls getData. getData sends a GET request through AsyncHttpHelper. Its reply comes back on the
 * Handler field, which fills the inspection, standards, cleaner-photo and rectification sections
 * from the first returned item, or passes the error code to alarmError. The view fields are shared
 * state: initUI must run before any reply can arrive.
 */
package com.priledor.view.Manage.MingXi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.control.diy.ListView4ScrollView;
import com.belrara.model.ImgItem;
import com.belrara.model.LiveJianChaItem;
import com.belrara.model.LiveZGaiList;
import com.belrara.model.NameItem;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.priledor.view.check.ViolationStandardActivity;
import com.priledor.view.zhuguan.gongzuozhiying.wsjc.BiaoZhunAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.imagedemo.ItemEntity;
import uk.co.senab.imagedemo.ListItemAdapter;

/**
 * The screen is driven entirely by one request per launch; nothing is refreshed in onResume.
 */
public class JianChaDetailedActivity extends Activity {
	
	 private RadioButton backButton;
	 /**
	  * Sent to the server as the "dataId" query parameter. It stays 0 if the Intent carries no
	  * such int extra.
	  */
	 private int dataId=0;
	 private int isType=0;//1 时标题为“检查详情”
	
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires the custom-title feature to be requested before setContentView and the
		// title layout to be set after it. Otherwise the back button and title lookups below would
		// not find their views.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.live_jiancha_details);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1); 
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView titleTextView = (TextView) this.getWindow().findViewById(R.id.top_title);
		//根据屏幕宽度计算图片的宽度
		DisplayMetrics dm = new DisplayMetrics();  
		getWindowManager().getDefaultDisplay().getMetrics(dm); 
		int screenWidth = dm.widthPixels;  
		// Four thumbnails share the screen width after 210 px of margins are taken off. For
		// example, a width of 1080 gives 870/4 = 217 px, since integer division drops the .5.
		imgWidth=(screenWidth-210)/4;
		// Views are bound before the extras check, so the activity closes cleanly when it is
		// started without extras.
		initUI();
		initClick();
		Bundle extras = getIntent().getExtras();
		if (extras==null) {
			JianChaDetailedActivity.this.finish();
			return;
		}
		dataId=extras.getInt("dataId");
		isType=extras.getInt("isType");
		if(isType==1){
			titleTextView.setText("检查详情");
		}else{
			titleTextView.setText("卫生检查明细");
		}
		getData();
	}
	
	
	private void getData(){
		// The loading layout stays visible until handleMessage hides it, whether the reply
		// succeeded or failed.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String,String> params=new HashMap<String,String>();
		params.put("dataId",""+dataId);
		// The reply is posted to the Handler field below, which expects the parsed LiveZGaiList
		// under the "result" key.
		new AsyncHttpHelper<LiveZGaiList>(JianChaDetailedActivity.this, Handler,"/jianchaOneDetails",LiveZGaiList.class, params).doGet();
	}
	
	
	private void initUI(){
		loadImgLinear=(LinearLayout)findViewById(R.id.requestLinear);
		//检查的信息
		ly_jaincha=(LinearLayout)findViewById(R.id.ly_jaincha);
		tv_name=(TextView)findViewById(R.id.tv_name);
		tv_realName=(TextView)findViewById(R.id.tv_realName);
		tv_actionRealName=(TextView)findViewById(R.id.tv_actionRealName);
		tv_addTime=(TextView)findViewById(R.id.tv_addTime);
		tv_tagName=(TextView)findViewById(R.id.tv_tagName);
		imgListview1=(ListView)findViewById(R.id.imgListview1);
		//规定
		ly_biaozhun=(LinearLayout)findViewById(R.id.ly_biaozhun);
		tv1=(TextView)findViewById(R.id.tv1);
		tv_kouScore=(TextView)findViewById(R.id.tv_kouScore);
		tv2=(TextView)findViewById(R.id.tv2);
		bioazhun_list=(ListView4ScrollView)findViewById(R.id.bioazhun_list);
		
		tv_descriptions=(TextView)findViewById(R.id.tv_descriptions);
		tv_gps=(TextView)findViewById(R.id.tv_gps);
		//保洁
		ly_baojie=(LinearLayout)findViewById(R.id.ly_baojie);
		baojieImg=(ImageView)findViewById(R.id.baojieImg);
		//整改
		ly_zhenggai=(LinearLayout)findViewById(R.id.ly_zhenggai);
		tv_zgRealName=(TextView)findViewById(R.id.tv_zgRealName);
		tv_zgDate=(TextView)findViewById(R.id.tv_zgDate);
		imgListview2=(ListView)findViewById(R.id.imgListview2);
		tv_zgDescriptions=(TextView)findViewById(R.id.tv_zgDescriptions);
		
	}
	
	private void initClick(){
		
	}
	
	private LinearLayout loadImgLinear;	//加载的布局
	private List<LiveJianChaItem> jianchaList;
	private BiaoZhunAdapter biaoZhunAdapter;
	private ListView4ScrollView bioazhun_list;
    private ArrayList<ItemEntity> itemEntities;
    private int imgWidth;//获得图片的宽度
	//检查的信息
	private LinearLayout ly_jaincha;
	private TextView tv_name;
	private TextView tv_realName;
	private TextView tv_actionRealName;
	private TextView tv_addTime;
	private TextView tv_tagName;
	private ListView imgListview1;
	//规定
	private LinearLayout ly_biaozhun;
	private TextView tv1;
	private TextView tv_kouScore;
	private TextView tv2;
	private TextView tv_descriptions;
	private TextView tv_gps;
	//保洁
	private LinearLayout ly_baojie;
	private ImageView baojieImg;
	//整改
	private LinearLayout ly_zhenggai;
	private TextView tv_zgRealName;
	private TextView tv_zgDate;
	private ListView imgListview2;
	private TextView tv_zgDescriptions;
	
    /**
     * Filler entries for photo rows with fewer than three images. Each resource id is added as a
     * string, and the length of three matches the largest number of fillers needed.
     */
    int[] strings={R.drawable.wzp,R.drawable.wzp,R.drawable.wzp};
    
	@SuppressLint("HandlerLeak")
	private Handler Handler = new Handler(){
		
	  @SuppressLint("SimpleDateFormat")
	  @Override
	  public void handleMessage(Message msg) {
		// The loading layout is hidden first, so it disappears even when the reply is an error.
		loadImgLinear.setVisibility(View.GONE);
		Bundle data = msg.getData();
		LiveZGaiList  obj = (LiveZGaiList)data.getSerializable("result");
		if(obj!=null){
			// Only the first inspection in the list is displayed. An empty list leaves every
			// section unfilled and skips the white background set at the end.
			if(obj.getJianchaList().size()>0){
				List<LiveJianChaItem>  jcList = obj.getJianchaList();
				LiveJianChaItem liveJclist=jcList.get(0);
				//检查的信息
				tv_name.setText("检查点："+liveJclist.getName());
				tv_realName.setText("责任保洁员："+liveJclist.getRealName());
				tv_actionRealName.setText(liveJclist.getActionRealName());
				tv_addTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(liveJclist.getAddTime()));
				if(TextUtils.isEmpty(liveJclist.getTagName())){
					tv_tagName.setVisibility(View.GONE);
				}else{
					tv_tagName.setVisibility(View.VISIBLE);
					tv_tagName.setText(liveJclist.getTagName());
				}
				
				if(liveJclist.getImgList()!=null){
					imgListview1.setVisibility(View.VISIBLE);
					 List<ImgItem> imgLst=liveJclist.getImgList();
					 itemEntities= new ArrayList<ItemEntity>();
					 ArrayList<String> images_0=new ArrayList<String>();
					 for(int i=0;i<imgLst.size();i++){
						 images_0.add(imgLst.get(i).getBigImg());
					 }
				     // Pads the grid to exactly three entries. For example, one real photo gives
				     // num = 2, so strings[0] and strings[1] are appended. With three or more
				     // photos, no filler is added.
				     if(imgLst.size()<3){
				    	 int num=3-imgLst.size();
				    	 for(int k=0;k<num;k++){
				    		 images_0.add(""+strings[k]);
				    	 }
				     }
				     // The whole photo set goes into a single ItemEntity, with 3 and the computed
				     // imgWidth passed as grid settings.
				     ItemEntity itemEntity_0 = new ItemEntity("","","",3,imgWidth,1,images_0);
				     itemEntities.add(itemEntity_0);
				     imgListview1.setAdapter(new ListItemAdapter(JianChaDetailedActivity.this, itemEntities));
				}else{
					imgListview1.setVisibility(View.GONE);
				}
				
			
				//图片
				if(TextUtils.isEmpty(liveJclist.getBaojieImg())){
					// With no cleaner photo URL, the same filler drawable used for the photo grids
					// is shown instead.
					Glide.with(JianChaDetailedActivity.this).asBitmap().load(R.drawable.wzp).into(baojieImg);
				}else{
					Glide.with(JianChaDetailedActivity.this).load(liveJclist.getBaojieImg()).into(baojieImg);
				}
				// This block hides the deduction views when the score is 0.0, but the block after
				// it sets the same three views again. So the final visibility depends only on
				// HappyApp.isShowkoufen: 0 hides them and any other value shows them.
				if(liveJclist.getKouScore()==0.0){
					tv1.setVisibility(View.GONE);
					tv_kouScore.setVisibility(View.GONE);
					tv2.setVisibility(View.GONE);
				}else{
					tv1.setVisibility(View.VISIBLE);
					tv_kouScore.setVisibility(View.VISIBLE);
					tv2.setVisibility(View.VISIBLE);
					tv_kouScore.setText(""+liveJclist.getKouScore());
				}
				
				
				if(HappyApp.isShowkoufen==0){
					tv1.setVisibility(View.GONE);
					tv_kouScore.setVisibility(View.GONE);
					tv2.setVisibility(View.GONE);
				}else{
					tv1.setVisibility(View.VISIBLE);
					tv_kouScore.setVisibility(View.VISIBLE);
					tv2.setVisibility(View.VISIBLE);
				}
				//规定的
				if(liveJclist.getNormalList()!=null && liveJclist.getNormalList().size()>0){
					bioazhun_list.setVisibility(View.VISIBLE);
					ly_biaozhun.setVisibility(View.VISIBLE);
					List<NameItem>  normalList=new ArrayList<NameItem>();
					// The adapter is created with the empty list, and the list is filled only
					// afterwards. notifyDataSetChanged then makes the list show the added
					// standards.
					biaoZhunAdapter = new BiaoZhunAdapter(JianChaDetailedActivity.this,normalList);
					normalList.addAll(liveJclist.getNormalList());
					bioazhun_list.setAdapter(biaoZhunAdapter);
					biaoZhunAdapter.notifyDataSetChanged();
				}else{
					bioazhun_list.setVisibility(View.GONE);
					ly_biaozhun.setVisibility(View.GONE);
				}
				
				// The listener is set even when the list is hidden. Every row opens the same
				// screen and passes the inspection's dataId as a String, not the row position.
				bioazhun_list.setOnItemClickListener(new OnItemClickListener() {
	                @Override
	                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	                	Intent intent = new Intent(JianChaDetailedActivity.this,ViolationStandardActivity.class);
	                	intent.putExtra("dataId", liveJclist.getDataId()+"");
	                	startActivity(intent);
	                }
	            });
				//备注，GPS位置
				if(TextUtils.isEmpty(liveJclist.getDescriptions())){
					// The label is always shown, with an empty value when there are no remarks;
					// the GPS line below follows the same rule.
					tv_descriptions.setText("备注：");
				}else{
					tv_descriptions.setText("备注："+liveJclist.getDescriptions());
				}
				
				if(TextUtils.isEmpty(liveJclist.getLocationAddress())){
					tv_gps.setText("GPS位置：");
				}else{
					tv_gps.setText("GPS位置："+liveJclist.getLocationAddress());
				}
				
				
				//整改
				if(TextUtils.isEmpty(liveJclist.getZgRealName())){
					ly_zhenggai.setVisibility(View.GONE);
				}else{
					ly_zhenggai.setVisibility(View.VISIBLE);
					tv_zgDate.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(liveJclist.getZgDate()));
				}
				// The name text is set even when the section is hidden, so it is blank then.
				tv_zgRealName.setText(liveJclist.getZgRealName());
				if(liveJclist.getZgImgList()!=null){
					imgListview2.setVisibility(View.VISIBLE);
					 List<ImgItem> imgZgLst=liveJclist.getZgImgList();
					 // itemEntities is replaced here, so after this point the field holds only the
					 // rectification photo row.
					 itemEntities= new ArrayList<ItemEntity>();
					 ArrayList<String> images_0=new ArrayList<String>();
					 for(int i=0;i<imgZgLst.size();i++){
						 images_0.add(imgZgLst.get(i).getBigImg());
					 }
				     if(imgZgLst.size()<3){
				    	 int num=3-imgZgLst.size();
				    	 for(int k=0;k<num;k++){
				    		 images_0.add(""+strings[k]);
				    	 }
				     }
				     ItemEntity itemEntity_0 = new ItemEntity("","","",3,imgWidth,1,images_0);
				     itemEntities.add(itemEntity_0);
				     imgListview2.setAdapter(new ListItemAdapter(JianChaDetailedActivity.this, itemEntities));
				}else{
					imgListview2.setVisibility(View.GONE);
				}
				
				if(TextUtils.isEmpty(liveJclist.getZgDescriptions())){
					tv_zgDescriptions.setText("整改说明：");
				}else{
					tv_zgDescriptions.setText("整改说明："+liveJclist.getZgDescriptions());
				}
				// The white background is applied only after a successful reply with at least one
				// item.
				ly_jaincha.setBackgroundColor(getResources().getColor(R.color.white));
			}
		}else{
			// On failure, the error code and message come from the same Bundle as the result.
			int errorNum=data.getInt("errorNum");
			String msg1=data.getString("msg");
			alarmError(errorNum,msg1);
		}
	  }
	};
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
				JianChaDetailedActivity.this.finish();
		}
	};
	
	
	/**
	 * Only codes 3 and 4 produce a dialog; any other errorNum is silently ignored. Both dialogs
	 * show the server message with a single confirm button.
	 */
	public void alarmError( int errorNum,String msg){
		if (errorNum == 3 ){
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(JianChaDetailedActivity.this);
			// Code 3 only informs the user: confirming just closes the dialog.
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}else if(errorNum == 4){
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(JianChaDetailedActivity.this);
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(JianChaDetailedActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}
}
