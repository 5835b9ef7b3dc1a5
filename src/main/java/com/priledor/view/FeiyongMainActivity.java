/*
 * Shows a paged list of fee reimbursement records loaded from "/feiYongListQry", with keyword
 * search, a status/type filter panel, pull-to-refresh, load-more and per-item delete. onResume
 * calls getData, whose async reply goes to handler; handler refills the status, type and item
 * lists and then attaches the click and refresh listeners to the list view again. The filter ids
 * statusId and typeId, the keyword box and currentPage/pageCount are shared by getData, the
 * refresh callbacks and moreHandler, so every request carries the current filter. Deletes go
 * through Dhandler, which reloads on success, and all three handlers send failures to alarmError.
 */
package com.priledor.view;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.control.diy.MyGridView;
import com.control.diy.RefreshListView;
import com.belrara.model.Empty_;
import com.belrara.model.FeeExamineList;
import com.belrara.model.FeeItem;
import com.belrara.model.NameItem;
import com.jieguanyi.R;
import com.priledor.view.feiyong.FeeAddActivity;
import com.priledor.view.feiyong.FeeContentAdapter;
import com.priledor.view.feiyong.FeeDetailsActivity;
import com.priledor.view.feiyong.StatusGridViewAdapter;
import com.priledor.view.feiyong.TypeGridViewAdapter;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen state lives in fields because the listeners and handlers all read and write the same
 * filter, page and list values.
 */
public class FeiyongMainActivity extends Activity {

	RefreshListView listView = null;
	private LinearLayout loadImgLinear, ly_searching, ly_btn, ly_nodata,
			ly_search_btn, ly_shx_btn;
	private SelfOnlyDialog selfOnlyDialog;
	private RadioButton backButton;
	private EditText ed_keyword;
	private Button btn;
	private ImageView del;
	/**
	 * 0 after a plain or filtered load, 1 after a keyword search or clearing the keyword; handler
	 * uses it only to pick the empty-list message.
	 */
	private int isSearch = 0;
	private TextView tv_nodata;

	/**
	 * Both are overwritten from each server reply; more() compares them to choose which page to
	 * ask for next.
	 */
	private int currentPage = 1;
	private int pageCount;

	private RelativeLayout ry_dialog;
	private MyGridView gr_status;
	private MyGridView gr_type;
	private StatusGridViewAdapter statusGridViewAdapter;
	private List<NameItem> statusList = null;
	private TypeGridViewAdapter typeGridViewAdapter;
	private List<NameItem> typeList = null;
	private FeeContentAdapter contentAdapter;
	private List<FeeItem> itemList = null;
	private TextView btn_cancel, btn_submit;
	private DecimalFormat df;

	/**
	 * Filter ids sent with every query; 0 is what the search bar resets them to, and a chip click
	 * in the filter panel changes them at once.
	 */
	private long statusId = 0;
	private long typeId = 0;
	private TextView tv_shx;

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume makes the list current again after returning from the add or
		// details screens.
		getData();
	}

	@Override
	public void onCreate(Bundle state) {

		super.onCreate(state);
		ExitApp.getInstance().addActivity(this);
		// The custom title feature has to be requested before setContentView, and setFeatureInt
		// can only set its layout after the content view exists.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_baoxiao);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);

		// 顶部布局
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		TextView topTitle = (TextView) getWindow().findViewById(R.id.top_title);
		topTitle.setText("报销");
		Button top_caozuo = (Button) getWindow().findViewById(R.id.top_caozuo);
		top_caozuo.setText("新增");
		top_caozuo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FeiyongMainActivity.this,
						FeeAddActivity.class);
				// The add screen gets type 0, while the details screen opened from a row gets type
				// 1.
				intent.putExtra("type", 0);
				startActivity(intent);
			}
		});

		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		df = new DecimalFormat("##########0.00");
		// initUI has to run before initClick, because initClick registers on contentAdapter and on
		// views that initUI looks up; reversing them would throw a NullPointerException.
		initUI();
		initClick();
	}

	private void initClick() {
		// The adapter reports a row's delete with its id; after confirmation that id goes to
		// "/feeDel" with type "1", and Dhandler handles the reply.
		contentAdapter.setoperFeeClick(new FeeContentAdapter.operFeeClick() {
			@Override
			public void DelClick(View v, final int dateId) {
				final SelfDialog selfDialog = new SelfDialog(
						FeiyongMainActivity.this);
				selfDialog.setTitle("提示");
				selfDialog.setMessage("是否确定删除?");
				selfDialog.setYesOnclickListener("确定",
						new SelfDialog.onYesOnclickListener() {
							@Override
							public void onYesClick() {
								selfDialog.dismiss();
								// Shows the loading view here; Dhandler hides it when the delete
								// reply arrives.
								loadImgLinear.setVisibility(View.VISIBLE);
								Map<String, String> map = new HashMap<String, String>();
								map.put("dataId", "" + dateId);
								map.put("type", "1");
								AsyncHttpHelper<Empty_> asyncHttpHelper = new AsyncHttpHelper<Empty_>(
										FeiyongMainActivity.this, Dhandler,
										"/feeDel", Empty_.class, map);
								asyncHttpHelper.doGet();
							}
						});
				selfDialog.setNoOnclickListener("取消",
						new SelfDialog.onNoOnclickListener() {
							@Override
							public void onNoClick() {
								selfDialog.dismiss();
							}
						});
				selfDialog.show();

			}
		});
		// Opens the keyword bar and resets both filter ids to 0, so a keyword search is not
		// combined with an earlier status or type filter.
		ly_search_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ly_btn.setVisibility(View.GONE);
				ly_searching.setVisibility(View.VISIBLE);
				ry_dialog.setVisibility(View.GONE);
				statusId = 0;
				typeId = 0;
			}
		});
		// Opening the filter panel clears the keyword, then marks only the chips whose dataId
		// equals the applied id; with statusId 3, only the status entry with dataId 3 stays
		// chosen, and a click from a panel that was never submitted is overwritten.
		ly_shx_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ly_btn.setVisibility(View.GONE);
				ly_searching.setVisibility(View.GONE);
				ry_dialog.setVisibility(View.VISIBLE);
				ed_keyword.setText("");
				isSearch = 0;
				for (int i = 0; i < statusList.size(); i++) {
					if (statusId == statusList.get(i).getDataId()) {
						statusList.get(i).setChoose(true);
					} else {
						statusList.get(i).setChoose(false);
					}
				}
				statusGridViewAdapter.notifyDataSetChanged();
				for (int i = 0; i < typeList.size(); i++) {
					if (typeId == typeList.get(i).getDataId()) {
						typeList.get(i).setChoose(true);
					} else {
						typeList.get(i).setChoose(false);
					}
				}
				typeGridViewAdapter.notifyDataSetChanged();
			}
		});
		// Leaves search mode: clears the keyword, hides the keyboard and reloads without a
		// keyword; isFrist makes handler set the adapter again.
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ly_btn.setVisibility(View.VISIBLE);
				ly_searching.setVisibility(View.GONE);
				ry_dialog.setVisibility(View.GONE);
				ed_keyword.setText("");
				isSearch = 0;
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				// 隐藏软键盘
				imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
				isFrist = true;
				getData();
			}
		});
		// Clearing the keyword keeps isSearch at 1, so an empty reload shows the search-empty
		// message rather than the no-records one.
		del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ed_keyword.setText("");
				isSearch = 1;
				isFrist = true;
				getData();
			}
		});
		// Only hides the panel; a chip clicked inside it has already changed statusId or typeId,
		// so that choice still applies to the next load.
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ly_btn.setVisibility(View.VISIBLE);
				ly_searching.setVisibility(View.GONE);
				ry_dialog.setVisibility(View.GONE);
			}
		});
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ly_btn.setVisibility(View.VISIBLE);
				ly_searching.setVisibility(View.GONE);
				ry_dialog.setVisibility(View.GONE);
				// Submitting reloads with the statusId and typeId chosen in the panel.
				isFrist = true;
				getData();
			}
		});
		ed_keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Only the keyboard's search action starts a query; other editor actions are
				// ignored.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					isSearch = 1;
					isFrist = true;
					getData();
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					// 隐藏软键盘
					imm.hideSoftInputFromWindow(ed_keyword.getWindowToken(), 0);
				}
				// Returning false leaves the editor's default action handling in place.
				return false;
			}
		});
		gr_status.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Single choice: every entry whose dataId equals the tapped one is marked and all
				// others are cleared, so two entries with the same dataId are both marked.
				for (int i = 0; i < statusList.size(); i++) {
					if (statusList.get(i).getDataId() == statusList
							.get(position).getDataId()) {
						statusList.get(i).setChoose(true);
					} else {
						statusList.get(i).setChoose(false);
					}
				}
				statusId = statusList.get(position).getDataId();
				statusGridViewAdapter.notifyDataSetChanged();
			}
		});
		gr_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				for (int i = 0; i < typeList.size(); i++) {
					if (typeList.get(i).getDataId() == typeList.get(position)
							.getDataId()) {
						typeList.get(i).setChoose(true);
					} else {
						typeList.get(i).setChoose(false);
					}
				}
				typeId = typeList.get(position).getDataId();
				typeGridViewAdapter.notifyDataSetChanged();
			}
		});
	}

	private void initUI() {
		// 页面元素初始化
		listView = (RefreshListView) findViewById(R.id.list);
		ly_btn = (LinearLayout) findViewById(R.id.ly_btn);
		ly_search_btn = (LinearLayout) findViewById(R.id.ly_search_btn);
		ly_shx_btn = (LinearLayout) findViewById(R.id.ly_shx_btn);
		ly_searching = (LinearLayout) findViewById(R.id.ly_searching);
		ed_keyword = (EditText) findViewById(R.id.ed_keyword);
		del = (ImageView) findViewById(R.id.del);
		btn = (Button) findViewById(R.id.btn);
		tv_shx = (TextView) findViewById(R.id.tv_shx);
		ry_dialog = (RelativeLayout) findViewById(R.id.ry_dialog);
		btn_cancel = (TextView) findViewById(R.id.btn_cancel);
		btn_submit = (TextView) findViewById(R.id.btn_submit);
		gr_status = (MyGridView) findViewById(R.id.gr_status);
		gr_type = (MyGridView) findViewById(R.id.gr_type);
		ly_nodata = (LinearLayout) findViewById(R.id.ly_nodata);
		tv_nodata = (TextView) findViewById(R.id.activity_nodata_tv);

		// The lists are created once and shared with their adapters; handlers clear and refill
		// them instead of replacing them, so the adapters keep seeing the same data.
		statusList = new ArrayList<NameItem>();
		statusGridViewAdapter = new StatusGridViewAdapter(
				FeiyongMainActivity.this, statusList);

		typeList = new ArrayList<NameItem>();
		typeGridViewAdapter = new TypeGridViewAdapter(FeiyongMainActivity.this,
				typeList);

		itemList = new ArrayList<FeeItem>();
		contentAdapter = new FeeContentAdapter(FeiyongMainActivity.this,
				itemList);
	}

	/**
	 * Sends no page number, only a page size of 20 and asc "0"; the keyword is added only when the
	 * box is not empty, while the filter ids are always sent, as "0" when unset.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("pageSize", String.valueOf(20));
		map.put("asc", "0");
		if (ed_keyword.length() > 0) {
			String key = "" + ed_keyword.getText();
			map.put("keyword", key);
		}
		map.put("statusId", "" + statusId);
		map.put("typeId", "" + typeId);
		AsyncHttpHelper<FeeExamineList> asyncHttpHelper = new AsyncHttpHelper<FeeExamineList>(
				FeiyongMainActivity.this, handler, "/feiYongListQry",
				FeeExamineList.class, map);
		asyncHttpHelper.doGet();
	}

	/**
	 * True means the next non-empty reply must set contentAdapter on the list again; each new
	 * query from the buttons or the keyboard sets it.
	 */
	private boolean isFrist = true;
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Hidden before the result is checked, so the loading view also goes away on failure.
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			FeeExamineList result = (FeeExamineList) data
					.getSerializable("result");
			if (result != null) {
				currentPage = result.getCurrentPage();
				pageCount = result.getPageCount();
				if (statusList != null)
					statusList.clear();

				statusList.addAll(result.getStatusList());
				// Setting the adapters on every reply lets the filter grids show the lists
				// refilled just above.
				gr_status.setAdapter(statusGridViewAdapter);
				statusGridViewAdapter.notifyDataSetChanged();

				if (typeList != null)
					typeList.clear();
				typeList.addAll(result.getTypeList());
				gr_type.setAdapter(typeGridViewAdapter);
				typeGridViewAdapter.notifyDataSetChanged();

				// Cleared before the emptiness check, so an empty reply also drops the old rows.
				if (itemList != null) {
					itemList.clear();
				}

				if (result.getItemList() != null
						&& result.getItemList().size() > 0) {
					listView.setVisibility(View.VISIBLE);
					ly_nodata.setVisibility(View.GONE);
					itemList.addAll(result.getItemList());
					if (isFrist) {
						listView.setAdapter(contentAdapter);
						isFrist = false;
					}
					contentAdapter.notifyDataSetChanged();
				} else {
					listView.setVisibility(View.GONE);
					ly_nodata.setVisibility(View.VISIBLE);
					// With isSearch 0 the text reads as no records yet; after a search it reads as
					// no query results.
					if (isSearch == 0) {
						tv_nodata.setText("暂无记录");
					} else {
						tv_nodata.setText("查询无数据");
					}
				}

				// Listeners are installed again after every successful load; they read the fields
				// when they run, so they use the latest filter and page values.
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Position 0 is not a data row, so the item index is position minus one;
						// tapping position 3 opens itemList entry 2.
						if (position != 0) {
							Intent intent = new Intent();
							intent.setClass(FeiyongMainActivity.this,
									FeeDetailsActivity.class);
							intent.putExtra("oneItem",
									(Serializable) itemList.get(position - 1));
							intent.putExtra("type", 1);
							startActivity(intent);
						}
					}
				});

				listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
					@Override
					public Object refreshing() {
						Map<String, String> map = new HashMap<String, String>();
						map.put("currentPage", "1");
						map.put("symbol", "1");
						if (ed_keyword.length() > 0) {
							String key = "" + ed_keyword.getText();
							map.put("keyword", key);
						}
						map.put("statusId", "" + statusId);
						map.put("typeId", "" + typeId);
						HttpHelper httpHelper = HttpHelper.getInstance();
						String result = httpHelper.doPost("/feiYongListQry",
								map);
						// On a "login" reply the calling thread gets a Looper and LoginHandler
						// gets this activity and a message; Looper.loop() does not return until
						// that looper quits, so the result is returned only after that.
						if ("login".equals(result)) {
							Looper.prepare();
							LoginHandler loginHandler = new LoginHandler();
							LoginHandler.activity = FeiyongMainActivity.this;
							loginHandler.obtainMessage().sendToTarget();
							Looper.loop();
						}
						return result;
					}

					@Override
					public void refreshed(Object o) {
						String result = (String) o;
						JsonDataParser<FeeExamineList> parser = new JsonDataParser<FeeExamineList>();
						FeeExamineList vacationResult = parser
								.parse(result, FeeExamineList.class);
						if (vacationResult == null) {
							return;
						}
						if (!"000000".equals(vacationResult.getCode())) {
							DialogUtil.showDialog(FeiyongMainActivity.this,
									vacationResult, false);
						} else {
							List<FeeItem> listAll = vacationResult
									.getItemList();

							if (listAll != null && listAll.size() > 0) {
								currentPage = vacationResult.getCurrentPage();
								pageCount = vacationResult.getPageCount();
								itemList.clear();
								itemList.addAll(listAll);
								contentAdapter.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void more() {
						Map<String, String> map = new HashMap<String, String>();

						if (currentPage >= pageCount) {
							map.put("currentPage", "" + (pageCount + 1));
						} else {
							map.put("currentPage", "" + (currentPage + 1));
						}
						map.put("statusId", "" + statusId);
						map.put("typeId", "" + typeId);
						map.put("symbol", "2");
						map.put("pageSize", String.valueOf(20));
						if (ed_keyword.length() > 0) {
							String key = "" + ed_keyword.getText();
							map.put("keyword", key);
						}
						AsyncHttpHelper<FeeExamineList> asyncHttpHelper = new AsyncHttpHelper<FeeExamineList>(
								FeiyongMainActivity.this, moreHandler,
								"/feiYongListQry", FeeExamineList.class, map);
						asyncHttpHelper.doGet();
					}
				});
			} else {
				int errorNum = data.getInt("errorNum");
				String msg1 = data.getString("msg");
				alarmError(errorNum, msg1);
			}
		}
	};

	/**
	 * Appends a load-more page to the rows already shown; it updates currentPage but keeps
	 * pageCount from the last full load.
	 */
	private Handler moreHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Bundle data = msg.getData();
			FeeExamineList result = (FeeExamineList) data
					.getSerializable("result");
			if (result != null) {
				currentPage = result.getCurrentPage();
				List<FeeItem> list = result.getItemList();
				if (list != null && list.size() > 0) {
					itemList.addAll(list);
					contentAdapter.notifyDataSetChanged();
				}
				// finishFootView is called on both branches, so the list's footer ends after
				// success or failure.
				listView.finishFootView();
			} else {
				listView.finishFootView();
				int errorNum = data.getInt("errorNum");
				String msg1 = data.getString("msg");
				alarmError(errorNum, msg1);
			}
		}
	};



	/**
	 * Any non-null result counts as a successful delete, and getData then reloads the list with
	 * the current filters.
	 */
	private android.os.Handler Dhandler = new android.os.Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle data = msg.getData();
			Empty_ error_status = (Empty_) data.getSerializable("result");
			if (error_status != null) {
				Toast.makeText(FeiyongMainActivity.this, "删除成功！",
						Toast.LENGTH_SHORT).show();
				getData();
			} else {
				int errorNum = data.getInt("errorNum");
				String msg1 = data.getString("msg");
				alarmError(errorNum, msg1);
			}
		}
	};

	// 当网络请求失败时候，出现的对话框
	public void alarmError(int errorNum, String msg) {
		// Only error numbers 3 and 4 show a dialog; any other number returns without showing
		// anything.
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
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
			// 重新登录
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(FeiyongMainActivity.this, LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();

		}
	}

	/**
	 * The title bar's back button finishes this activity.
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			FeiyongMainActivity.this.finish();
		}
	};
}
