/*
 * Shows a two-tab list of review records fetched from /yonggongExamineListQry, with a keyword
 * search box, pull-to-refresh, load-more paging and a mark-all-read action. The selected tab
 * (status) and the search box feed every request: getData builds the query for AsyncHttpHelper,
 * and the reply reaches handler, which updates the badge counts, fills arrayList and reattaches
 * the item-click and refresh listeners. Load-more replies go to moreHandler, which appends instead
 * of replacing, and mark-read replies go to Dhandler, which reloads on success. All three handlers
 * send failed replies through alarmError.
 */
package com.priledor.view.shenhetai;

import android.app.Activity;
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
import com.belrara.model.ExamineList;
import com.belrara.model.ShenheList;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 加班审核列表
 */

public class JiaBanExamine extends Activity {
	/**
	 * Custom list with a refresh header; its item-click and refresh listeners are only set once a
	 * successful list reply reaches handler.
	 */
	RefreshListView listView = null;
	private SelfOnlyDialog selfOnlyDialog;
	private KQContentListAdapter adapter;
	private TextView ly1,ly2;
	/**
	 * 1 for the first tab, 2 for the second; sent as the status parameter of every list request
	 * and passed to the detail screen as type.
	 */
	private int status = 1;//当前选中的标签页
	/**
	 * Page last reported by the server; more() builds the next page number from it.
	 */
	private int currentPage = 1;
	/**
	 * 1 after a keyword search or after clearing the keyword with del, 0 otherwise; it only
	 * decides which empty-list message handler shows.
	 */
	private  int isSearch = 0;
	/**
	 * Backing list of the adapter, created once in onCreate; the handlers clear, refill or append
	 * to it but never reassign it, so the adapter keeps the same list.
	 */
	private List<ExamineList> arrayList = null;

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			ExitApp.getInstance().addActivity(this);	
			// requestWindowFeature must run before setContentView, otherwise Android throws; the
			// title layout is set afterwards.
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(R.layout.activity_jiaban_examine);
			getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1); // 放在setContentView之后
	
			// Back button and title belong to the custom title layout, so they are looked up
			// through the window.
			backButton=(RadioButton)this.getWindow().findViewById(R.id.back);
			backButton.setOnClickListener(backPage);
			topTitle=(TextView)this.getWindow().findViewById(R.id.top_title);
			topTitle.setText("加班审核");
			
			// bottomDrawable underlines the selected tab and bDrawable the other one;
			// setCompoundDrawables draws nothing for a drawable without bounds.
			bottomDrawable = getResources().getDrawable(R.drawable.heng);
			// 这一步必须要做,否则不会显示.
			bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(), bottomDrawable.getMinimumHeight());
			
			bDrawable = getResources().getDrawable(R.drawable.heng_gray);
			// 这一步必须要做,否则不会显示.
			bDrawable.setBounds(0, 0, bDrawable.getMinimumWidth(), bDrawable.getMinimumHeight());
			ly_nodata = (LinearLayout)findViewById(R.id.ly_nodata);
			tv_nodata = (TextView)findViewById(R.id.activity_nodata_tv);
			listView = (RefreshListView) findViewById(R.id.list);
			ly1 = (TextView)findViewById(R.id.ly1);
			ly2 = (TextView)findViewById(R.id.ly2);
			count1 = (TextView)findViewById(R.id.count1);
			count2 = (TextView)findViewById(R.id.count2);
			btn_yidu = (ImageView)findViewById(R.id.btn_yidu);
		    // The adapter wraps the still-empty arrayList; it is only attached to listView in
		    // handler.
		    arrayList = new ArrayList<ExamineList>();
			adapter = new KQContentListAdapter(this, arrayList);
			// Selecting the first tab highlights ly1, hides the mark-all-read button and sets
			// status 1 before hint() resets the search box and reloads; the second tab mirrors
			// this with status 2 and shows the button.
			ly1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ly1.setTextColor(getResources().getColor(R.color.biaotilan));
					ly2.setTextColor(getResources().getColor(R.color.black1));
					ly1.setCompoundDrawables(null, null, null, bottomDrawable);
					ly2.setCompoundDrawables(null, null, null, bDrawable);
					btn_yidu.setVisibility(View.GONE);
					status = 1;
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
					status = 2;
					hint();
				}
			});
			
			
			
			loadImgLinear=(LinearLayout) findViewById(R.id.requestLinear);
	        
			// The search box starts non-focusable with a hidden cursor, so it acts like a button;
			// the first tap makes it editable and reveals the search icon, delete and cancel
			// controls.
			ed_keyword = (EditText) getWindow().findViewById(R.id.ed_keyword);
			ed_keyword.setCursorVisible(false);// 设置输入框中的光标不可见
			ed_keyword.setFocusable(false);// 无焦点
			ed_keyword.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ed_keyword.setGravity(Gravity.LEFT);
				        img_search.setVisibility(View.VISIBLE);
				        del.setVisibility(View.VISIBLE);
				        btn.setVisibility(View.VISIBLE);
						ed_keyword.setHint("输入申请人姓名 ");
						ed_keyword.setFocusable(true);
						ed_keyword.setFocusableInTouchMode(true);
						ed_keyword.setCursorVisible(true);// 设置输入框中的光标可见
				    }
			});
			
			img_search = (ImageView) findViewById(R.id.img_search);
			del = (ImageView) findViewById(R.id.del);
			btn = (Button) findViewById(R.id.btn);
			
			
			// Cancel: the same reset as hint() without changing tabs, then reloads the list with
			// no keyword.
			btn.setOnClickListener(new OnClickListener() {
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
			    		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
						getData();
				}
			});
			
			// Clears the keyword but stays in search mode (isSearch 1), so an empty result shows
			// the no-query-results text instead of the no-records text.
			del.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ed_keyword.setText("");
					isSearch = 1;
					ed_keyword.setHint("输入申请人姓名 ");
					getData();
				}
			});
			
			// On the keyboard search action the current keyword is sent via getData; returning
			// false leaves the action unconsumed.
			ed_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						isSearch = 1;
						getData();
						//关闭软键盘
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
						return false;
					}
					return false;
				}
			});
			
			// Only visible on the second tab. Confirming sends doType 2 and type 9 to
			// /examineMarkRead, and the reply goes to Dhandler.
			btn_yidu.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final YiduDialog yiduDialog=new YiduDialog(JiaBanExamine.this);
					yiduDialog.setMessage("将审核页所有消息标为已读？");
					// The button labelled to mark as read is registered through
					// setNoOnclickListener, so the no callback performs the request and the yes
					// callback only cancels.
					yiduDialog.setNoOnclickListener("标为已读", new YiduDialog.onNoOnclickListener() {

						@Override
						public void onNoClick() {
							loadImgLinear.setVisibility(View.VISIBLE);
							Map<String, String> map = new HashMap<String, String>();
							map.put("doType", "2");
							map.put("type", "9");
							new AsyncHttpHelper<Empty_>(JiaBanExamine.this, Dhandler,
									"/examineMarkRead", Empty_.class, map).doGet();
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
		 * Resets the search box to its idle state (empty, centered, cursor hidden, side controls
		 * gone), clears isSearch, hides the keyboard and reloads; both tab clicks use it.
		 */
		private void hint() {
			ed_keyword.setText("");
			ed_keyword.setHint("搜索");
			ed_keyword.setCursorVisible(false);
			isSearch = 0;
			ed_keyword.setGravity(Gravity.CENTER);
    		img_search.setVisibility(View.GONE);
    		del.setVisibility(View.GONE);
    		btn.setVisibility(View.GONE);
    		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
			getData();
		}

		@Override
		protected void onResume(){
			super.onResume();
			getData();
		 }
		
		 /**
		  * Sends no currentPage; the page the server returns is stored by handler. The keyword
		  * goes in only when the box is non-empty. Example: second tab with Li typed gives
		  * pageSize=20, type=2, status=2, keyword=Li.
		  */
		 private void getData(){
			 loadImgLinear.setVisibility(View.VISIBLE);
			 Map<String, String> map = new HashMap<String, String>();
			 map.put("pageSize", String.valueOf(20));
			 map.put("type", "2");
			 map.put("status", ""+status);
			 if(ed_keyword.length()>0)
				 map.put("keyword", ed_keyword.getText()+"");
			 new AsyncHttpHelper<ShenheList>(JiaBanExamine.this, handler, "/yonggongExamineListQry", ShenheList.class, map).doGet();
		 }
		 
		 private Drawable bottomDrawable;//底部下划线颜色
		 /**
		  * Grey underline for the unselected tab.
		  */
		 private Drawable bDrawable;
	     /**
	      * Loading overlay shown before getData and mark-read requests and hidden by handler or
	      * Dhandler; moreHandler leaves it alone and ends the list footer instead.
	      */
	     private LinearLayout loadImgLinear;

		 
		 /**
		  * Mark-read reply: an Empty_ under result means success, so it toasts and calls getData
		  * to refresh badges and list; a missing result sends errorNum and msg to alarmError.
		  */
		 private Handler Dhandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					loadImgLinear.setVisibility(View.GONE);
					Bundle bundle = msg.getData();
					Empty_ result = (Empty_) bundle.getSerializable("result");
					if (result == null) {
						int errorNum = bundle.getInt("errorNum");
						String errorMsg = bundle.getString("msg");
						alarmError(errorNum, errorMsg);
					}else {
						Toast.makeText(JiaBanExamine.this, "操作成功！", Toast.LENGTH_SHORT).show();
						getData();
					}
				}
			};
		
		/**
		 * List reply for getData: stores currentPage and pageCount, updates both badges, then
		 * replaces the rows or shows the no-data panel.
		 */
		private Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				loadImgLinear.setVisibility(View.GONE);
				Bundle bundle = msg.getData();
				ShenheList result = (ShenheList) bundle.getSerializable("result");
				if (result == null) {
					int errorNum = bundle.getInt("errorNum");
					String errorMsg = bundle.getString("msg");
					alarmError(errorNum, errorMsg);
				} else {
					currentPage = result.getCurrentPage();
					pageCount = result.getPageCount();
					
					// Badges are capped: above 99 shows 99+, zero hides the badge, e.g. 120 gives
					// 99+ and 7 gives 7. count1 uses the WeiExamine count and count2 the BaoBei
					// count.
					if(result.getWeiExamineCount()>99){
						count1.setVisibility(View.VISIBLE);
						count1.setText("99+");
					}else if(result.getWeiExamineCount()==0)
						count1.setVisibility(View.GONE);
					else{
						count1.setVisibility(View.VISIBLE);
						count1.setText(""+result.getWeiExamineCount());
					}
					
					if(result.getBaoBeiCount()>99){
						count2.setVisibility(View.VISIBLE);
						count2.setText("99+");
					}else if(result.getBaoBeiCount()==0)
						count2.setVisibility(View.GONE);
					else{
						count2.setVisibility(View.VISIBLE);
						count2.setText(""+result.getBaoBeiCount());
					}
					
					// A non-empty list replaces arrayList's contents and setAdapter is repeated on
					// each load; an empty or missing list hides the list and shows the no-data
					// panel, with text chosen by isSearch.
					if (result.getExamineList() != null && !result.getExamineList().isEmpty()) {
						listView.setVisibility(View.VISIBLE);
						ly_nodata.setVisibility(View.GONE);
						if (arrayList != null) {
							arrayList.clear();
						}
						arrayList.addAll(result.getExamineList());
						listView.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}else{
						listView.setVisibility(View.GONE);
						ly_nodata.setVisibility(View.VISIBLE);
						if(isSearch==0)
							tv_nodata.setText("暂无记录");
						else 
							tv_nodata.setText("查询无数据");
					}	
					
					// Reattached on every successful load; the listeners read status, ed_keyword
					// and currentPage when they run, not when attached.
					listView.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,View view, final int position, long id) {
							// Position 0 is ignored and the rest map to position-1, e.g. tapping
							// position 3 opens arrayList element 2 with the current status as
							// type.
							if(position!=0){
								ExamineList one = arrayList.get(position-1);
								Intent intent = new Intent();
								intent.setClass(JiaBanExamine.this, JiaBanExamineDetails.class);
								intent.putExtra("oneItem", one);
								intent.putExtra("type", status);
								startActivity(intent);
					        }
						}
					});
					
					listView.setOnRefreshListener(new OnRefreshListener() {
						@Override
						public Object refreshing() {
							// Pull-to-refresh posts directly with symbol 1 and currentPage 1 and
							// hands the raw string to refreshed; unlike getData it sends no
							// pageSize.
							Map<String, String> map = new HashMap<String, String>();
							if(ed_keyword.length()>0)
								map.put("keyword", ed_keyword.getText()+"");
							map.put("symbol", "1");
							map.put("currentPage", "1");
							map.put("type", "2");
							map.put("status", ""+status);
							
							String s = HttpHelper.getInstance().doPost("/yonggongExamineListQry",map);
	    		            // A reply of exactly login posts a LoginHandler message carrying this
	    		            // activity, then Looper.loop blocks this call until that looper quits.
	    		            if("login".equals(s)){
	    		            	Looper.prepare();
	    			    		LoginHandler lh = new LoginHandler();
	    			    		lh.activity = JiaBanExamine.this;
	    			    		lh.obtainMessage().sendToTarget();
	    			    		Looper.loop();
	    		            }
							return s;
						}
						@Override
						public void refreshed(Object object) {
							// Unparseable replies are ignored and a code other than 000000 shows a
							// dialog. Only a non-empty page replaces the rows and updates
							// currentPage; an empty one keeps the old rows, and badges and
							// pageCount stay unchanged.
							String result = (String) object;
							JsonDataParser<ShenheList> parser = new JsonDataParser<ShenheList>();
							ShenheList list = parser.parse(result, ShenheList.class);
							if (list == null)return;
							if (!"000000".equals(list.getCode())) {
								DialogUtil.showDialog(JiaBanExamine.this, list, false);
								return;
							} else {
								List<ExamineList> list2 = list.getExamineList();
								if (list2 != null && list2.size() > 0) {
									arrayList.clear();
									arrayList.addAll(list2);
									currentPage = list.getCurrentPage();
									adapter.notifyDataSetChanged();
								}
							}
						}
						@Override
						public void more() {	
							Map<String, String> map = new HashMap<String, String>();
							if(ed_keyword.length()>0)
								map.put("keyword", ed_keyword.getText()+"");
							map.put("symbol", "2");
							
							// Example: currentPage 2 with pageCount 5 requests page 3; currentPage
							// 5 with pageCount 5 requests page 6.
							if (currentPage >= pageCount) 
								map.put("currentPage", (pageCount+1)+"");
							else
								map.put("currentPage", (currentPage+1)+"");
							map.put("type", "2");
							map.put("pageSize", String.valueOf(20));
							map.put("status", ""+status);
							//发出请求
							new AsyncHttpHelper<ShenheList>(JiaBanExamine.this, moreHandler,"/yonggongExamineListQry", ShenheList.class, map).doGet();
						}
					});
				}
			}
		};
		
		/**
		 * Load-more reply: appends rows to arrayList and updates currentPage; finishFootView is
		 * called on both the failure and success branches to end the footer's load.
		 */
		private Handler moreHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				Bundle bundle = msg.getData();
				ShenheList result = (ShenheList) bundle.getSerializable("result");
				if (result == null) {
					int errorNum = bundle.getInt("errorNum");
					String errorMsg = bundle.getString("msg");
					alarmError(errorNum, errorMsg);
	
					listView.finishFootView();
				} else {
					currentPage = result.getCurrentPage();
					// 数据填充
					if (result.getExamineList() != null && result.getExamineList().size() > 0) {
						arrayList.addAll(result.getExamineList());
						adapter.notifyDataSetChanged();
					}
					listView.finishFootView();
				}
			}
	
		};
	
	    /**
	     * 弹出错误提示
	     * @param errorNum 3为其他错误，4为需重新登录
	     * @param errorMsg 提示内容
	     */
	    public void alarmError(int errorNum,String errorMsg){
	    	// Only errorNum 3 and 4 show a dialog; any other value shows nothing. Both cases store
	    	// the dialog in the shared selfOnlyDialog field.
	    	if(errorNum == 3){//其他错误
	    		selfOnlyDialog = new SelfOnlyDialog(JiaBanExamine.this);
				selfOnlyDialog.setTitle(" ");
				selfOnlyDialog.setMessage(errorMsg);
				selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
					@Override
					public void onYesOnlyClick() {
						selfOnlyDialog.dismiss();
					}
				});
				selfOnlyDialog.show();
	    	}else if(errorNum == 4){//重新登录
	    		// For 4 the OK button also starts LoginActivity, without finishing this activity.
	    		selfOnlyDialog = new SelfOnlyDialog(JiaBanExamine.this);
				selfOnlyDialog.setTitle(" ");
				selfOnlyDialog.setMessage(errorMsg);
				selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
					@Override
					public void onYesOnlyClick() {
						selfOnlyDialog.dismiss();
						Intent intent = new Intent(JiaBanExamine.this,LoginActivity.class);//回到登录页
				    	startActivity(intent);
					}
				});
				selfOnlyDialog.show();
	    	}
	    }
	    
	    /**
	     * Back finishes the activity; the method returns false for every key, back included.
	     */
	    @Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				Intent  intent = new Intent();
				finish();
			}
			return false;
		}

	private TextView count1, count2,topTitle;//数量

	private RadioButton backButton;
 
	private EditText ed_keyword;// 搜索框
	private Button btn;
	private ImageView img_search,btn_yidu;
	private ImageView del;
	private TextView tv_nodata;
	private LinearLayout ly_nodata;
	/**返回上一页**/
	 private View.OnClickListener backPage= new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				}
		};
		
		/**
		 * Total pages from the last handler reply; only more() reads it.
		 */
		private int pageCount;
}
