/*
 * Shows the resignation-review list in two tabs, status 1 and status 2, and loads it from
 * /lizhiExamineQry through AsyncHttpHelper, whose replies arrive at handler. The fields type,
 * isSearch, currentPage, pageCount and renshiList, plus the keyword box, are state shared by all
 * callbacks. Each request reads type and the keyword. handler fills renshiList, updates both tab
 * badges and attaches the list's click and refresh listeners. Pull-to-refresh replaces the rows,
 * load-more appends them through moreHandler, and mark-all-read reloads through Dhandler; async
 * failures end in alarmError.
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
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.RefreshListView;
import com.belrara.model.Empty_;
import com.belrara.model.RenshiItem;
import com.belrara.model.RenshiList;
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

/**
 * 离职--审核
 * */
public class LizhiShenhe extends Activity {

	/**
	 * Pull-to-refresh list; its refresh and load-more callbacks are only attached once the first
	 * successful reply reaches handler.
	 */
	RefreshListView listView = null;
	private List<Map<String, Object>> mapList;
	private RadioButton backButton;
	/**
	 * bottomDrawable is the underline of the selected tab and bDrawable that of the unselected
	 * one; the two tab listeners swap them between ly1 and ly2.
	 */
	private Drawable bottomDrawable, bDrawable;
	private TextView ly1, ly2, count1, count2;
	private TextView tv_nodata;
	private int type = 1;//type=1未审核 type=2包备
	private LinearLayout ly_nodata, loadImgLinear;
	private ContentListAdapter adapter;
	/**
	 * Backing list shared with adapter; it is always refilled in place (clear then addAll), so the
	 * adapter keeps seeing the same list object.
	 */
	private List<RenshiItem> renshiList;
	/**
	 * Both are overwritten from each successful page reply; more() uses them to choose the next
	 * page number.
	 */
	private int currentPage = 1;
	private int pageCount;
	private EditText ed_keyword;//搜索框
	private ImageView img_search, del;
	private Button btn;
	private int isSearch = 0;//是否处于搜索状态：0无数据时显示暂无记录，1无数据时显示查询无数据
	private ImageView btn_yidu;//标为已读
	private SelfOnlyDialog selfOnlyDialog;
	
	/**
	 * Runs after onCreate and on every return to this screen, so the list reloads, for example
	 * after coming back from the detail screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);//并将当前Activity推入栈中
		// Must run before setContentView, or Android rejects the feature request; the custom title
		// layout is then installed by setFeatureInt.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.lizhi_shenhe);
		
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		((TextView) getWindow().findViewById(R.id.top_title)).setText("离职审核");
		
		// Bounds are set here because the tab listeners use setCompoundDrawables, which draws with
		// the drawable's current bounds; the minimum size is used.
		bottomDrawable = getResources().getDrawable(R.drawable.heng);
		bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(),
				bottomDrawable.getMinimumHeight());
		bDrawable = getResources().getDrawable(R.drawable.heng_gray);
		bDrawable.setBounds(0, 0, bDrawable.getMinimumWidth(),
				bDrawable.getMinimumHeight());

		ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
		tv_nodata = (TextView) findViewById(R.id.activity_nodata_tv);
		listView = (RefreshListView) findViewById(R.id.list);
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		ly1 = (TextView) findViewById(R.id.ly1);
		ly2 = (TextView) findViewById(R.id.ly2);
		count1 = (TextView) findViewById(R.id.count1);
		count2 = (TextView) findViewById(R.id.count2);
		btn_yidu = (ImageView) findViewById(R.id.btn_yidu);

		renshiList = new ArrayList<RenshiItem>();
		// The adapter is built once over renshiList, but it is only set on listView when a
		// non-empty page arrives.
		adapter = new ContentListAdapter(LizhiShenhe.this, renshiList);
		
		ly1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ly1.setTextColor(getResources().getColor(R.color.biaotilan));
				ly2.setTextColor(getResources().getColor(R.color.black1));
				ly1.setCompoundDrawables(null, null, null, bottomDrawable);
				ly2.setCompoundDrawables(null, null, null, bDrawable);

				// The first tab hides the mark-read button and selects status 1; hint() then
				// resets the search box and reloads.
				btn_yidu.setVisibility(View.GONE);
				type = 1;
				hint();
			}
		});

		ly2.setOnClickListener(new View.OnClickListener() {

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
		
		//搜索
		ed_keyword=(EditText) getWindow().findViewById(R.id.ed_keyword);
		// The box starts inert and centered; the tap listener below turns it into a left-aligned
		// editable field and shows the search icon, clear and cancel controls.
		ed_keyword.setCursorVisible(false);//设置输入框中的光标不可见
		ed_keyword.setFocusable(false);//无焦点
		ed_keyword.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ed_keyword.setGravity(Gravity.LEFT);
				img_search.setVisibility(View.VISIBLE);
				del.setVisibility(View.VISIBLE);
				btn.setVisibility(View.VISIBLE);
				
				ed_keyword.setHint("输入申请人姓名或项目名称");
				ed_keyword.setFocusable(true);
				ed_keyword.setFocusableInTouchMode(true);
				ed_keyword.setCursorVisible(true);//设置输入框中的光标可见
			}
		});
		img_search=(ImageView) findViewById(R.id.img_search);
		del=(ImageView) findViewById(R.id.del);
		btn=(Button) findViewById(R.id.btn);
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel restores the idle box and resets isSearch to 0, so an empty result reads
				// as no records; it then hides the keyboard and reloads with no keyword.
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
				isSearch=0;
				
				ed_keyword.setGravity(Gravity.CENTER);
				img_search.setVisibility(View.GONE);
				del.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				ed_keyword.setCursorVisible(false);//设置输入框中的光标不可见
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);   
	       	    imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
				getData();
			}
		});
		del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing keeps isSearch at 1, so a reload that finds nothing still shows the
				// query-found-nothing text.
				ed_keyword.setText("");
				isSearch=1;
				ed_keyword.setHint("输入申请人姓名或项目名称");
				getData();
			}
		});
		//软键盘搜索
		ed_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action starts a query; returning false lets the
				// editor still run its default handling for the action.
				if(actionId == EditorInfo.IME_ACTION_SEARCH){//点击搜索按钮 

					isSearch=1;
					getData();
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);   
		       	    imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
				}
				return false;
			}
		});
		
		btn_yidu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final YiduDialog yiduDialog = new YiduDialog(LizhiShenhe.this);
				yiduDialog.setMessage("将审核页所有消息标为已读？");
				// The button wired through the no-listener performs the action: doType 2 and type
				// 5 go to /examineMarkRead, and the reply lands in Dhandler.
				yiduDialog.setNoOnclickListener("标为已读",
						new YiduDialog.onNoOnclickListener() {
							@Override
							public void onNoClick() {// 已读
								// The loading overlay is hidden again by Dhandler when the reply
								// comes back.
								loadImgLinear.setVisibility(View.VISIBLE);
								Map<String, String> map = new HashMap<String, String>();
								map.put("doType", "2");// 标记已读
								map.put("type", "5");// 审核		
								new AsyncHttpHelper<Empty_>(
										LizhiShenhe.this, Dhandler,
										"/examineMarkRead", Empty_.class, map)
										.doGet();
								
								yiduDialog.dismiss();
							}
						});
				yiduDialog.setYesOnclickListener("取消",
						new YiduDialog.onYesOnclickListener() {
							@Override
							public void onYesClick() {// 取消
								yiduDialog.dismiss();
							}
						});
				yiduDialog.show();
			}
		});
	}
	
	/**
	 * 切换列表时将输入框中的值置空且将键盘收起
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
		
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);   
  	    imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
		
		// Reloads the newly chosen type with no keyword, since the text was just cleared.
		getData();
	}
	
	/**
	 * 请求接口获取未审核或包备集合
	 * */
	private void getData(){	
		// Hidden again by handler once the reply arrives, on success and on failure.
		loadImgLinear.setVisibility(View.VISIBLE);
		
		Map<String, String> map = new HashMap<String, String>();
		// No currentPage is sent; handler reads the page number back from the reply.
		map.put("pageSize", String.valueOf(20));//pageSize 每页条数
		map.put("status", "" + type);// 审核状态：1未审核，2包备
		// The keyword is added only when the box has text, so an empty box queries the whole tab.
		if(ed_keyword.length()>0){
			map.put("keyword", ""+ed_keyword.getText());// 搜索输入的关键字
		}
		new AsyncHttpHelper<RenshiList>(LizhiShenhe.this, handler,
				"/lizhiExamineQry", RenshiList.class, map).doGet();
	}
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			RenshiList result = (RenshiList) bundle.getSerializable("result");
			// A null result means the request failed; errorNum and msg from the bundle choose the
			// dialog in alarmError, and the list and badges stay as they were.
			if (null == result) {
				int errorNum = bundle.getInt("errorNum");
				String message = bundle.getString("msg");

				alarmError(errorNum, message);
				return;
			}
			currentPage = result.getCurrentPage();
			pageCount=result.getPageCount();
			
			// Badge rule, the same for both tabs: above 99 shows 99+, zero hides the badge,
			// anything else shows the exact count; for example 150 gives 99+ and 7 gives 7.
			if (result.getWeiExamineCount() > 99) {
				count1.setVisibility(View.VISIBLE);
				count1.setText("99+");
			} else {
				if (result.getWeiExamineCount() == 0) {
					count1.setVisibility(View.GONE);
				} else {
					count1.setVisibility(View.VISIBLE);
					count1.setText(result.getWeiExamineCount() + "");
				}
			}
			if (result.getBaoBeiCount() > 99) {
				count2.setVisibility(View.VISIBLE);
				count2.setText("99+");
			} else {
				if (result.getBaoBeiCount() == 0) {
					count2.setVisibility(View.GONE);
				} else {
					count2.setVisibility(View.VISIBLE);
					count2.setText(result.getBaoBeiCount() + "");
				}
			}

			// A non-empty page replaces renshiList and sets the adapter; an empty or missing list
			// hides the list view and shows the empty panel instead.
			if (null != result.getRenshiList()
					&& !result.getRenshiList().isEmpty()) {
				listView.setVisibility(View.VISIBLE);
				ly_nodata.setVisibility(View.GONE);
				
				if(null!=renshiList){
					renshiList.clear();
				}
				renshiList.addAll(result.getRenshiList());
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {
				listView.setVisibility(View.GONE);
				ly_nodata.setVisibility(View.VISIBLE);
				// isSearch chooses the empty text: 0 gives the no-records wording, and any other
				// value gives the query-found-nothing wording.
				if(0==isSearch){
					tv_nodata.setText("暂无记录");
				}else{
					tv_nodata.setText("查询无数据");
				}
			}
			
			// Listeners are attached again on every successful load; each one reads type and
			// renshiList when it fires, not when it was attached.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Position 0 is skipped and the rest shift down by one into renshiList, so
					// position 3 opens renshiList.get(2); the current type is sent with the item
					// to LizhiDetailsShenhe.
					if (position != 0) {
						Intent intent = new Intent();
						intent.setClass(LizhiShenhe.this, LizhiDetailsShenhe.class);
						intent.putExtra("oneItem", (Serializable) renshiList.get(position - 1));
						intent.putExtra("type", type);
						startActivity(intent);
					}
				}
			});
			
			listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

				// Makes a blocking HttpHelper.doPost for page 1 with symbol 1 and no pageSize, and
				// returns the raw reply string.
				public Object refreshing() {
					Map<String, String> map = new HashMap<String, String>();					
					if(ed_keyword.length()>0){
						map.put("keyword", ""+ed_keyword.getText());// 搜索输入的关键字
					}
					map.put("symbol","1");
					map.put("currentPage", "1");
					map.put("status", "" + type);// 审核状态：1未审核，2包保
					
					String value = HttpHelper.getInstance().doPost("/lizhiExamineQry", map);
					// A reply of exactly login prepares a Looper on the calling thread, gives this
					// activity to LoginHandler through its static field, posts one message and
					// runs the loop.
					if ("login".equals(value)) {
						Looper.prepare();
						LoginHandler loginHandler = new LoginHandler();
						LoginHandler.activity 
							= LizhiShenhe.this;
						loginHandler
								.obtainMessage()
								.sendToTarget();
						Looper.loop();
					}
					return value;
				}

				public void refreshed(Object obj) {
					String value = (String) obj;
					
					// A null parse returns silently, and a code other than 000000 shows a dialog.
					// Only a non-empty list replaces the rows and both page counters, so an empty
					// success keeps the old rows.
					JsonDataParser<RenshiList> jsonDataParser = new JsonDataParser<RenshiList>();
					RenshiList xintuoList = jsonDataParser
							.parse(value, RenshiList.class);
					if (null == xintuoList) {
						return;
					}
					if (!"000000".equals(xintuoList.getCode())) {
						DialogUtil.showDialog(
								LizhiShenhe.this,
								xintuoList, false);
					} else {
						List<RenshiItem> moreList = xintuoList
								.getRenshiList();
						if (moreList.size() > 0) {
							renshiList.clear();
							renshiList.addAll(moreList);
							currentPage = xintuoList.getCurrentPage();
							pageCount = xintuoList.getPageCount();
							adapter.notifyDataSetChanged();
						}
					}
				}

				@Override
				public void more() {			

					Map<String, String> map = new HashMap<String, String>();
					// Symbol 2 marks a load-more request, and its reply goes to moreHandler
					// instead of handler.
					map.put("symbol", "2");
					map.put("status", "" + type);// 审核状态：1未审核，2包保
					// Page choice: currentPage 2 with pageCount 5 requests page 3, while
					// currentPage 5 of 5 requests page 6, one past pageCount.
					if(currentPage>=pageCount){
						map.put("currentPage", "" + (pageCount+1));
					}else{
						map.put("currentPage", ""+(currentPage + 1));
					}
					if(ed_keyword.length()>0){
						map.put("keyword", ""+ed_keyword.getText());// 搜索输入的关键字
					}
					map.put("pageSize", String.valueOf(20));
					
					new AsyncHttpHelper<RenshiList>(LizhiShenhe.this, moreHandler,
							"/lizhiExamineQry", RenshiList.class,
							map).doGet();
				}

			});

		}

	};
	private Handler moreHandler = new Handler() {

		@Override
		public void handleMessage(final Message msg) {

			// Appends the next page. Unlike handler it leaves the loading overlay alone and
			// updates currentPage but not pageCount.
			Bundle bundle = msg.getData();
			RenshiList result = (RenshiList) bundle.getSerializable("result");
			if (null == result) {
				int errorNum = bundle.getInt("errorNum");
				String message = bundle.getString("msg");

				// finishFootView runs on both the error path and the success path, so the footer
				// always leaves its loading state.
				listView.finishFootView();
				alarmError(errorNum, message);
				return;
			}
			currentPage = result.getCurrentPage();

			if (result.getRenshiList().size() > 0) {
				renshiList.addAll(result.getRenshiList());
				adapter.notifyDataSetChanged();
			}
			
			listView.finishFootView();
		}

	};
	
	/**
	 * Handles the mark-all-read result. Errors are shown through alarmError with their errorNum.
	 * On success the list reloads so read flags update.
	 */
	private Handler Dhandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Empty_ result = (Empty_) bundle.getSerializable("result");
			if (null == result) {
				int errorNum = bundle.getInt("errorNum");
				String message = bundle.getString("msg");

				alarmError(errorNum, message);
				return;
			}
			Toast.makeText(LizhiShenhe.this, "操作成功！", Toast.LENGTH_SHORT).show();
			getData();
		}

	};
	
	
	/**
	 * 返回
	 * */
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Closes only this screen.
			finish();
		}
	};

	
	/**
	 * Only errorNum 3 and 4 show a dialog; any other value shows nothing. Both cases reuse the
	 * selfOnlyDialog field, and 4 also opens LoginActivity once the user confirms.
	 */
	public void alarmError(int errorNum, String msg ) {
		if (3 == errorNum) {// 弹出信息dialog
			selfOnlyDialog = new SelfOnlyDialog(LizhiShenhe.this);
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
		} else if (4 == errorNum) {// unlogin
			selfOnlyDialog = new SelfOnlyDialog(LizhiShenhe.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {

						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(LizhiShenhe.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

}
