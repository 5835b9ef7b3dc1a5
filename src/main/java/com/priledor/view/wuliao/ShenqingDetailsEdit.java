/*
 * Lets the user change the price and quantity of one WuliaoItem, received as the "oneItem" extra,
 * and sends the new values to the /lingyongOneEdit endpoint. onCreate builds the views and then
 * calls loadInfo, which fills the fields and stores the item id. sendSubmit rejects empty fields,
 * shows a full-screen loading popup and starts the request with handlerEdit as its callback.
 * handlerEdit dismisses that popup, so it depends on sendSubmit having created it. It then either
 * hands the error to alarmError or reopens ShenqingDetails for the item's odd number and type. The
 * back key, the title back button and the cancel button all leave the same way without sending
 * anything.
 */
package com.priledor.view.wuliao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.belrara.model.Empty_;
import com.belrara.model.WuliaoItem;
import com.jieguanyi.R;
import com.priledor.view.LoginActivity;
import com.rentarex.supports.AsyncHttpHelper;
import com.rentarex.util.ExitApp;
import com.rentarex.util.SelfOnlyDialog;
import com.rentarex.util.SelfOnlyDialog.onYesOnlyOnclickListener;

import java.util.HashMap;
import java.util.Map;

public class ShenqingDetailsEdit extends Activity {

	private TextView mingcheng;
	
	private TextView xinghao;

	private EditText price;
	
	private EditText use_sum;
	
	private Button cancelButton;
	
	private Button sendButton;
	
	/**
	 * Set only in loadInfo. The navigation code reads it without a null check, so it must be
	 * loaded before any back, cancel or success path runs.
	 */
	private WuliaoItem oneItem;
	
	/**
	 * Sent as the "id" argument. It stays 0 when loadInfo finishes early because the intent has no
	 * extras.
	 */
	private long id = 0;
	
	/**
	 * A new popup is created on every submit; handlerEdit dismisses the most recent one.
	 */
	private PopupWindow requestPopup;
	private View requestView = null;
	
	private SelfOnlyDialog selfOnlyDialog;
	
	private RadioButton backButton;
	
	/**
	 * Used by both the title back button and the cancel button. It starts a fresh ShenqingDetails
	 * with the item's odd number and type and finishes this screen, so the details screen is
	 * rebuilt rather than simply returned to.
	 */
	private OnClickListener backPage = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(ShenqingDetailsEdit.this, ShenqingDetails.class);
			intent.putExtra("oddNum", oneItem.getOdd_num());
			intent.putExtra("type", oneItem.getType());
			startActivity(intent);
			finish();			
		}		
	};
	
	/**
	 * The message data must carry "result", and for failures also "errorNum" and "msg". Only
	 * whether "result" is null matters; its contents are never read.
	 */
	private Handler handlerEdit = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Dismissed before branching so the loading overlay goes away on both success and
			// failure.
			requestPopup.dismiss();
			Bundle b = msg.getData();
			Empty_ sendingResult = (Empty_) b.getSerializable("result");
			// A null result means the request failed.
			if (sendingResult == null) {
				int errorNum = b.getInt("errorNum");
				String errorMessage = b.getString("msg");
				alarmError(errorNum, errorMessage);		
			} else {
				Toast.makeText(ShenqingDetailsEdit.this, "添加成功！", Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(ShenqingDetailsEdit.this, ShenqingDetails.class);
				intent.putExtra("oddNum", oneItem.getOdd_num());
				intent.putExtra("type", oneItem.getType());
				startActivity(intent);
				finish();
			}
		}	
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		ExitApp.getInstance().addActivity(this);
		// The custom title feature must be requested before setContentView; Android throws if it
		// is requested after content has been added.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.shenqing_edit);
		
		// The back button and top_title live in the custom title layout installed here, so they
		// are looked up through getWindow() only after this call.
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.custom_title_1);
		backButton = (RadioButton)getWindow().findViewById(R.id.back);
		backButton.setOnClickListener(backPage);
		
		TextView textTitle = (TextView)getWindow().findViewById(R.id.top_title);
		textTitle.setText(R.string.wuliaolingyong);

		mingcheng = (TextView)findViewById(R.id.mingcheng);
		xinghao = (TextView)findViewById(R.id.xinghao);
		price = (EditText)findViewById(R.id.price);
		price.setInputType(InputType.TYPE_CLASS_PHONE);
		use_sum = (EditText)findViewById(R.id.use_sum);
		use_sum.setInputType(InputType.TYPE_CLASS_PHONE);
		
		sendButton = (Button)findViewById(R.id.send_button);
		sendButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sendSubmit();
			}
		});
		cancelButton = (Button)findViewById(R.id.cancel_button);
		cancelButton.setOnClickListener(backPage);
		//请求期间显示的加载视图
		requestView = this.getLayoutInflater().inflate(R.layout.loading_popup, null);
		// Runs last because it writes into the views looked up above.
		loadInfo();
	}	
	
	private void loadInfo() {
		Bundle b = this.getIntent().getExtras();
		// With no extras the screen finishes, and oneItem and id keep their defaults.
		if (b == null) {
			finish();
		} else {
			oneItem = (WuliaoItem)this.getIntent().getSerializableExtra("oneItem");
			mingcheng.setText(oneItem.getM_name());
			xinghao.setText(oneItem.getVersion());			
			// Concatenating with "" turns the numeric values into text for the fields.
			price.setText("" + oneItem.getPrice());
			use_sum.setText("" + oneItem.getUse_sum());
			// Focus goes to the quantity field and the cursor to its end. For example, the text
			// "12" gives selection index 2.
			use_sum.requestFocus();
	    	this.use_sum.setSelection(this.use_sum.getText().length());
			id = oneItem.getId();
		}		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key behaves like backPage. The method returns false for every key, including
		// back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(ShenqingDetailsEdit.this, ShenqingDetails.class);
			intent.putExtra("oddNum", oneItem.getOdd_num());
			intent.putExtra("type", oneItem.getType());
			startActivity(intent);
			finish();
		}
		return false;
	}	
			
	private boolean sendSubmit(){
		// Only an empty field is rejected. Any non-empty text, including "0", goes on to the
		// request.
		if (price.getText().length() == 0) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请输入大于0的价格!");
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {				
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		} else if (use_sum.getText().length() == 0) {
			selfOnlyDialog = new SelfOnlyDialog(this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage("请输入大于0的数量!");
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {				
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
			return false;
		} else {
			// The popup fills the parent. backButton serves only as the anchor view whose window
			// hosts it, centred with zero offsets.
			requestPopup = new PopupWindow
				(requestView, ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT);
			requestPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
			// The field text is sent exactly as typed, with no parsing or trimming.
			Map<String, String> args = new HashMap<String, String>();
			args.put("id", id + "");
			args.put("price", price.getText() + "");
			args.put("use_sum", use_sum.getText() + "");
			AsyncHttpHelper<Empty_> task = new AsyncHttpHelper<Empty_>
				(this, handlerEdit, "/lingyongOneEdit", Empty_.class, args);
			task.doGet();
			// Returns false on every path; the click listener ignores the result.
			return false;
		}			
	}
	
	/**
	 * Error code 3 only shows the message. Code 4 also opens LoginActivity once the dialog is
	 * confirmed, and this activity stays open. Any other code shows nothing, although the loading
	 * popup has already been dismissed.
	 */
	public void alarmError(int errorNum, String message) {
		if (errorNum == 3) {
			selfOnlyDialog = new SelfOnlyDialog(ShenqingDetailsEdit.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {				
					selfOnlyDialog.dismiss();
				}
			});
			selfOnlyDialog.show();
		} else if (errorNum == 4) {
			selfOnlyDialog = new SelfOnlyDialog(ShenqingDetailsEdit.this);
			selfOnlyDialog.setTitle(" ");
			selfOnlyDialog.setMessage(message);
			selfOnlyDialog.setYesOnclickListener("确定", new onYesOnlyOnclickListener() {
				public void onYesOnlyClick() {				
					selfOnlyDialog.dismiss();
					Intent intent = new Intent(ShenqingDetailsEdit.this, LoginActivity.class);
					startActivity(intent);
				}
			});
			selfOnlyDialog.show();
		}
	}	
}
