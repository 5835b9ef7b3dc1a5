/*
 * Shows a paged list of review records fetched from "/ruzhiExamineQry", switched between two tabs
 * (status 1 or 2) and optionally filtered by a keyword typed in the title bar. getData sends an
 * async GET whose reply goes to handler, which updates the two badge counts, refills the shared
 * renshiList and installs the list's click, pull-to-refresh and load-more callbacks. Load-more
 * replies go to moreHandler, which appends rows, and the mark-as-read dialog posts to
 * "/examineMarkRead" through Dhandler, which reloads on success. All three handlers send failures
 * to alarmError, and the fields type, isSearch, currentPage and pageCount carry state between
 * these callbacks.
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

public class RuzhiShenhe extends Activity implements OnClickListener{
	
	RefreshListView listView = null;
	private TextView topTitle, tv_nodata,ly1,ly2,count1,count2;
	private RadioButton backButton;
	private ImageView btn_yidu,img_search,del;
	/**
	 * type is the status sent with every query (1 or 2, set by the tabs); currentPage and
	 * pageCount come from the last reply and drive more(); isSearch only picks the empty-list
	 * text; isAppOpenShebaoCard is passed on to the detail screen.
	 */
	private int type = 1,currentPage =1 ,pageCount,isSearch = 0,isAppOpenShebaoCard = 0;
	private LinearLayout loadImgLinear,ly_nodata;
	private ContentListAdapter adapter;
	/**
	 * The adapter holds this exact list, so every handler changes it in place with clear/addAll
	 * and then notifies; assigning a new list would leave the adapter showing the old one.
	 */
	private List<RenshiItem> renshiList;
	/**
	 * bottomDrawable underlines the selected tab and bDrawable the other one.
	 */
	private Drawable bottomDrawable,bDrawable;
	private EditText ed_keyword;
	private Button btn;
	private SelfOnlyDialog selfOnlyDialog;
	
	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature must run before setContentView, and setFeatureInt after it, for the
		// custom title layout to be applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.ruzhi_shenhe);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		// 为返回按钮设置事件 返回到前一页面
		backButton.setOnClickListener(backPage);
		topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("入职审核");
		
		bottomDrawable = getResources().getDrawable(R.drawable.heng);
		// Bounds are set by hand because setCompoundDrawables draws with the drawable's current
		// bounds; with empty bounds the underline would not show.
		bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(), bottomDrawable.getMinimumHeight());
		bDrawable = getResources().getDrawable(R.drawable.heng_gray);
		bDrawable.setBounds(0, 0, bDrawable.getMinimumWidth(), bDrawable.getMinimumHeight());
		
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
		// The adapter is attached to listView only when the first non-empty reply arrives in
		// handler.
		adapter = new ContentListAdapter(this, renshiList);

		ly1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ly1.setTextColor(getResources().getColor(R.color.biaotilan));
				ly2.setTextColor(getResources().getColor(R.color.black1));
				ly1.setCompoundDrawables(null, null, null, bottomDrawable);
				ly2.setCompoundDrawables(null, null, null, bDrawable);
				btn_yidu.setVisibility(View.GONE);
				// Switching tabs changes the status and then hint() collapses the search box and
				// reloads; the mark-read button is only visible on tab 2.
				type = 1;
				hint();
			}});
		ly2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ly1.setTextColor(getResources().getColor(R.color.black1));
				ly2.setTextColor(getResources().getColor(R.color.biaotilan));
				ly1.setCompoundDrawables(null, null, null, bDrawable);
				ly2.setCompoundDrawables(null, null, null, bottomDrawable);
				btn_yidu.setVisibility(View.VISIBLE);
				type = 2;
				hint();
			}});
		
		ed_keyword = (EditText) getWindow().findViewById(R.id.ed_keyword);
		// The box starts non-focusable so a tap reaches the click listener, which expands the
		// search UI before the keyboard can be used.
		ed_keyword.setCursorVisible(false); 
		ed_keyword.setFocusable(false);
		ed_keyword.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ed_keyword.setGravity(Gravity.LEFT);
				// img_search, del and btn are assigned further down in onCreate; this runs only on
				// a later click, so they are set by then.
				img_search.setVisibility(View.VISIBLE);
				del.setVisibility(View.VISIBLE);
				btn.setVisibility(View.VISIBLE);
				ed_keyword.setHint("输入申请人姓名或项目名称");
				ed_keyword.setCursorVisible(true); 
				ed_keyword.setFocusable(true);
				ed_keyword.setFocusableInTouchMode(true); 
			
			}});
		
		img_search = (ImageView) findViewById(R.id.img_search);
		del = (ImageView) findViewById(R.id.del);
		btn = (Button) findViewById(R.id.btn);
		btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel leaves search mode completely: clears the keyword, collapses the box,
				// hides the keyboard and reloads the unfiltered list.
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
				isSearch = 0;
				ed_keyword.setGravity(Gravity.CENTER);
				img_search.setVisibility(View.GONE);
				del.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				ed_keyword.setCursorVisible(false); 
				//隐藏输入法框
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
				getData();
			}
		});
		del.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ed_keyword.setText("");
				// Clearing keeps search mode on (isSearch = 1), so an empty reply shows "查询无数据";
				// the reload sends no keyword because the text is now empty.
				isSearch = 1;
				ed_keyword.setHint("输入申请人姓名或项目名称");
				getData();
			} 
		});
		ed_keyword.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					isSearch = 1;
					getData();
					//隐藏输入法框
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
				}
				// Returning false leaves the editor's default action handling in place.
				return false;
			}
		});
		
		btn_yidu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final YiduDialog yiduDialog = new YiduDialog(RuzhiShenhe.this);
				yiduDialog.setMessage("将审核页所有消息标为已读？");
				yiduDialog.setNoOnclickListener("标为已读", new YiduDialog.onNoOnclickListener() {
					@Override
					public void onNoClick() {
						loadImgLinear.setVisibility(View.VISIBLE);
						// The request uses fixed parameters; its reply is handled by Dhandler,
						// which reloads the list on success.
						Map<String, String> params = new HashMap<String, String>();
						params.put("doType", "2");
						params.put("type", "1");
						AsyncHttpHelper<Empty_> helper = new AsyncHttpHelper<Empty_>(RuzhiShenhe.this, Dhandler,
								"/examineMarkRead", Empty_.class, params);
						helper.doGet();
						// The dialog closes as soon as the request is sent, without waiting for
						// the reply.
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
			}});
	}
	
	/**
	 * Resets the search box to its collapsed "搜索" state, turns search mode off, hides the keyboard
	 * and reloads the current tab.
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
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
		getData();
	}
	
	/**
	 * Always asks for the first page (no currentPage is sent) with 20 rows; the keyword is added
	 * only when the box has text, and the reply goes to handler.
	 */
	private void getData(){
		loadImgLinear.setVisibility(View.VISIBLE);
		// 封装get方法的数据
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", String.valueOf(20));
		params.put("status", "" + type);
		if(ed_keyword.length()>0)
			params.put("keyword", "" + ed_keyword.getText());
		AsyncHttpHelper<RenshiList> helper = new AsyncHttpHelper<RenshiList>(RuzhiShenhe.this, handler,
				"/ruzhiExamineQry", RenshiList.class, params);
		helper.doGet();
	}
	
	private View.OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	// 标为已读
	private Handler Dhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			Empty_ result = (Empty_) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String msgEorror = data.getString("msg");
				alarmError(errorNum, msgEorror);
				return;
			} else {
				Toast.makeText(RuzhiShenhe.this, "操作成功！", Toast.LENGTH_SHORT).show();
				getData();
			}
		}
	};
	
	// 处理请求后服务器发送过来的数据
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			RenshiList result = (RenshiList) data.getSerializable(
					"result"); // 数据载体
			if (result == null) {
				int errorNum = data.getInt("errorNum");// 若有错误获得错误码
				String msgEorror = data
						.getString("msg");// 若有错误获得错误信息
				alarmError(errorNum, msgEorror);
				return;
			}
			// Paging values are kept for more(), which computes the next page from them.
			currentPage = result.getCurrentPage();
			pageCount = result.getPageCount();
			isAppOpenShebaoCard = result.getIsAppOpenShebaoCard();
			// Badge rule: over 99 shows "99+", zero hides the badge, anything else shows the
			// number; for example 150 gives "99+", 0 hides it and 7 shows "7".
			if(result.getWeiExamineCount() > 99){
				count1.setVisibility(View.VISIBLE);
				count1.setText("99+");
			}else if (result.getWeiExamineCount() == 0){
				count1.setVisibility(View.GONE);
			}else {
				count1.setVisibility(View.VISIBLE);
				count1.setText(""+result.getWeiExamineCount());
			}
			if(result.getBaoBeiCount() > 99){
				count2.setVisibility(View.VISIBLE);
				count2.setText("99+");
			}else if (result.getBaoBeiCount() == 0){
				count2.setVisibility(View.GONE);
			}else {
				count2.setVisibility(View.VISIBLE);
				count2.setText(""+result.getBaoBeiCount());
			}

			// A non-empty page replaces the list contents; setAdapter is called again on every
			// such reply.
			if (result.getRenshiList() != null && !result.getRenshiList().isEmpty()) {
				listView.setVisibility(View.VISIBLE);
				ly_nodata.setVisibility(View.GONE);
				if(renshiList!=null)
					renshiList.clear();
				renshiList.addAll(result.getRenshiList());
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {
				// On an empty reply the old rows stay in renshiList but the list is hidden behind
				// the no-data view.
				listView.setVisibility(View.GONE);
				ly_nodata.setVisibility(View.VISIBLE);
				if(isSearch == 0)
					tv_nodata.setText("暂无记录");
				else
					tv_nodata.setText("查询无数据");
			}
			// Listeners are installed again on each successful reply; they read type,
			// isAppOpenShebaoCard and renshiList at click time, so they always use current values.
			listView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Positions are offset by one from renshiList: position 0 is ignored and
					// position n opens item n-1, so row 1 opens renshiList.get(0).
					if (position == 0)
						return;
					Intent intent = new Intent();
					intent.setClass(RuzhiShenhe.this, RuzhiDetailsShehe.class);
					intent.putExtra("type", type);
					intent.putExtra("isAppOpenShebaoCard", isAppOpenShebaoCard);
					intent.putExtra("oneItem", (Serializable) renshiList.get(position-1));
					startActivity(intent);
				}
			});
			listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

				@Override
				public Object refreshing() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("symbol", "1");
					params.put("currentPage", "1");
					params.put("status", "" + type);
					if(ed_keyword.length()>0)
						params.put("keyword", "" + ed_keyword.getText());
					String xmlString = HttpHelper.getInstance().doPost(
							"/ruzhiExamineQry", params);
					// A handler cannot be created on a thread without a looper, so one is prepared
					// here; Looper.loop then runs this thread's queue to deliver the message to
					// LoginHandler, and it does not return until that looper quits.
					if ("login".equals(xmlString)) {// 当处理不是主线程处理程序 需要创建新的消息队列
						Looper.prepare();
						LoginHandler lhandler = new LoginHandler();
						LoginHandler.activity = RuzhiShenhe.this;
						Message msg = lhandler.obtainMessage();
						msg.sendToTarget();
						Looper.loop();
					}
					return xmlString;
				}

				@SuppressWarnings("unchecked")
				@Override
				public void refreshed(Object obj) {
					String xmlString = (String) obj;
					JsonDataParser<RenshiList> parser = new JsonDataParser<RenshiList>();
					RenshiList result1 = parser.parse(xmlString,
							RenshiList.class);
					if (result1 == null)
						return;// 检测返回的是否为空
					if (!"000000".equals(result1.getCode())) {
						DialogUtil.showDialog(RuzhiShenhe.this, result1, false);
						return;
					}

					List<RenshiItem> temp = result1.getRenshiList();
					// Only a non-empty first page replaces the rows and resets currentPage to 1,
					// so an empty refresh keeps the old rows; pageCount is not updated here.
					if (temp.size() > 0) {
						currentPage = 1;
						renshiList.clear();
						renshiList.addAll(temp);
						adapter.notifyDataSetChanged();
					}
				}

				@Override
				public void more() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("symbol", "2");
					if (currentPage >= pageCount) {
						params.put("currentPage",
								"" + (pageCount + 1));
					} else {
						params.put("currentPage", "" + (currentPage + 1));
					}
					params.put("status", "" + type);
					if(ed_keyword.length()>0)
						params.put("keyword", "" + ed_keyword.getText());
					params.put("pageSize", String.valueOf(20));
					AsyncHttpHelper<RenshiList> mhelper = new AsyncHttpHelper<RenshiList>(
							RuzhiShenhe.this, moreHandler, "/ruzhiExamineQry",
							RenshiList.class, params);
					mhelper.doGet();
				}

			});
		}
	};

	/**
	 * Appends a load-more page to the existing rows; finishFootView runs on both the error path
	 * and the success path, so the footer always closes.
	 */
	private Handler moreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			final RenshiList item = (RenshiList) data
					.getSerializable("result");
			if (item == null) {
				int eorror = data.getInt("errorNum");
				String msgEorror = data.getString("msg");
				alarmError(eorror, msgEorror);
				listView.finishFootView();
				return;
			}
			// currentPage takes the reply's value even when the page has no rows, so the next
			// more() is computed from it.
			currentPage = item.getCurrentPage();
			if (item.getRenshiList().size() > 0) {
				renshiList.addAll(item.getRenshiList());
				adapter.notifyDataSetChanged();
			}
			listView.finishFootView();
		}
	};
	
	@Override
	public void onClick(View v) {
	}
	
	/**
	 * Only error codes 3 and 4 show anything: 3 shows the message in a one-button dialog, and 4
	 * does the same and also opens LoginActivity when the button is pressed; any other code shows
	 * nothing.
	 */
	public void alarmError(int errorNum, String msg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(RuzhiShenhe.this);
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
			selfOnlyDialog = new SelfOnlyDialog(RuzhiShenhe.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(RuzhiShenhe.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

}
