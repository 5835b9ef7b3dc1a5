/*
 * Shows a four-tab feed of server records, each tab viewable as a paged list of all records or as
 * grouped lists for own or other areas, with date stepping, praise toggling and messages. onClick
 * and initCH set XMSKType (the tab) and btnType (tab plus scope), reset the date state and call a
 * get… method. That method shows the loading bar and starts an AsyncHttpHelper request, which is
 * answered through a matching Handler. First-load handlers fill a list, swap their adapter into
 * the shared RefreshListView and install paging callbacks, while more handlers append pages.
 * Praise and message replies call onResume, which reloads the view chosen by btnType.
 */
package com.priledor.view.jl.gongzuozhiyin.xmsk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.RefreshListView;
import com.belrara.model.DataItem;
import com.belrara.model.DataList;
import com.belrara.model.Empty_;
import com.belrara.model.NameItem;
import com.belrara.model.NameList;
import com.belrara.model.NewJianChaItem;
import com.belrara.model.NewJianChaList;
import com.belrara.model.ReplyList;
import com.belrara.model.ZYBBList;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.priledor.view.jl.gongzuozhiyin.xmsk.chenhui.JLCHMainAdapter;
import com.priledor.view.jl.gongzuozhiyin.xmsk.chenhui.JLChenHuiItemAdapter;
import com.priledor.view.jl.gongzuozhiyin.xmsk.tousu.JLTSAdapter;
import com.priledor.view.jl.gongzuozhiyin.xmsk.tousu.JLTSMainAdapter;
import com.priledor.view.jl.gongzuozhiyin.xmsk.wsjc.JLWSJCAllAdapter;
import com.priledor.view.jl.gongzuozhiyin.xmsk.wsjc.JLWSJCMainAdapter;
import com.priledor.view.jl.gongzuozhiyin.xmsk.zuoyebaobei.JLZYBBAdapter;
import com.priledor.view.jl.gongzuozhiyin.xmsk.zuoyebaobei.JLZYBBMainAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener itself, so every tab, scope and date button registered in initUI is
 * dispatched through the single switch in onClick.
 */
public class ProjectMainActivity extends Activity implements OnClickListener {
	private RadioButton backButton;
	private Button sendButton;
	/**
	 * Shared paged list for the all scope of every tab. Whichever first-load handler ran last
	 * decides its adapter and its refresh listener.
	 */
	private RefreshListView jl_xmsk_listview;
	/**
	 * Plain list for the own-area and other-area scopes. Only one of the two lists is visible at a
	 * time, and onClick and initCH toggle them.
	 */
	private ListView jl_xmsk_ls;
	/**
	 * Each tab has two adapters: an item adapter for the shared RefreshListView and a grouped
	 * NameItem adapter for jl_xmsk_ls. The lists are created once in initUI and afterwards only
	 * cleared and refilled, so each adapter keeps its own list instance.
	 */
	private JLChenHuiItemAdapter jlchAdapter;
	private JLCHMainAdapter XMSKCHadapter;
	private JLWSJCAllAdapter jlwsjcAdapter;
	private JLWSJCMainAdapter XMSKWSJCadapter;
	private JLTSAdapter jltsAdapter;
	private JLTSMainAdapter XMSKTSadapter;
	private JLZYBBAdapter jlzybbAdapter;
	private JLZYBBMainAdapter XMSKZYBBMYadapter;
	private TextView jl_xmsk_btn_ch, jl_xmsk_btn_wsjc, jl_xmsk_btn_ts,
			jl_xmsk_btn_zybb, jl_xmsk_btn_all, jl_xmsk_btn_my_quyu,
			jl_xmsk_btn_other_quyu, jl_xmsk_up, jl_xmsk_time, jl_xmsk_down;
	private LinearLayout jl_xmsk_ly_date, loadImgLinear;
	/**
	 * currentPage and pageCount come from the latest server page and are shared by all four tabs.
	 * changeType is 0 to stay on the current date, -1 for the previous step and 1 for the next,
	 * and it is sent as a string.
	 */
	private int currentPage = 1, pageCount, changeType = 0;
	/**
	 * Date key returned by the server. Every handler that receives one stores it here, so the next
	 * step request is relative to it. Tab and scope switches set it to empty before loading.
	 */
	private String dateQuery = "";
	/**
	 * bDrawable underlines the selected tab and bottomDrawable the others. Both get bounds in
	 * onCreate because setCompoundDrawables draws with the bounds already set.
	 */
	private Drawable bottomDrawable, bDrawable;
	private List<DataItem> jlchList = null;
	private List<NameItem> XMSKCHList = null;
	private List<NewJianChaItem> jlwsjcList = null;
	private List<NameItem> XMSKWSJCList = null;
	private List<NewJianChaItem> jltsList = null;
	private List<NameItem> XMSKTSList = null;
	private List<NewJianChaItem> jlzybbList = null;
	private List<NameItem> XMSKZYBBMYList = null;
	DisplayImageOptions options = null;
	/**
	 * One inflated popup view is reused. Each show… call wraps it in a new PopupWindow and
	 * replaces the send button's listener.
	 */
	private PopupWindow leaveMessagePopup;
	private EditText MessageEdit;
	private View leaveMessageView = null;
	private SelfOnlyDialog selfOnlyDialog;
	/**
	 * 1 for the own-area scope and 2 for other areas, sent with the grouped-list requests and
	 * reused by onResume.
	 */
	private int lookType = 1;
	/**
	 * Praise action of the pending request, "1" or "2". praiseHandler reads it after the reply to
	 * choose its toast, so it must be set before the request starts.
	 */
	private String doType = "1";
	/**
	 * Record id for praise and comment requests on tabs 2 to 4, set by the adapter callbacks in
	 * event.
	 */
	private long dataId = 0;
	/**
	 * XMSKType is the tab, 1 to 4. btnType encodes tab and scope as 3*(XMSKType-1)+scope, where
	 * scope is 1 for all, 2 for own area and 3 for other areas. For example, tab 4 with other
	 * areas gives 3*3+3 = 12. onResume relies on this code to pick its reload.
	 */
	private int XMSKType = 1, btnType = 1;

	/**
	 * First load of tab 1's all-records list. On a null result it hides the loader, reports the
	 * error and returns, leaving the old rows, adapter and listener in place.
	 */
	private Handler XMSKCHhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			DataList dataList = (DataList) bundle.getSerializable("result");
			if (dataList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			}
			// Stores the server's date and paging state. Later step, pull and load-more requests
			// build on these values.
			jl_xmsk_time.setText(dataList.getDateShow());
			dateQuery = dataList.getDateQuery();
			currentPage = dataList.getCurrentPage();
			pageCount = dataList.getPageCount();
			if (null != jlchList) {
				jlchList.clear();
			}
			jlchList.addAll(dataList.getDataList());
			// Setting the adapter here, and not in onCreate, is what switches the shared
			// RefreshListView over to this tab's rows.
			jl_xmsk_listview.setAdapter(jlchAdapter);
			jlchAdapter.notifyDataSetChanged();

			// The listener is reinstalled on every successful load, so pull and load-more requests
			// go to this tab's endpoint and fill jlchList.
			jl_xmsk_listview
					.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
						@Override
						public Object refreshing() {
							Map<String, String> params = new HashMap<String, String>();
							params.put("pageSize", "10");
							params.put("symbol", "1");
							params.put("currentPage", "1");
							params.put("dateQuery", dateQuery);
							params.put("changeType", "0");
							String result = HttpHelper.getInstance().doPost(
									"/kaoqinAllQry", params);
							// A "login" reply starts a message loop on the calling thread, so a
							// LoginHandler created on that thread can receive its message.
							// Looper.loop does not return while that loop runs.
							if ("login".equals(result)) {
								Looper.prepare();
								LoginHandler loginHandler = new LoginHandler();
								LoginHandler.activity = ProjectMainActivity.this;
								loginHandler.obtainMessage().sendToTarget();
								Looper.loop();
							}
							return result;
						}

						@Override
						public void refreshed(Object object) {
							String result = (String) object;
							JsonDataParser<DataList> parser = new JsonDataParser<DataList>();
							DataList dataList = parser.parse(result,
									DataList.class);
							if (dataList == null) {
								return;
							}
							if (!"000000".equals(dataList.getCode())) {
								DialogUtil.showDialog(ProjectMainActivity.this,
										dataList, false);
								return;
							}
							List<DataItem> fewlist = dataList.getDataList();
							if (fewlist != null && fewlist.size() > 0) {
								jlchList.clear();
								currentPage = 1;
								jlchList.addAll(fewlist);
								jlchAdapter.notifyDataSetChanged();
							}
						}

						@Override
						public void more() {
							Map<String, String> params = new HashMap<String, String>();
							params.put("symbol", "2");
							if (currentPage >= pageCount) {
								params.put("currentPage", (pageCount + 1) + "");
							} else {
								params.put("currentPage", (currentPage + 1)
										+ "");
							}
							params.put("pageSize", "10");
							params.put("dateQuery", dateQuery);
							params.put("changeType", "0");
							new AsyncHttpHelper<DataList>(
									ProjectMainActivity.this,
									XMSKCHmoreHandler, "/kaoqinAllQry",
									DataList.class, params).doGet();
						}
					});
		}
	};

	/**
	 * Appends a load-more page to jlchList. A null or empty page leaves the rows unchanged but
	 * still takes currentPage from the reply.
	 */
	private Handler XMSKCHmoreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			DataList dataList = (DataList) bundle.getSerializable("result");
			if (dataList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				jl_xmsk_listview.finishFootView();
				return;
			}
			currentPage = dataList.getCurrentPage();
			if (dataList.getDataList() != null && dataList.getDataList().size() > 0) {
				jlchList.addAll(dataList.getDataList());
				jlchAdapter.notifyDataSetChanged();
			}
			// Reached only when a result arrived. The error path closes the footer before
			// returning.
			jl_xmsk_listview.finishFootView();
		}
	};

	/**
	 * Same flow as XMSKCHhandler for tab 2. It reads rows from getJianchaList and points pull and
	 * load-more at /jianchaAllQry.
	 */
	private Handler XMSKWSJChandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NewJianChaList dataList = (NewJianChaList) bundle
					.getSerializable("result");
			if (dataList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			}
			jl_xmsk_time.setText(dataList.getDateShow());
			dateQuery = dataList.getDateQuery();
			currentPage = dataList.getCurrentPage();
			pageCount = dataList.getPageCount();
			if (null != jlwsjcList) {
				jlwsjcList.clear();
			}
			jlwsjcList.addAll(dataList.getJianchaList());
			jl_xmsk_listview.setAdapter(jlwsjcAdapter);
			jlwsjcAdapter.notifyDataSetChanged();
			jl_xmsk_listview
					.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
						@Override
						public Object refreshing() {
							Map<String, String> params = new HashMap<String, String>();
							params.put("pageSize", "10");
							params.put("symbol", "1");
							params.put("currentPage", "1");
							params.put("dateQuery", dateQuery);
							params.put("changeType", "0");
							String result = HttpHelper.getInstance().doPost(
									"/jianchaAllQry", params);
							if ("login".equals(result)) {
								Looper.prepare();
								LoginHandler loginHandler = new LoginHandler();
								LoginHandler.activity = ProjectMainActivity.this;
								loginHandler.obtainMessage().sendToTarget();
								Looper.loop();
							}
							return result;
						}

						@Override
						public void refreshed(Object object) {
							String result = (String) object;
							JsonDataParser<NewJianChaList> parser = new JsonDataParser<NewJianChaList>();
							NewJianChaList dataList = parser.parse(result,
									NewJianChaList.class);
							if (dataList == null) {
								return;
							}
							if (!"000000".equals(dataList.getCode())) {
								DialogUtil.showDialog(ProjectMainActivity.this,
										dataList, false);
								return;
							}
							List<NewJianChaItem> fewlist = dataList
									.getJianchaList();
							if (fewlist != null && fewlist.size() > 0) {
								jlwsjcList.clear();
								currentPage = 1;
								jlwsjcList.addAll(fewlist);
								jlwsjcAdapter.notifyDataSetChanged();
							}
						}

						@Override
						public void more() {
							Map<String, String> params = new HashMap<String, String>();
							params.put("symbol", "2");
							if (currentPage >= pageCount) {
								params.put("currentPage", (pageCount + 1) + "");
							} else {
								params.put("currentPage", (currentPage + 1)
										+ "");
							}
							params.put("pageSize", "10");
							params.put("dateQuery", dateQuery);
							params.put("changeType", "0");
							new AsyncHttpHelper<NewJianChaList>(
									ProjectMainActivity.this,
									XMSKWSJCmoreHandler, "/jianchaAllQry",
									NewJianChaList.class, params).doGet();
						}
					});
		}
	};

	/**
	 * Appends tab 2's next page and closes the footer on both the error path and the success path.
	 */
	private Handler XMSKWSJCmoreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			NewJianChaList dataList = (NewJianChaList) bundle
					.getSerializable("result");
			if (dataList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				jl_xmsk_listview.finishFootView();
				return;
			}
			currentPage = dataList.getCurrentPage();
			if (dataList.getJianchaList() != null && dataList.getJianchaList().size() > 0) {
				jlwsjcList.addAll(dataList.getJianchaList());
				jlwsjcAdapter.notifyDataSetChanged();
			}
			jl_xmsk_listview.finishFootView();
		}
	};

	/**
	 * First load for tab 3. Unlike tabs 1 and 2 it neither reads nor sends a date: the date label
	 * is left as it was, and pull and load-more carry only page parameters.
	 */
	private Handler XMSKTShandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			ZYBBList dataList = (ZYBBList) bundle.getSerializable("result");
			if (dataList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			}
			currentPage = dataList.getCurrentPage();
			pageCount = dataList.getPageCount();
			if (null != jltsList) {
				jltsList.clear();
			}
			jltsList.addAll(dataList.getJianchaList());
			jl_xmsk_listview.setAdapter(jltsAdapter);
			jltsAdapter.notifyDataSetChanged();
			jl_xmsk_listview
					.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
						@Override
						public Object refreshing() {
							Map<String, String> params = new HashMap<String, String>();
							params.put("pageSize", "10");
							params.put("symbol", "1");
							params.put("currentPage", "1");
							String result = HttpHelper.getInstance().doPost(
									"/tousuAllQry", params);
							if ("login".equals(result)) {
								Looper.prepare();
								LoginHandler loginHandler = new LoginHandler();
								LoginHandler.activity = ProjectMainActivity.this;
								loginHandler.obtainMessage().sendToTarget();
								Looper.loop();
							}
							return result;
						}

						@Override
						public void refreshed(Object object) {
							String result = (String) object;
							JsonDataParser<ZYBBList> parser = new JsonDataParser<ZYBBList>();
							ZYBBList dataList = parser.parse(result,
									ZYBBList.class);
							if (dataList == null) {
								return;
							}
							if (!"000000".equals(dataList.getCode())) {
								DialogUtil.showDialog(ProjectMainActivity.this,
										dataList, false);
								return;
							}
							List<NewJianChaItem> fewlistList = dataList
									.getJianchaList();
							if (fewlistList != null && fewlistList.size() > 0) {
								jltsList.clear();
								currentPage = 1;
								jltsList.addAll(fewlistList);
								jltsAdapter.notifyDataSetChanged();
							}
						}

						@Override
						public void more() {
							Map<String, String> params = new HashMap<String, String>();
							params.put("symbol", "2");
							if (currentPage >= pageCount) {
								params.put("currentPage", (pageCount + 1) + "");
							} else {
								params.put("currentPage", (currentPage + 1)
										+ "");
							}
							params.put("pageSize", "10");
							new AsyncHttpHelper<ZYBBList>(
									ProjectMainActivity.this,
									XMSKTSmoreHandler, "/tousuAllQry",
									ZYBBList.class, params).doGet();
						}
					});
		}
	};

	/**
	 * Load-more counterpart for tab 3, appending to jltsList and closing the footer on both paths.
	 */
	private Handler XMSKTSmoreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			ZYBBList dataList = (ZYBBList) bundle.getSerializable("result");
			if (dataList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				jl_xmsk_listview.finishFootView();
				return;
			}
			currentPage = dataList.getCurrentPage();
			if (dataList.getJianchaList() != null && dataList.getJianchaList().size() > 0) {
				jltsList.addAll(dataList.getJianchaList());
				jltsAdapter.notifyDataSetChanged();
			}
			jl_xmsk_listview.finishFootView();
		}
	};

	/**
	 * First load for tab 4. It matches XMSKTShandler but fills jlzybbList and points pull and
	 * load-more at /baobeiAllQry.
	 */
	private Handler XMSKBBhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			ZYBBList dataList = (ZYBBList) bundle.getSerializable("result");
			if (dataList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			}
			currentPage = dataList.getCurrentPage();
			pageCount = dataList.getPageCount();
			if (null != jlzybbList) {
				jlzybbList.clear();
			}
			jlzybbList.addAll(dataList.getJianchaList());
			jl_xmsk_listview.setAdapter(jlzybbAdapter);
			jlzybbAdapter.notifyDataSetChanged();
			jl_xmsk_listview
					.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
						@Override
						public Object refreshing() {
							Map<String, String> params = new HashMap<String, String>();
							params.put("pageSize", "10");
							params.put("symbol", "1");
							params.put("currentPage", "1");
							String result = HttpHelper.getInstance().doPost(
									"/baobeiAllQry", params);
							if ("login".equals(result)) {
								Looper.prepare();
								LoginHandler loginHandler = new LoginHandler();
								LoginHandler.activity = ProjectMainActivity.this;
								loginHandler.obtainMessage().sendToTarget();
								Looper.loop();
							}
							return result;
						}

						@Override
						public void refreshed(Object object) {
							String result = (String) object;
							JsonDataParser<ZYBBList> parser = new JsonDataParser<ZYBBList>();
							ZYBBList dataList = parser.parse(result,
									ZYBBList.class);
							if (dataList == null) {
								return;
							}
							if (!"000000".equals(dataList.getCode())) {
								DialogUtil.showDialog(ProjectMainActivity.this,
										dataList, false);
								return;
							}
							List<NewJianChaItem> fewlistList = dataList
									.getJianchaList();
							if (fewlistList != null && fewlistList.size() > 0) {
								jlzybbList.clear();
								currentPage = 1;
								jlzybbList.addAll(fewlistList);
								jlzybbAdapter.notifyDataSetChanged();
							}
						}

						@Override
						public void more() {
							Map<String, String> params = new HashMap<String, String>();
							params.put("symbol", "2");
							if (currentPage >= pageCount) {
								params.put("currentPage", (pageCount + 1) + "");
							} else {
								params.put("currentPage", (currentPage + 1)
										+ "");
							}
							params.put("pageSize", "10");
							new AsyncHttpHelper<ZYBBList>(
									ProjectMainActivity.this,
									XMSKBBmoreHandler, "/baobeiAllQry",
									ZYBBList.class, params).doGet();
						}
					});
		}
	};

	/**
	 * Load-more counterpart for tab 4, appending to jlzybbList.
	 */
	private Handler XMSKBBmoreHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			ZYBBList dataList = (ZYBBList) bundle.getSerializable("result");
			if (dataList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				jl_xmsk_listview.finishFootView();
				return;
			}
			currentPage = dataList.getCurrentPage();
			if (dataList.getJianchaList() != null && dataList.getJianchaList().size() > 0) {
				jlzybbList.addAll(dataList.getJianchaList());
				jlzybbAdapter.notifyDataSetChanged();
			}
			jl_xmsk_listview.finishFootView();
		}
	};

	/**
	 * Loads tab 1's grouped list into jl_xmsk_ls. The date key is also written to the static
	 * HappyApp.OtherdateQuery, so it outlives this activity instance. With a null data list the
	 * rows are cleared but the adapter is neither set nor notified.
	 */
	private Handler XMSKTChenHuihandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NameList dataList = (NameList) bundle.getSerializable("result");
			if (dataList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			}
			HappyApp.OtherdateQuery = dataList.getDateQuery();
			dateQuery = dataList.getDateQuery();
			jl_xmsk_time.setText(dataList.getDateShow());
			if (XMSKCHList != null) {
				XMSKCHList.clear();
			}
			if (dataList.getDataList() != null) {
				XMSKCHList.addAll(dataList.getDataList());
				jl_xmsk_ls.setAdapter(XMSKCHadapter);
				XMSKCHadapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Grouped list for tab 2. No date is read because getXMSKWSJC sends none.
	 */
	private Handler XMSKTWSJChandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NameList dataList = (NameList) bundle.getSerializable("result");
			if (dataList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			}
			if (XMSKWSJCList != null) {
				XMSKWSJCList.clear();
			}
			if (dataList.getDataList() != null) {
				XMSKWSJCList.addAll(dataList.getDataList());
				jl_xmsk_ls.setAdapter(XMSKWSJCadapter);
				XMSKWSJCadapter.notifyDataSetChanged();
			}
		}
	};

	/**
	 * Grouped list for tab 4 with month stepping. The date key goes to dateQuery and to the static
	 * HappyApp.dateQuery, and rows come from getNameList rather than getDataList.
	 */
	private Handler XMSKZYBBMYhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NameList dataList = (NameList) bundle.getSerializable("result");
			if (dataList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			}
			dateQuery = dataList.getDateQuery();
			HappyApp.dateQuery = dataList.getDateQuery();
			jl_xmsk_time.setText(dataList.getDateShow());
			if (XMSKZYBBMYList != null) {
				XMSKZYBBMYList.clear();
			}
			XMSKZYBBMYList.addAll(dataList.getNameList());
			jl_xmsk_ls.setAdapter(XMSKZYBBMYadapter);
			XMSKZYBBMYadapter.notifyDataSetChanged();
		}
	};

	/**
	 * Grouped list for tab 3. Rows come from getNameList, and the date label is not updated.
	 */
	private Handler XMSKTSQUYUhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NameList dataList = (NameList) bundle.getSerializable("result");
			if (dataList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			}
			if (XMSKTSList != null) {
				XMSKTSList.clear();
			}
			XMSKTSList.addAll(dataList.getNameList());
			jl_xmsk_ls.setAdapter(XMSKTSadapter);
			XMSKTSadapter.notifyDataSetChanged();
		}
	};

	/**
	 * Handles the praise reply for every tab. doType, set before the request, chooses between the
	 * two toasts. Calling onResume then reloads the current view through btnType, so the item's
	 * praise state is fetched again.
	 */
	private Handler praiseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			Empty_ dataList = (Empty_) bundle.getSerializable("result");
			if (dataList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			}
			if (doType.equals("2")) {
				Toast.makeText(ProjectMainActivity.this, "取消成功",
						Toast.LENGTH_SHORT).show();
			} else if (doType.equals("1")) {
				Toast.makeText(ProjectMainActivity.this, "点赞成功",
						Toast.LENGTH_SHORT).show();
			}
			onResume();
		}
	};

	/**
	 * Reply to a tab-1 message sent by CsendSubmit. On success it clears the shared edit field and
	 * reloads through onResume.
	 */
	private Handler CreviewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			ReplyList dataList = (ReplyList) bundle.getSerializable("result");
			if (dataList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			}
			Toast.makeText(ProjectMainActivity.this, "留言成功", Toast.LENGTH_SHORT)
					.show();
			MessageEdit.setText("");
			onResume();
		}
	};

	/**
	 * Same as CreviewHandler, for comments sent by sendSubmit on tabs 2 to 4.
	 */
	private Handler reviewHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			ReplyList dataList = (ReplyList) bundle.getSerializable("result");
			if (dataList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			}
			Toast.makeText(ProjectMainActivity.this, "留言成功", Toast.LENGTH_SHORT)
					.show();
			MessageEdit.setText("");
			onResume();
		}
	};

	/**
	 * Reload handlers used by onResume: handler1 refills tab 4, handler2 tab 3, handler3 tab 1 and
	 * handler4 tab 2. They replace the rows and notify the adapter. Unlike the first-load
	 * handlers, they neither set the adapter nor install a refresh listener, and they leave date
	 * and paging state untouched.
	 */
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NewJianChaList dataList = (NewJianChaList) bundle
					.getSerializable("result");
			if (dataList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			}
			if (null != jlzybbList) {
				jlzybbList.clear();
			}
			if (dataList.getJianchaList() != null) {
				jlzybbList.addAll(dataList.getJianchaList());
			}
			jlzybbAdapter.notifyDataSetChanged();
		}
	};

	private Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NewJianChaList dataList = (NewJianChaList) bundle
					.getSerializable("result");
			if (dataList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			}
			if (null != jltsList) {
				jltsList.clear();
			}
			if (dataList.getJianchaList() != null) {
				jltsList.addAll(dataList.getJianchaList());
			}
			jltsAdapter.notifyDataSetChanged();
		}
	};

	private Handler handler3 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			DataList dataList = (DataList) bundle.getSerializable("result");
			if (dataList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			}
			if (null != jlchList) {
				jlchList.clear();
			}
			if (dataList.getDataList() != null) {
				jlchList.addAll(dataList.getDataList());
			}
			jlchAdapter.notifyDataSetChanged();
		}
	};

	private Handler handler4 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			NewJianChaList dataList = (NewJianChaList) bundle
					.getSerializable("result");
			if (dataList == null) {
				int errorNum = bundle.getInt("errorNum");
				String errorMsg = bundle.getString("msg");
				alarmError(errorNum, errorMsg);
				return;
			}
			if (null != jlwsjcList) {
				jlwsjcList.clear();
			}
			if (dataList.getJianchaList() != null) {
				jlwsjcList.addAll(dataList.getJianchaList());
			}
			jlwsjcAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * Reloads whatever btnType says is on screen. This runs on each resume and also when a praise
	 * or message reply calls it directly. Scope 1 views use the refresh… methods; scopes 2 and 3
	 * call the grouped get… methods with lookType still set from the last click. On first start
	 * onCreate has already sent tab 1's load, so a second request with pageSize 10 follows.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Resetting changeType keeps the reload on the current dateQuery instead of repeating the
		// last up or down step.
		changeType = 0;
		if (btnType == 1) {
			refreshCH();
		} else if (btnType == 2) {
			getXMSKCH();
		} else if (btnType == 3) {
			getXMSKCH();
		} else if (btnType == 4) {
			refreshWSJC();
		} else if (btnType == 5) {
			getXMSKWSJC();
		} else if (btnType == 6) {
			getXMSKWSJC();
		} else if (btnType == 7) {
			refreshTS();
		} else if (btnType == 8) {
			getXMSKTS();
		} else if (btnType == 9) {
			getXMSKTS();
		} else if (btnType == 10) {
			refreshZYBB();
		} else if (btnType == 11) {
			getXMSKZYBBMY();
		} else if (btnType == 12) {
			getXMSKZYBBMY();
		}
	}

	/**
	 * Setup order matters. The custom title feature must be requested before setContentView, and
	 * initUI must create the views and adapters before event attaches callbacks to them. initCH
	 * then starts tab 1.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_jl_project);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView titleText = (TextView) getWindow().findViewById(R.id.top_title);
		titleText.setText("项目综合实况");
		// sendButton is hidden but kept, because both message popups use it as the anchor for
		// showAtLocation.
		sendButton = (Button) findViewById(R.id.top_caozuo);
		sendButton.setVisibility(View.INVISIBLE);
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.wzp)
				.showImageForEmptyUri(R.drawable.wzp)
				.showImageOnFail(R.drawable.wzp).cacheInMemory(true)
				.cacheOnDisc(true).displayer(new RoundedBitmapDisplayer(0))
				.build();
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(this));
		leaveMessageView = getLayoutInflater().inflate(
				R.layout.leave_message_popup, null);
		bottomDrawable = getResources().getDrawable(R.drawable.heng);
		bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(),
				bottomDrawable.getMinimumHeight());
		bDrawable = getResources().getDrawable(R.drawable.heng_gray);
		bDrawable.setBounds(0, 0, bDrawable.getMinimumWidth(),
				bDrawable.getMinimumHeight());
		initUI();
		event();
		initCH();
	}

	/**
	 * Connects each item adapter's praise and reply buttons to network calls. Tab 1 items are
	 * keyed by department, shift and date and go through CpraiseOrCancel and
	 * CshowleaveMessagePopup. Items of tabs 2 to 4 are keyed by dataId and go through
	 * praiseOrCancel and showleaveMessagePopup, which read XMSKType from the field.
	 */
	private void event() {
		jlchAdapter.setoperJLCHClick(new JLChenHuiItemAdapter.operJLCHClick() {
			@Override
			public void zanClick(View v, DataItem item) {
				long itmeId;
				long shiftId;
				String itmeTime;
				String type;
				// An isPraise of 1 sends type "2", and any other value sends "1". doType mirrors
				// that value so praiseHandler shows the matching toast.
				if (item.getIsPraise() == 1) {
					doType = "2";
					itmeId = item.getDeptId();
					shiftId = item.getShiftId();
					itmeTime = item.getDateKaoqin();
					type = "2";
					CpraiseOrCancel(itmeId, type, shiftId, itmeTime);
				} else {
					doType = "1";
					itmeId = item.getDeptId();
					shiftId = item.getShiftId();
					itmeTime = item.getDateKaoqin();
					type = "1";
					CpraiseOrCancel(itmeId, type, shiftId, itmeTime);
				}
			}

			@Override
			public void replyClick(View v, DataItem item) {
				long itmeId = item.getDeptId();
				long shiftId = item.getShiftId();
				String itmeTime = item.getDateKaoqin();
				// Type "3" marks this as a message on the endpoint that also receives praise with
				// types 1 and 2.
				CshowleaveMessagePopup("3", itmeId, shiftId, itmeTime, null);
			}
		});
		jlwsjcAdapter
				.setOperJLWSJCClickListener(new JLWSJCAllAdapter.operJLWSJCClick() {
					@Override
					public void zanClick(View v, NewJianChaItem item) {
						if (item.getIsPraise() == 1) {
							dataId = item.getDataId();
							doType = "2";
						} else {
							dataId = item.getDataId();
							doType = "1";
						}
						praiseOrCancel(dataId, doType);
					}

					@Override
					public void replyClick(View v, NewJianChaItem item) {
						// sendSubmit reads dataId from the field when the user later presses send,
						// so it is stored before the popup opens.
						dataId = item.getDataId();
						showleaveMessagePopup(null);
					}

					@Override
					public void ysClick(View v, long id) {
					}
				});
		jltsAdapter.setOperTsClickListener(new JLTSAdapter.operTsClick() {
			@Override
			public void zanClick(View v, NewJianChaItem item) {
				if (item.getIsPraise() == 1) {
					dataId = item.getDataId();
					doType = "2";
				} else {
					dataId = item.getDataId();
					doType = "1";
				}
				praiseOrCancel(dataId, doType);
			}

			@Override
			public void replyClick(View v, NewJianChaItem item) {
				dataId = item.getDataId();
				showleaveMessagePopup(null);
			}

			@Override
			public void ysClick(View v, long id) {
			}
		});
		jlzybbAdapter
				.setoperJLBBClick(new JLZYBBAdapter.operJLBBClick() {
					@Override
					public void zanClick(View v, NewJianChaItem item) {
						if (item.getIsPraise() == 1) {
							dataId = item.getDataId();
							doType = "2";
						} else {
							dataId = item.getDataId();
							doType = "1";
						}
						praiseOrCancel(dataId, doType);
					}

					@Override
					public void replyClick(View v, NewJianChaItem item) {
						dataId = item.getDataId();
						showleaveMessagePopup(null);
					}
				});
	}

	/**
	 * Back button in the custom title, which closes this activity.
	 */
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	/**
	 * All-records request for tab 1. No currentPage is sent; the page shown comes from the reply's
	 * currentPage. changeType steps the date from dateQuery.
	 */
	private void getXMSKCHAlL() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", "10");
		params.put("dateQuery", dateQuery);
		params.put("changeType", "" + changeType);
		new AsyncHttpHelper<DataList>(ProjectMainActivity.this, XMSKCHhandler,
				"/kaoqinAllQry", DataList.class, params).doGet();
	}

	/**
	 * Tab 2 counterpart of getXMSKCHAlL against /jianchaAllQry, answered in XMSKWSJChandler.
	 */
	private void getXMSKWSJCALL() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", "10");
		params.put("dateQuery", dateQuery);
		params.put("changeType", "" + changeType);
		new AsyncHttpHelper<NewJianChaList>(ProjectMainActivity.this,
				XMSKWSJChandler, "/jianchaAllQry", NewJianChaList.class, params)
				.doGet();
	}

	/**
	 * Tab 3 sends only pageSize, so no date state takes part in this request.
	 */
	private void getXMSKTSAlL() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", "10");
		new AsyncHttpHelper<ZYBBList>(ProjectMainActivity.this, XMSKTShandler,
				"/tousuAllQry", ZYBBList.class, params).doGet();
	}

	/**
	 * Tab 4 likewise sends only pageSize, answered in XMSKBBhandler.
	 */
	private void getXMSKZYBBAlL() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", "10");
		new AsyncHttpHelper<ZYBBList>(ProjectMainActivity.this, XMSKBBhandler,
				"/baobeiAllQry", ZYBBList.class, params).doGet();
	}

	/**
	 * Grouped tab-1 request, scoped by lookType and stepped by changeType from dateQuery. It is
	 * answered in XMSKTChenHuihandler.
	 */
	private void getXMSKCH() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("dateQuery", "" + dateQuery);
		params.put("changeType", "" + changeType);
		params.put("lookType", "" + lookType);
		new AsyncHttpHelper<NameList>(ProjectMainActivity.this,
				XMSKTChenHuihandler, "/kaoqinJingliOtherQuyu", NameList.class,
				params).doGet();
	}

	/**
	 * Grouped tab-2 request. Only lookType is sent, so this view has no date stepping.
	 */
	private void getXMSKWSJC() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("lookType", "" + lookType);
		new AsyncHttpHelper<NameList>(ProjectMainActivity.this,
				XMSKTWSJChandler, "/jianchaQuyu", NameList.class, params)
				.doGet();
	}

	/**
	 * Grouped tab-4 request with month stepping from dateQuery, answered in XMSKZYBBMYhandler.
	 */
	private void getXMSKZYBBMY() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("dateQuery", "" + dateQuery);
		params.put("changeType", "" + changeType);
		params.put("lookType", "" + lookType);
		new AsyncHttpHelper<NameList>(ProjectMainActivity.this,
				XMSKZYBBMYhandler, "/baobeiQuyuList", NameList.class, params)
				.doGet();
	}

	/**
	 * Grouped tab-3 request with dateQuery and lookType but no changeType. It always queries the
	 * stored date, and the up and down buttons have no branch for tab 3.
	 */
	private void getXMSKTS() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("dateQuery", "" + dateQuery);
		params.put("lookType", "" + lookType);
		new AsyncHttpHelper<NameList>(ProjectMainActivity.this,
				XMSKTSQUYUhandler, "/tousuQuyuList", NameList.class, params)
				.doGet();
	}

	/**
	 * Binds the views and creates each list with its adapter once. Handlers later only clear and
	 * refill these lists, so replacing a list object elsewhere would detach it from its adapter.
	 */
	private void initUI() {
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		jl_xmsk_btn_ch = (TextView) findViewById(R.id.jl_xmsk_btn_ch);
		jl_xmsk_btn_ch.setOnClickListener(this);
		jl_xmsk_btn_wsjc = (TextView) findViewById(R.id.jl_xmsk_btn_wsjc);
		jl_xmsk_btn_wsjc.setOnClickListener(this);
		jl_xmsk_btn_ts = (TextView) findViewById(R.id.jl_xmsk_btn_ts);
		jl_xmsk_btn_ts.setOnClickListener(this);
		jl_xmsk_btn_zybb = (TextView) findViewById(R.id.jl_xmsk_btn_zybb);
		jl_xmsk_btn_zybb.setOnClickListener(this);
		jl_xmsk_btn_all = (TextView) findViewById(R.id.jl_xmsk_btn_all);
		jl_xmsk_btn_all.setOnClickListener(this);
		jl_xmsk_btn_my_quyu = (TextView) findViewById(R.id.jl_xmsk_btn_my_quyu);
		jl_xmsk_btn_my_quyu.setOnClickListener(this);
		jl_xmsk_btn_other_quyu = (TextView) findViewById(R.id.jl_xmsk_btn_other_quyu);
		jl_xmsk_btn_other_quyu.setOnClickListener(this);
		jl_xmsk_ly_date = (LinearLayout) findViewById(R.id.jl_xmsk_ly_date);
		jl_xmsk_up = (TextView) findViewById(R.id.jl_xmsk_up);
		jl_xmsk_up.setOnClickListener(this);
		jl_xmsk_time = (TextView) findViewById(R.id.jl_xmsk_time);
		jl_xmsk_down = (TextView) findViewById(R.id.jl_xmsk_down);
		jl_xmsk_down.setOnClickListener(this);
		jl_xmsk_listview = (RefreshListView) findViewById(R.id.jl_xmsk_listview);
		jl_xmsk_ls = (ListView) findViewById(R.id.jl_xmsk_ls);
		jlchList = new ArrayList<DataItem>();
		jlchAdapter = new JLChenHuiItemAdapter(this, jlchList);
		XMSKCHList = new ArrayList<NameItem>();
		XMSKCHadapter = new JLCHMainAdapter(this, XMSKCHList);
		jlwsjcList = new ArrayList<NewJianChaItem>();
		jlwsjcAdapter = new JLWSJCAllAdapter(this, jlwsjcList);
		XMSKWSJCList = new ArrayList<NameItem>();
		XMSKWSJCadapter = new JLWSJCMainAdapter(this, XMSKWSJCList);
		jltsList = new ArrayList<NewJianChaItem>();
		jltsAdapter = new JLTSAdapter(this, jltsList);
		XMSKTSList = new ArrayList<NameItem>();
		XMSKTSadapter = new JLTSMainAdapter(this, XMSKTSList);
		jlzybbList = new ArrayList<NewJianChaItem>();
		jlzybbAdapter = new JLZYBBAdapter(this, jlzybbList);
		XMSKZYBBMYList = new ArrayList<NameItem>();
		XMSKZYBBMYadapter = new JLZYBBMainAdapter(this, XMSKZYBBMYList);
	}

	@Override
	public void onClick(View v) {
		// Tab buttons pick XMSKType, scope buttons pick lookType and the btnType code, and the up
		// and down buttons re-run the current view's request with changeType -1 or 1.
		switch (v.getId()) {
		case R.id.jl_xmsk_btn_ch:
			initCH();
			break;
		case R.id.jl_xmsk_btn_wsjc:
			XMSKType = 2;
			btnType = 4;
			// Each tab case moves bDrawable to its own button, highlights the all button and shows
			// the RefreshListView. Switching tabs therefore always starts in the all scope.
			jl_xmsk_btn_ch.setCompoundDrawables(null, null, null, bottomDrawable);
			jl_xmsk_btn_wsjc.setCompoundDrawables(null, null, null, bDrawable);
			jl_xmsk_btn_ts.setCompoundDrawables(null, null, null, bottomDrawable);
			jl_xmsk_btn_zybb.setCompoundDrawables(null, null, null, bottomDrawable);
			jl_xmsk_btn_all.setTextColor(getResources().getColor(R.color.cheng));
			jl_xmsk_btn_my_quyu.setTextColor(getResources().getColor(R.color.black1));
			jl_xmsk_btn_other_quyu.setTextColor(getResources().getColor(R.color.black1));
			jl_xmsk_ly_date.setVisibility(View.VISIBLE);
			jl_xmsk_listview.setVisibility(View.VISIBLE);
			jl_xmsk_ls.setVisibility(View.GONE);
			// Tabs 1 and 2 step by day. Tab 4's grouped views relabel these buttons for month
			// steps, so each branch that shows the bar sets the labels again.
			jl_xmsk_up.setText("上一日");
			jl_xmsk_down.setText("下一日");
			changeType = 0;
			// Clearing dateQuery drops the previous tab's date, so the new tab does not start from
			// it.
			dateQuery = "";
			getXMSKWSJCALL();
			break;
		case R.id.jl_xmsk_btn_ts:
			XMSKType = 3;
			btnType = 7;
			jl_xmsk_btn_ch.setCompoundDrawables(null, null, null, bottomDrawable);
			jl_xmsk_btn_wsjc.setCompoundDrawables(null, null, null, bottomDrawable);
			jl_xmsk_btn_ts.setCompoundDrawables(null, null, null, bDrawable);
			jl_xmsk_btn_zybb.setCompoundDrawables(null, null, null, bottomDrawable);
			jl_xmsk_btn_all.setTextColor(getResources().getColor(R.color.cheng));
			jl_xmsk_btn_my_quyu.setTextColor(getResources().getColor(R.color.black1));
			jl_xmsk_btn_other_quyu.setTextColor(getResources().getColor(R.color.black1));
			// Tab 3's all view has no date bar, and its request carries no date.
			jl_xmsk_ly_date.setVisibility(View.GONE);
			jl_xmsk_listview.setVisibility(View.VISIBLE);
			jl_xmsk_ls.setVisibility(View.GONE);
			getXMSKTSAlL();
			break;
		case R.id.jl_xmsk_btn_zybb:
			XMSKType = 4;
			btnType = 10;
			jl_xmsk_btn_ch.setCompoundDrawables(null, null, null, bottomDrawable);
			jl_xmsk_btn_wsjc.setCompoundDrawables(null, null, null, bottomDrawable);
			jl_xmsk_btn_ts.setCompoundDrawables(null, null, null, bottomDrawable);
			jl_xmsk_btn_zybb.setCompoundDrawables(null, null, null, bDrawable);
			jl_xmsk_btn_all.setTextColor(getResources().getColor(R.color.cheng));
			jl_xmsk_btn_my_quyu.setTextColor(getResources().getColor(R.color.black1));
			jl_xmsk_btn_other_quyu.setTextColor(getResources().getColor(R.color.black1));
			jl_xmsk_ly_date.setVisibility(View.GONE);
			jl_xmsk_listview.setVisibility(View.VISIBLE);
			jl_xmsk_ls.setVisibility(View.GONE);
			getXMSKZYBBAlL();
			break;
		case R.id.jl_xmsk_btn_all:
			jl_xmsk_btn_all.setTextColor(getResources().getColor(R.color.cheng));
			jl_xmsk_btn_my_quyu.setTextColor(getResources().getColor(R.color.black1));
			jl_xmsk_btn_other_quyu.setTextColor(getResources().getColor(R.color.black1));
			jl_xmsk_listview.setVisibility(View.VISIBLE);
			jl_xmsk_ls.setVisibility(View.GONE);
			// Re-issues the current tab's all-records load. btnType becomes 1, 4, 7 or 10, and
			// tabs 1 and 2 restart from an empty date.
			if (XMSKType == 1) {
				btnType = 1;
				jl_xmsk_ly_date.setVisibility(View.VISIBLE);
				jl_xmsk_up.setText("上一日");
				jl_xmsk_down.setText("下一日");
				changeType = 0;
				dateQuery = "";
				getXMSKCHAlL();
			} else if (XMSKType == 2) {
				btnType = 4;
				jl_xmsk_ly_date.setVisibility(View.VISIBLE);
				jl_xmsk_up.setText("上一日");
				jl_xmsk_down.setText("下一日");
				changeType = 0;
				dateQuery = "";
				getXMSKWSJCALL();
			} else if (XMSKType == 3) {
				btnType = 7;
				jl_xmsk_ly_date.setVisibility(View.GONE);
				getXMSKTSAlL();
			} else if (XMSKType == 4) {
				btnType = 10;
				jl_xmsk_ly_date.setVisibility(View.GONE);
				getXMSKZYBBAlL();
			}
			break;
		case R.id.jl_xmsk_btn_my_quyu:
			jl_xmsk_btn_all.setTextColor(getResources().getColor(R.color.black1));
			jl_xmsk_btn_my_quyu.setTextColor(getResources().getColor(R.color.cheng));
			jl_xmsk_btn_other_quyu.setTextColor(getResources().getColor(R.color.black1));
			// Own-area scope: lookType 1, and the grouped ListView replaces the paged list.
			jl_xmsk_listview.setVisibility(View.GONE);
			jl_xmsk_ls.setVisibility(View.VISIBLE);
			if (XMSKType == 1) {
				btnType = 2;
				jl_xmsk_ly_date.setVisibility(View.VISIBLE);
				jl_xmsk_up.setText("上一日");
				jl_xmsk_down.setText("下一日");
				changeType = 0;
				lookType = 1;
				dateQuery = "";
				getXMSKCH();
			} else if (XMSKType == 2) {
				btnType = 5;
				// Tab 2's grouped request sends no date, so the bar is hidden and dateQuery is
				// left as it was.
				jl_xmsk_ly_date.setVisibility(View.GONE);
				lookType = 1;
				getXMSKWSJC();
			} else if (XMSKType == 3) {
				btnType = 8;
				jl_xmsk_ly_date.setVisibility(View.GONE);
				lookType = 1;
				dateQuery = "";
				getXMSKTS();
			} else if (XMSKType == 4) {
				btnType = 11;
				jl_xmsk_ly_date.setVisibility(View.VISIBLE);
				jl_xmsk_up.setText("上一月");
				jl_xmsk_down.setText("下一月");
				changeType = 0;
				lookType = 1;
				dateQuery = "";
				getXMSKZYBBMY();
			}
			break;
		case R.id.jl_xmsk_btn_other_quyu:
			jl_xmsk_btn_all.setTextColor(getResources().getColor(R.color.black1));
			jl_xmsk_btn_my_quyu.setTextColor(getResources().getColor(R.color.black1));
			jl_xmsk_btn_other_quyu.setTextColor(getResources().getColor(R.color.cheng));
			// Shown first, then hidden again for tabs 2 and 3 in their branches below.
			jl_xmsk_ly_date.setVisibility(View.VISIBLE);
			jl_xmsk_listview.setVisibility(View.GONE);
			jl_xmsk_ls.setVisibility(View.VISIBLE);
			if (XMSKType == 1) {
				btnType = 3;
				jl_xmsk_ly_date.setVisibility(View.VISIBLE);
				jl_xmsk_up.setText("上一日");
				jl_xmsk_down.setText("下一日");
				changeType = 0;
				lookType = 2;
				dateQuery = "";
				getXMSKCH();
			} else if (XMSKType == 2) {
				btnType = 6;
				jl_xmsk_ly_date.setVisibility(View.GONE);
				lookType = 2;
				getXMSKWSJC();
			} else if (XMSKType == 3) {
				btnType = 9;
				jl_xmsk_ly_date.setVisibility(View.GONE);
				lookType = 2;
				dateQuery = "";
				getXMSKTS();
			} else if (XMSKType == 4) {
				btnType = 12;
				jl_xmsk_ly_date.setVisibility(View.VISIBLE);
				jl_xmsk_up.setText("上一月");
				jl_xmsk_down.setText("下一月");
				changeType = 0;
				lookType = 2;
				dateQuery = "";
				getXMSKZYBBMY();
			}
			break;
		case R.id.jl_xmsk_up:
			// Steps back one day or month from dateQuery. The handler stores the date the server
			// returns, so repeated clicks walk further back. Tab 3 has no branch here, and its
			// date bar is hidden.
			changeType = -1;
			if (XMSKType == 1) {
				if (btnType == 1) {
					getXMSKCHAlL();
				} else if (btnType == 2) {
					getXMSKCH();
				} else if (btnType == 3) {
					getXMSKCH();
				}
			} else if (XMSKType == 2) {
				getXMSKWSJCALL();
			} else if (XMSKType == 4) {
				if (btnType == 11) {
					getXMSKZYBBMY();
				} else if (btnType == 12) {
					getXMSKZYBBMY();
				}
			}
			break;
		case R.id.jl_xmsk_down:
			// Steps forward with changeType 1, following the same branches as the up case.
			changeType = 1;
			if (XMSKType == 1) {
				if (btnType == 1) {
					getXMSKCHAlL();
				} else if (btnType == 2) {
					getXMSKCH();
				} else if (btnType == 3) {
					getXMSKCH();
				}
			} else if (XMSKType == 2) {
				getXMSKWSJCALL();
			} else if (XMSKType == 4) {
				if (btnType == 11) {
					getXMSKZYBBMY();
				} else if (btnType == 12) {
					getXMSKZYBBMY();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Selects tab 1 in the all scope and loads it with an empty date. It is called from onCreate
	 * and from the tab-1 button.
	 */
	private void initCH() {
		XMSKType = 1;
		btnType = 1;
		jl_xmsk_btn_ch.setCompoundDrawables(null, null, null, bDrawable);
		jl_xmsk_btn_wsjc.setCompoundDrawables(null, null, null, bottomDrawable);
		jl_xmsk_btn_ts.setCompoundDrawables(null, null, null, bottomDrawable);
		jl_xmsk_btn_zybb.setCompoundDrawables(null, null, null, bottomDrawable);
		jl_xmsk_btn_all.setTextColor(getResources().getColor(R.color.cheng));
		jl_xmsk_btn_my_quyu.setTextColor(getResources().getColor(R.color.black1));
		jl_xmsk_btn_other_quyu.setTextColor(getResources().getColor(R.color.black1));
		jl_xmsk_ly_date.setVisibility(View.VISIBLE);
		jl_xmsk_listview.setVisibility(View.VISIBLE);
		jl_xmsk_ls.setVisibility(View.GONE);
		jl_xmsk_up.setText("上一日");
		// Unlike other tab switches, the label is cleared here and refilled by XMSKCHhandler when
		// the reply arrives.
		jl_xmsk_time.setText("");
		jl_xmsk_down.setText("下一日");
		changeType = 0;
		dateQuery = "";
		getXMSKCHAlL();
	}

	/**
	 * Sends a tab-1 praise with type "1" or a cancel with type "2" for the item's department,
	 * shift and attendance date. The reply is answered in praiseHandler. Unlike praiseOrCancel, it
	 * has no fast double-click check.
	 */
	private void CpraiseOrCancel(long id, String type, long shiftId,
			String dateKaoqin) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "" + type);
		params.put("deptId", "" + id);
		params.put("shiftId", "" + shiftId);
		params.put("dateQuery", "" + dateKaoqin);
		new AsyncHttpHelper<Empty_>(ProjectMainActivity.this, praiseHandler,
				"/kaoqinXiangguanAdd", Empty_.class, params).doGet();
	}

	/**
	 * Maps XMSKType to the server's type: tab 2 is 1, tab 3 is 2, tab 4 is 3 and anything else is
	 * 0. When Util.isFastDoubleClick reports true the call is dropped, and doType keeps the value
	 * the caller already set.
	 */
	public void praiseOrCancel(long dataId, String doType) {
		int type = 0;
		if (XMSKType == 2) {
			type = 1;
		} else if (XMSKType == 3) {
			type = 2;
		} else if (XMSKType == 4) {
			type = 3;
		}
		if (Util.isFastDoubleClick()) {
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("dataId", "" + dataId);
		params.put("doType", "" + doType);
		params.put("type", "" + type);
		new AsyncHttpHelper<Empty_>(ProjectMainActivity.this, praiseHandler,
				"/praiseAdd", Empty_.class, params).doGet();
	}

	/**
	 * Opens the message popup for a tab-1 item. The send listener captures type, id, shiftId and
	 * dateQuery, so dateQuery here is the item's attendance date, not the field. An empty message
	 * shows a dialog and keeps the popup open; otherwise the popup closes before the request.
	 */
	private void CshowleaveMessagePopup(final String type, final long id,
			final long shiftId, final String dateQuery, String content) {
		MessageEdit = (EditText) leaveMessageView
				.findViewById(R.id.contentEdit);
		MessageEdit.setText(content);
		MessageEdit.requestFocus();
		MessageEdit.setSelection(MessageEdit.getText().length());
		InputMethodManager imm = (InputMethodManager) MessageEdit.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the keyboard's current state rather than forcing it open; here it
		// is called right after the field takes focus.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		Button takePhotoBtn = (Button) leaveMessageView
				.findViewById(R.id.sendBtn);
		takePhotoBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String message = MessageEdit.getText().toString();
				if (message == null || message.length() == 0) {
					selfOnlyDialog = new SelfOnlyDialog(
							ProjectMainActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("留言内容不能为空");
					selfOnlyDialog.setYesOnclickListener("确定",
							new SelfOnlyDialog.onYesOnlyOnclickListener() {
								@Override
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
								}
							});
					selfOnlyDialog.show();
				} else {
					leaveMessagePopup.dismiss();
					CsendSubmit(message, type, id, shiftId, dateQuery);
				}
			}
		});
		// A new PopupWindow is made on each call. The field keeps only the latest one, which the
		// send listener dismisses.
		leaveMessagePopup = new PopupWindow(leaveMessageView,
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// Focusable lets the edit field take keyboard input, and ADJUST_RESIZE keeps the popup
		// above the keyboard.
		leaveMessagePopup.setFocusable(true);
		leaveMessagePopup.setBackgroundDrawable(new BitmapDrawable());
		leaveMessagePopup
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		leaveMessagePopup.showAtLocation(sendButton, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Same popup for tabs 2 to 4. Its send button calls sendSubmit, which reads dataId and
	 * XMSKType from the fields at send time.
	 */
	public void showleaveMessagePopup(String content) {
		MessageEdit = (EditText) leaveMessageView
				.findViewById(R.id.contentEdit);
		MessageEdit.setText(content);
		MessageEdit.requestFocus();
		MessageEdit.setSelection(MessageEdit.getText().length());
		InputMethodManager imm = (InputMethodManager) MessageEdit.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		Button takePhotoBtn = (Button) leaveMessageView
				.findViewById(R.id.sendBtn);
		takePhotoBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String message = MessageEdit.getText().toString();
				if (message == null || message.length() == 0) {
					selfOnlyDialog = new SelfOnlyDialog(
							ProjectMainActivity.this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("留言内容不能为空");
					selfOnlyDialog.setYesOnclickListener("确定",
							new SelfOnlyDialog.onYesOnlyOnclickListener() {
								@Override
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
								}
							});
					selfOnlyDialog.show();
				} else {
					leaveMessagePopup.dismiss();
					sendSubmit(message);
				}
			}
		});
		leaveMessagePopup = new PopupWindow(leaveMessageView,
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		leaveMessagePopup.setFocusable(true);
		leaveMessagePopup.setBackgroundDrawable(new BitmapDrawable());
		leaveMessagePopup
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		leaveMessagePopup.showAtLocation(sendButton, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Posts a comment for the record in dataId, using the same tab-to-type mapping as
	 * praiseOrCancel. A fast double click drops it after the popup has already closed, and the
	 * text stays in the edit field.
	 */
	private void sendSubmit(String message) {
		int type = 0;
		if (XMSKType == 2) {
			type = 1;
		} else if (XMSKType == 3) {
			type = 2;
		} else if (XMSKType == 4) {
			type = 3;
		}
		if (Util.isFastDoubleClick()) {
			return;
		}
		// Toggles the keyboard a second time, matching the toggle made when the popup opened.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		Map<String, String> params = new HashMap<String, String>();
		params.put("dataId", "" + dataId);
		params.put("content", message);
		params.put("type", "" + type);
		new AsyncHttpHelper<ReplyList>(ProjectMainActivity.this,
				reviewHandler, "/commentAdd", ReplyList.class, params).doGet();
	}

	/**
	 * Tab-1 message request on /kaoqinXiangguanAdd, carrying the caller's type "3" plus
	 * department, shift and attendance date. It is answered in CreviewHandler.
	 */
	private void CsendSubmit(String message, String type, long id,
			long shiftId, String dateKaoqin) {
		if (Util.isFastDoubleClick()) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", "" + type);
		params.put("deptId", "" + id);
		params.put("shiftId", "" + shiftId);
		params.put("dateQuery", "" + dateKaoqin);
		params.put("content", message);
		new AsyncHttpHelper<ReplyList>(ProjectMainActivity.this,
				CreviewHandler, "/kaoqinXiangguanAdd", ReplyList.class, params)
				.doGet();
	}

	/**
	 * Reloads tab 1's all list in one request sized to the pages seen so far. With currentPage 3
	 * it asks for pageSize 30, so rows added by load-more survive the reload. changeType is fixed
	 * at 0 to stay on dateQuery.
	 */
	private void refreshCH() {
		int pageSize = currentPage * 10;
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", "" + pageSize);
		params.put("dateQuery", dateQuery);
		params.put("changeType", "0");
		new AsyncHttpHelper<DataList>(ProjectMainActivity.this, handler3,
				"/kaoqinAllQry", DataList.class, params).doGet();
	}

	/**
	 * Tab 2 reload sized the same way, answered in handler4.
	 */
	private void refreshWSJC() {
		int pageSize = currentPage * 10;
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", "" + pageSize);
		params.put("dateQuery", dateQuery);
		params.put("changeType", "0");
		new AsyncHttpHelper<NewJianChaList>(ProjectMainActivity.this, handler4,
				"/jianchaAllQry", NewJianChaList.class, params).doGet();
	}

	/**
	 * Tab 3 reload by page size only. The reply is parsed as NewJianChaList for handler2.
	 */
	private void refreshTS() {
		int pageSize = currentPage * 10;
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", "" + pageSize);
		new AsyncHttpHelper<NewJianChaList>(ProjectMainActivity.this, handler2,
				"/tousuAllQry", NewJianChaList.class, params).doGet();
	}

	/**
	 * Tab 4 reload by page size only, answered in handler1.
	 */
	private void refreshZYBB() {
		int pageSize = currentPage * 10;
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> params = new HashMap<String, String>();
		params.put("pageSize", "" + pageSize);
		new AsyncHttpHelper<NewJianChaList>(ProjectMainActivity.this, handler1,
				"/baobeiAllQry", NewJianChaList.class, params).doGet();
	}

	/**
	 * Shows request errors from every handler. errorNum 3 shows errorMsg with a single confirm
	 * button. errorNum 4 shows it and opens LoginActivity on confirm. Any other value shows
	 * nothing.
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
							Intent intent = new Intent(ProjectMainActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
}
