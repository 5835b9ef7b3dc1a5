/*
 * Shows a paged list of expense items to examine, split into two tabs that set status 1 or 2 for
 * the server query. Loads go through getData, which sends status, page size and any keyword to the
 * list endpoint. The reply reaches handler, which updates both badge counts and refills the shared
 * arrayList behind the adapter. It also installs the item-click and refresh/load-more callbacks,
 * whose load-more replies go to moreHandler and are appended. Tab and search controls set status
 * and isSearch before each reload, and isSearch only picks the empty-list message.
 */
package com.priledor.view.shenhetai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.control.diy.RefreshListView;
import com.belrara.model.Empty_;
import com.belrara.model.FeeExamineList;
import com.belrara.model.FeeItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.feiyong.FeeDetailsActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;
import com.rentarex.util.YiduDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeeExamine extends Activity{
	
	 private TextView 			ly1;
	 private TextView  			ly2;
	 private Drawable 			bDrawable,bottomDrawable;
	 private RadioButton 		backButton;
	 /**
	  * The one list the adapter is built on; handlers clear and refill it in place so
	  * notifyDataSetChanged sees the change, and replacing the reference would leave the adapter
	  * on the old list.
	  */
	 private List<FeeItem>		arrayList;
	 private FeeContentListAdapter adapter;//清单适配器
	 private List <Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
	 private SelfOnlyDialog selfOnlyDialog;
	 private LinearLayout loadImgLinear;
	 RefreshListView listView = null;
	 private int type=1;   //当前选中的tab（1或2）
	 private TextView count1;
	 private TextView count2;
	 private int status=1; //根据status请求两个列表中的一个（1请求待审核，2请求非审核）
	 private int isSearch=0;  //判断是否处于搜索状态（决定无数据时的提示）
	 private ImageView del,img_search;
	 private EditText ed_keyword;
	 private Button btn;
	 private LinearLayout ly_nodata;
	 private TextView tv_nodata;
	 /**
	  * Both are taken from each successful reply and read by more() to pick the next page number.
	  */
	 private int currentPage=1;
	 private int pageCount;
	 private ImageView btn_yidu;
	
	 @Override
	    public void onCreate(Bundle savedInstanceState){
			super.onCreate(savedInstanceState);
			ExitApp.getInstance().addActivity(this);
			// requestWindowFeature must run before setContentView, and setFeatureInt after it, for
			// the custom title layout to be inflated.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(R.layout.fee_apply);
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
			backButton =	(RadioButton) this.getWindow().findViewById(R.id.back);
			backButton.setOnClickListener(backPage);
			TextView title_top=(TextView)this.getWindow().findViewById(R.id.top_title);
			title_top.setText(R.string.feiyong_shenpi);
			
	        // setCompoundDrawables uses the drawable's own bounds, so without these setBounds
	        // calls the tab underlines would have zero size; heng marks the selected tab and
	        // heng_gray the other.
	        bottomDrawable = getResources().getDrawable(R.drawable.heng);
        	bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(), bottomDrawable.getMinimumHeight());
        	
			bDrawable= getResources().getDrawable(R.drawable.heng_gray);
        	bDrawable.setBounds(0, 0, bDrawable.getMinimumWidth(), bDrawable.getMinimumHeight());
        	ly_nodata=(LinearLayout)findViewById(R.id.ly_nodata);
        	tv_nodata=(TextView)findViewById(R.id.activity_nodata_tv);
        	listView=(RefreshListView)findViewById(R.id.list);
        	ly1=(TextView)findViewById(R.id.ly1);
        	ly2=(TextView)findViewById(R.id.ly2);
        	count1=(TextView)findViewById(R.id.count1);
        	count2=(TextView)findViewById(R.id.count2);
        	btn_yidu=(ImageView) findViewById(R.id.btn_yidu);
        	
        	arrayList=new ArrayList<FeeItem>();
        	// The adapter is only attached to listView in handler, after the first non-empty
        	// reply.
        	adapter=new FeeContentListAdapter(this,arrayList);
        
        	// Selecting tab 1 hides btn_yidu and switches to status 1; hint() then resets the
        	// search box and reloads.
        	ly1.setOnClickListener(new OnClickListener(){
    			@Override
    			public void onClick(View v) {
    				
    				ly1.setTextColor(getResources().getColor(R.color.biaotilan));
    				ly2.setTextColor(getResources().getColor(R.color.black1));
    				ly1.setCompoundDrawables(null, null, null, bottomDrawable);
    				ly2.setCompoundDrawables(null, null, null, bDrawable);
    				btn_yidu.setVisibility(View.GONE);
    				
    				type=1;
    				status=1;
    				hint();
    			}
    		});
        	
        	ly2.setOnClickListener(new OnClickListener(){
    			@Override
    			public void onClick(View v) {
    				
    				ly1.setTextColor(getResources().getColor(R.color.black1));
    				ly2.setTextColor(getResources().getColor(R.color.biaotilan));
    				ly1.setCompoundDrawables(null, null, null, bDrawable);
    				ly2.setCompoundDrawables(null, null, null, bottomDrawable);
    				// btn_yidu is visible only while tab 2 is selected.
    				btn_yidu.setVisibility(View.VISIBLE);
    				
    				
    				type=2;
    				status=2;
    				hint();
    			}
    		});
        	
        	ed_keyword=(EditText)getWindow().findViewById(R.id.ed_keyword);
    		ed_keyword.addTextChangedListener(mTextWatcher);
    		
    		// The field starts non-focusable so a tap reaches the click listener below instead of
    		// opening the keyboard; that listener makes it focusable and shows the search
    		// controls.
    		ed_keyword.setCursorVisible(false);
    		ed_keyword.setFocusable(false);
    		
    		ed_keyword.setOnClickListener(new OnClickListener() {	
    			@Override
    			public void onClick(View view) {
    				ed_keyword.setGravity(Gravity.LEFT);
    				img_search.setVisibility(View.VISIBLE);
    				del.setVisibility(View.VISIBLE);
    				btn.setVisibility(View.VISIBLE);
    				ed_keyword.setHint("输入报销单号或申请人");	
    				ed_keyword.setFocusable(true);
    				ed_keyword.setFocusableInTouchMode(true);
    				ed_keyword.setCursorVisible(true);
    			}
    		});
    		
    		// These views are found after the click listener above is registered, which works
    		// because the listener only reads them when tapped.
    		img_search=(ImageView)findViewById(R.id.img_search); 
    		del=(ImageView)findViewById(R.id.del);
    		btn=(Button)findViewById(R.id.btn);
    		// Cancels search: clears the text, restores the centred hint, hides the controls and
    		// keyboard, and reloads the unfiltered list.
    		btn.setOnClickListener(new OnClickListener() {	
    			@Override
    			public void onClick(View v) {
    				ed_keyword.setText("");
    				ed_keyword.setHint("搜索");
    				ed_keyword.setCursorVisible(false);
    				// Set after setText because clearing the text fires mTextWatcher, which sets
    				// isSearch to 1.
    				isSearch=0;
    				
    				ed_keyword.setGravity(Gravity.CENTER);
    				img_search.setVisibility(View.GONE);
    				del.setVisibility(View.GONE);
    				btn.setVisibility(View.GONE);
    				InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
    				inputMethodManager.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
    				getData();
    			}
    		});
    		
    		// Clears the keyword but stays in search mode, so an empty result still shows the
    		// no-results text.
    		del.setOnClickListener(new OnClickListener() {	
    			@Override
    			public void onClick(View v) {
    				ed_keyword.setText("");
    				isSearch=1;
    				ed_keyword.setHint("输入报销单号或申请人");
    				getData();
    			}
    		});
    		
    		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
    		ed_keyword.setOnEditorActionListener(new OnEditorActionListener() {
    	        @Override
    	        public boolean onEditorAction(TextView v, int actionId, KeyEvent key) {
    	            // Only the search key of the soft keyboard triggers a query; returning false
    	            // leaves the event unconsumed.
    	            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
    	            	isSearch=1;
    	    			getData();
    	    			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
    					inputMethodManager.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
    	            }
    	            return false;
    	        }
    	    });
    	    
    	    
    		btn_yidu.setOnClickListener(new OnClickListener() {	
    			@Override
    			public void onClick(View view) {
    				final YiduDialog yiduDialog = new YiduDialog(FeeExamine.this);
    				yiduDialog.setMessage("将审核页所有消息标为已读？");
    				// The "no" slot carries the mark-as-read action and the "yes" slot cancels;
    				// the request's reply goes to Dhandler.
    				yiduDialog.setNoOnclickListener("标为已读", new YiduDialog.onNoOnclickListener() {
    					@Override
    					public void onNoClick() {
    						loadImgLinear.setVisibility(View.VISIBLE);
    						Map<String, String> params = new HashMap<String, String>();
    						params.put("doType", "2");
    						params.put("type", "3");
    						new AsyncHttpHelper<Empty_>(FeeExamine.this, Dhandler, "/examineMarkRead",
    								Empty_.class, params).doGet();
    						yiduDialog.dismiss();
    					}
    				});
    				yiduDialog.setYesOnclickListener("取消", new YiduDialog.onYesOnclickListener() {
    					@Override
    					public void onYesClick() {
    						yiduDialog.dismiss();
    					}
    				});
    				yiduDialog.show();	
    			}
    		});

		}
    
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads each time the activity returns to the front, including the first start and
		// coming back from FeeDetailsActivity.
		getData();
		
	}
	
	/**
	 * Every edit, typed or set from code, moves the cursor to the end, enters search mode and
	 * reloads, so typing sends one query per change.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private int n=0;     
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			n = s.length();
			ed_keyword.setSelection(n);
			isSearch=1;
			getData();
		}
	};
	
	/**
	 * Resets the search UI for a tab switch and reloads with the new status; focus is turned off
	 * first so the next tap goes to the click listener again.
	 */
	private void hint(){
		ed_keyword.setFocusable(false);
		
		ed_keyword.setText("");
		ed_keyword.setHint("搜索");
		ed_keyword.setCursorVisible(false);
		isSearch=0;
		
		ed_keyword.setGravity(Gravity.CENTER);
		img_search.setVisibility(View.GONE);
		del.setVisibility(View.GONE);
		btn.setVisibility(View.GONE);
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);  
		inputMethodManager.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
		getData();
	}
	
	/**
	 * Sends no currentPage, with 20 rows per page, asc 0 and the current status; the keyword is
	 * added only when the field is non-empty, and the reply goes to handler.
	 */
	private void getData(){
		loadImgLinear.setVisibility(View.VISIBLE);
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", String.valueOf(20));
		params.put("asc", "0");
		params.put("status", status+"");
		if(ed_keyword.length()>0){
			params.put("keyword", ""+ed_keyword.getText());
		}

		new AsyncHttpHelper<FeeExamineList>(this, handler, "/feiYongExamineListQry",
				FeeExamineList.class, params).doGet();
	}
	
	//已读
	private Handler Dhandler = new Handler() {
		// On success shows a toast and reloads the list so the badges and rows reflect the change;
		// a null result means failure and is passed to alarmError.
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Empty_ result1 = (Empty_) bundle
					.getSerializable("result");
			if (result1 == null) {
				int errorNum = bundle.getInt("errorNum");
				String what_t = bundle.getString("msg");
				alarmError(errorNum, what_t);
			} else {
				Toast.makeText(FeeExamine.this, "操作成功！", Toast.LENGTH_SHORT).show();
				getData();
				
			}
		}
	};
	
	private Handler handler = new Handler() {
		public void handleMessage(final Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			FeeExamineList result = (FeeExamineList) bundle
					.getSerializable("result");
			// A null result signals failure, with errorNum and msg carried in the bundle.
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String what_t = bundle.getString("msg");
				alarmError(errorNum, what_t);
				
			} else {
				
				currentPage =result.getCurrentPage();
				pageCount=result.getPageCount(); 
				
				// Badge rule: above 99 shows "99+", zero hides the badge, otherwise the number;
				// e.g. 150 gives "99+" and 7 gives "7". count1 follows getWeiExamineCount and
				// count2 getBaoBeiCount.
				if(result.getWeiExamineCount()>99){
					count1.setVisibility(View.VISIBLE);
					count1.setText("99+");
				}else if(result.getWeiExamineCount()==0){
					count1.setVisibility(View.GONE);
				}else{
					count1.setVisibility(View.VISIBLE);
					count1.setText(result.getWeiExamineCount()+"");
				}
				
				if(result.getBaoBeiCount()>99){
					count2.setVisibility(View.VISIBLE);
					count2.setText("99+");
				}else if(result.getBaoBeiCount()==0){
					count2.setVisibility(View.GONE);
				}else{
					count2.setVisibility(View.VISIBLE);
					count2.setText(result.getBaoBeiCount()+"");
				}
				
				// A null or empty list shows the no-data panel; isSearch 0 gives the no-records
				// text, any other value the no-results text.
				if (result.getItemList()==null||result.getItemList().isEmpty()) {
					listView.setVisibility(View.GONE);
					ly_nodata.setVisibility(View.VISIBLE);
					if("0".equals(isSearch+"")){
						tv_nodata.setText("暂无记录");
					}else{
						tv_nodata.setText("查询无数据");
					}
				}else{
					listView.setVisibility(View.VISIBLE);
					ly_nodata.setVisibility(View.GONE);
					if(arrayList!=null){
						arrayList.clear();
					}
					arrayList.addAll(result.getItemList());
					// The same adapter over arrayList is set again on each reply.
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
				
				// The listeners are set again on every successful reply and read status, the
				// keyword and the page fields when they fire, not when set.
				listView.setOnItemClickListener(new OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
						// Position 0 is not an item; position n maps to arrayList index n-1, so
						// position 3 opens arrayList.get(2).
						if(position!=0){
							Intent intent =new Intent();
							intent.setClass(FeeExamine.this,FeeDetailsActivity.class);
							intent.putExtra("oneItem", (Serializable)arrayList.get(position-1));
							intent.putExtra("type",status==1?2:3); //2 报销审核，3 报销审核已办
							startActivity(intent);
						}
					}
				});
				
				listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
					@Override
					public Object refreshing()  {
						Map<String, String> map = new HashMap<String, String>();
						map.put("currentPage", "1");
						// 1下拉刷新，2加载更多
						map.put("symbol", "1");
						map.put("status", status+"");
						if(ed_keyword.length()>0){
							map.put("keyword", ed_keyword.getText()+"");
						}
						String param = null;
						param = HttpHelper.getInstance().doPost("/feiYongExamineListQry",
								map);
						// A "login" reply goes to LoginHandler: Looper.prepare gives this thread a
						// looper so the handler can be created and its message run, and
						// Looper.loop does not return until that looper quits.
						if("login".equals(param)){
							Looper.prepare();
							LoginHandler loginHandler=new LoginHandler();
							loginHandler.activity=FeeExamine.this;
							Message loginMsg=loginHandler.obtainMessage();
							loginMsg.sendToTarget();
							Looper.loop();
						}
						return param;
					}
					@Override
					public void refreshed(Object result)  {
						@SuppressWarnings("unchecked")
						FeeExamineList fel = new JsonDataParser<FeeExamineList>().parse((String)result,FeeExamineList.class);
						// A null parse does nothing, a code other than "000000" shows the error
						// dialog, and only a non-empty list replaces the rows, so an empty refresh
						// keeps the old ones.
						if(fel== null){
							return;
						}else if(!"000000".equals(fel.getCode())){
							DialogUtil.showDialog(FeeExamine.this,fel,false);
						}else{
							
							List<FeeItem> itemList = fel.getItemList();
							if(itemList!=null && itemList.size()>0){
								currentPage = fel.getCurrentPage();
								pageCount = fel.getPageCount();
								arrayList.clear();
								arrayList.addAll(itemList);
								adapter.notifyDataSetChanged();
							}
						}
					}
					@Override
					public void more() {
						Map<String, String> params = new HashMap<String, String>();
						// E.g. page 2 of 5 asks for page 3; page 5 of 5 asks for page 6.
						if (currentPage >= pageCount) {
							params.put("currentPage", (pageCount+1) + "");
						} else {
							params.put("currentPage", (currentPage + 1) + "");
						}
						params.put("symbol", "2");
						params.put("pageSize", String.valueOf(20));
						params.put("status", status+"");
						if(ed_keyword.length()>0){
							params.put("keyword", ""+ed_keyword.getText());
						}
						new AsyncHttpHelper<FeeExamineList>(FeeExamine.this, moreHandler,"/feiYongExamineListQry", FeeExamineList.class, params).doGet();
					}
				});
				
			}
		}
	};
	
	private Handler moreHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			FeeExamineList result = (FeeExamineList) bundle
					.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String what_t = bundle.getString("msg");
				alarmError(errorNum, what_t);
				listView.finishFootView();
				
			} else {
				
				// Only currentPage is updated here; pageCount keeps the value from the last full
				// load or refresh, and new rows are appended.
				currentPage =result.getCurrentPage();
				
				List<FeeItem> itemList = result.getItemList();

				if(itemList!=null && itemList.size()>0){
					arrayList.addAll(itemList);
					adapter.notifyDataSetChanged();

				}

				// The footer is finished here on success and in the error branch above on error.
				listView.finishFootView();
			}
		}
	};
	
	/**
	 * errorNum 3 shows the message with an OK button that closes it; 4 does the same but OK also
	 * opens LoginActivity; other values show nothing.
	 */
	public void alarmError(int errorNum,String what_t){
		if (errorNum == 3){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(what_t);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		}else if(errorNum==4){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(what_t);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(FeeExamine.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
	
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event){
		 // Returns true for every key, so all key events are reported handled here and only back
		 // has an effect.
		 if(keyCode == KeyEvent.KEYCODE_BACK){
			 finish();
		 }
		 return true;
	 }
	
	/**
	 * The back button in the custom title closes the activity.
	 */
	private android.view.View.OnClickListener backPage = new android.view.View.OnClickListener() {
		
		@Override
		public void onClick(View v){
			finish();
			
		}
	};

}
