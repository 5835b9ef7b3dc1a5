/*
 * Shows one request for review. It reads the order number and flags from the launching Intent and
 * fetches the detail from /lingyongOneQry. When the reply reaches handler, it fills the summary
 * fields, the review history list and one generated row per item in addLinear. The send and cancel
 * buttons, and an editable quantity cell in each row, appear only when status is 1 and
 * isAllowExamine is 1. On send, sendSubmit reads the rows back by child position, checks each
 * entered quantity against the original kept in that field's tag, and passes the ids and
 * quantities to SubmitActivity. Every reply here reports failure as a null result, which
 * alarmError shows as a dialog.
 */
package com.priledor.view.shenhetai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 请购审核详情
 *
 */
public class WuliaoExamineDetails extends Activity {
	// 跳到详细界面所需数据
	private TextView danhao;
	/**
	 * Summary text views, bound in onCreate and filled from the detail reply in handler.
	 */
	private TextView xiangmu,useYearMonth,realName,sqMoney,ysMoney,bdMoney,peisong_time;
	private TextView odd_num,xiangmu_name,addTime;
	private TextView btn_record;
	
	/**
	 * Holds the rows built by createList, each followed by a one-pixel separator View; sendSubmit
	 * walks these children by index.
	 */
	private LinearLayout addLinear;

	/**
	 * Loading indicator; every detail and reject handler hides it first, on success or failure.
	 */
	private LinearLayout loadImgLinear;
	/**
	 * Item list from the last detail reply; createList iterates this field, not its parameter.
	 */
	private List<WuliaoItem> wuliaoItems=null;

	private int status = 1; // 1:待审核数据,2:已审核数据
	/**
	 * With status 1, a value of 1 shows the send and cancel buttons and makes createList build
	 * editable quantity cells.
	 */
	private int isAllowExamine=0;
	/**
	 * Read state from the Intent; with status 2, a value of 0 triggers the mark-read request.
	 */
	private int IsRead=0;
	private int examineId=0;//审核id
	/**
	 * Package-visible so DismissClickListener can close it; each new dialog replaces it, so a
	 * dismiss acts on the most recently shown one.
	 */
	SelfOnlyDialog selfOnlyDialog;

	private RadioButton backButton;
	private TextView sendButton;
	private Button top_cancel;

	/**
	 * Order number from the Intent. It is shown with a QG prefix, sent as odd_num or oddNum in
	 * requests, and passed as userId on cancel.
	 */
	private int oddNum;

	private ListView list_shenhe;
	/**
	 * Backing list shared with examineAdapter, so it is changed in place and never replaced.
	 */
	private List<ExamineItem> examineList;
	private ExamineAdapter examineAdapter;
	/**
	 * Overlay holding the review history list; btn_record shows it and tapping it hides it.
	 */
	private LinearLayout ly_dialog;
	
	/**
	 * Reply to the mark-read request. Success needs no action. A failure is shown with its
	 * errorNum, so code 4 sends the user to login.
	 */
	private Handler Dhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();

			Empty_ info = (Empty_)bundle.getSerializable("result");
			if(info==null){
				int errorNum=bundle.getInt("errorNum");
				String msgText=bundle.getString("msg");
				alarmError(errorNum, msgText);

				return;
			}
		}
	};
	
	/**
	 * Handles the /lingyongOneQry reply. It fills every summary field, the history list and the
	 * item rows, or shows an error dialog when the result is null.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			LingyongDetail info = (LingyongDetail) bundle
					.getSerializable("result");
			if (info == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgText = bundle.getString("msg");
				alarmError(errorNum, msgText);
				return;
			} else {
				// 审核记录
				if(info.getIsExistRecord()==0){
					// With no review record, the button that opens the history overlay stays
					// hidden.
					btn_record.setVisibility(View.GONE);
				}else{
					btn_record.setVisibility(View.VISIBLE);
					
					// Cleared in place because examineAdapter holds this same list, and a repeated
					// reply would otherwise append duplicates.
					if(examineList!=null){
						examineList.clear();
					}
					
					// An empty or missing history hides the list view but leaves the record button
					// visible.
					if(info.getExamineList()!=null&&info.getExamineList().size()>0){
						list_shenhe.setVisibility(View.VISIBLE);
						examineList.addAll(info.getExamineList());
						list_shenhe.setAdapter(examineAdapter);
						examineAdapter.notifyDataSetChanged();
					}else{
						list_shenhe.setVisibility(View.GONE);
					}
				}


				ysMoney.setText(info.getYsMoney()); // 租用期间享受
				// isColor 0 uses the normal menu colour; any other value turns the requested
				// amount red.
				if (info.getIsColor() == 0) {
					sqMoney.setTextColor(getResources().getColor(
							R.color.menu_color));
				} else {
					sqMoney.setTextColor(getResources().getColor(
							R.color.red));
				}
				sqMoney.setText(info.getSqMoney()); // 申请耗材额度
				bdMoney.setText(info.getBdMoney()); // 本单物料金额
				
				
				// The request time is shown as year-month-day with the pattern yyyy-MM-dd.
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
				addTime.setText(formatter.format(info.getAddTime())); // 申请时间
				realName.setText(info.getRealName()); // 经办人
				useYearMonth.setText(info.getUseYearMonth()); //申请期间

				peisong_time.setText(info.getPeisongDate()); // 期望配送时间

				wuliaoItems = info.getListItem();
				// Rows are built only for a non-empty item list, so addLinear stays empty
				// otherwise.
				if (wuliaoItems != null && wuliaoItems.size() > 0) {
					createList(wuliaoItems);
				}
			}
		}
	};
	/**
	 * Handles the /wuliaoExamineReject reply; on success it toasts and closes the screen.
	 */
	private Handler handlerCancel = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Empty_ info = (Empty_) bundle.getSerializable("result");
			if (info == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgText = bundle.getString("msg");
				alarmError(errorNum, msgText);
				return;
			} else {
				Toast.makeText(WuliaoExamineDetails.this, "操作成功！",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	};

	/**
	 * Handles an Empty_ reply the same way as handlerCancel, but with a different success toast.
	 */
	private Handler handlerAdd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			Empty_ info = (Empty_) bundle.getSerializable("result");
			if (info == null) {
				int errorNum = bundle.getInt("errorNum");
				String msgText = bundle.getString("msg");
				alarmError(errorNum, msgText);
				return;
			} else {
				Toast.makeText(WuliaoExamineDetails.this, "添加成功！",
						Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		LoginHandler.activity2 = WuliaoExamineDetails.this;
		// The custom title must be requested before setContentView, and the title layout is set
		// just after it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.shenhe_wuliao_add);

		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);
		// The title widgets live in the custom title layout, so they are looked up through the
		// window.
		TextView top_title = (TextView) getWindow().findViewById(
				R.id.top_title);
		top_title.setText("请购审核详情");
		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		// The visibility of these top buttons is decided later in loadInfo from the Intent flags.
		sendButton = (TextView) findViewById(R.id.top_caozuo);
		sendButton.setText("完成");
		sendButton.setOnClickListener((new OnClickListener() {

			@Override
			public void onClick(View v) {

				sendSubmit();
			}
		}));

		top_cancel = (Button) findViewById(R.id.top_cancel);

		
		ysMoney = (TextView) findViewById(R.id.ysMoney);
		sqMoney = (TextView) findViewById(R.id.sqMoney);
		bdMoney = (TextView) findViewById(R.id.bdMoney);
		xiangmu_name = (TextView) findViewById(R.id.xiangmu_name);
		addTime = (TextView) findViewById(R.id.addTime);
		realName = (TextView) findViewById(R.id.realName);  //经办人
		useYearMonth = (TextView) findViewById(R.id.useYearMonth); //申请期间
		
		odd_num = (TextView) findViewById(R.id.odd_num);
		peisong_time = (TextView) findViewById(R.id.peisong_time);
		
		addLinear = (LinearLayout) findViewById(R.id.addLinear);
		
		btn_record=(TextView) findViewById(R.id.btn_record);
		ly_dialog=(LinearLayout) findViewById(R.id.ly_dialog);
		list_shenhe=(ListView) findViewById(R.id.list_shenhe);
		
		// Created before the adapter and kept for the activity's life, since handler fills it in
		// place.
		examineList = new ArrayList<ExamineItem>();
		examineAdapter = new ExamineAdapter(this, examineList);

		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		// Runs last because it uses the views bound above and starts the detail request.
		loadInfo();
	}

	/**
	 * Applies the Intent extras to the buttons and header, starts the detail request and, if
	 * needed, the mark-read request, then attaches the top-cancel, record and overlay click
	 * listeners.
	 */
	private void loadInfo() {
		Bundle extras = getIntent().getExtras();
		// Without extras the activity closes, and none of the listeners below are attached.
		if (extras == null) {
			finish();
			return;
		} else {
			status = extras.getInt("status");
			isAllowExamine=extras.getInt("isAllowExamine");
			// Buttons show only when the request is pending (status 1) and isAllowExamine is 1. An
			// already-reviewed request (status 2) always hides them.
			if (status == 1) {
				// 待审核
				if(isAllowExamine==1){
					sendButton.setVisibility(View.VISIBLE);
					top_cancel.setVisibility(View.VISIBLE);
				}else{
					sendButton.setVisibility(View.INVISIBLE);
					top_cancel.setVisibility(View.GONE);
				}
			} else {
				// 已审核
				sendButton.setVisibility(View.INVISIBLE);
				top_cancel.setVisibility(View.GONE);
			}

			// A missing extra reads as 0; for example, an oddNum of 1024 is shown as QG1024.
			oddNum = extras.getInt("oddNum");
			odd_num.setText("QG" + oddNum);
			
			xiangmu_name.setText(extras.getString("deptName"));
			getData();
			
			IsRead=extras.getInt("IsRead");
			examineId=extras.getInt("examineId");
			// Only a reviewed request still marked unread is reported; the reply goes to Dhandler.
			if (status == 2 && IsRead == 0) {
				Map<String, String> maps = new HashMap<String, String>();
				maps.put("examineId", examineId + "");
				maps.put("doType", "2");
				maps.put("type", "2");
				new AsyncHttpHelper<Empty_>(this,
						Dhandler, "/examineMarkRead", Empty_.class, maps)
						.doGet();
			}
		}
		
		// Cancel opens SubmitActivity in mode 2 with type 12, passing the order number under the
		// userId key.
		top_cancel.setOnClickListener((new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(WuliaoExamineDetails.this, SubmitActivity.class);
				intent.putExtra("status", 2);
				intent.putExtra("userId", oddNum+"");
				intent.putExtra("type", "12");
				startActivity(intent);
			}
		}));
		
		btn_record.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ly_dialog.setVisibility(View.VISIBLE);
			}
		});
		
		ly_dialog.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ly_dialog.setVisibility(View.GONE);			}
		});
	
	}

	/**
	 * Shows the loading view and sends the reject request for oddNum; handlerCancel hides the view
	 * and closes on success. Always returns false.
	 */
	private boolean getCancel() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("oddNum", oddNum + "");

		new AsyncHttpHelper<Empty_>(this,
				handlerCancel, "/wuliaoExamineReject", Empty_.class, maps)
				.doGet();
		return false;
	}

	/**
	 * Validates the editable rows and forwards the filled ones to SubmitActivity. It stops at the
	 * first over-limit row, or when no row has a value, and shows a dialog instead. Always returns
	 * false.
	 */
	@SuppressWarnings("deprecation")
	private boolean sendSubmit() {

		// The count includes separator views, which the instanceof test skips.
		int count = addLinear.getChildCount();
		int isOk = 0;
		String Str1 = "";
		String Str2 = "";
		for (int i = 0; i < count; i++) {
			View v = addLinear.getChildAt(i);
			if (v instanceof LinearLayout) {
				LinearLayout layout = (LinearLayout) v;

				// Child 0 is the name cell, whose tag createList set to the item id.
				String id = layout.getChildAt(0).getTag() + "";
				// Child 6 is the quantity cell. The cast relies on createList having built an
				// EditText there, which happens only when status is 1 and isAllowExamine is 1, the
				// same case in which the send button is shown.
				String maxNum = ((EditText) layout.getChildAt(6)).getTag() + ""; // 最大申请数量
				String itemRequest_sum = ((EditText) layout.getChildAt(6))
						.getText() + ""; // 申请数量

				// Rows left blank are skipped and add nothing; one filled row is enough to pass
				// the final check.
				if (itemRequest_sum != null && itemRequest_sum != ""
						&& itemRequest_sum.length() > 0) {
					isOk = 1;
				} else {
					continue;
				}

				// Both strings keep a trailing comma; rows with ids 5 and 9 and quantities 3 and 2
				// give 5,9, and 3,2,.
				Str1 += id + ",";
				Str2 += itemRequest_sum + ",";

				// 验证申请数量
				boolean over;
				// The limit is the original count in the tag; for example, a tag of 10 and an
				// input of 12 count as over.
				try {
					over = Integer.parseInt(itemRequest_sum) > Integer.parseInt(maxNum);
				} catch (NumberFormatException e) {
					// Input that does not parse, such as a number too large for an int, is treated
					// as over the limit.
					over = true;
				}
				if (over) {
					selfOnlyDialog = new SelfOnlyDialog(this);
					selfOnlyDialog.setTitle(" ");
					selfOnlyDialog.setMessage("申请数量不能大于原数量");
					selfOnlyDialog.setYesOnclickListener("确定",
							new DismissClickListener(this));
					selfOnlyDialog.show();
					return false;
				}
			}
		}

		// Reached only when every row was blank.
		if (isOk == 0) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("至少有一项输入");
			selfOnlyDialog.setYesOnclickListener("确定",
					new DismissClickListener(this));

			selfOnlyDialog.show();

			return false;
		}

		
		// Mode 3 of SubmitActivity receives the id list and the quantity list under Str1 and Str2.
		Intent intent = new Intent(WuliaoExamineDetails.this, SubmitActivity.class);
		intent.putExtra("status", 3);
		intent.putExtra("Str1", Str1 + "");
		intent.putExtra("Str2", Str2 + "");
		intent.putExtra("type", "12");
		startActivity(intent);

		return false;
	}

	/**
	 * Requests the detail for oddNum; the reply goes to handler.
	 */
	private void getData() {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("odd_num", oddNum + "");

		new AsyncHttpHelper<LingyongDetail>(
				this, handler, "/lingyongOneQry", LingyongDetail.class, maps)
				.doGet();
	}

	/**
	 * Appends one horizontal row per item to addLinear, then a gray separator. Column widths copy
	 * the current widths of the header cells view1 to view8, so the rows line up under them.
	 * Always returns false.
	 */
	private boolean createList(List<WuliaoItem> wuliaolist) {

		TextView v1 = (TextView) findViewById(R.id.view1);
		TextView v2 = (TextView) findViewById(R.id.view2);
		TextView v3 = (TextView) findViewById(R.id.view3);
		TextView v4 = (TextView) findViewById(R.id.view4);
		TextView v5 = (TextView) findViewById(R.id.view5);
		TextView v6 = (TextView) findViewById(R.id.view6);
		TextView v7 = (TextView) findViewById(R.id.view7);
		TextView v8 = (TextView) findViewById(R.id.view8);
		// Iterates the wuliaoItems field, which handler sets to the same list it passes in.
		for (int i = 0; i < wuliaoItems.size(); i++) {
			WuliaoItem item = wuliaoItems.get(i);
			LinearLayout addLayout = new LinearLayout(this);
			LayoutParams params = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			addLayout.setLayoutParams(params);
			addLayout.setPadding(0, 0, 0, 0);
			addLayout.setOrientation(LinearLayout.HORIZONTAL);

			TextView text1 = new TextView(this);
			LayoutParams text1Params = new LinearLayout.LayoutParams(
					v1.getWidth(), LayoutParams.WRAP_CONTENT);

			text1Params.setMargins(0, 6, 0, 0);
			text1.setLayoutParams(text1Params);
			// The item id is stored here because sendSubmit reads it from child 0.
			text1.setTag(item.getId());
			text1.setText(item.getM_name());
			text1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			text1.setSingleLine(true);
			// Long names are cut to one line ending in an ellipsis so the row keeps its column
			// widths.
			text1.setEllipsize(TruncateAt.END);

			addLayout.addView(text1);

			TextView text2 = new TextView(this);
			LayoutParams text2Params = new LinearLayout.LayoutParams(
					v2.getWidth(), LayoutParams.WRAP_CONTENT);
			text2Params.setMargins(0, 6, 0, 0);
			text2.setLayoutParams(text2Params);
			text2.setText(item.getVersion());
			text2.setSingleLine(true);
			text2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			text2.setEllipsize(TruncateAt.END);

			addLayout.addView(text2);

			TextView text3 = new TextView(this);
			LayoutParams text3Params = new LinearLayout.LayoutParams(
					v3.getWidth(), LayoutParams.WRAP_CONTENT);
			text3Params.setMargins(0, 6, 0, 0);
			text3.setLayoutParams(text3Params);
			text3.setText(item.getSpec());
			text3.setSingleLine(true);
			text3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			text3.setEllipsize(TruncateAt.END);

			addLayout.addView(text3);

			TextView text4 = new TextView(this);
			LayoutParams text4Params = new LinearLayout.LayoutParams(
					v4.getWidth(), LayoutParams.WRAP_CONTENT);
			text4Params.setMargins(0, 6, 0, 0);
			text4.setLayoutParams(text4Params);
			text4.setText(item.getUnitName());
			text4.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			text4.setSingleLine(true);
			text4.setEllipsize(TruncateAt.END);

			addLayout.addView(text4);

			TextView text5 = new TextView(this);
			LayoutParams text5Params = new LinearLayout.LayoutParams(
					v5.getWidth(), LayoutParams.WRAP_CONTENT);
			text5Params.setMargins(0, 6, 0, 0);
			text5.setLayoutParams(text5Params);
			text5.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			text5.setText(""+item.getStock_sum());
			text5.setEllipsize(TruncateAt.END);

			
			addLayout.addView(text5);
			
			TextView text6 = new TextView(this);
			LayoutParams text6Params = new LinearLayout.LayoutParams(
					v6.getWidth(), LayoutParams.WRAP_CONTENT);
			text6Params.setMargins(0, 6, 0, 0);
			text6.setLayoutParams(text6Params);
			text6.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			text6.setText("" + item.getUse_sum());

			addLayout.addView(text6);
			
			// The seventh cell is a plain TextView unless the request is pending and examining is
			// allowed. Its index, 6, is what sendSubmit expects.
			if (status == 1) {
				// 任务待审
				if(isAllowExamine==0){
					TextView text7 = new TextView(this);
					LayoutParams text7Params = new LinearLayout.LayoutParams(
							v7.getWidth(), LayoutParams.WRAP_CONTENT);

					text7.setLayoutParams(text7Params);
					text7.setText("" + item.getExamine_sum());
					text7.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					

					addLayout.addView(text7);
				}else{
					EditText text7 = new EditText(this);
					LayoutParams text7Params = new LinearLayout.LayoutParams(
							v7.getWidth(), LayoutParams.WRAP_CONTENT);

					text7.setLayoutParams(text7Params);
					text7.setTextSize(13);
					text7.setBackgroundResource(R.drawable.bg_edittext);
					// The tag keeps the original count as text; sendSubmit uses it as the upper
					// limit for the edited value.
					text7.setTag(item.getExamine_sum() + "");
					text7.setText("" + item.getExamine_sum());
					// Only digits can be typed, and the keyboard shows a done action.
					text7.setInputType(InputType.TYPE_CLASS_NUMBER);
					text7.setImeOptions(EditorInfo.IME_ACTION_DONE);

					addLayout.addView(text7);

				}
			} else {
				TextView text7 = new TextView(this);
				LayoutParams text7Params = new LinearLayout.LayoutParams(
						v7.getWidth(), LayoutParams.WRAP_CONTENT);

				text7.setLayoutParams(text7Params);
				text7.setText("" + item.getExamine_sum());
				text7.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

				addLayout.addView(text7);
			}

			TextView text8 = new TextView(this);
			LayoutParams text8Params = new LinearLayout.LayoutParams(
					v8.getWidth(), LayoutParams.WRAP_CONTENT);
			text8Params.setMargins(0, 6, 0, 0);
			text8.setLayoutParams(text8Params);
			// The eighth column gets a single space, so it only takes up its header's width.
			text8.setText(" ");

			addLayout.addView(text8);

			addLinear.addView(addLayout);

			// The separator is a plain View rather than a LinearLayout, which lets sendSubmit skip
			// it.
			View line = new View(this);
			LayoutParams lineParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, 1);
			line.setLayoutParams(lineParams);
			line.setBackgroundColor(getResources().getColor(R.color.gray));

			addLinear.addView(line);

		}

		return false;
	}

	/**
	 * Code 3 shows the message with a close button. Code 4 shows it and opens LoginActivity on
	 * confirm. Any other code shows nothing.
	 */
	public void alarmError(int errorNum, String msg) {

		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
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

		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog
					.setYesOnclickListener(
							"确定",
							new SelfOnlyDialog.onYesOnlyOnclickListener() {

								@Override
								public void onYesOnlyClick() {
									selfOnlyDialog.dismiss();
									Intent intent = new Intent(
											WuliaoExamineDetails.this,
											LoginActivity.class);
									startActivity(intent);
								}
							});

			selfOnlyDialog.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen. The method returns false for every key, so no key event is
		// reported as handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		return false;
	}

	/**
	 * Shared by the title's back button; it closes the screen without any request.
	 */
	private OnClickListener backPage = new OnClickListener() {

		@Override
		public void onClick(View arg0) {
			finish();
		}
	};
}
