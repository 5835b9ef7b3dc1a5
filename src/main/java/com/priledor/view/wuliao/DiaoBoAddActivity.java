/*
 * Shows a table of transfer items passed in by the calling screen, takes a transfer amount for
 * each, and submits the filled amounts to "/diaoboAdd". loadInfo reads the Intent extras and posts
 * runnable, which runs setLinear to build one row plus a divider per item inside addLinear.
 * sendSubmit, textWacther and backPage all find a row's parts by child position: child 0 carries
 * the item's dataId as its tag, child 3 shows stock and child 4 is the amount field. The server
 * reply arrives in handlerAdd. The back button and back key copy typed amounts into wuliaoList and
 * hand the list back as the result.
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
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.DiaoBoOption;
import com.belrara.model.DiaoBoOptionItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.supports.LoginHandler;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfDialog;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.Util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiaoBoAddActivity extends Activity {
	/**
	 * Used only as the result code passed to setResult in back(), not as a request code.
	 */
	private int RequestCode=0x29a;
	private RadioButton backButton;
	private TextView	danhao, wushuju;

	private LinearLayout addLinear, loadImgLinear;
	
	private	SelfOnlyDialog	selfOnlyDialog;
	private	SelfDialog		selfDialog;
	
	private String dataId = "0", m_name="", btnType = "0";

	/**
	 * Replaced in loadInfo by the list from the Intent. Each item's diaobo_sum keeps the typed
	 * amount across row rebuilds and back to the caller, and its stock_sum is updated from a
	 * server reply.
	 */
	private List<DiaoBoOptionItem> wuliaoList = new ArrayList<DiaoBoOptionItem>();

	private Handler handler = new Handler();

	/**
	 * Deferred row building, posted from loadInfo and cancelled again at the end of setLinear.
	 */
	private Runnable runnable = new Runnable() {
		public void run() {
			setLinear();
		}
	};

	/**
	 * requestWindowFeature must run before setContentView, and the custom title layout is set
	 * after it; the title views are then looked up through getWindow().
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApp.getInstance().addActivity(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);// 去掉默认title
		setContentView(R.layout.diaobo_add);
		// 这里设置自定义title
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.custom_title_7_1); // 自定义标题

		backButton = (RadioButton) getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);

		TextView titleText = (TextView) getWindow().findViewById(R.id.top_title);
		titleText.setText("调拨");

		Button rightButton = (Button) getWindow().findViewById(R.id.top_caozuo);
		rightButton.setText("提交");
		// Submit asks for confirmation first, so sendSubmit only runs from the dialog's yes
		// button.
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selfDialog=new SelfDialog(DiaoBoAddActivity.this);
				selfDialog.setTitle("提示");
				selfDialog.setMessage("确定提交该调拨单吗？");
				selfDialog.setYesOnclickListener("确定", new SelfDialog.onYesOnclickListener() {
					@Override
					public void onYesClick() {
						sendSubmit();
						selfDialog.dismiss();
					}
				});
				selfDialog.setNoOnclickListener("取消",new SelfDialog.onNoOnclickListener(){
					@Override
					public void onNoClick() {
						selfDialog.dismiss();
					}
				});
				selfDialog.show();
			}
		});

		danhao = (TextView) findViewById(R.id.danhao);
		addLinear = (LinearLayout) findViewById(R.id.addLinear);
		wushuju = (TextView) findViewById(R.id.wushuju);
		loadImgLinear = (LinearLayout) findViewById(R.id.requestLinear);

		this.loadInfo();
	}

	/**
	 * Collects row amounts, validates, and starts the request; the returned boolean is false on
	 * every path. Children of addLinear that are not LinearLayouts are the divider Views and are
	 * skipped.
	 */
	private boolean sendSubmit() {
		int num = addLinear.getChildCount();
		String itemId = "", str1 = "", str2 = "";
		boolean hasAmount = false;

		for (int i = 0; i < num; i++) {
			View view = addLinear.getChildAt(i);
			if (view instanceof LinearLayout) {
				ViewGroup viewGrop = (ViewGroup) view;

				TextView viewBtn = (TextView) viewGrop.getChildAt(0);
				itemId = ""+viewBtn.getTag();
				EditText diaoboSum = (EditText) viewGrop.getChildAt(4);
				String str = ""+diaoboSum.getText();
				
				// Only filled rows are sent, as two parallel comma-terminated lists. For example,
				// items 12 and 15 with amounts 3 and 7 give str1 "12,15," and str2 "3,7,". hasAmount
				// becomes true once any amount is present.
				if(!TextUtils.isEmpty(str)){
					str1+=itemId+",";
					str2+=str+",";
					hasAmount=true;
				}
				
				// Every row's text, empty or not, is copied into the item with the same dataId, so
				// a later setLinear rebuild shows what was typed.
				for(int j=0;j<wuliaoList.size();j++){
					if(Integer.parseInt(itemId)==(int) wuliaoList.get(j).getDataId()){
						wuliaoList.get(j).setDiaobo_sum(str);
					}
				}
			}
		}

		// With no amount in any row, a dialog asks for one and nothing is sent.
		if(!hasAmount){
			selfOnlyDialog=new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请填写调拨数");
			selfOnlyDialog.setYesOnclickListener("确定",new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		}
		
		if(Util.isFastDoubleClick()){
			return false;
		}
	
		// Shows the loading view; handlerAdd hides it again whatever the outcome.
		loadImgLinear.setVisibility(View.VISIBLE);

		Map<String, String> map = new HashMap<String, String>();
		map.put("type", btnType+"");
		map.put("dataId", dataId);
		map.put("str1", str1);
		map.put("str2", str2);

		new AsyncHttpHelper<DiaoBoOption>(this, handlerAdd, "/diaoboAdd",
				DiaoBoOption.class, map).doGet();
		return false;
	}

	/**
	 * Without extras the screen closes at once, before any rows are built.
	 */
	private void loadInfo() {
		Bundle b = getIntent().getExtras();
		if (b == null) {
			finish();
			return;
		}

		wuliaoList = (List<DiaoBoOptionItem>) getIntent().getSerializableExtra(
				"wuliaoList");
		dataId = b.getString("dataId");
		m_name = b.getString("m_name");
		btnType = b.getString("btnType");
		danhao.setText(Html.fromHtml("调拨至：<font color='#111111'>" + m_name
				+ "</font>"));

		// Header widths are read in setLinear, and a view's getWidth is 0 until its first layout
		// pass, so building is delayed 100 ms; removing first leaves at most one pending build.
		handler.removeCallbacks(runnable);
		handler.postDelayed(runnable, 100);
	}

	/**
	 * Rebuilds all rows from wuliaoList, so addLinear ends with two children per item: a row, then
	 * a 1px divider. Each row has six children in this order: name, version, spec, stock, amount
	 * field, unit. Column widths copy the header cells view1 to view5 and view7.
	 */
	private void setLinear() {
		if (wuliaoList != null && wuliaoList.size() > 0) {
			TextView	v1 = (TextView) findViewById(R.id.view1), 
						v2 = (TextView) findViewById(R.id.view2), 
						v3 = (TextView) findViewById(R.id.view3), 
						v4 = (TextView) findViewById(R.id.view4), 
						v5 = (TextView) findViewById(R.id.view5), 
						v7 = (TextView) findViewById(R.id.view7);

			addLinear.removeAllViews();

			for (int i = 0; i < wuliaoList.size(); i++) {
				DiaoBoOptionItem item = wuliaoList.get(i);

				// 新建一个水平LinearLayout
				LinearLayout linear = new LinearLayout(this);
				linear.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				linear.setPadding(5, 0, 0, 0); // 设置内边距;
				linear.setOrientation(LinearLayout.HORIZONTAL);
				linear.setTag(i);

				// 物料名
				TextView mName = new TextView(this);
				LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
						v1.getWidth(), v1.getHeight());
				lp1.setMargins(0, 6, 0, 0);
				mName.setLayoutParams(lp1);
				// This tag is the dataId that sendSubmit and backPage use to match a row to its
				// item.
				mName.setTag(item.getDataId());
				mName.setText(item.getM_name());
				mName.setSingleLine(true);
				mName.setEllipsize(TextUtils.TruncateAt.END);
				mName.setGravity(Gravity.CENTER_VERTICAL);
				linear.addView(mName);

				// 版本
				TextView version = new TextView(this);
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
						v2.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
				lp2.setMargins(0, 6, 0, 0);
				version.setLayoutParams(lp2);
				version.setText(item.getVersion());
				version.setSingleLine(true);
				version.setEllipsize(TextUtils.TruncateAt.END);
				linear.addView(version);

				// 规格
				TextView spe = new TextView(this);
				LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(
						v3.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
				lp3.setMargins(0, 6, 0, 0);
				spe.setLayoutParams(lp3);
				spe.setText(item.getSpec());
				spe.setSingleLine(true);
				spe.setEllipsize(TextUtils.TruncateAt.END);
				linear.addView(spe);

				// 库存数
				TextView stockSum = new TextView(this);
				LinearLayout.LayoutParams lp4 = new LinearLayout.LayoutParams(
						v4.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
				lp4.setMargins(0, 6, 0, 0);
				stockSum.setLayoutParams(lp4);
				stockSum.setText(item.getStock_sum() + "");
				linear.addView(stockSum);

				// 调拨数
				EditText diaoboSum = new EditText(this);
				LinearLayout.LayoutParams lp5 = new LinearLayout.LayoutParams(
						v5.getWidth(),
						LinearLayout.LayoutParams.WRAP_CONTENT);
				diaoboSum.setLayoutParams(lp5);
				diaoboSum.setPadding(5, 5, 5, 5); // 设置内边距;
				diaoboSum.setHint("点击输入");
				diaoboSum.setTextSize(13);
				// A saved amount above the stock is dropped. For example, if a reply lowers stock
				// to 5 while 8 was typed, the rebuilt field starts empty.
				if (item.getDiaobo_sum()==null || TextUtils.isEmpty(item.getDiaobo_sum())) {
				} else {
					if(Integer.parseInt(item.getDiaobo_sum()) > item.getStock_sum()){
						diaoboSum.setText("");
					}else{
						diaoboSum.setText(item.getDiaobo_sum() + "");
					}
				}
				diaoboSum.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.bg_edittext));
				diaoboSum.setTag(i);
				diaoboSum.setInputType(InputType.TYPE_CLASS_NUMBER);
				diaoboSum.setImeOptions(EditorInfo.IME_ACTION_DONE);
				// One watcher is shared by every amount field.
				diaoboSum.addTextChangedListener(textWacther);
				linear.addView(diaoboSum);

				// 单位
				TextView unit = new TextView(this);
				LinearLayout.LayoutParams lp6 = new LinearLayout.LayoutParams(
						v7.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
				lp6.setMargins(0, 6, 0, 0);
				unit.setLayoutParams(lp6);
				unit.setText(item.getUnitName());
				unit.setTag(item.getUnitName());
				unit.setSingleLine(true);
				unit.setEllipsize(TextUtils.TruncateAt.END);
				linear.addView(unit);

				// 占位
				TextView add = new TextView(this);
				LinearLayout.LayoutParams lp7 = new LinearLayout.LayoutParams(
						-2, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
				lp7.setMargins(0, 6, 0, 0);
				add.setLayoutParams(lp7);

				addLinear.addView(linear);
				// 分隔线
				View line = new View(this);
				LinearLayout.LayoutParams lp8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  1);
				line.setLayoutParams(lp8);
				line.setBackgroundColor(getResources().getColor(R.color.gray));
				addLinear.addView(line);
			}

		} else {
			// An empty or null list shows the no-data text, and no rows are built.
			wushuju.setVisibility(View.VISIBLE);
		}

		handler.removeCallbacks(runnable);
	}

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
		public void afterTextChanged(Editable sb) {
			// The watcher cannot tell which field changed, so it rechecks every row. When the
			// edited text is empty the check is skipped. That also covers the re-entry caused by
			// setText("") below.
			int length = sb.length();

			int num = addLinear.getChildCount();

			for (int i = 0; i < num; i++) {
				View view = addLinear.getChildAt(i);
				if (view instanceof LinearLayout) {
					ViewGroup viewGrop = (ViewGroup) view;

					EditText diaoboSum = (EditText) viewGrop.getChildAt(4);

					// 判断调拨数和库存数 的大小
					if (length > 0) {
						TextView stockText = (TextView) viewGrop.getChildAt(3);

						// Stock text comes from item.getStock_sum(), so it parses as a number.
						int stockSum = Integer.parseInt(stockText.getText()+"");
						
						int sum =  0;
						if(diaoboSum.getText().length()>0){
							try {
								sum = Integer.parseInt(diaoboSum.getText().toString().trim());
							} catch (NumberFormatException e) {
								// Too many digits for an int, so the amount is treated as above any stock.
								sum = Integer.MAX_VALUE;
							}
						}
						

						// For example, stock 10 with 12 typed gives a toast, clears the field and
						// toggles the soft keyboard; 10 or less is kept.
						if (sum > stockSum) {

							Toast.makeText(DiaoBoAddActivity.this, "调拨数已超过现有库存，请重新调整", Toast.LENGTH_SHORT).show();
							diaoboSum.setText("");
							diaoboSum.setHint("点击输入");
							InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
							imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
						}
					}
				}
			}
		}
	};

	/**
	 * Called with the reply from AsyncHttpHelper; the response object sits in the bundle under
	 * "result".
	 */
	private Handler handlerAdd = new Handler() {
		public void handleMessage(Message msg) {
			loadImgLinear.setVisibility(View.GONE);

			Bundle bundle = msg.getData();
			DiaoBoOption option = (DiaoBoOption) bundle.getSerializable("result");

			// A null result is the error path.
			if (option == null) {
				int errorNum = bundle.getInt("errorNum");
				String str = bundle.getString("msg");
				alarmError(errorNum, str);
			} else {
				// A reply with no wuliaoList means the transfer was accepted: the screen and
				// LoginHandler.activity1 are both finished. Otherwise the reply's hint is shown.
				if (option.getWuliaoList() == null) {
					Toast.makeText(DiaoBoAddActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
					LoginHandler.activity1.finish();
					DiaoBoAddActivity.this.finish();
				} else {
					selfOnlyDialog = new SelfOnlyDialog(DiaoBoAddActivity.this);
					selfOnlyDialog.setTitle("提示");
					selfOnlyDialog.setMessage(option.getHint());
					selfOnlyDialog.setYesOnclickListener("确定",
							new SelfOnlyDialog.onYesOnlyOnclickListener() {
								@Override
								public void onYesOnlyClick() {
									// On confirmation, each local item takes the stock_sum of the
									// returned item with the same dataId. Rows are then rebuilt,
									// so amounts now above stock are cleared.
									for(int i=0;i<wuliaoList.size();i++){
										for(int j=0;j<option.getWuliaoList().size();j++){
											if(wuliaoList.get(i).getDataId() == option.getWuliaoList().get(j).getDataId()){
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
	 * Saves typed amounts the same way sendSubmit does, without validation, then returns the list
	 * through back().
	 */
	private View.OnClickListener backPage = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			int num = addLinear.getChildCount();
			String itemId = "", str;

			for (int i = 0; i < num; i++) {
				View view = addLinear.getChildAt(i);
				if (view instanceof LinearLayout) {
					ViewGroup viewGrop = (ViewGroup) view;

					TextView viewBtn = (TextView) viewGrop.getChildAt(0);
					itemId = ""+viewBtn.getTag();
					EditText diaoboSum = (EditText) viewGrop.getChildAt(4);
					str = ""+diaoboSum.getText();
					for(int j=0;j<wuliaoList.size();j++){
						if(Integer.parseInt(itemId)==(int) wuliaoList.get(j).getDataId()){
							wuliaoList.get(j).setDiaobo_sum(str);
						}
					}
				}
			}
			
			back();
		}
	};
	
	/**
	 * Code 3 only shows the message. Code 4 shows it and opens LoginActivity once it is confirmed.
	 * Any other code shows nothing.
	 */
	public	 void	alarmError( int errorNum, String errorStr ){
		if(errorNum==3){
			selfOnlyDialog = new SelfOnlyDialog(DiaoBoAddActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorStr);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		}else if(errorNum == 4){
			selfOnlyDialog = new SelfOnlyDialog(DiaoBoAddActivity.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(errorStr);
			selfOnlyDialog.setYesOnclickListener("确定", new SelfOnlyDialog.onYesOnlyOnclickListener() {
				@Override
				public void onYesOnlyClick() {
					selfOnlyDialog.dismiss();
					Intent	it=new Intent(DiaoBoAddActivity.this,LoginActivity.class);
					startActivity(it);
				}
			});
			selfOnlyDialog.show();
		}
	}
	
	// 重写返回键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// backPage saves typed amounts, sets the result and finishes. super is not called for any key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backPage.onClick(backButton);
		}

		return false;
	}
	
	/**
	 * The caller receives wuliaoList, including each item's typed diaobo_sum, under "wuliaoList".
	 */
	private void back(){
		Intent i = new Intent();
		i.putExtra("wuliaoList", (Serializable)wuliaoList);
		setResult(RequestCode, i);
		
		finish();
	}
}
