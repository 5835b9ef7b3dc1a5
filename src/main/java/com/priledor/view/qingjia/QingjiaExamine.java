/*
 * Shows a paged leave-request review list with two tabs, a keyword search, pull-to-refresh,
 * load-more and a "mark all read" action. Every list load goes through getData, which sends the
 * current type, status and keyword to /qingjiaQry and hands the reply to handler. handler fills
 * the shared arrayList behind the adapter, updates the two tab badges, and attaches the item-click
 * and refresh listeners. Refresh replaces arrayList, while load-more appends to it through
 * moreHandler. Failed async replies from any of the three handlers end in alarmError.
 */
package com.priledor.view.qingjia;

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
import com.belrara.model.QingjiaItem;
import com.belrara.model.QingjiaList;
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

public class QingjiaExamine extends Activity {

	private RadioButton backButton;
	private TextView topTitle;
	private List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
	RefreshListView listView = null;
	private TextView ly1,ly2,count1,count2;
	private EditText ed_keyword;
	private ImageView del;
	private Button btn;
	private Drawable bottomDrawable,bDrawable;
    /**
     * Query filter sent as "type". Both tab clicks set it to 2, so it never changes here.
     */
    private int type = 2;
    /**
     * Query filter sent as "status": 1 for the first tab and 2 for the second. It is also passed
     * to the detail screen as its "type" extra.
     */
    private int status = 1;
    private LinearLayout ly_nodata;
    private TextView tv_nodata;
    /**
     * Page numbers from the last reply. more() uses them to choose the next page to request.
     */
    private int currentPage = 1;
    private int pageCount;
	private LinearLayout loadImgLinear;
	/**
	 * Backing list that the adapter was built with, so it must be changed in place (clear/addAll)
	 * and never reassigned, or the adapter would stop seeing updates.
	 */
	private List<QingjiaItem> arrayList;
	private QingjiaListAdapter adapter;
	private ImageView img_search,btn_yidu;
	private int isSearch = 0;//是否是搜索条件查询列表，0不是;1是
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Reloads on every return to the foreground, including the first start and coming back from
	 * the detail screen, so review results show up without a manual refresh.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}
    
    /**
     * Receives the reply to the mark-read request. A null "result" means failure and carries
     * errorNum/msg for alarmError; otherwise it shows a toast and reloads so the badges and list
     * reflect the change.
     */
    private Handler Dhandler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Empty_ empty_ = (Empty_) bundle.getSerializable("result");
			if (empty_==null) {
				int errorNum = bundle.getInt("errorNum");
				String message_error = bundle.getString("msg");
				alarmError(errorNum, message_error);
			}else{
				Toast.makeText(QingjiaExamine.this, "操作成功！", Toast.LENGTH_SHORT).show();
				getData();
			}			
		}
	};
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the static LoginHandler.activity1 to this screen, so LoginHandler presumably uses
		// it when a login is required.
		ExitApp.getInstance().addActivity(this);
		LoginHandler.activity1 = QingjiaExamine.this;
		// requestWindowFeature must come before setContentView, or Android throws; the custom
		// title layout is then installed and its views are found through getWindow().
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.qingjia_examine);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,R.layout.custom_title_1);

		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText(R.string.qingjia_shenhe);
		
		// Bounds are set by hand because setCompoundDrawables uses the drawable's existing bounds,
		// and without them the tab underline would draw at zero size.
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
		ly2 = (TextView) findViewById(R.id.ly2);
		count1 = (TextView) findViewById(R.id.count1);
		count2 = (TextView) findViewById(R.id.count2);
		
		btn_yidu = (ImageView) findViewById(R.id.btn_yidu);
		
		arrayList = new ArrayList<QingjiaItem>();
		adapter = new QingjiaListAdapter(QingjiaExamine.this, arrayList);
		
		// First tab: highlights ly1, hides the mark-read button and selects status 1. hint() then
		// clears any search and reloads.
		ly1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ly1.setTextColor(getResources().getColor(R.color.biaotilan));	
		        ly2.setTextColor(getResources().getColor(R.color.black1));
		        ly1.setCompoundDrawables(null, null, null, bottomDrawable);
				ly2.setCompoundDrawables(null, null, null, bDrawable);
				btn_yidu.setVisibility(View.GONE);
				type = 2;
				status = 1;
				hint();
			}
		});
		
		// Second tab: the mirror of the first with status 2, and the only state in which btn_yidu
		// is visible.
		ly2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ly1.setTextColor(getResources().getColor(R.color.black1));	
		        ly2.setTextColor(getResources().getColor(R.color.biaotilan));
		        ly1.setCompoundDrawables(null, null, null, bDrawable);
				ly2.setCompoundDrawables(null, null, null, bottomDrawable);
				btn_yidu.setVisibility(View.VISIBLE);
				type = 2;
				status = 2;
				hint();
			}
		});
		
		//加载提醒
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		
		ed_keyword = (EditText) getWindow().findViewById(R.id.ed_keyword);
		// The search box starts unfocusable so a tap only expands it. The click listener below
		// turns on focus and cursor and reveals the search icon, clear and cancel controls.
		ed_keyword.setCursorVisible(false);
		ed_keyword.setFocusable(false);
		ed_keyword.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ed_keyword.setGravity(Gravity.LEFT);
				img_search.setVisibility(View.VISIBLE);
				del.setVisibility(View.VISIBLE);
				btn.setVisibility(View.VISIBLE);
				ed_keyword.setHint("输入申请人姓名或请假类别");
				ed_keyword.setFocusable(true);
				ed_keyword.setFocusableInTouchMode(true);
				ed_keyword.setCursorVisible(true);
			}
		});
		img_search = (ImageView) findViewById(R.id.img_search);
		del = (ImageView) findViewById(R.id.del);
		btn = (Button) findViewById(R.id.btn);
		// Cancel collapses the search UI with the same steps as hint(), which also hide the
		// keyboard and reload without a keyword.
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
				InputMethodManager subnb = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
				subnb.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
				getData();
			}
		});
		
		// Clear empties the text but keeps isSearch at 1. The reload sends no keyword, yet an
		// empty reply still shows the search-style empty message.
		del.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ed_keyword.setText("");
				isSearch = 1;
				ed_keyword.setHint("输入申请人姓名或请假类别");
				getData();
			}
		});
		
		// Returning false lets the editor also run its default handling after the search action.
		ed_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            	if (actionId == EditorInfo.IME_ACTION_SEARCH // 搜索按键action 
            			){  
            		isSearch = 1;
            		getData();
            		InputMethodManager subnb = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    subnb.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
                }  
  
                return false;  
            }  
  
        });
		
		btn_yidu.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The dialog's "no" slot carries the mark-read label and its "yes" slot carries
				// cancel, so the request is sent from onNoClick.
				final YiduDialog	YiduDialog = new YiduDialog(QingjiaExamine.this);
				YiduDialog.setMessage("将审核页所有消息标为已读？");
				YiduDialog.setNoOnclickListener("标为已读",
				                new YiduDialog.onNoOnclickListener() {
				                    @Override
				                    public void onNoClick() {
				                    	loadImgLinear.setVisibility(View.VISIBLE);							
									    Map<String, String> params = new HashMap<String, String>();
										// Sends doType 2 and type 7 to /examineMarkRead. The
										// spinner is shown before the call and hidden by Dhandler
										// when the reply arrives.
										params.put("doType", "2");
										params.put("type", "7");
				                		new AsyncHttpHelper<Empty_>(
												QingjiaExamine.this, Dhandler,
												"/examineMarkRead",
												Empty_.class, params)
												.doGet();								
				                    	YiduDialog.dismiss();
				                    }
				                });
				YiduDialog.setYesOnclickListener("取消",
						new YiduDialog.onYesOnclickListener() {
							@Override
							public void onYesClick() {
								YiduDialog.dismiss();
							}
						});
				YiduDialog.show();
			}
		});
	}
	
	/**
	 * Resets the search box to its collapsed state, clears isSearch and the keyword, hides the
	 * keyboard and reloads. Tab switches use it so a keyword never carries over between tabs.
	 */
	private void hint(){
		ed_keyword.setText("");
		ed_keyword.setHint("搜索");
		ed_keyword.setCursorVisible(false);
		isSearch = 0;
		ed_keyword.setGravity(Gravity.CENTER);
		img_search.setVisibility(View.GONE);
		del.setVisibility(View.GONE);
		btn.setVisibility(View.GONE);
		InputMethodManager subnb = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		subnb.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
		getData();
	}
	
	/**
	 * Requests the list with pageSize 20 and no currentPage. The keyword is added only when the
	 * box has text, so an empty box lists everything for the tab.
	 */
	private void getData(){	
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", String.valueOf(20));
		params.put("type", "" + type);
		params.put("status", "" + status);
		if(ed_keyword.length()>0){
			params.put("keyword", "" + ed_keyword.getText());
		}
		new AsyncHttpHelper<QingjiaList>(QingjiaExamine.this, handler,
				"/qingjiaQry", QingjiaList.class, params).doGet();
	}
	
	/**
	 * Handles getData replies. On failure it returns early, so the listeners below are attached
	 * only after a successful load and are replaced on each one.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			QingjiaList qingjiaList = (QingjiaList) bundle.getSerializable("result");
			if (qingjiaList == null) {
				int errorNum = bundle.getInt("errorNum");
				String message_error = bundle.getString("msg");
				alarmError(errorNum, message_error);
				return;
			} else {
				currentPage = qingjiaList.getCurrentPage();
				pageCount = qingjiaList.getPageCount();
				
				// Badge rule: above 99 shows "99+", exactly 0 hides the badge, and anything else
				// shows the number. For example, 150 gives "99+" and 7 gives "7".
				if(qingjiaList.getWeiExamineCount()>99){
					count1.setVisibility(View.VISIBLE);
					count1.setText("99+");
				}else if(qingjiaList.getWeiExamineCount()==0){
					count1.setVisibility(View.GONE);
				}else{
					count1.setVisibility(View.VISIBLE);
					count1.setText(qingjiaList.getWeiExamineCount()+"");
				}
				
				if(qingjiaList.getBaoBeiCount()>99){
					count2.setVisibility(View.VISIBLE);
					count2.setText("99+");
				}else if(qingjiaList.getBaoBeiCount()==0){
					count2.setVisibility(View.GONE);
				}else{
					count2.setVisibility(View.VISIBLE);
					count2.setText(qingjiaList.getBaoBeiCount()+"");
				}
				
				// A null or empty page hides the list and picks the empty text by isSearch.
				// arrayList is left untouched in that case.
				if (qingjiaList.getQingjiaList() == null || qingjiaList.getQingjiaList().isEmpty()) {
					listView.setVisibility(View.GONE);
					ly_nodata.setVisibility(View.VISIBLE);
					if(isSearch==0){
						tv_nodata.setText("暂无记录");
					}else{
						tv_nodata.setText("查询无数据");
					}
				}else{
					listView.setVisibility(View.VISIBLE);
					ly_nodata.setVisibility(View.GONE);
					if (arrayList != null) {
						arrayList.clear();
					}
					arrayList.addAll(qingjiaList.getQingjiaList());
					// The adapter is set again on every successful load before notifying it of the
					// change.
					listView.setAdapter(adapter);	
					adapter.notifyDataSetChanged();
				}
			}
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Position 0 is skipped and the item index is position-1, since the list rows
					// are offset by one from arrayList.
					if(position!=0){
						QingjiaItem item = arrayList.get(position-1);
						Intent intent = new Intent();
						intent.setClass(QingjiaExamine.this, QingjiaExamineDetails.class);
						intent.putExtra("oneItem", item);
						intent.putExtra("type", status);
						startActivity(intent);
					}
				}
			});
			listView.setOnRefreshListener(new OnRefreshListener() {

				@Override
				public Object refreshing() {
					String result = "";
					Map<String, String> params = new HashMap<String, String>();
					if(ed_keyword.length()>0){
						params.put("keyword", "" + ed_keyword.getText());
					}
					params.put("symbol", "1");
					params.put("currentPage", "1");
					params.put("type", "" + type);
					params.put("status", "" + status);
					result = HttpHelper.getInstance().doPost("/qingjiaQry",
							params);
					if ("login".equals(result)) {
						// A "login" reply prepares a Looper on this thread so a LoginHandler can
						// be created and sent a message. Looper.loop() blocks until that looper
						// quits, so the result is returned only afterwards.
						Looper.prepare();
						LoginHandler handler = new LoginHandler();
						LoginHandler.activity = QingjiaExamine.this;
						handler.obtainMessage().sendToTarget();
						Looper.loop();
					}				
					return result;
				}

				@Override
				public void refreshed(Object obj) {
					// A null parse is ignored, and a code other than "000000" goes to DialogUtil.
					// Only a non-empty list replaces arrayList, so an empty refresh keeps the
					// current rows. pageCount is not updated here.
					String json = (String) obj;
					QingjiaList qingjiaList = new JsonDataParser<QingjiaList>()
							.parse(json, QingjiaList.class);
					if (qingjiaList == null) {
						return;
					}else{
						if (!"000000".equals(qingjiaList.getCode())) {
							DialogUtil.showDialog(QingjiaExamine.this,qingjiaList, false);
							return;
						} else {// 刷新成功
							List<QingjiaItem> list = qingjiaList.getQingjiaList();
							if (list != null && list.size() > 0) {
								currentPage = qingjiaList.getCurrentPage();
								arrayList.clear();
								arrayList.addAll(list);
								adapter.notifyDataSetChanged();
							}
						}
					}
				}

				@Override
				public void more() {
					Map<String, String> params = new HashMap<String, String>();
					if(ed_keyword.length()>0){
						params.put("keyword", "" + ed_keyword.getText());
					}
					params.put("symbol", "2");
					// Once the last page is reached it asks for pageCount+1, otherwise
					// currentPage+1. For example, page 3 of 3 asks for 4, and page 2 of 5 asks for
					// 3.
					if (currentPage >= pageCount) {// 翻页
						params.put("currentPage", "" + (pageCount + 1));
					} else {
						params.put("currentPage", "" + (currentPage + 1));
					}
					params.put("pageSize", String.valueOf(20));
					params.put("type", "" + type);
					params.put("status", "" + status);
					new AsyncHttpHelper<QingjiaList>(QingjiaExamine.this,
							moreHandler, "/qingjiaQry", QingjiaList.class,
							params).doGet();
				}
			});
		}
	};
	
	/**
	 * Appends a load-more page to arrayList. finishFootView runs on both the error and success
	 * paths so the footer never stays in its loading state. This handler does not touch
	 * loadImgLinear.
	 */
	private Handler moreHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			QingjiaList qingjiaList = (QingjiaList) bundle.getSerializable("result");
			if (qingjiaList == null) {
				int errorNum = bundle.getInt("errorNum");
				String message_error = bundle.getString("msg");
				alarmError(errorNum, message_error);
				listView.finishFootView();
				return;
			} else {
				currentPage = qingjiaList.getCurrentPage();
				if (qingjiaList.getQingjiaList() != null && qingjiaList.getQingjiaList().size() > 0) {
					arrayList.addAll(qingjiaList.getQingjiaList());
					adapter.notifyDataSetChanged();
				}
			}
			listView.finishFootView();
		}
	};
	
	/**
	 * 错误提示
	 * 
	 * @param errorNum
	 * @param msg
	 */
	public void alarmError(int errorNum, String msg) {
		// Only errorNum 3 and 4 show a dialog; any other value is dropped silently. selfOnlyDialog
		// is reassigned on each call, and each listener dismisses whichever dialog the field holds
		// at that moment.
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {// 没有登录
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							// After dismissing, opens LoginActivity on top of this screen without
							// finishing it.
							Intent intent = new Intent(QingjiaExamine.this,LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
	
	
	private View.OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 监控/拦截/屏蔽返回键
			final Intent intent = new Intent();
			finish();
		}
		return false;
	}
}
