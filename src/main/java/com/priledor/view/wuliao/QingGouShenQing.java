/*
 * Activity that fills in and submits a purchase requisition: it loads the order number, monthly
 * budget and month list from "/qinggouOption", lets the user choose material rows on another
 * screen, and submits the typed counts to "/lingyongAdd". Rows come back through onActivityResult,
 * are held in wuliaoItems and drawn by createLinear into addLinear as a row layout followed by a
 * divider. Each row's layout tag equals its position in wuliaoItems. sendSubmit and the text
 * watcher read the row cells by child position, so the cell order in createLinear must stay fixed.
 * Submission runs sendSubmit, then, depending on limitType and HappyApp.isSetDeliveryTime, a
 * confirmation dialog and/or the delivery-date picker, and then sendSubmit1.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.calendar.datePicker.NumericWheelAdapter;
import com.calendar.datePicker.OnWheelChangedListener;
import com.calendar.datePicker.WheelView;
import com.control.diy.ListView4ScrollView;
import com.belrara.model.Empty_;
import com.belrara.model.NameItem;
import com.belrara.model.QingGouDetail;
import com.belrara.model.WuliaoItem;
import com.jieguanyi.R;
import com.priledor.view.HappyApp;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请购申请
 */
public class QingGouShenQing extends Activity implements OnClickListener {
	private RadioButton backButton;
	private Button top_caozuo;
	/**
	 * Shared two-decimal format for every money figure; for example 3.456 becomes "3.46" and
	 * 1234.5 becomes "1234.50".
	 */
	private DecimalFormat df;
	private SelfOnlyDialog selfOnlyDialog; // 提示
	private SelfDialog selfDialog;
	private LinearLayout addLinear, loadImgLinear;
	private TextView month, danhao, jine, set, copy, add, tv_prive;
	private int width, height;
	private RelativeLayout main_ry;
	private PopupWindow popWindow;
	private Button confirmButton, cancelButton;
	private View popView = null;
	private SimpleAdapter popAdapter;
	private ListView4ScrollView popListView;
	private List<Map<String, Object>> arrayList;
	private SimpleAdapter simpleAdapter;
	List<WuliaoItem> listItem = null;
	private List<NameItem> nameItems;
	private List<NameItem> monthList;
	private List<WuliaoItem> wuliaoItems = null;
	private String msgs;// 提示消息
	/**
	 * Approval rule for the selected month. It is replaced by the server response and by a month
	 * pick. The value 2 asks for confirmation, 3 only shows msgs and blocks submission, and any
	 * other value submits directly.
	 */
	private int limitType = 1;
	private String name, useYearMonth, peisongDate;
	/**
	 * delIndex is the row tag that deleteHandler removes from addLinear, matched against each row
	 * layout's tag.
	 */
	private int delIndex, listIndex = 0, oddNum, id1;
	/**
	 * Number of rows last built from wuliaoItems; it is reset whenever the rows are rebuilt.
	 */
	private int createSum = 0;
	/**
	 * Bounds of the delivery-date year wheel; wheel index 0 is START_YEAR, so the year 2024 sits
	 * at index 7.
	 */
	private static int START_YEAR = 2017, END_YEAR = 2100;
	/**
	 * Request code that ties the material selection screen's result back to onActivityResult.
	 */
	private int RequestCode = 303;
	/**
	 * Comma-joined, comma-terminated lists built by sendSubmit: ids in Str1, unit prices in Str2,
	 * counts in Str3. They must be emptied before each sendSubmit because it appends to them.
	 */
	String Str1 = "", Str2 = "", Str3 = "";
	/**
	 * The value 1 shows the running total in tv_prive; any other value hides it.
	 */
	private int isShowPrice=0;//是否显示申请金额

	/**
	 * Countdown in one-second ticks for hiding the loading view, whatever the state of the
	 * request.
	 */
	private int recLen = 5;// 5秒后进度条消失

	Handler handler1 = new Handler();
	/**
	 * Posted once from onCreate after 1 second. It counts recLen down from 5 to 0, reposting
	 * itself each second, and hides the loading view on the run after that. That is the sixth run,
	 * about 6 seconds after start.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			if (recLen > 0) {
				recLen--;
				handler1.postDelayed(this, 1000);
			} else {
				loadImgLinear.setVisibility(View.GONE);
			}

		}
	};

	/**
	 * Builds the custom title bar, whose submit button resets Str1 to Str3 before validating, and
	 * wires the list header actions and the month popup buttons. It then starts the option request
	 * and the loading timeout.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.qinggou_shenqing);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		((TextView) getWindow().findViewById(R.id.top_title)).setText("申请");

		top_caozuo = (Button) getWindow().findViewById(R.id.top_caozuo);
		top_caozuo.setText("提交");
		top_caozuo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Str1 = "";
				Str2 = "";
				Str3 = "";
				sendSubmit();
			}
		});
		arrayList = new ArrayList<Map<String, Object>>();
		width = this.getWindowManager().getDefaultDisplay().getWidth();
		height = this.getWindowManager().getDefaultDisplay().getHeight();
		// The pattern allows nine integer digits but requires exactly two decimals.
		df = new DecimalFormat("########0.00");
		danhao = (TextView) findViewById(R.id.danhao);
		month = (TextView) findViewById(R.id.month);
		set = (TextView) findViewById(R.id.set);
		set.setOnClickListener(this);
		copy = (TextView) findViewById(R.id.copy);
		copy.setOnClickListener(this);
		add = (TextView) findViewById(R.id.add);
		add.setOnClickListener(this);
		jine = (TextView) findViewById(R.id.jine);
		tv_prive = (TextView) findViewById(R.id.tv_prive);
		main_ry = (RelativeLayout) findViewById(R.id.main_ry);
		addLinear = (LinearLayout) findViewById(R.id.addLinear);

		// The popup view is inflated once here. The PopupWindow that wraps it is only created when
		// the option response arrives.
		popView = getLayoutInflater().inflate(R.layout.main_xm_popup, null);
		popListView = (ListView4ScrollView) popView
				.findViewById(R.id.listview_pop);
		confirmButton = (Button) popView.findViewById(R.id.v);
		confirmButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both popup buttons dismiss the popup and restore the full window alpha that
				// setPop dimmed.
				popWindow.dismiss();
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});
		cancelButton = (Button) popView.findViewById(R.id.cancelButton);
		cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1.0f;
				getWindow().setAttributes(lp);
			}
		});
		loadImgLinear = (LinearLayout) this.findViewById(R.id.requestLinear);

		loadInfo();
		handler1.postDelayed(runnable, 1000);

	}

	private void loadInfo() {
		getData();
	}

	/* 请求数据 */
	private void getData() {
		// Shows the loading view; handler hides it again when the response arrives, whether it
		// succeeded or failed.
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, Object> params = new HashMap<String, Object>();
		AsyncHttpHelper<QingGouDetail> helper = new AsyncHttpHelper<QingGouDetail>(
				this, handler, "/qinggouOption", QingGouDetail.class, params);
		helper.doGet();
	}

	/**
	 * Receives the "/qinggouOption" result. A null result means failure, and the error number and
	 * message are passed to alarmError. On success it sets the order number, default month, limit
	 * rule and budget line. It also builds the month popup, so setPop does nothing until this has
	 * run.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			QingGouDetail result = (QingGouDetail) bundle
					.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String detail = bundle.getString("msg");
				alarmError(errorNum, detail);
				return;
			}
			// 获取资料
			limitType = result.getLimitType();
			msgs = result.getMsg();
			isShowPrice=result.getIsShowPrice();
			useYearMonth = result.getDefaultYearMonth();
			danhao.setText("单号：QG" + result.getOddNum());
			month.setText(result.getDefaultYearMonth());
			BigDecimal bd;
			bd = new BigDecimal(Double.parseDouble(result.getYsMoney())
					- Double.parseDouble(result.getSqMoney()));
			// The budget and the amount already requested are shown in red. Both strings must
			// parse as doubles or parseDouble throws.
			jine.setText(Html.fromHtml("本月耗材预算"+"<font color ='#FF0000'>"+df.format(Double.parseDouble(result.getYsMoney()))+"</font>元，已申请"+"<font color ='#FF0000'>"+df.format(Double.parseDouble(result.getSqMoney()))+"</font>元"));
			
			nameItems = result.getNameList(); // 物料名称
			monthList = result.getMonthList(); // 月份
			// This local list, separate from the field of the same name, backs the popup adapter.
			// Each month name goes under the key "view1", which the adapter binds to R.id.tv_view.
			final List<Map<String, Object>> arrayList = new ArrayList<Map<String, Object>>();
			if (monthList != null) {
				for (int i = 0; i < monthList.size(); i++) {
					NameItem stickyItem = monthList.get(i);
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("view1", stickyItem.getName());
					arrayList.add(map);
				}
			}
			// The popup spans the full screen width and two thirds of its height; for example, a
			// 1920-pixel-tall screen gives 1280.
			popWindow = new PopupWindow(popView, width, height * 2 / 3);
			popAdapter = new SimpleAdapter(QingGouShenQing.this, arrayList,
					R.layout.pop_list_item, new String[] { "view1" },
					new int[] { R.id.tv_view }) {
			};

			popListView.setAdapter(popAdapter);
			popListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {

							// Picking a month replaces the month text, useYearMonth, limitType,
							// the hint text msgs and the budget line, all from that month's entry.
							// This means later submissions follow that month's rule.
							month.setText(monthList.get(position).getName());
							useYearMonth = monthList.get(position).getName();
							limitType = monthList.get(position).getLimitType();
							msgs = monthList.get(position).getHint();
							jine.setText(Html.fromHtml("本月耗材预算"+"<font color ='#FF0000'>"+df.format(Double.parseDouble(monthList.get(position).getYsMoney()))+"</font>元，已申请"+"<font color ='#FF0000'>"+df.format(Double.parseDouble(monthList.get(position).getSqMoney()))+"</font>元"));
							popWindow.dismiss();
							WindowManager.LayoutParams lp = getWindow()
									.getAttributes();
							lp.alpha = 1.0f;
							getWindow().setAttributes(lp);

						}
					});
		}
	};

	/**
	 * Handles a delete response by removing the row whose tag equals delIndex together with its
	 * divider, which is why two views are removed. The screen closes when no rows remain.
	 */
	private Handler deleteHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			Empty_ result = (Empty_) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String detail = bundle.getString("msg");
				alarmError(errorNum, detail);
				return;
			}

			Toast.makeText(QingGouShenQing.this, "删除成功!", Toast.LENGTH_LONG)
					.show();

			int childCount = addLinear.getChildCount();
			for (int i = 0; i < childCount; i++) {
				View v = addLinear.getChildAt(i);
				if (v instanceof LinearLayout) {
					Integer indexInt = (Integer) v.getTag();
					if (indexInt.intValue() == delIndex) {
						addLinear.removeViews(i, 2);
					}
				}
			}
			if (addLinear.getChildCount() == 0) {
				finish();
			}

		}
	};

	/* 提交,先判断名称不能相同，再根据审批设置判断是否要输入配送时间 */
	private boolean sendSubmit() {
		// Walks the rows, skipping dividers, and reads cell 0's tag as the id, cell 1's tag as the
		// price and cell 4 as the count. The walk stops at the first row with an empty or
		// non-positive count.
		int childCount = addLinear.getChildCount();
		boolean isGood = false;
		String msg = "";
		for (int i = 0; i < childCount; i++) {
			View v = addLinear.getChildAt(i);
			if (v instanceof LinearLayout) {
				ViewGroup cardLinear = (ViewGroup) v;
				String Id = "" + ((TextView) cardLinear.getChildAt(0)).getTag(); // Id
				String price = "" + ((TextView) cardLinear.getChildAt(1)).getTag(); // 单价

				String Num = "" + ((EditText) cardLinear.getChildAt(4)).getText(); // 申请数量
				// Rows whose id tag is empty are passed over and add nothing to the lists.
				if (Id == "" || Id.length() <= 0) {

				} else if (Num == "" || Num.length() == 0) {
					msg = "您选择的物料对应的申请数不能为空";
					isGood = true;
					break;
				} else {
					int Nums = Integer.parseInt(Num);
					// Each accepted row appends to the three lists with a trailing comma; for
					// example, ids 7 and 9 give "7,9,".
					Str1 = Str1 + Id + ",";
					Str2 = Str2+ price + ",";
					Str3 = Str3 + Num + ",";
					// isGood becomes true as soon as any row has an id. It stays false, and the
					// "at least one" dialog shows, only when every row was skipped.
					isGood = true;
					if (Nums <= 0) {
						msg = "您选择的物料对应的申请数必须大于0";
						break;
					}
				}
			}
		}

		// Checks run in a fixed order: nothing selected, then a row message, then duplicate ids,
		// then the limit rule. Each failing check shows one dialog and returns.
		if (isGood == false) {
			selfOnlyDialog = new SelfOnlyDialog(QingGouShenQing.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("至少选择一项");
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
			return false;
		}

		if (msg.length() > 0) {
			selfOnlyDialog = new SelfOnlyDialog(QingGouShenQing.this);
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
			return false;
		}

		// String.split drops the trailing empty entry, so "7,9,7," gives ["7","9","7"]. The id "7"
		// then counts 2, which marks a duplicate.
		String[] abc = Str1.split(",");
		boolean error = false;
		for (int i = 0; i < abc.length; i++) {
			String s = abc[i];
			int count = 0;
			for (int j = 0; j < abc.length; j++) {
				if (s.equals(abc[j]))
					count++;
			}
			if (count >= 2) {
				error = true;
				break;
			}
		}

		if (error) {
			selfOnlyDialog = new SelfOnlyDialog(QingGouShenQing.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("名称不能有重复的");
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
			return false;
		}

		// When limitType is 2 the hint msgs must be confirmed. Confirming goes on to the date
		// picker when isSetDeliveryTime is 1, or straight to sendSubmit1 when it is 0.
		if (limitType == 2) {
			selfDialog = new SelfDialog(QingGouShenQing.this);
			selfDialog.setTitle("提示");
			selfDialog.setMessage(msgs);
			selfDialog.setYesOnclickListener("确定",
					new SelfDialog.onYesOnclickListener() {
						@Override
						public void onYesClick() {
							if (HappyApp.isSetDeliveryTime == 1) {
								showDateTimePicker();
							} else if (HappyApp.isSetDeliveryTime == 0) {
								sendSubmit1();
							}
							selfDialog.dismiss();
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
		} else if (limitType == 3) {
			selfOnlyDialog = new SelfOnlyDialog(QingGouShenQing.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msgs);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else {
			if (HappyApp.isSetDeliveryTime == 1) {
				showDateTimePicker();
			} else if (HappyApp.isSetDeliveryTime == 0) {
				sendSubmit1();
			}
		}

		return false;
	}

	/**
	 * Sends the id list, the count list, the chosen month and peisongDate to "/lingyongAdd".
	 * peisongDate is assigned only by the date picker's confirm button.
	 */
	private boolean sendSubmit1() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("Str1", Str1);
		params.put("Str3", Str3);
		params.put("useYearMonth", useYearMonth);
		params.put("peisongDate", peisongDate);

		AsyncHttpHelper<Empty_> helper = new AsyncHttpHelper<Empty_>(this,
				handlerAdd, "/lingyongAdd", Empty_.class, params);
		helper.doGet();

		return false;
	}

	/**
	 * On success it shows a toast and closes the screen. On failure the error goes to alarmError
	 * and the form stays open for another try.
	 */
	private Handler handlerAdd = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Empty_ result = (Empty_) bundle.getSerializable("result");
			if (result == null) {
				int errorNum = bundle.getInt("errorNum");
				String detail = bundle.getString("msg");
				alarmError(errorNum, detail);
				return;
			}

			Toast.makeText(QingGouShenQing.this, "提交成功！", Toast.LENGTH_SHORT)
					.show();
			finish();
		}
	};

	/**
	 * Error number 3 only shows the message. Number 4 shows it and opens LoginActivity when the
	 * dialog is confirmed. Other numbers show nothing.
	 */
	public void alarmError(int errorNum, String detail) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(QingGouShenQing.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(detail);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(QingGouShenQing.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(detail);
			selfOnlyDialog.setYesOnclickListener("确定",
					new SelfOnlyDialog.onYesOnlyOnclickListener() {

						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(QingGouShenQing.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens the same exit confirmation as the title bar's back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return false;
	}

	/* 返回事件 */
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			back();
		}
	};

	/**
	 * Asks before leaving; only confirming finishes the activity and drops the entries on the
	 * form.
	 */
	private void back() {
		selfDialog = new SelfDialog(QingGouShenQing.this);
		selfDialog.setTitle("提示");
		selfDialog.setMessage("退出此次编辑?");
		selfDialog.setYesOnclickListener("确定",
				new SelfDialog.onYesOnclickListener() {
					@Override
					public void onYesClick() {
						selfDialog.dismiss();
						finish();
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add:
			// Passes the material names and the current selection, which is null before the first
			// pick, so the selection screen can show them. Its answer arrives in onActivityResult
			// under RequestCode.
			Intent intent = new Intent(QingGouShenQing.this,
					QingGouLeiXingSetActivity.class);
			intent.putExtra("nameItems", (Serializable) nameItems);
			intent.putExtra("Items", (Serializable) wuliaoItems); 
			startActivityForResult(intent, RequestCode);
			break;
		case R.id.copy:
			// The copy screen is started without a result. It gets the shown month text with its
			// limit rule, hint and month list.
			intent = new Intent(QingGouShenQing.this, QinggouCopy.class);
			intent.putExtra("useYearMonth", month.getText().toString());
			intent.putExtra("limitType", limitType);
			intent.putExtra("msgs", msgs);
			intent.putExtra("monthList",(Serializable) monthList);
			startActivity(intent);
			break;
		case R.id.set:
			// After setPop this case falls through to default's break.
			setPop();
		default:
			break;
		}

	}

	/**
	 * Builds one row for item at position index and adds it to addLinear, followed by a 1-pixel
	 * divider. The cell order is name, version, spec, stock, count field, unit, delete, and other
	 * methods read cells by these positions. Each cell's size is copied from the matching header
	 * view view1 to view7 at call time, so the rows line up under the headers.
	 */
	private void createLinear(WuliaoItem item, final int index) {
		final TextView view1 = (TextView) findViewById(R.id.view1);
		final TextView view2 = (TextView) findViewById(R.id.view2);
		final TextView view3 = (TextView) findViewById(R.id.view3);
		final TextView view4 = (TextView) findViewById(R.id.view4);
		final TextView view5 = (TextView) findViewById(R.id.view5);
		final TextView view6 = (TextView) findViewById(R.id.view6);
		final TextView view7 = (TextView) findViewById(R.id.view7);

		LinearLayout layout = new LinearLayout(this);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(layoutParams);
		layout.setPadding(10, 0, 0, 0);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		// The row tag equals the item's position in wuliaoItems; deletion and the delete handler
		// find rows by it.
		layout.setTag(index);

		final TextView textView1 = new TextView(this);
		LayoutParams textParams1 = new LayoutParams(view1.getWidth(),
				view1.getHeight());
		textParams1.setMargins(0, 6, 0, 0);
		textView1.setLayoutParams(textParams1);
		// An empty tag marks a row without a material id, which sendSubmit skips.
		textView1.setTag("");
		textView1.setGravity(Gravity.CENTER_VERTICAL);
		textView1.setSingleLine(true);
		textView1.setEllipsize(TruncateAt.END);
		if (item != null) {
			textView1.setText(item.getM_name() + "");
			textView1.setTag(item.getDataId() + "");
		}
		layout.addView(textView1);
		
		
		final TextView textView2 = new TextView(this);
		LayoutParams textParams2 = new LayoutParams(view2.getWidth(),
				LayoutParams.WRAP_CONTENT);
		textParams2.setMargins(0, 5, 0, 5);
		textView2.setLayoutParams(textParams2);
		textView2.setSingleLine(true);
		textView2.setEllipsize(TruncateAt.END);
		if (item != null) {
			textView2.setText(item.getVersion() + "");
			// The unit price is kept as the tag of the version cell; submission and both totals
			// read it from there.
			textView2.setTag(item.getPrice() + "");
		}
		layout.addView(textView2);

		final TextView textView3 = new TextView(this);
		LayoutParams textParams3 = new LayoutParams(view3.getWidth(),
				LayoutParams.WRAP_CONTENT);
		textParams3.setMargins(0, 5, 0, 5);
		textView3.setLayoutParams(textParams3);
		textView3.setSingleLine(true);
		textView3.setEllipsize(TruncateAt.END);
		if (item != null) {
			textView3.setText(item.getSpec() + "");
		}
		layout.addView(textView3);

		final TextView textView4 = new TextView(this);
		LayoutParams textParams4 = new LayoutParams(view4.getWidth(),
				LayoutParams.WRAP_CONTENT);
		textParams4.setMargins(0, 5, 0, 5);
		textView4.setLayoutParams(textParams4);
		textView4.setSingleLine(true);
		textView4.setEllipsize(TruncateAt.END);
		if (item != null) {
			textView4.setText(item.getStock_sum() + "");
		}
		layout.addView(textView4);

		final EditText editText = new EditText(this);
		LayoutParams textParams5 = new LayoutParams(view5.getWidth(),
				LayoutParams.WRAP_CONTENT);
		editText.setLayoutParams(textParams5);
		editText.setHint("点击输入");
		editText.setTextSize(13);
		// A stored count of 0 leaves the field empty so the hint shows.
		if (item.getUse_sum() == 0) {
		} else {
			editText.setText(item.getUse_sum() + "");
		}
		editText.setTag(index);
		editText.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.bg_edittext));
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// The single shared textWatcher recomputes the total from every row, not just this field.
		editText.addTextChangedListener(textWatcher);
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE
						|| actionId == EditorInfo.IME_NULL) {
					// Done, or an Enter reported as IME_NULL, hides the keyboard and consumes the
					// event.
					InputMethodManager imm = (InputMethodManager) v
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(v.getApplicationWindowToken(),   0);
					}
					if (TextUtils.isEmpty(editText.getText().toString())) {
					} else {
						// The list copy of the count is updated on the Done key and before a
						// delete rebuilds the rows; submission and the live total read the
						// field text instead.
						wuliaoItems.get(index).setUse_sum(Integer.valueOf(editText.getText().toString()));
					}
					return true;
				}
				return false;
			}
		});
		layout.addView(editText);


		final TextView textView6 = new TextView(this);
		LayoutParams textParams6 = new LayoutParams(view6.getWidth(),
				LayoutParams.WRAP_CONTENT);
		textParams6.setMargins(0, 5, 0, 5);
		textView6.setLayoutParams(textParams6);
		textView6.setSingleLine(true);
		textView6.setEllipsize(TruncateAt.END);
		if (item != null) {
			textView6.setText(item.getUnitName() + "");
		}
		layout.addView(textView6);

		final TextView textView7 = new TextView(this);
		LayoutParams textParams7 = new LayoutParams(view7.getWidth(),
				LayoutParams.WRAP_CONTENT);
		textParams7.setMargins(0, 5, 0, 5);
		textView7.setLayoutParams(textParams7);
		textView7.setTag(index);
		textView7.setText("删除");
		textView7.setTextColor(getResources().getColor(R.color.red));
		textView7.setOnClickListener(new OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// First copies each row's typed count back into wuliaoItems, with an empty field
				// counting as 0, so the rebuild below keeps what the user typed.
				int Tag = (Integer) v.getTag();
				for (int r = 0; r < addLinear.getChildCount(); r++) {
					View row = addLinear.getChildAt(r);
					if (row instanceof LinearLayout) {
						String typed = ((EditText) ((ViewGroup) row).getChildAt(4)).getText().toString().trim();
						wuliaoItems.get((Integer) row.getTag()).setUse_sum(TextUtils.isEmpty(typed) ? 0 : Integer.parseInt(typed));
					}
				}
				int is = addLinear.getChildCount();
				for (int i = 0; i < is; i++) {
					View v1 = addLinear.getChildAt(i);
					if (v1 instanceof LinearLayout) {
						Integer indexInt = (Integer) v1.getTag();
						if (indexInt.intValue() == Tag) {
							// Removes the row and its divider, drops the item at this row's
							// position, then clears and rebuilds every row. This renumbers the
							// tags so they match the shortened list again.
							addLinear.removeViews(i, 2);
							wuliaoItems.remove(index);
							addLinear.removeAllViews();
							createSum = wuliaoItems.size();
							for (int q = 0; q < createSum; q++) {
								WuliaoItem item = wuliaoItems.get(q);
								createLinear(item, q);
							}
						}
					}
				}
				// This total uses each item's stored use_sum times its price, copied from the fields above.
				// For example, counts 3 and 2 at prices "2.5" and "10" give 27.50.
				double sum = 0;				
				if (isShowPrice==1) {
					tv_prive.setVisibility(View.VISIBLE);
					for (int m = 0; m < wuliaoItems.size(); m++) {
						sum = sum
								+ wuliaoItems.get(m).getUse_sum()
								* Double.parseDouble(wuliaoItems.get(m).getPrice());
					}
					tv_prive.setText(Html.fromHtml("本单已申请："+"<font color ='#FF0000'>"+df.format(sum)+"</font>元"));
				}else {
					tv_prive.setVisibility(View.GONE);
				}
			}
		});
		layout.addView(textView7);

		addLinear.addView(layout);

		// 添加分隔线
		View spView = new View(this);
		LinearLayout.LayoutParams spParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		spView.setLayoutParams(spParams);
		spView.setBackgroundColor(getResources().getColor(R.color.gray));
		addLinear.addView(spView);
	}

	/**
	 * Does nothing until the option response has created the popup. The focusable flag and a
	 * background drawable let the popup close on an outside touch or the back key.
	 */
	private void setPop() {
		if (popWindow == null) {
			return;
		}
		popWindow.setFocusable(true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.showAtLocation(main_ry, Gravity.BOTTOM, 0, 0);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the activity to 30% while the popup is open; the dismiss listener restores it.
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
		popWindow.setOnDismissListener(new OnDismissListener() {
			// 在dismiss中恢复透明度
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});
	}

	/**
	 * Only answers to RequestCode that carry data are used. The old selection and all rows are
	 * discarded, replaced by the "item" list, rebuilt and re-totalled. For example, one item with
	 * count 4 at price "1.25" shows 5.00.
	 */
	@SuppressWarnings({ "unused", "unchecked" })
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RequestCode && data != null) {
			if (wuliaoItems != null) {
				wuliaoItems.clear();
				addLinear.removeAllViews();
			}
			wuliaoItems = (List<WuliaoItem>) data
					.getSerializableExtra("item");
			createSum = wuliaoItems.size();
			for (int i = 0; i < createSum; i++) {
				WuliaoItem item = wuliaoItems.get(i);
				createLinear(item, i);
			}
			double sum = 0;
			if (isShowPrice==1) {
				tv_prive.setVisibility(View.VISIBLE);
				for (int j = 0; j < wuliaoItems.size(); j++) {
					sum=sum+wuliaoItems.get(j).getUse_sum()*Double.parseDouble(wuliaoItems.get(j).getPrice());
					
				}
				tv_prive.setText(Html.fromHtml("本单已申请："+"<font color ='#FF0000'>"+df.format(sum)+"</font>元"));
			}else {
				tv_prive.setVisibility(View.GONE);
			}	
		}
	}

	
	/* 监听数据输入框的功能 */
	TextWatcher textWatcher = new TextWatcher() {

		@SuppressWarnings("deprecation")
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Recomputes the total over all rows on every edit of any count field. Rows with an
			// empty field add nothing.
			int childCount = addLinear.getChildCount();
			double sum = 0;		
			for (int i = 0; i < childCount; i++) {
				View v = addLinear.getChildAt(i);
				if (v instanceof LinearLayout) {
					ViewGroup parent = (ViewGroup) v;
					EditText editText = (EditText) parent.getChildAt(4);
					// The price is the version cell's tag and must parse as a double. A row whose
					// count field is blank adds nothing, and tv_prive is only touched when at
					// least one row exists.
					String price=""+((TextView) parent.getChildAt(1)).getTag();
					((TextView) parent.getChildAt(0)).getText();
					if (isShowPrice==1) {
						tv_prive.setVisibility(View.VISIBLE);
						if (!editText.getText().toString().trim().equals("")) {							
							sum = sum
									+ Double.parseDouble(editText.getText()
											.toString().trim())
									* Double.parseDouble(price);
						}
						tv_prive.setText(Html.fromHtml("本单已申请："+"<font color ='#FF0000'>"+df.format(sum)+"</font>元"));
					}else {
						tv_prive.setVisibility(View.GONE);
					}	
				}
				
			}
		}

	};

	/** 选择配送日期 */
	 private void showDateTimePicker() {  
	        // Opens the picker on today's date; Calendar.MONTH is zero-based, matching the month
	        // wheel's index.
	        Calendar cal = Calendar.getInstance();  
	        int year = cal.get(Calendar.YEAR);  
	        int month = cal.get(Calendar.MONTH);  
	        int day = cal.get(Calendar.DATE);  
	        showDatePickerDialog(year, month, day);  
	    }  
	      
	    /**
	     * Builds a bottom dialog with year, month and day wheels, keeps the day range right for
	     * the chosen month and year, and on confirm stores the date and submits.
	     */
	    private void showDatePickerDialog(int year, int month, int day) {  
	    	  
	        String[] months_big = { "1", "3", "5", "7", "8", "10", "12" };  
	        String[] months_little = { "4", "6", "9", "11" };  
	  
	        // The 31-day and 30-day months are held as strings because the checks below compare
	        // String.valueOf of a one-based month.
	        final List<String> list_big = Arrays.asList(months_big);  
	        final List<String> list_little = Arrays.asList(months_little);  
	          
	        dialog = new Dialog(this);
	        dialog.setCanceledOnTouchOutside(true); // 设置让触摸Dialog之外的地方就消失 
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
	        LayoutInflater inflater = (LayoutInflater) this  
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
	        final View timepickerview = inflater.inflate(R.layout.time_layout, null);  
	        final TextView dateDiscription= (TextView) timepickerview.findViewById(R.id.dateDiscription);
	        int curSize = (int) getResources().getDimension(R.dimen.cDate_font_size);
	        int nextSize = (int) getResources().getDimension(R.dimen.nDate_font_size);
	        int lastSize = (int) getResources().getDimension(R.dimen.LDate_font_size);
	        int LABEL_SIZE = (int) getResources().getDimension(R.dimen.LDate_font_size);


	        // 年  
	        final WheelView wv_year = (WheelView) timepickerview.findViewById(R.id.year);  
	        wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));  
	        wv_year.setCyclic(true);  
	        wv_year.setLabel("年");  
	        // The wheel index is the year minus START_YEAR; for example, 2024 gives 7.
	        wv_year.setCurrentItem(year- START_YEAR);  

	        // 月  
	        final WheelView wv_month = (WheelView) timepickerview.findViewById(R.id.month);  
	        wv_month.setAdapter(new NumericWheelAdapter(1, 12));  
	        wv_month.setCyclic(true);  
	        wv_month.setLabel("月");  
	        wv_month.setCurrentItem(month);  
	      
	        // 日  
	        final WheelView wv_day = (WheelView) timepickerview.findViewById(R.id.day);  
	        wv_day.setCyclic(true);  
	        //判断大小月及是否闰年,用来确定"日"的数据  
	        if (list_big.contains(String.valueOf(month + 1))) {  
	            // The day range follows the month: 31, 30, or for February 29 in a leap year and
	            // otherwise 28. Under the leap rule 2024 and 2000 give 29, and 2100 gives 28.
	            wv_day.setAdapter(new NumericWheelAdapter(1, 31));  
	        } else if (list_little.contains(String.valueOf(month + 1))) {  
	            wv_day.setAdapter(new NumericWheelAdapter(1, 30));  
	        } else {  
	            // 闰年  
	            if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0)  
	                wv_day.setAdapter(new NumericWheelAdapter(1, 29));  
	            else  
	                wv_day.setAdapter(new NumericWheelAdapter(1, 28));  
	        }  
	        wv_day.setLabel("日");  
	        wv_day.setCurrentItem(day - 1);  
	          
	        // The returned string is not used here; the label keeps the fixed prompt.
	        getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
	        dateDiscription.setText("请选择配送时间");

	        OnWheelChangedListener listener = new OnWheelChangedListener(){

	            public void onChanged(WheelView wheel, int oldValue, int newValue) {  
	                // A year change recomputes the day range from the new year, so February
	                // switches between 28 and 29.
	                int year_num = newValue + START_YEAR;  
	                // 判断大小月及是否闰年,用来确定"日"的数据  
	                if (list_big.contains(String.valueOf(wv_month.getCurrentItem() + 1))) {  
	                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));  
	                } else if (list_little.contains(String.valueOf(wv_month  
	                        .getCurrentItem() + 1))) {  
	                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));  
	                } else {  
	                    if ((year_num % 4 == 0 && year_num % 100 != 0)  
	                            || year_num % 400 == 0)  
	                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));  
	                    else  
	                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));  
	                }
	                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
	                dateDiscription.setText("请选择配送时间");
	            }  
	              
	        };  
	                  
	        OnWheelChangedListener listener2 = new OnWheelChangedListener(){

	            @Override  
	            public void onChanged(WheelView wheel, int oldValue, int newValue) {  
	                // A month change recomputes the day range from the new one-based month and the
	                // year wheel's current year.
	                int month_num = newValue + 1;  
	                // 判断大小月及是否闰年,用来确定"日"的数据  
	                if (list_big.contains(String.valueOf(month_num))) {  
	                    wv_day.setAdapter(new NumericWheelAdapter(1, 31));  
	                } else if (list_little.contains(String.valueOf(month_num))) {  
	                    wv_day.setAdapter(new NumericWheelAdapter(1, 30));  
	                } else {  
	                    if (((wv_year.getCurrentItem() + START_YEAR) % 4 == 0  
	                            && (wv_year.getCurrentItem() + START_YEAR) % 100 != 0)  
	                            || (wv_year.getCurrentItem() + START_YEAR) % 400 == 0)  
	                        wv_day.setAdapter(new NumericWheelAdapter(1, 29));  
	                    else  
	                        wv_day.setAdapter(new NumericWheelAdapter(1, 28));  
	                }
	                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
	                dateDiscription.setText("请选择配送时间");
	            }  
	        };  
	          
	        OnWheelChangedListener listener3 = new OnWheelChangedListener(){

	            public void onChanged(WheelView wheel, int oldValue, int newValue) {  
	                getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), true);
	                dateDiscription.setText("请选择配送时间");
	            }  
	              
	        };  
	  
	        wv_year.addChangingListener(listener);  
	        wv_month.addChangingListener(listener2);  
	        wv_day.addChangingListener(listener3);  
	        // The same current, next, last and label text sizes from dimens are applied to all
	        // three wheels.
	        wv_day.CURRENT_TEXT_SIZE = wv_month.CURRENT_TEXT_SIZE = wv_year.CURRENT_TEXT_SIZE = curSize;
	        wv_day.NEXT_TEXT_SIZE = wv_month.NEXT_TEXT_SIZE = wv_year.NEXT_TEXT_SIZE = nextSize;
	        wv_day.LAST_TEXT_SIZE = wv_month.LAST_TEXT_SIZE = wv_year.LAST_TEXT_SIZE = lastSize;
	        wv_day.LABEL_SIZE = wv_month.LABEL_SIZE = wv_year.LABEL_SIZE = LABEL_SIZE;
	  
	        //确定  
	        Button calendar_month_short = (Button) timepickerview.findViewById(R.id.btn_datetime_sure);  
	        calendar_month_short.setOnClickListener(new OnClickListener(){

	            @Override  
	            public void onClick(View paramView) {  
	            	// Builds the date without a weekday; for example, indices 7, 2 and 4 give
	            	// "2024-03-05". It stores that as peisongDate before sendSubmit1 reads it.
	            	String date=getDateStr(wv_year.getCurrentItem(), wv_month.getCurrentItem(), wv_day.getCurrentItem(), false);	            	
	            	dateDiscription.setText("请选择配送时间");	      	
	            	peisongDate = date;	
	            	sendSubmit1();
	    			dialog.dismiss();
	            }  
	        });  
	        //取消  
	      	Button btn_cancel = (Button) timepickerview.findViewById(R.id.btn_datetime_cancel);  
	        btn_cancel.setVisibility(View.VISIBLE);  
	        btn_cancel.setOnClickListener(new View.OnClickListener() {  
	            public void onClick(View v) {  
	                // Cancelling closes the picker without submitting.
	                dialog.dismiss();  
	            }  
	        });
	        dialog.setContentView(timepickerview);
	        dialog.show();
	        Window dialogWindow = dialog.getWindow();
	        // The dialog sits at the bottom edge, full width and without padding.
	        dialogWindow.setGravity(Gravity.BOTTOM); // 显示在底部
	        dialogWindow.getDecorView().setPadding(0, 0, 0, 0); // 消除边距
	        WindowManager.LayoutParams lp = dialogWindow.getAttributes();  // 获取对话框当前的参数值
	        lp.width = LayoutParams.MATCH_PARENT; // 宽度填满屏幕
	        lp.height = LayoutParams.WRAP_CONTENT;
	        dialogWindow.setAttributes(lp);  
	    }  
	  
	    /**  
	     * 返回"yyyy-MM-dd"格式日期，is为true时追加星期
	     */  
	    private String getDateStr(int year,int month,int day, boolean is){

	        // Converts wheel indices to a date by adding START_YEAR to the year and 1 to the month
	        // and day. For example, (7, 2, 4) gives "2024-03-05".
	        DecimalFormat df = new DecimalFormat("00");  
	        year = START_YEAR + year;  
	        month = month + 1;  
	        day = day + 1;  
	        // 设置日期  
	        StringBuilder sb = new StringBuilder().append(year).append("-")
	        		.append(df.format(month)).append("-").append(df.format(day));  
	          
	        if (!is) {
	            return sb.toString();
	        }
	            
	        Calendar c = Calendar.getInstance();  
	        // Calendar months are zero-based, hence month - 1. For 2024-03-05 DAY_OF_WEEK is 3,
	        // which appends " 周二".
	        c.set(year, month - 1, day);  
	        int week = c.get(Calendar.DAY_OF_WEEK);  
	        // Index 0 is blank because DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday).
	        String[] weeks ={"", "周日", "周一", "周二", "周三", "周四", "周五", "周六"};  
	              
	        if (week > 0 && week < 8){  
	            sb.append(" ").append(weeks[week]);  
	        }
	        return sb.toString();  
	    }  
	/**
	 * The picker dialog is shared with its confirm and cancel handlers, and each call to
	 * showDatePickerDialog replaces it.
	 */
	private Dialog dialog;
	
}
