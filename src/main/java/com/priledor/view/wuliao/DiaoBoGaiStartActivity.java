/*
 * Shows one transfer order fetched by its order number and lets the user edit the transfer amount
 * of each material row before saving. onCreate wires the title bar and calls loadInfo, which calls
 * getData; the handler fills the header and stores wuliaoList, and setLinear then builds one row
 * per item. The submit button calls sendSubmit, which reads every row and posts the amounts;
 * handlerAdd either finishes the screen or applies returned stock figures and rebuilds the rows.
 * Rows are read back by child position, so setLinear, sendSubmit, the text watcher and backPage
 * must agree on the same child order.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Intent;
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.DiaoBoList;
import com.belrara.model.DiaoBoOption;
import com.belrara.model.DiaoBoOptionItem;
import com.jieguanyi.R;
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

/**
 * @ClassName:DiaoBoGaiStartActivity.java
 * @Description:调拨单准备提交填写调拨数
 *
 */

public class DiaoBoGaiStartActivity extends Activity {

	/**
	 * Back arrow in the custom title bar; its click runs backPage, which saves the typed amounts
	 * into wuliaoList before finishing.
	 */
	private RadioButton backButton;// 返回
	private Button sendButton;// 提交

	/**
	 * Reassigned each time the submit button is pressed, so the yes and no callbacks always
	 * dismiss the dialog they belong to.
	 */
	private SelfDialog selfDialog;// 提醒确认
	/**
	 * Shared by the validation prompt, the submit reply and alarmError; each new dialog replaces
	 * the reference to the last one.
	 */
	private SelfOnlyDialog selfOnlyDialog;

	/**
	 * Holds the generated rows, with a one-pixel separator View after each row; the loops that
	 * read it skip these separators by checking for LinearLayout.
	 */
	private LinearLayout addLinear;

	/**
	 * Loading indicator, shown when a request starts and hidden by whichever handler receives the
	 * reply.
	 */
	private LinearLayout loadImgLinear;

	private TextView wushuju;

	private TextView danhao, jieshouFang, status, diaoboTime;
	/**
	 * Order number sent to both server calls; loadInfo replaces the default with the value from
	 * the intent extras.
	 */
	private String oddNum = "0";
	/**
	 * Items of the order from the last query; the submit path and back button write typed amounts
	 * into it, and setLinear rebuilds rows from it.
	 */
	private List<DiaoBoOptionItem> wuliaoList = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		// The custom title feature has to be requested before setContentView, and the title layout
		// is applied only after it.
		this.requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.diaobo_gai_start);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1);

		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		((TextView) getWindow().findViewById(R.id.top_title)).setText("调拨");
		sendButton = (Button) getWindow().findViewById(R.id.top_caozuo);
		sendButton.setText("提交");
		// Asks for confirmation first; only the yes button calls sendSubmit, and both buttons
		// close the dialog.
		sendButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selfDialog = new SelfDialog(DiaoBoGaiStartActivity.this);
				selfDialog.setTitle("提示");
				selfDialog.setMessage("确定保存当前修改的“调拨数”吗？");
				selfDialog.setYesOnclickListener("确定",
						new onYesOnclickListener() {
							@Override
							public void onYesClick() {
								sendSubmit();
								selfDialog.dismiss();
							}
						});
				selfDialog.setNoOnclickListener("取消", new onNoOnclickListener() {
					@Override
					public void onNoClick() {
						selfDialog.dismiss();
					}
				});
				selfDialog.show();
			}
		});

		// 初始化UI
		initUI();
		// These views are looked up before loadInfo because getData shows loadImgLinear at once
		// and setLinear writes into addLinear.
		addLinear = (LinearLayout) findViewById(R.id.addLinear);

		wushuju = (TextView) findViewById(R.id.wushuju);
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		loadInfo();
	}

	private void initUI() {
		danhao = (TextView) findViewById(R.id.danhao);
		jieshouFang = (TextView) findViewById(R.id.jieshouFang);
		status = (TextView) findViewById(R.id.status);
		diaoboTime = (TextView) findViewById(R.id.diaoboTime);
	}

	// 提交
	private boolean sendSubmit() {
		int n = 0, i = addLinear.getChildCount();
		String str1 = "", str2 = "";
		int mark = 0;
		for (n = 0; n < i; n++) {
			View view = addLinear.getChildAt(n);
			if (view instanceof LinearLayout) {
				LinearLayout lay = (LinearLayout) view;
				String dataId = lay.getChildAt(0).getTag() + "";// 数据ID
				String sum = ((EditText) lay.getChildAt(4)).getText() + "";
				if (!TextUtils.isEmpty(sum)) {
					str1 = str1 + dataId + ",";
					str2 = str2 + sum + ",";
					mark = 1;
				}
				// Copies the typed text into the matching item by data id, so setLinear can
				// restore it after the server returns new stock figures.
				for (int j = 0; j < wuliaoList.size(); j++) {
					if(Integer.parseInt(dataId)==(int) wuliaoList.get(j).getDataId()){
						wuliaoList.get(j).setDiaobo_sum(sum);
					}
				}
			}
		}
		// No row had a value, so the user gets a prompt and nothing is sent.
		if (mark == 0) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请填写调拨数");
			selfOnlyDialog
					.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
						}
					});
			selfOnlyDialog.show();
			return false;
		}
		// Checked after the amounts are copied into wuliaoList, so a rapid second tap still
		// updates the list but sends no second request.
		if (Util.isFastDoubleClick()) {
			return false;
		}
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> hashMap = new HashMap<>();
		hashMap.put("oddNum", oddNum + "");
		hashMap.put("str1", str1);
		hashMap.put("str2", str2);

		AsyncHttpHelper<DiaoBoOption> asyncHttpHelper = new AsyncHttpHelper<DiaoBoOption>(
				this, handlerAdd, "/diaoboAdd", DiaoBoOption.class, hashMap);
		asyncHttpHelper.doGet();

		return false;
	}

	/**
	 * With no extras there is no order number to query, so the screen closes at once.
	 */
	private void loadInfo() {
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			finish();
			return;
		}
		oddNum = bundle.getString("oddNum");
		getData();
	}

	private void getData() {
		loadImgLinear.setVisibility(View.VISIBLE);
		Map<String, String> hashMap = new HashMap<>();
		hashMap.put("oddNum", oddNum + "");

		AsyncHttpHelper<DiaoBoList> asyncHttpHelper = new AsyncHttpHelper<DiaoBoList>(
				this, handler, "/diaoboOneQry", DiaoBoList.class, hashMap);
		asyncHttpHelper.doGet();
	}

	/**
	 * Receives the order query result. A null result means failure, and errorNum and msg from the
	 * bundle go to alarmError. Otherwise the header is filled and the rows are built. Status 1
	 * shows in red, status 2 in dark grey, and any other value leaves the status text as it was.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle b = msg.getData();
			DiaoBoList list = (DiaoBoList) b.getSerializable("result");
			if (list == null) {
				int errorNum = b.getInt("errorNum");
				String result = b.getString("msg");
				alarmError(errorNum, result);
			} else {
				danhao.setText(Html.fromHtml("单号：<font color='#111111'>"
						+ list.getOddNum() + "</font>"));
				jieshouFang.setText(Html.fromHtml("接收方：<font color='#111111'>"
						+ list.getJieshouFang() + "</font>"));
				diaoboTime.setText(Html.fromHtml("调拨时间：<font color='#111111'>"
						+ list.getDiaoboTime() + "</font>"));
				if (list.getStatus() == 1) {
					status.setText(Html.fromHtml("状态：<font color='#ff0000'>未入库</font>"));
				} else if (list.getStatus() == 2) {
					status.setText(Html.fromHtml("状态：<font color='#111111'>部分入库</font>"));
				}
				wuliaoList = list.getWuliaoList();
				setLinear();
			}
		}
	};

	// 提交
	private Handler handlerAdd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);
			Bundle bundle = msg.getData();
			final DiaoBoOption option = (DiaoBoOption) bundle
					.getSerializable("result");
			if (option == null) {
				int errorNum = bundle.getInt("errorNum");
				String result = bundle.getString("msg");
				alarmError(errorNum, result);
			} else {
				if (option.getWuliaoList() == null) {
					Toast.makeText(DiaoBoGaiStartActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
					DiaoBoGaiStartActivity.this.finish();
				} else {
					selfOnlyDialog = new SelfOnlyDialog(DiaoBoGaiStartActivity.this);
					selfOnlyDialog.setTitle("提示");
					selfOnlyDialog.setMessage(option.getHint());
					selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
									@Override
									public void onYesOnlyClick() {
										// Matches on data id, not position, so a reply listing
										// only some items updates just those items.
										for(int i=0;i<wuliaoList.size();i++){
											for(int j=0;j<option.getWuliaoList().size();j++){
												if(wuliaoList.get(i).getDataId()==option.getWuliaoList().get(j).getDataId()){
													wuliaoList.get(i).setStock_sum(option.getWuliaoList().get(j).getStock_sum());
												}
											}
										}
										setLinear();
										selfOnlyDialog.dismiss();
									}
								});
					selfOnlyDialog.show();
				}
			}
		}
	};

	/**
	 * Rebuilds every row from wuliaoList. Each column takes its width from the header TextViews
	 * view1 to view7, and children are added in the order name, version, spec, stock, amount
	 * editor, unit, received count. That makes the received count child 6, which the text watcher
	 * relies on. An empty or null list only shows the no-data text.
	 */
	private void setLinear() {
		if (wuliaoList != null && wuliaoList.size() > 0) {

			TextView view1 = (TextView) findViewById(R.id.view1);
			TextView view2 = (TextView) findViewById(R.id.view2);
			TextView view3 = (TextView) findViewById(R.id.view3);
			TextView view4 = (TextView) findViewById(R.id.view4);
			TextView view5 = (TextView) findViewById(R.id.view5);
			TextView view6 = (TextView) findViewById(R.id.view6);
			TextView view7 = (TextView) findViewById(R.id.view7);

			addLinear.removeAllViews();

			for (int j = 0; j < wuliaoList.size(); j++) {
				DiaoBoOptionItem item = wuliaoList.get(j);

				LinearLayout linear_1 = new LinearLayout(this);
				LayoutParams params = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				linear_1.setLayoutParams(params);
				linear_1.setPadding(5, 0, 0, 0);
				linear_1.setOrientation(LinearLayout.HORIZONTAL);
				// The row tag is the list index, not the data id; the data id is tagged on the
				// name view at child 0.
				linear_1.setTag(j);

				TextView tagTextView = new TextView(this);
				LayoutParams params3 = new LayoutParams(view1.getWidth(),
						view1.getHeight());
				params3.setMargins(0, 6, 0, 0);
				tagTextView.setLayoutParams(params3);
				tagTextView.setTag(item.getDataId());
				tagTextView.setText(item.getM_name());
				tagTextView.setSingleLine(true);
				tagTextView.setEllipsize(TruncateAt.END);
				tagTextView.setGravity(Gravity.CENTER_VERTICAL);
				linear_1.addView(tagTextView);

				TextView desTextView = new TextView(this);
				LayoutParams params2 = new LayoutParams(view2.getWidth(),
						LayoutParams.WRAP_CONTENT);
				params2.setMargins(0, 6, 0, 0);
				desTextView.setLayoutParams(params2);
				desTextView.setText(item.getVersion());
				// The original allot amount is kept as a string tag here, and the watcher and back
				// button read it back from child 1.
				desTextView.setTag(item.getAllotSum() + "");
				desTextView.setSingleLine(true);
				desTextView.setEllipsize(TruncateAt.END);
				linear_1.addView(desTextView);

				TextView specTextView = new TextView(this);
				LayoutParams params5 = new LayoutParams(view3.getWidth(),
						LayoutParams.WRAP_CONTENT);
				params5.setMargins(0, 6, 0, 0);
				specTextView.setLayoutParams(params5);
				specTextView.setText(item.getSpec());
				specTextView.setSingleLine(true);
				specTextView.setEllipsize(TruncateAt.END);
				linear_1.addView(specTextView);

				TextView stockTextView = new TextView(this);
				LayoutParams params7 = new LayoutParams(view4.getWidth(),
						LayoutParams.WRAP_CONTENT);
				params7.setMargins(0, 6, 0, 0);
				stockTextView.setLayoutParams(params7);
				stockTextView.setText(item.getStock_sum() + "");
				linear_1.addView(stockTextView);

				EditText allotSumEditText = new EditText(this);
				LayoutParams params9 = new LayoutParams(view5.getWidth(),
						LayoutParams.WRAP_CONTENT);
				allotSumEditText.setLayoutParams(params9);
				allotSumEditText.setPadding(5, 5, 5, 5);
				allotSumEditText.setHint("点击输入");
				allotSumEditText.setTextSize(13);
				// Prefill rules. With no saved amount, the server's allot amount is shown. A saved
				// amount above stock or below the received count falls back to the allot amount,
				// so with stock 10 and received 2 a saved "12" shows the allot amount and "5"
				// stays. A saved empty string leaves the field blank and only the hint shows.
				if(item.getDiaobo_sum()!=null){
					if(!TextUtils.isEmpty(item.getDiaobo_sum())){
						// Integer.parseInt here expects diaobo_sum to hold digits only; the
						// number-only input type below keeps typed values that way.
						if(Integer.parseInt(item.getDiaobo_sum())>item.getStock_sum()){
							allotSumEditText.setText(item.getAllotSum()+"");
						}else if(Integer.parseInt(item.getDiaobo_sum())<item.getRukuSum()){ 
							allotSumEditText.setText(item.getAllotSum()+"");
						}else{
							allotSumEditText.setText(item.getDiaobo_sum()+"");
						}
					}
				}else{
					allotSumEditText.setText(item.getAllotSum()+"");
				}
				allotSumEditText.setTag(j);
				allotSumEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
				allotSumEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
				// When the full allot amount has already been received, the field is locked, drawn
				// on a white background, and gets no watcher.
				if(item.getRukuSum()==item.getAllotSum()){
					allotSumEditText.setBackgroundColor(getResources().getColor(R.color.white));
					allotSumEditText.setEnabled(false);
				}else{
					allotSumEditText.setEnabled(true);
					allotSumEditText.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_edittext));
					allotSumEditText.addTextChangedListener(textWacther);
				}
				
				linear_1.addView(allotSumEditText);

				TextView unittextView = new TextView(this);
				LayoutParams params11 = new LayoutParams(view7.getWidth(),
						LayoutParams.WRAP_CONTENT);
				params11.setMargins(0, 6, 0, 0);
				unittextView.setLayoutParams(params11);
				unittextView.setText(item.getUnitName());
				unittextView.setTag(item.getUnitName());
				unittextView.setSingleLine(true);
				unittextView.setEllipsize(TruncateAt.END);
				linear_1.addView(unittextView);
				
				TextView rukuTextView = new TextView(this);
				LayoutParams params10 = new LayoutParams(view6.getWidth(),
						LayoutParams.WRAP_CONTENT);
				params10.setMargins(0, 6, 0, 0);
				rukuTextView.setLayoutParams(params10);
				rukuTextView.setText(item.getRukuSum() + "");
				unittextView.setSingleLine(true);
				unittextView.setEllipsize(TruncateAt.END);
				linear_1.addView(rukuTextView);

				addLinear.addView(linear_1);

				View view = new View(this);
				LayoutParams params1 = new LayoutParams(
						LayoutParams.MATCH_PARENT, 1);
				view.setLayoutParams(params1);
				view.setBackgroundColor(getResources().getColor(R.color.gray));
				addLinear.addView(view);
			}
		} else {
			wushuju.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * One watcher is shared by all editable amount fields. It finds the edited row by checking
	 * that the row's Editable is the same object as s.
	 */
	TextWatcher textWacther = new TextWatcher() {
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
			// Runs after each edit and checks the new amount b against the row's stock, allot and
			// received values. It resets the field to the allot amount and toggles the keyboard
			// when b exceeds stock plus allot.
			int length = s.length(), i = addLinear.getChildCount();
			for (int j = 0; j < i; j++) {
				View view = addLinear.getChildAt(j);
				if (view instanceof LinearLayout) {
					LinearLayout myout = (LinearLayout) view;
					EditText allotSumEditText = (EditText) myout.getChildAt(4);
					String stocksum = ((TextView) myout.getChildAt(3)).getText() + "";//库存数 
					String rukusum = ((TextView) myout.getChildAt(6)).getText() + "";//入库数 
					String allotsum = myout.getChildAt(1).getTag() + "";//调拨数  
					if(length > 0 && allotSumEditText.getText() == s){
						int stock = Integer.parseInt(stocksum);
						int ruku = Integer.parseInt(rukusum);
						int allot = Integer.parseInt(allotsum);
						int b = 0;
						if(allotSumEditText.getText().length() > 0){
							try {
								b = Integer.parseInt(allotSumEditText.getText().toString().trim());
							} catch (NumberFormatException e) {
								// Too many digits for an int, so the amount is treated as above any stock.
								b = Integer.MAX_VALUE;
							}
						}
						// Stock plus allot is the ceiling. With stock 20 and allot 5, any amount
						// above 25 is rejected.
						if (b>(stock+allot)) {
							Toast.makeText(DiaoBoGaiStartActivity.this, "调拨数已超过现有库存，请重新调整", Toast.LENGTH_SHORT).show();
							allotSumEditText.setText(allotsum);
							allotSumEditText.setHint("点击输入");
							InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
						}
						// A value below the received count is rejected only when b times 10 also
						// exceeds stock plus allot. With stock 20, allot 5 and received 4, "3" is
						// rejected because 30 > 25, while "2" passes because 20 is not above 25.
						// The long cast keeps the product from overflowing when b was set to
						// Integer.MAX_VALUE.
						if (b<ruku && (long) b * 10 > (stock+allot)) {
							Toast.makeText(DiaoBoGaiStartActivity.this, "调拨数量不能低于已入库数，请重新调整", Toast.LENGTH_SHORT).show();
							allotSumEditText.setText(allotsum);
							allotSumEditText.setHint("点击输入");
							InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
						}
					}
					
				}
			}
		}
	};

	/**
	 * Only two error codes get a dialog: 3 shows the message, and 4 shows it and then opens
	 * LoginActivity on confirm. Any other code is ignored, with the loading indicator already
	 * hidden.
	 */
	public void alarmError(int errorNum, String msg) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(msg);
			selfOnlyDialog
					.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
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
					.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
						@Override
						public void onYesOnlyClick() {
							selfOnlyDialog.dismiss();
							Intent intent = new Intent(DiaoBoGaiStartActivity.this, 
									LoginActivity.class);
							startActivity(intent);
						}
					});
			selfOnlyDialog.show();
		}
	}

	/**
	 * Saves each row's current text into wuliaoList the same way sendSubmit does, but without
	 * building a request, and then calls back.
	 */
	private OnClickListener backPage = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Separator Views are skipped by the LinearLayout check, so child 0 and child 4 are
			// read only from real rows.
			int n = 0, i = addLinear.getChildCount();
			for (n = 0; n < i; n++) {
				View view = addLinear.getChildAt(n);
				if (view instanceof LinearLayout) {
					LinearLayout lay = (LinearLayout) view;
					String dataId = lay.getChildAt(0).getTag() + "";// 数据ID
					String sum = ((EditText) lay.getChildAt(4)).getText() + "";
					for (int j = 0; j < wuliaoList.size(); j++) {
						if(Integer.parseInt(dataId)==(int) wuliaoList.get(j).getDataId()){
							wuliaoList.get(j).setDiaobo_sum(sum);
						}
					}
				}
			}
			back();
		}
	};

	/** 返回上一页 */
	private void back() {
		finish();
	}

	// 重写onKeyDown
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key closes the screen directly, without copying the row values the way
		// backPage does. The method returns false for every key, including back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 返回上一页
			back();
		}
		return false;
	}
}
