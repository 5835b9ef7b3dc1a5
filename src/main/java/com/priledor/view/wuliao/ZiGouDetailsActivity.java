/*
 * Shows the details of the record whose number arrives as oddNum in the launching Intent. getData
 * requests /zigouDetails; handler fills the header, splits the approval records into an
 * always-visible list and a collapsible one, and binds the item rows through a SimpleAdapter with
 * a custom ViewBinder. Tapping a row opens a read-only or an editable screen depending on the
 * response's isAllowEdit flag, and editable rows get a delete button that calls /zigouOneDel and
 * reports to handlerDel. handlerDel closes the screen when the only row was deleted and reloads
 * otherwise, and onResume also reloads, so edits made on the add screen show on return.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.ListView4ScrollView;
import com.belrara.model.ExamineItem;
import com.belrara.model.M4Adapter;
import com.belrara.model.NameItem;
import com.belrara.model.WuliaoItem;
import com.belrara.model.WuliaoList;
import com.jieguanyi.R;
import com.priledor.view.ExamineAdapter;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ZiGouDetailsActivity extends Activity{

	private RadioButton backButton;
	private Button topCaozuo;
	private LinearLayout loadImgLinear,ly_shenhe;
	private ListView listView;
	private SimpleAdapter simpleAdapter;
	private List<Map<String,Object>> arrayList;
	private SelfDialog selfDialog;
	/**
	 * Request code for the add/edit screen, used both by the top button and by row taps on
	 * editable records.
	 */
	private int RequestCode =60;
	private List<NameItem> nameItems;
	private TextView danhao,caozuo,tv_useYearMonth,shenhenum;
	private int oddNum,MaxSum,Stauts,isAllowEdit;
	private String useYearMonth,useYearMonth1;
	private List<WuliaoItem> listItem=null;
	/**
	 * Number of item rows in the most recent load (0 when the response had no list); handlerDel
	 * reads it to decide whether a successful delete emptied the record.
	 */
	private int changdu=0;
	private int pageCount,currentPage=1;
	private ListView4ScrollView list_shenhe1,list_shenhe2;
	/**
	 * Backing lists owned by examineAdapter1/2; handler clears and refills these same objects,
	 * because the adapters were built over them and would not see a replacement list.
	 */
	private  List<ExamineItem> examineList1,examineList2;
	private ExamineAdapter examineAdapter1,examineAdapter2;
	private ImageView img_btn,img_shouqi;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with ExitApp so the activity can be closed together with the others it tracks.
		ExitApp.getInstance().addActivity(this);
		// The custom title feature must be requested before setContentView, and setFeatureInt
		// after it, or the title layout is not applied.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.wuliao_zigou_details);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton=(RadioButton)getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		
		TextView top_title=(TextView)getWindow().findViewById(R.id.top_title);
		top_title.setText("申请详情");
		
		// The top button opens the add screen with only oddNum and useYearMonth and no listItem
		// extra, unlike a row tap on an editable record.
		topCaozuo=(Button)getWindow().findViewById(R.id.top_caozuo);
		topCaozuo.setText("新增");
		topCaozuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            	Intent intent=new Intent();
    			intent.setClass(ZiGouDetailsActivity.this, ZiGouDetailsAddActivity.class);
            	intent.putExtra("oddNum", oddNum+"");
			    intent.putExtra("useYearMonth", useYearMonth+"");
			    startActivityForResult(intent,RequestCode);
            }
        });
		
		// Loading overlay; getData and the delete confirmation show it, and both handlers hide it
		// again when their response arrives.
		loadImgLinear=(LinearLayout)findViewById(R.id.requestLinear);
		loadInfo();
	}
	
	@Override
	protected void onResume() {		
	    super.onResume();
	    getData();
	}

	/**
	 * Reads the launch extras, sets up the approval lists and their expand/collapse toggles, and
	 * triggers the first load; the views found here are used by handler, so this must run before
	 * any response is handled.
	 */
	private void loadInfo(){		
		Bundle bundle = this.getIntent().getExtras();
		// Without extras there is no record to show, so the user is sent to ZiGouActivity and this
		// screen closes.
		if (bundle == null) {
			startActivity(new Intent(ZiGouDetailsActivity.this, ZiGouActivity.class));
			ZiGouDetailsActivity.this.finish();
			return;
		}
		// Bundle.getInt returns 0 for a missing key, so an absent oddNum requests record 0.
		oddNum = bundle.getInt("oddNum");
		useYearMonth1 = bundle.getString("useYearMonth");
		// The displayed and forwarded month uses dashes in place of the dots it arrives with.
		useYearMonth=useYearMonth1.replace(".", "-");
		MaxSum = bundle.getInt("MaxSum");
		Stauts = bundle.getInt("Stauts");
		isAllowEdit = bundle.getInt("isAllowEdit");
		if(isAllowEdit==0){
			// INVISIBLE rather than GONE keeps the title bar layout unchanged when adding is not
			// allowed.
			topCaozuo.setVisibility(View.INVISIBLE);
		}else{
			topCaozuo.setVisibility(View.VISIBLE);
		}
		
		danhao=(TextView)findViewById(R.id.danhao);
		caozuo=(TextView)findViewById(R.id.caozuo);
		shenhenum=(TextView)findViewById(R.id.shenhenum);
		tv_useYearMonth=(TextView)findViewById(R.id.useYearMonth);
		
		ly_shenhe=(LinearLayout)findViewById(R.id.ly_shenhe);
		list_shenhe1=(ListView4ScrollView)findViewById(R.id.list_shenhe1);
		img_btn=(ImageView)findViewById(R.id.img_btn);
		img_shouqi=(ImageView)findViewById(R.id.img_shouqi);
		list_shenhe2=(ListView4ScrollView)findViewById(R.id.list_shenhe2);
		
		examineList1=new ArrayList<ExamineItem>();
		examineAdapter1=new ExamineAdapter(ZiGouDetailsActivity.this,examineList1);

		examineList2=new ArrayList<ExamineItem>();
		examineAdapter2=new ExamineAdapter(ZiGouDetailsActivity.this,examineList2);
		
		getData();		
		
		// Expand: shows the overflow approval list and swaps the expand icon for the collapse
		// icon; img_shouqi below reverses exactly these three visibilities.
		img_btn.setOnClickListener(new View.OnClickListener() {  
	            @Override  
	            public void onClick(View v) { 
	            	img_btn.setVisibility(View.GONE);
	            	img_shouqi.setVisibility(View.VISIBLE);
	            	list_shenhe2.setVisibility(View.VISIBLE);
	            }  
	     });  
		
		img_shouqi.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View v) { 
            	img_btn.setVisibility(View.VISIBLE);
            	img_shouqi.setVisibility(View.GONE);
            	list_shenhe2.setVisibility(View.GONE);
            }  
     });  
		
	}
	
	/**
	 * Sends pageSize 20 and odd_num as GET parameters; the reply arrives on handler.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();  
		params.put("pageSize", String.valueOf(20));
		params.put("odd_num", oddNum+"");
		AsyncHttpHelper<WuliaoList> AsyncHttpHelper = new AsyncHttpHelper<WuliaoList>(ZiGouDetailsActivity.this,handler,"/zigouDetails",WuliaoList.class,params);  
		AsyncHttpHelper.doGet();
	}
		
	/**
	 * Runs on the main thread with the AsyncHttpHelper reply: a null "result" means failure, and
	 * the error code and text come from "errorNum" and "msg" in the same Bundle.
	 */
	private Handler handler = new Handler() {		
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
        	WuliaoList wolList = (WuliaoList) data.getSerializable("result");
			if(wolList==null){
				int errorNum = data.getInt("errorNum");
				String reg = data.getString("msg");
				alarmError(errorNum,reg);
				return;
			}else{	    				
				nameItems = wolList.getNameList();
				danhao.setText("单号：ZG"+oddNum);
				tv_useYearMonth.setText(" 使用月份："+useYearMonth);
				ly_shenhe.setVisibility(View.VISIBLE);
				// first four approval records are always shown, the rest go into the collapsible list
				if(wolList.getExamineList().size()>4){
					img_btn.setVisibility(View.VISIBLE);
					list_shenhe2.setVisibility(View.VISIBLE);
					List<ExamineItem> examineList11 = new ArrayList<ExamineItem>();
					List<ExamineItem> examineList22 = new ArrayList<ExamineItem>();
					// Example: with 6 approval records, indices 0 to 3 go to the first list and 4
					// and 5 to the second; with 4 or fewer the else branch puts them all in the
					// first list and hides the toggle.
					for (int i = 0; i <wolList.getExamineList().size(); i++) {
						if(i<4){
							examineList11.add(wolList.getExamineList().get(i));
						}else{
							examineList22.add(wolList.getExamineList().get(i));
						}
					}
					if(examineList1!=null){
						examineList1.clear();
					}
					if(examineList2!=null){
						examineList2.clear();
					}
					examineList1.addAll(examineList11);
					list_shenhe1.setAdapter(examineAdapter1);
					examineAdapter1.notifyDataSetChanged();
					// The overflow list starts collapsed after every load; the user opens it with
					// img_btn.
					list_shenhe2.setVisibility(View.GONE);
					examineList2.addAll(examineList22);
					list_shenhe2.setAdapter(examineAdapter2);
					examineAdapter2.notifyDataSetChanged();
				}else{
					img_btn.setVisibility(View.GONE);
					list_shenhe2.setVisibility(View.GONE);
					if(examineList1!=null){
						examineList1.clear();
					}
					examineList1.addAll(wolList.getExamineList());
					list_shenhe1.setAdapter(examineAdapter1);
					examineAdapter1.notifyDataSetChanged();
				}
				
				listItem = wolList.getListItem();							
				changdu=listItem!=null?listItem.size():0;
			
				// Each row map feeds SimpleAdapter: view1 to view3 are plain strings bound as text
				// by default, while one M4Adapter wrapper goes under view4, view5 and view6 so the
				// ViewBinder can handle those three views itself.
				arrayList = new ArrayList<Map<String,Object>>();	
				if (listItem != null){
					for (int i=0;i<listItem.size();i++){ 
						WuliaoItem tasklistItem = listItem.get(i);
						M4Adapter ma = new M4Adapter();
						ma.setM1(tasklistItem);
						ma.setM2(i);									
						Map<String, Object> map = new HashMap<String, Object>();	
						map.put("view1", tasklistItem.getM_name());	
						map.put("view2", tasklistItem.getVersion());	
						map.put("view3", tasklistItem.getUse_sum()+"");
						map.put("view4", ma);
						map.put("view5", ma);	
						map.put("view6", ma);	
					    arrayList.add(map);
					}
				}
				
	    	    simpleAdapter = new SimpleAdapter(ZiGouDetailsActivity.this,arrayList,
	    				R.layout.qinggou_details_list_,  
	    				new String[]{"view1","view2","view3","view4","view5","view6"},  
	    				new int[]{R.id.view1,R.id.view2,R.id.view3,R.id.view4,R.id.view5,R.id.paiban_list});  
	    	    listView = (ListView)findViewById(R.id.list);
	    	    listView.setAdapter(simpleAdapter);
	    	    // arg2 is the row position, which matches the index in listItem because the rows
	    	    // were built in that order.
	    	    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
						// The record-level flag from the response chooses the screen: 0 opens the
						// read-only details screen, any other value opens the add/edit screen for
						// a result with the record number and month.
						if(wolList.getIsAllowEdit()==0){
							Intent intent=new Intent();
			    			intent.setClass(ZiGouDetailsActivity.this, ZiGouOneDetailsActivity.class);
			    			intent.putExtra("listItem", (Serializable)listItem.get(arg2));
			    			startActivity(intent);
						}else{
							Intent intent=new Intent();
			    			intent.setClass(ZiGouDetailsActivity.this, ZiGouDetailsAddActivity.class);
			    			intent.putExtra("listItem", (Serializable)listItem.get(arg2));
			    			intent.putExtra("oddNum", oddNum+"");
						    intent.putExtra("useYearMonth", useYearMonth+"");
						    startActivityForResult(intent,RequestCode);
						}
					}
				});

	    	    // Returning true tells SimpleAdapter the view is already bound; returning false,
	    	    // reached for view1 to view3, lets it do its default text binding.
	    	    simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
	    	    	 @SuppressWarnings("deprecation")
	    	    	        public boolean setViewValue(View view, Object data, String textRepresentation) {
	    	    	        	

	    	    	        	 if (view.getId() == R.id.paiban_list){
		    					    final M4Adapter ma0 = (M4Adapter)data;
		    					    final WuliaoItem s0 =(WuliaoItem) ma0.getM1();	    					
		    					    LinearLayout ly = (LinearLayout) view;
		    						// Items with status2 equal to 2 get the zuofei drawable as row
		    						// background; every other value resets to white, which matters
		    						// because ListView reuses row views.
		    						if(s0.getStatus2()==2){
		    							ly.setBackgroundDrawable(getResources().getDrawable(R.drawable.zuofei));	    							
		    						}else{
		    							ly.setBackgroundColor(getResources().getColor(R.color.white));
		    						}
		    						return true;
	    	    	            }
	    	    	        	
	    	    	            if(view.getId() == R.id.view4){
	    	    	            	    final M4Adapter ma = (M4Adapter)data;
		    						final WuliaoItem s =(WuliaoItem) ma.getM1();
		    						TextView tv = (TextView) view;
		    						// The per-item flag decides whether the examine count is
		    						// shown; shenhenum is a single header view, so its visibility
		    						// follows whichever row was bound last.
		    						if(s.getIsAllowEdit()==1){
		    							shenhenum.setVisibility(View.INVISIBLE);
		    							tv.setVisibility(View.INVISIBLE);
		    						}else{
		    							shenhenum.setVisibility(View.VISIBLE);
		    							tv.setVisibility(View.VISIBLE);
		    							tv.setText(""+s.getExamine_sum());  
		    						}
		    						return true;
	    	    	            }

	    	    	            if(view.getId()==R.id.view5){	    						 
	    	    	        	    final M4Adapter ma1 = (M4Adapter)data;
	    						final WuliaoItem s1 =(WuliaoItem) ma1.getM1();
	    						ImageView btn = (ImageView) view;
	    						// Only items whose own isAllowEdit is 1 get a delete button;
	    						// tapping it asks for confirmation first and sends nothing unless
	    						// the yes button is pressed.
	    						if(s1.getIsAllowEdit()==1){
	    							btn.setVisibility(View.VISIBLE);
	    							btn.setOnClickListener(new View.OnClickListener() {
	    	    						@Override
	    	    						public void onClick(View arg0) {
	    	    							selfDialog = new SelfDialog(ZiGouDetailsActivity.this);
	    	    							selfDialog.setTitle("提示");
	    	    							selfDialog.setMessage("是否确定删除?");
	    	    							selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
	    	    								public void onYesClick() {
	    	    									selfDialog.dismiss();	
	    	    									loadImgLinear.setVisibility(View.VISIBLE);										
	    	    									Map<String, String> params = new HashMap<String, String>(); 
	    	    							    	
	    	    							    	// The delete is addressed by the item's dataId, not
	    	    							    	// by oddNum or the row position.
	    	    							    	params.put("dataId", s1.getDataId()+"");
	    	    									AsyncHttpHelper<WuliaoList> AsyncHttpHelper = new AsyncHttpHelper<WuliaoList>(ZiGouDetailsActivity.this,handlerDel,"/zigouOneDel",WuliaoList.class,params);  
	    	    									AsyncHttpHelper.doGet();
	    	    								}
	    	    							});
	    	    							selfDialog.setNoOnclickListener("取消", new SelfDialog.onNoOnclickListener() {
	    	    								public void onNoClick() {
	    	    									selfDialog.dismiss();
	    	    								}
	    	    							});
	    	    							selfDialog.show();
	    	    						}
	    	    					});
	    						}else{
	    							// Non-editable rows hide their button and also the shared
	    							// caozuo header label.
	    							btn.setVisibility(View.INVISIBLE);
	    							caozuo.setVisibility(View.INVISIBLE);
	    							btn.setVisibility(View.INVISIBLE);
	    						}
	    						return true;
	    	    	        }

	    	        return false;
	    	        }
	    	    	});
	    	}
		} 
	};
	
	/**
	 * Handles the /zigouOneDel reply; failures go to alarmError like a failed load.
	 */
	private Handler handlerDel = new Handler() {		
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
        	WuliaoList wolList = (WuliaoList) data.getSerializable("result");
			if(wolList==null){
				int errorNum = data.getInt("errorNum");
				String reg = data.getString("msg");
				alarmError(errorNum,reg);
				return;
			}else{
				// Example: with changdu 1 the deleted item was the only one, so the screen closes;
				// with 3 the list is fetched again and shows the remaining 2.
				if(changdu==1){
					Toast.makeText(ZiGouDetailsActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
					finish();
				}else{
					Toast.makeText(ZiGouDetailsActivity.this, "删除成功！", Toast.LENGTH_SHORT).show();
					getData();
				}
			}
		} 
	};

	/**
	 * Only error codes 3 and 4 produce a dialog; any other code shows nothing. Code 4 additionally
	 * opens LoginActivity when the dialog is confirmed, while this activity stays in the back
	 * stack.
	 */
	public void alarmError(int errorType, final String message){		
		if(errorType==3){
			selfOnlyDialog = new SelfOnlyDialog(ZiGouDetailsActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener(){
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		};
		if(errorType==4){
			selfOnlyDialog = new SelfOnlyDialog(ZiGouDetailsActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener(){
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(ZiGouDetailsActivity.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		};
	}
	        
	/**
	 * Reassigned on each alarmError call, so each dismiss listener closes the dialog most recently
	 * created.
	 */
	private SelfOnlyDialog selfOnlyDialog;

	/**
	 * Closes this screen without setting a result.
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
	    	ZiGouDetailsActivity.this.finish();
	    }
	};
}
