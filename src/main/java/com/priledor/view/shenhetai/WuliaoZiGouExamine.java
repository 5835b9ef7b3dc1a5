/*
 * Shows the self-purchased material approvals as a list with two tabs, pending and reviewed, and
 * lets the user search it, page through it and mark everything as read. getData builds a query
 * from the status field and the keyword box and sends it through AsyncHttpHelper, whose reply
 * reaches handler on the UI thread; handler fills the shared wuliaoList and the tab counters, then
 * installs the click, refresh and load-more listeners. Pull-to-refresh fetches page 1 itself,
 * while load-more replies go to moreHandler, which appends. The first load comes from onResume,
 * not onCreate, so returning from the details screen reloads the list.
 */
package com.priledor.view.shenhetai;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.rentarex.util.YiduDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WuliaoZiGouExamine extends Activity {

	private Drawable bottomDrawable;// 选中后的底部横线图标
	private Drawable bDrawable;// 未选中的底部横线图标

	private RadioButton backButton;// 返回按钮
	RefreshListView listView = null;
	private TextView count1, count2;
	private ImageView del;
	private EditText ed_keyword;
	/** 1表示未审核，2表示已审核 */
	private int status = 1;
	private int IsAllowExamine = 0;
	private WuliaoZGContentListAdapter adapter;// 列表适配器
	private List<WuliaoItem> wuliaoList;// 自购列表数据
	private LinearLayout ly_nodata;
	private ImageView btn_yidu;
	private TextView ly1, ly2, tv_nodata;
	private int type = 1, currentPage = 1;// 1:未审核，2：已审核

	private Button btn;
	private LinearLayout loadImgLinear;
	private SelfOnlyDialog selfOnlyDialog;

	private int pageCount;
	private ImageView img_search;
	private int isSearch = 0;// 1表示按关键字搜索，0：全部数据

	// 设置已读
	private Handler Dhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			Empty_ result = (Empty_) data.getSerializable("result");
			// A null result means the request failed, and the bundle then carries an error number
			// and message for alarmError.
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String error = data.getString("msg");
				alarmError(errorNum, error);
			} else {
				Toast.makeText(WuliaoZiGouExamine.this, "操作成功！", Toast.LENGTH_SHORT)
						.show();
				getData();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}

	@SuppressWarnings({ "deprecation", "unused" })
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.shenhe_wuliao);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);

		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView titletext = (TextView) getWindow().findViewById(
				R.id.top_title);
		titletext.setText("物料自购审核");

		// 为已选底部横线图标指定大小

		bottomDrawable = getResources().getDrawable(R.drawable.heng);
		bottomDrawable.setBounds(0, 0, bottomDrawable.getMinimumWidth(),
				bottomDrawable.getMinimumHeight());

		bDrawable = getResources().getDrawable(R.drawable.heng_gray);
		bDrawable.setBounds(0, 0, bDrawable.getMinimumWidth(),
				bDrawable.getMinimumHeight());

		ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
		tv_nodata = (TextView) findViewById(R.id.activity_nodata_tv);

		listView = (RefreshListView) findViewById(R.id.list);
		listView = (RefreshListView) findViewById(R.id.list);
		ly1 = (TextView) findViewById(R.id.ly1);
		ly2 = (TextView) findViewById(R.id.ly2);
		count1 = (TextView) findViewById(R.id.count1);
		count2 = (TextView) findViewById(R.id.count2);
		btn_yidu = (ImageView) findViewById(R.id.btn_yidu);
		// 初始化列表项目的适配器
		wuliaoList = new ArrayList<WuliaoItem>();
		adapter = new WuliaoZGContentListAdapter(this, wuliaoList);

		ly1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ly1.setTextColor(getResources().getColor(R.color.biaotilan));
				ly2.setTextColor(getResources().getColor(R.color.black1));
				ly1.setCompoundDrawables(null, null, null, bottomDrawable);
				ly2.setCompoundDrawables(null, null, null, bDrawable);
				btn_yidu.setVisibility(View.GONE);
				// Switching tabs resets any search through hint(), which also reloads the list for
				// the new status.
				type = 1;
				status = 1;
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
				// The mark-all-read button is only offered on the reviewed tab.
				btn_yidu.setVisibility(View.VISIBLE);
				type = 2;
				status = 2;
				hint();
			}
		});

		ed_keyword = (EditText) getWindow().findViewById(R.id.ed_keyword);
		// The box starts unfocusable so the first tap only triggers the click listener below,
		// which switches it into search mode before the keyboard can appear.
		ed_keyword.setCursorVisible(false);
		ed_keyword.setFocusable(false);
		ed_keyword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ed_keyword.setGravity(android.view.Gravity.LEFT);
				img_search.setVisibility(View.VISIBLE);
				del.setVisibility(View.VISIBLE);
				btn.setVisibility(View.VISIBLE);
				ed_keyword.setHint("输入单号或项目名称");
				ed_keyword.setFocusable(true);
				ed_keyword.setFocusableInTouchMode(true);
				ed_keyword.setCursorVisible(true);// 设置输入框中的光标可见
			}
		});

		img_search = (ImageView) findViewById(R.id.img_search);
		del = (ImageView) findViewById(R.id.del);
		btn = (Button) findViewById(R.id.btn);
		// Cancel leaves search mode: empties the box, restores the centred hint, hides the search
		// controls and keyboard, and reloads the full list.
		btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ed_keyword.setText("");
				ed_keyword.setHint("搜索");
				ed_keyword.setCursorVisible(false);// 取消输入框中的光标
				isSearch = 0;
				ed_keyword.setGravity(android.view.Gravity.CENTER);
				img_search.setVisibility(View.GONE);
				del.setVisibility(View.GONE);
				btn.setVisibility(View.GONE);
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
				getData();
			}
		});

		del.setOnClickListener(new View.OnClickListener() {// 删除文字
					@Override
					public void onClick(View v) {
						ed_keyword.setText("");
						// Clearing the text keeps isSearch at 1, so the reload sends no keyword,
						// but an empty reply still shows the no-results text rather than the
						// no-records text.
						isSearch = 1;
						ed_keyword.setHint("输入单号或项目名称");
						getData();
					}
				});
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		// 监听软键盘的提交，回车等
		ed_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the keyboard's search action runs a query; returning false lets the system
				// carry on with its default handling of the key.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					isSearch = 1;
					getData();
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					// 得到InputMethodManager的实例
					imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
				}
				return false;
			}
		});

		btn_yidu.setOnClickListener(new View.OnClickListener() {// 全部标为已读
					@Override
					public void onClick(View v) {
						final YiduDialog yiduDialog = new YiduDialog(
								WuliaoZiGouExamine.this);
						yiduDialog.setMessage("将审核页所有消息标为已读？");
						// The dialog's "no" slot carries the confirm label, so onNoClick is what
						// sends the request, with fixed doType and type values; Dhandler handles
						// the reply.
						yiduDialog.setNoOnclickListener("标为已读",
								new YiduDialog.onNoOnclickListener() {
									@Override
									public void onNoClick() {
										loadImgLinear
												.setVisibility(View.VISIBLE);

										Map<String, String> params = new HashMap<String, String>();
										// 已读
										params.put("doType", "2");
										params.put("type", "6");
										AsyncHttpHelper<Empty_> helper = new AsyncHttpHelper<Empty_>(
												WuliaoZiGouExamine.this,
												Dhandler, "/examineMarkRead",
												Empty_.class, params);
										helper.doGet();
										yiduDialog.dismiss();
									}
								});
						yiduDialog
								.setYesOnclickListener(
										"取消",
										new YiduDialog.onYesOnclickListener() {
											@Override
											public void onYesClick() {
												yiduDialog.dismiss();
											}
										});
						yiduDialog.show();
					}
				});
	}

	@SuppressWarnings("deprecation")
	private void hint() {

		ed_keyword.setFocusable(false);
		ed_keyword.setText("");
		ed_keyword.setHint("搜索");
		ed_keyword.setCursorVisible(false);
		isSearch = 0;
		ed_keyword.setGravity(android.view.Gravity.CENTER);
		img_search.setVisibility(View.GONE);
		del.setVisibility(View.GONE);
		btn.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
		getData();
	}

	/**
	 * 初始化数据
	 */
	private void getData() {
		// The loading overlay stays visible until handler hides it, whether the reply succeeds or
		// fails.
		loadImgLinear.setVisibility(View.VISIBLE);

		Map<String, String> params = new HashMap<String, String>();
		// No currentPage is sent; handler takes the page number from the reply, and load-more
		// builds on it.
		params.put("pageSize", String.valueOf(20));// 每页多少条数据
		params.put("asc", "0");
		params.put("status", "" + status);
		// The keyword is sent only when the box holds text, so an empty box returns all rows for
		// the current status.
		if (ed_keyword.length() > 0) {
			params.put("keyword", ed_keyword.getText() + "");
		}

		AsyncHttpHelper<WuliaoList> helper = new AsyncHttpHelper<WuliaoList>(
				this, handler, "/zigouExamineListQry", WuliaoList.class, params);
		helper.doGet();

	}

	/**
	 * 主界面的消息处理器，UI线程
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Runs on the main looper, so touching views here is allowed.
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			WuliaoList result = (WuliaoList) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String error = data.getString("msg");
				alarmError(errorNum, error);
			} else {
				currentPage = result.getCurrentPage();// 当前页
				pageCount = result.getPageCount();// 总共的页数
				// Counters are capped for display: 150 shows as "99+", 0 hides the badge, and 5
				// shows "5".
				if (result.getWeiExamineCount() > 99) {
					count1.setVisibility(View.VISIBLE);
					count1.setText("99+");
				} else if (result.getWeiExamineCount() == 0) {
					count1.setVisibility(View.GONE);
				} else {
					count1.setVisibility(View.VISIBLE);
					count1.setText(result.getWeiExamineCount() + "");
				}

				if (result.getBaoBeiCount() > 99) {
					count2.setVisibility(View.VISIBLE);
					count2.setText("99+");
				} else if (result.getBaoBeiCount() == 0) {
					count2.setVisibility(View.GONE);
				} else {
					count2.setVisibility(View.VISIBLE);
					count2.setText(result.getBaoBeiCount() + "");
				}

				// With no rows, the list is hidden and the message depends on isSearch, telling an
				// empty tab apart from a search that found nothing.
				if (result.getWuliaoList() == null
						|| result.getWuliaoList().isEmpty()) {
					listView.setVisibility(View.GONE);
					ly_nodata.setVisibility(View.VISIBLE);
					if (isSearch == 0) {
						tv_nodata.setText("暂无记录");
					} else {
						tv_nodata.setText("查询无数据");
					}
				} else {
					listView.setVisibility(View.VISIBLE);
					ly_nodata.setVisibility(View.GONE);
					if (wuliaoList != null) {
						wuliaoList.clear();
					}
					// The list is cleared and refilled in place, so the adapter, which holds this
					// same list object, sees the new rows after notifyDataSetChanged.
					wuliaoList.addAll(result.getWuliaoList());
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
				}
				// 监听列表项的点击事件
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adapterView, View view,
											int position, long id) {
						// ListView如果添加的有headerView,list获取的position和adapter获取的position
						// 不一致，所以position的取值不要用相应的数据的索引,-1为list的索引值
						if (position != 0) {
							Intent intent = new Intent();
							intent.setClass(WuliaoZiGouExamine.this,
									WuliaoZiGouExamineDetails.class);
							intent.putExtra("oddNum", wuliaoList.get(position - 1).getOdd_num());
							intent.putExtra("status", status);
							intent.putExtra("isAllowExamine", wuliaoList.get(position - 1)
									.getIsAllowExamine());
							intent.putExtra("deptName", wuliaoList
									.get(position - 1).getD_name());
							intent.putExtra("type", type);
							intent.putExtra("examineId", wuliaoList.get(position - 1).getExamineId());
							intent.putExtra("IsRead", wuliaoList.get(position - 1).getIsRead());
							startActivity(intent);
						}
					}
				});

				// 处理刷新加载事件
				listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

					@Override
					public Object refreshing() {

						Map<String, String> params = new HashMap<String, String>();
						if (ed_keyword.length() > 0) {
							params.put("keyword", "" + ed_keyword.getText());
						}
						params.put("symbol", "1");
						params.put("currentPage", "1");
						params.put("status", "" + status);

						String result = HttpHelper.getInstance().doPost(
								"/zigouExamineListQry", params);
						// 处理登录超时问题
						if ("login".equals(result)) {
							Looper.prepare();
							LoginHandler loginHandler = new LoginHandler();
							LoginHandler.activity = WuliaoZiGouExamine.this;
							loginHandler.obtainMessage().sendToTarget();
							Looper.loop();
						}
						return result;

					}

					@Override
					public void refreshed(Object obj) {

						// 返回数据
						String jsonStr = (String) obj;
						JsonDataParser<WuliaoList> jsonDataParser = new JsonDataParser<WuliaoList>();
						WuliaoList data = jsonDataParser.parse(jsonStr, WuliaoList.class);
						if (data == null) {
							return;
						}

						// "000000" is the success code; any other code is shown through
						// DialogUtil.
						if ("000000".equals(data.getCode())) {// 验证通过

							List<WuliaoItem> list = data.getWuliaoList();

							if (list.size() > 0) {
								currentPage = 1;
								wuliaoList.clear();
								wuliaoList.addAll(list);
								adapter.notifyDataSetChanged();
							}
						} else {
							DialogUtil.showDialog(WuliaoZiGouExamine.this, data, false);
						}
					}

					@Override
					public void more() {

						Map<String, String> params = new HashMap<String, String>();
						if (ed_keyword.length() > 0) {
							params.put("keyword", "" + ed_keyword.getText());
						}

						if (currentPage >= pageCount) {
							params.put("currentPage", "" + (pageCount + 1));
						} else {
							params.put("currentPage", "" + (currentPage + 1));
						}
						// Refresh sends symbol 1 and load-more sends 2.
						params.put("symbol", "2");

						params.put("pageSize", String.valueOf(20));// 每页多少条数据
						params.put("status", "" + status);

						AsyncHttpHelper<WuliaoList> helper = new AsyncHttpHelper<WuliaoList>(
								WuliaoZiGouExamine.this, moreHandler,
								"/zigouExamineListQry", WuliaoList.class, params);
						helper.doGet();

					}
				});
			}

		}
	};

	/**
	 * Appends a loaded page to wuliaoList and updates currentPage for the next load-more request.
	 */
	private Handler moreHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			Bundle data = msg.getData();
			WuliaoList result = (WuliaoList) data.getSerializable("result");
			if (result == null) {
				int errorNum = data.getInt("errorNum");
				String error = data.getString("msg");
				alarmError(errorNum, error);
				// The footer is closed on both success and failure, so the load-more spinner never
				// stays open.
				listView.finishFootView();
			} else {
				currentPage = result.getCurrentPage();// 当前页

				List<WuliaoItem> list = result.getWuliaoList();

				// 加载更多的数据
				if (list.size() > 0) {

					wuliaoList.addAll(list);
					adapter.notifyDataSetChanged();

				}
				listView.finishFootView();
			}

		}
	};

	/**
	 * 设置警示
	 */
	public void alarmError(int errorNum, String msg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(WuliaoZiGouExamine.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog
					.setYesOnclickListener(
							"确定",
							new SelfOnlyDialog.onYesOnlyOnclickListener() {
								@Override
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
								}
							});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {// 快速登陆
			selfOnlyDialog = new SelfOnlyDialog(WuliaoZiGouExamine.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog
					.setYesOnclickListener(
							"确定",
							new SelfOnlyDialog.onYesOnlyOnclickListener() {
								@Override
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
									Intent intent = new Intent(WuliaoZiGouExamine.this, LoginActivity.class);
									startActivity(intent);
								}
							});
			selfOnlyDialog.show();
		}
	}

	// 返回按钮
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			finish();
		}
	};

	/**
	 * Back finishes the activity; every key, back included, returns false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

}
