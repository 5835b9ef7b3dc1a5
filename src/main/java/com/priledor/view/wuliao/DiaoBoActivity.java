/*
 * Lists material transfers in two tabs: transfers the user started (type 1) and transfers waiting
 * on the user (type 2). Every resume or tab switch calls getData, whose async reply reaches
 * handler; handler fills the count badges, rebuilds diaoboList, arrayList and a new SimpleAdapter,
 * and attaches the click and refresh listeners. Pull-to-refresh replaces the rows in place, and
 * load-more appends pages through moreHandler. All of these read and write the same fields (type,
 * currentPage, pageCount, diaoboList, arrayList, simpleAdapter), so tapping a row opens a screen
 * for whichever tab and rows are current.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.SimpleAdapter.ViewBinder;
import android.widget.TextView;

import com.control.diy.RefreshListView;
import com.control.diy.RefreshListView.OnRefreshListener;
import com.belrara.model.DiaoBoItem;
import com.belrara.model.DiaoBoList;
import com.belrara.model.M4Adapter;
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

/**
 *  物料调拨
 */
public class DiaoBoActivity extends Activity{
	private RadioButton backButton;
	private FrameLayout btn_my,btn_other;
	private TextView tv_my,tv_other,btn_add;
	private TextView myCount,otherCount;
	private RefreshListView listView;
	private SimpleAdapter simpleAdapter;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * Holds the items in the same order as arrayList, so row data and the item behind it share an
	 * index.
	 */
	private List<DiaoBoItem> diaoboList = new ArrayList<DiaoBoItem>();
	private List<Map<String, Object>> arrayList;
	/**
	 * Starts at 0, so until the first reply arrives a tap on add shows the zero-stock dialog
	 * instead of opening the chooser.
	 */
	private int IsAllowAdd = 0;//是否能够发起调拨申请
	private int currentPage = 1;
	/**
	 * Total page count from the last full query; more() uses it to cap the next page number.
	 */
	private int pageCount;
	private String hint="";
	/**
	 * Sent as the "type" parameter on every query, and also picks which detail screens a row tap
	 * opens.
	 */
	private int type = 1;//1发起的调拨2待我调拨
	private LinearLayout loadImgLinear;//加载图片
	
	@Override
	protected void onResume() {
		super.onResume();
		//重新读取数据
		getData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// Android requires the custom-title feature to be requested before setContentView.
		// setFeatureInt can only run after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.wuliao_diaobo);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView top_title = (TextView) getWindow().findViewById(R.id.top_title);
		top_title.setText("调拨");		
		Button top_caozuo = (Button) getWindow().findViewById(R.id.top_caozuo);
		top_caozuo.setVisibility(View.INVISIBLE);
		// Must run before the add listener below, because initUI is what assigns btn_add.
		initUI();
		btn_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 1 is the only value that opens the chooser. Any other value from the server
				// shows the "stock is zero" notice.
				if( IsAllowAdd == 1 ){
					Intent intent = new Intent(DiaoBoActivity.this,DiaoBoChooseActivity.class);
					startActivity(intent);
				}else{
					selfOnlyDialog = new SelfOnlyDialog(DiaoBoActivity.this);
					selfOnlyDialog.setTitle("提示");
					selfOnlyDialog.setMessage("当前项目的物料库存都为0，无法新建调拨");
					selfOnlyDialog.setYesOnclickListener("知道了", new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
					selfOnlyDialog.show();
				}
			}
		});
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
	}
	
	/**
	 * Binds the tab views and makes the two tabs switch highlight, add-button visibility and type,
	 * then reload.
	 */
	private void initUI(){
		btn_my = (FrameLayout)findViewById(R.id.btn_my);
		btn_other = (FrameLayout)findViewById(R.id.btn_other);
		tv_my = (TextView)findViewById(R.id.tv_my);
		tv_other = (TextView)findViewById(R.id.tv_other);
		myCount = (TextView)findViewById(R.id.myCount);
		otherCount = (TextView)findViewById(R.id.otherCount);
		btn_add = (TextView)findViewById(R.id.btn_add);
		btn_my.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				btn_my.setBackground(getResources().getDrawable(R.drawable.btn_shape_baobiao));
				btn_other.setBackground(null);
				tv_my.setTextColor(getResources().getColor(R.color.biaotilan));
				tv_other.setTextColor(getResources().getColor(R.color.white));
				// The add button shows only on the "started by me" tab. The other tab sets it to
				// GONE.
				btn_add.setVisibility(View.VISIBLE);
				type = 1;
				getData();//获取数据
			}
		});
		btn_other.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				btn_my.setBackground(null);
				btn_other.setBackground(getResources().getDrawable(R.drawable.btn_shape_baobiao));
				tv_my.setTextColor(getResources().getColor(R.color.white));
				tv_other.setTextColor(getResources().getColor(R.color.biaotilan));
				btn_add.setVisibility(View.GONE);
				type = 2;
				getData();//获取数据
			}
		});
	}
	
	//查询数据
	private void getData(){
		// Hidden again at the top of handler, whether the reply succeeded or failed.
		loadImgLinear.setVisibility(View.VISIBLE);//显示加载图片
		Map<String, String> mapData = new HashMap<String, String>();
		mapData.put("pageSize", String.valueOf(20));// 每页显示的数据条数
		mapData.put("type", ""+type);
		// No currentPage is sent here. The page the server reports back is stored in currentPage
		// by handler.
		new AsyncHttpHelper<DiaoBoList>(this, handler, "/wuliaoDiaoboQry", DiaoBoList.class, mapData).doGet();
	}
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);//隐藏加载图片
			Bundle b = msg.getData();// 获取消息正文
			DiaoBoList e = (DiaoBoList) b.getSerializable("result");// 取得消息数据
			// A null result means the request failed, and the bundle carries "errorNum" and "msg"
			// instead.
			if (e == null) {
				int errorNum = b.getInt("errorNum");// 取得错误码
				String errorMsg = b.getString("msg");// 取得错误信息
				alarmError(errorNum, errorMsg);
			} else {
				IsAllowAdd = e.getIsAllowAdd();
				// A badge is shown only for a positive count. Zero or negative hides it.
				if( e.getDiaoboCount1() > 0 ){
					myCount.setVisibility(View.VISIBLE);
					myCount.setText(""+e.getDiaoboCount1());//调拨统计
				}else{
					myCount.setVisibility(View.GONE);//不显示
				}
				if( e.getDiaoboCount2() > 0 ){
					otherCount.setVisibility(View.VISIBLE);
					otherCount.setText(""+e.getDiaoboCount2());//调拨统计
				}else{
					otherCount.setVisibility(View.GONE);//不显示
				}
				currentPage = e.getCurrentPage();// 当前页
				pageCount = e.getPageCount();// 总页数
				// May be null. The loop is skipped then, and the adapter gets an empty list.
				diaoboList = e.getList();
				arrayList = new ArrayList<Map<String, Object>>();
				if (diaoboList != null) {
					for (int i = 0; i < diaoboList.size(); i++) {
						DiaoBoItem item = diaoboList.get(i);
						M4Adapter m4 = new M4Adapter();
						m4.setM1(item);
						// Keeps the item's index in this page alongside the item, for the status
						// binder.
						m4.setM2(i);// 保留其位置
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("view1", "" + item.getOddNum());
						map.put("view2", "" + item.getDiaoboTime());
						map.put("view3", m4);
						arrayList.add(map);// 数据源
					}
				}
				// view1 and view2 are plain strings bound as text by SimpleAdapter. view3 holds
				// the M4Adapter and is handled by the binder below.
				simpleAdapter = new SimpleAdapter(DiaoBoActivity.this,
						arrayList, R.layout.diaobo_list_item, new String[] {
								"view1", "view2", "view3" }, new int[] {
								R.id.view1, R.id.view2, R.id.view3 });
				simpleAdapter.setViewBinder(new ViewBinder() {
					@Override
					public boolean setViewValue(View view, Object data,
							String textRepresentation) {
						switch (view.getId()) {
						// Returning true below tells SimpleAdapter the view is handled. The
						// default case returns false so SimpleAdapter binds view1 and view2
						// itself.
						case R.id.view3:
							M4Adapter m4 = (M4Adapter) data;
							DiaoBoItem item = (DiaoBoItem) m4.getM1();
							TextView textView = (TextView) view;
							// Status 1 is shown in red and statuses 2 and 3 in menu_color. Any
							// other status leaves the text view as it is.
							if( item.getStatus() == 1 ){//未入库
								textView.setText("未入库");
								textView.setTextColor(getResources().getColor(R.color.red));
							}else if( item.getStatus() == 2 ){//部分入库
								textView.setText("部分入库");
								textView.setTextColor(getResources().getColor(R.color.menu_color));
							}else if( item.getStatus() == 3 ){//全部入库
								textView.setText("全部入库");
								textView.setTextColor(getResources().getColor(R.color.menu_color));
							}
							break;
						default:
							return false;
						}
						return true;
					}
				});
				listView = (RefreshListView) findViewById(R.id.diaobo_list);
				listView.setAdapter(simpleAdapter);
				listView.setOnItemClickListener(new OnItemClickListener() {
					@SuppressWarnings("all")
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Position 0 is skipped and every other position is shifted down by one.
						// For example, position 3 opens diaoboList index 2.
						if( position != 0 ){
							// Statuses 1 and 2 open the Gai screens; any other status opens the
							// Detail screens. Type 1 uses the Start variants and type 2 the End
							// variants. Any other type does nothing.
							if( type == 1 ){//我发起的调拨
								if( diaoboList.get(position-1).getStatus() == 1 || diaoboList.get(position-1).getStatus() == 2 ){//未入库、部分入库 
									Intent intent = new Intent(DiaoBoActivity.this,DiaoBoGaiStartActivity.class);
									intent.putExtra("oddNum", diaoboList.get(position-1).getOddNum());
									startActivity(intent);
								}else{//全部入库
									Intent intent = new Intent(DiaoBoActivity.this,DiaoBoDetailStartActivity.class);
									intent.putExtra("oddNum", diaoboList.get(position-1).getOddNum());
									startActivity(intent);
								}
							}else if( type == 2 ){
								if( diaoboList.get(position-1).getStatus() == 1 || diaoboList.get(position-1).getStatus() == 2 ){//未入库、部分入库 
									Intent intent = new Intent(DiaoBoActivity.this,DiaoBoGaiEndActivity.class);
									intent.putExtra("oddNum", diaoboList.get(position-1).getOddNum());
									startActivity(intent);
								}else{//全部入库
									Intent intent = new Intent(DiaoBoActivity.this,DiaoBoDetailEndActivity.class);
									intent.putExtra("oddNum", diaoboList.get(position-1).getOddNum());
									startActivity(intent);
								}
							}
						}
					}
				});
				//刷新异步查询
				listView.setOnRefreshListener(new OnRefreshListener() {
					//刷新
					@Override
					public Object refreshing() {
						// Always asks for page 1 of the current tab, with symbol "1", through a
						// blocking post whose string result goes to refreshed.
						Map<String, String> param = new HashMap<String, String>();
						param.put("pageSize", String.valueOf(20));// 每页显示的数据条数
						param.put("symbol","1");
						param.put("currentPage","1");
						param.put("type",""+type);
						String result = HttpHelper.getInstance().doPost("/wuliaoDiaoboQry", param);
						// A "login" reply starts a LoginHandler on a new Looper for this thread.
						// Looper.loop blocks until that looper quits, so the method returns only
						// after that.
						if("login".equals(result)){
							Looper.prepare();
							LoginHandler loginHandler = new LoginHandler();
							LoginHandler.activity = DiaoBoActivity.this;
							loginHandler.obtainMessage().sendToTarget();
							Looper.loop();
						}
						return result;
					}

					@Override
					public void refreshed(Object resultOnRefresh) {
						JsonDataParser<DiaoBoList> jsonDataParser = new JsonDataParser<DiaoBoList>();
						DiaoBoList thisPageData = jsonDataParser.parse((String)resultOnRefresh, DiaoBoList.class);
						// A reply that cannot be parsed is ignored, and the current rows stay.
						if( thisPageData == null ){
							return ;
						}
						// "000000" is the success code. Any other code shows DialogUtil's dialog
						// for this result.
						if( "000000".equals(thisPageData.getCode()) ){
							List<DiaoBoItem> itemList = thisPageData.getList();// 查询到的列表数据
							// An empty or missing list leaves the displayed rows and currentPage
							// unchanged.
							if (itemList != null && itemList.size() > 0) {
								// arrayList is cleared and refilled in place because
								// simpleAdapter holds this arrayList instance;
								// notifyDataSetChanged only sees changes made to that same list.
								arrayList.clear();
								diaoboList = new ArrayList<DiaoBoItem>();
								// Refresh always returns to page 1, so the next more() asks for
								// page 2 when pageCount is above 1.
								currentPage = 1;// 刷新后回到第一页
								for (int i = 0; i < itemList.size(); i++) {
									DiaoBoItem diaoboItem = itemList.get(i);
									diaoboList.add(i, diaoboItem);
									M4Adapter m4 = new M4Adapter();
									m4.setM1(diaoboItem);
									m4.setM2(i);// 保留其位置
									Map<String, Object> map = new HashMap<String, Object>();
									map.put("view1", "" + diaoboItem.getOddNum());
									map.put("view2", diaoboItem.getDiaoboTime());
									map.put("view3", m4);
									arrayList.add(i, map);
								}
								simpleAdapter.notifyDataSetChanged();// 更新适配器
							}
						}else{
							DialogUtil.showDialog(DiaoBoActivity.this, thisPageData, false);
							return ;
						}
					}
					//加载更多
					@Override
					public void more() {
						// Asks for the next page with symbol "2". The reply goes to moreHandler,
						// not handler.
						Map<String, String> mapData = new HashMap<String, String>();
						mapData.put("symbol","2");
						mapData.put("type",""+type);
						// Past the last page, it asks for pageCount+1. For example, currentPage 3
						// and pageCount 3 gives page 4, while currentPage 1 and pageCount 3 gives
						// page 2.
						if( currentPage >= pageCount ){
							mapData.put("currentPage", ""+(pageCount+1));
						}else{
							mapData.put("currentPage", ""+(currentPage+1));
						}
						mapData.put("pageSize", String.valueOf(20));// 每页显示的数据条数
						new AsyncHttpHelper<DiaoBoList>(DiaoBoActivity.this, moreHandler, "/wuliaoDiaoboQry", DiaoBoList.class, mapData).doGet();
					}
				});
			}
		}
	};
	
	/**
	 * Appends a load-more page to diaoboList and arrayList so row positions keep matching.
	 * pageCount is not updated here.
	 */
	private Handler moreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();// 获取消息正文
			DiaoBoList e = (DiaoBoList) b.getSerializable("result");// 取得消息数据
			if (e == null) {
				int errorNum = b.getInt("errorNum");// 取得错误码
				String errorMsg = b.getString("msg");// 取得错误信息
				alarmError(errorNum, errorMsg);
			} else {
				// Taken from the reply before checking for rows, so the next more() moves on from
				// the page the server reports.
				currentPage = e.getCurrentPage();// 当前页
				List<DiaoBoItem> itemList = e.getList();// 查询到的列表数据
				if (itemList != null && itemList.size() > 0) {
					int _index = diaoboList.size();
					for (int i = 0; i < itemList.size(); i++) {
						DiaoBoItem diaoboItem = itemList.get(i);
						diaoboList.add(_index, diaoboItem);// 追加到列表末尾
						_index++;
						M4Adapter m4 = new M4Adapter();
						m4.setM1(diaoboItem);
						// Receives i, the item's index within this fetched page, counted from 0.
						m4.setM2(i);// 保留其位置
						Map<String, Object> map = new HashMap<String, Object>();
						map.put("view1", "" + diaoboItem.getOddNum());
						map.put("view2", diaoboItem.getDiaoboTime());
						map.put("view3", m4);
						arrayList.add(map);// 数据源
					}
					simpleAdapter.notifyDataSetChanged();// 更新适配器
				}
			}
			// Runs on success and on error, so the list footer is always released.
			listView.finishFootView();
		}
	};
	
	/**
	 * Only error codes 3 and 4 show anything. Every other code is silently dropped.
	 */
	public void alarmError(int errorNum, String errorMsg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorMsg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							//跳转到登录页面
							Intent intent = new Intent(DiaoBoActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
		
	}
	
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// Closes only this screen. The activity registered with ExitApp in onCreate is not
			// removed here.
			finish();
		}
	};
	
}
