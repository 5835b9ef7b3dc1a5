/*
 * Builds a training screen with three tabs: textbooks (type 1), exams (type 2) and records (type
 * 3), the last split into study records and exam records by recordType. Every load goes to
 * "/peixunIndexQry" with parameters read from shared fields: type, typeId, formatId, statusId,
 * dateQuery, recordType and the search text. A first-page load goes through getData, getData3 or
 * getData3_2 to Handler, Handler3 or Handler3_2. That handler replaces the rows in place, refills
 * the filter option lists and installs the pull-to-refresh and load-more listener. Load-more
 * replies go to the moreHandler variants, which append rows. The filter popups, the month picker
 * and the tab buttons change those shared fields and then reload.
 */
package com.priledor.view.train;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.control.diy.DataUtils;
import com.control.diy.RefreshListView;
import com.control.diy.SoftInputUtil;
import com.control.diy.SpinnerPopuwindow;
import com.belrara.model.TrainItem;
import com.belrara.model.TrainList;
import com.belrara.model.TrainNameItem;
import com.google.gson.GsonBuilder;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.priledor.view.Manage.CostProfit.DateList;
import com.priledor.view.Manage.CostProfit.DateTimeAdapter;
import com.priledor.view.Manage.CostProfit.MonthItem;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.HttpHelper;
import com.rentarex.supports.JsonDataParser;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.DialogUtil;
import com.rentarex.util.SelfOnlyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The screen's state lives in fields that the click listeners, the text watcher and the async
 * reply handlers all read and write. All of these run as UI callbacks or handler messages on the
 * activity's looper. The exception is refreshing(), which does its own blocking request.
 */
public class TrainMainActivity extends Activity {

	// 顶部标题栏返回按钮
	private RadioButton backButton;

	// 教材
	private TextView btn_jiaocai;
	private View xian_jiaocai;

	// 考试
	private TextView btn_kaoshi;
	private View xian_kaoshi;

	// 学习记录
	private TextView btn_record;
	private View xian_record;
	
	// 搜索
	private LinearLayout ly_search;
	private EditText ed_search;
	private ImageView img_clear;

	// 没有数据
	private LinearLayout ly_no_data;
	
	// 加载中提示
	private LinearLayout loadImgLinear;
	
	// 教材
	private RefreshListView lv_data;
	private RelativeLayout train_jiaocai;
	private LinearLayout ly_btn;

	// 教材类型
	private LinearLayout btn_jiaocai_type;
	private TextView tv_jiaocai_type;
	private ImageView img_jiaocai_type;

	// 教材格式
	private LinearLayout btn_jiaocai_format;
	private TextView tv_jiaocai_format;
	private ImageView img_jiaocai_format;

	// 考试状态
	private LinearLayout btn_jiaocai_status;
	private TextView tv_jiaocai_status;
	private ImageView img_jiaocai_status;

	/**
	 * Backing list of the textbook adapter. It is cleared and refilled in place by Handler and
	 * appended to by moreHandler, so the adapter keeps the same list object for the life of the
	 * activity.
	 */
	private List<TrainItem> jiaocaiList;
	private TrainAdapter jiaocaiAdapter;

	// 考试
	private TextView tv_kaoshi_tip;
	private RelativeLayout train_kaoshi;
	private LinearLayout ly_kaoshi;
	// 考试类型
	private LinearLayout btn_kaoshi_type;
	private TextView tv_kaoshi_type;
	private ImageView img_kaoshi_type;

	// 考试状态
	private LinearLayout btn_kaoshi_status;
	private TextView tv_kaoshi_status;
	private ImageView img_kaoshi_status;

	/**
	 * Backing list of the exam adapter, kept in the same way as jiaocaiList. Its rows come from
	 * the same server list field, but only while type is 2.
	 */
	private List<TrainItem> kaoshilist;
	private TrainExamAdapter kaoshiAdapter;

	/**
	 * Filter choices shared by the textbook and exam tabs. Handler refills them on every load, and
	 * the same list objects are handed to SpinnerPopuwindow. A tapped popup position is therefore
	 * an index into whichever list was passed for the current btn1.
	 */
	private List<TrainNameItem> typeList, formatList, statusList;

	// 学习记录
	private LinearLayout ly_record_btn;
	private TextView btn_record_study;
	private TextView btn_record_kaoshi;

	private LinearLayout btn_record_month;
	private TextView tv_record_month;
	private ImageView img_record_month;
	
	private LinearLayout train_record;
	private LinearLayout train_record2;

	private RefreshListView lv_data_record;
	private RefreshListView lv_data_record2;

	/**
	 * One list shared by both record adapters. Handler3 and Handler3_2 each clear it before
	 * filling it, so it only ever holds the rows of the record view loaded last.
	 */
	private List<TrainItem> recordList;
	private TrainRecordAdapter recordAdapter;
	private TrainRecordAdapter2 recordAdapter2;

	// 记录月份选择
	private LinearLayout dialog_month;
	private ListView lv_datetime;
	private TextView btn_no, btn_cancel, btn_sure;
	private List<DateList> dateList;
	private DateTimeAdapter dateTimeAdapter;

	/**
	 * Page number last reported by the server. The first-page handlers and refresh reset it, and
	 * more() requests the page after it.
	 */
	private int currentPage = 1;
	private int type = 1;// 教材1 考试2 学习记录 3
	/**
	 * The three filter ids use 0 for "no filter". The popup listener restores the placeholder
	 * label when an entry with id 0 is picked.
	 */
	private int typeId = 0;
	private int formatId = 0;
	private int statusId = 0;
	/**
	 * Month filter in the form year, dash, two-digit month. For year Y and month 4, ChooseDate
	 * produces "Y-04". Handler3 and Handler3_2 read characters 0 to 4 and 5 to 7 back out of the
	 * value, so it must keep that layout.
	 */
	private String dateQuery = "";
	private int recordType = 1;// 1学习记录2考试记录
	/**
	 * Which filter popup is open. Both the selection listener and the dismiss listener set in
	 * dissBtn read it to decide which label and arrow to restore.
	 */
	private int btn1 = 1; // 教材 ：1教材类型2教材格式3考试状态；考试：1考试类型3考试状态
	/**
	 * Year and month parsed from the server's dateQuery, or 0 and 0 when there is none. They
	 * pre-select a cell when the month picker opens. The value 0 matches no cell, so nothing is
	 * selected.
	 */
	private int yearStr = 0, monthStr = 0; // 记录列表里的年月

	private int pageCount;

	/**
	 * A new popup is built on every filter tap, and this field always points at the most recent
	 * one.
	 */
	private SpinnerPopuwindow lxSpinnerPopuwindow;

	/**
	 * Copied in initUI from the intent extra "type". The value 3 makes initUI open the records tab
	 * on exam records.
	 */
	private int isShow = 0;// 为3时直接打开考试记录

	// 下拉框监听
	private AdapterView.OnItemClickListener lxitemsOnClick = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View v, int position,
				long id) {
			if (type == 1) {
				if (btn1 == 1) {
					// Stores the picked id before the label is chosen. Picking position 0 of a
					// list whose first entry has id 0 clears the filter and shows the placeholder
					// text again.
					typeId = typeList.get(position).getDataId();
					if (typeId == 0) {
						tv_jiaocai_type.setText("教材类型");
					} else {
						tv_jiaocai_type.setText(typeList.get(position)
								.getName());
					}
					tv_jiaocai_type.setTextColor(getResources().getColor(
							R.color.gray4));
					Glide.with(TrainMainActivity.this).asBitmap()
							.load(R.mipmap.train_down).into(img_jiaocai_type);
				} else if (btn1 == 2) {
					formatId = formatList.get(position).getDataId();
					if (formatId == 0) {
						tv_jiaocai_format.setText("教材格式");
					} else {
						tv_jiaocai_format.setText(formatList.get(position)
								.getName());
					}
					tv_jiaocai_format.setTextColor(getResources().getColor(
							R.color.gray4));
					Glide.with(TrainMainActivity.this).asBitmap()
							.load(R.mipmap.train_down).into(img_jiaocai_format);
				} else if (btn1 == 3) {
					statusId = statusList.get(position).getDataId();
					if (statusId == 0) {
						tv_jiaocai_status.setText("考试状态");
					} else {
						tv_jiaocai_status.setText(statusList.get(position)
								.getName());
					}
					tv_jiaocai_status.setTextColor(getResources().getColor(
							R.color.gray4));
					Glide.with(TrainMainActivity.this).asBitmap()
							.load(R.mipmap.train_down).into(img_jiaocai_status);
				}
			} else {
				if (btn1 == 1) {
					typeId = typeList.get(position).getDataId();
					if (typeId == 0) {
						tv_kaoshi_type.setText("考试类型");
					} else {
						tv_kaoshi_type.setText(typeList.get(position)
								.getName());
					}
					tv_kaoshi_type.setTextColor(getResources().getColor(
							R.color.gray4));
					Glide.with(TrainMainActivity.this).asBitmap()
							.load(R.mipmap.train_down).into(img_kaoshi_type);
				} else if (btn1 == 3) {
					statusId = statusList.get(position).getDataId();
					if (statusId == 0) {
						tv_kaoshi_status.setText("考试状态");
					} else {
						tv_kaoshi_status.setText(statusList.get(position)
								.getName());
					}
					tv_kaoshi_status.setTextColor(getResources().getColor(
							R.color.gray4));
					Glide.with(TrainMainActivity.this).asBitmap()
							.load(R.mipmap.train_down)
							.into(img_kaoshi_status);
				}
			}

			// The popup is dismissed before the reload, so the dismiss listener from dissBtn runs
			// and also resets the label colour and arrow. getData() then reloads the current tab
			// with the new filter id.
			lxSpinnerPopuwindow.dismissPopupWindow();
			getData();
		}
	};

	/**
	 * Receives the first page for the textbook and exam tabs from getData(). A null "result" means
	 * the request failed, and the bundle's "errorNum" and "msg" are passed to alarmError. On
	 * success it resets paging, refills the filter lists and the list for the current type, and
	 * installs a refresh listener on lv_data.
	 */
	private Handler Handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			TrainList myDate = (TrainList) b.getSerializable("result");

			if (myDate == null) {
				int errorNum = b.getInt("errorNum");
				String errorStr = b.getString("msg");
				
				alarmError(errorNum, errorStr);
			} else {
				// Paging restarts from the server's numbers for this first page, so a later more()
				// continues from here and not from a previous tab's position.
				currentPage = myDate.getCurrentPage();
				pageCount = myDate.getPageCount();
				// The lists are cleared and refilled, not replaced, because the adapters and any
				// open popup hold references to these same list objects.
				if (typeList != null) {
					typeList.clear();
				}
				if (myDate.getTypeList() != null) {
					typeList.addAll(myDate.getTypeList());
				}
				if (formatList != null) {
					formatList.clear();
				}
				if (myDate.getFormatList() != null) {
					formatList.addAll(myDate.getFormatList());
				}
				if (statusList != null) {
					statusList.clear();
				}
				if (myDate.getStatusList() != null) {
					statusList.addAll(myDate.getStatusList());
				}

				// The exam tab label shows the server's sum whenever it is positive. For example,
				// a sum of 5 gives "考试(5)". This runs on every load, whichever tab is showing.
				if (myDate.getSum() > 0) {
					btn_kaoshi.setText("考试" + "(" + myDate.getSum() + ")");
				} else {
					btn_kaoshi.setText("考试");
				}

				if (type == 1) {
					if (jiaocaiList != null) {
						jiaocaiList.clear();
					}

					if (myDate.getList() != null && myDate.getList().size() > 0) {
						lv_data.setVisibility(View.VISIBLE);
						ly_no_data.setVisibility(View.GONE);
						jiaocaiList.addAll(myDate.getList());
						// lv_data is shared by the textbook and exam tabs, so the adapter for the
						// current type is set again on each load. The empty-state view is shown
						// instead when the server list is null or empty.
						lv_data.setAdapter(jiaocaiAdapter);
						jiaocaiAdapter.notifyDataSetChanged();
					} else {
						ly_no_data.setVisibility(View.VISIBLE);
						lv_data.setVisibility(View.GONE);
					}
				} else if (type == 2) {
					// The exam tip line appears only when the server sends a non-empty tip. It is
					// only handled in the exam branch.
					if (TextUtils.isEmpty(myDate.getTips())) {
						tv_kaoshi_tip.setVisibility(View.GONE);
					} else {
						tv_kaoshi_tip.setVisibility(View.VISIBLE);
						tv_kaoshi_tip.setText(myDate.getTips());
					}

					if (kaoshilist != null) {
						kaoshilist.clear();
					}

					if (myDate.getList() != null && myDate.getList().size() > 0) {
						lv_data.setVisibility(View.VISIBLE);
						ly_no_data.setVisibility(View.GONE);
						kaoshilist.addAll(myDate.getList());
						lv_data.setAdapter(kaoshiAdapter);
						kaoshiAdapter.notifyDataSetChanged();
					} else {
						ly_no_data.setVisibility(View.VISIBLE);
						lv_data.setVisibility(View.GONE);
					}
				}

				// The listener is reinstalled on every successful load. Its methods read the
				// shared fields when they run, not when they are installed, so they always use the
				// current tab and filters.
				lv_data.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

					@Override
					public Object refreshing() {
						Map<String, String> parameters = new HashMap<String, String>();
						parameters.put("pageSize", String.valueOf(20));
						if (ed_search.length() > 0) {
							parameters.put("keyword", ed_search.getText() + "");
						}
						parameters.put("currentPage", "1");
						parameters.put("type", type + "");
						parameters.put("typeId", typeId + "");
						parameters.put("formatId", formatId + "");
						parameters.put("statusId", statusId + "");
						parameters.put("dateQuery", dateQuery + "");
						parameters.put("recordType", recordType + "");

						String result = HttpHelper
								.getInstance()
								.doPost("/peixunIndexQry", parameters);
						if ("login".equals(result)) {
							Looper.prepare();
							LoginHandler sh = new LoginHandler();
							LoginHandler.activity = TrainMainActivity.this;
							sh.obtainMessage().sendToTarget();
							Looper.loop();
						}
						return result;
					}

					@Override
					public void refreshed(Object data) {

						JsonDataParser<TrainList> parser = new JsonDataParser<TrainList>();
						TrainList result = parser.parse((String) data,
								TrainList.class);

						if (result == null) {
							return;
						}
						if (!"000000".equals(result.getCode())) {
							DialogUtil.showDialog(TrainMainActivity.this,
										result, false);
							return;
						}
						
						List<TrainItem> orderList = result.getList();
						if (orderList.size() > 0) {
							currentPage = result.getCurrentPage();
							if (type == 1) {
								jiaocaiList.clear();
								jiaocaiList.addAll(orderList);
								jiaocaiAdapter.notifyDataSetChanged();
							} else if (type == 2) {
								kaoshilist.clear();
								kaoshilist.addAll(orderList);
								kaoshiAdapter.notifyDataSetChanged();
							}
						}
					}

					@Override
					public void more() {
						Map<String, String> parameters = new HashMap<String, String>();
						parameters.put("pageSize", String.valueOf(20));
						if (ed_search.length() > 0) {
							parameters.put("keyword", ed_search.getText() + "");
						}
						if (currentPage >= pageCount) {
							parameters.put("currentPage", pageCount + 1 + "");
						} else {
							parameters.put("currentPage", currentPage + 1 + "");
						}
						parameters.put("type", type + "");
						parameters.put("typeId", typeId + "");
						parameters.put("formatId", formatId + "");
						parameters.put("statusId", statusId + "");
						parameters.put("dateQuery", dateQuery + "");
						parameters.put("recordType", recordType + "");
						new AsyncHttpHelper<TrainList>(
								TrainMainActivity.this,
								moreHandler, "/peixunIndexQry",
								TrainList.class, parameters).doGet();
					}
				});
			}
		}
	};

	/**
	 * Receives the first page of study records from getData3(). It works like Handler but also
	 * takes dateQuery and the month label from the server, so the month shown is whatever the
	 * server applied, even after the filter was cleared.
	 */
	private Handler Handler3 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			TrainList myDate = (TrainList) b.getSerializable("result");

			if (myDate == null) {
				int errorNum = b.getInt("errorNum");
				String errorStr = b.getString("msg");
				alarmError(errorNum, errorStr);
			} else {
				currentPage = myDate.getCurrentPage();
				pageCount = myDate.getPageCount();
				dateQuery = myDate.getDateQuery();
				tv_record_month.setText(myDate.getDateShow());
				if (!TextUtils.isEmpty(dateQuery)) {
					// Parses year and month by position from dateQuery. For example, a value
					// ending in "-07" gives monthStr 7. An empty dateQuery sets both to 0, so the
					// picker opens with nothing selected.
					yearStr = Integer.parseInt(dateQuery.substring(0, 4));
					monthStr = Integer.parseInt(dateQuery.substring(5, 7));
				} else {
					yearStr = 0;
					monthStr = 0;
				}
				if (myDate.getSum() > 0) {
					btn_kaoshi.setText("考试" + "(" + myDate.getSum() + ")");
				} else {
					btn_kaoshi.setText("考试");
				}
				
				if (recordList != null) {
					recordList.clear();
				}

				// Study records always use lv_data_record and recordAdapter. Handler3_2 fills the
				// same recordList for the other view.
				if (myDate.getList() != null && myDate.getList().size() > 0) {
					lv_data_record.setVisibility(View.VISIBLE);
					ly_no_data.setVisibility(View.GONE);
					recordList.addAll(myDate.getList());
					lv_data_record.setAdapter(recordAdapter);
					recordAdapter.notifyDataSetChanged();
				} else {
					ly_no_data.setVisibility(View.VISIBLE);
					lv_data_record.setVisibility(View.GONE);
				}

				// The refresh and load-more logic matches lv_data's listener, but rows go into
				// recordList through recordAdapter and more() replies to moreHandler3.
				lv_data_record.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

					@Override
					public Object refreshing() {
						Map<String, String> parameters = new HashMap<String, String>();
						parameters.put("pageSize", String.valueOf(20));
						if (ed_search.length() > 0) {
							parameters.put("keyword", ed_search.getText() + "");
						}
						parameters.put("currentPage", "1");
						parameters.put("type", type + "");
						parameters.put("typeId", typeId + "");
						parameters.put("formatId", formatId + "");
						parameters.put("statusId", statusId + "");
						parameters.put("dateQuery", dateQuery + "");
						parameters.put("recordType", recordType + "");

						String result = HttpHelper
								.getInstance()
								.doPost("/peixunIndexQry", parameters);
						if ("login".equals(result)) {
							Looper.prepare();
							LoginHandler sh = new LoginHandler();
							LoginHandler.activity = TrainMainActivity.this;
							sh.obtainMessage().sendToTarget();
							Looper.loop();
						}
						return result;
					}

					@Override
					public void refreshed(Object data) {

						JsonDataParser<TrainList> parser = new JsonDataParser<TrainList>();
						TrainList result = parser.parse((String) data,
								TrainList.class);

						if (result == null) {
							return;
						}
						if (!"000000".equals(result.getCode())) {
							DialogUtil.showDialog(TrainMainActivity.this,
										result, false);
							return;
						}
						
						List<TrainItem> orderList = result.getList();
						if (orderList.size() > 0) {
							currentPage = result.getCurrentPage();
							recordList.clear();
							recordList.addAll(orderList);
							recordAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void more() {
						Map<String, String> parameters = new HashMap<String, String>();
						parameters.put("pageSize", String.valueOf(20));
						if (ed_search.length() > 0) {
							parameters.put("keyword", ed_search.getText() + "");
						}
						if (currentPage >= pageCount) {
							parameters.put("currentPage", pageCount + 1 + "");
						} else {
							parameters.put("currentPage", currentPage + 1 + "");
						}
						parameters.put("type", type + "");
						parameters.put("typeId", typeId + "");
						parameters.put("formatId", formatId + "");
						parameters.put("statusId", statusId + "");
						parameters.put("dateQuery", dateQuery + "");
						parameters.put("recordType", recordType + "");
						new AsyncHttpHelper<TrainList>(
								TrainMainActivity.this,
								moreHandler3, "/peixunIndexQry",
								TrainList.class, parameters).doGet();
					}
				});
			}
		}
	};

	/**
	 * Exam-record version of Handler3, loaded by getData3_2(). It fills the shared recordList but
	 * shows it through lv_data_record2 and recordAdapter2, whose rows open exam details in
	 * initClick.
	 */
	private Handler Handler3_2 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			TrainList myDate = (TrainList) b.getSerializable("result");

			if (myDate == null) {
				int errorNum = b.getInt("errorNum");
				String errorStr = b.getString("msg");
				alarmError(errorNum, errorStr);
			} else {
				currentPage = myDate.getCurrentPage();
				pageCount = myDate.getPageCount();
				dateQuery = myDate.getDateQuery();
				tv_record_month.setText(myDate.getDateShow());
				if (!TextUtils.isEmpty(dateQuery)) {
					yearStr = Integer.parseInt(dateQuery.substring(0, 4));
					monthStr = Integer.parseInt(dateQuery.substring(5, 7));
				} else {
					yearStr = 0;
					monthStr = 0;
				}
				if (myDate.getSum() > 0) {
					btn_kaoshi.setText("考试" + "(" + myDate.getSum() + ")");
				} else {
					btn_kaoshi.setText("考试");
				}
				
				if (recordList != null) {
					recordList.clear();
				}

				if (myDate.getList() != null && myDate.getList().size() > 0) {
					lv_data_record2.setVisibility(View.VISIBLE);
					ly_no_data.setVisibility(View.GONE);
					recordList.addAll(myDate.getList());

					lv_data_record2.setAdapter(recordAdapter2);
					recordAdapter2.notifyDataSetChanged();
				} else {
					ly_no_data.setVisibility(View.VISIBLE);
					lv_data_record2.setVisibility(View.GONE);
				}

				// Its load-more replies go to moreHandler3_2. Refresh replaces rows in recordList
				// only when the new page has entries.
				lv_data_record2
						.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

							@Override
							public Object refreshing() {
								Map<String, String> parameters = new HashMap<String, String>();
								parameters.put("pageSize", String.valueOf(20));
								if (ed_search.length() > 0) {
									parameters.put("keyword", ed_search.getText()
											+ "");
								}
								parameters.put("currentPage", "1");
								parameters.put("type", type + "");
								parameters.put("typeId", typeId + "");
								parameters.put("formatId", formatId + "");
								parameters.put("statusId", statusId + "");
								parameters.put("dateQuery", dateQuery + "");
								parameters.put("recordType", recordType + "");

								String result = HttpHelper
										.getInstance()
										.doPost("/peixunIndexQry", parameters);
								if ("login".equals(result)) {
									Looper.prepare();
									LoginHandler sh = new LoginHandler();
									LoginHandler.activity = TrainMainActivity.this;
									sh.obtainMessage().sendToTarget();
									Looper.loop();
								}
								return result;
							}

							@Override
							public void refreshed(Object data) {

								JsonDataParser<TrainList> parser = new JsonDataParser<TrainList>();
								TrainList result = parser.parse((String) data,
										TrainList.class);

								if (result == null) {
									return;
								}
								if (!"000000".equals(result.getCode())) {
									DialogUtil.showDialog(TrainMainActivity.this,
												result, false);
									return;
								}
								
								List<TrainItem> orderList = result.getList();
								if (orderList.size() > 0) {
									currentPage = result.getCurrentPage();
									recordList.clear();
									recordList.addAll(orderList);
									recordAdapter2.notifyDataSetChanged();
								}
							}

							@Override
							public void more() {
								Map<String, String> parameters = new HashMap<String, String>();
								parameters.put("pageSize", String.valueOf(20));
								if (ed_search.length() > 0) {
									parameters.put("keyword", ed_search.getText()
											+ "");
								}
								if (currentPage >= pageCount) {
									parameters.put("currentPage", pageCount + 1
											+ "");
								} else {
									parameters.put("currentPage", currentPage + 1
											+ "");
								}
								parameters.put("type", type + "");
								parameters.put("typeId", typeId + "");
								parameters.put("formatId", formatId + "");
								parameters.put("statusId", statusId + "");
								parameters.put("dateQuery", dateQuery + "");
								parameters.put("recordType", recordType + "");
								new AsyncHttpHelper<TrainList>(
										TrainMainActivity.this,
										moreHandler3_2, "/peixunIndexQry",
										TrainList.class, parameters).doGet();
							}
						});
			}
		}
	};

	/**
	 * Appends a further page to the textbook or exam list, chosen by the current type. currentPage
	 * is taken from the reply. On failure it shows the error and returns before finishFootView, so
	 * the footer is only finished after a successful reply.
	 */
	private Handler moreHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			TrainList myDate = (TrainList) b.getSerializable("result");

			if (myDate == null) {
				int errorNum = b.getInt("errorNum");
				String errorStr = b.getString("msg");
				alarmError(errorNum, errorStr);
				return;
			}

			currentPage = myDate.getCurrentPage();

			if (myDate.getList().size() > 0) {
				if (type == 1) {
					jiaocaiList.addAll(myDate.getList());
					jiaocaiAdapter.notifyDataSetChanged();
				} else if (type == 2) {
					kaoshilist.addAll(myDate.getList());
					kaoshiAdapter.notifyDataSetChanged();
				}
			}

			lv_data.finishFootView();
		}
	};

	/**
	 * Appends a further page of study records to recordList and updates recordAdapter. A failed
	 * reply returns before finishFootView is called.
	 */
	private Handler moreHandler3 = new Handler() {
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			TrainList myDate = (TrainList) b.getSerializable("result");

			if (myDate == null) {
				int errorNum = b.getInt("errorNum");
				String errorStr = b.getString("msg");
				alarmError(errorNum, errorStr);
				return;
			}

			currentPage = myDate.getCurrentPage();

			if (myDate.getList().size() > 0) {
				recordList.addAll(myDate.getList());
				recordAdapter.notifyDataSetChanged();
			}

			lv_data_record.finishFootView();
		}
	};

	/**
	 * Appends a further page of exam records to the shared recordList and updates recordAdapter2.
	 * A failed reply returns before finishFootView is called.
	 */
	private Handler moreHandler3_2 = new Handler() {
		public void handleMessage(Message msg) {
			Bundle b = msg.getData();
			TrainList myDate = (TrainList) b.getSerializable("result");

			if (myDate == null) {
				int errorNum = b.getInt("errorNum");
				String errorStr = b.getString("msg");
				alarmError(errorNum, errorStr);
				return;
			}

			currentPage = myDate.getCurrentPage();

			if (myDate.getList().size() > 0) {
				recordList.addAll(myDate.getList());
				recordAdapter2.notifyDataSetChanged();
			}

			lv_data_record2.finishFootView();
		}
	};

	/**
	 * Drives search. Every edit, including setText(""), moves the cursor to the end, shows the
	 * clear icon only while there is text, and calls getData(). It calls getData() even on the
	 * records tab, whose reply then goes to Handler.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private int textLength = 0;

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			textLength = s.length();
			ed_search.setSelection(textLength);
			if (textLength > 0) {
				img_clear.setVisibility(View.VISIBLE);
			} else {
				img_clear.setVisibility(View.GONE);
			}
			getData();
		}
	};

	/**
	 * Setup order matters. requestWindowFeature must run before setContentView for the custom
	 * title to apply. initUI may finish the activity, and the isFinishing check then skips every
	 * later step. The search watcher is attached last, in initClick, so the setText calls made
	 * inside initUI do not trigger a load.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginHandler.activity1 = this;
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.train_main);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_1);

		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		TextView titleView = (TextView) getWindow().findViewById(R.id.top_title);
		titleView.setText("培训");

		initUI();
		if (isFinishing()) {
			return;
		}
		// Loads with the type initUI left. When the extra "type" is 3 that type is 3, and this
		// request adds to the record loads that initUI has already started.
		getData();
		initDateTime();
		initClick();
	}

	/**
	 * Builds the month picker data for five years, counting back from the current year. The
	 * current year lists only months 1 through the current month, and each earlier year lists all
	 * 12. For example, if the current month is 4, the first year has 4 cells and the other four
	 * years have 12 each.
	 */
	private void initDateTime() {
		dateList = new ArrayList<DateList>();
		dateTimeAdapter = new DateTimeAdapter(this, dateList);
		new GsonBuilder().disableHtmlEscaping().create();

		int curYear = DataUtils.getYear();
		for (int i = 0; i < 5; i++) {

			DateList dl = new DateList();
			dl.setYear(curYear);
			dl.setMonthItem(getFMonth(curYear));

			dateList.add(dl);

			curYear--;
		}

		lv_datetime.setAdapter(dateTimeAdapter);
		dateTimeAdapter.notifyDataSetChanged();

		// A tapped cell becomes the only selected cell across all years, and dateQuery is set at
		// once. No load starts here; btn_sure or btn_cancel starts it.
		dateTimeAdapter
				.setoperDateClick(new DateTimeAdapter.operDateClick() {

					@Override
					public void ChooseDate(View view, int month, int year) {
						for (int i = 0; i < dateList.size(); i++) {
							if (dateList.get(i).getYear() == year) {
								for (int j = 0; j < dateList.get(i)
										.getMonthItem().size(); j++) {
									if (dateList.get(i).getMonthItem().get(j)
											.getMonth() == month) {
										dateList.get(i).getMonthItem().get(j)
												.setChoose(true);
										// Months below 10 get a leading zero, so the month always
										// takes two characters. Handler3's substring(5, 7) relies
										// on this.
										if (month < 10) {
											dateQuery = year + "-0" + month;
										} else {
											dateQuery = year + "-" + month;
										}
									} else {
										dateList.get(i).getMonthItem().get(j)
												.setChoose(false);
									}
								}
							} else {
								for (int j = 0; j < dateList.get(i)
										.getMonthItem().size(); j++) {
									dateList.get(i).getMonthItem().get(j)
											.setChoose(false);
								}
							}
							dateTimeAdapter.notifyDataSetChanged();
						}
					}
				});
	}

	/**
	 * Returns MonthItem entries for months 1 through DataUtils.getMonth() when given the current
	 * year, and 1 through 12 otherwise.
	 */
	private List<MonthItem> getFMonth(int curTextYear) {
		List<MonthItem> monthItems = new ArrayList<MonthItem>();
		if (curTextYear == DataUtils.getYear()) {
			for (int i = 1; i < DataUtils.getMonth() + 1; i++) {
				MonthItem item = new MonthItem();
				item.setYear(curTextYear);
				item.setMonth(i);

				monthItems.add(item);
			}
		} else {
			for (int i = 1; i < 13; i++) {

				MonthItem item = new MonthItem();
				item.setYear(curTextYear);
				item.setMonth(i);

				monthItems.add(item);
			}
		}
		return monthItems;
	}

	/**
	 * First-page load for the textbook and exam tabs, replying to Handler. No "currentPage" is
	 * sent here, unlike refresh and more(). The keyword is added only when the search box has
	 * text, and the loading overlay stays until the handler hides it.
	 */
	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("pageSize", String.valueOf(20));
		if (ed_search.length() > 0) {
			parameters.put("keyword", ed_search.getText() + "");
		}
		parameters.put("type", type + "");
		parameters.put("typeId", typeId + "");
		parameters.put("formatId", formatId + "");
		parameters.put("statusId", statusId + "");
		parameters.put("dateQuery", dateQuery + "");
		parameters.put("recordType", recordType + "");
		new AsyncHttpHelper<TrainList>(TrainMainActivity.this, Handler,
				"/peixunIndexQry", TrainList.class, parameters).doGet();
	}

	/**
	 * Same request as getData(), but the reply goes to Handler3 for study records.
	 */
	private void getData3() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("pageSize", String.valueOf(20));
		if (ed_search.length() > 0) {
			parameters.put("keyword", ed_search.getText() + "");
		}
		parameters.put("type", type + "");
		parameters.put("typeId", typeId + "");
		parameters.put("formatId", formatId + "");
		parameters.put("statusId", statusId + "");
		parameters.put("dateQuery", dateQuery + "");
		parameters.put("recordType", recordType + "");
		new AsyncHttpHelper<TrainList>(TrainMainActivity.this, Handler3,
				"/peixunIndexQry", TrainList.class, parameters).doGet();
	}

	/**
	 * Same request again, replying to Handler3_2 for exam records. recordType should already be 2
	 * when this runs.
	 */
	private void getData3_2() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("pageSize", String.valueOf(20));
		if (ed_search.length() > 0) {
			parameters.put("keyword", ed_search.getText() + "");
		}
		parameters.put("type", type + "");
		parameters.put("typeId", typeId + "");
		parameters.put("formatId", formatId + "");
		parameters.put("statusId", statusId + "");
		parameters.put("dateQuery", dateQuery + "");
		parameters.put("recordType", recordType + "");
		new AsyncHttpHelper<TrainList>(TrainMainActivity.this, Handler3_2,
				"/peixunIndexQry", TrainList.class, parameters).doGet();
	}

	private void initClick() {
		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Opens details for the tapped row. The click position is reduced by one before
				// indexing the list for the current type, so row 0 of the list view maps to no
				// item.
				Intent intent = new Intent(TrainMainActivity.this,
						TrainDetailsActivity.class);
				intent.putExtra("type", type);
				if (type == 1) {
					intent.putExtra("dataId", jiaocaiList.get(position - 1)
							.getDataId());
				} else if (type == 2) {
					intent.putExtra("dataId", kaoshilist.get(position - 1)
							.getDataId());
				}
				startActivity(intent);
			}
		});

		tv_kaoshi_tip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TrainMainActivity.this,
						ExamedActivity.class);
				startActivity(intent);
			}
		});

		lv_data_record2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only exam records open a details screen. Taps on this list while recordType is
				// not 2 do nothing.
				if (recordType == 2) {
					Intent intent = new Intent(TrainMainActivity.this,
							ExamDetailsActivity.class);
					intent.putExtra("dataId", recordList.get(position - 1)
							.getDataId());
					startActivity(intent);
				}
			}
		});

		// 教材
		btn_jiaocai.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = 1;
				changeBtn(type);
			}
		});
		// 考试
		btn_kaoshi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = 2;
				changeBtn(type);
			}
		});
		// 学习记录
		btn_record.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				type = 3;
				changeBtn(type);
			}
		});

		// 搜索
		ed_search.addTextChangedListener(mTextWatcher);
		// 清空搜索栏
		img_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires mTextWatcher, which also hides the icon and reloads
				// without a keyword.
				ed_search.setText("");
				img_clear.setVisibility(View.GONE);
			}
		});

		// 点击教材类型
		btn_jiaocai_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// btn1 is set before the popup opens, because the selection and dismiss listeners
				// read it later. dissBtn is called after showPopupWindow because it attaches its
				// listener only while the popup is showing.
				btn1 = 1;
				tv_jiaocai_type.setTextColor(getResources().getColor(
						R.color.blue3));
				Glide.with(TrainMainActivity.this).asBitmap()
						.load(R.mipmap.train_up).into(img_jiaocai_type);
				lxSpinnerPopuwindow = new SpinnerPopuwindow(
						TrainMainActivity.this, "", typeList,
						lxitemsOnClick);
				lxSpinnerPopuwindow.showPopupWindow(ly_btn);
				dissBtn();
			}
		});

		// 点击教材格式
		btn_jiaocai_format.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btn1 = 2;
				tv_jiaocai_format.setTextColor(getResources().getColor(
						R.color.blue3));
				Glide.with(TrainMainActivity.this).asBitmap()
						.load(R.mipmap.train_up).into(img_jiaocai_format);
				lxSpinnerPopuwindow = new SpinnerPopuwindow(
						TrainMainActivity.this, "", formatList,
						lxitemsOnClick);
				lxSpinnerPopuwindow.showPopupWindow(ly_btn);
				dissBtn();
			}
		});

		// 点击考试状态
		btn_jiaocai_status.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btn1 = 3;
				tv_jiaocai_status.setTextColor(getResources().getColor(
						R.color.blue3));
				Glide.with(TrainMainActivity.this).asBitmap()
						.load(R.mipmap.train_up).into(img_jiaocai_status);
				lxSpinnerPopuwindow = new SpinnerPopuwindow(
						TrainMainActivity.this, "", statusList,
						lxitemsOnClick);
				lxSpinnerPopuwindow.showPopupWindow(ly_btn);
				dissBtn();
			}
		});

		// 点击考试类型
		btn_kaoshi_type.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The exam tab sets btn1 to 1 for the exam type and 3 for status. It never uses 2,
				// since there is no format filter on this tab.
				btn1 = 1;
				tv_kaoshi_type.setTextColor(getResources().getColor(
						R.color.blue3));
				Glide.with(TrainMainActivity.this).asBitmap()
						.load(R.mipmap.train_up).into(img_kaoshi_type);
				lxSpinnerPopuwindow = new SpinnerPopuwindow(
						TrainMainActivity.this, "", typeList,
						lxitemsOnClick);
				lxSpinnerPopuwindow.showPopupWindow(ly_kaoshi);
				dissBtn();
			}
		});

		// 点击考试状态
		btn_kaoshi_status.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				btn1 = 3;
				tv_kaoshi_status.setTextColor(getResources().getColor(
						R.color.blue3));
				Glide.with(TrainMainActivity.this).asBitmap()
						.load(R.mipmap.train_up).into(img_kaoshi_status);
				lxSpinnerPopuwindow = new SpinnerPopuwindow(
						TrainMainActivity.this, "", statusList,
						lxitemsOnClick);
				lxSpinnerPopuwindow.showPopupWindow(ly_kaoshi);
				dissBtn();
			}
		});

		// 点击学习记录
		btn_record_study.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recordType = 1;
				changeBtn3(recordType);
			}
		});

		// 点击考试记录
		btn_record_kaoshi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				recordType = 2;
				changeBtn3(recordType);
			}
		});

		// 学习记录，选择月份
		btn_record_month.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_record_month.setTextColor(getResources().getColor(
						R.color.blue3));
				Glide.with(TrainMainActivity.this).asBitmap()
						.load(R.mipmap.train_up).into(img_record_month);
				// Hides the keyboard. The loop then selects the month matching yearStr and
				// monthStr from the last record load and unselects every other cell.
				SoftInputUtil.hideSoftInput(TrainMainActivity.this, btn_jiaocai);
				for (int i = 0; i < dateList.size(); i++) {
					if (dateList.get(i).getYear() == yearStr) {
						for (int j = 0; j < dateList.get(i).getMonthItem()
								.size(); j++) {
							if (dateList.get(i).getMonthItem().get(j).getMonth() == monthStr) {
								dateList.get(i).getMonthItem().get(j)
										.setChoose(true);
							} else {
								dateList.get(i).getMonthItem().get(j)
										.setChoose(false);
							}
						}
					} else {
						for (int j = 0; j < dateList.get(i).getMonthItem()
								.size(); j++) {
							dateList.get(i).getMonthItem().get(j)
									.setChoose(false);
						}
					}
					dateTimeAdapter.notifyDataSetChanged();
				}

				dialog_month.setVisibility(View.VISIBLE);
				lv_datetime.setVisibility(View.VISIBLE);
			}
		});

		// 日历选择消失
		btn_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes the picker without loading. A month tapped before closing is still in
				// dateQuery, so the next load uses it.
				dialog_month.setVisibility(View.GONE);
				lv_datetime.setVisibility(View.GONE);
				tv_record_month.setTextColor(getResources().getColor(
						R.color.gray4));
				Glide.with(TrainMainActivity.this).asBitmap()
						.load(R.mipmap.train_down).into(img_record_month);
			}
		});
		// 月份取消，重新搜索
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_month.setVisibility(View.GONE);
				lv_datetime.setVisibility(View.GONE);
				tv_record_month.setTextColor(getResources().getColor(
						R.color.gray4));
				Glide.with(TrainMainActivity.this).asBitmap()
						.load(R.mipmap.train_down).into(img_record_month);
				// Clears the month filter and reloads the current record view. The server's reply
				// then sets dateQuery and the month label again in Handler3 or Handler3_2.
				dateQuery = "";
				if (recordType == 2) {
					getData3_2();
				} else {
					getData3();
				}
			}
		});

		// 月份确定，搜索
		btn_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog_month.setVisibility(View.GONE);
				lv_datetime.setVisibility(View.GONE);
				tv_record_month.setTextColor(getResources().getColor(
						R.color.gray4));
				Glide.with(TrainMainActivity.this).asBitmap()
						.load(R.mipmap.train_down).into(img_record_month);
				// Reloads the visible record view with the month that ChooseDate stored in
				// dateQuery.
				if (recordType == 2) {
					getData3_2();
				} else {
					getData3();
				}
			}
		});
	}

	// 切换学习记录类型按钮
	private void changeBtn3(int type) {
		// Hides both record views and the search bar, then shows the one chosen by the argument
		// and loads it. dateQuery is not reset here, so a chosen month carries over between study
		// and exam records. ed_search.setText("") also fires the search watcher once it is
		// attached.
		SoftInputUtil.hideSoftInput(TrainMainActivity.this, btn_jiaocai);
		btn_record_month.setVisibility(View.GONE);
		ly_search.setVisibility(View.GONE);
		btn_record_study.setTextColor(getResources().getColor(
				R.color.menu_color));
		btn_record_kaoshi.setTextColor(getResources().getColor(
				R.color.menu_color));
		train_record.setVisibility(View.GONE);
		train_record2.setVisibility(View.GONE);
		lv_data_record.setVisibility(View.GONE);
		lv_data_record2.setVisibility(View.GONE);
		ed_search.setText("");
		if (type == 1) {
			lv_data_record.setVisibility(View.VISIBLE);
			btn_record_month.setVisibility(View.VISIBLE);
			train_record.setVisibility(View.VISIBLE);
			btn_record_study.setTextColor(getResources().getColor(
					R.color.blue3));
			getData3();
		} else if (type == 2) {
			lv_data_record2.setVisibility(View.VISIBLE);
			btn_record_month.setVisibility(View.VISIBLE);
			train_record2.setVisibility(View.VISIBLE);
			btn_record_kaoshi.setTextColor(getResources().getColor(
					R.color.blue3));
			getData3_2();
		}
	}

	// 下拉框关闭时按钮恢复原状
	private void dissBtn() {
		// The dismiss listener is attached only when the popup is already showing. It restores the
		// grey label and down arrow for the filter named by type and btn1.
		if (lxSpinnerPopuwindow.isShowing()) {
			lxSpinnerPopuwindow
					.setOnDismissListener(new PopupWindow.OnDismissListener() {

						@Override
						public void onDismiss() {
							if (type == 1) {
								if (btn1 == 1) {
									tv_jiaocai_type.setTextColor(getResources()
											.getColor(R.color.gray4));
									Glide.with(
											TrainMainActivity.this)
											.asBitmap()
											.load(R.mipmap.train_down)
											.into(img_jiaocai_type);
								} else if (btn1 == 2) {
									tv_jiaocai_format
											.setTextColor(getResources()
													.getColor(R.color.gray4));
									Glide.with(
													TrainMainActivity.this)
											.asBitmap()
											.load(R.mipmap.train_down)
											.into(img_jiaocai_format);
								} else if (btn1 == 3) {
									tv_jiaocai_status
											.setTextColor(getResources()
													.getColor(R.color.gray4));
									Glide.with(
													TrainMainActivity.this)
											.asBitmap()
											.load(R.mipmap.train_down)
											.into(img_jiaocai_status);
								}
							} else {
								if (btn1 == 1) {
									tv_kaoshi_type.setTextColor(getResources()
											.getColor(R.color.gray4));
									Glide.with(
													TrainMainActivity.this)
											.asBitmap()
											.load(R.mipmap.train_down)
											.into(img_kaoshi_type);

								} else if (btn1 == 3) {
									tv_kaoshi_status.setTextColor(getResources()
											.getColor(R.color.gray4));
									Glide.with(
													TrainMainActivity.this)
											.asBitmap()
											.load(R.mipmap.train_down)
											.into(img_kaoshi_status);
								}
							}
						}
					});
		}
	}

	// 切换主图标按钮
	private void changeBtn(int type) {
		// Resets all three tab headers and panels to their unselected state, then shows the panel,
		// search bar and highlight for the chosen tab. The records tab also gets its study and
		// exam switch, with study highlighted.
		SoftInputUtil.hideSoftInput(TrainMainActivity.this, btn_jiaocai);
		// 教材
		btn_jiaocai.setTextColor(getResources().getColor(R.color.black1));
		xian_jiaocai.setBackgroundColor(getResources().getColor(R.color.white));
		// 考试
		btn_kaoshi.setTextColor(getResources().getColor(R.color.black1));
		xian_kaoshi.setBackgroundColor(getResources().getColor(R.color.white));
		// 记录
		btn_record.setTextColor(getResources().getColor(R.color.black1));
		xian_record.setBackgroundColor(getResources().getColor(R.color.white));

		train_jiaocai.setVisibility(View.GONE);
		tv_kaoshi_tip.setVisibility(View.GONE);
		train_kaoshi.setVisibility(View.GONE);

		btn_record_study.setTextColor(getResources().getColor(
				R.color.menu_color));
		btn_record_kaoshi.setTextColor(getResources().getColor(
				R.color.menu_color));
		btn_record_month.setVisibility(View.GONE);
		ly_search.setVisibility(View.GONE);
		train_record.setVisibility(View.GONE);
		train_record2.setVisibility(View.GONE);
		lv_data_record.setVisibility(View.GONE);
		lv_data_record2.setVisibility(View.GONE);
		lv_data.setVisibility(View.GONE);
		ly_record_btn.setVisibility(View.GONE);

		if (type == 1) {
			lv_data.setVisibility(View.VISIBLE);
			ly_search.setVisibility(View.VISIBLE);
			train_jiaocai.setVisibility(View.VISIBLE);
			btn_jiaocai.setTextColor(getResources().getColor(R.color.blue3));
			xian_jiaocai.setBackgroundColor(getResources().getColor(
					R.color.blue3));
		} else if (type == 2) {
			lv_data.setVisibility(View.VISIBLE);
			ly_search.setVisibility(View.VISIBLE);
			tv_kaoshi_tip.setVisibility(View.GONE);
			train_kaoshi.setVisibility(View.VISIBLE);
			btn_kaoshi.setTextColor(getResources().getColor(R.color.blue3));
			xian_kaoshi.setBackgroundColor(getResources().getColor(
					R.color.blue3));
		} else if (type == 3) {
			lv_data_record.setVisibility(View.VISIBLE);
			lv_data_record2.setVisibility(View.GONE);
			ly_record_btn.setVisibility(View.VISIBLE);
			train_record.setVisibility(View.VISIBLE);
			train_record2.setVisibility(View.GONE);
			btn_record_month.setVisibility(View.VISIBLE);
			btn_record.setTextColor(getResources().getColor(R.color.blue3));
			xian_record.setBackgroundColor(getResources()
					.getColor(R.color.blue3));
			btn_record_study.setTextColor(getResources().getColor(
					R.color.blue3));
		}

		// Switching tabs clears the search, month, filter ids and record type. These must be reset
		// before the load below, because getData() and getData3() read them from the fields. Tab 3
		// always starts on study records, matching recordType 1. The search is cleared after them,
		// because clearing it fires mTextWatcher's getData() with the fields as they are.
		dateQuery = "";
		typeId = 0;
		formatId = 0;
		statusId = 0;
		recordType = 1;
		ed_search.setText("");
		tv_jiaocai_type.setText("教材类型");
		tv_jiaocai_format.setText("教材格式");
		tv_jiaocai_status.setText("考试状态");
		tv_kaoshi_type.setText("考试类型");
		tv_kaoshi_status.setText("考试状态");
		if (type == 3) {
			getData3();
		} else {
			getData();
		}
	}

	// 控件绑定
	private void initUI() {
		// Without intent extras, the activity finishes at once and onCreate stops after this
		// method.
		if (null == getIntent().getExtras()) {
			finish();
			return;
		}
		// A missing "type" extra gives 0, which leaves the textbook tab as the default.
		isShow = getIntent().getExtras().getInt("type", 0);
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		
		btn_jiaocai = (TextView) findViewById(R.id.btn_jiaocai);
		xian_jiaocai = findViewById(R.id.xian_jiaocai);

		btn_kaoshi = (TextView) findViewById(R.id.btn_kaoshi);
		xian_kaoshi = findViewById(R.id.xian_kaoshi);

		btn_record = (TextView) findViewById(R.id.btn_record);
		xian_record = findViewById(R.id.xian_record);

		ly_search = (LinearLayout) findViewById(R.id.ly_search);
		ed_search = (EditText) findViewById(R.id.ed_search);
		img_clear = (ImageView) findViewById(R.id.img_clear);

		ly_no_data = (LinearLayout) findViewById(R.id.ly_no_data);
		lv_data = (RefreshListView) findViewById(R.id.lv_data);

		train_jiaocai = (RelativeLayout) findViewById(R.id.train_jiaocai);
		ly_btn = (LinearLayout) findViewById(R.id.ly_btn);

		btn_jiaocai_type = (LinearLayout) findViewById(R.id.btn_jiaocai_type);
		tv_jiaocai_type = (TextView) findViewById(R.id.tv_jiaocai_type);
		img_jiaocai_type = (ImageView) findViewById(R.id.img_jiaocai_type);

		btn_jiaocai_format = (LinearLayout) findViewById(R.id.btn_jiaocai_format);
		tv_jiaocai_format = (TextView) findViewById(R.id.tv_jiaocai_format);
		img_jiaocai_format = (ImageView) findViewById(R.id.img_jiaocai_format);

		btn_jiaocai_status = (LinearLayout) findViewById(R.id.btn_jiaocai_status);
		tv_jiaocai_status = (TextView) findViewById(R.id.tv_jiaocai_status);
		img_jiaocai_status = (ImageView) findViewById(R.id.img_jiaocai_status);

		// The data lists and adapters are created here, before the isShow check below. The loads
		// started by changeBtn and changeBtn3 need them.
		jiaocaiList = new ArrayList<TrainItem>();
		jiaocaiAdapter = new TrainAdapter(this, jiaocaiList);

		tv_kaoshi_tip = (TextView) findViewById(R.id.tv_kaoshi_tip);

		train_kaoshi = (RelativeLayout) findViewById(R.id.train_kaoshi);
		ly_kaoshi = (LinearLayout) findViewById(R.id.ly_kaoshi);

		btn_kaoshi_type = (LinearLayout) findViewById(R.id.btn_kaoshi_type);
		tv_kaoshi_type = (TextView) findViewById(R.id.tv_kaoshi_type);
		img_kaoshi_type = (ImageView) findViewById(R.id.img_kaoshi_type);

		btn_kaoshi_status = (LinearLayout) findViewById(R.id.btn_kaoshi_status);
		tv_kaoshi_status = (TextView) findViewById(R.id.tv_kaoshi_status);
		img_kaoshi_status = (ImageView) findViewById(R.id.img_kaoshi_status);

		kaoshilist = new ArrayList<TrainItem>();
		kaoshiAdapter = new TrainExamAdapter(this, kaoshilist);

		typeList = new ArrayList<TrainNameItem>();
		formatList = new ArrayList<TrainNameItem>();
		statusList = new ArrayList<TrainNameItem>();

		ly_record_btn = (LinearLayout) findViewById(R.id.ly_record_btn);

		btn_record_study = (TextView) findViewById(R.id.btn_record_study);
		btn_record_kaoshi = (TextView) findViewById(R.id.btn_record_kaoshi);

		btn_record_month = (LinearLayout) findViewById(R.id.btn_record_month);
		tv_record_month = (TextView) findViewById(R.id.tv_record_month);
		img_record_month = (ImageView) findViewById(R.id.img_record_month);
		
		train_record = (LinearLayout) findViewById(R.id.train_record);
		train_record2 = (LinearLayout) findViewById(R.id.train_record2);

		lv_data_record2 = (RefreshListView) findViewById(R.id.lv_data_record2);
		lv_data_record = (RefreshListView) findViewById(R.id.lv_data_record);

		recordList = new ArrayList<TrainItem>();
		recordAdapter = new TrainRecordAdapter(this, recordList);
		recordAdapter2 = new TrainRecordAdapter2(this, recordList);

		dialog_month = (LinearLayout) findViewById(R.id.dialog_month);
		btn_no = (TextView) findViewById(R.id.btn_no);
		btn_cancel = (TextView) findViewById(R.id.btn_cancel);
		btn_sure = (TextView) findViewById(R.id.btn_sure);
		lv_datetime = (ListView) findViewById(R.id.lv_datetime);

		// Opens the exam records directly. changeBtn(3) sets recordType back to 1 and loads study
		// records, so recordType must be set to 2 after it. changeBtn3 then switches the view and
		// loads exam records with a second request.
		if (isShow == 3) {
			type = 3;
			changeBtn(type);
			recordType = 2;
			changeBtn3(recordType);
		}

	}

	/**
	 * Does no extra work on resume, so returning from a details screen does not reload the lists.
	 */
	@Override
	protected void onResume() {
		super.onResume();
	}

	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			TrainMainActivity.this.finish();
		}
	};
	
	/**
	 * Shows errors from the async handlers. errorNum 3 shows a message dialog with a blank title
	 * that only closes. errorNum 4 closes the dialog and opens LoginActivity. Any other errorNum
	 * shows nothing.
	 */
	public void alarmError(int errorNum, String errorStr) {
		if (errorNum == 3) {

			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(
					TrainMainActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorStr);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			final SelfOnlyDialog selfOnlyDialog = new SelfOnlyDialog(
					TrainMainActivity.this);

			selfOnlyDialog.setMessage(errorStr);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(TrainMainActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}
}
