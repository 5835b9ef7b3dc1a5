/*
 * Shows a paged list of repair-review records from /weixiuExamineListQry. Two tabs set the status
 * parameter to 1 or 2, with an optional keyword search and a mark-all-read action on the second
 * tab. getData sends the first query when the activity resumes and when the tab or the search
 * changes. handler then replaces the rows in weixiuList, updates the two count badges and attaches
 * the item-click and pull-to-refresh listeners. Pull-down refresh, load-more through moreHandler
 * and mark-read through Dhandler all read the shared type, keyword text, currentPage and pageCount
 * fields, so these must be set before a request goes out.
 */
package com.priledor.view.shenhetai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import android.widget.Toast;

import com.control.diy.RefreshListView;
import com.control.diy.RefreshListView.OnRefreshListener;
import com.belrara.model.Empty_;
import com.belrara.model.JiqiList;
import com.belrara.model.JiqiListItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.YiduDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeiXiuShenHeActivity extends Activity implements OnClickListener{
    
	private RadioButton backButton;
	/**
	 * Backing list shared with adapter; it is cleared and refilled in place rather than replaced,
	 * so adapter keeps seeing the same object.
	 */
	private List<JiqiListItem> weixiuList;
	RefreshListView listView = null;
	private WXContentListAdapter adapter;
	/**
	 * Last page number reported by the server; set from each list response and reset to 1 by a
	 * successful pull-down refresh, and more() asks for the page after it.
	 */
	private int currentPage = 1;
	/**
	 * Status sent with every list query and passed on to the detail screen: 1 for the first tab, 2
	 * for the second.
	 */
	private int type = 1;
	
	/**
	 * 0 when no search is active, 1 after a search or a clear inside search; it only chooses which
	 * empty-list text is shown.
	 */
	private int  isSearch=0;

	private LinearLayout loadImgLinear,ly_nodata;
	private TextView ly1,ly2;
    private EditText ed_keyword;		  		   
	private Button btn;
	private ImageView  del,img_search,btn_yidu;
	
	private TextView count1,count2,tv_nodata;

	/**
	 * Underline drawables for the selected and unselected tab; onCreate sets their bounds because
	 * setCompoundDrawables draws nothing without them.
	 */
	private Drawable bottomDrawable;
	private Drawable bDrawable;
	
	/**
	 * Total pages from the last full list response; more() uses it to cap the requested page.
	 */
	private int pageCount;

	//声明警告框
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Handles the result of the mark-read request. On failure it passes the errorNum on, so code
	 * 4 leads to the login screen. On success it reloads the list so the badges refresh.
	 */
	private Handler Dhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			Empty_ empty = (Empty_)data.getSerializable("result");
			if(empty == null){
				int errorNum = data.getInt("errorNum");
				String errorMg = data.getString("msg");
				alarmError(errorNum, errorMg);
			}else{
				Toast.makeText(WeiXiuShenHeActivity.this, "操作成功！", Toast.LENGTH_SHORT).show();
				getData();
			}
		};
	};
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The loading strip is hidden in both branches, so a failed request does not leave it
			// showing.
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			JiqiList jiqiList = (JiqiList)data.getSerializable("result");
			// A null result means the request failed, and errorNum and msg carry the reason to
			// alarmError.
			if(jiqiList == null){
				int errorNum = data.getInt("errorNum");
				String errorMg = data.getString("msg");
				alarmError(errorNum, errorMg);
			}else{
				//未读报警
				currentPage = jiqiList.getCurrentPage();
				pageCount = jiqiList.getPageCount();
				// Badges cap at 99: a count of 150 shows "99+", 42 shows "42" and 0 hides the
				// badge; count2 follows the same rule.
				if(jiqiList.getWeiExamineCount() > 99){
					count1.setVisibility(View.VISIBLE);
					count1.setText("99+");
				}else{
					if(jiqiList.getWeiExamineCount() == 0){
						count1.setVisibility(View.GONE);
					}else{
						count1.setVisibility(View.VISIBLE);
						count1.setText(jiqiList.getWeiExamineCount()+"");
					} 
				}
				if(jiqiList.getBaoBeiCount() > 99){
					count2.setVisibility(View.VISIBLE);
					count2.setText("99+");
				}else{
					if(jiqiList.getBaoBeiCount() == 0){
						count2.setVisibility(View.GONE);
					}else{
						count2.setVisibility(View.VISIBLE);
						count2.setText(jiqiList.getBaoBeiCount()+"");
					} 
				}
			    
				// A non-empty page replaces the rows. An empty or missing list hides the list and
				// shows the no-data panel, whose text depends on isSearch.
				if(jiqiList.getJiqiList() != null && !jiqiList.getJiqiList().isEmpty()){
					listView.setVisibility(View.VISIBLE);
					ly_nodata.setVisibility(View.GONE);
					if(weixiuList != null){
						weixiuList.clear();
					}
					weixiuList.addAll(jiqiList.getJiqiList());
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}else{
					listView.setVisibility(View.GONE);
					ly_nodata.setVisibility(View.VISIBLE);
					if(isSearch==0){
						tv_nodata.setText("暂无记录");
					}else {
						tv_nodata.setText("查询无数据");
					}
				}
				// Both listeners are attached again on every successful load, so they only exist
				// once a first list response has arrived.
				listView.setOnItemClickListener(new OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Position 0 is skipped and the row index is position minus one, so
						// tapping position 3 opens weixiuList.get(2) along with the current tab
						// type.
						if(position!=0){	
							Intent intent = new Intent();
							intent.setClass(WeiXiuShenHeActivity.this, WeiXiuDetailsShehe.class);
							intent.putExtra("oneItem", (Serializable) weixiuList.get(position-1));
							intent.putExtra("type", type);
							startActivity(intent);
						}
					}
				});
				listView.setOnRefreshListener(new OnRefreshListener() {

					@Override
					public Object refreshing() {
						// Refresh posts synchronously and always asks for page 1 with symbol 1,
						// the current keyword and the status; its string result is handed to
						// refreshed.
						Map<String, String> params = new HashMap<String, String>();
						if(ed_keyword.length() > 0){
							params.put("keyword", ed_keyword.getText()+"");
						}
						params.put("symbol", "1");
						params.put("currentPage", "1");
						params.put("status", type+"");
						HttpHelper httpUtil = HttpHelper.getInstance();
						String json = httpUtil.doPost("/weixiuExamineListQry", params);
						// A literal "login" reply triggers the login handling: a Looper is
						// prepared on this thread so a LoginHandler can be created, given this
						// activity and sent a message.
						if ("login".equals(json)) {
							Looper.prepare();
							LoginHandler handler = new LoginHandler();
							LoginHandler.activity = WeiXiuShenHeActivity.this;
							handler.obtainMessage().sendToTarget();
							Looper.loop();
						}
						return json;
					}

					@Override
					public void refreshed(Object json) {
						String mJson = (String)json;
						JsonDataParser<JiqiList> dParser = new JsonDataParser<JiqiList>();
						JiqiList result = dParser.parse(mJson, JiqiList.class);
						// A reply that does not parse is dropped with no message, which leaves the
						// current rows in place.
						if (result == null) {
							return;
						}
						// Only code "000000" counts as success. Rows are replaced and currentPage
						// reset only for a non-empty list, so an empty refresh keeps the old rows.
						if ("000000".equals(result.getCode())) {
							List<JiqiListItem> jiqiList=result.getJiqiList();
						    if(jiqiList.size()>0){
						    	currentPage = 1;
						    	weixiuList.clear();
						    	weixiuList.addAll(jiqiList);
								adapter.notifyDataSetChanged();
							}
						} else {
							DialogUtil.showDialog(WeiXiuShenHeActivity.this, result, false);
						}
					}
					@Override
					public void more() {
						Map<String, String> params = new HashMap<String, String>();
						if(ed_keyword.length() > 0){
							params.put("keyword", ed_keyword.getText()+"");
						}
						params.put("symbol", "2");
						// Asks for the page after currentPage, but once that reaches pageCount it
						// asks for pageCount+1: with pageCount 5, currentPage 2 asks for 3 and
						// currentPage 5 asks for 6.
						if(currentPage>=pageCount){
							params.put("currentPage", (pageCount+1)+"");
						}else{
							params.put("currentPage", (currentPage+1)+"");	
						}
						params.put("status", type+"");
						params.put("pageSize", String.valueOf(20));
						AsyncHttpHelper<JiqiList> request = new AsyncHttpHelper<JiqiList>(
								WeiXiuShenHeActivity.this, moreHandler,"/weixiuExamineListQry",
								JiqiList.class, params);
						request.doGet();
					}
				});
			}
		};
	};	

	/**
	 * Handles load-more results: it appends rows rather than replacing them. finishFootView is
	 * called in both branches.
	 */
	private Handler moreHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			Bundle data = msg.getData();
			JiqiList jiqiList = (JiqiList) data.getSerializable("result");

			if (jiqiList == null) {
				int errorNum = data.getInt("errorNum");
				String errorMg = data.getString("msg");
				alarmError(errorNum, errorMg);
				listView.finishFootView();
			} else {
				 // Taking currentPage from the response lets the next more() ask for the following
				 // page.
				 currentPage = jiqiList.getCurrentPage();
				    List<JiqiListItem> jiqiList1=jiqiList.getJiqiList();
				    // An empty page appends nothing, but the footer is still closed below.
				    if(jiqiList.getJiqiList().size()>0){
				    	weixiuList.addAll(jiqiList.getJiqiList());
						adapter.notifyDataSetChanged();
					}
					listView.finishFootView();
			}
		};
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here fetches the first page on first show and again each time the user
		// returns, for example from the detail screen.
		getData();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// This must come before setContentView, because Android rejects window features requested
		// after the content is set.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.weixiu_shenhe);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		// The back button and title sit in the custom title layout, so they are looked up through
		// the window.
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView textView = (TextView) getWindow().findViewById(R.id.top_title);
		textView.setText("维修审核");
		bottomDrawable = getResources().getDrawable(R.drawable.heng);
		bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(),
				bottomDrawable.getMinimumHeight());
		bDrawable = getResources().getDrawable(R.drawable.heng_gray);
		bDrawable.setBounds(0, 0, bDrawable.getMinimumWidth(),
				bDrawable.getMinimumHeight());
		ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
		tv_nodata = (TextView) findViewById(R.id.activity_nodata_tv);
		listView = (RefreshListView) findViewById(R.id.list);
		ly1 = (TextView) findViewById(R.id.ly1);
		ly2 = (TextView)findViewById(R.id.ly2);
		count1 = (TextView)findViewById(R.id.count1);
		count2 = (TextView)findViewById(R.id.count2);
		btn_yidu = (ImageView)findViewById(R.id.btn_yidu);
		weixiuList = new ArrayList<JiqiListItem>();
		adapter = new WXContentListAdapter(this, weixiuList);
		// First tab: highlight it, hide the mark-read icon and switch status to 1, then hint()
		// clears the search and reloads.
		ly1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				ly1.setTextColor(getResources().getColor(R.color.biaotilan));
				ly2.setTextColor(getResources().getColor(R.color.black1));
				ly1.setCompoundDrawables(null, null, null, bottomDrawable);
                ly2.setCompoundDrawables(null, null, null, bDrawable);
                btn_yidu.setVisibility(View.GONE);
                type = 1;
                hint();
			}
		});
		
		// Second tab: the only tab that shows the mark-read icon; status becomes 2.
		ly2.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {				
				ly1.setTextColor(getResources().getColor(R.color.black1));
				ly2.setTextColor(getResources().getColor(R.color.biaotilan));
				ly1.setCompoundDrawables(null, null, null, bDrawable);
                ly2.setCompoundDrawables(null, null, null, bottomDrawable);
                btn_yidu.setVisibility(View.VISIBLE);
                type = 2;
                hint();
			}
		});
		
	
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		ed_keyword= (EditText) getWindow().findViewById(R.id.ed_keyword);
		// The search box starts inert and centred; its click listener makes it editable and
		// reveals the search icon, the clear icon and the cancel button.
		ed_keyword.setCursorVisible(false);
		ed_keyword.setFocusable(false);
		ed_keyword.setOnClickListener(new OnClickListener(){			
			@Override
			public void onClick(View v) {
				ed_keyword.setGravity(Gravity.LEFT);
				img_search.setVisibility(View.VISIBLE);
				del.setVisibility(View.VISIBLE);
				btn.setVisibility(View.VISIBLE);
				ed_keyword.setHint("输入单号或提交人姓名");
				ed_keyword.setFocusable(true);
				ed_keyword.setFocusableInTouchMode(true);
				ed_keyword.requestFocus();
				ed_keyword.setCursorVisible(false);
			}
			
		});		
		img_search=(ImageView) findViewById(R.id.img_search);
			
		del=(ImageView) findViewById(R.id.del);
		btn = (Button) findViewById(R.id.btn);
		// Cancel leaves search mode with the same reset as hint(), except the box stays focusable,
		// then reloads the unfiltered list.
		btn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
				ed_keyword.setCursorVisible(false);
				
				isSearch = 0;
				
				ed_keyword.setGravity(Gravity.CENTER);
				img_search.setVisibility(View.GONE);
				del.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE); 
				imm .hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
				getData();
			}
			
		});

		// Clear empties the keyword but stays in search mode (isSearch 1), so an empty reload
		// shows the no-search-results text.
		del.setOnClickListener(new OnClickListener(){			
			@Override
			public void onClick(View v) {				
				ed_keyword.setText("");
				
				isSearch = 1;
				
				ed_keyword.setHint("输入单号或提交人姓名");
				getData();
			}
			
		});
		
		ed_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			//点击软件盘回车键
			 @Override
			    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			      	
			        // Only the keyboard's search action starts a query; returning false lets the
			        // editor keep its default handling.
			        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			        	isSearch = 1;
			        	
			        	getData();
			        	//隐藏键盘
			         	InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE); 
			         	imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
			        }
			        return false;
			 }
			}); 
		
	    // The confirm option shows the loading strip and sends doType 2 and type 4 to
	    // /examineMarkRead; Dhandler hides the strip and reloads on success.
	    btn_yidu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final YiduDialog yiduDialog = new YiduDialog(WeiXiuShenHeActivity.this);
				yiduDialog.setMessage("将审核页所有消息标为已读？");
				yiduDialog.setNoOnclickListener("标为已读", new YiduDialog.onNoOnclickListener() {
					@Override
					public void onNoClick() {
						loadImgLinear.setVisibility(View.VISIBLE);
						Map<String,String> params = new HashMap<String,String>();
						params.put("doType", "2");
						params.put("type", "4");
						new AsyncHttpHelper<Empty_>(WeiXiuShenHeActivity.this,Dhandler,"/examineMarkRead",Empty_.class,params).doGet();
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
	
	/**
	 * Loads the first page for the current tab and keyword. No currentPage is sent, pageSize is
	 * 20, and an empty keyword is left out rather than sent blank; the reply goes to handler.
	 */
	private void getData(){
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String,String> params = new HashMap<String,String>();
		params.put("pageSize", String.valueOf(20));
		params.put("status", type+"");
		if(ed_keyword.length() > 0){
			params.put("keyword", ed_keyword.getText()+"");
		}
		AsyncHttpHelper<JiqiList> request = new AsyncHttpHelper<JiqiList>(
				this, handler, "/weixiuExamineListQry",JiqiList.class, params);
		request.doGet();
	}
	
	/**
	 * Resets the search box to its inert centred state, clears the keyword and isSearch, hides the
	 * keyboard and reloads; the tab listeners call it after switching type.
	 */
	private void hint(){
		ed_keyword.setFocusable(false);
		ed_keyword.setText("");
		ed_keyword.setHint("搜索");
		ed_keyword.setCursorVisible(false);
		
		isSearch = 0;
		
		ed_keyword.setGravity(Gravity.CENTER);
		img_search.setVisibility(View.GONE);
		del.setVisibility(View.GONE);
		btn.setVisibility(View.GONE);
		InputMethodManager imm=(InputMethodManager)getSystemService(INPUT_METHOD_SERVICE); 
		imm .hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
		getData();
	}

	private View.OnClickListener backPage = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
	@Override
	public void onClick(View v) {
	}

	// 共同Error数据处理
	public void alarmError(int errorNum, String msg) {

		// Only codes 3 and 4 show a dialog: 3 just informs, 4 opens LoginActivity after OK, and
		// any other code shows nothing.
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(WeiXiuShenHeActivity.this);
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
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(WeiXiuShenHeActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(
									WeiXiuShenHeActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// Back finishes the activity, and false is returned for every key.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			WeiXiuShenHeActivity.this.finish();
			return false;
		}
		return false;
    } 
}
