/*
 * Shows a paged, pull-to-refresh list fetched from "/wuliaoExamineListQry", with two tabs that set
 * status and type to 1 or 2, plus a keyword search box. getData sends an async GET whose reply
 * reaches handler, which updates the two badge counts, replaces the list rows and installs the
 * item-click and refresh listeners. Pull-to-refresh re-queries page 1 synchronously through
 * HttpHelper, while "more" requests the next page and moreHandler appends it. The callbacks share
 * status, isSearch, currentPage, pageCount and the single wuliaoList behind the adapter. A
 * mark-all-read action calls "/examineMarkRead" and reloads on success, and every failure reply
 * goes through alarmError.
 */
package com.priledor.view.shenhetai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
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
import android.view.inputmethod.EditorInfo;

import com.control.diy.RefreshListView;
import com.control.diy.RefreshListView.OnRefreshListener;
import com.belrara.model.Empty_;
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
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;
import com.rentarex.util.YiduDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WuliaoExamine extends Activity{


	private RadioButton backButton;
	RefreshListView listView = null;
	/**
	 * The one list instance given to the adapter in onCreate; every handler clears or appends to
	 * it in place, so the adapter always sees the current rows.
	 */
	private List<WuliaoItem> wuliaoList;
	private WuliaoContentListAdapter adapter;

	private TextView tv_nodata;
	private LinearLayout ly_nodata;
	private TextView ly1;//未审
	private TextView ly2;//已审
	private TextView count1;//未审数量
	private TextView count2;//已审数量
	/**
	 * Sent as "status" on every list query and passed to the detail screen; ly1 sets it to 1 and
	 * ly2 to 2.
	 */
	private int status=1;
	private int IsAllowExamine;
	/**
	 * Only passed to the detail screen; the tab listeners always change it together with status.
	 */
	private int type=1;
	/**
	 * Updated from each reply's page number; more() reads it with pageCount to choose the next
	 * page.
	 */
	private int currentPage=1;
	private int pageCount;
	private ImageView btn_yidu;
	private Drawable bottomDrawable,bDrawable;
	private EditText ed_keyword;
	/**
	 * Only changes the empty-state text in handler; the keyword is sent whenever the box has text,
	 * whatever this flag holds.
	 */
	private int isSearch=0;//0 初始化,1搜索
	private ImageView img_search,del;
	private Button btn;
	private LinearLayout loadImgLinear;//加载
	private SelfOnlyDialog selfOnlyDialog;

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and again each time the screen returns to the foreground, so the
		// first load happens here and later loads pick up changes made on the detail screen.
		getData();
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature must come before setContentView and setFeatureInt after it, or the
		// custom title layout is not applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);   
		setContentView(R.layout.shenhe_wuliao);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);  
		// The back button and title belong to the custom title layout, so they are looked up
		// through getWindow().
		backButton = (RadioButton)getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView title = (TextView)getWindow().findViewById(R.id.top_title);
		title.setText("物料请购审核");
		//改变下划线
		bottomDrawable=getResources().getDrawable(R.drawable.heng); 
		//调用 setCompoundDrawables 时，必须调用Drawable.setBounds()方法,否则图片不显示
		bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(), bottomDrawable.getMinimumHeight());

		bDrawable=getResources().getDrawable(R.drawable.heng_gray); 
		//调用 setCompoundDrawables 时，必须调用Drawable.setBounds()方法,否则图片不显示
		bDrawable.setBounds(0, 0, bDrawable.getMinimumWidth(), bDrawable.getMinimumHeight());

		ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
		tv_nodata = (TextView) findViewById(R.id.activity_nodata_tv);
		listView = (RefreshListView) findViewById(R.id.list);
		listView =  (RefreshListView) findViewById(R.id.list);
		ly1 = (TextView) findViewById(R.id.ly1)
				;
		ly2 = (TextView) findViewById(R.id.ly2);
		count1 = (TextView) findViewById(R.id.count1);
		count2 = (TextView) findViewById(R.id.count2);
		btn_yidu=(ImageView) findViewById(R.id.btn_yidu);
		wuliaoList = new ArrayList<WuliaoItem>();
		// The adapter is attached to listView only when a reply brings a non-empty list.
		adapter = new WuliaoContentListAdapter(WuliaoExamine.this,wuliaoList);

		ly1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ly1.setTextColor(getResources().getColor(R.color.biaotilan));
				ly2.setTextColor(getResources().getColor(R.color.black1));
				ly1.setCompoundDrawables(null, null, null, bottomDrawable);
				ly2.setCompoundDrawables(null, null, null, bDrawable);
				btn_yidu.setVisibility(View.GONE);
				// type and status both become 1; hint() then collapses the search box and reloads
				// for this tab.
				type=1;
				status=1;
				hint();
			}
		});
		ly2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ly1.setTextColor(getResources().getColor(R.color.black1));
				ly2.setTextColor(getResources().getColor(R.color.biaotilan));
				ly1.setCompoundDrawables(null, null, null, bDrawable);
				ly2.setCompoundDrawables(null, null, null, bottomDrawable);
				btn_yidu.setVisibility(View.VISIBLE);
				// Same as ly1 but with value 2, and btn_yidu becomes visible only on this tab.
				type=2;
				status=2;
				hint();
			}
		});
		ed_keyword=(EditText) getWindow().findViewById(R.id.ed_keyword);
		// With focus disabled, a tap reaches the click listener below, which shows the search
		// icons and only then enables focus and the cursor.
		ed_keyword.setCursorVisible(false);
		ed_keyword.setFocusable(false);
		ed_keyword.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ed_keyword.setGravity(Gravity.LEFT);
				img_search.setVisibility(View.VISIBLE);
				del.setVisibility(View.VISIBLE);
				btn.setVisibility(View.VISIBLE);
				ed_keyword.setHint("输入单号或项目名称"); 
				ed_keyword.setFocusable(true);
				ed_keyword.setFocusableInTouchMode(true);
				ed_keyword.setCursorVisible(true);
			}
		});
		img_search=(ImageView)findViewById(R.id.img_search);
		del=(ImageView)findViewById(R.id.del);
		btn=(Button)findViewById(R.id.btn);
		btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancels search: clears the text, resets isSearch to 0, collapses the box, hides
				// the keyboard and reloads without a keyword.
				ed_keyword.setText("");
				ed_keyword.setHint("搜索"); 
				ed_keyword.setCursorVisible(false);
				isSearch=0;
				ed_keyword.setGravity(Gravity.CENTER);
				img_search.setVisibility(View.GONE);
				del.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
				imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
				getData();
			}
		});
		del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ed_keyword.setText("");
				// Clears the keyword but keeps isSearch at 1, so an empty result from this
				// unfiltered reload shows the search empty-state text.
				isSearch=1;
				ed_keyword.setHint("输入单号或项目名称"); 
				getData();
			}
		});

		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		/*****************************************搜索栏************************************************************************/


		ed_keyword.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				//判断是否是“回车”
				if(actionId==EditorInfo.IME_ACTION_SEARCH){
					// Only the search action of the keyboard triggers a query; returning false
					// leaves the editor's own handling in place.
					isSearch=1;
					getData();
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
					imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);

				}

				return false;
			}

		});
		/*********************************************全部标为已读*******************************************************************************/
		btn_yidu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				final YiduDialog yiduDialog = new YiduDialog (WuliaoExamine.this);
				yiduDialog.setMessage("将审核页所有消息标为已读？");
				//为标为已读按钮设置监听器
				yiduDialog.setNoOnclickListener("标为已读", new YiduDialog.onNoOnclickListener() {
					@Override
					public void onNoClick() {
						loadImgLinear.setVisibility(View.VISIBLE);
						Map<String, String> params = new HashMap<String, String>();
						// doType and type are always "2", whichever tab is showing; the reply goes
						// to Dhandler.
						params.put("doType", "2");
						params.put("type", "2");
						new AsyncHttpHelper<Empty_>(WuliaoExamine.this, Dhandler, "/examineMarkRead", Empty_.class, params).doGet();

						yiduDialog.dismiss();
					}

				});
				//设置取消按钮,并为取消按钮设置监听器   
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
	//键盘关闭
	private void hint(){
		// Collapses the search box and clears the keyword before getData, because getData sends a
		// keyword whenever the box holds text.
		ed_keyword.setFocusable(false);
		ed_keyword.setText("");
		ed_keyword.setHint("搜索"); 
		ed_keyword.setCursorVisible(false);
		isSearch=0;
		ed_keyword.setGravity(Gravity.CENTER);
		img_search.setVisibility(View.GONE);
		del.setVisibility(View.GONE);
		btn.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
		getData();
	}
	// 全部已读
	private Handler Dhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			Empty_ result = (Empty_) b.getSerializable("result");
			if (result == null) {
				int errorNum = b.getInt("errorNum");
				String message = b.getString("msg");
				alarmError(errorNum, message);
				return;
			} else {
				Toast.makeText(WuliaoExamine.this, "操作成功！", Toast.LENGTH_SHORT)
						.show();
				getData();
			}
		}
	};

	private void getData() {
		// Each call asks for 20 rows, asc "0" and the current status, with no currentPage; the
		// page number in the reply then becomes currentPage.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String,String> params = new HashMap<String,String>();
		params.put("pageSize", String.valueOf(20));
		params.put("asc","0");
		params.put("status", ""+status);
		// length() is the text length, so an empty box sends no keyword at all.
		if(ed_keyword.length()>0){
			params.put("keyword", ""+ed_keyword.getText());
		}
		new AsyncHttpHelper<WuliaoList>(this, handler, "/wuliaoExamineListQry", WuliaoList.class, params).doGet();
	}
	private View.OnClickListener backPage = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
		}

	};

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			WuliaoList result = (WuliaoList) b.getSerializable("result");
			if(result == null){
				int errorNum = b.getInt("errorNum");
				String message = b.getString("msg");
				alarmError(errorNum, message);
				return ;
			}else{
				currentPage =result.getCurrentPage();
				pageCount = result.getPageCount();
				// Badge rule: above 99 shows "99+", zero hides the badge, anything else shows the
				// number; 150 gives "99+", 7 gives "7". count2 follows the same rule with
				// getBaoBeiCount.
				if(result.getWeiExamineCount()>99){
					count1.setVisibility(View.VISIBLE);
					count1.setText("99+");
				}else if(result.getWeiExamineCount()==0){
					count1.setVisibility(View.GONE);
				}else{
					count1.setVisibility(View.VISIBLE);
					count1.setText(""+result.getWeiExamineCount());
				}
				if(result.getBaoBeiCount()>99){
					count2.setVisibility(View.VISIBLE);
					count2.setText("99+");
				}else if(result.getBaoBeiCount()==0){
					count2.setVisibility(View.GONE);
				}else{
					count2.setVisibility(View.VISIBLE);
					count2.setText(""+result.getBaoBeiCount());
				}
			}
			if(result.getWuliaoList() != null && !result.getWuliaoList().isEmpty()) {
				listView.setVisibility(View.VISIBLE);
				ly_nodata.setVisibility(View.GONE);
				// The rows are replaced, not appended, and the same adapter is attached again on
				// every such reply.
				if(wuliaoList != null){
					wuliaoList.clear();
				}
				wuliaoList.addAll(result.getWuliaoList());
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}else{
				listView.setVisibility(View.GONE);
				ly_nodata.setVisibility(View.VISIBLE);
				// The empty-state text tells a plain empty list from an empty search result.
				if(isSearch==0){
					tv_nodata.setText("暂无记录");
				}else{
					tv_nodata.setText("查询无数据");
				}
			}

			// These listeners are set again on every successful reply, each time replacing the
			// previous ones.
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					// Positions are offset by one: position 1 opens wuliaoList index 0, and
					// position 0 opens nothing.
					if(position!=0){
						Intent intent = new Intent();
						intent.setClass(WuliaoExamine.this,WuliaoExamineDetails.class);
						intent.putExtra("oddNum", wuliaoList.get(position-1).getOdd_num());
						intent.putExtra("status", status);
						intent.putExtra("isAllowExamine", wuliaoList.get(position-1).getIsAllowExamine());
						intent.putExtra("deptName", wuliaoList.get(position-1).getD_name());
						intent.putExtra("type", type);
						intent.putExtra("examineId", wuliaoList.get(position-1).getExamineId());
						intent.putExtra("IsRead", wuliaoList.get(position-1).getIsRead());
						startActivity(intent);
					}
				}
			});
			listView.setOnRefreshListener(new OnRefreshListener() {

				@Override
				public Object refreshing() {
					 // Runs the query synchronously and returns the raw reply string, which
					 // refreshed then parses; symbol "1" and currentPage "1" ask for the first
					 // page.
					 Map<String,String> params=new HashMap<String,String>();
		                if(ed_keyword.length()>0){
		                    params.put("keyword", ""+ed_keyword.getText());
		                }
		                params.put("symbol", "1");
		                params.put("currentPage", "1");
		                params.put("status", ""+status);	
					String ret = HttpHelper.getInstance().doPost("/wuliaoExamineListQry", params);
		            // A "login" reply passes this activity to LoginHandler and posts it a message
		            // on a Looper prepared for the current thread.
		            if("login".equals(ret)){
		        		Looper.prepare();
		        		LoginHandler handler = new LoginHandler();
		        		LoginHandler.activity = WuliaoExamine.this;
		        		handler.obtainMessage().sendToTarget();
		        		Looper.loop();
		        	} 
					return ret;
				}

				@Override
				public void refreshed(Object obj) {
					// A reply that fails to parse is ignored, and a code other than "000000" shows
					// a dialog through DialogUtil. Otherwise a non-empty list replaces the rows
					// and resets currentPage to 1, while an empty list keeps the old rows.
					String json = (String) obj;
	                WuliaoList WuliaoList = new JsonDataParser<WuliaoList>().parse(json, WuliaoList.class);
	                if(WuliaoList==null){
	                    return;
	                }

	                if(!"000000".equals(WuliaoList.getCode())){
	                    DialogUtil.showDialog(WuliaoExamine.this, WuliaoList, false);
	                }else{
	                    List<WuliaoItem> list=WuliaoList.getWuliaoList();
	                    if(list.size()>0){
	                        // 将adapter数据清空
	                        wuliaoList.clear();
	                        // 重新读取数据，给listView赋值
	                        wuliaoList.addAll(list);
	                        currentPage = 1;
	                        adapter.notifyDataSetChanged();
	                    }
	                }
				}

				@Override
				public void more() {
					Map<String,String> params=new HashMap<String,String>();
					if(ed_keyword.length()>0){
						params.put("keyword", ""+ed_keyword.getText());
					}
					
					// Page choice: below pageCount it asks for currentPage+1, otherwise for
					// pageCount+1. For example, page 2 of 5 requests 3, and page 5 of 5 requests
					// 6.
					if (currentPage >= pageCount) {
						params.put("currentPage", ""+(pageCount+1));
					}else{
						params.put("currentPage", ""+(currentPage+1));
					}
					// symbol "2" with 20 rows per page; the reply goes to moreHandler, not
					// handler.
					params.put("symbol", "2");
					params.put("pageSize", String.valueOf(20));
					params.put("status", ""+status);	
					new AsyncHttpHelper<WuliaoList>(WuliaoExamine.this, moreHandler, "/wuliaoExamineListQry", WuliaoList.class, params).doGet();
				}
			});
		}
	};


	// 更多
	private Handler moreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Handles "more" replies; finishFootView runs on both the failure and the success
			// path, so the footer always stops loading.
			Bundle b = msg.getData();

			WuliaoList result = (WuliaoList) b.getSerializable("result");
			if (result == null) {
				int errorNum = b.getInt("errorNum");
				String message = b.getString("msg");
				alarmError(errorNum, message);
				listView.finishFootView();
				return;
			} else {
				// Storing the returned page number makes the next more() ask for the page after
				// it; an empty page leaves the rows unchanged.
				currentPage =result.getCurrentPage();
				if(result.getWuliaoList().size() >0){
					wuliaoList.addAll(result.getWuliaoList());
					adapter.notifyDataSetChanged();
				}
			}
			// 停止刷新
			listView.finishFootView();
		}
	};

	/**
	 * errorNum 3 shows a one-button dialog that only closes. errorNum 4 closes the dialog and
	 * opens LoginActivity. Any other value shows nothing, and the dialog title is a single space.
	 */
	public void alarmError(int errorNum,String msg){
		if(errorNum==3){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}

			});
			selfOnlyDialog.show();
		}else if(errorNum==4){
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent intent  = new Intent(WuliaoExamine.this , LoginActivity.class);
					startActivity(intent);
				}

			});
			selfOnlyDialog.show();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back finishes the screen, and false is returned for every key, including back.
			finish(); // back button
			break;
		}
		return false;
	}

}
