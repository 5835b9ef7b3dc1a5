/*
 * Shows monthly cost-versus-budget rows from the /wuliaoCost endpoint, with a summary line of the
 * yearly budget and spent amounts above a pull-to-refresh list. getData runs from onCreate and
 * from every onResume, which also follows onCreate, so the data reloads whenever the screen comes
 * back. Paging is by page number: currentPage and pageCount from the replies decide which page
 * more() asks for. A refresh swaps the whole list for page 1. Tapping a row opens
 * CBYSDetailsActivity with that row's yearMonth.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.control.diy.RefreshListView;
import com.control.diy.RefreshListView.OnRefreshListener;
import com.belrara.model.CostItem;
import com.belrara.model.KucunList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CBYSActivity extends Activity {
	private RadioButton backButton;
	private RefreshListView listView;
	
	/**
	 * Null until the first reply. handler then creates it and hands it to the adapter, and refresh
	 * and paging mutate it in place.
	 */
	private List<Map<String,Object>> arrayList;
	private SimpleAdapter simpleAdapter;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Total pages from the initial load. Only handler sets it, so refresh and paging keep that
	 * value.
	 */
	private int pageCount;
	
	/**
	 * Items in the same order as arrayList; row clicks index into it. handler forces it to be
	 * non-null.
	 */
	private List<CostItem> costList= null;
	/**
	 * Last page number the server reported; it is 1 before any reply.
	 */
	private int currentPage = 1;
	private TextView tv;
	private TextView wushuju;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		getWindow().requestFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.wuliao_cbys);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		backButton=(RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView topTitle = (TextView) getWindow().findViewById(
				R.id.top_title);
		topTitle.setText("成本与预算");
		tv = (TextView) findViewById(R.id.tv);
		wushuju = (TextView) findViewById(R.id.wushuju);
		// Must be assigned before getData(), which makes it visible straight away.
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		getData();
	}
	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}
	private LinearLayout loadImgLinear;
	/**
	 * Shows the loading panel, then asks for 20 rows with no page number. handler hides the panel
	 * again on both success and failure.
	 */
	private void getData(){
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String,String> params=new HashMap<String,String>(); 
		params.put("pageSize", String.valueOf(20));
		new AsyncHttpHelper<KucunList>(CBYSActivity.this, handler, "/wuliaoCost", KucunList.class, params).doGet();		
	}
	/**
	 * On success it records the paging state, writes the summary with the budget and consumed
	 * amounts in red, and rebuilds arrayList from costList. A null costList becomes an empty list
	 * so refresh and paging can clear and append to it. An empty result reveals wushuju. The
	 * adapter, click listener and refresh listener are recreated on every load.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			KucunList result = (KucunList) b.getSerializable("result");
			if(result==null){
				int errorNum=b.getInt("errorNum");
				String message=b.getString("msg");
				alarmError(errorNum,message);
				return;
			}
			currentPage = result.getCurrentPage();
			pageCount = result.getPageCount();
			tv.setText(Html.fromHtml("本年预算共<font color ='#FF0000'>"+result.getYsMoney()+"</font>元，已消耗<font color ='#FF0000'>"
					+result.getSqMoney()+"</font>元"));
			costList = result.getCostList();
			if(costList==null){
				costList = new ArrayList<CostItem>();
			}
			arrayList = new ArrayList<Map<String, Object>>();
			if(costList!=null&&costList.size()>0){
				for (int i = 0; i < costList.size(); i++) {
					CostItem item = costList.get(i);
					Map<String,Object> map = new HashMap<String,Object>();  
					map.put("view1", item.getYearMonth());
					map.put("view2", item.getYsMoney());
					map.put("view3", item.getSqMoney());
					arrayList.add(map);
				}
			}else{
				wushuju.setVisibility(View.VISIBLE);
			}
			
			simpleAdapter = new SimpleAdapter(CBYSActivity.this,arrayList,R.layout.wuliao_cbys_list,  
					new String[]{"view1","view2","view3"},  
					new int[]{R.id.view1,R.id.view2,R.id.view3}); 
			listView=(RefreshListView) findViewById(R.id.list);
			listView.setAdapter(simpleAdapter);
			// The clicked position is reduced by one before indexing costList, so the row at
			// position 1 opens costList entry 0.
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent=new Intent();
					intent.setClass(CBYSActivity.this, CBYSDetailsActivity.class);
					intent.putExtra("yearMonth", costList.get(position-1).getYearMonth());
					startActivity(intent);
				}
			});
			listView.setOnRefreshListener(new OnRefreshListener() {
				// Replaces rather than prepends. When the reply has items, both lists are cleared
				// and refilled in order, and currentPage is taken from the reply. An empty reply
				// leaves the current rows in place, and pageCount is not touched.
				@Override
				public void refreshed(Object result) {
					String json=(String)result;
					KucunList kucunList=new JsonDataParser<KucunList>().parse(json,KucunList.class);
					if(kucunList==null){
						return;
					}
					if (!"000000".equals(kucunList.getCode())) {
						DialogUtil.showDialog(CBYSActivity.this, kucunList,false);
						return;
					}
					List<CostItem> list=kucunList.getCostList();
					if(list!=null&&list.size()>0){
						arrayList.clear();
						costList.clear();
						currentPage = kucunList.getCurrentPage();
						for (int i = 0; i < list.size(); i++) {
							CostItem item = list.get(i);
							costList.add(i, item);
							Map<String,Object> map = new HashMap<String,Object>();  
							map.put("view1", item.getYearMonth());
							map.put("view2", item.getYsMoney());
							map.put("view3", item.getSqMoney());
							arrayList.add(i, map);
						}
						simpleAdapter.notifyDataSetChanged();
					}
					
				}
				
				// Requests currentPage+1, but once currentPage reaches pageCount it asks for
				// pageCount+1. With pageCount 3, currentPage 2 gives page 3, and both 3 and 5 give
				// page 4.
				@Override
				public void more() {
					Map<String,String> params=new HashMap<String,String>(); 
					params.put("symbol","2");
					
					if(currentPage>=pageCount){
						params.put("currentPage", ""+(pageCount+1));
					}else{
						params.put("currentPage", ""+(currentPage+1));
					}
					params.put("pageSize", String.valueOf(20));
					new AsyncHttpHelper<KucunList>(CBYSActivity.this, moreHandler, "/wuliaoCost", KucunList.class, params).doGet();
					
				}
				
				// Synchronous request for page 1 with symbol 1 and no pageSize. It returns the raw
				// body for refreshed() to parse.
				@Override
				public Object refreshing() {
					Map<String,String> params=new HashMap<String,String>(); 
					
					params.put("symbol","1");//刷新下拉传1 ，上划传2
					params.put("currentPage", "1");
					String result=HttpHelper.getInstance().doPost("/wuliaoCost", params);
					// On a "login" body, Looper.prepare lets LoginHandler be created on this
					// thread. Looper.loop then blocks here delivering its message, so the result
					// is not returned while the loop runs.
					if("login".equals(result)){
						Looper.prepare();
						LoginHandler loginHandler=new LoginHandler();
						LoginHandler.activity=CBYSActivity.this;
						loginHandler.obtainMessage().sendToTarget();
						Looper.loop();
					}
					return result;
				}
			});
			
			
		}
		};
		/**
		 * Appends a page after the current items, keeping costList and arrayList aligned, and
		 * updates currentPage. The summary is rewritten with the same two amounts, here labelled
		 * as applied for rather than consumed. The footer is finished on both the success and
		 * error paths.
		 */
		private Handler moreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			KucunList result = (KucunList) b.getSerializable("result");
			if(result==null){
				int errorNum=b.getInt("errorNum");
				String message=b.getString("msg");
				alarmError(errorNum,message);
				listView.finishFootView();
				return;
			}
			currentPage = result.getCurrentPage();
			tv.setText(Html.fromHtml("本年预算共<font color ='#FF0000'>"+result.getYsMoney()+"</font>元，已申请<font color ='#FF0000'>"
					+result.getSqMoney()+"</font>元"));
			List<CostItem> list = result.getCostList();
			if(list!=null&&list.size()>0){
				// Starts at the current size, so with 20 loaded the first new item goes to index
				// 20.
				int index=costList.size();
				for (int i = 0; i < list.size(); i++) {
					CostItem item = list.get(i);
					costList.add(index, item);
					index++;
					Map<String,Object> map = new HashMap<String,Object>();  
					map.put("view1", item.getYearMonth());
					map.put("view2", item.getYsMoney());
					map.put("view3", item.getSqMoney());
					arrayList.add(map);
				}
				simpleAdapter.notifyDataSetChanged();
			}
			listView.finishFootView();
		}
		};
	
		
		private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};
	
	/**
	 * Acts only on errorNum 3, a dialog that simply closes, and errorNum 4, whose confirm also
	 * opens LoginActivity. Other values show nothing. Each call overwrites selfOnlyDialog, and the
	 * listeners dismiss whichever dialog the field holds at click time.
	 */
	public void alarmError(int errorNum,String msg){
		if(errorNum==3){
			selfOnlyDialog = new SelfOnlyDialog(CBYSActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		}else if(errorNum==4){
			selfOnlyDialog = new SelfOnlyDialog(CBYSActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent=new Intent(CBYSActivity.this,LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
}
