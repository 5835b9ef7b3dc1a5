/*
 * Lets the user pick material items for a request, filtered by a category list on one side and an
 * optional keyword, and hands the picked items back to the calling activity. The incoming intent
 * supplies the categories and any earlier picks; each category click or keyword change reloads
 * page one from "/wuliaoQry" through handler. Pull-to-refresh and load-more on the item list reuse
 * the same query fields. wItems holds the picks across reloads and every response re-marks rows
 * whose dataId matches a pick. Saving returns wItems, while back or cancel only finishes after a
 * confirm dialog.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.control.diy.ListView4ScrollView;
import com.control.diy.RefreshListView;
import com.control.diy.RefreshListView.OnRefreshListener;
import com.belrara.model.NameItem;
import com.belrara.model.WuliaoItem;
import com.belrara.model.WuliaoList;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfDialog.onNoOnclickListener;
import com.rentarex.util.SelfDialog.onYesOnclickListener;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QingGouLeiXingSetActivity extends Activity implements OnClickListener{
	private RefreshListView listView;
	private WuliaoLeixingAdapter adapter;
	private WuliaoLeixingAdapter1 adapter1;
	private String stock_sum;
	private String unitName;
	private String price;
	private String version;
	private String spec;
	private String dataId;
	private RadioButton backButton;
	private SelfDialog selfDialog;
	private SelfOnlyDialog selfOnlyDialog;
	private String name;
	private List<WuliaoItem> wuliaoList;
	private LinearLayout loadImgLinear;
	/**
	 * Passed to setResult as the result code when saving, not used as a request code here.
	 */
	private int RequestCode=303;
	/**
	 * Picked items, seeded from the "Items" extra; it outlives list reloads and is what the save
	 * button returns.
	 */
	List<WuliaoItem> wItems=new ArrayList<WuliaoItem>();
	private ListView4ScrollView lScrollView;
	private EditText ed_keyword;
	private ImageView img_search;
	private Button btn;
	/**
	 * Category rows, from the "nameItems" extra; the chosen row's dataId becomes categoryId.
	 */
	private List<NameItem> nameList=new ArrayList<NameItem>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_qinggou_leixing_set);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		backButton=(RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView textView=(TextView)getWindow().findViewById(R.id.top_title);
		textView.setText("类型");
		
		Button button=(Button)getWindow().findViewById(R.id.top_caozuo);
		button.setText("保存");
		button.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 界面跳转
				if(wItems.size()==0){
					selfOnlyDialog=new SelfOnlyDialog(QingGouLeiXingSetActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("请选择物料");
					selfOnlyDialog.setYesOnclickListener("确定",
						new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							}
						});
					selfOnlyDialog.show();
				}else {
					Intent intent=new Intent();
					// Sends the whole picked list under "item" and finishes, so the caller
					// receives every item in wItems.
					intent.putExtra("item", (Serializable) wItems);
					setResult(RequestCode, intent);
					finish();
				}
				
			}
		});
		// init must run first: it reads the extras and binds ed_keyword, and getData reads
		// ed_keyword and loadImgLinear.
		init();
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		// The first category decides the initial query; with an empty list categoryId keeps its
		// default "0".
		if(nameList.size()>0){
			categoryId=String.valueOf(nameList.get(0).getDataId());
		}
		getData();
	}
	/**
	 * Current category filter sent with every query; changed by category clicks.
	 */
	private String categoryId="0";
	private void getData() {
			
			loadImgLinear.setVisibility(View.VISIBLE);
			Map<String, String> map = new HashMap<String, String>();
			
			
			// The first load always asks for 20 rows. The keyword is added as "name" only when the
			// box holds text, so an empty box queries the whole category.
			map.put("pageSize", String.valueOf(20));
			map.put("type", "1");
			map.put("categoryId",categoryId);
			if(ed_keyword.length()>0){
				map.put("name", ""+ed_keyword.getText());
			}
			new AsyncHttpHelper<WuliaoList>(this, handler, "/wuliaoQry",WuliaoList.class, map).doGet();
	}
	private Handler handler = new Handler() {

		// Handles the first-page response: hides the loading view, shows an error through
		// alarmError when the bundle has no "result", otherwise replaces the list, restores pick
		// marks and installs the refresh and load-more callbacks.
		public void handleMessage(Message msg) {
			// 得到信息
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			WuliaoList result = (WuliaoList)b.getSerializable("result");
			if (result == null) {
				int errorNum = b.getInt("errorNum");
				String errorMsg = b.getString("msg");
				// 处理错误 信息
				alarmError(errorNum, errorMsg);
				return;
			}
			currentPage = result.getCurrentPage();
			pageCount = result.getPageCount();
			
			
			if(wuliaoList!=null){
				wuliaoList.clear();
			}
			
			wuliaoList.addAll(result.getWuliaoList());
			listView.setAdapter(adapter1);
			
			if(wItems!=null){
				for(int i=0;i<wuliaoList.size();i++){
					for(int a=0;a<wItems.size();a++){
						// Marks a row as picked when its dataId equals that of any item in wItems;
						// cost grows with list size times pick count.
						if(wuliaoList.get(i).getDataId()==wItems.get(a).getDataId()){
							wuliaoList.get(i).setChoose(true);
						}
					}
				}
			}
			adapter1.notifyDataSetChanged();
			// Installed again on every first-page response, so the callbacks always read the
			// current categoryId and keyword.
			listView.setOnRefreshListener(new OnRefreshListener() {

				@Override
				public Object refreshing() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("symbol", "1");
					map.put("currentPage", "1");
					map.put("type", "1");
					map.put("categoryId",categoryId);
					if(ed_keyword.length()>0){
						map.put("name", ""+ed_keyword.getText());
					}
							//发送post请求
					String json =HttpHelper.getInstance().doPost("/wuliaoQry", map);
					if("login".equals(json)){//强制登录
						Looper.prepare();
						LoginHandler handler = new LoginHandler();
						handler.activity=QingGouLeiXingSetActivity.this;
						handler.obtainMessage().sendToTarget();
						Looper.loop();
					}
					return json;
				}

				@Override
				public void refreshed(Object result) {
					JsonDataParser<WuliaoList> parser = new JsonDataParser<WuliaoList>();
					WuliaoList wuliaoItem = parser.parse((String) result, WuliaoList.class);
					if (wuliaoItem == null) {
						return;
					}
					if (!"000000".equals(wuliaoItem.getCode())) {
						DialogUtil.showDialog(QingGouLeiXingSetActivity.this, wuliaoItem,
								false);
						return;
					}
					
					wuliaoList.clear();
					currentPage = 1;
					wuliaoList.addAll(wuliaoItem.getWuliaoList());
					listView.setAdapter(adapter1);
					if(wItems!=null){
						for(int i=0;i<wuliaoList.size();i++){
							for(int a=0;a<wItems.size();a++){
								if(wuliaoList.get(i).getDataId()==wItems.get(a).getDataId()){
									wuliaoList.get(i).setChoose(true);
								}
							}
						}
					}
					adapter1.notifyDataSetChanged();
					
				}

				@Override
				public void more() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("symbol", "2");
					if(currentPage>=pageCount){
						map.put("currentPage", ""+(pageCount+1));
					}else{
						map.put("currentPage", ""+(currentPage+1));
					}
					map.put("type", "1");
					map.put("categoryId",categoryId);
					if(ed_keyword.length()>0){
						map.put("name", ""+ed_keyword.getText());
					}
					
					//要求界面输出20条数据
					map.put("pageSize", String.valueOf(20));
					new AsyncHttpHelper<WuliaoList>(QingGouLeiXingSetActivity.this, moreHandler, "/wuliaoQry",WuliaoList.class, map).doGet();
					
					
					
				}
			});
			
			
			
			
			
		}

		
	};
	/**
	 * Last page loaded, updated from each response and reset to 1 on refresh; pageCount comes only
	 * from first-page responses.
	 */
	private int currentPage = 1;
	private int pageCount;
	private Handler moreHandler = new Handler() {

		// Appends the next page to the list and re-marks picks; finishFootView is called on both
		// the error and success paths so the footer stops loading either way.
		public void handleMessage(Message msg) {
			// 得到信息
			Bundle b = msg.getData();
			WuliaoList result = (WuliaoList)b.getSerializable("result");
			if (result == null) {
				int errorNum = b.getInt("errorNum");
				String errorMsg = b.getString("msg");
				// 处理错误 信息
				alarmError(errorNum, errorMsg);
				listView.finishFootView();
				return;
			}
			currentPage = result.getCurrentPage();
			wuliaoList.addAll(result.getWuliaoList());
			if(wItems!=null){
				for(int i=0;i<wuliaoList.size();i++){
					for(int a=0;a<wItems.size();a++){
						if(wuliaoList.get(i).getDataId()==wItems.get(a).getDataId()){
							wuliaoList.get(i).setChoose(true);
						}
					}
				}
			}
			adapter1.notifyDataSetChanged();
			listView.finishFootView();
		}
	};
	@SuppressWarnings("deprecation")
	public void alarmError(int errorNum, String errorMsg) {
		// 处理错误
		if (errorNum == 3) {
			selfOnlyDialog=new SelfOnlyDialog(QingGouLeiXingSetActivity.this);
			selfOnlyDialog.setTitle(" ");//若想要标题 则再setTitle(String)
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
				new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					
					selfOnlyDialog.dismiss();
					}
				});
				selfOnlyDialog.show();
			
		}else if (errorNum == 4) {
			selfOnlyDialog=new SelfOnlyDialog(QingGouLeiXingSetActivity.this);
			selfOnlyDialog.setTitle(" ");//若想要标题 则再setTitle(String)
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
				new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
						// 页面跳转
					Intent intent=new Intent(QingGouLeiXingSetActivity.this,LoginActivity.class);
					startActivity(intent);
					
						
				}
					});
				selfOnlyDialog.show();
			
		}
	}
	
	
	private void init() {
		// Without extras the activity finishes at once and none of the views below are set up.
		if (getIntent().getExtras() == null) {
			finish();
			return;
		}else {
			nameList=(List)getIntent().getSerializableExtra("nameItems");
			if(((List)getIntent().getSerializableExtra("Items"))!=null){
				wItems=(List)getIntent().getSerializableExtra("Items");
			}
			if(nameList!=null&&nameList.size()>0){
				// Marks the first category as chosen to match the categoryId set in onCreate.
				nameList.get(0).setChoose(true);
			}
			
		}
		(ed_keyword=(EditText)getWindow().findViewById(R.id.ed_keyword)).addTextChangedListener(mTextWatcher);
		// The keyword box starts unfocusable so a tap reaches the click listener below; that tap
		// left-aligns it, shows the search icon and clear button, and only then allows focus.
		ed_keyword.setCursorVisible(false);//光标设置不可见
		ed_keyword.setFocusable(false);//设置不聚焦
		ed_keyword.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ed_keyword.setGravity(Gravity.LEFT);
				img_search.setVisibility(View.VISIBLE);
				btn.setVisibility(View.VISIBLE);
				ed_keyword.setFocusable(true);
				ed_keyword.setFocusableInTouchMode(true);
			}
		});
		img_search=(ImageView)findViewById(R.id.img_search);
		btn=(Button)findViewById(R.id.btn);
		btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing the text also fires mTextWatcher, so the list reloads without a
				// keyword.
				ed_keyword.setText("");
				ed_keyword.setHint("请输入要搜索的内容");
				ed_keyword.setGravity(Gravity.CENTER);
				img_search.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
			}
		});
		adapter=new WuliaoLeixingAdapter(this, nameList);
		lScrollView=(ListView4ScrollView) findViewById(R.id.listview1);
		lScrollView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		lScrollView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// 刚刚点击的地方，该行变色
                for(int i=0;i<nameList.size();i++){
                    // Chooses every row whose name equals the tapped row's name by reference and
                    // clears the rest, then reloads the list for that row's dataId.
                    if(nameList.get(i).getName()==nameList.get(position).getName()){
                    	nameList.get(i).setChoose(true);
                    }else {
                    	nameList.get(i).setChoose(false);
                    }
                }
                adapter.notifyDataSetChanged();
                categoryId=String.valueOf(nameList.get(position).getDataId());
                getData();
				
			}
		});
		
		wuliaoList=new ArrayList<WuliaoItem>();
		
		adapter1=new WuliaoLeixingAdapter1(QingGouLeiXingSetActivity.this, wuliaoList);
		listView = (RefreshListView) findViewById(R.id.list);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Position 0 is ignored and position p maps to wuliaoList index p-1, so tapping
				// position 3 toggles index 2.
				if(position!=0){
					wuliaoList.get(position-1).setChoose(!wuliaoList.get(position-1).isChoose());
					adapter1.notifyDataSetChanged();
					if(wItems!=null){
						if(wuliaoList.get(position-1).isChoose()){
							WuliaoItem wItem=wuliaoList.get(position-1);
							// A newly picked row is appended to wItems. An unpicked one is removed
							// by matching m_id, while the re-marking after loads matches on
							// dataId.
							wItems.add(wItem);
					}else {
						for(int i=0;i<wItems.size();i++){
							if(wItems.get(i).getM_id()==wuliaoList.get(position-1).getM_id()){
								wItems.remove(i);
						   }
						}
					}
						
					}else {
						if(wuliaoList.get(position-1).isChoose()){
						WuliaoItem wItem=wuliaoList.get(position-1);
						wItems.add(wItem);
					}
					}
				// After the loop dataId holds the dataId of the last item in wItems.
				for(int i=0;i<wItems.size();i++){
					
					dataId=String.valueOf(wItems.get(i).getDataId());
				}
				}
			}
		});

	}
	@Override
	public void onClick(View arg0) {

	}
	/**
	 * 获取当前输入的字
	 */
	
	TextWatcher mTextWatcher = new TextWatcher() {
		private int n=0;
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Keeps the cursor at the end of the text, then reloads page one for each edit, one
			// request per keystroke.
			n=s.length();
			ed_keyword.setSelection(n);
			getData();
		}
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back shows the confirm dialog instead of closing; the method returns false for every
		// key.
		if(keyCode==android.view.KeyEvent.KEYCODE_BACK){
           back();
		   }
		return false;
	}
	private OnClickListener backPage=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			back();
			
		}

		
	};
	private void back() {
		// Confirming finishes without setResult, so the caller gets no picks; cancelling only
		// closes the dialog.
		selfDialog=new SelfDialog(QingGouLeiXingSetActivity.this);
		selfDialog.setTitle("提示");
		selfDialog.setMessage("退出此次编辑?");
		selfDialog.setYesOnclickListener("确定", new onYesOnclickListener() {
			
			@Override
			public void onYesClick() {
				selfDialog.dismiss();
				finish();
				
			}
		});
		selfDialog.setNoOnclickListener("取消", new onNoOnclickListener() {
			
			@Override
			public void onNoClick() {
				selfDialog.dismiss();
				
			}
		});
		selfDialog.show();
	}
}
