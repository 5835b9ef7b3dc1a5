/*
 * Shows one inbound-stock record passed in the starting intent and lets the user enter a received
 * amount per material row, then submits them. onCreate wires the custom title bar and views, and
 * loadInfo reads the extras and calls getData, whose GET to /lingyongOneQry answers through
 * handler. handler fills the review list and passes the items to createList, which adds one
 * horizontal row plus a divider per item to addLinear. textWatcher and sendSubmit read those rows
 * by fixed child positions, so createList and the readers must keep the same column order. A
 * successful /rukuBatchAdd reply in handlerAdd closes the screen, and failures from either request
 * go to alarmError.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils.TruncateAt;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.Empty_;
import com.belrara.model.ExamineItem;
import com.belrara.model.LingyongDetail;
import com.belrara.model.WuliaoItem;
import com.jieguanyi.R;
import com.priledor.view.ExamineAdapter;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfDialog.onNoOnclickListener;
import com.rentarex.util.SelfDialog.onYesOnclickListener;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;
import com.rentarex.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RukuDetailsGai extends Activity {

	/**
	 * Set from each detail reply in handler and handed to createList when it holds at least one
	 * item.
	 */
	private List<WuliaoItem> wuliaoItems = null;// 所有物料
	private RadioButton backButton;
	private TextView danhao, tv_month, shenqingren, tv_status, btn_record;
	private TextView sendButton;
	private LinearLayout loadImgLinear, addLinear, ly_dialog;
	private ListView list_shenhe;
	private List<ExamineItem> examineList;
	private ExamineAdapter examineAdapter;

	/**
	 * Record number from the intent, shown with the prefix "QG" and sent as odd_num; for example
	 * 15 shows "单号：QG15".
	 */
	private int oddNum;
	/**
	 * Only its sign matters: above zero shows the submit button and makes the title back button
	 * ask first; zero or less hides the button (INVISIBLE keeps its space) and back closes at
	 * once.
	 */
	private int MaxSum;
	private int status = 1;
	private String Name;// 申请人
	/**
	 * statusStr and colorValue come straight from intent extras; colorValue must be a form
	 * Color.parseColor accepts, such as "#FF0000", or it throws IllegalArgumentException.
	 */
	private String statusStr = "";
	private String colorValue = "";

	/**
	 * Kept in a field so the anonymous yes/no callbacks can dismiss it; each title back press
	 * builds a new one.
	 */
	private SelfDialog selfDialog;
	/**
	 * Shared by the validation and error dialogs; each new dialog replaces the reference, and its
	 * callback dismisses whichever one is current.
	 */
	private SelfOnlyDialog selfOnlyDialog;// 自定义提示弹出框

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// requestWindowFeature must run before setContentView, while setFeatureInt must run after
		// it, or the custom title is not applied.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.ruku_add);// 自定义layout布局
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1); // 自定义layout布局的标题(顶部)

		// The title widgets live in custom_title_7_1, so they are looked up through the window.
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		((TextView) getWindow().findViewById(R.id.top_title)).setText("入库");
		// The cast requires top_caozuo to be a Button in the title layout, or a ClassCastException
		// is thrown here.
		sendButton = (Button) getWindow().findViewById(R.id.top_caozuo);
		sendButton.setText("提交");
		sendButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The boolean from sendSubmit is ignored; the outcome is shown by dialogs or by
				// handlerAdd.
				sendSubmit();
			}
		});

		danhao = (TextView) findViewById(R.id.danhao);
		tv_month = (TextView) findViewById(R.id.tv_month);
		shenqingren = (TextView) findViewById(R.id.shenqingren);
		addLinear = (LinearLayout) findViewById(R.id.addLinear);

		tv_status = (TextView) findViewById(R.id.tv_status);

		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);
		btn_record = (TextView) findViewById(R.id.btn_record);
		ly_dialog = (LinearLayout) findViewById(R.id.ly_dialog);
		list_shenhe = (ListView) findViewById(R.id.list_shenhe);
		// The adapter and handler share this one list instance, which handler clears and refills
		// in place.
		examineList = new ArrayList<ExamineItem>();
		examineAdapter = new ExamineAdapter(this, examineList);
		// Runs last because it uses every view looked up above.
		loadInfo();
	}

	private void loadInfo() {// 加载数据
		Bundle bundle = getIntent().getExtras();

		// Without extras the Ruku screen is opened instead and this one finishes, so no request is
		// sent.
		if (bundle == null) {
			startActivity(new Intent(RukuDetailsGai.this, Ruku.class));
			finish();
			return;
		} else {
			// Missing int keys read as 0, which hides the submit button through MaxSum.
			oddNum = bundle.getInt("oddNum");
			MaxSum = bundle.getInt("MaxSum");
			status = bundle.getInt("status");
			Name = bundle.getString("Name");
		}

		danhao.setText("单号：" + "QG" + oddNum);
		shenqingren.setText("申请人：" + Name);

		colorValue = getIntent().getStringExtra("colorValue");
		statusStr = getIntent().getStringExtra("statusStr");
		tv_status.setText(statusStr);
		tv_status.setTextColor(Color.parseColor(colorValue));
		if (MaxSum > 0) {
			sendButton.setVisibility(View.VISIBLE);
		} else {
			sendButton.setVisibility(View.INVISIBLE);
		}

		// The request is asynchronous; rows and review entries appear only when handler receives
		// the reply.
		getData();
		btn_record.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// btn_record opens the ly_dialog overlay holding the review list, and a tap on the
				// overlay hides it again.
				ly_dialog.setVisibility(View.VISIBLE);

			}
		});
		ly_dialog.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ly_dialog.setVisibility(View.GONE);

			}
		});
	}

	private OnClickListener backPage = new OnClickListener() {// 返回
		@Override
		public void onClick(View v) {

			// Confirmation is asked only when there is something that could be submitted.
			if (MaxSum > 0) {
				selfDialog = new SelfDialog(RukuDetailsGai.this);
				selfDialog.setTitle("提示");
				selfDialog.setMessage("退出此次编辑?");
				selfDialog.setYesOnclickListener("确定",
						new onYesOnclickListener() {
							@Override
							public void onYesClick() {
								selfDialog.dismiss();
								finish();

							}
						});
				selfDialog.setNoOnclickListener("取消",
						new onNoOnclickListener() {
							@Override
							public void onNoClick() {
								selfDialog.dismiss();
							}
						});
				selfDialog.show();
			} else {
				finish();
			}
		}
	};

	/**
	 * Receives the /lingyongOneQry reply under "result"; a null result means failure, with
	 * errorNum and msg passed to alarmError.
	 */
	private Handler handler = new Handler() {// 返回结果

		@Override
		public void handleMessage(Message msg) {
			// The loading panel is hidden first, so it clears on both success and failure.
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			LingyongDetail list = (LingyongDetail) bundle.getSerializable("result");
			if (list == null) {
				int errorNUm = bundle.getInt("errorNum");
				String message = bundle.getString("msg");
				alarmError(errorNUm, message);
				return;
			} else {
				// Clearing before addAll keeps a repeated reply from doubling the review entries.
				if(examineList != null){
					examineList.clear();
				}
				if (list.getExamineList() != null
						&& list.getExamineList().size() > 0) {
					list_shenhe.setVisibility(View.VISIBLE);
					btn_record.setVisibility(View.VISIBLE);
					examineList.addAll(list.getExamineList());
					list_shenhe.setAdapter(examineAdapter);
					examineAdapter.notifyDataSetChanged();
				} else {
					list_shenhe.setVisibility(View.GONE);
					btn_record.setVisibility(View.GONE);
				}
				// Only the success branch reaches here; the failure branch has already returned.
				tv_month.setText("使用月份：" + list.getUseYearMonth());
			}
			// createList appends rows to addLinear and nothing here removes rows added earlier.
			wuliaoItems = list.getListItem();
			if (wuliaoItems != null && wuliaoItems.size() > 0) {
				createList(wuliaoItems);
			}
		}
	};

	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);

		Map<String, String> map = new HashMap<String, String>();
		map.put("odd_num", oddNum + "");
		AsyncHttpHelper<LingyongDetail> helper = new AsyncHttpHelper<LingyongDetail>(
				RukuDetailsGai.this, handler, "/lingyongOneQry",
				LingyongDetail.class, map);
		helper.doGet();
	}

	/**
	 * One watcher is shared by every quantity field; after any edit it rescans all rows, so it can
	 * warn about a row other than the one just edited.
	 */
	TextWatcher textWatcher = new TextWatcher() {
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
			// Length of the edited field; when it is empty, no row is checked at all.
			int len = s.length();

			int count = addLinear.getChildCount();
			for (int i = 0; i < count; i++) {
				View v1 = addLinear.getChildAt(i);
				if (v1 instanceof LinearLayout) {
					ViewGroup viewGroup = (ViewGroup) v1;
					// Child 7 of a row is the quantity field and child 1 is the version column, as
					// built in createList.
					EditText ed_number2 = (EditText) viewGroup.getChildAt(7);
					// 版本列的tag保存配送数量
					TextView tv_banben = (TextView) viewGroup
							.getChildAt(1);

					String peisong_sum = tv_banben.getTag() + "";
					if ((ed_number2.getText().toString().trim().length()) > 0) {
						if (len > 0) {
							int inputNum;
							try {
								inputNum = Integer.valueOf(ed_number2.getText()
										.toString().trim());
							} catch (NumberFormatException e) {
								// Too many digits for an int, so the amount is treated as above the limit.
								inputNum = Integer.MAX_VALUE;
							}
							// The limit here is the delivered count; with a limit of 5, typing 7
							// shows "入库数量不能超过5".
							int peisongNum = Integer.valueOf(peisong_sum);
							if (inputNum > peisongNum) {
								// Duration 0 equals Toast.LENGTH_SHORT; the warning does not
								// change or reject the typed value.
								Toast.makeText(RukuDetailsGai.this,
										"入库数量不能超过" + peisongNum, 0).show();
							}
						}
					}
				}
			}

		}
	};

	/**
	 * Builds comma-terminated, parallel id and amount strings from every filled row; ids 3 and 8
	 * with amounts 2 and 0 give Str1 "3,8," and Str2 "2,0,". It stops at the first row whose
	 * amount exceeds that row's remaining count.
	 */
	private boolean sendSubmit() {// 提交时验证
		int count = addLinear.getChildCount();
		int k = 0;
		String id1 = "";
		String num1 = "";
		String inputNum = "";
		boolean flag = false;
		for (int i = 0; i < count; i++) {
			View v1 = addLinear.getChildAt(i);
			if (v1 instanceof LinearLayout) {
				ViewGroup viewGroup = (ViewGroup) v1;
				TextView id_tv = (TextView) viewGroup.getChildAt(0); // id
				// tag保存剩余数量
				TextView tv_shengyu_sum = (TextView) viewGroup.getChildAt(6);
				// Holds the current row's remaining count; after the break it is the limit shown
				// in the error dialog.
				inputNum = tv_shengyu_sum.getTag() + "";
				EditText ed_number2 = (EditText) viewGroup.getChildAt(7); // 入库数量
				// Any non-empty text counts as filled, including the "0" each field starts with.
				if ((ed_number2.getText() + "") != ""
						&& (ed_number2.getText() + "").length() > 0) {
					id1 += id_tv.getTag() + ",";// id之间用逗号(,)分割
					num1 += ed_number2.getText() + ",";// 数量之间用逗号(,)分割
					flag = true;
					// With a remaining tag of "6" (10 reviewed minus 4 used), an entry of 7 sets k
					// and stops the scan; Integer.parseInt throws NumberFormatException for text
					// beyond int range, and nothing here catches it.
					if (Integer.parseInt(ed_number2.getText() + "") > Integer
							.parseInt(inputNum)) {
						k = 1;
						break;
					}
				}
			}
		}
		// Reached only when every quantity field is empty; because each starts at "0", the user
		// must clear them all.
		if (flag == false) {
			selfOnlyDialog = new SelfOnlyDialog(RukuDetailsGai.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("至少有一项输入");
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
			return false;
		}
		if (k == 1) {// 入库数不能大于剩余数
			selfOnlyDialog = new SelfOnlyDialog(RukuDetailsGai.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("新入库数不能大于" + inputNum);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
			return false;
		} else {
			// When Util.isFastDoubleClick() reports a repeat tap, no second request is sent.
			if (Util.isFastDoubleClick())
				return false;
			loadImgLinear.setVisibility(View.VISIBLE);

			Map<String, String> map = new HashMap<String, String>();
			// Str1 and Str2 list ids and amounts in the same row order, so the server can pair
			// them by position.
			map.put("Str1", id1);
			map.put("Str2", num1);
			AsyncHttpHelper<Empty_> helper = new AsyncHttpHelper<Empty_>(
					RukuDetailsGai.this, handlerAdd, "/rukuBatchAdd",
					Empty_.class, map);
			helper.doGet();
		}
		// Every path returns false.
		return false;
	}

	/**
	 * Builds one row per item, sizing each column from the matching header view; getWidth()
	 * returns 0 for a header not yet laid out. Column order: name (tag id), version (tag delivered
	 * count), spec, unit, use_sum, examine_sum, have_use_sum (tag remaining), quantity field,
	 * delivery name.
	 */
	private boolean createList(List<WuliaoItem> wuliaoItems) {
		TextView view1 = (TextView) findViewById(R.id.view1);// 物料
		TextView view2 = (TextView) findViewById(R.id.view2);// 版本
		TextView view3 = (TextView) findViewById(R.id.view3);// 规格/型号
		TextView view4 = (TextView) findViewById(R.id.view4);
		TextView view5 = (TextView) findViewById(R.id.view5);
		TextView view6 = (TextView) findViewById(R.id.view6);
		TextView view7 = (TextView) findViewById(R.id.view7);
		TextView view8 = (TextView) findViewById(R.id.view8);
		TextView view9 = (TextView) findViewById(R.id.view9);// 配送人

		for (int i = 0; i < wuliaoItems.size(); i++) {
			WuliaoItem item = wuliaoItems.get(i);
			LinearLayout linear = new LinearLayout(this);
			LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT); // 宽，高
			linear.setLayoutParams(layout);
			linear.setPadding(10, 0, 0, 0);
			linear.setOrientation(LinearLayout.HORIZONTAL);
			linear.setTag(i);
			// Rows with status 2 get the zuofei background here and a read-only quantity field
			// below.
			int status = item.getStatus2();// 2：作废

			if (status == 2) {
				linear.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.zuofei));
			} else {
				linear.setBackgroundColor(getResources().getColor(R.color.white));
			}

			TextView tv_wuliao_name = new TextView(this);
			LayoutParams layout1 = new LayoutParams(view1.getWidth(),
					view1.getHeight());
			layout1.setMargins(5, 6, 0, 0);
			tv_wuliao_name.setLayoutParams(layout1);
			// sendSubmit reads this tag as the item id sent in Str1.
			tv_wuliao_name.setTag(item.getId());
			tv_wuliao_name.setText(item.getM_name());
			tv_wuliao_name.setSingleLine(true);
			tv_wuliao_name.setEllipsize(TruncateAt.END);
			tv_wuliao_name.setGravity(Gravity.CENTER);
			linear.addView(tv_wuliao_name);

			TextView tv_wuliao_banben = new TextView(this);
			LayoutParams layout2 = new LayoutParams(view2.getWidth(),
					LayoutParams.WRAP_CONTENT);
			layout2.setMargins(0, 6, 0, 0);
			tv_wuliao_banben.setLayoutParams(layout2);
			tv_wuliao_banben.setText(item.getVersion());
			tv_wuliao_banben.setSingleLine(true);
			// textWatcher reads this tag as the upper limit it warns against.
			tv_wuliao_banben.setTag(item.getPeisongSum());
			tv_wuliao_banben.setGravity(Gravity.CENTER);
			tv_wuliao_banben.setEllipsize(TruncateAt.END);
			linear.addView(tv_wuliao_banben);

			TextView tv_wuliao_guige = new TextView(this);
			LayoutParams layout3 = new LayoutParams(view3.getWidth(),
					LayoutParams.WRAP_CONTENT);
			layout3.setMargins(0, 6, 0, 0);
			tv_wuliao_guige.setLayoutParams(layout3);
			tv_wuliao_guige.setText(item.getSpec());
			tv_wuliao_guige.setGravity(Gravity.CENTER);
			linear.addView(tv_wuliao_guige);

			TextView tv_wuliao_danwei = new TextView(this);
			LayoutParams layout4 = new LayoutParams(view8.getWidth(),
					LayoutParams.WRAP_CONTENT);
			layout4.setMargins(0, 6, 0, 0);
			tv_wuliao_danwei.setLayoutParams(layout4);
			tv_wuliao_danwei.setText(item.getUnitName());
			tv_wuliao_danwei.setGravity(Gravity.CENTER);
			linear.addView(tv_wuliao_danwei);

			TextView tv_wuliao_shenhe_sum = new TextView(this);
			LayoutParams layout7 = new LayoutParams(view4.getWidth(),
					LayoutParams.WRAP_CONTENT);
			layout7.setMargins(0, 6, 0, 0);
			tv_wuliao_shenhe_sum.setLayoutParams(layout7);
			tv_wuliao_shenhe_sum.setText(item.getUse_sum() + "");
			tv_wuliao_shenhe_sum.setGravity(Gravity.CENTER);
			linear.addView(tv_wuliao_shenhe_sum);

			TextView tv_wuliao_sheng_sum = new TextView(this);
			LayoutParams layout8 = new LayoutParams(view5.getWidth(),
					LayoutParams.WRAP_CONTENT);
			layout8.setMargins(0, 6, 0, 0);
			tv_wuliao_sheng_sum.setLayoutParams(layout8);
			tv_wuliao_sheng_sum.setText(item.getExamine_sum() + "");
			tv_wuliao_sheng_sum.setGravity(Gravity.CENTER);
			linear.addView(tv_wuliao_sheng_sum);

			TextView tv_shengyu_sum = new TextView(this);
			LayoutParams layout5 = new LayoutParams(view6.getWidth(),
					LayoutParams.WRAP_CONTENT);
			layout5.setMargins(0, 6, 0, 0);
			tv_shengyu_sum.setLayoutParams(layout5);
			tv_shengyu_sum.setGravity(Gravity.CENTER);
			tv_shengyu_sum.setText(item.getHave_use_sum() + "");
			// Remaining count = examine_sum - have_use_sum, such as 10 - 4 = "6", stored as a
			// String that sendSubmit parses as its limit.
			tv_shengyu_sum.setTag(item.getExamine_sum()
					- item.getHave_use_sum() + "");
			linear.addView(tv_shengyu_sum);

			EditText ed_number2 = new EditText(this);
			LayoutParams layout6 = new LayoutParams(view7.getWidth(),
					LayoutParams.WRAP_CONTENT);
			ed_number2.setLayoutParams(layout6);
			ed_number2.setTextSize(13);
			// The margins are set after setLayoutParams but on the same params object the field
			// holds, so they still apply at layout.
			layout6.setMargins(0, 6, 5, 0);
			ed_number2.setPadding(5, 5, 5, 5);
			// Starting at "0" means every row, read-only ones included, is sent with amount 0
			// unless cleared.
			ed_number2.setText("0");
			ed_number2.setTag(i);
			ed_number2.setInputType(InputType.TYPE_CLASS_NUMBER);
			ed_number2.setImeOptions(EditorInfo.IME_ACTION_DONE);
			ed_number2.addTextChangedListener(textWatcher);

			if (status == 2) {
				ed_number2.setFocusable(false);
				ed_number2.setFocusableInTouchMode(false);
				ed_number2.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.zuofei_no));
			} else {
				// Nothing delivered: the field stays read-only with a plain white background.
				if (item.getPeisongSum() == 0) {
					ed_number2.setFocusable(false);
					ed_number2.setGravity(Gravity.CENTER);
					ed_number2.setFocusableInTouchMode(false);
					ed_number2.setBackgroundColor(getResources().getColor(
							R.color.white));
				} else {
					ed_number2.setFocusable(true);
					ed_number2.setFocusableInTouchMode(true);
					ed_number2.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.bg_edittext));
				}
			}
			linear.addView(ed_number2);

			TextView tv_kucun_sum = new TextView(this);
			LayoutParams layout22 = new LayoutParams(view9.getWidth(),
					LayoutParams.WRAP_CONTENT);
			layout22.setMargins(0, 6, 0, 0);
			tv_kucun_sum.setLayoutParams(layout22);
			tv_kucun_sum.setText(item.getPeisongName());
			linear.addView(tv_kucun_sum);
			tv_kucun_sum.setGravity(Gravity.CENTER);

			// The row is added before its divider; the divider is a plain View, so the instanceof
			// LinearLayout checks in the scans skip it.
			addLinear.addView(linear);

			// 分割线
			View line = new View(this);
			line.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 1));
			line.setBackgroundColor(getResources().getColor(R.color.gray));
			addLinear.addView(line);
		}

		return false;
	}

	/**
	 * Receives the /rukuBatchAdd reply; a null Empty_ result means failure.
	 */
	private Handler handlerAdd = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Empty_ empty_ = (Empty_) bundle.getSerializable("result");
			if (empty_ == null) {
				int errorNUm = bundle.getInt("errorNum");
				String message = bundle.getString("msg");
				alarmError(errorNUm, message);
				return;
			}

			Toast.makeText(RukuDetailsGai.this, "提交成功！", Toast.LENGTH_SHORT)
					.show();
			// On success the screen closes; nothing here sends a result back to the caller.
			finish();
		}
	};

	/**
	 * Code 3 shows the message only; code 4 shows it and opens LoginActivity on confirm without
	 * finishing this screen. Any other code shows nothing, and the loading panel has already been
	 * hidden by the caller.
	 */
	public void alarmError(int alarmError, String msg) {
		if (alarmError == 3) {
			selfOnlyDialog = new SelfOnlyDialog(RukuDetailsGai.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
		} else if (alarmError == 4) {
			selfOnlyDialog = new SelfOnlyDialog(RukuDetailsGai.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog.setYesOnclickListener("确定",
					new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(RukuDetailsGai.this,
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key closes at once, with no confirmation even when MaxSum is above
		// zero.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// false is returned for every key, so no key event is marked as consumed here.
		return false;
	}
}
